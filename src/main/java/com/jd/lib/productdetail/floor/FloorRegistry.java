/*
 * Fills the floor table inherited from PdFloorRegistry by calling its registerFloor from a static
 * initializer. That block runs once, the first time the JVM initializes this class, so none of
 * these keys exist until some code triggers that initialization. Each call maps a string floor key
 * to the floor class built for it. The five divider keys use the four-argument overload with both
 * flags true, and every business floor uses the two-argument form. Keys form families: a plain
 * key, a jx_ prefixed key and a _b suffixed key often point to separate classes, while a few
 * classes are shared by more than one key.
 */
package com.jd.lib.productdetail.floor;

import com.jd.lib.productdetail.core.floor.PdFloorRegistry;
import com.jd.lib.productdetail.core.floor.commonfloors.PDInfoBottomSpace;
import com.jd.lib.productdetail.core.floor.commonlines.PDDividerBlockFloor;
import com.jd.lib.productdetail.core.floor.commonlines.PDDividerLineFloor;
import com.jd.lib.productdetail.core.floor.commonlines.PDDividerLineLeftFloor;
import com.jd.lib.productdetail.floor.businessfloors.B.BusinessAdWordFloorB;
import com.jd.lib.productdetail.floor.businessfloors.B.BusinessAskAnswerFloorB;
import com.jd.lib.productdetail.floor.businessfloors.B.BusinessCommentFloorContainerB;
import com.jd.lib.productdetail.floor.businessfloors.B.BusinessFansPriceFloorB;
import com.jd.lib.productdetail.floor.businessfloors.B.BusinessHaggleFloorB;
import com.jd.lib.productdetail.floor.businessfloors.B.BusinessInstallmentFloorB;
import com.jd.lib.productdetail.floor.businessfloors.B.BusinessJingPriceFloorB;
import com.jd.lib.productdetail.floor.businessfloors.B.BusinessPromoSuitFloorB;
import com.jd.lib.productdetail.floor.businessfloors.B.BusinessPromotionFloorB;
import com.jd.lib.productdetail.floor.businessfloors.BusinessAdWordFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessAddrFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessArriveHomeFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessAskAnswerFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessAuthorityFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessBrandFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessBrightPointFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCarBundlingSaleFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessChangeSkinFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCollageBannerFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCollageJoinFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCollageJoinFloorB;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCollageRulesFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCouponFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCouponFloorB;
import com.jd.lib.productdetail.floor.businessfloors.BusinessDiscountPriceFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessDrugFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessEcardDescFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessFansPriceFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessFareFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessFlashBuyBannerFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessFreshVideoFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessFreshVideoFloorB;
import com.jd.lib.productdetail.floor.businessfloors.BusinessHaggleFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessInfoProBannerFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessInfoSpecialFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessInstallmentFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessJXServiceIconFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessJingPriceFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessJxChannelFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessJxCommentFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessJxPriceFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessJxRecommendInfoFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessLocBuyStepFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessLocStoreFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessNameFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessNearestStoreFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessPlusBuyFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessPlusMemberFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessPromoSuitFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessPromotionFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessPullUpShowDetailFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessRecommendBFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessRecommendFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessSaleFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessSamFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessSecBannerFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessSeckillCertificationFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessSelServiceFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessServiceIconFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessShopCardFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessShopImNewFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessShopRecommendFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessSmallImageChangeFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessTopImageFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessWatsonVipCardFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessWeightFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessWhiteBarFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessYuShouBannerFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessYuShouFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessYuYueBannerFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessYuYueFloor;
import com.jd.lib.productdetail.floor.businessfloors.BusinessZoneFloor;
import com.jd.lib.productdetail.floor.businessfloors.BussinessJxPullUpShowDetailFloor;
import com.jd.lib.productdetail.floor.businessfloors.MatchPurchaseFloor;
import com.jd.lib.productdetail.floor.floors.PDStyleInputFloor;
import com.jd.lib.productdetail.floor.floors.Pd3cInfoSpecificationsFloor;
import com.jd.lib.productdetail.floor.floors.PdDreamBuyScheduleFloor;
import com.jd.lib.productdetail.floor.floors.PreferentialGuideFloor;
import com.jd.lib.productdetail.floor.line.JXDividerBlockFloor;
import com.jd.lib.productdetail.floor.line.JXDividerLineFloor;

/**
 * 楼层注册类
 */
