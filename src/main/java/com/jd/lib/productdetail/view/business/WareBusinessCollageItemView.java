/*
 * Shows one group-buy entry: the owner's avatar, a remaining-count line with the count in red, a
 * live countdown of the time left, and a join button. bindDataView copies the entity's URL and ids
 * into fields, fills the views and restarts a one-second countdown that writes through
 * getRemainTimeString or timeOver, both prefixed with mRemainTxt. The join handler reads those
 * fields: it logs a click event, then either opens the detail URL or sends an LvProtocol request,
 * each after login. onDestoryView cancels the countdown and drops the view references.
 */
package com.jd.lib.productdetail.view.business;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageItemEntity;
import com.jd.lib.productdetail.core.protocol.LvProtocol;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class WareBusinessCollageItemView extends PDBaseRelativeView {
    /**
     * What-code handed to MyCountdownTimer; every cancel call passes the same value so it targets
     * this view's countdown.
     */
    private static final int REMAIN_TIME_WHAT = 100010;
    private JDCircleImageView mIvUserImage;
    private TextView mTvRemainNum;
    TextView mTvRemainTime;
    private View mBtnJoin;
    private JDDisplayImageOptions mOptions;

    /**
     * 点击埋码实体
     */
    PDMtaEntity mTaInfo;
    /**
     * Set by bindDataView and read by the join click handler, so a click uses the values from the
     * latest binding.
     */
    String mTuanDetailUrl;
    String activityId;
    String groupId;

    public WareBusinessCollageItemView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

        mRemainTxt = getResources().getString(R.string.lib_pd_collage_item_remain_txt);
        mIvUserImage = (JDCircleImageView) findViewById(R.id.pd_collage_item_user_image);
        mTvRemainNum = (TextView) findViewById(R.id.pd_collage_item_remain_num);
        mTvRemainTime = (TextView) findViewById(R.id.pd_collage_item_remain_time);
        mBtnJoin = findViewById(R.id.pd_collage_item_join_btn);
        mBtnJoin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging needs the tracking entity from setmTaInfo; the second argument is "1"
                // for join-buy data and "2" for pin-tuan data.
                if (mTaInfo != null && mProduct != null && mProduct.mWareBusinessData != null) {
                    if (mProduct.mWareBusinessData.isJoinBuyInfo()) {
                        ProductDetailUtils.onClick("Productdetail_GroupBuy",
                                "1",
                                "com.jd.lib.productdetail.ProductDetailActivity",
                                mTaInfo.skuId,
                                mTaInfo.skuTag,
                                mTaInfo.shopId);
                    } else if (mProduct.mWareBusinessData.isPinTuan()) {
                        ProductDetailUtils.onClick("Productdetail_GroupBuy",
                                "2",
                                "com.jd.lib.productdetail.ProductDetailActivity",
                                mTaInfo.skuId,
                                mTaInfo.skuTag,
                                mTaInfo.shopId);
                    }

                }

                // Both paths need a BaseActivity for the login helper; with any other context the
                // click only logs.
                if (mContext instanceof BaseActivity && mProduct != null && mProduct.mWareBusinessData != null) {
                    final BaseActivity activity = (BaseActivity) mContext;


                    if (mProduct.mWareBusinessData.isJoinBuyInfo()) {

                        // The URL is read when the runnable runs, not when the click happens.
                        LoginUserHelper.getInstance().executeLoginRunnable(activity, new Runnable() {
                            @Override
                            public void run() {
                                JumpUtils.openUrl(mContext, null, mTuanDetailUrl);
                            }
                        });
                    } else if (mProduct.mWareBusinessData.isPinTuan()) {

                        queryLvForCanTuan(activity, "cantuan", activityId, groupId);
                    }
                }
            }
        });

        // The same default drawable stands in for an empty URL, a failed load and a load in
        // progress.
        mOptions = new JDDisplayImageOptions()
                .showImageForEmptyUri(R.drawable.lib_pd_collage_item_user_img_default) //		加载空图片
                .showImageOnFail(R.drawable.lib_pd_collage_item_user_img_default) //			加载失败图片
                .showImageOnLoading(R.drawable.lib_pd_collage_item_user_img_default)  //		加载中显示的图片
                .resetViewBeforeLoading(false);
    }

    /**
     * 设置拼团数据
     */
    public void bindDataView(WareBusinessCollageItemEntity entity) {

        // A null entity hides the item and leaves the stored URL, ids and countdown as they were.
        if (entity == null) {
            this.setVisibility(View.GONE);
            return;
        } else {

            this.setVisibility(View.VISIBLE);
            mTuanDetailUrl = entity.tuanDetailUrl;

            activityId = entity.activityId;
            groupId = entity.groupId;

            // With an empty owner URL no load is started, so the image keeps what it last showed.
            if (!TextUtils.isEmpty(entity.tuanOwnerUrl)) {
                JDImageUtils.displayImage(entity.tuanOwnerUrl, mIvUserImage, mOptions);
            }
            setRemainNum(entity);

            // The value is treated as seconds: updateRemainTime multiplies it by 1000, and zero or
            // less shows the expired text.
            long leftTime = PriceFormatter.parseLongSafe(entity.tuanTimeLeft);
            updateRemainTime(leftTime);
        }
    }

    /**
     * Joins left text, count and right text, and colours only the count red. Example: left "ab",
     * count "3", right "xyz" gives "ab3xyz" with redStart 2 and redEnd 3, so just "3" is red; an
     * empty count makes redStart equal redEnd, so no text is red.
     */
    private void setRemainNum(WareBusinessCollageItemEntity entity) {
        StringBuilder sb = new StringBuilder();
        int leftStart = 0;
        int leftCounter = 0;
        int normalCounter = 0;
        if (!TextUtils.isEmpty(entity.tuanRealSizeLeftCw)) {
            leftCounter = entity.tuanRealSizeLeftCw.length();
            sb.append(entity.tuanRealSizeLeftCw);
        }
        int redStart = leftStart + leftCounter;
        if (!TextUtils.isEmpty(entity.tuanRealSize)) {
            normalCounter = entity.tuanRealSize.length();
            sb.append(entity.tuanRealSize);
        }
        int redEnd = redStart + normalCounter;
        if (!TextUtils.isEmpty(entity.tuanRealSizeRightCw)) {
            sb.append(entity.tuanRealSizeRightCw);
        }

        String content = sb.toString();
        if (!TextUtils.isEmpty(content)) {
            SpannableString ss = new SpannableString(content);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pd_color_f0250f));
            ss.setSpan(redSpan, redStart, redEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvRemainNum.setText(ss);
            mTvRemainNum.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space in the layout.
            mTvRemainNum.setVisibility(INVISIBLE);
        }
    }

    private MyCountdownTimer myCountdownTimer;

    /**
     * Both branches cancel any earlier countdown first, so rebinding never leaves two timers
     * writing to the same TextView.
     */
    private void updateRemainTime(long leftTime) {
        if (leftTime <= 0) {
            if (myCountdownTimer != null) {
                myCountdownTimer.cancel(REMAIN_TIME_WHAT);
            }
            timeOver();
        } else if (leftTime > 0) {
            if (myCountdownTimer != null) {
                myCountdownTimer.cancel(REMAIN_TIME_WHAT);
            }

            // Seconds become milliseconds with a tick every 1000 ms; for example 90 seconds runs
            // 90000 ms and updates the text about once a second.
            myCountdownTimer = new MyCountdownTimer(leftTime * 1000, 1000, REMAIN_TIME_WHAT) {

                @Override
                public void onTick(long millisUntilFinished, int handleMessageWhat) {
                    // isDestory comes from the base view; once it is set, ticks stop touching the
                    // views.
                    if (isDestory) {
                        return;
                    }
                    if (Log.D) {
                        Log.d("onTick:", "--------->" + millisUntilFinished);
                    }

                    // A failure while splitting or formatting is only logged, and the text keeps
                    // its previous value.
                    try {
                        long[] time = ProductDetailUtils.splitRemainTime(millisUntilFinished);
                        String txt = getRemainTimeString(time);
                        mTvRemainTime.setText(txt);
                    } catch (Exception e) {
                        if (Log.D) {
                            Log.d("exception", e.getMessage());
                        }
                    }
                }

                @Override
                public void onFinish(int handleMessageWhat) {
                    if (isDestory) {
                        return;
                    }
                    timeOver();
                }
            }.start();
        }
    }

    /**
     * Reads index 0 as days, 1 hours, 2 minutes and 3 seconds, so the array needs at least four
     * entries. Days appear only when above zero; single digits get a leading zero. Example: {1, 2,
     * 5, 30} gives the prefix, "1" with the day label, then "02:05:30"; {0, 12, 0, 7} gives the
     * prefix and "12:00:07".
     */
    final String getRemainTimeString(long[] times) {
        String day = "";
        if (times[0] > 0) {
            String waitingDay = getResources().getString(R.string.lib_pd_waiting_day);
            day = times[0] + waitingDay;
        }
        String hour = times[1] + "";
        String minute = times[2] + "";
        String second = times[3] + "";
        if (hour.length() <= 1) {
            hour = "0" + hour + ":";
        } else {
            hour = hour + ":";
        }
        if (minute.length() <= 1) {
            minute = "0" + minute + ":";
        } else {
            minute = minute + ":";
        }
        if (second.length() <= 1) {
            second = "0" + second;
        }
        return mRemainTxt + day + hour + minute + second;
    }

    /**
     * The null check matters because onDestoryView clears mTvRemainTime.
     */
    final void timeOver() {
        if (mTvRemainTime != null) {
            String temp = mRemainTxt + "00:00:00";
            mTvRemainTime.setText(temp);
        }
    }

    /**
     * Cancelling and clearing the timer ends further ticks; the view fields are nulled after the
     * base cleanup.
     */
    @Override
    public void onDestoryView() {
        super.onDestoryView();
        if (myCountdownTimer != null) {
            myCountdownTimer.cancel(REMAIN_TIME_WHAT);
            myCountdownTimer = null;
        }
        mIvUserImage = null;
        mTvRemainNum = null;
        mTvRemainTime = null;
        mBtnJoin = null;
    }

    /**
     * Empty until initView loads the label, so text written before that has no prefix.
     */
    private String mRemainTxt = "";

    /**
     * Until this is called, join clicks log nothing.
     */
    public void setmTaInfo(PDMtaEntity entity) {
        this.mTaInfo = entity;
    }


    /**
     * 接团之前的lv请求
     */
    public void queryLvForCanTuan(final BaseActivity activity, final String comeFrom, final String activityId, final String groupId) {
        // The request is built only after login, with the product's manage key, sku, comeFrom and
        // the two ids, all other parameters null, and handed to the activity's HTTP group.
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new Runnable() {
            @Override
            public void run() {
                LvProtocol protocol = new LvProtocol(mProduct.mManageKey);
                protocol.setParams(mProduct.skuId, null, comeFrom,
                        null, null, null,
                        null, activityId, groupId);
                activity.addHttpGroupWithNPSSetting(protocol.buildRequest());
            }
        });
    }
}
