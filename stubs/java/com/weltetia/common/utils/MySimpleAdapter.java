/* Stand-in for the platform's list adapter: binds each named field (or getter) of a row object to the view of the same index. */
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.frame.IMyActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends BaseAdapter {
    protected final IMyActivity myActivity;
    private final List<?> data;
    private final int resource;
    private final String[] from;
    private final int[] to;

    public MySimpleAdapter(IMyActivity activity, List<?> data, int resource, String[] from, int[] to) {
        this.myActivity = activity;
        this.data = data;
        this.resource = resource;
        this.from = from;
        this.to = to;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            Context context = myActivity != null && myActivity.getThisActivity() != null ? myActivity.getThisActivity() : parent.getContext();
            view = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        Object item = getItem(position);
        if (item != null && from != null && to != null) {
            for (int i = 0; i < from.length && i < to.length; i++) {
                View v = view.findViewById(to[i]);
                Object value = valueOf(item, from[i]);
                if (v instanceof TextView) {
                    ((TextView) v).setText(value == null ? "" : String.valueOf(value));
                } else if (v instanceof ImageView && value instanceof Integer) {
                    ((ImageView) v).setImageResource((Integer) value);
                }
            }
        }
        return view;
    }

    private static Object valueOf(Object item, String name) {
        if (item instanceof Map) {
            return ((Map<?, ?>) item).get(name);
        }
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(item);
            } catch (ReflectiveOperationException e) {
                // try the next class, then a getter
            }
        }
        try {
            Method m = item.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            return m.invoke(item);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
