/*
 * Renders a flash-sale banner floor on the product detail page, with a gradient or server banner
 * background, a main price, a secondary price line and an hours-minutes-seconds countdown.
 * initView must run before showData, because showData writes to the views and to the
 * CountDownDrawable that initView creates, through initBackGround and then showFlashBuy. showData
 * caches the price, flash and plus entities from the template. showFlashBuy then picks between a
 * plus-member flash layout and a regular flash layout using the flash entity's plusFlash flag. A
 * MyCountdownTimer keyed by flashBuyWhat drives the countdown; it is cancelled before each rebind
 * and when the view is destroyed, and handlerEvent patches the cached JD price on a location price
 * refresh.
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
import com.jd.lib.productdetail.core.entitys.loc.LocInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareFlashInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePlusInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePriceInfo;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class BusinessFlashBuyBannerFloor extends PDBaseFloor {
    private WareBusinessData mData;
    private WarePriceInfo mPriceInfo;
    private WareFlashInfoEntity mFlashInfoEntity;
    private WarePlusInfo mPlusInfo;
    private MyCountdownTimer mCountdownTimer;
    /**
     * Id that identifies this floor's countdown; the same value is passed when starting and when
     * cancelling, so a cancel always matches the running timer.
     */
    private int flashBuyWhat = 110111;

    private ImageView mLayout;
    private View mFlashBuyPriceView;
    private TextView mPrice;
    private TextView mPricePc;
    private LinearLayout mCountDownView;
    TextView mDayText;
    private CountDownDrawable dateDrawable;
    ImageView mTimeView;
    private ImageView mFlashIconView;
    private TextView mTitleText;
    private ImageView mPLusFlashIconView;
    private ImageView mTimeTitleImg;
    private String[] colors;

    public BusinessFlashBuyBannerFloor(Context mContext, PDFloorData mDataSource, String mLoadingDoneFloorID, ViewGroup mParentView) {
        super(mContext, mDataSource, mLoadingDoneFloorID, mParentView);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void showData(FloorTemplate data) {
        // A null template or a null mSkuBaseData leaves the entities from the previous bind in
        // place, so the floor redraws with that earlier data instead of clearing.
        if (data != null) {
            mData = data.mSkuBaseData;
            if (mData != null) {
                mPriceInfo = mData.priceInfo;
                mFlashInfoEntity = mData.flashInfo;
                mPlusInfo = mData.plusInfo;
            }
        }
        // Order matters: initBackGround sets the default gradient and time colors first, and
        // showFlashBuy then overrides them when flash info is present.
        initBackGround();
        showFlashBuy();
    }

    @Override
    protected void onDestroyView() {
        mPrice = null;
        mPricePc = null;
        mLayout = null;
        mCountDownView = null;
        mDayText = null;
        mTitleText = null;
        dateDrawable = null;
        mTimeView = null;
        mFlashIconView = null;
        mFlashBuyPriceView = null;
        mPLusFlashIconView = null;
        mTimeTitleImg = null;
        // Cancels with the same id used at start, so no tick arrives after the views above were
        // nulled.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel(flashBuyWhat);
            mCountdownTimer = null;
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_business_top_flash_buy;
    }

    @Override
    protected void initView() {
        mLayout = (ImageView) findViewById(R.id.pd_business_flash_buy_top_bg);
        // A ViewStub can be inflated only once, so an already inflated price view is reused
        // instead of inflating again.
        if (mFlashBuyPriceView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.pd_detail_top_business_flash_buy);
            mFlashBuyPriceView = viewStub.inflate();
        }
        mPrice = (TextView) mFlashBuyPriceView.findViewById(R.id.pd_business_flash_buy_top_price);
        FontsUtil.changeTextFont(mPrice);
        mPricePc = (TextView) mFlashBuyPriceView.findViewById(R.id.pd_business_flash_buy_top_price_pc);
        FontsUtil.changeTextFont(mPricePc, 4097);
        mFlashIconView = (ImageView) mFlashBuyPriceView.findViewById(R.id.pd_business_flash_buy_top_icon);
        mCountDownView = (LinearLayout) findViewById(R.id.pd_business_flash_buy_top_time_layout);
        mDayText = (TextView) findViewById(R.id.pd_business_flash_buy_top_time_day);
        mTitleText = (TextView) findViewById(R.id.pd_business_flash_buy_top_time_title);
        mTimeView = (ImageView) findViewById(R.id.pd_business_flash_buy_top_time_image);
        mPLusFlashIconView = (ImageView) findViewById(R.id.pd_business_flash_buy_plus_icon);
        mTimeTitleImg = (ImageView) findViewById(R.id.pd_flash_time_title_image);
        // The whole countdown is one drawable with three cells, showing 00:00:00 until the first
        // update.
        dateDrawable = new CountDownDrawable(true);
        dateDrawable.setCellWidth(ProductDetailUtils.dpToPx(17.0F));
        dateDrawable.setCellHeight(ProductDetailUtils.dpToPx(22.0F));
        dateDrawable.setTextSize((float) ProductDetailUtils.dpToPx(12.0F));
        dateDrawable.setHour("00");
        dateDrawable.setMinute("00");
        dateDrawable.setSecond("00");
        dateDrawable.setCellColor(ContextCompat.getColor(mContext, R.color.pd_e4254f));
        dateDrawable.setDividerColor(ContextCompat.getColor(mContext, R.color.pd_e4254f));
        dateDrawable.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
        mTimeView.setImageDrawable(dateDrawable);
        if (mTimeView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTimeView.getLayoutParams();
            // Width fits three 17dp cells plus ten 2dp gaps, 51dp + 20dp = 71dp; height is one
            // 22dp cell plus 2dp above and below, 26dp.
            layoutParams.width = ProductDetailUtils.dpToPx(17.0F) * 3 + ProductDetailUtils.dpToPx(2.0F) * 10;
            layoutParams.height = ProductDetailUtils.dpToPx(22.0F) + ProductDetailUtils.dpToPx(2.0F) * 2;
            mTimeView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Default look used before or without flash data: a three-color left-to-right gradient behind
     * the banner, plus the non-flash countdown colors.
     */
    private void initBackGround() {
        colors = new String[]{"#f22c90", "#f23161", "#f23342"};
        int[] colorInt = new int[]{ProductDetailUtils.parseColor(colors[0]), ProductDetailUtils.parseColor(colors[1]), ProductDetailUtils.parseColor(colors[2])};
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorInt);
        mLayout.setImageDrawable(shape);
        resetTimeView();//重置时间样式
    }

    /**
     * Restores the non-flash countdown colors, undoing the purple flash colors an earlier bind may
     * have applied to the same views and drawable.
     */
    private void resetTimeView() {
        int color = ContextCompat.getColor(mContext, R.color.pd_e4254f);
        mDayText.setTextColor(color);
        mTitleText.setTextColor(color);
        dateDrawable.setDividerColor(color);
        dateDrawable.setCellColor(color);
        mCountDownView.setBackgroundColor(ProductDetailUtils.parseColor("#ffeae9"));
    }

    private void showFlashBuy() {
        // Stops the countdown from a previous bind, so two timers never update the same drawable.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel(flashBuyWhat);
        }
        boolean hasPlusFlash = (mFlashInfoEntity != null && mFlashInfoEntity.plusFlash);
        // Secondary price line: plus flash shows a label (the entity title, or else the default JD
        // label) followed by jprice, while regular flash shows the original price struck through.
        // An empty price clears the line, and a null mPriceInfo leaves it untouched.
        if (mPriceInfo != null) {
            if (hasPlusFlash) {
                if (!TextUtils.isEmpty(mPriceInfo.jprice)) {
                    // Clears only the strike-through an earlier non-plus bind may have set.
                    mPricePc.getPaint().setFlags(mPricePc.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    String priceTitle = mContext.getString(R.string.lib_pd_price_name_jd);
                    if (mFlashInfoEntity != null && !TextUtils.isEmpty(mFlashInfoEntity.title)) priceTitle = mFlashInfoEntity.title;
                    priceTitle = priceTitle + ProductDetailUtils.getPriceText(mPriceInfo.jprice);
                    mPricePc.setText(priceTitle);
                } else {
                    mPricePc.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(mPriceInfo.originPrice)) {
                    mPricePc.setText(ProductDetailUtils.getPriceText(mPriceInfo.originPrice));
                    // This adds strike-through to the existing paint flags.
                    mPricePc.getPaint().setFlags(mPricePc.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    mPricePc.setText("");
                }
            }
        }

        // priceNumber feeds the main price; it stays null when flash info is missing, and then the
        // main price text is left unchanged.
        String priceNumber = null;
        if (mFlashInfoEntity != null) {
            boolean hasPlusPrice = false;
            if (hasPlusFlash) {
                mFlashIconView.setVisibility(View.GONE); //plus秒杀，不显示秒杀icon
                // Plus flash shows the member price, falling back to the no-price string when
                // plusPrice is empty.
                if (mPlusInfo != null && !TextUtils.isEmpty(mPlusInfo.plusPrice)) {
                    hasPlusPrice = true;
                    priceNumber = mPlusInfo.plusPrice;
                }
                if (!hasPlusPrice) {
                    priceNumber = mContext.getString(R.string.lib_pd_no_price);
                }
                mPLusFlashIconView.setVisibility(View.GONE);
                // Each plus-mode icon is shown only when its icon key is non-empty; otherwise it
                // stays hidden from the GONE set just before.
                if (!TextUtils.isEmpty(mFlashInfoEntity.plusFlashIcon)) {
                    mPLusFlashIconView.setVisibility(View.VISIBLE);
                    ViewCompat.setBackground(mPLusFlashIconView, UnIconConfigHelper.getDrawable(mFlashInfoEntity.plusFlashIcon));
                }
                mTimeTitleImg.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(mFlashInfoEntity.flashIcon)){
                    mTimeTitleImg.setVisibility(View.VISIBLE);
                    ViewCompat.setBackground(mTimeTitleImg,UnIconConfigHelper.getDrawable(mFlashInfoEntity.flashIcon));
                }
                mFlashIconView.setVisibility(View.GONE);

            } else {
                // Regular flash uses the business JD price and always shows the flash icon,
                // falling back to a fixed icon key when the entity has none; a null drawable keeps
                // the previous image.
                if (mData != null) {
                    priceNumber = mData.getBusinessJPrice();
                }
                mTimeTitleImg.setVisibility(View.GONE);
                mPLusFlashIconView.setVisibility(View.GONE);
                mFlashIconView.setVisibility(View.VISIBLE);
                Drawable drawable = null;
                if (mFlashInfoEntity != null && !TextUtils.isEmpty(mFlashInfoEntity.icon)) {
                    drawable = UnIconConfigHelper.getDrawable(mFlashInfoEntity.icon);
                } else {
                    drawable = UnIconConfigHelper.getDrawable("detail_026");
                }
                if (drawable != null) {
                    mFlashIconView.setImageDrawable(drawable);
                }
            }

            // Flash mode swaps in its own countdown background and darker purple text and cell
            // colors over the defaults from resetTimeView.
            mCountDownView.setBackgroundResource(R.drawable.lib_pd_flash_time_bg);
            int color = ContextCompat.getColor(mContext, R.color.pd_951883);
            int color2 = ContextCompat.getColor(mContext, R.color.pd_aa2a98);

            mDayText.setTextColor(color);
            mTitleText.setTextColor(color);
            dateDrawable.setDividerColor(color2);
            dateDrawable.setCellColor(color2);

            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
            // Not resetting the view before loading keeps the gradient visible until the banner
            // image arrives.
            options.resetViewBeforeLoading(false);
            JDImageUtils.displayImage(mFlashInfoEntity.banner, mLayout, options, false);
            // desc becomes the countdown title and cd is the remaining time in seconds.
            showFlashBuyTimer(mFlashInfoEntity.desc, mFlashInfoEntity.cd);
        } else {
            // Without flash info the whole floor is hidden.
            hideFloor();
        }

        if (!TextUtils.isEmpty(priceNumber)) {
            String price = PriceFormatter.formatPrice(mContext, priceNumber);
            mPrice.setText(PriceFormatter.highlightPriceSpan(price));
        }
    }

    private void showFlashBuyTimer(String tile, long totaltime) {
        mTitleText.setText(tile);
        // cd is in seconds and the timer takes milliseconds, so cd 90 starts a 90000 ms countdown.
        // Zero or a negative value hides the countdown block and zeroes the digits instead.
        if (totaltime > 0) {
            mCountDownView.setVisibility(View.VISIBLE);
            mCountdownTimer = new FlashBuyCountdownTimer(this, totaltime * 1000, flashBuyWhat).start();
        } else {
            clearTimer();
        }
    }

    /**
     * Reads indices 0 to 2 as hours, minutes and seconds. One-digit values are zero-padded, so {5,
     * 3, 12} shows 05:03:12; longer values pass unchanged, so 100 hours shows as 100.
     */
    final void showTimer(long[] tempTimes) {
        String hour = "" + tempTimes[0];
        String minute = "" + tempTimes[1];
        String second = "" + tempTimes[2];
        if (hour.length() <= 1) {
            hour = "0" + hour;
        }
        if (minute.length() <= 1) {
            minute = "0" + minute;
        }
        if (second.length() <= 1) {
            second = "0" + second;
        }
        dateDrawable.setHour(hour);
        dateDrawable.setMinute(minute);
        dateDrawable.setSecond(second);
        // invalidateSelf asks the host view to redraw the drawable with the new digits.
        dateDrawable.invalidateSelf();
    }

    /**
     * Hides the countdown block and resets the digits to 00:00:00 and the day text to empty, so a
     * later countdown starts from a blank state.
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

    @Override
    public void handlerEvent(PDEvent event) {
        if (event.data != null) {
            String msgType = event.type;
            // Only a price-refresh event carrying a LocInfo is handled; its storePrice replaces
            // both the cached jprice and the product's JD price value.
            if (TextUtils.equals("pd_PDInfomationView_refreshPrice", msgType)) {
                Object argData = event.data;
                if (argData instanceof LocInfo) {
                    try {
                        if (mData != null && mData.priceInfo != null) {
                            mData.priceInfo.jprice = ((LocInfo) argData).storePrice;
                        }
                        if (mProduct != null && mProduct.mJdPrice != null) {
                            mProduct.mJdPrice.setValue(((LocInfo)argData).storePrice);
                        }
                        // In plus flash the main price shows the member price, so the store price
                        // redraws the main price only in regular flash mode.
                        boolean plusFlashShown = mFlashInfoEntity != null && mFlashInfoEntity.plusFlash;
                        if (!plusFlashShown && mData != null && !TextUtils.isEmpty(mData.getBusinessJPrice())) {
                            mPrice.setText(PriceFormatter.highlightPriceSpan(PriceFormatter.formatPrice(mContext, mData.getBusinessJPrice())));
                        }
                    } catch (Exception e) {
                        // Any exception during the update is reported instead of propagating out
                        // of the event handler.
                        ExceptionReporter.reportExceptionToBugly(e);
                    }
                }
            }
        }
    }
}
