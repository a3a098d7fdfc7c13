/*
 * Serializable list of open groups under one title; each group is a WareBusinessCollageItemEntity.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.util.List;
import java.io.Serializable;

public class WareBusinessCollageJoinEntity implements Serializable {
    public String title;
    public List<WareBusinessCollageItemEntity> joinList;

}
