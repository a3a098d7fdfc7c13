/*
 * Network listener that reads videoUrl from the JSON response and posts it to the player through
 * VideoUrlRunnable. A missing response, a missing object or field, or any error delivers null
 * instead, so onVideoUrl runs on both the success and the error path.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 商品评论视频地址（videoCommentIos）：取到后在主线程开始播放
 */
final class VideoCommentListener implements HttpGroup.OnCommonListener {

    final VideoPlayer player;

    VideoCommentListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject object = httpResponse == null ? null : httpResponse.getFastJsonObject();
        String url = object == null ? null : object.optString("videoUrl");
        player.post(new VideoUrlRunnable(player, url));
    }

    @Override
    public void onError(HttpError httpError) {
        player.post(new VideoUrlRunnable(player, null));
    }

    /**
     * Nothing needs to be set up before the request.
     */
    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}
