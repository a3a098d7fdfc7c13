/*
 * Router callback that, on error, logs the error code under the event name and then opens the
 * stored URL instead; completion does nothing.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;

import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouterMtaUtil;

final class FallbackCallback implements CallBackListener {
    final Context context;
    final String eventName;
    final String url;

    FallbackCallback(Context context, String eventName, String url) {
        this.context = context;
        this.eventName = eventName;
        this.url = url;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int i) {
        // The logged value joins the event name and the code, so event "spec" with code 3 gives
        // "spec_3".
        JDRouterMtaUtil.routerErrorMta(this.context, "Productdetail_MainPage", this.eventName + "_" + String.valueOf(i));
        JumpUtils.openUrl(this.context, this.url);
    }
}
