/*
 * Stand-in for the platform's BaseFloorData: what all floors of one page share.
 */
package com.weltetia.sdk.platform.floor.entity;

public class BaseFloorData {
    /** The page instance's key (the cId). */
    public String mManageKey;
    /** The page kind whose registered floors are shown ("productDetail"). */
    public String mAppId;
    /** The floor list's RecyclerView scroll state. */
    public int mScrollState;

    public BaseFloorData(String cId, String appId) {
        this.mManageKey = cId;
        this.mAppId = appId;
    }
}
