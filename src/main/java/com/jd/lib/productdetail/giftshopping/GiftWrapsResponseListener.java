/*
 * Parses the wraps reply into Wrap objects and posts ShowWrapsRunnable, which pairs them into rows
 * on the UI thread. A network error shows the error view, while a non-"0" code leaves the screen
 * unchanged.
 */
package com.jd.lib.productdetail.giftshopping;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.giftshopping.entity.Wrap;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;
import java.util.List;

final class GiftWrapsResponseListener implements HttpGroup.OnCommonListener {

    final GiftShoppingActivity activity;

    GiftWrapsResponseListener(GiftShoppingActivity act) {
        this.activity = act;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams setting) {

    }

    @Override
    public final void onEnd(HttpResponse response) {
        // Replies that arrive after the activity is destroyed are ignored.
        if (activity.mIsDestroy) {
            return;
        }
        JDJSONObject object = response.getFastJsonObject();
        if (TextUtils.equals("0", object.optString("code"))) {
            List<Wrap> productsTemp = Wrap.toList(object.optJSONArray("wraps"));
            // Only an ArrayList is forwarded, because ShowWrapsRunnable takes one; any other list
            // type, or null, results in nothing being shown.
            if (productsTemp instanceof ArrayList) {
                ArrayList<Wrap> results = (ArrayList<Wrap>) productsTemp;
                activity.post(new ShowWrapsRunnable(this, results));
            }
        }
    }

    @Override
    public final void onError(HttpError error) {
        activity.showErrorView();
    }
}
