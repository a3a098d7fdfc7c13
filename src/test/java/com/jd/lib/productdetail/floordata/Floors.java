package com.jd.lib.productdetail.floordata;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.StartDriver;
import com.weltetia.sdk.platform.floor.adapter.FloorRecyclerViewAdapter;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The floors of the product page open in the driver: each floor id with the texts its view shows. */
final class Floors {
    private Floors() {
    }

    /** Opens the product page of sku through the launcher and returns its floors. */
    static Map<String, String> open(StartDriver app, String sku) throws Exception {
        app.start();
        app.openProduct(sku);
        return of(app);
    }

    /** Each floor of the page (id → its visible texts, joined by " | "), in page order; hidden floors left out. */
    static Map<String, String> of(StartDriver app) {
        RecyclerView list = (RecyclerView) app.find("lib_pd_recycle_view");
        FloorRecyclerViewAdapter adapter = (FloorRecyclerViewAdapter) list.getAdapter();
        Map<String, String> floors = new LinkedHashMap<>();
        List<BaseTemplateEntity> data = new java.util.ArrayList<>(adapter.getData());
        for (int i = 0; i < data.size(); i++) {
            int position = adapter.getData().indexOf(data.get(i));
            if (position < 0) {
                continue;
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder((FloorRecyclerViewAdapter.FloorViewHolder) holder, position);
            View view = holder.itemView;
            if (view.getVisibility() != View.VISIBLE || (view.getLayoutParams() != null && view.getLayoutParams().height == 0)) {
                continue;
            }
            StringBuilder texts = new StringBuilder();
            texts(view, texts);
            String id = data.get(i).mId;
            floors.put(floors.containsKey(id) ? id + "#" + i : id, texts.toString());
        }
        return floors;
    }

    /** The view of the floor now on the page for id (the first one the adapter built). */
    static View liveView(StartDriver app, String id) {
        RecyclerView list = (RecyclerView) app.find("lib_pd_recycle_view");
        for (com.weltetia.sdk.platform.floor.BaseFloor floor : ((FloorRecyclerViewAdapter) list.getAdapter()).getAllFloor()) {
            if (floor.getBindTemplate() != null && id.equals(floor.getBindTemplate().mId)) {
                return floor.getView();
            }
        }
        return null;
    }

    /** The visible texts of the floor now on the page for id. */
    static String live(StartDriver app, String id) {
        StringBuilder texts = new StringBuilder();
        texts(liveView(app, id), texts);
        return texts.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(out.length() > 0 ? " | " : "").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
