/*
 * Holder behind the product page's purchase actions: it turns the shared ProductDetailEntity into
 * add-to-cart, buy-now, reservation and store actions. Actions that go through login are wrapped
 * in small Runnable tasks from this package and passed with the activity to
 * LoginUserHelper.executeLoginRunnable; when they run, those tasks read back the package-private
 * activity field and the entity. Page-wide events and queries go through EventBusHelper, keyed by
 * the entity's mManageKey. Add-to-cart builds a CartAddForPDEntity from the entity and the
 * selected extras, passes it to ShoppingBaseController, and receives results through
 * CartShoppingListener. The activity is captured only from a BaseActivity context and is cleared
 * in onDestroy.
 */
package com.jd.lib.productdetail.holder.action;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.Furniture.FurnitureGroupEntity;
import com.jd.lib.productdetail.core.entitys.Furniture.FurnitureItemEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.entitys.jdserverplus.JdServerProduct;
import com.jd.lib.productdetail.core.entitys.jdserverplus.PlusListEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoGroupEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoItemEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.holder.BaseDetailHolder;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.contract.MenuContract;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.methodEntity.CartAddForPDEntity;
import com.weltetia.common.entity.cart.yanbao.CartResponseNewYBDetail;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDReminderNewUtils;

import java.util.ArrayList;
import java.util.List;

public final class CartActionHolder extends BaseDetailHolder<MenuContract> {

    // 选中的保险
    private ProductFeeInfo.FeeInfo feeInfo;

    public CartActionHolder(MenuContract mHostContract, ProductDetailEntity mProductDetailEntity) {
        super(mHostContract, mProductDetailEntity);
        // activity stays null when there is no host contract or its context is not a BaseActivity,
        // and the methods below then pass null onward.
        if (mHostContract != null) {
            Context context = mHostContract.getContext();
            if (context instanceof BaseActivity) {
                activity = (BaseActivity) context;
            }
        }
    }

    @Override
    public void onDestroy() {
        // After this, the tasks and methods here read a null activity.
        activity = null;
    }

    /**
     * Package-private so the Runnable tasks and CartShoppingListener in this package can reach it.
     */
    BaseActivity activity;

    public String getTabName() {
        // Synchronously asks the page for its current tab name; a null or non-String reply gives
        // an empty string.
        Object o = EventBusHelper.getMessenger(mProductDetailEntity.mManageKey).query("pd_ProductDetailActivity", "pd_action_event_get_tab_name");
        if (o != null && o instanceof String) {
            return (String) o;
        }
        return "";
    }

    /**
     * 商品款式否可以操作
     */
    public boolean isStyleSelectable() {
        if (mDestroyed || mProductDetailEntity == null) {
            return false;
        }
        // A reply that is not a Boolean returns true at once and skips the car-model check.
        Object o = EventBusHelper.getMessenger(mProductDetailEntity.mManageKey).query("pd_ProductDetailActivity", "pd_action_event_get_style_select");
        boolean selectable = true;
        if (o instanceof Boolean) {
            selectable = (boolean) o;
        } else {
            return selectable;
        }
        // 加入对车型为空的处理
        if (selectable && mProductDetailEntity.mCarEntity != null && mProductDetailEntity.mCarEntity.showFlag) {
            boolean canBuy = false;
            if (mProductDetailEntity.mCarEntity != null && mProductDetailEntity.mCarEntity.carModelInfo != null && !mProductDetailEntity.mCarEntity.carModelInfo.isEmpty()) {
                for (int i = 0; i < mProductDetailEntity.mCarEntity.carModelInfo.size(); i++) {
                    if (mProductDetailEntity.mCarEntity.carModelInfo.get(i) != null && TextUtils.equals(mProductDetailEntity.mCurModelId, mProductDetailEntity.mCarEntity.carModelInfo.get(i).carModelId)) {
                        canBuy = true;
                        break;
                    }
                }
            }
            // With no match, shows the server toast text if it is present, otherwise the local
            // string, and blocks selection by returning false.
            if (!canBuy) {
                String carToast = "";
                if (mProductDetailEntity.mCarEntity != null && mProductDetailEntity.mCarEntity.textMap != null && !TextUtils.isEmpty(mProductDetailEntity.mCarEntity.textMap.toast)) {
                    carToast = mProductDetailEntity.mCarEntity.textMap.toast;
                } else if (activity != null) {
                    carToast = activity.getResources().getString(R.string.lib_pd_car_showflag_toast);
                }
                ProductDetailUtils.showToast(carToast);
                return false;
            }
        }

        return selectable;
    }

    public void dispatchEvent(String key) {
        // Forwards the key as a SKU-change event for this page's manage key.
        EventBusHelper.postSkuChange(mProductDetailEntity.mManageKey, key);
    }

