/*
 * Renders a product-detail floor that previews a promotional bundle ("suit") and opens the full
 * bundle list when tapped. showData checks that the template carries a non-empty pack list and
 * hides the floor otherwise. When the list is present it stores the business data and the suit,
 * then draws the pack count, the first pack's price and a row of product images. initView must run
 * before showData, because binding writes into the views it looks up. The root view's click
 * handler reads the fields that showData stored and forwards them as intent extras to
 * ProductPacksListActivity.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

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
import com.jd.lib.productdetail.core.views.CustomTypefaceSpan;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

/**
 * * 商品推荐组合类型B
 */

public class BusinessPromoSuitFloorB extends PDBaseFloor implements View.OnClickListener {
    private TextView tvSuitNum;
    private TextView tvSuitPrice;
    private LinearLayout layoutContent;
    /**
     * Product-count threshold that counts the main SKU plus its sub-SKUs: above two, a connector
     * and a "more" tip follow the second image.
     */
    private final static int SUIT_NUM = 2;
    private JDDisplayImageOptions mDisplayImageOptions;
    /**
     * Set only by showData; onClick checks this and mSkuBaseData for null, so a tap before binding
     * does nothing.
     */
    private PdSuitEntry mWareBusinessSuit;
    WareBusinessData mSkuBaseData;
    /**
     * Kept from bindSuitData2View so that onClick can pass it on as the "source" extra.
     */
    private SourceEntity mSource;

    public BusinessPromoSuitFloorB(Context context, PDFloorData floorData, String managerKey, ViewGroup viewGroup) {
        super(context, floorData, managerKey, viewGroup);
    }

    /**
     * Hides the floor when the template, its business data, the suit or the suit's pack list is
     * null, or when that list is empty; only otherwise are the fields replaced and the views
     * rebound.
     */
    @Override
    public void showData(FloorTemplate mDetailTemplate) {
        if (mDetailTemplate == null || mDetailTemplate.mSkuBaseData == null || mDetailTemplate.mSkuBaseData.suit == null) {
            hideFloor();
            return;
        }
        if (mDetailTemplate.mSkuBaseData.suit.getSuit() == null || mDetailTemplate.mSkuBaseData.suit.getSuit().isEmpty()) {
            hideFloor();
            return;
        }
        mSkuBaseData = mDetailTemplate.mSkuBaseData;
        mWareBusinessSuit = mSkuBaseData.suit;
        mWareBusinessSuit.setItemData();
        // mProduct is inherited from PDBaseFloor; its source entity is stored for the click
        // intent.
        bindSuitData2View(mProduct.mSourceEntity);
    }


    @Override
    protected void onDestroyView() {

    }

    @Override
    protected void onCreatedView() {
        // Only records the layout resource here; initView later resolves child views from it.
        mLayoutId = R.layout.lib_pd_promosuit_b;
    }

    @Override
    protected void initView() {
        layoutContent = (LinearLayout) findViewById(R.id.pd_suit_content);
        tvSuitNum = (TextView) findViewById(R.id.pd_suit_num);
        tvSuitPrice = (TextView) findViewById(R.id.pd_suit_price);
        // The whole floor acts as one tap target; the handler is onClick below.
        mRootView.setOnClickListener(this);
    }

    private void bindSuitData2View(SourceEntity source) {
        mSource = source;
        mDisplayImageOptions = new JDDisplayImageOptions()
                .displayer(new JDRoundedBitmapDisplayer(
                        ProductDetailUtils.dp2px(4.0F))).setPlaceholder(17);
        // The count is the number of packs, not products; three packs put "3" into the pd_suit_num
        // format string.
        tvSuitNum.setText(mContext.getString(R.string.pd_suit_num, String.valueOf(mWareBusinessSuit.getSuit().size())));
        // Only the first pack is drawn; the others are shown on the list page opened by onClick.
        showFirstSuit(mWareBusinessSuit.getSuit().get(0));
        runOnAttachToWindow(new BuypackExposureRunnable(this));
    }

