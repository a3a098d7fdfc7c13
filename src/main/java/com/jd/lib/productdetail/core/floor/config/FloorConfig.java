/*
 * Process-wide lookup tables for floor ids, filled by register and bindViewType and read by the
 * query methods. Every method synchronizes on the class, so writes and reads from different
 * threads are serialized.
 */
package com.jd.lib.productdetail.core.floor.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 楼层配置：记录已注册的楼层id、分割线楼层、无数据楼层，以及列表视图类型对应的楼层id
 */
public final class FloorConfig {

    private static final Set<String> REGISTERED = new HashSet<>();
    /** 列表视图类型 → 楼层id（由楼层适配器在分配视图类型时登记） */
    private static final Map<Integer, String> VIEW_TYPES = new HashMap<>();
    private static final Set<String> LINES = new HashSet<>();
    private static final Set<String> STATICS = new HashSet<>();

    private FloorConfig() {
    }

    /**
     * 登记楼层id
     */
    public static synchronized void register(String id, boolean isLine, boolean isStatic) {
        // Flags only accumulate: registering an id again with false flags does not remove it from
        // LINES or STATICS.
        REGISTERED.add(id);
        if (isLine) {
            LINES.add(id);
        }
        if (isStatic) {
            STATICS.add(id);
        }
    }

    public static synchronized boolean isRegistered(String id) {
        return id != null && REGISTERED.contains(id);
    }

    /**
     * 登记列表视图类型对应的楼层id
     */
    public static synchronized void bindViewType(int viewType, String id) {
        // A repeated view type replaces the earlier id.
        VIEW_TYPES.put(viewType, id);
    }

    /**
     * 列表视图类型对应的楼层id，未登记返回null
     */
    public static synchronized String getIdByType(int type) {
        return VIEW_TYPES.get(type);
    }

    /**
     * 是否是分割线楼层（不做曝光）
     */
    public static synchronized boolean isLine(String id) {
        // Null and empty ids return false without being looked up.
        return !TextUtils.isEmpty(id) && LINES.contains(id);
    }

    /**
     * 是否不需要自己的数据即可展示
     */
    public static synchronized boolean isStatic(String id) {
        return !TextUtils.isEmpty(id) && STATICS.contains(id);
    }
}
