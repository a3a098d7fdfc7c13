/* Stand-in for the platform class of the same name: the parameters of the customer-service chat. */
package com.weltetia.common.deeplinkhelper.imhelper;

import android.os.Bundle;

import com.weltetia.common.login.LoginUserBase;

public class JimiParameterBuilder {
    private final Bundle parameters = new Bundle();

    /** A builder carrying the signed-in user's pin; null when nobody is signed in. */
    public static JimiParameterBuilder generateWithPin() {
        if (!LoginUserBase.hasLogin()) {
            return null;
        }
        JimiParameterBuilder builder = new JimiParameterBuilder();
        builder.parameters.putString("pin", LoginUserBase.getLoginUserName());
        return builder;
    }

    public JimiParameterBuilder addSource(String source) {
        parameters.putString("source", source);
        return this;
    }

    public JimiParameterBuilder addSkuID(String skuId) {
        parameters.putString("skuId", skuId);
        return this;
    }

    public JimiParameterBuilder addAction(String action) {
        parameters.putString("action", action);
        return this;
    }

    public JimiParameterBuilder addVenderID(String venderId) {
        parameters.putString("venderId", venderId);
        return this;
    }

    public Bundle getAllParameters() {
        return new Bundle(parameters);
    }
}
