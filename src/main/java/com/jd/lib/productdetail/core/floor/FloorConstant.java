/*
 * Translates string floor ids into integer floor types and classifies those types. At class load,
 * the static blocks run in source order and fill FLOOR_ID_TYPE (id to type),
 * FLOOR_TYPE_REUSE_FLOOR, TEMPLATE_ID_CLASS (id to template class name) and
 * FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS. These collections are public, mutable and unsynchronized, so
 * any later change is seen by every caller. getFloorTypeById resolves an id to a type, or to 0
 * when the id is absent. The predicates then judge that type, and isFloorPreShow is simply the
 * negation of isFloorReUsed. Standard floors use 1–56, jx floors 101–108, and dividers 91–93 and
 * 190–191.
 */
package com.jd.lib.productdetail.core.floor;

import com.jd.lib.productdetail.core.entitys.temp.CommonATemplate;
import com.jd.lib.productdetail.core.entitys.temp.CommonBTemplate;
import com.jd.lib.productdetail.core.entitys.temp.CommonCTemplate;
import com.jd.lib.productdetail.core.entitys.temp.CommonETemplate;
import com.jd.lib.productdetail.core.entitys.temp.CommonFTemplate;
import com.jd.lib.productdetail.core.entitys.temp.FlashTemplate;
import com.jd.lib.productdetail.core.entitys.temp.MiaoshaTemplate;
import com.jd.lib.productdetail.core.entitys.temp.SmallSkinTemplate;
import com.jd.lib.productdetail.core.entitys.temp.TopImageTemplate;
import com.jd.lib.productdetail.core.entitys.temp.YushouTemplate;
import com.jd.lib.productdetail.core.entitys.temp.YuyueTemplate;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 楼层常量
 */
public class FloorConstant implements FloorBussinessName {
	/**
	 * Holds one key per id. Many keys share a value, so the reverse mapping from type to id is not
	 * unique. The capacity of 32 is only an initial size; the map grows past it as the static
	 * block adds more entries. Iteration order follows the order of the put calls.
	 */
	public static final LinkedHashMap<String, Integer> FLOOR_ID_TYPE = new LinkedHashMap<String, Integer>(32);
	public static final LinkedHashMap<Integer, String> FLOOR_TYPE_CLASS = new LinkedHashMap<Integer, String>(32);
	/** 楼层ID对应的模板类 */
	public static final LinkedHashMap<String, String> TEMPLATE_ID_CLASS = new LinkedHashMap<String, String>(32);

	private static final int START_FLOOR = 1;
	private static final int START_FLOOR_JX = 100;

	/** 楼层：顶部轮播图 **/
	public final static int PD_TOP_IMAGE_FLOOR = 1;
	/** 楼层：换肤 **/
	public final static int PD_CHANGE_SKIN_FLOOR = 2;
	/** 楼层：名称 **/
	public final static int PD_NAME_FLOOR = 3;
	/** 楼层：头部banner **/
	public final static int PD_TOP_FLOOR = 5;
	/** 楼层：二手 **/
	public final static int PD_SECOND_HAND_FLOOR = 6;
	/** 楼层：相机 **/
	public final static int PD_SAM_FLOOR = 7;
	/** 楼层：plus会员 **/
	public final static int PD_PLUGS_MEMBER_FLOOR = 8;
	/** 楼层：白条 **/
	public final static int PD_WHITEBAR_FLOOR = 9;
	/** 楼层：优惠券 **/
	public final static int PD_COUPON_FLOOR = 10;
	/** 楼层：优惠 **/
	public final static int PD_PROMOTION_FLOOR = 11;
	/** 楼层：业务特殊支撑模块 **/
	public final static int PD_SPECIAL_BUSINESS_FLOOR = 12;
	/** 楼层：电子书 **/
	public final static int PRODUCTDETAIL_EBOOK_FLOOR = 13;
	/** 楼层：选购风格入口 **/
	public final static int PD_STYLE_INPUT_FLOOR = 14;
	/** 楼层：车品组合楼层接口 **/
	public final static int PD_CAR_BUNDLINGSALE_FLOOR = 15;
	/** 楼层：新鲜视频楼层接口 **/
	public final static int PD_FRESH_VIDEO_FLOOR = 17;
	/** 楼层：门店信息 */
	public final static int PD_LOCSTORE_FLOOR = 18;
	/** 楼层：套装 **/
	public final static int PD_PROMOSUIT_FLOOR = 19;
	/** 楼层：评论 **/
	public final static int PD_COMMENT_FLOOR = 20;
	/** 楼层：问答 **/
	public final static int PD_ASK_ANSWER_FLOOR = 21;
	/** 楼层：店铺 **/
	public final static int PD_SHOPIM_FLOOR = 22;
	/**
	 * Target type of "eZone"; it is also in FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.
	 */
	public final static int PD_OPPURCHASE_HOME_FLOOR = 23;
	/** 楼层：处方药  **/
	public final static int PD_PRESCRIPTON_CONSULTATION_FLOOR = 24;
	/** 楼层：推荐     **/
	public final static int PD_RECOMMEND_FLOOR = 25;
	/** 楼层：更多详情  **/
	public final static int PD_PULLUP_SHOWDETAIL_FLOOR = 26;
	/** 楼层：特殊楼层 **/
	public final static int PD_BUSINESS_FLOOR = 27;
	/** 楼层：广告语 **/
	public final static int PD_INFORMATION_AD_FLOOR = 28;
	/** 楼层：京价，促销 **/
	public final static int PD_INFORMATION_PRICE_FLOOR = 29;
	/** 楼层：对比价，降级 **/
	public final static int PD_INFORMATION_DISCOUNT_FLOOR = 30;
	/** 楼层：竖版秒杀 **/
	public final static int PD_INFORMATION_SPECIAL_FLOOR = 31;
	/** 楼层：海外购 **/
	public final static int PD_INFORMATION_OVERSEATAX_FLOOR = 32;
	/** 楼层：预售 **/
	public final static int PD_INFORMATION_YUSHOU_FLOOR = 33;
	/** 楼层：预约 **/
	public final static int PD_INFORMATION_YUYUE_FLOOR = 34;

