/*
 * Connects the product detail screen to a ProductDetailLoader and to the event bus, keeping all
 * page data in one shared ProductDetailEntity. loadArguments copies launch extras into that
 * entity, loadSku and changeSkuAddress start loads, and the event handlers react to messages that
 * carry the entity's manage key, so other detail pages on the same bus are ignored. Business-floor
 * results arrive as events and wait in wareBusinessEntity until markReady sets pageReady.
 * bindWareBusiness then copies them into productDetail and ends in one of three ways: it reloads a
 * region sku, opens a turnUrl web page and finishes, or shows the data and sends follow-up
 * requests. A ProductDetailActivity must be attached before any loader call, because onAttach
 * creates the loader and the context. After onDetach the detached flag makes late events do
 * nothing.
 */
package com.jd.lib.productdetail.presenter.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.base.ui.NullProductDetailUI;
import com.jd.lib.productdetail.core.base.ui.ProductDetailUI;
import com.jd.lib.productdetail.core.business.entity.BusinessFloorEntity;
import com.jd.lib.productdetail.core.business.entity.WareBusinessResult;
import com.jd.lib.productdetail.core.entitys.PDAddressEntity;
import com.jd.lib.productdetail.core.entitys.PDTokenPriceEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.engine.entity.ecard.PDECardCartNumEntity;
import com.jd.lib.productdetail.core.entitys.fansprice.PdFansPriceEntity;
import com.jd.lib.productdetail.engine.entity.loc.PDLocBuyStepEntity;
import com.jd.lib.productdetail.engine.entity.prescription.PDPrescriptionListCount;
import com.jd.lib.productdetail.core.entitys.shop.PdShopEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessJingPriceEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessTurnToH5;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.event.PDActionEvent;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.loader.ProductDetailLoader;
import com.jd.lib.productdetail.view.PDBottomServiceDialog;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.deeplinkhelper.imhelper.DeeplinkJimiHelper;
import com.weltetia.common.deeplinkhelper.imhelper.JimiParameterBuilder;
import com.weltetia.common.entity.ProductDetailPrice;
import com.weltetia.common.entity.ProductToJsNowBuyEntity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.translation.JDTransitionManager;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;
import com.weltetia.sdk.platform.PlatformHelper;
import com.weltetia.sdk.platform.business.entity.BusinessJumpData;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

import java.util.ArrayList;

/**
 * One instance owns productDetail and floorData, and both use the same manage key. Every event
 * handler below compares that key with event.manageKey before acting.
 */
public final class ProductDetailPresenter extends BasePresenter<ProductDetailUI> {
    /**
     * 商详Activity的类名
     */
    public static final String activityClassName = ProductDetailActivity.class.getName();

    /**
     * 来源信息
     */
    public SourceEntity source = new SourceEntity("unknown", null);
    /**
     * 额外数据包
     */
    public Bundle extraObject;
    /**
     * Activity对象
     */
    ProductDetailActivity activity;
    /**
     * 参数包
     */
    Bundle arguments;
    /**
     * 数据加载类
     */
    ProductDetailLoader loader;
    /**
     * 底部服务弹框
     */
    PDBottomServiceDialog serviceDialog;
    /**
     * 是否已经离开当前页面
     */
    boolean detached;
    /**
     * context
     */
    private Context context;
    /**
     * 消息处理器
     */
    private JDHandler handler = new JDHandler();
    /**
     * 是否已处理turnUrl跳转
     */
    private boolean turnUrlHandled = false;
    /**
     * 页面是否已就绪
     */
    private boolean pageReady = false;

    /**
     * 保存异步回调的业务层楼层数据
     */
    private WareBusinessResult wareBusinessEntity = null;

    /**
     * 楼层管理类
     */
    public PDFloorData floorData = new PDFloorData(ProductDetailUtils.createManageKey(), "productDetail");
    /**
     * 商品数据包
     */
    public ProductDetailEntity productDetail = new ProductDetailEntity(floorData.mManageKey);

    /**
     * The constructor links floorData.mProduct to productDetail, so floor code and this presenter
     * read and write the same entity.
     */
    public ProductDetailPresenter() {
        floorData.mProduct = productDetail;
        // A DialogEventHandler is built with this presenter and the shared manage key. The result
        // is not assigned to any field here.
        new DialogEventHandler(this, floorData.mManageKey);
    }

    /**
     * 在ROOT层加载Activity传递过来的参数
     */
    public final boolean loadArguments(Bundle arguments) {
        // The bundle is kept in the arguments field because loadSku later hands it to the loader.
        // The method returns true when there is nothing to load (a null bundle or no sku) and
        // false once a sku has been stored. Example: a bundle whose "id" is the Long 12345 yields
        // skuId "12345" and returns false.
        this.arguments = arguments;
        if (this.arguments == null) {
            return true;
        }
        // 传递进来的购物车标记
        productDetail.isFromCar = this.arguments.getBoolean("fromCar", false);
        // 直接打开商详某个TAB
        productDetail.toTab = this.arguments.getString("toTab");
        // These flags are written before the sku check below. A bundle without an id still sets
        // isFromCar, toTab, isSop, ShadowSku and the category ids.
        productDetail.isSop = this.arguments.getBoolean("sop", false);
        productDetail.isShadowSku = this.arguments.getString("ShadowSku");

        productDetail.mBasicInfo.strCategoryIds = this.arguments.getString("categroy_id");
        // dist depends on isSop from the line above, so these two assignments must stay in this
        // order.
        productDetail.dist = productDetail.isSop ? "jd" : "";

        // Everything after this check runs only for a non-empty sku. getSkuIdFromArgs returns ""
        // when the bundle has neither id key.
        String skuId = getSkuIdFromArgs();
        if (TextUtils.isEmpty(skuId)) {
            return true;
        }

        // 获取source，用于页面跳转等使用
        Object sourceObj = this.arguments.get("source");
        // A missing source, or one of another type, keeps the default SourceEntity("unknown",
        // null) and leaves productDetail.mSourceEntity unchanged.
        if (sourceObj instanceof SourceEntity) {
            this.source = (SourceEntity) sourceObj;
            if (Log.D) {
                Log.d("ProductDetailPresenter", String.valueOf(source));
            }
            productDetail.mSourceEntity = source;
        }

        // The sku is stored only after the source, so mSourceEntity and skuId describe the same
        // launch.
        productDetail.skuId = skuId;

        /**
         * 额外数据包
         */
        extraObject = this.arguments.getBundle("exra_object");

        // searchParam is written only when present. A null extra keeps whatever value the entity
        // already has.
        String searchParam = this.arguments.getString("searchParam");
        if (searchParam != null) {
            productDetail.searchParam = searchParam;
        }
        // Missing string extras from here on default to "" rather than null, so later code can
        // test them with isEmpty without a null check.
        productDetail.personas = this.arguments.getString("personas", "");

        productDetail.defaultImage = this.arguments.getString("image", "");
        productDetail.defaultName = this.arguments.getString("title", "");
        productDetail.defaultPrice = this.arguments.getString("price", "");
        productDetail.flt = this.arguments.getString("flt", "");

        productDetail.carModelId = this.arguments.getString("modelId", "");
        productDetail.pt = this.arguments.getString("pt", "");

        // When fromSource is non-empty, one exposure record is sent per loadArguments call. It
        // pairs the sku found above with that source.
        String fromSource = this.arguments.getString("fromSource");
        if (!TextUtils.isEmpty(fromSource)) {
            ProductDetailUtils.sendExposureData("Productdetail_ExternalFlow", skuId, fromSource, null, null);
        }
        // 共享元素支持
        productDetail.transitionViewLeft = JDTransitionManager.getViewLeft(this.arguments);
        // The shared-element view position, size and mark id come from the same bundle through the
        // transition manager and are stored as returned.
        productDetail.transitionViewTop = JDTransitionManager.getViewTop(this.arguments);
        productDetail.transitionViewHeight = JDTransitionManager.getViewHeight(this.arguments);
        productDetail.transitionViewWidth = JDTransitionManager.getViewWidth(this.arguments);
        productDetail.transitionViewMarkId = JDTransitionManager.getViewMarkId(this.arguments);

        // Reaching here means a sku and its extras are stored on productDetail.
        return false;
    }

