/*
 * Turns the product detail page's JSON responses into one mutable entity that the screen reads
 * from. The update method dispatches on a data type code: 1111 rebuilds images, BasicInfo, SKU
 * pickers, publish, shop and location data; 1112 adds prices, address, tips, recommendations and
 * flags on top; 1113 refreshes price, fees, icons and stock for a new address; 1114 replaces
 * promotion text. Each code is also passed to BasicInfo.update, which writes outer fields such as
 * name, customerService, mOpType, mFlashPurchase and warmTips. Image URLs can be rewritten through
 * a static, lazily loaded CDN rule set, with at most one mismatch reported per 1111 parse.
 */
package com.jd.lib.productdetail.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.CdnImageReporter;
import com.jd.lib.productdetail.core.entitys.ColorSizeEntity;
import com.jd.lib.productdetail.core.entitys.PDStyleTitleEntity;
import com.jd.lib.productdetail.core.entitys.PDWhiteBarInfoEntity;
import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.entitys.loc.LocInfo;
import com.jd.lib.productdetail.engine.entity.ProductDetailService;
import com.jd.lib.productdetail.entity.cdn.CDNEntity;
import com.jd.lib.productdetail.entity.cdn.CDNEntityItemInt;
import com.jd.lib.productdetail.entity.cdn.CDNEntityItemStr;
import com.jd.lib.productdetail.engine.entity.skin.PDSkinDyInfoEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoEntity;
import com.weltetia.common.constant.PDConstant;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.CommentCount;
import com.weltetia.common.entity.DefaultAddressMode;
import com.weltetia.common.entity.Image;
import com.weltetia.common.entity.ProductDetailEntityBase;
import com.weltetia.common.entity.ProductDetailPrice;
import com.weltetia.common.entity.cart.yanbao.CartResponseNewYBCategory;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.DPIUtil;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.corelib.utils.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情基本数据
 */
public class ProductDetailEntity extends ProductDetailEntityBase implements PDConstant {
    private static final String TAG = ProductDetailEntity.class.getSimpleName();
    /**
     * Placeholder that getJdPrice and getMarketPrice return when there is no positive price.
     * isOffSale compares the formatted price with this constant, so the literal in those getters
     * must stay identical to it.
     */
    private static final String CONST_NO_PRICE = "暂无报价";
    /**
     * Holds the same JSON text that readCDNEntity falls back to: a resolution table keyed by
     * screen width and a compression table keyed by network type, each with default segments to
     * search for in image URLs.
     */
    private static final String cdnEntityConfig = "{\"resolution\": {\"defaultSmall\": \"mobilecms/s720x720_\",\"defaultBig\": \"mobilecms/s720x720_\",\"kvs\": [{\"k\": 480,\"small\": \"mobilecms/s480x480_\",\"big\": \"mobilecms/s480x480_\"}, {\"k\": 640,\"small\": \"mobilecms/s480x480_\",\"big\": \"mobilecms/s480x480_\"}, {\"k\": 720,\"small\": \"mobilecms/s640x640_\",\"big\": \"mobilecms/s640x640_\"}, {\"k\": 750,\"small\": \"mobilecms/s720x720_\",\"big\": \"mobilecms/s720x720_\"}, {\"k\": 1080,\"small\": \"mobilecms/s750x750_\",\"big\": \"mobilecms/s750x750_\"}, {\"k\": 9999,\"small\": \"mobilecms/s1080x1080_\",\"big\": \"mobilecms/s1080x1080_\"}]},\"imgCompression\": {\"defaultSmall\": \"!q70.jpg\",\"defaultBig\": \"!q70.jpg\",\"kvs\": [{\"k\": \"4g\",\"small\": \"!q50.jpg\",\"big\": \"!q50.jpg\"}, {\"k\": \"wifi\",\"small\": \"!q70.jpg\",\"big\": \"!q70.jpg\"}, {\"k\": \"3g\",\"small\": \"!q50.jpg\",\"big\": \"!q50.jpg\"}, {\"k\": \"2g\",\"small\": \"!q40.jpg\",\"big\": \"!q40.jpg\"}]}}";
    public String orderNum;
    /**
     * Equal to the promotion-only data type code that update and BasicInfo.update handle.
     */
    public static final int FUNCTION_PROMOTION = 1114;
    /**
     * Filled from wareInfo.other.supportSizeType on each 1111 parse with a basicInfo object, and
     * reset to 0 when the other object or the key is missing.
     */
    public int supportSizeType = 0;
    public boolean isFromCar = false;
    public static final int FLAG_SIZE_NO = 0;
    public static final int FLAG_SIZE_CLOTHES = 1;
    public static final int FLAG_SIZE_SHOES = 2;
    public String stockFunction;
    /**
     * These ids and the names further down are copied from the default address of a 1112 response.
     * They must be numeric text, because they go through Integer.parseInt when the global address
     * is seeded.
     */
    public String provinceID;
    public String cityId;
    public String countyId;
    public String townId;
    /**
     * Read from basicInfo.abTest.colorSizeABTest on each 1111 parse; 0 when either the abTest
     * object or the key is missing.
     */
    public int styleABTest = 0;
    public String searchParam;
    /**
     * Shared by every instance and loaded lazily by getCDNEntity. Once set it is reused, so a
     * config stored in preferences later only takes effect after readCDNEntity runs again.
     */
    public static CDNEntity cdnEntity;
    public ArrayList<CommentCount> commentCountList;
    /**
     * Built by BasicInfo.update from the service object of a 1111 response. It is null when the
     * service name or short name is empty, and keeps its previous value when the service key is
     * absent.
     */
    public ProductDetailService customerService;
    public String mInsuredIconUrl;
    public String mManageKey;
    public Mobile4G mMobile4G;
    /**
     * Set from isOPType only when the 1111 response marks the ware as isOP. It forms the middle
     * part of the tag from getSkuTagType.
     */
    public int mOpType;
    public SavingEnergy mSavingEnergy;
    public String prompt;
    /**
     * Each picker is replaced only when its basicInfo key is present, so a 1111 parse without that
     * key keeps the previous picker data.
     */
    public SkuColorSizeSpec skuColor;
    public SkuColorSizeSpec skuSize;
    public SkuColorSizeSpec skuSpec;
    /**
     * Taken from the 1112 wareIndex array, or null when that key is missing.
     */
    public JSONArray wareIndex;
    public PDWhiteBarInfoEntity whiteBarInfoEntity;
    /**
     * Starts as an empty BasicInfo so the 1112 and 1113 stages have an object to write into before
     * any 1111 parse. A 1111 parse replaces it with a new instance, and destroy sets it to null.
     */
    public BasicInfo mBasicInfo = new BasicInfo();
    /**
     * Cleared and refilled on each 1111 parse that carries a basicInfo object. getImageUrl returns
     * the small URL of its first entry.
     */
    public List<Image> imageList = new ArrayList<>();
    /**
     * Records the useCDN argument of the last 1111 call that had a wareInfo object. The image loop
     * reads the argument directly, not this field.
     */
    public boolean isUseCDN = false;
    /**
     * Limits getFinalUrl to one onReport call. It is reset to false at the start of each 1111
     * image parse.
     */
    public boolean isReport = false;

    /**
     * Shop summary and customer-service flags from the wareInfo.shopInfo object. The empty
     * instance from the field initializer has hasShop false and every score at 0.
     */
    public class ShopInfo {
        public boolean hasShop;
        public String logo;
        public String url;
        public String shopId;
        public String brief;
        public String name;
        public int followCount;
        public int newNum;
        public int promotionNum;
        public boolean hasCoupon;
        public int totalNum;
        public boolean online;
        public boolean isPop;
        public double score;
        public boolean diamond = false;
        public double wareScore = 0.0D;
        public double avgWareScore = 0.0D;
        public double efficiencyScore = 0.0D;
        public double avgEfficiencyScore = 0.0D;
        public double serviceScore = 0.0D;
        public double avgServieceScore = 0.0D;
        public int shopActivityTotalNum = 0;
        public boolean hasChat;
        public boolean hasJimi;
        public String mLink;

        public ShopInfo() {
        }

        /**
         * Reads the shop and customerService objects. hasShop becomes true only when a shop object
         * exists, and missing numbers or flags become 0 or false through the format helpers. Any
         * exception is swallowed, so fields set before it stay and the rest keep their defaults.
         */
        public ShopInfo(JSONObjectProxy proxy) {
            try {
                // Cleared first, so a null proxy or a missing section still gives false flags.
                this.hasShop = false;
                this.hasChat = false;
                this.hasJimi = false;
                if (proxy != null) {
                    JSONObjectProxy shop = proxy.getJSONObjectOrNull("shop");
                    if (shop != null) {
                        this.hasShop = true;
                        this.score = shop.optDouble("score");
                        this.logo = shop.getStringOrNull("logo");
                        this.url = shop.getStringOrNull("url");
                        this.shopId = shop.getStringOrNull("shopId");
                        this.brief = shop.getStringOrNull("brief");
                        this.name = shop.getStringOrNull("name");
                        this.followCount = ProductDetailEntity.formatInteger(shop.getIntOrNull("followCount"));
                        this.newNum = ProductDetailEntity.formatInteger(shop.getIntOrNull("newNum"));
                        this.promotionNum = ProductDetailEntity.formatInteger(shop.getIntOrNull("promotionNum"));
                        this.hasCoupon = ProductDetailEntity.formatBoolean(shop.getBooleanOrNull("hasCoupon"));
                        String venderType = shop.getStringOrNull("venderType");
                        this.diamond = ProductDetailEntity.formatBoolean(shop.getBooleanOrNull("diamond"));
                        this.wareScore = ProductDetailEntity.formatDouble(shop.getDoubleOrNull("wareScore"));
                        this.avgWareScore = ProductDetailEntity.formatDouble(shop.getDoubleOrNull("avgWareScore"));
                        this.efficiencyScore = ProductDetailEntity.formatDouble(shop.getDoubleOrNull("efficiencyScore"));
                        this.avgEfficiencyScore = ProductDetailEntity.formatDouble(shop.getDoubleOrNull("avgEfficiencyScore"));
                        this.serviceScore = ProductDetailEntity.formatDouble(shop.getDoubleOrNull("serviceScore"));
                        this.avgServieceScore = ProductDetailEntity.formatDouble(shop.getDoubleOrNull("avgServiceScore"));
                        this.shopActivityTotalNum = ProductDetailEntity.formatInteger(shop.getIntOrNull("shopActivityTotalNum"));
                        this.totalNum = ProductDetailEntity.formatInteger(shop.getIntOrNull("totalNum"));
                        // isPop starts true and is cleared only by venderType "1". For example,
                        // "0", empty text or "2" all leave it true.
                        this.isPop = true;
                        if (!TextUtils.isEmpty(venderType)) {
                            if ("0".equals(venderType)) {
                                this.isPop = true;
                            } else if ("1".equals(venderType)) {
                                this.isPop = false;
                            }
                        }
                    }

                    // The customerService block is read independently of shop, so chat flags can
                    // be set even when hasShop is false.
                    JSONObjectProxy customerServiceJson = proxy.getJSONObjectOrNull("customerService");
                    if (customerServiceJson != null) {
                        this.hasChat = ProductDetailEntity.formatBoolean(customerServiceJson.getBooleanOrNull("hasChat"));
                        this.hasJimi = ProductDetailEntity.formatBoolean(customerServiceJson.getBooleanOrNull("hasJimi"));
                        this.online = ProductDetailEntity.formatBoolean(customerServiceJson.getBooleanOrNull("online"));
                        this.mLink = customerServiceJson.getStringOrNull("mLink");
                    }
                }
            } catch (Exception e) {
                ;
            }

        }
    }

