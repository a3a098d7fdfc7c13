/*
 * Renders the price floor of a product detail page: the main price, at most one secondary price
 * with its label and explain icon, a price notice entry, a follow entry and an optional countdown
 * banner. showData copies the sku sections of the template into fields, then calls showPrice,
 * showCollect and showEyeSight in that order. showPrice calls showDoublePrice, and the visibility
 * of the secondary price row then decides whether setPriceNoticeView runs. initView must run
 * before any of these, since they use the views it looks up. Clicks and event-bus events read the
 * same fields and the tags that rendering left on views, so they act on the last rendered sku.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.loc.LocInfo;
import com.jd.lib.productdetail.core.entitys.shop.PdShopEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessFsPriceEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessJingPriceEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessTokenPriceListEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareEyeSightInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePlusInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePriceInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePromotionInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareSamInfo;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.CountdownController;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Price floor that renders from a FloorTemplate, takes clicks on its own views, and reacts to
 * refresh events through handlerEvent.
 */
public class BusinessJingPriceFloorB extends PDBaseFloor implements View.OnClickListener {
    /**
     * Set only on the full (non-simple) path of showData. showPrice, showDoublePrice,
     * setPriceNoticeView and most click branches read it, so they expect a full showData to have
     * run first.
     */
    WareBusinessJingPriceEntity priceEntity;
    private SimpleDraweeView mEyeSightCountDown;
    /**
     * Built on the first countdown that is needed and then reused. It is cancelled at the start of
     * every showEyeSight and in onDestroyView.
     */
    private CountdownController pdCountDownUtils;
    private TextView mEyeSightText;

    private LinearLayout mDoublePriceLayout;
    private TextView mDoublePriceLabel;
    private TextView mDoublePrice;
    private ImageView mDoublePriceExplain;
    /**
     * Taken from the template in both simple and full mode. When it is null, showPrice falls back
     * to the no-quote placeholder string.
     */
    WarePriceInfo mPriceInfo;
    WareBasicInfo mBasicInfo;
    TextView mConcernText;
    LinearLayout mConcernLayout;
    LinearLayout mReduceNoticeLayout;
    private TextView mReduceNoticeText;
    SimpleDraweeView mReduceNoticeIcon;
    /**
     * Stays null until the stub is first inflated. A ViewStub can be inflated only once, so
     * showEyeSight inflates only while this is null and reuses the result afterwards.
     */
    RelativeLayout mEyeSightLayout;
    private ViewStub mEyeSightStub;
    PDMtaEntity mMtaEntity;
    private View mPriceUp;
    /**
     * The three notice tags are stored as Integer tags on mReduceNoticeLayout by
     * setPriceNoticeView and read back by priceNoticeClick. A missing or non-Integer tag is
     * treated as NOTICE_TAG_BARGAIN.
     */
    private static final int NOTICE_TAG_BARGAIN = 0;
    private static final int NOTICE_TAG_KANAKAN = 1;
    private static final int NOTICE_TAG_JIANGJIA = 2;

    private SimpleDraweeView mConcernIcon;
    /**
     * Follow labels supplied by the server. When they are empty, getCollectTxt and getCollectedTxt
     * fall back to string resources.
     */
    private String collectTxt;
    private String collectedTxt;
    /**
     * These string tags are put on mDoublePriceExplain by showDoublePrice so that onClick can tell
     * which explanation to open.
     */
    private static final String TAG_SAM = "sam";
    private static final String TAG_TOKEN_PRICE = "token_price";
    private static final String TAG_NEW_USER_PRICE = "new_user_price";
    public WareSamInfo samInfo;
    public WarePlusInfo plusInfo;
    public WareBusinessFsPriceEntity mFansPriceInfo;
    public WarePromotionInfo promotionInfo;
    public WarePropertyInfo property;
    public WareEyeSightInfo wareEyeSight;
    private TextView mPriceReduce;
    private SimpleDraweeView mDetailPriceIcon;
    private TextView mDetailPrice;
    /**
     * Reset to false on every showDoublePrice. It becomes true only in the plus branch for icon
     * type 1 or 2, and it gates the label click that opens the plus page.
     */
    private boolean isPlusIcon;
    private static final int ICON_TYPE_2=2;
    public BusinessJingPriceFloorB(Context context, PDFloorData mData, String id, ViewGroup mParent) {
        super(context, mData, id, mParent);
    }

