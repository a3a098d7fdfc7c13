/*
 * Renders the price floor of a product detail page: the main price, an optional second price, a
 * price-notice entry, a follow toggle and an eye-sight discount line with a countdown. showData
 * either takes a simple path that only writes the default price, or a full path that runs
 * showPrice, showCollect and showEyeSight in that order. showPrice calls showDoublePrice and, only
 * when no second price is shown, setPriceNoticeView. State is shared through the inherited
 * mProduct and through view tags: showDoublePrice and setPriceNoticeView store tags that onClick
 * and priceNoticeClick read back. handlerEvent reacts to bus events that refresh the price or
 * animate the follow icon.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.jd.lib.productdetail.core.entitys.PDTokenPriceListEntity;
import com.jd.lib.productdetail.core.entitys.PdEyeSightEntity;
import com.jd.lib.productdetail.core.entitys.loc.LocInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.event.PDLayerEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDCountDownUtils;
import com.jd.lib.productdetail.core.utils.PDEventManager;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.page.jump.CommentPicBrowser;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 商品详情页楼层：价格信息
 */
public class PDInfoPriceFloor extends PDBaseFloor implements View.OnClickListener {

    long curDay;

    private TextView mDetailPrice, mPriceReduce;
    private View mPriceUp;
    private TextView mDoublePrice;
    private TextView mDoublePriceLabel;
    private ImageView mDoublePriceExplain;
    private SimpleDraweeView mDetailPriceIcon;
    private LinearLayout mDoublePriceLayout;
    SimpleDraweeView mReduceNoticeIcon;
    private TextView mReduceNoticeText;
    LinearLayout mReduceNoticeLayout;
    RelativeLayout mEyeSightLayout;
    LinearLayout mConcernLayout;
    TextView mConcernText;
    private SimpleDraweeView mConcernIcon;
    private ViewStub mEyeSightStub;
    private TextView mEyeSightText;
    private SimpleDraweeView mEyeSightCountDown;
    /**
     * Built on the first positive countdown and then reused; it is cancelled before each eye-sight
     * render and in onDestroyView.
     */
    private PDCountDownUtils pdCountDownUtils;
    /**
     * Tags that showDoublePrice stores on the explain icon so that onClick can tell which
     * second-price branch produced it.
     */
    private static final String TAG_SAM = "sam";
    private static final String TAG_TOKEN_PRICE = "token_price";
    /**
     * Tags that setPriceNoticeView stores on the notice layout and priceNoticeClick reads back;
     * their values 0, 1 and 2 select the click action.
     */
    private static final int NOTICE_TAG_BARGAIN = 0;
    private static final int NOTICE_TAG_KANAKAN = 1;
    private static final int NOTICE_TAG_JIANGJIA = 2;

    public PDInfoPriceFloor(Context context, PDFloorData data, String borderType, ViewGroup rootView) {
        super(context, data, borderType, rootView);
    }

    static final class PriceTextHolder {
        TextView titleText;
        TextView valueText;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreatedView() {
        // Only records the layout resource id; view lookups happen in initView.
        mLayoutId = R.layout.lib_pd_info_price;
    }

