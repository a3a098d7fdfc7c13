package com.jd.lib.productdetail.core.entitys.comment;

import java.io.Serializable;

public class PdCommentRepositoryEntity implements Serializable {

}
