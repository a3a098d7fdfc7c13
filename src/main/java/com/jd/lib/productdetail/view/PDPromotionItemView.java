/*
 * Builds one row of the product page's promotion layer and routes taps on it. A caller first
 * passes product and promotion context through setData, then fills the row with one of three
 * binders: a gift or activity entry, a list of suit packs drawn as image strips in a horizontal
 * scroller, or gift pools showing the chosen gift of each pool. The views found in initView are
 * reused, and only the pack and gift areas get child views added at runtime. Taps reach onClick,
 * which switches on an integer tag on the tapped view to open a promotion target, the pack list
 * screen or the gift-pool picker. For gift entries, the jump is fixed by activityType, which is
 * worked out when the entry is bound.
 */
package com.jd.lib.productdetail.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.ProductPacksListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.engine.entity.promotion.GiftPools3C;
import com.jd.lib.productdetail.entity.promotion.PdPromotionEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionGiftEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackProductEntry;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.FloorThemeColor;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.GiftPool;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购浮层 -> 促销信息条目
 */

public class PDPromotionItemView extends FrameLayout implements View.OnClickListener {
	/**
	 * Used as the page name in the pack-list click tracking in promSuitJump.
	 */
	private static final String CLASS_NAME = ProductDetailActivity.class.getName();
	/**
	 * The byte constants 0 to 7 are the possible values of activityType; PROMOTION_GONE hides the
	 * arrow and makes promActivityJump do nothing.
	 */
	private static final byte PROMOTION_GONE = 0;
	/**
	 * 按促销id跳转
	 */
	private static final byte PROMOTION_PROMOID = 1;
	/**
	 * 促销页
	 */
	private static final byte PROMOTION_LINK = 2;
	/**
	 * 跳转到sku相关页面
	 */
	private static final byte PROMOTION_SKUID = 3;
	/**
	 * 店铺会员页
	 */
	private static final byte PROMOTION_TAG = 4;
	/**
	 * channel 3 的促销id跳转
	 */
	private static final byte PROMOTION_PROMOID_CHANNEL_3 = 5;

	/**
	 * 反白条
	 */
	private static final byte PROMOTION_WHITEBAR = 6;
	/**
	 * 返券
	 */
	private static final byte PROMOTION_RETURN_COUPON = 7;

	/**
	 * Set only by bindActivitAndGiftData2View through getActivityType and read in
	 * promActivityJump; it stays 0 (PROMOTION_GONE) until a gift entry is bound.
	 */
	private byte activityType;
	// 赠品和活动跳转
	public final static int DETAIL_PROMOTION_GIFT_AND_ACTIVITY = 1;
	// 促销套装
	public final static int DETAIL_PROMOTION_SUIT = 2;
	// 赠品池
	public final static int DETAIL_PROMOTION_GIFTPOOL = 3;
	/**
	 * Comes from setData; supplies the mark strings for setPromImgColor and suitEntry for pack
	 * image domains and the pack-list extra, so it must be set before those run.
	 */
	private PdPromotionEntry mPromotionInfo;

	// 促销标记
	private TextView mPromImgView;
	// 促销内容描述
	private TextView mPromDescView;
	// 促销内容描述2
	private TextView mPromDescView2;
	// 促销数量
	private TextView mPromNumView;
	//分割线
	private View mDividerView;
	// 套装图
	private LinearLayout mPackProductView;
	// 赠品池赠品view
	private LinearLayout mGiftPoolLayout;
	// rowItem
	private RelativeLayout mPromItemContainer;
	// 根布局view
	private View mRootView;
	// 箭头
	private ImageView mArrowView;
	// 专车
	private Boolean isFromCar;
	/**
	 * 是否pop商品
	 */
	private boolean isPop;
	/**
	 * 套装滑动view
	 */
	private HorizontalScrollView mPackScrollView;

