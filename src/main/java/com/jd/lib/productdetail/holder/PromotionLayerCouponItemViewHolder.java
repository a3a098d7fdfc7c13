/*
 * Shows one coupon cell in a promotion layer. It expands and collapses the coupon's additional
 * descriptions, reports click events through ProductDetailUtils.onClick, and builds the request
 * that claims a coupon. The constructor copies the shop, vendor, sku and tracking data from
 * WareBusinessData. bind stores the entity and its position, renders the cell and attaches three
 * click listeners that each get this holder and the entity. Later calls (getCoupon,
 * setCountdownPlaying) use the entity, position and ids stored by those two steps.
 */
package com.jd.lib.productdetail.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponAdditionEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.protocol.CouponReceiveProtocol;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.mall.mylib.CouponUnit.CommonCouponView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.DeviceFinger;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionLayerCouponItemViewHolder extends RecyclerView.ViewHolder {

    private CommonCouponView couponView;
    private LinearLayout additionLayout;
    private LinearLayout additionDescLayout;
    PDCouponCellEntity couponEntity;
    Context context;

    String sourceTag;
    String shopId;
    String venderId;
    String skuId;
    PDMtaEntity mtaEntity;
    int position;
    String pageId;

    /**
     * Acts only when the context is a ProductDetailActivity; it hands the login helper a
     * CouponLoginRunnable bound to this holder.
     */
    void login() {
        if (context instanceof ProductDetailActivity) {
            LoginUserHelper.getInstance().executeLoginRunnable((ProductDetailActivity) context, new CouponLoginRunnable(this));
        }
    }

    void onCouponClick(View view, String eventParam) {
        Object tag = view.getTag();
        // The expand toggle needs the clicked view to carry the coupon entity as its tag. The open
        // flag lives on the entity, so it survives the holder being rebound.
        if (tag instanceof PDCouponCellEntity) {
            PDCouponCellEntity entity = (PDCouponCellEntity) tag;
            entity.isAdditionLayoutOpened = !entity.isAdditionLayoutOpened;
            setAdditionLayoutVisible(entity.isAdditionLayoutOpened);
            renderAdditionInfo(entity);
        }
        // The click is reported whenever tracking data exists, even when the tag was not a coupon.
        if (mtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_CouponInfo", eventParam,
                    "com.jd.lib.productdetail.ProductDetailActivity", mtaEntity.skuId, mtaEntity.skuTag, mtaEntity.shopId);
        }
    }

    void onGetCouponClick(PDCouponCellEntity entity, String suffix) {
        if (entity != null) {
            // Builds the event parameter from batchId, an optional "_suffix", then "_1" for
            // personal, "_2" for finance or "_0", then "_1" for a fans coupon or "_0". Example:
            // batch 123, suffix "a", a finance non-fans coupon gives "123_a_2_0". A personal flag
            // takes precedence over the finance check.
            StringBuilder builder = new StringBuilder(String.valueOf(entity.batchId));
            if (!TextUtils.isEmpty(suffix)) {
                builder.append("_").append(suffix);
            }
            builder.append(entity.personalCoupon ? "_1" : entity.isFinanceCoupon() ? "_2" : "_0")
                    .append(entity.isFansCoupon() ? "_1" : "_0");
            if (mtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_Coupon", builder.toString(),
                        ProductDetailActivity.CLASS_NAME, mtaEntity.skuId, mtaEntity.skuTag, mtaEntity.shopId);
            }
        }
    }

    public PromotionLayerCouponItemViewHolder(View itemView,Context context,WareBusinessData data, String pageId, String sourceTag) {
        super(itemView);
        couponView = itemView.findViewById(R.id.lib_pd_coupon_layout);
        additionLayout = itemView.findViewById(R.id.lib_pd_coupon_addition_desc_layout);
        additionDescLayout = itemView.findViewById(R.id.lib_pd_coupon_addition_desc);
        this.context = context;
        this.sourceTag = sourceTag;
        this.pageId = pageId;

        if(data != null) {
            if(data.shopInfo != null) {
                shopId = data.shopInfo.getShopId();
            }
            if(data.wareInfo != null) {
                venderId = data.wareInfo.venderId;
                skuId = data.wareInfo.skuId;
            }
            mtaEntity = data.mtaInfo;
        }
    }

    public final void setCountdownPlaying(boolean isPlaying) {
        // This has an effect only after bind has stored a coupon whose countdown is shown.
        if (couponEntity != null && couponView != null && couponEntity.isShowCountdownTime()) {
            couponView.playOrStopAnimation(isPlaying);
        }
    }

    public final void bind(PDCouponCellEntity entity, int position) {
        if (entity != null && couponView != null) {
            this.couponEntity = entity;
            this.position = position;
            // The descriptions are rendered before the visibility is set, so an opened coupon
            // shows filled rows. A coupon without extra info always starts hidden.
            if (this.couponEntity.isHasAdditionInfo()) {
                renderAdditionInfo(this.couponEntity);
                setAdditionLayoutVisible(this.couponEntity.isAdditionLayoutOpened);
            } else {
                setAdditionLayoutVisible(false);
            }

            couponView.setData(entity.getCommonCouponEntity(shopId));
            couponView.showOrNotLottieView(entity.isShowCountdownTime());
            // The countdown view and its animation are both driven by the same isShowCountdownTime
            // flag.
            couponView.playOrStopAnimation(entity.isShowCountdownTime());
            couponView.setOnLeftArrowClickListner(new CouponTagClickListener(this, entity));
            couponView.setOnRightArrowClickListner(new CouponUseClickListener(this, entity));
            couponView.setOnItemViewClickListener(new CouponActionClickListener(this, entity));
        }
    }

    private void renderAdditionInfo(PDCouponCellEntity entity) {
        // Rows are rebuilt only while the section is open. Clearing first keeps repeated binds or
        // toggles from adding duplicate rows. When closed, the old rows stay but the section is
        // hidden.
        if (entity.isAdditionLayoutOpened) {
            additionDescLayout.removeAllViews();
            if (entity.isHasAdditionInfo()) {
                for (PDCouponAdditionEntity additionEntity : entity.couponIcon) {
                    if (additionEntity != null) {
                        additionDescLayout.addView(buildAdditionDescItemView(context, additionEntity.iconDesc));
                    }
                }
            }
        }
    }

    private TextView buildAdditionDescItemView(Context context, String desc) {
        TextView textView = new TextView(context);
        textView.setText(desc);
        textView.setTextColor(ProductDetailUtils.parseColor("#686868"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        // Each row fills the width, uses 12sp text in a fixed colour and has a 5dp gap above it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = ProductDetailUtils.dpToPx(5f);
        textView.setLayoutParams(params);
        return textView;
    }

    final void setAdditionLayoutVisible(boolean isVisible) {
        if (isVisible) {
            additionLayout.setVisibility(View.VISIBLE);
        } else {
            additionLayout.setVisibility(View.GONE);
        }
    }

    void getCoupon(PDCouponCellEntity entity) {
        try {
            JSONObject params = new JSONObject();
            String finger = DeviceFinger.getFinger(context);
            // An empty device fingerprint is sent as "-1".
            params.put("eid", TextUtils.isEmpty(finger) ? "-1" : finger);
            // receiveType picks the key set. Personal coupons send 3 with ruleId as the key,
            // finance coupons send 2 with the encrypted key and jrBatchId, and all others send 1
            // with the encrypted key and roleId as ruleId. The personal check comes first.
            if (entity.personalCoupon) {
                params.put("receiveType", 3);
                params.put("couponKey", entity.ruleId);
            } else if (entity.isFinanceCoupon()) {
                params.put("receiveType", 2);
                params.put("couponKey", entity.encryptedKey);
                params.put("batchId", entity.jrBatchId);
            } else {
                params.put("receiveType", 1);
                params.put("couponKey", entity.encryptedKey);
                params.put("ruleId", entity.roleId);
            }
            // A deep link back to the product detail page for the stored skuId, sent with the
            // request.
            String childActivityUrl = String.format("openApp.shopMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"%s\"}",
                    skuId);
            if (!TextUtils.isEmpty(childActivityUrl)) {
                params.put("childActivityUrl", childActivityUrl);
            }
            // The stored position and sourceTag go into the protocol. The request is queued only
            // when the context is a BaseActivity.
            CouponReceiveProtocol protocol = new CouponReceiveProtocol(position, sourceTag, false);
            protocol.setParams(params);
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).addHttpGroupWithNPSSetting(protocol.getHttpSetting());
            }
        } catch (JSONException e) {
            // A failure while building the JSON is logged only when debug logging is on, and no
            // request is sent.
            if (Log.D) {
                Log.d("PDCouponReceiveProtocol", "JSONException -->> ", e);
            }
        }
    }
}