    /**
     * 设置带NPS的HttpGroup
     */
    public final void setHttpGroupNps(IMyActivity activity, String paramTaskGroup, String paramFragmentName) {
        // 设置httpGroup
        loader.setHttpGroupNps(activity, paramTaskGroup, paramFragmentName);
        // This runs only after the loader call above. The loader exists only once onAttach has
        // received a ProductDetailActivity.
        if (Log.D) {
            Log.d("ProductDetailPresenter", "setHttpGroupNps...");
        }
    }

    /**
     * 返回带有NPS的HttpGroup
     */
    public final HttpGroupWithNPS getHttpGroupNps() {
        // This delegates to the loader and has the same precondition: onAttach must have created
        // it.
        return loader.getHttpGroupNps();
    }

    /**
     * 返回HttpGroup
     */
    public final HttpGroup getHttpGroup() {
        // This passes the activity field. detachUI sets that field to null, so after a detach the
        // loader receives null here.
        return loader.getHttpGroup(activity);
    }

    /**
     * 延迟触发异步事件
     */
    private void postDelayed(Runnable task, int delayMillis) {
        // handler is created with the presenter and never reassigned in this class. The check only
        // guards the posting of delayed tasks such as the 100 ms refresh and the 300 ms finish.
        if (handler != null) {
            handler.postDelayed(task, delayMillis);
        }
    }

    @Override
    public final void attachUI(IBaseUI iBaseUI) {
        // attachUI goes through bindUI, so every attach also registers this presenter on the event
        // bus. A UI that is not a ProductDetailUI fails the cast.
        bindUI((ProductDetailUI) iBaseUI);
    }

    @Override
    protected final IBaseUI createNullObject() {
        // This supplies a NullProductDetailUI as the placeholder object the base presenter asks
        // for.
        return new NullProductDetailUI();
    }

    @Override
    public final void detachUI(IBaseUI iBaseUI) {
        // The base detach runs first. Then the bus registration is removed and activity and
        // context are cleared. After this, code that uses context, such as handleTurnUrl and
        // contactShop, has none.
        super.detachUI((ProductDetailUI) iBaseUI);
        EventBusHelper.getEventBus().unregister(this);
        activity = null;
        context = null;
    }

    /**
     * 绑定UI并注册事件总线
     */
    public final void bindUI(ProductDetailUI ui) {
        // The isRegistered check means repeated binds register this presenter only once.
        super.attachUI(ui);
        if (!EventBusHelper.getEventBus().isRegistered(this)) {
            EventBusHelper.getEventBus().register(this);
        }
    }

    @Override
    protected final void onAttach(IBaseUI iBaseUI) {
        // activity, context and a new loader are set only when the UI is a ProductDetailActivity.
        // Any other UI leaves them as they were, which can be null.
        ProductDetailUI ui = (ProductDetailUI) iBaseUI;
        if (ui instanceof ProductDetailActivity) {
            activity = (ProductDetailActivity) ui;
            context = activity.getApplicationContext();
            // Each attach replaces the loader with a new one bound to the same productDetail.
            // onDetach destroys whichever loader is current.
            loader = new ProductDetailLoader(activity, new HttpGroupUtil(), productDetail);
        }
        // Clearing detached turns the PDEvent and EventMessage handlers back on.
        detached = false;
    }

    /**
     * Suspending changes no state. Event handling continues until onDetach sets detached.
     */
    @Override
    protected final void onSuspend() {
    }

    @Override
    protected final void onDetach(IBaseUI iBaseUI) {
        // The event handlers return early until onAttach clears detached again. The loader is
        // destroyed only if onAttach created one.
        detached = true;
        if (loader != null) {
            loader.destroy();
        }
    }

    /**
     * 关联sku请求商详所需商品参数
     */
    public final void loadSku(String skuId) {
        // An empty sku is ignored. Otherwise the query event is posted first, then skuId is
        // updated and the loader is asked for that sku together with the stored launch bundle.
        if (Log.D) {
            Log.d("ProductDetailPresenter", "String skuId -->> " + skuId);
        }
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        // The event carries null data. This presenter's own PDEvent handler drops events with null
        // data, so only other listeners react to it.
        EventBusHelper.getEventBus().post(new PDEvent("pd_action_event_query_skudyinfo", null, productDetail.mManageKey));
        productDetail.skuId = skuId;
        // This uses the loader that onAttach created, so loadSku must not run before a
        // ProductDetailActivity is attached.
        loader.loadSku(productDetail.skuId, arguments);
    }

