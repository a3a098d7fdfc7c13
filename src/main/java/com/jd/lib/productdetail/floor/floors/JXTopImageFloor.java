/*
 * Shows the product's images in a square, screen-wide ViewPager with a row of dots and an optional
 * label image. showData copies mProduct.imageList into ProductDetailPagerAdapter, rebuilds the
 * dots and collects the big-image URLs that gotoBigPig hands to ImageBrowser. The adapter reuses
 * the holder freed by destroyItem for the next page, and records every holder it creates in the
 * shared imageViewHolder list so showOrHideImage can load or release pictures when refreshView
 * receives a scroll check. Image load reports resolve each URL's host to an IP address, cached in
 * cdnIp and cdnHost.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.floor.BaseFloor;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ClickReporter;
import com.jd.lib.productdetail.core.utils.ImageBrowser;
import com.jd.lib.productdetail.core.event.FloorEvent;
import com.jd.lib.productdetail.event.BusEvent;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageReportListener;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.entity.Image;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ExceptionDrawable;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 详情页顶部商品图楼层
 */
public class JXTopImageFloor extends BaseFloor implements ViewPager.OnPageChangeListener{

    public static final String ACTION = "JXTopImageFloor";
    /**
     * Event id handled by refreshView; its bundle carries an int under "key" that decides whether
     * pictures are shown.
     */
    public static final String ACTION_CHECK_SCROLL = "JXTopImageFloor_check_scroll";

    private ProductDetailPagerAdapter mProductDetailAdapter;
    private ViewPager mViewPager;
    private SimpleDraweeView mJXImgLable;
    private LinearLayout layoutIndicator;
    /**
     * Page count from the last showData; both indicator methods loop over it.
     */
    private int mTotalPage;
    /**
     * Every holder the current adapter has created, shared by adapter and floor. Each new adapter
     * replaces it and the adapter's onDestroy sets it to null.
     */
    private List<ImageViewHolder> imageViewHolder;
    /**
     * Last state applied by showOrHideImage; it starts false, so an early hide request does
     * nothing.
     */
    private boolean isImageShow = false;
    /**
     * cdnIp and cdnHost hold the last host resolved by getInetAddress and its address, so repeat
     * reports for that host skip the DNS lookup.
     */
    private String cdnIp;
    private String cdnHost;
    /**
     * Big URLs of non-null images only, in order, so its indices can differ from pager positions;
     * gotoBigPig converts between them.
     */
    private ArrayList<String> mBigImageList;
    /**
     * Counts gotoBigPig calls and is passed to ImageBrowser each time.
     */
    private int mClickTimes;


    public JXTopImageFloor(Context context, ProductDetailEntity productDetailEntity, int layout) {
        super(context, productDetailEntity, layout);
    }

    @Override
    public String getActionName(){
        return ACTION;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.lib_pd_jx_topimg_viewpager);
        // Keeps one page on each side of the current one attached; pages further away go through
        // destroyItem and give up their bitmaps.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOnPageChangeListener(this);
        // Screen width is used for both sides, which makes the pager square.
        RelativeLayout.LayoutParams parasm = new RelativeLayout.LayoutParams(DPIUtil.getWidth(), DPIUtil.getWidth());
        mViewPager.setLayoutParams(parasm);

