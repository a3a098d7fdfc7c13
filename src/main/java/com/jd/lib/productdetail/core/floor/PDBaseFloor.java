/*
 * Base floor for the product detail page, built on the platform BaseFloor and adding product data,
 * a page key and page-level hooks. The constructor reads the product and key from the floor data,
 * joins the page's EventBusHelper when getActionName is non-empty, calls onViewCreated, and then
 * joins the global EventBus if isRegisterEventBus allows it. onDestroy undoes these steps in turn.
 * Global bus events are filtered by manageKey before they reach the handlerEvent overloads. The
 * theme helpers color views from the product's floor theme, and all broadcast actions share one
 * PDLocalReceiver.
 */
package com.jd.lib.productdetail.core.floor;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.event.LayerEvent;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.event.PDLaudEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.PDLocalReceiver;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.sdk.platform.floor.BaseFloor;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 商详楼层基类：平台楼层之上加入商品数据（mProduct）、页面事件（EventBus，按manageKey过滤）、
 * 页面内消息（EventBusHelper监听）、本地广播、楼层主题与埋点。
 * 子类在onCreatedView里设置mLayoutId或直接创建mRootView，在initView里找控件，在showData里填数据。
 */
public abstract class PDBaseFloor extends BaseFloor<FloorTemplate> implements EventBusHelper.DetailListener {

    protected static final String CLASS_NAME = "com.jd.lib.productdetail.ProductDetailActivity";

    /** 商品数据 */
    public ProductDetailEntity mProduct;
    /** 页面key */
    public String mManagerKey;
    /** 页面内消息 */
    public EventBusHelper mDetailManager;
    /** 当前绑定的楼层模板 */
    public BaseTemplateEntity mFloorEntity;

    /** 广播接收者 */
    public PDLocalReceiver pdLocalReceiver;
    public LocalBroadcastManager localBroadcastManager;

    /** 楼层已销毁（onDestroy 之后为 true），异步回调据此放弃更新界面 */
    public boolean isDestroy;

    /**
     * Records whether this floor registered itself on the global EventBus, so unRegisterEventBus
     * never removes a registration it did not make.
     */
    private boolean mIsRegister = false;
    /**
     * Records whether this floor was added as a page listener, so onDestroy removes it only in
     * that case.
     */
    private boolean mIsListening = false;

    /**
     * Subclass overrides of getActionName, onViewCreated and isRegisterEventBus run inside this
     * constructor, before the subclass's own field initializers and constructor body have run.
     */
    public PDBaseFloor(Context context, PDFloorData floorData, String floorId, ViewGroup parent) {
        super(context, floorData, floorId, parent);
        // Runs again after super() so that mProduct, mManagerKey and mDetailManager are set before
        // the listener step below reads mDetailManager.
        onFloorDataAttached(floorData);
        // A floor that names an action receives page messages through onEvent.
        if (!TextUtils.isEmpty(getActionName())) {
            mDetailManager.addListener(this);
            mIsListening = true;
        }
        onViewCreated();
        registerEventBus();
    }

    // region 生命周期

    /**
     * 取出商品数据与页面key；平台在创建布局（onCreatedView）之前调用，构造完成后再确认一次
     */
    protected void onFloorDataAttached(BaseFloorData floorData) {
        // Product data comes only from a PDFloorData; any other floor data leaves mProduct as it
        // was.
        if (floorData instanceof PDFloorData) {
            mProduct = ((PDFloorData) floorData).mProduct;
        }
        if (floorData != null) {
            mManagerKey = floorData.mManageKey;
            mDetailManager = EventBusHelper.getInstance(mManagerKey);
        }
    }

    @Override
    public boolean bindTemplate(FloorTemplate template) {
        // A null template does not clear the current mFloorEntity, but it is still passed to the
        // platform.
        if (template != null) {
            mFloorEntity = template;
        }
        return super.bindTemplate(template);
    }

