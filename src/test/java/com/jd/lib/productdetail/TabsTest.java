/*
 * Robolectric test that opens product 100001 through StartDriver and checks that each title-bar
 * tab moves the content ViewPager to the matching page.
 */
package com.jd.lib.productdetail;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The title bar's tabs switch the product page's pages. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private final StartDriver app = new StartDriver();

    @Test
    public void detailTabShowsTheDetailPage() throws Exception {
        app.start();
        app.openProduct("100001");
        // Page indexes start at 0, so pd_tab2 should select page 1 and pd_tab3 page 2; each click
        // is followed by a wait step before the check.
        ViewPager pager = (ViewPager) app.find("content_viewpager");
        assertEquals(0, pager.getCurrentItem());
        app.step("click pd_tab2");
        app.step("wait");
        assertEquals(1, pager.getCurrentItem());
        app.step("click pd_tab3");
        app.step("wait");
        assertEquals(2, pager.getCurrentItem());
        app.step("click pd_tab1");
        app.step("wait");
        assertEquals(0, pager.getCurrentItem());
    }
}
