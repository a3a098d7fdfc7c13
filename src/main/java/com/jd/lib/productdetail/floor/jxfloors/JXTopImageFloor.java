/*
 * Shows the top image carousel for products using this template. It reuses the base top-image
 * floor for its pages and data binding, and adds its own layout, a square pager, a row of dot
 * indicators and a corner label image. setImageIndex rebuilds the dots and updateImageIndex only
 * recolors existing ones, so the rebuild has to run whenever the page count changes. showData also
 * reports a floor exception when the product is not flagged for this template.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.utils.PDUtils;
import com.jd.lib.productdetail.view.PDViewPager;
import com.jd.lib.productdetail.floor.floors.topimagefloor.PDTopImageFloor;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 京喜 图片楼层
 */
public class JXTopImageFloor extends PDTopImageFloor {

    private SimpleDraweeView mJXImgLable;
    private LinearLayout layoutIndicator;

    @Override
    protected void initView() {
        mViewPager = (PDViewPager) findViewById(R.id.lib_pd_jx_topimg_viewpager);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.needResetHeight(false);
        mViewPager.setOnPageChangeListener(this);
        //控件 自适应屏幕
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.getWidth(), DPIUtil.getWidth());
        mViewPager.setLayoutParams(params);
        layoutIndicator = (LinearLayout) findViewById(R.id.lib_pd_jx_topimg_indicator);
        mJXImgLable = (SimpleDraweeView) findViewById(R.id.lib_pd_jx_topimg_lable);
        mImageLabel = (SimpleDraweeView) findViewById(R.id.detail_image_label);
    }

    public JXTopImageFloor(Context mContext, ProductDetailEntity mProduct, int resId, ViewGroup mRootView) {
        super(mContext, mProduct, resId, mRootView);
        // The flag is set after the base constructor returns, so any code run from within super
        // still sees its earlier value.
        isJxProduct = true;
    }

    /**
     * 数据绑定到View
     */
    @Override
    public void showData(FloorEntity mFloorEntity) {
        bindData2View();
        setJXImgLable();
        // The mismatch is only reported, and the floor still shows the data already bound above.
        if (!mProduct.isJX) {
            PDUtils.onClick("Productdetail_FloorExceptions",
                    "jx_ Used JX templete but isJx = false!", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }
    }

    @Override
    public void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_topimg;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mJXImgLable = null;
        layoutIndicator = null;
    }

    @Override
    protected void setImageIndex(int position) {
        if (layoutIndicator != null) {
            layoutIndicator.removeAllViews();
            int imageCount = mTopImageAdapter != null ? mTopImageAdapter.getCount() : 0;
            if (imageCount > 0) {
                layoutIndicator.setVisibility(View.VISIBLE);
                // A single LayoutParams instance is shared by every dot, so all dots get the same
                // size and margins.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DPIUtil.dip2px(5), DPIUtil.dip2px(5));
                layoutParams.leftMargin = DPIUtil.dip2px(3);
                layoutParams.rightMargin = DPIUtil.dip2px(3);
                for (int i = 0; i < imageCount; i++) {
                    final View imageIndex = new View(mContext);
                    imageIndex.setLayoutParams(layoutParams);
                    if (i == position) {
                        imageIndex.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator);
                    } else {
                        imageIndex.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator_n);
                    }
                    layoutIndicator.addView(imageIndex);
                }
            } else {
                layoutIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void updateImageIndex(int position) {
        if (layoutIndicator != null) {
            int imageCount = mTopImageAdapter != null ? mTopImageAdapter.getCount() : 0;
            if (imageCount > 0 && imageCount <= layoutIndicator.getChildCount()) {
                for (int i = 0; i < imageCount; i++) {
                    View childAt = layoutIndicator.getChildAt(i);
                    if (i == position) {
                        childAt.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator);
                    } else {
                        childAt.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator_n);
                    }
                }
            }
        }
    }

    /**
     * 京喜角标
     */
    private void setJXImgLable() {
        // The view is null after onDestroyView, so this check stops a late call from failing.
        if (mJXImgLable != null) {
            if (mProduct.pDJXInfoEntity != null && !TextUtils.isEmpty(mProduct.pDJXInfoEntity.jxImage)) {
                JDImageUtils.displayImage(mProduct.pDJXInfoEntity.jxImage, mJXImgLable);
                mJXImgLable.setVisibility(View.VISIBLE);
            } else {
                mJXImgLable.setVisibility(View.GONE);
            }
        }
    }

}
