/*
 * Shows coupon lists, handles coupon receive results and claims message pop-ups of type "202" for
 * the current product. attachToUI registers the presenter on the event bus and with
 * JDMessagePopManager, and detachFromUI removes both. OnMessagePopShow parses the pop payload into
 * messageCoupon and claims the pop only when its sku matches. OnMessagePopClick reuses that coupon
 * to send an exclusive or a plain receive request, and the results come back as PDEvents. A
 * successful receive triggers requestCouponReceive, and each handled receive result is reported
 * through ui.showReceiveResult.
 */
package com.jd.lib.productdetail.presenter.detail;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.base.ui.ICouponUI;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponReceiveEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PdExclusiveCouponEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PdMessageCouponEntity;
import com.jd.lib.productdetail.core.protocol.CouponReceiveProtocol;
import com.jd.lib.productdetail.core.protocol.JumpClickListener;
import com.jd.lib.productdetail.core.protocol.PDHttpRequest;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.utils.EventBusUtils;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.DeviceFinger;
import com.weltetia.common.messagepop.JDMessagePopListener;
import com.weltetia.common.messagepop.JDMessagePopManager;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券模块P层
 */
public final class CouponPresenter extends BasePresenter<ICouponUI> implements JDMessagePopListener {
    private ProductDetailEntity productDetail;
    private Context context;

    /**
     * Set on detach and cleared on attach. OnMessagePopShow, OnMessagePopClick and data events
     * all stop while it is set.
     */
    private boolean detached;

    /**
     * Set in attachToUI and not cleared on detach; the receive-result paths call it directly,
     * while the event handler's entry check uses getUI().
     */
    private ICouponUI ui;

    public CouponPresenter(Context context, ProductDetailEntity productDetail) {
        this.context = context;
        this.productDetail = productDetail;
    }

    @Override
    protected void onSuspend() {
    }

    @Override
    protected void onAttach(IBaseUI newUI) {
        // Only clears the flag; ui itself is assigned in attachToUI after the base attach returns.
        detached = false;
    }

    public void attachToUI(ICouponUI newUI) {
        // Calls the base attachUI rather than this class's override, which would loop back into
        // attachToUI.
        super.attachUI(newUI);
        ui= newUI;

        if(!EventBusUtils.getEventBus().isRegistered(this)){
            EventBusUtils.getEventBus().register(this);
        }
        // Registers for pop messages of type "202"; detachFromUI unregisters the same type.
        JDMessagePopManager.getInstance().setMessagePopClickListener("202", this);
    }

    public void detachFromUI(ICouponUI newUI) {
        super.detachUI(newUI);

        EventBusUtils.getEventBus().unregister(this);
        JDMessagePopManager.getInstance().unRegisterMessagePopListener("202");
    }

    @Override
    protected void onDetach(IBaseUI oldUI) {
        detached = true;
    }

    @Override
    protected ICouponUI createNullObject() {
        return null;
    }

    @Override
    public void attachUI(IBaseUI newUI) {
        attachToUI((ICouponUI) newUI);
    }

    @Override
    public void detachUI(IBaseUI oldUI) {
        detachFromUI((ICouponUI) oldUI);
    }

    public final void requestCouponReceive() {
        // 请求接口
        PDHttpRequest receiveHttpSetting = new PDHttpRequest(productDetail.mManageKey);
        receiveHttpSetting.setSkuId(productDetail.skuId);
        receiveHttpSetting.isRefresh = false;
        receiveHttpSetting.requestType = 0;
        if (context instanceof BaseActivity) {
            HttpGroup commentGroup = ((BaseActivity) context).getHttpGroupWithNPSGroup();
            HttpSetting receiveSetting = receiveHttpSetting.getHttpSetting();
            if(commentGroup != null) {
                commentGroup.add(receiveSetting);
            }
        }
    }

    public final void onEvent(BaseEvent event) {
    }

    public final void onEventMainThread(BaseEvent event) {
    }

