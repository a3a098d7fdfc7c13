/*
 * Callbacks used by CommentPhotoPresenter: onCommentsLoaded, then onLoadFinished, both flagged as
 * an error when nothing parsed, in which case the result is null.
 */
package com.jd.lib.productdetail.comment.mvp.view;

import com.jd.lib.productdetail.comment.entity.CommentWithPhoto;
import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * 晒图列表V层
 */
public interface CommentPhotoView extends IBaseUI {

    void onCommentsLoaded(boolean isError, CommentWithPhoto result);

    void onLoadFinished(boolean isError);

    void showProgress();

    void hideProgress();
}
