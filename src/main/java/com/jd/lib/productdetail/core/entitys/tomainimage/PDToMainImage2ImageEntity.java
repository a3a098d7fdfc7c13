/*
 * One image entry with a nickname, userImg and an optional video address.
 */
package com.jd.lib.productdetail.core.entitys.tomainimage;

import android.text.TextUtils;
import java.io.Serializable;

public class PDToMainImage2ImageEntity implements Serializable {
    public String imgUrl;
    public String nickname;
    public String userImg;
    public String videoUrl;

    /**
     * True whenever videoUrl is non-empty, regardless of imgUrl; null and "" both count as no
     * video.
     */
    public boolean isVedioType() {
        return !android.text.TextUtils.isEmpty(videoUrl);
    }
}
