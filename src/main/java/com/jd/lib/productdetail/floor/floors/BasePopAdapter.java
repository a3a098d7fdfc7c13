/*
 * Builds the content view for a floor's pop-up. getView wraps the given content view in a new
 * white vertical layout, with an optional padded title above it. The focusable flag is only
 * stored, for whatever shows the pop-up.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 楼层下拉浮层的内容：标题加一个列表（如海外税的税点说明）
 */
public class BasePopAdapter {
    final Context mContext;
    final View mContent;
    final String mTitle;
    /** 浮层是否取得焦点 */
    final boolean mFocusable;

    public BasePopAdapter(Context context, View content, String title, boolean focusable) {
        this.mContext = context;
        this.mContent = content;
        this.mTitle = title;
        this.mFocusable = focusable;
    }

    /**
     * 标题在上，列表在下；列表若已挂在上一个浮层里，先取下来
     */
    public View getView() {
        // Each call builds a new container, so the same content moves into the newest one.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // An empty or null title adds no title row.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(mContext);
            title.setPadding(DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10));
            title.setText(mTitle);
            layout.addView(title);
        }
        // A view can have only one parent, so it is detached from any earlier container first;
        // otherwise addView would throw.
        if (mContent.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContent.getParent()).removeView(mContent);
        }
        layout.addView(mContent);
        return layout;
    }
}
