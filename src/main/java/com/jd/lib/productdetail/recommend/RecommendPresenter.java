/*
 * Drives the recommendation screen. It starts loading through a RecommendInteractor, receives the
 * result as that interactor's listener, and tells the attached UI to show progress, an empty
 * state, a reload state or the item list. A successful response is flattened so that each shop
 * becomes a group header followed by its products. The lifecycle and event hooks are empty.
 */
package com.jd.lib.productdetail.recommend;

import android.text.TextUtils;

import com.jd.lib.productdetail.recommend.ui.NullRecommendView;
import com.jd.lib.productdetail.recommend.callback.RecommendCallback;
import com.jd.lib.productdetail.recommend.entity.RecommendEntity;
import com.jd.lib.productdetail.recommend.entity.RecommendGroupEntity;
import com.jd.lib.productdetail.recommend.entity.RecommendMultiItemEntity;
import com.jd.lib.productdetail.recommend.entity.RecommendTypeEntity;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;
import java.util.List;

public final class RecommendPresenter extends BasePresenter<RecommendCallback> implements RecommendInteractor.RecommendListener {

    private RecommendInteractor interactor = new RecommendInteractor();

    public RecommendPresenter() {
        // Registering as the listener in the constructor makes every later load report back to
        // this presenter.
        interactor.setListener(this);
    }

    @Override
    protected final IBaseUI createNullObject() {
        return new NullRecommendView();
    }

    @Override
    public final void onEvent(BaseEvent event) {

    }

    @Override
    protected final void onAttach(IBaseUI iBaseUI) {

    }

    @Override
    protected final void onDetach(IBaseUI iBaseUI) {

    }

    @Override
    protected final void onSuspend() {

    }

    public final void onEventMainThread(BaseEvent event) {

    }

    public final void loadRecommend(String sku, String shopId) {
        // An empty sku shows the empty state at once and sends no request.
        if (TextUtils.isEmpty(sku)) {
            getUI().showEmpty();
            return;
        }
        getUI().showProgress();
        interactor.loadRecommend(sku, shopId);
    }

    public final void cancelLoading() {
        // Hides the progress view itself and then stops the current request.
        getUI().hideProgress();
        interactor.cancel();
    }

    @Override
    public final void onSuccess(RecommendEntity entity) {
        getUI().hideProgress();
        // A null entity asks the UI to load again, just as onFailure does. A non-null entity shows
        // empty when it has no floors, or when none of its shops has any products.
        if (entity != null) {
            List<RecommendTypeEntity> header = entity.reasonFloorWareInfos;
            if (header == null || header.isEmpty()) {
                getUI().showEmpty();
            } else {
                List<RecommendMultiItemEntity> res = null;
                //创建新的数据列表
                if (header != null && !header.isEmpty()) {
                    res = new ArrayList<>();
                    processHeadData(res, header);
                }
                if (res == null || res.isEmpty()) {
                    getUI().showEmpty();
                } else {
                    getUI().showList(res);
                }
            }
        } else {
            getUI().loadData();
        }
    }

    @Override
    public final void onFailure() {
        getUI().hideProgress();
        // On failure the presenter hides progress and asks the UI to load data, the same path a
        // null entity takes.
        getUI().loadData();
    }

    /**
     * 分组展开，头部店铺多条商品拼组为一条list，有几个店铺，增加对应的RecommendGroupEntity数据
     *
     * @param temp   返回的多条数据
     * @param header 需要更组装的最终数据
     */
    private void processHeadData(List<RecommendMultiItemEntity> header, List<RecommendTypeEntity> temp) {
        // Appends to the first argument, which is the output list. Example: shop A with [p1, p2]
        // and shop B with no products give [group A, p1, p2]; B is skipped, so no added header is
        // ever followed by zero products.
        if (temp != null && !temp.isEmpty()) {
            for (RecommendTypeEntity entity : temp) {
                // 遍历每一个店铺，店铺里商品list至少有一个时才加入
                if (entity.wareInfoList != null && !entity.wareInfoList.isEmpty()) {
                    RecommendGroupEntity groupEntity = new RecommendGroupEntity();
                    groupEntity.shopName = entity.shopName;
                    groupEntity.titleTop = entity.titleTop;
                    groupEntity.reasonDesc = entity.reasonDesc;
                    groupEntity.enterShopSourceValue = entity.enterShopSourceValue;
                    header.add(groupEntity);
                    header.addAll(entity.wareInfoList);
                }
            }
        }
    }
}
