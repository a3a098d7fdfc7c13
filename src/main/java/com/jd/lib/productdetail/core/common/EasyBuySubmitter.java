/*
 * Submits a one-click purchase for one SKU. startEasyBuy stores the caller's selection in
 * package-private fields, builds orderInfo and calls submitOrder. submitOrder fills an
 * easyBuy/submitOrder request with AdvertUtils tracking values and the SKU, then queues it through
 * addToRequestPool. It queues either at once or later through AddToPoolTask once
 * OpenAppJumpController.cps runs. EasyBuyResponseListener handles the reply and may resubmit
 * through EasyBuyCaptchaDialog. FillOrderTask and OrderNavigationTask read the stored fields when
 * they run, so a new startEasyBuy before the reply changes what they see.
 */
package com.jd.lib.productdetail.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.NewEasyBuySubmitOrderInfo;
import com.weltetia.common.entity.cart.NewGiftItem;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.AdvertUtils;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 一键购买的核心处理类
 *
 */

public final class EasyBuySubmitter implements EasyBuyCallback {

    private SourceEntity sourceEntity;
    /**
     * Read directly by FillOrderTask and OrderNavigationTask; a null context stops submitOrder and
     * both tasks.
     */
    Context context;
    String wareId;
    int wareNum;
    String deliveryId;
    ArrayList<String> giftPoolIds;
    ArrayList<String> ybList;
    ArrayList<String> homeServiceList;
    ArrayList<NewGiftItem> giftItems;
    /**
     * submitOrder dereferences orderInfo without a check, so startEasyBuy must have created it
     * before any submit, including captcha resubmits.
     */
    NewEasyBuySubmitOrderInfo orderInfo;

    /**
     * 以一键购买的形式提交订单，验证码结果可为空
     */
    final void submitOrder(String resultEasyBuySubmitOrderInfo, String result) {
        // The first attempt passes two nulls. EasyBuyCaptchaDialog calls again with the captcha
        // results, which are sent as resultCode and key only when non-empty.
        if(context != null) {
            OrderQueueHttpSetting iHttpSetting = new OrderQueueHttpSetting();
            iHttpSetting.setFunctionId("easyBuy");
            iHttpSetting.putJsonParam("action", "submitOrder");
            iHttpSetting.putJsonParam("se", AdvertUtils.getSe());
            iHttpSetting.putJsonParam("si", AdvertUtils.getSi());
            iHttpSetting.putJsonParam("m_param", AdvertUtils.getMParam());
            iHttpSetting.putJsonParam("m_paramTime", AdvertUtils.getMParamTime());
            iHttpSetting.putJsonParam("sk", AdvertUtils.getSk());
            iHttpSetting.putJsonParam("skuNum", orderInfo.skuNumber);
            iHttpSetting.putJsonParam("skuId", orderInfo.skuId);
            iHttpSetting.putJsonParam("statisticsStr", orderInfo.toCheckedStatisticsStr());
            if(!TextUtils.isEmpty(AdvertUtils.getSk())) {
                // AppKeplerParams is sent only when sk parses as a JSON object. A parse failure is
                // printed only when Log.D is set, and the parameter is skipped.
                try {
                    iHttpSetting.putJsonParam("AppKeplerParams", new JSONObject(AdvertUtils.getSk()));
                } catch (JSONException e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
            }
            String businessId = AdvertUtils.getBusinessId();
            if(!TextUtils.isEmpty(businessId)) {
                iHttpSetting.putJsonParam("businessId", businessId);
            }
            iHttpSetting.putJsonParam("jdvTime", AdvertUtils.getJdvTime());
            if (!TextUtils.isEmpty(resultEasyBuySubmitOrderInfo)) {
                iHttpSetting.putJsonParam("resultCode", resultEasyBuySubmitOrderInfo);
            }
            if (!TextUtils.isEmpty(result)) {
                iHttpSetting.putJsonParam("key", result);
            }
            iHttpSetting.putJsonParam("unpl", JDMtaUtils.getUnpl());
            iHttpSetting.setEffect(1);
            iHttpSetting.setNotifyUser(true);
            iHttpSetting.setUseFastJsonParser(true);
            iHttpSetting.setListener(new EasyBuyResponseListener(this));
            // If cps takes over queuing, async becomes true and AddToPoolTask adds the request.
            // Adding it here as well would put the same request in the pool a second time.
            boolean async = false;
            if(OpenAppJumpController.usid != null){
                iHttpSetting.putMapParams("usid",OpenAppJumpController.usid);
            }else {
                // With no usid yet, unionId and subunionId are refreshed from Configuration. Only
                // a non-null unionId defers the submit through cps; otherwise the request is
                // queued without usid.
                OpenAppJumpController.unionId = Configuration.getProperty("unionId");
                OpenAppJumpController.subunionId = Configuration.getProperty("subunionId");
                if(OpenAppJumpController.unionId != null){
                    Runnable add2Pool = new AddToPoolTask(this,iHttpSetting);
                    async = true;
                    OpenAppJumpController.cps(add2Pool,true);
                }
            }
            if(async == false) {
                addToRequestPool(iHttpSetting);
            }
        }
    }

    /**
     *  把请求加入请求池
     */
    final void addToRequestPool(OrderQueueHttpSetting setting) {
        // Uses the hosting BaseActivity's own async pool when the context is one; any other
        // context uses the shared pool from HttpGroupUtils.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).getHttpGroupaAsynPool().add(setting);
        }else {
            HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
        }
    }

    @Override
    public final void startEasyBuy(Context context, String skuId, int skuNumber, SourceEntity entity, String bundleId,
                             ArrayList<String> mOptionalGifts, ArrayList<String> mOptionalYuanBaoGifts,
                             ArrayList<String> mOptionalServices, ArrayList<NewGiftItem> gift_item) {
        this.context = context;
        this.wareId = skuId;
        this.sourceEntity = entity;
        this.wareNum = skuNumber;
        this.deliveryId = bundleId;
        this.giftPoolIds = mOptionalGifts;
        this.ybList = mOptionalYuanBaoGifts;
        this.homeServiceList = mOptionalServices;
        this.giftItems = gift_item;
        // All arguments are stored even when no submit follows. A submit needs a non-null context
        // and a non-empty skuId, and each call replaces orderInfo.
        if (this.context != null && !TextUtils.isEmpty(this.wareId)) {
            orderInfo = new NewEasyBuySubmitOrderInfo(this.wareId, this.sourceEntity, this.wareNum);
            submitOrder(null, null);
        }
    }
}
