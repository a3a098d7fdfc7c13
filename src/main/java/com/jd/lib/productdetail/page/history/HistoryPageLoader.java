/*
 * Adapts the generic next-page loader to the history service. Before each request it writes the
 * operation, offset and count into the params, and toList parses the response into
 * ProductHistroyItem lists that HistoryAdapter renders. An update-history event goes out on the
 * event bus: true whenever a response is parsed, false on error. setSelection is overridden with
 * an empty body, so selection requests from the base loader do nothing here.
 */
package com.jd.lib.productdetail.page.history;

import android.view.View;
import android.widget.AdapterView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductHistroyItem;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.FastjsonNextPageLoader;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class HistoryPageLoader extends FastjsonNextPageLoader {

    final HistoryController owner;

    HistoryPageLoader(HistoryController owner, IMyActivity activityIn, AdapterView<?> container, View rootView, String functionId, JSONObject jsonParam) {
        super(activityIn, container, rootView, functionId, jsonParam);
        this.owner = owner;
    }

    @Override
    protected final void handleParamsBeforeLoading() {
        try {
            params.put("operation", 3);
            // Offset comes from a 1-based page number: page 3 with page size 10 gives from = 20.
            params.put("from", (pageNum.intValue() - 1) * pageSize.intValue());
            params.put("count", pageSize);
        } catch (JSONException e) {
            // A failed put is only logged, so the request may go out with only some of these keys
            // set.
            if (Log.D) Log.d("exception", e.getMessage());
        }
    }

    @Override
    public final String getHost() {
        return Configuration.getWareHost();
    }

    @Override
    protected final MySimpleAdapter createAdapter(final IMyActivity activity, final AdapterView listView, final ArrayList<?> list) {
        // Uses the controller's activity rather than the activity argument, and binds the "name"
        // field to the name view.
        return new HistoryAdapter(this, owner.activity, list, R.layout.lib_pd_history_item, new String[]{"name"}, new int[]{R.id.pd_name});
    }

    @Override
    protected final ArrayList<?> toList(final HttpResponse response) {
        ArrayList<ProductHistroyItem> result = null;
        ArrayList<ProductHistroyItem> list = null;

        if (response == null) {
            return null;
        }

        try {
            // The true event is posted before the body is read, so even an empty or unreadable
            // body reports an update.
            EventBusHelper.getEventBus()
                    .post(new PDEvent("action_event_update_history", true));

            JDJSONObject jsonObject = response.getFastJsonObject();
            // When hasNext is present, a non-empty list is returned directly, and an empty list
            // with hasNext false returns an empty list to mark the end; an empty list with hasNext
            // true falls through.
            if (jsonObject != null && !jsonObject.isNull("hasNext")) {
                //空页面
                JDJSONArray jsonArray = jsonObject.optJSONArray("historyList");
                if (jsonArray != null && jsonArray.size() > 0) {
                    return ProductHistroyItem.toList(jsonObject.optJSONArray("historyList"));
                } else if (!jsonObject.optBoolean("hasNext")) {
                    result = new ArrayList<>();
                    return result;
                }
            }

            // Fallback for bodies without hasNext, or with an empty list while hasNext is true:
            // any historyList present is parsed.
            if (jsonObject != null && !jsonObject.isNull("historyList")) {//有更多的页面
                list = ProductHistroyItem.toList(jsonObject.optJSONArray("historyList"));
                result = list;
            }
        } catch (Exception e) {
            // On any exception the method returns null.
            if (Log.D) Log.d(ProductHistroyItem.class.getSimpleName(), "JSONException -->> 1111", e);
        }
        return result;
    }

    @Override
    protected final void showError() {
        if (Log.D) Log.d("ProductListActivity", "showError() -->> ?");

        //reset history
        EventBusHelper.getEventBus()
                .post(new PDEvent("action_event_update_history", false));
    }

    @Override
    public final void setSelection(int position) {
    }
}
