/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareImageInfo implements Parcelable {
    /** Path of a composed share picture on this device. */
    public String directPath;

    public ShareImageInfo() {
    }

    protected ShareImageInfo(Parcel in) {
        directPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(directPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareImageInfo> CREATOR = new Creator<ShareImageInfo>() {
        @Override
        public ShareImageInfo createFromParcel(Parcel in) {
            return new ShareImageInfo(in);
        }

        @Override
        public ShareImageInfo[] newArray(int size) {
            return new ShareImageInfo[size];
        }
    };
}
