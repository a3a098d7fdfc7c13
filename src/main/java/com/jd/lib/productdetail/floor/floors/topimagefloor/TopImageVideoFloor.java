/*
 * Builds one FrameLayout that holds the player with a bottom control bar, and moves it between the
 * main-image page, a floating small window and a full-screen container as the host calls
 * attachContainer or attachFullScreen. setVideo loads and starts a URL. Media callbacks (prepared,
 * completion, error) and button taps come back through small listener classes that read and change
 * this object's package-private fields. playState and playerMode are kept by these methods rather
 * than read from the player, so the host should change them only through these methods. destroy
 * must be called to remove the LiveData observer that the constructor registers.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.animation.Animator;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessMaterVideoInfo;
import com.jd.lib.productdetail.core.utils.EventBusHelper;

import java.util.List;
import java.util.Map;

/**
 * 主图视频组件：在主图第一页内嵌播放，楼层滑出屏幕时转到悬浮小窗，可进入全屏。
 * 播放状态 getPlayState：0 未播放，1 播放中，2 暂停，3 全屏；
 * 播放位置 getPlayerMode：1 主图内，2 小窗，3 全屏；getScreenMode 为进入全屏前的位置（1 或 2）。
 */
public class TopImageVideoFloor {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FULL_SCREEN = 3;

    public static final int MODE_TOP = 1;
    public static final int MODE_SMALL_WINDOW = 2;
    public static final int MODE_FULL_SCREEN = 3;

    /** 关闭回调（按当前位置区分） */
    public interface OnPlayerCloseListener {
        void onTopClose();

        void onSmallWindowClose();

        void onFullScreenClose();

        void onFullScreenToggle(boolean isLandScape);
    }

    /** 小窗点击进入全屏 */
    public interface OnEnterFullScreenListener {
        void onEnterFullScreen();
    }

    /** 声音切换、播完后的片尾 */
    public interface OnVideoPlayListener {
        void onSoundChanged(boolean isMuted);

        void onTrailerPlay();
    }

    /** 播放器关闭、某个位置展示 */
    public interface OnPlayerStateListener {
        void onClose();

        void onModeShown(int state);
    }

    /** 首帧、播放完成 */
    public interface OnPlayProgressListener {
        void onFirstFrame();

        void onComplete();
    }

    /** 播放器按钮 */
    interface VideoActionListener {
        void onSmallClose();

        void onBigBack();

        void onFullScreen(boolean full);

        void onClose();
    }

    /** 声音、片尾 */
    interface VideoStateListener {
        void onVoiceChanged(boolean isOpenVoice);

        void onVideoTail();
    }

    /** 控制栏显示隐藏 */
    interface CtrlViewListener {
        void onShow();

        void onHide();
    }

    /** 播放完成 */
    interface CompletionListener {
        void onCompletion();
    }

    /** 控制栏右侧按钮 */
    interface ActionHandler {
        void handleAction();
    }

    final Context context;
    final String manageKey;

    /** 播放器是否可用（设置了视频） */
    public boolean isAvailable;

    /** 埋点数据 */
    PDMtaEntity productInfo;
    /**
     * Set only by destroy. The three media listeners and the hide task check it and then do
     * nothing, and both attach methods refuse to add the view.
     */
    boolean destroyed;
    /**
     * True after the user tapped pause. resume() then does nothing, so a network or lifecycle
     * resume cannot override the tap; reset clears it.
     */
    boolean userPaused;

    // 视图
    /** 播放器整体（小窗时可拖动） */
    FrameLayout videoView;
    TopVideoPlayer videoPlayer;
    private LinearLayout controlBar;
    private TextView voiceButton;
    private TextView fullScreenButton;
    RadioGroup tagGroup;
    /**
     * Keyed by mark time in seconds. It is null when no marks were parsed, and CtrlViews shows the
     * tag row only while it holds at least one button.
     */
    SparseArray<RadioButton> tagButtons;
    /**
     * Cleared together with the marks; buildMark turns a map of this shape into the reported
     * string.
     */
    Map<String, Integer> tagClickCounts;

    // 小窗拖动
    boolean dragging;
    float downRawX;
    float downRawY;
    int lastX;
    int lastY;
    List<Animator> animators;
    int centerX;
    int leftBound;
    int rightBound;
    int topBound;
    int bottomBound;

