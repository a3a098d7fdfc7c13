/*
 * Pairs a text content with a ReportImages object and parcels both, content first and images
 * second. ReportData uses it as the element type of its description list.
 */
package com.jd.lib.productdetail.comment.entity;

import com.jd.lib.productdetail.core.comment.entity.ReportImages;
import android.os.Parcel;
import android.os.Parcelable;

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
        // writeParcelable records the class name of images before its data, so the read below
        // needs a class loader that can find ReportImages; a null images value reads back as null.
        dest.writeParcelable(this.images, flags);
    }

    public ReportDescriptions() {
    }

    /**
     * Reads content and then images, the order writeToParcel uses.
     */
    protected ReportDescriptions(Parcel in) {
        this.content = in.readString();
        this.images = in.readParcelable(ReportImages.class.getClassLoader());
    }

    public static final Creator<ReportDescriptions> CREATOR = new Creator<ReportDescriptions>() {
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
