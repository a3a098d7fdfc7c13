/*
 * Turns address-panel callbacks into click tracking, an address change for the current sku through
 * the presenter, and closing of the panel. It reads everything from the owning AddressSelectPage
 * at call time: detail for the sku id, search param, tag and shop id, presenter for the address
 * change, and listener for closing. The panel is closed after a completed selection, on an
 * explicit close, and when an address load fails. listener is called without a null check, so
 * setListener must have run on the page before any of these callbacks arrive.
 */
package com.jd.lib.productdetail.page;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.utils.JDAddressSelectViewHelper;

/**
 * 地址框选择控制
 */
final class AddressListener implements JDAddressSelectViewHelper.OnAddressListener {

    final AddressSelectPage owner;

    AddressListener(AddressSelectPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onAddressSelected(int type, AddressGlobal addressGlobal) {

        // Only type 1 is tracked, sending the picked address id; other types do nothing here.
        if(type == 1){
            ProductDetailUtils.onClick(
                    "Productdetail_CommonAddress",
                    String.valueOf(addressGlobal.getId()),
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    owner.detail.skuId);
        }
    }

    @Override
    public final void onSelectCompleted(int level, AddressGlobal addressGlobal, boolean b) {

        // With no presenter, the address change is skipped but the panel still closes; the flag b
        // is passed through unchanged.
        if (owner.presenter != null) {
            owner.presenter.changeSkuAddress(owner.detail.skuId, b);
        }

        // 关闭面板
        owner.detail.getId();
        owner.listener.onClosed();
    }

    @Override
    public final void onClose() {
        owner.detail.getId();
        owner.listener.onClosed();
    }

    @Override
    public final void onLoadAddressed(boolean isSuccess, boolean isResponse, JDAddressSelectViewHelper.AddressEntity entity) {

        // A successful load that has no entity or no JSON body takes the else branch and closes
        // the panel, e.g. isSuccess true with a null jsonObject.
        if (isSuccess && entity != null && entity.jsonObject != null) {
            // A real response is tracked as "1"; a non-response with flag 1 or 2 is tracked as
            // "0"; any other flag sends nothing.
            if (isResponse) {
                String param = String.valueOf(1);
                ProductDetailUtils.onClick("Productdetail_Logistics", param, "com.jd.lib.productdetail.ProductDetailActivity", owner.detail.getSearchParam(), owner.detail.getSkuTag(), owner.detail.getShopId());
            } else if (entity != null && (entity.flag == 2 || entity.flag == 1)) {
                ProductDetailUtils.onClick("Productdetail_Logistics", String.valueOf(0), "com.jd.lib.productdetail.ProductDetailActivity", owner.detail.getSearchParam(), owner.detail.getSkuTag(), owner.detail.getShopId());
            }
        } else {
            if (entity != null && (entity.flag == 2 || entity.flag == 1)) {
                ProductDetailUtils.onClick("Productdetail_Logistics", String.valueOf(0), "com.jd.lib.productdetail.ProductDetailActivity", owner.detail.getSearchParam(), owner.detail.getSkuTag(), owner.detail.getShopId());
            }
            owner.detail.getId();
            owner.listener.onClosed();
        }

    }
}
