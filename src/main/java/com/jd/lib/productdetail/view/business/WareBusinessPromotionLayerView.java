/*
 * Builds a scrollable promotion panel for a product detail page from promotion, gift-pool and suit
 * data. bindData2View stores every input in fields, clears the vertical container, and then calls
 * the section builders in a fixed order: tips, activities, attachments, plus-member gifts, gifts,
 * 3C gift pools and suits. Each builder adds rows only when its own data is non-empty, and the
 * shared hideTopDivider flag lets the first divider-bearing section hide its top divider. Most
 * rows are WareBusinessPromotionItemView instances tagged with a section type, and the gift-pool
 * row is kept so updataGiftPoolViewData can refresh it later.
 */
package com.jd.lib.productdetail.view.business;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessGiftPools3C;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionGiftEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.PDLocalReceiver;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.GiftPool;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商详促销浮层视图
 */
public class WareBusinessPromotionLayerView extends ScrollView {
    /**
     * Created lazily by registerBroadcastReceiver and then reused for every action registered
     * after that.
     */
    public PDLocalReceiver pdLocalReceiver;
    private LinearLayout mPromotionContainer;
    private WareBasicInfo mBasicInfo;
    private WarePropertyInfo mPropertyInfo;
    private SourceEntity mSource;
    ProductDetailEntity mProduct;
    private double mMaxDiscount;
    Context mContext;
    /**
     * Gift-pool row built by showGiftPool3C, kept so updataGiftPoolViewData can update it in
     * place; it stays null until a bind has non-empty gift pools.
     */
    WareBusinessPromotionItemView gift3CItemView = null;
    PDMtaEntity mPdMtaEntity;
    WareBusinessPromotionEntity mPdPromotionData;
    /**
     * True until the first divider-bearing section is added: that section hides its top divider
     * and sets this to false so every later section shows its divider. bindData2View resets it
     * before each rebuild.
     */
    private boolean hideTopDivider = true;
    private WareBusinessGiftPools3C giftPools3C;

    public WareBusinessPromotionLayerView(Context context) {
        super(context);
        this.mContext = context;

        initView();
    }

