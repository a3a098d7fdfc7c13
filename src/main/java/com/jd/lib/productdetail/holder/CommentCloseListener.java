/*
 * Restores the product title bar when the comment container reports that it has slid out, hides
 * that container and marks the comment fragment as no longer showing. Nothing happens once the
 * holder is destroyed.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

//监听退出评论页回调
final class CommentCloseListener implements CommentFrameLayout.SlideListener{
    private final ProductDetailHolder host;

    CommentCloseListener(ProductDetailHolder host){
        this.host = host;
    }

    @Override
    public void onSlideOut() {
        if (!host.destroyed) {
            host.toggleTitleMode(false);
            if (host.commentContainer != null) {
                host.commentContainer.setVisibility(View.GONE);
            }
            if (host.commentFragment != null) {
                host.commentFragment.setShowing(false);
            }
        }
    }
}
