/*
 * Opens the comment detail page for a result through the deep-link helper, using the commentdetail
 * host.
 */
package com.jd.lib.productdetail.comment;

import com.weltetia.common.BaseActivity;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/**
 * 打开评价详情页（评价模块外的页面，走deeplink）
 */
public final class CommentDetailLauncher {

    static final String HOST_COMMENT_DETAIL = "commentdetail";

    private CommentDetailLauncher() {
    }

    public static void launch(BaseActivity activity, Bundle bundle, int requestCode) {
        // Without an activity nothing is started, so no result will come back for this request
        // code.
        if (activity == null) {
            return;
        }
        DeepLinkCommonHelper.startActivityForResult(activity, HOST_COMMENT_DETAIL, bundle, requestCode);
    }
}
