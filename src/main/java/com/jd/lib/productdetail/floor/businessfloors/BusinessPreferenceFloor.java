package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.common.FlowLayout;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponPromotionEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDPromotionWrapEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessGiftPools3C;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionGiftEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePromotionInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.floor.FloorThemeHelper;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.business.BusinessPreferenceLayerView;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;
import com.weltetia.sdk.platform.lib.utils.InflateUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销楼层
 */
public class BusinessPreferenceFloor extends PDBaseFloor{

    private TextView mTvTitle; //优惠面板标题

    private RelativeLayout mPromotionLayout;      //营销区域
    private LinearLayout mShowTagLayout1;       //展示的活动1的TextView区域 ：比如优惠、赠品等
    private LinearLayout mShowTagLayout2;       //展示的活动2的TextView区域 ：比如优惠、赠品等
    private LinearLayout mShowTagLayout3;       //展示的活动3的TextView区域 ：比如优惠、赠品等
    private FlowLayout mShowActivityLayout;     //活动信息区域,只用来增加多个活动:购优惠、赠品等
    private TextView mShowTagText1;     //营销1:优惠、赠品等
    private TextView mShowTagText2;     //营销2:优惠、赠品等
    private TextView mShowTagText3;     //营销3:优惠、赠品等
    private TextView mShowDesText1;     //营销1：描述
    private TextView mShowDesText2;     //营销2：描述
    private TextView mShowDesText3;     //营销3：描述

    LinearLayout mCouponContainerLayout;        //优惠券整个面板
    LinearLayout mCouponLayout;             //优惠券内容区域

    BusinessPreferenceLayerView layerCouponView; //优惠层浮层View

    private WareBusinessPromotionEntity mPdPromotionData;     //营销信息

    //是否有优惠券/营销信息
    private boolean isHasPromotion;         //有没有营销(赠品等)
    private boolean isHasCoupon;            //有没有优惠券

    private SourceEntityInfo mSource;            //埋点基本信息
    private String mMainSkuStyle;       //主商品样式
    private WareBusinessGiftPools3C giftPool3C = null; //赠品池
    private PDMtaEntity mMtaInfo; // SKU的mta埋点对象
    /**
     * Holds the same mtaInfo object as mMtaInfo; dealMtaClpParam reads skuId, shopId and skuTag
     * from it and sends nothing while it is null.
     */
    private PDMtaEntity mPdMtaEntity;
    private WareBasicInfo mBasicInfo;
    private WarePropertyInfo mPropertyInfo;
    private WareBusinessData mSkuBaseData;
    /**
     * Last payload accepted by showData; it is kept even when the floor ends up hidden.
     */
    PDCouponPromotionEntity couponPromotionEntity;
    private List<WareBusinessPromotionGiftEntity> pdPromotionGift;
    private int rowCount = 0;//显示行数
    /**
     * Set back to 0 by initCoupon before the deferred coupon task is queued.
     */
    private int currentWidth;
    private int parentWidth;

    public BusinessPreferenceFloor(Context context, PDFloorData floorData, String key, ViewGroup viewGroup) {
        super(context, floorData, key, viewGroup);
    }

    /**
     * 绑定优惠券和营销数据
     */
    @Override
    public void showData(FloorTemplate template) {
        // The instanceof test also rejects a null mData, so any template without this payload type
        // hides the floor.
        if ((template != null) && (template.mData instanceof PDCouponPromotionEntity)) {
            couponPromotionEntity = (PDCouponPromotionEntity) template.mData;

            //营销区域和优惠券区域都无数据，则不显示该楼层布局
            if (couponPromotionEntity.promotion == null && couponPromotionEntity.couponInfo == null) {
                hideFloor();
                return;
            }

            mPdPromotionData = couponPromotionEntity.promotion;//活动集合
            // The || chain stops at the first check that returns true, so only that check adds to
            // rowCount here. Checks after it in the order gift, activity, attach, plus gift, suit,
            // gift pool do not run at all.
            isHasPromotion = mPdPromotionData != null && (isHasGift() || isHasActivity() || isHasAttach() || isHasPlusGift() || isShowSuit() || isHasGiftPool());//是否有活动
            // A couponInfo whose couponVos is null or empty counts as no coupon, and
            // bindData2CouponLayout then hides the whole coupon container.
            isHasCoupon = couponPromotionEntity.couponInfo != null && couponPromotionEntity.couponInfo.couponVos != null && !couponPromotionEntity.couponInfo.couponVos.isEmpty();
            if (isHasCoupon) {
                rowCount++;
            }
            if (!isHasPromotion && !isHasCoupon) {
                hideFloor();
                return;
            }

            // Every SKU-derived field below is only assigned when mSkuBaseData is non-null;
            // otherwise they keep their earlier values.
            mSkuBaseData = template.mSkuBaseData;
            if (mSkuBaseData != null) {
                mMtaInfo = template.mSkuBaseData.mtaInfo;
                mPdMtaEntity = mSkuBaseData.mtaInfo;
                mBasicInfo = mSkuBaseData.wareInfo;
                mPropertyInfo = mSkuBaseData.property;
                WarePromotionInfo promotionInfo = mSkuBaseData.promotionInfo;
                if (promotionInfo != null) {
                    giftPool3C = promotionInfo.giftPool3C;
                }
            }

            // The coupon and promotion sections are bound independently; each one hides only its
            // own area when it has no data.
            bindData2CouponLayout();
            initPromotion();

        } else {
            hideFloor();
        }
    }

