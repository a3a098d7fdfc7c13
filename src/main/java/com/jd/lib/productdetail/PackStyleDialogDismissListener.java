package com.jd.lib.productdetail;

import android.content.DialogInterface;

import com.jd.lib.productdetail.view.PDPackStyleInfoView;

/**
 * 套装规格弹层关闭: 规格视图不再接收事件.
 */
final class PackStyleDialogDismissListener implements DialogInterface.OnDismissListener {
    final ProductPacksListActivity activity;
    final PDPackStyleInfoView styleView;

    PackStyleDialogDismissListener(ProductPacksListActivity activity, PDPackStyleInfoView styleView) {
        this.activity = activity;
        this.styleView = styleView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        styleView.unregisterEventBus();
    }
}
