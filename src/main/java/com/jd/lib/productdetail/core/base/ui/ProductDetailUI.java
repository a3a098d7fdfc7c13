/*
 * Contract for the product detail page: a dynamic SKU info refresh, a new delivery address, counts
 * for the prescription list, e-card cart and print bag, hiding the address picker, and progress
 * display. NullProductDetailUI provides the no-op implementation.
 */
package com.jd.lib.productdetail.core.base.ui;

import com.jd.lib.productdetail.core.entitys.PDAddressEntity;
import com.jd.lib.productdetail.engine.entity.ecard.PDECardCartNumEntity;
import com.jd.lib.productdetail.engine.entity.prescription.PDPrescriptionListCount;
import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * 商详页: ProductDetailPresenter 加载完成后交给它显示的内容.
 */
public interface ProductDetailUI extends IBaseUI {
    void showSkuDyinfo();

    void changeAddress(PDAddressEntity addressEntity);

    void showPrescriptionListCount(PDPrescriptionListCount prescriptionListCount);

    void showECardListCount(PDECardCartNumEntity cardNumEntity);

    void showPrintBagCount(int num);

    void hideAddressSelectView();

    void showProgress();

    void hideProgress();
}
