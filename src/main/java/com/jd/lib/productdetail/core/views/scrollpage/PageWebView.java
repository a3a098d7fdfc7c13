/*
 * Lets a web view act as one scrollable page inside a ScrollPageLayout, handing leftover fling
 * momentum and drag control to that container. A fling started through flingScroll or flingBy, or
 * detected from a fast lift in dispatchTouchEvent, goes through prePareFling. prePareFling records
 * the velocity and flags the next onScrollChanged to remember the starting scroll position.
 * onScrollChanged then measures how far the page has moved from there; once the edge in the
 * fling's direction is reached, it flings the container at a velocity for the distance
 * FlingHelperUtil predicts is still unused. dispatchTouchEvent also measures finger speed with a
 * VelocityTracker that it obtains on demand and recycles on ACTION_UP.
 */
package com.jd.lib.productdetail.core.views.scrollpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.weltetia.corelib.utils.Log;
import com.tencent.smtt.sdk.WebView;

public class PageWebView extends WebView implements ScrollPageLayout.IScrollPage {

    public static final String TAG = "PageWebView";
    private FlingHelperUtil mFlingHelper;
    private VelocityTracker mVelocityTracker;
    private ScrollPageLayout mScrollPageLayout;
    /**
     * Scaled fling limits from ViewConfiguration: a lift no faster than the minimum is not tracked
     * as a fling, and faster ones are capped at the maximum.
     */
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private float mLastMotionY;

    /**
     * Velocity of the fling being tracked, positive toward the bottom; 0 turns off the hand-off in
     * onScrollChanged.
     */
    int mVy;
    boolean startScroll;
    /**
     * Scroll position taken from oldt at the first scroll change after a fling starts, used as the
     * base for the distance already covered.
     */
    int startFlingY;

    public PageWebView(Context context) {
        this(context, null);
    }

    public PageWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFlingHelper = new FlingHelperUtil(context);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (startScroll) {
            // oldt is used rather than t so that the first step of the fling counts toward the
            // covered distance.
            startFlingY = oldt;
            if (Log.D) {
                Log.d(TAG, "onScrollChanged----------startScroll == true startFlingY：" + startFlingY);
            }
            startScroll = false;
        }
        // Once the edge is reached, hand the remaining fling over to the parent container
        boolean canScroll = (mVy > 0 && isBottom()) || (mVy < 0 && isTop());
        // Example: mVy -3000 predicts 2000 px, and the page moved from startFlingY 1500 to 0, so
        // remain is 500 and the container is flung upward (mVy / origin = -1) at the velocity for
        // 500 px. mVy is then cleared so each fling hands off once.
        if (canScroll) {
            int origin = Math.abs(mVy);
            int splineFlingDistance = (int) mFlingHelper.getSplineFlingDistance(mVy);
            int remain = splineFlingDistance - Math.abs(t - startFlingY);
            if (remain > 0 && null != mScrollPageLayout) {
                int velocity = mFlingHelper.getVelocityByDistance(remain);
                mScrollPageLayout.flingBy(velocity * (mVy / origin));
            }
            mVy = 0;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setParentContainer(final ScrollPageLayout parentContainer) {
        mScrollPageLayout = parentContainer;
    }

    @Override
    public int getOffset() {
        return this.computeVerticalScrollOffset();
    }

    @Override
    public int getDistanceToBottom() {
        // Computes range minus extent minus offset, the pixels left below the visible area; for
        // example range 1000, extent 400 and offset 250 give 350.
        final int offset = this.computeVerticalScrollRange();
        final int extent = this.computeVerticalScrollOffset();
        final int range = offset - this.computeVerticalScrollExtent();
        return range - extent;
    }

    @Override
    public void toScrollBy(final int dx, final int dy) {
        // The scroll is applied to the view returned by getView; if that is null nothing moves.
        if (this.getView() != null) {
            this.getView().scrollBy(0, dy);
        }
    }

    @Override
    public void stopFling() {
        mVy = 0;
        // flingScroll(0, 0) goes through the override below, so prePareFling(0) also clears
        // startScroll.
        flingScroll(0, 0);
    }

    @Override
    public void scrollToBottom() {
        toScrollBy(0, getDistanceToBottom());
    }

    @Override
    public void scrollToTop() {
        // Scrolling by minus the offset lands at 0; for example an offset of 600 scrolls by -600.
        toScrollBy(0, -getOffset());
    }

    @Override
    public void flingBy(final int velocityY) {
        flingScroll(0, velocityY);
    }


    @Override
    public void flingScroll(int vx, int vy) {
        // The velocity is recorded before the real fling starts so that the scroll changes it
        // causes already see mVy and startScroll.
        prePareFling(vy);
        super.flingScroll(vx, vy);
    }

    private void prePareFling(int vy) {
        if (Log.D) {
            Log.d(TAG, "prePareFling----------startScroll应该被置为true velocityY" + vy);
        }
        if (vy != 0) {
            startScroll = true;
            mVy = vy;
        } else {
            startScroll = false;
            mVy = 0;
        }
    }

    @Override
    public boolean isBottom() {
        return !this.canScrollVertically(1);
    }

    @Override
    public boolean isTop() {
        return !this.canScrollVertically(-1);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        final int action = e.getAction();
        final float y = e.getY();
        if (mVelocityTracker == null) {
            // Obtained lazily because ACTION_UP recycles it and nulls the field.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Clearing mVy on a new touch keeps a stale fling from being handed off during
                // this gesture.
                startFlingY = 0;
                mVy = 0;
                if (mScrollPageLayout != null && mScrollPageLayout.isBorder()) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = (int) (mLastMotionY - y);
                mLastMotionY = y;
                if ((deltaY > 0 && this.isBottom()) || (deltaY < 0 && this.isTop())) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // While the container is not at its border, a move returns false without reaching
                // the web view, so the page does not scroll; the move was still fed to the tracker
                // above.
                if (mScrollPageLayout != null && !mScrollPageLayout.isBorder()) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity in pixels per second capped at the maximum; the sign is flipped because
                // a finger moving up gives negative Y velocity while content moves toward the
                // bottom, so an upward flick at 2500 px/s records mVy 2500. This only records the
                // fling; any actual fling comes from the web view's own handling.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(initialVelocity) > mMinimumVelocity) {
                    prePareFling(-initialVelocity);
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            default:
                break;
        }
        try {
            // An exception thrown by the web view's dispatch is swallowed and the event is
            // reported as unhandled.
            return super.dispatchTouchEvent(e);
        } catch (Exception exp) {
            return false;
        }
    }
}
