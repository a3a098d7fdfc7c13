/*
 * Loads a review report and its share information and passes the results to CommentReportView. The
 * view reference is held in a field of this class: it is set by the constructor and onAttach and
 * cleared by onDetach. Every callback checks it, so replies that arrive after detach are dropped.
 * Both requests answer through ReportHttpListener, which sends report replies to onReport, share
 * replies to onShareInfo, and failures of either to onError.
 */
package com.jd.lib.productdetail.comment.presenter.impl;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.comment.presenter.view.CommentReportView;
import com.jd.lib.productdetail.core.comment.entity.ReportData;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 评测报告详情P层
 */
public class CommentReportPresenter extends BasePresenter<CommentReportView> {

    static final String FUNCTION_REPORT = "getCommentReportDetail";
    static final String FUNCTION_SHARE = "getCommentReportShareInfo";

    private CommentReportView view;

    public CommentReportPresenter(CommentReportView view) {
        this.view = view;
    }

    @Override
    protected void onAttach(IBaseUI newUI) {
        view = (CommentReportView) newUI;
    }

    @Override
    protected void onDetach(IBaseUI oldUI) {
        view = null;
    }

    @Override
    protected void onSuspend() {
    }

    @Override
    protected CommentReportView createNullObject() {
        return null;
    }

    /**
     * 加载报告
     */
    public void loadReport(String reportId) {
        // An empty id shows the non-retry error view without sending any request or showing
        // progress.
        if (TextUtils.isEmpty(reportId)) {
            if (view != null) {
                view.onShowErrorView(false);
            }
            return;
        }
        if (view != null) {
            view.showProgress();
        }
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId(FUNCTION_REPORT);
        setting.setEffectState(0);
        setting.putJsonParam("reportId", reportId);
        setting.setListener(new ReportHttpListener(this, ReportHttpListener.TYPE_REPORT));
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 加载分享信息
     */
    public void loadShareInfo(String skuId) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId(FUNCTION_SHARE);
        setting.setEffectState(0);
        // This request is separate from the report request; the two can finish in either order.
        setting.putJsonParam("sku", skuId);
        setting.setListener(new ReportHttpListener(this, ReportHttpListener.TYPE_SHARE));
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    void onReport(JDJSONObject object) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // A missing reply body is treated like a network failure: error view with false.
        if (object == null) {
            view.onShowErrorView(false);
            return;
        }
        String report = object.optString("report");
        ReportData data = null;
        // The report is parsed only when the code is "0" and the report string is non-empty; a
        // parse exception leaves data null.
        if (TextUtils.equals(object.optString("code", "0"), "0") && !TextUtils.isEmpty(report)) {
            try {
                data = JDJSON.parseObject(report, ReportData.class);
            } catch (Exception e) {
                data = null;
            }
        }
        if (data == null) {
            // 数据错误：展示可重试的错误页
            view.onShowErrorView(true);
        } else {
            view.onEnd(data, data.skuId);
        }
    }

    void onShareInfo(JDJSONObject object) {
        // Share failures of any kind return silently, so the page simply gets no share action.
        if (view == null || object == null || !TextUtils.equals(object.optString("code", "0"), "0")) {
            return;
        }
        JDJSONObject share = object.optJSONObject("shareInfo");
        // A share object without a url is ignored; title, imageUrl and the rest may be empty.
        if (share == null || TextUtils.isEmpty(share.optString("url"))) {
            return;
        }
        String content = share.optString("content");
        // The content is used for two of the arguments, and also for the text when the text field
        // is missing.
        view.onShare(new ShareInfo(share.optString("title"), content, content, share.optString("url"),
                share.optString("text", content), "from_comment_report", share.optString("imageUrl"), null));
    }

    void onError(int type) {
        // Only a failed report load changes the view; a failed share request is ignored.
        if (view != null && type == ReportHttpListener.TYPE_REPORT) {
            view.hideProgress();
            view.onShowErrorView(false);
        }
    }
}
