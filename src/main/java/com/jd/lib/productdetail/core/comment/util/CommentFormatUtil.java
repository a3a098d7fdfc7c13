/*
 * Static helpers for comment display: counts abbreviated to 万 or 亿, HTML entities unescaped with
 * line endings cleaned up, dates cut to their first part, and a process-wide click debounce.
 * getInstance returns one shared instance, but every helper is static.
 */
package com.jd.lib.productdetail.core.comment.util;

import android.os.SystemClock;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 评论展示格式：数量、正文、日期，以及防止连点
 */
public final class CommentFormatUtil {

    private static final CommentFormatUtil INSTANCE = new CommentFormatUtil();
    /**
     * 两次点击的最小间隔
     */
    private static final long CLICK_INTERVAL = 500L;
    /**
     * Shared by all callers, so a click that passes the check anywhere blocks every other caller
     * for 500 ms.
     */
    private static long lastClickTime;

    private CommentFormatUtil() {
    }

    public static CommentFormatUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 数量：不足一万原样，一万起为“x.x万”，一亿起为“x.x亿”（去掉多余的.0）
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            // Negative counts come out as "0".
            return String.valueOf(Math.max(count, 0));
        }
        if (count < 100000000) {
            // Example: 15600 gives "1.5万" and 10000 gives "1万".
            return oneDecimal(count, 10000) + "万";
        }
        // Example: 123456789 gives "1.2亿"; the largest int gives "21.4亿".
        return oneDecimal(count, 100000000) + "亿";
    }

    /**
     * 文本数量：不是整数时原样返回，空为"0"
     */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            // Example: " 25000 " is trimmed and gives "2.5万"; "3万+" or a value too large for int
            // fails to parse and is returned as is.
            return formatCount(Integer.parseInt(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    private static String oneDecimal(int count, int unit) {
        // RoundingMode.DOWN truncates, so 19999 gives "1.9万", never "2万".
        BigDecimal value = new BigDecimal(count).divide(new BigDecimal(unit), 1, RoundingMode.DOWN);
        String text = value.toPlainString();
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /**
     * 评论正文：还原常见的HTML转义，统一换行，去掉首尾空白
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        // "\r\n" is replaced first, so a Windows line ending becomes one newline, not two.
        return unescape(content).replace("\r\n", "\n").replace('\r', '\n').trim();
    }

    /**
     * 单行文本（问答）：换行变为空格
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        // Example: "a\r\nb" becomes "a b".
        return unescape(text).replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ').trim();
    }

    /**
     * 日期：只保留空格前的日期部分，例如 "2019-05-01 12:30:00" 为 "2019-05-01"
     */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String result = date.trim();
        int space = result.indexOf(' ');
        // A value with no space is returned trimmed but otherwise whole.
        return space > 0 ? result.substring(0, space) : result;
    }

    /**
     * 防连点：距上次允许的点击不足500毫秒时返回false
     */
    public static synchronized boolean canHandleClick() {
        long now = SystemClock.elapsedRealtime();
        // A zero lastClickTime means no click yet, so the first call passes. Example: calls at
        // 1000 ms and 1300 ms; the second is refused and lastClickTime stays 1000, because refused
        // calls do not update it.
        if (lastClickTime != 0L && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isClickValid() {
        // Same check under another name; calling both for one tap makes the second call return
        // false.
        return canHandleClick();
    }

    private static String unescape(String text) {
        // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&hellip;", "…").replace("&amp;", "&");
    }
}
