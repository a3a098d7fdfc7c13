/*
 * Holds one answer of a Q&A entry as a single text field.
 */
package com.jd.lib.productdetail.engine.entity.detailcomment;

/**
 * 问答中的一条回答
 */
public class PDAnswerInfo {

    public String content;
}
