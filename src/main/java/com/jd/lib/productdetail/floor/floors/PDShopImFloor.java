/*
 * Renders a product-detail floor about the shop: logo, type label, name, brief, overall score,
 * three rated scores, follow, product and promotion counts, and a customer-service button.
 * showData ignores its template argument and calls bindData2View, which reads basic and shop info
 * from mProduct and hides the whole floor unless there is a shop or chat info. Shop details are
 * filled in a fixed order in which getShopType runs before getShopName, because the name padding
 * depends on the label's visibility. Clicks become PDEventMessage posts on the event bus, shop
 * clicks are also reported through ToastUtil.onClick, and shop exposure is reported once per floor
 * template on attach.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.PDEventMessage;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ToastUtil;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.text.DecimalFormat;

/**
 * 详情页楼层：店铺信息（详情页中部展示）
 */
public class PDShopImFloor extends PDBaseFloor implements View.OnClickListener {

    /** 店铺信息 */
    private ProductDetailEntity.ShopInfo mShopInfo;
    /**
     * Copied from mProduct in bindData2View; getShopType and getShopScore read its isOp, isOpType
     * and isPop flags, so it must be set before they run.
     */
    private ProductDetailEntity.BasicInfo mBasicInfo;
    /** 商品描述分 */
    private double mWareScore;
    /** 服务态度分 */
    private double mServiceScore;
    /** 物流速度分 */
    private double mEfficiencyScore = 0;

    /**
     * Clickable block with logo, name, type and brief; hidden when there is no shop or the name is
     * empty.
     */
    private LinearLayout mShopInfoLayout;
    /**
     * Enter-shop button; shown and hidden together with mShopInfoLayout in buildDetailData2View.
     */
    private FrameLayout mShopIntoBtnLayout;
    private LinearLayout mShopScoreLayout;
    TextView mShopName;
    TextView mShopType;
    /**
     * Image alternative to mShopType, used only for op products with isOpType 5.
     */
    private ImageView mShopType2;
    private TextView mShopAd;
    private TextView mShopScore;
    private ImageView mShopLogo;

    private TextView mShopServerBtn;
    /**
     * Container of the service button; its id selects the IM event in onClick.
     */
    private FrameLayout mShopServerBtnLayout;

    private TextView mScoreDesc;
    private TextView mScoreService;
    private TextView mScoreLogistics;

    private TextView mAttaCount;
    private TextView mProductCount;
    private TextView mPromotionCount;


    public PDShopImFloor(Context context, PDFloorData data, String tag, ViewGroup parentView) {
        super(context, data, tag, parentView);
    }

    @Override
    protected void initView() {
        // All lookups use ids from the lib_pd_shop layout chosen in onCreatedView.
        mShopInfoLayout = (LinearLayout) findViewById(R.id.pd_shop_info_layout);
        mShopInfoLayout.setOnClickListener(this);
        mShopScoreLayout = (LinearLayout) findViewById(R.id.pd_shop_score_layout);

        mShopName = (TextView) findViewById(R.id.pd_shop_name);
        mShopType = (TextView) findViewById(R.id.pd_shop_type);
        mShopType2 = (ImageView) findViewById(R.id.pd_shop_type2);
        mShopAd = (TextView) findViewById(R.id.pd_shop_ad);
        mShopScore = (TextView) findViewById(R.id.pd_shop_score);
        mShopLogo = (ImageView) findViewById(R.id.pd_shop_icon);

        mScoreDesc = (TextView) findViewById(R.id.pd_shop_score_desc);
        mScoreService = (TextView) findViewById(R.id.pd_shop_score_service);
        mScoreLogistics = (TextView) findViewById(R.id.pd_shop_score_logistics);

        mAttaCount = (TextView) findViewById(R.id.pd_shop_count_attention);
        mProductCount = (TextView) findViewById(R.id.pd_shop_count_product);
        mPromotionCount = (TextView) findViewById(R.id.pd_shop_count_promotion);

        mShopServerBtn = (TextView) findViewById(R.id.pd_shop_service_btn);
        mShopServerBtnLayout = (FrameLayout) findViewById(R.id.pd_shop_server_btn_layout);
        mShopIntoBtnLayout = (FrameLayout) findViewById(R.id.pd_shop_into_btn_layout);

        // The three click targets share this floor as listener; onClick tells them apart by view
        // id.
        mShopServerBtnLayout.setOnClickListener(this);
        mShopIntoBtnLayout.setOnClickListener(this);
    }

    @Override
    public String getActionName() {
        // The same string is the prefix of the event names posted in onClick.
        return "pd_PDShopImView";
    }

    @Override
    public void showData(FloorTemplate floor) {
        // The template argument is not used; all data comes from mProduct.
        bindData2View();
    }

