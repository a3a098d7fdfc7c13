/*
 * Renders a product-detail floor with up to three rows: a white bar line, up to three coupons, and
 * promotion tags. Tapping the floor opens a layer that lists every promotion item. showData stores
 * the template's entity and sku data, prepares the promotion, gets the view model and calls
 * bindData, which shows or hides each row and hides the whole floor when no row has content.
 * mData.dealData then builds the list that feeds the layer adapter. Event-bus messages update that
 * shared state and rebind it: coupon results, white bar refreshes, quantity changes, add-to-cart
 * callbacks and gift pools. initView must run before showData, because bindData writes into the
 * views it looks up.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.base.view.CouponView;
import com.jd.lib.productdetail.core.common.FlowLayout;
import com.jd.lib.productdetail.core.entitys.PDLVEntity;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.PreferentialGuideEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponReceiveEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PdExclusiveCouponEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.PromotionLayerItemEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessGiftPools3C;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionGiftEntity;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.PromotionLayerCouponItemViewHolder;
import com.jd.lib.productdetail.holder.PromotionLayerPromotionItemViewHolder;
import com.jd.lib.productdetail.holder.PromotionLayerWhiteBarItemViewHolder;
import com.jd.lib.productdetail.presenter.coupon.CouponPresenter;
import com.jd.lib.productdetail.presenter.adapter.BusinessPromotionLayerAdapter;
import com.jd.lib.productdetail.presenter.viewmodel.PreferentialGuideViewModel;
import com.weltetia.common.entity.cart.GiftPool;
import com.weltetia.common.entity.settlement.FillOrder;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.aac.util.LifecycleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情-优惠指南楼层
 */
public class PreferentialGuideFloor extends PDBaseFloor implements View.OnClickListener, CouponView {

    private LinearLayout mWarpWhileBar;
    private LinearLayout mWarpCoupon;
    private TextView mWhileBarTag;
    private TextView mWhileBarDesc;
    private TextView mCouponTag;
    private LinearLayout mLinearCouponList;

    /**
     * Created only in showLayer, so it stays null until the layer is first opened; showData and
     * bindDataWhiteBar check for null before pushing a new list into it.
     */
    private BusinessPromotionLayerAdapter mAdapter;
    /**
     * Built by mData.dealData(mSkuBaseData) and rebuilt whenever the entity changes; onClick opens
     * the layer only when it is non-empty, and refreshCurItemView and hasCouponData index into it
     * by adapter position.
     */
    private ArrayList<PromotionLayerItemEntity> mPromotionLayerItemEntities;
    private PreferentialGuideEntity mData;
    private WareBusinessPromotionEntity mPromotion;
    private WareBusinessData mSkuBaseData;
    /**
     * Created in initView with the product's manage key, with this floor registered as its UI;
     * that registration is why the class implements the CouponView callbacks.
     */
    private CouponPresenter presenter;
    /**
     * Holds the layer view built once by showLayer and reused on later clicks; setLayerDismiss
     * checks whether it is currently shown.
     */
    private View mLayerView;
    private RecyclerView mRecyclerView;
    /**
     * Assigned only when the context is a ProductDetailActivity, scoped by the floor's manager
     * key.
     */
    private PreferentialGuideViewModel mViewModel;
    /**
     * Reset to false at the start of every bindData; set true by the white bar, coupon or
     * promotion rows, and when it stays false the floor is hidden.
     */
    private boolean isShowFloor;
    private TextView mShowTagText1, mShowTagText2, mShowTagText3;
    private TextView mShowDesText1, mShowDesText2, mShowDesText3;
    private LinearLayout mShowTagLayout1, mShowTagLayout2, mShowTagLayout3;
    private FlowLayout mShowActivityLayout;
    /**
     * Taken from the sku base data in showData; click, success and dialog tracking calls are
     * skipped while it is null.
     */
    PDMtaEntity mMtaInfo;
    /**
     * Built on the first showAuthDialog call and reused after that.
     */
    JDDialog mJdAuthDialog;

