/*
 * A thumbnail list with the selected position and a title. isEffective needs more than one item,
 * so a single thumbnail or a null list gives false.
 */
package com.jd.lib.productdetail.core.entitys.thumbnail;

import java.io.Serializable;
import java.util.List;

public class ThumbnailEntity implements Serializable {
    public List<ThumbnailItemEntity> items;
    public int selectPosition;
    public String title;

    /** 至少有两张可切换的小图 */
    public boolean isEffective() {
        return items != null && items.size() > 1;
    }
}
