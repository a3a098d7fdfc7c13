/*
 * Comment-floor data. The request body comes from the comment repository entity, sent to the
 * comment host as "getCommentListWithCard"; the work is done by UseCase.execute.
 */
package com.jd.lib.productdetail.core.usecase.comment;

import com.jd.lib.productdetail.core.entitys.comment.PdCommentRepositoryEntity;
import com.jd.lib.productdetail.core.usecase.UseCase;
import com.weltetia.jdsdk.config.Configuration;

/**
 * 评价楼层数据（新版AB）：参数为sku、类目、影子主sku、商品类型
 */
public class CommentUseCase extends UseCase<PdCommentRepositoryEntity, CommentUseCase> {

    @Override
    protected String getFunctionId() {
        return "getCommentListWithCard";
    }

    @Override
    protected String getHost() {
        return Configuration.getCommentHost();
    }
}
