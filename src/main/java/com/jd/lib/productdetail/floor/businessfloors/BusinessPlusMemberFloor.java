/*
 * Renders a product-detail floor with a membership price message from a
 * WareBusinessPlusMemberEntity. The floor is hidden unless the entry has a price, text and link,
 * and only the text is displayed. The icon comes once from a config path when the views are
 * created. Clicks go through the login helper with a PlusMemberReportTask bound to this floor.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPlusMemberEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;

public class BusinessPlusMemberFloor extends PDBaseFloor  implements View.OnClickListener {

	public BusinessPlusMemberFloor(Context context, PDFloorData floorData, String inKey, ViewGroup rootView) {
		super(context, floorData, inKey, rootView);
	}

	private  TextView mContentView;
	private ImageView mPlusIcon;
	/**
	 * Holds the last entry passed to bindData2View, including incomplete entries that caused the
	 * floor to be hidden.
	 */
	WareBusinessPlusMemberEntity mPlusEntity;
	PDMtaEntity mMtaEntity;

	@Override
	protected void onCreatedView() {
		mLayoutId = R.layout.lib_pd_plus_member;
	}

	@Override
	protected void initView() {
		mContentView = (TextView) findViewById(R.id.detail_plus_member_content);
		// The view is cast to SimpleDraweeView but kept through the ImageView type.
		mPlusIcon = (SimpleDraweeView) findViewById(R.id.detail_plus_member_icon);
		// The icon is set once here from the "tab_044" config path and is not changed by later
		// data.
		JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView("tab_044"), mPlusIcon);
		mRootView.setOnClickListener(this);
	}


	@Override
	public void showData(FloorTemplate floorTemplate) {
		if (floorTemplate == null || !(floorTemplate.mData instanceof WareBusinessPlusMemberEntity)) {
			return;
		}

		WareBusinessData warebusinessData = floorTemplate.mSkuBaseData;
		if (warebusinessData != null) {
			mMtaEntity = warebusinessData.mtaInfo;
		}
		WareBusinessPlusMemberEntity wareBusinessPlusMemberEntity = (WareBusinessPlusMemberEntity) floorTemplate.mData;
		bindData2View(wareBusinessPlusMemberEntity);
	}

	public void bindData2View(WareBusinessPlusMemberEntity wareBusinessPlusMemberEntity) {
		mPlusEntity = wareBusinessPlusMemberEntity;
		// All three strings must be non-empty. For example, text and price with an empty url still
		// hide the floor, while the price and url themselves are never displayed.
		boolean flag = wareBusinessPlusMemberEntity != null && !TextUtils.isEmpty(wareBusinessPlusMemberEntity.plusPrice) && !TextUtils.isEmpty(wareBusinessPlusMemberEntity.text) && !TextUtils.isEmpty(wareBusinessPlusMemberEntity.url) ? true : false;
		if (!flag) {
			hideFloor();
			return;
		}else{
			mContentView.setText(wareBusinessPlusMemberEntity.text);
		}
	}


	@Override
	protected void onDestroyView() {}

	@Override
	public void onClick(View v){
		// With a context that is not a BaseActivity, clicks are ignored.
		if (mContext instanceof BaseActivity) {
			LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new PlusMemberReportTask(this));
		}
	}


}
