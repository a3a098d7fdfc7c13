/*
 * Builds and submits the add-gift-to-cart request for the current SKU and quantity. The reply goes
 * to an AddGiftToCartListener, which reaches the presenter through this task.
 */
package com.jd.lib.productdetail.presenter.detail;

import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

/**
 * 加购
 */
final class AddGiftToCartTask implements Runnable {
    final ProductDetailPresenter presenter;

    AddGiftToCartTask(ProductDetailPresenter productDetailPresenner) {
        presenter = productDetailPresenner;
    }

    @Override
    public final void run() {
        HttpSetting httpSetting = new HttpSetting();
        JSONObject params = new JSONObject();
        try {
            params.put("skuId", presenter.productDetail.skuId);
            params.put("skuNum", presenter.productDetail.number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpSetting.setFunctionId("addGiftToCart");
        httpSetting.setJsonParams(params);
        httpSetting.setNotifyUser(true);
        httpSetting.setHost(Configuration.getNgwHost());
        httpSetting.setReadTimeout(15000);
        httpSetting.setAttempts(5);
        // Needed because the listener reads the reply with getFastJsonObject.
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setEffect(1);
        httpSetting.setListener(new AddGiftToCartListener(this));
        presenter.activity.addHttpGroupWithNPSSetting(httpSetting);
    }
}
