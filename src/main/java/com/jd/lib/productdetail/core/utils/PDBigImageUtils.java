/*
 * Static forwarder: gotoBigImage hands the position, the click count and both image lists
 * unchanged to BigImageLauncher.open. The private constructor prevents instances.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;

import java.util.ArrayList;

/**
 * 规格图点击进入大图浏览.
 */
public final class PDBigImageUtils {

    private PDBigImageUtils() {
    }

    public static void gotoBigImage(Context context, int position, int clickTimes, ArrayList<String> images, ArrayList<String> originImages) {
        BigImageLauncher.open(context, position, clickTimes, images, originImages);
    }
}
