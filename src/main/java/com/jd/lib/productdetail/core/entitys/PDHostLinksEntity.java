/*
 * Holds a single check, isTrueURL, that parses a string with Android's Uri and accepts it only
 * when the scheme is http or https in any letter case and a host is present.
 */
package com.jd.lib.productdetail.core.entitys;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 详情页(H5)里点到的链接：只有 http/https 且带主机名的才当网页打开。
 */
public class PDHostLinksEntity implements Serializable {

    public static boolean isTrueURL(String url) {
        // Null or empty input is rejected before any parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A custom scheme, or an http string with no host part, both give false.
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }
}
