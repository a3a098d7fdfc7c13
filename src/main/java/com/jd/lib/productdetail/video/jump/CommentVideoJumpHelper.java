/*
 * Turns the JSON that a comment floor passes into a CooCommentVideo and opens the comment video
 * player with it. jumpToCommentVideo first resolves an Activity from the given context. If that
 * fails, it tries the video view's own context. It then builds the video with toVideo and calls
 * VideoPlayHelper.play only when both the Activity and the video exist.
 */
package com.jd.lib.productdetail.video.jump;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.comment.VideoPlayer.VideoPlayHelper;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.view.PDCommentVideoView;

/**
 * 评论楼层的视频：打开评论视频全屏播放页（comment.VideoPlayer.VideoPlayHelper）。
 * params is {"index", "isNewStyle", "commentInfos": [comment json...]}; the comment at index gives the video from the
 * first entry of its pictureInfoList that has a videoPlayAddress.
 */
public final class CommentVideoJumpHelper {

    private CommentVideoJumpHelper() {
    }

    public static void jumpToCommentVideo(Context context, int from, String params, String skuId, PdCommentInfo commentInfo,
                                          String categoryIds, PDCommentVideoView videoView) {
        Activity activity = toActivity(context);
        // An Application or service context unwraps to no Activity, so the view's own context is
        // tried next; play takes an Activity.
        if (activity == null && videoView != null) {
            activity = toActivity(videoView.getContext());
        }
        CooCommentVideo video = toVideo(params, skuId);
        // If either one is missing, the tap opens nothing and no error is raised.
        if (activity != null && video != null) {
            VideoPlayHelper.play(activity, video);
        }
    }

    /** The comment's video, or null when params name none. */
    static CooCommentVideo toVideo(String params, String skuId) {
        // Empty params never reach the parser and yield null directly.
        JDJSONObject root = TextUtils.isEmpty(params) ? null : JDJSON.parseObject(params);
        if (root == null) {
            return null;
        }
        JDJSONArray comments = root.getJSONArray("commentInfos");
        int index = root.getIntValue("index");
        // The range check turns an out-of-range index into null; for example, index 3 with two
        // comments, or any negative index.
        if (comments == null || index < 0 || index >= comments.size()) {
            return null;
        }
        JDJSONObject comment = comments.getJSONObject(index);
        if (comment == null) {
            return null;
        }
        JDJSONArray pictures = comment.getJSONArray("pictureInfoList");
        if (pictures == null) {
            return null;
        }
        // Picks the first picture with a non-empty videoPlayAddress. For example, [photo, video A,
        // video B] gives video A; null entries and entries without an address are skipped.
        for (int i = 0; i < pictures.size(); i++) {
            JDJSONObject picture = pictures.getJSONObject(i);
            if (picture == null || TextUtils.isEmpty(picture.getString("videoPlayAddress"))) {
                continue;
            }
            CooCommentVideo video = new CooCommentVideo();
            video.videoId = picture.getString("mediaId");
            video.videoUrl = picture.getString("videoPlayAddress");
            video.videoImgUrl = picture.getString("picURL");
            video.largeVideoImgUrl = picture.getString("largePicURL");
            video.videoTime = picture.getString("mediaLength");
            // Text, date, avatar, nickname and testId come from the comment itself, not from the
            // picture entry.
            video.commentContentVideo = comment.getString("commentData");
            video.commentDateVideo = comment.getString("commentDate");
            video.userImgURLVideo = comment.getString("userImgUrl");
            video.userNameVideo = comment.getString("userNickName");
            video.testId = comment.getString("testId");
            video.sku = skuId;
            return video;
        }
        // No entry carried a video address, so there is nothing to play.
        return null;
    }

    private static Activity toActivity(Context context) {
        // Walks down wrapper layers, such as a theme wrapper around the Activity, until an
        // Activity appears. A null context or a non-wrapper base ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
