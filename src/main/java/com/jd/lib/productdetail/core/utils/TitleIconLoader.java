/*
 * Loads the tag icon shown before a product title through JDImageUtils. One overload wraps a
 * TitleIconListener in TitleIconImageListener. The other passes a caller-supplied image listener
 * straight through.
 */
package com.jd.lib.productdetail.core.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 商品名前的标签图标的加载.
 */
public final class TitleIconLoader {

    /** 图标加载结果: 成功时交出图片, 失败时请调用方丢弃旧图标 */
    public interface TitleIconListener {
        void onDownloadImage(Bitmap bitmap);

        void recycleImage();
    }

    private TitleIconLoader() {
    }

    public static void load(String url, TitleIconListener listener) {
        // With an empty or null url, the listener is told to recycle at once, so the caller clears
        // its icon without any load.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.recycleImage();
            }
            return;
        }
        JDImageUtils.loadImage(url, new TitleIconImageListener(listener));
    }

    public static void load(String url, JDSimpleImageLoadingListener listener) {
        // Unlike the other overload, an empty url does nothing here and the listener is never
        // called.
        if (!TextUtils.isEmpty(url)) {
            JDImageUtils.loadImage(url, listener);
        }
    }
}
