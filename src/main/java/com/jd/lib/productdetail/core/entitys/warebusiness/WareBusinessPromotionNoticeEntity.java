/*
 * Serializable promotion notice: stage, begin and remaining time as longs, image, color, price
 * title, value and price, an A/B flag, toast texts and a tip.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessPromotionNoticeEntity implements Serializable {
    /** 1 预告中，2 进行中 */
    public int stage;
    public long beginTime;
    public String imgUrl;
    public String color;
    public String priceTitle;
    public String priceValue;
    public String price;
    public boolean isABTest;
    public String toastSuccess;
    public String toastSetover;
    public long remainTime;
    public String tip;
}
