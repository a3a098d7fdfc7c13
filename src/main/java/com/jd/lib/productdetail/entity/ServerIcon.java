/*
 * Parses service icons from JSON proxies. The constructor copies name, tip and imageUrl from one
 * object, and toList walks an array, building one icon per object and keeping only the icons that
 * have a name.
 */
package com.jd.lib.productdetail.entity;

import android.text.TextUtils;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

/**
 * 服务图标（iconList 的一项）
 */
public class ServerIcon {

    public String name;
    public String tip;
    public String imageUrl;

    public ServerIcon(JSONObjectProxy icon) {
        // A null object leaves all three fields null, so toList drops the icon.
        if (icon != null) {
            name = icon.optString("name");
            tip = icon.optString("tip");
            imageUrl = icon.optString("imageUrl");
        }
    }

    /**
     * Entries without a name are dropped; a null array gives an empty list.
     */
    public static ArrayList<ServerIcon> toList(JSONArrayPoxy array) {
        ArrayList<ServerIcon> icons = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Slots that yield no object come back null and are skipped rather than counted.
                JSONObjectProxy item = array.getJSONObjectOrNull(i);
                if (item != null) {
                    ServerIcon icon = new ServerIcon(item);
                    if (!TextUtils.isEmpty(icon.name)) {
                        icons.add(icon);
                    }
                }
            }
        }
        return icons;
    }
}
