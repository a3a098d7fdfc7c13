/*
 * Renders the top image area of the product detail page. This is a ViewPager of product images,
 * optionally with a promoted head image spliced in, plus overlay icons, a 3D rotation mode and a
 * master video player that moves between inline, floating and full-screen containers.
 * bindData2View rebuilds everything for the current product: it merges the image lists, recomputes
 * flags in initParam and feeds the adapter, then each show method tags an overlay view with one of
 * the TAG_* rules and checkIconVissible applies those tags for the current page. Page changes,
 * event-bus events and lifecycle callbacks then drive the video component and 3D sensor
 * registration through shared fields such as mCurrentPage, mainImageIndex and isTopImageFloorHide.
 * Helper objects (click listeners, posted tasks, player listeners) each receive this floor and
 * call back into its package-private and final methods.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.common.PDCommonDimens;
import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.tomainimage.PDLaudEntity;
import com.jd.lib.productdetail.core.entitys.tomainimage.PDLaudResultEntity;
import com.jd.lib.productdetail.core.entitys.tomainimage.PDToMainImage2Entity;
import com.jd.lib.productdetail.core.entitys.tomainimage.PDToMainImage2ImageEntity;
import com.jd.lib.productdetail.engine.entity.topimagearea.PDTopImageAreaEntity;
import com.jd.lib.productdetail.core.entitys.topvideo.PDMasterVideoInfo;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.event.PDLaudEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDEventManager;
import com.jd.lib.productdetail.core.utils.PDVideoPlayDialog;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.CustomTypefaceSpan;
import com.jd.lib.productdetail.view.PDViewPager;
import com.jd.lib.productdetail.navigation.bigimage.PDBigPicLauncher;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.Image;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.utils.Rotate3dImageUtil;
import com.weltetia.common.videoplayer.VideoPlayerUtils;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页内头部主图楼层
 *
 */
public class PDTopImageFloor extends PDBaseFloor implements ViewPager.OnPageChangeListener, TopImageContract.TopImageView {
    /**
     * Shared-preferences key for the 3D tip bubble; showRorate3DTip reads it with a default of
     * true, so the bubble is offered until something stores false under this key.
     */
    private static final String SP_RORATE3D_TIP = "lib_pd_topimage_rorate3d_tip";
    /**
     * Shows either the AR mark set through TopCenterMarkComponent or the reserved icon from
     * mTopImageInfo, and dealARAnimation animates its scale.
     */
    ImageView mCenterImage;//中间icon
    protected SimpleDraweeView mImageLabel;//右上角icon
    private ImageView mInsuredIcon;//左下角icon
    /**
     * Animated together with mCenterImage in dealARAnimation; showCenterIcon resets its tag to
     * not-shown on every bind, and only dealARAnimation sets it to first-shown.
     */
    private ImageView mCenterAnimation;
    /**
     * processRorate3dImage sets this button's image, clickability and tag from is3DPanorama and
     * the current network type.
     */
    ImageView mRotate3DImage;
    private TextView mPageNum;//图片页码

    /**
     * Set to null in onDestroyView after its adapter is detached.
     */
    protected PDViewPager mViewPager;
    /**
     * Created lazily by the first showImage call and reused for later binds; its count gives the
     * page-number total, and its is3DPanoramaMode flag selects which big-picture launch gotoBigPig
     * makes.
     */
    TopImageAdapter mTopImageAdapter;
    private TopImageContract.TopImagePresenter mPresenter;
    /**
     * Incremented on every gotoBigPig call and passed to the big-picture launcher; nothing in this
     * class resets it.
     */
    private int mClickTimes;//点击次数
    /**
     * Last index passed to setImageIndex; check2register and dealARAnimation treat 0 as the only
     * page where 3D sensors and the AR overlay apply.
     */
    int mCurrentPage;

    /**
     * Keeps the last AR animation so onDestroyView can cancel it if it has started.
     */
    private AnimatorSet aniSet;
    /**
     * Created on the first showRote3dImage call; null means 3D was never set up, which every
     * register and unregister site checks first.
     */
    Rotate3dImageUtil mRotate3dImageUtil;
    private CountDownTimer rorateTimer;//3D轮播气泡倒计时
    private PopupWindow mRorate3DTipPopWindow;//3D轮播气泡
    /**
     * Big-image URLs rebuilt by each showImage call in page order, including the spliced head
     * image, and handed to the big-picture launcher.
     */
    private ArrayList<String> mBigImageList;
    /**
     * Set true once dealARAnimation has started the animation, and reset to false by
     * bindData2View.
     */
    boolean isShowedARAnim = false;
    /**
     * Computed in initParam; true only when the switch is on, a 3D image list is present and
     * non-empty, and the device supports rotation.
     */
    boolean is3DPanorama = false;
    LinearLayout guideLayout;//头图指示器
    private RelativeLayout authorLayout;//头图作者信息
    private SimpleDraweeView mTryReadImage; // 试读图标
    private TextView playTime;//主图视频时间
    private LinearLayout praiseLayout;//主图视频点赞按钮

    /**
     * Set in initParam. It gates the play-time icon and the auto-play check, and it suppresses the
     * head-image guide.
     */
    private boolean isMainImageVedio = false;//顶图是否是头图视频或普通图片

    //以下字段是头图中加在图片中的
    PDToMainImage2Entity toMainImageEntity = null;//头图对象
    /**
     * Only the first entry of the head image list is used.
     */
    PDToMainImage2ImageEntity toMainImageData = null;//头图图片
    /**
     * Zero-based page that holds the head image: the server index minus one, so index 3 puts it on
     * page 2. Views tagged TAG_SPECIFIED_NUM_SHOWED appear only on this page.
     */
    int mainImageIndex = 0;//主图在图片中顺序
    /**
     * Set true when the guide is built; for the guide view, checkIconVissible also needs this
     * flag, and not just its tag, before showing it on page 0.
     */
    boolean isNeedShowGuide = false;//是否需要显示指引图标
    private SimpleDraweeView mainImageVedio;//头图视频标识
    /**
     * Set true when bindData2View splices in a head image, and cleared by onPageSelected after the
     * exposure track, so that event fires at most once per bind.
     */
    private boolean isMainImageUnExposed = false;//记录头图图片是否已经曝光过
    /**
     * Written in onPause before pausing and read in onResume, so only a video that was running is
     * resumed.
     */
    private boolean isVideoPlayingWhenQuit = false;//记录离开时主图视频是否正在播放
    /**
     * Toggled by the show/hide event and cleared on each bind; preparePlayerView reads it to
     * choose the floating container over the inline one.
     */
    private boolean isTopImageFloorHide = false; // 标记是否隐藏顶图楼层

    /**
     * These four tags form the visibility protocol for overlays. Each show method stores one on
     * its view, and checkIconVissible maps the tag plus the current page to VISIBLE or INVISIBLE.
     */
    final static String TAG_ALL_SHOWED = "allShow";//初始化会全部显示的View
    final static String TAG_FIRST_SHOWED = "firstShow";//初始化只在第一张显示的View
    final static String TAG_SPECIFIED_NUM_SHOWED = "specifiedShow";//专门为指引tab所在图而显示的View
    static final String TAG_NOT_SHOWED = "notShow";//不显示的View

    private View.OnClickListener mTopImageClickListener;// 大图查看监听
    private View.OnClickListener paperBookClickListener;//试读按钮监听
    //顶图视频播放器
    TopVideoPlayerComponent mTopVideoPlayerComponent;
    //中心Mark（块）播放器
    private TopCenterMarkComponent mTopCenterMarkComponent;

    /**
     * Created only when mProduct.mInitTransition is still false, and that flag is then set, so one
     * product object gets the transition at most once.
     */
    private TopTransitionAnimationHelper topTransitionAnimationHelper; // 进入详情页动效辅助类

