/*
 * Receives the result of loading the 3D rotation images; only a successful load posts a
 * Rotate3dLoadRunnable to the floor, and a failure does nothing.
 */
package com.jd.lib.productdetail.floor.floors;

import com.weltetia.common.utils.Rotate3dImageUtil;

class Rotate3dLoadListener implements Rotate3dImageUtil.OnLoadCompletedListener
{
	final PDTopImageFloor floor;

    Rotate3dLoadListener(PDTopImageFloor floor)
	{
		this.floor = floor;
	}

	@Override
    public void onLoadCompleted(boolean success)
	{
		if(success)
		{
			this.floor.post(new Rotate3dLoadRunnable(this));
		}

	}
}
