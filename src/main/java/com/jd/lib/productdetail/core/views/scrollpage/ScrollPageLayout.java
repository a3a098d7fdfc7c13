/*
 * Stacks its visible children vertically, each measured to the container height less mPageOffset,
 * and switches pages by scrolling the container itself by whole page heights. scrollToPage clamps
 * the target, snaps or animates through mScroller, and reports the page change, first loads and
 * recommend-page visibility through the listeners. computeScroll reports completion once the
 * scroll settles. Touches are taken from a page only when its IScrollPage is at its top or bottom
 * edge; onTouchEvent then drags the container and, on release, picks a page by velocity or by the
 * half-page rule.
 */
package com.jd.lib.productdetail.core.views.scrollpage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 上下翻页容器：商品页、详情页、推荐页自上而下排列，每页占满容器高度。
 * 页内可滚动的View（IScrollPage）滚到边缘后，继续拖动或惯性滑动会切换到相邻的页。
 */
public class ScrollPageLayout extends LinearLayout {

    /** 可嵌入容器的滚动页 */
    public interface IScrollPage {
        void setParentContainer(ScrollPageLayout parentContainer);

        int getOffset();

        int getDistanceToBottom();

        void toScrollBy(int dx, int dy);

        void flingBy(int velocityY);

        void stopFling();

        void scrollToBottom();

        void scrollToTop();

        boolean isBottom();

        boolean isTop();
    }

    /** 提供滚动页的Fragment */
    public interface IScrollFragment {
        IScrollPage getScrollView();

        void setScrollPageLayout(ScrollPageLayout layout);
    }

    /** 切换到某页 */
    public interface IScrollToPageListener {
        void onScrollToPage(int position);
    }

    /** 某页首次需要加载 */
    public interface IPageLoadListener {
        void onLoadPage(int position);
    }

    /** 推荐页是否可见 */
    public interface IPageRecommendVisibleListener {
        void onRecommendVisible(boolean visible);
    }

    /** 某页完全展示（滑动结束） */
    public interface IPageCompleteVisible {
        void pageCompleteVisible(int position);
    }

    /**
     * Entering or leaving this page index fires the recommend-visibility listener.
     */
    private static final int RECOMMEND_PAGE = 2;
    private static final int SNAP_DURATION = 300;

    private final SparseArray<Fragment> mPages = new SparseArray<>();
    private final SparseArray<Integer> mContainerIds = new SparseArray<>();
    /**
     * Per-position flags for pages already reported to the load listener; onPageChanged marks only
     * positions below 8.
     */
    private final boolean[] mLoaded = new boolean[8];
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private IScrollToPageListener mScrollToPageListener;
    private IPageLoadListener mPageLoadListener;
    private IPageRecommendVisibleListener mRecommendVisibleListener;
    private IPageCompleteVisible mPageCompleteVisible;

    /**
     * When false, the container ignores touches and flingBy and leaves gestures to the pages,
     * while scrollToPage still works.
     */
    private boolean mScanScroll = true;
    /**
     * Pixels taken off the container height for each page; a height of 1000 with an offset of 100
     * gives 900-pixel pages, with page 2 at scrollY 1800.
     */
    private int mPageOffset;
    private int mPagePos;
    /**
     * True when the latest page change came from a drag or a fling, false when it came from a
     * public scrollToPage call.
     */
    private boolean mDragFlag;
    private boolean mRecommendVisible;
    /**
     * Set once the container has claimed the gesture; onInterceptTouchEvent returns it so that the
     * rest of the gesture goes to onTouchEvent.
     */
    private boolean mIsDragging;
    private float mDownY;
    private float mLastY;

    public ScrollPageLayout(Context context) {
        this(context, null);
    }

    public ScrollPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    // region pages

