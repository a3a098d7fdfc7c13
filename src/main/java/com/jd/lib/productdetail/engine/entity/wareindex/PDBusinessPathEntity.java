/*
 * Holds the slash-separated node paths into the skuDetail and skuDyInfo objects, plus a third
 * address string.
 */
package com.jd.lib.productdetail.engine.entity.wareindex;

public class PDBusinessPathEntity {
	//货品信息接口
	public String skuDetail;
	//商品信息图文详情接口
	public String skuDyInfo;

	public String thirdAddress;
}
