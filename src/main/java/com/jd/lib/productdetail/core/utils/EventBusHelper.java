/*
 * Keeps one helper per page key in a static map, each holding that page's listeners, boolean
 * flags, current product and video-share LiveData until removeInstance drops it. Delivery is
 * synchronous on the caller's thread. sendEvent converts the data once with toBundle, takes a
 * snapshot of the valid listeners whose getActionName equals the target, and calls onEvent on each
 * in registration order. query walks the same snapshot and returns the first non-null getData. The
 * many alternative static and instance names are plain forwards to getInstance, sendEvent or the
 * product field.
 */
package com.jd.lib.productdetail.core.utils;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 商详页的事件中心.
 * <ul>
 * <li>静态的 getEventBus / getDefault / getBus / getDefaultBus: 全局 EventBus, 所有商详页共用, 事件带 manageKey 区分页面;</li>
 * <li>按页面 manageKey 取得的实例 (getInstance / forKey / getManager ... 同义): 页面内按名字点对点投递.
 * 监听者 (DetailListener) 以 getActionName() 登记, sendEvent(目标名, 动作, 数据) 只交给该名字的监听者,
 * 数据不是 Bundle 时包成 Bundle 的 "key" 项; query(目标名, key) 向该监听者取数据.</li>
 * </ul>
 */
public final class EventBusHelper {

    /** 页面内事件的接收方 */
    public interface DetailListener {
        void onEvent(String action, Object data);

        String getActionName();

        boolean isValid();

        Object getData(String key);
    }

    /**
     * Shared by all pages and guarded by its own monitor. An entry stays until removeInstance, so
     * a page that never removes its key keeps its helper, listeners and product reachable.
     */
    private static final Map<String, EventBusHelper> INSTANCES = new HashMap<>();

    private final String manageKey;
    /**
     * Guarded by synchronizing on the list itself; add, remove and the target scan all take that
     * lock.
     */
    private final List<DetailListener> listeners = new ArrayList<>();
    /**
     * Per-page boolean flags keyed by name; a missing key reads as false.
     */
    private final Map<String, Boolean> status = new HashMap<>();
    private final MutableLiveData<PDVedioShareEntity> videoShareData = new MutableLiveData<>();
    /**
     * Set by setProduct and returned unchanged by getProduct and the eight product-returning names
     * below. It is null until set, and null again after removeInstance.
     */
    private ProductDetailEntity product;

    private EventBusHelper(String manageKey) {
        this.manageKey = manageKey;
    }

    // ------------------------------------------------------------------ the shared bus

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static EventBus getDefaultBus() {
        return EventBus.getDefault();
    }

    // ------------------------------------------------------------------ per-page instances

    public static EventBusHelper getInstance(String manageKey) {
        // null and "" map to the same entry, so both keys name one page.
        String key = manageKey == null ? "" : manageKey;
        // Lookup and insert happen under one lock, so two threads asking for a new key at once get
        // the same helper.
        synchronized (INSTANCES) {
            EventBusHelper helper = INSTANCES.get(key);
            if (helper == null) {
                helper = new EventBusHelper(key);
                INSTANCES.put(key, helper);
            }
            return helper;
        }
    }

