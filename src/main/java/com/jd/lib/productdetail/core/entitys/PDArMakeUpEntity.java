/*
 * Holds an icon and a jump link, and isValid accepts the entry only when both strings are
 * non-empty.
 */
package com.jd.lib.productdetail.core.entitys;

import android.text.TextUtils;

/**
 * ar彩妆接口
 */
public class PDArMakeUpEntity {
    public String icon;//icon小图标
    public String jumpUrl;//跳转链接

    public boolean isValid() {
        return !android.text.TextUtils.isEmpty(icon) && !android.text.TextUtils.isEmpty(jumpUrl);
    }
}
