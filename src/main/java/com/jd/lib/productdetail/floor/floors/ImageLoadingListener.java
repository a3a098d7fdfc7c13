/*
 * Callbacks for loading one page image of the top floor. A completed load whose url still matches
 * the holder's small image posts a ShowImageRunnable. A failed load reports the CDN url once per
 * product, posts a ShowFailedRunnable that shows a retry drawable, and records a failure click
 * event. Both paths do their view work in runnables posted through the floor rather than inside
 * the callback.
 */
package com.jd.lib.productdetail.floor.floors;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.event.FloorEvent;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.corelib.utils.Log;

class ImageLoadingListener extends JDSimpleImageLoadingListener
{
	final PDTopImageFloor.ImageViewHolder holder;

    ImageLoadingListener(PDTopImageFloor.ImageViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
	{
		// Nothing is done after the floor is destroyed, so late loads leave the views alone.
		if(!this.holder.floor.mIsDestroy)
		{
			// Only react when the loaded url still matches this holder's image
			if(this.holder.image != null && TextUtils.equals(imageUri, this.holder.image.small))
			{
				if (Log.D)
				{
                    Log.d("PDTopImageView", "onLoadingComplete! = position = " + this.holder.position + "Url = " + imageUri);
					Log.d("PDTopImageView", "onLoadingComplete! = Url = " + imageUri);
					Log.d("PDTopImageView", "onLoadingComplete! = image.small = " + this.holder.image.small);
				}
				this.holder.floor.post(new ShowImageRunnable(this));

			}
			else
			{
				Log.d("PDTopImageView", "not same url !!!!!!!!!!!!!!!!!!!!!!");
			}

		}
	}

	@Override
    public void onLoadingFailed(String cdnUrl, View view, JDFailReason reason)
	{
		// The product's isReport flag limits the CDN report event to the first failure; later
		// failures of any image of the same product skip it while the flag stays true.
		if(!this.holder.floor.mProduct.isReport)
		{
			this.holder.floor.mProduct.isReport = true;
			this.holder.floor.getEventBus().post(new FloorEvent("pd_PDTopImageView_report_cdn_data", cdnUrl, this.holder.floor.getManagerKey()));
		}
		// The destroyed check for this path is made inside the posted runnable, just before it
		// touches the view.
		this.holder.floor.post(new ShowFailedRunnable(this));
		ProductDetailUtils.onClick("Productdetail_PhotobrowserFalse", cdnUrl, "com.jd.lib.productdetail.ProductDetailActivity", this.holder.floor.mProduct.skuId, this.holder.floor.mProduct.getSkuTag(), this.holder.floor.mProduct.getShopId());
	}
}
