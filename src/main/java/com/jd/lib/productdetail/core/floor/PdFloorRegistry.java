/*
 * Maps floor ids to floor classes for the product-detail page. Each registration goes both to
 * FloorConfig and to the platform under the fixed app id. The class also holds groups of mutually
 * exclusive template ids for callers to consult.
 */
package com.jd.lib.productdetail.core.floor;

import com.jd.lib.productdetail.core.floor.config.FloorConfig;
import com.weltetia.sdk.platform.PlatformHelper;

/**
 * 商详楼层注册：楼层id → 楼层类。登记到平台（PlatformHelper.isFloorRegister("productDetail", id)据此判断），
 * 并在FloorConfig里记下视图类型、分割线楼层、可复用楼层。
 */
public class PdFloorRegistry {

    /** 商详在平台上的应用id */
    public static final String APP_ID = "productDetail";

    /**
     * 互斥楼层组：每组中只展示第一个存在的楼层
     * （顶部氛围条只能有一个；京喜与普通版本的同类楼层只能有一个）
     */
    protected static final String[][] exclusiveTemplateIds = {
            {"bpSecBanner", "bpFlashBanner", "bpYushouBanner", "bpYuyueBanner", "bpJoinbp"},
            {"jx_bpName", "bpName"},
            {"jx_bpJPrice", "bpJPrice"},
            {"jx_bpServe", "bpServe"},
            {"jx_bpEvaluate", "bpEvaluate"},
            {"jx_bpDetails", "bpDetails"},
    };

    /**
     * Shorthand for registering a floor that is neither a divider line nor static.
     */
    protected static void registerFloor(String id, Class<? extends PDBaseFloor> floorClass) {
        registerFloor(id, floorClass, false, false);
    }

    /**
     * @param isLine   是否是分割线楼层（不做曝光）
     * @param isStatic 是否不需要自己的数据即可展示
     */
    protected static void registerFloor(String id, Class<? extends PDBaseFloor> floorClass, boolean isLine, boolean isStatic) {
        // Both registries receive the same id and flags, so FloorConfig's isLine and isStatic
        // answers match what the platform was given.
        FloorConfig.register(id, isLine, isStatic);
        PlatformHelper.registerFloor(APP_ID, id, floorClass, isLine, isStatic);
    }
}
