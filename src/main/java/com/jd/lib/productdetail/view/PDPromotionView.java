/*
 * Shows a product's promotion summary row and opens the full promotion layer when tapped.
 * getPromotionInfo parses the promotion JSON and the 3C gift pool. bindShowPromotionData then
 * works out the largest suit discount and either hides the view or fills it. getShowData orders
 * the entries as activities, the first gift, one gift-pool entry and one suit entry; the first one
 * or two fill fixed text rows and the rest become labels in mShowActivityLayout. The gift pool
 * list is shared through mProduct.giftPoolsList, and an EventBus event copies it back into the
 * open layer after a selection.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.engine.entity.promotion.GiftPools3C;
import com.jd.lib.productdetail.entity.promotion.PdPromotionEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionGiftEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PDPromotionView extends PDBaseRelativeView {

	public final static String ACTION = "pd_PDPromotionView";

	public final static String ACTION_EVENT_REFRESH_TIP = ACTION + "_refresTip";

	/**
	 * Half a dip in pixels, used as the top and bottom padding of each label.
	 */
	private int oneDip = DPIUtil.dip2px(0.5f);
	/**
	 * Passed to the promotion layer on each tap; setData stores it.
	 */
	String mMainSkuStyle;
	private PDPromotionLayerView layerPromotionView;
	private SourceEntity mSource;
	private PdPromotionEntry mPdPromotionData;
	private RelativeLayout mShowLayout;
	private LinearLayout mShowActivityLayout;
	private TextView mShowGiftImg;
	private TextView mShowGiftImg1;
	private TextView mShowGiftText;
	private TextView mShowGiftText1;
	private String mGiftText;
	/**
	 * Largest suit discount in the current data; addSuit2List puts it in the suit entry text.
	 */
	private double mMaxDiscount;
	// 3c的活动请求
	private GiftPools3C giftPool3C=null;

	public PDPromotionView(Context context) {
		super(context);
	}

	public PDPromotionView(Context context,AttributeSet attrs){
		super(context,attrs);
	}

	@Override
	protected void initView() {
		mShowLayout = (RelativeLayout) findViewById(R.id.detail_promotion_show_layout);
		// The whole row opens the layer, using whatever source and style setData last stored.
		mShowLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPromoLayer(mMainSkuStyle);
			}
		});
		mShowActivityLayout = (LinearLayout) findViewById(R.id.detail_promotion_show_activity_layout);
		mShowGiftImg = (TextView) findViewById(R.id.detail_promotion_show_gift_img);
		mShowGiftText = (TextView) findViewById(R.id.detail_promotion_show_gift_text);

		mShowGiftImg1 = (TextView) findViewById(R.id.detail_promotion_show_gift_img_2);
		mShowGiftText1 = (TextView) findViewById(R.id.detail_promotion_show_gift_text_2);

		// EventBus refuses a subscriber that is already registered, so the check keeps a repeat
		// call from failing.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestoryView() {
		super.onDestoryView();

		// The views are dropped after destruction; bindShowData2View checks the first-row views
		// and the label layout for null before using them.
		mShowGiftImg = null;
		mShowGiftText = null;
		mShowGiftImg1 = null;
		mShowGiftText1 = null;
		mShowActivityLayout = null;
		mShowLayout = null;

		// Unregistering stops onEventMainThread from reaching a destroyed view.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	public void setData(SourceEntity source, String mainSkuStyle) {

		mSource = source;
		mMainSkuStyle = mainSkuStyle;
	}

	private void showPromotionView() {
		// The view shows if any one source has entries: activities, gifts, a non-empty gift pool,
		// or suits allowed by isShowSuit.
		if (!isHasGift() && !isHasActivity() && !isShowSuit()&&!isHasGiftPool()) {
			setVisibility(View.GONE);
		} else {
			bindShowData2View();
			setVisibility(View.VISIBLE);
		}
	}

	private void bindShowPromotionData(PdPromotionEntry pdPromotionData) {
		if (pdPromotionData == null) {
			setVisibility(View.GONE);
		} else {
			mPdPromotionData = pdPromotionData;
			// This must run before showPromotionView, because addSuit2List reads mMaxDiscount when
			// it builds the suit entry.
			mMaxDiscount = getMaxDiscount();
			showPromotionView();
		}
	}

	private void bindShowData2View() {
		List<PdPromotionGiftEntry> showList = getShowData();

		if (showList == null || showList.isEmpty()) {
			return;
		}
		final int size = showList.size();

		// Entry 0 always fills the first row, whatever kind of entry it is.
		PdPromotionGiftEntry dealEntry = showList.get(0);

		PdPromotionGiftEntry entry1 = null;

		if (dealEntry != null) {
			if(mShowGiftImg!=null) {
				mShowGiftImg.setText(dealEntry.getText());
			}
			mGiftText = dealEntry.getValue();
			if(mShowGiftText!=null) {
				mShowGiftText.setText(mGiftText);
			}
		}

		// In two-line mode entry 1 takes the second row and labels start at index 2; otherwise
		// labels start at index 1. For example, two activities plus a suit in two-line mode give
		// one row for each activity and a single suit label.
		if (mPdPromotionData.isTwoLine()) {
			if (size > 1) {
				entry1 = showList.get(1);
				mShowGiftImg1.setText(entry1.getText());
				mShowGiftText1.setText(entry1.getValue());
				mShowGiftImg1.setVisibility(View.VISIBLE);
				mShowGiftText1.setVisibility(View.VISIBLE);
				showLabels(showList, 2);
			}else {
				// With only one entry, the second row and all labels are hidden.
				mShowGiftImg1.setVisibility(View.GONE);
				mShowGiftText1.setVisibility(View.GONE);
				if (mShowActivityLayout != null) {
					mShowActivityLayout.removeAllViews();
					mShowActivityLayout.setVisibility(View.GONE);
				}
			}
		}else {
			showLabels(showList, 1);
		}
	}

	private void showLabels(List<PdPromotionGiftEntry> showList, int i) {
		if (mShowActivityLayout != null) {
			// Cleared first so that repeated bindings do not stack old labels.
			mShowActivityLayout.removeAllViews();
			// Index i is the first entry not already shown in a row; if no entry remains, the
			// label area collapses.
			if (showList == null || showList.isEmpty() || showList.size() <= i) {
				mShowActivityLayout.setVisibility(View.GONE);
			} else {
				mShowActivityLayout.setVisibility(View.VISIBLE);
				addPromoImg(i, showList);
			}
		}
	}

	private List<PdPromotionGiftEntry> getShowData() {
		List<PdPromotionGiftEntry> showList = new ArrayList<PdPromotionGiftEntry>();
		// The order decides which entries become the text rows: activities come before the gift,
		// and the gift comes before the gift pool and suit. Only the first gift is listed.
		showList.addAll(mPdPromotionData.getActivity());
		if (mPdPromotionData.getGift() != null && !mPdPromotionData.getGift().isEmpty()) {
			showList.add(mPdPromotionData.getGift().get(0));
		}
		addGiftPool2List(showList);
		addSuit2List(showList);
		return showList;
	}

	private void addPromoImg(int i, List<PdPromotionGiftEntry> showList) {
		final int size = showList.size();
		// True only when exactly one entry remains for labels; that label then also shows its
		// value beside it. For example, size 3 starting at 2 gives true, while size 4 starting at
		// 2 gives false and shows two bare labels.
		boolean hasSuitShow = i + 1 == size;
		for (; i < size; i++) {
			PdPromotionGiftEntry first = showList.get(i);
			if (first != null) {
				addPromoImgView(first,hasSuitShow);
			}
		}
	}

	private List<PdPromotionGiftEntry>  addSuit2List(List<PdPromotionGiftEntry> showList) {
		if (isShowSuit() && showList != null) {
			PdPromotionGiftEntry suitEntry = new PdPromotionGiftEntry();
			suitEntry.setText(mContext.getString(R.string.pd_packs_title));
			// The double is joined as text, so a maximum of 30 appears as 30.0 followed by 元.
			suitEntry.setValue(mContext.getString(R.string.pd_max_discount) + mMaxDiscount+ "元");
			showList.add(suitEntry);
		}

		return showList;
	}

	/**
	 * 把3c的3选x参加的活动加到List中
	 */
	private List<PdPromotionGiftEntry>  addGiftPool2List(List<PdPromotionGiftEntry> showList) {
		if (isHasGiftPool() && showList != null) {
			PdPromotionGiftEntry giftPoolEntry = new PdPromotionGiftEntry();
			giftPoolEntry.setText(mContext.getResources().getString(R.string.pd_giftpool_title));
			// The value fills the format string with the selectable count and the pool total.
			if (giftPool3C != null) {
				int canSelNum=giftPool3C.canSelNum;
				int total=giftPool3C.total;
				giftPoolEntry.setValue(String.format(mContext.getString(R.string.pd_giftpool_title_desc), canSelNum,total));
			}
			showList.add(giftPoolEntry);
		}

		return showList;
	}

	private void addPromoImgView(PdPromotionGiftEntry entry, boolean hasSuitShow) {
		if (entry != null) {
			int greyWidth = (int) getResources().getDimension(R.dimen.pd_space_width_9);
			TextView tv = getShowActivityItemView(entry.getText());

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each label gets a right margin of pd_space_width_9 and 2 px below it; the value text
			// reuses the same params.
			lp.setMargins(0, 0, greyWidth, 2);
			mShowActivityLayout.addView(tv, lp);
			if (hasSuitShow) {
				TextView discountText = getPackDiscountView(entry.getValue());
				mShowActivityLayout.addView(discountText, lp);

			}
		}
	}

	private TextView getPackDiscountView(String text) {
		TextView suitTV = new TextView(mContext);
		suitTV.setText(text);
		suitTV.setTextColor(getResources().getColor(R.color.pd_black_25));
		suitTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		suitTV.setSingleLine();
		suitTV.setEllipsize(TextUtils.TruncateAt.END);
		return suitTV;
	}

	private boolean isShowSuit() {
		List<PdPromotionPackEntry> packEntries = mPdPromotionData.getSuit();
		// Suits count only when the product's suitABTest is 0 and the suit list is non-empty; both
		// the visibility check and addSuit2List depend on this.
		return mProduct.suitABTest == 0 && packEntries != null && !packEntries.isEmpty();
	}

	private boolean isHasGift() {
		List<PdPromotionGiftEntry> giftEntries = mPdPromotionData.getGift();
		return giftEntries != null && !giftEntries.isEmpty();
	}

	private boolean isHasActivity() {
		List<PdPromotionGiftEntry> activityEntries = mPdPromotionData.getActivity();
		return activityEntries != null && !activityEntries.isEmpty();
	}
	private boolean isHasGiftPool() {
		return giftPool3C != null && giftPool3C.giftPools!=null && !giftPool3C.giftPools.isEmpty();
	}

	private TextView getShowActivityItemView(String text) {
		TextView tv = new TextView(mContext);
		tv.setText(text);
		tv.setTextAppearance(mContext, com.weltetia.common.R.style.label_15_style);
		tv.setBackgroundResource(com.weltetia.common.R.drawable.label_15);
		tv.setPadding(DPIUtil.dip2px(2), oneDip, DPIUtil.dip2px(2), oneDip);
		tv.setIncludeFontPadding(false);
		return tv;
	}

	final void showPromoLayer(String mainSkuStyle) {
		
		// The layer is created once and rebound on every tap, so it reflects the latest promotion
		// data and gift pool.
		if (layerPromotionView == null) {
			layerPromotionView = new PDPromotionLayerView(mContext);
		}
		layerPromotionView.bindData2View(mSource, mProduct, mPdPromotionData, giftPool3C,mainSkuStyle);
		
		// The layer itself is posted on EventBus for a subscriber to display; this view does not
		// attach it.
		EventBus.getDefault().post(new ActionEvent("action_event_layer_promotion", layerPromotionView));
		StatisticsHelper.onClick("Productdetail_Saleinfo", null,
				"com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,
				mProduct.getSkuTag(), mProduct.getShopId());
	}

	/**
	 * Folds the suit discounts into mMaxDiscount, which starts from 0 on every binding. If there
	 * are no suits, 0 is returned.
	 */
	private double getMaxDiscount() {
		mMaxDiscount = 0;
		double maxDiscount = mMaxDiscount;
		List<PdPromotionPackEntry> packEntries = mPdPromotionData.getSuit();
		if (packEntries != null && !packEntries.isEmpty()) {
			for (PdPromotionPackEntry pack : packEntries) {
				if (pack != null) {
					String discountStr = pack.getDiscount();
					if (!TextUtils.isEmpty(discountStr)) {
						// The first character of the discount is dropped before parsing, so the
						// rest must be a number or NumberFormatException escapes the binding. For
						// example, a remainder of 25.5 beats an earlier 20 and becomes the
						// maximum.
						double discount = Double.parseDouble(discountStr.substring(1));
						if (discount > mMaxDiscount) {
							mMaxDiscount = discount;
						}
					}
				}
			}
			maxDiscount = mMaxDiscount;
		}
		return maxDiscount;
	}

	public  void getPromotionInfo( JSONObject jsonObject) {
		if(jsonObject!=null){
			PdPromotionEntry data = JDJSON.parseObject(jsonObject.toString(), PdPromotionEntry.class);
			// Built from optJSONObject, which gives null when the key is absent. Its list is
			// shared with mProduct so that selections made in the layer can be read back in
			// onEventMainThread.
			giftPool3C = new GiftPools3C(jsonObject.optJSONObject("giftPool3C"));
			mProduct.giftPoolsList = giftPool3C.giftPools;
			// Binding, and saving the prompt to mProduct, happen only when parsing yields an
			// entry; the gift pool above is stored either way.
			if (data != null) {
				data.dealData();
				bindShowPromotionData(data);
				mProduct.prompt=data.getPrompt();
			}
		}
	}
	/**
	 * 接收3c活动选中回调的事件
	 */

	public void onEventMainThread(PDEvent event) {
		// EventBus calls this on the main thread because of the method name; only the 3C gift pool
		// event is handled.
		if (event == null || !event.type.equals("action_event_layer_3c_giftPool")) {
			return;
		}
		if (layerPromotionView != null) {
			// The selection result arrives through mProduct.giftPoolsList, so it is copied back
			// into giftPool3C before the open layer is refreshed. Nothing happens if the layer was
			// never opened.
			giftPool3C.giftPools=mProduct.giftPoolsList;
			layerPromotionView.updataGiftPoolViewData(giftPool3C.giftPools);
		}
	}
}
