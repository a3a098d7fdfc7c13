/*
 * Holds one page of picture and video comment results for the comment screen: picture comments,
 * video comments, tab counts, a total image count, the good-rate figure, and the bubble and prompt
 * settings that CommentData also carries under the same field names. It is a plain holder: values
 * go in through the setters and come back out through the getters, with no validation in between.
 * List fields are null until set, and getters return the held lists themselves, not copies.
 */
package com.jd.lib.productdetail.comment.entity;

import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import java.util.ArrayList;

public class CommentWithPhoto {

    /**
     * The page limit is kept as text, so callers parse it before paging.
     */
    private String maxPage;
    private ArrayList<CooCommentPic> commentPicList;
    private ArrayList<CooCommentVideo> videoList; // 视频评价list
    private ArrayList<String> tabCnts;
    /**
     * The image total is a String, so an absent value reads as null rather than zero.
     */
    private String mTotalImgCount;

    private String goodRate;

    private String isShowGoodRate;

    /**
     * Boolean flags default to false until their setters run, so the prompt and bubble stay off
     * for a freshly built object.
     */
    private boolean isShowQuestion; // 是否显示求晒单提示

    private String pageNumShowBubble; // 显示气泡的页数

    private boolean isShowRectangleBubble; // 是否显示矩形气泡

    private String rectangleBubbleText; // 矩形气泡内的文案

    private String timeoutNoClick; // 超时未点击

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public ArrayList<CooCommentPic> getCommentPicList() {
        return commentPicList;
    }

    public void setCommentPicList(ArrayList<CooCommentPic> commentPicList) {
        this.commentPicList = commentPicList;
    }

    public ArrayList<CooCommentVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<CooCommentVideo> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<String> getTabCnts() {
        return tabCnts;
    }

    public void setTabCnts(ArrayList<String> tabCnts) {
        this.tabCnts = tabCnts;
    }

    public String getmTotalImgCount() {
        return mTotalImgCount;
    }

    public void setmTotalImgCount(String mTotalImgCount) {
        this.mTotalImgCount = mTotalImgCount;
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
}
