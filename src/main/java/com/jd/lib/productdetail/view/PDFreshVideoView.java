/*
 * Lists live-monitoring video entries for a fresh product as inflated tiles, each with a thumbnail
 * and a title, and plays the tapped entry's video. bindData2View reads mProduct.freshVideoInfo, so
 * it needs initView to have run and that info to be non-null. showVideoes tags each tile with its
 * entry so that onClick can recover the entry, play it and log the tap with its position.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.core.utils.VideoPlayHelper;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 生鲜 实时监控
 */
public class PDFreshVideoView extends PDBaseLinearView implements View.OnClickListener {
    private TextView mTitleView;
    private LinearLayout mVideoLayout;
    /**
     * Created on the first tile tap and reused for later taps.
     */
    VideoPlayHelper playUtil;
    public PDFreshVideoView(Context context) {
        super(context);
    }

    public PDFreshVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

        mTitleView = findViewById(R.id.pd_fresh_video_title);
        mVideoLayout = findViewById(R.id.pd_fresh_video_container);
    }

    /**
     * 界面销毁，删除视图，释放资源
     */
    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // With both views nulled, bindData2View must not be called after destroy.
        mTitleView = null;
        mVideoLayout = null;
    }

    /**
     * 绑定数据到视图
     */
    public void bindData2View() {
        mTitleView.setText(mProduct.freshVideoInfo.title);
        showVideoes();
    }

    /**
     * 显示实时监控列表
     */
    private void showVideoes() {

        mVideoLayout.removeAllViews();
        // A null video list leaves the container empty, because it was cleared just above.
        if (mProduct.freshVideoInfo.videoInfos != null) {
            int count = mProduct.freshVideoInfo.videoInfos.size();
            int space = DPIUtil.dip2px(10);
            // Each tile is a third of the screen width after a 10dp gap, and its height is 60% of
            // that width less 8dp, in integer math. For example, a 1080px screen at density 3
            // gives a width of (1080-30)/3 = 350 and a height of (350-24)*6/10 = 195.
            int width = (DPIUtil.getWidth() - space) / 3;
            int height = (width - DPIUtil.dip2px(8)) * 6 / 10;

            ProductDetailEntity.FreshVideoInfo.VideoInfo videoInfo;
            View view;
            for (int i = 0; i < count; i++) {
                videoInfo = mProduct.freshVideoInfo.videoInfos.get(i);
                // Entries that are null or fail check() get no tile.
                if (videoInfo != null && videoInfo.check()) {
                    view = ImageUtil.inflate(mContext, R.layout.lib_pd_fresh_video_item, null);
                    view.findViewById(R.id.pd_fresh_container).getLayoutParams().width = width;
                    view.findViewById(R.id.pd_fresh_container).getLayoutParams().height = height;
                    // The index is the 1-based position in the source list, so skipped entries
                    // leave gaps; onClick sends it with the click statistic.
                    videoInfo.videoIndex = i + 1;
                    view.setTag(videoInfo);
                    view.setOnClickListener(this);

                    ((TextView) view.findViewById(R.id.pd_fresh_video_tip)).setText(videoInfo.videoTitle);
                    // An empty image url leaves the tile's image view as inflated.
                    if (!TextUtils.isEmpty(videoInfo.imageUrl)) {
                        JDImageUtils.displayImage(videoInfo.imageUrl, (ImageView) view.findViewById(R.id
                                .pd_fresh_video_image));
                    }
                    mVideoLayout.addView(view);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tag set in showVideoes identifies the entry; a view without a tag is ignored.
        ProductDetailEntity.FreshVideoInfo.VideoInfo videoInfo = (ProductDetailEntity.FreshVideoInfo.VideoInfo) view.getTag();
        if (videoInfo != null) {
            if (playUtil == null) {
                playUtil = new VideoPlayHelper(mContext);
            }
            // Playback uses the product sku together with the entry's image and link urls.
            playUtil.play(mProduct.skuId, videoInfo.imageUrl, videoInfo.linkUrl);
            StatisticsHelper.onClick(
                    "Productdetail_QualityRealtimeMonitor",
                    String.valueOf(videoInfo.videoIndex),
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId,
                    mProduct.getSkuTag(),
                    null);
        }
    }
}
