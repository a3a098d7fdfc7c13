/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

/** A gift as the gift-pool page gives it back. */
public class NewGiftItem implements Parcelable {
    public NewGiftItem() {
    }

    public String id;
    public String name;
    public String imgUrl;
    public int num;
    public boolean IsSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNum() {
        return num;
    }

    public boolean isSelect() {
        return IsSelect;
    }

    protected NewGiftItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        imgUrl = in.readString();
        num = in.readInt();
        IsSelect = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeInt(num);
        dest.writeInt(IsSelect ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewGiftItem> CREATOR = new Creator<NewGiftItem>() {
        @Override
        public NewGiftItem createFromParcel(Parcel in) {
            return new NewGiftItem(in);
        }

        @Override
        public NewGiftItem[] newArray(int size) {
            return new NewGiftItem[size];
        }
    };
}
