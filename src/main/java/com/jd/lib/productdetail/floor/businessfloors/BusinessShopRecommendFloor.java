/*
 * Builds the shop card floor on the product detail page, with the shop logo, name, type icon,
 * follower count or star rating, three service scores, banner, promotion tags and a customer
 * service button. onCreatedView picks one of two layouts from the product's 800 AB flag, and
 * initView binds views and click listeners from that layout. showData then caches the shop, AB,
 * property and tracking data in fields and fans out to the show methods. onAttachToWindow,
 * dealMta, onClick and gotoAllGoodPage later read those same cached fields to build tracking
 * strings and to choose the click action.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

public class BusinessShopRecommendFloor extends PDBaseFloor implements View.OnClickListener {
    private LinearLayout mShopCardScoreContainer;
    RelativeLayout mShopNameInfoLayout;
    private RelativeLayout mShopInfoLayout;
    private FrameLayout mServerBtnLayout;
    private FrameLayout mGotoShopBtnLayout;
    private LinearLayout mBottomContainer;
    private ImageView mShopArrow;
    private LinearLayout mScoreLayout;
    private TextView mAttaCount;
    SimpleDraweeView mShopGift;
    private SimpleDraweeView mShopBanner;
    private ImageView mShopType;
    private ImageView mShopLogo;
    private TextView mShopName;
    private TextView mShopCompositeScore;
    private TextView mServerBtn;
    private TextView mScoreAftersale;
    private TextView mScoreEvaluate;
    private TextView mScorelogistics;
    private PDFlowLayoutFix flowLayout;
    private LinearLayout mBannerLayout;
    private ShopRatingBar mRatingBar;
    private TextView mRatingAttention;
    private TextView mRightButton;
    private LinearLayout mRatingLayout;

    private WareBusinessABTestInfo mAbTestInfo;
    private PDShopTagEntity mTagEntity;
    private PdShopEntity mShopEntity;
    private PdShopInfoEntity mShopInfo;
    private WareBasicInfo mBasicInfo;
    private WarePropertyInfo mPropertyInfo;
    private PDMtaEntity mMtaEntity;

    /**
     * Bound only when the 800 layout is used, so every use checks it for null as well as the AB
     * flag.
     */
    private LinearLayout mAttentionLayout;//800版本布局

    public BusinessShopRecommendFloor(Context context, PDFloorData floorData, String floorType, ViewGroup viewGroup) {
        super(context, floorData, floorType, viewGroup);
    }

    /**
     * Runs before initView, so the layout chosen here sets which view ids initView can find.
     */
    protected void onCreatedView() {
        if (mProduct != null && mProduct.isABTest800()) {
            mLayoutId = R.layout.lib_pd_shop_recommend_b;
        } else {
            mLayoutId = R.layout.lib_pd_shop_recommend;
        }
    }

    /**
     * Depends on the layout picked in onCreatedView; the 800 layout gets 12dp promotion spacing
     * and binds mAttentionLayout, while the other layout gets 10dp spacing and leaves
     * mAttentionLayout null.
     */
    protected void initView() {
        mShopGift = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_gift);
        mShopLogo = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_logo);
        mShopName = (TextView) findViewById(R.id.lib_pd_shop_name);
        mShopType = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_type);
        mShopCompositeScore = (TextView) findViewById(R.id.lib_pd_shop_count);
        // The font constant is passed to FontsUtil as it stands.
        FontsUtil.changeTextFont(mShopCompositeScore, 4099);
        mAttaCount = (TextView) findViewById(R.id.lib_pd_shop_count_attention);
        mScoreEvaluate = (TextView) findViewById(R.id.lib_pd_shop_score_evaluate);
        mScorelogistics = (TextView) findViewById(R.id.lib_pd_shop_score_logistics);
        mScoreAftersale = (TextView) findViewById(R.id.lib_pd_shop_score_aftersale);
        mScoreLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_score_layout);
        mServerBtnLayout = (FrameLayout) findViewById(R.id.lib_pd_shop_server_btn_layout);
        mServerBtnLayout.setOnClickListener(this);
        mGotoShopBtnLayout = (FrameLayout) findViewById(R.id.lib_pd_shop_goto_btn_layout);
        mGotoShopBtnLayout.setOnClickListener(this);
        mServerBtn = (TextView) findViewById(R.id.lib_pd_shop_service_btn);
        mShopNameInfoLayout = (RelativeLayout) findViewById(R.id.lib_pd_shop_name_layout);
        mShopInfoLayout = (RelativeLayout) findViewById(R.id.lib_shop_info_layout);
        mShopCardScoreContainer = (LinearLayout) findViewById(R.id.lib_pd_shop_score_container);
        mBottomContainer = (LinearLayout) findViewById(R.id.lib_pd_shop_card_layout);
        mShopInfoLayout.setOnClickListener(this);
        mShopArrow = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_arrow);
        mShopBanner = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_banner);
        mShopBanner.setOnClickListener(this);
        mBannerLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_banner_layout);
        flowLayout = (PDFlowLayoutFix) findViewById(R.id.lib_pd_shop_promotion);
        if (mProduct!= null && mProduct.isABTest800()) {
            flowLayout.setSpacing(ProductDetailUtils.dp2px(mContext, 12), 0);
            mAttentionLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_attention_layout);
        } else {
            flowLayout.setSpacing(ProductDetailUtils.dp2px(mContext, 10), 0);
        }
        // Promotion tags are kept to one row, so tags that do not fit on it are not shown.
        flowLayout.setSingleLine();
        mRatingBar = (ShopRatingBar) findViewById(R.id.lib_pd_shop_rating);
        mRatingAttention = (TextView) findViewById(R.id.lib_pd_shop_rating_attention);
        mRatingLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_count_layout);
        mRightButton = (TextView) findViewById(R.id.lib_pd_shop_input_btn);
    }

    /**
     * Returns early on null input, and hides the whole floor when there is neither shop data nor
     * chat info. The fields it caches are read again later by the click and exposure handlers.
     */
    @Override
    public void showData(FloorTemplate floorTemplate) {
        if (floorTemplate == null) {
            return;
        }
        WareBusinessData skuBaseData = floorTemplate.mSkuBaseData;
        if (skuBaseData == null) {
            return;
        }
        mMtaEntity = skuBaseData.mtaInfo;
        mAbTestInfo = skuBaseData.abTestInfo;
        mBasicInfo = skuBaseData.wareInfo;
        mPropertyInfo = skuBaseData.property;
        mShopEntity = skuBaseData.shopInfo;
        // mTagEntity is updated only when shop data exists; with no shop data the floor is hidden
        // anyway.
        if (mShopEntity != null) {
            mTagEntity = mShopEntity.shopTag;
        }
        if (mShopEntity == null || !(mShopEntity.hasShop() || mShopEntity.hasShopChatInfo())) {
            hideFloor();
            return;
        }
        // mShopInfo must be set before showShopInfo, because every shop sub-renderer reads it
        // without a null check.
        mShopInfo = mShopEntity.shop;
        showShopInfo();
        showServiceBtn();
        // The right button icon exists only in the 800 layout, so it is set up only under that
        // flag.
        if (mProduct != null && mProduct.isABTest800()) {
            shopRightButton();
        }
    }

    /**
     * Drops the view references that initView bound.
     */
    protected void onDestroyView() {
        mShopLogo = null;
        mShopName = null;
        mShopType = null;
        mShopCompositeScore = null;
        flowLayout = null;
        mAttaCount = null;
        mScoreEvaluate = null;
        mScorelogistics = null;
        mScoreAftersale = null;
        mScoreLayout = null;
        mServerBtnLayout = null;
        mGotoShopBtnLayout = null;
        mServerBtn = null;
        mShopNameInfoLayout = null;
        mShopCardScoreContainer = null;
        mRatingBar = null;
        mRatingAttention = null;
        mRatingLayout = null;
        mRightButton = null;
        mAttentionLayout = null;

    }

    /**
     * When only chat info exists, the name area and the go-to-shop button are hidden, but the
     * service button can still show through showServiceBtn.
     */
    private void showShopInfo() {
        if (mShopEntity.hasShop()) {
            showShopLogo();
            showShopName(mShopInfo.name);
            showShopGift();
            showShopType();
            showCountAndScore();
            showBannerAndCategory();
            showShopPromotion();
            mGotoShopBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mShopNameInfoLayout.setVisibility(View.GONE);
            mGotoShopBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示促销标签
     */
    private void showShopPromotion() {
        // Hidden first, so the tags stay hidden unless the AB value is "B" and at least one
        // promotion exists.
        flowLayout.setVisibility(View.GONE);
        if (mAbTestInfo == null
                || !TextUtils.equals(mAbTestInfo.shopPromotionAB, "B")) {
            return;
        }
        // Clears tags from an earlier showData call so a rebind does not append duplicates.
        if (flowLayout.getChildCount() != 0) {
            flowLayout.removeAllViews();
        }
        List<PdShopPromotionEntity> promotionEntityList = mShopInfo.promotions;
        if (promotionEntityList == null || promotionEntityList.isEmpty()) {
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        int size = mShopInfo.promotions.size();
        // 标注每个促销的position（从1开始）
        for (int i = 0; i < size; i++) {
            PdShopPromotionEntity promotionEntity = mShopInfo.promotions.get(i);
            if (promotionEntity == null) {
                continue;
            }
            // These writes change the shared entity objects, so PdShopPromotionItem reads the
            // position and the product ids from the entity it is bound to.
            promotionEntity.position = i + 1;
            promotionEntity.skuId = mProduct.skuId;
            promotionEntity.skuTag = mProduct.getSkuTag();
            promotionEntity.shopId = mProduct.getShopId();

            PdShopPromotionItem view = new PdShopPromotionItem(mContext, mProduct);
            view.bindPromotionInfo(promotionEntity);
            flowLayout.addView(view);
        }
    }

    /**
     * A gift icon takes the place of the arrow. A lottery exposure is reported on each render that
     * shows the gift, because this method keeps no flag of its own.
     */
    private void showShopGift() {
        if (!TextUtils.isEmpty(mShopInfo.giftIcon)) {
            mShopGift.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(mShopInfo.giftIcon, mShopGift);
            ProductDetailUtils.reportLotteryExpo("Productdetail_ShopLotteryExpo", mProduct.skuId, null, mProduct);
            mShopArrow.setVisibility(View.GONE);
        } else {
            mShopGift.setVisibility(View.GONE);
            mShopArrow.setVisibility(View.VISIBLE);
        }
    }


    private void showShopLogo() {
        String logoUrl = "";
        // Size and URL are chosen only when the logo sits in a RelativeLayout; in any other parent
        // the starting value of logoUrl is what gets loaded.
        if (mShopLogo.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mShopLogo.getLayoutParams();
            // Square logos are 50x50dp with 4dp rounded corners; other logos are 78x26dp with no
            // rounding.
            if (mShopInfo.isSquareLogo) {
                params.width = ProductDetailUtils.dp2px(50);
                params.height = ProductDetailUtils.dp2px(50);
                logoUrl = mShopInfo.squareLogo;
            } else {
                params.width = ProductDetailUtils.dp2px(78);
                params.height = ProductDetailUtils.dp2px(26);
                logoUrl = mShopInfo.logo;
            }
        }
        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
        options.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dp2px(mShopInfo.isSquareLogo ? 4 : 0)));
        options.resetViewBeforeLoading(false);
        // The placeholder constant is passed to the image loader as it stands.
        options.setPlaceholder(19);
        JDImageUtils.displayImage(logoUrl, mShopLogo, options);
    }

    private void showShopName(String name) {
        // An empty name hides the whole name row, including the gift and type views inside it.
        if (TextUtils.isEmpty(name)) {
            mShopNameInfoLayout.setVisibility(View.GONE);
            return;
        }
        mShopNameInfoLayout.setVisibility(View.VISIBLE);
        mShopName.setText(name);
        resetNamePadding();
    }

    /**
     * The padding task is queued to run once the floor is attached to the window, rather than run
     * straight away.
     */
    private void resetNamePadding() {
        runOnAttachToWindow(new ShopRecommendPaddingTask(this));
    }

    /**
     * 曝光埋点
     */
    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        if (mShopEntity == null || ((FloorTemplate) mFloorEntity).isExpo) {
            return;
        }
        ((FloorTemplate) mFloorEntity).isExpo = true;
        // Builds eventParam_tag_gift_cardType_promo. For example, with shopMark "x", a visible
        // gift, cardType 2 and the B experiment with promotions, the string ends in "_x_1_2_1".
        // When mShopInfo is null the cardType segment is left out.
        StringBuilder builder = new StringBuilder();
        builder.append(mShopEntity.getEventParam(true));
        String tagType = mTagEntity != null ? mTagEntity.shopMark : "";
        builder.append("_").append(tagType);

        if (mShopGift != null) {
            // Reads the gift view's current visibility, so this value reflects what showShopGift
            // last decided.
            builder.append("_").append(mShopGift.getVisibility() == View.VISIBLE ? "1" : "0");
        } else {
            builder.append("_0");
        }

        if (mShopInfo != null){
            builder.append("_").append(mShopInfo.cardType);
        }

        builder.append("_").append(getPromotionMta());

        if (mMtaEntity != null) {
            ProductDetailUtils.reportShopExpo(
                    "Productdetail_ShopidExpo",
                    mMtaEntity.getSearchParam(mProduct), builder.toString(),
                    mMtaEntity.shopId, mMtaEntity.skuTag
            );
        }
    }

    /**
     * mta埋点中的促销标记(AB促销实验为B且至少有一条促销数据时为1，否则为0)
     */
    private String getPromotionMta() {
        // Mirrors the show conditions in showShopPromotion. It can still return "1" when every
        // promotion entry is null and therefore no tag is drawn.
        boolean isBExpe = mAbTestInfo != null && TextUtils.equals(mAbTestInfo.shopPromotionAB, "B");
        boolean hasPromotion = mShopInfo != null && mShopInfo.promotions != null && !mShopInfo.promotions.isEmpty();
        return isBExpe && hasPromotion ? "1" : "0";
    }

    /**
     * When the icon cannot be resolved the view is left untouched and keeps whatever image it
     * already had.
     */
    private void showShopType() {
        if (mTagEntity != null) {
            Drawable drawable = UnIconConfigHelper.getDrawable(mTagEntity.tagIcon);
            if (drawable != null) {
                mShopType.setImageDrawable(drawable);
            }
        }
    }

    /**
     * The follow count is formatted by ProductDetailUtils. Outside the 800 layout it is wrapped in
     * the follow string resource; in the 800 layout the bare number is used. A negative count
     * clears both text views.
     */
    private void showCountAndScore() {
        mShopCardScoreContainer.setVisibility(View.GONE);
        if (mShopInfo.followCount >= 0) {
            String attenFollowString = ProductDetailUtils.formatCount(mShopInfo.followCount);
            String followText =
                    getResources().getString(R.string.lib_pd_shop_follow, attenFollowString);
            if (mProduct == null || !mProduct.isABTest800()) {
                attenFollowString = followText;
            }
            mAttaCount.setText(attenFollowString);
            mRatingAttention.setText(attenFollowString);
        } else {
            mAttaCount.setText("");
            mRatingAttention.setText("");
        }
        // -1 stands for no rating. An empty or unparsable grade string keeps -1, so the rating bar
        // stays hidden.
        double rating = -1;
        if (!TextUtils.isEmpty(mShopInfo.scoreRankRateGrade)) {
            try {
                rating = Double.parseDouble(mShopInfo.scoreRankRateGrade);
            } catch (NumberFormatException e) {
            }
        }
        // A star rating replaces the follower count only for pop products with a rating above 0.
        // The 800 layout hides its whole attention block, while the other layout hides only the
        // count text.
        if (mPropertyInfo != null && mPropertyInfo.isPop && rating > 0) {
            String defaultRatingText = getResources().getString(R.string.lib_pd_shop_rating_text);
            String shopStarTxt = !TextUtils.isEmpty(mShopInfo.shopStarTxt) ? mShopInfo.shopStarTxt : defaultRatingText;
            mRatingBar.setText(shopStarTxt);
            mRatingBar.setScore(rating);
            if (mProduct != null && mProduct.isABTest800() && mAttentionLayout != null) {
                mAttentionLayout.setVisibility(View.GONE);
            } else {
                mAttaCount.setVisibility(View.GONE);
            }
            mRatingLayout.setVisibility(View.VISIBLE);
        } else {
            if (mProduct != null && mProduct.isABTest800() && mAttentionLayout != null) {
                mAttentionLayout.setVisibility(View.VISIBLE);
            } else {
                mAttaCount.setVisibility(View.VISIBLE);
            }
            mRatingLayout.setVisibility(View.GONE);
        }
        mScoreLayout.setVisibility(View.GONE);
        // The three score lines are built only when ProductDetailUtils.hasScore approves the shop
        // info. Each line gets the same high and medium labels and the 800 flag, which is passed
        // on to buildScoreText.
        if (ProductDetailUtils.hasScore(mShopInfo)) {
            mShopCardScoreContainer.setVisibility(View.VISIBLE);
            boolean isAbTest800 = mProduct != null && mProduct.isABTest800();
            mScoreEvaluate.setText(ProductDetailUtils.buildScoreText(FontsUtil.getTypeFace(mContext), mShopInfo.evaluateTxt,
                    mShopInfo.evaluateScore, mShopInfo.evaluateGrade,
                    mContext.getString(R.string.lib_pd_common_high), mContext.getString(R.string.lib_pd_common_center), isAbTest800));
            mScorelogistics.setText(ProductDetailUtils.buildScoreText(FontsUtil.getTypeFace(mContext), mShopInfo.logisticsTxt,
                    mShopInfo.logisticsScore, mShopInfo.logisticsGrade,
                    mContext.getString(R.string.lib_pd_common_high), mContext.getString(R.string.lib_pd_common_center), isAbTest800));
            mScoreAftersale.setText(ProductDetailUtils.buildScoreText(FontsUtil.getTypeFace(mContext), mShopInfo.afterSaleTxt,
                    mShopInfo.afterSaleScore, mShopInfo.afterSaleGrade,
                    mContext.getString(R.string.lib_pd_common_high), mContext.getString(R.string.lib_pd_common_center), isAbTest800));
            mScoreLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showBannerAndCategory() {
        mBannerLayout.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(mShopInfo.shopImage, mShopBanner, new JDDisplayImageOptions().displayer(
                new JDRoundedBitmapDisplayer(ProductDetailUtils.dp2px(10))).setPlaceholder(16));
        // The banner fills the screen width minus 22dp at an aspect ratio of 2.5:1. On a 1080px
        // screen at density 3, the width is 1080 - 66 = 1014px and the height is 405px after the
        // int cast.
        double width = ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dp2px(22f);
        mShopBanner.getLayoutParams().width = (int) width;
        mShopBanner.getLayoutParams().height = (int) (width / 2.5);
    }

    /**
     * The button shows only when chat info reports a shop service. The intensify AB flag then
     * chooses between the all-goods text and icon and the shop text and icon, and onClick reads
     * the same flag to choose the action.
     */
    private void showServiceBtn() {
        if (mShopEntity.customerService == null
                || mShopEntity.customerService.chatInfo == null
                || !mShopEntity.customerService.chatInfo.isHasShopService()) {
            mServerBtnLayout.setVisibility(View.GONE);
            return;
        }
        mServerBtnLayout.setVisibility(View.VISIBLE);
        boolean isShopIntensify = mAbTestInfo != null && mAbTestInfo.shopIntensifyAB;

        shopLeftButton(isShopIntensify ? mShopEntity.customerService.chatInfo.allGoodText :
                        mShopEntity.customerService.chatInfo.shopText,
                isShopIntensify ? mShopEntity.customerService.chatInfo.allGoodIcon :
                        mShopEntity.customerService.chatInfo.shopIcon);
    }

    /**
     * The button is hidden when the text is empty, the icon name is empty, or UnIconConfigHelper
     * cannot resolve the icon. A compound drawable needs explicit bounds, so they are set here:
     * 14x13dp in the 800 layout and 15x15dp otherwise.
     */
    private void shopLeftButton(String text, String icon) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(icon)) {
            mServerBtnLayout.setVisibility(View.GONE);
            return;
        }
        mServerBtnLayout.setVisibility(View.VISIBLE);
        mServerBtn.setText(text);
        Drawable drawable = UnIconConfigHelper.getDrawable(icon);
        if (drawable != null) {
            if (mProduct != null && mProduct.isABTest800()) {
                drawable.setBounds(0, 0, ProductDetailUtils.dp2px(14), ProductDetailUtils.dp2px(13));
            } else {
                drawable.setBounds(0, 0, ProductDetailUtils.dp2px(15), ProductDetailUtils.dp2px(15));
            }
            mServerBtn.setCompoundDrawables(drawable, null, null, null);
        } else {
            mServerBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called only for the 800 layout. The bounds have to be set before setCompoundDrawables, or
     * the icon draws with no size.
     */
    private void shopRightButton() {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.lib_pd_shop_into);
        if (drawable != null) {
            drawable.setBounds(0, 0, ProductDetailUtils.dp2px(13), ProductDetailUtils.dp2px(12));
            mRightButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Maps a clicked view id to a tracking position code. Ids that are not in the map, such as the
     * banner's, leave the code empty, and then no click is reported. The rest of the string
     * follows the same tag, gift, cardType and promo pattern as the exposure report.
     */
    private void dealMta(int id) {
        String itemPosition = "";
        if (id == R.id.lib_shop_info_layout) {
            itemPosition = "0";
        } else if (id == R.id.lib_pd_shop_goto_btn_layout) {
            itemPosition = "1";
        }  else if (id == R.id.pd_shop_card_category) {
            itemPosition = "4";
        } else if (id == R.id.pd_shop_card_more) {
            itemPosition = "5";
        } else if (id == R.id.lib_pd_shop_gift) {
            itemPosition = "6";
        }
        if (!TextUtils.isEmpty(itemPosition)) {
            StringBuilder builder = new StringBuilder();
            // Without shop info the string starts straight at the tag segment, with no shop id or
            // position code.
            if (mShopInfo != null) {
                builder.append(mShopInfo.shopId).append("_").append(itemPosition);
            }
            String tagType = mTagEntity != null ? mTagEntity.shopMark : "";
            builder.append("_").append(tagType);

            if (mShopGift != null) {
                builder.append("_").append(mShopGift.getVisibility() == View.VISIBLE ? "1" : "0");
            } else {
                builder.append("_0");
            }

            if (mShopInfo != null){
                builder.append("_").append(mShopInfo.cardType);
            }

            builder.append("_").append(getPromotionMta());

            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_Shopid", builder.toString(),
                        "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaEntity.getSearchParam(mProduct), mMtaEntity.skuTag, mMtaEntity.shopId);
            }
        }
    }

    /**
     * Opens the all-goods URL through OpenAppJumpBuilder and reports the click only after the
     * jump. Nothing happens when the URL is missing.
     */
    private void gotoAllGoodPage() {
        if (mShopEntity == null || mShopEntity.customerService == null ||
                TextUtils.isEmpty(mShopEntity.customerService.allGoodJumpUrl)) {
            return;
        }
        OpenAppJumpBuilder.Builder jumpBuilder =
                new OpenAppJumpBuilder.Builder(Uri.parse(mShopEntity.customerService.allGoodJumpUrl));
        jumpBuilder.build().jump(mContext);

        if (mMtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_AllProduct", null,
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Re-reads the intensify flag so the action matches the label showServiceBtn chose:
        // all-goods navigation or an IM event.
        if (vid == R.id.lib_pd_shop_server_btn_layout) {
            boolean isShopIntensify = mAbTestInfo != null && mAbTestInfo.shopIntensifyAB;
            if (isShopIntensify) {
                gotoAllGoodPage();
            } else {
                getEventBus().post(new PDEvent("pd_PDShopImView_toIm", false, mFloorData.mManageKey));
            }
        } else if (vid == R.id.lib_pd_shop_goto_btn_layout || vid == R.id.lib_shop_info_layout || vid == R.id.lib_pd_shop_banner) {
            getEventBus().post(new PDEvent("pd_PDShopImView_toShop", false, mFloorData.mManageKey));
            dealMta(vid);
        }
    }
}