    @Override
    protected void initView() {
        mDetailPrice = (TextView) findViewById(R.id.detail_price);
        FontsUtil.changeTextFont(mDetailPrice, 4097);
        mPriceUp = findViewById(R.id.detail_desc_price_up);
        mDoublePrice = (TextView) findViewById(R.id.detail_double_price);
        FontsUtil.changeTextFont(mDoublePrice);
        mDoublePriceLabel = (TextView) findViewById(R.id.detail_double_price_img);
        mDoublePriceLayout = (LinearLayout) findViewById(R.id.detail_double_price_layout);
        mDoublePriceExplain = (SimpleDraweeView) findViewById(R.id.detail_double_price_explain);
        mDetailPriceIcon = (SimpleDraweeView) findViewById(R.id.detail_price_icon);
        mPriceReduce = (TextView) findViewById(R.id.detail_price_reduce);
        // The explain icon, notice layout and follow layout all route clicks to onClick, which
        // dispatches by view id.
        mDoublePriceExplain.setOnClickListener(this);
        mReduceNoticeLayout = (LinearLayout) findViewById(R.id.detail_reduce_notice_layout);
        mReduceNoticeIcon = (SimpleDraweeView) findViewById(R.id.detail_reduce_notice_icon);
        mReduceNoticeText = (TextView) findViewById(R.id.detail_reduce_notice_text);
        mReduceNoticeLayout.setOnClickListener(this);
        mConcernLayout = (LinearLayout) findViewById(R.id.detail_price_concern_layout);
        mConcernIcon = (SimpleDraweeView) findViewById(R.id.detail_price_concern_icon);
        mConcernText = (TextView) findViewById(R.id.detail_price_concern_text);
        mConcernLayout.setOnClickListener(this);
        // The eye-sight block stays an uninflated stub until showEyeSight first has content for
        // it.
        mEyeSightStub = (ViewStub) findViewById(R.id.detail_eyesight_stub);

    }

    @Override
    protected void onDestroyView() {
        // Clears these view references and stops any running countdown.
        mDetailPrice = null;
        mPriceUp = null;
        mReduceNoticeLayout = null;
        mDoublePrice = null;
        mDoublePriceLabel = null;
        mDoublePriceLayout = null;
        mDoublePriceExplain = null;
        if (pdCountDownUtils != null) {
            pdCountDownUtils.cancel();
        }
    }

    @Override
    public void showData(FloorTemplate floorDetailTemplateMapping) {
        // The simple template only writes the default price, and only when one is present; no
        // other view is touched.
        if (floorDetailTemplateMapping.showSimple) {
            if (!TextUtils.isEmpty(mProduct.defaultPrice)){
                mDetailPrice.setText(ProductDetailUtils.getPriceText(mProduct.defaultPrice,""));
            }
        } else {
            // Full path: background, then main price with second price or notice, then follow
            // state, then the eye-sight line; padding is applied last as 10/8/10/0 dp converted to
            // pixels.
            setBackGroundColor();
            showPrice();
            showCollect();
            showEyeSight(mProduct.mEyeSightEntity);
            mRootView.setPadding(DPIUtil.dip2px(10), DPIUtil.dip2px(8), DPIUtil.dip2px(10), 0);
        }
    }

    public void showPrice() {
        // The price-up marker and notice are hidden first, so each re-render, for example from a
        // refresh event, starts from a hidden state for them.
        mPriceUp.setVisibility(View.GONE);
        String mPriceStr = mProduct.getJdPrice();
        mReduceNoticeLayout.setVisibility(View.GONE);
        // Off sale: the second price and price-up marker are hidden and the no-price text is
        // shown; the price icon keeps its previous visibility.
        if (mProduct.isOffSale()) {
            mDoublePriceLayout.setVisibility(View.GONE);
            mPriceUp.setVisibility(View.GONE);
            mDetailPrice.setText(mContext.getString(R.string.lib_pd_no_price));
        } else {
            mDetailPrice.setText(ProductDetailUtils.formatPriceSpan(mPriceStr, true));
            //衣服尺寸图
            if (mProduct.mPriceIcon != null && mProduct.mPriceIcon.clothes != null && !TextUtils.isEmpty(mProduct.mPriceIcon.clothes.cloth)) {
                mDetailPriceIcon.setVisibility(View.VISIBLE);
                Drawable drawable = UnIconConfigHelper.getDrawable(mProduct.mPriceIcon.clothes.cloth);
                if (drawable != null) {
                    mDetailPriceIcon.setImageDrawable(drawable);
                }
            } else {
                mDetailPriceIcon.setVisibility(View.GONE);
            }
            // The marker appears only for a custom-size mBuyByM.
            boolean isShowPriceUp = (mProduct.mBuyByM != null && mProduct.mBuyByM.isCustomSize() && !mProduct.isOffSale());
            mPriceUp.setVisibility(isShowPriceUp ? View.VISIBLE : View.GONE);

            showDoublePrice();
            // The second price and the notice share space: setPriceNoticeView runs only when
            // showDoublePrice has hidden the second-price layout.
            if (mDoublePriceLayout.getVisibility() == View.VISIBLE) {
                mReduceNoticeLayout.setVisibility(View.GONE);
            } else {
                setPriceNoticeView();
            }
        }
    }

