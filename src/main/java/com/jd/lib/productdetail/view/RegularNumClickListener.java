/*
 * Click listener that calls PDStyleRegularBuyNumView.change with the same fixed delta, set at
 * creation, on every click.
 */
package com.jd.lib.productdetail.view;

import android.view.View;

/**
 * 定期购数量加减
 */
final class RegularNumClickListener implements View.OnClickListener {
    final PDStyleRegularBuyNumView view;
    final int delta;

    RegularNumClickListener(PDStyleRegularBuyNumView view, int delta) {
        this.view = view;
        this.delta = delta;
    }

    @Override
    public void onClick(View v) {
        view.change(delta);
    }
}
