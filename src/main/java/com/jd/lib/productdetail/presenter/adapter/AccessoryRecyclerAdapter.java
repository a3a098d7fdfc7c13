/*
 * Adapts a list of accessory items for a RecyclerView and adds one trailing "see more" entry after
 * them. getItemCount reports one more than the list size, getItemViewType marks that last position
 * as type 2, and onCreateViewHolder inflates the matching layout. onBindViewHolder then tells the
 * two kinds apart by holder class. Items show a name and an image, and the image gets a click
 * listener built from this adapter and the item.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.accessory.PDAccessoryItemEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class AccessoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null: its size drives the count and the view types, and positions below its size
     * index into it directly.
     */
    private List<PDAccessoryItemEntity> items;
    private String seekMoreLabel;
    String extraLabelOne;
    String extraLabelTwo;
    String extraLabelThree;

    public AccessoryRecyclerAdapter(Context context, List<PDAccessoryItemEntity> items, String seekMoreLabel,
                                    String extraLabelOne, String extraLabelTwo, String extraLabelThree) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.seekMoreLabel = seekMoreLabel;
        this.extraLabelOne = extraLabelOne;
        this.extraLabelTwo = extraLabelTwo;
        this.extraLabelThree = extraLabelThree;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the see-more layout, so only the two values from
        // getItemViewType are expected here.
        if (viewType == 1) {
            return new AccessoryItemHolder(inflater.inflate(R.layout.lib_pd_floor_accessory_item, parent, false));
        } else {
            return new SeekMoreHolder(inflater.inflate(R.layout.lib_pd_floor_accessory_seekmore, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AccessoryItemHolder) {
            final PDAccessoryItemEntity item = items.get(position);
            // A null entry keeps its slot but is left unbound, so a recycled holder keeps whatever
            // it showed before.
            if (item != null) {
                ((AccessoryItemHolder) holder).titleText.setText(item.name);
                JDImageUtils.displayImage(item.imgUrl, ((AccessoryItemHolder) holder).image, new JDDisplayImageOptions().setPlaceholder(17));
                ((AccessoryItemHolder) holder).image.setOnClickListener(new AccessoryItemClickListener(this, item));
            }
        }else if(holder instanceof SeekMoreHolder){
            ((SeekMoreHolder) holder).seekMoreText.setText(seekMoreLabel);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1: accessory item, 2: trailing "see more" entry
        if (position == items.size()) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    private static final class AccessoryItemHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        SimpleDraweeView image;

        AccessoryItemHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.lib_pd_accessory_item_title);
            image = itemView.findViewById(R.id.lib_pd_accessory_item_img);
        }
    }
    private static final class SeekMoreHolder extends RecyclerView.ViewHolder {
        TextView seekMoreText;

        SeekMoreHolder(View itemView) {
            super(itemView);
            seekMoreText = itemView.findViewById(R.id.lib_pd_floor_accessory_seekmore_text);
        }
    }
}
