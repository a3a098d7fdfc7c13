/*
 * Saves the "don't remind again" checkbox of the non-Wi-Fi prompt to shared preferences, storing
 * the inverse of the checked state.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.widget.CompoundButton;

import com.weltetia.common.utils.CommonUtil;

/**
 * 非Wi-Fi提示弹窗的“不再提醒”
 */
final class WifiRemindCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CommentListAdapter adapter;

    WifiRemindCheckListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked box stores false under is_remind_none_wifi, and an unchecked box stores true.
        // apply writes to disk asynchronously, so the call does not block the UI thread.
        CommonUtil.getJdSharedPreferences().edit().putBoolean("is_remind_none_wifi", !isChecked).apply();
    }
}
