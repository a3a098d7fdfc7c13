/*
 * Renders a product page's price block: the main price with an optional icon, one secondary price,
 * a price-notice button, a follow button and an optional countdown banner. showData is the entry
 * point. In full mode it copies sections of the SKU business data into fields, then calls
 * setBackGroundColor, showPrice, showCollect and showEyeSight in that order. showPrice runs
 * showDoublePrice, and runs setPriceNoticeView only when no secondary price is shown. Click
 * handling reads tags that those render methods put on views. handlerEvent re-renders the price or
 * plays follow animations when bus events arrive.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
 * 京东价
 */
public class BusinessJingPriceFloor extends PDBaseFloor implements View.OnClickListener {

    /**
     * Main price text. It is written by showPrice(), showPrice(String) and the simple mode of
     * showData.
     */
    private TextView mDetailPrice;

    /**
     * Shows eyeSight.priceReduce. showEyeSight hides it at the start of every call.
     */
    private TextView mPriceReduce;

    /**
     * Visible only when mBuyByM reports a custom size and the product is not off sale.
     */
    private View mPriceUp;
    /**
     * Container for the secondary price. showPrice reads its visibility after showDoublePrice to
     * decide whether the price notice is configured.
     */
    private LinearLayout mDoublePriceLayout;
    /**
     * Its tag holds one of the NOTICE_TAG_* values. setPriceNoticeView writes the tag and
     * priceNoticeClick reads it.
     */
    LinearLayout mReduceNoticeLayout;
    SimpleDraweeView mReduceNoticeIcon;

    /**
     * View that both follow animations run on.
     */
    private SimpleDraweeView mConcernIcon;
    TextView mConcernText;

    private TextView mReduceNoticeText;
    private SimpleDraweeView mDetailPriceIcon;

    /**
     * Secondary price text. Which source fills it follows the priority order in showDoublePrice.
     */
    private TextView mDoublePrice;
    /**
     * Label beside the secondary price. Clicking it opens the PLUS page only while isPlusIcon is
     * true.
     */
    private TextView mDoublePriceLabel;
    /**
     * Info icon whose String tag (TAG_SAM, TAG_TOKEN_PRICE or TAG_NEW_USER_PRICE) tells onClick
     * which explanation to open.
     */
    private ImageView mDoublePriceExplain;

    /**
     * Tracking ids. Each tracking call in this class is skipped while this is null.
     */
    PDMtaEntity mMtaEntity;
    /**
     * Assigned on every showData with non-null SKU data, simple mode included. When null,
     * showPrice shows the no-price text.
     */
    WarePriceInfo mPriceInfo;
    /**
     * Supplies the skuId used by the "go look" notice action.
     */
    WareBasicInfo mBasicInfo;

    /**
     * Reset to false at the start of showDoublePrice. It becomes true only in the PLUS branch with
     * iconType 1 or 2.
     */
    private boolean isPlusIcon;
    /**
     * Inflated at most once, the first time showEyeSight has non-empty priceContent.
     */
    private ViewStub mEyeSightStub;
    private TextView mEyeSightText;
    /**
     * Stays null until the stub is inflated, which is why showEyeSight null-checks it.
     */
    RelativeLayout mEyeSightLayout;
    private SimpleDraweeView mEyeSightCountDown;

    /**
     * Built lazily on the first countdown and reused afterwards. Any running countdown is
     * cancelled on each showEyeSight call and in onDestroyView.
     */
    private CountdownController pdCountDownUtils;

    /**
     * 0 is also the value used when the layout's tag is not an Integer, so an unset tag is handled
     * as the bargain case.
     */
    private static final int NOTICE_TAG_BARGAIN = 0;//砍价关注
    private static final int NOTICE_TAG_KANAKAN = 1;//去看看
    private static final int NOTICE_TAG_JIANGJIA = 2;//降价提醒

    LinearLayout mConcernLayout;

    // PLUS会员价
    public WarePlusInfo plusInfo;
    /**
     * Read from priceInfo.fsPrice, and set to null when priceInfo is absent so an old fan price is
     * not shown again.
     */
    public WareBusinessFsPriceEntity mFansPriceInfo;
    /**
     * SKU-level data. It supplies the follow-button texts and priceIntr for the secondary price's
     * content description.
     */
    private WareBusinessData data;
    // 商品属性
    public WarePropertyInfo property;
    public WareEyeSightInfo wareEyeSight;
    public WarePromotionInfo promotionInfo;//促销
    /**
     * Floor-specific data set only in full mode. showPrice, showDoublePrice and setPriceNoticeView
     * read it without a null check, so a full-mode showData must come first.
     */
    WareBusinessJingPriceEntity priceEntity;

