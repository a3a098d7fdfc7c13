/*
 * Shows one activity strip in the price area, taking the first case that applies in this order:
 * special price, promotion notice, seckill, tip, group buy, flash purchase; if none applies the
 * floor is hidden. showData copies the needed parts of WareBusinessData into fields, and
 * showSpecialInfo sets padding for the 800 AB test, stops any countdown and fills the icon and
 * text for the chosen case. For the first four cases refreshTimeDataView gets the icon and
 * remaining time from initTimeData and, when time is left, starts the shared CountDownHelper with
 * a SpecialCountDownListener. showTimer writes two-digit hour, minute and second values into the
 * countdown drawable.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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
import com.jd.lib.productdetail.engine.entity.seckillcertify.PDSeckillTipEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionNoticeEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessSkuPropertyItem;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessSpecialInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareFlashInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareMiaoShaInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePriceInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.CountDownHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 商品详情改版，价格楼层的特品、秒杀、特惠楼层
 */
public class BusinessInfoSpecialFloor extends PDBaseFloor {
    public TextView mDetailSpecialIcon;
    ImageView mCountDownView;
    private ImageView mFlushIcon;
    public TextView mDetailSave;
    /**
     * One helper serves every refresh; showSpecialInfo, refreshTimeDataView and onDestroyView each
     * cancel it before going on.
     */
    private CountDownHelper countDownHelper = new CountDownHelper();
    /**
     * Reference time set in initView; refreshTimeDataView subtracts the time elapsed since then
     * from the countdown.
     */
    private long timeMillis;
    private WareBusinessPromotionNoticeEntity mPromotionNoticeEntity;
    private PDSeckillTipEntity mTipEntity;
    private WareBusinessSkuPropertyItem mSkuPropertyItem;
    private WarePriceInfo mPriceInfo;
    WareBusinessSpecialInfo mSpecialInfo;
    private WareMiaoShaInfo mWreMiaoShaInfo;
    private WareFlashInfoEntity mFlashInfoEntity;
    CountDownDrawable dateDrawable;
    /**
     * Written only in the promotion and tip branches; the other branches leave the earlier value
     * in place.
     */
    String preText;
    long curDay;

    /**
     * 构造器
     *
     * @param context
     * @param floorData
     * @param tag
     * @param container
     */
    public BusinessInfoSpecialFloor(Context context, PDFloorData floorData, String tag, ViewGroup container) {
        super(context, floorData, tag, container);
    }

    @Override
    public void showData(FloorTemplate floorEntity) {
        // With a null template or null skuBaseData the fields keep their previous values and
        // showSpecialInfo still runs on them; the same holds for mPromotionNoticeEntity when
        // promotionInfo is null and for mSkuPropertyItem when skuPropertyList is null.
        if (floorEntity != null && (floorEntity.mSkuBaseData != null)) {
            WareBusinessData skuBaseData = floorEntity.mSkuBaseData;
            mSpecialInfo = skuBaseData.specialInfo;
            mWreMiaoShaInfo = skuBaseData.miaoshaInfo;
            mTipEntity = skuBaseData.koInfo;
            if (skuBaseData.promotionInfo != null) {
                mPromotionNoticeEntity = skuBaseData.promotionInfo.proSalesInfo;
            }
            if (skuBaseData.skuPropertyList != null) {
                mSkuPropertyItem = skuBaseData.skuPropertyList.groupGoods;
            }
            mFlashInfoEntity = skuBaseData.flashInfo;
            mPriceInfo = skuBaseData.priceInfo;
        }
        showSpecialInfo();
    }

    @Override
    public String getActionName() {
        return "pd_PDInfomationSpecialView";
    }

    @Override
    protected void onDestroyView() {
        mDetailSpecialIcon = null;
        mFlushIcon = null;
        mDetailSave = null;
        // The countdown is stopped before the view fields below are cleared.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        mCountDownView = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_info_special;
    }

