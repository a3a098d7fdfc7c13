/*
 * Stand-in for the platform's grid with a header and a footer: the header and footer views are shown
 * as whole rows by wrapping the adapter; the adapter given stays the caller's.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private ListAdapter original;
    private Wrapper wrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view, Object data, boolean isSelectable) {
        headers.add(view);
        refresh();
    }

    public void addHeaderView(View view) {
        addHeaderView(view, null, false);
    }

    public void addFooterView(View view, Object data, boolean isSelectable) {
        footers.add(view);
        refresh();
    }

    public void addFooterView(View view) {
        addFooterView(view, null, false);
    }

    public boolean removeHeaderView(View view) {
        boolean removed = headers.remove(view);
        refresh();
        return removed;
    }

    public boolean removeFooterView(View view) {
        boolean removed = footers.remove(view);
        refresh();
        return removed;
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    private void refresh() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        original = adapter;
        wrapper = adapter == null ? null : new Wrapper();
        super.setAdapter(wrapper);
    }

    /** The caller's adapter. */
    public ListAdapter getOriginalAdapter() {
        return original;
    }

    /** Scrolls smoothly to the last cell. */
    public void tryToScrollToBottomSmoothly() {
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            smoothScrollToPosition(getAdapter().getCount() - 1);
        }
    }

    /** Each header and footer takes one cell; the rest are the caller's items. */
    final class Wrapper extends BaseAdapter {
        Wrapper() {
            original.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return headers.size() + original.getCount() + footers.size();
        }

        @Override
        public Object getItem(int position) {
            int i = position - headers.size();
            return i >= 0 && i < original.getCount() ? original.getItem(i) : null;
        }

        @Override
        public long getItemId(int position) {
            int i = position - headers.size();
            return i >= 0 && i < original.getCount() ? original.getItemId(i) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return original.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int i = position - headers.size();
            return i >= 0 && i < original.getCount() ? original.getItemViewType(i) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            int i = position - headers.size();
            return i >= 0 && i < original.getCount() && original.isEnabled(i);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headers.size()) {
                return headers.get(position);
            }
            int i = position - headers.size();
            if (i < original.getCount()) {
                return original.getView(i, convertView, parent);
            }
            return footers.get(i - original.getCount());
        }
    }
}
