/*
 * Callbacks used by CommentReplyPresenter: commentReplyListSucc gets the parsed replies and the
 * maxPage string, getCommentReplyListFailed covers failed list loads and failed submissions, and
 * submitReplySucc covers a successful submission.
 */
package com.jd.lib.productdetail.comment.mvp.view;

import com.jd.lib.productdetail.core.comment.entity.CooReply;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

/**
 * 评论回复列表V层
 */
public interface CommentReplyView extends IBaseUI {

    void commentReplyListSucc(boolean isLoadMore, List<CooReply> list, String page);

    void getCommentReplyListFailed(boolean isLoadMore);

    void submitReplySucc();

    void showProgress();

    void hideProgress();
}
