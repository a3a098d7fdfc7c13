/*
 * Shows a product's 3C specification items as a horizontal scrolling row, and opens a full
 * vertical list of them when the floor is tapped. showData takes the items from a
 * Specifications3cEntity, hides the floor when the data is of any other type, queues an exposure
 * task for when the view attaches, and rebuilds the row adapter. The first tap builds the layer
 * list and keeps it in mLayerView and layerAdapter. Every tap then logs a click carrying the
 * joined parameter names and posts an ActionEvent holding that layer view on the event bus. Later
 * showData calls push new items into an existing layer adapter, so the cached layer stays current.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.specification3c.Specification3cItemEntity;
import com.jd.lib.productdetail.core.entitys.specification3c.Specifications3cEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.presenter.adapter.AbstractSpecifications3cAdapter;
import com.weltetia.common.helper.PDHelper;

public class Pd3cInfoSpecificationsFloor extends PDBaseFloor implements View.OnClickListener {

    private RecyclerView mSpecificationsView;
    private TextView mSpecialficationsTitleTv;
    private AbstractSpecifications3cAdapter<Specification3cItemEntity> layerAdapter;
    private Specifications3cEntity m3CEntity;
    private View mLayerView;

    public Pd3cInfoSpecificationsFloor(Context context, PDFloorData data, String eventId, ViewGroup parent) {
        super(context, data, eventId, parent);
    }

    protected void onDestroyView() {
        mSpecificationsView = null;
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_3c_specifications;
    }

    protected void initView() {
        mRootView.setOnClickListener(this);
        mSpecificationsView = (RecyclerView) findViewById(R.id.lib_pd_floor_specifications_recycleview);
        mSpecialficationsTitleTv = (TextView) findViewById(R.id.lib_pd_floor_specification_tvtitleid);
    }

    @Override
    public void showData(FloorTemplate data) {
        // Reset first, so data of another type cannot leave the previous entity in place.
        m3CEntity = null;
        if (data.mData instanceof Specifications3cEntity) {
            m3CEntity = (Specifications3cEntity) data.mData;
        }
        if (null == m3CEntity) {
            hideFloor();
        } else {
            runOnAttachToWindow(new SpecificationsExpoTask(this));
            setFloorData();
            // layerAdapter exists only after the first tap; before then, the layer gets its items
            // when showLayer builds it.
            if (layerAdapter != null) {
                layerAdapter.setItems(m3CEntity.CccKernel);
            }
        }
    }

    private void setFloorData() {
        GestureDetector.OnGestureListener simpleOnGestureListener = new SpecificationsGestureListener(this);
        GestureDetector detector = new GestureDetector(simpleOnGestureListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSpecificationsView.setLayoutManager(layoutManager);
        // Touches on the row pass through a GestureDetector by way of SpecificationsTouchListener,
        // and both are tied to this floor.
        mSpecificationsView.setOnTouchListener(new SpecificationsTouchListener(this, detector));
        int layoutId = R.layout.lib_pd_floor_3c_specification_item;
        // Under ABTest800 the items use an alternative layout, and the title is centred with 18dp
        // left and 5dp right margins, fake-bold and 13sp.
        if (mProduct != null && mProduct.isABTest800()) {
            layoutId = R.layout.lib_pd_floor_3c_specification_item_b;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin = ProductDetailUtils.dip2px(18.0F);
            layoutParams.rightMargin = ProductDetailUtils.dip2px(5.0F);
            mSpecialficationsTitleTv.setLayoutParams(layoutParams);
            mSpecialficationsTitleTv.getPaint().setFakeBoldText(true);
            mSpecialficationsTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_1D1E1E));
            mSpecialficationsTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        SpecificationsAdapter floorAdapter = new SpecificationsAdapter(this, mContext, m3CEntity.CccKernel, layoutId);
        mSpecificationsView.setAdapter(floorAdapter);
        // Removing earlier scroll listeners keeps repeated showData calls from stacking one
        // listener per call.
        mSpecificationsView.clearOnScrollListeners();
        mSpecificationsView.addOnScrollListener(new SpecificationsScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        // The layer view is built on the first tap and reused after that.
        if (mLayerView == null) {
            mLayerView = showLayer();
        }
        PDHelper.onClick("Productdetail_ParameterFloor", getAllParamJoint(), "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        com.jd.lib.productdetail.core.event.ActionEvent eventData = new com.jd.lib.productdetail.core.event.ActionEvent("action_event_layer_3c_specifications", mLayerView);
        EventBusHelper.getEventBus().post(eventData);
    }

    /**
     * 用“_”拼接所有参数名，用于点击埋点
     */
    @NonNull
    final String getAllParamJoint() {
        // Example: items named "CPU", null and "RAM" build "CPU_RAM_", which becomes "CPU_RAM"
        // after the trim. A missing entity or item list gives an empty string.
        StringBuilder param = new StringBuilder();
        if (m3CEntity != null && m3CEntity.CccKernel != null) {
            for (Specification3cItemEntity item : m3CEntity.CccKernel) {
                if (item != null) {
                    param.append(item.paramName).append("_");
                }
            }
            //删除最后1个“_”,如果存在的话
            if (param.length() > 0) {
                param.deleteCharAt(param.length() - 1);

            }
        }
        return param.toString();
    }

    private View showLayer() {
        RecyclerView recycleView = new RecyclerView(mContext);
        // The layer has a white background and a vertical layout, and its item layout switches for
        // ABTest800 just as the row's does.
        recycleView.setBackgroundColor(mContext.getResources().getColor(R.color.pd_white));
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        int layoutId = R.layout.lib_pd_specifications_layer_item;
        if (mProduct != null && mProduct.isABTest800()) {
            layoutId = R.layout.lib_pd_specifications_layer_item_b;
        }
        // Kept in a field so showData can later update the layer's items.
        layerAdapter = new SpecificationsLayerAdapter(this, mContext, m3CEntity.CccKernel, layoutId);
        recycleView.setAdapter(layerAdapter);
        return recycleView;
    }
}
