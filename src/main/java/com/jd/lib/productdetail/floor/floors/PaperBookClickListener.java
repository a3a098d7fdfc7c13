/*
 * Click handler for the book preview entry: it puts the product's sku id into a Bundle under the
 * key bookId, starts the paper book activity through the deep link helper, then records a preview
 * click event.
 */
package com.jd.lib.productdetail.floor.floors;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

class PaperBookClickListener implements View.OnClickListener
{
	final PDTopImageFloor floor;

    PaperBookClickListener(PDTopImageFloor floor)
	{
		this.floor = floor;
	}

	@Override
    public void onClick(View view)
	{
		Bundle bundle = new Bundle();
		bundle.putString("bookId", this.floor.mProduct.skuId);
		DeepLinkCommonHelper.startPaperBookActivity(this.floor.mContext, bundle);
		ProductDetailUtils.onClick("Productdetail_BookPreRead", null, "com.jd.lib.productdetail.ProductDetailActivity", this.floor.mProduct.skuId, this.floor.mProduct.getSkuTag(), this.floor.mProduct.getShopId());
	}
}
