/*
 * Robolectric tests for comment screens opened straight from an explicit intent that carries an
 * id: the reply list for comment 900001 and the evaluation report rep1, both for product 100001,
 * plus the video player started through VideoPlayer.VideoPlayHelper. A failed reply is produced
 * either by swapping the stub server's replyComment handler or by a network-off step, and both
 * cases must end in the same toast.
 */
package com.jd.lib.productdetail.comment;

import android.content.Intent;

import com.jd.lib.productdetail.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ProductServer;

import static org.junit.Assert.assertTrue;

/** The comment screens that show one thing by its id: the reply list and the evaluation report. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {
    private final StartDriver app = new StartDriver();

    /**
     * Names the activity by class name inside the comment package, with no reference to the class
     * itself.
     */
    static Intent intent(String activity) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.jd.lib.productdetail.comment." + activity);
    }

    /** Opens the reply list of comment 900001 of product 100001 and waits for it; returns the screen. */
    private String openReplyList() throws Exception {
        Intent intent = intent("CommentReplyListActivity");
        intent.putExtra("commentId", "900001");
        // productId goes in as a long, while the report below takes its skuId as a string.
        intent.putExtra("productId", 100001L);
        app.open(intent);
        return app.step("wait");
    }

    /** Opens the evaluation report rep1 of product 100001 and waits for it; returns the screen. */
    private String openReport() throws Exception {
        Intent intent = intent("CommentReportDetailActivity");
        intent.putExtra("reportId", "rep1");
        intent.putExtra("skuId", "100001");
        app.open(intent);
        return app.step("wait");
    }

    @Test
    public void replyListShowsTheRepliesOfTheCommentItIsGiven() throws Exception {
        String screen = openReplyList();
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.comment.CommentReplyListActivity"));
        assertTrue(screen, screen.contains("#tv_expand_content \"同感，我也买了\""));
        assertTrue(screen, screen.contains("#tv_name \"a***b\""));
    }

    @Test
    public void replyTheServerRefuses_showsTheFailure() throws Exception {
        openReplyList();
        // register hands back the handler it replaces, and the finally block puts that handler
        // back so the error reply does not reach later tests.
        ProductServer.Handler reply = ProductServer.register("replyComment", r -> ProductServer.error("1", "回复失败"));
        try {
            // Types into et_reply and then taps submit; the screen after the tap must show the
            // failure toast.
            app.step("type et_reply 同感");
            String screen = app.step("tap bt_submit");
            assertTrue(screen, screen.contains("toast: 网络请求失败，请稍后再试"));
        } finally {
            ProductServer.register("replyComment", reply);
        }
    }

    @Test
    public void replyWithoutNetwork_showsTheFailure() throws Exception {
        openReplyList();
        // Network is turned off only after the list has loaded, so only the reply request meets
        // the missing network.
        app.step("network off");
        app.step("type et_reply 同感");
        String screen = app.step("tap bt_submit");
        assertTrue(screen, screen.contains("toast: 网络请求失败，请稍后再试"));
    }

    @Test
    public void reportDetailShowsTheReportItIsGiven() throws Exception {
        String screen = openReport();
        assertTrue(screen, screen.contains("#lib_pd_common_report_headtitle \"纯棉T恤深度评测\""));
        assertTrue(screen, screen.contains("\"纯棉T恤推荐黑色\""));
        assertTrue(screen, screen.contains("\"面料：100%新疆棉，手感柔软。\""));
        // The right title icon must be present, because the share test taps it.
        assertTrue(screen, screen.contains("#common_title_imageView_right"));
    }

    @Test
    public void reportDetailShareOpensTheSharePanel() throws Exception {
        openReport();
        // Tapping the icon must bring up a dialog that contains the share panel's heading.
        String screen = app.step("tap common_title_imageView_right");
        assertTrue(screen, screen.contains("dialog: ") && screen.contains("\"分享到\""));
    }

    @Test
    public void videoPlayerPlaysTheVideoOfTheSkuItIsGiven() throws Exception {
        // A bare host activity, there only to receive the intent that play starts; Robolectric
        // records that intent instead of launching it.
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).create().get();
        com.jd.lib.productdetail.core.comment.entity.CooCommentVideo video = new com.jd.lib.productdetail.core.comment.entity.CooCommentVideo();
        video.sku = "100001";
        com.jd.lib.productdetail.comment.VideoPlayer.VideoPlayHelper.play(host, video);
        // The recorded intent is handed to the driver, which opens the player screen from it.
        app.open(org.robolectric.Shadows.shadowOf(host).getNextStartedActivity());
        String screen = app.step("wait");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.comment.CommentVideoPlayerActivity"));
        // The player's videoView is read through its Robolectric shadow; the URI must end with the
        // video path for this sku.
        String uri = org.robolectric.Shadows.shadowOf(((CommentVideoPlayerActivity) app.top()).mPlayer.videoView).getVideoURIString();
        assertTrue(uri, uri != null && uri.endsWith("video/cv1.mp4"));
    }
}
