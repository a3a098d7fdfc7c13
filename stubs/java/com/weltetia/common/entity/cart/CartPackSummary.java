/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

/** A pack put in the cart with its skus. */
public class CartPackSummary {
    private String packId;
    private int num;
    private final ArrayList<CartSkuSummary> skus = new ArrayList<>();

    public CartPackSummary(String packId, int num) {
        this.packId = packId;
        this.num = num;
    }

    public String getPackId() {
        return packId;
    }

    public int getNum() {
        return num;
    }

    public void addSku(CartSkuSummary sku) {
        skus.add(sku);
    }

    public ArrayList<CartSkuSummary> getSkus() {
        return skus;
    }
}
