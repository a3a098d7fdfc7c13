/*
 * Callbacks from the promotion pack presenter: toasts, a retain check, progress, binding the pack
 * list, showing or dismissing a bottom dialog, add-to-cart and add-to-drug-list actions, and
 * expanding one item view of type T.
 */
package com.jd.lib.productdetail.core.base.ui;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.Pack;

import java.util.List;

/**
 * 优惠套装列表界面; T 为可展开的套装条目视图.
 */
public interface IPromotionPackUI<T> extends IBaseUI {
    void showToast(String text);

    boolean isRetain();

    void showProgress();

    void hideProgress();

    void bindData2View(List<PdPromotionPackEntry> packs);

    void showBottomDialog(View rootView);

    void dismissDialog();

    void onAdd2CarClick(Pack pack, String type);

    void onAdd2DrugListClick(String wareId);

    void onExpandView(T view);
}
