/*
 * Plain data holder of integer product attributes; each field is a bare int with no logic
 * attached.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

public class WareExtendInfo {
    public int YuShou;
    public int YuShouNoWay;
    public int IsJX;
    public int isCanUseDQ;
    public int nationallySetWare;
    public int is7ToReturn;
    public int isOverseaPurchase;
    public int storeProperty;
    public int isCanUseJQ;
    public int isJIT;
}
