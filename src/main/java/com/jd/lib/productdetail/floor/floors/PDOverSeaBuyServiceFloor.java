/*
 * Shows the overseas service row from mProduct.mOverSeaServiceEntity, ignoring the template passed
 * to showData, and opens a layer of service details on tap. showData hides the floor when the
 * entity or its overseaService text is missing. Otherwise it sets the text, colors, two images,
 * icon width and background, keeps the text color, and sends an exposure stat. The floor is its
 * own click listener. onClick builds a ListView of the service entries once, posts an ActionEvent
 * carrying the title, the list and the text color, and sends a click stat. mEntity, textColor and
 * serviceListView carry state from showData to onClick.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.engine.entity.oversea.PDOverSeaServiceEntity;
import com.jd.lib.productdetail.engine.entity.oversea.PDOverSeaServiceListEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class PDOverSeaBuyServiceFloor extends PDBaseFloor implements View.OnClickListener {
    static final int PADDING = DPIUtil.dip2px(12f);
    private ImageView icon;
    private TextView text;
    private ImageView moreIcon;
    private PDOverSeaServiceEntity mEntity;

    private ListView serviceListView;

    private int textColor;

    public PDOverSeaBuyServiceFloor(Context context, PDFloorData data, String tempCode, ViewGroup parentView) {
        super(context, data, tempCode, parentView);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {

        mEntity = mProduct.mOverSeaServiceEntity;
        // Dropping the cached list here makes the next tap rebuild it from the entity just read,
        // so the layer never shows entries from an earlier showData.
        serviceListView = null;
        if (null == mEntity || TextUtils.isEmpty(mEntity.overseaService)) {
            hideFloor();
            return;
        }
        // It is kept in a field because onClick passes this same color to the adapter and to the
        // event.
        textColor = mEntity.getTextColorValue(mEntity.overseaServiceColor);

        text.setText(mEntity.overseaService);
        text.setTextColor(textColor);
        JDImageUtils.displayImage(mEntity.overseaTypeImg, icon);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)icon.getLayoutParams();
        // The icon width comes from one of two dimensions depending on isOverseaJx. The layout
        // params are edited in place and then set back so the new width takes effect.
        if(mEntity.isOverseaJx){
            lp.width = (int)mContext.getResources().getDimension(R.dimen.pd_oversea_service_width);
        }else{
            lp.width = (int)mContext.getResources().getDimension(R.dimen.pd_oversea_service_width2);
        }
        icon.setLayoutParams(lp);

        JDImageUtils.displayImage(mEntity.overseaUrl, moreIcon);
        int bgcolor = mEntity.getTextColorValue(mEntity.overseaBackColor);
        mRootView.setBackgroundColor(bgcolor);
        mRootView.setOnClickListener(this);

        // 海外购特色服务区域显示时上报
        DetailStatUtils.sendExposureData("Productdetail_GlobleBuySpecialServiceExpo",mProduct.skuId, mProduct.getOverSeaEventParam(),mProduct);

    }

    @Override
    protected void onDestroyView() {
        icon = null;
        text = null;
        moreIcon = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = com.jd.lib.productdetail.R.layout.lib_pd_floor_oversea_service;
    }

    @Override
    protected void initView() {
        icon = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_oversea_icon);
        text = (TextView) findViewById(R.id.lib_pd_floor_oversea_text);
        moreIcon = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_oversea_more);

    }

    @Override
    protected int getFloorHeigt() {
        return (int) mContext.getResources().getDimension(com.jd.lib.productdetail.R.dimen.pd_floor_height_33);
    }

    @Override
    public void onClick(View view) {
        // With no service entries, a tap does nothing: no layer is opened and no click stat is
        // sent.
        if(mEntity == null || mEntity.overseaServiceList == null || mEntity.overseaServiceList.isEmpty()){
            return;
        }

        ArrayList<PDOverSeaServiceListEntity> dataList = mEntity.overseaServiceList;

        String pTitle = mEntity.overseaServiceTitle;

        // The list is built on the first tap after showData and reused until showData runs again.
        if (serviceListView == null) {
            serviceListView = showLayerService(textColor, dataList);
        }

        // The array order is title, ListView, then text color, and this is what every receiver of
        // action_event_layer_oversea_service gets, so reordering it changes their input.
        Object[] paramArray = new Object[] {pTitle, serviceListView, textColor};
        getEventBus().post(new com.jd.lib.productdetail.core.event.ActionEvent("action_event_layer_oversea_service", paramArray));
        //关注详情页的特色服务的点击事件
        DetailStatUtils.onClick("Productdetail_GlobleBuySpecialService",mProduct.getOverSeaEventParam(), "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
    }

    /**
     * Creates a new list, stores it in serviceListView and also returns it. It is styled like the
     * other layer lists, with footer dividers turned off. The adapter is set only for non-empty
     * data; onClick checks that before calling.
     */
    private ListView showLayerService(int color, ArrayList<PDOverSeaServiceListEntity> data) {
        serviceListView = new ListView(mContext);

        serviceListView.setBackgroundColor(DetailStatUtils.parseColor("#ffffff"));
        serviceListView.setCacheColorHint(DetailStatUtils.parseColor("#00000000"));
        serviceListView.setDividerHeight(1);
        serviceListView.setSelector(com.weltetia.common.R.color.transparent);
        serviceListView.setVerticalScrollBarEnabled(false);
        serviceListView.setPadding(DPIUtil.dip2px(10f), 0, 0, 0);
        serviceListView.setFooterDividersEnabled(false);
        if (data != null && !data.isEmpty()) {
            ServiceListAdapter adapter = new ServiceListAdapter(this, data, color);
            serviceListView.setAdapter(adapter);
        }
        return serviceListView;
    }

    /**
     * Holds the title and content text views of one service row.
     */
    static final class ServiceHolder{
        TextView titleView;
        TextView contentView;
    }

}
