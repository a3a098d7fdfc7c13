/*
 * Opens the product page's other layers from the floors or buttons that offer them, and checks
 * their content as a user sees it. layer keeps only the dump from the first "dialog: " onward, so
 * assertions cannot be met by text on the page behind the layer. clickRow clicks the nearest
 * clickable view above a text. requests and sent check what reached the stub server after a
 * request count taken earlier. Every test opens its product with a fresh start, except the
 * instalment test, which goes back twice before opening the second product.
 */
package com.jd.lib.productdetail;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The product page's other layers (service, preferential guide, 3C specifications, rules, tips, add-to-cart
 * recommend) and the drug floor's consultation list, each opened from the floor or action that offers it,
 * driven as a user.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreLayersTest {
    private final StartDriver app = new StartDriver();

    private void open(String sku) throws Exception {
        app.start();
        app.openProduct(sku);
    }

    /** The open layer's part of the screen. */
    private static String layer(String screen) {
        // A layer must be open; if several dialogs are shown, the cut starts at the first one.
        assertTrue(screen, screen.contains("dialog: "));
        return screen.substring(screen.indexOf("dialog: "));
    }

    /** Clicks the row (the nearest clickable parent) of the text shown in the open layer. */
    private String clickRow(String text) throws Exception {
        View v = app.findText(text);
        // The text must have a clickable view above it; otherwise the walk reaches the view root
        // and the cast fails.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return app.step("wait");
    }

    /**
     * Taken before an action and later passed to sent as its start index.
     */
    private int requests() {
        return stubserver.ProductServer.requests().size();
    }

    /** The request of this function sent since request number from whose body holds this text. */
    private void sent(int from, String functionId, String text) {
        java.util.List<stubserver.ProductServer.Request> all = stubserver.ProductServer.requests();
        for (stubserver.ProductServer.Request r : all.subList(from, all.size())) {
            // Matches on the body's string form; passing a quoted sku such as "\"500001\"" matches
            // that value and not a longer number that contains it.
            if (functionId.equals(r.functionId) && r.body.toString().contains(text)) {
                return;
            }
        }
        throw new AssertionError("no " + functionId + " request for " + text);
    }

    @Test
    public void serviceLayerListsTheServicesAndARowOpensItsLink() throws Exception {
        open("100001");
        String layer = layer(app.clickFloor("BusinessServiceIconFloor", null));
        assertTrue(layer, layer.contains("\"自营\"") && layer.contains("\"支持7天无理由退货\""));
        String screen = clickRow("支持7天无理由退货");
        // The row opens its link through the web deeplink action.
        assertTrue(screen, screen.contains("action=com.weltetia.deeplink.WEB"));
    }

    @Test
    public void specificationsAndPreferentialGuideLayersShowTheirRows() throws Exception {
        open("100001");
        String layer = layer(app.clickFloor("Pd3cInfoSpecificationsFloor", null));
        assertTrue(layer, layer.contains("\"规格参数\"") && layer.contains("\"面料\"") && layer.contains("\"100%棉\""));
        // The layer closes through its 确定 button, and the next layer through the cancel view id.
        String screen = app.step("click \"确定\"");
        assertTrue(screen, !screen.contains("dialog: "));
        layer = layer(app.clickFloor("PreferentialGuideFloor", null));
        assertTrue(layer, layer.contains("\"优惠\"") && layer.contains("\"白条支付\"") && layer.contains("\"满减\""));
        screen = app.step("click lib_pd_dialog_cancel");
        assertTrue(screen, !screen.contains("dialog: "));
    }

    @Test
    public void presaleRulesAndArriveHomeTipLayers() throws Exception {
        open("200001");
        String layer = layer(app.clickFloor("BusinessYuShouFloor", "pd_yushou_step"));
        assertTrue(layer, layer.contains("预售规则") && layer.contains("\"1.定金支付后不退\""));
        app.step("click \"确定\"");
        layer = layer(app.clickFloor("BusinessArriveHomeFloor", "lib_pd_arrivehome_time_tip"));
        assertTrue(layer, layer.contains("\"送达时间说明\"") && layer.contains("最快1小时送达"));
    }

    @Test
    public void instalmentAndNewUserPriceTipLayers() throws Exception {
        open("300001");
        String layer = layer(app.clickFloor("BusinessInstallmentFloor", "lib_pd_installment_desc3"));
        assertTrue(layer, layer.contains("\"分期说明\"") && layer.contains("\"6期免息，无手续费\""));
        // Two backs close the layer and then the product page before the next product is opened.
        app.step("back");
        app.step("back");
        open("700001");
        String screen = app.screen();
        assertTrue(screen, screen.contains("\"¥10.80\""));
        layer = layer(app.clickFloor("BusinessJingPriceFloor", "detail_double_price_explain"));
        assertTrue(layer, layer.contains("\"新人专享价说明\"") && layer.contains("\"新人价每人限购1件\""));
    }

    @Test
    public void drugConsultationListShowsAnswersAndLoadsItsNextPageAtTheEnd() throws Exception {
        open("700001");
        String screen = app.clickFloor("BusinessDrugFloor", "layout_consultation");
        // The list opens with its first 10 answers.
        assertTrue(screen, screen.contains("BuyAskListActivity") && screen.contains("ListView (10 items)")
                && screen.contains("\"答：饭后半小时用开水冲服，对胃刺激小一些\""));
        screen = app.step("scroll 5000");
        // Scrolling to the end loads the next page, which adds 3 items for 13 in all.
        assertTrue(screen, screen.contains("ListView (13 items)"));
        screen = app.step("scroll 5000");
        // The last question has no answer, shown as 暂无回复.
        assertTrue(screen, screen.contains("\"问：哺乳期可以吃吗？\"") && screen.contains("\"暂无回复\""));
    }

    @Test
    public void addToCartShowsTheServersRecommendationsAndOneGoesToTheCart() throws Exception {
        open("500001");
        int before = requests();
        String layer = layer(app.step("click add_2_car"));
        // Adding to the cart must ask the server for recommendations with this sku in the body.
        sent(before, "add2CartRecommend", "\"500001\"");
        // the server recommends the other products' first skus
        assertTrue(layer, layer.contains("\"加入购物车成功\"") && layer.contains("\"纯棉圆领短袖T恤 男女同款 黑色 M\"")
                && !layer.contains("不锈钢保温杯"));
        before = requests();
        // The title's parent is the item row that holds its own cart button, found by resource
        // name.
        View item = (View) app.findText("纯棉圆领短袖T恤 男女同款 黑色 M").getParent();
        item.findViewById(item.getResources().getIdentifier("pd_recommend_shoppingcar", "id", "com.jd.lib.productdetail")).performClick();
        String screen = app.step("wait");
        // The cart add must carry the recommended product's sku, 100001, rather than the page's
        // 500001.
        sent(before, "cartAdd", "\"100001\"");
        assertTrue(screen, screen.contains("toast: "));
    }

    @Test
    public void freshRecommendLayerShowsItsGridAndOpensTheCart() throws Exception {
        open("800001");
        String layer = layer(app.step("click add_2_car"));
        assertTrue(layer, layer.contains("detail_add2car_fresh_recommend_gridview") && layer.contains("\"不锈钢保温杯 500ml 星空蓝 350ml\"")
                && !layer.contains("轻薄笔记本电脑"));
        String screen = app.step("click \"去购物车结算\"");
        // The layer's button opens the shopping cart through its deeplink action.
        assertTrue(screen, screen.contains("action=com.weltetia.deeplink.SHOPPING_CART"));
    }
}
