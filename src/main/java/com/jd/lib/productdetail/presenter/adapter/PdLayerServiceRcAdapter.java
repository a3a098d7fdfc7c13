/*
 * Shows after-sale service rules in a RecyclerView as padded grey text rows, one rule per row. The
 * constructor and setData both rebuild a private copy through fill. As a result, later edits to
 * the caller's list do not reach the view until setData is called again, and setData redraws every
 * row.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后服务及规则浮层(action_event_layer_common_rule)的列表：一条规则一行文字。
 * Items are shown with String.valueOf, so rule lines may come as any objects; null items are skipped.
 */
public class PdLayerServiceRcAdapter extends RecyclerView.Adapter<PdLayerServiceRcAdapter.RuleHolder> {

    private final Context mContext;
    /**
     * Private copy that holds only non-null rules, so item counting and binding never see a null
     * entry.
     */
    private final List<Object> mRules = new ArrayList<>();

    public PdLayerServiceRcAdapter(Context context, List data) {
        mContext = context;
        fill(data);
    }

    /** Replaces the rules shown. */
    public void setData(List data) {
        fill(data);
        notifyDataSetChanged();
    }

    private void fill(List data) {
        // Clearing first lets a null input empty the list instead of keeping the old rules.
        mRules.clear();
        if (data != null) {
            for (Object rule : data) {
                if (rule != null) {
                    mRules.add(rule);
                }
            }
        }
    }

    @Override
    public RuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        // RecyclerView layout params make each row full width, so long rules wrap inside the 15dp
        // side padding.
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int horizontal = ProductDetailUtils.dpToPx(15f);
        int vertical = ProductDetailUtils.dpToPx(10f);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        textView.setTextColor(ProductDetailUtils.parseColor("#666666"));
        // Adds 3dp between lines while keeping the font's own line-height multiplier at 1.
        textView.setLineSpacing(ProductDetailUtils.dpToPx(3f), 1f);
        return new RuleHolder(textView);
    }

    @Override
    public void onBindViewHolder(RuleHolder holder, int position) {
        // Null rules were filtered out in fill, so the text "null" that String.valueOf gives for a
        // null reference is never shown here.
        holder.text.setText(String.valueOf(mRules.get(position)));
    }

    @Override
    public int getItemCount() {
        return mRules.size();
    }

    static final class RuleHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RuleHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
