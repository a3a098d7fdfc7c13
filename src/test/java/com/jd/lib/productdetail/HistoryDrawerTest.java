/*
 * Tests the browsing history drawer. Two products are opened one after the other, and the 浏览记录
 * entry is clicked at position 4 of the more menu's popup list. The test then checks that the
 * newer product is listed above the older one, and that picking row 1 opens the older product and
 * closes the drawer.
 */
package com.jd.lib.productdetail;

import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The more menu's 浏览记录 opens the history drawer, which lists the products opened before. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDrawerTest {
    private final StartDriver app = new StartDriver();

    private void open(String sku) throws Exception {
        app.openProduct(sku);
    }

    @Test
    public void historyListsTheProductsOpenedBeforeAndOpensOne() throws Exception {
        app.start();
        open("100001");
        app.step("back");
        open("100002");
        // Opening the more menu must show the 浏览记录 entry before its popup is taken from
        // Robolectric.
        String screen = app.step("click pd_nav_more");
        assertTrue(screen, screen.contains("\"浏览记录\""));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        // Clicks position 4 of the popup's list directly; no row view is passed.
        menu.performItemClick(null, 4, 4);
        screen = app.step("wait");
        // Newest first; other tests in the same run may have opened more products before.
        assertTrue(screen, screen.contains("#listView_1 ("));
        int m = screen.indexOf("#listView_1");
        // Both searches start at the list's position m, so L (100002, opened last) must come
        // before M (100001).
        assertTrue(screen, screen.indexOf("黑色 L\"", m) < screen.indexOf("黑色 M\"", m));
        // Row 1 is the second-newest entry, which is 100001 here since it was opened just before
        // 100002.
        screen = app.step("item listView_1 1");
        assertTrue(screen, screen.contains("#detail_desc_description \"纯棉圆领短袖T恤 男女同款 黑色 M\""));
        // The drawer has closed once a row is picked.
        assertFalse(screen, screen.contains("#listView_1"));
        assertTrue(screen, screen.contains("#detail_price \"¥79.00\""));
    }
}
