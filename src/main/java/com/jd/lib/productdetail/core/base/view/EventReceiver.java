package com.jd.lib.productdetail.core.base.view;

import com.jd.lib.productdetail.core.base.ui.ProductDetailUI;

/**
 * 商详页本身: 接收 ProductDetailPresenter 的结果 (见 ProductDetailUI).
 */
public interface EventReceiver extends ProductDetailUI {
}