    private void initView() {

        // A ScrollView accepts one direct child, so every section is added to this vertical
        // LinearLayout instead of to the ScrollView itself.
        mPromotionContainer = new LinearLayout(mContext);
        mPromotionContainer.setOrientation(LinearLayout.VERTICAL);
        // Only a 10dp left padding; top, right and bottom stay 0.
        setPadding(ProductDetailUtils.dip2px(10f), 0, 0, 0);
        addView(mPromotionContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVerticalFadingEdgeEnabled(false);
        setBackgroundColor(ProductDetailUtils.parseColor("#ffffff"));
    }

    /**
     * 绑定数据到View上，只做展示
     *
     * @param source           数据来源
     * @param product          产品数据
     * @param promotionEntity  促销数据
     * @param giftPools3C      赠品数据
     * @param mainImgAbBuckets 传给套装条目的参数
     * @param mPdMtaEntity     mta埋点数据
     */
    public void bindData2View(SourceEntity source, ProductDetailEntity product,
                              WareBusinessPromotionEntity promotionEntity, WareBusinessGiftPools3C giftPools3C,
                              String mainImgAbBuckets, PDMtaEntity mPdMtaEntity, WareBasicInfo basicInfo,
                              WarePropertyInfo propertyInfo) {

        this.mSource = source;
        this.mProduct = product;
        this.mPdPromotionData = promotionEntity;
        this.giftPools3C = giftPools3C;
        this.mPdMtaEntity = mPdMtaEntity;
        this.mBasicInfo = basicInfo;
        this.mPropertyInfo = propertyInfo;

        // With null promotion data nothing is cleared or rebuilt, so the content of the previous
        // bind stays on screen.
        if (mPdPromotionData != null) {
            if (mPromotionContainer != null && mPromotionContainer.getChildCount() > 0) {
                mPromotionContainer.removeAllViews();
            }
            hideTopDivider = true;
            // The call order is the on-screen order and also decides which section hides its top
            // divider; the tips row never reads or changes hideTopDivider.
            showPromoTips();
            showPromotionActivity();
            showPromotionAttach();
            showPromotionPlusGift();
            showPromotionGift();
            showGiftPool3C();
            showSuit(mainImgAbBuckets);
        }
    }

    /**
     * Adds one row: an optional 17dp icon on the left when tipImage is set, then a vertical column
     * with one grey 12sp line per tip.
     */
    private void showPromoTips() {
        if (mPdPromotionData.tips != null && !mPdPromotionData.tips.isEmpty()) {
            LinearLayout parentLayout = new LinearLayout(mContext);
            parentLayout.setOrientation(LinearLayout.HORIZONTAL);
            parentLayout.setPadding(0, ProductDetailUtils.dip2px(10f), ProductDetailUtils.dip2px(10f), 0);

            LinearLayout childLayout = new LinearLayout(mContext);
            childLayout.setOrientation(LinearLayout.VERTICAL);

            if (!TextUtils.isEmpty(mPdPromotionData.tipImage)) {
                SimpleDraweeView tipLeftImageView = new SimpleDraweeView(mContext);
                JDImageUtils.displayImage(mPdPromotionData.tipImage, tipLeftImageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ProductDetailUtils.dip2px(17f), ProductDetailUtils.dip2px(17f));
                params.leftMargin = ProductDetailUtils.dip2px(5f);
                params.rightMargin = ProductDetailUtils.dip2px(15f);
                parentLayout.addView(tipLeftImageView, params);
            }

            for (int i = 0; i < mPdPromotionData.tips.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setText(mPdPromotionData.tips.get(i));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(ProductDetailUtils.parseColor("#848689"));
                // Lines after the first get 5dp of top spacing, so two tips produce one unpadded
                // line followed by one padded line.
                if (i > 0) {
                    textView.setPadding(0, ProductDetailUtils.dip2px(5f), 0, 0);
                }
                childLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            parentLayout.addView(childLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mPromotionContainer.addView(parentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void showPromotionActivity() {
        if (mPdPromotionData.activity != null && !mPdPromotionData.activity.isEmpty()) {
            showPromotionInfo(mPdPromotionData.activity, true);
            hideTopDivider = false;
        }
    }

    private void showPromotionPlusGift() {
        // Plus gifts are drawn with plus colouring forced on, and the member link line follows
        // only in this branch because it reads plusGift.get(0).
        if (mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null &&
                !mPdPromotionData.plusGiftInfo.plusGift.isEmpty()) {
            showPromotionInfo(mPdPromotionData.plusGiftInfo.plusGift, false, true, mPdPromotionData.plusGiftInfo.plusColour);
            showPlusMemberInput();
            hideTopDivider = false;
        }
    }

    /**
     * Only called from showPromotionPlusGift after plusGift was checked non-empty, so the get(0)
     * below always has an element; without plusBottom text no link line is added.
     */
    private void showPlusMemberInput() {
        if (!TextUtils.isEmpty(mPdPromotionData.plusGiftInfo.plusBottom)) {
            TextView plusMemberInputView = new TextView(mContext);
            plusMemberInputView.setText(mPdPromotionData.plusGiftInfo.plusBottom);
            plusMemberInputView.setTextColor(ProductDetailUtils.parseColorWithDefault(mPdPromotionData.plusGiftInfo.plusColour, "#C9972f"));
            plusMemberInputView.setGravity(Gravity.CENTER_VERTICAL);
            plusMemberInputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            WareBusinessPromotionGiftEntity firstPlusGift = mPdPromotionData.plusGiftInfo.plusGift.get(0);
            // The left offset is the width of the first gift's text measured with this view's
            // 12dip paint. For a text measuring 60px on a density-2 screen, the padding below is
            // 28px plus 60px, giving 88px.
            int leftMargin = firstPlusGift == null ? 0 : (int) plusMemberInputView.getPaint().measureText(firstPlusGift.getText());
            int size = mPdPromotionData.plusGiftInfo.plusGift.size();
            // Top padding is 0 with a single plus gift and 12dp when there are more.
            plusMemberInputView.setPadding(ProductDetailUtils.dip2px(14f) + leftMargin, ProductDetailUtils.dip2px(size == 1 ? 0f : 12f), 0, ProductDetailUtils.dip2px(15f));
            Drawable arrowRightDrawable = getResources().getDrawable(R.drawable.lib_pd_promotion_plus_arrow);
            arrowRightDrawable.setBounds(0, 0, ProductDetailUtils.dip2px(5f), ProductDetailUtils.dip2px(9f));
            plusMemberInputView.setCompoundDrawables(null, null, arrowRightDrawable, null);
            plusMemberInputView.setCompoundDrawablePadding(ProductDetailUtils.dip2px(3f));
            plusMemberInputView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-in path: tracks with "1", then, when a link exists, registers the
                    // shared receiver for two actions before opening the link, so it is listening
                    // while the linked page is shown.
                    if (LoginUserBase.hasLogin()) {
                        if (null != mPdMtaEntity) {
                            ProductDetailUtils.onClick("Productdetail_SalePlusGuide", "1", "com.jd.lib.productdetail.ProductDetailActivity",
                                    mPdMtaEntity.skuId, mPdMtaEntity.skuTag, mPdMtaEntity.shopId);
                        }
                        if (!TextUtils.isEmpty(mPdPromotionData.plusGiftInfo.plusBottomLink)) {
                            registerBroadcastReceiver("com.weltetia.productActivity.ACTION_OPEN_PLUS_LINKIST_MEMBER");
                            registerBroadcastReceiver("com.weltetia.cashierAction.payResult");

                            JumpUtils.jumpToUrl(mContext, null, mPdPromotionData.plusGiftInfo.plusBottomLink);

                        }
                    } else {
                        // Logged-out path: tracks with "0". Only when the context is a
                        // BaseActivity does it run the login flow; after login it posts a refresh
                        // event on the bus keyed by the product's mManageKey.
                        if (null != mPdMtaEntity) {
                            ProductDetailUtils.onClick("Productdetail_SalePlusGuide", "0", "com.jd.lib.productdetail.ProductDetailActivity",
                                    mPdMtaEntity.skuId, mPdMtaEntity.skuTag, mPdMtaEntity.shopId);
                        }
                        if (mContext instanceof BaseActivity) {
                            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    if (null != mPdMtaEntity) {
                                        bundle.putString("key", mPdMtaEntity.skuId);
                                    } else {
                                        bundle.putString("key", mProduct.skuId);
                                    }
                                    EventBusHelper.getHelper(mProduct.mManageKey).postEvent("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct");
                                }
                            });
                        }
                    }
                    // Posted on every click, logged in or not, asking the activity to dismiss this
                    // promotion layer.
                    EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_business_promotion", mProduct.mManageKey));
                }
            });

            // The exposure is sent once each time the panel is built, with "1" or "0" for the
            // login state at that moment.
            if (null != mPdMtaEntity) {
                ProductDetailUtils.sendMtaExposure("Productdetail_SalePlusGuideExpo", mPdMtaEntity.skuId,
                        LoginUserBase.hasLogin() ? "1" : "0", mPdMtaEntity);
            }

            mPromotionContainer.addView(plusMemberInputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void showPromotionGift() {
        if (mPdPromotionData.gift != null && !mPdPromotionData.gift.isEmpty()) {
            showPromotionInfo(mPdPromotionData.gift, false);
            hideTopDivider = false;
        }
    }

    private void showPromotionAttach() {
        if ((mPdPromotionData.attach != null && !mPdPromotionData.attach.isEmpty())) {
            showPromotionInfo(mPdPromotionData.attach, false);
            hideTopDivider = false;
        }
    }

    /**
     * Shorthand for rows without forced plus colouring.
     */
    private void showPromotionInfo(List<WareBusinessPromotionGiftEntity> activityAndGiftData, boolean isActivity) {
        showPromotionInfo(activityAndGiftData, isActivity, false, "");
    }

    /**
     * Adds one item row per non-null entry. Activity lists repeat title and divider on each row.
     * Other lists show the title and divider handling only on the first row and let every row
     * expand when there are two or more entries.
     */
    private void showPromotionInfo(List<WareBusinessPromotionGiftEntity> activityAndGiftData, boolean isActivity,
                                   boolean plusColour, String colour) {
        if (activityAndGiftData == null || activityAndGiftData.isEmpty()) {
            return;
        }
        int size = activityAndGiftData.size();
        // Example: a gift list of three gives needExpand true, while a single gift or any activity
        // list gives false.
        boolean needExpand = !isActivity && size > 1;

        for (int i = 0; i < size; i++) {
            WareBusinessPromotionGiftEntity promotionDataEntity = activityAndGiftData.get(i);
            if (null != promotionDataEntity) {
                WareBusinessPromotionItemView itemView = new WareBusinessPromotionItemView(mContext);
                itemView.setData(mPdPromotionData, mSource, mProduct, getSuitNumText(), null, mPdMtaEntity, mBasicInfo,
                        mPropertyInfo);
                // The first row follows the shared flag. Later rows hide the divider in
                // non-activity lists, so a three-gift list shows at most one divider and
                // three-activity rows each keep theirs.
                itemView.hiddenDivider(i == 0 ? hideTopDivider : !isActivity);
                // The title always shows on the first row, and on later rows only for activity
                // lists.
                itemView.hiddenTitle(i == 0 ? false : (!isActivity));
                itemView.bindActivitAndGiftData2View(promotionDataEntity, needExpand);
                // Forced plus colouring applies to every row; otherwise each entry's own isPlus
                // decides.
                if (plusColour) {
                    itemView.setPromImgColor(true);
                } else {
                    itemView.setPromImgColor(promotionDataEntity.isPlus);
                }
                // Type tag 1 marks list rows; suit rows use 2 and the gift-pool row uses 3.
                itemView.setTag(R.id.pd_promotion_type_tag, 1);
                mPromotionContainer.addView(itemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    // 最大折扣
    private double getMaxDiscount() {
        // Starts at 0, so the result is 0 when there is no suit entry, no discount text, or only
        // discounts not above 0.
        double maxDiscount = 0d;
        if (mPdPromotionData != null && mPdPromotionData.suitEntry != null) {
            List<PdPromotionPackEntry> packInfoEntry = mPdPromotionData.suitEntry.getSuit();
            if (packInfoEntry != null && !packInfoEntry.isEmpty()) {
                for (PdPromotionPackEntry packEntry : packInfoEntry) {

                    if (null != packEntry) {
                        String discountInfo = packEntry.getDiscount();
                        if (!TextUtils.isEmpty(discountInfo)) {
                            // The first character is dropped and the rest is parsed, so a discount
                            // of one prefix character followed by "8.5" yields 8.5. Null or empty
                            // strings are skipped, but a remainder that is not a number makes
                            // parseDouble throw NumberFormatException.
                            double discount = Double.parseDouble(discountInfo.substring(1));
                            if (discount > maxDiscount) {
                                maxDiscount = discount;
                            }
                        }
                    }

                }
            }
        }
        return maxDiscount;
    }

    /**
     * Gives "" when there is no suit entry, otherwise whatever getSuitNumText returns; every item
     * row receives this value through setData.
     */
    private String getSuitNumText() {
        String suitNumText = "";
        if (mPdPromotionData != null && mPdPromotionData.suitEntry != null) {
            suitNumText = mPdPromotionData.suitEntry.getSuitNumText();
        }
        return suitNumText;
    }

    /**
     * Each call registers the one shared PDLocalReceiver with a filter for the given action, so
     * one receiver handles all registered actions; the receiver is built from the product held at
     * its first creation.
     */
    public void registerBroadcastReceiver(String broadcastName) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        if (pdLocalReceiver == null) {
            pdLocalReceiver = new PDLocalReceiver(mProduct);
        }
        String action = broadcastName;
        IntentFilter intentFilter = new IntentFilter(action);
        broadcastManager.registerReceiver(pdLocalReceiver, intentFilter);
    }

    /**
     * The gift-pool row uses the shared divider flag like a section's first row, and always uses
     * non-plus colouring.
     */
    private void showGiftPool3C() {
        if (giftPools3C != null && giftPools3C.giftPools != null && !giftPools3C.giftPools.isEmpty()) {
            gift3CItemView = new WareBusinessPromotionItemView(mContext);
            gift3CItemView.setTag(R.id.pd_promotion_type_tag, 3);
            gift3CItemView.setData(mPdPromotionData, mSource, mProduct, getSuitNumText(), null, mPdMtaEntity,
                    mBasicInfo, mPropertyInfo);
            gift3CItemView.bindGiftPoolData2View(giftPools3C);
            // Reads the flag before clearing it, so this row hides its top divider only when no
            // earlier section added rows.
            gift3CItemView.hiddenDivider(hideTopDivider);
            gift3CItemView.setPromImgColor(false);
            mPromotionContainer.addView(gift3CItemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            hideTopDivider = false;
        }
    }


    private void showSuit(String mainImgAbBuckets) {
        // Suits are shown only when the product's suitABTest is 0 and the promotion data reports a
        // suit; mainImgAbBuckets reaches setData only here, and other rows get null.
        if (mProduct.suitABTest == 0 && mPdPromotionData.hasSuit()) {
            List<PdPromotionPackEntry> packInfoEntry = mPdPromotionData.suitEntry.getSuit();
            WareBusinessPromotionItemView itemView = new WareBusinessPromotionItemView(mContext);
            itemView.setTag(R.id.pd_promotion_type_tag, 2);
            itemView.setData(mPdPromotionData, mSource, mProduct, getSuitNumText(), mainImgAbBuckets, mPdMtaEntity,
                    mBasicInfo, mPropertyInfo);
            itemView.bindPackData2View(packInfoEntry);
            itemView.setPromImgColor(false);
            mPromotionContainer.addView(itemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The divider state is applied after the row is added, and the flag is then cleared
            // like in the other sections.
            itemView.hiddenDivider(hideTopDivider);
            hideTopDivider = false;
            // Exposure is tracked only when tracking data exists, once per build of the suit row.
            if (null != mPdMtaEntity) {
                ProductDetailUtils.sendShopMtaExposure("Saleinfo_PacklistExpo", mPdMtaEntity.skuId, null, mPdMtaEntity.shopId, mPdMtaEntity.skuTag);
            }
        }
    }

    /**
     * Does nothing when no gift-pool row has been built; otherwise the new pools go to the row
     * kept from the last bind that had pools.
     */
    public void updataGiftPoolViewData(ArrayList<GiftPool> giftPools) {
        if (gift3CItemView != null) {
            gift3CItemView.updateData2GiftPool(giftPools);
        }
    }

}