    /**
     * Compared with plusInfo.iconType in the PLUS branch of showDoublePrice.
     */
    private static final int ICON_TYPE_2 = 2;//图标类型
    /**
     * These three tags are set on mDoublePriceExplain and matched in onClick.
     */
    private static final String TAG_SAM = "sam";
    private static final String TAG_TOKEN_PRICE = "token_price";


    /**
     * Any non-null samInfo also blocks the PLUS branch, even when samPrice is empty.
     */
    public WareSamInfo samInfo;
    private static final String TAG_NEW_USER_PRICE = "new_user_price";

    /**
     * Passes everything to PDBaseFloor. Views are looked up later in initView.
     */
    public BusinessJingPriceFloor(Context context, PDFloorData data, String pageName, ViewGroup parentView) {
        super(context, data, pageName, parentView);
    }

    /**
     * Simple mode only writes mProduct.defaultPrice into the main price. Full mode renders only
     * when mData is a WareBusinessJingPriceEntity. In both modes the SKU data, mPriceInfo and the
     * follow texts are refreshed first, whenever they are present.
     */
    @Override
    public void showData(FloorTemplate data) {
        if(data != null) {
            this.data = data.mSkuBaseData;
            if(this.data != null) {
                mPriceInfo = this.data.priceInfo;
                if(this.data.attentionInfo != null) {
                    collectedTxt = this.data.attentionInfo.txt2;
                    collectTxt = this.data.attentionInfo.txt1;
                }
            }
            if(data.showSimple) {
                if(!TextUtils.isEmpty(mProduct.defaultPrice)) {
                    mDetailPrice.setText(ProductDetailUtils.formatPriceSpan(mProduct.defaultPrice, ""));
                }
            } else {
                // For any other mData type nothing is drawn, but the fields assigned above still
                // change.
                if(data.mData != null && data.mData instanceof WareBusinessJingPriceEntity) {
                    WareBusinessData businessData = data.mSkuBaseData;
                    // plusInfo is cleared before the null check so an old PLUS price disappears
                    // when businessData is missing. The other section fields keep their previous
                    // values in that case.
                    plusInfo = null;
                    if(businessData != null) {
                        mMtaEntity = businessData.mtaInfo;
                        mBasicInfo = businessData.wareInfo;
                        property = businessData.property;
                        plusInfo = businessData.plusInfo;
                        wareEyeSight = businessData.wareEyeSight;
                        promotionInfo = businessData.promotionInfo;//促销
                        samInfo = businessData.samInfo;
                        if(businessData.priceInfo != null) {
                            mFansPriceInfo = businessData.priceInfo.fsPrice;
                        } else {
                            mFansPriceInfo = null;
                        }
                    }
                    // Assigned before the render calls because each of them reads priceEntity.
                    priceEntity = (WareBusinessJingPriceEntity) data.mData;
                    setBackGroundColor();
                    showPrice();
                    showCollect();
                    showEyeSight(wareEyeSight);
                    // Padding is 10dp left and right, 8dp top and none at the bottom, set after
                    // rendering.
                    mRootView.setPadding(ProductDetailUtils.dpToPx(10f), ProductDetailUtils.dpToPx(8f), ProductDetailUtils.dpToPx(10f), 0);
                }
            }
        }
    }

