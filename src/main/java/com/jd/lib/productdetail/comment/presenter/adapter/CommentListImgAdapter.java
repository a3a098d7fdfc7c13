/*
 * Binds one comment's media list into a RecyclerView, choosing a video player cell or a square
 * image cell for each item from its mediaType. For a video, onBindViewHolder builds a
 * CooCommentVideo from the CooImages fields plus the sku and the comment's testId. It hands that
 * to the player with the comment's guid and records a PlayerKey in the exposedItems set shared
 * with the caller. Clicks on either cell go to an OnImgItemClickListener with the bound position.
 * That listener must be set before binding, because cells bound without it get no click handler
 * until they are rebound.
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
import com.jd.lib.productdetail.comment.viewholder.VideoViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooComment;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.comment.entity.CooImages;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;
import java.util.Set;

/**
 * 评论列表图片适配器
 *
 */
public class CommentListImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final String skuId;
    final String productId;
    final private String testId;
    final private CooComment comment;
    private List<CooImages> images;
    String pageId;
    String traceId;
    String sessionId;
    /**
     * Set passed in by the caller and filled on each video bind with a PlayerKey of guid and
     * mediaId; it may be null, and then nothing is recorded.
     */
    private final Set<CommentListAdapter.PlayerKey> exposedItems;
    private String sku;

    public final void setOnItemClickListener(OnImgItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnImgItemClickListener onItemClickListener;
    private RecyclerView recyclerView;

    public CommentListImgAdapter(String skuId, String productId, String testId, CooComment comment, List<CooImages> images, Set<CommentListAdapter.PlayerKey> exposedItems, String sku) {
        this.skuId = skuId;
        this.productId = productId;
        this.testId = testId;
        this.comment = comment;
        this.images = images;
        this.exposedItems = exposedItems;
        this.sku = sku;
    }

    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public final void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 12 comes from getItemViewType for a mediaType of "2" and gets the video
        // layout; every other type gets the image layout.
        if (viewType == 12) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_pd_commentlist_video_item, parent, false);
            return new VideoViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_pd_commentlist_img_item, parent, false);
            return new ImageViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        CooImages cc = images.get(position);
        // TextUtils.equals treats a null mediaType as not equal, so such items fall through to the
        // image type 11.
        if (TextUtils.equals("2", cc.mediaType)) {
            return 12;
        }
        return 11;
    }

    /**
     * Only swaps the list reference and notifies nothing, so the caller must trigger a refresh for
     * the RecyclerView to show the new items.
     */
    public final void setImages(List<CooImages> images) {
        this.images = images;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CooImages commentImage = images.get(position);
        if (getItemViewType(position) == 12) {
            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            CooComment cc = comment;
            Set<CommentListAdapter.PlayerKey> exposedItemsSet = exposedItems;
            String mSku = sku;
            // The thumbnail and large thumbnail come from the picture URLs, and both videoRealPath
            // and videoUrl take mediaUrl. testId is null when no comment was given.
            CooCommentVideo cooCommentVideo = new CooCommentVideo();
            cooCommentVideo.videoId = commentImage.mediaId;
            cooCommentVideo.videoImgUrl = commentImage.getPicURL();
            cooCommentVideo.largeVideoImgUrl = commentImage.getLargePicURL();
            cooCommentVideo.videoTime = commentImage.mediaLength;
            cooCommentVideo.videoRealPath = commentImage.mediaUrl;
            cooCommentVideo.videoUrl = commentImage.mediaUrl;
            cooCommentVideo.sku = mSku;
            cooCommentVideo.testId = cc != null ? cc.getTestId() : null;

            videoViewHolder.videoPlayer.setVideo(cooCommentVideo);
            //统一在这里将主要参数设置了。
            videoViewHolder.videoPlayer.setGuid(cc != null ? cc.getGuid() : null);
            videoViewHolder.videoPlayer.mediaId = commentImage.mediaId;
            // The key reads the guid back from the player, so setGuid and the mediaId assignment
            // have to come before this line.
            if (exposedItemsSet != null)
                exposedItemsSet.add(new CommentListAdapter.PlayerKey(videoViewHolder.videoPlayer.getGuid(), videoViewHolder.videoPlayer.mediaId));

            videoViewHolder.videoPlayer.setVisibility(View.VISIBLE);
            videoViewHolder.videoPlayer.mediaId = commentImage.mediaId;
            // Video clicks pass the player view itself and the position captured at bind time.
            if (null != onItemClickListener) {
                videoViewHolder.videoPlayer.setOnItemClick(new ItemVideoPlayer.OnItemClick() {
                    @Override
                    public void onclick() {
                        onItemClickListener.onItemClick(videoViewHolder.videoPlayer, position);
                    }
                });
            }
        } else {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

            JDImageUtils.displayImage(commentImage.getPicURL(), imageViewHolder.image);

            if (null != onItemClickListener) {
                // Image clicks pass the tapped item view instead of a player.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
            }
        }

    }


    @Override
    public int getItemCount() {
        return null == images ? 0 : images.size();
    }

    final class ImageViewHolder extends RecyclerView.ViewHolder {
        com.facebook.drawee.view.SimpleDraweeView image;

        public ImageViewHolder(View view) {
            super(view);
            this.image = (com.facebook.drawee.view.SimpleDraweeView) view.findViewById(R.id.comment_list_img);

            // Three square images share the screen width minus dip2px(71f). For example, 1080
            // minus 213 leaves 867, and each side is 289 px, with integer division dropping any
            // remainder.
            int width = DPIUtil.getWidth() - DPIUtil.dip2px(71f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 3, width / 3);
            this.image.setLayoutParams(params);


        }
    }

    /**
     * Receives the clicked view, either the video player or the image cell, along with the adapter
     * position.
     */
    public interface OnImgItemClickListener {
        void onItemClick(View view, int position);
    }

}
