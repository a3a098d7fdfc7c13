/*
 * Runs the product detail screen for one SKU. onCreate hands the intent extras to
 * ProductDetailPresenter, builds the title bar, the content holder (single page or tabbed) and the
 * bottom DetailHolder, and asks the presenter to load the SKU; when the SKU's data is applied,
 * showSkuDyinfo refreshes every holder in a fixed order. Views and holders talk to this activity
 * through the shared EventBus, whose three onEventMainThread handlers and the EventReceiver
 * onEvent method dispatch on string keys, and events carry product.mManageKey so one page can tell
 * its events from another page's. A single reusable JDBottomDialog, mLayerDialog, shows most
 * bottom layers, and mCurrentLayerKey records which one is up so dismiss events and the back key
 * can act on it. The activity registers on the bus in onResume and unregisters in onPause, and
 * mIsDestroy, set first in onDestroy, makes the handlers ignore late events.
 */
package com.jd.lib.productdetail;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.core.base.view.EventReceiver;
import com.jd.lib.productdetail.core.entitys.CommonDLayerItemEntity;
import com.jd.lib.productdetail.core.entitys.PDAddressEntity;
import com.jd.lib.productdetail.core.entitys.PDBuyStatusEntity;
import com.jd.lib.productdetail.core.entitys.PDIsAppointEntity;
import com.jd.lib.productdetail.core.entitys.PDLVEntity;
import com.jd.lib.productdetail.core.entitys.PDOperAppointEntity;
import com.jd.lib.productdetail.core.entitys.PDSkuNoticeEntity;
import com.jd.lib.productdetail.core.entitys.PDVerificationEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoEntity;
import com.jd.lib.productdetail.core.entitys.arrivehome.PdArriveDeliverTipEntity;
import com.jd.lib.productdetail.core.entitys.coudan.PDCoudanFreighEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.engine.entity.ecard.PDECardCartNumEntity;
import com.jd.lib.productdetail.engine.entity.prescription.PDPrescriptionListCount;
import com.jd.lib.productdetail.engine.entity.style.PDWarePriceEntity;
import com.jd.lib.productdetail.core.entitys.temp.CommonLayerViewEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.holder.BaseHolder;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.PdProductView;
import com.jd.lib.productdetail.holder.DetailTitleBar;
import com.jd.lib.productdetail.holder.DetailHolder;
import com.jd.lib.productdetail.holder.ProductDetailHolder;
import com.jd.lib.productdetail.holder.ProductDetailTabHolder;
import com.jd.lib.productdetail.holder.action.CartActionHolder;
import com.jd.lib.productdetail.page.AddressSelectPage;
import com.jd.lib.productdetail.page.history.BrowseHistoryView;
import com.jd.lib.productdetail.presenter.adapter.PdLayerServiceRcAdapter;
import com.jd.lib.productdetail.presenter.navigator.ProductDetailNavigator;
import com.jd.lib.productdetail.presenter.detail.ProductDetailPresenter;
import com.jd.lib.productdetail.recommend.PDAdd2CarPhoneRecoView;
import com.weltetia.common.utils.CooTouchImageView;
import com.jd.lib.productdetail.view.PDAdd2CarFreshRecoLayerView;
import com.jd.lib.productdetail.view.PDAdd2CarRecoDialogManager;
import com.jd.lib.productdetail.view.PDAdd2CarRecoLayerView;
import com.jd.lib.productdetail.view.PDPromotionLayerView;
import com.jd.lib.productdetail.view.PDStyleInfoView;
import com.jd.lib.productdetail.view.PDYuYueVerifyDialog;
import com.jd.lib.productdetail.view.PdEyeSightGuideWrapper;
import com.jd.lib.productdetail.view.RecommendToastViewHolder;
import com.jd.lib.productdetail.view.business.BusinessCouponLayerView;
import com.jd.lib.productdetail.view.business.WareBusinessPromotionLayerView;
import com.jd.lib.productdetail.view.business.WareBusinessWhiteBarLayerView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkIntelligentAssistantHelper;
import com.weltetia.common.entity.Image;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.GiftPool;
import com.weltetia.common.entity.cart.NewGiftItem;
import com.weltetia.common.entity.cart.NewGiftPoolItem;
import com.weltetia.common.entity.productdetail.PDStylePropertyEntity;
import com.weltetia.common.entity.settlement.FillOrder;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.messagecenter.view.NewMessagRedManager;
import com.weltetia.common.shop.JShopFlowUtil;
import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDDrawerLayout;
import com.weltetia.common.unification.jdbottomdialogview.JDBottomDialogView;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.unification.translation.JDTransitionManager;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ProductDetailAddCartAnimUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.platform.lib.utils.InflateUtil;
import com.weltetia.sdk.platform.utils.PlatformTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view of ProductDetailPresenter, as an EventReceiver that answers string actions
 * through onEvent and getData, and as the DetailListener set on the per-page EventBusHelper in
 * onCreate.
 */
public class ProductDetailActivity extends MvpBaseActivity<ProductDetailPresenter, ProductDetailNavigator> implements EventReceiver, EventBusHelper.DetailListener {
    static final String TAG = ProductDetailActivity.class.getSimpleName();
    /**
     * Key passed to ThemeTitleHelper.isThemeTitleEffected in changeProductSkin; while that returns
     * true, the skin's top image and title colours are not applied to the title bar.
     */
    private static final String DETAIL = "DETAIL";

    /**
     * Used for two things: as the category depth passed to getCategroyId, and as the minimum
     * length of event params arrays in the layer handlers; LENGTH_2 is also the index of the
     * button colour in the oversea service params.
     */
    public static final int LENGTH_2 = 2;
    public static final int LENGTH_3 = 3;
    /**
     * Compared with entity.jbCode for group-buy results in onEventMainThread(EventMessage): "0"
     * opens the returned url, "909" shows a dialog with the text, "99" does nothing, and "900"
     * shows a toast with the text or a default error string.
     */
    private static final String RESPOND_CODE_0 = "0";
    private static final String RESPOND_CODE_99 = "99";
    private static final String RESPOND_CODE_909 = "909";
    private static final String RESPOND_CODE_900 = "900";

    /**
     * Request codes handled in onActivityResult; each case there checks for RESULT_OK before
     * acting.
     */
    public static final int REQUEST_CODE_NOTIFY_PRICE = 35;   //降价通知
    public static final int REQUEST_CODE_COMMENT_PHOTO = 36; //带晒图评论
    public static final int REQUEST_CODE_CART_GIFTPOOL = 37;  // 赠品池

    public static final String CLASS_NAME = ProductDetailActivity.class.getName();

    private static boolean isShowXiaodongGif = true;

    /**
     * context
     */
    Context mContext;
    /**
     * 返回键事件是否正在处理
     */
    boolean mOnKeyDispach = false;
    /**
     * UI 是否初始化完毕
     */
    private boolean isInitCompleted = false;

    /**
     * Set by the action_event_intercept_keyback_event PDEvent; while true, onKeyDown does not
     * handle back itself but posts pd_action_detail_key_back for whichever view asked for the
     * interception.
     */
    private boolean isInterceptKeyBackEvent;

    /**
     * 图片浏览
     */
    CooTouchImageView mDetailIv;

    /**
     * 底部弹层
     */
    JDBottomDialog mLayerDialog;
    /**
     * Spec-selection view, inflated once by initStyleInfoView and reused across SKUs; its buttons
     * are bound into the bottom holder and the view itself is placed into mLayerDialog when the
     * style layer is opened.
     */
    private PDStyleInfoView mStyleInfoViewA;

    /**
     * Holders torn down together in onDestroy: the bottom holder, the title bar and, when it is a
     * BaseHolder, the content holder, so up to three entries.
     */
    private ArrayList<BaseHolder> mBaseViewHolderList;

    /**
     * Set at the very start of onDestroy; onKeyDown, onEvent and the onEventMainThread handlers
     * return early once it is true, so events that arrive during teardown do nothing.
     */
    boolean mIsDestroy = false; //是否已经销毁

    /**
     * Per-page helper obtained by product.mManageKey in onCreate; its instance is removed by the
     * same key in onDestroy.
     */
    EventBusHelper pdManager = null;
    /**
     * 商品最新数据
     */
    ProductDetailEntity product;

    /**
     * 主视图，新tab & 单页
     */
    PdProductView mContentHolder;
    /**
     * 顶部导航
     */
    DetailTitleBar mMainNaviHolder;

    /**
     * Key of the last ActionEvent layer opened; dismiss events compare their key to it, and
     * onKeyDown checks it to send back presses to the address page while that layer is shown.
     */
    String mCurrentLayerKey; // 当前呈现的弹层
    /**
     * 配货地址
     */
    AddressSelectPage mProductThridAddress;
    /**
     * 加购推荐弹层
     */
    private PDAdd2CarRecoLayerView mRecommendLayer;

    /**
     * The fresh recommend layer is shown in its own JDBottomDialogView, not in mLayerDialog, so
     * onKeyDown and the dismiss event handle it separately.
     */
    private PDAdd2CarFreshRecoLayerView mFreshRecommendLayer;
    private JDBottomDialogView mFreshRecommendDialog;


    /**
     * Inflated from a ViewStub the first time dealCoudanGuide needs it; kept afterwards because a
     * ViewStub can be inflated only once.
     */
    LinearLayout coudanLayout;

    private long mCurrentTime = 0;

    /**
     * Landing page id read from the intent extra param_landPageId; in the shown code it is only
     * logged.
     */
    private String sourcePV;

    /**
     * 预约验证dialog
     */
    private PDYuYueVerifyDialog mVerifyDialog;

    /**
     * Last appointment result from detail_appoint_handle_key; cleared in showSkuDyinfo so one
     * SKU's appointment never reaches another, and read by addCartEvent to report the add-cart
     * outcome to the verify dialog.
     */
    private PDOperAppointEntity mAppointEntity;

    /**
     * Kept from the whitebar layer event so the add-cart callback can send an opened user straight
     * to settlement.
     */
    private WareBusinessWhiteBarLayerView whiteBarBusinessView;

    /**
     * Recommendation popup built by performRecommendPopUp after a successful add from the style
     * layer; dismissed in hiddenStyleLayer and onDestroy.
     */
    PDAdd2CarPhoneRecoView mPDAdd2CarPhoneRecoView;

    /**
     * Guide root inflated from a ViewStub the first time a SKU has eye-sight data; the wrapper is
     * created once with it and rebound for each later SKU.
     */
    private RelativeLayout mSkyEyeGuide;
    private PdEyeSightGuideWrapper mEyeSightGuideWrapper;

    /**
     * 网络状态
     */
    private String mNetworkStatusCache;

    /**
     * Floor data owned by the presenter and handed to the title bar, content and bottom holders,
     * so they all read the same instance.
     */
    private PDFloorData mFloorData;

    /**
     * Bottom bar holder. Several methods here use it without a null check, so they rely on
     * findViews having run and on onDestroy not yet having nulled it.
     */
    DetailHolder mBottomHolder;

    /**
     * Bottom bar root; RecommendToastViewHolder uses it as the anchor when the recommend toast is
     * shown after adding to cart.
     */
    private View mBottomViewWrap;

    // 浏览历史
    /**
     * 浏览历史页面
     */
    BrowseHistoryView mHistoryPage;
    /**
     * 浏览历史默认页面
     */
    View mHistoryView;
    /**
     * 设置侧边栏滑动控件
     */
    JDDrawerLayout mDrawerLayout;

    /**
     * Copy of product.mWareBusinessData taken in showSkuDyinfo when the title bar exists.
     */
    private WareBusinessData mWareBusinessData;

    /**
     * List and adapter for the common_rule layer, created on the first such event and reused; the
     * adapter's data is replaced on every event.
     */
    private RecyclerView mLayerServiceView;

    private PdLayerServiceRcAdapter mLayerServiceAdapter;

    /**
     * Created on the first add-cart success that has a recommendToast, then reused; released and
     * nulled in onDestroy.
     */
    private RecommendToastViewHolder mRecommentToastViewHolder;

