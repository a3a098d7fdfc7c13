/*
 * Applies the stock reply to the cart's gifts, then settles the gifts listed in the activity's
 * removeSkuIds. A delisted gift that is out of stock is dropped from the gift list. One that has
 * stock is taken off the remove set. Any ids still left go out in one remove request together with
 * the main sku. Stock states are matched to gifts by position, so the reply's order must follow
 * the gift list. AddMustGiftRunnable is posted at the end whatever the response code; onError only
 * shows a toast.
 */
package com.jd.lib.productdetail.giftshopping;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.giftshopping.entity.Sku;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class GiftStockResponseListener implements HttpGroup.OnCommonListener {

    final GiftShoppingActivity activity;

    GiftStockResponseListener(GiftShoppingActivity act) {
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
        JDJSONObject object = response.getFastJsonObject();
        if (TextUtils.equals("0", object.optString("code"))) {
            if (activity.mCartData != null) {
                JDJSONArray stocks = object.optJSONArray("stockStatus");
                if (stocks != null && stocks.size() > 0) {
                    // Entries are matched by index: stockStatus entry i gives the stock
                    // description of gift i, and a null entry leaves that gift's previous state in
                    // place.
                    List<Sku> skus = activity.mCartData.goods.gifts.skus;
                    if (skus != null) {
                        for (int i = 0; i < skus.size(); i++) {
                            JDJSONObject jsonObject = stocks.optJSONObject(i);
                            if (jsonObject != null) {
                                activity.mCartData.getGifts().skus.get(i).stockState = jsonObject.optString("stockStateDesc");
                            }
                        }
                    }
                }
            }
        }
        // 如果存在下架赠品信息
        if (activity.removeSkuIds != null && !activity.removeSkuIds.isEmpty()) {
            // This block runs whatever the response code was, and uses whatever stock states the
            // gifts hold at this point.
            List<Sku> skus = activity.mCartData.getGifts().skus;
            if ((null != skus) && !skus.isEmpty()) {
                Iterator<Sku> iterator = skus.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Sku sku = iterator.next();
                        // Each gift is compared as a string against every pending id. The break
                        // after a match ends the inner loop, so the id set is not iterated further
                        // once remove() has changed it.
                        for (String removeSkuId : activity.removeSkuIds) {
                            // 判断是否存在下架赠品
                            if (removeSkuId.equals(String.valueOf(sku.skuId))) {
                                // 获取下架赠品库存状态，若是无货，在赠品列表中移除该下架商品
                                if (sku.stockState.equals(activity.getString(R.string.lib_pd_shopping_cart_no_stock))) {
                                    // Removal goes through the iterator, which lets the gift list
                                    // shrink while it is being walked.
                                    iterator.remove();
                                } else {
                                    // 若下架赠品已有库存，将其从无效赠品id集合中移除，不再进行下架操作
                                    activity.removeSkuIds.remove(removeSkuId);
                                }
                                break;
                            }
                        }

                    }
                }
            }

            if (!activity.removeSkuIds.isEmpty()) {
                StringBuilder res = new StringBuilder();
                for (String s : activity.removeSkuIds) {
                    res.append(s);
                    res.append(",");
                }
                String skuRes = res.toString();
                if (!TextUtils.isEmpty(skuRes)) {
                    // The trailing separator is cut off; for example, ids 11 and 12 build "11,12,"
                    // and become "11,12" for giftSkus.
                    skuRes = skuRes.substring(0, skuRes.length() - 1);
                    // If filling the JSON throws, the exception is only logged, and the request is
                    // still sent with the object as built so far.
                    JSONObject param = null;
                    try {
                        param = new JSONObject();
                        param.put("mainSku", String.valueOf(activity.mCartData.goods.skuId));
                        param.put("giftSkus", String.valueOf(skuRes));
                    } catch (Exception e) {
                        if (Log.D) {
                            Log.d("exception", e.getMessage());
                        }
                    }
                    // The success callback only logs, so the local gift list is not changed again
                    // after the server confirms.
                    GiftRemoveRequest.remove(activity, param, new RemoveGiftsSuccessListener(this));
                }
            }
        }
        // Posted on every path through onEnd except the destroyed check, whether or not any gifts
        // were removed.
        activity.post(new AddMustGiftRunnable(this));
    }

    @Override
    public final void onError(HttpError error) {
        if (activity.mIsDestroy) {
            return;
        }
        // A stock failure shows only a toast and keeps the cart already shown, unlike the cart
        // request, which shows the error view.
        ProductDetailUtils.showToast(activity.getString(R.string.lib_pd_error_cute));
    }
}
