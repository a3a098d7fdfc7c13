/*
 * Confirm action of the video prompt dialog: it saves the remind preference, cancels the dialog,
 * builds a tracking string from the fragment's comment type, tracking key and the video's testId,
 * and opens the video via CommentListAdapter.openVideoInFragment with the view and holder captured
 * when the dialog was built.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jd.lib.productdetail.comment.CommentSession;
import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.CommonUtil;

/**
 * 非Wi-Fi提示“继续播放”：记下是否再提醒，然后打开视频
 */
final class VideoDialogConfirmListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final CheckBox remindBox;
    final JDDialog dialog;
    final CooCommentVideo video;
    final CooCommentPic pic;
    final CommentListViewHolder holder;
    final View view;

    VideoDialogConfirmListener(CommentListAdapter adapter, CheckBox remindBox, JDDialog dialog, CooCommentVideo video,
                               CooCommentPic pic, CommentListViewHolder holder, View view) {
        this.adapter = adapter;
        this.remindBox = remindBox;
        this.dialog = dialog;
        this.video = video;
        this.pic = pic;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Stored as the negation of the box: a checked box writes false to "is_remind_none_wifi",
        // an unchecked one writes true; apply saves asynchronously.
        CommonUtil.getJdSharedPreferences().edit().putBoolean("is_remind_none_wifi", !remindBox.isChecked()).apply();
        dialog.cancel();
        String mtaStr = "";
        // Without a fragment the string stays empty; video is read only in this branch.
        if (adapter.fragment != null) {
            mtaStr = CommentSession.buildMtaString(adapter.fragment.lastCommentType, adapter.fragment.trackingKey,
                    video.testId);
        }
        CommentListAdapter.openVideoInFragment(adapter, holder, view, mtaStr);
    }
}
