/*
 * Drives the product page through StartDriver as a user would. Each test starts the launcher,
 * types a sku into edPdSkuId, clicks okButton, then checks the printed screen text and the
 * requests ProductServer recorded.
 */
package com.jd.lib.productdetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ProductServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The product page's jobs, driven as a user from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {
    private final StartDriver app = new StartDriver();

    /**
     * Returns the screen after the wait step, so it holds the product page once its requests are
     * answered.
     */
    private String open(String sku) throws Exception {
        app.start();
        app.step("type edPdSkuId " + sku);
        app.step("click okButton");
        return app.step("wait");
    }

    @Test
    public void loadsTheSkuAndShowsItsFloorsTitleAndBottomBar() throws Exception {
        String screen = open("100001");
        boolean asked = false;
        // Any matching request counts; the sku is read from the skuId field of the request body.
        for (ProductServer.Request r : ProductServer.requests()) {
            asked |= "wareBusiness".equals(r.functionId) && "100001".equals(r.body.getString("skuId"));
        }
        assertTrue("wareBusiness asked for 100001", asked);
        assertTrue(screen, screen.contains("#detail_image_pager"));
        assertTrue(screen, screen.contains("#detail_desc_description \"纯棉圆领短袖T恤 男女同款 黑色 M\""));
        assertTrue(screen, screen.contains("#detail_price \"¥79.00\""));
        assertTrue(screen, screen.contains("#pd_tab1 \"商品\"") && screen.contains("#pd_tab3 \"评价\""));
        assertTrue(screen, screen.contains("#add_2_car \"加入购物车\""));
    }

    @Test
    public void unknownSkuShowsNoProduct() throws Exception {
        String screen = open("999999");
        // The product page still opens for an unknown sku.
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.ProductDetailActivity"));
        // Neither a price nor any of the known product's title text may appear.
        assertFalse(screen, screen.contains("#detail_price \"¥"));
        assertFalse(screen, screen.contains("纯棉"));
    }

    @Test
    public void backLeavesThePage() throws Exception {
        open("100001");
        // Back on the product page finishes it, and the driver then shows the launcher activity
        // below it.
        String screen = app.step("back");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.MainActivity"));
    }
}
