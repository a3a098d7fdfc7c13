/*
 * Holds the views of a service row: a title, a link text with an arrow, and a content line. bind
 * fills them from a WareBusinessServiceIconEntity and shows the link parts only when the entity
 * has a jump URL.
 */
package com.jd.lib.productdetail.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;

public class IconTitleViewHolderB extends RecyclerView.ViewHolder{

    public TextView titleView;
    public TextView titleTextView;
    public TextView contentTextView;
    public ImageView arrowView;

    public IconTitleViewHolderB(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.pd_service_title);
        titleTextView = itemView.findViewById(R.id.pd_service_title_text);
        contentTextView = itemView.findViewById(R.id.pd_service_content_text);
        arrowView = itemView.findViewById(R.id.iv_arrow);
    }

    /**
     * A null entity leaves every view as it was. An empty text clears the title.
     */
    public final void bind(WareBusinessServiceIconEntity entity, String defaultTipText) {
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.text)) {
                titleView.setText(entity.text);
            } else {
                titleView.setText("");
            }

            // The link text and arrow appear together only when there is a jump URL. guideText is
            // used when set, and defaultTipText otherwise; without a URL both are hidden.
            if (!TextUtils.isEmpty(entity.jumpUrl)) {
                if (!TextUtils.isEmpty(entity.guideText)) {
                    titleTextView.setText(entity.guideText);
                } else {
                    titleTextView.setText(defaultTipText);
                }
                titleTextView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
                titleTextView.setVisibility(View.GONE);
            }

            // An empty tip hides the content line but keeps its old text, which matters when the
            // holder is recycled.
            if (!TextUtils.isEmpty(entity.tip)) {
                contentTextView.setText(entity.tip);
                contentTextView.setVisibility(View.VISIBLE);
            } else {
                contentTextView.setVisibility(View.GONE);
            }
        }
    }
}
