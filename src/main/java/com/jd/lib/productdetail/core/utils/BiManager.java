/*
 * Holds shared event-data key constants and two helpers. fireEvent forwards to
 * ProductDetailUtils.onClick. getSearchKey builds the search parameter string that callers pass as
 * searchKey.
 */
package com.jd.lib.productdetail.core.utils;

import android.os.Bundle;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

/**
 * 行为数据上报 (本构建不上报).
 */
public final class BiManager {
    public static final String PDKEY = "pdKey";
    public static final String JINGGOALS = "jingGoals";
    public static final String BGSTYLE = "bgStyle";
    public static final String IS_DUV = "isDuv";
    public static final String CODE_PRODUCTDETAIL_TAG_LINK = "productdetail_tag_link";

    private BiManager() {
    }

    /** 上报一次行为: 事件码、页面、商品、店铺、楼层类型、搜索词与附加数据 */
    public static void fireEvent(String code, String page, String skuId, String shopId, String floorType,
                                 String searchKey, Bundle extras) {
        // The arguments are reordered for onClick (code, searchKey, page, skuId, floorType,
        // shopId), and extras is not forwarded.
        ProductDetailUtils.onClick(code, searchKey, page, skuId, floorType, shopId);
    }

    /** 商品的搜索参数 (来自搜索页时带入), position 为列表位置, -1 为不在列表中 */
    public static String getSearchKey(ProductDetailEntity product, int position) {
        if (product == null) {
            return "";
        }
        String param = product.getSearchParam();
        if (param == null) {
            param = "";
        }
        // A product with search param "kw" gives "kw_3" at position 3 and "kw" at -1; a null param
        // counts as "" and gives "_3".
        return position >= 0 ? param + "_" + position : param;
    }
}
