/*
 * Holds and fills one "match purchase" card: an image, a title, a brief and a view count. The
 * constructor sets up image options and wraps the given AdapterView listener in a
 * MatchPurchaseClickListener for the whole item. bind then pushes one MatchPurchaseEntityItem into
 * the views.
 */
package com.jd.lib.productdetail.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.MatchPurchaseEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

public class MatchPurchaseViewHolder extends RecyclerView.ViewHolder{

    private SimpleDraweeView imageView;
    private TextView titleView;
    private TextView secondTitleView;
    private TextView pvView;
    private JDDisplayImageOptions displayOptions;
    private View wrapperView;

    public MatchPurchaseViewHolder(View itemView, AdapterView.OnItemClickListener listener, boolean isCircle) {
        super(itemView);
        imageView = itemView.findViewById(R.id.pd_image);
        titleView = itemView.findViewById(R.id.pd_title);
        secondTitleView = itemView.findViewById(R.id.pd_second_title);
        pvView = itemView.findViewById(R.id.pd_pv);
        wrapperView = itemView.findViewById(R.id.pd_wrapper);
        displayOptions = JDDisplayImageOptions.createSimple();
        // With isCircle the image is drawn through a rounded-bitmap displayer with a 6dp radius;
        // otherwise the plain default options are used.
        if (isCircle) {
            displayOptions.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dpToPx(6f)));
        }
        itemView.setOnClickListener(new MatchPurchaseClickListener(this, listener));
    }

    public final View getWrapperView() {
        return wrapperView;
    }

    public final void bind(MatchPurchaseEntity.MatchPurchaseEntityItem entity) {
        // A null item leaves the views showing the previous binding.
        if (entity != null) {
            JDImageUtils.displayImage(entity.imgUrl, imageView, displayOptions,true);
            titleView.setText(entity.matchTitle);
            secondTitleView.setText(entity.matchBrief);
            // The view count is formatted by ProductDetailUtils.formatCount, and the localized
            // suffix string is appended directly after it.
            pvView.setText(ProductDetailUtils.formatCount(entity.pv).concat(itemView.getContext().getString(R.string.lib_pd_matchpurchase_pv)));
        }
    }
}
