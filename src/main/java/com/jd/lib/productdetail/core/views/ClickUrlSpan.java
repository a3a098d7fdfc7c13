/*
 * Makes a stretch of text clickable. A click first reports the click event when an event id is
 * set, then opens mUrl through JumpUtils. Colour is left to other spans; this span sets only the
 * underline, which is off unless setUnderlineText(true) is called.
 */
package com.jd.lib.productdetail.core.views;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 可点击跳转链接的文字Span（广告词链接等）
 */
public class ClickUrlSpan extends ClickableSpan {

    private static final String CLASS_NAME = "com.jd.lib.productdetail.ProductDetailActivity";

    private Context mContext;
    private final String mUrl;
    private String mEventId;
    private String mEventParam;
    private boolean mUnderline;

    public ClickUrlSpan(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public ClickUrlSpan(String url, String eventId) {
        mUrl = url;
        mEventId = eventId;
    }

    /**
     * 链接文字是否加下划线
     */
    public void setUnderlineText(boolean underline) {
        mUnderline = underline;
    }

    /**
     * 点击时上报的埋点
     */
    public void setEvents(String eventId, String eventParam) {
        mEventId = eventId;
        mEventParam = eventParam;
    }

    @Override
    public void onClick(View widget) {
        // Built without a context, the span uses the one of the text view it sits in.
        Context context = mContext != null ? mContext : widget.getContext();
        if (!TextUtils.isEmpty(mEventId)) {
            // A null event parameter is sent as an empty string, and the page class name is fixed
            // to the product detail activity.
            ProductDetailUtils.onClick(mEventId, mEventParam == null ? "" : mEventParam, CLASS_NAME, "", "", "");
        }
        // With an empty url the click only reports the event.
        if (!TextUtils.isEmpty(mUrl)) {
            JumpUtils.jump(context, null, mUrl);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 链接颜色由外部的ForegroundColorSpan决定
        ds.setUnderlineText(mUnderline);
    }
}
