/*
 * Drives the style-selection panel. Bus events tell a ProductSelectPresenter to update fee,
 * quantity, service, delivery and furniture choices. That model reports results back through the
 * SelectionListener callbacks, which forward each one to the StyleViewCallback. The view is given
 * at construction, so callbacks can reach it before any attach, and onAttach replaces it. Bus
 * registration follows bindUI and unbindUI, and the detached flag stops event handling from detach
 * until the next attach.
 */
package com.jd.lib.productdetail.presenter.detail;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.base.callback.StyleViewCallback;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.entitys.jdserverplus.JdServerProduct;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoItemEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.presenter.selection.ProductSelectPresenter;
import com.jd.lib.productdetail.presenter.selection.SelectionListener;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

import java.util.List;

public final class StylePresenter extends BasePresenter<StyleViewCallback> implements SelectionListener {

    /**
     * Set by onDetach and cleared by onAttach; checked by the PDEvent handler but not by the
     * listener callbacks.
     */
    private boolean detached;
    private ProductDetailEntity detail;
    /**
     * Created in the constructor with this presenter as its listener, so its updates come back
     * through the callbacks below.
     */
    private ProductSelectPresenter styleModel;
    private BaseActivity activity;
    private StyleViewCallback ui;

    public StylePresenter(BaseActivity context, ProductDetailEntity detailEntity, StyleViewCallback ui) {
        activity = context;
        detail = detailEntity;
        this.ui = ui;
        styleModel = new ProductSelectPresenter(activity, detail, this);
    }

    /**
     * 刷新款式数据
     */
    public final void refreshStyleData() {
        if(styleModel != null){
            styleModel.refresh();
        }
    }

    @Override
    public final void attachUI(IBaseUI iBaseUI) {
        // Attaching goes through bindUI, so the presenter is also registered on the event bus.
        bindUI((StyleViewCallback) iBaseUI);
    }

    @Override
    public final void detachUI(IBaseUI iBaseUI) {
        unbindUI((StyleViewCallback) iBaseUI);
    }

    /**
     * Returns null, whereas PackSuitPresenter supplies a do-nothing view.
     */
    protected final IBaseUI createNullObject() {
        return null;
    }

    protected final void onAttach(IBaseUI baseUI) {
        ui = (StyleViewCallback) baseUI;
        detached = false;
    }

    protected final void onSuspend() {

    }

    protected final void onDetach(IBaseUI baseUI) {
        detached = true;
    }

    public final void onEvent(BaseEvent baseEvent) {

    }

    /**
     * UI层和数据交互层绑定
     *
     * @param ui StyleViewCallback
     */
    public final void bindUI(StyleViewCallback ui) {
        // Uses the base attachUI directly, because this class's attachUI would call back into
        // bindUI and recurse.
        super.attachUI(ui);
        if (!EventBusHelper.getEventBus().isRegistered(this)) {
            EventBusHelper.getEventBus().register(this);
        }
    }

    /**
     * UI层和数据交互层解绑
     *
     * @param ui StyleViewCallback
     */
    public synchronized final void unbindUI(StyleViewCallback ui) {
        super.detachUI(ui);
        EventBusHelper.getEventBus().unregister(this);
    }

    public final void onEventMainThread(BaseEvent baseEvent) {

    }

    public final void onEventMainThread(PDEvent event) {
        // Events are ignored while detached or when the detail or model is missing; keys not
        // matched below have no effect.
        if (event != null && !detached && detail != null && styleModel != null) {
            if (TextUtils.equals("pd_ProductDetailActivity_refreshStyleFeeInfo", event.key)) {
                // A value that is not a FeeInfo still reaches selectFee, as null.
                ProductFeeInfo.FeeInfo feeInfo = null;
                if (event.value instanceof ProductFeeInfo.FeeInfo) {
                    feeInfo = (ProductFeeInfo.FeeInfo) event.value;
                }
                styleModel.selectFee(feeInfo);
                // Most branches rebuild the summary after updating the model so the summary text
                // reflects the change; the delivery branch does not.
                styleModel.buildSummary();
            } else if (TextUtils.equals("pd_PDStyleInputView_refreshNum", event.key)) {
                // Only rebuilds the summary, with no other model update.
                styleModel.buildSummary();
            } else if (TextUtils.equals("pd_PDStyleInputView_refreshYanbao", event.key)) {
                styleModel.updateYanbao();
                styleModel.buildSummary();
            } else if (TextUtils.equals("pd_PDStyleInputView_delivery", event.key)) {
                // Only the delivery is updated; the summary is left as it was.
                styleModel.updateDelivery();
            } else if (TextUtils.equals("action_event_style_carbundling_shop", event.key)) {
                // Applied only for a Boolean value and only when the car-shop entity exists; the
                // model is not told and no summary is rebuilt.
                if (event.value instanceof Boolean) {
                    boolean chooseInShop = (boolean) event.value;
                    if (detail.mCarShopEntity != null) {
                        detail.mCarShopEntity.isInShopService = chooseInShop;
                    }
                }
            } else if (TextUtils.equals("pd_PDStyleInputView_refresh_jdser_plus", event.key)) {
                styleModel.updateServerPlus();
                styleModel.buildSummary();
            } else if (TextUtils.equals("pd_PDStyleInputView_refreshFurniture", event.key)) {
                // As in the fee branch, a value of another type is passed on as null.
                PDYanBaoEntity furniture = null;
                if (event.value instanceof PDYanBaoEntity) {
                    furniture = (PDYanBaoEntity) event.value;
                }
                styleModel.updateFurniture(furniture);
                styleModel.buildSummary();
            }
        }
    }

    @Override
    public final void onSummaryChanged(String summary) {
        // Each callback below forwards to the view only when one is set, and none of them checks
        // detached.
        if (ui != null) {
            ui.changeBaseInfo(summary);
        }
    }

    @Override
    public final void onFeeSelected(ProductFeeInfo.FeeInfo fee) {
        if (ui != null) {
            ui.changeFeeInfo(fee);
        }
    }

    @Override
    public final void onDeliveryChanged(String summary) {
        if (ui != null) {
            ui.changeDisTributeView(summary);
        }
    }

    @Override
    public final void onYanbaoChanged(List<PDYanBaoItemEntity> yanBaoItemEntities) {
        if (ui != null) {
            ui.changeServiceInfo(yanBaoItemEntities);
        }
    }

    @Override
    public final void onFurnitureChanged(List<PDYanBaoItemEntity> furnitures) {
        if (ui != null) {
            ui.changeFurnitureView(furnitures);
        }
    }

    @Override
    public final void onStockChanged(String stockStatus) {
        if (ui != null) {
            ui.changeStockNum(stockStatus);
        }
    }

    @Override
    public final void onSelectionComplete() {
        if (ui != null) {
            // Completion passes a fixed true to changeCarBundlingView.
            ui.changeCarBundlingView(true);
        }
    }

    @Override
    public final void onServerPlusChanged(List<JdServerProduct> serverProducts) {
        if (ui != null) {
            ui.changeJdServerPlusView(serverProducts);
        }
    }
}
