/*
 * Handles the cart request's reply for the gift shopping screen. On code "0" it builds the cart
 * model, copies its wrap into the activity, calls getGiftStore and posts a UI refresh that carries
 * the reply's tip. Any other code, or a network error, shows the error view.
 */
package com.jd.lib.productdetail.giftshopping;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.giftshopping.entity.GiftCartData;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class GiftCartResponseListener implements HttpGroup.OnCommonListener {

    final GiftShoppingActivity activity;

    GiftCartResponseListener(GiftShoppingActivity act) {
        this.activity = act;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams setting) {

    }

    @Override
    public final void onEnd(HttpResponse response) {
        // A reply that arrives after the activity is destroyed is dropped, so nothing is written
        // into a finished screen.
        if (activity.mIsDestroy) {
            return;
        }
        JDJSONObject object = response.getFastJsonObject();
        if ("0".equals(object.optString("code"))) {
            // The cart model is stored first, because the following lines read it back through the
            // activity.
            activity.mCartData = new GiftCartData(object.optJSONObject("cart"));
            activity.mCurWrapData = activity.getCartData().wrap;
            activity.getGiftStore();
            String tip = object.optString("tip");
            // The refresh is posted rather than run here, and ShowCartRunnable checks for
            // destruction again before it touches the UI.
            activity.post(new ShowCartRunnable(this, tip));
        } else {
            activity.showErrorView();
        }
    }

    @Override
    public final void onError(HttpError error) {
        activity.showErrorView();
    }
}
