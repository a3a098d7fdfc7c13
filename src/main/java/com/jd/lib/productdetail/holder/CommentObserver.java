/*
 * Passes each comment data change from the LiveData that bindChat registers it on to the holder,
 * which either reloads the comment fragment or rewrites its arguments.
 */
package com.jd.lib.productdetail.holder;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;

final class CommentObserver implements Observer<PdCommentInfo> {
    private final ProductDetailHolder host;

    CommentObserver(ProductDetailHolder host) {
        this.host = host;
    }

    @Override
    public void onChanged(@Nullable PdCommentInfo pdCommentInfo) {
        host.updateCommentInfo(pdCommentInfo);
    }
}
