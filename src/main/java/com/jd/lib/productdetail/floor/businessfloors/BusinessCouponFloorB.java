/*
 * Drives a coupon-preview floor that shows up to three coupon tags in a row and sets a title based
 * on whether any coupon in the list is applicable. showData validates the template list, stores
 * the business data and tracking info, then rebuilds the row. Event-bus messages carrying a new
 * list rebuild it again with the stored business data. This variant uses lib_pd_coupon_b,
 * CouponBClickListener and CouponBPreDrawListener. Its non-JX tags are fixed at 15dp high with
 * 10sp text. Pause, resume and destroy are forwarded to a coupon layer view when one is held.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.business.BusinessCouponLayerView;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品页查券更改样式
 */
public class BusinessCouponFloorB extends PDBaseFloor {

    private TextView mTvTitle;
    LinearLayout mCouponLayout;
    /**
     * Begins empty, so a bind before data arrives produces no tags. Later assignments swap in the
     * caller's list reference itself.
     */
    List<PDCouponCellEntity> dataList = new ArrayList();
    PDMtaEntity mMtaInfo;
    /**
     * Set by showData and read by getCouponItemView to pick the JX style; event-triggered rebinds
     * reuse the last value.
     */
    WareBusinessData mSkuBaseData;
    BusinessCouponLayerView layerCouponView;
    /**
     * Zeroed at the start of each bind, next to parentWidth, which captures the row width. Both
     * have package access, and each CouponBPreDrawListener is given this floor.
     */
    int currentWidth;
    int parentWidth;

    public BusinessCouponFloorB(Context context, PDFloorData pdFloorData, String tag, ViewGroup viewGroup) {
        super(context, pdFloorData, tag, viewGroup);
    }

    @Override
    public void showData(FloorTemplate template) {
        // A null template or non-List data calls hideFloor. List elements are cast unchecked to
        // PDCouponCellEntity during iteration.
        if (template != null && template.mData instanceof List) {
            this.dataList = ((List) template.mData);
            if (this.dataList.isEmpty()) {
                hideFloor();
            } else {
                // A null business object still overwrites mSkuBaseData, whereas mMtaInfo only
                // changes when business data is present.
                mSkuBaseData = template.mSkuBaseData;
                if (mSkuBaseData != null) {
                    mMtaInfo = template.mSkuBaseData.mtaInfo;
                }
                bindData2CouponLayout();
            }
        } else {
            hideFloor();
        }
    }

    protected void onCreatedView() {
        // initView expects pd_coupon_title and pd_coupon_layout in this layout.
        this.mLayoutId = R.layout.lib_pd_coupon_b;
    }

    protected void initView() {
        this.mTvTitle = (TextView) findViewById(R.id.pd_coupon_title);
        this.mCouponLayout = (LinearLayout) findViewById(R.id.pd_coupon_layout);
        // The whole floor's click goes to CouponBClickListener, constructed with this floor.
        this.mRootView.setOnClickListener(new CouponBClickListener(this));
    }

    public void onDestroyView() {
        // With the row nulled, an event arriving after destruction passes through
        // bindData2CouponLayout without touching any view.
        this.mCouponLayout = null;
        if (layerCouponView != null) {
            layerCouponView.onDestoryView();
        }
    }

    private void bindData2CouponLayout() {
        if (this.mCouponLayout != null) {
            // Removing old tags first keeps repeated binds from appending to earlier ones.
            if (this.mCouponLayout.getChildCount() > 0) {
                this.mCouponLayout.removeAllViews();
            }
            // A row that has not been measured is measured here before its width is stored in
            // parentWidth.
            if (mCouponLayout.getMeasuredWidth() <= 0) {
                mCouponLayout.measure(0, View.MeasureSpec.EXACTLY);
            }
            parentWidth = mCouponLayout.getWidth();
            currentWidth = 0;
            int mIsHaveCoupon = 0;
            // The loop always runs to the end of the list: the child-count limit only stops tag
            // creation, not the applicability scan. Example: with five applicable itemType-2
            // entries, three tags appear and the title still reflects all five.
            for (PDCouponCellEntity couponInfo : this.dataList) {
                if (this.mCouponLayout.getChildCount() < 3 && couponInfo != null && couponInfo.itemType == 2) {
                    TextView couponItemView = getCouponItemView(couponInfo);
                    if (couponItemView != null) {
                        this.mCouponLayout.addView(couponItemView);
                        // Params are taken after addView, by which point the LinearLayout has
                        // converted or generated LinearLayout params for the child.
                        ViewGroup.LayoutParams layoutParams = couponItemView.getLayoutParams();
                        if (layoutParams instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                            if (linearLayoutParams != null) {
                                // Each tag, including the last, gets an 8dp right margin and a
                                // CouponBPreDrawListener built from this floor, the tag and its
                                // params.
                                linearLayoutParams.rightMargin = ProductDetailUtils.dipToPx(8f);
                                couponItemView.getViewTreeObserver().addOnPreDrawListener(new CouponBPreDrawListener(this, couponItemView, linearLayoutParams));
                            }
                        }
                    }
                }
                // Applicability is checked on every non-null entry, including ones beyond the
                // three shown.
                if (couponInfo != null && couponInfo.applicability) {
                    mIsHaveCoupon = 1;
                }

            }
            // pd_get_coupon if any entry is applicable, pd_have_coupon otherwise, which includes
            // an empty list from an event.
            String title = mIsHaveCoupon > 0 ? mContext.getString(R.string.pd_get_coupon) : mContext.getString(R.string.pd_have_coupon);
            this.mTvTitle.setText(title);
        }
    }

