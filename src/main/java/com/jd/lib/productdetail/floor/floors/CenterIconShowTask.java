/*
 * Image listener for floor G's trailing icon. It hides icon2 when loading fails; its other
 * callbacks keep the base listener's behaviour.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * 通用楼层G的尾部图标：加载失败时收起
 */
final class CenterIconShowTask extends JDSimpleImageLoadingListener {
    final PDCommonGFloor floor;

    CenterIconShowTask(PDCommonGFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // Guards against a floor whose icon2 is not set.
        if (floor.icon2 != null) {
            floor.icon2.setVisibility(View.GONE);
        }
    }
}
