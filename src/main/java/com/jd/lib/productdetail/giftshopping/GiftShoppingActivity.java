/*
 * Runs a gift cart screen with three rows: the main goods with a quantity editor and its required
 * gifts, a gift wrap, and a greeting card, plus a footer that shows prices and a settle button. On
 * every resume it queues two HTTP calls, getGiftCart and queryGiftWraps, each with a listener
 * built around this activity; updateUI and showWrapData render cart data and wrap choices. The
 * cart model mCartData is shared by all steps and created lazily by getCartData. Checkbox,
 * quantity and wrap changes write into that model and then call GiftRemoveRequest.request with a
 * fresh cart listener. Settling turns the model into a JSON cart string and opens the order page
 * by deep link, and a finish event posted on EventBus closes the screen.
 */
package com.jd.lib.productdetail.giftshopping;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.giftshopping.entity.Card;
import com.jd.lib.productdetail.giftshopping.entity.Gift;
import com.jd.lib.productdetail.giftshopping.entity.GiftCartData;
import com.jd.lib.productdetail.giftshopping.entity.Goods;
import com.jd.lib.productdetail.giftshopping.entity.Sku;
import com.jd.lib.productdetail.giftshopping.entity.SuitPromotion;
import com.jd.lib.productdetail.giftshopping.entity.TwoWrap;
import com.jd.lib.productdetail.giftshopping.entity.Wrap;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.CartEditCountDialog;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ExceptionDrawable;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gift shopping cart
 */

