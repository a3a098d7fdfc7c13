/*
 * Renders a product-detail floor with a titled row of video thumbnails taken from
 * mProduct.freshVideoInfo, and plays a tapped video in a dialog. The base class calls
 * onCreatedView to get the layout id and initView to look up the title and container views.
 * showData then reports an exposure event and calls bindData2View, which rebuilds the row. Each
 * thumbnail carries its PdFreshItemVideoInfo as its view tag, and onClick reads that tag back to
 * start playback and send a click event with the item's position.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.freshvideo.PdFreshItemVideoInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDVideoPlayDialog;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 新鲜视频楼层
 */
public class PDFreshVideoFloor extends PDBaseFloor implements View.OnClickListener {

    private LinearLayout mVideoLayout;
    private TextView mTitleView;
    /**
     * Created on the first click and reused for every later click.
     */
    PDVideoPlayDialog playUtil;

    public PDFreshVideoFloor(Context context, PDFloorData data, String fragmentTag, ViewGroup parent) {
        super(context, data, fragmentTag, parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        //曝光上报生鲜品质监督
        ProductDetailUtils.onClick("Productdetail_QualityRealtimeMonitorExpo", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
        bindData2View();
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

    @Override
    public void onDestroyView() {
        mTitleView = null;
        mVideoLayout = null;
    }

    public void bindData2View() {
        // Needs mProduct.freshVideoInfo to be non-null; only the videoInfo list inside it is
        // null-checked.
        mTitleView.setText(mProduct.freshVideoInfo.title);
        showVideoes();
    }


    private void showVideoes() {
        // Clearing first keeps a repeated bind from adding a second set of thumbnails.
        mVideoLayout.removeAllViews();
        if (mProduct.freshVideoInfo.videoInfo != null) {
            int videoSize = mProduct.freshVideoInfo.videoInfo.size();
            // Three items share the width left after a margin. If DPIUtil.getWidth() gives 1080
            // and dip2px(10) gives 30, each item is (1080-30)/3 = 350 px wide. If dip2px(8) gives
            // 24, it is (350-24)*6/10 = 195 px high, since integer division drops the fraction.
            int itemWidth = (DPIUtil.getWidth() - DPIUtil.dip2px(10)) / 3;
            int itemHeight = ((itemWidth - DPIUtil.dip2px(8)) * 6 / 10);
            for (int i = 0; i < videoSize; i++) {
                PdFreshItemVideoInfo video = mProduct.freshVideoInfo.videoInfo.get(i);
                // Entries that are null or fail check() get no view, so the row can hold fewer
                // than videoSize items.
                if (video != null && video.check()) {
                    View itemView = ImageUtil.inflate(mContext, R.layout.lib_pd_fresh_video_item, null);
                    itemView.findViewById(R.id.pd_fresh_container).getLayoutParams().width = itemWidth;
                    itemView.findViewById(R.id.pd_fresh_container).getLayoutParams().height = itemHeight;
                    //曝光上报视频序列
                    video.videoIndex = i + 1;
                    // The videoIndex set above counts from 1 over the whole list, skipped entries
                    // included, so the reported indices can have gaps. The tag is what onClick
                    // reads back.
                    itemView.setTag(video);
                    itemView.setOnClickListener(this);
                    TextView titleView = (TextView) itemView.findViewById(R.id.pd_fresh_video_tip);
                    titleView.setText(video.videoTitle);
                    // With no image URL, the image view keeps whatever the layout gives it.
                    if (!TextUtils.isEmpty(video.imageUrl)) {
                        JDImageUtils.displayImage(video.imageUrl, (ImageView) itemView.findViewById(R.id.pd_fresh_video_image), new JDDisplayImageOptions().setPlaceholder(17));
                    }
                    mVideoLayout.addView(itemView);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Clicks on views without a video tag are ignored.
        if (tag instanceof PdFreshItemVideoInfo) {
            PdFreshItemVideoInfo item = (PdFreshItemVideoInfo) tag;
            if (playUtil == null) {
                playUtil = new PDVideoPlayDialog(mContext);
            }
            playUtil.play(mProduct.skuId, item.imageUrl, item.linkUrl, item.type);
            //点击上报生鲜品质监督
            ProductDetailUtils.onClick("Productdetail_QualityRealtimeMonitor", String.valueOf(item.videoIndex), "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), null);
        }
    }

}
