/*
 * Parcelable video comment entry for the comment list and the picture view. getItemType returns
 * the settable itemType, 2 by default, so the same class can render as a different view type.
 * Besides the server fields it carries two local flags, first-in-list and text collapse, and both
 * are parceled. The Parcel constructor reads twelve strings, one int and two bytes in the same
 * order writeToParcel writes them.
 */
package com.jd.lib.productdetail.core.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频评价。在评论列表中是第一行的视频（类型 2），在晒图页中是图片前的视频（类型 6）。
 */
public class CooCommentVideo extends BaseComment implements Parcelable {

    public String videoId;
    /**
     * 封面小图与大图
     */
    public String videoImgUrl;
    public String largeVideoImgUrl;
    /**
     * videoUrl and videoRealPath are separate fields; nothing in this class derives one from the
     * other.
     */
    public String videoUrl;
    /**
     * 实际播放地址
     */
    public String videoRealPath;
    /**
     * 时长，单位秒
     */
    public String videoTime;
    public String commentContentVideo;
    public String commentDateVideo;
    public String userImgURLVideo;
    public String userNameVideo;
    public String sku;
    public String testId;

    /**
     * List view type, 2 by default; the picture tab uses 6.
     */
    private int itemType = 2;
    /**
     * 是否是列表中第一个视频（播放统计用）
     */
    private boolean isFirst;
    /**
     * Defaults to true, the same default as the collapse flag in AfterComment.
     */
    private boolean commentTvIsCollapse = true;

    public CooCommentVideo() {
    }

    public String getSku() {
        return sku;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isCommentTvIsCollapse() {
        return commentTvIsCollapse;
    }

    public void setCommentTvIsCollapse(boolean commentTvIsCollapse) {
        this.commentTvIsCollapse = commentTvIsCollapse;
    }

    /**
     * Accepts any int without a range check; getItemType returns it unchanged.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    protected CooCommentVideo(Parcel in) {
        videoId = in.readString();
        videoImgUrl = in.readString();
        largeVideoImgUrl = in.readString();
        videoUrl = in.readString();
        videoRealPath = in.readString();
        videoTime = in.readString();
        commentContentVideo = in.readString();
        commentDateVideo = in.readString();
        userImgURLVideo = in.readString();
        userNameVideo = in.readString();
        sku = in.readString();
        testId = in.readString();
        // itemType comes after the twelve strings and before the two flags, matching
        // writeToParcel; moving any one read shifts every field after it.
        itemType = in.readInt();
        isFirst = in.readByte() != 0;
        commentTvIsCollapse = in.readByte() != 0;
    }

    /**
     * Written in the order CooCommentVideo(Parcel) reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoImgUrl);
        dest.writeString(largeVideoImgUrl);
        dest.writeString(videoUrl);
        dest.writeString(videoRealPath);
        dest.writeString(videoTime);
        dest.writeString(commentContentVideo);
        dest.writeString(commentDateVideo);
        dest.writeString(userImgURLVideo);
        dest.writeString(userNameVideo);
        dest.writeString(sku);
        dest.writeString(testId);
        dest.writeInt(itemType);
        dest.writeByte((byte) (isFirst ? 1 : 0));
        dest.writeByte((byte) (commentTvIsCollapse ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CooCommentVideo> CREATOR = new Parcelable.Creator<CooCommentVideo>() {
        @Override
        public CooCommentVideo createFromParcel(Parcel in) {
            return new CooCommentVideo(in);
        }

        @Override
        public CooCommentVideo[] newArray(int size) {
            return new CooCommentVideo[size];
        }
    };
}
