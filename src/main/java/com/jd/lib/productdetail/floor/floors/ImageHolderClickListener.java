/*
 * Click handler bound directly to an image holder: it records the same photo click event as the
 * post-load handler and opens the big picture view at the holder's position.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

class ImageHolderClickListener implements View.OnClickListener
{
	final PDTopImageFloor.ImageViewHolder holder;

    ImageHolderClickListener(PDTopImageFloor.ImageViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
    public void onClick(View view)
	{
		ProductDetailUtils.onClick("Productdetail_Photo", null, "com.jd.lib.productdetail.ProductDetailActivity", this.holder.floor.mProduct.getSearchParam(), this.holder.floor.mProduct.getSkuTag(), this.holder.floor.mProduct.getShopId());
		this.holder.floor.gotoBigPig(this.holder.position);
	}
}
