/*
 * Starts and owns the paged loading of browse history into a list view. Each show builds a new
 * HistoryPageLoader for the "browseHistory" function with the stored params object and a loading
 * view, then loads the first page. The rounded image options kept here are read by HistoryAdapter.
 * release drops these references, so a show after release passes null params to the new loader.
 */
package com.jd.lib.productdetail.page.history;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.lib.productdetail.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.FastjsonNextPageLoader;
import com.weltetia.common.utils.ImageUtil;

import org.json.JSONObject;

public final class HistoryController {

    protected BaseActivity activity;

    private FastjsonNextPageLoader loader;

    private JSONObject params;

    private ListView listView;

    //加载动画
    private LinearLayout loadingView;

    JDDisplayImageOptions displayOptions;

    public HistoryController(BaseActivity activity) {
        this.activity = activity;
        params = new JSONObject();
        // Rounded-corner display options used by every history row image.
        displayOptions = new JDDisplayImageOptions().displayer(new JDRoundedBitmapDisplayer(6));
    }

    public final void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 展示历史
     */
    public final void show() {
        // The same params object is handed to every new loader.
        JSONObject json = params;

        // The loading view is inflated only once and reused on later shows.
        if (loadingView == null) {
            loadingView = (LinearLayout) ImageUtil.inflate(activity, R.layout.lib_pd_loading, null);
        }
        loader = new HistoryPageLoader(this, activity, listView, loadingView, "browseHistory", json);
        loader.showPageOne(true);
    }

    /**
     * 释放内存
     */
    public final void release() {
        loader = null;
        params = null;
        loadingView = null;
        displayOptions = null;
    }
}
