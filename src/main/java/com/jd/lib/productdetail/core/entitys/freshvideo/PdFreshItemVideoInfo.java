/*
 * One video entry with title, cover image, link, type and index. check() requires only a non-empty
 * linkUrl, so an entry without a title or image still passes.
 */
package com.jd.lib.productdetail.core.entitys.freshvideo;

import android.text.TextUtils;
import java.io.Serializable;

public class PdFreshItemVideoInfo implements Serializable {
    public String imageUrl;
    public String linkUrl;
    public String type;
    public int videoIndex;
    public String videoTitle;

    /** 有播放地址才可展示 */
    public boolean check() {
        return !android.text.TextUtils.isEmpty(linkUrl);
    }
}