    // 内部回调
    final VideoActionListener videoActionListener = new VideoActions(this);
    final VideoStateListener videoStateListener = new VideoStates(this);
    final CtrlViewListener ctrlViewListener = new CtrlViews(this);
    final CompletionListener completionListener = new Completions(this);
    final ActionHandler actionHandler = new Actions(this);

    // 外部回调
    OnPlayerCloseListener playerCallback;
    OnEnterFullScreenListener enterCallback;
    OnPlayerStateListener expoCallback;
    OnPlayProgressListener pageVisibilityCallback;
    OnVideoPlayListener trailerCallback;

    private WareBusinessMaterVideoInfo videoInfo;
    private boolean autoPlay;
    /**
     * The start values mean idle in the main-image page. Only attachContainer rewrites screenMode,
     * so in full screen it still names the position the player left.
     */
    private int playState = STATE_IDLE;
    private int playerMode = MODE_TOP;
    private int screenMode = MODE_TOP;
    private boolean firstFrameShown;
    private boolean pausedByNetwork;
    /**
     * True from setVideo until completion or stopPlayer; it is only read through isVideoActive.
     */
    private boolean videoActive;
    /** 最近一次开始播放的时间，防止连续点击重复开播 */
    private long lastStartTime;
    /**
     * Paired with lastStartTime, which only setVideo stamps. For example, 500 ms after a start
     * isClickLocked is true, and at 800 ms it is false.
     */
    private static final long CLICK_LOCK_MILLIS = 800;

    /** 其他页面（详情页视频等）的播放状态 */
    private final VideoShareObserver shareObserver = new VideoShareObserver(this);

    public TopImageVideoFloor(Context context, String manageKey) {
        this.context = context;
        this.manageKey = manageKey;
        buildViews();
        // observeForever binds the observer to no lifecycle, so without the removal in destroy the
        // channel would keep this floor reachable and keep delivering share events to it.
        EventBusHelper.getChannel(manageKey).getLiveData().observeForever(shareObserver);
    }

