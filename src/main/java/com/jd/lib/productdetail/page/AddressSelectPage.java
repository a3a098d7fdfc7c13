/*
 * Wraps the address-selection helper for the product page. The constructor takes the presenter and
 * product entity from the activity, gives the helper the sku id, and installs AddressListener and
 * AddressTrackListener, which read presenter, detail and listener back from this object. The host
 * must call setListener before the panel can close, send back presses through handleBack, and call
 * destroy when finished.
 */
package com.jd.lib.productdetail.page;

import android.view.View;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.presenter.detail.ProductDetailPresenter;
import com.weltetia.common.utils.JDAddressSelectViewHelper;

/**
 * 地址选择控件
 */
public class AddressSelectPage {
    private static final String TAG = AddressSelectPage.class.getSimpleName();

    private JDAddressSelectViewHelper addressHelper;

    // 主页面传过来的
    Listener listener;
    ProductDetailPresenter presenter;
    ProductDetailEntity detail;

    public AddressSelectPage(ProductDetailActivity activity) {
        presenter = activity.getPresenter();

        // activity.getPresenter() must return non-null here, since productDetail is read right
        // away.
        detail = presenter.productDetail;

        addressHelper = new JDAddressSelectViewHelper(activity, 2);
        addressHelper.setData(detail.skuId, 80000);
        addressHelper.setOnAddressListener(new AddressListener(this));

        addressHelper.setJMAHelper(new AddressTrackListener(this));
    }

    public final void destroy() {
        if (addressHelper != null) {
            addressHelper.destroy();
        }
    }

    public final View getView() {
        return addressHelper.getView();
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 处理返回键
     */
    public final boolean handleBack() {
        // Returns false when there is no helper or the helper did not consume the press, leaving
        // the caller to handle back itself.
        return addressHelper != null && addressHelper.back();
    }

    /**
     * 展示地址面板
     */
    public final void showAddress() {
        if (addressHelper != null) {
            // The isOldAddress flag is used once: the first show passes its stored value, then it
            // is cleared so later shows pass false.
            addressHelper.showAddress(detail.isNewJx(), detail.mBasicInfo.isOldAddress);
            detail.mBasicInfo.isOldAddress = false;
        }
    }

    /* 观察者模式 */
    public interface Listener {

        /**
         * Called by AddressListener whenever the panel should close.
         */
        void onClosed();
    }
}
