/*
 * Parcelable holder for a discovery entry's title, image url and jump url. The parcel constructor
 * reads the three strings in the same order that writeToParcel writes them; changing one order
 * without the other would swap the fields.
 */
package com.jd.lib.productdetail.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评价列表中插入的发现内容
 */
public class DiscoveryData implements Parcelable {

    public String title;
    public String imgUrl;
    public String jumpUrl;

    public DiscoveryData() {
    }

    protected DiscoveryData(Parcel in) {
        title = in.readString();
        imgUrl = in.readString();
        jumpUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imgUrl);
        dest.writeString(jumpUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances and arrays from a parcel.
     */
    public static final Creator<DiscoveryData> CREATOR = new Creator<DiscoveryData>() {
        @Override
        public DiscoveryData createFromParcel(Parcel in) {
            return new DiscoveryData(in);
        }

        @Override
        public DiscoveryData[] newArray(int size) {
            return new DiscoveryData[size];
        }
    };
}
