/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

/** What every product page model has: its sku, name and price. */
public class ProductDetailEntityBase {
    public String skuId;
    public String name;
    public ProductDetailPrice mJdPrice;

    public String getSkuId() {
        return skuId;
    }
}