	/** 楼层：底部留白 **/
	public final static int PD_INFORMATION_BOTTOM_SPACE_FLOOR = 35;
	/** 楼层：配送至 **/
	public final static int PD_SERVICE_SEND_TO_FLOOR = 36;
	/** 楼层：重量 **/
	public final static int PD_SERVICE_WEIGHT_FLOOR = 37;
	/** 楼层：运费 **/
	public final static int PD_SERVICE_FARE_FLOOR = 38;
	/** 楼层：服务小图标列表 **/
	public final static int PD_SERVICE_ICON_LIST_FLOOR = 39;
	/** 公用楼层A **/
	public final static int PD_COMMON_A = 40;

	/** 公用楼层B **/
	public final static int PD_COMMON_B = 41;

	/** 公用楼层C **/
	public final static int PD_COMMON_C = 42;

	/** 楼层：常规预约 **/
	public final static int PD_REGULAR_BUY_FLOOR = 43;
	/** 楼层：认证信息楼层 **/
	public final static int PD_CERTIFY_FLOOR = 44;
	/** 楼层：open plus **/
	public final static int PD_OPEN_PLUS_FLOOR = 45;
	/** 楼层：电子券楼层 **/
	public final static int PD_ECARD_DESC_FLOOR = 46;
	/** 楼层：LOC门店购买流程说明 **/
	public final static int PD_LOC_BUYSTEP_FLOOR = 47;
	/** 楼层：活动预告价 **/
	public final static int PD_PROMOTION_NOTICE_PRICE_FLOOR = 48;

	/** 楼层：促销banner **/
	public final static int PD_PROMOTION_BANNER_FLOOR = 49;

	/**
	 * Type 50 leaves a gap after PD_COMMON_C (42), so any range test such as 40–42 would miss E
	 * and F.
	 */
	public final static int PD_COMMON_E = 50;

	/** 楼层：海淘 **/
	public final static int PD_OVERSEA_SERVICE_FLOOR = 51;
	/** 楼层：配件推荐     **/
	public final static int PD_ACCESSORY_FLOOR = 52;
	/** 京东图书作者楼层 */
	public final static int PD_JDBOOK_AUTHER_FLOOR = 53;

	/**
	 * The last common type. isCommonFloor accepts it, and it is also in the reuse list.
	 */
	public final static int PD_COMMON_F = 54;

	public final static int PD_INFORMATION_YUYUE_NEW_FLOOR = 55;

	public final static int PD_SHOPIM_NEW_FLOOR = 56;