    /**
     * Drops view references and stops any running countdown so it does not keep running for a
     * destroyed view.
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
        if(pdCountDownUtils != null) {
            pdCountDownUtils.cancelCountdown();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts into event-bus registration, which handlerEvent relies on for price and follow
        // refreshes.
        return true;
    }

    @Override
    protected void onCreatedView() {
        // The layout id must be set here, before the base class inflates the view that initView
        // searches.
        mLayoutId = R.layout.lib_pd_info_price;
    }

    @Override
    protected void initView() {
        mDetailPrice = (TextView) findViewById(R.id.detail_price);
        FontsUtil.changeTextFont(mDetailPrice, 4097);
        // Found as a plain View because only its visibility is changed.
        mPriceUp =  findViewById(R.id.detail_desc_price_up);

        mDoublePrice = (TextView) findViewById(R.id.detail_double_price);
        FontsUtil.changeTextFont(mDoublePrice);
        mDoublePriceLabel = (TextView) findViewById(R.id.detail_double_price_img);
        mDoublePriceLabel.setOnClickListener(this);
        mDoublePriceLayout = (LinearLayout) findViewById(R.id.detail_double_price_layout);
        // The explain view is a drawee in the layout even though the field is typed as ImageView.
        mDoublePriceExplain = (SimpleDraweeView) findViewById(R.id.detail_double_price_explain);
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

        // The stub is kept uninflated so the banner costs nothing until eyesight content arrives.
        mEyeSightStub = (ViewStub) findViewById(R.id.detail_eyesight_stub);
    }

    /**
     * Hides the up-arrow and the notice layout first, then chooses between two cases. With priced,
     * on-sale info it draws the price span, its icon, the secondary price and, if no secondary
     * price shows, the notice setup. Otherwise it hides the secondary price and arrow and shows
     * the no-price string.
     */
    public void showPrice() {
        mPriceUp.setVisibility(View.GONE);
        // The "暂无报价" fallback only applies when mPriceInfo is null, and that case goes to the else
        // branch below, so it is never drawn here.
        String price = mPriceInfo != null ? mPriceInfo.getJdPrice() : "暂无报价";
        mReduceNoticeLayout.setVisibility(View.GONE);
        if(mPriceInfo != null && !mPriceInfo.isOffSale()) {
            CharSequence pr = ProductDetailUtils.getPriceSpan(price);
            mDetailPrice.setText(pr);
            StringBuilder sb = new StringBuilder();
            // The accessibility text is the price followed by the money unit. The unit is dropped
            // when there is no context.
            sb.append(pr).append(mContext != null ? mContext.getString(R.string.lib_pd_money_unit) : "");
            mDetailPrice.setContentDescription(sb);
            // The icon is shown only when priceIcon.clothes.cloth is non-empty. Otherwise it is
            // hidden so an icon from an earlier render does not linger.
            if(priceEntity.priceIcon != null && priceEntity.priceIcon.clothes != null &&
                    !TextUtils.isEmpty(priceEntity.priceIcon.clothes.cloth)) {
                mDetailPriceIcon.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(priceEntity.priceIcon.clothes.cloth), mDetailPriceIcon);
            } else {
                mDetailPriceIcon.setVisibility(View.GONE);
            }
            boolean customSize = mProduct.mBuyByM != null && mProduct.mBuyByM.isCustomSize() && !mProduct.isOffSale();
            mPriceUp.setVisibility(customSize ? View.VISIBLE : View.GONE);
            showDoublePrice();
            // The secondary price and the price notice are alternatives: the notice is set up only
            // when showDoublePrice left the secondary price hidden.
            if(mDoublePriceLayout.getVisibility() == View.VISIBLE) {
                mReduceNoticeLayout.setVisibility(View.GONE);
            } else {
                setPriceNoticeView();
            }
        } else {
            mDoublePriceLayout.setVisibility(View.GONE);
            mPriceUp.setVisibility(View.GONE);
            mDetailPrice.setText(mContext.getString(R.string.lib_pd_no_price));
        }
    }

    /**
     * Clears the previous state first: hides the reduce text, cancels the countdown and hides the
     * banner. Then priceReduce and priceContent are shown independently of each other. The
     * countdown starts only when there is content and availableTime is above zero.
     */
    public void showEyeSight(WareEyeSightInfo eyeSight) {
        mPriceReduce.setVisibility(View.GONE);
        if(pdCountDownUtils != null) {
            pdCountDownUtils.cancelCountdown();
        }
        if(mEyeSightLayout != null) {
            mEyeSightLayout.setVisibility(View.GONE);
        }
        if(eyeSight != null) {
            if(!TextUtils.isEmpty(eyeSight.priceReduce)) {
                mPriceReduce.setVisibility(View.VISIBLE);
                mPriceReduce.setText(eyeSight.priceReduce);
            }
            if(!TextUtils.isEmpty(eyeSight.priceContent)) {//不是空的时候才显示倒计时和价格相关文案
                // Inflation happens once. Later calls reuse the inflated layout and its child
                // views.
                if(mEyeSightLayout == null) {
                    mEyeSightLayout = (RelativeLayout) mEyeSightStub.inflate();
                    mEyeSightText = (TextView) mEyeSightLayout.findViewById(R.id.detail_eyesight_text);
                    mEyeSightCountDown = (SimpleDraweeView) mEyeSightLayout.findViewById(R.id.detail_eyesight_count_down);
                }
                mEyeSightLayout.setVisibility(View.VISIBLE);
                // The exposure event is sent each time the banner is shown, not just the first
                // time.
                if(mMtaEntity != null) {//上报埋点
                    ProductDetailUtils.onClick("Productdetail_DiscountCountdownExpo", "", "com.jd.lib.productdetail.ProductDetailActivity",
                            mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }
                mEyeSightText.setText(eyeSight.priceContent);
                if(eyeSight.availableTime > 0) {//开启倒计时逻辑
                    if(pdCountDownUtils == null) {
                        // Built once, with a 17x21dp view, 2dp ring width and 12dp text. Later
                        // countdowns reuse this configuration.
                        pdCountDownUtils = new CountdownController.Builder(mEyeSightCountDown)
                                .setWidth(ProductDetailUtils.dpToPx(17f))
                                .setHeight(ProductDetailUtils.dpToPx(21f))
                                .setRingColor(ContextCompat.getColor(mContext, R.color.pd_e4254f))
                                .setRingWidth(ProductDetailUtils.dpToPxByContext(mContext, 2f))
                                .setTextSize(ProductDetailUtils.dpToPx(12f)).build();
                    }
                    // A fresh finish listener is set before every start, so the callback is for
                    // the current render.
                    pdCountDownUtils.setFinishListener(new JingPriceEyeSightCallback(this));
                    pdCountDownUtils.startCountdown(eyeSight.availableTime);
                }
            }
        }
    }

    /**
     * Both texts come from attentionInfo in showData. When empty, the getters fall back to string
     * resources.
     */
    private String collectTxt;//关注按钮文字
    private String collectedTxt;//已关注按钮文字
    /**
     * Returns the server's followed text, or the pd_collect_cancel resource when that text is null
     * or empty.
     */
    final String getCollectedTxt() {
        String collected = getResources().getString(R.string.pd_collect_cancel);
        collected = TextUtils.isEmpty(collectedTxt) ? collected : collectedTxt;
        return collected;
    }
    /**
     * Returns the server's follow text, or the pd_collect resource when that text is null or
     * empty.
     */
    final String getCollectTxt() {
        String collect = getResources().getString(R.string.pd_collect);
        collect = TextUtils.isEmpty(collectTxt) ? collect : collectTxt;
        return collect;
    }
    /**
     * The follow button is always visible. It shows the followed state only when the user is
     * logged in and mProduct.mBasicInfo.isCollect is true; a logged-out user always sees the
     * unfollowed text.
     */
    private void showCollect() {
        mConcernLayout.setVisibility(View.VISIBLE);
        if(LoginUserBase.hasLogin() && mProduct.mBasicInfo.isCollect) {//已登录且已关注
            mConcernText.setText(getCollectedTxt());
            mConcernLayout.setSelected(true);
        } else {
            mConcernText.setText(getCollectTxt());
            mConcernLayout.setSelected(false);
        }
    }
    /**
     * Picks the first source that has a value, in this order: promotion, haggle, Sam, PLUS (only
     * when samInfo is null), token, fans, then new user. If none has a value the layout is hidden.
     * For example, samInfo with an empty samPrice plus a PLUS price of "99" skips both of those
     * branches and moves on to token.
     */
    private void showDoublePrice() {
        isPlusIcon = false;
        LinearLayout.LayoutParams params = null;
        // Resets the label's default margins (5dp left, 0.5dp bottom) on every call. Only the
        // promotion branch changes them.
        if(mDoublePriceLabel.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) mDoublePriceLabel.getLayoutParams();
            params.setMargins(ProductDetailUtils.dpToPx(5f), 0, 0, ProductDetailUtils.dpToPx(0.5f));
        }
        // priceValue is shown as given, with no currency sign added. The haggle, Sam, PLUS and
        // fans branches add "¥".
        if(promotionInfo != null && promotionInfo.proSalesInfo != null && !TextUtils.isEmpty(promotionInfo.proSalesInfo.priceValue)) {//促销逻辑
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            // The server color is used, with the given hex as the default.
            int pricesColor = ProductDetailUtils.parseColorWithDefault(promotionInfo.proSalesInfo.color, "#E73076");
            mDoublePrice.setText(promotionInfo.proSalesInfo.priceValue);
            mDoublePrice.setTextColor(pricesColor);
            if(!TextUtils.isEmpty(promotionInfo.proSalesInfo.priceTitle)) {
                mDoublePriceLabel.setVisibility(View.VISIBLE);
                mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_promtion_bg);
                mDoublePriceLabel.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
                mDoublePriceLabel.setTextSize(9);
                if(params != null) {
                    params.setMargins(ProductDetailUtils.dpToPxByContext(mContext,4f), 0, 0, ProductDetailUtils.dpToPxByContext(mContext,1f));
                }
                mDoublePriceLabel.setText(promotionInfo.proSalesInfo.priceTitle);
            } else {
                mDoublePriceLabel.setVisibility(View.GONE);
            }
            // The promotion and haggle branches never show the explain icon and leave its tag
            // unchanged.
            mDoublePriceExplain.setVisibility(View.GONE);
        } else if (priceEntity.priceInfo != null
                && priceEntity.priceInfo.hagglePrice != null
                && !TextUtils.isEmpty(priceEntity.priceInfo.hagglePrice.value)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePrice.setTextColor(ProductDetailUtils.parseColorWithDefault(priceEntity.priceInfo.hagglePrice.color, "#F97F09"));
            // For example, a haggle value of "45.00" is shown as "¥45.00".
            String price = new StringBuilder().append("¥")
                    .append(priceEntity.priceInfo.hagglePrice.value).toString();
            mDoublePrice.setText(price);
            if (!TextUtils.isEmpty(priceEntity.priceInfo.hagglePrice.priceTag)) {
                mDoublePriceLabel.setVisibility(View.VISIBLE);
                // The tag text only configures the label's style. The label text itself is cleared
                // right after.
                UnIconConfigHelper.setTextViewProperties(priceEntity.priceInfo.hagglePrice.priceTag, mDoublePriceLabel);
                mDoublePriceLabel.setText("");
            } else {
                mDoublePriceLabel.setVisibility(View.GONE);
            }
            mDoublePriceExplain.setVisibility(View.GONE);
        } else if (samInfo != null && !TextUtils.isEmpty(samInfo.samPrice)) {
            //优先展示sam价格
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);

            mDoublePrice.setText("¥" + samInfo.samPrice);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_sam_font_color));
            // Sets the spoken description. It only changes when data.priceIntr is non-empty.
            setDoublePriceContentDes(samInfo.samPrice);
            mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_sam_member);
            mDoublePriceLabel.setText("");

            // The explanation icon is offered only to non-members.
            mDoublePriceExplain.setVisibility(samInfo.samMember ? View.GONE : View.VISIBLE);
            mDoublePriceExplain.setTag(TAG_SAM);
        } else if(plusInfo != null && samInfo == null && !TextUtils.isEmpty(plusInfo.plusPrice)) {//PLUS价逻辑
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + plusInfo.plusPrice);
            setDoublePriceContentDes(plusInfo.plusPrice);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_plus_member_text_color));
            if(plusInfo.iconType == 1) {
                isPlusIcon = true;
                mDoublePriceLabel.setText("");
                //iconType为1时只显示plus图标
                mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.plus_a_1);
            } else if(plusInfo.iconType == ICON_TYPE_2) {
                //iconType为2时文字显示为正式
                isPlusIcon = true;
                mDoublePriceLabel.setText(mContext.getString(R.string.lib_pd_str_formal));
                mDoublePriceLabel.setTextAppearance(mContext, com.weltetia.common.R.style.label_37_style);
                mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.label_37);
            }
            mDoublePriceExplain.setVisibility(View.GONE);
        } else if (priceEntity.priceInfo != null
                && priceEntity.priceInfo.tokenPrice != null
                && !TextUtils.isEmpty(priceEntity.priceInfo.tokenPrice.value)) {//token价逻辑
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            mDoublePrice.setText(priceEntity.priceInfo.tokenPrice.value);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_token_price_font_color));
            mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.label_39);
            mDoublePriceLabel.setText("");
            // The explain icon appears only when there are tip rows. onClick checks this again
            // before building the popup.
            mDoublePriceExplain.setVisibility(priceEntity.priceInfo.tokenPrice.tipsContents == null || priceEntity.priceInfo.tokenPrice.tipsContents.isEmpty() ? View.GONE : View.VISIBLE);
            mDoublePriceExplain.setTag(TAG_TOKEN_PRICE);
        } else if (mFansPriceInfo != null && !TextUtils.isEmpty(mFansPriceInfo.value)) {//粉享逻辑
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + mFansPriceInfo.value);
            setDoublePriceContentDes(mFansPriceInfo.value);
            // An empty fan color falls back to a fixed purple hex.
            String fsPriceColor = !TextUtils.isEmpty(mFansPriceInfo.color) ? mFansPriceInfo.color : "#714aff";
            mDoublePrice.setTextColor(ProductDetailUtils.parseColor(fsPriceColor));
            mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_fans_price_icon);
            mDoublePriceLabel.setText("");
            mDoublePriceExplain.setVisibility(View.GONE);
        } else if (priceEntity.priceInfo != null
                && priceEntity.priceInfo.userNewPrice != null
                && !TextUtils.isEmpty(priceEntity.priceInfo.userNewPrice.value)) {//新用户价格
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePrice.setTextColor(ProductDetailUtils.parseColorWithDefault(priceEntity.priceInfo.userNewPrice.color, "#F97F09"));
            mDoublePrice.setText(priceEntity.priceInfo.userNewPrice.value);
            setDoublePriceContentDes(priceEntity.priceInfo.userNewPrice.value);
            if (!TextUtils.isEmpty(priceEntity.priceInfo.userNewPrice.tab)) {
                mDoublePriceLabel.setVisibility(View.VISIBLE);
                UnIconConfigHelper.setTextViewProperties(priceEntity.priceInfo.userNewPrice.tab, mDoublePriceLabel);
                mDoublePriceLabel.setText("");
            } else {
                mDoublePriceLabel.setVisibility(View.GONE);
            }
            // As with the token price, the explain icon is shown only for a non-empty tips list.
            mDoublePriceExplain.setVisibility(priceEntity.priceInfo.userNewPrice.tipsContents == null
                    || priceEntity.priceInfo.userNewPrice.tipsContents.isEmpty() ? View.GONE : View.VISIBLE);
            mDoublePriceExplain.setTag(TAG_NEW_USER_PRICE);
        } else {//显示京东价
            mDoublePriceLayout.setVisibility(View.GONE);
        }
        // The font is applied after every branch, including the hidden one.
        FontsUtil.changeTextFont(mDoublePrice);
    }

    /**
     * Builds priceIntr, then the price, then the money unit; for example an intro "X" and price
     * "99" give "X99" followed by the unit. If priceIntr or the price is empty, the existing
     * description is left unchanged.
     */
    private void setDoublePriceContentDes(String price) {
        if(data != null && !TextUtils.isEmpty(data.priceIntr) && !TextUtils.isEmpty(price)) {
            StringBuilder priceSb = new StringBuilder();
            priceSb.append(data.priceIntr).append(price)
                    .append((mContext != null ? mContext.getString(R.string.lib_pd_money_unit) : ""));
            mDoublePrice.setContentDescription(priceSb);
        }
    }

    /**
     * True only for a bargain product with isPop set whose shop reports chat. property must be
     * non-null.
     */
    final boolean isBargainWithPop() {
        return promotionInfo != null && promotionInfo.isBargain && property != null && property.isPop && hasDongDong();
    }

    /**
     * The counterpart for products without isPop, which instead need the shop's Jimi support. At
     * most one of the two can be true.
     */
    private boolean isBargainWithSelfSupport() {
        return promotionInfo != null && promotionInfo.isBargain && property != null && !property.isPop && hasJimi();
    }

    /**
     * Chooses the notice type (bargain first, then isCut, then price drop) and stores it as the
     * layout tag. It then sets the text and icon URL to match and sends a bargain exposure event,
     * flagged "1" for pop and "0" for self-support. The isCut case sends no event.
     */
    private void setPriceNoticeView() {
        //kanjia
        if(isBargainWithPop() || isBargainWithSelfSupport()) {
            // 砍价
            mReduceNoticeLayout.setTag(NOTICE_TAG_BARGAIN);
        } else if (priceEntity.priceInfo != null && priceEntity.priceInfo.isCut) {
            // 去看看
            mReduceNoticeLayout.setTag(NOTICE_TAG_KANAKAN);
        } else {
            //降价提醒
            mReduceNoticeLayout.setTag(NOTICE_TAG_JIANGJIA);
        }
        // The tag is read back from the view so this method and priceNoticeClick use the same
        // value.
        int tag = mReduceNoticeLayout.getTag() instanceof Integer ? (int) mReduceNoticeLayout.getTag() : 0;
        String url = "";
        if(tag == NOTICE_TAG_JIANGJIA) {//降价
            if (priceEntity.priceIcon != null) {
                url = priceEntity.priceIcon.jiangJia;
            }
            mReduceNoticeText.setText(R.string.pd_price_notice);
        } else {//去看看、砍价
            if (priceEntity.priceIcon != null) {
                url = priceEntity.priceIcon.kanJia;
            }
            mReduceNoticeText.setText(R.string.pd_to_kanakan);
            if(mMtaEntity != null) {//上报埋点
               if(isBargainWithPop()) {
                   ProductDetailUtils.sendExposureEvent("Productdetail_bargaining_Expo", mMtaEntity.skuId,"1",mMtaEntity.shopId, mMtaEntity.skuTag);
               } else if(isBargainWithSelfSupport()) {
                   ProductDetailUtils.sendExposureEvent("Productdetail_bargaining_Expo", mMtaEntity.skuId,"0",mMtaEntity.shopId, mMtaEntity.skuTag);
               }
            }

        }

        // Loading is skipped when the URL is empty. In that case the icon keeps whatever image it
        // had.
        if(!TextUtils.isEmpty(url)){
            JDImageUtils.loadImage(url, mReduceNoticeIcon, new JingPriceImageListener(this));
        }
    }


    /**
     * Draws a price pushed by an event. The "暂无报价" placeholder is drawn as plain text at 1.25
     * times size; anything else goes through the price span.
     */
    void showPrice(String price) {
        if(TextUtils.equals(price, "暂无报价")) {
            SpannableStringBuilder ss = new SpannableStringBuilder(price);
            ss.setSpan(new RelativeSizeSpan(1.25f), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDetailPrice.setText(ss);
        } else {
            mDetailPrice.setText(ProductDetailUtils.getPriceSpan(price));
        }
    }


    /**
     * Returns false when the product has no shop info. Otherwise it returns the shop's chat flag.
     */
    private boolean hasDongDong() {
        PdShopEntity ShopEntity = mProduct.mShopInfo;
        if(ShopEntity == null) {
            return false;
        }
        return ShopEntity.hasChat();
    }

    /**
     * Returns false when the product has no shop info. Otherwise it returns the shop's Jimi flag.
     */
    private boolean hasJimi() {
        PdShopEntity shopEntity = mProduct.mShopInfo;
        if(shopEntity == null) {
            return false;
        }
        return shopEntity.hasJimi();
    }

    /**
     * Dispatches on view id. The explain icon uses its tag, the notice layout uses
     * priceNoticeClick, and the follow layout posts a collect event. The label click requires
     * isPlusIcon, a plusJumpUrl and a BaseActivity context, then runs its action through the login
     * helper.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.detail_reduce_notice_layout) {
            priceNoticeClick();
        } else if (i == R.id.detail_double_price_explain) {
            // The tag was set by the branch of showDoublePrice that last showed this icon.
            Object tag = v.getTag();
            if(tag instanceof String) {
                String tagStr = (String) tag;
                if (TAG_SAM.equals(tagStr)) {
                    if (samInfo != null) {
                        JumpUtils.jumpToUrl(mContext, null, samInfo.samIntroduceUrl);
                        if(mMtaEntity != null) {
                            ProductDetailUtils.sendClickEvent("Productdetail_SamMShipInfo", mMtaEntity.skuId);
                        }
                    }
                } else if(TAG_TOKEN_PRICE.equals(tagStr)) {
                    // Does nothing when there are no token tips, so no empty popup is posted.
                    if (priceEntity.priceInfo == null
                            || priceEntity.priceInfo.tokenPrice == null
                            || priceEntity.priceInfo.tokenPrice.tipsContents == null
                            || priceEntity.priceInfo.tokenPrice.tipsContents.isEmpty()) return;
                    ArrayList<WareBusinessTokenPriceListEntity> tokenPriceListEntities = priceEntity.priceInfo.tokenPrice.tipsContents;
                    int redFontColor = mContext.getResources().getColor(R.color.pd_red);
                    ListView listViewService = showLayerService(tokenPriceListEntities);
                    // The array order is title, list view, then red color, as expected by whoever
                    // handles action_event_layer_oversea_service.
                    Object objects[] = new Object[3];
                    objects[0] = priceEntity.priceInfo.tokenPrice.tipsTitle;
                    objects[1] = listViewService;
                    objects[2] = redFontColor;
                    getEventBus().post(new ActionEvent("action_event_layer_oversea_service",objects));
                } else if (TAG_NEW_USER_PRICE.equals(tagStr)) {
                    boolean isVisibility = priceEntity != null
                            && priceEntity.priceInfo != null
                            && priceEntity.priceInfo.userNewPrice != null
                            && priceEntity.priceInfo.userNewPrice.tipsContents != null
                            && !priceEntity.priceInfo.userNewPrice.tipsContents.isEmpty();
                    if(isVisibility) {
                        ArrayList<WareBusinessTokenPriceListEntity> tokenPriceListEntities = priceEntity.priceInfo.userNewPrice.tipsContents;
                        int redFontColor = mContext.getResources().getColor(R.color.pd_red);
                        ListView listViewService = showLayerService(tokenPriceListEntities);
                        Object objects[] = new Object[3];
                        objects[0] = priceEntity.priceInfo.userNewPrice.tipsTitle;
                        objects[1] = listViewService;
                        objects[2] = redFontColor;
                        getEventBus().post(new ActionEvent("action_event_layer_oversea_service", objects));
                    }
                }
            }
        }  else if (i == R.id.detail_price_concern_layout) {
            // Only posts a request with the product's manage key. This method does not change the
            // follow state itself.
            EventBusHelper.getEventBus().post(new PDEvent("pd_productdetailactivity_to_do_collect_click", "null", mProduct.mManageKey));
            if(mMtaEntity != null) {//上报埋点
                ProductDetailUtils.onClick("Productdetail_FollowProduct", null, "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId, null, null);
            }
        } else if (i == R.id.detail_double_price_img)  {//plus icon
            boolean isValid = isPlusIcon && priceEntity != null
                    && !TextUtils.isEmpty(priceEntity.plusJumpUrl) && mContext instanceof BaseActivity;
            if(isValid) {//点击时需登录后跳转
                LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new JingPricePlusRunnable(this));
            }
        }
    }


    /**
     * Builds a white, scrollbar-free list with 1px dividers, a transparent selector and 10dp left
     * padding. It sets an adapter only for a non-empty list, so null or empty input returns a list
     * with no rows.
     */
    private ListView showLayerService(ArrayList<WareBusinessTokenPriceListEntity> items) {
        ListView listview = new ListView(mContext);
        listview.setBackgroundColor(ProductDetailUtils.parseColor("#ffffff"));
        listview.setCacheColorHint(ProductDetailUtils.parseColor("#00000000"));
        listview.setDividerHeight(1);
        listview.setSelector(com.weltetia.common.R.color.transparent);
        listview.setVerticalScrollBarEnabled(false);
        listview.setPadding(ProductDetailUtils.dpToPx(10f), 0, 0, 0);
        listview.setFooterDividersEnabled(false);
        if (items != null && !items.isEmpty()) {
            JingPriceTokenAdapter adapter = new JingPriceTokenAdapter(this, items);
            listview.setAdapter(adapter);
        }
        return listview;
    }
    static final class PriceViewHolder{
        TextView firstText;
        TextView secondText;
    }
    /**
     * Runs the action for the tag set in setPriceNoticeView. Bargain asks for login with a
     * message, but only from a BaseActivity. "Go look" opens mBasicInfo.skuId. Price drop runs its
     * runnable through login and sends the click event right away.
     */
    private void priceNoticeClick() {
        int tag = mReduceNoticeLayout.getTag() instanceof Integer ? (int) mReduceNoticeLayout.getTag() : 0;
            if(tag == NOTICE_TAG_BARGAIN) {//砍价
                if(mContext instanceof BaseActivity) {
                    LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new JingPriceBargainRunnable(this), mContext.getString(R.string.pd_contact_must_login), false);
                }
            } else if(tag == NOTICE_TAG_KANAKAN) {//去看看
                if(mBasicInfo != null) {
                    ProductDetailNavigator.startFromSkuId(mContext, mBasicInfo.skuId);
                }
            } else {//降价提醒
                LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new JingPriceIntelligentRunnable(this));
                if(mMtaEntity != null) {//上报埋点
                    ProductDetailUtils.onClick("Productdetail_PriceNotice", null, "com.jd.lib.productdetail.ProductDetailActivity",
                            mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }

            }
    }

    /**
     * A presale price, when present, is returned as-is. Otherwise the JD price gets a "¥" prefix
     * unless it is the "暂无报价" placeholder; for example "59.90" becomes "¥59.90". It returns ""
     * when there is no price info.
     */
    final String getShowPrice()
    {
        String showPrice = "";
        if(mProduct.mYuShouInfo != null && mProduct.mYuShouInfo.isYuShou) {
            showPrice = mProduct.mYuShouInfo.yuShouPrice;
        } else if (mPriceInfo != null) {
            showPrice = mPriceInfo.getJdPrice();
            if(!showPrice.equals("暂无报价")) {
                showPrice = "¥" + showPrice;
            }
        }
        return showPrice;
    }

    /**
     * Positive values are formatted to two decimals with "¥", so "12.5" becomes "¥12.50". Zero,
     * negative or empty input gives the no-price string.
     */
    private String formatPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            Double priceDouble = Double.valueOf(price);

            if (priceDouble != null && !(priceDouble <= 0)) {
                DecimalFormat df = new DecimalFormat("0.00");
                price = "¥" + df.format(priceDouble);
            }
            else {
                price = mContext.getString(R.string.lib_pd_no_price);
            }
        }
        else {
            price = mContext.getString(R.string.lib_pd_no_price);
        }

        return price;
    }

    /**
     * Ignores events with null data. A refreshPrice event re-renders fully for a Boolean, draws a
     * given String (with the placeholder as default), and for a LocInfo also writes storePrice
     * into mProduct.mJdPrice before drawing it. A collect event plays an animation only while the
     * follow button is visible.
     */
    @Override
    public void handlerEvent(PDEvent event) {
        if(event.data == null) {
            return;
        }
        if(TextUtils.equals("pd_PDInfomationView_refreshPrice", event.type)) {
                Object object = event.data;
                if (object instanceof Boolean) {
                    showPrice();
                } else if (object instanceof String) {
                    showPrice(ProductDetailUtils.getPriceOrDefault((String) object, "暂无报价"));
                } else if (object instanceof LocInfo) {
                    if (mProduct != null && mProduct.mJdPrice != null) mProduct.mJdPrice.setValue(((LocInfo) object).storePrice);
                    showPrice(ProductDetailUtils.getPriceOrDefault(((LocInfo) object).storePrice, "暂无报价"));//这里的价格动态变化需要显示方式需要随着变化的
                }
        }  else if (TextUtils.equals(event.type, "pd_productdetailactivity_to_refresh_name_floor_collect")) {
            if(mConcernLayout != null && mConcernLayout.getVisibility() == View.VISIBLE) {
                Object collect = event.data;
                if(collect instanceof Boolean) {//true：已收藏、收藏动画   false：取消收藏、取消收藏动画
                    if((boolean)collect) {//已收藏动画
                        startCollectAnimation();
                    } else {//未收藏动画
                        cancelCollectAnimation();
                    }
                }
            }
        }
    }

    /**
     * Plays the shared follow animation on the icon. What happens when it ends is left to the
     * followed-state listener.
     */
    private void startCollectAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.lib_pd_pd_collect_animation);
        animation.setAnimationListener(new JingPriceCollectedAnimListener(this));
        mConcernIcon.startAnimation(animation);
    }

    /**
     * Uses the same animation resource as startCollectAnimation. Only the listener differs, and it
     * handles the unfollowed case.
     */
    private void cancelCollectAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.lib_pd_pd_collect_animation);
        animation.setAnimationListener(new JingPriceUncollectedAnimListener(this));
        mConcernIcon.startAnimation(animation);
    }

}
