/*
 * Shows a purchaser's homepage card (head image, title, label image and signature) and opens that
 * homepage when tapped. Every value is read from mProduct.opHomePageEntity rather than from the
 * template passed to showData, so that entity must not be null when the floor binds or is clicked.
 * initView binds the views and makes the whole root clickable, and onClick reads the same entity
 * for the link.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.PDLabelImageUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class PDOpPurchaseHomeFloor extends PDBaseFloor implements View.OnClickListener {
    private ImageView opHeadImg;
    TextView opTitle;
    private TextView opSignature;

    public PDOpPurchaseHomeFloor(Context context, PDFloorData pdFloorData,String manageKey, ViewGroup parent) {
        super(context, pdFloorData, manageKey,parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        // The template argument is ignored; the card always rebinds from the product.
        bindData2OpPurchaseHomePageView();
    }

    protected void onDestroyView() {
       opHeadImg = null;
       opTitle = null;
       opSignature = null;
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_oppurchase_homepage;
    }

    protected void initView() {
        opHeadImg = (ImageView) findViewById(R.id.lib_pd_op_homepage_head);
        opTitle = (TextView) findViewById(R.id.lib_pd_op_homepage_title);
        opSignature = (TextView) findViewById(R.id.lib_pd_op_homepage_signature);
        mRootView.setOnClickListener(this);
    }

    public void bindData2OpPurchaseHomePageView() {

        // With no head image URL, the default drawable is set directly and no load starts.
        if (TextUtils.isEmpty(mProduct.opHomePageEntity.headImage)) {
            opHeadImg.setImageResource(R.drawable.lib_pd_op_homepage_head_default);
        } else {
            // The same default drawable covers an empty URI, a failed load and the loading state,
            // so the head slot always shows the default until a real image arrives.
            JDDisplayImageOptions JDDisplayImageOptions = new JDDisplayImageOptions()
                    .showImageForEmptyUri(R.drawable.lib_pd_op_homepage_head_default)
                    .showImageOnFail(R.drawable.lib_pd_op_homepage_head_default)
                    .showImageOnLoading(R.drawable.lib_pd_op_homepage_head_default);

            JDImageUtils.displayImage(mProduct.opHomePageEntity.headImage, opHeadImg, JDDisplayImageOptions, false);

        }

        opTitle.setText(mProduct.opHomePageEntity.title);
        String labelImg = mProduct.opHomePageEntity.labelImg;
        // The label image is loaded through PDLabelImageUtils, and its result goes to an
        // OpLabelImageCallback that holds this floor.
        PDLabelImageUtils.loadLabelImage(labelImg, new OpLabelImageCallback(this));

        opSignature.setText(mProduct.opHomePageEntity.signature);

    }


    @Override
    public void onClick(View v) {

        // With an empty homepage link the tap does nothing, not even the click record.
        if (!TextUtils.isEmpty(mProduct.opHomePageEntity.homepageLink)) {
            PDJumpUtils.jump(mContext, null, mProduct.opHomePageEntity.homepageLink);
            ProductDetailUtils.onClick("Productdetail_GlobalbuyPurchaser", null,
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }
    }


}
