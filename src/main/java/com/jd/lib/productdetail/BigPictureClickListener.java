package com.jd.lib.productdetail;

import android.view.View;

/**
 * 点击放大的图片: 复原缩放并关闭.
 */
final class BigPictureClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    BigPictureClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mDetailIv != null) {
            activity.mDetailIv.resetZoom();
            activity.mDetailIv.setVisibility(View.GONE);
        }
    }
}
