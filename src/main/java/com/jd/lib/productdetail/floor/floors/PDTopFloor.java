/*
 * Draws the top banner of the page in one of three layouts picked by an integer type. Each layout
 * has a gradient background, a title, an optional day count, an hours/minutes/seconds drawable and
 * a price block inflated lazily from its own ViewStub. showData casts the floor data to that type
 * and hands it to init. init resets the background and colours, cancels any running timer, fills
 * and shows the matching price block, and hides the other two. initView must have run before init,
 * because init uses the views and dateDrawable it sets up. The timers started for the different
 * types share myYushouTimer and the miaoshaWhat id; onEvent lets other code push a new title and
 * time while the TYPE_YUYUYUE layout is active.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

/**
 * 详情顶部控件
 */
public class PDTopFloor extends PDBaseFloor {
    /**
     * The strip holding the title, day text and digit drawable; clearTimer hides it and each
     * branch that has a positive time shows it again.
     */
    private LinearLayout mCountDownView;
    /**
     * These values come from floor.mData in showData. For any other value, init still resets the
     * background and cancels the timer but leaves every price block as it was.
     */
    public final static int TYPE_YUSHOU = 1;
    public final static int TYPE_YUYUYUE = 2;
    public final static int TYPE_MIAOSHA = 3;
    public final static int TYPE_FLASHBUY = 4;
    protected TextView mTitleText;
    protected TextView mDayText;
    protected ImageView mTimeView;
    protected ImageView mTimeTitleImg;
    /**
     * One drawable draws all three digit pairs inside mTimeView. resetTimeView restores its
     * default colours, and the TYPE_FLASHBUY branch of showMiaoSha recolours it.
     */
    private CountDownDrawable dateDrawable;
    private ImageView mTopBusinessBgView; // 背景图
    /**
     * Holds whichever timer was started last, by showYuShouStatus or showMiaoShaTimer; init and
     * onDestroyView cancel it through miaoshaWhat.
     */
    protected MyCountdownTimer myYushouTimer;//倒计时器
    private int mType = 1;
    /**
     * Each price view stays null until its ViewStub is first inflated. onDestroyView sets them
     * back to null, so the next init looks the stub up again.
     */
    private View mYushouPriceView;
    private View mYuyuePriceView;
    private View mMiaoshaPriceView;
    View yuyueView;
    /**
     * The yuyue views are looked up by initYuyueView and read by showYuyue and checkWidth, so
     * initYuyueView must run first.
     */
    TextView yuyuePrice1;
    TextView yuyuePrice2;
    TextView yuyueNum1;
    TextView yuyueNum2;
    LinearLayout layout2;
    View miaoshaView;
    TextView mPrice;
    TextView mPricePc;
    /**
     * The same id is passed to every timer constructor and to every cancel call, which is how a
     * later init stops an earlier countdown.
     */
    protected int miaoshaWhat = 110111;
    protected View mTimeLayout;
    /**
     * Three gradient stops, drawn left to right. initBackGround replaces them for each known type,
     * so this initial array is used only when mType matches none of its branches.
     */
    protected String[] colors = {"#dc2256", "#e72d49", "#ef6738"};
    private ImageView mFlashIconView;//闪购icon图标
    private ImageView mPLusMiaoShaIconView;

    public PDTopFloor(Context context, PDFloorData floorData, String type, ViewGroup parentView) {
        super(context, floorData, type, parentView);
    }


    @Override
    public String getActionName() {
        return "pd_PDTopView";
    }


    @Override
    public void showData(FloorTemplate floor) {
        // The cast unboxes the Object, so mData must be an Integer; any other type throws
        // ClassCastException and null throws NullPointerException.
        int type = (int) floor.mData;
        init(type);
    }

    @Override
    protected void onDestroyView() {
        if (myYushouTimer != null) {
            myYushouTimer.cancel(miaoshaWhat);
        }
        mYuyuePriceView = null;
        mYushouPriceView = null;
        mMiaoshaPriceView = null;
    }

    @Override
    protected void onCreatedView() {
        // The ids looked up in initView and the three ViewStubs all belong to this layout.
        mLayoutId = R.layout.lib_pd_top_layout;

    }

