/*
 * Builds and queues the gift cart's change requests on the activity's async HTTP pool. Every
 * request takes its shape from newSetting: gateway host, 15 s read timeout, five attempts, cookies
 * and the fast JSON parser, differing only in function id, params and the effect flag. Wrap and
 * card changes are chained so the card request starts only after the wrap request ends; quantity
 * changes go out as a single request; gift removal wraps the caller's listener so it hears only
 * success.
 */
package com.jd.lib.productdetail.giftshopping;

import android.text.TextUtils;

import com.jd.lib.productdetail.giftshopping.entity.GiftCartData;
import com.jd.lib.productdetail.giftshopping.entity.Wrap;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼品购购物车的修改请求: 包装/贺卡的勾选与更换, 主商品数量加减, 删除赠品.
 * 修改请求的回答与 getGiftCart 相同 (code, cart, tip), 交给页面的购物车监听.
 */
final class GiftRemoveRequest {

    private static final String TAG = "GiftRemoveRequest";

    /** 数量加一 */
    static final int TYPE_ADD = 0;
    /** 数量减一 */
    static final int TYPE_REDUCE = 1;

    /**
     * 删除赠品的回调, 仅在 code 为 "0" 时通知 (在网络线程上)
     */
    interface RemoveGiftsListener {
        void onSuccess();
    }

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private GiftRemoveRequest() {
    }

