/*
 * Forwards to BigImageLauncher.open with no original-image list; a null context or a null or empty
 * list opens nothing.
 */
package com.jd.lib.productdetail.core.util;

import android.content.Context;

import com.jd.lib.productdetail.core.utils.BigImageLauncher;

import java.util.ArrayList;

/**
 * 主图点击进入大图浏览.
 */
public final class BigImageNavigator {

    private BigImageNavigator() {
    }

    public static void gotoBigImage(Context context, int position, int clickTimes, ArrayList<String> images) {
        BigImageLauncher.open(context, position, clickTimes, images, null);
    }
}
