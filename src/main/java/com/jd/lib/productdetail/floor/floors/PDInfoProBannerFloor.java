/*
 * Shows a promotion banner image in a product detail floor, sized to a fixed height of 33 dp with
 * its width set by the bitmap's aspect ratio. onCreatedView supplies the layout id, initView binds
 * the image view, and showData loads the image into it and makes the whole floor clickable. A
 * failed load hides the floor. onDestroyView clears the view reference so a late image callback
 * skips its work.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDBandUrlWithJumpInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

public class PDInfoProBannerFloor extends PDBaseFloor {
    public ImageView mProBanner;

    public PDInfoProBannerFloor(Context context, PDFloorData mFloorData, String manageKey, ViewGroup parent) {
        super(context, mFloorData, manageKey, parent);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // The cast assumes this floor's template data is a PDBandUrlWithJumpInfo; any other type
        // throws ClassCastException here.
        final PDBandUrlWithJumpInfo mData = (PDBandUrlWithJumpInfo) floorTemplate.mData;
        JDImageUtils.displayImage(mData.imageUrl, mProBanner,
                new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // mProBanner is null once onDestroyView has run, so a result arriving
                        // after teardown is dropped.
                        if (bitmap != null && mProBanner != null) {
                            int height = DPIUtil.dip2px(33);
                            // Keeps the bitmap's aspect ratio. For example, at 66 px height a
                            // 300x100 bitmap gives 66*300/100 = 198 px; integer division truncates
                            // any fraction.
                            int width = (height * bitmap.getWidth()) / bitmap.getHeight();
                            mProBanner.setLayoutParams(
                                    new LinearLayout.LayoutParams(width, height));
                            // The box already matches the bitmap's ratio, so FIT_XY fills it with
                            // at most rounding distortion.
                            mProBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                            mProBanner.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    protected void onFailureImpl(
                            DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // Hides the whole floor, not just the image, so no empty banner space is
                        // left.
                        mRootView.setVisibility(View.GONE);
                    }
                });
        // Attached before the image finishes loading, whatever the load's outcome.
        mRootView.setOnClickListener(new PromotionBannerClickListener(this, mData));
    }

    @Override
    protected void onDestroyView() {
        mProBanner = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_promotion_notice;
    }

    @Override
    protected void initView() {
        mProBanner = (SimpleDraweeView) findViewById(R.id.pd_promotion_banner_bg);
    }
}
