/*
 * Rebuilds Greetings objects for the CREATOR field by delegating to the package-private Parcel
 * constructor.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GreetingsCreator implements Parcelable.Creator<Greetings> {
    @Override
    public final Greetings createFromParcel(Parcel source) {
        return new Greetings(source);
    }

    @Override
    public final Greetings[] newArray(int size) {
        return new Greetings[size];
    }
}
