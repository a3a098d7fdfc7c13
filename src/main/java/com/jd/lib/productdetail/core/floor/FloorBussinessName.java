/*
 * Declares the string floor ids as interface constants, which are implicitly public, static and
 * final. FloorConstant implements this interface, so its static blocks use these names unqualified
 * as keys of FLOOR_ID_TYPE (id to integer floor type) and TEMPLATE_ID_CLASS (id to template class
 * name). The values are exact, case-sensitive map keys: if one is changed, it no longer matches
 * its entry, and getFloorTypeById then returns 0 for it. Several ids share one floor type; for
 * example, all four header banner ids map to type 5. Ids prefixed "jx_" map into the 101–108
 * range.
 */
package com.jd.lib.productdetail.core.floor;

/** 楼层声明 **/
public interface FloorBussinessName {
	//*****************分割************************************************************** 
	//***********************促销banner**************************
	/** 促销banner 楼层ID **/
	public final static String FB_PROMOTION_BANNER = "ePromot";
	
	//*****************分割************************************************************** 
	//***********************电子券**************************
	/** 电子券楼层 **/
	public final static String FB_ECARD_DESC = "eCardFlow";
	//***********************电子券END**************************
	
	
	//*****************分割************************************************************** 
	//***********************运费模板**************************
	/** 重量 **/
	public final static String FB_SERVICE_WEIGHT = "eWeight";

	/** 运费 **/
	public final static String FB_SERVICE_FARE = "eFare";

	/** 配送至**/
	public final static String FB_SERVICE_SEND_TO = "eAddr";

	/**服务介绍*/
	public final static String FB_SERVICE_ICON_LIST="eServe";

	//***********************运费模板END**************************	
	
	
	/** 相机 **/
	public final static String FB_SAM= "eSam";
	
	/** 二手 **/
	public final static String FB_SECOND_HAND = "eSmSkin";
	
	/** 商品名称 **/
	public final static String FB_NAME = "eName";
	

	/** 图片楼层 **/
	public final static String FB_TOP_IMAGE = "eMainImage";
	
	public final static String FB_INFORMATION = "e_information";

	//********************************************************************************
	//******************************头部banner*********************************************
	//********************************************************************************
	/** 头部秒杀 **/
	public final static String FB_TOP_MIAOSHA = "eSecBanner";

	/** 头部预约 **/
	public final static String FB_TOP_YUYUE = "eYuyueBanner";

	/** 头部预售 **/
	public final static String FB_TOP_YUSHOU = "eYushouBanner";

	/** 头部限时折扣 **/
	public final static String FB_TOP_FLASH = "eFlashBanner";

	//********************************************************************************
	//******************************皮肤*********************************************
	//********************************************************************************
	/** 换肤 **/
	public final static String FB_CHANGE_SKIN = "eSkinBanner";

	//********************************************************************************
	//******************************通用ABCEF*********************************************
	//********************************************************************************
	public final static String FB_COMMON_A= "eCommonA";

	/**
	 * Maps to PD_COMMON_B (41) and to CommonBTemplate in TEMPLATE_ID_CLASS. Type 41 is in the
	 * reuse list, so isFloorPreShow returns false for it.
	 */
	public final static String FB_COMMON_B= "eCommonB";

	/**
	 * Maps to PD_COMMON_C (42) and to CommonCTemplate. Like the other common ids, its type is both
	 * reused and accepted by isCommonFloor.
	 */
	public final static String FB_COMMON_C= "eCommonC";

	/**
	 * Maps to PD_COMMON_E (50), not 43. The common types are not contiguous (40, 41, 42, 50, 54),
	 * so isCommonFloor must test each value rather than a range.
	 */
	public final static String FB_COMMON_E= "eCommonE";

	/**
	 * Maps to PD_COMMON_F (54) and to CommonFTemplate, which makes it the last of the five common
	 * floors.
	 */
	public final static String FB_COMMON_F= "eCommonF";

	//********************************************************************************
	//******************************广告语*********************************************
	//********************************************************************************

	/** 广告语 **/
	public final static String FB_INFORMATION_AD = "eAdword";
	
