/*
 * Shows the progress of a dream purchase: status and body texts, a progress bar measured against
 * the production limit, a done marker, and an optional process description whose step text opens a
 * rule layer. onCreatedView supplies the layout id and initView looks up the views. showData keeps
 * the template's YuShouInfo in mWareYuShouInfo, which both binding and clicks read. Sizing the bar
 * needs laid-out views, so bindData2View hands it to DreamBuyProgressTask through
 * runOnAttachToWindow, and that task reads the three package-private views directly. onDestroyView
 * drops the view references.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessDreamPurchase;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareYuShouInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

/**
 * 梦购预售进度楼层
 */
public class PdDreamBuyScheduleFloor extends PDBaseFloor implements View.OnClickListener {

    private WareBusinessData mData;

    private static final String NOT_START = "0";
    private static final String START = "1";
    /**
     * These three views are left package-private so that DreamBuyProgressTask can read and resize
     * them.
     */
    TextView mTvDreamBuySoldNum;
    LinearLayout mLlProgressBar;
    ImageView mDreamBuyProgress;
    private ImageView mImgDreamBuyDone;
    private WareYuShouInfo mWareYuShouInfo;
    private TextView mTvDreamBuyStatus;
    private TextView mTvDreamBuyStatusText;
    private TextView mTvProgressBarText;

    // 梦购预售流程内容
    private TextView mTvProcessTitle;
    private TextView mTvProcessStep;
    private View mProcessLayout;

    public PdDreamBuyScheduleFloor(Context context, PDFloorData data, String pageId, ViewGroup root) {
        super(context, data, pageId, root);
    }

    @Override
    protected void onCreatedView() {
        this.mLayoutId = R.layout.lib_pd_floor_dream_buy_schedule;
    }

    @Override
    protected void initView() {
        mTvDreamBuyStatus = (TextView) findViewById(R.id.tv_dream_buy_status);

        mTvDreamBuyStatusText = (TextView) findViewById(R.id.tv_dream_buy_status_text);

        mTvProgressBarText = (TextView) findViewById(R.id.tv_progress_bar_text);

        mDreamBuyProgress = (ImageView) findViewById(R.id.img_dream_buy_progress);

        mImgDreamBuyDone = (ImageView) findViewById(R.id.img_dream_buy_done);

        mTvDreamBuySoldNum = (TextView) findViewById(R.id.tv_dream_buy_sold_num);

        mLlProgressBar = (LinearLayout) findViewById(R.id.ll_progress_bar);

        mTvProcessTitle = (TextView) findViewById(R.id.pd_yushou_dream_buy_process);
        mTvProcessStep = (TextView) findViewById(R.id.pd_yushou_dream_buy_step);
        // Only the step text is clickable, and its clicks reach onClick, which opens the rule
        // layer.
        mTvProcessStep.setOnClickListener(this);
        mProcessLayout = findViewById(R.id.pd_dream_buy_process_layout);
    }

    @Override
    public void showData(FloorTemplate data) {
        // Missing data hides the floor. Any exception while binding, including a count that fails
        // to parse, is reported and also hides it.
        if (null != data && null != data.mSkuBaseData) {
            mWareYuShouInfo = data.mSkuBaseData.YuShouInfo;

            try {
                bindData2View();
            } catch (Exception e) {
                hideFloor();
                ExceptionReporter.reportExceptionToBugly(e);
            }

        } else {
            hideFloor();
        }
    }

