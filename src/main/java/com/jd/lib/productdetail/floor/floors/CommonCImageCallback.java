/*
 * Image listener for floor C's title icon. It hides the icon when loading fails, so no empty slot
 * remains.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * 通用楼层C标题图标：加载失败时收起图标
 */
final class CommonCImageCallback extends JDSimpleImageLoadingListener {
    final PDCommonCFloor floor;

    CommonCImageCallback(PDCommonCFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // Guards against a floor whose titleIconView is not set.
        if (floor.titleIconView != null) {
            floor.titleIconView.setVisibility(View.GONE);
        }
    }
}
