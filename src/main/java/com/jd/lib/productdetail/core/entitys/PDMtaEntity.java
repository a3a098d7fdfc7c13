package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDMtaEntity implements Serializable {
    public String shopId;
    public String skuId;
    public String skuTag;

    /** 埋点参数：skuId_skuTag_shopId，前面接上搜索参数 */
    public String getSearchParam(String searchParam) {
        return (searchParam == null ? "" : searchParam) + "_" + skuId + "_" + skuTag + "_" + shopId;
    }
}
