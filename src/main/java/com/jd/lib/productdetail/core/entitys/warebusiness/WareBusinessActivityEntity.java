/*
 * Serializable activity data: one bigSale entry plus a bizActs list of the same BigSale type. Each
 * entry describes a bar with an icon, text and a jump whose kind is chosen by jumpType.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;
import java.util.List;

public class WareBusinessActivityEntity implements Serializable {
    public WareBusinessActivityEntity.BigSale bigSale;
    public List<WareBusinessActivityEntity.BigSale> bizActs;

    /** 大促活动条：图标和文案 */
    public static class BigSale implements Serializable {
        public String bizKey;
        /** 1 H5，2 openApp 协议，3 发请求(jumpParam 为请求体) */
        public int jumpType;
        public String url;
        /**
         * When true, the jump requires the user to be logged in.
         */
        public boolean mustLogin;
        public JumpParam jumpParam;
        public String icon;
        public String desc;
    }

    /** jumpType 为 3 时作为请求体发给服务端 */
    public static class JumpParam implements Serializable {
        public String functionId;
        public String activityId;
        public String skuId;
    }
}
