/*
 * Renders a product's presale block from mProduct.mYuShouInfo. It shows either a single-ladder row
 * (price, participant count and tail payment) or a three-tier ladder with a progress track and a
 * floating participant count. bindData2View is the entry point: it caches the info, posts a
 * refresh event, picks the layout by yuShouladder and fills the step caption. show3LadderView sets
 * the tier texts and selection states, then hands a position code to refreshPosition, which places
 * the count label. Views are bound once in initView, which must run before any binding, and
 * tapping the step caption logs a click and opens a dialog listing the presale rules.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ClickHelper;
import com.jd.lib.productdetail.event.ProductDetailEvent;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public class PDYuShouView extends PDBaseLinearView implements View.OnClickListener {

    public static final String ACTION = "pd_PDYuShouView";
    private TextView mYuShouTip;
    private TextView mYuShouPrice;
    private TextView mWeikuan;
    private TextView mYuShouStep;
    private TextView mYuShouNum;

    /**
     * Cached by bindData2View and read again by showRuleDialog, so bindData2View must run before
     * the step caption can be clicked.
     */
    private ProductDetailEntity.YuShouInfo mYuShouInfo;

    private View m1LadderView;
    private View m3LadderView;
    private View mYushouTipView;
    private TextView mYushouTime;

    /**
     * Count label that refreshPosition moves along the three-tier track by changing its left
     * margin.
     */
    TextView mYushouNum3Ladder;
    /**
     * Inner tier layout that show3LadderView hides at once and shows again from a posted runnable.
     */
    View m3Layout2;

    public PDYuShouView(Context context) {
        super(context);
    }

    public PDYuShouView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // Looks up the fixed children once so the bind methods can reuse these references; the
        // tier texts and track images are still looked up on each show3LadderView call.
        mYushouTipView = findViewById(R.id.pd_yushou_tip_layout);
        mYuShouTip = findViewById(R.id.pd_yushou_tip);
        mYuShouPrice = findViewById(R.id.pd_yushou_price);
        mYuShouNum = findViewById(R.id.yushou_num);
        mWeikuan = findViewById(R.id.pd_yushou_weikuan);
        mYushouTime = findViewById(R.id.yushou_weikuan_time);
        mYuShouStep = (TextView) findViewById(R.id.pd_yushou_step);
        // Only the step caption is clickable; onClick turns a tap into a tracking call plus the
        // rule dialog.
        mYuShouStep.setOnClickListener(this);

        m1LadderView = findViewById(R.id.pd_yushou_1_ladder);
        m3LadderView = findViewById(R.id.yushou_3_ladder_layout);
        m3LadderView.setEnabled(false);
        m3Layout2 = m3LadderView.findViewById(R.id.yushou_3_ladder_layout_2);
        mYushouNum3Ladder = m3LadderView.findViewById(R.id.pd_yushou_3_number);
    }


    @Override
    public void onDestoryView() {
        // Clears references to the price, tail, step and count views and to the three-ladder
        // layouts; bindData2View reads these, so it must not run after this.
        mYuShouPrice = null;
        mWeikuan = null;
        mYuShouStep = null;
        mYuShouNum = null;

        m3LadderView = null;
        m3Layout2 = null;
    }

    public void destoryView() {

    }


    public void bindData2View() {
        // The product must carry a presale info object, because it is dereferenced below without a
        // null check.
        mYuShouInfo = mProduct.mYuShouInfo;
        //广播通知刷新预售Top视图
        getEventBus().post(new ProductDetailEvent("pd_yushou_top_view_refresh",false,mManagerKey));
        if (mYuShouInfo.isYuShou) {
            this.setVisibility(VISIBLE);
            // A ladder value of 1 selects the single-price layout; any other value, including 0,
            // selects the three-tier layout.
            if (mYuShouInfo.yuShouladder == 1) {
                m1LadderView.setVisibility(VISIBLE);
                m3LadderView.setVisibility(GONE);
                // Prices the product accepts as normal get the bold 21dp style with a smaller
                // first character from getPriceText; any other value is shown unchanged in the
                // regular 18dp style.
                if (mProduct.isNormalPrice(mYuShouInfo.yuShouPrice)) {
                    mYuShouPrice.setText(getPriceText(mYuShouInfo.yuShouPrice));
                    mYuShouPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                    mYuShouPrice.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    mYuShouPrice.setText(mYuShouInfo.yuShouPrice);
                    mYuShouPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    mYuShouPrice.setTypeface(Typeface.DEFAULT);
                }
                // The participant count is hidden both when it is empty and when it is the literal
                // "0"; otherwise the formatted resource text is wrapped in parentheses.
                if(TextUtils.isEmpty(mYuShouInfo.yuShouNumOfPeople) || TextUtils.equals("0",mYuShouInfo.yuShouNumOfPeople)){
                    mYuShouNum.setVisibility(GONE);
                }else {
                    mYuShouNum.setVisibility(VISIBLE);
                    mYuShouNum.setText("(" + mContext.getString(R.string.pd_yushou_num, mYuShouInfo.yuShouNumOfPeople) + ")");
                }
                mWeikuan.setText(mYuShouInfo.tailMoney);
                // The payment window needs both ends; for example, start "A" and end "B" give
                // "(A-B)", and a missing end hides the whole line.
                if (TextUtils.isEmpty(mYuShouInfo.tailMoneyStartTime) || TextUtils.isEmpty(mYuShouInfo.tailMoneyEndTime)) {
                    mYushouTime.setVisibility(GONE);
                } else {
                    mYushouTime.setVisibility(VISIBLE);
                    mYushouTime.setText("(" + mYuShouInfo.tailMoneyStartTime + "-" + mYuShouInfo.tailMoneyEndTime + ")");
                }
            } else {
                m3LadderView.setVisibility(VISIBLE);
                m1LadderView.setVisibility(GONE);
                // The merged logo text drives the tip row; an empty value hides the row's
                // container, not just the text.
                if (!TextUtils.isEmpty(mYuShouInfo.mergedLogoText)) {
                    mYushouTipView.setVisibility(VISIBLE);
                    mYuShouTip.setText(mYuShouInfo.mergedLogoText);
                } else {
                    mYushouTipView.setVisibility(GONE);
                }
                show3LadderView();
            }
            // 描述
            getYuShouStep();
        } else {
            this.setVisibility(GONE);
        }

    }

    /**
     * Only index 0 to 1 gets a 14dp span, with the true flag making the size density-independent,
     * while the rest keeps the 21dp set by the caller; the string needs at least one character for
     * that range to exist.
     */
    private SpannableString getPriceText(String priceStr) {
        SpannableString spanString = new SpannableString(priceStr);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(14, true);
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Joins the three step resources with em dashes, e.g. A—B—C; the caption depends only on
     * resources, not on the presale data.
     */
    private void getYuShouStep() {
        StringBuilder builder = new StringBuilder(mContext.getString(R.string.pd_yushou_1_step)).append("—")
                .append(mContext.getString(R.string.pd_yushou_2_step)).append("—").append(mContext.getString(R.string.pd_yushou_3_step));
        mYuShouStep.setText(builder.toString());
    }


    private void show3LadderView() {
        ProductDetailEntity.YuShouInfo yushou = mYuShouInfo;
        // Both arrays must hold exactly three entries, one per tier; otherwise the ladder is
        // hidden and no tier view is touched.
        if (yushou.yushou3LadderPrice == null || yushou.yushou3LadderPrice.length != 3
                || yushou.yushou3LadderCount == null || yushou.yushou3LadderCount.length != 3) {
            m3LadderView.setVisibility(GONE);
            return;
        }

        // Tier texts come in pairs, with index 2i holding the count threshold of tier i and 2i+1
        // its price; the seven track images are selected from the first onward as the stage
        // advances.
        TextView[] textViews = new TextView[6];
        ImageView[] imageViews = new ImageView[7];
        textViews[0] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_1);
        textViews[1] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_2);
        textViews[2] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_3);
        textViews[3] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_4);
        textViews[4] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_5);
        textViews[5] = (TextView) m3LadderView.findViewById(R.id.yushou_3_ladder_txt_6);

        imageViews[0] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_1);
        imageViews[1] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_2);
        imageViews[2] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_2_1);
        imageViews[3] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_3);
        imageViews[4] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_4);
        imageViews[5] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_4_1);
        imageViews[6] = (ImageView) m3LadderView.findViewById(R.id.yushou_3_ladder_img_5);

        for (int i = 0; i < 3; i++) {
            // For example, a threshold of 100 is passed as "100" into the count template for the
            // tier's upper text.
            textViews[2 * i].setText(mContext.getString(R.string.pd_yushou_num_pre, String.valueOf(yushou.yushou3LadderCount[i])));
            textViews[2 * i + 1].setText(yushou.yushou3LadderPrice[i]);
        }

        // An unparsable or missing count leaves nowNum at 0, which rules out the between-tier
        // markers and hides the count label below.
        int nowNum = 0;
        try {
            nowNum = Integer.parseInt(yushou.yuShouNumOfPeople);
        } catch (Exception e) {
            if(Log.D){
                e.printStackTrace();
            }
        }
        // The position starts as the stage number and is changed to 4 or 5 when the count sits
        // strictly between two thresholds.
        int position = yushou.yuShounowStage;
        switch (yushou.yuShounowStage) {
            // Covers stage 1 and every value other than 2 and 3. With thresholds 100, 500 and 1000
            // and a count of 250, position becomes 4 and the second track image lights; a count of
            // exactly 100 is not strictly greater, so nothing changes.
            default:
                //第1阶段（默认）
                textViews[0].setSelected(true);
                textViews[1].setSelected(true);
                textViews[2].setSelected(false);
                textViews[3].setSelected(false);
                textViews[4].setSelected(false);
                textViews[5].setSelected(false);

                if (nowNum > yushou.yushou3LadderCount[0] && nowNum < yushou.yushou3LadderCount[1]) {
                    position = 4;
                    imageViews[1].setSelected(true);
                } else {
                    imageViews[1].setSelected(false);
                }
                imageViews[0].setSelected(true);
                imageViews[2].setSelected(false);
                imageViews[3].setSelected(false);
                imageViews[4].setSelected(false);
                imageViews[5].setSelected(false);
                imageViews[6].setSelected(false);
                break;

            // Stage 2 greys the first tier by text color rather than deselecting it and lights the
            // first four images; with the same thresholds, a count of 700 lights the fifth image
            // and sets position 5.
            case 2:

                //第二阶段
                textViews[0].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                textViews[1].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                textViews[2].setSelected(true);
                textViews[3].setSelected(true);
                textViews[4].setSelected(false);
                textViews[5].setSelected(false);

                imageViews[0].setSelected(true);
                imageViews[1].setSelected(true);
                imageViews[2].setSelected(true);
                imageViews[3].setSelected(true);
                if (nowNum > yushou.yushou3LadderCount[1] && nowNum < yushou.yushou3LadderCount[2]) {
                    imageViews[4].setSelected(true);
                    position = 5;
                } else {
                    imageViews[4].setSelected(false);
                }
                imageViews[5].setSelected(false);
                imageViews[6].setSelected(false);
                break;

            // Stage 3 greys the first two tiers, selects the last one and lights all seven images,
            // and the position stays 3.
            case 3:

                //第三阶段
                textViews[0].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                textViews[1].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                textViews[2].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                textViews[3].setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
                textViews[4].setSelected(true);
                textViews[5].setSelected(true);

                imageViews[0].setSelected(true);
                imageViews[1].setSelected(true);
                imageViews[2].setSelected(true);
                imageViews[3].setSelected(true);
                imageViews[4].setSelected(true);
                imageViews[5].setSelected(true);
                imageViews[6].setSelected(true);
                break;
        }

        // The floating label appears only for a positive count, which is formatted by
        // ClickHelper.formatCount.
        if (nowNum > 0) {
            mYushouNum3Ladder.setVisibility(VISIBLE);
            mYushouNum3Ladder.setText(mContext.getString(R.string.pd_yushou_num, ClickHelper.formatCount(nowNum)));
        } else {
            mYushouNum3Ladder.setVisibility(GONE);
        }

        // The hide written after this post runs first, and the inner layout reappears with 5px
        // side padding only once the posted runnable executes after the current message.
        post(new Runnable() {
            @Override
            public void run() {
                //最后adjust
                m3Layout2.setPadding(5, 0, 5, 0);
                m3Layout2.setVisibility(VISIBLE);
            }
        });
        m3Layout2.setVisibility(GONE);
        m3LadderView.setVisibility(VISIBLE);
        // Must come after the label text is set, because the posted runnable inside centres the
        // label using its measured width.
        refreshPosition(position);
    }

    // 根据阶段计算人数提示的左边距
    private void refreshPosition(int position) {
        // Splits the width left after 48dp of padding on each side into four quarters. For
        // example, with a width of 1080px, 48dp = 144px and 10dp = 30px: contentWidth is 792, w is
        // 198 and the base offset is 114.
        final int width = DPIUtil.getWidth();
        final int paddingLeft = DPIUtil.dip2px(48);
        final int contentWidth = width - paddingLeft * 2;
        final int w = contentWidth / 4;
        int offset = paddingLeft - DPIUtil.dip2px(10);

        // Position 1 or any unknown code stays at the start, 4 moves one quarter, 2 half, 5 three
        // quarters and 3 the full width; in the example these give 114, 312, 510, 708 and 906.
        switch (position) {
            case 2:
                offset += w * 2;
                break;
            case 3:
                offset += contentWidth;
                break;
            case 4:
                offset += w;
                break;
            case 5:
                offset += w * 3;
                break;
            default:
                break;
        }

        final int leftOffset = offset;
        // Centres the label on the offset once it has a measured width: offset 510 and width 120
        // give 510 − 60 − 2 = 448, and negative results clamp to 0. The new LinearLayout params
        // replace any earlier ones, so the margin only takes effect in a LinearLayout parent.
        post(new Runnable() {
            @Override
            public void run() {
                int mid = mYushouNum3Ladder.getMeasuredWidth() / 2;
                int left = leftOffset - mid;
                left -= 2;
                if (left < 0) {
                    left = 0;
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = left;

                mYushouNum3Ladder.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports the tap with value "1", the sku id and its tag before showing the rules; the
        // reservation view sends "0" here.
        ClickHelper.onClick("Productdetail_ReservePresaleInfo", "1", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
        showRuleDialog();
    }

    protected void showRuleDialog() {
        // With no rule lines, the tap is still tracked but no dialog appears.
        if (mYuShouInfo.yushouRule == null || mYuShouInfo.yushouRule.length <= 0) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.lib_pd_CustomDialogStyle);
        dialog.setCancelable(true);
        View mView = ImageUtil.inflate(mContext, R.layout.lib_pd_yushou_rule_dlg,null);
        ListView mListView = (ListView) mView.findViewById(R.id.detail_yushou_dialog_listView);
        TextView mButton = (TextView) mView.findViewById(R.id.detail_yushou_dialog_btn_know);
        TextView mTitle = (TextView) mView.findViewById(R.id.detail_yushou_dialog_title);
        // The title follows the same ladder test as bindData2View: single-ladder rules for 1 and
        // the alternative rule title otherwise.
        mTitle.setText(mYuShouInfo.yuShouladder == 1 ? R.string.pd_yushou_rule : R.string.pd_yushou_rule_pinggou);
        mButton.setText(R.string.pd_ok);
        dialog.setContentView(mView);
        // The dialog takes 87% of the DPIUtil width, truncated to an int; e.g. 1080 gives 939, and
        // its height wraps the content.
        dialog.getWindow().setLayout((int) (DPIUtil.getWidth() * 0.87), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        // Each rule string becomes one list row using the item layout.
        ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, R.layout.lib_pd_yushou_rule_dlg_listitem, mYuShouInfo.yushouRule);
        mListView.setAdapter(arrayAdapter);

        // The button, the back key and a touch outside all close the dialog.
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
