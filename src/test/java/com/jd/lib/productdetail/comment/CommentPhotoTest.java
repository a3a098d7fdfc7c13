package com.jd.lib.productdetail.comment;

import android.os.Looper;
import android.support.v4.view.ViewPager;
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

import java.time.Duration;

import stubserver.ProductServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo viewer (CommentPhotoActivity), opened from a comment's picture in the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CommentPhotoTest {
    private final StartDriver app = new StartDriver();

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
        int views = ProductServer.requests().size();
        clickable(((ViewGroup) app.find("ll_images_container")).getChildAt(0)).performClick();
        String screen = app.step("wait");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.comment.CommentPhotoActivity"));
        assertEquals("1", text(app, "comment_photo_page_index"));
        ProductServer.Request counted = CommentListTest.last("incrCommentViewCount");
        assertTrue("the view is counted", counted != null && ProductServer.requests().indexOf(counted) >= views);
        guid = counted.body.getString("commentGuid");
        assertTrue(guid, guid != null && guid.startsWith("g"));
    }
}
