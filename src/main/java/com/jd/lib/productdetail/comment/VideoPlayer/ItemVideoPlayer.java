/*
 * Plays one comment video inside a FrameLayout: a TextureVideoView sits under a cover image, a
 * loading view, a warning panel, a play button, a remaining-time label and an animated audio icon.
 * Callers bind the video data and URI, then call startPlay. A Handler on this view ticks about
 * once per playback second (message 2) to update the label and detect stalls, and loading arms a
 * 15 s timeout (message 0) that becomes a play error. playState is pushed to an optional
 * PlayerListener, taps go to clickListener, and timing, stall and error figures feed the stats
 * uploads through INewVideoMtaInfo.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.video.listener.OnPlayCompleteListener;
import com.jd.lib.productdetail.comment.video.listener.OnVideoClickListener;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.weltetia.common.unification.video.mta.INewVideoMtaInfo;
import com.weltetia.common.unification.video.mta.NewVideoPlayMtaUtil;
import com.weltetia.common.unification.video.mta.VideoErrorUtil;
import com.weltetia.common.unification.video.mta.VideoPlayMtaUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.videoplayer.TextureVideoView;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.NetUtils;

public class ItemVideoPlayer extends FrameLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, Handler.Callback, View.OnClickListener, INewVideoMtaInfo {
	private static final String TAG = ItemVideoPlayer.class.getSimpleName();
	private TextureVideoView videoView;
	private LinearLayout loadingView;
	private TextView timeText;
	private ImageView playButton;
	private ImageView warningImage;
	private TextView warningText;
	private LinearLayout warningLayout;
	private ImageView audioIcon;
	private SimpleDraweeView coverImage;
	private Handler handler;
	private AnimationDrawable audioAnimation;
	/**
	 * startPlay reports 2 to the listener but can leave 5 here straight away, because
	 * setLoading(true) overwrites the field without notifying anyone.
	 */
	public int playState = -1; // 播放状态 = 1 准备>2 播放 >5 缓冲 >3 网络异常 >4 其他异常 >6 释放

	CooCommentVideo commentVideo;
	OnVideoClickListener clickListener;
	/**
	 * Playback position in thousandths of the duration (0–1000), refreshed on each tick; for
	 * example, 4500 ms of 15000 ms gives 300.
	 */
	public int progress = 0;
	private int lastProgress = 0;
	/**
	 * Buffer percentage times ten, which puts it on the same 0–1000 scale as progress.
	 */
	private int bufferedProgress = 0;
	private boolean buffering = false;
	private Uri videoUri;
	public String videoId;
	private Context context;
	private OnPlayCompleteListener completionListener;
	private boolean hasError;
	private int errorCode;
	private String sku;
	public boolean started = true;
	private boolean released = false;
	/**
	 * Start and end of the latest loading span; isStuck turns their difference into stuckDuration.
	 */
	private long bufferStartTime;
	private long bufferEndTime;
	private long stuckDuration;
	private int stuckCount;
	/**
	 * Reset by every startPlay; onPrepared turns the time elapsed since then into initTime, which
	 * stays -1 until the first prepare.
	 */
	private long playerCreateTime;
	private long initTime;
	private int videoDuration;
	public long firstPlayOffset; // 首次播放时间的偏移量
	private int bufferPercent;
	private int playPosition;

	public ItemVideoPlayer(Context context) {
		super(context);
		firstPlayOffset = 0;
		stuckCount = 0;
		playerCreateTime = System.currentTimeMillis();
		initTime = -1;
		initViews();
	}

	public ItemVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTime = -1;
		firstPlayOffset = 0;
		stuckCount = 0;
		playerCreateTime = System.currentTimeMillis();
		initViews();
	}

	public ItemVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		firstPlayOffset = 0;
		stuckCount = 0;
		playerCreateTime = System.currentTimeMillis();
		initTime = -1;
		initViews();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		playState = 1;
		context = getContext();
		inflate(context, R.layout.lib_pd_item_video_player, this);
		handler = new Handler(this);

		videoView = (TextureVideoView) this.findViewById(R.id.videoView);
		loadingView = (LinearLayout) this.findViewById(R.id.loading);
		timeText = (TextView) this.findViewById(R.id.comment_video_time);
		FontsUtil.changeTextFont(timeText);
		playButton = (ImageView) this.findViewById(R.id.playBtn);
		warningImage = (ImageView) this.findViewById(R.id.warningImg);
		warningText = (TextView) this.findViewById(R.id.warningText);
		warningLayout = (LinearLayout) this.findViewById(R.id.warningLayout);
		coverImage = (SimpleDraweeView) this.findViewById(R.id.coverImage);
		audioIcon = (ImageView) this.findViewById(R.id.audioIcon);
		Drawable drawable = context.getResources().getDrawable(R.drawable.lib_pd_videoplayer_audio_icon_anim);
		if (drawable instanceof AnimationDrawable) {
			audioAnimation = (AnimationDrawable) drawable;
			audioIcon.setImageDrawable(audioAnimation);
		}

		// The view handles its own prepare, completion, error and click events; see onClick for
		// how taps are routed.
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		warningLayout.setOnClickListener(this);
		videoView.setOnClickListener(this);
		videoView.isScale(false);
		playButton.setOnClickListener(this);
		playButton.setVisibility(View.VISIBLE);
	}

	public final void setVideoUri(Uri newUri) {
		videoView.isMute(true);
		videoView.setVideoUri(newUri);
		// startPlay needs this to be non-null and shows a play error otherwise; getVideoUrl and
		// getVideoPath report it.
		videoUri = newUri;
	}

	private void setTimeText(String time) {
		// An empty time hides the label. A single character gets a leading zero, so "5" shows as
		// "05" plus the seconds suffix, while "12" is kept as it is.
		timeText.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(time)) {
			timeText.setText((time.length() == 1 ? "0" + time : time) + context.getString(R.string.lib_pd_comment_second));
		}
	}

	public final void setCoverImage(String url) {
		if (!TextUtils.isEmpty(url)) {
			JDImageUtils.displayImage(url, coverImage);
		}
	}

	public final void startPlay() {
		if (Log.D) {
			Log.d(TAG, "START");
		}
		// In landscape the call does nothing: no state, UI or timing changes.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return;
		}
		playerCreateTime = System.currentTimeMillis();
		hasError = false;
		started = true;
		audioAnimation.start();
		playButton.setVisibility(View.GONE);
		if (videoUri != null) {
			playState = 2;
			notifyState(2);
			bufferPercent = videoView.getBufferPercentage();
			// If nothing is buffered yet, loading is shown, which arms the timeouts and leaves
			// playState at 5 until onPrepared; otherwise the audio icon appears at once.
			if (bufferPercent <= 0) {
				setLoading(true);
			} else {
				audioIcon.setVisibility(View.VISIBLE);
			}
			videoView.start();
			// On API 16 and above the cover is hidden on the rendering-start info event; below
			// that it is hidden after a fixed 100 ms.
			if (Build.VERSION.SDK_INT >= 16) {
				videoView.setOnInfoListener(new VideoInfoListener(this));
			} else {
				handler.postDelayed(new HideLoadingTask(this), 100);
			}
			// Starts the tick at once; the tick re-posts itself only while the video is playing.
			handler.sendEmptyMessage(2);
			if (commentVideo != null && commentVideo.isFirst()) {
				JDMtaUtils.onClick(context, "CommentsShare_VideoPlay", context.getClass().getName(), sku);
			}
		} else {
			showPlayError();
		}
	}

	public final void setSku(String sku) {
		this.sku = sku;
	}

	@Override
	public void onClick(View v) {
		// Retry applies only after a network error (state 3). setLoading(true) hides the warning
		// first, so if the network is still missing, showNetError passes its visible-warning guard
		// and shows the warning again.
		if (v.getId() == R.id.warningLayout) {
			if (playState == 3) {
				setLoading(true);
				if (NetUtils.isNetworkAvailable()) {
					startPlay();
				} else {
					setLoading(false);
					showNetError();
				}
			}
			return;
		}
		// Other views are ignored. The video surface and the play button share the handling below,
		// which does nothing when there is no network connection.
		if (v.getId() != R.id.videoView && v.getId() != R.id.playBtn) {
			return;
		}
		if (NetUtils.isNetworkAvailable()) {
			// Playback is not started here; every accepted tap is handed to clickListener. When
			// the video is not playing, the device is off Wi-Fi and reminders are still on (the
			// preference defaults to true), the Wi-Fi dialog comes first, and only its confirm
			// button forwards the tap.
			if (videoView.isPlaying()) {
				if (clickListener != null) {
					clickListener.onPlayerClick();
				}
			} else {
				if (CommonUtil.getJdSharedPreferences().getBoolean("is_remind_none_wifi", true) && !NetUtils.isWifi()) {
					WifiDialogHelper.getInstance().showWifiDialog(context, new WifiDialogCallback(this));
				} else if (clickListener != null) {
					clickListener.onPlayerClick();
				}
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playPosition = videoView.getDuration();
		playButton.setVisibility(View.VISIBLE);
		audioIcon.setVisibility(View.GONE);
		// playState is set to 1 before release(), so release skips its own stats upload and the
		// single upload below covers this run; listeners see 6 from release and then 1.
		playState = 1;
		audioAnimation.stop();
		handler.removeMessages(2);
		setCoverVisible(true);
		release();
		// release() ends with setLoading(false), which shows the icon again, so it is hidden a
		// second time here.
		audioIcon.setVisibility(View.GONE);
		if (commentVideo != null) {
			setTimeText(commentVideo.videoTime);
		}
		if (completionListener != null) {
			completionListener.onPlayComplete();
		}
		notifyState(1);
		VideoPlayMtaUtil.upLoadMtaInfo(getContext(), this);
		NewVideoPlayMtaUtil.upLoadMtaInfo(getContext(), this);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The extra code is kept as errorCode; showPlayError replaces it with 3 when there is no
		// network.
		errorCode = extra;
		showPlayError();
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (Log.D) {
			Log.d(TAG, "onPrepared");
		}
		// Time from the latest startPlay to preparation; it is reported as getInitTime and is the
		// base of getFirstPlayTime.
		initTime = System.currentTimeMillis() - playerCreateTime;
		videoDuration = mp.getDuration();
		playState = 2;
		setLoading(false);
		hideWarning();
		audioAnimation.start();
		handler.removeMessages(1);
		handler.removeMessages(0);
		handler.sendEmptyMessage(2);
	}

	public long getInitPlayerTime() {
		return playerCreateTime;
	}

	public String getSku() {
		return sku;
	}

	void setCoverVisible(boolean visible) {
		// With a cover URL, showing the cover reloads the image; without one, only hiding has an
		// effect. Hiding uses INVISIBLE, so the layout keeps its size.
		if (commentVideo != null && !TextUtils.isEmpty(commentVideo.videoImgUrl)) {
			if (visible) {
				coverImage.setVisibility(View.VISIBLE);
				JDImageUtils.displayImage(commentVideo.videoImgUrl, coverImage);
			} else {
				coverImage.setVisibility(View.INVISIBLE);
			}
		} else {
			if (!visible) {
				coverImage.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void showNetError() {
		// If a warning is already showing, nothing happens, so repeated stall ticks neither reset
		// the state nor upload stats again.
		if (warningLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		hasError = true;
		playState = 3;
		notifyState(3);
		errorCode = 3;
		if (videoView != null) {
			videoView.pause();
		}
		playButton.setVisibility(View.GONE);
		audioIcon.setVisibility(View.GONE);
		warningImage.setImageResource(com.weltetia.common.R.drawable.video_player_retry_small);
		warningText.setText(context.getString(com.weltetia.common.R.string.video_player_net_error_small));
		warningLayout.setVisibility(View.VISIBLE);
		VideoPlayMtaUtil.upLoadMtaInfo(getContext(), this);
		NewVideoPlayMtaUtil.upLoadMtaInfo(getContext(), this);
	}

	private void showPlayError() {
		if (warningLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		hasError = true;
		setLoading(false);
		// Without a network, the error is shown as a network error with code 3 instead; for
		// example, a 15 s timeout sets 4, which becomes 3 here when offline.
		if (!NetUtils.isNetworkAvailable()) {
			showNetError();
			return;
		}
		if (videoView != null) {
			videoView.pause();
		}
		playState = 4;
		notifyState(4);
		playButton.setVisibility(View.GONE);
		audioIcon.setVisibility(View.GONE);
		warningImage.setImageResource(com.weltetia.common.R.drawable.video_player_error_icon);
		warningText.setText(context.getString(R.string.lib_pd_comment_item_video_error_string));
		warningLayout.setVisibility(View.VISIBLE);
		VideoPlayMtaUtil.upLoadMtaInfo(getContext(), this);
		NewVideoPlayMtaUtil.upLoadMtaInfo(getContext(), this);
	}

	private void setLoading(boolean enable) {
		if (enable) {
			if (!buffering) {
				bufferStartTime = System.currentTimeMillis();
			}
			buffering = true;
			playState = 5;
			hideWarning();
			playButton.setVisibility(View.GONE);
			audioIcon.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			// handleMessage ignores message 1 (after 5 s); message 0 (after 15 s) shows a play
			// error with code 4. Each call queues another pair, and setLoading(false) removes them
			// all.
			handler.sendEmptyMessageDelayed(1, 5*1000);
			handler.sendEmptyMessageDelayed(0,15*1000);
		} else {
			// A loading span longer than 3 s counts as one stall; for example, 10000 to 14500 ms
			// is 4500 ms and adds one.
			if (buffering) {
				bufferEndTime = System.currentTimeMillis();
				if (isStuck()) {
					stuckCount++;
				}
			}
			buffering = false;
			handler.removeMessages(0);
			handler.removeMessages(1);
			loadingView.setVisibility(View.GONE);
			audioIcon.setVisibility(View.VISIBLE);
		}
	}

	private void hideWarning() {
		warningLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (released) {
			return false;
		}
		if (Log.D) {
			Log.d(TAG, "handle what " + msg.what);
		}
		switch (msg.what) {
			case 0:
				errorCode = 4;
				showPlayError();
				break;
			case 1:
				break;
			case 2:
				// check abnormal
				int pos = videoView.getCurrentPosition();
				int duration =  videoView.getDuration();
				playPosition = pos;
				if (Log.D) {
					Log.d("videoplayer", "progress-->" + pos + "  "+duration+"   buffer--"+videoView.getBufferPercentage()*10);
				}
				if (duration > 0) {
					// Computed in long so that 1000 * pos cannot overflow int on long videos; for
					// example, pos 4500 and duration 15000 give progress 300 and a label of 10
					// seconds.
					progress = (int) (1000L * pos / duration);
					timeText.setText(((duration - pos) / 1000)
							+ context.getString(R.string.lib_pd_comment_second));
				}
				bufferedProgress = videoView.getBufferPercentage()*10;
				// A stall is judged only while playing, when both this progress and the previous
				// one are non-zero, playback is inside the buffered part and the buffer is not yet
				// full.
				boolean stalled = videoView.isPlaying() && lastProgress != 0 && progress != 0 && progress <= bufferedProgress && bufferedProgress!=1000;
				if (stalled) {
					// If progress is the same as on the last tick, loading starts, or a network
					// error shows when offline; if progress moves again while loading, the loading
					// span ends.
					if (lastProgress == progress && !buffering) {
						// 没有网络提示网络异常
						if (!NetUtils.isNetworkAvailable()) {
							showNetError();
						} else {
							setLoading(true);
						}
					} else if (lastProgress != progress && buffering) {
						setLoading(false);
					}
				}
				lastProgress = progress;
				if (videoView.isPlaying()) {
					Message hMsg = handler.obtainMessage(2);
					// The delay lines the next tick up with the next whole second of playback, for
					// example 700 ms at pos 4300. When the video is not playing, the chain stops
					// until startPlay or onPrepared sends message 2 again.
					handler.sendMessageDelayed(hMsg, 1000 - pos % 1000);
				}
				break;
			default:
				break;
		}
		return false;
	}

	public final void bindVideo(CooCommentVideo video) {
		// video must not be null. The cover falls back to largeVideoImgUrl when videoImgUrl is
		// empty, although setCoverVisible uses only videoImgUrl; sku is replaced by the video's
		// sku.
		commentVideo = video;
		String imgUrl = TextUtils.isEmpty(video.videoImgUrl) ? video.largeVideoImgUrl : video.videoImgUrl;
		setCoverImage(imgUrl);
		setTimeText(video.videoTime);
		sku = video.sku;
	}

	public final void release() {
		// Stats are uploaded only when leaving state 2; onCompletion sets 1 beforehand and uploads
		// on its own, so one run is not counted twice.
		if (playState == 2) {
			VideoPlayMtaUtil.upLoadMtaInfo(getContext(), this);
			NewVideoPlayMtaUtil.upLoadMtaInfo(getContext(), this);
		}
		playState = 6;
		currentState = 6;
		notifyState(6);
		// Closes any open loading span, recording a stall if it ran over 3 s, and cancels the
		// loading timeouts.
		setLoading(false);
		if (videoView != null) {
			videoView.pause();
		}
		videoView.stopPlayback();
		handler.removeMessages(2);
		handler.removeMessages(1);
		handler.removeMessages(0);
		audioAnimation.stop();
	}

	@Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
        if (Log.D) {
			Log.d("videoPlayerDisplay", "onDisplayHint");
		}
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (Log.D) {
			Log.d("videoPlayerDisplay", "onFinishTemporaryDetach");
		}
    }

    public final void stopPlayback() {
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(0);
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}

	public final void setCompletionListener(OnPlayCompleteListener listener) {
		completionListener = listener;
	}

	public final void setClickListener(OnVideoClickListener listener) {
		clickListener = listener;
	}

	// ---- 评论列表内嵌播放 ----
	public String mediaId;
	/**
	 * 列表内的播放状态：2 播放，6 暂停或释放
	 */
	public int currentState = -1;
	/**
	 * 是否因离开页面被暂停，回来时可恢复
	 */
	public boolean pausedBySystem;
	private String guid;
	PlayerListener playerListener;
	OnItemClick onItemClick;

	/**
	 * 列表条目对播放器的监听：点击与状态（1 完成，2 播放，3 网络异常，4 播放异常，6 释放）
	 */
	public interface PlayerListener {
		void onPlayerClick(ItemVideoPlayer player);

		void onStateChanged(ItemVideoPlayer player, int state);
	}

	public interface OnItemClick {
		void onclick();
	}

	final void notifyState(int state) {
		if (playerListener != null) {
			playerListener.onStateChanged(this, state);
		}
	}

	public final void setVideoInfo(CooCommentVideo video) {
		bindVideo(video);
	}

	public final void setVideo(CooCommentVideo video) {
		bindVideo(video);
	}

	/**
	 * Both this setter and setOnItemClick replace clickListener with a new ItemClickForwarder,
	 * discarding any listener given to setClickListener.
	 */
	public final void setPlayerListener(PlayerListener listener) {
		playerListener = listener;
		clickListener = new ItemClickForwarder(this);
	}

	public final void setOnItemClick(OnItemClick click) {
		onItemClick = click;
		clickListener = new ItemClickForwarder(this);
	}

	public final void setGuid(String guid) {
		this.guid = guid;
	}

	public final String getGuid() {
		return guid;
	}

	public final void setCommentGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * 播放源标识：所属评论，没有时用类名
	 */
	public final String getPlayerTag() {
		return TextUtils.isEmpty(guid) ? TAG : guid;
	}

	public final String getVideoPath() {
		return videoUri == null ? "" : videoUri.toString();
	}

	/**
	 * 自动播放埋点：类目_sku_评论类型_视频id_是否手动_标签_测试标识
	 */
	public final void sendPlayMta(String className, String eventId, String category, String commentType,
			String manual, String trackingKey, String trackingTag) {
		// Uses the stored sku and videoId; any null field or argument appears as the text null in
		// the joined label.
		JDMtaUtils.onClick(context, eventId, className, category + "_" + sku + "_" + commentType + "_" + videoId
				+ "_" + manual + "_" + trackingKey + "_" + trackingTag);
	}

	public final void pauseVideo() {
		// Only a playing video is paused and flagged pausedBySystem, but currentState becomes 6
		// either way; playState and the listener are left unchanged.
		if (isPlaying()) {
			videoView.pause();
			pausedBySystem = true;
			handler.removeMessages(2);
			audioAnimation.stop();
			playButton.setVisibility(View.VISIBLE);
		}
		currentState = 6;
	}

	public final void resumeVideo() {
		pausedBySystem = false;
		currentState = 2;
		startPlay();
	}

	public final void stopVideo() {
		pausedBySystem = false;
		currentState = 6;
		stopPlayback();
		playButton.setVisibility(View.VISIBLE);
	}

	/**
	 * @param clear 是否同时清除“被系统暂停”的标记
	 */
	public final void releaseVideo(boolean clear) {
		release();
		if (clear) {
			pausedBySystem = false;
		}
	}

	public final boolean isPlaying() {
		return videoView != null && videoView.isPlaying();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (videoView != null) {
			// After release, the idle look (play button, cover and time text) is restored unless a
			// warning is showing, in which case the warning stays visible.
			release();
			audioIcon.setVisibility(View.GONE);
			if (warningLayout == null || warningLayout.getVisibility() != View.VISIBLE) {
				playButton.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				setCoverVisible(true);
				if (commentVideo != null) {
					setTimeText(commentVideo.videoTime);
				}
			}
			stopPlayback();
		}
	}

	private boolean isStuck(){
		// Recomputes the span from the latest start and end times; isCaton and getCatonTotalTime
		// call this, so they describe only the most recent loading span.
		stuckDuration = bufferEndTime- bufferStartTime;
		return stuckDuration > 3*1000;
	}


	@Override
	public String getVideoId() {
		return videoId;
	}

	@Override
	public int getJumpFrom() {
		return 1;
	}

	@Override
	public String getMark() {
		return null;
	}

	@Override
	public int getVideoDuration() {
		return videoDuration;
	}

	@Override
	public int getPlayPosition() {
		return playPosition;
	}

	@Override
	public long getMaxSpeed() {
		return 0;
	}

	@Override
	public long getMinSpeed() {
		return 0;
	}

	@Override
	public long getAvgSpeed() {
		return 0;
	}

	@Override
	public int isCaton() {
		return isStuck() ? 1 : 0;
	}

	@Override
	public int getCatonTotalTime() {
		return isStuck() ? (int) stuckDuration : 0;
	}

	@Override
	public int getLostFramesCnt() {
		return 0;
	}

	@Override
	public String getLostFramesInfo() {
		return null;
	}

	@Override
	public int getIsError() {
		return hasError ? 1 : 0;
	}

	@Override
	public int getErrorCode() {
		return hasError ? errorCode : 0;
	}

	@Override
	public String getVideoUrl() {
		return videoUri == null ? null : videoUri.toString();
	}

	@Override
	public int getStuckCnt() {
		return stuckCount;
	}


	@Override
	public long getFirstPlayTime() {
		return initTime + firstPlayOffset;
	}

	@Override
	public String getErrMsg() {
		return VideoErrorUtil.getErrorMessage(getErrorCode());
	}

	@Override
	public int getVideoType() {
		return 1;
	}

	@Override
	public long getInitTime() {
		return initTime;
	}
}
