/*
 * Shows thumbnails of a product's other specs in a RecyclerView. The thumbnail at selectPosition
 * is framed, and out-of-stock ones are dimmed. setData copies the entity's items and selection,
 * then refreshes. The click listener is created once per holder in onCreateViewHolder, while the
 * view's tag is reset to the current item on every bind.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.lib.productdetail.core.entitys.thumbnail.ThumbnailEntity;
import com.jd.lib.productdetail.core.entitys.thumbnail.ThumbnailItemEntity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小图切换楼层：同款其他规格的缩略图，选中项加边框，无货的半透明；点击（tag为该项）交给楼层切换sku
 */
public class SmallImageRecyclerAdapter extends RecyclerView.Adapter<SmallImageRecyclerAdapter.ImageViewHolder> {

    private final Context context;
    final View.OnClickListener listener;
    private final List<ThumbnailItemEntity> items = new ArrayList<>();
    /**
     * Index of the framed thumbnail. It stays unchanged when setData receives no items.
     */
    private int selectPosition;

    public SmallImageRecyclerAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(ThumbnailEntity entity) {
        items.clear();
        if (entity != null && entity.items != null) {
            items.addAll(entity.items);
            // The selection is taken from the entity only when it has items; a null entity keeps
            // the old index but shows nothing.
            selectPosition = entity.selectPosition;
        }
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are 56dp squares with 2dp padding, so the background color set on bind shows as a
        // 2dp frame around the image.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageViewHolder holder = new ImageViewHolder(imageView, this);
        imageView.setOnClickListener(new SmallImageClickListener(holder, this));
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ThumbnailItemEntity item = items.get(position);
        if (item != null) {
            JDImageUtils.displayImage(item.imageUrl, holder.imageView);
            // Alpha is set on every bind with an item, because a recycled cell may still be at 0.4
            // from an out-of-stock item.
            holder.imageView.setAlpha(item.stockEnable ? 1f : 0.4f);
        }
        // The selected thumbnail is framed.
        holder.imageView.setBackgroundColor(position == selectPosition ? 0xfff2270c : 0x00000000);
        // The tag is set even when the item is null, which clears the previous item from a
        // recycled view.
        holder.imageView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final SmallImageRecyclerAdapter adapter;

        ImageViewHolder(ImageView imageView, SmallImageRecyclerAdapter adapter) {
            super(imageView);
            this.imageView = imageView;
            this.adapter = adapter;
        }
    }
}
