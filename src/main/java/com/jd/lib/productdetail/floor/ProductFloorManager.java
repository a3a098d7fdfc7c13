/*
 * Decides which product-detail floors appear, and binds each one's data, before handing the
 * template list to a FloorRecyclerViewAdapter. refreshFloors walks
 * productDetail.templateEntity.templates in order. It first invalidates all but the first present
 * template of each exclusiveTemplateIds group. It then dispatches on each valid template's mId to
 * parse its raw JDJSONObject into a typed entity, set addToFloor, and, when isABTest800() is true,
 * often rewrite mId to a variant id. Floors whose data comes separately (skin banner, band promo,
 * coupon, evaluate, ask, jx evaluate) are hidden during the pass and revealed by their public show
 * methods, which push single floors to the adapter. All state lives in the shared productDetail,
 * whose templates are changed in place.
 */
package com.jd.lib.productdetail.floor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.entitys.MatchPurchaseEntity;
import com.jd.lib.productdetail.core.entitys.PDBandUrlWithJumpInfo;
import com.jd.lib.productdetail.core.entitys.PreferentialGuideEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.arrivehome.PdArriveHomeEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.entitys.fansprice.PdFansPriceEntity;
import com.jd.lib.productdetail.engine.entity.loc.PDLocBuyStepEntity;
import com.jd.lib.productdetail.engine.entity.seckillcertify.PDSeckillCertifyEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopEntity;
import com.jd.lib.productdetail.core.entitys.specification3c.Specification3cItemEntity;
import com.jd.lib.productdetail.core.entitys.specification3c.Specifications3cEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessActivityEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessAdWordEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessAddrEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessAuthorityEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessBrandEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessBrightPointEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageBannerEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageJoinEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageRulesEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessDiscountPriceEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessFreshVideoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessHaggleEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessJingPriceEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessJxInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessNameEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessNearestStoreEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPlusBuy;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPlusMemberEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessRecommendAccaListEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessRecommendEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessRecommendRankEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessSamEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessTopImageEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWatsonInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWeightEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWhiteBarEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessZoneEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareFlashInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareMiaoShaInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareYuShouInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareYuYueInfo;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.sdk.platform.floor.adapter.FloorRecyclerViewAdapter;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends FloorRegistry, the source of the exclusiveTemplateIds groups used by refreshFloors,
 * since that field is not declared in this class. Instances come only from create because the
 * constructor is private.
 */
public final class ProductFloorManager extends FloorRegistry {
    /**
     * Receives every visibility change: the full template list from refreshFloors and
     * showDefaultFloors, and single floors from the show methods through showFloor or hideFloor.
     */
    private FloorRecyclerViewAdapter floorAdapter;
    /**
     * Shared page model taken from PDFloorData.mProduct. Its templateEntity.templates entries are
     * changed in place (mId, mData, flags, divider), and showRecommend and showEvaluate also write
     * other fields on it.
     */
    private ProductDetailEntity productDetail;
    /**
     * Last recommend data parsed by showRecommend. It is kept between calls, so a later call that
     * finds mData already replaced by an entity reuses this value rather than parsing again.
     */
    private WareBusinessRecommendEntity recommendEntity;

    /**
     * Cleared at the start of each refreshFloors pass. showCoupon sets it to true as soon as it
     * finds a bpCoupon template, whether or not the coupon floor ends up shown, so it reports that
     * the template exists rather than that it is visible.
     */
    public boolean couponVisible;

    private boolean initialized = false;

    /**
     * Both arguments are stored as given. floorData must be non-null because the constructor reads
     * its mProduct at once.
     */
    public static ProductFloorManager create(PDFloorData floorData,
        FloorRecyclerViewAdapter floorRecyclerViewAdapter) {
        return new ProductFloorManager(floorData, floorRecyclerViewAdapter);
    }

    private ProductFloorManager(PDFloorData floorData, FloorRecyclerViewAdapter floorRecyclerViewAdapter) {
        // Only the reference is kept, so every later call reads templates and sku data from the
        // same ProductDetailEntity, including changes made to it elsewhere.
        this.productDetail = floorData.mProduct;
        this.floorAdapter = floorRecyclerViewAdapter;
    }

    /**
     * Binds a name floor by parsing the whole JDJSONObject in mData into WareBusinessNameEntity
     * and copying attentionInfo.txt1 and txt2 into collectTxt and collectedTxt. If mData holds any
     * other type, the template and its visibility are returned untouched.
     */
    private static FloorTemplate bindName(FloorTemplate template) {
        // A null template yields null. Both callers in refreshFloors ignore the returned template,
        // so the effect is only on the template itself.
        if (template == null) {
            return null;
        }
        if (!(template.mData instanceof JDJSONObject)) {
            return template;
        }
        JDJSONObject mData = (JDJSONObject) template.mData;
        // refreshFloors fills mSkuBaseData before calling this, so the attention texts come from
        // productDetail.mWareBusinessData.
        WareBusinessData skuData = template.mSkuBaseData;
        WareBusinessNameEntity nameEntity =
                JDJSON.parseObject(mData.toString(), WareBusinessNameEntity.class);
        if (nameEntity != null) {
            // Missing sku data or attentionInfo still shows the floor; only the two collect texts
            // stay as parsed from the name JSON.
            if (skuData != null && skuData.attentionInfo != null) {
                nameEntity.collectTxt = skuData.attentionInfo.txt1;
                nameEntity.collectedTxt = skuData.attentionInfo.txt2;
            }
            // mData is swapped from raw JSON to the typed entity. A second call therefore sees a
            // non-JSON value and returns at the instanceof check without changing visibility.
            template.mData = nameEntity;
            template.addToFloor(true);
        } else {
            template.addToFloor(false);
        }
        return template;
    }

