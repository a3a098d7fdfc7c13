/*
 * Walks the product page through StartDriver. The driver takes text commands such as "click <id>",
 * "item list N", "back", "wait" and "network off", and returns a text dump of the screen.
 * Assertions search that dump for ids, quoted texts, toasts, dialogs and intents that leave the
 * app. Each test starts the app and opens a product by sku, chosen for the data behind it, such as
 * whether feedback shows or the shop has chat. It then checks what each tap produces.
 */
package com.jd.lib.productdetail;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The title bar's more menu, contact shop and go to shop, notify price, the detail tab's H5 pages and the
 * recommend tab, driven as a user through the start's driver.
 */
@RunWith(RobolectricTestRunner.class)
public class PageMenuTest {
    /**
     * Prefix the screen dump gives an intent bound for a page outside the app. Tests append the
     * deeplink action they expect.
     */
    private static final String OUTSIDE = "intent for a page outside this app: action=com.weltetia.deeplink.";
    private final StartDriver app = new StartDriver();

    private String open(String sku) throws Exception {
        return app.openProduct(sku);
    }

    /**
     * Expects the menu to be closed: it opens the menu with a click, then picks the row numbered
     * item in its list.
     */
    private String menu(int item) throws Exception {
        app.step("click pd_nav_more");
        return app.step("item list " + item);
    }

    @Test
    public void moreMenuOpensSearchFavouritesFeedbackAndHome() throws Exception {
        app.start();
        open("100001");
        String screen = app.step("click pd_nav_more");
        // feedback is offered only where the product's AB test says so (feedBackAB)
        assertTrue(screen, screen.contains("ListView #list (5 items)") && !screen.contains("意见反馈"));
        // A second click on the button closes the menu again before the page is left.
        app.step("click pd_nav_more");
        app.step("back");
        open("500001");
        screen = app.step("click pd_nav_more");
        assertTrue(screen, screen.contains("ListView #list (6 items)") && screen.contains("\"意见反馈\""));
        app.step("click pd_nav_more");
        screen = menu(2);
        assertTrue(screen, screen.contains(OUTSIDE + "SERACHACTIVITY"));
        screen = menu(3);
        assertTrue(screen, screen.contains(OUTSIDE + "FAVOURITES") && screen.contains("title=我的关注"));
        screen = menu(5);
        assertTrue(screen, screen.contains(OUTSIDE + "FEEDBACK") && screen.contains("from=shangxiang"));
        // Besides the task-clear intent, the dump must show the start screen, MainActivity, on
        // top.
        screen = menu(1);
        // home clears the task down to the home page and closes this page
        assertTrue(screen, screen.contains(OUTSIDE + "JDTASKCLEARACTIVITY") && screen.contains("screen: com.jd.lib.productdetail.MainActivity"));
    }

    /** Scrolls the product list until the view with this id shows. */
    private void scrollTo(String idName) throws Exception {
        // Jumps three positions at a time through the adapter and stops at the first position
        // where find succeeds. find throws IllegalStateException while the view is absent. Running
        // past the item count ends in an AssertionError that names the id.
        RecyclerView list = (RecyclerView) app.find("lib_pd_recycle_view");
        for (int i = 0; i < list.getAdapter().getItemCount(); i += 3) {
            list.scrollToPosition(i);
            app.step("wait");
            try {
                app.find(idName);
                return;
            } catch (IllegalStateException notYet) {
                // not on screen yet
            }
        }
        throw new AssertionError("no #" + idName);
    }

    @Test
    public void contactShopAndGoToShopFromTheBottomBarAndTheShopFloor() throws Exception {
        app.start();
        open("100001");
        String screen = app.step("click dongdong_layout");
        assertTrue(screen, screen.contains(OUTSIDE + "WEB") && screen.contains("eventName=Productdetail_Customer"));
        screen = app.step("click shop_layout");
        // The bottom bar's shop button opens the shop's home page, with shop id 1000001 taken from
        // the product's data.
        assertTrue(screen, screen.contains(OUTSIDE + "JSHOP_HOME") && screen.contains("shopId=1000001") && screen.contains("targetPage=home"));
        scrollTo("lib_pd_shop_goto_btn_layout");
        screen = app.step("click lib_pd_shop_goto_btn_layout");
        assertTrue(screen, screen.contains(OUTSIDE + "JSHOP_HOME") && screen.contains("shopId=1000001"));
        app.step("back");
        // no chat in the shop: Jimi, else a toast
        open("920001");
        // This sku's shop is reached through Jimi, so the intent carries the vendor id and the
        // sku.
        screen = app.step("click dongdong_layout");
        assertTrue(screen, screen.contains(OUTSIDE + "JIMI") && screen.contains("venderId=1000092") && screen.contains("skuId=920001"));
        app.step("back");
        // This sku's shop has neither chat nor Jimi, so only a toast shows and no intent leaves
        // the app.
        open("930001");
        screen = app.step("click dongdong_layout");
        assertTrue(screen, screen.contains("toast: 该店铺暂无客服") && !screen.contains(OUTSIDE));
    }

