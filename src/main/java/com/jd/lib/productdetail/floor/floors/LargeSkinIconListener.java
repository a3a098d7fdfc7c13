/*
 * When an icon bitmap finishes loading, wraps it in a SendToIconRunnable and posts that through
 * the floor, so the scaling and display work runs there and not in the loader callback.
 */
package com.jd.lib.productdetail.floor.floors;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * 大促皮肤的地址图标加载完成: 交给楼层线程换图标
 */
class LargeSkinIconListener extends JDSimpleImageLoadingListener {
    final PDServiceSendToFloor floor;

    LargeSkinIconListener(PDServiceSendToFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // No check is made here, because SendToIconRunnable drops null or recycled bitmaps and
        // returns early for a destroyed floor.
        floor.post(new SendToIconRunnable(floor, loadedImage));
    }
}
