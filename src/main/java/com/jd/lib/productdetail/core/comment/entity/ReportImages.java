/*
 * Thumbnail and large picture URLs for one report image, carried inside ReportDescriptions through
 * a Parcel. writeToParcel and the Parcel constructor both handle picURL first, then largePicURL.
 */
package com.jd.lib.productdetail.core.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评价报告-图片
 *
 */
public class ReportImages implements Parcelable {
    public String picURL;
    public String largePicURL;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picURL);
        dest.writeString(this.largePicURL);
    }

    public ReportImages() {
    }

    /**
     * Must read in the same order as writeToParcel, since both values are strings; swapping the
     * reads would silently exchange the two URLs.
     */
    protected ReportImages(Parcel in) {
        this.picURL = in.readString();
        this.largePicURL = in.readString();
    }

    /**
     * Used when ReportDescriptions unparcels its images with readParcelable, which looks up this
     * field by the name CREATOR.
     */
    public static final Parcelable.Creator<ReportImages> CREATOR = new Parcelable.Creator<ReportImages>() {
        @Override
        public ReportImages createFromParcel(Parcel source) {
            return new ReportImages(source);
        }

        @Override
        public ReportImages[] newArray(int size) {
            return new ReportImages[size];
        }
    };
}
