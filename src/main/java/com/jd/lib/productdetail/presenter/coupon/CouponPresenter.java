/*
 * Routes coupon events from the shared event bus to the attached CouponView. registerUI attaches
 * the view and subscribes this presenter to the bus at most once, and unregisterUI detaches it and
 * unsubscribes. Between the two, onEventMainThread handles EventMessages only while a view is
 * attached, and only when the event's manageKey equals the one given at construction. The event
 * key then selects the action: showing the coupon list, handling a receive result, reporting a
 * receive error, or handling an exclusive coupon result.
 */
package com.jd.lib.productdetail.presenter.coupon;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.base.view.CouponView;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponReceiveEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PdExclusiveCouponEntity;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public final class CouponPresenter extends BasePresenter<CouponView> {

    /**
     * While this is true, every EventMessage is ignored.
     */
    private boolean detached;
    private String manageKey;
    private Context context;

    @Override
    public final void attachUI(IBaseUI iBaseUI) {
        // Goes through registerUI so that attaching also subscribes to the event bus.
        registerUI((CouponView) iBaseUI);
    }

    @Override
    protected final IBaseUI createNullObject() {
        return null;
    }

    @Override
    public final void detachUI(IBaseUI iBaseUI) {
        unregisterUI((CouponView) iBaseUI);
    }

    @Override
    protected final void onAttach(IBaseUI iBaseUI) {
        detached = false;
    }

    @Override
    protected final void onDetach(IBaseUI iBaseUI) {
        // This flag is cleared again in onAttach, so events are dropped only until a view is
        // attached again.
        detached = true;
    }

    @Override
    protected final void onSuspend() {

    }

    public CouponPresenter(Context context, String manageKey) {
        this.context = context;
        this.manageKey = manageKey;
    }

    public final void registerUI(CouponView ui) {
        super.attachUI(ui);
        // The isRegistered check keeps repeated attaches from subscribing this presenter twice.
        if (!EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.getBus().register(this);
        }
    }

    public final void unregisterUI(CouponView ui) {
        super.detachUI(ui);
        EventBusHelper.getBus().unregister(this);
    }

    public final void onEvent(BaseEvent event) {

    }

    public final void onEventMainThread(BaseEvent event) {

    }

    public final void onEventMainThread(EventMessage event) {
        if (event == null || detached || getUI() == null) {
            return;
        }
        // Events whose manageKey differs from this presenter's are ignored, including a null key
        // when this presenter's key is not null.
        if (!TextUtils.equals(event.manageKey, manageKey)) {
            return;
        }
        // Unknown keys fall through the switch and do nothing.
        switch (event.key) {
            case "detail_coupon_list_key":
                if (event.data instanceof List) {
                    // 优惠券列表数据
                    List coupons = (List) event.data;
                    // The list is passed on without any check of its element type.
                    getUI().bindData2LayerView(coupons);
                }
                break;
            case "detail_coupon_receive_key":
                // 优惠券领取回调处理
                if (event.data instanceof PDCouponReceiveEntity) {
                    PDCouponReceiveEntity receiveEntity = (PDCouponReceiveEntity) event.data;
                    if (receiveEntity.isMessageCoupon) {
                        // 消息券不处理
                        return;
                    }
                    String message;
                    boolean isReceiveSuc = false;
                    // Only a response with code "0" and a result is inspected further. An optCode
                    // of "9000" counts as success and refreshes the coupon at the entity's
                    // position. A bizCode of "54" with an authentication URL opens the
                    // authorization dialog and returns before any toast is shown.
                    if (receiveEntity != null && TextUtils.equals(receiveEntity.code, "0") && receiveEntity.result != null) {
                        if (TextUtils.equals(receiveEntity.result.optCode, "9000")) {
                            isReceiveSuc = true;
                            // 若领取成功，刷新当前优惠券
                            getUI().refreshCurItemView(receiveEntity.position);
                        } else if (TextUtils.equals(receiveEntity.result.bizCode, "54") && !TextUtils.isEmpty(receiveEntity.result.authenUrl)) {
                            // 转网页授权
                            message = !TextUtils.isEmpty(receiveEntity.result.desc) ? receiveEntity.result.desc : context.getString(R.string.lib_pd_coupon_submit_faild);
                            getUI().showAuthDialog(message, receiveEntity.result.authenUrl);
                            return;
                        }
                    }
                    // 领取提示
                    if (receiveEntity != null && receiveEntity.result != null && !TextUtils.isEmpty(receiveEntity.result.desc)) {
                        message = receiveEntity.result.desc;
                    } else {
                        message = isReceiveSuc ? context.getString(R.string.lib_pd_coupon_submit_suc) : context.getString(R.string.lib_pd_coupon_submit_faild);
                    }
                    getUI().showToast(message, isReceiveSuc ? (byte) 2 : (byte) 1);
                }
                break;
            case "detail_coupon_receive_error_key":
                // 优惠券领取异常
                if (event.data instanceof String) {
                    String errorDesc = (String) event.data;
                    // Errors are always shown with the failure type 1.
                    getUI().showToast(errorDesc, (byte) 1);
                }
                break;
            case "detail_exclusive_coupon_receive_key":
                // 专享优惠券回调处理
                if (event.data instanceof PdExclusiveCouponEntity) {
                    String message = "";
                    boolean isReceiveSuc = false;
                    PdExclusiveCouponEntity couponEntity = (PdExclusiveCouponEntity) event.data;
                    // A true flag marks success, and only position 0 is refreshed, whereas the
                    // ordinary receive path uses the entity's position.
                    if (couponEntity != null && couponEntity.flag) {
                        // 领取成功
                        isReceiveSuc = true;
                        // 若领取成功，刷新当前优惠券
                        getUI().refreshCurItemView(0);
                    }
                    // 领取提示
                    if (couponEntity != null && !TextUtils.isEmpty(couponEntity.msg)) {
                        // As with ordinary coupons, a non-empty msg replaces the default success
                        // or failure text.
                        message = couponEntity.msg;
                    } else {
                        message = isReceiveSuc ? context.getString(R.string.lib_pd_coupon_submit_suc) : context.getString(R.string.lib_pd_coupon_submit_faild);
                    }
                    getUI().showToast(message, isReceiveSuc ? (byte) 2 : (byte) 1);
                }
                break;
        }
    }
}
