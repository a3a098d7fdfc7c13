/*
 * Robolectric tests that open the comment list through its own launch method, then drive it with
 * StartDriver steps and check both the screen text each step returns and the requests the stub
 * ProductServer recorded. The openList, list and last helpers are static and shared with the photo
 * tests in this package. Tests that touch likes clear Store.LIKES first, because that stub state
 * lives outside any single driver and carries over between drivers.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.productdetail.StartDriver;
import com.weltetia.common.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.ProductServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The comment list screen (CommentListActivity), opened by the intent its launch builds, driven as a user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CommentListTest {
    /**
     * One driver per test instance; tests that need a second session create another StartDriver.
     */
    private final StartDriver app = new StartDriver();

    /** Opens the list as CommentListActivity.launch does (the class is looked up by name, so this compiles without it). */
    static String openList(StartDriver app, long id, String sku) throws Exception {
        // The ContextWrapper swallows startActivity and keeps the intent in this one-slot array,
        // so launch runs for real but nothing starts until the driver opens the captured intent;
        // if launch never calls startActivity, a null intent reaches app.open.
        final Intent[] started = new Intent[1];
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        };
        // The trailing int argument is always passed as 0; the string returned below is the screen
        // as it stands after the wait step.
        Class.forName("com.jd.lib.productdetail.comment.CommentListActivity")
                .getMethod("launch", Context.class, long.class, String.class, int.class).invoke(null, context, id, sku, 0);
        app.open(started[0]);
        return app.step("wait");
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView at or under v, or null
     * when there is none.
     */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scans every recorded request and overwrites the match each time, so the result is the most
     * recent request with that function id, or null if there was none.
     */
    static ProductServer.Request last(String functionId) {
        ProductServer.Request found = null;
        for (ProductServer.Request r : ProductServer.requests()) {
            if (functionId.equals(r.functionId)) {
                found = r;
            }
        }
        return found;
    }

    @Test
    public void listShowsTheComments_ofTheSkuItIsOpenedFor() throws Exception {
        String screen = openList(app, 100001L, "100001");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.comment.CommentListActivity"));
        assertTrue(screen, screen.contains("CommentCheckBox \"全部 23\" [checked]"));
        assertTrue(screen, screen.contains("#tv_expand_content \"质量很好，穿着舒服，物流也快\""));
        assertEquals("100001", last("getCommentListWithCard").body.getString("sku"));

        // A second, separate driver opened on sku 200001 must show that product's own total and
        // send its own sku, so the list follows the launch arguments.
        StartDriver other = new StartDriver();
        screen = openList(other, 200001L, "200001");
        assertTrue(screen, screen.contains("CommentCheckBox \"全部 6\" [checked]"));
        assertEquals("200001", last("getCommentListWithCard").body.getString("sku"));
    }

    @Test
    public void tagsAndTheCurrentProductFilterChangeTheList_andItLoadsMore() throws Exception {
        openList(app, 100001L, "100001");
        // Selecting the tag queries the server again; the test expects sortType "1" in the request
        // and four adapter items afterwards.
        String screen = app.step("click \"差评 2\"");
        assertTrue(screen, screen.contains("CommentCheckBox \"差评 2\" [checked]"));
        assertTrue(screen, screen.contains("\"质量太差，申请退货了\""));
        assertEquals("1", last("getCommentListWithCard").body.getString("sortType"));
        assertEquals(4, list(app.top().getWindow().getDecorView()).getAdapter().getItemCount());

        screen = app.step("click \"物流快 6\"");
        assertTrue(screen, screen.contains("CommentCheckBox \"物流快 6\" [checked]"));
        assertEquals("103", last("getCommentListWithCard").body.getString("tagId"));

        // The test switches back to the all tag first, so the current-product filter is checked
        // against the full list: 23 overall against 5 for this sku.
        app.step("click \"全部 23\"");
        screen = app.step("click commentlist_currentSkuCheckBox_header");
        assertTrue(screen, screen.contains("\"当前商品\" [checked]"));
        assertTrue(screen, screen.contains("CommentCheckBox \"全部 5\" [checked]"));
        assertEquals("1", last("getCommentListWithCard").body.getString("isCurrentSku"));

        // A second click on the header checkbox clears the filter and brings back the total of 23.
        screen = app.step("click commentlist_currentSkuCheckBox_header");
        assertTrue(screen, screen.contains("CommentCheckBox \"全部 23\" [checked]"));
        RecyclerView rv = list(app.top().getWindow().getDecorView());
        int before = rv.getAdapter().getItemCount();
        // Scrolling to the last adapter position is what triggers loading more; the test expects a
        // request for page "2" and a longer adapter afterwards.
        rv.scrollToPosition(before - 1);
        app.step("wait");
        assertEquals("2", last("getCommentListWithCard").body.getString("page"));
        assertTrue(before + " -> " + rv.getAdapter().getItemCount(), rv.getAdapter().getItemCount() > before);
    }

    @Test
    public void likeCountsOnce_andStays() throws Exception {
        // Resets the stub server's likes so the count read below starts from a known state.
        Store.LIKES.clear();
        openList(app, 100001L, "100001");
        String before = ((TextView) app.find("tv_comment_useful_count")).getText().toString();
        app.step("click ll_comment_useful");
        // before is parsed as an integer, so a count of 7 must read 8 after one click; the message
        // shows the old value next to the expected one.
        assertEquals(before + " +1", String.valueOf(Integer.parseInt(before) + 1), ((TextView) app.find("tv_comment_useful_count")).getText().toString());
        // The newest recorded request of any kind must be the like itself.
        assertEquals("pubUseful", ProductServer.requests().get(ProductServer.requests().size() - 1).functionId);

        // A new driver loads the list from the stub server again, so the raised count has to come
        // from Store, not from the first session's views.
        StartDriver again = new StartDriver();
        openList(again, 100001L, "100001");
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), ((TextView) again.find("tv_comment_useful_count")).getText().toString());
    }

    @Test
    public void likeSignedOutOpensTheSignInPage() throws Exception {
        // Setting has_login to false in the shared preferences makes the app signed out before the
        // screen opens.
        CommonUtil.getJdSharedPreferences().edit().putBoolean("has_login", false).commit();
        Store.LIKES.clear();
        openList(app, 100001L, "100001");
        String before = ((TextView) app.find("tv_comment_useful_count")).getText().toString();
        // Kept by reference: the == check below passes only if the click recorded no new pubUseful
        // request.
        ProductServer.Request lastLike = last("pubUseful");
        String screen = app.step("click ll_comment_useful");
        // The screen text must report an intent for an outside page that mentions LOGIN, meaning
        // the click went to sign-in instead of liking.
        assertTrue(screen, screen.contains("intent for a page outside this app") && screen.contains("LOGIN"));
        assertEquals(before, ((TextView) app.find("tv_comment_useful_count")).getText().toString());
        assertTrue("no like sent", last("pubUseful") == lastLike);
    }

    @Test
    public void pullingTheListDown_reloadsPageOneWithWhatChangedMeanwhile() throws Exception {
        Store.LIKES.clear();
        openList(app, 100001L, "100001");
        String before = ((TextView) app.find("tv_comment_useful_count")).getText().toString();
        // Adding g0025 changes the stub server's likes after the first load, so only a fresh
        // request can show the raised count.
        Store.LIKES.add("g0025");
        // Size of the request log before the pull; the reload must sit at or after this index.
        int requests = ProductServer.requests().size();
        app.step("pull");
        View ptr = list(app.top().getWindow().getDecorView());
        // Walks up from the RecyclerView to the enclosing PullToRefreshBase so its refreshing
        // state can be checked.
        while (!(ptr instanceof PullToRefreshBase)) {
            ptr = (View) ptr.getParent();
        }
        ProductServer.Request reload = last("getCommentListWithCard");
        assertTrue("the pull asks again", ProductServer.requests().indexOf(reload) >= requests);
        assertEquals("1", reload.body.getString("page"));
        // Once the reload is done, the pull header must no longer be in the refreshing state.
        assertTrue("the header is put back", !((PullToRefreshBase<?>) ptr).isRefreshing());
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), ((TextView) app.find("tv_comment_useful_count")).getText().toString());
    }

    /**
     * The shorter 640dp window overrides the class's tall one, so the list can scroll past a full
     * screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void backToTopShowsAfterScrollingAScreen_andScrollsTheListToTheTop() throws Exception {
        openList(app, 100001L, "100001");
        // The fragment's upImageView and listVisibleHeight fields are read directly from the test,
        // which sits in the same package.
        CommentListFragment fragment = (CommentListFragment) ((CommentListActivity) app.top()).getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = list(app.top().getWindow().getDecorView());
        assertEquals(View.INVISIBLE, fragment.upImageView.getVisibility());
        // Scrolling twice the visible height goes past one screen, which is when the back-to-top
        // button should appear.
        rv.scrollBy(0, fragment.listVisibleHeight * 2);
        app.step("wait");
        assertEquals(View.VISIBLE, fragment.upImageView.getVisibility());
        fragment.upImageView.performClick();
        app.step("wait");
        // After the click the first fully visible item must be position 0, and the button must be
        // hidden again.
        assertEquals(0, ((GridLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertEquals(View.INVISIBLE, fragment.upImageView.getVisibility());
    }
}
