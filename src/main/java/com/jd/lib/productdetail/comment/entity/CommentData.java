/*
 * Holds one decoded comment-list result for the product detail comment screen: text comments,
 * video comments, report and discovery entries, comment tags and general tags, tab counts, and
 * display settings for tag rows, the bubble prompt and the good-rate figure. It has no logic of
 * its own; whatever fills it does so through the setters, and readers use the getters. Every list
 * field stays null until its setter runs, and each getter hands back the very list it holds, so
 * changes made by one caller show up for every later reader.
 */
package com.jd.lib.productdetail.comment.entity;

import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价数据
 */
public class CommentData {
    /**
     * Kept as a String, so callers parse it themselves before comparing it with a page number.
     */
    private String maxPage;
    private List<ReportData> reportDatas;
    private List<DiscoveryData> discoveryDatas;
    private ArrayList<CooComment> mCommentsList;
    private ArrayList<CooCommentVideo> mCommentVideoList; // 视频评价list
    private List<CommentTagInfo> tagInfos;//评论标签
    private ArrayList<String> tabCnts;
    private List<GeneralTagInfo> generalTagInfo; // 通用标签

    /**
     * Both row settings are Strings, so any comparison between them is left to the reader.
     */
    private String tagRowNum; // 标签显示行数
    private String maxTagRowNum; // 标签最大显示行数

    private boolean isShowQuestion; // 是否显示求晒单提示

    /**
     * Kept as text; this class does not check that it names a valid page.
     */
    private String pageNumShowBubble; // 显示气泡的页数

    private boolean isShowRectangleBubble; // 是否显示矩形气泡

    private String rectangleBubbleText; // 矩形气泡内的文案

    /**
     * Stored as text with no unit attached, so reading it as a duration is up to the caller.
     */
    private String timeoutNoClick; // 超时未点击

    /**
     * goodRate and isShowGoodRate are both free text; the show flag is a String rather than a
     * boolean, so readers test its content, not a truth value.
     */
    private String goodRate;

    private String isShowGoodRate;


    /**
     * The explicit false matches Java's default, so video autoplay stays off unless
     * setVideoAutoFlag(true) is called.
     */
    private boolean videoAutoFlag = false; // 视频是否自动播放

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public List<ReportData> getReportDatas() {
        return reportDatas;
    }

    public void setReportDatas(List<ReportData> reportDatas) {
        this.reportDatas = reportDatas;
    }

    public List<DiscoveryData> getDiscoveryDatas() {
        return discoveryDatas;
    }

    public void setDiscoveryDatas(List<DiscoveryData> discoveryDatas) {
        this.discoveryDatas = discoveryDatas;
    }

    public ArrayList<String> getTabCnts() {
        return tabCnts;
    }

    public void setTabCnts(ArrayList<String> tabCnts) {
        this.tabCnts = tabCnts;
    }

    public boolean isVideoAutoFlag() {
        return videoAutoFlag;
    }

    public void setVideoAutoFlag(boolean videoAutoFlag) {
        this.videoAutoFlag = videoAutoFlag;
    }

    public ArrayList<CooComment> getmCommentsList() {
        return mCommentsList;
    }

    public void setmCommentsList(ArrayList<CooComment> mCommentsList) {
        this.mCommentsList = mCommentsList;
    }

    public ArrayList<CooCommentVideo> getmCommentVideoList() {
        return mCommentVideoList;
    }

    public void setmCommentVideoList(ArrayList<CooCommentVideo> mCommentVideoList) {
        this.mCommentVideoList = mCommentVideoList;
    }

    public List<CommentTagInfo> getTagInfos() {
        return tagInfos;
    }

    public void setTagInfos(List<CommentTagInfo> tagInfos) {
        this.tagInfos = tagInfos;
    }

    public List<GeneralTagInfo> getGeneralTagInfo() {
        return generalTagInfo;
    }

    public void setGeneralTagInfo(List<GeneralTagInfo> generalTagInfo) {
        this.generalTagInfo = generalTagInfo;
    }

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
}
