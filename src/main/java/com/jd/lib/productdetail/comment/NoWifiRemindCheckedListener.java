/*
 * Saves the "don't remind again" choice for the non-Wi-Fi prompt to shared preferences.
 */
package com.jd.lib.productdetail.comment;

import android.widget.CompoundButton;

import com.weltetia.common.utils.CommonUtil;

/**
 * 非Wi-Fi提示的“不再提醒”
 */
final class NoWifiRemindCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CommentPhotoListFragment fragment;

    NoWifiRemindCheckedListener(CommentPhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value stored is the inverse of the check state, so checking the box stores false;
        // apply writes to disk asynchronously.
        CommonUtil.getJdSharedPreferences().edit().putBoolean("is_remind_none_wifi", !isChecked).apply();
    }
}
