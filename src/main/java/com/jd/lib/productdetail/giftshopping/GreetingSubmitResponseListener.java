/*
 * Handles the greeting submit reply. Code "0" posts GreetingSubmitRunnable, which returns the
 * greeting to the caller and closes the screen. Other codes, network errors and parsing exceptions
 * leave the editor open without any message.
 */
package com.jd.lib.productdetail.giftshopping;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class GreetingSubmitResponseListener implements HttpGroup.OnCommonListener {

    final GiftShoppingGreetingActivity activity;

    GreetingSubmitResponseListener(GiftShoppingGreetingActivity act) {
        this.activity = act;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams setting) {

    }

    @Override
    public final void onEnd(HttpResponse response) {
        if (activity.mIsDestroy) {
            return;
        }
        try {
            JDJSONObject obj = response.getFastJsonObject();
            if ("0".equals(obj.optString("code"))) {
                // Closing is posted rather than done here, and the runnable checks again that the
                // activity is still alive.
                activity.post(new GreetingSubmitRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(HttpError error) {

    }
}