public class GiftShoppingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Used only as the tag of the debug log written when the finish event arrives.
	 */
	private static final String TAG = "GiftShoppingActivity";

	private static final String CODE_0 = "0";

	/**
	 * When the cart's selected count is above 99, the settle button shows "99+" instead of the
	 * number.
	 */
	private static final int SELECTED_COUNT_LIMIT = 99;

	/**
	 * When remaining stock is between 1 and 5, the main row shows a "rest count" tip and still
	 * lets the user edit the quantity.
	 */
	private static final int REMAIN_NUM = 5;
	/**
	 * 购物车数据
	 */
	GiftCartData mCartData;

	/**
	 * 底部布局
	 */
	View footView;

	/**
	 * 礼贺卡
	 */

	private TextView toCartTv;

	/**
	 * Dim layer shown and animated together with the wrap picker panel, and hidden with it.
	 */
	private View greetWrapCover;

	/**
	 * Second footer line with the promotion total and, when positive, the rebate; it is hidden
	 * while the wrap picker is open.
	 */
	private TextView tvPrice2 = null;

	/**
	 * First footer line: it shows the formatted final price normally, and the selected wrap's
	 * name, centred, while the picker is open.
	 */
	TextView tvPrice1 = null;

	/**
	 * 显示底部小结
	 */
	private TextView tvSettlement = null;

	/**
	 * Only overwritten when updateUI receives non-empty tips, so an empty tips value keeps the
	 * previous text.
	 */
	private TextView tvBottomTips;
	/**
	 * 商品布局
	 */

	View contentView;

	private TextView mainSkuName;

	private TextView mainSkuPrice;

	private TextView mainSkuStockTips;

	private LinearLayout giftLayout;

	private TextView mainSkuPromotips;

	/**
	 * 编辑布局
	 */
	private View mainSkuNumEditLayout;

	/**
	 * 商品数量 对话框
	 */
	TextView mainSkuNumEdittext;

	/**
	 * 商品数量
	 */
	private TextView mainSkuNum;

	private ImageView mainSkuIcon;


	ArrayList<String> removeSkuIds = new ArrayList<>(1);
	// 请求错误
	View errorView;


	private ImageButton ibNumAdd;

	private ImageButton ibNumReduce;

	/**
	 * The greeting fields are filled from the greeting editor's result (request code 100) and sent
	 * back to it as extras; isEdit needs all three strings non-empty.
	 */
	private int greetingThemeTab = 0;

	private String greetingContent;
	private String greetingSendName;
	private String greetingReceiveName;


	/**
	 * 包装礼盒布局
	 */
	View giftWrapLayout;

	private TextView wrapSkuName;

	private TextView wrapSkuNum;

	private TextView wrapSkuPrice;

	private ImageView wrapSkuImg;

	/**
	 * Holds one indicator bar per wrap pager page; the bar at the current page is drawn
	 * highlighted.
	 */
	LinearLayout wrapCursorLayout;

	/**
	 * 保存选中礼盒
	 */
	Wrap mTempWrapData;

	/**
	 * 当前已选中的礼盒
	 */
	Wrap mCurWrapData;

	/**
	 * Shows the wrap choices; showWrapData sizes it at two choices per page.
	 */
	ViewPager mViewPager;


	/**
	 * 显示大图
	 */
	View bigImageLayout;

	/**
	 * Reset to the drawableLoad placeholder every time the large image view is closed.
	 */
	ImageView bigImageView;

	/**
	 * Both checkboxes are made non-clickable in initWrapItem; taps on the surrounding row layout
	 * drive them, and updateUI detaches their listeners while it sets the checked state from
	 * server data.
	 */
	CheckBox wrapCheckbox;
	CheckBox cardCheckbox;

	private TextView wrapSkuStoreTips;
	// 卡片库存提示
	private TextView cardStoreTv;
	private TextView cardSkuNum;
	private TextView cardSkuName;
	private ImageView cardSkuImg;
	private TextView cardSkuPrice;
	/**
	 * 下载图片
	 */
	private JDDisplayImageOptions mDisplayImageOptions;

	/**
	 * 显示加载异常的图片
	 */
	private Drawable drawableLoad;

	GiftWrapAdapter wrapGridAdapter;

	/**
	 * Kept as fields so updateUI can detach and reattach the same listener instance around
	 * setChecked.
	 */
	private final CompoundButton.OnCheckedChangeListener wrapListener = new WrapCheckedChangeListener(this);

	private final CompoundButton.OnCheckedChangeListener cardListener = new CardCheckedChangeListener(this);

	/**
	 * Handed to CartEditCountDialog, which reports the quantity the user entered.
	 */
	private final CartEditCountDialog.EditTextNumChangeListener textChangeListener = new NumChangeListener(this);

	// 标记页面是否释放
	boolean mIsDestroy = false;

	/**
	 * Zero threshold for the rebate amount; it is also the fallback when totalRePrice cannot be
	 * parsed, so bad text shows the promotion-only footer.
	 */
	private static final double RE_PRICE_MIN = 0;
	/**
	 * Views are bound before image options and the placeholder are created; the EventBus
	 * registration here is undone in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.lib_pd_giftshopping_activity);
		initUI();
		// Images are shown with corners rounded to 3dp.
		mDisplayImageOptions = new JDDisplayImageOptions().displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dp2px(3)));
		// The placeholder drawable that the large image view is reset to when it closes.
		drawableLoad = new ExceptionDrawable(getThisActivity().getApplicationContext(), "示例商城");
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cart and wraps are queried again on every resume, including the return from the greeting
		// editor or the order page.
		initData();
	}

	private void initUI() {
		// Binds title, item rows, footer and large image view in turn; the error view is looked up
		// last.
		initTitle();
		initWrapItem();
		initFootView();
		initBigImage();
		errorView = findViewById(R.id.loading_error_tips_layout);
	}

	private void initTitle() {
		View v = findViewById(R.id.lib_pd_common_title);
		TextView titleText = (TextView)v.findViewById(R.id.titleText);
		titleText.setText(getString(R.string.lib_pd_gift_package_title));
		v = findViewById(R.id.title_back);
		v.setVisibility(View.VISIBLE);
		// The back arrow is made visible and given its own click listener.
		v.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Wrap and card rows reuse the same child ids, so each lookup is scoped to its row container,
	 * not to the activity.
	 */
	private void initWrapItem() {
		/**商品布局*/
		contentView = findViewById(R.id.lib_pd_cart_product_item);
		mainSkuPromotips = (TextView) contentView.findViewById(R.id.lib_pd_promotion_tips);
		RelativeLayout mainRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.lib_pd_mainsku_item);
		mainSkuName = ((TextView) mainRelativeLayout.findViewById(R.id.lib_pd_mainsku_name));
		mainSkuPrice = (TextView) mainRelativeLayout.findViewById(R.id.lib_pd_mainsku_price);
		mainSkuNumEditLayout = mainRelativeLayout.findViewById(R.id.lib_pd_mainsku_num_edit_layout);
		mainSkuIcon = ((ImageView) mainRelativeLayout.findViewById(R.id.lib_pd_mainsku_icon));
		mainSkuStockTips = (TextView) mainRelativeLayout.findViewById(R.id.lib_pd_mainsku_stock_tip);
		mainSkuNum = (TextView) mainRelativeLayout.findViewById(R.id.lib_pd_mainsku_num_show);
		giftLayout = (LinearLayout) contentView.findViewById(R.id.lib_pd_mainsku_gift_layout);
		mainSkuNumEdittext = (TextView)mainSkuNumEditLayout.findViewById(R.id.lib_pd_mainsku_num_edit);
		mainSkuNumEdittext.setOnClickListener(this);
		ibNumAdd = (ImageButton)mainSkuNumEditLayout.findViewById(R.id.lib_pd_mainsku_num_add);
		ibNumAdd.setOnClickListener(this);
		ibNumReduce = (ImageButton)mainSkuNumEditLayout.findViewById(R.id.lib_pd_mainsku_num_reduce);
		ibNumReduce.setOnClickListener(this);
		/**包装布局*/
		View wrapRelativeLayout = contentView.findViewById(R.id.lib_pd_gift_wrap_item);
		wrapSkuName = ((TextView) wrapRelativeLayout.findViewById(R.id.lib_pd_giftsku_name));
		wrapSkuNum = ((TextView) wrapRelativeLayout.findViewById(R.id.lib_pd_gift_num_show));
		wrapSkuPrice = (TextView) wrapRelativeLayout.findViewById(R.id.lib_pd_giftsku_price);
		TextView changeWrapTV = (TextView) wrapRelativeLayout.findViewById(R.id.lib_pd_change_gift_wrap);
		changeWrapTV.setOnClickListener(this);
		wrapSkuImg = (ImageView) wrapRelativeLayout.findViewById(R.id.lib_pd_gift_icon);
		wrapSkuImg.setOnClickListener(new ZoomWrapClickListener(this));
		wrapRelativeLayout.findViewById(R.id.lib_pd_gift_checkbox_layout).setOnClickListener(new WrapCheckClickListener(this));
		wrapSkuStoreTips = (TextView) wrapRelativeLayout.findViewById(R.id.lib_pd_gift_stock_tips);
		wrapCheckbox = (CheckBox) wrapRelativeLayout.findViewById(R.id.lib_pd_gift_checkbox);
		// Clicks are taken by the row's checkbox layout, not by the checkbox itself.
		wrapCheckbox.setClickable(false);
		wrapCheckbox.setOnCheckedChangeListener(wrapListener);

		/**卡片布局*/
		View greetingStaicFrameLayout = contentView.findViewById(R.id.lib_pd_gift_card_item);
		cardSkuName = ((TextView) greetingStaicFrameLayout.findViewById(R.id.lib_pd_giftsku_name));
		cardSkuNum = ((TextView) greetingStaicFrameLayout.findViewById(R.id.lib_pd_gift_num_show));
		cardSkuPrice = (TextView) greetingStaicFrameLayout.findViewById(R.id.lib_pd_giftsku_price);
		toCartTv = (TextView) greetingStaicFrameLayout.findViewById(R.id.lib_pd_fillIn_card);
		toCartTv.setOnClickListener(this);

		tvBottomTips = (TextView) findViewById(R.id.lib_pd_bottom_tips);

		greetWrapCover = findViewById(R.id.lib_pd_gift_wrap_cover);

		cardStoreTv = (TextView) greetingStaicFrameLayout.findViewById(R.id.lib_pd_gift_stock_tips);
		//隐藏修改礼盒
		View changeWrapTVCard = greetingStaicFrameLayout.findViewById(R.id.lib_pd_change_gift_wrap);
		// The card row shares the wrap row's layout, so its "change wrap" link is hidden here.
		changeWrapTVCard.setVisibility(View.GONE);
		cardSkuImg = (ImageView) greetingStaicFrameLayout.findViewById(R.id.lib_pd_gift_icon);
		cardSkuImg.setOnClickListener(new ZoomCardClickListener(this));
		greetingStaicFrameLayout.findViewById(R.id.lib_pd_gift_checkbox_layout).setOnClickListener(new CardCheckClickListener(this));
		cardCheckbox = (CheckBox) greetingStaicFrameLayout.findViewById(R.id.lib_pd_gift_checkbox);
		cardCheckbox.setClickable(false);
		cardCheckbox.setOnCheckedChangeListener(cardListener);
		/**包装布局*/
		giftWrapLayout = findViewById(R.id.lib_pd_gift_wrap_layout);

		// A tap on the picker panel background goes through onClick and closes the panel without
		// applying a new choice.
		giftWrapLayout.setOnClickListener(this);
		mViewPager = (ViewPager) giftWrapLayout.findViewById(R.id.lib_pd_gift_wrap_viewpager);
		wrapCursorLayout = (LinearLayout)giftWrapLayout.findViewById(R.id.lib_pd_cart_horizontal_cursor);
	}

	private void initFootView() {
		footView = findViewById(R.id.lib_pd_giftshopping_bottom_layout);
		tvPrice1 = (TextView) footView.findViewById(R.id.lib_pd_giftshopping_bottom_price1);
		tvPrice2 = (TextView) footView.findViewById(R.id.lib_pd_giftshopping_bottom_price2);
		tvPrice2.setVisibility(View.VISIBLE);
		tvSettlement = (TextView) footView.findViewById(R.id.lib_pd_goto_settlement);
		tvSettlement.setOnClickListener(this);
	}

	private void initBigImage() {
		bigImageLayout = findViewById(R.id.lib_pd_big_image_view);
		bigImageLayout.setOnClickListener(this);
		bigImageView = (ImageView) findViewById(R.id.lib_pd_big_image);
		// The large image is square, with both sides equal to the screen width.
		bigImageView.setLayoutParams(new RelativeLayout.LayoutParams(ProductDetailUtils.getScreenWidth(), ProductDetailUtils.getScreenWidth()));
		findViewById(R.id.lib_pd_big_image_close).setOnClickListener(this);
	}


	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back first closes the wrap picker, then the large image; the default back action runs
		// only when neither is visible.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(giftWrapLayout.getVisibility() == View.VISIBLE){
				dealWithFootPriceView(false);
				return true;
			}else if(bigImageLayout.getVisibility() == View.VISIBLE){
				bigImageLayout.setVisibility(View.GONE);
				bigImageView.setImageDrawable(drawableLoad);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	} 

	/**
	 * 添加必选礼品
	 * @param gifts 必选礼品列表
	 */
	final void addMustGiftToSku(List<Sku> gifts) {
		// The gift list is cleared and hidden first, so a null or empty list leaves no stale rows.
		giftLayout.setVisibility(View.GONE);
		giftLayout.removeAllViews();
		if (gifts == null || gifts.size() <= 0) {
			return;
		}
		giftLayout.setVisibility(View.VISIBLE);
		int size = gifts.size();
		for(int i = 0;i < size;i++) {
			Sku sku = gifts.get(i);
			View mustGift = ImageUtil.inflate(getThisActivity(), R.layout.lib_pd_giftshopping_mainsku_gift_delete, null);
			TextView giftSkuName = (TextView) mustGift.findViewById(R.id.lib_pd_mainsku_gift_name);
			TextView giftNoStorage = (TextView) mustGift.findViewById(R.id.lib_pd_mainsku_gift_no_stock);
			TextView giftSkuDelete = (TextView) mustGift.findViewById(R.id.lib_pd_mainsku_gift_delete);
			// 设置名称
			giftSkuName.setText(getString(R.string.lib_pd_cart_must_gift_tag)+sku.name);
			// 设置删除按钮
			giftNoStorage.setVisibility(View.GONE);
			// The delete link appears only when a gift's stockState matches the localized no-stock
			// string and its type is 2; the no-stock tag needs only the stock match.
			giftSkuDelete.setVisibility(View.GONE);
			if (TextUtils.equals(sku.stockState, getString(R.string.lib_pd_shopping_cart_no_stock))) {
				giftNoStorage.setVisibility(View.VISIBLE);
				//如果是可选必带赠品
				if (sku.type == 2) {
					giftSkuDelete.setVisibility(View.VISIBLE);
					giftSkuDelete.setOnClickListener(new RemoveGiftClickListener(this, sku));
				}
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Rows get an 8dp gap below, except the last row, which gets 0.
			if (i == size - 1) {
				layoutParams.bottomMargin = ProductDetailUtils.dp2px(0);
			} else {
				layoutParams.bottomMargin = ProductDetailUtils.dp2px(8);
			}
			giftLayout.addView(mustGift, layoutParams);
		}
	}

	/**
	 * 底部小结的价格
	 * @param show 是否显示包装礼盒选择布局
	 */
	private void dealWithFootPriceView(boolean show) {
		// With true, opens the wrap picker, turns the footer into the wrap name plus an OK button,
		// and marks the current wrap in the grid; with false, closes the picker and restores
		// price, settle text and card state. Closing does not apply a choice; goToSettlement calls
		// updateWrapItem for that.
		if (show) {
			giftWrapLayout.setVisibility(View.VISIBLE);
			greetWrapCover.setVisibility(View.VISIBLE);
			greetWrapCover.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lib_pd_giftshopping_view_in));
			giftWrapLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lib_pd_giftshopping_wrap_appear));
			tvPrice1.setGravity(Gravity.CENTER);
			if (mCurWrapData != null && !TextUtils.isEmpty(mCurWrapData.name)) {
				tvPrice1.setText(getString(R.string.lib_pd_gift_wrap_selected,mCurWrapData.name));
			} else {
				tvPrice1.setText("");
			}
			tvPrice2.setVisibility(View.GONE);

			tvSettlement.setText(getString(R.string.pd_ok));
			// Forced on while the picker is open, even if the card state had disabled it; closing
			// re-runs updateCardState.
			tvSettlement.setEnabled(true);
			//这里也直接显示已经选择
			if (wrapGridAdapter != null) {
				wrapGridAdapter.setSelectedWrap(mCurWrapData);
				wrapGridAdapter.notifyDataSetChanged();
			}
			JDMtaUtils.onClick(this, "GiftPackCart_ChangePack", GiftShoppingActivity.class.getName());
		} else {
			giftWrapLayout.setVisibility(View.GONE);
			greetWrapCover.setVisibility(View.GONE);
			tvPrice2.setVisibility(View.VISIBLE);
			tvPrice1.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			// getCartData guarantees a model here even before any response has arrived.
			tvPrice1.setText(getString(R.string.lib_pd_cart_count_price_giftshop, formatPriceString(getCartData().finalPrice)));
			tvSettlement.setText(getSettleBtnText());
			updateCardState();
		}
	}

	/**
	 * 更新包装礼盒布局
	 */
	private void updateWrapItem() {
		// Promotes the picked wrap (mTempWrapData) to the current one, then redraws the wrap row
		// from it.
		giftWrapLayout.setVisibility(View.GONE);
		if (mTempWrapData != null) {
			mCurWrapData = mTempWrapData;
		}

		if (mCurWrapData != null && !mCurWrapData.isSelected()) {
			//如果包装是未选中状态, 则需要请求数据
			mCurWrapData.setSelected(true);
			// A wrap that is not yet selected is marked selected and stored into the cart before
			// the request, so the request carries the new wrap.
			mCartData.wrap = mCurWrapData;
			GiftRemoveRequest.request(this,mCartData,getGiftShoppingListener());
		}
		if (mCurWrapData != null) {
			//数量最少为1
			int num = mCurWrapData.num;
			// The shown quantity is at least 1; a wrap with num 0 shows as 1.
			num = num <= 0 ? 1 :  num;
			wrapSkuNum.setText(getString(R.string.lib_pd_gift_product_num, num));
			wrapSkuName.setText(mCurWrapData.name);
			wrapSkuPrice.setText(mCurWrapData.getPrice(getThisActivity()));
			JDImageUtils.displayImage(mCurWrapData.imgUrl, wrapSkuImg, mDisplayImageOptions,true);
		}
	}

	/**
	 *
	 * @return 获取本次选择礼品个数
	 */
	private int getTotalCount() {
		// Goods quantity plus one for each of card and wrap whose isSelected is true; for example
		// 3 goods, a selected card and an unselected wrap give 4. Returns 0 when no cart data
		// exists.
		int count = 0;
		if (mCartData != null) {
			if (mCartData.goods != null) {
				count = mCartData.goods.num;
			}
			if (mCartData.card != null && mCartData.card.isSelected()) {
				count++;
			}
			if (mCartData.wrap != null && mCartData.wrap.isSelected()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 结算用的购物车信息
	 * @return 购物车信息 JSON 字符串
	 */

	private String getCartResponseInfo() {
		// Returns null without cart or goods, so the order bundle then carries a null cartStr.
		if (mCartData == null || mCartData.goods == null) {
			return null;
		}
		JSONObject thePacksJsonObj = new JSONObject();
		JSONArray theSkus = new JSONArray();
		int count = 0;
		// Card and wrap are added to theSkus only when checkType is 1, each as {"Id","num"} with
		// string values; count tracks the next free index.
		if (mCartData.card != null) {
			if (mCartData.card.checkType == 1) {
				JSONObject itemObject = new JSONObject();
				try {
					itemObject.put("Id", String.valueOf(mCartData.card.skuId));
					itemObject.put("num",String.valueOf(mCartData.card.num));
					theSkus.put(count,itemObject);
					count++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if(mCartData.wrap != null) {
			if (mCartData.wrap.checkType == 1) {
				JSONObject itemObject = new JSONObject();
				try {
					itemObject.put("Id", String.valueOf(mCartData.wrap.skuId));
					itemObject.put("num",String.valueOf(mCartData.wrap.num));
					theSkus.put(count,itemObject);
					count++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Goods with a suit promotion go into "thePacks" as a pack with Id, num, suitType, sType
		// "11" and a nested "TheSkus" entry, and their sku id goes into "SkusOfThePacks"; other
		// goods go into theSkus after card and wrap.
		Goods goods = mCartData.goods;
		if(goods.suitPromotion != null) {
			SuitPromotion suitPromotion = goods.suitPromotion;
			JSONObject thePackObject = new JSONObject();
			JSONArray thePacksArray = new JSONArray();
			JSONArray skusOfThePacksArray = new JSONArray();
			try {
				thePackObject.put("Id", suitPromotion.promoId);
				thePackObject.put("num", String.valueOf(goods.num));
				thePackObject.put("suitType", goods.suitType);
				thePackObject.put("sType", "11");
				JSONObject theSkusObject = new JSONObject();
				theSkusObject.put("Id", goods.skuId);
				theSkusObject.put("num", goods.num);
				JSONArray theLocalSkus = new JSONArray();
				theLocalSkus.put(0, theSkusObject);
				thePackObject.put("TheSkus", theLocalSkus);
				thePacksArray.put(thePackObject);
				thePacksJsonObj.put("thePacks", thePacksArray);
				skusOfThePacksArray.put(String.valueOf(goods.skuId));
				thePacksJsonObj.put("SkusOfThePacks", skusOfThePacksArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			JSONObject itemObject = new JSONObject();
			try {
				itemObject.put("Id", String.valueOf(goods.skuId));
				itemObject.put("num",String.valueOf(goods.num));
				theSkus.put(count,itemObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			// "theSkus" is always written, even as an empty array when nothing was added.
			thePacksJsonObj.put("theSkus",theSkus);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return thePacksJsonObj.toString();
	}

	/**
	 * Formats to two decimals, e.g. "12.5" gives "12.50"; text that fails to parse, including
	 * null, is returned as is.
	 */
	private String formatPriceString(String text){
		String finalPrice = text;
		try {
			DecimalFormat format = new DecimalFormat("0.00");
			finalPrice = format.format(Double.parseDouble(text));
		} catch (Exception e) {
			if (Log.D){
				Log.d("exception", e.getMessage());
			}
		}
		return finalPrice ;
	}

	/**
	 * Builds the settle label from selectedCount, capped as "99+" when above 99; characters from
	 * index 3 to the end are drawn at 60% size.
	 */
	private SpannableStringBuilder getSettleBtnText() {
		RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6f);
		String selectedCountStr;
		if (getCartData().selectedCount > SELECTED_COUNT_LIMIT) {
			selectedCountStr = SELECTED_COUNT_LIMIT + "+";
		} else {
			selectedCountStr = String.valueOf(getCartData().selectedCount);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.lib_pd_settle_accounts_value, selectedCountStr));
		builder.setSpan(relativeSizeSpan, 3, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;

	}

	final void handleCheckbox(int type, boolean isChecked) {
		// Type 0 toggles the wrap and type 1 the card; any other type changes nothing but still
		// sends the request. The wrap or card it touches must be non-null.
		if (type == 0) {
			getCartData().wrap.setSelected(isChecked);
		} else if (type == 1) {
			getCartData().card.setSelected(isChecked);
		}
		GiftRemoveRequest.request(this,getCartData(),getGiftShoppingListener());
	}

	/**
	 * 显示页面加载失败
	 */
	final void showErrorView() {
		// The error view is shown through a posted runnable.
		post(new ShowErrorRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the wrap and card rows share ids, so "change wrap" and "fill
		// card" resolve to the only rows where those links stay visible.
		int i = v.getId();
		if (i == R.id.lib_pd_gift_wrap_layout) {
			dealWithFootPriceView(false);

		} else if (i == R.id.lib_pd_mainsku_num_edit) {
			numEditClick();
		} else if (i == R.id.lib_pd_mainsku_num_add) {
			if (PDHelper.canClick()) {
				// Add and reduce first compute the new count, clamped to 1..1000, and post it to
				// the display, then send the request with 0 for add or 1 for reduce;
				// PDHelper.canClick gates both.
				updateProductNum(getCurrentProductCount(mainSkuNumEdittext, ibNumAdd,ibNumReduce, 1000, 100));
				GiftRemoveRequest.request(this,0,mCartData,getGiftShoppingListener());
			}
		} else if (i == R.id.lib_pd_mainsku_num_reduce) {
			if (PDHelper.canClick()) {
				updateProductNum(getCurrentProductCount(mainSkuNumEdittext, ibNumAdd, ibNumReduce, 1000, 101));
				GiftRemoveRequest.request(this,1, mCartData, getGiftShoppingListener());
			}
		} else if (i == R.id.lib_pd_change_gift_wrap) {
			// The picker opens only when it is closed, so its enter animation does not replay.
			if (giftWrapLayout.getVisibility() == View.GONE) {
				dealWithFootPriceView(true);
			}

		} else if (i == R.id.lib_pd_fillIn_card) {
			// Opens the greeting editor with request code 100 and the current greeting, so earlier
			// input is prefilled; onActivityResult reads the result.
			Intent intent = new Intent(GiftShoppingActivity.this, GiftShoppingGreetingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("toTab", greetingThemeTab);
			bundle.putString("content", greetingContent);
			bundle.putString("sendname", greetingSendName);
			bundle.putString("receivename", greetingReceiveName);
			bundle.putInt("soureType", 0);

			if (mCartData != null && mCartData.goods != null) {
				bundle.putString("mainSkuId", ProductDetailUtils.toStringValue(mCartData.goods.skuId));
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
			JDMtaUtils.onClick(this, "GiftPackCart_FillCard", GiftShoppingActivity.class.getName());
		} else if (i == R.id.lib_pd_goto_settlement) {
			goToSettlement();
		} else if (i == R.id.lib_pd_big_image_view || i == R.id.lib_pd_big_image_close) {
			bigImageLayout.setVisibility(View.GONE);
			bigImageView.setImageDrawable(drawableLoad);
		}
	}

	/**
	 * 跳转结算
	 */
	private void goToSettlement() {
		// While the picker is open, the settle button acts as OK: it closes the panel and applies
		// the chosen wrap. Otherwise it builds the order bundle and opens the order page.
		if (giftWrapLayout.getVisibility() == View.VISIBLE) {
			//包装礼盒界面
			//设置下面显示的内容
			dealWithFootPriceView(false);
			//设置已经选中的
			updateWrapItem();
		} else {
			// The bundle carries the gift flag, the JSON cart from getCartResponseInfo and the
			// count from getTotalCount.
			Bundle bundle = new Bundle();
			bundle.putParcelable("selectedCartResponseInfo", null);
			bundle.putBoolean("giftBuy", true);
			bundle.putString("cartStr", getCartResponseInfo());
			bundle.putInt("giftCount", getTotalCount());

			bundle.putInt("skuSource", 8);
			//直接拉起结算页面
			DeepLinkCommonHelper.startActivityDirect(this, "newfillorderactivity", bundle);
			//MTA统计：礼品卡购物车页-付款
			JDMtaUtils.onClick(this, "GiftPackCart_Pay", GiftShoppingActivity.class.getName());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Only an OK result for request code 100 updates the greeting; updateCardState then
		// re-checks whether settling is allowed.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					greetingThemeTab = bundle.getInt("toTab",0);
					greetingContent = bundle.getString("content");
					greetingSendName = bundle.getString("sendname");
					greetingReceiveName = bundle.getString("receivename");
					updateCardState();
				}
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取编辑的礼品数量
	 * @param editText 数量
	 * @param addView 增加 布局
	 * @param reduceView 减一布局
	 * @param mark 最大值
	 * @param type 加一传入100，减一传入101
	 * @return 返回数量
	 *
	 */
	private int getCurrentProductCount(TextView editText, View addView, View reduceView, int mark, int type){
		// Parses the shown count (0 on failure), adds 1 for type 100, subtracts 1 for type 101
		// when positive, and leaves other types as they are. It then clamps to at least 1 and at
		// most mark and enables the buttons to match. For example "1" with 101 gives 0, so 1 is
		// returned and reduce is disabled; "999" with 100 and mark 1000 gives 1000 and add is
		// disabled.
		int currentCount = 0;
		try {
			currentCount = Integer.parseInt(editText.getText().toString());
		} catch (Exception e) {
			if (Log.D) {
				Log.d("exception", e.getMessage());
			}
		}
		int result = currentCount;
		switch (type) {
		case 100:
			result++;
			break;
		case 101:
			if (result > 0)
				result--;
			break;
		default:
			break;
		}

		// The lower bound is checked first, so a result of 1 or less always yields 1 with add
		// enabled, whatever mark is.
		if (result <= 1) {
			setEditBtnEnabled(addView, reduceView, true, false);
			result = 1;
		} else if (result >= mark) {
			setEditBtnEnabled(addView, reduceView, false, true);
			result = mark;
		} else {
			setEditBtnEnabled(addView, reduceView, true, true);
		}
		return result;
	}

	/**
	 * 更新商品数量
	 * @param nums 数量
	 */
	final void updateProductNum(final int nums) {
		// The new count is applied through a posted runnable, not directly.
		post(new SkuNumUpdateRunnable(this, nums));
	}

	/**
	 * 设置加减按钮是否可用
	 */
	private void setEditBtnEnabled(View plusView, View minusView, boolean isPlusEnabled, boolean isMinusEnabled) {
		plusView.setEnabled(isPlusEnabled);
		minusView.setEnabled(isMinusEnabled);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag makes onEventMainThread ignore events that arrive after destruction.
		mIsDestroy = true;
		drawableLoad = null;
		EventBus.getDefault().unregister(this);
	}

	private void numEditClick() {

		// The dialog starts from the shown count (0 if unparsable), with minimum 1 and maximum
		// 1000, lowered to remainNum when it is between 1 and 999; for example remainNum 7 gives a
		// maximum of 7.
		int currentCount = 0;
		try {
			currentCount = Integer.parseInt(mainSkuNumEdittext.getText().toString());
		} catch (NumberFormatException e) {

			if (Log.D){
				Log.d("exception", e.getMessage());
			}

		}

		int limitCount = 1000;
		if (getCartData().goods != null && getCartData().goods.remainNum > 0 && getCartData().goods.remainNum < limitCount) {
			limitCount = getCartData().goods.remainNum;
		}
		CartEditCountDialog cartEditCountDialog = new CartEditCountDialog(this, currentCount, 1, limitCount,1, textChangeListener);
		cartEditCountDialog.show();
	}

	/**
	 * 初始化数据
	 */
	final void initData(){
		// Both queries go into the async pool together, and nothing here orders their responses.
		queryGiftCardData();
		queryGiftWrapsData();
	}

	private void queryGiftCardData(){


		// The cart query uses the same listener type as the change requests, so both kinds of
		// response go through one path; it is silent, with a 15s read timeout and 5 attempts.
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId("getGiftCart");
		httpSetting.setNotifyUser(false);
		httpSetting.setHost(Configuration.getNgwHost());
		httpSetting.setReadTimeout(15000);
		httpSetting.setAttempts(5);
		httpSetting.setEffect(0);
		httpSetting.setListener(getGiftShoppingListener());
		httpSetting.setUseFastJsonParser(true);
		getHttpGroupaAsynPool().add(httpSetting);


	}

	private void queryGiftWrapsData() {



		// The wraps query has its own listener and, unlike the cart query, sends effect 1.
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId("queryGiftWraps");
		httpSetting.setNotifyUser(false);
		httpSetting.setHost(Configuration.getNgwHost());
		httpSetting.setReadTimeout(15000);
		httpSetting.setAttempts(5);
		httpSetting.setEffect(1);
		httpSetting.setUseFastJsonParser(true);
		httpSetting.setListener(new GiftWrapsResponseListener(this));
		getHttpGroupaAsynPool().add(httpSetting);

	}

	/**
	 * 更新UI
	 */
	final void updateUI(GiftCartData cartData, String tips) {
		// A null cart leaves the screen unchanged; otherwise each present part (goods, wrap, card)
		// is drawn and the footer is always refreshed.
		if (cartData == null) {
			return;
		}

		Wrap wrap = cartData.wrap;
		Goods goods = cartData.goods;
		Card card = cartData.card;

		if (goods != null) {
			mainSkuName.setText(goods.name);
			mainSkuPrice.setText(goods.getPrice(getThisActivity()));
			mainSkuNumEdittext.setText(String.valueOf(goods.num));
			JDImageUtils.displayImage(goods.imgUrl, mainSkuIcon, mDisplayImageOptions,true);
			//设置促销标签
			if (!TextUtils.isEmpty(goods.suitTip)) {
				// The promotion tip is prefixed with a fixed run of spaces, and its container is
				// shown only when suitTip is non-empty.
				mainSkuPromotips.setText("                " + goods.suitTip);
				findViewById(R.id.pd_promo_layout).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.pd_promo_layout).setVisibility(View.GONE);
			}
			//显示库存
			if(goods.stockStateDesc.equals(getString(R.string.lib_pd_shopping_cart_no_stock))) {
				//无库存
				mainSkuStockTips.setVisibility(View.VISIBLE);
				// Out of stock: the editor is hidden and a read-only "X" plus quantity is shown;
				// stockStateDesc must be non-null for the equals check above.
				mainSkuStockTips.setText(getString(R.string.lib_pd_shopping_cart_no_stock));
				mainSkuStockTips.setTextColor(ContextCompat.getColor(getThisActivity(), R.color.pd_white));
				mainSkuStockTips.setBackgroundResource(R.drawable.lib_pd_giftshopping_no_stock_bg_shape);
				mainSkuNumEditLayout.setVisibility(View.GONE);
				mainSkuNum.setText("X"+goods.num);
				mainSkuNum.setVisibility(View.VISIBLE);
			}else if(goods.remainNum > 0 && goods.remainNum <= REMAIN_NUM){
				//剩余库存 可编辑
				mainSkuNumEditLayout.setVisibility(View.VISIBLE);
				// Low stock (1..5 left) keeps the editor and shows a grey rest-count tip; any
				// other stock state hides the tip.
				mainSkuNum.setVisibility(View.GONE);
				mainSkuStockTips.setVisibility(View.VISIBLE);
				mainSkuStockTips.setText(getString(R.string.lib_pd_product_rest_count, goods.remainNum));
				mainSkuStockTips.setTextColor(ProductDetailUtils.parseColor("#4b4b4b"));
				mainSkuStockTips.setBackgroundResource(R.drawable.lib_pd_giftshopping_mainsku_stocktips_bg);
			}else {
				mainSkuStockTips.setVisibility(View.GONE);
				mainSkuNumEditLayout.setVisibility(View.VISIBLE);
				mainSkuNum.setVisibility(View.GONE);
			}
			//必选赠品
			Gift gift = goods.gifts;
			if (gift != null) {
				addMustGiftToSku(gift.skus);
			}
			// Called with type 0 only to set button states against remainNum (or 1000); the
			// returned count is not used.
			if (goods.remainNum < 1000) {
				getCurrentProductCount(mainSkuNumEdittext,ibNumAdd,ibNumReduce, goods.remainNum, 0);

			} else {
				getCurrentProductCount(mainSkuNumEdittext,ibNumAdd,ibNumReduce, 1000, 0);
			}

			int curCount = 1;
			try {
				curCount = Integer.parseInt(mainSkuNumEdittext.getText().toString());
			} catch (Exception e) {
				if (Log.D) {
					Log.d("exception", e.getMessage());
				}
			}
			//如果是在最大限额和购物车剩余限额外的，则追加按钮不可用
			if (goods.remainNum != 0 && curCount >= goods.remainNum) {
				ibNumAdd.setEnabled(false);
			} else {
				ibNumAdd.setEnabled(true);
			}
		}

		if (wrap != null) {
			wrapSkuName.setText(wrap.name);
			wrapSkuNum.setText(getString(R.string.lib_pd_gift_product_num,wrap.num));
			wrapSkuPrice.setText(wrap.getPrice(getThisActivity()));
			JDImageUtils.displayImage(wrap.imgUrl, wrapSkuImg, mDisplayImageOptions, true);
			// The listener is detached so setting the checkbox from server data does not trigger
			// handleCheckbox and another request.
			wrapCheckbox.setOnCheckedChangeListener(null);
			if (wrap.checkType == 1) {
				wrapCheckbox.setChecked(true);
			} else {
				wrapCheckbox.setChecked(false);
			}
			wrapCheckbox.setOnCheckedChangeListener(wrapListener);
			//判断是否显示无库存
			if (wrap.stockStateDesc.equals(getString(R.string.lib_pd_shopping_cart_no_stock))) {
				//无库存
				wrapSkuStoreTips.setVisibility(View.VISIBLE);
				// Matched against the localized no-stock string; stockStateDesc must be non-null.
				wrapSkuStoreTips.setText(getString(R.string.lib_pd_shopping_cart_no_stock));
			} else {
				wrapSkuStoreTips.setVisibility(View.GONE);
			}
		}

		if (card != null) {
			cardSkuName.setText(card.name);
			cardSkuNum.setText(getString(R.string.lib_pd_gift_product_num,card.num));
			cardSkuPrice.setText(card.getPrice(getThisActivity()));
			JDImageUtils.displayImage(card.imgUrl, cardSkuImg,mDisplayImageOptions,true);
			// Same detach-and-reattach as the wrap checkbox, for the same reason.
			cardCheckbox.setOnCheckedChangeListener(null);
			if (card.checkType==1) {
				cardCheckbox.setChecked(true);
			} else {
				cardCheckbox.setChecked(false);
			}
			cardCheckbox.setOnCheckedChangeListener(cardListener);
			//判断是否显示无库存
			if (card.stockStateDesc.equals(getString(R.string.lib_pd_shopping_cart_no_stock))) {
				//无库存
				cardStoreTv.setVisibility(View.VISIBLE);
				cardStoreTv.setText(getString(R.string.lib_pd_shopping_cart_no_stock));
			} else {
				cardStoreTv.setVisibility(View.GONE);
			}
		}
		/**底部小结*/
		tvSettlement.setText(getSettleBtnText());
		tvPrice1.setText(getString(R.string.lib_pd_cart_count_price_giftshop,formatPriceString(cartData.finalPrice)));
		// A rebate at or below 0, or unparsable text, shows only the promotion amount; a positive
		// rebate shows both amounts.
		double rePrice = RE_PRICE_MIN;
		try{
			rePrice = Double.parseDouble(cartData.totalRePrice);
		}catch (NumberFormatException ignored){}

		if (rePrice <= RE_PRICE_MIN) {
			tvPrice2.setText(getString(R.string.lib_pd_cart_count_price_reprice_2,formatPriceString(cartData.totalPromotionPrice)));
		} else {
			tvPrice2.setText(getString(R.string.lib_pd_cart_count_price_reprice, formatPriceString(cartData.totalPromotionPrice), formatPriceString(cartData.totalRePrice)));
		}
		updateCardState();
		if (!TextUtils.isEmpty(tips)) {
			tvBottomTips.setText(tips);
		}
		// The content and footer are revealed and the error view hidden only after a non-null cart
		// is drawn.
		footView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	final HttpGroup.OnCommonListener getGiftShoppingListener() {
		// Each call makes a new listener tied to this activity.
		return new GiftCartResponseListener(this);
	}

	/**
	 * 查询赠品库存信息
	 */
	final void getGiftStore(){
		// Needs mCartData and its goods to be non-null; no request is sent when the gift has no
		// sku ids.
		JSONObject param = getGiftParam(mCartData.goods.gifts);
		if(param!=null){
			GiftStockResponseListener giftStockListener = new GiftStockResponseListener(GiftShoppingActivity.this);

			HttpSetting httpSetting=new HttpSetting();
			httpSetting.setFunctionId("queryGiftSkusStockState");
			httpSetting.setJsonParams(param);
			httpSetting.setNotifyUser(true);
			httpSetting.setHost(Configuration.getNgwHost());
			httpSetting.setReadTimeout(15000);
			httpSetting.setAttempts(5);
			httpSetting.setEffect(1);
			httpSetting.setUseCookies(true);
			httpSetting.setListener(giftStockListener);
			httpSetting.setUseFastJsonParser(true);
			getHttpGroupaAsynPool().add(httpSetting);

		}
	}

	//获取参数信息

	private JSONObject getGiftParam(Gift gift){
		// Joins gift sku ids with commas under "ids", e.g. skus 11, 22, 33 give "11,22,33";
		// returns null for a null gift or an empty list, and skus itself must be non-null.
		JSONObject result = null;
		if (gift == null || gift.skus.isEmpty()) {
			return null;
		}
		StringBuilder skuIds = new StringBuilder();
		List<Sku> skus = gift.skus;
		int count = skus.size();
		Sku sku;
		for(int i = 0; i < count; ++i){
			sku = skus.get(i);
			if(i == count -1){
				skuIds.append(sku.skuId);
			}else {
				skuIds.append(sku.skuId);
				skuIds.append(",");
			}
		}

		String skuIdsStr = skuIds.toString();
		if(!TextUtils.isEmpty(skuIdsStr)){

			result =  new JSONObject();
			try {
				result.put("ids", skuIdsStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	final void showWrapData(ArrayList<TwoWrap> wraps) {

		if (wraps == null || wraps.isEmpty()) {
			return;
		}

		int length = wraps.size();
		// Two choices per page: 5 wraps give ceil(2.5) = 3 pages, and 1 or 2 wraps give 1 page.
		int viewCount = length > 2 ? (int) Math.ceil(length / 2.0) : 1;

		if(viewCount > 1){
			initCursorLayout(viewCount);
		} else {
			// With one page the cursor is INVISIBLE, not GONE, so it keeps its space in the
			// layout.
			wrapCursorLayout.setVisibility(View.INVISIBLE);
		}
		WrapPagerAdapter adapter = new WrapPagerAdapter(this, viewCount, wraps);
		mViewPager.setOnPageChangeListener(new CursorPageChangeListener(this, viewCount));
		// The adapter is attached through a posted runnable, after the page listener is set.
		post(new ShowPagerRunnable(this, adapter));

	}

	final void updatePriceText() {
		post(new WrapPriceRunnable(this));
	}

	private void initCursorLayout(int listNum){
		if (wrapCursorLayout != null) {
			post(new BuildCursorRunnable(this, listNum));
		}
	}

	/**
	 * Highlights the bar at position and draws all other bars as normal.
	 */
	final void updateCursorLayout(int position){
		if(wrapCursorLayout != null){
			for(int i = 0; i < wrapCursorLayout.getChildCount(); i++){
				setCursorLayoutParams(wrapCursorLayout.getChildAt(i), i == position);
			}
		}
	}

	/**
	 * A selected bar is 30x2dp red; the others are 27x1dp grey, all with 1dp side margins.
	 */
	final void setCursorLayoutParams(View view, boolean isSelected){
		if(view != null){
			LinearLayout.LayoutParams params;
			if(isSelected){
				view.setBackgroundColor(ContextCompat.getColor(getThisActivity(), R.color.pd_color_FF0000));
				params = new LinearLayout.LayoutParams(ProductDetailUtils.dp2px(30),ProductDetailUtils.dp2px(2));
			}else {
				view.setBackgroundColor(ContextCompat.getColor(getThisActivity(), R.color.pd_color_gray_999999));
				params = new LinearLayout.LayoutParams(ProductDetailUtils.dp2px(27),ProductDetailUtils.dp2px(1));
			}
			params.leftMargin = params.rightMargin = ProductDetailUtils.dp2px(1);
			view.setLayoutParams(params);
		}
	}

	private void updateCardState() {
		// Without a card nothing changes. With a selected card, settling is allowed only after the
		// greeting is complete; with an unselected card the link is hidden but keeps its space,
		// and settling is allowed.
		if(getCartData().card!=null){
			if (getCartData().card.isSelected()) {
				toCartTv.setVisibility(View.VISIBLE);
				if(isEdit()){
					toCartTv.setText(getString(R.string.lib_pd_gift_edit_greeting));
					tvSettlement.setEnabled(true);
				}else {
					toCartTv.setText(getString(R.string.lib_pd_gift_write_greeting));
					tvSettlement.setEnabled(false);
				}
			}else {
				toCartTv.setVisibility(View.INVISIBLE);
				tvSettlement.setEnabled(true);
			}
		}
	}

	private boolean isEdit() {
		 // Complete only when content, sender and receiver are all non-empty.
		 return !TextUtils.isEmpty(greetingContent)
				&& !TextUtils.isEmpty(greetingSendName)
				&& !TextUtils.isEmpty(greetingReceiveName);
	}


	/**
	 * 返回当前 购物车数据
	 * @return 购物车数据
	 */
	final GiftCartData getCartData() {
		// Lazily creates an empty model, so callers never see null even before the first response.
		if (mCartData == null) {
			mCartData = new GiftCartData();
		}
		return mCartData;
	}

	public void onEventMainThread(BaseEvent baseEvent) {
		// EventBus delivers this on the main thread; only the gift-shop finish type closes the
		// screen, and only while it is not destroyed.
		if (!mIsDestroy && baseEvent != null) {
			if ("event_type_gift_shop_finish".equals(baseEvent.getType())) {
				if (Log.D) {
					Log.d(TAG,"submit order success! finish");
				}
				finish();
			}
		}
	}

}