    /**
     * Returns a styled tag for one entry, or null when the entry is null. Text comes from
     * couponType; style comes from the JX flag, then the plus flag.
     */
    private TextView getCouponItemView(PDCouponCellEntity couponInfo) {
        TextView couponItemView = null;
        if (couponInfo != null) {
            couponItemView = (TextView) ImageUtil.inflate(mContext, R.layout.lib_pd_coupon_item_simple, null);
            // Unlisted couponType values fall to default and keep the layout's own text, but are
            // still styled.
            switch (couponInfo.couponType) {
                case 0:
                    couponItemView.setText(String.format(mContext.getString(R.string.pd_coupon_jing_desc), couponInfo.discount));
                    break;
                case 1:
                    // Discount coupons display couponValue as is; the inner break prevents the
                    // quota-and-discount text from overwriting it.
                    if (couponInfo.isDiscountCoupon()) {
                        String couponText = couponInfo.couponValue;
                        couponItemView.setText(couponText);
                        break;
                    }
                    // The arguments are quota, then discount, matching the format used by the
                    // full-subscribe branches further down.
                    couponItemView.setText(String.format(mContext.getString(R.string.pd_coupon_dong_desc), couponInfo.quota, couponInfo.discount));
                    break;
                // Types 1001 and 1002 share the same logic: full-subscribe uses quota and
                // discount, otherwise only discount is formatted.
                case 1001:
                    if (couponInfo.isFullSubscribeCoupon()) {
                        couponItemView.setText(String.format(
                                mContext.getString(R.string.pd_coupon_dong_desc),
                                couponInfo.quota, couponInfo.discount));
                    } else {
                        couponItemView.setText(String.format(
                                mContext.getString(R.string.pd_coupon_direct_coupon),
                                couponInfo.discount));
                    }
                    break;
                case 1002:
                    if (couponInfo.isFullSubscribeCoupon()) {
                        couponItemView
                                .setText(String.format(mContext.getString(R.string.pd_coupon_dong_desc), couponInfo.quota, couponInfo.discount));
                    } else {
                        couponItemView
                                .setText(String.format(mContext.getString(R.string.pd_coupon_direct_coupon),
                                        couponInfo.discount));
                    }
                    break;
                default:
                    break;
            }
            // 新业务绑定对应样式
            if (mSkuBaseData != null && mSkuBaseData.isNewBusinessJX()) {
                couponItemView.setBackgroundResource(R.drawable.lib_pd_jx_icon_coupon);
                couponItemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                couponItemView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
            } else if (couponInfo.isPlusCoupon) {
                // Plain ViewGroup params are set here. When LinearLayout.addView sees them, it
                // converts them to LinearLayout params, keeping the 15dp height, so the margin
                // step in bindData2CouponLayout still applies.
                couponItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ProductDetailUtils.dipToPx(15f)));
                couponItemView.setBackgroundResource(R.drawable.lib_pd_coupon_plus_bg);
                couponItemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                couponItemView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_fae38e));
                // The icon is visible only because getPlusDrawable gives it bounds;
                // setCompoundDrawables does not size it.
                couponItemView.setCompoundDrawables(getPlusDrawable(), null, null, null);
            } else {
                // Regular tags also get the fixed 15dp height before being added, matching the
                // plus tags.
                couponItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ProductDetailUtils.dipToPx(15f)));
                couponItemView.setBackgroundResource(R.drawable.lib_pd_coupon_bg);
                couponItemView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
                couponItemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            }
        }
        return couponItemView;
    }

    /**
     * PLUS 券左侧图标
     */
    private Drawable getPlusDrawable() {
        // Bounds of 12 by 10 dp are set because setCompoundDrawables draws using the drawable's
        // existing bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.lib_pd_coupon_plus_icon);
        drawable.setBounds(0, 0, ProductDetailUtils.dipToPx(12f), ProductDetailUtils.dipToPx(10f));
        return drawable;
    }

    @Override
    public void onPause() {
        // The base pause runs before the layer view's, when that view is present.
        super.onPause();
        if (this.layerCouponView != null) {
            this.layerCouponView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.layerCouponView != null) {
            this.layerCouponView.onResume();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void handlerEvent(EventMessage eventData) {
        // Handles only the coupon-list key with List data. The row is rebound using the last
        // stored business data, and an empty list does not call hideFloor.
        if (TextUtils.equals(eventData.key, "detail_coupon_list_key") && eventData.data instanceof List) {
            this.dataList = ((List) eventData.data);
            bindData2CouponLayout();
        }
    }


}
