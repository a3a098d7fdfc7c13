/*
 * Stand-in for the platform's PlatformHelper: the floor registry. A page kind (appId) registers a
 * floor class for each floor kind (mId); the floor list creates the registered class.
 */
package com.weltetia.sdk.platform;

import com.weltetia.sdk.platform.floor.BaseFloor;

import java.util.HashMap;
import java.util.Map;

public class PlatformHelper {

    /** A registered floor kind. */
    public static final class FloorInfo {
        public final String mId;
        public final Class<? extends BaseFloor> floorClass;
        /** A divider line: shown where another floor's divideLine names it. */
        public final boolean isLine;
        /** Shows without data of its own. */
        public final boolean isStatic;

        FloorInfo(String mId, Class<? extends BaseFloor> floorClass, boolean isLine, boolean isStatic) {
            this.mId = mId;
            this.floorClass = floorClass;
            this.isLine = isLine;
            this.isStatic = isStatic;
        }
    }

    private static final Map<String, Map<String, FloorInfo>> REGISTRY = new HashMap<String, Map<String, FloorInfo>>();

    public static void registerFloor(String appId, String mId, Class<? extends BaseFloor> floorClass) {
        registerFloor(appId, mId, floorClass, false, false);
    }

    public static synchronized void registerFloor(String appId, String mId, Class<? extends BaseFloor> floorClass,
                                                  boolean isLine, boolean isStatic) {
        if (appId == null || mId == null || floorClass == null) {
            return;
        }
        Map<String, FloorInfo> floors = REGISTRY.get(appId);
        if (floors == null) {
            floors = new HashMap<String, FloorInfo>();
            REGISTRY.put(appId, floors);
        }
        floors.put(mId, new FloorInfo(mId, floorClass, isLine, isStatic));
    }

    public static synchronized void unregisterFloor(String appId, String mId) {
        Map<String, FloorInfo> floors = REGISTRY.get(appId);
        if (floors != null) {
            floors.remove(mId);
        }
    }

    public static synchronized boolean isFloorRegister(String appId, String mId) {
        return getFloorInfo(appId, mId) != null;
    }

    public static synchronized FloorInfo getFloorInfo(String appId, String mId) {
        Map<String, FloorInfo> floors = REGISTRY.get(appId);
        return floors == null || mId == null ? null : floors.get(mId);
    }

    public static Class<? extends BaseFloor> getFloorClass(String appId, String mId) {
        FloorInfo info = getFloorInfo(appId, mId);
        return info == null ? null : info.floorClass;
    }
}
