/*
 * Opens the big-image viewer at the given position through BigImageLauncher.open, passing no
 * original-image list.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;

import java.util.ArrayList;

/**
 * 主图点击进入大图浏览.
 */
public final class ImageBrowser {

    private ImageBrowser() {
    }

    public static void browse(Context context, int position, int clickTimes, ArrayList<String> images) {
        BigImageLauncher.open(context, position, clickTimes, images, null);
    }
}