    public void showEyeSight(PdEyeSightEntity pdEyeSightEntity) {
        // Resets the reduce text, countdown and inflated layout before reading the entity, so a
        // null entity leaves all three hidden or stopped.
        mPriceReduce.setVisibility(View.GONE);
        if (pdCountDownUtils != null) {
            pdCountDownUtils.cancel();
        }
        if (mEyeSightLayout != null) {
            mEyeSightLayout.setVisibility(View.GONE);
        }
        if (pdEyeSightEntity != null) {
            if (!TextUtils.isEmpty(pdEyeSightEntity.priceReduce)) {
                mPriceReduce.setVisibility(View.VISIBLE);
                mPriceReduce.setText(pdEyeSightEntity.priceReduce);
            }
            if (!TextUtils.isEmpty(pdEyeSightEntity.priceContent)) {
                // A ViewStub can be inflated only once, so the inflated layout and its children
                // are cached in fields and reused on later calls.
                if (mEyeSightLayout == null) {
                    mEyeSightLayout = (RelativeLayout) mEyeSightStub.inflate();
                    mEyeSightText = (TextView) mEyeSightLayout.findViewById(R.id.detail_eyesight_text);
                    mEyeSightCountDown = (SimpleDraweeView) mEyeSightLayout.findViewById(R.id.detail_eyesight_count_down);
                }
                mEyeSightLayout.setVisibility(View.VISIBLE);

                // An exposure event is reported each time the eye-sight line is shown, re-renders
                // included.
                ProductDetailUtils.onClick("Productdetail_DiscountCountdownExpo","", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                mEyeSightText.setText(pdEyeSightEntity.priceContent);
                // The timer starts only for a positive availableTime; zero or a negative value
                // shows the text without a running countdown.
                if (pdEyeSightEntity.availableTime > 0) {
                    // 创建倒计时样式对象并初始化
                    if ( pdCountDownUtils == null) {
                        pdCountDownUtils = new PDCountDownUtils
                                .Builder(mEyeSightCountDown)
                                .setWidth(DPIUtil.dip2px(17))// 设置宽
                                .setHeight(DPIUtil.dip2px(21))// 设置高
                                .setBorderColor(ContextCompat.getColor(mContext, R.color.pd_e4254f))// 设置边框颜色
                                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.pd_e4254f))// 设置背景颜色
                                .setTextColor(ContextCompat.getColor(mContext, R.color.pd_white))// 设置文字颜色
                                .setPadding(DPIUtil.dip2px(mContext, 2))// 设置边框和内容的间距
                                .setTextSize(DPIUtil.dip2px(12))// 设置文字大小
                                .build();
                    }

                    // Each render attaches a new listener before restarting with the new time.
                    pdCountDownUtils.setOnCountDownListener(new EyeSightCountDownListener(this));
                    // 开始倒计时
                    pdCountDownUtils.start(pdEyeSightEntity.availableTime);
                }
            }
        }
    }

    /**
     * 关注
     */
    private void showCollect() {
        mConcernLayout.setVisibility(View.VISIBLE);
        // The collected state counts only for a logged-in user; a logged-out user always sees the
        // unselected follow text. mBasicInfo must be non-null here.
        if (LoginUserBase.hasLogin() && mProduct.mBasicInfo.isCollect) {
            mConcernText.setText(R.string.pd_collect_cancel);
            mConcernLayout.setSelected(true);
        } else {
            mConcernText.setText(R.string.pd_collect);
            mConcernLayout.setSelected(false);
        }
    }

