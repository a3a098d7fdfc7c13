/*
 * Renders the price block of a product detail page: ad line, main price, a price-notice button, a
 * member second price, a struck-through discount line, a special/flash/group strip with a 24-hour
 * countdown, an overseas tax popup, and pre-sale and reservation views inflated on first use.
 * showData either shows only the default price or calls bindData2View, which runs the ad, price
 * and tax steps in that order. showPrice resets the strip and timer, then chooses the normal price
 * path or hides it, and it always ends with showYuYue(false). It sets the notice button's tag,
 * which setPriceNoticeView and priceNoticeClick later read. Event-bus messages re-run the price
 * (from a Boolean or a String) and apply skin colors, and refreshView forwards reservation timer
 * updates.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.floor.BaseFloor;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.MiaoShaTimerUtil;
import com.jd.lib.productdetail.core.utils.MemberIntroHelper;
import com.jd.lib.productdetail.core.utils.PDTrackHelper;
import com.jd.lib.productdetail.core.event.FloorEvent;
import com.jd.lib.productdetail.core.event.PDEventMessage;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDSkuSkinEntity;
import com.jd.lib.productdetail.core.views.ClickUrlSpan;
import com.jd.lib.productdetail.view.PDYuShouView;
import com.jd.lib.productdetail.view.PDYuYueView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.text.DecimalFormat;

/**
 * 价格详情
 */
public class PDInformationFloor extends BaseFloor implements View.OnClickListener {
    /**
     * ACTION is returned by getActionName, and the price and reservation-time actions are built by
     * appending suffixes to it; the miaosha action is a separate literal and is not derived from
     * ACTION.
     */
    public static final String ACTION = "pd_PDInfomationView";
    public static final String ACTION_EVENT_REFRESH_PRICE = ACTION + "_refreshPrice";
    public static final String ACTION_EVENT_REFRESH_MIAOSHA_DETAIL = "pd_pdinfomationview_refresh_miaosha_detail";
    public static final String ACTION_EVENT_REFRESH_YUYUE_TIME = ACTION + "_refreshYuyueTime";

    /**
     * These three tags are stored on mDetailNotice by showPrice; setPriceNoticeView gives BARGAIN
     * and KANAKAN the red style and JIANGJIA the neutral one, and priceNoticeClick branches on the
     * same values.
     */
    private final static int NOTICE_TAG_BARGAIN = 0; //砍价
    private final static int NOTICE_TAG_KANAKAN = 1;
    private final static int NOTICE_TAG_JIANGJIA = 2; //降价通知


    /**
     * 广告词
     */
    private TextView mDetailAd;
    /**
     * 价格
     */
    private TextView mDetailPrice;
    /**
     * 减价提示
     */
    private TextView mDetailNotice;
    /**
     * 节省
     */
    private TextView mDetailSave;
    /**
     * 秒杀标签
     */
    private TextView mDetailSpecialIcon;
    /**
     * 倒计时
     */
    ImageView mCountDownView;
    /**
     * 团购刷新图标
     */
    private ImageView mFlushIcon;

    private LinearLayout mDetailPriceLayout;
    private LinearLayout mDetailMiaoShaLayout;
    private PDYuShouView mDetailYuShou;
    private ViewStub mYushouStub;
    private ViewStub mYuyueStub;

    /**
     * These are converted from dp to pixels once, when the floor is constructed, and are reused in
     * initView for both the countdown drawable's boxes and the countdown view's size.
     */
    private int timeWidth = DPIUtil.dip2px(19);
    private int timeHeight = DPIUtil.dip2px(14);
    private int textSize = DPIUtil.dip2px(11);
    CountDownDrawable dateDrawable;
    /**
     * Every countdown start cancels this timer first, so only one countdown drives dateDrawable at
     * a time.
     */
    private MiaoShaTimerUtil miaoShaUtil = new MiaoShaTimerUtil();
    /**
     * Set at the end of initView; refreshTimeDataView subtracts the time elapsed since then from
     * the remaining time the data reports.
     */
    private long timeMillis;
    /**
     * 折扣
     */
    private TextView mDiscount;
    private View mPriceUp;
    private PDYuYueView mYuyueView;
    private View overTaxView;
    private TextView mTaxView;
    private ImageView mTaxIcon;
    ListView mTaxListView;

    //双价格布局
    private LinearLayout mDoublePriceLayout;
    private ImageView mDoublePriceExplain; //问号
    private TextView mDoublePriceLabel;
    private TextView mDoublePrice;

