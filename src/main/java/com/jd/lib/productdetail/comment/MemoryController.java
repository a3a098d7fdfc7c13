/*
 * Coordinates autoplay of videos in the comment RecyclerView. bindListView attaches a
 * MemoryScrollListener whose idle callback runs checkAutoPlay; that method scans the completely
 * visible rows and sends an item-changed payload to the first video row, and the row then calls
 * requestPlay, which stops any other player before recording playingPosition and playingKey. The
 * paused flag, the picture tab and a non-Wi-Fi network each block playback. findPlayer finds a
 * row's ItemVideoPlayer by walking its view tree, while stopPlay and destroy stop or release that
 * player and clear the tracked state. bindListView and bindAdapter must both run before
 * checkAutoPlay can act.
 */
package com.jd.lib.productdetail.comment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.jd.lib.productdetail.comment.presenter.adapter.CommentListAdapter;
import com.jd.lib.productdetail.core.comment.entity.BaseComment;
import com.jd.lib.productdetail.core.comment.entity.CooComment;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.List;

/**
 * 评论列表内嵌视频的自动播放管理：同一时间只播放一个，列表停止滚动后在Wi-Fi下播放第一个完整可见的视频
 */
public class MemoryController {

    /**
     * 允许播放时回调
     */
    public interface PlayCallback {
        /**
         * Called by requestPlay after the new position has been recorded and any other player has
         * been stopped.
         */
        void onPlay();
    }

    /**
     * 通知适配器某条目播放/暂停的数据
     */
    public static class VideoPlayerItem {
        private final BaseComment comment;
        private final ItemVideoPlayer player;
        /**
         * checkAutoPlay passes true here, and -1 for playIndex.
         */
        private final boolean active;
        private final int playIndex;

        public VideoPlayerItem(BaseComment comment, ItemVideoPlayer player, boolean active, int playIndex) {
            this.comment = comment;
            this.player = player;
            this.active = active;
            this.playIndex = playIndex;
        }

        public BaseComment getComment() {
            return comment;
        }

        public ItemVideoPlayer getPlayer() {
            return player;
        }

        public boolean isActive() {
            return active;
        }

        public int getPlayIndex() {
            return playIndex;
        }
    }

    /**
     * Its videoPlayer field is set to null whenever a player is released.
     */
    final CommentListFragment fragment;
    /**
     * Set by bindListView and cleared by destroy; while it is null, checkAutoPlay and findPlayer
     * do nothing.
     */
    RecyclerView recyclerView;
    CommentListAdapter adapter;
    /**
     * Kept so it can be removed on a rebind or on destroy; otherwise each rebind would add a
     * further listener to the old view.
     */
    private RecyclerView.OnScrollListener scrollListener;
    boolean paused;
    boolean pictureTab;
    /**
     * This flag gates only checkAutoPlay; requestPlay does not read it.
     */
    boolean autoPlayCheck;
    /**
     * Adapter position of the playing row, where -1 means that nothing is playing.
     */
    int playingPosition = -1;
    String playingKey;

