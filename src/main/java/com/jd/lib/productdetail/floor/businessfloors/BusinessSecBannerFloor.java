/*
 * Renders a banner floor with a left-to-right three-color gradient background, a price block
 * inflated from a ViewStub, and an hour, minute and second countdown drawn by a CountDownDrawable.
 * showData copies miaoshaInfo, priceInfo and plusInfo from the template's mSkuBaseData into
 * fields. It then calls initBackGround, which picks the gradient and resets countdown colors, and
 * showMiaoSha, which fills prices and icons and starts a SecBannerCountdownTimer. Both steps
 * dereference views looked up in initView, so initView has to run first. showTimer and clearTimer
 * are package-visible so code outside this class can update or reset the digits. onDestroyView
 * cancels the timer under the same miaoshaWhat id and drops the view references.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareMiaoShaInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePlusInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePriceInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class BusinessSecBannerFloor extends PDBaseFloor {

    /**
     * Gradient stops, left to right. initBackGround replaces this array on every call before
     * reading it, so these initial values are never the ones drawn.
     */
    private String[] colors = new String[]{"#dc2256", "#e72d49", "#ef6738"};
    private WareMiaoShaInfo mWareMiaoShaInfo;
    private WarePriceInfo mPriceInfo;
    private MyCountdownTimer mCountdownTimer;
    /**
     * The same id is given to every new SecBannerCountdownTimer and to every cancel call, so each
     * cancel names the countdown that was started.
     */
    private int miaoshaWhat = 110111;
    private TextView mPrice;
    private ImageView mIcon;
    private TextView mPricePc;
    private ImageView mPLusMiaoShaIconView;
    private ImageView mLayout;
    private LinearLayout mCountDownView;
    TextView mDayText;
    private TextView mTitleText;
    private CountDownDrawable dateDrawable;
    ImageView mTimeView;
    private ImageView mTimeTitleImg;
    private View mMiaoshaPriceView;
    private WarePlusInfo mPlusInfo;
    private WareBusinessData mData;

    public BusinessSecBannerFloor(Context context, PDFloorData floorData, String pin, ViewGroup parent) {
        super(context, floorData, pin, parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        // A null template or null mSkuBaseData leaves the info fields as they were. The background
        // and price steps still run, and they handle null info by taking their non-plus branches,
        // hiding the countdown and leaving the prices unchanged.
        if (template != null) {
            this.mData = template.mSkuBaseData;
            if (mData != null) {
                this.mWareMiaoShaInfo = mData.miaoshaInfo;
                this.mPriceInfo = mData.priceInfo;
                this.mPlusInfo = mData.plusInfo;
            }
        }
        initBackGround();
        showMiaoSha();
    }

    @Override
    protected void onDestroyView() {
        mPrice = null;
        mIcon = null;
        mPricePc = null;
        mPLusMiaoShaIconView = null;
        mLayout = null;
        mCountDownView = null;
        mDayText = null;
        mTitleText = null;
        dateDrawable = null;
        mTimeView = null;
        mTimeTitleImg = null;
        mMiaoshaPriceView = null;
        // Cancelling before nulling the field stops the running countdown, which would otherwise
        // be unreachable once the reference is dropped.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel(miaoshaWhat);
            mCountdownTimer = null;
        }
    }

    @Override
    protected void onCreatedView() {
        this.mLayoutId = R.layout.lib_pd_business_top_sec;
    }

    @Override
    protected void initView() {
        mLayout = (ImageView) findViewById(R.id.pd_sec_top_bg);

        // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so a repeated
        // initView has to reuse the view kept here.
        if (mMiaoshaPriceView == null) {
            mMiaoshaPriceView = ((ViewStub) findViewById(R.id.pd_detail_top_business_miaosha)).inflate();
        }

        mPrice = (TextView) mMiaoshaPriceView.findViewById(R.id.pd_top_sec_price);
        FontsUtil.changeTextFont(mPrice, 4097);
        mIcon = (ImageView) mMiaoshaPriceView.findViewById(R.id.pd_top_sec_icon);
        mPricePc = (TextView) mMiaoshaPriceView.findViewById(R.id.pd_top_sec_price_pc);
        FontsUtil.changeTextFont(mPricePc);
        mPLusMiaoShaIconView = (ImageView) mMiaoshaPriceView.findViewById(R.id.pd_top_sec_plus_icon);
        mCountDownView = (LinearLayout) findViewById(R.id.pd_sec_top_time_layout);
        mDayText = (TextView) findViewById(R.id.pd_sec_top_time_day);
        mTitleText = (TextView) findViewById(R.id.pd_sec_top_time_title);
        mTimeView = (ImageView) findViewById(R.id.pd_sec_top_time_image);
        mTimeTitleImg = (ImageView) findViewById(R.id.pd_sec_top_time_title_image);

        // Each digit cell is 17 by 22 dp with 12 dp text, and every cell shows 00 until showTimer
        // supplies values.
        dateDrawable = new CountDownDrawable(true);
        dateDrawable.setItemWidth(ProductDetailUtils.dip2px(17.0F));
        dateDrawable.setItemHeight(ProductDetailUtils.dip2px(22.0F));
        dateDrawable.setTextSize((float) ProductDetailUtils.dip2px(12.0F));
        dateDrawable.setHour("00");
        dateDrawable.setMinute("00");
        dateDrawable.setSecond("00");
        dateDrawable.setItemBgColor(ContextCompat.getColor(mContext, R.color.pd_e4254f));
        dateDrawable.setColonColor(ContextCompat.getColor(mContext, R.color.pd_e4254f));
        dateDrawable.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
        mTimeView.setImageDrawable(dateDrawable);
        // The size override is applied only when the view sits in a LinearLayout. With other
        // params the view keeps its layout size.
        if (mTimeView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTimeView.getLayoutParams();
            // three digit cells plus spacing between and around them
            params.width = ProductDetailUtils.dip2px(17.0F) * 3 + ProductDetailUtils.dip2px(2.0F) * 10;
            // For width this gives 3 × 17 + 10 × 2 = 71 dp. The height is one 22 dp cell plus 2 dp
            // above and below, 26 dp in all.
            params.height = ProductDetailUtils.dip2px(22.0F) + ProductDetailUtils.dip2px(2.0F) * 2;
            mTimeView.setLayoutParams(params);
        }
    }

    /**
     * Picks one of two palettes by plusMiaoSha, with null info taking the second, and draws it
     * over mLayout. It then recolors the countdown, so it needs the views from initView.
     */
    private void initBackGround() {

        if (mWareMiaoShaInfo != null && mWareMiaoShaInfo.plusMiaoSha) {
            colors = new String[]{"#EC308A", "#DA315b", "#D43249"};
        } else {
            colors = new String[]{"#f22c90", "#f23161", "#f23342"};
        }
        int[] cs = {
                ProductDetailUtils.parseColor(colors[0]),
                ProductDetailUtils.parseColor(colors[1]),
                ProductDetailUtils.parseColor(colors[2])
        };
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, cs);
        mLayout.setImageDrawable(gradientDrawable);
        resetTimeView();
    }

    /**
     * Both texts and the drawable's colon and cell background get one resource color, which
     * overrides any earlier tint. The row behind them gets a fixed light background, which
     * showMiaoSha sets again.
     */
    private void resetTimeView() {
        int colorStr = ContextCompat.getColor(mContext, R.color.pd_e4254f);
        mDayText.setTextColor(colorStr);
        mTitleText.setTextColor(colorStr);
        dateDrawable.setColonColor(colorStr);
        dateDrawable.setItemBgColor(colorStr);
        mCountDownView.setBackgroundColor(ProductDetailUtils.parseColor("#ffeae9"));
    }

    private void showMiaoSha() {
        // showData can run more than once and each run may start a new timer below, so the
        // previous one is cancelled first.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel(miaoshaWhat);
        }

        boolean isPlusMiaoSha = ((mWareMiaoShaInfo != null) && (mWareMiaoShaInfo.plusMiaoSha));
        // With no priceInfo or an empty originPrice, mPricePc keeps whatever text it had. When
        // getValidPrice returns empty, the text is cleared instead.
        if (mPriceInfo != null && !TextUtils.isEmpty(mPriceInfo.originPrice)) {
            if (!TextUtils.isEmpty(ProductDetailUtils.getValidPrice(mPriceInfo.originPrice, "-1"))) {
                if (isPlusMiaoSha) {
                    // The same TextView is reused across calls, so setFlags(0) removes a
                    // strike-through left by an earlier non-plus call before the labelled price is
                    // shown.
                    mPricePc.getPaint().setFlags(0);
                    String label = mContext.getString(R.string.lib_pd_price_name_jd) + ProductDetailUtils.formatPriceText(mPriceInfo.originPrice);
                    mPricePc.setText(label);
                } else {
                    mPricePc.setText(ProductDetailUtils.formatPriceText(mPriceInfo.originPrice));
                    // In the non-plus case the original price is shown without the label and
                    // struck through.
                    mPricePc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

            } else {
                mPricePc.setText("");
            }
        }

        String priceJing = null;
        // The plus icon and the title image are first hidden, then shown only when their icon keys
        // are non-empty. isPlusMiaoSha being true guarantees that mWareMiaoShaInfo is non-null
        // here.
        if (isPlusMiaoSha) {
            mPLusMiaoShaIconView.setVisibility(View.GONE);
            if (mPlusInfo != null && !TextUtils.isEmpty(mPlusInfo.plusPrice)) {
                priceJing = mPlusInfo.plusPrice;
            } else {
                priceJing = mContext.getString(R.string.lib_pd_no_price);
            }

            if (!TextUtils.isEmpty(mWareMiaoShaInfo.plusMiaoshaIcon)) {
                mPLusMiaoShaIconView.setVisibility(View.VISIBLE);
                ViewCompat.setBackground(mPLusMiaoShaIconView, UnIconConfigHelper.getDrawable(mWareMiaoShaInfo.plusMiaoshaIcon));
            }

            mTimeTitleImg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mWareMiaoShaInfo.miaoshaIcon)) {
                mTimeTitleImg.setVisibility(View.VISIBLE);
                ViewCompat.setBackground(mTimeTitleImg, UnIconConfigHelper.getDrawable(mWareMiaoShaInfo.miaoshaIcon));
            }

            mIcon.setVisibility(View.GONE);
        } else {
            // With no mData, priceJing stays null and the price text below is left unchanged.
            if (mData != null) {
                priceJing = mData.getBusinessJPrice();
            }

            mTimeTitleImg.setVisibility(View.GONE);
            mPLusMiaoShaIconView.setVisibility(View.GONE);
            mIcon.setVisibility(View.VISIBLE);
            Drawable drawable;
            // Uses the server icon key when one is present and the fixed key otherwise. If the
            // helper returns no drawable, the previous image stays.
            boolean isRemote = (mWareMiaoShaInfo != null && !TextUtils.isEmpty(mWareMiaoShaInfo.icon));
            drawable = UnIconConfigHelper.getDrawable(isRemote ? mWareMiaoShaInfo.icon : "detail_026");
            if (drawable != null) {
                mIcon.setImageDrawable(drawable);
            }
        }

        mCountDownView.setBackgroundColor(ProductDetailUtils.parseColor("#ffeae9"));
        // Null info passes 0, which hides the countdown. A positive remaining time is multiplied
        // by 1000 in showMiaoShaTimer, so 3600 becomes 3600000.
        showMiaoShaTimer(mContext.getString(R.string.lib_pd_product_need_end), mWareMiaoShaInfo != null ? mWareMiaoShaInfo.miaoshaRemainTime : 0L);

        if (!TextUtils.isEmpty(priceJing)) {
            mPrice.setText(PriceFormatter.highlightPriceSpan(PriceFormatter.formatPrice(mContext, priceJing)));
        }
    }

    /**
     * A positive doTime shows the row and stores a freshly started timer, for example 90 becomes
     * 90000. Zero or a negative value goes to clearTimer, which hides the row.
     */
    private void showMiaoShaTimer(String midleLabel, long doTime) {
        mTitleText.setText(midleLabel);
        if (doTime > 0L) {
            mCountDownView.setVisibility(View.VISIBLE);
            mCountdownTimer = new SecBannerCountdownTimer(this, 1000L * doTime, miaoshaWhat).start();
        } else {
            clearTimer();
        }
    }

    /**
     * Reads longs[0..2] as hour, minute and second, so the array needs at least three entries. A
     * single digit gets a leading zero, so {5, 7, 30} becomes "05", "07", "30", while 100 keeps
     * all three digits. invalidateSelf makes the drawable redraw with the new text.
     */
    final void showTimer(long[] longs) {
        String hour = longs[0] + "";
        String minute = longs[1] + "";
        String second = longs[2] + "";

        dateDrawable.setHour(hour.length() <= 1 ? "0" + hour : hour);
        dateDrawable.setMinute(minute.length() <= 1 ? "0" + minute : minute);
        dateDrawable.setSecond(second.length() <= 1 ? "0" + second : second);
        dateDrawable.invalidateSelf();
    }

    /**
     * Hides the row, sets the digits back to 00 and empties the day text. The null checks cover
     * the drawable and the text after onDestroyView has cleared them.
     */
    final void clearTimer() {
        mCountDownView.setVisibility(View.GONE);

        if (dateDrawable != null) {
            dateDrawable.setHour("00");
            dateDrawable.setMinute("00");
            dateDrawable.setSecond("00");
            dateDrawable.invalidateSelf();
        }

        if (mDayText != null) {
            mDayText.setText("");
        }
    }

}
