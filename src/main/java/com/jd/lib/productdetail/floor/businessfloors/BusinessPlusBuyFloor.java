/*
 * Renders a product-detail floor that promotes a paid membership purchase, using a
 * WareBusinessPlusBuy entry from the floor template. showData pulls analytics info and the entry
 * from the template, binds icon, text and an optional button, then schedules an exposure report
 * for when the view is attached. A click reports the event and branches on login state. Logged-in
 * users have two broadcast receivers registered and the stored link opened. Logged-out users get
 * the login helper with a PlusBuyRequestTask bound to this floor.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPlusBuy;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;

public class BusinessPlusBuyFloor extends PDBaseFloor implements View.OnClickListener {
	/**
	 * Analytics info copied from the template's base data. It keeps its earlier value when a later
	 * template has no base data, and while null, clicks skip the report call.
	 */
	PDMtaEntity mMtaEntity;

	public BusinessPlusBuyFloor(Context context, PDFloorData floorData, String inKey, ViewGroup rootView) {
		super(context, floorData, inKey, rootView);
	}

	private TextView mContentView;
	private SimpleDraweeView mPlusIcon;
	private LinearLayout mOpenPlusGoLayout;
	private TextView mOpenPlusGoText;
	private JDDisplayImageOptions options;
	@Override
	protected void onCreatedView() {
		// Only records the layout resource; the child views it contains are looked up in initView.
		mLayoutId = R.layout.lib_pd_open_plus_member;
	}

	@Override
	protected void initView() {
		mContentView = (TextView) findViewById(R.id.pd_open_plus_member_content);
		mPlusIcon = (SimpleDraweeView) findViewById(R.id.pd_plus_member_icon);
		mOpenPlusGoLayout = (LinearLayout) findViewById(R.id.pd_open_plus_member_go_layout);
		mOpenPlusGoText = (TextView) findViewById(R.id.pd_open_plus_member_go);

		options = JDDisplayImageOptions.createSimple();
		options.resetViewBeforeLoading(false);
		// The whole floor root is the click target, not just the button layout.
		mRootView.setOnClickListener(this);
	}

	@Override
	protected int getFloorHeigt() {
		// Fixed floor height of 34dp, converted to pixels.
		return ProductDetailUtils.dp2px(34.0F);
	}

	@Override
	protected int getBackGroundColor() {
		return getResources().getColor(R.color.pd_color_fffcd7);
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}



	@Override
	public void showData(FloorTemplate floorTemplate) {
		// A null template or one carrying another data type leaves the floor showing whatever was
		// bound before.
		if (floorTemplate == null || !(floorTemplate.mData instanceof WareBusinessPlusBuy)) {
			return;
		}

		WareBusinessData warebusinessData = floorTemplate.mSkuBaseData;
		if (warebusinessData != null) {
			mMtaEntity = warebusinessData.mtaInfo;
		}


		WareBusinessPlusBuy wareBusinessPlusMemberEntity = (WareBusinessPlusBuy) floorTemplate.mData;
		bindData2View(wareBusinessPlusMemberEntity);
		// The exposure task receives the entry's status as it is at bind time, and
		// runOnAttachToWindow defers it until the floor is attached.
		runOnAttachToWindow(new PlusBuyExposureRunnable(BusinessPlusBuyFloor.this,wareBusinessPlusMemberEntity.status));
	}

	public void bindData2View(WareBusinessPlusBuy wareBusinessPlusMemberEntity) {
		// The icon is swapped only when the config name is non-empty and resolves to a drawable;
		// otherwise the previous image stays.
		if (!TextUtils.isEmpty(wareBusinessPlusMemberEntity.plusBuyIcon)) {
			Drawable drawable = UnIconConfigHelper.getDrawable(wareBusinessPlusMemberEntity.plusBuyIcon);
			if (drawable != null) {
				mPlusIcon.setImageDrawable(drawable);
			}
		}

		// Stored for onClick. When it is null or empty, a logged-in click only reports the event
		// and opens nothing.
		jumpUrl = wareBusinessPlusMemberEntity.plusBuyButtonLink;
		// Hiding first means a rebind with empty button text hides a button shown by an earlier
		// bind.
		mOpenPlusGoLayout.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(wareBusinessPlusMemberEntity.plusBuyButton)){
			mOpenPlusGoLayout.setVisibility(View.VISIBLE);
			mOpenPlusGoText.setText(wareBusinessPlusMemberEntity.plusBuyButton);
		}

		mContentView.setText(wareBusinessPlusMemberEntity.plusBuyText);

	}

	/**
	 * Posts a refresh event to the product detail activity, passing the sku id in the bundle under
	 * "key".
	 */
	final void requestNewProduct(String skuid) {
		Bundle bundle = new Bundle();
		bundle.putString("key", skuid);
		mDetailManager
				.postEvent("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct", bundle);
	}


	@Override
	protected void onDestroyView() {
		// Views are released here, so code running after destruction must not touch these fields.
		mContentView = null;
		mPlusIcon = null;
		mOpenPlusGoLayout = null;
		mOpenPlusGoText = null;
	}

	private String jumpUrl;
	@Override
	public void onClick(View v) {
		if (LoginUserBase.hasLogin()) {
			if (mMtaEntity != null) {
				ProductDetailUtils.onClick("Productdetail_PlusGuide", "1", "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
			}
			if (!TextUtils.isEmpty(jumpUrl)) {
				// Both receivers are registered before the link opens, so they are already in
				// place while the opened page is showing.
				registerBroadcastReceiver("com.weltetia.productActivity.ACTION_OPEN_PLUS_LINKIST_MEMBER");
				registerBroadcastReceiver("com.weltetia.cashierAction.payResult");
				JumpUtils.openUrl(mContext, null, jumpUrl);
			}
		} else {
			if (mMtaEntity != null) {
				ProductDetailUtils.onClick("Productdetail_PlusGuide", "0", "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
			}
			// If the context is not a BaseActivity, the logged-out click does nothing beyond the
			// report.
			if (mContext instanceof BaseActivity) {
				LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new PlusBuyRequestTask(this));
			}
		}
	}

}
