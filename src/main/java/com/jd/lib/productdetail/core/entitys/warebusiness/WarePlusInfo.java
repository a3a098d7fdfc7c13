package com.jd.lib.productdetail.core.entitys.warebusiness;

import com.jd.lib.productdetail.engine.entity.plusmember.PDPlusInfoEntity;

import java.io.Serializable;

/**
 * PLUS 会员价(bpMasterdata 的 plusInfo)：PDPlusInfoEntity 的价格、文案、跳转和价格类型，加上 PLUS 标图标。
 */
public class WarePlusInfo extends PDPlusInfoEntity implements Serializable {
    public String plusIcon;
}
