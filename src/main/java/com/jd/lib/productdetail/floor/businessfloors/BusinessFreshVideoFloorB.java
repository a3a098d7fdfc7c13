/*
 * Follows the same flow as BusinessFreshVideoFloor: it filters the template payload, sends an
 * exposure event, rebuilds a row of tagged thumbnails and plays a video on tap. It differs in its
 * item layout and in margin-based sizing. mMargin, 6dp computed in initView, sets both the
 * thumbnail width and the extra outer margins of the first and last items, so initView must run
 * before any bind.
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

public class BusinessFreshVideoFloorB extends PDBaseFloor implements View.OnClickListener {
    private TextView mTitleView;
    private LinearLayout mVideoLayout;
    private PDMtaEntity mMtaEntity;
    PdVideoLauncher playUtil;
    private int mMargin;

    public BusinessFreshVideoFloorB(Context mContext, PDFloorData mDataSource, String mLoadingDoneFloorID, ViewGroup mParentView) {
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
        mLayoutId = R.layout.lib_pd_fresh_video_b;
    }

    @Override
    protected void initView() {
        mTitleView = (TextView) findViewById(R.id.pd_fresh_video_title);
        mVideoLayout = (LinearLayout) findViewById(R.id.pd_fresh_video_container);
        mMargin = ProductDetailUtils.dpToPx(6.0F);

    }

    public void onDestroyView() {
        mTitleView = null;
        mVideoLayout = null;
    }

    public void bindData2View(WareBusinessFreshVideoEntity mData) {
        mTitleView.setText(mData.title);
        showVideosB(mData);
    }

    private void showVideosB(WareBusinessFreshVideoEntity entity) {
        // Clearing first keeps repeated binds from stacking items.
        mVideoLayout.removeAllViews();
        if (entity.videoInfo == null || entity.videoInfo.isEmpty()) {
            return;
        }
        int size = entity.videoInfo.size();
        // Width reserves eight margins in total: 3 + 1 on the first item and 1 + 3 on the last. At
        // 3px per dp mMargin is 18px, so a 1080px screen gives (1080 - 144) / 3 = 312px wide and
        // (312 - 24) * 6 / 10 = 172px high.
        int containerWidth = (ProductDetailUtils.getScreenWidth() - mMargin * 8) / 3;
        int containerHeight = (containerWidth - ProductDetailUtils.dpToPx(8.0F)) * 6 / 10;

        for (int i = 0; i < size; i++) {
            BusinessVideoInfo info = entity.videoInfo.get(i);
            // Entries without a link are skipped and get no view.
            if (info == null || TextUtils.isEmpty(info.linkUrl)) {
                continue;
            }
            View item = ImageUtil.inflate(mContext, R.layout.lib_pd_fresh_video_item_b, null);
            RelativeLayout container = (RelativeLayout) item.findViewById(R.id.pd_fresh_container);
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            // Edge items get a wide outer margin and a narrow inner one, and middle items keep the
            // layout's own margins. With a single item only the first-item margins apply, because
            // i == 0 is tested first.
            if ((i == 0 || i == size - 1) && lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) lp;
                if (i == 0) {
                    rLp.setMargins(mMargin * 3, 0, mMargin, 0);
                } else {
                    rLp.setMargins(mMargin, 0, mMargin * 3, 0);
                }
            }
            lp.width = containerWidth;
            lp.height = containerHeight;
            // videoIndex is the 1-based position in the full list, skipped entries included, and
            // is sent as the click tracking value.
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
