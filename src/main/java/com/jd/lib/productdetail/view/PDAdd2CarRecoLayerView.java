/*
 * Add-to-cart recommendation layer. initData shows the loading cover and queues the request;
 * bindData2View takes the result and fills a looping ViewPager. bindData2View uses the
 * ExpoDataStore created in initData, so initData must run first. The adapter count includes one
 * wrap copy at each end: real pages number count minus 2 and sit at slots 1 to pages.
 * onPageSelected posts a jump from a copy to its real twin. Close and continue post a dismiss
 * event, the cart button opens the shopping cart, and each click is logged.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoEntity;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoItemEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.protocol.AddRecommendProtocol;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.CircleIndicator;
import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import com.jd.lib.productdetail.presenter.adapter.Add2CarRecoPagerAdapter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.recommend.ExpoDataStore;

import java.util.List;

/**
 * 加购成功后的推荐浮层（普通版）：每页6个推荐商品，可左右循环翻页；底部“继续购物”“去购物车”
 */
public class PDAdd2CarRecoLayerView extends PDBaseRelativeView implements View.OnClickListener {

    private FrameLayout mLoadingView;
    private View mEmptyView;
    private View mRecommendLayout;
    private ViewPager mViewPager;
    private CircleIndicator mIndicator;
    private Add2CarRecoPagerAdapter mPagerAdapter;
    private ExpoDataStore mExpoDataStore;
    /**
     * The latest bound list; null after an empty or null result.
     */
    List<PDAdd2CarRecoItemEntity> mRecommendData;

    public PDAdd2CarRecoLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View mCancelView;
    private View mReturnView;
    private View mGo2CarView;

    /**
     * The layout (lib_pd_add2car_recommend) holds the title with close, the six-item pager with its
     * indicator, an empty tip, a loading cover and the "继续购物" / "去购物车结算" buttons.
     */
    @Override
    protected void initView() {
        mCancelView = findViewById(R.id.detail_add2car_recommend_cancel);
        mRecommendLayout = findViewById(R.id.detail_add2car_recommend_layout);
        mViewPager = (ViewPager) findViewById(R.id.detail_add2car_recommend_viewpager);
        mIndicator = (CircleIndicator) findViewById(R.id.detail_add2car_recommend_indicator);
        TextView empty = (TextView) findViewById(R.id.detail_add2car_recommend_empty);
        empty.setText(getContext().getString(R.string.lib_pd_add2car_reco_empty_tip1) + "\n"
                + getContext().getString(R.string.lib_pd_add2car_reco_empty_tip2));
        mEmptyView = empty;
        mLoadingView = (FrameLayout) findViewById(R.id.pd_add2car_recommend_loading_layout);
        mReturnView = findViewById(R.id.detail_add2car_recommend_return);
        mGo2CarView = findViewById(R.id.detail_add2car_recommend_go2car);
        // Page changes reach onPageSelected through this listener, which keeps the indicator and
        // the wrap jumps in step.
        mViewPager.addOnPageChangeListener(new Add2CarRecoPageListener(this));
        mCancelView.setOnClickListener(this);
        mReturnView.setOnClickListener(this);
        mGo2CarView.setOnClickListener(this);
    }

