/*
 * A GridLayoutManager that catches any Exception thrown while laying out children instead of
 * letting it propagate. The message is logged in debug builds. A report is then sent through
 * ToastUtil.onClick with a fixed event name, the error info, the product detail activity class
 * name and the last event id. That layout pass then simply ends.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jd.lib.productdetail.core.utils.ToastUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public class CommentGirdLayoutManager extends GridLayoutManager {


    public CommentGirdLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CommentGirdLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CommentGirdLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        }
        catch(Exception e){
            if (Log.D) {
                Log.e("CommentGirdLayoutManager", e.getMessage());
            }
            ToastUtil.onClick("Productdetail_FloorExceptions", "comment--" + ToastUtil.getErrorInfo(e), "com.jd.lib.productdetail.ProductDetailActivity", JDMtaUtils.getLastEventId());
        }
    }
}
