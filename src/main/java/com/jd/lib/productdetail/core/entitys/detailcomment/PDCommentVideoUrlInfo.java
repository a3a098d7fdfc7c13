/*
 * A video's large image and play address.
 */
package com.jd.lib.productdetail.core.entitys.detailcomment;

import java.io.Serializable;

public class PDCommentVideoUrlInfo implements Serializable {
    public String largeImage;
    public String playAddress;
}
