/*
 * One row in a product-detail promotion list, filled by one of three bind methods: a gift or
 * activity line, a strip of bundle combinations, or a strip of the gifts picked from gift pools.
 * setData must run first, because the bundle strip reads mPromotionInfo and suitNumText and the
 * click handling reads the sku, tag and shop values it stores. Each bind method shows its own
 * strip and sets the item's visibility from its input. All clicks go to one onClick, which reads
 * an integer type tag to choose the jump. updateData2GiftPool re-renders only the gift strip and
 * needs an earlier bindGiftPoolData2View call with non-null data.
 */
package com.jd.lib.productdetail.view.business;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackProductEntry;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessGiftPools3C;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionGiftEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.floor.FloorThemeHelper;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.GiftPool;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to clicks on itself, on the bundle strip and on the gift-pool strip; what a click does
 * depends on state left by setData and by the last bind call.
 */
public class WarePreferenceProItemView extends FrameLayout implements View.OnClickListener {

    private static final String CLASS_NAME = ProductDetailActivity.class.getName();
    // 组合购
    public static final int DETAIL_PROMOTION_SUIT = 2;
    // 分组购
    public static final int DETAIL_PROMOTION_GIFTPOOL = 3;
    // 赠品和活动
    public static final int DETAIL_PROMOTION_GIFT_AND_ACTIVITY = 1;

    /**
     * Compared by exact string match against businessType in getActivityType: "7" gives
     * PROMOTION_WHITEBAR and "8" gives PROMOTION_RETURN_COUPON.
     */
    private static final String BUSINESS_TYPE_7 = "7";
    private static final String BUSINESS_TYPE_8 = "8";

    /**
     * Codes returned by getActivityType and kept in activityType; they decide whether the arrow
     * shows (only PROMOTION_SKUID) and which branch promActivityJump takes.
     */
    private static final byte PROMOTION_GONE = 0;
    private static final byte PROMOTION_PROMOID = 1;
    private static final byte PROMOTION_LINK = 2;
    private static final byte PROMOTION_SKUID = 3;
    private static final byte PROMOTION_TAG = 4;
    private static final byte PROMOTION_PROMOID_CHANNEL_3 = 5;
    private static final byte PROMOTION_WHITEBAR = 6;
    private static final byte PROMOTION_RETURN_COUPON = 7;
    /**
     * Matched against getProChannel() before any other field, so a channel of 2 or 3 overrides the
     * tag, promoId and link rules further down.
     */
    private static final int CHANNEL_2 = 2;
    private static final int CHANNEL_3 = 3;

    private Context mContext;
    private View mRootView;
    private RelativeLayout mPromItemContainer;
    private View mDividerView;
    private TextView mPromImgView;
    private TextView mPromDescView;
    private TextView mPromDescView2;
    private TextView mPromNumView;
    private HorizontalScrollView mPackScrollView;
    private LinearLayout mPackProductView;
    private HorizontalScrollView mGift3CScrollView;
    private LinearLayout mGiftPoolLayout;
    private ImageView mArrowView;
    /**
     * Read when combination images are built; its suitEntry supplies the URL domain for every
     * bundle image.
     */
    private WareBusinessPromotionEntity mPromotionInfo;
    private WareBasicInfo mBasicInfo;
    private WarePropertyInfo mPropertyInfo;
    private String shopId;
    private SourceEntityInfo mSource;
    private ProductDetailEntity mProduct;
    private String venderId;
    private String mName;
    private JDDisplayImageOptions mDisplayImageOptions;
    private String suitNumText;
    private Boolean isFromCar;
    private byte activityType;//1:正常活动类别,2:外链接活动类别
    private String mManagerKey;
    /**
     * Set by bindGiftPoolData2View; updateData2GiftPool swaps in new pools, and its imgDomain is
     * copied onto every gift sku.
     */
    WareBusinessGiftPools3C giftPool3C = null;
    /**
     * The entry from the last bindActivitAndGiftData2View; onClick uses it for the jump and for
     * the click log.
     */
    private WareBusinessPromotionGiftEntity mPdPromoGiftEntry;
    private boolean isPop;
    private PDMtaEntity mPdMtaEntity;
    private String mSkuTag;
    private String mProductSkuId;

