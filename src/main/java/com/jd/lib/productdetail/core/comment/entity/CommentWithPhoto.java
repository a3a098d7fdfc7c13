/*
 * Holds one page of the review list for reviews with pictures as plain fields. It mirrors most of
 * the review list's data but has no vertical-tag, fold or auto-play fields. Nothing is converted
 * or checked: unset strings and lists read as null and booleans as false.
 */
package com.jd.lib.productdetail.core.comment.entity;

import com.jd.lib.productdetail.comment.entity.CommentTagInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情评论有图列表数据类
 */
public class CommentWithPhoto{
    private String goodRate;//好评率
    private String isShowGoodRate;//是否展示好评率
    /**
     * Typed as BaseComment so any card subclass can be stored; the getter returns and the setter
     * keeps the same list reference, not a copy.
     */
    private ArrayList<BaseComment> commentPicList;
    private String mTotalImgCount;
    private List<CommentTagInfo> tagInfos;
    /**
     * Kept as strings, exactly as set; any parsing or comparison with maxTagRowNum is left to the
     * callers.
     */
    private String tagRowNum;
    private String maxTagRowNum;
    private boolean isShowQuestion;
    /**
     * Also a string, so callers must parse it before using it as a page count.
     */
    private String maxPage;
    private String pageNumShowBubble;
    private boolean isShowRectangleBubble;
    private String rectangleBubbleText;
    private String timeoutNoClick;

    /**
     * A separate list from tagInfos with its own element type, set and read on its own.
     */
    private List<GeneralTagInfo> generalTagInfo;

    public List<CommentTagInfo> getTagInfos() {
        return tagInfos;
    }

    public void setTagInfos(List<CommentTagInfo> tagInfos) {
        this.tagInfos = tagInfos;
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

    public List<GeneralTagInfo> getGeneralTagInfo() {
        return generalTagInfo;
    }

    public void setGeneralTagInfo(List<GeneralTagInfo> generalTagInfo) {
        this.generalTagInfo = generalTagInfo;
    }

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public ArrayList<BaseComment> getCommentPicList() {
        return commentPicList;
    }

    public void setCommentPicList(ArrayList<BaseComment> commentPicList) {
        this.commentPicList = commentPicList;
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

    /**
     * Defaults to false when never set.
     */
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
