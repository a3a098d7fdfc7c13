/*
 * Renders a product's reservation block from mProduct.mYuYueInfo: a tip, an optional reservation
 * count, an optional purchase-time line and a step caption that opens a rules dialog when tapped.
 * showData must run first, because it caches the info and stores the changeSkins flag. Both the
 * count and the countdown in showYuyueTimer stay hidden while that flag is false. The countdown is
 * a CountDownDrawable inside an ImageView; initTimer builds it again on each accepted timer call,
 * and showTimer fills it with zero-padded hour, minute and second values.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ClickHelper;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public class PDYuYueView extends PDBaseLinearView implements View.OnClickListener {

    public static final String ACTION = "pd_PDYuYueView";
    private TextView mYuyueTip;
    private TextView mYuyueNumber;
    private TextView mYuyueTile;
    private ImageView mYuyueTime;
    private TextView mYuyueBuyTime;
    private TextView mYuyueStep;

    private View mYuyueTimeLayout;

    /**
     * Cached by showData and read by showRuleDialog, so a tap before the first showData has no
     * info to read.
     */
    private ProductDetailEntity.YuYueInfo mYuyueInfo;

    /**
     * Replaced by a fresh drawable on every showYuyueTimer call that passes its checks.
     */
    private CountDownDrawable dateDrawable;
    /**
     * Box width, box height and text size are converted from 19dp, 14dp and 11dp to pixels once,
     * when the view is constructed.
     */
    private int timeWidth = DPIUtil.dip2px(19);
    private int timeHeight = DPIUtil.dip2px(14);
    private int textSize = DPIUtil.dip2px(11);

    /**
     * False until showData stores its argument; it gates both the reservation count and the
     * countdown row.
     */
    private boolean mIsChangeSkin = false;

    public PDYuYueView(Context context) {
        super(context);
    }

    public PDYuYueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        mYuyueTimeLayout = findViewById(R.id.pd_yuyue_timer_layout);
        // The timer row starts hidden, and only showYuyueTimer makes it visible.
        mYuyueTimeLayout.setVisibility(View.GONE);
        mYuyueTip = (TextView) findViewById(R.id.pd_yuyue_tip);
        mYuyueNumber = (TextView) findViewById(R.id.pd_yuyue_number);
        mYuyueTile = (TextView) findViewById(R.id.pd_yuyue_timer_title);
        mYuyueTime = (ImageView) findViewById(R.id.pd_yuyue_timer_time);
        mYuyueBuyTime = findViewById(R.id.pd_yuyue_buy_time);
        mYuyueStep = (TextView) findViewById(R.id.pd_yuyue_step);
        mYuyueStep.setOnClickListener(this);
    }

    private void initTimer() {
        // Starts every box at "00" until showTimer writes real values. Before pixel rounding, the
        // image is 3 × 19dp + 10 × 2dp = 77dp wide and 14dp + 2 × 2dp = 18dp tall.
        dateDrawable = new CountDownDrawable(false);
        dateDrawable.setBoxColor(Color.parseColor("#4e4e4e"));
        dateDrawable.setDividerColor(Color.parseColor("#bbbbbb"));
        dateDrawable.setBoxWidth(timeWidth);
        dateDrawable.setBoxHeight(timeHeight);
        dateDrawable.setTextColor(Color.parseColor("#4e4e4e"));
        dateDrawable.setTextSize((float) textSize);
        dateDrawable.setHour("00");
        dateDrawable.setMinute("00");
        dateDrawable.setSecond("00");
        mYuyueTime.setImageDrawable(dateDrawable);
        mYuyueTime.setLayoutParams(new LinearLayout.LayoutParams(timeWidth * 3 + DPIUtil.dip2px(2) * 10, timeHeight + DPIUtil.dip2px(2) * 2));
    }


    @Override
    public void onDestoryView() {
        // showData and showYuyueTimer use these views, so neither may run after this.
        mYuyueTimeLayout = null;
        mYuyueTip = null;
        mYuyueNumber = null;
        mYuyueTile = null;
        mYuyueTime = null;
        mYuyueBuyTime = null;
        mYuyueStep = null;
    }


    public void showData(boolean changeSkins) {
        this.mIsChangeSkin = changeSkins;
        mYuyueInfo = mProduct.mYuYueInfo;
        if (mYuyueInfo.isYuYue) {
            setVisibility(View.VISIBLE);

            // The count shows only when the flag is true and the count is positive; in every other
            // case it is hidden.
            if (mIsChangeSkin) {
                // 预约人数
                if (mYuyueInfo.yuyueNum > 0) {
                    mYuyueNumber.setVisibility(View.VISIBLE);
                    mYuyueNumber.setText(mContext.getString(R.string.pd_yuyue_num, mYuyueInfo.yuyueNum));
                } else {
                    mYuyueNumber.setVisibility(View.GONE);
                }
            } else {
                mYuyueNumber.setVisibility(View.GONE);
            }

            // An empty server tip falls back to the built-in tip resource.
            mYuyueTip.setText(TextUtils.isEmpty(mYuyueInfo.yuyueTip) ? mContext.getString(R.string.pd_yuyue_tip) : mYuyueInfo.yuyueTip);
            if (TextUtils.isEmpty(mYuyueInfo.yuyueBuyTime)) {
                mYuyueBuyTime.setVisibility(View.GONE);
            } else {
                mYuyueBuyTime.setVisibility(View.VISIBLE);
                mYuyueBuyTime.setText(getYuYueTime());
            }

            // 描述
            getYuyueStep();

        } else {
            this.setVisibility(View.GONE);
        }

    }

    private void getYuyueStep() {
        StringBuilder builder = new StringBuilder(mContext.getString(R.string.pd_yuyue_1_step)).append("—")
                .append(mContext.getString(R.string.pd_yuyue_2_step)).append("—").append(mContext.getString(R.string.pd_yuyue_3_step));
        mYuyueStep.setText(builder.toString());
    }

    /**
     * Prefixes the time with a fixed label and colors only the time part; for an 11-character
     * time, the span runs from the label length to the label length + 11.
     */
    private SpannableStringBuilder getYuYueTime() {
        String time = mYuyueInfo.yuyueBuyTime;

        SpannableStringBuilder mTime = new SpannableStringBuilder("抢购时间  " + time);
        ForegroundColorSpan timeSpan = new ForegroundColorSpan(0xff232326);
        mTime.setSpan(timeSpan, "抢购时间  ".length(), "抢购时间  ".length() + time.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return mTime;
    }

    @Override
    public void onClick(View v) {
        // Reports the tap with value "0", the sku id and its tag before showing the rules.
        ClickHelper.onClick("Productdetail_ReservePresaleInfo", "0", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
        showRuleDialog();
    }

    protected void showRuleDialog() {
        // With no rule lines, the tap is still tracked but no dialog appears.
        if (mYuyueInfo.yuyueRule == null || mYuyueInfo.yuyueRule.length <= 0) {
            return;
        }

        final Dialog dialog = new Dialog(mContext, R.style.lib_pd_CustomDialogStyle);
        dialog.setCancelable(true);
        View mView = ImageUtil.inflate(mContext, R.layout.lib_pd_yushou_rule_dlg,null);
        ListView mListView = (ListView) mView.findViewById(R.id.detail_yushou_dialog_listView);
        TextView mButton = (TextView) mView.findViewById(R.id.detail_yushou_dialog_btn_know);
        TextView mTitle = (TextView) mView.findViewById(R.id.detail_yushou_dialog_title);
        // Reuses the presale rule dialog layout with a fixed reservation title.
        mTitle.setText(R.string.pd_yuyue_rule);
        mButton.setText(R.string.pd_ok);
        dialog.setContentView(mView);
        dialog.getWindow().setLayout((int) (DPIUtil.getWidth() * 0.87), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, R.layout.lib_pd_yushou_rule_dlg_listitem, mYuyueInfo.yuyueRule);
        mListView.setAdapter(arrayAdapter);

        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Needs the flag from showData, a non-empty tip and a non-zero time; otherwise the row is
     * hidden. The parsed countdown puts days at index 0 and hours, minutes and seconds at 1 to 3.
     * For example, {2, 5, 3, 9} gives the tip plus a colored "2" and day label, with boxes 05, 03
     * and 09.
     */
    public void showYuyueTimer(String yuyuetip, long time) {

        if (!mIsChangeSkin) {
            mYuyueTimeLayout.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(yuyuetip) && time != 0) {
            initTimer();

            mYuyueTimeLayout.setVisibility(View.VISIBLE);
            try {
                long[] timer = ClickHelper.parseCountdown(time);
                if (timer[0] > 0) {// 首先判断一下，这个是不是多日的情况，如果是，显示多日
                    String days = getContext().getResources().getString(R.string.lib_pd_waiting_day);
                    String d = timer[0] + days;
                    final SpannableStringBuilder builder = new SpannableStringBuilder(yuyuetip + d);
                    ForegroundColorSpan span = new ForegroundColorSpan(0xff4e4e4e);
                    builder.setSpan(span, yuyuetip.length(), yuyuetip.length() + d.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mYuyueTile.setText(builder);
                } else {
                    mYuyueTile.setText(yuyuetip);
                }
                long[] retime = {timer[1], timer[2], timer[3]};
                showTimer(retime);
            } catch (Exception e) {
                if(Log.D){
                    e.printStackTrace();
                }
            }
        } else {
            mYuyueTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pads single-character values with a leading zero (7 becomes "07", 12 stays "12") and
     * invalidates the drawable so the new digits are drawn.
     */
    private void showTimer(long[] time) {

        String hour = time[0] + "";
        String minute = time[1] + "";// 分
        String second = time[2] + "";// 秒

        hour = hour.length() > 1 ? hour : "0" + hour;
        minute = minute.length() > 1 ? minute : "0" + minute;
        second = second.length() > 1 ? second : "0" + second;

        dateDrawable.setHour(hour);
        dateDrawable.setMinute(minute);
        dateDrawable.setSecond(second);
        dateDrawable.invalidateSelf();
    }

}
