/*
 * Handles the reply to the add-gift-to-cart request. When the server returns code "0" it opens
 * GiftShoppingActivity with the product's delivery id and its locally selected gift pools; any
 * other code shows the generic error toast. Each callback checks the presenter's detached flag
 * first, so nothing touches the activity once the page is detached.
 */
package com.jd.lib.productdetail.presenter.detail;

import android.content.Intent;
import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.giftshopping.GiftShoppingActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class AddGiftToCartListener implements HttpGroup.OnCommonListener {
    /**
     * Only used to reach its presenter, which supplies the detail data and the activity.
     */
    final AddGiftToCartTask task;

    AddGiftToCartListener(AddGiftToCartTask addGiftToCartTask) {
        task = addGiftToCartTask;
    }

    public final void onEnd(HttpResponse httpResponse) {
        if (!task.presenter.detached) {
            JDJSONObject res = httpResponse.getFastJsonObject();
            // A null body shows no toast and opens nothing; only a parsed body whose code is not
            // "0" reports an error.
            if (res != null) {
                String code = res.optString("code");
                if ("0".equals(code)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("selectedDeliveryId", task.presenter.productDetail.deliveryId);
                    bundle.putStringArrayList("selected3cGiftPoolsId", task.presenter.productDetail.giftPoolIdsSelect);// 传入本地选中的礼品
                    Intent intent = new Intent(task.presenter.activity, GiftShoppingActivity.class);
                    intent.putExtras(bundle);
                    task.presenter.activity.startActivity(intent);
                } else {
                    ProductDetailUtils.showToast(task.presenter.activity.getString(R.string.lib_pd_error));
                }
            }
        }
    }

    /**
     * A transport failure shows the same toast as a non-zero code.
     */
    public final void onError(HttpError httpError) {
        if (!task.presenter.detached) {
            ProductDetailUtils.showToast(task.presenter.activity.getString(R.string.lib_pd_error));
        }

    }

    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }
}
