/*
 * Callbacks for the review report detail page: the loaded report with its skuId, share data, an
 * error view whose flag picks the error kind, and progress display.
 */
package com.jd.lib.productdetail.comment.presenter.view;

import com.jd.lib.productdetail.core.comment.entity.ReportData;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;

/**
 * 评测报告详情V层
 */
public interface CommentReportView extends IBaseUI {

    /**
     * @param modeAll true为数据错误，false为网络错误
     */
    void onShowErrorView(boolean modeAll);

    void onEnd(ReportData report, String skuId);

    void onShare(ShareInfo shareInfo);

    void showProgress();

    void hideProgress();
}
