/*
 * Sends paged getCommentList requests for one sku and turns the JSON replies into CommentData for
 * a CommentListView. Callers set the filters with setQueryParams, may then call setExtraParams or
 * setTagParams, and then call queryComments. CommentListHttpListener routes the outcome to
 * onResult or onError. Both clear the held request, hide progress, and report success or failure
 * with the same isLoadMore flag. getCurrentKey sums up the filters so callers can drop results
 * from an older query, and cancelRequest stops the request in flight.
 */
package com.jd.lib.productdetail.comment.mvp.presenter;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.comment.entity.CommentData;
import com.jd.lib.productdetail.comment.entity.CommentTagInfo;
import com.jd.lib.productdetail.comment.entity.CooComment;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.comment.entity.GeneralTagInfo;
import com.jd.lib.productdetail.comment.mvp.view.CommentListView;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表P层（列表版）：按sku、评分类型、排序与有图类型分页查询
 */
public class CommentListPresenter extends BasePresenter<CommentListView> {

    static final String FUNCTION_LIST = "getCommentList";
    /**
     * Sent as pageSize on every list request.
     */
    static final int PAGE_SIZE = 10;

    private final BaseActivity activity;
    private String sku;
    private String shadowMainSku;
    private int scoreType;
    private String categoryIds;
    private String pictureCommentType;
    /**
     * 额外的评分类型/排序类型（来自标签）
     */
    private String extraScoreType = "";
    private String sortType = "";
    /**
     * 语义标签筛选
     */
    private String tagId = "";
    private String tagType = "";
    /**
     * The request in flight; queryComments sets it, and onResult, onError and cancelRequest clear
     * it.
     */
    private HttpRequest request;

