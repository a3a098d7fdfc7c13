/*
 * Turns each entry of the template's img list into one RecyclerView item showing a picture, an
 * optional caption and a click listener. The item count and each bind read the same list, so both
 * treat a null template or null list as having no items. Margins, caption and image are set again
 * on every bind because RecyclerView reuses holders for other positions.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.temp.CommonGTemplate;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CommonGImgAdapter extends RecyclerView.Adapter {

    Context context;
    CommonGTemplate template;
    ProductDetailEntity productDetail;

    public CommonGImgAdapter(Context context, CommonGTemplate template, ProductDetailEntity productDetail) {
        this.context = context;
        this.template = template;
        this.productDetail = productDetail;
    }

    @Override
    public int getItemCount() {
        // Item count equals the image list size, so onBindViewHolder never receives a position
        // past the list's end.
        return template != null && template.img != null ? template.img.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.lib_pd_floor_common_g_item, parent, false);
        return new CommonGImgHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CommonGImgHolder.
        CommonGImgHolder commonHolder = (CommonGImgHolder) holder;
        if (template != null && template.img != null) {
            CommonGTemplate.ImageEntity entity = template.img.get(position);
            if (entity != null) {
                // First item gets a leading margin, last item a wider trailing one
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)commonHolder.itemView.getLayoutParams();
                // Position 0 is checked first, so a one-item list gets 10 dp on the left and only
                // 4 dp on the right, never the 10 dp trailing margin.
                if (position == 0) {
                    layoutParams.setMargins(DPIUtil.dip2px(context, 10), 0, DPIUtil.dip2px(context, 4), 0);
                } else if (position == template.img.size() - 1) {
                    layoutParams.setMargins(0, 0, DPIUtil.dip2px(context, 10), 0);
                }else {
                    layoutParams.setMargins(0, 0, DPIUtil.dip2px(context, 4), 0);
                }

                if (!TextUtils.isEmpty(entity.imgText)) {
                    commonHolder.text.setVisibility(View.VISIBLE);
                    commonHolder.text.setText(entity.imgText);
                    // Caption text and background colours come from template-wide settings, with a
                    // fixed fallback passed in for each.
                    commonHolder.text.setTextColor(ProductDetailUtils.parseColor(template.imgTextC, "#232326"));
                    commonHolder.text.setBackgroundColor(ProductDetailUtils.parseColor(template.imgTextBgC, "#BFECECEC"));
                } else {
                    // Hiding the caption keeps a reused holder from showing the previous item's
                    // text.
                    commonHolder.text.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(entity.imgUrl)) {
                    JDImageUtils.displayImage(entity.imgUrl, commonHolder.image);
                } else {
                    // Clearing the image stops a reused holder from showing the previous item's
                    // picture.
                    commonHolder.image.setImageURI((Uri) null);
                }
                // A new listener is bound on each bind so a click reports the entity now shown,
                // not one from an earlier position.
                commonHolder.itemView.setOnClickListener(new ImageClickListener(this, entity));
            }
        }
    }

    public static class CommonGImgHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public SimpleDraweeView image;

        public CommonGImgHolder(View view) {
            super(view);
            text = view.findViewById(R.id.lib_pd_common_g_item_text);
            image = view.findViewById(R.id.lib_pd_common_g_item_img);
        }
    }
}
