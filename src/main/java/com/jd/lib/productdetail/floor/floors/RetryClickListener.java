/*
 * Retry handler set on a failed image: a click reloads the holder's product picture through the
 * runnable and listener chain.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
	final ShowFailedRunnable runnable;

    RetryClickListener(ShowFailedRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
    public void onClick(View view)
	{
		this.runnable.listener.holder.loadProductPicture();
	}
}
