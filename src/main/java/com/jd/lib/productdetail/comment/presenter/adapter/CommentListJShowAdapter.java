/*
 * Shows a row of media cards, each a square of itemSize pixels, as either an ItemVideoPlayer or an
 * image. getItemViewType decides the type of each item, and onCreateViewHolder inflates the
 * matching layout. The holders then size their view from the outer itemSize. onBindViewHolder
 * fills the cell and wires a click that reports only the position. Click handlers are attached
 * only if setOnItemClickListener ran before the bind.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.comment.entity.CooImages;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * 评论列表图片与视频卡片适配器
 *
 */
public class CommentListJShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CooImages> images;
    /**
     * Side length in pixels for every card, read by both holder classes when they are created.
     */
    private int itemSize;
    private RecyclerView recyclerView;
    OnJShowItemClickListener onItemClickListener;
    private String sku;

    public CommentListJShowAdapter(List<CooImages> images, int itemSize, RecyclerView recyclerView, String sku) {
        this.images = images;
        this.itemSize = itemSize;
        this.recyclerView = recyclerView;
        this.sku = sku;
    }

    public final void setOnItemClickListener(OnJShowItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 12) {
            View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_pd_commentlist_video_item, parent, false);
            return new JShowVideoViewHolder(videoView);
        } else {
            View pictureView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_pd_commentlist_jshow_img_item, parent, false);
            return new JShowImageViewHolder(pictureView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        CooImages media = images.get(position);
        if (getItemViewType(position) == 12) {
            JShowVideoViewHolder videoViewHolder = (JShowVideoViewHolder) holder;
            ItemVideoPlayer itemVideoPlayer = videoViewHolder.videoPlayer;
            // Only the id, thumbnail and sku are set on the video here; no playback URL or length
            // is copied from the media item.
            CooCommentVideo cooCommentVideo = new CooCommentVideo();
            cooCommentVideo.videoId = media.mediaId;
            cooCommentVideo.videoImgUrl = media.getPicURL();
            cooCommentVideo.sku = sku;
            itemVideoPlayer.mediaId = media.mediaId;
            itemVideoPlayer.setVideo(cooCommentVideo);
            itemVideoPlayer.setVisibility(View.VISIBLE);
            // The handler captures the position at bind time and reports it without the view.
            if (null != onItemClickListener) {
                videoViewHolder.videoPlayer.setOnItemClick(new ItemVideoPlayer.OnItemClick() {
                    @Override
                    public void onclick() {
                        onItemClickListener.onItemClick(position);
                    }
                });
            }

        } else {
            JShowImageViewHolder pictureViewHolder = (JShowImageViewHolder) holder;
            JDImageUtils.displayImage(media.getPicURL(), pictureViewHolder.image);
            if (null != onItemClickListener) {
                pictureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {

        return null == images ? 0 : images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A mediaType of "1" always means image; otherwise a non-empty mediaId makes a video (12),
        // and anything else falls back to image (11). For example, mediaType "2" with an empty
        // mediaId is shown as an image.
        CooImages image = images.get(position);
        if ("1".equals(image.mediaType)) {
            return 11;
        } else if (!TextUtils.isEmpty(image.mediaId)) {
            return 12;
        }
        return 11;
    }

    /**
     * Package-private, so only code in this package can implement it; it receives just the clicked
     * position.
     */
    interface OnJShowItemClickListener {
        void onItemClick(int position);
    }

    final class JShowImageViewHolder extends RecyclerView.ViewHolder {
        com.facebook.drawee.view.SimpleDraweeView image;

        public JShowImageViewHolder(View view) {
            super(view);
            image = (com.facebook.drawee.view.SimpleDraweeView) view.findViewById(R.id.sdv_jshow_card);
            // Replaces the image's layout params with a fresh LinearLayout square, so any margins
            // or gravity from the inflated layout are dropped.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
            image.setLayoutParams(params);
        }
    }

    final class JShowVideoViewHolder extends RecyclerView.ViewHolder {
        ItemVideoPlayer videoPlayer;

        public JShowVideoViewHolder(View view) {
            super(view);
            videoPlayer = (ItemVideoPlayer) view.findViewById(R.id.comment_list_video);
            // Edits the player's existing params object in place instead of creating a new one, so
            // margins from the inflated layout are kept.
            ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
            params.height = itemSize;
            params.width = itemSize;
        }
    }
}
