/*
 * Renders a presale floor on a product page from the SKU business data in a FloorTemplate. It
 * either shows a single-tier layout (price, participant count, tail payment and its time window)
 * or a three-tier ladder layout. onCreatedView picks the layout resource by the isABTest800 flag,
 * initView binds the views, and showData then fills them, so showData depends on fields that
 * initView has set. For the ladder, show3LadderView fills the tier texts, marks the reached stage
 * through selected states, and hands an x offset to a posted runnable that places the participant
 * count label. Tapping the step text opens a rule layer when rule text exists.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBuinessYuShouLadderData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareYuShouInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

public class BusinessYuShouFloor extends PDBaseFloor implements View.OnClickListener {
    /**
     * Exact tier count show3LadderView requires; a list of any other size hides the ladder. It is
     * also the loop bound for filling tier texts.
     */
    private static final int LADDER_3 = 3;

    private TextView mYuShouPrice;
    private TextView mWeikuan;
    private TextView mYuShouStep;
    private TextView mYuShouNum;
    private TextView mYushouTime;
    private View m1LadderView; // 1阶梯，预售单阶梯
    private View m3LadderView; // 3阶梯，预售多阶梯
    /**
     * Read only in onClick for click reporting; when null, the report is skipped but the rule
     * layer still opens.
     */
    private PDMtaEntity mMtaEntity;
    private WareBusinessData mData;
    /**
     * Set in showData and read by show3LadderView and onClick, so a click before showData returns
     * early.
     */
    private WareYuShouInfo mYuShouInfo;
    /**
     * A participant count equal to this string hides the count in the single-tier layout, just as
     * an empty one does.
     */
    private static final String NUM_0 = "0";
    /**
     * Count label of the ladder layout; it is shown only when the parsed count is above 0, and its
     * horizontal place is set later by the posted runnables.
     */
    TextView mYushouNum3Ladder;
    /**
     * Second row inside the ladder container; show3LadderView hides it every time it shows the
     * ladder.
     */
    View m3Layout2;

    private TextView mYuShouTitle;
    private View mYushouTipView;
    private TextView mYuShouTip;

    public BusinessYuShouFloor(Context context, PDFloorData data, String mModelId, ViewGroup mRootView) {
        super(context, data, mModelId, mRootView);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // A null template updates nothing, so the views keep whatever they showed before.
        if (floorTemplate != null) {
            mData = floorTemplate.mSkuBaseData;
            if (mData == null) {
                return;
            }
            mMtaEntity = mData.mtaInfo;
            // Everything below reads fields of this object directly, so the business data must
            // carry presale info.
            mYuShouInfo = mData.YuShouInfo;

            BaseTemplateEntity baseTemplateEntity = getBaseEntity();
            // A parsed value of exactly 1 selects the single-tier layout; every other result goes
            // to the ladder branch.
            if (PriceFormatter.parseIntSafe(mYuShouInfo.yuShouladder) == 1) {
                m1LadderView.setVisibility(View.VISIBLE);
                m3LadderView.setVisibility(View.GONE);

                // With the flag on, the raw price gets the special font and the root takes the
                // template background, with #FAFAFA as fallback. Otherwise the text style depends
                // on isNormalPrice.
                if (mProduct.isABTest800()) {
                    FontsUtil.changeTextFont(mYuShouPrice);
                    // 预售价
                    mYuShouPrice.setText(mYuShouInfo.yuShouPrice);
                    if (null != mRootView && null != baseTemplateEntity) {
                        ViewCompat.setBackground(mRootView, PDUtils.getFloorBackground(baseTemplateEntity, Color.parseColor("#FAFAFA")));
                    }
                } else if (mData != null && mData.isNormalPrice(mYuShouInfo.yuShouPrice)) {
                    // getPriceText shrinks only the first character to 14dp while the rest renders
                    // at 21dp bold. For example, in "¥199" only "¥" is small.
                    mYuShouPrice.setText(getPriceText(mYuShouInfo.yuShouPrice));
                    mYuShouPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                    mYuShouPrice.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    mYuShouPrice.setText(mYuShouInfo.yuShouPrice);
                    mYuShouPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    mYuShouPrice.setTypeface(Typeface.DEFAULT);
                }

                // 人数
                if (!TextUtils.isEmpty(mYuShouInfo.yuShouNumOfPeople) && !TextUtils.equals(NUM_0, mYuShouInfo.yuShouNumOfPeople)) {
                    mYuShouNum.setVisibility(View.VISIBLE);
                    mYuShouNum.setText("(" + mContext.getString(R.string.pd_yushou_num, mYuShouInfo.yuShouNumOfPeople) + ")");
                } else {
                    mYuShouNum.setVisibility(View.GONE);
                }

                // 尾款 时间
                mWeikuan.setText(mYuShouInfo.tailMoney);
                // Both bounds are required; if either is empty, the whole time window is hidden.
                if (!TextUtils.isEmpty(mYuShouInfo.tailMoneyStartTime) && !TextUtils.isEmpty(mYuShouInfo.tailMoneyEndTime)) {
                    mYushouTime.setVisibility(View.VISIBLE);
                    mYushouTime.setText("(" + mYuShouInfo.tailMoneyStartTime + "-" + mYuShouInfo.tailMoneyEndTime + ")");
                } else {
                    mYushouTime.setVisibility(View.GONE);
                }
            } else // set 3 ladder
            {
                // 设置3阶梯背景
                if (mProduct.isABTest800() && null != mRootView && null != baseTemplateEntity){
                    // Unlike the single-tier branch, -1 is passed as the fallback color here.
                    ViewCompat.setBackground(mRootView, PDUtils.getFloorBackground(baseTemplateEntity, -1));
                }

                m3LadderView.setVisibility(View.VISIBLE);
                m1LadderView.setVisibility(View.GONE);
                // 等级徽章
                if (!TextUtils.isEmpty(mYuShouInfo.mergedLogoText)) {
                    mYushouTipView.setVisibility(View.VISIBLE);
                    mYuShouTip.setText(mYuShouInfo.mergedLogoText);
                } else {
                    mYushouTipView.setVisibility(View.GONE);
                }
                // 阶梯预售
                show3LadderView();
            }
            // 预售流程
            getYuShouStep();
        }
    }

    @Override
    protected void onDestroyView() {
        mYuShouPrice = null;
        mWeikuan = null;
        mYuShouStep = null;
        mYuShouNum = null;
        m3LadderView = null;
        m3Layout2 = null;
        mYuShouTitle = null;
    }

    @Override
    protected void onCreatedView() {
        // initView looks up one set of IDs whichever layout is chosen, so this choice must be made
        // before initView runs.
        if (mProduct.isABTest800()) {
            mLayoutId = R.layout.lib_pd_yushou_info_b;
        } else {
            mLayoutId = R.layout.lib_pd_yushou_info1;
        }
    }

    @Override
    protected void initView() {
        mYuShouTitle = (TextView) findViewById(R.id.pd_yushou_title);
        ViewCompat.setBackground(mYuShouTitle, UnIconConfigHelper.getDrawable("tab_var_070"));

        // 预售徽章
        mYushouTipView = findViewById(R.id.pd_yushou_tip_layout);
        mYuShouTip = (TextView) findViewById(R.id.pd_yushou_tip);

        mYuShouPrice = (TextView) findViewById(R.id.pd_yushou_price);
        FontsUtil.changeTextFont(mYuShouPrice, 4097);

        mYuShouNum = (TextView) findViewById(R.id.yushou_num);
        mWeikuan = (TextView) findViewById(R.id.pd_yushou_weikuan);
        FontsUtil.changeTextFont(mWeikuan);
        mYushouTime = (TextView) findViewById(R.id.yushou_weikuan_time);

        mYuShouStep = (TextView) findViewById(R.id.pd_yushou_step);
        // A tap on the step text goes to onClick, which opens the rule layer.
        mYuShouStep.setOnClickListener(this);

        m1LadderView = findViewById(R.id.pd_yushou_1_ladder);
        m3LadderView = findViewById(R.id.yushou_3_ladder_layout);
        m3LadderView.setEnabled(false);
        m3Layout2 = m3LadderView.findViewById(R.id.yushou_3_ladder_layout_2);
        mYushouNum3Ladder = (TextView) m3LadderView.findViewById(R.id.pd_yushou_3_number);
    }

    /**
     * The price must have at least one character, because the span covers the range 0 to 1 and
     * setSpan rejects a range beyond the text.
     */
    private SpannableString getPriceText(String price) {
        SpannableString ss = new SpannableString(price);
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 预售流程
     */
    private void getYuShouStep() {
        // Joins the three step labels with em dashes, as "A—B—C".
        StringBuilder stringBuilder = new StringBuilder(mContext.getString(R.string.pd_yushou_1_step)).append("—")
                .append(mContext.getString(R.string.pd_yushou_2_step)).append("—").append(mContext.getString(R.string.pd_yushou_3_step));
        mYuShouStep.setText(stringBuilder.toString());
    }

    /**
     * 3阶梯
     */
    private void show3LadderView() {
        // Fewer or more than three tiers, or no data at all, hides the ladder and skips all
        // positioning.
        if (mYuShouInfo == null || mYuShouInfo.yuShou3LadderData == null || mYuShouInfo.yuShou3LadderData.size() != LADDER_3) {
            m3LadderView.setVisibility(View.GONE);
            return;
        }

        // Tier i fills texts 2i and 2i+1. The images follow the ID order; index 1 lights between
        // tiers 1 and 2, and index 4 between tiers 2 and 3.
        TextView[] txtYuShou = new TextView[6];
        ImageView[] imgYuShou = new ImageView[7];
        txtYuShou[0] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_1);
        txtYuShou[1] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_2);
        txtYuShou[2] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_3);
        txtYuShou[3] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_4);
        txtYuShou[4] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_5);
        txtYuShou[5] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_6);
        imgYuShou[0] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_1);
        imgYuShou[1] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_2);
        imgYuShou[2] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_2_1);
        imgYuShou[3] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_3);
        imgYuShou[4] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_4);
        imgYuShou[5] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_4_1);
        imgYuShou[6] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_5);

        for (int i = 0; i < LADDER_3; i++) {
            WareBuinessYuShouLadderData data = mYuShouInfo.yuShou3LadderData.get(i);
            // A null tier leaves its two texts as they were.
            if (data != null) {
                txtYuShou[i * 2].setText(mContext.getString(R.string.pd_yushou_num_pre, String.valueOf(data.c)));
                txtYuShou[i * 2 + 1].setText(data.m);
                FontsUtil.changeTextFont(txtYuShou[i * 2 + 1]);
            }
        }

        int laddernum = 0;// 当前人数
        // A null or non-numeric count leaves laddernum at 0, which hides the count label below.
        try {
            laddernum = Integer.parseInt(mYuShouInfo.yuShouNumOfPeople);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
        //当前阶段step
        int yushounowStage = PriceFormatter.parseIntSafe(mYuShouInfo.yuShounowStage);
        switch (PriceFormatter.parseIntSafe(mYuShouInfo.yuShounowStage)) {
            case 1:
                txtYuShou[0].setSelected(true);
                txtYuShou[1].setSelected(true);
                txtYuShou[2].setSelected(false);
                txtYuShou[3].setSelected(false);
                txtYuShou[4].setSelected(false);
                txtYuShou[5].setSelected(false);
                WareBuinessYuShouLadderData data1 = mYuShouInfo.yuShou3LadderData.get(0);
                WareBuinessYuShouLadderData data2 = mYuShouInfo.yuShou3LadderData.get(1);
                if (data1 != null && data2 != null) {
                    // Comparisons are strict. For example, with count 150 and tiers at c 100 and
                    // 500, image 1 is lit and the stage becomes 4, but a count of exactly 100
                    // keeps stage 1.
                    if (laddernum > data1.c && laddernum < data2.c) {
                        imgYuShou[1].setSelected(true);
                        yushounowStage = 4;//人数比第一档多，但是小于第二档，位置在第一档和第二档的线
                    } else {
                        imgYuShou[1].setSelected(false);
                    }
                } else {
                    imgYuShou[1].setSelected(false);
                }
                imgYuShou[0].setSelected(true);
                imgYuShou[2].setSelected(false);
                imgYuShou[3].setSelected(false);
                imgYuShou[4].setSelected(false);
                imgYuShou[5].setSelected(false);
                imgYuShou[6].setSelected(false);
                break;
            case 2:
                // Passed tiers are greyed by text color instead of being deselected.
                txtYuShou[0].setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
                txtYuShou[1].setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
                txtYuShou[2].setSelected(true);
                txtYuShou[3].setSelected(true);
                txtYuShou[4].setSelected(false);
                txtYuShou[5].setSelected(false);
                imgYuShou[0].setSelected(true);
                imgYuShou[1].setSelected(true);
                imgYuShou[2].setSelected(true);
                imgYuShou[3].setSelected(true);
                WareBuinessYuShouLadderData data3 = mYuShouInfo.yuShou3LadderData.get(1);
                WareBuinessYuShouLadderData data4 = mYuShouInfo.yuShou3LadderData.get(2);
                if (data3 != null && data4 != null) {
                    // Same between-tier test for tiers 2 and 3; a match moves the stage to 5, i.e.
                    // three quarters along the ladder.
                    if (laddernum > data3.c && laddernum < data4.c) {
                        imgYuShou[4].setSelected(true);
                        yushounowStage = 5;
                    } else {
                        imgYuShou[4].setSelected(false);
                    }
                } else {
                    imgYuShou[4].setSelected(false);
                }
                imgYuShou[5].setSelected(false);
                imgYuShou[6].setSelected(false);
                break;
            case 3:
                txtYuShou[0].setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
                txtYuShou[1].setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
                txtYuShou[2].setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
                txtYuShou[3].setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
                txtYuShou[4].setSelected(true);
                txtYuShou[5].setSelected(true);
                imgYuShou[0].setSelected(true);
                imgYuShou[1].setSelected(true);
                imgYuShou[2].setSelected(true);
                imgYuShou[3].setSelected(true);
                imgYuShou[4].setSelected(true);
                imgYuShou[5].setSelected(true);
                imgYuShou[6].setSelected(true);
                break;
            // Any other stage leaves all selection states and colors as they were.
            default:
        }

        if (laddernum > 0) {
            mYushouNum3Ladder.setVisibility(View.VISIBLE);
            // The count goes through PDUtils.formatNumber before being placed into the string
            // resource.
            mYushouNum3Ladder.setText(mContext.getString(R.string.pd_yushou_num, PDUtils.formatNumber(laddernum)));
        }else {
            mYushouNum3Ladder.setVisibility(View.GONE);
        }

        post(new YuShouFloorPaddingRunnable(this));
        // The ladder is made visible here because the guard above may have hidden it on an earlier
        // call.
        m3Layout2.setVisibility(View.GONE);
        m3LadderView.setVisibility(View.VISIBLE);

        // 3阶梯预售icon位置
        if (mProduct.isABTest800()) {
            refreshPositionV8(yushounowStage);
        } else {
            refreshPosition(yushounowStage);
        }
    }

    private void refreshPosition(int step) {
        // Example with a screen width of 1080 and dip2px scaling by 3: padding 144, total length
        // 792, quarter 198, start 144-30=114. Steps give 2→510, 3→906, 4→312 and 5→708.
        int dp286 = PDUtils.getScreenWidth();
        //左右间距48
        int paddingleft = PDUtils.dip2px(48.0F);
        //阶梯总长度
        int countlength = dp286 - paddingleft * 2;
        // Tiers sit at 0, 2/4 and 4/4 of the length; the between-tier stages 4 and 5 sit at 1/4
        // and 3/4.
        int gonelength = countlength / 4;
        //第一个点坐标
        int xposition = paddingleft - PDUtils.dip2px(10.0F);
        switch (step) {
            case 2:
                xposition += gonelength * 2;
                break;
            case 3:
                xposition += countlength;
                break;
            case 4:
                xposition += gonelength;
                break;
            case 5:
                xposition += gonelength * 3;
                break;
            // Stage 1, or any unknown stage, keeps the label at the first point.
            default:
                break;
        }

        final int finalXposition = xposition;
        // The computed offset is applied by the runnable, not here.
        post(new YuShouNum3LadderLeftRunnable(this, finalXposition));
    }

    /**
     * 3阶梯预售人数位置（新版样式）
     *
     * @param step 当前阶段
     */
    private void refreshPositionV8(int step) {
        //屏幕长度
        int dp286 = PDUtils.getScreenWidth();
        //左右间距56
        int paddingleft = PDUtils.dip2px(56.0F);
        //阶梯总长度
        int countlength = dp286 - paddingleft * 2;
        int gonelength = countlength / 4;
        //第一个点坐标
        int xposition = paddingleft - PDUtils.dip2px(18.0F);
        switch (step) {
            case 2:
                xposition += gonelength * 2;
                break;
            case 3:
                xposition += countlength;
                break;
            case 4:
                xposition += gonelength;
                break;
            case 5:
                xposition += gonelength * 3;
                break;
            default:
        }

        final int finalXposition = xposition;
        // Uses a different runnable than refreshPosition, but the same step-to-offset mapping.
        post(new YuShouNum3LadderOffsetRunnable(this, finalXposition));
    }

    @Override
    public void onClick(View v) {
        // Without rule text, a tap does nothing, not even the click report.
        if (mYuShouInfo == null || mYuShouInfo.yushouRule == null || mYuShouInfo.yushouRule.isEmpty()){
            return;
        }

        if (mMtaEntity != null) {
            PDUtils.onClick("Productdetail_ReservePresaleInfo", "1", "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, null);
        }

        // The title is chosen by the same ladder==1 test that showData uses to pick the layout.
        showServiceLayer(mContext.getResources().getString(PriceFormatter.parseIntSafe(mYuShouInfo.yuShouladder) == 1 ? R.string.pd_yushou_rule : R.string.pd_yushou_rule_pinggou), mYuShouInfo.yushouRule);
    }
}
