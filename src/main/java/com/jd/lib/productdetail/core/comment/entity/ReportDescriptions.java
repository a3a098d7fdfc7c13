/*
 * One paragraph of a report's description: its text plus an optional ReportImages pair. It is
 * Parcelable so that ReportData can write a list of them with writeTypedList and rebuild it
 * through CREATOR.
 */
package com.jd.lib.productdetail.core.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评价报告-描述
 *
 */
public class ReportDescriptions implements Parcelable {
    public String content;
    public ReportImages images;

    public String getContent() {
        return content;
    }

    public ReportImages getImages() {
        return images;
    }

    public void setImages(ReportImages images) {
        this.images = images;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // writeParcelable records the class name before the contents and accepts null, so a
        // description without images still round-trips.
        dest.writeParcelable(this.images, flags);
    }

    public ReportDescriptions() {
    }

    protected ReportDescriptions(Parcel in) {
        this.content = in.readString();
        // The ReportImages class loader lets the Parcel resolve the class name stored by
        // writeParcelable.
        this.images = in.readParcelable(ReportImages.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReportDescriptions> CREATOR = new Parcelable.Creator<ReportDescriptions>() {
        @Override
        public ReportDescriptions createFromParcel(Parcel source) {
            return new ReportDescriptions(source);
        }

        @Override
        public ReportDescriptions[] newArray(int size) {
            return new ReportDescriptions[size];
        }
    };
}
