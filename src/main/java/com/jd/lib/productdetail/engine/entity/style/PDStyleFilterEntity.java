package com.jd.lib.productdetail.engine.entity.style;

import java.util.List;

/**
 * PDStyleFilterEntity
 * 服务器下发的数据
 */
public class PDStyleFilterEntity {
    // type表示，满足组合的条件，比如 "title":"颜色"  ,表示颜色的按钮标题是 title
    public String title;
    /**
     * Stays null until assigned or filled by parsing.
     */
    public List<PDStylePropertyEntity> buttons; // button中保存的是详细的属性数据
}
