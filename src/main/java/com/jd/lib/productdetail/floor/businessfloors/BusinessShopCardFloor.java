/*
 * Binds one product's shop data into a card floor on the product detail page: logo, name, tag and
 * gift icons, follow count or star rating, three service scores, promotion labels, hot-category
 * items and a customer-service button. showData takes shop, property, A/B and tracking data from
 * the floor template. It hides the floor when there is neither a shop nor chat info; otherwise it
 * runs showShopInfo, then showServiceBtn and, under the product's isABTest800 flag, the
 * right-button icon. That same flag picks the layout in onCreatedView and then the sizes, texts
 * and item views used throughout, and three views are looked up only under it, so their uses are
 * null-checked. The data fields set in showData are read later by onAttachToWindow for a one-time
 * exposure event, by onClick and dealMta for navigation events and click tracking, and by
 * gotoShopCategory.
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
import com.jd.lib.productdetail.core.entitys.shop.PdShopCardItemEntity;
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
import com.jd.lib.productdetail.view.PdShopCardItemImageView;
import com.jd.lib.productdetail.view.PdShopCardItemTextView;
import com.jd.lib.productdetail.view.PdShopCardItemView;
import com.jd.lib.productdetail.view.PdShopPromotionItem;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.jump.OpenAppJumpBuilder;
import com.weltetia.common.ui.ShopRatingBar;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺详情楼层
 */
public class BusinessShopCardFloor extends PDBaseFloor implements View.OnClickListener {

    /**
     * Views looked up by initView; onDestroyView clears most of them. mAttaCount and
     * mRatingAttention both receive the same follow-count text in showCountAndScore.
     */
    private TextView mRatingAttention;
    private TextView mShopCompositeScore;
    private TextView mScoreEvaluate;
    private TextView mScorelogistics;
    private TextView mScoreAftersale;
    private TextView mServerBtn;
    private TextView mShopStoryTxt;
    private TextView mShopName;
    private TextView mAttaCount;
    private ShopRatingBar mRatingBar;
    private TextView mRightButton;


    private ImageView mShopLogo;
    private ImageView mShopType;
    private PDFlowLayoutFix flowLayout;
    private LinearLayout mScoreLayout;
    private LinearLayout mShopCardScoreContainer;
    private LinearLayout mShopCardContainer;
    private LinearLayout mRatingLayout;
    private RelativeLayout mShopStoryLayout;
    private RelativeLayout mShopInfoLayout;
    private FrameLayout mServerBtnLayout;
    private FrameLayout mGotoShopBtnLayout;
    RelativeLayout mShopNameInfoLayout;
    private ImageView mShopArrow;
    /**
     * Its visibility doubles as the gift flag ("1" or "0") in both the exposure and the click
     * tracking parameters, so showShopGift must have run before those events are built.
     */
    SimpleDraweeView mShopGift;

    /**
     * Looked up only when isABTest800 is set, so they stay null with the default layout and every
     * use checks for null first.
     */
    private LinearLayout mAttentionLayout;
    private LinearLayout mContainerTextLayout;
    private LinearLayout mBottomContainer;
    private RelativeLayout mShopCareBgLayout;

    /**
     * Set by showData and read again by the attach and click callbacks; mShopInfo is assigned only
     * once the floor passes the shop check, so those callbacks test it for null.
     */
    private PdShopInfoEntity mShopInfo;
    private PDShopTagEntity mTagEntity;
    private PdShopEntity mShopEntity;
    private WareBasicInfo mBasicInfo;
    private WarePropertyInfo mPropertyInfo;
    private WareBusinessABTestInfo mAbTestInfo;

    /**
     * Tracking entity for exposure and click events; each tracking call is skipped while it is
     * null.
     */
    PDMtaEntity mMtaEntity;

    /**
     * Chooses between the B card layout and the default one by the product's A/B flag; initView
     * uses the same flag to decide whether to look up the views that only the B path uses.
     */
    @Override
    protected void onCreatedView() {
        if (mProduct.isABTest800()) {
            mLayoutId = R.layout.lib_pd_shop_card_b;
        } else {
            mLayoutId = R.layout.lib_pd_shop_card;
        }
    }

    public BusinessShopCardFloor(Context context, PDFloorData entrance, String tag, ViewGroup parent) {
        super(context, entrance, tag, parent);
    }

