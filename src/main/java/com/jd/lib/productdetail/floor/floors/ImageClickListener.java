/*
 * Click handler set on a page image after it has loaded. It reaches the holder through the
 * runnable and listener chain, records a photo click with the product's search parameter, tag and
 * shop id, and opens the big picture view at that holder's position.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

class ImageClickListener implements View.OnClickListener
{
	final ShowImageRunnable runnable;

    ImageClickListener(ShowImageRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
    public void onClick(View view)
	{
		ProductDetailUtils.onClick("Productdetail_Photo", null, "com.jd.lib.productdetail.ProductDetailActivity", this.runnable.listener.holder.floor.mProduct.getSearchParam(), this.runnable.listener.holder.floor.mProduct.getSkuTag(), this.runnable.listener.holder.floor.mProduct.getShopId());
		this.runnable.listener.holder.floor.gotoBigPig(this.runnable.listener.holder.position);
	}
}
