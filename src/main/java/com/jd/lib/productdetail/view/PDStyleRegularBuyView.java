/*
 * Builds a subscription-purchase panel from the product's regular-buy entity: a phase-count
 * picker, a per-delivery quantity picker, a row of tappable delivery-frequency options and a tip
 * line. The child views found in initView are filled by bindData2View, which first calls
 * changeStyle because each option it creates reads the chosen background and text colors. Tapping
 * an option stores the entity on the product, moves the highlight from lastSelectView to the
 * tapped view, posts a quantity-refresh event and rewrites the selection flags in
 * frequencyDataList. onDestoryView drops every view reference, so binding must not happen after
 * it.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.regularbuy.PDRegularBuyEntity;
import com.jd.lib.productdetail.engine.entity.regularbuy.PDRegularBuyFrequencyEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import com.weltetia.common.widget.PDFlowLayout;
import com.weltetia.sdk.platform.lib.utils.InflateUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 定期购
 */
public class PDStyleRegularBuyView extends PDBaseLinearView {

    /**
     * 频率标题
     */
    private TextView tvFrequencyTitle;
    /**
     * 频率列表
     */
    private PDFlowLayout layoutFrequency;
    /**
     * Holds the single inflated phase-count picker; bindData2View empties it before adding a new
     * one.
     */
    private LinearLayout layoutPhaseNum;
    /**
     * Holds the single inflated per-delivery quantity picker; bindData2View also rebuilds it on
     * every bind.
     */
    private LinearLayout layoutEachNum;
    /**
     * 提示
     */
    private TextView tvDesc;


