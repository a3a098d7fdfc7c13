/*
 * Runs the app at a fixed phone size with native graphics and walks it by taps and scrolls through
 * StartDriver, checking each screen for layout faults. After every step, walk gathers faults from
 * the top activity's window, any open dialog and any open popup. It fails naming the step and the
 * faults. faults recurses through visible views and reports two cases: views with an id that show
 * content but have zero width or height, and sized views extending more than a pixel beyond a
 * parent that does not scroll.
 */
package com.jd.lib.productdetail;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weltetia.common.utils.CommonBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the start: each tap goes to its control, and no
 * view that the code fills is 0 px or lies off its parent where nothing scrolls it in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreensTest {
    private final StartDriver app = new StartDriver();

    @Test
    public void walkFromTheStartByTouch() throws Exception {
        // Seeds the saved product set with sku 100001 before start. The chooser dialog opened next
        // then picks its entry 0.
        CommonBase.getJdSharedPreferences().edit()
                .putStringSet("com.jd.lib.productdetail.product", new HashSet<>(Arrays.asList("100001"))).commit();
        app.start();
        String screen = walk("tap btnChooseSkuId", "dialog 0", "tap okButton");
        assertTrue(screen, screen.contains("screen: com.jd.lib.productdetail.ProductDetailActivity"));
        screen = walk("scroll 1500", "tap detail_style_content");
        assertTrue(screen, screen.contains("dialog: ") && screen.contains("\"尺码\""));
        // These steps are asserted only through walk's layout checks; their screens are not
        // inspected.
        walk("back", "scroll 1500", "scroll 1500", "scroll 1500", "scroll 1500", "tap pd_tab3", "tap pd_tab4", "tap pd_tab2",
                "tap pd_tab1", "scroll -20000", "tap pd_nav_more");
    }

    /** Performs the steps, checking the screen after each; returns the last screen. */
    private String walk(String... steps) throws Exception {
        String screen = null;
        for (String step : steps) {
            screen = app.step(step);
            List<String> faults = new ArrayList<>();
            faults(app.top().getWindow().getDecorView(), faults);
            if (app.openDialog() != null) {
                faults(app.openDialog().getWindow().getDecorView(), faults);
            }
            if (StartDriver.openPopup() != null) {
                // A popup is checked from the root of its content, so the whole popup window is
                // walked.
                faults(StartDriver.openPopup().getContentView().getRootView(), faults);
            }
            assertTrue("after " + step + ": " + faults, faults.isEmpty());
        }
        return screen;
    }

    /** Views with an id that show something yet are 0 px, or that lie outside a parent that doesn't scroll them. */
    private static void faults(View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = id(view);
        // Only views with an id and something to show count, so empty spacers and unnamed wrappers
        // of zero size pass.
        if (id != null && (view.getWidth() == 0 || view.getHeight() == 0) && shows(view)) {
            faults.add(id + " is 0 px");
        }
        // A scrolling parent may place children outside its bounds, and a zero-size view has no
        // extent to compare.
        if (view.getParent() instanceof ViewGroup && !scrolls((View) view.getParent()) && view.getWidth() > 0 && view.getHeight() > 0) {
            View parent = (View) view.getParent();
            int[] at = new int[2];
            int[] outer = new int[2];
            view.getLocationInWindow(at);
            parent.getLocationInWindow(outer);
            // One pixel of slack on each side absorbs rounding. For example, a child at x 0 inside
            // a parent at x 0 that is 1080 px wide passes at width 1081 but fails at 1082.
            if (at[0] < outer[0] - 1 || at[1] < outer[1] - 1 || at[0] + view.getWidth() > outer[0] + parent.getWidth() + 1
                    || at[1] + view.getHeight() > outer[1] + parent.getHeight() + 1) {
                faults.add((id != null ? id : view.getClass().getSimpleName()) + " lies off its parent");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                faults(((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** "#name" of a view's resource id, "#number" of an id the code gives, null for none. */
    private static String id(View view) {
        // A view with no id has View.NO_ID (-1). An id set in code has no resource entry and falls
        // back to its number.
        if (view.getId() <= 0) {
            return null;
        }
        try {
            return "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return "#" + view.getId();
        }
    }

    /**
     * A view shows something if it is clickable, a TextView with text, or an ImageView with a
     * drawable, or if any visible descendant does. DraweeView images are left out of the image
     * rule.
     */
    private static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && !(view instanceof com.facebook.drawee.view.DraweeView) && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Containers whose children may legitimately lie outside their bounds, so the off-parent check
     * skips their direct children.
     */
    private static boolean scrolls(View view) {
        return view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView
                || view instanceof RecyclerView || view instanceof ViewPager || view instanceof DrawerLayout
                || view instanceof android.support.v4.widget.NestedScrollView;
    }
}
