/*
 * Shows a product's reservation info: tip text, an optional reservation count, an optional buy
 * time with a coloured value, and a fixed three-step flow line. showData takes the YuYueInfo from
 * the template's data and decides whether a miaosha or flash-sale timer applies; only with a timer
 * can the count appear. Tapping the step line opens a rules layer when rules exist.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ToastUtil;

/**
 * 详情页楼层：预约信息
 */
public class PDYuYueFloor extends PDBaseFloor implements View.OnClickListener {

    /** 预约信息 */
    private ProductDetailEntity.YuYueInfo mYuyueInfo;
    private TextView mYuyueTip;
    private TextView mYuyueNumber;
    private TextView mYuyueBuyTime;
    private TextView mYuyueStep;
    /**
     * Last timer flag passed to showYuyueData; showData computes its own local value before it is
     * stored here.
     */
    private boolean showTimer = false;

    public PDYuYueFloor(Context context, PDFloorData data, String tag, ViewGroup parentView) {
        super(context, data, tag, parentView);
    }

    @Override
    protected void initView() {
        mYuyueTip = (TextView) findViewById(R.id.pd_yuyue_tip);
        mYuyueNumber = (TextView) findViewById(R.id.pd_yuyue_number);
        mYuyueBuyTime = (TextView) findViewById(R.id.pd_yuyue_buy_time);
        mYuyueStep = (TextView) findViewById(R.id.pd_yuyue_step);

        mYuyueStep.setOnClickListener(this);
    }

    @Override
    public void showData(FloorTemplate floor) {
        // The cast expects the template data to be a YuYueInfo.
        mYuyueInfo = (ProductDetailEntity.YuYueInfo) floor.mData;

        // 判断是否有时间(秒杀、或者闪购的时间)
        boolean showTimer = (mProduct.miaoShaInfo != null && mProduct.miaoShaInfo.miaosha)
                || (mProduct.mFlashInfo != null && mProduct.mFlashInfo.state == 2);

        // A timer applies when miaosha is on or the flash state is 2; e.g. no miaosha and flash
        // state 1 gives false and hides the count.
        showYuyueData(showTimer);
    }

    @Override
    protected void onDestroyView() {
        mYuyueTip = null;
        mYuyueNumber = null;
        mYuyueBuyTime = null;
        mYuyueStep = null;
    }

    // 需要使用事件总线
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_yuyue_info;
    }

    /** 预约楼层 */
    public void showYuyueData(boolean isShow) {

        showTimer = isShow;


        if (showTimer) {
            // The count needs both a timer and yuyueNum above zero; any other case hides it.
            if (mYuyueInfo.yuyueNum > 0) {
                mYuyueNumber.setVisibility(View.VISIBLE);
                // 有无数量的处理
                String yuyueNum = mContext.getString(R.string.pd_yuyue_num, String.valueOf(mYuyueInfo.yuyueNum));
                mYuyueNumber.setText(yuyueNum);
            } else {
                mYuyueNumber.setVisibility(View.GONE);
            }
        } else {
            mYuyueNumber.setVisibility(View.GONE);
        }

        // A null or empty tip falls back to the default tip string.
        String yuYueTip = TextUtils.isEmpty(mYuyueInfo.yuyueTip) ?
                mContext.getString(R.string.pd_yuyue_tip) : mYuyueInfo.yuyueTip;
        mYuyueTip.setText(yuYueTip);

        // The buy time row is shown only when yuyueBuyTime is non-empty.
        if (!TextUtils.isEmpty(mYuyueInfo.yuyueBuyTime)) {
            mYuyueBuyTime.setVisibility(View.VISIBLE);
            mYuyueBuyTime.setText(getYuYueTime());
        } else {
            mYuyueBuyTime.setVisibility(View.GONE);
        }

        // 3步流程
        getYuyueStep();

    }

    /** 预约三步骤 */
    private void getYuyueStep() {
        // Joins the three step strings with '—' separators; the text is the same for every
        // product.
        StringBuilder yuyueStepBuilder = new StringBuilder(mContext.getString(R.string.pd_yuyue_1_step)).append("—")
                .append(mContext.getString(R.string.pd_yuyue_2_step)).append("—").append(mContext.getString(R.string
                        .pd_yuyue_3_step));
        mYuyueStep.setText(yuyueStepBuilder.toString());
    }

    /** 购买时间 */
    private SpannableStringBuilder getYuYueTime() {
        // Label plus two spaces is the uncoloured prefix; e.g. a 4-character label gives a
        // 6-character prefix, so colour runs from index 6 to the end. A null label becomes the
        // text 'null'.
        String prefixYuyueTime = mYuyueInfo.buyTimeLabel + "  ";
        String yuyueTime = prefixYuyueTime + mYuyueInfo.yuyueBuyTime;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(yuyueTime);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF232326), prefixYuyueTime.length(), yuyueTime
                .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }


    @Override
    public void onClick(View view) {
        // Only a non-empty rule array reacts: a click is reported with the SKU id, then
        // showServiceLayer shows the rules under the rule title.
        if (mYuyueInfo.yuyueRule != null && mYuyueInfo.yuyueRule.length > 0) {
            ToastUtil.onClick("Productdetail_ReservePresaleInfo",
                    "0",
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId,
                    mProduct.getSkuTag(),
                    null
            );
            showServiceLayer(mContext.getResources().getString(R.string.pd_yuyue_rule), mYuyueInfo.yuyueRule);
        }
    }
}
