/*
 * Shows a row of up to three coupon labels on the product detail page. When the row is tapped, it
 * hands the full coupon list to a layer view, created on the first tap, and announces it over
 * EventBus. bindData2CouponLayout builds the labels through getCouponItemView and stores the list
 * that the click handler later reads. Binding has an effect only after initView has found the
 * container.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Pd 优惠券
 */
public class PDCouponView extends PDBaseLinearView {

    /**
     * Created on the first tap that finds coupons and reused afterwards; each later tap rebinds it
     * with the current dataList.
     */
    PDCouponLayerView layerCouponView;
    /**
     * Holds the whole list from the last bind, including entries that got no label; the click
     * handler does nothing while it is empty.
     */
    List<PDCouponCellEntity> dataList = new ArrayList<>();
    private LinearLayout mCouponLayout;

    public PDCouponView(Context context) {
        super(context);
    }

    public PDCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        mCouponLayout = findViewById(R.id.pd_coupon_layout);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dataList.isEmpty()) {
                    if (layerCouponView == null) {
                        layerCouponView = new PDCouponLayerView(mContext, mProduct);
                    }
                    layerCouponView.bindData2LayerView(dataList);
                    // The layer is not added to any parent here; it travels in the event to
                    // whichever subscriber displays it.
                    EventBus.getDefault().post(new ActionEvent("action_event_layer_coupon", layerCouponView));
                    StatisticsHelper.onClick(
                            "Productdetail_GetCoupon",
                            null,
                            "com.jd.lib.productdetail.ProductDetailActivity",
                            mProduct.skuId,
                            mProduct.getSkuTag(),
                            mProduct.getShopId());
                }
            }
        });
    }

    /**
     * 界面销毁，删除视图，释放资源
     */
    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // Clearing the container turns any later bindData2CouponLayout call into a no-op, since
        // that method checks it for null first.
        mCouponLayout = null;
        if (layerCouponView != null) {
            layerCouponView.onDestoryView();
        }
    }

    /**
     * 绑定数据到视图
     */
    public void bindData2CouponLayout(List<PDCouponCellEntity> list) {

        if (mCouponLayout != null) {
            if (mCouponLayout.getChildCount() > 0) {
                mCouponLayout.removeAllViews();
            }
            // One LayoutParams instance gives every label wrap-content size and an 8dp gap on its
            // right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DPIUtil.dip2px(8);
            for (PDCouponCellEntity couponEntity : list) {
                // The limit is checked before filtering, so the row stops at three labels; with
                // five eligible coupons only the first three in list order appear.
                if (mCouponLayout.getChildCount() >= 3) {
                    break;
                }
                // Only entries with itemType 2 become labels; null entries and null results from
                // getCouponItemView are skipped without counting toward the limit.
                if (couponEntity != null && couponEntity.itemType == 2) {
                    TextView tvCoupon = getCouponItemView(couponEntity);
                    if (tvCoupon != null) {
                        mCouponLayout.addView(tvCoupon, params);
                    }
                }
            }
            // The list is stored even when no label was added, so a tap can still open the layer
            // for coupons that had no displayable discount.
            dataList = list;
        }
    }

    /**
     * 获取优惠券TextView
     */
    private TextView getCouponItemView(PDCouponCellEntity couponEntity) {
        TextView textView = null;
        // A coupon with an empty discount, or a discount of exactly "0", yields null, and the
        // caller skips it.
        if (couponEntity != null && !TextUtils.isEmpty(couponEntity.discount) && !"0".equals(couponEntity.discount)) {
            textView = new TextView(mContext);
            // Type 0 formats only the discount and type 1 formats quota then discount; any other
            // type still gets a styled label, but with no text.
            switch (couponEntity.couponType) {
                case 0:
                    textView.setText(String.format(mContext.getString(R.string.pd_coupon_jing_desc), couponEntity.discount));
                    break;
                case 1:
                    textView.setText(String.format(mContext.getString(R.string.pd_coupon_dong_desc), couponEntity.quota,
                            couponEntity.discount));
                    break;
                default:
                    break;
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setBackgroundResource(com.weltetia.common.R.drawable.label_04);
            textView.setTextColor(getResources().getColor(com.weltetia.common.R.color.white));
        }
        return textView;
    }
}
