/*
 * Click handler that opens a new video play dialog on each click and passes it a PlayCallback for
 * the play event.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.util.VideoPlayDialog;

class PlayClickListener implements View.OnClickListener
{
	final PDTopImageFloor floor;

    PlayClickListener(PDTopImageFloor floor)
	{
		this.floor = floor;
	}

	@Override
    public void onClick(View view)
	{
		VideoPlayDialog playHelper = new VideoPlayDialog(this.floor.mContext);
		playHelper.show(new PlayCallback(this));
	}
}
