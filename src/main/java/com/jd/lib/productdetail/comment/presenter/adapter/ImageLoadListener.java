/*
 * Image-loading listener that only reacts to failures, painting the target view's background
 * opaque light gray (0xFFF2F2F2); other loading callbacks keep the parent class's behaviour.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * 单图加载失败时显示占位底色
 */
final class ImageLoadListener extends JDSimpleImageLoadingListener {

    final CommentListAdapter adapter;

    ImageLoadListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // The view may be null, in which case nothing is painted.
        if (view != null) {
            view.setBackgroundColor(0xFFF2F2F2);
        }
    }
}
