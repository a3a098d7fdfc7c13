/*
 * Shows the product's top image carousel in a ViewPager, with overlay icons for try-read, a sales
 * label, an AR mark, a video play button and a 3D rotate control. It also moves a master-video
 * player component between inline, floating and full-screen containers. showData stores the
 * entity, image list and tracking data, then bindData2View runs the steps in order: initParam
 * computes flags, showImage fills the adapter, and each icon method writes a visibility tag that
 * checkIconVissible applies for the current page. Page-change callbacks update the index text,
 * icons, 3D sensor registration and the drag past the last image. Bus events and onPause, onResume
 * and onDestroyView drive the player. initView must run before data arrives because showImage uses
 * mViewPager without a null check.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.common.LayoutDimens;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessMaterVideoInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessTopImageEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWareImageEntity;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.PdVideoLauncher;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.CustomTypefaceSpan;
import com.jd.lib.productdetail.view.PDViewPager;
import com.jd.lib.productdetail.floor.floors.topimagefloor.BusinessTopImageAdapter;
import com.jd.lib.productdetail.floor.floors.topimagefloor.FloorContract;
import com.jd.lib.productdetail.floor.floors.topimagefloor.TopImageArBinder;
import com.jd.lib.productdetail.floor.floors.topimagefloor.TopImageFloorPresenter;
import com.jd.lib.productdetail.floor.floors.topimagefloor.TopImageVideoFloor;
import com.jd.lib.productdetail.floor.floors.topimagefloor.TransitionPresenter;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.utils.Rotate3dImageUtil;
import com.weltetia.common.videoplayer.VideoPlayerUtils;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部主图楼层
 */
public class BusinessTopImageFloor extends PDBaseFloor implements ViewPager.OnPageChangeListener, FloorContract.View2 {

    /**
     * Icon for the 3D rotate control; processRorate3dImage sets its image, tag, clickability and
     * listener on each bind.
     */
    ImageView mRotate3DImage;
    /**
     * Created lazily by showRote3dImage. Its sensor registration follows page 0 through
     * check2register and onPageSelected. Detached on rebind and released in onDestroyView.
     */
    Rotate3dImageUtil mRotate3dImageUtil;

    /**
     * Created once by the first non-empty showImage and reused for later data; released and
     * cleared in onDestroyView.
     */
    BusinessTopImageAdapter mTopImageAdapter;
    private TextView playTime;
    protected SimpleDraweeView mImageLabel;
    private TextView mPageNum;
    private SimpleDraweeView mTryReadImage;
    /**
     * Preference key for the 3D tip; showRorate3DTip shows the tip only while this reads true, and
     * an unset key counts as true.
     */
    private static final String SP_RORATE3D_TIP = "lib_pd_topimage_rorate3d_tip";

    /**
     * Started together with each tip popup; a newer tip cancels and replaces it, and onDestroyView
     * cancels it.
     */
    private CountDownTimer rorateTimer;
    private PopupWindow rorateTipPopup;
    /**
     * Big-image URLs from the last non-empty showImage with null entries skipped, so its indexes
     * can lag behind pager positions; gotoBigPig corrects for that.
     */
    private ArrayList<String> mBigImageList;

    /**
     * Incremented on every gotoBigPig call and passed on to the big-picture screen.
     */
    private int mClickTimes;

    private static final int DIP_VALUE_115 = 115;

    /**
     * Set true by the hide event (state 4) and false by the show event (state 3) and by each bind.
     * preparePlayerView uses it to choose the floating or inline container.
     */
    private boolean isTopImageFloorHide = false;
    /**
     * Captured in onPause just before pausing, so onResume resumes only a video that was playing.
     */
    private boolean isVideoPlayingWhenQuit = false;

    /**
     * Cleared while the drag past the last image sits between 0 and 0.25 of a page, and restored
     * when the offset returns to 0. onPageScrollStateChanged acts only while it is false.
     */
    boolean mCanLeft = true;
    /**
     * Set once the drag past the last image exceeds a quarter page; it arms the jump to the detail
     * view and suppresses slide tracking in onPageSelected.
     */
    private boolean mCanJump;
    /**
     * Written by setImageIndex; check2register toggles the 3D sensor only while this is 0.
     */
    int mCurrentPage;
    /**
     * Last position from onPageSelected, compared against the trigger page in
     * onPageScrollStateChanged.
     */
    private int mCurrPosition;
    /**
     * Distance from mImageList.size() to the page that triggers the detail jump. With 5 images and
     * a value of 1, page index 4, the last real image, is the trigger.
     */
    int mFillEndPos = 1;

    /**
     * Set by every showImage call; only the showOneImage path passes true, which disables the
     * detail-view gesture and fixes the total at 1.
     */
    private boolean mIsDefault; // true 表示只显示一张默认图

    /**
     * 是否需要显示旋转3D图片
     */
    private boolean is3DPanorama = false;
    /**
     * AR mark drawn over the middle of the image; showCenterIcon fills it.
     */
    SimpleDraweeView mCenterImage;

    /**
     * Taken from the template's base data. When that base data is null, this and the next two
     * fields keep their values from the previous bind.
     */
    List<WareBusinessWareImageEntity> mImageList;
    WareBusinessTopImageEntity mTopImageEntity;
    PDMtaEntity mMtaEntity;
    WareBasicInfo mBasicInfo;
    /**
     * Computed in initParam from whether the video control reports a master video; gates the play
     * icon and autoplay.
     */
    private boolean isMainImageVedio = false;
    /**
     * Binds the AR image into mCenterImage; created once in the constructor and nulled on destroy.
     */
    private TopImageArBinder mTopCenterMarkComponent;
    /**
     * Owns the master-video player; most handlers use it without a null check, although
     * onDestroyView sets it to null.
     */
    TopImageVideoFloor mTopVideoPlayerComponent;

    private View.OnClickListener mTopImageClickListener;
    private View.OnClickListener paperBookClickListener;

