/* Stand-in for the platform's address store: the address the user picked, kept in the shared preferences. */
package com.weltetia.common.utils;

import android.content.SharedPreferences;

import com.weltetia.common.entity.AddressGlobal;

public class AddressUtil {
    private static final String KEY = "address_global";
    private static AddressGlobal addressGlobal;
    private static boolean loaded;

    /** The address in use; null until one is set. */
    public static synchronized AddressGlobal getAddressGlobal() {
        if (!loaded) {
            loaded = true;
            SharedPreferences sp = CommonUtil.getJdSharedPreferences();
            String saved = sp == null ? null : sp.getString(KEY, null);
            if (saved != null) {
                addressGlobal = fromString(saved);
            }
        }
        return addressGlobal;
    }

    public static synchronized void updateAddressGlobal(AddressGlobal global) {
        addressGlobal = global;
        loaded = true;
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        if (sp != null) {
            if (global == null) {
                sp.edit().remove(KEY).apply();
            } else {
                sp.edit().putString(KEY, global.toString() + "|" + part(global.getProvinceName()) + "|" + part(global.getCityName()) + "|"
                        + part(global.getAreaName()) + "|" + part(global.getTownName()) + "|" + global.getIsUserAddress()).apply();
            }
        }
    }

    /** Tells the platform that the address changed; the stored address is already current. */
    public static void onAddressChanged() {
    }

    private static String part(String s) {
        return s == null ? "" : s.replace("|", " ");
    }

    private static AddressGlobal fromString(String saved) {
        try {
            String[] parts = saved.split("\\|", -1);
            String[] ids = parts[0].split("_");
            AddressGlobal g = new AddressGlobal();
            g.setIdProvince(Integer.parseInt(ids[0]));
            g.setIdCity(Integer.parseInt(ids[1]));
            g.setIdArea(Integer.parseInt(ids[2]));
            g.setIdTown(Integer.parseInt(ids[3]));
            g.setProvinceName(parts[1]);
            g.setCityName(parts[2]);
            g.setAreaName(parts[3]);
            g.setTownName(parts[4]);
            g.setIsUserAddress(Boolean.parseBoolean(parts[5]));
            return g;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
