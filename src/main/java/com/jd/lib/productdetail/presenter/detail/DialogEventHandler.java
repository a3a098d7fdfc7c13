/*
 * Bridges platform dialog callbacks back to the product detail page. Tracking events become click
 * reports tagged with the current SKU, tag and shop. Show and hide become bus events scoped by the
 * page's manage key. Business jumps go first to the base handler and then to
 * ProductDetailPresenter.handleBusinessJump.
 */
package com.jd.lib.productdetail.presenter.detail;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.sdk.platform.business.entity.BusinessJumpData;
import com.weltetia.sdk.platform.mta.MtaParams;
import com.weltetia.sdk.platform.utils.PlatformEventHandler;

final class DialogEventHandler extends PlatformEventHandler {
    final ProductDetailPresenter presenter;

    DialogEventHandler(ProductDetailPresenter productDetailPresenter, String manageKey) {
        super(manageKey);
        presenter = productDetailPresenter;
    }

    public final void onMtaEvent(MtaParams mtaParams) {
        // Null params or an empty event id are dropped, so no click is reported without an event
        // id.
        if (mtaParams != null && !TextUtils.isEmpty(mtaParams.eventId)) {
            ProductDetailUtils.onClick(mtaParams.eventId, mtaParams.eventParam, ProductDetailPresenter.activityClassName, presenter.productDetail.skuId, presenter.productDetail.getSkuTag(), presenter.productDetail.getShopId());
        }
    }

    public final void onDialogShowed() {
        if(!presenter.detached) {
            // Carrying the manage key lets listeners ignore layers shown on another product page.
            EventBusHelper.getEventBus().post(new PDEvent("action_event_every_layer_show", null, presenter.productDetail.mManageKey));
        }
    }

    public final void onDialogHide() {
        if(!presenter.detached) {
            EventBusHelper.getEventBus().post(new PDEvent("action_event_every_layer_dismiss", null, presenter.productDetail.mManageKey));
        }
    }

    @Override
    public final void onCommonBusinessClickTypeOther(Object obj) {
        // Objects that are not BusinessJumpData, including null, are ignored entirely, so neither
        // handler runs.
        if (obj != null && obj instanceof BusinessJumpData) {
            BusinessJumpData businessJumpData = (BusinessJumpData) obj;
            super.onCommonBusinessClickTypeOther(businessJumpData);
            ProductDetailPresenter.handleBusinessJump(presenter, businessJumpData);
        }
    }

}
