/*
 * Holds the state of one product detail page. The JSON setters take the master data object and
 * pull one key through read(), which round-trips the value through a JSON string into a typed
 * entity and yields null on a missing key or a parse error, so such a setter called without its
 * key clears its field. Several setters write into shared holders instead of their own fields:
 * mBasicInfo, mPdPromotionEntry and the lazily created mPriceIcon. Getters derive tracking
 * strings, prices and display flags from these fields, falling back to mWareBusinessData, and
 * resetDataAfterChangeSku drops the per-sku selections.
 */
package com.jd.lib.productdetail.core.entitys;

import com.jd.lib.productdetail.engine.entity.ProductDetailService;
import com.jd.lib.productdetail.core.entitys.freshvideo.PdFreshItemVideoInfo;
import com.jd.lib.productdetail.core.entitys.serviceIconList.PDServiceIconInfoEntity;
import com.jd.lib.productdetail.core.floor.FloorTheme;
import com.weltetia.common.entity.Image;
import com.weltetia.common.entity.ProductDetailPrice;
import java.util.HashMap;
import java.util.Map;
import com.weltetia.common.entity.productdetail.PDStyleFilterEntity;
import com.weltetia.common.entity.cart.GiftPool;
import com.weltetia.common.entity.cart.NewGiftItem;
import com.jd.lib.productdetail.core.entitys.buttoninfo.PDBottomBtn;
import com.jd.lib.productdetail.entity.promotion.PdPromotionEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdSuitEntry;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessGiftPools3C;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionNoticeEntity;
import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.entitys.Furniture.FurnitureGroupEntity;
import com.jd.lib.productdetail.core.entitys.accessory.PDAccessoryEntity;
import com.jd.lib.productdetail.core.entitys.caro2o.PDCarEntity;
import com.jd.lib.productdetail.core.entitys.caro2o.PDCarShopEntity;
import com.jd.lib.productdetail.core.entitys.delivery.PDDeliveryOptionEntity;
import com.jd.lib.productdetail.core.entitys.fansprice.PdFansPriceEntity;
import com.jd.lib.productdetail.core.entitys.installment.PDInstallmentInfoEntity;
import com.jd.lib.productdetail.core.entitys.jdserverplus.PlusListEntity;
import com.jd.lib.productdetail.core.entitys.loc.LocInfo;
import com.jd.lib.productdetail.core.entitys.oversea.PdOverseaTaxEntity;
import com.jd.lib.productdetail.core.entitys.regularbuy.PDRegularBuyEntity;
import com.jd.lib.productdetail.core.entitys.serviceIconList.PDServiceIconEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopEntity;
import com.jd.lib.productdetail.core.entitys.sizehelper.PDSizeHelperEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.tomainimage.PDToMainImage2Entity;
import com.jd.lib.productdetail.core.entitys.topvideo.PDMasterVideoInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessABTestInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessDrugEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessSkuPropertyItem;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWareImageEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareEyeSightInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareFlashInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareMiaoShaInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePlusInfo;
import com.jd.lib.productdetail.engine.entity.ecard.PDECardInfoEntity;
import com.jd.lib.productdetail.engine.entity.loc.PDLocBuyStepEntity;
import com.jd.lib.productdetail.engine.entity.oversea.PDOverSeaServiceEntity;
import com.jd.lib.productdetail.engine.entity.plusmember.PDOpenPlusEntity;
import com.jd.lib.productdetail.engine.entity.regularbuy.PDRegularBuyFrequencyEntity;
import com.jd.lib.productdetail.engine.entity.sam.PDSamEntity;
import com.jd.lib.productdetail.engine.entity.seckillcertify.PDSeckillCertifyEntity;
import com.jd.lib.productdetail.engine.entity.seckillcertify.PDSeckillTipEntity;
import com.jd.lib.productdetail.engine.entity.secondhand.PDSecondHandEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDLargePromotionSkinsEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDSkinDyInfoEntity;
import com.jd.lib.productdetail.engine.entity.topimagearea.PDTopImageAreaEntity;
import com.jd.lib.productdetail.engine.entity.wareindex.PDBusinessInfoEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoEntity;
import com.weltetia.common.entity.ProductToJsNowBuyEntity;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页数据：商品主数据楼层(bpMasterdata)解析出的 {@link WareBusinessData}，以及从中拆出、
 * 供各楼层和底部按钮使用的字段。由 ProductDetailPresenter 在 bindWareBusiness 时填充。
 */
public class ProductDetailEntity implements Serializable {
    public static final int FLAG_SIZE_NO = 0;
    public static final int FLAG_SIZE_CLOTHES = 1;
    public static final int FLAG_SIZE_SHOES = 2;
    /**
     * Fallback text that getJdPrice returns when neither mJdPrice nor the ware business data
     * yields a price.
     */
    private static final String CONST_NO_PRICE = "暂无报价";

    public String mManageKey;
    public String skuId;
    public String id;
    public String name;
    /**
     * Purchase quantity, starting at 1; it is written into buildAddCarParam and
     * buildStyleAddCarParam and put back to 1 by resetDataAfterChangeSku.
     */
    public int number = 1;
    /**
     * When non-empty, overrides the "0"/"1" tag that getSkuTag otherwise derives from
     * mBasicInfo.isPop.
     */
    public String mSkuTag;
    public SourceEntity mSourceEntity;
    /**
     * May be null; getSearchParam turns null into an empty string.
     */
    public String searchParam;
    /**
     * Empty means single-page mode in isPlanA; initTabConfig fills in "tab_main" when empty, after
     * which isPlanA returns false.
     */
    public String toTab;
    public String carModelId;
    public String mCurModelId;
    public boolean isSop;
    public String dist;
    public String personas;
    public String pt;
    public String flt;
    public String sv;
    public String abt;
    public String expid;
    public String index;
    public String extension_id;
    public ProductDetailService buyIndex;
    public int recommendType;
    public boolean isFromCar;
    public boolean isStatusBarTintEnable;
    public boolean isLoaded;
    public boolean isReport;
    public int mScrolleState;
    public boolean mInitTransition;
    public int transitionViewLeft;
    public int transitionViewTop;
    public int transitionViewWidth;
    public int transitionViewHeight;
    public String transitionViewMarkId;
    public String defaultImage;
    public String defaultName;
    public String defaultPrice;

    /** 地址 */
    public String provinceName;
    public String cityName;
    public String countyName;
    public String townName;

    /** 服务端楼层 */
    public TemplateEntity templateEntity = new TemplateEntity();
    /**
     * Parsed master data; each getter here that reads it checks for null first and falls back to a
     * default, and getMtaInfo reuses its mtaInfo object.
     */
    public WareBusinessData mWareBusinessData;
    /**
     * Created eagerly and not replaced by any method here, so the single-value setters write into
     * it without a null check.
     */
    public BasicInfo mBasicInfo = new BasicInfo();
    public PublishInfo mPublishInfo = new PublishInfo();

