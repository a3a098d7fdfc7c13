/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** A sku as the cart gives it back, here a gift of a pool. */
public class CartResponseSku implements Parcelable {
    private String skuId;
    private String name;
    private String imgUrl;
    private String imageDomain;
    private int num;
    private int checkType;

    public CartResponseSku() {
    }

    public CartResponseSku(JSONObject json, String imageDomain) {
        if (json != null) {
            skuId = json.optString("skuId", json.optString("id"));
            name = json.optString("name");
            imgUrl = json.optString("imgUrl");
            num = json.optInt("num", 1);
            checkType = json.optInt("checkType");
        }
        this.imageDomain = imageDomain;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** The picture with the pool's image domain before a relative address. */
    public String getSkuPicUrl() {
        if (imgUrl == null || imageDomain == null || imgUrl.startsWith("http")) {
            return imgUrl;
        }
        return imageDomain + imgUrl;
    }

    public void setImageDomail(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /** Check type 1 marks a chosen gift. */
    public boolean isChecked() {
        return checkType == 1;
    }

    protected CartResponseSku(Parcel in) {
        skuId = in.readString();
        name = in.readString();
        imgUrl = in.readString();
        imageDomain = in.readString();
        num = in.readInt();
        checkType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuId);
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeString(imageDomain);
        dest.writeInt(num);
        dest.writeInt(checkType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CartResponseSku> CREATOR = new Creator<CartResponseSku>() {
        @Override
        public CartResponseSku createFromParcel(Parcel in) {
            return new CartResponseSku(in);
        }

        @Override
        public CartResponseSku[] newArray(int size) {
            return new CartResponseSku[size];
        }
    };
}
