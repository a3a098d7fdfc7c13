/*
 * An icon and a guide text for one prompt.
 */
package com.jd.lib.productdetail.core.entitys.coudan;

import java.io.Serializable;

public class PDCoudanFreighEntity implements Serializable {
    public String icon;
    public String guideText;

}
