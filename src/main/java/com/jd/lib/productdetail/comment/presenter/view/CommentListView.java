/*
 * View side of the comment list: the presenter reports first-page tags and rating, list pages,
 * folded-comment pages, empty or failed loads, top bar visibility and progress. isLoadMore
 * separates a later page from the first.
 */
package com.jd.lib.productdetail.comment.presenter.view;

import com.jd.lib.productdetail.core.comment.entity.CommentData;
import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * 评论列表V层
 */
public interface CommentListView extends IBaseUI {

    /**
     * 查询失败（无数据或网络错误）
     */
    void onListVisibilityChanged(boolean isLoadMore);

    /**
     * 评论列表结果
     */
    void onCommentDataResult(boolean isLoadMore, CommentData data);

    /**
     * 折叠评论结果
     */
    void onMoreCommentDataResult(boolean isLoadMore, CommentData data);

    void onTopBarVisibilityChanged(boolean isShow);

    /**
     * 第一页的标签、好评率等信息
     */
    void onFirstPageLoaded(CommentData data);

    void showProgress();

    void hideProgress();
}