    public WarePreferenceProItemView(Context context) {
        super(context);
        mContext = context;
        // One display option, with a 4dp corner radius, is shared by every bundle and gift image
        // this view loads.
        mDisplayImageOptions = new JDDisplayImageOptions().displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(4)));
        initView();
    }

    private void initView() {
        // With a non-null parent and no attach flag, inflate adds the layout to this FrameLayout
        // and returns that parent, so mRootView is this view itself.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.lib_pd_preference_promotion_item, this);
        mPromItemContainer = mRootView.findViewById(R.id.pd_pre_promotion_expand_info_layout);
        mDividerView = mRootView.findViewById(R.id.pd_pre_promotion_expand_item_divider);
        mPromImgView = mRootView.findViewById(R.id.pd_pre_promotion_expand_item_img);
        mPromDescView = mRootView.findViewById(R.id.pd_pre_promotion_expand_item_desc);
        mPromDescView2 = mRootView.findViewById(R.id.pd_pre_promotion_expand_item_desc2);
        mPromNumView = mRootView.findViewById(R.id.pd_pre_promotion_expand_item_num);

        mPackProductView = mRootView.findViewById(R.id.pd_pre_promotion_expand_item_product_layout);
        // The tag is read back in onClick, so a tap anywhere on the bundle strip goes to the
        // bundle branch.
        mPackProductView.setTag(R.id.pd_promotion_type_tag, DETAIL_PROMOTION_SUIT);
        mPackProductView.setOnClickListener(this);

        mGiftPoolLayout = mRootView.findViewById(R.id.pd_pre_promotion_giftpool_layout);
        mGiftPoolLayout.setTag(R.id.pd_promotion_type_tag, DETAIL_PROMOTION_GIFTPOOL);
        mGiftPoolLayout.setOnClickListener(this);

        mPackScrollView = mRootView.findViewById(R.id.pd_pre_promotion_expand_scrollview);
        // Both strips start hidden; only bindPackData2View or bindGiftPoolData2View makes its own
        // strip visible.
        mPackScrollView.setVisibility(GONE);
        mGift3CScrollView = mRootView.findViewById(R.id.pd_pre_promotion_giftpool);
        mGift3CScrollView.setVisibility(GONE);
        mArrowView = mRootView.findViewById(R.id.pd_pre_promotion_expand_item_arrow_img);

        // The item itself is given no type tag here, so onClick gets 0 for taps on it unless a tag
        // is set elsewhere.
        setOnClickListener(this);
    }

    /**
     * Each value has a fallback: basicInfo, else mDetailInfo.mBasicInfo; propertyInfo, else
     * mDetailInfo.mBasicInfo.isPop; pdMtaEntity, else the product's getters. mDetailInfo is read
     * before any null check, so it must not be null, and its mBasicInfo must not be null when
     * basicInfo or propertyInfo is null.
     */
    public void setData(WareBusinessPromotionEntity promotionInfo, SourceEntityInfo mSourceEntity, ProductDetailEntity mDetailInfo, String suitNum, String giftNum, PDMtaEntity pdMtaEntity, WareBasicInfo basicInfo, WarePropertyInfo propertyInfo) {
        mPromotionInfo = promotionInfo;
        mSource = mSourceEntity;
        mProduct = mDetailInfo;
        mPdMtaEntity = pdMtaEntity;
        isFromCar = mProduct.isFromCar;
        suitNumText = suitNum;
        mManagerKey = mDetailInfo.mManageKey;
        mBasicInfo = basicInfo;
        mPropertyInfo = propertyInfo;
        if (mBasicInfo != null) {
            venderId = mBasicInfo.venderId;
            mName = mBasicInfo.name;
        } else {
            venderId = mProduct.mBasicInfo.venderId;
            mName = mProduct.mBasicInfo.name;
        }
        if (mPropertyInfo != null) {
            isPop = mPropertyInfo.isPop;
        } else {
            isPop = mProduct.mBasicInfo.isPop;
        }
        if (mPdMtaEntity != null) {
            shopId = mPdMtaEntity.shopId;
            mSkuTag = mPdMtaEntity.skuTag;
            mProductSkuId = mPdMtaEntity.skuId;
        } else {
            shopId = mProduct.getShopId();
            mSkuTag = mProduct.getSkuTag();
            mProductSkuId = mProduct.skuId;
        }
    }

    /**
     * GONE removes the divider's space as well, so the next row sits directly below.
     */
    public void hiddenDivider(boolean isHidden) {
        if (mDividerView != null) {
            mDividerView.setVisibility(isHidden ? GONE : VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the hidden label still takes up its width in the row.
     */
    public void hiddenTitle(boolean isHidden) {
        if (mPromImgView != null) {
            mPromImgView.setVisibility(isHidden ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Also stores the entry and its activity type, which a later click reads in promActivityJump.
     */
    public void bindActivitAndGiftData2View(WareBusinessPromotionGiftEntity activityEntry, boolean isLastData) {

        mPdPromoGiftEntry = activityEntry;
        mPromImgView.setText(activityEntry.getText());
        mPromDescView.setText(activityEntry.getValue());
        int CalibrationMargin = DPIUtil.dip2px(10);
        // Padding is 5dp on the sides and 10dp on top; the bottom is 10dp, or 0 for the last row,
        // so the list gets no extra space after its final item.
        mPromItemContainer.setPadding(DPIUtil.dip2px(5), CalibrationMargin, DPIUtil.dip2px(5), isLastData ? 0 : CalibrationMargin);

        String promQuantityNum = activityEntry.getNum();
        // An empty or null count hides the quantity; a count of "2" shows as "X2".
        if (TextUtils.isEmpty(promQuantityNum)) {
            mPromNumView.setVisibility(GONE);
        } else {
            mPromNumView.setVisibility(VISIBLE);
            mPromNumView.setText("X" + promQuantityNum);
        }
        // The arrow appears only for PROMOTION_SKUID, the one type whose click opens a product
        // page.
        activityType = getActivityType(activityEntry);
        if (activityType != PROMOTION_SKUID) {
            mArrowView.setVisibility(GONE);
        } else {
            mArrowView.setVisibility(VISIBLE);
        }
    }

    /**
     * 标签设置字体颜色
     *
     * @param isChangeColor 是否勾选
     */
    public void setPromImgColor(boolean isChangeColor) {
        if (mPromImgView != null) {
            if (isChangeColor) {
                EventBusHelper.getInstance(mManagerKey).prepareFloorTheme();
                FloorThemeHelper.applyTagColor(mContext, false, mProduct.getFloorTheme(), mPromImgView);
            } else {
                EventBusHelper.getInstance(mManagerKey).prepareFloorTheme();
                FloorThemeHelper.applyTagColor(mContext, false, mProduct.getFloorTheme(), mPromImgView);
            }
        }
    }

    /**
     * A null or empty list hides the whole item. Otherwise each non-null pack is added as a column
     * to mPackProductView, and the description becomes suitNumText if that is non-empty; if it is
     * empty, the layout's own text stays.
     */
    public void bindPackData2View(List<PdPromotionPackEntry> packEntryList) {
        if (packEntryList != null && !packEntryList.isEmpty()) {
            setVisibility(VISIBLE);
            mPackScrollView.setVisibility(View.VISIBLE);
            mPromImgView.setText(R.string.lib_pd_promosuit_title);
            mPromNumView.setVisibility(GONE);
            int size = packEntryList.size();
            getCombinations(packEntryList);
            if (!TextUtils.isEmpty(suitNumText)) {
                mPromDescView.setText(suitNumText);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    private CharSequence getPackDescText(String suitNumText) {
        String preText = mContext.getString(R.string.pd_max_discount);
        String discountText = preText + suitNumText + mContext.getString(R.string.lib_pd_money_unit);
        SpannableStringBuilder style = new SpannableStringBuilder(discountText);
        EventBusHelper.getInstance(mManagerKey).prepareFloorTheme();
        int color = FloorThemeHelper.getThemeColor(mContext, mProduct.getFloorTheme());
        style.setSpan(new ForegroundColorSpan(color), preText.length(), discountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * The title number is the 1-based list position, counted even over null entries that are
     * skipped; for [A, null, B] the columns read pack 1 and pack 3. Each column stacks the title
     * above its image row and has a 43dp right margin.
     */
    private void getCombinations(List<PdPromotionPackEntry> packEntryList) {
        int size = packEntryList.size();
        for (int i = 0; i < size; i++) {
            PdPromotionPackEntry entry = packEntryList.get(i);
            if (entry != null) {
                LinearLayout oneCombinationView = new LinearLayout(mContext);
                LinearLayout.LayoutParams outParams = getLayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                oneCombinationView.setOrientation(LinearLayout.VERTICAL);
                oneCombinationView.addView(getPackTitle(i + 1), outParams);
                oneCombinationView.addView(getOneCombinationLayout(entry.getProductList(), entry.getMainSkuPicUrl()), outParams);
                LinearLayout.LayoutParams par2 = getLayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                par2.rightMargin = DPIUtil.dip2px(43);
                mPackProductView.addView(oneCombinationView, par2);
            }
        }
    }

    /**
     * Formats the pack title resource with the given number, in 12dp grey text with 6dp bottom
     * padding.
     */
    private TextView getPackTitle(int number) {
        TextView title = new TextView(mContext);
        title.setText(mContext.getString(R.string.lib_pd_promosuit_pack_title, number));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_68));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int padding = DPIUtil.dip2px(6);
        title.setPadding(0, 0, 0, padding);
        return title;
    }

    /**
     * Lays out the main sku image, a plus sign, then each product image with a plus sign between
     * neighbours; two products give main + p1 + p2, so three images and two plus signs. Images are
     * squares of pd_suit_image_height and load only when suitEntry is set, from its domain joined
     * to each relative path. An empty list gives an empty row; a null list throws.
     */
    private LinearLayout getOneCombinationLayout(List<PdPromotionPackProductEntry> productEntryList, String mainSkuPicUrl) {
        LinearLayout productLayout = new LinearLayout(mContext);
        productLayout.setOrientation(LinearLayout.HORIZONTAL);
        productLayout.setGravity(Gravity.CENTER);
        if (!productEntryList.isEmpty()) {
            int productNum = productEntryList.size();
            int width = (int) mContext.getResources().getDimension(R.dimen.pd_suit_image_height);
            ImageView mainImageView = getPackImageView();
            if (mPromotionInfo.suitEntry != null) {
                JDImageUtils.displayImage(mPromotionInfo.suitEntry.getDomain() + mainSkuPicUrl, mainImageView, mDisplayImageOptions);
            }
            productLayout.addView(mainImageView, getLayoutParam(width, width));
            productLayout.addView(getConnView(), getLayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < productNum; i++) {
                ImageView productView = getPackImageView();
                PdPromotionPackProductEntry productEntry = productEntryList.get(i);
                if (productEntry != null) {
                    if (mPromotionInfo.suitEntry != null) {
                        JDImageUtils.displayImage(mPromotionInfo.suitEntry.getDomain() + productEntry.getSkuPicUrl(), productView, mDisplayImageOptions);
                    }
                    productLayout.addView(productView, getLayoutParam(width, width));
                    if (i != productNum - 1) {
                        productLayout.addView(getConnView(), getLayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
        return productLayout;
    }

    /**
     * A SimpleDraweeView on a rounded light background with 1dp padding; shared by bundle images
     * and gift images.
     */
    private ImageView getPackImageView() {
        ImageView img = new SimpleDraweeView(mContext);
        img.setBackgroundResource(R.drawable.lib_pd_f1f1f5_corners);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = DPIUtil.dip2px(1);
        img.setPadding(padding, padding, padding, padding);
        return img;
    }

    private LinearLayout.LayoutParams getLayoutParam(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    private ImageView getConnView() {
        ImageView imageView = new SimpleDraweeView(mContext);
        imageView.setImageResource(R.drawable.lib_pd_style_add);
        return imageView;
    }

    /**
     * One line of 12dp text for a gift's "X" count.
     */
    private TextView getGiftNunTextView() {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * setLines(2) fixes every name at two lines, and longer names end in an ellipsis, so all gift
     * columns have name blocks of the same height.
     */
    private TextView getGiftDescTextView() {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_68));
        textView.setMaxLines(2);
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = DPIUtil.dip2px(3);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    /**
     * @param activityEntry --活动和赠品实体对象
     * @return 1.正常搭配购活动；2:外链活动
     * 获取活动类型
     */

    private byte getActivityType(WareBusinessPromotionGiftEntity activityEntry) {
        byte activityByteTemp;
        if (activityEntry.getProChannel() == CHANNEL_2) {//外链非秒杀通过channel区分
            if (!TextUtils.isEmpty(activityEntry.getLink())) {
                activityByteTemp = PROMOTION_LINK;
            } else if (!TextUtils.isEmpty(activityEntry.getPromoId())) {
                activityByteTemp = PROMOTION_PROMOID;
            } else {
                if (!TextUtils.isEmpty(activityEntry.getSkuId())) {
                    activityByteTemp = PROMOTION_SKUID;
                } else {
                    activityByteTemp = PROMOTION_GONE;
                }
            }
        } else if (activityEntry.getProChannel() == CHANNEL_3) {//外链非秒杀通过channel区分
            if (!TextUtils.isEmpty(activityEntry.getPromoId())) {
                activityByteTemp = PROMOTION_PROMOID_CHANNEL_3;
            } else {
                activityByteTemp = PROMOTION_GONE;
            }
        } else if (activityEntry.getTag() == 1) {//新个性化标签活动，为登录返回不显示
            // The login state is read at bind time, so a login after binding does not change the
            // stored type until the row is bound again.
            if (OpenApiHelper.getILoginUserBase().hasLogin()) {//判断用户是否登录,登录显示
                activityByteTemp = PROMOTION_TAG;
            } else {//未登录不显示
                activityByteTemp = PROMOTION_GONE;
            }
        } else if (!TextUtils.isEmpty(activityEntry.getPromoId())) {
            activityByteTemp = PROMOTION_PROMOID;
        } else if (!TextUtils.isEmpty(activityEntry.getLink())) {
            activityByteTemp = PROMOTION_LINK;
        } else if (!TextUtils.isEmpty(activityEntry.getSkuId())) {
            activityByteTemp = PROMOTION_SKUID;
        } else if (!TextUtils.isEmpty(activityEntry.businessType) && TextUtils.equals(activityEntry.businessType, BUSINESS_TYPE_7)) {
            activityByteTemp = PROMOTION_WHITEBAR;
        } else if (!TextUtils.isEmpty(activityEntry.businessType) && TextUtils.equals(activityEntry.businessType, BUSINESS_TYPE_8)) {
            activityByteTemp = PROMOTION_RETURN_COUPON;
        } else {
            activityByteTemp = PROMOTION_GONE;
        }
        return activityByteTemp;
    }

    /**
     * 跳转
     */
    @Override
    public void onClick(View v) {
        // A missing tag or a tag that is not an Integer becomes 0, which matches no case, so the
        // click does nothing.
        int iType = v.getTag(R.id.pd_promotion_type_tag) instanceof Integer ? (int) v.getTag(R.id.pd_promotion_type_tag) : 0;
        switch (iType) {
            case DETAIL_PROMOTION_SUIT:
                promSuitJump();
                break;
            case DETAIL_PROMOTION_GIFT_AND_ACTIVITY:
                promActivityJump();
                // The click is logged as the entry text plus "#" plus the promo id, with "-100"
                // when there is none; an entry "Gift" with no promoId logs "Gift#-100".
                if (mPdPromoGiftEntry != null) {
                    String promoid = mPdPromoGiftEntry.getPromoId();
                    if (TextUtils.isEmpty(promoid)) {
                        promoid = "-100";
                    }
                    ProductDetailUtils.onClick("Productdetail_SaleinfoItem", mPdPromoGiftEntry.getText() + "#" + promoid, "com.jd.lib.productdetail.ProductDetailActivity", mProductSkuId, mSkuTag, shopId);
                }
                break;
            case DETAIL_PROMOTION_GIFTPOOL:
                promGiftPoolJump();
                break;
        }
    }

    private void promSuitJump() {
    }

    /**
     * Acts on the activityType from the last bind. PROMOTION_GONE, PROMOTION_RETURN_COUPON and the
     * explicitly empty cases do nothing.
     */
    private void promActivityJump() {
        if (mPdPromoGiftEntry == null) {
            return;
        }
        switch (activityType) {
            case PROMOTION_PROMOID://跳转至活动页
                try {
                    // A missing target activity is caught and only logged when debug logging is
                    // on, so the tap fails without crashing.
                    JumpUtils.startActivityByPromo(mContext, mPdPromoGiftEntry.getPromoId(), mProductSkuId, mPdPromoGiftEntry.getValue(), null);
                } catch (ActivityNotFoundException e) {
                    if (OKLog.D) {
                        OKLog.d("exception", e.getMessage());
                    }
                }
                break;
            case PROMOTION_LINK://外链不做处理
                break;
            case PROMOTION_SKUID://跳转商品详情页
                try {
                    // Long.valueOf throws on a non-numeric skuId; the broad catch also covers that
                    // and logs it. A source entity is passed only when setData supplied one.
                    ProductDetailNavigator.startFromSkuId(mContext, Long.valueOf(mPdPromoGiftEntry.getSkuId()), "",
                            mSource == null ? null : new com.weltetia.common.entity.SourceEntity(mSource.sourceType, mSource.sourceValue));
                } catch (Exception e) {
                    if (OKLog.D) {
                        OKLog.d("exception", e.getMessage());
                    }
                }
                break;
            case PROMOTION_PROMOID_CHANNEL_3:
                break;
            case PROMOTION_TAG:
                break;
            case PROMOTION_WHITEBAR://白条浮层
                // Two events go out in order: first one asking the product page to dismiss its
                // layer, keyed by mManagerKey, then a layer-style action event.
                EventBusHelper.getEventBus().post(new com.jd.lib.productdetail.core.event.PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_business_promotion", mManagerKey));
                EventBusHelper.getEventBus().post(new ActionEvent("action_event_layer_style", true));
                break;
        }
    }

    private void promGiftPoolJump() {
    }

    /**
     * A null argument leaves the view as it was. Empty pools hide the item. Otherwise the
     * description is the format filled with canSelNum first and total second, and the strip then
     * shows only the checked gifts.
     */
    public void bindGiftPoolData2View(WareBusinessGiftPools3C data) {
        giftPool3C = data;
        if (giftPool3C != null) {
            if (giftPool3C.giftPools == null || giftPool3C.giftPools.isEmpty()) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            mGift3CScrollView.setVisibility(View.VISIBLE);
            mPromImgView.setText(mContext.getResources().getString(R.string.pd_giftpool_title));
            mPromNumView.setVisibility(View.GONE);
            int totalNum = giftPool3C.total;
            int selectNum = giftPool3C.canSelNum;
            mPromDescView.setText(String.format(mContext.getString(R.string.pd_giftpool_title_desc), selectNum, totalNum));
            mPromDescView2.setText(mContext.getResources().getString(R.string.pd_giftpool_change));
            mPromDescView2.setVisibility(View.VISIBLE);
            // If no gift is checked, getCheckedGifts returns an empty list or null, and
            // bindCheckedData2GiftView hides the whole item.
            List<CartResponseSku> list = getCheckedGifts(giftPool3C.giftPools);
            bindCheckedData2GiftView(list);
        }
    }

    /**
     * Replaces the pools and re-renders the strip, but leaves the select and total counts in the
     * description unchanged.
     */
    public void updateData2GiftPool(ArrayList<GiftPool> pools) {
        giftPool3C.giftPools = pools;
        List<CartResponseSku> list = getCheckedGifts(giftPool3C.giftPools);
        bindCheckedData2GiftView(list);
    }

    private void bindCheckedData2GiftView(final List<CartResponseSku> cartResponseSkus) {
        if (cartResponseSkus != null && !cartResponseSkus.isEmpty()) {
            setVisibility(VISIBLE);
            // Old columns are cleared first, so binding again replaces the strip instead of
            // appending to it.
            if (mGiftPoolLayout != null && mGiftPoolLayout.getChildCount() > 0) {
                mGiftPoolLayout.removeAllViews();
            }
            int width = (int) mContext.getResources().getDimension(R.dimen.pd_suit_image_height);
            // Each checked gift becomes a column with its image, its name on two lines and an "X"
            // count, all at the bundle image width, with a 27dp right margin.
            for (int i = 0; i < cartResponseSkus.size(); i++) {
                CartResponseSku cartResponseSku = cartResponseSkus.get(i);
                if (cartResponseSku != null) {
                    LinearLayout mMoProLayout = new LinearLayout(mContext);
                    mMoProLayout.setOrientation(LinearLayout.VERTICAL);
                    ImageView productView = getPackImageView();
                    // The URL comes from the sku after getCheckedGifts has given it the pool's
                    // image domain.
                    JDImageUtils.displayImage(cartResponseSku.getImgUrl(), productView, mDisplayImageOptions, false);
                    mMoProLayout.addView(productView, getLayoutParam(width, width));
                    TextView mTextDesView = getGiftDescTextView();
                    mTextDesView.setText(cartResponseSku.getName());
                    mMoProLayout.addView(mTextDesView, getLayoutParam(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView mTextNumView = getGiftNunTextView();
                    mTextNumView.setText("X" + cartResponseSku.getNum());
                    mMoProLayout.addView(mTextNumView, getLayoutParam(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams par2 = getLayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    par2.rightMargin = DPIUtil.dip2px(27);
                    mGiftPoolLayout.addView(mMoProLayout, par2);
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty pool list returns null, which the caller handles the same as an empty
     * result. The double cast expects getGifts to return an ArrayList of CartResponseSku.
     */
    private List<CartResponseSku> getCheckedGifts(List<GiftPool> list) {
        if (list != null && !list.isEmpty()) {
            List<CartResponseSku> data = new ArrayList<>();
            for (GiftPool pool : list) {
                if (pool != null && pool.getGifts() != null) {
                    ArrayList<CartResponseSku> gifts = (ArrayList<CartResponseSku>) (ArrayList) pool.getGifts();
                    for (CartResponseSku sku : gifts) {
                        if (sku != null) {
                            // The image domain is set on every non-null gift, checked or not,
                            // which changes the objects held in the pools; only checked gifts are
                            // collected, in pool order.
                            sku.setImageDomail(giftPool3C.imgDomain);
                            if (sku.isChecked()) {
                                data.add(sku);
                            }
                        }
                    }
                }
            }
            return data;
        }
        return null;
    }
}
