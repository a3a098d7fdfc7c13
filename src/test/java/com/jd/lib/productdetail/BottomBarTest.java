/*
 * Robolectric tests of the bottom bar's buttons that drive the app through StartDriver with text
 * steps. Each test checks the returned screen dump for button labels, disabled marks, toasts,
 * dialogs and the pages that open. open starts the launcher and opens a product SKU. click runs a
 * step and then a "wait" step and joins both dumps, so results of asynchronous work show up. shows
 * asserts that the dump holds every given text.
 */
package com.jd.lib.productdetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The bottom bar's actions by product state, driven as a user through the start's driver. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own driver.
     */
    private final StartDriver app = new StartDriver();

    private String open(String sku) throws Exception {
        app.start();
        return app.openProduct(sku);
    }

    /**
     * Both dumps are joined, so a text counts if it shows either right after the click or after
     * the wait.
     */
    private String click(String step) throws Exception {
        String screen = app.step(step);
        screen = screen + app.step("wait");
        return screen;
    }

    /**
     * A plain substring check; on failure the message carries the whole screen dump.
     */
    private static void shows(String screen, String... texts) {
        for (String text : texts) {
            assertTrue("no " + text + " in\n" + screen, screen.contains(text));
        }
    }

    @Test
    public void reserveAppointsOnceAndTheBuyPhaseAnswersWhoDidNot() throws Exception {
        shows(open("610001"), "#add_2_car \"立即预约\"");
        shows(click("click add_2_car"), "toast: 预约成功");
        // A second press on the same product gets the already-appointed toast instead of a second
        // success.
        shows(click("click add_2_car"), "toast: 您已预约过该商品");
        app.step("back");
        // The app is not restarted here: after back, the next product opens from the same session,
        // so its answer depends on the appointment made above.
        shows(app.openProduct("620001"), "#add_2_car \"立即抢购\"");
        shows(click("click add_2_car"), "#add_2_car \"未预约，去看看其他商品\"");
    }

    @Test
    public void appointmentCountdownShowsTheTimeLeft() throws Exception {
        String screen = open("600001");
        // 600001's appointment opens in a day: no count of days since 1970
        shows(screen, "#add_2_car \"等待预约\" [disabled]", "预约中");
        // The regex fails on any quoted number of two or more digits followed by 天, so "20000天"
        // fails while a single-digit day count passes.
        assertTrue(screen, !screen.matches("(?s).*\"\\d{2,}天\".*"));
        // The hours left are not in the dump, so the countdown drawable's private mHour field is
        // read by reflection. With the appointment one day ahead and some time already passed, the
        // whole hours left come to 23, stored as a string.
        Object timer = ((android.widget.ImageView) app.find("pd_business_yuyue_top_time_image")).getDrawable();
        java.lang.reflect.Field hour = timer.getClass().getDeclaredField("mHour");
        hour.setAccessible(true);
        assertTrue("hours left: " + hour.get(timer), "23".equals(hour.get(timer)));
    }

    @Test
    public void seckillAsksForIdentityAndGoesToVerify() throws Exception {
        shows(open("310001"), "#add_2_car \"立即抢购\"");
        shows(click("click add_2_car"), "秒杀商品需实名认证后抢购，是否去认证？", "\"去认证\"");
        shows(app.step("click \"去认证\""), "https://auth.m.example/");
    }

    @Test
    public void stockNoticeReloadsTheSoldOutProduct() throws Exception {
        shows(open("330001"), "#add_2_car \"到货通知\"");
        // Request count before the click, so only requests sent because of the click are searched.
        int before = stubserver.ProductServer.requests().size();
        click("click add_2_car");
        boolean reloaded = false;
        for (stubserver.ProductServer.Request r : stubserver.ProductServer.requests().subList(before, stubserver.ProductServer.requests().size())) {
            // skuId goes through String.valueOf because the body may hold it as a number or as a
            // string.
            reloaded |= "wareBusiness".equals(r.functionId) && "330001".equals(String.valueOf(r.body.get("skuId")));
        }
        assertTrue("no reload", reloaded);
    }

    @Test
    public void specialSettlementOpensTheCustomPageOrAsksTheServer() throws Exception {
        shows(open("350001"), "#add_2_car \"去定制\"");
        shows(click("click add_2_car"), "https://custom.m.example/pen?skuId=350001");
        app.step("back");
        shows(app.openProduct("360001"), "#add_2_car \"M码购买\"");
        shows(click("click add_2_car"), "/m/order?skuId=360001&num=1");
    }

    @Test
    public void regularBuyOpensTheLayerThenOrders() throws Exception {
        shows(open("370001"), "#add_2_car \"定期购\"");
        shows(click("click add_2_car"), "dialog: ");
        shows(click("click detail_style_add_2_car"), "/m/order?skuId=370001&num=1");
    }

    @Test
    public void locBuysAtTheStore() throws Exception {
        shows(open("380001"), "#add_2_car \"立即购买\"");
        shows(click("click add_2_car"), "https://loc.m.example/buy?wareId=380001&wareNum=1&enterOrder=true&locType=3");
    }

    @Test
    public void eCardAndDrugListCountTheirOwnListsAndOpenThem() throws Exception {
        shows(open("300001"), "#pd_txt_shopcar \"卡列表\"");
        // Adding to the list shows its count, 1, on the list button's badge.
        shows(click("click add_2_car"), "#shopcar_number \"1\"");
        // "加入卡单" (tag 29) sends the product's addCart business to the server
        shows(click("click pd_invite_friend"), "toast: 已加入卡单");
        shows(click("click goto_shopcar"), "https://ecard.m.example/list");
        app.step("back");
        shows(app.openProduct("700001"), "#pd_txt_shopcar \"用药清单\"", "#add_2_car \"加入用药清单\"");
        shows(click("click add_2_car"), "#shopcar_number \"1\"");
        shows(click("click goto_shopcar"), "https://rx.m.example/list");
    }

    @Test
    public void groupBuyOpensTheGroupOnceThenTellsItIsOpen() throws Exception {
        // pin tuan (an activity id): kaituan
        shows(open("390001"), "发起2人拼团");
        shows(click("click add_2_car"), "/m/group?groupId=390001_pt3900", "from=kaituan");
        // A second press on the same group product shows a dialog that says a group was already
        // started, instead of opening the group page again.
        shows(click("click add_2_car"), "dialog: ", "您已发起过该商品的拼团，快邀请好友参团吧");
        app.step("back");
        // the group floor's "join" (cantuan) joins another's group of the same activity
        shows(click("click pd_collage_item_join_btn"), "/m/group?groupId=g3901", "from=cantuan");
        app.step("back");
        // join buy (no activity id): the 909 dialog's right button opens the group's page
        shows(app.openProduct("390101"), "拼购价购买");
        shows(click("click add_2_car"), "from=joinBuy");
        shows(click("click add_2_car"), "您已发起过该商品的拼团，快邀请好友参团吧");
        // The dialog's button opens this product's own group page.
        shows(app.step("click \"去开团\""), "/m/group?groupId=390101");
        app.step("back");
        // 900: the activity's group stock is used up
        shows(app.openProduct("390201"), "发起3人拼团");
        shows(click("click add_2_car"), "toast: 库存不足，暂时无法拼团");
    }

    @Test
    public void threeLadderPresaleInvitesFriendsToItsMergedOrder() throws Exception {
        shows(open("210001"), "#pd_invite_friend \"邀请好友\"", "#add_2_car \"支付定金\"");
        shows(click("click pd_invite_friend"), "\"分享到\"");
        // "dialog 0" picks the first entry of the share chooser; the shared text carries the
        // activity id and sku of the merged order.
        shows(app.step("dialog 0"), "一起付定金，人越多价越低 http://127.0.0.1:", "/m/pin?activityId=ys210001&skuId=210001");
    }
}
