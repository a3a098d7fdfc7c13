/*
 * Fetches paged getPictureCommentList results for a sku and turns them into CommentWithPhoto for a
 * CommentPhotoView. setParams must come before loadComments. PhotoHttpListener routes the response
 * to onResult or onError. Both clear the held request and report to the view through
 * onCommentsLoaded, then onLoadFinished, each with an error flag. Unlike the list presenter, it
 * shows no progress and keeps no load-more flag.
 */
package com.jd.lib.productdetail.comment.mvp.presenter;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.comment.entity.CommentWithPhoto;
import com.jd.lib.productdetail.comment.entity.CooCommentPic;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.comment.mvp.view.CommentPhotoView;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒图列表P层（宫格版）
 */
public class CommentPhotoPresenter extends BasePresenter<CommentPhotoView> {

    static final String FUNCTION_PHOTO = "getPictureCommentList";
    /**
     * 21 items per page, sent as pageSize.
     */
    static final int PAGE_SIZE = 21;

    private String sku;
    private String shadowMainSku;
    private String categoryIds;
    /**
     * The request in flight; loadComments sets it, and onResult, onError and cancelRequest clear
     * it.
     */
    private HttpRequest request;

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
        // No null-object UI is supplied, so onResult and onError check getUI() for null.
        return null;
    }

    public void setParams(String sku, String shadowMainSku, String categoryIds) {
        this.sku = sku;
        this.shadowMainSku = shadowMainSku;
        this.categoryIds = categoryIds;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public void cancelRequest() {
        if (request != null) {
            request.stop();
            request = null;
        }
    }

    public void loadComments(boolean isLoadMore, int page) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId(FUNCTION_PHOTO);
        setting.setEffectState(0);
        setting.putJsonParam("sku", sku);
        // Empty values fall back to defaults: shadowMainSku "0" and category "".
        setting.putJsonParam("shadowMainSku", TextUtils.isEmpty(shadowMainSku) ? "0" : shadowMainSku);
        setting.putJsonParam("category", categoryIds == null ? "" : categoryIds);
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pageSize", String.valueOf(PAGE_SIZE));
        // isCurrentSku is sent as "0" on every photo request.
        setting.putJsonParam("isCurrentSku", "0");
        setting.setListener(new PhotoHttpListener(this));
        request = new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    void onResult(String body) {
        // Cleared before the UI check, so the finished request is released even when no UI is
        // attached.
        request = null;
        CommentPhotoView view = getUI();
        if (view == null) {
            return;
        }
        CommentWithPhoto result = null;
        // An empty body, unparsable JSON, an exception in parse, or a code other than "0" all
        // leave result null.
        try {
            if (!TextUtils.isEmpty(body)) {
                result = parse(new JSONObjectProxy(new JSONObject(body)));
            }
        } catch (Exception e) {
            result = null;
        }
        // Both calls get the same flag, true exactly when result is null, so onCommentsLoaded
        // receives null whenever it is told there was an error.
        view.onCommentsLoaded(result == null, result);
        view.onLoadFinished(result == null);
    }

    void onError() {
        request = null;
        if (getUI() != null) {
            // Network errors look the same to the view as a parse failure: error true with a null
            // result.
            getUI().onCommentsLoaded(true, null);
            getUI().onLoadFinished(true);
        }
    }

    static CommentWithPhoto parse(JSONObjectProxy object) {
        // A missing code counts as "0", that is, success.
        if (!"0".equals(object.optString("code", "0"))) {
            return null;
        }
        CommentWithPhoto result = new CommentWithPhoto();
        // Defaults when a field is absent: maxPage "1" and imgCommentCount "0".
        result.setMaxPage(object.optString("maxPage", "1"));
        result.setmTotalImgCount(object.optString("imgCommentCount", "0"));
        result.setGoodRate(object.optString("goodRate"));
        result.setIsShowGoodRate(object.optString("isShowGoodRate"));
        result.setShowQuestion(object.optBoolean("isShowQuestion", false));
        result.setPageNumShowBubble(object.optString("pageNumShowBubble", "0"));
        result.setShowRectangleBubble(object.optBoolean("isShowRectangleBubble", false));
        result.setRectangleBubbleText(object.optString("rectangleBubbleText"));
        result.setTimeoutNoClick(object.optString("timeoutNoClick", "0"));
        JSONArrayPoxy pictures = object.getJSONArrayOrNull("imgComments");
        // A missing imgComments becomes an empty list; the video list is always a new list, empty
        // when videoList is absent or parses to null.
        result.setCommentPicList(pictures == null ? new ArrayList<CooCommentPic>() : CooCommentPic.toList(pictures));
        ArrayList<CooCommentVideo> videoList = new ArrayList<>();
        String videos = object.optString("videoList");
        if (!TextUtils.isEmpty(videos)) {
            List<CooCommentVideo> list = JDJSON.parseArray(videos, CooCommentVideo.class);
            if (list != null) {
                videoList.addAll(list);
            }
        }
        result.setVideoList(videoList);
        return result;
    }
}
