/*
 * Renders the presale banner floor: a gradient background, a price or deposit line with an
 * optional booked-count label, a status title and a countdown of days, hours and minutes drawn by
 * a CountDownDrawable. showData reads the presale info from the floor template, then runs
 * initBackGround, showYuShou and showYuShouStatus in that order. initView must have run first,
 * because those steps use the views and the drawable it creates. Dream-buy items take their
 * colours and texts from the data with fixed fallbacks, while other items use fixed colours. The
 * countdown timer is keyed by yuShouWhat; it is cancelled before each refresh and in
 * onDestroyView.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareYuShouInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

/**
 * 预售楼层
 */
public class BusinessYuShouBannerFloor extends PDBaseFloor {

    /**
     * Number of gradient stops used for the dream-buy background; the default banner allocates one
     * more, giving three stops.
     */
    private static final int BANNER_BG_SHADOW_COLORS_NUM = 2;
    private WareBusinessData mData;//数据源
    private WareYuShouInfo mWareYuShouInfo;//预售信息
    private LinearLayout mCountDownView;
    private MyCountdownTimer mCountdownTimer;
    private ImageView mLayout;//预售背景
    private View mYushouPriceView;//预售价格后面的布局
    TextView mDayText;//倒计时
    ImageView mTimeView;
    private TextView mTitleText;
    private CountDownDrawable dateDrawable;
    /**
     * Message key passed to both the timer start and cancel calls, so a later cancel reaches the
     * same countdown.
     */
    private int yuShouWhat = 110111;
    private static final int DIP_VALUE_15 = 15;
    private static final int DIP_VALUE_120 = 120;

    /**
     * Holds the hex strings of whichever gradient was built last; each background build overwrites
     * it.
     */
    private String[] colors;

    public BusinessYuShouBannerFloor(Context context, PDFloorData data, String floorID, ViewGroup holdParent) {
        super(context, data, floorID, holdParent);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // A null template or null base data keeps the values from the previous call, because
        // neither field is reset here.
        if (floorTemplate != null) {
            mData = floorTemplate.mSkuBaseData;
            if (mData != null) {
                mWareYuShouInfo = mData.YuShouInfo;
            }
        }
        // The background step sets the drawable colours before the status step starts a new timer.
        // showYuShou cancels any old timer before showYuShouStatus creates the next one.
        initBackGround();
        showYuShou();
        showYuShouStatus();
    }

