/*
 * Builds the spec and selection panel of a product detail screen. onFinishInflate looks up the
 * fixed children from the inflated layout. Each bindData2View call then empties mStyleContainer
 * and rebuilds, in this order, the color, size and spec option rows, an optional divider, the
 * buy-type row, the quantity stepper and the service groups from a ProductDetailEntity. Taps only
 * move the highlight kept per row in mStyleItemViews, mServerItems or mCurBuyStyleView and post
 * ProductDetailEvent messages on the default EventBus; nothing here re-reads the entity
 * afterwards. mProductCount, mCurrentFeeInfo and mServiceLayout persist between binds, so
 * bindData2View must run after inflation and before any click.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.event.ProductDetailEvent;
import com.jd.lib.productdetail.utils.PriceFormatter;
import com.jd.lib.productdetail.entity.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoGroupEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoItemEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.entity.Image;
import com.weltetia.common.res.StringUtil;
import com.weltetia.common.utils.DPIUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMtaUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 商详 规格布局
 */
public class PDStyleInfoViewB extends RelativeLayout implements View.OnClickListener {

	/**
	 * Passed as the page name with the product id in the click tracking calls in onClick.
	 */
	static final String CLASS_NAME = ProductDetailActivity.class.getName();

	/*商详实体*/
	ProductDetailEntity mProduct;

	/*规格顶部商详商品图片*/
	private ImageView mProductIcon;
	/*规格顶部商详商品价格*/
	private TextView mProductPrice;
	/*规格顶部商详商品SKU*/
	private TextView mProductSkuId;
	/*规格商品颜色/尺寸容器*/
	LinearLayout mStyleContainer;
	/*购买类型说明*/
	private TextView mExplainView;
	/*商品数量布局*/
	private RelativeLayout mCountLayout;
	/*商品数量*/
	int mProductCount = 1;
	/*商品数量编辑*/
	EditText mCountView;
	/*商品服务布局*/
	LinearLayout mServiceLayout;
	/**
	 * 规格Item
	 */
	public TextView[] mStyleItemViews = new TextView[4];
	/**
	 * 规格下商品服务Item
	 */
	View[] mServerItems;

	/**
	 * 商品规格信息布局
	 */
	private LinearLayout mSkuColorLayout, mSkuSizeLayout, mSkuSpecLayout;

	/**
	 * 收货类型布局
	 */
	private LinearLayout mSkuFeeLayout;

	/**
	 * Hidden at the start of every bind.
	 */
	FrameLayout mLoadingView;
	/**
	 * Chosen buy-type entry, kept across binds. isContainsCurFeeinfo drops it when the new list
	 * has no entry with the same skuId and ft. bindData2View also reads it to decide whether the
	 * count and service rows are hidden.
	 */
	ProductFeeInfo.FeeInfo mCurrentFeeInfo;
	/**
	 * Highlighted buy-type view; a buy-type click clears this one's highlight before selecting the
	 * tapped view.
	 */
	TextView mCurBuyStyleView;

	/**
	 * Every child view built in code below is created with this context; only the two-argument
	 * constructor assigns it.
	 */
	Context mContext;
	/**
	 * Rounded-corner display options with a 4dp radius, built in onFinishInflate and used only for
	 * the top product image.
	 */
	private JDDisplayImageOptions mDisplayImageOptions;

	/**
	 * 商品中添加 一键购机按钮
	 */
	public View mEasyBuyBtn;
	/*加入购物车按钮*/
	public TextView add2car;
	/**
	 * Scrolled back by the delayed task at the end of bindData2View.
	 */
	ScrollView mScrollView;

	public PDStyleInfoViewB(Context context) {
		super(context);
	}

