package com.jd.lib.productdetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The product page's bottom-bar and title actions, driven as a user through the start's driver. */
@RunWith(RobolectricTestRunner.class)
public class ProductActionsTest {
    private final StartDriver app = new StartDriver();

    private String open(String sku) throws Exception {
        // the server's favourites and cart outlive a test (one server for the whole run): each test starts unfollowed,
        // with an empty cart
        stubserver.Store.FAVOURITES.clear();
        stubserver.Store.CART.clear();
        app.start();
        return app.openProduct(sku);
    }

    @Test
    public void addToCartGrowsTheCartCountAndTheCartButtonOpensTheCart() throws Exception {
        String screen = open("100001");
        assertTrue(screen, !screen.contains("#shopcar_number \"1\""));
        app.step("click add_2_car");
        screen = app.step("wait");
        assertTrue(screen, screen.contains("#shopcar_number \"1\""));
        app.step("click add_2_car");
        screen = app.step("wait");
        assertTrue(screen, screen.contains("#shopcar_number \"2\""));
        screen = app.step("click goto_shopcar");
        assertTrue(screen, screen.contains("intent for a page outside this app: action=com.weltetia.deeplink.SHOPPING_CART"));
    }

    @Test
    public void favouriteFollowsAndASecondClickUnfollows() throws Exception {
        open("100001");
        String screen = app.step("click favorite_layout_name");
        assertTrue(screen, screen.contains("toast: 关注成功") && screen.contains("#pd_txt_collect \"1024人关注\""));
        screen = app.step("click favorite_layout_name");
        assertTrue(screen, screen.contains("toast: 已取消关注") && screen.contains("#pd_txt_collect \"关注\""));
        assertTrue(!stubserver.Store.FAVOURITES.contains("100001"));
    }

    /** Clicks the floor (the RecyclerView's child) that holds the view with this id. */
    private String clickFloor(String idName) throws Exception {
        return clickFloor(app.find(idName));
    }

    private String clickFloor(android.view.View v) throws Exception {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
        return app.step("wait");
    }

    @Test
    public void whiteBarFloorOpensItsLayerAndBackClosesTheLayerFirst() throws Exception {
        open("100001");
        // item 11 is the white bar floor of 100001 (after the skin banner)
        app.step("item lib_pd_recycle_view 11");
        String screen = app.step("wait");
        assertTrue(screen, screen.contains("dialog: ") && screen.contains("¥13.17×6期"));
        screen = app.step("back");
        assertTrue(screen, !screen.contains("dialog: ") && screen.contains("screen: com.jd.lib.productdetail.ProductDetailActivity"));
        screen = app.step("back");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.MainActivity"));
    }

    @Test
    public void styleLayerChoosesAColourAndThePageReloadsForThatSku() throws Exception {
        open("100001");
        app.step("item lib_pd_recycle_view 11");
        app.step("back");
        String screen = clickFloor("detail_style_content");
        assertTrue(screen, screen.contains("dialog: ") && screen.contains("\"颜色\"") && screen.contains("\"尺码\"")
                && screen.contains("\"白色\"") && screen.contains("\"L\""));
        app.step("click \"白色\"");
        screen = app.step("wait");
        // 白色 with the current size M is sku 100003: the page reloads for it
        assertTrue(screen, screen.contains("纯棉圆领短袖T恤 男女同款 白色 M"));
        // the layer's back key counts as a click (canClick): the tap on the bar after it still adds
        app.step("back");
        screen = app.step("click add_2_car");
        assertTrue(screen, screen.contains("#shopcar_number \"1\""));
    }

    @Test
    public void bottomBarFollowsTheProductState() throws Exception {
        String screen = open("200001");
        // presale: the right button takes the deposit
        assertTrue(screen, screen.contains("#add_2_car \"立即预定\"") && !screen.contains("#add_2_car \"加入购物车\""));
        app.step("back");
        screen = app.openProduct("100001");
        assertTrue(screen, screen.contains("#add_2_car \"加入购物车\""));
        // its skin names no button colours: the button keeps its own background, not a transparent one
        android.graphics.drawable.Drawable bg = app.find("add_2_car").getBackground().getCurrent();
        assertTrue(String.valueOf(bg), !(bg instanceof android.graphics.drawable.ColorDrawable) || bg.getAlpha() > 0);
        // scrolled straight past the coupon floor, the page still draws (no pre-draw listener cancels every draw)
        app.step("scroll 8000");
        assertTrue(!app.top().getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw());
    }

    @Test
    public void samFloorsBuyCardWithACardIdThatIsNoSkuStaysOnThePage() throws Exception {
        open("200001");
        // its sam floor's card id is "sam01"
        String screen = app.clickFloor("BusinessSamFloor", "detail_sam_buy_member");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.ProductDetailActivity"));
    }

    /** Picks row N of the list in the open layer (the address layer's province/city/district list). */
    private String pickRow(int n) throws Exception {
        android.widget.ListView list = (android.widget.ListView) findShown(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        list.performItemClick(list.getChildAt(n), n, n);
        return app.step("wait");
    }

    private static android.view.View findShown(android.view.View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findShown(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the page until the address floor ("送至") shows, and returns that label. */
    private android.view.View scrollToAddress() throws Exception {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) app.find("lib_pd_recycle_view");
        android.view.View to = null;
        for (int i = 10; i < 48 && to == null; i += 3) {
            list.scrollToPosition(i);
            app.step("wait");
            try {
                to = app.findText("送至");
            } catch (Exception notYet) {
                // not on screen yet
            }
        }
        return to;
    }

    @Test
    public void addressLayerChoosesTibetAndTheStockTurnsToNone() throws Exception {
        com.weltetia.common.entity.AddressGlobal before = com.weltetia.common.utils.AddressUtil.getAddressGlobal();
        try {
            addressLayerChoosesTibet();
        } finally {
            // the other tests run at the address they began with
            com.weltetia.common.utils.AddressUtil.updateAddressGlobal(before);
        }
    }

    private void addressLayerChoosesTibet() throws Exception {
        String screen = open("100001");
        assertTrue(screen, screen.contains("有货") || !screen.contains("无货"));
        screen = clickFloor(scrollToAddress());
        assertTrue(screen, screen.contains("dialog: ") && screen.contains("\"西藏\""));
        pickRow(3); // 西藏
        pickRow(0); // its first city
        pickRow(0); // its first district: the page reloads 100 ms later
        scrollToAddress();
        screen = app.screen();
        assertTrue(screen, screen.contains("西藏") && screen.contains("无货") && !screen.contains("有货 现货"));
    }

    @Test
    public void easyBuySendsTheOrderAndOpensFillOrder() throws Exception {
        open("100001");
        app.step("item lib_pd_recycle_view 11");
        app.step("back");
        clickFloor("detail_style_content");
        int before = stubserver.ProductServer.requests().size();
        String screen = app.step("click detail_style_easybuy_layout");
        app.step("wait");
        boolean sent = false;
        for (stubserver.ProductServer.Request r : stubserver.ProductServer.requests().subList(before, stubserver.ProductServer.requests().size())) {
            sent |= "easyBuy".equals(r.functionId) && "100001".equals(String.valueOf(r.body.get("skuId")));
        }
        assertTrue("no easyBuy request", sent);
        assertTrue(screen, screen.contains("action=com.weltetia.deeplink.FILL_ORDER") && screen.contains("wareId=100001"));
    }
}
