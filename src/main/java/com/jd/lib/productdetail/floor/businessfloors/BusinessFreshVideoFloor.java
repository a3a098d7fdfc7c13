/*
 * Shows a titled row of video thumbnails for a product and starts playback when one is tapped.
 * showData accepts only templates whose payload is a WareBusinessFreshVideoEntity, sends an
 * exposure event with the sku tracking info, and then rebuilds the row. Each thumbnail carries its
 * BusinessVideoInfo as its view tag. onClick reads that tag back to play the video through a
 * lazily created PdVideoLauncher and to log a click.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.BusinessVideoInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessFreshVideoEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PdVideoLauncher;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

public class BusinessFreshVideoFloor extends PDBaseFloor implements View.OnClickListener {
    private TextView mTitleView;
    private LinearLayout mVideoLayout;
    private PDMtaEntity mMtaEntity;
    PdVideoLauncher playUtil;

    public BusinessFreshVideoFloor(Context mContext, PDFloorData mDataSource, String mLoadingDoneFloorID, ViewGroup mParentView) {
        super(mContext, mDataSource, mLoadingDoneFloorID, mParentView);
    }

    @Override
    public void showData(FloorTemplate data) {
        // Any other payload type leaves the floor as it was.
        if (data == null || !(data.mData instanceof WareBusinessFreshVideoEntity)) {
            return;
        }

        WareBusinessData wareBusinessData = data.mSkuBaseData;
        if (wareBusinessData != null) {
            mMtaEntity = wareBusinessData.mtaInfo;
            if (mMtaEntity != null) {
                ProductDetailUtils.sendExposureData("Productdetail_QualityRealtimeMonitorExpo", mMtaEntity.skuId, null, null, mMtaEntity.skuTag);
            }
        }
        bindData2View((WareBusinessFreshVideoEntity) data.mData);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_fresh_video;
    }

    @Override
    protected void initView() {
        mTitleView = (TextView) findViewById(R.id.pd_fresh_video_title);
        mVideoLayout = (LinearLayout) findViewById(R.id.pd_fresh_video_container);
    }

    public void onDestroyView() {
        mTitleView = null;
        mVideoLayout = null;
    }

    public void bindData2View(WareBusinessFreshVideoEntity mData) {
        mTitleView.setText(mData.title);
        showVideos(mData);
    }

    private void showVideos(WareBusinessFreshVideoEntity entity) {
        // The row is rebuilt from scratch on each bind, so items from an earlier bind don't pile
        // up.
        mVideoLayout.removeAllViews();
        if (entity.videoInfo == null || entity.videoInfo.isEmpty()) {
            return;
        }
        int size = entity.videoInfo.size();
        // Each thumbnail is a third of the screen width less 10dp, and its height is 60% of that
        // width less 8dp. At 1080px and 3px per dp: (1080 - 30) / 3 = 350px wide, (350 - 24) * 6 /
        // 10 = 195px high.
        int containerWidth = (ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dpToPx(10.0F)) / 3;
        int containerHeight = (containerWidth - ProductDetailUtils.dpToPx(8.0F)) * 6 / 10;

        for (int i = 0; i < size; i++) {
            BusinessVideoInfo info = entity.videoInfo.get(i);
            // Entries without a link can't be played, so they are skipped and get no view.
            if (info == null || TextUtils.isEmpty(info.linkUrl)) {
                continue;
            }
            View item = ImageUtil.inflate(mContext, R.layout.lib_pd_fresh_video_item, null);
            RelativeLayout container = (RelativeLayout) item.findViewById(R.id.pd_fresh_container);
            container.getLayoutParams().width = containerWidth;
            container.getLayoutParams().height = containerHeight;
            // videoIndex is the 1-based position in the full list, skipped entries included; if
            // the first entry is skipped, the next one shown reports 2 in click tracking.
            info.videoIndex = i + 1;
            item.setTag(info);
            item.setOnClickListener(this);

            TextView tip = (TextView) item.findViewById(R.id.pd_fresh_video_tip);
            tip.setText(info.videoTitle);

            if (!TextUtils.isEmpty(info.imageUrl)) {
                ImageView image = (ImageView) item.findViewById(R.id.pd_fresh_video_image);
                JDImageUtils.displayImage(info.imageUrl, image, new JDDisplayImageOptions().setPlaceholder(17));
            }

            mVideoLayout.addView(item);
        }
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof BusinessVideoInfo)) {
            return;
        }
        BusinessVideoInfo info = (BusinessVideoInfo) tag;
        if (info != null) {
            if (playUtil == null) {
                playUtil = new PdVideoLauncher(mContext);
            }

            // Playback and click tracking both need the sku from mMtaEntity, so without it a tap
            // does nothing.
            if(mMtaEntity != null) {
                playUtil.playVideo(mMtaEntity.skuId, info.imageUrl, info.linkUrl, info.type);
                ProductDetailUtils.onClick("Productdetail_QualityRealtimeMonitor", String.valueOf(info.videoIndex), "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaEntity.skuId, mMtaEntity.skuTag, null);
            }
        }
    }
}
