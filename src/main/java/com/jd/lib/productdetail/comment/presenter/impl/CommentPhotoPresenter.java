/*
 * Prepares data for the full-size comment photo screen. It flattens one comment's media into
 * per-picture entries, requests further pages of picture comments, and sends the "useful" vote.
 * The sku must be set through setSku before either request, because both read it. Photo replies
 * come back through PhotoListHttpListener into onPhotoList or onPhotoListError. Vote replies reach
 * onPubUseful through PubUsefulHttpListener, which posts PubUsefulResultRunnable to the main
 * thread.
 */
package com.jd.lib.productdetail.comment.presenter.impl;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.comment.presenter.view.CommentPhotoView;
import com.jd.lib.productdetail.core.comment.entity.CooComment;
import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;
import com.jd.lib.productdetail.comment.entity.CooImages;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论大图P层：整理评论图片，加载更多晒图，点赞
 */
public class CommentPhotoPresenter extends BasePresenter<CommentPhotoView> {

    static final String FUNCTION_PHOTO = "getPictureCommentList";
    static final String FUNCTION_USEFUL = "pubUseful";
    static final int PAGE_SIZE = 21;

    /**
     * Sent as the sku parameter by both requestPhotoList and pubUseful; null until setSku is
     * called.
     */
    private String sku;

    public CommentPhotoPresenter() {
    }

    @Override
    protected void onAttach(IBaseUI newUI) {
    }

    @Override
    protected void onDetach(IBaseUI oldUI) {
    }

    @Override
    protected void onSuspend() {
    }

    @Override
    protected CommentPhotoView createNullObject() {
        return null;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * 把一条评论的图片/视频拆成大图列表
     *
     * @param comment   评论
     * @param withVideo 是否保留视频
     */
    public ArrayList<CooCommentPic> getPicList(CooComment comment, boolean withVideo) {
        // Always returns a list, never null. It is empty when the comment or its picture list is
        // missing.
        ArrayList<CooCommentPic> list = new ArrayList<>();
        if (comment == null || comment.getPictureInfoList() == null) {
            return list;
        }
        List<CooImages> images = comment.getPictureInfoList();
        for (int i = 0; i < images.size(); i++) {
            CooImages image = images.get(i);
            // Null entries are always skipped. Entries with mediaType "2" are skipped only when
            // withVideo is false.
            if (image == null || !withVideo && "2".equals(image.mediaType)) {
                continue;
            }
            CooCommentPic pic = new CooCommentPic();
            // Every entry copies the comment's own fields (author, dates, counts, like state), so
            // one comment with three images gives three entries that share them.
            pic.setCommentData(comment.getCommentData());
            pic.setCommentDate(comment.getCommentDate());
            pic.setCommentId(comment.commentId);
            pic.setCommentScore(comment.commentScore);
            pic.setGuid(comment.getGuid());
            pic.setOrderDate(comment.getOrderDate());
            pic.picUrl = image.getPicURL();
            // When the large URL is empty, the small URL is used for both.
            pic.setLargePicUrl(TextUtils.isEmpty(image.getLargePicURL()) ? image.getPicURL() : image.getLargePicURL());
            pic.setMediaId(image.mediaId);
            pic.setMediaType(image.mediaType);
            pic.setMediaLength(image.mediaLength);
            pic.praiseCnt = comment.getPraiseCnt();
            pic.replyCnt = comment.getReplyCnt();
            pic.userImgURL = comment.userImgURL;
            pic.userLevel = comment.userLevel;
            pic.userNickName = comment.userNickName;
            pic.wareAttribute = comment.wareAttribute;
            pic.haveLiked = comment.haveLiked;
            pic.setCanPraise(comment.isCanPraise());
            pic.setViewCount(comment.getViewCount());
            // The index counts only entries that were kept. For example, with [type "2", picture,
            // picture] and withVideo false, the two pictures get indices 0 and 1, and the first of
            // them is marked first.
            pic.index = list.size();
            pic.first = list.isEmpty();
            list.add(pic);
        }
        return list;
    }

    /**
     * 解析商详评论楼层传来的一条评论json
     */
    public ArrayList<CooCommentPic> parsePicList(String json) {
        // Unlike getPicList, this returns null, not an empty list, for empty input, a null parse
        // or a parse exception, so callers must check for null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            CooComment comment = JDJSON.parseObject(json, CooComment.class);
            // Media of every type is kept here, because withVideo is true.
            return comment == null ? null : getPicList(comment, true);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 加载下一页晒图
     *
     * @param pageNumber 页码
     * @param currentSku 是否只看当前商品
     */
    public void requestPhotoList(int pageNumber, boolean currentSku) {
        // Only the sku, page, page size 21 and current-sku flag are sent; no sort or tag
        // parameters are added. The request is not kept, so it cannot be cancelled.
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId(FUNCTION_PHOTO);
        setting.setEffectState(0);
        setting.putJsonParam("sku", sku);
        setting.putJsonParam("page", String.valueOf(pageNumber));
        setting.putJsonParam("pageSize", String.valueOf(PAGE_SIZE));
        setting.putJsonParam("isCurrentSku", currentSku ? "1" : "0");
        setting.setListener(new PhotoListHttpListener(this));
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Does nothing once the view has detached. A null object or a code other than "0" reports
     * failure; a missing code counts as success.
     */
    void onPhotoList(JDJSONObject object) {
        CommentPhotoView view = getUI();
        if (view == null) {
            return;
        }
        if (object == null || !TextUtils.equals(object.optString("code", "0"), "0")) {
            view.getCommentPhotoFailed();
            return;
        }
        ArrayList<CooCommentPic> photos = new ArrayList<>();
        String pictures = object.optString("imgComments");
        if (!TextUtils.isEmpty(pictures)) {
            List<CooCommentPic> list = JDJSON.parseArray(pictures, CooCommentPic.class);
            if (list != null) {
                photos.addAll(list);
            }
        }
        int total;
        try {
            // A missing count reads as "0", giving 0. A non-numeric count such as "abc" falls back
            // to the number of photos on this page.
            total = Integer.parseInt(object.optString("imgCommentCount", "0"));
        } catch (NumberFormatException e) {
            total = photos.size();
        }
        view.commentPhotoSucc(photos, total);
    }

    void onPhotoListError() {
        if (getUI() != null) {
            getUI().getCommentPhotoFailed();
        }
    }

    /**
     * 评论点赞（“有用”）
     */
    public void pubUseful(String guid) {
        // The guid is sent as commentId, and isUseful is always "true", so this method can only
        // add a vote.
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId(FUNCTION_USEFUL);
        setting.setEffectState(0);
        setting.putJsonParam("sku", sku);
        setting.putJsonParam("commentId", guid);
        setting.putJsonParam("isUseful", "true");
        setting.setListener(new PubUsefulHttpListener(this, guid));
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Runs on the main thread because PubUsefulHttpListener posts it there. The guid is passed
     * back so the view knows which comment the result belongs to.
     */
    void onPubUseful(String resultCode, String guid) {
        if (getUI() != null) {
            getUI().onPubUseful(resultCode, guid);
        }
    }
}
