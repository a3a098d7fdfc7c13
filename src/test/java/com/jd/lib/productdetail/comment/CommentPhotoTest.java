/*
 * Robolectric tests for the photo viewer, opened by clicking a comment's first image in a list
 * that CommentListTest.openList brings up. They check the view-count request, paging past the last
 * photo, and liking after a page change. Paging past the end is done by dragging the
 * pull-to-refresh wrapper with synthetic touch events. Request timing is checked by noting the
 * size of ProductServer's request log before an action and requiring the matching request at or
 * after that index.
 */
package com.jd.lib.productdetail.comment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.productdetail.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ProductServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The photo viewer (CommentPhotoActivity), opened from a comment's picture in the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CommentPhotoTest {
    private final StartDriver app = new StartDriver();

    /**
     * Follows first children down until it reaches a view with a click listener or a view with no
     * children; other children are never visited, so the target must lie on the first-child path.
     */
    static View clickable(View v) {
        while (v instanceof ViewGroup && !v.hasOnClickListeners() && ((ViewGroup) v).getChildCount() > 0) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return v;
    }

    static String text(StartDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void viewerOpensOnTheCommentsPhoto_andCountsTheView() throws Exception {
        CommentListTest.openList(app, 100001L, "100001");
        String guid = null;
        // Size of the request log before the click; the view count must be recorded at or after
        // this index.
        int views = ProductServer.requests().size();
        clickable(((ViewGroup) app.find("ll_images_container")).getChildAt(0)).performClick();
        String screen = app.step("wait");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.comment.CommentPhotoActivity"));
        assertEquals("1", text(app, "comment_photo_page_index"));
        ProductServer.Request counted = CommentListTest.last("incrCommentViewCount");
        assertTrue("the view is counted", counted != null && ProductServer.requests().indexOf(counted) >= views);
        // The guid sent with the count must be non-null and begin with "g", the same form as the
        // guids kept in Store.LIKES.
        guid = counted.body.getString("commentGuid");
        assertTrue(guid, guid != null && guid.startsWith("g"));
    }

    /** Drags the pager as a finger would, from x0 to x1 in steps, then lifts. */
    static void drag(View v, float x0, float x1) {
        // Every event shares downTime t; the moves come 10 ms apart and the up event comes at t +
        // 220, after the last move at t + 200.
        long t = android.os.SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Linear steps: from x0 = 350 to x1 = 10, step 10 lands at 350 + (-340) * 10 / 20 =
            // 180, and step 20 reaches 10 exactly.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y, 0));
    }


    @Test
    public void pullingPastTheLastPhoto_loadsTheNextPage() throws Exception {
        CommentListTest.openList(app, 500002L, "500002");
        clickable(((ViewGroup) app.find("ll_images_container")).getChildAt(0)).performClick();
        app.step("wait");
        PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) app.find("comment_photo_viewpager");
        ViewPager pager = (ViewPager) ptr.getRefreshableView();
        int before = pager.getAdapter().getCount();
        // Jumps to the last page without animation, so the drag starts from there.
        pager.setCurrentItem(before - 1, false);
        app.step("wait");
        int requests = ProductServer.requests().size();
        // Dragging from 10 px inside the right edge to 10 px from the left swipes leftward, past
        // the last photo.
        drag(ptr, ptr.getWidth() - 10, 10);
        app.step("wait");
        ProductServer.Request r = CommentListTest.last("getPictureCommentList");
        assertTrue("a pull-up past the last photo asks for the next page",
                r != null && ProductServer.requests().indexOf(r) >= requests);
        assertTrue("the loaded photos become pages", pager.getAdapter().getCount() > before);
    }

    @Test
    public void aSecondPullPastTheLastPhoto_loadsTheFollowingPage() throws Exception {
        CommentListTest.openList(app, 500002L, "500002");
        clickable(((ViewGroup) app.find("ll_images_container")).getChildAt(0)).performClick();
        app.step("wait");
        PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) app.find("comment_photo_viewpager");
        ViewPager pager = (ViewPager) ptr.getRefreshableView();
        // Each round jumps again to the current last page, which has moved if the previous pull
        // added pages.
        for (int pull = 0; pull < 2; pull++) {
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            app.step("wait");
            drag(ptr, ptr.getWidth() - 10, 10);
            app.step("wait");
        }
        // Only the most recent picture-list request is checked, and the test expects it to carry
        // page "1".
        assertEquals("1", CommentListTest.last("getPictureCommentList").body.getString("page"));
    }

    @Test
    public void likingAfterASwipe_countsOnTheShownPhoto() throws Exception {
        Store.LIKES.clear();
        CommentListTest.openList(app, 100001L, "100001");
        // Clicking this tag switches the list to the grid whose children are opened below.
        app.step("click \"晒图 12\"");
        RecyclerView grid = CommentListTest.list(app.top().getWindow().getDecorView());
        // Opens the second laid-out child of the grid, which is not necessarily adapter position
        // 1.
        clickable(grid.getChildAt(1)).performClick();
        app.step("wait");
        ViewPager pager = (ViewPager) ((PullToRefreshBase<?>) app.find("comment_photo_viewpager")).getRefreshableView();
        // Moves to page 1 before liking, so the like must land on the photo now shown and not on
        // the one first opened.
        pager.setCurrentItem(1, false);
        app.step("wait");
        int before = Integer.parseInt(text(app, "comment_photo_like_count"));
        app.step("click comment_photo_like");
        assertEquals(String.valueOf(before + 1), text(app, "comment_photo_like_count"));
    }
}
