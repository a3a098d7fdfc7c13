/*
 * Builds HTTP requests for a product page, queues them on a shared HTTP group, and turns the
 * responses into EventBus messages. load assembles the wareBusiness request from the sku, the
 * global address and selected launch arguments. The response arrives through onWareBusiness, which
 * posts its events in a fixed order. The auxiliary request methods share newSetting and route
 * their results through onSimpleResult. After destroy(), add, load and both response handlers
 * return without acting, so late responses post nothing.
 */
package com.jd.lib.productdetail.core.loader;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.business.entity.WareBusinessResult;
import com.jd.lib.productdetail.core.entitys.PDAddressEntity;
import com.jd.lib.productdetail.core.entitys.PDBuyStatusEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.coudan.PDCoudanFreighEntity;
import com.jd.lib.productdetail.engine.entity.ecard.PDECardCartNumEntity;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.protocol.AddCartRequest;
import com.jd.lib.productdetail.core.protocol.PrescriptionCountRequest;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 商详数据加载：
 * - load/loadSku：请求wareBusiness，把返回的楼层列表组装成WareBusinessResult，
 *   以EventMessage detail_ware_business_key发出，随后发sku_detail_key("skuDetail")，
 *   返回了地址时再发third_address_key(PDAddressEntity)；
 * - 处方药、电子卡、冲印袋数量，凑单推荐，弹幕等附属请求。
 * 所有事件都带页面的manageKey。
 */
public class ProductDetailLoader {

    private static final String TAG = "ProductDetailLoader";

    private IMyActivity activity;
    private HttpGroupUtil httpGroupUtil;
    private ProductDetailEntity productDetail;
    private HttpGroupWithNPS httpGroupWithNPS;
    /**
     * Set only by destroy() and never cleared, so a loader cannot be reused after that.
     */
    private boolean destroyed;

    public ProductDetailLoader(IMyActivity activity, HttpGroupUtil httpGroupUtil, ProductDetailEntity productDetail) {
        this.activity = activity;
        this.httpGroupUtil = httpGroupUtil;
        this.productDetail = productDetail;
    }

    // region HttpGroup

    public void setHttpGroupNps(IMyActivity activity, String taskGroup, String fragmentName) {
        // Replaces any group created earlier, whether it was set here or created lazily by
        // getHttpGroupNps.
        httpGroupWithNPS = new HttpGroupWithNPS(activity, taskGroup, fragmentName);
    }

    public HttpGroupWithNPS getHttpGroupNps() {
        // Created lazily from the page; once destroy() clears activity, no new group can be made
        // and null may be returned.
        if (httpGroupWithNPS == null && activity != null) {
            httpGroupWithNPS = new HttpGroupWithNPS(activity);
        }
        return httpGroupWithNPS;
    }

    public HttpGroup getHttpGroup(IMyActivity activity) {
        // Uses the NPS group when one exists or can be created, and otherwise falls back to the
        // asynchronous pool from httpGroupUtil.
        HttpGroupWithNPS group = getHttpGroupNps();
        if (group != null) {
            return group.getHttpGroup();
        }
        return httpGroupUtil.getHttpGroupaAsynPool();
    }

    private void add(HttpSetting setting) {
        // Every request method queues through here, so this one check applies the destroyed state
        // to all of them.
        if (destroyed || setting == null) {
            return;
        }
        getHttpGroup(activity).add(setting);
    }

    private String manageKey() {
        // Read at each post, so events carry the page's current key rather than the key at
        // construction.
        return productDetail.mManageKey;
    }

    private void post(String key, Object data) {
        EventBusHelper.getEventBus().post(new EventMessage(key, data, manageKey()));
    }

    // endregion

    // region 商品主数据

    public void loadSku(String skuId, Bundle arguments) {
        load(skuId, arguments, false);
    }

    /**
     * 请求商品楼层数据
     *
     * @param keepAddress 切换地址后重新加载时为true，服务端按传入地址计算库存与配送
     */
    public void load(String skuId, Bundle arguments, boolean keepAddress) {
        // Empty or null sku ids are ignored, and the template list below is then left uncleared.
        if (TextUtils.isEmpty(skuId) || destroyed) {
            return;
        }
        // A new load starts from an empty template list; the presenter appends the new floors.
        if (productDetail.templateEntity != null && productDetail.templateEntity.templates != null) {
            productDetail.templateEntity.templates.clear();
        }
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("wareBusiness");
        setting.setHost(Configuration.getWareHost());
        setting.setUseFastJsonParser(true);
        setting.setEffect(HttpSetting.EFFECT_NO);
        setting.putJsonParam("skuId", skuId);
        AddressGlobal address = AddressUtil.getAddressGlobal();
        // Address ids are sent only when a global address exists; otherwise the request carries no
        // location parameters.
        if (address != null) {
            setting.putJsonParam("provinceId", String.valueOf(address.getIdProvince()));
            setting.putJsonParam("cityId", String.valueOf(address.getIdCity()));
            setting.putJsonParam("countyId", String.valueOf(address.getIdArea()));
            setting.putJsonParam("townId", String.valueOf(address.getIdTown()));
        }
        setting.putJsonParam("keepAddress", keepAddress);
        // Each launch argument is copied under its request name; for example, the modelId argument
        // goes out as carModelId.
        if (arguments != null) {
            putArgument(setting, arguments, "personas", "personas");
            putArgument(setting, arguments, "pt", "pt");
            putArgument(setting, arguments, "flt", "flt");
            putArgument(setting, arguments, "modelId", "carModelId");
            putArgument(setting, arguments, "ShadowSku", "shadowSku");
        }
        setting.setListener(new WareBusinessListener(this, skuId));
        if (Log.D) {
            Log.d(TAG, "load wareBusiness skuId = " + skuId);
        }
        add(setting);
    }

