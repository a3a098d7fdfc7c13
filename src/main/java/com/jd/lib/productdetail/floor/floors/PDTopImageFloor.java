/*
 * Shows the product's main image carousel: a screen-width square ViewPager whose adapter reuses
 * image holders, with overlay icons for the label, special, insured, centre AR/3D and
 * video-duration slots. showData either shows only the default image or calls buildData2View,
 * which loads the image list and then showDataWithDyinfo sets up the optional 3D rotation page,
 * the right-top label and the icons. Each icon carries one of three tags, and checkIconVissible
 * turns that tag into a visibility whenever the page or data changes. The 3D helper listens only
 * while page 0 is current and the floor is attached, and once it finishes loading the adapter
 * inserts an extra first page. Event-bus keys open the big-picture viewer, refresh the icons,
 * switch 3D listening or start video playback.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.DetailEvent;
import com.jd.lib.productdetail.core.event.FloorEvent;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.Product3dInfo;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.engine.entity.topimagearea.PDTopImageAreaEntity;
import com.jd.lib.productdetail.core.floor.BaseFloor;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.PDViewPager;
import com.jd.lib.productdetail.floor.presenter.TopImageFloorPresenter;
import com.jd.lib.productdetail.floor.ui.ImageFloorUI;
import com.jd.lib.productdetail.view.ProductDetailEbookInputView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingReportListener;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.deeplinkhelper.VideoPlayerDeepLinkHelper;
import com.weltetia.common.entity.Image;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.Rotate3dImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ExceptionDrawable;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * 主图floor
 *
 */
public class PDTopImageFloor extends BaseFloor<TopImageFloorPresenter> implements ViewPager.OnPageChangeListener, ImageFloorUI {