        layoutIndicator = (LinearLayout) findViewById(R.id.lib_pd_jx_topimg_indicator);
        mJXImgLable = (SimpleDraweeView) findViewById(R.id.lib_pd_jx_topimg_lable);
    }

    @Override
    public void showData(FloorEntity floorEntity) {
        // Images come from mProduct, not from the entity argument.
        List<Image> imageList = mProduct.imageList;
        if(imageList == null || imageList.isEmpty()){
            hideFloor();
        }else{
            // The copy matters because the adapter's onDestroy clears its own list, which would
            // otherwise empty mProduct.imageList.
            List<Image> jxImages = new ArrayList<>(imageList);
            mTotalPage = jxImages.size();

            mProductDetailAdapter = new ProductDetailPagerAdapter(jxImages);
            mViewPager.setAdapter(mProductDetailAdapter);
            mProductDetailAdapter.notifyDataSetChanged();

            // Example: images [A, null, B] give mTotalPage 3 but mBigImageList [A.big, B.big].
            mBigImageList = new ArrayList<>();
            for (Image image : jxImages) {
                if (image != null) {
                    mBigImageList.add(image.big);
                }
            }

            // First dot selected, matching the pager's initial item 0.
            initJXIndicator(0);
            setJXImgLable();
        }
    }

    @Override
    public void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_topimg;
    }

    @Override
    public void onDestroyView() {
        // The adapter is destroyed while still attached, so its notifyDataSetChanged removes the
        // pages before the pager drops the adapter.
        if (mProductDetailAdapter != null) {
            mProductDetailAdapter.onDestroy();
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        mProductDetailAdapter = null;
    }

    public void showOrHideImage(boolean isShow){
        // Repeated scroll checks with the same result return here, so only a change of state
        // touches the holders.
        if(isShow == isImageShow){
            if (Log.D) {
                Log.d("PDTopImageView", "showOrHideImage isShow == isImageShow" + isImageShow);
            }
            return;
        }

        // Showing asks every holder to load (already loaded ones return early); hiding frees all
        // but the current page, so the visible picture stays.
        if(imageViewHolder != null && !imageViewHolder.isEmpty()){
            for(ImageViewHolder image: imageViewHolder){
                if(isShow){
                    image.loadProductPicture();
                }else if(image.position != mViewPager.getCurrentItem()){
                    image.recyleBitmap();
                }
            }
        }
        isImageShow = isShow;
    }

    @Override
    public void handlerEvent(FloorEvent busEvent) {
        // This bus event opens the browser at the first image.
        if (TextUtils.equals("pd_ProductDetailActivity_toTopImage", busEvent.action)){
            gotoBigPig(0);
        }
    }


    /**
     * Links one pager page view to its Image and position. hasLoad is set only by a successful
     * load, which stops loadProductPicture from loading again, and is cleared whenever the bitmap
     * is dropped.
     */
    class ImageViewHolder {
        ImageView imageView;
        Image image;
        boolean hasLoad = false;
        int position;

        /**
         * The click listener is cleared too, so a freed page cannot open the browser or retry
         * until it loads again.
         */
        void setBitmapNull() {
            hasLoad = false;
            if (imageView != null) {
                imageView.setImageBitmap(null);
                imageView.setOnClickListener(null);
            }

        }

        void recyleBitmap() {
            if (Log.D) {
                Log.d("PDTopImageView", "recyleBitmap");
            }
            setBitmapNull();
        }

        void destroy() {
            recyleBitmap();
        }

        /**
         * Converts milliseconds to seconds with six decimals, using the current time when given 0;
         * e.g. 1500 gives "1.500000".
         */
        final String formatTime(long time) {
            long startTime = time == 0 ? System.currentTimeMillis() : time;
            return String.format(Locale.US, "%.6f", (startTime + 0.0) / 1000);
        }

        /**
         * Sets a placeholder first, then loads the small URL. Success marks the holder loaded and
         * makes a click open the browser at this position; failure shows an error drawable whose
         * click retries the load.
         */
        final void loadProductPicture() {
            if (image == null || hasLoad){
                return;
            }

            if (Log.D) {
                Log.d("PDTopImageView", "loadProductPicture");
            }
            ExceptionDrawable exceptionDrawable = new ExceptionDrawable(mContext, mContext.getResources().getString(R.string.app_name));
            imageView.setImageDrawable(exceptionDrawable);
            JDImageUtils.displayImage(image.small, imageView, new JDDisplayImageOptions()
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .setReportListener(new JDImageReportListener() {
                        @Override
                        public void report(String remotePath, int result, int sucSize, int failSize, long startTime, long endTime) {
                            // Each load reports its timings and the resolved IP of its host;
                            // getInetAddress may perform a DNS lookup here.
                            JDMtaUtils.sendCDNImageData(mContext,
                                    "com.jd.lib.productdetail.ProductDetailActivity",
                                    mProduct.skuId,
                                    formatTime(startTime),
                                    remotePath,
                                    formatTime(endTime),
                                    String.valueOf(result),
                                    getInetAddress(remotePath));
                        }
                    }), new JDSimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    hasLoad = true;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickReporter.onClick("Productdetail_Photo", null, "com.jd.lib.productdetail.ProductDetailActivity",
                                    mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
                            gotoBigPig(position);
                        }
                    });
                }

                @Override
                public void onLoadingFailed(final String imageUrl, View view, JDFailReason failReason) {
                    // mProduct.isReport is shared by all pages, so only the first failure posts
                    // the CDN bus event.
                    if (!mProduct.isReport) {
                        mProduct.isReport = true;
                        getEventBus().post(new BusEvent("pd_PDTopImageView_report_cdn_data", imageUrl, getManagerKey()));
                    }
                    // Deferred through post and skipped if the floor was destroyed in the meantime
                    // (mIsDestroy).
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsDestroy) {
                                imageView.setImageDrawable(new ExceptionDrawable(
                                        mContext,
                                        mContext.getResources().getString(
                                                R.string.pd_image_failed_comment)));
                                imageView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // 重新加载图片
                                        loadProductPicture();
                                    }
                                });
                            }
                        }
                    });
                    // Sent on every failure, unlike the one-time bus event above.
                    ClickReporter.onClick("Productdetail_PhotobrowserFalse", imageUrl, "com.jd.lib.productdetail.ProductDetailActivity",
                            mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                }
            });
        }
    }

    public class ProductDetailPagerAdapter extends PagerAdapter {

        private List<Image> imageList;
        /**
         * Holder left by the last destroyItem, taken by the next instantiateItem and then cleared;
         * it never holds more than one.
         */
        private ImageViewHolder mTempView;

        public ProductDetailPagerAdapter(List<Image> imageList) {
            this.imageList = imageList;
            // Replacing the floor's list drops holders of any earlier adapter from
            // showOrHideImage's reach.
            imageViewHolder = new ArrayList<>(4);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key returned by instantiateItem is the holder itself, matched by its image
            // view.
            return  arg1 instanceof ImageViewHolder && arg0 == ((ImageViewHolder)arg1).imageView;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged remove and recreate every page, e.g.
            // after onDestroy empties the list.
            return POSITION_NONE;
        }

        public void onDestroy() {
            if (imageList != null) {
                // Clearing before notifying makes getCount 0, so the pager removes all pages.
                imageList.clear();
                notifyDataSetChanged();
            }
            if (imageViewHolder != null && !imageViewHolder.isEmpty()) {
                for (ImageViewHolder holder : imageViewHolder) {
                    holder.destroy();
                }
                imageViewHolder.clear();
                imageViewHolder = null;
            }

            mTempView = null;
        }

        /**
         * Reuses the pending holder when there is one; only a newly built SimpleDraweeView holder
         * is added to imageViewHolder.
         */
        @Override
        public synchronized Object instantiateItem(ViewGroup container,
                                            int position) {
            ImageViewHolder holder = mTempView;
            if (holder == null) {
                ImageView view = new SimpleDraweeView(mContext);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);

                holder = new ImageViewHolder();
                holder.imageView = view;
                imageViewHolder.add(holder);
            }
            // Position and image are reset on reuse, so a recycled holder's click opens its new
            // position and loadProductPicture uses the new image.
            holder.position = position;
            holder.image = imageList.get(position);
            container.addView(holder.imageView);
            holder.loadProductPicture();
            mTempView = null;
            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed holder is kept for reuse; a failure while freeing its bitmap is only
            // logged, since the view is already detached.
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
    }


    /**
     * Rebuilds one 5dp dot per page with 3dp side margins, marking the dot at index; the row is
     * hidden when there are no pages.
     */
    private void initJXIndicator(int index){
        if(layoutIndicator == null){
            return;
        }

        layoutIndicator.removeAllViews();
        if (mTotalPage > 0) {
            layoutIndicator.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtil.dip2px(5), DPIUtil.dip2px(5));
            params.leftMargin = params.rightMargin = DPIUtil.dip2px(3);
            for (int i = 0; i < mTotalPage; ++i) {
                View view = new View(mContext);
                view.setLayoutParams(params);
                if(i == index){
                    //选中
                    view.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator);
                }else {
                    view.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator_n);
                }

                layoutIndicator.addView(view);
            }
        } else {
            layoutIndicator.setVisibility(View.GONE);
        }
    }

    private void updateJXIndicator(int index){
        // Skips when the dots built do not cover the current page count, e.g. before
        // initJXIndicator has run.
        if(layoutIndicator == null || mTotalPage <= 0 || mTotalPage > layoutIndicator.getChildCount()){
            return;
        }
        for(int i =0; i< mTotalPage; i++){
            View view = layoutIndicator.getChildAt(i);
            if(i == index){
                //选中
                view.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator);
            }else {
                view.setBackgroundResource(R.drawable.lib_pd_jx_icon_recommend_indicator_n);
            }
        }
    }

    /**
     * The label shows only when the product has a non-empty jxImage URL.
     */
    private void setJXImgLable(){
        if(mJXImgLable != null){
            if(mProduct.pDJXInfoEntity == null || TextUtils.isEmpty(mProduct.pDJXInfoEntity.jxImage)){
                mJXImgLable.setVisibility(View.GONE);
            }else {
                JDImageUtils.displayImage(mProduct.pDJXInfoEntity.jxImage, mJXImgLable);
                mJXImgLable.setVisibility(View.VISIBLE);
            }
        }
    }



    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the selected dot in step with the page.
        updateJXIndicator(position);
        if (mViewPager != null) {
            mViewPager.requestFocus();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void refreshView(String eventId, Bundle bundle) {
        // The int under "key" goes to isVisibility, and its result drives showOrHideImage.
        if(eventId == ACTION_CHECK_SCROLL){
            int dis = bundle.getInt("key");
            boolean isShow = isVisibility(dis);
            if (Log.D) {
                Log.d("PDTopImageView", "showOrHideImage isShow =" + isShow);
            }
            showOrHideImage(isShow);
        }
    }

    /**
     * Returns the cached IP for the cached host without a lookup; otherwise it resolves the host
     * with InetAddress.getByName, which blocks, and caches only a non-empty result. On any
     * exception (bad URL, no host, unknown host) it returns the previous cdnIp, which may be null.
     */
    public String getInetAddress(String url) {
        String ipString = cdnIp;
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            if (host.equals(cdnHost) && !TextUtils.isEmpty(cdnIp)) {
                return cdnIp;
            }

            InetAddress address = InetAddress.getByName(host);
            ipString = address.getHostAddress();
            if (!TextUtils.isEmpty(ipString)) {
                cdnIp = ipString;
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
     * Counts the non-null images before position so the index points into mBigImageList. Example:
     * images [A, null, B] and position 2 give index 1, which is B.big.
     */
    final void gotoBigPig(int position) {
        mClickTimes++;
        List<Image> images = mProduct.imageList;
        int index = 0;
        for (int i = 0; images != null && i < position && i < images.size(); i++) {
            if (images.get(i) != null) {
                index++;
            }
        }
        ImageBrowser.browse(mContext, index, mClickTimes, mBigImageList);
    }


}