    /**
     * Cancels the countdown by its key and drops it, so a later showYuShouStatus builds a fresh
     * timer.
     */
    protected void onDestroyView() {
        mLayout = null;
        mCountDownView = null;
        mDayText = null;
        mTitleText = null;
        dateDrawable = null;
        mTimeView = null;
        mYushouPriceView = null;
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel(yuShouWhat);
            mCountdownTimer = null;
        }
    }

    protected void onCreatedView() {
        // Layout whose views initView looks up by id.
        mLayoutId = R.layout.lib_pd_business_top_yushou;
    }

    protected void initView() {
        //预售背景
        mLayout = (ImageView) findViewById(R.id.pd_business_yushou_top_bg);
        //倒计时布局
        mCountDownView = (LinearLayout) findViewById(R.id.pd_business_yushou_top_time_layout);
        mDayText = (TextView) findViewById(R.id.pd_business_yushou_top_time_day);
        mTitleText = (TextView) findViewById(R.id.pd_business_yushou_top_time_title);
        mTimeView = (ImageView) findViewById(R.id.pd_business_yushou_top_time_image);
        //倒计时设置
        dateDrawable = new CountDownDrawable(true);
        dateDrawable.setBlockWidth(ProductDetailUtils.dpToPx(17.0F));
        dateDrawable.setBlockHeight(ProductDetailUtils.dpToPx(22.0F));
        dateDrawable.setTextSize((float) ProductDetailUtils.dpToPx(12.0F));
        dateDrawable.setFirstValue("00");
        dateDrawable.setSecondValue("00");
        dateDrawable.setThirdValue("00");
        dateDrawable.setSeparatorColor(ContextCompat.getColor(mContext, R.color.pd_e4254f));
        dateDrawable.setNumberBackgroundColor(ContextCompat.getColor(mContext, R.color.pd_e4254f));
        dateDrawable.setNumberColor(ContextCompat.getColor(mContext, R.color.pd_white));
        mTimeView.setImageDrawable(dateDrawable);
        // The size is only overridden when the parent is a LinearLayout; otherwise the XML size
        // stays.
        if (mTimeView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTimeView.getLayoutParams();
            // Width fits three 17dp blocks plus ten 2dp gaps, and height is one 22dp block plus
            // 2dp above and below. If dpToPx(17) is 34 and dpToPx(2) is 4, that gives 102+40=142
            // px wide and 44+8=52 px high.
            lp.width = 3 * ProductDetailUtils.dpToPx(17.0F) + 10 * ProductDetailUtils.dpToPx(2.0F);
            lp.height = ProductDetailUtils.dpToPx(22.0F) + ProductDetailUtils.dpToPx(2.0F) * 2;
            mTimeView.setLayoutParams(lp);
        }
    }
    /**
     * 设置预售头的背景
     */
    private void initBackGround() {
        Drawable bg;
        int downBGColor;
        int downNumColor;
        int downNumBGColor;
        int downTextColor;
        // Dream-buy items read each colour from the data and pass a hex default for when none is
        // given; all other items use fixed colours.
        if (mWareYuShouInfo != null && mWareYuShouInfo.isDreamBuy()) {
            bg = getDreamPurChaseDrawable();
            downBGColor = mWareYuShouInfo.getDownBGColor("#FFECEB");
            downNumColor = mWareYuShouInfo.getDownNumColor("#FFFFFF");
            downNumBGColor = mWareYuShouInfo.getDownNumBGColor("#E4254F");
            downTextColor = mWareYuShouInfo.getDownTextColor("#E4254F");
        } else {
            bg = getYuShouBannerDrawable();
            downBGColor = ProductDetailUtils.parseColor("#ffeae9");
            downNumColor = ContextCompat.getColor(mContext, R.color.pd_white);
            downNumBGColor =ContextCompat.getColor(mContext,R.color.pd_e4254f);
            downTextColor = ContextCompat.getColor(mContext, R.color.pd_e4254f);
        }

        if (bg != null) {
            mLayout.setImageDrawable(bg);
        }
        // The text colour is reused for the drawable separators, so the title, the day text and
        // the separators all match.
        mDayText.setTextColor(downTextColor);
        mTitleText.setTextColor(downTextColor);
        dateDrawable.setSeparatorColor(downTextColor);
        dateDrawable.setNumberColor(downNumColor);
        dateDrawable.setNumberBackgroundColor(downNumBGColor);
        mCountDownView.setBackgroundColor(downBGColor);

    }

    /**
     * 获取预售头的渐变背景
     */
    @NonNull
    private Drawable getYuShouBannerDrawable() {
        Drawable bg;
        // Three left-to-right stops, so the array is one longer than BANNER_BG_SHADOW_COLORS_NUM.
        colors = new String[BANNER_BG_SHADOW_COLORS_NUM+1];
        colors[0] = "#dc2256";
        colors[1] = "#ee582d";
        colors[2] = "#ff8808";
        int[] rgb = new int[BANNER_BG_SHADOW_COLORS_NUM+1];
        rgb[0] = ProductDetailUtils.parseColor(colors[0]);//起始颜色
        rgb[1] = ProductDetailUtils.parseColor(colors[1]);//中间颜色
        rgb[2] = ProductDetailUtils.parseColor(colors[2]);//终点颜色
        bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, rgb);
        return bg;
    }

    /**
     * 获取梦想购的渐变背景图
     */
    private Drawable getDreamPurChaseDrawable() {
        Drawable bg = null;
        // shadowColor is a "~"-separated list, and only the first two entries are used;
        // "#111111~#222222~#333333" yields a two-stop gradient. A single entry leaves bg null, and
        // an unparsable entry makes Color.parseColor throw, which is reported. Both cases fall
        // through to the fixed fallback below.
        if (mWareYuShouInfo.dreamPurchase != null && !TextUtils.isEmpty(mWareYuShouInfo.dreamPurchase.shadowColor)) {//如果返回了颜色值

            String color = mWareYuShouInfo.dreamPurchase.shadowColor;
            try {

                String[] realColors = color.split("~");
                if (realColors.length >= BANNER_BG_SHADOW_COLORS_NUM) {
                    int[] colorArray = new int[BANNER_BG_SHADOW_COLORS_NUM];
                    for (int i = 0; i < colorArray.length; i++) {
                        colorArray[i] = Color.parseColor(realColors[i]);
                    }
                    bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArray);
                }
            } catch (Exception e) {
                ExceptionReporter.reportExceptionToBugly(e);
            }

        }
        // Fixed two-stop gradient, used when no usable colours came from the data.
        if (bg == null) {
            colors = new String[BANNER_BG_SHADOW_COLORS_NUM];
            colors[0] = "#FF1657";
            colors[1] = "#C600B2";
            int[] rgb = new int[BANNER_BG_SHADOW_COLORS_NUM];
            rgb[0] = ProductDetailUtils.parseColor(colors[0]);//起始颜色
            rgb[1] = ProductDetailUtils.parseColor(colors[1]);//终点颜色
            bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, rgb);
        }
        return bg;
    }

    /**
     * 创建已抢购数的背景图
     */
    private GradientDrawable getSoldNumBgDrawable(){
        GradientDrawable gradientDrawable = null;
        try {
            // Returns null if building the drawable throws; the caller then leaves the label
            // backgrounds as they were.
            int soldBgColor = mWareYuShouInfo.getProBarText2BGColor("#CB1068");
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(soldBgColor);
            gradientDrawable.setCornerRadius(ProductDetailUtils.dpToPx(5.0F));
        } catch (Exception e) {
            ExceptionReporter.reportExceptionToBugly(e);
        }
        return gradientDrawable;
    }
    /**
     * 设置预售价格和已预定人数
     */
    private void showYuShou(){
        // Stops the running countdown so it does not keep updating while the banner is rebuilt;
        // showYuShouStatus starts a new one.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel(yuShouWhat);
        }
        // The stub is inflated only once. After inflation it is removed from the hierarchy, so
        // later calls must reuse mYushouPriceView rather than look the stub up again.
        if (mYushouPriceView == null) {//设置预售头布局的价格和已抢购数量
            ViewStub viewStub = (ViewStub) findViewById(R.id.pd_detail_top_business_yushou);
            mYushouPriceView = viewStub.inflate();
        }

        final TextView yushouPrice = (TextView) mYushouPriceView.findViewById(R.id.pd_top_yushou_price_1);//定金  价格显示
        final TextView yushou_price_2 = (TextView) mYushouPriceView.findViewById(R.id.pd_top_yushou_price_2);
        final TextView yushouNum = (TextView) mYushouPriceView.findViewById(R.id.pd_top_yushou_num_1);//已定多少人   预售状态显示
        final TextView soldNumTxt_2 = (TextView) mYushouPriceView.findViewById(R.id.pd_top_yushou_num_2);
        final LinearLayout layout2 = (LinearLayout) mYushouPriceView.findViewById(R.id.pd_top_yushou_layout2);
        if (mWareYuShouInfo != null) {
            final String yushouNumStr = getYuShouNum(mWareYuShouInfo);//"已抢购"字样
            // Full-price presale shows the highlighted full price; otherwise the deposit label and
            // amount are shown with sizes set by getYushouDingJing.
            final SpannableString yushouPriceText = mWareYuShouInfo.isFullPriceYuShou() ?
                    PriceFormatter.highlightPriceSpan(mWareYuShouInfo.yuShouPrice) : getYushouDingJing(mWareYuShouInfo.yuShouDeposit);


            // The second row starts hidden and is handed, with its views, to the layout runnable
            // below.
            layout2.setVisibility(View.GONE);

            if (mWareYuShouInfo.isDreamBuy()) {
                int color = mWareYuShouInfo.getProBarText2Color("#FFFFFF");
                GradientDrawable soldBgDrawable = getSoldNumBgDrawable();
                yushouNum.setTextColor(color);//设置文字颜色
                soldNumTxt_2.setTextColor(color);//设置文字颜色
                if (soldBgDrawable != null) {
                    // One drawable instance is shared as the background of both count labels.
                    yushouNum.setBackgroundDrawable(soldBgDrawable);
                    soldNumTxt_2.setBackgroundDrawable(soldBgDrawable);
                }
            }else {
                yushouNum.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
                soldNumTxt_2.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
                yushouNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.lib_pd_d72525_corners));
                soldNumTxt_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.lib_pd_d72525_corners));
            }

            yushouPrice.setVisibility(View.VISIBLE);
            yushouPrice.setText(yushouPriceText);
            // The count label is GONE when there is no count text. With text it is INVISIBLE,
            // which keeps its layout space while hidden until the runnable runs after the view is
            // attached.
            yushouNum.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(yushouNumStr)) {
                yushouNum.setVisibility(View.INVISIBLE);
                yushouNum.setText(yushouNumStr);
                runOnAttachToWindow(new YuShouBannerLayoutRunnable(this, yushouPrice, yushouNum, layout2, yushou_price_2, yushouPriceText, soldNumTxt_2, yushouNumStr));
            }
        }
    }

    /**
     * 设置预售文字和倒计时显示
     */
    private void showYuShouStatus(){
        // A null presale info gives an empty title.
        mTitleText.setText(getPreText(mWareYuShouInfo));
        // A null info, or a value that parseLongSafe cannot read, gives no positive time. The
        // value is multiplied by 1000 before reaching the timer, so 3600 becomes 3,600,000.
        long leftTime = mWareYuShouInfo != null ? PriceFormatter.parseLongSafe(mWareYuShouInfo.countdownNumMills) : 0;
        // The countdown runs only with positive time left and a presale type other than 2;
        // otherwise the panel is hidden and reset.
        if (leftTime > 0 && PriceFormatter.parseIntSafe(mWareYuShouInfo.yuShouType) != 2) {
            mCountDownView.setVisibility(View.VISIBLE);
            mCountdownTimer = new YuShouBannerCountdownTimer(this, leftTime * 1000, yuShouWhat).start();
        } else {
            clearTimer();
        }
    }

    /*
    根据预售类型，返回不同的已定字串
     */
    private String getYuShouNum(WareYuShouInfo wareYuShouInfo) {
        // Deposit presale with a ladder flag other than 1 or 2 returns "", which hides the count
        // label.
        String result = "";
        int ladderFlag = PriceFormatter.parseIntSafe(wareYuShouInfo.yuShouladder);
        if (wareYuShouInfo.isFullPriceYuShou()) {//全款预售
            result = getYushouNumOfPeople(wareYuShouInfo.yuShouNumOfPeople, true);
        } else {//定金预售
            // Ladder flag 1 shows the server text as is, and flag 2 shows a formatted people
            // count.
            if (ladderFlag == 1) {
                result = wareYuShouInfo.yuShouText;
            } else if (ladderFlag == 2) {
                result = getYushouNumOfPeople(wareYuShouInfo.yuShouNumOfPeople,false);
            }
        }
        return result;
    }

    /**
     * 预售人数
     */
    private String getYushouNumOfPeople(String num, boolean isFullPriceYuShou) {
        String yushouNumOfPeople = "";
        try {
            // A null or non-numeric value throws and is caught, returning ""; zero or a negative
            // count also returns "".
            int numOfPeopleInt = Integer.parseInt(num);
            if (numOfPeopleInt > 0) {
                // Full-price and deposit presale use different string resources around the same
                // formatted count.
                yushouNumOfPeople = isFullPriceYuShou ? mContext.getString(R.string.pd_yushou_num2, ProductDetailUtils.formatCount(numOfPeopleInt))
                        : mContext.getString(R.string.pd_yushou_num, ProductDetailUtils.formatCount(numOfPeopleInt));
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
        return yushouNumOfPeople;
    }

    /**
     * 预售定金
     */
    private SpannableString getYushouDingJing(String dingjin) {
        String tag = mContext.getResources().getString(R.string.pd_yushou_dingjin);
        // For a deposit of "99.00" the text is the tag, a space, then "99.00". The first span
        // covers only the tag.
        String normalPriceText = tag + " " + dingjin;
        SpannableString yuShouTxt = new SpannableString(normalPriceText);
        yuShouTxt.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.pd_yushou_dingjin)), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When enabled, the two characters after the tag are enlarged; for "99.00" these are the
        // space and the first "9".
        if (mData != null && mData.isNormalPrice(dingjin)) {
            //标签后的两个字符字号加大
            yuShouTxt.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.pd_yushou_dingjin) + ProductDetailUtils.dpToPx(4.0F)), tag.length(), tag.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //小数点及之后的部分缩小显示
        int index = normalPriceText.indexOf(".");
        // Everything from the first "." to the end is shrunk to 0.58 of the size, so ".00" in
        // "99.00" is smaller; amounts without a point are left unchanged.
        if (index != -1) {
            yuShouTxt.setSpan(new RelativeSizeSpan(0.58f), index, normalPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return yuShouTxt;
    }

    /**
     * 获取对应预售文字
     */
    private String getPreText(WareYuShouInfo wareYuShouInfo) {
        String result = "";
        if (wareYuShouInfo != null) {
            // Non-dream items choose the title from the presale type and ladder; only types 0 and
            // 1 map to text, and any other type leaves it empty.
            if (!wareYuShouInfo.isDreamBuy()) {
                int yuShouType = PriceFormatter.parseIntSafe(wareYuShouInfo.yuShouType);
                int ladderFlag = PriceFormatter.parseIntSafe(wareYuShouInfo.yuShouladder);
                // Ladder 2 only changes the deposit-presale title when the type is 1.
                boolean isThreeEnd = ladderFlag == 2;
                if (wareYuShouInfo.isFullPriceYuShou()) {  //全款预售
                    if (yuShouType == 0) {
                        result = mContext.getString(R.string.pd_yushou_full_no_start);
                    } else if (yuShouType == 1) {
                        result = mContext.getString(R.string.pd_yushou_full_start);
                    }
                } else {  // 定金预售
                    if (yuShouType == 0) {
                        result = mContext.getString(R.string.pd_yushou_not_start);
                    } else if (yuShouType == 1) {
                        //三阶段尾款付款中
                        result = isThreeEnd?mContext.getString(R.string.pd_yushou_three_shoulder_end) : mContext.getString(R.string.pd_yushou_start);
                    }
                }

            } else {
                // Dream-buy items show dreamText, or an empty title when it is missing.
                if (wareYuShouInfo.dreamPurchase != null && !TextUtils.isEmpty(wareYuShouInfo.dreamPurchase.dreamText)) {
                    result = wareYuShouInfo.dreamPurchase.dreamText;
                }
            }
        }

        return result;
    }

    /**
     * 清空当前计时器
     */
    public void clearTimer() {
        // Hides the panel and resets all three blocks to "00", so stale values are not shown when
        // the panel appears again.
        mCountDownView.setVisibility(View.GONE);
        if (dateDrawable != null) {
            dateDrawable.setFirstValue("00");
            dateDrawable.setSecondValue("00");
            dateDrawable.setThirdValue("00");
            dateDrawable.invalidateSelf();
        }
        if (mDayText != null) {
            mDayText.setText("");
        }
    }

    /**
     * 展示倒计时
     */
    public void showTimer(long[] time) {
        // Reads indexes 0, 1 and 2 as day, hour and minute, so the array needs at least three
        // entries. Single digits get a leading zero: 5 becomes "05", while 12 and 123 stay as they
        // are.
        String day = time[0] + "";
        String hour = time[1] + "";
        String minute = time[2] + "";
        if (day.length() <= 1) {
            day = "0" + day;
        }
        if (hour.length() <= 1) {
            hour = "0" + hour;
        }
        if (minute.length() <= 1) {
            minute = "0" + minute;
        }
        dateDrawable.setFirstValue(day);
        dateDrawable.setSecondValue(hour);
        dateDrawable.setThirdValue(minute);
        // Forces the drawable to redraw with the new values, since setting values alone does not
        // refresh the ImageView.
        dateDrawable.invalidateSelf();
    }
}