    /**
     * Assigned only through setPresenter, which ignores null. onDestroyView stops and clears it.
     */
    private FloorContract.Presenter mPresenter;
    private AnimatorSet aniSet;
    private TransitionPresenter topTransitionAnimationHelper;

    /**
     * Icon visibility tags read by checkIconVissible: notShow always hides, firstShow shows only
     * on page 0, and allShow shows on every page.
     */
    static final String TAG_NOT_SHOWED = "notShow";
    public static final String TAG_FIRST_SHOWED = "firstShow";
    public static final String TAG_ALL_SHOWED = "allShow";

    protected PDViewPager mViewPager;

    /**
     * Builds the click listeners, the presenter, the video component keyed by the floor's manage
     * key, and the AR binder. It relies on mProduct, mFloorData and mContext already being set by
     * the superclass constructor.
     */
    public BusinessTopImageFloor(Context context, PDFloorData floorData, String floorId, ViewGroup mParent) {
        super(context, floorData, floorId, mParent);
        TAG = "BusinessTopImageFloor";
        mTopImageClickListener = new BigPicClickListener(this);
        paperBookClickListener = new PaperBookClickListener(this);
        new TopImageFloorPresenter(this, mProduct);
        mTopVideoPlayerComponent = new TopImageVideoFloor(mContext, mFloorData.mManageKey);
        mTopCenterMarkComponent = new TopImageArBinder(mContext);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void setPresenter(FloorContract.Presenter presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Casts the floor's context, so it throws ClassCastException when the floor was built with any
     * context other than a BaseActivity.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) mContext;
    }

    protected void initView() {
        // With status-bar tinting the root is padded by the bar height so the images start below
        // it; getFloorHeigt adds the same amount to the floor height.
        if (mProduct.isStatusBarTintEnable) {
            mRootView.setPadding(0, UnStatusBarTintUtil.getStatusBarHeight(getActivity()), 0, 0);
        }
        mCenterImage = (SimpleDraweeView) findViewById(R.id.detail_image_center);
        mRotate3DImage = (ImageView) findViewById(R.id.lib_pd_topimage_rotate);
        mPageNum = (TextView) findViewById(R.id.detail_image_number);
        mPageNum.setVisibility(View.GONE);

        mViewPager = (PDViewPager) findViewById(R.id.detail_image_pager);
        mViewPager.needResetHeight(false);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        playTime = (TextView) findViewById(R.id.pd_top_play);
        mTryReadImage = (SimpleDraweeView) findViewById(R.id.lib_pd_try_read_icon);
        mViewPager.setOnPageChangeListener(this);
        mImageLabel = (SimpleDraweeView) findViewById(R.id.detail_image_label);
        // Pushes the label down by LayoutDimens.DEFAULT_SIZE, but only when it sits in a
        // RelativeLayout; other layout params are left untouched.
        int currentLayerHeight = LayoutDimens.DEFAULT_SIZE;
        if (mImageLabel.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageLabel.getLayoutParams();
            layoutParams.topMargin = currentLayerHeight;
            mImageLabel.setLayoutParams(layoutParams);
        }
        topTransitionAnimationHelper = new TransitionPresenter(mProduct);
        // The transition helper is started here on the pager and stopped in onDestroyView.
        topTransitionAnimationHelper.start(mViewPager, getActivity());
    }

