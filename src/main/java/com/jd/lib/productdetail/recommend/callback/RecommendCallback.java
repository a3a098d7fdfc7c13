/*
 * The view side of the recommendation page; the presenter drives the loading, empty, failure and
 * list states through these methods.
 */
package com.jd.lib.productdetail.recommend.callback;

import com.jd.lib.productdetail.recommend.entity.RecommendMultiItemEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

/**
 * 推荐页的界面：加载中、空、出错（按网络状况显示断网或空）、列表
 */
public interface RecommendCallback extends IBaseUI {

    void showProgress();

    void hideProgress();

    void showEmpty();

    /**
     * 请求失败：无网络时显示断网提示，否则显示空
     */
    void loadData();

    void showList(List<RecommendMultiItemEntity> data);
}
