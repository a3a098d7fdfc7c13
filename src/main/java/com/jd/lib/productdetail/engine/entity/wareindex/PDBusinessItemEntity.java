/*
 * Describes one entry of a merchant index. Its dataType decides whether the data comes directly in
 * businessInfo or is looked up through path. It also carries display colors and jump and login
 * flags used when the entry is shown.
 */
package com.jd.lib.productdetail.engine.entity.wareindex;

/**
 * 商家云图索引中的一项。dataType 为 2 时数据在 businessInfo 中，为 1 时按 path 到商品数据中取。
 */
public class PDBusinessItemEntity {

    /**
     * 业务编号，解析为整数后作为排序键
     */
    public String uid;
    /**
     * 1 按路径取数据，2 数据直接下发
     */
    public int dataType;
    /**
     * 1、2 为有效状态，其他值不解析
     */
    public int status;
    public PDBusinessPathEntity path;
    public PDBusinessInfoEntity businessInfo;
    public String businessType;
    public int jumpToType;
    public boolean isLogin;
    public boolean isLv;
    public boolean isSpecialBusiness;
    public String nameColor;
    public String subNameColor;

    public PDBusinessInfoEntity getBusinessInfo() {
        return businessInfo;
    }
}
