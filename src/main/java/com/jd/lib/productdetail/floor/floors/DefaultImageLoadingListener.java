/*
 * Image loading callback that stores a loaded bitmap as the floor's default bitmap; it skips the
 * store when the floor is destroyed or the bitmap is null, so the previous value is kept.
 */
package com.jd.lib.productdetail.floor.floors;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

class DefaultImageLoadingListener extends JDSimpleImageLoadingListener
{
	final PDTopImageFloor.ImageViewHolder holder;

    DefaultImageLoadingListener(PDTopImageFloor.ImageViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if(!this.holder.floor.mIsDestroy && bitmap != null)
		{
			this.holder.floor.mDefaultBitmap = bitmap;
		}

	}
}
