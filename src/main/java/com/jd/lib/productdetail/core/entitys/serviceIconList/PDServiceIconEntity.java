/*
 * One service icon with its type, text, tip, jump target, numeric service type and show flag.
 */
package com.jd.lib.productdetail.core.entitys.serviceIconList;

import java.io.Serializable;

public class PDServiceIconEntity implements Serializable {
    public String iconType;
    public String jumpUrl;
    public int serviceType;
    public boolean show;
    public String text;
    public String tip;
}
