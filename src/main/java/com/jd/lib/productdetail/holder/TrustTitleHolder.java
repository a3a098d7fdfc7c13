/*
 * Holds one row of the trust service list, which shows either a guide or a plain title. The guide
 * is an icon plus optional guide text that opens the service link. Each bind method first hides
 * the views it does not use, so a recycled row keeps nothing from its previous binding.
 */
package com.jd.lib.productdetail.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;
import com.jd.lib.productdetail.presenter.adapter.BusinessRcServiceIconAdapter;

public class TrustTitleHolder extends RecyclerView.ViewHolder {
    BusinessRcServiceIconAdapter.TrustTitleCallback adapterListener;

    private SimpleDraweeView icon;
    private TextView guideText;
    private TextView titleText;

    public TrustTitleHolder(View parent, BusinessRcServiceIconAdapter.TrustTitleCallback adapterListener) {
        super(parent);
        this.adapterListener = adapterListener;

        icon = (SimpleDraweeView) parent.findViewById(R.id.pd_service_title_icon);
        guideText = (TextView) parent.findViewById(R.id.pd_service_title_icon_below_text);
        titleText = (TextView) parent.findViewById(R.id.pd_service_title_text);
    }

    public final void bindGuide(WareBusinessServiceIconEntity data) {
        titleText.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
        guideText.setVisibility(View.GONE);
        // The guide appears only for a non-null entity with a jumpUrl; the icon then shows even
        // when the guide text is empty, and the click listener goes on the guide text view.
        if (data != null && !TextUtils.isEmpty(data.jumpUrl)) {
            icon.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(data.guideText)) {
                guideText.setVisibility(View.VISIBLE);
                guideText.setText(data.guideText);
            }

            guideText.setOnClickListener(new TrustServiceClickListener(this, data));
        }
    }

    public final void bindTitle(WareBusinessServiceIconEntity titleData) {
        icon.setVisibility(View.GONE);
        guideText.setVisibility(View.GONE);
        // titleData must be non-null, unlike the argument of bindGuide, and an empty text hides
        // the title.
        if (!TextUtils.isEmpty(titleData.text)) {
            titleText.setText(titleData.text);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }
}
