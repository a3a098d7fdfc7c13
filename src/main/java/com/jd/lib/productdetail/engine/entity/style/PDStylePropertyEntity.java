/*
 * Describes one converted color/size button with its position, status, selection, text, title and
 * dashed flag. The sku list starts empty, and the SOP flag starts true.
 */
package com.jd.lib.productdetail.engine.entity.style;

import java.util.ArrayList;
import java.util.List;

/**
 * PDStylePropertyEntity
 * 服务器下发的数据转换后的每个颜色尺寸的Button属性
 */
public class PDStylePropertyEntity {
    public int position;
    // 不可用 0代表不可用，1代表可以用
    public int status;
    // 是否选中 true代表选中，false代表没有选中
    public boolean isSelect;

    public String text;

    //用作对照的title类型，例如title  是颜色 尺寸等
    public String title;

    public boolean isDash;
    public List<String> skuList = new ArrayList<String>();
    public boolean isContainsSopSku = true;
}
