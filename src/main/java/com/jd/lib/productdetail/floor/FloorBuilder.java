/*
 * Builds the ordered list of sections (FloorEntity objects) for a product detail page from a
 * ProductDetailEntity and hands it to a FloorRecycleViewAdapter. Each buildXxx method registers an
 * entity in mFloors through buildFloor, which reuses a matching entry and resets its flags. The
 * method then checks product data to decide whether to call addToFloor and what to put in mData.
 * Page order is the order of registration in mFloors, set either by the template list in
 * mProduct.templateEntity or by a fixed call sequence. build() filters that list to added floors
 * and collapses divider lines, and showFloors sends the result to the adapter. Builders for data
 * that arrives later (skin, coupons, comments, banner) fill a placeholder registered earlier and
 * call notifyFloorChange to resend the whole list.
 */
package com.jd.lib.productdetail.floor;

import com.jd.lib.productdetail.core.floor.FloorConstant;
import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.PDWhiteBarInfoEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PdCouponEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.entitys.serviceIconList.PDServiceIconEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDSkinItemEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.FloorRecycleViewAdapter;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * getFloorTypeById and FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS, used by the template pass below, are
 * inherited from FloorConstant.
 */
public class FloorBuilder extends FloorConstant {

    private static final String TAG = "FloorBuilder";

    private boolean mIsDestroy = false;
    private Context mContext;
    /**
     * Read by nearly every builder to decide visibility and data; onDestroy sets it to null, after
     * which those builders can no longer run.
     */
    public ProductDetailEntity mProduct;
    //用来保存所有楼层
    private ArrayList<FloorEntity> mFloors = new ArrayList<>();

    /**
     * Every use of the adapter is null-checked, so floors can be registered and built without one;
     * it is also cleared in onDestroy.
     */
    private FloorRecycleViewAdapter mAdapter;

    private FloorBuilder(Context context, ProductDetailEntity product, FloorRecycleViewAdapter adapter) {
        mContext = context;
        mProduct = product;
        mAdapter = adapter;
    }

    /**
     * Returns a new builder on each call, so each instance owns its own floor list and nothing is
     * shared between pages.
     */
    public static FloorBuilder getInstance(Context context, ProductDetailEntity product, FloorRecycleViewAdapter adapter) {
        return new FloorBuilder(context, product, adapter);
    }

    /**
     * True when there is no template, or when the template lists this type. Only a templated page
     * can rule a floor out, and callers return null in that case instead of registering a
     * placeholder.
     */
    public boolean existFloorByType(int type) {
        return mProduct.templateEntity == null || !mProduct.templateEntity.hasTemplate() || mProduct.templateEntity.hasTemplateByType(type);
    }

    public FloorEntity buildTopImage() {
        // Registered with add=true, so the floor is always kept; the builder sets no mData.
        return buildFloor(1, true);
    }

    /**
     * The template pass calls this with null to reserve the slot in page order without showing it.
     * A later call with skin data finds the same entity through buildFloor, fills it, and triggers
     * a full refresh.
     */
    public FloorEntity buildChangeSkinAndAdd(PDSkinItemEntity data) {
        if (!existFloorByType(2)) {
            return null;
        }
        FloorEntity floorEntity = buildFloor(2);
        //补充这张楼层
        if (data != null) {
            floorEntity.mData = data;
            floorEntity.addToFloor();
            notifyFloorChange(floorEntity, true);
        }
        return floorEntity;
    }

    /**
     * Appends without any duplicate check; buildFloor checks with indexOf first, but
     * buildLineFloor does not.
     */
    private void add(FloorEntity floorEntity) {
        mFloors.add(floorEntity);
    }

    public FloorEntity buildName() {
        return buildFloor(3, true);
    }

    public FloorEntity buildTopView() {
        // The branches are checked in priority order and the first match wins: a product that is
        // both presale and flash sale gets 1, not 3. The reservation branch applies only while
        // areaSkuId is empty.
        int type = -1;
        if (mProduct.mYuShouInfo != null && mProduct.mYuShouInfo.isYuShou) {
            type = 1;//预售
        } else if (mProduct.miaoShaInfo != null && mProduct.miaoShaInfo.miaosha) {
            type = 3;//秒杀
        } else if (mProduct.mFlashInfo != null && mProduct.mFlashInfo.state == 2) {
            type = 4;//极速达
        } else if (mProduct.mYuYueInfo != null && mProduct.mYuYueInfo.isYuYue && TextUtils.isEmpty(mProduct.mBasicInfo.areaSkuId)) {
            //完成预约后，areaSkuId不为空，会隐藏预约楼层
            type = 2;//预约
        } else {
            type = -1;//无预约预售处理
        }

        // Registered as added, then opted out again when no state matched. mData carries the
        // chosen code (1 to 4) for the view.
        FloorEntity entity = buildFloor(5, true);
        if (type != -1) {
            entity.mData = type;
        } else {
            entity.isAddToFloor = false;
        }
        return entity;
    }

    /**
     * 营销楼层
     *
     * @param checkExterData 有bannerurl时 无需校验
     */
    public FloorEntity buildPromotionBanner(boolean checkExterData) {
        // Returns null when a template exists but has no type 49, so the caller gets no
        // placeholder at all.
        if (!existFloorByType(49)) {
            return null;
        }
        FloorEntity floorEntity = buildFloor(49);
        // With checkExterData true (the template pass), only the placeholder is registered and
        // nothing is shown until buildPromotionBanner(String) supplies a URL.
        if (!checkExterData) {
            String data = "";
            // The benefit belt image takes precedence. The promotion image is used only when there
            // is no valid large-promotion skin and isShowPromotionBanner() agrees.
            if (mProduct.mPdPromotionEntry != null && mProduct.mPdPromotionEntry.benefitBeltInfo != null && !TextUtils.isEmpty(mProduct.mPdPromotionEntry.benefitBeltInfo.imgUrl)) {
                data = mProduct.mPdPromotionEntry.benefitBeltInfo.imgUrl;
            } else if (mProduct.mPDLargePromotionSkinsEntity == null || !mProduct.mPDLargePromotionSkinsEntity.check()) {
                // 新大促皮肤样式不用促销栏位
                if (mProduct.mPdPromotionEntry != null && mProduct.mPdPromotionEntry.isShowPromotionBanner()) {
                    data = mProduct.mPdPromotionEntry.proSalesInfo.imgUrl;
                }
            }

            // An empty URL leaves the floor registered but unadded, with no refresh sent.
            if (!TextUtils.isEmpty(data)) {
                floorEntity.mData = data;
                floorEntity.addToFloor();
                notifyFloorChange(floorEntity, true);
            }
        }
        return floorEntity;
    }