    @Override
    public void handlerEvent(EventMessage message) {
        // Only "change_screen" messages carrying a Configuration are handled; everything else is
        // ignored.
        if (TextUtils.equals("change_screen", message.type)) {
            Object data = message.data;
            if (mRootView != null && (data instanceof Configuration)) {
                if (mContext instanceof ProductDetailActivity) {
                    // In ProductDetailActivity the root height is reset to the activity's content
                    // height. The player is told about the change in both orientations.
                    int contentHeight = ProductDetailUtils.getContentHeight((ProductDetailActivity) mContext);
                    ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = contentHeight;
                        mRootView.setLayoutParams(layoutParams);
                    }
                }

                // 不论是横竖屏，都会执行。
                if (mTopVideoPlayerComponent != null) {
                    mTopVideoPlayerComponent.onConfigChanged();
                }
            }
        }
    }

    @Override
    public void handlerEvent(PDEvent event) {
        if (TextUtils.equals("pd_ProductDetailActivity_toTopImage", event.type)) {
            gotoBigPig(0);
        } else if (TextUtils.equals("pd_action_show_or_hide_top_view", event.type)) {
            int state = (int) event.data;
            if (state == 3) {
                //设置false 播放默认状态
                isTopImageFloorHide = false;
                showDefaultVideoPlayer();
            } else if (state == 4) {
                // 楼层隐藏时切到悬浮窗播放
                isTopImageFloorHide = true;
                showFloatWindowVideoPlayer();
            }
        } else if (TextUtils.equals("pd_PdInfoFragment_notify_status", event.type)) {
            int state = (int) event.data;
            if (state == 3) {
                if (mTopVideoPlayerComponent != null) {
                    if (!isTopImageFloorHide) {
                        showDefaultVideoPlayer();
                    }

                }

            } else if (state == 4) {

                if (mTopVideoPlayerComponent != null) {
                    // The player moves to the floating window only when its play state is 1.
                    if (mTopVideoPlayerComponent.getPlayState() == 1) {
                        showFloatWindowVideoPlayer();
                    }
                }

            }
            // The 3D sensor is registered for states 3 and 1 only while the floor is attached; any
            // other state, 4 included, unregisters it.
            if (state == 3 || state == 1) {
                if (this.isAttachToWindow()) {
                    check2register(true);
                }
            } else {
                check2register(false);
            }

        } else if (TextUtils.equals("pd_ProductDetailActivity_refreshPage", event.type)
                || TextUtils.equals("pd_action_event_query_skudyinfo", event.type)
                || TextUtils.equals("pd_action_event_change_address", event.type)) {
            // Page refresh, SKU query and address change all stop the current video.
            mTopVideoPlayerComponent.stop();

        } else if (TextUtils.equals("pd_action_network_no_wifi", event.type)) {
            mTopVideoPlayerComponent.onNoWifi();

        } else if (TextUtils.equals("pd_action_network_wifi", event.type)) {
            mTopVideoPlayerComponent.onWifi();

        } else if (TextUtils.equals("pd_action_detail_key_back", event.type)) {
            //返回的时候退出全屏模式。
            quitFullScreen();
        } else if (TextUtils.equals("action_event_every_layer_show", event.type)) {

            mTopVideoPlayerComponent.showControls(false);

        } else if (TextUtils.equals("action_event_every_layer_dismiss", event.type)) {

            // 楼层隐藏且播放状态为 1 时不处理
            if (!isTopImageFloorHide || mTopVideoPlayerComponent.getPlayState() != 1) {
                mTopVideoPlayerComponent.hideControls();
            }


        } else if (TextUtils.equals("pd_action_close_default_video", event.type)) {

            // The inline video is closed only when it is in play state 1 and the floor has not
            // been destroyed.
            if (!mIsDestroy && mTopVideoPlayerComponent != null && mTopVideoPlayerComponent.getPlayState() == 1) {
                closeTopVideoPlayer();
            }
        }
    }

    @Override
    public void showData(FloorTemplate data) {
        if (data != null && data.showSimple) {

            showOneImage(mProduct.defaultImage);

        } else if (data != null && data.mData instanceof WareBusinessTopImageEntity) {

            mTopImageEntity = (WareBusinessTopImageEntity) data.mData;
            WareBusinessData model = data.mSkuBaseData;
            if (model != null) {
                mImageList = model.wareImage;
                mMtaEntity = model.mtaInfo;
                mBasicInfo = model.wareInfo;
            }
            //更新当前Floor中的Component数据
            mTopCenterMarkComponent.setMtaEntity(mMtaEntity);
            mTopVideoPlayerComponent.setMtaEntity(mMtaEntity);
            bindData2View();
        }
    }

    public void onCreatedView() {
        // Only sets the layout resource id; inflating the layout is left to the caller.
        mLayoutId = R.layout.lib_pd_screenshot;
    }

    protected int getFloorHeigt() {
        // 注意：这里的高度 = base height + status bar height
        int height = ProductDetailUtils.getBaseHeight();
        if (mProduct.isStatusBarTintEnable)
            height += UnStatusBarTintUtil.getStatusBarHeight(getActivity());

        return height;
    }

    @Override
    public void onResume() {
        if (mTopVideoPlayerComponent != null && mTopVideoPlayerComponent.isAvailable) {
            if (mTopVideoPlayerComponent.getPlayState() == 3) {
                //播放时，加入全屏延时
                post(new FullScreenRunnable(this), 200);
            }
            if (isVideoPlayingWhenQuit) {
                mTopVideoPlayerComponent.resume();
            }
        }
    }

    /****处理生命周期*******/
    @Override
    public void onPause() {
        // Records whether the video was playing before pausing it, for onResume.
        if (mTopVideoPlayerComponent != null && mTopVideoPlayerComponent.isAvailable) {
            isVideoPlayingWhenQuit = mTopVideoPlayerComponent.isPlaying();
            mTopVideoPlayerComponent.pause();
        }
    }

    /**
     * Releases everything in turn: presenter, animation, tip timer and popup, adapter (detached
     * from the pager first), 3D util, player and transition helper. Fields are nulled so later
     * calls fail their null checks.
     */
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.stop();
            mPresenter = null;
        }
        if ((aniSet != null)) {
            if (aniSet.isStarted()) {
                aniSet.cancel();
            }
            aniSet = null;
        }
        mPageNum = null;
        if (rorateTimer != null) {
            rorateTimer.cancel();
            rorateTimer = null;
        }
        if (rorateTipPopup != null) {
            rorateTipPopup.dismiss();
            rorateTipPopup = null;
        }
        if (mTopImageAdapter != null) {
            mTopImageAdapter.release();
            mTopImageAdapter = null;
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        if (mRotate3dImageUtil != null) {
            mRotate3dImageUtil.onDestroy();
            mRotate3dImageUtil = null;
        }

        if (mTopVideoPlayerComponent != null) {
            mTopVideoPlayerComponent.destroy();
            mTopVideoPlayerComponent = null;
        }
        if (mTopCenterMarkComponent != null) {
            mTopCenterMarkComponent = null;
        }

        if (topTransitionAnimationHelper != null) {
            topTransitionAnimationHelper.stop();
            topTransitionAnimationHelper = null;
        }
    }

    @Override
    public boolean isValid() {
        return !mIsDestroy;
    }

    /**
     * Wraps the URL as both the big and small image of a single entry and shows it in default
     * mode. An empty URL changes nothing, leaving the previous images in place.
     */
    public void showOneImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            WareBusinessWareImageEntity image = new WareBusinessWareImageEntity();
            image.big = url;
            image.small = url;
            List<WareBusinessWareImageEntity> imageList = new ArrayList<>(1);
            imageList.add(image);
            showImage(imageList, true);
        }
    }

    /**
     * Order matters here. initParam must run before showImage, processRorate3dImage and
     * refreshTopImageIcon because they read is3DPanorama and isMainImageVedio. Each icon method
     * only writes a tag, and checkIconVissible then applies the tags for the current item, which
     * showImage has just reset to 0.
     */
    public void bindData2View() {
        int currentPage = 0;
        List<WareBusinessWareImageEntity> imageList = mImageList;
        if (mTopImageAdapter != null) {
            mTopImageAdapter.isImageTextDetail = false;
        }
        // Detaches the 3D util from any previous product before the new flags are computed.
        if (mRotate3dImageUtil != null) {
            mRotate3dImageUtil.unRegister();
            mRotate3dImageUtil.setImageView(null);
            mRotate3dImageUtil.setImageUrls(null);
        }
        isTopImageFloorHide = false;

        initParam();
        showImage(imageList, false);
        processRorate3dImage();
        showRightTopLabel();
        showTryReadIcon();
        refreshTopImageIcon();
        currentPage = mViewPager != null ? mViewPager.getCurrentItem() : currentPage;
        checkIconVissible(currentPage);
        checkIfTopVideoAutoPlay();
    }

    /**
     * 检查是否可以自动播放
     */
    private void checkIfTopVideoAutoPlay() {
        // Reads the shared video state for this manage key. A null value, or a value flagged as
        // the main tab, allows autoplay.
        PDVedioShareEntity valueVideo = (PDVedioShareEntity) EventBusHelper
                .getChannel(mFloorData.mManageKey)
                .getLiveData()
                .getValue();
        if (valueVideo == null || valueVideo.isMianTab) {
            // Autoplay also needs a master video, optimize and autoPlay set in the video control,
            // and the Wi-Fi autoplay setting on. The player is then prepared on a posted runnable
            // and the autoplay is tracked.
            if (mTopImageEntity != null
                    && isMainImageVedio
                    && mTopImageEntity.videoControl != null
                    && mTopImageEntity.videoControl.optimize
                    && mTopImageEntity.videoControl.autoPlay
                    && JDSettingUtils.isWifiVideoAutoPlay()) {
                post(new PreparePlayerRunnable(this));
                if (mMtaEntity != null) {
                    ProductDetailUtils.sendTrack("Productdetail_MainPicVideoAutoPlay",
                            mMtaEntity.skuId, null, mMtaEntity.shopId, mMtaEntity.skuTag);
                }

            }
        }
    }

    private void initParam() {
        // With a null entity both flags keep their previous values. For example, threeDSwitch true
        // with an empty imgUrls list gives is3DPanorama false.
        if (mTopImageEntity != null) {
            is3DPanorama = mTopImageEntity.threeDSwitch
                    && mTopImageEntity.imgUrls != null
                    && !mTopImageEntity.imgUrls.isEmpty()
                    && Rotate3dImageUtil.isSupportRotate3d(mContext);
            isMainImageVedio = mTopImageEntity.videoControl != null && mTopImageEntity.videoControl.isHasMasterVideo();
        }
    }

    /**
     * 初始化数据
     */
    private void showImage(List<WareBusinessWareImageEntity> imageList, boolean isDefault) {
        // A null or empty list hides the pager and page number and returns. The adapter and
        // mBigImageList keep their previous contents.
        mIsDefault = isDefault;
        if (imageList == null || imageList.isEmpty()) {
            mViewPager.setVisibility(View.INVISIBLE);
            if (mPageNum != null) {
                mPageNum.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // The copy gives the adapter and the URL loop a list separate from the caller's.
        List<WareBusinessWareImageEntity> _imageList = new ArrayList<>(imageList);
        mViewPager.setVisibility(View.VISIBLE);
        if (mTopImageAdapter == null) {
            mTopImageAdapter = new BusinessTopImageAdapter(mContext, mProduct, mTopImageClickListener, mIsDestroy, mMtaEntity);
            mViewPager.setAdapter(mTopImageAdapter);
        }
        mTopImageAdapter.setData(_imageList, mIsDefault);
        // Each load starts on the first page, and the index text is rebuilt for it.
        mViewPager.setCurrentItem(0);
        setImageIndex(0);

        // 收集大图地址，跳过空元素
        mBigImageList = new ArrayList<>();
        for (WareBusinessWareImageEntity wareImage : _imageList) {
            if (wareImage != null) {
                mBigImageList.add(wareImage.big);
            }
        }
    }

    /**
     * 处理视频图标
     */
    private void showBottomCenterIcon() {
        // Starts from hidden with the notShow tag. The icon is shown on every page only for a
        // master video whose control is present.
        playTime.setTag(TAG_NOT_SHOWED);
        playTime.setVisibility(View.GONE);
        if (isMainImageVedio && mTopImageEntity != null) {
            if (mTopImageEntity.videoControl == null) {
                return;
            }
            playTime.setTag(TAG_ALL_SHOWED);
            playTime.setVisibility(View.VISIBLE);
            if (mTopImageEntity.videoControl.masterVideo != null) {
                playTime.setText(mTopImageEntity.videoControl.masterVideo.videoDuration);
            }
            playTime.setBackgroundResource(R.drawable.lib_pd_icon_topvideo);
            playTime.setOnClickListener(new MasterVideoClickListener(this));

            // Builds the exposure code as optimize_mark_share_ext. For example, optimize on,
            // autoplay off, marks present, no share, ext present gives "1_1_0_1"; optimize with
            // autoplay gives "2" as the first part.
            String control0 = mTopImageEntity.videoControl.optimize ?
                    ((mTopImageEntity.videoControl.autoPlay ? "2" : "1")) : "0";
            String control1 = mTopImageEntity.videoControl.isHasMasterVideo() && mTopImageEntity.videoControl.masterVideo != null && mTopImageEntity.videoControl.masterVideo.isHasMarkInfo() ? "1" : "0";
            String control2 = mTopImageEntity.videoControl.isHasMasterVideo() && mTopImageEntity.videoControl.masterVideo != null && mTopImageEntity.videoControl.masterVideo.isHasShareInfo() ? "1" : "0";
            String control3 = mTopImageEntity.videoControl.isHasMasterVideo() && mTopImageEntity.videoControl.masterVideo != null && mTopImageEntity.videoControl.masterVideo.isHasExtInfo() ? "1" : "0";
            String control = control0 + "_" + control1 + "_" + control2 + "_" + control3;

            if (mMtaEntity != null) {
                ProductDetailUtils.sendTrack("Productdetail_MainPicVideoExpo", mMtaEntity.skuId, control, mMtaEntity.shopId, mMtaEntity.skuTag);
            }
        }
    }

    /**
     * 处理试读图标显示
     */
    private void showTryReadIcon() {
        // Shown on every page only when both the icon URL (canReadUrl) and the read URL are
        // non-empty; the icon is loaded from canReadUrl.
        mTryReadImage.setVisibility(View.GONE);
        mTryReadImage.setTag(TAG_NOT_SHOWED);
        boolean isShowTryRead = mTopImageEntity != null && mTopImageEntity.paperBook != null
                && !TextUtils.isEmpty(mTopImageEntity.paperBook.canReadUrl)
                && !TextUtils.isEmpty(mTopImageEntity.paperBook.readUrl);
        if (isShowTryRead) {
            mTryReadImage.setTag(TAG_ALL_SHOWED);
            mTryReadImage.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(mTopImageEntity.paperBook.canReadUrl,
                    mTryReadImage, null, false, new SimpleImageLoadListener(this), null);
            mTryReadImage.setOnClickListener(paperBookClickListener);
        }

    }

    /**
     * 播放主图视频
     */
    final void playVedio(WareBusinessMaterVideoInfo videoInfo) {
        // Null video info or a destroyed floor launches nothing; otherwise PdVideoLauncher is
        // started with a callback holding the video.
        if (videoInfo == null || mIsDestroy) {
            return;
        }
        new PdVideoLauncher(mContext).launch(new VideoDeepLinkCallback(this, videoInfo));
    }

    public void setPageNoVisible(int visible) {
        // Skips the call when the visibility is already the requested one, and does nothing once
        // mPageNum is cleared on destroy.
        if (mPageNum != null && mPageNum.getVisibility() != visible) {
            mPageNum.setVisibility(visible);
        }
    }

    private void checkIconVissible(int setPosition) {
        // Applies the tag rule to all five overlay icons; Integer.MAX_VALUE hides them all.
        checkIconVissible(mTryReadImage, setPosition);
        checkIconVissible(mImageLabel, setPosition);
        checkIconVissible(mCenterImage, setPosition);
        checkIconVissible(playTime, setPosition);
        checkIconVissible(mRotate3DImage, setPosition);

    }

    /**
     * 按 tag 和当前位置设置图标的可见性，Integer.MAX_VALUE 表示全部隐藏
     */
    private void checkIconVissible(View view, int setPosition) {
        if (view == null) {
            return;
        }
        if (setPosition == Integer.MAX_VALUE) {
            view.setVisibility(View.GONE);
        } else {
            // Example: a firstShow icon is VISIBLE at position 0 and GONE at position 2. A view
            // with no tag, or a non-String tag, is always GONE.
            int position = setPosition;
            boolean isFirstShowed = false;
            if (view.getTag() instanceof String) {
                String tag = (String) view.getTag();
                if (TextUtils.equals(TAG_ALL_SHOWED, tag)) {
                    isFirstShowed = true;
                } else if (TextUtils.equals(TAG_FIRST_SHOWED, tag) && position == 0) {
                    isFirstShowed = true;
                }
            }
            view.setVisibility(isFirstShowed ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 处理360度图片
     */
    private void processRorate3dImage() {
        // Starts hidden with the notShow tag. Only the 4g branch makes the icon visible, and then
        // only on page 0.
        mRotate3DImage.setTag(TAG_NOT_SHOWED);
        mRotate3DImage.setVisibility(View.GONE);
        // On Wi-Fi the rotation starts at once through showRote3dImage and the icon stays hidden.
        // Network types other than "wifi" and "4g" fall to the last branch, which detaches the
        // util.
        if (is3DPanorama && TextUtils.equals(NetUtils.getNetworkType(), "wifi")) {
            mRotate3DImage.setImageResource(R.drawable.icon_topimage_rotate_disable);
            mRotate3DImage.setClickable(false);
            showRote3dImage(false);
        } else if (is3DPanorama && TextUtils.equals(NetUtils.getNetworkType(), "4g")) {
            // On 4g the rotation waits for a tap on the icon, and the first-use tip may appear.
            showRorate3DTip(mRotate3DImage); // 首次进入时显示提示层
            mRotate3DImage
                    .setImageResource(R.drawable.icon_topimage_rotate_enable);
            mRotate3DImage.setVisibility(View.VISIBLE);
            mRotate3DImage.setClickable(true);
            mRotate3DImage.setTag(TAG_FIRST_SHOWED);
            mRotate3DImage.setOnClickListener(new Rotate3dClickListener(this));
        } else {
            if (mRotate3dImageUtil != null) {
                mRotate3dImageUtil.unRegister();
                mRotate3dImageUtil.setImageView(null);
                mRotate3dImageUtil.setImageUrls(null);
            }
        }
    }

    final void showRote3dImage(final boolean isReport) {
        // The load listener, with its isReport value, is attached only when the util is first
        // created; later calls reuse that listener.
        if (mRotate3dImageUtil == null) {
            mRotate3dImageUtil = Rotate3dImageUtil.create(mContext);
            mRotate3dImageUtil.setOnLoadCompletedListener(new Rotate3dLoadListener(this, isReport));
        }
        if (mMtaEntity != null) {
            mRotate3dImageUtil.setMtaParam("com.jd.lib.productdetail.ProductDetailActivity",
                    mMtaEntity.skuId, mMtaEntity.skuTag);
        }
        if (mTopImageEntity != null) {
            mRotate3dImageUtil.setImageUrls(mTopImageEntity.imgUrls);
        }

        // Registration happens only if the current page is 0 (see check2register).
        check2register(true);
    }

    /**
     * 处理3D旋转提示
     */
    private void showRorate3DTip(View anchor) {
        if (anchor != null) {
            // The tip is built only while the preference reads true. The popup takes touches but
            // never focus, and outside touches dismiss it.
            SharedPreferences sp = CommonUtil.getJdSharedPreferences();
            boolean showRorate3DTip = sp.getBoolean(SP_RORATE3D_TIP, true);
            if (showRorate3DTip) {
                PopupWindow popup = new PopupWindow(getRorate3DTipView(),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, false);
                popup.setTouchable(true);
                popup.setFocusable(false);
                popup.setOutsideTouchable(true);
                // Showing is deferred to a posted runnable that also receives the preferences and
                // the popup.
                post(new RotateTipRunnable(this, anchor, sp, popup));
                rorateTipPopup = popup;
                // Any earlier tip timer is cancelled so only one timer dismisses the current
                // popup.
                if (rorateTimer != null) {
                    rorateTimer.cancel();
                    rorateTimer = null;
                }

                rorateTimer = new TipDismissTimer(this, popup);
                rorateTimer.start();
            }
        }
    }

    private View getRorate3DTipView() {
        // Inflates the tip layout and sets its text from resources.
        View view = ImageUtil.inflate(mContext, R.layout.lib_pd_topimage_rorate3d_tip, null);
        TextView tipText = (TextView) view.findViewById(R.id.lib_pd_topimage_rorate3d_text);
        tipText.setText(getResources().getString(R.string.lib_pd_rorate3d_tip));
        return view;
    }

    /**
     * 刷新图片中间和底部中间的图标
     */
    private void refreshTopImageIcon() {
        // Writes the tags for the AR mark and the video icon; visibility is applied later by
        // checkIconVissible.
        showCenterIcon();
        showBottomCenterIcon();
    }

    /**
     * 图片中间部分：AR 图标
     */
    private void showCenterIcon() {
        mCenterImage.setTag(TAG_NOT_SHOWED);
        mCenterImage.setVisibility(View.GONE);

        // Clears both background and image so a previous product's AR mark cannot linger.
        mCenterImage.setBackgroundResource(0);
        mCenterImage.setImageResource(0);

        boolean isArValid = mTopImageEntity != null && mTopImageEntity.arMakeup != null
                && mTopImageEntity.arMakeup.isValid();
        boolean isShowAr = mTopImageEntity != null
                && mTopImageEntity.isShowAR;
        // The AR mark is bound only when the entity both asks for AR and carries a valid makeup
        // entry. A preload runnable is posted on the view afterwards.
        if (isShowAr && isArValid) {
            mTopCenterMarkComponent.bindArImage(mCenterImage, mTopImageEntity.ARType,
                    mTopImageEntity.arMakeup, new CenterImageLoadListener(this));
            mCenterImage.post(new ArPreloadRunnable(this));
        }
    }

    /**
     * 右上角角标处理
     */
    private void showRightTopLabel() {
        // 初始化 top 角标
        mImageLabel.setVisibility(View.GONE);
        // Resets the label to hidden, not clickable, with the notShow tag.
        mImageLabel.setOnClickListener(null);
        mImageLabel.setClickable(false);
        mImageLabel.setTag(TAG_NOT_SHOWED);
        if (mTopImageEntity != null && mTopImageEntity.maxSales != null) {
            // The firstShow tag is set whenever maxSales exists. Later page changes go by the tag
            // alone, even when head is empty.
            mImageLabel.setTag(TAG_FIRST_SHOWED);
            String head = mTopImageEntity.maxSales.head;
            if (!TextUtils.isEmpty(head)) {
                mImageLabel.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(head, mImageLabel, null, false);
            }
            mImageLabel.setOnClickListener(null);
            mImageLabel.setClickable(false);
        }
    }

    /**
     * 设置图片索引
     */
    protected void setImageIndex(int position) {
        mCurrentPage = position;

        // Builds "current/total" with only the current number enlarged to 14dp in the custom font.
        // In plan A with 5 images plus the trailing detail page (adapter count 6), position 2
        // gives "3/5"; at position 9 the span covers two digits, "10". Default mode always shows a
        // total of 1.
        int currentIndex = position + 1;
        int currentIndexLength = String.valueOf(currentIndex).length();

        String currentIndexText = "";
        int allIndex = 1;
        if (mProduct.isPlanA()) {
            //计入末尾一张点击view，总数减一
            if (mTopImageAdapter == null || mIsDefault) {
                allIndex = 1;
            } else {
                allIndex = mTopImageAdapter.getCount() - 1;
            }
            currentIndexText = currentIndex + "/" + allIndex;
        } else {
            currentIndexText = currentIndex + "/" + (mTopImageAdapter == null ? 1 : mTopImageAdapter.getCount());
        }
        SpannableString spannableString = new SpannableString(currentIndexText);

        AbsoluteSizeSpan dimensSpan = new AbsoluteSizeSpan(ProductDetailUtils.dp2px(14.0F));
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", FontsUtil.getTypeFace(mContext));
        spannableString.setSpan(dimensSpan, 0, currentIndexLength,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(typefaceSpan, 0, currentIndexLength,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        if (mPageNum != null) {
            // While the video's first frame covers page 0, the page number is hidden.
            if (mCurrentPage == 0 && mTopVideoPlayerComponent.isShowingFirstFrame()) {
                setPageNoVisible(View.GONE);
            } else {
                setPageNoVisible(View.VISIBLE);
            }

            mPageNum.setText(spannableString);
        }
    }

    private boolean isEnableDetailView() {
        // The detail-view gesture needs plan A and real images rather than the single default
        // image.
        return mProduct.isPlanA() && !mIsDefault;
    }
    /**
     * 当有下一个图片被选中的时候，更新索引文本
     */
    protected void updateImageIndex(int position) {
        // Overridable hook between page selection and the index text.
        setImageIndex(position);
    }

    /*---------------右滑动手势 进入图文详情------------------------*/

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Watches the drag off the trigger page. With 5 images, position 4 at offset 0.3 arms the
        // jump and shows "release to enter image-text details". At 0.2 it disarms both flags and
        // shows "keep sliding". At 0 mCanLeft is restored.
        if (isEnableDetailView() && mImageList != null) {
            if (position == mImageList.size() - mFillEndPos) {
                if (positionOffset > 0.25) {
                    mCanJump = true;
                    if (mTopImageAdapter != null && mTopImageAdapter.tipText != null) {
                        mTopImageAdapter.tipText.setText("松开进入图文详情");
                    }
                } else if (positionOffset <= 0.25 && positionOffset > 0) {
                    if (mTopImageAdapter != null && mTopImageAdapter.tipText != null) {
                        mTopImageAdapter.tipText.setText("继续滑动进入图文详情");
                    }
                    mCanJump = false;
                    mCanLeft = false;
                } else {//positionOffset = 0
                    mCanLeft = true;
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Slide tracking is skipped while a jump is armed and for the page at index
        // mImageList.size(), the trailing detail page.
        mCurrPosition = position;
        if (mMtaEntity != null
                && !mCanJump
                && mImageList != null) {
            if (position != mImageList.size()) {
                ProductDetailUtils.onClick("Productdetail_PhotoSlide",
                        String.valueOf(position + 1), "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
            }
        }

        updateImageIndex(position);

        // 显示首帧时，回到第一个位置则隐藏全部图标。
        if (mTopVideoPlayerComponent.isShowingFirstFrame()) {
            if (mTopVideoPlayerComponent.isShowingFirstFrame()) {
                if (position == 0) {
                    checkIconVissible(Integer.MAX_VALUE);
                } else {
                    checkIconVissible(position);
                }
            }
        } else {
            checkIconVissible(position);
        }

        if (mViewPager != null) {
            mViewPager.requestFocus();
        }
        // The 3D sensor listens only while page 0, the rotating image, is selected.
        if (mRotate3dImageUtil != null) {
            if (position == 0) {
                mRotate3dImageUtil.register();
            } else {
                mRotate3dImageUtil.unRegister();
            }
        }

        if (mTopVideoPlayerComponent.isShowingFirstFrame()) {

            // Leaving page 0 while the video plays stops it after 300 ms. On page 0 with no
            // playback, only the controls are hidden.
            if (position == 0 && !mTopVideoPlayerComponent.isPlaying()) {
                mTopVideoPlayerComponent.hideControls();
            } else {
                if (mTopVideoPlayerComponent.isPlaying()) {
                    post(new StopVideoRunnable(this), 300);
                }
            }

            PDVedioShareEntity valueVideo = (PDVedioShareEntity) EventBusHelper
                    .getChannel(mFloorData.mManageKey)
                    .getLiveData()
                    .getValue();
            if (valueVideo != null) {
                // Publishes whether the first frame is now in view to the shared channel so other
                // listeners of this manage key see it.
                valueVideo.isFirstFrame = position == 0;
                EventBusHelper
                        .getChannel(mFloorData.mManageKey)
                        .getLiveData()
                        .postValue(valueVideo);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Acts only on the trigger page with mCanLeft false. When the pager starts settling it
        // posts a page reset, and if the jump was armed it opens the detail view after 300 ms.
        if (mImageList != null && isEnableDetailView()) {
            int listSize = mImageList.size();
            // 滑动终点页，且位移不足时
            boolean isEnd = mCurrPosition == listSize - mFillEndPos && !mCanLeft;
            if (isEnd) {
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    post(new SetPageRunnable(this));

                    if (mCanJump) {
                        post(new JumpDetailRunnable(this), 300);
                    }
                }
            }
        }
    }

    @Override
    public void onAttachToWindow() {
        // Marks the adapter attached. On phones the floor height is set to the app width, giving a
        // square image area, and the 3D sensor is re-registered if page 0 is current.
        super.onAttachToWindow();
        if (mTopImageAdapter != null) {
            mTopImageAdapter.setAttached(true);
        }

        // 非平板时，楼层高度取屏幕宽度
        if (!ProductDetailUtils.isPad(mContext)) {
            if (mContext instanceof BaseActivity) {
                int width = DPIUtil.getAppWidth((BaseActivity) mContext);
                ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
                layoutParams.height = width;
                mRootView.setLayoutParams(layoutParams);
            }
        }

        check2register(true);
    }

    @Override
    public void onDetachFromWindow() {
        // Marks the adapter detached and drops the 3D sensor registration.
        super.onDetachFromWindow();

        if (mTopImageAdapter != null) {
            mTopImageAdapter.setAttached(false);
        }
        check2register(false);
    }

    private RelativeLayout getTopPlayerViewContainer() {
        // The inline container is the pager child tagged "topvideo_content". The result is null
        // when it is missing, is not a RelativeLayout, or the pager is gone.
        View newContainer = mViewPager != null ? mViewPager.findViewWithTag("topvideo_content") : null;
        RelativeLayout viewContainer = newContainer instanceof RelativeLayout
                ? (RelativeLayout) newContainer : null;
        return viewContainer;
    }

    final ViewGroup getTopPlayerFloatContainer() {
        // The floating container is the activity's content view; the full-screen one is the
        // window's decor view.
        View container = getActivity().findViewById(android.R.id.content);
        return container instanceof ViewGroup ? (ViewGroup) container : null;
    }

    private ViewGroup getTopPlayerFullScreenContainer() {
        View container = getActivity().getWindow().getDecorView();
        return container instanceof ViewGroup ? (ViewGroup) container : null;
    }

    /********************************播放视频***************************************/

    final void preparePlayerView(boolean isAutoPlay) {
        // Does nothing without a player or a master video. Otherwise it closes any small window,
        // hides all icons and the page number, and drops the 3D sensor before resetting the
        // player.
        if (mTopVideoPlayerComponent == null || mTopImageEntity == null
                || mTopImageEntity.videoControl == null
                || !mTopImageEntity.videoControl.isHasMasterVideo()) {
            return;
        }

        WareBusinessMaterVideoInfo video = mTopImageEntity.videoControl.masterVideo;
        SmallWindowManager.getInstance().close();

        checkIconVissible(Integer.MAX_VALUE);
        setPageNoVisible(View.GONE);

        if (mRotate3dImageUtil != null) {
            mRotate3dImageUtil.unRegister();
        }
        mTopVideoPlayerComponent.reset();
        if (video.isHasMarkInfo()) {
            mTopVideoPlayerComponent.setMarks(video.videoMarkList);
        }


        // The container follows the hide flag, so a video prepared while the floor is scrolled
        // away starts in the floating window.
        if (isTopImageFloorHide) {
            showFloatWindowVideoPlayer();
        } else {
            showDefaultVideoPlayer();
        }


        // The video is set after the container is attached, and the five callbacks are registered
        // after the video is set.
        mTopVideoPlayerComponent.setVideo(video, isAutoPlay);


        mTopVideoPlayerComponent.setPlayerCallback(new VideoPlayerCallback(this));

        mTopVideoPlayerComponent.setEnterCallback(new VideoEnterCallback(this));

        mTopVideoPlayerComponent.setExpoCallback(new VideoExpoCallback(this));

        mTopVideoPlayerComponent.setPageVisibilityCallback(new PageVisibilityCallback(this));

        mTopVideoPlayerComponent.setTrailerCallback(new TrailerCallback(this));

    }


    /*-----------------------------播放控件的生命周期及动画-------------------------------*/


    /**
     * 视频播放控制
     */
    final void closeTopVideoPlayer() {

        // On exit it reports "stay_progress_mode". Both stay and progress come from the current
        // position, formatted as duration and as position text; mode is 2 for autoplay controls
        // and 1 otherwise.
        if (mTopVideoPlayerComponent != null) {
            //退出视频时上报播放时长和进度
            int duration = mTopVideoPlayerComponent.getCurrentPosition();
            String stayTime = mTopVideoPlayerComponent.getDurationText(duration);
            int progress = mTopVideoPlayerComponent.getCurrentPosition();
            String currentProgress = mTopVideoPlayerComponent.getPositionText(progress);
            int videoPlay = (mTopImageEntity != null && mTopImageEntity.videoControl != null && mTopImageEntity.videoControl.autoPlay) ? 2 : 1;
            StringBuilder builder = new StringBuilder();
            builder.append(stayTime)
                    .append("_")
                    .append(currentProgress)
                    .append("_")
                    .append(videoPlay);


            if (mMtaEntity != null) {
                ProductDetailUtils.sendTrack("Productdetail_MainPicVideoExit",
                        mMtaEntity.skuId, builder.toString(), mMtaEntity.shopId, mMtaEntity.skuTag);
            }

            // Full screen (play state 3) is left before stopping. Afterwards icons are restored as
            // for page 0, the page number is shown and the 3D sensor re-registered.
            if (mTopVideoPlayerComponent.getPlayState() == 3) {
                quitFullScreen();
            }

            mTopVideoPlayerComponent.stop();

            checkIconVissible(0);
            setPageNoVisible(View.VISIBLE);

            if (mRotate3dImageUtil != null) {
                mRotate3dImageUtil.register();
            }
        }
    }

    /**
     * 悬浮窗播放
     */
    private void showFloatWindowVideoPlayer() {
        // Attaches the player to the activity content view; a null container is passed through as
        // is.
        mTopVideoPlayerComponent.attachContainer(getTopPlayerFloatContainer());
    }

    /**
     * 进入 按正常比例显示， 竖直屏幕
     */
    final void showDefaultVideoPlayer() {

        // Attaches the player to the inline pager container, which may be null if the page holding
        // it is not present.
        mTopVideoPlayerComponent.attachContainer(getTopPlayerViewContainer());

    }

    /**
     * 全屏
     */
    final void showFullScreenVideoPlayer() {
        // Hands the decor view to the player for full-screen display.
        mTopVideoPlayerComponent.attachFullScreen(getTopPlayerFullScreenContainer());


    }

    /**
     * 横屏状态
     */
    final void enterFullScreen() {
        // Landscape is requested only when the player allows full screen. The full-screen attach
        // is still posted after 200 ms either way.
        if (mTopVideoPlayerComponent != null && getTopPlayerFloatContainer() != null) {

            if (mTopVideoPlayerComponent.isFullScreenAllowed()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            post(new FullScreenVideoRunnable(this), 200);
        }
    }


    /**
     * 竖版状态
     */
    final void quitFullScreen() {

        // Clears full-screen flags. In play state 3, screen mode 1 returns the player inline, and
        // mode 2 goes to the floating window if playing, else inline. Portrait is requested only
        // from landscape, and an event then releases the back-key interception.
        if (mTopVideoPlayerComponent != null && getTopPlayerFloatContainer() != null) {


            VideoPlayerUtils.setActivityNotFullScreen(getTopPlayerFloatContainer());
            if (mTopVideoPlayerComponent.getPlayState() == 3) {
                if (mTopVideoPlayerComponent.getScreenMode() == 1) {
                    showDefaultVideoPlayer();
                } else if (mTopVideoPlayerComponent.getScreenMode() == 2) {

                    if (mTopVideoPlayerComponent.isPlaying()) {
                        showFloatWindowVideoPlayer();
                    } else {
                        showDefaultVideoPlayer();
                    }
                }
            }

            // 横版时才设竖屏。
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            getEventBus().post(new PDEvent("action_event_intercept_keyback_event", false, mFloorData.mManageKey));
        }
    }

    /**
     * 对是否注册传感器器的统一处理
     *
     * @param state true注册 false取消
     */
    private void check2register(boolean state) {
        // Acts only when page 0 is current. On other pages the call changes nothing, so
        // onPageSelected handles registration there.
        if (mRotate3dImageUtil != null) {
            if (mCurrentPage == 0) {
                if (state) {
                    mRotate3dImageUtil.register();
                } else {
                    mRotate3dImageUtil.unRegister();
                }
            }
        }
    }

    /**
     * 开始大图详情页面
     */
    final void gotoBigPig(int index) {
        mClickTimes++;
        // mBigImageList skips null images, so its index counts the images before the page.
        int bigIndex = 0;
        // Example: list [A, null, B, C] with index 3 gives bigIndex 2, which points to C in [A, B,
        // C]. The loop also stops at the list's end.
        for (int i = 0; mImageList != null && i < index && i < mImageList.size(); i++) {
            if (mImageList.get(i) != null) {
                bigIndex++;
            }
        }

        // 图文详情模式下额外传入 3D 图片地址
        if (mTopImageAdapter != null && mTopImageAdapter.isImageTextDetail) {
            if (mTopImageEntity != null) {
                ProductDetailNavigator.startBigPic(mContext, bigIndex, mClickTimes, mBigImageList, mTopImageEntity.imgUrls);
            }
        } else {
            ProductDetailNavigator.startBigPic(mContext, bigIndex, mClickTimes, mBigImageList, null);
        }
    }
}
