/*
 * Holds a node's image, names and the url an image jumps to.
 */
package com.jd.lib.productdetail.engine.entity.wareindex;

public class PDBusinessNodeEntity {

	// 图片跳转URL
	public String url;
	public String imageUrl;
	public String name;
	public String subName;
}
