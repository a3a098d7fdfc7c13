/*
 * Stands in for an unbound recommendation screen. isRetain answers false, and every other
 * callback, including showList with its data, has an empty body. A result delivered to this object
 * therefore changes nothing on screen.
 */
package com.jd.lib.productdetail.recommend.ui;

import com.jd.lib.productdetail.recommend.callback.RecommendCallback;
import com.jd.lib.productdetail.recommend.entity.RecommendMultiItemEntity;

import java.util.List;

/**
 * 推荐页界面未绑定时的空对象：结果到达时不做任何事
 */
public final class NullRecommendView implements RecommendCallback {

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showList(List<RecommendMultiItemEntity> data) {
    }
}