    /**
     * 刷新楼层，初始化每个楼层是否展示
     */
    public final void refreshFloors() {
        // With no templates, the method returns before touching anything and the adapter receives
        // nothing, so floors already on screen stay as they were.
        if (this.productDetail.templateEntity == null || !this.productDetail.templateEntity.hasTemplate()) {
            return;
        }
        // 每组中只保留第一个存在的楼层
        for (String[] replaceTemplateIds : exclusiveTemplateIds) {
            if (replaceTemplateIds != null && replaceTemplateIds.length > 0) {
                if (replaceTemplateIds != null && replaceTemplateIds.length > 0) {
                    // isFirstShow turns true at the first id of the group that resolves to a
                    // template. Each later resolved id in the same group is marked invalid and
                    // skipped by the main loop. Example: for group {A, B, C} with A absent and B
                    // and C present, B is kept and C is invalidated.
                    boolean isFirstShow = false;
                    for (String replaceTemplateId : replaceTemplateIds) {
                        // Ids go through findTemplate, so an id missing from the template list
                        // neither counts as the first nor gets invalidated.
                        FloorTemplate floorTemplate = findTemplate(replaceTemplateId);
                        if (floorTemplate != null) {
                            if (isFirstShow) {
                                // This pass only ever clears isValid and never sets it back to
                                // true, so an invalidated template stays skipped on later passes
                                // over the same entity.
                                floorTemplate.isValid = false;
                            }
                            isFirstShow = true;
                        }
                    }
                }
            }
        }
        FloorTemplate floorTemplate;
        if (this.productDetail.templateEntity == null || !this.productDetail.templateEntity
                .hasTemplate()) {
            return;
        }
        // Cleared here so that, after the loop, the flag reflects only a bpCoupon template reached
        // in this pass.
        this.couponVisible = false;
        // An index loop is used because the divider step at the end of each iteration reads the
        // template at i - 1.
        for (int i = 0; i < this.productDetail.templateEntity.templates.size(); i++) {
            BaseTemplateEntity baseFloor = this.productDetail.templateEntity.templates.get(i);
            if (baseFloor != null) {
                // Every non-null entry is assumed to be a FloorTemplate; an entry of another
                // BaseTemplateEntity subtype would throw ClassCastException at this cast.
                floorTemplate = (FloorTemplate) baseFloor;
                // Invalid templates, including those removed by the exclusive groups above, are
                // skipped entirely: they get no sku data, no visibility change and no divider.
                if (floorTemplate != null && floorTemplate.isValid) {
                    // Every valid template gets the same sku data before dispatch, so the branches
                    // below and bindName read it through floorTemplate.mSkuBaseData.
                    floorTemplate.mSkuBaseData = this.productDetail.mWareBusinessData;
                    /**
                     * 1、如果对应的楼层数据源存在则展示，否则不展示
                     */
                    //皮肤背景
                    if (TextUtils.equals(floorTemplate.mId, "bpSkinBanner")) {
                        // Passing null hides the skin banner for this pass without an adapter
                        // call. It is shown only when showSkinBanner is later called with data.
                        showSkinBanner(null);
                    } else if (TextUtils.equals(floorTemplate.mId, "bpAdword")) {
                        // Most branches follow this pattern. While mData is still raw JSON, one
                        // named sub-value is parsed into a typed entity, mData is replaced by it
                        // and the floor is shown; a null parse hides it. When mData is not a
                        // JDJSONObject (null or already converted), the floor's visibility is left
                        // unchanged.
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessAdWordEntity adword =
                                JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("ad"), WareBusinessAdWordEntity.class);
                            // A parsed ad entity with an empty adword still hides the floor.
                            if (adword != null && !TextUtils.isEmpty(adword.adword)) {
                                floorTemplate.mData = adword;
                                // The flag only switches mId between two ids; the bound data is
                                // the same either way. Dispatch is by mId, so a template renamed
                                // to bpAdword_b no longer matches this branch on a later pass. The
                                // same holds for every branch that renames.
                                if (productDetail.isABTest800()) {
                                    floorTemplate.mId = "bpAdword_b";
                                } else {
                                    floorTemplate.mId = "bpAdword";
                                }
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpSfp")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            PdFansPriceEntity sfpEntity =
                                JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("fsPrice"), PdFansPriceEntity.class);
                            // When fsPrice does not parse, no visibility call is made and the
                            // floor keeps whatever state it had before this pass.
                            if (sfpEntity != null) {
                                if (productDetail != null && productDetail.isABTest800()) {
                                    floorTemplate.mId = "bpSfp_b";
                                } else {
                                    floorTemplate.mId = "bpSfp";
                                }
                                // The focus state picks which text must be present. Example:
                                // isFocus true with an empty focusText hides the floor, even when
                                // noFocuxText is set.
                                if (sfpEntity.isFocus) {
                                    if (!TextUtils.isEmpty(sfpEntity.focusText)) {
                                        floorTemplate.mData = sfpEntity;
                                        floorTemplate.addToFloor(true);
                                    } else {
                                        floorTemplate.addToFloor(false);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(sfpEntity.noFocuxText)) {
                                        floorTemplate.mData = sfpEntity;
                                        floorTemplate.addToFloor(true);
                                    } else {
                                        floorTemplate.addToFloor(false);
                                    }
                                }
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpDeprecated")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // Unlike most branches, this one parses the discountPriceInfo value
                            // and shows the floor on any non-null result, with no further field
                            // checks.
                            WareBusinessDiscountPriceEntity deprecateEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("discountPriceInfo"), WareBusinessDiscountPriceEntity.class);
                            if (deprecateEntity != null) {
                                floorTemplate.mData = deprecateEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    }

                    //拼单
                    else if (TextUtils.equals(floorTemplate.mId, "bpGroup")
                        || TextUtils.equals(floorTemplate.mId, "bpSeckill")) {
                        if (floorTemplate != null) {
                            // Without sku data, neither outcome is applied, so the group or
                            // seckill floor keeps its earlier visibility.
                            if (floorTemplate.mSkuBaseData != null) {
                                WareYuYueInfo yuyue = floorTemplate.mSkuBaseData.yuyueInfo;
                                WareYuShouInfo yushou = floorTemplate.mSkuBaseData.YuShouInfo;
                                // Group and seckill floors are hidden whenever either the yuyue
                                // flag or the YuShou flag is set. Otherwise
                                // productDetail.businessIsShowSpecialFloor decides, receiving the
                                // template itself.
                                if ((yuyue != null && yuyue.isYuYue)
                                    || (yushou != null && yushou.isYuShou)
                                ) {
                                    floorTemplate.addToFloor(false);
                                } else {
                                    if (productDetail.businessIsShowSpecialFloor(floorTemplate)) {
                                        floorTemplate.addToFloor(true);
                                    } else {
                                        floorTemplate.addToFloor(false);
                                    }
                                }
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpPlusBuy")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // plusBuyInfo is parsed into WareBusinessPlusBuy; any non-null result
                            // shows the floor.
                            WareBusinessPlusBuy plusBuy = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("plusBuyInfo"), WareBusinessPlusBuy.class);
                            if (plusBuy != null) {
                                floorTemplate.mData = plusBuy;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpCertify")) {
                        if (floorTemplate != null) {
                            if (floorTemplate.mSkuBaseData != null) {
                                PDSeckillCertifyEntity certify = floorTemplate.mSkuBaseData.idAuth;
                                // Both title and url of idAuth must be non-empty. mData is left as
                                // delivered, because the check reads the sku data rather than the
                                // floor JSON.
                                if (certify != null && !TextUtils.isEmpty(certify.title) && !TextUtils.isEmpty(certify.url)) {
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpYushou")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // Only the presence of YuShouInfo is tested here, not its isYuShou
                            // flag. The JSON in mData must still be raw for the branch to act at
                            // all.
                            if (floorTemplate.mSkuBaseData != null && floorTemplate.mSkuBaseData.YuShouInfo != null) {
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpDreamBuyProgress")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // Requires YuShouInfo to exist and its isDreamBuy() to return true.
                            // Either failing hides the progress floor.
                            if (floorTemplate.mSkuBaseData != null && floorTemplate.mSkuBaseData.YuShouInfo != null &&
                                floorTemplate.mSkuBaseData.YuShouInfo.isDreamBuy()) {
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpYuyue")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            if (floorTemplate.mSkuBaseData != null && floorTemplate.mSkuBaseData.yuyueInfo != null) {
                                // A non-empty areaSkuId hides the yuyue floor even when yuyueInfo
                                // exists. bpYuyueBanner and the bpJPrice check use the same rule,
                                // and productDetail.mBasicInfo must be non-null because it is read
                                // without a check.
                                if (TextUtils.isEmpty(productDetail.mBasicInfo.areaSkuId)) {
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpCardFlow")) {
                        if (floorTemplate != null) {
                            // Shown only when eCardInfo exists and its value string is non-empty.
                            if (floorTemplate.mSkuBaseData != null && floorTemplate.mSkuBaseData.eCardInfo != null) {
                                if (!TextUtils.isEmpty(floorTemplate.mSkuBaseData.eCardInfo.value)) {
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpSecBanner")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // The seckill, flash and YuShou banner branches show on the mere
                            // presence of the matching sku sub-object (miaoshaInfo, flashInfo,
                            // YuShouInfo) and keep mData as raw JSON.
                            if (floorTemplate.mSkuBaseData != null && floorTemplate.mSkuBaseData.miaoshaInfo != null) {
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpFlashBanner")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            if (floorTemplate.mSkuBaseData != null && floorTemplate.mSkuBaseData.flashInfo != null) {
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpYushouBanner")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            if (floorTemplate.mSkuBaseData != null && floorTemplate.mSkuBaseData.YuShouInfo != null) {
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpYuyueBanner")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            if (floorTemplate.mSkuBaseData != null && floorTemplate.mSkuBaseData.yuyueInfo != null) {
                                if (TextUtils.isEmpty(productDetail.mBasicInfo.areaSkuId)) {
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpSam")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessSamEntity samEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("samInfo"), WareBusinessSamEntity.class);
                            // Shown only when both samMember and samCard are false; either flag
                            // set hides the floor.
                            if (samEntity != null && ((!samEntity.samMember) && (!samEntity.samCard))) {
                                floorTemplate.mData = samEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpPlus")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessPlusMemberEntity plusMemberEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("plusInfo"), WareBusinessPlusMemberEntity.class);
                            if (plusMemberEntity != null) {
                                // All three of plusPrice, text and url must be non-empty. A parsed
                                // entity missing any one of them is hidden, and mData then stays
                                // raw JSON.
                                boolean result = !TextUtils.isEmpty(plusMemberEntity.plusPrice)
                                    && !TextUtils.isEmpty(plusMemberEntity.text)
                                    && !TextUtils.isEmpty(plusMemberEntity.url);
                                if (result) {
                                    floorTemplate.mData = plusMemberEntity;
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpWhiteBar")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessWhiteBarEntity barEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("whiteBarInfo"), WareBusinessWhiteBarEntity.class);
                            // Needs a non-empty marketingText, cartFlag on the basic info and the
                            // ava flag on the parsed entity; any one missing hides the white-bar
                            // floor.
                            boolean result = barEntity != null && !TextUtils.isEmpty(barEntity.marketingText) && productDetail.mBasicInfo.cartFlag && barEntity.ava;
                            if (result) {
                                floorTemplate.mData = barEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpCoupon")) {
                        // Goes through showCoupon's hide path, which also calls hideFloor on the
                        // adapter. As a side effect, couponVisible becomes true because the
                        // template was found.
                        showCoupon(null, false);
                    } else if (TextUtils.equals(floorTemplate.mId, "bpPromotion")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessPromotionEntity promotionEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("promotion"), WareBusinessPromotionEntity.class);
                            if (promotionEntity != null) {
                                // The promotion id switches between bpPromotion_b and bpPromotion,
                                // and it is set only when the entity parses; a failed parse keeps
                                // the id and hides the floor.
                                if (productDetail != null && productDetail.isABTest800()) {
                                    floorTemplate.mId = "bpPromotion_b";
                                } else {
                                    floorTemplate.mId = "bpPromotion";
                                }
                                floorTemplate.mData = promotionEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpChoice")) {
                        if (floorTemplate != null) {
                            // bpChoice is always shown, with no data check.
                            floorTemplate.addToFloor(true);
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpCarOO")) {
                        // Shown only when carAllInfo exists; missing sku data hides the floor here
                        // instead of leaving it unchanged.
                        if (floorTemplate != null && floorTemplate.mSkuBaseData != null && floorTemplate.mSkuBaseData.carAllInfo != null) {
                            floorTemplate.addToFloor(true);
                        } else {
                            floorTemplate.addToFloor(false);
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpFare")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            JDJSONObject fareObject = ((JDJSONObject) floorTemplate.mData);
                            // The raw JSON object itself stays as mData; the only condition is a
                            // non-empty fare string.
                            String fare = fareObject.optString("fare");
                            if (!TextUtils.isEmpty(fare)) {
                                floorTemplate.mData = fareObject;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpWeight")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // weightInfo is parsed into WareBusinessWeightEntity; any non-null
                            // result is enough to show it.
                            WareBusinessWeightEntity barEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("weightInfo"), WareBusinessWeightEntity.class);
                            if (barEntity != null) {
                                floorTemplate.mData = barEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpServe")) {
                        if (floorTemplate != null) {
                            // bpServe and jx_bpServe show whenever mData is a JDJSONObject and
                            // keep it as raw JSON; any other value hides them.
                            if (floorTemplate.mData != null && floorTemplate.mData instanceof JDJSONObject) {
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "jx_bpServe")) {
                        if (floorTemplate != null) {
                            if (floorTemplate.mData != null && floorTemplate.mData instanceof JDJSONObject) {
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpSource")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessFreshVideoEntity sourceResolver = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("freshVideoInfo"), WareBusinessFreshVideoEntity.class);
                            // Needs a non-empty videoInfo list. Under the flag the id becomes
                            // bpSource_b; otherwise the id is not reassigned.
                            if (sourceResolver != null && sourceResolver.videoInfo != null && !sourceResolver.videoInfo.isEmpty()) {
                                floorTemplate.mData = sourceResolver;
                                if (productDetail != null && productDetail.isABTest800()) {
                                    floorTemplate.mId = "bpSource_b";
                                }
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpLOC")) {
                        if (floorTemplate != null) {
                            if (floorTemplate.mSkuBaseData != null) {
                                // Shown only when locInfo exists on the sku data; missing sku data
                                // also hides it.
                                if (floorTemplate.mSkuBaseData.locInfo != null) {
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpLOCGuide")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            PDLocBuyStepEntity locBuyStepEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("buyStep"), PDLocBuyStepEntity.class);
                            // buyStep must parse and carry a non-empty iconList; an empty list
                            // hides the guide floor.
                            if (null != locBuyStepEntity && locBuyStepEntity.iconList != null && !locBuyStepEntity.iconList.isEmpty()) {
                                floorTemplate.mData = locBuyStepEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpSuit")) {
                        if (floorTemplate != null) {
                            // bpSuit is always shown. Under the flag, its id becomes bpSuit_new
                            // rather than a _b form.
                            if (productDetail != null && productDetail.isABTest800()) {
                                floorTemplate.mId = "bpSuit_new";
                            }
                            floorTemplate.addToFloor(true);
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpEvaluate")) {
                        // Hidden for this pass; showEvaluate with comment data reveals it.
                        showEvaluate(null);
                    } else if (TextUtils.equals(floorTemplate.mId, "bpAsk")) {
                        // Hidden for this pass; showAsk with comment data reveals it.
                        showAsk(null);
                    } else if (TextUtils.equals(floorTemplate.mId, "bpShop")) {
                        if (floorTemplate != null && floorTemplate.mSkuBaseData != null) {
                            PdShopEntity shopEntity =
                                floorTemplate.mSkuBaseData.shopInfo;
                            boolean containsRecoInfo = shopEntity != null && shopEntity.isContainsRecoInfo();
                            // The id variant is picked in priority order: a shop of cardType 3
                            // gives bpShop_card, otherwise recommend info gives bpShop_reco,
                            // otherwise bpShop_new. Example: a cardType 3 shop that also has
                            // recommend info still gets bpShop_card.
                            if (shopEntity != null && shopEntity.shop != null &&
                                shopEntity.shop.cardType == 3) {
                                floorTemplate.mId = "bpShop_card";
                            } else if (containsRecoInfo) {
                                floorTemplate.mId = "bpShop_reco";
                            } else {
                                floorTemplate.mId = "bpShop_new";
                            }
                            // The id is rewritten even when shopInfo is null; bpShop_new is then
                            // set and the floor hidden.
                            if (shopEntity != null) {
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        } else {
                            floorTemplate.addToFloor(false);
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpZone")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // homePageInfo is parsed into WareBusinessZoneEntity; any non-null
                            // result shows the zone floor.
                            WareBusinessZoneEntity zoneEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("homePageInfo"), WareBusinessZoneEntity.class);
                            if (zoneEntity != null) {
                                floorTemplate.mData = zoneEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpDrug")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            if (floorTemplate.mSkuBaseData != null) {
                                // Requires drugInfo plus a property whose isPop is false. A null
                                // property hides the floor just as isPop true does.
                                if (floorTemplate.mSkuBaseData.drugInfo != null && floorTemplate.mSkuBaseData.property != null && !floorTemplate.mSkuBaseData.property.isPop) {
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpRecommend")) {
                        // showRecommend parses the data and sets visibility itself, and may also
                        // push the floor to the adapter.
                        showRecommend();
                    } else if (TextUtils.equals(floorTemplate.mId, "bpPromot")) {
                        // bpPromot is always hidden during the pass. showBandUrl is the only code
                        // here that shows it.
                        FloorTemplate bd = findTemplate("bpPromot");
                        if (bd != null) {
                            bd.addToFloor(false);
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpInstallment")) {
                        if (floorTemplate != null) {
                            // Shown only when installmentInfo exists, with the id switched between
                            // bpInstallment_b and bpInstallment.
                            if (floorTemplate.mSkuBaseData != null && floorTemplate.mSkuBaseData.installmentInfo != null) {
                                //价格的分期
                                if (productDetail != null && productDetail.isABTest800()) {
                                    floorTemplate.mId = "bpInstallment_b";
                                } else {
                                    floorTemplate.mId = "bpInstallment";
                                }
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "jx_bpRecWord")) {
                        if (floorTemplate != null) {
                            if (floorTemplate.mSkuBaseData != null) {
                                // jx_bpRecWord needs only jxInfo to exist.
                                if (floorTemplate.mSkuBaseData.jxInfo != null) {
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "jx_bpEntry")) {
                        if (floorTemplate != null) {
                            if (floorTemplate.mSkuBaseData != null) {
                                WareBusinessJxInfoEntity jxFloor = floorTemplate.mSkuBaseData.jxInfo;
                                // jx_bpEntry needs jxInfo and its jxFloor, so it can be hidden
                                // while jx_bpRecWord shows.
                                if (jxFloor != null && jxFloor.jxFloor != null) {
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "jx_bpEvaluate")) {
                        // Hidden for this pass; showJxEvaluate with comment data reveals it.
                        showJxEvaluate(null);
                    } else if (TextUtils.equals(floorTemplate.mId, "bpParam")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // The whole JDJSONObject is parsed, not a sub-key.
                            Specifications3cEntity entity =
                                JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).toString(),
                                    Specifications3cEntity.class);
                            if (entity != null && entity.CccKernel != null) {
                                // CccKernel is walked backwards so that removing an entry does not
                                // shift the entries still to be checked. Example: with three items
                                // where index 1 has an empty paramValue, y=2 is kept, y=1 is
                                // removed and y=0 is kept, leaving size 2 and the floor shown.
                                for (int y = entity.CccKernel.size() - 1; y >= 0; y--) {
                                    Specification3cItemEntity itemEntity =
                                        entity.CccKernel.get(y);
                                    if (itemEntity == null
                                        || TextUtils.isEmpty(itemEntity.paramValue)
                                        || TextUtils.isEmpty(itemEntity.paramName)) {
                                        entity.CccKernel.remove(y);
                                    }
                                }
                                // When every item is removed, no visibility call is made, so the
                                // floor keeps its previous state.
                                if (entity.CccKernel.size() != 0) {
                                    floorTemplate.mData = entity;
                                    floorTemplate.addToFloor(true);
                                }
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpNearestStore")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessNearestStoreEntity nearestStoreEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("nearLocShopInfo"), WareBusinessNearestStoreEntity.class);
                            if (nearestStoreEntity != null) {
                                floorTemplate.mData = nearestStoreEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpJPrice")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // The price entity is parsed from the whole JDJSONObject rather than
                            // from a sub-key.
                            WareBusinessJingPriceEntity jingPriceEntity = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessJingPriceEntity.class);
                            WareMiaoShaInfo miaoShaInfo = null;
                            WareFlashInfoEntity flashInfo = null;
                            WareYuShouInfo yuShouInfo = null;
                            WareYuYueInfo yuYueInfo = null;
                            // Without sku data all four infos stay null, so only the installment
                            // check below can hide the price.
                            if (floorTemplate.mSkuBaseData != null) {
                                miaoShaInfo = floorTemplate.mSkuBaseData.miaoshaInfo;
                                flashInfo = floorTemplate.mSkuBaseData.flashInfo;
                                yuShouInfo = floorTemplate.mSkuBaseData.YuShouInfo;
                                yuYueInfo = floorTemplate.mSkuBaseData.yuyueInfo;
                            }
                            // The checks are tried in order, and any match hides the price floor:
                            // YuShou active, miaosha active, flashInfo.state equal to 2, yuyue
                            // active with an empty areaSkuId, or an installment floor entity on
                            // productDetail. Example: miaosha false and a flash state of 2 hides
                            // it.
                            boolean showPrice = true;
                            if (yuShouInfo != null && yuShouInfo.isYuShou) {
                                showPrice = false;
                            } else if (miaoShaInfo != null && miaoShaInfo.miaosha) {
                                showPrice = false;
                            } else if (flashInfo != null && flashInfo.state == 2) {
                                showPrice = false;
                            } else if (yuYueInfo != null && yuYueInfo.isYuYue && TextUtils.isEmpty(productDetail.mBasicInfo.areaSkuId)) {
                                showPrice = false;
                            } else if (productDetail.mInstallmentFloorEntity != null) {
                                showPrice = false;
                            }
                            // The id is rewritten before the visibility decision, so even a hidden
                            // price floor carries the variant id.
                            if (productDetail.isABTest800()) {
                                floorTemplate.mId = "bpJPrice_b";
                            } else {
                                floorTemplate.mId = "bpJPrice";
                            }
                            if (jingPriceEntity != null && showPrice) {
                                floorTemplate.mData = jingPriceEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "jx_bpJPrice")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessJingPriceEntity jingPriceEntity = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessJingPriceEntity.class);
                            boolean showPrice = true;
                            // The jx price floor ignores the YuShou, miaosha, flash and yuyue
                            // states and is hidden only by an installment floor entity.
                            if (productDetail.mInstallmentFloorEntity != null) {
                                showPrice = false;
                            }
                            if (jingPriceEntity != null && showPrice) {
                                floorTemplate.mData = jingPriceEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpwatsons")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessWatsonInfo watsonInfo = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("watsons"), WareBusinessWatsonInfo.class);
                            // A null parse makes no visibility call, so the watsons floor keeps
                            // its earlier state.
                            if (watsonInfo != null) {
                                floorTemplate.mData = watsonInfo;
                                floorTemplate.addToFloor(true);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpAddr")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // The delivery entity is parsed from the whole object; any non-null
                            // result shows the floor.
                            WareBusinessAddrEntity jdDelivery = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessAddrEntity.class);
                            if (jdDelivery != null) {
                                floorTemplate.mData = jdDelivery;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    }

                    else if (TextUtils.equals(floorTemplate.mId, "bpJoinbi")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // The three join floors each parse the whole object into their own
                            // entity. Only bpJoinbj receives an A/B id.
                            WareBusinessCollageRulesEntity rulesEntity = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessCollageRulesEntity.class);
                            if (rulesEntity != null) {
                                floorTemplate.mData = rulesEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpJoinbp")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessCollageBannerEntity collageBannerEntity = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessCollageBannerEntity.class);
                            if (collageBannerEntity != null) {
                                floorTemplate.mData = collageBannerEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpJoinbj")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessCollageJoinEntity collageJoinEntity = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessCollageJoinEntity.class);
                            if (collageJoinEntity != null) {
                                floorTemplate.mData = collageJoinEntity;
                                if (productDetail != null && productDetail.isABTest800()) {
                                    floorTemplate.mId = "bpJoinbj_b";
                                }
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpDetails")) {
                        if (floorTemplate != null) {
                            // Both detail floors are shown unless productDetail.isPlanA() returns
                            // true.
                            if (!productDetail.isPlanA()) {
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    }else if (TextUtils.equals(floorTemplate.mId, "jx_bpDetails")) {
                        if (floorTemplate != null) {
                            if (!productDetail.isPlanA()) {
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    }

                    else if (TextUtils.equals(floorTemplate.mId, "bpName")) {
                        // Both name floors go through bindName, which parses the data and sets
                        // visibility.
                        bindName(floorTemplate);
                    }else if (TextUtils.equals(floorTemplate.mId, "jx_bpName")) {
                        bindName(floorTemplate);
                    } else if (TextUtils.equals(floorTemplate.mId, "bpMainImage")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // The main image entity is parsed from the whole object.
                            WareBusinessTopImageEntity topImageEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).toString(), WareBusinessTopImageEntity.class);
                            if (topImageEntity != null) {
                                floorTemplate.mData = topImageEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "hagglefloor")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessHaggleEntity haggleEntity = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessHaggleEntity.class);
                            if (haggleEntity != null) {
                                // The haggle id switches between hagglefloor_b and hagglefloor
                                // only after the entity parses.
                                if (productDetail != null && productDetail.isABTest800()) {
                                    floorTemplate.mId = "hagglefloor_b";
                                } else {
                                    floorTemplate.mId = "hagglefloor";
                                }
                                floorTemplate.mData = haggleEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpDaojia")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // The arrive-home value is parsed into PdArriveHomeEntity; any
                            // non-null result shows the floor.
                            PdArriveHomeEntity arriveHomeEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).optString("jdArriveHome"), PdArriveHomeEntity.class);
                            if (arriveHomeEntity != null) {
                                floorTemplate.mData = arriveHomeEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    }
                    // bpConfig 楼层不做处理
                    else if ("bpConfig".equals(floorTemplate.mId)) {
                    }

                    else if (TextUtils.equals(floorTemplate.mId, "bpMatchPurchase")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            JDJSONObject bpMatchPurchaseJDJSON = ((JDJSONObject) floorTemplate.mData);
                            // isNull guards the nested object, which is then re-serialised with
                            // toJSONString and parsed into the entity. Unlike the common pattern,
                            // non-JSON mData also hides the floor here, as it does in bpActivity
                            // and bpAggrePromo.
                            if (!bpMatchPurchaseJDJSON.isNull("matchPurchase")) {
                                MatchPurchaseEntity entity = JDJSON
                                    .parseObject(bpMatchPurchaseJDJSON.optJSONObject("matchPurchase").toJSONString(), MatchPurchaseEntity.class);
                                if (entity != null) {
                                    floorTemplate.mData = entity;
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        } else {
                            floorTemplate.addToFloor(false);
                        }
                    }

                    else if (TextUtils.equals(floorTemplate.mId, "bpBrand")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // The brand entity is parsed from the whole object; brand floors also
                            // feed the divider rule below.
                            WareBusinessBrandEntity brandEntity = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessBrandEntity.class);
                            if (brandEntity != null) {
                                floorTemplate.mData = brandEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpActivity")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            JDJSONObject activityJDJSON = ((JDJSONObject) floorTemplate.mData);
                            // The actions object is handled the same way as matchPurchase: a null
                            // key, a failed parse or non-JSON mData all hide the floor.
                            if (!activityJDJSON.isNull("actions")) {
                                WareBusinessActivityEntity entity = JDJSON
                                    .parseObject(activityJDJSON.optJSONObject("actions").toJSONString(), WareBusinessActivityEntity.class);
                                if (entity != null) {
                                    floorTemplate.mData = entity;
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        } else {
                            floorTemplate.addToFloor(false);
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpauthority")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // The authority entity is parsed from the whole object; when shown,
                            // this floor gives the next floor a divider under the flag.
                            WareBusinessAuthorityEntity authorityEntity = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessAuthorityEntity.class);
                            if (authorityEntity != null) {
                                floorTemplate.mData = authorityEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpBrightpoint")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            WareBusinessBrightPointEntity brightPointEntity = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessBrightPointEntity.class);
                            if (brightPointEntity != null) {
                                floorTemplate.mData = brightPointEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpSelService")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            // The service icon entity is parsed from the whole object; when shown,
                            // it also triggers the divider on the following floor.
                            WareBusinessServiceIconInfoEntity serviceIconInfoEntity = JDJSON.parseObject(floorTemplate.mData.toString(), WareBusinessServiceIconInfoEntity.class);
                            if (serviceIconInfoEntity != null) {
                                floorTemplate.mData = serviceIconInfoEntity;
                                floorTemplate.addToFloor(true);
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        }
                    } else if (TextUtils.equals(floorTemplate.mId, "bpAggrePromo")) {
                        if (floorTemplate != null && floorTemplate.mData instanceof JDJSONObject) {
                            JDJSONObject aggrePromoJDJSON = ((JDJSONObject) floorTemplate.mData);
                            // preferentialGuide goes through the same null check, re-serialise and
                            // parse sequence as matchPurchase and actions.
                            if (!aggrePromoJDJSON.isNull("preferentialGuide")) {
                                PreferentialGuideEntity entity = JDJSON
                                    .parseObject(aggrePromoJDJSON.optJSONObject("preferentialGuide").toJSONString(), PreferentialGuideEntity.class);
                                if (entity != null) {
                                    floorTemplate.mData = entity;
                                    floorTemplate.addToFloor(true);
                                } else {
                                    floorTemplate.addToFloor(false);
                                }
                            } else {
                                floorTemplate.addToFloor(false);
                            }
                        } else {
                            floorTemplate.addToFloor(false);
                        }
                    } else {
                        // Any id without its own branch is shown unconditionally. Under the flag,
                        // four listed ids are renamed to their _b form first, and any other id is
                        // kept as is.
                        if (productDetail != null && productDetail.isABTest800()) {
                            if (TextUtils.equals(floorTemplate.mId, "bpTopSupport")) {
                                floorTemplate.mId = "bpTopSupport_b";
                            }
                            if (TextUtils.equals(floorTemplate.mId, "bpBusSupport")) {
                                floorTemplate.mId = "bpBusSupport_b";
                            }
                            if (TextUtils.equals(floorTemplate.mId, "bpParts")) {
                                floorTemplate.mId = "bpParts_b";
                            }
                            if (TextUtils.equals(floorTemplate.mId, "bpCommonD")) {
                                floorTemplate.mId = "bpCommonD_b";
                            }

                        }
                        floorTemplate.addToFloor(true);
                    }
                    if (productDetail != null && productDetail.isABTest800()) {
                        // This runs after the current template's own dispatch. The previous
                        // template was handled earlier in this loop, so its isAddToFloor reflects
                        // this pass unless it was invalid and skipped. Example: for [bpBrand
                        // shown, bpShop], the shop floor gets divideLine grey_strip.
                        if (i > 0) {
                            // 前一个楼层为已展示的服务、品牌或授权楼层时，加灰色分割条
                            BaseTemplateEntity previousTemplate = this.productDetail.templateEntity.templates.get(i - 1);
                            // The three ids compared here are never renamed by this method, so
                            // matching the previous template by mId stays stable across passes.
                            if (previousTemplate != null && (TextUtils.equals(previousTemplate.mId, "bpSelService") || TextUtils
                                .equals(previousTemplate.mId, "bpBrand") || TextUtils
                                .equals(previousTemplate.mId, "bpauthority"))) {
                                // divideLine is only ever set here, never cleared, so a value from
                                // an earlier pass stays when the condition no longer holds.
                                if (previousTemplate.isAddToFloor()) {
                                    floorTemplate.divideLine = "grey_strip";
                                }
                            }
                        }
                    }
                }
            }
        }
        // The whole list goes to the adapter, hidden floors included, each carrying its
        // add-to-floor flag. Floors touched by showCoupon's hideFloor or showRecommend's showFloor
        // during the loop have already been pushed individually.
        this.floorAdapter.showFloors(this.productDetail.templateEntity.templates);
    }

    /**
     * Looks up the template by id through templateEntity.getTemplateById. It returns null when
     * there is no templateEntity, and every show method treats that as nothing to do.
     */
    private FloorTemplate findTemplate(String id) {
        return this.productDetail.templateEntity != null ?
                this.productDetail.templateEntity.getTemplateById(id) : null;
    }

    /**
     * Non-null data replaces mData, marks the floor shown and pushes it alone to the adapter. Null
     * only clears the flag, without an adapter call. Returns the template found, or null.
     */
    public final FloorTemplate showSkinBanner(Object data) {
        FloorTemplate floorTemplate = findTemplate("bpSkinBanner");
        if (floorTemplate != null) {
            if (data != null) {
                floorTemplate.mData = data;
                floorTemplate.addToFloor(true);
                this.floorAdapter.showFloor(floorTemplate);
            } else {
                floorTemplate.addToFloor(false);
            }
        }
        return floorTemplate;
    }

    /**
     * Fills the bpPromot template. data must be non-null because imageUrl is read directly, and an
     * empty imageUrl hides the floor without notifying the adapter.
     */
    public final FloorTemplate showBandUrl(PDBandUrlWithJumpInfo data) {
        FloorTemplate floorTemplate = findTemplate("bpPromot");
        if (floorTemplate != null) {
            if (!TextUtils.isEmpty(data.imageUrl)) {
                floorTemplate.mData = data;
                floorTemplate.addToFloor(true);
                this.floorAdapter.showFloor(floorTemplate);
            } else {
                floorTemplate.addToFloor(false);
            }
        }
        return floorTemplate;
    }

    /**
     * Shows the coupon floor only when couponDesnityFlag is true and the list has entries. Any
     * other input hides it and calls hideFloor. Example: a non-empty list with the flag false is
     * still hidden.
     */
    public final FloorTemplate showCoupon(List<PDCouponCellEntity> listData, boolean couponDesnityFlag) {
        FloorTemplate floorTemplate = findTemplate("bpCoupon");
        if (floorTemplate != null) {
            this.couponVisible = true;
            if (couponDesnityFlag && listData != null && !listData.isEmpty()) {
                floorTemplate.mData = listData;
                // productDetail is dereferenced here without a null check, so it must be non-null
                // whenever a coupon list is shown.
                if (productDetail.isABTest800()) {
                    floorTemplate.mId = "bpCoupon_b";
                }
                floorTemplate.addToFloor(true);
                //优惠券的圆角角标在优惠券之上
                if (productDetail != null && productDetail.isABTest800()) {
                    if (productDetail.templateEntity != null) {
                        List<BaseTemplateEntity> tempList = productDetail.templateEntity.templates;
                        if (tempList != null && !tempList.isEmpty()) {
                            // Under the flag, the floor right after the coupon in the template
                            // list is consulted. Its isRoundUp moves onto the coupon, it is set
                            // not to show whether or not it had isRoundUp, and its divider is
                            // cleared. It is pushed to the adapter before the coupon. When the
                            // coupon is the last entry, none of this happens.
                            int indexOf = tempList.indexOf(floorTemplate);
                            if (indexOf < tempList.size() - 1) {
                                BaseTemplateEntity indexFloor = tempList.get(indexOf + 1);
                                if (indexFloor.isRoundUp) {
                                    floorTemplate.isRoundUp = true;
                                    indexFloor.isRoundUp = false;
                                }
                                indexFloor.isShow = false;
                                indexFloor.divideLine = "";
                                floorAdapter.showFloor(indexFloor);
                            }
                        }
                    }
                }

                floorAdapter.showFloor(floorTemplate);
            } else {
                floorTemplate.addToFloor(false);
                floorAdapter.hideFloor(floorTemplate);
            }
        }
        return floorTemplate;
    }

    /**
     * With comment data, this picks the id variant, copies goodRate into mType5Entity.necessaryKey
     * and sets its type to 5, binds the data and pushes the floor. Null hides it without an
     * adapter call.
     */
    public final FloorTemplate showEvaluate(PdCommentInfo commentInfo) {
        FloorTemplate floorTemplate = findTemplate("bpEvaluate");
        if (floorTemplate != null) {
            if (commentInfo != null) {
                if (productDetail != null && productDetail.isABTest800()) {
                    floorTemplate.mId = "bpEvaluate_b";
                } else {
                    floorTemplate.mId = "bpEvaluate";
                }
                // mType5Entity is updated only when it exists. It is a side effect on the shared
                // productDetail that happens before the floor is pushed.
                if (productDetail != null && productDetail.mType5Entity != null) {
                    productDetail.mType5Entity.type = 5;
                    productDetail.mType5Entity.necessaryKey = commentInfo.goodRate;
                }
                floorTemplate.mData = commentInfo;
                floorTemplate.addToFloor(true);
                floorAdapter.showFloor(floorTemplate);
            } else {
                floorTemplate.addToFloor(false);
            }
        }
        return floorTemplate;
    }

    /**
     * Same flow as showEvaluate for the ask floor, without the mType5Entity update. productDetail
     * must be non-null here because isABTest800 is called without a check.
     */
    public final FloorTemplate showAsk(PdCommentInfo commentInfo) {
        FloorTemplate floorTemplate = findTemplate("bpAsk");
        if (floorTemplate != null) {
            if (commentInfo != null) {
                if (productDetail.isABTest800()) {
                    floorTemplate.mId = "bpAsk_b";
                } else {
                    floorTemplate.mId = "bpAsk";
                }
                floorTemplate.mData = commentInfo;
                floorTemplate.addToFloor(true);
                floorAdapter.showFloor(floorTemplate);
            } else {
                floorTemplate.addToFloor(false);
            }
        }
        return floorTemplate;
    }

    /**
     * Parses rank and accessory lists from the recommend template, stores them on productDetail,
     * and marks the floor shown when any of the like, accessory or rank lists has items.
     */
    public final FloorTemplate showRecommend() {
        FloorTemplate floorTemplate = findTemplate("bpRecommend");
        // Falls back to bpRecommend_b, the id this method itself assigns under the flag.
        if (floorTemplate == null) {
            floorTemplate = findTemplate("bpRecommend_b");
        }
        if (floorTemplate != null) {
            if (productDetail.isABTest800()) {
                floorTemplate.mId = "bpRecommend_b";
            } else {
                floorTemplate.mId = "bpRecommend";
            }
            //解析榜单和配件数据
            if (floorTemplate.mData instanceof JDJSONObject) {
                recommendEntity = JDJSON.parseObject(((JDJSONObject) floorTemplate.mData).toString(), WareBusinessRecommendEntity.class);
                if (recommendEntity != null) {
                    WareBusinessRecommendRankEntity rankEntity = recommendEntity.rankInfo;
                    List<WareBusinessRecommendAccaListEntity> accessoryList = recommendEntity.accessoryList;
                    if (rankEntity != null) {
                        // rankList is round-tripped through a JSON string into a JDJSONArray so
                        // that productDetail.toList can convert it. A non-null rank entity always
                        // replaces recommendRankList, while an empty accessory list leaves
                        // recommendAccaList as it was.
                        JDJSONArray jsonArray = JDJSONArray
                            .parseArray(JDJSON.toJSONString(rankEntity.rankList));
                        productDetail.recommendRankList = productDetail.toList(jsonArray);
                    }
                    if (accessoryList != null && !accessoryList.isEmpty()) {
                        JDJSONArray jsonArray = JDJSONArray
                            .parseArray(JDJSON.toJSONString(accessoryList));
                        productDetail.recommendAccaList = productDetail.toList(jsonArray);
                    }
                }
            }
            // recommendLikeList is not set here, but it counts toward showing if it is already
            // filled on productDetail. Example: with no like list and two accessories, the floor
            // is flagged shown but not pushed to the adapter now.
            if ((productDetail.recommendLikeList != null && !productDetail.recommendLikeList.isEmpty())
                || (productDetail.recommendAccaList != null && !productDetail.recommendAccaList
                .isEmpty())
                || (productDetail.recommendRankList != null && !productDetail.recommendRankList
                .isEmpty())) {
                floorTemplate.addToFloor(true);
                // mData becomes the parsed entity even when it was reused from an earlier call;
                // isShow is cleared although the floor is flagged for the list.
                floorTemplate.mData = recommendEntity;
                floorTemplate.isShow = false;
                if (productDetail.recommendLikeList != null && !productDetail.recommendLikeList.isEmpty()) {
                    floorAdapter.showFloor(floorTemplate);
                }
            } else {
                floorTemplate.addToFloor(false);
            }
        }
        return floorTemplate;
    }

    /**
     * Same as showEvaluate for the jx evaluate floor, including the mType5Entity update, but it
     * keeps its id unchanged.
     */
    public final FloorTemplate showJxEvaluate(PdCommentInfo commentInfo) {
        FloorTemplate floorTemplate = findTemplate("jx_bpEvaluate");
        if (floorTemplate != null) {
            if (commentInfo != null) {
                if (productDetail != null && productDetail.mType5Entity != null) {
                    productDetail.mType5Entity.type = 5;
                    productDetail.mType5Entity.necessaryKey = commentInfo.goodRate;
                }
                floorTemplate.addToFloor(true);
                floorTemplate.mData = commentInfo;
                floorAdapter.showFloor(floorTemplate);
            } else {
                floorTemplate.addToFloor(false);
            }
        }
        return floorTemplate;
    }

    /**
     * 先展示主图、名称两个基础楼层
     */
    public final void showDefaultFloors() {
        // Builds a fresh two-item list of stub templates with no data and showSimple set, so the
        // main image and name floors can be drawn before template data is bound. These stubs are
        // not part of productDetail.templateEntity.
        List<BaseTemplateEntity> fs = new ArrayList<>(2);
        FloorTemplate mian = new FloorTemplate(null);
        mian.addToFloor(true);
        // bId and mId are both set to the same id, and the stub is marked for the floor list
        // before it is handed over.
        mian.bId = "bpMainImage";
        mian.mId = "bpMainImage";
        mian.showSimple = true;
        fs.add(mian);

        FloorTemplate name = new FloorTemplate(null);
        name.addToFloor(true);
        name.bId = "bpName";
        name.mId = "bpName";
        name.showSimple = true;

        fs.add(name);

        // Hands only these two stubs to the adapter; refreshFloors later passes the full template
        // list through the same showFloors call.
        this.floorAdapter.showFloors(fs);
    }
}
