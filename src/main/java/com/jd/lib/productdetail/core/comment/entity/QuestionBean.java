/*
 * One question in a Q&A card: id, text, ready-made answer count text and its answer list. The
 * count text is stored as given and not computed from answerList, so the two can disagree;
 * answerList stays null until set.
 */
package com.jd.lib.productdetail.core.comment.entity;

import java.util.List;

/**
 * 问答卡片中的一个问题
 */
public class QuestionBean {

    private String questionId;
    private String questionContent;
    /**
     * 回答数文案，如"共3个回答"
     */
    private String answerCountText;
    private List<AnswerListBean> answerList;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getAnswerCountText() {
        return answerCountText;
    }

    public void setAnswerCountText(String answerCountText) {
        this.answerCountText = answerCountText;
    }

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerListBean> answerList) {
        this.answerList = answerList;
    }
}
