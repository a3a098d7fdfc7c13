/*
 * Click handler for the 3D model entry. It records a click event, closes the small video window,
 * and works out two prompt flags from the product's prompt string. It then opens the 3D product
 * detail deep link with the floor's 3D model info and the product's basic info.
 */
package com.jd.lib.productdetail.floor.floors;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.deeplinkhelper.DeepLink3DProductHelper;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;

class Click3DListener implements View.OnClickListener
{
	final PDTopImageFloor floor;

    Click3DListener(PDTopImageFloor floor)
	{
		this.floor = floor;
	}

	@Override
    public void onClick(View view)
	{
		ProductDetailUtils.onClick("Productdetail_3Dbutton", null, "com.jd.lib.productdetail.ProductDetailActivity", null, this.floor.mProduct.getSkuTag(), this.floor.mProduct.getShopId());
		SmallWindowManager.getInstance().close();
		// Both flags default to true, so a null or empty prompt means neither prompt is shown.
		// Only the presence of each digit character is checked: a prompt of "1,3" gives noPrompt1
		// false and noPrompt2 true.
		boolean noPrompt1 = true;
		boolean noPrompt2 = true;
		if(!TextUtils.isEmpty(this.floor.mProduct.prompt))
		{
			noPrompt1 = this.floor.mProduct.prompt.indexOf("1") == -1;
			noPrompt2 = this.floor.mProduct.prompt.indexOf("2") == -1;
		}

		DeepLink3DProductHelper.start3DProductDetail(this.floor.mContext, this.floor.m3dInfo.from, this.floor.mProduct.skuId, this.floor.mProduct.mBasicInfo.strCategoryIds, this.floor.m3dInfo.modelUrl, this.floor.m3dInfo.pwd, this.floor.m3dInfo.arSupport, this.floor.mProduct.mBasicInfo.name, this.floor.mProduct.getShowPrice(), this.floor.mProduct.mBasicInfo.venderId, noPrompt1, noPrompt2, this.floor.mProduct.mBasicInfo.isOp, this.floor.mProduct.mBasicInfo != null && this.floor.mProduct.mBasicInfo.cartFlag);
	}
}
