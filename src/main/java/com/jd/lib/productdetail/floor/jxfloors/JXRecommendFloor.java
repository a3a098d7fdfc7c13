/*
 * Shows recommended products three to a page in a looping ViewPager with dot indicators, and
 * records which products were seen. showData works out the page count and the dots, hands the list
 * to JXRecommendPagerAdapter and starts at position 1. Positions 0 and count-1 are treated as
 * wrap-around copies, and onPageSelected jumps across them after 400 ms. Scroll checks arrive
 * through refreshView; when the floor is visible, the current page's products go into an
 * ExpoDataStore that reportExpoData sends.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ClickThrottle;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.floor.BaseFloor;
import com.jd.lib.productdetail.presenter.adapter.JXRecommendPagerAdapter;
import com.jd.lib.productdetail.view.PDViewPager;
import com.weltetia.common.recommend.ExpoDataStore;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;
import java.util.Stack;

public class JXRecommendFloor extends BaseFloor
        implements ViewPager.OnPageChangeListener {
    public static final String ACTION = "pd_" + JXRecommendFloor.class.getSimpleName();
    public static final String ACTION_CHECK_SCROLL = JXRecommendFloor.class.getSimpleName() + "_check_scroll";

    PDViewPager viewPager;
    private JXRecommendPagerAdapter mPagerAdapter;
    private LinearLayout layoutIndicator;
    /**
     * Dots removed from the layout are pushed here and popped by getIndicator, so they are reused
     * across showData calls rather than recreated.
     */
    private Stack<View> mIndicatorViews;

    private List<PDRecommendEntity> dataList;
    /**
     * Products per page. The single-page threshold and the slice recorded by forceRecordExpo come
     * from this value, while the page-count formula hardcodes 3.
     */
    private final int pageNum = 3;
    /**
     * Computed by initIndicator; 0 until the first showData, which the page-index code treats as
     * no pages.
     */
    private int mPageCount;
    private ExpoDataStore mExpoDataStore;
    /**
     * Once true, the Productdetail_Like_Expo click is never logged again for this floor instance.
     */
    private boolean isRecordExpo = false;
    /**
     * True once the current page's products have been recorded; cleared on a page change or when
     * the floor leaves the screen so they can be recorded again.
     */
    private boolean isRecomShowed = false;
    /**
     * Last scroll offset given to checkVisibility, reused when a page change triggers a new check.
     */
    private int mScrollY;
    /**
     * Starts at -1 so the first page selection always counts as a change.
     */
    private int lastPage = -1;
    private boolean isClickLike = false;

    public JXRecommendFloor(Context context,
                            ProductDetailEntity product, int visible) {
        super(context, product, visible);
    }

    @Override
    public String getActionName() {
        return ACTION;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void showData(FloorEntity data) {
        dataList = mProduct.recommendLikeList;
        if (dataList != null && !dataList.isEmpty()) {
            mRootView.setVisibility(View.VISIBLE);
            initIndicator();
            if (mPagerAdapter == null) {
                mPagerAdapter = new JXRecommendPagerAdapter(mContext);
            }
            // mPageCount has to be set by initIndicator before this call, because it is passed to
            // the adapter.
            mPagerAdapter.setProduct(dataList, mProduct, dataList.size(), mPageCount);
            viewPager.setAdapter(mPagerAdapter);
            // Position 1 is the first real page; position 0 stands for the last page.
            viewPager.setCurrentItem(1, false);
        } else {
            hideFloor();
        }
    }

    private void initIndicator() {
        int size = dataList.size();
        if (layoutIndicator != null) {
            if (mIndicatorViews == null) {
                mIndicatorViews = new Stack<>();
            }
            // Current dots are saved for reuse before the layout is cleared.
            for (int i = 0; i < layoutIndicator.getChildCount(); i++) {
                mIndicatorViews.push(layoutIndicator.getChildAt(i));
            }
            layoutIndicator.removeAllViews();
            layoutIndicator.setVisibility(size <= pageNum ? View.GONE : View.VISIBLE);
        }

        // With three or fewer items there is one page, no swiping and no dots.
        if (size <= pageNum) {
            //数量不超过3则关闭水平滑动功能
            viewPager.setCanScroll(false);
            mPageCount = 1;
        } else {
            //数量大于3则开启水平滑动功能
            viewPager.setCanScroll(true);
            // Ceiling division: 7 items give 7/3 = 2 plus 1 for the remainder, so 3 pages, while 6
            // items give exactly 2.
            mPageCount = (size % 3 == 0) ? size / 3 : size / 3 + 1;
            for (int i = 0; i < mPageCount; i++) {
                View view = getIndicator();
                if (view == null) {
                    view = new View(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtil.dip2px(5), DPIUtil.dip2px(5));
                    params.leftMargin = params.rightMargin = DPIUtil.dip2px(3);
                    view.setLayoutParams(params);
                }
                // The first dot starts selected, matching start position 1, which maps to page 0.
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator);
                } else {
                    view.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator_n);
                }
                layoutIndicator.addView(view);
            }
        }
    }

    private void updateIndicator(int curPage) {
        int childs = layoutIndicator.getChildCount();
        View view;
        // Each dot gets fresh params with 2dp side margins, narrower than the 3dp used when a dot
        // is created.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtil.dip2px(5), DPIUtil.dip2px(5));
        params.leftMargin = params.rightMargin = DPIUtil.dip2px(2);

        for (int i = 0; i < childs; i++) {
            view = layoutIndicator.getChildAt(i);
            if (i == curPage) {
                view.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator);
            } else {
                view.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator_n);
            }
            view.setLayoutParams(params);
        }
    }

    private View getIndicator() {
        return mIndicatorViews != null && !mIndicatorViews.isEmpty() ? mIndicatorViews.pop() : null;
    }


    @Override
    protected void onDestroyView() {
        // The listener and adapter are detached before the adapter is released and the references
        // dropped; saved dots are cleared too.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (mPagerAdapter != null) {
            mPagerAdapter.release();
            mPagerAdapter = null;
        }
        layoutIndicator = null;
        if (mIndicatorViews != null) {
            mIndicatorViews.clear();
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_recommend;
    }

    @Override
    protected void initView() {
        viewPager = (PDViewPager) findViewById(R.id.lib_pd_jx_recommend_viewpage);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(1);

        layoutIndicator = (LinearLayout) findViewById(R.id.lib_pd_jx_recommend_indicator);
        // Keyed by the page id and this product's sku, and filled by forceRecordExpo.
        mExpoDataStore = ExpoDataStore.createExpoDataStore("Productdetail_RecomSkuExpo", ClickThrottle.getPageId("com.jd.lib.productdetail.ProductDetailActivity"), mProduct.skuId);

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(final int i) {
        //400ms后处理首尾页的循环跳转
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The floor may be torn down within the 400 ms delay, hence the destroy and null
                // checks.
                if (!mIsDestroy && viewPager != null) {
                    // With count N, position 0 jumps to N-2 and position N-1 jumps to 1, both
                    // without animation: for 3 pages plus 2 wrap positions N is 5, so 0 goes to 3
                    // and 4 goes to 1.
                    int lastPos = viewPager.getAdapter().getCount() - 1;
                    if (i == 0) {
                        viewPager.setCurrentItem(lastPos - 1, false);
                    } else if (i == lastPos) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        }, 400);


        // Skipped while mPageCount is 0, that is before any showData has computed it.
        if (mPageCount != 0) {
            // Pager position to page index. Position 0 maps to the last page here, and later positions
            // wrap by mPageCount.
            int curPage = i - 1 < 0 ? mPageCount - 1 : (i - 1) % mPageCount;
            // For 3 pages, position 0 gives page 2, position 1 gives page 0, and position 4 gives
            // (4-1) % 3 = 0.
            updateIndicator(curPage);
            //翻页时重新检测曝光
            if (curPage != lastPage) {
                lastPage = curPage;

                if (isClickLike && curPage == 0) {
                    isClickLike = false;
                } else {
                    // Clearing the flag lets the newly shown page be recorded if the floor is on
                    // screen.
                    isRecomShowed = false;
                    checkVisibility(mScrollY);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void checkVisibility(int scrollY) {
        if (mIsDestroy) {
            return;
        }
        if (Log.D && Log.D) {
            Log.d("PDRecommendView", "checkVisibility");
        }
        mScrollY = scrollY;
        // isVisibility is inherited. When the floor is off screen the flag is cleared, so the page
        // is recorded again when it scrolls back.
        if (isVisibility(scrollY)) {
            recordLikeExpo();
        } else {
            isRecomShowed = false;
        }
    }


    @Override
    public void refreshView(String action, Bundle bundle) {
        // The scroll offset is read under the "key" entry of the bundle; other actions are
        // ignored.
        if (action.equals(ACTION_CHECK_SCROLL)) {
            checkVisibility(bundle.getInt("key"));
        }
    }

    private void recordLikeExpo() {

        // The like-expo click is logged once per floor instance, while per-page data is recorded
        // whenever isRecomShowed is false.
        if (!isRecordExpo) {
            isRecordExpo = true;
            ClickThrottle.onClick("Productdetail_Like_Expo", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,
                    mProduct.getSkuTag(), mProduct.getShopId());
        }

        if (!isRecomShowed) {
            forceRecordExpo();
        }
    }

    /**
     * 记录当前页推荐商品的曝光数据
     */
    private void forceRecordExpo() {

        if (viewPager != null && dataList != null) {

            isRecomShowed = true;
            int position = viewPager.getCurrentItem();
            // Same position-to-page mapping as onPageSelected, giving page 0 when the page count
            // is unset.
            int curPage = mPageCount == 0 ? 0 : position - 1 < 0 ? mPageCount - 1 : (position - 1) % mPageCount;
            if (Log.D) {
                Log.d("PDRecommendView", "curPage = " + curPage);
            }

            PDRecommendEntity recommendEntity;
            // Records indexes curPage*3 through curPage*3+2, clipped to the list size: with 7
            // items page 2 covers only index 6. Null entries are skipped.
            for (int i = curPage * pageNum; i < ((curPage + 1) * pageNum) && i < dataList.size(); i++) {
                recommendEntity = dataList.get(i);
                if (recommendEntity != null) {
                    if (Log.D) {
                        Log.d("PDRecommendView", "TITLE = " + recommendEntity.name);
                    }
                    mExpoDataStore.putExpoData(recommendEntity.skuId, recommendEntity.reqsig, recommendEntity.sid, recommendEntity.flow, recommendEntity.source, recommendEntity.isPlusWare ? "1" : "0");
                }
            }
        }
    }

    public void reportExpoData() {

        // Does nothing before initView has created the store; otherwise it sends whatever
        // forceRecordExpo has collected.
        if (mExpoDataStore != null) {
            if (Log.D) {
                Log.d("PDRecommendView", "reportExpoData");
            }
            mExpoDataStore.sendExpoMta(mContext);
        }
    }
}
