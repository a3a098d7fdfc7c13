/*
 * Opens the share panel for the stored share info from the given activity when the title-bar share
 * button is tapped, passing null for the two remaining arguments.
 */
package com.jd.lib.productdetail.comment;

import android.app.Activity;
import android.view.View;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;

/**
 * 评测报告标题栏分享：打开分享面板
 */
final class ShareClickListener implements View.OnClickListener {

    final Activity activity;
    final ShareInfo shareInfo;

    ShareClickListener(Activity activity, ShareInfo shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View v) {
        // The share panel ignores a finishing activity.
        ShareUtil.showShareDialog(activity, shareInfo, null, null);
    }
}