    /**
     * Fills the same type-49 slot as the other overload. A null or empty url leaves the floor
     * hidden and sends no refresh.
     */
    public FloorEntity buildPromotionBanner(String url) {
        if (!existFloorByType(49)) {
            return null;
        }
        FloorEntity floorEntity = buildFloor(49);
        //补充这张楼层
        if (!TextUtils.isEmpty(url)) {
            floorEntity.mData = url;
            floorEntity.addToFloor();
            notifyFloorChange(floorEntity, true);
        }
        return floorEntity;
    }

    public FloorEntity buildDetailAd() {
        // Shown only when the basic info has a non-empty ad word; this builder sets no mData.
        FloorEntity floorEntity = buildFloor(28);
        if (mProduct.mBasicInfo != null && !TextUtils.isEmpty(mProduct.mBasicInfo.adword)) {
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    public FloorEntity buildDetailPrice() {
        // Suppressed in the same four states that give buildTopView a non-default code (presale,
        // flash sale, express with state 2, and pending reservation), so the two floors do not
        // show together.
        FloorEntity floorEntity = buildFloor(29);
        if (mProduct.mYuShouInfo.isYuShou) {
            return floorEntity;
        }
        if (mProduct.miaoShaInfo != null && mProduct.miaoShaInfo.miaosha) {
            return floorEntity;
        }
        if (mProduct.mFlashInfo != null && mProduct.mFlashInfo.state == 2) {
            // 极速达
            return floorEntity;
        }
        // 预约中，去掉京价楼层
        if (null != mProduct.mYuYueInfo && mProduct.mYuYueInfo.isYuYue && TextUtils.isEmpty(mProduct.mBasicInfo.areaSkuId)) {
            return floorEntity;
        }
        floorEntity.addToFloor();
        return floorEntity;
    }

    public FloorEntity buildNoticePrice() {
        //播报楼层
        FloorEntity floorEntity = buildFloor(48);
        // All five conditions must hold: an A/B flag, stage exactly 1, and a non-empty price. The
        // whole proSalesInfo object is passed as mData.
        if (mProduct.mPdPromotionEntry != null && mProduct.mPdPromotionEntry.proSalesInfo != null && mProduct.mPdPromotionEntry.proSalesInfo.isABTest && mProduct.mPdPromotionEntry.proSalesInfo.stage == 1 && !TextUtils.isEmpty(mProduct.mPdPromotionEntry.proSalesInfo.price)) {
            floorEntity.mData = mProduct.mPdPromotionEntry.proSalesInfo;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    // 优惠楼层
    public FloorEntity buildDetailDiscount() {
        FloorEntity floorEntity = buildFloor(30);
        // Needs a product that is not special, is displayed, and has discount data; missing any of
        // the three leaves the floor hidden.
        if (!mProduct.mBasicInfo.isSpecial && mProduct.mBasicInfo.display) {
            if (mProduct.mDiscount != null) {
                floorEntity.mData = mProduct.mDiscount;
                floorEntity.addToFloor();
            }
        }
        return floorEntity;
    }

    /**
     * 专享楼层
     */
    public FloorEntity buildDetailSpecial() {
        FloorEntity floorEntity = buildFloor(31);
        // Excluded while a reservation is active or the product is in presale, even if
        // isShowSpecialFloor() returns true.
        if (
            // 预约中，去掉专享楼层
                (mProduct.mYuYueInfo == null || !mProduct.mYuYueInfo.isYuYue)
                        && !mProduct.mYuShouInfo.isYuShou
                        && mProduct.isShowSpecialFloor()) {
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    // rn认证
    public FloorEntity buildDetailRNCertify() {
        FloorEntity floorEntity = buildFloor(44);
        if (mProduct.mRNCertify != null && !TextUtils.isEmpty(mProduct.mRNCertify.title)
                && !TextUtils.isEmpty(mProduct.mRNCertify.url)) {
            floorEntity.mData = mProduct.mRNCertify;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    // shop+ 或 plus
    public FloorEntity buildDetailOpenPlus() {
        FloorEntity floorEntity = buildFloor(45);
        if (mProduct.mPDOpenPlusEntity != null && !TextUtils.isEmpty(mProduct.mPDOpenPlusEntity.plusBuyText)) {
            floorEntity.mData = mProduct.mPDOpenPlusEntity;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    // 海外税金
    public FloorEntity buildDetailOverseaTax() {
        FloorEntity floorEntity = buildFloor(32);
        if (mProduct.mOverseaTax != null && !TextUtils.isEmpty(mProduct.mOverseaTax.overseaTaxText)) {
            floorEntity.mData = mProduct.mOverseaTax;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    public FloorEntity buildOverseaServiceFloor() {
        FloorEntity floorEntity = buildFloor(51);
        if (mProduct.mOverSeaServiceEntity != null
                && !TextUtils.isEmpty(mProduct.mOverSeaServiceEntity.overseaService)) {
            floorEntity.mData = mProduct.mOverSeaServiceEntity;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    // 预售
    public FloorEntity buildDetailYuShow() {
        FloorEntity entity = buildFloor(33);
        // Full-price presale is excluded here, so only presale with a separate deposit stage shows
        // this floor.
        if (mProduct.mYuShouInfo != null && mProduct.mYuShouInfo.isYuShou && !mProduct.mYuShouInfo.isFullPriceYuShou()) {
            entity.mData = mProduct.mYuShouInfo;
            entity.addToFloor();
        }
        return entity;
    }

    // 预约
    public FloorEntity buildDetailYuYue() {
        FloorEntity entity = buildFloor(34);
        if (mProduct.mYuYueInfo != null && mProduct.mYuYueInfo.isYuYue && TextUtils.isEmpty(mProduct.mBasicInfo.areaSkuId)) {
            // When isNewFloor is set, type 55 is registered and returned instead. The type-34
            // entry is still left in mFloors, unadded, and build() skips it.
            if (mProduct.mYuYueInfo.isNewFloor) {
                entity = buildFloor(55);
            }
            entity.mData = mProduct.mYuYueInfo;
            entity.addToFloor();
        }
        return entity;
    }

    // 电子卡券品文描的文本
    public FloorEntity buildECardDesc() {
        FloorEntity entity = buildFloor(46);
        // isECardBuy() is checked first, so mECardInfoEntity is read only for e-card purchases.
        if (mProduct.isECardBuy() && !TextUtils.isEmpty(mProduct.mECardInfoEntity.value)) {
            entity.mData = mProduct.mECardInfoEntity;
            entity.addToFloor();
        }
        return entity;
    }

    /**
     * 增加底部空间楼层
     */
    private FloorEntity buildDetailBottomSpaceFloor() {
        // Always added, with no data; build() can still drop it only if its type is 0 or less.
        FloorEntity floorEntity = buildFloor(35);
        floorEntity.addToFloor();
        return floorEntity;
    }

    //二手机
    private FloorEntity buildSecondHand() {
        FloorEntity floorEntity = buildFloor(6);
        if (mProduct.mSecondHandEntity != null && !TextUtils.isEmpty(mProduct.mSecondHandEntity.text)) {
            floorEntity.mData = mProduct.mSecondHandEntity;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    //定期购
    private FloorEntity buildRegularBuy() {
        FloorEntity floorEntity = buildFloor(43);
        if (mProduct.isRegularBuy() && !TextUtils.isEmpty(mProduct.mRegularBuyEntity.floorText)) {
            floorEntity.mData = mProduct.mRegularBuyEntity;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    // SAM
    private FloorEntity buildSam() {
        FloorEntity floorEntity = buildFloor(7);
        // Shown only to a user who is neither a member nor a card holder, as reported by
        // mSamEntity.
        if (mProduct.mSamEntity != null && !mProduct.mSamEntity.isSamMember && !mProduct.mSamEntity.isSamCard) {
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    // PLUS会员
    private FloorEntity buildPlugsMember() {
        FloorEntity floorEntity = buildFloor(8);
        // Any non-null mSamEntity suppresses this floor, so it never shows together with
        // buildSam's data source. Price, text and url must all be non-empty.
        if (mProduct.mPlusEntity != null && mProduct.mSamEntity == null && !mProduct.isOffSale()) { // 下架商品不显示plus
            boolean vaild = !TextUtils.isEmpty(mProduct.mPlusEntity.plusPrice) &&
                    !TextUtils.isEmpty(mProduct.mPlusEntity.text) &&
                    !TextUtils.isEmpty(mProduct.mPlusEntity.url);
            if (vaild) {
                floorEntity.addToFloor();
            }
        }
        return floorEntity;
    }

    private FloorEntity buildWhiteBar() {
        return buildWhiteBar(9);
    }

    /**
     * The type is a parameter so the same white-bar check can back a different floor type. The
     * cart flag and isAva must both be true besides the marketing text.
     */
    private FloorEntity buildWhiteBar(int type) {
        PDWhiteBarInfoEntity data = mProduct.whiteBarInfoEntity;
        FloorEntity floorEntity = buildFloor(type);
        if (data != null && !TextUtils.isEmpty(data.marketingText) && mProduct.mBasicInfo.cartFlag && data.isAva) {
            floorEntity.mData = data;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    private FloorEntity buildPromotion() {
        return buildPromotion(11);
    }

    private FloorEntity buildPromotion(int type) {
        FloorEntity floorEntity = buildFloor(type);
        // Clears the gift pool selection on the product each time this runs, even when the floor
        // ends up hidden, so any chosen gifts must be set again after a rebuild.
        mProduct.giftPoolsList = null;
        mProduct.giftPoolIdsSelect = null;
        if (!mProduct.mYuShouInfo.isYuShou) {
            if (mProduct.mPdPromotionEntry != null) {
                floorEntity.addToFloor();
            }
        }
        return floorEntity;
    }

    public FloorEntity buildCoupon(List<PdCouponEntity> data, boolean checkExternData) {
        if (!existFloorByType(10)) {
            return null;
        }
        FloorEntity floorEntity = buildFloor(10);
        // With checkExternData false, this only reserves the slot. With true, a non-empty list
        // shows the floor, while a null or empty list sends a refresh that leaves it out, since
        // buildFloor has already reset isAddToFloor.
        if (checkExternData) {
            if (data != null && !data.isEmpty()) {
                floorEntity.mData = data;
                floorEntity.addToFloor();
                notifyFloorChange(floorEntity, true);
            } else {
                notifyFloorChange(floorEntity, false);
            }
        }
        return floorEntity;
    }

    private FloorEntity buildSpecialBuisiness() {
        FloorEntity floorEntity = buildFloor(12);
        if (mProduct.mPDBusinessInfos != null && mProduct.mPDBusinessInfos.mSpecialBusiness != null) {
            // Shares mPDBusinessInfos with buildBusiness; the two floors differ in the boolean
            // placed in mData (true here, false there).
            floorEntity.addToFloor();
            floorEntity.mData = true;
        }

        return floorEntity;
    }

    private FloorEntity buildBookOtherInfo() {
        // Registers three type-13 floors told apart by business keys, with mData 1, 2 and 3 for
        // the view. Divider lines go in between unconditionally, and build() drops any divider
        // that is not between two shown floors. Only the third entity is returned.
        FloorEntity floorEntity1 = buildFloor(13, "author");
        if (!TextUtils.isEmpty(mProduct.mBasicInfo.author)) {
            floorEntity1.mData = 1;
            floorEntity1.addToFloor();
        }

        buildDividerLineWith10dpLeft();

        FloorEntity floorEntity2 = buildFloor(13, "publish");
        if (!TextUtils.isEmpty(mProduct.mBasicInfo.publisher)) {
            floorEntity2.mData = 2;
            floorEntity2.addToFloor();
        }

        buildDividerLineWith10dpLeft();

        FloorEntity floorEntity3 = buildFloor(13, "ebook");
        if (!TextUtils.isEmpty(mProduct.mBasicInfo.ebookUrl) && !TextUtils.isEmpty(mProduct.mBasicInfo.ebookTitle)) {
            floorEntity3.mData = 3;
            floorEntity3.addToFloor();
        }
        return floorEntity3;
    }

    private FloorEntity buildBookOtherInfo(FloorTemplate template) {
        boolean noEBook = mProduct.mBasicInfo.jdBookEntity == null;
        FloorEntity floorEntity = buildFloor(template.floorType, template.bussinessName);
        floorEntity.mFloorTemplate = template;
        // Template version of the same three rows. The author row is shown only when there is no
        // jdBookEntity, presumably because buildJDBookAuther then covers it. Any other business
        // name stays an unadded placeholder.
        if ("eAuthor".equals(template.bussinessName) && noEBook) {
            if (!TextUtils.isEmpty(mProduct.mBasicInfo.author)) {
                floorEntity.mData = 1;
                floorEntity.addToFloor();
            }
        } else if ("ePublish".equals(template.bussinessName)) {
            if (!TextUtils.isEmpty(mProduct.mBasicInfo.publisher)) {
                floorEntity.mData = 2;
                floorEntity.addToFloor();
            }
        } else if ("eEBook".equals(template.bussinessName)) {
            //电子书
            if (!TextUtils.isEmpty(mProduct.mBasicInfo.ebookUrl) && !TextUtils.isEmpty(mProduct.mBasicInfo.ebookTitle)) {
                floorEntity.mData = 3;
                floorEntity.addToFloor();
            }
        }
        return floorEntity;
    }

    /**
     * 京东读书楼层
     */
    private FloorEntity buildJDBookAuther() {
        //电子书
        FloorEntity floorEntity = buildFloor(53, false);
        // Type 53 is shown whenever jdBookEntity exists, which is the condition that hides the
        // eAuthor row above.
        if (mProduct.mBasicInfo.jdBookEntity != null) {
            floorEntity.addToFloor();
            floorEntity.mData = mProduct.mBasicInfo.jdBookEntity;
        }
        return floorEntity;
    }

    public FloorEntity buildStyleInput(boolean checkExternData) {
        return buildStyleInput(null, checkExternData);
    }

    public FloorEntity buildStyleInput(FloorTemplate template, boolean checkExternData) {
        FloorEntity floorEntity = buildFloor(14, true);
        // The caller's flag is stored as mData: the first template pass passes true, and
        // address-driven refreshes pass false.
        floorEntity.mData = checkExternData;
        floorEntity.mFloorTemplate = template;
        // && binds tighter than ||, so this reads as "virtual goods, or (hideSelectedFloor and
        // isNumHide)". Otherwise the adapter is told about the entity right away, before build()
        // runs.
        if (mProduct.isVirtualGoods() || mProduct.hideSelectedFloor && mProduct.isNumHide) {
            floorEntity.isAddToFloor = false;
        } else {
            if (mAdapter != null) {
                mAdapter.showStyleFloor(floorEntity);
            }
        }
        return floorEntity;
    }

    public FloorEntity buildCarBundlingSale() {
        FloorEntity floorEntity = buildFloor(15, false);
        if (null != mProduct.mCarShopEntity) {
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    /**
     * The order of these calls is the order in which the four service floors are registered and
     * then displayed.
     */
    private void buildServer() {
        buildServerSendTo();
        buildServerFare();
        buildServerWeight();
        //服务列表
        buildServerIconList();
    }

    private FloorEntity buildServerSendTo() {
        FloorEntity sendToFloor = buildFloor(36, false);
        // Hidden for e-card virtual products, other virtual goods, and products with active
        // location info. buildServerFare applies the same gate and also needs a non-empty fare.
        if (!mProduct.isECardVirtualType()
                && !mProduct.isVirtualGoods()
                && (mProduct.mLocInfo == null || !mProduct.mLocInfo.isLoc)) {
            sendToFloor.addToFloor();
        }
        return sendToFloor;
    }

    private FloorEntity buildServerFare() {
        FloorEntity entity = buildFloor(38, false);
        if (!mProduct.isECardVirtualType()
                && !mProduct.isVirtualGoods()
                && (mProduct.mLocInfo == null || !mProduct.mLocInfo.isLoc)) {
            if (!TextUtils.isEmpty(mProduct.mBasicInfo.fare)) {
                entity.addToFloor();
            }
        }
        return entity;
    }

    private FloorEntity buildServerWeight() {
        // Unlike the send-to and fare floors, this one does not check location info. It depends
        // only on the product not being virtual and mServicesLists passing its own check().
        FloorEntity serverWeightFloor = buildFloor(37, false);
        if (!mProduct.isECardVirtualType()
                && !mProduct.isVirtualGoods()
                && mProduct.mServicesLists != null
                && mProduct.mServicesLists.check()) {
            serverWeightFloor.addToFloor();
        }
        return serverWeightFloor;
    }

    private FloorEntity buildServerIconList() {
        // getServiceIconList() is called once and the same list is stored as mData, so the view
        // sees exactly what was checked for emptiness.
        FloorEntity serverIconFloor = buildFloor(39, false);
        List<PDServiceIconEntity> serviceIconList = mProduct.getServiceIconList();
        if (serviceIconList != null && serviceIconList.size() > 0) {
            serverIconFloor.mData = serviceIconList;
            serverIconFloor.addToFloor();
        }
        return serverIconFloor;
    }

    FloorEntity buildFreshVideo() {
        FloorEntity floorEntity = buildFloor(17, false);
        if (null != mProduct.freshVideoInfo && mProduct.freshVideoInfo.hasVideo()) {
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    FloorEntity buildLoc() {
        FloorEntity floorEntity = buildFloor(18, false);
        // isLoc must be true and isLocWithlType1() must pass; buildLocBuyStepFloor repeats both
        // checks and also needs mLocBuyStepEntity.
        if (mProduct.mLocInfo != null && mProduct.mLocInfo.isLoc && mProduct.mLocInfo.isLocWithlType1()) {
            floorEntity.mData = mProduct.mLocInfo;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    private FloorEntity buildLocBuyStepFloor() {
        FloorEntity floorEntity = buildFloor(47);
        if (mProduct.mLocInfo != null && mProduct.mLocInfo.isLoc && mProduct.mLocInfo.isLocWithlType1() && mProduct.mLocBuyStepEntity != null) {
            floorEntity.mData = mProduct.mLocBuyStepEntity;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    public FloorEntity buildBusiness() {
        FloorEntity floorEntity = buildFloor(27, false);
        if (null != mProduct.mPDBusinessInfos && mProduct.mPDBusinessInfos.hasBussinessData()) {
            floorEntity.addToFloor();
            floorEntity.mData = false;
        }
        return floorEntity;
    }

    FloorEntity buildPromotionSuit() {
        FloorEntity floorEntity = buildFloor(19);
        // suitABTest must equal exactly 1; any other value, including 0, hides the suit floor
        // regardless of promotion data.
        if (mProduct.suitABTest == 1 && !mProduct.mYuShouInfo.isYuShou && mProduct.mPdPromotionEntry != null && mProduct.mPdPromotionEntry.hasSuit()) {
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    private FloorEntity buildAccesory() {
        FloorEntity floorEntity = buildFloor(52, false);
        if (mProduct.mPdAccessoryInfo != null && mProduct.mPdAccessoryInfo.isEffective()) {
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    public FloorEntity buildCommentView(PdCommentInfo data) {
        if (!existFloorByType(20)) {
            return null;
        }
        FloorEntity floorEntity = buildFloor(20);
        if (data != null) {
            floorEntity.mData = data;
            floorEntity.addToFloor();
            notifyFloorChange(floorEntity, true);
        }
        return floorEntity;
    }

    public FloorEntity buildBuyAsk(PdCommentInfo data) {
        if (!existFloorByType(21)) {
            return null;
        }
        FloorEntity floorEntity = buildFloor(21);
        if (data != null) {
            floorEntity.mData = data;
            floorEntity.addToFloor();
            notifyFloorChange(floorEntity, true);
        }
        return floorEntity;
    }

    FloorEntity buildShopIm() {
        FloorEntity floorEntity = buildFloor(22, false);
        if (mProduct.mABTestInfo != null && mProduct.mABTestInfo.shopExtendsAb) {
            // Under the A/B flag, type 56 replaces 22 as the returned floor. The type-22 entry
            // stays registered and unadded, so only one of them can show.
            floorEntity = buildFloor(56, false);
        }
        if (mProduct.mShopInfo != null) {
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    private FloorEntity buildHomePage() {
        FloorEntity floorEntity = buildFloor(23);
        if (mProduct.opHomePageEntity != null) {
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    private FloorEntity buildPrescriptionConsult() {
        FloorEntity floorEntity = buildFloor(24);
        if (mProduct.isPrescription()) { // 处方商品
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    public FloorEntity buildRecommen() {
        if (!existFloorByType(25)) {
            return null;
        }
        FloorEntity floorEntity = buildFloor(25);
        // Added if any of the three recommendation lists has items, but isShow is reset to false.
        // An immediate refresh is sent only when the like list already has items and an adapter
        // exists.
        if ((mProduct.recommendLikeList != null && !mProduct.recommendLikeList.isEmpty())
                || !mProduct.recommendAccaList.isEmpty()
                || !mProduct.recommendRankList.isEmpty()) {
            floorEntity.addToFloor();
            floorEntity.isShow = false;
            //默认是加载，只有加载了数据才显示
            if (mProduct.recommendLikeList != null && !mProduct.recommendLikeList.isEmpty() && mAdapter != null) {
                notifyFloorChange(floorEntity, true);
            }
        }
        return floorEntity;
    }

    private FloorEntity buildPullUp() {
        // Always added; registered with add=true and no further checks.
        FloorEntity floorEntity = buildFloor(26, true);
        return floorEntity;
    }

    /**
     * These three wrap buildLineFloor with fixed types. When build() collapses consecutive lines,
     * the smaller type number wins, for example 92 over 93.
     */
    private void buildDividerLineWith10dpLeft() {
        buildLineFloor(92);
    }

    private void buildDividerLine() {
        buildLineFloor(93);
    }

    private void buildDividerBlock() {
        buildLineFloor(91);
    }

    public FloorEntity buildJXTopImage() {
        // The JX top image, title and price are registered with add=true and are always added.
        FloorEntity floorEntity = buildFloor(101, true);
        return floorEntity;
    }

    private FloorEntity buildJXTitle() {
        FloorEntity floorEntity = buildFloor(102, true);
        return floorEntity;
    }


    private FloorEntity buildJXPrice() {
        FloorEntity floorEntity = buildFloor(103, true);
        return floorEntity;
    }

    private FloorEntity buildJXRecommendInfo() {
        FloorEntity floorEntity = buildFloor(104, false);
        if (null != mProduct.pDJXInfoEntity) {
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    private FloorEntity buildJXServiceIcon() {
        // Registered with add=true, so the floor is added whether or not the icon list has items;
        // the list check only decides whether mData is set.
        FloorEntity floorEntity = buildFloor(105, true);
        List<PDServiceIconEntity> serviceIconList = mProduct.getServiceIconList();
        if (serviceIconList != null && serviceIconList.size() > 0) {
            floorEntity.mData = serviceIconList;
            floorEntity.addToFloor();
        }
        return floorEntity;
    }

    public FloorEntity buildJXCommentView(PdCommentInfo data) {
        if (!existFloorByType(106)) {
            return null;
        }
        // Same placeholder-then-fill pattern as buildCommentView, for the JX comment type 106.
        FloorEntity floorEntity = buildFloor(106, false);
        if (data != null) {
            floorEntity.addToFloor();
            floorEntity.mData = data;
            notifyFloorChange(floorEntity, true);
        }
        return floorEntity;
    }

    public FloorEntity buildJXChannelView() {
        FloorEntity floorEntity = buildFloor(107);
        if (null != mProduct.pDJXInfoEntity && null != mProduct.pDJXInfoEntity.jxFloor) {
            floorEntity.addToFloor();
            floorEntity.mData = mProduct.pDJXInfoEntity;
        }
        return floorEntity;
    }

    /**
     * Convenience overloads: a missing business key becomes null and a missing add flag becomes
     * false, which leaves the floor hidden until addToFloor is called.
     */
    public FloorEntity buildFloor(int type) {
        return buildFloor(type, null, false);
    }

    public FloorEntity buildFloor(int type, boolean add) {
        return buildFloor(type, null, add);
    }


    public FloorEntity buildFloor(int type, String business) {
        return buildFloor(type, business, false);
    }

    /**
     * 生成一个FloorEntity，已存在同类型楼层时复用
     */
    public FloorEntity buildFloor(int type, String business, boolean isAddToFloor) {
        // The temporary entity is only a lookup key. If indexOf finds a match, the existing entity
        // keeps its original position in mFloors, which is how later calls fill placeholders
        // reserved during the template pass.
        FloorEntity floorEntity = new FloorEntity(type, business);
        int index = -1;
        if ((mFloors != null) && ((index = mFloors.indexOf(floorEntity)) != -1)) {
            if (Log.D) {
                Log.d(TAG, "index = " + index);
            }
            floorEntity = mFloors.get(index);
        } else {
            add(floorEntity);
        }

        // Every call resets both flags, so each builder re-evaluates visibility from scratch. A
        // floor shown earlier becomes hidden when its builder runs again and its condition fails.
        floorEntity.isAddToFloor = isAddToFloor;
        floorEntity.isShow = false;
        return floorEntity;
    }

    private FloorEntity buildLineFloor(int type) {
        // Always creates and appends a new line entity with no reuse, so repeated rebuilds that
        // skip clearing mFloors pile up lines; build() collapses them.
        FloorEntity floorEntity = new FloorEntity(type);
        add(floorEntity);
        floorEntity.addToFloor();
        floorEntity.isShow = false;
        return floorEntity;
    }

    private FloorEntity buildLineFloor() {
        return buildLineFloor(191);
    }

    private FloorEntity buildSpaceFloor() {
        return buildLineFloor(190);
    }

    /**
     * Only changes an entity that is currently added, so hiding an absent or already-hidden floor
     * does nothing and sends no refresh.
     */
    public void hideFloor(int type, String business) {
        FloorEntity floorEntity = new FloorEntity(type, business);
        if (mFloors != null) {
            int index = mFloors.indexOf(floorEntity);
            if (index != -1) {
                if (Log.D) {
                    Log.d(TAG, "index = " + index + type + business);
                }
                floorEntity = mFloors.get(index);
                if (floorEntity.isAddToFloor) {
                    floorEntity.isAddToFloor = false;
                    notifyFloorChange(floorEntity, false);
                }
            }
        }
    }

    /**
     * Produces the list the adapter displays, without changing mFloors. Floors that are not added
     * are skipped entirely, so a line between two visible floors survives even when hidden floors
     * sat between them.
     */
    public ArrayList<FloorEntity> build() {
        ArrayList<FloorEntity> result = new ArrayList<>();
        if (mFloors == null || mFloors.isEmpty()) {
            return result;
        }
        FloorEntity lastFloor = null;
        for (FloorEntity entity : mFloors) {
            // Entities with a type of 0 or below are never displayed.
            if (entity.floorType <= 0) {
                continue;
            }
            if (entity.isAddToFloor) {
                if (entity.isLine()) {
                    // A line before the first visible floor is dropped.
                    if (lastFloor == null)
                        continue;
                    if (lastFloor.isLine()) {
                        //两个连续的线只保留类型值较小的一个
                        lastFloor = lastFloor.floorType > entity.floorType ? entity : lastFloor;
                        continue;
                    } else {
                        lastFloor = entity;
                        continue;
                    }
                } else {
                    // A held line is emitted only once a real floor follows it.
                    if (lastFloor != null && lastFloor.isLine()) {
                        result.add(lastFloor);
                    }
                    result.add(entity);
                    lastFloor = entity;
                }
            }
        }
        return result;
    }

    public FloorBuilder buildJXFloor() {
        // Builds the JX page from a fixed sequence rather than a template. buildLineFloor() and
        // buildSpaceFloor() insert types 191 and 190 between sections, and build() collapses or
        // drops them as needed.
        mFloors.clear();
        buildJXTopImage();
        buildJXTitle();
        buildDetailAd();
        buildJXPrice();
        buildLineFloor();
        buildJXRecommendInfo();
        buildLineFloor();
        buildJXServiceIcon();
        buildLineFloor();
        buildWhiteBar();
        buildLineFloor();
        // Reserves the coupon slot without showing it; a later buildCoupon(list, true) fills it.
        buildCoupon(null, false); // 领券
        buildLineFloor();
        buildPromotion();
        buildSpaceFloor();
        buildStyleInput(true); // 选择
        buildSpaceFloor();
        buildServerSendTo();
        buildServerFare();
        buildServerWeight();
        buildSpaceFloor();
        buildJXCommentView(null);
        buildSpaceFloor();
        buildJXChannelView();
        buildSpaceFloor();
        buildRecommen();
        buildSpaceFloor();
        buildPullUp();

        // Only the adapter receives the result; mFloors keeps every registered floor, including
        // hidden ones.
        showFloors(build());//执行添加楼层操作
        return this;
    }

    /**
     * Does not clear mFloors, so each builder finds its existing entity and re-evaluates it in
     * place. The existing order and the already-inserted lines are kept.
     */
    public void buildJXThirdAddressData() {
        buildJXTitle();
        buildJXPrice();
        buildWhiteBar();
        buildPromotion();
        buildJXServiceIcon();
        buildStyleInput(false);
        buildServerSendTo();
        buildServerFare();
        buildServerWeight();
        showFloors(build());//执行添加楼层操作
    }

    /**
     * Does nothing unless the product carries a non-empty template.
     */
    public void buildAllFloor() {
        if (mProduct.templateEntity != null && mProduct.templateEntity.hasTemplate()) {
            buildFloorByTemplate(false);
        }
    }

    private void buildFloorByTemplate(boolean checkOld) {
        ArrayList<FloorEntity> oldFloorEntities = null;
        // On refresh, the currently visible floors are captured first so that some can be carried
        // over and exposure state copied.
        if (checkOld) {
            oldFloorEntities = build();
        }
        mFloors.clear();
        if (mProduct.templateEntity != null && mProduct.templateEntity.hasTemplate()) {
            FloorEntity floorEntity;
            FloorEntity oldFloorEntity = null;
            for (FloorTemplate template : mProduct.templateEntity.templates) {
                if (template == null) {
                    continue;
                }
                // A divider is inserted before the template's floor unless the id is empty or
                // "empty". buildDiliverLine also skips ids that map to type 0.
                if (!TextUtils.isEmpty(template.divideLine) && !template.divideLine.equals("empty")) {
                    buildDiliverLine(template.divideLine);
                }

                if (checkOld && oldFloorEntities != null) {
                    // findEntity removes the match from oldFloorEntities, so two templates for the
                    // same floor cannot claim one old entity. For types in
                    // FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS, the old entity is reused as-is and its
                    // builder is skipped.
                    oldFloorEntity = findEntity(template, oldFloorEntities);
                    if (oldFloorEntity != null && FLOOR_TYPE_NOT_CHANGE_BY_ADDRESS.contains(template.floorType)) {
                        oldFloorEntity.mFloorTemplate = template;
                        mFloors.add(oldFloorEntity);
                        continue;
                    }
                } else {
                    oldFloorEntity = null;
                }
                // Each case delegates to the builder for that type. Builders that return null,
                // because existFloorByType failed, leave floorEntity null, and the template is
                // then not attached.
                switch (template.floorType) {
                    case 1:
                        floorEntity = buildTopImage();
                        break;
                    case 2:
                        floorEntity = buildChangeSkinAndAdd(null);
                        break;
                    case 3:
                        floorEntity = buildName();
                        break;
                    case 12:
                        floorEntity = buildSpecialBuisiness();
                        break;
                    case 5:
                        floorEntity = buildTopView();
                        break;
                    case 6:
                        floorEntity = buildSecondHand();
                        break;
                    case 7:
                        floorEntity = buildSam();
                        break;
                    case 8:
                        floorEntity = buildPlugsMember();
                        break;
                    case 9:
                        floorEntity = buildWhiteBar();
                        break;
                    case 10:
                        floorEntity = buildCoupon(null, false);
                        break;
                    case 11:
                        floorEntity = buildPromotion();
                        break;
                    case 13:
                        floorEntity = buildBookOtherInfo(template);
                        break;
                    case 14:
                        // The first pass (checkOld false) passes true and a refresh passes false,
                        // matching the flag stored in mData by buildStyleInput.
                        floorEntity = buildStyleInput(!checkOld);
                        break;
                    case 15:
                        floorEntity = buildCarBundlingSale();
                        break;
                    case 17:
                        floorEntity = buildFreshVideo();
                        break;
                    case 18:
                        floorEntity = buildLoc();
                        break;
                    case 19:
                        floorEntity = buildPromotionSuit();
                        break;
                    case 20:
                        floorEntity = buildCommentView(null);
                        break;
                    case 21:
                        floorEntity = buildBuyAsk(null);
                        break;
                    case 22:
                        floorEntity = buildShopIm();
                        break;
                    case 23:
                        floorEntity = buildHomePage();
                        break;
                    case 24:
                        floorEntity = buildPrescriptionConsult();
                        break;
                    case 25:
                        floorEntity = buildRecommen();
                        break;
                    case 26:
                        floorEntity = buildPullUp();
                        break;
                    case 27:
                        floorEntity = buildBusiness();
                        break;
                    case 28:
                        floorEntity = buildDetailAd();
                        break;
                    case 29:
                        floorEntity = buildDetailPrice();
                        break;
                    case 30:
                        floorEntity = buildDetailDiscount();
                        break;
                    case 31:
                        floorEntity = buildDetailSpecial();
                        break;
                    case 32:
                        floorEntity = buildDetailOverseaTax();
                        break;
                    case 33:
                        floorEntity = buildDetailYuShow();
                        break;
                    case 34:
                        floorEntity = buildDetailYuYue();
                        break;
                    case 35:
                        floorEntity = buildDetailBottomSpaceFloor();
                        break;
                    case 36:
                        floorEntity = buildServerSendTo();
                        break;
                    case 37:
                        floorEntity = buildServerWeight();
                        break;
                    case 38:
                        floorEntity = buildServerFare();
                        break;
                    case 39:
                        floorEntity = buildServerIconList();
                        break;
                    case 43:
                        floorEntity = buildRegularBuy();
                        break;
                    case 44:
                        floorEntity = buildDetailRNCertify();
                        break;
                    case 45:
                        floorEntity = buildDetailOpenPlus();
                        break;
                    case 46:
                        floorEntity = buildECardDesc();
                        break;
                    case 47:
                        floorEntity = buildLocBuyStepFloor();
                        break;
                    case 48:
                        //播报楼层楼层
                        floorEntity = buildNoticePrice();
                        break;
                    case 49:
                        //营销楼层
                        floorEntity = buildPromotionBanner(true);
                        break;
                    case 51:
                        //海外引导服务
                        floorEntity = buildOverseaServiceFloor();
                        break;
                    case 52:
                        floorEntity = buildAccesory();
                        break;
                    case 53:
                        floorEntity = buildJDBookAuther();
                        break;
                    case 101:
                        floorEntity = buildJXTopImage();
                        break;
                    case 102:
                        floorEntity = buildJXTitle();
                        break;
                    case 103:
                        floorEntity = buildJXPrice();
                        break;
                    case 104:
                        floorEntity = buildJXRecommendInfo();
                        break;
                    case 105:
                        floorEntity = buildJXServiceIcon();
                        break;
                    case 106:
                        floorEntity = buildJXCommentView(null);
                        break;
                    case 107:
                        floorEntity = buildJXChannelView();
                        break;
                    default:
                        // Types without a dedicated builder are registered under the template's
                        // business name and are always added.
                        floorEntity = buildFloor(template.floorType, template.bussinessName, true);
                        break;
                }

                if (floorEntity != null) {
                    floorEntity.mFloorTemplate = template;
                    // Exposure fields are copied from the old entity with the same template, so a
                    // floor rebuilt after an address change keeps its exposure state.
                    if (oldFloorEntity != null) {
                        floorEntity.isExpo = oldFloorEntity.isExpo;
                        floorEntity.isExpo2 = oldFloorEntity.isExpo2;
                        floorEntity.expoFlag = oldFloorEntity.expoFlag;
                    }
                }
            }
        }
        // One showFloors call after the whole template is processed, with no per-floor refreshes.
        showFloors(build());
    }

    /**
     * A templated page is rebuilt from the template, reusing old entities. Otherwise the fixed
     * sequence below re-runs on the existing mFloors without clearing it, so entities are
     * re-evaluated in place and keep their order.
     */
    public void buildThirdAddressData() {
        if (mProduct.templateEntity != null && mProduct.templateEntity.hasTemplate()) {
            buildFloorByTemplate(true);
        } else {
            buildTopView();
            buildName();
            buildDetailAd();
            buildDetailPrice();
            buildDetailDiscount();
            buildDetailSpecial();
            buildDetailOverseaTax();
            buildOverseaServiceFloor();
            buildDetailYuYue();
            buildSam();
            buildPlugsMember();
            buildWhiteBar();
            buildPromotion();
            buildSpecialBuisiness();
            buildStyleInput(false);
            buildCarBundlingSale();
            buildLoc();
            buildLocBuyStepFloor();
            buildServer();
            buildBusiness();
            buildPromotionSuit();
            buildAccesory();
            buildRecommen();
            showFloors(build());
        }
    }

    /**
     * The list is modified inside the for-each, which avoids ConcurrentModificationException only
     * because the method returns immediately after the remove.
     */
    private FloorEntity findEntity(FloorTemplate template, ArrayList<FloorEntity> floorEntities) {
        int index = 0;
        for (FloorEntity entity : floorEntities) {
            if (entity.isMe(template)) {
                floorEntities.remove(index);
                return entity;
            }
            index++;
        }
        return null;
    }

    private void buildDiliverLine(String divideLine) {
        // getFloorTypeById comes from FloorConstant; a result of 0 means no line is added.
        int line = getFloorTypeById(divideLine);
        if (line != 0) {
            buildLineFloor(line);
        }
    }

    /**
     * Builders that read mProduct would throw NullPointerException after this, so the instance
     * must not be used again.
     */
    public void onDestroy() {
        mIsDestroy = true;
        if (mFloors != null) {
            mFloors.clear();
        }
        mProduct = null;
        mAdapter = null;
    }

    /**
     * Clears everything and shows only the top image and name. Both are registered with add=true,
     * so both are shown, and each entity in mFloors is flagged showSimple.
     */
    public void buildSimpleFloor() {
        mFloors.clear();
        buildTopImage();
        buildName();
        for (FloorEntity info : mFloors) {
            info.showSimple = true;
        }
        showFloors(build());
    }

    /**
     * An empty or null list returns before reaching the adapter, so the adapter keeps whatever it
     * showed before.
     */
    public synchronized void showFloors(ArrayList<FloorEntity> floorEntitys) {
        if (floorEntitys == null || floorEntitys.isEmpty()) {
            return;
        }
        if (Log.D) {
            Log.d(TAG, "showFloors start -- = floorEntitys.size() " + floorEntitys.size());
        }
        if (mAdapter != null) {
            mAdapter.showData(floorEntitys);
        }
    }

    /**
     * Rebuilds the whole visible list even when there is no adapter. When adding, the adapter is
     * first given the single entity via showFloor and then the full list via showData(list,
     * false).
     */
    private void notifyFloorChange(FloorEntity entity, boolean add) {
        ArrayList<FloorEntity> floorEntitys = build();

        if (Log.D) {
            Log.d(TAG, "notifyFloorChange start -- isadd = " + add + entity.floorType + " _ " + entity.floorBusiness);
        }
        if (mAdapter != null) {
            if (add) {
                mAdapter.showFloor(entity);
            }
            mAdapter.showData(floorEntitys, false);
        }
    }
}
