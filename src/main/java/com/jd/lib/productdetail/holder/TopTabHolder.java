/*
 * Looks up the top bar's four tab labels, indicator and title in the given layout and applies
 * shared styling to them. setAlpha fades the tabs and indicator but not the title. setTextColor
 * colors the tabs and title but not the indicator.
 */
package com.jd.lib.productdetail.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.views.TabIndicator;

/**
 * 商详tab栏控制器
 */
public final class TopTabHolder {
    public TextView tab1;
    public TextView tab2;
    public TextView tab3;
    public TextView tab4;
    public TextView titleText;

    /**
     * Positions 0 to 3 of the four tabs, in the order the tab fields are declared.
     */
    private final int tab1Index = 0;
    private final int tab2Index = 1;
    private final int tab3Index = 2;
    private final int tab4Index = 3;
    private TabIndicator tabIndicator;

    /**
     * The layout must contain all six ids, because the setters call into every field without null
     * checks.
     */
    public TopTabHolder(RelativeLayout rl) {
        // nav title
        tab1 = (TextView) rl.findViewById(R.id.pd_tab1);
        tab2 = (TextView) rl.findViewById(R.id.pd_tab2);
        tab3 = (TextView) rl.findViewById(R.id.pd_tab3);
        tab4 = (TextView) rl.findViewById(R.id.pd_tab4);
        tabIndicator = (TabIndicator) rl.findViewById(R.id.indicator);
        //title
        titleText = (TextView) rl.findViewById(R.id.titleText);
    }

    public final void setAlpha(float alpha) {
        tab1.setAlpha(alpha);
        tab2.setAlpha(alpha);
        tab3.setAlpha(alpha);
        tab4.setAlpha(alpha);
        tabIndicator.setAlpha(alpha);
    }

    public final void setTabSelectColor(int color) {
        tabIndicator.setTabSelectColor(color);
        // postInvalidate asks for a redraw so the new selection color shows, and it may be called
        // from a non-UI thread.
        tabIndicator.postInvalidate();
    }

    public final void setTextColor(int color) {
        tab1.setTextColor(color);
        tab2.setTextColor(color);
        tab3.setTextColor(color);
        tab4.setTextColor(color);
        titleText.setTextColor(color);
    }
}
