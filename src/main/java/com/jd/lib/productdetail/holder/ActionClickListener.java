/*
 * Routes clicks on the product page's bottom bar and banners to the matching action, chosen by the
 * id of the clicked view. Every branch reads page and product state through the shared
 * DetailHolder. The shop and customer-service buttons report a click and post a PDEvent keyed by
 * the product's mManageKey. The cart button hands off to the holder. The freight banner and the
 * ask-doctor entry open links, and the freight link waits for a login first.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDInternetHospitalEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.action.CartActionHolder;
import com.weltetia.common.login.LoginUserHelper;

/**
 * One instance can serve all these views, because onClick branches on v.getId() and each branch
 * returns once it has handled its view.
 */
final class ActionClickListener implements View.OnClickListener {

    final DetailHolder holder;

    ActionClickListener(DetailHolder holder) {
        this.holder = holder;
    }

    public final void onClick(View v) {
        // Nothing runs unless ProductDetailUtils.canClick() allows it, so a rejected tap is
        // dropped with no tracking and no navigation.
        if (ProductDetailUtils.canClick()) {
            if (R.id.shop_layout == v.getId()) {
                // The tracking label joins shop id and tab name, as in "1000_details". The cast
                // assumes the action holder is a CartActionHolder and throws ClassCastException
                // otherwise.
                ProductDetailUtils.onClick("Productdetail_Goshopping", holder.productInfo.getShopId() + "_" + ((CartActionHolder) holder.getActionHolder()).getTabName(), holder.pageId, holder.productInfo.getSearchParam(), holder.productInfo.getSkuTag(), holder.productInfo.getShopId());
                EventBusHelper.getEventBus().post(new PDEvent("pd_PDShopImView_toShop", "none", holder.productInfo.mManageKey));
                return;
            }
            if (R.id.goto_shopcar == v.getId()) {
                holder.onCartClick();
                return;
            }

            if (R.id.dongdong_layout == v.getId()) {
                ProductDetailUtils.onClick("Productdetail_ButtomCs", ((CartActionHolder) holder.getActionHolder()).getTabName() + "_" + holder.productInfo.getDrugsParam(), holder.pageId, holder.productInfo.getSearchParam(), holder.productInfo.getSkuTag(), holder.productInfo.getShopId());
                EventBusHelper.getEventBus().post(new PDEvent("pd_PDShopImView_toIm", true, holder.productInfo.mManageKey));
                return;
            }

            if (v.getId() == R.id.pd_plus_freight_guide_btn) {
                // The banner is hidden before the null check, so it closes even when no freight
                // data is loaded.
                holder.plusFreightLayout.setVisibility(View.GONE);
                if (holder.productInfo.mPlusFreightEntity == null) {
                    return;
                }
                ProductDetailUtils.onClick("Productdetail_ReceiveFareNote", holder.productInfo.mPlusFreightEntity.status, holder.pageId, holder.productInfo.skuId, holder.productInfo.getSkuTag(), holder.productInfo.getShopId());
                // FreightTipsRunnable is handed to the login helper rather than run here, so the
                // tips link opens only through that helper's login flow.
                LoginUserHelper.getInstance().executeLoginRunnable(holder.activity, new FreightTipsRunnable(this));
                return;
            }

            if (v.getId() == R.id.pd_plus_freight_guide_cancel) {
                holder.plusFreightLayout.setVisibility(View.GONE);
                return;
            }

            if (v.getId() == R.id.ask_doc_layout) {
                // This reads mBasicInfo.askDoc without a null check on mBasicInfo, so basic info
                // must be loaded before this entry can be tapped.
                PDInternetHospitalEntity askDoc = holder.productInfo.mBasicInfo.askDoc;
                if (askDoc == null) {
                    return;
                }
                JumpUtils.openUrl(holder.context, null, askDoc.jumpUrl);
                ProductDetailUtils.onClick("Productdetail_ConsultDoctor", null, holder.pageId, holder.productInfo.skuId, holder.productInfo.getSkuTag(), holder.productInfo.getShopId());
            }
        }
    }

}
