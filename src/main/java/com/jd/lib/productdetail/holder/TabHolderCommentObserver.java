/*
 * Observer that forwards each comment-info update to the holder's updateCommentInfo. A null value
 * is passed through unchanged, so the holder has to accept null.
 */
package com.jd.lib.productdetail.holder;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;

final class TabHolderCommentObserver implements Observer<PdCommentInfo> {
    final ProductDetailTabHolder holder;
    TabHolderCommentObserver(ProductDetailTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(@Nullable PdCommentInfo pdCommentInfo) {
        holder.updateCommentInfo(pdCommentInfo);
    }
}
