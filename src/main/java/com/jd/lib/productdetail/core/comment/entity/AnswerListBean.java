/*
 * Plain holder for one answer in a Q&A card: its text and time string, with getters and setters
 * and no validation.
 */
package com.jd.lib.productdetail.core.comment.entity;

/**
 * 问答卡片中的一条回答
 */
public class AnswerListBean {

    private String answerContent;
    private String answerTime;

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }
}