    /**
     * A null template is ignored. Price and follow texts are copied before the mode check, so
     * simple mode can use them. Simple mode only writes the default price. Full mode needs a
     * WareBusinessJingPriceEntity as data; otherwise it returns with only those texts updated.
     */
    @Override
    public void showData(FloorTemplate template) {
        if (template==null){
            return;
        }

        if (template.mSkuBaseData!=null){
            mPriceInfo = template.mSkuBaseData.priceInfo;
            if(template.mSkuBaseData.attentionInfo != null) {
                collectTxt = template.mSkuBaseData.attentionInfo.txt1;
                collectedTxt = template.mSkuBaseData.attentionInfo.txt2;
            }
        }

        if (template.showSimple){
            // In simple mode, an empty default price leaves the price text as it was.
            if (!TextUtils.isEmpty(mProduct.defaultPrice)){
                mDetailPrice.setText(ProductDetailUtils.getDisplayPrice(mProduct.defaultPrice,""));
            }
        }else{
            if (template.mData==null || !(template.mData instanceof WareBusinessJingPriceEntity)){
                return;
            }
            WareBusinessData skuInfo = template.mSkuBaseData;
            // Cleared before the skuInfo check so a plus price from a previous sku cannot show
            // when skuInfo is null. The other sku fields keep their previous values in that case.
            plusInfo = null;
            if (skuInfo!=null){
                mMtaEntity = skuInfo.mtaInfo;
                mBasicInfo = skuInfo.wareInfo;
                property = skuInfo.property;
                samInfo = skuInfo.samInfo;
                plusInfo = skuInfo.plusInfo;
                wareEyeSight = skuInfo.wareEyeSight;
                promotionInfo = skuInfo.promotionInfo;
                if (skuInfo.priceInfo!=null){
                    // Fans price comes from the price section, so it is nulled explicitly when
                    // that section is absent rather than left stale.
                    mFansPriceInfo = skuInfo.priceInfo.fsPrice;
                }else{
                    mFansPriceInfo = null;
                }
            }
            priceEntity = (WareBusinessJingPriceEntity) template.mData;
            // Order matters: showPrice needs priceEntity and the sku fields assigned just above.
            // Padding is 18dp left and right, 15dp top and none at the bottom.
            setBackGroundColor();
            showPrice();
            showCollect();
            showEyeSight(wareEyeSight);
            mRootView.setPadding(ProductDetailUtils.dp(18f),ProductDetailUtils.dp(15f),ProductDetailUtils.dp(18f),0);
        }
    }

