/*
 * Holds a recurring-purchase floor: order mode flags, button text and jump target, delivery-count
 * and stage-count settings with titles, the frequency options, floor icon and text, and a tip.
 */
package com.jd.lib.productdetail.core.entitys.regularbuy;

import com.jd.lib.productdetail.engine.entity.regularbuy.PDRegularBuyFrequencyEntity;
import java.io.Serializable;
import java.util.ArrayList;

public class PDRegularBuyEntity implements Serializable {
    /** 定期购：跳 M 页下单 */
    public boolean toM;
    public boolean isTimeOrder;
    public String buyRate;
    public String date;
    public String buttonText;
    public String goUrl;
    public String deliverNum;
    /**
     * Default, max and min counts arrive as strings, so any comparison or range check needs
     * parsing first.
     */
    public String deliverNumDef;
    public String deliverNumMax;
    public String deliverNumMin;
    public String deliverNumTitile;
    public String floorIcon;
    public String floorText;
    public ArrayList<PDRegularBuyFrequencyEntity> frequency;
    public String frequencyTitile;
    public String stageNum;
    public String stageNumDef;
    public String stageNumMax;
    public String stageNumMin;
    public String stageNumTitile;
    public String tip;
}
