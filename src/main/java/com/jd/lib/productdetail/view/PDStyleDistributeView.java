/*
 * Renders delivery-and-install options as a flow of single-choice toggle chips and shows the
 * chosen option's tip beside them. bindData2View rebuilds the chips from a
 * PDDeliveryInstallEntity, restyles the explain label and seeds lastSelectView from the entity's
 * pre-selected option. Each chip's click handler then moves lastSelectView, rewrites the
 * isSelected flags in optionsListEntity, updates the tip text and posts a delivery event. The
 * explain label opens serviceUrl, which bindData2View must store first. initView has to run before
 * binding because every other method works on the views it looks up.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.delivery.PDDeliveryInstallEntity;
import com.jd.lib.productdetail.core.entitys.delivery.PDDeliveryOptionEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.FloorThemeColor;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.widget.PDFlowLayout;

import java.util.ArrayList;

/**
 * 配送安装布局
 */
public class PDStyleDistributeView extends com.jd.lib.productdetail.core.views.PDBaseLinearView {
	/**
	 * 解释
	 */
	private TextView mDistributeExplain;
	/**
	 * 提示说明
	 */
	private TextView mDistributeTip;
	/**
	 * 配送安装容器
	 */
	private PDFlowLayout mDistributeContainer;
	/**
	 * 说明链接地址
	 */
	String serviceUrl;
	/**
	 * 上次选中的选项
	 */
	TextView lastSelectView;
	/**
	 * 配送安装类型集合
	 */
	private ArrayList<PDDeliveryOptionEntity> optionsListEntity;

