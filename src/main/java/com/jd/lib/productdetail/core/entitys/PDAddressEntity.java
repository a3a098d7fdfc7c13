/*
 * Holds no logic: every field is a public String set directly by whatever fills it, and none is
 * checked or derived here.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

/**
 * 商品接口按请求地址(或默认地址)回带的收货地址：四级地址的 id 和名称，以及拼好的地址文案。
 */
public class PDAddressEntity implements Serializable {
    public String provinceId;
    public String cityId;
    public String countyId;
    public String townId;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String townName;
    public String where;
}
