/*
 * Each loadComments call builds a new CommentPresenter, detaches the previous source and attaches
 * the new one, so commentData relays only the latest load. Both getters return the same
 * MediatorLiveData. Factory exists because the view model takes a manageKey argument that the
 * default provider cannot supply.
 */
package com.jd.lib.productdetail.comment.aac;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.jd.lib.productdetail.core.entitys.comment.PdCommentRepositoryEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.presenter.selection.CommentPresenter;

/**
 * 评价楼层（新版AB）的数据：每次加载的结果都汇入同一个LiveData，商详页与底部栏观察它
 */
public class PdCommentViewModel extends ViewModel {
    private final String manageKey;
    private final MediatorLiveData<PdCommentInfo> commentData = new MediatorLiveData<>();
    private LiveData<PdCommentInfo> source;

    public PdCommentViewModel(String manageKey) {
        this.manageKey = manageKey;
    }

    public LiveData<PdCommentInfo> loadComments(PdCommentRepositoryEntity entity) {
        // Removing the old source first keeps an earlier, slower load from overwriting newer data.
        if (source != null) {
            commentData.removeSource(source);
        }
        // The entity's sku wins; manageKey is the presenter key only when that sku is null.
        source = new CommentPresenter(entity.getSku() != null ? entity.getSku() : manageKey).loadComments(entity);
        commentData.addSource(source, new CommentSourceObserver(this));
        // The raw per-load source is returned, not commentData, so a caller can watch this one
        // load on its own.
        return source;
    }

    void setComment(PdCommentInfo info) {
        commentData.setValue(info);
    }

    public LiveData<PdCommentInfo> getCommentLiveData() {
        return commentData;
    }

    public LiveData<PdCommentInfo> getCommentData() {
        return commentData;
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final String manageKey;

        public Factory(String manageKey) {
            this.manageKey = manageKey;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new PdCommentViewModel(manageKey);
        }
    }
}
