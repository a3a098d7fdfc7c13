/*
 * Forwards each comment-info change, which may be null, to the fragment's showCommentFloor so that
 * the fragment rebuilds the comment floor from the latest value.
 */
package com.jd.lib.productdetail.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;

final class CommentObserver implements Observer<PdCommentInfo> {
    final PDInfoFragment fragment;

    CommentObserver(PDInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable PdCommentInfo commentInfo) {
        fragment.showCommentFloor(commentInfo);
    }
}
