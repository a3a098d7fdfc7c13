/*
 * Shows a product's main images in a square ViewPager below an e-book reader download view, with a
 * page counter, a sales label, an insured icon and an optional video entry. buildData2View reads
 * the product held by the base class, copies its image list into a pager adapter and builds the
 * list of big-image URLs. Each page's holder loads the small image and, once it has loaded, opens
 * the big-image browser through gotoBigPig on click. EventBus main-thread callbacks open the
 * browser for a top-image event and start the video player when a video URL answer with a matching
 * manage key arrives. initView must run before buildData2View, because the latter uses the views
 * it finds; showOrHideImage and onDestoryView release bitmaps and the pager.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.util.BigImageNavigator;
import com.jd.lib.productdetail.core.util.MtaHelper;
import com.jd.lib.productdetail.core.util.VideoPlayDialog;
import com.jd.lib.productdetail.event.ManageKeyEvent;
import com.jd.lib.productdetail.event.ProductEvent;
import com.jd.lib.productdetail.engine.request.VideoUrlRequest;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.listener.JDImageReportListener;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.VideoPlayerDeepLinkHelper;
import com.weltetia.common.entity.Image;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ExceptionDrawable;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品详情顶部主图展示
 */
public class PDTopImageView extends PDBaseRelativeView implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;

    /** 已创建的主图 ViewHolder 列表*/
    private List<ImageViewHolder> imageViewHolder;

    private ImageView mDefaultImage;

    private TextView mPageNum;

    /**
     * Count of images copied in buildData2View, used as the total in the page counter.
     */
    private int mTotalPage;

    private SimpleDraweeView mImageLabel;

    private ImageView mInsuredIcon;

    private ProductDetailEbookInputView mReaderDownloadView;

    /**
     * Big image URLs of the non-null images in list order, handed to the big-image browser; null
     * until buildData2View sees a non-empty image list.
     */
    private ArrayList<String> mBigImageList;

    /**
     * Incremented on every gotoBigPig call and passed to the browser as a click count.
     */
    private int mClickTimes;

    private TextView  playTime;

    /** 图片是否呈现现显示状态 */
    private boolean isImageShow =false;

    public PDTopImageView(Context context) {
        super(context);
    }

    public PDTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 对控件的初始化*/
    @Override
    protected void initView() {
        mDefaultImage = (ImageView) findViewById(R.id.detail_image_default);
        // The placeholder shows the app name and stays visible until buildData2View finds images.
        mDefaultImage.setImageDrawable(new ExceptionDrawable(mContext,mContext.getString(com.weltetia.common.R.string.app_name)));
        mPageNum = (TextView) findViewById(R.id.detail_image_number);
        mPageNum.setVisibility(View.GONE);
        mViewPager = (ViewPager) findViewById(R.id.detail_image_pager);
        playTime =(TextView) findViewById(R.id.pd_top_play);
        mViewPager.setOnPageChangeListener(this);
        // A limit of 1 keeps only the current page and its direct neighbours attached, so the
        // adapter creates and recycles few holders.
        mViewPager.setOffscreenPageLimit(1);

        mReaderDownloadView = (ProductDetailEbookInputView) findViewById(R.id.ebook_download_input_layout);

        // The pager and the default image share one params object: a square as wide as the screen,
        // placed below the reader download view.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DPIUtil.getWidth(), DPIUtil.getWidth());
        rlp.addRule(RelativeLayout.BELOW,mReaderDownloadView.getId());
        mViewPager.setLayoutParams(rlp);
        mDefaultImage.setLayoutParams(rlp);

        mImageLabel = (SimpleDraweeView) findViewById(R.id.detail_image_label);
        mInsuredIcon = (ImageView) findViewById(R.id.detail_image_insured);
    }

    /**
     * Replaced on each buildData2View call that finds images, and set to null in onDestoryView.
     */
    ProductDetailPagerAdapter mProductDetailAdapter;

    @Override
    public void onDestoryView() {
        super.onDestoryView();

        mPageNum = null;

        // The adapter is destroyed before it is detached, so its pages are dropped and every
        // holder's bitmap is cleared while the pager still exists.
        if (mProductDetailAdapter != null) {
            mProductDetailAdapter.onDestroy();
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager = null;
        }

        mReaderDownloadView = null;
        mProductDetailAdapter = null;
    }

    public void onEventMainThread(com.jd.lib.productdetail.core.event.PDEvent mainEvent) {
        // isDestory comes from the base view; events that arrive after teardown are ignored.
        if (mainEvent == null || isDestory)
            return;
        if (TextUtils.equals("pd_ProductDetailActivity_toTopImage", mainEvent.type)) {
            // A top-image event always opens the browser at the first image.
            gotoBigPig(0);
        }
    }

    public void onEventMainThread(ManageKeyEvent secondEvent) {
        // Only answers to this product's own video URL request are handled: the manage key must
        // equal the one given to VideoUrlRequest in buildData2View, and the type must match.
        if (secondEvent != null && secondEvent.data != null && TextUtils.equals(secondEvent.manageKey,mProduct.mManageKey) && TextUtils.equals("detail_get_video_url",secondEvent.type)){
            String mVideoUrl = (String) secondEvent.data;
            if (!TextUtils.isEmpty(mVideoUrl)) {
                VideoPlayerDeepLinkHelper.startVideoPlayer(
                        mContext,
                        mProduct.skuId,
                        mProduct.mVedioInfo.imageUrl,
                        mVideoUrl);

            }else {
                ToastUtils.shortToast("视频地址获取失败！");
            }
        }
    }

    /**
     * 用来判断当前控件的显示范围是否出如渲染范围
     * @param screenWH 屏幕显示区域
     * @return true 在显示区域 false 已经被覆盖或者不在渲染范围
     */
    public boolean isVisibility(int screenWH) {
        // True when the top edge or the bottom edge lies strictly inside the window from screenWH
        // to screenWH plus the screen height. For example, with a screen height of 1920, screenWH
        // 1000, top 500 and height 1080, the top is outside but the bottom at 1580 is inside, so
        // the result is true.
        if ((getTop() > screenWH && getTop() < (screenWH + DPIUtil.getHeight()))
                || (getTop() + getHeight() > screenWH && getTop() + getHeight() < (screenWH + DPIUtil.getHeight()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 控件显示或者隐藏图片
     * @param isShow  true 显示， false则隐藏
     */
    public void showOrHideImage(boolean isShow){
        // A repeated call with the same state returns early, so pictures are not reloaded or
        // cleared twice.
        if(isShow == isImageShow){
            if (Log.D){
                Log.d("PDTopImageView","showOrHideImage isShow == isImageShow"+isImageShow);
            }
            return;
        }
        if(imageViewHolder != null && !imageViewHolder.isEmpty()){
            for (ImageViewHolder holder:imageViewHolder) {
                if(isShow){
                    holder.loadProductPicture();
                }else {
                    // When hiding, the current page keeps its bitmap, and every other holder loses
                    // its bitmap and click listener; showing again reloads every holder.
                    if(holder.position != mViewPager.getCurrentItem()){
                        holder.recyleBitmap();
                    }
                }
            }
        }
        isImageShow = isShow;
    }


    /**
     * Requires mProduct and its mBasicInfo to be set, since both are read without null checks.
     */
    public void buildData2View() {
        List<Image> images = mProduct.imageList;

        mReaderDownloadView.setReaderData(mProduct.mBasicInfo.isOpen,mProduct.mBasicInfo.readerDownloadUrl,mProduct);
        showImageLabel();
        if (images == null || images.isEmpty()) {
            mViewPager.setVisibility(View.INVISIBLE);
        } else {
            // The adapter gets a copy, so clearing it in the adapter's onDestroy leaves the
            // product's own list intact.
            List<Image> imageList = new ArrayList<>(images);
            mTotalPage = imageList.size();
            mViewPager.setVisibility(View.VISIBLE);
            mProductDetailAdapter = new ProductDetailPagerAdapter(imageList);
            mViewPager.setAdapter(mProductDetailAdapter);
            // The counter starts at "1/N" for N images.
            setImageIndex(0);
            mBigImageList = new ArrayList<>();
            for (Image image : imageList) {
                // Null images are skipped. gotoBigPig maps a pager position to its index here.
                if(image!= null)
                    mBigImageList.add(image.big);
            }
        }
        // The page number is shown and the default image hidden only when there are images.
        if (images != null && !images.isEmpty()) {
            mPageNum.setVisibility(View.VISIBLE);
            mDefaultImage.setVisibility(View.GONE);
        }
        // The insured icon is refreshed whether or not there are images.
        refreshTopImageIcon();

        // 视频入口处理
        if (mProduct.mVedioInfo != null &&
                mProduct.mVedioInfo.check() ){
            // The exposure event is sent each time this runs with valid video info.
            MtaHelper.sendEvent("Productdetail_MainPicVideoExpo", mProduct.skuId);
            // 视频播放时间
            playTime.setVisibility(VISIBLE);
            playTime.setText(mProduct.mVedioInfo.videoDuration);

            // 播放视频
            playTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap first opens a dialog; only when play is chosen is the click event sent
                    // and a VideoUrlRequest issued with the product's manage key, whose answer the
                    // ManageKeyEvent handler above accepts.
                    VideoPlayDialog videoPlayPopWindow = new VideoPlayDialog(mContext);
                    videoPlayPopWindow.show(new VideoPlayDialog.OnPlayListener() {
                        @Override public void onPlay() {
                            MtaHelper.sendEvent("Productdetail_MainPicVideo", mProduct.skuId);
                            VideoUrlRequest productVideoRequest = new VideoUrlRequest(mProduct.mManageKey);
                            // mContext is cast to BaseActivity to queue the request, so this view
                            // must live in such an activity.
                            productVideoRequest.setSkuId(mProduct.skuId);
                            ((BaseActivity)mContext).addHttpGroupWithNPSSetting(productVideoRequest.getHttpSetting());
                        }
                    });
                }
            });

            }else {
            // 无视频信息时不显示入口
            playTime.setVisibility(GONE);
        }
    }

    /**
     * Shows the icon when the product has a non-empty icon URL; onPageSelected hides it on every
     * page but the first.
     */
    public void refreshTopImageIcon() {
        if (mInsuredIcon != null) {
            if(!TextUtils.isEmpty(mProduct.mInsuredIconUrl)) {
                mInsuredIcon.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(mProduct.mInsuredIconUrl, mInsuredIcon, null, false);
            } else {
                mInsuredIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The label starts hidden and appears only when the product's sales head URL is non-empty.
     */
    private void showImageLabel(){
        mImageLabel.setVisibility(View.GONE);
        if(mProduct.mMaxSales != null){
            String labelUrl = mProduct.mMaxSales.head;
            if(!TextUtils.isEmpty(labelUrl)){
                mImageLabel.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(labelUrl,mImageLabel,null,false);
            }
        }
    }

    /**
     * Builds "page/total" with the page number enlarged 1.5 times; the span covers one character
     * for positions 0 to 8 and two from position 9, so position 9 of 12 gives "10/12" with "10"
     * enlarged.
     */
    private void setImageIndex(int position) {
        String txt = (position + 1) + "/" + mTotalPage;
        SpannableString msp = new SpannableString(txt);
        int length = position >= 9 ? 2 : 1;
        msp.setSpan(new RelativeSizeSpan(1.5f), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        if (null != mPageNum)
            mPageNum.setText(msp);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    /** viewpager的监听回调*/
    @Override
    public void onPageSelected(int position) {
        // The insured icon and the sales label appear only on the first page, with the same
        // conditions used in buildData2View.
        setImageIndex(position);
        if(mInsuredIcon != null) {
            mInsuredIcon.setVisibility((position == 0 && !TextUtils.isEmpty(mProduct.mInsuredIconUrl)) ? View.VISIBLE : View.GONE);
        }
        if(mImageLabel != null){
            mImageLabel.setVisibility((position == 0 && mProduct.mMaxSales != null
                    && !TextUtils.isEmpty(mProduct.mMaxSales.head)) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Loads the URL into the default image, which is visible only while the pager has no images.
     */
    public void showOneImage(String url) {
        JDImageUtils.displayImage(url, mDefaultImage);
    }

    /**
     * ProductDetailPagerAdapter - 商品详情图片适配器
     */
    public class ProductDetailPagerAdapter extends PagerAdapter {

        private List<Image> imageList;
        /**
         * Holds the holder most recently removed in destroyItem; the next instantiateItem reuses
         * its view instead of creating one, then clears the field.
         */
        private ImageViewHolder mTempView;

        public ProductDetailPagerAdapter(List<Image> imageList) {
            this.imageList = imageList;
            // Creating an adapter resets the outer holder list to a new empty list.
            imageViewHolder = new ArrayList<>(4);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (object instanceof ImageViewHolder) {
                // Each page object is its holder, matched to a pager child through the holder's
                // imageView.
                return view == ((ImageViewHolder) object).imageView;
            } else {
                return false;
            }
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        /**
         * The list is cleared and the adapter notified, so the pager drops all pages
         * (getItemPosition returns POSITION_NONE); then every holder is recycled and the outer
         * list is set to null, which makes a later showOrHideImage do nothing.
         */
        public void onDestroy() {
            if (imageList != null) {
                imageList.clear();
                notifyDataSetChanged();
            }
            if(imageViewHolder != null && !imageViewHolder.isEmpty()){
                for (ImageViewHolder holder : imageViewHolder) {
                    holder.destroy();
                }
                imageViewHolder.clear();
                imageViewHolder = null;
            }
            mTempView = null;
        }

        @Override
        public synchronized Object instantiateItem(ViewGroup container, int position) {
            // Reuses a holder freed by destroyItem if there is one; only newly made holders are
            // added to the outer list, so that list holds each distinct view once.
            ImageViewHolder temp = mTempView;
            if (temp == null) {
                ImageView imageView = new SimpleDraweeView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                temp = new ImageViewHolder();
                temp.imageView = imageView;
                imageViewHolder.add(temp);
            }
            // Position and image are rewritten on reuse, and the click listener reads position
            // when it runs, so a reused holder opens the right image.
            temp.position = position;
            temp.image = imageList.get(position);
            container.addView(temp.imageView);
            // Loading starts as soon as the page is added; the click listener is attached only
            // after the load succeeds.
            temp.loadProductPicture();
            mTempView = null;
            return temp;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed holder is kept for reuse; any exception from clearing its bitmap is
            // swallowed and printed only in debug builds.
            mTempView = (ImageViewHolder) object;
            container.removeView(mTempView.imageView);
            try {
                mTempView.recyleBitmap();
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // 返回 POSITION_NONE，notifyDataSetChanged 时重新创建所有页面
            return POSITION_NONE;
        }
    }

    private String cdnHost ;
    private String cdnIp;
    /**
     * Resolves a URL's host to an IP with a one-entry cache: a host equal to the cached one with a
     * known IP returns that IP with no lookup. Otherwise InetAddress.getByName does a DNS lookup
     * on the calling thread, and a non-empty result replaces the cache. On any failure, such as a
     * malformed URL, a null host or an unknown host, the last cached IP is returned, which may be
     * null.
     */
    public String getInetAddress(final String url) {
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            if (host.equals(cdnHost) && !TextUtils.isEmpty(cdnIp)) {
                return cdnIp;
            }

            InetAddress inetAddress = InetAddress.getByName(host);
            String address = inetAddress.getHostAddress();
            if (!TextUtils.isEmpty(address)) {
                cdnIp = address;
                cdnHost = host;
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return cdnIp;
    }

    /**
     *  商品详情图片的点击，去大图页面进行交互操作
     */
    final void gotoBigPig(int position){
        // Counts the non-null images before position to turn a pager position into an index into
        // mBigImageList, which skips nulls; for images [a, null, c] and position 2 the index is 1,
        // the entry for c.
        mClickTimes++;
        List<Image> images = mProduct.imageList;
        int index = 0;
        for (int i = 0; images != null && i < position && i < images.size(); i++) {
            if (images.get(i) != null) {
                index++;
            }
        }
        BigImageNavigator.gotoBigImage(mContext,index,mClickTimes,mBigImageList);
    }

    /**
     * ImageViewHolder - 图片显示相关数据
     */
    class ImageViewHolder {
        /** 位置*/
        int position;
        /**
         * A SimpleDraweeView created by the adapter; it is reused across pages.
         */
        ImageView imageView;
        Image image;

        /** 释放图片资源*/
        void recyleBitmap(){
            if(Log.D)
                Log.d("PDTopImageView","recyleBitmap");
            setBitmapNull();
        }

        /**
         * The click listener is removed along with the bitmap, so a cleared page cannot open the
         * browser until it is loaded again.
         */
        void setBitmapNull() {
            if (imageView != null) {
                imageView.setImageBitmap(null);
                imageView.setOnClickListener(null);
            }
        }

        void destroy(){
            recyleBitmap();
        }

        /**
         * 将毫秒时间格式化为秒，为 0 时取当前时间
         */
        final String formatTime(long startTime) {
            // A start time of 0 is replaced by the current time; milliseconds become seconds with
            // six decimals, so 1500 gives "1.500000".
            startTime = startTime == 0 ? System.currentTimeMillis() : startTime;
            return String.format(Locale.US, "%.6f", (startTime + 0.0) / 1000);
        }

        final void loadProductPicture() {
            if (Log.D) {
                Log.d("PDTopImageView", "loadProductPicture");
            }
            // With a null image nothing is loaded and no listener is set.
            if (image != null) {
                // The app-name placeholder shows while the small image loads.
                imageView.setImageDrawable(new ExceptionDrawable(mContext,getResources().getString(R.string.app_name)));
                // For each load, the report listener sends CDN timing data: start and end in
                // seconds, the HTTP code and the host IP from getInetAddress.
                JDDisplayImageOptions displayImageOptions = new JDDisplayImageOptions().bitmapConfig(Bitmap.Config.ARGB_8888).setReportListener(new JDImageReportListener() {
                    @Override
                    public void report(String url, int httpCode, int contentLength, int errorType, long startTime, long endTime) {
                        JDMtaUtils.sendCDNImageData(mContext, "com.jd.lib.productdetail.ProductDetailActivity",
                                mProduct.skuId, formatTime(startTime), url, formatTime(endTime), String.valueOf(httpCode),getInetAddress(url));
                    }
                });
                JDImageUtils.displayImage(image.small, imageView,displayImageOptions, new JDSimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The big-image browser can be opened only from a page whose small image
                        // has loaded.
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                MtaHelper.onClick("Productdetail_Photo", null,
                                        "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());

                                gotoBigPig(position);
                            }
                        });
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
                        // The isReport flag lives on the product, so only the first failure across
                        // all holders posts the CDN report event.
                        if (!mProduct.isReport) {
                            mProduct.isReport = true;
                            EventBus.getDefault().post(new ProductEvent("pd_PDTopImageView_report_cdn_data", imageUri));
                        }
                        // The failure drawable is set on the UI thread through a post, and
                        // isDestory is checked when the runnable runs; tapping the failed page
                        // retries the load.
                        PDTopImageView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestory) {
                                    imageView.setImageDrawable(
                                            new ExceptionDrawable(mContext,
                                                    getResources().getString(R.string.pd_image_failed_comment)));
                                    imageView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadProductPicture();
                                        }
                                    });
                                }
                            }
                        });
                        // Unlike the report event, this failure click event is sent for every
                        // failed load.
                        MtaHelper.onClick("Productdetail_PhotobrowserFalse", imageUri, "com.jd.lib.productdetail.ProductDetailActivity",
                                mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                    }
                });
            }
        }
    }
}
