/*
 * Shows a product's main detail page as a vertical RecyclerView of floors, built from a
 * PDFloorData and driven through a ProductFloorManager that wraps the adapter. bindFloorData and
 * setScrollPageLayout must run before onCreateView, which reads the floor data, the product and
 * the scroll page layout to build the list. loadFloors resets per-load state, rebuilds the floors
 * and starts the comment, coupon, first-purchase and advert requests. Results come back through
 * callbacks such as showCommentFloor and showCoupons, and through EventBus handlers that drop
 * events whose manage key differs from this product's. Scroll helpers map the visible position to
 * tab 0 (above the comment floor) or tab 1 (from it on).
 */
package com.jd.lib.productdetail.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;

import de.greenrobot.event.EventBus;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.aac.PdCommentViewModel;
import com.jd.lib.productdetail.core.base.FloorScrollCallback;
import com.jd.lib.productdetail.core.base.listener.PDFloorListener;
import com.jd.lib.productdetail.core.base.listener.PDLifecycleListener;
import com.jd.lib.productdetail.core.base.listener.PDRefreshListener;
import com.jd.lib.productdetail.core.entitys.PDBandUrlWithJumpInfo;
import com.jd.lib.productdetail.core.entitys.PDBuyStatusEntity;
import com.jd.lib.productdetail.core.entitys.PDFirstTimePurchaseEntity;
import com.jd.lib.productdetail.core.entitys.PDJumpInfo;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.comment.PdCommentRepositoryEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.FloorLinearLayoutManager;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.floor.PDFloorRecycleViewAdapter;
import com.jd.lib.productdetail.core.floor.PDTemplateCreator;
import com.jd.lib.productdetail.core.protocol.PDAdvertRequest;
import com.jd.lib.productdetail.core.protocol.PDFirstPurchaseRequest;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.scrollpage.PageRecyclerView;
import com.jd.lib.productdetail.core.views.scrollpage.ScrollPageLayout;
import com.jd.lib.productdetail.floor.ProductFloorManager;
import com.jd.lib.productdetail.holder.ProductDetailHolder;
import com.jd.lib.productdetail.presenter.detail.CommentPresenter;
import com.jd.lib.productdetail.presenter.detail.CouponPresenter;
import com.jd.lib.productdetail.presenter.detail.ViewTogglePresenter;
import com.jd.lib.productdetail.view.PDBuyStatusView;
import com.jd.lib.productdetail.view.PdFirstPurchaseDialog;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.DpiUtil;
import com.weltetia.common.XView.XView;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.XView.XViewHelper;
import com.weltetia.common.utils.AdvertUtils;
import com.weltetia.common.widget.JDFlipPageLayout;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.platform.floor.BaseFloor;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PDInfoFragment extends MvpBaseFragment<ViewTogglePresenter, BaseNavigator> implements PDFloorListener, PDLifecycleListener,
        PDRefreshListener, EventBusHelper.DetailListener, ScrollPageLayout.IScrollFragment, JDFlipPageLayout.IFlipPage {
    /**
     * Event type for status posts on the global bus: 1 is posted on resume, 2 on pause, and 3 or 4
     * by notifyStatus(true or false).
     */
    private static final String NOTIFY_ACTIVITY_STATUS = "pd_PdInfoFragment_notify_status";
    private static final String TAG = "PDInfoFragment";
    /**
     * Event type that onEventMainThread(PDEvent) treats as skin data carrying a PDSkinEntity.
     */
    private static final String PD_CHANGE_SKIN_KEY = "pd_change_ware_business_skin_key";

    /**
     * Set only by bindFloorData; most methods dereference it without a null check, so binding has
     * to happen before the view is created or the lifecycle callbacks run.
     */
    ProductDetailEntity productEntity;
    private PDFloorRecycleViewAdapter adapter;
    ProductFloorManager floorManager;
    private ViewGroup containerView;
    private ProductDetailHolder.TabSelectListener floorStateListener;
    /**
     * Pixel height covered by the header above the list; it serves as the reference line for
     * finding the first visible floor and as the offset when jumping to the comment floor.
     */
    private int headerOffset;
    PDFloorData floorData;

    boolean flagM2;
    private PDBuyStatusView buyStatusView;
    private CommentPresenter buyStatusPresenter;
    private CouponPresenter recommendPresenter;
    PageRecyclerView recyclerView;
    private View rootView;
    XView xView;
    int screenWidth;
    private boolean advertRequested;
    PdFirstPurchaseDialog firstPurchaseDialog;
    FloorScrollCallback scrollCallback;
    private FloorLinearLayoutManager layoutManager;
    private ScrollPageLayout scrollPageLayout;
    /**
     * Template returned by the evaluate floor calls; its index in the adapter data divides tab 0
     * from tab 1. Cleared on every loadFloors and on destroy, so until a comment result arrives no
     * comment floor exists.
     */
    private FloorTemplate commentFloor;
    private PdCommentViewModel commentViewModel;
    /**
     * Set true only by loadFloors; until then isFlipToBottom reports false.
     */
    private boolean dataLoaded = false;
    /**
     * Set in onDestroy; late callbacks and events check it and return without touching views.
     */
    boolean destroyed = false;
    int pendingScrollReset = 0;

    /**
     * 可见楼层高度check
     */
    private Map<Integer, Integer> floorHeights = new HashMap<>();

    // 切换皮肤横幅
    void changeSkin() {
        // The flag is cleared first, so it ends up false even when the product is JX and nothing
        // else happens.
        productEntity.isNeedChangeSkin = false;
        if (!productEntity.isJX) {
            // The banner is first shown with null, then shown again with the skin only when the
            // product can change skin and the skin has a non-empty cdBanner.
            floorManager.showSkinBanner((Object) null);
            if (productEntity.canChangeSkin() && productEntity.mWareBusinessData != null
                    && productEntity.mWareBusinessData.skin != null
                    && !TextUtils.isEmpty(productEntity.mWareBusinessData.skin.cdBanner)) {
                floorManager.showSkinBanner(productEntity.mWareBusinessData.skin);
            }
        }
    }

    @Nullable
    protected BasePresenter createPresenter() {
        return new ViewTogglePresenter();
    }

    public final void setFloorStateListener(ProductDetailHolder.TabSelectListener l) {
        floorStateListener = l;
    }

    public final void setHeaderOffset(int headerOffset) {
        this.headerOffset = headerOffset;
    }

    /**
     * Only acts while a listener and the scroll page layout are set and the layout is on page 0;
     * on any other page the tab state is left unchanged.
     */
    public final void updateFloorState() {
        if (floorStateListener == null || scrollPageLayout == null) {
            return;
        }
        if (scrollPageLayout.getPagePos() != 0) {
            return;
        }
        int firstVisible = getFirstVisibleFloor();
        switchFloor(firstVisible);
    }

    /**
     * Picks the tab from the first visible position. Without a comment floor in the data the split
     * point is 1000, so positions 0 to 999 give tab 0. Example: comment floor at index 5; first
     * visible 3 gives tab 0, 5 or 7 give tab 1, and -1 selects nothing.
     */
    private void switchFloor(int firstVisibleFloorPosition) {
        int commentFloorPosition;
        if (adapter == null) {
            return;
        }
        List data = adapter.getData();
        if (data == null) {
            return;
        }
        // indexOf matches by equals, so the stored template has to be the same object the adapter
        // holds.
        if (commentFloor != null && data.indexOf(commentFloor) != -1) {
            commentFloorPosition = data.indexOf(commentFloor);
        } else {
            commentFloorPosition = 1000;
        }

        if (firstVisibleFloorPosition >= 0 && firstVisibleFloorPosition < commentFloorPosition) {
            floorStateListener.onTabSelected(0);
        } else if (firstVisibleFloorPosition >= commentFloorPosition) {
            floorStateListener.onTabSelected(1);
        }
    }

    /**
     * Scans from the first laid-out item for the view that straddles the header line, meaning top
     * minus headerOffset is at most 0 and bottom minus headerOffset is above 0. Example with
     * headerOffset 100: a view spanning 40 to 300 is chosen, one starting at 120 is skipped.
     * Returns -1 when nothing matches or the layout manager or adapter is missing.
     */
    private int getFirstVisibleFloor() {
        int firstVisibleFloor = -1;
        if (layoutManager != null && adapter != null) {
            List data = adapter.getData();
            if (data != null) {
                for (int i = layoutManager.findFirstVisibleItemPosition(); i < data.size(); i++) {
                    // Positions that are not laid out give null here and are skipped, so the loop
                    // can run on to the end of the data.
                    View view = layoutManager.findViewByPosition(i);
                    if (view != null && (view.getTop() - headerOffset) <= 0 && (view.getBottom() - headerOffset) > 0) {
                        firstVisibleFloor = i;
                        break;
                    }
                }
            }
        }

        return firstVisibleFloor;
    }

    /**
     * Index 0 jumps to the top and index 1 jumps to the comment floor; any other index, or a
     * missing comment floor, only stops the fling.
     */
    public final void scrollToFloor(int index) {
        if (recyclerView == null || adapter == null || layoutManager == null) {
            return;
        }
        recyclerView.stopFling();
        if (index == 0) {
            scrollToTop();
        } else if (index == 1) {
            List data = adapter.getData();
            if (commentFloor != null && data != null && data.indexOf(commentFloor) != -1) {
                int position = data.indexOf(commentFloor);
                // The comment floor is placed headerOffset pixels below the list top, so it sits
                // just under the header.
                layoutManager.scrollToPositionWithOffset(position, headerOffset);
            }
        }
    }

    public final void scrollToBottom() {
        if (recyclerView != null) {
            recyclerView.scrollToBottom();
        }
    }

    public final void notifyStatus(boolean status) {
        EventBusHelper.getEventBus().post(new PDEvent(NOTIFY_ACTIVITY_STATUS, status ? 3 : 4, productEntity.mManageKey));
    }

    public final void setScrollCallback(FloorScrollCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUseBasePV = false;
        // Screen width is read once, when the fragment is created.
        screenWidth = DpiUtil.getWidth(getActivity());
        ((ViewTogglePresenter) super.getPresenter()).attachUI(this);
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    public final ViewTogglePresenter getViewTogglePresenter() {
        return (ViewTogglePresenter) super.getPresenter();
    }

    public final void bindFloorData(PDFloorData floorData) {
        this.floorData = floorData;
        this.productEntity = floorData.mProduct;
        // Registers on the bus for this product's manage key, which is a separate call from the
        // global bus registration done in onResume.
        EventBusHelper.forKey(productEntity.mManageKey).register(this);
    }

    public final void scrollToTop() {
        if (recyclerView != null) {
            // After the jump, the item at position 0 has its translation reset when its holder is
            // already laid out; if the holder is null nothing is reset.
            recyclerView.scrollToPosition(0);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(0);
            if (holder != null) {
                View view = holder.itemView;
                if (view != null) {
                    view.setTranslationY(0);
                }
            }
        }
    }

    /**
     * Jumps to the last adapter item, itemCount minus 1 or 0 when empty; for 12 items that is
     * position 11. The event to the recommend floor is sent even when the list or adapter is
     * missing.
     */
    public final void scrollToLike() {
        if (recyclerView != null && adapter != null) {
            int position = adapter.getItemCount();
            if (position > 0) {
                position -= 1;
            } else {
                position = 0;
            }
            //滚动到最后
            recyclerView.scrollToPosition(position);
        }
        //滚动到猜你喜欢
        EventBusHelper.forKey(productEntity.mManageKey).sendEvent("pd_PDRecommendFloor", "pd_PDRecommendFloor_SCROOR_TO_LIKE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lib_pd_main_page, container, false);
        buyStatusView = (PDBuyStatusView) rootView.findViewById(R.id.pd_buy_status_view);
        recyclerView = (PageRecyclerView) rootView.findViewById(R.id.lib_pd_recycle_view);
        // scrollPageLayout is read here, so setScrollPageLayout must be called before the view is
        // created.
        recyclerView.setParentContainer(scrollPageLayout);
        recyclerView.addOnScrollListener(new PdInfoScrollListener(this));
        // The adapter is built from floorData, so bindFloorData has to come first; the floor
        // manager created below wraps this same adapter.
        adapter = new PDFloorRecycleViewAdapter(getContext(), floorData, recyclerView);
        adapter.setFloorTemplateCreator(new PDTemplateCreator());
        adapter.setPreLoadFloor(true);
        adapter.setOnFloorAttachToWindowListener(new FloorAttachListener(this));
        layoutManager = new FloorLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        floorManager = ProductFloorManager.create(floorData, adapter);

        // Default floors are shown only when no target tab is given or the target is "tab_main".
        if (TextUtils.isEmpty(productEntity.toTab) || TextUtils.equals("tab_main", productEntity.toTab)) {
            if (floorManager != null) {
                floorManager.showDefaultFloors();
            }
        }
        return rootView;
    }

    /**
     * Estimates how far the list has scrolled: the cached heights of positions above the first
     * visible one, minus that view's top, which is at most 0 once it is partly scrolled off.
     * Example: positions 0 and 1 cached at 500 and 300, first visible 2 with top -120, gives 800 +
     * 120 = 920. Positions never seen as first visible add 0, and an empty list gives 0.
     * layoutManager is created in onCreateView.
     */
    public final int getScrollOffset() {
        int offSet = 0;
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstVisible);
        if (view != null) {
            int firstHeight = view.getHeight();
            floorHeights.put(firstVisible, firstHeight);
            int firstTop = view.getTop();
            int beforeHeight = 0;
            for (Integer position : floorHeights.keySet()) {
                if (position < firstVisible) {
                    beforeHeight += floorHeights.get(position);
                }
            }
            offSet = beforeHeight - firstTop;
        }
        return offSet;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public final void refreshFloors() {
        // The scroll check is posted to run later instead of running inline.
        post(new CheckScrollRunnable(this));
    }

    public final void updateBuyStatus(PDBuyStatusEntity entity) {
        if (buyStatusView != null) {
            buyStatusView.initBuyStatusData(entity);
        }
    }

    public final void stopBuyStatus() {
        if (buyStatusView != null) {
            buyStatusView.stop();
        }
    }

    /**
     * The flag allows one advert request per load, and loadFloors clears it. It is set even when
     * the activity is not a BaseActivity, so no request is made until the next load.
     */
    final void requestAdvertGroup() {
        if (!advertRequested) {
            advertRequested = true;
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                PDAdvertRequest request = new PDAdvertRequest(productEntity.mManageKey);
                // With a non-empty flt on the product, the value from AdvertUtils.getFlt() is
                // sent; otherwise "0" is sent.
                if (!TextUtils.isEmpty(productEntity.flt)) {
                    request.setParams(productEntity.skuId, AdvertUtils.getFlt(), productEntity.getShopId(), productEntity.mBasicInfo.venderId, productEntity.mBasicInfo.strCategoryIds);
                } else {
                    request.setParams(productEntity.skuId, "0", productEntity.getShopId(), productEntity.mBasicInfo.venderId, productEntity.mBasicInfo.strCategoryIds);
                }
                ((BaseActivity) activity).addHttpGroupWithNPSSetting(request.build());
            }
        }
    }

    /**
     * Reads the floor type from "key" and the id from "key1", then hides the matching floor
     * through a BaseTemplateEntity built from them.
     */
    private synchronized void removeFloor(Bundle bundle) {
        String type = bundle.getString("key");
        String id = bundle.getString("key1");
        if (adapter != null) {
            adapter.hideFloor(new BaseTemplateEntity(type, id));
        }
    }

    @Override
    public final void loadFloors() {
        // The per-load flags are reset before anything else, so requestAdvertGroup below can fire
        // again and isFlipToBottom starts reporting.
        pendingScrollReset = 0;
        advertRequested = false;
        dataLoaded = true;
        if (adapter != null) {
            // All floors are disabled before the manager refreshes them.
            adapter.disableAllFloor();
        }
        floorManager.refreshFloors();
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        commentFloor = null;
        // When the evaluate A/B flag is on, comments load through the view model; otherwise they
        // load through a CommentPresenter that is created once and reused.
        if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.abTestInfo != null && productEntity.mWareBusinessData.abTestInfo.evaluateAB) {
            if (commentViewModel == null) {
                // Created once per fragment with a factory bound to the manage key. The observer
                // below is tied to the activity's lifecycle, not the fragment's.
                commentViewModel = ViewModelProviders.of(this, new PdCommentViewModel.Factory(productEntity.mManageKey)).get(PdCommentViewModel.class);
            }
            PdCommentRepositoryEntity entity = new PdCommentRepositoryEntity();
            entity.setSku(productEntity.skuId);
            entity.setCategory(productEntity.mBasicInfo.strCategoryIds);
            entity.setShadowMainSku(productEntity.isShadowSku);
            // Pop products send ware type "0", all others "1".
            entity.setWareType(productEntity.mBasicInfo.isPop ? "0" : "1");
            commentViewModel.loadComments(entity).observe(getActivity(), new CommentObserver(this));
        } else {
            if (buyStatusPresenter == null) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    buyStatusPresenter = new CommentPresenter((BaseActivity) activity, this);
                    buyStatusPresenter.attachToUI(PDInfoFragment.this);
                }
            }
            if (buyStatusPresenter != null) {
                buyStatusPresenter.loadComments(productEntity);
            }
        }
        if (recommendPresenter == null) {
            recommendPresenter = new CouponPresenter(getContext(), productEntity);
            recommendPresenter.attachToUI(this);
        }
        if (floorManager.couponVisible) {
            recommendPresenter.requestCouponReceive();
        }
        //com_jd_first_purchase
        boolean isFirstToday = DateUtils.isToday(SharedPreferencesUtil.getLong("com_jd_first_purchase", 0));
        if (productEntity.mBasicInfo.isRegisterUser && !isFirstToday) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                PDFirstPurchaseRequest request = new PDFirstPurchaseRequest(productEntity.mManageKey);
                // Category levels 0, 1 and 2 are sent in that order after the price.
                request.setParams("0004", productEntity.skuId, productEntity.getJdPrice(), productEntity.getCategroyId(0), productEntity.getCategroyId(1), productEntity.getCategroyId(2));
                ((BaseActivity) activity).addHttpGroupWithNPSSetting(request.build());
            }
        }

        // Adverts are requested when the A/B info is missing or recommendYHTag is false; otherwise
        // the request waits for a "get_recommend_data" message.
        if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.abTestInfo != null) {
            if (!productEntity.mWareBusinessData.abTestInfo.recommendYHTag) {
                requestAdvertGroup();
            }
        } else {
            requestAdvertGroup();
        }

        scrollToTop();
    }

    /**
     * Ignored after destroy. Prescription and OTC pop products get no evaluate floor, so
     * commentFloor stays null and tab 1 cannot be selected; prescription products with a
     * consultation count above 0 send it to the consultation floor. Other products get the JX or
     * the normal evaluate floor, and that template becomes commentFloor.
     */
    @Override
    public final void showCommentFloor(PdCommentInfo info) {
        if (destroyed) {
            return;
        }
        if (info != null && info.isShowAskFloor()) {
            floorManager.showAsk(info);
        }
        if (productEntity.isPrescription() || productEntity.isOTCPOP()) {
            //处方药商详--咨询药师
            if (productEntity.isPrescription() && info != null && (info.consultationCount > 0)) {
                EventBusHelper.forKey(productEntity.mManageKey).sendEvent("PDPrescriptonConsultationFloor", "EVENT_SHOW_COUNT", info.consultationCount);
            }
        } else {
            if (info != null) {
                if (productEntity.isNewJx()) {
                    commentFloor = floorManager.showJxEvaluate(info);
                    //价格楼层--好评度
                    EventBusHelper.forKey(productEntity.mManageKey).sendEvent("BusinessJxPriceFloor", "EVENT_SHOW_GOOD_SCORE", info.allCnt > 0 ? info.goodRate : "");
                } else {
                    commentFloor = floorManager.showEvaluate(info);
                }
            }

        }
    }

    @Override
    public final void showCoupons(List<PDCouponCellEntity> coupons) {
        // Coupons are dropped after destroy or once the adapter has been released.
        if (!destroyed && adapter != null) {
            floorManager.showCoupon(coupons, true);
        }
    }

    @Override
    public final void showMessage(String msg, boolean isSucc) {
        // Type 2 is used for success and 1 for failure; an empty message is not shown.
        byte type = 1;
        if (isSucc) {
            type = 2;
        }
        if (!TextUtils.isEmpty(msg)) {
            ProductDetailUtils.showMessage(thisActivity, type, msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Log.D) {
            Log.d(TAG, " onResume = ");
        }
        // Registration on the global bus is repeated here only when missing; it lets the
        // onEventMainThread handlers receive events.
        EventBusHelper.getEventBus().post(new PDEvent(NOTIFY_ACTIVITY_STATUS, 1, productEntity.mManageKey));
        if (!EventBusHelper.getEventBus().isRegistered(this)) {
            EventBusHelper.getEventBus().register(this);
        }
        if (buyStatusPresenter != null) {
            buyStatusPresenter.attachToUI(this);
        }
        // Each valid floor gets onResume in adapter order; null or invalid floors are skipped.
        if (adapter != null) {
            ArrayList<BaseFloor> floors = adapter.getAllFloor();
            if (floors != null && !floors.isEmpty()) {
                for (BaseFloor floor : floors) {
                    if (floor != null && floor.isValid()) {
                        floor.onResume();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Status 2 goes both to the global bus and, as a keyed event, to the recommend floor.
        EventBusHelper.getEventBus().post(new PDEvent(NOTIFY_ACTIVITY_STATUS, 2, productEntity.mManageKey));
        EventBusHelper.forKey(productEntity.mManageKey).sendEvent("pd_PDRecommendFloor", "pd_pdinfofragment_NOTIFY_ACTIVITY_STATUS", 2);
        if (adapter != null) {
            ArrayList<BaseFloor> floors = adapter.getAllFloor();
            if (floors != null && !floors.isEmpty()) {
                for (BaseFloor floor : floors) {
                    if (floor != null && floor.isValid()) {
                        floor.onPause();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Log.D) {
            Log.d(TAG, " onStop = ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first, so callbacks arriving during or after teardown return early.
        destroyed = true;
        if (Log.D) {
            Log.d(TAG, "fRAGMENT ON onDestroy");
        }
        if (buyStatusPresenter != null) {
            buyStatusPresenter.detachFromUI(this);
        }
        if (recommendPresenter != null) {
            recommendPresenter.detachFromUI(this);
        }
        // Unregisters from the global bus; the presenters above were detached first.
        EventBusHelper.getEventBus().unregister(this);
        ((ViewTogglePresenter) super.getPresenter()).detachUI(this);
        if (recyclerView != null) {
            // The parent container link is cleared before the list is released.
            recyclerView.setParentContainer(null);
            recyclerView = null;
        }
        if (buyStatusView != null) {
            buyStatusView.stop();
        }
        buyStatusView = null;
        containerView = null;
        commentFloor = null;

        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
        }
        // The first-purchase dialog is dismissed only when it is showing; the XView inside it is
        // destroyed next.
        if (firstPurchaseDialog != null) {
            if (firstPurchaseDialog.isShowing()) {
                firstPurchaseDialog.dismiss();
            }
        }
        if (xView != null) {
            xView.destroyXView();
            xView = null;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void setScrollPageLayout(ScrollPageLayout scrollPageLayout) {
        this.scrollPageLayout = scrollPageLayout;
    }

    @Override
    public ScrollPageLayout.IScrollPage getScrollView() {
        return recyclerView;
    }

    public boolean isFlipToTop() {
        return false;
    }

    public boolean isFlipToBottom() {
        // True only after loadFloors has run and the list cannot scroll further down.
        if (dataLoaded && recyclerView != null && !recyclerView.canScrollVertically(1)) {
            return true;
        }
        return false;
    }

    public void onEvent(String action, Object data) {
        // Handles only the remove-floor action with a Bundle payload; the removal is posted to run
        // later instead of inside the event dispatch.
        if ("pd_pdinfofragment_remove_floor".equals(action)) {
            Bundle bundle = null;
            if (data != null && data instanceof Bundle) {
                bundle = (Bundle) data;
            }
            if (bundle != null) {
                post(new BundleRunnable(this, bundle), 0);
            }
        }
    }

    public String getActionName() {
        return "pd_PDInfoFragment";
    }

    public boolean isValid() {
        return true;
    }

    public Object getData(String key) {
        return null;
    }

    /**
     * Events are dropped after destroy or when their manage key differs from this product's.
     */
    public void onEventMainThread(PDEvent event) {
        if (event != null) {
            if (destroyed) {
                return;
            }
            //过滤非本Fragment的数据
            if (!TextUtils.equals(event.manageKey, productEntity.mManageKey)) {
                return;
            }
            if (TextUtils.equals(PD_CHANGE_SKIN_KEY, event.type)) {
                //皮肤数据
                PDSkinEntity entity = null;
                if (event.data instanceof PDSkinEntity) {
                    entity = (PDSkinEntity) event.data;
                }
                // A band floor is built only when the skin has a non-empty bannerImg; changeSkin
                // runs for every skin event, with or without it.
                if (entity != null && !TextUtils.isEmpty(entity.bannerImg)) {
                    PDBandUrlWithJumpInfo bandUrlWithJumpInfo = new PDBandUrlWithJumpInfo();
                    bandUrlWithJumpInfo.imageUrl = entity.bannerImg;
                    bandUrlWithJumpInfo.jumpInfo = new PDJumpInfo();
                    bandUrlWithJumpInfo.jumpInfo.url = entity.bannerUrl;
                    bandUrlWithJumpInfo.jumpInfo.type = entity.bannerType;
                    bandUrlWithJumpInfo.jumpInfo.typeId = entity.typeId;
                    floorManager.showBandUrl(bandUrlWithJumpInfo);
                }
                // 皮肤横幅(bpSkinBanner)与倒计时
                changeSkin();
            }
        }
    }

    public void onEventMainThread(EventMessage msg) {
        if (msg != null) {
            if (destroyed) {
                return;
            }
            //过滤非本Fragment的数据
            if (!TextUtils.equals(msg.manageKey, productEntity.mManageKey)) {
                return;
            }
            if (TextUtils.equals("detail_recommend_key", msg.type)) {
                //联想推荐接口
                ArrayList likeWares = null;
                if (msg.data instanceof ArrayList) {
                    likeWares = (ArrayList) msg.data;
                }
                // A non-empty list is stored on the product before the recommend button is
                // notified and the recommend floor is shown; a null or empty list changes nothing.
                if (likeWares != null && !likeWares.isEmpty()) {
                    productEntity.recommendLikeList = likeWares;
                    EventBusHelper.getEventBus().post(new PDEvent("pd_action_event_to_recommend_Button", "none", productEntity.mManageKey));
                    floorManager.showRecommend();
                }
            } else if (TextUtils.equals("detail_first_purchase_key", msg.type)) {
                //查询是否是第一次购买
                if (msg.data instanceof PDFirstTimePurchaseEntity) {
                    PDFirstTimePurchaseEntity entity = (PDFirstTimePurchaseEntity) msg.data;
                    // Status 1 stores the current time, which makes loadFloors skip the
                    // first-purchase request for the rest of today. Status 0 loads the reply's url
                    // into an XView inside the dialog content, with no close button and no auto
                    // display.
                    if (entity.status == 1) {
                        SharedPreferencesUtil.putLong("com_jd_first_purchase", System.currentTimeMillis());
                    } else if (entity.status == 0) {
                        String url = entity.url;
                        XViewEntity xViewEntity = new XViewEntity();
                        xViewEntity.url = url;
                        xViewEntity.needCloseButton = false;
                        xViewEntity.needAutoDisplay = false;
                        firstPurchaseDialog = new PdFirstPurchaseDialog(thisActivity, R.style.firstPurchaseDialog);
                        XViewCallback callback = new XViewCallback(this);
                        xView = XViewHelper.createXView(thisActivity, firstPurchaseDialog.content,
                                ProductDetailActivity.CLASS_NAME, xViewEntity, callback);
                        if (xView != null) {
                            xView.startXView();
                        }
                    }
                }
            } else if (TextUtils.equals("get_recommend_data", msg.type)) {
                // Still guarded by advertRequested, so it does nothing when an advert request was
                // already made for this load.
                requestAdvertGroup();
            }
        }
    }

    public final PdCommentViewModel getCommentViewModel() {
        return commentViewModel;
    }

    /** 首屏顶部视图已因滚动隐藏 */
    boolean topViewHidden;

    static EventBus getEventBus() {
        return EventBusHelper.getEventBus();
    }

    /**
     * Static bridge that lets code holding a fragment reference reach the private removeFloor.
     */
    static void removeFloorOf(PDInfoFragment fragment, Bundle bundle) {
        fragment.removeFloor(bundle);
    }

    /** 刷新楼层后通知楼层检查列表的滚动状态 (如自动播放视频) */
    static void checkScrollState(PDInfoFragment fragment) {
        // Posts the floor data's current scroll state, boxed as an Integer, tagged with this
        // product's manage key.
        getEventBus().post(new PDEvent("pd_PdInfoFragment_check_scroll_state", Integer.valueOf(fragment.floorData.mScrollState), fragment.productEntity.mManageKey));
    }
}
