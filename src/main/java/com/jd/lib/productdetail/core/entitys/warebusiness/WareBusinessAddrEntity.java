/*
 * Serializable address floor data: a default address split into province, city, county and town
 * ids and names, plus an icon, its type, a scheme link and stock text.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessAddrEntity implements Serializable {
    /** 地址图标类型：2 为需按宽度缩放的长图 */
    public int imgType;
    public DefaultAddr defaultAddr;
    public String imgForAddr;
    public String schemeUrl;
    public String stock;

    public static class DefaultAddr implements Serializable {
        public String cityId;
        public String cityName;
        public String countyId;
        public String countyName;
        public String provinceId;
        public String provinceName;
        public String townId;
        public String townName;
    }
}