    @Override
    protected void onDestroyView() {
        mShopInfoLayout = null;

        mShopName = null;
        mShopType = null;
        mShopAd = null;
        mShopScore = null;

        mShopServerBtn = null;
        mShopServerBtnLayout = null;

        mScoreDesc = null;
        mScoreService = null;
        mScoreLogistics = null;

        mAttaCount = null;
        mProductCount = null;
        mPromotionCount = null;
    }

    @Override
    protected void onCreatedView() {
        // Selects the layout resource whose ids initView looks up.
        mLayoutId = R.layout.lib_pd_shop;
    }

    /**
     * 绑定数据到UI
     */
    public void bindData2View() {
        // Cached in fields because the helper methods read mBasicInfo and mShopInfo rather than
        // taking them all as parameters.
        this.mBasicInfo = mProduct.mBasicInfo;
        this.mShopInfo = mProduct.mShopInfo;
        // The floor stays only if there is a shop or chat info for the service button; e.g.
        // hasShop false with shopChatInfo null hides it and skips all binding.
        if (mShopInfo == null || !(mShopInfo.hasShop || mShopInfo.shopChatInfo != null)) {
            hideFloor();
            return;
        }

        // Details first, then the service button; both run even when hasShop is false, so a
        // chat-only shop shows just the button.
        buildDetailData2View(mShopInfo);
        showServieceBtn(mShopInfo);
    }

    /**
     * 绑定店铺详情数据
     */
    private void buildDetailData2View(ProductDetailEntity.ShopInfo shopInfo) {
        // Both branches set both layouts, so the result does not depend on an earlier bind.
        if (shopInfo.hasShop) {
            mShopInfoLayout.setVisibility(View.VISIBLE);
            mShopIntoBtnLayout.setVisibility(View.VISIBLE);

            // Order matters: getShopType sets mShopType's visibility, which getShopName then reads
            // to choose the padding; getShopName may also hide mShopInfoLayout again after it was
            // made visible above.
            getShopLogo(shopInfo.logo);
            getShopType(shopInfo.diamond);
            getShopScore(shopInfo);
            getShopAd(shopInfo.brief);
            getShopName(shopInfo.name);

            getShopScoreInfo(shopInfo);
            getShopCountInfo(shopInfo);
        } else {
            mShopInfoLayout.setVisibility(View.GONE);
            mShopIntoBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置店铺logo
     * @param url 图片地址
     */
    private void getShopLogo(String url) {
        // A new options object per call; resetViewBeforeLoading(false) keeps the current image in
        // the view while the new one loads.
        JDDisplayImageOptions mOptions = JDDisplayImageOptions.createSimple();
        mOptions.resetViewBeforeLoading(false);
        mOptions.setPlaceholder(19);
        JDImageUtils.displayImage(url, mShopLogo, mOptions);
    }

    /** 店铺名称 */
    private void getShopName(String name) {
        // An empty or null name hides the whole info block, not only the name view.
        if (TextUtils.isEmpty(name)) {
            mShopInfoLayout.setVisibility(View.GONE);
        } else {
            mShopName.setText(name);
            // With a visible type label the padding is reset once the view is attached; without
            // one, padding is zeroed so an earlier value does not remain.
            if (mShopType.getVisibility() == View.VISIBLE){
                resetShopNamePadding();
            } else {
                mShopName.setPadding( 0,0, 0, 0);
            }
        }
    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        // Exposure is reported once per FloorTemplate: isExpo is set before the report, so later
        // attaches with the same template skip it; with no shop info nothing is reported and the
        // flag stays unset.
        if (mShopInfo != null && !((FloorTemplate) mFloorEntity).isExpo) {
            ((FloorTemplate) mFloorEntity).isExpo = true;
            //店铺曝光
            ToastUtil.onClick(
                    "Productdetail_ShopidExpo",
                    mShopInfo.getEventParam(true),
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.getSearchParam(),
                    mProduct.getSkuTag(),
                    mProduct.getShopId()
            );
        }
    }

    /**
     * 视图附加到窗口后重设店铺名称的内边距
     */
    private void resetShopNamePadding(){
        // Hands a ShopNamePaddingTask holding this floor to runOnAttachToWindow instead of
        // changing the padding at once.
        runOnAttachToWindow(new ShopNamePaddingTask(this));
    }

    /** 店铺类型 */
    private void getShopType(boolean isServiceShop) {
        // Defaults mean no label: if no branch below picks one, mShopType ends up GONE.
        int endResId = 0;
        int endStyle = 0;
        int endDrawableRes = 0;
        int isVisible = View.GONE;
        // Op products with isOpType 5 show the icon from mProduct.opShopIconUrl instead of a text
        // label and return early, skipping all text setup.
        if (mBasicInfo.isOp && mBasicInfo.isOpType == 5) {
            mShopType.setVisibility(View.GONE);
            mShopType2.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(mProduct.opShopIconUrl, mShopType2);
            return;
        }

        mShopType2.setVisibility(View.GONE);

        // Op gets the op label; pop gets the service label only when the passed flag
        // (shopInfo.diamond) is true; any other product gets the self-run label, with the JX
        // drawable when mProduct.isJX. E.g. isPop true and diamond false leaves the label hidden.
        if (mBasicInfo.isOp) {
            isVisible = View.VISIBLE;
            endResId = R.string.pd_label_op;
            endStyle = com.weltetia.common.R.style.label_30_style;
            endDrawableRes = com.weltetia.common.R.drawable.label_30;
        } else if (mBasicInfo.isPop) {// 判断 京东 自营还是 服务
            // 标志 京东服务
            if (isServiceShop){
                isVisible = View.VISIBLE;
                endResId = R.string.pd_label_server;
                endStyle = com.weltetia.common.R.style.label_01_style;
                endDrawableRes = com.weltetia.common.R.drawable.label_01;
            }
        } else {
            isVisible = View.VISIBLE;// 京东自营
            endResId = R.string.pd_label_ziying;
            endStyle = com.weltetia.common.R.style.label_16_style;
            endDrawableRes = mProduct.isJX ? R.drawable.lib_pd_label_jx : com.weltetia.common.R.drawable.label_16;
        }

        mShopType.setVisibility(isVisible);
        if (isVisible == View.VISIBLE) {
            // The style is applied before the fixed 11sp size and 2dp side padding, so those
            // override what the style sets.
            mShopType.setIncludeFontPadding(false);
            mShopType.setText(endResId);
            mShopType.setTextAppearance(mContext, endStyle);

            int endTextSize = 11;
            mShopType.setTextSize(TypedValue.COMPLEX_UNIT_SP, endTextSize);
            mShopType.setPadding(DPIUtil.dip2px(2), 0, DPIUtil.dip2px(2), 0);
            mShopType.setBackgroundResource(endDrawableRes);
        }
    }

    /** 店铺评分 */
    private void getShopScore(ProductDetailEntity.ShopInfo shopInfo) {
        // Shown only for pop shops with a positive score; otherwise the text is cleared, the view
        // is not hidden.
        if (mBasicInfo.isPop && (shopInfo != null && shopInfo.score > 0)) {
            String shopScoreText = mContext.getString(R.string.pd_shop_score,
                    String.valueOf(shopInfo.score));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    mContext.getString(R.string.pd_shop_score,String.valueOf(shopInfo.score)));
            // The colour runs from the first occurrence of the score text to the end; e.g. if the
            // formatted string were 'Score 9.6' the span would cover '9.6'.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFF15353), shopScoreText.indexOf(String
                    .valueOf(shopInfo.score)), shopScoreText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mShopScore.setText(spannableStringBuilder);
        } else {
            mShopScore.setText("");
        }
    }

