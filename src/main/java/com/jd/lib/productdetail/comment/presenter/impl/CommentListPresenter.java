/*
 * Builds comment-list requests for the main list, the picture list and folded comments, and turns
 * the replies into CommentData for the view. Query state comes from setQueryParams and
 * setTagParams and is read each time a request is built, so it must be set before calling the
 * query methods. Each reply comes back through CommentListHttpListener into onResult or onError.
 * Only the latest request started by a query method is kept in httpRequest so it can be cancelled.
 * prefetchTag is static and writes its result to a cache the caller owns, not to the view.
 */
package com.jd.lib.productdetail.comment.presenter.impl;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.comment.CommentSwitchState;
import com.jd.lib.productdetail.comment.presenter.view.CommentListView;
import com.jd.lib.productdetail.core.comment.entity.BaseComment;
import com.jd.lib.productdetail.core.comment.entity.CommentData;
import com.jd.lib.productdetail.comment.entity.CommentTagInfo;
import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;
import com.jd.lib.productdetail.core.comment.entity.GeneralTagInfo;
import com.jd.lib.productdetail.core.comment.entity.VerticalTagData;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评论列表P层：按sku、排序、标签、有图/晒图与“当前商品”查询评论，折叠评论单独分页
 */
public class CommentListPresenter extends BasePresenter<CommentListView> {

    static final String FUNCTION_LIST = "getCommentListWithCard";
    static final String FUNCTION_PICTURE = "getPictureCommentList";
    static final String FUNCTION_FOLD = "getFoldCommentList";
    /**
     * Page sizes sent to the server: 10 for the card list and fold list, and 21 for the picture
     * list and tag prefetch of pictures.
     */
    static final int PAGE_SIZE = 10;
    static final int PICTURE_PAGE_SIZE = 21;

    private String sku;
    private String isShadowSku;
    private int sortType;
    private String category;
    private String abTestGroup;
    /**
     * 语义标签筛选：标签id与类型，选择排序类型时清空
     */
    private String tagId = "";
    private String tagType = "";
    /**
     * The in-flight request from a query method. It is replaced on each send and set to null when
     * a reply or error arrives, or when cancelRequest stops it. Prefetch requests are never stored
     * here.
     */
    private HttpRequest httpRequest;

    public CommentListPresenter() {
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
        return null;
    }

    /**
     * 设置查询参数；排序类型变化时取消标签筛选
     */
    public void setQueryParams(String sku, String isShadowSku, int sortType, String category, String abTestGroup) {
        this.sku = sku;
        this.isShadowSku = isShadowSku;
        this.sortType = sortType;
        this.category = category;
        this.abTestGroup = abTestGroup;
        this.tagId = "";
        this.tagType = "";
    }

    /**
     * 按语义标签筛选
     */
    public void setTagParams(String tagId, String tagType) {
        // A null value becomes the empty string, so the request JSON always carries both keys and
        // "no tag" is sent as "".
        this.tagId = tagId == null ? "" : tagId;
        this.tagType = tagType == null ? "" : tagType;
    }

    public HttpRequest getHttpRequest() {
        return httpRequest;
    }

    /**
     * After stop the reference is dropped, so a second call does nothing.
     */
    public void cancelRequest() {
        if (httpRequest != null) {
            httpRequest.stop();
            httpRequest = null;
        }
    }

    /**
     * 查询评论列表
     */
    public void queryComments(boolean isLoadMore, int page) {
        HttpSetting setting = createSetting(FUNCTION_LIST, page, PAGE_SIZE);
        send(setting, new CommentListHttpListener(this, isLoadMore, CommentListHttpListener.TYPE_LIST), isLoadMore);
    }

    /**
     * 查询晒图（图片评论）列表
     */
    public void queryPictureComments(boolean isLoadMore, int page) {
        HttpSetting setting = createSetting(FUNCTION_PICTURE, page, PICTURE_PAGE_SIZE);
        send(setting, new CommentListHttpListener(this, isLoadMore, CommentListHttpListener.TYPE_PICTURE), isLoadMore);
    }

