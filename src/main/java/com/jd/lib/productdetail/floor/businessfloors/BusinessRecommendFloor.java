/*
 * Shows a product's recommendation lists as a paged, swipeable grid with tab titles, page dots, a
 * "more" link and exposure reporting. initView must run before showData, because showData calls
 * bindData2View, which uses mRecommendPager without a null check. bindData2View picks the page
 * size from an AB flag and takes the first non-empty list in the order like, rank, accessory.
 * bindRecommendData then builds the titles, the adapter and the dots. Tab clicks in onClick swap
 * mRecommendListData and mMoreType and rebind the same adapter, and onPageSelected maps pager
 * positions to pages to update the dots and record exposures. Exposure values gather in an
 * ExpoDataStore and are sent when the activity-status event arrives with key 2.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessRecommendEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.PDViewPager;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.presenter.adapter.NineRecommendPagerAdapter;
import com.jd.lib.productdetail.presenter.adapter.RecommendBasePagerAdapter;
import com.jd.lib.productdetail.presenter.adapter.RecommendPagerAdapter;
import com.weltetia.common.deeplinkhelper.DeepLinkMyStreetHelper;
import com.weltetia.common.recommend.ExpoDataStore;
import com.weltetia.corelib.utils.Log;

import java.util.List;
import java.util.Stack;

/**
 * 推荐楼层
 */
