/*
 * Fills a single-row flow layout with service icons on the product detail page, using the icon
 * list, name buffer and icon-type map held by BusinessServiceIconListBaseFloor. initView runs the
 * base setup, binds the flow layout and sets a configured background on the image view.
 * showIconList then rebuilds the row from pdServiceIconInfoEntity.mFinalIconList on each call,
 * turning each shown entry into a text view with a small left icon built by getServiceIconView.
 */
package com.jd.lib.productdetail.floor.businessfloors;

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
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.widget.PDFlowLayout;

public class BusinessJXServiceIconFloor extends BusinessServiceIconListBaseFloor {

    private PDFlowLayout layoutServiceIcon;
    private SimpleDraweeView mViewZY;
    private LinearLayout layoutSelfICon;

    public BusinessJXServiceIconFloor(Context context, PDFloorData pdFloorData, String str, ViewGroup viewGroup) {
        super(context, pdFloorData, str, viewGroup);
    }

    @Override
    protected void showIconList() {
        if (null != layoutServiceIcon) {
            // servIconName is created once and cleared on each call, so it holds only names from
            // the current list.
            if (null == servIconName) {
                servIconName = new StringBuilder();
            }
            if (servIconName.length() > 0) {
                servIconName.delete(0, servIconName.length());
            }
            // Removing the children and resetting the row counter lets each call rebuild the row
            // from scratch instead of stacking old icons.
            layoutServiceIcon.removeAllViews();
            layoutServiceIcon.setVisibility(View.VISIBLE);
            layoutServiceIcon.setCurRowNum(0);

            WareBusinessServiceIconEntity serviceIconEntity;
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < pdServiceIconInfoEntity.mFinalIconList.size(); i++) {
                serviceIconEntity = pdServiceIconInfoEntity.mFinalIconList.get(i);
                if (null != serviceIconEntity) {
                    // Only type 0 entries with both a tip and a text are considered. Entries with
                    // a jumpUrl add their text plus "_" to servIconName, e.g. "A_B_" for two such
                    // entries, whether or not they are drawn.
                    if (serviceIconEntity.serviceType == 0) {
                        if (TextUtils.isEmpty(serviceIconEntity.tip) || TextUtils.isEmpty(serviceIconEntity.text)) {
                            continue;
                        }

                        if (!TextUtils.isEmpty(serviceIconEntity.jumpUrl)) {
                            servIconName.append(serviceIconEntity.text).append("_");
                        }
                        // The layout is limited to one row, so views are added only while its
                        // current row number is still 0, and only for entries flagged show.
                        if (serviceIconEntity.show && layoutServiceIcon.getCurRowNum() <= 0) {
                            TextView textView = getServiceIconView(serviceIconEntity);
                            layoutServiceIcon.addView(textView, params);
                        }
                    }
                }
            }
        }
        // Runs on every call, even when the flow layout is absent.
        layoutSelfICon.setVisibility(View.GONE);
    }

    private TextView getServiceIconView(WareBusinessServiceIconEntity model) {
        TextView textView = new TextView(mContext);
        textView.setText(model.text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_common_black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        Drawable iconDrawable = null;
        // The icon type is mapped to a config name through mServiceIconType; with no map or no
        // matching drawable, the text shows without an icon. Icons are bounded to 10dp with a 2dp
        // gap.
        if (null != mServiceIconType) {
            iconDrawable = UnIconConfigHelper.getDrawable(mServiceIconType.get(model.iconType));
            if (null != iconDrawable) {
                iconDrawable.setBounds(0, 0, ProductDetailUtils.dip2px(10.0F), ProductDetailUtils.dip2px(10.0F));
                textView.setCompoundDrawables(iconDrawable, null, null, null);
                textView.setCompoundDrawablePadding(ProductDetailUtils.dip2px(2.0F));
            }
        }
        return textView;
    }

    @Override
    protected void onDestroyView() {
        layoutServiceIcon = null;
        layoutSelfICon = null;
        // This floor's own views are cleared before the base class's cleanup runs.
        super.onDestroyView();
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_service_icon;
    }

    @Override
    protected void initView() {
        // Base views are bound first; the flow layout then gets 15dp horizontal spacing and a
        // one-row limit.
        super.initView();
        layoutSelfICon = (LinearLayout) findViewById(R.id.lib_pd_jx_icon_self);
        layoutServiceIcon = (PDFlowLayout) findViewById(R.id.lib_pd_jx_serviceicon);
        layoutServiceIcon.setSpace(ProductDetailUtils.dip2px(15.0F), 0);
        layoutServiceIcon.setMaxRows(1);

        mViewZY = (SimpleDraweeView) findViewById(R.id.lib_pd_jx_floor_service_zy);
        Drawable drawable = UnIconConfigHelper.getDrawable("detail_009");
        if (drawable != null) {
            // setBackground exists from API 16; older devices fall back to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mViewZY.setBackground(drawable);
            } else {
                mViewZY.setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    protected int getFloorHeigt() {
        // The dimension in pixels is truncated to an int.
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }
}
