/*
 * Shows a one-line credit-offer bar on the product page and opens a detail layer when tapped.
 * bindData decides visibility and clickability from the entry and mProduct. Refreshed entries
 * arrive through EventBus, but only between registerEventBus and unRegisterEventBus calls. The
 * layer view is created on first tap and reused, and each refresh rebinds it.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.entitys.PDLVEntity;
import com.jd.lib.productdetail.core.entitys.PDWhiteBarInfoEntity;

import de.greenrobot.event.EventBus;

public class PDWhiteBarView extends PDBaseRelativeView {
	Context mContext;

	private TextView tvWhteBarTxt;
	private ImageView imgArrow;
	PDWhiteBarInfoEntity whiteBarEntry;
	PDWhiteBarLayerView layerView;

	public PDWhiteBarView(Context context){
		this(context,null);
	}

	public PDWhiteBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}

	@Override
	protected void initView() {
		tvWhteBarTxt = (TextView) findViewById(R.id.detail_whitebar_content);
		imgArrow = (ImageView) findViewById(R.id.detail_whitebar_arrow);

		// The layer is built once and rebound with the latest entry on every tap. It is then
		// handed off in an ActionEvent for display, and the click is reported with the product's
		// sku.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (layerView == null) {
					layerView = new PDWhiteBarLayerView(mContext, mProduct);
				}
				layerView.bindWhitebarLayerData(whiteBarEntry);
				EventBus.getDefault().post(new ActionEvent("action_event_layer_whitebar", layerView));
				//上报点击事件
				StatisticsHelper.sendClickEvent("Productdetail_BlankNoteFloor", mProduct.skuId);
			}
		});
	}

	@Override
	public void onDestoryView() {
		super.onDestoryView();
		tvWhteBarTxt = null;
		imgArrow = null;
	}

	public void registerEventBus() {
		// The isRegistered check makes repeat calls harmless instead of registering this view
		// twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void unRegisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * whiteBarEntry is stored before any branch so the click handler always binds the last entry
	 * passed in.
	 */
	public void bindData(PDWhiteBarInfoEntity data) {
		whiteBarEntry = data;
		boolean isClickable = false;
		int visibility = View.VISIBLE;
		int arrowVisibility = View.VISIBLE;

		// When isOp is set, the bar stays visible but is disabled and its arrow is INVISIBLE,
		// which keeps its space. Otherwise the bar is shown and enabled only if the entry is
		// available, and is hidden otherwise.
		if (mProduct.mBasicInfo.isOp) {
			arrowVisibility = View.INVISIBLE;
		} else {
			if (data.isAva) { //有效时才可以点击
				isClickable = true;
			} else {
				visibility = View.GONE;
			}
		}
		setVisibility(visibility);

		if(visibility==View.VISIBLE) {
			setEnabled(isClickable);
			imgArrow.setVisibility(arrowVisibility);
			tvWhteBarTxt.setText(data.marketingText);
		}
	}

	/**
	 * Called on the main thread for each posted EventMessage while this view is registered. It
	 * accepts only detail-list messages whose manageKey matches this product and whose payload
	 * came from the white-bar source.
	 */
	public void onEventMainThread(EventMessage msg) {
		if (msg == null || !"detail_lv_key".equals(msg.key) || !TextUtils.equals(msg.manageKey, mProduct.mManageKey)) {
			return;
		}

		PDLVEntity data = (PDLVEntity) msg.data;
		if (data == null || !"whiteBar".equals(data.comefrom) || data.whiteBarInfo == null) {
			return;
		}
		whiteBarEntry = data.whiteBarInfo;
		// Any layer already created is updated even if the bar then gets hidden. The bar hides
		// when the text is empty or the product cannot be bought.
		if (layerView != null) {
			layerView.bindWhitebarLayerData(whiteBarEntry);
		}
		//marketingText为空或不可购买时设置gone
		if (TextUtils.isEmpty(whiteBarEntry.marketingText) || !mProduct.isCanBuy()) {
			setVisibility(GONE);
		} else {
			bindData(whiteBarEntry);
		}
	}
}
