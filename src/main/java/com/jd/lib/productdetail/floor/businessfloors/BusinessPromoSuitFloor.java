/*
 * Renders the package-deal floor of the product page from the suit list in the template's base
 * data. The floor hides when the list is missing or empty. Otherwise it shows the number of suits,
 * the first suit's price, and a row of the main sku image, the first companion product image and,
 * for larger packs, a "more" tip with the total count. The suit entry and base data kept by
 * showData are reused by onClick, which opens ProductPacksListActivity with the pack, source and
 * product flags as intent extras.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.ProductPacksListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackProductEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdSuitEntry;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * Description 促销楼层
 */
public class BusinessPromoSuitFloor extends PDBaseFloor implements View.OnClickListener {
	public BusinessPromoSuitFloor(Context context, PDFloorData floorData, String inKey, ViewGroup rootView) {
		super(context, floorData, inKey, rootView);
	}

	private LinearLayout layoutContent;
	private TextView tvSuitNum;
	private TextView tvSuitPrice;

	private JDDisplayImageOptions mDisplayImageOptions;
	WareBusinessData mSkuBaseData;
	private PdSuitEntry mWareBusinessSuit;
	/**
	 * A pack counts as large when the main sku plus its products exceed this number; only then is
	 * the "more" tip added.
	 */
	private static final int SUIT_NUM = 2;
	@Override
	protected void onCreatedView() {
		mLayoutId = R.layout.lib_pd_promosuit;
	}

	@Override
	protected void initView() {
		layoutContent = (LinearLayout) findViewById(R.id.pd_suit_content);
		tvSuitNum = (TextView) findViewById(R.id.pd_suit_num);
		tvSuitPrice = (TextView) findViewById(R.id.pd_suit_price);
		mRootView.setOnClickListener(this);
	}
	/**
	 * Source entity captured at bind time and passed to the pack list screen on click.
	 */
	private SourceEntity mSource;

	@Override
	public void showData(FloorTemplate floorTemplate) {

		// A null template, base data or suit entry hides the floor. So does a null or empty suit
		// list, checked in the else branch.
		if (floorTemplate == null || floorTemplate.mSkuBaseData == null || floorTemplate.mSkuBaseData.suit==null) {
			hideFloor();
		}else{
			if (floorTemplate.mSkuBaseData.suit.getSuit()==null||floorTemplate.mSkuBaseData.suit.getSuit().isEmpty()){
				hideFloor();
			}else {
				mSkuBaseData = floorTemplate.mSkuBaseData;
				mWareBusinessSuit= mSkuBaseData.suit;
				mWareBusinessSuit.setItemData();
				// The source comes from mProduct, not from the template.
				bindSuitData2View(mProduct.mSourceEntity);
			}
		}
	}