    /**
     * Converts dp with the current display metrics and truncates, e.g. 8 dp at density 2.0 gives
     * 16 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The control bar is added after the player in the same FrameLayout, so it overlays the video.
     * Its weighted tag row takes whatever width the voice, full-screen and close buttons leave.
     */
    private void buildViews() {
        videoView = new FrameLayout(context);
        videoPlayer = new TopVideoPlayer(context);
        videoView.addView(videoPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Completion and error go straight to the VideoView. Prepared is wrapped by TopVideoPlayer
        // in a PreparedRelay, so the player captures the MediaPlayer before this floor hears of
        // it.
        videoPlayer.setListeners(new TopVideoPreparedListener(this), new TopVideoCompletionListener(this), new TopVideoErrorListener(this));
        // Tapping the video surface itself either toggles play and pause or, in the small window,
        // asks to enter full screen.
        videoPlayer.setOnClickListener(new TopVideoClickListener(this, TopVideoClickListener.PLAY_PAUSE));

        controlBar = new LinearLayout(context);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setPadding(dp(8), dp(4), dp(8), dp(4));

        // Starts with the muted label to match TopVideoPlayer's muted default; setVideo and
        // toggleVoice refresh it.
        voiceButton = newButton("静音");
        voiceButton.setOnClickListener(new TopVideoClickListener(this, TopVideoClickListener.VOICE));
        controlBar.addView(voiceButton);

        tagGroup = new RadioGroup(context);
        tagGroup.setOrientation(RadioGroup.HORIZONTAL);
        controlBar.addView(tagGroup, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        fullScreenButton = newButton("全屏");
        fullScreenButton.setOnClickListener(new TopVideoClickListener(this, TopVideoClickListener.FULL_SCREEN));
        controlBar.addView(fullScreenButton);

        TextView closeButton = newButton("关闭");
        closeButton.setOnClickListener(new ActionClickListener(this));
        controlBar.addView(closeButton);

        videoView.addView(controlBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView newButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xffffffff);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        button.setPadding(dp(6), dp(4), dp(6), dp(4));
        return button;
    }

    // region 设置

    public void setMtaEntity(PDMtaEntity mtaEntity) {
        productInfo = mtaEntity;
    }

    public void setPlayerCallback(OnPlayerCloseListener listener) {
        playerCallback = listener;
    }

    public void setEnterCallback(OnEnterFullScreenListener listener) {
        enterCallback = listener;
    }

    public void setExpoCallback(OnPlayerStateListener listener) {
        expoCallback = listener;
    }

    public void setPageVisibilityCallback(OnPlayProgressListener listener) {
        pageVisibilityCallback = listener;
    }

    public void setTrailerCallback(OnVideoPlayListener listener) {
        trailerCallback = listener;
    }

    /**
     * 视频打点（标签）：每个打点一个按钮，点击跳到对应秒数
     */
    public void setMarks(Object marks) {
        // Old buttons and click counts go first, so a null or unparsable value leaves no marks and
        // tagButtons null.
        clearMarks();
        if (marks == null) {
            return;
        }
        // A String is parsed as JSON text; any other object is turned into JSON with toJSONString
        // and parsed back.
        JDJSONArray array = marks instanceof String ? JDJSON.parseArray((String) marks) : JDJSON.parseArray(JDJSON.toJSONString(marks));
        if (array == null) {
            return;
        }
        tagButtons = new SparseArray<>();
        for (int i = 0; i < array.length(); i++) {
            JDJSONObject mark = array.optJSONObject(i);
            // Marks with no name are skipped. tagButtons can therefore end up empty, and then the
            // tag row stays hidden.
            if (mark == null || TextUtils.isEmpty(mark.optString("name"))) {
                continue;
            }
            int time = mark.optInt("time");
            RadioButton button = new RadioButton(context);
            button.setText(mark.optString("name"));
            button.setTextColor(0xffffffff);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            // The plain tag holds the seek time in seconds; a second value under
            // pd_video_click_time starts at 0 for each new button.
            button.setTag(time);
            button.setTag(R.id.pd_video_click_time, 0);
            button.setOnClickListener(new VideoTagClickListener(this));
            tagGroup.addView(button);
            // Two marks with the same time both get buttons in the row, but the map keeps only the
            // later one.
            tagButtons.put(time, button);
        }
    }

    private void clearMarks() {
        if (tagGroup != null) {
            tagGroup.removeAllViews();
        }
        tagButtons = null;
        tagClickCounts = null;
    }

    /**
     * 标签点击次数，拼成 "标签:次数,标签:次数"
     */
    static String buildMark(Map<String, Integer> clickCounts) {
        // Null or empty input gives null, not an empty string. Pairs follow the map's iteration
        // order, e.g. a LinkedHashMap {A=2, B=1} gives "A:2,B:1".
        if (clickCounts == null || clickCounts.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Integer> entry : clickCounts.entrySet()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(entry.getKey()).append(":").append(entry.getValue());
        }
        return builder.toString();
    }

    /**
     * 设置视频；自动播放时静音
     */
    public void setVideo(WareBusinessMaterVideoInfo video, boolean isAutoPlay) {
        videoInfo = video;
        autoPlay = isAutoPlay;
        // videoInfo and autoPlay are stored even when the video is rejected. A null or empty URL
        // only clears isAvailable and leaves the player as it was.
        if (video == null || TextUtils.isEmpty(video.playUrl)) {
            isAvailable = false;
            return;
        }
        isAvailable = true;
        firstFrameShown = false;
        // Autoplay starts muted, and a user-started video plays with sound. The volume applies at
        // once if a MediaPlayer is already known, otherwise at prepare.
        videoPlayer.setMuted(isAutoPlay);
        updateVoiceButton();
        videoPlayer.setVideoUrl(video.playUrl);
        videoPlayer.startPlay();
        // Stamps the start time that isClickLocked measures against.
        lastStartTime = android.os.SystemClock.elapsedRealtime();
        // Starting while already in full screen keeps state 3; anywhere else the state becomes 1.
        playState = playerMode == MODE_FULL_SCREEN ? STATE_FULL_SCREEN : STATE_PLAYING;
        setVideoActive(true);
    }

    public void reset() {
        clearMarks();
        userPaused = false;
        pausedByNetwork = false;
        firstFrameShown = false;
    }

    // endregion

    // region 状态

    public int getPlayState() {
        return playState;
    }

    public int getPlayerMode() {
        return playerMode;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isPlaying() {
        return isAvailable && videoPlayer.isPlaying();
    }

    /**
     * 主图第一页是否正被视频（首帧或播放中）盖住
     */
    public boolean isShowingFirstFrame() {
        // All four must hold: a video is set, the player was prepared since the last setVideo or
        // stop, the position is the main-image page, and the view is actually attached.
        return isAvailable && firstFrameShown && playerMode == MODE_TOP && videoView.getParent() != null;
    }

    /**
     * 刚开始播放的短时间内不再响应播放点击
     */
    public boolean isClickLocked() {
        return android.os.SystemClock.elapsedRealtime() - lastStartTime < CLICK_LOCK_MILLIS;
    }

    public boolean isFullScreenAllowed() {
        return isAvailable;
    }

    public int getCurrentPosition() {
        return isAvailable ? videoPlayer.getCurrentPosition() : 0;
    }

    public String getDurationText(int millis) {
        return formatTime(millis);
    }

    public String getPositionText(int millis) {
        return formatTime(millis);
    }

    private static String formatTime(int millis) {
        // Counts whole seconds and does not cap the minutes: 75000 ms gives "01:15", 3700000 ms
        // gives "61:40", and negative values give "00:00".
        int seconds = Math.max(0, millis / 1000);
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // endregion

    // region 位置

    /**
     * 放进主图页或悬浮容器
     */
    public void attachContainer(ViewGroup container) {
        if (container == null || destroyed) {
            return;
        }
        // Only a container tagged TAG_VIDEO_CONTAINER counts as the main-image page. Any other
        // container, including an untagged one, gets the floating small window.
        boolean floating = !BusinessTopImageAdapter.TAG_VIDEO_CONTAINER.equals(container.getTag());
        // A view can have only one parent, and addView would throw if the player were still inside
        // its previous container.
        detachFromParent();
        if (floating) {
            // The small window is half the screen width at 16:9, e.g. 1080 px wide gives 540 x 303
            // (4860 / 16, truncated), anchored bottom-right with a 120 dp bottom margin.
            int width = context.getResources().getDisplayMetrics().widthPixels / 2;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 9 / 16, Gravity.BOTTOM | Gravity.RIGHT);
            params.bottomMargin = dp(120);
            params.rightMargin = dp(10);
            container.addView(videoView, params);
            playerMode = MODE_SMALL_WINDOW;
        } else {
            container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            playerMode = MODE_TOP;
        }
        // screenMode is updated only here, so during full screen it still reports this position.
        screenMode = playerMode;
        // Coming back from full screen turns state 3 into 1 or 2, depending on whether the player
        // is really playing.
        if (playState == STATE_FULL_SCREEN) {
            playState = isPlaying() ? STATE_PLAYING : STATE_PAUSED;
        }
        fullScreenButton.setText("全屏");
        // Listeners hear the position on every attach, even when it did not change.
        if (expoCallback != null) {
            expoCallback.onModeShown(playerMode);
        }
    }

    /**
     * 放进全屏容器
     */
    public void attachFullScreen(ViewGroup container) {
        if (container == null || destroyed) {
            return;
        }
        detachFromParent();
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // State 3 is set whether or not the video is playing; a later attachContainer resolves it
        // back to playing or paused.
        playerMode = MODE_FULL_SCREEN;
        playState = STATE_FULL_SCREEN;
        fullScreenButton.setText("退出");
        if (expoCallback != null) {
            expoCallback.onModeShown(playerMode);
        }
    }

    private void detachFromParent() {
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    public void onConfigChanged() {
        videoView.requestLayout();
    }

    public void setFullScreenPlaying(boolean playing) {
        // A finished or paused full screen video keeps its controls visible.
        if (playing) {
            hideControls();
        } else {
            showControls(true);
        }
    }

    // endregion

    // region 控制

    public void showControls(boolean autoHide) {
        controlBar.setVisibility(View.VISIBLE);
        ctrlViewListener.onShow();
        if (autoHide) {
            // Each call posts a fresh hide task. The task hides the bar only if the video is still
            // playing and the bar is still shown, so a paused video keeps its controls.
            controlBar.postDelayed(new TopVideoHideControlsTask(this), 3000);
        }
    }

    public void hideControls() {
        controlBar.setVisibility(View.GONE);
        ctrlViewListener.onHide();
    }

    boolean isControlsShown() {
        return controlBar.getVisibility() == View.VISIBLE;
    }

    public void pause() {
        if (isAvailable && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        // State 1 becomes 2 even when nothing was actually playing. States 0 and 3 are kept, so
        // full screen still reports 3 while paused.
        if (playState == STATE_PLAYING) {
            playState = STATE_PAUSED;
        }
    }

    public void resume() {
        // Does nothing after a user pause, so only a play tap (which clears userPaused) restarts
        // playback. States 0 and 3 are left unchanged.
        if (isAvailable && !userPaused) {
            videoPlayer.startPlay();
            if (playState == STATE_PAUSED) {
                playState = STATE_PLAYING;
            }
        }
    }

    /**
     * 停止播放并移除播放器
     */
    public void stop() {
        // isAvailable is cleared last, so afterwards isPlaying returns false and
        // getCurrentPosition returns 0.
        stopPlayer(false);
        detachFromParent();
        isAvailable = false;
    }

    /**
     * 停止播放；keepView 为 true 时播放器留在原处
     */
    public void stopPlayer(boolean keepView) {
        // Releasing drops the MediaPlayer and the prepared flag, so later mute changes are only
        // stored until the next prepare.
        videoPlayer.release();
        playState = STATE_IDLE;
        firstFrameShown = false;
        setVideoActive(false);
        if (!keepView) {
            detachFromParent();
        } else if (videoInfo != null && !TextUtils.isEmpty(videoInfo.playUrl)) {
            videoPlayer.setVideoUrl(videoInfo.playUrl);
        }
    }

    /** 切到移动网络：暂停 */
    public void onNoWifi() {
        if (isPlaying()) {
            // The pause is marked as network-caused only if something was playing, so onWifi never
            // starts a video that the network did not stop.
            pausedByNetwork = true;
            pause();
        }
    }

    /** 回到wifi：恢复因网络暂停的播放 */
    public void onWifi() {
        if (pausedByNetwork) {
            pausedByNetwork = false;
            // resume still checks userPaused, so a pause the user made while on mobile data wins.
            resume();
        }
    }

    public void destroy() {
        // destroyed is set first, so any listener fired during stop does nothing, and later attach
        // calls are refused.
        destroyed = true;
        EventBusHelper.getChannel(manageKey).getLiveData().removeObserver(shareObserver);
        stop();
        playerCallback = null;
        enterCallback = null;
        expoCallback = null;
        pageVisibilityCallback = null;
        trailerCallback = null;
    }

    // endregion

    // region 内部

    void onFirstFrame() {
        // Reached from the prepared callback, so the first frame here means the player has been
        // prepared.
        firstFrameShown = true;
        if (pageVisibilityCallback != null) {
            pageVisibilityCallback.onFirstFrame();
        }
    }

    /**
     * 播放完成：回到未播放状态，通知完成并展示片尾
     */
    void onVideoCompleted() {
        // After completion the state stays 3 in full screen and drops to 0 elsewhere; a later
        // onPlayStateChanged(true) moves 0 back to 1.
        playState = playerMode == MODE_FULL_SCREEN ? STATE_FULL_SCREEN : STATE_IDLE;
        setVideoActive(false);
        if (pageVisibilityCallback != null) {
            pageVisibilityCallback.onComplete();
        }
    }

    void showTrailer() {
        // The controls stay up with no auto-hide, so the end state keeps them visible.
        showControls(false);
        if (trailerCallback != null) {
            trailerCallback.onTrailerPlay();
        }
    }

    void setVideoActive(boolean active) {
        videoActive = active;
    }

    boolean isVideoActive() {
        return videoActive;
    }

    void onPlayStateChanged(boolean playing) {
        if (playing) {
            videoPlayer.startPlay();
            // States 2 and 0 become 1. State 3 is kept, so a tap in full screen changes the player
            // but not the reported state.
            if (playState == STATE_PAUSED || playState == STATE_IDLE) {
                playState = STATE_PLAYING;
            }
        } else {
            videoPlayer.pause();
            if (playState == STATE_PLAYING) {
                playState = STATE_PAUSED;
            }
        }
    }

    void toggleVoice() {
        boolean muted = !videoPlayer.isMuted();
        videoPlayer.setMuted(muted);
        updateVoiceButton();
        // The listener receives whether sound is on, which is the opposite of muted.
        videoStateListener.onVoiceChanged(!muted);
    }

    private void updateVoiceButton() {
        voiceButton.setText(videoPlayer.isMuted() ? "静音" : "声音");
    }

    /**
     * 其他页面分享了视频状态（如详情页在播放）：主图视频让出播放
     */
    void onVideoShareChanged(PDVedioShareEntity shareEntity) {
        // Pauses only when another page, not the main tab, reports playing. userPaused stays
        // false, so a later resume() can restart playback.
        if (shareEntity.isPlay && !shareEntity.isMianTab && isPlaying()) {
            pause();
        }
    }

    // endregion
}