    @Override
    protected void initView() {
        mDetailSpecialIcon = (TextView) findViewById(R.id.detail_desc_special_icon);
        mFlushIcon = (SimpleDraweeView) findViewById(R.id.detail_tuan_flush_icon);
        mDetailSave = (TextView) findViewById(R.id.detail_desc_special_save);
        mCountDownView = (ImageView) findViewById(R.id.detail_count_down);
        int boxWidth = ProductDetailUtils.dp2px(18.0F);
        int boxHeight = ProductDetailUtils.dp2px(17.0F);
        int textSize = ProductDetailUtils.dp2px(12.0F);
        dateDrawable = new CountDownDrawable(false);
        dateDrawable.setBoxColor(ProductDetailUtils.getColor("#000000"));
        dateDrawable.setBoxBorderColor(ProductDetailUtils.getColor("#bbbbbb"));
        dateDrawable.setBoxWidth(boxWidth);
        dateDrawable.setBoxHeight(boxHeight);
        dateDrawable.setTextColor(ProductDetailUtils.getColor("#000000"));
        dateDrawable.setTextSize((float) textSize);
        // All three fields start at '00', so the drawable shows 00:00:00 until showTimer writes
        // real values.
        dateDrawable.setHour("00");
        dateDrawable.setMinute("00");
        dateDrawable.setSecond("00");
        mCountDownView.setImageDrawable(dateDrawable);
        // The view is sized as three boxes plus ten 2-dp gaps wide and one box plus two 2-dp gaps
        // high. Example: if dp2px gives 36 for 18, 34 for 17 and 4 for 2, the width is 3 × 36 + 10
        // × 4 = 148 and the height is 34 + 2 × 4 = 42.
        mCountDownView.setLayoutParams(new LinearLayout.LayoutParams(boxWidth * 3 + ProductDetailUtils.dp2px(2.0F) * 10, boxHeight + ProductDetailUtils.dp2px(2.0F) * 2));
        // One millisecond is taken off so the elapsed time measured against this stamp starts
        // above zero.
        timeMillis = System.currentTimeMillis() - 1;
    }

