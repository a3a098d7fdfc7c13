/*
 * Posted after a matching image load: while the floor is alive and the holder has a view, it asks
 * the holder to try the default image and makes clicks open the big picture.
 */
package com.jd.lib.productdetail.floor.floors;

class ShowImageRunnable implements Runnable
{
	final ImageLoadingListener listener;

    ShowImageRunnable(ImageLoadingListener listener)
	{
		this.listener = listener;
	}

	@Override
    public void run()
	{
		if(!this.listener.holder.floor.mIsDestroy && this.listener.holder.imageView != null)
		{
			this.listener.holder.tryToLoadDefaultImage();
			this.listener.holder.imageView.setOnClickListener(new ImageClickListener(this));
		}

	}
}
