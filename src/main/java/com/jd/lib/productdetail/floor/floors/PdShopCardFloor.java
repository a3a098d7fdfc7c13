/*
 * Renders a shop card floor on the product detail page from mProduct.mShopInfo: showData either
 * hides the floor or fills the logo, name, tag icon, gift, follower count, scores, hot category
 * items and service button. initView binds the views and makes this class the click listener for
 * the shop info area, the go-to-shop button and the service button; onClick turns those clicks
 * into event-bus events or a deep link. The shop entity and shop info that showData caches are
 * shared by the display helpers, by the exposure report in onAttachToWindow and by the click tags
 * built in dealMta, so showData has to run before those. The choice between the dynamic and the
 * static shop tag is made the same way in three places.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.shop.PdShopCardItemEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopInfoEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.CustomTypefaceSpan;
import com.jd.lib.productdetail.view.PdShopCardItemView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.jump.OpenAppJumpBuilder;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The floor is its own click listener; onClick tells its three registered targets apart by view
 * id.
 */
public class PdShopCardFloor extends PDBaseFloor implements View.OnClickListener {
    private LinearLayout mBottomContainer;
    private TextView mShopName;
    private ImageView mShopLogo;
    private ImageView mShopType;
    private ImageView mShopArrow;
    /**
     * Besides showing the gift icon, its visibility becomes the 1 or 0 gift flag in the exposure
     * and click tags.
     */
    SimpleDraweeView mShopGift;
    private TextView mShopCompositeScore;//店铺评分
    private TextView mAttaCount;//关注人数
    private TextView mScoreProduct;//商品评分
    private TextView mScoreService;//服务评分
    private TextView mScoreLogistics;//物流评分
    private LinearLayout mScoreLayout;//高低分的layout
    private RelativeLayout mShopInfoLayout;
    private FrameLayout mServerBtnLayout;
    private FrameLayout mGotoShopBtnLayout;
    private TextView mServerBtn;
    private TextView mShopStoryTxt;
    private LinearLayout mShopCardContainer;
    private LinearLayout mShopCardScoreContainer;
    RelativeLayout mShopNameInfoLayout;
    private RelativeLayout mShopStoryLayout;
    /**
     * Whole shop payload for the current product, set by showData; a null value also makes
     * onAttachToWindow skip the exposure report.
     */
    private PdShopEntity mShopEntity;
    /**
     * The shop sub-entity, assigned in showData without a null check; dealMta and onAttachToWindow
     * check it for null, while the display helpers use it only when hasShop() is true.
     */
    private PdShopInfoEntity mShopInfo;

    public PdShopCardFloor(Context context, PDFloorData floorData, String pageTag, ViewGroup container) {
        super(context, floorData, pageTag, container);
    }

