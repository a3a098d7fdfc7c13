/*
 * One recommended ware: its id, name, price, image and click link, with separate source values for
 * cart, exposure and general use.
 */
package com.jd.lib.productdetail.core.entitys.add2carreco;

import java.io.Serializable;

public class PDAdd2CarRecoItemEntity implements Serializable {
    public String cartSourceValue;
    public String clickUrl;
    public String exposureSourceValue;
    public String imageurl;
    public String jdPrice;
    public String source;
    public String sourceValue;
    public String wareId;
    public String wname;
}