    public void toRecommendLike() {
        EventBusHelper.getEventBus().post(new PDEvent("pd_action_event_to_recommend_like", "none", mProductDetailEntity.mManageKey));
    }

    public void openLocStore() {
        // locShopId falls back to an empty string when there is no business data or no loc shop
        // info.
        String locShopId = (mProductDetailEntity.mWareBusinessData != null && mProductDetailEntity.mWareBusinessData.locShopInfo != null) ? mProductDetailEntity.mWareBusinessData.locShopInfo.locShopId : "";
        String url = mProductDetailEntity.mLocInfo.buildLocShopUrl(true, mProductDetailEntity.skuId, locShopId);
        ProductDetailNavigator.openWebPage(activity, "", url);
        // After the web page opens, notifies the loc store view that a buy was started.
        EventBusHelper.getMessenger(mProductDetailEntity.mManageKey).send("pd_PDLocStoreView", "pd_PDLocStoreView_toBuy");
    }

    public void openLocBuy() {
        String url = mProductDetailEntity.mLocInfo.buildLocBuyUrl(mProductDetailEntity.skuId, mProductDetailEntity.number);
        JumpUtils.openUrl(activity, null, url);
    }

    public void requestGroupWithLogin(final String ids, final String where, final String refer) {
        // This method and the three request methods below each queue a Runnable task that builds
        // an LvProtocol or ReserveProtocol request when it runs.
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new CartGroupRequestTask(this, ids, where, refer));
    }

    public void requestKeywordWithLogin(final String keyWord) {
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new CartKeywordRequestTask(this, keyWord));
    }

    public void requestRemarkWithLogin(final String remarkId, final String remarkContent) {
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new CartRemarkRequestTask(this, remarkId, remarkContent));
    }

    public void requestReserveWithLogin(boolean isReserve) {
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new ReserveRequestTask(this, isReserve));
    }

    public void reserveSku() {
        if (mProductDetailEntity.mYuYueInfo != null) {
            // A reminder is set only for a positive startTime. It is scaled by 1000L so the
            // product is computed as a long; for example 3000000 becomes 3000000000, which is
            // beyond int range.
            if (mProductDetailEntity.mYuYueInfo.startTime > 0 && activity != null) {
                // 添加京东提醒
                String sourceJson = "{\"des\":\"productDetail\",\"params\":{\"skuId\":\"" + mProductDetailEntity.skuId + "\"}}";
                JDReminderNewUtils.setReminder("RESERVE", activity.getString(R.string.lib_pd_yuyue), "detailReserve_" + mProductDetailEntity.skuId, mProductDetailEntity.name, "", mProductDetailEntity.mYuYueInfo.startTime * 1000L, 0L, sourceJson, "", "");
            }

            // The reservation request is queued whenever mYuYueInfo is non-null, whether or not a
            // reminder was set.
            LoginUserHelper.getInstance().executeLoginRunnable(activity, new YuyueRequestTask(this));
        }
    }

    public void goToBuyWithLogin() {
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new BuyNowTask(this));
    }

    public void addToCart(boolean isShowOkToast) {
        // An empty refer and comeFrom -1 mean isOverseaWhiteBar is set to false in addCartForPd.
        addCartForPd("", isShowOkToast, -1);
    }

    /**
     * 将手机详情页商品加购
     */
    public void addCartForPd(String refer, boolean isShowOkToast, int comeFrom) {
        if (mProductDetailEntity == null) {
            return;
        }
        ArrayList<CartSkuSummary> tiedSkus = null;
        // A selected car shop adds exactly one tied service SKU, using the shop's store id and
        // count.
        if (mProductDetailEntity.mCarShopEntity != null && mProductDetailEntity.mCarShopEntity.isSelectCarShop()) {
            tiedSkus = new ArrayList<>();
            CartSkuSummary tiedSare = new CartSkuSummary();
            tiedSare.setLocId(mProductDetailEntity.mCarShopEntity.storeId);
            tiedSare.setSkuId(mProductDetailEntity.mCarShopEntity.serviceSku);
            tiedSare.setNum(mProductDetailEntity.mCarShopEntity.count);
            tiedSkus.add(tiedSare);
        }

        CartSkuSummary cartSkuSummary = new CartSkuSummary();
        cartSkuSummary.setSkuId(mProductDetailEntity.skuId);
        cartSkuSummary.setNum(mProductDetailEntity.number);
        cartSkuSummary.setDeliveryId(mProductDetailEntity.deliveryId);
        // The extension flag carries dist, and extMap carries pt and the current car model id
        // under "cm".
        cartSkuSummary.getExtFlag().dist = mProductDetailEntity.dist;
        cartSkuSummary.getExtFlag().extMap.put("pt", mProductDetailEntity.pt);
        cartSkuSummary.getExtFlag().extMap.put("cm", mProductDetailEntity.mCurModelId);
        // 判断当前skuid是否有locid，如果有，则务必传
        String locId = (mProductDetailEntity.mWareBusinessData != null && mProductDetailEntity.mWareBusinessData.locShopInfo != null && !TextUtils.isEmpty(mProductDetailEntity.mWareBusinessData.locShopInfo.locShopId)) ? mProductDetailEntity.mWareBusinessData.locShopInfo.locShopId : "";
        cartSkuSummary.setLocId(locId);
        // This is null when there is no furniture data, and otherwise holds one selected id per
        // group.
        cartSkuSummary.setFsSkuIds(getFurnitureSkuIds());

        // The flag stays on the shared entity for later readers: it is true only when a non-empty
        // refer was given.
        mProductDetailEntity.isOverseaWhiteBar = !TextUtils.isEmpty(refer);

        // The style loading event is posted before the request; the result comes back later
        // through CartShoppingListener.
        EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_show_style_loading", true, mProductDetailEntity.mManageKey));
        CartAddForPDEntity cartAddForPdEntity = new CartAddForPDEntity();
        cartAddForPdEntity.product = cartSkuSummary;
        cartAddForPdEntity.ybSelect = getYanbaoItems();
        cartAddForPdEntity.giftsSelect = mProductDetailEntity.getSelectedGiftItems();
        cartAddForPdEntity.tiedSkus = tiedSkus;
        cartAddForPdEntity.refer = refer;
        cartAddForPdEntity.source = "shangxiang";
        cartAddForPdEntity.skuTag = mProductDetailEntity.getSkuTag();
        cartAddForPdEntity.isHiddenErrorToast = mProductDetailEntity.isHideAdd2CardErrorToast();
        // 京享服务
        cartAddForPdEntity.serviceSelect = getServicePlusSkus();
        // A caller passing false always hides the success toast; true defers to the entity's own
        // setting.
        if (!isShowOkToast) {
            cartAddForPdEntity.isHiddenOkToast = true;
        } else {
            cartAddForPdEntity.isHiddenOkToast = mProductDetailEntity.isHideAdd2CardOKToast();
        }
        cartAddForPdEntity.myActivity = activity;
        // The listener carries refer and comeFrom so the callback event can report them with the
        // success flag.
        cartAddForPdEntity.pdShoppingCartlistener = new CartShoppingListener(this, refer, comeFrom);
        ShoppingBaseController.addCartForPD(cartAddForPdEntity);
    }

    /**
     * 返回京东服务被选中的商品skuid（京享服务）
     */
    private ArrayList<String> getServicePlusSkus() {
        // Collects every selected service SKU across all groups. The result is null when no group
        // has products; once any group has products it is a list, which is empty if nothing is
        // selected.
        ArrayList<String> skuids = null;
        if (mProductDetailEntity.mJdSerPlusList != null && mProductDetailEntity.mJdSerPlusList.jdSerPlusList != null && !mProductDetailEntity.mJdSerPlusList.jdSerPlusList.isEmpty()) {
            for (PlusListEntity plusListEntity : mProductDetailEntity.mJdSerPlusList.jdSerPlusList) {
                if (plusListEntity != null && plusListEntity.products != null && !plusListEntity.products.isEmpty()) {
                    for (JdServerProduct product : plusListEntity.products) {
                        if (skuids == null) {
                            skuids = new ArrayList<>();
                        }

                        if (product.isSelected) {
                            skuids.add(product.serviceSku);
                        }
                    }
                }
            }
        }

        return skuids;
    }

    /**
     * Takes only the first selected item of each group; for example groups [a, b selected, c
     * selected] and [d selected] give ["b", "d"]. The result is null without data, and an empty
     * list when fiInfo has groups but nothing is selected.
     */
    private ArrayList<String> getFurnitureSkuIds() {
        ArrayList<String> list = null;
        if (mProductDetailEntity.mFurnitureEntity != null) {
            List<FurnitureGroupEntity> fiInfo = mProductDetailEntity.mFurnitureEntity.fiInfo;
            if (fiInfo != null && !fiInfo.isEmpty()) {
                list = new ArrayList<>();
                for (FurnitureGroupEntity entity : fiInfo) {
                    if (entity != null) {
                        List<FurnitureItemEntity> items = entity.items;
                        if (items != null && !items.isEmpty()) {
                            for (FurnitureItemEntity itemEntity : items) {
                                if (itemEntity.isSelected) {
                                    list.add(String.valueOf(itemEntity.skuId));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns null when the entity sets isYanbaoShield or has no groups. Otherwise it converts the
     * first selected product of each group into a detail that carries its platformPid as a string.
     */
    private ArrayList<CartResponseNewYBDetail> getYanbaoItems() {
        if (mProductDetailEntity.isYanbaoShield || mProductDetailEntity.mYanbaoEntity == null) {
            return null;
        }
        List<PDYanBaoGroupEntity> yanBaoList = mProductDetailEntity.mYanbaoEntity.yanBaoList;
        if (yanBaoList == null || yanBaoList.isEmpty()) {
            return null;
        }

        ArrayList<CartResponseNewYBDetail> list = new ArrayList<>(0);
        for (PDYanBaoGroupEntity pdYanBaoGroupEntity : yanBaoList) {
            if (pdYanBaoGroupEntity != null) {
                List<PDYanBaoItemEntity> products = pdYanBaoGroupEntity.products;
                if (products != null && !products.isEmpty()) {
                    for (PDYanBaoItemEntity product : products) {
                        if (product.isSelected) {
                            CartResponseNewYBDetail yb = new CartResponseNewYBDetail(null);
                            yb.setPlatformId(String.valueOf(product.platformPid));
                            list.add(yb);
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Joins the non-empty ids with commas; for example ["1", "", "3"] gives "1,3", and a null or
     * empty list gives "".
     */
    public String getYanbaoIdsSelected() {
        StringBuilder sb = new StringBuilder();
        if (mProductDetailEntity.yanbaoIdsSelect != null && !mProductDetailEntity.yanbaoIdsSelect.isEmpty()) {
            for (String s : mProductDetailEntity.yanbaoIdsSelect) {
                if (!TextUtils.isEmpty(s)) {
                    sb.append(s).append(",");
                }
            }
            // Trims the trailing comma only when something was appended, which avoids deleting
            // from an empty builder.
            if (!TextUtils.isEmpty(sb)) {
                sb = sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }


    public void setFeeInfo(ProductFeeInfo.FeeInfo feeInfo) {
        this.feeInfo = feeInfo;
    }

    /**
     * Resolves the insurance against the current productFeeInfo and writes the result back to the
     * field. A stored choice is kept on an exact skuId and ft match, or replaced by the first
     * entry with the same skuId, or cleared so the method returns null. The last loop then takes
     * the first entry whose skuId equals the product's and whose ft matches the kept choice, or
     * any ft when there is none. For example, stored {1, "A"} against the list [{1, "B"}] with
     * product sku 1 returns {1, "B"}. If nothing matches the product skuId, the value from the
     * first part is returned.
     */
    public ProductFeeInfo.FeeInfo getFeeInfo() {
        if (feeInfo != null) {
            boolean selectMatch = false;
            // 如果selectedFeeInfo有值，则判断上个版本选中的保险是否存在，有则取上个版本选择的值，否则取当前版本skuId相同的第一个保险
            if (feeInfo != null && mProductDetailEntity.productFeeInfo != null && mProductDetailEntity.productFeeInfo.getFeeInfos() != null) {
                // ft和skuId都匹配
                for (ProductFeeInfo.FeeInfo innerFeeInfo : mProductDetailEntity.productFeeInfo.getFeeInfos()) {
                    if (innerFeeInfo != null && TextUtils.equals(innerFeeInfo.getSkuId(), feeInfo.getSkuId()) && TextUtils.equals(innerFeeInfo.getFt(), feeInfo.getFt())) {
                        selectMatch = true;
                        break;
                    }
                }
                // 如果没有ft和skuId都相同的保险，只有skuId匹配上的
                if (!selectMatch) {
                    for (ProductFeeInfo.FeeInfo innerFeeInfo : mProductDetailEntity.productFeeInfo.getFeeInfos()) {
                        if (innerFeeInfo != null && TextUtils.equals(innerFeeInfo.getSkuId(), feeInfo.getSkuId())) {
                            // ** 最终返回的数据
                            feeInfo = innerFeeInfo;
                            selectMatch = true;
                            break;
                        }
                    }
                }
            }
            // No current entry shares the stored skuId, so the stale choice is dropped.
            if (!selectMatch) {
                feeInfo = null;
                return null;
            }
        }
        // 取当前版本与商品skuId相同的保险
        if (mProductDetailEntity.productFeeInfo != null && mProductDetailEntity.productFeeInfo.getFeeInfos() != null && !mProductDetailEntity.productFeeInfo.getFeeInfos().isEmpty()) {
            for (ProductFeeInfo.FeeInfo innerFeeInfo : mProductDetailEntity.productFeeInfo.getFeeInfos()) {
                // ** 最终返回的数据
                if (innerFeeInfo != null && TextUtils.equals(innerFeeInfo.getSkuId(), mProductDetailEntity.skuId)) {
                    // 当前保险为空，或者保险相同
                    if (feeInfo == null || TextUtils.equals(innerFeeInfo.getFt(), feeInfo.getFt())) {
                        feeInfo = innerFeeInfo;
                        break;
                    }
                }
            }
        } else {
            // A missing or empty list clears the choice, even one that survived the checks above.
            feeInfo = null;
        }
        return feeInfo;
    }
}
