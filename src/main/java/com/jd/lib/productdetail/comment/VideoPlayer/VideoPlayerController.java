/*
 * Embeds an ItemVideoPlayer in a PDCommentVideoView for one comment video and drives it for a
 * caller-supplied PlayerCallback. The call order is setVideoInfo (or bindVideo), then setup (or
 * prepare), which builds the player and adds it to the view, then start. setCallback may come
 * before or after setup, because setup reapplies a stored callback. pause and release both stop
 * playback and take the player out of the view; release also drops the player, so setup must run
 * again.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.view.PDCommentVideoView;

public final class VideoPlayerController {

	public interface PlayerCallback {
		void onClick(String videoUrl);
		void onCompletion(int position);
	}
	private Context context;
	private PdCommentPictureInfo pictureInfo;
	private PDCommentVideoView videoView;
	private ItemVideoPlayer player;
	/**
	 * True only after setup found a non-empty video URL; otherwise start does nothing.
	 */
	private boolean playing;
	private PlayerCallback callback;
	private String sku;
	/**
	 * Set by setPosition and reported unchanged to PlayerCallback.onCompletion.
	 */
	int position;
	String videoUrl;
	private PDCommentVideoView container;
	/**
	 * True from start() until pause, release or completion; it stops start from running twice.
	 */
	boolean active;

	public VideoPlayerController(Context mContext, String astrSku) {
		sku = astrSku;
		context = mContext;
	}
	
	public final boolean isActive() {
		return player != null && (active || player.isPlaying());
	}
	
	public final void setVideoInfo(PdCommentPictureInfo info, PDCommentVideoView videoView) {
		pictureInfo = info;
		this.videoView = videoView;
	}
	
	public final void setup() {
		if (pictureInfo == null || videoView == null) {
			return;
		}
		videoUrl = pictureInfo.videoPlayAddress;
		playing = false;
		container = videoView;
		player = new ItemVideoPlayer(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		player.setLayoutParams(layoutParams);
		videoView.setClickable(true);
		videoView.addView(player);
		// With an empty URL the player is still added to the view but has no video bound, and
		// playing stays false.
		if (!TextUtils.isEmpty(videoUrl)) {
			CooCommentVideo video = new CooCommentVideo();
			video.sku = sku;
			video.videoTime = pictureInfo.mediaLength;
			player.bindVideo(video);
			player.setCoverImage(pictureInfo.picURL);
			player.setVideoUri(Uri.parse(videoUrl));
			player.setSku(sku);
			player.videoId = pictureInfo.mediaId;
			if (callback != null) {
				setCallback(callback);
			}
			playing = true;
		}
	}

	public final void setCallback(PlayerCallback mCallback) {
		callback = mCallback;
		if (player != null) {
			player.setCompletionListener(new CompletionForwarder(this, mCallback));
			player.setClickListener(new ClickForwarder(this, mCallback));
		}
	}
	
	public final void start() {
		if (player == null || !playing || player.isPlaying() || active) {
			return;
		}
		player.startPlay();
		active = true;
	}

	public final void pause() {
		active = false;
		if (container == null || player == null) {
			return;
		}
		player.release();
		player.stopPlayback();
		container.removeView(player);
	}
	
	/**
	 * 释放并移除播放器，再次播放需重新创建
	 */
	public final void release() {
		active = false;
		if (player == null) {
			return;
		}
		player.release();
		player.stopPlayback();
		if (container != null) {
			container.removeView(player);
		}
		// Nulled so that isActive reports false and start returns early until setup builds a new
		// player.
		player = null;
	}

	public final void setPosition(int pos) {
		position = pos;
	}

	/**
	 * 商详评论楼层的播放状态回调
	 */
	public interface Callback {
		void onComplete();

		void onLoadingStart();

		void onLoadingEnd();

		void onLoadingError();

		void onPlaying();

		void onPaused();

		void onImgClick();

		void onReplay();

		void onStop();
	}

	/**
	 * Resolves to the PlayerCallback overload, so the wrapper is stored and reapplied by setup
	 * like any other callback.
	 */
	public final void setCallback(Callback stateCallback) {
		setCallback(new StateCallbackForwarder(stateCallback));
	}

	public final void setListener(PlayerCallback mCallback) {
		setCallback(mCallback);
	}

	public final void bindVideo(PdCommentPictureInfo info, PDCommentVideoView videoView) {
		setVideoInfo(info, videoView);
	}

	public final void prepare() {
		setup();
	}

	public final boolean isPlaying() {
		return isActive();
	}
}