    /**
     * Returning true asks the base floor to register it for events; the coupon-result and white
     * bar refresh paths in onEventMainThread depend on that delivery.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public PreferentialGuideFloor(Context context, PDFloorData data, String tag, ViewGroup parent) {
        super(context, data, tag, parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        // A null template, or one whose data is not a PreferentialGuideEntity, leaves every field
        // and view as it was.
        if (template != null && template.mData instanceof PreferentialGuideEntity) {
            mData = (PreferentialGuideEntity) template.mData;
            mSkuBaseData = template.mSkuBaseData;
            if (mSkuBaseData != null) {
                mMtaInfo = mSkuBaseData.mtaInfo;
                if (mSkuBaseData.promotionInfo != null) {
                    // Copies the 3C gift pool onto the entity, so that getPromotionCount's
                    // giftPool3C check counts it.
                    this.mData.giftPool3C = mSkuBaseData.promotionInfo.giftPool3C;
                }

                // Suit item data is prepared only when the suit list has entries.
                if (mSkuBaseData.suit != null && !mSkuBaseData.suit.getSuit().isEmpty()) {
                    mSkuBaseData.suit.setItemData();
                }
            }

            // suitEntry and packABTest are assigned before dealData runs on the promotion.
            // getPromotionCount also counts suitEntry as one promotion.
            mPromotion = mData.promotion;
            if (mPromotion != null) {
                if (mSkuBaseData != null) {
                    mPromotion.suitEntry = mSkuBaseData.suit;
                }
                mPromotion.packABTest = this.mProduct.mABTestInfo.packABTest;
                mPromotion.dealData();
            }

            if (mContext instanceof ProductDetailActivity) {
                // The view model is scoped to the activity and manager key, so floors with the
                // same key share one instance.
                mViewModel = (PreferentialGuideViewModel) LifecycleUtil.getInstance().getViewModel((ProductDetailActivity) mContext, PreferentialGuideViewModel.class, getManagerKey());
            }
            // bindData runs before the layer list is rebuilt; it reads mViewModel, mPromotion and
            // mData, which are all set above.
            bindData();

            // If the layer was never opened, mAdapter is null here, and showLayer later hands this
            // list to a new adapter.
            mPromotionLayerItemEntities = mData.dealData(mSkuBaseData);
            if (mAdapter != null) {
                mAdapter.setItems(mPromotionLayerItemEntities);
            }
            // The whole floor is the click target that opens the layer.
            mRootView.setOnClickListener(this);
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Events are routed by key. A coupon-receive result is handled only when isMessageCoupon
        // is set; other coupon results are ignored here.
        if (TextUtils.equals("detail_coupon_receive_key", event.key)) {
            if (event.data instanceof PDCouponReceiveEntity) {
                PDCouponReceiveEntity couponReceiveEntity = (PDCouponReceiveEntity) event.data;
                if (couponReceiveEntity.isMessageCoupon) {
                    handleCouponResp(couponReceiveEntity);
                }
            }
        } else if (TextUtils.equals("detail_coupon_receive_error_key", event.key)) {
            if (event.data instanceof String) {
                // The error text is shown with style 1, the same style showCouponToast uses for
                // failures.
                showToast((String) event.data, (byte) 1);
            }
        } else if (TextUtils.equals("detail_exclusive_coupon_receive_key", event.key)) {
            //领取专享券结果
            if (event.data instanceof PdExclusiveCouponEntity) {
                PdExclusiveCouponEntity entity = (PdExclusiveCouponEntity) event.data;
                handleExclusiveCouponResp(entity);
            }
        } else if (TextUtils.equals("detail_lv_key", event.key)) {
            if (event.data instanceof PDLVEntity) {
                PDLVEntity pdLvEntity = (PDLVEntity) event.data;
                // Only LV updates whose comefrom is "whiteBar" refresh the white bar data.
                if (TextUtils.equals("whiteBar", pdLvEntity.comefrom)) {
                    bindDataWhiteBar(pdLvEntity);
                }
            }
        }
    }

    /**
     * 处理专享券领取结果
     *
     * @param entity
     */
    private void handleExclusiveCouponResp(PdExclusiveCouponEntity entity) {
        // Success depends only on entity.flag, and success refreshes the coupons for this sku. A
        // non-empty server msg always wins over the built-in strings. For example, flag true with
        // an empty msg shows the success string in style 2, and a null entity shows the failure
        // string in style 1.
        boolean isSuccess = false;
        String showMsg = "";
        if (entity != null && entity.flag) {
            isSuccess = true;
            //刷新逻辑
            EventBusHelper.refreshCoupon(getManagerKey(), ((PDFloorData) mFloorData).skuId);
        }

        if (entity != null && !TextUtils.isEmpty(entity.msg)) {
            showMsg = entity.msg;
        } else if (isSuccess) {
            showMsg = mContext.getString(R.string.lib_pd_coupon_submit_suc);
        } else {
            showMsg = mContext.getString(R.string.lib_pd_coupon_submit_faild);
        }

        showCouponToast(showMsg, isSuccess);

    }

    /**
     * Success needs both code "0" and result.optCode "9000". A reply with code "0" and optCode
     * "8000" counts as a failure, with no refresh, but its result.desc is still shown if present,
     * in failure style 1.
     */
    private void handleCouponResp(PDCouponReceiveEntity couponReceiveEntity) {
        boolean isSuccess = false;
        String showMsg = "";
        if (couponReceiveEntity != null
                && TextUtils.equals(couponReceiveEntity.code, "0")
                && couponReceiveEntity.result != null
                && TextUtils.equals(couponReceiveEntity.result.optCode, "9000")) {
            isSuccess = true;
            //刷新逻辑
            EventBusHelper.refreshCoupon(getManagerKey(), ((PDFloorData) mFloorData).skuId);
        }

        if (couponReceiveEntity != null && couponReceiveEntity.result != null && !TextUtils.isEmpty(couponReceiveEntity.result.desc)) {
            showMsg = couponReceiveEntity.result.desc;
        } else if (isSuccess) {
            showMsg = mContext.getString(R.string.lib_pd_coupon_submit_suc);
        } else {
            showMsg = mContext.getString(R.string.lib_pd_coupon_submit_faild);
        }

        showCouponToast(showMsg, isSuccess);
    }