    /**
     * 查询折叠评论
     */
    public void queryFoldComments(int page) {
        HttpSetting setting = createSetting(FUNCTION_FOLD, page, PAGE_SIZE);
        // Page 1 counts as a first load, which shows progress and routes failures as a first load;
        // any later page counts as load more.
        send(setting, new CommentListHttpListener(this, page > 1, CommentListHttpListener.TYPE_FOLD), page > 1);
    }

    private HttpSetting createSetting(String functionId, int page, int pageSize) {
        // Tag filters apply only to requests built through this instance method; prefetchTag uses
        // the static method and blanks them.
        HttpSetting setting = createSetting(functionId, sku, isShadowSku, category, sortType, abTestGroup, page, pageSize);
        setting.putJsonParam("tagId", tagId);
        setting.putJsonParam("tagType", tagType);
        return setting;
    }

    /**
     * 评论查询请求，“当前商品”取自CommentSwitchState
     */
    static HttpSetting createSetting(String functionId, String sku, String isShadowSku, String category, int sortType,
                                     String abTestGroup, int page, int pageSize) {
        HttpSetting setting = new HttpSetting();
        // Defaults used when a value is missing: an empty isShadowSku becomes "0", a null category
        // becomes "", and a null abTestGroup becomes "A". The page, page size and sort type are
        // sent as decimal strings.
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId(functionId);
        setting.setEffectState(0);
        setting.putJsonParam("sku", sku);
        setting.putJsonParam("isShadowSku", TextUtils.isEmpty(isShadowSku) ? "0" : isShadowSku);
        setting.putJsonParam("category", category == null ? "" : category);
        setting.putJsonParam("sortType", String.valueOf(sortType));
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pageSize", String.valueOf(pageSize));
        setting.putJsonParam("abTestGroup", abTestGroup == null ? "A" : abTestGroup);
        // Read from the shared switch state when the request is built. A change made after the
        // call does not affect a request already sent.
        setting.putJsonParam("isCurrentSku", CommentSwitchState.INSTANCE.isCurrentSkuChecked() ? "1" : "0");
        return setting;
    }

