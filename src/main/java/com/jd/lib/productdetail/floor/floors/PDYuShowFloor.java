/*
 * Shows a product page's presale price block, filled from the presale info in the floor template.
 * showData picks one of two layouts. The single-tier layout shows the price, participant count,
 * balance amount and its payment window. The three-tier layout shows tier thresholds and prices,
 * and is followed by the fixed three-step process text. For three tiers, show3LadderView marks the
 * reached tier through selected state and text colour, and refreshPosition turns the reached
 * position into a horizontal pixel offset handed to a posted task. Tapping the step text opens the
 * rule layer, whose title depends on the tier type.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.Typeface;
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
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

public class PDYuShowFloor extends PDBaseFloor implements View.OnClickListener{
    private TextView mYuShouPrice;
    private TextView mWeikuan;
    private TextView mYuShouNum;
    private TextView mYuShouStep;
    private TextView mYuShouTitle;
    /**
     * Set by showData and read again by show3LadderView and onClick, so both rely on showData
     * having run.
     */
    private ProductDetailEntity.YuShouInfo mYuShouInfo;

    /**
     * Single-tier container; showData makes exactly one of this and m3LadderView visible.
     */
    private View m1LadderView;
    private View m3LadderView;
    TextView mYushouNum3Ladder;
    View m3Layout2;
    private View mYushouTipView;
    private TextView mYuShouTip;
    private TextView mYushouTime;

    public PDYuShowFloor(Context context, PDFloorData floorData, String uniqueSign, ViewGroup viewGroup) {
        super(context, floorData, uniqueSign, viewGroup);
    }

    protected void initView() {
        mYuShouTitle = (TextView) findViewById(R.id.pd_yushou_title);
        //设置UI适配
        ViewCompat.setBackground(mYuShouTitle, UnIconConfigHelper.getDrawable("tab_var_070"));

        mYushouTipView = findViewById(R.id.pd_yushou_tip_layout);
        mYuShouTip = (TextView) findViewById(R.id.pd_yushou_tip);

        mYuShouPrice = (TextView) findViewById(R.id.pd_yushou_price);
        FontsUtil.changeTextFont(mYuShouPrice, 4097);
        mYuShouNum = (TextView) findViewById(R.id.yushou_num);

        mWeikuan = (TextView) findViewById(R.id.pd_yushou_weikuan);
        FontsUtil.changeTextFont(mWeikuan);
        mYushouTime = (TextView) findViewById(R.id.yushou_weikuan_time);

        mYuShouStep = (TextView) findViewById(R.id.pd_yushou_step);
        // Only the step text is wired to onClick, which opens the rule layer.
        mYuShouStep.setOnClickListener(this);
        //3阶梯预售价格信息
        m1LadderView = findViewById(R.id.pd_yushou_1_ladder);
        m3LadderView = findViewById(R.id.yushou_3_ladder_layout);
        // Disabled at setup; afterwards show3LadderView only changes this block's visibility and
        // its children's selected state and colours.
        m3LadderView.setEnabled(false);
        // Second row inside the three-tier block; show3LadderView hides it each time it fills the
        // tiers.
        m3Layout2 = m3LadderView.findViewById(R.id.yushou_3_ladder_layout_2);
        mYushouNum3Ladder = (TextView) m3LadderView.findViewById(R.id.pd_yushou_3_number);
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_yushou_info1;
    }

    /**
     * Clears view references; showData must not run after this, since it writes to several of the
     * cleared views.
     */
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
    public void showData(FloorTemplate template) {
        // The cast expects the template data to be a YuShouInfo; any other type fails here.
        mYuShouInfo = (ProductDetailEntity.YuShouInfo) template.mData;
        // A tier value of 1 picks the single-tier layout; every other value, including 0, takes
        // the three-tier path.
        if(mYuShouInfo.yuShouladder==1){//1阶梯预售
            m1LadderView.setVisibility(View.VISIBLE);
            m3LadderView.setVisibility(View.GONE);
            // A normal price is drawn 21dp bold with a shrunk first character (see getPriceText);
            // any other value is shown as is at 18dp in the default face.
            if(mProduct.isNormalPrice(mYuShouInfo.yuShouPrice)){
                mYuShouPrice.setText(getPriceText(mYuShouInfo.yuShouPrice));
                mYuShouPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                mYuShouPrice.setTypeface(Typeface.DEFAULT_BOLD);
            }else{
                mYuShouPrice.setText(mYuShouInfo.yuShouPrice);
                mYuShouPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                mYuShouPrice.setTypeface(Typeface.DEFAULT);
            }

            // The count is hidden when empty or exactly "0"; otherwise the formatted string is
            // wrapped in parentheses.
            if (!TextUtils.isEmpty(mYuShouInfo.yuShouNumOfPeople) && !TextUtils.equals("0",mYuShouInfo.yuShouNumOfPeople)){
                mYuShouNum.setVisibility(View.VISIBLE);
                mYuShouNum.setText("(" + mContext.getString(R.string.pd_yushou_num, mYuShouInfo.yuShouNumOfPeople) + ")");
            } else {
                mYuShouNum.setVisibility(View.GONE);
            }
            mWeikuan.setText(mYuShouInfo.tailMoney);
            // The payment window shows only when both start and end are present, as "(start-end)".
            if (!TextUtils.isEmpty(mYuShouInfo.tailMoneyStartTime) && !TextUtils.isEmpty(mYuShouInfo.tailMoneyEndTime)) {
                mYushouTime.setVisibility(View.VISIBLE);
                mYushouTime.setText("(" + mYuShouInfo.tailMoneyStartTime + "-" + mYuShouInfo.tailMoneyEndTime + ")");
            } else {
                mYushouTime.setVisibility(View.GONE);
            }
        } else {//三阶梯预售
            m3LadderView.setVisibility(View.VISIBLE);
            m1LadderView.setVisibility(View.GONE);
            // The tip row shows only when the merged logo text is non-empty.
            if(!TextUtils.isEmpty(mYuShouInfo.mergedLogoText)) {
                mYushouTipView.setVisibility(View.VISIBLE);
                mYuShouTip.setText(mYuShouInfo.mergedLogoText);
            } else {
                mYushouTipView.setVisibility(View.GONE);
            }
            // If the tier arrays are invalid, this hides just the tier block; the tip set above
            // stays as set.
            show3LadderView();
        }
        // Runs for both layouts; the step text does not depend on the data.
        getYuShouStep();
    }

    //预售价格首字符字号处理
    private SpannableString getPriceText(String price){
        // Only the first character is set to 14dp (dip units because of the true flag), so the
        // price needs at least one character for the span range 0 to 1.
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new AbsoluteSizeSpan(14,true),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //预售内容赋值
    private void getYuShouStep(){
        StringBuilder str = new StringBuilder();
        String Stage1 = mContext.getString(R.string.pd_yushou_1_step);
        String Stage2 = mContext.getString(R.string.pd_yushou_2_step);
        String Stage3 = mContext.getString(R.string.pd_yushou_3_step);
        // Joins the three step strings with em dashes, giving "step1—step2—step3".
        str.append(Stage1).append("—").append(Stage2).append("—").append(Stage3);
        mYuShouStep.setText(str.toString());
    }

    /**
     * 三阶梯预售信息
     */
    private void show3LadderView() {
        // 获取预售信息实体类
        ProductDetailEntity.YuShouInfo yuShouInfo = mYuShouInfo;
        String[] yushou3LadderPrice = yuShouInfo.yushou3LadderPrice;
        int[] yushou3LadderCount = yuShouInfo.yushou3LadderCount;
        // Both arrays must hold exactly three entries; otherwise the tier block is hidden and no
        // tier view is touched.
        if (yushou3LadderPrice == null || yushou3LadderPrice.length !=3 || yushou3LadderCount == null|| yushou3LadderCount.length != 3 ) {
            m3LadderView.setVisibility(View.GONE);
            return;
        }
        // Even slots hold a tier's threshold text and odd slots its price; seven separators run
        // along the track between them.
        TextView[] priceTxtViews = new TextView[6];
        ImageView[] separateViews = new ImageView[7];
        // Starts as the reported stage; the switch may replace it with 4 or 5 for a point between
        // tiers, and the final value chooses the offset in refreshPosition.
        int yushounowStage = yuShouInfo.yuShounowStage; // 当前用户状态

        priceTxtViews[0] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_1);
        priceTxtViews[1] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_2);
        priceTxtViews[2] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_3);
        priceTxtViews[3] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_4);
        priceTxtViews[4] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_5);
        priceTxtViews[5] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_6);

        separateViews[0] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_1);
        separateViews[1] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_2);
        separateViews[2] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_2_1);
        separateViews[3] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_3);
        separateViews[4] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_4);
        separateViews[5] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_4_1);
        separateViews[6] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_5);


        for (int i = 0; i < 3; i++) {
            // Tier i writes its threshold into slot i*2 and its price into slot i*2+1, so tier 2
            // fills slots 4 and 5.
            priceTxtViews[i * 2].setText(mContext.getString(R.string.pd_yushou_num_pre, String.valueOf(yushou3LadderCount[i])));
            priceTxtViews[i * 2 + 1].setText(yushou3LadderPrice[i]);
            FontsUtil.changeTextFont(priceTxtViews[i * 2 + 1]);
        }
        int pdYuShouNumOfPeople = 0;
        // A missing or non-numeric count leaves 0, which hides the count line and never passes the
        // between-tier checks.
        try {
            pdYuShouNumOfPeople = Integer.parseInt(yuShouInfo.yuShouNumOfPeople);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
        switch (yuShouInfo.yuShounowStage) {
            // Stage 2 greys the first tier, selects the second and lights separators 0 to 3. With
            // thresholds 100, 500 and 1000 and 700 people, 700 lies strictly between 500 and 1000,
            // so separator 4 lights and the stage becomes 5.
            case 2:
                priceTxtViews[0].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                priceTxtViews[1].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                priceTxtViews[2].setSelected(true);
                priceTxtViews[3].setSelected(true);
                priceTxtViews[4].setSelected(false);
                priceTxtViews[5].setSelected(false);
                //分割线
                separateViews[0].setSelected(true);
                separateViews[1].setSelected(true);
                separateViews[2].setSelected(true);
                separateViews[3].setSelected(true);
                if (pdYuShouNumOfPeople > yushou3LadderCount[1] && pdYuShouNumOfPeople < yushou3LadderCount[2]) {
                    separateViews[4].setSelected(true);
                    yushounowStage = 5;
                } else {
                    separateViews[4].setSelected(false);
                }
                separateViews[5].setSelected(false);
                separateViews[6].setSelected(false);
                break;
            // Stage 3 greys the first two tiers and selects the last tier and all seven
            // separators; the stage stays 3.
            case 3:
                priceTxtViews[0].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                priceTxtViews[1].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                priceTxtViews[2].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                priceTxtViews[3].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                priceTxtViews[4].setSelected(true);
                priceTxtViews[5].setSelected(true);
                //分割线
                separateViews[0].setSelected(true);
                separateViews[1].setSelected(true);
                separateViews[2].setSelected(true);
                separateViews[3].setSelected(true);
                separateViews[4].setSelected(true);
                separateViews[5].setSelected(true);
                separateViews[6].setSelected(true);
                break;
            // Any other stage is handled as the first tier. With thresholds 100 and 500 and 250
            // people, separator 1 lights and the stage becomes 4; a count equal to a threshold is
            // not between.
            default:
                priceTxtViews[0].setSelected(true);
                priceTxtViews[1].setSelected(true);
                priceTxtViews[2].setSelected(false);
                priceTxtViews[3].setSelected(false);
                priceTxtViews[4].setSelected(false);
                priceTxtViews[5].setSelected(false);
                //分割线
                if (pdYuShouNumOfPeople > yushou3LadderCount[0] && pdYuShouNumOfPeople < yushou3LadderCount[1]) {
                    separateViews[1].setSelected(true);
                    yushounowStage = 4;
                } else {
                    separateViews[1].setSelected(false);
                }
                separateViews[0].setSelected(true);
                separateViews[2].setSelected(false);
                separateViews[3].setSelected(false);
                separateViews[4].setSelected(false);
                separateViews[5].setSelected(false);
                separateViews[6].setSelected(false);
                break;
        }
        // The count line shows only for a positive parsed count, formatted through
        // ProductDetailUtils.formatNumber.
        if (pdYuShouNumOfPeople > 0) {
            mYushouNum3Ladder.setVisibility(View.VISIBLE);
            mYushouNum3Ladder.setText(mContext.getString(R.string.pd_yushou_num, ProductDetailUtils.formatNumber(pdYuShouNumOfPeople)));
        } else {
            mYushouNum3Ladder.setVisibility(View.GONE);
        }
        post(new LadderLayoutTask(this));
        m3Layout2.setVisibility(View.GONE);
        m3LadderView.setVisibility(View.VISIBLE);
        // Must follow the switch, which may have changed the stage to 4 or 5.
        refreshPosition(yushounowStage);
    }

    /**
     * 阶梯位置刷新
     */
    private void refreshPosition(int yushounowStage) {
        int dp10 = DPIUtil.dip2px(10);
        int screenwidth = DPIUtil.getWidth();
        // The track is the screen width minus 48dp on each side, split into quarters; the base
        // offset is 48dp minus 10dp.
        int ladgerwidth = screenwidth - DPIUtil.dip2px(48) * 2;
        int offset = ladgerwidth / 4;
        int offsetx = DPIUtil.dip2px(48) - dp10;
        // Stage 1 or any unlisted stage keeps the base, and stages 4, 2, 5 and 3 add one to four
        // quarters. If 48dp is 144px, 10dp is 30px and the screen 1080px: the track is 792 and a
        // quarter 198. The base is 114, so stage 4 gives 312, stage 2 gives 510, stage 5 gives 708
        // and stage 3 gives 906.
        switch (yushounowStage) {
            case 2:
                offsetx += offset * 2;
                break;
            case 3:
                offsetx += ladgerwidth;
                break;
            case 4:
                offsetx += offset;
                break;
            case 5:
                offsetx += offset * 3;
                break;
        }

        // The computed offset goes to a posted task together with this floor.
        post(new LadderOffsetTask(this,offsetx));
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the rule list is null or empty; otherwise it reports the click, then
        // shows the rules.
        if(mYuShouInfo.yushouRule !=null && mYuShouInfo.yushouRule.length > 0) {
            ProductDetailUtils.onClick("Productdetail_ReservePresaleInfo", "1", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
            String yuShouRule;
            // The single-tier type uses one rule title; every other tier type uses the other.
            if(mYuShouInfo.yuShouladder==1) {
                yuShouRule = mContext.getResources().getString(R.string.pd_yushou_rule);
            } else {
                yuShouRule = mContext.getResources().getString(R.string.pd_yushou_rule_pinggou);
            }
            showServiceLayer(yuShouRule, mYuShouInfo.yushouRule);
        }
    }
}