    /**
     * effect is passed straight to setEffect; callers pass 1, except the silent removal path,
     * which passes 0.
     */
    private static HttpSetting newSetting(String functionId, JSONObject params, int effect) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(functionId);
        httpSetting.setJsonParams(params);
        httpSetting.setNotifyUser(false);
        httpSetting.setHost(Configuration.getNgwHost());
        httpSetting.setReadTimeout(15000);
        httpSetting.setAttempts(5);
        httpSetting.setEffect(effect);
        httpSetting.setUseCookies(true);
        httpSetting.setUseFastJsonParser(true);
        return httpSetting;
    }

    /**
     * Shared body for wrap and card: mainSku and num come from the cart's main goods when present,
     * skuId and checkType from the item. A JSONException is only logged, so the returned object
     * may be partly filled.
     */
    private static JSONObject itemParams(GiftCartData cartData, Wrap item) {
        JSONObject params = new JSONObject();
        try {
            if (cartData.goods != null) {
                params.put("mainSku", String.valueOf(cartData.goods.skuId));
                params.put("num", cartData.goods.num);
            }
            params.put("skuId", String.valueOf(item.skuId));
            params.put("checkType", item.checkType);
        } catch (JSONException e) {
            if (Log.D) {
                Log.d(TAG, e.getMessage());
            }
        }
        return params;
    }

    /**
     * 提交包装与贺卡的当前状态 (勾选与所选款): 先包装 (changeGiftWrap), 其回答到后再贺卡 (changeGiftCard),
     * 最后一个回答交给 listener. 两者都没有时不发请求.
     */
    static void request(BaseActivity activity, GiftCartData cartData, HttpGroup.OnCommonListener listener) {
        if (activity == null || cartData == null) {
            return;
        }
        if (cartData.wrap != null) {
            // Without a card, the page listener hears the wrap response directly; with one,
            // CardAfterWrapListener holds it until the card request answers.
            HttpGroup.OnCommonListener next = listener;
            if (cartData.card != null) {
                next = new CardAfterWrapListener(activity, cartData, listener);
            }
            HttpSetting setting = newSetting("changeGiftWrap", itemParams(cartData, cartData.wrap), 1);
            setting.setListener(next);
            activity.getHttpGroupaAsynPool().add(setting);
        } else if (cartData.card != null) {
            requestCard(activity, cartData, listener);
        }
    }

    /**
     * Sends changeGiftCard with the page listener attached; unlike request it checks nothing, so
     * callers must pass a non-null activity, cartData and cartData.card.
     */
    static void requestCard(BaseActivity activity, GiftCartData cartData, HttpGroup.OnCommonListener listener) {
        HttpSetting setting = newSetting("changeGiftCard", itemParams(cartData, cartData.card), 1);
        setting.setListener(listener);
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 主商品数量: type 0 加一, 1 减一, 以购物车中的数量为准, 最少为 1 (giftCartChangeNum)
     */
    static void request(BaseActivity activity, int type, GiftCartData cartData, HttpGroup.OnCommonListener listener) {
        if (activity == null || cartData == null || cartData.goods == null) {
            return;
        }
        // Example: num 3 with TYPE_REDUCE becomes 2, and num 1 with TYPE_REDUCE becomes 0 and is
        // raised to 1. Any other type sends the current count unchanged, still clamped to at least
        // 1.
        int num = cartData.goods.num;
        if (type == TYPE_ADD) {
            num++;
        } else if (type == TYPE_REDUCE) {
            num--;
        }
        num = Math.max(1, num);
        JSONObject params = new JSONObject();
        try {
            params.put("mainSku", String.valueOf(cartData.goods.skuId));
            params.put("num", num);
        } catch (JSONException e) {
            if (Log.D) {
                Log.d(TAG, e.getMessage());
            }
        }
        HttpSetting setting = newSetting("giftCartChangeNum", params, 1);
        setting.setListener(listener);
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 用户删除无货的可选赠品: param 为 {mainSku, giftSkus}
     */
    static void removeGifts(BaseActivity activity, JSONObject param, RemoveGiftsListener listener) {
        send(activity, param, listener, 1);
    }

    /**
     * 静默移除已下架且无货的赠品 (库存查询之后), 不显示加载
     */
    static void remove(BaseActivity activity, JSONObject param, RemoveGiftsListener listener) {
        send(activity, param, listener, 0);
    }

    /**
     * Shared by removeGifts and remove; a null activity or param sends nothing, and the listener
     * is then never called.
     */
    private static void send(BaseActivity activity, JSONObject param, RemoveGiftsListener listener, int effect) {
        if (activity == null || param == null) {
            return;
        }
        HttpSetting setting = newSetting("removeGifts", param, effect);
        setting.setListener(new RemoveGiftsResponseListener(listener));
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * changeGiftWrap 回答后再提交贺卡; 包装请求失败时交给页面的监听显示错误
     */
    static final class CardAfterWrapListener implements HttpGroup.OnCommonListener {
        final BaseActivity activity;
        final GiftCartData cartData;
        final HttpGroup.OnCommonListener listener;

        CardAfterWrapListener(BaseActivity activity, GiftCartData cartData, HttpGroup.OnCommonListener listener) {
            this.activity = activity;
            this.cartData = cartData;
            this.listener = listener;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onEnd(HttpResponse response) {
            // The card request is sent whatever the wrap response body says; only a transport
            // error stops the chain.
            requestCard(activity, cartData, listener);
        }

        @Override
        public void onError(HttpError error) {
            // The error goes to the page listener, and the card request is not sent.
            if (listener != null) {
                listener.onError(error);
            }
        }
    }

    static final class RemoveGiftsResponseListener implements HttpGroup.OnCommonListener {
        final RemoveGiftsListener listener;

        RemoveGiftsResponseListener(RemoveGiftsListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onEnd(HttpResponse response) {
            // Success needs a parsed body whose code is "0"; any other code, an unparsed body or a
            // null listener ends without a call.
            if (listener != null && response.getFastJsonObject() != null
                    && TextUtils.equals("0", response.getFastJsonObject().optString("code"))) {
                listener.onSuccess();
            }
        }

        @Override
        public void onError(HttpError error) {
            // Failures are only logged when Log.D is set; the caller is not told.
            if (Log.D) {
                Log.d(TAG, "removeGifts error");
            }
        }
    }
}
