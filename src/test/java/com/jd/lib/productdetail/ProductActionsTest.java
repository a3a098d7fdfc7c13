package com.jd.lib.productdetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The product page's bottom-bar and title actions (issue 9), driven as a user through the start's driver. */
@RunWith(RobolectricTestRunner.class)
public class ProductActionsTest {
    private final StartDriver app = new StartDriver();

    private String open(String sku) throws Exception {
        app.start();
        app.step("type edPdSkuId " + sku);
        app.step("click okButton");
        String screen = app.step("wait");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.ProductDetailActivity"));
        return screen;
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
    public void favouriteFollowsTheProduct() throws Exception {
        open("100001");
        String screen = app.step("click favorite_layout_name");
        assertTrue(screen, screen.contains("toast: 关注成功"));
        screen = app.step("wait");
        assertTrue(screen, screen.contains("#pd_txt_collect \"1024人关注\""));
    }

    /** Clicks the floor (the RecyclerView's child) that holds the view with this id. */
    private String clickFloor(String idName) throws Exception {
        android.view.View v = app.find(idName);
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
    }

    @Test
    public void bottomBarFollowsTheProductState() throws Exception {
        String screen = open("200001");
        // presale: the right button takes the deposit
        assertTrue(screen, screen.contains("#add_2_car \"立即预定\"") && !screen.contains("#add_2_car \"加入购物车\""));
        app.step("back");
        app.step("type edPdSkuId 100001");
        app.step("click okButton");
        screen = app.step("wait");
        assertTrue(screen, screen.contains("#add_2_car \"加入购物车\""));
    }
}
