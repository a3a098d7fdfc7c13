/*
 * Shows one product notice with an optional countdown. It picks the first case that applies:
 * special price, promotion tip, miaoShaInfo trailer, seckill tip, group goods or flash purchase.
 * showSpecialInfo chooses the case and sets the icon, text and colors. For the first four cases it
 * calls refreshTimeDataView, which gets that case's label and remaining seconds from initTimeData
 * and starts the shared miaoShaUtil timer. Each tick either redraws the hour:minute:second
 * CountDownDrawable built in initView or, at 24 hours and more, writes a day count after preText.
 * The timer is cancelled before each restart and in onDestroyView, and ticks after destroy return
 * early because the views are nulled.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDUtils;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

public class PDInfoSpecialFloor extends PDBaseFloor {
	public TextView mDetailSpecialIcon;
	private ImageView mFlushIcon;
	public TextView mDetailSave;
	long curDay;

	/**
	 * Set in initView. refreshTimeDataView subtracts it from the current time to find how many ms
	 * have passed since then.
	 */
	private long timeMillis;
	/**
	 * A single timer is reused across refreshes. Every start is preceded by cancel so that only
	 * one countdown runs.
	 */
	private PDUtils.TimerUtil miaoShaUtil = new PDUtils.TimerUtil();

	public PDInfoSpecialFloor(Context context, PDFloorData data, String key, ViewGroup parent) {
		super(context, data, key, parent);
	}

	@Override
	public void showData(FloorTemplate data) {
		showSpecialInfo();
	}

	@Override
	protected void onDestroyView() {
		mDetailSpecialIcon = null;
		mFlushIcon = null;
		mDetailSave = null;
		if (miaoShaUtil != null) {
			miaoShaUtil.cancel();
		}
		// A null mCountDownView makes any later onTick return early.
		mCountDownView = null;
	}

	@Override
	protected void onCreatedView(){
		mLayoutId = R.layout.lib_pd_info_special;
	}

	@Override
	protected void initView() {
		mDetailSpecialIcon = (TextView) findViewById(R.id.detail_desc_special_icon);
		mFlushIcon = (SimpleDraweeView) findViewById(R.id.detail_tuan_flush_icon);
		mDetailSave = (TextView) findViewById(R.id.detail_desc_special_save);
		mCountDownView = (ImageView) findViewById(R.id.detail_count_down);
		int width = DPIUtil.dip2px(18);
		int height = DPIUtil.dip2px(17);
		int fontSize = DPIUtil.dip2px(12);
		// The drawable starts at 00:00:00 in black boxes with a gray border, before any tick
		// arrives.
		dateDrawable = new CountDownDrawable(false);
		dateDrawable.setBoxColor(ProductDetailUtils.parseColor("#000000"));

		dateDrawable.setBoxBorderColor(ProductDetailUtils.parseColor("#bbbbbb"));

		dateDrawable.setBoxWidth(width);
		dateDrawable.setBoxHeight(height);
		dateDrawable.setTextColor(ProductDetailUtils.parseColor("#000000"));
		dateDrawable.setTextSize((float) fontSize);
		dateDrawable.setHour("00");
		dateDrawable.setMinute("00");
		dateDrawable.setSecond("00");

		mCountDownView.setImageDrawable(dateDrawable);
		// Width is three boxes plus ten 2dp gaps, and height is one box plus 2dp above and below.
		// At density 2 this gives 36×3+40 = 148px by 34+8 = 42px.
		mCountDownView.setLayoutParams(new LinearLayout.LayoutParams(width * 3 + DPIUtil.dip2px(2) * 10, height + DPIUtil.dip2px(2)
				* 2));

		timeMillis = System.currentTimeMillis() - 1;
	}

	private void showSpecialInfo() {
		if (miaoShaUtil != null) {
			miaoShaUtil.cancel();
		}
		// Hidden by default. Only the miaoShaInfo, group-goods and flash-purchase branches show it
		// again.
		mFlushIcon.setVisibility(View.GONE);
		setBackGroundColor();
		// This branch order must match initTimeData, which re-tests the same conditions to choose
		// the label and the remaining time.
		if (mProduct.mBasicInfo.isSpecial) {
			mDetailSpecialIcon.setVisibility(View.VISIBLE);
			mDetailSave.setVisibility(View.VISIBLE);
			refreshTimeDataView();

			// preText is kept as the prefix that onTick puts before the day count.
			preText = mProduct.mBasicInfo.mSaveMoney;
			mDetailSave.setText(mProduct.mBasicInfo.mSaveMoney);
			mDetailSave.setTextColor(getResources().getColor(R.color.pd_red));
		} else if (mProduct.mPdPromotionEntry != null&&
				mProduct.mPdPromotionEntry.proSalesInfo!=null&&
				!TextUtils.isEmpty(mProduct.mPdPromotionEntry.proSalesInfo.tip)) {
			mDetailSpecialIcon.setVisibility(View.GONE);
			mDetailSave.setVisibility(View.VISIBLE);
			refreshTimeDataView();
			preText = mProduct.mPdPromotionEntry.proSalesInfo.tip;
			mDetailSave.setText(mProduct.mPdPromotionEntry.proSalesInfo.tip);
			mDetailSave.setTextColor(getResources().getColor(R.color.pd_color_868489));
		} else if (mProduct.miaoShaInfo != null && !TextUtils.isEmpty(mProduct.miaoShaInfo.msTrailer)) {
			mDetailSpecialIcon.setVisibility(View.GONE);
			mFlushIcon.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mFlushIcon.getLayoutParams();
			param.width = DPIUtil.dip2px(61);
			param.height = DPIUtil.dip2px(14);
			mFlushIcon.setLayoutParams(param);
			// Falls back to a fixed icon key when the entry's icon is empty. The image is only
			// replaced when the lookup returns a drawable.
			Drawable drawable = UnIconConfigHelper.getDrawable(TextUtils.isEmpty(mProduct.miaoShaInfo.icon) ? "detail_027" : mProduct.miaoShaInfo.icon);
			if (drawable != null) {
				mFlushIcon.setImageDrawable(drawable);
			}
			mDetailSave.setVisibility(View.VISIBLE);
			refreshTimeDataView();

			mDetailSave.setText(mProduct.miaoShaInfo.msTrailer);
			mDetailSave.setTextColor(getResources().getColor(R.color.pd_red));
		} else if (mProduct.mSeckillTipEntity != null&&
				!TextUtils.isEmpty(mProduct.mSeckillTipEntity.desc)) {
			mDetailSpecialIcon.setVisibility(View.GONE);
			mDetailSave.setVisibility(View.VISIBLE);
			refreshTimeDataView();
			preText = mProduct.mSeckillTipEntity.desc;
			mDetailSave.setText(mProduct.mSeckillTipEntity.desc);
			mDetailSave.setTextColor(getResources().getColor(R.color.pd_color_868489));
		} else if (mProduct.isgroupGoods()) {
			mDetailSpecialIcon.setVisibility(View.GONE);
			mDetailSave.setVisibility(View.VISIBLE);
			mCountDownView.setVisibility(View.GONE);
			mFlushIcon.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mFlushIcon.getLayoutParams();
			param.width = DPIUtil.dip2px(13);
			param.height = DPIUtil.dip2px(13);
			mFlushIcon.setLayoutParams(param);
			JDImageUtils.displayImage(mProduct.groupGoods.iconLink, mFlushIcon);
			mDetailSave.setText(mProduct.groupGoods.info);
		} else if (mProduct.getFlashPurchaseType() == 1) {
			mDetailSpecialIcon.setVisibility(View.GONE);
			mDetailSave.setVisibility(View.VISIBLE);
			mCountDownView.setVisibility(View.GONE);
			mFlushIcon.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mFlushIcon.getLayoutParams();
			param.width = DPIUtil.dip2px(61);
			param.height = DPIUtil.dip2px(14);
			mFlushIcon.setLayoutParams(param);
			Drawable drawable = UnIconConfigHelper.getDrawable(TextUtils.isEmpty(mProduct.mFlashInfo.icon) ? "detail_029" : mProduct.mFlashInfo.icon);
			if (drawable != null) {
				mFlushIcon.setImageDrawable(drawable);
			}
			mDetailSave.setText(mProduct.mFlashInfo.desc);
		} else {
			 // Hides the floor when no case applies.
			 hideFloor();
		}
	}

	String preText;
	/**
	 * Returns the remaining time in seconds, which the caller multiplies by 1000, and sets the
	 * special icon's background and label. The promotion and seckill cases leave bgResId 0 and
	 * label null. The miaoShaInfo case returns 0, so it gets no countdown.
	 */
	private long initTimeData() {
		long time = 0;
		int bgResId = 0;
		String label = null;

		if (mProduct.mBasicInfo.isSpecial) {
			bgResId = com.weltetia.common.R.drawable.label_10;
			label = TextUtils.isEmpty(mProduct.mBasicInfo.mSpecialTitle) ? mContext.getResources().getString(
					R.string.pd_special_price) : mProduct.mBasicInfo.mSpecialTitle;
			time = mProduct.mBasicInfo.exclusiveRemainTime;
		} else if (mProduct.mPdPromotionEntry != null && mProduct.mPdPromotionEntry.proSalesInfo!=null && !TextUtils.isEmpty(mProduct.mPdPromotionEntry.proSalesInfo.tip)) {
			time = mProduct.mPdPromotionEntry.proSalesInfo.remainTime;
		} else if (mProduct.miaoShaInfo != null && !TextUtils.isEmpty(mProduct.miaoShaInfo.msTrailer)) {
			bgResId = R.drawable.lib_pd_miaosha_pre;
			label = mContext.getResources().getString(R.string.pd_miaosha_pro);
		} else if (mProduct.mSeckillTipEntity != null&&
				!TextUtils.isEmpty(mProduct.mSeckillTipEntity.desc)) {
			time = mProduct.mSeckillTipEntity.left;
		}
		mDetailSpecialIcon.setBackgroundResource(bgResId);
		mDetailSpecialIcon.setText(label);
		return time;
	}


	private void refreshTimeDataView() {
		if (miaoShaUtil != null) {
			miaoShaUtil.cancel();
		}
		// Runs before the time check so the icon label is refreshed even when no countdown starts.
		long remainTime = initTimeData();
		if (remainTime > 0) {
			// Both timer bounds are shifted by the same elapsed ms, so their gap stays remainTime
			// × 1000. Example: remainTime 90000 gives a gap of 90,000,000 ms.
			long time = System.currentTimeMillis() - timeMillis;
			final SpannableStringBuilder ssb = new SpannableStringBuilder();
			final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
			final StringBuffer stringBuffer = new StringBuffer();
			final String day = mContext.getResources().getString(R.string.lib_pd_waiting_day);
			miaoShaUtil.start( 0 - time,
					remainTime * 1000 - time,
					new PDUtils.TimeDown() {
						@Override
						public void onTick(long current, long target) {
							// 楼层已销毁时不再刷新
							if (mCountDownView == null || mDetailSave == null) {
								return;
							}

							// Example: 3,723,000 ms splits into 0 days, 1 h, 2 min and 3 s, and
							// showTimer shows 01:02:03.
							long timeRemain = target - current;
							stringBuffer.setLength(0);
							stringBuffer.delete(0, stringBuffer.length());

							long days = timeRemain / 1000 / 3600 / 24;
							long hour = timeRemain / 1000 / 3600 % 24;
							long minute = timeRemain / 1000 / 60 % 60;
							long second = timeRemain / 1000 % 60;
							long[] times = new long[]{days, hour, minute, second};
							// Under 24 h the hour:minute:second drawable is shown. At or above
							// that the text shows a whole number of days.
							if(isLow24Hour(timeRemain)){
								showTimer(times);
								if(mCountDownView.getVisibility()!= View.VISIBLE){
									mCountDownView.setVisibility(View.VISIBLE);
								}

							}else{
								if(mCountDownView.getVisibility()!= View.GONE){
									mCountDownView.setVisibility(View.GONE);
								}
								ssb.clear();
								String start = "";
								String end = day;
								ssb.append(start);
								// Rounds to the nearest whole day. 90,000,000 ms is 1.04 days and
								// shows 1, while 129,600,000 ms (36 h) is 1.5 and shows 2.
								ssb.append(String.valueOf(Math.round((double) timeRemain / 24 / 3600 / 1000)));
								ssb.append(end);
								// The span covers only the number, from the end of the empty
								// prefix to the start of the day suffix, so only the number is
								// drawn black.
								if (foregroundColorSpan != null) {
									ssb.setSpan(foregroundColorSpan, start.length(), ssb.length() - end.length(),
											SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
								}
								// The text is the resource prefix, then preText, then the colored
								// day count.
								mDetailSave.setText(new SpannableStringBuilder(mContext.getResources().getString(R.string.pd_home_miaosha_prepair) + preText).append(ssb));
								stringBuffer.setLength(0);
								stringBuffer.delete(0, stringBuffer.length());
							}

						}
					});
		}else{
			// With zero or negative time no timer starts and the countdown stays hidden.
			mCountDownView.setVisibility(View.GONE);
		}

	}

	ImageView mCountDownView;
	CountDownDrawable dateDrawable;

	/**
	 * Uses indexes 1 to 3 only, since days are not drawn. Single digits get a leading zero, and
	 * invalidateSelf redraws the boxes.
	 */
	final void showTimer(long[] times) {
		String hour = times[1]+"";
		String minute = times[2]+"";
		String second = times[3]+"";
		hour = hour.length() <= 1 ? "0" + hour : hour;
		minute = minute.length()<= 1 ? "0" + minute : minute;
		second = second.length() <= 1 ? "0" + second : second;
		dateDrawable.setHour(hour);
		dateDrawable.setMinute(minute);
		dateDrawable.setSecond(second);
		dateDrawable.invalidateSelf();

	}

	final boolean isLow24Hour(long time) {
		// 24 × 60 × 60 × 1000 is 86400000 ms. Exactly 24 h is not low.
		return time < 24 * 60 * 60 * 1000;
	}

	@Override
	public String getActionName() {
		return "pd_PDInfomationSpecialView";
	}

}