    /**
     * 初始化营销
     */
    private void initPromotion() {
        // isHasPromotion implies mPdPromotionData is non-null, which every step below relies on.
        if (isHasPromotion) {
            if (mSkuBaseData != null) {
                // setItemData runs only for a non-empty suit list; getSuit() must not return null
                // when suit is set.
                if (mSkuBaseData.suit != null && !mSkuBaseData.suit.getSuit().isEmpty()) {
                    mSkuBaseData.suit.setItemData();
                }
                // suitEntry is assigned even when suit is null, and getSuitNumText then falls back
                // to an empty string.
                mPdPromotionData.suitEntry = mSkuBaseData.suit;
            }
            // Requires mProduct and its mABTestInfo to be non-null at this point.
            mPdPromotionData.packABTest = mProduct.mABTestInfo.packABTest;
            // The main SKU style is always stored as an empty string on this path.
            setData(mProduct.mSourceEntity,"");

            getPromotionInfo(mPdPromotionData);

        } else {
            // Without promotions the whole promotion area is hidden, and the row and tag views are
            // left untouched.
            mPromotionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 处理和展示营销数据
     */
    public void getPromotionInfo(WareBusinessPromotionEntity promotionEntity) {

        // The entity's own dealData runs before the entity is stored and drawn, so the view code
        // sees its processed state.
        promotionEntity.dealData();

        bindShowPromotionData(promotionEntity);
    }

    /**
     * 绑定营销数据
     */
    private void bindShowPromotionData(WareBusinessPromotionEntity promotionEntity) {
        //营销数据处理
        mPdPromotionData = promotionEntity;

        showPromotionView();
    }

    /**
     * 设置数据
     *
     * @param sourceEntity
     * @param mainSkuStyle
     */
    public void setData(SourceEntityInfo sourceEntity, String mainSkuStyle) {
        // Only stores the values; no view is refreshed here.
        mSource = sourceEntity;
        mMainSkuStyle = mainSkuStyle;
    }

    @Override
    protected void onCreatedView() {
        // Only records the layout id; the views inside it are looked up in initView.
        mLayoutId = R.layout.lib_coupon_promotion_layout;
    }

    @Override
    protected void initView() {

        //标题
        mTvTitle = (TextView) findViewById(R.id.pd_coupon_title);

        // 优惠券的最外层布局容器
        mCouponContainerLayout = (LinearLayout) findViewById(R.id.lib_pd_coupon_layout);
        // 优惠券区域布局
        mCouponLayout = (LinearLayout) findViewById(R.id.pd_coupon_layout);
        // 营销层
        mPromotionLayout = (RelativeLayout) findViewById(R.id.detail_promotion_layout);
        // The whole floor root gets one click listener, built from this floor.
        mRootView.setOnClickListener(new bh(this));

        // 只用来添加活动View,不用来填充数据
        mShowActivityLayout = (FlowLayout) findViewById(R.id.detail_promotion_show_activity_layout);
        // Tag chips added later by addPromoImgView go on one line, spaced by the pd_space_width_9
        // dimension.
        mShowActivityLayout.setSingleLine();
        mShowActivityLayout.setSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.pd_space_width_9), 0);
        // 活动1
        mShowTagLayout1 = (LinearLayout) findViewById(R.id.detail_promotion_tag_layout_1);
        // 活动2
        mShowTagLayout2 = (LinearLayout) findViewById(R.id.detail_promotion_tag_layout_2);
        // 活动3
        mShowTagLayout3 = (LinearLayout) findViewById(R.id.detail_promotion_tag_layout_3);
        // 活动1:比如优惠、赠品等
        mShowTagText1 = (TextView) findViewById(R.id.detail_promotion_show_tag_tv_1);
        // 活动2:比如优惠、赠品等
        mShowTagText2 = (TextView) findViewById(R.id.detail_promotion_show_tag_tv_2);
        // 活动3:比如优惠、赠品等
        mShowTagText3 = (TextView) findViewById(R.id.detail_promotion_show_tag_tv_3);
        // 活动1的描述
        mShowDesText1 = (TextView) findViewById(R.id.detail_promotion_show_des_text_1);
        // 活动2的描述
        mShowDesText2 = (TextView) findViewById(R.id.detail_promotion_show_des_text_2);
        // 活动3的描述
        mShowDesText3 = (TextView) findViewById(R.id.detail_promotion_show_des_text_3);
    }

