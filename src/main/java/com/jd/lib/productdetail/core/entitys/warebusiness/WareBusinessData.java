/*
 * Serializable root of the main product data. It holds raw JSON blocks that are parsed later,
 * typed entities for price, promotion, shop, skin and other sections, and flat fallback fields.
 * getBusinessJPrice and getBusinessSkuId prefer the nested priceInfo and wareInfo values and fall
 * back to the flat fields. The JX, OP and prescription checks read flags on property, and the
 * pin-tuan checks split joinBuyInfo by whether its activity id is empty. No method changes state,
 * so the methods can be called in any order once the fields are filled.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import com.jd.lib.productdetail.core.entitys.caro2o.PDCarEntity;
import com.jd.lib.productdetail.core.entitys.PDCarGiftEntity;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.caro2o.PDCarShopEntity;
import com.jd.lib.productdetail.core.entitys.installment.PDInstallmentInfoEntity;
import com.jd.lib.productdetail.core.entitys.installment.PDInstallmentTipEntity;
import com.jd.lib.productdetail.core.entitys.loc.LocInfo;
import com.jd.lib.productdetail.core.entitys.loc.LocShopInfo;
import com.jd.lib.productdetail.core.entitys.promotion.PdSuitEntry;
import com.jd.lib.productdetail.core.entitys.shop.PdShopEntity;
import com.jd.lib.productdetail.engine.entity.ecard.PDECardInfoEntity;
import com.jd.lib.productdetail.engine.entity.seckillcertify.PDSeckillCertifyEntity;
import com.jd.lib.productdetail.engine.entity.seckillcertify.PDSeckillTipEntity;
import android.text.TextUtils;
import com.jd.lib.productdetail.core.entitys.serviceIconList.PDServiceIconEntity;
import java.io.Serializable;
import java.util.List;

public class WareBusinessData implements Serializable {
    /** 以下各块由 ProductDetailEntity 的 set* 从本对象的 JSON 再读出 */
    public JDJSONObject colorSizeInfo;
    public JDJSONObject feeInfo;
    public JDJSONObject buttonInfo;
    public JDJSONObject regularBuy;
    public JDJSONObject deliveryInstall;
    public JDJSONObject askDoc;
    public JDJSONObject plusFeeTips;
    public JDJSONObject soldOversea;
    public JDJSONObject appletShare;
    public JDJSONObject furnitureInfo;
    public JDJSONObject yanBaoInfo;
    public JDJSONObject stockInfo;
    public JDJSONObject jdSerPlusInfo;
    public JDJSONObject shoesSizeHelper;
    public JDJSONObject sizeHelper;
    public WareBusinessShareImageInfo shareImgInfo;
    public WareYuShouInfo YuShouInfo;
    public WareBusinessABTestInfo abTestInfo;
    public AddCart addCart;
    public AttentionInfo attentionInfo;
    /**
     * Fallback that getBusinessJPrice uses when priceInfo has no jprice.
     */
    public String businessJPrice;
    /**
     * Fallback that getBusinessSkuId uses when wareInfo has no skuId.
     */
    public String businessSkuId;
    public CarAllInfo carAllInfo;
    public String clothMark;
    /**
     * Its presence alone marks a prescription product in isPrescription and isPrescriptionPOP.
     */
    public WareBusinessDrugEntity drugInfo;
    public PDECardInfoEntity eCardInfo;
    public WareFlashInfoEntity flashInfo;
    public PDSeckillCertifyEntity idAuth;
    public String idAuthToast;
    public PDInstallmentInfoEntity installmentInfo;
    public PDInstallmentTipEntity installmentTip;
    public boolean isOldAddress;
    public boolean isOpen;
    public boolean isOpenCar;
    public boolean isOpenH5;
    public boolean isOpenNode;
    /**
     * Its activityId decides between isJoinBuyInfo and isPinTuan.
     */
    public WareBusinessCollageJoinBuyInfoEntity joinBuyInfo;
    public WareBusinessJxInfoEntity jxInfo;
    public PDSeckillTipEntity koInfo;
    public LocInfo locInfo;
    /**
     * Read by getLocShopId.
     */
    public LocShopInfo locShopInfo;
            public WareMiaoShaInfo miaoshaInfo;
    public PDMtaEntity mtaInfo;
    public WarePlusInfo plusInfo;
    public WarePriceInfo priceInfo;
    public String priceIntr;
    public String priceLabel;
    public WarePromotionInfo promotionInfo;
    /**
     * Source of the isJx, isOp and isPop flags read below; when it is null, all of those checks
     * return false.
     */
    public WarePropertyInfo property;
    public String recommendToast;
    public WareSamInfo samInfo;
    public PdShopEntity shopInfo;
    public boolean showSimple;
    public PDSkinEntity skin;
    public SkuPropertyList skuPropertyList;
    public WareBusinessSpecialInfo specialInfo;
    public PdSuitEntry suit;
    public WareBusinessTurnToH5 turnToH5;
    public ViewCommonItemCommonCore viewCommonItemCommonCore;
    public WareEyeSightInfo wareEyeSight;
    public List<WareBusinessWareImageEntity> wareImage;
    public WareBasicInfo wareInfo;
    public List<PDServiceIconEntity> serviceInfo;
    public WareYuYueInfo yuyueInfo;

    /** 商品价格：优先 priceInfo.jprice */
    public String getBusinessJPrice() {
        if (priceInfo != null && !TextUtils.isEmpty(priceInfo.jprice)) {
            return priceInfo.jprice;
        }
        // Reached when priceInfo is null or its jprice is null or empty; the result may itself be
        // null.
        return businessJPrice;
    }

    /**
     * Same rule as getBusinessJPrice: a non-empty wareInfo.skuId wins, otherwise businessSkuId is
     * returned, which may be null.
     */
    public String getBusinessSkuId() {
        if (wareInfo != null && !TextUtils.isEmpty(wareInfo.skuId)) {
            return wareInfo.skuId;
        }
        return businessSkuId;
    }

    /** 京喜商品：属性带 isJx */
    public boolean isBusinessJX() {
        // False when property is null, so a missing property block means the product is not JX.
        return property != null && property.isJx;
    }

    /** 新版京喜：京喜商品且带 jxInfo */
    public boolean isNewBusinessJX() {
        // Needs both the property flag and a non-null jxInfo; a JX product without jxInfo gives
        // false here but true from isBusinessJX.
        return isBusinessJX() && jxInfo != null;
    }

    public boolean isBusinessOp() {
        // True only when property is present and its isOp flag is set.
        return property != null && property.isOp;
    }

    /** 选中的 LOC 门店 id，没有时为空 */
    public String getLocShopId() {
        // Returns an empty string instead of null, so callers can compare or concatenate without a
        // null check.
        return locShopInfo == null || locShopInfo.locShopId == null ? "" : locShopInfo.locShopId;
    }

    /** 拼购: 没有拼团活动 id (有活动 id 时是拼团, 见 isPinTuan) */
    public boolean isJoinBuyInfo() {
        // Example: an activityId that is null or empty gives true here and false from isPinTuan; a
        // set activityId swaps both results. A null joinBuyInfo gives false from both.
        return joinBuyInfo != null && TextUtils.isEmpty(joinBuyInfo.activityId);
    }

    /** 价格可解析为数字(非"暂无报价"等) */
    public boolean isNormalPrice(String price) {
        // A null or empty price returns false before any parsing.
        if (TextUtils.isEmpty(price)) {
            return false;
        }
        try {
            // The string is trimmed first, so " 99.00 " counts, and so does a form like "1e3";
            // text that is not a number throws NumberFormatException and returns false.
            Double.parseDouble(price.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isPinTuan() {
        // pinTuanActvityId returns null for a missing joinBuyInfo, and TextUtils.isEmpty treats
        // that null as empty.
        return joinBuyInfo != null && !TextUtils.isEmpty(pinTuanActvityId());
    }

    public String pinTuanActvityId() {
        // Null when there is no joinBuyInfo; it may also be null or empty when joinBuyInfo carries
        // no activity.
        return joinBuyInfo == null ? null : joinBuyInfo.activityId;
    }

    /** 处方药(自营) */
    public boolean isPrescription() {
        // Needs both drugInfo and property; when property is null, neither this nor
        // isPrescriptionPOP is true, even if drugInfo is set.
        return drugInfo != null && property != null && !property.isPop;
    }

    /** 处方药(第三方) */
    public boolean isPrescriptionPOP() {
        // Mirror of isPrescription on the isPop flag: for any product with both drugInfo and
        // property, exactly one of the two checks is true.
        return drugInfo != null && property != null && property.isPop;
    }

    public boolean isShowJxNowBuyBtn() {
        // Needs the JX property flag and an addCart block whose doubleButton is set; a missing
        // addCart gives false.
        return isBusinessJX() && addCart != null && addCart.doubleButton;
    }

    /** 流畅版：主数据只含简版楼层 */
    public boolean isSmoothBusiness() {
        // Returns showSimple as it is, which is false when the data leaves it out.
        return showSimple;
    }

    /**
     * Add-to-cart settings: button text, business name, link, and flags for a second button and
     * forceLayer.
     */
    public static class AddCart implements Serializable {
        public String addCartText;
        public boolean doubleButton;
        public String addCartBusinessName;
        public boolean forceLayer;
        public String link;
    }

    public static class AttentionInfo implements Serializable {
        public String txt1;
        public String txt2;
    }

    /**
     * Groups the car, car gift and car shop entities into one serializable value.
     */
    public static class CarAllInfo implements Serializable {
        public PDCarEntity carInfo;
        public PDCarGiftEntity carGiftInfo;
        public PDCarShopEntity carShopInfo;
    }

    public static class SkuPropertyList implements Serializable {
        public WareBusinessSkuPropertyItem groupGoods;
    }

    /**
     * A vendor id kept apart from wareInfo.venderId; no method in this class reads either one.
     */
    public static class ViewCommonItemCommonCore implements Serializable {
        public String venderId;
    }
}
