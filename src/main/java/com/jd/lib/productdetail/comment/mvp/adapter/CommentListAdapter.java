/*
 * Feeds a list with video comments first and ordinary comments after, in one position space:
 * positions below the video count index videoComments, and later ones index comments after
 * subtracting that count. videoOnly drops the ordinary part. clickedPosition, -1 for none, picks
 * the comment that the update methods change before calling notifyDataSetChanged. Rows whose
 * comment sets isShowEmptyView use a second view type with a fixed no-data message.
 */
package com.jd.lib.productdetail.comment.mvp.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.CommentListContentFragment;
import com.jd.lib.productdetail.comment.ExpandTextView;
import com.jd.lib.productdetail.comment.GradientRatingBar;
import com.jd.lib.productdetail.comment.entity.CooComment;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.core.comment.util.CommentFormatUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;

/**
 * 评论列表（列表版）：视频评论在前，普通评论在后；评论为空时的占位项显示“没有相应的评价”
 */
public class CommentListAdapter extends BaseAdapter {

    /**
     * 条目回调
     */
    public interface Callback {
        void onImagesClicked(ArrayList<String> imgUrls, String commentType);

        void onItemClicked(int position);
    }

    final BaseActivity activity;
    final CommentListContentFragment fragment;
    Callback callback;
    /**
     * Neither list is ever null: it starts empty, and each setter swaps null for an empty list, so
     * size calls need no check.
     */
    private ArrayList<CooComment> comments = new ArrayList<>();
    private ArrayList<CooCommentVideo> videoComments = new ArrayList<>();
    private boolean videoOnly;
    long productId;
    String sku;
    int scoreType;
    boolean isFromPd;
    String category;
    String skuStatus;
    String youTuStatus;
    boolean showYoutuButton;
    /**
     * At -1, commentAt returns null, so both update methods do nothing until a row is chosen.
     */
    int clickedPosition = -1;

