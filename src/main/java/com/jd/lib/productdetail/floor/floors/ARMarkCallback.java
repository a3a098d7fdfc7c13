/*
 * Image listener for floor G's leading icon. It hides icon1 when loading fails; its other
 * callbacks keep the base listener's behaviour.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * 通用楼层G的前面的图标：加载失败时收起
 */
final class ARMarkCallback extends JDSimpleImageLoadingListener {
    final PDCommonGFloor floor;

    ARMarkCallback(PDCommonGFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // Guards against a floor whose icon1 is not set.
        if (floor.icon1 != null) {
            floor.icon1.setVisibility(View.GONE);
        }
    }
}