    @Override
    public void onDestroyView() {
        //******回收内存资源******//
        mCouponLayout = null;
        // With mCouponLayout null, a later bindData2CouponLayout call returns early instead of
        // touching a released view.
        mCouponContainerLayout = null;
        if (layerCouponView != null) {
            // layerCouponView is only released when it has been set.
            layerCouponView.onDestoryView();
        }
    }

    /**
     * 绑定数据
     */
    private void bindData2CouponLayout() {
        // The container null check covers calls made before initView or after onDestroyView.
        if (!isHasCoupon) {
            // 隐藏优惠券区域
            if (mCouponContainerLayout != null) {
                mCouponContainerLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (mCouponLayout == null) {
            return;
        }
        // A width spec of 0 is MeasureSpec.UNSPECIFIED, so an unmeasured layout gets a
        // content-based size instead of staying at 0.
        if (mCouponLayout.getMeasuredWidth() <= 0) {
            mCouponLayout.measure(0, View.MeasureSpec.EXACTLY);
        }
        // Coupon items are not built here; initCoupon defers that work.
        initCoupon();
    }

    //优惠券数据
    private void initCoupon() {
        // The width counter starts from 0 on each bind so that earlier widths do not carry over
        // into the deferred task queued next.
        currentWidth = 0;
        //需要在显示后才能计算宽度展示
        runOnAttachToWindow(new bi(this));
    }

    /**
     * 营销
     */
    private void showPromotionView() {
        // 显示数据
        bindShowData2View();
    }

    /**
     * True only when suitABTest is 0 and the promotion reports a suit. Returning true also adds
     * one to rowCount, and this happens again on each later call from dealMtaClpParam and
     * addSuit2List.
     */
    private boolean isShowSuit() {
        if (mProduct.suitABTest == 0 && mPdPromotionData.hasSuit()) {
            rowCount++;
            return true;
        }
        return false;
    }

    /**
     * Each of these list checks treats null and empty the same way and adds one to rowCount only
     * when it returns true.
     */
    private boolean isHasGift() {
        List<WareBusinessPromotionGiftEntity> gift = mPdPromotionData.gift;
        if (gift != null && !gift.isEmpty()) {
            rowCount++;
            return true;
        }
        return false;
    }

    private boolean isHasActivity() {
        List<WareBusinessPromotionGiftEntity> activity = mPdPromotionData.activity;
        if (activity != null && !activity.isEmpty()) {
            rowCount++;
            return true;
        }
        return false;
    }

    private boolean isHasAttach() {
        List<WareBusinessPromotionGiftEntity> attach = mPdPromotionData.attach;
        if (attach != null && !attach.isEmpty()) {
            rowCount++;
            return true;
        }
        return false;
    }

    /**
     * All three levels (plusGiftInfo, its plusGift list and the list's contents) must be present
     * for this to count.
     */
    private boolean isHasPlusGift() {
        if (mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null &&
                !mPdPromotionData.plusGiftInfo.plusGift.isEmpty()) {
            rowCount++;
            return true;
        }
        return false;
    }

    /**
     * Reads giftPool3C, which showData sets from mSkuBaseData.promotionInfo; addGiftPool2List
     * calls this again, adding to rowCount once more.
     */
    private boolean isHasGiftPool() {
        if(giftPool3C != null && giftPool3C.giftPools != null && !giftPool3C.giftPools.isEmpty()) {
            rowCount++;
            return true;
        }
        return false;
    }


    /**
     * 显示营销数据
     */
    protected void bindShowData2View() {
        // 显示套装/赠品/包装/plus赠品的数据
        pdPromotionGift = getShowData();

        // getShowData always returns the list it created, so the deferred bj task is queued only
        // when there is at least one item to show.
        if(!pdPromotionGift.isEmpty()) {
            runOnAttachToWindow(new bj(this));
        }

        if (pdPromotionGift != null && !pdPromotionGift.isEmpty()) {
            final int size = pdPromotionGift.size();
            // Item 0 always goes in row 1. An empty text or value leaves whatever the TextView
            // already showed, but the tag colour is applied either way.
            WareBusinessPromotionGiftEntity wareBusinessPromotionGiftEntity = pdPromotionGift.get(0);
            if(wareBusinessPromotionGiftEntity != null) {
                // 标签
                if (mShowTagText1 != null) {
                    if (!TextUtils.isEmpty(wareBusinessPromotionGiftEntity.getText())) {
                        mShowTagText1.setText(wareBusinessPromotionGiftEntity.getText());
                    }
                    setPromImgColor(mShowTagText1, wareBusinessPromotionGiftEntity.isPlus);
                }
                // 文本描述
                if (mShowDesText1 != null && !TextUtils.isEmpty(wareBusinessPromotionGiftEntity.getValue())) {
                    mShowDesText1.setText(wareBusinessPromotionGiftEntity.getValue());
                }
            }

            // 是否需要显示第二行
            if (mPdPromotionData.isTwoLine) {
                // In two-line mode item 1 fills row 2 and the remaining items start at index 2. In
                // one-line mode showLabels starts at index 1, so row 2 is not filled.
                if (size > 1) {
                    WareBusinessPromotionGiftEntity wareBusinessPromotionGiftEntity2 = pdPromotionGift.get(1);
                    if(wareBusinessPromotionGiftEntity2 != null) {
                        // 标签
                        if (mShowTagText2 != null) {
                            if (!TextUtils.isEmpty(wareBusinessPromotionGiftEntity2.getText())) {
                                mShowTagText2.setText(wareBusinessPromotionGiftEntity2.getText());
                            }
                            setPromImgColor(mShowTagText2, wareBusinessPromotionGiftEntity2.isPlus);
                        }

                        // 文本描述
                        if (mShowDesText2 != null && !TextUtils.isEmpty(wareBusinessPromotionGiftEntity2.getValue())) {
                            // Row 2 is made visible only when item 1 is non-null; a null entry
                            // leaves its visibility unchanged.
                            mShowDesText2.setText(wareBusinessPromotionGiftEntity2.getValue());
                        }

                        // 显示第二行
                        mShowTagLayout2.setVisibility(View.VISIBLE);
                    }

                    // 设置标签 第3张营销标签开始展示
                    showLabels(pdPromotionGift,2);
                } else {/* 隐藏第二行或者第三行 */
                    // With a single item, only row 1 remains; rows 2 and 3 and the chip flow are
                    // hidden and the chips are removed.
                    mShowTagLayout2.setVisibility(View.GONE);
                    mShowTagLayout3.setVisibility(View.GONE);
                    if (mShowActivityLayout != null) {
                        mShowActivityLayout.removeAllViews();
                        mShowActivityLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // 设置标签 第2张营销标签开始展示
                showLabels(pdPromotionGift,1);
            }
        }
    }

    /**
     * 显示标签
     */
    private void showLabels(List<WareBusinessPromotionGiftEntity> wareBusinessPromotionGiftEntityList, int index) {
        // Old chips are always cleared first, so a rebind never duplicates them.
        if (mShowActivityLayout != null) {
            mShowActivityLayout.removeAllViews();
            // size > index already implies a non-empty list. When nothing is left past index, both
            // row 3 and the chip flow are hidden.
            if (wareBusinessPromotionGiftEntityList != null && !wareBusinessPromotionGiftEntityList.isEmpty() && wareBusinessPromotionGiftEntityList.size() > index) {
                addPromoImg(index,wareBusinessPromotionGiftEntityList);
            } else {/* 隐藏第二行或者第三行 */
                mShowActivityLayout.setVisibility(View.GONE);
                mShowTagLayout3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lays out every item from index to the end, skipping null entries.
     */
    private void addPromoImg(int index, List<WareBusinessPromotionGiftEntity> data) {

        final int size = data.size();
        // isLast is computed once for the whole loop. It is true only when exactly one item
        // remains, which then goes into row 3. With two or more remaining, every one becomes a
        // chip. For example, size 3 and index 2 fills row 3, while size 4 and index 2 adds two
        // chips.
        boolean isLast = (index + 1) == size;
        for (int i = index; i < size; i++) {
            WareBusinessPromotionGiftEntity item = data.get(i);
            if(item != null){
                addPromoImgView(item, isLast);
            }
        }

    }

    private void addPromoImgView(WareBusinessPromotionGiftEntity item, boolean isLast) {
        if(item == null){
            return;
        }
        // The row-3 form shows both tag and description, and clears and hides the chip flow so the
        // two forms never show together.
        if (isLast) {
                if(mShowTagText3 != null) {
                    if (!TextUtils.isEmpty(item.getText())) {
                        mShowTagText3.setText(item.getText());
                    }
                    setPromImgColor(mShowTagText3, item.isPlus);
                }

                if(mShowDesText3 != null && !TextUtils.isEmpty(item.getValue())) {
                    mShowDesText3.setText(item.getValue());
                }

                mShowTagLayout3.setVisibility(View.VISIBLE);
                mShowActivityLayout.removeAllViews();
                mShowActivityLayout.setVisibility(View.GONE);
        } else {
            // The chip form shows only the tag text; the item's value is not displayed.
            TextView showActivityItemView = getShowActivityItemView(item.getText());
            setPromImgColor(showActivityItemView, item.isPlus);
            // 将活动view添加进layout
            mShowActivityLayout.addView(showActivityItemView);

            // Each added chip re-hides row 3 and shows the flow, so the last call decides the
            // final visibility.
            mShowTagLayout3.setVisibility(View.GONE);
            mShowActivityLayout.setVisibility(View.VISIBLE);
        }
    }

    protected TextView getShowActivityItemView(String text) {
        TextView imageView = new TextView(mContext);
        imageView.setText(text);
        // The same left-padding dimension is used for both the left and right padding, with no
        // vertical padding; text size and height come from pixel dimensions.
        imageView.setPadding(getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_left_padding), 0, getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_left_padding), 0);
        imageView.setIncludeFontPadding(false);
        imageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_size));
        imageView.setGravity(Gravity.CENTER);
        imageView.setHeight(getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_height));
        return imageView;
    }

    /**
     * Builds a tracking string of "text#promoId" pairs joined by "_" and sends it with the given
     * event id. For example, activity [A with id 11] and gift [G with an empty id] give
     * "A#11_G#-100".
     */
    final void dealMtaClpParam(String eventId) {
        if (mPdPromotionData != null) {
            StringBuilder promotion = new StringBuilder();
            ArrayList<WareBusinessPromotionGiftEntity> activity = null;
            // Lists that are not ArrayList instances are skipped entirely, as are null entries
            // inside them.
            if (mPdPromotionData.activity instanceof ArrayList) {
                activity = (ArrayList<WareBusinessPromotionGiftEntity>) mPdPromotionData.activity;
            }
            if (activity != null && !activity.isEmpty()) {
                for (WareBusinessPromotionGiftEntity item : activity) {
                    if (item != null) {
                        if (promotion.toString().length() > 0) {
                            promotion.append("_");
                        }
                        String promoId = item.getPromoId();
                        if (TextUtils.isEmpty(promoId)) {
                            // An empty or null promoId is sent as "-100". A null text is appended
                            // by StringBuilder as the word null.
                            promoId = "-100";
                        }
                        promotion.append(item.getText());
                        promotion.append("#");
                        promotion.append(promoId);
                    }
                }
            }
            ArrayList<WareBusinessPromotionGiftEntity> gift = null;
            if (mPdPromotionData.gift instanceof ArrayList) {
                gift = (ArrayList<WareBusinessPromotionGiftEntity>) mPdPromotionData.gift;
            }
            if (gift != null && !gift.isEmpty()) {
                for (WareBusinessPromotionGiftEntity item : gift) {
                    if (item != null) {
                        if (promotion.toString().length() > 0) {
                            promotion.append("_");
                        }
                        String promoId = item.getPromoId();
                        if (TextUtils.isEmpty(promoId)) {
                            promoId = "-100";
                        }
                        promotion.append(item.getText());
                        promotion.append("#");
                        promotion.append(promoId);
                    }
                }
            }
            ArrayList<WareBusinessPromotionGiftEntity> list = null;
            // Only activity, gift and plus gift items are reported here; attach items and the gift
            // pool are not.
            if (mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null) {
                if (mPdPromotionData.plusGiftInfo.plusGift instanceof ArrayList) {
                    list = (ArrayList<WareBusinessPromotionGiftEntity>) mPdPromotionData.plusGiftInfo.plusGift;
                }
                if (list != null && !list.isEmpty()) {
                    for (WareBusinessPromotionGiftEntity item : list) {
                        if (item != null) {
                            if (promotion.toString().length() > 0) {
                                promotion.append("_");
                            }
                            String promoId = item.getPromoId();
                            if (TextUtils.isEmpty(promoId)) {
                                promoId = "-100";
                            }
                            promotion.append(item.getText());
                            promotion.append("#");
                            promotion.append(promoId);
                        }
                    }
                }
            }

            // 套装
            if (isShowSuit()) {
                // The suit is reported under a fixed label with id "-100", and calling isShowSuit
                // here adds to rowCount again.
                if (promotion.length() > 0) {
                    promotion.append("_");
                }
                promotion.append("优惠套装");
                promotion.append("#");
                promotion.append("-100");
            }

            if (mPdMtaEntity != null) {
                // This one event id goes to the exposure call; every other id is sent as a click
                // tagged with the detail activity's class name.
                if (TextUtils.equals(eventId, "Productdetail_SaleinfoExpo")) {
                    ProductDetailUtils.sendExposureData("Productdetail_SaleinfoExpo", mPdMtaEntity.skuId, promotion.toString(), mPdMtaEntity.shopId, mPdMtaEntity.skuTag);
                } else {
                    ProductDetailUtils.onClick(eventId, promotion.toString(), "com.jd.lib.productdetail.ProductDetailActivity", mPdMtaEntity.skuId, mPdMtaEntity.skuTag, mPdMtaEntity.shopId);
                }
            }
        }
    }

    /**
     * Both branches prepare the floor theme first and then colour the tag; they differ only in the
     * plus flag passed on. A null view does nothing.
     */
    public void setPromImgColor(TextView imageView, boolean isPlus) {
        if (imageView != null) {
            if (isPlus) {
               EventBusHelper.getInstance(getManagerKey()).prepareFloorTheme();
               FloorThemeHelper.applyTagColor(mContext, true, mProduct.getFloorTheme(), imageView);
            } else {
               EventBusHelper.getInstance(getManagerKey()).prepareFloorTheme();
               FloorThemeHelper.applyTagColor(mContext, false, mProduct.getFloorTheme(), imageView);
            }
        }
    }

    /**
     * 用于标示优惠浮层的展示
     *
     * @return
     */
    protected List<Object> getLayerData() {
        // Requires mPdPromotionData to be non-null. Adds one wrapper per non-empty section in the
        // order tips (type 10), activity (6), attach (7), plus gift (8) and gift (9). Every
        // wrapper shares the same promotion object.
        List<Object> list = new ArrayList<>();
        if (mPdPromotionData.tips != null && !mPdPromotionData.tips.isEmpty()) {
            PDPromotionWrapEntity pdPromotionWrapEntity = new PDPromotionWrapEntity();
            pdPromotionWrapEntity.itemType = 10;
            pdPromotionWrapEntity.mPdPromotionData = mPdPromotionData;
            list.add(pdPromotionWrapEntity);
        }

        //精简营销
        if (mPdPromotionData.activity != null && !mPdPromotionData.activity.isEmpty()) {
            PDPromotionWrapEntity pdPromotionWrapEntity = new PDPromotionWrapEntity();
            pdPromotionWrapEntity.itemType = 6;
            pdPromotionWrapEntity.mPdPromotionData = mPdPromotionData;
            list.add(pdPromotionWrapEntity);
        }
        if (mPdPromotionData.attach != null && !mPdPromotionData.attach.isEmpty()) {
            PDPromotionWrapEntity pdPromotionWrapEntity = new PDPromotionWrapEntity();
            pdPromotionWrapEntity.itemType = 7;
            pdPromotionWrapEntity.mPdPromotionData = mPdPromotionData;
            list.add(pdPromotionWrapEntity);
        }
        if (mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null &&
                !mPdPromotionData.plusGiftInfo.plusGift.isEmpty()) {
            PDPromotionWrapEntity pdPromotionWrapEntity = new PDPromotionWrapEntity();
            pdPromotionWrapEntity.itemType = 8;
            pdPromotionWrapEntity.mPdPromotionData = mPdPromotionData;
            list.add(pdPromotionWrapEntity);
        }
        if (mPdPromotionData.gift != null && !mPdPromotionData.gift.isEmpty()) {
            PDPromotionWrapEntity pdPromotionWrapEntity = new PDPromotionWrapEntity();
            pdPromotionWrapEntity.itemType = 9;
            pdPromotionWrapEntity.mPdPromotionData = mPdPromotionData;
            list.add(pdPromotionWrapEntity);
        }

        return list;
    }

    /**
     * 组装展示的营销数据：
     * 1. 活动
     * 2. 包装优惠的item
     * 3. plus会员的赠品
     * 4. 赠品优惠的item
     * 5. 赠品池
     * 6. 套装
     *
     * @return
     */
    protected List<WareBusinessPromotionGiftEntity> getShowData() {
        // Order fixes which item lands in rows 1–3. All activities come first, then only the first
        // attach, the first plus gift and the first gift, then the gift pool and the suit. For
        // example, 2 activities, 3 attaches and 1 gift give [act0, act1, attach0, gift0].
        List<WareBusinessPromotionGiftEntity> pdPromotionGifts = new ArrayList<>();
        // 订单优惠
        if (mPdPromotionData.activity != null) {
            // addAll of an empty activity list adds nothing; a null list is skipped.
            pdPromotionGifts.addAll(mPdPromotionData.activity);
        }

        // 包装优惠
        if (mPdPromotionData.attach != null && !mPdPromotionData.attach.isEmpty()) {
            // 取第一个活动
            pdPromotionGifts.add(mPdPromotionData.attach.get(0));
        }

        // plus会员赠品
        if (mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null &&
                !mPdPromotionData.plusGiftInfo.plusGift.isEmpty()) {
            // 取第一个活动
            WareBusinessPromotionGiftEntity entity = mPdPromotionData.plusGiftInfo.plusGift.get(0);
            // Marks the shared plus gift entity in place, so isPlus and labelColor stay set on the
            // source data after this call.
            entity.isPlus = true;
            entity.labelColor = mPdPromotionData.plusGiftInfo.plusColour;
            pdPromotionGifts.add(entity);
        }

        // 赠品优惠promGift
        if (mPdPromotionData.gift != null && !mPdPromotionData.gift.isEmpty()) {
            // 取第一个活动
            pdPromotionGifts.add(mPdPromotionData.gift.get(0));
        }

        // 赠品池
        pdPromotionGifts = addGiftPool2List(pdPromotionGifts);

        // Both helpers add to the same list and return it, so the result is never null.
        return addSuit2List(pdPromotionGifts);
    }

    /**
     * 将套装数据添加到集合中
     *
     * @param pdPromotionGifts
     */
    private List<WareBusinessPromotionGiftEntity> addSuit2List(List<WareBusinessPromotionGiftEntity> pdPromotionGifts) {
        // The suit row is a new entity built from a string resource and the suit count text;
        // isShowSuit adds to rowCount again here.
        if (isShowSuit() && pdPromotionGifts != null) {
            WareBusinessPromotionGiftEntity suitEntity = new WareBusinessPromotionGiftEntity();
            suitEntity.setText(mContext.getString(R.string.lib_pd_promosuit_title));
            suitEntity.setValue(getSuitNumText());
            pdPromotionGifts.add(suitEntity);
        }
        return pdPromotionGifts;
    }

    /**
     * Falls back to an empty string when there is no promotion data or suit entry.
     */
    private String getSuitNumText() {
        String suitText = "";
        if (mPdPromotionData != null && mPdPromotionData.suitEntry != null) {
            suitText = mPdPromotionData.suitEntry.getSuitNumText();
        }
        return suitText;
    }

    /**
     * 将赠品池数据添加到集合中
     *
     * @param pdPromotionGifts
     */
    private List<WareBusinessPromotionGiftEntity> addGiftPool2List(
            List<WareBusinessPromotionGiftEntity> pdPromotionGifts) {

        //判断是否需要插入赠品池
        if (isHasGiftPool() && pdPromotionGifts != null) {
            // The gift pool row is added whenever isHasGiftPool passes. Its value is the
            // pd_giftpool_title_desc format filled with canSelNum and then total, and that value
            // is left unset only if giftPool3C is null.
            WareBusinessPromotionGiftEntity giftPoolEntity = new WareBusinessPromotionGiftEntity();
            giftPoolEntity.setText(mContext.getResources().getString(R.string.pd_giftpool_title));
            if(giftPool3C != null) {
                int canSelNum = giftPool3C.canSelNum;
                int total = giftPool3C.total;
                giftPoolEntity.setValue(String.format(mContext.getString(R.string.pd_giftpool_title_desc), canSelNum, total));
            }
            pdPromotionGifts.add(giftPoolEntity);
        }
        return pdPromotionGifts;
    }

    /**
     * 创建plus图标
     *
     * @return
     */
    private Drawable getPlusDrawable() {
        Drawable tipsDrawable = getResources().getDrawable(R.drawable.lib_pd_coupon_plus_icon);
        // setCompoundDrawables draws a drawable using the bounds it already has, so the icon is
        // given a 12×10 dp size converted to pixels.
        tipsDrawable.setBounds(0, 0, DPIUtil.dip2px(12), DPIUtil.dip2px(10));
        return tipsDrawable;
    }

    /**
     * 获取优惠券view
     *
     * @param entity
     * @return
     */
    final LinearLayout getCouponItemView(PDCouponCellEntity entity) {
        // Returns null for a null entity; otherwise it inflates a new item with no parent for the
        // caller to attach.
        if (entity != null) {
            //begin 单个优惠券Item
            LinearLayout linearLayout = (LinearLayout) InflateUtil.inflate(mContext, R.layout.lib_pd_coupon_item_simple_b, null);
            // The text depends on couponType. Types not listed in the switch keep the inflated
            // layout's default text.
            TextView textView = linearLayout.findViewById(R.id.lib_pd_coupon_b_text);
            //优惠券描述
            switch (entity.couponType) {
                // Type 0 shows only the discount amount through the pd_coupon_jing_desc format.
                case 0: {
                    textView.setText(String.format(mContext.getString(R.string.pd_coupon_jing_desc), entity.discount));
                }
                break;
                // Type 1 shows couponValue as given for a discount coupon; otherwise it formats
                // quota then discount.
                case 1: {
                    //折扣券
                    if (entity.isDiscountCoupon()) {
                        textView.setText(entity.couponValue);
                    }
                    //满减描述
                    else {
                        textView.setText(String.format(mContext.getString(R.string.pd_coupon_dong_desc), entity.quota, entity.discount));
                    }
                }
                break;
                // Types 1001 and 1002 share the same logic: quota plus discount when it is a
                // full-subscribe coupon, otherwise the discount alone in the direct-coupon format.
                case 1001: {
                    //满减券 展示满减描述
                    if (entity.isFullSubscribeCoupon()) {
                        textView.setText(String.format(mContext.getString(R.string.pd_coupon_dong_desc), entity.quota, entity.discount));
                    } else {
                        textView.setText(String.format(mContext.getString(R.string.pd_coupon_direct_coupon), entity.discount));
                    }

                }
                break;
                case 1002: {
                    if (entity.isFullSubscribeCoupon()) {
                        textView.setText(String.format(mContext.getString(R.string.pd_coupon_dong_desc), entity.quota, entity.discount));
                    } else {
                        textView.setText(String.format(mContext.getString(R.string.pd_coupon_direct_coupon), entity.discount));
                    }
                }
                break;
                default:
                    break;
            }

            // Style priority is the JX business style first, then the plus coupon style, then the
            // normal style; a plus coupon on a JX business SKU gets the JX style.
            if (mSkuBaseData != null && mSkuBaseData.isBusinessJX()) {
                //京喜优惠券样式和文字
                textView.setBackgroundResource(R.drawable.lib_pd_jx_icon_coupon);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_white));
            } else if (entity.isPlusCoupon) {
                //plus券背景
                //优惠券的背景图片
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.lib_pd_coupon_bg_new);
                //让背景图片颜色变化
                int couponColor = ProductDetailUtils.parseColor("#DA9D19");//优惠券的颜色
                // SRC_ATOP keeps the background's shape and replaces its colour with couponColor.
                drawable.setColorFilter(new PorterDuffColorFilter(couponColor, PorterDuff.Mode.SRC_ATOP));
                textView.setBackgroundDrawable(drawable);
                //优惠券修改为金色

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_DA9D19));
                // The plus icon is placed to the left of the text, using the bounds set in
                // getPlusDrawable.
                textView.setCompoundDrawables(getPlusDrawable(), null, null, null);
            } else {
                //普通券
                textView.setBackgroundResource(R.drawable.lib_pd_coupon_bg_new);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                //优惠券修改为红色
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_FA2C19));
            }


            return linearLayout;
        } //end 单个优惠券Item
        return null;
    }
}
