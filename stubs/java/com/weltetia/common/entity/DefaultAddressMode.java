/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

import com.weltetia.common.utils.JSONObjectProxy;

/** The default address a product page carries. */
public class DefaultAddressMode {
    private int provinceId;
    private int cityId;
    private int countyId;
    private int townId;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String townName;

    public DefaultAddressMode(JSONObjectProxy json, int dataType) {
        if (json != null) {
            provinceId = json.optInt("provinceId");
            cityId = json.optInt("cityId");
            countyId = json.optInt("countyId");
            townId = json.optInt("townId");
            provinceName = json.optString("provinceName");
            cityName = json.optString("cityName");
            countyName = json.optString("countyName");
            townName = json.optString("townName");
        }
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public int getTownId() {
        return townId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getTownName() {
        return townName;
    }
}
