/*
 * Callbacks used by CommentListPresenter: progress is shown for first-page queries only and hidden
 * before onQuerySuccess or onQueryFailed, which get the request's isLoadMore flag.
 */
package com.jd.lib.productdetail.comment.mvp.view;

import com.jd.lib.productdetail.comment.entity.CommentData;
import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * 评论列表V层（列表版）
 */
public interface CommentListView extends IBaseUI {

    void onQuerySuccess(boolean isLoadMore, CommentData commentData);

    void onQueryFailed(boolean isLoadMore);

    void showProgress();

    void hideProgress();
}
