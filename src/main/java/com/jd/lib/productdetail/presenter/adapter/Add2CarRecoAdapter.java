/*
 * Grid adapter that binds recommendation items into reusable grid item views and records an
 * exposure entry for each bound item. The caller builds it with the context, product detail and
 * exposure store, then calls setItems before the grid asks for counts or views. getView binds the
 * item at a position when the view is a PDAdd2CarRecoGridItemView, then passes the item's
 * exposureSourceValue to the shared ExpoDataStore.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoItemEntity;
import com.jd.lib.productdetail.view.PDAdd2CarRecoGridItemView;
import com.weltetia.common.recommend.ExpoDataStore;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;

import java.util.List;

public final class Add2CarRecoAdapter extends BaseAdapter {
    private Context context;
    private ProductDetailEntity productDetail;
    private List<PDAdd2CarRecoItemEntity> items;
    private ExpoDataStore expoStore;

    public Add2CarRecoAdapter(Context context, ProductDetailEntity productDetail, ExpoDataStore expoStore) {
        this.context = context;
        this.productDetail = productDetail;
        this.expoStore = expoStore;
    }

    /**
     * The list is kept by reference, not copied, and getCount and getView read it directly, so it
     * must be set before the adapter is attached to a grid.
     */
    public final void setItems(List<PDAdd2CarRecoItemEntity> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ImageUtil.inflate(context, R.layout.lib_pd_add2car_fresh_recommend_griditem, null);
        }
        // Only views of the expected item type are bound; any other view is returned unbound, but
        // its item is still recorded for exposure below.
        if (convertView instanceof PDAdd2CarRecoGridItemView) {
            ((PDAdd2CarRecoGridItemView)convertView).bindData2View(items.get(position), productDetail);
        }
        
        if (Log.D) {
            Log.d("Add2CarFreshRecoGridAdapter", "curIndex = " + position);
        }
        PDAdd2CarRecoItemEntity item = items.get(position);
        if(item != null) {
            if (Log.D) {
                Log.d("Add2CarFreshRecoGridAdapter", "TITLE = " + item.wname);
            }

            // Exposure is recorded on every getView call for a non-null item, including each time
            // a recycled view is rebound for the same position.
            expoStore.putExpoData(item.exposureSourceValue);
        }

        return convertView;
    }
}
