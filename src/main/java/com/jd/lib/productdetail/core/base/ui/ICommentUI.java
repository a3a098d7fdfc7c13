/*
 * One-method UI contract; PDFloorListener meets it by forwarding to showCommentFloor.
 */
package com.jd.lib.productdetail.core.base.ui;

import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * 显示评价数据的界面.
 */
public interface ICommentUI extends IBaseUI {
    void showComment(PdCommentInfo info);
}