    public PDStyleRegularBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // bindData2View uses these fields without null checks, so each lookup must find its view
        // in the inflated layout.
        tvFrequencyTitle = findViewById(R.id.lib_pd_style_info_regularbuy_frequecy_title);
        layoutFrequency = findViewById(R.id.lib_pd_style_info_regularbuy_frequecy_layout);
        layoutPhaseNum = findViewById(R.id.lib_pd_style_info_regularbuy_phasenum_layout);
        layoutEachNum = findViewById(R.id.lib_pd_style_info_regularbuy_eachnum_layout);
        tvDesc = findViewById(R.id.lib_pd_style_info_regularbuy_desc);
    }
    //选项背景
    private int mItemBgDrawable;
    //文字颜色
    private ColorStateList mTextColor;

    /**
     * Only options created after this call pick up the new background and text colors; options
     * already shown keep theirs.
     */
    public void changeStyle(boolean showJDX) {
        //选中文字颜色（通栏适配）
        mTextColor = getResources().getColorStateList(showJDX ? R.color.lib_style_jx_text_selector : R.color.lib_pd_style_text_selector);
        //选中背景适配（通栏适配）
        mItemBgDrawable = showJDX ? R.drawable.lib_pd_style_button_x : R.drawable.lib_pd_style_button_g;
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        tvFrequencyTitle = null;
        // Children of the flow layout are removed before the reference is dropped; the other
        // containers are only dereferenced.
        if (layoutFrequency != null) {
            layoutFrequency.removeAllViews();
            layoutFrequency = null;
        }
        layoutPhaseNum = null;
        layoutEachNum = null;
        tvDesc = null;
    }

    public void bindData2View() {
        // Each bind resets to the non-JX style, overriding any earlier changeStyle(true) before
        // the options are built.
        changeStyle(false);
        // With no frequency data the method returns before clearing anything, so children from an
        // earlier bind stay on screen.
        if (mProduct.mRegularBuyEntity == null
                || mProduct.mRegularBuyEntity.frequency == null
                || mProduct.mRegularBuyEntity.frequency.isEmpty()) {
            return;
        }
        PDRegularBuyEntity regularBuyEntity = mProduct.mRegularBuyEntity;
        //期数购买
        if (layoutPhaseNum.getChildCount() > 0) {
            layoutPhaseNum.removeAllViews();
        }

        int stageNum;
        int stageNumDef = PriceFormatter.parseIntSafe(regularBuyEntity.stageNumDef);
        //本地有设置值 从本地获取
        if (mProduct.mRegularPhaseNum > 0){
            stageNum = mProduct.mRegularPhaseNum;
        }else {
            stageNum = stageNumDef;
        }
        // Inflated without a parent and then added, so the container's own layout params apply.
        PDStyleRegularBuyNumView phaseNumView = (PDStyleRegularBuyNumView) InflateUtil.inflate(mContext, R.layout.lib_pd_style_info_regularbuy_num, null);
        phaseNumView.initParamData(mProduct);
        // Type 1 marks this picker as the phase count, as opposed to type 2 below; the arguments
        // are title, option list, min, max and current value.
        phaseNumView.showData(1, regularBuyEntity.stageNumTitile, regularBuyEntity.stageNum, regularBuyEntity.stageNumMin, regularBuyEntity.stageNumMax, stageNum);
        layoutPhaseNum.addView(phaseNumView);

        //每期数量
        if (layoutEachNum.getChildCount() > 0) {
            layoutEachNum.removeAllViews();
        }
        int nums;

        int deliverNumDef = PriceFormatter.parseIntSafe(regularBuyEntity.deliverNumDef);

        //本地有设置值 从本地获取
        if (mProduct.mRegularEachNum > 0){
            nums = mProduct.mRegularEachNum;
        }else {
            nums = deliverNumDef;
        }
        PDStyleRegularBuyNumView eachNumView = (PDStyleRegularBuyNumView) InflateUtil.inflate(mContext, R.layout.lib_pd_style_info_regularbuy_num, null);
        eachNumView.initParamData(mProduct);
        eachNumView.showData(2, regularBuyEntity.deliverNumTitile, regularBuyEntity.deliverNum, regularBuyEntity.deliverNumMin, regularBuyEntity.deliverNumMax, nums);
        layoutEachNum.addView(eachNumView);

        //频率、间隔时间
        tvFrequencyTitle.setText(regularBuyEntity.frequencyTitile);

        //频率刷新
        if (layoutFrequency.getChildCount() > 0) {
            layoutFrequency.removeAllViews();
        }
        if (!regularBuyEntity.frequency.isEmpty()) {
            // Keeps a reference to the entity's own list, so the flag changes in
            // updateOptionSelectStatus affect the same objects the product holds.
            this.frequencyDataList = regularBuyEntity.frequency;
            int horizontalPadding = (int) this.getResources().getDimension(R.dimen.pd_space_width_15);
            int verticalPadding = DPIUtil.dip2px(4);
            // One params object is shared by every option: 27dp high, wrapping its width, with a
            // 9dp gap to the right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(27));
            params.rightMargin = DPIUtil.dip2px(9);
            for (PDRegularBuyFrequencyEntity frequencyEntity : frequencyDataList) {
                TextView optionView = getOptionView(frequencyEntity);
                if (optionView != null) {
                    optionView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    // The tag carries the entity so the click listener can recover which frequency
                    // was tapped.
                    optionView.setTag(frequencyEntity);
                    layoutFrequency.addView(optionView, params);
                }
                // If several entries arrive flagged as selected, the last of them becomes
                // lastSelectView.
                if (frequencyEntity.isSelected) {
                    lastSelectView = optionView;
                }
            }
        }

        tvDesc.setText(regularBuyEntity.tip);
    }

    /**
     * 选项上一次选择的View,方便构建UI
     */
    TextView lastSelectView;
    private ArrayList<PDRegularBuyFrequencyEntity> frequencyDataList;


    /**
     * Builds a centered, single-line, ellipsized option at least 70dp wide, colored from the
     * fields set by changeStyle.
     */
    private TextView getOptionView(PDRegularBuyFrequencyEntity entity) {
        TextView textView = new TextView(mContext);
        textView.setText(entity.sendCycleText);
        textView.setSelected(entity.isSelected);
        textView.setMinWidth(DPIUtil.dip2px(70));
        textView.setBackgroundResource(mItemBgDrawable);
        textView.setTextColor(mTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                PDRegularBuyFrequencyEntity entity = (PDRegularBuyFrequencyEntity) v.getTag();
                // Views built here always carry a tag, but the check avoids acting on an untagged
                // view.
                if (entity != null) {
                    mProduct.mRegularFrequency = entity;
                    entity.isSelected = true;
                    //如果是与上一次不同的选项，则取消上一次的选中状态
                    if (lastSelectView != tv) {
                        if (lastSelectView != null) {
                            lastSelectView.setSelected(false);
                            // A plain color from getTextColor replaces the color selector set when
                            // the option was built.
                            lastSelectView.setTextColor(getTextColor(false));
                        }
                        lastSelectView = tv;
                    }
                    tv.setSelected(true);
                    tv.setTextColor(getTextColor(true));
                    //刷新购买数量
                    getEventBus().post(new PDEvent(
                            "pd_PDStyleInputView_refreshNum", null, mManagerKey));
                    //更新其他选项的状态
                    updateOptionSelectStatus(entity);
                    // Reports the tap with the cycle text and the product's sku, tag and shop ids.
                    ProductDetailUtils.onClick("ProductSpec_DeliveryFrequence",
                            entity.sendCycleText,
                            "com.jd.lib.productdetail.ProductDetailActivity",
                            mProduct.skuId,
                            mProduct.getSkuTag(),
                            mProduct.getShopId()
                    );
                }
            }
        });
        return textView;
    }

    /**
     * Maps the selected state to one of two fixed color resources.
     */
    final int getTextColor(boolean isSelect) {
        return isSelect ? getResources().getColor(R.color.pd_style_item_select)
                : getResources().getColor(R.color.pd_style_item_normal);
    }

    /**
     * Maps the selected state to one of two drawable resources.
     */
    private int getTextBackgroundRes(boolean isSelect) {
        return isSelect ? R.drawable.button_u : R.drawable.button_g;
    }

    /**
     * 更新频率选择状态
     *
     * @param entity
     */
    final void updateOptionSelectStatus(PDRegularBuyFrequencyEntity entity) {
        // Does nothing when no list was bound; otherwise entries are matched by identity, so for
        // [A, B, C] with B tapped, A and C become false and B true, and null entries are skipped.
        if (frequencyDataList == null || frequencyDataList.isEmpty()) {
            return;
        }
        for (PDRegularBuyFrequencyEntity temp : frequencyDataList) {
            if (temp == null) {
                continue;
            }
            if (temp == entity) {
                temp.isSelected = true;
            } else {
                temp.isSelected = false;
            }
        }
    }


}
