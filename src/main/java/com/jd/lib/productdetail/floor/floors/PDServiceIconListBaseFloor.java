/*
 * Shows a product's service icons as a floor on the detail page, and opens a service layer when
 * the floor is tapped. showData reads the product's service info and hides the floor if there is
 * no info or the final icon list is empty; otherwise it hands the inline icons to the subclass's
 * showIconList. The layer view is built lazily on the first click by showLayerService and then
 * reused. Its title and list are refreshed on later showData calls only while the adapter exists.
 * Opening and closing the layer are both requested by posting ActionEvents on the shared event
 * bus.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.serviceIconList.PDServiceIconInfoEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.platform.lib.utils.InflateUtil;

public abstract class PDServiceIconListBaseFloor extends PDBaseFloor implements View.OnClickListener {

    /**
     * Set on each showData call; the layer methods read it without a null check, so they rely on
     * showData having passed its null and empty checks first.
     */
    protected PDServiceIconInfoEntity pdServiceIconInfoEntity;

    private ImageView mCenterIcon;
    private TextView mTitleView;
    private TextView mCenterIconText;
    private ListView mServiceListView;
    /**
     * Filled by subclasses; onClick drops its final character before reporting it.
     */
    protected StringBuilder servIconName;
    private View cancelView;
    private com.jd.lib.productdetail.presenter.adapter.n serviceIconAdapter;
    /**
     * The layer view is created once by the first click and reused, so later clicks post the same
     * view instance.
     */
    private View mLayerView;

    public PDServiceIconListBaseFloor(Context context, PDFloorData floorData, String layerType, ViewGroup viewGroup) {
        super(context, floorData, layerType, viewGroup);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    protected void initView() {
        // The whole floor opens the layer; subclasses must call this for onClick to ever fire.
        mRootView.setOnClickListener(this);
    }

    @Override
    public void showData(FloorTemplate template) {

        pdServiceIconInfoEntity = this.mProduct.mServiceInfo;
        // A null entity, a null list and an empty list are treated alike: the floor is hidden and
        // nothing else runs.
        if (pdServiceIconInfoEntity == null || pdServiceIconInfoEntity.mFinalIconList == null || pdServiceIconInfoEntity.mFinalIconList.isEmpty()) {
            hideFloor();
            return;
        }
        showIconList();//abstract method is implemented in child classes

        // The adapter exists only after the layer has been built by a click, and is cleared by
        // onDestroyView. Before that there are no layer views to fill.
        if(serviceIconAdapter != null){
            showLayerData();
        }
    }

    protected void onDestroyView() {
        mCenterIcon = null;
        mTitleView = null;
        mServiceListView = null;
        serviceIconAdapter = null;
    }

    protected abstract void showIconList();

    /**
     * 渲染服务层数据：标题、图标、列表
     */
    private void showLayerData(){
        // A non-empty titleImage takes precedence, so titleText is ignored whenever an image URL
        // is present.
        if (!TextUtils.isEmpty(pdServiceIconInfoEntity.titleImage)) {
            showTitleImage();
        } else {
            showTitleText();
        }

        //列表
        if(serviceIconAdapter != null){
            serviceIconAdapter.a(pdServiceIconInfoEntity.mFinalIconList);
        }
    }

    /**
     * 服务浮层中，标题显示图片
     */
    final void showTitleImage() {
        // These three views are assigned only in showLayerService, so this must not run before the
        // layer is built.
        mCenterIcon.setVisibility(View.VISIBLE);
        mTitleView.setVisibility(View.GONE);
        mCenterIconText.setVisibility(View.GONE);
        // The guide text appears only when trustworthy exists and both guideText and guideJumpUrl
        // are non-empty; otherwise it stays hidden as set just above.
        if (pdServiceIconInfoEntity.trustworthy != null && !TextUtils.isEmpty(pdServiceIconInfoEntity.trustworthy.guideText) && !TextUtils.isEmpty(pdServiceIconInfoEntity.trustworthy.guideJumpUrl)) {
            mCenterIconText.setVisibility(View.VISIBLE);
            mCenterIconText.setText(pdServiceIconInfoEntity.trustworthy.guideText);
            mCenterIconText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        JDDisplayImageOptions displayOptions = JDDisplayImageOptions.createSimple();
        // The default shop logo covers both the loading state and a failed load of the title
        // image.
        displayOptions.resetViewBeforeLoading(false);
        displayOptions.showImageOnLoading(R.drawable.lib_pd_shop_default_logo);
        displayOptions.showImageOnFail(R.drawable.lib_pd_shop_default_logo);
        JDImageUtils.displayImage(pdServiceIconInfoEntity.titleImage, mCenterIcon, displayOptions, false);
    }

    /**
     * 服务浮层中，标题显示文案
     */

    final void showTitleText() {
        mCenterIcon.setVisibility(View.GONE);
        mCenterIconText.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(pdServiceIconInfoEntity.titleText)) {
            mTitleView.setText(pdServiceIconInfoEntity.titleText);
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    protected View showLayerService() {
        // Inflated with no parent; the caller receives the view through the posted event and
        // decides where it is attached.
        View serviceView = InflateUtil.inflate(mContext, R.layout.lib_pd_service_layer, null);
        cancelView = serviceView.findViewById(R.id.lib_pd_dialog_cancel);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                com.jd.lib.productdetail.core.utils.EventBusHelper.getEventBus()
                        .post(new com.jd.lib.productdetail.core.event.ActionEvent("action_event_hide_layer_service", null));
            }
        });

        mCenterIcon = (SimpleDraweeView) serviceView.findViewById(R.id.pd_service_title_icon);
        mTitleView = (TextView) serviceView.findViewById(R.id.pd_service_title_text);
        mCenterIconText = (TextView) serviceView.findViewById(R.id.pd_service_title_icon_below_text);
        mServiceListView = (ListView) serviceView.findViewById(R.id.lib_pd_services_list);
        mServiceListView.setVerticalScrollBarEnabled(false);

        //populate data
        serviceIconAdapter = new com.jd.lib.productdetail.presenter.adapter.n(mContext);
        // The adapter receives the whole product here; the icon list itself is passed later by
        // showLayerData.
        serviceIconAdapter.a(mProduct);
        mServiceListView.setAdapter(serviceIconAdapter);
        mServiceListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Starts at 0 so an IDLE state before any onScroll callback still acts on the first
            // row.
            private int mItemIndex = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 滚动停止，显示图片

                        // 因得到的是第一个可见元素，所以mItemIndex+1
                        // mItemIndex初值为0，防止初始显示时忽略第一个
                        if (mItemIndex + 1 < serviceIconAdapter.getCount())
                            serviceIconAdapter.a(mItemIndex);

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // 滚动中，取消加载
                        serviceIconAdapter.b();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                mItemIndex = firstVisibleItem;

                // When the first visible row is the last row (index count-1), a is called with
                // count, one past the final index.
                if (mItemIndex == serviceIconAdapter.getCount() - 1) {
                    serviceIconAdapter.a(mItemIndex + 1);
                    // 到达底部，重新加载图片
                }

            }
        });
        // Fills the title and list immediately, so the first opening shows data without waiting
        // for another showData.
        showLayerData();
        return serviceView;
    }

    @Override
    public void onClick(View view) {
        // Only the first click inflates the layer.
        if(mLayerView == null){
            mLayerView = showLayerService();
        }
        com.jd.lib.productdetail.core.utils.EventBusHelper.getEventBus()
                .post(new com.jd.lib.productdetail.core.event.ActionEvent("action_event_layer_service", mLayerView));
        com.jd.lib.productdetail.core.utils.ProductDetailUtils.onClick("Productdetail_Service",
                servIconName != null && servIconName.length() > 0 ? servIconName.toString().substring(0, servIconName.length() - 1) : "-100",
                "com.jd.lib.productdetail.ProductDetailActivity",
                mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
    }
}
