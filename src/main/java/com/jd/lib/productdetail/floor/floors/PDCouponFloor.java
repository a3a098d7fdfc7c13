/*
 * Renders a floor that shows a title and up to three coupon chips, and opens the coupon dialog
 * when the floor is tapped. onCreatedView only picks the layout id, and initView binds the title
 * and the chip container and sets the click handler. showData then either fills the container
 * through bindData2CouponLayout or hides the floor when the list is null or empty. Each chip is a
 * TextView from getCouponItemView: its text depends on couponType and its styling on the plus
 * flag. The title says coupons can be claimed when any entry has applicability set, even an entry
 * that is not shown as a chip.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDJumpHelper;
import com.jd.lib.productdetail.core.utils.PDUtils;
import com.jd.lib.productdetail.view.PDCouponLayerView;
import com.weltetia.sdk.platform.lib.utils.InflateUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券楼层
 */
public class PDCouponFloor extends PDBaseFloor {
    private TextView mTvTitle;//标题
    LinearLayout mCouponLayout;//优惠券显示区域
    /**
     * Replaced as a whole by showData with the template's list. It is never appended to.
     */
    List<PDCouponCellEntity> dataList = new ArrayList<PDCouponCellEntity>();
    PDCouponLayerView layerCouponView;
    /**
     * parentWidth is read from the container at bind time. currentWidth is reset to 0 on each bind
     * and grows once per chip as that chip's pre-draw fires.
     */
    int parentWidth;
    int currentWidth;

    public PDCouponFloor(Context context, PDFloorData data, String key, ViewGroup parent) {
        super(context, data, key, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_coupon;
    }

    @Override
    public void showData(FloorTemplate data) {
        // Unchecked cast. A list holding other element types fails with ClassCastException inside
        // the bind loop, not here.
        dataList = (List<PDCouponCellEntity>) data.mData;
        if (dataList != null && !dataList.isEmpty()) {
            bindData2CouponLayout();
        } else {
            hideFloor();
        }
    }

    @Override
    protected int getFloorHeigt() {
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.pd_coupon_title);
        mCouponLayout = (LinearLayout) findViewById(R.id.pd_coupon_layout);

        // The whole floor root is the click target. The click event is recorded before the dialog
        // opens for mProduct.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFloorClickMta(PDUtils.PRODUCT_FLOOR_MOREPRICE);
                PDJumpHelper.showDetailCouponDialog(mProduct, mContext);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clearing the container makes any later bindData2CouponLayout call return at its null
        // guard.
        mCouponLayout = null;
        if (layerCouponView != null) {
            layerCouponView.onDestoryView();
        }
    }

    /**
     * @Description 绑定优惠券数据到优惠券控件
     */
    private void bindData2CouponLayout() {
        if (mCouponLayout == null) {
            return;
        }
        // Old chips are removed first so that a repeated showData does not stack a second set.
        if (mCouponLayout.getChildCount() > 0) {
            mCouponLayout.removeAllViews();
        }
        // Forces a measure pass when the container has not been measured. parentWidth below still
        // reads the laid-out width, which stays 0 until layout has run.
        if (mCouponLayout.getMeasuredWidth() <= 0) {
            mCouponLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.EXACTLY);
        }
        parentWidth = mCouponLayout.getWidth();
        currentWidth = 0;

        boolean isGetCoupon = false;//是否是能领取优惠券模板
        // Every entry is visited, because the claimable check must see all of them. Chips are only
        // built for non-null entries with itemType 2, and only while fewer than three are
        // attached.
        for (PDCouponCellEntity data : dataList) {
            // 最多显示三个优惠券
            if (mCouponLayout.getChildCount() < 3 && data != null && data.itemType == 2) {
                final TextView couponView = getCouponItemView(data);
                if (couponView != null) {
                    mCouponLayout.addView(couponView);
                    // 每个优惠券右侧留出间距
                    final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) couponView.getLayoutParams();
                    if (lp != null) {
                        // The params exist only after addView, since the chip is inflated without
                        // a parent and LinearLayout supplies defaults. The 8dp right margin is
                        // applied to those params.
                        lp.rightMargin = DPIUtil.dip2px(8);
                        // The listener removes itself on its first call, so each chip's width is
                        // added exactly once. Returning true lets the frame draw. Example: two
                        // 60px chips at density 2 give 60+16+60+16 = 152.
                        couponView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                couponView.getViewTreeObserver().removeOnPreDrawListener(this);
                                // 累计已添加优惠券占用的宽度
                                currentWidth += couponView.getMeasuredWidth() + lp.rightMargin;
                                return true;
                            }
                        });
                    }
                }
            }
            if (data != null && data.applicability == true) {
                isGetCoupon = true;
            }
        }

        // 有可以领取的模板：可领取
        String tittle = isGetCoupon ? mContext.getString(R.string.pd_get_coupon) : mContext.getString(R.string.pd_have_coupon);
        mTvTitle.setText(tittle);
    }

    private Drawable getPlusDrawable() {
        Drawable imgDrawable = getResources().getDrawable(R.drawable.lib_pd_coupon_plus_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so the 12×10dp size must be
        // set here or the icon gets no size.
        imgDrawable.setBounds(0, 0, DPIUtil.dip2px(12), DPIUtil.dip2px(10));
        return imgDrawable;
    }

    /**
     * 通过PDCouponCellEntity返回TextView优惠券
     */
    private TextView getCouponItemView(PDCouponCellEntity data) {
        // Returns null only when data is null.
        TextView couponItem = null;
        if (data != null) {
            couponItem = (TextView) InflateUtil.inflate(mContext, R.layout.lib_pd_coupon_item_simple, null);

            // An unlisted couponType leaves the text from the layout. Example: type 1, not a
            // discount coupon, quota 100 and discount 10 gives pd_coupon_dong_desc formatted with
            // 100 and 10.
            switch (data.couponType) {
                case 0:
                    couponItem.setText(String.format(mContext.getString(R.string.pd_coupon_jing_desc), data.discount));
                    break;

                case 1:
                    if (data.isDiscountCoupon()) {
                        couponItem.setText(data.couponValue);
                    } else {
                        couponItem.setText(String.format(mContext.getString(R.string.pd_coupon_dong_desc), data.quota, data.discount));
                    }
                    break;

                // Types 1001 and 1002 are handled the same way. A full-subscribe coupon uses the
                // quota-and-discount format, and any other uses the direct-coupon format with the
                // discount alone.
                case 1001:
                    if (data.isFullSubscribeCoupon()) {
                        couponItem.setText(String.format(mContext.getString(R.string.pd_coupon_dong_desc), data.quota, data.discount));
                    } else {
                        couponItem.setText(String.format(mContext.getString(R.string.pd_coupon_direct_coupon), data.discount));
                    }
                    break;

                case 1002:
                    if (data.isFullSubscribeCoupon()) {
                        couponItem.setText(String.format(mContext.getString(R.string.pd_coupon_dong_desc), data.quota, data.discount));
                    } else {
                        couponItem.setText(String.format(mContext.getString(R.string.pd_coupon_direct_coupon), data.discount));
                    }
                    break;

            }

            // plus标记
            if (data.isPlusCoupon) {
                couponItem.setBackgroundResource(R.drawable.lib_pd_coupon_plus_bg);
                couponItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                couponItem.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_fae38e));
                couponItem.setCompoundDrawables(getPlusDrawable(), null, null, null);
            } else {
                couponItem.setBackgroundResource(R.drawable.lib_pd_coupon_bg);
                couponItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                couponItem.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
            }

        }
        return couponItem;
    }
}
