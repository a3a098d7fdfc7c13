/*
 * Draws the coloured top banner of a product page in one of three modes: pre-sale, reservation, or
 * flash sale. Each mode's child views are looked up lazily on first use. They share one title, day
 * label and digit-cell clock found by findCommonView, and one countdown timer. init(type) picks
 * the mode, paints the gradient, shows that mode's left block, hides the other two and fills the
 * block from mProduct. When a countdown ends, a refresh event goes to the detail activity. For
 * reservations, refreshView only redraws the time from event data.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.DetailRouter;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class PDTopView extends PDBaseLinearView implements DetailRouter.DataView {
	public static final String ACTION = "pd_PDTopView";
	public static final String ACTION_EVENT_REFRESH_PRODUCT = "pd_PDTopViewrefreshProduct";
	//预约预售，更新预约时间
	public static final String ACTION_EVENT_REFRESH_YUYUE_TIME = "pdtopview_event_refresh_yuyue_time";

	public static final int TYPE_YUSHOU = 1;
	public static final int TYPE_YUYUYUE = 2;
	public static final int TYPE_MIAOSHA = 3;

	/**
	 * Current mode. Only 1, 2 and 3 are handled; any other value is stored by init but changes no
	 * views.
	 */
	private int mType = TYPE_YUSHOU;

	//预售
	View yushouView;
	TextView mDingJin,mYuDinNum;

	//预约
	View yuyueView;
	TextView yuyuePrice1,yuyuePrice2;
	TextView yuyueNum1,yuyueNum2;
	LinearLayout layout2;

	protected View mLeftView;

	protected TextView mTitleText,mDayText;
	//时间
	protected View mRightLayout;//右侧布局带有时间的
	protected View mTimeLayout;
	protected ImageView mTimeView;
	protected MyCountdownTimer myYushouTimer;
	/**
	 * Id given both when building the countdown timer and when cancelling it. Both modes reuse it,
	 * so starting one countdown always stops the previous one.
	 */
	protected int miaoshaWhat = 110111;

	//秒杀
	View miaoshaView;
	TextView mPrice,mIcon,mPricePc;

	/**
	 * Digit-cell clock shared by all modes. It shows hours, minutes and seconds, while days go to
	 * mDayText.
	 */
	private CountDownDrawable dateDrawable;
	private int timeWidth = DPIUtil.dip2px(17);
	private int timeHeight = DPIUtil.dip2px(22);

	/**
	 * Gradient stops, overwritten by initBackGround for each mode.
	 */
	protected String[] colors = {"#dc2256","#e72d49","#ef6738"};

	public PDTopView(Context context) {
		this(context,null);
	}

	public PDTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getActionName() {
		return ACTION;
	}

	@Override
	protected void initView() {
		// Builds the clock before any mode view exists, because findCommonView attaches this
		// drawable to mTimeView.
		dateDrawable = new CountDownDrawable(true);
		dateDrawable.setCellWidth(DPIUtil.dip2px(17));
		dateDrawable.setCellHeight(DPIUtil.dip2px(22));
		dateDrawable.setTextSize((float) DPIUtil.dip2px(12));
		dateDrawable.setHour("00");
		dateDrawable.setMinute("00");
		dateDrawable.setSecond("00");
		dateDrawable.setCellColor(mContext.getResources().getColor(R.color.pd_e4254f));
		dateDrawable.setDividerColor(mContext.getResources().getColor(R.color.pd_e4254f));
		dateDrawable.setTextColor(mContext.getResources().getColor(R.color.pd_white));
	}

	public int getType(){
		return mType;
	}

	/**
	 * 初始化
	 * @param type 1. 预售 2. 预约 3. 秒杀
	 */
	public void init(final int type) {
		// mType is set first because initBackGround reads it to pick the colours and mMLeftView.
		// Every show method reads mProduct, so it must be populated before this call.
		mType = type;
		if(type==TYPE_YUSHOU) {
			if(yushouView==null){
				initYushouView();
			}
			initBackGround();
			yushouView.setVisibility(View.VISIBLE);
			showYuShou();

			if(miaoshaView !=null) {
				miaoshaView.setVisibility(View.GONE);
			}

			if(yuyueView !=null) {
				yuyueView.setVisibility(View.GONE);
			}

		}else if(type==TYPE_YUYUYUE){
			if(yuyueView==null){
				initYuyueView();
			}
			initBackGround();
			yuyueView.setVisibility(View.VISIBLE);
			showYuyue();

			if(miaoshaView !=null) {
				miaoshaView.setVisibility(View.GONE);
			}

			if(yushouView !=null) {
				yushouView.setVisibility(View.GONE);
			}
		}
		if(type==TYPE_MIAOSHA) {
			if(miaoshaView==null){
				initMiaoShaView();
			}
			initBackGround();
			miaoshaView.setVisibility(View.VISIBLE);
			showMiaoSha();
			if(yushouView !=null) {
				yushouView.setVisibility(View.GONE);
			}

			if(yuyueView !=null) {
				yuyueView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds the views shared by all modes. It sizes the clock to three 17dp cells plus ten 2dp
	 * gaps (71dp wide) and to 22dp plus two 2dp margins (26dp high).
	 */
	private void findCommonView(){
		mRightLayout = findViewById(R.id.pd_yushou_top_time_layout);
		mTimeLayout = findViewById(R.id.pd_yushou_top_time_content);
		mTimeView = (ImageView) findViewById(R.id.pd_yushou_time);
		mDayText = (TextView) findViewById(R.id.pd_yushou_time_day);
		mTitleText = (TextView) findViewById(R.id.pd_yushou_top_time_title);
		mTimeView.setImageDrawable(dateDrawable);
		//时间设置
		mTimeView.setLayoutParams(new LinearLayout.LayoutParams(timeWidth*3+DPIUtil.dip2px(2)*10,timeHeight+DPIUtil.dip2px(2)*2));
	}

	/**
	 * An unknown mType leaves mLeftView and colors as they were. Pre-sale and reservation share
	 * one palette, and flash sale uses a pinker one.
	 */
	private void initBackGround(){
		if(mType==TYPE_YUSHOU) {
			colors = new String[]{"#dc2256", "#e72d49", "#ef6738"};
			mLeftView= yushouView;
		}else if(mType==TYPE_YUYUYUE){
			colors = new String[]{"#dc2256", "#e72d49", "#ef6738"};
			mLeftView= yuyueView;
		}else if(mType==TYPE_MIAOSHA){
			colors = new String[]{"#f22c90", "#f23161", "#f23342"};
			mLeftView= miaoshaView;
		}
		// The three stops run from left to right across the left block.
		int[] gradientArray = new int[]{
				Color.parseColor(colors[0]),
				Color.parseColor(colors[1]),
				Color.parseColor(colors[2])};
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientArray);
		mLeftView.setBackgroundDrawable(gd);
	}

	//YU SHOU

	private void initYushouView(){
		yushouView = findViewById(R.id.pd_yushou_top_left);
		mDingJin = (TextView) findViewById(R.id.pd_yushou_price_dingjin);
		mYuDinNum = (TextView) findViewById(R.id.pd_yushou_top_num);
		findCommonView();
	}

	private void showYuShou() {
		ProductDetailEntity.YuShouInfo info = mProduct.mYuShouInfo;
		// When the deposit counts as a normal price, its leading characters get a larger size.
		// Otherwise the raw value is shown as plain text.
		if (mProduct.isNormalPrice(info.yuShouDeposit)) {
			mDingJin.setText(getDingjinText(" " + info.yuShouDeposit));
		}else{
			mDingJin.setText(" " + info.yuShouDeposit);
		}
		showYuShouStatus(info);
		showYuShouNum(info);
	}

	/**
	 * Enlarges characters 0 and 1 to the dimen size plus 4dp. For " 50", that is the space and
	 * "5". The content must be at least two characters long.
	 */
	private SpannableString getDingjinText(String content){
		SpannableString priceStr = new SpannableString(content);
		int p1S = mContext.getResources().getDimensionPixelSize(R.dimen.pd_yushou_dingjin)+DPIUtil.dip2px(4);
		priceStr.setSpan(new AbsoluteSizeSpan(p1S), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return priceStr;
	}

	private String formatPrice(String price){
		return " ¥"+price;
	}

	private void showYuShouNum(ProductDetailEntity.YuShouInfo info){
		// With a ladder value of 1, the server text is shown instead of a head count, and the line
		// is hidden when that text is empty.
		if(info.yuShouladder==1){
			if(!TextUtils.isEmpty(info.yuShouText)){
				//提示
				mYuDinNum.setText(info.yuShouText);
				mYuDinNum.setVisibility(VISIBLE);
			}else{
				mYuDinNum.setVisibility(GONE);
			}
		}else{
			// An unparsable or missing count stays 0, which hides the line just as a zero or
			// negative count does.
			int num = 0;
			try{
				num = Integer.parseInt(info.yuShouNumOfPeople);
			}catch (Exception e){
				if(Log.D){
					e.printStackTrace();
				}
			}
			if(num<=0){
				mYuDinNum.setVisibility(GONE);
			}else{
				mYuDinNum.setVisibility(VISIBLE);
				String price = mContext.getString(R.string.pd_yushou_num,StatisticsHelper.formatCount(num));
				mYuDinNum.setText(price);
			}
		}
	}

	private String getPreText(ProductDetailEntity.YuShouInfo info){
		// A type of 0 gives the not-started title and 1 gives the started title. Any other type
		// leaves the title empty.
		String text = "";
		if(info.yuShouType==0){
			//预售时间
			text = mContext.getString(R.string.pd_yushou_not_start);
		}else if(info.yuShouType==1){
			//尾款支付
			text = mContext.getString(R.string.pd_yushou_start);
		}
		return text;
	}

	private void showYuShouStatus(final ProductDetailEntity.YuShouInfo info){
		// Stops any earlier countdown so two timers never drive the same clock.
		if (myYushouTimer != null) {
			myYushouTimer.cancel(miaoshaWhat);
		}
		mTitleText.setText(getPreText(info));
		long time = info.countdownNumMills;
		// Type 2 never counts down, even with time remaining. It falls to clearTimer, which hides
		// the whole right-hand layout.
		if (time > 0&&info.yuShouType!=2) {
			mRightLayout.setVisibility(View.VISIBLE);
			mTimeLayout.setVisibility(View.VISIBLE);
			// The field is multiplied by 1000, so it is read as seconds. A value of 90 gives a
			// 90000 ms countdown that ticks every 1000 ms.
			myYushouTimer = new MyCountdownTimer(time * 1000L, 1000L, miaoshaWhat) {
				public void onFinish(int what) {
					// Skips the refresh event and view reset once the view has been torn down.
					if (isDestory) {
						return;
					}
					mDetailManager.sendEvent("pd_ProductDetailActivity", PDTopView.ACTION_EVENT_REFRESH_PRODUCT);
					clearTimer();
				}

				public void onTick(long millisUntilFinished, int what) {
					try {
						// Index 0 is shown as a day count with a suffix, and indices 1–3 fill the
						// hour, minute and second cells.
						long[] times = StatisticsHelper.splitTime(millisUntilFinished);
						if (times[0] > 0L) {
							String day = PDTopView.this.getContext().getResources().getString(R.string.lib_pd_waiting_day);
							String dayTxt = times[0] + day;
							mDayText.setText(dayTxt);
							mDayText.setVisibility(VISIBLE);
						} else {
							mDayText.setVisibility(GONE);
						}
						// For example, 1 day 2:03:04 gives a "1" day label and a clock showing
						// 02:03:04.
						long[] timers = new long[]{times[1], times[2], times[3]};
						mTimeView.setVisibility(VISIBLE);
						showTimer(timers);
					} catch (Exception e) {
						if (Log.D) {
							e.printStackTrace();
						}
					}
				}
			}.start();
		} else {
			clearTimer();
		}
	}

	//YU YUE

	private void initYuyueView(){
		yuyueView = findViewById(R.id.pd_yuyue_top_left);
		mLeftView = yuyueView;
		yuyuePrice1 = (TextView) findViewById(R.id.pd_yuyue_price_1);
		yuyuePrice2 = (TextView) findViewById(R.id.pd_yuyue_price_2);
		yuyueNum1 = (TextView) findViewById(R.id.pd_yuyue_num_1);
		yuyueNum2 = (TextView) findViewById(R.id.pd_yuyue_num_2);
		layout2 = (LinearLayout) findViewById(R.id.pd_yuyue_layout2);
		findCommonView();
	}

	private void showYuyue(){
		// Always starts in the one-line layout. checkWidth may later switch to the two-line
		// layout.
		ProductDetailEntity.YuYueInfo info = mProduct.mYuYueInfo;
		//显示低价格
		yuyuePrice1.setVisibility(VISIBLE);
		layout2.setVisibility(GONE);
		// The placeholder with no quote gets no "¥" and a smaller 23dp size, because it is text
		// rather than a number.
		yuyuePrice1.setText(getPriceText(formatMiaoShaPrice(mProduct.getJdPrice())));
		if(TextUtils.equals("暂无报价",formatMiaoShaPrice(mProduct.getJdPrice()))){
			yuyuePrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
		}else{
			yuyuePrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
		}
		//预约数量
		if(info.yuyueNum>0){
			yuyueNum1.setVisibility(VISIBLE);
			yuyueNum1.setText(info.yuyueNum+"人\n已预约");
			// Deferred with post so that checkWidth reads measured widths after the new text has
			// been laid out. The isDestory check stops it from touching views after teardown.
			post(new Runnable() {
				@Override
				public void run() {
					if(isDestory){
						return;
					}
					checkWidth();
				}
			});
		}else{
			yuyueNum1.setVisibility(GONE);
			layout2.setVisibility(GONE);
		}
	}

	/**
	 * Switches to the stacked two-line layout when the price and head count side by side need more
	 * than the screen width minus 129dp.
	 */
	final void checkWidth(){
		int p2W = yuyuePrice1.getMeasuredWidth();
		int p1W = yuyueNum1.getMeasuredWidth();
		if(p1W+p2W>(DPIUtil.getWidth()-DPIUtil.dip2px(114)-DPIUtil.dip2px(15))){
			//在布局两行
			yuyueNum1.setVisibility(GONE);
			yuyuePrice1.setVisibility(GONE);
			layout2.setVisibility(VISIBLE);
			// The two-line variant uses smaller sizes than the one-line variant (24dp instead of
			// 36dp, and 18dp instead of 23dp for the placeholder).
			yuyuePrice2.setText(getPriceText(formatMiaoShaPrice(mProduct.getJdPrice())));
			if(TextUtils.equals("暂无报价",formatMiaoShaPrice(mProduct.getJdPrice()))){
				yuyuePrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}else{
				yuyuePrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			}
			yuyueNum2.setText(mProduct.mYuYueInfo.yuyueNum+"人已预约");
		}
	}

	/**
	 * Shows a fixed snapshot, not a ticking timer; the next snapshot arrives through refreshView.
	 */
	private void showYuYueTime(String title,long countDownMills){
		// -1 keeps the title visible but hides the clock. A positive value shows days and the
		// clock. Zero and any other negative value hide the right layout through clearTimer.
		if(countDownMills==-1){
			mRightLayout.setVisibility(View.VISIBLE);
			mTimeLayout.setVisibility(View.GONE);
		}else if (countDownMills > 0) {
			mRightLayout.setVisibility(View.VISIBLE);
			mTimeLayout.setVisibility(View.VISIBLE);
			try{
				long[] times=StatisticsHelper.splitTime(countDownMills);
				if(times[0]>0){
					String day = getContext().getResources().getString(R.string.lib_pd_waiting_day);
					String dayTxt = times[0] + day;
					mDayText.setText(dayTxt);
					mDayText.setVisibility(VISIBLE);
				}else{
					mDayText.setVisibility(GONE);
				}
				long[] timers=new long[]{times[1],times[2],times[3]};
				mTimeView.setVisibility(View.VISIBLE);
				showTimer(timers);
			}catch (Exception e){
				if(Log.D){
					e.printStackTrace();
				}
			}
		} else {
			clearTimer();
		}
		// The title is set in every branch, including when the clock is hidden.
		mTitleText.setText(title);
	}

	//MIAO SHA

	private void initMiaoShaView(){
		miaoshaView = findViewById(R.id.pd_miaosha_top_left);
		mPrice= (TextView) findViewById(R.id.pd_miaosha_price);
		mIcon= (TextView) findViewById(R.id.pd_miaosha_icon);
		mPricePc= (TextView) findViewById(R.id.pd_miaosha_price_pc);
		findCommonView();
	}

	private void showMiaoSha(){
		// The flash-sale price uses the same ¥ and decimal styling as the reservation price.
		mPrice.setText(getPriceText(formatMiaoShaPrice(mProduct.getJdPrice())));
		//时间
		showMiaoShaTimer();
		//icon
		mIcon.setText(!TextUtils.isEmpty(mProduct.mBasicInfo.mMiaoshaTitle)?mProduct.mBasicInfo.mMiaoshaTitle:mContext.getString(R.string.pd_miaosha));
		//pc
		if(!TextUtils.isEmpty(mProduct.mBasicInfo.originPrice)){
			// The crossed-out list price is shown only if normalizing it gives a non-empty result.
			// An empty originPrice skips this block, so mPricePc keeps whatever text it had.
			if(!TextUtils.isEmpty(StatisticsHelper.normalizePrice(mProduct.mBasicInfo.originPrice,""))){
				mPricePc.setText(StatisticsHelper.formatOriginPrice(mProduct.mBasicInfo.originPrice));
				mPricePc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				mPricePc.setText("");
			}
		}
	}

	//显示价格样式
	private SpannableString getPriceText(String price){
		// For "¥199.00", the "¥" is drawn at half size and ".00" at 0.58 of the base size. A price
		// without a dot or "¥" gets no span.
		SpannableString priceStr = new SpannableString(price);
		if(price.startsWith("¥")){
			priceStr.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		int index = price.indexOf(".");
		if(index!=-1) {
			priceStr.setSpan(new RelativeSizeSpan(0.58f), index, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return priceStr;
	}

	//格式价格
	private String formatMiaoShaPrice(String price){
		// The placeholder with no quote passes through unchanged; every other value gets a "¥"
		// prefix.
		if(TextUtils.equals("暂无报价",price)){
			return price;
		}
		return "¥"+price;
	}

	//时间
	private void showMiaoShaTimer(){
		// Same flow as the pre-sale countdown, but it always titles itself with the ends-soon text
		// and reads its remaining seconds from the basic info.
		if (myYushouTimer != null) {
			myYushouTimer.cancel(miaoshaWhat);
		}
		mTitleText.setText(mContext.getString(R.string.lib_pd_product_need_end));
		long time = mProduct.mBasicInfo.miaoshaRemainTime;
		if (time > 0) {
			mRightLayout.setVisibility(View.VISIBLE);
			mTimeLayout.setVisibility(View.VISIBLE);
			myYushouTimer = new MyCountdownTimer(time * 1000L, 1000L, miaoshaWhat) {
				public void onFinish(int what) {
					if (isDestory) {
						return;
					}
					mDetailManager.sendEvent("pd_ProductDetailActivity", PDTopView.ACTION_EVENT_REFRESH_PRODUCT);
					clearTimer();
				}

				public void onTick(long millisUntilFinished, int what) {
					try {
						long[] times=StatisticsHelper.splitTime(millisUntilFinished);
						if(times[0]>0){
							String day = PDTopView.this.getContext().getResources().getString(R.string.lib_pd_waiting_day);
							String dayTxt = times[0] + day;
							mDayText.setText(dayTxt);
							mDayText.setVisibility(VISIBLE);
						}else{
							mDayText.setVisibility(GONE);
						}
						long[] timers=new long[]{times[1],times[2],times[3]};
						mTimeView.setVisibility(View.VISIBLE);
						showTimer(timers);
					} catch (Exception e) {
						if(Log.D){
							e.printStackTrace();
						}
					}
				}
			}.start();
		} else {
			clearTimer();
		}
	}

	/**
	 * Cancels the shared timer before the views are nulled, so no later tick touches mTimeView.
	 * clearTimer still uses mRightLayout and mDayText.
	 */
	@Override
	public void onDestoryView() {
		if (myYushouTimer != null) {
			myYushouTimer.cancel(miaoshaWhat);
		}
		mLeftView=null;
		mTimeView=null;
	}

	/**
	 * Takes hours, minutes and seconds, and pads single digits: 7 becomes "07" and 0 becomes "00".
	 * invalidateSelf makes the drawable redraw without relayout.
	 */
	public void showTimer(long[] times) {
		String hour = times[0]+"";
		String min = times[1]+"";
		String sec = times[2]+"";
		//时
		if (hour.length() <= 1){
			hour = "0" + hour;
		}
		dateDrawable.setHour(hour);
		//分
		if (min.length() <= 1){
			min = "0" + min;
		}
		dateDrawable.setMinute(min);
		//秒
		if (sec.length() <= 1){
			sec = "0" + sec;
		}
		dateDrawable.setSecond(sec);
		dateDrawable.invalidateSelf();
	}

	/**
	 * Hides the whole right-hand layout and resets the clock to 00:00:00 so a stale value never
	 * shows when it is made visible again.
	 */
	public void clearTimer() {
		mRightLayout.setVisibility(View.GONE);
		if (dateDrawable != null) {
			dateDrawable.setHour("00");
			dateDrawable.setMinute("00");
			dateDrawable.setSecond("00");
			dateDrawable.invalidateSelf();
		}

		if(mDayText!=null){
			mDayText.setText("");
		}
	}

	@Override
	public void refreshView(String event, Bundle data) {
		if(ACTION_EVENT_REFRESH_YUYUE_TIME.equals(event)){//预约特殊处理，只刷新时间
			// "key" carries the title and "key1" the countdown. A missing "key1" defaults to 0,
			// which clears the time display.
			showYuYueTime(data.getString("key"),data.getLong("key1",0));
		}
	}
}
