/*
 * Renders one recommended-product tile: its image, an optional corner icon, a title with up to two
 * icons in front, a price line, optional presale info, an ad mark, a price-side icon and a rank
 * badge. The price line is built by priority: presale text first, then a per-unit price, then an
 * installment count, then the plain formatted price. onFinishInflate looks up the child views
 * once, and bindData2View must run before any click, because onClick reads the entity stored as
 * the view's tag and the product kept in mProduct. A click either opens the item's popUrl, or it
 * opens that product's detail page, reports the click for the recommendation type and sends a
 * promotionClick request when the current product has showClick data.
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
import android.text.Spanned;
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
import java.util.Map;

/**
 * 商详商品详情页推荐项
 */
public class PDRecommendItemView extends RelativeLayout implements View.OnClickListener {

    static final String TAG = ProductDetailActivity.class.getSimpleName();
    /**
     * Passed as the page class name, twice in each ProductDetailUtils.onClick call in
     * getRecommendPoint.
     */
    private static final String CLASS_NAME = ProductDetailActivity.class.getName();

    private Context mContext;
    private ImageView mRecommendIcon;
    private TextView mRecommendTitle;
    private TextView mRecommendPrice;
    private TextView mRecommendInfo;
    private SimpleDraweeView mRecommendImg;
    /**
     * The product of the current page, saved by bindData2View; onClick, getRecommendPoint and
     * promotionClick read its skuId, sku tag, shop id and basic info from it.
     */
    private ProductDetailEntity mProduct;
    private ImageView mRankLevelView;
    private View mAdPDSignView;
    private ImageView mRecommendNewIcon;
    /**
     * Price colors as inflated from the layout, captured before any bind so that each bind can
     * undo a presale color left over from earlier data.
     */
    private ColorStateList mDefaultPriceColors;

    public PDRecommendItemView(Context context) {
        super(context);
    }

    public PDRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecommendImg = (SimpleDraweeView) findViewById(R.id.detail_recommend_img);
        mRecommendInfo = (TextView) findViewById(R.id.detail_recommend_info);
        mRecommendTitle = (TextView) findViewById(R.id.detail_recommend_name);
        mRecommendPrice = (TextView) findViewById(R.id.detail_recommend_price);
        FontsUtil.changeTextFont(mRecommendPrice, 4099);
        mDefaultPriceColors = mRecommendPrice.getTextColors();

