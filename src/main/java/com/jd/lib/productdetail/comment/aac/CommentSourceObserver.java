/*
 * Passes each value emitted by the current comment source, null included, into the view model's
 * MediatorLiveData through setComment, so observers of the combined data see every load.
 */
package com.jd.lib.productdetail.comment.aac;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;

final class CommentSourceObserver implements Observer<PdCommentInfo> {
    final PdCommentViewModel model;

    CommentSourceObserver(PdCommentViewModel model) {
        this.model = model;
    }

    @Override
    public void onChanged(@Nullable PdCommentInfo info) {
        model.setComment(info);
    }
}
