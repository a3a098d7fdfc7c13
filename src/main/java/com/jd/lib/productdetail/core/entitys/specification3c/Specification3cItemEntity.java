/*
 * One parameter row with a name, its value and an icon string.
 */
package com.jd.lib.productdetail.core.entitys.specification3c;

import java.io.Serializable;

public class Specification3cItemEntity implements Serializable {
    public String icon;
    public String paramName;
    public String paramValue;
}
