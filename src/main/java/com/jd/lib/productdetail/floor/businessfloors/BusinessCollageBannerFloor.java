/*
 * Renders a group-buy banner with a price strip inflated from a ViewStub, a gradient background
 * and a countdown drawn on a CountDownDrawable. showData keeps the banner entity, the product data
 * and its joinBuyInfo. showCollage then cancels any running timer, writes both prices and the
 * member count, and starts a CollageBannerCountdownTimer when the banner has a title. The timer
 * hands day, hour and minute values back through showTimer, and clearTimer hides the countdown and
 * resets it to zeros. showCollage writes into the views found by initView.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageBannerEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageJoinBuyInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class BusinessCollageBannerFloor extends PDBaseFloor {

    /**
     * Set by showData and read by showCollage on each redraw.
     */
    private WareBusinessCollageBannerEntity mBannerEntity;
    private WareBusinessCollageJoinBuyInfoEntity mJoinBuyInfoEntity;
    private WareBusinessData mData;
    private MyCountdownTimer mCountdownTimer;
    // 时间
    private TextView mTimeTitleText;
    TextView mDayText;
    ImageView mTimeView;
    private ImageView mLayout;
    private TextView mPriceText;
    private TextView mCountText;
    private TextView mOriginPriceText;
    private View mPriceView;
    /**
     * Passed both when the timer is created and when it is cancelled, so cancel stops this floor's
     * countdown.
     */
    private int mWhat = 110111;
    private CountDownDrawable dateDrawable;
    private LinearLayout mCountDownView;

    public BusinessCollageBannerFloor(Context context, PDFloorData floorData, String key, ViewGroup parentView) {
        super(context, floorData, key, parentView);
    }

    @Override
    public void showData(FloorTemplate data) {
        // When data is null or of another type, the fields keep their earlier values and
        // showCollage redraws those.
        if (data != null && data.mData instanceof WareBusinessCollageBannerEntity) {
            mBannerEntity = (WareBusinessCollageBannerEntity) data.mData;
            mData = data.mSkuBaseData;
            if (mData != null) {
                mJoinBuyInfoEntity = mData.joinBuyInfo;
            }
        }
        showCollage();
    }

    @Override
    protected void onDestroyView() {
        mTimeTitleText = null;
        mDayText = null;
        mTimeView = null;
        mPriceText = null;
        mCountText = null;
        mOriginPriceText = null;
        mPriceView = null;
        mLayout = null;
        dateDrawable = null;
        mCountDownView = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_business_top_collage;
    }

    @Override
    protected void initView() {
        // 初始化横条
        if (mPriceView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.pd_detail_top_business_collage);
            mPriceView = stub.inflate();
        }
        mLayout = (ImageView) findViewById(R.id.pd_collage_top_bg);
        mCountDownView = (LinearLayout) findViewById(R.id.pd_business_collage_top_time_layout);
        // 初始化时间
        mTimeTitleText = (TextView) findViewById(R.id.pd_business_collage_top_time_title);
        mDayText = (TextView) findViewById(R.id.pd_business_collage_top_time_day);
        mTimeView = (ImageView) findViewById(R.id.pd_business_collage_top_time_image);

        // The price texts live inside the inflated strip, so they are looked up on mPriceView
        // instead of the root.
        mPriceText = (TextView) mPriceView.findViewById(R.id.pd_top_collage_price);
        FontsUtil.changeTextFont(mPriceText, 4097);
        mCountText = (TextView) mPriceView.findViewById(R.id.pd_top_collage_icon);
        mOriginPriceText = (TextView) mPriceView.findViewById(R.id.pd_top_collage_price_pc);
        FontsUtil.changeTextFont(mOriginPriceText);

        // Block, divider and text colors are set here; resetTimeView later sets the block and
        // divider colors again.
        dateDrawable = new CountDownDrawable(true);
        dateDrawable.setBlockWidth(ProductDetailUtils.dip2px(17.0F));
        dateDrawable.setBlockHeight(ProductDetailUtils.dip2px(22.0F));
        dateDrawable.setTextSize((float) ProductDetailUtils.dip2px(12.0F));
        dateDrawable.setFirstText("00");
        dateDrawable.setSecondText("00");
        dateDrawable.setThirdText("00");
        dateDrawable.setBlockColor(ContextCompat.getColor(mContext, R.color.pd_collage_banner_right_layout_text_color));
        dateDrawable.setDividerColor(ContextCompat.getColor(mContext, R.color.pd_collage_banner_right_layout_text_color));
        dateDrawable.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
        mTimeView.setImageDrawable(dateDrawable);

        ViewGroup.LayoutParams params1 = mTimeView.getLayoutParams();
        if (params1 instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) params1;
            // Same sizing as the skin countdown: three 17dp blocks plus ten 2dp units wide, and a
            // 22dp block plus 2dp above and below.
            params.width = ProductDetailUtils.dip2px(17.0F) * 3 + ProductDetailUtils.dip2px(2.0F) * 10;
            params.height = ProductDetailUtils.dip2px(22.0F) + ProductDetailUtils.dip2px(2.0F) * 2;
            mTimeView.setLayoutParams(params);
        }

        initBackGround();
    }

    private void initBackGround() {
        // The background is a left-to-right gradient between two fixed colors parsed from hex
        // strings.
        String[] bgs = new String[]{"#FD024B", "#FF711B"};
        int[] converBgs = new int[2];
        converBgs[0] = ProductDetailUtils.parseColor(bgs[0]);
        converBgs[1] = ProductDetailUtils.parseColor(bgs[1]);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, converBgs);
        mLayout.setImageDrawable(drawable);
        // Has to run after dateDrawable is created above, because resetTimeView colors it.
        resetTimeView();
    }

    /**
     * 展示拼团业务
     */
    private void showCollage() {
        // Any running countdown is cancelled before rebinding so an old timer cannot keep writing
        // into the drawable.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel(mWhat);
        }

        if (mData != null) {
            // When the business price equals the no-price text, that text is shown alone.
            // Otherwise it follows the label and a currency sign, so a price of 99 shows as the
            // label followed by ¥99.
            if (TextUtils.equals(mContext.getString(R.string.lib_pd_no_price), mData.getBusinessJPrice())) {
                mOriginPriceText.setText(mContext.getString(R.string.lib_pd_no_price));
            } else {
                String joinText = mContext.getString(R.string.pd_join_buy_price) + "¥" + mData.getBusinessJPrice();
                mOriginPriceText.setText(joinText);
            }
        }
        if (mBannerEntity != null) {
            showCollageTimer(mBannerEntity.bannerCw, mBannerEntity.actLeftTime);
        }
        if (mJoinBuyInfoEntity != null) {
            // The no-price text is also the default passed to getPriceOrDefault. Whenever the
            // result equals it, that text is shown as is; otherwise bpPrice is formatted and
            // highlighted.
            if (TextUtils.equals(mContext.getString(R.string.lib_pd_no_price), ProductDetailUtils.getPriceOrDefault(mJoinBuyInfoEntity.bpPrice, mContext.getString(R.string.lib_pd_no_price)))) {
                mPriceText.setText(mContext.getString(R.string.lib_pd_no_price));
            } else {
                mPriceText.setText(PriceFormatter.highlightPriceSpan(ProductDetailUtils.getPriceText(mJoinBuyInfoEntity.bpPrice)));
            }
            // The member count is followed by a suffix string, for example 3 followed by that
            // suffix.
            String text = mJoinBuyInfoEntity.tuanMemberCount + mContext.getResources().getString(R.string.lib_pd_collage_banner_count);
            mCountText.setText(text);
        }
    }

    /**
     * 展示拼团倒计时
     *
     * @param prefix    倒计时标题
     * @param cdSeconds 倒计时时间秒
     */
    private void showCollageTimer(String prefix, long cdSeconds) {
        // An empty title hides and zeroes the countdown instead of starting a timer.
        if (!TextUtils.isEmpty(prefix)) {
            mCountDownView.setVisibility(View.VISIBLE);
            mTimeTitleText.setText(prefix);
            // Seconds become milliseconds, so 7200 starts a 7200000 ms countdown.
            long ms = cdSeconds * 1000;
            mCountdownTimer = new CollageBannerCountdownTimer(this, ms, mWhat).start();
        } else {
            //数据为空
            clearTimer();
        }
    }

    /**
     * Reads indexes 0 to 2 as days, hours and minutes; seconds are not shown. A single digit gets
     * a leading zero, so 3 days shows as 03.
     */
    final void showTimer(long[] times) {
        String day = times[0] + "";
        String hour = times[1] + "";
        String minute = times[2] + "";
        dateDrawable.setFirstText(day.length() <= 1 ? "0" + day : day);
        dateDrawable.setSecondText(hour.length() <= 1 ? "0" + hour : hour);
        dateDrawable.setThirdText(minute.length() <= 1 ? "0" + minute : minute);
        dateDrawable.invalidateSelf();
    }

    /**
     * Hides the countdown and puts every block back to "00". The null checks let this run after
     * onDestroyView has cleared the drawable and day text, but mCountDownView is dereferenced
     * first.
     */
    final void clearTimer() {
        mCountDownView.setVisibility(View.GONE);
        if (dateDrawable != null) {
            dateDrawable.setFirstText("00");
            dateDrawable.setSecondText("00");
            dateDrawable.setThirdText("00");
            dateDrawable.invalidateSelf();
        }
        if (mDayText != null) {
            mDayText.setText("");
        }
    }

    /**
     * 初始化倒计时控件
     */
    private void resetTimeView() {
        // One color is applied to the title, the day text and the drawable's blocks and dividers.
        int textColor=  ContextCompat.getColor(mContext, R.color.pd_collage_banner_right_layout_text_color);
        mDayText.setTextColor(textColor);
        mTimeTitleText.setTextColor(textColor);
        dateDrawable.setDividerColor(textColor);
        dateDrawable.setBlockColor(textColor);
    }

}
