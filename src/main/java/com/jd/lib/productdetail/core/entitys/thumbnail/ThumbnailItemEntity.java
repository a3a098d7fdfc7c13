/*
 * One thumbnail: its image, the sku it stands for, and a stockEnable flag.
 */
package com.jd.lib.productdetail.core.entitys.thumbnail;

import java.io.Serializable;

public class ThumbnailItemEntity implements Serializable {
    public String imageUrl;
    public String skuId;
    public boolean stockEnable;
}