    private void showDoublePrice() {

        // Label margins are reset to 5 raw pixels on every call, and only the promotion branch
        // replaces them with dp values, so one branch's margins do not carry into the next render.
        LinearLayout.LayoutParams mDoublePriceLabelLayoutParams = (LinearLayout.LayoutParams) mDoublePriceLabel.getLayoutParams();
        mDoublePriceLabelLayoutParams.setMargins(5, 0, 0, 0);

        // Branches are tried in a fixed priority: promotion, sam, plus, token, fans. The first
        // branch with a non-empty value wins, and the layout is hidden when none match.
        if (mProduct.mPdPromotionEntry != null && mProduct.mPdPromotionEntry.proSalesInfo != null
                && !TextUtils.isEmpty(mProduct.mPdPromotionEntry.proSalesInfo.priceValue)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);

            // 没有颜色值时默认取#E73076
            int mTextColor = ProductDetailUtils.parseColor(mProduct.mPdPromotionEntry.proSalesInfo.color, "#E73076");
            mDoublePrice.setText(mProduct.mPdPromotionEntry.proSalesInfo.priceValue);
            mDoublePrice.setTextColor(mTextColor);

            if (!TextUtils.isEmpty(mProduct.mPdPromotionEntry.proSalesInfo.priceTitle)) {
                mDoublePriceLabel.setVisibility(View.VISIBLE);
                mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_promtion_bg);
                mDoublePriceLabel.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
                mDoublePriceLabel.setTextSize(9);
                mDoublePriceLabelLayoutParams.setMargins(DPIUtil.dip2px(mContext, 4), 0, 0, DPIUtil.dip2px(mContext, 1));
                mDoublePriceLabel.setText(mProduct.mPdPromotionEntry.proSalesInfo.priceTitle);
            } else {
                mDoublePriceLabel.setVisibility(View.GONE);
            }
            mDoublePriceExplain.setVisibility(View.GONE);

        } else if (mProduct.mSamEntity != null && !TextUtils.isEmpty(mProduct.mSamEntity.samPrice)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            // Sam, plus and fans values get a ¥ prefix, while promotion and token values are shown
            // exactly as received.
            mDoublePrice.setText("¥" + mProduct.mSamEntity.samPrice);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_sam_font_color));
            mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_sam_member);
            mDoublePriceLabel.setText("");
            // 当前用户不是sam会员时显示sam说明图标
            mDoublePriceExplain.setVisibility(mProduct.mSamEntity.isSamMember ? View.GONE : View.VISIBLE);
            // The tag is set even when the icon is hidden; onClick reads it to open the sam
            // introduction page.
            mDoublePriceExplain.setTag(TAG_SAM);

        } else if (mProduct.mPlusEntity != null && mProduct.mSamEntity == null && !TextUtils.isEmpty(mProduct.mPlusEntity.plusPrice)) {
            // Plus applies only when mSamEntity is null. A sam entity with an empty samPrice
            // therefore skips both sam and plus and falls through to the token or fans branch.
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + mProduct.mPlusEntity.plusPrice);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_plus_member_text_color));

            // iconType 1 gives an image-only label and 2 a text label; any other value leaves the
            // label's text and background as an earlier render set them.
            if (mProduct.mPlusEntity.iconType == 1) {
                mDoublePriceLabel.setText("");
                mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.plus_a_1);
            } else if (mProduct.mPlusEntity.iconType == 2) {
                mDoublePriceLabel.setText(mContext.getString(R.string.lib_pd_str_formal));
                mDoublePriceLabel.setTextAppearance(mContext, com.weltetia.common.R.style.label_37_style);
                mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.label_37);
            }
            mDoublePriceExplain.setVisibility(View.GONE);
        } else if (mProduct.mTokenPriceEntity != null && !TextUtils.isEmpty(mProduct.mTokenPriceEntity.value)) {

            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            mDoublePrice.setText(mProduct.mTokenPriceEntity.value);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_token_price_font_color));
            mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.label_39);
            mDoublePriceLabel.setText("");
            // The explain icon is shown only when there are tips to list, which matches the
            // non-empty check in onClick.
            mDoublePriceExplain.setVisibility((mProduct.mTokenPriceEntity.tipsContents == null || mProduct.mTokenPriceEntity.tipsContents.isEmpty()) ? View.GONE : View.VISIBLE);
            mDoublePriceExplain.setTag(TAG_TOKEN_PRICE);
        } else if (mProduct.mFansPrice != null && !TextUtils.isEmpty(mProduct.mFansPrice.value)) {

            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePriceLabel.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + mProduct.mFansPrice.value);
            // The fans price colour defaults to #714aff unless the entity supplies fsFloorColor.
            String fansPriceColor = "#714aff";
            if(!TextUtils.isEmpty(mProduct.mFansPrice.fsFloorColor)){
                fansPriceColor = mProduct.mFansPrice.fsFloorColor;
            }
            mDoublePrice.setTextColor(ProductDetailUtils.parseColor(fansPriceColor));
            mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_fans_price_icon);
            mDoublePriceLabel.setText("");
            mDoublePriceExplain.setVisibility(View.GONE);

        } else {
            mDoublePriceLayout.setVisibility(View.GONE);
        }

        // The font is applied after every branch, including the one that hides the layout.
        FontsUtil.changeTextFont(mDoublePrice);
    }

    /**
     * 是否是POP商家砍价
     */
    final boolean isBargainWithPop() {
        // True when the product is a bargain, the shop is pop and the shop has chat; mBasicInfo
        // must be non-null, and a missing mShopInfo makes the result false.
        return mProduct.isBargain && mProduct.mBasicInfo.isPop && hasDongDong();
    }

    /**
     * 是否是自营商家砍价
     */
    private boolean isBargainWithSelfSupport() {
        // The self-operated counterpart: a bargain product that is not pop and whose shop reports
        // Jimi.
        return mProduct.isBargain && !mProduct.mBasicInfo.isPop && hasJimi();
    }

    /**
     * 设置砍价价格tipview
     */
    private void setPriceNoticeView() {
        // Tag choice: either bargain check gives NOTICE_TAG_BARGAIN, otherwise isCut gives
        // NOTICE_TAG_KANAKAN and everything else gives NOTICE_TAG_JIANGJIA. For example, isBargain
        // true, isPop false, no Jimi and isCut false gives NOTICE_TAG_JIANGJIA.
        String priceNoticeUrl = "";
        //是否是POP商家砍价
        if (isBargainWithPop()) {
            mReduceNoticeLayout.setTag(NOTICE_TAG_BARGAIN);
        } else if (isBargainWithSelfSupport()) {//是否是自营商家砍价
            mReduceNoticeLayout.setTag(NOTICE_TAG_BARGAIN);
        } else {
            //先判断降价，再判断降价通知
            if (mProduct.mBasicInfo.isCut) {
                mReduceNoticeLayout.setTag(NOTICE_TAG_KANAKAN);
            } else {
                mReduceNoticeLayout.setTag(NOTICE_TAG_JIANGJIA);
            }
        }
        // Unboxes the Integer that one of the branches above has just stored.
        int type = (int) mReduceNoticeLayout.getTag();
        // The NOTICE_TAG_JIANGJIA case uses the jiangJia icon and the price-notice text; bargain
        // and kanakan share the kanJia icon and the same text.
        if (type == NOTICE_TAG_JIANGJIA) {
            if (mProduct.mPriceIcon != null) {
                priceNoticeUrl = mProduct.mPriceIcon.jiangJia;
            }
            mReduceNoticeText.setText(R.string.pd_price_notice);
        } else {//砍价和看砍看的文本是一样的
            if (mProduct.mPriceIcon != null) {
                priceNoticeUrl = mProduct.mPriceIcon.kanJia;
            }
            mReduceNoticeText.setText(R.string.pd_to_kanakan);

            // Exposure is tracked with "1" for pop bargains and "0" for self-operated ones; the
            // isCut case sends nothing.
            if (isBargainWithPop()) {
                ProductDetailUtils.onClick("Productdetail_bargaining_Expo","1", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            } else {
                if (isBargainWithSelfSupport()) {
                    ProductDetailUtils.onClick("Productdetail_bargaining_Expo","0", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                }
            }
        }
        // The icon is loaded only for a non-empty URL; otherwise mReduceNoticeIcon keeps its
        // current image.
        if (!TextUtils.isEmpty(priceNoticeUrl)) {
            JDImageUtils.loadImage(priceNoticeUrl, mReduceNoticeIcon, new AutoPlayVideoTask(this));
        }
    }

    /**
     * Writes a price string delivered by an event. The literal fallback text is enlarged by 1.25
     * over its whole length, and any other string goes through formatPriceSpan.
     */
    void showPrice(String price) {
       //无货的时候用暂无报价代替
        if(TextUtils.equals(price,"暂无报价")){
            SpannableStringBuilder builder = new SpannableStringBuilder(price);
            builder.setSpan(new RelativeSizeSpan(1.25f), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDetailPrice.setText(builder);

        }else {
            mDetailPrice.setText(ProductDetailUtils.formatPriceSpan(price, true));
        }
    }

    /**
     * 是否有咚咚 有返回true，没有返回false
     */
    private boolean hasDongDong() {
        // Missing shop info counts as no chat.
        if (mProduct.mShopInfo == null) {
            return false;
        }
        return mProduct.mShopInfo.hasChat();
    }

    /**
     * 是否有Jimi 有返回true，没有返回false
     */
    private boolean hasJimi() {
        if (mProduct.mShopInfo == null) {
            return false;
        }
        return mProduct.mShopInfo.hasJimi();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the explain icon dispatches further by the tag that
        // showDoublePrice stored.
        int i = v.getId();
        if (i == R.id.detail_reduce_notice_layout) {
            priceNoticeClick();

        } else if (i == R.id.detail_double_price_explain) {
            // An untagged icon yields null, which matches neither tag, so nothing happens.
            String tag = (String) v.getTag();
            if (TAG_SAM.equals(tag)) {
                if (mProduct.mSamEntity != null) {
                    PDJumpUtils.jumpToWeb(mContext, null, mProduct.mSamEntity.samIntroduceUrl);
                    ProductDetailUtils.trackEvent("Productdetail_SamMShipInfo", mProduct.skuId);
                }
            } else if (TAG_TOKEN_PRICE.equals(tag)) {
                if (mProduct.mTokenPriceEntity != null && mProduct.mTokenPriceEntity.tipsContents != null && !mProduct.mTokenPriceEntity.tipsContents.isEmpty()) {

                    ArrayList<PDTokenPriceListEntity> tipsContents = mProduct.mTokenPriceEntity.tipsContents;
                    int mBtnTextColor = mContext.getResources().getColor(R.color.pd_red);

                    ListView mLayerTipsListView = showLayerService(tipsContents);

                    // The payload order is title, list view, button text colour, posted on this
                    // floor's event bus as a PDLayerEvent.
                    Object[] data = {mProduct.mTokenPriceEntity.tipsTitle, mLayerTipsListView, mBtnTextColor};
                    PDLayerEvent event = new PDLayerEvent("action_event_layer_oversea_service", data);
                    getEventBus().post(event);
                }
            }
        } else if (i == R.id.detail_price_concern_layout) {//关注
            // Follow is not toggled here. A collect-click event carrying mManageKey is posted, and
            // the icon animates only when a refresh-collect event later reaches handlerEvent.
            PDEventManager.getInstance().post(new PDEvent("pd_productdetailactivity_to_do_collect_click", "null", mProduct.mManageKey));
            ProductDetailUtils.onClick("Productdetail_FollowProduct", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId(), null, null);
        }
    }

    /**
     * Builds the tips list for the token-price layer: white background, 1-pixel dividers and 10 dp
     * left padding. The adapter PlayerErrorListener is attached only for a non-empty list.
     */
    private ListView showLayerService(ArrayList<PDTokenPriceListEntity> tipsContents) {

        ListView view_listView_content = new ListView(mContext);
        view_listView_content.setBackgroundColor(ProductDetailUtils.parseColor("#ffffff"));//白色
        view_listView_content.setCacheColorHint(ProductDetailUtils.parseColor("#00000000"));
        view_listView_content.setDividerHeight(1);
        view_listView_content.setSelector(com.weltetia.common.R.color.transparent);
        view_listView_content.setVerticalScrollBarEnabled(false);
        view_listView_content.setPadding(DPIUtil.dip2px(10), 0, 0, 0);
        view_listView_content.setFooterDividersEnabled(false);

        if (tipsContents != null && !tipsContents.isEmpty()) {
            view_listView_content.setAdapter(new PlayerErrorListener(this, tipsContents));
        }

        return view_listView_content;
    }


    @Override
    public void handlerEvent(PDEvent event) {
        // Events with null data are ignored whatever their type.
        if (event.data != null) {
            if (TextUtils.equals("pd_PDInfomationView_refreshPrice", event.type)) {
                // Boolean data re-runs the full showPrice from mProduct; String and LocInfo data
                // only rewrite the main price text.
                if (event.data instanceof Boolean) {//刷新
                    showPrice();
                } else if (event.data instanceof String) {
                    String jdPrice = (String) event.data;
                    // The fallback literal passed here is the one showPrice(String) compares
                    // against, so the fallback gets the enlarged style.
                    showPrice(ProductDetailUtils.getValidPrice(jdPrice, "暂无报价"));
                } else if (event.data instanceof LocInfo) {
                    LocInfo locInfo = (LocInfo) event.data;
                    // The store price is also written into mProduct.mJdPrice, so the model holds
                    // the same value as the view.
                    if (mProduct != null && mProduct.mJdPrice != null) {
                        mProduct.mJdPrice.setValue(locInfo.storePrice);
                    }
                    showPrice(ProductDetailUtils.getValidPrice(locInfo.storePrice, "暂无报价"));

                }
            } else if (TextUtils.equals(event.type, "pd_productdetailactivity_to_refresh_name_floor_collect")) {
                // Animates only while the follow layout is visible: true plays the start animation
                // and false the cancel one.
                if (mConcernLayout != null && mConcernLayout.getVisibility() == View.VISIBLE && event.data instanceof Boolean) {
                    boolean isRefresh = (boolean) event.data;
                    if (isRefresh) {
                        startCollectAnimation();
                    } else {
                        cancelCollectAnimation();
                    }
                }
            }

        }
    }

    private void startCollectAnimation() {
        // Both collect animations load the same resource and differ only in the listener attached.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.lib_pd_pd_collect_animation);
        animation.setAnimationListener(new TopImageClickListener(this));
        mConcernIcon.startAnimation(animation);
    }

    private void cancelCollectAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.lib_pd_pd_collect_animation);
        animation.setAnimationListener(new PaperBookClickListener(this));
        mConcernIcon.startAnimation(animation);
    }

    /**
     * Returns "¥" plus two decimals for a positive number, so "12.5" gives "¥12.50". Empty, zero
     * or negative input gives the no-price string, and a non-numeric string makes Double.valueOf
     * throw NumberFormatException.
     */
    private String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return mContext.getString(R.string.lib_pd_no_price);
        } else {
            Double dp = Double.valueOf(price);
            // Double.valueOf never returns null, so only the sign decides the result.
            if (dp != null && !(dp.doubleValue() <= 0)) {
                DecimalFormat priceFormat = new DecimalFormat("0.00");
                return "¥" + priceFormat.format(dp);
            } else {
                return mContext.getString(R.string.lib_pd_no_price);
            }

        }
    }

    /**
     * 砍价通知点击
     */
    private void priceNoticeClick() {
        // The tag comes from setPriceNoticeView. Bargain and price-notice actions run through the
        // login helper, while kanakan opens the picture browser for the sku directly.
        int number = (int) mReduceNoticeLayout.getTag();
        if (number == NOTICE_TAG_BARGAIN) {
            // The bargain path passes a must-login message and false to the login helper; the
            // price-notice path uses the two-argument overload.
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new PlayerFullScreenListener(this), mContext.getString(R.string.pd_contact_must_login), false);
        } else if (number == NOTICE_TAG_KANAKAN) {
            CommentPicBrowser.launchBigPic(mContext, mProduct.skuId);
        } else {
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new FullScreenEnterTask(this));
            // Only the price-notice path reports a click event here.
            ProductDetailUtils.onClick("Productdetail_PriceNotice",null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }
    }
}