    /**
     * Layout resource this activity supplies; findViews looks up views such as drawer_layout and
     * the title bar by id.
     */
    protected int createLayout() {
        return R.layout.lib_pd_activity_product_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view exists, so these two calls
        // come ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // Set before super.onCreate so the flag is already in place when the base class runs its
        // own onCreate.
        if (isStatusBarTintEnable()){
            statusBarTransparentEnable = true;
        }
        super.onCreate(savedInstanceState);
        // Applies a default Configuration to the app resources, so values such as font scale
        // return to their defaults instead of the user's settings before any view is inflated.
        Configuration config = new Configuration();
        config.setToDefaults();
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // A true result from loadArguments ends the screen right away, before any view, bus or
        // holder is set up; onCreate returns so nothing below runs.
        if (getPresenter().loadArguments(getIntent().getExtras())) {
            finish();
            return;
        }
        configPostEnterTransition();
        // Base context kept for toasts, image placeholders and url jumps made by this class.
        mContext = getBaseContext();
        setPageId(ProductDetailUtils.getPageId(CLASS_NAME));
        getPresenter().bindUI(this);
        // product is the presenter's own productDetail object, not a copy, so changes made here
        // and by the presenter act on the same data.
        product = getPresenter().productDetail;
        product.isStatusBarTintEnable = isStatusBarTintEnable();
        product.initTabConfig();
        mFloorData = getPresenter().floorData;
        sourcePV = getIntent().getStringExtra("param_landPageId");
        if (Log.D) {
            Log.d(TAG, " -->> sourcePV : " + sourcePV);
        }
        // The presenter builds the NPS-aware HttpGroup; the activity keeps it to pause and resume
        // it with the lifecycle.
        getPresenter().setHttpGroupNps(this, ProductDetailActivity.class.getSimpleName(), getPresenter().productDetail.skuId);
        mHttpGroupWithNPS = getPresenter().getHttpGroupNps();
        // Per-page helper keyed by the product's manage key, so several detail pages can be alive
        // at once without sharing listeners.
        pdManager = EventBusHelper.getInstance(product.mManageKey);
        pdManager.setProduct(product);
        pdManager.setDetailListener(this);

        // Order matters: findViews creates mBottomHolder, which refreshCartCount and showProduct
        // both use. showProduct is called with isSkuChange false, so the freshly built content
        // holder is not reset on the first load.
        findViews();
        mBottomHolder.refreshCartCount();
        showProduct(product.skuId, false);
        // Set only after the views exist; until then onKeyDown sends back presses straight to the
        // superclass.
        isInitCompleted = true;
    }

    private void configPostEnterTransition() {
        if (JDTransitionManager.isNeedPostEnter(getIntent())) {
            postponeEnterTransition();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Views that listen for change_screen get the new configuration at once, while
        // ConfigChangedRunnable is posted to run 500 ms later.
        getEventBus().post(new EventMessage("change_screen", newConfig, product.mManageKey));
        post(new ConfigChangedRunnable(this, newConfig), 500);
    }

    /**
     * 根据sku id获取商品详情
     */
    private void showProduct(String skuId, boolean isSkuChange) {
        // A price-type value (pt) belongs to the previous SKU, so it is cleared whenever the SKU
        // id really changes; reloading the same id keeps it.
        if (!TextUtils.equals(product.skuId, skuId)) {
            product.pt = null;
        }
        product.skuId = skuId;
        // On an explicit SKU switch, personas is set to the fixed value "personas" before loading
        // starts.
        if (isSkuChange) {
            product.personas = "personas";
        }
        // Only a SKU switch resets the content holder: the page is reset and paused, and comments
        // and recommendations are refreshed for the new id.
        if (isSkuChange && mContentHolder != null) {
            mContentHolder.resetPage();
            mContentHolder.onFragmentPause();
            mContentHolder.refreshComment();
            mContentHolder.updateRecommend();
        }
        // The presenter loads the SKU; the bottom holder is told the SKU changed and the soft
        // keyboard is hidden, whether or not the id differs from the current one.
        getPresenter().loadSku(skuId);
        mBottomHolder.onSkuChanged();
        hideSoftInput();
    }

    /**
     * Single-argument form always treats the call as a SKU switch, so refresh events reset the
     * content holder even when the id is unchanged.
     */
    private void showProduct(String skuId) {
        showProduct(skuId, true);
    }

    @Override
    public ProductDetailPresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter();
    }

    @Override
    protected ProductDetailNavigator createNavigator() {
        return null;
    }

    /**
     * Returns the shared bus from EventBusHelper, not a per-page one; events tell pages apart by
     * their manage key.
     */
    final EventBus getEventBus() {
        return EventBusHelper.getEventBus();
    }

    /**
     * Returns a map holding only productId with the current SKU id; sourcePV is checked and logged
     * but not put in the map.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(sourcePV)) {
            if (Log.D) {
                Log.d(TAG, " getParams -->> sourcePV : " + sourcePV);
            }
        }
        params.put("productId", product.skuId);
        return params;
    }

    /**
     * Current SKU id, or an empty string while product is null.
     */
    public String getPageParam() {
        return product != null ? product.skuId : "";
    }

    @Override
    protected void onPause() {
        // Unregistering here means non-sticky events posted while the screen is paused never reach
        // this activity; onResume registers it again.
        super.onPause();
        if (mHttpGroupWithNPS != null) {
            mHttpGroupWithNPS.onPause();
        }
        getEventBus().unregister(this);
        // The message red-dot observer is removed on pause and added again in onResume, so the
        // more-menu holder only gets updates while the screen is in front.
        if (mMainNaviHolder != null && mMainNaviHolder.moreHolder != null) {
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.deregisterPersonalMessageObserver(mMainNaviHolder.moreHolder);
        }
        if (mMainNaviHolder != null) {
            mMainNaviHolder.refreshTitle();
        }
        if (mBottomHolder != null) {
            mBottomHolder.refreshRecommend();
        }
        if (mPDAdd2CarPhoneRecoView != null) {
            mPDAdd2CarPhoneRecoView.onPause();
        }
    }