    /**
     * mProduct is read right after the super call, so the base constructor must already have
     * populated it. The TopImageDataBinder instance is not kept in a field here.
     */
    public PDTopImageFloor(Context context, PDFloorData floorData, String moduleId, ViewGroup parent) {
        super(context, floorData, moduleId, parent);

        // Overrides the base class tag used for this floor.
        TAG = "PDTopImageViewHolder";

        // 初始化大图查看监听
        mTopImageClickListener = new TopImageClickListener(this);

        // 初始化试读查看监听
        paperBookClickListener = new PaperBookClickListener(this);

        // 初始化数据填充器
        new TopImageDataBinder(this, mProduct);

        mTopVideoPlayerComponent = new TopVideoPlayerComponent(mContext, mProduct.getMtaInfo(), mProduct.mManageKey);
        mTopCenterMarkComponent = new TopCenterMarkComponent(mContext, mProduct.getMtaInfo());
    }

    /**
     * Returning true opts this floor into event-bus registration, which both handlerEvent
     * overloads depend on.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * A null presenter is ignored, so any earlier presenter stays in place.
     */
    @Override
    public void setPresenter(TopImageContract.TopImagePresenter presenter) {
        if (presenter != null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Casts the floor's context, so the context must be a BaseActivity. The status bar padding,
     * transition helper, player containers and orientation changes all go through this.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) mContext;
    }

    /**
     * Binds the fixed overlay views. The guide, author and praise views sit behind ViewStubs and
     * are inflated later, only when a head image needs them.
     */
    protected void initView() {
        if (mProduct.isStatusBarTintEnable) {
            // Pushes the content below the status bar when tinting is on; getFloorHeigt adds the
            // same height so the image area itself stays square.
            mRootView.setPadding(0, UnStatusBarTintUtil.getStatusBarHeight(getActivity()), 0, 0);
        }
        // The layout view is a SimpleDraweeView, while the field keeps only the ImageView type.
        mCenterImage = (SimpleDraweeView) findViewById(R.id.detail_image_center);
        mCenterAnimation = (ImageView) findViewById(R.id.pd_top_playAnimation);
        mRotate3DImage = (ImageView) findViewById(R.id.lib_pd_topimage_rotate);
        mPageNum = (TextView) findViewById(R.id.detail_image_number);
        mPageNum.setVisibility(View.GONE);
        mViewPager = (PDViewPager) findViewById(R.id.detail_image_pager);
        // The pager height is not recalculated per page, and one offscreen page is kept on each
        // side of the current one.
        mViewPager.needResetHeight(false);
        mViewPager.setOffscreenPageLimit(1);
        playTime = (TextView) findViewById(R.id.pd_top_play);
        mTryReadImage = (SimpleDraweeView) findViewById(R.id.lib_pd_try_read_icon);

        mViewPager.setOnPageChangeListener(this);
        mImageLabel = (SimpleDraweeView) findViewById(R.id.detail_image_label);
        // The label gets the shared top margin from PDCommonDimens; the author layout receives the
        // same margin when it is inflated.
        int tempMarginTop = PDCommonDimens.topMargin;
        RelativeLayout.LayoutParams temp =
                (RelativeLayout.LayoutParams) mImageLabel.getLayoutParams();
        temp.topMargin = tempMarginTop;
        mImageLabel.setLayoutParams(temp);
        mInsuredIcon = (ImageView) findViewById(R.id.detail_image_insured);
        mainImageVedio = (SimpleDraweeView) findViewById(R.id.lib_pd_to_mainimage_palyvideo);

        //全屏过渡动画
        if (!mProduct.mInitTransition) {
            // Attaches the entry animation to the pager, and onDestroyView releases it.
            topTransitionAnimationHelper = new TopTransitionAnimationHelper(mProduct);
            topTransitionAnimationHelper.attach(mViewPager, getActivity()); // 动效打开

            // Marks the transition as used so that later floors built for the same product skip
            // it.
            mProduct.mInitTransition = true;
        }
    }

    /**
     * Dispatches on the event type string; types not listed here are ignored.
     */
    @Override
    public void handlerEvent(PDEvent pdEvent) {
        if (TextUtils.equals("pd_ProductDetailActivity_toTopImage", pdEvent.type)) {
            // Opens the big-picture viewer at the first image.
            gotoBigPig(0);
        } else if (TextUtils.equals("pd_action_show_or_hide_top_view", pdEvent.type)) {
            // 顶图隐藏/显示回调
            int status = (Integer) pdEvent.data;
            // The event data must be an Integer, or the cast or unboxing throws. Value 4 moves the
            // player into the floating container and value 3 moves it back inline; any other value
            // leaves both the flag and the container unchanged.
            if (status == 4) {
                isTopImageFloorHide = true;
                showFloatWindowVideoPlayer();
            } else if (status == 3) {
                isTopImageFloorHide = false;
                showDefaultVideoPlayer();
            }
        } else if (TextUtils.equals("pd_PdInfoFragment_notify_status", pdEvent.type)) {
            // 详情展示/隐藏回调
            int status = (Integer) pdEvent.data;
            // Status 3 restores the inline player unless the floor is currently hidden; status 4
            // moves the player to the floating window only while its player state is 1.
            if (status == 3) {
                if (mTopVideoPlayerComponent != null && !isTopImageFloorHide) {
                    showDefaultVideoPlayer();
                }
            } else if (status == 4) {
                // 播放中则切换到悬浮窗
                if (mTopVideoPlayerComponent != null
                        && mTopVideoPlayerComponent.getPlayerState() == 1) {
                    showFloatWindowVideoPlayer();
                }
            }

            //注册解除、添加监听
            if (status == 3 || status == 1) {
                // Statuses 3 and 1 re-register the 3D sensors, but only while attached; every
                // other status unregisters them. check2register itself does nothing off page 0 or
                // without 3D.
                if (isAttachToWindow()) {
                    check2register(true);
                }
            } else {
                check2register(false);
            }
        } else if (TextUtils.equals("pd_ProductDetailActivity_refreshPage", pdEvent.type)
                || TextUtils.equals("pd_action_event_query_skudyinfo", pdEvent.type)
                || TextUtils.equals("pd_action_event_change_address", pdEvent.type)) {
            //刷新页面、查询sku信息或地址变化，释放播放器
            mTopVideoPlayerComponent.stop();
        } else if (TextUtils.equals("pd_action_network_no_wifi", pdEvent.type)) {
            //切换到非wifi网络
            mTopVideoPlayerComponent.pauseForNoWifi();
        } else if (TextUtils.equals("pd_action_network_wifi", pdEvent.type)) {
            //切换到wifi
            mTopVideoPlayerComponent.resumeForWifi();
        } else if (TextUtils.equals("pd_action_detail_key_back", pdEvent.type)) {
            // The back key leaves full screen; quitFullScreen checks its own preconditions.
            quitFullScreen();
        } else if (TextUtils.equals("action_event_every_layer_show", pdEvent.type)) {
            // Player controls are hidden while another layer covers the page.
            mTopVideoPlayerComponent.setControlsVisible(false);
        } else if (TextUtils.equals("action_event_every_layer_dismiss", pdEvent.type)) {
            // When the layer closes, playback resumes unless the floor is hidden and the player
            // state is 1 at the same time.
            if (!isTopImageFloorHide || mTopVideoPlayerComponent.getPlayerState() != 1) {
                mTopVideoPlayerComponent.play();
            }
        }
    }

    @Override
    public void handlerEvent(PDLaudEvent pdLaudEvent) {
        // Acts only on this event type with non-null data, which must be a PDLaudEntity.
        if (TextUtils.equals("detail_coudan_freefreight_key", pdLaudEvent.type) && pdLaudEvent.data != null)
            updateLaudBtn((PDLaudEntity) pdLaudEvent.data);
    }

