/*
 * Shows one recommended product as a tile on the product detail page and handles taps on it. After
 * inflation, onFinishInflate looks up the child views. bindData2View then fills the image, title,
 * price, info text, badges and corner views from a PDRecommendEntity, and stores that entity as
 * the view's tag along with the current ProductDetailEntity. onClick reads both back. A tap either
 * opens the entity's popUrl, or opens the recommended product's detail page and then sends a click
 * statistic and a promotion click request. bindData2View must run before a tap because the click
 * path dereferences mProduct.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PDRecommendItemBView extends RelativeLayout implements View.OnClickListener{
    static final String TAG = ProductDetailActivity.class.getSimpleName();
    private static final String CLASS_NAME = ProductDetailActivity.class.getName();
    private SimpleDraweeView mRecommendImg;//推荐商品的图片
    private TextView mRecommendTitle;//推荐商品的标题
    private TextView mRecommendPrice;//推荐商品的价格
    /**
     * Holds the price text colours as inflated, so each bind can first restore them after a
     * presale colour was applied to this view on an earlier bind.
     */
    private ColorStateList mRecommendPriceColors;
    private TextView mRecommendInfo;//推荐商品的描述
    private ImageView mRecommendIcon;
    private Context mContext;
    private ProductDetailEntity mProduct;
    //排行榜代表排名的小图标
    private ImageView mRankLevelView;

    private View mAdPDSignView;

    private ImageView mRecommendNewIcon;

    private View rightCornerTopV;
    private View rightCornerBottomV;
    private View leftCornerTopV;
    private View leftCornerBottomV;
    public PDRecommendItemBView(Context context) {
        super(context);
    }

    public PDRecommendItemBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecommendImg = (SimpleDraweeView) findViewById(R.id.detail_recommend_img);
        mRecommendInfo = (TextView) findViewById(R.id.detail_recommend_info);
        mRecommendTitle = (TextView) findViewById(R.id.detail_recommend_name);
        mRecommendPrice = (TextView) findViewById(R.id.detail_recommend_price);
        // Read once, here, before any bind can override the colour.
        mRecommendPriceColors = mRecommendPrice.getTextColors();
        FontsUtil.changeTextFont(mRecommendPrice, 4099);
        mRankLevelView = (ImageView)findViewById(R.id.pd_recommend_rank);
        mRecommendIcon = (ImageView) findViewById(R.id.detail_recommend_icon);
        mAdPDSignView = findViewById(R.id.pd_recommend_adPDSign);
        mRecommendNewIcon = (ImageView) findViewById(R.id.detail_recommend_new_icon);
        // The listener is this view itself, so the View passed to onClick is this view and its tag
        // is the entity stored by bindData2View.
        setOnClickListener(this);

        rightCornerTopV = findViewById(R.id.img_right_corner_top);
        rightCornerBottomV = findViewById(R.id.img_right_corner_bottom);

        leftCornerTopV = findViewById(R.id.img_left_corner_top);
        leftCornerBottomV = findViewById(R.id.img_left_corner_bottom);
    }

    /**
     * Fills every child view from recommend; entity must be non-null whenever jdPrice is shown or
     * the tile is tapped. Each visibility is set on every call, so a reused view never keeps state
     * from an earlier item. index picks the corner views: 0 or 3 shows both left ones, 2 or 5 both
     * right ones, and 1, 4 or any other value shows none.
     */
    public void bindData2View(PDRecommendEntity recommend, ProductDetailEntity entity, int index) {
        // All corner views start hidden so only the pair chosen below stays visible.
        rightCornerBottomV.setVisibility(View.GONE);
        rightCornerTopV.setVisibility(View.GONE);
        leftCornerBottomV.setVisibility(View.GONE);
        leftCornerTopV.setVisibility(View.GONE);

        if (index == 0 || index == 3) {
            leftCornerTopV.setVisibility(View.VISIBLE);
            leftCornerBottomV.setVisibility(View.VISIBLE);
        } else if (index == 2 || index == 5) {
            rightCornerTopV.setVisibility(View.VISIBLE);
            rightCornerBottomV.setVisibility(View.VISIBLE);
        }
        mProduct = entity;
        // onClick reads this tag to find out which item was tapped.
        setTag(recommend);
        JDImageUtils.displayImage(recommend.image, mRecommendImg);
        // The badge shows only if resUR is non-empty and UnIconConfigHelper returns a drawable for
        // it; otherwise it is hidden.
        if (!TextUtils.isEmpty(recommend.resUR)) {
            mRecommendNewIcon.setVisibility(View.VISIBLE);
            Drawable drawable = UnIconConfigHelper.getDrawable(recommend.resUR);
            if (drawable != null) {
                mRecommendNewIcon.setImageDrawable(drawable);
            } else {
                mRecommendNewIcon.setVisibility(View.GONE);
            }
        } else {
            mRecommendNewIcon.setVisibility(View.GONE);
        }

        // Plain name when neither icon key is set; otherwise the non-empty keys, icon1 first, go
        // to UnIconConfigHelper to build a title span around the name.
        if (TextUtils.isEmpty(recommend.icon1) && TextUtils.isEmpty(recommend.icon2)) {
            mRecommendTitle.setText(recommend.name);
        } else {
            List<String> iconUList = new ArrayList<>();
            if (!TextUtils.isEmpty(recommend.icon1)) iconUList.add(recommend.icon1);
            if (!TextUtils.isEmpty(recommend.icon2)) iconUList.add(recommend.icon2);
            SpannableString spannableString = UnIconConfigHelper.getSpanableString(iconUList, recommend.name, mRecommendTitle);
            mRecommendTitle.setText(spannableString);
        }

        String jdPrice = recommend.jdPrice;
        // Restore the inflated colours first, because the presale branch below may override them.
        mRecommendPrice.setTextColor(mRecommendPriceColors);
        //判断是否是预售商品
        if (!TextUtils.isEmpty(recommend.presaleText)) {
            String presaleStr = mContext.getResources().getString(com.weltetia.common.R.string.yangjiao) + recommend.presaleText;
            int strLen = presaleStr.length();
            SpannableString ss = new SpannableString(presaleStr);
            // Everything from the second character to the end is drawn at 11sp; the first
            // character keeps the view's own size.
            ss.setSpan(new AbsoluteSizeSpan(11, true), 1, strLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRecommendPrice.setText(ss);
            if (!TextUtils.isEmpty(recommend.presaleTextColor)) {
                int color = getTextColor(recommend.presaleTextColor);
                mRecommendPrice.setTextColor(color);
            }
        } else if (!TextUtils.isEmpty(jdPrice)) {
            String formatedPrice = ProductDetailUtils.formatPrice(jdPrice, mProduct.priceLabel);
            if (!TextUtils.isEmpty(recommend.popUnit)) {
                // The popUnit suffix is appended after the formatted price at 10sp.
                SpannableStringBuilder builder = new SpannableStringBuilder(formatedPrice);
                SpannableString waterStr = new SpannableString(recommend.popUnit);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
                waterStr.setSpan(sizeSpan, 0, waterStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(waterStr);
                mRecommendPrice.setText(builder);
            } else if (!TextUtils.isEmpty(recommend.stagesKinds)) {
                setStagesKindsInfo(recommend, formatedPrice);
            } else {
                mRecommendPrice.setText(formatedPrice);
            }
        } else {
            mRecommendPrice.setText("");
        }

        if (!ProductDetailUtils.isTablet(mContext)) {
            // Square image side on phones: screen width minus 2 × 18dp and 2 × 4dp, split three
            // ways. Example with a 1080px screen at 3px per dp: (1080 − 108 − 24) / 3 = 316px.
            int width = (ProductDetailUtils.getScreenWidth() -
                    ProductDetailUtils.dp2px(18.0F) * 2 -
                    ProductDetailUtils.dp2px(4.0F) * 2) / 3;
            mRecommendImg.getLayoutParams().height = width;
            mRecommendImg.getLayoutParams().width = width;
            mRecommendImg.requestLayout();
        }

        if (!TextUtils.isEmpty(recommend.presaleInfo)) {
            mRecommendInfo.setVisibility(View.VISIBLE);
            mRecommendInfo.setText(recommend.presaleInfo);
        } else {
            mRecommendInfo.setVisibility(View.GONE);
        }

        if (recommend.isAd()) {
            mAdPDSignView.setVisibility(View.VISIBLE);
        } else {
            mAdPDSignView.setVisibility(View.GONE);
        }

        // The small icon is hidden when iconC is empty, or when the price carries a stagesKinds or
        // popUnit suffix.
        if (TextUtils.isEmpty(recommend.iconC) || !TextUtils.isEmpty(recommend.stagesKinds)
                || !TextUtils.isEmpty(recommend.popUnit)) {
            mRecommendIcon.setVisibility(View.GONE);
            return;
        }
        Bitmap bitmap = UnIconConfigHelper.getBitmap(recommend.iconC);
        if (bitmap != null) {
            mRecommendIcon.setImageBitmap(bitmap);
            mRecommendIcon.setVisibility(View.VISIBLE);
            // Long prices (over 7 characters) get a fit check. The price is measured at 12sp and
            // subtracted from a third of (screen − 2dp − 6dp) together with a 12dp gap. The icon
            // hides if the bitmap is wider than what remains. Example at 3px per dp: (1080 − 6 −
            // 18) / 3 = 352; 352 − 300 − 36 = 16, so a 40px bitmap is hidden.
            int textCount = mRecommendPrice.length();
            if (textCount > 7) {
                Paint paint = new Paint();
                // The paint is copied so the font set by FontsUtil is measured without changing
                // the TextView's own paint.
                paint.set(mRecommendPrice.getPaint());
                paint.setTextSize(ProductDetailUtils.sp2px(getContext(), 12.0F));
                float mRecommendPriceWidth = paint.measureText(mRecommendPrice.getText().toString());
                int gap = ProductDetailUtils.dp2px(12.0F);
                int restWidth = ((ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dp2px(2.0F) - ProductDetailUtils.dp2px(6.0F)) / 3);
                if (restWidth - mRecommendPriceWidth - gap < bitmap.getWidth()) {
                    mRecommendIcon.setVisibility(View.GONE);
                }
            }
        } else {
            mRecommendIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Prepends "#" to the given hex digits, e.g. "FF0000" gives opaque red. Color.parseColor
     * throws on text it can't parse, such as "xyz" or a bad length, and then the preset fallback
     * colour is returned.
     */
    private int getTextColor(String color) {
        int finalColor = Color.parseColor("#232326");
        try {
            finalColor = Color.parseColor("#" + color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalColor;
    }

    /**
     * Appends an instalment suffix to the formatted price. stagesKinds that fail to parse count as
     * 1. Zero or negative shows the bare price. 1 appends " /期" at 10sp. Above 1, the
     * recommend_stagesKinds_up string is also appended, with only its second character at 10sp;
     * that string must be at least two characters long or setSpan throws.
     */
    private void setStagesKindsInfo(PDRecommendEntity recommend, String formatedPrice) {
        int kind = 1;
        try {
            kind = Integer.parseInt(recommend.stagesKinds);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (kind <= 0) {
            mRecommendPrice.setText(formatedPrice);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(formatedPrice);
        String tempChar = " /期";
        SpannableString spannableString = new SpannableString(tempChar);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
        int length = tempChar.length();
        spannableString.setSpan(sizeSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        if (kind > 1) {
            String spanableString = mContext.getString(com.weltetia.common.R.string.recommend_stagesKinds_up);
            spannableString = new SpannableString(spanableString);
            sizeSpan = new AbsoluteSizeSpan(10, true);
            spannableString.setSpan(sizeSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        }
        mRecommendPrice.setText(builder);
    }

    /**
     * Clears the image so the tile stops showing its bitmap; it does nothing if the view has not
     * been inflated yet.
     */
    public void recycleBitmap() {
        if (mRecommendImg == null)
            return;
        mRecommendImg.setImageBitmap(null);
    }

    /**
     * Reloads the image from imageUrl into the same view and ignores an empty URL. It calls a
     * different JDImageUtils overload than bindData2View does.
     */
    public void setBitmap(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)){
            return;
        }
        JDImageUtils.displayImage(imageUrl, mRecommendImg, null, false);
    }

    @Override
    public void onClick(View v) {
        // The tag is null until bindData2View has run, and then a tap does nothing.
        PDRecommendEntity recommend = (PDRecommendEntity) v.getTag();
        if (recommend != null) {
            // popUnit items only open popUrl and skip both the click statistic and the promotion
            // request.
            if(!TextUtils.isEmpty(recommend.popUnit)) {
                JumpUtils.openUrl(mContext, null, recommend.popUrl);
            } else {
                // The bundle carries the recommended sku, source, image/title/price for the next
                // page, the click URL, and recommendation parameters that include the current
                // product's skuId.
                Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(recommend.skuId)
                        .sourceEntity(new SourceEntity("recommend_productDetail", ""))
                        .imageTitlePrice(recommend.image, recommend.name, recommend.jdPrice)
                        .targetUrl(recommend.clkUrl)
                        .recommendParam(recommend.index, recommend.rid, recommend.expid, mProduct.skuId)
                        .personas()
                        .build();
                ProductDetailNavigator.startWithBundle(mContext, bundle);
                getRecommendPoint(recommend);//点击统计
                promotionClick(recommend.skuId);
            }
        }
    }

    /**
     * 推荐商品点击打点
     *
     * @param entity
     */
    private void getRecommendPoint(PDRecommendEntity entity) {
        // strMTA2 joins fields with underscores, e.g. "1_<uuid>_3_100_e1" for index 3, sku 100 and
        // expid e1. It is logged for every type but only sent for types 2 and 3.
        int type = entity.recommendType;
        String strMTA2 = "1_" + StatisticsReportUtil.readDeviceUUID() + "_" + entity.index + "_" + entity.skuId + "_" + entity.expid;
        if (Log.D) {
            Log.d(TAG, "STRMTA2 = " + strMTA2);
        }
        switch (type) {
            case 1: {
                // Type 1 sends entity.sv instead of strMTA2 as the event parameter.
                String eventKey = entity.sv;
                HashMap<String, String> map = new HashMap<>(1);
                if (!TextUtils.isEmpty(entity.abt)) {
                    map.put("abt", entity.abt);
                } else {
                    // An empty abt is reported as the literal text "null", so the key is always
                    // present.
                    map.put("abt", "null");
                }
                if (!TextUtils.isEmpty(entity.extension_id)) {
                    map.put("extension_id", entity.extension_id);
                }
                ProductDetailUtils.onClick("Productdetail_Like", eventKey, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId(), CLASS_NAME, entity.skuId, map);
                break;
            }
            case 2:
                ProductDetailUtils.onClick("Productdetail_Rank", strMTA2, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId(), CLASS_NAME, entity.skuId);
                break;
            case 3:
                ProductDetailUtils.onClick("Productdetail_Accessory", strMTA2, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId(), CLASS_NAME, entity.skuId);
                // Any recommendType other than 1, 2 or 3 sends no click event.
                break;
        }
    }
    /**
     * 设置排行榜的推荐小图标
     *
     * @param rankLevel
     */
    public void setRankLevelImage(int rankLevel) {
        if (mRankLevelView != null) {
            // Sets the level on the rank image's current drawable, which picks the rank shown for
            // drawables that change with their level.
            mRankLevelView.getDrawable().setLevel(rankLevel);
        }
    }

    /**
     * 设置排行榜的小图标是否显示
     *
     * @param visible
     */
    public void setRankLevelViewVisible(int visible) {
        if (mRankLevelView != null) {
            mRankLevelView.setVisibility(visible);
        }
    }

    //推荐商品的点击上报推广
    private void promotionClick(String skuId) {
        // Nothing is sent when the product's basic info has no showClick value; skuId is the
        // tapped recommendation, not the current product.
        String showClick=mProduct.mBasicInfo.showClick;
        if (!TextUtils.isEmpty(showClick)) {
            final ExceptionReporter reporter = new ExceptionReporter();
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setListener(new HttpGroup.OnAllListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(HttpError error) {
                }

                @Override
                public void onProgress(int progress, int total) {

                }

                @Override
                public void onEnd(HttpResponse response) {
                    // The listener does nothing but log. An exception while reading the response
                    // body is passed to the reporter as a business error.
                    try {
                        if (Log.D) {
                            Log.d(TAG, "promotionClick -->> onEnd");
                            Log.d(TAG, "promotionClick -->> " + response.getJSONObject().toString());
                        }
                    } catch (Exception e) {
                        reporter.reportHttpBusinessException(response);
                    }
                }
            });
            httpSetting.setFunctionId("promotionClick");
            httpSetting.putJsonParam("wareId", skuId);
            // The data value is "recommend|||click|||" followed by showClick, e.g.
            // "recommend|||click|||abc".
            httpSetting.putJsonParam("data", "recommend|||click|||" + showClick);
            httpSetting.setHost(Configuration.getWareHost());
            httpSetting.setEffect(0);
            // The reporter is attached to the same setting whose listener reports through it.
            reporter.attachHttpSetting(httpSetting);
            ((BaseActivity) mContext).addHttpGroupWithNPSSetting(httpSetting);
        }
    }
}
