/*
 * Shows the first bundle offer ("suit") in the product's promotion: the total number of bundles,
 * the first pack's price, an optional discount label and a strip of thumbnails. Tapping the floor
 * opens ProductPacksListActivity. showData casts the template data to a String and calls
 * bindSuitData2View, which hides the floor when the promotion has no suit. Otherwise it stores the
 * suit entry, the source and the rounded-image options that getPDImgView needs, renders the first
 * pack with showFirstSuit and queues a SuitAttachAction to run on attach. onClick does nothing
 * until a suit has been bound.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.jd.lib.productdetail.entity.promotion.PdPromotionEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackProductEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdSuitEntry;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.FloorThemeHelper;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDEventManager;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class PDPromoSuitFloor extends PDBaseFloor implements View.OnClickListener {

    private TextView tvSuitNum;
    private TextView tvSuitPrice;
    private TextView tvSavePrice;
    private LinearLayout layoutContent;
    /**
     * Remains null until a bind finds a suit; onClick checks it before launching anything.
     */
    private PdSuitEntry suitEntry;
    private String mMainSkuStyle;
    private SourceEntity mSource;
    /**
     * getPDImgView passes these options for every thumbnail, giving 4dp rounded corners, so they
     * must exist before showFirstSuit runs.
     */
    private JDDisplayImageOptions mDisplayImageOptions;

    public PDPromoSuitFloor(Context context, PDFloorData floorData, String parentMangerKey, ViewGroup parentViewGroup) {
        super(context, floorData, parentMangerKey, parentViewGroup);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // The template data must be a String or null; any other type throws a ClassCastException
        // here.
        String mainSkuStyle = (String) floorTemplate.mData;
        bindSuitData2View(mProduct.mSourceEntity, mainSkuStyle);
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_promosuit;
    }

    @Override
    protected void initView() {
        layoutContent = (LinearLayout) findViewById(R.id.pd_suit_content);
        tvSuitNum = (TextView) findViewById(R.id.pd_suit_num);
        tvSuitPrice = (TextView) findViewById(R.id.pd_suit_price);
        tvSavePrice = (TextView) findViewById(R.id.pd_save_price);
        mRootView.setOnClickListener(this);
    }

    /**
     * 绑定数据
     *
     * @param source
     * @param mainSkuStyle
     */
    public void bindSuitData2View(SourceEntity source, String mainSkuStyle) {
        PdPromotionEntry promotionEntry = mProduct.mPdPromotionEntry;
        if (promotionEntry != null && promotionEntry.hasSuit()) {
            suitEntry = promotionEntry.suitEntry;
            mMainSkuStyle = mainSkuStyle;
            this.mSource = source;
            // The options are built before showFirstSuit because the thumbnails created there read
            // them.
            mDisplayImageOptions = new JDDisplayImageOptions()
                    .displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(4.0f)))
                    .setPlaceholder(17);
            // The count uses the size of the whole suit list, while only the first pack is
            // rendered below.
            tvSuitNum.setText(mContext.getString(R.string.pd_suit_num, String.valueOf(suitEntry.getSuit().size())));
            // This relies on hasSuit() meaning the list is non-empty and that its first element is
            // a PdPromotionPackEntry; both get(0) and the cast depend on it.
            PdPromotionPackEntry packEntry = (PdPromotionPackEntry) suitEntry.getSuit().get(0);
            showFirstSuit(packEntry);
            // The action receives this floor and runs once the floor's view is attached to the
            // window.
            runOnAttachToWindow(new SuitAttachAction(this));
        } else {
            hideFloor();
        }
    }

    /**
     * 展示第一个套餐内容
     *
     * @param packEntry
     */
    private void showFirstSuit(PdPromotionPackEntry packEntry) {
        // Clearing first stops a repeated bind from appending a second thumbnail strip.
        layoutContent.removeAllViews();
        String priceDesc = mContext.getString(R.string.lib_pd_promosuit_price_desc);
        if (!TextUtils.isEmpty(packEntry.getDiscount())) {
            tvSavePrice.setVisibility(View.VISIBLE);
            String arrow = mContext.getString(R.string.pd_pack_discount2, packEntry.getDiscount());
            tvSavePrice.setText(arrow);

            // A configured discount mark styles the label. Without one, the floor theme is applied
            // instead (clear() only answers the page's product; no listener is removed).
            if (!TextUtils.isEmpty(suitEntry.getDiscountMark())) {
                UnIconConfigHelper.setTextViewProperties(suitEntry.getDiscountMark(), tvSavePrice);
            } else {
                PDEventManager.getManager(getManagerKey()).clear();
                FloorThemeHelper.applyFloorTheme(mContext, mProduct.getFloorTheme(), tvSavePrice);
            }
        } else {
            // INVISIBLE rather than GONE, so the empty label still takes up its space and the
            // layout does not shift.
            tvSavePrice.setVisibility(View.INVISIBLE);
        }
        // For isJX products the whole price line is plain black text. Other products get only the
        // price portion coloured and sized.
        if (mProduct.isJX) {
            tvSuitPrice.setText(priceDesc + packEntry.getPackPrice());
            tvSuitPrice.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black));
        } else {
            SpannableString styledText = new SpannableString(priceDesc + packEntry.getPackPrice());
            // The spans start at priceDesc.length(), so only the appended pack price is styled.
            // For example, a 4-character description followed by "99.00" styles characters 4
            // through 9.
            styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pd_style_item_select)),
                    priceDesc.length(), styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes 15 a size in dp, not in pixels.
            styledText.setSpan(new AbsoluteSizeSpan(15, true),
                    priceDesc.length(), styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSuitPrice.setText(styledText);
        }

        // The same value is used for width and height, so every thumbnail is square.
        int imageHeight = (int) mContext.getResources().getDimension(R.dimen.pd_suit_image_height);

        //主场图片
        layoutContent.addView(getPDImgView(packEntry.getMainSkuPicUrl()), getLayoutParam(imageHeight, imageHeight));
        // A connector follows the main image even when the product list is null or empty, so the
        // strip can end with a connector.
        layoutContent.addView(getConnView());
        List<PdPromotionPackProductEntry> suitProducts = packEntry.getProductList();
        if (suitProducts != null && !suitProducts.isEmpty()) {
            PdPromotionPackProductEntry productEntry = suitProducts.get(0);
            if (productEntry != null) {
                layoutContent.addView(getPDImgView(productEntry.getSkuPicUrl()), getLayoutParam(imageHeight, imageHeight));
            }
            // The +1 counts the main SKU. Two bundled products give 3, which adds a connector and
            // a "more" tile labelled 3. One bundled product gives 2, and the strip ends after that
            // product's image.
            int suitNum = suitProducts.size() + 1;
            if (suitNum > 2) {
                layoutContent.addView(getConnView());
                layoutContent.addView(getMoreSuitTipView(suitNum));
            }
        }
    }

    private RelativeLayout getMoreSuitTipView(int suitNum) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        ImageView moreImg = new SimpleDraweeView(mContext);
        moreImg.setImageResource(R.drawable.lib_pd_suit_more);
        moreImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The fixed id lets the text be placed BELOW this image in the RelativeLayout.
        moreImg.setId(R.id.pd_promotion_suit_more);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(moreImg, imgParams);
        TextView tv = new TextView(mContext);
        tv.setText(mContext.getString(R.string.pd_pack_suit_num, String.valueOf(suitNum)));
        tv.setTextColor(mContext.getResources().getColor(R.color.pd_gray));
        // getDimension already returns pixels, so the size is set with the pixel unit to avoid
        // scaling it twice.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.pd_txt_size_middle));
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.BELOW, moreImg.getId());
        tvParams.setMargins(0, DPIUtil.dip2px(10.0f), 0, 0);
        relativeLayout.addView(tv, tvParams);
        return relativeLayout;
    }

    private ImageView getPDImgView(String url) {
        ImageView pdItem = new SimpleDraweeView(mContext);
        pdItem.setBackgroundResource(R.drawable.lib_pd_f1f1f5_corners_4);
        pdItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The suit's domain and the relative url are joined by plain concatenation, with no
        // separator added.
        JDImageUtils.displayImage(suitEntry.getDomain() + url, pdItem, mDisplayImageOptions);
        return pdItem;
    }

    private ImageView getConnView() {
        ImageView connImg = new SimpleDraweeView(mContext);
        connImg.setImageResource(R.drawable.lib_pd_style_add);
        return connImg;
    }

    private LinearLayout.LayoutParams getLayoutParam(int h, int w) {
        // LinearLayout.LayoutParams takes width first, so h becomes the width and w the height;
        // current callers pass equal values.
        return new LinearLayout.LayoutParams(h, w);
    }

    @Override
    public void onClick(View v) {
        if (suitEntry != null) {
            ProductDetailUtils.onClick("Productdetail_Buypack", "", ProductDetailActivity.CLASS_NAME, mProduct.skuId);
            Intent intent = new Intent(mContext, ProductPacksListActivity.class);
            intent.putExtra("source", mSource);
            intent.putExtra("packinfo", suitEntry);
            intent.putExtra("pop", mProduct.mBasicInfo.isPop);
            intent.putExtra("fromCar", mProduct.isFromCar);
            // The floor data is cast to PDFloorData to read its manager key for the list screen.
            intent.putExtra("managerKey", ((PDFloorData)mFloorData).mManageKey);
            intent.putExtra("mainSkuStyle", mProduct.mStyleSelect);
            intent.putExtra("mainSkuid", mProduct.skuId);
            // True when the product is either kind of prescription item.
            intent.putExtra("isPrescription", mProduct.isPrescription() || mProduct.isPrescriptionPOP());
            // The drug list url and business id are sent only when a prescription entity exists.
            if (mProduct.prescriptionEntity != null) {
                intent.putExtra("drugListUrl", mProduct.prescriptionEntity.drugListUrl);
                intent.putExtra("drugBusinessId", mProduct.prescriptionEntity.drugBusinessId);
            }
            // Sets the class loader the receiving side uses to rebuild the custom extras, such as
            // the source and the suit entry.
            intent.setExtrasClassLoader(getClass().getClassLoader());
            mContext.startActivity(intent);
        }
    }
}
