/*
 * Handles the control bar's right button by calling onClose on the floor's videoActionListener.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

/**
 * 控制栏右侧按钮：按当前位置关闭播放器
 */
final class Actions implements TopImageVideoFloor.ActionHandler {
    final TopImageVideoFloor floor;

    Actions(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public void handleAction() {
        floor.videoActionListener.onClose();
    }
}
