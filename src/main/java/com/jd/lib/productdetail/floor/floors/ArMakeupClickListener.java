/*
 * Click handler for the AR makeup entry on the floor: it records a click event with the product's
 * sku id, tag and shop id, then launches the AR makeup deep link with the product id, its makeup
 * JSON and the shared location parameter.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.deeplinkhelper.DeepLinkArMakeupHelper;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;

class ArMakeupClickListener implements View.OnClickListener
{
	final PDTopImageFloor floor;

    ArMakeupClickListener(PDTopImageFloor floor)
	{
		this.floor = floor;
	}

	@Override
    public void onClick(View view)
	{
		ProductDetailUtils.onClick("Productdetail_ARMakeup", null, "com.jd.lib.productdetail.ProductDetailActivity", this.floor.mProduct.skuId, this.floor.mProduct.getSkuTag(), this.floor.mProduct.getShopId());
		// The small video window is closed before the deep link starts, so the floating window is
		// gone before the makeup screen opens.
		SmallWindowManager.getInstance().close();
		DeepLinkArMakeupHelper.startArMakeup(this.floor.mContext, this.floor.mProduct.getId(), this.floor.mProduct.arMakeUpJson, LocManager.getCommonLbsParameter());
	}
}
