/*
 * RecyclerView version of the white-bar installment list. Each row shows a plan's laterPay text
 * and an optional rate line, and uses the accent color when its position equals selectIndex.
 * setPlanInfos copies the plans and setSelectIndex stores the index; both refresh every row. On
 * each bind, the row gets a WhiteBarItemClickListener built with this adapter and the bound
 * position and plan. selectIndex and listener are package-private fields rather than private ones.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.PDWhiteBarPlanInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 白条分期方案列表(RecyclerView 版，行样式同 PlanListAdapter)：点一行时告诉 listener，选中由它经 setSelectIndex 决定。
 */
public class WhiteBarRcAdapter extends RecyclerView.Adapter<WhiteBarRcAdapter.PlanHolder> {

    /** 选中一期时回调 */
    public interface OnItemClickListener {
        void onItemClick(int position, PDWhiteBarPlanInfoEntity entity);
    }

    private final Context context;
    private final List<PDWhiteBarPlanInfoEntity> plans = new ArrayList<>();
    private final boolean isJx;
    /**
     * -1 highlights no row; an index outside the list also highlights nothing.
     */
    int selectIndex = -1;
    OnItemClickListener listener;

    public WhiteBarRcAdapter(Context context, boolean isJx) {
        this.context = context;
        this.isJx = isJx;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setPlanInfos(List<PDWhiteBarPlanInfoEntity> list) {
        plans.clear();
        if (list != null) {
            plans.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Refreshing every row clears the old highlight and draws the new one in a single pass.
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public PDWhiteBarPlanInfoEntity getPlan(int index) {
        // Returns null for indices out of range; for example, getPlan(getSelectIndex()) gives null
        // while nothing is selected.
        return index >= 0 && index < plans.size() ? plans.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView layout params with match-parent width make each row span the whole list.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        TextView planView = new TextView(context);
        planView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        TextView rateView = new TextView(context);
        rateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        row.addView(planView);
        row.addView(rateView);
        return new PlanHolder(row, planView, rateView);
    }

    @Override
    public void onBindViewHolder(PlanHolder holder, int position) {
        // A null plan shows empty text and hides the rate line, but is still passed to the click
        // listener below.
        PDWhiteBarPlanInfoEntity plan = plans.get(position);
        boolean selected = position == selectIndex;
        // Gold when isJx is set and red otherwise. Unlike PlanListAdapter, isJx is fixed at
        // construction.
        int selectedColor = isJx ? 0xffc09947 : 0xfff2270c;
        holder.planView.setText(plan == null ? "" : plan.laterPay);
        holder.planView.setTextColor(selected ? selectedColor : 0xff262626);
        holder.rateView.setText(plan == null ? "" : plan.rate);
        // Set on every bind because a recycled row may still show or hide the rate line from
        // another plan.
        holder.rateView.setVisibility(plan == null || TextUtils.isEmpty(plan.rate) ? View.GONE : View.VISIBLE);
        holder.rateView.setTextColor(selected ? selectedColor : 0xff8c8c8c);
        holder.itemView.setSelected(selected);
        // The listener captures this bind's position and plan. Every data change here goes through
        // notifyDataSetChanged, so all rows are rebound and the captured position stays in step
        // with the list.
        holder.itemView.setOnClickListener(new WhiteBarItemClickListener(this, position, plan));
    }

    static final class PlanHolder extends RecyclerView.ViewHolder {
        final TextView planView;
        final TextView rateView;

        PlanHolder(View itemView, TextView planView, TextView rateView) {
            super(itemView);
            this.planView = planView;
            this.rateView = rateView;
        }
    }
}
