/*
 * Packs image-viewer arguments into a Bundle and starts the viewer by its deeplink name through
 * DeepLinkCommonHelper.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

import java.util.ArrayList;

/**
 * 打开大图浏览页: 图片列表、起始位置、已点击次数 (用于埋点), 可附带原图列表.
 */
public final class BigImageLauncher {

    private BigImageLauncher() {
    }

    public static void open(Context context, int position, int clickTimes, ArrayList<String> images, ArrayList<String> originImages) {
        // A null context or a null or empty image list opens nothing.
        if (context == null || images == null || images.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("clickTimes", clickTimes);
        bundle.putStringArrayList("images", images);
        // "originImages" is added only when given, so the viewer must cope with the key being
        // absent.
        if (originImages != null) {
            bundle.putStringArrayList("originImages", originImages);
        }
        DeepLinkCommonHelper.startActivityDirect(context, "imageactivity", bundle);
    }
}
