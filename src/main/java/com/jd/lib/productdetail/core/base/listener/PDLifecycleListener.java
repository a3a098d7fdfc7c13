/*
 * showContent and hideContent come pre-wired, so implementers only provide loadFloors and
 * stopBuyStatus; each toggle call runs its action again.
 */
package com.jd.lib.productdetail.core.base.listener;

import com.jd.lib.productdetail.core.base.ui.IContentToggleUI;

/**
 * 商详首页的启动与暂停: 启动 (showContent) 时加载楼层, 暂停 (hideContent) 时停下购买状态的轮播.
 */
public interface PDLifecycleListener extends IContentToggleUI {
    void loadFloors();

    void stopBuyStatus();

    @Override
    default void showContent() {
        loadFloors();
    }

    @Override
    default void hideContent() {
        stopBuyStatus();
    }
}
