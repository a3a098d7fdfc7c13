/*
 * Callbacks for the large-image comment viewer: a loaded photo batch with the total image count, a
 * load failure, a like result keyed by comment guid, and progress display.
 */
package com.jd.lib.productdetail.comment.presenter.view;

import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * 评论大图V层
 */
public interface CommentPhotoView extends IBaseUI {

    void commentPhotoSucc(ArrayList<CooCommentPic> photos, int totalImgCount);

    void getCommentPhotoFailed();

    /**
     * 点赞结果：0成功，1已赞
     */
    void onPubUseful(String resultCode, String guid);

    void showProgress();

    void hideProgress();
}
