/*
 * Renders the weight-rule service floor as a vertical list of service rows. showData hides the
 * floor for virtual goods or when the product's service list is null or fails check(). Otherwise
 * the LinearLayout root built in onCreatedView is cleared and refilled with one PDServiceItemView
 * per service entry.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.view.PDServiceItemView;

/**
 * 商详服务-重量规则楼层
 */
public class PDServiceWeightFloor extends PDBaseFloor {

    public PDServiceWeightFloor(Context context, PDFloorData data, String mainId, ViewGroup parentView) {
        super(context, data, mainId, parentView);
    }

    protected void initView() {
         
    }

    /**
     * Each row spans the width with the 10-space dimension as left, right and bottom margin and no
     * top margin, so rows are spaced below one another.
     */
    public PDServiceItemView buildItemView(String title) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = (int) getResources().getDimension(R.dimen.pd_space_width_10);
        params.bottomMargin = padding;
        params.rightMargin = padding;
        params.leftMargin = padding;
        PDServiceItemView serviceItemView = new PDServiceItemView(mContext, title);
        serviceItemView.setLayoutParams(params);
        return serviceItemView;
    }


    @Override
    public void showData(FloorTemplate floorTemplate) {
        if (mProduct.isVirtualGoods()) {
            hideFloor();
        } else {
            // A null list and a failed check() both hide the floor.
            if (mProduct.mServicesLists != null && mProduct.mServicesLists.check()) {
                bindFreightData2View();
            } else {
                hideFloor();
            }
        }
    }

    protected void onDestroyView() {
        
    }

    protected void onCreatedView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 服务项目组列表
        LinearLayout services = new LinearLayout(mContext);
        services.setOrientation(LinearLayout.VERTICAL);
        services.setLayoutParams(params);
        mRootView = services;
    }

    /**
     * 物流楼层绑定数据
     */
    private void bindFreightData2View() {

        // 服务列表
        mRootView.removeAllViews();
        // The container was emptied just above, so repeated showData calls rebuild the rows
        // instead of duplicating them.
        for (ProductDetailEntity.ServicesLists.ServiceList service : mProduct.mServicesLists.serviceLists) {
            PDServiceItemView view = buildItemView(service.title);
            // The title is hidden per entry; content is still set.
            if (service.hideTitle) {
                view.hideTitle();
            }
            view.setContentText(service.content, false);
            // Spacing between rows comes from the layout params' bottom margin, so the content's
            // own bottom margin is zero.
            view.setContentBottomMargin(0);
            mRootView.addView(view);
        }
    }
}