    /** 从 bpMasterdata 拆出的数据 */
    public WareBusinessABTestInfo mABTestInfo;
    public WareMiaoShaInfo miaoShaInfo;
    public WareFlashInfoEntity mFlashInfo;
    public WarePlusInfo mPlusEntity;
    public WareEyeSightInfo mEyeSightEntity;
    /**
     * Both this and mYuYueInfo start as non-null defaults, and setYuShouInfo and setYuYueInfoData
     * replace a missing key with a fresh default rather than null.
     */
    public YuShouInfo mYuShouInfo = new YuShouInfo();
    public YuYueInfo mYuYueInfo = new YuYueInfo();
    public PdShopEntity mShopInfo;
    public LocInfo mLocInfo;
    public PDLocBuyStepEntity mLocBuyStepEntity;
    public PDYanBaoEntity mYanbaoEntity;
    public FurnitureEntity mFurnitureEntity;
    public JdSerPlusList mJdSerPlusList;
    public PDRegularBuyEntity mRegularBuyEntity;
    public PDRegularBuyFrequencyEntity mRegularFrequency;
    /**
     * Regular-buy counts; of the two, isRegularBuy4TimeOrder3 reads mRegularPhaseNum and needs at
     * least 3.
     */
    public int mRegularEachNum;
    public int mRegularPhaseNum;
    public PDECardInfoEntity mECardInfoEntity;
    public BuyByM mBuyByM;
    public ProductFeeInfo productFeeInfo;
    public PDSeckillTipEntity mSeckillTipEntity;
    public PDSeckillCertifyEntity mRNCertify;
    public boolean isRNCertify;
    public String mIdAuthToast;
    public WareBusinessDrugEntity prescriptionEntity;
    public OTCInfo mOTCInfo;
    public PdBottomInfo pdBottomInfo;
    public PDSizeHelperEntity mSizeHelper;
    /**
     * Null when colorSizeInfo or its colorSize array is absent; isStyleInputFloorShowed needs a
     * non-empty list.
     */
    public List<ColorSizeEntity> mColorSizes;
    public PDStyleTitleEntity mColorSizeTitle;
    /**
     * Current style choice text; an empty value leaves the last segment of buildStyleAddCarParam
     * empty.
     */
    public String mStyleSelect;
    public StyleFilters mStyleFilters;
    public PDInstallmentInfoEntity mInstallmentFloorEntity;
    public PDCarEntity mCarEntity;
    public PDCarShopEntity mCarShopEntity;
    public PDCarGiftEntity mCarGiftEntity;
    public DeliveryInstallEntity deliveryInstallEntity;
    /**
     * Chosen delivery option and its price; both are cleared by resetDataAfterChangeSku.
     */
    public String deliveryId;
    public String mDeliveryPrice;
    public PDJXInfoEntity pDJXInfoEntity;
    /**
     * Built by setTopImageData; the first image's big URL is the page image in getImageUrl, with
     * defaultImage as fallback.
     */
    public List<Image> imageList;
    public List<String> imageList3d;
    public boolean threeDSwitch;
    public boolean is3dVR;
    public Product3dInfo mProduct3dInfo;
    public PDTopVideoControl mTopVideoControl;
    public VedioInfo mVedioInfo;
    public PDTopImageAreaEntity mTopImageInfo;
    public PDToMainImage2Entity mToMainImage2Entity;
    public PDTokenPriceEntity mTokenPriceEntity;
    public PdFansPriceEntity mFansPrice;
    /**
     * Starts non-null; getJdPrice still tolerates null and falls back to the ware business price
     * when its value is empty.
     */
    public ProductDetailPrice mJdPrice = new ProductDetailPrice();
    public ProductDetailPrice mMarketPrice = new ProductDetailPrice();
    /**
     * Null until setClothesMark or setPriceBusiness creates it on first use; isClothes reads its
     * clothes member.
     */
    public PriceIcon mPriceIcon;
    public String priceLabel;
    public Discount mDiscount;
    /**
     * Shared holder that setSuit, setPromotionPoint, setProSalesInfoData and setBenefitBeltInfo
     * write into; setPromotionPoint and setProSalesInfoData target the same proSalesInfo, so the
     * later call wins.
     */
    public PdPromotionEntry mPdPromotionEntry = new PdPromotionEntry();
    public boolean isBargain;
    public ArrayList<GiftPool> giftPoolsList;
    /**
     * Per-sku selection; resetDataAfterChangeSku sets this and the following selection lists back
     * to null.
     */
    public ArrayList<String> giftPoolIdsSelect;
    /** 赠品池页面最近一次选择的赠品 */
    public ArrayList<NewGiftItem> giftPoolSelect;
    public ArrayList<String> yanbaoIdsSelect;
    public ArrayList<String> furnitureIdsSelect;
    public ArrayList<String> jsServerPlusIdsSelect;
    public PDSamEntity mSamEntity;
    public PDOverSeaServiceEntity mOverSeaServiceEntity;
    public OverseaTax mOverseaTax;
    public PDOpenPlusEntity mPDOpenPlusEntity;
    public PlusFreightEntity mPlusFreightEntity;
    public PDSecondHandEntity mSecondHandEntity;
    public PDShopTagEntity mShopTagEntity;
    public PDShopTagEntity mDyShopTagEntity;
    public PDSkinDyInfoEntity mSkinDyInfo;
    /**
     * Gate for getFloorTheme: while false, the theme is FloorTheme.DEFAULT whatever the skin data
     * holds.
     */
    public boolean mIsLargePromotionSkin;
    public PDLargePromotionSkinsEntity mPDLargePromotionSkinsEntity;
    public boolean isNeedChangeSkin;
    public PDBusinessInfoEntity mPDBusinessInfos;
    public PDAccessoryEntity mPdAccessoryInfo;
    public PDArMakeUpEntity mARMakeUpEntity;
    public ARMakeUpControl mARMakeUpControl;
    public boolean isShowAR;
    public boolean isShowARRoom;
    public String arMakeUpJson;
    public PDStockEntity mPDStockEntity;
    public WeightInfo mWeightInfo;
    public MaxSales mMaxSales;
    public PaperBookEntity mPaperBookEntity;
    public OpHomePageEntity opHomePageEntity;
    public String opShopIconUrl;
    public String opTitleIconUrl;
    public GoodsPricePopoEntity mGoodsPricePopoEntity;
    public FlashPurchase flashPurchase;
    public GroupGoods groupGoods;
    public FreshVideoInfo freshVideoInfo;
    /** 服务栏：服务图标、温馨提示、客服、购买指数、虚拟组套和"先用后付" */
    public List<ProductDetailService> serviceIcons;
    public List<ProductDetailService> warmTips;
    /** 服务类型 → 图标代码 */
    public Map<String, String> mServiceIconType;
    public ServicesLists mServicesLists;
    public List<String> mProductAttrIcons;
    public int mPromiseShowNum;
    public String mInsuredIconUrl;
    public List<WareBusinessServiceIconEntity> mWareBusinessDetailServiceIcons;
    public WareBusinessServiceIconInfoEntity mWareBusinessServiceInfo;
    public PDServiceIconInfoEntity mServiceInfo;
    public ProductToJsNowBuyEntity mType4Entity;
    public ProductToJsNowBuyEntity mType5Entity;
    public ProductDetailService mVirtualPack;
    public ProductDetailService takeWithoutPay;
    public List<PDRecommendEntity> recommendList;
    public List<PDRecommendEntity> recommendLikeList;
    public List<PDRecommendEntity> recommendRankList;
    public List<PDRecommendEntity> recommendAccaList;
    /**
     * Set together with recTabEnable by setRecTabEnable, so the two agree unless one is written
     * directly.
     */
    public boolean isHaveRecommend;
    /**
     * Exposure flags for the recommendation lists; resetDataAfterChangeSku sets all three back to
     * false for the next sku.
     */
    public boolean isRecommenExpo;
    public boolean isRankExpo;
    public boolean isAccessExpo;
    public String shareImage;
    public AppletShare mAppletShare;
    public PDWhiteBarInfoEntity whiteBarInfoEntity;
    public String prompt;
    public ProductDetailService customerService;

