/*
 * Shows a promotion pack summary on the product detail page: how many packs exist, the first
 * pack's price and saving, and a row of images for that pack. bindSuitData2View parses the JSON
 * into PdPromotionEntry, stores the source, image domain and display options that later steps
 * read, and hides the view when parsing yields nothing or the pack list has no usable first entry.
 * showFirstSuit then rebuilds the image row from scratch, using getPDImgView, getConnView and
 * getMoreSuitTipView for the pieces. A click opens ProductPacksListActivity with the stored entry
 * and source, so it depends on a bind that has set mPromoInfo and mSource.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.ProductPacksListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.entity.promotion.PdPromotionEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackProductEntry;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 展示商品套装
 */

public class PDPromoSuitView extends PDBaseLinearView implements
        View.OnClickListener {


    private LinearLayout layoutContent;
    private TextView tvSuitNum;
    private TextView tvSuitPrice;
    private TextView tvSavePrice;
    /**
     * Prefix placed in front of every pack image path in getPDImgView.
     */
    private String mImageDomain;
    private SourceEntity mSource;
    private PdPromotionEntry mPromoInfo;
    private JDDisplayImageOptions mDisplayImageOptions;
    /**
     * Kept only to pass on unchanged to ProductPacksListActivity on click.
     */
    private String mMainSkuStyle;

    public PDPromoSuitView(Context context) {
        this(context, null);
    }

    public PDPromoSuitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        layoutContent = (LinearLayout) findViewById(R.id.pd_suit_content);
        tvSuitNum = (TextView) findViewById(R.id.pd_suit_num);
        tvSuitPrice = (TextView) findViewById(R.id.pd_suit_price);
        tvSavePrice = (TextView) findViewById(R.id.pd_save_price);
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // mPromoInfo is read here, so this relies on bindSuitData2View having run with a non-null
        // parse result.
        StatisticsHelper.onClick("Productdetail_Buypack", "" + mPromoInfo.getPackABTest(), ProductDetailActivity.CLASS_NAME, mProduct.skuId);
        Intent intent = new Intent(mContext, ProductPacksListActivity.class);
        intent.putExtra("source", mSource);
        intent.putExtra("packinfo", mPromoInfo);
        intent.putExtra("pop", mProduct.mBasicInfo.isPop);
        intent.putExtra("fromCar", mProduct.isFromCar);
        intent.putExtra("managerKey", mManagerKey);
        intent.putExtra("mainSkuStyle", mMainSkuStyle);
        intent.putExtra("mainSkuid", mProduct.skuId);
        // Sets the class loader used to unpack the extras, so the entry objects put above can be
        // read back from this module's classes.
        intent.setExtrasClassLoader(getClass().getClassLoader());
        mContext.startActivity(intent);
    }

    /**
     * 显示套装
     */
    public void bindSuitData2View(JSONObject data, SourceEntity source, String mainSkuStyle) {
        // data.toString() turns the JSONObject back into text so JDJSON can map it onto
        // PdPromotionEntry; a null result hides the whole view.
        PdPromotionEntry promotionInfo = JDJSON.parseObject(data.toString(), PdPromotionEntry.class);
        if (promotionInfo == null) {
            setVisibility(GONE);
            return;
        }
        mMainSkuStyle = mainSkuStyle;
        // dealData runs before any getter is read, and the prompt is copied onto the shared
        // product object.
        promotionInfo.dealData();
        mProduct.prompt = promotionInfo.getPrompt();
        mPromoInfo = promotionInfo;
        mSource = source;
        mImageDomain = promotionInfo.getDomain();
        // Images get corners rounded by 4 dp, and these options are reused for every image built
        // in showFirstSuit.
        mDisplayImageOptions = new JDDisplayImageOptions()
                .displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(4)));
        //展示第一套装
        List<PdPromotionPackEntry> suitList = promotionInfo.getSuit();
        // A null list, an empty list or a null first element also hides the view, after the fields
        // above have already been updated.
        if (suitList == null || suitList.isEmpty() || suitList.get(0) == null) {
            setVisibility(GONE);
            return;
        }
        // The count shown is the full number of packs, although only the first one is drawn.
        tvSuitNum.setText(mContext.getString(R.string.pd_suit_num, suitList.size()));
        showFirstSuit(suitList.get(0));
        StatisticsHelper.onClick("Productdetail_BuypackExpo", "" + promotionInfo.getPackABTest(), "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId);
    }

    /**
     * 展示第一套装
     */
    private void showFirstSuit(PdPromotionPackEntry suitEntry) {
        // Clearing first keeps repeated binds from stacking extra images onto the row.
        layoutContent.removeAllViews();
        //套装价格
        String suitPriceStr = "套装价:" + suitEntry.getPackPrice();
        // The color and 15 dp size spans cover only the price after the four-character prefix,
        // e.g. for a price of 99.00 they run from index 4 to 9.
        SpannableString suitPriceSpan = new SpannableString(suitPriceStr);
        suitPriceSpan.setSpan(new ForegroundColorSpan(mContext
                        .getResources().getColor(R.color.pd_style_item_select)), "套装价:".length(),
                suitPriceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        suitPriceSpan.setSpan(new AbsoluteSizeSpan(15, true), "套装价:".length(),
                suitPriceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSuitPrice.setText(suitPriceSpan);
        tvSavePrice.setText(mContext.getString(R.string.pd_pack_discount2, suitEntry.getDiscount()));

        //主商品图片
        int pdImgSize = (int) mContext.getResources().getDimension(R.dimen.pd_suit_image_height);
        ImageView mainImage = getPDImgView(suitEntry.getMainSkuPicUrl());
        layoutContent.addView(mainImage, getLayoutParam(pdImgSize, pdImgSize));
        //添加+号
        ImageView connImg = getConnView();
        // The plus sign is added even when the pack has no accessory products.
        layoutContent.addView(connImg);
        List<PdPromotionPackProductEntry> secondList = suitEntry.getProductList();
        PdPromotionPackProductEntry secondEntry;
        if (secondList != null && !secondList.isEmpty()) {
            //配件商品图片
            secondEntry = secondList.get(0);
            if (secondEntry != null) {
                ImageView secondImage = getPDImgView(secondEntry.getSkuPicUrl());
                layoutContent.addView(secondImage, getLayoutParam(pdImgSize, pdImgSize));
            }
            // The extra one counts the main product: one accessory gives 2, so no tip; three
            // accessories give 4, so a second plus sign and a tip showing 4 follow the first
            // accessory image.
            int secSize = secondList.size() + 1;
            if (secSize > 2) {
                //添加+号
                layoutContent.addView(getConnView());
                layoutContent.addView(getMoreSuitTipView(secSize));
            }
        }
    }

    /**
     * 获取更多套装提示
     */
    private RelativeLayout getMoreSuitTipView(int suitNum) {
        // Stacks the more image centred with the text below it; the BELOW rule needs moreImg to
        // have an id, which is why the resource id is set.
        RelativeLayout moreLay = new RelativeLayout(mContext);

        ImageView moreImg = new SimpleDraweeView(mContext);
        moreImg.setImageResource(R.drawable.lib_pd_suit_more);
        moreImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        moreImg.setId(R.id.pd_promotion_suit_more);
        RelativeLayout.LayoutParams moreParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        moreParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        moreLay.addView(moreImg, moreParam);

        TextView moreTip = new TextView(mContext);
        moreTip.setText(mContext.getString(R.string.pd_pack_suit_num, suitNum));
        moreTip.setTextColor(mContext.getResources().getColor(R.color.pd_gray));
        moreTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.pd_txt_size_middle));
        RelativeLayout.LayoutParams moreTipParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        moreTipParam.addRule(RelativeLayout.BELOW, moreImg.getId());
        moreTipParam.setMargins(0, DPIUtil.dip2px(10), 0, 0);
        moreLay.addView(moreTip, moreTipParam);

        return moreLay;
    }

    /**
     * 获取一个商品主图对象
     */
    private ImageView getPDImgView(String pdImgUrl) {
        ImageView pdImg = new SimpleDraweeView(mContext);
        pdImg.setBackgroundResource(R.drawable.lib_pd_f1f1f5_corners_4);
        pdImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The URL is mImageDomain followed by the path, so mImageDomain and mDisplayImageOptions
        // must be set by the bind before this runs.
        JDImageUtils.displayImage(mImageDomain + pdImgUrl, pdImg, mDisplayImageOptions);
        return pdImg;
    }

    /**
     * 获取连接视图
     */
    private ImageView getConnView() {
        ImageView connImg = new SimpleDraweeView(mContext);
        connImg.setImageResource(R.drawable.lib_pd_style_add);
        return connImg;
    }

    /**
     * 展示商品时的尺寸
     */
    private LinearLayout.LayoutParams getLayoutParam(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }
}
