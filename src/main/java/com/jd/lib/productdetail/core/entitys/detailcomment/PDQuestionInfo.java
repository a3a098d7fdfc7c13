package com.jd.lib.productdetail.core.entitys.detailcomment;

import java.io.Serializable;

public class PDQuestionInfo implements Serializable {
    public String answerCountText;
    public String content;
}
