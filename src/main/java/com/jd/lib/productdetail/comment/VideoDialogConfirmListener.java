/*
 * Confirm handler for the video prompt: it cancels the dialog first and then hands the video to
 * VideoLauncher, which opens the full-screen player from the fragment's activity.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

import com.jd.lib.productdetail.comment.VideoPlayer.VideoLauncher;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.weltetia.common.ui.JDDialog;

/**
 * 非Wi-Fi提示“确定”：播放视频
 */
final class VideoDialogConfirmListener implements View.OnClickListener {

    final CommentPhotoListFragment fragment;
    final JDDialog dialog;
    final CooCommentVideo video;

    VideoDialogConfirmListener(CommentPhotoListFragment fragment, JDDialog dialog, CooCommentVideo video) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // getActivity can return null once the fragment is detached; in that case VideoPlayHelper
        // returns without starting anything.
        VideoLauncher.play(fragment.getActivity(), video);
    }
}
