/*
 * Renders a product-detail banner floor for yuyue items: a left-to-right gradient background, a
 * price line with an optional struck-through original price and a people count, and a status title
 * with a day counter and an hh:mm:ss timer. showData reads yuyueInfo and the formatted price from
 * the template, then runs initBackGround, initYuYueView, showYuyue and dealYuyue in that order,
 * because later steps use views and fields that earlier ones set. Once the view is attached,
 * checkWidth may move the price and count onto a second line when they do not fit on one. A
 * refresh event can later rewrite the status and timer through showYuYueTime.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareYuYueInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.FontsUtil;

public class BusinessYuYueBannerFloor extends PDBaseFloor {

    /**
     * Horizontal space in dp kept free beside the price row; checkWidth adds the two values
     * together before comparing against the screen width.
     */
    private static final int DIP_VALUE_120 = 120;
    private static final int DIP_VALUE_15 = 15;
    private ImageView mLayout;
    private LinearLayout mCountDownView;
    private TextView mDayText;
    private TextView mTitleText;
    /**
     * Timer drawable shown in mTimeView; it keeps its hour, minute and second cells between
     * refreshes and is redrawn through invalidateSelf.
     */
    private CountDownDrawable dateDrawable;
    private ImageView mTimeView;
    /**
     * Set only when the template has base data; a later render whose template lacks base data
     * keeps the previous value.
     */
    private WareYuYueInfo mWareYuYueInfo;
    private View mYuyuePriceView;
    private TextView yuyuePrice1;
    private TextView yuyuePrice2;
    private TextView yuyueNum1;
    private TextView yuyueNum2;
    /**
     * Second-line container holding yuyuePrice2 and yuyueNum2, made visible only when checkWidth
     * finds the single line too wide.
     */
    private LinearLayout layout2;

    /**
     * 倒计时内容布局
     */
    private LinearLayout mTimeContentLayout;

    /**
     * 格式化后的京东价
     */
    private String mJpriceFromat;

    /**
     * 划线原价
     */
    private TextView yuYueLinePrice;
    /**
     * Hex strings for the three gradient stops, reassigned on every initBackGround call.
     */
    private String[] colors;

    public BusinessYuYueBannerFloor(Context context, PDFloorData floorData, String floorId, ViewGroup viewGroup) {
        super(context, floorData, floorId, viewGroup);
    }

    @Override
    public void showData(FloorTemplate mTemplate) {
        // With a null template or null base data, both fields keep their old values, and the views
        // below are still refreshed from them.
        if (mTemplate != null && mTemplate.mSkuBaseData != null) {
            mWareYuYueInfo = mTemplate.mSkuBaseData.yuyueInfo;
            mJpriceFromat = PriceFormatter.formatPrice(mContext, mTemplate.mSkuBaseData.getBusinessJPrice());
        }
        initBackGround();
        initYuYueView();
        showYuyue();
        dealYuyue();
    }

    @Override
    protected void onDestroyView() {
        // Drops the view references once the floor's view is destroyed.
        mLayout = null;
        mCountDownView = null;
        mDayText = null;
        mTitleText = null;
        dateDrawable = null;
        mTimeView = null;
        yuyuePrice1 = null;
        yuyuePrice2 = null;
        yuyueNum1 = null;
        yuyueNum2 = null;
        layout2 = null;
        mYuyuePriceView = null;
        mTimeContentLayout = null;
    }

    @Override
    public String getActionName() {
        return "pd_PDTopView";
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_business_top_yuyue;
    }

    @Override
    protected void initView() {
        mLayout = (ImageView) findViewById(R.id.pd_business_yuyue_top_bg);
        mCountDownView = (LinearLayout) findViewById(R.id.pd_business_yuyue_top_time_layout);
        mTimeContentLayout = (LinearLayout) findViewById(R.id.pd_business_yuyue_top_time_content);
        mDayText = (TextView) findViewById(R.id.pd_business_yuyue_top_time_day);
        mTitleText = (TextView) findViewById(R.id.pd_business_yuyue_top_time_title);
        mTimeView = (ImageView) findViewById(R.id.pd_business_yuyue_top_time_image);
        // The timer starts at 00:00:00 with 17x22 dp cells and 12 dp text; resetTimeView later
        // reapplies the block and colon colors on each render.
        dateDrawable = new CountDownDrawable(true);
        dateDrawable.setCellWidth(ProductDetailUtils.dip2px(17));
        dateDrawable.setCellHeight(ProductDetailUtils.dip2px(22));
        dateDrawable.setTextSize(ProductDetailUtils.dip2px(12));
        dateDrawable.setHour("00");
        dateDrawable.setMinute("00");
        dateDrawable.setSecond("00");
        dateDrawable.setBlockColor(ContextCompat.getColor(mContext, R.color.pd_e4254f));
        dateDrawable.setColonColor(ContextCompat.getColor(mContext, R.color.pd_e4254f));
        dateDrawable.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
        mTimeView.setImageDrawable(dateDrawable);

        // Sizes the image to fit the drawable: three 17 dp cells plus ten 2 dp gaps wide (71 dp),
        // and one 22 dp cell plus 2 dp above and below high (26 dp). Skipped when the parent does
        // not supply LinearLayout params.
        if (mTimeView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mTimeView.getLayoutParams();
            linearLayoutParams.width = ProductDetailUtils.dip2px(17) * 3 + ProductDetailUtils.dip2px(2) * 10;
            linearLayoutParams.height = ProductDetailUtils.dip2px(22) + ProductDetailUtils.dip2px(2) * 2;
            mTimeView.setLayoutParams(linearLayoutParams);
        }
    }

    private void initBackGround() {
        colors = new String[]{"#dc2256", "#ee582d", "#ff8808"};
        // This local int array shadows the field; the field supplies the strings, and this array
        // holds the parsed colors for the gradient.
        int[] colors = new int[]{
                ProductDetailUtils.parseColor(this.colors[0]),
                ProductDetailUtils.parseColor(this.colors[1]),
                ProductDetailUtils.parseColor(this.colors[2]),
        };
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, (int[]) colors);
        mLayout.setImageDrawable(gradientDrawable);
        resetTimeView();
    }

    private void resetTimeView() {
        // Applies one accent color to the day text, the title and the timer blocks, over a light
        // fill behind the countdown row.
        int textColor = ContextCompat.getColor(mContext, R.color.pd_e4254f);
        mDayText.setTextColor(textColor);
        mTitleText.setTextColor(textColor);
        dateDrawable.setColonColor(textColor);
        dateDrawable.setBlockColor(textColor);
        mCountDownView.setBackgroundColor(ProductDetailUtils.parseColor("#ffeae9"));
    }

    private void initYuYueView() {
        // Inflating a ViewStub replaces the stub in the hierarchy, so the inflated root is cached
        // and inflation happens only on the first render; the child lookups below rerun every
        // time.
        if (mYuyuePriceView == null) {
            mYuyuePriceView = ((ViewStub) findViewById(R.id.pd_detail_top_business_yuyue)).inflate();
        }
        yuyuePrice1 = mYuyuePriceView.findViewById(R.id.pd_top_yuyue_price_1);
        FontsUtil.changeTextFont(yuyuePrice1);
        yuYueLinePrice = mYuyuePriceView.findViewById(R.id.pd_top_yuyue_line_price);
        FontsUtil.changeTextFont(yuYueLinePrice);
        yuyuePrice2 = mYuyuePriceView.findViewById(R.id.pd_top_yuyue_price_2);
        FontsUtil.changeTextFont(yuyuePrice2);
        yuyueNum1 = mYuyuePriceView.findViewById(R.id.pd_top_yuyue_num_1);
        yuyueNum2 = mYuyuePriceView.findViewById(R.id.pd_top_yuyue_num_2);
        layout2 = mYuyuePriceView.findViewById(R.id.pd_top_yuyue_layout2);
    }

    private void showYuyue() {

        // Restores the one-line layout first, since checkWidth on an earlier render may have
        // hidden yuyuePrice1 and shown layout2.
        yuyuePrice1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);

        if (mWareYuYueInfo != null && mWareYuYueInfo.isHidePrice()) {
            // 不显示商品价格
            String hidePriceText;
            if (TextUtils.isEmpty(mWareYuYueInfo.hideText)) {
                // Hidden-price text is the currency sign, a backspace character, then either the
                // server hideText or a default string; the result is passed through
                // formatHidePriceText.
                hidePriceText = "¥" + "\b" + mContext.getString(R.string.lib_pd_yuyue_hide_price_txt);
            } else {
                hidePriceText = "¥" + "\b" + mWareYuYueInfo.hideText;
            }
            yuyuePrice1.setText(mWareYuYueInfo.formatHidePriceText(hidePriceText));
            yuyuePrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        } else {
            //展示价格
            yuyuePrice1.setText(PriceFormatter.highlightPriceSpan(mJpriceFromat));
            // Text sizes: 23 dp for a missing price, 24 dp when a struck-through original price
            // sits beside the price, and 36 dp for the price alone.
            if (TextUtils.equals(mContext.getString(R.string.lib_pd_no_price), mJpriceFromat)) {
                yuyuePrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                yuYueLinePrice.setVisibility(View.GONE);
            } else {
                if (mWareYuYueInfo != null && mWareYuYueInfo.isShowPromoPrice() && !TextUtils.isEmpty(mWareYuYueInfo.apointOriginPrice)) {
                    yuYueLinePrice.setText(ProductDetailUtils.formatOriginPrice(mWareYuYueInfo.apointOriginPrice));
                    yuYueLinePrice.setVisibility(View.VISIBLE);
                    yuYueLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    yuyuePrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                } else {
                    yuYueLinePrice.setVisibility(View.GONE);
                    yuyuePrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                }
            }
        }

        if (mWareYuYueInfo != null && mWareYuYueInfo.yuyueNum > 0) {
            // INVISIBLE rather than GONE keeps the count in the layout so it still gets a measured
            // width; a runnable holding this floor is queued for window attachment, and the count
            // stays invisible until checkWidth decides.
            yuyueNum1.setVisibility(View.INVISIBLE);
            yuyueNum1.setText(mContext.getString(R.string.lib_pd_yuyue_num_wrap, getYuYueNumOfPeople(mWareYuYueInfo.yuyueNum)));
            runOnAttachToWindow(new YuYueBannerCheckWidthRunnable(this));
        } else {
            // With no positive count, both count views are hidden, leaving only the price line.
            yuyueNum1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
        }
    }

    /**
     * 价格与预约人数一行放不下时，改为第二行布局展示
     */
    final void checkWidth() {
        // Example: at 3 px per dp the reserved space is 360 + 45 = 405 px, so on a 1080 px screen
        // the price and count together must fit within 675 px.
        int linkSpaceOpen = ProductDetailUtils.dip2px(DIP_VALUE_120) + ProductDetailUtils.dip2px(DIP_VALUE_15);
        int linkWidth = yuyuePrice1.getMeasuredWidth() + yuyueNum1.getMeasuredWidth();
        if (linkWidth > ProductDetailUtils.getScreenWidth() - linkSpaceOpen) {
            // The second-line layout is used only when the promo price is off; when the promo
            // price is on and the row is too wide, nothing here changes and the count stays
            // INVISIBLE.
            if (mWareYuYueInfo != null && !mWareYuYueInfo.isShowPromoPrice()) {
                yuyueNum1.setVisibility(View.GONE);
                yuyuePrice1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                if (mWareYuYueInfo != null && mWareYuYueInfo.isHidePrice()) {
                    // 不显示商品价格
                    String hidePriceText;
                    if (TextUtils.isEmpty(mWareYuYueInfo.hideText)) {
                        hidePriceText = "¥" + "\b" + mContext.getString(R.string.lib_pd_yuyue_hide_price_txt);
                    } else {
                        hidePriceText = "¥" + "\b" + mWareYuYueInfo.hideText;
                    }
                    yuyuePrice2.setText(mWareYuYueInfo.formatHidePriceText(hidePriceText));
                    // The second line uses smaller sizes: 18 dp for a hidden or missing price, and
                    // 24 dp otherwise.
                    yuyuePrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    yuyuePrice2.setText(PriceFormatter.highlightPriceSpan(mJpriceFromat));
                    if (TextUtils.equals(mContext.getString(R.string.lib_pd_no_price), mJpriceFromat)) {
                        yuyuePrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    } else {
                        yuyuePrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    }
                }
                if (mWareYuYueInfo != null) {
                    // Uses lib_pd_yuyue_num, not the _wrap string used on the single line.
                    yuyueNum2.setText(mContext.getString(R.string.lib_pd_yuyue_num, getYuYueNumOfPeople(mWareYuYueInfo.yuyueNum)));
                }
            }
        } else {
            yuyueNum1.setVisibility(View.VISIBLE);
        }
    }

    private String getYuYueNumOfPeople(int yuYueNum) {
        // Returns the count formatted by formatCount, or an empty string when the count is zero or
        // negative or when formatting throws.
        String wanStr = "";
        try {
            if (yuYueNum > 0) {
                wanStr = ProductDetailUtils.formatCount(yuYueNum);
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
        return wanStr;
    }

    private void dealYuyue() {
        // yuyueType picks the status string and the time field to count from; type 5 and unparsed
        // values leave liveTime at -1, which later clears the timer.
        int type = PriceFormatter.parseIntSafe(mWareYuYueInfo.yuyueType);
        long liveTime = -1;
        boolean isbuyEndTimeinit = false;
        int tipId = 0;
        switch (type) {
            case 1:
                tipId = R.string.lib_pd_yuyue_order_start;
                liveTime = PriceFormatter.parseLongSafe(mWareYuYueInfo.yuYueStartTime);
                break;
            case 2:
                tipId = R.string.lib_pd_yuyue_order_end;
                liveTime = PriceFormatter.parseLongSafe(mWareYuYueInfo.yuYueEndTime);
                break;
            case 3:
                tipId = R.string.lib_pd_yuyue_buy_start;
                if (mWareYuYueInfo.isbuyTime) {
                    liveTime = PriceFormatter.parseLongSafe(mWareYuYueInfo.buyStartTime);
                } else {
                    // Type 3 without isbuyTime has no start time, so the flag routes to the -1
                    // sentinel and the title shows without a countdown.
                    isbuyEndTimeinit = true;
                    tipId = R.string.lib_pd_yuyue_buy_not_time;
                }
                break;
            case 4:
                tipId = R.string.lib_pd_yuyue_buy_end;
                liveTime = PriceFormatter.parseLongSafe(mWareYuYueInfo.buyEndTime);
                break;
            case 5:
                break;
        }
        if (!isbuyEndTimeinit) {
            if (liveTime <= 0) {
                showYuYueTime("", 0);
            } else {
                // The field value is multiplied by 1000 before splitDuration, e.g. 90061 becomes
                // 90061000; a value that parses to zero or less hides the countdown and empties
                // the title.
                showYuYueTime(mContext.getString(tipId), liveTime * 1000);
            }
        } else {
            showYuYueTime(mContext.getString(tipId), -1);
        }
    }

    private void showYuYueTime(String yuYueStatus, long time) {
        // time selects the state: -1 shows the row with only the title, a positive value shows
        // days and timer, and 0 or any other negative hides the row via clearTimer. The title text
        // is set in every case.
        if (time == -1) {
            mCountDownView.setVisibility(View.VISIBLE);
            mTimeContentLayout.setVisibility(View.GONE);
        } else if (time > 0) {
            mCountDownView.setVisibility(View.VISIBLE);
            mTimeContentLayout.setVisibility(View.VISIBLE);
            try {
                long[] timeArray = ProductDetailUtils.splitDuration(time);
                // Index 0 is treated as a day count and shown, with lib_pd_waiting_day appended,
                // only when positive; indexes 1 to 3 feed the timer.
                if (timeArray[0] > 0) {
                    String day = mContext.getResources().getString(R.string.lib_pd_waiting_day);
                    day = timeArray[0] + day;
                    mDayText.setText(day);
                    mDayText.setVisibility(View.VISIBLE);
                } else {
                    mDayText.setVisibility(View.GONE);
                }
                long[] hms = new long[]{timeArray[1], timeArray[2], timeArray[3]};
                mTimeView.setVisibility(View.VISIBLE);
                showTimer(hms);
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("exception", e.getMessage());
                }
            }
        } else {
            clearTimer();
        }
        mTitleText.setText(yuYueStatus);
    }

    private void showTimer(long[] hms) {
        // Pads single digits with a zero, e.g. 5 becomes 05, while 12 or 100 stay unchanged.
        String hourStr = "" + hms[0];
        String minuteStr = "" + hms[1];
        String secondStr = "" + hms[2];

        hourStr = hourStr.length() <= 1 ? "0" + hourStr : hourStr;
        minuteStr = minuteStr.length() <= 1 ? "0" + minuteStr : minuteStr;
        secondStr = secondStr.length() <= 1 ? "0" + secondStr : secondStr;

        dateDrawable.setHour(hourStr);
        dateDrawable.setMinute(minuteStr);
        dateDrawable.setSecond(secondStr);
        dateDrawable.invalidateSelf();
    }

    private void clearTimer() {
        mCountDownView.setVisibility(View.GONE);
        // Resets the timer to 00:00:00 and empties the day text, so the hidden row holds no stale
        // values.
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
    public void onEvent(String eventName, Object eventData) {
        // The refresh event carries a Bundle with the status under key and the time under key1; a
        // missing key1 reads as 0, which hides the countdown.
        if ("pdtopview_event_refresh_yuyue_time".equals(eventName)) {
            Bundle bundle = null;
            if (eventData != null && eventData instanceof Bundle) {
                bundle = ((Bundle) eventData);
            }
            if (bundle != null) {
                showYuYueTime(bundle.getString("key"), bundle.getLong("key1", 0));
            }
        }
    }
}
