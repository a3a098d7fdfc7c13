/*
 * Serializable set of experiment switches: most are booleans that default to false when absent, a
 * few carry string variants, and skuSource is an int.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessABTestInfo implements Serializable {
    public boolean easyDelAB;
    public boolean emtabABTest;
    public boolean feedBackAB;
    public boolean freshBuyAB;
    public String hospitalAB;
    public boolean isToABTest;
    public String packABTest;
    public boolean recommenType;
    public boolean recommendPopup;
    public String shopABTest;
    public boolean shopExtendsAb;
    public boolean showBuyLayer;
    /**
     * Starts at -1, so an absent value can be told apart from a real 0.
     */
    public int skuSource = -1;
    /** 8.0.0 新版楼层(楼层 id 加 _b) */
    public boolean abTest800;
    public boolean evaluateAB;
    public boolean recommendYHTag;
    public boolean shopIntensifyAB;
    public String shopPromotionAB;
}