	/**
	 * Stays GONE until bindGiftPoolData2View finds at least one pool.
	 */
	private HorizontalScrollView mGift3CScrollView;
	/**
	 * Last gift entry bound; while null, gift taps neither jump nor send tracking.
	 */
	private PdPromotionGiftEntry mPdPromoGiftEntry;
	/**
	 * Holds the pools for the picker launch; updateData2GiftPool writes into it, so a non-null
	 * bind must come first.
	 */
	GiftPools3C giftPool3C = null;
	private Context mContext;

	private ProductDetailEntity mProduct;
	private String mProductSkuId;

	private String venderId;
	private SourceEntity mSource;
	private String mMaxDiscount;

	private String mManagerKey;
	private String shopId;

	/**
	 * Shared by every pack and gift image, giving each picture 4dp rounded corners.
	 */
	private JDDisplayImageOptions mDisplayImageOptions;

	/**
	 * The image options are built before initView, and only this programmatic constructor exists,
	 * so the view is created in code rather than from XML.
	 */
	public PDPromotionItemView(Context context) {
		super(context);
		this.mContext = context;
		mDisplayImageOptions = new JDDisplayImageOptions()
				.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dpToPx(4f)));
		initView();
	}

	private void initView() {
		// Inflating with this as root attaches the layout's children directly to this FrameLayout.
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.lib_pd_promotion_item, this);
		mPromItemContainer = (RelativeLayout) mRootView.findViewById(R.id.pd_promotion_expand_info_layout);
		mDividerView = mRootView.findViewById(R.id.pd_promotion_expand_item_divider);
		//促销图标
		mPromImgView = (TextView) mRootView.findViewById(R.id.pd_promotion_expand_item_img);
		mPromDescView = (TextView) mRootView.findViewById(R.id.pd_promotion_expand_item_desc);
		mPromDescView2 = (TextView) mRootView.findViewById(R.id.pd_promotion_expand_item_desc2);
		mPromNumView = (TextView) mRootView.findViewById(R.id.pd_promotion_expand_item_num);
		// 赠品套装view
		mPackProductView = (LinearLayout) mRootView.findViewById(R.id.pd_promotion_expand_item_product_layout);
		// The tag value is what onClick switches on, so a tap on the pack strip goes to the suit
		// branch and a tap on the gift area to the gift-pool branch.
		mPackProductView.setTag(R.id.pd_promotion_type_tag, DETAIL_PROMOTION_SUIT);
		mPackProductView.setOnClickListener(this);
		// 赠品池赠品view
		mGiftPoolLayout = (LinearLayout) mRootView.findViewById(R.id.pd_promotion_giftpool_layout);
		mGiftPoolLayout.setTag(R.id.pd_promotion_type_tag, DETAIL_PROMOTION_GIFTPOOL);
		mGiftPoolLayout.setOnClickListener(this);
		//滑动view
		mPackScrollView = (HorizontalScrollView) mRootView.findViewById(R.id.pd_promotion_expand_scrollview);
		// Both scrollers start hidden; only the pack or gift-pool binder shows its own one, so a
		// gift/activity row keeps neither.
		mPackScrollView.setVisibility(GONE);
		mGift3CScrollView = (HorizontalScrollView) mRootView.findViewById(R.id.pd_promotion_giftpool);
		mGift3CScrollView.setVisibility(GONE);
		// 箭头
		mArrowView = (ImageView) mRootView.findViewById(R.id.pd_promotion_expand_item_arrow_img);
		// The row itself also listens, so taps outside the pack and gift areas reach onClick too.
		setOnClickListener(this);
	}

	/**
	 * product must be non-null with mBasicInfo set, since its fields are read here; call before
	 * any binder, setPromImgColor or tap, as all of them read these copies.
	 */
	public void setData(PdPromotionEntry promotionInfo, SourceEntity source, ProductDetailEntity product, String maxDiscount, String managerKey) {
		mPromotionInfo = promotionInfo;
		mSource = source;
		this.mProduct = product;
		mProductSkuId = mProduct.skuId;
		isPop = mProduct.mBasicInfo.isPop;
		isFromCar = mProduct.isFromCar;
		this.mMaxDiscount = maxDiscount;
		mManagerKey = mProduct.mManageKey;
		venderId = mProduct.mBasicInfo.venderId;
		shopId = mProduct.getShopId();
	}

	public void hiddenDivider(boolean isHiden) {
		if (mDividerView != null) {
			// GONE removes the divider's space entirely.
			mDividerView.setVisibility(isHiden ? View.GONE : View.VISIBLE);
		}
	}


	public void hiddenTitle(boolean isHiden) {
		if (mPromImgView != null) {
			// INVISIBLE, unlike the divider, keeps the label's space so the description stays in
			// the same place when the label is hidden.
			mPromImgView.setVisibility(isHiden ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/**
	 * 赠品、活动（跳转）数据绑定
	 *
	 * @param data 实体类
	 */
	public void bindActivitAndGiftData2View(PdPromotionGiftEntry data, boolean isLast) {
		mPdPromoGiftEntry = data;

		mPromImgView.setText(data.getText());
		mPromDescView.setText(data.getValue());
		int padding = ProductDetailUtils.dpToPx(15f);
		// 15dp top, 10dp right, and 15dp bottom except on the last row, which gets 0 bottom
		// padding.
		mPromItemContainer.setPadding(0, padding, ProductDetailUtils.dpToPx(10f), isLast ? 0 : padding);

		String num = data.getNum();
		// An empty or null count hides the number view instead of showing blank text.
		if (TextUtils.isEmpty(num)) {
			mPromNumView.setVisibility(GONE);
		} else {
			mPromNumView.setVisibility(VISIBLE);
			mPromNumView.setText(num + "");
		}
		// The arrow appears only when there is somewhere to jump; for example, an entry on channel
		// 3 with no promo id gets PROMOTION_GONE and no arrow.
		activityType = getActivityType(data);
		if (activityType == PROMOTION_GONE) {
			mArrowView.setVisibility(View.GONE);
		} else {
			mArrowView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param isAll true 时使用 plus 标记
	 */
	public void setPromImgColor(boolean isAll) {
		if (mPromImgView != null) {
			if (isAll) {
				// A non-empty mark string from the promotion data wins; otherwise the label is
				// colored from the floor theme, with isAll passed as the flag.
				if (!TextUtils.isEmpty(mPromotionInfo.plusMark)) {
					UnIconConfigHelper.setTextViewProperties(mPromotionInfo.plusMark, mPromImgView);
				} else {
					EventBusHelper.getHelper(mManagerKey).release();
					FloorThemeColor.applyTheme(mContext, true, mProduct.getFloorTheme(), new TextView[]{mPromImgView});
				}
			} else {
				if (!TextUtils.isEmpty(mPromotionInfo.normalMark)) {
					UnIconConfigHelper.setTextViewProperties(mPromotionInfo.normalMark, mPromImgView);
				} else {
					EventBusHelper.getHelper(mManagerKey).release();
					FloorThemeColor.applyTheme(mContext, false, mProduct.getFloorTheme(), new TextView[]{mPromImgView});
				}
			}
		}
	}

	/**
	 * 套装数据绑定
	 *
	 * @param suitData 实体类
	 */
	public void bindPackData2View(List<PdPromotionPackEntry> suitData) {

		// An empty pack list hides the whole row rather than showing an empty strip.
		if (suitData == null || suitData.isEmpty()) {
			this.setVisibility(GONE);
			return;
		}

		this.setVisibility(VISIBLE);
		mPackScrollView.setVisibility(VISIBLE);

		mPromImgView.setText(R.string.lib_pd_promosuit_title);
		mPromNumView.setVisibility(GONE);

		// Adds pack columns to mPackProductView; this method does not remove existing children
		// first.
		getCombinations(suitData);

		int packCount = suitData.size();
		// With no max discount, the description keeps whatever text it already had.
		if (!TextUtils.isEmpty(mMaxDiscount)) {
			mPromDescView.setText(getPackDescText(mMaxDiscount));
		}

		if (packCount > 0) {
			mPromDescView2.setVisibility(VISIBLE);
			mPromDescView2.setText(mContext.getString(R.string.pd_suit_count, String.valueOf(packCount)));
		} else {
			mPromDescView2.setVisibility(GONE);
		}
	}

	private CharSequence getPackDescText(String discount) {
		// The colored span runs from the end of the prefix to the end of the string, covering the
		// amount and unit; for example, a 4-character prefix, discount "50" and a 1-character unit
		// color indices 4 to 7.
		String discountDesc1 = mContext.getString(R.string.pd_max_discount);
		String discountDesc = discountDesc1 + discount + mContext.getString(R.string.lib_pd_money_unit);
		SpannableStringBuilder style = new SpannableStringBuilder(discountDesc);
		EventBusHelper.getHelper(mManagerKey).release();
		int color = FloorThemeColor.getThemeColor(mContext, mProduct.getFloorTheme());
		style.setSpan(new ForegroundColorSpan(color), discountDesc1.length(),
				discountDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * Each non-null pack becomes a vertical column of a title and an image strip, with 43dp after
	 * it; null packs are skipped but the counter still advances, so [A, null, B] gets titles 1 and
	 * 3.
	 */
	private void getCombinations(List<PdPromotionPackEntry> suitData) {
		for (int i = 0, nSize = suitData.size(); i < nSize; i++) {
			PdPromotionPackEntry comb = suitData.get(i);
			if (comb != null) {
				LinearLayout container = new LinearLayout(mContext);
				android.widget.LinearLayout.LayoutParams layoutParams = getLayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				container.setOrientation(LinearLayout.VERTICAL);

				container.addView(getPackTitle(i + 1), layoutParams);

				container.addView(getOneCombinationLayout(comb.getProductList(), comb.getMainSkuPicUrl()), layoutParams);

				// A fresh LayoutParams is made here because the one above was already handed to
				// the column's children.
				layoutParams = getLayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.rightMargin = ProductDetailUtils.dpToPx(43f);
				mPackProductView.addView(container, layoutParams);
			}
		}
	}

	private TextView getPackTitle(int index) {
		// 设置title
		TextView textIndex = new TextView(mContext);
		// index is 1-based and is formatted into the title string resource.
		textIndex.setText(mContext.getString(R.string.lib_pd_promosuit_pack_title, index));
		textIndex.setGravity(Gravity.CENTER);
		textIndex.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_68));
		textIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textIndex.setPadding(0, 0, 0, ProductDetailUtils.dpToPx(6f));
		return textIndex;
	}

	/**
	 * Draws the main picture, a plus sign, then each part with a plus between neighbours; two
	 * parts give main + p1 + p2. skus must be non-null, and an empty list yields an empty row.
	 */
	private LinearLayout getOneCombinationLayout(List<PdPromotionPackProductEntry> skus, String mainUrl) {
		android.widget.LinearLayout.LayoutParams layoutParams;
		LinearLayout line = new LinearLayout(mContext);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setGravity(Gravity.CENTER);

		if (!skus.isEmpty()) {
			int skusCount = skus.size();

			// getDimension returns pixels as a float; the cast truncates it, and the same size is
			// used for width and height.
			final int imageSize = (int) mContext.getResources().getDimension(R.dimen.pd_suit_image_height);
			ImageView imageView = getPackImageView();
			// Pack image URLs are relative, so the suit entry's domain is put in front of each
			// path.
			JDImageUtils.displayImage(mPromotionInfo.suitEntry.getDomain() + mainUrl,
					imageView, mDisplayImageOptions);
			layoutParams = getLayoutParam(imageSize, imageSize);
			line.addView(imageView, layoutParams);
			// 添加+号
			ImageView conn = getConnView();
			layoutParams = getLayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			line.addView(conn, layoutParams);

			for (int index = 0; index < skusCount; index++) {
				imageView = getPackImageView();
				PdPromotionPackProductEntry sku = skus.get(index);
				if (sku != null) {
					JDImageUtils.displayImage(mPromotionInfo.suitEntry.getDomain() + sku.getSkuPicUrl(),
							imageView, mDisplayImageOptions);
					line.addView(imageView, getLayoutParam(imageSize, imageSize));
					if ((index != (skusCount - 1))) {
						conn = getConnView();
						line.addView(conn, getLayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					}
				}
			}
		}
		return line;
	}

	private ImageView getPackImageView() {
		// One factory for both pack and gift pictures: a rounded grey background, 1dp padding, and
		// the image fitted in the centre.
		SimpleDraweeView imageView = new SimpleDraweeView(mContext);
		imageView.setBackgroundResource(R.drawable.lib_pd_f1f1f5_corners);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int padding = ProductDetailUtils.dpToPx(1f);
		imageView.setPadding(padding, padding, padding, padding);
		return imageView;
	}

	private LinearLayout.LayoutParams getLayoutParam(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}


	private ImageView getConnView() {
		ImageView conn = new SimpleDraweeView(mContext);
		conn.setImageResource(R.drawable.lib_pd_style_add);
		return conn;
	}

	/**
	 * 赠品池赠品件数
	 *
	 */
	private TextView getGiftNunTextView() {
		TextView giftNum = new TextView(mContext);
		giftNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		giftNum.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
		// A single line keeps the count row the same height under every gift.
		giftNum.setSingleLine(true);
		return giftNum;
	}

	/**
	 * 赠品池赠品名称
	 */
	private TextView getGiftDescTextView() {
		TextView giftDesc = new TextView(mContext);
		giftDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		giftDesc.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_68));
		giftDesc.setMaxLines(2);
		// setLines(2) fixes the name at two lines even for short names, so every gift column has
		// the same height; longer names end in an ellipsis.
		giftDesc.setLines(2);
		giftDesc.setEllipsize(TextUtils.TruncateAt.END);
		giftDesc.setPadding(0, ProductDetailUtils.dpToPx(3f), 0, ProductDetailUtils.dpToPx(3f));
		return giftDesc;
	}

	/**
	 * The proChannel value is compared with the DETAIL_PROMOTION constants. Channel 3 jumps only
	 * by promo id. Channel 2 checks link first, then promo id, then sku id. Every other channel
	 * checks the tag first, then promo id, link, sku id and business types "7" and "8". For
	 * example, an entry with both a promo id and a link gives PROMOTION_LINK on channel 2 but
	 * PROMOTION_PROMOID on channel 1.
	 */
	private byte getActivityType(PdPromotionGiftEntry data) {
		byte type;
		if (data.getProChannel() == DETAIL_PROMOTION_GIFTPOOL) {
			if (!TextUtils.isEmpty(data.getPromoId())) {
				type = PROMOTION_PROMOID_CHANNEL_3;
			} else {
				type = PROMOTION_GONE;
			}
		} else if (data.getProChannel() == DETAIL_PROMOTION_SUIT) {
			if (TextUtils.isEmpty(data.getLink())) {
				if (!TextUtils.isEmpty(data.getPromoId())) {
					type = PROMOTION_PROMOID;
				} else {
					if (!TextUtils.isEmpty(data.getSkuId())) {
						type = PROMOTION_SKUID;
					} else {
						type = PROMOTION_GONE;
					}
				}
			} else {
				type = PROMOTION_LINK;
			}
		} else {
			if (data.getTag() == 1) {
				// Tag 1 leads to the shop member page only when a user is logged in; when logged
				// out the row has no jump, even if a promo id or link is present.
				type = LoginUserBase.hasLogin() ? PROMOTION_TAG : PROMOTION_GONE;
			} else if (!TextUtils.isEmpty(data.getPromoId())) {
				type = PROMOTION_PROMOID;
			} else if (!TextUtils.isEmpty(data.getLink())) {
				type = PROMOTION_LINK;
			} else if (!TextUtils.isEmpty(data.getSkuId())) {
				type = PROMOTION_SKUID;
			} else if (!TextUtils.isEmpty(data.businessType) && TextUtils.equals(data.businessType,"7")) {//往反白条跳
				type = PROMOTION_WHITEBAR;
			} else if (!TextUtils.isEmpty(data.businessType) && TextUtils.equals(data.businessType,"8")) {//往返券跳
				type = PROMOTION_RETURN_COUPON;
			} else {
				type = PROMOTION_GONE;
			}
		}
		return type;
	}

	@Override
	public void onClick(View v) {
		// The tag chooses the branch; a tag outside 1 to 3 matches no case and the tap does
		// nothing.
		switch ((Integer) v.getTag(R.id.pd_promotion_type_tag)) {
			case DETAIL_PROMOTION_GIFT_AND_ACTIVITY://赠品及活动
				// The jump runs first and the tracking event is sent afterwards; a missing promo
				// id is sent as "-100", giving labels like "label#-100_1001".
				promActivityJump();

				if (mPdPromoGiftEntry != null) {
					String promoId = mPdPromoGiftEntry.getPromoId();
					if (TextUtils.isEmpty(promoId)) {
						promoId = "-100";
					}
					ProductDetailUtils.onClick("Productdetail_SaleinfoItem", mPdPromoGiftEntry.getText() + "#" + promoId + "_" + mProduct.skuId,
							"com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
				}
				break;
			case DETAIL_PROMOTION_SUIT://套装
				promSuitJump();
				break;
			case DETAIL_PROMOTION_GIFTPOOL://赠品池
				promGiftPoolJump();
				break;
		}
	}

	/**
	 * 点击 促销及活动模块
	 */
	private void promActivityJump() {
		// With no bound entry, nothing happens whatever activityType holds.
		if (mPdPromoGiftEntry != null) {
			switch (activityType) {
				case PROMOTION_RETURN_COUPON://返券
					JumpUtils.jumpToActivity(mContext,mPdPromoGiftEntry.getActivityId());
					break;
				case PROMOTION_WHITEBAR://往反白条
					// 取消浮层
					EventBusHelper.getBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer",
							"action_event_layer_promotion", mManagerKey));
					// The white-bar case navigates nowhere itself; it posts the layer-dismiss
					// event with the manager key, then the style event.
					EventBusHelper.getBus().post(new ActionEvent("action_event_layer_style", true));
					break;
				case PROMOTION_TAG://店铺会员
					DeepLinkJShopHomeHelper.gotoJShopMember(mContext, shopId, venderId);
					break;
				case PROMOTION_PROMOID_CHANNEL_3:
					try {
						// The channel-3 jump also passes the product's image, name and displayed
						// price.
						ProductDetailNavigator.startPromotionWithProduct(mContext, mPdPromoGiftEntry.getPromoId(), mProductSkuId,
								mPdPromoGiftEntry.getValue(), mProduct.getImageUrl(), mProduct.mBasicInfo.name, mProduct.getShowPrice());
					} catch (ActivityNotFoundException e) {
						if (Log.D) {
							Log.d("exception", e.getMessage());
						}
					}
					break;
				case PROMOTION_PROMOID:
					try {
						String category = "";
						if (null != mProduct) {
							// Category level 1 is passed, and an empty string is used when no
							// product is set.
							category = mProduct.getCategroyId(1);
						}
						ProductDetailNavigator.startActivityByPromo(mContext, mPdPromoGiftEntry.getPromoId(), mProductSkuId, mPdPromoGiftEntry.getValue(), category);
					} catch (ActivityNotFoundException e) {
						if (Log.D) {
							Log.d("exception", e.getMessage());
						}
					}
					break;
				case PROMOTION_SKUID:
					try {
						// Long.valueOf throws on a non-numeric sku id; the broad catch absorbs
						// that, and the failure is logged only in debug builds.
						ProductDetailNavigator.startFromSkuId(mContext, Long.valueOf(mPdPromoGiftEntry.getSkuId()), "", mSource);
					} catch (Exception e) {
						if (Log.D) {
							Log.d("exception", e.getMessage());
						}
					}
					break;
				case PROMOTION_LINK:
					JumpUtils.jump(mContext, null, mPdPromoGiftEntry.getLink());
					break;
				case PROMOTION_GONE:
				default:
					break;
			}
		}
	}

	/**
	 * 点击 促销套装模块
	 */
	private void promSuitJump() {
		// 跳转至套装列表页
		Intent intent = new Intent(mContext, ProductPacksListActivity.class);
		// The source, pack data and product flags travel as extras; setting the class loader lets
		// the receiver read this module's Parcelable extras.
		intent.putExtra("source", mSource);
		intent.putExtra("packinfo", mPromotionInfo.suitEntry);
		intent.setExtrasClassLoader(this.getClass().getClassLoader());
		// 是否pop
		intent.putExtra("pop", isPop);
		// 是否系来自专车
		intent.putExtra("", isFromCar);
		// managerKey
		intent.putExtra("managerKey", mManagerKey);
		// mainSkuStyle
		intent.putExtra("mainSkuStyle", mProduct.mStyleSelect);
		// mainSkuid
		intent.putExtra("mainSkuid", mProduct.skuId);
		intent.putExtra("mainSkuTag", mProduct.getSkuTag());
		// 是否处方药
		intent.putExtra("isPrescription", mProduct.isPrescription() || mProduct.isPrescriptionPOP());
		if (mProduct.prescriptionEntity != null) {
			intent.putExtra("drugListUrl", mProduct.prescriptionEntity.drugListUrl);
			intent.putExtra("drugBusinessId", mProduct.prescriptionEntity.drugBusinessId);
		}

		// The activity is started before both tracking calls.
		mContext.startActivity(intent);
		ProductDetailUtils.onClick("Saleinfo_Packlist", null,
				CLASS_NAME, mProductSkuId, null, null,
				ProductPacksListActivity.class.getName(), null);

		StringBuilder sb = new StringBuilder();
		// The label is filled only when suitABTest is 0 and the promotion has suits; the promo id
		// is always empty here, so sku "1001" gives "#-100_1001", and any other case sends an
		// empty label.
		if (mProduct.suitABTest == 0 && mPromotionInfo.hasSuit()) {
			String promoId = "";
			sb.append(promoId);
			sb.append("#");
			sb.append("-100");
			sb.append("_");
			sb.append(mProductSkuId);
		}
		ProductDetailUtils.onClick("Productdetail_SaleinfoItem", sb.toString(), "com.jd.lib.productdetail.ProductDetailActivity",
				mProductSkuId, mProduct.getSkuTag(), shopId);
	}

	/**
	 * 赠品池
	 */
	private void promGiftPoolJump() {
		// The picker opens only for a non-empty pool list; the list must be an ArrayList at
		// runtime and the context a BaseActivity, or the casts throw.
		if (giftPool3C != null && giftPool3C.giftPools != null && !giftPool3C.giftPools.isEmpty()) {
			Bundle bundle = new Bundle();
			bundle.putInt("pageSource", 21);
			// 赠品池赠品
			bundle.putParcelableArrayList("pageData", (ArrayList<? extends Parcelable>) giftPool3C.giftPools);
			DeepLinkCommonHelper.startActivityForResult((BaseActivity) mContext, "giftpoolactivity", bundle, 37);
		}
	}

	/**
	 * 赠品池数据绑定
	 *
	 * @param pools3c 实体类
	 */
	public void bindGiftPoolData2View(GiftPools3C pools3c) {
		// The reference is stored even when null; a null argument leaves the row's visibility
		// unchanged.
		this.giftPool3C = pools3c;
		if (this.giftPool3C == null) {
			return;
		}
		List<GiftPool> giftPools = this.giftPool3C.giftPools;
		if (giftPools == null || giftPools.isEmpty()) {
			this.setVisibility(GONE);
			return;
		}

		this.setVisibility(VISIBLE);
		mGift3CScrollView.setVisibility(VISIBLE);

		mPromImgView.setText(mContext.getResources().getString(R.string.pd_giftpool_title));
		mPromNumView.setVisibility(GONE);
		int poolCnt = this.giftPool3C.total;
		int checkedPoolCnt = this.giftPool3C.canSelNum;
		// The format string gets the selectable count first and the total second, e.g. 1 and 3.
		mPromDescView.setText(String.format(mContext.getString(R.string.pd_giftpool_title_desc), checkedPoolCnt, poolCnt));
		mPromDescView2.setText(mContext.getResources().getString(R.string.pd_giftpool_change));
		mPromDescView2.setVisibility(VISIBLE);

		List<CartResponseSku> checkedSkus = getCheckedGifts(giftPools);
		// If no pool has a checked gift, the row is hidden even though the header texts were just
		// set.
		bindCheckedData2GiftView(checkedSkus);
	}

	/**
	 * 选择赠品页回调更新导购浮层的赠品池区域
	 *
	 * @param pools 赠品列表
	 */
	public void updateData2GiftPool(ArrayList<GiftPool> pools) {
		// Needs giftPool3C from an earlier non-null bindGiftPoolData2View; it swaps in the
		// picker's list and rebuilds the gift strip from it.
		this.giftPool3C.giftPools = pools;
		bindCheckedData2GiftView(getCheckedGifts(pools));
	}

	private void bindCheckedData2GiftView(List<CartResponseSku> checkedSkus) {
		if (checkedSkus == null || checkedSkus.isEmpty()) {
			this.setVisibility(GONE);
			return;
		}
		this.setVisibility(VISIBLE);

		if (null != mGiftPoolLayout && mGiftPoolLayout.getChildCount() > 0) {
			// Old gift columns are cleared first, so repeated updates replace the strip instead of
			// growing it.
			mGiftPoolLayout.removeAllViews();
		}

		final int imageSize = (int) mContext.getResources().getDimension(R.dimen.pd_suit_image_height);
		for (int i = 0; i < checkedSkus.size(); i++) {
			CartResponseSku sku = checkedSkus.get(i);
			if (sku != null) {
				LinearLayout container = new LinearLayout(mContext);
				container.setOrientation(LinearLayout.VERTICAL);
				ImageView imageView = getPackImageView();
				// Gift image URLs are used as given, unlike pack images, which get a domain in
				// front.
				JDImageUtils.displayImage(sku.getImgUrl(),
						imageView, mDisplayImageOptions, false);
				container.addView(imageView, getLayoutParam(imageSize, imageSize));

				TextView textDesc = getGiftDescTextView();
				textDesc.setText(sku.getName());
				container.addView(textDesc, getLayoutParam(imageSize, LinearLayout.LayoutParams.WRAP_CONTENT));

				TextView textNum = getGiftNunTextView();
				textNum.setText(sku.getNum() + "");
				container.addView(textNum, getLayoutParam(imageSize, LinearLayout.LayoutParams.WRAP_CONTENT));
				android.widget.LinearLayout.LayoutParams layoutParams = getLayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each column has an image, a two-line name and a count, all as wide as the image,
				// with 27dp after it.
				layoutParams.rightMargin = ProductDetailUtils.dpToPx(27f);
				mGiftPoolLayout.addView(container, layoutParams);
			}
		}
	}

	/**
	 * Returns null for a null or empty list, which makes the caller hide the row. Takes at most
	 * one gift per pool: the first checked one. For example, pool A with [unchecked, checked,
	 * checked] gives its second gift, and a pool with none checked adds nothing.
	 */
	private List<CartResponseSku> getCheckedGifts(List<GiftPool> pools) {
		if (pools == null || pools.isEmpty()) {
			return null;
		}
		List<CartResponseSku> checkedSkus = new ArrayList<>();
		for (GiftPool pool : pools) {
			if (pool == null || pool.getGifts() == null) {
				continue;
			}
			// The double cast through a raw ArrayList lets the gift list be iterated as
			// CartResponseSku; it throws if the list is not an ArrayList at runtime.
			ArrayList<CartResponseSku> skus = (ArrayList<CartResponseSku>) (ArrayList) pool.getGifts();
			for (CartResponseSku sku : skus) {
				if (sku == null) {
					continue;
				}
				if (sku.isChecked()) {
					checkedSkus.add(sku);
					break;
				}
			}
		}
		return checkedSkus;
	}
}
