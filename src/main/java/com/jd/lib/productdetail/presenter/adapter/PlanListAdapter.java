/*
 * Backs a ListView of white-bar installment plans. Each row shows the plan's laterPay text and,
 * when there is one, its rate line. The row whose position equals selectIndex is drawn in an
 * accent color. setPlanInfos copies the list and refreshes the view, and setJx refreshes after
 * changing the color scheme. Rows are recycled: any LinearLayout passed as convertView is taken to
 * be a row built here, with the plan and rate views as its first two children.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.PDWhiteBarPlanInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 白条分期方案列表：每行为分期数与每期金额、手续费说明，选中行高亮（京喜为金色，否则红色）
 */
public class PlanListAdapter extends BaseAdapter {

    private final Context context;
    private boolean isJx;
    /**
     * -1 highlights no row, because no position can equal it.
     */
    private int selectIndex = -1;
    private final List<PDWhiteBarPlanInfoEntity> plans = new ArrayList<>();

    public PlanListAdapter(Context context, boolean isJx) {
        this.context = context;
        this.isJx = isJx;
    }

    public void setJx(boolean isJx) {
        this.isJx = isJx;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        // There is no notifyDataSetChanged here, so visible rows keep the old highlight until the
        // next refresh, for example from setPlanInfos or setJx.
        this.selectIndex = selectIndex;
    }

    public void setPlanInfos(List<PDWhiteBarPlanInfoEntity> list) {
        plans.clear();
        if (list != null) {
            plans.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 某行的分期方案，越界时为null
     */
    public PDWhiteBarPlanInfoEntity getPlan(int index) {
        // Bounds-checked, so any index can be passed; for example, -1 from an unset selection
        // returns null.
        return index >= 0 && index < plans.size() ? plans.get(index) : null;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView planView;
        TextView rateView;
        // Reuse depends on the row layout built below: child 0 is the plan text and child 1 is the
        // rate text.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            planView = (TextView) row.getChildAt(0);
            rateView = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 10dp converted to pixels for the current density and applied on all four sides.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            planView = new TextView(context);
            planView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            rateView = new TextView(context);
            rateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            row.addView(planView);
            row.addView(rateView);
        }
        // A null plan shows empty text with the rate line hidden.
        PDWhiteBarPlanInfoEntity plan = plans.get(position);
        boolean selected = position == selectIndex;
        // Gold accent for Jx and red otherwise. Unselected rows use dark grey for the plan text
        // and light grey for the rate.
        int selectedColor = isJx ? 0xffc09947 : 0xfff2270c;
        planView.setText(plan == null ? "" : plan.laterPay);
        planView.setTextColor(selected ? selectedColor : 0xff262626);
        rateView.setText(plan == null ? "" : plan.rate);
        // Visibility is set on every bind because a recycled row may still have the rate line
        // shown or hidden from a previous plan.
        rateView.setVisibility(plan == null || TextUtils.isEmpty(plan.rate) ? View.GONE : View.VISIBLE);
        rateView.setTextColor(selected ? selectedColor : 0xff8c8c8c);
        // Marking the row as selected lets a state-based background follow the highlight.
        row.setSelected(selected);
        return row;
    }
}