    /** 商品属性(property) */
    public boolean isJX;
    public boolean isFxyl;
    public String isShadowSku;
    public boolean isEncrypt;
    public boolean isNumHide;
    public boolean hideSelectedFloor;
    public boolean isCartRecommend;
    public boolean isShowBarrage;
    public boolean hasShowBarrage;
    /**
     * Starts true, unlike the other booleans in this block.
     */
    public boolean isNeedPopCoudanGuide = true;
    public String coudanOrderMin;
    public int buyMaxNum;
    /**
     * Derived by setLowestBuyNum: true only when lowestBuyNum is above 1.
     */
    public boolean lowestBuy;
    public int lowestBuyNum;
    public String printBagUrl;
    public int suitABTest;
    public int fromType;
    public boolean recTabEnable;
    public boolean isBookSku;
    public boolean isYanbaoShield;
    public boolean isOverseaWhiteBar;
    public boolean mAutoAddCart;
    public String category;
    public boolean isShowShopNameB;
    public boolean isHideOkToast;
    public boolean isHideErrorToast;
    public JDJSONObject skuDyInfoJson;
    public JDJSONObject skuDetailJson;
    public JDJSONObject thirdAddrJson;

    public ProductDetailEntity() {
    }

    public ProductDetailEntity(String manageKey) {
        this.mManageKey = manageKey;
    }

    // ---------------------------------------------------------------- 解析 bpMasterdata

