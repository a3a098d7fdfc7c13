/*
 * Prefetches the first page of the "SHAITU" tag into the fragment's shared comment cache, and
 * skips the fetch when the cache already holds that key.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.comment.presenter.impl.CommentListPresenter;

/**
 * 预加载晒图第一页
 */
final class PictureTagTask implements Runnable {

    final CommentListFragment fragment;

    PictureTagTask(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The lock covers only the key check; prefetchTag receives the cache map itself.
        synchronized (fragment.commentDataCache) {
            if (fragment.commentDataCache.containsKey("SHAITU")) {
                return;
            }
        }
        CommentListPresenter.prefetchTag("SHAITU", fragment.sku, fragment.isShadowSku, fragment.category, 4,
                fragment.abTestGroup, true, fragment.commentDataCache);
    }
}
