/*
 * Shows one media item of a review, either a video player or a large image, picked in onCreate by
 * whether the media type equals "2". newInstance packs the media entity, product id and category
 * id into arguments that onCreate unpacks. onCreateViews then builds the view, wires the player
 * listeners and fetches the video address asynchronously. Callers drive playback through
 * requestPlay, pauseVideo, the control toggles and checkNetwork, while the lifecycle callbacks
 * forward to the player, report watch time on stop and release the player on destroy. The flags
 * isFirstPlay, isResumeAllowed and isPlayRequested are shared by the player's event listener and
 * onResume to decide whether playback restarts.
 */
package com.jd.lib.productdetail.comment.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.unification.video.player.CtrlViewListener;
import com.weltetia.common.unification.video.player.MtaListener;
import com.weltetia.common.unification.video.player.OnPlayerStateListenerAdapter;
import com.weltetia.common.unification.video.player.VideoPlayUtil;
import com.weltetia.common.unification.video.player.VideoPlayView;
import com.weltetia.common.unification.video.player.VideoPlayer;
import com.weltetia.common.utils.CooTouchImageView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.videoplayer.IVideoResultLister;
import com.weltetia.common.videoplayer.VideoDataUitls;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.NetUtils;

/**
 * 晒单详情图片/视频播放页
 */
