/*
 * Stand-in for the platform's cart: puts products or packs in the user's cart by a request to the ware
 * host (functionId "cartAdd"), keeps the cart's product count and tells the caller's listener.
 * Body of a product: {"skuId","num","deliveryId","locId","fsSkuIds","extFlag":{"dist",...},"ybSelect":[platformId],
 * "giftsSelect":[giftId],"tiedSkus":[{"skuId","num","locId"}],"serviceSelect":[skuId],"refer","source","skuTag"};
 * of packs: {"skus":[{"skuId","num"}],"packs":[{"packId","num","skus":[{"skuId","num"}]}]}.
 * Answer: {"code":"0","success":true|false,"cartNum":N,"message":"..."}; "cartFull":true when the cart is full.
 */
package com.weltetia.common.controller;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.NewGiftItem;
import com.weltetia.common.entity.cart.methodEntity.CartAddForPDEntity;
import com.weltetia.common.entity.cart.yanbao.CartResponseNewYBDetail;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class ShoppingBaseController {
    public static final String FUNCTION_ADD = "cartAdd";
    static final String KEY_PRODUCT_COUNT = "cart_product_count";
    static final String ADD_OK = "加入购物车成功";
    static final String ADD_FAILED = "加入购物车失败，请稍后再试";

    /** The product page's side of an add: told the outcome, or to show the cart-full layers. */
    public interface PDShoppingCartListener {
        void refreshPDView(boolean isAdd2CartSuccess);

        void showCartFullGuideDlg();

        void showCartFullDlg();

        void dismissDlg();
    }

    /** Told the outcome of adding several products or packs. */
    public interface ShoppingMultiListener {
        void onSuccess(int productCount);

        void onError(String message);
    }

    /** The number of products in the cart after the last add. */
    public static int getProductCount() {
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        return sp == null ? 0 : sp.getInt(KEY_PRODUCT_COUNT, 0);
    }

    static void setProductCount(int count) {
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        if (sp != null) {
            sp.edit().putInt(KEY_PRODUCT_COUNT, count).apply();
        }
    }

    public static void addCartForPD(final CartAddForPDEntity entity) {
        if (entity == null || entity.product == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            CartSkuSummary sku = entity.product;
            body.put("skuId", sku.getSkuId());
            body.put("num", sku.getNum());
            body.put("deliveryId", sku.getDeliveryId());
            body.put("locId", sku.getLocId());
            if (sku.getFsSkuIds() != null) {
                body.put("fsSkuIds", new JSONArray(sku.getFsSkuIds()));
            }
            JSONObject extFlag = new JSONObject();
            extFlag.put("dist", sku.getExtFlag().dist);
            for (Map.Entry<String, String> e : sku.getExtFlag().extMap.entrySet()) {
                extFlag.put(e.getKey(), e.getValue());
            }
            body.put("extFlag", extFlag);
            if (entity.ybSelect != null) {
                JSONArray yb = new JSONArray();
                for (CartResponseNewYBDetail d : entity.ybSelect) {
                    yb.put(d.getPlatformId());
                }
                body.put("ybSelect", yb);
            }
            if (entity.giftsSelect != null) {
                JSONArray gifts = new JSONArray();
                for (Object g : entity.giftsSelect) {
                    gifts.put(g instanceof NewGiftItem ? ((NewGiftItem) g).getId() : String.valueOf(g));
                }
                body.put("giftsSelect", gifts);
            }
            if (entity.tiedSkus != null) {
                body.put("tiedSkus", skusToJson(entity.tiedSkus));
            }
            if (entity.serviceSelect != null) {
                body.put("serviceSelect", new JSONArray(entity.serviceSelect));
            }
            body.put("refer", entity.refer);
            body.put("source", entity.source);
            body.put("skuTag", entity.skuTag);
        } catch (JSONException e) {
            // the names are valid
        }
        final Activity activity = entity.myActivity == null ? null : entity.myActivity.getThisActivity();
        send(entity.myActivity, body, new Answer() {
            @Override
            void onAnswer(boolean success, boolean cartFull, String message) {
                PDShoppingCartListener listener = entity.pdShoppingCartlistener;
                if (cartFull) {
                    if (listener != null) {
                        listener.showCartFullDlg();
                    }
                    return;
                }
                if (success && !entity.isHiddenOkToast) {
                    toast(activity, TextUtils.isEmpty(message) ? ADD_OK : message);
                } else if (!success && !entity.isHiddenErrorToast) {
                    toast(activity, TextUtils.isEmpty(message) ? ADD_FAILED : message);
                }
                if (listener != null) {
                    listener.refreshPDView(success);
                }
            }
        });
    }

    public static void addMultiProductToCart(IMyActivity myActivity, List<CartSkuSummary> skus, List<CartPackSummary> packs,
                                             final ShoppingMultiListener listener, boolean isEffect, boolean isNotifyUser, final boolean isShowToast) {
        JSONObject body = new JSONObject();
        try {
            if (skus != null) {
                body.put("skus", skusToJson(skus));
            }
            if (packs != null) {
                JSONArray array = new JSONArray();
                for (CartPackSummary pack : packs) {
                    JSONObject p = new JSONObject();
                    p.put("packId", pack.getPackId());
                    p.put("num", pack.getNum());
                    p.put("skus", skusToJson(pack.getSkus()));
                    array.put(p);
                }
                body.put("packs", array);
            }
        } catch (JSONException e) {
            // the names are valid
        }
        final Activity activity = myActivity == null ? null : myActivity.getThisActivity();
        send(myActivity, body, new Answer() {
            @Override
            void onAnswer(boolean success, boolean cartFull, String message) {
                if (isShowToast) {
                    toast(activity, !TextUtils.isEmpty(message) ? message : success ? ADD_OK : ADD_FAILED);
                }
                if (listener != null) {
                    if (success) {
                        listener.onSuccess(getProductCount());
                    } else {
                        listener.onError(message);
                    }
                }
            }
        });
    }

    private static JSONArray skusToJson(List<CartSkuSummary> skus) throws JSONException {
        JSONArray array = new JSONArray();
        for (CartSkuSummary s : skus) {
            JSONObject o = new JSONObject();
            o.put("skuId", s.getSkuId());
            o.put("num", s.getNum());
            o.put("locId", s.getLocId());
            array.put(o);
        }
        return array;
    }

    abstract static class Answer {
        abstract void onAnswer(boolean success, boolean cartFull, String message);
    }

    private static void send(IMyActivity myActivity, JSONObject body, final Answer answer) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(FUNCTION_ADD);
        setting.setHost(Configuration.getWareHost());
        setting.setJsonParams(body);
        setting.setEffect(HttpSetting.EFFECT_NO);
        setting.setNotifyUser(false);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response == null ? null : response.getFastJsonObject();
                boolean success = json != null && "0".equals(json.optString("code")) && json.optBoolean("success");
                if (json != null && json.containsKey("cartNum")) {
                    setProductCount(json.optInt("cartNum"));
                }
                answer.onAnswer(success, json != null && json.optBoolean("cartFull"), json == null ? null : json.optString("message"));
            }

            @Override
            public void onError(HttpError error) {
                answer.onAnswer(false, false, null);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }
        });
        HttpGroup group = myActivity == null ? null : myActivity.getHttpGroupaAsynPool();
        (group != null ? group : HttpGroupUtils.getHttpGroupaAsynPool()).add(setting);
    }

    static void toast(Activity activity, String text) {
        if (activity != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