public class BusinessRecommendFloor extends PDBaseFloor implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Text of the "more" link; setMoreText changes it together with mMoreType, and getRecommndMore
     * uses mMoreType to choose where the link goes.
     */
    private TextView mRecommendMore;
    /**
     * The six-per-page and nine-per-page adapters are created lazily and cached, and mPagerAdapter
     * points to whichever one matches the AB flag; onDestroyView destroys both.
     */
    private RecommendPagerAdapter mPagerAdapterSix;
    private NineRecommendPagerAdapter mPagerAdapterNine;
    private RecommendBasePagerAdapter mPagerAdapter;
    private LinearLayout mIndicatorLayout;
    private LinearLayout mTitleLayout;

    private RecommendTitleItem mRecommendLike; // 猜你喜欢
    private RecommendTitleItem mRecommendRank; // 同类热销排行
    private RecommendTitleItem mRecommendAccessory; // 原装配件

    /**
     * pageNumber holds the items per page, 6 or 9; the cap of 24 items (four pages of six) is
     * applied only in six-per-page mode.
     */
    public static final int PAGE_NUMBER_6 = 6;
    public static final int PAGE_NUMBER_9 = 9;
    public static final int ALL_NUMBER_24 = 24;
    private int pageNumber = PAGE_NUMBER_6;
    /**
     * The list currently shown; it may be a subList view of one of the product's lists rather than
     * the list itself.
     */
    private List<PDRecommendEntity> mRecommendListData;

    /**
     * Number of pages, or 0 when the list fits on a single page; the page math in forceRecordExpo
     * and onPageSelected checks for 0 before using it as a modulus.
     */
    private int mPageCount;
    PDViewPager mRecommendPager;

    /**
     * Values for mMoreType; it stays 0 until bindRecommendData runs, and setMoreText has no branch
     * that stores ADD2CAR.
     */
    public static final int MORE_RECOMMEND_LIKE = 1;
    public static final int MORE_RECOMMEND_RANK = 2;
    public static final int MORE_RECOMMEND_ACCESSORY = 3;
    public static final int MORE_RECOMMEND_ADD2CAR = 4;
    private int mMoreType = 0;
    /**
     * Set once forceRecordExpo has recorded the current page; onPageSelected clears it so that
     * each newly selected page is recorded.
     */
    private boolean isRecomShowed = false;
    /**
     * Page whose exposure was last handled; it starts at -1 so that the first selection counts,
     * and rebinding does not reset it.
     */
    private int lastPage = -1;
    //是否点击猜你喜欢  true：点击 false：未点击
    private boolean isClickLike = false;
    /**
     * Tracking info taken from the SKU base data; every statistics call is skipped while it is
     * null.
     */
    private PDMtaEntity mMtaEntity;
    private int mScrollY;
    /**
     * Pool of dot views taken from the indicator layout, so initIndicator can reuse them instead
     * of creating new ones on each rebind.
     */
    private Stack<View> mIndicatorViews;
    /**
     * Collects exposure values per page view; reportExpoData sends the collected values.
     */
    private ExpoDataStore mExpoDataStore;
    private WareBusinessRecommendEntity mRecommendEntity;
    private WareBasicInfo mBasicInfo;
    /**
     * Stops the first page selection after a bind from being reported as a user slide.
     */
    private boolean isFirstIn = true; // 是否第一次进来

    public BusinessRecommendFloor(Context context, PDFloorData floorData, String templateName, ViewGroup rootLayout) {
        super(context, floorData, templateName, rootLayout);
    }

    @Override
    public String getActionName() {
        // Shares its prefix with the "pd_PDRecommendFloor_SCROOR_TO_LIKE" event that onEvent
        // handles.
        return "pd_PDRecommendFloor";
    }

    public ViewPager getViewPager() {
        return mRecommendPager;
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // A null template still leads to a rebind, because bindData2View reads the lists from
        // mProduct, not from the template; mRecommendEntity is used only for the accessory "more"
        // URL.
        if (floorTemplate != null) {
            WareBusinessData skuBaseData = floorTemplate.mSkuBaseData;
            if (skuBaseData != null) {
                mMtaEntity = skuBaseData.mtaInfo;
                mBasicInfo = skuBaseData.wareInfo;
            }
            if (floorTemplate.mData instanceof WareBusinessRecommendEntity) {
                mRecommendEntity = (WareBusinessRecommendEntity) floorTemplate.mData;
            }
        }
        bindData2View();
    }

    @Override
    protected void onDestroyView() {
        // Removes the page listener and the adapter before dropping the pager, so no callback
        // reaches this floor after it is torn down.
        mIndicatorLayout = null;
        mTitleLayout = null;
        if (mRecommendPager != null) {
            mRecommendPager.removeOnPageChangeListener(this);
            mRecommendPager.setAdapter(null);
        }
        mRecommendPager = null;
        mRecommendMore = null;
        mPagerAdapter = null;
        // Both cached adapters are destroyed, not only the active one, since a tab switch or the
        // AB flag could have created either.
        if (mPagerAdapterNine != null) {
            mPagerAdapterNine.destroy();
            mPagerAdapterNine = null;
        }
        if (mPagerAdapterSix != null) {
            mPagerAdapterSix.destroy();
            mPagerAdapterSix = null;
        }
        // Empties the dot pool so that views from the destroyed layout are not reused;
        // mExpoDataStore is kept.
        if (mIndicatorViews != null) {
            mIndicatorViews.clear();
        }
    }

    @Override
    protected void initView() {
        mRecommendPager = (PDViewPager) findViewById(R.id.detail_recommend_viewpager);
        mRecommendPager.addOnPageChangeListener(this);
        // Keeps one page on each side of the current one built.
        mRecommendPager.setOffscreenPageLimit(1);
        mIndicatorLayout = (LinearLayout) findViewById(R.id.detail_recommend_indicator);
        mTitleLayout = (LinearLayout) findViewById(R.id.detail_recommend_title_layout);
        mRecommendMore = (TextView) findViewById(R.id.pd_recommend_more);
        mRecommendMore.setOnClickListener(this);
        // Creates the exposure store for this event, page id and SKU once per view creation;
        // forceRecordExpo fills it and reportExpoData sends it.
        mExpoDataStore = ExpoDataStore.createExpoDataStore("Productdetail_RecomSkuExpo",
                ProductDetailUtils.getPageId("com.jd.lib.productdetail.ProductDetailActivity"), mProduct.skuId);
    }

    @Override
    protected void onCreatedView() {
        // Layout resource for this floor; initView looks up its views by id.
        mLayoutId = R.layout.lib_pd_recommend;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Event bus registration is what lets onEvent receive the scroll-to-like and
        // activity-status actions.
        return true;
    }

    private void recordLikeExpo() {
        // Does nothing while the floor is detached; it is called both from onAttachToWindow and
        // from onPageSelected.
        if (!isAttachToWindow()) {
            return;
        }
        // The flags on mProduct make the like and rank exposure events fire once per product
        // object, even across rebinds and tab switches.
        if ((mMoreType == MORE_RECOMMEND_LIKE) && !mProduct.isRecommenExpo) {
            mProduct.isRecommenExpo = true;
            if (Log.D) {
                Log.d("PDRecommendView", "recordLikeExpo");
            }
            if (mMtaEntity != null) {
                ProductDetailUtils.sendExposureData("Productdetail_Like_Expo", mMtaEntity.skuId, null, mMtaEntity.shopId, mMtaEntity.skuTag);
            }
        }
        // The rank event depends only on the rank list being non-empty, not on which tab is
        // showing.
        if (mProduct.recommendRankList != null && !mProduct.recommendRankList.isEmpty() && !mProduct.isRankExpo) {
            mProduct.isRankExpo = true;
            if (mMtaEntity != null) {
                ProductDetailUtils.sendExposureData("Productdetail_Rank_Expo", mMtaEntity.skuId, null, mMtaEntity.shopId, mMtaEntity.skuTag);
            }
        }
        // 曝光
        if (!isRecomShowed) {
            forceRecordExpo();
        }
    }

    /**
     * 强制上报曝光点
     */
    private void forceRecordExpo() {
        // Records only while the like list is shown; the page found from the pager item decides
        // which slice of the list counts as seen.
        if (mRecommendPager != null && mMoreType == MORE_RECOMMEND_LIKE && mRecommendListData != null) {
            isRecomShowed = true;
            int curPage = 0;
            int currentItem = mRecommendPager.getCurrentItem();
            // Pager item 1 is the first page (bindRecommendData and onClick both select item 1).
            // For example, with 20 items, 6 per page and mPageCount 4, item 3 gives page 2 and
            // item 5 gives page 0; items 0 and 1, and any single-page list, give page 0.
            if (mPageCount != 0 && currentItem - 1 >= 0) {
                curPage = (currentItem - 1) % mPageCount;
            }
            if (Log.D) {
                Log.d("PDRecommendView", "curPage = " + curPage);
            }
            // Page 2 of 20 items at 6 per page covers indexes 12 to 17; page 3 covers 18 to 23,
            // and the size check stops it after 19.
            int start = pageNumber * curPage;
            int end = pageNumber * (curPage + 1);
            while (start < end && start < mRecommendListData.size()) {
                PDRecommendEntity recommendEntity = mRecommendListData.get(start);
                if (recommendEntity != null) {
                    if (Log.D) {
                        Log.d("PDRecommendView", "TITLE = " + recommendEntity.name);
                    }
                    if (mExpoDataStore != null) {
                        mExpoDataStore.putExpoData(recommendEntity.exposureSourceValue);
                    }
                }
                start++;
            }
        }
    }

    public void bindData2View() {
        // Each rebind treats the next page selection as the first one, so it is not reported as a
        // slide.
        isFirstIn = true;
        // The AB flag selects 9 items per page with a 360dp pager, or 6 per page with a 366dp
        // pager.
        if (mProduct.mABTestInfo.recommenType) {
            pageNumber = PAGE_NUMBER_9;
            mRecommendPager.getLayoutParams().height = ProductDetailUtils.dip2px(360f);
        } else {
            pageNumber = PAGE_NUMBER_6;
            mRecommendPager.getLayoutParams().height = ProductDetailUtils.dip2px(366f);
        }
        mRecommendListData = mProduct.recommendLikeList;
        int moreType = MORE_RECOMMEND_LIKE;
        // 如果猜你喜欢为空，就获取同类热销排行榜
        if (mRecommendListData == null || mRecommendListData.isEmpty()) {
            mRecommendListData = mProduct.recommendRankList;
            // In six-per-page mode the rank list is cut to one page of 6; in nine-per-page mode it
            // is kept whole.
            if (mRecommendListData != null && pageNumber == PAGE_NUMBER_6 && mRecommendListData.size() > PAGE_NUMBER_6) {
                mRecommendListData = mRecommendListData.subList(0, PAGE_NUMBER_6);
            }
            moreType = MORE_RECOMMEND_RANK;
            // 如果同类热销排行为空，就获取同类原装配件
            if (mRecommendListData == null || mRecommendListData.isEmpty()) {
                mRecommendListData = mProduct.recommendAccaList;
                moreType = MORE_RECOMMEND_ACCESSORY;

            }
        }
        // With all three lists empty the floor is hidden and the pager keeps whatever it showed
        // before.
        if (mRecommendListData == null || mRecommendListData.isEmpty()) {
            hideFloor();
            return;
        }
        // Caps the list at 24 items in six-per-page mode, for example 30 items become 4 pages.
        if (pageNumber == PAGE_NUMBER_6 && mRecommendListData.size() > ALL_NUMBER_24) {
            mRecommendListData = mRecommendListData.subList(0, ALL_NUMBER_24);
        }
        bindRecommendData(mRecommendListData, moreType);
    }

    private void bindRecommendData(List<PDRecommendEntity> topPdRecommendEntities, int moreType) {
        this.mMoreType = moreType;
        // Titles are rebuilt before the adapter and dots so that mMoreType is already set for
        // them.
        initTitle();
        if (mProduct.mABTestInfo.recommenType) {
            if (mPagerAdapterNine == null) {
                mPagerAdapterNine = new NineRecommendPagerAdapter(mContext, mProduct);
            }
            mPagerAdapter = mPagerAdapterNine;
        } else {
            if (mPagerAdapterSix == null) {
                mPagerAdapterSix = new RecommendPagerAdapter(mContext, mProduct);
            }
            mPagerAdapter = mPagerAdapterSix;
        }
        initIndicator();
        // The second argument is true only for the rank list; the adapter receives the same type
        // that selects the "more" text.
        mPagerAdapter.setData(topPdRecommendEntities, moreType == MORE_RECOMMEND_RANK, moreType);
        mRecommendPager.setAdapter(mPagerAdapter);
        // Selects item 1 without animation, which the page math treats as the first page.
        mRecommendPager.setCurrentItem(1, false);
        setMoreText(moreType);
    }

    private void setMoreText(int moreType) {
        if (mRecommendMore != null) {
            // Besides the label, each case stores mMoreType, which is how a tab click retargets
            // the "more" link; ADD2CAR and unknown values change nothing.
            switch (moreType) {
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
                case MORE_RECOMMEND_ADD2CAR:
                default:
                    break;
            }
        }
    }

    private void initTitle() {
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTitle.weight = 1.0f;
        if(mTitleLayout != null) {
            // Clears old titles so a rebind does not add duplicates; the tabs come back only for
            // non-empty lists.
            mTitleLayout.removeAllViews();
        }
        // 猜你喜欢
        if (mProduct.recommendLikeList != null && !mProduct.recommendLikeList.isEmpty()) {
            mRecommendLike = getTitleItemView(R.string.pd_recommend_love);
            mRecommendLike.setItemId(R.id.detail_recommend_like);
            if (mRecommendLike != null && mRecommendLike.getTitleLayout() != null) {
                mTitleLayout.addView(mRecommendLike.getTitleLayout(), paramsTitle);
            }
        }
        // 同类热销排行
        if (mProduct.recommendRankList != null && !mProduct.recommendRankList.isEmpty()) {
            mRecommendRank = getTitleItemView(R.string.pd_recommend_rank);
            mRecommendRank.setItemId(R.id.detail_recommend_rank);
            if (mRecommendRank != null && mRecommendRank.getTitleLayout() != null) {
                mTitleLayout.addView(mRecommendRank.getTitleLayout(), paramsTitle);
            }
        }
        // 原装配件
        if (mProduct.recommendAccaList != null && !mProduct.recommendAccaList.isEmpty()) {
            mRecommendAccessory = getTitleItemView(R.string.pd_recommend_accessory);
            mRecommendAccessory.setItemId(R.id.detail_recommend_accessory);
            if (mRecommendAccessory != null && mRecommendAccessory.getTitleLayout() != null) {
                mTitleLayout.addView(mRecommendAccessory.getTitleLayout(), paramsTitle);
            }
            // Sends the accessory exposure once per product object, as soon as the accessory tab
            // is built, even when it is not the tab shown.
            if (!mProduct.isAccessExpo) {
                mProduct.isAccessExpo = true;
                if (mMtaEntity != null) {
                    ProductDetailUtils.sendExposureData("Productdetail_Accessory_Expo", mMtaEntity.skuId, null, mMtaEntity.shopId, mMtaEntity.skuTag);
                }
            }
        }

        // Styles the first tab as the current one: a lone tab is left-aligned, 14dp and not
        // clickable; with several tabs the first gets 14dp text and a visible indicator.
        if (mTitleLayout != null && mTitleLayout.getChildAt(0) != null
                && mTitleLayout.getChildAt(0) instanceof LinearLayout) {
            LinearLayout titleLayout = (LinearLayout) mTitleLayout.getChildAt(0);

            if (mTitleLayout.getChildCount() == 1) {//只显示一个标签
                titleLayout.setGravity(Gravity.LEFT);
                if (titleLayout.getChildAt(0) != null) {
                    titleLayout.getChildAt(0).setOnClickListener(null);//只显示一个标签时，不响应点击事件
                }
                TextView textView = (TextView) titleLayout.findViewById(R.id.lib_pd_recommend_text);
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                }
            } else {
                TextView textView = (TextView) titleLayout.findViewById(R.id.lib_pd_recommend_text);
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                }
                View indicator = titleLayout.findViewById(R.id.lib_pd_recommend_indicator);
                if (indicator != null) {
                    indicator.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private RecommendTitleItem getTitleItemView(int textId) {
        RecommendTitleItem titleItem = new RecommendTitleItem(textId);
        titleItem.setOnClickListener(this);
        return titleItem;
    }

    /**
     * Wraps one inflated title; the clickable view is the first child of the inflated layout, and
     * its id is what lets onClick tell the tabs apart.
     */
    final class RecommendTitleItem {

        private LinearLayout titleLayout;
        private View itemView;
        private TextView titleText;
        private View indicatorView;

        public RecommendTitleItem(int textid) {
            // Inflated with no parent; initTitle supplies the weighted layout params when it adds
            // the view.
            titleLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.lib_pd_recommend_title_item, null);
            itemView = titleLayout.getChildAt(0);
            titleText = (TextView) itemView.findViewById(R.id.lib_pd_recommend_text);
            indicatorView = itemView.findViewById(R.id.lib_pd_recommend_indicator);
            titleText.setText(textid);
        }

        public final void setOnClickListener(View.OnClickListener listener) {
            if (itemView != null) {
                itemView.setOnClickListener(listener);
            }
        }

        public final void setItemId(int id) {
            if (itemView != null) {
                itemView.setId(id);
            }
        }

        public final ViewGroup getTitleLayout() {
            return titleLayout;
        }

        /**
         * Sends a simulated click through onClick, so code-driven tab changes follow the same path
         * as a user tap.
         */
        public final void performItemClick() {
            if (itemView != null) {
                itemView.performClick();
            }
        }

        /**
         * Selected tabs use 15dp text and a visible indicator; unselected tabs use 12dp and
         * INVISIBLE, which keeps the indicator's space so the layout does not shift.
         */
        public final void setSelected(boolean activated) {
            if (titleText != null) {
                if (activated) {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                } else {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                }
            }
            if (indicatorView != null) {
                if (activated) {
                    indicatorView.setVisibility(View.VISIBLE);
                } else {
                    indicatorView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void initIndicator() {
        // Reads mRecommendListData, so that field must already hold the list being bound.
        int size = mRecommendListData.size();
        if (mIndicatorLayout != null) {
            if (mIndicatorViews == null) {
                mIndicatorViews = new Stack<>();
            }
            // Moves the existing dots into the pool before clearing the layout; initIndicator then
            // pops them back out in place of new views.
            for(int i = 0; i < mIndicatorLayout.getChildCount(); i++){
                mIndicatorViews.push(mIndicatorLayout.getChildAt(i));
            }
            mIndicatorLayout.removeAllViews();
            mIndicatorLayout.setVisibility(size <= pageNumber ? View.GONE : View.VISIBLE);
        }
        // A single page needs no dots and no swiping, so mPageCount is set to 0 and scrolling is
        // turned off.
        if (size <= pageNumber) {
            mPageCount = 0;
            mRecommendPager.setCanScroll(false);
            return;
        }
        mRecommendPager.setCanScroll(true);
        // Rounds the page count up: 20 items at 6 per page give 3 full pages plus a remainder of
        // 2, so 4 pages; 24 items give exactly 4.
        mPageCount = size % pageNumber == 0 ? size / pageNumber : size / pageNumber + 1;
        LinearLayout.LayoutParams params;
        for (int i = 0; i < mPageCount; i++) {
            View indicator = getIndicator();
            // Only new dots get the 5dp size and 2dp margins here; reused dots keep the params
            // they already had, which updateIndicator sets to the same values.
            if(indicator == null) {
                indicator = new View(mContext);
                params = new LinearLayout.LayoutParams(ProductDetailUtils.dip2px(5f), ProductDetailUtils.dip2px(5f));
                params.leftMargin = params.rightMargin = ProductDetailUtils.dip2px(2f);
                indicator.setLayoutParams(params);
            }
            // The first dot is highlighted, matching item 1, which the bind selects next.
            if (i == 0) {
                resetIndicatorViewBackground(indicator);
            } else {
                indicator.setBackgroundResource(R.drawable.lib_pd_dog_gray);
            }
            mIndicatorLayout.addView(indicator);
        }
    }

    private View getIndicator(){
        return (mIndicatorViews == null || mIndicatorViews.isEmpty()) ? null : mIndicatorViews.pop();
    }

    private void updateIndicator(int position) {
        LinearLayout.LayoutParams params;
        // position is a page index, not a pager item; every dot is given fresh 5dp params, and
        // only its background shows which one is current.
        int childCount = mIndicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View imageView = mIndicatorLayout.getChildAt(i);
            if (i == position) {
                resetIndicatorViewBackground(imageView);
                params = new LinearLayout.LayoutParams(ProductDetailUtils.dip2px(5f), ProductDetailUtils.dip2px(5f));
            } else {
                imageView.setBackgroundResource(R.drawable.lib_pd_dog_gray);
                params = new LinearLayout.LayoutParams(ProductDetailUtils.dip2px(5f), ProductDetailUtils.dip2px(5f));
            }
            params.leftMargin = params.rightMargin = ProductDetailUtils.dip2px(2f);
            imageView.setLayoutParams(params);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Posts a task for this position after 400ms, whatever the page count or list type.
        mRecommendPager.postDelayed(new RecommendFloorPageTask(this, position), 400);
        if (mPageCount != 0) {
            // Same mapping as forceRecordExpo: with 4 pages, position 6 gives (6-1)%4 = 1, so the
            // second dot is lit.
            int curPage = position - 1 < 0 ? 0 : (position - 1) % mPageCount;
            updateIndicator(curPage);
            // Exposure and slide statistics run only for the like list and only when the page
            // actually changes.
            if (mMoreType == MORE_RECOMMEND_LIKE && curPage != lastPage) {
                lastPage = curPage;
                // 点击猜你喜欢tab后回到第一页时不上报
                if (isClickLike && curPage == 0) {
                    isClickLike = false;
                } else {
                    // Clears the flag so that recordLikeExpo goes on to forceRecordExpo and
                    // records the newly shown page.
                    isRecomShowed = false;
                    recordLikeExpo();
                    if (isFirstIn) {
                        isFirstIn = false;
                    } else {
                        if (mMtaEntity != null) {
                            // The label combines page count and 1-based page, for example "4_2"
                            // for the second of four pages.
                            ProductDetailUtils.onClick("Productdetail_SlideProductLayer",
                                    mPageCount + "_" + (curPage + 1), "com.jd.lib.productdetail.ProductDetailActivity",
                                    mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private void getRecommndMore() {
        switch (mMoreType) {
            case MORE_RECOMMEND_LIKE:
                if (mMtaEntity != null) {
                    ProductDetailUtils.onClick("Productdetail_LikeMore", null, "com.jd.lib.productdetail.ProductDetailActivity",
                            mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }
                DeepLinkMyStreetHelper.jumpToLikeMore(mContext, mProduct.skuId, "");
                break;
            case MORE_RECOMMEND_RANK:
                // The rank list page needs the category id at level 2; without it the method
                // returns with no navigation and no statistics.
                String categroyId = mProduct.getCategroyId(2);
                if (TextUtils.isEmpty(categroyId)) {
                    return;
                }
                ProductDetailNavigator.openRankList(mContext, categroyId, mProduct.skuId);
                if (mMtaEntity != null) {
                    ProductDetailUtils.onClick("Productdetail_RankMore", null, "com.jd.lib.productdetail.ProductDetailActivity",
                            mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }
                break;
            case MORE_RECOMMEND_ACCESSORY:
                // With no entity or an empty URL nothing opens, but the accessory "more" statistic
                // is still sent.
                String url = mRecommendEntity != null ? mRecommendEntity.accessoryUrl : "";
                if (!TextUtils.isEmpty(url)) {
                    JumpUtils.openUrl(mContext, null, url);
                }
                if (mMtaEntity != null) {
                    ProductDetailUtils.onClick("Productdetail_AccessoryMore", null, "com.jd.lib.productdetail.ProductDetailActivity",
                            mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }
                break;
            default:
                break;
        }
    }

    private void refreshTitleView(boolean likeSelected, boolean rankSelected, boolean accessorySelected) {
        // Tabs whose items were never built are skipped; exactly one of the three flags is true at
        // each call site.
        if (mRecommendLike != null) {
            mRecommendLike.setSelected(likeSelected);
        }
        if (mRecommendRank != null) {
            mRecommendRank.setSelected(rankSelected);
        }
        if (mRecommendAccessory != null) {
            mRecommendAccessory.setSelected(accessorySelected);
        }
    }

    /**
     * 定位到猜你喜欢tab
     */
    public void scrollToLikeTab() {
        // Acts only when the like list is non-empty and its tab was built, and then goes through
        // the normal tab-click path.
        if (mProduct.recommendLikeList != null && !mProduct.recommendLikeList.isEmpty()) {
            if (mRecommendLike != null) {
                mRecommendLike.performItemClick();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // needRefresh is false only for the "more" link; every other click, an unknown id
        // included, rebinds the current list.
        boolean needRefresh = true;
        boolean isRanking = false;
        if (R.id.pd_recommend_more == id) {
            needRefresh = false;
            getRecommndMore();
        } else if (R.id.detail_recommend_like == id) {// 点击猜你喜欢
            setMoreText(MORE_RECOMMEND_LIKE);
            refreshTitleView(true, false, false);
            mRecommendListData = mProduct.recommendLikeList;
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_LikeTab", null, "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaEntity.getSearchParam(mProduct), mMtaEntity.skuTag, mMtaEntity.shopId);
            }
        } else if (R.id.detail_recommend_rank == id) {// 同类热销排行
            setMoreText(MORE_RECOMMEND_RANK);
            refreshTitleView(false, true, false);
            mRecommendListData = mProduct.recommendRankList;
            // Applies the same one-page trim to the rank list as bindData2View.
            if (mRecommendListData != null && pageNumber == PAGE_NUMBER_6 && mRecommendListData.size() > PAGE_NUMBER_6) {
                mRecommendListData = mRecommendListData.subList(0, PAGE_NUMBER_6);
            }
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_RankTab", null, "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
            }
            isRanking = true;
        } else if (R.id.detail_recommend_accessory == id) {// 原装配件
            setMoreText(MORE_RECOMMEND_ACCESSORY);
            refreshTitleView(false, false, true);
            mRecommendListData = mProduct.recommendAccaList;
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_AccessoryTab", null, "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
            }
        }
        // If the chosen list is null or empty, the tab styling and "more" text have already
        // changed, but the pager keeps its previous data.
        if (needRefresh && mRecommendListData != null && !mRecommendListData.isEmpty()) {
            if (pageNumber == PAGE_NUMBER_6 && mRecommendListData.size() > ALL_NUMBER_24) {
                mRecommendListData = mRecommendListData.subList(0, ALL_NUMBER_24);
            }
            if (mPagerAdapter != null) {
                // mMoreType was set by setMoreText above, so the adapter receives the type of the
                // tab just clicked.
                mPagerAdapter.setData(mRecommendListData, isRanking, mMoreType);
                mPagerAdapter.notifyDataSetChanged();
            }
            initIndicator();
            // ViewPager calls onPageSelected during setCurrentItem when the item changes, so this
            // flag, raised just before the call and cleared right after, lets that callback skip
            // the like exposure for the tab click's return to page 0.
            if (mMoreType == MORE_RECOMMEND_LIKE) {
                isClickLike = true;
            }
            mRecommendPager.setCurrentItem(1);
            isClickLike = false;
        }
    }

    /**
     * 上报曝光
     */
    public void reportExpoData() {
        // Sends everything forceRecordExpo has collected; nothing happens if initView has not
        // created the store.
        if (mExpoDataStore != null) {
            if (Log.D) {
                Log.d("PDRecommendView", "reportExpoData");
            }
            mExpoDataStore.sendExpoMta(mContext, true);
        }
    }

    @Override
    public void onEvent(String action, Object object) {
        // Compares the action with equals, so the action must not be null.
        if (action.equals("pd_PDRecommendFloor_SCROOR_TO_LIKE")) {
            scrollToLikeTab();
        } else if (action.equals("pd_pdinfofragment_NOTIFY_ACTIVITY_STATUS")) {
            Bundle bundle = null;
            if (object != null && object instanceof Bundle) {
                bundle = (Bundle) object;
            }
            // Only key 2 in a Bundle payload sends the exposures; other payloads are ignored.
            if (bundle != null && bundle.getInt("key") == 2) {
                reportExpoData();
            }
        }
    }

    @Override
    public void onDetachFromWindow() {
        super.onDetachFromWindow();
    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        // Attaching the floor records the like and rank exposures and the current page;
        // recordLikeExpo checks attachment itself.
        recordLikeExpo();
    }
}
