/*
 * Image helpers: loadImage forwards a URL and listener to JDImageUtils, and getBitmap turns an
 * HTTP response whose body is base64 text into a Bitmap.
 */
package com.jd.lib.productdetail.core.utils;

import android.graphics.Bitmap;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 图片加载.
 */
public final class ImageLoadHelper {

    private ImageLoadHelper() {
    }

    public static void loadImage(String url, JDSimpleImageLoadingListener listener) {
        JDImageUtils.loadImage(url, listener);
    }

    /** 接口以 base64 文本返回的图片 */
    public static Bitmap getBitmap(HttpResponse response) {
        // A null response gives null without reading a body; otherwise decoding the text from
        // response.getString is left to base64ToBitmap.
        return response == null ? null : ProductDetailUtils.base64ToBitmap(response.getString());
    }
}