    private static <T> T read(JDJSONObject json, String key, Class<T> clazz) {
        // Returns null both when the object or key is absent and when conversion throws, so
        // callers cannot tell missing data from malformed data; the value is serialized back to a
        // JSON string and parsed as clazz, which turns a generic JSON node into the typed entity.
        if (json == null || !json.containsKey(key)) {
            return null;
        }
        try {
            return JDJSON.parseObject(JDJSON.toJSONString(json.get(key)), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public void setMiaoShaData(JDJSONObject json) {
        // Like the other single-key setters here, this assigns the read result directly, so a json
        // without the key leaves the field null even if it held data before.
        miaoShaInfo = read(json, "miaoshaInfo", WareMiaoShaInfo.class);
    }

    public void setFlashInfoData(JDJSONObject json) {
        mFlashInfo = read(json, "flashInfo", WareFlashInfoEntity.class);
    }

    public void setPlusInfoData(JDJSONObject json) {
        mPlusEntity = read(json, "plusInfo", WarePlusInfo.class);
    }

    public void setEyeSightEntityData(JDJSONObject json) {
        mEyeSightEntity = read(json, "wareEyeSight", WareEyeSightInfo.class);
    }

    /** 埋点参数：mtaInfo 里的 eventParam */
    public void setEventParamData(JDJSONObject json) {
        JDJSONObject mta = json == null ? null : json.optJSONObject("mtaInfo");
        // A missing json or mtaInfo leaves eventParam null rather than keeping an older value.
        mBasicInfo.eventParam = mta == null ? null : mta.optString("eventParam");
    }

    public void setJdSerPlusInfoData(JDJSONObject json) {
        mJdSerPlusList = read(json, "jdSerPlusInfo", JdSerPlusList.class);
    }

    /** 分享成小程序：小程序 id、图标和路径 */
    public void setAppletShareData(JDJSONObject json) {
        mAppletShare = read(json, "appletShare", AppletShare.class);
    }

    public void setFurnitureEntityData(JDJSONObject json) {
        mFurnitureEntity = read(json, "furnitureInfo", FurnitureEntity.class);
    }

    public void setYanbaoEntityData(JDJSONObject json) {
        mYanbaoEntity = read(json, "yanBaoInfo", PDYanBaoEntity.class);
    }

    /** 库存：stockState 同时作为基本信息里的库存文案 */
    public void setStockEntityData(JDJSONObject json) {
        mPDStockEntity = read(json, "stockInfo", PDStockEntity.class);
        // Kept in step with mPDStockEntity: null whenever stockInfo is missing or unreadable.
        mBasicInfo.stock = mPDStockEntity == null ? null : mPDStockEntity.stockState;
    }

    /** 预售：主数据的 YuShouInfo，没有时为非预售 */
    public void setYuShouInfo(JDJSONObject json) {
        YuShouInfo info = read(json, "YuShouInfo", YuShouInfo.class);
        // Never leaves mYuShouInfo null; the fresh default has isYuShou false, so
        // isShowSpecialFloor treats the sku as not in presale.
        mYuShouInfo = info == null ? new YuShouInfo() : info;
    }

    /** 预约：主数据的 yuyueInfo，没有时为非预约 */
    public void setYuYueInfoData(JDJSONObject json) {
        YuYueInfo info = read(json, "yuyueInfo", YuYueInfo.class);
        // Same rule as setYuShouInfo: the default has isYuYue false, so isCanBuy skips the
        // appointment check.
        mYuYueInfo = info == null ? new YuYueInfo() : info;
    }

    public void setRegularBuy(JDJSONObject json) {
        mRegularBuyEntity = read(json, "regularBuy", PDRegularBuyEntity.class);
    }

    public void setECardInfo(JDJSONObject json) {
        mECardInfoEntity = read(json, "eCardInfo", PDECardInfoEntity.class);
    }

    public void setAddCart(JDJSONObject json) {
        mBuyByM = read(json, "addCart", BuyByM.class);
    }

    public void setProductFeeInfo(JDJSONObject json) {
        // Always assigns a new ProductFeeInfo, passing null when the json or its feeInfo object is
        // missing, so productFeeInfo is not left null by this call.
        productFeeInfo = new ProductFeeInfo(json == null ? null : json.optJSONObject("feeInfo"));
    }

    public void setSeckillTip(JDJSONObject json) {
        mSeckillTipEntity = read(json, "koInfo", PDSeckillTipEntity.class);
    }

    public void setDrugInfo(JDJSONObject json) {
        prescriptionEntity = read(json, "drugInfo", WareBusinessDrugEntity.class);
    }

    public void setButtonInfo(JDJSONObject json) {
        pdBottomInfo = read(json, "buttonInfo", PdBottomInfo.class);
    }

    public void setLocInfo(JDJSONObject json) {
        mLocInfo = read(json, "locInfo", LocInfo.class);
    }

    public void setShoesSizeHelper(JDJSONObject json) {
        PDSizeHelperEntity helper = read(json, "shoesSizeHelper", PDSizeHelperEntity.class);
        // Unlike the other setters, a missing key keeps the previous helper; setShoesSizeHelper
        // and setSizeHelper share mSizeHelper, so the later call that finds its key wins.
        if (helper != null) {
            mSizeHelper = helper;
        }
    }

    public void setSizeHelper(JDJSONObject json) {
        PDSizeHelperEntity helper = read(json, "sizeHelper", PDSizeHelperEntity.class);
        // Same keep-on-missing rule as setShoesSizeHelper.
        if (helper != null) {
            mSizeHelper = helper;
        }
    }

    public void setABTestInfo(JDJSONObject json) {
        mABTestInfo = read(json, "abTestInfo", WareBusinessABTestInfo.class);
    }

    /** 颜色尺码：colorSizeTitle + colorSize(每个 sku 的颜色/尺码/规格) */
    public void setColorSizeInfoAndSkuList(JDJSONObject json) {
        JDJSONObject info = json == null ? null : json.optJSONObject("colorSizeInfo");
        // Without colorSizeInfo the title and the sku list are cleared together.
        if (info == null) {
            mColorSizeTitle = null;
            mColorSizes = null;
            return;
        }
        mColorSizeTitle = read(info, "colorSizeTitle", PDStyleTitleEntity.class);
        JDJSONArray list = info.optJSONArray("colorSize");
        // The array is re-parsed from its string form into ColorSizeEntity items; a missing
        // colorSize key gives null, not an empty list.
        mColorSizes = list == null ? null : JDJSON.parseArray(list.toString(), ColorSizeEntity.class);
    }

    public void setInstallmentInfo(JDJSONObject json) {
        mInstallmentFloorEntity = read(json, "installmentInfo", PDInstallmentInfoEntity.class);
    }

    public void setCartAllInfo(JDJSONObject json) {
        JDJSONObject car = json == null ? null : json.optJSONObject("carAllInfo");
        // read accepts a null object, so a missing carAllInfo clears all three car fields in one
        // pass.
        mCarEntity = read(car, "carInfo", PDCarEntity.class);
        mCarShopEntity = read(car, "carShopInfo", PDCarShopEntity.class);
        mCarGiftEntity = read(car, "carGiftInfo", PDCarGiftEntity.class);
    }

    public void setSkuProperty(JDJSONObject json) {
        JDJSONObject property = json == null ? null : json.optJSONObject("property");
        // A missing property object makes both flags false.
        isBookSku = property != null && property.optBoolean("isBook");
        isYanbaoShield = property != null && property.optBoolean("isYanbaoShield");
    }

    public void setDeliveryInstallEntity(JDJSONObject json) {
        deliveryInstallEntity = read(json, "deliveryInstall", DeliveryInstallEntity.class);
    }

    public void setAskDoc(JDJSONObject json) {
        // Stored on mBasicInfo rather than on a field of this class.
        mBasicInfo.askDoc = read(json, "askDoc", PDInternetHospitalEntity.class);
    }

    public void setShopInfo(JDJSONObject json) {
        mShopInfo = read(json, "shopInfo", PdShopEntity.class);
    }

    /** 优惠套装 */
    public void setSuit(JDJSONObject json) {
        PdSuitEntry suitEntry = read(json, "suit", PdSuitEntry.class);
        mPdPromotionEntry.suitEntry = suitEntry;
        // When there is no suit, an empty list is passed instead of null, while suitEntry itself
        // stays null.
        mPdPromotionEntry.setSuit(suitEntry == null ? new ArrayList<PdPromotionPackEntry>() : suitEntry.getSuit());
    }

    public void setJxInfo(JDJSONObject json) {
        pDJXInfoEntity = read(json, "jxInfo", PDJXInfoEntity.class);
    }

    public void setPromotionPoint(JDJSONObject json) {
        JDJSONObject promotion = json == null ? null : json.optJSONObject("promotionInfo");
        // Reads the nested promotionInfo.proSalesInfo; it writes the same field as
        // setProSalesInfoData, so whichever runs last decides.
        mPdPromotionEntry.proSalesInfo = read(promotion, "proSalesInfo", WareBusinessPromotionNoticeEntity.class);
    }

    public void setPlusFeeTips(JDJSONObject json) {
        mPlusFreightEntity = read(json, "plusFeeTips", PlusFreightEntity.class);
    }

    public void setSoldOversea(JDJSONObject json) {
        mOverSeaServiceEntity = read(json, "soldOversea", PDOverSeaServiceEntity.class);
    }

    /** 主图：wareImage 的每张(small/big)转成 Image */
    public void setTopImageData(List<WareBusinessWareImageEntity> wareImage) {
        if (wareImage == null) {
            // A null source list makes imageList null, not empty; getImageUrl then falls back to
            // defaultImage.
            imageList = null;
            return;
        }
        imageList = new ArrayList<>();
        for (WareBusinessWareImageEntity item : wareImage) {
            // Null entries are skipped, so three entries with one null give a two-image list.
            if (item != null) {
                imageList.add(new Image(item.small, item.big));
            }
        }
    }

    // ---------------------------------------------------------------- 单值

    public void setProSalesInfoData(WareBusinessPromotionNoticeEntity proSalesInfo) {
        mPdPromotionEntry.proSalesInfo = proSalesInfo;
    }

    public void setBenefitBeltInfo(WareBusinessPromotionNoticeEntity benefitBeltInfo) {
        mPdPromotionEntry.benefitBeltInfo = benefitBeltInfo;
    }

    public void setIsBargainData(boolean isBargain) {
        this.isBargain = isBargain;
    }

    public void setSamInfoData(WareBusinessData data) {
        // Converts samInfo by a JSON round trip like read, but without read's exception catch.
        mSamEntity = data == null || data.samInfo == null ? null
                : JDJSON.parseObject(JDJSON.toJSONString(data.samInfo), PDSamEntity.class);
    }

    public void setClothesMark(String clothesMark) {
        // PriceIcon is created on demand here and in setPriceBusiness, so either can run first
        // without losing the other's value.
        if (mPriceIcon == null) {
            mPriceIcon = new PriceIcon();
        }
        // An empty mark sets clothes to null, which makes isClothes false.
        mPriceIcon.clothes = TextUtils.isEmpty(clothesMark) ? null : new PriceIcon.Clothes(clothesMark);
    }

    /** 3C 赠品池 */
    public void setGiftPoolsListData(WareBusinessGiftPools3C giftPool3C) {
        // Copies the pool list into a new ArrayList; the GiftPool elements themselves are shared
        // with giftPool3C.
        giftPoolsList = giftPool3C == null || giftPool3C.giftPools == null ? null : new ArrayList<>(giftPool3C.giftPools);
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public void setPriceBusiness(String jiangJia) {
        if (mPriceIcon == null) {
            mPriceIcon = new PriceIcon();
        }
        mPriceIcon.jiangJia = jiangJia;
    }

    public void setJx(boolean jx) {
        this.isJX = jx;
    }

    public void setFxyl(boolean fxyl) {
        this.isFxyl = fxyl;
    }

    public void setEncrypt(boolean encrypt) {
        this.isEncrypt = encrypt;
    }

    public void setBuyMaxNum(int buyMaxNum) {
        this.buyMaxNum = buyMaxNum;
    }

    /** 最低购买量：大于 1 时才限制 */
    public void setLowestBuyNum(String lowestBuyNum) {
        int num = 0;
        try {
            // Worked cases: " 3 " trims and parses to 3 with lowestBuy true; "1" gives 1 with
            // lowestBuy false; null, empty or "abc" give 0.
            num = TextUtils.isEmpty(lowestBuyNum) ? 0 : Integer.parseInt(lowestBuyNum.trim());
        } catch (NumberFormatException e) {
            num = 0;
        }
        this.lowestBuyNum = num;
        this.lowestBuy = num > 1;
    }

    public void setBasicEasyBuy(boolean easyBuy) {
        mBasicInfo.easyBuy = easyBuy;
    }

    public void setIsNumHide(boolean isNumHide) {
        this.isNumHide = isNumHide;
    }

    public void setBasicCartFlag(boolean cartFlag) {
        mBasicInfo.cartFlag = cartFlag;
    }

    public void setBasicType(String type) {
        mBasicInfo.type = type;
    }

    /** 类目 "a;b;c" 或 "a,b,c" */
    public void setCategory(String category) {
        this.category = category;
        mBasicInfo.strCategoryIds = category;
        // Splits on either separator: "a;b,c" gives [a, b, c]; trailing empty pieces are dropped
        // by String.split, and an empty category gives null, so getCategroyId returns an empty
        // string.
        mBasicInfo.categoryIds = TextUtils.isEmpty(category) ? null : category.split("[;,]");
    }

    public void setIsCartRecommend(boolean isCartRecommend) {
        this.isCartRecommend = isCartRecommend;
    }

    public void setStockNotice(boolean stockNotice) {
        mBasicInfo.stockNotice = stockNotice;
    }

    public void setAreaSkuId(String areaSkuId) {
        mBasicInfo.areaSkuId = areaSkuId;
    }

    public void setAreaCartContext(String areaCartContext) {
        mBasicInfo.areaCartContext = areaCartContext;
    }

    public void setReasonTips(String reasonTips) {
        mBasicInfo.reasonTips = reasonTips;
    }

    public void setAreaReasonTips(String areaReasonTips) {
        mBasicInfo.areaResonTips = areaReasonTips;
    }

    public void setCartShield(boolean cartShield) {
        mBasicInfo.isCartShield = cartShield;
    }

    public void setCollect(boolean collect) {
        mBasicInfo.isCollect = collect;
    }

    public void setPrintBagUrl(String printBagUrl) {
        this.printBagUrl = printBagUrl;
    }

    public void setIsShowShopNameB(boolean isShowShopNameB, WareBusinessData data) {
        // True only when the flag is set and the data carries shop info.
        this.isShowShopNameB = isShowShopNameB && data != null && data.shopInfo != null;
    }

    public void setTreatyIntroUrl(String treatyIntroUrl) {
        mBasicInfo.treatyIntroUrl = treatyIntroUrl;
    }

    public void setChatUrl(String chatUrl) {
        mBasicInfo.chatUrl = chatUrl;
    }

    public void setShadowSku(String isShadowSku) {
        this.isShadowSku = isShadowSku;
    }

    /** 推荐tab开关: 打开时有推荐页(isHaveRecommend) */
    public void setRecTabEnable(boolean recTabEnable) {
        this.recTabEnable = recTabEnable;
        this.isHaveRecommend = recTabEnable;
    }

    public void setRegisterUser(boolean isRegisterUser) {
        mBasicInfo.isRegisterUser = isRegisterUser;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setIsShowBarrage(boolean isShowBarrage) {
        this.isShowBarrage = isShowBarrage;
    }

    public void setCoudanOrderMin(String coudanOrderMin) {
        this.coudanOrderMin = coudanOrderMin;
    }

    public void setIsOldAddress(boolean isOldAddress) {
        mBasicInfo.isOldAddress = isOldAddress;
    }

    public void setTurnToH5(boolean isCanShare, String turnUrl) {
        mBasicInfo.isCanShare = isCanShare;
        mBasicInfo.turnUrl = turnUrl;
    }

    public void setIsPop(boolean isPop) {
        mBasicInfo.isPop = isPop;
    }

    public void setIsOp(boolean isOp) {
        mBasicInfo.isOp = isOp;
    }

    public void setVenderId(String venderId) {
        mBasicInfo.venderId = venderId;
    }

    public void setName(String name) {
        // Written to both places so mBasicInfo.name and name agree.
        mBasicInfo.name = name;
        this.name = name;
    }

    public void setmSkuTag(String skuTag) {
        this.mSkuTag = skuTag;
    }

    // ---------------------------------------------------------------- 取值与判断

    public long getId() {
        // A null or non-numeric skuId yields 0 instead of throwing.
        try {
            return Long.parseLong(skuId);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getShopId() {
        // Returns an empty string, never null, when the shop or its id is missing.
        if (mShopInfo != null && mShopInfo.shop != null && !TextUtils.isEmpty(mShopInfo.shop.shopId)) {
            return mShopInfo.shop.shopId;
        }
        return "";
    }

    /**
     * Alias of getShopId with a different letter case.
     */
    public String getshopId() {
        return getShopId();
    }

    /** 埋点用的商品标记：自营 0 / 第三方 1 */
    public String getSkuTag() {
        if (!TextUtils.isEmpty(mSkuTag)) {
            return mSkuTag;
        }
        // Example: mSkuTag empty and isPop true gives "1"; isPop false gives "0".
        return mBasicInfo.isPop ? "1" : "0";
    }

    public String getSkuTagType() {
        // Example: tag "0" and type "3" give "0_3"; an empty type becomes "0", giving "0_0".
        return getSkuTag() + "_" + (TextUtils.isEmpty(mBasicInfo.type) ? "0" : mBasicInfo.type);
    }

    public String getSearchParam() {
        return searchParam == null ? "" : searchParam;
    }

    public PDMtaEntity getMtaInfo() {
        // Reuses the mtaInfo instance inside mWareBusinessData when there is one, so each call
        // overwrites its skuId, skuTag and shopId in place; otherwise a new PDMtaEntity is filled.
        PDMtaEntity mta = mWareBusinessData != null && mWareBusinessData.mtaInfo != null ? mWareBusinessData.mtaInfo : new PDMtaEntity();
        mta.skuId = skuId;
        mta.skuTag = getSkuTag();
        mta.shopId = getShopId();
        return mta;
    }

    /** 京东价，未取到时"暂无报价" */
    public String getJdPrice() {
        String price = mJdPrice == null ? null : mJdPrice.getValue();
        // Falls back to the ware business price only when mJdPrice yields nothing, and to the
        // fixed text after that.
        if (TextUtils.isEmpty(price) && mWareBusinessData != null) {
            price = mWareBusinessData.getBusinessJPrice();
        }
        return TextUtils.isEmpty(price) ? CONST_NO_PRICE : price;
    }

    public String getShowPrice() {
        // A non-empty sam price takes precedence over the whole JD price chain.
        if (mSamEntity != null && !TextUtils.isEmpty(mSamEntity.samPrice)) {
            return mSamEntity.samPrice;
        }
        return getJdPrice();
    }

    public String getImageUrl() {
        // Uses the first image's big field; an empty list or a null first entry falls back to
        // defaultImage.
        if (imageList != null && !imageList.isEmpty() && imageList.get(0) != null) {
            return imageList.get(0).big;
        }
        return defaultImage;
    }

    /** 前 length 级类目，以 "_" 连接 */
    public String getCategroyId(int length) {
        String[] ids = mBasicInfo.categoryIds;
        if (ids == null || ids.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Joins at most length ids: for [a, b, c], length 2 gives "a_b", length 5 gives "a_b_c",
        // and length 0 gives an empty string.
        for (int i = 0; i < ids.length && i < length; i++) {
            if (i > 0) {
                sb.append("_");
            }
            sb.append(ids[i]);
        }
        return sb.toString();
    }

    public String getDrugsParam() {
        // Suffix 1 for prescription, else 2 for OTC, else 0: skuId "100" with OTC info gives
        // "100_2"; prescription is checked first and wins when both hold.
        return skuId + "_" + (isPrescription() ? "1" : isOTCPOP() ? "2" : "0");
    }

    public String getOverSeaEventParam() {
        // Without oversea service data the suffix is empty, e.g. "100_".
        return skuId + "_" + (mOverSeaServiceEntity == null ? "" : mOverSeaServiceEntity.overseaService);
    }

    public String getRegularBuyType() {
        return mRegularBuyEntity == null ? "0" : "1";
    }

    public String buildPageParams() {
        // Example: tag "1", shop "s" and isJX false give "1_s_0"; a missing shop leaves the middle
        // empty, "1__0".
        return getSkuTag() + "_" + getShopId() + "_" + (isJX ? "1" : "0");
    }

    public String buildAddCarParam(String tabName) {
        // Example: skuId "100", number 2, an empty tab and tag "0" give "100_2__0".
        return skuId + "_" + number + "_" + (TextUtils.isEmpty(tabName) ? "" : tabName) + "_" + getSkuTag();
    }

    public String buildStyleAddCarParam() {
        return skuId + "_" + number + "_" + (TextUtils.isEmpty(mStyleSelect) ? "" : mStyleSelect);
    }

    /** 秒杀/闪购类型：1 正在进行，0 预告，-1 无 */
    public int getFlashPurchaseType() {
        // An active seckill returns 1 even if a remaining time is also set; a positive remaining
        // time without miaosha returns 0.
        if (miaoShaInfo != null && miaoShaInfo.miaosha) {
            return 1;
        }
        if (miaoShaInfo != null && miaoShaInfo.miaoshaRemainTime > 0) {
            return 0;
        }
        return -1;
    }

    public int getBusinessFlashPurchaseType(WareFlashInfoEntity flashInfo) {
        if (flashInfo == null) {
            return -1;
        }
        // State 2 maps to 1, state 1 to 0, and any other state to -1, the same codes as
        // getFlashPurchaseType.
        return flashInfo.state == 2 ? 1 : flashInfo.state == 1 ? 0 : -1;
    }

    /** 赠品池里选中的赠品 */
    public ArrayList<NewGiftItem> getSelectedGiftItems() {
        // The empty list returned for a null field is not stored, so items added to it are not
        // kept on this entity.
        return giftPoolSelect == null ? new ArrayList<NewGiftItem>() : giftPoolSelect;
    }

    public boolean isABTest800() {
        return mABTestInfo != null && mABTestInfo.abTest800;
    }

    /** 方案 A：单页详情(详情在商品页下拉)；带目标 tab 打开时走分 tab 的方案 B */
    public boolean isPlanA() {
        return TextUtils.isEmpty(toTab);
    }

    public boolean isOffSale() {
        return mWareBusinessData != null && mWareBusinessData.priceInfo != null && mWareBusinessData.priceInfo.isOffSale();
    }

    /** 有货、未下架、不在预约的非抢购阶段即可购买 */
    public boolean isCanBuy() {
        // Checks run in order: off sale, then appointment phase, then stock.
        if (isOffSale()) {
            return false;
        }
        // During an appointment any phase but BEGINTOBUY blocks buying, e.g. yuyueType
        // WAITINGTOBUY (3) returns false.
        if (mYuYueInfo != null && mYuYueInfo.isYuYue && mYuYueInfo.yuyueType != YuYueInfo.BEGINTOBUY) {
            return false;
        }
        // No stock entity counts as in stock.
        return mPDStockEntity == null || mPDStockEntity.isStock;
    }

    public boolean isChangeAddress() {
        // True when the area sku is set and differs from skuId.
        return !TextUtils.isEmpty(mBasicInfo.areaSkuId) && !TextUtils.equals(mBasicInfo.areaSkuId, skuId);
    }

    public boolean isClothes() {
        return mPriceIcon != null && mPriceIcon.clothes != null;
    }

    public boolean isPhone() {
        // Compares the first-level category id from getCategroyId(1) with a fixed id.
        return "9987".equals(getCategroyId(1));
    }

    public boolean isVirtualGoods() {
        // Type "3" or an e-card of type "1" counts as virtual.
        return "3".equals(mBasicInfo.type) || isECardVirtualType();
    }

    public boolean isGameTools() {
        return "4".equals(mBasicInfo.type);
    }

    public boolean isECardBuy() {
        return mECardInfoEntity != null && !TextUtils.isEmpty(mECardInfoEntity.value);
    }

    public boolean isECardVirtualType() {
        return mECardInfoEntity != null && "1".equals(mECardInfoEntity.type);
    }

    public boolean isEasyBy() {
        return mBasicInfo.easyBuy;
    }

    public boolean isNewJx() {
        return mWareBusinessData != null && mWareBusinessData.isNewBusinessJX();
    }

    public boolean isNormalPrice(String price) {
        return mWareBusinessData != null && mWareBusinessData.isNormalPrice(price);
    }

    public boolean isPrescription() {
        return mWareBusinessData != null && mWareBusinessData.isPrescription();
    }

    public boolean isPrescriptionPOP() {
        return mWareBusinessData != null && mWareBusinessData.isPrescriptionPOP();
    }

    /** 非处方药(自营)：有 OTC 说明 */
    public boolean isOTCPOP() {
        return mOTCInfo != null && mOTCInfo.check();
    }

    public boolean isOpenPlus() {
        // Needs a non-empty plusBuyText, not just the entity.
        return mPDOpenPlusEntity != null && !TextUtils.isEmpty(mPDOpenPlusEntity.plusBuyText);
    }

    public boolean isRegularBuy() {
        return mRegularBuyEntity != null;
    }

    public boolean isRegularBuy4TimeOrder3() {
        // Example: with regular buy set, 3 or more phases give true and 2 give false; without
        // regular buy it is false.
        return isRegularBuy() && mRegularPhaseNum >= 3;
    }

    public boolean isShopService() {
        return mCarShopEntity != null && mCarShopEntity.isInShopService;
    }

    public boolean isHaveDeliveryInstall() {
        // Needs at least one option in optionList.
        return deliveryInstallEntity != null && deliveryInstallEntity.optionList != null && !deliveryInstallEntity.optionList.isEmpty();
    }

    public boolean isHideAdd2CardOKToast() {
        return isHideOkToast;
    }

    public boolean isHideAdd2CardErrorToast() {
        return isHideErrorToast;
    }

    /** 价格是否只对关注用户展示 */
    public boolean isPriceShowConcern() {
        // True when fans price data exists and its isFocus is false.
        return mFansPrice != null && !mFansPrice.isFocus;
    }

    public boolean isStyleInputFloorHide() {
        // && binds tighter than ||: virtual goods always hide the floor, other goods only when
        // both hideSelectedFloor and isNumHide are set.
        return isVirtualGoods() || hideSelectedFloor && isNumHide;
    }

    public boolean isStyleInputFloorShowed() {
        return !isStyleInputFloorHide() && mColorSizes != null && !mColorSizes.isEmpty();
    }

    public boolean isYuyueAutoAddCart() {
        // Needs an active appointment and autoAddCart exactly "1".
        return mYuYueInfo != null && mYuYueInfo.isYuYue && TextUtils.equals(mYuYueInfo.autoAddCart, "1");
    }

    public boolean isgroupGoods() {
        // Needs non-empty info text, not just the object.
        return groupGoods != null && !TextUtils.isEmpty(groupGoods.info);
    }

    public boolean isBusinessgroupGoods(WareBusinessSkuPropertyItem item) {
        // Returns true for any non-null item.
        return item != null;
    }

    /** 秒杀、闪购、预约、预售时不展示"特殊"楼层 */
    public boolean isShowSpecialFloor() {
        // Returns false while either an appointment or a presale is active; the two default info
        // objects make this true.
        return !(mYuYueInfo != null && mYuYueInfo.isYuYue) && !(mYuShouInfo != null && mYuShouInfo.isYuShou);
    }

    public boolean businessIsShowSpecialFloor(FloorTemplate template) {
        // Prefers the template's own mSkuBaseData and falls back to mWareBusinessData; with
        // neither it returns false.
        WareBusinessData data = template == null || template.mSkuBaseData == null ? mWareBusinessData : template.mSkuBaseData;
        if (data == null) {
            return false;
        }
        // An active seckill or any present flash, ko or special info is enough for true.
        return (data.miaoshaInfo != null && data.miaoshaInfo.miaosha) || data.flashInfo != null || data.koInfo != null || data.specialInfo != null;
    }

    public boolean canChangeSkin() {
        // isJX products never change skin, whatever the skin data holds.
        return !isJX && mWareBusinessData != null && mWareBusinessData.skin != null;
    }

    /** 楼层主题：大促皮肤页头的 theme(1 红、2 金、3 黑)，没有大促皮肤时为默认 */
    public int getFloorTheme() {
        // Any missing link from the flag down to mPageHead yields DEFAULT.
        if (!mIsLargePromotionSkin || mPDLargePromotionSkinsEntity == null || mPDLargePromotionSkinsEntity.mPageHead == null) {
            return FloorTheme.DEFAULT;
        }
        String theme = mPDLargePromotionSkinsEntity.mPageHead.theme;
        // Each theme accepts its number or its name in any letter case: "GOLD" and "2" both give
        // GOLD; any other value gives DEFAULT.
        if ("1".equals(theme) || "red".equalsIgnoreCase(theme)) {
            return FloorTheme.RED;
        }
        if ("2".equals(theme) || "gold".equalsIgnoreCase(theme)) {
            return FloorTheme.GOLD;
        }
        if ("3".equals(theme) || "black".equalsIgnoreCase(theme)) {
            return FloorTheme.BLACK;
        }
        return FloorTheme.DEFAULT;
    }

    /**
     * 温馨提示(如不支持七天无理由)：服务栏只列有简称的，浮层(isLayer)里列有完整说明的
     */
    public List<ProductDetailService> getTipData(Context context, boolean isLayer) {
        List<ProductDetailService> list = new ArrayList<>();
        if (warmTips != null) {
            for (ProductDetailService tip : warmTips) {
                // In the layer a tip needs a name, in the bar it needs a subName; null tips are
                // skipped and the order is kept.
                if (tip != null && !TextUtils.isEmpty(isLayer ? tip.name : tip.subName)) {
                    list.add(tip);
                }
            }
        }
        return list;
    }

    public List<PDServiceIconEntity> getServiceIconList() {
        List<PDServiceIconEntity> list = new ArrayList<>();
        if (mWareBusinessData != null && mWareBusinessData.serviceInfo != null) {
            // Returns a new list, so callers can change it without touching serviceInfo.
            list.addAll(mWareBusinessData.serviceInfo);
        }
        return list;
    }

    /** 服务类型与图标的对应：[{"iconType": "...", "iconCode": "..."}] → iconType → iconCode */
    public Map<String, String> getServiceIconType(JDJSONArray array) {
        Map<String, String> types = new HashMap<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JDJSONObject item = array.getJSONObject(i);
                // Entries with an empty iconType are skipped and a repeated iconType keeps the
                // last iconCode: [{a, x}, {a, y}] gives a → y.
                if (item != null && !TextUtils.isEmpty(item.optString("iconType"))) {
                    types.put(item.optString("iconType"), item.optString("iconCode"));
                }
            }
        }
        return types;
    }

    public String getRechargeJumpLink() {
        return mBuyByM == null ? null : mBuyByM.link;
    }

    public int getRechargeJumpType() {
        // Returns 1 when there is a non-empty link and -1 otherwise, the same link test as
        // isCustomSize.
        return mBuyByM == null || TextUtils.isEmpty(mBuyByM.link) ? -1 : 1;
    }

    /** 换 sku 前清掉只属于当前 sku 的选择 */
    public void resetDataAfterChangeSku() {
        // Clears the per-sku selection lists and the delivery choice, puts the quantity back to 1
        // and resets the three exposure flags; other parsed fields are left as they are.
        giftPoolIdsSelect = null;
        giftPoolSelect = null;
        yanbaoIdsSelect = null;
        furnitureIdsSelect = null;
        jsServerPlusIdsSelect = null;
        deliveryId = null;
        mDeliveryPrice = null;
        number = 1;
        isRecommenExpo = false;
        isRankExpo = false;
        isAccessExpo = false;
    }

    /** 推荐商品数组 → 列表 */
    public List<PDRecommendEntity> toList(JDJSONArray array) {
        List<PDRecommendEntity> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JDJSONObject item = array.getJSONObject(i);
                if (item != null) {
                    // Null elements are skipped and each object is parsed from its string form, so
                    // list order follows the array minus the nulls.
                    list.add(JDJSON.parseObject(item.toString(), PDRecommendEntity.class));
                }
            }
        }
        return list;
    }

    /** 立即购买带给结算页的附加信息(type4) */
    public ProductToJsNowBuyEntity getType4Entity() {
        return mType4Entity;
    }

    /** 新分享方案：有分享图信息时用带图的分享面板 */
    public boolean isNewSharePlan() {
        return mWareBusinessData != null && mWareBusinessData.shareImgInfo != null;
    }

    /** 赠品池页面的数据：赠品池的副本(页面会改其中的选择) */
    public ArrayList<GiftPool> getNewGiftPoolData(List<GiftPool> giftPools) {
        // Shallow copy: the page can add or remove pools in the list without changing the source,
        // but both lists share the GiftPool objects.
        return giftPools == null ? new ArrayList<GiftPool>() : new ArrayList<>(giftPools);
    }

    public void initTabConfig() {
        // Fills a default tab only when none is set; after this isPlanA returns false.
        if (TextUtils.isEmpty(toTab)) {
            toTab = "tab_main";
        }
    }


    // ---------------------------------------------------------------- 内部数据

    /** 跨境税费：税费楼层(PdOverseaTaxEntity)的数据，加上信息楼层里的税费说明和明细 */
    public static class OverseaTax extends PdOverseaTaxEntity {
        /**
         * Tax description lines and detail strings kept alongside the inherited tax floor data.
         */
        public List<String> overseaTaxPopDesc;
        public String[] overseaTaxDetailList;
        public List<OverseaTaxList> overseaTaxListEntities;
    }

    /** 税费明细的一行 */
    public static class OverseaTaxList implements Serializable {
        public String cargoText;
        public String cargoResultText;
    }

    /** 生鲜视频：标题和若干视频 */
    public static class FreshVideoInfo implements Serializable {
        public String title;
        public List<VideoInfo> videoInfos;
        public List<PdFreshItemVideoInfo> videoInfo;

        /**
         * Checks videoInfos only, not videoInfo: true as soon as one entry has a link, false for a
         * null list or one without links.
         */
        public boolean hasVideo() {
            if (videoInfos != null) {
                for (VideoInfo info : videoInfos) {
                    if (info != null && info.check()) {
                        return true;
                    }
                }
            }
            return false;
        }

        public static class VideoInfo implements Serializable {
            public String videoTitle;
            public String imageUrl;
            public String linkUrl;
            /** 列表里的序号(从 1 起)，展示时设置 */
            public int videoIndex;

            public boolean check() {
                return !TextUtils.isEmpty(linkUrl);
            }
        }
    }

    /** 预售信息 */
    public static class YuShouInfo implements Serializable {
        public static final int TYPE_NOT_START = 0;
        public static final int TYPE_START = 1;
        public static final int TYPE_END = 2;
        public static final int LADDER_TYPE_1 = 1;
        public static final int LADDER_TYPE_3 = 2;

        public boolean isYuShou;
        /** 定金 */
        public String yuShouDeposit;
        public String yuShouText;
        public String yuShouPrice;
        /** 尾款及支付时间 */
        public String tailMoney;
        public String tailMoneyStartTime;
        public String tailMoneyEndTime;
        public String yuShouNumOfPeople;
        /** 阶梯：1 一阶梯，2 三阶梯(可合并购买) */
        public int yuShouladder;
        public int yuShouType;
        public int yuShounowStage;
        public long countdownNumMills;
        public String expectedDeliveryDate;
        public String[] yushouRule;
        public int[] yushou3LadderCount;
        public String[] yushou3LadderPrice;
        /** 合并购买(拼单) */
        public boolean isMergedBuy;
        public String mergedBuyText;
        public String mergedLogoText;

        /** 全款预售：没有定金（yuShouType 是阶段：0 未开始、1 进行中、2 已结束） */
        public boolean isFullPriceYuShou() {
            // A null or empty deposit counts as full price, and only while isYuShou is set.
            return isYuShou && TextUtils.isEmpty(yuShouDeposit);
        }
    }

    /** 预约信息；时间为秒级时间戳，-1 表示未给 */
    public static class YuYueInfo implements Serializable {
        public String yuyueTip;
        public String yuyueState;
        public String yuyueBuyTime;
        public String buyTimeLabel;
        public String[] yuyueRule;
        public List<String> yuyueRuleText;
        /**
         * Appointment phases 1 to 5 in order; isCanBuy allows purchase during an appointment only
         * in BEGINTOBUY.
         */
        public static final int WAITINGTOORDER = 1;
        public static final int BEGINGTOORDER = 2;
        public static final int WAITINGTOBUY = 3;
        public static final int BEGINTOBUY = 4;
        public static final int ENDBUY = 5;

        public boolean isYuYue;
        /**
         * Starts at ENDBUY, and the times below start at -1 until set.
         */
        public int yuyueType = ENDBUY;
        public int yuyueNum;
        public long yuYueStartTime = -1L;
        public long yuYueEndTime = -1L;
        public long buyStartTime = -1L;
        public long buyEndTime = -1L;
        /** 当前处于抢购时间内 */
        public boolean isbuyTime;
        /** 提醒开始时间 */
        public long startTime;
        /** "1"：预约成功后自动加购 */
        public String autoAddCart;
        public String yuyueShowCode;
        public boolean isNewFloor;
    }

    /** 接口下发、且已注册楼层类的楼层，按展示顺序 */
    public static class TemplateEntity implements Serializable {
        public List<BaseTemplateEntity> templates;

        /**
         * False for a null or empty list.
         */
        public boolean hasTemplate() {
            return templates != null && !templates.isEmpty();
        }

        /** 按楼层 id(mId) 找模板 */
        public FloorTemplate getTemplateById(String id) {
            // A null id or list gives null; only FloorTemplate entries are matched, and the first
            // with an equal mId is returned.
            if (templates == null || id == null) {
                return null;
            }
            for (BaseTemplateEntity template : templates) {
                if (template instanceof FloorTemplate && id.equals(template.mId)) {
                    return (FloorTemplate) template;
                }
            }
            return null;
        }
    }

    /** 基本信息，由 bpMasterdata 的 wareInfo/property 等拆出 */
    public static class BasicInfo implements Serializable {
        public String adLink;
        public String adLinkContent;
        /** 自营类型：5 为京东自营旗舰店 */
        public int isOpType;
        public boolean isPostByJd;
        public String name;
        public String venderId;
        public String type;
        public String stock;
        public String fare;
        public String adword;
        public String author;
        public String publisher;
        public String brandId;
        public String eventParam;
        public String chatUrl;
        public String treatyIntroUrl;
        public String shareUrl;
        public String turnUrl;
        public boolean isCanShare;
        public String areaSkuId;
        public String areaCartContext;
        public String reasonTips;
        public String areaResonTips;
        public String originPrice;
        public String mSaveMoney;
        public String mEbookPrice;
        public String ebookTitle;
        public String ebookSubName;
        public String ebookUrl;
        public String readerDownloadUrl;
        public String accessoryUrl;
        public String mMiaoshaTitle;
        public String mSpecialTitle;
        public String msTrailer;
        public String showClick;
        public String strCategoryIds;
        /**
         * Filled by setCategory from the same text as strCategoryIds; getCategroyId reads it.
         */
        public String[] categoryIds;
        public int skuProperty;
        public long exclusiveRemainTime;
        public long miaoshaRemainTime;
        public boolean miaosha;
        public boolean display;
        public boolean easyBuy;
        public boolean cartFlag;
        public boolean stockNotice;
        public boolean isPop;
        public boolean isOp;
        public boolean isOpen;
        public boolean isCut;
        public boolean isSpecial;
        public boolean isCollect;
        public boolean isCartShield;
        public boolean isOldAddress;
        public boolean isRegisterUser;
        public PDInternetHospitalEntity askDoc;
        public PDJDBookAuthorEntity jdBookEntity;

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    public static class PublishInfo implements Serializable {
        /**
         * Starts true until set otherwise.
         */
        public boolean isShowBadComments = true;
    }

    /** 价格角标：降价、砍价、衣物标签 */
    public static class PriceIcon implements Serializable {
        public String jiangJia;
        public String kanJia;
        public Clothes clothes;

        public static class Clothes implements Serializable {
            public String cloth;

            public Clothes() {
            }

            public Clothes(String cloth) {
                this.cloth = cloth;
            }
        }
    }

    public static class Discount implements Serializable {
        public String discount;
        public String desc;
        public boolean display;

        public String getDiscount() {
            return discount;
        }
    }

    public static class ARMakeUpControl implements Serializable {
        public boolean isShowAR;
    }

    /** 当前地址的库存 */
    public static class PDStockEntity implements Serializable {
        /**
         * A newly constructed instance starts in stock, which isCanBuy accepts.
         */
        public boolean isStock = true;
        public String stockState;
        public String stockNum;
    }

    public static class PaperBookEntity implements Serializable {
        public String canReadUrl;
        public String jumpUrl;
    }

    public static class DeliveryInstallEntity implements Serializable {
        public ArrayList<PDDeliveryOptionEntity> optionList;
    }

    public static class ServicesLists implements Serializable {
        public List<ServiceList> serviceLists;

        public boolean check() {
            // True for a non-empty list.
            return serviceLists != null && !serviceLists.isEmpty();
        }

        /** 服务列表的一行：名称和内容 */
        public static class ServiceList implements Serializable {
            /** 只展示内容、不展示标题 */
            public boolean hideTitle;
            public String title;
            public String content;

            public ServiceList() {
            }

            public ServiceList(String title, String content) {
                this.title = title;
                this.content = content;
            }
        }
    }


    public static class FlashPurchase implements Serializable {
        public String iconLink;
        public String info;
    }

    public static class GroupGoods implements Serializable {
        public String iconLink;
        public String info;
    }

    public static class BuyByM implements Serializable {
        public String addCartBusinessName;
        public String addCartText;
        public boolean doubleButton;
        public boolean forceLayer;
        public String link;

        /** 有加购文案或跳转链接时才按"M码购"处理 */
        public boolean check() {
            return !TextUtils.isEmpty(addCartText) || !TextUtils.isEmpty(link);
        }

        /** 定制尺码商品：带跳转链接，加购时先进入定制页 */
        public boolean isCustomSize() {
            return !TextUtils.isEmpty(link);
        }
    }


    public static class GoodsPricePopoEntity implements Serializable {
        public boolean priceChange;
    }

    public static class JdSerPlusList implements Serializable {
        public List<PlusListEntity> jdSerPlusList;
    }

    public static class MaxSales implements Serializable {
        public String head;
        public String title;
    }

    public static class OTCInfo implements Serializable {
        public String OTCIcon;
        public String instruction;
        public String instructionText;

        public boolean check() {
            // Either an icon or an instruction is enough; isOTCPOP relies on this.
            return !TextUtils.isEmpty(OTCIcon) || !TextUtils.isEmpty(instruction);
        }
    }

    public static class PlusFreightEntity implements Serializable {
        public String tipsBtnLink;
        public String status;
        public String tipsBtn;
        public String tipsTxt;
    }

    public static class RegularFrequency implements Serializable {
        public String sendCycleText;
    }

    public static class SizeHelper implements Serializable {
        public String code;
        public String data;
    }

    public static class StyleFilters implements Serializable {
        public List<PDStyleFilterEntity> colorSize;
    }

    public static class VedioInfo implements Serializable {
        public String imageUrl;
        public String videoDuration;
        public String videoUrl;

        public boolean check() {
            // A video counts only when it has a URL.
            return !TextUtils.isEmpty(videoUrl);
        }
    }

    public static class WeightInfo implements Serializable {
        public String content;
        public String title;
    }

    public static class OpHomePageEntity implements Serializable {
        public String headImage;
        public String homepageLink;
        public String labelImg;
        public String signature;
        public String title;
    }

    /** 底部按钮：主按钮和次按钮(服务端定制文案和颜色) */
    public static class PdBottomInfo implements Serializable {
        public PDBottomBtn main;
        public PDBottomBtn second;
    }

    /** 小程序分享 */
    public static class AppletShare implements Serializable {
        public String appletId;
        public String mpIconUrl;
        public String url;
    }


    public static class DyShopTagEntity implements Serializable {
        public int priority;
        public String shopMark;
        public String tagIcon;
    }




    /**
     * Furniture groups, each holding selectable items with sku ids.
     */
    public static class FurnitureEntity implements Serializable {
        public List<FurnitureGroupEntity> fiInfo;
    }


    }
