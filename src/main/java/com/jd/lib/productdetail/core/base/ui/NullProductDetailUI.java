/*
 * Null object for ProductDetailUI. All void methods do nothing and isRetain returns false, so a
 * presenter can call it at any time without null checks, and every result it delivers is dropped.
 */
package com.jd.lib.productdetail.core.base.ui;

import com.jd.lib.productdetail.core.entitys.PDAddressEntity;
import com.jd.lib.productdetail.engine.entity.ecard.PDECardCartNumEntity;
import com.jd.lib.productdetail.engine.entity.prescription.PDPrescriptionListCount;

/**
 * 页面未绑定 (或已解绑) 时 presenter 使用的空界面: 结果被丢弃.
 */
public final class NullProductDetailUI implements ProductDetailUI {

    @Override
    public void showSkuDyinfo() {
    }

    @Override
    public void changeAddress(PDAddressEntity addressEntity) {
    }

    @Override
    public void showPrescriptionListCount(PDPrescriptionListCount prescriptionListCount) {
    }

    @Override
    public void showECardListCount(PDECardCartNumEntity cardNumEntity) {
    }

    @Override
    public void showPrintBagCount(int num) {
    }

    @Override
    public void hideAddressSelectView() {
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public boolean isRetain() {
        return false;
    }

    /**
     * The message is discarded; nothing is shown.
     */
    public void showToast(String message) {
    }
}
