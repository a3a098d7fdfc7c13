/*
 * Wraps an inflated RecyclerView row and caches child lookups by id, so findViewById runs once per
 * found id for each holder. Holders are made only through create, which inflates the layout
 * against the parent without attaching it. setText returns the holder, so calls can be chained.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 3C参数列表的一行：按id查找并缓存子View，提供设置文字的便捷方法
 */
public class Specifications3cViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    private Specifications3cViewHolder(View itemView) {
        super(itemView);
    }

    public static Specifications3cViewHolder create(Context context, int layoutRes, ViewGroup parent) {
        return new Specifications3cViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that is not found caches null. Because a null entry looks the same as an
            // uncached one, the next call searches again.
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails in the caller where the
        // result is used, not here.
        return (V) view;
    }

    /**
     * 设置文字，找不到该View时忽略
     */
    public Specifications3cViewHolder setText(int viewId, CharSequence text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }
}
