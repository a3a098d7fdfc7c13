/*
 * Callback passed to ShoppingBaseController.addCartForPD by CartActionHolder.addCartForPd. Each
 * method does nothing once the holder is destroyed or has no entity; otherwise it turns the
 * callback into a PDEvent keyed by mManageKey. The cart result goes out as a Bundle, and the
 * dialog callbacks post layer show or dismiss events.
 */
package com.jd.lib.productdetail.holder.action;

import android.os.Bundle;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.common.controller.ShoppingBaseController;

final class CartShoppingListener implements ShoppingBaseController.PDShoppingCartListener {
    final CartActionHolder host;
    final int comeFrom;
    final String refer;

    CartShoppingListener(CartActionHolder host, String refer, int comeFrom) {
        this.host = host;
        this.refer = refer;
        this.comeFrom = comeFrom;
    }

    @Override
    public void refreshPDView(boolean isAdd2CartSuccess) {
        if (!host.mDestroyed && host.mProductDetailEntity != null) {
            Bundle bundle = new Bundle();
            // The Bundle keys "refer", "isSuccess" and "comeFrom" are what receivers of the
            // callback event read.
            bundle.putString("refer", refer);
            bundle.putBoolean("isSuccess", isAdd2CartSuccess);
            bundle.putInt("comeFrom", comeFrom);
            EventBusHelper.getEventBus().post(new PDEvent("pd_action_event_on_addcar_callback", bundle, host.mProductDetailEntity.mManageKey));
        }
    }

    @Override
    public void showCartFullGuideDlg() {
        if (!host.mDestroyed && host.mProductDetailEntity != null) {
            // Both full-cart dialogs post the same layer-show event and then refresh the red dot
            // when a host contract exists.
            EventBusHelper.getEventBus().post(new PDEvent("action_event_every_layer_show", null, host.mProductDetailEntity.mManageKey));
            if (host.getHostContract() != null) {
                host.getHostContract().refreshRedDot();
            }
        }
    }

    @Override
    public void showCartFullDlg() {
        if (!host.mDestroyed && host.mProductDetailEntity != null) {
            EventBusHelper.getEventBus().post(new PDEvent("action_event_every_layer_show", null, host.mProductDetailEntity.mManageKey));
            if (host.getHostContract() != null) {
                host.getHostContract().refreshRedDot();
            }
        }

    }

    @Override
    public void dismissDlg() {
        if (!host.mDestroyed && host.mProductDetailEntity != null) {
            // Only dismiss posts the layer-dismiss event; it does not refresh the red dot.
            EventBusHelper.getEventBus().post(new PDEvent("action_event_every_layer_dismiss", null, host.mProductDetailEntity.mManageKey));
        }
    }
}
