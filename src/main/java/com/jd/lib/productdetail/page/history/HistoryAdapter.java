/*
 * Binds one history row. The base adapter maps the "name" field to the name text view, and this
 * override adds the formatted price and the product image. The image is loaded with the rounded
 * display options held by HistoryController, reached through the loader.
 */
package com.jd.lib.productdetail.page.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductHistroyItem;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.MySimpleAdapter;

import java.util.List;

final class HistoryAdapter extends MySimpleAdapter {
    final HistoryPageLoader owner;

    HistoryAdapter(HistoryPageLoader loader, IMyActivity activity, List dataIn, int layoutId, String[] from, int[] to) {
        super(activity, dataIn, layoutId, from, to);
        owner = loader;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Runs first so the row is inflated or reused and the name is bound before the price and
        // image are looked up in it.
        view = super.getView(position, view, parent);
        ProductHistroyItem pi = (ProductHistroyItem) getItem(position);
        // A null item keeps only the base binding.
        if (pi != null) {
            //显示价格
            TextView title = (TextView) view.findViewById(R.id.pd_price);
            title.setText(ProductDetailUtils.formatPrice(pi.jdPrice, pi.priceLabel));

            //显示图片
            ImageView imageview = (ImageView) view.findViewById(R.id.pd_img);
            // owner.owner is the HistoryController; release sets its displayOptions to null, so
            // rows bound after release get null options.
            JDImageUtils.displayImage(pi.imageUrl,
                    imageview, owner.owner.displayOptions);
        }

        return view;
    }
}
