/*
 * Serializable AR entry data. isValid shows the entry only when both the nested icon and the jump
 * url are non-empty, so a missing arNew hides the entry on its own.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import android.text.TextUtils;
import java.io.Serializable;

public class WareBusinessArMakeUpEntity implements Serializable {
    public ArNew arNew;
    /**
     * isValid does not read jumpType; only jumpUrl counts.
     */
    public int jumpType;
    public String jumpUrl;
    /** 提前加载的 AR 页面 */
    public String preLoadUrl;

    /** 有图标和跳转才展示 AR 入口 */
    public boolean isValid() {
        return arNew != null && !android.text.TextUtils.isEmpty(arNew.icon) && !android.text.TextUtils.isEmpty(jumpUrl);
    }

    public static class ArNew implements Serializable {
        public String icon;
    }
}