        mRankLevelView = (ImageView) findViewById(R.id.pd_recommend_rank);
        mRecommendIcon = (ImageView) findViewById(R.id.detail_recommend_icon);
        mAdPDSignView = findViewById(R.id.pd_recommend_adPDSign);
        mRecommendNewIcon = (ImageView) findViewById(R.id.detail_recommend_new_icon);
        // The whole tile is the click target; onClick depends on the tag that bindData2View sets.
        setOnClickListener(this);
    }

    public void bindData2View(PDRecommendEntity recommendMdl, ProductDetailEntity product) {
        mProduct = product;
        // Kept as the view's tag so that onClick can recover which entity this tile currently
        // shows.
        setTag(recommendMdl);
        //图片
        JDImageUtils.displayImage(recommendMdl.image, mRecommendImg);

        //角标
        if (!TextUtils.isEmpty(recommendMdl.resUR)) {
            // The corner icon stays visible only when resUR is set and resolves to a drawable; in
            // every other case it is hidden.
            mRecommendNewIcon.setVisibility(View.VISIBLE);
            Drawable drawable = UnIconConfigHelper.getDrawable(recommendMdl.resUR);
            if (drawable != null) {
                mRecommendNewIcon.setImageDrawable(drawable);
            } else {
                mRecommendNewIcon.setVisibility(View.GONE);
            }
        } else {
            mRecommendNewIcon.setVisibility(View.GONE);
        }

        //标题，有icon1或icon2时带图标显示
        if (TextUtils.isEmpty(recommendMdl.icon1) && TextUtils.isEmpty(recommendMdl.icon2)) {
            mRecommendTitle.setText(recommendMdl.name);
        } else {
            // icon1 is added before icon2, so the prefixes keep that order, and an empty one is
            // left out.
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(recommendMdl.icon1)) {
                list.add(recommendMdl.icon1);
            }
            if (!TextUtils.isEmpty(recommendMdl.icon2)) {
                list.add(recommendMdl.icon2);
            }
            SpannableString s = UnIconConfigHelper.getSpanableString(list, recommendMdl.name, mRecommendTitle);
            mRecommendTitle.setText(s);
        }
        //价格
        String jdPrice = recommendMdl.jdPrice;
        // Stays empty when jdPrice is empty, which clears the price text.
        String strPrice = "";

        // Reset first because a presale color from an earlier bind would otherwise stay on this
        // view for items that have no presale color.
        mRecommendPrice.setTextColor(mDefaultPriceColors);
        if (!TextUtils.isEmpty(recommendMdl.presaleText)) {
            String s = mContext.getResources().getString(com.weltetia.common.R.string.yangjiao) + recommendMdl.presaleText;
            int length = s.length();

            SpannableString spannableString = new SpannableString(s);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(11, true);
            // With dip set to true, the span sizes every character from index 1 to the end at
            // 11dp, so only the first character of s keeps the view's own size. For example, with
            // presaleText "99" and a one-character prefix, s has length 3 and the span covers
            // indexes 1 to 3.
            spannableString.setSpan(absoluteSizeSpan, 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mRecommendPrice.setText(spannableString);

            // The color is applied only when the item supplies one; otherwise the default restored
            // above remains.
            if (!TextUtils.isEmpty(recommendMdl.presaleTextColor)) {
                int textColor = getTextColor(recommendMdl.presaleTextColor);
                mRecommendPrice.setTextColor(textColor);
            }
        } else {
            if (!TextUtils.isEmpty(jdPrice)) {
                // formatPrice combines the raw price with the product's priceLabel; when both
                // popUnit and stagesKinds are set, popUnit wins.
                strPrice = ProductDetailUtils.formatPrice(jdPrice, product.priceLabel);
                if (!TextUtils.isEmpty(recommendMdl.popUnit)) {

                    SpannableStringBuilder price = new SpannableStringBuilder(strPrice);
                    SpannableString unit = new SpannableString(recommendMdl.popUnit);
                    AbsoluteSizeSpan size = new AbsoluteSizeSpan(10, true);
                    // The unit text is appended after the price at 10dp, so it shows smaller than
                    // the price.
                    unit.setSpan(size, 0, unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    price.append(unit);
                    mRecommendPrice.setText(price);
                } else if (!TextUtils.isEmpty(recommendMdl.stagesKinds)) {

                    // Used only when there is no popUnit; setStagesKindsInfo sets the price text
                    // itself.
                    setStagesKindsInfo(recommendMdl, strPrice);
                } else {
                    mRecommendPrice.setText(strPrice);
                }
            } else {
                mRecommendPrice.setText(strPrice);
            }
        }

        if (!ProductDetailUtils.isTablet(mContext)) {
            // Each tile takes a third of the screen width less 2dp and 6dp, and the image is made
            // square. For example, on a 1080px screen where dpToPx(2) is 6 and dpToPx(6) is 18,
            // the side is (1080 - 24) / 3 = 352.
            int imgWidth = (ProductDetailUtils.screenWidth() - ProductDetailUtils.dpToPx(2.0F) - ProductDetailUtils.dpToPx(6.0F)) / 3;
            mRecommendImg.getLayoutParams().height = imgWidth;
            mRecommendImg.getLayoutParams().width = imgWidth;
            mRecommendImg.requestLayout();
        }

        // Info text is shown only when presaleInfo is set; otherwise the view is removed from the
        // layout.
        if (!TextUtils.isEmpty(recommendMdl.presaleInfo)) {
            mRecommendInfo.setVisibility(View.VISIBLE);
            mRecommendInfo.setText(recommendMdl.presaleInfo);
        } else {
            mRecommendInfo.setVisibility(View.GONE);
        }

        //广告标
        if (recommendMdl.isAd()) {
            mAdPDSignView.setVisibility(View.VISIBLE);
        } else {
            mAdPDSignView.setVisibility(View.GONE);
        }

        // The price-side icon is considered only for a price with neither popUnit nor stagesKinds;
        // presale text does not block it.
        if (!TextUtils.isEmpty(recommendMdl.iconC) && TextUtils.isEmpty(recommendMdl.stagesKinds) &&
                TextUtils.isEmpty(recommendMdl.popUnit)) {

            Bitmap icon = UnIconConfigHelper.getBitmap(recommendMdl.iconC);
            if (icon != null) {
                mRecommendIcon.setImageBitmap(icon);
                mRecommendIcon.setVisibility(View.VISIBLE);
                // Space is checked only when the price text is longer than 7 characters. The text
                // is measured with a copy of the price paint set to 12sp, so the view's own paint
                // is not changed.
                if (mRecommendPrice.length() > 7) {
                    Paint paint = new Paint();
                    paint.set(mRecommendPrice.getPaint());
                    paint.setTextSize(ProductDetailUtils.spToPx(getContext(), 12.0F));
                    float textWidth = paint.measureText(mRecommendPrice.getText().toString());
                    int leftWidth = ProductDetailUtils.screenWidth() - ProductDetailUtils.dpToPx(2.0F)
                            - ProductDetailUtils.dpToPx(6.0F);
                    int itemWidth = (leftWidth / 3);
                    int rightSpace = ProductDetailUtils.dpToPx(12.0F);
                    // The width left beside the price is the tile width less the text width and a
                    // 12dp margin. For example, 352 - 150 - 36 = 166, so an icon 180px wide would
                    // be hidden.
                    float dprice = itemWidth - textWidth - rightSpace;
                    if (dprice < icon.getWidth()) {
                        mRecommendIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                mRecommendIcon.setVisibility(View.GONE);
            }

        } else {
            mRecommendIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 获取颜色代码
     *
     * @param presaleTextColor 颜色code
     * @return 颜色值
     */
    private int getTextColor(String presaleTextColor) {
        int textColor;

        try {
            // Prefixes the server code with '#', so "FF6600" becomes "#FF6600".
            textColor = Color.parseColor("#" + presaleTextColor);
        } catch (Exception e) {
            e.printStackTrace();
            // parseColor throws on a malformed code, and a fixed fallback color is used instead.
            textColor = Color.parseColor("#232326");
        }

        return textColor;
    }

    /**
     * 分期数显示
     *
     * @param recommendMdl 数据实体
     * @param strPrice     价格
     */
    private void setStagesKindsInfo(PDRecommendEntity recommendMdl, String strPrice) {
        // An unparsable stagesKinds counts as 1, so the "/期" suffix is still shown.
        int kinds = 1;
        try {
            kinds = Integer.parseInt(recommendMdl.stagesKinds);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // For example, "0" or "-3" shows the plain price, "1" adds only the suffix, and "6" adds
        // the suffix and the resource string.
        if (kinds <= 0) {
            mRecommendPrice.setText(strPrice);
        } else {

            SpannableStringBuilder price = new SpannableStringBuilder(strPrice);
            SpannableString title = new SpannableString(" /期");
            AbsoluteSizeSpan size = new AbsoluteSizeSpan(10, true);
            // The range 0 to 3 covers all three characters of the suffix, including the leading
            // space.
            title.setSpan(size, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            price.append(title);

            if (kinds > 1) {
                SpannableString count = new SpannableString(mContext.getString(com.weltetia.common.R.string.recommend_stagesKinds_up));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
                // Only the character at index 1 of the resource string is sized to 10dp; the rest
                // keeps the view's size.
                count.setSpan(sizeSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.append(count);
            }
            mRecommendPrice.setText(price);
        }
    }

    /**
     * Drops the displayed image; setBitmap can load it again from a url.
     */
    public void recycleBitmap() {
        if (mRecommendImg != null) {
            mRecommendImg.setImageBitmap(null);
        }
    }

    public void setBitmap(String url) {
        if (!TextUtils.isEmpty(url)) {
            // An empty url leaves the current image unchanged.
            JDImageUtils.displayImage(url, mRecommendImg, null, false);
        }
    }

    @Override
    public void onClick(View view) {
            // The tag is the entity from the last bindData2View; on a tile that was never bound,
            // the tag is null and the click does nothing.
            PDRecommendEntity item = (PDRecommendEntity) view.getTag();
            if (null != item) {
                if (!TextUtils.isEmpty(item.popUnit)) {
                    // Items with a unit only open popUrl, and neither the click report nor
                    // promotionClick below is sent for them.
                    JumpUtils.openUrl(mContext, null, item.popUrl);
                } else {
                    // The detail page receives the clicked sku, its image, name and price for
                    // display, its click url, and the recommendation index, rid and expid together
                    // with the sku of the product currently shown.
                    Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(item.skuId)
                            .sourceEntity(new SourceEntity("recommend_productDetail", ""))
                            .imageTitlePrice(item.image, item.name, item.jdPrice)
                            .targetUrl(item.clkUrl)
                            .recommendParam(item.index, item.rid, item.expid, mProduct.skuId)
                            .personas()
                            .build();
                    ProductDetailNavigator.startWithBundle(mContext, bundle);
                    // Reporting runs after navigation starts, and it reads both the clicked item
                    // and mProduct.
                    getRecommendPoint(item);
                    promotionClick(item.skuId);
                }
            }
    }

    /**
     * 推荐项埋点
     *
     * @param item 点击项
     */
    private void getRecommendPoint(PDRecommendEntity item) {
        int recommendtype = item.recommendType;
        // Format is "1_<device uuid>_<index>_<skuId>_<expid>"; for example, index 2, sku "100" and
        // expid "e1" give "1_<uuid>_2_100_e1". Only types 2 and 3 pass it.
        String STRMTA2 = "1" + "_" + StatisticsReportUtil.readDeviceUUID() + "_" + item.index + "_" + item.skuId + "_" + item.expid;
        if(Log.D) {
            Log.d(TAG, "STRMTA2 = " + STRMTA2);
        }
        switch (recommendtype) {
            case 1://看了又看
                // Type 1 passes the item's sv in place of STRMTA2, together with a parameter map.
                String recVersion = item.sv;
                Map<String, String> recommendationParams = new HashMap<>(1);

                if (!TextUtils.isEmpty(item.abt)) {
                    recommendationParams.put("abt", item.abt);
                } else {
                    // abt is always put in the map, as the literal text "null" when the item has
                    // none; extension_id is added only when it is set.
                    recommendationParams.put("abt", "null");
                }
                if (!TextUtils.isEmpty(item.extension_id)) {
                    recommendationParams.put("extension_id", item.extension_id);
                }

                ProductDetailUtils.onClick("Productdetail_Like", recVersion, CLASS_NAME, mProduct.skuId,
                        mProduct.getSkuTag(), mProduct.getShopId(), CLASS_NAME, item.skuId, recommendationParams);
                break;
            case 2://排行榜
                ProductDetailUtils.onClick("Productdetail_Rank", STRMTA2, CLASS_NAME, mProduct.skuId,
                        mProduct.getSkuTag(), mProduct.getShopId(), CLASS_NAME, item.skuId);
                break;
            case 3://购买了还买
                ProductDetailUtils.onClick("Productdetail_Accessory", STRMTA2, CLASS_NAME, mProduct.skuId,
                        mProduct.getSkuTag(), mProduct.getShopId(), CLASS_NAME, item.skuId);
                break;
            // Any other recommendType sends no report.
            default:
                break;
        }
    }

    public void setRankLevelImage(int index) {
        if (null != mRankLevelView) {
            // Sets the level of the badge drawable; the page views call this with slot index 0, 1
            // or 2.
            mRankLevelView.getDrawable().setLevel(index);
        }
    }

    public void setRankLevelViewVisible(int visibility) {
        if (null != mRankLevelView) {
            mRankLevelView.setVisibility(visibility);
        }
    }

    /**
     * 统计 点击商品
     */
    private void promotionClick(String wareId) {
        // No request is sent when the product has no showClick data; mProduct and its basic info
        // must already be set by a bind.
        String showClick = mProduct.mBasicInfo.showClick;
        if (TextUtils.isEmpty(showClick)) {
            return;
        }
        final ExceptionReporter reporter = new ExceptionReporter();
        // Only onEnd does any work, and it only logs when debug logging is on; errors, progress
        // and start are ignored.
        HttpGroup.OnAllListener onAllListener = new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    if(Log.D) {
                        Log.d(TAG, "promotionClick -->> onEnd");
                        Log.d(TAG, "promotionClick -->> " + httpResponse.getJSONObject().toString());
                    }
                } catch (Exception e) {
                    // When reading the response JSON fails, the error is reported through the
                    // setting attached below.
                    reporter.reportHttpBusinessException(httpResponse);
                }
            }

            @Override
            public void onError(HttpError error) {
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onStart() {
            }
        };

        HttpSetting setting = new HttpSetting();
        setting.setListener(onAllListener);
        setting.setFunctionId("promotionClick");
        setting.putJsonParam("wareId", wareId);
        // The data value joins a fixed prefix and showClick with ||| separators; for example,
        // showClick "abc" gives "recommend|||click|||abc".
        setting.putJsonParam("data", "recommend|||click|||" + showClick);
        setting.setHost(Configuration.getWareHost());
        setting.setEffect(0);
        // The reporter gets the setting before the request is queued; onEnd only uses it if reading
        // the response fails.
        reporter.attachHttpSetting(setting);

        ((BaseActivity) mContext).addHttpGroupWithNPSSetting(setting);
    }
}
