/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONObject;

/** A product picture: its small and big address. */
public class Image {
    public String small;
    public String big;

    public Image(String small, String big) {
        this.small = small;
        this.big = big;
    }

    /** From a picture record; type 1 names the fields "small" and "big", any other "smallUrl" and "bigUrl". */
    public Image(JSONObject json, int type) {
        if (json != null) {
            if (type == 1) {
                small = json.optString("small", json.optString("path", null));
                big = json.optString("big", small);
            } else {
                small = json.optString("smallUrl", null);
                big = json.optString("bigUrl", small);
            }
        }
    }

    public String getSmall() {
        return small;
    }

    public String getBig() {
        return big;
    }
}
