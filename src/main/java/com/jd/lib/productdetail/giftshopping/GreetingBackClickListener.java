/*
 * Back button of the greeting editor. In edit mode with no changes the screen closes at once;
 * otherwise, including outside edit mode, the cancel dialog is shown.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

final class GreetingBackClickListener implements View.OnClickListener {

    final GiftShoppingGreetingActivity activity;

    GreetingBackClickListener(GiftShoppingGreetingActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        // isChanged is set by GreetingEditTextWatcher on any change to the text.
        if (activity.isEdit && !activity.isChanged) {
            activity.finish();
        } else {
            activity.showCancleDialog();
        }
    }
}