    public CommentListAdapter(BaseActivity activity, CommentListContentFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public final void setAdapterCallback(Callback callback) {
        this.callback = callback;
    }

    public final void setProductInfo(long productId, String sku, int scoreType, boolean isFromPd, String category,
                                     String skuStatus, String youTuStatus, boolean showYoutuButton) {
        this.productId = productId;
        this.sku = sku;
        this.scoreType = scoreType;
        this.isFromPd = isFromPd;
        this.category = category;
        this.skuStatus = skuStatus;
        this.youTuStatus = youTuStatus;
        this.showYoutuButton = showYoutuButton;
    }

    public final void setComments(ArrayList<CooComment> comments) {
        // The given list is kept, not copied, and the setter does not notify; callers must call
        // notifyDataSetChanged themselves.
        this.comments = comments == null ? new ArrayList<CooComment>() : comments;
    }

    /**
     * @param videoOnly 只看视频时不显示普通评论
     */
    public final void setVideoComments(ArrayList<CooCommentVideo> videos, boolean videoOnly) {
        // Like setComments, this keeps the caller's list and does not notify.
        this.videoComments = videos == null ? new ArrayList<CooCommentVideo>() : videos;
        this.videoOnly = videoOnly;
    }

    public final int getClickedPosition() {
        return clickedPosition;
    }

    /**
     * 回复后累加点击条目的回复数
     */
    public final void updateReplyTimes(int replyTimes) {
        // Adds to the current count, so 3 replies plus 1 new gives 4; with no valid clicked row
        // nothing changes.
        CooComment comment = commentAt(clickedPosition);
        if (comment != null) {
            comment.setReplyCnt(comment.getReplyCnt() + replyTimes);
            notifyDataSetChanged();
        }
    }

    /**
     * 从详情返回后更新点击条目的回复数、点赞状态与浏览数
     */
    public final void updateCommentState(int replyTimes, boolean canPraise, int praiseCnt, String viewCount) {
        CooComment comment = commentAt(clickedPosition);
        if (comment != null) {
            // Unlike updateReplyTimes, this replaces the count with the given value instead of
            // adding to it.
            comment.setReplyCnt(replyTimes);
            comment.setCanPraise(canPraise);
            comment.setPraiseCnt(praiseCnt);
            // An empty or null viewCount keeps the old value.
            if (!TextUtils.isEmpty(viewCount)) {
                comment.setViewCount(viewCount);
            }
            notifyDataSetChanged();
        }
    }

    private int videoCount() {
        return videoComments.size();
    }

    final CooComment commentAt(int position) {
        // With 2 videos and 5 comments, position 4 maps to comments index 2. Positions 0 and 1
        // give negative indexes and return null, as do position 7 and every position when
        // videoOnly is set.
        int index = position - videoCount();
        return videoOnly || index < 0 || index >= comments.size() ? null : comments.get(index);
    }

    @Override
    public int getCount() {
        // With videoOnly set only the video rows count, so 2 videos and 5 comments give 2 instead
        // of 7.
        return videoCount() + (videoOnly ? 0 : comments.size());
    }

    @Override
    public Object getItem(int position) {
        // Video rows return a CooCommentVideo and the rest a CooComment or null, so callers must
        // check the type.
        return position < videoCount() ? videoComments.get(position) : commentAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a normal row and type 1 the empty placeholder; getItemViewType must stay
        // within these two values.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CooComment comment = commentAt(position);
        // Video rows have no CooComment, so they always give type 0.
        return comment != null && comment.isShowEmptyView() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            // Reusing convertView works here because ListView passes back only views of the same
            // type as the requested position.
            View empty = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.lib_pd_comment_nodata_page, parent, false);
            // The tip id comes from the common library's R, not from this module's R.
            TextView tip = (TextView) empty.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
            if (tip != null) {
                tip.setText("没有相应的评价");
            }
            return empty;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.lib_pd_comment_activity_list_item, parent, false);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        ExpandTextView content = (ExpandTextView) view.findViewById(R.id.tv_content);
        TextView date = (TextView) view.findViewById(R.id.tv_pub_time);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        GradientRatingBar ratingBar = (GradientRatingBar) view.findViewById(R.id.rb_score);
        TextView usefulCount = (TextView) view.findViewById(R.id.tv_comment_useful_count);
        TextView replyCount = (TextView) view.findViewById(R.id.tv_comment_reply_count);
        // Video rows hide the rating and clear both counters, because a recycled view may still
        // show another comment's values.
        if (position < videoCount()) {
            CooCommentVideo video = videoComments.get(position);
            name.setText(video.userNameVideo);
            content.setContent(CommentFormatUtil.formatContent(video.commentContentVideo));
            date.setText(CommentFormatUtil.formatDate(video.commentDateVideo));
            JDImageUtils.displayImage(video.userImgURLVideo, avatar);
            ratingBar.setVisibility(View.GONE);
            usefulCount.setText("");
            replyCount.setText("");
        } else {
            CooComment comment = commentAt(position);
            name.setText(comment.getUserNickName());
            content.setContent(CommentFormatUtil.formatContent(comment.getCommentData()));
            date.setText(CommentFormatUtil.formatDate(comment.getCommentDate()));
            JDImageUtils.displayImage(comment.getUserImgURL(), avatar);
            // A score of 0 or less hides the stars.
            ratingBar.setVisibility(comment.getCommentScore() > 0 ? View.VISIBLE : View.GONE);
            ratingBar.setRating(comment.getCommentScore());
            usefulCount.setText(CommentFormatUtil.formatCount(comment.getPraiseCnt()));
            replyCount.setText(CommentFormatUtil.formatCount(comment.getReplyCnt()));
        }
        // A new listener with this position is set on every bind, so a recycled view never keeps
        // an old position.
        view.setOnClickListener(new ItemClickListener(this, position));
        return view;
    }
}