    public MemoryController(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Resets the tracked state without touching any player, unlike stopPlay, and leaves pictureTab
     * and autoPlayCheck unchanged.
     */
    public final void init() {
        playingPosition = -1;
        playingKey = null;
        paused = false;
    }

    public final void bindListView(PullToRefreshRecyclerView listView) {
        // The listener is detached from the previous view before the new view replaces it.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // The RecyclerView is the scrolling view held inside the pull-to-refresh wrapper; passing
        // null unbinds.
        recyclerView = listView == null ? null : (RecyclerView) listView.getRefreshableView();
        if (recyclerView != null) {
            scrollListener = new MemoryScrollListener(this);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public final void bindAdapter(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 条目请求播放：暂停中、晒图页或非Wi-Fi时不播放
     */
    public final void requestPlay(int position, String key, PlayCallback callback) {
        if (paused || pictureTab || !NetUtils.isWifi()) {
            return;
        }
        // For example, if row 5 is playing and row 8 requests playback, row 5's player is stopped,
        // but not released, before row 8 is recorded; a repeated request from row 5 stops nothing.
        if (playingPosition != -1 && playingPosition != position) {
            stopPlay(false);
        }
        playingPosition = position;
        playingKey = key;
        if (callback != null) {
            callback.onPlay();
        }
    }

    /**
     * 停止当前播放
     *
     * @param release 是否同时释放播放器
     */
    public final void stopPlay(boolean release) {
        // The player is looked up by position, so a row that has scrolled off and has no view
        // holder is not stopped, though the state below is still cleared.
        ItemVideoPlayer player = findPlayer(playingPosition);
        if (player != null) {
            if (release) {
                player.release();
            } else {
                player.stopPlayback();
            }
        }
        // Only a release clears the fragment's reference to the player.
        if (fragment != null && release) {
            fragment.videoPlayer = null;
        }
        playingPosition = -1;
        playingKey = null;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setPictureTab(boolean pictureTab) {
        this.pictureTab = pictureTab;
        // Switching to the picture tab releases the current player; switching back does not
        // restart playback.
        if (pictureTab) {
            stopPlay(true);
        }
    }

    public final void setAutoPlayCheck(boolean check) {
        autoPlayCheck = check;
    }

    public final void destroy() {
        // The player is released while recyclerView is still set, because findPlayer needs it to
        // locate the player.
        stopPlay(true);
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = null;
        adapter = null;
    }

    /**
     * 列表静止时找出第一个完整可见的视频条目并通知适配器播放
     */
    final void checkAutoPlay() {
        if (!autoPlayCheck || paused || pictureTab || recyclerView == null || adapter == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // LinearLayoutManager returns -1 when no row is completely visible, and the check then
        // stops.
        if (first < 0) {
            return;
        }
        // Adapter positions include header rows, so subtracting the header count gives the data
        // index; for example, with 1 header, position 3 maps to data item 2, and header or footer
        // positions fall out of range and are skipped.
        int headerCount = adapter.getHeaderLayoutCount();
        List<BaseComment> data = adapter.getData();
        for (int position = first; position <= last; position++) {
            int index = position - headerCount;
            if (data == null || index < 0 || index >= data.size()) {
                continue;
            }
            BaseComment comment = data.get(index);
            int type = comment.getItemType();
            // Because && binds tighter than ||, this reads as type 2, or type 8, or type 1 when
            // the CooComment has video.
            boolean isVideo = type == 2 || type == 8 || type == 1 && comment instanceof CooComment
                    && ((CooComment) comment).hasVideo();
            if (isVideo) {
                // A video row that is already playing is not notified again.
                if (position != playingPosition) {
                    if (type == 2) {
                        // Type 2 rows get a Boolean.TRUE payload, while other video rows get a
                        // VideoPlayerItem that carries the comment and any player found in the
                        // row.
                        adapter.notifyItemChanged(position, Boolean.TRUE);
                    } else {
                        adapter.notifyItemChanged(position, new VideoPlayerItem(comment, findPlayer(position), true, -1));
                    }
                }
                // The scan ends at the first video row whether or not it was notified, so each
                // check targets at most one row and skips the stop step below.
                return;
            }
        }
        // 没有可播放的视频时停止正在播放的
        if (playingPosition != -1 && (playingPosition < first || playingPosition > last)) {
            // A playing row that is still completely visible keeps playing; only a row that has
            // left the visible range is stopped, and its player is not released.
            stopPlay(false);
        }
    }

    /**
     * Returns null for negative positions, including -1 when nothing is playing, and for rows that
     * currently have no view holder.
     */
    final ItemVideoPlayer findPlayer(int position) {
        if (recyclerView == null || position < 0) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : findPlayer(holder.itemView);
    }

    /**
     * Searches depth-first and returns the first ItemVideoPlayer in child order, or null.
     */
    private static ItemVideoPlayer findPlayer(View view) {
        if (view instanceof ItemVideoPlayer) {
            return (ItemVideoPlayer) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ItemVideoPlayer player = findPlayer(group.getChildAt(i));
                if (player != null) {
                    return player;
                }
            }
        }
        return null;
    }
}
