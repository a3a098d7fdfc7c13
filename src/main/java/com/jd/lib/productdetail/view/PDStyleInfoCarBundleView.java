/*
 * Shows an install-type choice for car products: an in-shop install item plus, unless the entity's
 * install field is "1", a no-install item. Around them sit a discount label, a bundle count and a
 * shop-jump layout. bindData2View stores the PDCarShopEntity and calls showInstallType, which
 * builds the items only while the container is empty and then writes into mProduct.mCarShopEntity
 * whether the first item is current. mCurInstalledType holds the current item; item clicks move
 * it, toggle the jump layout and post a selection event. gotoCarBundleShop builds the shop URL
 * from product, location and gift data and jumps there.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.caro2o.PDCarShopEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.PDFlowLayout;

/**
 * 详情页属性选择车店捆绑布局
 */
public class PDStyleInfoCarBundleView extends PDBaseLinearView implements View.OnClickListener {
	/**
	 * 折扣文案
	 */
	private TextView mCarBundlingName;
	/**
	 * 安装类型容器
	 */
	private PDFlowLayout mCarBundlingContainer;
	/**
	 * 车店绑定数量
	 */
	private TextView mCarBundlingCount;
	/**
	 * 标题
	 */
	private TextView mTitle;
	/**
	 * 记录当前选中的安装类型
	 */
	PDStyleCarBundlingItemView mCurInstalledType;
	/**
	 * 商品skuId
	 */
	private String skuId;
	/**
	 * 车店绑定实体类
	 */
	private PDCarShopEntity mCarShopEntity;
	/**
	 * 车店绑定跳转布局
	 */
	RelativeLayout mCarShopJumpLayout;

	public PDStyleInfoCarBundleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		mCarBundlingName = (TextView) findViewById(R.id.lib_pd_bundling_name);
		mCarShopJumpLayout = (RelativeLayout) findViewById(R.id.lib_pd_bundling_layout);
		mCarBundlingContainer = (PDFlowLayout) findViewById(R.id.detail_style_bundling_layout);
		mCarBundlingContainer.setSpace(ProductDetailUtils.dp2px(12.0f), 0);
		mCarBundlingCount = (TextView) findViewById(R.id.lib_pd_bundling_count);
		mTitle = (TextView) findViewById(R.id.detail_style_bundling_title);
	}

	/**
	 * 渲染数据
	 *
	 * @param refresh       是否重新设置数据
	 */
	public void bindData2View(PDCarShopEntity carShopEntity, boolean refresh) {
		// The entity is kept for isHasDiscount and showInstallType. It is dereferenced right
		// below, so it must not be null.
		this.mCarShopEntity = carShopEntity;
		// An empty discount leaves the previous label text in place.
		if (!TextUtils.isEmpty(carShopEntity.discount)) {
			mCarBundlingName.setText(carShopEntity.discount);
		}
		mCarBundlingCount.setVisibility(carShopEntity.linkage ? View.VISIBLE : View.GONE);
		showInstallType(refresh);
	}

	/**
	 * 显示安装类型
	 */
	private void showInstallType(boolean refresh) {
		if (null == mCarBundlingContainer) return;

		// refresh clears the items and the current selection so they are rebuilt from the new
		// entity. Without it, existing items stay and only the in-shop flag below is recomputed.
		if (refresh) {
			mCurInstalledType = null;
			mCarBundlingContainer.removeAllViews();
		}

		if (mCarBundlingContainer.getChildCount() == 0) {
			if ((null != mCarShopEntity && !TextUtils.isEmpty(mCarShopEntity.fixstyle))) {
				mTitle.setText(mCarShopEntity.fixstyle);
			}

			String defaultFix = getResources().getString(R.string.pd_style_car_install);
			// The install item falls back to the default label when the entity gives no fix text.
			String fix = (null != mCarShopEntity && !TextUtils.isEmpty(mCarShopEntity.fix)) ? mCarShopEntity.fix : defaultFix;
			PDStyleCarBundlingItemView carInstalledItemView = getInstalledType(fix, true);
			if (null != carInstalledItemView) {
				mCarBundlingContainer.addView(carInstalledItemView);
			}

			// The no-install item is added only when an entity exists and its install field is not
			// "1".
			boolean isHaveInstall = mCarShopEntity != null && TextUtils.equals(mCarShopEntity.install, "1");
			if (null != mCarShopEntity && !isHaveInstall) {
				//非安装类型
				String defaultNofix = getResources().getString(R.string.pd_style_car_non_install);
				String nofix = (null != mCarShopEntity && !TextUtils.isEmpty(mCarShopEntity.nofix)) ? mCarShopEntity.nofix : defaultNofix;
				PDStyleCarBundlingItemView nonInstallItemView = getInstalledType(nofix, false);
				if (null != nonInstallItemView) {
					mCarBundlingContainer.addView(nonInstallItemView);
				}
			}

		}

		// The flag is true only when the current item is the first child, which is the install
		// item when it was built. For example, after a click on the no-install item and a rebind
		// without refresh, it becomes false.
		if (mProduct.mCarShopEntity != null) {
			mProduct.mCarShopEntity.isInShopService = mCurInstalledType == mCarBundlingContainer.getChildAt(0);
		}
	}

	/**
	 * 获取车店安装布局
	 */
	private PDStyleCarBundlingItemView getInstalledType(String fixName, final boolean isCarType) {
		// An empty name gives no item. The install item starts selected and becomes current only
		// if nothing is current yet, and that also sets the jump layout from whether a discount
		// exists.
		if (TextUtils.isEmpty(fixName)) return null;
		PDStyleCarBundlingItemView carBundlingItem = (PDStyleCarBundlingItemView) ImageUtil.inflate(mContext, R.layout.lib_pd_style_info_bundling_item, null);
		carBundlingItem.setCarBundlingContent(fixName);
		carBundlingItem.setSelected(isCarType);
		if (isCarType && null == mCurInstalledType) {
			mCurInstalledType = carBundlingItem;
			if (isHasDiscount()) {
				mCarShopJumpLayout.setVisibility(View.VISIBLE);
			} else {
				mCarShopJumpLayout.setVisibility(View.GONE);
			}
		}

		carBundlingItem.changeStyle(mProduct.isNewJx());
		carBundlingItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selecting any item deselects the previous current one. The jump layout shows
				// only for the install item when a discount exists. The event carries isCarType,
				// and tracking records 1 for install and 2 for no-install.
				if (v instanceof PDStyleCarBundlingItemView) {
					PDStyleCarBundlingItemView view = (PDStyleCarBundlingItemView) v;
					if (null != mCurInstalledType) {
						mCurInstalledType.setSelected(false);
					}
					view.setSelected(true);
					if (mCarShopJumpLayout != null) {
						mCarShopJumpLayout.setVisibility(isCarType && isHasDiscount() ? View.VISIBLE : View.GONE);
					}
					//发送车店捆绑选择状态
					getEventBus().post(new PDEvent("action_event_style_carbundling_shop", isCarType, mProduct.mManageKey));
					mCurInstalledType = view;
					PDHelper.onClick("Productdetail_InstallType", isCarType ? "1" : "2", "com.jd.lib.productdetail.ProductDetailActivity",
							mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
				}
			}
		});
		return carBundlingItem;
	}

	/**
	 * 设置车店绑定数量
	 */
	public void setCount(int count) {
		// A count of zero or less, or a destroyed view, leaves the previous text.
		if (null == mCarBundlingCount || count <= 0) return;
		mCarBundlingCount.setText(String.valueOf(count));
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 该车型是否已有车店绑定折扣
	 */
	final boolean isHasDiscount() {
		// A discount counts only when the stored entity has non-empty discount text.
		return null != mCarShopEntity && !TextUtils.isEmpty(mCarShopEntity.discount);
	}

	/**
	 * 获取跳转链接
	 *
	 * @param modelId 车型id
	 */
	private String getJumpUrl(String modelId) {
		// Returns null without a link. Otherwise segments are appended in order: link "L", number
		// 2, no location, no gift and model "M" give "L/num:2/modelId:M".
		if (null == mProduct.mCarShopEntity || TextUtils.isEmpty(mProduct.mCarShopEntity.mLink)) return null;
		StringBuilder urlBuilder = new StringBuilder(mProduct.mCarShopEntity.mLink);
		urlBuilder.append("/num:").append(mProduct.number);
		// Location segments are added only when both coordinates are non-zero.
		if (LocManager.lati != 0 && LocManager.longi != 0) {
			urlBuilder.append("/lat:" + LocManager.lati);
			urlBuilder.append("/lng:" + LocManager.longi);
		}
		if (null != mProduct.mCarGiftEntity && !TextUtils.isEmpty(mProduct.mCarGiftEntity.giftSkuId)) {
			urlBuilder.append("/giftId:").append(mProduct.mCarGiftEntity.giftSkuId);
		}
		if (!TextUtils.isEmpty(modelId)) {
			urlBuilder.append("/modelId:").append(modelId);
		}
		return urlBuilder.toString();
	}

	@Override
	public void onDestoryView() {
		super.onDestoryView();
		mCarBundlingName = null;
		mCarShopJumpLayout = null;
		// With the container gone, showInstallType returns early.
		mCarBundlingContainer = null;
	}

	/**
	 * 跳转车店绑定店铺页
	 */
	public void gotoCarBundleShop(String modelId) {
		// Tracks the click, then jumps with the built URL, which is null when the product has no
		// car-shop link.
		PDHelper.onClick("Productdetail_StoreInstall", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
		JumpUtils.jump(mContext, null, getJumpUrl(modelId));
	}

	/**
	 * 是否展示车店绑定跳入口
	 */
	public boolean isShowShopBundlingFloor() {
		// True while the jump layout is visible, which getInstalledType and the item clicks
		// decide.
		return mCarShopJumpLayout != null && mCarShopJumpLayout.getVisibility() == VISIBLE;
	}
}
