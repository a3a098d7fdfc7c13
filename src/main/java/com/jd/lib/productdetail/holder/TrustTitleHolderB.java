/*
 * Holds one row of a trust service list with an image icon, a guide title and an arrow. bind
 * resets the title and arrow to hidden, then shows them only when the entity has both jumpUrl and
 * guideText. It loads the image for any non-null entity. hideIcons hides the icon and title.
 */
package com.jd.lib.productdetail.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;
import com.jd.lib.productdetail.presenter.adapter.BusinessRcServiceIconAdapterB;
import com.weltetia.common.utils.JDImageUtils;

public class TrustTitleHolderB extends RecyclerView.ViewHolder {
    BusinessRcServiceIconAdapterB.ItemClickListenerB adapterListener;

    private SimpleDraweeView icon;
    private TextView titleText;
    private ImageView arrow;

    public TrustTitleHolderB(View parent, BusinessRcServiceIconAdapterB.ItemClickListenerB adapterListener) {
        super(parent);
        this.adapterListener = adapterListener;

        icon = (SimpleDraweeView) parent.findViewById(R.id.pd_service_title_icon);
        titleText = (TextView) parent.findViewById(R.id.pd_service_title_text);
        arrow = (ImageView) parent.findViewById(R.id.iv_arrow);
    }

    public final void bind(WareBusinessServiceIconEntity titleData) {
        titleText.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);
        if (titleData != null) {
            if (!TextUtils.isEmpty(titleData.jumpUrl)) {
                if (!TextUtils.isEmpty(titleData.guideText)) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(titleData.guideText);
                    arrow.setVisibility(View.VISIBLE);
                }
                // The listener is attached whenever jumpUrl is set, even if empty guide text
                // leaves the title hidden.
                titleText.setOnClickListener(new TrustServiceClickListenerB(this, titleData));
            }

            JDImageUtils.displayImage(titleData.imageUrl, icon, null, false);
        }
    }

    /**
     * The arrow is left as it is here, and since bind never makes the icon visible again, a later
     * bind leaves the icon hidden.
     */
    public final void hideIcons(){
        icon.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }
}
