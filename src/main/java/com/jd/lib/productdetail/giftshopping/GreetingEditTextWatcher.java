/*
 * Tracks edits to the greeting text. Any change sets activity.isChanged, which
 * GreetingBackClickListener checks before closing. After each change, mContentLimitTv shows the
 * current character count.
 */
package com.jd.lib.productdetail.giftshopping;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class GreetingEditTextWatcher implements TextWatcher {

    final GiftShoppingGreetingActivity activity;

    GreetingEditTextWatcher(GiftShoppingGreetingActivity act) {
        this.activity = act;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.isChanged = true;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // For example, the text "Hi" shows "2", while empty or null text shows "0".
        String len = !TextUtils.isEmpty(s) ? String.valueOf(s.length()) : "0";
        activity.mContentLimitTv.setText(len);
        // Asks the field to be measured again after its text changes.
        activity.edContent.requestLayout();
    }
}