    public PDInformationFloor(Context context, ProductDetailEntity entity, int floorType) {
        super(context, entity, floorType);
    }

    /**
     * Returning true opts this floor into event-bus delivery, which handlerEvent relies on for
     * price refresh and skin messages.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Looks up views, attaches this as click listener for the notice button and the member explain
     * icon, and prepares the countdown drawable showing 00:00:00 until the first timer tick.
     */
    @Override
    protected void initView() {
        mDetailAd = (TextView) findViewById(R.id.detail_desc_ad);
        mDetailPrice = (TextView) findViewById(R.id.detail_price);
        mDiscount = (TextView) findViewById(R.id.detail_desc_discount);
        mPriceUp = findViewById(R.id.detail_desc_price_up);
        mDetailNotice = (TextView) findViewById(R.id.detail_price_notice);
        mDetailNotice.setOnClickListener(this);
        mDetailSpecialIcon = (TextView) findViewById(R.id.detail_desc_special_icon);
        mFlushIcon = (SimpleDraweeView) findViewById(R.id.detail_tuan_flush_icon);
        mDetailSave = (TextView) findViewById(R.id.detail_desc_special_save);
        mDetailPriceLayout = (LinearLayout) findViewById(R.id.detail_desc_price_layout);
        mDetailMiaoShaLayout = (LinearLayout) findViewById(R.id.detail_desc_special_layout);

        overTaxView = findViewById(R.id.detail_desc_overtax);
        mTaxView = (TextView) findViewById(R.id.detail_desc_overtax_title);
        mTaxIcon = (ImageView) findViewById(R.id.detail_desc_overtax_icon);

        mDoublePrice = (TextView) findViewById(R.id.detail_double_price);
        mDoublePriceLabel = (TextView) findViewById(R.id.detail_double_price_img);
        mDoublePriceLayout = (LinearLayout) findViewById(R.id.detail_double_price_layout);
        mDoublePriceExplain = (SimpleDraweeView) findViewById(R.id.detail_double_price_explain);
        mDoublePriceExplain.setOnClickListener(this);

        mYushouStub = (ViewStub) findViewById(R.id.detail_yushou_layout);
        mYuyueStub = (ViewStub) findViewById(R.id.detail_yuyue_layout);

        mCountDownView = (ImageView) findViewById(R.id.detail_count_down);
        dateDrawable = new CountDownDrawable(false);
        dateDrawable.setBoxColor(Color.parseColor("#4e4e4e"));
        dateDrawable.setDividerColor(Color.parseColor("#bbbbbb"));
        dateDrawable.setBoxWidth(timeWidth);
        dateDrawable.setBoxHeight(timeHeight);
        dateDrawable.setTextColor(Color.parseColor("#4e4e4e"));
        dateDrawable.setTextSize((float) textSize);
        dateDrawable.setHour("00");
        dateDrawable.setMinute("00");
        dateDrawable.setSecond("00");
        mCountDownView.setImageDrawable(dateDrawable);
        // The width holds three time boxes plus ten 2dp gaps, and the height is one box plus 2dp
        // above and below; at a density of 2 that is 38*3 + 4*10 = 154 px by 28 + 8 = 36 px.
        mCountDownView.setLayoutParams(new LinearLayout.LayoutParams(timeWidth * 3 + DPIUtil.dip2px(2) * 10, timeHeight + DPIUtil.dip2px(2) * 2));
        // Baseline for the countdown; everything the timer shows is measured from this moment.
        timeMillis = System.currentTimeMillis();
    }

    @Override
    public String getActionName() {
        return ACTION;
    }

