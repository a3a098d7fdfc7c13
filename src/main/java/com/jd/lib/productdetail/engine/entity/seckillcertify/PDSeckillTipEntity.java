package com.jd.lib.productdetail.engine.entity.seckillcertify;

/**
 * 秒杀价格保价浮层
 */
public class PDSeckillTipEntity {
    /**
     * 秒杀状态
     */
    public int state;
    /**
     * 具体描述
     */
    public String desc;
    /**
     * 剩余时间
     */
    public long left;
}
