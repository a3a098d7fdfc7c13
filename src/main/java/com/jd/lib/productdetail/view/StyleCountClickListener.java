/*
 * Click listener that passes its fixed delta to PDStyleInfoView.changeCount on every click, e.g.
 * +1 or -1.
 */
package com.jd.lib.productdetail.view;

import android.view.View;

/**
 * 数量加减
 */
final class StyleCountClickListener implements View.OnClickListener {
    final PDStyleInfoView view;
    final int delta;

    StyleCountClickListener(PDStyleInfoView view, int delta) {
        this.view = view;
        this.delta = delta;
    }

    @Override
    public void onClick(View v) {
        view.changeCount(delta);
    }
}
