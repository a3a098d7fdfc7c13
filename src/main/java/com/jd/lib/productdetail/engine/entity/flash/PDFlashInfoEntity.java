/*
 * Plain holder of an int state code, a long cd value and display texts for a description, banners
 * and an icon.
 */
package com.jd.lib.productdetail.engine.entity.flash;

public class PDFlashInfoEntity {
    public int state;
    public long cd;
    public String desc;
    public String banner;
    public String cdBanner;
    public String icon;
}
