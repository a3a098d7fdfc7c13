/*
 * Three calls: reload the floor list, then show or hide a progress indicator.
 */
package com.jd.lib.productdetail.core.base.listener;

/**
 * 楼层列表的刷新与加载提示.
 */
public interface PDRefreshListener {
    void refreshFloors();

    void showProgress();

    void hideProgress();
}