    /**
     * 把Fragment放入第index页的容器
     */
    public void addFragments(Fragment fragment, FragmentManager fragmentManager, int containerId, int index) {
        if (fragment == null || fragmentManager == null) {
            return;
        }
        if (fragment instanceof IScrollFragment) {
            ((IScrollFragment) fragment).setScrollPageLayout(this);
        }
        mPages.put(index, fragment);
        // The container id is kept per index so that removeFragment can hide the same container
        // later.
        mContainerIds.put(index, containerId);
        View container = findViewById(containerId);
        if (container != null) {
            // The container is made visible so that getPageCount, which counts visible children,
            // includes it.
            container.setVisibility(VISIBLE);
        }
        // commitAllowingStateLoss lets the swap go through even after the host has saved its
        // state.
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * 移除第index页
     */
    public void removeFragment(Fragment fragment, FragmentManager fragmentManager, int index) {
        if (fragment != null && fragmentManager != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        Integer containerId = mContainerIds.get(index);
        if (containerId != null) {
            View container = findViewById(containerId);
            if (container != null) {
                // Hiding the container removes it from getPageCount and from page measuring.
                container.setVisibility(GONE);
            }
        }
        mPages.remove(index);
        mContainerIds.remove(index);
        // If the current page no longer exists, the view jumps without animation to the last
        // remaining page; with no pages left, scrollToPage does nothing.
        if (mPagePos >= getPageCount()) {
            scrollToPage(Math.max(0, getPageCount() - 1), false);
        }
    }

    /**
     * Pages are the children that are not GONE, not the fragments in mPages, so a visible
     * container with no fragment still counts as a page.
     */
    private int getPageCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }

    private IScrollPage getScrollPage(int index) {
        Fragment fragment = mPages.get(index);
        if (fragment instanceof IScrollFragment) {
            IScrollPage page = ((IScrollFragment) fragment).getScrollView();
            if (page != null) {
                // Each lookup sets this container on the page before the page is used.
                page.setParentContainer(this);
            }
            return page;
        }
        return null;
    }

    private int getPageHeight() {
        return Math.max(0, getHeight() - mPageOffset);
    }

    // endregion

    // region settings

    public void setScanScroll(boolean scanScroll) {
        mScanScroll = scanScroll;
    }

    public void setPageOffset(int pageOffset) {
        mPageOffset = pageOffset;
        requestLayout();
    }

    public void setScrollToPageListener(IScrollToPageListener listener) {
        mScrollToPageListener = listener;
    }

    public void setPageLoadListener(IPageLoadListener listener) {
        mPageLoadListener = listener;
    }

    public void setRecommendVisibleListener(IPageRecommendVisibleListener listener) {
        mRecommendVisibleListener = listener;
    }

    public void setPageCompleteVisible(IPageCompleteVisible listener) {
        mPageCompleteVisible = listener;
    }

    public int getPagePos() {
        return mPagePos;
    }

    /**
     * 最近一次翻页是否由用户拖动引起
     */
    public boolean getDragFlag() {
        return mDragFlag;
    }

    /**
     * 容器是否正好停在某一页（没有处于两页之间）
     */
    public boolean isBorder() {
        int pageHeight = getPageHeight();
        // A page height of 0 counts as settled at any scroll position.
        return mScroller.isFinished() && (pageHeight == 0 || getScrollY() == mPagePos * pageHeight);
    }

    // endregion

    // region layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height of each page is the spec size less mPageOffset; at zero or below, the plain
        // LinearLayout measurement stands.
        int height = MeasureSpec.getSize(heightMeasureSpec) - mPageOffset;
        if (height <= 0) {
            return;
        }
        // 每一页占满容器高度
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After a size change, the scroll is re-aligned to the current page; this is skipped
        // during an animation so that the scroller keeps control.
        if (changed && mScroller.isFinished()) {
            scrollTo(0, mPagePos * getPageHeight());
        }
    }

    // endregion

    // region scroll

    /**
     * 切换到某页
     */
    public void scrollToPage(int position, boolean smooth) {
        scrollToPage(position, smooth, false);
    }

