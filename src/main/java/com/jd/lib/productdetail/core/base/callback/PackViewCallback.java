/*
 * Callbacks a pack-suit presenter uses to show progress, refresh the chosen product with price
 * data and a Bundle, show a price for a list of pack ids, and close the style layer.
 */
package com.jd.lib.productdetail.core.base.callback;

import android.os.Bundle;

import com.jd.lib.productdetail.engine.entity.suitstyle.PDPackSuitPriceEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * 套装条目: 显示套装价格、刷新所选商品、收起规格弹层.
 */
public interface PackViewCallback extends IBaseUI {
    void showProgress();

    void hideProgress();

    void refreshPackProduct(PDPackSuitPriceEntity data, Bundle bundle);

    void loadPackPrice(String packIds, String price);

    void hiddenStyleLayer();
}
