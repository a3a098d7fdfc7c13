/*
 * Carries the color, size and spec button maps keyed by string, along with prompt texts and flags
 * about refresh counts, address changes and style changes.
 */
package com.jd.lib.productdetail.engine.entity.style;

import java.util.Map;

/**
 * PDStyleDataEntity
 * 获取根据颜色，尺码,规格进行处理后返回的数据
 */
public class PDStyleDataEntity {
    public boolean isBusinessInput;
    //是否是刷新预约和通知选项的数量
    public boolean isRefreshCount;
    //尺寸数据
    public Map<String, PDStyleItemEntity> sizeMap;
    //颜色数据
    public Map<String, PDStyleItemEntity> colorMap;
    //提示文字
    public String[] currentTexts;
    //规格数据
    public Map<String, PDStyleItemEntity> specMap;
    //是否切换了地址，不要恢复按钮状态
    public boolean isChangeAddress;
    //是否切换了
    public boolean isChangeStyleData;
}
