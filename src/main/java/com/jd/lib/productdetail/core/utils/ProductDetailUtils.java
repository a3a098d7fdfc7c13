/*
 * A static helper base class that several alias subclasses extend. It holds no instance state,
 * only process-wide click timestamps and a key counter. Size helpers read DisplayMetrics from the
 * given Context, else from the application, else from the system. Colour, price and count helpers
 * fall back to defaults instead of throwing on bad input. Many methods are aliases of a single
 * implementation, so behaviour changes belong in that implementation. The event-sending methods
 * all pass their arguments to record.
 */
package com.jd.lib.productdetail.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.productdetail.core.entitys.Furniture.FurnitureGroupEntity;
import com.jd.lib.productdetail.core.entitys.Furniture.FurnitureItemEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopInfoEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoGroupEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoItemEntity;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 商详页的通用工具: 尺寸换算、颜色、价格与数字格式、倒计时拆分、提示、防重复点击、埋点入口.
 * 多代代码对同一功能用了不同的名字 (dip2px / dp2px / dpToPx ...), 这里每个名字都可直接调用.
 * 埋点 (onClick / sendExposure* / report* / track* ...) 在本构建中不上报任何数据.
 */
public class ProductDetailUtils {

    /**
     * Text returned in place of any price that isValidPrice rejects.
     */
    private static final String NO_PRICE = "暂无报价";
    private static final String RMB = "¥";
    /** 两次点击的最小间隔 */
    private static final long CLICK_INTERVAL = 500L;
    /**
     * Shared by every caller of canClick in the process; synchronized on the class together with
     * canNavigate.
     */
    private static long lastClickTime;
    private static long lastNavigateTime;
    /**
     * Incremented on every createManageKey call, so keys made in the same millisecond still
     * differ.
     */
    private static final AtomicInteger KEY_SEQ = new AtomicInteger();

    /**
     * Protected so the alias subclasses can extend it; each of them makes its own constructor
     * private.
     */
    protected ProductDetailUtils() {
    }

    // ------------------------------------------------------------------ context

    private static Context appContext() {
        // Callers below treat a null result as absent and fall back to another source.
        return BaseApplication.getInstance();
    }

    private static DisplayMetrics metrics() {
        Context context = appContext();
        // Falls back to Resources.getSystem() when there is no application Context, so the size
        // helpers still get a display density.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    // ------------------------------------------------------------------ sizes

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 8dp
        // at density 3 gives 24.5, then 24; 10dp at density 2.625 gives 26.75, then 26.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        // A non-null Context's own metrics are used; otherwise the fallback chain in metrics()
        // applies.
        DisplayMetrics dm = context != null ? context.getResources().getDisplayMetrics() : metrics();
        return (int) (dp * dm.density + 0.5f);
    }