    /** 店铺评分详情 */
    private void getShopScoreInfo(ProductDetailEntity.ShopInfo shopInfo) {
        // The whole rating block hides unless all six scores are non-zero.
        if (shopInfo == null || !hasShopScore(shopInfo)) {
            mShopScoreLayout.setVisibility(View.GONE);
            return;
        }

        mShopScoreLayout.setVisibility(View.VISIBLE);

        // Each row passes the shop's value and its average to getScoreBuilder, which marks it high
        // or low.
        mWareScore = shopInfo.wareScore;
        mScoreDesc.setText(getScoreBuilder(R.string.pd_shop_desc_score, shopInfo.wareScore,shopInfo.avgWareScore));

        mServiceScore = shopInfo.serviceScore;
        mScoreService.setText(getScoreBuilder(R.string.pd_shop_service_score, shopInfo.serviceScore,shopInfo.avgServieceScore));

        mEfficiencyScore = shopInfo.efficiencyScore;
        mScoreLogistics.setText(getScoreBuilder(R.string.pd_shop_logistics_score, shopInfo.efficiencyScore,shopInfo.avgEfficiencyScore));
    }

    private boolean hasShopScore(ProductDetailEntity.ShopInfo shopInfo){
        // Any exact zero among the six fails the check; negative values pass.
        return !(shopInfo.wareScore == 0
                || shopInfo.avgWareScore == 0
                || shopInfo.serviceScore == 0
                || shopInfo.avgServieceScore == 0
                || shopInfo.efficiencyScore == 0
                || shopInfo.avgEfficiencyScore == 0);
    }