    /**
     * 多活动展示逻辑
     */
    private void showSpecialInfo() {
        //解决800楼层和060楼层位置像素差别问题
        //800楼层是复用060楼层需求，变化了floorbase的左右边距为18，当前楼层的上下边距为6
        //060楼层左右边距为10，上下边距为2
        if (mProduct != null && mProduct.isABTest800()) {
            // 800 variant: 18 on the sides, 6 on top, 2 at the bottom, and a 5-dip left margin on
            // the save text.
            mRootView.setPadding(ProductDetailUtils.dp2px(18.0F), ProductDetailUtils.dp2px(6.0F), ProductDetailUtils.dp2px(18.0F), ProductDetailUtils.dp2px(2.0F));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDetailSave.getLayoutParams();
            params.setMargins(DPIUtil.dip2px(5.0F), 0, 0, 0);
            mDetailSave.setLayoutParams(params);
        } else {
            // Default: 10 on the sides and 2 top and bottom; the margin is reset to 0 so a value
            // set by the 800 branch on an earlier call does not remain.
            mRootView.setPadding(ProductDetailUtils.dp2px(10.0F), ProductDetailUtils.dp2px(2.0F), ProductDetailUtils.dp2px(10.0F), ProductDetailUtils.dp2px(2.0F));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDetailSave.getLayoutParams();
            params.setMargins(DPIUtil.dip2px(0.0F), 0, 0, 0);
            mDetailSave.setLayoutParams(params);
        }
        // Cancelling here means a case without a timer, such as group buy, does not keep a
        // countdown running from an earlier call.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        // Hidden by default; only the seckill, group-buy and flash branches show it again.
        mFlushIcon.setVisibility(View.GONE);
        setBackGroundColor();

        // The branch order sets priority: with both special info and a seckill trailer present,
        // only the special-price case is shown.
        if (mSpecialInfo != null && mSpecialInfo.isSpecial) {
            //特品
            mDetailSpecialIcon.setVisibility(View.VISIBLE);
            mDetailSave.setVisibility(View.VISIBLE);
            refreshTimeDataView();
            if (mPriceInfo != null) {
                // saveMoney is written only when price info exists; otherwise the text from an
                // earlier call stays.
                mDetailSave.setText(mPriceInfo.saveMoney);
            }
            mDetailSave.setTextColor(getResources().getColor(R.color.pd_red));
        } else if (mPromotionNoticeEntity != null && !TextUtils.isEmpty(mPromotionNoticeEntity.tip)) {
            //普通促销
            mDetailSpecialIcon.setVisibility(View.GONE);
            mDetailSave.setVisibility(View.VISIBLE);
            refreshTimeDataView();
            preText = mPromotionNoticeEntity.tip;
            mDetailSave.setText(mPromotionNoticeEntity.tip);
            mDetailSave.setTextColor(getResources().getColor(R.color.pd_color_868489));
        } else if (mWreMiaoShaInfo != null && !TextUtils.isEmpty(mWreMiaoShaInfo.msTrailer)) {
            //秒杀
            mDetailSpecialIcon.setVisibility(View.GONE);
            mFlushIcon.setVisibility(View.VISIBLE);
            //设置秒杀icon图标的宽高
            if (mFlushIcon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlushIcon.getLayoutParams();
                layoutParams.width = ProductDetailUtils.dp2px(61.0F);
                layoutParams.height = ProductDetailUtils.dp2px(14.0F);
                mFlushIcon.setLayoutParams(layoutParams);
            }

            String icon = mWreMiaoShaInfo.icon;
            // An empty icon falls back to the config key 'detail_027'; if the helper returns no
            // drawable, the previous image stays.
            String iconKey = TextUtils.isEmpty(icon) ? "detail_027" : icon;
            Drawable imageDrawable = UnIconConfigHelper.getDrawable(iconKey);
            if (imageDrawable != null) {
                mFlushIcon.setImageDrawable(imageDrawable);
            }
            mDetailSave.setVisibility(View.VISIBLE);
            refreshTimeDataView();
            mDetailSave.setText(mWreMiaoShaInfo.msTrailer);
            if (mProduct != null && mProduct.isABTest800()) {
                mDetailSave.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_f2270c));
            } else {
                mDetailSave.setTextColor(ContextCompat.getColor(mContext, R.color.pd_red));
            }
        } else if (mTipEntity != null && !TextUtils.isEmpty(mTipEntity.desc)) {
            //尖货
            mDetailSpecialIcon.setVisibility(View.GONE);
            mDetailSave.setVisibility(View.VISIBLE);
            refreshTimeDataView();
            preText = mTipEntity.desc;
            mDetailSave.setText(mTipEntity.desc);
            mDetailSave.setTextColor(getResources().getColor(R.color.pd_color_868489));
        } else if (mProduct.isBusinessgroupGoods(mSkuPropertyItem)) {
            //拼团
            mDetailSpecialIcon.setVisibility(View.GONE);
            // Group buy and flash purchase do not call refreshTimeDataView: they hide the
            // countdown view and leave the special icon's background and text as they were.
            mDetailSave.setVisibility(View.VISIBLE);
            mCountDownView.setVisibility(View.GONE);
            mFlushIcon.setVisibility(View.VISIBLE);
            //设置拼团icon图标的宽高
            if (mFlushIcon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlushIcon.getLayoutParams();
                layoutParams.width = ProductDetailUtils.dp2px(13.0F);
                layoutParams.height = ProductDetailUtils.dp2px(13.0F);
                mFlushIcon.setLayoutParams(layoutParams);
            }
            // Unlike the seckill and flash icons, which come from UnIconConfigHelper keys, the
            // group-buy icon is loaded from the iconLink address.
            JDImageUtils.displayImage(mSkuPropertyItem.iconLink, mFlushIcon);
            mDetailSave.setText(mSkuPropertyItem.info);
        } else if (mProduct.getBusinessFlashPurchaseType(mFlashInfoEntity) == 1) {
            //闪购
            mDetailSpecialIcon.setVisibility(View.GONE);
            // Chosen when getBusinessFlashPurchaseType returns 1; the empty-icon fallback key here
            // is 'detail_029'.
            mDetailSave.setVisibility(View.VISIBLE);
            mCountDownView.setVisibility(View.GONE);
            mFlushIcon.setVisibility(View.VISIBLE);
            //设置闪购icon图标的宽高
            if (mFlushIcon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlushIcon.getLayoutParams();
                layoutParams.width = ProductDetailUtils.dp2px(61.0F);
                layoutParams.height = ProductDetailUtils.dp2px(14.0F);
                mFlushIcon.setLayoutParams(layoutParams);
            }

            String icon = mFlashInfoEntity.icon;
            String iconKey = TextUtils.isEmpty(icon) ? "detail_029" : icon;
            Drawable imageDrawable = UnIconConfigHelper.getDrawable(iconKey);
            if (imageDrawable != null) {
                mFlushIcon.setImageDrawable(imageDrawable);
            }
            mDetailSave.setText(mFlashInfoEntity.desc);
            if (mProduct != null && mProduct.isABTest800()) {
                mDetailSave.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_f2270c));
            } else {
                mDetailSave.setTextColor(ContextCompat.getColor(mContext, R.color.pd_red));
            }
        } else {
            // Reached only when none of the six cases applies.
            hideFloor();
        }
    }

    /**
     * 设置不同级别楼层对应icon文案
     */
    private long initTimeData() {
        // Checks the first four cases of showSpecialInfo in the same order and returns the
        // remaining time in seconds, since refreshTimeDataView multiplies it by 1000. Only special
        // price and seckill set an icon background and title; the promotion and tip cases return
        // their time with background 0 and null text, and seckill always returns 0. Example:
        // special info with remainTime 3600 and an empty title gives label_10, the
        // pd_special_price string and 3600.
        long remainTime = 0;
        int bgResource = 0;
        String text = null;
        if (mSpecialInfo != null && mSpecialInfo.isSpecial) {
            bgResource = com.weltetia.common.R.drawable.label_10;
            text = TextUtils.isEmpty(mSpecialInfo.title) ? mContext.getResources().getString(R.string.pd_special_price) : mSpecialInfo.title;
            remainTime = mSpecialInfo.remainTime;
        } else if (mPromotionNoticeEntity != null && !TextUtils.isEmpty(mPromotionNoticeEntity.tip)) {
            remainTime = mPromotionNoticeEntity.remainTime;
        } else if (mWreMiaoShaInfo != null && !TextUtils.isEmpty(mWreMiaoShaInfo.msTrailer)) {
            bgResource = R.drawable.lib_pd_miaosha_pre;
            text = mContext.getResources().getString(R.string.pd_miaosha_pro);
        } else if (mTipEntity != null && !TextUtils.isEmpty(mTipEntity.desc)) {
            remainTime = mTipEntity.left;
        }
        // A resource id of 0 clears the background and null text clears the label, for the cases
        // that set neither.
        mDetailSpecialIcon.setBackgroundResource(bgResource);
        mDetailSpecialIcon.setText(text);
        return remainTime;
    }

    /**
     * 多活动文案时间刷新
     */
    private void refreshTimeDataView() {
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        long remainTime = initTimeData();
        // Zero or negative time hides the countdown view; for seckill this always happens, because
        // initTimeData returns 0 for it.
        if (remainTime > 0) {
            long pastTime = (System.currentTimeMillis() - timeMillis);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
            StringBuffer stringBuffer = new StringBuffer();
            String waitingDayStr = mContext.getResources().getString(R.string.lib_pd_waiting_day);
            // Both bounds are shifted back by the time since initView, so the helper counts from
            // -pastTime to the remaining milliseconds. Example: remainTime 3600 and pastTime 2000
            // give start(-2000, 3598000, …).
            countDownHelper.start(0 - (pastTime), (remainTime * 1000) - pastTime, new SpecialCountDownListener(this,stringBuffer, waitingDayStr, builder, foregroundColorSpan));
        } else {
            mCountDownView.setVisibility(View.GONE);
        }
    }


    /**
     * Reads indexes 1, 2 and 3 as hour, minute and second; index 0 is not read here, so the caller
     * must pass at least four values.
     */
    final void showTimer(long[] timeValues) {
        String hour = "" + timeValues[1];
        String minute = "" + timeValues[2];
        String second = "" + timeValues[3];

        // Single-character values get a leading zero: 7 becomes '07' while 12 stays '12'. A
        // two-character value such as -5 is left as it is.
        hour = hour.length() <= 1 ? "0" + hour : hour;
        minute = minute.length() <= 1 ? "0" + minute : minute;
        second = second.length() <= 1 ? "0" + second : second;

        dateDrawable.setHour(hour);
        dateDrawable.setMinute(minute);
        dateDrawable.setSecond(second);
        // invalidateSelf makes the drawable redraw with the new digits.
        dateDrawable.invalidateSelf();
    }

    /**
     * The threshold is 86,400,000 ms and is exclusive: exactly 24 h shows as a day, not as
     * 00:00:00. The int product fits, since it is below 2^31.
     */
    final boolean isLow24Hour(long value) {
        return value < (24 * 3600 * 1000);
    }

}
