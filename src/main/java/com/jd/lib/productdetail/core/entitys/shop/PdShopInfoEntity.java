/*
 * Holds a shop's card data: name, logos and images, numeric scores and grade texts for goods,
 * logistics, service and after-sale, follow and item counts, hot categories, category entries and
 * promotions. PdShopEntity reads hasChat, hasJimi and promotions from it through its null-checked
 * helpers, and reads shopId for event strings.
 */
package com.jd.lib.productdetail.core.entitys.shop;

import java.io.Serializable;
import java.util.List;

public class PdShopInfoEntity implements Serializable {
    public String afterSaleGrade;
    public String afterSaleScore;
    public String afterSaleTxt;
    /**
     * Int scores default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    public int avgEfficiencyScore;
    public int avgServiceScore;
    public int avgWareScore;
    public String brief;
    /** 3：店铺卡片样式 */
    public int cardType;
    public List<PdShopCategoryEntity> categoryInfo;
    public int efficiencyScore;
    public String evaluateGrade;
    public String evaluateScore;
    public String evaluateTxt;
    public int followCount;
    public String followText;
    public String giftIcon;
    public List<PdShopCardItemEntity> hotcates;
    public String hotcatestr;
    public boolean isSquareLogo;
    public String logisticsGrade;
    public String logisticsScore;
    public String logisticsText;
    public String logisticsTxt;
    public String logo;
    public String name;
    /**
     * PdShopEntity.isContainsRecoInfo is true only when this list is non-null and non-empty.
     */
    public List<PdShopPromotionEntity> promotions;
    /**
     * Read through PdShopEntity.hasChat and hasJimi, which give false when this whole object is
     * missing.
     */
    public boolean hasChat;
    public boolean hasJimi;
    public int score;
    public String scoreRankRateGrade;
    public String scoreText;
    public String serverText;
    public int serviceScore;
    public int shopActivityTotalNum;
    /**
     * PdShopEntity.getEventParam uses this id rather than its own top-level shopId.
     */
    public String shopId;
    public String shopImage;
    public String shopStarTxt;
    public String shopStateText;
    public String signboardUrl;
    public String skuCntText;
    public String skuText;
    public String squareLogo;
    public int totalNum;
    public int wareScore;
}
