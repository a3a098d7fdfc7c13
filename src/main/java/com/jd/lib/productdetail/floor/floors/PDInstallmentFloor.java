/*
 * Shows an installment section with three titled blocks (down payment, monthly payment and a flow
 * description), filled from the entity that showData receives. initView must run first to bind the
 * text views that showData writes to, and onDestroyView releases them. showData keeps the entity
 * and clears the cached tip ListView. showTipListData later builds that ListView from the entity's
 * tip subList on first use and posts it, with the tip title, in a LayerEvent on the event bus. A
 * null entity hides the floor.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.installment.PDInstallmentInfoEntity;
import com.jd.lib.productdetail.core.entitys.installment.PDInstallmentTipListEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.event.LayerEvent;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 分期楼层
 */
public class PDInstallmentFloor extends PDBaseFloor {

    private TextView tvTitle1, tvTitle2, tvTitle3;//section标题
    private TextView tvPrice1,tvPrice2;
    private TextView tvDesc1,tvDesc2,tvDesc3;
    private ListView tipListView;
    /**
     * Entity from the latest showData call; showTipListData reads its tipEntity, so the tips
     * follow the most recent data.
     */
    private PDInstallmentInfoEntity installmentEntity;

    public PDInstallmentFloor(Context context, PDFloorData floorData, String tag, ViewGroup parent) {
        super(context, floorData, tag, parent);
    }

