/*
 * Feeds a horizontal RecyclerView in the match-purchase floor, where each cell shows an item's
 * image above its match title. The entity's mpList is copied into a private list at construction
 * and again in setData, which also refreshes every cell. On each bind, the cell gets a
 * MatchPurchaseItemClickListener. On a tap, that listener reads the holder's live adapter position
 * and calls onItemClick, which passes the position to the floor's AdapterView.OnItemClickListener.
 * The isAB800 flag changes only sizes, giving wider padding and a larger image.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.MatchPurchaseEntity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭配购楼层的横向列表：搭配图与搭配价；点击交给楼层（按位置取搭配）
 */
public class MatchPurchaseAdapter extends RecyclerView.Adapter<MatchPurchaseAdapter.ViewHolder> {

    private final Context context;
    private final AdapterView.OnItemClickListener itemClickListener;
    /**
     * Chooses the larger cell: 9dp side padding and 100dp images instead of 5dp and 90dp.
     */
    private final boolean isAB800;
    private final List<MatchPurchaseEntity.MatchPurchaseEntityItem> items = new ArrayList<>();

    public MatchPurchaseAdapter(Context context, MatchPurchaseEntity entity, AdapterView.OnItemClickListener itemClickListener, boolean isAB800) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.isAB800 = isAB800;
        // Fills the list without notifying, because nothing observes the adapter yet during
        // construction.
        setItems(entity);
    }

    public void setData(MatchPurchaseEntity entity) {
        setItems(entity);
        notifyDataSetChanged();
    }

    private void setItems(MatchPurchaseEntity entity) {
        // Clearing first means a null entity or a null mpList leaves the adapter empty instead of
        // keeping the old items.
        items.clear();
        if (entity != null && entity.mpList != null) {
            items.addAll(entity.mpList);
        }
    }

    /**
     * Converts dp to pixels with the current display density and truncates the result; on a 3x
     * screen, dp(9) gives 27 and dp(100) gives 300.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(dp(isAB800 ? 9 : 5), 0, dp(isAB800 ? 9 : 5), 0);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = dp(isAB800 ? 100 : 90);
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView price = new TextView(context);
        price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        price.setTextColor(0xff262626);
        price.setSingleLine(true);
        price.setEllipsize(TextUtils.TruncateAt.END);
        price.setGravity(Gravity.CENTER);
        item.addView(price);
        return new ViewHolder(item, image, price);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MatchPurchaseEntity.MatchPurchaseEntityItem item = items.get(position);
        if (item != null) {
            JDImageUtils.displayImage(item.imgUrl, holder.image);
            holder.price.setText(item.matchTitle);
            // An empty title hides the text view, so the cell collapses to just the image.
            holder.price.setVisibility(TextUtils.isEmpty(item.matchTitle) ? View.GONE : View.VISIBLE);
        }
        // The listener keeps the holder rather than a fixed position, so a tap after items move
        // still reports the holder's current adapter position.
        holder.itemView.setOnClickListener(new MatchPurchaseItemClickListener(this, holder));
    }

    void onItemClick(View view, int position) {
        // NO_POSITION means the holder no longer maps to an item, and such taps are dropped. There
        // is no parent AdapterView, so null is passed, and the position also serves as the id.
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(null, view, position, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView price;

        ViewHolder(View itemView, ImageView image, TextView price) {
            super(itemView);
            this.image = image;
            this.price = price;
        }
    }
}