    /**
     * 绑定梦购预售数据
     */
    public void bindData2View() {
        // Returns without hiding the floor, so the views keep whatever state the layout or an
        // earlier bind left them in.
        if (mWareYuShouInfo == null || mWareYuShouInfo.dreamPurchase == null) {
            return;
        }

        // Both counts below are parsed with Double.valueOf, so a null or non-numeric string throws
        // here and showData's catch hides the floor.
        final WareBusinessDreamPurchase dreamPurchase = mWareYuShouInfo.dreamPurchase;

        // 最大需求数量
        double produceLimit = Double.valueOf(dreamPurchase.produceLimitNum);

        // 累计达成数量，“梦购进度条 = 累计达成数量/最大需求数量”
        double yuShouNum = Double.valueOf(mWareYuShouInfo.yuShouNumOfPeople);

        if (!TextUtils.isEmpty(dreamPurchase.iconText)) {
            mTvDreamBuyStatus.setText(dreamPurchase.iconText);
            // The icon style from iconTab is applied only when iconText is shown.
            if (!TextUtils.isEmpty(dreamPurchase.iconTab)) {
                UnIconConfigHelper.setTextViewProperties(dreamPurchase.iconTab, mTvDreamBuyStatus);
            }

            mTvDreamBuyStatus.setVisibility(View.VISIBLE);
        } else {
            mTvDreamBuyStatus.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dreamPurchase.iconBodyText)) {
            mTvDreamBuyStatusText.setText(dreamPurchase.iconBodyText);
            mTvDreamBuyStatusText.setVisibility(View.VISIBLE);
        } else {
            mTvDreamBuyStatusText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dreamPurchase.progressBarText1)) {
            mTvProgressBarText.setText(dreamPurchase.progressBarText1);
            mTvProgressBarText.setVisibility(View.VISIBLE);
        } else {
            mTvProgressBarText.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(dreamPurchase.progressBarText2)) {
            mTvDreamBuySoldNum.setVisibility(View.GONE);
        } else {
            mTvDreamBuySoldNum.setVisibility(View.VISIBLE);
            mTvDreamBuySoldNum.setText(dreamPurchase.progressBarText2);
        }


        // The done marker is enabled once the count reaches the limit, for example 120 of 120. The
        // yuShouType check below can disable it again.
        if (yuShouNum < produceLimit) {
            mImgDreamBuyDone.setEnabled(false);
        } else {
            mImgDreamBuyDone.setEnabled(true);
        }

        // 梦购进度条路程容器的长度
        int progressWidth = ProductDetailUtils.dp2px(210.0F);

        // Type "0" hides the bar, keeps the label's space by making it INVISIBLE, and overrides
        // the done state set above. Type "1" queues the bar sizing, and any other value changes
        // neither.
        if (TextUtils.equals(mWareYuShouInfo.yuShouType, "0")) {
            mTvDreamBuySoldNum.setVisibility(View.INVISIBLE);
            mDreamBuyProgress.setVisibility(View.GONE);
            mImgDreamBuyDone.setEnabled(false);
        } else if (TextUtils.equals(mWareYuShouInfo.yuShouType, "1")) {
            runOnAttachToWindow(new DreamBuyProgressTask(this, yuShouNum, produceLimit, progressWidth));
        }
        // The process section appears only when both the title and the body are non-empty.
        if ((!TextUtils.isEmpty(dreamPurchase.processTitleText))
                && (!TextUtils.isEmpty(dreamPurchase.processBodyText))
        ) {
            // 流程说明
            mTvProcessTitle.setText(dreamPurchase.processTitleText);
            mTvProcessStep.setText(dreamPurchase.processBodyText);
            mProcessLayout.setVisibility(View.VISIBLE);
        } else {
            mProcessLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Shows the rule layer only when rule text exists. Before showData has run,
        // mWareYuShouInfo is null and the click does nothing.
        if (null != mWareYuShouInfo && (null != mWareYuShouInfo.yushouRule && !mWareYuShouInfo.yushouRule.isEmpty())) {
            showServiceLayer(mContext.getResources().getString(R.string.pd_yushou_rule),
                    mWareYuShouInfo.yushouRule);
        }
    }

    @Override
    protected void onDestroyView() {
        // Clears every view reference found in initView, so that none is held after the view is
        // destroyed.
        mTvDreamBuyStatus = null;
        mTvDreamBuyStatusText = null;
        mTvProgressBarText = null;
        mDreamBuyProgress = null;
        mImgDreamBuyDone = null;
        mTvDreamBuySoldNum = null;
        mLlProgressBar = null;
        mTvProcessTitle = null;
        mTvProcessStep = null;
        mProcessLayout = null;
    }
}
