/*
 * Serializable ware property flags and strings, stored as parsed. The only logic is getCategroyId,
 * which turns the category path into an underscore-joined prefix of its ids.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import android.text.TextUtils;
import java.io.Serializable;

public class WarePropertyInfo implements Serializable {
    public boolean isBook;
    public boolean isYanbaoShield;
    public String areaCartContext;
    public String areaReasonTips;
    public String areaSkuId;
    public int buyMaxNum;
    public boolean cartFlag;
    public String category;
    public String chatUrl;
    public boolean easyBuy;
    public boolean evaluateTabEnable;
    public int fromType;
    public String fxylImg;
    public boolean isCartRecommend;
    public boolean isCartShield;
    public boolean isCollect;
    public boolean isEncrypt;
    public boolean isFxyl;
    public boolean isJx;
    public boolean isNumHide;
    public boolean isOp;
    public boolean isPop;
    public boolean isRegisterUser;
    public String isShadowSku;
    public boolean isShowBarrage;
    public boolean isShowShopNameB;
    public String lowestBuyNum;
    public String ordermin;
    public String printBagUrl;
    public String reasonTips;
    public boolean recTabEnable;
    public String shareUrl;
    public boolean stockNotice;
    public int suitABTest;
    public String treatyIntroUrl;
    public String type;

    /** category 形如 "670;671;672"，取前 length 级以 "_" 连接 */
    public String getCategroyId(int length) {
        if (android.text.TextUtils.isEmpty(category)) {
            return "";
        }
        // The separator set also accepts commas, so "670,671;672" splits into the same three ids
        // as the semicolon form. An empty middle token is kept: "670;;672" with length 3 gives
        // "670__672".
        String[] ids = category.split("[;,]");
        StringBuilder sb = new StringBuilder();
        // The loop stops at whichever limit comes first. Category "670;671;672" gives "670_671"
        // with length 2 and "670_671_672" with length 5. A length of 0 or less appends nothing.
        for (int i = 0; i < ids.length && i < length; i++) {
            if (i > 0) {
                sb.append("_");
            }
            sb.append(ids[i]);
        }
        return sb.toString();
    }
}
