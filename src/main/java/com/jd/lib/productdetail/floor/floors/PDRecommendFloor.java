/*
 * Shows recommended products for a product-detail page as a paged, swipeable grid with up to three
 * tabs (liked, ranked, accessory lists read from mProduct) and a "more" link. bindData2View picks
 * the first non-empty list, chooses 6 or 9 items per page from an AB flag, and bindRecommendData
 * builds the tab row, the page dots and the pager adapter. Tab taps in onClick swap
 * mRecommendListData and rebind the same adapter; mMoreType holds the active tab and drives the
 * "more" link and exposure tracking. Exposure for the liked tab is recorded per visible page into
 * an ExpoDataStore and sent when onEvent gets the activity-status key. initView must run before
 * binding, because binding and exposure use the pager and store it creates.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDAppLinkOpener;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.PDViewPager;
import com.jd.lib.productdetail.presenter.adapter.NineRecommendPagerAdapter;
import com.jd.lib.productdetail.presenter.adapter.RecommendBasePagerAdapter;
import com.jd.lib.productdetail.presenter.adapter.RecommendPagerAdapter;
import com.weltetia.common.deeplinkhelper.DeepLinkMyStreetHelper;
import com.weltetia.common.recommend.ExpoDataStore;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.oklog.OKLog;

import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class PDRecommendFloor extends PDBaseFloor implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Package-private and also returned by getViewPager; the first page sits at pager item 1, not
     * 0.
     */
    PDViewPager mRecommendPager;//商品推荐ViewPage容器
    private LinearLayout mTitleLayout;//商品推荐标题
    private LinearLayout mIndicatorLayout;//指示器容器
    private TextView mRecommendMore, mRecommendLike, mRecommendRank, mRecommendAccessory;//变换“查更多”和标题

    /**
     * Pool of dot views taken out of mIndicatorLayout on each rebuild and popped again by
     * getIndicator, so dots are reused rather than recreated.
     */
    private Stack<View> mIndicatorViews;//指示器集合
    /**
     * Set only in initIndicator, and only when the list spans more than one page; onPageSelected
     * and forceRecordExpo use it to turn pager items into page indices.
     */
    private int mPageCount;//推荐商品页数

    private List<PDRecommendEntity> mRecommendListData;//当前层的推荐数据
    private int mScrollY;

    /**
     * Points at whichever of the two concrete adapters below is active; those two are cached, so
     * rebinding with the same AB flag reuses the same adapter.
     */
    private RecommendBasePagerAdapter mPagerAdapter;
    private NineRecommendPagerAdapter mPagerAdapterNine; //内层Adapter(9个商品)
    private RecommendPagerAdapter mPagerAdapterSix; //内层Adapter(6个商品)

  //用于记录上报
    private ExpoDataStore mExpoDataStore;

    //记录当前“查更多”所指向的列表类型
    private int mMoreType = 0;

    //记录推荐数据曝光，一次曝光周期只能曝光一次
    private boolean isRecomShowed=false;
    /**
     * Starts at -1 so the first liked-tab page selection always counts as a new page in
     * onPageSelected.
     */
    private int lastPage=-1;//记录最新曝光页码,比currentItem小1
    /**
     * Set by onClick when the liked tab is chosen; onPageSelected clears it on the next arrival at
     * page 0 instead of recording exposure again.
     */
    private boolean isClickLike=false;//点击猜你喜欢Tab后回到第一页时，不上报埋点

    /**
     * Reset to true by bindData2View; the first qualifying page selection only clears it, so the
     * slide event is sent only for later selections.
     */
    private boolean isFirstIn = true;//是否第一次进入页面，拖动Viewpager时跳过记录
    /**
     * Items per page (6 or 9), chosen in bindData2View from mProduct.mABTestInfo.recommenType; it
     * also sets the page ranges used for exposure.
     */
    private int pageNumber = PAGE_NUMBER_6;

    public PDRecommendFloor(Context mContext, PDFloorData mData, String mTag, ViewGroup mParentLayout) {
        super(mContext, mData, mTag, mParentLayout);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true for event-bus registration; onEvent below handles the keys this floor
        // reacts to.
        return true;
    }

    @Override
    public String getActionName() {
        // The scroll-to-like key handled in onEvent begins with this same name.
        return "pd_PDRecommendFloor";
    }

    @Override
    protected void initView() {
        // A pager item change calls onPageSelected here, which moves the dots and records
        // exposure.
        mRecommendPager = (PDViewPager) findViewById(R.id.detail_recommend_viewpager);
        mRecommendPager.addOnPageChangeListener(this);
        mRecommendPager.setOffscreenPageLimit(1);
        mIndicatorLayout = (LinearLayout) findViewById(R.id.detail_recommend_indicator);
        mTitleLayout = (LinearLayout) findViewById(R.id.detail_recommend_title_layout);
        mRecommendMore= (TextView) findViewById(R.id.pd_recommend_more);
        mRecommendMore.setOnClickListener(this);
        // Reads mProduct.skuId, so mProduct must already be set when initView runs.
        mExpoDataStore = ExpoDataStore.createExpoDataStore("Productdetail_RecomSkuExpo", ProductDetailUtils.getPageId("com.jd.lib.productdetail.ProductDetailActivity"),mProduct.skuId);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_recommend;
    }


    @Override
    public void showData(FloorTemplate data) {
        // Ignores the template and rebinds entirely from mProduct.
        bindData2View();
    }

    @Override
    protected void onDestroyView() {
        // Detaches the listener and adapter before dropping the pager. Releases each cached
        // adapter through its own field, because mPagerAdapter only aliases one of them.
        mIndicatorLayout = null;
        mTitleLayout = null;
        if (mRecommendPager != null) {
            mRecommendPager.removeOnPageChangeListener(this);
            mRecommendPager.setAdapter(null);
        }
        mRecommendPager = null;
        mRecommendMore=null;
        mPagerAdapter = null;
        if (mPagerAdapterNine != null) {
            mPagerAdapterNine.release();
            mPagerAdapterNine = null;
        }
        if (mPagerAdapterSix != null) {
            mPagerAdapterSix.release();
            mPagerAdapterSix = null;
        }
        //移出列表
        if (mIndicatorViews != null)
            mIndicatorViews.clear();
    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        // Runs on every attach, so returning to the floor can record exposure again once
        // isRecomShowed has been reset by a page change.
        recordLikeExpo();
    }

    @Override
    public void onDetachFromWindow() {
        super.onDetachFromWindow();
    }

    /**
     * The tab-exposure flags are stored on mProduct, so each of those events fires once per
     * product object, even across rebinds. Page exposure runs only if none has been recorded in
     * the current cycle.
     */
    private void recordLikeExpo() {
        if (isAttachToWindow()) {
            if (mMoreType == MORE_RECOMMEND_LIKE && !mProduct.isRecommenExpo) {
                mProduct.isRecommenExpo = true;
                if(Log.D) Log.d("PDRecommendView", "recordLikeExpo");
                ProductDetailUtils.onClick("Productdetail_Like_Expo", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
            }
            if (mProduct.recommendRankList != null && !mProduct.recommendRankList.isEmpty() && !mProduct.isRankExpo ) {
                mProduct.isRankExpo = true;
                ProductDetailUtils.onClick("Productdetail_Rank_Expo", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
            }

            //推荐区域可见时曝光上报
            if(!isRecomShowed){
                forceRecordExpo();
            }
        }

    }

    private void forceRecordExpo(){
        // Records nothing unless the liked tab is active and data is bound. isRecomShowed is set
        // before the range loop, so a page with no items still closes the cycle.
        if (mRecommendPager != null && mMoreType == MORE_RECOMMEND_LIKE&&mRecommendListData!=null) {
            isRecomShowed = true;
            int currentItem = mRecommendPager.getCurrentItem();
            // currentItem从1开始对应第一页，换算为真实页码
            if(mPageCount !=0&& currentItem - 1 >=0) {
                // The pager starts on item 1 for the first page, so subtract 1 and wrap by page
                // count. With 4 pages, item 5 maps to page 0 and item 2 to page 1. Item 0 repeats
                // the last page.
                currentItem = (currentItem - 1) % mPageCount;
            }else {
                // Also covers a pager whose page count was never computed (mPageCount 0), which
                // falls back to page 0.
                currentItem = mPageCount != 0 ? mPageCount - 1 : 0;
            }
            if (Log.D) {
                Log.d("PDRecommendView", "curPage = " + currentItem);
            }
            // Page 2 with 6 per page gives items 12 to 17; the loop stops early when the list is
            // shorter, for example at index 15 for a 15-item list.
            int from = currentItem*pageNumber;
            int to = (currentItem+1)*pageNumber;
            for (int i = from; i < to; i++) {
                if (i >= mRecommendListData.size()) {
                    break;
                }
                PDRecommendEntity data = mRecommendListData.get(i);
                if (data != null){
                    if (Log.D) {
                        Log.d("PDRecommendView", "TITLE = " + data.name);
                    }
                    // Only non-null entries add their exposureSourceValue to the store; the data
                    // is sent later by reportExpoData.
                    mExpoDataStore.putExpoData(data.exposureSourceValue);
                }
            }
        }
    }

    /**
     * 绑定数据
     */
    public void bindData2View() {
        //当前显示的标题
        isFirstIn=true;
        int title = MORE_RECOMMEND_LIKE;
        // The nine-item layout uses a 360 dp pager and the six-item layout a 351 dp one; the
        // height is set before the adapter is attached.
        if (mProduct.mABTestInfo.recommenType ) {
            pageNumber = PAGE_NUMBER_9;
            mRecommendPager.getLayoutParams().height = DPIUtil.dip2px(360);
        }else {
            pageNumber = PAGE_NUMBER_6;
            mRecommendPager.getLayoutParams().height = DPIUtil.dip2px(351);
        }
        mRecommendListData = mProduct.recommendLikeList;
        // The fallback order is liked, then ranked, then accessory. A ranked list is cut to a
        // single page of 6 in six-item mode, and the accessory list is used as given.
        if (mRecommendListData == null || mRecommendListData.isEmpty()) {
            mRecommendListData = mProduct.recommendRankList;
            if ( mRecommendListData!=null && pageNumber == PAGE_NUMBER_6 &&  mRecommendListData.size() > PAGE_NUMBER_6) {
                mRecommendListData =  mRecommendListData.subList(0, PAGE_NUMBER_6);
            }
            title = MORE_RECOMMEND_RANK;
            if (mRecommendListData == null || mRecommendListData.isEmpty()) {
                mRecommendListData = mProduct.recommendAccaList;
                title = MORE_RECOMMEND_ACCESSORY;
            }
        }
        if (mRecommendListData != null && !mRecommendListData.isEmpty()) {
            // 24 is four full pages of 6; in nine-item mode no cap is applied. subList returns a
            // view backed by the product's list.
            if (pageNumber == PAGE_NUMBER_6 && mRecommendListData.size() > 24) {
                mRecommendListData = mRecommendListData.subList(0, 24);
            }
            bindRecommendData(mRecommendListData, title);
        } else {
            // Reached only when all three lists are null or empty.
            hideFloor();
        }
    }

    /**
     * 绑定推荐列表数据
     *
     * @param list
     * @param titleId MORE_RECOMMEND_LIKE、MORE_RECOMMEND_RANK、MORE_RECOMMEND_ACCESSORY
     */
    private void bindRecommendData(List<PDRecommendEntity> list,  int titleId) {
        //记录当前Tab类型
        this.mMoreType = titleId;
        // Builds the tab row first; its first child is the same tab that the fallback in
        // bindData2View picked.
        initTitle();
        // 根据AB测试选择九宫格或六宫格Adapter
        if (mProduct.mABTestInfo.recommenType ) {
            if (mPagerAdapterNine == null) {
                mPagerAdapterNine = new NineRecommendPagerAdapter(mContext, mProduct);
            }
            mPagerAdapter = mPagerAdapterNine;
        } else {
            if (mPagerAdapterSix ==null ) {
                mPagerAdapterSix =new RecommendPagerAdapter(mContext,mProduct);
            }
            mPagerAdapter = mPagerAdapterSix;
        }
        // initIndicator reads the mRecommendListData field rather than the list parameter, so
        // callers set the field to the same list before calling.
        initIndicator();
        // The boolean is true only for the ranked tab and is passed along with the tab id.
        mPagerAdapter.setData(list, titleId == MORE_RECOMMEND_RANK, titleId);
        mRecommendPager.setAdapter(mPagerAdapter);
        // Item 1 is the first real page; false skips the animation.
        mRecommendPager.setCurrentItem(1, false);
        setMoreText(titleId);
    }

    /**
     * 设置“查更多”内容
     */
    private void setMoreText(int titleid) {
        // Keeps mMoreType in step with the label. An id other than the three tab constants leaves
        // both unchanged.
        if (mRecommendMore != null) {
            switch (titleid) {
                case MORE_RECOMMEND_LIKE:
                    mRecommendMore.setText(getResources().getText(R.string.pd_recommend_more_love));
                    mMoreType=MORE_RECOMMEND_LIKE;
                    break;
                case MORE_RECOMMEND_RANK:
                    mRecommendMore.setText(getResources().getText(R.string.pd_recommend_more_rank));
                    mMoreType=MORE_RECOMMEND_RANK;
                    break;
                case MORE_RECOMMEND_ACCESSORY:
                    mRecommendMore.setText(getResources().getText(R.string.pd_recommend_more_accessory));
                    mMoreType=MORE_RECOMMEND_ACCESSORY;
                    break;
            }
        }
    }

    /**
     * 标题栏处理
     */
    private void initTitle() {
        //初始化标题栏
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal weights split the row evenly among the tabs that are present.
        lp.weight = 1;
        if (mTitleLayout != null) {
            mTitleLayout.removeAllViews();
        }
        // Adds one tab per non-empty list, in the fixed order liked, ranked, accessory, and tags
        // each with the id that onClick dispatches on.
        if (mProduct.recommendLikeList != null && !mProduct.recommendLikeList.isEmpty()) {
            mRecommendLike = getTitleItemView(R.string.pd_recommend_love);
            mRecommendLike.setId(R.id.detail_recommend_like);
            mTitleLayout.addView(mRecommendLike, lp);
        }
        if (mProduct.recommendRankList != null && !mProduct.recommendRankList.isEmpty()) {
            mRecommendRank = getTitleItemView(R.string.pd_recommend_rank);
            mRecommendRank.setId(R.id.detail_recommend_rank);
            mTitleLayout.addView(mRecommendRank, lp);
        }
        if (mProduct.recommendAccaList != null && !mProduct.recommendAccaList.isEmpty()) {
            mRecommendAccessory = getTitleItemView(R.string.pd_recommend_accessory);
            mRecommendAccessory.setId(R.id.detail_recommend_accessory);
            mTitleLayout.addView(mRecommendAccessory, lp);
            // Accessory-tab exposure fires once per product object, flagged on mProduct.
            if (!mProduct.isAccessExpo) {
                mProduct.isAccessExpo = true;
                ProductDetailUtils.onClick("Productdetail_Accessory_Expo", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
            }
        }
        TextView tv2Mid = (TextView) mTitleLayout.getChildAt(0);
        if (tv2Mid != null) {
            int childCount = mTitleLayout.getChildCount();
            // A single tab is shown as a plain left-aligned gray label with its click listener
            // removed. With two or more tabs, the first one gets the selected styling.
            if (childCount == 1) {
                tv2Mid.setGravity(Gravity.LEFT);
                tv2Mid.setTextColor(getResources().getColor(R.color.pd_gray));
                tv2Mid.setOnClickListener(null);
            } else {
                resetTextViewColor(tv2Mid);
            }
            tv2Mid.setBackgroundResource(com.weltetia.common.R.color.transparent);
        }
    }

    /**
     * Builds a 14 dp gray, centered tab label whose clicks go to onClick; the caller sets the id.
     */
    private TextView getTitleItemView(int string) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setText(string);
        tv.setTextColor(getResources().getColor(R.color.pd_gray));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(this);
        return tv;
    }


    /**
     * 初始化或重置指示器
     */
    private void initIndicator() {
        // Before clearing the layout, its current dots are pushed onto the pool so the loop below
        // can reuse them.
        int size = mRecommendListData.size();
        if (mIndicatorLayout != null) {
            if (mIndicatorViews == null)
                mIndicatorViews = new Stack<>();
            for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
                mIndicatorViews.push(mIndicatorLayout.getChildAt(i));
            }
            mIndicatorLayout.removeAllViews();
            // The dot row is shown only when there are more than 6 items. Dots are added further
            // down only when the items exceed pageNumber.
            mIndicatorLayout.setVisibility(size <= 6 ? View.GONE : View.VISIBLE);
        }
        if (size <= pageNumber) {
            // A list that fits on one page locks swiping and skips the page count and the dots.
            mRecommendPager.setCanScroll(false);
            return;
        } else {
            mRecommendPager.setCanScroll(true);
        }
        //根据data数据确定viewpager最终页数
        mPageCount = (size % pageNumber == 0) ? (size / pageNumber) : (size / pageNumber + 1);
        for (int i = 0; i < mPageCount; i++) {
            View indicator = getIndicator();
            // A pooled dot keeps its old layout params; only a newly created dot gets the 5 dp
            // size and 2 dp side margins.
            if (indicator == null) {
                indicator = new View(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DPIUtil.dip2px(5), DPIUtil.dip2px(5));
                lp.leftMargin = lp.rightMargin = DPIUtil.dip2px(2);
                indicator.setLayoutParams(lp);
            }
            //默认设置第一个被点击
            if (i == 0) {
                // The first dot starts active, matching the pager being set to the first page.
                resetIndicatorViewBackground(indicator);
            } else {
                indicator.setBackgroundResource(R.drawable.lib_pd_dog_gray);
            }
            mIndicatorLayout.addView(indicator);
        }
    }

    /**
     * 获取可重用的指示器
     */
    private View getIndicator() {
        // Returns null when the pool is empty or was never created; the caller then builds a new
        // dot.
        if (mIndicatorViews == null || mIndicatorViews.isEmpty()) {
            return null;
        }
        return mIndicatorViews.pop();
    }

    /**
     * 更新指示器的背景
     *
     * @param index
     */
    private void updateIndicator(int index) {
        // index is a page index (0 to mPageCount-1), not a pager item. Every dot is given fresh 5
        // dp params, and only the matching dot gets the active background.
        int childCount = mIndicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = mIndicatorLayout.getChildAt(i);
            LinearLayout.LayoutParams lp;
            if (i == index) {
                resetIndicatorViewBackground(v);
                lp = new LinearLayout.LayoutParams(DPIUtil.dip2px(5), DPIUtil.dip2px(5));
            } else {
                v.setBackgroundResource(R.drawable.lib_pd_dog_gray);
                lp = new LinearLayout.LayoutParams(DPIUtil.dip2px(5), DPIUtil.dip2px(5));

            }
            lp.leftMargin = lp.rightMargin = DPIUtil.dip2px(2);
            v.setLayoutParams(lp);
        }
    }

    public ViewPager getViewPager() {
        return mRecommendPager;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int curPage) {
        // The delayed runnable receives the raw pager item before it is converted to a page index
        // below.
        mRecommendPager.postDelayed(new RecommendPageSelectedRunnable(this, curPage), 400);
        if ( mPageCount !=0) {
            // Same item-to-page conversion as forceRecordExpo, with item 0 mapped to the last
            // page. With 3 pages, item 4 maps to page 0.
            curPage = (curPage - 1<0?mPageCount - 1:(curPage - 1)) % mPageCount;
            updateIndicator(curPage);
            // Exposure and slide tracking run only on the liked tab and only when the page differs
            // from lastPage.
            if (mMoreType==MORE_RECOMMEND_LIKE &&lastPage!=curPage){
                lastPage = curPage;
                if(isClickLike&&curPage==0){
                    isClickLike=false;
                }else {
                    // Reopens the exposure cycle so recordLikeExpo records the newly visible page.
                    isRecomShowed = false;//重置曝光开关
                    recordLikeExpo();
                    if (!isFirstIn) {
                        // The label is page count, an underscore, then the 1-based page, for
                        // example "4_2" for page 1 of 4.
                        ProductDetailUtils.onClick("Productdetail_SlideProductLayer", mPageCount+"_"+(curPage+1), "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                    } else {
                        isFirstIn = false;
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Dispatches on the active tab type kept in mMoreType.
     */
    private void getRecommndMore() {
        switch (mMoreType) {
            case MORE_RECOMMEND_LIKE:
                ProductDetailUtils.onClick("Productdetail_LikeMore", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
                DeepLinkMyStreetHelper.jumpToLikeMore(mContext,mProduct.skuId,"");
                break;
            case MORE_RECOMMEND_RANK:
                String category = mProduct.getCategroyId(2);
                // The ranked destination needs a category from getCategroyId(2); without one,
                // nothing opens and no event is sent.
                if (!TextUtils.isEmpty(category)) {
                    String mSkuId = mProduct.skuId;
                    Context mContext = this.mContext;
                    StringBuilder urlStrBuff = new StringBuilder();
                    // The JSON text is appended directly after "params=" to form the app link.
                    urlStrBuff.append("openapp.jdmobile://virtual?params=");
                    JSONObject paramJson = new JSONObject();
                    try {
                        paramJson.put("category", "jump");
                        paramJson.put("des", "jdreactcommon");

                        paramJson.put("modulename","JDReactRankingList");
                        paramJson.put("appname","JDReactRankingList");
                        paramJson.put("ishidden",true);
                        paramJson.put("fromName", "Productdetail");

                        JSONObject subjson = new JSONObject();

                        subjson.put("rankId", "rank3001");
                        subjson.put("categoryIds", category);
                        subjson.put("isLandingPage",true);
                        subjson.put("skuId",mSkuId);
                        paramJson.put("param",subjson);

                        urlStrBuff.append(paramJson.toString());
                        if(OKLog.D){
                            OKLog.d("OPENAPPTAG", "urlStrBuff:" + urlStrBuff.toString());
                        }
                        PDAppLinkOpener.openAppLink(mContext, urlStrBuff.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sent after the try block, so the event is sent even if building the JSON
                    // failed and no link was opened.
                    ProductDetailUtils.onClick("Productdetail_RankMore", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
                }
                break;
            case MORE_RECOMMEND_ACCESSORY:
                String accessoryUrl = mProduct.mBasicInfo.accessoryUrl;
                // The link opens only for a non-empty accessoryUrl, but the click event is sent
                // either way.
                if (!TextUtils.isEmpty(accessoryUrl)) {
                    PDJumpUtils.openUrl(mContext, null, accessoryUrl);
                }
                ProductDetailUtils.onClick("Productdetail_AccessoryMore", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
                break;
        }
    }

    /**
     * 响应更多件推荐商品栏位
     */
    private void refreshTitleView(boolean byLove, boolean byRank, boolean byAcca) {
        // The selected tab gets the current theme color and the others gray; tabs that were never
        // created are skipped.
        int recommendTextColor = ContextCompat.getColor(mContext, R.color.pd_gray);
        int themColor = getCurrentThemeColor();
        if (mRecommendLike != null) {
            int likeTextColor = byLove ? themColor : recommendTextColor;
            mRecommendLike.setTextColor(likeTextColor);
        }

        if (mRecommendRank != null) {
            int rankTextColor = byRank ? themColor : recommendTextColor;
            mRecommendRank.setTextColor(rankTextColor);
        }

        if (mRecommendAccessory != null) {
            int acceTextColor = byAcca ? themColor : recommendTextColor;
            mRecommendAccessory.setTextColor(acceTextColor);
        }
    }


    public void scrollToLikeTab()
    {
        // Clicks the liked tab so the switch follows the same path as a user tap in onClick.
        if (mProduct.recommendLikeList != null && !mProduct.recommendLikeList.isEmpty()) {
            if (mRecommendLike != null) {
                mRecommendLike.performClick();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes by view id: the "more" label opens the active tab's destination, and tab ids
        // switch the list. change marks that the pager must be rebound.
        int i = v.getId();
        boolean change = false;
        boolean rank = false;
        if (R.id.pd_recommend_more == i) {
            getRecommndMore();
        } else if (R.id.detail_recommend_like == i) {
            setMoreText(MORE_RECOMMEND_LIKE);
            refreshTitleView(true, false, false);
            mRecommendListData = mProduct.recommendLikeList;
            change = true;
            ProductDetailUtils.onClick("Productdetail_LikeTab", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(),mProduct.getSkuTag(),mProduct.getShopId());
        } else if (R.id.detail_recommend_rank == i) {
            setMoreText(MORE_RECOMMEND_RANK);
            refreshTitleView(false, true, false);
            mRecommendListData = mProduct.recommendRankList;
            // Trims the ranked list to one page of 6 in six-item mode, the same rule as in
            // bindData2View.
            if ( mRecommendListData !=null && pageNumber == PAGE_NUMBER_6 &&  mRecommendListData.size() > PAGE_NUMBER_6) {
                 mRecommendListData =  mRecommendListData.subList(0, PAGE_NUMBER_6);
            }
            change = true;
            rank = true;
            ProductDetailUtils.onClick("Productdetail_RankTab", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
        } else {
            if (R.id.detail_recommend_accessory == i) {
                setMoreText(MORE_RECOMMEND_ACCESSORY);
                refreshTitleView(false, false, true);
                mRecommendListData = mProduct.recommendAccaList;
                ProductDetailUtils.onClick("Productdetail_AccessoryTab", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
            }
            // Any id not matched above also sets change, which rebinds whatever list is current.
            change = true;
        }
        if (change) {
            // If the new list is null or empty, the pager and dots keep their previous content,
            // while the label and tab colors have already changed.
            if (mRecommendListData != null && !mRecommendListData.isEmpty()) {
                if (pageNumber == PAGE_NUMBER_6 && mRecommendListData.size() > 24) {
                    mRecommendListData = mRecommendListData.subList(0, 24);
                }
                if (mPagerAdapter!=null){
                    // The field is set before initIndicator, because that method reads the field
                    // to count pages.
                    mPagerAdapter.setData(mRecommendListData, rank, mMoreType);
                    mPagerAdapter.notifyDataSetChanged();
                }
                initIndicator();
                // Goes back to the first page with animation; on the liked tab, isClickLike then
                // suppresses one exposure on arrival at page 0.
                mRecommendPager.setCurrentItem(1);
                //点赞模块
                if(mMoreType==MORE_RECOMMEND_LIKE){
                    isClickLike=true;
                }
            }
        }
    }


       /**
        * Sends whatever exposure data forceRecordExpo has collected in the store.
        */
       public void reportExpoData() {
            if (mExpoDataStore != null) {
                 if(Log.D) Log.d("PDRecommendView", "reportExpoData");
                mExpoDataStore.sendExpoMta(mContext);
            }
        }

        @Override
        public void onEvent(String key,  Object data) {
            if (key.equals("pd_PDRecommendFloor_SCROOR_TO_LIKE")) {
                scrollToLikeTab();
            }else if (key.equals("pd_pdinfofragment_NOTIFY_ACTIVITY_STATUS")) {
                Bundle dataBundle = null;
                // Data that is not a Bundle is ignored. Exposure is sent only when the Bundle's
                // int "key" equals 2.
                if(data !=null && data instanceof Bundle){
                    dataBundle = (Bundle) data;
                }
                int activityKey = 0;
                if(dataBundle !=null){
                    activityKey = dataBundle.getInt("key");
                    if (activityKey == 2) {
                        reportExpoData();
                    }
                }

            }
        }


        /**
         * Tab type ids stored in mMoreType and passed to setMoreText and to the adapter's setData.
         */
        public static final int MORE_RECOMMEND_LIKE = 1;
        public static final int MORE_RECOMMEND_RANK = 2;
        public static final int MORE_RECOMMEND_ACCESSORY = 3;
        public static final int MORE_RECOMMEND_ADD2CAR = 4;
        /** 六宫格 */
        public static final int PAGE_NUMBER_6 = 6;
        /**九宫格 */
        public static final int PAGE_NUMBER_9 = 9;

}
