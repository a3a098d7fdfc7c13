/*
 * One question: its text, an answer-count text and the list of answers.
 */
package com.jd.lib.productdetail.core.entitys.detailcomment;

import java.util.ArrayList;
import com.jd.lib.productdetail.engine.entity.detailcomment.PDAnswerInfo;
import java.io.Serializable;

public class PDQuestionInfo implements Serializable {
    public ArrayList<PDAnswerInfo> answerList;
    public String answerCountText;
    public String content;
}
