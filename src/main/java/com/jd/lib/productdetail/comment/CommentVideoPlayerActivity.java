/*
 * Plays a review video. onCreate reads the CooCommentVideo extra, shows its cover image and
 * prepares the player, then queues a request for video details keyed by the video's sku, with the
 * response going to CommentVideoUrlListener. The activity finishes itself whenever it stops. When
 * it is destroyed, it releases the player and reports a close event with the played duration.
 */
package com.jd.lib.productdetail.comment;

import android.os.Bundle;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.VideoPlayer.VideoPlayer;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.HttpGroupUtils;
import com.weltetia.common.utils.JDMtaUtils;

public class CommentVideoPlayerActivity extends BaseActivity {

    static final String TAG = CommentVideoPlayerActivity.class.getSimpleName();

    VideoPlayer mPlayer;

    private CooCommentVideo cooCommentVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        isOnNetwork = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_pd_comment_activity_video_player);
        // initView reads this object straight away, so the extra has to be stored under this key.
        cooCommentVideo = getIntent().getParcelableExtra("CooCommentVideo");
        initView();
    }

    private void initView() {
        mPlayer = (VideoPlayer) findViewById(R.id.player);
        mPlayer.setCoverImage(cooCommentVideo.getVideoImgUrl());
        mPlayer.prepare();

        // Called after prepare, so the cover is set and the player is prepared before the request
        // is queued.
        getVideoUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means that leaving the screen ends the activity rather than keeping it
        // for a return.
        finish();
    }

    /**
     * 获取视频详情
     */
    private void getVideoUrl() {
        // The request carries the comment host and the sku as a JSON parameter, and it is added to
        // an asynchronous pool rather than run in place.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFunctionId("videoCommentIos");
        httpSetting.setHost(Configuration.getCommentHost());
        httpSetting.putJsonParam("sku", cooCommentVideo.getSku());
        httpSetting.setListener(new CommentVideoUrlListener(this));
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
        }

        // 上报mta埋点
        JDMtaUtils.onClick(this, "CommentsShare_VideoClose", this.getClass().getName(), mPlayer.playDuration + "");
    }
}