	public PDStyleDistributeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The explain click does nothing until bindData2View has stored a non-empty serviceUrl.
	 */
	@Override
	protected void initView() {
		mDistributeExplain = (TextView) findViewById(R.id.detail_style_distribute_explain);
		mDistributeExplain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(serviceUrl)) {
					JumpUtils.jump(mContext, null, serviceUrl);
				}
			}
		});
		mDistributeTip = (TextView) findViewById(R.id.detail_style_distribute_tip);
		mDistributeContainer = (PDFlowLayout) findViewById(R.id.detail_style_distribute_layout);
	}

	/**
	 * 改版切换
     */
	private void changStyle() {
		Drawable drawableRight = getResources().getDrawable(mProduct.isNewJx() ? R.drawable.lib_pd_style_jx_explain : R.drawable.lib_pd_style_explain);
		// Bounds are set by hand because setCompoundDrawables draws with the drawable's own
		// bounds; without them the 12dp icon would not be sized.
		drawableRight.setBounds(0, 0, ProductDetailUtils.dp2px(12.0f), ProductDetailUtils.dp2px(12.0f));
		mDistributeExplain.setCompoundDrawables(null, null, drawableRight, null);
		EventBusHelper.getInstance(mManagerKey).update();
		FloorThemeColor.applyTheme(mContext, mProduct.getFloorTheme(), new TextView[]{mDistributeExplain});
	}

	/**
	 * 渲染数据到界面
	 */
	public void bindData2View(PDDeliveryInstallEntity deliveryInstallEntity) {
		// A null container means onDestoryView has run, so binding is skipped.
		if (null == mDistributeContainer) return;
		// Old chips are dropped so a rebind does not add a second set.
		if (mDistributeContainer.getChildCount() != 0) {
			mDistributeContainer.removeAllViews();
		}

		changStyle();

		serviceUrl = deliveryInstallEntity.url;
		optionsListEntity = deliveryInstallEntity.optionList;
		mDistributeContainer.setSpace(ProductDetailUtils.dp2px(15.0f), ProductDetailUtils.dp2px(12.0f)); //宽高度方向上间距
		int padding = ProductDetailUtils.dp2px(18.0f);
		// The tip starts with the default description. A pre-selected option in the loop replaces
		// it with its own tip, and if several options are flagged the last one wins.
		setDescText(false, mContext.getString(R.string.pd_style_deliveryinstall_desc));
		TextView distributeOptionView;
		for (PDDeliveryOptionEntity option : optionsListEntity) {
			if (null == option) continue;
			distributeOptionView = getOptionView(option);
			// Options missing a name, price or tip get no chip and are left out of the layout.
			if (null != distributeOptionView) {
				distributeOptionView.setPadding(padding, 0, padding, 0);
				distributeOptionView.setHeight(ProductDetailUtils.dp2px(30.0f));
				mDistributeContainer.addView(distributeOptionView);
			}
			// lastSelectView follows the flagged option even when that option has no chip, in
			// which case it becomes null.
			if (option.isSelected) {
				lastSelectView = distributeOptionView;
				setDescText(true, option.tip);
			}
		}
	}

	/**
	 * 获取配送安装选项布局
	 */
	private TextView getOptionView(final PDDeliveryOptionEntity option) {
		// Every chip needs a name, a price and a tip, so the label and the tip shown on selection
		// both have text.
		if (TextUtils.isEmpty(option.sortName) || TextUtils.isEmpty(option.price) || TextUtils.isEmpty(option.tip)) {
			return null;
		}
		TextView textView = new TextView(mContext);
		// Initial selected state and text color mirror option.isSelected from the data.
		textView.setSelected(option.isSelected);
		textView.setBackgroundResource(com.weltetia.common.R.drawable.lib_pd_style_button_g);
		textView.setTextColor(getResources().getColor(option.isSelected ? R.color.pd_style_item_select : R.color.pd_style_item_normal));
		textView.setText(getOptionViewName(option.sortName, option.price));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView clickedView = (TextView) v;
				boolean isSelected = true;
				// A click on another chip deselects the previous one and selects this one. A click
				// on the current chip turns it off if it is selected, or back on if it was off, so
				// one chip toggles while the rest stay single-choice.
				if (lastSelectView != clickedView) {
					if (lastSelectView != null) {
						lastSelectView.setSelected(false);
						lastSelectView.setTextColor(getResources().getColor(R.color.pd_style_item_normal));
					}
				} else if (lastSelectView.isSelected()) {
					isSelected = false;
				}
				lastSelectView = clickedView;
				clickedView.setSelected(isSelected);
				clickedView.setTextColor(isSelected ? getResources().getColor(R.color.pd_style_item_select) : getResources().getColor(R.color.pd_style_item_normal));

				// The tip, this option's flag and the flags of the other options are all updated
				// before the event is posted, so listeners see at most this one option selected.
				setDescText(isSelected, option.tip);
				//配送安装选项选择
				option.isSelected = isSelected;
				updateOptionSelectStatus(option, isSelected);
				getEventBus().post(new PDEvent("pd_PDStyleInputView_delivery", option, mManagerKey));
				// Click tracking records 1 for select and 0 for deselect.
				ProductDetailUtils.onClick("ProductSpec_Distribute&Install", isSelected ? "1" : "0", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId);
			}
		});
		return textView;
	}

	/**
	 * 设置右边频显示内容
	 */
	final void setDescText(boolean isSelected, String sortName) {
		// When unselected it shows the default description in the selected-item color. When
		// selected it shows the passed text, which callers give as the option tip, in the
		// option-description color.
		if (null != mDistributeTip) {
			mDistributeTip.setText(!isSelected ? mContext.getString(R.string.pd_style_deliveryinstall_desc) : sortName);
			mDistributeTip.setTextColor(getResources().getColor(isSelected ? R.color.pd_delivery_option_desc : R.color.pd_style_item_select));
		}
	}

	/**
	 * 更新选项选择状态
	 */
	final void updateOptionSelectStatus(PDDeliveryOptionEntity entity, boolean isSelected) {
		// Matches by identity, setting the given entity's flag and clearing every other non-null
		// entry; a null or empty list is left alone.
		if (null == optionsListEntity || optionsListEntity.isEmpty()) return;
		for (PDDeliveryOptionEntity option :
				optionsListEntity) {
			if (null == option) continue;
			if (option == entity) {
				option.isSelected = isSelected;
			} else {
				option.isSelected = false;
			}
		}
	}

	/**
	 * Joins sortName, the separator resource and the price prefixed with ¥. It colors the range
	 * from the end of sortName to the end of the separator: for a 4-character sortName and a
	 * 1-character separator that is indices 4 to 5. Returns null for an empty sortName.
	 */
	private Spannable getOptionViewName(String sortName, String price) {
		Spannable clickContent = null;
		if (!TextUtils.isEmpty(sortName)) {
			String separateStr = mContext.getString(R.string.pd_style_yaobao_item_selection);
			String priceStr = "\u00a5" + price;
			int priceStartIndex = sortName.length();
			int priceEndIndex = sortName.length() + separateStr.length();
			String totalStr = sortName + separateStr + priceStr;
			clickContent = new SpannableString(totalStr);
			((SpannableString) clickContent).setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pd_service_section)), priceStartIndex, priceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return clickContent;
	}

	@Override
	public void onDestoryView() {
		super.onDestoryView();
		mDistributeExplain = null;
		mDistributeTip = null;
		// Chips are removed before the reference is dropped; after this, bindData2View returns
		// early.
		mDistributeContainer.removeAllViews();
		mDistributeContainer = null;
	}
}
