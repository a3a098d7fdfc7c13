/*
 * View returned by PackSuitPresenter.createNullObject; each of its callbacks does nothing, so
 * calls made on it have no effect.
 */
package com.jd.lib.productdetail.presenter.detail;

import android.os.Bundle;

import com.jd.lib.productdetail.core.base.callback.PackViewCallback;
import com.jd.lib.productdetail.engine.entity.suitstyle.PDPackSuitPriceEntity;

final class NullPackSuitUI implements PackViewCallback {
    final PackSuitPresenter presenter;

    NullPackSuitUI(PackSuitPresenter packSuitPresenter) {
        presenter = packSuitPresenter;
    }

    /**
     * The only method here with a result; it answers false in every case.
     */
    public final boolean isRetain() {
        return false;
    }

    @Override
    public final void showProgress() {
    }

    @Override
    public final void hideProgress() {
    }

    public final void showToast(String string) {
    }

    @Override
    public final void refreshPackProduct(PDPackSuitPriceEntity data, Bundle bundle) {
    }

    @Override
    public final void loadPackPrice(String id, String price) {
    }

    @Override
    public final void hiddenStyleLayer() {
    }
}
