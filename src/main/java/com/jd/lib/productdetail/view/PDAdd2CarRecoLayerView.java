package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
    List<PDAdd2CarRecoItemEntity> mRecommendData;

    public PDAdd2CarRecoLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View mCancelView;
    private View mReturnView;
    private View mGo2CarView;

    /**
     * The layout (lib_pd_add2car_recommend) is this view alone, so the layer builds its parts:
     * title with close, the six-item pager with its indicator, an empty tip, a loading cover and
     * the "继续购物" / "去购物车结算" buttons.
     */
    @Override
    protected void initView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        RelativeLayout title = new RelativeLayout(getContext());
        TextView titleText = text(15, "#262626");
        titleText.setText("加入购物车成功");
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        title.addView(titleText, titleParams);
        TextView cancel = text(20, "#8C8C8C");
        cancel.setText("×");
        cancel.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(dp(44), LayoutParams.MATCH_PARENT);
        cancelParams.addRule(ALIGN_PARENT_RIGHT);
        title.addView(cancel, cancelParams);
        mCancelView = cancel;
        content.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        FrameLayout body = new FrameLayout(getContext());
        LinearLayout recommend = new LinearLayout(getContext());
        recommend.setOrientation(LinearLayout.VERTICAL);
        mViewPager = new ViewPager(getContext());
        recommend.addView(mViewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mIndicator = new CircleIndicator(getContext());
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16));
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        recommend.addView(mIndicator, indicatorParams);
        mRecommendLayout = recommend;
        body.addView(recommend, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView empty = text(14, "#8C8C8C");
        empty.setGravity(Gravity.CENTER);
        empty.setText(getContext().getString(R.string.lib_pd_add2car_reco_empty_tip1) + "\n"
                + getContext().getString(R.string.lib_pd_add2car_reco_empty_tip2));
        empty.setVisibility(GONE);
        mEmptyView = empty;
        body.addView(empty, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView = new FrameLayout(getContext());
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        mLoadingView.addView(new ProgressBar(getContext()), progressParams);
        mLoadingView.setVisibility(GONE);
        body.addView(mLoadingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(300)));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView back = text(15, "#262626");
        back.setGravity(Gravity.CENTER);
        back.setText(R.string.lib_pd_add2car_reco_btn_left);
        back.setBackgroundColor(Color.parseColor("#F2F2F2"));
        buttons.addView(back, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mReturnView = back;
        TextView go2car = text(15, "#FFFFFF");
        go2car.setGravity(Gravity.CENTER);
        go2car.setText(R.string.lib_pd_add2car_reco_btn_right);
        go2car.setBackgroundColor(Color.parseColor("#F2270C"));
        buttons.addView(go2car, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mGo2CarView = go2car;
        content.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mViewPager.addOnPageChangeListener(new Add2CarRecoPageListener(this));
        mCancelView.setOnClickListener(this);
        mReturnView.setOnClickListener(this);
        mGo2CarView.setOnClickListener(this);
    }

    private TextView text(int sp, String color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 显示加载并请求推荐
     */
    public void initData() {
        mLoadingView.setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
        mRecommendLayout.setVisibility(GONE);
        mExpoDataStore = ExpoDataStore.createExpoDataStore("ProductRecom_RecomSkuExpo", ProductDetailUtils.getPageId("com.jd.lib.productdetail.ProductDetailActivity"), mProduct.skuId);
        mExpoDataStore.setExpoNum(500);
        mExpoDataStore.setFilterRepeat(true);
        AddRecommendProtocol protocol = new AddRecommendProtocol(mProduct.mManageKey, (byte) 1);
        protocol.setSkuId(mProduct.skuId);
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).addHttpGroupWithNPSSetting(protocol.getHttpSetting());
        }
    }

    public void bindData2View(PDAdd2CarRecoEntity entity) {
        mLoadingView.setVisibility(GONE);
        mRecommendData = entity == null ? null : entity.wareInfoList;
        if (mRecommendData == null || mRecommendData.isEmpty()) {
            mEmptyView.setVisibility(VISIBLE);
            mRecommendLayout.setVisibility(GONE);
            return;
        }
        mEmptyView.setVisibility(GONE);
        mRecommendLayout.setVisibility(VISIBLE);
        if (mPagerAdapter == null) {
            mPagerAdapter = new Add2CarRecoPagerAdapter(mContext, mProduct);
        }
        mPagerAdapter.setItems(mRecommendData);
        mViewPager.setAdapter(mPagerAdapter);
        int pages = mPagerAdapter.getCount() - 2;
        mIndicator.initData(pages, 0);
        mIndicator.setVisibility(pages > 1 ? VISIBLE : GONE);
        // Slot 1 is the first real page; slot 0 is the wrap copy of the last one.
        mViewPager.setCurrentItem(pages > 0 ? 1 : 0, false);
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
        if (mPagerAdapter == null) {
            return;
        }
        int pages = mPagerAdapter.getCount() - 2;
        if (pages <= 0) {
            return;
        }
        int real;
        if (position == 0) {
            real = pages - 1;
            mViewPager.post(new Add2CarRecoJumpTask(mViewPager, pages));
        } else if (position == pages + 1) {
            real = 0;
            mViewPager.post(new Add2CarRecoJumpTask(mViewPager, 1));
        } else {
            real = position - 1;
        }
        mIndicator.setCurrentPage(real);
    }

    public void reportExpoData() {
        if (mExpoDataStore != null) {
            mExpoDataStore.sendExpoMta(mContext, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mCancelView || v == mReturnView) {
            EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_add2car_recommend", mManagerKey));
            ProductDetailUtils.onClick(v == mCancelView ? "ProductRecom_LayerCloseButton" : "ProductRecom_ContinueShopping",
                    null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
        } else if (v == mGo2CarView) {
            DeepLinkCommonHelper.startShoppingCartActivity(mContext, null, true);
            ProductDetailUtils.onClick("ProductRecom_GotoShoppingcart", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
        }
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
        mPagerAdapter = null;
    }
}
