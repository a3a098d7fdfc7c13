/*
 * Backs a ListView in the common A/C floor layer with one row per layer item: a title line with an
 * optional 16dp icon in front of the title, and an optional description below it. Every getView
 * call builds a fresh row and ignores convertView, so nothing is recycled. Each row's look depends
 * only on its own item and the title color given at construction.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.temp.CommonLayerViewEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 通用楼层(A/C)浮层的明细列表：每行图标、标题和说明
 */
public class LayerAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CommonLayerViewEntity.LayerItem> mList;
    /** 标题颜色，0 时用默认颜色 */
    private final int mTitleColor;

    public LayerAdapter(Context context, List<CommonLayerViewEntity.LayerItem> list, int titleColor) {
        this.mContext = context;
        this.mList = list;
        this.mTitleColor = titleColor;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view rather than a crash.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CommonLayerViewEntity.LayerItem getItem(int position) {
        // Unlike getCount, this does not check for a null list; the list view only asks for
        // positions below getCount, which is 0 for a null list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonLayerViewEntity.LayerItem item = getItem(position);
        // No row is reused. Each row is padded 10dp on the top, right and bottom, but not on the
        // left.
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10));
        LinearLayout titleLine = new LinearLayout(mContext);
        titleLine.setOrientation(LinearLayout.HORIZONTAL);
        // The icon view is added only when the item has a non-empty icon url, so a title without
        // an icon starts at the row's left edge.
        if (item != null && !TextUtils.isEmpty(item.icon)) {
            ImageView icon = new ImageView(mContext);
            JDImageUtils.displayImage(item.icon, icon);
            titleLine.addView(icon, new LinearLayout.LayoutParams(DPIUtil.dip2px(16), DPIUtil.dip2px(16)));
        }
        TextView title = new TextView(mContext);
        title.setText(item == null ? null : item.title);
        // A color of 0 means no override and keeps the TextView's default color. As a result, a
        // fully transparent color can't be chosen.
        if (mTitleColor != 0) {
            title.setTextColor(mTitleColor);
        }
        titleLine.addView(title);
        row.addView(titleLine);
        // The description line is added only for non-empty text, so single-line rows stay compact.
        if (item != null && !TextUtils.isEmpty(item.text)) {
            TextView text = new TextView(mContext);
            text.setText(item.text);
            row.addView(text);
        }
        return row;
    }
}
