/*
 * When run, shows the given thumbnail url in the image fragment's photo view; it does nothing if
 * photoView is null.
 */
package com.jd.lib.productdetail.comment;

import com.weltetia.common.utils.JDImageUtils;

/**
 * 大图不可用时显示缩略图
 */
final class ThumbnailPostRunnable implements Runnable {

    final ImageFragment fragment;
    final String url;

    ThumbnailPostRunnable(ImageFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        if (fragment.photoView != null) {
            JDImageUtils.displayImage(url, fragment.photoView);
        }
    }
}
