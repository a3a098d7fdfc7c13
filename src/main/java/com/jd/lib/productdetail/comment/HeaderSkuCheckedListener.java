/*
 * Mirrors a change of the header "current product" checkbox onto the floating one and tells the
 * fragment to query again. The shared static syncing flag keeps the mirrored setChecked, and
 * initialization done elsewhere, from re-entering this handler.
 */
package com.jd.lib.productdetail.comment;

import android.widget.CompoundButton;

/**
 * 头部“当前商品”勾选：同步浮动勾选框后重新查询
 */
final class HeaderSkuCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CommentListFragment fragment;

    HeaderSkuCheckedListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (CurrentSkuCheckedListener.syncing) {
            return;
        }
        // Raised before setChecked so a listener that checks syncing ignores the mirrored change;
        // finally resets it even if the query call throws.
        CurrentSkuCheckedListener.syncing = true;
        try {
            if (fragment.currentSkuCheckBox != null) {
                fragment.currentSkuCheckBox.setChecked(isChecked);
            }
            CommentListFragment.onCurrentSkuChecked(fragment, isChecked);
        } finally {
            CurrentSkuCheckedListener.syncing = false;
        }
    }
}
