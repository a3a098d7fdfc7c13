package com.jd.lib.productdetail.comment;

import android.content.Intent;

import com.jd.lib.productdetail.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The comment screens opened for the ids they are given. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {
    private final StartDriver app = new StartDriver();

    @Test
    public void replyListShowsTheCommentsReplies() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReplyListActivity.class);
        intent.putExtra("commentId", "900001");
        intent.putExtra("productId", 100001L);
        String screen = app.open(intent);
        System.out.println(screen);
        assertTrue(screen, screen.contains("同感，我也买了"));
    }

    @Test
    public void reportDetailShowsTheReport() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReportDetailActivity.class);
        intent.putExtra("reportId", "rep1");
        intent.putExtra("skuId", "100001");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String screen = app.open(intent);
        System.out.println(screen);
        Thread.sleep(1500);
        screen = app.step("wait");
        System.out.println("AFTER WAIT\n" + screen);
        for (stubserver.ProductServer.Request r : stubserver.ProductServer.requests()) System.out.println("REQ " + r.functionId + " " + r.body);
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.comment.CommentReportDetailActivity"));
    }
}
