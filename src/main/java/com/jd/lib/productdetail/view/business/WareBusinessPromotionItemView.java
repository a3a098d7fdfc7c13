/*
 * Renders one row of a product-detail promotion list as a FrameLayout. The row shows a gift or
 * activity entry, a bundled-suit entry or a gift-pool entry, and sends taps to the matching
 * destination. Call setData first: it caches the product, source and tracking entity, and resolves
 * vendor, name, shop, sku and pop flag with fallbacks. A bind method then fills the title,
 * description, count and arrow, and for gift entries stores the jump type in activityType. onClick
 * reads an Integer tag from the tapped view to choose suit, gift-pool or activity navigation, and
 * the activity path reads that stored activityType.
 */
package com.jd.lib.productdetail.view.business;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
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
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackProductEntry;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessGiftPools3C;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionGiftEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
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
import com.weltetia.common.entity.cart.GiftPool;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class WareBusinessPromotionItemView extends FrameLayout implements View.OnClickListener {

    /**
     * Passed as the page name to every ProductDetailUtils.onClick tracking call in this class.
     */
    private static final String CLASS_NAME = ProductDetailActivity.class.getName();

    private Context mContext;
    private View mRootView;
    private View mDividerView;
    private TextView mPromImgView;
    private TextView mPromDescView;
    private TextView mPromNumView;
    private ImageView mArrowView;
    private TextView mPromDescView2;

    // 捆绑套餐相关变量
    private RelativeLayout mPromItemContainer;
    private LinearLayout mPackProductView;
    private HorizontalScrollView mPackScrollView;

    /**
     * Jump codes that getActivityType returns and promActivityJump switches on. PROMOTION_GONE
     * hides the arrow, and promActivityJump has no case for it, so a tap does nothing.
     */
    private static final byte PROMOTION_GONE = 0;
    private static final byte PROMOTION_PROMOID = 1;
    private static final byte PROMOTION_LINK = 2;
    private static final byte PROMOTION_SKUID = 3;
    private static final byte PROMOTION_TAG = 4;
    private static final byte PROMOTION_PROMOID_CHANNEL_3 = 5;
    private static final byte PROMOTION_WHITEBAR = 6;
    private static final byte PROMOTION_RETURN_COUPON = 7;

    // 促销选择类型 - 赠品和活动 ，捆绑购
    public static final int DETAIL_PROMOTION_GIFT_AND_ACTIVITY = 1;
    /**
     * These values are stored under R.id.pd_promotion_type_tag and onClick switches on them. A
     * missing tag, a non-Integer tag or any other number falls to the default case and is ignored.
     */
    public static final int DETAIL_PROMOTION_SUIT = 2;
    public static final int DETAIL_PROMOTION_GIFTPOOL = 3;

    private SourceEntity mSource;
    private ProductDetailEntity mProduct;
    /**
     * Used by bindPackData2View as the description text, but only when it is non-empty.
     */
    private String suitNumText;

    /**
     * Set by bindActivitAndGiftData2View and read later by promActivityJump. Until a gift entry is
     * bound it keeps its default of 0, which equals PROMOTION_GONE.
     */
    private byte activityType;


    /**
     * Rounded-corner display options used for every pack product image loaded through
     * JDImageUtils.
     */
    private JDDisplayImageOptions mDisplayImageOptions;
    private PDMtaEntity mPdMtaEntity;
    private WareBasicInfo mBasicInfo;
    private WarePropertyInfo mPropertyInfo;

    /**
     * Boxed copy of mProduct.isFromCar, forwarded unchanged as an intent extra in promSuitJump.
     */
    private Boolean isFromCar;
    private String mManagerKey;
    private String venderId;
    private String mName;

    private boolean isPop;
    private String shopId;
    private String mSkuTag;
    private WareBusinessPromotionEntity mPromotionInfo;
    private String mProductSkuId;

    /**
     * The gift or activity entry currently bound. It stays null until bindActivitAndGiftData2View
     * runs, and onClick and promActivityJump both check for null before using it.
     */
    private WareBusinessPromotionGiftEntity mPdPromoGiftEntry;

    /**
     * businessType value that getActivityType maps to PROMOTION_WHITEBAR, checked only when the
     * link, promoId and skuId are all empty.
     */
    private static final String BUSINESS_TYPE_7 = "7";

    private static final String BUSINESS_TYPE_8 = "8";

    /**
     * proChannel values checked before every other rule in getActivityType, so they override tag,
     * link and business type.
     */
    private static final int CHANNEL_2 = 2;

    private static final int CHANNEL_3 = 3;

    public WareBusinessPromotionItemView(Context context) {
        super(context);
        this.mContext = context;
        // Corner radius of 4dp, converted to pixels once here and reused for all pack images.
        this.mDisplayImageOptions = new JDDisplayImageOptions().displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dip2px(4f)));

        initView();
    }


    private void initView() {
        // With a non-null root and the default attach, inflate adds the layout's children into
        // this FrameLayout and returns this view, so mRootView is the item itself.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.lib_pd_promotion_item, this);

        mPromItemContainer = mRootView.findViewById(R.id.pd_promotion_expand_info_layout);
        mDividerView = mRootView.findViewById(R.id.pd_promotion_expand_item_divider);
        mPromImgView = mRootView.findViewById(R.id.pd_promotion_expand_item_img);
        mPromDescView = mRootView.findViewById(R.id.pd_promotion_expand_item_desc);
        mPromDescView2 = mRootView.findViewById(R.id.pd_promotion_expand_item_desc2);
        mPromNumView = mRootView.findViewById(R.id.pd_promotion_expand_item_num);
        //布局
        mPackProductView = mRootView.findViewById(R.id.pd_promotion_expand_item_product_layout);
        // This tag makes taps on the pack product strip open the suit list through onClick. This
        // class never sets a tag on the item view itself, so a tap on the item does nothing unless
        // a caller tags it.
        mPackProductView.setTag(R.id.pd_promotion_type_tag, DETAIL_PROMOTION_SUIT);
        mPackProductView.setOnClickListener(this);
        mPackScrollView = mRootView.findViewById(R.id.pd_promotion_expand_scrollview);
        mPackScrollView.setVisibility(View.GONE);

        mArrowView = mRootView.findViewById(R.id.pd_promotion_expand_item_arrow_img);
        // Taps anywhere on the item also go to onClick, which decides what to do from the item's
        // own tag.
        setOnClickListener(this);
    }


    /**
     * 设置基本数据
     */
    public void setData(WareBusinessPromotionEntity promotionInfo,
                        SourceEntity source, ProductDetailEntity product,
                        String suitNumText, String packIds, PDMtaEntity pdMtaEntity, WareBasicInfo basicInfo, WarePropertyInfo propertyInfo) {
        this.mPromotionInfo = promotionInfo;
        this.mSource = source;
        this.mProduct = product;
        this.mPdMtaEntity = pdMtaEntity;
        // mProduct is dereferenced without a null check here and below, so a non-null product is a
        // precondition of setData.
        this.isFromCar = mProduct.isFromCar;
        this.suitNumText = suitNumText;
        this.mManagerKey = mProduct.mManageKey;
        this.mBasicInfo = basicInfo;
        this.mPropertyInfo = propertyInfo;
        // 取值优先级mBasicInfo > mProduct.mBasicInfo
        if (mBasicInfo != null) {
            this.venderId = mBasicInfo.venderId;
            this.mName = mBasicInfo.name;
        } else {
            // This fallback requires mProduct.mBasicInfo to be non-null whenever basicInfo is
            // null.
            this.venderId = mProduct.mBasicInfo.venderId;
            this.mName = mProduct.mBasicInfo.name;
        }
        // isPop comes from the property info when one is given, and otherwise from the product's
        // basic info.
        if (mPropertyInfo != null) {
            this.isPop = this.mPropertyInfo.isPop;
        } else {
            this.isPop = this.mProduct.mBasicInfo.isPop;
        }

        // When a tracking entity is given, its shop id, sku tag and sku id take priority over the
        // product's own values. These three values feed every click report and the navigation
        // extras.
        if (this.mPdMtaEntity != null) {
            this.shopId = mPdMtaEntity.shopId;
            this.mSkuTag = mPdMtaEntity.skuTag;
            this.mProductSkuId = pdMtaEntity.skuId;
        } else {
            this.shopId = mProduct.getShopId();
            this.mSkuTag = mProduct.getSkuTag();
            this.mProductSkuId = mProduct.skuId;
        }
    }

    public void hiddenDivider(boolean isHidden) {
        if (mDividerView != null) {
            // GONE removes the divider from the layout entirely, so the row shrinks by the
            // divider's height.
            mDividerView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
    }

    public void hiddenTitle(boolean isHidden) {
        if (mPromImgView != null) {
            // INVISIBLE keeps the title's space in the layout, so descriptions stay aligned with
            // rows that do show a title.
            mPromImgView.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 绑定数据
     */
    public void bindActivitAndGiftData2View(WareBusinessPromotionGiftEntity promotionEntry, boolean isLastItem) {
        // promotionEntry must be non-null because it is read immediately. The stored entry is what
        // the click handlers use later.
        this.mPdPromoGiftEntry = promotionEntry;
        mPromImgView.setText(promotionEntry.getText());
        mPromDescView.setText(promotionEntry.getValue());

        //修改padding
        int itemMinDp = ProductDetailUtils.dip2px(15f);
        // Top padding is always 15dp. Bottom padding is 15dp, or 0 for the last item so the list
        // adds no trailing gap. Right padding is 10dp.
        mPromItemContainer.setPadding(0, itemMinDp, ProductDetailUtils.dip2px(10f), isLastItem ? 0 : itemMinDp);
        //设置赠品的数量
        String giftNum = promotionEntry.getNum();
        // A null or empty count hides the count view instead of leaving an empty label.
        if (TextUtils.isEmpty(giftNum)) {
            mPromNumView.setVisibility(View.GONE);
        } else {
            mPromNumView.setVisibility(View.VISIBLE);
            mPromNumView.setText("" + giftNum);
        }

        // The jump type is computed once at bind time and cached for onClick. The arrow is shown
        // only when some jump exists, that is, when the type is anything but PROMOTION_GONE.
        activityType = getActivityType(promotionEntry);
        if (activityType == PROMOTION_GONE) {
            mArrowView.setVisibility(View.GONE);
        } else {
            mArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires setData first, because both mPromotionInfo and mProduct are read here. A non-empty
     * mark config string takes precedence. Otherwise the floor theme is prepared on this manager
     * key and then applied as a highlighted or normal color.
     */
    public void setPromImgColor(boolean isHighLight) {
        if (mPromImgView != null) {
            if (isHighLight) {
                if (!TextUtils.isEmpty(mPromotionInfo.plusMark)) {
                    UnIconConfigHelper.setTextViewProperties(mPromotionInfo.plusMark, mPromImgView);
                } else {
                    EventBusHelper.getManager(mManagerKey).prepareFloorTheme();
                    FloorThemeColor.setThemeTextColor(mContext, true, mProduct.getFloorTheme(), new TextView[]{mPromImgView});
                }
            } else {
                if (!TextUtils.isEmpty(mPromotionInfo.normalMark)) {
                    UnIconConfigHelper.setTextViewProperties(mPromotionInfo.normalMark, mPromImgView);
                } else {
                    EventBusHelper.getManager(mManagerKey).prepareFloorTheme();
                    FloorThemeColor.setThemeTextColor(mContext, false, mProduct.getFloorTheme(), new TextView[]{mPromImgView});
                }
            }
        }
    }

    /**
     * 绑定捆绑套餐的数据到控件
     */

    public void bindPackData2View(List<PdPromotionPackEntry> packData) {
        // 数据不为空时，显示捆绑套餐
        if (packData != null && !packData.isEmpty()) {
            // A non-empty list shows the row with the suit title and hides the count. The
            // description is replaced only when suitNumText is non-empty, otherwise the earlier
            // text stays. A null or empty list hides the whole item.
            setVisibility(VISIBLE);

            mPromImgView.setText(R.string.lib_pd_promosuit_title);
            mPromNumView.setVisibility(View.GONE);

            int suitCount = packData.size();
            if (!TextUtils.isEmpty(suitNumText)) {
                mPromDescView.setText(suitNumText);
            }
        } else {

            // 不显示捆绑套餐
            setVisibility(GONE);
        }
    }

    /**
     * 获取文本内容
     */
    private CharSequence getPackDescText(String discount) {
        // Builds prefix + discount + unit and colors everything from the start of the discount to
        // the end with the theme color. For example, a 4-character prefix, discount "20" and a
        // 1-character unit give a span from index 4 to 7.
        String beforeMoneyText = mContext.getString(R.string.pd_max_discount);
        String afterMoneyText = mContext.getString(R.string.lib_pd_money_unit);
        String promDesc = beforeMoneyText + discount + afterMoneyText;
        SpannableStringBuilder sb = new SpannableStringBuilder(promDesc);
        // The floor theme must be prepared on this manager key before getThemeColor reads it from
        // the product.
        EventBusHelper.getManager(mManagerKey).prepareFloorTheme();
        int highLightColor = FloorThemeColor.getThemeColor(mContext, mProduct.getFloorTheme());
        sb.setSpan(new ForegroundColorSpan(highLightColor),
                beforeMoneyText.length(), promDesc.length(),
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * 封装捆绑套餐数据
     */
    private void getCombinations(List<PdPromotionPackEntry> packData) {
        // For each non-null pack this builds a vertical column holding a numbered title and an
        // image row, and appends it to mPackProductView with a 43dp right gap. The title number is
        // i + 1, so skipped null entries still use up a number: for [A, null, B] the titles are 1
        // and 3.
        int dataSize = packData.size();
        for (int i = 0; i < dataSize; i++) {
            //一套整组产品信息
            PdPromotionPackEntry itemPackData = packData.get(i);
            if (itemPackData == null) {
                continue;
            }
            LinearLayout itemLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams itemParam = getLayoutParam(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemLayout.setOrientation(LinearLayout.VERTICAL);

            TextView itemTitle = getPackTitle(i + 1);
            itemLayout.addView(itemTitle, itemParam);

            LinearLayout oneCombinationLayout = getOneCombinationLayout(itemPackData.getProductList(), itemPackData.getMainSkuPicUrl());
            itemLayout.addView(oneCombinationLayout, itemParam);

            LinearLayout.LayoutParams combinationLayoutParams = getLayoutParam(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            combinationLayoutParams.rightMargin = ProductDetailUtils.dip2px(43f);
            //每一套外框
            mPackProductView.addView(itemLayout, combinationLayoutParams);
        }
    }

    /**
     * 套餐名字
     */
    private TextView getPackTitle(int groupIndex) {
        TextView title = new TextView(mContext);
        // groupIndex is 1-based and is formatted into the pack title string resource.
        title.setText(mContext.getString(R.string.lib_pd_promosuit_pack_title, groupIndex));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_68));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        title.setPadding(0, 0, 0, ProductDetailUtils.dip2px(6f));
        return title;
    }

    /**
     * 一组套餐布局
     */
    private LinearLayout getOneCombinationLayout(List<PdPromotionPackProductEntry> itemPackProductData, String mainSkuPicUrl) {
        LinearLayout combinationLayout = new LinearLayout(mContext);
        combinationLayout.setOrientation(LinearLayout.HORIZONTAL);
        combinationLayout.setGravity(Gravity.CENTER);
        // itemPackProductData must be non-null. An empty list returns an empty row, without even
        // the main product image.
        if (!itemPackProductData.isEmpty()) {
            int skuCount = itemPackProductData.size();
            int productImgSize = (int) mContext.getResources()
                    .getDimension(R.dimen.pd_suit_image_height);

            //主商品图片
            ImageView mainProductImage = getPackImageView();
            if (mPromotionInfo.suitEntry != null) {
                // Image URLs are the suit entry's domain joined to each relative picture path.
                // When suitEntry is null the image views are still added, only without content.
                JDImageUtils.displayImage(mPromotionInfo.suitEntry.getDomain() + mainSkuPicUrl, mainProductImage,
                        mDisplayImageOptions);
            }
            combinationLayout.addView(mainProductImage, getLayoutParam(productImgSize, productImgSize));
            combinationLayout.addView(getConnView(), getLayoutParam(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


            //其他商品图
            for (int c = 0; c < skuCount; c++) {
                ImageView productImage = getPackImageView();
                PdPromotionPackProductEntry product = itemPackProductData.get(c);
                if (product != null) {
                    if (mPromotionInfo.suitEntry != null) {
                        JDImageUtils.displayImage(mPromotionInfo.suitEntry.getDomain() + product.getSkuPicUrl(),
                                productImage, mDisplayImageOptions);
                    }
                    combinationLayout.addView(productImage, getLayoutParam(productImgSize, productImgSize));
                    if (c != skuCount - 1) {
                        combinationLayout.addView(getConnView(), getLayoutParam(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
        return combinationLayout;
    }

    /**
     * 捆绑套餐图片
     */
    private ImageView getPackImageView() {
        // Each pack image gets a rounded gray background and 1dp padding, so the background shows
        // as a thin frame around the FIT_CENTER picture.
        ImageView imageView = new SimpleDraweeView(mContext);
        imageView.setBackgroundResource(R.drawable.lib_pd_f1f1f5_corners);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = ProductDetailUtils.dip2px(1f);
        imageView.setPadding(padding, padding, padding, padding);
        return imageView;
    }

    /**
     * 获取布局参数
     */
    private LinearLayout.LayoutParams getLayoutParam(int width, int height) {
        return new LinearLayout.LayoutParams(
                width, height);
    }

    /**
     * 加号图标
     */
    private ImageView getConnView() {
        // Plus icon placed between product images in a combination row.
        ImageView imageView = new SimpleDraweeView(mContext);
        imageView.setImageResource(R.drawable.lib_pd_style_add);
        return imageView;
    }


    /**
     * 获取活动跳转类型
     */
    private byte getActivityType(WareBusinessPromotionGiftEntity promotionEntry) {
        byte type = PROMOTION_LINK;
        // The checks run in this order: proChannel, then tag, then promoId, then link. Within the
        // final branch skuId is tried first and then businessType. For example, channel 0, tag 0,
        // empty promoId, empty link and skuId "123" give PROMOTION_SKUID.
        if (promotionEntry.getProChannel() == CHANNEL_2) {
            // 频道2：依次按外链、促销id、skuId判断
            type = PROMOTION_LINK;
            // Channel 2 prefers the link, then promoId, then skuId. If all three are empty the
            // entry has no jump.
            if (!TextUtils.isEmpty(promotionEntry.getLink())) {
                type = PROMOTION_LINK;
            } else if (!TextUtils.isEmpty(promotionEntry.getPromoId())) {
                type = PROMOTION_PROMOID;
            } else if (!TextUtils.isEmpty(promotionEntry.getSkuId())) {
                type = PROMOTION_SKUID;
            } else {
                type = PROMOTION_GONE;
            }
        } else if (promotionEntry.getProChannel() == CHANNEL_3) {
            // 频道3：有促销id时跳转
            type = PROMOTION_LINK;
            // Channel 3 uses a separate promotion page, reached only through promoId. A link or
            // skuId on a channel-3 entry is ignored.
            if (!TextUtils.isEmpty(promotionEntry.getPromoId())) {
                type = PROMOTION_PROMOID_CHANNEL_3;
            } else {
                type = PROMOTION_GONE;
            }
        } else if (promotionEntry.getTag() == 1) {
            // 需要登录
            if (LoginUserBase.hasLogin()) {
                // A tag value of 1 opens the shop member page, but only when the user is logged
                // in. Otherwise the arrow is hidden.
                type = PROMOTION_TAG;
            } else {
                type = PROMOTION_GONE;
            }
        } else if (!TextUtils.isEmpty(promotionEntry.getPromoId())) {
            // A promoId outranks both the link and the skuId for entries that are in neither
            // channel.
            type = PROMOTION_PROMOID;
        } else if (TextUtils.isEmpty(promotionEntry.getLink())) {
            // An empty link leads to the fallbacks below. A non-empty link reaches the last else
            // and is opened directly.
            if (!TextUtils.isEmpty(promotionEntry.getSkuId())) {
                // skuId跳转
                type = PROMOTION_SKUID;
            } else if (!TextUtils.isEmpty(promotionEntry.businessType) && TextUtils.equals(promotionEntry.businessType, BUSINESS_TYPE_7)) {
                type = PROMOTION_WHITEBAR;
            } else if (!TextUtils.isEmpty(promotionEntry.businessType) && TextUtils.equals(promotionEntry.businessType, BUSINESS_TYPE_8)) {
                type = PROMOTION_RETURN_COUPON;
            } else {
                type = PROMOTION_GONE;
            }
        } else {
            /**
             * 外链，跳外链
             */
            type = PROMOTION_LINK;
        }
        return type;
    }

    @Override
    public void onClick(View v) {
        // Non-Integer or missing tags leave type at 0, which no case handles.
        int type = 0;
        if (v.getTag(R.id.pd_promotion_type_tag) instanceof Integer) {
            type = (int) v.getTag(R.id.pd_promotion_type_tag);
        }
        switch (type) {
            case DETAIL_PROMOTION_SUIT:
                promSuitJump();
                break;
            case DETAIL_PROMOTION_GIFTPOOL:
                // The gift-pool jump is additionally gated on PDHelper.canClick().
                if (PDHelper.canClick()) {
                    promGiftPoolJump();
                }
                break;
            case DETAIL_PROMOTION_GIFT_AND_ACTIVITY:
                // The jump runs before the click report. The report is still sent when
                // activityType is PROMOTION_GONE and nothing opens.
                promActivityJump();
                String proId = "";
                if (mPdPromoGiftEntry != null) {
                    proId = mPdPromoGiftEntry.getPromoId();
                    //PromoId为空时上报-100
                    if (TextUtils.isEmpty(proId)) {
                        proId = "-100";
                    }
                    String promoName = mPdPromoGiftEntry.getText();
                    // The click id has the form name#promoId_skuId. For example, text "A", an
                    // empty promoId and sku "1001" give "A#-100_1001".
                    String clickId = promoName + "#" + proId + "_" + mProductSkuId;
                    ProductDetailUtils.onClick("Productdetail_SaleinfoItem", clickId, CLASS_NAME, mProductSkuId, mSkuTag, shopId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 活动跳转
     */
    private void promActivityJump() {
        if (mPdPromoGiftEntry != null) {
            switch (activityType) {
                case PROMOTION_PROMOID_CHANNEL_3:
                    // A missing target activity is caught. It is logged only when Log.D is on, so
                    // the tap otherwise fails silently.
                    try {
                        ProductDetailNavigator.startChannelPromotionActivity(mContext,
                                mPdPromoGiftEntry.getPromoId(), mProductSkuId,
                                mPdPromoGiftEntry.getValue(), mProduct.getImageUrl(), mName, mProduct.getShowPrice());
                    } catch (ActivityNotFoundException e) {
                        if (Log.D) {
                            Log.d("exception", e.getMessage());
                        }
                    }
                    break;
                case PROMOTION_TAG:
                    // Uses the shop id and vendor id resolved in setData.
                    DeepLinkJShopHomeHelper.gotoJShopMember(mContext, shopId, venderId);
                    break;
                case PROMOTION_LINK:
                    JumpUtils.openLink(mContext, null, mPdPromoGiftEntry.getLink());
                    break;
                case PROMOTION_SKUID:
                    try {
                        // Long.valueOf throws on a non-numeric skuId. The broad catch turns that
                        // into a debug log with no navigation.
                        ProductDetailNavigator.startFromSkuId(mContext, Long.valueOf(mPdPromoGiftEntry.getSkuId()), "", mSource);

                    } catch (Exception e) {
                        if (Log.D) {
                            Log.d("exception", e.getMessage());
                        }
                    }
                    break;
                case PROMOTION_WHITEBAR:
                    // Posts a dismiss event for the promotion layer, scoped by the manager key,
                    // and then an action event with the layer-style flag set to true.
                    EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_business_promotion", mManagerKey));
                    EventBusHelper.getEventBus().post(new ActionEvent("action_event_layer_style", true));
                    break;
                case PROMOTION_RETURN_COUPON:
                    JumpUtils.jumpToReturnCoupon(mContext, mPdPromoGiftEntry.getActivityId());
                    break;
                case PROMOTION_PROMOID:
                    try {
                        // Falls back to an empty category id if mProduct is null.
                        String mCategoryIdFrp1 = "";
                        if (mProduct != null) {
                            mCategoryIdFrp1 = mProduct.getCategroyId(1);
                        }

                        ProductDetailNavigator.startPromotionActivity(mContext,
                                mPdPromoGiftEntry.getPromoId(), mProductSkuId,
                                mPdPromoGiftEntry.getValue(), mCategoryIdFrp1);
                    } catch (ActivityNotFoundException e) {
                        if (Log.D) {
                            Log.d("exception", e.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 捆绑套餐跳转
     */
    private void promSuitJump() {
        // Opens the pack list page and passes everything it needs as extras: source, pack info,
        // pop flag, manager key, main sku style, sku id and sku tag, plus the prescription data.
        Intent intent = new Intent(mContext, ProductPacksListActivity.class);
        intent.putExtra("source", mSource);
        if (mPromotionInfo.suitEntry != null) {
            intent.putExtra("packinfo", mPromotionInfo.suitEntry);
        }
        // Sets the class loader used to unpack the extras, so the custom entity extras put on this
        // intent can be rebuilt from it.
        intent.setExtrasClassLoader(getClass().getClassLoader());
        intent.putExtra("pop", isPop);
        intent.putExtra("", isFromCar);
        intent.putExtra("managerKey", mManagerKey);
        intent.putExtra("mainSkuStyle", mProduct.mStyleSelect);
        intent.putExtra("mainSkuid", mProductSkuId);
        intent.putExtra("mainSkuTag", mSkuTag);
        // The prescription flag is true if either prescription check on the product is true.
        intent.putExtra("isPrescription", mProduct.isPrescription() || mProduct.isPrescriptionPOP());
        if (mProduct.prescriptionEntity != null) {
            intent.putExtra("drugListUrl", mProduct.prescriptionEntity.drugListUrl);
            intent.putExtra("drugBusinessId", mProduct.prescriptionEntity.drugBusinessId);
        }
        mContext.startActivity(intent);

        // Page-jump report for the pack list, sent after the activity is started.
        ProductDetailUtils.onClick("Saleinfo_Packlist", null, CLASS_NAME,
                mProductSkuId, null, null, ProductPacksListActivity.class.getName(), null);


        StringBuilder clickStringBuilder = new StringBuilder();
        // The click id becomes "#-100_<sku>" only when suitABTest is 0 and the promotion has a
        // suit. Otherwise an empty id is reported.
        if (mProduct.suitABTest == 0 && mPromotionInfo.hasSuit()) {
            String clickStr = "";
            clickStringBuilder.append(clickStr);
            clickStringBuilder.append("#");
            String suitIds = "-100";
            clickStringBuilder.append(suitIds);
            clickStringBuilder.append("_");
            clickStringBuilder.append(mProductSkuId);
        }
        ProductDetailUtils.onClick("Productdetail_SaleinfoItem", clickStringBuilder.toString(), CLASS_NAME, mProductSkuId, mSkuTag, shopId);
    }


    /***
     * 赠品池数据
     */
    WareBusinessGiftPools3C giftPool3C = null;

    /**
     * Does nothing unless a gift pool with a non-empty pool list was bound. giftPoolType is 1 only
     * when promoTag equals "1". The page data is converted through the product, and the promoId is
     * added only when non-null.
     */
    private void promGiftPoolJump() {
        if (giftPool3C != null && giftPool3C.giftPools != null && !giftPool3C.giftPools.isEmpty()) {
            Bundle giftPoolBundle = new Bundle();
            giftPoolBundle.putInt("pageSource", 21);
            if (TextUtils.equals(giftPool3C.promoTag, "1")) {
                giftPoolBundle.putInt("giftPoolType", 1);
            } else {
                giftPoolBundle.putInt("giftPoolType", 0);
            }
            if (mProduct != null) {
                giftPoolBundle.putInt("", mProduct.number);
                giftPoolBundle.putString("", mProduct.skuId);
                ArrayList<GiftPool> giftPoolArrayList = (ArrayList) mProduct.getNewGiftPoolData(giftPool3C.giftPools);
                giftPoolBundle.putParcelableArrayList("pageData", giftPoolArrayList);
            }
            if (giftPool3C.promoId != null) {
                giftPoolBundle.putString("giftPoolPromoId", giftPool3C.promoId);
            }
            // Starting requires a BaseActivity context, because the page is opened for a result.
            // The result comes back to that activity under the request code given here.
            if (mContext instanceof BaseActivity) {
                DeepLinkCommonHelper.startActivityForResult((BaseActivity) mContext, "giftpoolactivity", giftPoolBundle, 37);
            }
        }
    }

    public void bindGiftPoolData2View(WareBusinessGiftPools3C data) {
        this.giftPool3C = data;
        // Null data leaves the view's visibility and texts unchanged, but still clears the stored
        // pool.
        if (giftPool3C != null) {
            setVisibility(VISIBLE);
            String matchingGift = giftPool3C.matchingGift;
            if (TextUtils.isEmpty(matchingGift)) {
                mPromImgView.setText(mContext.getString(R.string.pd_giftpool_title));
            } else {
                mPromImgView.setText(matchingGift);
            }
            mPromNumView.setVisibility(View.GONE);
            // The selectable amount scales with the purchase quantity. For example, canSelNum 2
            // and product.number 3 give 6, and that value is formatted into both placeholders.
            // Requires setData first.
            int number = giftPool3C.canSelNum * mProduct.number;
            String contentText = mContext.getString(R.string.pd_giftpool_title_desc, number, number);
            SpannableString spannableString = new SpannableString(contentText);
            // The red spans cover characters 2 to 2+len and 6+len to 6+2·len of the formatted
            // text. For number 12 (len 2) that is 2–4 and 8–10.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 2, 2 + String.valueOf(number).length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 6 + String.valueOf(number).length(), 6 + String.valueOf(number).length() * 2, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            mPromDescView.setText(spannableString);
            String changeGift = giftPool3C.changeGift;
            // An empty change-gift text falls back to a string resource. The second description
            // line is always made visible.
            if (TextUtils.isEmpty(changeGift)) {
                mPromDescView2.setText(mContext.getString(R.string.pd_giftpool_change));
            } else {
                mPromDescView2.setText(changeGift);
            }
            mPromDescView2.setVisibility(View.VISIBLE);
        }
    }

    public void updateData2GiftPool(ArrayList<GiftPool> giftPools) {
        // Precondition: bindGiftPoolData2View received non-null data. This replaces the list
        // inside that same pool object, so later taps open the gift-pool page with the new list.
        giftPool3C.giftPools = giftPools;
    }
}
