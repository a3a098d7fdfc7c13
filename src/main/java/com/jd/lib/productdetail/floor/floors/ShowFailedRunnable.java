/*
 * Posted after an image load fails: unless the floor is destroyed, it replaces the holder's image
 * with an error drawable carrying the failed-image text. A click on that image then retries the
 * load through RetryClickListener.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.R;
import com.weltetia.jdsdk.widget.ExceptionDrawable;

class ShowFailedRunnable implements Runnable
{
	final ImageLoadingListener listener;

    ShowFailedRunnable(ImageLoadingListener listener)
	{
		this.listener = listener;
	}

	@Override
    public void run()
	{
		if(!this.listener.holder.floor.mIsDestroy)
		{
			ExceptionDrawable failedDrawable = new ExceptionDrawable(this.listener.holder.floor.mContext, this.listener.holder.floor.mContext.getResources().getString(R.string.pd_image_failed_comment));
			this.listener.holder.imageView.setImageDrawable(failedDrawable);
			this.listener.holder.imageView.setOnClickListener(new RetryClickListener(this));
		}
	}
}