	/** 京价，促销 **/
	public final static String FB_INFORMATION_PRICE = "eJPrice";
	
	/** 对比价，降级 **/
	public final static String FB_INFORMATION_DISCOUNT = "eDeprecated";
	

	
	/**
	 * Maps to PD_ACCESSORY_FLOOR (52), even though it is declared among the ad-word ids.
	 */
	public final static String FB_ACCESSORY = "eAccyCenter";
	//******************************广告语-END*********************************************

	//********************************************************************************
	//******************************抢购*********************************************
	//********************************************************************************
	
	/** 右侧 抢购 **/
	public final static String FB_INFORMATION_SPECIAL = "eSeckill";

	//********************************************************************************
	//******************************抢购End*********************************************
	//********************************************************************************
	//********************************************************************************
	//******************************团购Star*********************************************
	//********************************************************************************
	public final static String FB_INFORMATION_GROUP = "eGroup";
	//********************************************************************************
	//******************************团购End*********************************************
	
	/** 右侧 海淘 **/
	public final static String FB_INFORMATION_OVERSEATAX = "eTax";
	
	/** 海外购服务 **/
	public final static String FB_OVEASEA_SERVICE = "eGlobalBuy";	

	/** 右侧 预售 **/
	public final static String FB_INFORMATION_YUSHOU = "eYushou";
	
	/** 右侧 预约 **/
	public final static String FB_INFORMATION_YUYUE = "eYuyue";
	
	/** 底部 留白 **/
	public final static String FB_BLANK_SPACE = "eBlank";

	/** 常规预约 **/
	public final static String FB_REGULAEY = "eRegular";

	//********************************************************************************
	//******************************plus商品*********************************************
	//********************************************************************************

	/** plus 会员 **/
	public final static String FB_PLUGS_MEMBER = "ePlus";
	
	/** plus 购买 **/
	public final static String FB_PLUGS_BUY = "ePlusBuy";
	
	/** 白条 **/
	public final static String FB_WHITEBAR = "eWhiteBar";
	
	/** 优惠券 **/
	public final static String FB_COUPON = "eCoupon";
	
	//********************************************************************************
	//******************************优惠 楼层*********************************************
	//********************************************************************************
	
	/** 优惠 **/
	public final static String FB_PROMOTION = "ePromotion";
	//********************************************************************************
	//******************************套装 楼层*********************************************
	//********************************************************************************
	/** 套装 **/
	public final static String FB_PROMOSUIT = "eSuit";
	
	//********************************************************************************
	//******************************商品品牌 楼层*********************************************
	//********************************************************************************
	/** 京东图书作者楼层 **/
	public final static String FB_JDBOOK_AUTHER = "eJDAuthorInfo";

	/** 特殊楼层 **/
	public final static String FB_SPECIAL_BUSINESS = "eTopSupport";
	
	//********************************************************************************
	//******************************电子书相关 Start*********************************************
	//********************************************************************************
	/** 电子书作者楼层 **/
	public final static String FB_EBOOK_AUTHOR = "eAuthor";
	
	/** 电子书出版楼层 **/
	public final static String FB_EBOOK_PUBLISH = "ePublish";
	
	/** 电子书主楼层 **/
	public final static String FB_EBOOK_EBOOK = "eEBook";
	
	/** 选购风格入口楼层 **/
	public final static String FB_STYLE_INPUT = "eChoice";
	//********************************************************************************
	//******************************电子书相关End*********************************************
	//********************************************************************************
	
	/** 车品组合楼层 **/
	public final static String FB_CAR_BUNDLINGSALE = "eCarOO";
	
	/** 实体商品新鲜视频 **/
	public final static String FB_FRESH_VIDEO = "eSource";
	/** 门店信息 */
	public final static String FB_LOCSTORE="eLOC";
	/** 门店购买流程*/
	public final static String FB_LOC_BUYSTEP="eLOCGuide";

	//***************************Start*************************************************

	/** 分割线 */
	public final static String FB_DILIVER_LINE = "line";

