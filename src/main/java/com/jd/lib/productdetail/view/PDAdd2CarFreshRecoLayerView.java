/*
 * Shows a layer of recommended items inside a bottom dialog and switches it between a loading
 * spinner, an empty state and a grid of items. initData shows the spinner, creates the exposure
 * store and hands the recommendation request to the hosting activity. bindData2View later takes
 * the reply, hides the spinner and fills either the empty view or the grid. The dialog's left and
 * right buttons come from this view. The close icon and the left button post the same dismiss
 * event on the event bus, and each click is logged against the current product's sku.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoEntity;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoItemEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.protocol.AddRecommendProtocol;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import com.jd.lib.productdetail.presenter.adapter.Add2CarRecoAdapter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.recommend.ExpoDataStore;
import com.weltetia.common.unification.jdbottomdialogview.IJDBottomDialogView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

import java.util.List;

public class PDAdd2CarFreshRecoLayerView extends PDBaseRelativeView implements View.OnClickListener, IJDBottomDialogView {

    private FrameLayout mLoadingView;

    private ImageView mCancelView;

    private View mEmptyView;
    private TextView mEmptyTextLarge;
    private TextView mEmptyTextSmall;
    private ImageView mEmptyImg;
    private Button mEmptyBtn;

    private LinearLayout mRecommendContent;
    private GridView mRecommendGrid;

    /**
     * Last list bound to the grid. It is only assigned when a non-empty list arrives, and the
     * right button reads it to decide whether to dismiss first.
     */
    List<PDAdd2CarRecoItemEntity> mRecommendData;
    private Add2CarRecoAdapter mGridAdapter;

    /**
     * Collects exposure records for the grid items. It is created in initData and handed to the
     * adapter the first time one is built.
     */
    private ExpoDataStore mExpoDataStore;

    private boolean isFirstIn = true;

    public PDAdd2CarFreshRecoLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        mLoadingView = findViewById(R.id.pd_add2car_fresh_recommend_loading_layout);

        // The cancel icon is the only view whose clicks are routed to this class's onClick.
        mCancelView = (SimpleDraweeView) findViewById(R.id.detail_add2car_fresh_recommend_cancel);
        mCancelView.setOnClickListener(this);

        mEmptyView = (View)findViewById(R.id.detail_add2car_fresh_recommend_empty);

        //找控件时，用mEmptyView.findViewById(int)
        mEmptyTextLarge = mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        mEmptyTextSmall = mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        mEmptyImg = (SimpleDraweeView) mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_image);
        mEmptyBtn = mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_button);
        // The empty state's button is hidden once here, and nothing in this class shows it again.
        mEmptyBtn.setVisibility(View.GONE);

        mRecommendContent = findViewById(R.id.detail_add2car_fresh_recommend_content);
        mRecommendGrid = findViewById(R.id.detail_add2car_fresh_recommend_gridview);
    }


    public void initData() {
        // The spinner stays visible until bindData2View hides it.
        mLoadingView.setVisibility(VISIBLE);

        // This must run before the first bindData2View, because the adapter is built with whatever
        // store this field holds at that moment.
        mExpoDataStore = ExpoDataStore.createExpoDataStore("ProductRecom_RecomSkuExpo", ProductDetailUtils.getPageId("com.jd.lib.productdetail.ProductDetailActivity"), mProduct.skuId);
        mExpoDataStore.setExpoNum(500);
        mExpoDataStore.setFilterRepeat(true);

        AddRecommendProtocol addRecommendProtocol = new AddRecommendProtocol(mProduct.mManageKey, (byte) 0);
        addRecommendProtocol.setSkuId(mProduct.skuId);
        // Only a BaseActivity context receives the request's HTTP setting; with any other context
        // the request is not handed anywhere.
        if (mContext instanceof BaseActivity) {
            BaseActivity detailActivity = (BaseActivity) mContext;
            detailActivity.addHttpGroupWithNPSSetting(addRecommendProtocol.getHttpSetting());
        }
    }

    public void bindData2View(PDAdd2CarRecoEntity entity){
        isFirstIn = true;

        List<PDAdd2CarRecoItemEntity> recommendList = entity.wareInfoList;

        // The spinner is hidden on both branches, empty or not.
        mLoadingView.setVisibility(GONE);

        // A null or empty list shows the empty view. A non-empty errorMsg or subErrorMsg from the
        // reply replaces the default tip strings, and a non-empty errorImgUrl replaces the bundled
        // image.
        if (recommendList == null || recommendList.isEmpty()) {
            mEmptyView.setVisibility(VISIBLE);
            mRecommendContent.setVisibility(GONE);

            mEmptyTextLarge.setText(TextUtils.isEmpty(entity.errorMsg) ? getResources().getString(R.string.lib_pd_add2car_reco_empty_tip1) : entity.errorMsg);
            mEmptyTextSmall.setText(TextUtils.isEmpty(entity.subErrorMsg) ? getResources().getString(R.string.lib_pd_add2car_reco_empty_tip2) : entity.subErrorMsg);

            if (!TextUtils.isEmpty(entity.errorImgUrl)) {
                JDImageUtils.displayImage(entity.errorImgUrl, mEmptyImg, null, true);
            } else {
                mEmptyImg.setImageResource(com.weltetia.common.R.drawable.y_04);//设置默认图片
            }
            // Returning early leaves mRecommendData and the grid's current adapter as they were.
            return;
        }

        mEmptyView.setVisibility(GONE);
        mRecommendContent.setVisibility(VISIBLE);

        mRecommendData = recommendList;

        // The adapter is built once and reused across binds, so later calls only swap its items.
        // It keeps the product and exposure store it received at creation.
        if (mGridAdapter == null) {
            mGridAdapter = new Add2CarRecoAdapter(mContext, mProduct, mExpoDataStore);
        }
        mGridAdapter.setItems(recommendList);
        mRecommendGrid.setAdapter(mGridAdapter);
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // After this, getContentListView returns null, so its callers must handle that.
        if (mRecommendGrid != null) {
            mRecommendGrid.setAdapter(null);
        }
        mRecommendGrid = null;
    }

    public void reportExpoData() {
        if (mExpoDataStore != null) {
            if (Log.D) {
                Log.d("PDAdd2CarRecoLayerView", "reportExpoData");
            }
            // Sends the collected exposure data. Nothing is sent until initData has created the
            // store.
            mExpoDataStore.sendExpoMta(mContext, true);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The type stays empty for any view other than the cancel icon, and the tracking call
        // below still runs with that empty type.
        String clickType = "";
        if (R.id.detail_add2car_fresh_recommend_cancel == viewId) {
            // 派发广播事件, 主Activity收到后关闭dialog
            PDEvent event = new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_add2car_fresh_recommend", mManagerKey);
            EventBusHelper.getEventBus().post(event);
            clickType = "ProductRecom_LayerCloseButton";
        }
        ProductDetailUtils.onClick(clickType, null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
    }

    public GridView getContentListView() {
        return mRecommendGrid;
    }

    @Override
    public String getBottomLeftBtText() {
        return mContext.getString(R.string.lib_pd_add2car_reco_btn_left);
    }

    @Override
    public View.OnClickListener getBottomLeftBtClickListener() {
        // A new listener is built on each call. It dismisses the layer and records a
        // continue-shopping click.
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 派发广播事件, 主Activity收到后关闭dialog
                PDEvent event = new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_add2car_fresh_recommend", mManagerKey);
                EventBusHelper.getEventBus().post(event);
                ProductDetailUtils.onClick("ProductRecom_ContinueShopping", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
            }
        };
    }

    @Override
    public String getBottomRightBtText() {
        return mContext.getString(R.string.lib_pd_add2car_reco_btn_right);
    }

    @Override
    public View.OnClickListener getBottomRightBtClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss event is posted only when no recommendations were bound. In both
                // cases the cart screen is opened and the click is recorded.
                if (mRecommendData == null || mRecommendData.isEmpty()) {
                    // 派发广播事件, 主Activity收到后关闭dialog
                    PDEvent event = new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_add2car_fresh_recommend", mManagerKey);
                    EventBusHelper.getEventBus().post(event);
                }
                DeepLinkCommonHelper.startShoppingCartActivity(mContext, null, true);
                ProductDetailUtils.onClick("ProductRecom_GotoShoppingcart", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
            }
        };
    }
}