	/**
	 * Inflation constructor; stores the context that all dynamically built rows use.
	 */
	public PDStyleInfoViewB(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mDisplayImageOptions = new JDDisplayImageOptions()
				.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(4)));
		// Runs after super.onFinishInflate so the XML children already exist for findViewById.
		initView();
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		// The icon and the cancel button use this view as click listener; their ids select the
		// matching case in onClick.
		mScrollView = (ScrollView) findViewById(R.id.detail_style_scroll);
		mLoadingView = (FrameLayout) findViewById(R.id.pd_style_loading_layout);
		mProductIcon = (ImageView) findViewById(R.id.detail_style_icon);
		mProductIcon.setOnClickListener(this);
		mProductPrice = (TextView) findViewById(R.id.detail_style_price);
		mProductSkuId = (TextView) findViewById(R.id.detail_style_skuid);
		mStyleContainer = (LinearLayout) findViewById(R.id.detail_style_container);
		mEasyBuyBtn = findViewById(R.id.detail_style_easybuy_layout);
		add2car = (TextView) findViewById(R.id.detail_style_add_2_car);
		findViewById(R.id.detail_style_cancel).setOnClickListener(this);
	}

	/**
	 * isReset true restores the quantity to 1, false keeps the count from the previous bind.
	 * hasScrollTo chooses where the delayed scroll lands.
	 */
	public void bindData2View(ProductDetailEntity product, boolean isReset, boolean hasScrollTo) {
		mProduct = product;
		mProductCount = isReset ? 1 : mProductCount;
		if (mStyleContainer != null) {
			// Removes every row, including the count row and mServiceLayout, so each builder below
			// adds its row again in a fixed order.
			mStyleContainer.removeAllViews();
		}
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
		bindTopData2View();
		showPrice();
		// Reset so the divider is drawn only if one of the next three option rows is added in this
		// bind.
		isAddDivider = false;
		getSkuColorView();
		getSkuSizeView();
		getSkuSpecView();
		getSkuFeeView();
		getStyleCountView();
		getSkuServiceVeiw();
		showProductForEasyBuy();

		// Count and service rows are hidden only when fee info exists and the kept selection's
		// type is not "1". Example: type "2" gives isHidden true, so both rows go and the bottom
		// padding becomes 65dp.
		if (mProduct.productFeeInfo != null && mCurrentFeeInfo != null) {
			hiddenCountService(TextUtils.equals(mCurrentFeeInfo.getType(), "1") ? false : true);
		} else {
			hiddenCountService(false);
		}
		// 重置滑动位置
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (hasScrollTo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					mScrollView.scrollTo(0, 0);
				} else {
					mScrollView.scrollTo(0, 1);
				}
			}
		}, 50);
	}

	/**
	 * 是否可购买
	 *
	 * @return true：可以购买 false:不可以购买
	 */
	private boolean isCanBuy() {
		// cartFlag is a Boolean: null and TRUE both give true, and only FALSE gives false.
		Boolean canBuy;
		//false：不可售卖已经下架的商品 null和true都可售卖
		canBuy = mProduct.mBasicInfo.cartFlag;
		if (canBuy == null || canBuy) {
			return true;
		}
		return false;
	}

	/**
	 * 一键购机按钮展示
	 */
	private void showProductForEasyBuy() {
		// The button is visible and enabled only when easyBuy is true and isCanBuy passes; in
		// every other case it is disabled and gone.
		if (mProduct.mBasicInfo.easyBuy) {
			mEasyBuyBtn.setVisibility(View.VISIBLE);
			if (isCanBuy()) {
				mEasyBuyBtn.setEnabled(true);
			} else {
				mEasyBuyBtn.setEnabled(false);
				mEasyBuyBtn.setVisibility(View.GONE);
			}
		} else {
			mEasyBuyBtn.setEnabled(false);
			mEasyBuyBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 头部数据展示
	 */
	private void bindTopData2View() {
		// Uses the first image's small URL. With no list, a null first image or an empty URL, the
		// icon keeps whatever it showed before.
		List<Image> imgs = mProduct.imageList;
		if (imgs != null && !imgs.isEmpty()) {
			Image img = imgs.get(0);
			if (img != null && !TextUtils.isEmpty(img.getSmall())) {
				JDImageUtils.displayImage(img.getSmall(), mProductIcon, mDisplayImageOptions);
			}
		}
		mProductSkuId.setText(getResources().getString(R.string.pd_style_sku, "" + mProduct.id));
	}

	/**
	 * 头部价格展示
	 */
	final void showPrice() {
		// When mYuShouInfo.isYuShou is set, shows yuShouPrice through formatYuShouPrice; otherwise
		// shows getJdPrice through formatPrice.
		if (mProduct.mYuShouInfo.isYuShou) {
			mProductPrice.setText(PriceFormatter.formatYuShouPrice(mProduct.mYuShouInfo.yuShouPrice));
		} else {
			CharSequence price = PriceFormatter.formatPrice(mProduct.getJdPrice(), false);
			mProductPrice.setText(price);
		}
	}

	/**
	 * 颜色/层版块
	 * showList == null || showList.isEmpty() 不显示
	 */
	private void getSkuColorView() {
		/* 获取颜色/层数信息 */
		if (mProduct.skuColor == null || mProduct.skuColor.showList == null || mProduct.skuColor.showList.isEmpty()) {
			// Clearing slot 0 keeps a view from an earlier bind from being un-highlighted by a
			// later tap.
			mStyleItemViews[0] = null;
			if (mSkuColorLayout != null) {
				mSkuColorLayout.setVisibility(View.GONE);
			}

		} else {
			/*颜色/层数 */
			mSkuColorLayout = getStyleItemView(0, getColorAttrDesc(mProduct.mBasicInfo.categoryIds), mProduct.skuColor.showList);
			// Row index 0 ties these option views to mStyleItemViews[0] and to the label from
			// getCurRowTypeForPoint(0).
			mStyleContainer.addView(mSkuColorLayout);
			// Tells getSkuSpecView to close the option rows with a divider.
			this.isAddDivider = true;
		}
	}

	/**
	 * 尺寸/版本/容量版块
	 */
	private void getSkuSizeView() {
		/* 获取 尺寸/版本/容量 信息 */
		if (mProduct.skuSize == null || mProduct.skuSize.showList == null || mProduct.skuSize.showList.isEmpty()) {
			mStyleItemViews[1] = null;
			if (mSkuSizeLayout != null) {
				mSkuSizeLayout.setVisibility(View.GONE);
			}
		} else {
			/* 尺寸/版本/容量*/
			mSkuSizeLayout = getStyleItemView(1, getSizeAttrDesc(mProduct.mBasicInfo.categoryIds), mProduct.skuSize.showList);
			// A row added after another row is pulled up by 8dp; the first row in the container
			// keeps default params.
			if (mStyleContainer.getChildCount() > 0) {
				LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				mLayoutParams.topMargin = DPIUtil.dip2px(-8);
				mStyleContainer.addView(mSkuSizeLayout, mLayoutParams);
			} else {
				mStyleContainer.addView(mSkuSizeLayout);
			}
			this.isAddDivider = true;
		}

	}

	/**
	 * skuSpec规格/类型/套餐版块
	 */
	private void getSkuSpecView() {
		/* 获取 规格/类型/套餐 信息 */
		if (mProduct.skuSpec == null || mProduct.skuSpec.showList == null || mProduct.skuSpec.showList.isEmpty()) {
			mStyleItemViews[2] = null;
			if (mSkuSpecLayout != null) {
				mSkuSpecLayout.setVisibility(View.GONE);
			}
		} else {
			/* 规格/类型/套餐*/
			mSkuSpecLayout = getStyleItemView(2, "选择容量", mProduct.skuSpec.showList);
			// Same placement rule as the size row, for slot 2.
			if (mStyleContainer.getChildCount() > 0) {
				LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				mLayoutParams.topMargin = DPIUtil.dip2px(-8);
				mStyleContainer.addView(mSkuSpecLayout, mLayoutParams);
			} else {
				mStyleContainer.addView(mSkuSpecLayout);
			}
			this.isAddDivider = true;
		}

		// A 1px line with a left margin, added only when at least one of the color, size or spec
		// rows was added in this bind.
		if (isAddDivider) {
			View line = new View(mContext);
			line.setBackgroundResource(R.drawable.pd_deliver_h);
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			lineParams.leftMargin = (int) getResources().getDimension(R.dimen.pd_space_width_10);
			mStyleContainer.addView(line, lineParams);
		}

	}

	/**
	 * 判断原有的货物类型信息是否存在于新的feeinfo中
	 */
	private void isContainsCurFeeinfo() {
		// Keeps the saved selection only if some non-null new entry matches both its skuId and ft;
		// otherwise nulls it so getBuyStyleLayout picks a default. Only called when getFeeInfos()
		// is non-empty.
		if (mCurrentFeeInfo != null) {
			boolean isContain = false;
			for (ProductFeeInfo.FeeInfo info : mProduct.productFeeInfo.getFeeInfos()) {
				if (info == null) {
					continue;
				}
				if (TextUtils.equals(info.getSkuId(), mCurrentFeeInfo.getSkuId()) &&
						TextUtils.equals(info.getFt(), mCurrentFeeInfo.getFt())) {
					isContain = true;
					break;
				}
			}
			if (!isContain) {
				mCurrentFeeInfo = null;
			}
		}
	}

	/**
	 * 收货/购买类型版块
	 */
	private void getSkuFeeView() {
		// With no buy types, slot 3 and the saved selection are both cleared, so the next bind
		// starts without a choice.
		if (mProduct.productFeeInfo == null || mProduct.productFeeInfo.getFeeInfos() == null
				|| mProduct.productFeeInfo.getFeeInfos().isEmpty()) {
			mStyleItemViews[3] = null;
			mCurrentFeeInfo = null;
			if (mSkuFeeLayout != null) {
				mSkuFeeLayout.setVisibility(View.GONE);
			}
		} else {
			// Must run before the layout is built, because getBuyStyleLayout decides the highlight
			// from mCurrentFeeInfo.
			isContainsCurFeeinfo();
			mSkuFeeLayout = getBuyStyleItemView(getResources().getString(R.string.pd_buy_type), mProduct.productFeeInfo.getFeeInfos());
			mStyleContainer.addView(mSkuFeeLayout);
		}
	}


	/**
	 * 尺寸描述获取
	 *
	 * @param categoryIdArray 类目id
	 */
	private String getSizeAttrDesc(String[] categoryIdArray) {
		// Fewer than three category ids falls back to "尺寸". Each test wraps the id in '|' so only
		// whole tokens match: "652" matches "|652|", while "65" becomes "|65|" and is not found.
		if (categoryIdArray == null || categoryIdArray.length < 3) {
			return "尺寸";
		}
		if (("|652|670|737|9987|").indexOf("|" + categoryIdArray[0] + "|") >= 0) {
			return "版本";
		} else {
			// Only the third category id is checked once the first id misses the first list.
			String type = categoryIdArray[2];
			if (!TextUtils.isEmpty(type)) {
				if (type.equals("12301")) {
					return "时长";
				} else if (type.equals("12302")) {
					return "类型";
				} else if (("|7094|7095|12296|12372|12373|12374|4940|7072|").indexOf("|" + type + "|") >= 0) {
					return "日期";
				}
			}
		}

		return "尺寸";
	}

	/**
	 * 颜色描述获取
	 *
	 * @param categoryIdArray 类目id
	 */
	private String getColorAttrDesc(String[] categoryIdArray) {

		// Only the third category id is used; the "套餐" list is tested before the "时间" list, and
		// anything else gives "颜色".
		if (categoryIdArray == null || categoryIdArray.length < 3) {
			return "颜色";
		}
		String type = categoryIdArray[2];
		if (!TextUtils.isEmpty(type)) {
			if (("|12301|12302|7094|7095|12296|4940|7072|").indexOf("|" + type + "|") >= 0) {
				return "套餐";
			}
			if (("|12372|12373|12374|").indexOf("|" + type + "|") >= 0) {
				return "时间";
			}
		}
		return "颜色";
	}

	/**
	 * 尺寸、颜色等单个视图
	 *
	 * @param rowIndex 处于数据列表的第几个
	 * @param title    标题
	 * @param list     数据列表
	 */
	private LinearLayout getStyleItemView(int rowIndex, String title, List<ProductDetailEntity.SkuColorSizeSpec.SkuColorSizeSpecItem> list) {
		// Vertical block with 10dp horizontal padding: the title on top, then a flow layout of the
		// option views.
		LinearLayout styleTitle = new LinearLayout(mContext);
		styleTitle.setOrientation(LinearLayout.VERTICAL);
		int padding10 = DPIUtil.dip2px(10);
		styleTitle.setPadding(padding10, 0, padding10, 0);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.bottomMargin = (int) getResources().getDimension(R.dimen.pd_space_width_10);
		styleTitle.addView(getStyleTitleView(title), titleParams);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		styleTitle.addView(getStyleFlowLayout(rowIndex, list), params);
		return styleTitle;
	}

	/**
	 * 收货/购买类型信息视图
	 *
	 * @param title 标题
	 * @param list  数据列表
	 */

	private LinearLayout getBuyStyleItemView(String title, List<ProductFeeInfo.FeeInfo> list) {
		// Title and explain link share one line, with the link pinned right. The option list is
		// added beneath them.
		LinearLayout styleTitle = new LinearLayout(mContext);
		styleTitle.setOrientation(LinearLayout.VERTICAL);
		int padding10 = DPIUtil.dip2px(10);
		styleTitle.setPadding(padding10, padding10, padding10, 0);

		RelativeLayout rl = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.pd_space_width_10);
		rl.addView(getStyleTitleView(title), mLayoutParams);
		mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Rebuilt on every call. getBuyStyleLayout sets its visibility, so it has to exist before
		// the list is built on the last lines.
		mExplainView = new TextView(mContext);
		mExplainView.setText(getResources().getString(R.string.pd_style_heyue_desc));
		mExplainView.setTextColor(getResources().getColor(R.color.pd_red));
		mExplainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		Drawable explain = getResources().getDrawable(R.drawable.lib_pd_style_explain);
		explain.setBounds(0, 0, DPIUtil.dip2px(12), DPIUtil.dip2px(12));
		mExplainView.setCompoundDrawables(null, null, explain, null);
		mExplainView.setCompoundDrawablePadding(DPIUtil.dip2px(2));
		mExplainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the explanation popup anchored at the link, passing the product id as a
				// string.
				StyleExplainPopWindowcAPI.showPop(mContext, mExplainView, String.valueOf(mProduct.id));
			}
		});
		rl.addView(mExplainView, mLayoutParams);
		LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		styleTitle.addView(rl, rLayoutParams);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		styleTitle.addView(getBuyStyleLayout(list), params);
		return styleTitle;
	}

	/**
	 * 收货/购买类型信息布局
	 *
	 * @param list 数据列表
	 */
	private LinearLayout getBuyStyleLayout(List<ProductFeeInfo.FeeInfo> list) {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) getResources().getDimension(R.dimen.pd_space_width_10);
		int padding_bottom = DPIUtil.dip2px(4);

		int size = list.size();
		// The explain link is hidden only when the list has exactly one entry and its type is "1".
		mExplainView.setVisibility(size == 1 && TextUtils.equals(list.get(0).getType(), "1") ? View.GONE : View.VISIBLE);
		for (int i = 0; i < size; i++) {
			ProductFeeInfo.FeeInfo info = list.get(i);
			if (info == null) {
				continue;
			}
			// Null entries and entries with an empty name produce no view.
			TextView textView = getBuyStyleItemView(info.getName());
			if (textView == null) {
				continue;
			}
			// Only entries whose skuId equals the product id can be highlighted. If nothing is
			// saved, the first such entry is selected and becomes mCurrentFeeInfo; later matches
			// compare against it. If a selection is saved, a matching entry is highlighted only
			// when its ft and type both equal the saved ones.
			if (String.valueOf(mProduct.id).equals(info.getSkuId())) {
				if (mCurrentFeeInfo == null) {
					textView.setSelected(true);
					mCurBuyStyleView = textView;
					mCurrentFeeInfo = info;
					textView.setTextColor(getResources().getColor(R.color.pd_style_item_select));
				} else if (TextUtils.equals(mCurrentFeeInfo.getFt(), info.getFt()) &&
						TextUtils.equals(mCurrentFeeInfo.getType(), info.getType())) {
					textView.setSelected(true);
					mCurBuyStyleView = textView;
					textView.setTextColor(getResources().getColor(R.color.pd_style_item_select));
				} else {
					textView.setTextColor(getResources().getColor(R.color.pd_style_item_normal));
				}
			}

			// The click handler reads the FeeInfo back from this tag.
			textView.setTag(info);
			LinearLayout.LayoutParams mLayoutParams;
			// Entries with oldType "1" get the contract background, 32dp height and a 12dp gap.
			// Others get 27dp height, a 15dp gap and padding. The first item has no top margin.
			if (!TextUtils.isEmpty(info.oldType) && TextUtils.equals(info.oldType, "1")) {
				mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(32));
				mLayoutParams.topMargin = DPIUtil.dip2px(i == 0 ? 0 : 12);
				textView.setBackgroundResource(R.drawable.lib_pd_style_contract_bg);
			} else {
				mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(27));
				mLayoutParams.topMargin = DPIUtil.dip2px(i == 0 ? 0 : 15);
				textView.setBackgroundResource(R.drawable.lib_pd_style_longtxt_selector);
				textView.setPadding(padding, padding_bottom, padding, padding_bottom);
			}

			layout.addView(textView, mLayoutParams);

		}
		return layout;
	}

	/**
	 * 收货/购买类型信息视图
	 *
	 * @param title Item标题
	 */
	private TextView getBuyStyleItemView(String title) {
		// Returns null for an empty title so the caller skips that entry.
		TextView itemView = null;
		if (!TextUtils.isEmpty(title)) {
			itemView = new TextView(mContext);
			itemView.setText(title);
			itemView.setMinWidth(DPIUtil.dip2px(70));
			itemView.setTextColor(getResources().getColor(R.color.pd_style_item_normal));
			itemView.setBackgroundResource(com.weltetia.common.R.drawable.button_g);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			itemView.setGravity(Gravity.CENTER);
			itemView.setSingleLine();
			itemView.setEllipsize(TextUtils.TruncateAt.END);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Re-tapping the highlighted option is not ignored: it is un-highlighted,
					// highlighted again and the event is posted again.
					if (mCurBuyStyleView != null) {
						mCurBuyStyleView.setSelected(false);
						mCurBuyStyleView.setTextColor(getResources().getColor(R.color.pd_style_item_normal));
					}
					mCurBuyStyleView = null;
					if (view == null) {
						return;
					}
					Object o = view.getTag();
					if (o == null && !(o instanceof ProductFeeInfo.FeeInfo)) {
						return;
					}
					ProductFeeInfo.FeeInfo info = (ProductFeeInfo.FeeInfo) o;
					view.setSelected(true);
					mCurBuyStyleView = (TextView) view;
					((TextView) view).setTextColor(getResources().getColor(R.color.pd_style_item_select));
					mCurrentFeeInfo = info;
					// Posts the entry's URL for the host to follow, or an empty string when info
					// is null.
					EventBus.getDefault().post(new ProductDetailEvent("pd_PDStyleInputView_JumpLinkClick", info == null ? "" : info.getUrl()));
				}
			});
		}
		return itemView;
	}

	/**
	 * 隐藏数量和服务入口
	 *
	 * @param isHidden 是否隐藏
	 */
	final void hiddenCountService(boolean isHidden) {
		// Also resets the container padding: 12dp on top, and 65dp at the bottom when hidden or
		// 50dp when shown.
		if (mCountLayout != null) {
			mCountLayout.setVisibility(isHidden ? View.GONE : View.VISIBLE);
		}
		if (mServiceLayout != null) {
			mServiceLayout.setVisibility(isHidden ? View.GONE : View.VISIBLE);
		}
		mStyleContainer.setPadding(0, DPIUtil.dip2px(12), 0, isHidden ? DPIUtil.dip2px(65) : DPIUtil.dip2px(50));
	}

	/**
	 * 商品数量版块
	 */
	private void getStyleCountView() {
		// bindData2View has already emptied the container, so on that path this check finds
		// nothing and the row is rebuilt with the EditText reading mProductCount. The else branch
		// only refreshes the text while the row is still attached.
		if (mStyleContainer.indexOfChild(mCountLayout) == -1) {
			mCountLayout = new RelativeLayout(mContext);
			int padding10 = DPIUtil.dip2px(10), padding15 = DPIUtil.dip2px(15);
			mCountLayout.setPadding(padding10, padding15, 0, padding15);
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(DPIUtil.dip2px(30), LinearLayout.LayoutParams.WRAP_CONTENT);
			rparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rparams.addRule(RelativeLayout.CENTER_VERTICAL);
			mCountLayout.addView(getStyleTitleView(getResources().getString(R.string.pd_style_count)), rparams);

			int pd40 = DPIUtil.dip2px(28);
			// The add button is a 28dp square on the right. The count field sits to its left and
			// the reduce button to the field's left, so each setId must happen before the LEFT_OF
			// rule that refers to it.
			rparams = new RelativeLayout.LayoutParams(pd40, pd40);
			rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rparams.rightMargin = (int) getResources().getDimension(R.dimen.pd_space_width_10);
			ImageView imageView = new ImageView(mContext);
			// These ids also route the button taps to the matching cases in onClick.
			imageView.setId(R.id.pd_style_count_add);
			imageView.setImageResource(R.drawable.lib_pd_style_num_add_selector);
			imageView.setOnClickListener(this);
			mCountLayout.addView(imageView, rparams);

			rparams = new RelativeLayout.LayoutParams(DPIUtil.dip2px(40), pd40);
			rparams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
			mCountView = getProductCountView();
			mCountLayout.addView(mCountView, rparams);

			rparams = new RelativeLayout.LayoutParams(pd40, pd40);
			// Works because getProductCountView gives the field a fixed id.
			rparams.addRule(RelativeLayout.LEFT_OF, mCountView.getId());
			imageView = new ImageView(mContext);
			imageView.setId(R.id.pd_style_count_reduce);
			imageView.setImageResource(R.drawable.lib_pd_style_num_reduce_selector);
			imageView.setOnClickListener(this);
			mCountLayout.addView(imageView, rparams);

			mStyleContainer.addView(mCountLayout);
		} else {
			mCountView.setText(mProductCount + "");
		}
	}

	/**
	 * 商品服务版块
	 */
	private void getSkuServiceVeiw() {
		// With mYanbaoEntity null nothing is built, so no service row is added on this bind.
		if (mProduct.mYanbaoEntity != null) {
			List<PDYanBaoGroupEntity> services = mProduct.mYanbaoEntity.yanBaoList;
			if (services != null && !services.isEmpty()) {
				// A new array sized to the group count on each bind, so a group index used as a
				// tag stays in range and old selections are dropped.
				mServerItems = new TextView[services.size()];
				mServiceLayout = getStyleServiceView(services);
				mStyleContainer.addView(mServiceLayout);
			} else if (mServiceLayout != null) {
				mServiceLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 商品服务版块布局
	 *
	 * @param services 服务分组列表
	 */
	private LinearLayout getStyleServiceView(List<PDYanBaoGroupEntity> services) {
		// The same layout object is reused across binds and emptied before it is refilled;
		// bindData2View has already detached it, so it can be added again.
		if (mServiceLayout == null) {
			mServiceLayout = new LinearLayout(mContext);
		}
		mServiceLayout.removeAllViews();
		mServiceLayout.setOrientation(LinearLayout.VERTICAL);
		int padding10 = DPIUtil.dip2px(10);
		mServiceLayout.setPadding(padding10, 0, 0, 0);//添加的部分无右边距
		View line = new View(mContext);
		line.setBackgroundResource(R.drawable.pd_deliver_h);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		mServiceLayout.addView(line, lineParams);

		RelativeLayout rl = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int padding = (int) getResources().getDimension(R.dimen.pd_space_width_10);
		params1.topMargin = params1.bottomMargin = padding;
		rl.addView(getStyleTitleView(getResources().getString(R.string.pd_style_yanbao)), params1);
		params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		params1.rightMargin = padding10;
		TextView description = new TextView(mContext);
		description.setText(getResources().getString(R.string.pd_style_yanbao_desc));
		description.setTextColor(getResources().getColor(R.color.pd_red));
		description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		Drawable explain = getResources().getDrawable(R.drawable.lib_pd_style_explain);
		explain.setBounds(0, 0, DPIUtil.dip2px(12), DPIUtil.dip2px(12));
		description.setCompoundDrawables(null, null, explain, null);
		description.setCompoundDrawablePadding(DPIUtil.dip2px(2));
		// Opens the explanation popup anchored at the service block with explainUrl and the
		// product id.
		description.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StyleExplainPopWindowcAPI.showYanbaoPop(mContext, mServiceLayout, mProduct.mYanbaoEntity.explainUrl
						, String.valueOf(mProduct.id));
			}
		});
		rl.addView(description, params1);
		mServiceLayout.addView(rl, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout sView = new LinearLayout(mContext);
		mServiceLayout.addView(sView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		sView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		groupParams.rightMargin = padding10;
		groupParams.bottomMargin = DPIUtil.dip2px(5);
		// The loop index is the group's index in services even when earlier groups are skipped, so
		// it matches the index refreshServerStatus passes to groupService.get.
		int size = services.size();
		for (int i = 0; i < size; i++) {
			PDYanBaoGroupEntity entity = services.get(i);
			if (entity == null) {
				continue;
			}
			View groupView = getStyleOneGroupServiceView(i, entity);
			if (groupView == null) {
				continue;
			}
			sView.addView(groupView, groupParams);
		}

		return mServiceLayout;
	}

	private View getStyleOneGroupServiceView(int pos, PDYanBaoGroupEntity item) {
		// A group with no products yields no view and is left out.
		List<PDYanBaoItemEntity> list = item.products;
		if (list == null || list.isEmpty()) {
			return null;
		}
		View result = LayoutInflater.from(mContext).inflate(R.layout.lib_pd_style_service_group,
				null, false);
		ImageView titleImg = (ImageView) result.findViewById(R.id.detail_style_service_title_img);
		// The group icon loads only when imgUrl is non-empty, with a fixed placeholder shown while
		// loading and on failure.
		if (!TextUtils.isEmpty(item.imgUrl)) {
			JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
			options.resetViewBeforeLoading(false);
			options.showImageOnLoading(R.drawable.lib_pd_yanbao_icon);
			options.showImageOnFail(R.drawable.lib_pd_yanbao_icon);
			JDImageUtils.displayImage(item.imgUrl, titleImg, options, false);
		}
		TextView titleName = (TextView) result.findViewById(R.id.detail_style_service_title_name);
		titleName.setText(item.sortName);
		TextView titleDesc = (TextView) result.findViewById(R.id.detail_style_service_title_desc);
		PDFlowLayout fl = (PDFlowLayout) result.findViewById(R.id.detail_style_service_container);
		fl.setSpace(DPIUtil.dip2px(10), DPIUtil.dip2px(10));
		int size = list.size();
		for (int i = 0; i < size; i++) {
			PDYanBaoItemEntity ib = list.get(i);
			if (ib == null) {
				continue;
			}
			TextView itemView = getYBServiceItem(ib, titleDesc);
			if (itemView == null) {
				continue;
			}
			// The flagged item becomes this group's highlight and its tip becomes the group text;
			// if several are flagged, the last one wins.
			if (ib.isSelected) {
				mServerItems[pos] = itemView;
				titleDesc.setText(ib.tip);
			}
			itemView.setSelected(ib.isSelected);
			itemView.setTextColor(getResources().getColor(ib.isSelected ?
					R.color.pd_style_item_select : R.color.pd_style_item_normal));
			itemView.setWidth(DPIUtil.dip2px(164));
			itemView.setHeight(DPIUtil.dip2px(27));
			// The group index stored here tells the click handler which mServerItems slot to
			// update.
			itemView.setTag(pos);
			fl.addView(itemView);
		}
		return result;
	}

	/**
	 * Builds sortName + "  |  " + price label + price and styles only the separator in 13dip and
	 * the section color. Example: sortName "AB" has length 2 and the separator has length 5, so
	 * both spans cover 2 to 7.
	 */
	private Spannable getYBItemText(PDYanBaoItemEntity itemEntity) {
		String describe = itemEntity.sortName;
		String price = StringUtil.product_price_label + itemEntity.price;

		int startIndex = describe.length();
		int spaceLength = "  |  ".length();
		int endIndex = startIndex + spaceLength;
		Spannable spannable = new SpannableString(describe + "  |  " + price);
		spannable.setSpan(new AbsoluteSizeSpan(13, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pd_service_section)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * 服务Item视图
	 *
	 * @param itemEntity 服务数据
	 * @param desc       分组说明
	 */
	private TextView getYBServiceItem(PDYanBaoItemEntity itemEntity, TextView desc) {
		TextView itemView = null;
		// An item is built only when it has tip, price and sort name.
		if (!TextUtils.isEmpty(itemEntity.tip) && !TextUtils.isEmpty(itemEntity.price) &&
				!TextUtils.isEmpty(itemEntity.sortName)) {
			itemView = new TextView(mContext);
			itemView.setTextColor(getResources().getColor(R.color.pd_style_item_normal));
			itemView.setText(getYBItemText(itemEntity));
			itemView.setBackgroundResource(R.drawable.lib_pd_style_longtxt_selector);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			itemView.setGravity(Gravity.CENTER);
			itemView.setSingleLine();
			itemView.setEllipsize(TextUtils.TruncateAt.END);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view == null) {
						return;
					}
					// A tap on the item already highlighted does nothing.
					if (view.isSelected()) {
						return;
					}
					Object tagObj = view.getTag();
					if (!(tagObj instanceof Integer)) {
						return;
					}
					int rowIndex = (Integer) tagObj;
					//服务选中逻辑 1.前一个选中取消 2.记录选中服务、更新说明 3.刷新数据
					if (mServerItems[rowIndex] != null) {
						mServerItems[rowIndex].setSelected(false);
						((TextView) mServerItems[rowIndex]).setTextColor(getResources().getColor(R.color.pd_style_item_normal));
					}
					mServerItems[rowIndex] = view;
					view.setSelected(true);
					((TextView) view).setTextColor(getResources().getColor(R.color.pd_style_item_select));
					// Groups 0 to 2 map to a label. For any later group only the highlight and
					// text change, and the refresh events are skipped, but the service event below
					// is still posted.
					String rowType = getCurRowTypeForPoint(rowIndex);
					desc.setText(itemEntity.tip);
					if (rowType != null) {
						// Updates the entity flags so a later rebind highlights the tapped item
						// again.
						refreshServerStatus(rowIndex, itemEntity);
						EventBus.getDefault().post(new ProductDetailEvent("pd_PDStyleInputView_refreshSelectItem",
								new String[]{rowType, itemEntity.skuId}));
						EventBus.getDefault().post(new ProductDetailEvent("pd_PDStyleInputView_refreshData",
								new String[]{rowType, ""}));
					}
					//这里放上报服务选择数据
					EventBus.getDefault().post(new ProductDetailEvent("pd_PDStyleInputView_onselect_service", ""));
				}
			});
		}
		return itemView;
	}

	/**
	 * 刷新服务选中状态
	 *
	 * @param rowIndex     服务分组位置
	 * @param ybItemEntity 选中的服务
	 */
	final void refreshServerStatus(int rowIndex, PDYanBaoItemEntity ybItemEntity) {
		// Matches by reference, so exactly the passed entity gets isSelected true and every other
		// entry in that group false. rowIndex must be within the group list.
		List<PDYanBaoGroupEntity> groupService = mProduct.mYanbaoEntity.yanBaoList;
		if (groupService == null || groupService.isEmpty()) {
			return;
		}
		PDYanBaoGroupEntity ybGroupEntity = groupService.get(rowIndex);
		List<PDYanBaoItemEntity> itemEntityList = ybGroupEntity.products;
		if (itemEntityList == null || itemEntityList.isEmpty()) {
			return;
		}
		int size = itemEntityList.size();
		PDYanBaoItemEntity tmpEntity;
		for (int i = 0; i < size; i++) {
			tmpEntity = itemEntityList.get(i);
			if (tmpEntity == null) {
				continue;
			}
			if (ybItemEntity == tmpEntity) {
				tmpEntity.isSelected = true;
			} else {
				tmpEntity.isSelected = false;
			}
		}
	}


	/**
	 * 尺寸、颜色、类型等布局
	 */
	private PDFlowLayout getStyleFlowLayout(final int rowIndex, List<ProductDetailEntity.SkuColorSizeSpec.SkuColorSizeSpecItem> list) {
		// Writes rowIndex into each item so its click handler knows which mStyleItemViews slot to
		// update. Items whose skuId equals the product id start highlighted.
		PDFlowLayout styleFlow = new PDFlowLayout(mContext);
		int pd15 = (int) getResources().getDimension(R.dimen.pd_space_width_15);
		int pd4 = DPIUtil.dip2px(4);
		final int size = list.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = DPIUtil.dip2px(9);
		for (int i = 0; i < size; i++) {
			ProductDetailEntity.SkuColorSizeSpec.SkuColorSizeSpecItem item = list.get(i);
			if (item == null) {
				continue;
			}
			item.rowIndex = rowIndex;
			TextView skuAttrItemV = getStyleItemView(item.showValue);
			if (skuAttrItemV == null) {
				continue;
			}
			// If several items match the product id, all are shown selected but only the last is
			// kept as the row's highlight.
			if (String.valueOf(mProduct.id).equals(item.skuId)) {
				skuAttrItemV.setSelected(true);
				mStyleItemViews[rowIndex] = skuAttrItemV;
				skuAttrItemV.setTextColor(getResources().getColor(R.color.pd_style_item_select));
			} else {
				skuAttrItemV.setTextColor(getResources().getColor(R.color.pd_style_item_normal));
			}
			// The handler casts this tag back to the item to read rowIndex and styleId.
			skuAttrItemV.setTag(item);
			skuAttrItemV.setPadding(pd15, pd4, pd15, pd4);

			styleFlow.addView(skuAttrItemV, params);
		}
		return styleFlow;
	}

	/**
	 * 尺寸、颜色等Item视图
	 *
	 * @param title Item标题
	 */
	private TextView getStyleItemView(String title) {
		// Returns null for an empty title so getStyleFlowLayout skips that item.
		TextView itemView = null;
		if (!TextUtils.isEmpty(title)) {
			itemView = new TextView(mContext);
			itemView.setText(title);
			itemView.setTextColor(getResources().getColor(R.color.pd_style_item_normal));
			itemView.setBackgroundResource(com.weltetia.common.R.drawable.button_g);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			itemView.setGravity(Gravity.CENTER);
			itemView.setSingleLine();
			itemView.setEllipsize(TextUtils.TruncateAt.END);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view == null) {
						return;
					}
					// A tap on the highlighted option is ignored, so the refresh events fire only
					// on a real change.
					if (view.isSelected()) {
						return;
					}
					Object tagObj = view.getTag();
					if (tagObj == null) {
						return;
					}
					ProductDetailEntity.SkuColorSizeSpec.SkuColorSizeSpecItem item = (ProductDetailEntity.SkuColorSizeSpec.SkuColorSizeSpecItem) tagObj;
					if (mStyleItemViews[item.rowIndex] != null) {
						mStyleItemViews[item.rowIndex].setSelected(false);
						mStyleItemViews[item.rowIndex].setTextColor(getResources().getColor(R.color.pd_style_item_normal));
					}
					mStyleItemViews[item.rowIndex] = (TextView) view;
					view.setSelected(true);
					((TextView) view).setTextColor(getResources().getColor(R.color.pd_style_item_select));
					// Posts the row label with the tapped styleId, then a refreshData event with
					// an empty second value.
					String currentRegionType = getCurRowTypeForPoint(item.rowIndex);
					EventBus.getDefault().post(new ProductDetailEvent("pd_PDStyleInputView_refreshSelectItem",
							new String[]{currentRegionType, item.styleId}));
					EventBus.getDefault().post(new ProductDetailEvent("pd_PDStyleInputView_refreshData",
							new String[]{currentRegionType, ""}));
				}
			});
		}
		return itemView;
	}

	/**
	 * Maps the fixed row index to a fixed label, whatever title the row shows. Example: a size row
	 * titled "版本" still reports "尺寸". Index 3 or higher gives null.
	 */
	final String getCurRowTypeForPoint(int rowIndex) {
		String rowType = null;
		switch (rowIndex) {
			case 0:
				rowType = "颜色";
				break;
			case 1:
				rowType = "尺寸";
				break;
			case 2:
				rowType = "套餐";
				break;
			default:
				break;
		}
		return rowType;
	}

	/**
	 * 版块标题
	 *
	 * @param s Item标题
	 */
	private TextView getStyleTitleView(String s) {
		// Gray 13sp text used for every section title.
		TextView title = new TextView(mContext);
		title.setText(s);
		title.setTextColor(getResources().getColor(R.color.pd_gray));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		return title;
	}

	/**
	 * 商品数量
	 */
	private EditText getProductCountView() {
		// Not focusable, so the value only changes through the plus and minus buttons via
		// addOnReleaseOne.
		EditText numView = new EditText(mContext);
		numView.setFocusable(false);
		numView.setText(mProductCount + "");
		numView.setId(R.id.pd_style_count_edit);
		numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		numView.setTextColor(getResources().getColor(R.color.pd_black_25));
		numView.setGravity(Gravity.CENTER);
		numView.setInputType(InputType.TYPE_CLASS_NUMBER);
		numView.setBackgroundResource(R.drawable.lib_pd_style_num_edit_selector);
		numView.setPadding(0, 0, 0, 0);
		numView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		return numView;
	}

	/**
	 * Reset by bindData2View, set by any option row that is added, and read in getSkuSpecView.
	 */
	private boolean isAddDivider = false;

	/**
	 * 刷新数量
	 *
	 * @param addNum 增减数量
	 */
	final void addOnReleaseOne(int addNum) {
		// Clamps the result to 1 through 200. Example: "1" with -1 gives 0, which becomes 1, so
		// the text stays; "200" with +1 gives 201, which becomes 200. Empty text leaves both
		// values 0, so the count becomes 0.
		String productCountStr = mCountView.getText().toString();
		int oldProductCount = 0;
		int newProductCount = 0;
		if (!TextUtils.isEmpty(productCountStr)) {
			oldProductCount = Integer.parseInt(productCountStr);
			newProductCount = oldProductCount + addNum;
			newProductCount = newProductCount > 0 ? newProductCount : 1;
			newProductCount = newProductCount > 200 ? 200 : newProductCount;
		}
		if (newProductCount != oldProductCount) {
			productCountStr = String.valueOf(newProductCount);
			mCountView.setText(productCountStr);
			// Keeps the cursor after the last digit.
			mCountView.setSelection(productCountStr.length());
		}
		mProductCount = newProductCount;
		// Posted on every tap, even when the clamp left the value unchanged.
		EventBus.getDefault().post(new ProductDetailEvent("pd_PDStyleInputView_refreshNum", newProductCount));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pd_style_count_reduce:
				addOnReleaseOne(-1);
				// Both count buttons send the same tracking event with the product id.
				JDMtaUtils.onClick(mContext, "ProductSpec_EditQuality", CLASS_NAME, String.valueOf(mProduct.id),null,null);
				break;
			case R.id.pd_style_count_add:
				addOnReleaseOne(1);
				JDMtaUtils.onClick(mContext, "ProductSpec_EditQuality", CLASS_NAME, String.valueOf(mProduct.id),null,null);
				break;
			case R.id.detail_style_cancel:
				// Asks the host to close this layer; the tap on the product icon below posts a
				// jump to the top image.
				EventBus.getDefault().post(new ProductDetailEvent("pd_ProductDetailActivity_dismiss_layer", "none"));
				break;
			case R.id.detail_style_icon:
				EventBus.getDefault().post(new ProductDetailEvent("pd_ProductDetailActivity_toTopImage", "none"));
				break;
			default:
				break;
		}
	}
}
