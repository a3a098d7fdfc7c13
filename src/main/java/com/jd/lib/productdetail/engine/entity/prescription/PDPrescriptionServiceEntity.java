/*
 * Holds the desc, image URL and title of a service item. isShow reports whether the item has
 * enough text to display.
 */
package com.jd.lib.productdetail.engine.entity.prescription;

import android.text.TextUtils;

public class PDPrescriptionServiceEntity {
    public String desc;
    public String imageUrl;
    public String title;

    /**
     * Both title and desc must be non-empty. imageUrl is not checked, so an item with title and
     * desc but no image still returns true.
     */
    public boolean isShow(){
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc);
    }
}