    private static void putArgument(HttpSetting setting, Bundle arguments, String argKey, String paramKey) {
        Object value = arguments.get(argKey);
        // Skips absent values and values whose string form is empty; anything else, including
        // numbers, is sent as its String.valueOf text, so an int 5 goes out as "5".
        if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
            setting.putJsonParam(paramKey, String.valueOf(value));
        }
    }

    /**
     * 解析wareBusiness返回：floors数组中每项为一个楼层模板，bpMasterdata为商品主数据楼层
     */
    void onWareBusiness(String skuId, JDJSONObject root) {
        if (destroyed || root == null) {
            return;
        }
        // Every entry of "floors" becomes a floor template; bpMasterdata carries the product data.
        WareBusinessResult result = new WareBusinessResult(root);
        // Posted in this order each time: the parsed result, then the fixed skuDetail string, then
        // the address event only when one was returned.
        post("detail_ware_business_key", result);
        post("sku_detail_key", "skuDetail");
        JDJSONObject address = root.optJSONObject("address");
        if (address != null) {
            // The address object is parsed again from its JSON text into PDAddressEntity; a null
            // parse result posts nothing.
            PDAddressEntity addressEntity = JDJSON.parseObject(address.toString(), PDAddressEntity.class);
            if (addressEntity != null) {
                post("third_address_key", addressEntity);
            }
        }
    }

    // endregion

    // region 附属请求

    /**
     * 弹幕（其他用户的购买动态）
     */
    public void requestBarrage() {
        // Each auxiliary request reads productDetail.skuId at the moment the method is called.
        HttpSetting setting = newSetting("barrage");
        setting.putJsonParam("skuId", productDetail.skuId);
        setting.setListener(new SimpleResultListener(this, "detail_buy_status_key", PDBuyStatusEntity.class));
        add(setting);
    }

    /**
     * 处方药清单数量
     */
    public void requestPrescriptionCount() {
        // A missing prescriptionEntity yields a null drug business id; the call is not skipped
        // here.
        String drugBusinessId = productDetail.prescriptionEntity != null ? productDetail.prescriptionEntity.drugBusinessId : null;
        add(new PrescriptionCountRequest(manageKey(), "rxCartNum", drugBusinessId).getHttpSetting());
    }

    /**
     * 电子卡购物车数量
     */
    public void requestECardCount() {
        AddCartRequest request = new AddCartRequest(manageKey(), "getCartNum");
        request.setParams(productDetail.skuId);
        add(request.getHttpSetting());
    }

    /**
     * 冲印袋在购物车中的数量
     */
    public void requestCartCount() {
        HttpSetting setting = newSetting("getPrintBagNum");
        setting.putJsonParam("skuId", productDetail.skuId);
        setting.setListener(new SimpleResultListener(this, "get_printbag_count_key", PDECardCartNumEntity.class));
        add(setting);
    }

    /**
     * 凑单免运费推荐
     */
    public void requestRecommend() {
        HttpSetting setting = newSetting("coudanRecommend");
        setting.putJsonParam("skuId", productDetail.skuId);
        // orderMin is taken from productDetail at call time and passed as it is.
        setting.putJsonParam("orderMin", productDetail.coudanOrderMin);
        setting.setListener(new SimpleResultListener(this, "detail_coudan_freefreight_key", PDCoudanFreighEntity.class));
        add(setting);
    }

    /**
     * Shared defaults for the auxiliary requests, with the same host, parser and effect settings
     * that load uses.
     */
    private HttpSetting newSetting(String functionId) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(functionId);
        setting.setHost(Configuration.getWareHost());
        setting.setUseFastJsonParser(true);
        setting.setEffect(HttpSetting.EFFECT_NO);
        return setting;
    }

    /**
     * 解析附属请求的结果并发出事件；entityClass为空时发原始JSON
     */
    void onSimpleResult(String key, Class<?> entityClass, JDJSONObject root) {
        if (destroyed || root == null) {
            return;
        }
        // With no entity class the raw JSON object is posted; otherwise it is serialized and
        // parsed again, and a null parse result posts nothing.
        Object data = entityClass == null ? root : JDJSON.parseObject(root.toString(), entityClass);
        if (data != null) {
            post(key, data);
        }
    }

    // endregion

    boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        // Clearing activity also stops getHttpGroupNps from creating a new group; an existing
        // group is kept.
        destroyed = true;
        activity = null;
    }
}
