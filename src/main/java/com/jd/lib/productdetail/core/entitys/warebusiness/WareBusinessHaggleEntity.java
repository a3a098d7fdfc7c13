/*
 * Serializable haggle entry: code and url, bgColor and cwColor, a jump picture, and the leftcw and
 * rightcw strings.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessHaggleEntity implements Serializable {
    public String haggleCode;
    public String haggleUrl;
    public String bgColor;
    public String cwColor;
    public String jumpPic;
    public String leftcw;
    public String rightcw;
}
