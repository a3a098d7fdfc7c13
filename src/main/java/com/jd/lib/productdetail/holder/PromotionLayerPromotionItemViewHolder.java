/*
 * Binds one row of the promotion layer list and sends a tap on it to a destination picked from the
 * row's view type. The row may carry a promotion or gift entry, a suit entry or a 3C gift pool.
 * The constructor copies product, vendor, shop and sku fields out of the ProductDetailEntity once,
 * so clicks read the cached copies. bind stores whichever entity the row carries and, for
 * promotions, works out promotionType; onClick later switches on it. View types 3 to 6 act on the
 * promotion entity, 7 opens the gift pool page and 8 opens the package list, and
 * registerActionReceiver shares one lazily created receiver across the actions it registers.
 */
package com.jd.lib.productdetail.holder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductPacksListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.promotion.PdSuitEntry;
import com.jd.lib.productdetail.core.entitys.warebusiness.PromotionLayerItemEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessGiftPools3C;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionGiftEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.PDLocalReceiver;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

public class PromotionLayerPromotionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Created on the first registerActionReceiver call and reused for every later action, so both
     * plus-member actions feed the same receiver.
     */
    public PDLocalReceiver localReceiver;

    public TextView tagView;
    public TextView contentView;
    private TextView numView;
    private ImageView arrowView;
    private TextView guideView;

    /**
     * Each of these three is set by bind for the entity kind the row carries and read back in
     * onClick; bind never clears the other two.
     */
    private WareBusinessPromotionGiftEntity promotionEntity;
    public WareBusinessGiftPools3C giftPool;
    private PdSuitEntry suitEntry;

    private Context context;
    /**
     * Fixed at construction; onClick switches on it, so a holder always keeps one click behaviour
     * whatever entity is later bound.
     */
    private int viewType;
    ProductDetailEntity productDetail;
    private WareBusinessData businessData;
    PDMtaEntity mtaInfo;
    private WareBasicInfo basicInfo;
    private WarePropertyInfo propertyInfo;
    private SourceEntity sourceEntity;
    private boolean fromCar;
    private String manageKey;
    private String venderId;
    private String wareName;
    private boolean isPop;
    private String shopId;
    private String skuTag;
    private String skuId;
    /**
     * Computed in bind and read in onClick: 0 means no target (arrow hidden), 1 promotion page, 2
     * open link, 3 product by sku, 4 shop member page, 5 promotion detail, 6 business-promotion
     * layer event, 7 activity.
     */
    private byte promotionType;

    /**
     * productDetail must be non-null because its fields are read right away; the nested objects
     * are null-checked, so each cached string simply stays null when businessData, wareInfo,
     * property or mtaInfo is missing.
     */
    public PromotionLayerPromotionItemViewHolder(View itemView, Context context, int viewType, ProductDetailEntity productDetail) {
        super(itemView);
        tagView = itemView.findViewById(R.id.pd_promotion_tag);
        contentView = itemView.findViewById(R.id.pd_promotion_content);
        numView = itemView.findViewById(R.id.pd_promotion_item_num);
        arrowView = itemView.findViewById(R.id.pd_promotion_item_arrow);
        guideView = itemView.findViewById(R.id.tv_guide);

        this.context = context;
        this.viewType = viewType;
        this.productDetail = productDetail;
        this.businessData = productDetail.mWareBusinessData;
        if (businessData != null) {
            mtaInfo = businessData.mtaInfo;
            basicInfo = businessData.wareInfo;
            propertyInfo = businessData.property;
        }
        sourceEntity = this.productDetail.mSourceEntity;
        fromCar = this.productDetail.isFromCar;
        manageKey = this.productDetail.mManageKey;
        if (basicInfo != null) {
            venderId = basicInfo.venderId;
            wareName = basicInfo.name;
        }
        if (propertyInfo != null) {
            isPop = propertyInfo.isPop;
        }
        if (mtaInfo != null) {
            shopId = mtaInfo.shopId;
            skuTag = mtaInfo.skuTag;
            skuId = mtaInfo.skuId;
        }
    }

    /**
     * The checks run in a fixed order, so a promotion entity wins over a suit entry, which wins
     * over a gift pool. A null entity leaves the views untouched and sets no click listener.
     */
    public final void bind(PromotionLayerItemEntity entity) {
        if (entity != null) {
            if (entity.mPromotionEntity != null) {
                promotionEntity = entity.mPromotionEntity;
                WareBusinessPromotionGiftEntity promotionGiftEntity = entity.mPromotionEntity;
                // 2 = open link, unless a branch below chooses another target
                promotionType = 2;
                // Channel 2 keeps the link when there is one; otherwise promoId gives 1, then
                // skuId gives 3, else 0. Example: empty link, empty promoId, skuId "123" gives 3.
                if (promotionGiftEntity.getProChannel()==2){
                    if (TextUtils.isEmpty(promotionGiftEntity.getLink())) {
                        promotionType = (byte) (!TextUtils.isEmpty(promotionGiftEntity.getPromoId()) ? 1 : !TextUtils.isEmpty(promotionGiftEntity.getSkuId()) ? 3 : 0);
                    }
                }else if(promotionGiftEntity.getProChannel()==3){
                    // Channel 3 ignores the link: a promoId gives the detail page (5), else 0.
                    promotionType = (byte) (!TextUtils.isEmpty(promotionGiftEntity.getPromoId()) ? 5 : 0);
                }else if (promotionGiftEntity.getTag() == 1) {
                    // Login is read at bind time, so a user who logs in after the row was bound
                    // keeps type 0 (no arrow) until the row is bound again.
                    promotionType = (byte) (com.weltetia.common.login.LoginUserBase.hasLogin() ? 4 : 0);
                } else if (!TextUtils.isEmpty(promotionGiftEntity.getPromoId())) {
                    promotionType = 1;
                } else  if (TextUtils.isEmpty(promotionGiftEntity.getLink())) {
                    // This runs only when the link is empty, so a non-empty link keeps type 2.
                    // Otherwise skuId gives 3, businessType "7" gives 6 and "8" gives 7. Example:
                    // empty link, empty skuId, businessType "8" gives 7.
                    promotionType = (byte) (!TextUtils.isEmpty(promotionGiftEntity.getSkuId()) ? 3 : !TextUtils.isEmpty(promotionGiftEntity.businessType) && TextUtils.equals(promotionGiftEntity.businessType, "7") ? 6 : !TextUtils.isEmpty(promotionGiftEntity.businessType) && TextUtils.equals(promotionGiftEntity.businessType, "8") ? 7 : 0);
                }
                // Promotion rows always hide the guide; only the type 7 gift pool branch shows it.
                guideView.setVisibility(View.GONE);
                // The plus-member guide row keeps the tag INVISIBLE so the content still lines up.
                // Its arrow is shown whatever promotionType is, because onClick handles this value
                // before the promotionType switch. The colour comes from iconCode, or "#C9972f" if
                // iconCode gives none.
                if (TextUtils.equals(promotionEntity.getValue(), "plusBottom")) {
                    tagView.setVisibility(View.INVISIBLE);
                    tagView.setText(context.getString(R.string.lib_pd_plus_gift_tag));
                    contentView.setText(entity.mPromotionEntity.getText());
                    int color = ProductDetailUtils.getColorOrDefault(entity.iconCode, "#C9972f");
                    contentView.setTextColor(color);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.lib_pd_selection_service_arrow);
                    arrowView.setImageDrawable(drawable);
                    arrowView.setVisibility(View.VISIBLE);
                    numView.setVisibility(View.GONE);
                }else{
                    // An empty text collapses the tag with GONE. Otherwise isTag picks VISIBLE or
                    // INVISIBLE, and INVISIBLE still takes up its space.
                    if (!TextUtils.isEmpty(entity.mPromotionEntity.getText())) {
                        tagView.setText(entity.mPromotionEntity.getText());
                        if (entity.isTag) {
                            tagView.setVisibility(View.VISIBLE);
                        } else {
                            tagView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tagView.setVisibility(View.GONE);
                    }
                    // An empty value leaves whatever text and colour the view already had from an
                    // earlier bind.
                    if (!TextUtils.isEmpty(entity.mPromotionEntity.getValue())) {
                        contentView.setText(entity.mPromotionEntity.getValue());
                        contentView.setTextColor(ContextCompat.getColor(context, R.color.pd_black_262626));
                    }
                    String num = promotionEntity.getNum();
                    if (!TextUtils.isEmpty(num)) {
                        // A num of "2" is shown as "×2".
                        numView.setText("×" + num);
                        numView.setVisibility(View.VISIBLE);
                    } else {
                        numView.setVisibility(View.GONE);
                    }
                    // The arrow appears only when onClick has a destination for this row.
                    if (promotionType == 0) {
                        arrowView.setVisibility(View.GONE);
                    } else {
                        arrowView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (entity.mPdSuitEntry != null) {
                suitEntry = entity.mPdSuitEntry;
                // Text is set only for type 8 rows with a non-empty count text; other suit rows
                // keep their earlier tag and content text.
                if (entity.type == 8 && !TextUtils.isEmpty(entity.mPdSuitEntry.getSuitNumText())) {
                    contentView.setText(entity.mPdSuitEntry.getSuitNumText());
                    tagView.setText(context.getString(R.string.lib_pd_promosuit_title));
                }
                numView.setVisibility(View.GONE);
            } else if (entity.mWareBusinessGiftPools3C != null) {
                giftPool = entity.mWareBusinessGiftPools3C;
                if (entity.type==7){
                    if (!TextUtils.isEmpty(entity.mWareBusinessGiftPools3C.matchingGift)){
                        tagView.setText(entity.mWareBusinessGiftPools3C.matchingGift);
                    }else {
                        tagView.setText(context.getResources().getString(R.string.pd_giftpool_title));
                    }
                    // The selectable count is multiplied by the purchase quantity. Example:
                    // canSelNum 2 and number 3 give 6, which fills both placeholders of the
                    // description string.
                    int canSelNum = entity.mWareBusinessGiftPools3C.canSelNum*productDetail.number;
                    String gitStr = context.getString(R.string.pd_giftpool_title_desc,canSelNum,canSelNum);
                    SpannableString builder = new SpannableString(gitStr);
                    // The red spans sit at fixed offsets worked out from the count's digit length:
                    // for "6" they cover [2,3) and [7,8), for "12" they cover [2,4) and [8,10).
                    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end take on the
                    // colour.
                    builder.setSpan(new ForegroundColorSpan(Color.RED),2,2+String.valueOf(canSelNum).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(Color.RED),6+String.valueOf(canSelNum).length(),6+String.valueOf(canSelNum).length()*2,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    contentView.setText(builder);
                    guideView.setText(context.getResources().getString(R.string.pd_giftpool_change));
                    guideView.setVisibility(View.VISIBLE);
                }
                numView.setVisibility(View.GONE);
            }
            // The listener is attached only after a non-null entity is bound, so a row that was
            // never bound ignores taps.
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (viewType) {
            case 3:
            case 4:
            case 5:
            case 6:
                // The plus guide row is handled before the promotionType switch, and its break
                // skips the Productdetail_SaleinfoItem report below.
                if (promotionEntity != null && TextUtils.equals(promotionEntity.getValue(), "plusBottom")) {
                    // For logged-in users, both actions are registered before the link opens. This
                    // lets their broadcasts reach the shared receiver while the linked page is in
                    // front.
                    if (com.weltetia.common.login.LoginUserBase.hasLogin()) {
                        if (mtaInfo != null) {
                            ProductDetailUtils.onClick("Productdetail_SalePlusGuide", "1",
                                    "com.jd.lib.productdetail.ProductDetailActivity", mtaInfo.skuId, mtaInfo.skuTag, mtaInfo.shopId);
                        }
                        if (!TextUtils.isEmpty(promotionEntity.getLink())) {
                            registerActionReceiver("com.weltetia.productActivity.ACTION_OPEN_PLUS_LINKIST_MEMBER");
                            registerActionReceiver("com.weltetia.cashierAction.payResult");
                            JumpUtils.openLink(context, null, promotionEntity.getLink());
                        }
                    } else {
                        // For a logged-out user, a PromotionRefreshRunnable holding this holder
                        // goes to the login helper, but only when the context is a BaseActivity;
                        // otherwise only the click is reported.
                        if (mtaInfo != null) {
                            ProductDetailUtils.onClick("Productdetail_SalePlusGuide", "0",
                                    "com.jd.lib.productdetail.ProductDetailActivity", mtaInfo.skuId, mtaInfo.skuTag, mtaInfo.shopId);
                        }
                        if (context instanceof BaseActivity) {
                            LoginUserHelper.getInstance().executeLoginRunnable(((BaseActivity) context), new PromotionRefreshRunnable(this));
                        }
                    }
                    // The layer is told to dismiss in both login cases, using the page's
                    // manageKey.
                    EventBusHelper.getBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer",
                            "action_event_layer_preferential_guide", productDetail.mManageKey));
                    break;
                }else if (promotionEntity != null) {
                    switch (promotionType) {
                        case 1:
                            try {
                                // The category id stays "" when productDetail is null, so the
                                // promotion page still opens.
                                String categroyId="";
                                if(productDetail!=null){
                                    categroyId=productDetail.getCategroyId(1);
                                }
                                ProductDetailNavigator.startPromotion(context, promotionEntity.getPromoId(), skuId, promotionEntity.getValue(),categroyId);
                            } catch (ActivityNotFoundException e) {
                                if (Log.D) {
                                    Log.d("exception", e.getMessage());
                                }
                            }
                            break;
                        case 2:
                            JumpUtils.openLink(context, null, promotionEntity.getLink());
                            break;
                        case 3:
                            try {
                                // Long.valueOf throws on an empty or non-numeric skuId; the broad
                                // catch turns that into a debug log, and nothing opens.
                                ProductDetailNavigator.startFromSkuId(context, Long.valueOf(promotionEntity.getSkuId()), "", sourceEntity);
                            } catch (Exception e) {
                                if (Log.D) {
                                    Log.d("exception", e.getMessage());
                                }
                            }
                            break;
                        case 4:
                            DeepLinkJShopHomeHelper.gotoJShopMember(context, shopId, venderId);
                            break;
                        case 5:
                            try {
                                ProductDetailNavigator.startPromotionDetail(context, promotionEntity.getPromoId(), skuId,
                                        promotionEntity.getValue(), productDetail.getImageUrl(), wareName, productDetail.getShowPrice());
                            } catch (ActivityNotFoundException e) {
                                if (Log.D) {
                                    Log.d("exception", e.getMessage());
                                }
                            }
                            break;
                        case 6:
                            // The layer is dismissed first, then the ActionEvent with true is
                            // posted.
                            EventBusHelper.getBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer",
                                    "action_event_layer_business_promotion", manageKey));
                            EventBusHelper.getBus().post(new ActionEvent("action_event_layer_style", true));
                            break;
                        case 7:
                            JumpUtils.openActivity(context,promotionEntity.getActivityId());
                        default:
                            break;
                    }}
                    // Every non-plus promotion tap is reported, including type 0 rows with no
                    // destination. An empty promoId becomes "-100", so text "A", promoId "" and
                    // skuId "42" report "A#-100_42".
                    if (promotionEntity != null) {
                        String tagId = promotionEntity.getPromoId();
                        if (TextUtils.isEmpty(tagId)) {
                            tagId = "-100";
                        }
                        ProductDetailUtils.onClick("Productdetail_SaleinfoItem", promotionEntity.getText() + "#" + tagId + "_" + skuId,
                                "com.jd.lib.productdetail.ProductDetailActivity", skuId, skuTag, shopId);
                    }
                break;
            case 7:
                if(PDHelper.canClick()) {
                    // The gift pool page opens only when the pool list is non-empty and
                    // PDHelper.canClick() allowed it. giftPoolType is 1 only when promoTag is
                    // exactly "1". The request code 37 routes the result back to the hosting
                    // BaseActivity.
                    if (giftPool != null && giftPool.giftPools != null && !giftPool.giftPools.isEmpty()) {
                        Bundle extras = new Bundle();
                        extras.putInt("pageSource", 21);
                        if (TextUtils.equals(giftPool.promoTag, "1")) {
                            extras.putInt("giftPoolType", 1);
                        } else {
                            extras.putInt("giftPoolType", 0);
                        }
                        if (productDetail != null){
                            extras.putInt("skuNum", productDetail.number);
                            extras.putString("skuId", productDetail.skuId);
                            extras.putParcelableArrayList("pageData", (ArrayList<? extends Parcelable>)productDetail.getNewGiftPoolData(giftPool.giftPools));
                        }
                        if (giftPool.promoId != null) {
                            extras.putString("giftPoolPromoId", giftPool.promoId);
                        }
                        if (context instanceof BaseActivity){
                            DeepLinkCommonHelper.startActivityForResult((BaseActivity) context, "giftpoolactivity", extras,37);
                        }
                    }
                }
                break;
            case 8:
                // Package list rows always open ProductPacksListActivity. The packinfo extra is
                // added only when a suit entry was bound.
                Intent intent = new Intent(context, ProductPacksListActivity.class);
                intent.putExtra("source", sourceEntity);
                if (suitEntry != null) {
                    intent.putExtra("packinfo", suitEntry);
                }
                // Sets the class loader used to read the Parcelable extras back out of this
                // intent.
                intent.setExtrasClassLoader(getClass().getClassLoader());
                intent.putExtra("pop", isPop);
                intent.putExtra("fromCar", fromCar);
                intent.putExtra("managerKey", manageKey);
                intent.putExtra("mainSkuStyle", productDetail.mStyleSelect);
                intent.putExtra("mainSkuid", skuId);
                intent.putExtra("mainSkuTag", skuTag);
                // True when either prescription check on productDetail holds.
                intent.putExtra("isPrescription", productDetail.isPrescription() || productDetail.isPrescriptionPOP());
                if (productDetail.prescriptionEntity != null) {
                    intent.putExtra("drugListUrl", productDetail.prescriptionEntity.drugListUrl);
                    intent.putExtra("drugBusinessId", productDetail.prescriptionEntity.drugBusinessId);
                }
                context.startActivity(intent);
                ProductDetailUtils.onClick("Saleinfo_Packlist", null,
                        "com.jd.lib.productdetail.ProductDetailActivity", skuId, null, null, ProductPacksListActivity.class.getName(), null);
                // The label is filled only when suitABTest is 0 and the suit list is non-empty,
                // giving the fixed title plus "#-100_" plus skuId. In every other case an empty
                // string is reported.
                StringBuilder tagId = new StringBuilder();
                if (productDetail.suitABTest == 0) {
                    if (suitEntry != null && suitEntry.getSuit() != null && !suitEntry.getSuit().isEmpty()) {
                        tagId.append("优惠套装");
                        tagId.append("#");
                        tagId.append("-100");
                        tagId.append("_");
                        tagId.append(skuId);
                    }
                }
                ProductDetailUtils.onClick("Productdetail_SaleinfoItem", tagId.toString(),
                        "com.jd.lib.productdetail.ProductDetailActivity", skuId, skuTag, shopId);
                break;
        }
    }

    /**
     * Each call adds one more registration of the same receiver with a filter for one action.
     * Nothing here checks whether that action was already registered.
     */
    private void registerActionReceiver(String action) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        if (localReceiver == null) {
            localReceiver = new PDLocalReceiver(productDetail);
        }
        IntentFilter intentFilter = new IntentFilter(action);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

}
