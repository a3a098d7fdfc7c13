package com.jd.lib.productdetail.core.floor.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 楼层配置：注册时给每个楼层id分配一个视图类型，并记录分割线楼层和可复用楼层
 */
public final class FloorConfig {

    private static final Map<String, Integer> TYPES = new HashMap<>();
    private static final Map<Integer, String> IDS = new HashMap<>();
    private static final Set<String> LINES = new HashSet<>();
    private static final Set<String> REUSABLE = new HashSet<>();

    private FloorConfig() {
    }

    /**
     * 登记楼层id，返回它的视图类型；重复登记返回原来的类型
     */
    public static synchronized int register(String id, boolean isLine, boolean reusable) {
        Integer type = TYPES.get(id);
        if (type == null) {
            type = TYPES.size() + 1;
            TYPES.put(id, type);
            IDS.put(type, id);
        }
        if (isLine) {
            LINES.add(id);
        }
        if (reusable) {
            REUSABLE.add(id);
        }
        return type;
    }

    public static synchronized boolean isRegistered(String id) {
        return id != null && TYPES.containsKey(id);
    }

    /**
     * 楼层id对应的视图类型，未登记返回-1
     */
    public static synchronized int getTypeById(String id) {
        Integer type = id == null ? null : TYPES.get(id);
        return type == null ? -1 : type;
    }

    /**
     * 视图类型对应的楼层id，未登记返回null
     */
    public static synchronized String getIdByType(int type) {
        return IDS.get(type);
    }

    /**
     * 是否是分割线楼层（不做曝光）
     */
    public static synchronized boolean isLine(String id) {
        return !TextUtils.isEmpty(id) && LINES.contains(id);
    }

    /**
     * 是否可复用
     */
    public static synchronized boolean isReusable(String id) {
        return !TextUtils.isEmpty(id) && REUSABLE.contains(id);
    }
}
