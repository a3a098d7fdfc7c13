/*
 * Q&A card entry in the comment list: icon, title, the question list, and a flag for the
 * all-questions entry. getItemType returns a fixed view type.
 */
package com.jd.lib.productdetail.core.comment.entity;

import java.util.List;

/**
 * 问答卡片
 */
public class QuestionInfo extends BaseComment {

    private String questionIcon;
    private String questionTitle;
    /**
     * 是否有"全部问答"入口
     */
    private boolean isMoreQuestion;
    /**
     * Null until setQuestionList; the class provides no default list.
     */
    private List<QuestionBean> questionList;

    public String getQuestionIcon() {
        return questionIcon;
    }

    public void setQuestionIcon(String questionIcon) {
        this.questionIcon = questionIcon;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public boolean isIsMoreQuestion() {
        return isMoreQuestion;
    }

    public void setIsMoreQuestion(boolean isMoreQuestion) {
        this.isMoreQuestion = isMoreQuestion;
    }

    public List<QuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * The constant 4 sets this card apart from article cards (3) and video entries (2 or 6).
     */
    @Override
    public int getItemType() {
        return 4;
    }
}
