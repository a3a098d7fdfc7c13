/*
 * Drives the gift cart page end to end in one test against ProductServer. It first posts
 * addGiftToCart so the server holds a cart, then opens GiftShoppingActivity. Each user step is
 * checked both in the views and in the body of the last request recorded for a function id,
 * through ScreenTests.last. settle() runs between steps so that responses land before the
 * assertions. The steps must run in this order, because each one checks cart state left by the one
 * before: the count is back to 1 before the wrap is chosen, and there are two gift rows before the
 * removal and one after it.
 */
package com.jd.lib.productdetail.giftshopping;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.StartDriver;
import com.jd.lib.productdetail.giftshopping.entity.TwoWrap;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ProductServer;

import static com.jd.lib.productdetail.ScreenTests.last;
import static com.jd.lib.productdetail.ScreenTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift cart: loads, counts up and down, a wrap and a card chosen, a gift removed, settled. */
@RunWith(RobolectricTestRunner.class)
public class GiftShoppingActivityTest {

    private static String text(GiftShoppingActivity a, View parent, int id) {
        // Throws a ClassCastException if the id is not a TextView, and a NullPointerException if
        // the parent does not contain it.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void giftCart() throws Exception {
        // The server must be running before the first request is sent.
        ProductServer.start();
        // the opener's request (PDBusinessView / AddGiftToCartTask): the gift goes into the gift cart first
        HttpSetting add = new HttpSetting();
        add.setFunctionId("addGiftToCart");
        add.setHost(Configuration.getNgwHost());
        JSONObject body = new JSONObject();
        body.put("skuId", "100001");
        body.put("skuNum", "1");
        add.setJsonParams(body);
        // Sends the request as the opening page would, instead of going through that page;
        // settle() then lets the response arrive before the cart opens.
        new HttpGroup().add(add);
        settle();
        StartDriver app = new StartDriver();
        app.open(new Intent(RuntimeEnvironment.getApplication(), GiftShoppingActivity.class)
                .putExtra("selectedDeliveryId", "").putExtra("selected3cGiftPoolsId", ""));
        // top() is the activity now in front, which is the cart just opened.
        GiftShoppingActivity a = (GiftShoppingActivity) app.top();

        // the cart: main sku, its gifts (one of them out of stock and removable), wrap and card rows
        assertEquals(View.VISIBLE, a.contentView.getVisibility());
        assertTrue(text(a, a.contentView, R.id.lib_pd_mainsku_name).length() > 0);
        assertEquals("1", a.mainSkuNumEdittext.getText().toString());
        LinearLayoutCount gifts = new LinearLayoutCount(a.findViewById(R.id.lib_pd_mainsku_gift_layout));
        // Two gift rows at the start; removing the out-of-stock gift below leaves one.
        assertEquals(2, gifts.count());
        assertNotNull(last("queryGiftSkusStockState"));

        // counts up twice and down twice, as a user taps
        app.step("click lib_pd_mainsku_num_add");
        app.step("click lib_pd_mainsku_num_add");
        // Two taps from 1 give 3, and the last giftCartChangeNum request carries the new total of
        // 3, not the step.
        assertEquals(3, last("giftCartChangeNum").body.getIntValue("num"));
        assertEquals("3", a.mainSkuNumEdittext.getText().toString());
        assertEquals(3, a.mCartData.goods.num);
        app.step("click lib_pd_mainsku_num_reduce");
        app.step("click lib_pd_mainsku_num_reduce");
        assertEquals("1", a.mainSkuNumEdittext.getText().toString());
        assertEquals(1, a.mCartData.goods.num);
        // Back at one item, the total is 79.00, the same price that 100001's price floor shows.
        assertEquals("总额：¥79.00", text(a, a.footView, R.id.lib_pd_giftshopping_bottom_price2));

        // choose a wrap: open the chooser, pick the second wrap, confirm with the bottom button
        View wrapItem = a.findViewById(R.id.lib_pd_gift_wrap_item);
        wrapItem.findViewById(R.id.lib_pd_change_gift_wrap).performClick();
        assertEquals(View.VISIBLE, a.giftWrapLayout.getVisibility());
        settle();
        // The grid row is built straight from the adapter with a new ListView as parent. Each row
        // holds a TwoWrap pair, and clicking the second item's layout makes getProductTwo the
        // pending wrap.
        View row = a.wrapGridAdapter.getView(0, null, new ListView(a));
        TwoWrap pair = (TwoWrap) a.wrapGridAdapter.getItem(0);
        row.findViewById(R.id.lib_pd_product_list_two_item_layout).performClick();
        assertEquals(pair.getProductTwo().skuId, a.mTempWrapData.skuId);
        // With the wrap chooser open, this bottom button confirms the pending wrap. It sends
        // changeGiftWrap and closes the chooser, as the next lines check.
        a.findViewById(R.id.lib_pd_goto_settlement).performClick();
        settle();
        assertEquals(String.valueOf(pair.getProductTwo().skuId), last("changeGiftWrap").body.getString("skuId"));
        assertEquals(View.GONE, a.giftWrapLayout.getVisibility());
        assertEquals(pair.getProductTwo().name, text(a, wrapItem, R.id.lib_pd_giftsku_name));
        assertTrue(a.wrapCheckbox.isChecked());
        // the footer: paid total, and the amount before the wrap's saving with the saving
        assertEquals("合计：¥88.90", text(a, a.footView, R.id.lib_pd_giftshopping_bottom_price1));
        // The total of 91.90 minus the 3.00 saving gives the 88.90 paid shown above.
        assertEquals("总额：¥91.90 立减：¥3.00", text(a, a.footView, R.id.lib_pd_giftshopping_bottom_price2));

        // choose the card: tick it; the page then asks for the greeting before settling
        View cardItem = a.findViewById(R.id.lib_pd_gift_card_item);
        cardItem.findViewById(R.id.lib_pd_gift_checkbox_layout).performClick();
        settle();
        // Ticking the card sends changeGiftCard with checkType 1.
        assertEquals(1, last("changeGiftCard").body.getIntValue("checkType"));
        assertTrue(a.cardCheckbox.isChecked());
        assertTrue(a.mCartData.card.isSelected());
        TextView fillIn = (TextView) cardItem.findViewById(R.id.lib_pd_fillIn_card);
        assertEquals(View.VISIBLE, fillIn.getVisibility());
        assertEquals(false, a.findViewById(R.id.lib_pd_goto_settlement).isEnabled());
        // write the greeting on the greeting page (request 100): AI text for the first theme, names, save
        fillIn.performClick();
        // Robolectric records the started intent instead of starting the activity, so the test
        // builds the greeting activity itself from that intent. Later it passes the greeting's
        // result back with receiveResult.
        Intent toGreeting = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(GiftShoppingGreetingActivity.class.getName(), toGreeting.getComponent().getClassName());
        ActivityController<GiftShoppingGreetingActivity> greetingController =
                Robolectric.buildActivity(GiftShoppingGreetingActivity.class, toGreeting).setup();
        GiftShoppingGreetingActivity g = greetingController.get();
        settle();
        // More than one AI subject must have loaded, since the AI text comes from the first theme.
        assertTrue(g.mAiSubject.size() > 1);
        String aiText = g.getContent();
        assertTrue(aiText.length() > 0);
        g.tvReceiveName.setText("小红");
        g.tvSendName.setText("小明");
        g.findViewById(R.id.lib_pd_gift_card_complete_btn).performClick();
        settle();
        // The saved content must equal the generated AI text; the names typed above are not part
        // of it.
        assertEquals(aiText, last("saveGreetingCard").body.getString("content"));
        assertTrue(g.isFinishing());
        shadowOf(a).receiveResult(toGreeting, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        assertTrue(a.findViewById(R.id.lib_pd_goto_settlement).isEnabled());

        // remove the out-of-stock optional gift
        View deletable = null;
        // Checks every row and keeps the last one with a visible delete button; exactly one row is
        // expected to have it.
        for (int i = 0; i < gifts.count(); i++) {
            View d = gifts.child(i).findViewById(R.id.lib_pd_mainsku_gift_delete);
            if (d.getVisibility() == View.VISIBLE) {
                deletable = d;
            }
        }
        assertNotNull("an out-of-stock optional gift shows its delete button", deletable);
        deletable.performClick();
        settle();
        // The removal request names the removed gift's sku, 900003.
        assertEquals("900003", last("removeGifts").body.getString("giftSkus"));
        assertEquals(1, gifts.count());

        // settle: the fill-order page gets the gift cart
        a.findViewById(R.id.lib_pd_goto_settlement).performClick();
        // The fill-order page's intent is the next one recorded after the greeting's intent.
        Intent order = shadowOf(a).getNextStartedActivity();
        assertNotNull(order);
        assertTrue(order.getBooleanExtra("giftBuy", false));
        assertEquals(8, order.getIntExtra("skuSource", 0));
        // giftCount is 3, and cartStr's theSkus must also hold 3 entries.
        assertEquals(3, order.getIntExtra("giftCount", 0));
        JSONObject cart = new JSONObject(order.getStringExtra("cartStr"));
        assertEquals(3, cart.getJSONArray("theSkus").length());
    }

    /** The gift rows of the main sku. */
    static final class LinearLayoutCount {
        /**
         * Casting in the constructor fails at once if the view is not a ViewGroup.
         */
        final android.view.ViewGroup group;

        LinearLayoutCount(View group) {
            this.group = (android.view.ViewGroup) group;
        }

        int count() {
            // Counts the rows present at the time of the call, so the count after a removal
            // reflects the rows the page has rebuilt.
            return group.getChildCount();
        }

        View child(int i) {
            return group.getChildAt(i);
        }
    }
}