    public static EventBusHelper forKey(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBusHelper forManageKey(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBusHelper getManager(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBusHelper getHelper(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBusHelper getMessenger(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBusHelper getListener(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBusHelper getStore(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBusHelper getChannel(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBusHelper getBus(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBusHelper get(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBusHelper create(String manageKey) {
        return getInstance(manageKey);
    }

    /** 页面销毁时移除它的实例与监听者 */
    public static void removeInstance(String manageKey) {
        synchronized (INSTANCES) {
            // Clearing the removed helper matters because callers may still hold it: its listeners
            // get no further events and its product reads null. A later getInstance for the same
            // key builds a fresh helper.
            EventBusHelper helper = INSTANCES.remove(manageKey == null ? "" : manageKey);
            if (helper != null) {
                helper.listeners.clear();
                helper.product = null;
            }
        }
    }

    /** 切换到另一个 sku: 商详页按新 sku 重新加载 */
    public static void postSkuChange(String manageKey, String skuId) {
        // The skuId string becomes a Bundle with "key" set to it and goes, with action
        // "pd_PDTopViewrefreshProduct", to listeners named "pd_ProductDetailActivity". Nothing
        // happens if no valid listener has that name.
        getInstance(manageKey).sendEvent("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct", skuId);
    }

    public static void requestNewProduct(String manageKey, String skuId) {
        postSkuChange(manageKey, skuId);
    }

    /** 领券后刷新: 商详页按当前 sku 重新加载 (券信息随之更新) */
    public static void refreshCoupon(String manageKey, String skuId) {
        // Takes the same route as postSkuChange, so listeners see the same action and cannot tell
        // the two apart.
        postSkuChange(manageKey, skuId);
    }

    // ------------------------------------------------------------------ instance

    public String getManageKey() {
        return manageKey;
    }

    public String getKey() {
        return manageKey;
    }

    public void setProduct(ProductDetailEntity product) {
        this.product = product;
    }

    public ProductDetailEntity getProduct() {
        return product;
    }

    /*
     * The calls below are made for their result (this page's product, whose floor theme the
     * callers read next); each answers the page's product.
     */
    public ProductDetailEntity getThemeConfig() {
        return product;
    }

    public ProductDetailEntity prepareFloorTheme() {
        return product;
    }

    public ProductDetailEntity refresh() {
        return product;
    }

    public ProductDetailEntity refreshState() {
        return product;
    }

    public ProductDetailEntity update() {
        return product;
    }

    public ProductDetailEntity release() {
        return product;
    }

    public ProductDetailEntity prepare() {
        return product;
    }

    public ProductDetailEntity clear() {
        return product;
    }

    public void setDetailListener(DetailListener listener) {
        addListener(listener);
    }

    public void register(DetailListener listener) {
        addListener(listener);
    }

    public void addListener(DetailListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // Duplicates are judged by equals, so wrappers that compare their inner object, like
            // FloorCallbackListener, are not added twice.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(DetailListener listener) {
        synchronized (listeners) {
            // ArrayList.remove drops only the first element equal to listener; a null or unknown
            // listener changes nothing.
            listeners.remove(listener);
        }
    }

    public void unregister(DetailListener listener) {
        removeListener(listener);
    }

    /**
     * Copies the matches under the lock so that onEvent and getData run outside it. A listener may
     * then register or unregister others during delivery without a concurrent modification of the
     * list.
     */
    private List<DetailListener> targets(String target) {
        List<DetailListener> found = new ArrayList<>();
        synchronized (listeners) {
            for (DetailListener l : listeners) {
                // TextUtils.equals treats two nulls as equal, so a null target reaches listeners
                // whose name is null. Listeners reporting isValid false are skipped but stay
                // registered.
                if (TextUtils.equals(target, l.getActionName()) && l.isValid()) {
                    found.add(l);
                }
            }
        }
        return found;
    }

    public void sendEvent(String target, String action) {
        sendEvent(target, action, null);
    }

    /** 交给名为 target 的监听者; 数据不是 Bundle 时放进 Bundle 的 "key" */
    public void sendEvent(String target, String action, Object data) {
        // Converted once, so every matching listener gets the same Bundle instance and sees any
        // change an earlier listener made to it.
        Object payload = toBundle(data);
        for (DetailListener l : targets(target)) {
            l.onEvent(action, payload);
        }
    }

    public void sendAction(String target, String action) {
        sendEvent(target, action, null);
    }

    public void send(String target, String action) {
        sendEvent(target, action, null);
    }

    public void post(String target, String action) {
        sendEvent(target, action, null);
    }

    public void post(String target, String action, Object data) {
        sendEvent(target, action, data);
    }

    public void postEvent(String target, String action) {
        sendEvent(target, action, null);
    }

    /** 以 target 为动作名把 data 交给名为 target 的监听者 */
    public void postEvent(String target, Object data) {
        // Because postEvent(String, String) is more specific, a call with a String second argument
        // binds there and treats it as the action with null data; only non-String data reaches
        // this form.
        sendEvent(target, target, data);
    }

    public void postEvent(String target, String action, Object data) {
        sendEvent(target, action, data);
    }

    public void track(String target, String action, Object data) {
        sendEvent(target, action, data);
    }

    public void navigate(String target, String action) {
        sendEvent(target, action, null);
    }

    public void navigate(String target, String action, Object data) {
        sendEvent(target, action, data);
    }

    public void dispatchEvent(String target, String action, Object data) {
        sendEvent(target, action, data);
    }

    public void dispatch(String target, String action, Object data) {
        sendEvent(target, action, data);
    }

    public void notifyEvent(String target, String action) {
        sendEvent(target, action, null);
    }

    public void notifyEvent(String target, String action, Object data) {
        sendEvent(target, action, data);
    }

    /** 向名为 target 的监听者取数据, 没有时为 null */
    public Object query(String target, String key) {
        // Listeners are asked in registration order and the first non-null answer wins; a listener
        // returning null passes the question on.
        for (DetailListener l : targets(target)) {
            Object value = l.getData(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static Object toBundle(Object data) {
        // null and Bundle pass through unchanged, so a null payload reaches listeners as null
        // rather than as an empty Bundle.
        if (data == null || data instanceof Bundle) {
            return data;
        }
        Bundle bundle = new Bundle();
        if (data instanceof Boolean) {
            bundle.putBoolean("key", (Boolean) data);
        } else if (data instanceof Integer) {
            bundle.putInt("key", (Integer) data);
        } else if (data instanceof Long) {
            bundle.putLong("key", (Long) data);
        } else if (data instanceof Float) {
            bundle.putFloat("key", (Float) data);
        } else if (data instanceof Double) {
            bundle.putDouble("key", (Double) data);
        } else if (data instanceof String) {
            bundle.putString("key", (String) data);
        } else if (data instanceof CharSequence) {
            bundle.putCharSequence("key", (CharSequence) data);
        } else if (data instanceof Parcelable) {
            bundle.putParcelable("key", (Parcelable) data);
        } else if (data instanceof Serializable) {
            bundle.putSerializable("key", (Serializable) data);
        } else {
            // Anything else is stored as its String.valueOf text, so the receiver cannot get the
            // object back.
            bundle.putString("key", String.valueOf(data));
        }
        return bundle;
    }

    // ------------------------------------------------------------------ page state

    public void setStatus(String key, boolean value) {
        synchronized (status) {
            status.put(key, value);
        }
    }

    public boolean getStatus(String key) {
        synchronized (status) {
            Boolean value = status.get(key);
            // A missing key gives null here, which reads as false.
            return value != null && value;
        }
    }

    public boolean isStatusSet(String key) {
        // Same as getStatus: a flag explicitly set to false cannot be told apart from one never
        // set.
        return getStatus(key);
    }

    /** 主图视频的分享/播放状态, 标题栏与主图楼层共享 */
    public MutableLiveData<PDVedioShareEntity> getLiveData() {
        // All three getters return the one LiveData created with this helper, so observers on any
        // of them see the same values for this page.
        return videoShareData;
    }

    public MutableLiveData<PDVedioShareEntity> getVideoShareData() {
        return videoShareData;
    }

    public MutableLiveData<PDVedioShareEntity> getVideoShareLiveData() {
        return videoShareData;
    }
}
