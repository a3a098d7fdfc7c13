/*
 * On a tap on coupon floor B, opens the coupon layer with the floor's coupon list and reports a
 * click whose parameter encodes flags read from that list. The layer view is created on the first
 * tap, kept on the floor, and rebound to the current list on each tap. The floor's dataList and
 * mMtaInfo are read at tap time.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.business.BusinessCouponLayerView;

/**
 * 优惠券楼层B点击添加监听器
 */
final class CouponBClickListener implements View.OnClickListener {
    final BusinessCouponFloorB floor;

    CouponBClickListener(BusinessCouponFloorB floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {

        // An empty list opens nothing and reports nothing. This check also keeps the get(0) below
        // in range.
        if (floor.dataList.isEmpty()) {
            return;
        }

        if (floor.layerCouponView == null) {
            floor.layerCouponView = new BusinessCouponLayerView(floor.mContext,
                    floor.mSkuBaseData,
                    floor.mFloorData.mManageKey);
        }

        floor.layerCouponView.bindData2LayerView(floor.dataList);
        floor.getEventBus().post(new ActionEvent("action_event_layer_coupon", floor.layerCouponView));

        // 点击上报
        StringBuilder mtaParamsBuilder = new StringBuilder();
        String userTag = "0";

        for (PDCouponCellEntity couponCellEntity : floor.dataList) {
            if (couponCellEntity != null && couponCellEntity.personalCoupon) {
                userTag = "1";
                break;
            }
        }

        // 拼接参数tag
        mtaParamsBuilder.append(userTag);

        // 第二个参数：取列表第一项的hasFinanceCoupon
        PDCouponCellEntity cellEntity = floor.dataList.get(0);
        if (cellEntity != null) {
            mtaParamsBuilder.append(cellEntity.hasFinanceCoupon ? "_1" : "_0");
        }

        String userIsMember = "_0";
        for (PDCouponCellEntity couponCellEntity : floor.dataList) {
            if (couponCellEntity != null && couponCellEntity.isFansCoupon()) {
                userIsMember = "_1";
                break;
            }
        }
        mtaParamsBuilder.append(userIsMember);

        // The parameter joins these fields with underscores: the personal flag, the first entry's
        // finance flag, the fans flag, then a fixed 0_1_0. For example, one personal coupon with
        // no finance and no fans gives 1_0_0_0_1_0. A null first entry drops its field, giving
        // 1_0_0_1_0.
        mtaParamsBuilder.append("_0").append("_1").append("_0");

        if (floor.mMtaInfo != null) {
            ProductDetailUtils.onClick("Productdetail_GetCoupon", mtaParamsBuilder.toString(), "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaInfo.skuId, floor.mMtaInfo.skuTag, floor.mMtaInfo.shopId);
        }
    }
}