    /**
     * Comment statistics from wareInfo.publishInfo.comment. isPublish starts true, and the parsing
     * constructor does not change it.
     */
    public class PublishInfo {
        public boolean isPublish = true;
        public String score;
        public String good;
        public String badCommentNum;
        public boolean isShowBadComments;
        public String comNum;
        public String orderNum;
        public String cousultNum;

        public PublishInfo() {
        }

        /**
         * Fills fields only when both the proxy and its comment object exist. comNum is taken from
         * the comment's url key, and isShowBadComments stays false unless badComment.display is
         * present. Exceptions are swallowed, which leaves later fields null.
         */
        public PublishInfo(JSONObjectProxy proxy) {
            if (proxy != null) {
                try {
                    if (!proxy.isNull("comment")) {
                        JSONObjectProxy comment = proxy.getJSONObjectOrNull("comment");
                        if (comment != null) {
                            this.score = comment.getStringOrNull("score");
                            this.good = comment.getStringOrNull("good");
                            this.comNum = comment.getStringOrNull("url");
                            this.orderNum = comment.getStringOrNull("orderNum");
                            if (!comment.isNull("badComment")) {
                                JSONObjectProxy badComment = comment.getJSONObjectOrNull("badComment");
                                if (badComment != null) {
                                    this.badCommentNum = badComment.getStringOrNull("num");
                                    if (!badComment.isNull("display")) {
                                        this.isShowBadComments = badComment.getBoolean("display");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ;
                }
            }

        }
    }

    /**
     * Core ware attributes, filled in stages. The 1111 data sets identity, book, service, category
     * and OP data; 1112 and 1113 add stock, fare, cart and promotion state; 1114 sets only
     * promotion text. Fields that a stage does not touch keep their earlier values.
     */
    public class BasicInfo {
        public String opImage;
        public String opUrl;
        public boolean isOp;
        public String eventParam;
        public String wareId;
        public String name;
        public String adword;
        public String adLink;
        public String adLinkContent;
        public String venderId;
        public String fare;
        public String type;
        public String stock;
        public String msTrailer;
        public String areaSkuId;
        public long exclusiveRemainTime;
        public boolean miaosha;
        public long miaoshaRemainTime;
        public boolean isBook;
        public String author;
        public boolean display;
        public String publisher;
        public String ebookId;
        public String ebookLink;
        public String ebookType;
        public String ebookPrice;
        public String chatUrl;
        public boolean easyBuy;
        public boolean is7ToReturn;
        public boolean gift;
        public boolean isSpecial;
        public boolean isStore;
        public boolean isCollect;
        public boolean isToABTest;
        public String cartTip;
        public String cartImag;
        public String infoPageImag;
        public String mLink;
        public String readUrl;
        public boolean cartFlag;
        public boolean isPostByJd;
        public boolean isEbay;
        public String ebayUrl;
        public String readerDownloadUrl;
        public String service;
        public boolean downPrice;
        public String proTitle;
        public String proInfo;
        public String deliver;
        public boolean isOversea;
        public String overseaUrl;
        public List<WarmTips> mWhiteBars;
        public boolean isBuyCode;
        public String showClick;
        public String brandId;
        public int skuProperty;
        public int mGiftCard;
        public String[] categoryIds;
        public boolean special;
        public String cartImage;
        public boolean isPop;
        public boolean isOpen;
        public String collectMsg;
        public boolean suit;
        public boolean isSupportCard;
        public boolean stockNotice;
        public Integer yuyueNumber;
        public String mSaveMoney;
        public boolean isCanShare;
        public String turnUrl;
        public int isOpType;
        public ArrayList<ProTextInfo> mProTextInfo;
        public String reasonTips;
        public String areaResonTips;
        public boolean isCut;

        /**
         * Used by the outer field initializer, so mBasicInfo is not null before the first 1111
         * parse. Strings default to empty text, is7ToReturn to true and mGiftCard to -1.
         */
        public BasicInfo() {
            this.isPop = false;
            this.isBook = false;
            this.isOp = false;
            this.opImage = "";
            this.wareId = "";
            this.name = "";
            this.venderId = "";
            this.cartImage = "";
            this.chatUrl = "";
            this.is7ToReturn = true;
            this.isPostByJd = false;
            this.isEbay = false;
            this.ebayUrl = "";
            this.isOversea = false;
            this.overseaUrl = "";
            this.service = "";
            this.mGiftCard = -1;
            this.isCanShare = false;
            this.turnUrl = "";
            this.isToABTest = false;
            this.reasonTips = null;
            this.areaResonTips = null;
            this.isCut = false;
        }

        /**
         * Sets the same defaults as the empty constructor and then applies the 1111 stage. Each
         * new 1111 response therefore starts from a fresh object instead of merging into the old
         * one.
         */
        public BasicInfo(JSONObjectProxy proxy) {
            this.isPop = false;
            this.isBook = false;
            this.isOp = false;
            this.opImage = "";
            this.wareId = "";
            this.name = "";
            this.venderId = "";
            this.cartImage = "";
            this.chatUrl = "";
            this.is7ToReturn = true;
            this.isPostByJd = false;
            this.isEbay = false;
            this.ebayUrl = "";
            this.isOversea = false;
            this.overseaUrl = "";
            this.service = "";
            this.mGiftCard = -1;
            this.isCanShare = false;
            this.turnUrl = "";
            this.isToABTest = false;
            this.reasonTips = null;
            this.areaResonTips = null;
            this.isCut = false;
            this.update(proxy, 1111);
        }

        /**
         * Resets isSpecial and exclusiveRemainTime before reading specialInfo, so a response
         * without that object clears values left by an earlier update. A present object with no
         * remainTime keeps the time at 0.
         */
        private void getSpicalData(JSONObjectProxy proxy) {
            this.isSpecial = false;
            this.exclusiveRemainTime = 0L;
            if (!proxy.isNull("specialInfo")) {
                JSONObjectProxy specialInfo = proxy.getJSONObjectOrNull("specialInfo");
                if (specialInfo != null) {
                    this.isSpecial = ProductDetailEntity.formatBoolean(specialInfo.getBooleanOrNull("isSpecial"));
                    if (!specialInfo.isNull("remainTime")) {
                        this.exclusiveRemainTime = ProductDetailEntity.formatLong(specialInfo.getLongOrNull("remainTime"));
                    }
                }
            }

        }

        /**
         * Works like the special-info reader: miaosha and its remaining time are reset first, then
         * read from miaoshaInfo when present, so a missing object means no flash sale.
         */
        private void getMiaoShaData(JSONObjectProxy proxy) {
            this.miaosha = false;
            this.miaoshaRemainTime = 0L;
            if (!proxy.isNull("miaoshaInfo")) {
                JSONObjectProxy miaoshaInfo = proxy.getJSONObjectOrNull("miaoshaInfo");
                if (miaoshaInfo != null) {
                    this.miaosha = ProductDetailEntity.formatBoolean(miaoshaInfo.getBooleanOrNull("miaosha"));
                    if (!miaoshaInfo.isNull("miaoshaRemainTime")) {
                        this.miaoshaRemainTime = ProductDetailEntity.formatLong(miaoshaInfo.getLongOrNull("miaoshaRemainTime"));
                    }
                }
            }

        }

        /**
         * Applies one stage of data, chosen by dataType; an unknown code does nothing. Only the
         * 1111 branch is wrapped in a try. There an exception stops the remaining steps and is
         * logged only under Log.E. In 1112, 1113 and 1114 an exception propagates to the caller.
         */
        public void update(JSONObjectProxy proxy, int dataType) {
            switch (dataType) {
                case 1111:
                    try {
                        this.name = proxy.getStringOrNull("name");
                        // The name is mirrored into the outer entity's name field.
                        ProductDetailEntity.this.name = this.name;
                        this.cartTip = proxy.getStringOrNull("cartTip");
                        this.wareId = proxy.getStringOrNull("wareId");
                        this.cartImag = proxy.getStringOrNull("cartImag");
                        this.chatUrl = proxy.getStringOrNull("chatUrl");
                        this.venderId = proxy.getStringOrNull("venderId");
                        // A missing is7ToReturn means true, the same as the constructor default.
                        if (!proxy.isNull("is7ToReturn")) {
                            this.is7ToReturn = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("is7ToReturn"));
                        } else {
                            this.is7ToReturn = true;
                        }

                        if (!proxy.isNull("appPromotion")) {
                            JSONObjectProxy appPromotion = proxy.getJSONObjectOrNull("appPromotion");
                            this.readerDownloadUrl = appPromotion.optString("url");
                            this.isOpen = appPromotion.optBoolean("isOpen", false);
                        }

                        // Book and ebook fields are written only when their objects are present;
                        // otherwise they keep their previous values, which are null on a fresh
                        // BasicInfo.
                        if (!proxy.isNull("bookInfo")) {
                            JSONObjectProxy bookInfo = proxy.getJSONObjectOrNull("bookInfo");
                            this.author = bookInfo.optString("author");
                            this.display = bookInfo.optBoolean("display");
                            this.publisher = bookInfo.optString("publisher");
                        }

                        if (!proxy.isNull("ebook")) {
                            JSONObjectProxy ebook = proxy.getJSONObjectOrNull("ebook");
                            this.ebookType = ebook.getStringOrNull("ebookType");
                            this.ebookLink = ebook.getStringOrNull("ebookLink");
                            this.ebookPrice = ebook.getStringOrNull("ebookPrice");
                            this.ebookId = ebook.getStringOrNull("ebookId");
                        }

                        // isPop is changed only when the key is present; a fresh object keeps
                        // false.
                        if (!proxy.isNull("isPop")) {
                            this.isPop = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("isPop"));
                        }

                        // The service object feeds two places: this.service, and a new outer
                        // customerService entry with serviceType 1. That entry is dropped again
                        // when name or shortService is empty, so both texts are needed for it to
                        // exist.
                        if (!proxy.isNull("service")) {
                            JSONObjectProxy serviceJson = proxy.getJSONObjectOrNull("service");
                            if (serviceJson != null) {
                                if (!serviceJson.isNull("isPostByJd")) {
                                    this.isPostByJd = serviceJson.getBooleanOrNull("isPostByJd");
                                }

                                this.service = serviceJson.getStringOrNull("service");
                                ProductDetailEntity.this.customerService = new ProductDetailService();
                                ProductDetailEntity.this.customerService.name = serviceJson.getStringOrNull("service");
                                ProductDetailEntity.this.customerService.subName = serviceJson.getStringOrNull("shortService");
                                ProductDetailEntity.this.customerService.imgUrl = serviceJson.getStringOrNull("serviceIconUrl");
                                ProductDetailEntity.this.customerService.serviceType = 1;
                                ProductDetailEntity.this.customerService.isUseWarningIcon = false;
                                if (TextUtils.isEmpty(ProductDetailEntity.this.customerService.name) || TextUtils.isEmpty(ProductDetailEntity.this.customerService.subName)) {
                                    ProductDetailEntity.this.customerService = null;
                                }
                            }
                        }

                        // category is a list of ids separated by semicolons. For example, "1;2;3"
                        // gives categoryIds ["1","2","3"]; isClothes and isPhone read index 0,
                        // while the gift card, game and virtual checks read index 2.
                        if (!proxy.isNull("category")) {
                            String category = proxy.getStringOrNull("category");
                            if (Log.D) {
                                Log.d(ProductDetailEntity.TAG, "category = " + category);
                            }

                            if (!TextUtils.isEmpty(category)) {
                                this.categoryIds = category.split(";");
                            }
                        }

                        // isOp is set only when the key is present, so on a fresh object it stays
                        // false.
                        if (!proxy.isNull("isOP")) {
                            this.isOp = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("isOP"));
                        }

                        // The ebay data, the OP image and the outer mOpType are read only for OP
                        // wares. The isOpType field below is read for every ware and defaults to
                        // 0.
                        if (this.isOp) {
                            JSONObjectProxy ebayInfo = proxy.getJSONObjectOrNull("ebayinfo");
                            if (ebayInfo != null) {
                                this.isEbay = ProductDetailEntity.formatBoolean(ebayInfo.getBooleanOrNull("isEbay"));
                                this.ebayUrl = ebayInfo.getStringOrNull("agreeurl");
                            }

                            this.opImage = proxy.getStringOrNull("isOPImage");
                            ProductDetailEntity.this.mOpType = proxy.optInt("isOPType");
                        }

                        if (!proxy.isNull("isOPType")) {
                            this.isOpType = proxy.optInt("isOPType");
                        } else {
                            this.isOpType = 0;
                        }

                        // opUrl is reset to null when OPInfo is missing, so no earlier value
                        // carries over into this parse.
                        JSONObjectProxy opInfo = proxy.getJSONObjectOrNull("OPInfo");
                        if (opInfo != null) {
                            this.opUrl = opInfo.getStringOrNull("OPUrl");
                        } else {
                            this.opUrl = null;
                        }

                        // The 1112 stage reads turnToH5 again and overwrites these values when
                        // that key is present there.
                        if (!proxy.isNull("turnToH5")) {
                            JSONObjectProxy turnToH5 = proxy.getJSONObjectOrNull("turnToH5");
                            if (turnToH5 != null) {
                                this.isCanShare = turnToH5.optBoolean("isCanShare");
                                this.turnUrl = turnToH5.optString("turnUrl");
                            }
                        }

                        // Reset before reading, so a response without giftShop means false.
                        this.isSupportCard = false;
                        if (!proxy.isNull("giftShop")) {
                            JSONObjectProxy giftShop = proxy.getJSONObjectOrNull("giftShop");
                            if (giftShop != null) {
                                this.isSupportCard = giftShop.optBoolean("isGiftShop");
                            }
                        }

                        // skuProperty uses -1 to mean no entry, and otherwise takes the first
                        // element of skuPropertyList; for example [3, 5] gives 3. brandID is read
                        // only when the result is not -1, which in practice means the array was
                        // non-empty.
                        this.skuProperty = -1;
                        if (!proxy.isNull("skuPropertyList")) {
                            JSONArrayPoxy skuPropertyList = proxy.getJSONArrayOrNull("skuPropertyList");
                            if (skuPropertyList != null && skuPropertyList.length() > 0) {
                                this.skuProperty = skuPropertyList.optInt(0);
                            }

                            if (this.skuProperty != -1) {
                                this.brandId = proxy.getStringOrNull("brandID");
                            }
                        }

                        // An absent or empty tipWhiteBar sets mWhiteBars to null. Otherwise one
                        // WarmTips is appended per element, into the existing list if there is
                        // one. A fresh BasicInfo has no list, so on the constructor path the list
                        // holds exactly this response's entries.
                        JSONArrayPoxy tipWhiteBar = proxy.getJSONArrayOrNull("tipWhiteBar");
                        if (tipWhiteBar == null || tipWhiteBar.length() <= 0) {
                            this.mWhiteBars = null;
                        } else {
                            if (this.mWhiteBars == null) {
                                this.mWhiteBars = new ArrayList(tipWhiteBar.length());
                            }

                            for (int i = 0; i < tipWhiteBar.length(); ++i) {
                                JSONObjectProxy tipJson = tipWhiteBar.getJSONObjectOrNull(i);
                                WarmTips tips = new WarmTips();
                                tips.setTips(tipJson.optString("text"));
                                tips.setImageUrl(tipJson.optString("imageUrl"));
                                tips.setColor(tipJson.optString("fontColor"));
                                this.mWhiteBars.add(tips);
                            }
                        }
                    } catch (Exception e) {
                        if (Log.E) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1112:
                    // In this stage most fields change only when their key is present, so values
                    // from the 1111 parse or an earlier 1112 remain. easyBuy, is7ToReturn,
                    // eventParam, mFlashPurchase and the special and flash-sale data are reset
                    // when missing instead.
                    if (!proxy.isNull("fare")) {
                        this.fare = proxy.getStringOrNull("fare");
                    }

                    if (!proxy.isNull("type")) {
                        this.type = proxy.getStringOrNull("type");
                    }

                    if (!proxy.isNull("easyBuy")) {
                        this.easyBuy = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("easyBuy"));
                    } else {
                        this.easyBuy = false;
                    }

                    if (!proxy.isNull("isBuyCode")) {
                        this.isBuyCode = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("isBuyCode"));
                    }

                    if (!proxy.isNull("gift")) {
                        this.gift = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("gift"));
                    }

                    if (!proxy.isNull("isCollect")) {
                        this.isCollect = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("isCollect"));
                    }

                    if (!proxy.isNull("toABTest")) {
                        this.isToABTest = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("toABTest"));
                    }

