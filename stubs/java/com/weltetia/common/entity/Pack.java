/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

import java.util.ArrayList;
import java.util.List;

/** A suit (pack) of products sold together. */
public class Pack {
    private long id;
    private String mainId;
    private String mainSkuName;
    private String name;
    private int num;
    private String mainSkuPicUrl;
    private String originalPrice;
    private String finalPrice;
    private String discount;
    private List<Product> productList = new ArrayList<>();
    private SourceEntity sourceEntity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getMainSkuName() {
        return mainSkuName;
    }

    public void setMainSkuName(String mainSkuName) {
        this.mainSkuName = mainSkuName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMainSkuPicUrl() {
        return mainSkuPicUrl;
    }

    public void setMainSkuPicUrl(String mainSkuPicUrl) {
        this.mainSkuPicUrl = mainSkuPicUrl;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getPackPrice() {
        return finalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList == null ? new ArrayList<Product>() : productList;
    }

    /** Adds a product; the main product goes first. */
    public void addProduct(Product product, boolean isMain) {
        if (product == null) {
            return;
        }
        if (isMain) {
            productList.add(0, product);
        } else {
            productList.add(product);
        }
    }

    /** The ids of the pack's products, joined by "_". */
    public String getPackSkuIds() {
        StringBuilder sb = new StringBuilder();
        for (Product p : productList) {
            if (sb.length() > 0) {
                sb.append('_');
            }
            sb.append(p.getId());
        }
        return sb.toString();
    }

    public SourceEntity getSourceEntity() {
        return sourceEntity;
    }

    public void setSourceEntity(SourceEntity sourceEntity) {
        this.sourceEntity = sourceEntity;
    }
}