	// ************************* jx楼层 **********************************
	/** 楼层：banner图片 **/
	public final static int PD_JX_TOP_IMAGE_FLOOR = 101;
	/** 楼层：商品标题 **/
	public final static int PD_JX_TITLE_FLOOR = 102;
	/** 楼层：价格信息 **/
	public final static int PD_JX_PRICE_FLOOR = 103;
	/** 楼层：商品推荐语 **/
	public final static int PD_JX_RECOMMEND_INFO_FLOOR = 104;
	/** 楼层：服务tag **/
	public final static int PD_JX_SERVICE_ICON_FLOOR = 105;
	/** 楼层：累计评论数 **/
	public final static int PD_JX_COMMENT_FLOOR = 106;
	/** 楼层：渠道来源 **/
	public final static int PD_JX_CHANNEL_FLOOR = 107;
	/** 楼层：详情图片 **/
	public final static int PD_JX_SHOWDETAIL_FLOOR = 108;
	/** 占位空间 **/
	public final static int PD_JX_SPACE_FLOOR = 190;
	/** 占位线 **/
	public final static int PD_JX_LINE_FLOOR = 191;

	/** 楼层：灰色分隔条 **/
	public final static int PD_DIVIDER_BLOCK_FLOOR = 91;

	/** 楼层：分割线 **/
	public final static int PD_DIVIDER_LINE_FLOOR = 93;

	/** 楼层：左侧留白分割线 **/
	public final static int PD_DIVIDER_LINE_WIHT_LEFT_FLOOR = 92;