    /**
     * 显示加载并请求推荐
     */
    public void initData() {
        mLoadingView.setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
        mRecommendLayout.setVisibility(GONE);
        // A new store is made on every initData call, replacing exposures gathered before;
        // bindData2View writes into it without a null check.
        mExpoDataStore = ExpoDataStore.createExpoDataStore("ProductRecom_RecomSkuExpo", ProductDetailUtils.getPageId("com.jd.lib.productdetail.ProductDetailActivity"), mProduct.skuId);
        mExpoDataStore.setExpoNum(500);
        mExpoDataStore.setFilterRepeat(true);
        AddRecommendProtocol protocol = new AddRecommendProtocol(mProduct.mManageKey, (byte) 1);
        protocol.setSkuId(mProduct.skuId);
        // The request is queued only through a BaseActivity host's HTTP group.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).addHttpGroupWithNPSSetting(protocol.getHttpSetting());
        }
    }

    public void bindData2View(PDAdd2CarRecoEntity entity) {
        mLoadingView.setVisibility(GONE);
        // A null entity and an empty list both end in the empty tip, with the pager hidden.
        mRecommendData = entity == null ? null : entity.wareInfoList;
        if (mRecommendData == null || mRecommendData.isEmpty()) {
            mEmptyView.setVisibility(VISIBLE);
            mRecommendLayout.setVisibility(GONE);
            return;
        }
        mEmptyView.setVisibility(GONE);
        mRecommendLayout.setVisibility(VISIBLE);
        // The adapter is reused across binds; only its items are replaced.
        if (mPagerAdapter == null) {
            mPagerAdapter = new Add2CarRecoPagerAdapter(mContext, mProduct);
        }
        mPagerAdapter.setItems(mRecommendData);
        mViewPager.setAdapter(mPagerAdapter);
        // Adapter count minus the two wrap copies; for example, a count of 5 gives 3 real pages at
        // slots 1 to 3.
        int pages = mPagerAdapter.getCount() - 2;
        mIndicator.initData(pages, 0);
        // Dots appear only when there is more than one real page to swipe through.
        mIndicator.setVisibility(pages > 1 ? VISIBLE : GONE);
        // Slot 1 is the first real page; slot 0 is the wrap copy of the last one.
        mViewPager.setCurrentItem(pages > 0 ? 1 : 0, false);
        // Every non-null item is recorded for exposure, not only the items on the visible page.
        for (PDAdd2CarRecoItemEntity item : mRecommendData) {
            if (item != null) {
                mExpoDataStore.putExpoData(item.exposureSourceValue);
            }
        }
    }

    /**
     * 翻到首尾的循环页时跳回对应的真实页
     */
    void onPageSelected(int position) {
        // Selections arriving before the first bind, or after onDestoryView drops the adapter, are
        // ignored.
        if (mPagerAdapter == null) {
            return;
        }
        int pages = mPagerAdapter.getCount() - 2;
        if (pages <= 0) {
            return;
        }
        int real;
        // Example with 3 real pages (count 5): slot 0 copies page 2, so the dot shows 2 and the
        // pager jumps to slot 3. Slot 4 copies page 0, so the dot shows 0 and the pager jumps to
        // slot 1. Slot 2 shows page 1 directly.
        if (position == 0) {
            real = pages - 1;
            // The jump is posted, so it runs after this listener call returns rather than inside
            // the selection callback.
            mViewPager.post(new Add2CarRecoJumpTask(mViewPager, pages));
        } else if (position == pages + 1) {
            real = 0;
            mViewPager.post(new Add2CarRecoJumpTask(mViewPager, 1));
        } else {
            real = position - 1;
        }
        mIndicator.setCurrentPage(real);
    }

    /**
     * Does nothing until initData has created the store.
     */
    public void reportExpoData() {
        if (mExpoDataStore != null) {
            mExpoDataStore.sendExpoMta(mContext, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Close and continue share one path: a dismiss event for this layer keyed by mManagerKey,
        // logged under different click ids.
        if (v == mCancelView || v == mReturnView) {
            EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_add2car_recommend", mManagerKey));
            ProductDetailUtils.onClick(v == mCancelView ? "ProductRecom_LayerCloseButton" : "ProductRecom_ContinueShopping",
                    null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
        } else if (v == mGo2CarView) {
            // Going to the cart opens the cart without posting the dismiss event.
            DeepLinkCommonHelper.startShoppingCartActivity(mContext, null, true);
            ProductDetailUtils.onClick("ProductRecom_GotoShoppingcart", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
        }
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // The adapter is detached and dropped, so a later bind builds a fresh one.
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
        mPagerAdapter = null;
    }
}