    /**
     * 布局创建完成（initView之后）
     */
    public void onViewCreated() {
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    @Override
    public void onDestroy() {
        // Teardown order: the global bus, then broadcasts, then the page listener, then the
        // platform. isDestroy is set last.
        unRegisterEventBus();
        unRegisterBroadcastReceiver();
        if (mIsListening && mDetailManager != null) {
            mDetailManager.removeListener(this);
            mIsListening = false;
        }
        super.onDestroy();
        isDestroy = true;
    }

    /**
     * 楼层内横滑的ViewPager，没有时为null
     */
    public ViewPager getViewPager() {
        return null;
    }

    /**
     * 当前楼层模板
     */
    public BaseTemplateEntity getBaseEntity() {
        return mFloorEntity;
    }

    public String getManagerKey() {
        return mManagerKey;
    }

    /**
     * 高度不是0则重置楼层高度
     */
    protected int getFloorHeigt() {
        // Zero or less means no fixed height; onAttachToWindow resizes the floor only for positive
        // values.
        return 0;
    }

    /**
     * 楼层默认背景色，0为白色
     */
    protected int getBackGroundColor() {
        return 0;
    }

    /**
     * 设置楼层背景：模板配置的颜色优先，其次楼层默认色，最后白色
     */
    protected void setBackGroundColor() {
        if (mRootView == null) {
            return;
        }
        // Zero means no color has been chosen yet, so a source that yields a fully transparent 0
        // also falls through to the next one. For example, a template "#f5f5f5" wins, while an
        // empty template with getBackGroundColor returning 0 gives opaque white, 0xffffffff.
        int color = 0;
        if (mFloorEntity instanceof FloorTemplate && !TextUtils.isEmpty(((FloorTemplate) mFloorEntity).backgroundColor)) {
            color = ProductDetailUtils.parseColor(((FloorTemplate) mFloorEntity).backgroundColor, "#ffffff");
        }
        if (color == 0) {
            color = getBackGroundColor();
        }
        if (color == 0) {
            color = 0xffffffff;
        }
        mRootView.setBackgroundColor(color);
    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        // A fixed floor height is applied once the floor is on screen.
        int height = getFloorHeigt();
        // Resizes only when the height is positive, layout params exist and the current height
        // differs, so an attach that already has the right height causes no relayout.
        if (height > 0 && mRootView != null && mRootView.getLayoutParams() != null
                && mRootView.getLayoutParams().height != height) {
            ViewGroup.LayoutParams params = mRootView.getLayoutParams();
            params.height = height;
            mRootView.setLayoutParams(params);
        }
    }

    // endregion

    // region 页面内消息（EventBusHelper）

    @Override
    public String getActionName() {
        return null;
    }

    @Override
    public void onEvent(String action, Object data) {
    }

    @Override
    public Object getData(String key) {
        return null;
    }

    // endregion

    // region EventBus

    public EventBus getEventBus() {
        return EventBusHelper.getEventBus();
    }

    /**
     * 如果需要接受EventBus事件，则重写为true
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    public void registerEventBus() {
        // Registers only when the subclass opts in and the instance is not already on the bus, so
        // a second call does not register it again.
        if (isRegisterEventBus() && !getEventBus().isRegistered(this)) {
            mIsRegister = true;
            getEventBus().register(this);
        }
    }

    public void unRegisterEventBus() {
        // Unregisters only if this floor did the registering; repeated calls do nothing.
        if (mIsRegister) {
            mIsRegister = false;
            getEventBus().unregister(this);
        }
    }

    /**
     * 只处理本页面（manageKey相同）或不带manageKey的事件
     */
    public void onEventMainThread(EventMessage event) {
        if (mIsDestroy || event == null) {
            return;
        }
        // Events with a null manageKey reach every page. For a floor keyed "A", an event keyed "A"
        // or null passes, and an event keyed "B" is dropped.
        if (event.manageKey != null && !TextUtils.equals(event.manageKey, mManagerKey)) {
            return;
        }
        // The generic handler always runs first, followed by at most one typed overload.
        handlerEvent(event);
        // PDLaudEvent is tested before PDEvent because it is a subclass, so a PDLaudEvent goes
        // only to handlerEvent(PDLaudEvent). A plain EventMessage gets only the generic call.
        if (event instanceof PDLaudEvent) {
            handlerEvent((PDLaudEvent) event);
        } else if (event instanceof PDEvent) {
            handlerEvent((PDEvent) event);
        }
    }

    public void handlerEvent(EventMessage event) {
    }

    public void handlerEvent(PDEvent event) {
    }

    public void handlerEvent(PDLaudEvent event) {
    }

    // endregion

    // region 广播

    public void registerBroadcastReceiver(String action) {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // One receiver serves every action registered by this floor.
        if (pdLocalReceiver == null) {
            // The receiver captures mProduct when it is first created; later calls reuse it with
            // that same product.
            pdLocalReceiver = new PDLocalReceiver(mProduct);
        }
        // Each call adds another IntentFilter to the one shared receiver.
        localBroadcastManager.registerReceiver(pdLocalReceiver, new IntentFilter(action));
    }

    public void unRegisterBroadcastReceiver() {
        // unregisterReceiver drops every filter registered for this receiver. Nulling the field
        // means the next registration builds a fresh receiver with the current mProduct.
        if (pdLocalReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(pdLocalReceiver);
        }
        pdLocalReceiver = null;
    }

    // endregion

    // region 浮层与埋点

    /**
     * 显示规则浮层
     */
    public void showServiceLayer(String ruleName, String[] desc) {
        // A null array becomes a null list; otherwise Arrays.asList wraps the array as a list
        // view.
        showServiceLayer(ruleName, desc == null ? null : Arrays.asList(desc));
    }

    /**
     * 显示规则浮层：页面(ProductDetailActivity)以 List 读规则行
     */
    public void showServiceLayer(String ruleName, List<?> desc) {
        // Posted on the global bus as an ActionEvent with no manageKey. The Object[] payload holds
        // ruleName at index 0 and the rule list at index 1, which ActionEvent exposes as params.
        getEventBus().post(new LayerEvent("action_event_layer_common_rule", new Object[]{ruleName, desc}));
    }

    /**
     * 楼层点击埋点
     */
    public void addFloorClickMta(String eventId) {
        // A template that is not a FloorTemplate contributes an empty parameter. mProduct is read
        // for the sku and shop, so this call needs product data to be attached.
        String param = mFloorEntity instanceof FloorTemplate ? ((FloorTemplate) mFloorEntity).getMtaParam() : "";
        ProductDetailUtils.onClick(eventId, param, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
    }

    // endregion

    // region 楼层主题

    private int getFloorTheme() {
        // Without product data, the default theme applies.
        return mProduct == null ? FloorTheme.DEFAULT : mProduct.getFloorTheme();
    }

    /**
     * These reset methods apply the current product theme, and each one delegates to the
     * FloorThemeHelper method of the same kind.
     */
    protected int getCurrentThemeColor() {
        return FloorThemeHelper.getThemeColor(mContext, getFloorTheme());
    }

    protected void resetFrameTextTheme(TextView... textViews) {
        FloorThemeHelper.applyFrameTextTheme(mContext, getFloorTheme(), textViews);
    }

    protected void resetTextViewColor(TextView... textViews) {
        FloorThemeHelper.applyTextViewColor(mContext, getFloorTheme(), textViews);
    }

    protected void resetFramePriceTextColor(TextView... textViews) {
        FloorThemeHelper.applyFramePriceTextColor(mContext, getFloorTheme(), textViews);
    }

    protected void resetPriceTextColor(TextView... textViews) {
        FloorThemeHelper.applyPriceTextColor(mContext, getFloorTheme(), textViews);
    }

    protected void resetAdTextViewColor(TextView... textViews) {
        FloorThemeHelper.applyAdTextColor(mContext, getFloorTheme(), textViews);
    }

    protected void resetIndicatorViewBackground(View... views) {
        FloorThemeHelper.applyIndicatorBackground(getFloorTheme(), views);
    }

    protected void resetRectIndicatorViewBackground(View... views) {
        FloorThemeHelper.applyRectIndicatorBackground(getFloorTheme(), views);
    }

    // endregion
}
