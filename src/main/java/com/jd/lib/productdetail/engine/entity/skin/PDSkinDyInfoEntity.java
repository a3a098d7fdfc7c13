/*
 * Holds the dynamic-skin switch, countdown time, business name and skin version.
 */
package com.jd.lib.productdetail.engine.entity.skin;

/**
 * 是否开启动态化皮肤
 */
public class PDSkinDyInfoEntity {

    public boolean isShowSkin;
    public long cutDownTime;
    public String businessName;
    public long skinVersion;

}
