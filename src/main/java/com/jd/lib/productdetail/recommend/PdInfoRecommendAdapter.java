/*
 * Binds the product-detail recommendation list, which has three view types: a footer, a group
 * header and a product card. The constructor registers their layouts and sets up the exposure
 * store, and `convert` picks the branch by view type. For a card it first resets the reused views,
 * then fills the image, name, presale info and price, and chooses a secondary price. It then
 * decides whether iconC and "find similar" fit by measuring the price against the card width,
 * shrinking fonts with `fitTextSize` when needed. Card view references live in adapter fields that
 * each bind overwrites, and exposure values gathered while binding are sent later by `sendExpo`.
 */
package com.jd.lib.productdetail.recommend;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.recommend.entity.RecommendChildEntity;
import com.jd.lib.productdetail.recommend.entity.RecommendGroupEntity;
import com.jd.lib.productdetail.recommend.entity.RecommendMultiItemEntity;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.recommend.ExpoDataStore;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.oklog.OKLog;

import java.util.List;
import java.util.Locale;

/**
 * 推荐商品列表 Adapter
 */
public class PdInfoRecommendAdapter extends
        BaseMultiItemQuickAdapter<RecommendMultiItemEntity, RecommentViewHolder> {

    /**
     * Width of one card: the screen width minus 30dp, halved. For example, a 1080px screen at
     * density 3 gives (1080 - 90) / 2 = 495px. It is fixed when the adapter is created, so it does
     * not follow later screen-width changes.
     */
    private final int itemWidth = (DPIUtil.getWidth() -
            DPIUtil.dip2px(30)) / 2;

    private static final String TAG = "PdInfoRecommendAdapter";

    String trackPageId;
    String trackSource;
    private String trackSkuId;
    /**
     * 滚屏曝光store
     */
    public ExpoDataStore expoDataStore;

    /**
     * 卡片父布局，主要用来添加点击事件
     */
    CardView cardRoot;
    /**
     * 商品图片
     */
    SimpleDraweeView productImage;
    /**
     * 商品信息
     */
    TextView productInfo;
    /**
     * 商品名
     */
    TextView productName;
    /**
     * 京东价,如果是预售，则显示预售信息
     */
    TextView price;
    /**
     * The price colours from the layout, put back on every bind after a presale colour
     */
    private ColorStateList defaultPriceColors;
    /**
     * 原价/划线价
     */
    TextView samsPrice;
    /**
     * 划线价icon
     */
    ImageView samsIcon;
    /**
     * iconC图片
     */
    ImageView iconCImage;
    /**
     * 找相似 文字
     */
    TextView similarText;


    /**
     * 价格信息控件中可用的文本宽度
     */
    private int availableWidth;


    private final String enabledFlag = "1";
    /**
     * Used to pad integer prices and to split the displayed price. Because `split` takes a regex,
     * `convert` escapes it with a backslash.
     */
    private final String decimalSeparator = ".";

    /**
     * View type 1 is the footer, 2 the group header and 3 the product card, matching the cases in
     * `convert`. Items must report one of these types for a layout to exist.
     */
    public PdInfoRecommendAdapter(List<RecommendMultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.lib_pd_recommend_footer_view);
        addItemType(2, R.layout.lib_pd_recommend_item_group);
        addItemType(3, R.layout.lib_pd_recommend_item_child);

        // The width budget for the price row. No shown code assigns it again after this, so it
        // stays equal to `itemWidth`.
        availableWidth = itemWidth;

        // The exposure store is created once per adapter and filled by `convert` as cards bind.
        // `setExpoNum(500)` configures it with 500.
        expoDataStore = ExpoDataStore.createExpoDataStpre("Productdetail_SkuExpoRecomTab", "Productdetail_MainPage");
        expoDataStore.setExpoNum(500);
    }

    @Override
    protected RecommentViewHolder createBaseViewHolder(View view) {
        // Builds the project's own holder type, so `convert` receives `RecommentViewHolder`
        // instances.
        return new RecommentViewHolder(view);
    }

    /**
     * 埋点参数
     */
    public final void setTrackParams(String skuId, String trackPageId, String trackSource) {
        this.trackSkuId = skuId;
        this.trackPageId = trackPageId;
        this.trackSource = trackSource;
    }

    /**
     * 解析colorString色卡, 过程中会try catch, 当祝解析不了时会给出默认色值 红色
     *
     * @param colorString 色卡字符串
     * @return int 色值
     */
    private static int parseColorOrDefault(String colorString) {
        // '#' is prepended, so the input must come without it. "FF0000" parses to red, while
        // "#FF0000" becomes "##FF0000", fails, and falls back to #F0250F. A null input becomes
        // "#null" and falls back the same way.
        int result;
        try {
            result = Color.parseColor("#" + colorString);
        } catch (Exception e) {
            e.printStackTrace();
            result = Color.parseColor("#F0250F");
        }
        return result;
    }

    /**
     * 是否启用找相似入口,仅配置为"1"时开启
     */
    private static boolean isSimilarEnter(String similarEnter) {
        // True only for the exact string "1". Null, empty or any other value leaves the similar
        // entry off.
        return !TextUtils.isEmpty(similarEnter) && "1".equals(similarEnter);
    }

    /**
     * 测量需要显示的字符串宽度
     *
     * @param tv tv
     * @return float
     */
    private float measureTextWidth(TextView tv) {
        // A copy of the TextView's paint is used so its real paint is not resized. The width is
        // always measured at 16sp, whatever the view's current size, so the result is a fixed-size
        // estimate used for the layout checks below.
        Paint paint = new Paint();
        paint.set(tv.getPaint());
        paint.setTextSize(DPIUtil.sp2px(mContext, 16));
        return paint.measureText(tv.getText().toString());
    }

    /**
     * 微调价格栏布局, 主要用途是 划线价/原价 较长, 与 签到价 显示至 换行
     */
    private void adjustPriceLayout(ImageView imgSams, TextView tvPrice, TextView tvSamsPrice) {
        // When `samsIcon` is hidden (it is reset to GONE in `convert`), its measured width may be
        // 0, so at least 28dp is reserved. At density 3 with `itemWidth` 495, the price gets 495 -
        // 72 - 111 = 312px and the secondary price gets 495 - 72 - 84 = 339px.
        int curWidth = imgSams.getMeasuredWidth();
        int imgThirdWidth = curWidth >= DPIUtil.dip2px(28) ? curWidth : DPIUtil.dip2px(28);
        // 京东价
        fitTextSize(tvPrice, itemWidth
                - DPIUtil.dip2px(24)
                - DPIUtil.dip2px(37));
        // 原价 画线价
        fitTextSize(tvSamsPrice, itemWidth - DPIUtil.dip2px(24) - imgThirdWidth);
    }

    /**
     * 调整字体大小,主要用于过长的文本.
     */
    private synchronized void fitTextSize(TextView textView, int originViewWidth) {
        // Shrinks the font in 1px steps until the text fits or the 5px floor is reached. It never
        // enlarges the font. Empty text or a non-positive width leaves the view untouched. The
        // local `availableWidth` shadows the field.
        String text = textView.getText().toString();
        final float min = 5;
        if (TextUtils.isEmpty(text) || originViewWidth <= 0) {
            return;
        }
        float originViewTextSize = textView.getTextSize();
        float curTextSize = originViewTextSize;
        int availableWidth = originViewWidth;
        // 临时画笔
        Paint measurePaint = new Paint();
        measurePaint.set(textView.getPaint());
        measurePaint.setTextSize(curTextSize);
        float curTextWidth = measurePaint.measureText(text);
        // For example, a 39px font measuring 350px against a 312px limit drops 38, 37, … and stops
        // at the first size whose measured width is at or below 312.
        while (curTextSize > min && curTextWidth > availableWidth) {
            --curTextSize;
            if (curTextSize <= min) {
                // 缩到下限时固定为最小字号
                curTextSize = min;
                break;
            }
            measurePaint.setTextSize(curTextSize);
            curTextWidth = measurePaint.measureText(text);
        }
        // 以原先的字体大小为Max,文本逐渐变小;
        if (curTextSize < originViewTextSize) {
            // `setTextSize(float)` takes sp, so the pixel size is converted back. Subtracting
            // 0.5sp makes the applied size slightly smaller than the one that was measured to fit.
            // Sizes shrunk here do not carry over, because `convert` resets them to 13 and 11 on
            // every bind.
            textView.setTextSize(DPIUtil.px2sp(mContext, curTextSize) - 0.5f);
        }
    }

    /**
     * 是否有有效的价格可以显示 京东价/原价/划线价
     *
     * @param price 价格
     */
    private boolean hasValidPrice(String price) {
        // Returns false for the "no price" resource string, null or empty input, unparseable text
        // and values ≤ 0. For example, "12.5" gives true while "0" or "abc" gives false.
        double priceNumber = 0;
        if (TextUtils.equals(mContext.getString(com.weltetia.common.R.string.recommend_product_no_price), price)) {
            return false;
        } else {
            if (!TextUtils.isEmpty(price)) {
                try {
                    priceNumber = Double.parseDouble(price);
                } catch (Exception e) {
                    OKLog.e(TAG, e);
                    priceNumber = 0;
                }
            }
        }
        return priceNumber > 0;
    }

    /**
     * 格式化价格字符串, 解析不了则给出无货价格字符串
     */
    private static String formatPrice(String price) {
        double priceNumber = 0;
        // The static method uses the application context for the fallback text, returned for
        // empty, unparseable or non-positive input.
        String priceString = JdSdk.getInstance().getApplication().getString(com.weltetia.common.R.string.recommend_product_no_price);
        if (!TextUtils.isEmpty(price)) {
            try {
                priceNumber = Double.valueOf(price);
                if (priceNumber > 0) {
                    // `Locale.US` keeps '.' as the separator on every device locale, so "12.5"
                    // becomes "12.50".
                    priceString = String.format(Locale.US, "%.2f", priceNumber);
                }
            } catch (Exception e) {
                if (OKLog.E) {
                    OKLog.e(TAG, e);
                }
            }
        }
        return priceString;
    }

    @Override
    protected void convert(RecommentViewHolder viewHolder, RecommendMultiItemEntity multi) {
        RecommentViewHolder holder = (RecommentViewHolder) viewHolder;
        RecommendMultiItemEntity multiEntity = (RecommendMultiItemEntity) multi;
        // Null guard. The casts above are no-ops, because the parameters already have these types.
        if (holder == null || multiEntity == null) {
            return;
        }
        switch (holder.getItemViewType()) {
            case 1:
                break;
            case 2:
                if (multiEntity instanceof RecommendGroupEntity) {
                    RecommendGroupEntity group = (RecommendGroupEntity) multiEntity;
                    final TextView groupName = holder.getView(R.id.tv_group_name);
                    final TextView shopName = holder.getView(R.id.tv_shop_name);
                    if (!TextUtils.isEmpty(group.titleTop)) {
                        groupName.setText(group.titleTop);
                    } else {
                        groupName.setText(R.string.pd_recommend_love);
                    }
                    // The shop name shows only when it is non-empty and `reasonDesc` is exactly
                    // "501". The click listener below is attached in either case.
                    if (TextUtils.isEmpty(group.shopName) || TextUtils.isEmpty(group.reasonDesc) || !group.reasonDesc.equals("501")) {
                        shopName.setVisibility(View.GONE);
                    } else {
                        shopName.setVisibility(View.VISIBLE);
                        shopName.setText(group.shopName);
                    }
                    // 进店点击事件
                    shopName.setOnClickListener(new PdShopClickListener(this, getData(), holder.getLayoutPosition(), group));
                }
                break;
            case 3:
                if (multiEntity instanceof RecommendChildEntity) {
                    RecommendChildEntity child = (RecommendChildEntity) multiEntity;
                    // Stores this card's views in adapter fields. After `convert` returns, they
                    // refer to whichever card was bound last.
                    cardRoot = holder.getView(R.id.cv_root);
                    // 图片
                    productImage = holder.getView(R.id.sdv_product);
                    // 商品信息
                    productInfo = holder.getView(R.id.tv_product_info);
                    // 商品名
                    productName = holder.getView(R.id.tv_product_name);
                    // 京东价
                    price = holder.getView(R.id.tv_price);
                    // 划线价
                    samsPrice = holder.getView(R.id.tv_sams_price);
                    samsIcon = holder.getView(R.id.img_sams);
                    // iconC
                    iconCImage = holder.getView(R.id.img_iconC);
                    // 找相似
                    similarText = holder.getView(R.id.tv_similar);

                    // Holders are reused, so every size, colour, font and visibility that later
                    // branches may change is reset first. Otherwise a presale colour or a visible
                    // icon would leak into the next product.
                    price.setTextSize(13);
                    if (defaultPriceColors == null) {
                        // Captured once from the first price view, before any presale colour is
                        // applied, so it holds the layout's colours.
                        defaultPriceColors = price.getTextColors();
                    }
                    price.setTextColor(defaultPriceColors);
                    samsPrice.setTextSize(11);
                    FontsUtil.changeTextFont(samsPrice, 4099);
                    samsPrice.setVisibility(View.GONE);
                    samsIcon.setVisibility(View.GONE);

                    iconCImage.setVisibility(View.GONE);

                    similarText.setVisibility(View.GONE);
                    FontsUtil.changeTextFont(price, 4099);
                    FontsUtil.changeTextFont(samsPrice, 4099);

                    // Forces a square image area before the URL loads.
                    productImage.setAspectRatio(1f);
                    productImage.requestLayout();
                    JDImageUtils.displayImage(child.imageurl, productImage);

                    // 商品信息
                    if (!TextUtils.isEmpty(child.presaleInfo)) {
                        productInfo.setVisibility(View.VISIBLE);
                        productInfo.setText(child.presaleInfo);
                    } else {
                        productInfo.setVisibility(View.GONE);
                    }
                    // 商品名
                    productName.setText(TextUtils.isEmpty(child.wname) ? "" : child.wname);
                    String showPrice;
                    // 京东价/抢购价
                    if (TextUtils.isEmpty(child.presaleText)) {
                        if (TextUtils.isEmpty(child.jdPrice)) {
                            price.setText("");
                        } else {
                            String priceStr = child.jdPrice;
                            // An integer price gets ".00". For example, "99" becomes "¥99.00",
                            // which splits into ["¥99", "00"]. The 1.23× span then covers indices
                            // 1 to 4, "99.", so the digits before the decimals are enlarged while
                            // "00" keeps the base size.
                            if (!priceStr.contains(decimalSeparator)) {
                                priceStr += decimalSeparator;
                                priceStr += "00";
                            }
                            showPrice = "¥" + priceStr;
                            String[] split = showPrice.split("\\" + decimalSeparator);
                            SpannableStringBuilder builder = new SpannableStringBuilder(showPrice);
                            int inBag = "¥".length();
                            int outSize = inBag + split[0].length();
                            builder.setSpan(new RelativeSizeSpan(1.23f), inBag, outSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            price.setText(builder);
                        }
                    } else {
                        // Presale text replaces the price. The span starts at index 1, leaving the
                        // first character of the prefix resource at base size and enlarging
                        // everything after it by 1.2×.
                        showPrice = mContext.getResources().getString(com.weltetia.common.R.string.yangjiao) + child.presaleText;
                        int length = showPrice.length();
                        SpannableString str = new SpannableString(showPrice);
                        str.setSpan(new RelativeSizeSpan(1.2f), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        price.setText(str);

                        price.setTextSize(12);
                        if (!TextUtils.isEmpty(child.presaleTextColor)) {
                            int mPresaleTextColor = parseColorOrDefault(child.presaleTextColor);
                            price.setTextColor(mPresaleTextColor);
                        }
                    }
                    // A secondary price appears only when the JD price is valid. The sign-in price
                    // (`icon3Price`) wins over the underline price. If neither is valid,
                    // `samsPrice` stays GONE from the reset.
                    boolean enableJDPrice = hasValidPrice(child.jdPrice);
                    boolean enableSignIcon3 = hasValidPrice(child.icon3Price);
                    boolean enableUnderLinePrice = hasValidPrice(child.underlinePrice);
                    if (enableJDPrice) {
                        if (enableSignIcon3) {
                            // 京东签到价
                            showPrice = mContext.getResources().getString(com.weltetia.common.R.string.yangjiao) + formatPrice(child.icon3Price);
                            // Strike-through and compound drawables are cleared, because a reused
                            // view may still carry them from the underline branch.
                            samsPrice.getPaint().setStrikeThruText(false);
                            samsPrice.setText(showPrice);
                            samsPrice.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(child.priceColor)) {
                                samsPrice.setTextColor(parseColorOrDefault(child.priceColor));
                            }

                            String icon3 = child.icon3;
                            TextView tvSamsPrice = samsPrice;
                            tvSamsPrice.setCompoundDrawables(null, null, null, null);
                            if (!TextUtils.isEmpty(icon3)) {
                                Drawable icon = UnIconConfigHelper.getDrawable(icon3);
                                if (icon != null) {
                                    // `setCompoundDrawables` draws nothing without bounds, so the
                                    // drawable's minimum size is set first.
                                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                                    tvSamsPrice.setCompoundDrawables(null, null, icon, null);
                                }
                            }

                            // More than 7 characters triggers the width adjustment. For example,
                            // "¥1234.56" (8 characters) does, and "¥99.00" (6) does not.
                            if (samsPrice.length() > 7) {
                                // 微调控件布局
                                adjustPriceLayout(samsIcon, price, samsPrice);
                            }

                        } else if (enableUnderLinePrice) {
                            // 原价
                            showPrice = mContext.getResources().getString(com.weltetia.common.R.string.yangjiao) + child.underlinePrice;
                            // The underline branch uses grey strike-through text with font style
                            // 4098 instead of 4099.
                            samsPrice.setCompoundDrawables(null, null, null, null);
                            samsPrice.setText(showPrice);
                            samsPrice.setTextSize(11);
                            samsPrice.getPaint().setStrikeThruText(true);
                            samsPrice.setTextColor(Color.parseColor("#848689"));
                            FontsUtil.changeTextFont(samsPrice, 4098);
                            samsPrice.setVisibility(View.VISIBLE);

                            if (samsPrice.length() > 7) {
                                // 微调控件布局
                                adjustPriceLayout(samsIcon, price, samsPrice);
                            }
                        }
                    }

                    // 处理IconC开关, 当存在IconC开关,且有对应的图标时,再处理是否显示与找相似
                    if (!TextUtils.isEmpty(child.iconC)) {
                        // iconC shows only when its bitmap resolves. For a price longer than 7
                        // characters, the space left is availableWidth - 5dp - priceWidth - 24dp,
                        // minus another 37dp when "similar" is enabled. At density 3 with 495px
                        // and a 200px price, that is 208px, or 97px with similar. A 120px-wide
                        // bitmap is then hidden only in the second case.
                        Bitmap bitmap = UnIconConfigHelper.getBitmap(child.iconC);
                        if (bitmap != null) {
                            iconCImage.setImageBitmap(bitmap);
                            iconCImage.setVisibility(View.VISIBLE);
                            if (price.length() > 7) {
                                float jdPriceWidth = measureTextWidth(price);
                                float mFinalAvailableWidth = isSimilarEnter(child.similarEnter) ? availableWidth
                                        - DPIUtil.dip2px(5) - jdPriceWidth - DPIUtil.dip2px(24) - DPIUtil.dip2px(37)
                                        : availableWidth
                                        - DPIUtil.dip2px(5) - jdPriceWidth - DPIUtil.dip2px(24);
                                if (mFinalAvailableWidth < bitmap.getWidth()) {
                                    iconCImage.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // 处理找相似入口的显示和动态调整价格字体大小
                    if (isSimilarEnter(child.similarEnter)) {
                        // The space left is availableWidth - 24dp - priceWidth - 37dp. With 495px
                        // at density 3 and a 400px price, that is 423 - 400 - 111 < 0, so
                        // "similar" is hidden. The price is shrunk only if its width exceeds
                        // 423px.
                        float jdPriceWidth = measureTextWidth(price);
                        float finalAvailableWidth = availableWidth - DPIUtil.dip2px(24);
                        float tmpWidth = (finalAvailableWidth - jdPriceWidth - DPIUtil.dip2px(37));
                        if (tmpWidth > 0) {
                            similarText.setVisibility(View.VISIBLE);
                            // 进入找相似
                            similarText.setOnClickListener(new PdSimilarClickListener(this, child));
                        } else {
                            similarText.setVisibility(View.GONE);
                            // 找相似装不下，缩小京东价
                            if (jdPriceWidth > finalAvailableWidth) {
                                fitTextSize(price, (int) finalAvailableWidth);
                            }
                        }
                    } else {
                        similarText.setVisibility(View.GONE);
                    }

                    // 添加点击事件,详见PdProductClickListener
                    cardRoot.setOnClickListener(new PdProductClickListener(this, child));
                    // Exposure values are only collected here. Nothing is reported until
                    // `sendExpo` is called.
                    if (!TextUtils.isEmpty(child.exposureSourceValue)) {
                        expoDataStore.putExpoData(child.exposureSourceValue);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送曝光埋点
     */
    final public void sendExpo() {
        // Reports the collected exposures using the adapter's context.
        if (expoDataStore != null) {
            expoDataStore.sendExpoMta(mContext, true);
        }
    }
}