    /**
     * Tag values read by checkIconVissible: the all-shown tag means VISIBLE on every page, the
     * first-shown tag means VISIBLE on page 0 and INVISIBLE elsewhere, and any other tag,
     * including none, gives INVISIBLE.
     */
    private static final String TAG_ALL_SHOWED = "allShow";
    private static final String TAG_FIRST_SHOWED = "firstShow";
    private static final String TAG_NOT_SHOWED = "notShow";
    /**
     * Overlay for the delayed scale animation that follows the centre icon; mCenterImage below is
     * the centre icon itself.
     */
    ImageView mCenterAnimation;
    ImageView mCenterImage;
    /**
     * Set in showCenterIcon only when the 3D VR branch is chosen, and read later by the click
     * handler built in deal3DAr.
     */
    Product3dInfo m3dInfo = null;

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true subscribes the floor to the events handled by the two handlerEvent
        // overloads.
        return true;
    }

    @Override
    protected TopImageFloorPresenter createPresenter() {
        // The presenter receives this floor as its ImageFloorUI together with the product entity.
        return new TopImageFloorPresenter(this, mProduct);
    }

    /**
     * Set to null in onDestroyView, which is why several methods check it before use.
     */
    protected PDViewPager mViewPager;
    protected ProductDetailPagerAdapter mProductDetailAdapter;

    /**
     * Written by setImageIndex; check2register acts only while this is 0, so the 3D helper listens
     * only while the first page is current.
     */
    private int mCurrentPage;
    private TextView mPageNum;

    /**
     * 主图ViewPager的adapter
     */
    public class ProductDetailPagerAdapter extends PagerAdapter {

        /**
         * Always a copy made in showImage, so clearing it in onDestroy leaves the product's own
         * list untouched.
         */
        private List<Image> imageList;

        /**
         * Pool of holders handed back by destroyItem and reused by instantiateItem; the stack is
         * created on the first push.
         */
        private Stack<ImageViewHolder> mTempViewList;

        /**
         * When true the pager has one extra page at position 0 for the 3D view, and later pages
         * shift by one image slot.
         */
        private boolean isShow3dImage = false;

        /**
         * Called from the 3D loader's completion listener; because getItemPosition returns
         * POSITION_NONE, the notify rebuilds every page so the new page 0 appears.
         */
        final void show3DImage() {
            isShow3dImage = true;
            notifyDataSetChanged();
        }

        /**
         * Only recorded by showOrHideImage from attach and detach callbacks.
         */
        private boolean isImageShow = false;

        /**
         * True when the list came from showOneImage; copied into each holder so page 0 can fall
         * back to the default image on a failed load.
         */
        private boolean mIsDefault = false;

        /**
         * Resetting the 3D flag means a fresh list starts without the extra page until the 3D
         * loader completes again.
         */
        public void setData(List<Image> imageList, boolean isDefault) {
            this.imageList = imageList;
            mIsDefault = isDefault;
            isShow3dImage = false;
            notifyDataSetChanged();
        }

        /**
         * Returns null on an empty or absent pool, which makes instantiateItem build a new view.
         */
        private synchronized ImageViewHolder popViewHolder() {
            if (mTempViewList == null || mTempViewList.isEmpty()) {
                return null;
            }
            return mTempViewList.pop();
        }

        /**
         * Null holders are ignored so the pool never hands out null.
         */
        private synchronized void pushViewHolder(ImageViewHolder viewHolder) {
            if (viewHolder == null) {
                return;
            }
            if (mTempViewList == null) {
                mTempViewList = new Stack<ImageViewHolder>();
            }
            mTempViewList.push(viewHolder);
        }

        // position 需要减掉3d图片所占的一页
        private int resetPosition(int position) {
            // Page 0 maps to image 0 in both modes, so with the 3D page on, pages 0 and 1 both
            // bind image 0. Example: three images plus 3D give four pages, mapped to images 0, 0,
            // 1 and 2.
            if (position == 0) {
                return 0;
            }
            return isShow3dImage ? position - 1 : position;
        }

        public boolean isViewFromObject(View object, Object item) {
            // Matches a page view to the holder returned by instantiateItem for it.
            return item instanceof ImageViewHolder && object == ((ImageViewHolder) item).imageView;
        }

        @Override
        public int getCount() {
            // A null list gives 0 pages; otherwise one page per image plus one for the 3D page,
            // e.g. five images with 3D gives 6.
            return imageList != null ? imageList.size() + (isShow3dImage ? 1 : 0) : 0;
        }

        /**
         * Clears the list and notifies so the pager drops its pages, empties the pool, then clears
         * the image and click listener of every holder ever created before dropping that list.
         */
        public void onDestroy() {
            if (imageList != null) {
                imageList.clear();
                notifyDataSetChanged();
            }

            if (mTempViewList != null) {
                mTempViewList.clear();
            }
            if (imageViewHolder != null && !imageViewHolder.isEmpty()) {
                for (ImageViewHolder viewHolder : imageViewHolder) {
                    viewHolder.destroy();
                }
                imageViewHolder.clear();
                imageViewHolder = null;
            }
        }

        /**
         * 记录图片是否处于显示状态
         *
         * @param isShow
         */
        public void showOrHideImage(boolean isShow) {
            if (Log.D) {
                Log.d("PDTopImageView", "showOrHideImage isShow == " + isShow + "isImageShow" + isImageShow);
            }
            // Only stores the state; nothing else in this adapter changes.
            if (isShow != isImageShow) {
                isImageShow = isShow;
            }
        }

        public synchronized Object instantiateItem(ViewGroup container, int position) {
            // Reuses a pooled holder when there is one; otherwise a new FIT_CENTER drawee view is
            // built and recorded in imageViewHolder so onDestroy can reach it.
            ImageViewHolder viewHolder = popViewHolder();
            if (Log.D) {
                Log.d("PDTopImageView", "instantiateItem position == " + position);
                Log.d("PDTopImageView", "instantiateItem item == null == " + (viewHolder == null));
            }
            if (viewHolder == null) {
                SimpleDraweeView imageLayout = new SimpleDraweeView(mContext);
                imageLayout.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder = new ImageViewHolder();
                viewHolder.imageView = imageLayout;
                imageViewHolder.add(viewHolder);
            }
            // All bindings are overwritten here because a pooled holder still carries the 3D and
            // default flags of its previous page.
            viewHolder.position = position;
            viewHolder.isLoad3d = isShow3dImage;
            viewHolder.image = imageList.get(resetPosition(position));
            viewHolder.mIsDefault = mIsDefault;

            viewHolder.loadProductPicture();
            // 设置辅助功能的属性
            viewHolder.imageView.setContentDescription(getResources().getString(R.string.lib_pd_barrier_free_img) + (position + 1));
            container.addView(viewHolder.imageView);
            // Only page 0 in 3D mode becomes the view the rotation helper draws into.
            if (isShow3dImage && position == 0 && mRotate3dImageUtil != null) {
                mRotate3dImageUtil.setImageView(viewHolder.imageView);
            }

            return viewHolder;
        }

        public void destroyItem(ViewGroup container, int position, Object item) {
            ImageViewHolder viewHolder = (ImageViewHolder) item;
            // The holder's position and image are reset before pooling, and it is kept for reuse
            // only while the floor is not destroyed.
            container.removeView(viewHolder.imageView);
            viewHolder.restroy();
            if (!mIsDestroy) {
                pushViewHolder(viewHolder);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every notifyDataSetChanged to destroy and re-create all live
            // pages, which is how setData and show3DImage refresh content.
            return POSITION_NONE;
        }

        /**
         * Every holder ever created, kept so onDestroy can clear views that are in the pool or
         * still on screen.
         */
        private List<ImageViewHolder> imageViewHolder = new ArrayList<>(4);
    }

    /**
     * 主图单页的viewholder
     */
    class ImageViewHolder {

        SimpleDraweeView imageView;

        Image image;

        int position;

        boolean isLoad3d;

        boolean mIsDefault = false;


        final void tryToLoadDefaultImage() {
            // Acts only for page 0 of a default list whose small URL still equals the product's
            // default image; once loadProductPicture has cleared that URL this check fails and
            // nothing is loaded.
            if (!mIsDefault || position != 0 || image == null || !TextUtils.equals(mProduct.defaultImage, image.small)) {
                return;
            }
            if (Log.D) {
                Log.d("PDTopImageView", "tryToLoadDefaultImage position = " + position);
            }

            JDImageUtils.loadImage(mProduct.defaultImage, new JDSimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
                    // Skips display when the bitmap is missing or recycled, or the view is gone.
                    if (null == bitmap || bitmap.isRecycled() || imageView == null) {
                        return;
                    }
                    JDImageUtils.displayImage(imageUrl, imageView);
                }
            });

        }
        /**
         * 图片的加载，监听等设置
         */
        JDDisplayImageOptions options = new JDDisplayImageOptions().bitmapConfig(Bitmap.Config.ARGB_8888).setReportListener(new JDImageLoadingReportListener() {

            @Override
            public void onLoadingReport(String imageUrl, String startTime, String endTime) {
                if (imageUrl == null) {
                    return;
                }
                if (Log.D) {
                    Log.d("productdetail.ProductdDetailFloorView", "onLoadingReport imageUrl - > " + imageUrl);
                }
            }
        });


        void setBitmapNull() {
            // Clears both the bitmap and any 3D click handler so a destroyed holder keeps neither.
            if (imageView != null) {
                imageView.setImageBitmap(null);
                imageView.setOnClickListener(null);
            }
        }

        void recyleBitmap() {
            setBitmapNull();
        }

        void destroy() {
            if (Log.D) {
                Log.d("PDTopImageView", "destroy");
            }
            recyleBitmap();
        }

        void restroy() {
            if (Log.D) {
                Log.d("PDTopImageView", " restroy");
            }
            // Only the binding is reset; the view is kept so the pooled holder can be reused.
            position = 0;
            image = null;
        }

        JDSimpleImageLoadingListener listener = new JDSimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUrl, View view, JDFailReason failReason) {
                // After the floor is destroyed a failed load is ignored; otherwise the
                // default-image fallback is tried.
                if (mIsDestroy) {
                    return;
                }
                tryToLoadDefaultImage();
            }
        };

        /**
         * 加载单张图片
         */
        final void loadProductPicture() {
            if (Log.D) {
                Log.d("PDTopImageView", "loadProductPicture start! = position = " + position);
            }
            // The 3D page loads no picture: it only gets a click that opens the rotation helper,
            // unless the memory check fails, in which case a warning toast is shown.
            if (position == 0 && isLoad3d && mRotate3dImageUtil != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Rotate3dImageUtil.checkAllowMemory(mContext)) {
                            ProductDetailUtils.showToast(mContext.getString(R.string.lib_pd_allowMemory_warn));
                            return;
                        }
                        mRotate3dImageUtil.show(false);
                    }
                });
                return;

            }
            // Clears any click handler left from an earlier use of this view as the 3D page.
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
            if (image == null) {
                return;
            }
            if (Log.D) {
                Log.d("PDTopImageView", "loadProductPicture url = " + image.small + "  position = " + position);
            }
            String url = image.small;
            // The cached default bitmap serves as placeholder only on page 0 while the product
            // still has a default image URL; clearing that URL makes this a one-time use, and
            // later bindings get the generic placeholder.
            if (position == 0 && mDefaultBitmap != null && !TextUtils.isEmpty(mProduct.defaultImage)) {
                if (Log.D) {
                    Log.d("PDTopImageView", "loadProductPicture start! used mDefaultBitmap = position = " + position);
                }
                options.showImageOnLoading(new BitmapDrawable(mContext.getResources(), mDefaultBitmap));
                mProduct.defaultImage = null;
            } else {
                options.showImageOnLoading(new ExceptionDrawable(mContext, "示例商城"));
            }
            // The shared listener triggers the default-image fallback when this load fails.
            JDImageUtils.displayImage(url, imageView, options, listener);
        }

        /**
         * 把毫秒时间格式化为保留6位小数的秒数，为0时取当前时间
         *
         * @param timeInMills
         * @return
         */
        final String formatTime(long timeInMills) {
            long startTimeMills = timeInMills;
            // 0 means the current time. For example, 1500 ms gives "1.500000", with a dot in
            // every locale.
            if (startTimeMills == 0l) {
                startTimeMills = System.currentTimeMillis();
            }
            // 时间格式化
            double time = startTimeMills + 0.0d;
            time = time / 1000;

            return String.format(Locale.US, "%.6f", time);
        }
    }

    public PDTopImageFloor(Context context, ProductDetailEntity entity, int type, ViewGroup group) {
        super(context, entity, type, group);
        // Replaces the tag inherited from the base floor for this floor's log output.
        TAG = "PDTopImageViewHolder";
    }

    protected SimpleDraweeView mImageLabel;

    private ImageView mTopLeftImage;

    private ImageView mInsuredIcon;

    private TextView playTime;

    private ProductDetailEbookInputView mReaderDownloadView;

    @Override
    protected void initView() {
        // The top-left view is cast to a drawee view but stored in an ImageView field.
        mTopLeftImage = (SimpleDraweeView) findViewById(R.id.detail_image_top_left);
        mCenterImage = (SimpleDraweeView) findViewById(R.id.detail_image_center);
        mCenterAnimation = (ImageView) findViewById(R.id.pd_top_playAnimation);

        mPageNum = (TextView) findViewById(R.id.detail_image_number);
        // The page counter stays hidden until setImageIndex shows it.
        mPageNum.setVisibility(View.GONE);
        mViewPager = (PDViewPager) findViewById(R.id.detail_image_pager);
        mViewPager.needResetHeight(false);
        // An offscreen limit of 1 keeps only neighbouring pages alive, so few holders are ever
        // created or pooled.
        mViewPager.setOffscreenPageLimit(1);
        playTime = (TextView) findViewById(R.id.pd_top_play);
        mViewPager.setOnPageChangeListener(this);
        // 图片ViewPager为屏宽的正方形，位于电子书下载区下方
        mReaderDownloadView = (ProductDetailEbookInputView) findViewById(R.id.ebook_download_input_layout);
        // The pager is a square as wide as the screen and sits below the e-book download view.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(DPIUtil.getWidth(), DPIUtil.getWidth());
        lps.addRule(RelativeLayout.BELOW, mReaderDownloadView.getId());
        mViewPager.setLayoutParams(lps);
        mImageLabel = (SimpleDraweeView) findViewById(R.id.detail_image_label);
        mInsuredIcon = (ImageView) findViewById(R.id.detail_image_insured);

    }

    @Override
    public void showData(FloorEntity entity) {
        // A simple floor shows only the default image as a one-page default list; any other case,
        // including a null entity, loads the full list and dynamic icons.
        if (entity != null && entity.showSimple) {
            showOneImage(mProduct.defaultImage);
        } else {
            buildData2View();
        }
    }

    @Override
    public void onCreatedView() {
        mLayoutId = R.layout.lib_pd_screenshot;
    }

    @Override
    public void onDestroyView() {
        // The adapter clears its holders before it is detached from the pager; the 3D helper is
        // destroyed and the default bitmap recycled so neither outlives the view.
        mPageNum = null;
        if (mProductDetailAdapter != null) {
            mProductDetailAdapter.onDestroy();
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        if (mRotate3dImageUtil != null) {
            mRotate3dImageUtil.onDestroy();
        }
        mRotate3dImageUtil = null;
        mReaderDownloadView = null;
        mProductDetailAdapter = null;
        if (mDefaultBitmap != null) {
            mDefaultBitmap.recycle();
            mDefaultBitmap = null;
        }
    }

    public void showOneImage(String url) {
        // An empty URL leaves the carousel as it is; otherwise the same URL serves as both Image
        // arguments and the list is marked as default.
        if (!TextUtils.isEmpty(url)) {
            Image mainImage = new Image(url, url);
            List<Image> dataSource = new ArrayList<Image>(1);
            dataSource.add(mainImage);
            showImage(dataSource, true);
        }
    }

    public void buildData2View() {
        List<Image> listImage = mProduct.imageList;
        // The 3D helper stops listening and drops its view and URLs before reload, so no old 3D
        // page survives; showDataWithDyinfo may attach it again.
        if (mRotate3dImageUtil != null) {
            mRotate3dImageUtil.unRegister();
            mRotate3dImageUtil.setImageView(null);
            mRotate3dImageUtil.setImageUrls(null);
        }
        showImage(listImage, false);
        showDataWithDyinfo();
    }


    /**
     * cdnHost and cdnIp cache the most recent successful host-to-IP lookup made by getInetAddress.
     */
    private String cdnHost;

    private String cdnIp;

    private ArrayList<String> mBigImageList;


    /**
     * Returns the cached IP when the URL's host matches the cached host; otherwise performs a
     * blocking DNS lookup and caches any non-empty result. On any exception the previously cached
     * IP is returned, which may be null or belong to another host.
     */
    public String getInetAddress(String url) {
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            if (host.equals(cdnHost) && !TextUtils.isEmpty(cdnIp))
                return cdnIp;
            String byName = InetAddress.getByName(host).getHostAddress();
            if (!TextUtils.isEmpty(byName)) {
                cdnIp = byName;
                cdnHost = host;
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return cdnIp;
    }

    private int mClickTimes = 0;

    final void gotoBigPig(int currentPage) {
        // The counter grows on every call and is passed to the viewer with the page index.
        mClickTimes++;
        // The 3D image list is passed only while the adapter shows the 3D page; otherwise null is
        // passed.
        if (mProductDetailAdapter != null && mProductDetailAdapter.isShow3dImage) {
            //如果是3D图片的展示
            com.jd.lib.productdetail.navigation.ProductDetailNavigator.startBigPic(mContext, currentPage, mClickTimes, mBigImageList, mProduct.imageList3d);
        } else {
            //正常的图片
            com.jd.lib.productdetail.navigation.ProductDetailNavigator.startBigPic(mContext, currentPage, mClickTimes, mBigImageList, null);
        }
    }

    protected void showDataWithOutJX() {

        // JX products skip the reader download data and all icons except the right-top label.
        if (!mProduct.isJX) {
            mReaderDownloadView.setReaderData(mProduct.mBasicInfo.isOpen, mProduct.mBasicInfo.readerDownloadUrl, mProduct);
            refreshTopImageIcon();
            // Visibility is applied for the current page, or page 0 when the pager is gone.
            checkIconVissible(mViewPager != null ? mViewPager.getCurrentItem() : 0);
        }
    }

    private void showBottomCenterIcon() {
        // Starts hidden and untagged for display, so a product without valid video info shows no
        // play button.
        playTime.setTag(TAG_NOT_SHOWED);
        playTime.setVisibility(View.GONE);
        if (mProduct.mVedioInfo == null || !mProduct.mVedioInfo.check()) {
            return;
        }
        playTime.setTag(TAG_FIRST_SHOWED);
        playTime.setVisibility(View.VISIBLE);
        // The duration text is drawn on a play background, sized to wrap its content.
        playTime.setText(mProduct.mVedioInfo.videoDuration);
        playTime.setBackgroundResource(R.drawable.lib_pd_screenshot_play_selector);
        ViewGroup.LayoutParams lps = playTime.getLayoutParams();
        lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lps.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        playTime.setLayoutParams(lps);

        playTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailUtils.sendClickData("Productdetail_PhotoRightBack", mProduct.skuId);
                // The video player gets the sku, the video's cover image and its URL.
                VideoPlayerDeepLinkHelper.startVideoPlayer(mContext, mProduct.skuId, mProduct.mVedioInfo.imageUrl,
                        mProduct.mVedioInfo.videoUrl, 0, 3);
            }
        });

        //上报暴光埋点 Productdetail_MainPicVideoExpo
        ProductDetailUtils.sendClickData("Productdetail_MainPicVideoExpo", mProduct.skuId);
    }

    /**
     * 设置icon 状态
     *
     * @param currentPostion
     */
    private void checkIconVissible(int currentPostion) {
        // The right-top label is always checked; the other icons only for non-JX products.
        checkIconVissible(mImageLabel, currentPostion);
        if (!mProduct.isJX) {
            checkIconVissible(mTopLeftImage, currentPostion);
            checkIconVissible(mInsuredIcon, currentPostion);
            checkIconVissible(mCenterImage, currentPostion);
            checkIconVissible(mCenterAnimation, currentPostion);
            checkIconVissible(playTime, currentPostion);
        }
    }

    private void checkIconVissible(View view, int currentPostion) {
        if (view == null) {
            return;
        }
        String tag = (String) view.getTag();
        int visibility = View.GONE;
        // Every branch assigns a value, so the GONE default is never used. Example: a first-shown
        // icon on page 2 becomes INVISIBLE, and a not-shown icon becomes INVISIBLE rather than
        // GONE.
        if (TextUtils.equals(TAG_ALL_SHOWED, tag)) {
            visibility = View.VISIBLE;
        } else if (TextUtils.equals(TAG_FIRST_SHOWED, tag)) {
            visibility = currentPostion == 0 ? View.VISIBLE : View.INVISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        view.setVisibility(visibility);
    }


    private void showDataWithDyinfo() {
        // The 3D helper is set up first, then the label, and the icons last so their visibility
        // pass sees all new tags.
        showRote3dImage();
        showRightTopLabel();
        showDataWithOutJX();
    }


    private void showImage(List<Image> dataSource, boolean isDefault) {
        // Null or empty data hides the pager and counter but keeps the old adapter and its pages.
        if (dataSource == null || dataSource.isEmpty()) {
            mViewPager.setVisibility(View.INVISIBLE);
            mPageNum.setVisibility(View.INVISIBLE);
            return;
        }

        // The copy keeps adapter clearing from touching the caller's list.
        List<Image> cloneDataSource = new ArrayList<Image>(dataSource);
        mViewPager.setVisibility(View.VISIBLE);
        // The adapter is created and attached once; later calls only replace its data.
        if (mProductDetailAdapter == null) {
            mProductDetailAdapter = new ProductDetailPagerAdapter();
            mViewPager.setAdapter(mProductDetailAdapter);
        }
        mProductDetailAdapter.setData(cloneDataSource, isDefault);
        mViewPager.setCurrentItem(0);
        // The counter is set directly so it shows page 1 even when the pager was already on page
        // 0.
        setImageIndex(0);
        // Big-image URLs are rebuilt for the viewer from the copy, skipping null entries.
        mBigImageList = new ArrayList<>();
        for (Image image : cloneDataSource) {
            if (null != image) {
                mBigImageList.add(image.big);
            }
        }
    }

    private void showRote3dImage() {
        //3D的一张图片
        if (this.mProduct.threeDSwitch && this.mProduct.imageList3d != null && !this.mProduct.imageList3d.isEmpty() && Rotate3dImageUtil.isSupportRotate3d(mContext)) {
            if (this.mRotate3dImageUtil == null) {
                this.mRotate3dImageUtil = Rotate3dImageUtil.create(mContext);
                this.mRotate3dImageUtil.setOnLoadCompletedListener(new Rotate3dImageUtil.LoadCompletedListener() {
                    @Override
                    public void onLoadCompleted() {
                        // The extra page is added only when the adapter has images, and icons are
                        // re-applied for page 0 afterwards.
                        if (mProductDetailAdapter == null || mProductDetailAdapter.imageList == null || mProductDetailAdapter.imageList.isEmpty()) {
                            return;
                        }
                        mProductDetailAdapter.show3DImage();
                        checkIconVissible(0);
                    }
                });

            }
            this.mRotate3dImageUtil.setMtaParam("com.jd.lib.productdetail.ProductDetailActivity", this.mProduct.skuId, this.mProduct.getSkuTag());
            this.mRotate3dImageUtil.setImageUrls(this.mProduct.imageList3d);
            // Listening starts here only if page 0 is current, as check2register requires.
            check2register(true);
        } else {
            if (mRotate3dImageUtil != null) {
                mRotate3dImageUtil.unRegister();
                mRotate3dImageUtil.setImageView(null);
            }

        }
    }


    public void refreshTopImageIcon() {
        // Icons are set up only for non-JX products; JX products keep whatever tags the views
        // already carry.
        if (!mProduct.isJX) {
            showLeftBottomIcon();
            showLeftTopIcon();
            showCenterIcon();
            showBottomCenterIcon();
        }
    }

    private void showLeftBottomIcon() {
        mInsuredIcon.setTag(TAG_NOT_SHOWED);
        if (mInsuredIcon != null) {
            if (!TextUtils.isEmpty(mProduct.mInsuredIconUrl)) {
                mInsuredIcon.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(mProduct.mInsuredIconUrl, mInsuredIcon, null, false);
                mInsuredIcon.setTag(TAG_FIRST_SHOWED);
            } else {
                mInsuredIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Top-left icon is shown only on the first page and only when the special icon has a URL.
     */
    private void showLeftTopIcon() {
        mTopLeftImage.setTag(TAG_NOT_SHOWED);
        mTopLeftImage.setVisibility(View.GONE);
        final PDTopImageAreaEntity dyTopImageAreaEntity = mProduct.mTopImageInfo;
        if (dyTopImageAreaEntity != null) {
            if (dyTopImageAreaEntity.specialIcon != null && !TextUtils.isEmpty(dyTopImageAreaEntity.specialIcon.url)) {
                mTopLeftImage.setTag(TAG_FIRST_SHOWED);
                mTopLeftImage.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(dyTopImageAreaEntity.specialIcon.url, mTopLeftImage, null, false);
            }
        }
    }

    private void showCenterIcon() {
        // Resets the centre icon and animation, then picks one style by priority: AR room, AR
        // makeup with JSON, 3D VR with info, else the reserved icon.
        mCenterImage.setTag(TAG_NOT_SHOWED);
        mCenterImage.setVisibility(View.GONE);
        mCenterImage.setBackgroundResource(0);
        mCenterImage.setImageResource(0);
        mCenterAnimation.setTag(TAG_NOT_SHOWED);
        mCenterAnimation.setVisibility(View.GONE);
        if (mProduct.isShowARRoom) {
            dealArRoom();
        } else if (mProduct.isShowAR && !TextUtils.isEmpty(mProduct.arMakeUpJson)) {
            dealArMakeUp();
        } else if (mProduct.is3dVR && mProduct.mProduct3dInfo != null) {
            m3dInfo = mProduct.mProduct3dInfo;
            deal3DAr();
        } else {
            if (mProduct.mTopImageInfo != null) {
                dealReservedIcon();
            }
            // The reserved-icon branch returns early, so it keeps its own 145 dp width and gets no
            // 81 dp sizing or scale animation.
            return;
        }
        ViewGroup.LayoutParams lps = mCenterImage.getLayoutParams();
        // The three AR/3D styles share an 81 dp square icon and the delayed scale animation.
        lps.width = DPIUtil.dip2px(81);
        lps.height = DPIUtil.dip2px(81);
        mCenterImage.setLayoutParams(lps);
        dealScaleAnimation();
    }

    // 样式1 AR试衣
    private void dealArRoom() {
        mCenterImage.setTag(TAG_FIRST_SHOWED);
        mCenterImage.setVisibility(View.VISIBLE);
        mCenterImage.setBackgroundResource(R.drawable.lib_pd_topimg_ar_room);
        mCenterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailUtils.sendClickData("Productdetail_PhotoRightBack", mProduct.skuId);
                if (null == mProduct.mARRoomParser) {
                    return;
                }
                // Sends the click data, then passes the sku and the first image's big URL to the
                // AR room parser if there is one.
                mProduct.mARRoomParser.click(mProduct.skuId, mProduct.imageList.get(0).big);
            }
        });
    }

    // 样式3 AR美妆
    private void dealArMakeUp() {
        mCenterImage.setTag(TAG_FIRST_SHOWED);
        mCenterImage.setVisibility(View.VISIBLE);
        mCenterImage.setBackgroundResource(R.drawable.lib_pd_topimg_ar_makeup);
        mCenterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailUtils.sendClickData("Productdetail_PhotoRightBack", mProduct.skuId);
                if (null == mProduct.arMakeUpParser) {
                    return;
                }
                // Sends the click data, then passes the sku to the makeup parser if there is one.
                mProduct.arMakeUpParser.click(mProduct.skuId);
            }
        });
    }

    private void deal3DAr() {
        mCenterImage.setTag(TAG_FIRST_SHOWED);
        mCenterImage.setVisibility(View.VISIBLE);
        mCenterImage.setBackgroundResource(R.drawable.lib_pd_topimg_3d_ar);
        mCenterImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (Log.D) {
                    Log.e(TAG, " deal3DAr --> onClick() --> mProduct.mProduct3dInfo : " + mProduct.mProduct3dInfo);
                }
                // Nothing happens when no 3D info was captured; an empty deep link sends click
                // data but opens nothing.
                if (null == m3dInfo) {
                    return;
                }

                ProductDetailUtils.sendClickData("Productdetail_PhotoRightBack", mProduct.skuId);
                String deepLink = m3dInfo.deepLink;
                if (!TextUtils.isEmpty(deepLink)) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
                }
            }
        });
    }

    private void dealReservedIcon() {
        final PDTopImageAreaEntity dyTopImageAreaEntity = mProduct.mTopImageInfo;
        // Needs a reserved icon with a URL; otherwise the centre icon stays hidden with its
        // not-shown tag.
        if (dyTopImageAreaEntity.reservedIcon == null || TextUtils.isEmpty(dyTopImageAreaEntity.reservedIcon.url)) {
            return;
        }
        mCenterImage.setTag(TAG_FIRST_SHOWED);
        mCenterImage.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lps = mCenterImage.getLayoutParams();
        lps.width = DPIUtil.dip2px(145);
        // A height of -1 equals MATCH_PARENT, so the reserved icon spans the parent height at 145
        // dp wide.
        lps.height = -1;
        mCenterImage.setLayoutParams(lps);
        JDImageUtils.displayImage(dyTopImageAreaEntity.reservedIcon.url, mCenterImage, null, false);
    }

    /**
     * 中间位置图片缩放动画
     */

    private void dealScaleAnimation() {
        // Runs 1000 ms later and does nothing if the floor was destroyed in the meantime.
        post(new Runnable() {

            @Override
            public void run() {
                if (mIsDestroy) {
                    return;
                }
                // Both scales run together for 200 ms about the centre, so their product applies:
                // it starts at 0.6 times 1 = 0.6 and ends at 1.1 times 0.8 = 0.88.
                AnimationSet animationSet = new AnimationSet(true);
                ScaleAnimation animation1 = new ScaleAnimation(0.6f, 1.1f, 0.6f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animationSet.addAnimation(animation1);
                ScaleAnimation animation2 = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animationSet.addAnimation(animation2);
                animationSet.setDuration(200);
                animationSet.setStartOffset(0);
                // An empty looping AnimationDrawable is set as background and stopped when the
                // scale ends.
                final AnimationDrawable animationDrawable = new AnimationDrawable();
                animationDrawable.setOneShot(false);
                mCenterAnimation.setBackgroundDrawable(animationDrawable);
                mCenterAnimation.startAnimation(animationSet);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mCenterAnimation.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The overlay is visible only while the animation runs and is gone once it
                        // ends.
                        mCenterAnimation.setVisibility(View.GONE);
                        animationDrawable.stop();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                });
            }
        }, 1000);

    }

    private void showRightTopLabel() {
        // Starts hidden, unclickable and not shown, then picks the paper-book label first and the
        // max-sales label second.
        mImageLabel.setVisibility(View.GONE);
        mImageLabel.setOnClickListener(null);
        mImageLabel.setTag(TAG_NOT_SHOWED);
        if (!mProduct.isJX && mProduct.mPaperBookEntity != null && !TextUtils.isEmpty(mProduct.mPaperBookEntity.canReadUrl)) {
            mImageLabel.setTag(TAG_FIRST_SHOWED);
            mImageLabel.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lps = mImageLabel.getLayoutParams();
            // Paper-book label is a 70 dp square that opens the book link on click.
            lps.height = lps.width = DPIUtil.dip2px(70);
            mImageLabel.setLayoutParams(lps);
            JDImageUtils.displayImage(mProduct.mPaperBookEntity.canReadUrl, mImageLabel);
            mImageLabel.setOnClickListener(paperBookClickListener);
        } else if (mProduct.mMaxSales != null) {
            mImageLabel.setTag(TAG_FIRST_SHOWED);
            ViewGroup.LayoutParams lps = mImageLabel.getLayoutParams();
            // Max-sales label is a 145 dp square with no click; it is tagged first-shown even when
            // its URL is empty, in which case it is made visible only by the later visibility
            // pass.
            lps.height = lps.width = DPIUtil.dip2px(145);
            mImageLabel.setLayoutParams(lps);
            final String url = mProduct.mMaxSales.head;
            if (!TextUtils.isEmpty(url)) {
                mImageLabel.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(url, mImageLabel, null, false);
            }
            mImageLabel.setOnClickListener(null);
        }
    }

    View.OnClickListener paperBookClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads the paper-book entity at click time; nothing opens when it is missing or has
            // no jump URL.
            if (mProduct.mPaperBookEntity == null) {
                return;
            }
            String jumpUrl = mProduct.mPaperBookEntity.jumpUrl;
            if (!TextUtils.isEmpty(jumpUrl)) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)));
            }
        }
    };

    protected void setImageIndex(int position) {
        mCurrentPage = position;
        // Builds "current/total" with a 1-based current page; the total counts the 3D page and
        // falls back to 1 without an adapter.
        String str = (position + 1) + "/" + (mProductDetailAdapter != null ? mProductDetailAdapter.getCount() : 1);
        SpannableString spanStr = new SpannableString(str);
        // The first one or two characters are enlarged 1.5x. Example: position 11 of 15 gives
        // "12/15", and count 2 enlarges "12".
        int count = (position + 1) >= 10 ? 2 : 1;
        spanStr.setSpan(new RelativeSizeSpan(1.5f), 0, count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (mPageNum != null) {
            mPageNum.setVisibility(View.VISIBLE);
            mPageNum.setText(spanStr);
        }
    }

    protected void updateImageIndex(int position) {
        // Subclasses can override this to change how page changes update the counter.
        setImageIndex(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Sends the slide event, then updates the counter and icons for the new page.
        ProductDetailUtils.onClick("Productdetail_PhotoSlide", null, "com.jd.lib.productdetail.ProductDetailActivity", null, mProduct.getSkuTag(), mProduct.getShopId());
        updateImageIndex(position);
        checkIconVissible(position);
        if (mViewPager != null) {
            mViewPager.requestFocus();
        }
        if (mRotate3dImageUtil != null) {
            // The 3D helper listens only on page 0 and stops on every other page.
            if (position == 0) {
                mRotate3dImageUtil.register();
            } else {
                mRotate3dImageUtil.unRegister();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Placeholder used once for page 0 in loadProductPicture; recycled and cleared in
     * onDestroyView.
     */
    Bitmap mDefaultBitmap;

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        if (mProductDetailAdapter != null) {
            // Records attachment and starts 3D listening if page 0 is current.
            mProductDetailAdapter.showOrHideImage(true);
        }
        check2register(true);
    }

    @Override
    public void onDetachFromWindow() {
        super.onDetachFromWindow();
        if (mProductDetailAdapter != null) {
            // Records detachment and stops 3D listening if page 0 is current.
            mProductDetailAdapter.showOrHideImage(false);
        }
        check2register(false);
    }


    /**
     * Created in showRote3dImage only when 3D is available, and null after onDestroyView, so every
     * caller checks it.
     */
    Rotate3dImageUtil mRotate3dImageUtil;

    @Override
    public void handlerEvent(FloorEvent event) {
        String eventString = event.key;
        // The to-top-image key opens the big-picture viewer at page 0; the refresh key re-runs the
        // 3D, label and icon setup.
        if (TextUtils.equals("pd_ProductDetailActivity_toTopImage", eventString)) { // 点击查看大图
            gotoBigPig(0);
        } else if (TextUtils.equals("pd_ProductDetailActivity_topImage_refresh_icon", eventString)) { // 刷新图标
            showDataWithDyinfo();
        } else if (TextUtils.equals("pd_PdInfoFragment_notify_status", eventString)) {
            // Status 1 or 3 restarts 3D listening, but only while attached; any other status stops
            // it.
            int status = (Integer) event.data;
            if (status != 3 && status != 1) {
                check2register(false);
            } else if (isAttachToWindow()) {
                check2register(true);
            }
        }
    }

    @Override
    public void handlerEvent(DetailEvent event) {
        String eventString = event.key;
        // A non-empty video URL starts the player with the product's video cover; an empty one
        // shows a toast.
        if (TextUtils.equals("detail_get_video_url", eventString) && (event.data != null)){
            String url = (String) event.data;
            if(!TextUtils.isEmpty(url)){
                VideoPlayerDeepLinkHelper.startVideoPlayer(mContext, mProduct.skuId, mProduct.mVedioInfo.imageUrl, url, 0, 3);
            }else {
                ProductDetailUtils.showToast(mContext.getString(R.string.lib_pd_video_uneffective_url));
            }

        }
    }

    private void check2register(boolean isRegister) {
        // Does nothing unless the helper exists and page 0 is current; leaving page 0 is handled
        // by onPageSelected.
        if (mRotate3dImageUtil != null && mCurrentPage == 0) {
            if (isRegister) {
                mRotate3dImageUtil.register();
            } else {
                mRotate3dImageUtil.unRegister();
            }
        }

    }

}