    private void showFirstSuit(PdPromotionPackEntry packEntry) {
        // Clears the row first so that binding again replaces the images instead of appending to
        // them.
        layoutContent.removeAllViews();
        String strDesc = mContext.getString(R.string.lib_pd_promosuit_price_desc);
        //新京选样式
        if (mSkuBaseData.isNewBusinessJX()) {
            tvSuitPrice.setText(strDesc + packEntry.getPackPrice());
            tvSuitPrice.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black));
        } else {
            SpannableString priceSS = new SpannableString(strDesc + packEntry.getPackPrice());
            // Every span starts at strDesc.length(), so the label keeps the TextView's own style;
            // with a 4-character label and price "99.00", the spans cover indexes 4 to 9.
            priceSS.setSpan(new CustomTypefaceSpan("", FontsUtil.getTypeFace(mContext)), strDesc.length(), priceSS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The true flag makes 14 a dip size, not a pixel size.
            priceSS.setSpan(new AbsoluteSizeSpan(14, true), strDesc.length(), priceSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSS.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pd_style_item_select)), strDesc.length(), priceSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSuitPrice.setText(priceSS);
        }

        int imgWidth = (int) mContext.getResources().getDimension(R.dimen.pd_suit_image_height_b);
        // Images are square, with both sides taken from the same dimension.
        int imgHeight = imgWidth;
        // The row is built in order: main image, connector, first sub image, then an optional
        // connector and the "more" tip.
        layoutContent.addView(getPDImgView(packEntry.getMainSkuPicUrl()), getLayoutParam(imgWidth, imgHeight));
        layoutContent.addView(getConnView());
        List<PdPromotionPackProductEntry> subSkuList = packEntry.getProductList();
        if (subSkuList != null && !subSkuList.isEmpty()) {
            PdPromotionPackProductEntry sku0 = subSkuList.get(0);
            // A null first entry draws no image, but it is still counted in fullSkuNum below.
            if (sku0 != null) {
                layoutContent.addView(getPDImgView(sku0.getSkuPicUrl()), getLayoutParam(imgWidth, imgHeight));
            }
            // Adding 1 counts the main SKU. With one sub-SKU the total is 2 and no tip appears;
            // with three it is 4, and the tip reads "4".
            int fullSkuNum = subSkuList.size() + 1;
            if (fullSkuNum > SUIT_NUM) {
                layoutContent.addView(getConnView());
                layoutContent.addView(getMoreSuitTipView(fullSkuNum));
            }
        }
    }

    /**
     * Builds a RelativeLayout with the more icon centred and the product count placed 10dp below
     * it.
     */
    private RelativeLayout getMoreSuitTipView(int suitNum) {
        //显示更多
        RelativeLayout rl = new RelativeLayout(mContext);
        ImageView moreView = new SimpleDraweeView(mContext);
        moreView.setImageResource(R.drawable.lib_pd_suit_more);
        moreView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The id is needed so that the subtitle's BELOW rule can anchor to this icon.
        moreView.setId(R.id.pd_promotion_suit_more);
        RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(moreView, moreParams);

        TextView subTitleView = new TextView(mContext);
        subTitleView.setText(mContext.getString(R.string.pd_pack_suit_num, String.valueOf(suitNum)));
        subTitleView.setTextColor(mContext.getResources().getColor(R.color.pd_black_8C8C8C));
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.pd_txt_size_small));
        RelativeLayout.LayoutParams subTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitleParams.addRule(RelativeLayout.BELOW, moreView.getId());
        subTitleParams.setMargins(0, ProductDetailUtils.dp2px(10.0F), 0, 0);
        rl.addView(subTitleView, subTitleParams);
        return rl;
    }

    private ImageView getPDImgView(String url) {
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        // The pack supplies a path that is appended to the suit's domain to form the full image
        // URL.
        String fullUrl = mWareBusinessSuit.getDomain() + url;
        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
        options.displayer(new JDRoundedBitmapDisplayer(
                ProductDetailUtils.dp2px(6.0F)));
        // Keeps whatever the view already shows while the new image loads.
        options.resetViewBeforeLoading(false);
        options.setPlaceholder(19);
        JDImageUtils.displayImage(fullUrl, imageView, options);
        return imageView;
    }

    /**
     * Returns the separator image placed between product images; it is added without explicit
     * layout params.
     */
    private ImageView getConnView() {
        ImageView connView = new SimpleDraweeView(mContext);
        connView.setImageResource(R.drawable.lib_pd_suit_and_img);
        return connView;
    }

    private LinearLayout.LayoutParams getLayoutParam(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    @Override
    public void onClick(View view) {
        // Does nothing until showData has stored both fields.
        if (mWareBusinessSuit != null && mSkuBaseData != null) {
            if (mSkuBaseData.wareInfo != null) {
                // The click event is recorded only when a SKU id is available.
                ProductDetailUtils.onClick("Productdetail_Buypack", "", ProductDetailActivity.CLASS_NAME, mSkuBaseData.wareInfo.skuId);
            }
            // 跳转到套装列表页
            Intent intent = new Intent(mContext, ProductPacksListActivity.class);
            intent.putExtra("source", mSource);
            intent.putExtra("packinfo", mWareBusinessSuit);
            // Passes false when property is missing.
            intent.putExtra("pop", mSkuBaseData.property != null && mSkuBaseData.property.isPop);
            intent.putExtra("fromCar", mProduct.isFromCar);
            intent.putExtra("managerKey", mFloorData.mManageKey);
            intent.putExtra("mainSkuStyle", mProduct.mStyleSelect);
            // Falls back to an empty string when there is no wareInfo.
            intent.putExtra("mainSkuid", mSkuBaseData.wareInfo != null ? mSkuBaseData.wareInfo.skuId : "");
            intent.putExtra("isPrescription", mSkuBaseData.isPrescription() || mSkuBaseData.isPrescriptionPOP());
            // Drug list extras are added only when drug info exists.
            if (null != mSkuBaseData.drugInfo) {
                intent.putExtra("drugListUrl", mSkuBaseData.drugInfo.drugListUrl);
                intent.putExtra("drugBusinessId", mSkuBaseData.drugInfo.drugBusinessId);
            }
            // Sets the class loader used to unmarshal extras such as the suit entry so that this
            // module's classes can be resolved.
            intent.setExtrasClassLoader(this.getClass().getClassLoader());
            mContext.startActivity(intent);
        }
    }

}