	static {
		// Because FLOOR_ID_TYPE is a LinkedHashMap, iterating it returns entries in the order of
		// these put calls. A repeated key would overwrite the earlier value.
		FLOOR_ID_TYPE.put(FB_TOP_IMAGE, PD_TOP_IMAGE_FLOOR);
		FLOOR_ID_TYPE.put(FB_CHANGE_SKIN, PD_CHANGE_SKIN_FLOOR);											// 换肤
		// All four header banner ids collapse to PD_TOP_FLOOR (5), so the type alone cannot tell
		// which banner applies. TEMPLATE_ID_CLASS keeps them apart by id instead.
		FLOOR_ID_TYPE.put(FB_TOP_MIAOSHA, PD_TOP_FLOOR);        		// 商品头部秒杀楼层
		FLOOR_ID_TYPE.put(FB_TOP_YUYUE, PD_TOP_FLOOR);        		// 商品头部预约楼层
		FLOOR_ID_TYPE.put(FB_TOP_YUSHOU, PD_TOP_FLOOR);        		// 商品头部预售楼层
		FLOOR_ID_TYPE.put(FB_TOP_FLASH, PD_TOP_FLOOR);                       // 商品头部限时折扣楼层
		FLOOR_ID_TYPE.put(FB_NAME, PD_NAME_FLOOR);														// 商品名称
		FLOOR_ID_TYPE.put(FB_INFORMATION_AD, PD_INFORMATION_AD_FLOOR);
		FLOOR_ID_TYPE.put(FB_INFORMATION_PRICE, PD_INFORMATION_PRICE_FLOOR);
		FLOOR_ID_TYPE.put(FB_INFORMATION_DISCOUNT, PD_INFORMATION_DISCOUNT_FLOOR);
		FLOOR_ID_TYPE.put(FB_INFORMATION_SPECIAL, PD_INFORMATION_SPECIAL_FLOOR);
		// "eGroup" shares type 31 with "eSeckill".
		FLOOR_ID_TYPE.put(FB_INFORMATION_GROUP, PD_INFORMATION_SPECIAL_FLOOR);
		FLOOR_ID_TYPE.put(FB_INFORMATION_OVERSEATAX, PD_INFORMATION_OVERSEATAX_FLOOR);
		FLOOR_ID_TYPE.put(FB_OVEASEA_SERVICE, PD_OVERSEA_SERVICE_FLOOR);
		FLOOR_ID_TYPE.put(FB_INFORMATION_YUSHOU, PD_INFORMATION_YUSHOU_FLOOR);
		FLOOR_ID_TYPE.put(FB_INFORMATION_YUYUE, PD_INFORMATION_YUYUE_FLOOR);
		FLOOR_ID_TYPE.put(FB_ECARD_DESC, PD_ECARD_DESC_FLOOR);					// 电子券
		FLOOR_ID_TYPE.put(FB_BLANK_SPACE, PD_INFORMATION_BOTTOM_SPACE_FLOOR);
		FLOOR_ID_TYPE.put(FB_REGULAEY, PD_REGULAR_BUY_FLOOR);			// 常规预约楼层
		FLOOR_ID_TYPE.put(FB_SECOND_HAND, PD_SECOND_HAND_FLOOR);
		FLOOR_ID_TYPE.put(FB_SAM, PD_SAM_FLOOR);
		FLOOR_ID_TYPE.put(FB_PLUGS_MEMBER, PD_PLUGS_MEMBER_FLOOR);
		FLOOR_ID_TYPE.put(FB_WHITEBAR, PD_WHITEBAR_FLOOR);
		FLOOR_ID_TYPE.put(FB_COUPON, PD_COUPON_FLOOR);
		FLOOR_ID_TYPE.put(FB_PROMOTION, PD_PROMOTION_FLOOR);
		FLOOR_ID_TYPE.put(FB_JDBOOK_AUTHER, PD_JDBOOK_AUTHER_FLOOR);
		FLOOR_ID_TYPE.put(FB_BUSINESS, PD_BUSINESS_FLOOR);
		FLOOR_ID_TYPE.put(FB_SPECIAL_BUSINESS, PD_SPECIAL_BUSINESS_FLOOR);
		// Three ebook ids share type 13, which is a reused type.
		FLOOR_ID_TYPE.put(FB_EBOOK_AUTHOR, PRODUCTDETAIL_EBOOK_FLOOR);
		FLOOR_ID_TYPE.put(FB_EBOOK_PUBLISH, PRODUCTDETAIL_EBOOK_FLOOR);
		FLOOR_ID_TYPE.put(FB_EBOOK_EBOOK, PRODUCTDETAIL_EBOOK_FLOOR);
		FLOOR_ID_TYPE.put(FB_STYLE_INPUT, PD_STYLE_INPUT_FLOOR);
		FLOOR_ID_TYPE.put(FB_SERVICE_SEND_TO, PD_SERVICE_SEND_TO_FLOOR);
		FLOOR_ID_TYPE.put(FB_SERVICE_FARE, PD_SERVICE_FARE_FLOOR);
		FLOOR_ID_TYPE.put(FB_SERVICE_WEIGHT, PD_SERVICE_WEIGHT_FLOOR);
		FLOOR_ID_TYPE.put(FB_SERVICE_ICON_LIST, PD_SERVICE_ICON_LIST_FLOOR);
		FLOOR_ID_TYPE.put(FB_CAR_BUNDLINGSALE, PD_CAR_BUNDLINGSALE_FLOOR);
		FLOOR_ID_TYPE.put(FB_FRESH_VIDEO, PD_FRESH_VIDEO_FLOOR);			// 实体商品新鲜视频
		FLOOR_ID_TYPE.put(FB_LOCSTORE, PD_LOCSTORE_FLOOR);
		FLOOR_ID_TYPE.put(FB_LOC_BUYSTEP, PD_LOC_BUYSTEP_FLOOR);
		FLOOR_ID_TYPE.put(FB_PROMOSUIT, PD_PROMOSUIT_FLOOR);
		FLOOR_ID_TYPE.put(FB_ACCESSORY, PD_ACCESSORY_FLOOR);
		FLOOR_ID_TYPE.put(FB_COMMENT, PD_COMMENT_FLOOR);
		FLOOR_ID_TYPE.put(FB_ASK_ANSWER, PD_ASK_ANSWER_FLOOR);
		FLOOR_ID_TYPE.put(FB_SHOPIM, PD_SHOPIM_FLOOR);
		FLOOR_ID_TYPE.put(FB_OPPURCHASE_HOME, PD_OPPURCHASE_HOME_FLOOR);
		FLOOR_ID_TYPE.put(FB_PRESCRIPTON_CONSULTATION, PD_PRESCRIPTON_CONSULTATION_FLOOR);
		FLOOR_ID_TYPE.put(FB_RECOMMEND, PD_RECOMMEND_FLOOR);
		FLOOR_ID_TYPE.put(FB_PULLUP_SHOWDETAIL, PD_PULLUP_SHOWDETAIL_FLOOR);
		FLOOR_ID_TYPE.put(FB_COMMON_A, PD_COMMON_A);
		FLOOR_ID_TYPE.put(FB_COMMON_B, PD_COMMON_B);
		FLOOR_ID_TYPE.put(FB_COMMON_C, PD_COMMON_C);
		FLOOR_ID_TYPE.put(FB_COMMON_E, PD_COMMON_E);
		FLOOR_ID_TYPE.put(FB_COMMON_F, PD_COMMON_F);
		FLOOR_ID_TYPE.put(FB_CERTIFY, PD_CERTIFY_FLOOR);
		// "ePlusBuy" maps to PD_OPEN_PLUS_FLOOR (45), which is not the same as FB_PLUGS_MEMBER's
		// type 8.
		FLOOR_ID_TYPE.put(FB_PLUGS_BUY, PD_OPEN_PLUS_FLOOR);

		FLOOR_ID_TYPE.put(FB_NOTICE_PRICE, PD_PROMOTION_NOTICE_PRICE_FLOOR);

		FLOOR_ID_TYPE.put(FB_PROMOTION_BANNER, PD_PROMOTION_BANNER_FLOOR);

		// Types 91–93 are both divider types for isLine and reused types.
		FLOOR_ID_TYPE.put(FB_DILIVER_WHITE_LINE_L, PD_DIVIDER_LINE_WIHT_LEFT_FLOOR);
		FLOOR_ID_TYPE.put(FB_DILIVER_LINE, PD_DIVIDER_LINE_FLOOR);
		FLOOR_ID_TYPE.put(FB_DILIVER_GREY_STRIP, PD_DIVIDER_BLOCK_FLOOR);

		// These two ids lack the "jx_" prefix but still map into the jx divider types 190 and 191.
		FLOOR_ID_TYPE.put(FB_DILIVER_GREY_STRIP_CH, PD_JX_SPACE_FLOOR);
		FLOOR_ID_TYPE.put(FB_DILIVER_WHITE_LINE_LR, PD_JX_LINE_FLOOR);

		// *********************jx楼层*********************************
		FLOOR_ID_TYPE.put(FB_JX_TOP_IMAGE, PD_JX_TOP_IMAGE_FLOOR);
		FLOOR_ID_TYPE.put(FB_JX_TITLE, PD_JX_TITLE_FLOOR);
		FLOOR_ID_TYPE.put(FB_JX_PRICE, PD_JX_PRICE_FLOOR);
		FLOOR_ID_TYPE.put(FB_JX_RECOMMEND_INFO, PD_JX_RECOMMEND_INFO_FLOOR);
		FLOOR_ID_TYPE.put(FB_JX_SERVICE_ICON, PD_JX_SERVICE_ICON_FLOOR);
		FLOOR_ID_TYPE.put(FB_JX_COMMENT, PD_JX_COMMENT_FLOOR);
		FLOOR_ID_TYPE.put(FB_JX_CHANAL, PD_JX_CHANNEL_FLOOR);
		FLOOR_ID_TYPE.put(FB_JX_SHOWDETAIL, PD_JX_SHOWDETAIL_FLOOR);
	}
/**
 * 根据楼层id获取楼层编号，未知id返回0
 * @param floorId 楼层id
 * @return 楼层编号
 */
	public static int getFloorTypeById(String floorId) {
		// No floor constant equals 0, so 0 can safely serve as the "unknown" result.
		int result = 0;
		try{
			// For a missing or null key, get returns null. Unboxing that null into an int throws
			// NullPointerException, which the catch absorbs, so result stays 0. For example,
			// "e_information" gives null, then an exception, then 0.
			result=FLOOR_ID_TYPE.get(floorId);
		}catch(Exception e){
			// The stack trace is printed only when Log.D is set; otherwise the failure is silent.
			if(Log.D){
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Lists the types for which isFloorReUsed is true. Only membership matters here, and contains
	 * performs a linear scan over the 11 entries.
	 */
	public static final ArrayList<Integer> FLOOR_TYPE_REUSE_FLOOR=new ArrayList<>(32);

	static {
		// Covers the ebook type, all five common types and all five divider types.
		FLOOR_TYPE_REUSE_FLOOR.add(PRODUCTDETAIL_EBOOK_FLOOR);
		FLOOR_TYPE_REUSE_FLOOR.add(PD_COMMON_A);
		FLOOR_TYPE_REUSE_FLOOR.add(PD_COMMON_B);
		FLOOR_TYPE_REUSE_FLOOR.add(PD_COMMON_C);
		FLOOR_TYPE_REUSE_FLOOR.add(PD_COMMON_E);
		FLOOR_TYPE_REUSE_FLOOR.add(PD_COMMON_F);
		FLOOR_TYPE_REUSE_FLOOR.add(PD_DIVIDER_LINE_WIHT_LEFT_FLOOR);
		FLOOR_TYPE_REUSE_FLOOR.add(PD_DIVIDER_LINE_FLOOR);
		FLOOR_TYPE_REUSE_FLOOR.add(PD_DIVIDER_BLOCK_FLOOR);
		FLOOR_TYPE_REUSE_FLOOR.add(PD_JX_SPACE_FLOOR);
		FLOOR_TYPE_REUSE_FLOOR.add(PD_JX_LINE_FLOOR);
	}

	/**
	 * The int is autoboxed, and contains compares by Integer.equals, so the test matches by value.
	 * An unlisted type, including 0, gives false.
	 */
	public static boolean  isFloorReUsed(int floorType){
		return FLOOR_TYPE_REUSE_FLOOR.contains(floorType);
	}

	/**
	 * Tests the same five divider types (91–93, 190 and 191) that appear in the reuse list.
	 */
	public static boolean  isLine(int floorType){
		return floorType==PD_JX_SPACE_FLOOR||floorType==PD_JX_LINE_FLOOR||floorType==PD_DIVIDER_BLOCK_FLOOR||floorType==PD_DIVIDER_LINE_FLOOR
				||floorType==PD_DIVIDER_LINE_WIHT_LEFT_FLOOR;
	}
	/**
	 * Tests exactly the five common types 40, 41, 42, 50 and 54, all of which are also reused.
	 */
	public static boolean  isCommonFloor(int floorType){
		return floorType==PD_COMMON_A||floorType==PD_COMMON_B||floorType==PD_COMMON_C
				||floorType==PD_COMMON_E||floorType==PD_COMMON_F;
	}

	/**
	 *   是否预先展示（非复用楼层）
	 * @param floorType 楼层编号
	 * @return
	 */
	public static boolean  isFloorPreShow(int floorType){
		// Returns true for any type not in the reuse list. For example, 20 gives true, 40 gives
		// false, and an unknown 0 gives true.
		return !isFloorReUsed(floorType);
	}

	static {
		// Stores each template's binary class name as a String. Only these eleven ids have an
		// entry, so get returns null for any other id, including "eName".
		TEMPLATE_ID_CLASS.put(FB_TOP_IMAGE, TopImageTemplate.class.getName());
		TEMPLATE_ID_CLASS.put(FB_TOP_MIAOSHA, MiaoshaTemplate.class.getName());
		TEMPLATE_ID_CLASS.put(FB_TOP_YUSHOU, YushouTemplate.class.getName());
		TEMPLATE_ID_CLASS.put(FB_TOP_YUYUE, YuyueTemplate.class.getName());
		TEMPLATE_ID_CLASS.put(FB_TOP_FLASH, FlashTemplate.class.getName());
		// The "eSmSkin" id uses SmallSkinTemplate.
		TEMPLATE_ID_CLASS.put(FB_SECOND_HAND, SmallSkinTemplate.class.getName());
		TEMPLATE_ID_CLASS.put(FB_COMMON_A, CommonATemplate.class.getName());
		TEMPLATE_ID_CLASS.put(FB_COMMON_B, CommonBTemplate.class.getName());
		TEMPLATE_ID_CLASS.put(FB_COMMON_C, CommonCTemplate.class.getName());
		TEMPLATE_ID_CLASS.put(FB_COMMON_E, CommonETemplate.class.getName());
		TEMPLATE_ID_CLASS.put(FB_COMMON_F, CommonFTemplate.class.getName());
	}


	/** 不随地址变化刷新的楼层 */
	public static final ArrayList<Integer> FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS=new ArrayList<>(16);

	static {
		// Lists the types that are not refreshed when the delivery address changes. Only
		// membership matters here, and types are compared as boxed Integers.
		FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_TOP_IMAGE_FLOOR);
	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_COUPON_FLOOR);
	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_FRESH_VIDEO_FLOOR);

	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_LOCSTORE_FLOOR);
	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_COMMENT_FLOOR);
	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_ASK_ANSWER_FLOOR);
	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_SHOPIM_FLOOR);
	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_OPPURCHASE_HOME_FLOOR);

	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_PULLUP_SHOWDETAIL_FLOOR);

	// The jx image, comment, channel and detail types (101, 106, 107 and 108) are also kept across
	// address changes.
	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_JX_TOP_IMAGE_FLOOR);
	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_JX_COMMENT_FLOOR);
	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_JX_CHANNEL_FLOOR);
	FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.add(PD_JX_SHOWDETAIL_FLOOR);
	}
}
