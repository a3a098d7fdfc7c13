/*
 * Holds one delivery-frequency option: its cycle value, label and default-selected flag.
 */
package com.jd.lib.productdetail.engine.entity.regularbuy;

/**
 * 常规通用 - 定期购配送频率
 */
public class PDRegularBuyFrequencyEntity {


    public int sendCycle;
    public String sendCycleText;
    // 默认选择
    public boolean isSelected;

}
