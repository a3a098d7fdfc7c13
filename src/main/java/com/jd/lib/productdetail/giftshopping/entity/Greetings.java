/*
 * Holds a gift greeting message with its sender and recipient names, and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the three strings in
 * one fixed order. hasSaved reports whether every field is filled.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Greetings implements Parcelable {

    /**
     * 祝福语
     */
    public String content = "";

    /**
     * 发件人
     */
    public String sendname = "";

    /**
     * 收件人
     */
    public String receivename = "";

    public Greetings() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * swap the values.
     */
    Greetings(Parcel in) {
        this.content = in.readString();
        this.sendname = in.readString();
        this.receivename = in.readString();
    }

    public static final Creator<Greetings> CREATOR = new GreetingsCreator();
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeString(sendname);
        parcel.writeString(receivename);
    }

    public boolean hasSaved() {
        return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(sendname) && !TextUtils.isEmpty(receivename);
    }
}
