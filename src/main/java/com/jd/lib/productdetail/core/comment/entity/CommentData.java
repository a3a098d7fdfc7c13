/*
 * Holds one page of the product review list as plain fields, with nothing converted or checked.
 * Counts and row limits are kept as the strings they were set to, and any unset field reads as
 * null, or false for the booleans.
 */
package com.jd.lib.productdetail.core.comment.entity;

import com.jd.lib.productdetail.comment.entity.CommentTagInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情评论列表数据类
 */
public class CommentData {
    private String goodRate;//好评率
    private String isShowGoodRate;//是否展示好评率
    /**
     * Typed as BaseComment so it can hold any subclass, such as the CooComment, ArticleInfo,
     * QuestionInfo and JShowInfo cards that BaseComment.toCardList builds.
     */
    private ArrayList<BaseComment> mCommentsList;
    /**
     * Starts false, like the other booleans; the string videoAutoPlaySwitch is stored separately
     * and nothing here links the two.
     */
    private boolean videoAutoFlag = false;
    private String mTotalImgCount;
    private List<CommentTagInfo> tagInfos;
    private List<GeneralTagInfo> generalTagInfo;
    /**
     * Both row values stay strings; nothing here compares tagRowNum with maxTagRowNum or enforces
     * a limit.
     */
    private String tagRowNum;
    private String maxTagRowNum;
    private boolean isShowQuestion;
    private String verticalTagTitle;
    private List<VerticalTagData> verticalTagList;
    private String defaultGoodLogo;
    private String defaultGoodCountText;
    private String currentSkuStatus;
    private String maxPage;
    private String foldGuideText;
    private String pageNumShowBubble;
    private boolean isShowRectangleBubble;
    private String rectangleBubbleText;
    private String timeoutNoClick;
    private String videoAutoPlaySwitch;
    private String contentFoldRowNum;

    /**
     * Stored and returned unchanged; nothing in this class reads it.
     */
    private String testId;

    public String getVerticalTagTitle() {
        return verticalTagTitle;
    }

    public void setVerticalTagTitle(String verticalTagTitle) {
        this.verticalTagTitle = verticalTagTitle;
    }

    public List<VerticalTagData> getVerticalTagList() {
        return verticalTagList;
    }

    public void setVerticalTagList(List<VerticalTagData> verticalTagList) {
        this.verticalTagList = verticalTagList;
    }

    public String getDefaultGoodLogo() {
        return defaultGoodLogo;
    }

    public void setDefaultGoodLogo(String defaultGoodLogo) {
        this.defaultGoodLogo = defaultGoodLogo;
    }

    public String getDefaultGoodCountText() {
        return defaultGoodCountText;
    }

    public void setDefaultGoodCountText(String defaultGoodCountText) {
        this.defaultGoodCountText = defaultGoodCountText;
    }

    public String getCurrentSkuStatus() {
        return currentSkuStatus;
    }

    public void setCurrentSkuStatus(String currentSkuStatus) {
        this.currentSkuStatus = currentSkuStatus;
    }

    public String getFoldGuideText() {
        return foldGuideText;
    }

    public void setFoldGuideText(String foldGuideText) {
        this.foldGuideText = foldGuideText;
    }

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public boolean isVideoAutoFlag() {
        return videoAutoFlag;
    }

    public void setVideoAutoFlag(boolean videoAutoFlag) {
        this.videoAutoFlag = videoAutoFlag;
    }

    public String getmTotalImgCount() {
        return mTotalImgCount;
    }

    public void setmTotalImgCount(String mTotalImgCount) {
        this.mTotalImgCount = mTotalImgCount;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<BaseComment> getmCommentsList() {
        return mCommentsList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setmCommentsList(ArrayList<BaseComment> mCommentsList) {
        this.mCommentsList = mCommentsList;
    }

    /**
     * 标签列表
     */
    public List<CommentTagInfo> getTagInfos() {
        return tagInfos;
    }

    public void setTagInfos(List<CommentTagInfo> tagInfos) {
        this.tagInfos = tagInfos;
    }

    /**
     * Kept separate from tagInfos, with its own element type.
     */
    public List<GeneralTagInfo> getGeneralTagInfo() {
        return generalTagInfo;
    }

    public void setGeneralTagInfo(List<GeneralTagInfo> generalTagInfo) {
        this.generalTagInfo = generalTagInfo;
    }
    /**
     *  标签行数
     */

    public String getTagRowNum() {
        return tagRowNum;
    }

    public void setTagRowNum(String tagRowNum) {
        this.tagRowNum = tagRowNum;
    }

    public String getMaxTagRowNum() {
        return maxTagRowNum;
    }

    public void setMaxTagRowNum(String maxTagRowNum) {
        this.maxTagRowNum = maxTagRowNum;
    }

    public boolean isShowQuestion() {
        return isShowQuestion;
    }

    public void setShowQuestion(boolean showQuestion) {
        isShowQuestion = showQuestion;
    }

    public String getPageNumShowBubble() {
        return pageNumShowBubble;
    }

    public void setPageNumShowBubble(String pageNumShowBubble) {
        this.pageNumShowBubble = pageNumShowBubble;
    }

    public boolean isShowRectangleBubble() {
        return isShowRectangleBubble;
    }

    public void setShowRectangleBubble(boolean showRectangleBubble) {
        isShowRectangleBubble = showRectangleBubble;
    }

    public String getRectangleBubbleText() {
        return rectangleBubbleText;
    }

    public void setRectangleBubbleText(String rectangleBubbleText) {
        this.rectangleBubbleText = rectangleBubbleText;
    }

    public String getTimeoutNoClick() {
        return timeoutNoClick;
    }

    public void setTimeoutNoClick(String timeoutNoClick) {
        this.timeoutNoClick = timeoutNoClick;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    public String getIsShowGoodRate() {
        return isShowGoodRate;
    }

    public void setIsShowGoodRate(String isShowGoodRate) {
        this.isShowGoodRate = isShowGoodRate;
    }

    public String getVideoAutoPlaySwitch() {
        return videoAutoPlaySwitch;
    }

    public void setVideoAutoPlaySwitch(String videoAutoPlaySwitch) {
        this.videoAutoPlaySwitch = videoAutoPlaySwitch;
    }

    public String getContentFoldRowNum() {
        return contentFoldRowNum;
    }

    public void setContentFoldRowNum(String contentFoldRowNum) {
        this.contentFoldRowNum = contentFoldRowNum;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }
}
