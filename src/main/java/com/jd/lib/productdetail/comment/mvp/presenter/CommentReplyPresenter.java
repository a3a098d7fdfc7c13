/*
 * Loads paged replies to one comment and submits new replies. Both requests go to the comment
 * host, keyed by the commentId and productId from setCommentInfo, which must be called first. Each
 * request carries a ReplyHttpListener whose isLoadMore and isSubmit flags tell onResult how to
 * report it. The view lives in a field that the constructor and onAttach set and onDetach clears,
 * and results that arrive while it is null are dropped. No request object is kept, so none can be
 * cancelled here.
 */
package com.jd.lib.productdetail.comment.mvp.presenter;

import android.text.TextUtils;

import com.jd.lib.productdetail.comment.mvp.view.CommentReplyView;
import com.jd.lib.productdetail.core.comment.entity.CooReply;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 评论回复列表P层：分页查询回复、提交回复
 */
public class CommentReplyPresenter extends BasePresenter<CommentReplyView> {

    static final String FUNCTION_LIST = "getCommentReplyList";
    static final String FUNCTION_SUBMIT = "replyComment";
    static final int PAGE_SIZE = 10;

    private CommentReplyView view;
    private long productId;
    private String commentId;

    public CommentReplyPresenter(CommentReplyView view) {
        this.view = view;
    }

    @Override
    protected void onAttach(IBaseUI newUI) {
        view = (CommentReplyView) newUI;
    }

    @Override
    protected void onDetach(IBaseUI oldUI) {
        view = null;
    }

    @Override
    protected void onSuspend() {
    }

    @Override
    protected CommentReplyView createNullObject() {
        return null;
    }

    public void setCommentInfo(long productId, String commentId) {
        this.productId = productId;
        this.commentId = commentId;
    }

    public void getCommentReplyList(boolean isLoadMore, int page) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId(FUNCTION_LIST);
        setting.setEffectState(0);
        setting.putJsonParam("commentId", commentId);
        setting.putJsonParam("productId", String.valueOf(productId));
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pageSize", String.valueOf(PAGE_SIZE));
        // isSubmit false marks this as a list query.
        setting.setListener(new ReplyHttpListener(this, isLoadMore, false));
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 提交回复
     *
     * @param content 回复内容
     * @param replyTo 被回复的回复id，为空时回复评论本身
     */
    public void submitReply(String content, String replyTo) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId(FUNCTION_SUBMIT);
        setting.setEffectState(0);
        setting.putJsonParam("commentId", commentId);
        setting.putJsonParam("productId", String.valueOf(productId));
        setting.putJsonParam("content", content);
        // A null or empty replyTo is sent as "".
        setting.putJsonParam("parentId", TextUtils.isEmpty(replyTo) ? "" : replyTo);
        // isLoadMore is false for every submit; onResult branches on isSubmit first.
        setting.setListener(new ReplyHttpListener(this, false, true));
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    void onResult(boolean isLoadMore, boolean isSubmit, String body) {
        if (view == null) {
            return;
        }
        JSONObjectProxy object = null;
        try {
            if (!TextUtils.isEmpty(body)) {
                object = new JSONObjectProxy(new JSONObject(body));
            }
        } catch (Exception e) {
            object = null;
        }
        // Success needs a parsed body and a code of "0", or no code at all.
        boolean ok = object != null && "0".equals(object.optString("code", "0"));
        if (isSubmit) {
            if (ok) {
                view.submitReplySucc();
            } else {
                // A failed submit is reported through getCommentReplyListFailed(false), the same
                // call as a failed first-page load.
                view.getCommentReplyListFailed(false);
            }
            return;
        }
        if (!ok) {
            view.getCommentReplyListFailed(isLoadMore);
            return;
        }
        // A missing replies array becomes an empty list; maxPage is passed on as a string, "1"
        // when absent.
        JSONArrayPoxy replies = object.getJSONArrayOrNull("replies");
        ArrayList<CooReply> list = replies == null ? new ArrayList<CooReply>() : CooReply.toList(replies);
        view.commentReplyListSucc(isLoadMore, list, object.optString("maxPage", "1"));
    }

    /**
     * Errors from list queries and from submits both go to getCommentReplyListFailed; isSubmit is
     * not checked, and a submit always carries isLoadMore false.
     */
    void onError(boolean isLoadMore, boolean isSubmit) {
        if (view != null) {
            view.getCommentReplyListFailed(isLoadMore);
        }
    }
}
