/*
 * Mirrors the floating current-product check box onto the header box, then reruns the query with
 * the new state.
 */
package com.jd.lib.productdetail.comment;

import android.widget.CompoundButton;

/**
 * 浮动“当前商品”勾选：同步头部勾选框后重新查询
 */
final class CurrentSkuCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 两个勾选框互相同步时置位，避免同步引起的重复查询
     */
    static boolean syncing;

    final CommentListFragment fragment;

    CurrentSkuCheckedListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The static flag drops the callback fired by the header box's own setChecked, so one tap
        // starts one query. The finally block clears the flag even if the query throws.
        if (syncing) {
            return;
        }
        syncing = true;
        try {
            if (fragment.headerSkuCheckBox != null) {
                fragment.headerSkuCheckBox.setChecked(isChecked);
            }
            CommentListFragment.onCurrentSkuChecked(fragment, isChecked);
        } finally {
            syncing = false;
        }
    }
}
