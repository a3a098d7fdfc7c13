/*
 * Snap-to-top click handler: calls showInfoPage, which returns to page 0, floor 0 and the first
 * tab.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

final class TitleClickListener implements View.OnClickListener{
    private final ProductDetailHolder host;

    TitleClickListener(ProductDetailHolder host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showInfoPage();
    }
}
