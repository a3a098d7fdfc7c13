/*
 * Starts the easy-buy flow when a product style can be selected, routing it through the login
 * helper first.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.holder.action.CartActionHolder;
import com.weltetia.common.login.LoginUserHelper;

final class EasyBuyClickListener implements View.OnClickListener {

    final DetailHolder holder;

    EasyBuyClickListener(DetailHolder holder) {
        this.holder = holder;
    }

    public final void onClick(View v) {
        // A click while the style is not selectable is ignored.
        if (((CartActionHolder) holder.getActionHolder()).isStyleSelectable()) {
            LoginUserHelper.getInstance().executeLoginRunnable(holder.activity, new EasyBuyRunnable(this));
        }
    }

}
