/*
 * Product detail floor that shows an accessory list in a horizontal pull-to-see-more RecyclerView.
 * onCreatedView records the layout, initView looks up the title row, the two text views and the
 * seek-more view, and showData ignores its template argument and binds from
 * mProduct.mPdAccessoryInfo instead. When that info is null or not effective the floor hides
 * itself; otherwise it builds a new adapter and attaches click and refresh listeners that each get
 * this floor. onDestroyView drops the view and adapter references.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.accessory.PDAccessoryEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.views.PullToSeekMoreHorizontalRecyclerView;
import com.jd.lib.productdetail.presenter.adapter.AccessoryRecyclerAdapter;

public class PDAccessoryFloor extends PDBaseFloor {

    LinearLayout titleLayout;
    private TextView titleTv;
    private TextView moreTv;
    PullToSeekMoreHorizontalRecyclerView seekMoreView;
    private RecyclerView.ItemDecoration mDecoration;

    private AccessoryRecyclerAdapter adapter;

    int space;

    public PDAccessoryFloor(Context context, PDFloorData PDFloorVo, String tag, ViewGroup pRootView) {
        super(context, PDFloorVo, tag, pRootView);

        space = context.getResources().getDimensionPixelSize(R.dimen.pd_space_width_5);
        // A single decoration instance is kept so every bind can remove and re-add the same
        // object.
        mDecoration = new AccessoryDecoration(this);
    }

    @Override
    public void showData(FloorTemplate template) {
        bindData2View();
    }

    private void bindData2View() {
        PDAccessoryEntity mAccessoryInfo = mProduct.mPdAccessoryInfo;

        if (mAccessoryInfo != null && mAccessoryInfo.isEffective()) {
            titleTv.setText(mAccessoryInfo.title);
            moreTv.setText(mAccessoryInfo.more);
            // PULL_FROM_END allows the pull gesture only at the trailing end of the list.
            seekMoreView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            RecyclerView mRecyclerView = (RecyclerView) seekMoreView.getRefreshableView();
            // Removing before adding keeps a repeated bind from registering the decoration twice
            // on the same RecyclerView.
            mRecyclerView.removeItemDecoration(mDecoration);
            mRecyclerView.addItemDecoration(mDecoration);
            // A fresh adapter is built on each bind from effectiveCatList and slide plus the
            // product's sku id, sku tag and shop id.
            adapter = new AccessoryRecyclerAdapter(mContext, mAccessoryInfo.effectiveCatList, mAccessoryInfo.slide, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            mRecyclerView.setAdapter(adapter);
            titleLayout.setOnClickListener(new AccessoryTitleClickListener(this, mAccessoryInfo));
            seekMoreView.setOnRefreshListener(new AccessoryRefreshListener(this));
        } else {
            // Null or ineffective accessory info hides the whole floor.
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        adapter = null;
        titleLayout = null;
        titleTv = null;
        moreTv = null;
        seekMoreView = null;
    }


    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_accessory;
    }

    @Override
    protected void initView() {
        titleLayout = (LinearLayout) findViewById(R.id.lib_pd_accessory_title);
        titleTv = (TextView) findViewById(R.id.lib_pd_accessory_name);
        moreTv = (TextView) findViewById(R.id.lib_pd_accessory_more);
        seekMoreView = (PullToSeekMoreHorizontalRecyclerView) findViewById(R.id.lib_pd_accessory_seekmore_view);
    }


}
