/*
 * Starts a comment load for one SKU and exposes the parsed result. loadComments builds a
 * CommentUseCase keyed by the stored SKU and runs it to get a LiveData of raw JSON. switchMap then
 * passes each emitted string through CommentInfoMapper, so the returned LiveData follows the
 * mapping of the latest response.
 */
package com.jd.lib.productdetail.presenter.selection;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;

import com.jd.lib.productdetail.core.entitys.comment.PdCommentRepositoryEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.usecase.comment.CommentUseCase;

import org.jetbrains.annotations.NotNull;

public final class CommentPresenter {

    private String sku;

    public CommentPresenter(@NotNull String sku) {
        this.sku = sku;
    }

    public final LiveData<PdCommentInfo> loadComments(PdCommentRepositoryEntity entity) {
        CommentUseCase usecase = new CommentUseCase();
        CommentUseCase params = usecase.setRepositoryEntity(entity).setKey(sku);
        LiveData<String> liveData = params.execute();
        return Transformations.switchMap(liveData, new CommentInfoMapper(this));
    }
}
