/*
 * Shows the shop card on the product detail page: the shop's logo, name, type icon, rating,
 * counts, scores, promotions and a service or all-goods button. showData reads the shop, AB-test,
 * property and tracking data from the floor's mSkuBaseData and hides the whole floor when there is
 * neither a shop nor chat info; otherwise it fills the views found by initView. The product's
 * isABTest800() flag picks the layout in onCreatedView, decides in initView whether four extra
 * label views are looked up, and switches sizes and styles in later display methods. Clicks post
 * PDEvents on the event bus and send click tracking. onAttachToWindow sends one exposure per floor
 * entity, and its tracking string is built from the same parts as the click tracking string.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.common.PDFlowLayoutFix;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.PDShopTagEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopInfoEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopPromotionEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessABTestInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.PdShopPromotionItem;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.jump.OpenAppJumpBuilder;
import com.weltetia.common.ui.ShopRatingBar;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

public class BusinessShopImNewFloor extends PDBaseFloor implements View.OnClickListener {

    //店铺新样式(BusinessShopImNewFloor)

    private WareBasicInfo mBasicInfo;
    /**
     * Supplies shopIntensifyAB, which picks the all-goods text, icon and click action over the
     * customer-service ones, and shopPromotionAB, whose value "B" turns on the promotion row and
     * its tracking flag.
     */
    private WareBusinessABTestInfo mAbTestInfo;
    private WarePropertyInfo mPropertyInfo;
    private PdShopEntity mShopEntity;
    private SimpleDraweeView mShopGift;
    private ImageView mShopArrow;
    private ImageView mShopLogo;
    private TextView mShopName;
    private LinearLayout mNameLayout;
    private ImageView mShopType;
    private ShopRatingBar mRatingBar;
    private TextView mAttaCount;
    private TextView mAttaText;
    private TextView mProductCount;
    private TextView mProductText;
    private TextView mShopDynimacCount;
    private TextView mDynamicText;
    private LinearLayout mDynamicLayout;
    private TextView mScoreEvaluate;
    private TextView mScorelogistics;
    private TextView mScoreAftersale;
    private LinearLayout mScoreLayout;
    private TextView mServerBtn;
    private FrameLayout mServerBtnLayout;
    private FrameLayout mGotoShopBtnLayout;
    private RelativeLayout mShopNameInfoLayout;
    private LinearLayout mShopCountLayout;
    /**
     * Set only after showData's hide check passes; every shop-section helper dereferences it, so
     * it must be assigned before showShopInfo runs.
     */
    private PdShopInfoEntity mShopInfo;
    private PDFlowLayoutFix flowLayout;
    private TextView mRightButton;
    /**
     * Gives the shop type icon and the shopMark used in tracking strings; an empty mark is used
     * when it is null.
     */
    private PDShopTagEntity mTagEntity;
    /**
     * Exposure and click tracking are only sent while this is non-null.
     */
    private PDMtaEntity mMtaEntity;

    public BusinessShopImNewFloor(Context context, PDFloorData floor, String pageCode, ViewGroup parent) {
        super(context, floor, pageCode, parent);
    }

    @Override
    public void showData(FloorTemplate floor) {
        // With a null floor or no mSkuBaseData nothing is read or changed, so the views keep
        // whatever they showed before.
        if (floor != null && floor.mSkuBaseData != null) {
            mMtaEntity = floor.mSkuBaseData.mtaInfo;
            mAbTestInfo = floor.mSkuBaseData.abTestInfo;
            mBasicInfo = floor.mSkuBaseData.wareInfo;
            mPropertyInfo = floor.mSkuBaseData.property;
            mShopEntity = floor.mSkuBaseData.shopInfo;
            if (mShopEntity != null) {
                mTagEntity = mShopEntity.shopTag;
            }

            // A shop with chat info but no shop data still shows: showShopInfo then hides the shop
            // sections and only the service button can remain.
            if (mShopEntity == null || (!mShopEntity.hasShop() && !mShopEntity.hasShopChatInfo())) {
                hideFloor();
                return;
            }
            mShopInfo = mShopEntity.shop;
            showShopInfo();
            showServiceBtn();
            // The right button icon is set only under this flag; otherwise the button keeps its
            // layout defaults.
            if (mProduct != null && mProduct.isABTest800()) {
                shopRightButton();
            }
        }
    }

    /**
     * 首先判断是否有店铺
     */
    private void showShopInfo() {
        // The service button is not touched here; showServiceBtn decides it separately, so a
        // chat-only shop can still show that button.
        if (mShopEntity.hasShop()) {
            showShopGift();
            showShopLogo(mShopInfo.logo);
            showShopName(mShopInfo.name);
            showShopType();
            showShopRating();
            showCountAndScore();
            showShopPromotion();
            mGotoShopBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mShopNameInfoLayout.setVisibility(View.GONE);
            mShopCountLayout.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            mGotoShopBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否有客服 显示客服入口和所有宝贝按钮
     */
    private void showServiceBtn() {
        // The button needs customer service data, chat info and isHasShopService() all present;
        // any missing one hides it.
        if (mShopEntity.customerService == null ||
                mShopEntity.customerService.chatInfo == null ||
                !mShopEntity.customerService.chatInfo.isHasShopService()) {
            mServerBtnLayout.setVisibility(View.GONE);
            return;
        }
        mServerBtnLayout.setVisibility(View.VISIBLE);
        // A null AB-test object counts as false. When true, the all-goods text and icon are shown
        // and onClick opens the all-goods page instead of posting the IM event.
        boolean bShopIntensify = (mAbTestInfo == null) ? false : mAbTestInfo.shopIntensifyAB;
        String shopText = bShopIntensify ? mShopEntity.customerService.chatInfo.allGoodText : mShopEntity.customerService.chatInfo.shopText;
        String shopIcon = bShopIntensify ? mShopEntity.customerService.chatInfo.allGoodIcon : mShopEntity.customerService.chatInfo.shopIcon;

        shopLeftButton(shopText, shopIcon);
    }

    /**
     * 设置点击跳转的按钮，目前有客服入口和所有宝贝按钮共用
     */
    private void shopLeftButton(String text, String icon) {
        // Both the text and the icon name must be non-empty; the icon name is resolved through
        // UnIconConfigHelper, and if no drawable comes back the button is hidden even though text
        // was set.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(icon)) {
            mServerBtnLayout.setVisibility(View.GONE);
            return;
        }
        mServerBtnLayout.setVisibility(View.VISIBLE);
        mServerBtn.setText(text);
        Drawable drawable = UnIconConfigHelper.getDrawable(icon);
        if (drawable != null) {
            // Bounds must be set because setCompoundDrawables draws with the drawable's own
            // bounds; the flag picks 14x13 dp, otherwise 15x15 dp.
            if (mProduct != null && mProduct.isABTest800()) {
                drawable.setBounds(0, 0, ProductDetailUtils.dpToPx(14f),
                        ProductDetailUtils.dpToPx(13f));
            } else {
                drawable.setBounds(0, 0, ProductDetailUtils.dpToPx(15f),
                        ProductDetailUtils.dpToPx(15f));
            }
            mServerBtn.setCompoundDrawables(drawable, null, null, null);
        } else {
            mServerBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧按钮icon
     */
    private void shopRightButton() {
        // Bounds of 13x12 dp are set before attaching, since setCompoundDrawables uses the
        // drawable's bounds as given.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.lib_pd_shop_into);
        if (drawable != null) {
            drawable.setBounds(0, 0, ProductDetailUtils.dpToPx(13f),
                    ProductDetailUtils.dpToPx(12f));
            mRightButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 节点切的图可以为空,有图片显示图片，无图片显示箭头
     */
    private void showShopGift() {
        // The gift image and the arrow replace each other. Showing the gift also sends a lottery
        // exposure each time this runs. This runs before showShopName, so resetNamePadding reads
        // the updated gift visibility.
        if (mShopInfo != null && !TextUtils.isEmpty(mShopInfo.giftIcon)) {
            mShopGift.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(mShopInfo.giftIcon, mShopGift);
            ProductDetailUtils.sendProductExposure("Productdetail_ShopLotteryExpo", mProduct.skuId, null, mProduct);
            mShopArrow.setVisibility(View.GONE);
        } else {
            mShopGift.setVisibility(View.GONE);
            mShopArrow.setVisibility(View.VISIBLE);
        }
    }

    private void showShopLogo(String logoUrl) {
        // Under the flag the logo gets 6 dp rounded corners. resetViewBeforeLoading(false) keeps
        // the previous image visible while the new one loads.
        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
        if (mProduct != null && mProduct.isABTest800()) {
            options.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dpToPx(6f)));
        }
        options.resetViewBeforeLoading(false);
        options.setPlaceholder(19);
        JDImageUtils.displayImage(logoUrl, mShopLogo, options);
    }

    private void showShopName(String shopName) {
        if (TextUtils.isEmpty(shopName)) {
            mShopNameInfoLayout.setVisibility(View.GONE);
        } else {
            mShopNameInfoLayout.setVisibility(View.VISIBLE);
            mShopName.setText(shopName);
            resetNamePadding();
        }
    }

    private void resetNamePadding() {
        // The name block's right margin makes room for what sits at the right: 35 dp when the gift
        // image is visible, otherwise 27 dp. It is only applied when the block's parent gives
        // RelativeLayout params.
        int defaultPadding = ProductDetailUtils.dpToPx(27f);
        int paddingCount = (mShopGift != null && mShopGift.getVisibility() == View.VISIBLE) ? ProductDetailUtils.dpToPx(35f) : defaultPadding;
        if (mNameLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) mNameLayout.getLayoutParams()).rightMargin = paddingCount;
        }
    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();

        // Returns before showData has supplied shop data. The isExpo flag lives on the floor
        // entity, so re-attaching the same view, for example after scrolling, does not send the
        // exposure again; it is set even when mMtaEntity is null, so no later retry happens.
        if (mShopEntity == null) {
            return;
        }

        FloorTemplate floor = (FloorTemplate) mFloorEntity;
        if (floor.isExpo) {
            return;
        }
        floor.isExpo = true;
        StringBuilder builder = new StringBuilder();
        // The string is the event param, then shopMark, gift 1 or 0, cardType (only when mShopInfo
        // exists) and the promotion flag, joined by "_". Example: event param "P", no tag entity,
        // gift visible, cardType 2, no promotion gives "P__1_2_0".
        builder.append(mShopEntity.getEventParam(true));
        String tagMark = (mTagEntity == null ? "" : mTagEntity.shopMark);
        builder.append("_").append(tagMark);

        if (mShopGift != null) {
            builder.append("_").append((mShopGift.getVisibility() == View.VISIBLE) ? "1" : "0");//是否有礼物
        } else {
            builder.append("_" + "0");
        }
        if (mShopInfo != null) {
            builder.append("_").append(mShopInfo.cardType);
        }
        builder.append("_").append(getPromotionMta());
        if (mMtaEntity != null) {
            ProductDetailUtils.sendExposure("Productdetail_ShopidExpo", mMtaEntity.getSearchParam(mProduct), builder.toString(),
                    mMtaEntity.shopId, mMtaEntity.skuTag);
        }
    }

    /**
     * 获取促销标签埋点
     */
    private String getPromotionMta() {
        // Returns "1" only when the AB value is exactly "B" and the promotion list is non-empty,
        // the same condition showShopPromotion uses to show the row.
        boolean isShopPromotionB = mAbTestInfo != null && TextUtils.equals("B", mAbTestInfo.shopPromotionAB);
        boolean hasPromotion = false;
        if (mShopInfo != null) {
            if (mShopInfo.promotions != null) {
                hasPromotion = !mShopInfo.promotions.isEmpty();
            }
        }
        return isShopPromotionB && hasPromotion ? "1" : "0";
    }

    /**
     * 加载图标
     */
    private void showShopType() {
        // Without a tag entity, and below when no drawable resolves, the type icon keeps its
        // previous image.
        if (mTagEntity == null) {
            return;
        }
        Drawable drawable = UnIconConfigHelper.getDrawable(mTagEntity.tagIcon);
        if (drawable != null) {
            mShopType.setImageDrawable(drawable);
        }
    }

    private void showShopRating() {
        // -1 marks "no score": an empty or unparsable grade stays -1 and hides the bar. Example:
        // "4.5" shows 4.5 stars, while "0" or "abc" hides the bar. The bar also needs property
        // info with isPop true.
        double shopScore = -1;
        if (!TextUtils.isEmpty(mShopInfo.scoreRankRateGrade)) {
            try {
                shopScore = Double.parseDouble(mShopInfo.scoreRankRateGrade);
            } catch (NumberFormatException ignore) {
            }
        }
        if (mPropertyInfo == null || !mPropertyInfo.isPop || shopScore <= 0) {
            mRatingBar.setVisibility(View.GONE);
            return;
        }
        String shopNameText = getResources().getString(R.string.lib_pd_shop_rating_text);
        // A non-empty shopStarTxt replaces the default rating label from resources.
        String shopName = TextUtils.isEmpty(mShopInfo.shopStarTxt) ? shopNameText : mShopInfo.shopStarTxt;
        mRatingBar.setText(shopName);
        mRatingBar.setScore(shopScore);
        mRatingBar.setVisibility(View.VISIBLE);
    }

    private void showCountAndScore() {
        // The new style uses separate label and count views and changes the count font. The old
        // style puts count and label on two lines of one TextView, styled by getCountBuilder. A
        // negative count leaves its view unchanged.
        if (mProduct != null && mProduct.isABTest800()) {//新样式
            if (mShopInfo.followCount >= 0) {
                String count = ProductDetailUtils.formatCount(mShopInfo.followCount);//关注
                if (mAttaText != null) {
                    mAttaText.setText(mShopInfo.followText);
                }
                mAttaCount.setText(count);
                FontsUtil.changeTextFont(mAttaCount, 4097);
            }
            if (mShopInfo.totalNum >= 0) {
                String count = ProductDetailUtils.formatCount(mShopInfo.totalNum);//在售宝贝
                if (mProductText != null) {
                    mProductText.setText(mShopInfo.skuCntText);
                }
                mProductCount.setText(count);
                FontsUtil.changeTextFont(mProductCount, 4097);
            }
        } else {//老样式
            if (mShopInfo.followCount >= 0) {
                String count = ProductDetailUtils.formatCount(mShopInfo.followCount);
                String countText = count + "\n" + mShopInfo.followText;
                mAttaCount.setText(getCountBuilder(countText, count));
            }

            if (mShopInfo.totalNum >= 0) {
                String count = ProductDetailUtils.formatCount(mShopInfo.totalNum);
                String countText = count + "\n" + mShopInfo.skuCntText;
                mProductCount.setText(getCountBuilder(countText, count));
            }
        }

        // With shop scores, the three score lines are shown and the dynamics count is hidden.
        // Otherwise a non-negative activity count shows dynamics and hides the scores. If neither
        // applies, both keep their previous state. The count row is shown in every case.
        if (ProductDetailUtils.hasShopScore(mShopInfo)) {
            boolean bShopNewStyle = mProduct != null && mProduct.isABTest800();
            mScoreEvaluate.setText(ProductDetailUtils.buildScoreText(FontsUtil.getTypeFace(mContext), mShopInfo.evaluateTxt, mShopInfo.evaluateScore, mShopInfo.evaluateGrade, mContext.getString(R.string.lib_pd_common_high), mContext.getString(R.string.lib_pd_common_center), bShopNewStyle));
            mScorelogistics.setText(ProductDetailUtils.buildScoreText(FontsUtil.getTypeFace(mContext), mShopInfo.logisticsTxt, mShopInfo.logisticsScore, mShopInfo.logisticsGrade, mContext.getString(R.string.lib_pd_common_high), mContext.getString(R.string.lib_pd_common_center), bShopNewStyle));
            mScoreAftersale.setText(ProductDetailUtils.buildScoreText(FontsUtil.getTypeFace(mContext), mShopInfo.afterSaleTxt, mShopInfo.afterSaleScore, mShopInfo.afterSaleGrade, mContext.getString(R.string.lib_pd_common_high), mContext.getString(R.string.lib_pd_common_center), bShopNewStyle));
            mScoreLayout.setVisibility(View.VISIBLE);
            if (bShopNewStyle && mDynamicLayout != null) {
                mDynamicLayout.setVisibility(View.GONE);
            }
            mShopDynimacCount.setVisibility(View.GONE);
        } else if (mShopInfo.shopActivityTotalNum >= 0) {
            String count = ProductDetailUtils.formatCount(mShopInfo.shopActivityTotalNum);
            String countText = count + "\n" + mShopInfo.shopStateText;
            if (mProduct != null && mProduct.isABTest800() && mDynamicLayout != null) {
                mDynamicLayout.setVisibility(View.VISIBLE);
                if (mDynamicText != null) {
                    mDynamicText.setText(mShopInfo.shopStateText);//动态
                }
                mShopDynimacCount.setText(count);
                FontsUtil.changeTextFont(mShopDynimacCount, 4097);
            } else {
                mShopDynimacCount.setText(getCountBuilder(countText, count));
            }
            mShopDynimacCount.setVisibility(View.VISIBLE);
            mScoreLayout.setVisibility(View.GONE);
        }
        mShopCountLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first value.length() characters, the count, get the dark color and 13 dp size (true
     * means dip units); the label after the newline keeps the TextView's style. Example:
     * "128\nfollowers" with value "128" styles characters 0 to 3.
     */
    private SpannableStringBuilder getCountBuilder(String countText, String value) {
        SpannableStringBuilder temp = new SpannableStringBuilder(countText);
        ForegroundColorSpan fcsr = new ForegroundColorSpan(0xff232326);
        int start = value.length();
        temp.setSpan(fcsr, 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan asr = new AbsoluteSizeSpan(13, true);
        temp.setSpan(asr, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return temp;
    }

    private void showShopPromotion() {
        // Hidden first so that every early return leaves the row hidden. Old children are removed
        // before rebuilding, so repeated showData calls do not add duplicates.
        flowLayout.setVisibility(View.GONE);
        if (mAbTestInfo == null || !TextUtils.equals("B", mAbTestInfo.shopPromotionAB)) {
            return;
        }
        if (flowLayout.getChildCount() != 0) {
            flowLayout.removeAllViews();
        }
        List<PdShopPromotionEntity> promotionList = mShopInfo.promotions;
        if (promotionList != null && !promotionList.isEmpty()) {
            flowLayout.setVisibility(View.VISIBLE);
            int size = mShopInfo.promotions.size();
            // position is the 1-based index in the list. Null entries are skipped but still use up
            // an index. Each entity is given the product's sku and shop ids before binding, so the
            // item has them for its own use.
            for (int i = 0; i < size; i++) {
                PdShopPromotionEntity promotion = mShopInfo.promotions.get(i);
                if (promotion != null) {
                    promotion.position = i + 1;
                    promotion.skuId = mProduct.skuId;
                    promotion.skuTag = mProduct.getSkuTag();
                    promotion.shopId = mProduct.getShopId();
                    PdShopPromotionItem item = new PdShopPromotionItem(mContext, mProduct);
                    item.bindPromotionInfo(promotion);
                    flowLayout.addView(item);
                }
            }
        }
    }

    /**
     * Four label views are cleared only under the same flag that made initView look them up.
     */
    protected void onDestroyView() {
        mShopGift = null;
        mShopLogo = null;
        mShopName = null;
        mNameLayout = null;
        mShopType = null;
        mAttaCount = null;
        mProductCount = null;
        mShopDynimacCount = null;
        mScoreEvaluate = null;
        mScorelogistics = null;
        mScoreAftersale = null;
        mScoreLayout = null;
        flowLayout = null;
        mServerBtnLayout = null;
        mGotoShopBtnLayout = null;
        mServerBtn = null;
        mShopNameInfoLayout = null;
        mShopCountLayout = null;
        mRatingBar = null;
        mRightButton = null;

        if (mProduct != null && mProduct.isABTest800()) {
            mAttaText = null;
            mProductText = null;
            mDynamicLayout = null;
            mDynamicText = null;
        }
    }

    /**
     * The layout is chosen before inflation. The flag must give the same answer here and in
     * initView, because the four extra ids are only looked up when it is true.
     */
    protected void onCreatedView() {
        if (mProduct != null && mProduct.isABTest800()) {
            mLayoutId = R.layout.lib_pd_shop_new_b;
        } else {
            mLayoutId = R.layout.lib_pd_shop_new;
        }
    }

    /**
     * Four containers get this class as click listener. onClick handles the service button
     * separately and sends every other click down the enter-shop path.
     */
    protected void initView() {
        mShopGift = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_gift);
        mShopLogo = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_logo);
        mShopName = (TextView) findViewById(R.id.lib_pd_shop_name);
        mNameLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_name_layout);
        mShopType = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_type);
        mAttaCount = (TextView) findViewById(R.id.lib_pd_shop_count_attention);
        mProductCount = (TextView) findViewById(R.id.lib_pd_shop_count_product);
        mShopDynimacCount = (TextView) findViewById(R.id.lib_pd_shop_count_shop_dynamics);
        mScoreEvaluate = (TextView) findViewById(R.id.lib_pd_shop_score_evaluate);
        mScorelogistics = (TextView) findViewById(R.id.lib_pd_shop_score_logistics);
        mScoreAftersale = (TextView) findViewById(R.id.lib_pd_shop_score_aftersale);
        mScoreLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_score_layout);
        mServerBtnLayout = (FrameLayout) findViewById(R.id.lib_pd_shop_server_btn_layout);
        mServerBtnLayout.setOnClickListener(this);
        mGotoShopBtnLayout = (FrameLayout) findViewById(R.id.lib_pd_shop_goto_btn_layout);
        mGotoShopBtnLayout.setOnClickListener(this);
        mServerBtn = (TextView) findViewById(R.id.lib_pd_shop_service_btn);
        mShopNameInfoLayout = (RelativeLayout) findViewById(R.id.lib_shop_name_info_layout);
        mShopNameInfoLayout.setOnClickListener(this);
        mShopCountLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_count_layout);
        mShopCountLayout.setOnClickListener(this);
        mShopArrow = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_arrow);
        flowLayout = (PDFlowLayoutFix) findViewById(R.id.lib_pd_shop_promotion);
        // Promotion items are spaced 12 dp under the flag, otherwise 10 dp, and kept on a single
        // line.
        if (mProduct != null && mProduct.isABTest800()) {
            flowLayout.setSpacing(ProductDetailUtils.dipToPx(mContext, 12f), 0);
        } else {
            flowLayout.setSpacing(ProductDetailUtils.dipToPx(mContext, 10f), 0);
        }
        flowLayout.setSingleLine();
        mRatingBar = (ShopRatingBar) findViewById(R.id.lib_pd_shop_rating);
        mRightButton = (TextView) findViewById(R.id.lib_pd_shop_input_btn);
        if (mProduct != null && mProduct.isABTest800()) {
            mAttaText = (TextView) findViewById(R.id.lib_pd_shop_attention);
            mProductText = (TextView) findViewById(R.id.lib_pd_shop_product);
            mDynamicLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_dynamics_layout);
            mDynamicText = (TextView) findViewById(R.id.lib_pd_shop_dynamics);
        }
    }

    @Override
    public void onClick(View v) {
        // With shopIntensifyAB the service button opens the all-goods page; otherwise it posts the
        // IM event keyed by the floor's manage key. The name, count and go-to-shop areas all post
        // the enter-shop event and then send click tracking.
        if (v.getId() == R.id.lib_pd_shop_server_btn_layout) {
            boolean bShopIntensify = (mAbTestInfo == null) ? false : mAbTestInfo.shopIntensifyAB;
            if (bShopIntensify) {
                gotoAllGoodPage();
            } else {
                getEventBus().post(new PDEvent("pd_PDShopImView_toIm", false, mFloorData.mManageKey));
            }
        } else {
            getEventBus().post(new PDEvent("pd_PDShopImView_toShop", false, mFloorData.mManageKey));
            dealMta(v.getId());
        }
    }

    private void gotoAllGoodPage() {
        // Jumps only when the all-goods URL is non-empty, and the click is tracked only after that
        // jump and only with tracking data present.
        if (mShopEntity != null && mShopEntity.customerService != null &&
                !TextUtils.isEmpty(mShopEntity.customerService.allGoodJumpUrl)) {
            String jumpUrl = mShopEntity.customerService.allGoodJumpUrl;
            OpenAppJumpBuilder.Builder jumpBuilder = new OpenAppJumpBuilder.Builder(Uri.parse(jumpUrl));
            jumpBuilder.build().jump(mContext);

            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_AllProduct", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
            }
        }
    }

    private void dealMta(int id) {
        //1（进店）0（查看全部商品）
        String shoptype = "";
        // The shop name and count areas map to "0" and the go-to-shop button maps to "1". Any
        // other id leaves the type empty, so no tracking is sent.
        if (id == R.id.lib_shop_name_info_layout || id == R.id.lib_pd_shop_count_layout) {
            shoptype = "0";
        } else if (id == R.id.lib_pd_shop_goto_btn_layout) {
            shoptype = "1";
        }
        if (!TextUtils.isEmpty(shoptype)) {
            StringBuilder builder = new StringBuilder();

            // Same layout as the exposure string but starting with shopId and the click type.
            // Example: shop 88, go-to-shop, mark "m", no gift, cardType 1, promotion gives
            // "88_1_m_0_1_1". With no shop info the string starts with "_".
            if (mShopInfo != null) {
                builder.append(mShopInfo.shopId).append("_").append(shoptype);
            }
            String tagMark = (mTagEntity == null ? "" : mTagEntity.shopMark);
            builder.append("_").append(tagMark);

            if (mShopGift != null) {
                builder.append("_").append((mShopGift.getVisibility() == View.VISIBLE) ? "1" : "0");
            } else {
                builder.append("_" + "0");
            }
            if (mShopInfo != null) {
                builder.append("_").append(mShopInfo.cardType);
            }
            builder.append("_").append(getPromotionMta());//促销标签
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_Shopid", builder.toString(), "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.getSearchParam(mProduct), mMtaEntity.skuTag, mMtaEntity.shopId);
            }
        }
    }
}