    /**
     * 预加载某个标签的第一页，结果按key放入缓存（后台线程调用）
     *
     * @param cache 以标签标识为key的缓存，访问时需同步
     */
    public static void prefetchTag(String key, String sku, String isShadowSku, String category, int sortType,
                                   String abTestGroup, boolean picture, Map<String, CommentData> cache) {
        // Always fetches page 1 with no tag filter. A picture prefetch uses the picture function
        // and page size 21; otherwise the card list and page size 10 are used.
        HttpSetting setting = createSetting(picture ? FUNCTION_PICTURE : FUNCTION_LIST, sku, isShadowSku, category,
                sortType, abTestGroup, 1, picture ? PICTURE_PAGE_SIZE : PAGE_SIZE);
        setting.putJsonParam("tagId", "");
        setting.putJsonParam("tagType", "");
        setting.setListener(new TagPrefetchListener(key, picture, cache));
        // The returned request is not kept, so cancelRequest cannot stop a prefetch.
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    private void send(HttpSetting setting, CommentListHttpListener listener, boolean isLoadMore) {
        setting.setListener(listener);
        // Progress is shown only for a first load; load-more requests rely on the list's own
        // footer.
        if (!isLoadMore && getUI() != null) {
            getUI().showProgress();
        }
        // Replaces any earlier reference without stopping it, so only the most recent request can
        // be cancelled.
        httpRequest = new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 回调到V层；V层自行切换到主线程
     */
    void onResult(int type, boolean isLoadMore, JDJSONObject object) {
        CommentListView view = getUI();
        // Cleared before the view check, so a reply that arrives after the view detaches still
        // releases the request.
        httpRequest = null;
        if (view == null) {
            return;
        }
        view.hideProgress();
        // A missing code counts as success ("0"). Any other code, or a null object, goes to the
        // failure path without parsing.
        CommentData data = object == null || !TextUtils.equals(object.optString("code", "0"), "0")
                ? null : parseCommentData(object, type);
        if (data == null) {
            // The same failure callback that onError uses, told whether a first page or a later
            // page failed.
            view.onListVisibilityChanged(isLoadMore);
            return;
        }
        // Folded comments have their own callback and never trigger onFirstPageLoaded, even on
        // page 1.
        if (type == CommentListHttpListener.TYPE_FOLD) {
            view.onMoreCommentDataResult(isLoadMore, data);
            return;
        }
        // For a first page, onFirstPageLoaded runs before onCommentDataResult, so the view can set
        // up page-level state before the items arrive.
        if (!isLoadMore) {
            view.onFirstPageLoaded(data);
        }
        view.onCommentDataResult(isLoadMore, data);
    }

    void onError(boolean isLoadMore) {
        httpRequest = null;
        CommentListView view = getUI();
        if (view != null) {
            view.hideProgress();
            view.onListVisibilityChanged(isLoadMore);
        }
    }

    /**
     * 解析评论列表应答
     */
    static CommentData parseCommentData(JDJSONObject object, int type) {
        CommentData data = new CommentData();
        data.setGoodRate(object.optString("goodRate"));
        data.setIsShowGoodRate(object.optString("isShowGoodRate"));
        data.setMaxPage(object.optString("maxPage", "1"));
        data.setmTotalImgCount(object.optString("imgCommentCount", "0"));
        data.setTagRowNum(object.optString("tagRowNum", "2"));
        data.setMaxTagRowNum(object.optString("maxTagRowNum", "4"));
        data.setShowQuestion(object.optBoolean("isShowQuestion", false));
        data.setPageNumShowBubble(object.optString("pageNumShowBubble", "0"));
        data.setShowRectangleBubble(object.optBoolean("isShowRectangleBubble", false));
        data.setRectangleBubbleText(object.optString("rectangleBubbleText"));
        data.setTimeoutNoClick(object.optString("timeoutNoClick", "0"));
        data.setCurrentSkuStatus(object.optString("currentSkuStatus"));
        data.setFoldGuideText(object.optString("foldGuideText"));
        data.setDefaultGoodCountText(object.optString("defaultGoodCountText"));
        data.setDefaultGoodLogo(object.optString("defaultGoodLogo"));
        data.setVideoAutoPlaySwitch(object.optString("videoAutoPlaySwitch", "0"));
        // The flag is true only when the switch is exactly "1"; a missing value defaults to "0",
        // which gives false.
        data.setVideoAutoFlag("1".equals(object.optString("videoAutoPlaySwitch", "0")));
        data.setContentFoldRowNum(object.optString("contentFoldRowNum", "5"));
        data.setTestId(object.optString("testId", "-100"));
        data.setVerticalTagTitle(object.optString("verticalTagTitle"));
        String tags = object.optString("hotCommentTagStatistics");
        // Tag arrays are parsed only when present and non-empty, so a missing field leaves the
        // CommentData setter uncalled.
        if (!TextUtils.isEmpty(tags)) {
            data.setTagInfos(JDJSON.parseArray(tags, CommentTagInfo.class));
        }
        String generalTags = object.optString("generalTagInfo");
        if (!TextUtils.isEmpty(generalTags)) {
            data.setGeneralTagInfo(JDJSON.parseArray(generalTags, GeneralTagInfo.class));
        }
        String verticalTags = object.optString("verticalTagList");
        if (!TextUtils.isEmpty(verticalTags)) {
            data.setVerticalTagList(JDJSON.parseArray(verticalTags, VerticalTagData.class));
        }
        ArrayList<BaseComment> comments = new ArrayList<>();
        if (type == CommentListHttpListener.TYPE_PICTURE) {
            // 晒图列表：每项为一张图片或视频
            String pictures = object.optString("imgComments");
            if (!TextUtils.isEmpty(pictures)) {
                List<CooCommentPic> pics = JDJSON.parseArray(pictures, CooCommentPic.class);
                if (pics != null) {
                    comments.addAll(pics);
                }
            }
        } else {
            JDJSONArray cards = object.optJSONArray("commentInfoList");
            if (cards != null) {
                // The reply's page number, defaulting to 1, is passed to the card conversion along
                // with the raw array.
                comments.addAll(BaseComment.toCardList(cards, object.optInt("page", 1)));
            }
        }
        data.setmCommentsList(comments);
        return data;
    }
}