    @Override
    protected void onResume() {
        // Network work is resumed before super.onResume, mirroring the pause at the start of
        // onPause.
        if (mHttpGroupWithNPS != null) {
            mHttpGroupWithNPS.onResume();
        }
        // Refreshes the fans price follow flag from the shop follow state: -1 leaves it unchanged,
        // 1 sets isFocus true and any other value sets false. For example, following the shop on
        // another screen gives 1, so isFocus becomes true and pd_action_event_refresh_fansprice is
        // posted.
        if (product != null && product.mShopInfo != null && product.mShopInfo.shop != null && !TextUtils.isEmpty(product.mShopInfo.shop.shopId)) {
            int followshopState = JShopFlowUtil.getFlowState(product.mShopInfo.shop.shopId);
            if (followshopState != -1 && product.mFansPrice != null) {
                product.mFansPrice.isFocus = followshopState == 1;
                getEventBus().post(new PDEvent("pd_action_event_refresh_fansprice", product.mFansPrice.isFocus, product.mManageKey));
            }
        }
        try {
            // Closes the history drawer when its empty page is shown and the user is not logged
            // in. Failures in this block and in the exposure call below are only logged.
            if (mHistoryPage != null && mHistoryPage.isEmptyShown() && !LoginUserBase.hasLogin()) {
                mDrawerLayout.closeDrawer(mHistoryView);
            }
            // Page exposure is sent again on each resume, but only once the product has loaded;
            // the id is skuId plus "_" plus the depth-2 category id.
            if (product.isLoaded) {
                ProductDetailUtils.sendExposureData("Productdetail_PageIdentifier", product.skuId + "_" + product.getCategroyId(LENGTH_2), product.buildPageParams(), product);
            }
        } catch (final Exception e) {
            if (Log.D) {
                Log.d(TAG, e.getMessage());
            }
        }
        if (mBottomHolder != null) {
            mBottomHolder.refreshCartCount();
        }
        super.onResume();
        // Registration is guarded because registering the same subscriber twice throws in this
        // EventBus.
        if (!getEventBus().isRegistered(this)) {
            getEventBus().register(this);
        }
        if (mMainNaviHolder != null && mMainNaviHolder.moreHolder != null) {
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.registPersonalMessageObserver(mMainNaviHolder.moreHolder);
        }
        // Unread messages are requested only for a logged-in user, using the HttpGroup behind
        // mHttpGroupWithNPS.
        if (LoginUserBase.hasLogin()) {
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.requestMessage(mHttpGroupWithNPS.getHttpGroup());
        }
        // Prescription and OTC products ask the presenter for their cart count on every resume.
        if (product != null && (product.isPrescription() || product.isOTCPOP())) {
            getPresenter().requestPrescriptionCount();
        }
        // E-card products reload their card count on every resume.
        if (product != null && product.isECardBuy()) {
            getPresenter().loadECard();
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        // Only logs; the superclass is not called, so nothing is written into outState here.
        if (Log.D) {
            Log.d(TAG, "outState = " + outState);
        }
    }

    @Override
    public void onTitleBack() {
        // The content holder gets the first chance to consume the title back button. Otherwise the
        // superclass handles it when isFromNF is true, and the activity simply finishes when it is
        // false.
        if (mContentHolder == null || !mContentHolder.onBackPressed()) {
            if (isFromNF) {
                super.onTitleBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Builds the holders in dependency order: the title bar first, because the content holder
     * takes it as an argument, then history, drawer and bottom bar.
     */
    private void findViews() {
        mDrawerLayout = (JDDrawerLayout) findViewById(R.id.drawer_layout);
        RelativeLayout titleView = (RelativeLayout) findViewById(R.id.product_detail_title);
        TextView title = (TextView) titleView.findViewById(R.id.titleText);
        title.setText(getString(R.string.lib_pd_product_detail));
        mMainNaviHolder = new DetailTitleBar(this, product.mManageKey, titleView, isStatusBarTintEnable(), mFloorData, getPresenter());
        mMainNaviHolder.initTitleStyle(false, product.isNewJx());
        // Plan A uses the single-page ProductDetailHolder and swaps the labels of the second and
        // third title tabs: pd_tab2 shows pd_title_tab3 and pd_tab3 shows pd_title_tab2.
        if (product.isPlanA()) {
            mContentHolder = new ProductDetailHolder(this, mDrawerLayout, mFloorData, mMainNaviHolder);
            TextView tab2 = (TextView) titleView.findViewById(R.id.pd_tab2);
            tab2.setText(getString(R.string.pd_title_tab3));
            TextView tab3 = (TextView) titleView.findViewById(R.id.pd_tab3);
            tab3.setText(getString(R.string.pd_title_tab2));
        } else {
            // Other products use the tabbed holder, opened on the tab named by product.toTab.
            mContentHolder = new ProductDetailTabHolder(this, mDrawerLayout, mFloorData, mMainNaviHolder, product.toTab);
        }
        // When the page opens on a tab other than tab_main, the presenter is marked ready at once;
        // otherwise markReady waits for the pd_action_transition_anim_finish action handled in
        // onEvent.
        if (!TextUtils.isEmpty(product.toTab) && !TextUtils.equals("tab_main", product.toTab)) {
            getPresenter().markReady();
        }

        // Observed with this activity as the lifecycle owner, so updates arrive only while it is
        // active and the observer is dropped when it is destroyed.
        EventBusHelper.getInstance(mFloorData.mManageKey).getLiveData().observe(this, new VideoShareObserver(this));

        setTitleBack((ImageView) findViewById(R.id.title_back));
        // 初始化历史页面
        mHistoryView = findViewById(R.id.history_view);
        mHistoryPage = new BrowseHistoryView(this, mHistoryView, product);
        mHistoryView.setOnClickListener(new HistoryDrawerCloseListener(this));
        mDrawerLayout.setDrawerListener(new BabelStyleHelper(this));
        // 设定侧拉打开的手势控制
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mBottomViewWrap = findViewById(R.id.product_detail_bottom_layout);
        mBottomHolder = new DetailHolder(this, mBottomViewWrap, mFloorData);
        // Holds two or three holders; the third entry is added only when the content holder is a
        // BaseHolder.
        mBaseViewHolderList = new ArrayList<BaseHolder>(2);
        mBaseViewHolderList.add(mBottomHolder);
        mBaseViewHolderList.add(mMainNaviHolder);
        if (mContentHolder instanceof BaseHolder)
            mBaseViewHolderList.add((BaseHolder) mContentHolder);

        // Full-screen big picture view shown by enLargeDetailPic; the back key resets its zoom and
        // hides it again.
        mDetailIv = (CooTouchImageView) findViewById(R.id.lib_pd_detail_big_picture_iv);
        mDetailIv.setOnClickListener(new BigPictureClickListener(this));
    }

    /**
     * Inflates the spec view once, without a parent, and rebinds its buttons into the bottom
     * holder on every call, so a fresh bottom-bar state still drives the same view.
     */
    private void initStyleInfoView() {
        if (mStyleInfoViewA == null) {
            mStyleInfoViewA = (PDStyleInfoView) LayoutInflater.from(this).inflate(R.layout.lib_pd_style_info, null);
        }
        mBottomHolder.bindButtons(mStyleInfoViewA.mStyleRightBtn, mStyleInfoViewA.mEasyBuyBtn, mStyleInfoViewA.mStyleLeftBtn, mStyleInfoViewA.mBottomLinear, mStyleInfoViewA.mEasyBuyImg, mStyleInfoViewA.mEasyTv);
    }


    /**
     * 显示商品详情
     */
    private void showAllProductDetail() {
        // Restores the bottom holder's purchase defaults for a new SKU, quantity "1", maximum
        // "100" and an empty mobile url, before stock and buttons are refreshed. The spec view is
        // rebound only while the layer dialog is on screen.
        if (Log.D) {
            Log.d(TAG, "showAllProductDetail = ");
        }
        if (mBottomHolder != null) {
            mBottomHolder.presalePending = false;
        }
        if (mLayerDialog != null && mLayerDialog.isShowing() && mStyleInfoViewA != null) {
            mStyleInfoViewA.bindData2View(product, false, true);
        }
        mBottomHolder.buyNum = "1";
        mBottomHolder.maxBuyNum = "100";
        mBottomHolder.mobileUrl = "";

        showProductForDetailStocks();
        mBottomHolder.refreshButtons(false);
        mBottomHolder.applyEasyBuy();
        mBottomHolder.refreshCartCount();
    }

    /**
     * 详情库存
     */
    private void showProductForDetailStocks() {
        // Updates stock state, the add-cart button (based on whether the address changed) and the
        // stock view. An exception is passed to PlatformTools.catchExceptionAndThrow and then
        // logged.
        try {
            mBottomHolder.updateStockState();
            mBottomHolder.updateAddCartButton(product.isChangeAddress());
            mBottomHolder.updateStockView();
        } catch (Exception e) {
            PlatformTools.catchExceptionAndThrow(e);
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
    }

    /**
     * 重写 返回键逻辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once destroyed, every key press is consumed and ignored.
        if (mIsDestroy) {
            return true;
        }
        boolean goBack = true;
        // Back presses get special handling only after init; other keys, and back during init, go
        // to the superclass in the else branch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isInitCompleted) {
            if(Log.D){
                Log.d(TAG, "mOnKeyDispach = " + mOnKeyDispach);
            }
            // While mOnKeyDispach is true, further back presses return true and do nothing.
            // Otherwise the first match in this order handles the press: interception flag, open
            // more-menu popup, empty history page, address layer, fresh recommend dialog, content
            // holder, big picture; only when none applies does the superclass decide.
            if (!this.mOnKeyDispach) {
                if(Log.D){
                    Log.d(TAG, "mOnKeyDispach1 = " + mOnKeyDispach);
                }
                // 是否要拦截back事件
                if (isInterceptKeyBackEvent) {
                    getEventBus().post(new PDEvent("pd_action_detail_key_back", null, product.mManageKey));
                    mOnKeyDispach = true;
                } else if (mMainNaviHolder != null && mMainNaviHolder.moreHolder != null
                        && mMainNaviHolder.moreHolder.popupWindow != null
                        && mMainNaviHolder.moreHolder.popupWindow.isShowing()) {
                    this.mOnKeyDispach = true;
                    mMainNaviHolder.moreHolder.showMenu();
                } else if (mHistoryPage.isEmptyShown()) {
                    this.mOnKeyDispach = true;
                    this.closeHistoryView();
                } else if (mLayerDialog != null && mLayerDialog.isShowing() && TextUtils.equals("action_event_layer_address", mCurrentLayerKey)) {
                    // 地址弹层
                    if (Log.D) {
                        Log.d(TAG, "dispatchKeyEvent = ");
                    }
                    // With the address layer up but no address page object, the press returns
                    // false and is not consumed here.
                    if (mProductThridAddress != null) {
                        mOnKeyDispach = true;
                        mProductThridAddress.handleBack();
                    } else {
                        goBack = false;
                    }
                } else if (mFreshRecommendDialog != null && mFreshRecommendDialog.isShowing()) {
                    mFreshRecommendDialog.dismiss();
                    mOnKeyDispach = true;
                } else if (mContentHolder.onBackPressed()) {
                    mOnKeyDispach = true;
                } else if (mDetailIv != null && mDetailIv.getVisibility() == View.VISIBLE) {
                    mOnKeyDispach = true;
                    mDetailIv.resetZoom();
                    mDetailIv.setVisibility(View.GONE);
                } else {
                    goBack = super.onKeyDown(keyCode, event);
                }
                // Posted after every press handled in this branch, including ones passed to the
                // superclass, ResetKeyDispatchRunnable runs 500 ms later.
                post(new ResetKeyDispatchRunnable(this), 500);
            }
        } else {
            // A Throwable from the superclass is caught; for the back key the activity then
            // finishes directly, and the press is reported as not handled.
            try {
                goBack = super.onKeyDown(keyCode, event);
            } catch (Throwable e) {
                if (Log.D) {
                    Log.d("exception", e.getMessage());
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                goBack = false;
            }
        }
        return goBack;
    }

    /**
     * Runs HistoryLoginRunnable through the login helper, which is given a must-login prompt;
     * always returns true.
     */
    final boolean refreshHistoryView() {
        HistoryLoginRunnable runnable = new HistoryLoginRunnable(this);
        LoginUserHelper.getInstance().executeLoginRunnable(this, runnable, getString(R.string.pd_collect_must_login), false);
        return true;
    }

    public void closeHistoryView() {
        closeView(mHistoryView);
    }

    /**
     * Does nothing when the drawer or the target is null; an exception from closeDrawer is only
     * logged.
     */
    public void closeView(View targetView) {
        if (mDrawerLayout != null && targetView != null) {
            try {
                this.mDrawerLayout.closeDrawer(targetView);
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("exception", e.getMessage());
                }
            }
        }
    }

    /**
     * data must be a Bundle or null, because it is cast before any action is checked; each action
     * reads its value under the bundle key "key".
     */
    public void onEvent(String action, final Object data) {
        if (Log.D) {
            Log.d(TAG, "action = " + action);
        }
        if (mIsDestroy) {
            return;
        }
        Bundle bundle = (Bundle) data;
        if ("pd_ProductDetailActivity_toInfoPage".equals(action)) {
            if (bundle != null) {
                bundle.getBoolean("key", false);
            }
            if (mContentHolder != null) {
                mContentHolder.onDetailRequested();
            }
        } else if ("pd_ProductDetailActivity_tocCommentPage".equals(action)) {
            // This action reads the bundle without a null check, so it needs a non-null Bundle; a
            // missing "key" gives a count of 0.
            int commentCount = bundle.getInt("key", 0);
            try {
                if (mContentHolder != null) {
                    mContentHolder.openCommentPage(commentCount);
                }
            } catch (Exception e) {
                if (Log.D) {
                    Log.d(TAG, e.getMessage());
                }
            }
        } else if ("pd_info_biaoqian".equals(action)) {
            try {
                if (mContentHolder != null && null != data) {
                    String status = bundle.getString("key");
                    if (!TextUtils.isEmpty(status)) {
                        mContentHolder.openComment(status);
                    }
                }
            } catch (Exception e) {
                if (Log.D) {
                    Log.d(TAG, e.getMessage());
                }
            }
        } else if ("pd_PDTopViewrefreshProduct".equals(action)) {
            // Refreshes the page for the SKU in the bundle when it is non-empty and different,
            // otherwise for the current SKU. For example, bundle key "100" while showing "200"
            // reloads "100"; an empty key reloads "200". showProduct(String) treats both as a SKU
            // switch.
            String toRefreshSkuId = product.skuId;
            if (bundle != null) {
                //尝试从bundle中获取skuId
                String skuId = bundle.getString("key");
                if (!TextUtils.isEmpty(skuId) && !TextUtils.equals(toRefreshSkuId, skuId)) {
                    toRefreshSkuId = skuId;
                }
            }
            showProduct(toRefreshSkuId);
        } else if ("pd_ProductDetailActivity_toFinish".equals(action)) { //关闭activity
            finish();
        } else if ("pd_ProductDetailActivity_toChangeAddCarBtn".equals(action)) {
            if (mBottomHolder != null) {
                mBottomHolder.updateAddCartButton(false);
            }
        } else if ("pd_action_event_loc_to_add_cart".equals(action)) {
            // Adding to cart from the location prompt goes through the login helper, so the
            // runnable runs after login.
            LoginUserHelper.getInstance().executeLoginRunnable(this, new LocAddCartLoginRunnable(this));
        } else if ("pd_action_event_to_service".equals(action)) { //联系客服
            getPresenter().contactShop(true);
        } else if ("pd_action_event_to_share".equals(action)) { //开始分享
            if (mMainNaviHolder != null) {
                mMainNaviHolder.updateTitleStyle("", false, null);
            }
        } else if ("pd_PDWhiteBar_Buy".equals(action)) { //白条购买
            // White-bar purchase goes through the cart action holder's addCartForPd.
            if (mBottomHolder != null && mBottomHolder.getActionHolder() != null) {
                ((CartActionHolder) this.mBottomHolder.getActionHolder()).addCartForPd("12", true, -1);
            }
        } else if ("pd_action_transition_anim_finish".equals(action)) {
            // Counterpart of the early markReady in findViews: the presenter is marked ready once
            // the enter transition animation ends.
            getPresenter().markReady();
        } else if ("pd_action_detail_enlarge_image".equals(action)) {//图片放大
            // Opens the big picture only when the bundle carries a non-empty image url.
            if (null != bundle) {
                String imgUrl = bundle.getString("key", "");
                if (!TextUtils.isEmpty(imgUrl)) {
                    enLargeDetailPic(imgUrl);
                }
            }
        } else if ("pd_action_detail_left_invite_friend".equals(action)) {
            if (mMainNaviHolder != null) {
                mMainNaviHolder.resetTitle();
            }
        }
    }

    /**
     * Loads the image with the default logo as loading and failure placeholder, makes the view
     * visible, then scales it from 0 to 1 on both axes over 150 ms, so it grows from its pivot
     * instead of appearing at full size.
     */
    private void enLargeDetailPic(String imgUrl) {
        if (null != mDetailIv) {
            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
            options.showImageOnFail(ContextCompat.getDrawable(mContext, R.drawable.lib_pd_logo_default));
            options.showImageOnLoading(ContextCompat.getDrawable(mContext, R.drawable.lib_pd_logo_default));
            JDImageUtils.displayImage(imgUrl, mDetailIv, options, false, new BigPicLoadListener(this), null);
            mDetailIv.setVisibility(View.VISIBLE);

            PropertyValuesHolder pvhScalex = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mDetailIv, pvhScalex, pvhScaleY);
            objectAnimator.setDuration(150);
            objectAnimator.start();
        }
    }


    /**
     * Name of this receiver; the actions handled in onEvent share its pd_ProductDetailActivity
     * prefix.
     */
    public String getActionName() {
        return "pd_ProductDetailActivity";
    }


    public boolean isValid() {
        return true;
    }

    /**
     * Answers two keys: the content holder's tab title, and the spec check, which shows a toast
     * and returns false when a spec is still unselected. Any other key returns null.
     */
    public Object getData(String key) {
        if ("pd_action_event_get_tab_name".equals(key)) {
            return mContentHolder.getTabTitle();
        } else if ("pd_action_event_get_style_select".equals(key)) {
            return checkStyleButtonClick();
        }
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
    }

    public boolean isRetain() {
        return false;
    }

    /**
     * Applies freshly loaded SKU data. The steps run in a fixed order: reset product state, title
     * style, content refresh, tab colours and visibility, spec view, gift cache, bottom bar,
     * low-priority work, skin, content update, exposure, comment reset and eye-sight guide.
     */
    @Override
    public void showSkuDyinfo() {
        // 重置商品状态
        product.resetDataAfterChangeSku();

        //清除上一个sku的预约信息
        mAppointEntity = null;
        // Title style follows the isFxyl flag and JX style; when the business property is isFxyl
        // with a non-empty fxylImg, that value is set as the title text.
        if (mMainNaviHolder != null) {
            mMainNaviHolder.initTitleStyle(product.isFxyl, product.isNewJx());
            mWareBusinessData = product.mWareBusinessData;
            if (mWareBusinessData != null && mWareBusinessData.property != null && mWareBusinessData.property.isFxyl && !TextUtils.isEmpty(mWareBusinessData.property.fxylImg) && mMainNaviHolder != null) {
                mMainNaviHolder.setTitleText(mWareBusinessData.property.fxylImg);
            }
        }
        if (mContentHolder != null) {
            // The content scrolls only after the product has loaded.
            mContentHolder.setScrollEnabled(product.isLoaded);
        }
        if (mContentHolder != null) {
            mContentHolder.refreshInfo();
        }
        // Runs once per flag set: with a url, the page opens only for a logged-in user; without a
        // url, the id-auth toast is shown. The flag is cleared either way.
        if (product.isRNCertify) {
            if (product.mRNCertify != null && !TextUtils.isEmpty(product.mRNCertify.url)) {
                if (LoginUserBase.hasLogin()) {
                    JumpUtils.openUrl(mContext, null, product.mRNCertify.url);
                }
            } else {
                ProductDetailUtils.showToastMessage(product.mIdAuthToast);
            }
            product.isRNCertify = false;
        }
        if (mMainNaviHolder != null) {
            // Title tab colours follow the content holder's selected tab, falling back to tab 0
            // when there is no holder.
            int tab = 0;
            if (mContentHolder != null) {
                tab = mContentHolder.getSelectedTab();
            }
            mMainNaviHolder.setTabTextColor(tab);
        }
        if (mContentHolder != null) {
            mContentHolder.refreshRecommend();
            mContentHolder.updateTabVisibility();
        }
        // The spec view must exist and be bound before showAllProductDetail refreshes the bottom
        // buttons that it shares. The gift ids checked for the previous SKU are cached on product
        // just before that refresh.
        initStyleInfoView();
        if (mContentHolder != null) {
            mContentHolder.bindChat();
        }

        //缓存上次赠品池选择内容
        product.giftPoolIdsSelect = getSelectGiftId();

        showAllProductDetail();

        // Runs after the bottom bar is refreshed; it may open the address layer when the saved
        // address is not supported.
        showLowPriority();

        // Skin is applied only when the business data carries one; changeProductSkin also returns
        // at once for a null skin.
        if (product.mWareBusinessData != null && product.mWareBusinessData.skin != null) {

            changeProductSkin(product.mWareBusinessData.skin);
        }

        if (mContentHolder != null) {
            mContentHolder.updateProductDetail(product);
        }
        // 页面标记
        ProductDetailUtils.sendExposureData("Productdetail_PageIdentifier", product.skuId + "_" + product.getCategroyId(LENGTH_2), product.buildPageParams(), product);
        // Clears the previous SKU's comments; the detail_comment_key event fills them in later.
        mContentHolder.updateCommentInfo((PdCommentInfo) null);
        // The ViewStub is inflated only while mSkyEyeGuide is null, because a stub can be inflated
        // once; the wrapper is then rebound and re-registered for each SKU that has eye-sight
        // data, and hidden for SKUs without it.
        if (product.mEyeSightEntity != null && product.mEyeSightEntity.isHaveEyeSight) {
            if (mSkyEyeGuide == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.lib_pd_sky_eye_guide);
                mSkyEyeGuide = (RelativeLayout) viewStub.inflate();
            }
            if (mEyeSightGuideWrapper == null) {
                mEyeSightGuideWrapper = new PdEyeSightGuideWrapper(this, mSkyEyeGuide, product);
            }
            mEyeSightGuideWrapper.bindDate2View();
            mEyeSightGuideWrapper.registerEventBus();
        } else {
            if (mEyeSightGuideWrapper != null) {
                mEyeSightGuideWrapper.setViewShow(false);
            }
        }
    }

    /**
     * Applies a skin in three places: the bottom bar, only when the product can be bought; the
     * title bar, only when the theme title is not in effect, using the top image if there is one
     * and colours otherwise; and every listener, through the pd_change_ware_business_skin_key
     * event, which is posted for any non-null skin.
     */
    public void changeProductSkin(final PDSkinEntity skin) {
        if (skin == null) {
            return;
        }
        if (product.isCanBuy() && mBottomHolder != null) {
            mBottomHolder.applySkin(skin);
        }
        if (!ThemeTitleHelper.isThemeTitleEffected(DETAIL)) {
            if (!TextUtils.isEmpty(skin.topImg)) {
                JDImageUtils.loadImage(skin.topImg, new JumpClickListener(this, skin));
            } else if (mMainNaviHolder != null) {
                mMainNaviHolder.setSkinColors(skin, product.isFxyl);
            }
        }
        EventBusHelper.getEventBus().post(new PDEvent("pd_change_ware_business_skin_key", skin, product.mManageKey));
    }

    /**
     * 地址选择  触发地址改变回调
     */
    @Override
    public void hideAddressSelectView() {
        // 更新收货所在地区
        AddressUtil.onAddressChanged();
        // After the address change is announced through AddressUtil, the address layer is closed
        // if it is showing.
        if (mLayerDialog != null && mLayerDialog.isShowing()) {
            mLayerDialog.dismiss();
        }
    }

    /**
     * 处方药 --- 显示获取到的购物车中处方药的数量
     */
    @Override
    public void showPrescriptionListCount(final PDPrescriptionListCount prescriptionListCount) {
        // Toast type starts at 1 and becomes 2 only for a successful add. rxCartNum just sets the
        // count with false; rxAddCart with errorCode "0" sets the count with true, hides the spec
        // layer and shows errorMessage as type 2; any other code shows errorMessage as type 1.
        // Other function ids are ignored.
        byte toast = 1;
        int num = prescriptionListCount.num;
        if (Log.D) {
            Log.d("处方药= ", "药品清单数量= " + num);
        }
        if (TextUtils.equals(prescriptionListCount.functionID, "rxCartNum")) { // 获取处方药数量
            mBottomHolder.setCartCount(false, num);
        } else if (TextUtils.equals(prescriptionListCount.functionID, "rxAddCart")) { // 处方药加购, 更新处方药加购数量
            if (TextUtils.equals(prescriptionListCount.errorCode, "0")) {
                mBottomHolder.setCartCount(true, num);
                hiddenStyleLayer();
                toast = 2;
            }
            ProductDetailUtils.showToast(mContext, toast, prescriptionListCount.errorMessage);
        }
    }

    /**
     * E卡  显示购物单数量
     */
    @Override
    public void showECardListCount(PDECardCartNumEntity cardNumEntity) {
        // Same pattern as the prescription count: getCartNum sets the count with false; addCart
        // with errorCode "0" sets it with true, hides the spec layer and shows errorMessage as
        // toast type 2, otherwise as type 1.
        int num = cardNumEntity.num;
        if (Log.D) {
            Log.d("E卡卡清单数量= ", String.valueOf(num));
        }
        if (TextUtils.equals(cardNumEntity.functionID, "getCartNum")) { // 获取E卡数量
            mBottomHolder.setCartCount(false, num);
        } else if (TextUtils.equals(cardNumEntity.functionID, "addCart")) {
            byte toast = 1;
            if (TextUtils.equals(cardNumEntity.errorCode, "0")) {
                mBottomHolder.setCartCount(true, num);
                hiddenStyleLayer();
                toast = 2;
            }
            ProductDetailUtils.showToast(mContext, toast, cardNumEntity.errorMessage);
        }
    }

    /**
     * 冲印袋---显示购物车中冲印袋的数量
     */
    @Override
    public void showPrintBagCount(int num) {
        // Print-bag count replaces the bottom cart count with false, just like a fetched
        // prescription count.
        if (Log.D) {
            Log.d("冲印袋数量= ", String.valueOf(num));
        }
        mBottomHolder.setCartCount(false, num);
    }

    /**
     * 地址选择 地址改变回调
     */
    @Override
    public void changeAddress(PDAddressEntity addressEntity) {

    }

    /**
     * Pauses the info part and resumes the content holder. It reads mBasicInfo without a null
     * check, so that object must be set. An unsupported saved address posts
     * action_event_layer_address, which opens the address layer in onEventMainThread(ActionEvent),
     * and is tracked as a click.
     */
    public void showLowPriority() {
        if (mContentHolder != null) {
            mContentHolder.onInfoPause();
            mContentHolder.onResume();
        }

        if (product.mBasicInfo.isOldAddress) {
            //地址不支持时显示地址弹窗
            getEventBus().post(new ActionEvent("action_event_layer_address", null));
            ProductDetailUtils.onClick("Productdetail_AddressChangePopup", null, CLASS_NAME, product.skuId, product.getSkuTag(), product.getShopId());
        }
    }

    /**
     * Collects at most one checked gift per pool (the loop breaks at the first checked one), then
     * adds the car gift id when it is non-empty. For example, pool A with g1 unchecked and g2, g3
     * checked, pool B with none checked, and car gift c1 give ["g2", "c1"].
     */
    private ArrayList<String> getSelectGiftId() {
        ArrayList<String> selGitfIds = new ArrayList<>();
        if (product.giftPoolsList != null && !product.giftPoolsList.isEmpty()) {
            for (GiftPool giftPool : product.giftPoolsList) {//赠品池
                if (giftPool != null && giftPool.getGifts() != null && !giftPool.getGifts().isEmpty()) {
                    for (CartResponseSku gift : (ArrayList<CartResponseSku>) (ArrayList) giftPool.getGifts()) {//每个赠品池里的赠品
                        if (gift != null && gift.isChecked()) {
                            selGitfIds.add(gift.getSkuId());
                            break;
                        }
                    }
                }
            }
        }
        if (product.mCarGiftEntity != null && !TextUtils.isEmpty(product.mCarGiftEntity.giftSkuId)) {
            selGitfIds.add(product.mCarGiftEntity.giftSkuId);
        }
        return selGitfIds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (Log.D) {
            Log.d(TAG, "requestCode = " + requestCode);
        }
        if (Log.D) {
            Log.d(TAG, "resultCode = " + resultCode);
        }
        // Every path falls through to super.onActivityResult after the switch, whatever the
        // request code.
        switch (requestCode) {
            case REQUEST_CODE_NOTIFY_PRICE:
                if (resultCode == RESULT_OK) {
                    String message = getString(R.string.lib_pd_subscribe_success_all);
                    // A price notice subscription also adds the product to favourites when it is
                    // not yet collected, and shows the "all" success message; an already collected
                    // product gets the plain success message.
                    if (!product.mBasicInfo.isCollect) {
                        if (mBottomHolder != null) {
                            mBottomHolder.favoriteProcessing = true;
                            mBottomHolder.onFavoriteClick();
                        }
                    } else {
                        message = getString(R.string.lib_pd_subscribe_success);
                    }
                    ProductDetailUtils.showToastMessage(message);
                }
                break;
            case REQUEST_CODE_COMMENT_PHOTO:
                if (resultCode == RESULT_OK) {
                    boolean toPhotoComment = false;
                    if (data != null) {
                        toPhotoComment = data.getBooleanExtra("to_comment_photo_fragment", false);
                    }
                    // The jump to the photo comments is posted 300 ms later, not run directly.
                    if (toPhotoComment) {
                        // 延迟跳转
                        post(new ToCommentPhotoRunnable(this), 300);
                    }
                }
                break;
            case REQUEST_CODE_CART_GIFTPOOL:
                if (resultCode == RESULT_OK) {
                    try {
                        // Exceptions here, including the RuntimeException that getGiftPool may
                        // throw, are reported and swallowed, so a bad gift page result leaves the
                        // previous selection in place.
                        handleGiftPoolActivityResult(data);
                    } catch (final Exception e) {
                        ExceptionReporter.reportExceptionToBugly(e);
                    }
                }
                break;
            // Request code 105 is forwarded to the content holder whatever its result code.
            case 105:
                if (mContentHolder != null) {
                    mContentHolder.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 赠品池处理
     */
    private void handleGiftPoolActivityResult(Intent data) {
        // Copies every selected gift from the returned pages into giftPoolSelect and rebuilds
        // giftPoolsList from the same pages. The giftPool layer event is posted whenever the
        // extras bundle exists, even when pageData is empty and nothing was updated.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList pageData = bundle.getParcelableArrayList("pageData");
                if (pageData != null && !pageData.isEmpty()) {
                    ArrayList<NewGiftItem> newGiftSelectList = new ArrayList<>();//新赠品
                    for (NewGiftPoolItem item : (ArrayList<NewGiftPoolItem>) pageData) {
                        if (item == null || item.getGifts() == null || item.getGifts().isEmpty()) {
                            continue;
                        }
                        ArrayList list = item.getGifts();
                        if (list != null && !list.isEmpty()) {
                            for (NewGiftItem entity : (ArrayList<NewGiftItem>) list) {
                                if (entity != null && entity.isSelect()) {
                                    newGiftSelectList.add(entity);
                                }
                            }
                        }
                    }
                    ArrayList<GiftPool> giftPools = getGiftPool(pageData);
                    product.giftPoolSelect = newGiftSelectList; //缓存最新赠品池选择结果
                    product.giftPoolsList = giftPools;
                }
                getEventBus().post(new PDEvent("action_event_layer_3c_giftPool", null, product.mManageKey));
            }
        }
    }

    /**
     * Builds the pools in the same order as pageData; its only caller here runs inside the try in
     * onActivityResult, which reports a wrapped exception instead of letting it crash the screen.
     */
    public ArrayList<GiftPool> getGiftPool(ArrayList<NewGiftPoolItem> pageData) {
        ArrayList<GiftPool> giftPoolArrayList = new ArrayList<>();
        try {
            // Converts the gift page result into cart pools. IsSelect maps to check type 1, else
            // 0. A pool without gifts is kept with no gift list. Any exception stops the loop and
            // is passed on to the caller.
            for (NewGiftPoolItem newGiftPoolItem : pageData) {
                GiftPool giftPoolItem = new GiftPool();
                giftPoolItem.setId(newGiftPoolItem.getId());
                giftPoolItem.setName(newGiftPoolItem.getName());
                if (newGiftPoolItem.getGifts() != null && !newGiftPoolItem.getGifts().isEmpty()) {
                    ArrayList cartResponseSkuList = new ArrayList<>();
                    for (NewGiftItem newGiftItem : (ArrayList<NewGiftItem>) (ArrayList) newGiftPoolItem.getGifts()) {
                        CartResponseSku cartResponseSku = new CartResponseSku();
                        cartResponseSku.setSkuId(newGiftItem.getId());
                        cartResponseSku.setNum(newGiftItem.getNum());
                        cartResponseSku.setImgUrl(newGiftItem.getImgUrl());
                        cartResponseSku.setName(newGiftItem.getName());
                        cartResponseSku.setCheckType(newGiftItem.IsSelect ? 1 : 0);
                        cartResponseSkuList.add(cartResponseSku);
                    }
                    giftPoolItem.setGifts(cartResponseSkuList);
                }
                giftPoolArrayList.add(giftPoolItem);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return giftPoolArrayList;
    }

    @Override
    public HttpGroup getHttpGroupWithNPSGroup() {
        // Hands out the presenter's HttpGroup.
        return getPresenter().getHttpGroup();
    }

    @Override
    protected void onDestroy() {
        // Set first, so any event that arrives while teardown is running is ignored by the
        // handlers.
        mIsDestroy = true;
        //退出
        try {
            // The back-to-previous-page click is tracked here; a failure only logs.
            ProductDetailUtils.onClick("Productdetail_BacktoPreviousPage", null, CLASS_NAME, product.skuId, product.getSkuTag(), product.getShopId());
        } catch (final Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
        if (mStyleInfoViewA != null) {
            mStyleInfoViewA.destroy();
        }
        if (mPDAdd2CarPhoneRecoView != null) {
            mPDAdd2CarPhoneRecoView.dismiss();
            mPDAdd2CarPhoneRecoView = null;
        }

        if (mMainNaviHolder != null && mMainNaviHolder.moreHolder != null && mMainNaviHolder.moreHolder.popupWindow != null) {
            mMainNaviHolder.moreHolder.popupWindow.dismiss();
        }
        if (Log.D) {
            Log.d(TAG, TAG + " onDestroy start! = ");
        }

        if (pdManager != null) {
            // Removes the per-page helper instance under the same manage key used in onCreate.
            EventBusHelper.removeInstance(pdManager.getManageKey());
        }

        // Nulling these fields does not stop them being destroyed: mBaseViewHolderList still holds
        // the holders and destroys each one in the loop below.
        mContentHolder = null;
        mBottomHolder = null;

        if (mBaseViewHolderList != null && !mBaseViewHolderList.isEmpty()) {
            for (BaseHolder baseViewHolder : mBaseViewHolderList) {
                baseViewHolder.destroy();
            }

            mBaseViewHolderList.clear();
        }

        if (mLayerDialog != null && mLayerDialog.isShowing()) {
            mLayerDialog.dismiss();
        }
        if (mProductThridAddress != null) {
            mProductThridAddress.destroy();
        }
        // 历史页面销毁
        if (mHistoryPage != null) {
            mHistoryPage.destroy();
        }
        if (mRecommendLayer != null) {
            mRecommendLayer.onDestoryView();
        }
        if (mFreshRecommendLayer != null) {
            mFreshRecommendLayer.onDestoryView();
        }
        if (mMainNaviHolder != null) {
            mMainNaviHolder.destroy();
            mMainNaviHolder = null;
        }
        if (mEyeSightGuideWrapper != null) {
            mEyeSightGuideWrapper.destory();
            mEyeSightGuideWrapper = null;
        }
        coudanLayout = null;
        if (Log.D) {
            Log.d(TAG, "Activity ON onDestroy");
        }
        if (mRecommentToastViewHolder != null) {
            mRecommentToastViewHolder.release();
            mRecommentToastViewHolder = null;
        }
        // The superclass runs last, after every holder, dialog and view has been released.
        super.onDestroy();
    }

    /**
     * <li/>关闭布局,重置数据
     * <li/>关闭浮层
     */
    final void resetProductStyleStatus() {
        // Marks the layer closed and clears the pending add-cart, buy-now, presale and easy-buy
        // flags; the right button is redrawn only when one of them was set. The spec view then
        // stops its loading, popup, bus registration, tips and timer.
        if (mBottomHolder != null) {
            mBottomHolder.layerShown = false;
        }
        boolean isChanged = mBottomHolder != null && (mBottomHolder.add2CartPending || mBottomHolder.nowBuyPending || mBottomHolder.presalePending || mBottomHolder.isEasyBuyClicked);
        if (isChanged) {
            mBottomHolder.nowBuyPending = false;
            mBottomHolder.add2CartPending = false;
            mBottomHolder.presalePending = false;
            mBottomHolder.isEasyBuyClicked = false;
            mBottomHolder.refreshRightBtn();
        }
        if (mStyleInfoViewA != null) {
            mStyleInfoViewA.hiddenLoading();
            mStyleInfoViewA.dismissPopupWindow();
            mStyleInfoViewA.unregisterEventBus();
            mStyleInfoViewA.hideTips();
            mStyleInfoViewA.shutdownTimer();
        }
    }

    /**
     * 隐藏该布局
     */
    public void hiddenStyleLayer() {
        // Besides closing the bottom layer, the phone recommendation popup is dismissed only when
        // the recommendPopup A/B flag is on; an exception from that dismiss is only logged.
        if (mLayerDialog != null && mLayerDialog.isShowing()) {
            mLayerDialog.dismiss();
        }
        if (product.mABTestInfo != null && product.mABTestInfo.recommendPopup && mPDAdd2CarPhoneRecoView != null) {
            try {
                mPDAdd2CarPhoneRecoView.dismiss();
            } catch (Exception e) {
                if (Log.D) {
                    Log.d(TAG, e.toString());
                }
            }
        }
    }

    /**
     * 有未选择的规格时toast提示
     */
    private boolean checkStyleButtonClick() {
        // Runs the check only while the spec layer dialog is showing. The loop stops at the first
        // property with status 0, so the toast names one spec; for example, size selected and
        // colour with status 0 shows the please-select text followed by "colour ". In every other
        // case it returns true.
        StringBuffer messageBuffer;
        if (mStyleInfoViewA != null && mStyleInfoViewA.mSelectedProperty != null && mLayerDialog != null && mLayerDialog.isShowing()) {
            messageBuffer = new StringBuffer();
            for (int i = 0; i < mStyleInfoViewA.mSelectedProperty.size(); i++) {
                PDStylePropertyEntity property = mStyleInfoViewA.mSelectedProperty.get(i);
                if (property != null && property.status == 0) {
                    messageBuffer.append(property.title + " ");
                    break;
                }
            }
            if (messageBuffer.length() != 0) {
                ProductDetailUtils.showToastMessage(this.getString(R.string.lib_pd_please_select) + messageBuffer.toString());
                return false;
            }
        }
        return true;
    }

    @Override
    public void onHideModal() {
        super.onHideModal();
        // When the modal closes while the spec layer is up, the spec view's loading is hidden too.
        if (mStyleInfoViewA != null && mLayerDialog != null && mLayerDialog.isShowing()) {
            mStyleInfoViewA.hiddenLoading();
        }
    }

    /**
     * EventBus delivers onEventMainThread on the main thread. Messages are dropped after destroy,
     * without data, or when their manage key differs from this page's, so another open detail page
     * never reacts to them.
     */
    public void onEventMainThread(EventMessage msg) {
        if (mIsDestroy || null == msg || msg.data == null || !TextUtils.equals(msg.manageKey, product.mManageKey)) {
            return;
        }
        // Results for detail_lv_key are dispatched by entity.comefrom; each branch decides between
        // opening a url, a dialog and a toast.
        if (TextUtils.equals("detail_lv_key", msg.key)) {
            if (msg.data instanceof PDLVEntity) {
                final PDLVEntity entity = (PDLVEntity) msg.data;
                // White-bar results are left to other handlers.
                if ("whiteBar".equals(entity.comefrom)) {
                    // 白条不在此处理
                } else if ("regularBuy".equals(entity.comefrom)) {
                    // Regular buy: code 0 opens the url if there is one; any other code shows the
                    // jump error toast.
                    if (entity.code == 0) {
                        if (!TextUtils.isEmpty(entity.url)) {
                            JumpUtils.openUrl(mContext, null, entity.url);
                        }
                    } else {
                        ProductDetailUtils.showToast(mContext, (byte) 1, getString(R.string.lib_pd_error_turn));
                    }
                } else if ("mergedBuy".equals(entity.comefrom)) {
                    // Merged buy: code 0 with a url passes the url to the title bar share style,
                    // code 0 without a url toasts the entity text, and other codes toast the share
                    // error.
                    if (entity.code == 0) {
                        if (!TextUtils.isEmpty(entity.url)) {
                            if (mMainNaviHolder != null) {
                                mMainNaviHolder.updateTitleStyle("", true, entity.url);
                            }
                        } else {
                            ProductDetailUtils.showToast(mContext, (byte) 1, entity.text);
                        }
                    } else {
                        ProductDetailUtils.showToast(mContext, (byte) 1, getString(R.string.lib_pd_error_share));
                    }
                } else if ("isko".equals(entity.comefrom)) {
                    // Without text the url is opened directly; with text the authentication popup
                    // is tracked and a two-button dialog shows the text left-aligned.
                    if (TextUtils.isEmpty(entity.text)) {
                        if (!TextUtils.isEmpty(entity.url)) {
                            JumpUtils.openUrl(mContext, null, entity.url);
                        }
                    } else {
                        ProductDetailUtils.onClick("Productdetail_AuthenticationPopup", "", CLASS_NAME, product.skuId, product.getSkuTag(), product.getShopId());
                        final JDDialog loginDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(ProductDetailActivity.this, "", entity.text, getString(R.string.pd_cancel), getString(R.string.lib_pd_seckill_dialog_go_btn));
                        loginDialog.messageView.setGravity(Gravity.LEFT);
                        loginDialog.setOnLeftButtonClickListener(new OutfitClickListener(this, loginDialog));
                        loginDialog.setOnRightButtonClickListener(new AuthenticateClickListener(this, entity, loginDialog));
                        loginDialog.show();
                    }
                } else if (TextUtils.equals("joinBuy", entity.comefrom)) { // 拼团
                    // Group-buy result: see the RESPOND_CODE constants. The 909 dialog has a
                    // dismiss button and a button that follows the entity's link.
                    if (TextUtils.equals(RESPOND_CODE_0, entity.jbCode)) {
                        JumpUtils.openUrl(mContext, null, entity.url);
                    } else if (TextUtils.equals(RESPOND_CODE_909, entity.jbCode)) {
                        if (!TextUtils.isEmpty(entity.text)) {
                            final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(ProductDetailActivity.this,
                                    "",
                                    entity.text,
                                    getString(R.string.lib_pd_product_iknow),
                                    getString(R.string.pd_join_buy_dialog_right));
                            dialog.setOnLeftButtonClickListener(new DismissClickListener(this, dialog));
                            dialog.setOnRightButtonClickListener(new LinkDialogClickListener(this, entity, dialog));
                            dialog.show();
                        }
                    } else if (TextUtils.equals(RESPOND_CODE_99, entity.jbCode)) {

                    } else if (TextUtils.equals(RESPOND_CODE_900, entity.jbCode)) {
                        if (!TextUtils.isEmpty(entity.text)) {
                            ProductDetailUtils.showToast(mContext, (byte) 1, entity.text);
                        } else {
                            ProductDetailUtils.showToast(mContext, (byte) 1, getString(R.string.pd_join_buy_error_tips));
                        }
                    }
                    // 统计，join buy
                    if (!TextUtils.equals(RESPOND_CODE_0, entity.jbCode) && !TextUtils.isEmpty(entity.mark)) {
                        String type = entity.mark;
                        ProductDetailUtils.onClick("Productdetail_GroupBuyFailed", type, CLASS_NAME, product.skuId, product.getSkuTag(), product.getShopId());
                    }
                } else if (TextUtils.equals("aloneBuy", entity.comefrom)) {
                    JumpUtils.openUrl(mContext, null, entity.url);
                } else if (TextUtils.equals("kaituan", entity.comefrom) || TextUtils.equals("cantuan", entity.comefrom)) { // join buy
                    if (TextUtils.equals(RESPOND_CODE_0, entity.jbCode)) {
                        JumpUtils.openUrl(mContext, null, entity.url);
                    } else if (TextUtils.equals(RESPOND_CODE_909, entity.jbCode)) {
                        if (!TextUtils.isEmpty(entity.text)) {
                            final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(ProductDetailActivity.this,
                                    entity.text,
                                    getString(R.string.lib_pd_product_iknow));
                            dialog.show();
                        }
                    } else if (TextUtils.equals(RESPOND_CODE_99, entity.jbCode)) {

                    } else if (TextUtils.equals(RESPOND_CODE_900, entity.jbCode)) {
                        if (!TextUtils.isEmpty(entity.text)) {
                            ProductDetailUtils.showToast(mContext, (byte) 1, entity.text);
                        } else {
                            ProductDetailUtils.showToast(mContext, (byte) 1, getString(R.string.pd_join_buy_error_tips));
                        }
                    }
                } else {
                    // Other sources: with code 0, a url with type 2 opens through AppJumpHelper,
                    // any other url through JumpUtils, and no url toasts the text; a non-zero code
                    // shows the panic-buy error.
                    if (entity.code == 0) {
                        if (!TextUtils.isEmpty(entity.url) && entity.type == 2) {
                            AppJumpHelper.openUrl(this, entity.url);
                        } else if (!TextUtils.isEmpty(entity.url)) {
                            JumpUtils.openUrl(mContext, null, entity.url);
                        } else {
                            ProductDetailUtils.showToast(mContext, (byte) 1, entity.text);
                        }
                    } else {
                        ProductDetailUtils.showToast(mContext, (byte) 1, getString(R.string.lib_pd_error_panic));
                    }
                }

            }
        } else if (TextUtils.equals("detail_appoint_hassr_key", msg.key)) {
            // Data is cast without a type check, so this key must carry a PDIsAppointEntity. A new
            // verify dialog replaces the previous reference on every event. Without qualification
            // data the order is handled at once without showing the dialog; with it, the dialog
            // opens only for code 0 when not already showing.
            PDIsAppointEntity entity = (PDIsAppointEntity) msg.data;
            int code = entity.code;
            // 购买资质
            final PDVerificationEntity sec_comp = entity.sec_comp;
            mVerifyDialog = new PDYuYueVerifyDialog(this);
            mVerifyDialog.setData(sec_comp, product);
            if (sec_comp == null) {
                mVerifyDialog.handleOrderProduct("", "", "", "0", false);
            } else if (code == 0 && !mVerifyDialog.isShowing()) {
                mVerifyDialog.show();
            }
        } else if (TextUtils.equals("detail_appoint_handle_key", msg.key)) {
            // Stored for addCartEvent. On a successful appointment with flag set, products that
            // add to cart automatically start an add, whose result later reaches the verify dialog
            // through addCartEvent; otherwise the dialog processes the order with isAddCartSuccess
            // false. A failure with a toast text shows it, and any other case also goes to the
            // dialog.
            mAppointEntity = (PDOperAppointEntity) msg.data;
            if (mAppointEntity.appSuccess && mAppointEntity.flag) {
                if (product.isYuyueAutoAddCart()) {
                    ((CartActionHolder) mBottomHolder.getActionHolder()).addToCart(true);
                } else if (mVerifyDialog != null) {
                    mAppointEntity.isAddCartSuccess = false;
                    mVerifyDialog.processOrderProduct(mAppointEntity);
                }
            } else if (!mAppointEntity.appSuccess && !TextUtils.isEmpty(mAppointEntity.appFailToast)) {
                ProductDetailUtils.showToastMessage(mAppointEntity.appFailToast);
            } else {
                if (mVerifyDialog != null) {
                    mAppointEntity.isAddCartSuccess = false;
                    mVerifyDialog.processOrderProduct(mAppointEntity);
                }
            }

        } else if (TextUtils.equals("detail_appoint_nosr_key", msg.key)) {
            PDIsAppointEntity entity = (PDIsAppointEntity) msg.data;
            // For code 0 the bottom bar shows the appointed state, with the now-buy flag, or an
            // appoint button with the entity text; other codes change nothing.
            if (entity.code == 0) {
                if (entity.isAppoint) {
                    mBottomHolder.showAppointedState(entity.isNowbuy);
                } else {
                    mBottomHolder.showAppointButton(entity.text);
                }
            }
        } else if (TextUtils.equals("detail_skunotice_key", msg.key)) {
            if (msg.data instanceof PDSkuNoticeEntity) {
                PDSkuNoticeEntity entity = (PDSkuNoticeEntity) msg.data;
                String message = entity.msg;
                byte toast = 1;
                boolean subResult = false;
                String subCode = entity.code;
                // The code is parsed with Integer.parseInt, so a non-numeric code throws. Code 0
                // with success gives toast type 2 and the entity message; code 0 without success
                // keeps type 1 and the message; any other code shows the subscribe error.
                // subResult is true for code 0 and becomes 1 or 0 for the arrival assistant.
                if (!TextUtils.isEmpty(subCode) && Integer.parseInt(subCode) == 0) {
                    if (entity.success) {
                        toast = 2;
                    }
                    subResult = true;
                } else {
                    message = getString(R.string.lib_pd_error_subscribe);
                }
                if (ProductDetailUtils.isArrivalAssistantEnabled()) {
                    //到货小助手
                    DeepLinkIntelligentAssistantHelper.arrivalGoodsStartIntelligentAssistantActivity(this, (byte) (subResult ? 1 : 0), product.skuId);
                } else {
                    ProductDetailUtils.showToast(mContext, toast, message);
                }
            }
        } else if (TextUtils.equals("detail_style_wareprice_key", msg.key)) { //价格更新
            if (msg.data instanceof PDWarePriceEntity) {
                PDWarePriceEntity priceEntity = (PDWarePriceEntity) msg.data;
                // Only the treaty price is reposted, as pd_PDInfomationView_refreshPrice for this
                // page.
                getEventBus().post(new PDEvent("pd_PDInfomationView_refreshPrice", priceEntity.treatyPrice, product.mManageKey));
            }
        } else if (TextUtils.equals(msg.key, "detail_add2car_recommend_key")) {
            if (msg.data instanceof PDAdd2CarRecoEntity) {
                PDAdd2CarRecoEntity recoEntity = (PDAdd2CarRecoEntity) msg.data;
                // mRecommendLayer is created in addCarSuccess before the recommend request is
                // made, so this result is bound into that existing view.
                mRecommendLayer.bindData2View(recoEntity);
            }
        } else if (TextUtils.equals(msg.key, "detail_add2car_fresh_recommend_key")) {
            PDAdd2CarRecoEntity recoEntity = (PDAdd2CarRecoEntity) msg.data;
            // Bound into the fresh layer created in addCarSuccess; the data is cast without a type
            // check.
            mFreshRecommendLayer.bindData2View(recoEntity);
        } else if (TextUtils.equals("detail_comment_key", msg.key)) { //评论更新
            if (msg.data instanceof PdCommentInfo) {
                PdCommentInfo entity = (PdCommentInfo) msg.data;
                mContentHolder.updateCommentInfo(entity);
            }
        } else if (TextUtils.equals(msg.key, "detail_coudan_freefreight_key")) { //凑单
            if (msg.data instanceof PDCoudanFreighEntity) {
                PDCoudanFreighEntity entity = (PDCoudanFreighEntity) msg.data;
                dealCoudanGuide(entity);
            }
        } else if (TextUtils.equals(msg.key, "detail_buy_status_key")) {
            if (msg.data instanceof PDBuyStatusEntity) {
                PDBuyStatusEntity buyStatusEntity = (PDBuyStatusEntity) msg.data;
                mContentHolder.updateBuyStatus(buyStatusEntity);
            }
        } else if (TextUtils.equals("detail_share_content_key", msg.key)) {
            if (msg.data instanceof String) {
                if (mMainNaviHolder != null) {
                    mMainNaviHolder.updateTitleStyle((String) msg.data, false, null);
                }
            }
        }


    }


    /**
     * Shows the guide only when the product has a shop and the entity has both guide text and an
     * icon, then hides it with a runnable posted 4000 ms later and records an exposure. In every
     * other case the coudan arrow and the layout are hidden.
     */
    public void dealCoudanGuide(PDCoudanFreighEntity entity) {
        if (product.mShopInfo != null && product.mShopInfo.hasShop() && entity != null && !TextUtils.isEmpty(entity.guideText) && !TextUtils.isEmpty(entity.icon)) {
            if (coudanLayout == null) {
                ViewStub coudanLayoutStub = (ViewStub) findViewById(R.id.lib_pd_coudan_guide);
                coudanLayout = (LinearLayout) coudanLayoutStub.inflate();
            }

            mBottomHolder.setCoudanArrowVisibility(View.VISIBLE);
            coudanLayout.setVisibility(View.VISIBLE);

            ((TextView) coudanLayout.findViewById(R.id.lib_pd_coudan_guidetext)).setText(entity.guideText);
            JDImageUtils.displayImage(entity.icon, (SimpleDraweeView) coudanLayout.findViewById(R.id.lib_pd_coudan_icon));

            ProductDetailActivity.this.post(new HideCoudanLayoutRunnable(this), 4 * 1000);
            ProductDetailUtils.sendExposureData("Productdetail_ShopJoinOrderToast", product.skuId, product.getShopId(), product);
        } else {
            mBottomHolder.setCoudanArrowVisibility(View.GONE);
            if (coudanLayout != null) {
                coudanLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Unlike the other two handlers, this one does not compare manage keys. The fresh recommend
     * layer uses its own dialog; every other key shares mLayerDialog.
     */
    public void onEventMainThread(final ActionEvent event) {
        if (mIsDestroy || null == event) {
            return;
        }
        if (TextUtils.equals("action_event_layer_add2car_fresh_recommend", event.key)) {
            ProductDetailUtils.sendExposureWithTag("Productdetail_AddtocartLayerExpo", product.skuId, null, null, product.getSkuTag());
            mCurrentLayerKey = event.key;
            // The dialog is built only from the first event whose data is a View; later events
            // show that same dialog again.
            if (mFreshRecommendDialog == null) {
                if (event.data instanceof View) {
                    mFreshRecommendDialog = PDAdd2CarRecoDialogManager.getInstance().createAddCarRecommendDialog(this, (View) event.data);
                }
            }
            mFreshRecommendDialog.show();
            // action_event_every_layer_show is posted with null data, so it never reaches
            // onEventMainThread(PDEvent), which drops events without data.
            getEventBus().post(new PDEvent("action_event_every_layer_show", null, product.mManageKey));
        } else {
            // Created once, with show, dismiss and key listeners, then reused for every layer; its
            // title background and colour are reset on each event because the common_d layer
            // changes them.
            if (mLayerDialog == null) {
                mLayerDialog = new JDBottomDialog(this);
                mLayerDialog.setOnShowListener(new LayerShowListener(this));

                mLayerDialog.setOnDismissListener(new LayerDismissListener(this));
                mLayerDialog.setOnKeyListener(new AddressLayerKeyListener(this));
            }

            mLayerDialog.mTitleContentLayout.setBackgroundResource(R.color.pd_white);
            mLayerDialog.setTitleTextColor(this.getResources().getColor(R.color.pd_common_black));

            mCurrentLayerKey = event.key;
            if (TextUtils.equals("action_event_layer_promotion", event.key)) {//促销
                if (event.data instanceof PDPromotionLayerView) {
                    final PDPromotionLayerView promotionLayer = (PDPromotionLayerView) event.data;
                    mLayerDialog.addContentWithTitleAndHeight(getString(R.string.pd_promotion), promotionLayer, null, false, true);
                }
            } else if (TextUtils.equals("action_event_layer_business_promotion", event.key)) {
                if (event.data instanceof WareBusinessPromotionLayerView) {
                    final WareBusinessPromotionLayerView promotionLayer = (WareBusinessPromotionLayerView) event.data;
                    mLayerDialog.addContentWithTitleAndHeight(getString(R.string.pd_promotion), promotionLayer, null, false, true);
                }
            } else if (TextUtils.equals("action_event_layer_coupon", event.key)) {
                if (event.data instanceof BusinessCouponLayerView) {
                    final BusinessCouponLayerView businessCouponLayerView = (BusinessCouponLayerView) event.data;
                    mLayerDialog.mTitleContentLayout.setBackgroundResource(R.color.pd_white);
                    mLayerDialog.addContentWithTitleAndHeight(ProductDetailActivity.this.getResources().getString(R.string.pd_coupon_title), businessCouponLayerView, null, false, false);
                }
            } else if (TextUtils.equals(event.key, "action_event_layer_service")) {
                if (event.data instanceof View) {
                    final View serviceRoot = (View) event.data;
                    mLayerDialog.addContentWithHeight(serviceRoot, getString(R.string.pd_ok), true);
                }
            } else if (TextUtils.equals(event.key, "action_event_layer_preferential_guide")) {
                if (event.data instanceof View) {
                    final View preferentialGuide = (View) event.data;
                    mLayerDialog.addContentWithHeight(preferentialGuide, null, false);
                }
            } else if (TextUtils.equals("action_event_layer_style", event.key)) {//规格选择
                // Opening the spec layer marks the bottom holder state; event.data must be a
                // Boolean, which decides whether the white-bar button is shown.
                mBottomHolder.isStyleLayerShowing = true;
                mBottomHolder.layerShown = true;
                boolean showWbBtn = (Boolean) event.data;
                if (mStyleInfoViewA != null) {
                    mStyleInfoViewA.bindData2View(product, showWbBtn, false);
                    mStyleInfoViewA.registerEventBus();
                }
                mLayerDialog.addContentWithHeight(mStyleInfoViewA, null, false);
                //页面曝光: skuId + categoryId
                ProductDetailUtils.sendExposureData("Productdetail_SpecificationExpo", product.skuId + "_" + product.getCategroyId(LENGTH_2), ProductDetailUtils.buildExpoParams(product), product);
            } else if (TextUtils.equals("action_event_layer_business_whitebar", event.key)) {//白条
                if (event.data instanceof WareBusinessWhiteBarLayerView) {
                    whiteBarBusinessView = (WareBusinessWhiteBarLayerView) event.data;
                    mLayerDialog.addContentWithTitleAndHeight(getString(R.string.lib_pd_white_bar_buy), whiteBarBusinessView, null, false, true);
                }
            } else if (TextUtils.equals("action_event_layer_3c_specifications", event.key)) {
                if (event.data instanceof RecyclerView) {
                    final RecyclerView specifications3CRV = (RecyclerView) event.data;
                    mLayerDialog.addContentWithTitle(getString(R.string.lib_pd_layer_specification_title), specifications3CRV, getString(R.string.pd_ok), false);
                }
            } else if (TextUtils.equals("action_event_layer_address", event.key)) {
                // The address page is created lazily on the first address layer and reused;
                // showAddress runs every time the layer opens.
                if (mProductThridAddress == null) {
                    createThridAddressHelper();
                }
                if (mProductThridAddress != null) {
                    mLayerDialog.addContentWithHeight(mProductThridAddress.getView(), "", true);
                    mProductThridAddress.showAddress();
                }
            } else if (TextUtils.equals("action_event_layer_daojia_tip", event.key)) { //京东到家提示弹层
                // Builds a plain TextView for the home-delivery tip: white background, dark text
                // at 13 dp and horizontal padding from pd_space_width_18.
                if (event.data instanceof PdArriveDeliverTipEntity) {
                    PdArriveDeliverTipEntity entity = (PdArriveDeliverTipEntity) event.data;
                    TextView tipDetailTV = new TextView(mContext);
                    tipDetailTV.setBackgroundColor(ContextCompat.getColor(this, R.color.pd_white));
                    tipDetailTV.setText(entity.detail);
                    tipDetailTV.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_262626));
                    tipDetailTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    int padding = (int) getResources().getDimension(R.dimen.pd_space_width_18);
                    tipDetailTV.setPadding(padding, 0, padding, 0);
                    mLayerDialog.addContentWithTitleAndHeight(entity.title, tipDetailTV, "确定", false, true);
                }
            } else if (TextUtils.equals("action_event_layer_add2car_recommend", event.key)) {
                // The recommend layer takes 70% of the dialog height on long screens and 75% on
                // others, giving shorter screens a bit more room.
                float recommendHeight = 0.70f;
                if (!ProductDetailUtils.isLongScreen(mContext)) {
                    recommendHeight = 0.75f;
                }
                if (event.data instanceof View) {
                    final View view = (View) event.data;
                    mLayerDialog.addContentWithHeight(view, null, recommendHeight);
                }
                //页面曝光
                ProductDetailUtils.sendExposureWithTag("Productdetail_AddtocartLayerExpo", product.skuId, null, null, product.getSkuTag());
                mLayerDialog.setPosBtnClickListener(new ShoppingCartClickListener(this));
            } else if (TextUtils.equals("action_event_layer_common_ac", event.key)) {
                Object[] objs = event.params;
                // Expects a ListView at index 0 and a CommonLayerViewEntity at index 1. With both,
                // the dialog is shown at once and the method returns, skipping the shared colour
                // step below; JX products then get button colour 1. Fewer than two params fall
                // through to the shared show.
                if (objs == null || objs[0] == null) {
                    return;
                }
                if (objs.length >= LENGTH_2) {
                    CommonLayerViewEntity entity = (CommonLayerViewEntity) objs[1];
                    String title = entity.titleText;
                    String btnText = entity.btnText;
                    int btnTextColor = entity.btnTextC;
                    mLayerDialog.addContentWithTitleAndHeight(title, (ListView) objs[0], btnText, false, true);
                    mLayerDialog.setButtonColor(btnTextColor, 0);
                    String jumpUrl = entity.btnJumpUrl;
                    mLayerDialog.setPosBtnClickListener(new LayerLinkClickListener(this, jumpUrl));
                    if (product.isJX) {
                        mLayerDialog.setButtonColor(1);
                    }
                    mLayerDialog.show();
                    return;
                }
            } else if (TextUtils.equals("action_event_layer_oversea_service", event.key)) {
                Object[] objs = event.params;
                // Expects a title, a ListView and an Integer button background at indexes 0 to 2,
                // with white button text. Events with fewer than three params fall through to the
                // shared show below.
                if (objs.length >= LENGTH_3) {
                    String title = "";
                    if (objs[0] instanceof String) {
                        title = (String) objs[0];
                    }
                    if (objs[1] instanceof ListView) {
                        ListView serviceListView = ((ListView) objs[1]);
                        mLayerDialog.addContentWithTitleAndHeight(title, serviceListView, getString(R.string.pd_ok), false,true);
                    }
                    int btnBg = (Integer) objs[LENGTH_2];
                    mLayerDialog.setButtonColor(btnBg, Color.parseColor("#ffffff"));
                    mLayerDialog.show();
                    return;
                }
            } else if (TextUtils.equals("action_event_layer_common_rule", event.key)) { //售后服务及规则
                Object[] objs = event.params;
                // The adapter is built from the first list received and the RecyclerView, with a
                // vertical divider, is inflated once; after that only setData swaps in the new
                // list.
                if (objs != null && objs.length >= LENGTH_2) {
                    if (mLayerServiceAdapter == null) {
                        mLayerServiceAdapter = new PdLayerServiceRcAdapter(this, (List) objs[1]);
                    }
                    if (mLayerServiceView == null) {
                        mLayerServiceView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.lib_pd_common_layer_rc_service, null);
                        mLayerServiceView.setLayoutManager(new LinearLayoutManager(this));
                        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                        mLayerServiceView.addItemDecoration(itemDecoration);
                        mLayerServiceView.setAdapter(mLayerServiceAdapter);
                    }
                    mLayerServiceAdapter.setData((List) objs[1]);
                    mLayerDialog.addContentWithTitleAndHeight((String) objs[0], mLayerServiceView, getResources().getString(R.string.pd_ok), false, true);
                }
            } else if (TextUtils.equals("action_event_layer_installment", event.key)) { //分期
                Object[] objs = event.params;
                if (objs.length >= LENGTH_2) {
                    Object title = objs[0];
                    Object adapter = objs[1];
                    if (title instanceof String && adapter instanceof ListView) {
                        mLayerDialog.addContentWithTitleAndHeight((String) title, (ListView) adapter, getString(R.string.pd_ok), false,true);
                    }
                }
            } else if (TextUtils.equals("action_event_layer_common_d", event.key)) {
                Object[] objs = event.params;
                // Title colour, button text, button colour and button background all come from the
                // entity at index 1. The dialog's own button closes it, and it is shown at once,
                // skipping the shared step below.
                if (objs == null || objs[0] == null) {
                    return;
                }
                if (objs.length >= LENGTH_2) {
                    CommonDLayerItemEntity layerEntity = (CommonDLayerItemEntity) objs[1];
                    if (layerEntity != null) {
                        String title = layerEntity.getPpTitle();
                        int titleColor = layerEntity.getPpTitleC();
                        String btnStr = layerEntity.getBtn();
                        int btnColor = layerEntity.getBtnC();
                        int btnBg = layerEntity.getBtnBgc();
                        mLayerDialog.addContentWithTitleAndHeight(title, (ListView) objs[0], btnStr, false, true);
                        mLayerDialog.setTitleTextColor(titleColor);
                        mLayerDialog.setButtonColor(btnBg, btnColor);
                    }
                    mLayerDialog.setPosBtnClickListener(new LayerDismissClickListener(this));
                    mLayerDialog.show();
                    return;
                }
            }
            //京享风格更换
            mLayerDialog.setButtonColor(product.isJX ? 1 : 0);
            if (!mIsDestroy && !isFinishing()) {
                mLayerDialog.show();
            }
        }

    }

    /**
     * Synchronized on the activity. Builds the address page once, with a listener that reacts to
     * address changes.
     */
    private synchronized void createThridAddressHelper() {
        this.mProductThridAddress = new AddressSelectPage(ProductDetailActivity.this);
        this.mProductThridAddress.setListener(new AddressChangedListener(this));
    }

    @Override
    public void checkNetwork() {
        // Events are posted only when the network type differs from the cached one. Wifi posts
        // pd_action_network_wifi, 2g/3g/4g post no_wifi, other available types post nothing, and
        // no network posts no_network with "UNKNOWN"; the cache updates in all these cases. For
        // example, wifi to 4g posts no_wifi once, and a second 4g check posts nothing.
        super.checkNetwork();
        String currNetworkType = NetUtils.getNetworkType();
        if (!TextUtils.equals(currNetworkType, mNetworkStatusCache)) {
            if (NetUtils.isNetworkAvailable()) {
                if (currNetworkType.equals("wifi")) {
                    getEventBus().post(new PDEvent("pd_action_network_wifi", currNetworkType, product.mManageKey));
                } else if (TextUtils.equals(currNetworkType, "2g") || TextUtils.equals(currNetworkType, "3g") || TextUtils.equals(currNetworkType, "4g")) {
                    getEventBus().post(new PDEvent("pd_action_network_no_wifi", currNetworkType, product.mManageKey));
                }
            } else {
                getEventBus().post(new PDEvent("pd_action_network_no_network", "UNKNOWN", product.mManageKey));
            }
            mNetworkStatusCache = currNetworkType;
        }
    }

    /**
     * Events without data are dropped, so keys posted with null data are never handled here. Only
     * some branches below also compare manage keys.
     */
    public void onEventMainThread(PDEvent event) {
        if (mIsDestroy || null == event || event.data == null) {
            return;
        }
        if (TextUtils.equals("pd_ProductDetailActivity_refreshPage", event.key)) {
            Bundle resultBundle = (Bundle) event.data;
            // Reloads the page only for a non-empty SKU id in the bundle; showProduct(String) then
            // treats it as a SKU switch.
            String toRefreshSkuId = resultBundle.getString("key", "");
            if (!TextUtils.isEmpty(toRefreshSkuId)) {
                showProduct(toRefreshSkuId);
            }
        } else if (TextUtils.equals("pd_ProductDetailActivity_refreshStyleFeeInfo", event.key)) {
            // A FeeInfo of type "0" sets mobileUrl and, when the cart text is non-empty, writes it
            // on both the add-cart and middle buttons. A String payload resets the spec view's
            // contract data and passes null. The fee info, or null, is always handed to the cart
            // action holder.
            DetailHolder holder = mBottomHolder;
            final ProductFeeInfo.FeeInfo feeInfo;
            if (event.data instanceof ProductFeeInfo.FeeInfo) {
                String btnText;
                feeInfo = (ProductFeeInfo.FeeInfo) event.data;
                if (feeInfo != null && TextUtils.equals(feeInfo.getType(), "0")) {
                    btnText = feeInfo.getCartText();
                    holder.mobileUrl = feeInfo.getMurl();
                    if (!TextUtils.isEmpty(btnText)) {
                        holder.add2CarButton.setText(btnText);
                        holder.midBtn.setText(btnText);
                    }
                }
            } else {
                feeInfo = null;
                if (event.data instanceof String && mStyleInfoViewA != null) {
                    mStyleInfoViewA.resetContractData();
                }
            }
            ((CartActionHolder) holder.getActionHolder()).setFeeInfo(feeInfo);
        } else if (TextUtils.equals("pd_ProductDetailActivity_dismiss_layer", event.key)) {
            // event.data is the key of the layer to close: the style key clears the style flag,
            // mLayerDialog closes only when the key matches mCurrentLayerKey, recommend layers
            // report their exposure, and the fresh dialog closes and announces the dismiss when
            // its key matches.
            if ("action_event_layer_style".equals(event.data)) {
                mBottomHolder.isStyleLayerShowing = false;
            }
            if (mLayerDialog != null && TextUtils.equals(mCurrentLayerKey, (String) event.data)) {
                mLayerDialog.dismiss();
            }
            if (mRecommendLayer != null && TextUtils.equals("action_event_layer_add2car_recommend", (String) event.data)) {
                mRecommendLayer.reportExpoData();
            }
            if (mFreshRecommendLayer != null && TextUtils.equals("action_event_layer_add2car_fresh_recommend", (String) event.data)) {
                mFreshRecommendLayer.reportExpoData();
            }
            if (mFreshRecommendDialog != null && TextUtils.equals(mCurrentLayerKey, (String) event.data)) {
                mFreshRecommendDialog.dismiss();
                getEventBus().post(new PDEvent("action_event_every_layer_dismiss", null, product.mManageKey));
            }
        } else if (TextUtils.equals("pd_action_event_to_recommend_Button", event.key)) {
            if (mBottomHolder != null) {
                mBottomHolder.refreshRecommend();
            }
        } else if (TextUtils.equals("pd_action_event_to_recommend_like", event.key)) {
            // The similar-products click is tracked under the spec id when the layer is open,
            // which it also closes, and under the detail id otherwise; the info scroll is then
            // reset.
            if (mLayerDialog != null && mLayerDialog.isShowing()) {
                ProductDetailUtils.onClick("ProductSpec_ViewSimilarProducts", null, CLASS_NAME, product.skuId, product.getSkuTag(), product.getShopId());
                mLayerDialog.dismiss();
            } else {
                ProductDetailUtils.onClick("Productdetail_ViewSimilarProducts", null, CLASS_NAME, product.skuId, product.getSkuTag(), product.getShopId());
            }
            mContentHolder.resetInfoScroll();
        } else if (TextUtils.equals("pd_action_event_on_addcar_callback", event.key)) { //加入购物车 回调
            final Bundle resultBundle = (Bundle) event.data;
            boolean addCarResult = resultBundle.getBoolean("isSuccess");
            String refer = resultBundle.getString("refer");

            int comeFrom = resultBundle.getInt("comeFrom");

            // An opened white-bar user on an isOp product with a non-empty refer goes straight to
            // settlement. Otherwise, with the recommendPopup A/B flag on, a failure is tracked,
            // and a success from comeFrom 2 opens the recommendation popup; if building it throws,
            // the normal success path runs instead. For example, success with comeFrom 1 calls
            // addCartEvent(true, 1).
            if (whiteBarBusinessView != null && whiteBarBusinessView.isOpenedUser() && product.mBasicInfo.isOp && !TextUtils.isEmpty(refer)) {
                whiteBarBusinessView.jumpToJiesuan(FillOrder.JDWORLDWIDE_LOUSBUY);
            } else {
                boolean abtBOpen = product.mABTestInfo != null && product.mABTestInfo.recommendPopup;
                if (abtBOpen && !addCarResult) {
                    ProductDetailUtils.onClick("Productdetail_RecomFailed", "1", "com.jd.lib.productdetail.ProductDetailActivity", product.skuId, product.getSkuTag(), product.getShopId());
                }
                if (abtBOpen && comeFrom == 2 && addCarResult) {
                    try {
                        performRecommendPopUp(comeFrom);
                    } catch (final Exception e) {
                        addCartEvent(true, comeFrom);
                    }
                } else {
                    addCartEvent(addCarResult, comeFrom);
                }
            }
        } else if (TextUtils.equals("pd_action_event_on_open_histroy", event.key)) {
            if (mDrawerLayout != null && mHistoryView != null) {
                mDrawerLayout.openDrawer(mHistoryView);
            }
        } else if (TextUtils.equals("pd_productdetailactivity_to_refresh_to_top_view", event.key)) {
            // Only events for this page restore state into the content holder.
            if (TextUtils.equals(event.manageKey, product.mManageKey) && event.data instanceof Bundle) {
                final Bundle paramBundle = (Bundle) event.data;
                if (mContentHolder != null && paramBundle != null) {
                    mContentHolder.onRestoreState(paramBundle);
                }
            }
        } else if (TextUtils.equals("pd_productdetailactivity_to_do_collect_click", event.key)) {
            // A collect click event for this page runs the bottom bar's favourite handler.
            if (TextUtils.equals(event.manageKey, product.mManageKey) && mBottomHolder != null) {
                mBottomHolder.onFavoriteClick();
            }
        } else if (TextUtils.equals("action_event_intercept_keyback_event", event.key)) {
            // 保存是否拦截back事件
            isInterceptKeyBackEvent = (boolean) event.data;
        } else if (TextUtils.equals("action_event_update_history", event.key)) {
            // A true Boolean shows the history list; false, or any other type, shows the error
            // layout.
            if (event.data instanceof Boolean && (boolean) event.data) {
                mHistoryPage.showListView();
            } else {
                mHistoryPage.showErrorLayout();
            }
        } else if (TextUtils.equals("pd_action_event_detail_show_recommend_toast", event.key)) {
            if (mBottomHolder != null) {
                mBottomHolder.refreshRecommend();
            }
        } else if (TextUtils.equals("pd_action_event_jump_detail", event.key)) {
            // Moves the content holder to its detail page.
            mContentHolder.showDetailPage();
        }
    }


    /**
     * 加购成功后的推荐弹窗
     */
    private void performRecommendPopUp(int comeFrom) {
        // Inflates the popup with a cloned inflater wrapped in its own theme, so the theme applies
        // only to this view. Each call replaces any earlier popup; the callback carries comeFrom,
        // and close, visit and checkout clicks are wired to listeners.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(mContext, R.style.lib_pd_addcar_phone_reco_Theme);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext).cloneInContext(contextThemeWrapper);
        mPDAdd2CarPhoneRecoView = (PDAdd2CarPhoneRecoView) layoutInflater.inflate(R.layout.lib_pd_add2car_phone_recommend, null);
        // 初始化商品信息
        mPDAdd2CarPhoneRecoView.init(this, new Add2CarRecoCallback(this, comeFrom), product.skuId);
        // 监听关闭弹窗的点击
        mPDAdd2CarPhoneRecoView.setOnCloseListener(new RecoCloseClickListener(this));
        // 监听到浏览的点击
        mPDAdd2CarPhoneRecoView.setOnVisitListener(new RecoVisitClickListener(this));
        // 监听结算点击
        mPDAdd2CarPhoneRecoView.setOnCheckoutListener(new CheckoutClickListener(this));
    }

    /**
     * Hides the spec layer first. A success from comeFrom 2 plays the fly-to-cart animation, whose
     * finish listener continues the flow; other successes go straight to addCarSuccess and refresh
     * the count; a failure shows the failure result and refreshes the count. A pending appointment
     * then gets the outcome, for example isAddCartSuccess true after a successful add.
     */
    final void addCartEvent(boolean addCarResult, int comeFrom) {
        hiddenStyleLayer();
        if (addCarResult) {
            if (comeFrom == 2) {
                showStyelAddCarAnim();
            } else {
                addCarSuccess();
                mBottomHolder.refreshCartCount();
            }
        } else {
            mBottomHolder.showAddCartResult(false);
            mBottomHolder.refreshCartCount();
        }

        if (mAppointEntity != null && mVerifyDialog != null) {
            mAppointEntity.isAddCartSuccess = addCarResult;
            mVerifyDialog.processOrderProduct(mAppointEntity);
        }
    }


    /**
     * 购物车成功时回调
     */
    final void addCarSuccess() {
        // With a recommend toast in the business data, the toast is shown anchored to the bottom
        // bar. Otherwise the success result is shown and at most one follow-up runs: the coudan
        // recommendation, only once because the flag is cleared, or the cart recommend layer,
        // fresh or classic by the freshBuyAB flag.
        WareBusinessData businessData = product.mWareBusinessData;
        if (businessData != null && businessData.recommendToast != null) {
            if (mRecommentToastViewHolder == null) {
                View view = InflateUtil.inflate(mContext, R.layout.lib_pd_recommend_toast, null);
                mRecommentToastViewHolder = new RecommendToastViewHolder(view);
            }
            mRecommentToastViewHolder.updateView(product, mBottomViewWrap);
        } else {
            mBottomHolder.showAddCartResult(true);
            if (!TextUtils.isEmpty(product.coudanOrderMin) && product.isNeedPopCoudanGuide) { //凑单
                ((ProductDetailPresenter) presenter).loadRecommend();

                product.isNeedPopCoudanGuide = false;
            } else if (product.isCartRecommend) { //加单
                if (product.mABTestInfo != null && product.mABTestInfo.freshBuyAB) {
                    if (mFreshRecommendLayer == null) {
                        mFreshRecommendLayer = (PDAdd2CarFreshRecoLayerView) ImageUtil.inflate(this, R.layout.lib_pd_add2car_fresh_recommend, null);
                    }
                    mFreshRecommendLayer.initParamData(product);
                    mFreshRecommendLayer.initData();
                    // Posted as an ActionEvent so onEventMainThread(ActionEvent) opens it in the
                    // fresh recommend dialog; the classic layer below opens in mLayerDialog.
                    EventBusHelper.getEventBus().post(new ActionEvent("action_event_layer_add2car_fresh_recommend", mFreshRecommendLayer));
                } else {
                    if (mRecommendLayer == null) {
                        mRecommendLayer = (PDAdd2CarRecoLayerView) ImageUtil.inflate(this, R.layout.lib_pd_add2car_recommend, null);
                    }
                    mRecommendLayer.initParamData(product);
                    mRecommendLayer.initData();
                    EventBusHelper.getEventBus().post(new ActionEvent("action_event_layer_add2car_recommend", mRecommendLayer));
                }
            }
        }
    }


    /**
     * 加购动画
     */
    public void showStyelAddCarAnim() {
        // Uses the big url of the first image when there is one, falling back to defaultImage.
        // Without a cart icon in the layout, it skips the animation and runs the success step
        // directly.
        String mainImgUrl = product.defaultImage;
        if (product.imageList != null && !product.imageList.isEmpty()) {
            Image image = product.imageList.get(0);
            if (image != null) {
                mainImgUrl = image.big;
            }
        }
        View myCartCurrentView = findViewById(R.id.pd_text_shopcar_view);
        if (myCartCurrentView != null) {
            ProductDetailAddCartAnimUtils.startShopCartAnim(this, new int[]{0, 0}, myCartCurrentView, mainImgUrl, new AddCartAnimFinishListener(this));
        } else {
            addCarSuccess();
            mBottomHolder.refreshCartCount();
        }
    }


    /**
     * Android realize Custom Transition.
     *
     * @see android.app.Activity#finishAfterTransition()
     */
    @Override
    public void finishAfterTransition() {
        // Finishes without a return transition, so the activity does not animate back into a
        // shared element.
        finish();
    }


    /**
     * Returns 36 dp in pixels when the cart recommend bar or the recommend toast is visible, and 0
     * when both are hidden or missing; for example, only the toast visible still gives 36 dp.
     */
    public int getExtraBottomHeight() {

        boolean cartRecommendBarHide = true;

        if (mBottomHolder.cartRecommendBar != null && mBottomHolder.cartRecommendBar.getVisibility() == View.VISIBLE) {
            cartRecommendBarHide = false;
        }

        boolean recommendToastHide = true;
        if (mBottomHolder.recommendToastView != null && mBottomHolder.recommendToastView.getVisibility() == View.VISIBLE) {
            recommendToastHide = false;
        }
        if (cartRecommendBarHide && recommendToastHide) {
            return 0;
        } else {
            return ProductDetailUtils.dip2px(36);
        }
    }


    /** 页面内容的根布局, 浮层视图加在其上 */
    public FrameLayout getRootFrameLayout() {
        // android.R.id.content is the FrameLayout that holds the activity's layout, so overlays
        // added to it cover the whole page.
        return (FrameLayout) findViewById(android.R.id.content);
    }
}
