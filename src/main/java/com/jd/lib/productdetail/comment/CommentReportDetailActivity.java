/*
 * Displays a single comment report page. onCreate reads reportId, skuId and categroyId from the
 * intent, builds the views, attaches the CommentReportPresenter and asks it to load the report.
 * The presenter answers through the CommentReportView callbacks onEnd, onShare and
 * onShowErrorView. Each callback checks isDestroy and posts a static Runnable that holds the
 * activity only through a WeakReference, so a late answer cannot keep a finished activity alive
 * and does nothing once the activity has been collected. onEnd fills the header, rebuilds one
 * content row per description and then requests share info, whose arrival reveals the share
 * button. The retry buttons in the data and network error layouts hide both layouts and reload the
 * same reportId, and onPause reports the time spent on the page since the last onResume.
 */
package com.jd.lib.productdetail.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.presenter.impl.CommentReportPresenter;
import com.jd.lib.productdetail.comment.presenter.view.CommentReportView;
import com.jd.lib.productdetail.core.comment.entity.ReportData;
import com.jd.lib.productdetail.core.comment.entity.ReportDescriptions;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentReportDetailActivity extends MvpBaseActivity<CommentReportPresenter, BaseNavigator> implements CommentReportView{
    private static final String TAG="CommentReportDetailActivity";
    /**
     * Report to load. When it is null, either retry button closes the page instead of reloading.
     */
    String reportId;
    PullToRefreshLoadMoreScrollView mScrollView;
    TextView tvGuide;
    ImageView share;
    SimpleDraweeView reportHeaderImg;
    TextView tvLeft;
    TextView tvSource;
    TextView tvTime;
    LinearLayout contents;
    TextView headTitle;
    View mToTopView;
    /**
     * Set first thing in onDestroy. The presenter callbacks check it so that nothing is posted
     * once destruction has started.
     */
    private boolean isDestroy = false;
    /**
     * Footer row taken from the inflated foot view. It is made visible only when a loaded report
     * has a non-empty endTip.
     */
    private LinearLayout endLayout;

    private Button reTry;
    private ImageView errorIcon;
    private RelativeLayout errorLayout;
    private TextView errorText;
    private String skuId;
    TextView title;
    /**
     * Category part of the stay-time payload. It defaults to "0" when the intent gives none or
     * gives an empty string.
     */
    private String categroyId;
    private LinearLayout errorNetLayout;
    /**
     * Wall-clock time of the last onResume, which onPause uses to compute the stay time.
     */
    private long startTime;

    @Override
    protected CommentReportPresenter createPresenter() {
        return new CommentReportPresenter(this);
    }

    @Override
    protected BaseNavigator createNavigator() {
        // No navigator is created, and nothing in this class calls one.
        return null;
    }

    protected int createLayout() {
        return R.layout.lib_pd_comment_activity_report_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseBasePV(false);//关闭基础PV的上报逻辑
        reportId = getIntent().getStringExtra("reportId");
        skuId = getIntent().getStringExtra("skuId");
        categroyId = getIntent().getStringExtra("categroyId");
        if (TextUtils.isEmpty(categroyId)) {
            categroyId = "0";
        }
        // initView must run before the presenter is attached and loadReport is called, because the
        // callbacks write into the views that initView looks up.
        initView();
        getPresenter().attachUI(this);
        getPresenter().loadReport(reportId);

        //使用公共方法上报mta
        JDMtaUtils.sendPagePv(this,this, skuId,"Evaluate_ReportDetail","");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so each pause reports only the latest visible interval.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        // Sends categroyId, skuId, reportId and the elapsed milliseconds joined by underscores.
        // For example, a category of "0" and a pause 4500 ms after resuming give a payload that
        // starts with "0_" and ends with "_4500".
        super.onPause();
        //驻留时间
        JDMtaUtils.sendCommonData(this,"CommentsShare_ReportStayTimeExpo",categroyId + "_" + skuId + "_" +
                reportId + "_" + (System.currentTimeMillis() - startTime),"",CommentReportDetailActivity.class.getName(),"","","","Productdetail_Comment");
    }

    public boolean isRetain() {
        return false;
    }

    /**
     * Left empty, so loading shows no progress indicator.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onShowErrorView(boolean modeAll) {
        // modeAll decides whether the retry button is offered in the data error layout. The view
        // work is deferred through post and skipped once the activity is being destroyed.
        if (!isDestroy) {
            post(new ShowErrorViewRunnable(this, modeAll));
        }
    }

    /**
     * Carries modeAll to showErrorView. It holds the activity weakly, so a pending post does not
     * keep the activity alive.
     */
    static class ShowErrorViewRunnable implements Runnable {
        WeakReference<CommentReportDetailActivity> reference;
        boolean modeAll = false;

        ShowErrorViewRunnable(CommentReportDetailActivity detailActivity, boolean modeAll) {
            reference = new WeakReference<>(detailActivity);
            this.modeAll = modeAll;
        }

        @Override
        public void run() {
            CommentReportDetailActivity reportDetailActivity = reference.get();
            if (reportDetailActivity != null) {
                reportDetailActivity.showErrorView(modeAll);
            }
        }
    }

    @Override
    public void onEnd(ReportData report, String skuId) {
        // The skuId given here takes priority over the report's own skuId when share info is
        // requested in ReportEndRunnable.
        if (!isDestroy) {
            post(new ReportEndRunnable(this, report, skuId));
        }
    }

    /**
     * Renders a loaded report onto the activity's views. It then chains the share-info request.
     */
    static class ReportEndRunnable implements Runnable {
        private ReportData mReport;
        WeakReference<CommentReportDetailActivity> reference;
        String skuId;

        ReportEndRunnable(CommentReportDetailActivity detailActivity, ReportData reportData, String skuId) {
            reference = new WeakReference<CommentReportDetailActivity>(detailActivity);
            this.mReport = reportData;
            this.skuId = skuId;
        }

        @Override
        public void run() {
            //设置总标题
            CommentReportDetailActivity reportDetailActivity = reference.get();
            if (reportDetailActivity != null) {
                reportDetailActivity.headTitle.setText(mReport.title);
                //左侧信息
                StringBuilder builder = new StringBuilder();
                if (mReport.skuInfo != null) {
                    if (!TextUtils.isEmpty(mReport.skuInfo.skuShortName)) {
                        builder.append(mReport.skuInfo.skuShortName);
                    }
                    if (!TextUtils.isEmpty(mReport.skuInfo.skuLevel)) {
                        builder.append(mReport.skuInfo.skuLevel);
                    }
                    if (!TextUtils.isEmpty(mReport.skuInfo.skuColor)) {
                        builder.append(mReport.skuInfo.skuColor);
                    }
                }
                reportDetailActivity.tvLeft.setText(builder.toString());
                //来源
                reportDetailActivity.tvSource.setText(mReport.source);
                //时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                // reviseDate is shown as a two-digit month and day joined by a dash, and the year
                // is dropped.
                reportDetailActivity.tvTime.setText(simpleDateFormat.format(mReport.reviseDate));
                //更新内容
                reportDetailActivity.contents.removeAllViews();
                // addPicturesToView clears the container again itself, so a reload replaces the
                // previous rows rather than appending to them.
                reportDetailActivity.addPicturesToView(mReport.descriptions, reportDetailActivity.contents);
                //显示结尾
                if (!TextUtils.isEmpty(mReport.endTip)) {
                    // Only made visible here, so the footer appears solely for a report that
                    // carries an endTip.
                    reportDetailActivity.endLayout.setVisibility(View.VISIBLE);
                }
                //加载主图
                if (!TextUtils.isEmpty(mReport.productImage)) {
                    JDImageUtils.displayImage(mReport.productImage, reportDetailActivity.reportHeaderImg);
                }
                // The header image view is shown even when productImage is empty and no image was
                // requested.
                reportDetailActivity.reportHeaderImg.setVisibility(View.VISIBLE);
                //设置尾部内容
                if (!TextUtils.isEmpty(skuId)) {
                    // Share info is requested only after the report has been rendered. Its answer
                    // comes back through onShare.
                    reportDetailActivity.getPresenter().loadShareInfo(skuId);
                } else {
                    reportDetailActivity.getPresenter().loadShareInfo(mReport.skuId);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is raised before the presenter is detached, so a callback that races with
        // destruction skips its post.
        isDestroy = true;
        getPresenter().detachUI(this);
        super.onDestroy();
    }

    @Override
    public void onShare(ShareInfo shareInfo) {
        if (!isDestroy) {
            post(new ShareRunnable(this, shareInfo));
        }
    }

    static class ShareRunnable implements Runnable {
        WeakReference<CommentReportDetailActivity> reference;
        ShareInfo shareInfo;

        ShareRunnable(CommentReportDetailActivity detailActivity, ShareInfo shareInfo) {
            reference = new WeakReference<>(detailActivity);
            this.shareInfo = shareInfo;
        }

        @Override
        public void run() {
            CommentReportDetailActivity reportDetailActivity = reference.get();
            // When no share info came back, the share button stays invisible. Otherwise it is
            // shown and wired to ShareClickListener with that info.
            if (reportDetailActivity != null && shareInfo != null) {
                reportDetailActivity.share.setVisibility(View.VISIBLE);
                reportDetailActivity.share.setOnClickListener(new ShareClickListener(reportDetailActivity, shareInfo));
            }
        }
    }

    /**
     * 初始化没有数据布局
     */
    private void initDataErrorLayout() {
        errorLayout = (RelativeLayout) findViewById(R.id.lib_pd_errorLayout);
        errorIcon = (ImageView) findViewById(R.id.lib_pd_errorIcon);
        errorText = (TextView) findViewById(R.id.lib_pd_errorText);
        reTry = (Button) findViewById(R.id.lib_pd_reTry);
        // The listener holds the activity weakly, like every listener and runnable in this class.
        reTry.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Reload path for the data error layout. It hides both error layouts, then finishes the page
     * when reportId is null or asks the presenter to load the report again.
     */
    static class RetryClickListener implements View.OnClickListener {
        WeakReference<CommentReportDetailActivity> weakReference = null;

        RetryClickListener(CommentReportDetailActivity reportDetailActivity){
            weakReference = new WeakReference<CommentReportDetailActivity>(reportDetailActivity);
        }
        @Override
        public void onClick(View v) {
            CommentReportDetailActivity reportDetailActivity = weakReference.get();
            if (reportDetailActivity != null) {
                reportDetailActivity.hideErrorView();
                if (reportDetailActivity.reportId == null) {
                    reportDetailActivity.finish();// 没有ID，不存在当前界面
                    return;
                }
                reportDetailActivity.getPresenter().loadReport(reportDetailActivity.reportId);
            }
        }
    }

    /**
     * 初始化网络布局
     */
    private void initNetErrorLayout() {
        errorNetLayout = (LinearLayout) findViewById(R.id.lib_pd_netErrorLayout);
        ImageView tipImage = (ImageView) findViewById(com.weltetia.common.R.id.jd_tip_image);
        TextView tipText1 = (TextView) findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        TextView tipText2 = (TextView) findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        TextView tipText3 = (TextView) findViewById(com.weltetia.common.R.id.jd_tip_tv3);
        Button tipButton  = (Button) findViewById(com.weltetia.common.R.id.jd_tip_button);

        // Hidden until showErrorView finds that no network is available.
        errorNetLayout.setVisibility(View.GONE);
        tipImage.setImageResource(com.weltetia.common.R.drawable.y_03);
        tipText1.setText(getString(R.string.lib_pd_comment_network_fail));
        tipText2.setText(getString(R.string.lib_pd_comment_network_chcek));
        tipText3.setText(getString(R.string.lib_pd_comment_network_again));
        tipButton.setText(getString(R.string.lib_pd_comment_network_anew));
        tipButton.setOnClickListener(new NetRetryClickListener(this));
    }

    /**
     * Same steps as RetryClickListener, for the button in the network error layout.
     */
    static class NetRetryClickListener implements View. OnClickListener {
        WeakReference<CommentReportDetailActivity> weakReference = null;

        NetRetryClickListener( CommentReportDetailActivity reportDetailActivity){
            weakReference = new WeakReference<CommentReportDetailActivity>(reportDetailActivity);
        }
        @Override
        public void onClick(View v) {
            CommentReportDetailActivity reportDetailActivity = weakReference.get();
            if (reportDetailActivity == null) {
                return;
            }
            reportDetailActivity.hideErrorView();

            if (reportDetailActivity.reportId == null) {
                reportDetailActivity.finish();// 没有ID，不存在当前界面
                return;
            }
            reportDetailActivity.getPresenter().loadReport(reportDetailActivity.reportId);
        }
    }

    private void initView() {
        initDataErrorLayout();
        initNetErrorLayout();
        findViewById(R.id.lib_pd_common_report_container);
        title = (TextView)findViewById(com.weltetia.common.R.id.titleText);
        ImageView back = (ImageView) this.findViewById(com.weltetia.common.R.id.title_back);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(com.weltetia.common.R.drawable.common_title_back_selector);
        back.setOnClickListener(new BackClickListener(this));

        share = (ImageView) this.findViewById(com.weltetia.common.R.id.common_title_imageView_right);
        share.setImageResource(R.drawable.lib_pd_nav_share);
        // Invisible rather than gone, so it keeps its place in the title bar until onShare reveals
        // it.
        share.setVisibility(View.INVISIBLE);
        headTitle = (TextView)findViewById(R.id.lib_pd_common_report_headtitle);
        tvLeft = (TextView)findViewById(R.id.lid_pd_common_report_tv_left);
        tvSource = (TextView)findViewById(R.id.lid_pd_commom_report_tv_soucre);
        tvTime = (TextView)findViewById(R.id.lid_pd_commom_report_tv_time);
        contents = (LinearLayout)findViewById(R.id.lid_pd_commom_report_contents);
        tvGuide = (TextView)findViewById(R.id.lid_pd_commom_report_tv_guide);
        reportHeaderImg = (SimpleDraweeView) this.findViewById(R.id.lib_pd_common_report_headimg);
        //添加尾部布局
        View mFootView = View.inflate(this, R.layout.lib_pd_comment_activity_report_footview, null);
        ((ViewGroup) findViewById(R.id.lib_pd_common_report_container)).addView(mFootView);
        // endLayout comes from the footer appended to the report container, not from the activity
        // layout itself.
        endLayout = (LinearLayout) mFootView.findViewById(R.id.lid_pd_commom_report_end_layout);

        mToTopView = (View) findViewById(R.id.lib_pd_comment_top_image);
        mToTopView.setOnClickListener(new ToTopClickListener(this));
        mToTopView.setVisibility(View.GONE);

        mScrollView = (PullToRefreshLoadMoreScrollView) findViewById(R.id.lib_pd_common_report_scroll);
        // Pull-to-refresh is disabled. The wrapper serves only as a scroll view with a scroll
        // listener and toTop.
        mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ScrollView) mScrollView.getRefreshableView()).setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((ScrollView) mScrollView.getRefreshableView()).setVerticalScrollBarEnabled(false);
        mScrollView.setOnScrollListener(new ReportScrollListener(this));
    }

    //滚动监听
    static class ReportScrollListener implements PullToRefreshLoadMoreScrollView.OnScrollListener{
        WeakReference<CommentReportDetailActivity> weakReference = null;
        ReportScrollListener(CommentReportDetailActivity reportDetailActivity){
            weakReference = new WeakReference<>(reportDetailActivity);
        }
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            CommentReportDetailActivity reportDetailActivity = weakReference.get();
            if (reportDetailActivity != null) {
                // Shows the back-to-top button once the scroll offset t passes 960dp (1920 / 2)
                // converted to pixels, for example 2880 px at a density of 3. It hides the button
                // again below that offset.
                if (t > DPIUtil.dip2px( 1920 / 2)){
                    reportDetailActivity.mToTopView.setVisibility(View.VISIBLE);
                }else{
                    reportDetailActivity.mToTopView.setVisibility(View.GONE);
                }
            }
        }
    }

    static class ToTopClickListener implements View.OnClickListener{
        WeakReference<CommentReportDetailActivity> weakReference = null;
        ToTopClickListener(CommentReportDetailActivity reportDetailActivity){
            weakReference = new WeakReference<>(reportDetailActivity);
        }
        @Override
        public void onClick(View view) {
            CommentReportDetailActivity reportDetailActivity = weakReference.get();
            if (reportDetailActivity != null) {
                // Scrolls the report back to its start. The button is then hidden by the scroll
                // listener once the offset drops below the threshold.
                reportDetailActivity.mScrollView.toTop();
            }
        }
    }

    static class BackClickListener implements View.OnClickListener{
        WeakReference<CommentReportDetailActivity> weakReference = null;
        BackClickListener(CommentReportDetailActivity reportDetailActivity  ) {
            weakReference = new WeakReference<>(reportDetailActivity);
        }
        @Override
        public void onClick(View view) {
            CommentReportDetailActivity reportDetailActivity = weakReference.get();
            if (reportDetailActivity != null) {
                reportDetailActivity.finish();
            }
        }
    }

    /**
     * The pictures list is built first, with one entry per description in list order and "" where
     * images is null. This keeps the index given to each PhotoClickListener matched to its own
     * row, and all the listeners share that one list.
     */
    final void addPicturesToView(List<ReportDescriptions> descriptions, LinearLayout contents) {
        contents.removeAllViews();
        contents.setGravity(Gravity.CENTER_HORIZONTAL);
        ArrayList<String> pictures = new ArrayList<String>();
        for (ReportDescriptions desc : descriptions) {
            if (desc.images == null) {
                pictures.add("");
            }else {
                pictures.add(desc.images.largePicURL);
            }
        }
        for (int i = 0; i < descriptions.size(); i++) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.lib_pd_comment_activity_report_detail_content, null);
            TextView text = (TextView) contentView.findViewById(R.id.lid_pd_commom_report_tv_content);
            SimpleDraweeView image = (SimpleDraweeView) contentView.findViewById(R.id.lid_pd_commom_report_photo);
            image.setOnClickListener(new PhotoClickListener(this, i, pictures));
            ReportDescriptions desc = descriptions.get(i);
            text.setText(desc.content);
            String aUrl;
            if (desc.images != null) {
                aUrl = desc.images.largePicURL;
            }else {
                aUrl = "";
            }
            // A row without a URL gets the 4:3 placeholder size and background before the load is
            // started.
            if (TextUtils.isEmpty(aUrl)) {
                setImageDefaultSize(image);
            }
            // ImageLoadCallback resizes this row's image when the load succeeds or fails.
            JDImageUtils.displayImage(aUrl, image, null, false, new ImageLoadCallback(this, image), null);
            contents.addView(contentView);
        }
        contents.setVisibility(View.VISIBLE);
    }

    static class PhotoClickListener implements View.OnClickListener{
        WeakReference<CommentReportDetailActivity> weakReference = null;
        int i;
        ArrayList<String> pictures;
        PhotoClickListener(CommentReportDetailActivity reportDetailActivity, int i, ArrayList<String> pictures) {
            weakReference = new WeakReference<>(reportDetailActivity);
            this.i = i;
            this.pictures = pictures;
        }

        @Override
        public void onClick(View v) {
            CommentReportDetailActivity reportDetailActivity = weakReference.get();
            if (reportDetailActivity != null) {
                reportDetailActivity.gotoBigImage(i, pictures);
            }
        }
    }

    /**
     * Width is the screen width less 20dp, and height is three quarters of it, with the division
     * done first. For example, 1080 px wide at density 3 gives 1020 px, 1020 / 4 = 255, and a
     * height of 765 px.
     */
    final void setImageDefaultSize(SimpleDraweeView image) {
        if (image != null) {
            int screenWidth = DPIUtil.getWidth() - DPIUtil.dip2px(20);
            int height = screenWidth / 4 * 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, height);
            params.topMargin = DPIUtil.dip2px(15);
            image.setLayoutParams(params);
            //占位
            image.setBackgroundColor(getResources().getColor(R.color.pd_color_f8f8f8));
        }
    }

    /**
     * Fits each loaded image to its row. Weak references to both the activity and the view make a
     * load that finishes after the page is gone do nothing.
     */
    static class ImageLoadCallback extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
        WeakReference<CommentReportDetailActivity> activityReference;
        WeakReference<SimpleDraweeView> reference;
        ImageLoadCallback(CommentReportDetailActivity reportDetailActivity, SimpleDraweeView draweeView) {
            activityReference = new WeakReference<>(reportDetailActivity);
            reference = new WeakReference<>(draweeView);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            SimpleDraweeView draweeView = reference.get();
            if (activityReference.get() != null && draweeView != null) {
                ViewGroup.LayoutParams params = draweeView.getLayoutParams();
                // A failed image collapses to a 1dp-high strip, so a missing picture does not
                // leave a large empty block.
                params.height = DPIUtil.dip2px(1);
                draweeView.setLayoutParams(params);
            }
        }

        @Override
        public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, android.graphics.drawable.Animatable animatable) {
            SimpleDraweeView draweeView = reference.get();
            if (activityReference.get() != null && draweeView != null && imageInfo != null) {
                int width = DPIUtil.getWidth() - DPIUtil.dip2px(20);
                // Keeps the picture's aspect ratio at the row width. For example, an 800x600 image
                // on a 1020 px row gets 1020 * 600 / 800 = 765 px.
                int height = width * imageInfo.getHeight() /  imageInfo.getWidth();
                ViewGroup.LayoutParams params = draweeView.getLayoutParams();
                params.height = height;
                draweeView.setLayoutParams(params);
            }
        }
    }

    /**
     * Opens the image viewer through a deep link, passing the whole picture list and the tapped
     * index. Entries that are "" belong to descriptions without an image.
     */
    final void gotoBigImage(int position, ArrayList<String> pictures) {
        Bundle bundle = new Bundle();
        bundle.putString("url", null);
        bundle.putInt("position", position);
        bundle.putBoolean("isFromEvaDetail", true);
        bundle.putStringArrayList("image_show_list_url", pictures);
        bundle.putInt("image_show_style", 102);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        DeepLinkCommonHelper.startActivityDirect(this, "imageactivity", intent.getExtras());
    }

    public void showErrorView(boolean modeAll) {
        // With a network, the data error layout is shown and modeAll chooses whether the retry
        // button appears. Without one, the data layout is hidden and only the network error layout
        // is shown.
        if (NetUtils.isNetworkAvailable()) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            if (modeAll) {
                reTry.setVisibility(View.VISIBLE);
            } else {
                reTry.setVisibility(View.GONE);
            }
        } else {
            errorLayout.setVisibility(View.GONE);
            errorNetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both error layouts. Both retry buttons call it before reloading.
     */
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        errorNetLayout.setVisibility(View.GONE);
    }

}