    @Override
    public void showData(FloorTemplate data) {
        installmentEntity = (PDInstallmentInfoEntity) data.mData;
        // Cleared so that the next showTipListData builds a new ListView from this entity rather
        // than reusing one filled from the previous entity.
        tipListView = null;

        if (installmentEntity != null){
            tvTitle1.setText(installmentEntity.downPayTitle);
            tvTitle2.setText(installmentEntity.monthlyPayTitle);
            tvTitle3.setText(installmentEntity.flowTitle);

            // A null or empty price falls back to this fixed text, which holds neither '.' nor
            // '期', so the span steps below skip it.
            String price1 = "暂无报价";
            if (!TextUtils.isEmpty(installmentEntity.downPay)){
                price1 = installmentEntity.downPay;
            }
            String price2 = "暂无报价";
            if (!TextUtils.isEmpty(installmentEntity.monthlyPay)){
                price2 = installmentEntity.monthlyPay;
            }
            // Only the exact string "1" selects the styled mode with spans and visible
            // descriptions; any other value, null included, takes the plain branch.
            if (TextUtils.equals("1",installmentEntity.isDownPayEffect)) {
                SpannableString sp_price1 = new SpannableString(price1);
                // Enlarges the characters from index 1 up to the dot, so the first character and
                // the decimals keep the base size; e.g. "¥12.50" has its dot at 3, so only "12"
                // grows. With no dot, or a dot at index 0, no span is set.
                if(price1.indexOf(".")>0)sp_price1.setSpan(new RelativeSizeSpan(1.3846154f), 1,price1.indexOf("."), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                tvPrice1.setText(sp_price1);
                SpannableString sp_price2 = new SpannableString(price2);
                // Shrinks the text from the first '期' to the end; e.g. "¥50×3期" has '期' at index
                // 5, so only that last character shrinks.
                if(price2.indexOf("期")>0)sp_price2.setSpan(new RelativeSizeSpan(0.9285714f), price2.indexOf("期"), price2.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                tvPrice2.setText(sp_price2);
                tvDesc1.setText(installmentEntity.downPayDesc);
                tvDesc1.setVisibility(View.VISIBLE);
                tvDesc2.setText(installmentEntity.monthlyPayDesc);
                tvDesc2.setVisibility(View.VISIBLE);
            } else {
                tvPrice1.setText(price1);
                // The plain branch sets the sizes explicitly in sp; the styled branch leaves the
                // size as it is and only scales parts of the text through spans.
                tvPrice1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                tvPrice2.setText(price2);
                tvPrice2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tvDesc1.setVisibility(View.GONE);
                tvDesc2.setVisibility(View.GONE);
            }
            tvDesc3.setText(installmentEntity.flowDesc);
            // The bounds are set to 11dp square because setCompoundDrawables, unlike the
            // WithIntrinsicBounds variant, draws a drawable that has no bounds at zero size.
            Drawable drawable = mContext.getResources().getDrawable( R.drawable.lib_pd_ask_icon);
            drawable.setBounds(0, 0, DPIUtil.dip2px(11), DPIUtil.dip2px(11));
            tvDesc3.setCompoundDrawables(null,null,drawable,null);
            tvDesc3.setOnClickListener(new PraiseClickListener(this));
        } else {
            // Reached only when mData is null; a non-null object of another type fails at the cast
            // above instead.
            hideFloor();
        }
    }

    final void showTipListData(){
        // Does nothing without data or a tip entity; a null or empty subList still yields a
        // ListView, just without an adapter.
        if(installmentEntity != null && installmentEntity.tipEntity != null ) {
            ArrayList<PDInstallmentTipListEntity> subList = installmentEntity.tipEntity.subList;
            // The ListView is built on the first call after showData and reused until the next
            // showData, so its rows come from the subList of the current entity.
            if(tipListView == null)
                tipListView = showLayerService(subList);
            // The title and the ListView travel in an Object array in that order, so a receiver of
            // this action string must read them by position.
            Object[] objects={installmentEntity.tipEntity.title,tipListView};
            getEventBus().post(new LayerEvent("action_event_layer_installment",objects));
        }
    }

    /**
     * Builds a white ListView with a transparent selector, a 1px divider, no scrollbar and 10dp
     * left padding; the adapter is attached only when there are tips.
     */
    private ListView showLayerService(ArrayList<PDInstallmentTipListEntity> mWSTips) {

        ListView mListView = new ListView(mContext);
        mListView.setBackgroundColor(ProductDetailUtils.parseColor("#ffffff"));
        mListView.setCacheColorHint(ProductDetailUtils.parseColor("#00000000"));
        mListView.setDividerHeight(1);
        mListView.setSelector(com.weltetia.common.R.color.transparent);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setPadding(DPIUtil.dip2px(10), 0, 0, 0);
        mListView.setFooterDividersEnabled(false);
        if (mWSTips !=null && !mWSTips.isEmpty()) {
            mListView.setAdapter(new TipListAdapter(this,mWSTips));
        }
        return mListView;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_installment;
    }

    @Override
    protected void onDestroyView() {
        // Drops only the views bound in initView; installmentEntity and tipListView are kept.
        tvTitle1 = null;
        tvTitle2 = null;
        tvTitle3 = null;
        tvPrice1 = null;
        tvPrice2 = null;
        tvDesc1 = null;
        tvDesc2 = null;
        tvDesc3 = null;
    }

    @Override
    protected void initView() {
        // Each id must exist in the layout set in onCreatedView, or findViewById returns null and
        // showData fails on that field.
        tvTitle1 = (TextView) findViewById(R.id.lib_pd_installment_text1);
        tvTitle2 = (TextView) findViewById(R.id.lib_pd_installment_text2);
        tvTitle3 = (TextView) findViewById(R.id.lib_pd_installment_text3);
        tvPrice1 = (TextView) findViewById(R.id.lib_pd_installment_price1);
        tvPrice2 = (TextView) findViewById(R.id.lib_pd_installment_price2);
        tvDesc1 = (TextView) findViewById(R.id.lib_pd_installment_desc1);
        tvDesc2 = (TextView) findViewById(R.id.lib_pd_installment_desc2);
        tvDesc3 = (TextView) findViewById(R.id.lib_pd_installment_desc3);
    }

    /**
     * Holds two TextView references with package access, so other classes in this package can fill
     * and read them.
     */
    static final class InstallmentViewHolder{
        TextView firstView;
        TextView secondView;
    }
}
