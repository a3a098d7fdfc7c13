/*
 * Parcelable follow-up review: text, creation time, display time text, a media list, and a local
 * collapse flag for the text view. isEmpty and hasVideo inspect the text and the media. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so a new field must
 * go in at the same position in both.
 */
package com.jd.lib.productdetail.core.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jd.lib.productdetail.comment.entity.CooImages;

import java.util.ArrayList;
import java.util.List;

/**
 * 追评
 */
public class AfterComment implements Parcelable {

    private String content;
    private String createTime;
    /**
     * 追评时间文案，如"收货后3天追评"
     */
    private String timeText;
    /**
     * Starts as an empty list, but setImages or parcel reading can set it to null, which is why
     * isEmpty and hasVideo check for null.
     */
    private List<CooImages> images = new ArrayList<>();
    /**
     * 追评内容是否收起，默认收起；不随数据下发
     */
    private boolean afterCommentTvIsCollapse = true;

    public AfterComment() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public List<CooImages> getImages() {
        return images;
    }

    public void setImages(List<CooImages> images) {
        this.images = images;
    }

    public boolean isAfterCommentTvIsCollapse() {
        return afterCommentTvIsCollapse;
    }

    public void setAfterCommentTvIsCollapse(boolean afterCommentTvIsCollapse) {
        this.afterCommentTvIsCollapse = afterCommentTvIsCollapse;
    }

    /**
     * No follow-up: neither text nor pictures.
     */
    public boolean isEmpty() {
        // Example: content "" with an empty list gives true; content null with one image gives
        // false.
        return TextUtils.isEmpty(content) && (images == null || images.isEmpty());
    }

    /**
     * True when any follow-up media item has mediaType "2".
     */
    public boolean hasVideo() {
        if (images != null) {
            for (CooImages image : images) {
                // Putting the literal first means a null mediaType gives false instead of
                // throwing.
                if (image != null && "2".equals(image.mediaType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads back in write order: three strings, the typed list, then the flag byte.
     */
    protected AfterComment(Parcel in) {
        content = in.readString();
        createTime = in.readString();
        timeText = in.readString();
        images = in.createTypedArrayList(CooImages.CREATOR);
        // The boolean travels as a byte: 1 for true, 0 for false, and any nonzero value reads back
        // as true.
        afterCommentTvIsCollapse = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(timeText);
        dest.writeTypedList(images);
        dest.writeByte((byte) (afterCommentTvIsCollapse ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcel looks up this CREATOR field to rebuild instances, including inside typed
     * lists.
     */
    public static final Parcelable.Creator<AfterComment> CREATOR = new Parcelable.Creator<AfterComment>() {
        @Override
        public AfterComment createFromParcel(Parcel in) {
            return new AfterComment(in);
        }

        @Override
        public AfterComment[] newArray(int size) {
            return new AfterComment[size];
        }
    };
}