    @Test
    public void luxuryShopsBottomServiceOffersItsLayerAndTheShopFloorContactsDirectly() throws Exception {
        app.start();
        // For this product the bottom service button opens a layer offering online and phone
        // service. The shop floor's service button goes straight to the web chat, with no dialog.
        open("910001");
        String screen = app.step("click dongdong_layout");
        assertTrue(screen, screen.contains("dialog: com.jd.lib.productdetail.view.PDBottomServiceDialog")
                && screen.contains("\"在线客服\"") && screen.contains("\"电话客服\""));
        screen = app.step("click \"在线客服\"");
        assertTrue(screen, !screen.contains("dialog: ") && screen.contains(OUTSIDE + "WEB") && screen.contains("eventName=Productdetail_Customer"));
        scrollTo("lib_pd_shop_server_btn_layout");
        screen = app.step("click lib_pd_shop_server_btn_layout");
        assertTrue(screen, !screen.contains("dialog: ") && screen.contains(OUTSIDE + "WEB"));
    }

    @Test
    public void notifyPriceOpensTheReminderAndItsResultFollowsTheProduct() throws Exception {
        // Favourites live in a store shared across tests. Removing this sku first makes the
        // not-yet-followed branch run.
        stubserver.Store.FAVOURITES.remove("910001");
        app.start();
        open("910001");
        String screen = app.step("click detail_reduce_notice_layout");
        assertTrue(screen, screen.contains(OUTSIDE + "INTELLIGENT_ASSISTANT_DEPRECIATE") && screen.contains("skuId=910001")
                && screen.contains("price=¥12800.00"));
        // Delivers an OK result from the reminder page back to the product page.
        screen = app.step("result ok");
        // not followed yet: the page follows the product too, and says so
        assertTrue(screen, screen.contains("toast: 降价通知设置成功，已为您关注该商品") && screen.contains("#pd_txt_collect \"1024人关注\""));
        assertTrue(stubserver.Store.FAVOURITES.contains("910001"));
    }

    @Test
    public void detailTabLoadsItsPagesFromTheProductsTabs() throws Exception {
        app.start();
        open("910001");
        // The detail tab shows its three labels and loads the intro page. Choosing the spec label
        // replaces that page rather than adding a second one.
        app.step("click pd_tab2");
        String screen = app.step("wait");
        assertTrue(screen, screen.contains("\"商品介绍\"") && screen.contains("\"规格参数\"") && screen.contains("\"包装售后\"")
                && screen.contains("/detail/intro?skuId=910001 page \"机械腕表 商务款 黑盘\""));
        screen = app.step("click \"规格参数\"");
        assertTrue(screen, screen.contains("/detail/spec?skuId=910001 page \"机械腕表 商务款 黑盘 商品编号 910001 表盘 黑盘")
                && !screen.contains("/detail/intro"));
    }

    @Test
    public void recommendTabRetriesAfterAFailedLoad() throws Exception {
        app.start();
        open("910001");
        // With the network off, the recommend tab shows the failure tip and its reload button and
        // no products. After the network is back, reload must bring the list and remove the tip.
        app.step("network off");
        app.step("click pd_tab4");
        String screen = app.step("wait");
        assertTrue(screen, screen.contains("#jd_tip_tv1 \"网络请求失败\"") && screen.contains("#jd_tip_button \"重新加载\"")
                && !screen.contains("#tv_product_name"));
        app.step("network on");
        app.step("click jd_tip_button");
        screen = app.step("wait");
        assertTrue(screen, !screen.contains("#jd_tip_button") && screen.contains("#tv_shop_name \"名表奢品旗舰店\"")
                && screen.contains("#tv_product_name \"纯棉圆领短袖T恤 男女同款 黑色 M\""));
    }
}
