/*
 * Adds entry-guide fields (code, image, page URL, end URL and end message) on top of the fields
 * inherited from PdEyeSightEntity. isHaveEyeSight is its own flag and is kept apart from the
 * parent's data.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import com.jd.lib.productdetail.core.entitys.PdEyeSightEntity;

/**
 * 天眼(降价提醒)：价格楼层里的降价说明(PdEyeSightEntity 的字段)，加上引导入口的图片、页面和结束提示。
 */
public class WareEyeSightInfo extends PdEyeSightEntity {
    public boolean isHaveEyeSight;
    public String eyeSightCode;
    public String eyeSightImage;
    public String eyeSightUrl;
    public String eyeSightEndUrl;
    public String eyeSightEndMessage;
}
