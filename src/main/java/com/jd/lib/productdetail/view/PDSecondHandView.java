/*
 * Shows a product-detail floor with a second-hand notice text and an icon. onCreatedView supplies
 * the layout id, and initView looks up the text and image views that showData fills from the
 * floor's data. onDestroyView drops those view references.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.engine.entity.secondhand.PDSecondHandEntity;
import com.jd.lib.productdetail.core.floor.BaseFloor;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class PDSecondHandView extends BaseFloor {
    private TextView mSecondHandText;
    private ImageView mSecondHandImg;

    public PDSecondHandView(Context context, ProductDetailEntity details, int position) {
        super(context, details, position);
    }

    @Override
    public void showData(FloorEntity floorEntity) {
        // A null entity or empty text hides the whole floor and returns early, so the image never
        // shows alone.
        final PDSecondHandEntity list = (PDSecondHandEntity) floorEntity.mData;
        if (list == null || TextUtils.isEmpty(list.text)) {
            hideFloor();
            return;
        }
        mSecondHandText.setText(list.text);
        JDDisplayImageOptions option = JDDisplayImageOptions.createSimple();
        // The current image stays in the view while the new one loads, and both loading and
        // failure show the default shop logo.
        option.resetViewBeforeLoading(false);
        option.showImageOnLoading(R.drawable.lib_pd_shop_default_logo);
        option.showImageOnFail(R.drawable.lib_pd_shop_default_logo);
        JDImageUtils.displayImage(list.image, mSecondHandImg, option,false);
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroyView() {
        mSecondHandText = null;
        mSecondHandImg = null;
    }

    @Override
    protected void onCreatedView() {
        this.mLayoutId = R.layout.lib_pd_second_hand;
    }

    @Override
    protected void initView() {
        mSecondHandText = (TextView) findViewById(R.id.pd_second_hand_text);
        // The cast requires the layout to hold a SimpleDraweeView, though the field itself only
        // needs an ImageView.
        mSecondHandImg = (SimpleDraweeView) findViewById(R.id.pd_second_hand_img);
    }
}
