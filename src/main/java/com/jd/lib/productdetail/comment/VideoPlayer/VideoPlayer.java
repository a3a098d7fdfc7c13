/*
 * Plays a comment video inside a frame with top and bottom control bars, a seek bar, time labels,
 * a loading indicator, a network error page and an error dialog. Playback starts from
 * togglePlayPause, which either requests the video by sku, looks up its path by media id, or uses
 * the media URL directly; onVideoUrl and setVideoUri then start the video view. Media callbacks
 * (prepared, seek complete, completion, error) and a handler driven by numbered messages move the
 * UI between loading, playing, paused and error states. A released flag set by release and cleared
 * by prepare stops late URL results and errors from touching the UI after the player is released.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.videoplayer.IVideoPlayerClickListener;
import com.weltetia.common.videoplayer.IVideoPlayerCtrlViewListener;
import com.weltetia.common.videoplayer.IViewPlayerControl;
import com.weltetia.common.videoplayer.VideoDataUitls;
import com.weltetia.common.videoplayer.VideoPlayerController;
import com.weltetia.common.videoplayer.VideoView;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.Formatter;
import java.util.Locale;

public class VideoPlayer extends FrameLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Last non-zero playback position seen by updateProgress, set to the full duration on
     * completion; release reports the larger of this and playPosition.
     */
    public int resumePosition;
    CooCommentPic commentPic;
    public VideoView videoView;
    public int duration;
    /**
     * playPosition and lastPlayPosition are compared between two updateProgress calls to detect
     * that playback is stuck while the video claims to be playing.
     */
    int playPosition = 0;
    int lastPlayPosition = 0;
    int bufferedPosition = 0;
    private boolean released = false;
    /**
     * Position to seek to once the video is prepared.
     */
    private int seekPosition = 0;
    /**
     * When set, the next toggle reloads the video instead of resuming it.
     */
    private boolean playStopped = false;

    /**
     * The handler and both tasks are built with a reference to this player; release clears
     * everything queued on the handler.
     */
    final Handler handler = new VideoPlayerHandler(this);
    Runnable delayedTask = new DelayedTask(this);
    Runnable retryTask = new RetryTask(this);
    boolean loading = false;
    /**
     * Top & bottom controls.
     */
    private RelativeLayout topView, bottomView;
    /**
     * Full screen button.
     */
    private ImageButton screenButton;
    ImageButton restartButton;
    /**
     * Loading cover.
     */
    SimpleDraweeView coverView;
    /**
     * Progress bar.
     */
    SeekBar seekBar;
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeListener(this);
    /**
     * Playing progress.
     */
    TextView thisTime, totalTime;
    /**
     * Used to format the playback times.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Wait dialog while loading video.
     */
    private ProgressDialog loadingDialog;
    /**
     * Load video network error page.
     */
    private LinearLayout netErrorLayout;
    /**
     * Click to reconnect.
     */
    private TextView retryText;
    private ImageButton playButton;
    /**
     * Dialog shown on a load error.
     */
    JDDialog errorDialog;
    private Uri videoUri;
    private String sku;
    IViewPlayerControl playerControl;
    /**
     * Source type; 1 reports full screen clicks as comment share events.
     */
    public int sourceType;
    /**
     * Video title.
     */
    private TextView titleText;
    /**
     * Custom listeners.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private IVideoPlayerCtrlViewListener ctrlViewListener;
    private IVideoPlayerClickListener clickListener;

    Context context;

    /**
     * Updates the seek bar and time texts, and shows the network error page when playback stalls offline.
     */
    final int updateProgress() {
        int position = videoView.getCurrentPosition();
        int videoDuration = videoView.getDuration();
        duration = videoDuration;
        if (Log.D) {
            Log.d("videoplayer", "progress-->" + position + "   buffer--" + videoView.getBufferPercentage() * 10);
        }
        if (seekBar != null) {
            if (videoDuration > 0) {
                // The seek bar max is 1000, so progress is in tenths of a percent: 30000 ms played
                // of 120000 ms gives 250.
                int progress = position * 1000 / videoDuration;
                seekBar.setProgress(progress);
                playPosition = position;
                if (position != 0) {
                    // Zero positions are skipped so that seeking back to the start after
                    // completion does not wipe out the recorded resume position.
                    resumePosition = position;
                }
            }
            int bufferPercentage = videoView.getBufferPercentage();
            // The buffer percentage (0 to 100) times 10 fits the same 0 to 1000 scale as the main
            // progress.
            seekBar.setSecondaryProgress(bufferPercentage * 10);
            bufferedPosition = bufferPercentage * 10;
        }
        // Treated as a stall only while the view reports playing, buffering is not complete, the
        // position has not moved since the previous call and no loading indicator is shown; only
        // an offline stall shows the error page.
        if (videoView.isPlaying() && bufferedPosition != 1000 && lastPlayPosition == playPosition && !loading) {
            if (!NetUtils.isNetworkAvailable()) {
                showNetError();
            } else if (Log.D) {
                Log.d("ProgressState", "showloading");
            }
        }
        // Must be updated after the stall check, otherwise the comparison would always see equal
        // values.
        lastPlayPosition = playPosition;
        if (totalTime != null) {
            totalTime.setText(formatTime(videoDuration));
        }
        if (thisTime != null) {
            thisTime.setText(formatTime(position));
        }
        return position;
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        context = getContext();
        // Inflates the player layout into this frame; every findViewById below depends on the ids
        // in that layout.
        inflate(context, R.layout.lib_pd_comment_video_player, this);

        coverView = (SimpleDraweeView) findViewById(R.id.loadingCover);

        videoView = (VideoView) findViewById(R.id.videoView);
        topView = (RelativeLayout) findViewById(R.id.topView);
        bottomView = (RelativeLayout) findViewById(R.id.bottom);
        thisTime = (TextView) findViewById(R.id.thisTime);
        totalTime = (TextView) findViewById(R.id.totalTime);
        playButton = (ImageButton) findViewById(R.id.start);
        screenButton = (ImageButton) findViewById(R.id.screen);

        loadingBar = (ProgressBar) findViewById(R.id.loading);
        netErrorLayout = (LinearLayout) findViewById(R.id.netErrorLayout);
        retryText = (TextView) findViewById(R.id.retry);

        retryText.setOnClickListener(this);
        videoView.setOnTouchListener(this);
        // The player, the video surface and both control bars all share onTouch, which tells them
        // apart by view id.
        this.setOnTouchListener(this);
        topView.setOnTouchListener(this);
        bottomView.setOnTouchListener(this);

        playButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnSeekCompleteListener(this);

        seekBar = (SeekBar) findViewById(R.id.progress);
        if (!UnStatusBarTintUtil.greaterOrEqualLollipop()) {    // below Lollipop the seek bar wraps its content height
            ViewGroup.LayoutParams lp = seekBar.getLayoutParams();
            lp.height = LayoutParams.WRAP_CONTENT;
        }
        // The 1000 range is the scale that updateProgress and the seek bar listener work in.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        formatBuilder = new StringBuilder();
        // The formatter writes into formatBuilder, so formatTime clears the builder before each
        // use.
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(context.getString(com.weltetia.common.R.string.un_video_loading));

        titleText = (TextView) findViewById(R.id.title);
        restartButton = (ImageButton) findViewById(R.id.restart);
        restartButton.setOnClickListener(this);
    }

    public final void setVideoUri(Uri uri) {
        if (uri != null) {
            showLoading();
            videoUri = uri;
            // Loading is shown before the URI is set and is cleared in onPrepared or by the error
            // paths.
            videoView.setVideoURI(videoUri);
        }
    }

    public final void startPlayback() {
        playStopped = false;
        lastPlayPosition = 0;
        restartButton.setVisibility(View.GONE);
        // When a seek position is pending, starting is deferred: onPrepared seeks there and
        // onSeekComplete starts playback and clears the position.
        if (seekPosition <= 0) {
            // From Jelly Bean on, an info listener is attached to the video view; older versions
            // instead get a runnable posted 100 ms later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                videoView.setOnInfoListener(new PlaybackInfoListener(this));
            } else {
                handler.postDelayed(new LegacyStartRunnable(this), 100);
            }
            videoView.start();
            handler.sendEmptyMessage(2);
        }
    }

    public final void hideControls() {
        // The bottom bar's visibility stands for both bars; the GONE state is applied only when
        // the leave animations end.
        if (bottomView.getVisibility() == View.VISIBLE) {
            if (ctrlViewListener != null) {
                ctrlViewListener.hide();
            }
            Animation animation = AnimationUtils.loadAnimation(context, com.weltetia.common.R.anim.vd_option_leave_from_top);
            Animation animation2 = AnimationUtils.loadAnimation(context, com.weltetia.common.R.anim.vd_option_leave_from_bottom);
            topView.clearAnimation();
            bottomView.clearAnimation();
            animation.setAnimationListener(new VisibilityAnimationListener(View.GONE));
            animation2.setAnimationListener(new VisibilityAnimationListener(View.GONE));
            topView.startAnimation(animation);
            bottomView.startAnimation(animation2);
        }
    }

    private void showControls(boolean autoHide) {
        if (bottomView.getVisibility() != View.VISIBLE) {
            if (ctrlViewListener != null) {
                ctrlViewListener.show();
            }
            Animation animation = AnimationUtils.loadAnimation(context, com.weltetia.common.R.anim.vd_option_entry_from_top);
            animation.setAnimationListener(new VisibilityAnimationListener(View.VISIBLE));
            topView.startAnimation(animation);
            Animation animation2 = AnimationUtils.loadAnimation(context, com.weltetia.common.R.anim.vd_option_entry_from_bottom);
            animation2.setAnimationListener(new VisibilityAnimationListener(View.VISIBLE));
            bottomView.startAnimation(animation2);
            // Any pending message 1 is removed first so that at most one is queued, and it is
            // re-posted for 3 seconds later only when autoHide is true.
            handler.removeMessages(1);
            if (autoHide) {
                handler.sendMessageDelayed(handler.obtainMessage(1), 3000);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (Log.D) {
            Log.d("videoPlayer", "onClick");
        }
        int id = v.getId();
        if (id == R.id.start || id == R.id.restart) {
            // Off Wi-Fi, and while the preference "is_remind_none_wifi" is true (its default), a
            // traffic dialog is shown instead of playing; the context must be an Activity for the
            // cast.
            if (!NetUtils.isWifi() && CommonUtil.getBooleanFromPreference("is_remind_none_wifi", true)) {
                VideoPlayerController.createTrafficDailog(((Activity) context), new TrafficDialogListener(this)).show();
            } else {
                restartButton.setVisibility(View.GONE);

                togglePlayPause();
                handler.sendEmptyMessage(2);
            }
        } else if (id == R.id.screen) {
            // Toggles the activity between portrait and landscape; any requested orientation other
            // than portrait is treated as landscape and switched back to portrait.
            if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (sourceType == 1) {
                    JDMtaUtils.onClick(context, "CommentsShare_VideoFullScreen", context.getClass().getName());
                }
                screenButton.setBackgroundResource(com.weltetia.common.R.drawable.un_video_screen_v_to_h);

                if (clickListener != null) {
                    clickListener.clickScreen(true);
                }
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                screenButton.setBackgroundResource(com.weltetia.common.R.drawable.un_video_screen_h_to_v);

                if (clickListener != null) {
                    clickListener.clickScreen(false);
                }
            }
        } else if (id == R.id.close) {
            if (playerControl == null) {
                ((Activity) context).finish();
            } else {
                playerControl.close();
            }
        } else if (id == R.id.retry) {
            hideNetError();
            showLoading();
            // The retry runs on a new thread after the error page is hidden and loading is shown.
            new RetryThread(this).start();
        }
    }

    String formatTime(int timeMs) {
        // Example: 3725000 ms is 3725 s, giving hours 1, minutes 2, seconds 5 and "1:02:05";
        // 125000 ms gives "02:05" because the hour part is dropped when zero.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Formatter appends to its builder, so without this reset each result would contain every
        // earlier one.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d",
                hours, minutes, seconds).toString() : formatter
                .format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void updatePlayButton() {
        if (videoView.isPlaying()) {
            playButton.setBackgroundResource(com.weltetia.common.R.drawable.vd_pause_video);
        } else {
            // The restart button is shown whenever the video is not playing, whether paused or
            // finished.
            restartButton.setVisibility(View.VISIBLE);
            playButton.setBackgroundResource(com.weltetia.common.R.drawable.vd_play_video);
        }
    }

    public final void togglePlayPause() {
        // Reloads when no URI has been set yet or when playStopped is set; with no commentPic
        // nothing happens at all.
        if (videoUri == null || playStopped) {
            if (commentPic != null) {
                if (commentPic.isFirst()) {
                    showLoading();

                    // Request the comment video for the sku.
                    HttpSetting httpSetting = new HttpSetting();
                    httpSetting.setFunctionId("videoCommentIos");
                    httpSetting.setHost(com.weltetia.jdsdk.config.Configuration.getCommentHost());
                    httpSetting.putJsonParam("sku", sku);
                    httpSetting.setListener(new VideoCommentListener(this));
                    // The request runs asynchronously, and its listener is given this player to
                    // carry on with the result.
                    HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
                } else {
                    if (TextUtils.isEmpty(commentPic.getMediaUrl())) {
                        showLoading();

                        // Requires the context to be a BaseActivity; the listener receives this
                        // player to carry on once the path is known.
                        VideoDataUitls.getVideoPath(((BaseActivity) context), commentPic.getMediaId(), new VideoPathListener(this));
                    } else {
                        setVideoUri(Uri.parse(commentPic.getMediaUrl().trim()));
                        startPlayback();
                    }
                }
            }
        } else {
            hideLoading();
            restartButton.setVisibility(View.GONE);
            // With a URI already set, the same call pauses a playing video or resumes a paused
            // one, then shows the controls without auto-hide.
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            showControls(false);
            updatePlayButton();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id != R.id.topView) {
            if (id == R.id.bottom) {
                if (Log.D) {
                    Log.d("videoTouch", "touch bottom");
                }
            } else if (!loading) {
                boolean down = event.getAction() == MotionEvent.ACTION_DOWN;
                // Since up can only be true when the action is DOWN, the check below passes
                // exactly on ACTION_UP, so each tap on the video toggles the controls and
                // auto-hides them only while playing.
                boolean up = event.getAction() != MotionEvent.ACTION_MOVE && down;
                if (event.getAction() == MotionEvent.ACTION_UP && !up) {
                    if (bottomView.getVisibility() == View.VISIBLE) {
                        hideControls();
                    } else {
                        showControls(videoView.isPlaying());
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
        if (Log.D) {
            Log.d("VideoPlayer", "onCompletion");
        }
        // Resetting shows the controls and, because the view is no longer playing,
        // updatePlayButton shows the play icon and restart button.
        resetPlayState();
        // Rewinding lets the next play press start from the beginning.
        videoView.seekTo(0);

        // Set after the rewind so release reports the whole video as played.
        resumePosition = duration;
    }

    final void resetPlayState() {
        hideLoading();
        showControls(false);
        updatePlayButton();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (Log.D) {
            Log.d("VideoPlayer", "onError-->" + what + "  " + extra);
        }
        // Only I/O errors while offline show the network error page; an I/O error while online
        // changes nothing here, and every other code opens the error dialog.
        switch (extra) {
            // I/O error: show the network error page when offline.
            case -1004:
                if (!NetUtils.isNetworkAvailable()) {
                    showNetError();
                }
                break;
            default:
                showErrorDialog();
                break;
        }
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (Log.D) {
            Log.d("VideoPlayer", "onPrepared seek to " + seekPosition);
        }
        // The same message 2 is sent on every path that starts playback: startPlayback, the play
        // button, onPrepared and onSeekComplete.
        handler.sendEmptyMessage(2);
        hideLoading();
        handler.removeMessages(1);
        // Schedules message 1 three seconds after preparation, replacing any pending one.
        handler.sendMessageDelayed(handler.obtainMessage(1), 3000);

        if (seekPosition > 0) {
            videoView.seekTo(seekPosition);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
        if (Log.D) {
            Log.d("VideoPlayer", "onPrepared height  " + videoView.height);
        }
    }


    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (Log.D) {
            Log.d("videoplayer", "onSeekComplete");
        }
        // Only seeks requested through seekPosition resume playback here; the rewind in
        // onCompletion leaves seekPosition at 0 and so stays paused.
        if (seekPosition > 0) {
            videoView.start();
            handler.sendEmptyMessage(2);
            seekPosition = 0;
        }
    }

    /**
     * Loading indicator.
     */
    private ProgressBar loadingBar;

    /**
     * 已播放时长（毫秒），关闭页面时上报
     */
    public int playDuration;

    /**
     * 取视频地址前先显示封面
     */
    public final void setCoverImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            coverView.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(url, coverView);
        }
    }

    /**
     * 取视频地址期间：显示加载，隐藏控制栏
     */
    public final void prepare() {
        released = false;
        topView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        showLoading();
    }

    /**
     * 释放播放器，记下已播放时长
     */
    public final void release() {
        released = true;
        // Example: paused at 40000 ms after an earlier non-zero position of 45000 ms reports
        // 45000; after completion it reports the full duration.
        playDuration = Math.max(playPosition, resumePosition);
        // A null token removes every pending message and runnable, so no delayed task or timeout
        // runs after release.
        handler.removeCallbacksAndMessages(null);
        hideLoading();
        if (errorDialog != null) {
            errorDialog.cancel();
        }
        videoView.stopPlayback();
    }

    public final void onVideoUrl(String url) {
        // Drops a URL that arrives after release, for example when the page closed while the
        // lookup was running.
        if (released) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            showErrorDialog();
        } else {
            setVideoUri(Uri.parse(url.trim()));
            startPlayback();
        }
    }

    private void showLoading() {
        // The guard posts the 15-second message 3 only once per loading period, so repeated calls
        // do not stack timeouts.
        if (!loading) {
            restartButton.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);

            // Message 3 is delivered only if loading lasts 15 seconds, since hideLoading removes
            // it.
            handler.sendEmptyMessageDelayed(3, 15000);
        }
        loading = true;
    }

    private void hideLoading() {
        // The loading flag also blocks control toggling in onTouch and stall detection in
        // updateProgress.
        if (loading) {
            loadingBar.setVisibility(View.GONE);

            handler.removeMessages(3);
        }
        loading = false;
    }

    final void showNetError() {
        hideLoading();
        netErrorLayout.setVisibility(View.VISIBLE);
        videoView.pause();
    }

    private void hideNetError() {
        netErrorLayout.setVisibility(View.GONE);
    }

    final void showErrorDialog() {
        // After release no dialog is created, so a late error cannot show a dialog over a closed
        // page.
        if (!released) {
            if (context != null) {
                hideLoading();
                hideNetError();
                // Playback is stopped before the dialog opens; the dialog's button listener gets
                // this player to continue from there.
                videoView.stopPlayback();
                errorDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(context, context.getString(com.weltetia.common.R.string.un_video_load_error), context.getString(com.weltetia.common.R.string.un_video_dialog_button_yes));
                errorDialog.setOnLeftButtonClickListener(new ErrorDialogListener(this));
                errorDialog.show();
            }
        }
    }

    final class VisibilityAnimationListener implements Animation.AnimationListener {
        private int visibility = -1;

        public VisibilityAnimationListener(int targetVisibility) {
            visibility = targetVisibility;
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // Any visibility other than VISIBLE or GONE leaves both bars unchanged.
            switch (visibility) {
                case View.VISIBLE:
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    break;
                case View.GONE:
                    topView.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }
}
