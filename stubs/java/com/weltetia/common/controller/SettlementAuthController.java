/*
 * Stand-in for the platform's cross-border purchase check: asks the ware host (functionId
 * "queryInternationalAuth", body {"internationalAuthAction"}) whether the user has passed the check;
 * answer {"code":"0","isAuth":true|false,"action":"..."}.
 */
package com.weltetia.common.controller;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class SettlementAuthController {
    public static final String FUNCTION_ID = "queryInternationalAuth";

    public interface InternationalAuthListener {
        void onError();

        void onAuthEnd(boolean isSucceeded, String action);
    }

    public static void queryInternationalAuth(IMyActivity myActivity, boolean showLoading, Bundle bundle, final InternationalAuthListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(FUNCTION_ID);
        setting.setHost(Configuration.getWareHost());
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                setting.putJsonParam(key, String.valueOf(bundle.get(key)));
            }
        }
        setting.setEffect(showLoading ? HttpSetting.EFFECT_DEFAULT : HttpSetting.EFFECT_NO);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response == null ? null : response.getFastJsonObject();
                if (json == null || !"0".equals(json.optString("code"))) {
                    if (listener != null) {
                        listener.onError();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onAuthEnd(json.optBoolean("isAuth"), json.optString("action"));
                }
            }

            @Override
            public void onError(HttpError error) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }
        });
        HttpGroup group = myActivity == null ? null : myActivity.getHttpGroupaAsynPool();
        (group != null ? group : HttpGroupUtils.getHttpGroupaAsynPool()).add(setting);
    }
}