	/**
	 * Unlike the other divider ids, this one maps into the jx range, to PD_JX_LINE_FLOOR (191).
	 * Both isLine and isFloorReUsed accept that type.
	 */
	public final static String FB_DILIVER_WHITE_LINE_LR = "white_line_LR";
	/**
	 * Maps to PD_JX_SPACE_FLOOR (190), not to PD_DIVIDER_BLOCK_FLOOR (91), which plain
	 * "grey_strip" uses. The two grey-strip ids therefore give different types.
	 */
	public final static String FB_DILIVER_GREY_STRIP_CH = "grey_strip_CH";

	/** 左侧留白分割线 */
	public final static String FB_DILIVER_WHITE_LINE_L = "white_line_L";

	/** 灰色分隔条 */
	public final static String FB_DILIVER_GREY_STRIP = "grey_strip";

	public final static String FB_DILIVER_EMPTY = "empty";

	/** 认证信息 */
	public final static String FB_CERTIFY = "eCertify";

	/**
	 * Maps to PD_SHOPIM_FLOOR (22). That type is in FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.
	 */
	public final static String FB_SHOPIM = "eShop";

	/**
	 * Maps to PD_OPPURCHASE_HOME_FLOOR (23), which is also listed as not changing with the
	 * address.
	 */
	public final static String FB_OPPURCHASE_HOME = "eZone";

	/**
	 * Maps to PD_PRESCRIPTON_CONSULTATION_FLOOR (24).
	 */
	public final static String FB_PRESCRIPTON_CONSULTATION = "eDrug";

	/**
	 * Maps to PD_RECOMMEND_FLOOR (25).
	 */
	public final static String FB_RECOMMEND = "eRecommend";

	/**
	 * Maps to PD_PULLUP_SHOWDETAIL_FLOOR (26), which is listed as not changing with the address.
	 */
	public final static String FB_PULLUP_SHOWDETAIL = "eDetails";

	/**
	 * Maps to PD_COMMENT_FLOOR (20). Its jx counterpart "jx_eEvaluate" maps to 106 instead.
	 */
	public final static String FB_COMMENT = "eEvaluate";

	/**
	 * Maps to PD_ASK_ANSWER_FLOOR (21).
	 */
	public final static String FB_ASK_ANSWER = "eAsk";

	/**
	 * Maps to PD_BUSINESS_FLOOR (27). This is a different type from FB_SPECIAL_BUSINESS
	 * ("eTopSupport"), which maps to 12.
	 */
	public final static String FB_BUSINESS = "eBusSupport";

	//***************************END*************************************************

	/** 活动预告价 **/
	public final static String FB_NOTICE_PRICE = "eForePrice";

	//**********************jx楼层定义Start*****************************************
	public final static String FB_JX_TOP_IMAGE="jx_eMainImage";
	/**
	 * Maps to PD_JX_TITLE_FLOOR (102). Each jx id keeps the suffix of its standard id but resolves
	 * to a separate type, for example 102 here rather than 3 for "eName".
	 */
	public final static String FB_JX_TITLE="jx_eName";
	/**
	 * Maps to PD_JX_PRICE_FLOOR (103).
	 */
	public final static String FB_JX_PRICE="jx_eJPrice";
	/**
	 * Maps to PD_JX_RECOMMEND_INFO_FLOOR (104).
	 */
	public final static String FB_JX_RECOMMEND_INFO="jx_eRecWord";
	/**
	 * Maps to PD_JX_SERVICE_ICON_FLOOR (105).
	 */
	public final static String FB_JX_SERVICE_ICON="jx_eServe";
	/**
	 * Maps to PD_JX_COMMENT_FLOOR (106), which is in the not-change-by-address list.
	 */
	public final static String FB_JX_COMMENT="jx_eEvaluate";
	/**
	 * The constant is spelled CHANAL, but it maps to PD_JX_CHANNEL_FLOOR (107).
	 */
	public final static String FB_JX_CHANAL="jx_eEntry";
	/**
	 * Maps to PD_JX_SHOWDETAIL_FLOOR (108), the highest jx content type. The divider types 190 and
	 * 191 sit above it.
	 */
	public final static String FB_JX_SHOWDETAIL="jx_eDetails";

	//**********************jx楼层定义End*****************************************
}
