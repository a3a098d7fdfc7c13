/*
 * Shows a homepage card with an avatar, a title, a label image and a signature, and opens the
 * homepage link when the card is tapped. onCreatedView only picks the layout, and initView finds
 * the three views and makes the whole root view clickable. showData copies the entity's strings
 * into fields and then binds them, so binding needs the views that initView sets and that
 * onDestroyView clears. A click is reported to tracking only when tracking data came with the
 * floor's data.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessZoneEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ImageLoadHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class BusinessZoneFloor extends PDBaseFloor implements View.OnClickListener {

    private String title;
    private String headImage;
    private String labelImg;
    private String signature;
    private String homepageLink;
    private ImageView opHeadImg;
    TextView opTitle;
    private TextView opSignature;

    private WareBusinessZoneEntity mZoneEntity;
    private PDMtaEntity mMtaEntity;

    public BusinessZoneFloor(Context context, PDFloorData floorData, String manageKey, ViewGroup parent) {
        super(context, floorData, manageKey, parent);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // Data that is not a zone entity, or a null template, leaves the floor and its earlier
        // fields unchanged: the floor is neither hidden nor rebound.
        if (floorTemplate != null && floorTemplate.mData instanceof WareBusinessZoneEntity) {
            mZoneEntity = (WareBusinessZoneEntity) floorTemplate.mData;

            WareBusinessData mSkuBaseData = floorTemplate.mSkuBaseData;
            // Without base data, mMtaEntity keeps whatever an earlier call set, so click reporting
            // may still use that older value.
            if (mSkuBaseData != null) {
                mMtaEntity = mSkuBaseData.mtaInfo;
            }

            headImage = mZoneEntity.headImage;
            title = mZoneEntity.title;
            labelImg = mZoneEntity.labelImg;
            signature = mZoneEntity.signature;
            homepageLink = mZoneEntity.homepageLink;
            bindData2OpPurchaseHomePageView();
        }
    }

    @Override
    protected void onDestroyView() {
        opHeadImg = null;
        opTitle = null;
        opSignature = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = (R.layout.lib_pd_oppurchase_homepage);
    }

    @Override
    protected void initView() {
        opHeadImg = (ImageView) findViewById(R.id.lib_pd_op_homepage_head);
        opTitle = (TextView) findViewById(R.id.lib_pd_op_homepage_title);
        opSignature = (TextView) findViewById(R.id.lib_pd_op_homepage_signature);
        mRootView.setOnClickListener(this);
    }

    /**
     * 绑定主页楼层数据：头像、标题、标签图片和签名
     */
    public void bindData2OpPurchaseHomePageView() {
        // An empty or null URL shows the default avatar directly. Otherwise the same default
        // drawable covers the empty, loading and failed states of the load.
        if (TextUtils.isEmpty(headImage)) {
            opHeadImg.setImageResource(R.drawable.lib_pd_op_homepage_head_default);
        } else {
            JDDisplayImageOptions options = new JDDisplayImageOptions()
                    .showImageForEmptyUri(R.drawable.lib_pd_op_homepage_head_default)
                    .showImageOnFail(R.drawable.lib_pd_op_homepage_head_default)
                    .showImageOnLoading(R.drawable.lib_pd_op_homepage_head_default);
            JDImageUtils.displayImage(headImage, opHeadImg, options, false);
        }

        // An empty title or signature leaves the text view's current content in place; it is not
        // cleared.
        if (!TextUtils.isEmpty(title)) {
            opTitle.setText(title);
        }

        // The label image is fetched through ImageLoadHelper and handed to a
        // ZoneFloorImageListener built around this floor. Nothing is loaded when the URL is empty.
        if (!TextUtils.isEmpty(labelImg)) {
            ImageLoadHelper.loadImage(labelImg, new ZoneFloorImageListener(this));
        }

        if (!TextUtils.isEmpty(signature)) {
            opSignature.setText(signature);
        }
    }

    @Override
    public void onClick(View view) {
        // The root view carries this listener, so any tap on the card lands here. Without a link
        // the tap does nothing. Tracking is sent after the jump, and only when tracking data
        // exists.
        if (!TextUtils.isEmpty(homepageLink)) {
            JumpUtils.openUrl(mContext, null, homepageLink);
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_GlobalbuyPurchaser", null,
                        "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag,
                        mMtaEntity.shopId);
            }
        }
    }

}
