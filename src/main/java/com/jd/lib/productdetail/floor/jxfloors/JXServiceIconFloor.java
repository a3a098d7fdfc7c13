/*
 * Fills a one-row flow layout with text-and-icon views for service entries, and shows or hides a
 * self-operated badge. initView sets up the flow layout and the badge background; it must run
 * before showIconList. showIconList runs again on the shared servIconName buffer and the layout,
 * so it clears both first. For every qualifying entry it records the names of entries that have
 * jump URLs, even ones that get no view.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.serviceIconList.PDServiceIconEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.floor.floors.PDServiceIconListBaseFloor;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.widget.PDFlowLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 服务图标楼层
 *
 */
public class JXServiceIconFloor extends PDServiceIconListBaseFloor {

    /**
     * 服务图标布局
     */
    private PDFlowLayout layoutServiceIcon;

    /**
     * 自营布局
     */
    private LinearLayout layoutSelfICon;

    /**
     * Badge view whose background comes from the "detail_009" icon drawable, set in initView when
     * that drawable exists.
     */
    private SimpleDraweeView mViewZY;

    public JXServiceIconFloor(Context context, PDFloorData floorData, String key, ViewGroup parentView) {
        super(context, floorData, key, parentView);
    }

    /**
     * An entry qualifies when it is non-null, has serviceType 0, and has non-empty tip and text.
     * Its text plus "_" goes into servIconName when jumpUrl is non-empty. A view is added only
     * when show is true and the layout still reports row 0.
     */
    @Override
    protected void showIconList() {
        if (layoutServiceIcon != null) {
            if (servIconName == null) {
                servIconName = new StringBuilder();
            }
            if (servIconName.length() > 0) {
                servIconName.delete(0, servIconName.length());
            }
            layoutServiceIcon.removeAllViews();
            layoutServiceIcon.setVisibility(View.VISIBLE);
            // Resets the row counter so the previous call's count does not block additions in this
            // pass.
            layoutServiceIcon.setCurRowNum(0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < pdServiceIconInfoEntity.mFinalIconList.size(); i++) {
                PDServiceIconEntity per = pdServiceIconInfoEntity.mFinalIconList.get(i);
                if (per != null && per.serviceType == 0 && !TextUtils.isEmpty(per.tip) && !TextUtils.isEmpty(per.text)) {
                    if (!TextUtils.isEmpty(per.jumpUrl)) {
                        servIconName.append(per.text).append("_");
                    }

                    // The continue comes after the name is appended, so entries that are hidden or
                    // beyond the first row still count in servIconName.
                    if (!per.show || layoutServiceIcon.getCurRowNum() > 0) {
                        continue;
                    }
                    TextView tvServiceIcon = getServiceIconView(per);
                    layoutServiceIcon.addView(tvServiceIcon, layoutParams);
                }
            }
        }
        // This runs even when layoutServiceIcon is null. POP products hide the self-operated
        // layout, and all others show it.
        if (mProduct.mBasicInfo.isPop) {
            layoutSelfICon.setVisibility(View.GONE);
        } else {
            layoutSelfICon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds an 11dip black label. When mServiceIconType maps the entry's iconType to a drawable,
     * that drawable is added as a 10dp square on the left with 2dp padding.
     */
    private TextView getServiceIconView(PDServiceIconEntity data) {
        TextView mViewIcon = new TextView(mContext);
        mViewIcon.setText(data.text);
        mViewIcon.setGravity(Gravity.CENTER_VERTICAL);
        mViewIcon.setTextColor(ContextCompat.getColor(mContext, R.color.pd_common_black));
        mViewIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        if (mProduct.mServiceIconType != null) {
            Drawable drawable = UnIconConfigHelper.getDrawable(mProduct.mServiceIconType.get(data.iconType));
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so the size must be
                // set here.
                drawable.setBounds(0, 0, DPIUtil.dip2px(10), DPIUtil.dip2px(10));
                mViewIcon.setCompoundDrawables(drawable, null, null, null);
                mViewIcon.setCompoundDrawablePadding(DPIUtil.dip2px(2));
            }
        }

        return mViewIcon;
    }

    @Override
    protected void onDestroyView() {
        layoutServiceIcon = null;
        layoutSelfICon = null;
        // Fields of this class are cleared before the parent's cleanup runs.
        super.onDestroyView();
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_service_icon;
    }

    @Override
    protected void initView() {
        // The parent's views are bound first, before this floor looks up its own.
        super.initView();
        layoutSelfICon = (LinearLayout) findViewById(R.id.lib_pd_jx_icon_self);
        layoutServiceIcon = (PDFlowLayout) findViewById(R.id.lib_pd_jx_serviceicon);
        layoutServiceIcon.setSpace(DPIUtil.dip2px(15), 0);
        // Limits the flow layout to one row, which showIconList checks through getCurRowNum.
        layoutServiceIcon.setMaxRows(1);
        mViewZY = (SimpleDraweeView) findViewById(R.id.lib_pd_jx_floor_service_zy);
        Drawable linearDrawable = UnIconConfigHelper.getDrawable("detail_009");
        if (linearDrawable != null) {
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mViewZY.setBackground(linearDrawable);
            } else {
                mViewZY.setBackgroundDrawable(linearDrawable);
            }
        }
    }

    @Override
    protected int getFloorHeigt() {
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }
}