    public final void onEventMainThread(PDEvent message) {
        // Drops null events, events that arrive after detach or with no UI, and events carrying
        // another manage key than this product's.
        if (null == message || detached || null == getUI() || !TextUtils.equals(message.manageKey, productDetail.mManageKey)) {
            return;
        }

        // message.key must not be null here, because a switch on a null String throws
        // NullPointerException.
        switch (message.key) {
            case "detail_coupon_list_key":
                // Only confirms that the data is a List; the element types are not checked before
                // the list reaches bindCoupons.
                if (message.data instanceof List<?>) {
                    @SuppressWarnings("unchecked")
                    List<PDCouponCellEntity> couponList = (List<PDCouponCellEntity>) message.data;
                    getUI().bindCoupons(couponList);
                }
                break;
            case "detail_coupon_receive_key":
                if (message.data instanceof PDCouponReceiveEntity) {
                    PDCouponReceiveEntity entity = (PDCouponReceiveEntity) message.data;
                    // 消息券
                    if (entity.isMessageCoupon) {
                        boolean success = false;
                        // Success needs code "0" plus result.optCode "9000". For example, code "0"
                        // with optCode "8000" counts as a failure and sends no follow-up
                        // requestCouponReceive.
                        if (entity != null
                                && TextUtils.equals(entity.code, "0")
                                && entity.result != null
                                && TextUtils.equals(entity.result.optCode, "9000")) {
                            requestCouponReceive();
                            success = true;
                        }
                        String toastString;
                        // A non-empty result.desc wins; otherwise the success or failure string
                        // resource is used, so a success with an empty desc shows
                        // lib_pd_coupon_submit_suc.
                        if (entity == null || entity.result == null || TextUtils.isEmpty(entity.result.desc)) {
                            toastString = success ? context.getString(R.string.lib_pd_coupon_submit_suc) : context.getString(R.string.lib_pd_coupon_submit_faild);
                        } else {
                            toastString = entity.result.desc;
                        }
                        if (ui != null) {
                            ui.showReceiveResult(toastString, success);
                        }
                    }
                }
                break;
            case "detail_exclusive_coupon_receive_key":
                if (message.data instanceof PdExclusiveCouponEntity) {
                    PdExclusiveCouponEntity entity = (PdExclusiveCouponEntity) message.data;
                    boolean success = false;
                    // The flag alone decides success here, and a true flag also sends
                    // requestCouponReceive.
                    if (entity != null && entity.flag) {
                        success = true;
                        requestCouponReceive();
                    }
                    String toastString;
                    // toastMessage, filled from alertContent when a model 1 pop was clicked,
                    // outranks the response's msg, which in turn outranks the default strings. It
                    // stays set until the next pop click resets it.
                    if (!TextUtils.isEmpty(toastMessage)) {
                        toastString = toastMessage;
                    } else if (entity == null || TextUtils.isEmpty(entity.msg)) {
                        toastString = success ? context.getString(R.string.lib_pd_coupon_submit_suc) : context.getString(R.string.lib_pd_coupon_submit_faild);
                    } else {
                        toastString = entity.msg;
                    }
                    if (ui != null) {
                        ui.showReceiveResult(toastString, success);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parsed pop payload shared by OnMessagePopShow, which replaces it on every show, and
     * OnMessagePopClick, which parses its own payload only when this is still null.
     */
    private PdMessageCouponEntity messageCoupon;
    /**
     * Alert text kept from a model 1 click for the exclusive coupon result toast; reset to null at
     * the start of each click.
     */
    private String toastMessage;

    @Override
    public void OnMessagePopClick(String paramJson) {
        // After detach, clicks are ignored and no request is sent.
        if (detached) {
            return;
        }
        // Reuses the coupon parsed in OnMessagePopShow; paramJson is parsed only when none is
        // stored.
        if (messageCoupon == null) {
            messageCoupon = JDJSON.parseObject(paramJson, PdMessageCouponEntity.class);
        }
        try {
            if (messageCoupon != null) {
                // Reset on each click so that a click on another model does not carry an earlier
                // alert into the exclusive result toast.
                toastMessage = null;
                // Model 1 sends an exclusive coupon request with exclusiveId and the batch id as a
                // string. Model 2 sends a coupon receive request, and any other model sends
                // nothing but is still reported below.
                if (messageCoupon.couponModel == 1) {
                    toastMessage = messageCoupon.alertContent;
                    JumpClickListener couponExclusive = new JumpClickListener(productDetail.mManageKey);
                    couponExclusive.setParams(messageCoupon.exclusiveId, String.valueOf(messageCoupon.batchId));
                    if (context instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) context;
                        baseActivity.addHttpGroupWithNPSSetting(couponExclusive.getHttpSetting());
                    }
                } else if (messageCoupon.couponModel == 2) {
                    JSONObject params = new JSONObject();
                    String finger = DeviceFinger.getFinger(context);
                    // Sends the device fingerprint, or "-1" when it is empty.
                    params.put("eid", TextUtils.isEmpty(finger) ? "-1" : finger);
                    params.put("receiveType", 1);
                    params.put("couponKey", messageCoupon.encryptedKey);
                    // The ruleId parameter is filled from roleId.
                    params.put("ruleId", String.valueOf(messageCoupon.roleId));
                    // For example, sku "100" yields a URL whose params JSON ends with
                    // "skuId":"100"}.
                    String childUrl = String.format("openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"%s\"}", messageCoupon.sku);
                    if (!TextUtils.isEmpty(childUrl)) {
                        params.put("childActivityUrl", childUrl);
                    }
                    CouponReceiveProtocol couponProtocol = new CouponReceiveProtocol(0, productDetail.mManageKey, true);
                    couponProtocol.setParams(params);
                    if (context instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) context;
                        baseActivity.addHttpGroupWithNPSSetting(couponProtocol.getHttpSetting());
                    }
                }

                // Reported for every parsed coupon, whichever model branch ran.
                ProductDetailUtils.onClick(
                        "Productdetail_CollarCoupon",
                        null,
                        "com.jd.lib.productdetail.ProductDetailActivity",
                        productDetail.skuId,
                        productDetail.getSkuTag(),
                        productDetail.getShopId()
                );
            }
        } catch (JSONException jsonException) {
            // A JSONException while building params skips both the request and the click report,
            // and is only printed.
            jsonException.printStackTrace();
        }
    }

    @Override
    public boolean OnMessagePopShow(String paramJson) {
        // While detached, the pop is not claimed.
        if (detached) {
            return false;
        }
        boolean match = false;
        // Cleared first so that a payload which is empty or fails to parse leaves no earlier
        // coupon for the next click.
        messageCoupon = null;
        if (!TextUtils.isEmpty(paramJson)) {
            messageCoupon = JDJSON.parseObject(paramJson, PdMessageCouponEntity.class);
            // Claims the pop only for this page's sku; a coupon parsed for another sku stays
            // stored but is not claimed.
            if (messageCoupon != null && TextUtils.equals(productDetail.skuId, messageCoupon.sku)) {
                match = true;
            }
        }
        return match;
    }
}
