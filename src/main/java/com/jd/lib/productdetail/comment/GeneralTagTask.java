/*
 * Prefetches the first page of one general tag into the fragment's comment data cache, keyed by
 * the tag identification. It returns without work when the tag or its identification is null or
 * the cache already holds that key. It also returns when the tag type does not parse as an
 * integer; otherwise the parsed type is used as the sort type.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.comment.presenter.impl.CommentListPresenter;
import com.jd.lib.productdetail.core.comment.entity.GeneralTagInfo;

/**
 * 预加载通用标签第一页
 */
final class GeneralTagTask implements Runnable {

    final CommentListFragment fragment;
    final GeneralTagInfo tagInfo;

    GeneralTagTask(CommentListFragment fragment, GeneralTagInfo tagInfo) {
        this.fragment = fragment;
        this.tagInfo = tagInfo;
    }

    @Override
    public void run() {
        if (tagInfo == null || tagInfo.identification == null) {
            return;
        }
        synchronized (fragment.commentDataCache) {
            if (fragment.commentDataCache.containsKey(tagInfo.identification)) {
                return;
            }
        }
        int sortType;
        try {
            sortType = Integer.parseInt(tagInfo.type);
        } catch (NumberFormatException e) {
            return;
        }
        // The picture flag is derived as in the tag click handler, from the identification SHAITU.
        CommentListPresenter.prefetchTag(tagInfo.identification, fragment.sku, fragment.isShadowSku, fragment.category,
                sortType, fragment.abTestGroup, "SHAITU".equals(tagInfo.identification), fragment.commentDataCache);
    }
}