    /** 店铺统计数据 */
    private void getShopCountInfo(ProductDetailEntity.ShopInfo shopInfo) {
        // Each count is shown only when non-negative; a negative value leaves that view's earlier
        // text unchanged.
        if (shopInfo.followCount >= 0) {
            // The formatted count is both inserted into the resource string and used as the span
            // length in getCountBuilder.
            String attaCount = ToastUtil.formatCount(shopInfo.followCount);
            String attaCountText = mContext.getString(R.string.pd_shop_atta_count, attaCount);
            mAttaCount.setText(getCountBuilder(attaCountText, attaCount));
        }

        if (shopInfo.totalNum >= 0) {
            String productCount = ToastUtil.formatCount(shopInfo.totalNum);
            String productCountText = mContext.getString(R.string.pd_shop_product_count,productCount);
            mProductCount.setText(getCountBuilder(productCountText, productCount));
        }

        if (shopInfo.shopActivityTotalNum >= 0) {
            String promotionCount = ToastUtil.formatCount(shopInfo.shopActivityTotalNum);
            String promotionCountText = mContext.getString(R.string.pd_shop_msg_count,promotionCount);
            mPromotionCount.setText(getCountBuilder(promotionCountText, promotionCount));
        }
    }

    /**
     * Both spans cover the first countText.length() characters, so the count is expected at the
     * start of allText; e.g. count '128' styles characters 0 to 3 in dark text at 15dp.
     */
    private SpannableStringBuilder getCountBuilder(String allText,String countText){
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        builder.setSpan(new ForegroundColorSpan(0xFF252525), 0, countText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(15, true), 0, countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  builder;
    }


    /** 店铺广告语 */
    private void getShopAd(String text) {
        // Hidden when the brief is null or empty.
        if (!TextUtils.isEmpty(text)) {
            mShopAd.setText(text);
            mShopAd.setVisibility(View.VISIBLE);
        } else {
            mShopAd.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the label with the score, appends a high or low suffix, and colours the tail.
     */
    private SpannableStringBuilder getScoreBuilder(int sourceTxt,double score,double totalScore){
        DecimalFormat decimalFormat=new DecimalFormat("0.0");
        // One decimal place, e.g. 4.87 prints as '4.9'; a score of zero or less prints as '10.0'.
        String scoreTxt = decimalFormat.format(score <= 0 ? 10 : score);
        // A score equal to the average counts as high.
        boolean isHigh = score >= totalScore;
        String allText = mContext.getString(sourceTxt, scoreTxt) + (isHigh ?  mContext.getString(R.string.lib_pd_common_high) :  mContext
                .getString(R.string.lib_pd_common_low));

        SpannableStringBuilder spannableStringBuilder =  new SpannableStringBuilder(allText);
        // Colour follows isHigh; the span covers the last scoreTxt.length() + 4 characters, e.g.
        // score '4.9' colours the final 7.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(isHigh ? 0xFFF15353 : 0xFF049B36 ),
                allText.length() - scoreTxt.length() -  4, allText.length(),  Spanned
                        .SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }


    private SpannableStringBuilder getBuilder(String allText, String txt) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(allText);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF252525), allText.length() - 1- txt.length(),
                allText.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /** 客服按钮 */
    private void showServieceBtn(ProductDetailEntity.ShopInfo shopInfo) {
        // Needs chat info that reports a service and an icon UnIconConfigHelper resolves; if the
        // drawable is null the button is hidden even though its text was already set.
        if (mShopInfo.shopChatInfo != null && mShopInfo.shopChatInfo.isHasShopService()) {
            mShopServerBtnLayout.setVisibility(View.VISIBLE);
            mShopServerBtn.setText(mShopInfo.shopChatInfo.shopText);
            Drawable drawable = UnIconConfigHelper.getDrawable(mShopInfo.shopChatInfo.shopIcon);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // to a 15dp square first.
                drawable.setBounds(0, 0, DPIUtil.dip2px(15), DPIUtil.dip2px(15));
                mShopServerBtn.setCompoundDrawables(drawable, null, null, null);
            } else {
                mShopServerBtnLayout.setVisibility(View.GONE);
            }
        } else {
            mShopServerBtnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The service button posts the IM event; the info block and the enter-shop button both
        // report 'Productdetail_Shopid' with suffix _0 or _1, then post the shop event.
        int i = view.getId();
        if (i == R.id.pd_shop_server_btn_layout) {
            getEventBus().post(new PDEventMessage("pd_PDShopImView_toIm", false,mProduct.mManageKey));

        } else if (i == R.id.pd_shop_info_layout) {
            ToastUtil.onClick("Productdetail_Shopid", mProduct.getShopId() + "_0", "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
            getEventBus().post(new PDEventMessage("pd_PDShopImView_toShop", false,mProduct.mManageKey));

        } else if (i == R.id.pd_shop_into_btn_layout) {
            ToastUtil.onClick("Productdetail_Shopid", mProduct.getShopId() + "_1", "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
            getEventBus().post(new PDEventMessage("pd_PDShopImView_toShop", false,mProduct.mManageKey));

        }
    }
}
