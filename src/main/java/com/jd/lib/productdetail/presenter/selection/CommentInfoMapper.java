/*
 * Turns each JSON string from the comment use case into a one-value LiveData holding the parsed
 * PdCommentInfo, with the raw JSON attached through putJson. An empty string, or a parse that
 * yields null, posts null instead.
 */
package com.jd.lib.productdetail.presenter.selection;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;

final class CommentInfoMapper implements Function<String, LiveData<PdCommentInfo>> {
    final CommentPresenter presenter;

    CommentInfoMapper(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final LiveData<PdCommentInfo> apply(String json) {
        MediatorLiveData<PdCommentInfo> data = new MediatorLiveData<>();
        PdCommentInfo info = null;
        if (!TextUtils.isEmpty(json)) {
            info = JDJSON.parseObject(json, PdCommentInfo.class);
            if (info != null) {
                info.putJson(json);
            }
        }
        // postValue hands the value to the main thread later, so observers see it after apply
        // returns.
        data.postValue(info);
        return data;
    }
}