    /**
     * In simple mode only the default price text is set, and only if it is non-empty; otherwise
     * entity.mData must hold a Boolean, which is unboxed and passed on as the initShow flag.
     */
    @Override
    public void showData(FloorEntity entity) {
        if (entity.showSimple) {
            if (!TextUtils.isEmpty(mProduct.defaultPrice))
                mDetailPrice.setText(PDTrackHelper.getPriceText(mProduct.defaultPrice, ""));
        } else {
            boolean haveStageQuotes = (boolean) entity.mData;
            bindData2View(haveStageQuotes);
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_desc;
    }

    /**
     * The timer is cancelled before the views are released, so that later ticks do not keep
     * updating the countdown drawable; the pre-sale view gets its own teardown call.
     */
    @Override
    public void onDestroyView() {
        if (miaoShaUtil != null) {
            miaoShaUtil.cancel();
        }
        if (mDetailYuShou != null) {
            mDetailYuShou.destoryView();
        }
        mDetailAd = null;
        mDetailPrice = null;
        mDetailNotice = null;
        mDetailSpecialIcon = null;
        mDetailSave = null;
        mDiscount = null;
        mDetailPriceLayout = null;
        mDetailMiaoShaLayout = null;
        mDetailYuShou = null;
    }

    /**
     * The ad, price and tax steps each read mProduct on their own; initShow is only consulted by
     * showPrice for the pre-sale view.
     */
    public void bindData2View(boolean initShow) {
        getDetailAd(mProduct.mBasicInfo);
        showPrice(initShow);
        showOverTax();
    }

    /**
     * The sam price takes precedence over the plus price: the plus branch requires mSamEntity to
     * be null, so a sam entity with an empty samPrice hides the layout even when a plus price
     * exists.
     */
    private void showDoublePrice() {
        if (mProduct.mSamEntity != null && !TextUtils.isEmpty(mProduct.mSamEntity.samPrice)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + mProduct.mSamEntity.samPrice);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_sam_font_color));
            mDoublePriceLabel.setBackgroundResource(R.drawable.lib_pd_sam_member);
            mDoublePriceLabel.setText("");
            // The explain icon is shown only to non-members; onClick opens the sam introduction
            // page from it.
            mDoublePriceExplain.setVisibility(mProduct.mSamEntity.isSamMember ? View.GONE : View.VISIBLE);
        } else if (mProduct.mPlusEntity != null && mProduct.mSamEntity == null //sam与plus 必须做排斥
                && !TextUtils.isEmpty(mProduct.mPlusEntity.plusPrice)) {
            mDoublePriceLayout.setVisibility(View.VISIBLE);
            mDoublePrice.setText("¥" + mProduct.mPlusEntity.plusPrice);
            mDoublePrice.setTextColor(mContext.getResources().getColor(R.color.pd_plus_member_text_color));
            // Only iconType 1 and 2 restyle the label; any other value leaves the label text and
            // background from the previous bind.
            if (mProduct.mPlusEntity.iconType == 1) {
                mDoublePriceLabel.setText("");
                mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.plus_a_1);
            } else if (mProduct.mPlusEntity.iconType == 2) {
                mDoublePriceLabel.setText("正式");
                mDoublePriceLabel.setTextAppearance(mContext, com.weltetia.common.R.style.label_37_style);
                mDoublePriceLabel.setBackgroundResource(com.weltetia.common.R.drawable.label_37);
            }
            mDoublePriceExplain.setVisibility(View.GONE);
        } else {
            mDoublePriceLayout.setVisibility(View.GONE);
        }
        // The notice button is hidden whenever either member entity exists, even if the
        // second-price layout was hidden because its price was empty.
        mDetailNotice.setVisibility((mProduct.mPlusEntity != null || mProduct.mSamEntity != null) ? View.GONE : View.VISIBLE);
    }

    /**
     * Reservation display needs the reservation flag and an empty areaSkuId; the stub is inflated
     * only once, and later calls reuse mYuyueView.
     */
    public void showYuYue(boolean initShow) {
        if (mProduct.mYuYueInfo != null && mProduct.mYuYueInfo.isYuYue && TextUtils.isEmpty(mProduct.mBasicInfo.areaSkuId)) {
            if (mYuyueView == null) {
                mYuyueStub.inflate();
                mYuyueView = (PDYuYueView) findViewById(R.id.product_detail_yuyue_info);
            }
            if (mYuyueView != null) {
                mYuyueView.initParamData(mProduct);
                mYuyueView.showData(initShow);
                // showPrice always calls this with false, which hides the price layout for
                // reservation products; the skin event calls it with true, which shows the layout
                // again and keeps the notice hidden.
                if (initShow) {
                    mDetailPriceLayout.setVisibility(View.VISIBLE);
                    mDetailNotice.setVisibility(View.GONE);
                } else {
                    mDetailPriceLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (mYuyueView != null) {
                mYuyueView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call attaches a fresh click listener and clears mTaxListView, so the popup list is
     * rebuilt from the current tax data on the next click rather than kept from an earlier product
     * state.
     */
    private void showOverTax() {
        if (mProduct.mOverseaTax != null && !TextUtils.isEmpty(mProduct.mOverseaTax.overseaTaxText)) {
            overTaxView.setVisibility(View.VISIBLE);
            mTaxView.setText(mProduct.mOverseaTax.overseaTaxText);
            if (!TextUtils.isEmpty(mProduct.mOverseaTax.overseaTaxIcon)) {
                JDImageUtils.displayImage(mProduct.mOverseaTax.overseaTaxIcon, mTaxIcon);
                mTaxIcon.setVisibility(View.VISIBLE);
            } else {
                mTaxIcon.setVisibility(View.GONE);
            }
            mTaxListView = null;
            overTaxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No popup opens when there are no popup descriptions; the list is built only
                    // on the first click after a bind.
                    if (mProduct.mOverseaTax.overseaTaxPopDesc != null && mProduct.mOverseaTax.overseaTaxPopDesc.size() > 0) {
                        if (mTaxListView == null) {
                            showTaxListView();
                        }
                        PDPopHelper.showPopWindow(PDInformationFloor.this, mTaxView, new BasePopAdapter(mContext, mTaxListView, mProduct.mOverseaTax.overseaTaxText, false));
                    }
                }
            });
        } else {
            overTaxView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter reads from the mOverseaTax object that was current at build time, captured in
     * taxList; each row is a fresh single-line TextView 40dp tall, at most 230dp wide and cut at
     * the end with an ellipsis.
     */
    protected void showTaxListView() {
        mTaxListView = new ListView(mContext);
        mTaxListView.setBackgroundColor(Color.parseColor("#ffffff"));
        mTaxListView.setCacheColorHint(Color.parseColor("#00000000"));
        mTaxListView.setDividerHeight(1);
        mTaxListView.setSelector(com.weltetia.common.R.color.transparent);
        mTaxListView.setVerticalScrollBarEnabled(false);
        mTaxListView.setPadding(DPIUtil.dip2px(10), 0, 0, 0);
        final ProductDetailEntity.OverseaTax taxList = mProduct.mOverseaTax;
        mTaxListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return taxList.overseaTaxPopDesc.size();
            }

            @Override
            public Object getItem(int position) {
                return taxList.overseaTaxPopDesc.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(mContext);
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(ListView.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(40));
                textView.setLayoutParams(param);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setText(taxList.overseaTaxPopDesc.get(position));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setSingleLine();
                textView.setMaxWidth(DPIUtil.dip2px(230));
                return textView;
            }
        });

    }

    /**
     * An empty adword hides the line. A link is added only when both adLinkContent and adLink are
     * non-empty and the content occurs inside the ad text; otherwise the plain text is shown.
     */
    private void getDetailAd(final ProductDetailEntity.BasicInfo bInfo) {
        String ad = bInfo.adword;
        if (TextUtils.isEmpty(ad)) {
            mDetailAd.setVisibility(View.GONE);
        } else {
            mDetailAd.setVisibility(View.VISIBLE);
            String adContent = bInfo.adLinkContent;
            String adLink = bInfo.adLink;
            if (TextUtils.isEmpty(adContent) || TextUtils.isEmpty(adLink)) {
                mDetailAd.setText(ad);
            } else {
                int clickPos = ad.indexOf(adContent);
                if (clickPos != -1) {
                    // For example, the ad "Buy now, see details" with link content "see details"
                    // gives clickPos 9 and adEnd 20, so only those eleven characters are
                    // clickable.
                    int adEnd = clickPos + adContent.length();
                    SpannableString spe = new SpannableString(ad);
                    ClickUrlSpan urlSpan = new ClickUrlSpan(mContext, adLink);
                    urlSpan.setEvents("Productdetail_AdWord", mProduct.getSearchParam());
                    // 33 equals Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end
                    // of the linked range does not join the link.
                    spe.setSpan(urlSpan, clickPos, adEnd, 33);
                    mDetailAd.setMovementMethod(LinkMovementMethod.getInstance());
                    mDetailAd.setText(spe);
                } else
                    mDetailAd.setText(ad);
            }
            // The exposure event is sent whenever the ad is shown; it reports "1" for any
            // non-empty adLink, even when no link span was applied.
            PDTrackHelper.onClick("Productdetail_AdWordExpo", TextUtils.isEmpty(adLink) ? "0" : "1",
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId);
        }
    }

    /**
     * The special strip is hidden and the timer cancelled before anything else, so a previous
     * countdown never survives a re-bind. mYuShouInfo is dereferenced on the next line, so it must
     * be non-null here.
     */
    public void showPrice(boolean initShow) {
        mDetailMiaoShaLayout.setVisibility(View.GONE);
        if (miaoShaUtil != null)
            miaoShaUtil.cancel();
        // The normal price path runs only for products that are not pre-sale, not miaosha and not
        // flash type 2; for all others the price layout is hidden.
        if (!mProduct.mYuShouInfo.isYuShou &&
                (mProduct.miaoShaInfo == null || !mProduct.miaoShaInfo.miaosha) &&
                mProduct.getFlashPurchaseType() != 2) {
            mPriceUp.setVisibility(View.GONE);
            mDetailPriceLayout.setVisibility(View.VISIBLE);
            mDetailPriceLayout.setBackgroundDrawable(null);
            String formatPrice = mProduct.getJdPrice();
            mDetailNotice.setVisibility(View.GONE);
            // Off-sale products show the same placeholder text that formatPrice returns, and the
            // notice button stays hidden.
            if (mProduct.isOffSale()) {//下架
                mDoublePriceLayout.setVisibility(View.GONE);
                mPriceUp.setVisibility(View.GONE);
                mDetailPrice.setText("暂无报价");
            } else {
                // The tag must be set before setPriceNoticeView, which reads it. Bargaining has
                // priority, then isCut, with the price-drop notice as the default.
                if ((isBargainWithPop() || isBargainWithSelfSupport())) {
                    mDetailNotice.setTag(NOTICE_TAG_BARGAIN);
                } else {
                    if (mProduct.mBasicInfo.isCut) {
                        mDetailNotice.setTag(NOTICE_TAG_KANAKAN);
                    } else {
                        mDetailNotice.setTag(NOTICE_TAG_JIANGJIA);
                    }
                }
                setPriceNoticeView();
                CharSequence seq = PDTrackHelper.getPriceSpan(formatPrice, true);
                mDetailPrice.setText(seq);
                boolean isFlowerFlag = (mProduct.mBuyByM != null && mProduct.mBuyByM.isCustomSize() && !mProduct.isOffSale());
                mPriceUp.setVisibility(isFlowerFlag ? View.VISIBLE : View.GONE);
                // This runs after setPriceNoticeView, so it can hide the notice again when a
                // member entity is present.
                showDoublePrice();
            }
            // Both the special strip and the discount line are evaluated for off-sale products
            // too.
            showSpecialInfo();
            showDiscount();
        } else {
            mDetailPriceLayout.setVisibility(View.GONE);
        }
        // The pre-sale view is refreshed only when initShow is true; when the product is no longer
        // pre-sale, an existing view is hidden and a refresh event carrying false is posted.
        if (initShow) {
            if (mProduct.mYuShouInfo != null && mProduct.mYuShouInfo.isYuShou) {
                if (mDetailYuShou == null) {
                    mYushouStub.inflate();
                    mDetailYuShou = (PDYuShouView) findViewById(R.id.product_detail_yushou_info);
                }
                if (mDetailYuShou != null) {
                    mDetailYuShou.initParamData(mProduct);
                    mDetailYuShou.bindData2View();
                }
            } else {
                if (mDetailYuShou != null) {
                    mDetailYuShou.setVisibility(View.GONE);
                    getEventBus().post(new PDEventMessage("pd_yushou_top_view_refresh", false, getManagerKey()));
                }
            }
        }
        showYuYue(false);
    }

    /**
     * POP店铺支持砍价
     */
    final boolean isBargainWithPop() {
        return mProduct.isBargain && mProduct.mBasicInfo.isPop && hasDongDong();
    }

    /**
     * 自营商品支持砍价
     */
    private boolean isBargainWithSelfSupport() {
        return mProduct.isBargain && !mProduct.mBasicInfo.isPop && hasJimi();
    }


    /**
     * The tag is cast to int, so showPrice must have set it first; an unset tag would fail on
     * unboxing. Only the bargain cases send the exposure event, and KANAKAN gets the red style
     * without tracking.
     */
    private void setPriceNoticeView() {
        mDetailNotice.setVisibility(View.VISIBLE);
        int noticeTag = (int) mDetailNotice.getTag();
        if (noticeTag == NOTICE_TAG_JIANGJIA) {
            mDetailNotice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDetailNotice.setTextColor(mContext.getResources().getColor(R.color.pd_black_68));
            mDetailNotice.setText(R.string.pd_price_notice);
            mDetailNotice.setBackgroundResource(R.drawable.lib_pd_shop_btn);
        } else {
            mDetailNotice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_pd_kan, 0, 0, 0);
            mDetailNotice.setTextColor(mContext.getResources().getColor(R.color.pd_red));
            mDetailNotice.setText(R.string.pd_to_kanakan);
            mDetailNotice.setBackgroundResource(com.weltetia.common.R.drawable.button_g);
            if (isBargainWithPop()) {
                PDTrackHelper.onClick("Productdetail_bargaining_Expo", "1", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            } else if (isBargainWithSelfSupport()) {
                PDTrackHelper.onClick("Productdetail_bargaining_Expo", "0", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            }
        }
    }

    /**
     * Updates only the price text; handlerEvent calls it with a string from formatPrice, and the
     * notice, strip and discount are left as they were.
     */
    void showPrice(String price) {
        mDetailPrice.setText(PDTrackHelper.getPriceSpan(price, true));
    }

    /**
     * The line is hidden first and shown only for non-special products whose basic info and
     * discount are both marked for display and whose discount string is non-empty.
     */
    private void showDiscount() {
        mDiscount.setVisibility(View.GONE);
        if (!mProduct.mBasicInfo.isSpecial
                && mProduct.mBasicInfo.display && mProduct.mDiscount != null && mProduct.mDiscount.display
                && !TextUtils.isEmpty(mProduct.mDiscount.getDiscount())) {
            // The spaces around the market price are part of the struck-through range that
            // getSpanCharSeq measures.
            String marketPrice = " ¥" + mProduct.mMarketPrice.getValue() + " ";
            String discount = mProduct.mDiscount.getDiscount() + mProduct.mDiscount.desc;
            mDiscount.setVisibility(View.VISIBLE);
            mDiscount.setText(getSpanCharSeq(marketPrice, discount));
        }
    }

    /**
     * 处理折扣样式
     */
    private CharSequence getSpanCharSeq(String price, String sale) {
        String content = "" + price + "   " + sale;
        SpannableString spanString = new SpannableString(content);
        spanString.setSpan(new StrikethroughSpan(), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#848689")), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int discountStart = price.length() + 3;
        spanString.setSpan(new AbsoluteSizeSpan(13, true), discountStart, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#e9321f")), discountStart, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Because && binds tighter than ||, the strip is hidden for a present and active reservation
     * or for any pre-sale. The branches below are tried in order: special or trailer, then group
     * goods, then flash type 1.
     */
    private void showSpecialInfo() {
        if (mProduct.mYuYueInfo != null && mProduct.mYuYueInfo.isYuYue || mProduct.mYuShouInfo.isYuShou) {
            mDetailMiaoShaLayout.setVisibility(View.GONE);
            return;
        }
        mFlushIcon.setVisibility(View.GONE);
        if (mProduct.mBasicInfo.isSpecial || !TextUtils.isEmpty(mProduct.mBasicInfo.msTrailer)) {
            mDetailMiaoShaLayout.setVisibility(View.VISIBLE);
            mDetailSpecialIcon.setVisibility(View.VISIBLE);
            mDetailSave.setVisibility(View.VISIBLE);
            // The countdown visibility in this branch is handled by refreshTimeDataView; the save
            // text comes from mSaveMoney for special products and from msTrailer otherwise.
            refreshTimeDataView(mProduct.mBasicInfo.isSpecial);
            if (mProduct.mBasicInfo.isSpecial) {
                mDetailSave.setText(mProduct.mBasicInfo.mSaveMoney);
            } else if (!TextUtils.isEmpty(mProduct.mBasicInfo.msTrailer)) {
                mDetailSave.setText(mProduct.mBasicInfo.msTrailer);
            }
        } else if (mProduct.isgroupGoods()) {
            mDetailMiaoShaLayout.setVisibility(View.VISIBLE);
            mDetailSpecialIcon.setVisibility(View.GONE);
            mDetailSave.setVisibility(View.VISIBLE);
            mCountDownView.setVisibility(View.GONE);
            mFlushIcon.setVisibility(View.VISIBLE);
            // The group and flash branches both hide the countdown and reuse mFlushIcon, sizing it
            // to 13x13dp and 61x14dp respectively.
            LinearLayout.LayoutParams pm = (LinearLayout.LayoutParams) mFlushIcon.getLayoutParams();
            pm.width = DPIUtil.dip2px(13);
            pm.height = DPIUtil.dip2px(13);
            mFlushIcon.setLayoutParams(pm);
            JDImageUtils.displayImage(mProduct.groupGoods.iconLink, mFlushIcon);
            mDetailSave.setText(mProduct.groupGoods.info);
        } else if (mProduct.getFlashPurchaseType() == 1) {
            mDetailMiaoShaLayout.setVisibility(View.VISIBLE);
            mDetailSpecialIcon.setVisibility(View.GONE);
            mDetailSave.setVisibility(View.VISIBLE);
            mCountDownView.setVisibility(View.GONE);
            mFlushIcon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams pm = (LinearLayout.LayoutParams) mFlushIcon.getLayoutParams();
            pm.width = DPIUtil.dip2px(61);
            pm.height = DPIUtil.dip2px(14);
            mFlushIcon.setLayoutParams(pm);
            JDImageUtils.displayImage(mProduct.mFlashInfo.icon, mFlushIcon);
            mDetailSave.setText(mProduct.mFlashInfo.desc);
        } else {
            mDetailMiaoShaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the strip icon and label, and returns the remaining time in seconds:
     * exclusiveRemainTime for special prices, falling back to a string resource when no title is
     * given, and 0 for trailers, which means no countdown.
     */
    private long initTimeData(boolean isSpecial) {
        long time;
        String label;
        int drawableId;
        if (isSpecial) {
            drawableId = com.weltetia.common.R.drawable.label_10;
            label = TextUtils.isEmpty(mProduct.mBasicInfo.mSpecialTitle) ? mContext.getResources().getString(R.string.pd_special_price) : mProduct.mBasicInfo.mSpecialTitle;
            time = mProduct.mBasicInfo.exclusiveRemainTime;
        } else {
            drawableId = com.weltetia.common.R.drawable.label_12;
            label = mContext.getResources().getString(R.string.pd_miaosha_pro);
            time = 0;
        }
        mDetailSpecialIcon.setBackgroundResource(drawableId);
        mDetailSpecialIcon.setText(label);
        return time;
    }

    /**
     * Converts the remaining seconds to ms and shifts both timer bounds by the time elapsed since
     * initView; for example, 3600 s with 5000 ms elapsed starts the timer with -5000 and 3595000.
     */
    private void refreshTimeDataView(boolean isSpecial) {
        if (miaoShaUtil != null)
            miaoShaUtil.cancel();
        long diffTime = initTimeData(isSpecial);
        if (diffTime > 0) {
            long timeInterval = System.currentTimeMillis() - timeMillis;
            miaoShaUtil.start(0 - timeInterval, (diffTime * 1000) - timeInterval, new MiaoShaTimerUtil.MiaoShaTimerListener() {
                @Override
                public void onTimerEnd() {

                }

                @Override
                public void onTimerTick(long every, long remainTime, long scale) {
                    // Above 24 hours only the countdown view is hidden and nothing is drawn; at or
                    // below it the view is shown and refreshed on each tick.
                    boolean isLow24 = isLow24Hour(remainTime);
                    if (!isLow24) {
                        if (mCountDownView.getVisibility() != View.GONE)
                            mCountDownView.setVisibility(View.GONE);
                        return;
                    } else {
                        if (mCountDownView.getVisibility() != View.VISIBLE)
                            mCountDownView.setVisibility(View.VISIBLE);
                    }
                    // 时、分、秒
                    long seconds = remainTime / 1000;
                    long[] times = {seconds / 3600, seconds % 3600 / 60, seconds % 60};
                    showTimer(times);
                }
            });
        } else {
            mCountDownView.setVisibility(View.GONE);
        }
    }

    /**
     * Pads single digits with a leading zero (5 becomes "05"). Because only values of 24 hours or
     * less are shown, hours never exceed two digits. invalidateSelf redraws the drawable already
     * set on mCountDownView.
     */
    final void showTimer(long[] times) {
        String dhour = times[0] + "";
        String dmin = times[1] + "";
        String dse = times[2] + "";
        dateDrawable.setHour(dhour.length() > 1 ? dhour : "0" + dhour);
        dateDrawable.setMinute(dmin.length() > 1 ? dmin : "0" + dmin);
        dateDrawable.setSecond(dse.length() > 1 ? dse : "0" + dse);
        dateDrawable.invalidateSelf();
    }

    /**
     * 86400000 ms is 24 hours, and the bound is inclusive.
     */
    final boolean isLow24Hour(long diftime) {
        return diftime <= 86400000;
    }

    /**
     * Ignored until the reservation view has been inflated by showYuYue.
     */
    public void showYuYueTime(String begintime, long miao) {
        if (mYuyueView != null) {
            mYuyueView.showYuyueTimer(begintime, miao);
        }
    }

    /**
     * Both shop checks return false when no shop info is loaded, which makes the matching bargain
     * check false.
     */
    private boolean hasDongDong() {
        PdShopEntity shopInfo = mProduct.mShopInfo;
        return shopInfo != null && shopInfo.hasChat();
    }

    private boolean hasJimi() {
        PdShopEntity shopInfo = mProduct.mShopInfo;
        return shopInfo != null && shopInfo.hasJimi();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.detail_price_notice == id) {
            priceNoticeClick();
        } else if (R.id.detail_double_price_explain == id) {
            if (mProduct.mSamEntity != null) {
                MemberIntroHelper.openWebPage(mContext, null, mProduct.mSamEntity.samIntroduceUrl);
                PDTrackHelper.sendClickEvent("Productdetail_SamMShipInfo", mProduct.skuId);
            }
        }
    }

    /**
     * mContext must be a BaseActivity for the login calls. The bargain and price-drop tags go
     * through the login helper, the KANAKAN tag opens its page directly, and only the price-drop
     * path sends a click event.
     */
    private void priceNoticeClick() {
        int noticeTag = (int) mDetailNotice.getTag();
        if (noticeTag == NOTICE_TAG_BARGAIN) {//砍价
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new Runnable() {

                @Override
                public void run() {
                }
            }, mContext.getString(R.string.pd_contact_must_login), false);
        } else if (noticeTag == NOTICE_TAG_KANAKAN) {
            MemberIntroHelper.openKanakan(mContext, mProduct.skuId);
        } else {
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new Runnable() {
                @Override
                public void run() {
                }
            });
            PDTrackHelper.onClick("Productdetail_PriceNotice", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }
    }

    /**
     * Only the reservation-time action is handled: the begin time is read from "key", and "key1"
     * gives the seconds, defaulting to 0.
     */
    @Override
    public void refreshView(String action, Bundle values) {
        if (ACTION_EVENT_REFRESH_YUYUE_TIME.equals(action)) {
            showYuYueTime(values.getString("key"), values.getLong("key1", 0));
        }
    }

    /**
     * Empty or non-positive prices return the placeholder text; others get two decimals, for
     * example "12.5" becomes "¥12.50". A non-numeric string makes Double.valueOf throw
     * NumberFormatException.
     */
    private String formatPrice(String price) {
        if (TextUtils.isEmpty(price))
            return "暂无报价";
        Double p = Double.valueOf(price);
        if (p == null || p <= 0)
            return "暂无报价";
        DecimalFormat df = new DecimalFormat("0.00");
        return ("¥" + df.format(p));
    }

    /**
     * Messages with null data are dropped. A Boolean re-runs the whole price path with that value
     * as initShow, while a String replaces only the price text.
     */
    @Override
    public void handlerEvent(FloorEvent message) {
        if (message.data == null) return;
        if (TextUtils.equals(message.action, ACTION_EVENT_REFRESH_PRICE)) {
            if (message.data instanceof Boolean) {
                showPrice((boolean) message.data);
            } else if (message.data instanceof String) {
                String result = (String) message.data;
                result = formatPrice(result);
                showPrice(result);
            }
        } else if (TextUtils.equals(message.action, "pd_change_skin_key")) {
            // Skin data is cast directly, so this action must carry a PDSkuSkinEntity. Both
            // layouts take priceBackColor, or white when it is empty, and showYuYue(true) then
            // re-shows the price layout for reservation products.
            PDSkuSkinEntity skinEntity = (PDSkuSkinEntity) message.data;
            mDetailNotice.setVisibility(View.GONE);
            String priceColor = !TextUtils.isEmpty(skinEntity.priceBackColor) ? skinEntity.priceBackColor : "#ffffff";
            mDetailPriceLayout.setBackgroundColor(Color.parseColor(priceColor));
            mDetailMiaoShaLayout.setBackgroundColor(Color.parseColor(priceColor));
            showYuYue(true);
        }
    }


}
