package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务浮层（B方案）的列表：每项为图标、服务名、说明；带跳转链接的项可点击
 */
public class BusinessRcServiceIconAdapterB extends RecyclerView.Adapter<BusinessRcServiceIconAdapterB.ViewHolder> {

    /** 服务项点击（打开说明页） */
    public interface ItemClickListenerB {
        void onItemClick(String url);
    }

    private final Context context;
    private final List<WareBusinessServiceIconEntity> items = new ArrayList<>();
    ItemClickListenerB clickListener;

    public BusinessRcServiceIconAdapterB(Context context) {
        this.context = context;
    }

    public void setItems(List<WareBusinessServiceIconEntity> list) {
        items.clear();
        if (list != null) {
            for (WareBusinessServiceIconEntity entity : list) {
                if (entity != null) {
                    items.add(entity);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setIconList(List<WareBusinessServiceIconEntity> list) {
        setItems(list);
    }

    public void setClickListener(ItemClickListenerB listener) {
        clickListener = listener;
    }

    public void setOnTitleClickListener(ItemClickListenerB listener) {
        setClickListener(listener);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dp(15), dp(12), dp(15), dp(12));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(16), dp(16));
        iconParams.rightMargin = dp(8);
        iconParams.gravity = Gravity.TOP;
        row.addView(icon, iconParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        name.setTextColor(0xff262626);
        name.getPaint().setFakeBoldText(true);
        texts.addView(name);
        TextView desc = new TextView(context);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        desc.setTextColor(0xff8c8c8c);
        texts.addView(desc);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new ViewHolder(row, icon, name, desc);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WareBusinessServiceIconEntity entity = items.get(position);
        if (TextUtils.isEmpty(entity.imageUrl)) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(entity.imageUrl, holder.icon);
        }
        holder.name.setText(entity.text);
        holder.desc.setText(entity.tip);
        holder.desc.setVisibility(TextUtils.isEmpty(entity.tip) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(entity.jumpUrl)) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        } else {
            holder.itemView.setOnClickListener(new ServiceItemClickListener(this, entity.jumpUrl));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView desc;

        ViewHolder(View itemView, ImageView icon, TextView name, TextView desc) {
            super(itemView);
            this.icon = icon;
            this.name = name;
            this.desc = desc;
        }
    }
}
