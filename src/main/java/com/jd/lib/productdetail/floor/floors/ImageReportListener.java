/*
 * Forwards image load timing reports to the analytics utility. The url, the status code and both
 * timestamps, formatted by the holder, are sent with the product's sku id and the address the
 * floor resolves for the url; extra1 and extra2 are not sent.
 */
package com.jd.lib.productdetail.floor.floors;

import com.weltetia.app.util.image.listener.JDImageReportListener;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class ImageReportListener implements JDImageReportListener
{
	final PDTopImageFloor.ImageViewHolder holder;

    ImageReportListener(PDTopImageFloor.ImageViewHolder holder)
	{
		this.holder = holder;
	}

	public void report(String url, int statusCode, int extra1, int extra2, long firstTime, long secondTime)
	{
		JDMtaUtils.sendCDNImageData(this.holder.floor.mContext, "com.jd.lib.productdetail.ProductDetailActivity", this.holder.floor.mProduct.skuId, this.holder.formatTime(firstTime), url, this.holder.formatTime(secondTime), String.valueOf(statusCode), this.holder.floor.getInetAddress(url));
	}
}