    /**
     * Releases the price views and stops any running countdown, so no countdown keeps driving the
     * banner views after the view is gone.
     */
    @Override
    protected void onDestroyView() {
        mDetailPrice = null;
        mPriceUp = null;
        mReduceNoticeLayout = null;
        mDoublePrice = null;
        mDoublePriceLabel = null;
        mDoublePriceLayout = null;
        mDoublePriceExplain = null;
        if (pdCountDownUtils != null) {
            pdCountDownUtils.cancelCountdown();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreatedView() {
        // Chooses the layout whose view ids initView looks up.
        mLayoutId = R.layout.lib_pd_info_price_b;
    }

    @Override
    protected void initView() {
        mDetailPrice = (TextView) findViewById(R.id.detail_price);
        FontsUtil.changeTextFont(mDetailPrice, 4099);
        mPriceUp = findViewById(R.id.detail_desc_price_up);
        mDoublePrice = (TextView) findViewById(R.id.detail_double_price);
        FontsUtil.changeTextFont(mDoublePrice);
        mDoublePriceLabel = (TextView) findViewById(R.id.detail_double_price_img);
        mDoublePriceLabel.setOnClickListener(this);
        mDoublePriceLayout = (LinearLayout) findViewById(R.id.detail_double_price_layout);
        // The explain icon is a SimpleDraweeView held through an ImageView field. Only visibility,
        // tag and click listener are used on it.
        mDoublePriceExplain = (SimpleDraweeView) findViewById(R.id.detail_double_price_explain);
        //标签图标
        mDetailPriceIcon = (SimpleDraweeView) findViewById(R.id.detail_price_icon);
        mPriceReduce = (TextView) findViewById(R.id.detail_price_reduce);
        mDoublePriceExplain.setOnClickListener(this);
        mReduceNoticeLayout = (LinearLayout) findViewById(R.id.detail_reduce_notice_layout);
        mReduceNoticeIcon = (SimpleDraweeView) findViewById(R.id.detail_reduce_notice_icon);
        mReduceNoticeText = (TextView) findViewById(R.id.detail_reduce_notice_text);
        mReduceNoticeLayout.setOnClickListener(this);
        mConcernLayout = (LinearLayout) findViewById(R.id.detail_price_concern_layout);
        mConcernIcon = (SimpleDraweeView) findViewById(R.id.detail_price_concern_icon);
        mConcernText = (TextView) findViewById(R.id.detail_price_concern_text);
        mConcernLayout.setOnClickListener(this);
        // The countdown banner stays uninflated until showEyeSight first has content to show.
        mEyeSightStub = (ViewStub) findViewById(R.id.detail_eyesight_stub);

    }

    /**
     * 显示价格方法
     */
    public void showPrice() {
        // Resets the price-up mark and the notice entry to GONE first, so a re-render starts
        // clean. An off-sale sku shows only the no-price string and hides the secondary price.
        // Otherwise it formats the price, sets the price icon, then chooses between a secondary
        // price and the notice entry.
        mPriceUp.setVisibility(View.GONE);
        String price = "暂无报价";
        if (mPriceInfo != null) {
            price = mPriceInfo.getJdPrice();
        }
        mReduceNoticeLayout.setVisibility(View.GONE);
        if (mPriceInfo != null && mPriceInfo.isOffSale()){
            mDoublePriceLayout.setVisibility(View.GONE);
            mPriceUp.setVisibility(View.GONE);
            mDetailPrice.setText(mContext.getString(R.string.lib_pd_no_price));
        }else{
            CharSequence priceSpan = ProductDetailUtils.formatPriceSpan(price);
            mDetailPrice.setText(priceSpan);
            if (priceEntity.priceIcon != null && priceEntity.priceIcon.clothes != null && !TextUtils.isEmpty(priceEntity.priceIcon.clothes.cloth)) {
                mDetailPriceIcon.setVisibility(View.VISIBLE);
                // The icon is made visible before its drawable is resolved. If UnIconConfigHelper
                // returns null, the view keeps whatever image it already had.
                Drawable drawable = UnIconConfigHelper.getDrawable(priceEntity.priceIcon.clothes.cloth);
                if (drawable != null) {
                    mDetailPriceIcon.setImageDrawable(drawable);
                }
            } else {
                mDetailPriceIcon.setVisibility(View.GONE);
            }
            // The price-up mark appears only when buy-by-measure custom sizing is on and the
            // product is not off sale.
            boolean isCustomSize = mProduct.mBuyByM != null && mProduct.mBuyByM.isCustomSize() && !mProduct.isOffSale();
            mPriceUp.setVisibility(isCustomSize ? View.VISIBLE : View.GONE);
            showDoublePrice();
            // The secondary price and the notice entry are mutually exclusive. The notice is set
            // up only when showDoublePrice hid the double price row.
            if (mDoublePriceLayout.getVisibility() == View.VISIBLE) {
                mReduceNoticeLayout.setVisibility(View.GONE);
            } else {
                setPriceNoticeView();
            }
        }
    }
    /**
     * Hides the reduce text and the banner and cancels any countdown first, so nothing from a
     * previous sku remains. The reduce text and the banner depend on separate fields: priceReduce
     * alone shows just the text, priceContent alone shows just the banner.
     */
    public void showEyeSight(WareEyeSightInfo sight){
        mPriceReduce.setVisibility(View.GONE);
        if (pdCountDownUtils != null) {
            pdCountDownUtils.cancelCountdown();
        }
        if (mEyeSightLayout!=null){
            mEyeSightLayout.setVisibility(View.GONE);
        }
        if (sight!=null){
            if (!TextUtils.isEmpty(sight.priceReduce)) {
                mPriceReduce.setVisibility(View.VISIBLE);
                mPriceReduce.setText(sight.priceReduce);
            }
            if (!TextUtils.isEmpty(sight.priceContent)){
                if (mEyeSightLayout==null){
                    mEyeSightLayout = (RelativeLayout) mEyeSightStub.inflate();
                    mEyeSightText = (TextView) mEyeSightLayout.findViewById(R.id.detail_eyesight_text);
                    mEyeSightCountDown = (SimpleDraweeView) mEyeSightLayout.findViewById(R.id.detail_eyesight_count_down);
                }
                mEyeSightLayout.setVisibility(View.VISIBLE);
                // An exposure is logged each time the banner is shown with tracking info present,
                // including on re-renders.
                if (mMtaEntity!=null){
                    ProductDetailUtils.onClick("Productdetail_DiscountCountdownExpo", "", "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }
                mEyeSightText.setText(sight.priceContent);
                // A countdown starts only for a positive availableTime. Otherwise the banner shows
                // text only, because the countdown was already cancelled above.
                if (sight.availableTime > 0) {
                    if (pdCountDownUtils == null) {
                        // The controller is built once, with a 17x21dp view, a 2dp ring and 12dp
                        // text, and then reused for later skus.
                        pdCountDownUtils = new CountdownController.Builder(mEyeSightCountDown)
                                .setWidth(ProductDetailUtils.dp(17f))
                                .setHeight(ProductDetailUtils.dp(21f))
                                .setRingColor(ContextCompat.getColor(mContext, R.color.pd_e4254f))
                                .setRingWidth(ProductDetailUtils.dp(mContext, 2f))
                                .setTextSize(ProductDetailUtils.dp(12f))
                                .build();
                    }
                    // The finish listener is replaced on every start, so only the latest countdown
                    // reports its end to this floor.
                    pdCountDownUtils.setFinishListener(new EyeSightDismissListener(this));
                    pdCountDownUtils.startCountdown(sight.availableTime);
                }
            }

        }
    }

    /**
     * A non-empty server text wins. Null or empty falls back to the cancel-follow string resource.
     */
    final String getCollectedTxt() {
        String txt = getResources().getString(R.string.pd_collect_cancel);
        if (!TextUtils.isEmpty(collectedTxt)) {
            txt = collectedTxt;
        }
        return txt;
    }

    /**
     * Same rule as getCollectedTxt, with the follow string resource as the fallback.
     */
    final String getCollectTxt() {
        String txt = getResources().getString(R.string.pd_collect);
        if(!TextUtils.isEmpty(collectTxt)) {
            txt = collectTxt;
        }
        return txt;
    }

    /**
     * The follow entry is always visible. It shows the collected state only when a user is logged
     * in and the product's basic info marks it collected. The selected flag drives the entry's
     * selected appearance.
     */
    private void showCollect() {
        mConcernLayout.setVisibility(View.VISIBLE);
        if (LoginUserBase.hasLogin() && mProduct.mBasicInfo.isCollect) {
            mConcernText.setText(getCollectedTxt());
            mConcernLayout.setSelected(true);
        } else {
            mConcernText.setText(getCollectTxt());
            mConcernLayout.setSelected(false);
        }
    }

    /**
     * Picks exactly one secondary price, in this priority: promotion sales price, haggle price,
     * sam price, plus price (only when samInfo is null), token price, fans price, new-user price.
     * If none applies, the row is hidden. Example: samPrice "99" and plusPrice "95" both set shows
     * "¥99". A non-null samInfo with an empty samPrice also blocks the plus price.
     */
    private void showDoublePrice() {
        isPlusIcon = false;//全局变量默认赋值
        LinearLayout.LayoutParams params =null;
        // Label margins are reset to 5dp left and 0.5dp bottom on every call. The promotion branch
        // then overrides them with 4dp and 1dp.
        if(mDoublePriceLabel.getLayoutParams()instanceof LinearLayout.LayoutParams){
            params = (LinearLayout.LayoutParams) mDoublePriceLabel.getLayoutParams();
            params.setMargins(ProductDetailUtils.dp(5f), 0, 0, ProductDetailUtils.dp(0.5f));
        }
        if (promotionInfo!=null && promotionInfo.proSalesInfo != null && !TextUtils.isEmpty(promotionInfo.proSalesInfo.priceValue)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            // parseColor takes the given hex as the fallback color for this branch. The promotion
            // value is shown as sent, with no currency sign added.
            int color = ProductDetailUtils.parseColor(promotionInfo.proSalesInfo.color, "#E73076");
            mDoublePrice.setText(promotionInfo.proSalesInfo.priceValue);
            mDoublePrice.setTextColor(color);
            if (!TextUtils.isEmpty(promotionInfo.proSalesInfo.priceTitle)) {
                mDoublePriceLabel.setVisibility(View.VISIBLE);
                mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_promtion_bg);
                mDoublePriceLabel.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
                mDoublePriceLabel.setTextSize(9f);
                if (params!=null){
                    params.setMargins(ProductDetailUtils.dp(mContext, 4f), 0, 0, ProductDetailUtils.dp(mContext, 1f));
                }
                mDoublePriceLabel.setText(promotionInfo.proSalesInfo.priceTitle);
            } else {
                mDoublePriceLabel.setVisibility(View.GONE);
            }

            mDoublePriceExplain.setVisibility(View.GONE);

        } else if (priceEntity.priceInfo != null && priceEntity.priceInfo.hagglePrice != null && !TextUtils.isEmpty(priceEntity.priceInfo.hagglePrice.value)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            int color = ProductDetailUtils.parseColor(priceEntity.priceInfo.hagglePrice.color, "#F97F09");
            mDoublePrice.setTextColor(color);
            // Haggle, sam, plus and fans values get a "¥" prefix here; for example, a value of
            // "59.9" shows "¥59.9". Promotion, token and new-user values are shown as sent.
            String price = "¥" + priceEntity.priceInfo.hagglePrice.value;
            mDoublePrice.setText(price);
            if (!TextUtils.isEmpty(priceEntity.priceInfo.hagglePrice.priceTag)) {
                mDoublePriceLabel.setVisibility(View.VISIBLE);
                // The label is styled from the priceTag config and its text is cleared, so only
                // that styling shows.
                UnIconConfigHelper.setTextViewProperties(priceEntity.priceInfo.hagglePrice.priceTag, mDoublePriceLabel);
                mDoublePriceLabel.setText("");
            } else {
                mDoublePriceLabel.setVisibility(View.GONE);
            }
            mDoublePriceExplain.setVisibility(View.GONE);

        } else if (samInfo!=null && !TextUtils.isEmpty(samInfo.samPrice)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + samInfo.samPrice);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_sam_font_color));
            mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_sam_member);
            mDoublePriceLabel.setText("");
            // The explain icon is shown only to non-members, and the TAG_SAM tag makes its click
            // open the sam introduction.
            mDoublePriceExplain.setVisibility(samInfo.samMember ? View.GONE : View.VISIBLE);
            mDoublePriceExplain.setTag(TAG_SAM);

        } else if(plusInfo!=null && samInfo==null && !TextUtils.isEmpty(plusInfo.plusPrice)){
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + plusInfo.plusPrice);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_plus_member_text_color));
            // Only icon types 1 and 2 set isPlusIcon. For any other type, taps on the label do
            // nothing.
            if (plusInfo.iconType==1){
                isPlusIcon = true;
                mDoublePriceLabel.setText("");
                mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.plus_a_1);
            }else if (plusInfo.iconType==ICON_TYPE_2){
                isPlusIcon = true;
                mDoublePriceLabel.setText(mContext.getString(R.string.lib_pd_str_formal));
                mDoublePriceLabel.setTextAppearance(mContext, com.weltetia.common.R.style.label_37_style);
                mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.label_37);

            }
            mDoublePriceExplain.setVisibility(View.GONE);

        } else if (priceEntity.priceInfo != null && priceEntity.priceInfo.tokenPrice != null && !TextUtils.isEmpty(priceEntity.priceInfo.tokenPrice.value)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            mDoublePrice.setText(priceEntity.priceInfo.tokenPrice.value);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_token_price_font_color));
            mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.label_39);
            mDoublePriceLabel.setText("");
            // The explain icon appears only when there are tip rows to list. The tag routes its
            // click to the token tips layer.
            mDoublePriceExplain.setVisibility((priceEntity.priceInfo.tokenPrice.tipsContents == null || priceEntity.priceInfo.tokenPrice.tipsContents.isEmpty()) ? View.GONE : View.VISIBLE);
            mDoublePriceExplain.setTag(TAG_TOKEN_PRICE);

        } else if (mFansPriceInfo != null && !TextUtils.isEmpty(mFansPriceInfo.value)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + mFansPriceInfo.value);
            // An empty fans color falls back to a fixed purple hex before parsing.
            String color = TextUtils.isEmpty(mFansPriceInfo.color) ? "#714aff" : mFansPriceInfo.color;
            mDoublePrice.setTextColor(ProductDetailUtils.parseColor(color));
            mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_fans_price_icon);
            mDoublePriceLabel.setText("");
            mDoublePriceExplain.setVisibility(View.GONE);

        }else if (priceEntity.priceInfo != null && priceEntity.priceInfo.userNewPrice != null && !TextUtils.isEmpty(priceEntity.priceInfo.userNewPrice.value)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            int color = ProductDetailUtils.parseColor(priceEntity.priceInfo.userNewPrice.color, "#F97F09");
            mDoublePrice.setTextColor(color);
            mDoublePrice.setText(priceEntity.priceInfo.userNewPrice.value);
            if (!TextUtils.isEmpty(priceEntity.priceInfo.userNewPrice.tab)) {
                mDoublePriceLabel.setVisibility(View.VISIBLE);
                UnIconConfigHelper.setTextViewProperties(priceEntity.priceInfo.userNewPrice.tab, mDoublePriceLabel);
                mDoublePriceLabel.setText("");
            } else {
                mDoublePriceLabel.setVisibility(View.GONE);
            }
            // As with the token price, the explain icon needs non-empty tips, and its tag routes
            // the click to the new-user tips layer.
            mDoublePriceExplain.setVisibility((priceEntity.priceInfo.userNewPrice.tipsContents == null || priceEntity.priceInfo.userNewPrice.tipsContents.isEmpty()) ? View.GONE : View.VISIBLE);
            mDoublePriceExplain.setTag(TAG_NEW_USER_PRICE);

        } else {
            mDoublePriceLayout.setVisibility(View.GONE);
        }
        // The font is reapplied after every branch, including the one that hides the row.
        FontsUtil.changeTextFont(mDoublePrice);
    }

    /**
     * 是否需要显示降价通知
     *
     * @return 是否帮我砍价
     */
    final boolean isBargainWithPop() {
        // Bargain entry for a pop shop: requires the bargain flag, pop property, and a shop that
        // reports chat. It is mutually exclusive with isBargainWithSelfSupport, since that one
        // requires isPop to be false.
        return promotionInfo != null && promotionInfo.isBargain
                && property != null && property.isPop
                && hasDongDong();
    }

    /**
     * Bargain entry for a non-pop product: requires the bargain flag, isPop false, and a shop that
     * reports hasJimi.
     */
    private boolean isBargainWithSelfSupport(){
        return promotionInfo != null && promotionInfo.isBargain
                && property != null && !property.isPop
                && hasJimi();
    }

    /**
     * Tag priority is bargain, then the price's isCut flag, then the default notice. The tag just
     * set is read back, so the instanceof fallback does not apply here. The default tag uses the
     * jiangJia icon and notice text; both other tags use the kanJia icon and the kanakan text.
     */
    private void setPriceNoticeView() {
        if (isBargainWithPop() || isBargainWithSelfSupport()) {
            mReduceNoticeLayout.setTag(NOTICE_TAG_BARGAIN);
        } else if (priceEntity.priceInfo != null && priceEntity.priceInfo.isCut) {
            mReduceNoticeLayout.setTag(NOTICE_TAG_KANAKAN);
        } else {
            mReduceNoticeLayout.setTag(NOTICE_TAG_JIANGJIA);
        }
        int tag = mReduceNoticeLayout.getTag() instanceof Integer ? (int) mReduceNoticeLayout.getTag() : NOTICE_TAG_BARGAIN;
        String url = "";
        if (tag == NOTICE_TAG_JIANGJIA) {
            url = priceEntity.priceIcon!=null? priceEntity.priceIcon.jiangJia:"";
            mReduceNoticeText.setText(R.string.pd_price_notice);
        } else {
            url = priceEntity.priceIcon!=null? priceEntity.priceIcon.kanJia:"";
            mReduceNoticeText.setText(R.string.pd_to_kanakan);
            // Bargain exposure is logged only for the two bargain variants, with "1" for pop and
            // "0" for non-pop. The isCut case logs nothing.
            if (mMtaEntity!=null){
                if(isBargainWithPop()) {
                    ProductDetailUtils.trackExpo("Productdetail_bargaining_Expo", mMtaEntity.skuId, "1", mMtaEntity.shopId,mMtaEntity.skuTag);
                }else if(isBargainWithSelfSupport()){
                    ProductDetailUtils.trackExpo("Productdetail_bargaining_Expo", mMtaEntity.skuId, "0", mMtaEntity.shopId,mMtaEntity.skuTag);
                }
            }
        }

        // An empty URL skips loading, so the icon keeps its previous image. The loading listener
        // is handed this floor.
        if (!TextUtils.isEmpty(url)) {
            JDImageUtils.loadImage(url, mReduceNoticeIcon, new JingPriceImageLoadingListener(this));

        }
    }

    /**
     * Groups a value text view with a title text view.
     */
    static final class PriceViewHolder {
        TextView valueView;
        TextView titleView;
    }

    /**
     * Shows a price pushed in from an event. The no-quote placeholder is enlarged 1.25 times over
     * its whole length; any other value goes through getDisplayPrice.
     */
    void showPrice(String price) {
        if (TextUtils.equals(price, "暂无报价")) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(price);
            spannableString.setSpan(new RelativeSizeSpan(1.25f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDetailPrice.setText(spannableString);
        } else {
            mDetailPrice.setText(ProductDetailUtils.getDisplayPrice(price));
        }
    }


    /**
     * Returns false when the product has no shop info; otherwise the shop's hasChat answer.
     */
    private boolean hasDongDong() {
        PdShopEntity shopInfo = mProduct.mShopInfo;
        return shopInfo == null ? false : shopInfo.hasChat();
    }

    /**
     * Returns false when the product has no shop info; otherwise the shop's hasJimi answer.
     */
    private boolean hasJimi() {
        PdShopEntity shopInfo = mProduct.mShopInfo;
        return shopInfo == null ? false : shopInfo.hasJimi();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.detail_reduce_notice_layout == id) {
            priceNoticeClick();
        } else if (id == R.id.detail_double_price_explain) {
            Object object = v.getTag();
            if (object instanceof String) {
                String tag = (String) object;
                if (TAG_SAM.equals(tag)) {
                    if (samInfo != null) {
                        // Opens the sam introduction link, then logs the click when tracking info
                        // exists.
                        JumpUtils.openLink(mContext, null, samInfo.samIntroduceUrl);
                        if (mMtaEntity!=null) {
                            ProductDetailUtils.trackExpo("Productdetail_SamMShipInfo", mMtaEntity.skuId);
                        }
                    }
                } else if (TAG_TOKEN_PRICE.equals(tag)) {
                    if (priceEntity.priceInfo != null && priceEntity.priceInfo.tokenPrice!=null && priceEntity.priceInfo.tokenPrice.tipsContents != null && !priceEntity.priceInfo.tokenPrice.tipsContents.isEmpty()) {
                        // Builds a list of tip rows and posts it with the tips title and a red
                        // color as an ActionEvent on the floor's own bus. Whatever subscribes to
                        // that event shows the layer.
                        ArrayList<WareBusinessTokenPriceListEntity> list = priceEntity.priceInfo.tokenPrice.tipsContents;
                        int color = mContext.getResources().getColor(R.color.pd_red);
                        ListView layerView = showLayerService(list);
                        Object[] objects = new Object[]{priceEntity.priceInfo.tokenPrice.tipsTitle, layerView, color};
                        ActionEvent actionEvent = new ActionEvent("action_event_layer_oversea_service", objects);
                        getEventBus().post(actionEvent);
                    }
                } else if (TAG_NEW_USER_PRICE.equals(tag)) {
                    // Rechecks the whole chain down to the tips list, so a click after the data
                    // changed posts nothing when no tips remain.
                    boolean isNewUserPriceTips = false;
                    if (priceEntity != null
                            && priceEntity.priceInfo != null
                            && priceEntity.priceInfo.userNewPrice != null
                            && priceEntity.priceInfo.userNewPrice.tipsContents != null
                            && !priceEntity.priceInfo.userNewPrice.tipsContents.isEmpty()) {
                        isNewUserPriceTips = true;
                    }
                    if (isNewUserPriceTips) {
                        ArrayList<WareBusinessTokenPriceListEntity> list = priceEntity.priceInfo.userNewPrice.tipsContents;
                        int color = mContext.getResources().getColor(R.color.pd_red);
                        ListView layerView = showLayerService(list);
                        // Uses the same layer event type as the token price, with this entry's
                        // title and rows.
                        Object[] objects = new Object[]{priceEntity.priceInfo.userNewPrice.tipsTitle, layerView, color};
                        ActionEvent actionEvent = new ActionEvent("action_event_layer_oversea_service", objects);
                        getEventBus().post(actionEvent);
                    }
                }
            }
        } else if (id == R.id.detail_price_concern_layout) {
            // 使用Event去收藏 兼容拼团等产品
            EventBusHelper.getBus().post(new PDEvent("pd_productdetailactivity_to_do_collect_click", "null", mProduct.mManageKey));

            if (mMtaEntity != null) {
                // Following is not done here. The event carries the product manage key on the
                // global bus for the activity to handle; this call only logs the click.
                ProductDetailUtils.onClick("Productdetail_FollowProduct", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId, null, null);
            }
        } else if (id == R.id.detail_double_price_img) {
            // The plus label opens the plus page only when a plus icon was chosen, a jump URL
            // exists and the context is a BaseActivity. PlusLabelRunnable runs through the login
            // helper.
            boolean isPlusH5 =isPlusIcon && priceEntity != null && !TextUtils.isEmpty(priceEntity.plusJumpUrl) && mContext instanceof BaseActivity;
            if (isPlusH5){
                LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new PlusLabelRunnable(this));
            }
        }
    }

    /**
     * Builds a plain white list with no dividers, no selector highlight, no scroll bar and 10dp
     * left padding. An adapter is attached only for a non-empty list, so an empty input still
     * returns an empty ListView.
     */
    private ListView showLayerService(ArrayList<WareBusinessTokenPriceListEntity> values) {
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(ProductDetailUtils.parseColor("#ffffff"));
        listView.setCacheColorHint(ProductDetailUtils.parseColor("#00000000"));
        listView.setDividerHeight(0);
        listView.setSelector(com.weltetia.common.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        listView.setPadding(ProductDetailUtils.dp(10f), 0, 0, 0);
        listView.setFooterDividersEnabled(false);
        if (values != null && !values.isEmpty()) {
            listView.setAdapter(new JingPriceTokenAdapter(this, values));

        }
        return listView;
    }

    /**
     * Reads the Integer tag set by setPriceNoticeView and falls back to bargain. Bargain needs a
     * BaseActivity and runs BargainRunnable behind login with a must-login message. Kanakan opens
     * the detail page for mBasicInfo.skuId. The default notice runs IntelligentAssistantRunnable
     * behind login and logs the click.
     */
    private void priceNoticeClick() {
        Object object = mReduceNoticeLayout.getTag();
        int tag = object instanceof Integer ? (int) object : NOTICE_TAG_BARGAIN;
        if (tag == NOTICE_TAG_BARGAIN) {
            // 帮我砍价
            if(mContext instanceof BaseActivity) {
               final BaseActivity baseActivity = (BaseActivity)mContext;
                LoginUserHelper.getInstance().executeLoginRunnable(baseActivity, new BargainRunnable(this), mContext.getString(R.string.pd_contact_must_login),false);
            }

        } else if (tag == NOTICE_TAG_KANAKAN) {
            if (mBasicInfo != null) {
                ProductDetailNavigator.startFromSkuId(mContext, mBasicInfo.skuId);
            }
        } else {
            // 降价通知
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new IntelligentAssistantRunnable(this));
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_PriceNotice", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
            }

        }
    }

    /**
     * Presale price takes priority when presale is active. Otherwise the JD price gets a "¥"
     * prefix unless it is the no-quote placeholder; for example, "129.00" becomes "¥129.00". With
     * neither source, the result is an empty string.
     */
    final String getShowPrice() {
        String price ="";
        // 预售优先级高
        if (mProduct.mYuShouInfo != null && mProduct.mYuShouInfo.isYuShou) {
            price = mProduct.mYuShouInfo.yuShouPrice;
        } else if (mPriceInfo != null) {

            price = mPriceInfo.getJdPrice();
            if (!price.equals("暂无报价")) {
                price = "¥" + price;
            }
        }
        return price;
    }

    private String formatPrice(String price) {
        String reStr;
        if (TextUtils.isEmpty(price)) {
            reStr = mContext.getString(R.string.lib_pd_no_price);
        } else {
            // Double.valueOf throws NumberFormatException for non-numeric text, and nothing here
            // catches it. Zero or negative values show the no-price string.
            Double priceDouble = Double.valueOf(price);
            if (priceDouble == null || priceDouble <= 0) {
                reStr = mContext.getString(R.string.lib_pd_no_price);
            } else {
                // Always two decimals: "12.5" yields "¥12.50" and "3" yields "¥3.00".
                DecimalFormat format = new DecimalFormat("0.00");
                reStr = "¥" + format.format(priceDouble);
            }
        }
        return reStr;
    }

    /**
     * Events with a null value are ignored. A price refresh carrying a Boolean re-renders from
     * stored fields. A String shows that price, falling back to the placeholder. A LocInfo first
     * writes its store price into the product's JD price and then shows it.
     */
    @Override public void handlerEvent(PDEvent event) {
        if (event.value == null) {
            return;
        }
        if (TextUtils.equals("pd_PDInfomationView_refreshPrice", event.type)) {
            Object valueObject = event.value;
            if (valueObject instanceof Boolean) {
                showPrice();
            } else if (valueObject instanceof String) {
                showPrice(ProductDetailUtils.withDefaultPrice((String) valueObject,"暂无报价"));
            } else if (valueObject instanceof LocInfo) {
                if (mProduct != null && mProduct.mJdPrice != null) {
                    mProduct.mJdPrice.setValue(((LocInfo) valueObject).storePrice);
                }
                showPrice(ProductDetailUtils.withDefaultPrice(((LocInfo) valueObject).storePrice,"暂无报价"));
            }
        } else if (TextUtils.equals(event.type, "pd_productdetailactivity_to_refresh_name_floor_collect")) {
            // Follow refreshes animate only while the follow entry is visible. A non-Boolean value
            // is ignored; true plays the collect animation and false the cancel one.
            if(mConcernLayout!=null && mConcernLayout.getVisibility() == View.VISIBLE) {
                boolean isCollected=false;
                Object valueObject = event.value;
                if (valueObject instanceof Boolean) {
                    isCollected = (boolean) valueObject;
                    if (isCollected){
                        startCollectAnimation();
                    }else{
                        cancelCollectAnimation();
                    }
                }
            }
        }
    }
    private void startCollectAnimation() {
        // Loads the collect animation and plays it on the follow icon, with
        // CollectAnimationListener (given this floor) receiving its callbacks.
        Animation collectAnimation = AnimationUtils.loadAnimation(mContext, R.anim.lib_pd_pd_collect_animation);
        collectAnimation.setAnimationListener(new CollectAnimationListener(this));
        mConcernIcon.startAnimation(collectAnimation);
    }

    private void cancelCollectAnimation() {
        // Plays the same animation resource as startCollectAnimation but with
        // CancelCollectAnimationListener attached, so only the listener tells the two paths apart.
        Animation collectAnimation = AnimationUtils.loadAnimation(mContext, R.anim.lib_pd_pd_collect_animation);
        collectAnimation.setAnimationListener(new CancelCollectAnimationListener(this));
        mConcernIcon.startAnimation(collectAnimation);
    }

}