                    if (!proxy.isNull("is7ToReturn")) {
                        this.is7ToReturn = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("is7ToReturn"));
                    } else {
                        this.is7ToReturn = true;
                    }

                    if (!proxy.isNull("saveMoney")) {
                        this.mSaveMoney = proxy.getStringOrNull("saveMoney");
                    }

                    // isCut changes only when cutInfo is present as an object; optBoolean gives
                    // false when the object lacks isCut.
                    if (!proxy.isNull("cutInfo")) {
                        JSONObjectProxy cutInfo = proxy.getJSONObjectOrNull("cutInfo");
                        if (cutInfo != null) {
                            this.isCut = cutInfo.optBoolean("isCut");
                        }
                    }

                    // Here skuPropertyList is read as an object with isGiftCard and
                    // isFlashPurchase, not as the array read in the 1111 stage. mFlashPurchase
                    // becomes 0 when the key is missing or is not an object. mGiftCard keeps -1
                    // unless isGiftCard is present.
                    if (!proxy.isNull("skuPropertyList")) {
                        JSONObjectProxy skuPropertyJson = proxy.getJSONObjectOrNull("skuPropertyList");

                        if(skuPropertyJson != null && !skuPropertyJson.isNull("isGiftCard")) {
                            this.mGiftCard = skuPropertyJson.optInt("isGiftCard");
                        }

                        if (skuPropertyJson != null) {
                            ProductDetailEntity.this.mFlashPurchase = skuPropertyJson.optInt("isFlashPurchase");
                        } else {
                            ProductDetailEntity.this.mFlashPurchase = 0;
                        }
                    } else {
                        ProductDetailEntity.this.mFlashPurchase = 0;
                    }

                    // eventParam is reset to empty text first, so it holds the sep value only when
                    // this response carries an eventParam object.
                    this.eventParam = "";
                    if (!proxy.isNull("eventParam")) {
                        JSONObjectProxy eventParamJson = proxy.getJSONObjectOrNull("eventParam");
                        if (eventParamJson != null) {
                            this.eventParam = eventParamJson.optString("sep");
                        }
                    }

                    // The outer warmTips list is reused and cleared only when the new array is
                    // non-empty; an absent or empty array keeps the previous tips. Each tip takes
                    // its text from the element but its subName from the top-level
                    // is7shortService, and is kept only when both are non-empty. The warning icon
                    // is on when is7ToReturn is false or missing.
                    if (!proxy.isNull("warmTips")) {
                        JSONArrayPoxy warmTipsArray = proxy.getJSONArrayOrNull("warmTips");
                        if (warmTipsArray != null && warmTipsArray.length() > 0) {
                            if (ProductDetailEntity.this.warmTips == null) {
                                ProductDetailEntity.this.warmTips = new ArrayList(warmTipsArray.length());
                            }

                            ProductDetailEntity.this.warmTips.clear();

                            for (int i = 0; i < warmTipsArray.length(); ++i) {
                                JSONObjectProxy tipJson = warmTipsArray.getJSONObjectOrNull(i);
                                ProductDetailService tipService = new ProductDetailService();
                                tipService.name = tipJson.optString("text");
                                tipService.subName = proxy.optString("is7shortService");
                                if (!TextUtils.isEmpty(tipService.name) && !TextUtils.isEmpty(tipService.subName)) {
                                    tipService.imgUrl = tipJson.optString("imageUrl");
                                    tipService.isUseWarningIcon = !proxy.optBoolean("is7ToReturn");
                                    tipService.serviceType = 3;
                                    ProductDetailEntity.this.warmTips.add(tipService);
                                }
                            }
                        }
                    }

                    // The ad texts are replaced only when an ad object is present; they are not
                    // cleared otherwise.
                    if (!proxy.isNull("ad")) {
                        JSONObjectProxy ad = proxy.getJSONObjectOrNull("ad");
                        if (ad != null) {
                            this.adword = ad.getStringOrNull("adword");
                            this.adLinkContent = ad.getStringOrNull("adLinkContent");
                            this.adLink = ad.getStringOrNull("adLink");
                        }
                    }

                    // Both helpers reset their fields first, so the special and flash-sale data
                    // always reflect this response.
                    this.getSpicalData(proxy);
                    this.getMiaoShaData(proxy);
                    this.reasonTips = proxy.getStringOrNull("reasonTips");
                    if (!proxy.isNull("promotion")) {
                        JSONObjectProxy promotion = proxy.getJSONObjectOrNull("promotion");
                        if (promotion != null) {
                            this.proInfo = promotion.getStringOrNull("proInfo");
                            this.proTitle = promotion.getStringOrNull("proTitle");
                            // proFlagList becomes an empty list, never null, when the promotion
                            // object lacks it.
                            this.mProTextInfo = ProductDetailEntity.this.toProList(promotion.getJSONArrayOrNull("proFlagList"));
                        }
                    }