    /**
     * dipToPx, dp, dp2px, dpToPx and dpToPxByContext are pure aliases. The one-argument forms use
     * application metrics, and the Context forms use the given Context's metrics.
     */
    public static int dipToPx(float dp) {
        return dip2px(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp(float dp) {
        return dip2px(dp);
    }

    public static int dp(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dpToPxByContext(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        DisplayMetrics dm = context != null ? context.getResources().getDisplayMetrics() : metrics();
        // applyDimension with SP scales by scaledDensity, so the user's font-size setting changes
        // the result. The 0.5 rounds as in dip2px. Example: 14sp at scaledDensity 3 gives 42.5,
        // then 42.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getWindowWidth(Activity activity) {
        if (activity == null) {
            return getScreenWidth();
        }
        // The decor view's width is 0 before the first layout, so the Activity's metrics width is
        // used until then.
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        return width > 0 ? width : activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWebViewWidth(Activity activity) {
        return getWindowWidth(activity);
    }

    /** 网页区域高度: 内容区高度减去标题栏 (48dp) */
    public static int getWebViewHeight(Activity activity) {
        // The 48dp uses application metrics. Example: content 2000px at density 3 gives 2000 - 144
        // = 1856.
        return getContentHeight(activity) - dip2px(48f);
    }

    /** Activity 内容区 (android.R.id.content) 的高度, 尚未布局时取屏幕高度 */
    public static int getContentHeight(Activity activity) {
        if (activity == null) {
            return getScreenHeight();
        }
        // A content view that has not been measured reports height 0, hence the fallback to the
        // metrics height.
        View content = activity.findViewById(android.R.id.content);
        if (content != null && content.getHeight() > 0) {
            return content.getHeight();
        }
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** 主图楼层的基础高度: 主图为正方形, 与屏幕等宽 */
    public static int getBaseHeight() {
        // Using the smaller side keeps the square within the screen in either orientation:
        // 1080x2340 gives 1080 both ways.
        return Math.min(metrics().widthPixels, metrics().heightPixels);
    }

    /** 高宽比不小于 2:1 的长屏 */
    public static boolean isLongScreen(Context context) {
        DisplayMetrics dm = context != null ? context.getResources().getDisplayMetrics() : metrics();
        // Sorting the sides makes the test orientation-independent. Example: 1080x2340 is about
        // 2.17, so true; 1080x1920 is about 1.78, so false. A zero short side gives false.
        int w = Math.min(dm.widthPixels, dm.heightPixels);
        int h = Math.max(dm.widthPixels, dm.heightPixels);
        return w > 0 && (float) h / w >= 2.0f;
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        // The screenLayout size values rise from small through normal and large to xlarge, so >=
        // LARGE accepts both large and xlarge. A null Context gives false.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * isPad and isTablet both mean isLargeScreen; they do not use isWideLayout's 600dp test.
     */
    public static boolean isPad(Context context) {
        return isLargeScreen(context);
    }

    public static boolean isTablet(Context context) {
        return isLargeScreen(context);
    }

    /** 最短边不小于 600dp 的宽布局 */
    public static boolean isWideLayout(Context context) {
        // A null Context gives false.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // ------------------------------------------------------------------ colours and drawables

    /** 解析 #RRGGBB / #AARRGGBB, 空或格式不对时为 0 (透明) */
    public static int parseColor(String color) {
        return parseColor(color, 0);
    }

    public static int parseColor(String color, String defaultColor) {
        // The default string is parsed first, and if it is also unreadable the result is 0.
        // Example: ("zz", "#ffffff") gives white; ("zz", "oops") gives 0.
        return parseColor(color, parseColor(defaultColor, 0));
    }

    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        // Whitespace is trimmed and a missing '#' is added, so "ff0000" and " #ff0000 " both give
        // opaque red.
        String c = color.trim();
        if (!c.startsWith("#")) {
            c = "#" + c;
        }
        try {
            // Because a '#' is always added, a colour name such as "red" becomes "#red", fails to
            // parse and takes the default.
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * These three String-default names and the two one-argument names below are aliases of the
     * parseColor overloads.
     */
    public static int parseColorOrDefault(String color, String defaultColor) {
        return parseColor(color, defaultColor);
    }

    public static int parseColorWithDefault(String color, String defaultColor) {
        return parseColor(color, defaultColor);
    }

    public static int getColorOrDefault(String color, String defaultColor) {
        return parseColor(color, defaultColor);
    }

    public static int getColor(String color) {
        return parseColor(color);
    }

    public static int hexColor(String color) {
        return parseColor(color);
    }

    public static GradientDrawable createRoundDrawable(int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is used as pixels, as given; an unreadable colour fills the shape with 0,
        // which is transparent.
        drawable.setCornerRadius(radius);
        drawable.setColor(parseColor(color));
        return drawable;
    }

    /** 底部按钮背景: 按下色、不可用色、常态色; 800 样式为圆角按钮 */
    public static Drawable createButtonDrawable(String color, String pressColor, int disabledColor, boolean round) {
        // StateListDrawable uses the first entry that matches, so this order makes disabled beat
        // pressed, and the empty state set, added last, covers every other state.
        if (!isColor(color)) {
            return null;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, buttonShape(disabledColor, round));
        // An unreadable pressColor falls back to the main colour, so the button then keeps the
        // same shade when pressed.
        states.addState(new int[]{android.R.attr.state_pressed}, buttonShape(parseColor(pressColor, color), round));
        states.addState(new int[]{}, buttonShape(parseColor(color), round));
        return states;
    }

    public static Drawable createColorDrawable(String color, boolean round) {
        return isColor(color) ? buttonShape(parseColor(color), round) : null;
    }

    /** Whether parseColor reads this colour; the callers keep a button's own background when it doesn't (null drawable). */
    private static boolean isColor(String color) {
        // Example: "#ff0000" parses the same under both defaults, giving true; "xyz" yields 0 and
        // 1, giving false.
        return parseColor(color, 0) == parseColor(color, 1);
    }

    private static Drawable buttonShape(int color, boolean round) {
        // Square buttons get a plain ColorDrawable; round ones get an 18dp corner radius at
        // application density.
        if (!round) {
            return new ColorDrawable(color);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dip2px(18f));
        return drawable;
    }

    /** 楼层卡片背景: 按楼层是否在组的上/下端决定上/下圆角 */
    public static Drawable createBackground(BaseTemplateEntity entity, int color) {
        // A null entity means no rounded corners at either end.
        return createCornerBackground(entity != null && entity.isRoundUp, entity != null && entity.isRoundDown, color);
    }

    public static LayerDrawable getBackgroundDrawable(BaseTemplateEntity entity, String color) {
        // An unreadable colour falls back to white here, while createBackground takes an int that
        // is already resolved.
        return createCornerBackground(entity != null && entity.isRoundUp, entity != null && entity.isRoundDown, parseColor(color, "#ffffff"));
    }

    public static LayerDrawable createCornerBackground(boolean roundTop, boolean roundBottom, int color) {
        // The radius is 8dp. setCornerRadii takes x,y pairs for top-left, top-right, bottom-right
        // and bottom-left, so the first four values round the top and the last four round the
        // bottom.
        float r = dip2px(8f);
        float top = roundTop ? r : 0f;
        float bottom = roundBottom ? r : 0f;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        return new LayerDrawable(new Drawable[]{shape});
    }

    public static LayerDrawable getRoundBackground(boolean roundTop, boolean roundBottom, int color) {
        return createCornerBackground(roundTop, roundBottom, color);
    }

    // ------------------------------------------------------------------ prices and numbers

    /** 价格是否可显示: 能解析为不小于 0 的数 */
    public static boolean isValidPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return false;
        }
        try {
            // The text is trimmed before parsing. Examples: "0" gives true, "-1" gives false, and
            // "abc" lands in the catch and gives false.
            return new BigDecimal(price.trim()).signum() >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getValidPrice(String price, String defaultValue) {
        // Returns the trimmed text, not a reformatted number, so "12.9" stays "12.9".
        return isValidPrice(price) ? price.trim() : defaultValue;
    }

    /**
     * getPriceOrDefault, priceOrDefault and withDefaultPrice are aliases of getValidPrice.
     */
    public static String getPriceOrDefault(String price, String defaultValue) {
        return getValidPrice(price, defaultValue);
    }

    public static String priceOrDefault(String price, String defaultValue) {
        return getValidPrice(price, defaultValue);
    }

    public static String withDefaultPrice(String price, String defaultValue) {
        return getValidPrice(price, defaultValue);
    }

    /** "¥12.90", 无效价格为 "暂无报价" */
    public static String formatPrice(String price) {
        // Example: " 12.90 " gives "¥12.90", and "-3" gives NO_PRICE.
        return isValidPrice(price) ? RMB + price.trim() : NO_PRICE;
    }

    /** 价格前加价格标签 (默认 ¥) */
    public static String formatPrice(String price, String priceLabel) {
        if (!isValidPrice(price)) {
            return NO_PRICE;
        }
        // An empty label falls back to ¥; any other label is put directly before the price with no
        // space.
        return (TextUtils.isEmpty(priceLabel) ? RMB : priceLabel) + price.trim();
    }

    /**
     * formatPriceText, formatOriginPrice and the one-argument getPriceText are aliases of
     * formatPrice(String), while the two-argument getPriceText returns the styled span instead.
     */
    public static String formatPriceText(String price) {
        return formatPrice(price);
    }

    public static String formatOriginPrice(String price) {
        return formatPrice(price);
    }

    public static String getPriceText(String price) {
        return formatPrice(price);
    }

    public static CharSequence getPriceText(String price, String defaultText) {
        return formatPriceSpan(price, defaultText);
    }

    /** 只保留数值 (去掉 ¥ 与空白), 用于高亮拼接 */
    public static String formatPriceValue(String price) {
        if (price == null) {
            return "";
        }
        // Removes both the half-width and the full-width yuan sign wherever they appear; null
        // gives "".
        return price.replace(RMB, "").replace("￥", "").trim();
    }

    public static CharSequence formatPriceSpan(String price) {
        return formatPriceSpan(price, true);
    }

    /** "¥12.90": ¥ 与小数部分缩小; 无效价格为 "暂无报价" */
    public static CharSequence formatPriceSpan(String price, boolean smallDecimal) {
        if (!isValidPrice(price)) {
            return NO_PRICE;
        }
        String text = RMB + price.trim();
        SpannableString span = new SpannableString(text);
        // Index 0 always holds the yuan sign, which is scaled to 70%.
        span.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int dot = text.indexOf('.');
        // Whenever there is a dot, dot > 0 holds, because the sign sits at index 0. Example:
        // "12.90" becomes "¥12.90" with the sign and ".90" (indices 3 to 6) shrunk; "12" has no
        // dot, so only the sign shrinks.
        if (smallDecimal && dot > 0) {
            span.setSpan(new RelativeSizeSpan(0.7f), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** 无效价格时显示 defaultText (为空则 "暂无报价") */
    public static CharSequence formatPriceSpan(String price, String defaultText) {
        if (!isValidPrice(price)) {
            // Only invalid prices use defaultText; valid prices always get the small-decimal span.
            return TextUtils.isEmpty(defaultText) ? NO_PRICE : defaultText;
        }
        return formatPriceSpan(price, true);
    }

    /**
     * getPriceSpan and getDisplayPrice are aliases of the formatPriceSpan overloads with matching
     * arguments.
     */
    public static CharSequence getPriceSpan(String price, boolean smallDecimal) {
        return formatPriceSpan(price, smallDecimal);
    }

    public static CharSequence getPriceSpan(String price) {
        return formatPriceSpan(price, true);
    }

    public static CharSequence getDisplayPrice(String price) {
        return formatPriceSpan(price, true);
    }

    public static CharSequence getDisplayPrice(String price, String defaultText) {
        return formatPriceSpan(price, defaultText);
    }

    /** 12345 → "1.2万", 小于一万原样 */
    public static String formatCount(long count) {
        // Values below 10000, negatives included, are returned as plain digits.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Truncates to one decimal place rather than rounding: 12345 gives "1.2万" and 19999 gives
        // "1.9万". toPlainString matters because 200000 gives 20.0, which strips to 2E+1 but prints
        // as "20万".
        BigDecimal wan = new BigDecimal(count).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }

    public static String formatCount(String count) {
        try {
            // A null count throws inside trim and lands in the catch, giving "". Text that is not
            // a whole number, such as "1.5万", is returned unchanged.
            return formatCount(Long.parseLong(count.trim()));
        } catch (RuntimeException e) {
            return count == null ? "" : count;
        }
    }

    /**
     * Both formatNumber overloads are aliases of formatCount.
     */
    public static String formatNumber(long count) {
        return formatCount(count);
    }

    public static String formatNumber(String count) {
        return formatCount(count);
    }

    public static long toLong(String value) {
        // Empty, null and non-numeric text all read as 0, and so does a number beyond the long
        // range.
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * parseSkuId and convertSkuId are aliases of toLong, so an invalid sku id becomes 0.
     */
    public static long parseSkuId(String skuId) {
        return toLong(skuId);
    }

    public static long convertSkuId(String skuId) {
        return toLong(skuId);
    }

    public static String formatSkuId(String skuId) {
        return skuId == null ? "" : skuId.trim();
    }

    public static String toStringValue(Object value) {
        // Unlike String.valueOf, a null value gives "" instead of "null".
        return value == null ? "" : String.valueOf(value);
    }

    /** 店铺评分: "评价 9.6 高", 分数加粗, 等级为高/中时附文字 */
    public static CharSequence buildScoreText(Typeface typeface, String text, String score, String grade,
                                              String highText, String centerText, boolean newStyle) {
        // Example: text "评价", score "9.6", grade "1" and highText "高" give "评价 9.6 高"; with
        // newStyle the space after the text is left out.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text)) {
            sb.append(text);
            if (!newStyle) {
                sb.append(' ');
            }
        }
        if (!TextUtils.isEmpty(score)) {
            int start = sb.length();
            sb.append(score);
            // The score is bold only when the given Typeface is bold; a null Typeface gives
            // NORMAL.
            sb.setSpan(new StyleSpan(typeface != null && typeface.isBold() ? Typeface.BOLD : Typeface.NORMAL), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String gradeText = gradeText(grade, highText, centerText);
        // Null or empty grade text adds nothing, not even the leading space.
        if (!TextUtils.isEmpty(gradeText)) {
            sb.append(' ').append(gradeText);
        }
        return sb;
    }

    public static CharSequence formatScore(Typeface typeface, String text, String score, String grade,
                                           String highText, String centerText, boolean newStyle) {
        return buildScoreText(typeface, text, score, grade, highText, centerText, newStyle);
    }

    private static String gradeText(String grade, String highText, String centerText) {
        if (TextUtils.isEmpty(grade)) {
            return "";
        }
        // Each level accepts three spellings, and the English words are compared
        // case-insensitively. Any other non-empty grade is shown as given.
        if ("1".equals(grade) || "high".equalsIgnoreCase(grade) || "高".equals(grade)) {
            return highText;
        }
        if ("2".equals(grade) || "middle".equalsIgnoreCase(grade) || "中".equals(grade)) {
            return centerText;
        }
        return grade;
    }

    /** 店铺三项评分 (商品、物流、售后) 都有时才显示评分 */
    public static boolean hasShopScore(PdShopInfoEntity shop) {
        // All three scores must be non-empty; the check does not require them to parse as numbers.
        return shop != null && !TextUtils.isEmpty(shop.evaluateScore) && !TextUtils.isEmpty(shop.logisticsScore)
                && !TextUtils.isEmpty(shop.afterSaleScore);
    }

    public static boolean hasScore(PdShopInfoEntity shop) {
        return hasShopScore(shop);
    }

    /**
     * 商品名前的标签图标: 图标在楼层里由图片加载补上, 文字部分即商品名.
     */
    public static CharSequence buildNameWithIcons(Context context, List<String> icons, String name) {
        return name == null ? "" : name;
    }

    public static CharSequence getNameWithImages(Context context, List<Object> images, String name) {
        return name == null ? "" : name;
    }

    /** 家居服务 (京造) 转为与保障服务同样的分组结构, 以便同样选择与提交 */
    public static PDYanBaoEntity toYanBaoEntity(ProductDetailEntity.FurnitureEntity furniture) {
        // Returns null, not an empty entity, when there is nothing to convert.
        if (furniture == null || furniture.fiInfo == null || furniture.fiInfo.isEmpty()) {
            return null;
        }
        PDYanBaoEntity entity = new PDYanBaoEntity();
        entity.yanBaoList = new ArrayList<>();
        for (FurnitureGroupEntity group : furniture.fiInfo) {
            // Null groups and groups without an item list are dropped. A group whose items are all
            // null is still added, empty.
            if (group == null || group.items == null) {
                continue;
            }
            PDYanBaoGroupEntity yanBaoGroup = new PDYanBaoGroupEntity();
            yanBaoGroup.products = new ArrayList<>();
            for (FurnitureItemEntity item : group.items) {
                if (item == null) {
                    continue;
                }
                PDYanBaoItemEntity product = new PDYanBaoItemEntity();
                product.skuId = item.skuId;
                // platformPid is the numeric sku id; a non-numeric id gives 0 through toLong.
                product.platformPid = toLong(item.skuId);
                product.isSelected = item.isSelected;
                yanBaoGroup.products.add(product);
            }
            entity.yanBaoList.add(yanBaoGroup);
        }
        return entity;
    }

    // ------------------------------------------------------------------ comment text

    /** 评价内容: 还原 HTML 实体, 去掉首尾空白 */
    public static CharSequence formatCommentText(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Newlines are turned into <br> first because HTML parsing treats a raw newline as
        // ordinary whitespace. The last trim removes any line break left at either end.
        return Html.fromHtml(content.trim().replace("\n", "<br>")).toString().trim();
    }

    /**
     * formatContent, formatText and getCommentText are aliases of formatCommentText.
     */
    public static CharSequence formatContent(String content) {
        return formatCommentText(content);
    }

    public static CharSequence formatText(String content) {
        return formatCommentText(content);
    }

    public static CharSequence getCommentText(String content) {
        return formatCommentText(content);
    }

    // ------------------------------------------------------------------ time

    /** 毫秒 → {天, 时, 分, 秒} */
    public static long[] splitTime(long millis) {
        // Negative input is clamped to 0, and the part below a second is dropped. Example:
        // 90061000 ms is 90061 s, giving {1, 1, 1, 1}; 999 ms gives all zeros. Days have no cap,
        // so hours stay within 0 to 23.
        long total = Math.max(0L, millis) / 1000L;
        long day = total / 86400L;
        long hour = total % 86400L / 3600L;
        long minute = total % 3600L / 60L;
        long second = total % 60L;
        return new long[]{day, hour, minute, second};
    }

    /**
     * The six split and getCountdownParts names are aliases of splitTime.
     */
    public static long[] splitCountdown(long millis) {
        return splitTime(millis);
    }

    public static long[] splitCountdownTime(long millis) {
        return splitTime(millis);
    }

    public static long[] splitDuration(long millis) {
        return splitTime(millis);
    }

    public static long[] splitRemainTime(long millis) {
        return splitTime(millis);
    }

    public static long[] splitRemainingTime(long millis) {
        return splitTime(millis);
    }

    public static long[] getCountdownParts(long millis) {
        return splitTime(millis);
    }

    /** time 为 "yyyy-MM-dd HH:mm:ss", 是否与今天同一天 */
    public static boolean isSameDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        try {
            // A new formatter is made on every call and parses in the default time zone. Matching
            // the year and the day of the year means the same calendar date, and unparseable text
            // gives false.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            Calendar then = Calendar.getInstance();
            then.setTime(date);
            Calendar now = Calendar.getInstance();
            return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ keys and switches

    /** 每个商详页实例一个唯一 key, 共享总线上的事件据此区分页面 */
    public static String createManageKey() {
        // The key is "pd_" followed by the current millis, "_" and the sequence number. The
        // counter starts at 1 and only grows, so keys stay distinct within one process.
        return "pd_" + System.currentTimeMillis() + "_" + KEY_SEQ.incrementAndGet();
    }

    /**
     * Alias of createManageKey.
     */
    public static String generateKey() {
        return createManageKey();
    }

    /** 埋点页面 id: 类名的简单名 */
    public static String getPageId(String className) {
        if (TextUtils.isEmpty(className)) {
            return "";
        }
        int dot = className.lastIndexOf('.');
        // Example: "com.x.Foo" gives "Foo"; a name without dots is returned whole.
        return dot >= 0 ? className.substring(dot + 1) : className;
    }

    /** 防重复点击: 距上次放行不足 500ms 时返回 false */
    public static synchronized boolean canClick() {
        long now = System.currentTimeMillis();
        // If the clock has moved backwards, the now >= lastClickTime part lets the click through
        // instead of blocking it. Example: last 1000 and now 1300 is blocked; now 1500 is allowed.
        if (now - lastClickTime < CLICK_INTERVAL && now >= lastClickTime) {
            return false;
        }
        // Only allowed clicks move the mark, so a burst of taps is timed from the last accepted
        // tap.
        lastClickTime = now;
        return true;
    }

    /** 防重复跳转, 与 canClick 分开计时 */
    public static synchronized boolean canNavigate() {
        // Follows the same rule as canClick with its own timestamp, so a click check does not use
        // up the navigation window.
        long now = System.currentTimeMillis();
        if (now - lastNavigateTime < CLICK_INTERVAL && now >= lastNavigateTime) {
            return false;
        }
        lastNavigateTime = now;
        return true;
    }

    /** 智能助手入口开关: 本构建没有远程开关, 入口常开 */
    public static boolean canShowIntelligentAssistant() {
        return isIntelligentAssistantEnabled();
    }

    /**
     * canShowIntelligentAssistant and isArrivalAssistantEnabled both read this flag, so changing
     * it changes all three.
     */
    public static boolean isIntelligentAssistantEnabled() {
        return true;
    }

    public static boolean isArrivalAssistantEnabled() {
        return isIntelligentAssistantEnabled();
    }

    public static int getCartNum() {
        // Reads the count from ShoppingBaseController on each call; nothing is cached here.
        return ShoppingBaseController.getProductCount();
    }

    // ------------------------------------------------------------------ toast and dialogs

    public static void showToast(String message) {
        // Type 0 gives a short toast through the application Context.
        showToast(appContext(), (byte) 0, message);
    }

    /** type 1 失败, 2 成功, 其它为普通提示; 都以 Toast 显示 */
    public static void showToast(Context context, byte type, String message) {
        // Empty messages are skipped. A null Context falls back to the application one, and if
        // that is missing too, nothing shows.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Context ctx = context != null ? context : appContext();
        if (ctx == null) {
            return;
        }
        // Only type 1 gets LENGTH_LONG; type 2 and every other value are short.
        Toast.makeText(ctx, message, type == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * showToastMessage and both showMessage overloads are aliases of the matching showToast.
     */
    public static void showToastMessage(String message) {
        showToast(message);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showMessage(Context context, byte type, String message) {
        showToast(context, type, message);
    }

    public static void showFavoriteToast(String message) {
        // Uses type 2, so the toast is short.
        showToast(appContext(), (byte) 2, message);
    }

    /** 长按商品名: 在名称上方弹出 "复制", 点击把标题复制到剪贴板 */
    public static void showCopyDialog(final Context context, final String skuId, View anchor, final String title,
                                      String copyText, int x, int y) {
        if (context == null || anchor == null) {
            return;
        }
        TextView tv = new TextView(context);
        tv.setText(copyText);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(dip2px(context, 12f), dip2px(context, 6f), dip2px(context, 12f), dip2px(context, 6f));
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xcc is 204 out of 255, so the label background is about 80% opaque black.
        bg.setColor(0xcc000000);
        bg.setCornerRadius(dip2px(context, 4f));
        tv.setBackgroundDrawable(bg);
        // The last argument makes the popup focusable. Together with outside-touchable and a
        // transparent background, a touch outside the popup closes it.
        final PopupWindow popup = new PopupWindow(tv, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The label shows copyText, but the title, the success text, the popup and the skuId are
        // what go to CopyClickListener.
        tv.setOnClickListener(new CopyClickListener(context, title, "复制成功", popup, skuId));
        // Positioned from the window's top-left: x is halved and then moved left 24dp, y is raised
        // 40dp, and both are clamped at 0. Example at density 3: x 600, y 500 gives (228, 380).
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, Math.max(0, x / 2 - dip2px(context, 24f)), Math.max(0, y - dip2px(context, 40f)));
    }

    // ------------------------------------------------------------------ images

    /** base64 (可带 data:image 前缀) → Bitmap, 解析失败为 null */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        // Everything up to and including "base64," is cut off, so a data URI prefix is removed;
        // plain base64 has no such marker and is decoded whole.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which the catch turns
            // into null. Bytes that are not an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** 二维码中间叠加 logo (logo 边长为二维码的 1/5) */
    public static Bitmap mergeBitmaps(Bitmap qr, Bitmap logo) {
        if (qr == null) {
            return null;
        }
        // Copied as a mutable ARGB_8888 bitmap because a Canvas can draw only on a mutable bitmap;
        // the passed qr is not drawn on.
        Bitmap result = qr.copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            // Example: a 500x400 code gets an 80px logo at (210, 160). The max with 1 keeps the
            // size above zero for codes smaller than 5px.
            int size = Math.max(1, Math.min(result.getWidth(), result.getHeight()) / 5);
            Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(scaled, (result.getWidth() - size) / 2f, (result.getHeight() - size) / 2f, null);
        }
        return result;
    }

    /** 分享图保存位置 */
    public static String getShareImagePath() {
        Context context = appContext();
        // Uses the app cache directory, or the JVM temp directory when there is no application
        // Context. The fixed file name means each save overwrites the previous one.
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "pd_share_image.jpg").getAbsolutePath();
    }

    /** 把视图画成图片存到 getShareImagePath() */
    public static boolean saveImage(View view) {
        // Zero-size views are refused because createBitmap cannot make an empty bitmap.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Unlike PDUtils.createBitmap, no background is filled first, and the JPEG written below
        // keeps no alpha.
        view.draw(new Canvas(bitmap));
        return saveImage(bitmap);
    }

    /** 把图片存到 getShareImagePath() */
    public static boolean saveImage(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getShareImagePath());
            // JPEG at quality 90, and the result is compress's own success flag.
            // FileNotFoundException is an IOException, so an unwritable path also returns false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            return false;
        } finally {
            // The stream is closed on every path; a failure while closing is ignored and does not
            // change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }

    /** 异常说明 (类名: 信息), 用于异常埋点 */
    public static String getErrorInfo(Throwable e) {
        if (e == null) {
            return "";
        }
        // Example: new IllegalStateException("x") gives "IllegalStateException: x"; a null message
        // prints as "null".
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    // ------------------------------------------------------------------ analytics (records nothing)

    public static void onEvent(String eventId, Object param) {
        // Sends its two arguments to record in the same shape as every other event method.
        record(eventId, param);
    }

    /**
     * The varargs let each overload forward its values as they are, whatever their number; the
     * callers still evaluate those values before the call.
     */
    private static void record(String eventId, Object... params) {
        // 本构建不上报埋点
    }

    /** 埋点参数的后缀 (本构建不上报, 无后缀) */
    public static String getEasyBuyExtra(Object product) {
        // The empty result means a caller that appends it to an event parameter adds no text.
        return "";
    }

    /**
     * Same empty suffix as getEasyBuyExtra.
     */
    public static String getEventParamSuffix(Object product) {
        return "";
    }

    /**
     * Same empty result as the two suffix methods above.
     */
    public static String buildExpoParams(Object product) {
        return "";
    }

    /**
     * The four onClick overloads differ only in how many extra values they pass to record, in the
     * order given.
     */
    public static void onClick(String eventId, Object param, Object page, Object pageParam) {
        record(eventId, param, page, pageParam);
    }

    public static void onClick(String eventId, Object param, Object page, Object sku, Object skuTag, Object shopId) {
        record(eventId, param, page, sku, skuTag, shopId);
    }

    public static void onClick(String eventId, Object param, Object page, Object sku, Object skuTag, Object shopId,
                               Object nextPage, Object nextParam) {
        record(eventId, param, page, sku, skuTag, shopId, nextPage, nextParam);
    }

    public static void onClick(String eventId, Object param, Object page, Object sku, Object skuTag, Object shopId,
                               Object nextPage, Object nextParam, Object map) {
        record(eventId, param, page, sku, skuTag, shopId, nextPage, nextParam, map);
    }

    /**
     * The send, report and track names from here on differ only in name and arity, and each one
     * forwards eventId followed by its values to record.
     */
    public static void sendExposureData(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void sendExposureData(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void sendExposure(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void sendExposure(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void sendExposureWithTag(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void sendExposureMta(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void sendExposureMta(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void sendExposureEvent(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void sendMta(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void sendMta(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void sendMtaData(String eventId, Object a) {
        record(eventId, a);
    }

    public static void sendMtaData(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void sendMtaData(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void sendMtaExposure(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void sendProductExposure(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void sendPvData(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void sendShopExposure(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void sendShopExposureData(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void sendShopMtaExposure(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void sendTaExposureMta(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void sendTrack(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    /**
     * sendClick, sendClickData and sendClickEvent are the one-value click forms.
     */
    public static void sendClick(String eventId, Object a) {
        record(eventId, a);
    }

    public static void sendClickData(String eventId, Object a) {
        record(eventId, a);
    }

    public static void sendClickEvent(String eventId, Object a) {
        record(eventId, a);
    }

    public static void sendEvent(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void sendEventData(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    /**
     * reportClick and the report exposure forms take the same path to record as the send forms.
     */
    public static void reportClick(String eventId, Object a) {
        record(eventId, a);
    }

    public static void reportExpo(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void reportExpo(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void reportExpoWithParams(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void reportExpoWithShop(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void reportExpose(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void reportExposure(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    public static void reportLotteryExpo(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void reportShopExpo(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    /**
     * track, trackClick, trackEvent, trackExpo and trackMta forward between one and four values.
     */
    public static void track(String eventId, Object a) {
        record(eventId, a);
    }

    public static void trackClick(String eventId, Object a) {
        record(eventId, a);
    }

    public static void trackEvent(String eventId, Object a) {
        record(eventId, a);
    }

    public static void trackExpo(String eventId, Object a) {
        record(eventId, a);
    }

    public static void trackExpo(String eventId, Object a, Object b, Object c) {
        record(eventId, a, b, c);
    }

    public static void trackExpo(String eventId, Object a, Object b, Object c, Object d) {
        record(eventId, a, b, c, d);
    }

    /**
     * Like its neighbours, this call changes no state in this class.
     */
    public static void trackMta(String eventId, Object a) {
        record(eventId, a);
    }
}
