/*
 * Sends the like request for one comment: run builds a pubUseful call on the comment host carrying
 * the sku, the comment guid and isUseful "true", attaches a PraiseHttpListener, and queues it on
 * the async pool. The instance also carries the adapter, comment and like view that
 * PraiseResultRunnable later reads.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.GiveALikeView;
import com.jd.lib.productdetail.core.comment.entity.CooComment;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 登录后点赞：请求pubUseful，结果回到主线程处理
 */
final class PraiseLoginRunnable implements Runnable {

    final CommentListAdapter adapter;
    final String guid;
    final CooComment comment;
    final GiveALikeView likeView;

    PraiseLoginRunnable(CommentListAdapter adapter, String guid, CooComment comment, GiveALikeView likeView) {
        this.adapter = adapter;
        this.guid = guid;
        this.comment = comment;
        this.likeView = likeView;
    }

    @Override
    public void run() {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId("pubUseful");
        setting.setEffectState(0);
        setting.putJsonParam("sku", adapter.skuId);
        setting.putJsonParam("commentId", guid);
        setting.putJsonParam("isUseful", "true");
        setting.setListener(new PraiseHttpListener(this));
        // run returns once the request is queued; the result arrives only through
        // PraiseHttpListener.
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
