/*
 * Carries one merchant info entry for display. Its images, names, colors, jump target and login
 * flags are filled from JSON and from the index entry that produced it.
 */
package com.jd.lib.productdetail.engine.entity.wareindex;

/**
 * 商家云图信息
 */
public class PDBusinessInfoEntity {

	public String imageUrl;
	public String name;
	public String subName;
	public String subNameColor;

	//配送地址
	public String ad;
	public String businessType;
	//跳转的url
	public String url;
	//跳转的类型
	public int jumpToType;
	//是否登录
	public boolean isLogin;
	public boolean isLv;
	//是否特殊模式
	public boolean isSpecialBusiness;
	//节能补贴图片
	public String energyImage;
	//节能补贴信息
	public String energyText;
	//节能补贴跳转到更多
	public String energyUrl;
	public String nameColor;
}