    public CommentListPresenter(BaseActivity activity) {
        this.activity = activity;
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
    protected CommentListView createNullObject() {
        // No null-object UI is supplied, which is why the callbacks check getUI() for null before
        // using it.
        return null;
    }

    /**
     * Starts a new query: it sets the base filters and resets the extra score, sort and tag
     * filters to empty, so any earlier tag or extra choice is dropped.
     */
    public void setQueryParams(String sku, String shadowMainSku, int scoreType, String categoryIds,
                               String pictureCommentType) {
        this.sku = sku;
        this.shadowMainSku = shadowMainSku;
        this.scoreType = scoreType;
        this.categoryIds = categoryIds;
        this.pictureCommentType = pictureCommentType;
        this.extraScoreType = "";
        this.sortType = "";
        this.tagId = "";
        this.tagType = "";
    }

    /**
     * Null becomes empty; unlike setExtraParams, this leaves the extra score and sort type as they
     * are.
     */
    public void setTagParams(String tagId, String tagType) {
        this.tagId = tagId == null ? "" : tagId;
        this.tagType = tagType == null ? "" : tagType;
    }

    /**
     * Choosing an extra score or sort clears any tag filter.
     */
    public void setExtraParams(String scoreType, String sortType) {
        this.extraScoreType = scoreType == null ? "" : scoreType;
        this.sortType = sortType == null ? "" : sortType;
        this.tagId = "";
        this.tagType = "";
    }

    /**
     * 当前查询条件的标识，用于丢弃过期结果
     */
    public String getCurrentKey() {
        // tagType is not part of the key. E.g. sku 100, scoreType 0, empty extra, sort and tag,
        // and picture type A give "100_0____A".
        return sku + "_" + scoreType + "_" + extraScoreType + "_" + sortType + "_" + tagId + "_" + pictureCommentType;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public void cancelRequest() {
        if (request != null) {
            // Nulling after stop makes a second call do nothing.
            request.stop();
            request = null;
        }
    }

    public void queryComments(boolean isLoadMore, int page) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId(FUNCTION_LIST);
        setting.setEffectState(0);
        setting.putJsonParam("sku", sku);
        // Empty values fall back to defaults: shadowMainSku "0", category "", sortType "5" and
        // picture type "A".
        setting.putJsonParam("shadowMainSku", TextUtils.isEmpty(shadowMainSku) ? "0" : shadowMainSku);
        setting.putJsonParam("category", categoryIds == null ? "" : categoryIds);
        // An extra score type overrides the numeric scoreType, e.g. scoreType 3 with extra ""
        // sends "3", and with extra "7" sends "7".
        setting.putJsonParam("score", TextUtils.isEmpty(extraScoreType) ? String.valueOf(scoreType) : extraScoreType);
        setting.putJsonParam("sortType", TextUtils.isEmpty(sortType) ? "5" : sortType);
        setting.putJsonParam("pictureCommentType", pictureCommentType == null ? "A" : pictureCommentType);
        setting.putJsonParam("tagId", tagId);
        setting.putJsonParam("tagType", tagType);
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pageSize", String.valueOf(PAGE_SIZE));
        setting.setListener(new CommentListHttpListener(this, isLoadMore));
        // Only a first-page query shows progress; load-more pages load without it.
        if (!isLoadMore && getUI() != null) {
            getUI().showProgress();
        }
        // The returned request is kept so that cancelRequest can stop it.
        request = new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    void onResult(boolean isLoadMore, String body) {
        // Cleared before the UI check, so the finished request is released even when no UI is
        // attached.
        request = null;
        CommentListView view = getUI();
        if (view == null) {
            return;
        }
        view.hideProgress();
        CommentData data = null;
        // An empty body, unparsable JSON, an exception inside parse, or a code other than "0" all
        // leave data null, which is reported as a failure.
        try {
            if (!TextUtils.isEmpty(body)) {
                data = parse(new JSONObjectProxy(new JSONObject(body)));
            }
        } catch (Exception e) {
            data = null;
        }
        if (data == null) {
            view.onQueryFailed(isLoadMore);
        } else {
            view.onQuerySuccess(isLoadMore, data);
        }
    }

    void onError(boolean isLoadMore) {
        request = null;
        if (getUI() != null) {
            getUI().hideProgress();
            getUI().onQueryFailed(isLoadMore);
        }
    }

    /**
     * 解析应答；code不为"0"时返回null
     */
    static CommentData parse(JSONObjectProxy object) {
        // A missing code counts as "0", that is, success.
        if (!"0".equals(object.optString("code", "0"))) {
            return null;
        }
        CommentData data = new CommentData();
        data.setGoodRate(object.optString("goodRate"));
        data.setIsShowGoodRate(object.optString("isShowGoodRate"));
        // Defaults when a field is absent: maxPage "1", tagRowNum "2", maxTagRowNum "4", and "0"
        // for pageNumShowBubble and timeoutNoClick.
        data.setMaxPage(object.optString("maxPage", "1"));
        data.setTagRowNum(object.optString("tagRowNum", "2"));
        data.setMaxTagRowNum(object.optString("maxTagRowNum", "4"));
        data.setShowQuestion(object.optBoolean("isShowQuestion", false));
        data.setPageNumShowBubble(object.optString("pageNumShowBubble", "0"));
        data.setShowRectangleBubble(object.optBoolean("isShowRectangleBubble", false));
        data.setRectangleBubbleText(object.optString("rectangleBubbleText"));
        data.setTimeoutNoClick(object.optString("timeoutNoClick", "0"));
        // Auto-play is on only for the exact string "1".
        data.setVideoAutoFlag("1".equals(object.optString("videoAutoPlaySwitch", "0")));
        JSONArrayPoxy comments = object.getJSONArrayOrNull("commentInfoList");
        // A missing commentInfoList becomes an empty list; the video list is always a new list,
        // empty when videoList is absent or parses to null.
        data.setmCommentsList(comments == null ? new ArrayList<CooComment>() : CooComment.toList(comments));
        String videos = object.optString("videoList");
        ArrayList<CooCommentVideo> videoList = new ArrayList<>();
        if (!TextUtils.isEmpty(videos)) {
            List<CooCommentVideo> list = JDJSON.parseArray(videos, CooCommentVideo.class);
            if (list != null) {
                videoList.addAll(list);
            }
        }
        data.setmCommentVideoList(videoList);
        String tags = object.optString("hotCommentTagStatistics");
        // Tag lists and tabCnts are set only when present in the reply; otherwise CommentData
        // keeps its own values.
        if (!TextUtils.isEmpty(tags)) {
            data.setTagInfos(JDJSON.parseArray(tags, CommentTagInfo.class));
        }
        String generalTags = object.optString("generalTagInfo");
        if (!TextUtils.isEmpty(generalTags)) {
            data.setGeneralTagInfo(JDJSON.parseArray(generalTags, GeneralTagInfo.class));
        }
        String tabCnts = object.optString("tabCnts");
        if (!TextUtils.isEmpty(tabCnts)) {
            List<String> counts = JDJSON.parseArray(tabCnts, String.class);
            // Copied into a new ArrayList; a null parse result becomes an empty list.
            data.setTabCnts(counts == null ? new ArrayList<String>() : new ArrayList<>(counts));
        }
        return data;
    }
}
