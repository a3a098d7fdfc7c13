/*
 * Process-wide singleton that times how long the comment page is viewed and reports it through the
 * analytics call. start begins timing only when enabled and not already running. stop adds the
 * running span to the stored duration. report sends stored plus running time, then restarts the
 * count, and leave reports and then stops.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 评论页停留会话：记录停留时长并上报
 */
public final class CommentSession {

    private static final CommentSession INSTANCE = new CommentSession();

    /**
     * When false, start does nothing and report sends nothing, but stop still adds any span
     * already running.
     */
    public boolean enabled;
    private String sku;
    private String category;
    /**
     * Zero means not timing; elapsedRealtime keeps wall-clock changes out of the measured spans.
     */
    private long startTime;
    private long duration;

    private CommentSession() {
    }

    public static CommentSession getInstance() {
        return INSTANCE;
    }

    /**
     * 埋点参数：评论类型_标签_测试id，空值为-100
     */
    public static String buildMtaString(String commentType, String tagKey, String testId) {
        // Empty or null parts become -100, e.g. (null, "good", "") gives -100_good_-100.
        return (TextUtils.isEmpty(commentType) ? "-100" : commentType) + "_"
                + (TextUtils.isEmpty(tagKey) ? "-100" : tagKey) + "_"
                + (TextUtils.isEmpty(testId) ? "-100" : testId);
    }

    public synchronized void setSkuInfo(String sku, String category) {
        this.sku = sku;
        this.category = category;
    }

    public synchronized void start() {
        if (enabled && startTime == 0L) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        if (startTime > 0L) {
            duration += SystemClock.elapsedRealtime() - startTime;
            startTime = 0L;
        }
    }

    /**
     * 上报本次停留：类目_sku_评论类型_页数_标签_参数_标识_时长(ms)
     */
    public synchronized void report(Context context, String className, String commentType, int position,
                                    String trackingKey, String trackingParam, String trackingTag) {
        if (!enabled || context == null) {
            return;
        }
        // Stored duration plus any running span: 2000 ms stored and 500 ms running gives 2500.
        long total = duration + (startTime > 0L ? SystemClock.elapsedRealtime() - startTime : 0L);
        // Nothing is sent when no time has been counted, and the stored duration is then kept.
        if (total <= 0L) {
            return;
        }
        String value = category + "_" + sku + "_" + (TextUtils.isEmpty(commentType) ? "-100" : commentType) + "_"
                + position + "_" + (TextUtils.isEmpty(trackingKey) ? "-100" : trackingKey) + "_"
                + (TextUtils.isEmpty(trackingParam) ? "-100" : trackingParam) + "_"
                + (TextUtils.isEmpty(trackingTag) ? "-100" : trackingTag) + "_" + total;
        JDMtaUtils.onClickWithPageId(context, "CommentsShare_StayTime", className, value, "Productdetail_Comment");
        // After sending, the duration is cleared and a running timer restarts from now, so the
        // same time is not reported twice.
        duration = 0L;
        if (startTime > 0L) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 离开页面：上报本次停留并结束计时
     */
    public synchronized void leave(Context context, String className) {
        // report restarts a running timer at the current time, so the stop that follows adds only
        // the moment spent reporting.
        report(context, className, null, 0, null, null, null);
        stop();
    }

    public synchronized String getSessionInfo() {
        return "sku=" + sku + ",category=" + category + ",duration=" + duration + ",running=" + (startTime > 0L);
    }
}