    private void scrollToPage(int position, boolean smooth, boolean drag) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Out-of-range positions are clamped; for example 5 with 3 pages becomes 2.
        position = Math.max(0, Math.min(position, count - 1));
        int target = position * getPageHeight();
        if (!mScroller.isFinished()) {
            // An animation in progress is stopped where it is, and the new scroll starts from the
            // current scrollY.
            mScroller.abortAnimation();
        }
        // Compared before mPagePos is overwritten.
        boolean changed = position != mPagePos;
        mDragFlag = drag;
        mPagePos = position;
        // With no page height yet, the jump is immediate and completion is reported at once; an
        // animated move reports completion from computeScroll instead.
        if (smooth && getPageHeight() > 0) {
            mScroller.startScroll(0, getScrollY(), 0, target - getScrollY(), SNAP_DURATION);
            postInvalidateOnAnimation();
        } else {
            scrollTo(0, target);
            onPageComplete(position);
        }
        // Listeners run on a real page change, and also the first time the current page is
        // reached, so that scrollToPage(0) can trigger the first page's load.
        if (changed || !mLoaded[position]) {
            onPageChanged(position);
        }
    }

    /**
     * 页内滚动到边缘后剩余的惯性速度，交给容器翻页
     */
    public void flingBy(int velocityY) {
        if (!mScanScroll || velocityY == 0) {
            return;
        }
        mDragFlag = true;
        // A positive velocity moves to the next page and a negative one to the previous page;
        // scrollToPage clamps at both ends.
        scrollToPage(velocityY > 0 ? mPagePos + 1 : mPagePos - 1, true, true);
    }

    private void onPageChanged(int position) {
        // The load callback fires at most once per position below mLoaded's length.
        if (position < mLoaded.length && !mLoaded[position]) {
            mLoaded[position] = true;
            if (mPageLoadListener != null) {
                mPageLoadListener.onLoadPage(position);
            }
        }
        if (mScrollToPageListener != null) {
            mScrollToPageListener.onScrollToPage(position);
        }
        // The visibility listener fires only when the view moves into or out of the recommend
        // page.
        boolean recommendVisible = position == RECOMMEND_PAGE;
        if (recommendVisible != mRecommendVisible) {
            mRecommendVisible = recommendVisible;
            if (mRecommendVisibleListener != null) {
                mRecommendVisibleListener.onRecommendVisible(recommendVisible);
            }
        }
    }

    private void onPageComplete(int position) {
        if (mPageCompleteVisible != null) {
            mPageCompleteVisible.pageCompleteVisible(position);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
            // Completion is reported on the frame in which the scroller finishes.
            if (mScroller.isFinished()) {
                onPageComplete(mPagePos);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScanScroll) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                // A finger that lands during a snap animation stops it and claims the gesture at
                // once.
                mIsDragging = !mScroller.isFinished();
                if (mIsDragging) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mDownY - ev.getY();
                // dy is measured from the down point, so a slow drag is claimed once its total
                // travel passes the touch slop.
                if (Math.abs(dy) > mTouchSlop) {
                    IScrollPage page = getScrollPage(mPagePos);
                    // 向上拖且本页已到底，或向下拖且本页已到顶时，由容器接管
                    boolean toNext = dy > 0 && (page == null || page.isBottom()) && mPagePos < getPageCount() - 1;
                    boolean toPrev = dy < 0 && (page == null || page.isTop()) && mPagePos > 0;
                    if (toNext || toPrev) {
                        mIsDragging = true;
                        // mLastY restarts here so that the container's drag does not jump by the
                        // slop distance already moved.
                        mLastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScanScroll) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // dy is positive when the finger moves up, which scrolls toward later pages.
                int dy = (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                int max = Math.max(0, (getPageCount() - 1) * getPageHeight());
                // The drag is clamped between the top of the first page and the top of the last
                // page; 3 pages of 900 give a range of 0..1800.
                int target = Math.max(0, Math.min(max, getScrollY() + dy));
                scrollTo(0, target);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mIsDragging = false;
                mVelocityTracker.computeCurrentVelocity(1000);
                // Negated so that a positive value means moving toward later pages, matching dy
                // and flingBy.
                int velocity = (int) -mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                int pageHeight = getPageHeight();
                // Without a page height there is no page to snap to.
                if (pageHeight <= 0) {
                    return true;
                }
                // For a slow release with scrollY 1300 and 900-pixel pages, (1300 + 450)/900 = 1,
                // so the view returns to page 1; scrollY 1400 gives page 2.
                int target;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // A fling goes to the page boundary in its direction; scrollY 1000 with
                    // 900-pixel pages gives base 1, so a fling toward later pages lands on page 2
                    // and one the other way lands on page 1.
                    int base = getScrollY() / pageHeight;
                    target = velocity > 0 ? base + 1 : base;
                } else {
                    // 拖过半页则翻页，否则回弹
                    target = (getScrollY() + pageHeight / 2) / pageHeight;
                }
                mDragFlag = true;
                scrollToPage(target, true, true);
                return true;
            }
            default:
                return true;
        }
    }

    // endregion
}
