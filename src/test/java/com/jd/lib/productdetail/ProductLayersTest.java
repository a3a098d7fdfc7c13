/*
 * Opens product 100001 through StartDriver and drives its coupon and promotion layers and the
 * title bar's share and more menu. Each step returns a text dump that the assertions search. The
 * coupon test takes a coupon while signed in. It then turns the has_login preference off to get a
 * login intent, and restores it in a finally block so later tests run signed in.
 */
package com.jd.lib.productdetail;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page's layers (coupon, promotion) and the title bar's share and more menu, driven as a user. */
@RunWith(RobolectricTestRunner.class)
public class ProductLayersTest {
    private final StartDriver app = new StartDriver();

    private void open(String sku) throws Exception {
        app.start();
        app.openProduct(sku);
    }

    @Test
    public void couponLayerTakesACouponAndSignedOutAsksToSignIn() throws Exception {
        // Taken coupons live in a store shared across tests. Clearing it lets this coupon be taken
        // again.
        stubserver.Store.TAKEN_COUPONS.clear();
        open("100001");
        String screen = app.clickFloor("BusinessCouponFloor", null);
        assertTrue(screen, screen.contains("dialog: ") && screen.contains("\"优惠券\"") && screen.contains("lib_pd_coupon_layout"));
        // Keeps the dialog's part of the dump, so taking the coupon can be shown to change the
        // layer.
        String before = screen.substring(screen.indexOf("dialog: "));
        app.find("lib_pd_coupon_layout").performClick();
        screen = app.step("wait");
        assertTrue(screen, screen.contains("toast: 领取成功"));
        assertTrue(screen, !screen.substring(screen.indexOf("dialog: ")).equals(before));
        // Backs out of the layer and the page before signing out.
        app.step("back");
        app.step("back");
        com.weltetia.common.utils.CommonUtil.getJdSharedPreferences().edit().putBoolean("has_login", false).commit();
        try {
            open("100001");
            app.clickFloor("BusinessCouponFloor", null);
            app.find("lib_pd_coupon_layout").performClick();
            screen = app.step("wait");
            assertTrue(screen, screen.contains("intent for a page outside this app: action=com.weltetia.deeplink.LOGIN"));
        } finally {
            com.weltetia.common.utils.CommonUtil.getJdSharedPreferences().edit().putBoolean("has_login", true).commit();
        }
    }

    @Test
    public void promotionLayerShowsItsItemsAndTheSuitOpensThePacksList() throws Exception {
        open("100001");
        String screen = app.clickFloor("BusinessPromotionFloor", null);
        assertTrue(screen, screen.contains("dialog: ") && screen.contains("\"促销\"") && screen.contains("\"满减\"")
                && screen.contains("\"多买优惠\"") && screen.contains("\"2个套装\""));
        screen = app.step("click \"2个套装\"");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.ProductPacksListActivity"));
    }

    @Test
    public void shareOffersItsChannelsAndTheMoreMenuOpensOutsidePages() throws Exception {
        open("100001");
        String screen = app.step("click pd_nav_share");
        assertTrue(screen, screen.contains("\"分享到\"") && screen.contains("\"微信好友\"") && screen.contains("\"复制链接\""));
        screen = app.step("dialog 0");
        // The intent dump may print the action as action= or act=, so either form passes.
        assertTrue(screen, screen.contains("action=android.intent.action.SEND") || screen.contains("act=android.intent.action.SEND"));
        screen = app.step("click pd_nav_more");
        assertTrue(screen, screen.contains("\"消息\"") && screen.contains("\"首页\"") && screen.contains("\"搜索\""));
        // The menu popup's content is either the ListView itself or a group whose first child is
        // the list. Its row 0 must open the message center.
        android.view.View content = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView menu = content instanceof android.widget.ListView ? (android.widget.ListView) content
                : (android.widget.ListView) ((android.view.ViewGroup) content).getChildAt(0);
        android.view.View row = menu.getChildAt(0);
        menu.performItemClick(row, 0, 0);
        screen = app.step("wait");
        assertTrue(screen, screen.contains("intent for a page outside this app: action=com.weltetia.deeplink.MESSAGE_CENTER"));
    }
}