public class VideoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Within this class isVisible is only read, by canPlay.
     */
    boolean isVisible;
    private String mediaUrl = "";
    /**
     * Turns true on the first loading-end or flow-play event; while it is false, that event on a
     * non-Wi-Fi connection stops playback instead of continuing.
     */
    public boolean isFirstPlay = false;
    public boolean useBasePv = true;
    /**
     * 标志进入fragment后是否需要播放
     */
    boolean isPlayRequested = false;
    public boolean isShowing = false;
    /**
     * 标志是否需要resume
     */
    boolean isResumeAllowed = false;

    private boolean isVideo;//是否是视频
    private String productId;//商品id
    private String categoryId;//类别id
    private CooTouchImageView imageView;
    private IVideoResultLister videoResultListener;
    /**
     * Null until onCreateViews runs, which is why the control methods check it before use.
     */
    VideoPlayView videoPlayView;
    /**
     * Never null after onCreate, because a missing argument is replaced by an empty entity.
     */
    private CooCommentPic commentPic;

    /**
     * The bundle keys used here must match the ones onCreate reads back.
     */
    public static VideoFragment newInstance(CooCommentPic mediaInfo, String productId, String categoryId) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_info", mediaInfo);
        bundle.putString("product_id", productId);
        bundle.putString("category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            commentPic = bundle.getParcelable("media_info");
            productId = bundle.getString("product_id");
            categoryId = bundle.getString("category_id");
        }
        // Falls back to an empty entity so later calls such as getMediaType and getPicUrl never
        // run on null.
        if(commentPic == null){
            commentPic = new CooCommentPic();
        }
        // True only when the media type is exactly "2"; null or any other value puts the fragment
        // in image mode.
        isVideo = TextUtils.equals("2", commentPic.getMediaType());
        setIsUseBasePV(false);
        super.onCreate(savedInstanceState);
    }


    /**
     * 请求播放晒单
     */
    public final void requestPlay() {
        // Only records the request; onResume starts playback once this flag and isResumeAllowed
        // are both set and the player is idle.
        isPlayRequested = true;
    }

    /**
     * 停止播放晒单
     */
    public final void pauseVideo() {
        // The audio focus call runs in every case, even for images or before the view exists; only
        // a video player is actually paused.
        VideoPlayUtil.muteAudioFocus(thisActivity, false);
        if (videoPlayView != null && isVideo) {
            if (Log.D) {
                Log.d("video-play", "stop");
            }
            videoPlayView.onPause();
        }
    }

    /**
     * 显示MediaController导航栏
     */
    public final void showControls() {
        if (videoPlayView != null && isVideo) {
            videoPlayView.show(false);
        }
    }

    /**
     * 隐藏MediaController导航栏
     */
    public final void hideControls() {
        if (videoPlayView != null && isVideo) {
            videoPlayView.hide();
        }
    }

    /**
     * 检查能否播放
     */
    public final boolean canPlay() {
        // All three conditions must hold: the view exists, the item is a video and isVisible is
        // set.
        return videoPlayView != null && isVideo && isVisible;
    }

    /**
     * 退出全屏
     */
    public final void exitFullScreen() {
        if (videoPlayView != null && isVideo) {
            videoPlayView.setScreenState(false);
        }
    }

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        if (Log.D) {
            Log.d("videoView", "onCreateViews");
        }
        // Inflated with no parent, so the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.lib_pd_comment_video_fragment, null);
        videoPlayView = (VideoPlayView) view.findViewById(R.id.lib_ec_preview_video_view);
        videoPlayView.hideTopBar(true);
        videoPlayView.hideCenterPlayer(false);
        videoPlayView.setResumeBgMusicOnPause(false);
        if (videoPlayView.rootLayout != null) {
            videoPlayView.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        videoPlayView.setShowVoice(false, false);
        imageView = (CooTouchImageView) view.findViewById(R.id.lib_ec_preview_viewpager_item);
        videoPlayView.setOnPlayerStateListener(new OnPlayerStateListenerAdapter() {
            public void onPlayEvent(int eventCode, Bundle bundle) {
                if (eventCode == VideoPlayer.EVENT_PLAY_LOADING_END || eventCode == VideoPlayer.EVENT_PLAY_END_FLOW_PLAY) {
                    // On the first qualifying event over a non-Wi-Fi connection, playback is
                    // stopped and resuming is allowed, so onResume can restart it once play is
                    // requested. On Wi-Fi, or on any later event, the player switches to its full
                    // display state instead.
                    if (!isFirstPlay && videoPlayView != null && videoPlayView.isNotWifi()) {
                        isFirstPlay = true;
                        isResumeAllowed = true;
                        videoPlayView.stopPlay();
                    } else {
                        if (videoPlayView != null) {
                            videoPlayView.changeShowSateFully();
                        }
                        isFirstPlay = true;
                    }
                }
            }
        });
        videoPlayView.setCtrlViewListener(new CtrlViewListener() {
            @Override
            public void onBackPressed() {
            }

            @Override
            public void onStop() {
                pauseVideo();
            }
        });
        videoPlayView.setMtaListener(new MtaListener() {
            @Override
            public void onEvent(String mtaId) {
                if (Log.D) {
                    Log.d("video-mta", mtaId);
                }
                // When the player reports no duration, the review's media length in seconds is
                // used instead; for example, a length of "15" gives 15000, and an empty length
                // gives 0.
                int time = videoPlayView.getDuration() <= 0 ? Integer.parseInt(TextUtils.isEmpty(commentPic.getMediaLength()) ? "0" : commentPic.getMediaLength()) * 1000 : videoPlayView.getDuration();
                // Builds position_time_category_product, with -100 for an empty id; for example,
                // position 3000, time 15000, empty category and product 123 give
                // "3000_15000_-100_123".
                String param = videoPlayView.playPostion + "_" + time + "_" + (TextUtils.isEmpty(categoryId) ? "-100" : categoryId) + "_" + (TextUtils.isEmpty(productId) ? "-100" : productId);
                JDMtaUtils.onClickWithPageId(videoPlayView.getContext(), mtaId, VideoFragment.class.getName(), param, "Evaluate_CommentPhoto");
            }
        });
        // Built before the fetch calls below so they receive a non-null callback; a null or empty
        // address is ignored and leaves the player without a source.
        videoResultListener = new IVideoResultLister() {
            @Override
            public void getVideoUrl(String s) {
                if (!TextUtils.isEmpty(s) && videoPlayView != null) {
                    videoPlayView.setVideoUrl(s);
                    // Audio focus is requested only for the first item; if it is refused, the
                    // player starts muted with the voice icon set to match.
                    if (commentPic.isFirst()) {
                        if (!VideoPlayUtil.requestAudioFocus(thisActivity, false)) {
                            videoPlayView.setMute(true);
                            videoPlayView.setVoiceState(true, false);
                            videoPlayView.initBuriedPointData();
                        } else {
                            videoPlayView.setVoiceState(false, false);
                        }
                    }
                    // Runs after the address and voice state are set, so auto-play starts with the
                    // right source and volume.
                    videoPlayView.checkAutoPlay();
                    if (Log.D) {
                        Log.d("video-error", s);
                    }
                }
            }

        };

        if (isVideo) {
            videoPlayView.setCoverUrl(commentPic.getPicUrl());//封面图片
            // The first item looks its address up by product id, and every other item by its media
            // id.
            if (commentPic.isFirst()) {//只有第一个采用getVideoUrl接口
                VideoDataUitls.getVideoUrl(productId, videoResultListener);
            } else {
                VideoDataUitls.getVideoPath(thisActivity, commentPic.mediaId, videoResultListener);
            }
            videoPlayView.setSku(productId);//商品Sku
            videoPlayView.setVideoId(commentPic.mediaId);//视频Id
            videoPlayView.setJumpFrom(1);
            imageView.setVisibility(View.GONE);
        } else {
            videoPlayView.setVisibility(View.GONE);
            JDImageUtils.displayImage(commentPic.getLargePicUrl(), imageView);//!视频采用大图
        }
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume call is forwarded to the player before deciding whether to start it.
        if (isVideo && videoPlayView != null) {
            videoPlayView.onResume();
        }
        // Playback restarts only after a play request and a stop on a non-Wi-Fi first load, and
        // never while the player is already playing.
        if (isVideo && isPlayRequested && videoPlayView != null && !videoPlayView.isPlaying() && isResumeAllowed) {
            if (Log.D) {
                Log.d("video-play", "resume start");
            }
            videoPlayView.startPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Watch time is reported with the same parameter format as the MtaListener, and before
        // pauseVideo runs.
        if (videoPlayView != null) {
            if (Log.D) {
                Log.d("video-mta", "CommentsShare_BigImgVideoLength");
            }
            // 播放时长为空时使用晒单中的视频时长（秒）
            int time = videoPlayView.getDuration() <= 0 ? Integer.parseInt(TextUtils.isEmpty(commentPic.getMediaLength()) ? "0" : commentPic.getMediaLength()) * 1000 : videoPlayView.getDuration();
            String param = videoPlayView.playPostion + "_" + time + "_" + (TextUtils.isEmpty(categoryId) ? "-100" : categoryId) + "_" + (TextUtils.isEmpty(productId) ? "-100" : productId);
            JDMtaUtils.onClickWithPageId(thisActivity, "CommentsShare_BigImgVideoLength", VideoFragment.class.getName(), param, "Evaluate_CommentPhoto");
        }
        // Runs even when the view was never created, since pauseVideo handles a null player.
        pauseVideo();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (videoPlayView != null) {
            // Releases the player before the base class tears the fragment down.
            videoPlayView.onDestroy();
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes a key, so every key event falls through to the caller's default handling.
        return false;
    }

    /**
     * 检查网络
     */
    public final void checkNetwork() {
        if (Log.D) {
            Log.d("videoFragment", "checkNet:" + NetUtils.getNetworkType());
        }
        // Acts only while buffering is in progress, that is, a percentage from 0 to 99; a fully
        // buffered video or a negative value leaves the player alone.
        if (videoPlayView != null && !(videoPlayView.getBufferPercentage() == 100 || videoPlayView.getBufferPercentage() < 0)) {
            String networkType = NetUtils.getNetworkType();
            if (NetUtils.isNetworkAvailable()) {
                // Wi-Fi and the 2g, 3g and 4g types each trigger a player switch; any other type
                // changes nothing.
                if (networkType.equals("wifi")) {
                    videoPlayView.mobileNetChangeToWifi();
                } else if (TextUtils.equals(networkType, "2g") || TextUtils.equals(networkType, "3g") || TextUtils.equals(networkType, "4g")) {
                    videoPlayView.wifiChangeTo4G();
                }
            }
        }
    }

    public final String getMediaId() {
        // Returns null only if called before onCreate has set commentPic.
        return commentPic != null ? commentPic.mediaId : null;
    }
}