                    this.stock = proxy.getStringOrNull("stock");
                    this.msTrailer = proxy.getStringOrNull("msTrailer");
                    // stockNotice and isStore use the format helper, so a missing value means
                    // false.
                    this.stockNotice = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("stockNotice"));
                    // Only the exact text "true" turns cartFlag on. "TRUE", "1" or an absent value
                    // give false.
                    String cartFlagText = proxy.getStringOrNull("cartFlag");
                    if (TextUtils.isEmpty(cartFlagText)) {
                        this.cartFlag = false;
                    } else {
                        this.cartFlag = "true".equals(cartFlagText);
                    }

                    this.isStore = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("isStore"));
                    if (!proxy.isNull("special")) {
                        this.special = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("special"));
                    }

                    // Cleared to empty text when it equals the entity's own skuId, so after this
                    // step a non-empty areaSkuId names a different SKU.
                    this.areaSkuId = proxy.getStringOrNull("areaSkuId");
                    if (!TextUtils.isEmpty(this.areaSkuId) && this.areaSkuId.equals(ProductDetailEntity.this.skuId)) {
                        this.areaSkuId = "";
                    }

                    if (!proxy.isNull("turnToH5")) {
                        JSONObjectProxy turnToH5 = proxy.getJSONObjectOrNull("turnToH5");
                        if (turnToH5 != null) {
                            this.isCanShare = turnToH5.optBoolean("isCanShare");
                            this.turnUrl = turnToH5.optString("turnUrl");
                        }
                    }
                    break;
                case 1113:
                    // Unlike the 1112 stage, this address refresh assigns fare, stock (from
                    // stockStatus), msTrailer and reasonTips without checking isNull first.
                    this.fare = proxy.getStringOrNull("fare");
                    this.stock = proxy.getStringOrNull("stockStatus");
                    this.msTrailer = proxy.getStringOrNull("msTrailer");
                    this.reasonTips = proxy.getStringOrNull("reasonTips");
                    this.stockNotice = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("stockNotice"));
                    String flagText = proxy.getStringOrNull("flag");
                    if (TextUtils.isEmpty(flagText)) {
                        this.cartFlag = false;
                    } else {
                        this.cartFlag = "true".equals(flagText);
                    }

                    // The area SKU is compared with the skuId sent in this response, not with the
                    // entity's skuId as in 1112.
                    String responseSkuId = proxy.getStringOrNull("skuId");
                    this.getSpicalData(proxy);
                    this.getMiaoShaData(proxy);
                    this.areaSkuId = proxy.getStringOrNull("areaSkuId");
                    if (!proxy.isNull("saveMoney")) {
                        this.mSaveMoney = proxy.getStringOrNull("saveMoney");
                    }

                    // areaResonTips is read only in this stage and keeps its value when the key is
                    // absent.
                    if (!proxy.isNull("areaReasonTips")) {
                        this.areaResonTips = proxy.getStringOrNull("areaReasonTips");
                    }

                    if (!TextUtils.isEmpty(this.areaSkuId) && this.areaSkuId.equals(responseSkuId)) {
                        this.areaSkuId = "";
                    }

                    this.eventParam = "";
                    if (!proxy.isNull("eventParam")) {
                        JSONObjectProxy eventParamJson = proxy.getJSONObjectOrNull("eventParam");
                        if (eventParamJson != null) {
                            this.eventParam = eventParamJson.optString("sep");
                        }
                    }

                    // isBuyCode is reset to false when missing here, while the 1112 stage keeps
                    // the old value.
                    if (!proxy.isNull("isBuyCode")) {
                        this.isBuyCode = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("isBuyCode"));
                    } else {
                        this.isBuyCode = false;
                    }

                    if (!proxy.isNull("ad")) {
                        JSONObjectProxy ad = proxy.getJSONObjectOrNull("ad");
                        if (ad != null) {
                            this.adword = ad.getStringOrNull("adword");
                            this.adLinkContent = ad.getStringOrNull("adLinkContent");
                            this.adLink = ad.getStringOrNull("adLink");
                        }
                    }
                    break;
                case 1114:
                    // Promotion data arrives at the top level here, not inside a promotion object
                    // as in 1112. proFlagList is rebuilt by toProList, which gives an empty list
                    // when it is absent.
                    this.proInfo = proxy.getStringOrNull("proInfo");
                    this.proTitle = proxy.getStringOrNull("proTitle");
                    this.mProTextInfo = ProductDetailEntity.this.toProList(proxy.getJSONArrayOrNull("proFlagList"));
            }

        }
    }

    /**
     * Presale details from the 1112 YuShouInfo object. The field initializer uses the empty
     * constructor, so isYuShou is false until a 1112 parse.
     */
    public class YuShouInfo {
        public static final int TYPE_NOT_START  = 0;
        public static final int TYPE_START = 1;
        public static final int TYPE_END = 2;

        public static final int STATE_1 = 1  ;
        public static final int STATE_2 = 2 ;
        public static final int STATE_3 = 3 ;
        public static final int LADDER_TYPE_1 = 1  ;
        public static final int LADDER_TYPE_3 = 2  ;

        /*    预售信息开始    */
        // 预售定金金额
        public String yuShouDeposit;
        // 预售模块具体信息
        public String yuShouText;
        // 预售价格
        public String yuShouPrice;
        // 尾款
        public String tailMoney;
        // 预售参与人数
        public String yuShouNumOfPeople;
        // 是否是预售商品
        public boolean isYuShou;
        // 阶梯档
        public int yuShouladder;
        // 预售类型
        public int yuShouType;
        // 当前阶段
        public int yuShounowStage;
        // 倒计时时间
        public long countdownNumMills;
        // 预计可发货时间
        public String expectedDeliveryDate;
        // 预售规则文案
        public String[] yushouRule;
        // 三档实际条数
        public String[] yushou3LadderCount;
        // 三档实际金额
        public String[] yushou3LadderPrice;
        /*    预售信息结束    */

        YuShouInfo() {
        }

        /**
         * Reads the detail fields only when isYuShou is true; otherwise they stay null or 0.
         * Integer and long values go through the format helpers, so a missing value becomes 0.
         * Errors are caught and printed only under Log.D.
         */
        YuShouInfo(JSONObjectProxy proxy) {
            try {
                if (proxy != null) {
                    this.isYuShou = proxy.optBoolean("isYuShou");
                    if (this.isYuShou) {
                        this.yuShouDeposit = proxy.getStringOrNull("yuShouDeposit");
                        this.yuShouText = proxy.getStringOrNull("yuShouText");
                        this.tailMoney = proxy.getStringOrNull("tailMoney");
                        this.yuShouPrice = proxy.getStringOrNull("yuShouPrice");
                        this.yuShouNumOfPeople = proxy.getStringOrNull("yuShouNumOfPeople");
                        this.yuShouladder = formatInteger(proxy.getIntOrNull("yuShouladder"));
                        this.yuShouType = formatInteger(proxy.getIntOrNull("yuShouType"));
                        this.yuShounowStage = formatInteger(proxy.getIntOrNull("yuShounowStage"));
                        this.countdownNumMills = formatLong(proxy.getLongOrNull("countdownNumMills"));
                        this.expectedDeliveryDate = proxy.getStringOrNull("expectedDeliveryDate");
                        // yushouRule stays null when the array is absent or empty; otherwise each
                        // element is stored in its string form.
                        JSONArrayPoxy array = proxy.getJSONArrayOrNull("yushouRule");
                        if (array != null && array.length() > 0) {
                            this.yushouRule = new String[array.length()];
                            for (int i = 0, length = array.length(); i < length; i++) {
                                this.yushouRule[i] = array.optString(i);
                                if (Log.D) {
                                    Log.i(TAG, "yushouRule " + i + "= " + yushouRule[i]);
                                }
                            }
                        }
                        // Ladder data has its own try, so a failure here keeps the fields already
                        // read. It is used only when the array has exactly three entries; a null
                        // entry leaves its two slots null.
                        try {
                            JSONArrayPoxy array2 = proxy.getJSONArrayOrNull("yuShou3LadderData");
                            if (array2 != null && array2.length() == 3) {
                                this.yushou3LadderCount = new String[3];
                                this.yushou3LadderPrice = new String[3];
                                for (int i = 0; i < 3; i++) {
                                    JSONObjectProxy item = array2.getJSONObjectOrNull(i);
                                    if (item != null) {
                                        this.yushou3LadderCount[i] = item.optString("c");
                                        this.yushou3LadderPrice[i] = item.optString("m");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    this.isYuShou = false;
                }
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reservation state with time bounds. With a null proxy the defaults stand: isYuYue false,
     * yuyueType 5 (the ENDBUY value) and all four times -1. With a proxy, missing times and type
     * become 0 rather than those defaults, because the format helpers map null to 0.
     */
    public static class YuYueInfo {
        public static final int WAITINGTOORDER = 1;
        public static final int BEGINGTOORDER = 2;
        public static final int WAITINGTOBUY = 3;
        public static final int BEGINTOBUY = 4;
        public static final int ENDBUY = 5;
        public boolean isYuYue = false;
        public int yuyueType = 5;
        public int yuyueNum;
        public long yuYueStartTime = -1L; // 预约开始时间
        public long yuYueEndTime = -1L; // 预约结束时间
        public long buyStartTime = -1L; // 购买开始时间
        public long buyEndTime = -1L; // 购买结束时间

        public YuYueInfo(JSONObjectProxy proxy) {
            if (proxy == null) {
                this.isYuYue = false;
            } else {
                this.isYuYue = ProductDetailEntity.formatBoolean(proxy.getBooleanOrNull("isYuYue"));
                this.yuYueStartTime = ProductDetailEntity.formatLong(proxy.getLongOrNull("yuYueStartTime"));
                this.yuYueEndTime = ProductDetailEntity.formatLong(proxy.getLongOrNull("yuYueEndTime"));
                this.buyStartTime = ProductDetailEntity.formatLong(proxy.getLongOrNull("buyStartTime"));
                this.buyEndTime = ProductDetailEntity.formatLong(proxy.getLongOrNull("buyEndTime"));
                this.yuyueType = ProductDetailEntity.formatInteger(proxy.getIntOrNull("yuyueType"));
                this.yuyueNum = ProductDetailEntity.formatInteger(proxy.getIntOrNull("yuyueNum"));
            }

        }
    }

    /**
     * 皮肤信息
     */
    public PDSkinDyInfoEntity mSkinDyInfo;

    /**
     * Needs a non-null proxy. Both update stages check the saveEnergy key with isNull first and
     * set the field to null when it is missing.
     */
    public class SavingEnergy {
        public String energyImage;
        public String energyText;
        public String energyUrl;

        public SavingEnergy(JSONObjectProxy proxy) {
            this.energyImage = proxy.optString("energyImage");
            this.energyText = proxy.optString("energyText");
            this.energyUrl = proxy.optString("energyUrl");
        }
    }

    /**
     * Needs a non-null proxy. It is built only in the 1112 stage, and the previous instance stays
     * when mobile4G is absent.
     */
    public class Mobile4G {
        public boolean isShow;
        public String ad;
        public String url;

        public Mobile4G(JSONObjectProxy proxy) {
            this.isShow = proxy.optBoolean("isShow");
            this.ad = proxy.optString("ad");
            this.url = proxy.optString("url");
        }
    }

    /**
     * The parsing constructor is used in the 1112 stage. The empty one lets the 1113 stage create
     * an instance that carries only a discount string.
     */
    public class DiscountInfo {
        public String desc;
        public String discount;
        public boolean display;

        public DiscountInfo() {
        }

        public DiscountInfo(JSONObjectProxy proxy) {
            if (proxy != null) {
                this.desc = proxy.optString("desc");
                this.discount = proxy.optString("discount");
                this.display = proxy.optBoolean("display");
            }

        }

        public String getDiscount() {
            return this.discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }

    /**
     * 优惠券信息
     */
    public CouponInfo mCouponInfo;

    /**
     * Coupon data from basicInfo.couponInfo. Requires a non-null proxy. couponList stays null when
     * the array is missing or empty; otherwise it holds each element's string form, in order.
     */
    public class CouponInfo {
        public int couponType;
        public String url;
        public List<String> couponList;

        public CouponInfo(JSONObjectProxy proxy) {
            this.couponType = proxy.optInt("couponType");
            this.url = proxy.optString("url");
            JSONArrayPoxy coupons = proxy.getJSONArrayOrNull("couponList");
            if (coupons != null && coupons.length() > 0) {
                this.couponList = new ArrayList(coupons.length());

                for (int i = 0; i < coupons.length(); ++i) {
                    this.couponList.add(coupons.optString(i));
                }
            }

        }
    }

    /**
     * 颜色尺码信息
     */
    public PDStyleTitleEntity mColorSizeTitle;
    public List<ColorSizeEntity> mColorSizes;

    /**
     * One SKU picker dimension: colour, size or spec. Each item goes into showList in response
     * order and into showMap under its skuId. When two items share a skuId, the map keeps the
     * later one while the list keeps both.
     */
    public class SkuColorSizeSpec {
        public static final int SKU_COLOR = 1;
        public static final int SKU_SIZE = 2;
        public static final int SKU_SPEC = 3;
        public int type = 1;
        public List<SkuColorSizeSpecItem> showList;
        public Map<String, SkuColorSizeSpecItem> showMap;
        public String titleName;

        /**
         * Used for the colour (type 1) and size (type 2) arrays. Null elements are skipped, and
         * both collections stay null when the array is missing or empty.
         */
        public SkuColorSizeSpec(JSONArrayPoxy items, int type) {
            this.type = type;
            if (items != null && items.length() > 0) {
                this.showList = new ArrayList(items.length());
                this.showMap = new HashMap(items.length());

                for (int i = 0; i < items.length(); ++i) {
                    JSONObjectProxy itemJson = items.getJSONObjectOrNull(i);
                    if (itemJson != null) {
                        SkuColorSizeSpecItem item = new SkuColorSizeSpecItem(itemJson, type);
                        this.showList.add(item);
                        this.showMap.put(item.skuId, item);
                    }
                }
            }

        }

        /**
         * Only type 3 is parsed, from specName and the specSize array. For any other type,
         * titleName and both collections stay null.
         */
        public SkuColorSizeSpec(JSONObjectProxy proxy, int type) {
            this.type = type;
            if (proxy != null) {
                switch (type) {
                    case 3:
                        this.titleName = proxy.optString("specName");
                        JSONArrayPoxy specSize = proxy.getJSONArrayOrNull("specSize");
                        if (specSize != null && specSize.length() > 0) {
                            this.showList = new ArrayList(specSize.length());
                            this.showMap = new HashMap(specSize.length());

                            for (int i = 0; i < specSize.length(); ++i) {
                                JSONObjectProxy itemJson = specSize.getJSONObjectOrNull(i);
                                if (itemJson != null) {
                                    SkuColorSizeSpecItem item = new SkuColorSizeSpecItem(itemJson, type);
                                    this.showList.add(item);
                                    this.showMap.put(item.skuId, item);
                                }
                            }
                        }
                }
            }

        }

        /**
         * Empties showList only; showMap and titleName keep their contents.
         */
        public void clear() {
            if (this.showList != null) {
                this.showList.clear();
            }

        }

        public class SkuColorSizeSpecItem {
            public String skuId;
            public String showValue;
            public int rowIndex;
            public int queue;

            /**
             * showValue comes from the color, size or spec key depending on type and is trimmed.
             * For any other type it stays null.
             */
            public SkuColorSizeSpecItem(JSONObjectProxy proxy, int type) {
                if (proxy != null) {
                    this.skuId = proxy.optString("skuId");
                    switch (type) {
                        case 1:
                            this.showValue = proxy.optString("color");
                            break;
                        case 2:
                            this.showValue = proxy.optString("size");
                            break;
                        case 3:
                            this.showValue = proxy.optString("spec");
                    }

                    if (!TextUtils.isEmpty(this.showValue)) {
                        this.showValue = this.showValue.trim();
                    }
                }

            }
        }
    }

    /**
     * Holder for one tipWhiteBar entry: its text, image URL and font colour.
     */
    public static class WarmTips {
        private String color;
        private String imageUrl;
        private String tips;

        public String getColor() {
            return this.color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTips() {
            return this.tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Promotion flag text and type, as built by toProList.
     */
    public static class ProTextInfo {
        private String proText;
        private String type;

        public String getProText() {
            return this.proText;
        }

        public void setProText(String proText) {
            this.proText = proText;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * A recommendation, ranking or accessory entry. Getters for the private fields return empty
     * text instead of null, and toList relies on getName for filtering. The parsing constructor
     * does not set recommendType.
     */
    public class Recommend {
        private String skuId;
        private String jdPrice;
        private String image;
        private String expid;
        private String rid;
        private String index;
        private String name;
        public int recommendType;
        public String clkUrl;
        public String sv;

        public Recommend() {
        }

        public Recommend(JSONObjectProxy proxy) {
            if (Log.D && proxy != null) {
                Log.d("Recommend", proxy.toString());
            }

            if (proxy != null) {
                this.setSkuId(proxy.getStringOrNull("skuId"));
                // The price is read from the jprice key, not jdPrice.
                this.setJdPrice(proxy.getStringOrNull("jprice"));
                this.setImage(proxy.getStringOrNull("image"));
                this.setExpid(proxy.getStringOrNull("expid"));
                this.setRid(proxy.getStringOrNull("rid"));
                this.setName(proxy.getStringOrNull("name"));
                this.setIndex(proxy.getStringOrNull("index"));
                this.setClkUrl(proxy.getStringOrNull("clkUrl"));
                this.setSv(proxy.getStringOrNull("sv"));
            }

        }

        public String getSkuId() {
            return TextUtils.isEmpty(this.skuId) ? "" : this.skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getJdPrice() {
            return TextUtils.isEmpty(this.jdPrice) ? "" : this.jdPrice;
        }

        public void setJdPrice(String jdPrice) {
            this.jdPrice = jdPrice;
        }

        public String getImage() {
            return TextUtils.isEmpty(this.image) ? "" : this.image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getExpid() {
            return TextUtils.isEmpty(this.expid) ? "" : this.expid;
        }

        public void setExpid(String expid) {
            this.expid = expid;
        }

        public String getRid() {
            return TextUtils.isEmpty(this.rid) ? "" : this.rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getIndex() {
            return TextUtils.isEmpty(this.index) ? "" : this.index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getName() {
            return TextUtils.isEmpty(this.name) ? "" : this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecommendType(int recommendType) {
            this.recommendType = recommendType;
        }

        public void setClkUrl(String clkUrl) {
            this.clkUrl = clkUrl;
        }

        public void setSv(String sv) {
            this.sv = sv;
        }
    }

    public DefaultAddressMode productDetailDefaultAddress;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String townName;
    public ProductDetailPrice mPcPrice;
    public ProductDetailPrice mMarketPrice;
    public DiscountInfo mDiscount;
    public String mWareImageLabel;
    /**
     * True when the 1112 accessoryList array exists and is non-empty, even if toList then drops
     * every entry because its name is empty.
     */
    public boolean hasAccessoryList;
    public List<ProductDetailService> serviceIcons;
    /**
     * skuDyInfoJson, skuDetailJson and thirdAddrJson hold the whole response last passed for 1112,
     * 1111 and 1113, stored as given.
     */
    public JSONObject skuDyInfoJson;
    public JSONObject skuDetailJson;
    public JSONObject thirdAddrJson;
    public JSONObject promotionJson;
    public List<Recommend> recommendList;
    public List<Recommend> recommendRankList;
    public List<Recommend> recommendAccaList;
    /**
     * Start as empty holders so readers such as getShopId have objects before the first 1111
     * parse; destroy sets them to null.
     */
    public ShopInfo mShopInfo = new ShopInfo();
    public PublishInfo mPublishInfo = new PublishInfo();
    public String shareImage;
    /**
     * Starts as a ProductFeeInfo built from null. The 1112 and 1113 stages replace it, with null
     * when feeInfo is absent.
     */
    public ProductFeeInfo productFeeInfo = new ProductFeeInfo(null);
    public boolean isBargain;
    public List<ProductDetailService> warmTips;
    /**
     * Starts with the null-proxy defaults; each 1112 parse rebuilds it.
     */
    public YuYueInfo mYuYueInfo = new YuYueInfo(null);
    public YuShouInfo mYuShouInfo = new YuShouInfo();
    public boolean isBookSku;
    public LocInfo mLocInfo = new LocInfo();
    public PDYanBaoEntity mYanbaoEntity;
    public ArrayList<ServerIcon> mServerIcons;

    // 服务信息
    private void getServiceIcon(JSONObjectProxy proxy) {
        // Rebuilds serviceIcons from iconList, clearing the existing list in place; when iconList
        // is absent the old icons remain. An icon is kept only when both tip (stored as name) and
        // name (stored as subName) are non-empty. It is tagged serviceType 2, while the service
        // entry uses 1 and warm tips use 3.
        if (!proxy.isNull("iconList")) {
            JSONArrayPoxy iconList = proxy.getJSONArrayOrNull("iconList");
            if (iconList != null) {
                if (this.serviceIcons == null) {
                    this.serviceIcons = new ArrayList(iconList.length());
                }

                this.serviceIcons.clear();

                for (int i = 0; i < iconList.length(); ++i) {
                    JSONObjectProxy iconJson = iconList.getJSONObjectOrNull(i);
                    ProductDetailService service = new ProductDetailService();
                    service.name = iconJson.optString("tip");
                    service.subName = iconJson.optString("name");
                    if (!TextUtils.isEmpty(service.name) && !TextUtils.isEmpty(service.subName)) {
                        service.imgUrl = iconJson.optString("imageUrl");
                        service.serviceType = 2;
                        service.isUseWarningIcon = false;
                        this.serviceIcons.add(service);
                    }
                }
            }
        }

    }

    /**
     * Written by BasicInfo.update in the 1112 stage from skuPropertyList.isFlashPurchase, and 0
     * when that is absent. It is the first part of the getSkuTagType string.
     */
    public int mFlashPurchase = 0; // 是否秒抢

    /**
     * Same as the four-argument update with no report listener, so CDN mismatches are not
     * reported.
     */
    public void update(JSONObjectProxy json, int dataType, boolean useCDN) {
        this.update(json, dataType, useCDN, null);
    }

    /**
     * 详情页数据解析
     */
    public void update(JSONObjectProxy json, int dataType, boolean useCDN, CdnImageReporter.OnReportListener listener) {
        // Used for isBookSku when rankInfo is present but is not an object.
        boolean bookSkuDefault = false;
        // A null json leaves every field unchanged.
        if (json != null) {
            switch (dataType) {
                case 1111:
                    // When wareInfo is missing, only skuDetailJson changes in this stage.
                    this.skuDetailJson = json;
                    JSONObjectProxy wareInfo = json.getJSONObjectOrNull("wareInfo");
                    if (wareInfo != null) {
                        JSONObjectProxy basicInfo = wareInfo.getJSONObjectOrNull("basicInfo");
                        this.isUseCDN = useCDN;
                        if (basicInfo != null) {
                            try {
                                JSONArrayPoxy wareImages = basicInfo.getJSONArrayOrNull("wareImage");
                                // Cleared before reading so the list reflects only this response.
                                // If an exception occurs mid-loop, the images read so far stay and
                                // parsing continues with BasicInfo below.
                                this.imageList.clear();
                                // Reset so this parse can report one CDN mismatch.
                                isReport = false;
                                CDNEntity cdnEntity = getCDNEntity();
                                if (wareImages != null) {
                                    for (int i = 0; i < wareImages.length(); ++i) {
                                        JSONObject imageJson = wareImages.getJSONObject(i);
                                        // Only the first image supplies the share image.
                                        if (i == 0) {
                                            this.shareImage = imageJson.optString("share");
                                        }

                                        Image image = new Image(imageJson, 1);
                                        // URLs are rewritten only when the caller asked for CDN
                                        // and a rule set could be loaded; otherwise the URLs from
                                        // the response are kept.
                                        if (useCDN && cdnEntity != null) {
                                            image.setSmall(getFinalUrl(cdnEntity, image.getSmall(), false, listener));
                                            image.setBig(getFinalUrl(cdnEntity, image.getBig(), true, listener));
                                        }

                                        this.imageList.add(image);
                                    }
                                }
                            } catch (Exception e) {
                                if (Log.V) {
                                    Log.v(ProductDetailEntity.class.getName(), e.getMessage());
                                }
                            }

                            // A new BasicInfo is built, so 1112 or 1113 data already applied to
                            // the old one is dropped until those stages run again.
                            this.mBasicInfo = new BasicInfo(basicInfo);
                            if (!basicInfo.isNull("skuColor")) {
                                this.skuColor = new SkuColorSizeSpec(basicInfo.getJSONArrayOrNull("skuColor"), 1);
                            }

                            if (!basicInfo.isNull("skuSize")) {
                                this.skuSize = new SkuColorSizeSpec(basicInfo.getJSONArrayOrNull("skuSize"), 2);
                            }

                            if (!basicInfo.isNull("skuSpec")) {
                                this.skuSpec = new SkuColorSizeSpec(basicInfo.getJSONObjectOrNull("skuSpec"), 3);
                            }

                            if (!basicInfo.isNull("abTest")) {
                                JSONObject abTest = basicInfo.optJSONObject("abTest");
                                if (!abTest.isNull("colorSizeABTest")) {
                                    this.styleABTest = abTest.optInt("colorSizeABTest");
                                } else {
                                    this.styleABTest = 0;
                                }
                            } else {
                                this.styleABTest = 0;
                            }

                            // mColorSizes and mColorSizeTitle are parsed from the nested JSON text
                            // with JDJSON, and each is reset to null when its key is missing.
                            if (!basicInfo.isNull("skuColorSize")) {
                                JSONObject skuColorSize = basicInfo.optJSONObject("skuColorSize");
                                if (!skuColorSize.isNull("colorSize")) {
                                    this.mColorSizes = JDJSON.parseArray(skuColorSize.optJSONArray("colorSize").toString(), ColorSizeEntity.class);
                                } else {
                                    this.mColorSizes = null;
                                }

                                if (!skuColorSize.isNull("colorSizeTitle")) {
                                    this.mColorSizeTitle = (PDStyleTitleEntity) JDJSON.parseObject(skuColorSize.optJSONObject("colorSizeTitle").toString(), PDStyleTitleEntity.class);
                                } else {
                                    this.mColorSizeTitle = null;
                                }
                            } else {
                                this.mColorSizes = null;
                                this.mColorSizeTitle = null;
                            }

                            if (!basicInfo.isNull("insuredIconUrl")) {
                                this.mInsuredIconUrl = basicInfo.optString("insuredIconUrl");
                            } else {
                                this.mInsuredIconUrl = null;
                            }

                            // mCouponInfo changes only when the key is present: null for a value
                            // that is not an object, a new CouponInfo otherwise. An absent key
                            // keeps the previous value.
                            if (!basicInfo.isNull("couponInfo")) {
                                if (basicInfo.getJSONObjectOrNull("couponInfo") == null) {
                                    this.mCouponInfo = null;
                                } else {
                                    this.mCouponInfo = new CouponInfo(basicInfo.getJSONObjectOrNull("couponInfo"));
                                }
                            }

                            // mYanbaoEntity is reset to null when yanBaoInfo is missing or not an
                            // object.
                            JSONObject yanBaoInfo = basicInfo.optJSONObject("yanBaoInfo");
                            if (yanBaoInfo != null) {
                                this.mYanbaoEntity = (PDYanBaoEntity) JDJSON.parseObject(yanBaoInfo.toString(), PDYanBaoEntity.class);
                            } else {
                                this.mYanbaoEntity = null;
                            }

                            JSONObjectProxy other = wareInfo.getJSONObjectOrNull("other");
                            if (other != null) {
                                if (!other.isNull("supportSizeType")) {
                                    this.supportSizeType = formatInteger(other.getIntOrNull("supportSizeType"));
                                } else {
                                    this.supportSizeType = 0;
                                }
                            } else {
                                this.supportSizeType = 0;
                            }

                            // showClick is read from wareInfo, not basicInfo, and set on the
                            // BasicInfo that was just built.
                            this.mBasicInfo.showClick = wareInfo.getStringOrNull("showClick");
                            this.mWareImageLabel = basicInfo.optString("wareImageLable");
                            // Publish and shop info are rebuilt on every 1111 parse, even when
                            // absent; their constructors accept null and keep their defaults.
                            JSONObjectProxy publishInfo = wareInfo.getJSONObjectOrNull("publishInfo");
                            this.mPublishInfo = new PublishInfo(publishInfo);
                            JSONObjectProxy shopInfo = wareInfo.getJSONObjectOrNull("shopInfo");
                            this.mShopInfo = new ShopInfo(shopInfo);
                            JSONObjectProxy locInfo = wareInfo.getJSONObjectOrNull("locInfo");
                            this.mLocInfo = new LocInfo(locInfo, 1);
                        }
                    }
                    break;
                case 1112:
                    this.skuDyInfoJson = json;
                    JSONObjectProxy dyWareInfo = json.getJSONObjectOrNull("wareInfo");
                    // Requires a wareInfo object and a non-null mBasicInfo. After destroy this
                    // stage only stores the raw JSON.
                    if (dyWareInfo != null && this.mBasicInfo != null) {
                        if (!dyWareInfo.isNull("defaultAddr")) {
                            this.productDetailDefaultAddress = new DefaultAddressMode(dyWareInfo.getJSONObjectOrNull("defaultAddr"), dataType);
                            this.provinceName = this.productDetailDefaultAddress.getProvinceName();
                            this.cityName = this.productDetailDefaultAddress.getCityName();
                            this.countyName = this.productDetailDefaultAddress.getCountyName();
                            this.townName = this.productDetailDefaultAddress.getTownName();
                            this.provinceID = this.productDetailDefaultAddress.getProvinceId();
                            this.cityId = this.productDetailDefaultAddress.getCityId();
                            this.countyId = this.productDetailDefaultAddress.getCountyId();
                            this.townId = this.productDetailDefaultAddress.getTownId();
                            // Seeds the global address only when none exists yet, and marks it as
                            // not the user's own; an existing global address is left alone. Each
                            // id goes through Integer.parseInt, so a null or non-numeric id throws
                            // NumberFormatException out of update.
                            if (AddressUtil.getAddressGlobal() == null) {
                                AddressGlobal global = new AddressGlobal();
                                global.setIsUserAddress(false);
                                global.setIdProvince(Integer.parseInt(this.provinceID));
                                global.setProvinceName(this.provinceName);
                                global.setIdCity(Integer.parseInt(this.cityId));
                                global.setCityName(this.cityName);
                                global.setIdArea(Integer.parseInt(this.countyId));
                                global.setAreaName(this.countyName);
                                global.setIdTown(Integer.parseInt(this.townId));
                                global.setTownName(this.townName);
                                AddressUtil.updateAddressGlobal(global);
                            }
                        }

                        // Each price object is replaced only when its key is present, so an older
                        // price stays otherwise.
                        if (!dyWareInfo.isNull("jprice")) {
                            this.mJdPrice = new ProductDetailPrice(dyWareInfo.getJSONObjectOrNull("jprice"), dataType);
                        }

                        if (!dyWareInfo.isNull("mprice")) {
                            this.mMarketPrice = new ProductDetailPrice(dyWareInfo.getJSONObjectOrNull("mprice"), dataType);
                        }

                        if (!dyWareInfo.isNull("pcPrice")) {
                            this.mPcPrice = new ProductDetailPrice(dyWareInfo.getJSONObjectOrNull("pcPrice"), dataType);
                        }

                        if (!dyWareInfo.isNull("discount")) {
                            this.mDiscount = new DiscountInfo(dyWareInfo.getJSONObjectOrNull("discount"));
                        }

                        // BasicInfo's 1112 stage runs after the prices and before the icons, and
                        // it sets mFlashPurchase and warmTips on this entity.
                        this.mBasicInfo.update(dyWareInfo, 1112);
                        // mServerIcons and serviceIcons are both built from the same iconList
                        // array.
                        this.mServerIcons = ServerIcon.toList(dyWareInfo.getJSONArrayOrNull("iconList"));
                        this.getServiceIcon(dyWareInfo);
                        // Both are rebuilt on every 1112 parse, falling back to their defaults
                        // when the object is missing.
                        this.mYuYueInfo = new YuYueInfo(dyWareInfo.getJSONObjectOrNull("yuyueInfo"));
                        this.mYuShouInfo = new YuShouInfo(dyWareInfo.getJSONObjectOrNull("YuShouInfo"));
                        if (!dyWareInfo.isNull("mobile4G")) {
                            this.mMobile4G = new Mobile4G(dyWareInfo.getJSONObjectOrNull("mobile4G"));
                        }

                        if (!dyWareInfo.isNull("saveEnergy")) {
                            this.mSavingEnergy = new SavingEnergy(dyWareInfo.getJSONObjectOrNull("saveEnergy"));
                        } else {
                            this.mSavingEnergy = null;
                        }

                        if (!dyWareInfo.isNull("promotion")) {
                            this.promotionJson = dyWareInfo.optJSONObject("promotion");
                        } else {
                            this.promotionJson = null;
                        }

                        if (!dyWareInfo.isNull("wareIndex")) {
                            this.wareIndex = dyWareInfo.optJSONArray("wareIndex");
                        } else {
                            this.wareIndex = null;
                        }

                        JSONArrayPoxy accessoryList = dyWareInfo.getJSONArrayOrNull("accessoryList");
                        this.hasAccessoryList = accessoryList != null && accessoryList.length() > 0;
                        // accessoryList, recommendInfo.recommendList and rankInfo.rankList each
                        // become an empty list, never null, when missing.
                        this.recommendAccaList = this.toList(dyWareInfo.getJSONArrayOrNull("accessoryList"));
                        this.recommendList = this.toListRecommend(dyWareInfo, "recommendInfo", "recommendList");
                        boolean cdnOpen = false;
                        boolean reportData = false;
                        JSONObject cdnJson = null;
                        // Both CDN switches default to false when the cdn object is missing, and
                        // are saved with commit, which writes synchronously, on every 1112 parse.
                        // This instance's image rewriting uses the useCDN argument, not these
                        // stored flags.
                        if (!dyWareInfo.isNull("cdn") && (cdnJson = dyWareInfo.optJSONObject("cdn")) != null) {
                            cdnOpen = cdnJson.optBoolean("isCdnOpen");
                            reportData = cdnJson.optBoolean("isReportData");
                        }

                        CommonUtil.getJdSharedPreferences().edit().putBoolean("com_jd_pd_cdn_flag", cdnOpen).commit();
                        CommonUtil.getJdSharedPreferences().edit().putBoolean("com_jd_pd_cdn_report_flag", reportData).commit();
                        // The static plugin flag is true when isPluginEnable is missing or true,
                        // and false for an explicit false or a value that is not a boolean.
                        DeeplinkProductDetailHelper.isUsePlugin = dyWareInfo.isNull("isPluginEnable") || dyWareInfo.optBoolean("isPluginEnable");
                        if (dyWareInfo.isNull("isBargain")) {
                            this.isBargain = false;
                        } else {
                            this.isBargain = dyWareInfo.optBoolean("isBargain");
                        }

                        if (dyWareInfo.isNull("feeInfo")) {
                            this.productFeeInfo = null;
                        } else {
                            this.productFeeInfo = new ProductFeeInfo(dyWareInfo.getJSONObjectOrNull("feeInfo"));
                        }

                        // whiteBarInfoEntity is cleared when the key is missing, but kept when the
                        // value is present and not an object.
                        if (!dyWareInfo.isNull("whiteBarInfo")) {
                            JSONObject whiteBarInfo = dyWareInfo.optJSONObject("whiteBarInfo");
                            if (whiteBarInfo != null) {
                                this.whiteBarInfoEntity = (PDWhiteBarInfoEntity) JDJSON.parseObject(whiteBarInfo.toString(), PDWhiteBarInfoEntity.class);
                            }
                        } else {
                            this.whiteBarInfoEntity = null;
                        }

                        if (!dyWareInfo.isNull("changeSkinMap")) {
                            this.mSkinDyInfo = (PDSkinDyInfoEntity) JDJSON.parseObject(dyWareInfo.optJSONObject("changeSkinMap").toString(), PDSkinDyInfoEntity.class);
                        } else {
                            this.mSkinDyInfo = null;
                        }

                        // isBookSku changes only when rankInfo is present, so it keeps its
                        // previous value otherwise.
                        this.recommendRankList = this.toListRecommend(dyWareInfo, "rankInfo", "rankList");
                        if (!dyWareInfo.isNull("rankInfo")) {
                            JSONObjectProxy rankInfo = dyWareInfo.getJSONObjectOrNull("rankInfo");
                            this.isBookSku = rankInfo != null ? rankInfo.optBoolean("isBookSku") : bookSkuDefault;
                        }
                    }
                    break;
                case 1113:
                    // Refreshes address-dependent data. jdPrice only updates the value of the
                    // existing price object, so it needs an earlier 1112 jprice; without one the
                    // new price is dropped.
                    this.thirdAddrJson = json;
                    if (!json.isNull("jdPrice") && this.mJdPrice != null) {
                        this.mJdPrice.setValue(json.getStringOrNull("jdPrice"));
                    }

                    if (json.isNull("feeInfo")) {
                        this.productFeeInfo = null;
                    } else {
                        this.productFeeInfo = new ProductFeeInfo(json.getJSONObjectOrNull("feeInfo"));
                    }

                    // Unlike 1112, mServerIcons and serviceIcons are read from the top level of
                    // this response.
                    this.mServerIcons = ServerIcon.toList(json.getJSONArrayOrNull("iconList"));
                    this.getServiceIcon(json);
                    // Here discount is a plain string, not the object read in 1112. Only the
                    // discount field is replaced, so desc and display keep their 1112 values.
                    if (!json.isNull("discount")) {
                        // mDiscount is created here when no earlier 1112 response carried a
                        // discount object.
                        if (this.mDiscount == null) {
                            this.mDiscount = new DiscountInfo();
                        }
                        this.mDiscount.setDiscount(json.getStringOrNull("discount"));
                    }

                    if (!json.isNull("promotion")) {
                        this.promotionJson = json.optJSONObject("promotion");
                    } else {
                        this.promotionJson = null;
                    }

                    if (!json.isNull("saveEnergy")) {
                        this.mSavingEnergy = new SavingEnergy(json.getJSONObjectOrNull("saveEnergy"));
                    } else {
                        this.mSavingEnergy = null;
                    }

                    // BasicInfo's 1113 stage needs mBasicInfo to be non-null, so this code must
                    // not run after destroy; the same holds for the 1114 stage below.
                    this.mBasicInfo.update(json, 1113);
                    break;
                case 1114:
                    this.mBasicInfo.update(json, 1114);
            }

        }
    }

    /**
     * Rewrites an image URL for the screen width and network type in two passes. The resolution
     * pass replaces the default size segment; the compression pass runs only after a successful
     * resize and swaps the default quality suffix. A failed match reports the URL through the
     * listener once per parse. The entity must be non-null, and an empty url is returned as given.
     */
    public String getFinalUrl(CDNEntity entity, String url, boolean isBig, CdnImageReporter.OnReportListener listener) {
        if (Log.D) {
            Log.d("CDNEntity", "Final url = " + url + " isBig = " + isBig);
        }

        if (!TextUtils.isEmpty(url)) {
            String resolutionValue = "";
            String resizedUrl = "";
            if (entity.resolution != null && entity.resolution.kvs != null && entity.resolution.kvs.size() > 0) {
                int width = DPIUtil.getWidth();

                // Entries are scanned in list order and the first k at or above the width wins, so
                // they must be sorted by ascending k. With the built-in config and a width of 720,
                // entries 480 and 640 are skipped and 720 matches, giving s640x640_ for small
                // images. A width above every k leaves resolutionValue empty.
                for (CDNEntityItemInt item : entity.resolution.kvs) {
                    if (width <= item.k) {
                        if (isBig) {
                            resolutionValue = item.big;
                        } else {
                            resolutionValue = item.small;
                        }
                        break;
                    }
                }

                String defaultResolution;
                if (isBig) {
                    defaultResolution = entity.resolution.defaultBig;
                } else {
                    defaultResolution = entity.resolution.defaultSmall;
                }

                // The replacement happens only when the URL contains the default segment. For
                // example, small "p/mobilecms/s720x720_a.jpg!q70.jpg" at width 720 becomes
                // "p/mobilecms/s640x640_a.jpg!q70.jpg". Otherwise the first miss triggers onReport
                // with the entity's skuId and sets isReport.
                if (!TextUtils.isEmpty(resolutionValue) && !TextUtils.isEmpty(defaultResolution) && url.indexOf(defaultResolution) != -1) {
                    resizedUrl = url.replace(defaultResolution, resolutionValue);
                    url = resizedUrl;
                } else if (!this.isReport && listener != null) {
                    this.isReport = true;
                    listener.onReport(this.skuId, url);
                }
            }

            // Skipped when the resize did not happen, so the quality suffix is never changed on an
            // unresized URL.
            if (!TextUtils.isEmpty(resizedUrl) && entity.imgCompression != null && entity.imgCompression.kvs != null && entity.imgCompression.kvs.size() > 0) {
                String networkType = NetUtils.getNetworkType();
                if (!TextUtils.isEmpty(networkType)) {
                    String compressionValue = "";

                    // The network type must equal k exactly. On 4g, the resized example above ends
                    // in !q50.jpg instead of !q70.jpg. An unknown type leaves compressionValue
                    // empty and goes to the report branch.
                    for (CDNEntityItemStr item : entity.imgCompression.kvs) {
                        if (networkType.equals(item.k)) {
                            if (isBig) {
                                compressionValue = item.big;
                            } else {
                                compressionValue = item.small;
                            }
                            break;
                        }
                    }

                    String defaultCompression;
                    if (isBig) {
                        defaultCompression = entity.imgCompression.defaultBig;
                    } else {
                        defaultCompression = entity.imgCompression.defaultSmall;
                    }

                    if (!TextUtils.isEmpty(compressionValue) && !TextUtils.isEmpty(defaultCompression) && url.indexOf(defaultCompression) != -1) {
                        url = resizedUrl.replace(defaultCompression, compressionValue);
                    } else if (!this.isReport && listener != null) {
                        this.isReport = true;
                        listener.onReport(this.skuId, url);
                    }
                }
            }
        }

        if (Log.D) {
            Log.d("CDNEntity", "Final url = " + url);
        }

        return url;
    }

    /**
     * Releases parsed data: lists are cleared in place and object references set to null. With
     * mBasicInfo null, the 1112 stage becomes a no-op, update must not be called with 1113 or 1114
     * afterwards, and the null-guarded getters return their fallbacks.
     */
    public void destroy() {
        this.mBasicInfo = null;
        if (this.imageList != null) {
            this.imageList.clear();
        }

        this.shareImage = null;
        if (this.skuColor != null) {
            this.skuColor.clear();
        }

        if (this.skuSize != null) {
            this.skuSize.clear();
        }

        if (this.skuSpec != null) {
            this.skuSpec.clear();
        }

        if (this.recommendList != null) {
            this.recommendList.clear();
        }

        if (this.recommendAccaList != null) {
            this.recommendAccaList.clear();
        }

        if (this.recommendRankList != null) {
            this.recommendRankList.clear();
        }

        this.mShopInfo = null;
        this.mPublishInfo = null;
        this.productFeeInfo = null;
        this.mYuYueInfo = null;
        this.mYuShouInfo = null;
        this.mLocInfo = null;
        this.mYanbaoEntity = null;
        if (this.mServerIcons != null) {
            this.mServerIcons.clear();
        }

        this.productDetailDefaultAddress = null;
        this.mJdPrice = null;
        this.mMarketPrice = null;
        this.mPcPrice = null;
        if (this.commentCountList != null) {
            this.commentCountList.clear();
        }
    }

    /**
     * True when getJdPrice falls back to the placeholder: no price object, a value of 0 or less,
     * or a value that fails to parse.
     */
    public boolean isOffSale() {
        String jdPrice = this.getJdPrice();
        return CONST_NO_PRICE.equals(jdPrice);
    }

    public String getSkuTag() {
        return this.getSkuTagType();
    }

    /**
     * Joins flash purchase, OP type and a flag for BasicInfo type "1". For example, mFlashPurchase
     * 1, mOpType 0 and type "1" give "1_0_1"; a null mBasicInfo gives "1_0_0".
     */
    public String getSkuTagType() {
        String tag = this.mFlashPurchase + "_" + this.mOpType + "_";
        if (this.mBasicInfo != null && "1".equals(this.mBasicInfo.type)) {
            tag = tag + "1";
        } else {
            tag = tag + "0";
        }

        return tag;
    }

    /**
     * Formats the default value of the price object with two decimals, so 12.5 gives "12.50",
     * while 0 or -1 keep the placeholder. A parse failure is caught, printed under Log.D, and also
     * keeps the placeholder.
     */
    public String getJdPrice() {
        String price = "暂无报价";

        try {
            if (this.mJdPrice != null) {
                Double value = Double.valueOf(this.mJdPrice.getDefaultValue());
                if (value != null && !(value <= 0.0D)) {
                    price = (new DecimalFormat("0.00")).format(value);
                }
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }

        return price;
    }

    /**
     * Same rules as getJdPrice but for the market price, and exceptions are ignored without
     * logging.
     */
    public String getMarketPrice() {
        String price = "暂无报价";

        try {
            if (this.mMarketPrice != null) {
                Double value = Double.valueOf(this.mMarketPrice.getDefaultValue());
                if (value != null && !(value <= 0.0D)) {
                    price = (new DecimalFormat("0.00")).format(value);
                }
            }
        } catch (Exception e) {
            ;
        }

        return price;
    }

    public String getShopId() {
        return this.mShopInfo != null ? this.mShopInfo.shopId : null;
    }

    /**
     * Returns null when no images were parsed, including after destroy cleared the list.
     */
    public String getImageUrl() {
        return this.imageList.size() > 0 ? ((Image) this.imageList.get(0)).getSmall() : null;
    }

    /**
     * Compares the first category id with a fixed value; false when mBasicInfo or categoryIds is
     * null.
     */
    public boolean isClothes() {
        return this.mBasicInfo != null && this.mBasicInfo.categoryIds != null && "1315".equals(this.mBasicInfo.categoryIds[0]);
    }

    public boolean isPhone() {
        return this.mBasicInfo != null && this.mBasicInfo.categoryIds != null && "9987".equals(this.mBasicInfo.categoryIds[0]);
    }

    /**
     * These checks read the third category id, so categoryIds needs at least three segments.
     */
    public boolean isGiftCard() {
        return this.mBasicInfo != null && this.mBasicInfo.categoryIds != null && "6980".equals(this.mBasicInfo.categoryIds[2]);
    }

    public boolean isGameTools() {
        return this.mBasicInfo != null && this.mBasicInfo.categoryIds != null && "12276".equals(this.mBasicInfo.categoryIds[2]);
    }

    /**
     * The format helpers turn a null boxed value into false, 0 or 0.0, so missing JSON keys become
     * defaults instead of unboxing errors.
     */
    private static boolean formatBoolean(Boolean value) {
        return value == null ? false : value.booleanValue();
    }

    private static int formatInteger(Integer value) {
        return value == null ? 0 : value.intValue();
    }

    private static double formatDouble(Double value) {
        return value == null ? 0.0D : value.doubleValue();
    }

    private static long formatLong(Long value) {
        return value == null ? 0L : value.longValue();
    }

    /**
     * True when the third category id is one of the listed ids; false when mBasicInfo or
     * categoryIds is null.
     */
    public boolean isVirtualGoods() {
        boolean virtual = false;
        if (this.mBasicInfo != null && this.mBasicInfo.categoryIds != null) {
            String categoryId = this.mBasicInfo.categoryIds[2];
            String[] virtualIds = new String[]{"4835", "4836", "12276", "12277", "100001553", "100002251", "4833", "12273", "7073", "9393", "12275", "12278", "12279"};
            virtual = Arrays.asList(virtualIds).contains(categoryId);
        }

        return virtual;
    }

    /**
     * Maps the third category id to a game type: "4836" gives 0, "4835" gives 1, "10001553",
     * "12095" or "4833" give 2, "10002251" or "12273" give 3, "12277" gives 4 and "13121" gives 5.
     * Any other id, or missing category data, gives -1.
     */
    public int getSkuQQGameType() {
        int gameType = -1;
        if (this.mBasicInfo != null && this.mBasicInfo.categoryIds != null) {
            String categoryId = this.mBasicInfo.categoryIds[2];
            if ("4836".equals(categoryId)) {
                gameType = 0;
            } else if ("4835".equals(categoryId)) {
                gameType = 1;
            } else if (!"10001553".equals(categoryId) && !"12095".equals(categoryId) && !"4833".equals(categoryId)) {
                if (!"10002251".equals(categoryId) && !"12273".equals(categoryId)) {
                    if ("12277".equals(categoryId)) {
                        gameType = 4;
                    } else if ("13121".equals(categoryId)) {
                        gameType = 5;
                    }
                } else {
                    gameType = 3;
                }
            } else {
                gameType = 2;
            }
        }

        return gameType;
    }

    /**
     * For example, skuId "100" with searchParam "abc" gives "100_abc"; an empty searchParam gives
     * "100".
     */
    public String getSearchParam() {
        return TextUtils.isEmpty(this.searchParam) ? this.skuId : this.skuId + "_" + this.searchParam;
    }

    /**
     * Loads the rule set on first use and then returns the shared static copy. It can still return
     * null when parsing fails.
     */
    public static CDNEntity getCDNEntity() {
        if (cdnEntity == null) {
            readCDNEntity();
        }

        return cdnEntity;
    }

    /**
     * Reads the config JSON stored under productDetailCdnConfig, and falls back to the built-in
     * rule set when the stored text is empty or absent. Parse errors are caught.
     */
    public static void readCDNEntity() {
        String config = CommonUtil.getJdSharedPreferences().getString("productDetailCdnConfig", "");
        if (TextUtils.isEmpty(config)) {
            config = "{\"resolution\": {\"defaultSmall\": \"mobilecms/s720x720_\",\"defaultBig\": \"mobilecms/s720x720_\",\"kvs\": [{\"k\": 480,\"small\": \"mobilecms/s480x480_\",\"big\": \"mobilecms/s480x480_\"}, {\"k\": 640,\"small\": \"mobilecms/s480x480_\",\"big\": \"mobilecms/s480x480_\"}, {\"k\": 720,\"small\": \"mobilecms/s640x640_\",\"big\": \"mobilecms/s640x640_\"}, {\"k\": 750,\"small\": \"mobilecms/s720x720_\",\"big\": \"mobilecms/s720x720_\"}, {\"k\": 1080,\"small\": \"mobilecms/s750x750_\",\"big\": \"mobilecms/s750x750_\"}, {\"k\": 9999,\"small\": \"mobilecms/s1080x1080_\",\"big\": \"mobilecms/s1080x1080_\"}]},\"imgCompression\": {\"defaultSmall\": \"!q70.jpg\",\"defaultBig\": \"!q70.jpg\",\"kvs\": [{\"k\": \"4g\",\"small\": \"!q50.jpg\",\"big\": \"!q50.jpg\"}, {\"k\": \"wifi\",\"small\": \"!q70.jpg\",\"big\": \"!q70.jpg\"}, {\"k\": \"3g\",\"small\": \"!q50.jpg\",\"big\": \"!q50.jpg\"}, {\"k\": \"2g\",\"small\": \"!q40.jpg\",\"big\": \"!q40.jpg\"}]}}";
        }

        try {
            cdnEntity = (CDNEntity) JDJSON.parseObject(config, CDNEntity.class);
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
                cdnEntity = null;
            }
        }

    }

    /**
     * Reads the array listKey inside the object key. A missing object gives an empty list rather
     * than null.
     */
    private List<ProductDetailEntity.Recommend> toListRecommend(JSONObjectProxy proxy, String key, String listKey) {
        ArrayList list = null;
        JSONObjectProxy json = proxy.getJSONObjectOrNull(key);
        if (json != null) {
            list = this.toList(json.getJSONArrayOrNull(listKey));
        } else {
            list = this.toList(null);
        }

        return list;
    }

    /**
     * Builds a Recommend for each element and keeps only those with a non-empty name. An exception
     * ends the loop, but the entries collected so far are still returned.
     */
    public ArrayList<ProductDetailEntity.Recommend> toList(JSONArrayPoxy array) {
        ArrayList list = new ArrayList();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); ++i) {
                    ProductDetailEntity.Recommend recommend = new ProductDetailEntity.Recommend(array.getJSONObject(i));
                    if (!TextUtils.isEmpty(recommend.getName())) {
                        list.add(recommend);
                    }
                }
            } catch (Exception e) {
                if (Log.D) {
                    Log.e("ServerIcon", e.getMessage());
                }
            }
        }

        return list;
    }

    /**
     * Builds a category for each element, passing its index, and keeps those with a non-empty
     * brand name. An exception ends the loop and returns the entries collected so far.
     */
    public ArrayList<CartResponseNewYBCategory> toYBDetailList(JSONArrayPoxy array) {
        ArrayList list = new ArrayList();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); ++i) {
                    CartResponseNewYBCategory category = new CartResponseNewYBCategory(array.getJSONObject(i), i);
                    if (!TextUtils.isEmpty(category.getBrandName())) {
                        list.add(category);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Keeps entries whose text is non-empty. When optJSONObject gives null, the info has no text
     * and is skipped, and a null array gives an empty list.
     */
    public ArrayList<ProTextInfo> toProList(JSONArrayPoxy array) {
        ArrayList list = new ArrayList();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); ++i) {
                    ProTextInfo info = new ProTextInfo();
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        info.setProText(json.optString("text"));
                        info.setType(json.optString("type"));
                    }

                    if (!TextUtils.isEmpty(info.getProText())) {
                        list.add(info);
                    }
                }
            } catch (Exception e) {
                ;
            }
        }

        return list;
    }

    /**
     * Creates an empty entity that gains data only through update.
     */
    public ProductDetailEntity() {
    }
}