    /**
     * 点赞按钮数据更新
     *
     * @param laudEvent
     */
    private void updateLaudBtn(PDLaudEntity laudEvent) {
        // Resets to the unlauded look first. Only a successful response with a positive count
        // switches to the lauded icon with a count and disables the button; a failed response or a
        // zero count leaves the button unlauded and enabled.
        showLaudBtn(true, null);
        if (laudEvent != null && laudEvent.isSuccess) {
            PDLaudResultEntity result = laudEvent.result;
            if (result != null && result.laudCount > 0) {
                String num = String.valueOf(result.laudCount);
                // The count is capped for display: with laudMax 999, a count of 1200 shows "999+",
                // while a count of 5 shows "5".
                String count = result.laudCount > toMainImageEntity.laudMax ? toMainImageEntity.laudMax + "+" : num; //超过最大值显示+号
                showLaudBtn(false, count);
                if (!result.laudSuccess) {
                    // A response that succeeds overall but reports laudSuccess false still shows
                    // the count, and also shows a toast.
                    ProductDetailUtils.showToast(mContext.getString(R.string.lib_pd_to_mainimage_laudtips));
                }
                praiseLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void showData(FloorTemplate data) {
        // The simple template shows only mProduct.defaultImage, in simple adapter mode, and skips
        // every overlay and video step of the full bind.
        if (data != null && data.showSimple) {
            showOneImage(mProduct.defaultImage);
        } else {
            bindData2View();
        }
    }

    public void onCreatedView() {
        // Only selects the layout resource for the base class to use.
        mLayoutId = R.layout.lib_pd_screenshot;
    }

    protected int getFloorHeigt() {
        int width = DPIUtil.getWidth();
        // The height is the screen width, for a square image area, plus the status bar height when
        // tinting is on; a width of 1080 with a 72 px bar gives 1152.
        return (mProduct.isStatusBarTintEnable ? UnStatusBarTintUtil.getStatusBarHeight(getActivity()) : 0) + width;
    }

    @Override
    public void onResume() {
        // Acts only when the video component reports itself available. State 3 schedules a
        // ResumeVideoTask after 200 ms, and separately a video recorded as playing in onPause is
        // resumed at once.
        if (mTopVideoPlayerComponent != null && mTopVideoPlayerComponent.isAvailable) {
            if (mTopVideoPlayerComponent.getPlayerState() == 3) {
                post(new ResumeVideoTask(this), 200L);
            }
            if (isVideoPlayingWhenQuit) {
                mTopVideoPlayerComponent.resume();
            }
        }
    }

    @Override
    public void onPause() {
        if (mTopVideoPlayerComponent != null && mTopVideoPlayerComponent.isAvailable) {
            // Records whether the video was playing before pausing it, so onResume can tell a user
            // pause from a lifecycle pause.
            isVideoPlayingWhenQuit = mTopVideoPlayerComponent.isPlaying();
            mTopVideoPlayerComponent.pause();
        }
    }

    public void onDestroyView() {
        // Tears down the presenter, animation, tip timer and popup, adapter, 3D utility, video
        // component, mark component and transition helper. Each field is nulled after release, so
        // a second call finds nothing left to release.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }

        if (aniSet != null) {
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

        if (mRorate3DTipPopWindow != null) {
            if (mRorate3DTipPopWindow.isShowing()) {
                mRorate3DTipPopWindow.dismiss();
            }
            mRorate3DTipPopWindow = null;
        }

        if (mTopImageAdapter != null) {
            // The adapter is released before the pager drops it, so its pages are cleaned up while
            // still reachable.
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
            mTopVideoPlayerComponent.release();
            mTopVideoPlayerComponent = null;
        }

        if (mTopCenterMarkComponent != null) {
            mTopCenterMarkComponent = null;
        }

        if (topTransitionAnimationHelper != null) {
            topTransitionAnimationHelper.release(); // 进详情动效停止
            topTransitionAnimationHelper = null;
        }
    }

    public void showOneImage(String url) {
        // A null or empty URL shows nothing and leaves the pager as it was. The same URL serves as
        // both the small and the big image.
        if (!TextUtils.isEmpty(url)) {
            Image image = new Image(url, url);
            List<Image> list = new ArrayList<>(1);
            list.add(image);
            showImage(list, true);
        }
    }

    public void bindData2View() {
        // This is the product's own list, not a copy, so the head image is inserted into
        // mProduct.imageList itself; showImage copies it later for the adapter.
        List<Image> imageList = mProduct.imageList;
        // A head image is merged only when its list is non-empty and its index is at least 1;
        // index 1 places it on page 0. The index minus one must not exceed the list size, or add
        // throws.
        if (mProduct.mToMainImage2Entity != null
                && mProduct.mToMainImage2Entity.imageList != null
                && !mProduct.mToMainImage2Entity.imageList.isEmpty()
                && mProduct.mToMainImage2Entity.index > 0) {
            //有头图数据需要添加到图片集中
            //需要添加的数据
            toMainImageEntity = mProduct.mToMainImage2Entity;
            toMainImageData = toMainImageEntity.imageList.get(0);
            Image image = new Image(toMainImageData.imgUrl,
                    toMainImageData.imgUrl);
            //头图在图片集中位置索引
            mainImageIndex = mProduct.mToMainImage2Entity.index - 1;
            imageList.add(mainImageIndex, image);
            //记录曝光状态
            isMainImageUnExposed = true;
        } else {
            toMainImageEntity = null;
            toMainImageData = null;
            isMainImageUnExposed = false;
            mainImageIndex = 0;
        }
        //每张图片都不是3D的全景模式
        if (mTopImageAdapter != null) {
            // Each bind starts outside 3D panorama mode, whatever the previous product used.
            mTopImageAdapter.is3DPanoramaMode = false;
        }

        //取消3D图片的解析，及图片关联
        if (mRotate3dImageUtil != null) {
            // Detaches 3D from the previous product before processRorate3dImage decides whether to
            // set it up again.
            mRotate3dImageUtil.unRegister();
            mRotate3dImageUtil.setImageView(null);
            mRotate3dImageUtil.setImageUrls(null);
        }

        // From here the order matters. initParam computes the flags that the later show steps
        // read, showImage returns the pager to page 0, and every overlay tag must be set before
        // checkIconVissible applies them.
        isShowedARAnim = false;

        // 切换SKU清除隐藏状态
        isTopImageFloorHide = false;

        //初始化图片集中主图的一些旗帜
        initParam();

        //显示图片
        showImage(imageList, false);

        //处理3D轮播
        processRorate3dImage();

        //显示右上角title
        showRightTopLabel();

        // 显示左上角打开试读图标
        showTryReadIcon();

        //处理图片上的icon图标
        refreshTopImageIcon();

        //显示头图所需的icon
        dealToMainImageIcons();

        //处理主图在第一张图片时上面的图标都需要显示
        int curIndex =
                mViewPager != null ? mViewPager.getCurrentItem() : 0;
        // showImage has already moved the pager to page 0, so this is normally 0.
        checkIconVissible(curIndex);

        // 主图视频是否自动播放视频
        checkIfTopVideoAutoPlay();
    }

    private void checkIfTopVideoAutoPlay() {
        // A null shared value, meaning no share entity has been posted yet, counts the same as
        // returning to the main tab.
        PDVedioShareEntity videoShareEntity =
                (PDVedioShareEntity) PDEventManager.get(mFloorData.mManageKey).getLiveData().getValue();
        // 处于首页切换回来或者进入页面的初次进入时
        if ((videoShareEntity == null || videoShareEntity.isMianTab)
                && isMainImageVedio
                && mProduct.mTopVideoControl != null
                && mProduct.mTopVideoControl.optimize
                && mProduct.mTopVideoControl.autoPlay
                && JDSettingUtils.isWifiVideoAutoPlay()) {
            // 主图视频有自动播放要求
            post(new AutoPlayVideoTask(this));

            // The auto-play event is tracked as soon as the task is posted, not when playback
            // starts.
            ProductDetailUtils.track("Productdetail_MainPicVideoAutoPlay", mProduct.skuId);
        }
    }

    /**
     * 初始化参数
     */
    private void initParam() {
        // All four conditions must hold, including device support for rotation.
        is3DPanorama = mProduct.threeDSwitch && mProduct.imageList3d != null && !mProduct.imageList3d.isEmpty() && Rotate3dImageUtil.isSupportRotate3d(mContext);

        // A missing video control counts as having no master video.
        isMainImageVedio = mProduct.mTopVideoControl != null && mProduct.mTopVideoControl.isHasMasterVideo();
    }

    /**
     * @param images
     * @param isSimple 是否显示简单版
     */
    private void showImage(List<Image> images, boolean isSimple) {
        if (images != null && !images.isEmpty()) {
            // The adapter gets a copy, so later changes to the caller's list do not reach it. Null
            // entries stay in the pager but are skipped in the big-image list, which can then be
            // shorter than the page count.
            List<Image> tempList = new ArrayList<>(images);
            mViewPager.setVisibility(View.VISIBLE);
            if (mTopImageAdapter == null) {
                // mIsDestroy is a primitive, so the adapter receives its value at creation time
                // and not later changes.
                mTopImageAdapter = new TopImageAdapter(mContext, mProduct, mTopImageClickListener, mIsDestroy);
                mViewPager.setAdapter(mTopImageAdapter);
            }

            mTopImageAdapter.setImages(tempList, isSimple);
            // Every bind, including the simple one, starts again from the first page with its page
            // number.
            mViewPager.setCurrentItem(0);
            setImageIndex(0);
            //获取大图浏览的集合
            mBigImageList = new ArrayList<>();
            for (Image image : tempList) {
                if (image != null) {
                    mBigImageList.add(image.big);
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the pager's space in the layout when there are no
            // images.
            mViewPager.setVisibility(View.INVISIBLE);
            if (mPageNum != null) {
                mPageNum.setVisibility(View.INVISIBLE);
            }
        }
    }

    //处理头图相关图标的显示与布局
    private void dealToMainImageIcons() {
        //恢复状态
        if (guideLayout != null) {
            // All four head-image views are reset to not-shown first, so without a head image none
            // of them survives the following checkIconVissible call. Views whose stub has not been
            // inflated are still null and are skipped.
            guideLayout.setTag(TAG_NOT_SHOWED);
        }
        if (authorLayout != null) {
            authorLayout.setTag(TAG_NOT_SHOWED);
        }
        if (praiseLayout != null) {
            praiseLayout.setTag(TAG_NOT_SHOWED);
        }
        if (mainImageVedio != null) {
            mainImageVedio.setTag(TAG_NOT_SHOWED);
        }

        //头图显示
        if (toMainImageEntity != null && toMainImageData != null) {
            //头图视频标识
            showToMainImageVedio();
            //头图指引
            showToMainImageGuide();
            //头图点赞作者
            showToMainImageAuthor();
            //头图点赞图标
            showToMainImagePraise();
        }
    }

    /**
     * 头图视频标识
     */
    private void showToMainImageVedio() {
        // The badge appears only for a video-type head image with a non-empty video URL, and only
        // on the head-image page.
        mainImageVedio.setTag(TAG_NOT_SHOWED);
        mainImageVedio.setVisibility(View.GONE);
        //显示条件、查看是否是视频类型
        if (!toMainImageData.isVedioType() || TextUtils.isEmpty(toMainImageData.videoUrl))
            return;

        mainImageVedio.setTag(TAG_SPECIFIED_NUM_SHOWED);
        mainImageVedio.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(toMainImageEntity.playIcon, mainImageVedio);
        mainImageVedio.setOnClickListener(new MainImageVideoClickListener(this));
    }


    /**
     * 头图指引
     */
    private void showToMainImageGuide() {
        //显示条件：普通主图、没有3d图
        if (isMainImageVedio || is3DPanorama)
            return;

        // No guide is shown when the master image is a video or the product has 3D, and none when
        // indexDesc is empty.
        String tempTip = toMainImageEntity.indexDesc;
        if (TextUtils.isEmpty(tempTip))
            return;

        int index = toMainImageEntity.index;
        if (is3DPanorama) {//如果有3D图，则图片集中多一张图，即主图显示顺序就变化了
            index++;
        }

        // Every "#" in the description becomes the one-based server index; "swipe to #" with index
        // 3 reads "swipe to 3".
        tempTip = tempTip.contains("#") ? tempTip.replace("#", String.valueOf(index)) : tempTip;

        if (guideLayout == null) {//指引信息View为空，需要构建View
            // An inflated ViewStub leaves the hierarchy, so the null check on guideLayout is what
            // stops this lookup from running again on a later bind.
            ViewStub guideStup = (ViewStub) findViewById(R.id.lib_pd_to_mainimage_guide);
            guideLayout = (LinearLayout) guideStup.inflate();
        }
        //显示设计的指引View
        guideLayout.setVisibility(View.VISIBLE);
        // Unlike the other head-image views, the guide is shown on page 0 and not on the
        // head-image page.
        guideLayout.setTag(TAG_FIRST_SHOWED);
        //需要显示第一张图上
        isNeedShowGuide = true;
        //图标设置
        JDDisplayImageOptions options = new JDDisplayImageOptions().showImageForEmptyUri(R.drawable.lib_pd_to_mainimage_guide_icon).showImageOnFail(R.drawable.lib_pd_to_mainimage_guide_icon).showImageOnLoading(R.drawable.lib_pd_to_mainimage_guide_icon);
        SimpleDraweeView icon = (SimpleDraweeView) guideLayout.findViewById(R.id.lib_pd_to_mainimage_guide_icon);
        JDImageUtils.displayImage(toMainImageEntity.indexIcon, icon, options);
        //提示文字设置
        TextView text = (TextView) guideLayout.findViewById(R.id.lib_pd_to_mainimage_guide_text);
        // After the text is set, a GuideHideTask is posted with a delay of duration times 1000 ms,
        // so the server duration is in seconds; 5 gives 5000 ms.
        text.setText(tempTip);

        //设置消失时间
        post(new GuideHideTask(this), toMainImageEntity.duration * 1000);
    }

    /**
     * 头图点赞作者
     */
    private void showToMainImageAuthor() {
        //显示条件
        String nickname = toMainImageData.nickname;
        // The author block appears only when the head image carries a nickname.
        if (TextUtils.isEmpty(nickname))
            return;

        //从布局文件加载
        if (authorLayout == null) {
            ViewStub authorStup = (ViewStub) findViewById(R.id.lib_pd_to_mainimage_author);
            // The stub is inflated once; the top margin then matches the label so both sit below
            // the same offset.
            authorLayout = (RelativeLayout) authorStup.inflate();
            int topMarginTemp = PDCommonDimens.topMargin;
            RelativeLayout.LayoutParams temp =
                    (RelativeLayout.LayoutParams) authorLayout.getLayoutParams();
            temp.topMargin = topMarginTemp;
            authorLayout.setLayoutParams(temp);

        }
        authorLayout.setVisibility(View.VISIBLE);
        authorLayout.setTag(TAG_SPECIFIED_NUM_SHOWED);
        // A new click listener is set on every bind and replaces the previous one.
        authorLayout.setOnClickListener(new AuthorClickListener(this));

        JDDisplayImageOptions options =
                new JDDisplayImageOptions().showImageForEmptyUri(R.drawable.lib_pd_to_mainimage_author_icon).showImageOnFail(R.drawable.lib_pd_to_mainimage_author_icon).showImageOnLoading(R.drawable.lib_pd_to_mainimage_author_icon);
        SimpleDraweeView authorView = (SimpleDraweeView) authorLayout.findViewById(R.id.lib_pd_to_mainimage_author_head);
        JDImageUtils.displayImage(toMainImageData.userImg, authorView, options);
        TextView authorName = (TextView) authorLayout.findViewById(R.id.lib_pd_to_mainimage_author_name);
        authorName.setText(nickname);
    }

    /**
     * 头图图片默认点赞
     */
    private void showToMainImagePraise() {
        //从布局文件加载
        if (praiseLayout == null) {
            ViewStub praiseStup = (ViewStub) findViewById(R.id.lib_pd_to_mainimage_praise);
            // Inflated once and shown on the head-image page for every head image.
            praiseLayout = (LinearLayout) praiseStup.inflate();
        }
        praiseLayout.setVisibility(View.VISIBLE);
        praiseLayout.setTag(TAG_SPECIFIED_NUM_SHOWED);

        // Every bind starts unlauded and re-enables the button, even if an earlier bind had
        // disabled it after a laud.
        showLaudBtn(true, null);
        praiseLayout.setEnabled(true);
        praiseLayout.setOnClickListener(new PraiseClickListener(this));
    }

    private void showLaudBtn(boolean isUnLaud, String num) {
        // Does nothing until the praise stub has been inflated.
        if (praiseLayout == null)
            return;

        String token;
        int visibility;
        // isUnLaud picks laudIcon and hides the count; otherwise laudedIcon is shown with the
        // count visible. The bundled praise icon covers loading, an empty URL and failure.
        if (isUnLaud) {
            token = toMainImageEntity.laudIcon;
            visibility = View.GONE;
        } else {
            token = toMainImageEntity.laudedIcon;
            visibility = View.VISIBLE;
        }

        JDDisplayImageOptions options =
                new JDDisplayImageOptions().showImageForEmptyUri(R.drawable.lib_pd_to_mainimage_give_praise_icon).showImageOnFail(R.drawable.lib_pd_to_mainimage_give_praise_icon).showImageOnLoading(R.drawable.lib_pd_to_mainimage_give_praise_icon);
        SimpleDraweeView praiseIcon = (SimpleDraweeView) praiseLayout.findViewById(R.id.lib_pd_to_mainimage_praise_icon);
        JDImageUtils.displayImage(token, praiseIcon,options);
        TextView praiseCount = (TextView) praiseLayout.findViewById(R.id.lib_pd_to_mainimage_praise_num);
        praiseCount.setText(num);
        praiseCount.setVisibility(visibility);
    }

    /**
     * 主图视频时间
     */
    private void showBottomCenterIcon() {
        // The play-time badge is reset on every bind and is shown on page 0 only when the product
        // has a master video.
        playTime.setTag(TAG_NOT_SHOWED);
        playTime.setVisibility(View.GONE);
        if (isMainImageVedio && mProduct.mTopVideoControl != null) {
            playTime.setTag(TAG_FIRST_SHOWED);

            playTime.setVisibility(View.VISIBLE);
            playTime.setText(mProduct.mTopVideoControl.masterVideo.videoDuration);
            playTime.setBackgroundResource(R.drawable.lib_pd_icon_topvideo);

            ViewGroup.LayoutParams layoutParams = playTime.getLayoutParams();
            // Wrap-content sizing lets the badge fit the duration text on its background.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            playTime.setLayoutParams(layoutParams);

            playTime.setOnClickListener(new PlayTimeClickListener(this));

            //埋点
            String autoInfo = "0";
            if (mProduct.mTopVideoControl != null && mProduct.mTopVideoControl.optimize) {
                autoInfo = mProduct.mTopVideoControl.autoPlay ? "2" : "1";
            }
            String markInfo = "0";
            if (mProduct.mTopVideoControl != null
                    && mProduct.mTopVideoControl.isHasMasterVideo()
                    && mProduct.mTopVideoControl.masterVideo.isHasMarkInfo()) {
                markInfo = "1";
            }
            String shareInfo = "0";
            if (mProduct.mTopVideoControl != null
                    && mProduct.mTopVideoControl.isHasMasterVideo()
                    && mProduct.mTopVideoControl.masterVideo.isHasShareInfo()) {
                shareInfo = "1";
            }
            String extInfo = "0";
            if (mProduct.mTopVideoControl != null
                    && mProduct.mTopVideoControl.isHasMasterVideo()
                    && mProduct.mTopVideoControl.masterVideo.isHasExtInfo()) {
                extInfo = "1";
            }
            String parm1 = autoInfo + "_" + markInfo + "_" + shareInfo + "_" + extInfo;
            String pageId = "com.jd.lib.productdetail.ProductDetailActivity";
            ProductDetailUtils.onClick(
                    "Productdetail_MainPicVideoExpo",
                    parm1,
                    pageId,
                    mProduct.skuId);

        }
    }

    //显示左上角打开试读图标
    private void showTryReadIcon() {
        // Hidden by default; it is shown on page 0 only when the paper-book entity has a non-empty
        // canReadUrl, which is also loaded as the icon image with TryReadLoadListener attached.
        mTryReadImage.setVisibility(View.GONE);
        mTryReadImage.setTag(TAG_NOT_SHOWED);

        if(mProduct.mPaperBookEntity != null && !TextUtils.isEmpty(mProduct.mPaperBookEntity.canReadUrl)){
            mTryReadImage.setTag(TAG_FIRST_SHOWED);
            mTryReadImage.setVisibility(View.VISIBLE);
            String url = mProduct.mPaperBookEntity.canReadUrl;
            JDImageUtils.displayImage(
                    url, mTryReadImage, null, false, new TryReadLoadListener(this), null );
            mTryReadImage.setOnClickListener(paperBookClickListener);
        }
    }

    //控制播放器进行播放
    final void playVedio(PDMasterVideoInfo videoInfo) {
        // A null video or a destroyed floor is ignored; otherwise a dialog is shown and
        // PlayVideoCallback receives this floor and the video.
        if (videoInfo != null && !mIsDestroy) {
            PDVideoPlayDialog dialog = new PDVideoPlayDialog(mContext);
            PlayVideoCallback callback = new PlayVideoCallback(this, videoInfo);
            dialog.show(callback);
        }
    }

    public void setPageNoVisible(int visibility) {
        // Skips a redundant visibility change, and does nothing after onDestroyView has cleared
        // mPageNum.
        if (mPageNum != null && mPageNum.getVisibility() != visibility)
            mPageNum.setVisibility(visibility);
    }

    //根据主图的顺序位置切换图标显示
    private void checkIconVissible(int curIndex) {
        //介入层图标
        checkIconVissible(mTryReadImage, curIndex);//试读
        // Integer.MAX_VALUE is the sentinel that hides every overlay whatever its tag; it is used
        // while the video covers page 0.
        checkIconVissible(mImageLabel, curIndex);//右上角
        checkIconVissible(mInsuredIcon, curIndex);//左下角
        checkIconVissible(mCenterImage, curIndex);//中间
        checkIconVissible(mCenterAnimation, curIndex);//中间动画
        checkIconVissible(playTime, curIndex);//底部中间
        //头图功能层图标
        checkIconVissible(guideLayout, curIndex);//头图指引
        checkIconVissible(praiseLayout, curIndex);//头图点赞
        checkIconVissible(authorLayout, curIndex);//头图作者
        checkIconVissible(mainImageVedio, curIndex);//头图图片视频

        //全图3d
        checkIconVissible(mRotate3DImage, curIndex);
    }


    private void checkIconVissible(View view, int curIndex) {
        if (view == null)
            return;

        // The sentinel check comes before the tag lookup, so even allShow views are hidden.
        if (curIndex == Integer.MAX_VALUE) {
            view.setVisibility(View.INVISIBLE);
            return;
        }

        // The tag must be a String or null, or this cast throws.
        String tag = (String) view.getTag();
        int temp = View.INVISIBLE;

        // allShow is always visible. firstShow is visible only on page 0, and the guide also needs
        // isNeedShowGuide. specifiedShow is visible only on mainImageIndex, and anything else,
        // including a null tag, is invisible. With mainImageIndex 2, an author layout tagged
        // specifiedShow shows on page 2 and not on pages 0 or 1.
        if (TextUtils.equals(TAG_ALL_SHOWED, tag)) {
            temp = View.VISIBLE;
        } else if (TextUtils.equals(TAG_FIRST_SHOWED, tag)) {
            if (curIndex == 0) {
                if (view == guideLayout) {
                    temp = (isNeedShowGuide ? View.VISIBLE : View.INVISIBLE);
                } else {
                    temp = View.VISIBLE;
                }
            }
        } else if (TextUtils.equals(TAG_SPECIFIED_NUM_SHOWED, tag) && curIndex == mainImageIndex) {
            temp = View.VISIBLE;
        }
        // Hidden overlays become INVISIBLE rather than GONE, so they keep their layout space.
        view.setVisibility(temp);
    }

    /**
     * 处理3dRorateImage
     */
    private void processRorate3dImage() {
        // The network type string picks one of three paths. On "wifi" 3D loads at once while the
        // button stays hidden and unclickable; on "4g" the enabled button and tip bubble show and
        // 3D waits for a click. Any other type, or no 3D, detaches an existing utility.
        mRotate3DImage.setTag(TAG_NOT_SHOWED);
        mRotate3DImage.setVisibility(View.GONE);
        if (is3DPanorama
                && TextUtils.equals(NetUtils.getNetworkType(), "wifi")) {
            mRotate3DImage.setImageResource(R.drawable.icon_topimage_rotate_disable);
            mRotate3DImage.setClickable(false);
            showRote3dImage(false);
        } else if (is3DPanorama
                && TextUtils.equals(NetUtils.getNetworkType(), "4g")) {
            showRorate3DTip(mRotate3DImage);
            mRotate3DImage.setImageResource(R.drawable.icon_topimage_rotate_enable);
            mRotate3DImage.setVisibility(View.VISIBLE);
            mRotate3DImage.setClickable(true);
            mRotate3DImage.setTag(TAG_FIRST_SHOWED);
            mRotate3DImage.setOnClickListener(new Rotate3dClickListener(this));
        } else if (mRotate3dImageUtil != null) {
            mRotate3dImageUtil.unRegister();
            mRotate3dImageUtil.setImageView(null);
            mRotate3dImageUtil.setImageUrls(null);
        }
    }

    /**
     * 显示全景图
     */
    final void showRote3dImage(boolean is4G) {
        // The utility and its listener are built only once, so the is4G value from the first call
        // stays with the listener for all later calls.
        if (mRotate3dImageUtil == null) {
            mRotate3dImageUtil = Rotate3dImageUtil.create(mContext);
            mRotate3dImageUtil.setOnLoadCompletedListener(new Rotate3dLoadListener(this, is4G));
        }
        mRotate3dImageUtil.setMtaParam(
                "com.jd.lib.productdetail.ProductDetailActivity",
                mProduct.skuId, mProduct.getSkuTag());
        // The URL list is set again on each call, so a new product's 3D images replace the old
        // ones.
        mRotate3dImageUtil.setImageUrls(mProduct.imageList3d);
        //注册监听
        check2register(true);
    }

    /**
     * 显示全景图气泡
     */
    private void showRorate3DTip(View anchor) {
        // A null anchor shows nothing.
        if (anchor == null)
            return;
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        // The bubble is built only while the stored flag reads true, which is also the default
        // when the key is absent.
        if (sp.getBoolean(SP_RORATE3D_TIP, true)) {
            mRorate3DTipPopWindow =
                    new PopupWindow(getRorate3DTipView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mRorate3DTipPopWindow.setTouchable(true);
            // Not focusable, so showing the bubble does not take focus away from the page.
            mRorate3DTipPopWindow.setFocusable(false);
            mRorate3DTipPopWindow.setOutsideTouchable(true);

            // The bubble is shown from a posted task rather than directly; that task receives the
            // preferences along with the anchor and the popup.
            post(new RotateTipShowTask(this, anchor, sp, mRorate3DTipPopWindow));

            // Any earlier countdown is cancelled first, so only one timer acts on the bubble at a
            // time.
            if (rorateTimer != null) {
                rorateTimer.cancel();
                rorateTimer = null;
            }
            rorateTimer = new RotateTipCountDownTimer(this, mRorate3DTipPopWindow);
            rorateTimer.start();
        }
    }

    /**
     * 初始化3D轮播气泡
     *
     * @return
     */
    private View getRorate3DTipView() {
        // Inflated without a parent, because the view becomes a PopupWindow's content.
        @SuppressLint("InflateParams") View inflate = ImageUtil.inflate(mContext, R.layout.lib_pd_topimage_rorate3d_tip, null);
        TextView rorate3dText = (TextView) inflate.findViewById(R.id.lib_pd_topimage_rorate3d_text);
        String tip = getResources().getString(R.string.lib_pd_rorate3d_tip);
        rorate3dText.setText(tip);
        return inflate;
    }

    /**
     * 左下角保单、中间icon、底部中间视频时长
     */
    private void refreshTopImageIcon() {
        // Each of the three calls resets and retags its own view.
        showLeftBottomIcon();
        showCenterIcon();
        showBottomCenterIcon();
    }

    /**
     * 保单icon显示
     */
    private void showLeftBottomIcon() {
        // The insured icon is shown on page 0 only when mInsuredIconUrl is non-empty; otherwise it
        // is invisible.
        if (mInsuredIcon != null) {
            //设置隐藏状态
            mInsuredIcon.setTag(TAG_NOT_SHOWED);
            //处理显示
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
     * 显示中间icon
     */
    private void showCenterIcon() {
        // Both center views are reset on every bind, clearing any previous background and image.
        mCenterImage.setTag(TAG_NOT_SHOWED);
        mCenterImage.setVisibility(View.GONE);
        mCenterImage.setBackgroundResource(0);
        mCenterImage.setImageResource(0);

        mCenterAnimation.setTag(TAG_NOT_SHOWED);
        mCenterAnimation.setVisibility(View.GONE);

        //显示条件
        boolean isHasAR =
                (mProduct.mARMakeUpEntity != null && mProduct.mARMakeUpEntity.isValid());

        boolean isShowAR = (mProduct.mARMakeUpControl != null && mProduct.mARMakeUpControl.isShowAR);

        // The AR mark takes priority: when AR is both enabled and valid, the method returns before
        // the reserved icon is considered.
        if (isShowAR && isHasAR) {
            //显示Mark对象
            mTopCenterMarkComponent.showMark(
                    mCenterImage, mProduct.mARMakeUpControl,
                    mProduct.mARMakeUpEntity, new ARMarkCallback(this));

            //中间icon动画
            mCenterImage.post(new CenterIconShowTask(this));
            return;
        }

        PDTopImageAreaEntity topImageArea = mProduct.mTopImageInfo;
        if (topImageArea != null) {
            ImageView centerView = mCenterImage;
            PDTopImageAreaEntity area = topImageArea;
            // The reserved icon is shown only when the area has a reservedIcon with a non-empty
            // URL.
            if (centerView == null || area == null || area.reservedIcon == null || TextUtils.isEmpty(area.reservedIcon.url))
                return;
            //初始化
            centerView.setTag(TAG_FIRST_SHOWED);
            centerView.setVisibility(View.VISIBLE);
            //display
            ViewGroup.LayoutParams tempParam = centerView.getLayoutParams();
            // The icon area is 145 dp wide and as tall as its parent.
            tempParam.width = DPIUtil.dip2px(145);
            tempParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            centerView.setLayoutParams(tempParam);

            String tempUrl = area.reservedIcon.url;
            JDImageUtils.displayImage(tempUrl, centerView, null, false);
        }
    }

    final void dealARAnimation() {
        // Skipped after destroy, and also whenever the video component reports itself available.
        if (mIsDestroy)
            return;
        if (mTopVideoPlayerComponent.isAvailable) {//视频在播放时不显示这个AR动画
            return;
        }

        // The tag makes later page changes show the overlay on page 0; it is made visible right
        // away only if that page is current.
        mCenterAnimation.setTag(TAG_FIRST_SHOWED);
        if (mCurrentPage == 0) {
            mCenterAnimation.setVisibility(View.VISIBLE);
        }

        //矢量动画
        Keyframe kfIn0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kfIn1 = Keyframe.ofFloat(0.06f, 0.53f);
        Keyframe kfIn2 = Keyframe.ofFloat(0.12f, 0.88f);
        Keyframe kfIn3 = Keyframe.ofFloat(0.18f, 1.08f);
        Keyframe kfIn4 = Keyframe.ofFloat(0.24f, 1.15f);
        Keyframe kfIn5 = Keyframe.ofFloat(0.42f, 1.2f);
        Keyframe kfIn6 = Keyframe.ofFloat(0.54f, 0.9f);
        Keyframe kfIn7 = Keyframe.ofFloat(1f, 0.9f);

        Keyframe kfIn8 = Keyframe.ofFloat(0f, 0f);
        Keyframe kfIn9 = Keyframe.ofFloat(0.41f, 0.6f);
        Keyframe kfIn10 = Keyframe.ofFloat(0.5f, 0.5f);
        Keyframe kfIn11 = Keyframe.ofFloat(0.58f, 0.35f);
        Keyframe kfIn12 = Keyframe.ofFloat(0.67f, 0.25f);
        Keyframe kfIn13 = Keyframe.ofFloat(0.75f, 0.15f);
        Keyframe kfIn14 = Keyframe.ofFloat(0.83f, 0.1f);
        Keyframe kfIn15 = Keyframe.ofFloat(0.91f, 0f);
        Keyframe kfIn16 = Keyframe.ofFloat(1f, 0f);

        Keyframe kfIn17 = Keyframe.ofFloat(0f, 0f);
        Keyframe kfIn18 = Keyframe.ofFloat(0.3f, 0f);
        Keyframe kfIn19 = Keyframe.ofFloat(0.41f, 1f);
        Keyframe kfIn20 = Keyframe.ofFloat(1f, 1.5f);


        PropertyValuesHolder imgpvhX = PropertyValuesHolder.ofKeyframe("scaleX", kfIn0, kfIn1, kfIn2, kfIn3, kfIn4, kfIn5, kfIn6, kfIn7);

        PropertyValuesHolder imgpvhY = PropertyValuesHolder.ofKeyframe("scaleY", kfIn0, kfIn1, kfIn2, kfIn3, kfIn4, kfIn5, kfIn6, kfIn7);

        PropertyValuesHolder imgpvhAlpha = PropertyValuesHolder.ofKeyframe("alpha", kfIn8, kfIn9, kfIn10, kfIn11, kfIn12, kfIn13, kfIn14, kfIn15, kfIn16);

        PropertyValuesHolder animpvhX = PropertyValuesHolder.ofKeyframe("scaleX", kfIn17, kfIn18, kfIn19, kfIn20);

        PropertyValuesHolder animpvhY = PropertyValuesHolder.ofKeyframe("scaleY", kfIn17, kfIn18, kfIn19, kfIn20);

        ObjectAnimator imgAnimatorX =
                ObjectAnimator.ofPropertyValuesHolder(mCenterImage, imgpvhX);
        ObjectAnimator imgAnimatorY =
                ObjectAnimator.ofPropertyValuesHolder(mCenterImage, imgpvhY);
        ObjectAnimator animAnimatorAlpha =
                ObjectAnimator.ofPropertyValuesHolder(mCenterAnimation, imgpvhAlpha);
        ObjectAnimator animAnimatorX =
                ObjectAnimator.ofPropertyValuesHolder(mCenterAnimation, animpvhX);
        ObjectAnimator animAnimatorY =
                ObjectAnimator.ofPropertyValuesHolder(mCenterAnimation, animpvhY);

        // All five animators share one set, so a single duration and a single cancel in
        // onDestroyView cover them.
        aniSet = new AnimatorSet();
        aniSet.playTogether(imgAnimatorX, imgAnimatorY, animAnimatorAlpha, animAnimatorX, animAnimatorY);
        aniSet.setDuration(1200);
        aniSet.start();

        isShowedARAnim = true;
    }

    /**
     * 显示右上角title
     */
    private void showRightTopLabel() {
        // The label is reset to hidden and unclickable on every bind.
        mImageLabel.setVisibility(View.GONE);
        mImageLabel.setOnClickListener(null);
        mImageLabel.setClickable(false);
        mImageLabel.setTag(TAG_NOT_SHOWED);

        if (mProduct.mMaxSales != null) {
            // Any mMaxSales entry tags the label for page 0; an image is loaded only when its head
            // URL is non-empty.
            mImageLabel.setTag(TAG_FIRST_SHOWED);
            String url = mProduct.mMaxSales.head;
            if (!TextUtils.isEmpty(url)) {
                mImageLabel.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(url, mImageLabel, null, false);
            }
            //右上角不响应点击
            mImageLabel.setOnClickListener(null);
            mImageLabel.setClickable(false);
        }

    }

    protected void setImageIndex(int curIndex) {
        this.mCurrentPage = curIndex;
        // Builds "current/total" with the current number enlarged to 17 dp in the custom typeface.
        // Index 9 of 12 gives "10/12" with the spans over the first two characters. Before the
        // adapter exists, the total falls back to 1.
        int pageNo = curIndex + 1;
        int lenght = String.valueOf(pageNo).length();
        String count = pageNo + "/" + (mTopImageAdapter != null ? mTopImageAdapter.getCount() : 1);
        SpannableString ss = new SpannableString(count);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DPIUtil.dip2px(17));
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", FontsUtil.getTypeFace(mContext));
        ss.setSpan(sizeSpan, 0, lenght, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(typefaceSpan, 0, lenght, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (mPageNum != null) {
            // The page number is hidden on page 0 when the video is showing and the component asks
            // for it to be hidden; on any other page it is visible.
            if (curIndex == 0 && mTopVideoPlayerComponent.isVideoShowing()
                    && mTopVideoPlayerComponent.isPageNumHidden()) {
                setPageNoVisible(View.GONE);
            } else {
                setPageNoVisible(View.VISIBLE);
            }
            mPageNum.setText(ss);
        }
    }

    protected void updateImageIndex(int curIndex) {
        // Overridable step; onPageSelected updates the page number through here.
        setImageIndex(curIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * On each selection it tracks the slide, tracks the head-image exposure once, updates the page
     * number, re-applies the overlays, restores pager focus, toggles 3D and then adjusts video
     * playback.
     */
    @Override
    public void onPageSelected(int position) {
        //切换 埋点
        ProductDetailUtils.onClick("Productdetail_PhotoSlide", null,
                "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(),
                mProduct.getShopId());

        //在头图图片上曝光埋点，仅一次
        if (position == mainImageIndex && toMainImageData != null && isMainImageUnExposed) {
            // The exposure parameter is "1" for a video-type head image and "0" otherwise.
            String paramStr = toMainImageData.isVedioType() ? "1" : "0";
            ProductDetailUtils.onClick("Productdetail_MainPicShowExpo",
                    paramStr,
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(),
                    mProduct.getShopId());
            isMainImageUnExposed = false;
        }

        //更新翻页
        updateImageIndex(position);
        //更新图标
        //视频显示时，在第一页隐藏所有icon
        if (mTopVideoPlayerComponent.isVideoShowing()) {
            if (mTopVideoPlayerComponent.isVideoShowing()) {
                // While the video shows, page 0 hides every overlay through the sentinel; other
                // pages use the tags as usual.
                if (position == 0) {
                    checkIconVissible(Integer.MAX_VALUE);
                } else {
                    checkIconVissible(position);
                }
            }
        } else {
            checkIconVissible(position);
        }

        //处理view与viewpage的焦点问题
        if (mViewPager != null) {
            // The pager requests focus again after each page change.
            mViewPager.requestFocus();
        }

        //启动或关闭3d全景模式
        if (mRotate3dImageUtil != null) {
            // 3D sensors run only on page 0 and are dropped on any other page.
            if (position == 0) {
                mRotate3dImageUtil.register();
            } else {
                mRotate3dImageUtil.unRegister();
            }
        }

        // 顶图播放
        if (mTopVideoPlayerComponent.isVideoShowing()) {
            // Returning to page 0 starts a video that is not playing. Any other page, or page 0
            // while already playing, posts a PlayerResumeTask after 300 ms.
            if (position == 0 && !mTopVideoPlayerComponent.isPlaying()) {
                mTopVideoPlayerComponent.play();
            } else if (mTopVideoPlayerComponent.isPlaying()) {
                post(new PlayerResumeTask(this), 300L);
            }
            PDVedioShareEntity shareEntity =
                    (PDVedioShareEntity) PDEventManager.get(mFloorData.mManageKey).getLiveData().getValue();
            if (shareEntity != null) {
                // isFirstFrame is true only on page 0, and the entity is re-posted to the LiveData
                // so observers see the change.
                shareEntity.isFirstFrame = position == 0;
                // 更新分享节点
                PDEventManager.get(mFloorData.mManageKey).getLiveData().postValue(shareEntity);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToWindow() {
        // The adapter is told it is attached, and 3D is re-registered if page 0 is current.
        super.onAttachToWindow();
        if (mTopImageAdapter != null) {
            mTopImageAdapter.setAttached(true);
        }
        check2register(true);
    }

    @Override
    public void onDetachFromWindow() {
        // Mirrors onAttachToWindow: the adapter is told it is detached, and 3D is unregistered if
        // page 0 is current.
        super.onDetachFromWindow();
        if (mTopImageAdapter != null) {
            mTopImageAdapter.setAttached(false);
        }
        check2register(false);
    }

    // 播放器容器（默认显示）
    private RelativeLayout getTopPlayerViewContainer() {
        // The inline container is the pager child tagged "topvideo_content"; it is null after
        // destroy or when no page carries that tag.
        return mViewPager == null ? null : (RelativeLayout) mViewPager.findViewWithTag("topvideo_content");
    }

    // 播放器容器（悬浮窗显示）
    final ViewGroup getTopPlayerFloatContainer() {
        // The activity's content frame hosts the floating window, and enterFullScreen and
        // quitFullScreen require it to be non-null.
        return (ViewGroup) getActivity().findViewById(android.R.id.content);
    }

    // 播放器容器（全屏显示）
    private ViewGroup getTopPlayerFullScreenContainer() {
        // The full-screen player is placed on the window's decor view so it covers everything.
        return (ViewGroup) getActivity().getWindow().getDecorView();
    }

    // 准备视频播放器，并播放视频
    final void preparePlayerView(boolean autoPlay) {
        // Does nothing without a component or a master video. Otherwise it closes any small
        // window, hides overlays and 3D, resets the player, applies marks and share, picks a
        // container and then sets the video.
        boolean invalidVideo = mTopVideoPlayerComponent == null
                || mProduct.mTopVideoControl == null
                || !mProduct.mTopVideoControl.isHasMasterVideo();
        if (invalidVideo) {
            return;
        }

        PDMasterVideoInfo masterVideo = mProduct.mTopVideoControl.masterVideo;
        // 首先关闭可能存在的悬浮窗口
        SmallWindowManager.getInstance().close();
        // 隐藏图标及页码
        checkIconVissible(Integer.MAX_VALUE);
        setPageNoVisible(View.GONE);
        //停止3D效果
        if (mRotate3dImageUtil != null) {//为空表示3D没有配置
            mRotate3dImageUtil.unRegister();
        }

        // 重置页面
        mTopVideoPlayerComponent.reset();
        // 设置Mark点
        if (masterVideo.isHasMarkInfo()) {
            mTopVideoPlayerComponent.setMarkList(masterVideo.videoMarkList);
        }
        // 设置分享信息
        if (masterVideo.isHasShareInfo()) {
            mTopVideoPlayerComponent.setShareEnabled(true);
            mTopVideoPlayerComponent.setShare(masterVideo.videoShare, mProduct.shareImage);
        } else {
            mTopVideoPlayerComponent.setShareEnabled(false);
        }
        // 根据顶图楼层是否隐藏选择初始容器
        if (isTopImageFloorHide) {
            showFloatWindowVideoPlayer();
        } else {
            showDefaultVideoPlayer();
        }
        // 播放主图视频
        mTopVideoPlayerComponent.setVideo(masterVideo, autoPlay);
        // 设置播放器监听
        mTopVideoPlayerComponent.addListener(new PlayerStateListener(this));
        // Five listeners are added after the video is set; each receives this floor.
        mTopVideoPlayerComponent.addListener(new PlayerProgressListener(this));
        mTopVideoPlayerComponent.addListener(new PlayerCompletionListener(this));
        mTopVideoPlayerComponent.addListener(new PlayerErrorListener(this));
        mTopVideoPlayerComponent.addListener(new PlayerFullScreenListener(this));
    }

    // 关闭播放器
    final void closeTopVideoPlayer() {
        if (mTopVideoPlayerComponent != null) {
            // The exit event sends progress, status and an autoplay flag joined by underscores,
            // with "2" when autoplay is configured and "1" otherwise.
            String progressCode = mTopVideoPlayerComponent.getProgressCode(mTopVideoPlayerComponent.getCurrentIndex());
            String statusCode = mTopVideoPlayerComponent.getStatusCode(mTopVideoPlayerComponent.getCurrentIndex());
            String autoPlay;
            if (mProduct.mTopVideoControl != null && mProduct.mTopVideoControl.autoPlay) {
                autoPlay = "2";
            } else {
                autoPlay = "1";
            }
            ProductDetailUtils.onClick(
                    "Productdetail_MainPicVideoExit",
                    progressCode + "_" + statusCode + "_" + autoPlay,
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId);

            // Player state 3 leaves full screen before the player is stopped.
            if (mTopVideoPlayerComponent.getPlayerState() == 3) {
                quitFullScreen();
            }

            // 关闭播放
            mTopVideoPlayerComponent.stop();
            // 恢复图标显示
            checkIconVissible(0);
            // Overlays are restored as if on page 0 and the page number is shown again, reversing
            // preparePlayerView.
            setPageNoVisible(View.VISIBLE);
            //恢复3D效果
            if (mRotate3dImageUtil != null) {//为空表示3D没有配置
                mRotate3dImageUtil.register();
            }
        }
    }

    // 显示悬浮窗模式
    private void showFloatWindowVideoPlayer() {
        // Moves the player into the activity's content frame.
        mTopVideoPlayerComponent.attachTo(getTopPlayerFloatContainer());
    }

    // 显示默认模式
    final void showDefaultVideoPlayer() {
        // Moves the player back into the pager's tagged page container.
        mTopVideoPlayerComponent.attachTo(getTopPlayerViewContainer());
    }

    // 显示全屏模式
    private void showFullScreenVideoPlayer() {
        // Shows the player on the decor view through the component's full-screen call.
        mTopVideoPlayerComponent.showFullScreen(getTopPlayerFullScreenContainer());
    }

    // 进入全屏播放模式
    final void enterFullScreen() {
        // Needs a component and a content frame. The container switch happens at once, while
        // FullScreenEnterTask runs 200 ms later. Landscape is requested only when the component
        // asks for it.
        if (mTopVideoPlayerComponent != null && getTopPlayerFloatContainer() != null) {
            // 需要时设置横屏
            if (mTopVideoPlayerComponent.isLandscapeRequired()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // The container switch and the back-key intercept event follow this posted task
            // without waiting for it.
            post(new FullScreenEnterTask(this), 200L);
            // 切换为全屏窗口
            showFullScreenVideoPlayer();
            // 启动全屏后，控制返回按钮的拦截事件为true
            getEventBus().post(new PDEvent("action_event_intercept_keyback_event", Boolean.valueOf(true), mProduct.mManageKey));
        }
    }

    // 退出全屏播放模式
    final void quitFullScreen() {
        if (mTopVideoPlayerComponent != null && getTopPlayerFloatContainer() != null) {
            // Portrait is restored only if landscape had been requested.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            VideoPlayerUtils.setActivityNotFullScreen(getTopPlayerFloatContainer());
            // 退出全屏
            if (mTopVideoPlayerComponent.getPlayerState() == 3) {
                // This applies only in player state 3. Full-screen mode 1 returns inline, and mode
                // 2 returns to the floating window while playing and inline otherwise.
                if (mTopVideoPlayerComponent.getFullScreenMode() == 1) {
                    // 回退到默认
                    showDefaultVideoPlayer();
                } else if (mTopVideoPlayerComponent.getFullScreenMode() == 2) {
                    // 回退到悬浮窗
                    if (mTopVideoPlayerComponent.isPlaying()) {
                        showFloatWindowVideoPlayer();
                    } else {
                        showDefaultVideoPlayer();
                    }
                }
            }
            // 关闭全屏后，控制返回按钮的拦截事件为false
            getEventBus().post(new PDEvent("action_event_intercept_keyback_event", Boolean.valueOf(false), mProduct.mManageKey));
        }
    }

    private void check2register(boolean register) {
        // Does nothing unless 3D was set up and page 0 is current, so callers may call it freely.
        if (mRotate3dImageUtil != null && mCurrentPage == 0) {//当前页为图片
            if (register) {
                mRotate3dImageUtil.register();
            } else {
                mRotate3dImageUtil.unRegister();
            }
        }
    }

    final void gotoBigPig(int curIndex) {
        //记录点击次数
        mClickTimes++;
        // The 3D image list is passed only in panorama mode; otherwise null is passed in its
        // place.
        if (mTopImageAdapter != null && mTopImageAdapter.is3DPanoramaMode) {
            PDBigPicLauncher.launch(mContext, curIndex, mClickTimes, mBigImageList, mProduct.imageList3d);
        } else {
            PDBigPicLauncher.launch(mContext, curIndex, mClickTimes, mBigImageList, null);
        }
    }

}
