/*
 * Turns the aggregated offers data into display rows and coupon tags. getShowData flattens the
 * promotion lists, the gift pool and the suit entry into one ordered list of
 * WareBusinessPromotionGiftEntity, and it builds new entities for the gift pool and suit rows
 * because they have no source entity. getCouponItemView builds one coupon chip on each call. It
 * picks the chip's text from the coupon type and its style from the JX flag and the plus flag.
 * Neither method keeps state between calls, so the view model holds nothing across configuration
 * changes.
 */
package com.jd.lib.productdetail.presenter.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PreferentialGuideEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessGiftPools3C;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionGiftEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠聚合楼层(PreferentialGuideFloor)的展示数据：促销行与券标签，规则同促销楼层(BusinessPromotionFloor)与券楼层(BusinessCouponFloor)。
 */
public class PreferentialGuideViewModel extends ViewModel {

    /**
     * 促销的展示行：全部活动，搭配购、plus 赠品、普通满赠各合并成一行(取第一项)，再加赠品池行和套装行。
     * Empty when the entity has neither promotion nor gift pool.
     */
    public List<WareBusinessPromotionGiftEntity> getShowData(PreferentialGuideEntity data, ProductDetailEntity product, Context context) {
        // Rows go in a fixed order: all activities, then the first attach, plus-gift and gift
        // entries, then the gift pool row, then the suit row.
        List<WareBusinessPromotionGiftEntity> showList = new ArrayList<>();
        if (data == null) {
            return showList;
        }
        WareBusinessPromotionEntity promotion = data.promotion;
        if (promotion != null) {
            if (promotion.activity != null) {
                showList.addAll(promotion.activity);
            }
            // 搭配购档位合并成一行
            if (promotion.attach != null && !promotion.attach.isEmpty()) {
                showList.add(promotion.attach.get(0));
            }
            // 单品plus赠品 合并成一行
            if (promotion.plusGiftInfo != null && promotion.plusGiftInfo.plusGift != null && !promotion.plusGiftInfo.plusGift.isEmpty()) {
                WareBusinessPromotionGiftEntity plusEntity = promotion.plusGiftInfo.plusGift.get(0);
                // The plus entry is flagged and coloured in place, so the object inside
                // promotion.plusGiftInfo is itself changed and keeps these values for any later
                // reader of the same entity.
                plusEntity.isPlus = true;
                plusEntity.labelColor = promotion.plusGiftInfo.plusColour;
                showList.add(plusEntity);
            }
            // 普通满赠 合并成一行
            if (promotion.gift != null && !promotion.gift.isEmpty()) {
                showList.add(promotion.gift.get(0));
            }
        }
        // 三栖商品(赠品池)
        WareBusinessGiftPools3C giftPool3C = data.giftPool3C;
        if (giftPool3C != null && giftPool3C.giftPools != null && !giftPool3C.giftPools.isEmpty()) {
            WareBusinessPromotionGiftEntity entity = new WareBusinessPromotionGiftEntity();
            // The selectable count scales with the purchase quantity: canSelNum 2 with
            // product.number 3 gives 6, and with no product the factor is 1, giving 2.
            int maxCount = giftPool3C.canSelNum * (product == null ? 1 : product.number);
            // The same count fills both placeholders of the title format, and context must be
            // non-null from here on.
            entity.setValue(String.format(context.getString(R.string.pd_giftpool_title_desc), maxCount, maxCount));
            // matchingGift, when present, replaces the default gift pool title.
            entity.setText(TextUtils.isEmpty(giftPool3C.matchingGift) ? context.getString(R.string.pd_giftpool_title) : giftPool3C.matchingGift);
            showList.add(entity);
        }
        // 套装
        if (promotion != null && product != null && product.suitABTest == 0 && promotion.hasSuit()) {
            WareBusinessPromotionGiftEntity entity = new WareBusinessPromotionGiftEntity();
            entity.setText(context.getString(R.string.lib_pd_promosuit_title));
            entity.setValue(promotion.suitEntry.getSuitNumText());
            showList.add(entity);
        }
        return showList;
    }

    /**
     * 一张券的标签：京券"x元京券"，东券"满x减y"(折扣券显示 couponValue)，直降券有门槛时"满x减y"否则"立减y"。
     * 京喜商品用京喜样式，plus 券带 plus 图标，其余为普通券样式。
     */
    public LinearLayout getCouponItemView(PDCouponCellEntity coupon, Context context, boolean isNewBusinessJX) {
        // The wrapper is returned on every path, so a null coupon still gives the caller an empty
        // view to add.
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 6 dp right margin separates this chip from whatever follows it in the parent.
        itemParams.rightMargin = ProductDetailUtils.dpToPx(6f);
        itemView.setLayoutParams(itemParams);
        if (coupon == null) {
            return itemView;
        }
        // The item is inflated without attaching, then given plain wrap-content params before it
        // is added at the end.
        TextView couponText = (TextView) LayoutInflater.from(context).inflate(R.layout.lib_pd_coupon_item_simple, itemView, false);
        couponText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The format arguments follow the placeholders' order: for types 1, 1001 and 1002 with a
        // threshold, quota goes first and discount second, so quota 100 and discount 10 are passed
        // as (100, 10).
        switch (coupon.couponType) {
            case 0:
                couponText.setText(String.format(context.getString(R.string.pd_coupon_jing_desc), coupon.discount));
                break;
            case 1:
                if (coupon.isDiscountCoupon()) {
                    couponText.setText(coupon.couponValue);
                } else {
                    couponText.setText(String.format(context.getString(R.string.pd_coupon_dong_desc), coupon.quota, coupon.discount));
                }
                break;
            case 1001:
            case 1002:
                if (coupon.isFullSubscribeCoupon()) {
                    couponText.setText(String.format(context.getString(R.string.pd_coupon_dong_desc), coupon.quota, coupon.discount));
                } else {
                    couponText.setText(String.format(context.getString(R.string.pd_coupon_direct_coupon), coupon.discount));
                }
                break;
            // An unknown type keeps whatever text the inflated layout carries, but the chip is
            // still styled and added.
            default:
                break;
        }
        // The JX style wins over the plus style: a plus coupon on a JX product gets the JX
        // background and no plus icon.
        if (isNewBusinessJX) {
            couponText.setBackgroundResource(R.drawable.lib_pd_jx_icon_coupon);
            couponText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            couponText.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
        } else if (coupon.isPlusCoupon) {
            couponText.setBackgroundResource(R.drawable.lib_pd_coupon_plus_bg);
            couponText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            couponText.setTextColor(ContextCompat.getColor(context, R.color.pd_color_fae38e));
            Drawable plus = ContextCompat.getDrawable(context, R.drawable.lib_pd_coupon_plus_icon);
            if (plus != null) {
                // setCompoundDrawables uses the drawable's own bounds, so they are set here to 12
                // by 10 dp; a null drawable leaves the left slot empty.
                plus.setBounds(0, 0, ProductDetailUtils.dpToPx(12f), ProductDetailUtils.dpToPx(10f));
            }
            couponText.setCompoundDrawables(plus, null, null, null);
        } else {
            couponText.setBackgroundResource(R.drawable.lib_pd_coupon_bg);
            couponText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            couponText.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
        }
        itemView.addView(couponText);
        return itemView;
    }
}
