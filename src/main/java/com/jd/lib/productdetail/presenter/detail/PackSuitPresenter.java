/*
 * Relays pack-suit price work between callers and a PackViewCallback view. requestPackPrice and
 * hideStyleLayer forward straight to the view. Price results arrive on the event bus and are
 * forwarded only when they carry this presenter's manage key. Binding registers on the bus and
 * unbinding unregisters, while onAttach and onDetach set the view and the detached flag.
 */
package com.jd.lib.productdetail.presenter.detail;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.productdetail.core.base.callback.PackViewCallback;
import com.jd.lib.productdetail.engine.entity.suitstyle.PDPackSuitPriceEntity;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public final class PackSuitPresenter extends BasePresenter<PackViewCallback> {

    /**
     * Matched against each incoming EventMessage, so prices meant for another product page are
     * ignored.
     */
    private String manageKey;
    /**
     * Null until onAttach runs; every forwarding method checks it first.
     */
    private PackViewCallback ui;
    /**
     * Set to true on detach and cleared on attach, so the presenter ignores price events while
     * detached.
     */
    private boolean detached;
    /**
     * 附加数据
     */
    public Bundle extras;

    public PackSuitPresenter(String manageKey) {
        this.manageKey = manageKey;
    }

    protected final void onAttach(IBaseUI baseUI) {
        ui = (PackViewCallback) baseUI;
        detached = false;
    }

    protected final void onSuspend() {

    }

    protected final void onDetach(IBaseUI baseUI) {
        detached = true;
    }

    @Override
    public final void attachUI(IBaseUI iBaseUI) {
        // Routing through bindUI means attaching also registers for bus events.
        bindUI((PackViewCallback) iBaseUI);
    }

    @Override
    public final void detachUI(IBaseUI iBaseUI) {
        unbindUI((PackViewCallback) iBaseUI);
    }

    protected final IBaseUI createNullObject() {
        return new NullPackSuitUI(this);
    }

    /**
     * UI层和数据交互层绑定
     *
     * @param ui PackViewCallback
     */
    public final void bindUI(PackViewCallback ui) {
        // Calls the base attachUI directly, because this class's attachUI would loop back into
        // bindUI.
        super.attachUI(ui);
        // The guard keeps a single subscription when bindUI runs twice.
        if (!EventBusHelper.getEventBus().isRegistered(this)) {
            EventBusHelper.getEventBus().register(this);
        }
    }

    /**
     * UI层和数据交互层解绑
     *
     * @param ui PackViewCallback
     */
    public final void unbindUI(PackViewCallback ui) {
        super.detachUI(ui);
        EventBusHelper.getEventBus().unregister(this);
    }

    /**
     * 查询套装价格
     * @param packIds 套装id
     * @param prodPrice 主商品价格
     */
    public final void requestPackPrice(String packIds, String prodPrice) {
        if (ui != null) {
            ui.loadPackPrice(packIds, prodPrice);
        }
    }

    /**
     * 隐藏弹出层
     */
    public final void hideStyleLayer() {
        if (ui != null) {
            ui.hiddenStyleLayer();
        }
    }

    public final void onEvent(BaseEvent baseEvent) {

    }

    public final void onEventMainThread(BaseEvent baseEvent) {

    }

    public final void onEventMainThread(EventMessage eventMessage) {
        // TextUtils.equals treats two nulls as equal, so a null manage key here matches messages
        // that also carry a null key.
        if(!detached && eventMessage.value!=null && TextUtils.equals(eventMessage.manageKey,manageKey)
                && TextUtils.equals("detail_pack_price_key",eventMessage.key) ){
            if (ui != null && eventMessage.value instanceof PDPackSuitPriceEntity) {
                PDPackSuitPriceEntity data = (PDPackSuitPriceEntity) eventMessage.value;
                ui.refreshPackProduct(data,extras);
            }
        }
    }

}
