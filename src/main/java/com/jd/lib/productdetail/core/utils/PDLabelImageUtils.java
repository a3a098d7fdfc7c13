/*
 * Static forwarder: loadLabelImage passes the URL and the listener unchanged to
 * TitleIconLoader.load.
 */
package com.jd.lib.productdetail.core.utils;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * 楼层标签图片的加载.
 */
public final class PDLabelImageUtils {

    private PDLabelImageUtils() {
    }

    public static void loadLabelImage(String url, JDSimpleImageLoadingListener listener) {
        TitleIconLoader.load(url, listener);
    }
}
