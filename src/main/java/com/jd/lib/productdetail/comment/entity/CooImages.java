/*
 * Holds one review image or video entry as strings and carries it between Android components as a
 * Parcelable. The picture fields go through accessors, while the media fields are public and set
 * directly. writeToParcel and the Parcel constructor handle all eight fields in the same order.
 */
package com.jd.lib.productdetail.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CooImages implements Parcelable {
    private String picURL;
    private String largePicURL;
    /**
     * Width and height are kept as strings, so any caller that needs numbers must parse them.
     */
    private String picWidth;
    private String picHeight;
    /**
     * 媒体类型："2" 为视频；视频的 id、时长（秒）和播放地址
     */
    public String mediaType;
    public String mediaId;
    public String mediaLength;
    public String mediaUrl;

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public String getLargePicURL() {
        return largePicURL;
    }

    public void setLargePicURL(String largePicURL) {
        this.largePicURL = largePicURL;
    }

    public String getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(String picWidth) {
        this.picWidth = picWidth;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(String picHeight) {
        this.picHeight = picHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four picture fields, then the four media fields; the Parcel constructor below
     * must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picURL);
        dest.writeString(this.largePicURL);
        dest.writeString(this.picWidth);
        dest.writeString(this.picHeight);
        dest.writeString(this.mediaType);
        dest.writeString(this.mediaId);
        dest.writeString(this.mediaLength);
        dest.writeString(this.mediaUrl);
    }

    public CooImages() {
    }

    protected CooImages(Parcel in) {
        this.picURL = in.readString();
        this.largePicURL = in.readString();
        this.picWidth = in.readString();
        this.picHeight = in.readString();
        this.mediaType = in.readString();
        this.mediaId = in.readString();
        this.mediaLength = in.readString();
        this.mediaUrl = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, including inside parceled lists.
     */
    public static final Creator<CooImages> CREATOR = new Creator<CooImages>() {
        @Override
        public CooImages createFromParcel(Parcel source) {
            return new CooImages(source);
        }

        @Override
        public CooImages[] newArray(int size) {
            return new CooImages[size];
        }
    };
}
