/*
 * Lets a RecyclerView act as one scrollable page inside a ScrollPageLayout, handing touch control
 * and leftover fling momentum to that container. fling records the starting velocity, and
 * onScrolled adds up the distance moved since then. Once the list reaches the edge it is moving
 * toward, onScrolled asks FlingHelperUtil how far the fling would have gone and flings the
 * container at a velocity for the unused distance. dispatchTouchEvent and onTouchEvent decide for
 * each gesture whether the list or the container owns the drag, using the container's isBorder()
 * and the list's own edges. No hand-off happens until setParentContainer has supplied the
 * container.
 */
package com.jd.lib.productdetail.core.views.scrollpage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PageRecyclerView extends RecyclerView implements ScrollPageLayout.IScrollPage {

    public static final String TAG = "PageRecyclerView";
    /**
     * Velocity of the fling being tracked, positive toward the bottom; 0 means no fling is
     * tracked, which turns off the hand-off in onScrolled.
     */
    int mVy;
    /**
     * Set by a successful fling so that the first onScrolled after it zeroes totalDy before
     * counting.
     */
    boolean startScroll;
    private FlingHelperUtil mFlingHelper;
    private ScrollPageLayout mScrollPageLayout;
    private float mLastMotionY;
    /**
     * Distance scrolled since the current fling began, summed from onScrolled deltas and compared
     * with the fling's predicted distance.
     */
    int totalDy;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mFlingHelper = new FlingHelperUtil(context);
    }

    @Override
    public void setParentContainer(ScrollPageLayout parentContainer) {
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
    public void toScrollBy(int dx, int dy) {
        scrollBy(0, dy);
    }

    @Override
    public void flingBy(int velocityY) {
        fling(0, velocityY);
    }

    @Override
    public void stopFling() {
        mVy = 0;
        stopScroll();
    }

    @Override
    public void scrollToBottom() {
        // With no adapter nothing happens; an empty adapter still scrolls to position 0.
        if (getAdapter() != null) {
            int lastIndex = 0;
            int itemCount = getAdapter().getItemCount();
            if (itemCount > 0) {
                lastIndex = itemCount - 1;
            }
            scrollToPosition(lastIndex);
        }
    }

    @Override
    public void scrollToTop() {
        scrollToPosition(0);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (startScroll) {
            totalDy = 0;
            startScroll = false;
        }
        totalDy += dy;
        // Once the edge is reached, hand the remaining fling over to the parent container
        boolean canScroll = mScrollPageLayout != null && ((mVy > 0 && isBottom()) || (mVy < 0 && isTop()));
        // Example: mVy 3000 predicts 2000 px, and the list moved 1200 before hitting the bottom,
        // so remain is 800 and the container is flung at the velocity for 800 px, with the sign
        // copied through mVy / origin (+1 or -1); if the list already used the full distance
        // nothing is handed over. Both counters are then cleared so each fling hands off at most
        // once.
        if (canScroll) {
            int origin = Math.abs(mVy);
            int splineFlingDistance = (int) mFlingHelper.getSplineFlingDistance(mVy);
            int remain = splineFlingDistance - Math.abs(totalDy);
            if (remain > 0 && null != mScrollPageLayout) {
                int velocity = mFlingHelper.getVelocityByDistance(remain);
                mScrollPageLayout.flingBy(velocity * (mVy / origin));
            }
            mVy = 0;
            totalDy = 0;
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Tracking starts only when RecyclerView really began a fling with vertical speed;
        // otherwise mVy is cleared so an older fling cannot be handed off later.
        boolean result = super.fling(velocityX, velocityY);
        if (result && velocityY != 0) {
            startScroll = true;
            mVy = velocityY;
        } else {
            startScroll = false;
            mVy = 0;
        }
        return result;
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
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any fling so that its leftover is not passed to the
                // container in the middle of the gesture.
                stopFling();
                totalDy = 0;
                mVy = 0;
                // When the container reports isBorder(), the list claims the gesture by stopping
                // ancestors from intercepting it.
                if (mScrollPageLayout != null && mScrollPageLayout.isBorder()) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves up, pulling content toward the bottom;
                // at the matching edge the parent may intercept again so the drag carries on in
                // the container.
                int deltaY = (int) (mLastMotionY - y);
                mLastMotionY = y;
                if (mScrollPageLayout != null && ((deltaY > 0 && this.isBottom()) || (deltaY < 0 && this.isTop()))) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        // An exception thrown by RecyclerView's own dispatch is swallowed and the event is
        // reported as unhandled.
        try {
            return super.dispatchTouchEvent(e);
        } catch (Exception exp) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean shouldConsumed = false;
        // While the container is not at its border, MOVE and UP are consumed here without reaching
        // RecyclerView, so the list neither scrolls nor flings; DOWN still passes through.
        if (e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_UP) {
            shouldConsumed = mScrollPageLayout != null && !mScrollPageLayout.isBorder();
        }
        if (shouldConsumed) {
            return true;
        }
        try {
            return super.onTouchEvent(e);
        } catch (Exception exp) {
            return false;
        }
    }
}