public class FloorRegistry extends PdFloorRegistry {
    static {
        // 普通模式
        registerFloor("grey_strip", PDDividerBlockFloor.class, true, true);
        // Plain dividers from the core commonlines package pass the same two true flags as
        // grey_strip; what those flags control is decided inside the inherited registerFloor, not
        // here.
        registerFloor("line", PDDividerLineFloor.class, true, true);
        // The left-inset line divider takes both flags as true too, keeping all three plain
        // dividers on identical registration settings.
        registerFloor("white_line_L", PDDividerLineLeftFloor.class,true, true);
        // JX模式
        registerFloor("grey_strip_CH", JXDividerBlockFloor.class,true, true);
        // The JX divider keys map to classes from this module's line package rather than the core
        // ones, so a JX key and its plain counterpart can draw differently while sharing the same
        // flag values.
        registerFloor("white_line_LR", JXDividerLineFloor.class, true, true);
        // 公共模块部分
        registerFloor("bpWhiteBar", BusinessWhiteBarFloor.class);
        // From here on the two-argument overload is used, so business floors register with only a
        // key and a class and take whatever defaults registerFloor applies.
        registerFloor("bpAdword", BusinessAdWordFloor.class);
        registerFloor("bpZone", BusinessZoneFloor.class);
        registerFloor("bpSam", BusinessSamFloor.class);
        registerFloor("bpFare", BusinessFareFloor.class);
        registerFloor("bpWeight", BusinessWeightFloor.class);
        // The key is registered exactly as spelled, and registration does not depend on the key's
        // wording, so renaming it means changing every place that emits it.
        registerFloor("bpDeprecated", BusinessDiscountPriceFloor.class);
        registerFloor("bpPlus", BusinessPlusMemberFloor.class);
        registerFloor("bpDrug", BusinessDrugFloor.class);
        // The _b key gets its own B class, so each variant can be changed without touching the
        // other.
        registerFloor("bpSource", BusinessFreshVideoFloor.class);
        // The _b key points to a distinct B-variant class, the same scheme used later for the
        // coupon, installment, price and other _b keys.
        registerFloor("bpSource_b", BusinessFreshVideoFloorB.class);
        registerFloor("bpNearestStore", BusinessNearestStoreFloor.class);
        registerFloor("bpSpic", BusinessSmallImageChangeFloor.class);
        // The class for this key comes from the floors package, not businessfloors, so a search
        // limited to businessfloors will miss it.
        registerFloor("bpParam", Pd3cInfoSpecificationsFloor.class);
        registerFloor("bpPromotion", BusinessPromotionFloor.class);
        registerFloor("bpJPrice", BusinessJingPriceFloor.class);
        // The jx_ prefixed key selects a separate JX price class instead of the one registered for
        // bpJPrice two lines up.
        registerFloor("jx_bpJPrice", BusinessJxPriceFloor.class);
        registerFloor("bpServe", BusinessServiceIconFloor.class);
        // As with the price floor, the jx_ service key has its own icon class; changing
        // BusinessServiceIconFloor does not affect it.
        registerFloor("jx_bpServe", BusinessJXServiceIconFloor.class);
        registerFloor("bpwatsons", BusinessWatsonVipCardFloor.class);
        registerFloor("bpSfp", BusinessFansPriceFloor.class);

        // Banner类楼层
        registerFloor("bpSecBanner", BusinessSecBannerFloor.class);
        // Banner keys each map to their own class, and none of them share a class with another
        // key.
        registerFloor("bpFlashBanner", BusinessFlashBuyBannerFloor.class);
        registerFloor("bpYushouBanner", BusinessYuShouBannerFloor.class);
        registerFloor("bpYuyueBanner", BusinessYuYueBannerFloor.class);
        // bpYuyue and its banner key above point to different classes, so the banner and the main
        // floor are separate entries in the table.
        registerFloor("bpYuyue", BusinessYuYueFloor.class);
        registerFloor("bpYushou", BusinessYuShouFloor.class);
        registerFloor("bpDreamBuyProgress", PdDreamBuyScheduleFloor.class);
        registerFloor("bpPlusBuy", BusinessPlusBuyFloor.class);
        registerFloor("bpAddr", BusinessAddrFloor.class);

        // 拼团相关楼层
        registerFloor("bpJoinbi", BusinessCollageRulesFloor.class);
        registerFloor("bpJoinbp", BusinessCollageBannerFloor.class);
        // The collage join floor has both a plain and a _b entry, and the B class sits in the
        // businessfloors package, not in the B subpackage used by the other B classes.
        registerFloor("bpJoinbj", BusinessCollageJoinFloor.class);
        // The import for this class comes straight from businessfloors, so its source is not under
        // businessfloors.B, unlike BusinessCouponFloorB's siblings imported from the B subpackage.
        registerFloor("bpJoinbj_b", BusinessCollageJoinFloorB.class);
        // LOC相关楼层
        registerFloor("bpLOC", BusinessLocStoreFloor.class);
        registerFloor("bpLOCGuide", BusinessLocBuyStepFloor.class);
        //问答楼层
        registerFloor("bpAsk", BusinessAskAnswerFloor.class);
        //评价楼层
        registerFloor("bpEvaluate", BusinessCommentFloorContainer.class);
        // The JX comment key maps to a standalone comment class, while the plain key above uses
        // the container class.
        registerFloor("jx_bpEvaluate", BusinessJxCommentFloor.class);
        //图文详情楼层
        registerFloor("bpDetails",BusinessPullUpShowDetailFloor.class);
        // The JX detail key has its own pull-up class, so edits to BusinessPullUpShowDetailFloor
        // do not reach JX layouts.
        registerFloor("jx_bpDetails",BussinessJxPullUpShowDetailFloor.class);
        //组合楼层
        registerFloor("bpChoice",PDStyleInputFloor.class);
        //推荐楼层
        registerFloor("bpRecommend",BusinessRecommendFloor.class);
        //商品标题楼层
        registerFloor("bpName",BusinessNameFloor.class);
        // Unlike the other jx_ keys, this one reuses BusinessNameFloor, so both title keys get the
        // same class and any change to it affects both.
        registerFloor("jx_bpName",BusinessNameFloor.class);
        //商品主图楼层
        registerFloor("bpMainImage",BusinessTopImageFloor.class);
        // bpSuit and bpSuit_new map to different classes; the _new suffix here plays the role that
        // _b plays elsewhere.
        registerFloor("bpSuit", BusinessPromoSuitFloor.class);
        registerFloor("bpSuit_new", BusinessPromoSuitFloorB.class);
        // The blank key takes its class from the core commonfloors package, outside this module's
        // floor packages.
        registerFloor("bpBlank", PDInfoBottomSpace.class);
        registerFloor("jx_bpEntry", BusinessJxChannelFloor.class);
        registerFloor("jx_bpRecWord", BusinessJxRecommendInfoFloor.class);
        //优惠券
        registerFloor("bpCoupon", BusinessCouponFloor.class);
        // The coupon B class is imported from businessfloors, not the B subpackage, matching the
        // collage join B class.
        registerFloor("bpCoupon_b", BusinessCouponFloorB.class);
        //购物卡
        registerFloor("bpCardFlow", BusinessEcardDescFloor.class);
        registerFloor("bpShop_card", BusinessShopCardFloor.class);
        // bpShop_new and bpShop, two lines below, both resolve to BusinessShopImNewFloor, so
        // either key yields the same floor.
        registerFloor("bpShop_new", BusinessShopImNewFloor.class);
        registerFloor("bpShop_reco", BusinessShopRecommendFloor.class);
        // Second key for BusinessShopImNewFloor; removing this line leaves bpShop_new working but
        // drops the bpShop key.
        registerFloor("bpShop", BusinessShopImNewFloor.class);
        //变肤
        registerFloor("bpSkinBanner", BusinessChangeSkinFloor.class);
        //秒杀资格
        registerFloor("bpCertify", BusinessSeckillCertificationFloor.class);
        registerFloor("bpPromot", BusinessInfoProBannerFloor.class);
        // bpGroup and bpSeckill share BusinessInfoSpecialFloor, so that one class serves both keys
        // and must handle both.
        registerFloor("bpGroup", BusinessInfoSpecialFloor.class);
        // Same class as bpGroup above; if one key ever needs distinct behavior, it has to be given
        // its own class here.
        registerFloor("bpSeckill", BusinessInfoSpecialFloor.class);
        //砍价楼层
        registerFloor("hagglefloor", BusinessHaggleFloor.class);

        // 汽车搭售楼层
        registerFloor("bpCarOO", BusinessCarBundlingSaleFloor.class);
        // 分期
        registerFloor("bpInstallment", BusinessInstallmentFloor.class);
        //搭配购楼层
        registerFloor("bpMatchPurchase", MatchPurchaseFloor.class);
        //到家楼层
        registerFloor("bpDaojia", BusinessArriveHomeFloor.class);
        // B方案分期楼层
        registerFloor("bpInstallment_b", BusinessInstallmentFloorB.class);
        // B方案京东价楼层
        registerFloor("bpJPrice_b", BusinessJingPriceFloorB.class);
        // B方案问答楼层
        registerFloor("bpAsk_b", BusinessAskAnswerFloorB.class);
        // 活动楼层
        registerFloor("bpActivity",BusinessSaleFloor.class);
        //品牌楼层
        registerFloor("bpBrand",BusinessBrandFloor.class);
        //广告楼层B
        registerFloor("bpAdword_b",BusinessAdWordFloorB.class);
        //权威楼层
        registerFloor("bpauthority",BusinessAuthorityFloor.class);
        //选择服务楼层
        registerFloor("bpSelService",BusinessSelServiceFloor.class);
        //亮点楼层
        registerFloor("bpBrightpoint",BusinessBrightPointFloor.class);
        //评价楼层B
        registerFloor("bpEvaluate_b",BusinessCommentFloorContainerB.class);
        //粉丝价
        registerFloor("bpSfp_b",BusinessFansPriceFloorB.class);
        //砍价楼层
        registerFloor("hagglefloor_b",BusinessHaggleFloorB.class);
        //促销楼层
        registerFloor("bpPromotion_b",BusinessPromotionFloorB.class);
        //推荐楼层
        registerFloor("bpRecommend_b",BusinessRecommendBFloor.class);
        //聚合新楼层
        registerFloor("bpAggrePromo",PreferentialGuideFloor.class);
    }
}
