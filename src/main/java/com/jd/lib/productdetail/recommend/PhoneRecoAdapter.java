/*
 * A plain RecyclerView adapter for the popup's three-column grid. It makes one cell per
 * recommended ware, inflated from the grid item layout and bound with that ware and the current
 * product. It reads the list it was given directly and never changes it.
 */
package com.jd.lib.productdetail.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoItemEntity;
import com.jd.lib.productdetail.view.PDAdd2CarRecoGridItemView;

import java.util.List;

/**
 * 加购推荐大弹窗的商品格子
 */
final class PhoneRecoAdapter extends RecyclerView.Adapter<PhoneRecoAdapter.Holder> {

    private final Context context;
    private final List<PDAdd2CarRecoItemEntity> items;
    private final ProductDetailEntity product;

    PhoneRecoAdapter(Context context, List<PDAdd2CarRecoItemEntity> items, ProductDetailEntity product) {
        this.context = context;
        // The list is kept by reference, and a null list counts as empty in getItemCount.
        this.items = items;
        this.product = product;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_pd_add2car_fresh_recommend_griditem, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Binding happens only when the layout root is a PDAdd2CarRecoGridItemView; any other root
        // is left as inflated, and the product passed on may be null.
        if (holder.itemView instanceof PDAdd2CarRecoGridItemView) {
            ((PDAdd2CarRecoGridItemView) holder.itemView).bindData2View(items.get(position), product);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
