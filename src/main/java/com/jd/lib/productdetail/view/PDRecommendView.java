/*
 * Shows recommended products in a paged carousel of six per page, with tabs for the like, rank and
 * accessory lists, dot indicators and a "more" link. bindData2View picks the first non-empty list
 * in that order, builds the tabs and dots, gives the list to RecommendPagerAdapter and parks the
 * pager on item 1. A tab click swaps the list in the same adapter. onPageSelected maps pager items
 * to real pages and, after 400 ms, jumps from either end item to its mirror so paging wraps
 * around. isVisibility, fed the host's scroll offset, drives exposure recording: one type event
 * per bind, plus per-page SKU entries collected in an ExpoDataStore that reportExpoData sends.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.PDMtaUtils;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.presenter.adapter.RecommendPagerAdapter;
import com.weltetia.common.deeplinkhelper.DeepLinkMyStreetHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkRankHelper;
import com.weltetia.common.recommend.ExpoDataStore;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;
import java.util.Stack;

public class PDRecommendView extends PDBaseLinearView implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Values held in mMoreType; they pick which list is shown, the "more" text and where the
     * "more" link goes.
     */
    public static final int MORE_RECOMMEND_LIKE = 1;
    public static final int MORE_RECOMMEND_RANK = 2;
    public static final int MORE_RECOMMEND_ACCESSORY = 3;
    public static final int MORE_RECOMMEND_ADD2CAR = 4;


    /**
     * Paging is turned on or off through setCanScroll in initIndicator, depending on list size.
     */
    PDViewPager mRecommendPager;
    private LinearLayout mIndicatorLayout;
    private LinearLayout mTitleLayout;

    private TextView mRecommendMore;

    private TextView mRecommendLike;
    private TextView mRecommendRank;
    private TextView mRecommendAccessory;
    /**
     * Stays 0 until the first bind, and 0 matches no case, so recordLikeExpo and getRecommndMore
     * do nothing before then.
     */
    private int mMoreType = 0;

    /** 适配器 **/
    private RecommendPagerAdapter mPagerAdapter;
    private List<PDRecommendEntity> mRecommendListData;
    /**
     * Number of six-item pages, rounded up. initIndicator returns before updating it when the list
     * has six items or fewer, so it keeps its earlier value (0 at first).
     */
    private int mPageCount;
    /**
     * Pool of dot views taken off the indicator row, reused by getIndicator when the dots are
     * rebuilt.
     */
    private Stack<View> mIndicatorViews;
    /**
     * Last scroll offset given to isVisibility. bindRecommendData and onPageSelected reuse it to
     * recheck visibility without a new scroll.
     */
    private int mScrollY;

    /** 推荐商品曝光数据存储 **/
    private ExpoDataStore mExpoDataStore;
    /** 是否上报过曝光 **/
    private boolean isRecordExpo = false;
    /** 推荐商品是否已经上报过曝光 **/
    private boolean isRecomShowed = false;
    /**
     * Last real page seen by onPageSelected, so a wrap jump that lands on the same page does not
     * record exposure again.
     */
    private int lastPage = -1;
    /**
     * Set after a tab click that leaves mMoreType at LIKE. The next selection of page 0 clears it
     * instead of resetting exposure.
     */
    private boolean isClickLike = false;

    public PDRecommendView(Context context) {
        super(context);
    }

    public PDRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // The views come from the layout this view inflated. Offscreen limit 1 keeps one neighbour
        // page on each side alive.
        mRecommendPager = (PDViewPager) findViewById(R.id.detail_recommend_viewpager);
        mRecommendPager.addOnPageChangeListener(this);
        mRecommendPager.setOffscreenPageLimit(1);
        mIndicatorLayout = (LinearLayout) findViewById(R.id.detail_recommend_indicator);

        mTitleLayout = (LinearLayout) findViewById(R.id.detail_recommend_title_layout);

        mRecommendMore = (TextView) findViewById(R.id.pd_recommend_more);
        mRecommendMore.setOnClickListener(this);

        // Collects skuId/reqsig pairs under one event id and the product detail page id until
        // reportExpoData sends them.
        mExpoDataStore = ExpoDataStore.createExpoDataStpre("Productdetail_RecomSkuExpo", PDMtaUtils.getPageId(com.jd.lib.productdetail.ProductDetailActivity.class.getName()));
    }

    public ViewPager getViewPager() {
        return mRecommendPager;
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        mIndicatorLayout = null;
        mTitleLayout = null;
        if (mRecommendPager != null) {
            mRecommendPager.removeOnPageChangeListener(this);
            mRecommendPager.setAdapter(null);
        }
        mRecommendPager = null;
        mRecommendMore = null;

        if (mPagerAdapter != null) {
            mPagerAdapter.release();
            mPagerAdapter = null;
        }
        if (mIndicatorViews != null) {
            mIndicatorViews.clear();
        }
    }

    /**
     * Visible when the top edge or the bottom edge lies strictly inside (scrollY, scrollY +
     * screenHeight). E.g. screen 1920, scrollY 1000, top 2500: 2500 is inside (1000, 2920), so
     * true. When not visible, isRecomShowed is cleared so that the next visible pass records the
     * current page again.
     */
    public boolean isVisibility(int scrollY) {
        if (!isDestory) {
            mScrollY = scrollY;
            int top = getTop();
            int height = getHeight();
            int screenHeight = DPIUtil.getHeight();
            if ((top > scrollY && top < (screenHeight + scrollY))
                    || ((top + height) > scrollY && (top + height) < (screenHeight + scrollY))) {
                recordLikeExpo();
                return true;
            } else {
                isRecomShowed = false;
            }
        }
        return false;
    }

    /**
     * The type event is sent at most once per bind, because bindData2View clears isRecordExpo.
     * Only the LIKE type sends one. Page exposure follows whenever the current page has not been
     * recorded yet.
     */
    private void recordLikeExpo() {
        if (!isRecordExpo) {
            isRecordExpo = true;
            switch (mMoreType) {
                case MORE_RECOMMEND_LIKE:
                    if (Log.D) {
                        Log.d("PDRecommendView", "recordLikeExpo");
                    }
                    //喜欢曝光上报
                    PDMtaUtils.onClick("Productdetail_Like_Expo",
                            null,
                            ProductDetailActivity.class.getName(),
                            mProduct.skuId,
                            mProduct.getSkuTag(),
                            mProduct.getShopId());
                    break;
                case MORE_RECOMMEND_RANK:
                    break;
                case MORE_RECOMMEND_ACCESSORY:
                    break;
            }
        }

        if (!isRecomShowed) {
            forceRecordExpo();
        }
    }

    /**
     * Only the LIKE list is recorded. Entries curPage*6 through curPage*6+5 are stored, capped at
     * the list size. E.g. with 14 items, page 1 gives 6..11 and page 2 gives 12..13. Null entries
     * are skipped.
     */
    private void forceRecordExpo() {
        if (mRecommendPager == null) {
            return;
        }
        if (mMoreType == MORE_RECOMMEND_LIKE && mRecommendListData != null) {
            isRecomShowed = true;
            int pageIndex = mRecommendPager.getCurrentItem();
            // Pager item 1 is the first real page, so item p maps to page (p - 1) % mPageCount.
            // Item 0 repeats the last page, and an mPageCount of 0 gives page 0. E.g. with 3
            // pages, item 4 is page 0.
            int curPage = mPageCount == 0 ? 0 : pageIndex - 1 < 0 ? mPageCount - 1 : (pageIndex - 1) % mPageCount;
            if (Log.D) {
                Log.d("PDRecommendView", "curPage = " + curPage);
            }
            for (int i = curPage * 6; i < (curPage + 1) * 6 && i < mRecommendListData.size(); i++) {
                PDRecommendEntity entity = mRecommendListData.get(i);
                if (entity != null) {
                    if (Log.D) {
                        Log.d("PDRecommendView", "TITLE = " + entity.name);
                    }
                    mExpoDataStore.putExpoData(entity.skuId, entity.reqsig);
                }
            }
        }
    }

    /**
     * Fallback order is like, then rank, then accessory. E.g. like empty and rank with 4 items
     * gives the rank type. If all three are empty the whole view is hidden.
     */
    public void bindData2View() {
        isRecordExpo = false;
        mRecommendListData = mProduct.recommendList;
        int moreType = MORE_RECOMMEND_LIKE;
        if (mRecommendListData == null || mRecommendListData.isEmpty()) {
            mRecommendListData = mProduct.recommendRankList;
            moreType = MORE_RECOMMEND_RANK;
            if (mRecommendListData == null || mRecommendListData.isEmpty()) {
                mRecommendListData = mProduct.recommendAccaList;
                moreType = MORE_RECOMMEND_ACCESSORY;
            }
        }
        if (mRecommendListData != null && !mRecommendListData.isEmpty()) {
            setVisibility(VISIBLE);
            bindRecommendData(mRecommendListData, moreType);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * initIndicator reads mRecommendListData, so the caller must set it first. The adapter is
     * built once and reused. Its second argument is true only for rank.
     */
    private void bindRecommendData(List<PDRecommendEntity> recommendList, int moreType) {
        this.mMoreType = moreType;
        initTitle();
        initIndicator();

        if (mPagerAdapter == null) {
            mPagerAdapter = new RecommendPagerAdapter(mContext, mProduct);
        }
        mPagerAdapter.setData(recommendList, moreType == MORE_RECOMMEND_RANK, moreType);
        mRecommendPager.setAdapter(mPagerAdapter);
        // Jumps to item 1, the first real page, without animation.
        mRecommendPager.setCurrentItem(1, false);
        setMoreText(moreType);
        // Records exposure right away if the view is already on screen at the last known scroll.
        isVisibility(mScrollY);
    }

    /**
     * Also writes mMoreType, which is how tab clicks change the active type. An unknown type
     * leaves both the text and the type unchanged.
     */
    private void setMoreText(int type) {
        if (mRecommendMore == null) {
            return;
        }
        switch (type) {
            case MORE_RECOMMEND_LIKE:
                mRecommendMore.setText(getResources().getText(R.string.pd_recommend_more_love));
                mMoreType = MORE_RECOMMEND_LIKE;
                break;
            case MORE_RECOMMEND_RANK:
                mRecommendMore.setText(getResources().getText(R.string.pd_recommend_more_rank));
                mMoreType = MORE_RECOMMEND_RANK;
                break;
            case MORE_RECOMMEND_ACCESSORY:
                mRecommendMore.setText(getResources().getText(R.string.pd_recommend_more_accessory));
                mMoreType = MORE_RECOMMEND_ACCESSORY;
                break;
        }
    }

    /**
     * Builds one equal-weight tab per non-empty list. The rank and accessory tabs each send an
     * exposure event every time the titles are rebuilt.
     */
    private void initTitle() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.weight = 1;

        if (mTitleLayout != null) {
            mTitleLayout.removeAllViews();
        }
        if (mProduct.recommendList != null && !mProduct.recommendList.isEmpty()) {
            mRecommendLike = getTitleItemView(R.string.pd_recommend_love);
            mRecommendLike.setId(R.id.detail_recommend_like);
            mTitleLayout.addView(mRecommendLike,linearParams);
        }

        if (mProduct.recommendRankList != null && !mProduct.recommendRankList.isEmpty()) {
            mRecommendRank = getTitleItemView(R.string.pd_recommend_rank);
            mRecommendRank.setId(R.id.detail_recommend_rank);
            mTitleLayout.addView(mRecommendRank, linearParams);

            PDMtaUtils.onClick("Productdetail_Rank_Expo",
                    null,
                    ProductDetailActivity.class.getName(),
                    mProduct.skuId,
                    mProduct.getSkuTag(),
                    mProduct.getShopId());
        }

        if (mProduct.recommendAccaList != null && !mProduct.recommendAccaList.isEmpty()) {
            mRecommendAccessory = getTitleItemView(R.string.pd_recommend_accessory);
            mRecommendAccessory.setId(R.id.detail_recommend_accessory);
            mTitleLayout.addView(mRecommendAccessory, linearParams);

            PDMtaUtils.onClick("Productdetail_Accessory_Expo",
                    null,
                    ProductDetailActivity.class.getName(),
                    mProduct.skuId,
                    mProduct.getSkuTag(),
                    mProduct.getShopId());
        }

        // With several tabs the first one starts red as the selected tab. A single tab becomes a
        // left-aligned gray heading with no click listener. Either way its divider background is
        // cleared.
        TextView firstTitle = (TextView) mTitleLayout.getChildAt(0);
        if (firstTitle != null) {
            if (mTitleLayout.getChildCount() == 1) {
                firstTitle.setGravity(Gravity.LEFT);
                firstTitle.setTextColor(getResources().getColor(R.color.pd_gray));
                firstTitle.setOnClickListener(null);
            } else {
                firstTitle.setTextColor(getResources().getColor(R.color.pd_red));
            }
            firstTitle.setBackgroundResource(com.weltetia.common.R.color.transparent);
        }
    }

    /**
     * Each tab is gray, centred and has the divider background. Clicks go to onClick, and the
     * caller sets the id that onClick switches on.
     */
    private TextView getTitleItemView(int strId) {
        TextView item = new TextView(mContext);
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        item.setText(strId);
        item.setTextColor(getResources().getColor(R.color.pd_gray));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundResource(R.drawable.lib_pd_vertical_line);
        item.setOnClickListener(this);
        return item;
    }

    /**
     * 页面指示点
     */
    private void initIndicator() {
        int recommendSize = mRecommendListData.size();
        if (mIndicatorLayout != null) {
            if (mIndicatorViews == null) {
                mIndicatorViews = new Stack<View>();
            }
            for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
                View child = mIndicatorLayout.getChildAt(i);
                mIndicatorViews.push(child);
            }
            mIndicatorLayout.removeAllViews();
            mIndicatorLayout.setVisibility(recommendSize <= 6 ? GONE : VISIBLE);
        }
        if (recommendSize <= 6) {//大于6要滚动
            mRecommendPager.setCanScroll(false);
            return;
        }
        mRecommendPager.setCanScroll(true);
        // Ceiling division: 14 items gives 3 pages, 12 gives 2.
        mPageCount = recommendSize % 6 == 0 ? recommendSize / 6 : recommendSize / 6 + 1;
        for (int i = 0; i < mPageCount; i++) {
            View indicator = getIndicator();
            if (indicator == null) {
                indicator = new View(mContext);
                int padding = DPIUtil.dip2px(2f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtil.dip2px(5f), DPIUtil.dip2px(5f));
                params.leftMargin = params.rightMargin = padding;
                indicator.setLayoutParams(params);
            }
            if (i == 0) {
                indicator.setBackgroundResource(R.drawable.lib_pd_dog_red);
            } else {
                indicator.setBackgroundResource(R.drawable.lib_pd_dog_gray);
            }
            mIndicatorLayout.addView(indicator);
        }
    }

    /**
     * Returns null when the pool is empty, and the caller then creates and sizes a new dot.
     */
    private View getIndicator() {
        if (mIndicatorViews != null && !mIndicatorViews.isEmpty()) {
            return mIndicatorViews.pop();
        }
        return null;
    }

    /**
     * position is a real page index. Every dot gets fresh 5dp params with 2dp side margins, and
     * only the matching dot turns red.
     */
    private void updateIndicator(int position) {
        int count = mIndicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mIndicatorLayout.getChildAt(i);
            LinearLayout.LayoutParams params = null;
            if (i == position) {
                view.setBackgroundResource(R.drawable.lib_pd_dog_red);
                params = new LinearLayout.LayoutParams(DPIUtil.dip2px(5f), DPIUtil.dip2px(5f));
            } else {
                view.setBackgroundResource(R.drawable.lib_pd_dog_gray);
                params = new LinearLayout.LayoutParams(DPIUtil.dip2px(5f), DPIUtil.dip2px(5f));
            }
            int padding = DPIUtil.dip2px(2f);
            params.leftMargin = params.rightMargin = padding;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        mRecommendPager.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isDestory || mRecommendPager == null)
                    return;
                int lastIndex = mRecommendPager.getAdapter().getCount() - 1;
                if (position == 0) {
                    mRecommendPager.setCurrentItem(lastIndex - 1, false);
                } else if (position == lastIndex) {
                    mRecommendPager.setCurrentItem(1, false);
                }
            }
        }, 400);
        // With mPageCount 0 (six or fewer items), the dots and exposure are not updated here.
        if (mPageCount != 0) {
            int page = position - 1 < 0 ? mPageCount - 1 : (position - 1) % mPageCount;
            updateIndicator(page);
            if (page != lastPage) {
                lastPage = page;
                // When isClickLike is set and page 0 is selected, the flag is cleared and exposure
                // is not rechecked for this selection.
                if (isClickLike && page == 0) {
                    isClickLike = false;
                } else {
                    isRecomShowed = false;
                    isVisibility(mScrollY);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        boolean changeData = false;
        boolean fromRank = false;
        int id = v.getId();
        if (id == R.id.pd_recommend_more) {
            getRecommndMore();
        } else if (id == R.id.detail_recommend_like) {
            changeData = true;
            setMoreText(MORE_RECOMMEND_LIKE);
            refreshTitleView(true, false, false);
            mRecommendListData = mProduct.recommendList;
            PDMtaUtils.onClick("Productdetail_LikeTab",
                    null,
                    ProductDetailActivity.class.getName(),
                    mProduct.getSearchParam(),
                    mProduct.getSkuTag(),
                    mProduct.getShopId());
        } else if (id == R.id.detail_recommend_rank) {
            changeData = true;
            fromRank = true;
            setMoreText(MORE_RECOMMEND_RANK);
            refreshTitleView(false, true, false);
            mRecommendListData = mProduct.recommendRankList;
            PDMtaUtils.onClick("Productdetail_RankTab",
                    null,
                    ProductDetailActivity.class.getName(),
                    mProduct.skuId,
                    mProduct.getSkuTag(),
                    mProduct.getShopId());
        } else {
            if (id == R.id.detail_recommend_accessory) {
                setMoreText(MORE_RECOMMEND_ACCESSORY);
                refreshTitleView(false, false, true);
                mRecommendListData = mProduct.recommendAccaList;
                PDMtaUtils.onClick("Productdetail_AccessoryTab",
                        null,
                        ProductDetailActivity.class.getName(),
                        mProduct.skuId,
                        mProduct.getSkuTag(),
                        mProduct.getShopId());
            }
            changeData = true;
        }
        // The adapter is refilled in place and notified, the dots are rebuilt for the new list
        // size, and the pager scrolls with animation to item 1.
        if (changeData) {
            if (mPagerAdapter != null) {
                mPagerAdapter.setData(mRecommendListData, fromRank, mMoreType);
                mPagerAdapter.notifyDataSetChanged();
            }
            initIndicator();
            mRecommendPager.setCurrentItem(1);
            if (mMoreType == MORE_RECOMMEND_LIKE) {
                isClickLike = true;
            }
        }
    }

    /**
     * Acts on mMoreType. Type 0 and ADD2CAR match no case and do nothing.
     */
    private void getRecommndMore() {
        switch (mMoreType) {
            case MORE_RECOMMEND_LIKE:
                PDMtaUtils.onClick("Productdetail_LikeMore",
                        null,
                        ProductDetailActivity.class.getName(),
                        mProduct.skuId,
                        mProduct.getSkuTag(),
                        mProduct.getShopId());
                DeepLinkMyStreetHelper.jumpToLikeMore(getContext(), mProduct.skuId, "");

                break;
            case MORE_RECOMMEND_RANK:
                String skuId = mProduct.skuId;
                String rankId = "";
                // One of two rank ids is chosen, depending on whether the product is a book SKU.
                if (mProduct.isBookSku) {
                    rankId = "rank3009";
                } else {
                    rankId = "rank3001";
                }
                if (Log.D) {
                    Log.d("RankingController", "RankingListActivity入口参数---------->" + "\nskuId: " + skuId + "\ncateId: " + "" + "\ncateList: " + "" + "\ncateName: " + "" + "\nfrom: " + "Productdetail" + "\nrankId: " + rankId);
                }
                DeepLinkRankHelper.startRankHotListActivity(mContext, skuId, "", "", "", "Productdetail", rankId);
                PDMtaUtils.onClick("Productdetail_RankMore",
                        null,
                        ProductDetailActivity.class.getName(),
                        mProduct.skuId,
                        mProduct.getSkuTag(),
                        mProduct.getShopId());
                break;
            case MORE_RECOMMEND_ACCESSORY:
                // 商详配件商城的地址
                String url;
                // Configuration.isBeta picks the beta or the production page address, and the SKU
                // is appended as the sku query parameter.
                if (Configuration.isBeta()) {
                    url = "http://h5beta.m.shop.example/active/peijian/html/pjzx.html";
                } else {
                    url = "http://h5.m.shop.example/active/peijian/html/pjzx.html";
                }
                PDJumpUtils.openUrl(null, url + "?sku=" + mProduct.skuId);

                PDMtaUtils.onClick("Productdetail_AccessoryMore",
                        null,
                        ProductDetailActivity.class.getName(),
                        mProduct.skuId,
                        mProduct.getSkuTag(),
                        mProduct.getShopId());
                break;
        }
    }

    /**
     * The chosen tab turns red and the others gray. Null tabs are skipped, because initTitle only
     * builds tabs for non-empty lists.
     */
    private void refreshTitleView(boolean showLike, boolean showRank, boolean showAccessory) {
        int grayColor = getResources().getColor(R.color.pd_gray);
        int redColor = getResources().getColor(R.color.pd_red);
        if (mRecommendLike != null) {
            mRecommendLike.setTextColor(showLike ? redColor : grayColor);
        }
        if (mRecommendRank != null) {
            mRecommendRank.setTextColor(showRank ? redColor : grayColor);
        }
        if (mRecommendAccessory != null) {
            mRecommendAccessory.setTextColor(showAccessory ? redColor : grayColor);
        }
    }

    /**
     * Goes through the same onClick path as a user tap. When the like tab is the only tab,
     * initTitle removed its listener, so nothing happens.
     */
    public void scrollToLikeTab() {
        if (mRecommendLike != null) {
            mRecommendLike.performClick();
        }
    }

    /**
     * Sends every exposure entry collected so far. When this is called is up to the caller.
     */
    public void reportExpoData() {
        if (mExpoDataStore != null) {
            if (Log.D) {
                Log.d("PDRecommendView", "reportExpoData");
            }
            mExpoDataStore.sendExpoMta(mContext);
        }
    }
}
