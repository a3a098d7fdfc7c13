/*
 * Builds the white, scrollable promotion panel of a product page from one promotion entry and an
 * optional 3C gift pool. bindData2View stores the inputs, clears the vertical container and runs
 * the section builders in a fixed order: tips, activity, attach, plus gift, gift, gift pool, suit.
 * The hideTopDivider flag is shared between the builders so that only the first section that adds
 * item rows drops its top divider. The gift pool row is kept in a field so that
 * updataGiftPoolViewData can refresh it after binding. The plus member row's click handler logs
 * the click, then either opens a link after registering local broadcast receivers or starts a
 * login flow.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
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
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.engine.entity.promotion.GiftPools3C;
import com.jd.lib.productdetail.entity.promotion.PdPromotionEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionGiftEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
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

public class PDPromotionLayerView extends ScrollView{
    /**
     * Only direct child of the ScrollView; every section row is appended here and all of them are
     * removed on each bind.
     */
    private LinearLayout mPromotionContainer;
    ProductDetailEntity mProduct;
    PdPromotionEntry mPdPromotionData;
    private SourceEntity mSource;
    Context mContext;
    /**
     * Largest suit discount, computed once per bind and passed as a string to every item view.
     */
    private double mMaxDiscount;
    private GiftPools3C giftPools3C;
    /**
     * Set only when a gift pool row is built, so that later gift pool updates can reach it.
     */
    PDPromotionItemView gift3CItemView = null;
    /**
     * Reset to true at each bind; the first section that adds item rows reads it for its first row
     * and then sets it to false.
     */
    private boolean hideTopDivider = true;
    public PDPromotionLayerView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * ScrollView accepts one direct child, so all rows go into a single vertical LinearLayout
     * instead. The panel gets 10dp left padding, no fading edge and a white background.
     */
    private void initView(){
        mPromotionContainer = new LinearLayout(mContext);
        mPromotionContainer.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int paddingLeft = ProductDetailUtils.dpToPx(10.0f);
        int paddingtop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        setPadding(paddingLeft,paddingtop,paddingRight,paddingBottom);
        addView(mPromotionContainer,params);
        setVerticalFadingEdgeEnabled(false);
        setBackgroundColor(ProductDetailUtils.parseColor("#ffffff"));
    }

    /**
     * When promotionEntity is null, the fields are still replaced but the container keeps its old
     * rows. The order of the show calls below is the top-to-bottom order of the sections on
     * screen.
     */
    public void bindData2View(SourceEntity source, ProductDetailEntity product, PdPromotionEntry promotionEntity, GiftPools3C giftPools3C, String abTest){
        mSource = source;
        mProduct = product;
        mPdPromotionData = promotionEntity;
        this.giftPools3C = giftPools3C;
        if(mPdPromotionData != null){
            mMaxDiscount = getMaxDiscount();
            // Clearing before rebuilding keeps a second bind from stacking duplicate sections.
            if(mPromotionContainer!= null && mPromotionContainer.getChildCount()> 0){
                mPromotionContainer.removeAllViews();
            }
            hideTopDivider = true;
            showPromoTips();
            showPromotionActivity();
            showPromotionAttach();
            showPromotionPlusGift();
            showPromotionGift();
            showGiftPool3C();
            showSuit(abTest);
        }

    }

    /**
     * Lays out one horizontal row: an optional 17dp icon, then a vertical column with one TextView
     * per tip. This row does not touch hideTopDivider, so the next section still hides its first
     * divider.
     */
    private void showPromoTips(){
        if(mPdPromotionData.tips != null && !mPdPromotionData.tips.isEmpty()){
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            int paddingBottom = ProductDetailUtils.dpToPx(10.0f);
            int paddingRight = ProductDetailUtils.dpToPx(10.0f);
            ll.setPadding(0,paddingBottom,paddingRight,0);

            LinearLayout tips = new LinearLayout(mContext);
            tips.setOrientation(LinearLayout.VERTICAL);


            if(!TextUtils.isEmpty(mPdPromotionData.tipImage)){
                SimpleDraweeView iconImg = new SimpleDraweeView(mContext);
                JDImageUtils.displayImage(mPdPromotionData.tipImage, iconImg);
                LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(ProductDetailUtils.dpToPx(17),ProductDetailUtils.dpToPx(17));
                icon_params.leftMargin = ProductDetailUtils.dpToPx(5);
                icon_params.rightMargin = ProductDetailUtils.dpToPx(15);
                ll.addView(iconImg,icon_params);
            }

            for (int i = 0;i<mPdPromotionData.tips.size();i++){
                TextView tvTips = new TextView(mContext);
                tvTips.setText(mPdPromotionData.tips.get(i));
                tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                tvTips.setTextColor(ProductDetailUtils.parseColor("#848689"));
                // Tips after the first get 5dp of top spacing so that the lines do not touch.
                if(i > 0){
                    tvTips.setPadding(0, ProductDetailUtils.dpToPx(5),0,0);
                }
                tips.addView(tvTips, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ll.addView(tips, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            mPromotionContainer.addView(ll,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Activity rows use isActivit=true, so each row keeps its title and rows after the first keep
     * their divider.
     */
    private void showPromotionActivity(){
        if(mPdPromotionData.activity != null && !mPdPromotionData.activity.isEmpty()){
            showPromotionInfo(mPdPromotionData.activity,true);
            hideTopDivider = false;
        }
    }




    /**
     * Plus gift rows are forced to the plus image colour. A bottom link row follows only when
     * plusBottom text is present.
     */
    private void showPromotionPlusGift(){
        if(mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null && !mPdPromotionData.plusGiftInfo.plusGift.isEmpty()){
            showPromotionInfo(mPdPromotionData.plusGiftInfo.plusGift, false, true,mPdPromotionData.plusGiftInfo.plusColour);
            showPlusMemberInput();
            hideTopDivider = false;
        }
    }

    /**
     * Relies on the caller having checked that plusGift is non-empty, because it reads
     * plusGift.get(0).
     */
    private void showPlusMemberInput(){
        if(!TextUtils.isEmpty(mPdPromotionData.plusGiftInfo.plusBottom)){
            TextView  promInfo = new TextView(mContext);
            promInfo.setText(mPdPromotionData.plusGiftInfo.plusBottom);
            promInfo.setTextColor(ProductDetailUtils.parseColorOrDefault(mPdPromotionData.plusGiftInfo.plusColour,"#C9972f"));
            promInfo.setGravity(Gravity.CENTER_VERTICAL);
            promInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12f);
            Paint paint = promInfo.getPaint();
            // The left padding equals the width of the first plus gift text, measured with this
            // TextView's 12dip paint, plus 14dp. For example, text 100px wide on a density 2
            // screen gives 100 + 28 = 128px.
            String text = mPdPromotionData.plusGiftInfo.plusGift.get(0).getText();
            int textWidth = (int) paint.measureText(text);
            int paddingleft = textWidth + ProductDetailUtils.dpToPx(14f);
            int paddingtop = ProductDetailUtils.dpToPx(0f);
            // Extra 12dp top spacing is added only when there are several plus gift rows.
            if(mPdPromotionData.plusGiftInfo.plusGift.size() != 1){
                paddingtop = ProductDetailUtils.dpToPx(12f);
            }
            int paddingright = 0;
            int paddingbottom = ProductDetailUtils.dpToPx(15f);
            promInfo.setPadding(paddingleft,paddingtop,paddingright,paddingbottom);
            Drawable img = getResources().getDrawable(R.drawable.lib_pd_promotion_plus_arrow);
            img.setBounds(0, 0, ProductDetailUtils.dpToPx(5f),ProductDetailUtils.dpToPx(9f));
            promInfo.setCompoundDrawables(null, null, img, null);
            promInfo.setCompoundDrawablePadding(ProductDetailUtils.dpToPx(3f));
            promInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users are logged with flag "1". The two local receivers are
                    // registered before the link opens, but only when a link exists.
                    if(LoginUserBase.hasLogin()){
                        ProductDetailUtils.onClick("Productdetail_SalePlusGuide","1","com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
                        if(!TextUtils.isEmpty(mPdPromotionData.plusGiftInfo.plusBottomLink)){
                            registerBroadcastReceiver("com.weltetia.productActivity.ACTION_OPEN_PLUS_LINKIST_MEMBER");
                            registerBroadcastReceiver("com.weltetia.cashierAction.payResult");
                            JumpUtils.openLink(mContext,null,mPdPromotionData.plusGiftInfo.plusBottomLink);
                        }
                    }else{
                        ProductDetailUtils.onClick("Productdetail_SalePlusGuide","0","com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
                        // The cast requires mContext to be a BaseActivity. After login, the
                        // product page is asked to refresh through the manage-key bus.
                        LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle=new Bundle();
                                bundle.putString("key", mProduct.skuId);
                                EventBusHelper.getInstance(mProduct.mManageKey).sendEvent("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct");
                            }
                        });
                    }
                    // Runs in both branches, so any tap also asks the page to dismiss the
                    // promotion layer.
                    PDEvent event = new PDEvent("pd_ProductDetailActivity_dismiss_layer","action_event_layer_promotion", mProduct.mManageKey);
                    EventBusHelper.getDefaultBus().post(event);
                }
            });
            // Exposure is sent once per build of this row, with the login state as "1" or "0".
            ProductDetailUtils.sendExposureData("Productdetail_SalePlusGuideExpo", mProduct.skuId, LoginUserBase.hasLogin() ? "1" : "0", mProduct);
            mPromotionContainer.addView(promInfo,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void showPromotionGift(){
        if(mPdPromotionData.gift != null && !mPdPromotionData.gift.isEmpty()){
            showPromotionInfo(mPdPromotionData.gift,false);
            hideTopDivider = false;
        }
    }

    private void showPromotionAttach(){
        if(mPdPromotionData.attach != null && !mPdPromotionData.attach.isEmpty()){
            showPromotionInfo(mPdPromotionData.attach,false);
            hideTopDivider = false;
        }
    }

    /**
     * Shorthand for non-plus sections, with an empty plus colour.
     */
    private void showPromotionInfo(List<PdPromotionGiftEntry> list, boolean isActivit){
       showPromotionInfo(list,isActivit,false,"");
    }

    /**
     * Adds one item view per non-null entry; null entries are skipped without affecting the index.
     * For a non-activity list, showView is true only when there are at least two rows. Example: a
     * gift list of 2 after an activity section gives row 0 its divider and title, while row 1 gets
     * neither.
     */
    private void showPromotionInfo(List<PdPromotionGiftEntry> list, boolean isActivit, boolean isPlusGift,String plusColour){
        if(list!= null && !list.isEmpty()){
            boolean showView = false;
            int size = list.size();
            if(isActivit){
                showView = false;
            }else{
                if(size>1){
                    showView = true;
                }
            }
            for (int i = 0; i < size; i++) {
                PdPromotionGiftEntry data = list.get(i);
                if(data != null){
                    PDPromotionItemView promotionItemView = new PDPromotionItemView(mContext);
                    // Every row gets the same promotion, source, product and max discount string,
                    // for example 8.5 becomes "8.5" and no suits gives "0.0".
                    promotionItemView.setData(mPdPromotionData,mSource,mProduct,mMaxDiscount + "",null);
                    boolean hiden = false;
                    // Only the first row of a section follows the shared flag; later rows depend
                    // on whether this is an activity list.
                    if(i == 0){
                        hiden = hideTopDivider;
                    }else {
                        if (isActivit){ // 活动促销才显示divider
                            hiden = false;
                        }else{
                            hiden = true;
                        }
                    }
                    boolean hideTitle = true;
                    if(i == 0){ // 第一条，总显示标题
                        hideTitle = false;
                    }else if(isActivit){  // 活动促销，显示标题
                        hideTitle = false;
                    }
                    promotionItemView.hiddenDivider(hiden);
                    promotionItemView.hiddenTitle(hideTitle);
                    promotionItemView.bindActivitAndGiftData2View(data,showView);
                    if(isPlusGift){
                        promotionItemView.setPromImgColor(true);
                    }else{
                        // Outside the plus section, each entry's own isPlus flag picks the image
                        // colour.
                        promotionItemView.setPromImgColor(data.isPlus);
                    }
                    // Tag value 1 marks activity, attach and gift rows; the suit row uses 2 and
                    // the gift pool row uses 3.
                    promotionItemView.setTag(R.id.pd_promotion_type_tag,1);
                   mPromotionContainer.addView(promotionItemView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }


    /**
     * Scans the suit packs and returns the largest parsed discount, or 0.0 when there are no suits
     * or no discounts.
     */
    private double getMaxDiscount(){
        double percent = 0.0d;
        if(mPdPromotionData != null && mPdPromotionData.suitEntry != null){
            List<PdPromotionPackEntry> listSuit = mPdPromotionData.suitEntry.getSuit();
            if(listSuit != null && !listSuit.isEmpty()){
                for (PdPromotionPackEntry data : listSuit){
                    if(data != null && !TextUtils.isEmpty(data.getDiscount())){
                        // The first character is dropped before parsing, so "x8.5" yields 8.5. A
                        // one-character discount leaves an empty string, and Double.parseDouble
                        // throws NumberFormatException for it.
                        String per = data.getDiscount().substring(1);
                        double _percent = Double.parseDouble(per);
                        if(_percent > percent){
                            percent = _percent;
                        }
                    }
                }
            }
        }
        return percent;
    }

    /**
     * One receiver instance is created lazily from the current product and reused for every
     * action.
     */
    public PDLocalReceiver pdLocalReceiver;
    /**
     * Each call registers the same receiver for one more action through LocalBroadcastManager; a
     * plus link tap registers it for two actions.
     */
    public void registerBroadcastReceiver(String action) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        if(pdLocalReceiver == null){
            pdLocalReceiver = new PDLocalReceiver(mProduct);
        }
        IntentFilter intentFilter = new IntentFilter(action);
        localBroadcastManager.registerReceiver(pdLocalReceiver, intentFilter);
    }

    /**
     * Builds the gift pool row only when pools exist. It takes the shared divider flag as it
     * stands at this point and then clears it for the suit row.
     */
    private void showGiftPool3C(){
        if(giftPools3C != null && giftPools3C.giftPools != null &&!giftPools3C.giftPools.isEmpty()){
            gift3CItemView = new PDPromotionItemView(mContext);
            gift3CItemView.setTag(R.id.pd_promotion_type_tag,3);
            gift3CItemView.setData(mPdPromotionData,mSource,mProduct,mMaxDiscount + "",null);
            gift3CItemView.bindGiftPoolData2View(giftPools3C);
            gift3CItemView.hiddenDivider(hideTopDivider);
            gift3CItemView.setPromImgColor(false);
            mPromotionContainer.addView(gift3CItemView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            hideTopDivider = false;
        }
    }

    /**
     * Shown only when the product's suitABTest is 0 and the promotion reports a suit. This is the
     * only item view that receives the abTest string.
     */
    private void showSuit(String abTest){
        if(mProduct.suitABTest == 0 && mPdPromotionData.hasSuit()){
            List<PdPromotionPackEntry> listSuit = mPdPromotionData.suitEntry.getSuit();
            PDPromotionItemView packView = new PDPromotionItemView(mContext);
            packView.setTag(R.id.pd_promotion_type_tag,2);
            packView.setData(mPdPromotionData,mSource,mProduct,mMaxDiscount + "",abTest);
            packView.bindPackData2View(listSuit);
            packView.setPromImgColor(false);
            mPromotionContainer.addView(packView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // The divider flag is applied after the row is added; it still reflects whether any
            // earlier section added rows.
            packView.hiddenDivider(hideTopDivider);
            hideTopDivider = false;
            // Exposure for the pack list is sent each time the suit row is built.
            ProductDetailUtils.sendExposureData("Saleinfo_PacklistExpo", mProduct.skuId, null, mProduct);
        }
    }

    // Refreshes the 3C gift pool item with the given gifts
    public void updataGiftPoolViewData(ArrayList<GiftPool> list){
        // Has no effect until a bind has built a gift pool row.
        if(gift3CItemView != null){
            gift3CItemView.updateData2GiftPool(list);
        }
    }
}
