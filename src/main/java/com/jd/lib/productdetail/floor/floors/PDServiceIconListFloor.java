/*
 * Renders two parts of a service-icon area from the icon info entity held by the base class: a
 * trust row joining its entries' texts, and a flow of small tip labels with optional icons.
 * showIconList fills the trust row first and then rebuilds the flow from scratch, so it can run
 * repeatedly on the same views. While building the flow it collects names of entries with jump
 * urls into servIconName and counts exclamation-type icons in warningSize, state this floor keeps
 * between renders. Both the whole-floor click listener and the row-count listener are bound to
 * this floor.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.serviceIconList.PDServiceIconEntity;
import com.jd.lib.productdetail.core.entitys.serviceIconList.PDServiceIconTrustEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.PDFlowLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class PDServiceIconListFloor extends PDServiceIconListBaseFloor implements View.OnClickListener {

    private StringBuilder servIconName;
    PDFlowLayout mTipView;
    private RelativeLayout mTrustWorthyLayout;
    private ImageView mTrustWorthyImage;
    private TextView mTrustWorthyContent;

    public PDServiceIconListFloor(Context mContext, PDFloorData mData, String mFloorType, ViewGroup mParent) {
        super(mContext, mData, mFloorType, mParent);
    }

    @Override
    protected void onDestroyView() {

        mTipView = null;
        mTrustWorthyLayout = null;
        mTrustWorthyImage = null;
        mTrustWorthyContent = null;
        // Child view references are cleared before the base class tears down its own state.
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        super.initView();
        mTipView = (PDFlowLayout) findViewById(R.id.pd_service_icon_noraml_contanier);
        // Spacing of 19 dp and 5 dp, converted to pixels, is applied between the tip views.
        mTipView.setSpace(DPIUtil.dip2px(19), DPIUtil.dip2px(5));
        mTrustWorthyLayout = (RelativeLayout) findViewById(R.id.pd_service_icon_trust_layout);
        mTrustWorthyImage = (SimpleDraweeView) findViewById(R.id.pd_service_icon_trust_img);
        mTrustWorthyContent = (TextView) findViewById(R.id.pd_service_icon_trust_content);
        mRootView.setOnClickListener(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getBackGroundColor() {
        return mContext.getResources().getColor(R.color.pd_service_bg);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_service_icon;
    }

    @Override
    protected void showIconList() {
        showTrustWorthy();
        showNormalService();
    }
    /**
     * Counts shown icons whose iconType is "exclamation"; it is reset to zero at the start of
     * every render.
     */
    int warningSize = 0;
    private void showNormalService() {
        List<PDServiceIconEntity> mNormalIconList = pdServiceIconInfoEntity.mNormalIconList;
        if (mTipView != null) {
            // Clearing first keeps repeated renders from stacking duplicate tip views.
            mTipView.removeAllViews();
        }
        warningSize = 0;
        if (mNormalIconList != null && !mNormalIconList.isEmpty()) {
            mTipView.setVisibility(View.VISIBLE);
            int size = mNormalIconList.size();
            // One builder is created lazily and emptied rather than replaced, so it is reused
            // across renders.
            if (servIconName == null) {
                servIconName = new StringBuilder();
            }
            if (servIconName.length() > 0) {
                servIconName.delete(0, servIconName.length());
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < size; i++) {
                PDServiceIconEntity entity = mNormalIconList.get(i);
                // Entries need both tip and text; e.g. A (jump url, shown), B (no url, shown,
                // exclamation) and C (empty tip) give servIconName "A_", warningSize 1 and two
                // views added.
                if (entity != null && !TextUtils.isEmpty(entity.tip) && !TextUtils.isEmpty(entity.text)) {
                    if (!TextUtils.isEmpty(entity.jumpUrl)) {
                        // Every valid entry with a jump url adds its name plus an underscore,
                        // whether or not it is shown.
                        servIconName.append(entity.text).append("_");
                    }
                    if (entity.show) {
                        if (TextUtils.equals("exclamation", entity.iconType)) {
                            warningSize++;
                        }
                        TextView mTipViewFinal = getServiceIconView(entity);
                        mTipView.addView(mTipViewFinal, param);
                    }
                }
            }
            // A new listener holding this floor is attached only after all tip views have been
            // added.
            mTipView.setRowNumListener(new ServiceIconRowNumListener(this));
        } else if (mTipView != null) {
            mTipView.setVisibility(View.GONE);
        }
    }

    private void showTrustWorthy() {
        PDServiceIconTrustEntity mTrustIcon = pdServiceIconInfoEntity.trustworthy;
        // The trust row appears whenever the list has at least one entry, even if every entry's
        // text is empty and the content ends up blank.
        if (mTrustIcon != null && mTrustIcon.iconList != null && !mTrustIcon.iconList.isEmpty()) {
            mTrustWorthyLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mTrustIcon.iconUrl)) {
                mTrustWorthyImage.setVisibility(View.VISIBLE);
                JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
                // The previous image is kept until the new one loads, and the default logo shows
                // while loading and on failure.
                options.resetViewBeforeLoading(false);
                options.showImageOnLoading(R.drawable.lib_pd_shop_default_logo);
                options.showImageOnFail(R.drawable.lib_pd_shop_default_logo);
                JDImageUtils.displayImage(mTrustIcon.iconUrl, mTrustWorthyImage, options, false);
            } else {
                mTrustWorthyImage.setVisibility(View.GONE);
            }
            StringBuilder sb = new StringBuilder();
            // Two spaces are the default separator, replaced only by a non-empty server value.
            String separator = "  ";
            if (!TextUtils.isEmpty(mTrustIcon.separator)) {
                separator = mTrustIcon.separator;
            }
            int size = mTrustIcon.iconList.size();
            for (int i = 0; i < size; i++) {
                PDServiceIconEntity service = mTrustIcon.iconList.get(i);
                if (service != null && !TextUtils.isEmpty(service.text)) {
                    // The separator goes only between shown entries, e.g. ["A","B",""] gives "A  B".
                    if (sb.length() > 0) {
                        sb.append(separator);
                    }
                    sb.append(service.text);
                }
            }
            mTrustWorthyContent.setText(sb.toString());
        } else {
            mTrustWorthyLayout.setVisibility(View.GONE);
        }
    }

    private TextView getServiceIconView(PDServiceIconEntity entity) {
        TextView mTipViewFinal = new TextView(mContext);
        mTipViewFinal.setText(entity.text);
        mTipViewFinal.setGravity(Gravity.CENTER_VERTICAL);
        mTipViewFinal.setTextColor(getResources().getColor(R.color.pd_common_black));
        mTipViewFinal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        if (mProduct.mServiceIconType != null) {
            // The icon is found by the entity's iconType in the product's type mapping; a null
            // drawable leaves the label as plain text.
            Drawable iconDraw = UnIconConfigHelper.getDrawable(mProduct.mServiceIconType.get(entity.iconType));
            if (iconDraw != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set
                // first, here to 10 by 10 dp in pixels.
                iconDraw.setBounds(0, 0, DPIUtil.dip2px(10), DPIUtil.dip2px(10));
                mTipViewFinal.setCompoundDrawables(iconDraw, null, null, null);
                mTipViewFinal.setCompoundDrawablePadding(DPIUtil.dip2px(2));
            }
        }
        return mTipViewFinal;
    }

}