    @Override
    protected void initView() {
        mShopGift = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_gift);
        // The logo, type and arrow fields are declared as ImageView but cast to SimpleDraweeView,
        // so the layout must put drawee views at these ids or the cast fails.
        mShopLogo = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_logo);
        mShopName = (TextView) findViewById(R.id.lib_pd_shop_name);
        mShopType = (SimpleDraweeView) findViewById(R.id.lib_pd_shop_type);
        mShopCompositeScore = (TextView) findViewById(R.id.lib_pd_shop_count);
        FontsUtil.changeTextFont(mShopCompositeScore, 4099);
        mAttaCount = (TextView) findViewById(R.id.lib_pd_shop_count_attention);
        mScoreProduct = (TextView) findViewById(R.id.lib_pd_shop_score_product);
        mScoreService = (TextView) findViewById(R.id.lib_pd_shop_score_service);
        mScoreLogistics = (TextView) findViewById(R.id.lib_pd_shop_score_logistics);
        mScoreLayout = (LinearLayout) findViewById(R.id.lib_pd_shop_score_layout);
        mServerBtnLayout = (FrameLayout) findViewById(R.id.lib_pd_shop_server_btn_layout);
        // This and the two registrations below are the only click targets onClick handles;
        // category items get their own listener in getCartItemView.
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
    }

    @Override
    public void showData(FloorTemplate data) {
        mShopEntity = mProduct.mShopInfo;
        // A floor with chat info but no shop stays visible, so only the service button can appear.
        if (mShopEntity == null || (!mShopEntity.hasShop() && !mShopEntity.hasShopChatInfo())) {
            hideFloor();
        } else {
            // Assigned before the display calls because every helper below reads mShopInfo.
            mShopInfo = mShopEntity.shop;
            showShopInfo();
            showServiceBtn();
        }
    }

    @Override
    protected void onDestroyView() {
        // Drops view references when the view is destroyed; the display helpers dereference these
        // fields, so they may only run while the view exists.
        mShopLogo = null;
        mShopName = null;
        mShopType = null;
        mShopCompositeScore = null;
        mAttaCount = null;
        mScoreProduct = null;
        mScoreService = null;
        mScoreLogistics = null;
        mScoreLayout = null;
        mServerBtnLayout = null;
        mGotoShopBtnLayout = null;
        mServerBtn = null;
        mShopStoryTxt = null;
        mShopCardContainer = null;
        mShopNameInfoLayout = null;
        mShopCardScoreContainer = null;
    }

    @Override
    protected void onCreatedView() {
        // Supplies the layout through the inherited mLayoutId; the ids looked up in initView have
        // to exist in lib_pd_shop_card.
        mLayoutId = R.layout.lib_pd_shop_card;
    }

    private void showShopInfo() {
        // Without a shop only the name row and the go-to-shop button are hidden; the logo, gift,
        // tag icon, scores and category views keep whatever they showed before.
        if (mShopEntity.hasShop()) {
            /*店铺logo*/
            showShopLogo();
            /*店铺名字*/
            showShopName(mShopInfo.name);
            showShopGift();
            showShopType();
            showCountAndScore();
            showShopCardAndStory();

            mGotoShopBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mShopNameInfoLayout.setVisibility(View.GONE);
            mGotoShopBtnLayout.setVisibility(View.GONE);
        }
    }

    private void showShopGift() {
        // The gift icon and the arrow are never shown together: a gift URL replaces the arrow, no
        // URL brings it back.
        if (!TextUtils.isEmpty(mShopInfo.giftIcon)) {
            mShopGift.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(mShopInfo.giftIcon, mShopGift);
            mShopArrow.setVisibility(View.GONE);
        } else {
            mShopGift.setVisibility(View.GONE);
            mShopArrow.setVisibility(View.VISIBLE);
        }
    }

    private void showShopLogo() {
        // Square logos get a 50x50 dp box and the squareLogo URL; all others get a 78x26 dp box
        // and the plain logo URL.
        RelativeLayout.LayoutParams shopLP = (RelativeLayout.LayoutParams) mShopLogo.getLayoutParams();
        String logoUrl = "";
        if (mShopInfo.isSquareLogo) {
            shopLP.width = DPIUtil.dip2px(50);
            shopLP.height = DPIUtil.dip2px(50);
            logoUrl = mShopInfo.squareLogo;
        } else {
            shopLP.width = DPIUtil.dip2px(78);
            shopLP.height = DPIUtil.dip2px(26);
            logoUrl = mShopInfo.logo;
        }
        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
        options.displayer(
                new JDRoundedBitmapDisplayer(
                        DPIUtil.dip2px(mShopInfo.isSquareLogo ? 4 : 0)));
        options.resetViewBeforeLoading(false);
        options.setPlaceholder(19);
        JDImageUtils.displayImage(logoUrl, mShopLogo, options);
    }

    private void showShopName(String shopName) {
        // An empty name hides the whole name row, not only the text view.
        if (TextUtils.isEmpty(shopName)) {
            mShopNameInfoLayout.setVisibility(View.GONE);
        } else {
            mShopNameInfoLayout.setVisibility(View.VISIBLE);
            mShopName.setText(shopName);
            resetNamePadding();
        }
    }

    private void resetNamePadding() {
        runOnAttachToWindow(new ShopNamePaddingResetter(this));
    }


    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        // isExpo lives on the floor template, so the exposure is reported once per template even
        // when the view attaches again; it is set before the report is sent.
        if (mShopEntity == null || ((FloorTemplate) mFloorEntity).isExpo) {
            return;
        }
        ((FloorTemplate) mFloorEntity).isExpo = true;
        // The tag is built as eventParam_shopMark_giftFlag_cardType, for example "p_mark_1_2" when
        // the gift is visible and cardType is 2.
        StringBuilder tag = new StringBuilder();
        tag.append(mShopEntity.getEventParam(true));
        String shopTag = "";
        if (mProduct.mDyShopTagEntity != null) {
            if (mProduct.mShopTagEntity != null) {
                // The dynamic tag wins only with a strictly higher priority (>), as in
                // showShopType, so the reported mark and the shown icon come from the same tag.
                shopTag = mProduct.mDyShopTagEntity.priority > mProduct.mShopTagEntity.priority
                        ? mProduct.mDyShopTagEntity.shopMark : mProduct.mShopTagEntity.shopMark;
            } else {
                shopTag = mProduct.mDyShopTagEntity.shopMark;
            }
        } else if (mProduct.mShopTagEntity != null) {
            shopTag = mProduct.mShopTagEntity.shopMark;
        }
        tag.append("_").append(shopTag);
        // Reads the gift visibility set by showShopGift, so the flag is only meaningful after
        // showData has run.
        if (mShopGift != null) {
            tag.append("_").append(mShopGift.getVisibility() == View.VISIBLE ? "1" : "0");
        } else {
            tag.append("_0");
        }
        // When mShopInfo is null the cardType segment is left out and the tag ends with the gift
        // flag.
        if (mShopInfo != null) {
            tag.append("_").append(mShopInfo.cardType);
        }
        ProductDetailUtils.onClick("Productdetail_ShopidExpo", tag.toString(),
                "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(),
                mProduct.getSkuTag(), mProduct.getShopId());
    }

    private void showShopType() {
        // When neither tag entity exists, mShopType is not touched and keeps any earlier icon.
        if (mProduct.mDyShopTagEntity != null) {
            String shopTagUrl = "";
            if (mProduct.mShopTagEntity != null) {
                // Here the comparison is strict, so on equal priority the icon comes from
                // mShopTagEntity, as the mark chosen for the exposure and click tags does.
                shopTagUrl = mProduct.mDyShopTagEntity.priority > mProduct.mShopTagEntity.priority
                        ? mProduct.mDyShopTagEntity.tagIcon : mProduct.mShopTagEntity.tagIcon;
            } else {
                shopTagUrl = mProduct.mDyShopTagEntity.tagIcon;
            }
            // The chosen tagIcon is passed through getPath4DraweeView before loading, as in the
            // static-only branch below.
            JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(shopTagUrl), mShopType);
        } else if (mProduct.mShopTagEntity != null) {
            JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(mProduct.mShopTagEntity.tagIcon), mShopType);
        }
    }

    private void showCountAndScore() {
        // The score container starts hidden and is reopened by either the composite-score branch
        // or the detailed-score branch.
        mShopCardScoreContainer.setVisibility(View.GONE);
        // A negative followCount leaves mAttaCount unchanged, so text from an earlier bind can
        // stay on screen.
        if (mShopInfo.followCount >= 0) {
            String att = ProductDetailUtils.formatCount(mShopInfo.followCount) + mShopInfo.followText;
            mAttaCount.setText(att);
        }
        // The composite score is shown only for pop products with a positive score; otherwise the
        // text is cleared.
        if (mProduct.mBasicInfo.isPop && mShopInfo.score > 0) {
            mShopCompositeScore.setText(String.valueOf(mShopInfo.score));
            mShopCardScoreContainer.setVisibility(View.VISIBLE);
        } else {
            mShopCompositeScore.setText("");
        }

        mScoreLayout.setVisibility(View.GONE);
        // Detailed scores need all six values non-zero; they can show the container even when the
        // composite score is hidden.
        if (hasShopScore(mShopInfo)) {
            mShopCardScoreContainer.setVisibility(View.VISIBLE);
            mScoreLogistics.setText(this.getScoreBuilder(mShopInfo.logisticsText, mShopInfo.efficiencyScore, mShopInfo.avgEfficiencyScore));
            mScoreProduct.setText(this.getScoreBuilder(mShopInfo.skuText, mShopInfo.wareScore, mShopInfo.avgWareScore));
            mScoreService.setText(this.getScoreBuilder(mShopInfo.serverText, mShopInfo.serviceScore, mShopInfo.avgServiceScore));
            mScoreLayout.setVisibility(View.VISIBLE);
        }
    }

    private SpannableStringBuilder getScoreBuilder(String text, double currentScore, double compareScore) {
        // Scores of zero or below are shown as 10.0, but isUp below still compares the raw value,
        // so a score of 0 against an average of 4.8 displays "10.0" with the low label.
        String currentScoreStr = new DecimalFormat("0.0").format(currentScore <= 0 ? 10.0 : currentScore);
        boolean isUp = currentScore >= compareScore;
        // High when the shop score is at least the average, so equal scores count as high.
        String upText = isUp ? mContext.getString(R.string.lib_pd_common_high) : mContext.getString(R.string.lib_pd_common_low);
        StringBuilder scoreFormatBuilder = new StringBuilder();
        scoreFormatBuilder.append(text);
        scoreFormatBuilder.append(" ");
        scoreFormatBuilder.append(currentScoreStr);
        scoreFormatBuilder.append(" ");
        scoreFormatBuilder.append(upText);

        SpannableStringBuilder upBuffer = new SpannableStringBuilder(scoreFormatBuilder.toString());    //高（低）字段
        // One of two fixed ARGB colours is picked by isUp.
        ForegroundColorSpan upSpan = new ForegroundColorSpan(isUp ? -1039089 : -15158238);

        // With text "Goods" and score 9.5 the string is "Goods 9.5 " plus the label; with a
        // one-character label the length is 11, the typeface span covers 6 to 10 ("9.5 ") and the
        // colour span covers 6 to 11, the label included.
        upBuffer.setSpan(new CustomTypefaceSpan("", FontsUtil.getTypeFace(mContext)),
                text.length() + 1,
                scoreFormatBuilder.length() - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        upBuffer.setSpan(upSpan, text.length() + 1, scoreFormatBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return upBuffer;
    }

    private boolean hasShopScore(PdShopInfoEntity shopInfo) {
        // Any single zero among the six scores or averages hides the detailed score row; negative
        // values still pass.
        if (shopInfo != null && shopInfo.wareScore != 0 && shopInfo.avgWareScore != 0
                && shopInfo.serviceScore != 0 && shopInfo.avgServiceScore != 0
                && shopInfo.efficiencyScore != 0 && shopInfo.avgEfficiencyScore != 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 商店名片与故事
     */
    private void showShopCardAndStory() {
        // Clears the items from an earlier bind so showing data again does not duplicate them.
        if (mShopCardContainer.getChildCount() != 0) {
            mShopCardContainer.removeAllViews();
        }
        mShopCardContainer.setVisibility(View.GONE);
        if (mShopInfo.hotcates != null && !mShopInfo.hotcates.isEmpty()) {
            mShopCardContainer.setVisibility(View.VISIBLE);
            // Iterates a new ArrayList built from hotcates rather than the entity's list itself.
            List<PdShopCardItemEntity> hotcates = new ArrayList<>(mShopInfo.hotcates);
            int max = hotcates.size();
            for (int i = 0; i < max; i++) {
                PdShopCardItemEntity model = hotcates.get(i);
                // Null entries are skipped, so the container can be visible yet empty when every
                // entry is null.
                if (model != null) {
                    // Writes the shop id and name into the shared item entities; gotoShopCategory
                    // reads them later, so it relies on this loop having run.
                    model.shopId = mShopInfo.shopId;
                    model.shopName = mShopInfo.name;
                    PdShopCardItemView item = getCartItemView(model);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Weight 1 on every item splits the container's space evenly among them.
                    lp.weight = 1;
                    mShopCardContainer.addView(item, lp);
                }
            }
        }

        mShopStoryLayout.setVisibility(View.GONE);
        // The story row is shown only when hotcatestr is non-empty, independent of whether any
        // category items exist.
        if (!TextUtils.isEmpty(mShopInfo.hotcatestr)) {
            mShopStoryTxt.setText(mShopInfo.hotcatestr);
            mShopStoryLayout.setVisibility(View.VISIBLE);
        }
    }

    private PdShopCardItemView getCartItemView(PdShopCardItemEntity model) {
        // Inflated without a parent; the layout params are supplied when the item is added to the
        // container.
        PdShopCardItemView item = (PdShopCardItemView) ImageUtil.inflate(mContext, R.layout.lib_pd_shop_card_item, null);
        item.bindData2View(model, mProduct);
        item.initParamData(mProduct);
        item.setTag(model);
        // Every category item shares this id, which dealMta maps to click position "4".
        item.setId(R.id.pd_shop_card_category);
        item.setOnClickListener(new ShopCategoryClickListener(this, model));
        return item;
    }

    /**
     * Opens the shop home on its all-products page, filtered to the item's category cid and cname
     * and led by its recommended sku, and marks the product-detail page with the current skuId as
     * the source.
     */
    final void gotoShopCategory(PdShopCardItemEntity model) {
        DeepLinkJShopHomeHelper.JShopBundleBuilder builder = DeepLinkJShopHomeHelper.JShopBundleBuilder.from(model.shopId, mProduct.mBasicInfo.venderId, model.shopName);
        builder.addSkuId(model.commendSkuid).addRecommendCateInfo(model.cid, model.cname, "", "");
        builder.addPageId("ProductDetailModule");
        builder.addTargetPage("allProduct");
        builder.addSource(new SourceEntity("shop_from_product_detail", mProduct.skuId));
        builder.addComplexSource("app-productDetail");
        DeepLinkJShopHomeHelper.gotoJShopHome(mContext, builder.build());
    }

    private void showServiceBtn() {
        // The button appears only when chatInfo exists and reports a shop service; shopLeftButton
        // may still hide it.
        if (mShopEntity.customerService == null
                || mShopEntity.customerService.chatInfo == null
                || !mShopEntity.customerService.chatInfo.isHasShopService()) {
            mServerBtnLayout.setVisibility(View.GONE);
        } else {
            mServerBtnLayout.setVisibility(View.VISIBLE);
            // The same A/B flag that picks the text and icon here also decides in onClick whether
            // the button opens IM or the all-goods page.
            boolean shopIntensifyAB = mProduct.mABTestInfo != null && mProduct.mABTestInfo.shopIntensifyAB;
            shopLeftButton(shopIntensifyAB ? mShopEntity.customerService.chatInfo.allGoodText : mShopEntity.customerService.chatInfo.shopText,
                    shopIntensifyAB ? mShopEntity.customerService.chatInfo.allGoodIcon : mShopEntity.customerService.chatInfo.shopIcon);
        }
    }

    private void shopLeftButton(String buttonLeftText, String buttonLeftImage) {
        // Both a text and an icon are required; either one empty hides the button.
        boolean isLeft = !TextUtils.isEmpty(buttonLeftText) && !TextUtils.isEmpty(buttonLeftImage);
        if (!isLeft) {
            //无左侧Button
            mServerBtnLayout.setVisibility(View.GONE);
        } else {
            //显示文本信息
            mServerBtnLayout.setVisibility(View.VISIBLE);
            mServerBtn.setText(buttonLeftText);
            //加载服务小图标
            Drawable drawableImg = UnIconConfigHelper.getDrawable(buttonLeftImage);
            if (drawableImg != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // 15x15 dp first.
                drawableImg.setBounds(0, 0, DPIUtil.dip2px(15), (DPIUtil.dip2px(15)));
                mServerBtn.setCompoundDrawables(drawableImg, null, null, null);
            } else {
                // An icon key that yields no drawable hides the button even though its text was
                // already set.
                mServerBtnLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setBackGroundColor() {
        // The background is applied only once the root view exists.
        if (null != mRootView) {
            mRootView.setBackgroundResource(R.drawable.lib_pd_shop_card_bg);
        }
    }

    /**
     * 发送mta 回调
     */
    final void dealMta(int viewId) {
        String currentPosition = "";
        // Maps the clicked view to a position code: info area 0, go-to button 1, category item 4,
        // more 5; any other id returns without reporting.
        if (viewId == R.id.lib_shop_info_layout) {
            currentPosition = "0";
        } else if (viewId == R.id.lib_pd_shop_goto_btn_layout) {
            currentPosition = "1";
        } else if (viewId == R.id.pd_shop_card_category) {
            currentPosition = "4";
        } else if (viewId == R.id.pd_shop_card_more) {
            currentPosition = "5";
        }
        if (TextUtils.isEmpty(currentPosition)) {
            return;
        }
        StringBuilder tag = new StringBuilder();
        // For shop 1000 clicked on the go-to button this begins "1000_1", then the same mark, gift
        // flag and cardType segments as the exposure tag follow.
        tag.append(mShopInfo != null ? mShopInfo.shopId : "").append("_").append(currentPosition);
        String shopTag = "";
        if (mProduct.mDyShopTagEntity != null) {
            if (mProduct.mShopTagEntity != null) {
                shopTag = mProduct.mDyShopTagEntity.priority > mProduct.mShopTagEntity.priority
                        ? mProduct.mDyShopTagEntity.shopMark : mProduct.mShopTagEntity.shopMark;
            } else {
                shopTag = mProduct.mDyShopTagEntity.shopMark;
            }
        } else if (mProduct.mShopTagEntity != null) {
            shopTag = mProduct.mShopTagEntity.shopMark;
        }
        tag.append("_").append(shopTag);
        if (mShopGift != null) {
            tag.append("_").append(mShopGift.getVisibility() == View.VISIBLE ? "1" : "0");
        } else {
            tag.append("_0");
        }
        if (mShopInfo != null) {
            tag.append("_").append(mShopInfo.cardType);
        }
        // Reported under a different event name than the exposure, with the same tag layout apart
        // from the leading segment.
        ProductDetailUtils.onClick("Productdetail_Shopid",
                tag.toString(),
                "com.jd.lib.productdetail.ProductDetailActivity",
                mProduct.getSearchParam(),
                mProduct.getSkuTag(),
                mProduct.getShopId());
    }

    private void gotoAllGoodPage() {
        // Nothing happens, not even the report, when the jump URL is empty.
        if (mShopEntity != null && mShopEntity.customerService != null && !TextUtils.isEmpty(mShopEntity.customerService.allGoodJumpUrl)) {
            new OpenAppJumpBuilder.Builder(Uri.parse(mShopEntity.customerService.allGoodJumpUrl)).build().jump(mContext);
            // The fourth argument here is mProduct.skuId, where the other reports pass
            // getSearchParam().
            ProductDetailUtils.onClick("Productdetail_AllProduct", null,
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The service button is the only target that does not go through dealMta, so its clicks
        // produce no Productdetail_Shopid report.
        if (viewId == R.id.lib_pd_shop_server_btn_layout) {
            //客服IM
            if (mProduct.mABTestInfo == null || !mProduct.mABTestInfo.shopIntensifyAB) {
                getEventBus().post(new PDEvent("pd_PDShopImView_toIm", false, mProduct.mManageKey));
            } else {
                gotoAllGoodPage();
            }
        } else if (viewId == R.id.lib_pd_shop_goto_btn_layout || viewId == R.id.lib_shop_info_layout) {
            //进入店铺首页
            getEventBus().post(new PDEvent("pd_PDShopImView_toShop", false, mProduct.mManageKey));
            dealMta(viewId);
        }
    }
}