    @Override
    protected void initView() {
        mTopBusinessBgView = (SimpleDraweeView) findViewById(R.id.pd_detail_top_bg);
        mCountDownView = (LinearLayout) findViewById(R.id.pd_detail_top_time_layout);
        mTimeLayout = findViewById(R.id.pd_detail_top_time_content);
        mTimeView = (SimpleDraweeView) findViewById(R.id.pd_detail_top_time_image);
        mTimeTitleImg = (SimpleDraweeView) findViewById(R.id.pd_detail_top_time_title_image);
        mDayText = (TextView) findViewById(R.id.pd_detail_top_time_day);
        mTitleText = (TextView) findViewById(R.id.pd_detail_top_time_title);

        // The digits start at 00:00:00 with the default red colours, so the strip looks sane
        // before any timer ticks.
        dateDrawable = new CountDownDrawable(true);
        dateDrawable.setDigitWidth(DPIUtil.dip2px(17));
        dateDrawable.setDigitHeight(DPIUtil.dip2px(22));
        dateDrawable.setTextSize((float) DPIUtil.dip2px(12));
        dateDrawable.setHours("00");
        dateDrawable.setMinutes("00");
        dateDrawable.setSeconds("00");
        dateDrawable.setDigitBackgroundColor(mContext.getResources().getColor(R.color.pd_e4254f));
        dateDrawable.setSeparatorColor(mContext.getResources().getColor(R.color.pd_e4254f));
        dateDrawable.setTextColor(mContext.getResources().getColor(R.color.pd_white));
        mTimeView.setImageDrawable(dateDrawable);
        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) mTimeView.getLayoutParams();
        // The width is three 17dp digit cells plus 5 * 2 * 2dp = 20dp of padding and separators,
        // so 51 + 20 = 71dp. The height is 22dp + 2 * 2dp = 26dp. Each term is converted to pixels
        // separately, so rounding can differ by a pixel.
        parentParams.width = 3 * DPIUtil.dip2px(17) + 5 * 2 * DPIUtil.dip2px(2);
        parentParams.height = DPIUtil.dip2px(22) + 2 * DPIUtil.dip2px(2);
        mTimeView.setLayoutParams(parentParams);
    }

    public int getType() {
        return mType;
    }

    /**
     * 设置初始文案显示的布局
     */
    public void init(int type) {
        // mType must be set before initBackGround, which reads it to choose colours.
        this.mType = type;
        initBackGround();
        // The old countdown is stopped before a branch below starts a new one, so two timers never
        // drive the same drawable.
        if (myYushouTimer != null) {
            myYushouTimer.cancel(miaoshaWhat);
        }
        if (type == TYPE_YUSHOU) {
            initYushouView();
            showYuShouStatus();
            mYushouPriceView.setVisibility(View.VISIBLE);
            if (mMiaoshaPriceView != null) {
                mMiaoshaPriceView.setVisibility(View.GONE);
            }
            if (mYuyuePriceView != null) {
                mYuyuePriceView.setVisibility(View.GONE);
            }
        } else if (type == TYPE_MIAOSHA || type == TYPE_FLASHBUY) {
            initMiaoShaView();
            showMiaoSha(type);
            mMiaoshaPriceView.setVisibility(View.VISIBLE);
            if (mYushouPriceView != null) {
                mYushouPriceView.setVisibility(View.GONE);
            }
            if (mYuyuePriceView != null) {
                mYuyuePriceView.setVisibility(View.GONE);
            }
        } else if (type == TYPE_YUYUYUE) {
            initYuyueView();
            showYuyue();
            dealYuyue();
            mYuyuePriceView.setVisibility(View.VISIBLE);
            if (mMiaoshaPriceView != null) {
                mMiaoshaPriceView.setVisibility(View.GONE);
            }
            if (mYushouPriceView != null) {
                mYushouPriceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks three gradient colours by mType; for TYPE_MIAOSHA, the plusMiaoSha flag selects the
     * alternate set.
     */
    private void initBackGround() {
        if (mType == TYPE_YUSHOU || mType == TYPE_YUYUYUE) {
            colors = new String[]{"#dc2256", "#ee582d", "#ff8808"};
        } else if (mType == TYPE_MIAOSHA) {
            if (mProduct.miaoShaInfo != null && mProduct.miaoShaInfo.plusMiaoSha) {
                colors = new String[]{"#EC308A", "#DA315b", "#D43249"};
            } else {
                colors = new String[]{"#f22c90", "#f23161", "#f23342"};
            }
        } else if (mType == TYPE_FLASHBUY) {
            colors = new String[]{"#f22c90", "#f23161", "#f23342"};
        }
        // The title image is hidden on every init; only the plus branch of showMiaoSha shows it
        // again.
        mTimeTitleImg.setVisibility(View.GONE);
        int[] orientedColor = new int[]{ProductDetailUtils.parseColor(colors[0]),
                ProductDetailUtils.parseColor(colors[1]),
                ProductDetailUtils.parseColor(colors[2])};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, orientedColor);
        mTopBusinessBgView.setImageDrawable(drawable);
        // This undoes the purple recolouring that the TYPE_FLASHBUY branch applies, so switching
        // type does not keep the old colours.
        resetTimeView();
    }

    private void resetTimeView() {
        int colorInt = getResources().getColor(R.color.pd_e4254f);
        mDayText.setTextColor(colorInt);
        mTitleText.setTextColor(colorInt);
        dateDrawable.setSeparatorColor(colorInt);
        dateDrawable.setDigitBackgroundColor(colorInt);

        mCountDownView.setBackgroundColor(ProductDetailUtils.parseColor("#ffeae9"));
    }

    private void initYushouView() {
        // The stub is inflated only once; later calls reuse the inflated view.
        if (mYushouPriceView == null) {
            ViewStub yushou = (ViewStub) findViewById(R.id.pd_detail_top_business_yushou);
            mYushouPriceView = yushou.inflate();
        }
        TextView price1 = (TextView) mYushouPriceView.findViewById(R.id.pd_top_yuyue_price_1);
        TextView price2 = (TextView) mYushouPriceView.findViewById(R.id.pd_top_yuyue_price_2);
        TextView num1 = (TextView) mYushouPriceView.findViewById(R.id.pd_top_yuyue_num_1);
        TextView num2 = (TextView) mYushouPriceView.findViewById(R.id.pd_top_yuyue_num_2);
        LinearLayout layout = (LinearLayout) mYushouPriceView.findViewById(R.id.pd_top_yuyue_layout2);
        ProductDetailEntity.YuShouInfo yuShouInfo = mProduct.mYuShouInfo;
        // Without yuShouInfo, the views are found but their text is left unchanged.
        if (yuShouInfo == null) {
            return;
        }
        String yushouNum = getYuShouNum(yuShouInfo);
        SpannableString yushouText = null;
        // For full-price mode the block shows the price; otherwise it shows the deposit with its
        // label.
        if (yuShouInfo.isFullPriceYuShou()) {
            yushouText = getPriceText(yuShouInfo.yuShouPrice);
        } else {
            yushouText = getYushouDingJing(yuShouInfo.yuShouDeposit);
        }
        layout.setVisibility(View.GONE);
        price1.setVisibility(View.VISIBLE);
        price1.setText(yushouText);
        num1.setVisibility(View.GONE);
        // When there is a count text, num1 is made INVISIBLE rather than GONE, so it still takes
        // space and can be measured. The runnable receives both the single-line and the two-line
        // views together with both texts.
        if(!TextUtils.isEmpty(yushouNum)){
            num1.setVisibility(View.INVISIBLE);
            num1.setText(yushouNum);
            SpannableString finalYushouText = yushouText;
            runOnAttachToWindow(new YushouViewRunnable(this, price1, num1, layout, price2, finalYushouText, num2, yushouNum));
        }
    }

    /**
     * Builds the text "label deposit". The label is sized from a dimen resource. For a normal
     * price, the two characters right after the label, the space and the first deposit character,
     * get that size plus 4dp. Everything from the first dot in the combined string to the end is
     * scaled by 0.58.
     */
    private SpannableString getYushouDingJing(String yushouDeposit) {
        String dingjing_name = mContext.getResources().getString(R.string.pd_yushou_dingjin);
        String dingjing = dingjing_name + " " + yushouDeposit;
        SpannableString yushouText = new SpannableString(dingjing);
        yushouText.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.pd_yushou_dingjin)), 0, dingjing_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(mProduct.isNormalPrice(yushouDeposit)){
            yushouText.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.pd_yushou_dingjin)+ DPIUtil.dip2px(4)), dingjing_name.length(), dingjing_name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int dot = dingjing.indexOf(".");
        if(dot != -1){
            yushouText.setSpan(new RelativeSizeSpan(0.58f), dot, dingjing.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return yushouText;
    }

    /**
     * 预售人数文案
     */
    private String getYuShouNum(ProductDetailEntity.YuShouInfo yuShouInfo) {
        // Full-price mode shows the people count with the pd_yushou_num2 string. Ladder 1 shows
        // yuShouText as given, and ladder 2 shows the count with pd_yushou_num. Any other ladder
        // gives an empty string, so no count is shown.
        String yuShouNum = "";
        if (yuShouInfo.isFullPriceYuShou()) {
            yuShouNum = getYushouNumOfPeople(yuShouInfo.yuShouNumOfPeople,true);
        } else if(yuShouInfo.yuShouladder == 1){
            yuShouNum = yuShouInfo.yuShouText;
        }else if(yuShouInfo.yuShouladder == 2){
            yuShouNum = getYushouNumOfPeople(yuShouInfo.yuShouNumOfPeople,false);
        }
        return yuShouNum;
    }

    /**
     * A null or non-numeric num is caught and logged, and a count of zero or less is skipped; both
     * cases return an empty string. For example, "0" gives "" and "120" gives the chosen string
     * filled with formatNumber(120).
     */
    private String getYushouNumOfPeople(String num,boolean fullPre){
        String yuShouNumTxt = "";
        int yuShouNum;
        try {
            yuShouNum = Integer.parseInt(num);
            if (yuShouNum > 0) {
                yuShouNumTxt = fullPre?mContext.getString(R.string.pd_yushou_num2, ProductDetailUtils.formatNumber(yuShouNum)):mContext.getString(R.string.pd_yushou_num, ProductDetailUtils.formatNumber(yuShouNum));
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
        return yuShouNumTxt;
    }

    /**
     * 预售前置文案
     */
    private String getPreText(ProductDetailEntity.YuShouInfo yuShouInfo) {
        // Maps the mode and yuShouType to a title resource. Any type value without a branch,
        // including 2, gives an empty title.
        String text = "";
        if (yuShouInfo.isFullPriceYuShou()) {//全额预售
            if (yuShouInfo.yuShouType == 0) {//定金支付尾款未开始
                text = mContext.getString(R.string.pd_yushou_full_no_start);
            } else if (yuShouInfo.yuShouType == 1) {//全额开始
                text = mContext.getString(R.string.pd_yushou_full_start);
            }
        } else {
            if (yuShouInfo.yuShouType == 0) {//定金支付开始
                text = mContext.getString(R.string.pd_yushou_not_start);
            } else if (yuShouInfo.yuShouType == 1) {//定金支付尾款开始
                // Ladder 2 takes the pd_yushou_three_shoulder_end string in place of
                // pd_yushou_start.
                boolean threeShoulderEnd = yuShouInfo.yuShouladder == 2;
                text = mContext.getString(threeShoulderEnd?R.string.pd_yushou_three_shoulder_end:R.string.pd_yushou_start);
            } else if (yuShouInfo.yuShouType == 2) {//定金支付尾款已结束
                text = "";
            }
        }
        return text;
    }

    /**
     * 倒计时逻辑
     */
    private void showYuShouStatus() {
        ProductDetailEntity.YuShouInfo mYuShouInfo = mProduct.mYuShouInfo;
        mTitleText.setText(getPreText(mYuShouInfo));
        // The value is multiplied by 1000 before it reaches the timer, so 90 becomes 90000.
        long countdown = mYuShouInfo.countdownNumMills;
        // Type 2 never gets a countdown, even when the time is positive.
        if (countdown > 0 && mYuShouInfo.yuShouType != 2) {
            mCountDownView.setVisibility(View.VISIBLE);
            myYushouTimer = new YushouCountDownTimer(this, countdown * 1000, miaoshaWhat).start();
        } else {
            clearTimer();
        }
    }


    private void initYuyueView() {
        if (mYuyuePriceView == null) {
            ViewStub yuyue = (ViewStub) findViewById(R.id.pd_detail_top_business_yuyue);
            mYuyuePriceView = yuyue.inflate();
        }
        yuyuePrice1 = (TextView) mYuyuePriceView.findViewById(R.id.pd_top_yuyue_price_1);
        FontsUtil.changeTextFont(yuyuePrice1);
        yuyuePrice2 = (TextView) mYuyuePriceView.findViewById(R.id.pd_top_yuyue_price_2);
        FontsUtil.changeTextFont(yuyuePrice2);
        yuyueNum1 = (TextView) mYuyuePriceView.findViewById(R.id.pd_top_yuyue_num_1);
        yuyueNum2 = (TextView) mYuyuePriceView.findViewById(R.id.pd_top_yuyue_num_2);
        layout2 = (LinearLayout) mYuyuePriceView.findViewById(R.id.pd_top_yuyue_layout2);


    }

    private void showYuyue() {
        ProductDetailEntity.YuYueInfo yuYueInfo = mProduct.mYuYueInfo;
        yuyuePrice1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        // formatMiaoShaPrice returns the no-price string unchanged, so the equality check below
        // can detect it and use 23dp for it instead of 36dp.
        yuyuePrice1.setText(getPriceText(formatMiaoShaPrice(mProduct.getJdPrice())));
        if (TextUtils.equals(mContext.getString(R.string.lib_pd_no_price), formatMiaoShaPrice(mProduct.getJdPrice()))) {
            //没货的时候单独处理
            yuyuePrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
        } else {
            yuyuePrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f);
        }
        // A positive count is set on the INVISIBLE num1 so it can be measured. The runnable gets
        // this floor, which gives it access to checkWidth. A zero or negative count hides both
        // num1 and the two-line layout.
        if (yuYueInfo.yuyueNum > 0) {
            yuyueNum1.setVisibility(View.INVISIBLE);
            yuyueNum1.setText(mContext.getString(R.string.lib_pd_yuyue_num_wrap, yuYueInfo.yuyueNum));
            runOnAttachToWindow(new YuyueNumRunnable(this));
        } else {
            yuyueNum1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses a title resource and a time by yuyueType and passes them to showYuYueTime. Case 5
     * and any unknown type keep order 0 and time 0, which end in showYuYueTime("", 0) and so in
     * clearTimer.
     */
    private void dealYuyue() {
        ProductDetailEntity.YuYueInfo yuYueInfo = mProduct.mYuYueInfo;
        if (yuYueInfo == null || !yuYueInfo.isYuYue) {
            return;
        }

        int order = 0;
        long timeDiff = 0;
        boolean notonTime = false;// 不在购买时间段内
        switch (yuYueInfo.yuyueType) {
            case 1:// 预约未开始
                order = R.string.lib_pd_yuyue_order_start;
                timeDiff = yuYueInfo.yuYueStartTime;
                break;
            case 2:// 预约已开始
                order = R.string.lib_pd_yuyue_order_end;
                timeDiff = yuYueInfo.yuYueEndTime;
                break;
            case 3://已预约，抢购时间未开始
                if (yuYueInfo.isbuyTime) {
                    timeDiff = yuYueInfo.buyStartTime;
                    order = R.string.lib_pd_yuyue_buy_start;
                } else {
                    order = R.string.lib_pd_yuyue_buy_not_time;
                    // -1 is a marker, not a time: showYuYueTime then shows the strip with the
                    // title but hides the digits.
                    timeDiff = -1;
                    notonTime = true;
                }
                break;
            case 4:// 已预约，抢购时间已开始
                order = R.string.lib_pd_yuyue_buy_end;
                timeDiff = yuYueInfo.buyEndTime;
                break;
            case 5:
                break;
        }
        if (notonTime) {
            showYuYueTime(mContext.getString(order), -1);
        } else if (timeDiff > 0) {
            // Seconds are turned into milliseconds here, so 3600 becomes 3600000.
            showYuYueTime(mContext.getString(order), timeDiff * 1000);
        } else {
            showYuYueTime("", 0);
        }

    }

    /**
     * The measured widths are meaningful only after layout. The available width is the screen
     * width minus 120dp and 15dp; on a 1080px screen at density 3 that is 1080 - 360 - 45 = 675px.
     * If price and count together are wider, both are hidden and the two-line layout2 is shown
     * with smaller sizes of 24dp, or 18dp for the no-price text. Otherwise num1 simply becomes
     * visible.
     */
    final void checkWidth() {
        if (yuyuePrice1.getMeasuredWidth() + yuyueNum1.getMeasuredWidth() > DPIUtil.getWidth() - DPIUtil.dip2px(120) - DPIUtil.dip2px(15)) {
            yuyueNum1.setVisibility(View.GONE);
            yuyuePrice1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            yuyuePrice2.setText(getPriceText(formatMiaoShaPrice(mProduct.getJdPrice())));
            if (TextUtils.equals(mContext.getString(R.string.lib_pd_no_price), formatMiaoShaPrice(mProduct.getJdPrice()))) {
                //没货的时候单独处理
                yuyuePrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            } else {
                yuyuePrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
            }
            // The two-line layout uses lib_pd_yuyue_num, while the single-line num1 uses
            // lib_pd_yuyue_num_wrap.
            yuyueNum2.setText(mContext.getString(R.string.lib_pd_yuyue_num, mProduct.mYuYueInfo.yuyueNum));
        } else {
            yuyueNum1.setVisibility(View.VISIBLE);
        }
    }


    /**
     * time -1 shows the title without digits, a positive millisecond value shows one static
     * snapshot of the countdown, and anything else clears it. No timer is started here.
     */
    private void showYuYueTime(String title, long time) {
        if (time == -1){
            mCountDownView.setVisibility(View.VISIBLE);
            mTimeLayout.setVisibility(View.GONE);
        }else if (time > 0) {
            mCountDownView.setVisibility(View.VISIBLE);
            mTimeLayout.setVisibility(View.VISIBLE);
            try {
                // Index 0 is shown with the day string and hidden when it is zero; indices 1 to 3
                // go to showTimer as hours, minutes and seconds. Any exception is logged, but the
                // title is still set below.
                long[] timeDiff = ProductDetailUtils.getCountdownParts(time);
                if (timeDiff[0] > 0) {
                    String day = mContext.getResources().getString(R.string.lib_pd_waiting_day);
                    day = timeDiff[0] + day;
                    mDayText.setText(day);
                    mDayText.setVisibility(View.VISIBLE);
                } else {
                    mDayText.setVisibility(View.GONE);
                }
                long[] tempTimeDiff4 = {timeDiff[1], timeDiff[2], timeDiff[3]};
                mTimeView.setVisibility(View.VISIBLE);
                showTimer(tempTimeDiff4);
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("exception", e.getMessage());
                }
            }
        } else {
            clearTimer();
        }
        // The title is set in every branch, including the cleared one, where an empty title goes
        // with the hidden strip.
        mTitleText.setText(title);
    }

    private void initMiaoShaView() {
        if (mMiaoshaPriceView == null) {
            ViewStub miaosha = (ViewStub) findViewById(R.id.pd_detail_top_business_miaosha);
            mMiaoshaPriceView = miaosha.inflate();
        }
        mPrice = (TextView) mMiaoshaPriceView.findViewById(R.id.pd_top_miaosha_price);
        FontsUtil.changeTextFont(mPrice);
        mPricePc = (TextView) mMiaoshaPriceView.findViewById(R.id.pd_top_miaosha_price_pc);
        FontsUtil.changeTextFont(mPricePc);
        mFlashIconView = (SimpleDraweeView) mMiaoshaPriceView.findViewById(R.id.pd_top_flash_icon);
        mPLusMiaoShaIconView = (SimpleDraweeView) mMiaoshaPriceView.findViewById(R.id.pd_top_miaosha_plus_icon);
    }

    private void showMiaoSha(int miaoshaType) {
        String jdPrice = null;
        boolean miaoSha = mProduct.miaoShaInfo != null && mProduct.miaoShaInfo.plusMiaoSha;
        //京东价
        if (!TextUtils.isEmpty(mProduct.mBasicInfo.originPrice)) {
            if (!TextUtils.isEmpty(ProductDetailUtils.getPriceOrDefault(mProduct.mBasicInfo.originPrice, ""))) {
                if (miaoSha) {
                    mPricePc.getPaint().setFlags(0);
                    String jdPricePlus = mContext.getString(R.string.lib_pd_price_name_jd) + ProductDetailUtils.formatPrice(mProduct.mBasicInfo.originPrice);
                    mPricePc.setText(jdPricePlus);
                } else {
                    //京东价格
                    mPricePc.setText(ProductDetailUtils.formatPrice(mProduct.mBasicInfo.originPrice));
                    mPricePc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                mPricePc.setText("");
            }
        }

        if (TYPE_MIAOSHA == miaoshaType) {
            if (miaoSha) {
                mPLusMiaoShaIconView.setVisibility(View.GONE);
                boolean hasPlusInfo = mProduct.mPlusEntity != null && !TextUtils.isEmpty(mProduct.mPlusEntity.plusPrice);
                // When there is no plus price, the no-price string is shown; formatMiaoShaPrice
                // later leaves it without the ¥ prefix.
                jdPrice = hasPlusInfo ? mProduct.mPlusEntity.plusPrice : mContext.getString(R.string.lib_pd_no_price);
                if (!TextUtils.isEmpty(mProduct.miaoShaInfo.plusMiaoshaIcon)) {
                    mPLusMiaoShaIconView.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(mProduct.miaoShaInfo.plusMiaoshaIcon), mPLusMiaoShaIconView, null,false);
                }
                mTimeTitleImg.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mProduct.miaoShaInfo.miaoshaIcon)) {
                    mTimeTitleImg.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(mProduct.miaoShaInfo.miaoshaIcon), mTimeTitleImg, null,false);
                }
                mFlashIconView.setVisibility(View.GONE);
            } else {
                jdPrice = mProduct.getJdPrice();
                mTimeTitleImg.setVisibility(View.GONE);
                mPLusMiaoShaIconView.setVisibility(View.GONE);
                mFlashIconView.setVisibility(View.VISIBLE);
                boolean hasMiaoShaIconInfo = mProduct.miaoShaInfo != null && !TextUtils.isEmpty(mProduct.miaoShaInfo.icon);
                // When there is no icon key, the fixed key "detail_026" is used. If the lookup
                // returns null, the view keeps its previous image.
                Drawable drawable = UnIconConfigHelper.getDrawable(hasMiaoShaIconInfo ? mProduct.miaoShaInfo.icon : "detail_026");
                if (drawable != null) {
                    mFlashIconView.setImageDrawable(drawable);
                }
            }
            mCountDownView.setBackgroundColor(ProductDetailUtils.parseColor("#ffeae9"));
            // Without miaoShaInfo the remaining time is 0, which goes to clearTimer.
            showMiaoShaTimer(mContext.getString(R.string.lib_pd_product_need_end), mProduct.miaoShaInfo != null ? mProduct.miaoShaInfo.miaoshaRemainTime : 0);
        } else if (TYPE_FLASHBUY == miaoshaType) {
            if (mProduct.mFlashInfo != null) {
                jdPrice = mProduct.getJdPrice();
                mPLusMiaoShaIconView.setVisibility(View.GONE);
                mFlashIconView.setVisibility(View.VISIBLE);
                // The flash layout uses its own strip background and purple text and digit
                // colours; the next init restores the defaults through resetTimeView.
                mCountDownView.setBackgroundResource(R.drawable.lib_pd_flash_time_bg);
                int colorInt = getResources().getColor(R.color.pd_951883);
                int colorInt2 = getResources().getColor(R.color.pd_aa2a98);
                mDayText.setTextColor(colorInt);
                mTitleText.setTextColor(colorInt);
                dateDrawable.setSeparatorColor(colorInt2);
                dateDrawable.setDigitBackgroundColor(colorInt2);
                JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
                options.resetViewBeforeLoading(false);
                boolean hasFlashIconInfo = !TextUtils.isEmpty(mProduct.mFlashInfo.icon);
                Drawable drawable = UnIconConfigHelper.getDrawable(hasFlashIconInfo ? mProduct.mFlashInfo.icon : "detail_028");
                if (drawable != null) {
                    mFlashIconView.setImageDrawable(drawable);
                }
                // resetViewBeforeLoading(false) asks the loader not to clear the view first, so
                // the gradient from initBackGround stays until the banner loads over it.
                JDImageUtils.displayImage(mProduct.mFlashInfo.banner, mTopBusinessBgView, options,false);
                showMiaoShaTimer(mProduct.mFlashInfo.desc, mProduct.mFlashInfo.cd);
            } else {
                // Without flash info, jdPrice stays null, so mPrice is left untouched and the
                // floor is hidden.
                hideFloor();
            }
        }
        // A null or empty price leaves the previous price text in place.
        if (!TextUtils.isEmpty(jdPrice)) {
            mPrice.setText(getPriceText(formatMiaoShaPrice(jdPrice)));
        }
    }

    /**
     * A leading ¥ is drawn at half size, and everything from the first dot to the end at 0.58. For
     * example, in "¥99.90" the span 0..1 covers "¥" and 3..6 covers ".90". A string with neither
     * keeps a single size.
     */
    private SpannableString getPriceText(String price) {
        SpannableString miaoShaPrice = new SpannableString(price);
        if(price.startsWith("¥")){
            miaoShaPrice.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int dot = price.indexOf(".");
        if(dot != -1){
            miaoShaPrice.setSpan(new RelativeSizeSpan(0.58f), dot, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return miaoShaPrice;
    }

    /**
     * Every value except the no-price string gets a ¥ prefix, so "99.90" becomes "¥99.90".
     */
    private String formatMiaoShaPrice(String price) {
        if (!TextUtils.equals(mContext.getString(R.string.lib_pd_no_price), price)) {
            price = "¥" + price;
        }
        return price;
    }

    private void showMiaoShaTimer(String title, long countDownTime) {
        mTitleText.setText(title);
        if (countDownTime > 0) {
            mCountDownView.setVisibility(View.VISIBLE);
            // The new timer replaces the field without a cancel here; init has already cancelled
            // the previous one through miaoshaWhat.
            myYushouTimer = new MiaoshaCountDownTimer(this, countDownTime * 1000, miaoshaWhat).start();
        } else {
            clearTimer();
        }
    }

    /**
     * 显示剩余时分秒
     */
    public void showTimer(long[] times) {
        // times must hold at least three entries. Single-digit values are padded, so 5 becomes
        // "05", while 12 and 100 are kept as they are.
        String hours = "" + times[0];
        String min = "" + times[1];
        String second = "" + times[2];
        dateDrawable.setHours(hours.length() <= 1 ? "0" + hours : hours);
        dateDrawable.setMinutes(min.length() <= 1 ? "0" + min : min);
        dateDrawable.setSeconds(second.length() <= 1 ? "0" + second : second);
        dateDrawable.invalidateSelf();
    }

    /**
     * Hides the strip and resets the digits and the day text, so a later show starts from
     * 00:00:00.
     */
    public void clearTimer() {
        mCountDownView.setVisibility(View.GONE);
        if (dateDrawable != null) {
            dateDrawable.setHours("00");
            dateDrawable.setMinutes("00");
            dateDrawable.setSeconds("00");
            dateDrawable.invalidateSelf();
        }
        if (mDayText != null) {
            mDayText.setText("");
        }
    }


    @Override
    public void onEvent(String data, Object object) {
        // Applies only while the TYPE_YUYUYUE layout is active. "key" is the title and "key1" is
        // passed on as milliseconds without the * 1000 used in dealYuyue. A missing "key1" reads
        // as 0 and clears the countdown, and a non-Bundle object is ignored.
        if ("pdtopview_event_refresh_yuyue_time".equals(data) && mType == TYPE_YUYUYUE) {
            Bundle bundle = null;
            if (object != null && object instanceof Bundle) {
                bundle = (Bundle) object;
            }
            if (bundle != null) {
                showYuYueTime(bundle.getString("key"), bundle.getLong("key1", 0));
            }
        }
    }
}
