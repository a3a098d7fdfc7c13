/*
 * Holds a tip, a stage code, remaining, begin and end times as longs, the isABTest flag, two toast
 * texts, and color, image URL and price strings.
 */
package com.jd.lib.productdetail.engine.entity.promotion;

public class PdPromotionNoticeEntity {
    public String tip;
    public int stage;
    public long remainTime;
    public long beginTime;
    public long endTime;
    public boolean isABTest;
    public String toastSetover;
    public String toastSuccess;
    public String color;
    public String imgUrl;
    public String price;
}