    /**
     * 展示领券结果提示
     *
     * @param showMsg
     * @param isSuccess
     */
    public void showCouponToast(String showMsg, boolean isSuccess) {
        // Style 2 marks success and style 1 marks failure; an empty message shows nothing.
        byte style = isSuccess ? (byte) 2 : (byte) 1;
        if (!TextUtils.isEmpty(showMsg)) {
            ProductDetailUtils.showToast(mContext, style, showMsg);
        }

    }

    /**
     * Rebuilds the visible rows and an exposure string of the form whiteBar_hasCoupon_entryCount.
     * For example, a shown white bar, some coupons and three show-data entries give "1_1_3". It is
     * called again on quantity changes and white bar refreshes, so each row's visibility is set on
     * every path.
     */
    private void bindData() {
        isShowFloor = false;

        StringBuilder mtaInfo = new StringBuilder();
        String whileBar = "0";
        // The white bar row needs marketing text, the basic info cartFlag and whiteBarInfo.ava.
        // Its isShowFloor flag is set inside setwhileBarData rather than here.
        boolean isWhiteBar = mData.whiteBarInfo != null &&
                !TextUtils.isEmpty(mData.whiteBarInfo.marketingText) && mProduct.mBasicInfo.cartFlag && mData.whiteBarInfo.ava;
        if (isWhiteBar) {
            whileBar = "1";
            mWarpWhileBar.setVisibility(View.VISIBLE);
            setwhileBarData();
        } else {
            mWarpWhileBar.setVisibility(View.GONE);
        }
        mtaInfo.append(whileBar + "_");

        String hasCoupon = "0";
        if (mData.couponInfo != null && !mData.couponInfo.isEmpty()) {
            isShowFloor = true;
            hasCoupon = "1";
            mWarpCoupon.setVisibility(View.VISIBLE);
            setCouponData();
        } else {
            mWarpCoupon.setVisibility(View.GONE);
        }
        mtaInfo.append(hasCoupon + "_");

        String conditionType = "0";
        // The third exposure segment is the number of show-data entries, or "0" when there are
        // none.
        List<WareBusinessPromotionGiftEntity> showData = mViewModel.getShowData(mData, mProduct, mContext);
        if (showData != null && !showData.isEmpty()) {
            isShowFloor = true;
            conditionType = String.valueOf(showData.size());
            WareBusinessPromotionGiftEntity showData0 = showData.get(0);
            // Entry 0 always fills row 1. An empty text or value keeps whatever the view showed
            // before.
            if (showData0 != null) {
                mShowTagLayout1.setVisibility(View.VISIBLE);
                if (mShowTagText1 != null) {
                    if (!TextUtils.isEmpty(showData0.getText())) {
                        mShowTagText1.setText(showData0.getText());
                    }
                    setPromImgColor(mShowTagText1, mData.iconCode);
                }
                if (mShowDesText1 != null && !TextUtils.isEmpty(showData0.getValue())) {
                    mShowDesText1.setText(showData0.getValue());
                }
            }

            // In two-line mode, entry 1 goes to row 2 and entries from index 2 go to showLabels.
            // Otherwise entries from index 1 go to showLabels and row 2's visibility is not
            // changed. For example, two-line mode with four entries puts entry 0 in row 1, entry 1
            // in row 2, and entries 2 and 3 as two chips.
            if (mPromotion.isTwoLine) {
                if (showData.size() > 1) {
                    WareBusinessPromotionGiftEntity showData1 = showData.get(1);
                    if (showData1 != null) {
                        if (mShowTagText2 != null) {
                            if (!TextUtils.isEmpty(showData1.getText())) {
                                mShowTagText2.setText(showData1.getText());
                            }
                            setPromImgColor(mShowTagText2, mData.iconCode);
                        }
                        if (mShowDesText2 != null && !TextUtils.isEmpty(showData1.getValue())) {
                            mShowDesText2.setText(showData1.getValue());
                        }
                        mShowTagLayout2.setVisibility(View.VISIBLE);
                    }

                    showLabels(showData, 2);
                } else {
                    // Two-line mode with a single entry leaves only row 1 visible and clears any
                    // chips from an earlier bind.
                    mShowTagLayout2.setVisibility(View.GONE);
                    mShowTagLayout3.setVisibility(View.GONE);
                    if (mShowActivityLayout != null) {
                        mShowActivityLayout.removeAllViews();
                        mShowActivityLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                showLabels(showData, 1);
            }
        } else {
            mShowTagLayout1.setVisibility(View.GONE);
            mShowTagLayout2.setVisibility(View.GONE);
            mShowTagLayout3.setVisibility(View.GONE);
            mShowActivityLayout.setVisibility(View.GONE);
        }
        mtaInfo.append(conditionType);

        // Padding is 22dp at the top in both cases; 10dp is added at the bottom only when exactly
        // one show-data entry exists.
        if (!isShowFloor) {
            hideFloor();
        } else {
            if (showData != null && showData.size() == 1) {
                //只显示一行间距22  10
                mRootView.setPadding(0, (int) ProductDetailUtils.dip2px(22), 0, (int) ProductDetailUtils.dip2px(10));
            } else {
                mRootView.setPadding(0, (int) ProductDetailUtils.dip2px(22), 0, 0);
            }
            // The exposure task is deferred until the root view is attached to a window.
            runOnAttachToWindow(new CouponExpoTask(this, mtaInfo));
        }
    }

    /**
     * Clears the chips first, so repeated binds never pile up views. When no entry exists at or
     * beyond index (size 2 with index 2, say), both the flow layout and row 3 are hidden.
     */
    private void showLabels(List<WareBusinessPromotionGiftEntity> data, int index) {
        if (mShowActivityLayout != null) {
            mShowActivityLayout.removeAllViews();

            if (data == null || data.isEmpty() || data.size() <= index) {
                mShowActivityLayout.setVisibility(View.GONE);
                mShowTagLayout3.setVisibility(View.GONE);
                return;
            }

            addPromoImg(index, data);
        }
    }

    /**
     * isOnlyOne is true when exactly one entry remains from startIndex. For example, size 3 with
     * start 2 gives a single row-3 tag, while size 4 with start 2 gives two chips. Null entries
     * are skipped but still count toward the size.
     */
    private void addPromoImg(int startIndex, List<WareBusinessPromotionGiftEntity> data) {
        boolean isOnlyOne = false;
        int size = data.size();
        if (startIndex + 1 == size) {
            isOnlyOne = true;
        }

        WareBusinessPromotionGiftEntity promotion;
        for (int i = startIndex; i < size; i++) {
            promotion = data.get(i);
            if (promotion != null) {
                addPromoImgView(promotion, isOnlyOne);
            }
        }
    }

    /**
     * A single remaining entry goes into row 3 as tag plus description, and the flow layout is
     * emptied. Otherwise each call appends one chip, hides row 3 and shows the flow layout.
     */
    private void addPromoImgView(WareBusinessPromotionGiftEntity promotion, boolean isOnlyOne) {
        if (promotion == null) {
            return;
        }
        if (isOnlyOne) {
            //只剩一个活动时以标签加描述展示
            if (mShowTagText3 != null) {
                if (!TextUtils.isEmpty(promotion.getText())) {
                    mShowTagText3.setText(promotion.getText());
                }
                setPromImgColor(mShowTagText3, mData.iconCode);
            }
            if (mShowDesText3 != null && !TextUtils.isEmpty(promotion.getValue())) {
                mShowDesText3.setText(promotion.getValue());
            }
            mShowTagLayout3.setVisibility(View.VISIBLE);
            mShowActivityLayout.removeAllViews();
            mShowActivityLayout.setVisibility(View.GONE);
        } else {
            TextView promImg = getShowActivityItemView(promotion.getText());
            mShowActivityLayout.addView(promImg);
            mShowTagLayout3.setVisibility(View.GONE);
            mShowActivityLayout.setVisibility(View.VISIBLE);
        }
    }

    //创建促销显示item
    protected TextView getShowActivityItemView(String title) {
        // Text size comes from a dimension resource applied as raw pixels, so the value is not
        // scaled a second time as sp.
        TextView tvTag = new TextView(mContext);
        tvTag.setText(title);
        tvTag.setBackgroundResource(R.drawable.lib_pd_promotion_tv_tag_bg_shape);
        tvTag.setTextColor(ContextCompat.getColor(this.mContext, R.color.pd_common_f2270c));
        int padding = getResources().getDimensionPixelSize(R.dimen.pd_space_width_4);
        tvTag.setPadding(padding, 0, padding, 0);
        //去除上下padding
        tvTag.setIncludeFontPadding(false);
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_size));
        tvTag.setGravity(Gravity.CENTER);
        //设置高度
        tvTag.setHeight(getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_height));
        return tvTag;
    }

    /**
     * 更新标签背景
     *
     * @param textView
     * @param iconCode
     */
    public void setPromImgColor(TextView textView, String iconCode) {
        // The iconCode argument is not read: every non-null view gets the same preferential tag
        // background.
        if (textView == null) {
            return;
        }

        textView.setBackgroundResource(R.drawable.lib_pd_promotion_tv_tag_bg_preferential);
    }

    /**
     * At most three coupon views are added. With five coupons only the first three appear, and the
     * list is cleared first so a rebind replaces the old views.
     */
    private void setCouponData() {
        mCouponTag.setText(mContext.getString(R.string.pd_get_coupon));
        setPromImgColor(mCouponTag, "");
        mLinearCouponList.removeAllViews();
        int couponMaxNum = 0;
        for (PDCouponCellEntity coupon : mData.couponInfo) {
            if (couponMaxNum == 3) {
                break;
            }
            boolean isNewBusinessJX = mSkuBaseData != null && mSkuBaseData.isNewBusinessJX();
            LinearLayout itemView = mViewModel.getCouponItemView(coupon, mContext, isNewBusinessJX);
            mLinearCouponList.addView(itemView);
            couponMaxNum++;
        }
    }


    /**
     * Besides filling the tag and description, this is where a shown white bar sets isShowFloor,
     * which bindData otherwise sets only for coupons and show data.
     */
    private void setwhileBarData() {
        if (!TextUtils.isEmpty(mData.whiteBarInfo.marketingText)) {
            isShowFloor = true;
            mWhileBarDesc.setText(mData.whiteBarInfo.marketingText);
            mWhileBarTag.setText(mContext.getString(R.string.pd_white_bar));
            mWhileBarTag.setBackgroundResource(R.drawable.lib_pd_promotion_tv_tag_bg_preferential);
        } else {
            mWarpWhileBar.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the references to the row views and tag texts once the view is gone.
     */
    protected void onDestroyView() {
        mWarpWhileBar = null;
        mWarpCoupon = null;
        mShowTagText1 = null;
        mShowTagText2 = null;
        mShowTagText3 = null;
        mShowDesText1 = null;
        mShowDesText2 = null;
        mShowDesText3 = null;
        mShowTagLayout1 = null;
        mShowTagLayout2 = null;
        mShowTagLayout3 = null;
    }

    /**
     * Only records the layout id; the findViewById lookups in initView expect the views of this
     * layout.
     */
    protected void onCreatedView() {
        this.mLayoutId = R.layout.lib_pd_preferential_guide_floor;
    }

    /**
     * Looks up every row view, sets the flow layout to single-line chips with 6dp spacing, and
     * creates the coupon presenter bound to this floor.
     */
    protected void initView() {

        mWarpWhileBar = (LinearLayout) findViewById(R.id.promotion_whilebar);
        mWarpCoupon = (LinearLayout) findViewById(R.id.promotion_coupon);

        mShowTagLayout1 = (LinearLayout) findViewById(R.id.detail_promotion_tag_layout_1);
        mShowTagLayout2 = (LinearLayout) findViewById(R.id.detail_promotion_tag_layout_2);
        mShowTagLayout3 = (LinearLayout) findViewById(R.id.detail_promotion_tag_layout_3);

        mWhileBarTag = (TextView) findViewById(R.id.tag_promotion_whilebar);
        mWhileBarDesc = (TextView) findViewById(R.id.desc_promotion_whilebar);
        mCouponTag = (TextView) findViewById(R.id.tag_promotion_coupon);
        mLinearCouponList = (LinearLayout) findViewById(R.id.coupon_list);

        mShowTagText1 = (TextView) findViewById(R.id.detail_promotion_show_tag_tv_1);
        mShowTagText2 = (TextView) findViewById(R.id.detail_promotion_show_tag_tv_2);
        mShowTagText3 = (TextView) findViewById(R.id.detail_promotion_show_tag_tv_3);

        mShowDesText1 = (TextView) findViewById(R.id.detail_promotion_show_des_text_1);
        mShowDesText2 = (TextView) findViewById(R.id.detail_promotion_show_des_text_2);
        mShowDesText3 = (TextView) findViewById(R.id.detail_promotion_show_des_text_3);

        mShowActivityLayout = (FlowLayout) findViewById(R.id.detail_promotion_show_activity_layout);
        int marginDP = ProductDetailUtils.dip2px(6);
        mShowActivityLayout.setSpacing(marginDP, marginDP);
        mShowActivityLayout.setSingleLine();

        presenter = new CouponPresenter(mContext, mProduct.mManageKey);
        presenter.registerUI(this);
    }

    /**
     * Inflates the layer, wires its close button, and gives a fresh adapter the current item list.
     * It then sends exposure tracking; because onClick calls it only while mLayerView is null,
     * that exposure is sent once per layer creation.
     */
    private View showLayer() {
        View layView = ImageUtil.inflate(mContext, R.layout.lib_pd_service_layer_b, null);
        mLayerView = layView;
        TextView title = (TextView) layView.findViewById(R.id.tv_title_service);
        title.setText(mContext.getString(R.string.lib_pd_preferential_title));
        mRecyclerView = (RecyclerView) layView.findViewById(R.id.lib_pd_services_list);
        ImageView close = (ImageView) layView.findViewById(R.id.lib_pd_dialog_cancel);
        close.setOnClickListener(new PreferentialGuideClickListener(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setVerticalScrollBarEnabled(false);

        mAdapter = new BusinessPromotionLayerAdapter(mContext, mProduct);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItems(mPromotionLayerItemEntities);

        dealMtaExpo();

        return layView;
    }

    /**
     * Sends exposure as whiteBar_promotionCount_applicable_unavailable. For example, white bar
     * text, two activities plus a suit, and coupons with two applicable and one not give
     * "1_3_2_1". Here the white bar needs only marketing text, unlike the stricter check in
     * bindData.
     */
    private void dealMtaExpo() {
        if (mData != null) {
            StringBuilder mtaInfo = new StringBuilder();

            String whiteBar = "0";
            if (mData.whiteBarInfo != null && !TextUtils.isEmpty(mData.whiteBarInfo.marketingText)) {
                whiteBar = "1";
            }
            int promotionCount = getPromotionCount();
            mtaInfo.append(whiteBar + "_" + String.valueOf(promotionCount));

            if (mData.couponInfo != null && !mData.couponInfo.isEmpty()) {
                int directCoupon = 0;
                int unAvaliableCoupon = 0;
                for (PDCouponCellEntity item : mData.couponInfo) {
                    // Null coupons are counted in neither the applicable nor the unavailable
                    // total.
                    if (item == null) {
                        continue;
                    }

                    if (item.applicability) {
                        directCoupon++;
                    } else {
                        unAvaliableCoupon++;
                    }
                }
                mtaInfo.append("_");
                mtaInfo.append(directCoupon);
                mtaInfo.append("_");
                mtaInfo.append(unAvaliableCoupon);
            } else {
                mtaInfo.append("_0_0");
            }

            if (mProduct != null) {
                ProductDetailUtils.sendMta("Productdetail_CouponExpo", mProduct.skuId, mtaInfo.toString(), mProduct);
            }
        }
    }

    /**
     * Adds the sizes of the activity, attach, gift and plusGift lists, plus one each for a suit
     * entry and a 3C gift pool. Two activities, one gift and a suit give 4. When mData.promotion
     * is null the result is 0, even if giftPool3C is set.
     */
    private int getPromotionCount() {
        int promotionCount = 0;
        if (mData.promotion != null) {
            if (mData.promotion.activity != null && !mData.promotion.activity.isEmpty()) {
                promotionCount += mData.promotion.activity.size();
            }
            if (mData.promotion.attach != null && !mData.promotion.attach.isEmpty()) {
                promotionCount += mData.promotion.attach.size();
            }
            if (mData.promotion.gift != null && !mData.promotion.gift.isEmpty()) {
                promotionCount += mData.promotion.gift.size();
            }
            if (mData.promotion.plusGiftInfo != null
                    && mData.promotion.plusGiftInfo.plusGift != null
                    && !mData.promotion.plusGiftInfo.plusGift.isEmpty()) {
                promotionCount += mData.promotion.plusGiftInfo.plusGift.size();
            }
            if (mData.promotion.suitEntry != null) {
                promotionCount++;
            }
            if (mData.giftPool3C != null) {
                promotionCount++;
            }
        }
        return promotionCount;
    }

    /**
     * mta埋点
     * 1.是否有个人优惠券（1，0）
     * 2.是否有金融券（1，0）
     * 3.是否有粉丝优惠券（1，0）
     * 4.是否有白条（1，0）
     * 5.是否有优惠券（1，0）
     * 6.促销条数
     */
    private void dealMtaClick() {
        if (mData != null) {
            StringBuilder mtaInfo = new StringBuilder();

            // The personal and fan flags are true if any coupon has them; the finance flag is read
            // from the first coupon only. If that first coupon is null, the finance segment is not
            // appended at all.
            if (mData.couponInfo != null && !mData.couponInfo.isEmpty()) {
                //是否有个人优惠券
                String hasPersonalCoupon = "0";
                for (PDCouponCellEntity item : mData.couponInfo) {
                    if (item != null && item.personalCoupon) {
                        hasPersonalCoupon = "1";
                        break;
                    }
                }
                mtaInfo.append(hasPersonalCoupon);

                //是否有金融券
                PDCouponCellEntity couponCellEntity = mData.couponInfo.get(0);
                if (couponCellEntity != null) {
                    mtaInfo.append(couponCellEntity.hasFinanceCoupon ? "_1" : "_0");
                }

                String hasFanCoupon = "_0";
                //是否有粉丝优惠券（1，0）
                for (PDCouponCellEntity item : mData.couponInfo) {
                    if (item != null && item.isFansCoupon()) {
                        hasFanCoupon = "_1";
                        break;
                    }
                }
                mtaInfo.append(hasFanCoupon);
            } else {
                // With no coupons, no white bar text and two promotions, the final string is
                // "0_0_0_0_0_2".
                mtaInfo.append("0_0_0");
            }

            //是否有白条（1，0）
            if (mData.whiteBarInfo != null && !TextUtils.isEmpty(mData.whiteBarInfo.marketingText)) {
                mtaInfo.append("_1");
            } else {
                mtaInfo.append("_0");
            }

            //是否有优惠券（1，0）
            if (mData.couponInfo != null && !mData.couponInfo.isEmpty()) {
                mtaInfo.append("_1");
            } else {
                mtaInfo.append("_0");
            }

            //促销条数
            int promotionCount = getPromotionCount();
            mtaInfo.append("_" + promotionCount);

            if (mMtaInfo != null) {
                // Click tracking is sent only when mMtaInfo was set from the sku base data.
                ProductDetailUtils.onClick("Productdetail_GetCoupon", mtaInfo.toString(), "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaInfo.skuId, mMtaInfo.skuTag, mMtaInfo.shopId);
            }
        }
    }

    /**
     * Click tracking runs on every tap, but the layer opens only when there are items. Scrolling
     * to position 0 first makes a reopened layer start at its first row. The layer view is then
     * posted in an ActionEvent under the preferential guide key.
     */
    @Override
    public void onClick(View v) {
        dealMtaClick();
        if (mPromotionLayerItemEntities != null && !mPromotionLayerItemEntities.isEmpty()) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            if (mLayerView == null) {
                mLayerView = showLayer();
            }

            EventBusHelper.getEventBus().post(new ActionEvent("action_event_layer_preferential_guide", mLayerView));
        }
    }

    @Override
    public void bindData2LayerView(List<PDCouponCellEntity> couponCellEntities) {
    }

    /**
     * Marks the coupon at this layer position as taken by clearing applicability and setting the
     * taken icon, refreshes every row, and sends success tracking with its batchId. After this,
     * dealMtaExpo counts that coupon as unavailable.
     */
    @Override
    public void refreshCurItemView(int position) {

        if (!hasCouponData(position)) {
            return;
        }

        PDCouponCellEntity item = mPromotionLayerItemEntities.get(position).mPdCouponCellEntity;
        if (item == null) {
            return;
        }

        item.applicability = false;
        item.isSetTakenIcon = true;

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mMtaInfo != null) {
            ProductDetailUtils.sendMta("Productdetail_CouponSuccess", mMtaInfo.skuId, String.valueOf(item.batchId), mMtaInfo.shopId, mMtaInfo.skuTag);
        }
    }

    /**
     * True only when the item at position is of type 2 and carries a coupon entity; a null or
     * empty list gives false.
     */
    private boolean hasCouponData(int position) {
        boolean hasData = false;
        if (mPromotionLayerItemEntities != null && !mPromotionLayerItemEntities.isEmpty()) {
            PromotionLayerItemEntity item = mPromotionLayerItemEntities.get(position);
            // type 2 为优惠券
            if (item != null && item.type == 2
                    && item.mPdCouponCellEntity != null) {
                hasData = true;
            }
        }

        return hasData;
    }

    /**
     * Posts the dismiss event only while the layer view is on screen.
     */
    private void setLayerDismiss() {
        if (mLayerView != null && mLayerView.isShown()) {
            EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_preferential_guide", mProduct.mManageKey));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeOrPause(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeOrPause(true);
    }

    /**
     * Starts or stops the countdowns of the coupon holders currently attached to the layer list;
     * holders that are off screen are not reached.
     */
    private void resumeOrPause(boolean resume) {
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            final int childCount = mRecyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mRecyclerView.getChildAt(i);
                if (childAt != null) {
                    final RecyclerView.ViewHolder holder;
                    holder = mRecyclerView.getChildViewHolder(childAt);
                    if (holder instanceof PromotionLayerCouponItemViewHolder){
                        ((PromotionLayerCouponItemViewHolder)holder).setCountdownPlaying(resume);
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Progress callbacks from the presenter have no visible effect in this floor.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * The one-argument overload uses failure style 1, and skips empty messages.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg, (byte) 1);
        }
    }

    @Override
    public void showToast(String msg, byte style) {
        if (!TextUtils.isEmpty(msg)) {
            ProductDetailUtils.showToast(mContext, style, msg);
        }
    }

    /**
     * The dialog is built once and reused. Later calls replace the message and the takeDataUrl
     * that the right button opens. The exposure event is sent only when the dialog goes from
     * hidden to shown.
     */
    @Override
    public void showAuthDialog(String desc, String takeDataUrl) {
        if (mJdAuthDialog == null) {
            mJdAuthDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(mContext, "",
                    desc, mContext.getString(R.string.pd_cancel), mContext.getString(R.string.lib_pd_seckill_dialog_go_btn));
        } else {
            mJdAuthDialog.setMessage(desc);
        }
        // The listener is replaced on every call, so the right button always opens the latest
        // takeDataUrl.
        mJdAuthDialog.setOnRightButtonClickListener(new AuthenticateClickListener(this, takeDataUrl));

        if (!mJdAuthDialog.isShowing()) {
            mJdAuthDialog.show();

            //mta
            if (mMtaInfo != null) {
                ProductDetailUtils.sendMta("Productdetail_AuthenticationPopupFinancial", mMtaInfo.skuId, null, mMtaInfo);
            }
        }
    }

    /**
     * Always false.
     */
    public boolean isRetain() {
        return false;
    }

    @Override
    public void handlerEvent(PDEvent event) {
        // The gift pool event writes the product's giftPoolsList into every attached promotion
        // holder, creating the holder's container when it lacks one. It neither rebinds nor
        // notifies the adapter.
        if (event.key.equals("action_event_layer_3c_giftPool")) {
            if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
                final int childCount = mRecyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = mRecyclerView.getChildAt(i);
                    if (childAt != null) {
                        final RecyclerView.ViewHolder holder;
                        holder = mRecyclerView.getChildViewHolder(childAt);
                        if (holder instanceof PromotionLayerPromotionItemViewHolder) {
                            PromotionLayerPromotionItemViewHolder viewHolder = (PromotionLayerPromotionItemViewHolder) holder;
                            ArrayList<GiftPool> giftPools = mProduct.giftPoolsList;
                            if (viewHolder.giftPool == null) {
                                viewHolder.giftPool = new WareBusinessGiftPools3C();
                            }
                            viewHolder.giftPool.giftPools = giftPools;
                        }
                    }
                }
            }
        } else if (TextUtils.equals("pd_PDStyleInputView_refreshNum", event.key)) {//加减号同步更改购买数量
            // A purchase quantity change rebinds the floor rows and redraws the layer rows,
            // without rebuilding mPromotionLayerItemEntities.
            bindData();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (TextUtils.equals("pd_action_event_on_addcar_callback", event.key)) {
            // The add-to-cart callback data is read as a Bundle. buyNow runs with the worldwide
            // flag only if a white bar holder is on screen, the user is a bt user, isOp is set,
            // and refer is non-empty.
            Bundle bundle = (Bundle) event.data;
            String skipFrom = bundle.getString("refer");
            PromotionLayerWhiteBarItemViewHolder itemViewHolder = getWhiteBarViewHolder();
            if (itemViewHolder != null
                    && itemViewHolder.isBtUser()
                    && mProduct.mBasicInfo.isOp
                    && !TextUtils.isEmpty(skipFrom)) {
                itemViewHolder.buyNow(FillOrder.JDWORLDWIDE_LOUSBUY);
            }
        }
    }

    /**
     * Returns the first attached white bar holder. It returns null when the layer was never built
     * or that row is not currently laid out.
     */
    private PromotionLayerWhiteBarItemViewHolder getWhiteBarViewHolder() {
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            final int childCount = mRecyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mRecyclerView.getChildAt(i);
                if (childAt != null) {
                    final RecyclerView.ViewHolder holder;
                    holder = mRecyclerView.getChildViewHolder(childAt);
                    if (holder instanceof PromotionLayerWhiteBarItemViewHolder) {
                        return (PromotionLayerWhiteBarItemViewHolder) holder;
                    }
                }
            }
        }

        return null;
    }

    //白条信息变更后刷新数据，并继续待授权的操作
    private void bindDataWhiteBar(PDLVEntity pdLvEntity) {
        // Nothing changes unless both the event and mData carry whiteBarInfo. In that case the
        // five white bar fields are copied, the layer list is rebuilt and handed to the adapter,
        // and the floor is rebound.
        if (pdLvEntity.whiteBarInfo != null) {

            if (mData != null && mData.whiteBarInfo != null) {
                mData.whiteBarInfo.ava = pdLvEntity.whiteBarInfo.isAva;
                mData.whiteBarInfo.btUser = pdLvEntity.whiteBarInfo.isBtUser;
                mData.whiteBarInfo.marketingText = pdLvEntity.whiteBarInfo.marketingText;
                mData.whiteBarInfo.url = pdLvEntity.whiteBarInfo.url;
                mData.whiteBarInfo.planInfos = pdLvEntity.whiteBarInfo.planInfos;

                mPromotionLayerItemEntities = mData.dealData(mSkuBaseData);
                if (mPromotionLayerItemEntities == null || mPromotionLayerItemEntities.isEmpty()) {
                    // An empty rebuilt list dismisses the open layer, matching onClick, which
                    // never opens an empty one.
                    EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_preferential_guide", mProduct.mManageKey));
                }
                if (mAdapter != null) {
                    mAdapter.setItems(mPromotionLayerItemEntities);
                }

                bindData();
                PromotionLayerWhiteBarItemViewHolder itemViewHolder = getWhiteBarViewHolder();
                // The pending action resumes only when it was waiting. pendingAuth is cleared
                // first so it runs once. A bt user goes to buyNow, and any other user gets
                // openUrl.
                if (itemViewHolder != null && itemViewHolder.pendingAuth) {
                    if (mData != null && mData.whiteBarInfo != null) {
                        itemViewHolder.pendingAuth = false;

                        if (mData.whiteBarInfo.btUser) {
                            itemViewHolder.buyNow(FillOrder.LOUSBUY);
                        } else {
                            itemViewHolder.openUrl();
                        }
                    }
                }
            }
        }
    }
}
