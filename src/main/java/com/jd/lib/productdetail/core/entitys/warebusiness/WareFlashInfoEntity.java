/*
 * Serializable flash-sale data: banner, icons and text, the cd countdown, a plusFlash flag with
 * its own icon, and an int state that has no constants defined here.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareFlashInfoEntity implements Serializable {
    public String banner;
    /** 倒计时(毫秒) */
    public long cd;
    public String desc;
    public String flashIcon;
    public String icon;
    public boolean plusFlash;
    public String plusFlashIcon;
    public int state;
    public String title;
}
