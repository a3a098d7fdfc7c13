/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

import android.text.TextUtils;

/** The address the user picked for prices and stock: four levels, each an id and a name. */
public class AddressGlobal {
    private long id;
    private int idProvince;
    private int idCity;
    private int idArea;
    private int idTown;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String townName;
    private String where;
    private boolean isUserAddress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIdProvince() {
        return idProvince;
    }

    public void setIdProvince(int idProvince) {
        this.idProvince = idProvince;
    }

    public int getIdCity() {
        return idCity;
    }

    public void setIdCity(int idCity) {
        this.idCity = idCity;
    }

    public int getIdArea() {
        return idArea;
    }

    public void setIdArea(int idArea) {
        this.idArea = idArea;
    }

    public int getIdTown() {
        return idTown;
    }

    public void setIdTown(int idTown) {
        this.idTown = idTown;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    /** The full address text: the detailed one when set, else the names of the levels. */
    public String getWhere() {
        if (!TextUtils.isEmpty(where)) {
            return where;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{provinceName, cityName, areaName, townName}) {
            if (!TextUtils.isEmpty(s)) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public boolean getIsUserAddress() {
        return isUserAddress;
    }

    public void setIsUserAddress(boolean isUserAddress) {
        this.isUserAddress = isUserAddress;
    }

    /** The ids of the levels as the servers take them: "province_city_area_town". */
    @Override
    public String toString() {
        return idProvince + "_" + idCity + "_" + idArea + "_" + idTown;
    }
}
