/*
 * Runs from the floor's posted queue and shows the 3D image through the adapter. It then moves the
 * pager and image index to the first page, but only while the floor is alive and its adapter
 * exists.
 */
package com.jd.lib.productdetail.floor.floors;

class Rotate3dLoadRunnable implements Runnable
{
	final Rotate3dLoadListener listener;

    Rotate3dLoadRunnable(Rotate3dLoadListener listener)
	{
		this.listener = listener;
	}

	@Override
    public void run()
	{
		if(!this.listener.floor.mIsDestroy && this.listener.floor.mProductDetailAdapter != null)
		{
			this.listener.floor.mProductDetailAdapter.show3DImage();
			this.listener.floor.mViewPager.setCurrentItem(0);
			this.listener.floor.setImageIndex(0);
		}
	}
}
