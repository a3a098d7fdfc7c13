/*
 * Builds the packs list activity from the suit data of product p1 in the server's products.json
 * and checks the rendered packs against that JSON. It then opens a member's style dialog, picks an
 * unselected L size and confirms. That must send suitStyle and suitPrice requests and change the
 * pack price. Finally it adds the pack to the cart and checks the cartAdd request and the cart
 * count. collect gathers views of a type depth first, and texts reads every TextView with one id
 * in layout order.
 */
package com.jd.lib.productdetail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.productdetail.core.entitys.promotion.PdSuitEntry;
import com.jd.lib.productdetail.view.PDPackStyleInfoView;
import com.jd.lib.productdetail.view.PDProductPacksItemView;
import com.weltetia.common.entity.SourceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.ProductServer;

import static com.jd.lib.productdetail.ScreenTests.last;
import static com.jd.lib.productdetail.ScreenTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The promotion packs list: packs with prices; a member's style changes the pack price; a pack goes into the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductPacksListActivityTest {

    /**
     * Depth first, parent before children, so results follow layout order. The root itself is
     * included when it matches.
     */
    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Collects every view and then filters by id, because a pack repeats one id across rows. For
     * example, pack_item_price yields the main sku's price, then each member's.
     */
    private static List<String> texts(View root, int id) {
        List<View> all = new ArrayList<>();
        collect(root, View.class, all);
        List<String> out = new ArrayList<>();
        for (View v : all) {
            if (v.getId() == id && v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void packsList() throws Exception {
        // The server must run before setup, so the activity's requests during settle are answered
        // and recorded for last().
        ProductServer.start();
        // the suit floor's data for the product of sku 100001, as the promotion layer hands it on
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/products.json")), StandardCharsets.UTF_8));
        JSONObject suit = null;
        for (Object p : data.getJSONArray("products")) {
            JSONObject master = ((JSONObject) p).getJSONObject("master");
            // Keeps the last product whose productId is p1 and whose master has a suit. If none
            // matches, suit stays null and the parse below throws.
            if (master != null && master.getJSONObject("suit") != null && "p1".equals(((JSONObject) p).getString("productId"))) {
                suit = master.getJSONObject("suit");
            }
        }
        // Round-trips through JSON text to turn the floor's object into the PdSuitEntry that the
        // intent carries.
        PdSuitEntry entry = JSON.parseObject(suit.toJSONString(), PdSuitEntry.class);
        Intent intent = new Intent().putExtra("packinfo", entry).putExtra("mainSkuStyle", "黑色 M")
                .putExtra("mainSkuid", "100001").putExtra("source", new SourceEntity("packs", null));
        ProductPacksListActivity a = Robolectric.buildActivity(ProductPacksListActivity.class, intent).setup().get();
        settle();

        // the packs with their prices
        List<View> packs = new ArrayList<>();
        collect(a.findViewById(R.id.pd_packlist_container), PDProductPacksItemView.class, packs);
        JSONArray suits = suit.getJSONArray("suit");
        // One item view per entry in the suit array.
        assertEquals(suits.size(), packs.size());
        PDProductPacksItemView pack = (PDProductPacksItemView) packs.get(0);
        JSONObject first = suits.getJSONObject(0);
        assertEquals(first.getString("packPrice"), texts(pack, R.id.pack_price).get(0));
        List<String> prices = texts(pack, R.id.pack_item_price);
        // Row 0 of pack_item_price is the main sku, prefixed with ¥. Row 1 is the first entry of
        // productList.
        assertEquals("¥" + first.getString("mainSkuPrice"), prices.get(0));
        assertEquals("¥" + first.getJSONArray("productList").getJSONObject(0).getString("skuPrice"), prices.get(1));

        // choosing a member's style: the style dialog loads its styles; another size changes the pack price
        List<View> styles = new ArrayList<>();
        collect(pack, TextView.class, styles);
        View memberStyle = null;
        for (View v : styles) {
            // Only a clickable pack_item_style counts. If several are clickable, the last one
            // found is used.
            if (v.getId() == R.id.pack_item_style && v.isClickable()) {
                memberStyle = v;
            }
        }
        memberStyle.performClick();
        settle();
        assertNotNull(last("suitStyle"));
        List<View> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PDPackStyleInfoView.class, found);
        PDPackStyleInfoView dialogView = (PDPackStyleInfoView) found.get(0);
        List<View> buttons = new ArrayList<>();
        collect(dialogView.findViewById(R.id.pack_style_container), TextView.class, buttons);
        TextView other = null;
        for (View v : buttons) {
            // Size buttons carry a tag. The one wanted reads L and is not selected, so clicking it
            // changes the member's style.
            if (v.getTag() != null && !v.isSelected() && "L".equals(((TextView) v).getText().toString())) {
                other = (TextView) v;
            }
        }
        assertNotNull("an unselected size button", other);
        other.performClick();
        settle();
        dialogView.findViewById(R.id.pack_style_btn).performClick();
        settle();
        assertNotNull(last("suitPrice"));
        String newPrice = texts(pack, R.id.pack_price).get(0);
        assertFalse(first.getString("packPrice").equals(newPrice));
        // The price request must name the sku now chosen, which the pack reports as its first
        // member.
        assertEquals(last("suitPrice").body.getString("skuId"), pack.getProductList().get(0).getId());

        // adding the pack to the cart reaches the server; the cart count follows
        pack.findViewById(R.id.pack_add2car_btn).performClick();
        settle();
        JSONObject cartAdd = last("cartAdd").body;
        // The first pack in the cart request must list two skus.
        assertEquals(2, cartAdd.getJSONArray("packs").getJSONObject(0).getJSONArray("skus").size());
        TextView count = a.findViewById(R.id.pack_shopcar_number);
        assertEquals(View.VISIBLE, count.getVisibility());
        // At least the two skus just added. The check allows for more.
        assertTrue(Integer.parseInt(count.getText().toString()) >= 2);
    }
}
