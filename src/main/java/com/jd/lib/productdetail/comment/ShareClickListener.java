package com.jd.lib.productdetail.comment;

import android.app.Activity;
import android.view.View;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;

import java.lang.ref.WeakReference;

/**
 * 评测报告标题栏分享：打开分享面板
 */
final class ShareClickListener implements View.OnClickListener {

    final WeakReference<Activity> reference;
    final ShareInfo shareInfo;

    ShareClickListener(Activity activity, ShareInfo shareInfo) {
        reference = new WeakReference<>(activity);
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View v) {
        // The share panel ignores a finished or collected activity.
        ShareUtil.showShareDialog(reference.get(), shareInfo, null, null);
    }
}
