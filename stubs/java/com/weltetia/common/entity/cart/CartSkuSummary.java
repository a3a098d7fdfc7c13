/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A sku put in the cart: id, count and what goes with it. */
public class CartSkuSummary {
    private String skuId;
    private int num;
    private String deliveryId;
    private String locId;
    private ArrayList<String> fsSkuIds;
    private final ExtFlag extFlag = new ExtFlag();

    public CartSkuSummary() {
    }

    public CartSkuSummary(String skuId, int num) {
        this.skuId = skuId;
        this.num = num;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public ArrayList<String> getFsSkuIds() {
        return fsSkuIds;
    }

    public void setFsSkuIds(ArrayList<String> fsSkuIds) {
        this.fsSkuIds = fsSkuIds;
    }

    public ExtFlag getExtFlag() {
        return extFlag;
    }

    /** Extra flags of the sku: the delivery area and free key-values. */
    public static class ExtFlag {
        public String dist;
        public Map<String, String> extMap = new HashMap<>();
    }
}
