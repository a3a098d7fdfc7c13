/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A pool of gifts that come with a product. */
public class GiftPool implements Parcelable {
    public GiftPool() {
    }

    private String id;
    private String name;
    private ArrayList<CartResponseSku> gifts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CartResponseSku> getGifts() {
        return gifts;
    }

    public void setGifts(ArrayList<CartResponseSku> gifts) {
        this.gifts = gifts;
    }

    /** The pools of a "giftPools" array; each gift takes the image domain given. */
    public static ArrayList<GiftPool> toList(JSONArray array, String imageDomain) {
        ArrayList<GiftPool> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            GiftPool pool = new GiftPool();
            pool.id = json.optString("id");
            pool.name = json.optString("name");
            JSONArray giftArray = json.optJSONArray("gifts");
            pool.gifts = new ArrayList<>();
            if (giftArray != null) {
                for (int j = 0; j < giftArray.length(); j++) {
                    JSONObject gift = giftArray.optJSONObject(j);
                    if (gift != null) {
                        pool.gifts.add(new CartResponseSku(gift, imageDomain));
                    }
                }
            }
            list.add(pool);
        }
        return list;
    }

    protected GiftPool(Parcel in) {
        id = in.readString();
        name = in.readString();
        gifts = in.createTypedArrayList(CartResponseSku.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(gifts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftPool> CREATOR = new Creator<GiftPool>() {
        @Override
        public GiftPool createFromParcel(Parcel in) {
            return new GiftPool(in);
        }

        @Override
        public GiftPool[] newArray(int size) {
            return new GiftPool[size];
        }
    };
}
