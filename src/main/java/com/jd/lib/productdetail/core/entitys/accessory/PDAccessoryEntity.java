/*
 * Holds an accessory floor's title, category list and link fields. isEffective requires both title
 * and effectiveCatList to be non-empty, so a null or empty string in either gives false.
 */
package com.jd.lib.productdetail.core.entitys.accessory;

import android.text.TextUtils;
import java.io.Serializable;

public class PDAccessoryEntity implements Serializable {
    public String effectiveCatList;
    public String more;
    public String slide;
    public String title;

    /** 有标题和可用的配件类目 */
    public boolean isEffective() {
        return !android.text.TextUtils.isEmpty(title) && !android.text.TextUtils.isEmpty(effectiveCatList);
    }
}
