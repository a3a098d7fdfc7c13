/*
 * Runs once the views are measured and chooses between a one-line layout for price and count and a
 * two-line layout. The texts arrive from the caller. When the two-line layout is used, the texts
 * are copied into it and the price is set to 24sp.
 */
package com.jd.lib.productdetail.floor.floors;

import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 挂到窗口后量宽度：预售价和预售人数一行放不下时改为两行布局
 */
final class YushouViewRunnable implements Runnable {
    final PDTopFloor floor;
    final TextView price1;
    final TextView num1;
    final LinearLayout layout;
    final TextView price2;
    final SpannableString priceText;
    final TextView num2;
    final String numText;

    YushouViewRunnable(PDTopFloor floor, TextView price1, TextView num1, LinearLayout layout, TextView price2,
                       SpannableString priceText, TextView num2, String numText) {
        this.floor = floor;
        this.price1 = price1;
        this.num1 = num1;
        this.layout = layout;
        this.price2 = price2;
        this.priceText = priceText;
        this.num2 = num2;
        this.numText = numText;
    }

    @Override
    public void run() {
        if (floor.mIsDestroy) {
            return;
        }
        // The allowed width is the screen width minus 120dp and 15dp. On a 1080 px screen at
        // density 3 that is 1080 - 360 - 45 = 675 px.
        int limit = ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dip2px(120.0f) - ProductDetailUtils.dip2px(15.0f);
        // Measured widths are 0 before measuring, so unmeasured views keep the one-line layout.
        if (price1.getMeasuredWidth() + num1.getMeasuredWidth() > limit) {
            price1.setVisibility(View.GONE);
            num1.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            price2.setText(priceText);
            price2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
            num2.setText(numText);
        } else {
            // Only the count is made visible here; price1's visibility is left as it was.
            num1.setVisibility(View.VISIBLE);
        }
    }
}