    /**
     * 切换省市地址后重新加载
     */
    public final void changeSkuAddress(String skuId, boolean keepAddress) {
        // changeSkuAddress works like loadSku, but the reload is deferred. An empty sku returns
        // before any event is posted or any field changes.
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        // The address-change event also carries null data, so this presenter's own PDEvent handler
        // ignores it.
        EventBusHelper.getEventBus().post(new PDEvent("pd_action_event_change_address", null, productDetail.mManageKey));
        // personas is overwritten with the literal "personas" before the reload, replacing
        // whatever loadArguments read from the bundle.
        productDetail.personas = "personas";
        productDetail.skuId = skuId;
        // PresenterRefreshTask receives the sku and the keepAddress flag and runs about 100 ms
        // later through the presenter's handler. skuId is already updated when it runs.
        postDelayed(new PresenterRefreshTask(this, skuId, keepAddress), 100); // 延迟100毫秒执行
    }

    public final void requestPrescriptionCount() {
        // A PDPrescriptionListCount that arrives under get_prescription_count_key is shown by the
        // EventMessage handler below.
        loader.requestPrescriptionCount();
    }

    /**
     * 请求电子卡信息
     */
    public final void loadECard() {
        // A PDECardCartNumEntity that arrives under get_ecard_count_key is shown by the
        // EventMessage handler below.
        loader.requestECardCount();
    }

    /**
     * 请求购物车数量
     */
    public final void loadCartCount() {
        loader.requestCartCount();
    }

    /**
     * 请求推荐信息
     */
    public final void loadRecommend() {
        loader.requestRecommend();
    }

    /**
     * 标记当前页面为就绪状态，并处理已收到的业务楼层数据
     */
    public final void markReady() {
        // Business data can arrive before the page is ready. It waits in wareBusinessEntity and is
        // bound here. If nothing is waiting, bindWareBusiness returns at once.
        pageReady = true;
        bindWareBusiness();
    }

