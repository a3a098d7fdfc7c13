/*
 * Serializable miaosha data: the miaosha and plusMiaoSha flags, their icons, a trailer string and
 * miaoshaRemainTime as a long.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareMiaoShaInfo implements Serializable {
    public String icon;
    public boolean miaosha;
    public String miaoshaIcon;
    public long miaoshaRemainTime;
    public String msTrailer;
    public boolean plusMiaoSha;
    public String plusMiaoshaIcon;
}
