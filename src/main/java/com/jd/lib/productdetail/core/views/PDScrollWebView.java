/*
 * A WebView that reports when its content has scrolled past one screen height. On each scroll
 * change it compares the inner view's scrollY with a cached height. It calls the registered
 * listener, passing this view's id, only when that state flips. destroy drops the listener before
 * the WebView is torn down.
 */
package com.jd.lib.productdetail.core.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * 详情可滚动的WebView
 */
public class PDScrollWebView extends WebView {
    public static final String TAG = "ProductDetailInfoPage";

    private OnScrollOneScreenListener mOnScrollOneScreenListener;
    private boolean isScrollOneScreen = false;
    private int mVebViewHeight = 0;

    public PDScrollWebView(Context context) {
        super(context);
    }

    public PDScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PDScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Values under 100 count as unset, so the height is taken from the screen on the first
        // scroll and fetched again while it stays small.
        if(mVebViewHeight < 100) {
            mVebViewHeight = ProductDetailUtils.getScreenHeight();
        }
        boolean isScrollOneScreen;
        // With a height of 1920, a scrollY of 1919 gives false and a scrollY of 1920 gives true.
        if (mVebViewHeight > 100 && getView() != null && getView().getScrollY() >= mVebViewHeight) {
            isScrollOneScreen = true;
        } else {
            isScrollOneScreen = false;
        }
        // Comparing with the stored flag sends one callback per crossing instead of one per scroll
        // event.
        if (isScrollOneScreen != this.isScrollOneScreen) {
            this.isScrollOneScreen = isScrollOneScreen;
            if (mOnScrollOneScreenListener != null)
                mOnScrollOneScreenListener.onScrollOneScreen(isScrollOneScreen, getId());
        }
    }

    public boolean isScrollOneScreen() {
        return isScrollOneScreen;
    }

    public void setOnScrollOneScreenListener(OnScrollOneScreenListener l) {
        mOnScrollOneScreenListener = l;
    }

    @Override
    public void destroy() {
        mOnScrollOneScreenListener = null;
        super.destroy();
    }

    public interface OnScrollOneScreenListener {
        void onScrollOneScreen(boolean isScrollOneScreen, int viewId);
    }
}
