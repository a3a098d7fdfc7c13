/*
 * Click handler for the virtual fitting entry: it records a click event, closes the small video
 * window, logs the location parameter, and starts the try-clothes deep link with the product id
 * and the shared location parameter.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.deeplinkhelper.DeepLinkTryClothesHelper;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;
import com.weltetia.corelib.utils.Log;

class TryClothesClickListener implements View.OnClickListener
{
	final PDTopImageFloor floor;

    TryClothesClickListener(PDTopImageFloor floor)
	{
		this.floor = floor;
	}

	@Override
    public void onClick(View view)
	{
		ProductDetailUtils.onClick("Productdetail_VirtualFitting", null, "com.jd.lib.productdetail.ProductDetailActivity", this.floor.mProduct.skuId, this.floor.mProduct.getSkuTag(), this.floor.mProduct.getShopId());
		SmallWindowManager.getInstance().close();
		// The log is written only when Log.D is set; the location parameter is read a second time
		// for the launch below, so the logged value and the sent value come from separate calls.
		if(Log.D)
		{
			Log.d("四级地址= ", LocManager.getCommonLbsParameter());
		}

		DeepLinkTryClothesHelper.startTryClothes(this.floor.mContext, this.floor.mProduct.getId(), LocManager.getCommonLbsParameter());
	}
}
