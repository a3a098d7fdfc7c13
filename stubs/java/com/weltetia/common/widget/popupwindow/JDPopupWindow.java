/* Stand-in for the platform's menu popup: a real PopupWindow listing the rows given, each an icon and its text. */
package com.weltetia.common.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class JDPopupWindow extends PopupWindow {
    private final Context context;
    private final ListView listView;
    private final List<ListPopupWindowMoudle> items = new ArrayList<>();

    public JDPopupWindow(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ListPopupWindowMoudle item = items.get(position);
                int pad = (int) (10 * JDPopupWindow.this.context.getResources().getDisplayMetrics().density);
                LinearLayout row = new LinearLayout(JDPopupWindow.this.context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                ImageView icon = new ImageView(JDPopupWindow.this.context);
                if (item.iconUrl != null && item.iconUrl.startsWith("res:///")) {
                    try {
                        icon.setImageResource(Integer.parseInt(item.iconUrl.substring(7)));
                    } catch (RuntimeException e) {
                        icon.setImageURI(Uri.parse(item.iconUrl));
                    }
                }
                row.addView(icon);
                TextView text = new TextView(JDPopupWindow.this.context);
                text.setPadding(pad, 0, 0, 0);
                text.setText(item.num > 0 ? item.text + " (" + item.num + ")" : item.text);
                row.addView(text);
                return row;
            }
        });
        setContentView(listView);
        setWidth((int) (140 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addContent(List<ListPopupWindowMoudle> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void setListViewItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Shows the popup under the anchor at the offsets, or closes it when open. */
    public void showOrClose(View anchor, int xOff, int yOff) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, xOff, yOff);
        }
    }
}
