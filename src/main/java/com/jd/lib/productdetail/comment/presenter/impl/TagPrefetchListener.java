/*
 * Stores the first page of a tag prefetch in a cache the caller owns. It parses the reply with the
 * same parser the comment-list presenter uses, picking the picture or card layout. Failed replies,
 * non-"0" codes and network errors leave the cache untouched.
 */
package com.jd.lib.productdetail.comment.presenter.impl;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.comment.entity.CommentData;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.Map;

/**
 * 标签预加载应答：成功的第一页放入缓存，已有的不覆盖
 */
final class TagPrefetchListener implements HttpGroup.OnCommonListener {

    final String key;
    final boolean picture;
    final Map<String, CommentData> cache;

    TagPrefetchListener(String key, boolean picture, Map<String, CommentData> cache) {
        this.key = key;
        this.picture = picture;
        this.cache = cache;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject object = httpResponse == null ? null : httpResponse.getFastJsonObject();
        // A null cache is checked after the reply, so the request still runs, but its result is
        // thrown away.
        if (object == null || !TextUtils.equals(object.optString("code", "0"), "0") || cache == null) {
            return;
        }
        // Parsing happens outside the lock, so other threads wait only for the check and the put.
        CommentData data = CommentListPresenter.parseCommentData(object,
                picture ? CommentListHttpListener.TYPE_PICTURE : CommentListHttpListener.TYPE_LIST);
        // The lock is on the map itself, so every other reader or writer must synchronize on the
        // same map. Otherwise the check and the put are not atomic with their access.
        synchronized (cache) {
            if (!cache.containsKey(key)) {
                cache.put(key, data);
            }
        }
    }

    /**
     * A failed prefetch is silent; the page is loaded normally when it is needed.
     */
    @Override
    public void onError(HttpError httpError) {
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}