    /**
     * 从参数包中提取skuId
     */
    private String getSkuIdFromArgs() {
        // 提取skuId
        String skuId = "";
        // The "id" key takes priority, and param_skuId is read only when "id" is absent or null.
        // Example: id = Long 100012 gives "100012" through String.valueOf.
        Object idObject = arguments.get("id");
        if (idObject == null) {
            idObject = arguments.get("param_skuId");
        }
        if (idObject != null) {
            // String values are used as they are. Any exception during conversion is logged in
            // debug builds and leaves skuId as "".
            try {
                skuId = idObject instanceof String ? (String) idObject : String.valueOf(idObject);
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("exception", e.getMessage());
                }
            }
            if (Log.D) {
                Log.d("ProductDetailPresenter", " onCreate-->> proId : " + idObject);
            }
        }
        // The result is "" when neither key is present, and loadArguments treats that as having no
        // sku.
        return skuId;
    }

    /**
     * 监听EventBus消息 - 无管理Key
     */
    public final void onEvent(BaseEvent event) {
    }

    /**
     * 监听EventBus消息 - 无管理Key
     */
    public final void onEventMainThread(BaseEvent event) {
    }

    /**
     * 监听EventBus PDEvent 事件
     */
    public final void onEventMainThread(PDEvent event) {
        // 表示当前页面已经被回收，非当前页面不处理
        if (detached) {
            // onDetach sets detached. Events delivered after leaving the page stop here, before
            // they touch activity or context.
            return;
        }
        // Events with null data are dropped before the key checks, so a key that carries no
        // payload never reaches the branches below.
        if (event == null || event.data == null) {
            return;
        }

        // 非当前容器的管理事件
        if (!productDetail.mManageKey.equals(event.manageKey)) {
            // The equals call runs on this presenter's own key, so a null event.manageKey simply
            // fails the comparison.
            return;
        }

        // The payload is unboxed as the luxury flag. It is passed to LuxuryServiceTask, which runs
        // through the login helper with the contact-must-login prompt text.
        if (TextUtils.equals("pd_PDShopImView_toIm", event.key)) {
            boolean luxury = (Boolean) event.data;

            // context is the application context taken in onAttach, and it is used here only to
            // read the prompt string.
            LoginUserHelper.getInstance().executeLoginRunnable(activity, new LuxuryServiceTask(this, luxury), context.getString(R.string.pd_contact_must_login), false);

        } else if (TextUtils.equals("pd_PDShopImView_toShop", event.key)) {
            // A payload that is not a Boolean counts as false and leads to the normal shop home
            // jump.
            boolean fromFansPrice = false;
            if (event.data instanceof Boolean) {
                fromFansPrice = (boolean) event.data;
            }
            // Both jumps need canNavigate and non-null shop info. This one adds the complex source
            // "fansPriceFloor" and sets no target page.
            if (fromFansPrice) {
                if (ProductDetailUtils.canNavigate() && productDetail.mShopInfo != null && productDetail.mShopInfo.shop != null) {
                    PdShopInfoEntity shop = productDetail.mShopInfo.shop;

                    // Any exception while building the bundle or starting the shop page is only
                    // logged in debug builds, and no page opens.
                    try {
                        DeepLinkJShopHomeHelper.JShopBundleBuilder builder = DeepLinkJShopHomeHelper.JShopBundleBuilder.from(shop.shopId, productDetail.mBasicInfo.venderId, shop.name);
                        builder.addLogoUrl(shop.logo)
                                .addSignBoardUrl(shop.signboardUrl)
                                .addSource(new SourceEntity("shop_from_product_detail", productDetail.skuId))
                                .addComplexSource("fansPriceFloor");
                        DeepLinkJShopHomeHelper.gotoJShopHome(activity, builder.build());
                    } catch (Exception e) {
                        if (Log.D) {
                            Log.d("exception", e.getMessage());
                        }
                    }

                }

            } else {
                /**
                 * 跳转店铺首页
                 */
                if (ProductDetailUtils.canNavigate() && productDetail.mShopInfo != null && productDetail.mShopInfo.shop != null) {
                    // The normal jump targets page "home" and adds category level 2, the sku and
                    // the shop AB-test value as recommendation info.
                    PdShopInfoEntity shop = productDetail.mShopInfo.shop;

                    // A failure here, for example a null mABTestInfo when the builder chain is
                    // evaluated, is caught below, and the user stays on the page.
                    try {
                        DeepLinkJShopHomeHelper.JShopBundleBuilder builder = DeepLinkJShopHomeHelper.JShopBundleBuilder.from(shop.shopId, productDetail.mBasicInfo.venderId, shop.name);
                        builder.addLogoUrl(shop.logo)
                                .addSignBoardUrl(shop.signboardUrl)
                                .addSource(new SourceEntity("shop_from_product_detail", productDetail.skuId))
                                .addTargetPage("home")
                                .addRecommendCateInfo(productDetail.getCategroyId(2), "", productDetail.skuId, productDetail.mABTestInfo.shopABTest);
                        DeepLinkJShopHomeHelper.gotoJShopHome(activity, builder.build());
                    } catch (Exception e) {
                        if (Log.D) {
                            Log.d("exception", e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * 监听EventBus EventMessage 事件
     */
    public final void onEventMainThread(EventMessage event) {
        // 表示当前页面已经被回收，非当前页面不处理
        if (detached) {
            // The same three guards as the PDEvent handler apply: the page is detached, there is
            // no payload, or the manage key belongs to another page.
            return;
        }
        if (event == null || event.data == null) {
            return;
        }

        // 非当前容器的管理事件
        if (!productDetail.mManageKey.equals(event.manageKey)) {
            return;
        }

        // A sku_detail_key event counts only when its payload is the String "skuDetail". It then
        // calls handleTurnUrl, which opens turnUrl at most once per presenter and finishes the
        // page.
        if (TextUtils.equals("sku_detail_key", event.key)) {
            String eventType = null;
            if (event.data instanceof String) {
                eventType = (String) event.data;
            }
            if ("skuDetail".equals(eventType)) {
                handleTurnUrl();
            }
        } else if (TextUtils.equals("third_address_key", event.key)) {
            // 监听到收货地址变化
            if (event.data instanceof PDAddressEntity) {
                // The new receiving address goes straight to the UI. Nothing is stored on
                // productDetail here.
                PDAddressEntity address = (PDAddressEntity) event.data;
                ((ProductDetailUI) getUI()).changeAddress(address);
            }
        } else if (TextUtils.equals("get_prescription_count_key", event.key)) {
            //获取到处方单数量
            if (event.data instanceof PDPrescriptionListCount) {
                // Prescription counts are passed to the UI unchanged. Payloads of another type are
                // ignored.
                PDPrescriptionListCount prescriptionCount = (PDPrescriptionListCount) event.data;
                ((ProductDetailUI) getUI()).showPrescriptionListCount(prescriptionCount);
            }
        } else if (TextUtils.equals("get_ecard_count_key", event.key)) {
            //获取到电子卡数量
            if (event.data instanceof PDECardCartNumEntity) {
                PDECardCartNumEntity ecardCount = (PDECardCartNumEntity) event.data;
                ((ProductDetailUI) getUI()).showECardListCount(ecardCount);
            }
        } else if (TextUtils.equals("get_printbag_count_key", event.key)) {
            //获取到打印袋数量
            if (event.data instanceof PDECardCartNumEntity) {
                // The print-bag count uses the same entity type as the e-card count, but only its
                // num field is passed on.
                PDECardCartNumEntity printBagCount = (PDECardCartNumEntity) event.data;
                ((ProductDetailUI) getUI()).showPrintBagCount(printBagCount.num);
            }
        } else if (TextUtils.equals("detail_ware_business_key", event.key)) {
            // Both ware-business keys are handled the same way. A payload of another type keeps
            // the previously stored result, and bindWareBusiness is still called, so that older
            // result may be bound now.
            if (event.data instanceof WareBusinessResult) {
                this.wareBusinessEntity = (WareBusinessResult) event.data;
            }
            bindWareBusiness();
        } else if (TextUtils.equals("detail_ware_business_new_key", event.key)) {
            if (event.data instanceof WareBusinessResult) {
                this.wareBusinessEntity = (WareBusinessResult) event.data;
            }
            bindWareBusiness();
        } else if (TextUtils.equals("change_screen", event.key)) {
            //横竖屏切换时关闭弹框
            if (serviceDialog != null && serviceDialog.isShowing()) {
                // The dialog is dismissed only if it is showing. This class never assigns
                // serviceDialog itself, so it stays null unless code elsewhere in the package sets
                // it.
                serviceDialog.dismiss();
            }
        }
    }

    /**
     * 绑定业务层楼层数据，页面就绪后才处理
     */
    private synchronized void bindWareBusiness() {
        // Two asynchronous sources meet here: markReady and the business event. Whichever comes
        // second does the binding. Example: the event arrives first and is stored, then markReady
        // later binds it.
        if (!pageReady || wareBusinessEntity == null) {
            return;
        }
        WareBusinessResult business = wareBusinessEntity;
        if (business != null) {
            // Clearing mWareBusinessData means a result without a bpMasterdata floor leaves it
            // null rather than holding the previous sku's data.
            productDetail.mWareBusinessData = null;
            // Without templateEntity or any floors the whole loop is skipped. isLoaded, the region
            // check and the turnUrl or show step below still run.
            if (productDetail.templateEntity != null && business != null && business.floors != null && !business.floors.isEmpty()) {
                for (BaseTemplateEntity entity : business.floors) {
                    if (entity != null) {
                        // Registered floors are appended to whatever templateEntity.templates
                        // already holds. The list is created lazily on first use.
                        if (PlatformHelper.isFloorRegister("productDetail", entity.mId)) {
                            if (productDetail.templateEntity.templates == null) {
                                productDetail.templateEntity.templates = new ArrayList<>();
                            }
                            productDetail.templateEntity.templates.add(entity);
                        }

                        if (TextUtils.equals(entity.mId, "bpMasterdata") && (entity instanceof BusinessFloorEntity)) {
                            BusinessFloorEntity floor = (BusinessFloorEntity) entity;
                            // The floor's mData is serialized to JSON and parsed back as
                            // WareBusinessData. A null result skips all of the master-data
                            // handling below.
                            productDetail.mWareBusinessData = JDJSON.parseObject(JDJSON.toJSONString(floor.mData), WareBusinessData.class);
                            if (productDetail.mWareBusinessData != null) {
                                // isOpen gates the price, promotion and label section. When it is
                                // false, those entity fields keep their earlier values.
                                if (productDetail.mWareBusinessData.isOpen) {
                                    // Each gated section converts the current WareBusinessData
                                    // back to a JSON object. The setters read their parts from
                                    // that tree.
                                    JDJSONObject jsonRoot = JDJSONObject.parseObject(JDJSON.toJSONString(productDetail.mWareBusinessData));
                                    productDetail.setMiaoShaData(jsonRoot);
                                    productDetail.setFlashInfoData(jsonRoot);
                                    productDetail.setPlusInfoData(jsonRoot);
                                    productDetail.setEyeSightEntityData(jsonRoot);
                                    productDetail.setEventParamData(jsonRoot);
                                    productDetail.setJdSerPlusInfoData(jsonRoot);
                                    productDetail.setAppletShareData(jsonRoot);
                                    productDetail.setFurnitureEntityData(jsonRoot);
                                    productDetail.setYanbaoEntityData(jsonRoot);
                                    //价格相关
                                    productDetail.mJdPrice = new ProductDetailPrice();
                                    if (productDetail.mWareBusinessData.priceInfo != null && !TextUtils.isEmpty(productDetail.mWareBusinessData.priceInfo.jprice)) {
                                        productDetail.mJdPrice.setValue(productDetail.mWareBusinessData.priceInfo.jprice);
                                    } else {
                                        productDetail.mJdPrice.setValue("");
                                    }
                                    //原价
                                    if (productDetail.mWareBusinessData.priceInfo != null && !TextUtils.isEmpty(productDetail.mWareBusinessData.priceInfo.originPrice)) {
                                        productDetail.mBasicInfo.originPrice = productDetail.mWareBusinessData.priceInfo.originPrice;
                                    } else {
                                        productDetail.mBasicInfo.originPrice = null;
                                    }
                                    //节省
                                    if (productDetail.mWareBusinessData.priceInfo != null && !TextUtils.isEmpty(productDetail.mWareBusinessData.priceInfo.saveMoney)) {
                                        productDetail.mBasicInfo.mSaveMoney = productDetail.mWareBusinessData.priceInfo.saveMoney;
                                    } else {
                                        productDetail.mBasicInfo.mSaveMoney = null;
                                    }
                                    //大金额
                                    productDetail.mTokenPriceEntity = new PDTokenPriceEntity();
                                    if (productDetail.mWareBusinessData.priceInfo != null && !TextUtils.isEmpty(productDetail.mWareBusinessData.priceInfo.tokenPrice)) {
                                        productDetail.mTokenPriceEntity.value = productDetail.mWareBusinessData.priceInfo.tokenPrice;
                                    } else {
                                        productDetail.mTokenPriceEntity.value = null;
                                    }

                                    //粉丝价
                                    productDetail.mFansPrice = new PdFansPriceEntity();
                                    if (productDetail.mWareBusinessData.priceInfo != null && productDetail.mWareBusinessData.priceInfo.fsPrice != null) {
                                        productDetail.mFansPrice.value = productDetail.mWareBusinessData.priceInfo.fsPrice.value;
                                        productDetail.mFansPrice.fsFloorColor = productDetail.mWareBusinessData.priceInfo.fsPrice.color;
                                        productDetail.mFansPrice.isFocus = productDetail.mWareBusinessData.priceInfo.fsPrice.isFocus;
                                    } else {
                                        productDetail.mFansPrice.value = null;
                                        productDetail.mFansPrice.fsFloorColor = null;
                                        productDetail.mFansPrice.isFocus = false;
                                        productDetail.mFansPrice = null;
                                    }
                                    //促销条
                                    if (productDetail.mWareBusinessData.promotionInfo != null && productDetail.mWareBusinessData.promotionInfo.proSalesInfo != null) {
                                        productDetail.setProSalesInfoData(productDetail.mWareBusinessData.promotionInfo.proSalesInfo);
                                    } else {
                                        productDetail.setProSalesInfoData(null);
                                    }
                                    //标签数据
                                    if (productDetail.mWareBusinessData.promotionInfo != null && productDetail.mWareBusinessData.promotionInfo.benefitBeltInfo != null) {
                                        productDetail.setBenefitBeltInfo(productDetail.mWareBusinessData.promotionInfo.benefitBeltInfo);
                                    } else {
                                        productDetail.setBenefitBeltInfo(null);
                                    }

                                    // Without promotionInfo, the bargain flag falls back to false,
                                    // and the gift pool and promotion bar are set to null.
                                    if (productDetail.mWareBusinessData.promotionInfo != null) {
                                        productDetail.setIsBargainData(productDetail.mWareBusinessData.promotionInfo.isBargain);
                                    } else {
                                        productDetail.setIsBargainData(false);
                                    }
                                    //区域下沉(数字卡)
                                    if (productDetail.mWareBusinessData.samInfo != null) {
                                        // setSamInfoData receives the whole WareBusinessData
                                        // rather than samInfo. This value later drives the
                                        // region-sku check after the loop.
                                        productDetail.setSamInfoData(productDetail.mWareBusinessData);
                                    } else {
                                        productDetail.setSamInfoData(null);
                                    }
                                    //衣物标签数据
                                    productDetail.setClothesMark(productDetail.mWareBusinessData.clothMark);
                                    //领券
                                    if (productDetail.mWareBusinessData.promotionInfo != null) {
                                        productDetail.setGiftPoolsListData(productDetail.mWareBusinessData.promotionInfo.giftPool3C);
                                    } else {
                                        productDetail.setGiftPoolsListData(null);
                                    }
                                    //价格标签
                                    productDetail.setPriceLabel(productDetail.mWareBusinessData.priceLabel);
                                }


                                // This section runs whatever isOpen is. It covers stock, the jx
                                // flag, presale and the reservation data.
                                WareBusinessData currentWareBusinessData = productDetail.mWareBusinessData;
                                JDJSONObject jsonRoot = JDJSONObject.parseObject(JDJSON.toJSONString(currentWareBusinessData));
                                //库存
                                productDetail.setStockEntityData(jsonRoot);
                                // Each flag is first reset to a default and then overwritten from
                                // property when property exists, so no value from an earlier sku
                                // remains.
                                productDetail.setJx(false);
                                WarePropertyInfo property = productDetail.mWareBusinessData.property;
                                if (property != null) {
                                    //jx属性
                                    productDetail.setJx(property.isJx);
                                }
                                //预售
                                productDetail.setYuShouInfo(jsonRoot);
                                //预约秒杀
                                productDetail.setYuYueInfoData(jsonRoot);

                                // isOpenCar gates the cart section. propertyInfo is read from the
                                // same data for the defaults and the overrides below.
                                if (productDetail.mWareBusinessData.isOpenCar) {
                                    WarePropertyInfo propertyInfo = productDetail.mWareBusinessData.property;

                                    //定期购
                                    JDJSONObject json = JDJSONObject.parseObject(JDJSON.toJSONString(productDetail.mWareBusinessData));
                                    productDetail.setRegularBuy(json);
                                    productDetail.setECardInfo(json);
                                    productDetail.setAddCart(json);
                                    productDetail.setProductFeeInfo(json);
                                    //抢购提示
                                    productDetail.setSeckillTip(json);
                                    //处方药
                                    productDetail.setDrugInfo(json);
                                    //按钮组
                                    productDetail.setButtonInfo(json);
                                    productDetail.setLocInfo(json);
                                    //鞋码助手
                                    productDetail.setShoesSizeHelper(json);
                                    //尺码帮助
                                    productDetail.setSizeHelper(json);
                                    //ABTest
                                    productDetail.setABTestInfo(json);


                                    //颜色尺码
                                    productDetail.setColorSizeInfoAndSkuList(json);
                                    //分期免息
                                    productDetail.setInstallmentInfo(json);
                                    productDetail.setCartAllInfo(json);
                                    //规格参数
                                    productDetail.setSkuProperty(json);
                                    //送货安装信息
                                    productDetail.setDeliveryInstallEntity(json);
                                    //审方询医生
                                    productDetail.setAskDoc(json);
                                    //解析店铺
                                    productDetail.setShopInfo(json);
                                    //套装
                                    productDetail.setSuit(json);

                                    //先置默认值
                                    productDetail.setBuyMaxNum(0);
                                    productDetail.setLowestBuyNum("0");
                                    productDetail.setBasicEasyBuy(false);
                                    productDetail.setIsNumHide(false);
                                    //是否显示加入购物车
                                    productDetail.setBasicCartFlag(false);
                                    productDetail.setBasicType("0");
                                    productDetail.setCategory(null);
                                    productDetail.setIsCartRecommend(false);
                                    productDetail.setStockNotice(false);
                                    productDetail.setAreaSkuId("");
                                    productDetail.setAreaCartContext(null);
                                    productDetail.setReasonTips(null);
                                    productDetail.setAreaReasonTips(null);
                                    productDetail.setCartShield(false);
                                    productDetail.setCollect(false);
                                    productDetail.setPrintBagUrl(null);

                                    // setIsShowShopNameB also receives the current business data
                                    // together with the flag, in both the default and the override
                                    // call.
                                    productDetail.setIsShowShopNameB(false, currentWareBusinessData);

                                    if (propertyInfo != null) {
                                        productDetail.setBuyMaxNum(propertyInfo.buyMaxNum);
                                        productDetail.setLowestBuyNum(propertyInfo.lowestBuyNum);
                                        productDetail.setBasicEasyBuy(propertyInfo.easyBuy);
                                        productDetail.setIsNumHide(propertyInfo.isNumHide);
                                        //是否显示加入购物车
                                        productDetail.setBasicCartFlag(propertyInfo.cartFlag);
                                        productDetail.setBasicType(propertyInfo.type);
                                        productDetail.setCategory(propertyInfo.category);
                                        productDetail.setIsCartRecommend(propertyInfo.isCartRecommend);
                                        productDetail.setStockNotice(propertyInfo.stockNotice);
                                        //区域下沉
                                        productDetail.setAreaSkuId(propertyInfo.areaSkuId);
                                        //区域下沉
                                        productDetail.setAreaCartContext(propertyInfo.areaCartContext);

                                        productDetail.setReasonTips(propertyInfo.reasonTips);
                                        productDetail.setAreaReasonTips(propertyInfo.areaReasonTips);
                                        productDetail.setCartShield(propertyInfo.isCartShield);
                                        productDetail.setCollect(propertyInfo.isCollect);
                                        productDetail.setPrintBagUrl(propertyInfo.printBagUrl);
                                        //logo底下是否显示店铺名

                                        productDetail.setIsShowShopNameB(propertyInfo.isShowShopNameB, currentWareBusinessData);
                                    }
                                }

                                // currentWareBusinessData2, newData and newData3 all point to the
                                // same productDetail.mWareBusinessData object that was parsed
                                // above.
                                WareBusinessData currentWareBusinessData2 = productDetail.mWareBusinessData;
                                JDJSONObject jsonRoot2 = JDJSONObject.parseObject(JDJSON.toJSONString(currentWareBusinessData2));
                                //轮播图
                                productDetail.setTopImageData(currentWareBusinessData2.wareImage);

                                productDetail.setJxInfo(jsonRoot2);
                                // suitABTest, the share URL and the flag set by setFxyl are reset
                                // here and overwritten only from a non-null property.
                                productDetail.suitABTest = 0;
                                productDetail.setFxyl(false);
                                if (productDetail.mBasicInfo != null) {
                                    productDetail.mBasicInfo.setShareUrl(null);
                                }
                                WarePropertyInfo propertyInfo2 = currentWareBusinessData2.property;

                                if (propertyInfo2 != null) {
                                    productDetail.suitABTest = propertyInfo2.suitABTest;
                                    //分销逻辑
                                    productDetail.setFxyl(propertyInfo2.isFxyl);
                                    //默认分享链接
                                    if (productDetail.mBasicInfo != null) {
                                        productDetail.mBasicInfo.setShareUrl(propertyInfo2.shareUrl);
                                    }
                                }

                                // The identity-auth values come directly from the data object, so
                                // they are written whether or not property exists.
                                productDetail.mRNCertify = currentWareBusinessData2.idAuth;
                                productDetail.mIdAuthToast = currentWareBusinessData2.idAuthToast;
                                WareBusinessData newData = productDetail.mWareBusinessData;
                                WarePropertyInfo property1 = newData.property;
                                productDetail.setEncrypt(false);
                                if(property1 != null) {
                                    productDetail.setEncrypt(property1.isEncrypt);
                                }

                                // isOpenNode gates the promotion points and the chat, treaty and
                                // shadow-sku settings. Each starts from its default before
                                // property is applied.
                                if (newData.isOpenNode) {
                                    JDJSONObject jsonRootNodes = JDJSONObject.parseObject(JDJSON.toJSONString(newData));
                                    productDetail.setPromotionPoint(jsonRootNodes);
                                    productDetail.setTreatyIntroUrl(null);

                                    productDetail.setChatUrl("");
                                    productDetail.setShadowSku(null);
                                    productDetail.setRecTabEnable(false);
                                    productDetail.setRegisterUser(false);
                                    productDetail.setFromType(0);

                                    if (property1 != null) {
                                        productDetail.setTreatyIntroUrl(property1.treatyIntroUrl);
                                        //客服链接
                                        productDetail.setChatUrl(property1.chatUrl);
                                        productDetail.setShadowSku(property1.isShadowSku);
                                        productDetail.setRecTabEnable(property1.recTabEnable);
                                        productDetail.setRegisterUser(property1.isRegisterUser);
                                        productDetail.setFromType(property1.fromType);
                                    }
                                }

                                // isOpenH5 gates the barrage flag, the ordermin value, the address
                                // flag and the plus-fee and oversea data.
                                if (newData.isOpenH5) {
                                    JDJSONObject jsonRootH5 = JDJSONObject.parseObject(JDJSON.toJSONString(newData));
                                    productDetail.setIsShowBarrage(false);
                                    productDetail.setCoudanOrderMin("");
                                    if (property1 != null) {
                                        productDetail.setIsShowBarrage(property1.isShowBarrage);
                                        productDetail.setCoudanOrderMin(property1.ordermin);
                                    }
                                    productDetail.setIsOldAddress(newData.isOldAddress);
                                    //plus说明
                                    productDetail.setPlusFeeTips(jsonRootH5);
                                    productDetail.setSoldOversea(jsonRootH5);
                                }

                                // The turnUrl passed to setTurnToH5 here comes before the
                                // handleTurnUrl call below, which reads mBasicInfo.turnUrl and
                                // isCanShare.
                                if (newData.isOpenH5) {

                                    productDetail.setTurnToH5(false, "");
                                    WareBusinessTurnToH5 turnToH5 = newData.turnToH5;
                                    if (turnToH5 != null) {
                                        productDetail.setTurnToH5(turnToH5.isCanShare, turnToH5.turnUrl);
                                    }
                                }
                                WareBusinessData newData3 = productDetail.mWareBusinessData;

                                WarePropertyInfo property3 = newData3.property;

                                // Both flags start as false and take property's values only when
                                // property exists.
                                productDetail.setIsPop(false);
                                productDetail.setIsOp(false);//是否自营
                                if (property3 != null) {
                                    //是否京东自营
                                    productDetail.setIsPop(property3.isPop);
                                    productDetail.setIsOp(property3.isOp);
                                }

                                productDetail.setVenderId("");
                                productDetail.setName("");
                                WareBasicInfo wareInfo = newData3.wareInfo;
                                if (wareInfo != null) {
                                    productDetail.setVenderId(wareInfo.venderId);
                                    productDetail.setName(wareInfo.name);
                                }
                                // priceBusiness and the LOC step are reset while handling
                                // bpMasterdata. A bpJPrice or bpLOCGuide floor listed before it is
                                // wiped, and only those listed after it keep their values.
                                productDetail.setPriceBusiness(null);
                                productDetail.mLocBuyStepEntity = null;
                                productDetail.setmSkuTag("");
                                // getMtaInfo is read back from the entity after the fields above
                                // are set and is stored on the business data.
                                productDetail.mWareBusinessData.mtaInfo = productDetail.getMtaInfo();

                                //有皮肤数据时重置大促皮肤
                                if (productDetail.mWareBusinessData.skin != null) {
                                    productDetail.mIsLargePromotionSkin = false;
                                    productDetail.mPDLargePromotionSkinsEntity = null;
                                    productDetail.mSkinDyInfo = null;
                                }


                                // New entities for type 4 and type 5 replace the old ones on each
                                // bind.
                                productDetail.mType4Entity = new ProductToJsNowBuyEntity();
                                productDetail.mType5Entity = new ProductToJsNowBuyEntity();
                            }
                        }
                        if (TextUtils.equals(entity.mId, "bpJPrice")) {
                            // For bpJPrice, only priceIcon.jiangJia is used. A parse result
                            // without priceIcon leaves the priceBusiness value set earlier.
                            WareBusinessJingPriceEntity jPrice = JDJSON.parseObject(JDJSON.toJSONString(entity.mData), WareBusinessJingPriceEntity.class);
                            if (jPrice != null && jPrice.priceIcon != null) {
                                productDetail.setPriceBusiness(jPrice.priceIcon.jiangJia);
                            }
                        }
                        if (TextUtils.equals(entity.mId, "bpLOCGuide")) {
                            // For bpLOCGuide, a parsed entity replaces mLocBuyStepEntity. A null
                            // parse keeps the current value.
                            PDLocBuyStepEntity locBuyStepEntity = JDJSON.parseObject(JDJSON.toJSONString(entity.mData), PDLocBuyStepEntity.class);
                            if (locBuyStepEntity != null) {
                                productDetail.mLocBuyStepEntity = locBuyStepEntity;
                            }
                        }
                    }
                }
            }

            // isLoaded is set even when no floors were bound, and the address selector is hidden
            // if an address change is in progress.
            productDetail.isLoaded = true;
            if (productDetail.isChangeAddress()) {
                ((ProductDetailUI) getUI()).hideAddressSelectView();
            }

            boolean canloadSku = false;
            // 是否正在进行区域下沉功能
            if (productDetail.mSamEntity != null && productDetail.mSamEntity.isChangeArea(productDetail.skuId)) {
                if (!TextUtils.isEmpty(productDetail.mSamEntity.areaToast)) {
                    ProductDetailUtils.showToast(productDetail.mSamEntity.areaToast);
                }
                productDetail.pt = null;
                loadSku(productDetail.mSamEntity.samNewSku);
                canloadSku = true;
            }
            // 切换到区域sku时保留当前业务数据，直接返回
            if (canloadSku) {
                return;
            }
            // handleTurnUrl returns true when it has started a web page and scheduled the finish.
            // In that case the page is not shown and no follow-up requests are sent.
            boolean flag = handleTurnUrl();
            if (!flag) {
                ((ProductDetailUI) getUI()).showSkuDyinfo();
                //楼层构造数据处理完成
                EventBusHelper.getEventBus().post(new PDEvent("pd_action_event_detail_show_completed", new Object(), productDetail.mManageKey));
                // The barrage is requested only when the bound data enabled it, and hasShowBarrage
                // records that the request was made.
                if (productDetail.isShowBarrage) {
                    productDetail.hasShowBarrage = true;
                    loader.requestBarrage();
                }
                // 请求处方单列表数量
                if (productDetail.isPrescription() || productDetail.isOTCPOP()) {
                    loader.requestPrescriptionCount();
                }
                if (productDetail.isECardBuy()) {
                    loader.requestECardCount();
                }
                if (Log.D) {
                    Log.d("ProductDetailPresenter", "eventParam = " + productDetail.mBasicInfo.eventParam);
                }
                //埋点：记录有货，无货状态
                StringBuffer stringBuffer = new StringBuffer(productDetail.skuId);
                stringBuffer.append("_");
                stringBuffer.append(productDetail.mPDStockEntity == null || TextUtils.isEmpty(productDetail.mPDStockEntity.stockNum) ? "0" : "1");
                ProductDetailUtils.sendPvData("Productdetail_PVStock_Status", stringBuffer.toString(), productDetail.mBasicInfo.eventParam, productDetail);
            }
        }
        // Clearing the stored result means a later markReady, or an event with a payload of
        // another type, finds nothing to bind.
        wareBusinessEntity = null;
    }

    /**
     * 处理turnUrl跳转，只处理一次
     *
     * @return 是否已经处理了turnUrl，true表示已处理，false表示未处理
     */
    private boolean handleTurnUrl() {
        // turnUrlHandled is never reset, so this runs at most once per presenter, even though both
        // the sku_detail_key event and bindWareBusiness call it. context must still be set.
        final ProductDetailEntity.BasicInfo basicInfo = productDetail.mBasicInfo;
        if (!TextUtils.isEmpty(basicInfo.turnUrl) && !turnUrlHandled) {
            turnUrlHandled = true;
            // 可分享时带分享信息打开H5
            if (basicInfo.isCanShare) {
                String title = basicInfo.name;
                String content = context.getString(R.string.lib_pd_wx_share_product_content);
                String shareUrl = basicInfo.shareUrl;
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = context.getString(R.string.lib_pd_wx_share_product_url, productDetail.skuId);
                }
                String text = context.getString(R.string.lib_pd_wx_share_product_normal_text, title, shareUrl);
                String imageUrl = productDetail.shareImage;

                ShareInfo shareInfo = new ShareInfo(title, content, content, shareUrl, text, "from_product_detail_car", imageUrl, null);

                String url = basicInfo.turnUrl;
                Context   context = this.context;

                if (!TextUtils.isEmpty(url)) {
                    // The web page receives the URL as "to" in a URL param map wrapped in a
                    // SerializableContainer, action "to", share enabled, no right button, and the
                    // ShareInfo.
                    URLParamMap urlParamMap = new URLParamMap();
                    urlParamMap.put("to", url);
                    Bundle intent = new Bundle();
                    SerializableContainer serializableContainer = new SerializableContainer();
                    serializableContainer.setMap(urlParamMap);
                    intent.putSerializable("urlParamMap", serializableContainer);
                    intent.putString("urlAction", "to");
                    intent.putBoolean("isUseRightButton", false);
                    intent.putBoolean("isNeedShare", true);
                    intent.putParcelable("shareInfo", shareInfo);
                    DeepLinkCommonHelper.startWebActivity(context, intent, true);
                }
            }
            else {
                // Without sharing, the navigator opens turnUrl with an empty title.
                ProductDetailNavigator.startWebPage(context, "", basicInfo.turnUrl);
            }
            // The activity is finished through FinishActivityTask about 300 ms later, posted on
            // the presenter's handler.
            postDelayed(new FinishActivityTask(this), 300);
            return true;
        }
        return false;
    }

    /**
     * 联系商家客服
     */
    public final void contactShop(boolean isLuxury) {
        // contactShop takes one of three paths: the chat link when hasChat, the IM helper when
        // hasJimi, and otherwise a toast. isLuxury only turns off click tracking.
        PdShopEntity shopEntity = productDetail.mShopInfo;
        if (shopEntity != null && shopEntity.hasChat()) {
            if (!isLuxury) {
                ProductDetailUtils.onClick("Productdetail_Cs", productDetail.getDrugsParam(), "com.jd.lib.productdetail.ProductDetailActivity", productDetail.getSearchParam(), productDetail.getSkuTag(), productDetail.getShopId());
            }
            // Navigation also needs canNavigate. The click record is still sent when navigation is
            // refused.
            if (ProductDetailUtils.canNavigate()) {
                ProductDetailNavigator.startCustomerService(context, productDetail.skuId, productDetail.mBasicInfo.name, productDetail.getShowPrice(), productDetail.mBasicInfo.chatUrl, null);
            }
        } else if (shopEntity != null && shopEntity.hasJimi()) {//Jimi才有的逻辑
            String skuId = productDetail.skuId;
            String venderId = productDetail.mBasicInfo.venderId;
            // The builder can be null. Then no chat screen opens, but the click record below is
            // still sent.
            JimiParameterBuilder builder = JimiParameterBuilder.generateWithPin();

            if (builder != null) {
                builder.addSource("app_product");

                builder.addSkuID(skuId);
                builder.addAction("com.jd.start.jd.plugin.jimi");
                // The vender id is added only when non-null. The sku, source and action are always
                // set.
                if (venderId != null) {
                    builder.addVenderID(venderId);
                }
                DeeplinkJimiHelper.getInstance().startJimiActivity(context, builder.getAllParameters());
            }

            //埋点
            if (!isLuxury) {
                ProductDetailUtils.onClick("Productdetail_Jimi", productDetail.getDrugsParam(), activityClassName, productDetail.skuId, productDetail.getSkuTag(), productDetail.getShopId());
            }

        } else {
            // A missing or unusable shop entity ends in a toast and no navigation.
            ProductDetailUtils.showToast(context.getString(R.string.lib_pd_shop_no_contact));
        }
    }

    /**
     * 按业务类型处理业务楼层的跳转
     */
    static void handleBusinessJump(ProductDetailPresenter presenter, BusinessJumpData data) {
        // The method is static and takes the presenter explicitly. bizType 3 and 1 run their tasks
        // after login, 2 posts a layer-style event, and any other value or null data does nothing.
        if (data != null) {
            if (data.bizType == 3) {
                // activity is null after detachUI, so a jump that arrives after leaving the page
                // starts nothing.
                if (presenter.activity != null) {
                    LoginUserHelper.getInstance().executeLoginRunnable(presenter.activity, new AddHttpGroupTask(presenter, data), "", false);
                }
            } else if (data.bizType == 1) {
                if (presenter.activity != null && presenter.productDetail != null) {
                    LoginUserHelper.getInstance().executeLoginRunnable(presenter.activity, new AddGiftToCartTask(presenter), "", false);
                }
            } else if (data.bizType == 2) {
                // This PDActionEvent is built without the manage key, unlike the PDEvent posts in
                // this class.
                EventBusHelper.getEventBus().post(new PDActionEvent("action_event_layer_style", Boolean.valueOf(true)));
            }
        }
    }
}