    /**
     * Wires the three tappable areas to this floor's onClick, which tells them apart by view id;
     * the category item views added later get their own listeners instead.
     */
    @Override
    protected void initView() {
        mShopGift = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_gift);
        // The logo, type and arrow views are cast to SimpleDraweeView, so both layouts must
        // declare that type at these ids or the cast throws ClassCastException.
        mShopLogo = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_logo);
        mShopName = (TextView) findViewById(R.id.lib_pd_shop_name);
        mShopType = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_type);
        mShopCompositeScore = (TextView) findViewById(R.id.lib_pd_shop_count);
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
        mShopStoryTxt = (TextView) findViewById(R.id.lib_pd_shop_story);
        mShopStoryLayout = (RelativeLayout) findViewById(R.id.lib_pd_shop_mark_layout);
        mShopCardContainer = (LinearLayout) findViewById(R.id.lib_pd_shop_card_container);
        mShopNameInfoLayout = (RelativeLayout) findViewById(R.id.lib_pd_shop_name_layout);
        mShopInfoLayout = (RelativeLayout) findViewById(R.id.lib_shop_info_layout);
        mShopCardScoreContainer = (LinearLayout) findViewById(R.id.lib_pd_shop_score_container);
        mBottomContainer = (LinearLayout) findViewById(R.id.lib_pd_shop_card_layout);
        mShopInfoLayout.setOnClickListener(this);
        mShopArrow = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_arrow);
        flowLayout = (PDFlowLayoutFix) findViewById(R.id.lib_pd_shop_promotion);
        // Promotion labels are laid out on a single line with 12dp horizontal spacing in the B
        // layout and 10dp otherwise.
        if (mProduct != null && mProduct.isABTest800()){
            flowLayout.setSpacing(ProductDetailUtils.dip2px(mContext,12),0);
        }else {
            flowLayout.setSpacing(ProductDetailUtils.dip2px(mContext,10),0);
        }
        flowLayout.setSingleLine();
        mRatingBar = (ShopRatingBar) findViewById(R.id.lib_pd_shop_rating);
        mRatingAttention = (TextView) findViewById(R.id.lib_pd_shop_rating_attention);
        mRatingLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_count_layout);
        mRightButton = (TextView) findViewById(R.id.lib_pd_shop_input_btn);
        if (mProduct != null && mProduct.isABTest800()) {
            mAttentionLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_attention_layout);
            mContainerTextLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_card_text_container);
            mShopCareBgLayout = (RelativeLayout) findViewById(R.id.lib_pd_shop_logo_layout);
        }
    }

    /**
     * A null template or null base data returns before any field is updated, so views keep
     * whatever the previous bind showed.
     */
    @Override
    public void showData(FloorTemplate entity) {
        if (entity == null) {
            return;
        }
        WareBusinessData data = entity.mSkuBaseData;
        if (data == null) {
            return;
        }

        // mMtaEntity, mAbTestInfo and mBasicInfo are replaced on every bind that gets this far,
        // with null as well, before the shop check, so a hidden floor still refreshes them.
        mMtaEntity = data.mtaInfo;
        mAbTestInfo = data.abTestInfo;
        mBasicInfo = data.wareInfo;
        mPropertyInfo = entity.mSkuBaseData.property;
        mShopEntity = entity.mSkuBaseData.shopInfo;
        if (mShopEntity != null){
            mTagEntity = mShopEntity.shopTag;
        }
        // A shop entity with chat info but no shop still shows the floor: showShopInfo then hides
        // the name row and go-to-shop button while showServiceBtn still runs.
        if (mShopEntity == null || (!mShopEntity.hasShop() && !mShopEntity.hasShopChatInfo())) {
            hideFloor();
            return;
        }

        // The show* helpers below read mShopInfo fields directly and are reached only through the
        // hasShop() branch of showShopInfo.
        mShopInfo = mShopEntity.shop;
        showShopInfo();
        showServiceBtn();
        if (mProduct != null && mProduct.isABTest800()){
            shopRightButton();
        }
    }

    /**
     * Releases view references so the floor does not hold the view tree; data fields such as
     * mShopEntity and mShopInfo are left as they are.
     */
    @Override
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
        mShopStoryTxt = null;
        mShopCardContainer = null;
        mShopNameInfoLayout = null;
        mShopCardScoreContainer = null;
        mRatingBar = null;
        mRatingAttention = null;
        mRatingLayout = null;
        mRightButton = null;
        mAttentionLayout = null;
    }

    /**
     * Fills the shop sections in a fixed order; logo and hot-category sections have separate A/B
     * variants, while name, gift, tag icon, promotions and counts share one path that branches on
     * the flag internally.
     */
    private void showShopInfo() {
        if (mShopEntity.hasShop()) {
            if (mProduct != null && mProduct.isABTest800()) {
                showShopLogoB();
            } else {
                showShopLogo();
            }
            showShopName(mShopInfo.name);
            showShopGift();
            showShopType();
            showShopPromotion();
            showCountAndScore();
            if (mProduct != null && mProduct.isABTest800()) {
                showShopCard();
                showShopCardText();
            } else {
                showShopCardAndStory();
            }
            // The go-to-shop button is shown for any shop, whether or not the name row is visible.
            mGotoShopBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mShopNameInfoLayout.setVisibility(View.GONE);
            mGotoShopBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The gift icon and the navigation arrow are shown in turn, never together. Each bind with a
     * gift icon sends a lottery exposure event, so rebinding the same data sends it again.
     */
    private void showShopGift() {
        if (!TextUtils.isEmpty(mShopInfo.giftIcon)) {
            mShopGift.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(mShopInfo.giftIcon, mShopGift);
            ProductDetailUtils.trackExpo("Productdetail_ShopLotteryExpo", mProduct.skuId, null, mProduct);
            mShopArrow.setVisibility(View.GONE);
        } else {
            mShopGift.setVisibility(View.GONE);
            mShopArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Labels appear only when shopPromotionAB is exactly "B" and the list is non-empty, the same
     * rule getPromotionMta reports as "1". Old label views are removed only after the A/B check
     * passes; otherwise the layout is just hidden.
     */
    private void showShopPromotion() {
        flowLayout.setVisibility(View.GONE);
        if (mAbTestInfo == null || !TextUtils.equals(mAbTestInfo.shopPromotionAB,"B")){
            return;
        }
        if (flowLayout.getChildCount() != 0) {
            flowLayout.removeAllViews();
        }
        if (mShopInfo.promotions == null || mShopInfo.promotions.isEmpty()){
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        PdShopPromotionEntity promotionEntity;
        int promotionCount = mShopInfo.promotions.size();
        StringBuilder builder = new StringBuilder();
        // Each label is numbered from 1 by its list index and the exposure string joins
        // position_name pairs with '#', so promotions named X and Y give "1_X#2_Y". A null entry
        // adds no view or pair but still uses up its index.
        for (int i = 0; i < promotionCount; i++) {
            promotionEntity = mShopInfo.promotions.get(i);
            if (promotionEntity != null){
                // The entity is stamped with position, sku id, sku tag and shop id before binding;
                // these are the objects held in mShopInfo.promotions, so the stamps stay on them.
                promotionEntity.position = i+1;
                promotionEntity.skuId = mProduct.skuId;
                promotionEntity.skuTag = mProduct.getSkuTag();
                promotionEntity.shopId = mProduct.getShopId();

                PdShopPromotionItem item = new PdShopPromotionItem(mContext,mProduct);
                item.bindPromotionInfo(promotionEntity);
                flowLayout.addView(item);
                if (i > 0) {
                    builder.append("#");
                }
                builder.append(promotionEntity.position).append("_").append(promotionEntity.name);
            }
        }
        ProductDetailUtils.trackExpo("Productdetail_ShopLabelExpo", mProduct.skuId, builder.toString(), mProduct);
    }

    /**
     * B-layout logo, sized only when the logo's layout params are RelativeLayout.LayoutParams;
     * otherwise nothing is sized or loaded. A square logo gets a 74x74dp framed background and a
     * 50x50dp image from squareLogo, any other a 102x50dp long background and a 78x26dp image from
     * logo, both drawn with 6dp rounded corners.
     */
    private void showShopLogoB() {
        String logoUrl = "";
        if (mShopLogo.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mShopLogo.getLayoutParams();
            RelativeLayout.LayoutParams pdLayoutParams = null;
            // mShopCareBgLayout exists only on the B path; when it is null, the background size
            // and drawable are left alone and only the logo itself is resized.
            if (mShopCareBgLayout != null) {
                pdLayoutParams = (RelativeLayout.LayoutParams) mShopCareBgLayout.getLayoutParams();
            }
            if (mShopInfo.isSquareLogo) {
                if (pdLayoutParams != null){
                    pdLayoutParams.width = ProductDetailUtils.dip2px(74);
                    pdLayoutParams.height = ProductDetailUtils.dip2px(74);
                }
                if (mShopCareBgLayout != null) {
                    mShopCareBgLayout.setBackgroundDrawable(mContext.getResources().getDrawable(
                            R.drawable.lib_pd_shop_card_drawable));
                }
                layoutParams.width = ProductDetailUtils.dip2px(50);// 方形logo
                layoutParams.height = ProductDetailUtils.dip2px(50);
                logoUrl = mShopInfo.squareLogo;
            } else {
                if (pdLayoutParams != null){
                    pdLayoutParams.width = ProductDetailUtils.dip2px(102);
                    pdLayoutParams.height = ProductDetailUtils.dip2px(50);
                }
                if (mShopCareBgLayout != null) {
                    mShopCareBgLayout.setBackgroundDrawable(mContext.getResources().getDrawable(
                            R.drawable.lib_pd_shop_card_long_drawable));
                }
                layoutParams.width = ProductDetailUtils.dip2px(78);// 非方形logo
                layoutParams.height = ProductDetailUtils.dip2px(26);
                logoUrl = mShopInfo.logo;
            }
            JDDisplayImageOptions displayImageOptions = JDDisplayImageOptions.createSimple();
            displayImageOptions.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dip2px(6)));
            displayImageOptions.resetViewBeforeLoading(false);
            displayImageOptions.setPlaceholder(19);
            JDImageUtils.displayImage(logoUrl, mShopLogo, displayImageOptions);
        }
    }

    /**
     * Default-layout logo with the same 50x50dp or 78x26dp sizing as the B variant, but the image
     * load below runs even when the params are not RelativeLayout.LayoutParams, in which case
     * logoUrl stays empty.
     */
    private void showShopLogo() {
        String logoUrl = "";
        if (mShopLogo.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mShopLogo.getLayoutParams();
            if (mShopInfo.isSquareLogo) {
                layoutParams.width = ProductDetailUtils.dip2px(50);// 方形logo
                layoutParams.height = ProductDetailUtils.dip2px(50);
                logoUrl = mShopInfo.squareLogo;
            } else {
                layoutParams.width = ProductDetailUtils.dip2px(78);// 非方形logo
                layoutParams.height = ProductDetailUtils.dip2px(26);
                logoUrl = mShopInfo.logo;
            }
        }
        JDDisplayImageOptions displayImageOptions = JDDisplayImageOptions.createSimple();
        // Corners are rounded by 4dp for a square logo and by 0dp for a wide one.
        displayImageOptions.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dip2px(mShopInfo.isSquareLogo ? 4 : 0)));
        displayImageOptions.resetViewBeforeLoading(false);
        displayImageOptions.setPlaceholder(19);
        JDImageUtils.displayImage(logoUrl, mShopLogo, displayImageOptions);
    }

    /**
     * A null or empty name hides the whole name row instead of showing a blank label.
     */
    private void showShopName(String name) {
        if (TextUtils.isEmpty(name)) {
            mShopNameInfoLayout.setVisibility(View.GONE);
        } else {
            mShopNameInfoLayout.setVisibility(View.VISIBLE);
            mShopName.setText(name);
            resetNamePadding();
        }
    }

    /**
     * A new ShopCardPaddingTask bound to this floor is handed to runOnAttachToWindow on every bind
     * with a non-empty name.
     */
    private void resetNamePadding() {
        runOnAttachToWindow(new ShopCardPaddingTask(this));
    }

    /**
     * Sends the shop exposure at most once per floor entity: isExpo is set before the parameter is
     * built and before the mMtaEntity check, so with no tracking entity the event is dropped, not
     * retried. The parameter is eventParam_mark_gift_cardType_promo; event param P, mark M, a
     * visible gift, cardType 2 and shown promotions give "P_M_1_2_1", and with no tag entity the
     * mark slot is empty, as in "P__1_2_1".
     */
    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        if (mShopEntity != null && !mFloorEntity.isExpo) {// 发送 ShopId曝光事件
            mFloorEntity.isExpo = true;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(mShopEntity.getEventParam(true));
            String mark = "";
            if (mTagEntity != null) {
                mark = mTagEntity.shopMark;
            }
            stringBuilder.append("_").append(mark);
            if (mShopGift != null) {
                stringBuilder.append("_").append(mShopGift.getVisibility() == View.VISIBLE ? "1" : "0");
            }else {
                stringBuilder.append("_0");
            }
            // Without mShopInfo (a chat-info-only shop) the cardType segment is left out entirely,
            // so the string has one field fewer.
            if (mShopInfo != null){
                stringBuilder.append("_").append(mShopInfo.cardType);
            }
            stringBuilder.append("_").append(getPromotionMta());
            if (mMtaEntity != null){
                ProductDetailUtils.trackExpo("Productdetail_ShopidExpo", mMtaEntity.getSearchParam(mProduct), stringBuilder.toString(),mMtaEntity.shopId,mMtaEntity.skuTag);
            }
        }
    }

    /**
     * Returns "1" exactly when showShopPromotion would show labels: the A/B value is "B" and the
     * promotion list is non-empty; null A/B info or null shop info yields "0".
     */
    private String getPromotionMta(){
        boolean isAb = mAbTestInfo != null && TextUtils.equals(mAbTestInfo.shopPromotionAB,"B");
        boolean hasPromotion = mShopInfo != null && mShopInfo.promotions != null && !mShopInfo.promotions.isEmpty();
        return isAb && hasPromotion ? "1" : "0";
    }

    /**
     * A missing tag entity, or an icon name that UnIconConfigHelper cannot resolve, leaves the
     * previous drawable in mShopType.
     */
    private void showShopType() {
        if (mTagEntity != null) {
            Drawable tagDrawable = UnIconConfigHelper.getDrawable(mTagEntity.tagIcon);
            if (tagDrawable != null) {
                mShopType.setImageDrawable(tagDrawable);
            }
        }
    }

    /**
     * Both score containers start hidden and are shown again only when there is data for them, so
     * a rebind with less data does not leave old scores visible.
     */
    private void showCountAndScore() {

        mShopCardScoreContainer.setVisibility(View.GONE);
        // A negative follow count clears both follow texts; zero or more is formatted by
        // formatCount, then shown bare in the B layout or wrapped in the lib_pd_shop_follow string
        // otherwise.
        if (mShopInfo.followCount >= 0) {
            String followStr = ProductDetailUtils.formatCount(mShopInfo.followCount);
            String followText = getResources().getString(R.string.lib_pd_shop_follow, followStr);
            if (mProduct!=null && mProduct.isABTest800()){
                mAttaCount.setText(followStr);
                mRatingAttention.setText(followStr);
            }else {
                mAttaCount.setText(followText);
                mRatingAttention.setText(followText);
            }
        } else {
            mAttaCount.setText("");
            mRatingAttention.setText("");
        }

        // -1 means no rating: an empty grade, or one that throws NumberFormatException, stays at
        // -1, so "4.5" gives 4.5 while "abc" gives -1.
        double ratingScore = -1;
        String ratingtext = getResources().getString(R.string.lib_pd_shop_rating_text);
        if (!TextUtils.isEmpty(mShopInfo.scoreRankRateGrade)) {
            try {
                ratingScore = Double.parseDouble(mShopInfo.scoreRankRateGrade);
            } catch (NumberFormatException e) {
                ratingScore = -1;
            }
        }
        // The star rating replaces the follow count only for POP items with a positive rating; in
        // the B layout the whole attention layout is hidden, otherwise just mAttaCount.
        // shopStarTxt overrides the default rating label when present.
        if (mPropertyInfo != null && mPropertyInfo.isPop && ratingScore > 0) {
            if (!TextUtils.isEmpty(mShopInfo.shopStarTxt)){
                ratingtext = mShopInfo.shopStarTxt;
            }
            mRatingBar.setText(ratingtext);
            mRatingBar.setScore(ratingScore);
            if (mProduct!=null && mProduct.isABTest800() && mAttentionLayout != null) {
                mAttentionLayout.setVisibility(View.GONE);
            } else {
                mAttaCount.setVisibility(View.GONE);
            }
            mRatingLayout.setVisibility(View.VISIBLE);
        } else {
            if (mProduct!=null && mProduct.isABTest800() && mAttentionLayout != null){
                mAttentionLayout.setVisibility(View.VISIBLE);
            }else{
                mAttaCount.setVisibility(View.VISIBLE);
            }
            mRatingLayout.setVisibility(View.GONE);
        }
        mScoreLayout.setVisibility(View.GONE);
        // The three service scores are built the same way from their text, score and grade, with
        // the shared high and center labels and the B flag passed to formatScore.
        if (ProductDetailUtils.hasShopScore(mShopInfo)) {
            mShopCardScoreContainer.setVisibility(View.VISIBLE);
            boolean bShopCardB = mProduct!=null && mProduct.isABTest800();
            mScoreEvaluate.setText(ProductDetailUtils.formatScore(FontsUtil.getTypeFace(mContext), mShopInfo.evaluateTxt, mShopInfo.evaluateScore, mShopInfo.evaluateGrade,
                    mContext.getString(R.string.lib_pd_common_high), mContext.getString(R.string.lib_pd_common_center), bShopCardB));
            mScorelogistics.setText(ProductDetailUtils.formatScore(FontsUtil.getTypeFace(mContext), mShopInfo.logisticsTxt, mShopInfo.logisticsScore, mShopInfo.logisticsGrade,
                    mContext.getString(R.string.lib_pd_common_high), mContext.getString(R.string.lib_pd_common_center), bShopCardB));
            mScoreAftersale.setText(ProductDetailUtils.formatScore(FontsUtil.getTypeFace(mContext), mShopInfo.afterSaleTxt, mShopInfo.afterSaleScore, mShopInfo.afterSaleGrade,
                    mContext.getString(R.string.lib_pd_common_high), mContext.getString(R.string.lib_pd_common_center), bShopCardB));
            mScoreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Default-layout hot categories: the container is emptied and hidden first, then refilled with
     * one item per non-null entry, each stamped with the shop's id and name, the fields
     * gotoShopCategory uses to build its jump.
     */
    private void showShopCardAndStory() {
        if (mShopCardContainer.getChildCount() != 0) {
            mShopCardContainer.removeAllViews();
        }
        mShopCardContainer.setVisibility(View.GONE);
        // A null or empty hotcates leaves the container hidden and empty.
        if (mShopInfo.hotcates == null || mShopInfo.hotcates.isEmpty()) {
        } else {
            mShopCardContainer.setVisibility(View.VISIBLE);
            // A shallow copy: its entries are the same objects as in hotcates, so the stamping
            // below still changes them.
            List<PdShopCardItemEntity> cardEntities = new ArrayList<>(mShopInfo.hotcates);
            int categorySize = cardEntities.size();
            PdShopCardItemEntity cardItemEntity;
            for (int i = 0; i < categorySize; i++) {
                cardItemEntity = cardEntities.get(i);
                if (cardItemEntity != null) {
                    cardItemEntity.shopId = mShopInfo.shopId;
                    cardItemEntity.shopName = mShopInfo.name;
                    PdShopCardItemView cartItemView = getCartItemView(cardItemEntity,i+1);
                    LinearLayout.LayoutParams cateGoryLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    cateGoryLp.weight = 1;//权重为1
                    mShopCardContainer.addView(cartItemView, cateGoryLp);
                }
            }
        }
        // The story line under the cards is shown only when hotcatestr is non-empty.
        mShopStoryLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mShopInfo.hotcatestr)) {
        } else {
            mShopStoryTxt.setText(mShopInfo.hotcatestr);
            mShopStoryLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * B-layout hot categories: the same refill as showShopCardAndStory but with image items whose
     * corner code depends on index, with a 6dp radius. With three entries the codes are 1, -1, 2;
     * with a single entry the code is 3. The position given to each listener is the 1-based list
     * index.
     */
    private void showShopCard() {
        if (mShopCardContainer.getChildCount() != 0) {
            mShopCardContainer.removeAllViews();
        }
        mShopCardContainer.setVisibility(View.GONE);
        if (mShopInfo.hotcates == null || mShopInfo.hotcates.isEmpty()) {
        } else {
            mShopCardContainer.setVisibility(View.VISIBLE);
            List<PdShopCardItemEntity> cardEntities = new ArrayList<>(mShopInfo.hotcates);
            int categorySize = cardEntities.size();
            PdShopCardItemEntity cardItemEntity;
            for (int i = 0; i < categorySize; i++) {
                cardItemEntity = cardEntities.get(i);
                if (cardItemEntity != null) {
                    cardItemEntity.shopId = mShopInfo.shopId;
                    cardItemEntity.shopName = mShopInfo.name;
                    LinearLayout.LayoutParams cateGoryLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 圆角位置：3 仅一项，1 首项，2 末项，-1 中间项
                    PdShopCardItemImageView cartItemImageView = getCartItemImageView(cardItemEntity,i+1,
                            (categorySize == 1) ? 3
                            : ((i == 0) ? 1 : (i == (categorySize - 1) ? 2 : -1)),
                            ProductDetailUtils.dip2px(6));
                    cateGoryLp.weight = 1;//权重为1
                    mShopCardContainer.addView(cartItemImageView, cateGoryLp);
                }
            }
        }
        mShopStoryLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mShopInfo.hotcatestr)) {
        } else {
            mShopStoryTxt.setText(mShopInfo.hotcatestr);
            mShopStoryLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds the text row for the same hot categories on the B path, right after showShopCard has
     * already set the story line, so the story is set twice with the same text. When
     * mContainerTextLayout is null nothing here runs, story included.
     */
    private void showShopCardText() {
        if (mContainerTextLayout != null) {
            if (mContainerTextLayout.getChildCount() != 0) {
                mContainerTextLayout.removeAllViews();
            }
            mContainerTextLayout.setVisibility(View.GONE);
            if (mShopInfo.hotcates == null || mShopInfo.hotcates.isEmpty()) {
            } else {
                mContainerTextLayout.setVisibility(View.VISIBLE);
                List<PdShopCardItemEntity> cardEntities = new ArrayList<>(mShopInfo.hotcates);
                int categorySize = cardEntities.size();
                PdShopCardItemEntity cardItemEntity;
                for (int i = 0; i < categorySize; i++) {
                    cardItemEntity = cardEntities.get(i);
                    if (cardItemEntity != null) {
                        cardItemEntity.shopId = mShopInfo.shopId;
                        cardItemEntity.shopName = mShopInfo.name;
                        LinearLayout.LayoutParams cateGoryLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        PdShopCardItemTextView cartItemTextView = getCartItemTextView(cardItemEntity, i+1);
                        cateGoryLp.weight = 1;//权重为1
                        mContainerTextLayout.addView(cartItemTextView, cateGoryLp);
                    }
                }
            }
            mShopStoryLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mShopInfo.hotcatestr)) {
            } else {
                mShopStoryTxt.setText(mShopInfo.hotcatestr);
                mShopStoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The three item factories differ only in layout, bind arguments and listener class; each tags
     * the view with its entity and gives it the shared id pd_shop_card_category, which dealMta
     * maps to click code "4".
     */
    private PdShopCardItemView getCartItemView(PdShopCardItemEntity cardItemEntity,int position) {
        PdShopCardItemView itemView = (PdShopCardItemView)ImageUtil.inflate(mContext, R.layout.lib_pd_shop_card_item, null);
        itemView.bindData2View(cardItemEntity, mProduct);
        itemView.initParamData(mProduct);
        itemView.setTag(cardItemEntity);
        itemView.setId(R.id.pd_shop_card_category);
        itemView.setOnClickListener(new ShopCardItemClickListener(this,cardItemEntity,position));
        return itemView;
    }

    private PdShopCardItemImageView getCartItemImageView(PdShopCardItemEntity cardItemEntity,int position,int corner,int pixel) {
        PdShopCardItemImageView itemView = (PdShopCardItemImageView)ImageUtil.inflate(mContext, R.layout.lib_pd_shop_card_image_item, null);
        itemView.bindData2View(cardItemEntity, mProduct,corner,pixel);
        itemView.initParamData(mProduct);
        itemView.setTag(cardItemEntity);
        itemView.setId(R.id.pd_shop_card_category);
        itemView.setOnClickListener(new ShopCardItemClickListenerB(this,cardItemEntity,position));
        return itemView;
    }

    private PdShopCardItemTextView getCartItemTextView(PdShopCardItemEntity cardItemEntity,int position) {
        PdShopCardItemTextView itemView = (PdShopCardItemTextView)ImageUtil.inflate(mContext, R.layout.lib_pd_shop_card_text_item, null);
        itemView.bindData2View(cardItemEntity, mProduct);
        itemView.initParamData(mProduct);
        itemView.setTag(cardItemEntity);
        itemView.setId(R.id.pd_shop_card_category);
        itemView.setOnClickListener(new ShopCardItemClickListenerC(this,cardItemEntity,position));
        return itemView;
    }

    /**
     * Returns without navigating until showData has set mBasicInfo. Otherwise opens the shop home
     * on its all-products page with the entity's shop id and name, the product's vender id, the
     * entity's recommended sku and category id and name (two further category arguments empty), a
     * fixed page id and a source carrying the sku id.
     */
    final void gotoShopCategory(PdShopCardItemEntity entity) {
        if (mBasicInfo == null){
            return;
        }
        DeepLinkJShopHomeHelper.JShopBundleBuilder jShopBundleBuilder = DeepLinkJShopHomeHelper.JShopBundleBuilder.from(
                entity.shopId,mBasicInfo.venderId,entity.shopName);
        jShopBundleBuilder.addSkuId(entity.commendSkuid)
                .addRecommendCateInfo(entity.cid,entity.cname,"","");
        jShopBundleBuilder.addPageId("ProductDetailModule");
        jShopBundleBuilder.addTargetPage("allProduct");
        jShopBundleBuilder.addSource(new SourceEntity("shop_from_product_detail",mBasicInfo.skuId));
        jShopBundleBuilder.addComplexSource("app-productDetail");

        DeepLinkJShopHomeHelper.gotoJShopHome(mContext,jShopBundleBuilder.build());
    }

    /**
     * Shown only when customer-service chat info exists and reports shop service. shopIntensifyAB
     * picks the all-goods text and icon over the shop ones, and the same flag in onClick decides
     * whether a tap opens the all-goods page or posts the chat event; shopLeftButton may still
     * hide the button.
     */
    private void showServiceBtn() {
        if (mShopEntity.customerService == null || mShopEntity.customerService.chatInfo == null || !mShopEntity.customerService.chatInfo.isHasShopService()) {
            mServerBtnLayout.setVisibility(View.GONE);
        } else {
            mServerBtnLayout.setVisibility(View.VISIBLE);
            boolean bAll = mAbTestInfo != null && mAbTestInfo.shopIntensifyAB;
            shopLeftButton(bAll ? mShopEntity.customerService.chatInfo.allGoodText : mShopEntity.customerService.chatInfo.shopText,
                    bAll ? mShopEntity.customerService.chatInfo.allGoodIcon : mShopEntity.customerService.chatInfo.shopIcon);
        }
    }

    private void shopRightButton() {
        // setCompoundDrawables draws a drawable with the bounds it already has, so the 13x12dp
        // bounds must be set first or the icon would have no size.
        Drawable drawableRight = ContextCompat.getDrawable(mContext, R.drawable.lib_pd_shop_into);
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, ProductDetailUtils.dip2px(13), ProductDetailUtils.dip2px(12));//设置边界
            mRightButton.setCompoundDrawables(drawableRight, null, null, null);//画在左边
        }
    }

    /**
     * Hides the button when the text or icon name is empty, or when the icon cannot be resolved,
     * so a half-filled button never shows. Icon bounds are 14x13dp in the B layout and 15x15dp
     * otherwise, set before setCompoundDrawables as in shopRightButton.
     */
    private void shopLeftButton(String text, String icon) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(icon)) {
            mServerBtnLayout.setVisibility(View.GONE);
        } else {
            mServerBtnLayout.setVisibility(View.VISIBLE);
            mServerBtn.setText(text);
            Drawable icondrawable = UnIconConfigHelper.getDrawable(icon);
            if (icondrawable != null) {
                if (mProduct != null && mProduct.isABTest800()){
                    icondrawable.setBounds(0, 0, ProductDetailUtils.dip2px(14), ProductDetailUtils.dip2px(13));//设置边界
                }else {
                    icondrawable.setBounds(0, 0, ProductDetailUtils.dip2px(15), ProductDetailUtils.dip2px(15));//设置边界
                }
                mServerBtn.setCompoundDrawables(icondrawable, null, null, null);//画在左边
            } else {
                mServerBtnLayout.setVisibility(View.GONE);
            }
        }
    }
    //#####################mta

    final void dealMta(int viewId) {
        // Maps the view id to a click code (shop info 0, go-to-shop 1, category item 4, more 5,
        // gift 6); any other id sends nothing. The parameter follows the exposure format with the
        // code after the shop id: shop 100, go-to-shop, mark M, hidden gift, cardType 1 and no
        // promotion give "100_1_M_0_1_0". Without mShopInfo both shop id and code are missing and
        // the string starts with "_".
        String clickId = "";
        if (viewId == R.id.lib_shop_info_layout) {
            clickId = "0";
        } else if (viewId == R.id.lib_pd_shop_goto_btn_layout) {
            clickId = "1";
        } else if (viewId == R.id.pd_shop_card_category) {
            clickId = "4";
        }else if (viewId == R.id.pd_shop_card_more) {
            clickId = "5";
        }else if (viewId == R.id.lib_pd_shop_gift) {
            clickId = "6";
        }
        if (!TextUtils.isEmpty(clickId)) {
            StringBuilder stringBuilder = new StringBuilder();
            if (mShopInfo != null) {
                stringBuilder.append(mShopInfo.shopId).append("_").append(clickId);
            }
            String mark = "";
            if (mTagEntity != null) {
                mark = mTagEntity.shopMark;
            }
            stringBuilder.append("_").append(mark);
            if (mShopGift != null) {
                stringBuilder.append("_").append(mShopGift.getVisibility() == View.VISIBLE ? "1" : "0");
            }else {
                stringBuilder.append("_0");
            }
            if (mShopInfo != null){
                stringBuilder.append("_").append(mShopInfo.cardType);
            }
            stringBuilder.append("_").append(getPromotionMta());
            if (mMtaEntity != null){
                ProductDetailUtils.onClick("Productdetail_Shopid", stringBuilder.toString(), "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.getSearchParam(mProduct), mMtaEntity.skuTag,mMtaEntity.shopId);
            }
        }

    }

    /**
     * Opens allGoodJumpUrl through OpenAppJumpBuilder and then logs the all-products click; with
     * no URL nothing happens, and the click is logged only if mMtaEntity is set.
     */
    private void gotoAllGoodPage(){
        if (mShopEntity != null && mShopEntity.customerService != null && !TextUtils.isEmpty(mShopEntity.customerService.allGoodJumpUrl)) {
            new OpenAppJumpBuilder.Builder(Uri.parse(mShopEntity.customerService.allGoodJumpUrl)).build().jump(mContext);
            if (mMtaEntity != null){
                ProductDetailUtils.onClick("Productdetail_AllProduct", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag,mMtaEntity.shopId);
            }
        }
    }

    /**
     * The service button either opens the all-goods page or posts the chat event, chosen by
     * shopIntensifyAB, and sends no Productdetail_Shopid click here. The shop area and go-to-shop
     * button post the same shop event with this floor's manage key, then track the click by the
     * tapped id, which dealMta turns into code 0 or 1.
     */
    @Override
    public void onClick(View v) {
        int Vid = v.getId();
        if (Vid == R.id.lib_pd_shop_server_btn_layout) {//客服
            if (mAbTestInfo != null && mAbTestInfo.shopIntensifyAB){
                gotoAllGoodPage();
            } else {
                getEventBus().post(new PDEvent("pd_PDShopImView_toIm", false, mFloorData.mManageKey));
            }

        } else if (Vid == R.id.lib_pd_shop_goto_btn_layout || Vid == R.id.lib_shop_info_layout) {//点击商铺区域
            getEventBus().post(new PDEvent("pd_PDShopImView_toShop", false, mFloorData.mManageKey));
            dealMta(v.getId());
        }

    }
}
