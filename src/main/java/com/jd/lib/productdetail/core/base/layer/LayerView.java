package com.jd.lib.productdetail.core.base.layer;

import com.jd.lib.productdetail.core.base.view.CouponView;

/**
 * 优惠券弹层 (见 CouponView).
 */
public interface LayerView extends CouponView {
}
