/*
 * Shows product recommendations as a paged ViewPager, with one to three title tabs (like, rank,
 * accessory), a row of page indicators and a "more" link. showData takes tracking info, ware info
 * and the recommend entity from the floor template. bindData2View then picks the first non-empty
 * product list in like, rank, accessory order and sizes the pager for 6 or 9 items per page from
 * the AB-test flag. bindRecommendData builds the tabs, reuses an adapter and rebuilds the
 * indicators, and tab clicks in onClick swap lists into that same adapter. mMoreType is shared
 * state that decides the active tab, the "more" destination and whether item exposure is
 * collected. Collected exposure is sent when an event Bundle carries key 2.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.jd.lib.productdetail.presenter.adapter.NineRecommendBPagerAdapter;
import com.jd.lib.productdetail.presenter.adapter.RecommendBPagerAdapter;
import com.jd.lib.productdetail.presenter.adapter.RecommendBasePagerAdapter;
import com.weltetia.common.deeplinkhelper.DeepLinkMyStreetHelper;
import com.weltetia.common.recommend.ExpoDataStore;
import com.weltetia.corelib.utils.Log;

import java.util.List;
import java.util.Stack;

/**
 * B版推荐楼层
 *
 */
public class BusinessRecommendBFloor extends PDBaseFloor implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * 推荐楼层的数据
     */
    private WareBusinessRecommendEntity mRecommendEntity;

    /**
     * ViewPager
     */
    PDViewPager mRecommendPager;
    /**
     * 标题最外层布局
     */
    private LinearLayout mTitleLayout;

    /**
     * Tracking info taken from the sku base data; every report call below checks it for null
     * first, so a missing entity silently skips reporting.
     */
    private PDMtaEntity mMtaEntity;
    /**
     * Points at whichever of mPagerAdapterSix or mPagerAdapterNine matches
     * mProduct.mABTestInfo.recommenType; both concrete adapters are created lazily and reused
     * across rebinds and tab switches.
     */
    private RecommendBasePagerAdapter mPagerAdapter;
    private RecommendBPagerAdapter mPagerAdapterSix;
    private NineRecommendBPagerAdapter mPagerAdapterNine;
    private WareBasicInfo mBasicInfo;
    /**
     * Created in initView, keyed by page id and sku; forceRecordExpo adds the exposureSourceValue
     * of each visible item and reportExpoData sends the collected batch.
     */
    private ExpoDataStore mExpoDataStore;
    /**
     * The list currently on screen; it may be a subList view of one of mProduct's lists after the
     * 6-item rank trim or the 24-item cap.
     */
    private List<PDRecommendEntity> mRecommendListData;

    private LinearLayout mIndicatorLayout;
    private int mScrollY;

    private TextView mRecommendMore;
    private TitleItem mRecommendLike;
    private TitleItem mRecommendRank;
    private TitleItem mRecommendAccessory;
    /**
     * Pool of indicator views: initIndicator pushes the old children here before clearing the row,
     * and getIndicator pops them back out so views are reused instead of recreated.
     */
    private Stack<View> mIndicatorViews;
    /**
     * 0 什么都没有
     * 1 更多喜欢
     * 2 同品类最佳
     * 3 更多配件
     * 4 凑单购买
     */
    private int mMoreType = 0;

    /**
     * Values stored in mMoreType; setMoreText and getRecommndMore have branches only for 1 to 3,
     * and any other value falls through to their default cases.
     */
    public static final int MORE_RECOMMEND_LIKE = 1;
    public static final int MORE_RECOMMEND_RANK = 2;
    public static final int MORE_RECOMMEND_ACCESSORY = 3;
    public static final int MORE_RECOMMEND_ADD2CAR = 4;

    /**
     * Set by forceRecordExpo so the current page's items are collected once; onPageSelected clears
     * it before each new like page so that page gets collected too.
     */
    private boolean isRecomShowed = false;

    /**
     * Index of the last page for which like exposure was handled; starting at -1 makes the first
     * selected page count as a change.
     */
    private int lastPage = -1;

    /**
     * Raised only around setCurrentItem(1) in onClick, so the page-0 selection caused by switching
     * to the like tab skips exposure handling.
     */
    private boolean isClickLike = false;

    /**
     * Reset by bindData2View; the first like page selected after binding records exposure but does
     * not send the slide click event.
     */
    private boolean isFirstIn = true;

    public BusinessRecommendBFloor(Context context, PDFloorData floorData,
                           String moudleValue, ViewGroup viewGroup) {
        super(context, floorData, moudleValue, viewGroup);
    }

    @Override
    protected void initView() {
        mRecommendPager = (PDViewPager) findViewById(R.id.detail_recommend_viewpager);
        mRecommendPager.addOnPageChangeListener(this);
        mRecommendPager.setOffscreenPageLimit(1);
        mIndicatorLayout = (LinearLayout) findViewById(R.id.detail_recommend_indicator);
        mTitleLayout = (LinearLayout) findViewById(R.id.detail_recommend_title_layout);
        mRecommendMore = (TextView) findViewById(R.id.pd_recommend_more);
        mRecommendMore.setOnClickListener(this);
        // Reads mProduct.skuId, so the base class must have set mProduct before initView runs.
        mExpoDataStore = ExpoDataStore.createExpoDataStore("Productdetail_RecomSkuExpo", ProductDetailUtils.getPageId("com.jd.lib.productdetail.ProductDetailActivity"), mProduct.skuId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true registers this floor for events, which arrive in onEvent.
        return true;
    }

    @Override
    public String getActionName() {
        // onEvent's scroll-to-like action starts with this same name.
        return "pd_PDRecommendFloor";
    }

    @Override
    public ViewPager getViewPager() {
        return mRecommendPager;
    }

    /**
     * 展示数据
     *
     */
    @Override
    public void showData(FloorTemplate floorTemplate) {
        // A null template, or one missing fields, keeps the previously stored values;
        // bindData2View runs either way because the lists it shows come from mProduct, not from
        // the template.
        if (floorTemplate != null) {
            WareBusinessData skuBaseData = floorTemplate.mSkuBaseData;
            if (skuBaseData != null) {
                mMtaEntity = skuBaseData.mtaInfo;
                mBasicInfo = skuBaseData.wareInfo;
            }
            // mRecommendEntity is only read for the accessory URL in getRecommndMore.
            if (floorTemplate.mData instanceof WareBusinessRecommendEntity) {
                mRecommendEntity = (WareBusinessRecommendEntity) floorTemplate.mData;
            }
        }
        bindData2View();
    }

    @Override
    protected void onDestroyView() {
        mIndicatorLayout = null;
        mTitleLayout = null;

        // The listener and adapter are detached before the field is nulled, so the pager stops
        // calling back into this floor; after this the views are null and binding again needs
        // initView.
        if (mRecommendPager != null){
            mRecommendPager.removeOnPageChangeListener(this);
            mRecommendPager.setAdapter(null);
        }
        mRecommendPager = null;
        mRecommendMore = null;
        mPagerAdapter = null;
        if (mPagerAdapterNine != null){
            mPagerAdapterNine.destroy();
            mPagerAdapterNine = null;
        }
        if (mPagerAdapterSix != null){
            mPagerAdapterSix.destroy();
            mPagerAdapterSix = null;
        }

        // The pooled views were children of the old indicator row, so they are dropped together
        // with it.
        if(mIndicatorViews != null) {
            mIndicatorViews.clear();
        }
    }

    @Override
    protected void onCreatedView() {
        // Layout id the base class inflates for this floor.
        mLayoutId = R.layout.lib_pd_recommend_b;
    }

    /**
     * 记录曝光页面
     */
    private void recordLikeExpo() {
        // Runs only while attached. Like-level exposure is sent once per product, and rank-level
        // exposure once whenever the rank list is non-empty, whichever tab is showing. The flags
        // live on mProduct, so rebinding does not send them again.
        if(isAttachToWindow()) {
            if (MORE_RECOMMEND_LIKE == mMoreType && !mProduct.isRecommenExpo) {
                mProduct.isRecommenExpo = true;
                if (Log.D)
                    Log.d("PDRecommendView", "recordLikeExpo");
                if (mMtaEntity != null)
                    ProductDetailUtils.reportExpo("Productdetail_Like_Expo", mMtaEntity.skuId, null, mMtaEntity.shopId, mMtaEntity.skuTag);
            }
            if (mProduct.recommendRankList != null && !mProduct.recommendRankList.isEmpty() && !mProduct.isRankExpo) {
                mProduct.isRankExpo = true;
                if (mMtaEntity != null)
                    ProductDetailUtils.reportExpo("Productdetail_Rank_Expo", mMtaEntity.skuId, null, mMtaEntity.shopId, mMtaEntity.skuTag);
            }
            // Item-level exposure for the page now showing is collected only if it has not been
            // collected since the last page change.
            if (!isRecomShowed)
                forceRecordExpo();
        }
    }
    private void forceRecordExpo(){
        // Only the like tab collects item exposure, and it needs both a pager and a bound list.
        if (mRecommendPager == null || mMoreType != MORE_RECOMMEND_LIKE || mRecommendListData == null)
        {
            return;
        }

        isRecomShowed = true;
        int curPage = mRecommendPager.getCurrentItem();
        // Maps the pager position to a page index in the same way as onPageSelected. With
        // mPageCount 4: position 1 gives page 0, position 3 gives page 2, position 5 gives (5-1)%4
        // = 0, and position 0 or a single page (mPageCount 0) gives 0.
        curPage = (mPageCount != 0 && (curPage -1) >= 0) ? (curPage -1) % mPageCount : 0;
        if (Log.D)
            Log.d("PDRecommendView", "curPage = " + curPage);
        // The page covers items [pageNumber*page, pageNumber*(page+1)). Example: 20 items, 6 per
        // page, page 3 gives 18..23, and the loop stops at 20.
        int startIndex = pageNumber * curPage;
        int endIndex = pageNumber * (curPage + 1) ;

        for(int i = startIndex; i < endIndex;i++){
            if(i >= mRecommendListData.size())
                break;
            PDRecommendEntity entity = mRecommendListData.get(i);
            // Null entries are skipped, not counted against the page.
            if (entity == null)
                continue;
            if (Log.D)
                Log.d("PDRecommendView", "TITLE = " + entity.name);
            if(mExpoDataStore != null)
                mExpoDataStore.putExpoData(entity.exposureSourceValue);
        }
    }

    /**
     * Rebuilds the whole floor from mProduct's three lists; mRecommendPager must already be set
     * because its layout params are changed here.
     */
    public void bindData2View() {
        isFirstIn = true;

        int moreType = MORE_RECOMMEND_LIKE;
        // The AB flag picks 9 items per page with a 338dp pager or 6 per page with a 365dp pager;
        // pageNumber must be set before initIndicator computes pages.
        if (mProduct.mABTestInfo.recommenType){
            pageNumber = PAGE_NUMBER_9;
            mRecommendPager.getLayoutParams().height = ProductDetailUtils.dpToPx(338.0F);
        } else {
            pageNumber = PAGE_NUMBER_6;
            mRecommendPager.getLayoutParams().height = ProductDetailUtils.dpToPx(365.0F);
        }
        // Fallback order: the like list, else the rank list, else the accessory list. moreType
        // follows whichever list is taken.
        mRecommendListData = mProduct.recommendLikeList;
        if (mRecommendListData == null || mRecommendListData.isEmpty()) {
            mRecommendListData = mProduct.recommendRankList;
            moreType = MORE_RECOMMEND_RANK;
            // In 6-per-page mode the rank list is cut to one page (6 items), so rank never
            // scrolls; onClick applies the same trim.
            if (mRecommendListData != null && pageNumber == PAGE_NUMBER_6 && mRecommendListData.size() > PAGE_NUMBER_6) {
                mRecommendListData = mRecommendListData.subList(0, PAGE_NUMBER_6);
            }
            if (mRecommendListData == null || mRecommendListData.isEmpty()) {
                moreType = MORE_RECOMMEND_ACCESSORY;
                mRecommendListData = mProduct.recommendAccaList;
            }
        }
        // When all three lists are null or empty, the floor is hidden and nothing is bound.
        if (mRecommendListData == null || mRecommendListData.isEmpty()) {
            hideFloor();
        } else {
            // The 24-item cap applies only in 6-per-page mode, so at most 4 pages; for example 30
            // like items become 24. 9-per-page mode is not capped.
            if (pageNumber == PAGE_NUMBER_6 && mRecommendListData.size() > ALL_NUMBER_24) {//限制最大24条
                mRecommendListData = mRecommendListData.subList(0, ALL_NUMBER_24);
            }
            bindRecommendData(mRecommendListData, moreType);
        }
    }

    private void bindRecommendData(List<PDRecommendEntity> list, int recommendtype) {
        // mMoreType is set before anything else. initIndicator reads mRecommendListData, not the
        // list argument, so callers must assign that field first, as bindData2View does.
        mMoreType = recommendtype;
        initTitle();
        if (mProduct.mABTestInfo.recommenType){
            if (mPagerAdapterNine == null){
                mPagerAdapterNine = new NineRecommendBPagerAdapter(mContext, mProduct);
            }
            mPagerAdapter = mPagerAdapterNine;
        } else {
            if (mPagerAdapterSix == null){
                mPagerAdapterSix = new RecommendBPagerAdapter(mContext, mProduct);
            }
            mPagerAdapter = mPagerAdapterSix;
        }

        // Indicators are rebuilt before setData so mPageCount matches the new list before any page
        // callbacks fire.
        initIndicator();
        mPagerAdapter.setData(list, mMoreType == MORE_RECOMMEND_RANK, mMoreType);
        mRecommendPager.setAdapter(mPagerAdapter);
        // Item 1, not 0, is the position the page maths treat as page 0; jumping without animation
        // can trigger onPageSelected right away.
        mRecommendPager.setCurrentItem(1, false);
        setMoreText(recommendtype);
    }

    /**
     * Updates the "more" label and sets mMoreType to the same type. If mRecommendMore is null, or
     * the type is not 1 to 3, both stay unchanged.
     */
    private void setMoreText(int type) {

        if (mRecommendMore != null) {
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
                default:
                    break;
            }
        }
    }

    private void initTitle() {
        // Every tab gets weight 1, so the tabs that are present share the row equally.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.weight = 1;

        if (mTitleLayout != null)
            mTitleLayout.removeAllViews();
        // Tabs are built from which of mProduct's lists are non-empty, not from the list currently
        // shown; each tab gets an id that onClick dispatches on.
        if (mProduct.recommendLikeList != null && !mProduct.recommendLikeList.isEmpty()) {
            mRecommendLike = getTitleItemView(R.string.pd_recommend_love);
            mRecommendLike.setViewId(R.id.detail_recommend_like);
            if (mRecommendLike != null && mRecommendLike.getView() != null) {
                mTitleLayout.addView(mRecommendLike.getView(), param);
            }
        }

        if (mProduct.recommendRankList != null && !mProduct.recommendRankList.isEmpty()) {
            mRecommendRank = getTitleItemView(R.string.pd_recommend_rank);
            mRecommendRank.setViewId(R.id.detail_recommend_rank);
            if (mRecommendRank != null && mRecommendRank.getView() != null) {
                mTitleLayout.addView(mRecommendRank.getView(), param);
            }
        }

        if (mProduct.recommendAccaList != null && !mProduct.recommendAccaList.isEmpty()) {
            mRecommendAccessory = getTitleItemView(R.string.pd_recommend_accessory);
            mRecommendAccessory.setViewId(R.id.detail_recommend_accessory);
            if (mRecommendAccessory != null && mRecommendAccessory.getView() != null) {
                mTitleLayout.addView(mRecommendAccessory.getView(), param);
            }
            // Accessory-level exposure is reported once per product, the first time the accessory
            // tab is built.
            if (!mProduct.isAccessExpo) {
                mProduct.isAccessExpo = true;
                if (mMtaEntity != null)
                    ProductDetailUtils.reportExpo("Productdetail_Accessory_Expo", mMtaEntity.skuId, null, mMtaEntity.shopId, mMtaEntity.skuTag);
            }
        }

        // The first tab matches the list bindData2View picks, because both use the like, rank,
        // accessory order. A lone tab is left-aligned, unclickable and 14dp; with several tabs the
        // first is drawn bold with its underline shown.
        if (mTitleLayout != null) {
            View view = mTitleLayout.getChildAt(0);
            if (view instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) view;
                if (mTitleLayout.getChildCount() == 1) {
                    layout.setGravity(Gravity.LEFT);
                    if (layout.getChildAt(0) != null)
                        layout.getChildAt(0).setOnClickListener(null);
                    TextView title = layout.findViewById(R.id.lib_pd_recommend_text);
                    if (title != null)
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    TextView title = layout.findViewById(R.id.lib_pd_recommend_text);
                    if (title != null)
                        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    View indicator = layout.findViewById(R.id.lib_pd_recommend_indicator);
                    if (indicator != null)
                        indicator.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private TitleItem getTitleItemView(int titleId) {
        // Inflates one tab and sends its clicks to this floor's onClick, which tells tabs apart by
        // the id given through setViewId.
        TitleItem item = new TitleItem(titleId);
        item.setClickListener(this);
        return item;
    }

    /**
     * 获取指示器Layout
     */
    private void initIndicator() {
        // Page count is ceil(items / pageNumber). Example with 6 per page: 20 items give 4 pages
        // and 18 give 3. A list that fits on one page hides the row and locks swiping.
        int itemCount = mRecommendListData.size();
        if (mIndicatorLayout != null) {
            if(mIndicatorViews == null)
                mIndicatorViews = new Stack<>();
            // The old indicators go into the pool before removeAllViews, so the loop below can
            // reuse them.
            for (int i=0;i<mIndicatorLayout.getChildCount();i++){
                mIndicatorViews.push(mIndicatorLayout.getChildAt(i));
            }
            mIndicatorLayout.removeAllViews();
            mIndicatorLayout.setVisibility(itemCount <= pageNumber ? View.GONE : View.VISIBLE);
        }

        if (itemCount <= pageNumber) {
            // mPageCount 0 is the single-page marker that onPageSelected and forceRecordExpo
            // check.
            mPageCount = 0;
            mRecommendPager.setCanScroll(false);
        } else {
            mRecommendPager.setCanScroll(true);
            mPageCount = itemCount % pageNumber == 0 ? itemCount / pageNumber : itemCount / pageNumber + 1;
            for (int i = 0; i < mPageCount; i++) {
                View view = getIndicator();
                // The pool is empty, so a new 15dp x 3dp bar is created.
                if(view == null) {
                    view = new View(mContext);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ProductDetailUtils.dpToPx(15.0F), ProductDetailUtils.dpToPx(3.0F)));
                }
                // Only the first bar is highlighted, matching the pager starting at page 0.
                if (i == 0) {
                    resetRectIndicatorViewBackground(view);
                } else {
                    view.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
                }
                mIndicatorLayout.addView(view);
            }
        }
    }

    private View getIndicator(){
        // Returns null when there is no pool or it is empty, so the caller creates a fresh view.
        return mIndicatorViews == null || mIndicatorViews.isEmpty() ? null : mIndicatorViews.pop();
    }

    /**
     * 当前页发生改变,需要更新指示器的状态
     */
    private void updateIndicator(int curPage) {
        // Highlights the bar at curPage and resets all the others; a curPage outside the row
        // leaves no bar highlighted.
        int count = mIndicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mIndicatorLayout.getChildAt(i);
            if (i == curPage) {
                resetRectIndicatorViewBackground(view);
            } else {
                view.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    /**
     * Items per page (6 or 9), set by bindData2View; mPageCount is the page count, or 0 when
     * everything fits on one page.
     */
    private int pageNumber = PAGE_NUMBER_6;
    private int mPageCount;
    @Override
    public void onPageSelected(final int position) {

        // A task carrying the position is posted 400ms later on every selection, even for a single
        // page or a tab other than like.
        mRecommendPager.postDelayed(new RecommendBFloorPageTask(this, position), 400);

        if (mPageCount == 0)
            return;
        // Position 0 maps to page 0 and position p maps to (p-1)%mPageCount. Example: mPageCount 3
        // and position 4 give page 0.
        int curPage = (position - 1) < 0 ? 0 : (position - 1) % mPageCount;
        updateIndicator(curPage);
        //收集曝光数据
        if (mMoreType == MORE_RECOMMEND_LIKE && curPage != lastPage) {
            lastPage = curPage;
            // The page-0 selection caused by a like-tab click is skipped once, then the flag is
            // cleared.
            if (isClickLike && curPage == 0) {
                isClickLike = false;
                return;
            } else {
                // Clearing the flag lets recordLikeExpo collect the items of the newly shown page.
                isRecomShowed = false;
                recordLikeExpo();
                if (isFirstIn) {
                    isFirstIn = false;
                } else {
                    if (mMtaEntity != null)
                        ProductDetailUtils.onClick("Productdetail_SlideProductLayer", mPageCount + "_" + (curPage + 1), "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 跳转到更多
     */
    private void getRecommndMore() {
        // The destination follows mMoreType. Rank opens only when getCategroyId(2) is non-empty,
        // and accessory reports its click even when there is no URL to open.
        switch (mMoreType) {
            case MORE_RECOMMEND_LIKE:
                if (mMtaEntity != null)
                    ProductDetailUtils.onClick("Productdetail_LikeMore", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                DeepLinkMyStreetHelper.jumpToLikeMore(mContext, mProduct.skuId, "");
                break;
            case MORE_RECOMMEND_RANK:
                String categroyId = mProduct.getCategroyId(2);
                if (!TextUtils.isEmpty(categroyId)) {
                    ProductDetailNavigator.openRankList(mContext, categroyId, mProduct.skuId);
                    if (mMtaEntity != null)
                        ProductDetailUtils.onClick("Productdetail_RankMore", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }
                break;
            case MORE_RECOMMEND_ACCESSORY:
                String url = "";
                if (mRecommendEntity != null) {
                    url = mRecommendEntity.accessoryUrl;
                }
                if (!TextUtils.isEmpty(url)) {
                    JumpUtils.jumpToUrl(mContext, null, url);
                }
                if (mMtaEntity != null)
                    ProductDetailUtils.onClick("Productdetail_AccessoryMore", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                break;
            default:
                break;
        }
    }

    private void refreshTitleView(boolean like, boolean rank, boolean accessory) {
        // Tabs never built stay null and are skipped.
        if (mRecommendLike != null) {
            mRecommendLike.setTitleSelected(like);
        }
        if (mRecommendRank != null) {
            mRecommendRank.setTitleSelected(rank);
        }
        if (mRecommendAccessory != null) {
            mRecommendAccessory.setTitleSelected(accessory);
        }
    }

    public void scrollToLikeTab(){
        // Simulates a tap on the like tab, so onClick does the list switch and reporting; nothing
        // happens without a like list.
        if (mProduct.recommendLikeList != null && !mProduct.recommendLikeList.isEmpty()) {
            if (mRecommendLike != null) {
                mRecommendLike.performClick();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The "more" button only navigates. Tab clicks, and any other id, fall through to the
        // rebind at the end.
        boolean changeData = true;
        boolean isRank = false;
        int vid = v.getId();
        if (R.id.pd_recommend_more == vid) {
            getRecommndMore();
            changeData = false;
        } else if (R.id.detail_recommend_like == vid) {
            //更多喜欢
            setMoreText(MORE_RECOMMEND_LIKE);
            refreshTitleView(true, false, false);
            mRecommendListData = mProduct.recommendLikeList;
            if (mMtaEntity != null) {
                // The like-tab event sends getSearchParam(mProduct) where the other tabs send
                // skuId.
                ProductDetailUtils.onClick("Productdetail_LikeTab", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.getSearchParam(mProduct), mMtaEntity.skuTag, mMtaEntity.shopId);
            }

        } else if (R.id.detail_recommend_rank == vid) {
            //更多同类最佳
            setMoreText(MORE_RECOMMEND_RANK);
            refreshTitleView(false, true, false);
            isRank = true;
            mRecommendListData = mProduct.recommendRankList;
            // Same one-page rank trim as bindData2View in 6-per-page mode.
            if (mRecommendListData != null && pageNumber == PAGE_NUMBER_6 && mRecommendListData.size() > PAGE_NUMBER_6) {
                mRecommendListData = mRecommendListData.subList(0, PAGE_NUMBER_6);
            }
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_RankTab", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
            }
        } else if (R.id.detail_recommend_accessory == vid) {
            //更多配件
            setMoreText(MORE_RECOMMEND_ACCESSORY);
            refreshTitleView(false, false, true);
            mRecommendListData = mProduct.recommendAccaList;
            if (mMtaEntity != null)
                ProductDetailUtils.onClick("Productdetail_AccessoryTab", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
        }
        //改变数据源
        if (changeData && mRecommendListData != null && !mRecommendListData.isEmpty()) {
            if (pageNumber == PAGE_NUMBER_6 && mRecommendListData.size() > ALL_NUMBER_24) {//限制最大24条
                mRecommendListData = mRecommendListData.subList(0, ALL_NUMBER_24);
            }
            if (mPagerAdapter != null)
            {
                // The existing adapter is refilled and notified rather than replaced, so it must
                // already exist from bindRecommendData.
                mPagerAdapter.setData(mRecommendListData, isRank, mMoreType);
                mPagerAdapter.notifyDataSetChanged();
            }
            initIndicator();
            // ViewPager calls onPageSelected during setCurrentItem when the item changes. The flag
            // is raised just for that call so the like tab's first page skips exposure, then
            // lowered so later swipes count.
            if (mMoreType == MORE_RECOMMEND_LIKE) {
                isClickLike = true;
            }
            mRecommendPager.setCurrentItem(1);
            isClickLike = false;
        }
    }

    /***
     * 向服务器提交页面曝光信息
     */
    public void reportExpoData() {
        // Sends everything forceRecordExpo collected, with sendExpoMta's second argument true.
        if (mExpoDataStore != null){
            if (Log.D)
                Log.d("PDRecommendView", "reportExpoData");
            mExpoDataStore.sendExpoMta(mContext, true);
        }
    }

    @Override
    public void onEvent(String action, Object data) {
        // action must be non-null. The like action taps the like tab; the status action sends
        // exposure only when the Bundle's "key" is 2, and getInt gives 0 when the key is missing.
        if(action.equals("pd_PDRecommendFloor_SCROOR_TO_LIKE"))
            scrollToLikeTab();
        else if (action.equals("pd_pdinfofragment_NOTIFY_ACTIVITY_STATUS"))
        {
            Bundle _Bundle = null;
            if (data != null && (data instanceof Bundle)) {
                _Bundle = (Bundle) data;
            }
            if (_Bundle != null && _Bundle.getInt("key") == 2) {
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
        // Exposure is retried on attach because recordLikeExpo does nothing while detached.
        recordLikeExpo();
    }

    /**
     * One tab: the outer layout goes into the title row, and its first child is the clickable item
     * that holds the id, listener, text and underline.
     */
    final class TitleItem {

        private View itemView;
        private LinearLayout layout;
        private TextView titleText;
        private View indicatorView;
        public TitleItem(int title) {
            // Inflated with no parent, so the layout params come from the addView call in
            // initTitle.
            layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.lib_pd_recommend_title_b_item, null);
            itemView = layout.getChildAt(0);
            titleText = itemView.findViewById(R.id.lib_pd_recommend_text);
            titleText.setText(title);
            indicatorView = itemView.findViewById(R.id.lib_pd_recommend_indicator);
        }

        public final void setClickListener(View.OnClickListener l) {
            if (itemView != null) {
                itemView.setOnClickListener(l);
            }
        }

        public final void setViewId(int id) {
            if (itemView != null) {
                itemView.setId(id);
            }
        }

        public final ViewGroup getView() {
            return layout;
        }

        public final void performClick() {
            if (itemView != null)
                itemView.performClick();
        }

        public final void setTitleSelected(boolean selected) {
            // A selected tab is bold with its underline visible; otherwise it is normal weight
            // with the underline INVISIBLE, so it keeps its space.
            if (titleText != null) {
                titleText.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (indicatorView != null)
                indicatorView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The 24-item cap applies only in 6-per-page mode; 6 and 9 are the two pageNumber values.
     */
    public static final int ALL_NUMBER_24 = 24;
    public static final int PAGE_NUMBER_6 = 6;
    public static final int PAGE_NUMBER_9 = 9;
}
