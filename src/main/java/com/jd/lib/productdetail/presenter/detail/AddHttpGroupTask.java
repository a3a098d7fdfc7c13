/*
 * Sends a grouped product request keyed by the product's manage key, carrying a business jump's
 * parameters, through the presenter's activity.
 */
package com.jd.lib.productdetail.presenter.detail;

import com.jd.lib.productdetail.core.protocol.PDGroupRequest;
import com.weltetia.sdk.platform.business.entity.BusinessJumpData;

final class AddHttpGroupTask implements Runnable {
    final ProductDetailPresenter presenter;
    final BusinessJumpData jumpData;

    AddHttpGroupTask(ProductDetailPresenter productDetailPresenner, BusinessJumpData businessJumpData) {
        presenter = productDetailPresenner;
        jumpData = businessJumpData;
    }

    @Override
    public final void run() {
        PDGroupRequest iRequest = new PDGroupRequest(presenter.productDetail.mManageKey);
        // jumpData must be non-null here; a null jump throws NullPointerException when the task
        // runs.
        iRequest.setParam(jumpData.param);
        presenter.activity.addHttpGroupWithNPSSetting(iRequest.getHttpSetting());
    }
}
