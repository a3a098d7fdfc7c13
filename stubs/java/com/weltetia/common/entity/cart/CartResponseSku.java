/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart;

import org.json.JSONObject;

/** A sku as the cart gives it back, here a gift of a pool. */
public class CartResponseSku {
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
}
