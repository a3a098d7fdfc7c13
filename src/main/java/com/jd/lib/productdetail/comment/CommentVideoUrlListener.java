/*
 * Receives the video-address response, reads its videoUrl field and posts a start task to the
 * activity. On an empty body, a parse failure or a network error the task carries a null URL, so
 * the player is called in every case.
 */
package com.jd.lib.productdetail.comment;

import android.text.TextUtils;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import org.json.JSONObject;

/**
 * 评论视频地址（videoCommentIos）：取到后在主线程开始播放
 */
final class CommentVideoUrlListener implements HttpGroup.OnCommonListener {

    final CommentVideoPlayerActivity activity;

    CommentVideoUrlListener(CommentVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        String url = null;
        try {
            if (httpResponse != null && !TextUtils.isEmpty(httpResponse.getString())) {
                // optString returns an empty string rather than null when videoUrl is absent.
                url = new JSONObject(httpResponse.getString()).optString("videoUrl");
            }
        } catch (Exception e) {
            url = null;
        }
        activity.post(new CommentVideoStartRunnable(activity, url));
    }

    @Override
    public void onError(HttpError httpError) {
        activity.post(new CommentVideoStartRunnable(activity, null));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}
