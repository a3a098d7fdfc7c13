/*
 * Plain data holder grouping spec, size and color item maps keyed by string, with flags for style
 * change, count refresh, business input and address change, plus current texts.
 */
package com.jd.lib.productdetail.core.entitys.style;

import java.util.Map;

public class PDStyleDataEntity {

    public Map<String, PDStyleItemEntity> specMap;
    public Map<String, PDStyleItemEntity> sizeMap;
    public Map<String, PDStyleItemEntity> colorMap;
    public boolean isChangeStyleData;
    public boolean isRefreshCount;
    public boolean isBusinessInput = false;
    public boolean isChangeAddress = false;
    public String[] currentTexts;
}