	private void bindSuitData2View(SourceEntity sourceEntity) {
		mSource = sourceEntity;

		// Built before showFirstSuit because getPDImgView reads these options, giving images a 4dp
		// corner radius.
		mDisplayImageOptions = new JDDisplayImageOptions()
				.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dp2px(4)))
				.setPlaceholder(17);
		// Counts suits, not products: three packs on offer show 3, whatever their contents.
		tvSuitNum.setText(mContext.getString(R.string.pd_suit_num,String.valueOf(mWareBusinessSuit.getSuit().size())));
		// Only the first suit is displayed, and the list element is cast to PdPromotionPackEntry.
		showFirstSuit((PdPromotionPackEntry) mWareBusinessSuit.getSuit().get(0));
		runOnAttachToWindow(new PromoSuitExpoTask(this));
	}

	private void showFirstSuit(PdPromotionPackEntry pdPromotionPackEntry) {
		// Clearing first keeps a repeated bind from appending a second row of images.
		layoutContent.removeAllViews();
		String text = mContext.getString(R.string.lib_pd_promosuit_price_desc);
		// JX products get plain black text; other products get only the price portion styled.
		if(mSkuBaseData.isNewBusinessJX()){
			tvSuitPrice.setText(text + pdPromotionPackEntry.getPackPrice());
			tvSuitPrice.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black));
		} else{
			SpannableString spannableString = new SpannableString(text + pdPromotionPackEntry.getPackPrice());
			// Both spans run from the end of the label to the end of the string. With a
			// 4-character label and price "99", indices 4 to 6 become 15dp and colored while the
			// label stays unstyled.
			spannableString.setSpan(new AbsoluteSizeSpan(15, true), text.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pd_style_item_select)), text.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvSuitPrice.setText(spannableString);
		}
		// The dimension is truncated to whole pixels and used for both width and height, so images
		// are square.
		int size = (int) mContext.getResources().getDimension(R.dimen.pd_suit_image_height);
		layoutContent.addView(getPDImgView(pdPromotionPackEntry.getMainSkuPicUrl()), getLayoutParam(size, size));
		layoutContent.addView(getConnView());

		List<PdPromotionPackProductEntry> productList = pdPromotionPackEntry.getProductList();
		if (productList == null || productList.isEmpty()) {
			return;
		}
		// Only the first companion product gets an image. A null first entry adds no image but
		// still counts toward productSize.
		PdPromotionPackProductEntry productEntry = productList.get(0);
		if (productEntry != null) {
			layoutContent.addView(getPDImgView(productEntry.getSkuPicUrl()),getLayoutParam(size, size));
		}

		// Adds one for the main sku. With 3 products, productSize is 4, which exceeds 2, so a
		// connector and a tip reading 4 are added. With 1 product, productSize is 2 and no tip
		// appears.
		int productSize = productList.size() + 1;
		if (productSize > SUIT_NUM) {
			layoutContent.addView(getConnView());
			layoutContent.addView(getMoreSuitTipView(productSize));
		}
	}

	/**
	 * Builds a RelativeLayout with the "more" drawable centered and the count text placed below it
	 * through the image's id.
	 */
	private RelativeLayout getMoreSuitTipView(int suitNum ){
		RelativeLayout basePackMoreDesc = new RelativeLayout(mContext);
		ImageView imageView = new SimpleDraweeView(mContext);
		imageView.setImageResource(R.drawable.lib_pd_suit_more);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setId(R.id.pd_promotion_suit_more);
		RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		basePackMoreDesc.addView(imageView,imageViewLayoutParams);
		TextView textView = new TextView(mContext);
		textView.setText(mContext.getString(R.string.pd_pack_suit_num,String.valueOf(suitNum)));
		textView.setTextColor(mContext.getResources().getColor(R.color.pd_gray));
		float textSize = mContext.getResources().getDimension(R.dimen.pd_txt_size_middle);
		// The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
		// second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW,imageView.getId());
		// 10dp gap between the image and the count text.
		layoutParams.setMargins(0, ProductDetailUtils.dp2px(10), 0, 0);
		basePackMoreDesc.addView(textView,layoutParams);
		return basePackMoreDesc;
	}

	private ImageView getPDImgView(String logo) {
		SimpleDraweeView imageView = new SimpleDraweeView(mContext);
		String urlBase = mWareBusinessSuit.getDomain();
		// Image paths are relative and are joined directly to the suit's domain string with no
		// separator added.
		String logoUrl = urlBase + logo;
		imageView.setBackgroundResource(R.drawable.lib_pd_f1f1f5_corners_4);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		JDImageUtils.displayImage(logoUrl, imageView, mDisplayImageOptions);

		return imageView;
	}

	private ImageView getConnView() {
		// The "+" connector between images, added with the layout's default parameters.
		ImageView connView = new SimpleDraweeView(mContext);
		connView.setImageResource(R.drawable.lib_pd_style_add);
		return connView;
	}

	private LinearLayout.LayoutParams getLayoutParam(int w, int h) {
		return  new LinearLayout.LayoutParams(w, h);
	}

	@Override
	protected void onDestroyView() {}


	@Override
	public void onClick(View v){
		// Both fields are set together in showData, so a click before a successful bind does
		// nothing.
		if(null != mWareBusinessSuit && null != mSkuBaseData) {
			if(mSkuBaseData.wareInfo != null ){
				ProductDetailUtils.onClick("Productdetail_Buypack", "", ProductDetailActivity.CLASS_NAME, mSkuBaseData.wareInfo.skuId);
			}
			Intent intent = new Intent(mContext, ProductPacksListActivity.class);
			intent.putExtra("source", mSource);
			intent.putExtra("packinfo", mWareBusinessSuit);
			// False when the product has no property info.
			intent.putExtra("pop", mSkuBaseData.property != null && mSkuBaseData.property.isPop);
			intent.putExtra("fromCar", mProduct.isFromCar);
			// Assumes the floor data is a PDFloorData.
			intent.putExtra("managerKey", ((PDFloorData) mFloorData).mManageKey);
			intent.putExtra("mainSkuStyle", mProduct.mStyleSelect);
			// Empty string when ware info is missing, so the extra is always present.
			intent.putExtra("mainSkuid", mSkuBaseData.wareInfo != null ? mSkuBaseData.wareInfo.skuId : "");
			intent.putExtra("isPrescription", mSkuBaseData.isPrescription() || mSkuBaseData.isPrescriptionPOP());
			// Drug extras are added only when drug info exists; otherwise the receiving screen
			// gets no such keys.
			if (mSkuBaseData.drugInfo != null ) {
				intent.putExtra("drugListUrl", mSkuBaseData.drugInfo.drugListUrl);
				intent.putExtra("drugBusinessId", mSkuBaseData.drugInfo.drugBusinessId);
			}
			// Sets the class loader used to unmarshal the custom entity extras such as the source
			// and pack entries.
			intent.setExtrasClassLoader(this.getClass().getClassLoader());
			mContext.startActivity(intent);
		}
	}
}
