/*
 * Store and delivery data for one entry: store name, distance, price, time text, tags and a nested
 * delivery tip, plus a path whose meaning goes with the int pathType.
 */
package com.jd.lib.productdetail.core.entitys.arrivehome;

import java.util.List;
import java.io.Serializable;

public class PdArriveHomeEntity implements Serializable {
    public String daojiaIcon;
    public String deliverTimeDesc;
    public PdArriveDeliverTipEntity deliverTip;
    public String distance;
    public String imgUrl;
    public String mtaParam;
    public String path;
    public int pathType;
    public String price;
    public String recommendWords;
    public String storeName;
    public List<String> tags;
}
