/*
 * Drives the bottom action bar of a product page and the matching buttons bound in from the style
 * layer. From the state of productEntity it picks each button's text, background, width,
 * visibility and an integer tag, and turns clicks back into cart, buy, reserve, presale-order,
 * group-buy and reporting calls. refreshButtons writes a numeric event code into the tags of
 * add2CarButton, inviteFriendButton, rightBtn and midBtn, and the inner DetailClickHandler
 * switches on that tag, so every code written by one needs a case in the other. A click that needs
 * a spec choice first sets add2CartPending, nowBuyPending or presalePending and opens the layer;
 * rightBtn then reads pd_ok and code 2 finishes the action. bindButtons must run before
 * refreshButtons, since it supplies rightBtn, midBtn and easyBuyLayout, which are used without
 * null checks.
 */
package com.jd.lib.productdetail.holder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.jd.lib.productdetail.core.base.BaseDetailHolder;
import com.jd.lib.productdetail.core.base.BaseHolder;
import com.jd.lib.productdetail.core.entitys.PDInternetHospitalEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.entitys.buttoninfo.PDBottomBtn;
import com.jd.lib.productdetail.core.entitys.shop.PdShopEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageJoinBuyInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareYuShouInfo;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.CustomTypefaceSpan;
import com.jd.lib.productdetail.holder.action.CartActionHolder;
import com.jd.lib.productdetail.holder.contract.MenuContract;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkChargeHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkFavouritesHelper;
import com.weltetia.common.entity.settlement.FillOrder;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.unification.uniutil.AddToCartAnimUtils;
import com.weltetia.common.utils.ABTestUtils;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDReminderNewUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 商品详情
 */
public final class DetailHolder extends BaseHolder implements MenuContract {

    // 登录后进入结算页
    void fillOrder(FillOrder order, int paySource) {
        // Hands a FillOrderRunnable carrying this holder, the order type and the pay source to the
        // login helper with the activity. Callers in the click handler pass either
        // mABTestInfo.skuSource (falling back to -1 when that info is missing) or the fixed pay
        // sources 10 and 6 used with the other FillOrder types.
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new FillOrderRunnable(this, order, paySource));
    }

    /**
     * Forwards the fee type and URL to the presenter with a null action. Codes 10 and 17 call this
     * with DetailClickHandler.feeType and mobileUrl, both filled by refreshButtons when the fee
     * info has type "0". The cast needs the presenter built by createPresenter to be a
     * CartActionHolder.
     */
    void requestGroup(String feeType, String url) {
        ((CartActionHolder) getPresenter()).requestGroupWithLogin(feeType, null, url);
    }

    /**
     * nowBuy is true only from the confirm code 2 when pdBottomInfo exists and nowBuyPending is
     * set, or from code 22 on a YuYue product; the other callers pass false.
     */
    void requestReserve(boolean nowBuy) {
        ((CartActionHolder) getPresenter()).requestReserveWithLogin(nowBuy);
    }

    /**
     * Does nothing until productEntity is set, then forwards the current skuId; code 16 sends
     * areaSkuId through the same presenter method instead.
     */
    void dispatchSkuEvent() {
        if (productEntity != null) {
            ((CartActionHolder) getPresenter()).dispatchEvent(productEntity.skuId);
        }
    }

    // 刷新右侧按钮并通知展示规格弹层
    void showStyleLayer() {
        // Order matters: refreshRightBtn runs before layerShown is set, so rightBtn already reads
        // pd_ok for whichever pending flag the caller set just before this call. Once layerShown
        // is true, onClick ignores clicks unless the presenter's isStyleSelectable returns true,
        // and codes 18, 22 and 34 skip their layer-opening branch. The posted ActionEvent carries
        // Boolean false as its payload.
        refreshRightBtn();
        layerShown = true;
        EventBusHelper.getDefault().post(new ActionEvent("action_event_layer_style", Boolean.valueOf(false)));
    }

    void startLoginAction() {
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new LoginActionRunnable(this));
    }

    /**
     * Builds the presenter from the current productEntity; the rest of the class casts
     * getPresenter() to CartActionHolder, so a different presenter type here would fail at each of
     * those casts.
     */
    @Override
    public final BaseDetailHolder createPresenter() {
        return new CartActionHolder(this, productEntity);
    }

    public DetailHolder(BaseActivity activity, View root, PDFloorData mFloorData) {
        // Java runs the field initializers, including clickListener, regularBuyText and the
        // default background and width resource ids, right after this super call, so clickListener
        // is already non-null when the listeners below are attached. Only the bottom bar views are
        // looked up in root here; rightBtn, midBtn and easyBuyLayout arrive later through
        // bindButtons.
        super(activity, root, mFloorData);
        if (Log.D) {
            Log.d("MainBottomHolder", "BottomHolder v-->>1 ");
        }
        rootView = root;
        noStockTip = root.findViewById(R.id.pd_no_stock_tip);
        deliverTipLayout = root.findViewById(R.id.pd_tip_top_deliver);
        //加入购物车
        add2CarButton = root.findViewById(R.id.add_2_car);
        add2CarButton.setClickable(true);
        // add2CarButton and inviteFriendButton both use clickListener, so their behaviour is
        // decided only by the tag refreshButtons writes on them, not by which view was pressed.
        add2CarButton.setOnClickListener(clickListener);
        //邀请好友购买 比价购买
        inviteFriendButton = root.findViewById(R.id.pd_invite_friend);
        inviteFriendButton.setOnClickListener(clickListener);

        FontsUtil.changeTextFont(add2CarButton, 4097);
        FontsUtil.changeTextFont(inviteFriendButton, 4097);

        // bindButtons runs applyBtnStyle again from productEntity.isABTest800(), so the later call
        // decides the final look when the global ABTestUtils flag used here and the product's flag
        // disagree.
        applyBtnStyle(ABTestUtils.abTest800Style);
        //咚咚
        dongdongLayout = root.findViewById(R.id.dongdong_layout);
        dongdongIcon = dongdongLayout.findViewById(R.id.pd_img_dd);
        dongdongText = dongdongLayout.findViewById(R.id.pd_txt_dd);
        //店铺
        shopLayout = root.findViewById(R.id.shop_layout);
        coudanArrow = root.findViewById(R.id.lib_pd_coudan_arrow);//铺单右键头
        shopCarText = root.findViewById(R.id.pd_txt_shopcar);//铺单文字“购物车”
        shopCarIcon = root.findViewById(R.id.pd_text_shopcar_view);
        gotoShopCarLayout = root.findViewById(R.id.goto_shopcar);//铺单 购物车inner
        shopCarNumber = gotoShopCarLayout.findViewById(R.id.shopcar_number);
        //问医生
        askDocLayout = root.findViewById(R.id.ask_doc_layout);
        askDocIcon = root.findViewById(R.id.pd_img_ask_doc);

        // One ActionClickListener serves the cart, chat, shop and ask-doctor entries here, and
        // later the plus-freight button and close icon; the main buttons use clickListener
        // instead, which dispatches on the view tag.
        sharedClickListener = new ActionClickListener(this);
        gotoShopCarLayout.setOnClickListener(sharedClickListener);//点击进入购物车
        dongdongLayout.setOnClickListener(sharedClickListener);//点击进入京聊
        shopLayout.setOnClickListener(sharedClickListener);//点击进入店铺
        askDocLayout.setOnClickListener(sharedClickListener);//问医生链路“问”点击区域

        if (Log.D) {
            Log.d("MainBottomHolder", "BottomHolder v-->> ");
        }
    }

    public final void onCartClick() {
        // Chooses the cart-entry target in a fixed order: a non-empty printBagUrl wins over an
        // e-card product, which wins over a prescription or isOTCPOP product, which wins over the
        // plain cart; each of the first three goes through a login runnable. A prescription
        // appends "_0" to the tab name and OTC-POP "_1", so tab "home" reports as "home_0". In the
        // plain case an entity with isFromCar set finishes this activity instead of starting the
        // cart activity.
        if (!TextUtils.isEmpty(productEntity.printBagUrl)) {
            LoginUserHelper.getInstance().executeLoginRunnable(activity, new PrintBagRunnable(this));
        } else if (productEntity.isECardBuy()) {
            LoginUserHelper.getInstance().executeLoginRunnable(activity, new CardListRunnable(this));
        } else if (productEntity.isPrescription() || productEntity.isOTCPOP()) {
            String tabName = ((CartActionHolder) getPresenter()).getTabName();
            if (productEntity.isPrescription()) {
                tabName += "_0";
            } else if (productEntity.isOTCPOP()) {
                tabName += "_1";
            }
            ProductDetailUtils.onClick("Productdetail_MedicalList", tabName, pageName, productEntity.skuId);
            LoginUserHelper.getInstance().executeLoginRunnable(activity, new DrugListRunnable(this));
        } else {
            ProductDetailUtils.onClick("Productdetail_Shoppingcart", ((CartActionHolder) getPresenter()).getTabName(), pageName, productEntity.getSearchParam(), productEntity.getSkuTag(), productEntity.getShopId());
            if (productEntity.isFromCar) {
                activity.finish();
            } else {
                DeepLinkCommonHelper.startShoppingCartActivity(context, null, true);
            }
        }
    }

    //针对800改版，动态切换样式
    private void applyBtnStyle(boolean isAbTest800) {
        // Stores the background and width resource ids for one of two styles in fields, so
        // refreshButtons, setBtnState and disableAllButtons use the style chosen here without
        // checking the flag again. With the flag set the buttons get 6 dp margins (12 dp on the
        // right of add2CarButton) and 13 dp text; without it they get zero margins and 15 dp text.
        // Heights are changed in place on the existing LayoutParams, and the margin changes are
        // pushed back through setLayoutParams, which requests a new layout.
        if (isAbTest800) {
            add2CarBg = R.drawable.lib_pd_add2car_corner_bg_v8;
            sameBg = R.drawable.lib_pd_same_corner_bg_v8;
            jxBtnBg = R.drawable.lib_pd_bottom_btn_jx_selector_v8;
            blackBtnBg = R.drawable.lib_pd_bottom_black_btn_jx_bg_v8;
            shopCarWidthS = R.dimen.pd_shop_car_width_s_v8;
            shopCarWidth = R.dimen.pd_shop_car_width_v8;

            add2CarButton.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.pd_shop_car_height_v8);
            inviteFriendButton.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.pd_shop_car_height_v8);

            // The casts need both buttons to sit directly inside a LinearLayout; under any other
            // parent type these lines throw ClassCastException.
            LinearLayout.LayoutParams add2cartParams = (LinearLayout.LayoutParams) add2CarButton
                    .getLayoutParams();
            add2cartParams.setMargins(ProductDetailUtils.dp2px(6.0F), ProductDetailUtils.dp2px(6.0F), ProductDetailUtils.dp2px(12.0F), ProductDetailUtils.dp2px(6.0F));
            add2CarButton.setLayoutParams(add2cartParams);
            LinearLayout.LayoutParams inviteParams = (LinearLayout.LayoutParams) inviteFriendButton
                    .getLayoutParams();
            inviteParams.setMargins(ProductDetailUtils.dp2px(6.0F), ProductDetailUtils.dp2px(6.0F), 0, ProductDetailUtils.dp2px(6.0F));
            inviteFriendButton.setLayoutParams(inviteParams);

            inviteFriendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            add2CarButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            add2CarBg = R.drawable.lib_pd_add2car_bg;
            sameBg = R.drawable.lib_pd_same_bg;
            jxBtnBg = R.drawable.lib_pd_bottom_btn_jx_selector;
            blackBtnBg = R.drawable.pd_drawable_333333;
            shopCarWidthS = R.dimen.pd_shop_car_width_s;
            shopCarWidth = R.dimen.pd_shop_car_width;

            add2CarButton.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.pd_shop_car_height);
            inviteFriendButton.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.pd_shop_car_height);

            LinearLayout.LayoutParams add2cartParams = (LinearLayout.LayoutParams) add2CarButton
                    .getLayoutParams();
            add2cartParams.setMargins(ProductDetailUtils.dp2px(0.0F), ProductDetailUtils.dp2px(0.0F), ProductDetailUtils.dp2px(0.0F), ProductDetailUtils.dp2px(0.0F));
            add2CarButton.setLayoutParams(add2cartParams);
            LinearLayout.LayoutParams inviteParams = (LinearLayout.LayoutParams) inviteFriendButton
                    .getLayoutParams();
            inviteParams.setMargins(ProductDetailUtils.dp2px(0.0F), ProductDetailUtils.dp2px(0.0F), 0, ProductDetailUtils.dp2px(0.0F));
            inviteFriendButton.setLayoutParams(inviteParams);

            inviteFriendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            add2CarButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
        // Backgrounds and widths are applied after the branch from the fields just set, so both
        // styles share this tail: add2CarButton takes shopCarWidth and inviteFriendButton takes
        // shopCarWidthS.
        add2CarButton.setBackgroundResource(add2CarBg);
        add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidth);
        inviteFriendButton.setBackgroundResource(sameBg);
        inviteFriendButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
    }


    /**
     * Receives the layer buttons from outside and must run before refreshButtons, disableButtons'
     * rightBtn branch or any click on them, since refreshButtons dereferences rightBtn and midBtn
     * without null checks. midBtn starts hidden, and both buttons share clickListener with the bar
     * so one tag dispatch serves both. deliverTipLayout and tvSubLabel are styled here but not
     * kept; the deliverTipLayout parameter shadows the field of the same name.
     */
    public final void bindButtons(TextView rightBtn, View easyBuyLayout, TextView midBtn, LinearLayout btnContainer, View deliverTipLayout, TextView tvSubLabel) {

        this.midBtn = midBtn;
        midBtn.setVisibility(View.GONE);
        midBtn.setOnClickListener(clickListener);

        this.easyBuyLayout = easyBuyLayout;
        this.rightBtn = rightBtn;
        this.rightBtn.setOnClickListener(clickListener);

        // applyBtnStyle runs before midBtn and rightBtn pick up add2CarBg and sameBg, so the
        // resource fields already match this product; swapping the two steps would give the layer
        // buttons the drawables of the earlier style.
        applyBtnStyle(productEntity.isABTest800());
        midBtn.setBackgroundResource(add2CarBg);
        this.rightBtn.setBackgroundResource(sameBg);

        //动态切换样式 顺丰标识和易购清单 800新逻辑
        if (productEntity.isABTest800()) {
            // With the flag set the container gets 12 dp sides and 6 dp top and bottom, each
            // button gets 6 dp side margins, the passed deliverTipLayout is hidden and texts drop
            // to 13 dp; the other branch uses only a 6 dp top padding, zero margins, a visible
            // deliverTipLayout, 15 dp button texts and a 12 dp sub label.
            btnContainer.setPadding(ProductDetailUtils.dp2px(12.0F), ProductDetailUtils.dp2px(6.0F), ProductDetailUtils.dp2px(12.0F), ProductDetailUtils.dp2px(6.0F));
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) this.rightBtn.getLayoutParams();
            rightParams.setMargins(ProductDetailUtils.dp2px(6.0F), 0, ProductDetailUtils.dp2px(6.0F), 0);
            this.rightBtn.setLayoutParams(rightParams);

            LinearLayout.LayoutParams midParams = (LinearLayout.LayoutParams) midBtn.getLayoutParams();
            midParams.setMargins(ProductDetailUtils.dp2px(6.0F), 0, ProductDetailUtils.dp2px(6.0F), 0);
            midBtn.setLayoutParams(midParams);

            this.easyBuyLayout.setBackgroundResource(R.drawable.lib_pd_easybuy_bg_v8);
            deliverTipLayout.setVisibility(View.GONE);

            LinearLayout.LayoutParams easyBuyShundfengParams = (LinearLayout.LayoutParams) this.easyBuyLayout.getLayoutParams();
            easyBuyShundfengParams.setMargins(ProductDetailUtils.dp2px(6.0F), 0, ProductDetailUtils.dp2px(6.0F), 0);
            this.easyBuyLayout.setLayoutParams(easyBuyShundfengParams);


            midBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            this.rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        } else {
            btnContainer.setPadding(ProductDetailUtils.dp2px(0.0F), ProductDetailUtils.dp2px(6.0F), ProductDetailUtils.dp2px(0.0F), ProductDetailUtils.dp2px(0.0F));
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) this.rightBtn.getLayoutParams();
            rightParams.setMargins(ProductDetailUtils.dp2px(0.0F), 0, ProductDetailUtils.dp2px(0.0F), 0);
            this.rightBtn.setLayoutParams(rightParams);

            LinearLayout.LayoutParams midParams = (LinearLayout.LayoutParams) midBtn.getLayoutParams();
            midParams.setMargins(ProductDetailUtils.dp2px(0.0F), 0, ProductDetailUtils.dp2px(0.0F), 0);
            midBtn.setLayoutParams(midParams);

            this.easyBuyLayout.setBackgroundResource(R.drawable.lib_pd_easybuy_bg);
            deliverTipLayout.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams easyBuyShundfengParams = (LinearLayout.LayoutParams) this.easyBuyLayout.getLayoutParams();
            easyBuyShundfengParams.setMargins(ProductDetailUtils.dp2px(0.0F), 0, ProductDetailUtils.dp2px(0.0F), 0);
            this.easyBuyLayout.setLayoutParams(easyBuyShundfengParams);

            midBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            this.rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tvSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
    }

    @Override
    protected final void onRelease() {
        // After this runs, methods that touch these views without null checks, such as
        // refreshButtons and disableButtons, must not be called. countdownTimer is the
        // MyCountdownTimer started for YuYue countdowns and is cancelled with the same argument
        // used everywhere else, while countDownTimer is a separate CountDownTimer that is also
        // nulled. onClick returns early once the base class marks the holder released.
        dongdongLayout = null;
        shopLayout = null;
        midBtn = null;
        easyBuyLayout = null;
        add2CarButton = null;
        rightBtn = null;

        gotoShopCarLayout = null;
        shopCarText = null;
        shopCarIcon = null;
        shopCarNumber = null;

        noStockTip = null;
        deliverTipLayout = null;
        if (countdownTimer != null) {
            countdownTimer.cancel(10010);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        clickListener = null;
    }

    private void showReasonTips(boolean fixSpec) {
        // Shows mBasicInfo.reasonTips only when fixSpec is false and the text is non-empty, and
        // then hides any inflated plus-freight bar so the two tips never show together; every
        // other case, including a null mBasicInfo, hides both tip views. The YuYue branches for
        // types 1 to 3 and the mSeckillTipEntity state 11 branch of refreshButtons pass true to
        // force the tips off.
        if (!fixSpec && productEntity.mBasicInfo != null && !TextUtils.isEmpty(productEntity.mBasicInfo.reasonTips)) {
            final String reasonTips = productEntity.mBasicInfo.reasonTips;
            noStockTip.setText(reasonTips);
            noStockTip.setVisibility(View.VISIBLE);
            deliverTipLayout.setVisibility(View.VISIBLE);
            if (plusFreightLayout != null) {
                plusFreightLayout.setVisibility(View.GONE);
            }
        } else {
            noStockTip.setVisibility(View.GONE);
            deliverTipLayout.setVisibility(View.GONE);
        }
    }

    public final void disableButtons() {
        // Puts the bar into a dead state: cancels any YuYue countdown, resets add2CarButton to
        // add2CarBg at shopCarWidth and disables it, and hides the chat, invite, shop and
        // ask-doctor entries. The rightBtn branch also uses easyBuyLayout, which bindButtons sets
        // in the same call as rightBtn. Nothing here re-enables anything; refreshButtons sets
        // these views again.
        if (countdownTimer != null) {
            countdownTimer.cancel(10010);
        }
        add2CarButton.setBackgroundResource(add2CarBg);
        add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidth);
        add2CarButton.setEnabled(false);

        if (rightBtn != null) {
            rightBtn.setBackgroundResource(add2CarBg);
            rightBtn.setEnabled(false);
            easyBuyLayout.setEnabled(false);
            easyBuyLayout.setVisibility(View.GONE);
        }

        if (midBtn != null) {
            midBtn.setBackgroundResource(add2CarBg);
            midBtn.setEnabled(false);
        }

        dongdongLayout.setEnabled(false);
        dongdongLayout.setVisibility(View.GONE);
        inviteFriendButton.setVisibility(View.GONE);
        shopLayout.setVisibility(View.GONE);

        askDocLayout.setVisibility(View.GONE);
    }


    public final void hidePlusFreight() {
        // Hides the plus-freight bar only when it was inflated and the product no longer has
        // plus-freight data; while data is present the bar keeps whatever state showPlusFreight
        // left.
        if (plusFreightLayout != null && productEntity.mPlusFreightEntity == null) {
            plusFreightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 按下发的皮肤设置按钮背景
     */
    public final void applySkin(PDSkinEntity skin) {
        //right
        Drawable rightD = ProductDetailUtils.createButtonDrawable(skin.rightBtnColor, skin.rightBtnPressColor, ContextCompat.getColor(context, R.color.pd_gray), productEntity.isABTest800());
        // Each createButtonDrawable call gets the skin's normal and pressed colors with pd_gray as
        // the third color; a null result leaves that button's current background. rightBtnColor
        // drives add2CarButton and midBtn, while leftBtnColor drives inviteFriendButton and
        // rightBtn. A separate drawable is built per view because one Drawable instance keeps a
        // single set of bounds and state and cannot back two views. skin itself must not be null.
        if (rightD != null) {
            ViewCompat.setBackground(add2CarButton, rightD);
        }

        //left
        Drawable leftD = ProductDetailUtils.createButtonDrawable(skin.leftBtnColor, skin.leftBtnPressColor, ContextCompat.getColor(context, R.color.pd_gray), productEntity.isABTest800());
        if (leftD != null) {
            ViewCompat.setBackground(inviteFriendButton, leftD);
        }

        //中间
        Drawable middleD = ProductDetailUtils.createButtonDrawable(skin.rightBtnColor, skin.rightBtnPressColor, ContextCompat.getColor(context, R.color.pd_gray), productEntity.isABTest800());
        if (midBtn != null && middleD != null) {
            ViewCompat.setBackground(midBtn, middleD);
        }

        //right
        Drawable rightPlusD = ProductDetailUtils.createButtonDrawable(skin.leftBtnColor, skin.leftBtnPressColor, ContextCompat.getColor(context, R.color.pd_gray), productEntity.isABTest800());
        if (rightBtn != null && rightPlusD != null) {
            ViewCompat.setBackground(rightBtn, rightPlusD);
        }
    }

    public final void refreshCartCount() {
        // Reads the count from ShoppingBaseController and shows it without animation;
        // showAddCartResult uses the animated path after a successful add.
        setCartCount(false, ShoppingBaseController.getProductCount());
    }

    public final void setCartCount(boolean performAnim, int products) {
        // Zero or a negative count hides the badge. Counts from 1 to 99 are shown as digits, so 7
        // becomes "7"; 100 and above show the pd_shoppingcar_more_count string instead. The
        // animation only plays when performAnim is true and the badge is being shown.
        if (products > 0) {
            final String countText;
            if (products > 99) {
                countText = getResources().getString(R.string.pd_shoppingcar_more_count);
            } else {
                countText = String.valueOf(products);
            }

            shopCarNumber.setVisibility(View.VISIBLE);
            shopCarNumber.setText(countText);
            if (performAnim) {
                shopCarNumber.startAnimation(AnimationUtils.loadAnimation(context, R.anim.lib_pd_pd_collect_animation));
            }
        } else {
            shopCarNumber.setVisibility(View.GONE);
        }
    }

    public final void refreshButtons(boolean showSkuDialog) {
        // Recomputes every bar and layer button from productEntity and the pending flags. It first
        // resets shared state, then handles the YuYue countdown, the shop and chat entries, the
        // ask-doctor entry and the isJX extra buttons, and finally walks one else-if chain where
        // the first matching product kind decides texts, enabled state and tags. A product that is
        // both a regular buy and a prescription, for example, only gets the regular-buy layout.
        // showSkuDialog only matters in the areaSkuId branch, where it also opens a dialog.
        showReasonTips(false);

        // noRecommendList is cleared here and set again by hasRecommend when disableAllButtons
        // finds no recommendations; that flag is what lets refreshRecommend redraw once the list
        // arrives.
        noRecommendList = false;
        inviteFriendButton.setVisibility(View.GONE);
        inviteFriendButton.setEnabled(true);
        add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidth);
        add2CarButton.setText(getString(R.string.pd_add2car));
        rightBtn.setText(getString(R.string.pd_add2car));
        inviteFriendButton.setBackgroundResource(sameBg);
        midBtn.setBackgroundResource(sameBg);
        // isJX products start with pd_color_333333 text on jxBtnBg for the two main buttons, every
        // other product with white text on add2CarBg; branches further down may override both.
        if (productEntity.isJX) {
            add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_color_333333));
            add2CarButton.setBackgroundResource(jxBtnBg);
            rightBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_color_333333));
            rightBtn.setBackgroundResource(jxBtnBg);
        } else {
            add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
            add2CarButton.setBackgroundResource(add2CarBg);
            rightBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
            rightBtn.setBackgroundResource(add2CarBg);
        }

        final ProductDetailEntity.YuYueInfo mYuYueInfo = productEntity.mYuYueInfo;
        // yuyueType selects the timestamp to count down to: 1 uses yuYueStartTime, 2 yuYueEndTime,
        // 3 buyStartTime when isbuyTime is set, 4 buyEndTime. Type 3 without isbuyTime sends a
        // fixed tip with -1 and starts no timer. Type 5 and unknown types keep time at 0, so the
        // top view is sent an empty text with 0 and stringId 0 is never resolved.
        if (mYuYueInfo != null && mYuYueInfo.isYuYue) {
            long time = 0;
            boolean shortTip = false;
            int stringId = 0;
            switch (mYuYueInfo.yuyueType) {
                case 1:
                    time = mYuYueInfo.yuYueStartTime;
                    stringId = R.string.lib_pd_yuyue_order_start;
                    break;
                case 2:
                    time = mYuYueInfo.yuYueEndTime;
                    stringId = R.string.lib_pd_yuyue_order_end;
                    break;
                case 3:
                    if (mYuYueInfo.isbuyTime) {
                        time = mYuYueInfo.buyStartTime;
                        stringId = R.string.lib_pd_yuyue_buy_start;
                    } else {
                        shortTip = true;
                        stringId = R.string.lib_pd_yuyue_buy_not_time;
                        time = -1L;
                    }
                    break;
                case 4:
                    time = mYuYueInfo.buyEndTime;
                    stringId = R.string.lib_pd_yuyue_buy_end;
                    break;
                case 5:
                    time = 0;
                    stringId = 0;
                    break;
                default:
                    break;
            }

            // Any previous countdown is cancelled here before a new one may start, so repeated
            // refreshes of a YuYue product do not leave two timers posting to the top view.
            if (countdownTimer != null) {
                countdownTimer.cancel(10010);
            }

            if (shortTip) {
                sendYuyueRefresh(context.getString(stringId), -1L);
            } else {
                if (time > 0) {
                    // The time is multiplied by 1000, so a value of 90 becomes 90000 milliseconds
                    // for PdCountdownTimer; a time of 0 or less starts no timer and clears the top
                    // view text.
                    long timeLong = time * 1000L;
                    String yuyueString = context.getString(stringId);
                    countdownTimer = new PdCountdownTimer(this, timeLong, yuyueString).start();
                } else {
                    sendYuyueRefresh("", 0);
                }
            }
        }

        final PdShopEntity mShopInfo = productEntity.mShopInfo;
        // The shop entry shows only when shop info exists and hasShop() is true. The chat entry is
        // re-enabled here because disableButtons disables it.
        shopLayout.setVisibility(mShopInfo != null && mShopInfo.hasShop() ? View.VISIBLE : View.GONE);

        dongdongLayout.setEnabled(true);
        // The chat entry needs customerService.chatInfo with isHasBottomService(); its text also
        // becomes the accessibility description, and the icon is only replaced when
        // UnIconConfigHelper returns a drawable, otherwise the layout's icon stays.
        if (mShopInfo != null && mShopInfo.customerService != null && mShopInfo.customerService.chatInfo != null) {
            if (mShopInfo.customerService.chatInfo.isHasBottomService()) {
                dongdongLayout.setVisibility(View.VISIBLE);
                dongdongText.setText(mShopInfo.customerService.chatInfo.bottomText);
                dongdongText.setContentDescription(mShopInfo.customerService.chatInfo.bottomText);
                Drawable iconDrawable = UnIconConfigHelper.getDrawable(mShopInfo.customerService.chatInfo.bottomIcon);
                if (iconDrawable != null) {
                    dongdongIcon.setImageDrawable(iconDrawable);
                }
                // The bubble image is loaded only when chatInfo asks for a bubble with a non-empty
                // image, no bubble popup is showing, and the "first_start_pd_dd_tips" preference
                // is still true. dismissDdTips writes false to that preference, so once a shown
                // bubble is dismissed it is not loaded again.
                if (mShopInfo.customerService.chatInfo.isBubble && !TextUtils.isEmpty(mShopInfo.customerService.chatInfo.bubbleImg)) {
                    final String url = mShopInfo.customerService.chatInfo.bubbleImg;
                    if ((ddTipsPopup == null || !ddTipsPopup.isShowing())
                            && CommonBase.getJdSharedPreferences().getBoolean("first_start_pd_dd_tips", true)) {
                        JDImageUtils.loadImage(url, new TipPopupImageListener(this));
                    }
                }
            } else {
                dongdongLayout.setVisibility(View.GONE);
            }
        } else {
            dongdongLayout.setVisibility(View.GONE);
        }

        // 问医生
        PDInternetHospitalEntity askDoc = productEntity.mBasicInfo.askDoc;
        // This generic visibility is not final: the prescription branch further down hides the
        // entry again and re-shows it only when the hospital AB value does not turn the main
        // button into the ask-doctor action.
        askDocLayout.setVisibility(View.GONE);
        //icon和跳转连接为空则链路不展示
        if (askDoc != null && !TextUtils.isEmpty(askDoc.icon) && !TextUtils.isEmpty(askDoc.jumpUrl)) {
            askDocLayout.setVisibility(View.VISIBLE);
            Drawable iconDrawable = UnIconConfigHelper.getDrawable(askDoc.icon);
            if (iconDrawable != null) {
                askDocIcon.setImageDrawable(iconDrawable);
            }
        }

        // isJX products get a second button in inviteFriendButton. With isOpenPlus it carries the
        // open-plus text (from pDJXInfoEntity when non-empty) and code 30, and add2CarButton
        // shrinks to shopCarWidthS. Without open-plus but with isShowJxNowBuyBtn, add2CarButton
        // becomes buy-now (code 22) and inviteFriendButton add-to-cart (code 1), while in the
        // layer midBtn is buy-now and rightBtn adds to cart with code 2. Branches in the chain
        // below may overwrite these tags.
        if (productEntity.isJX) {
            if (productEntity.isOpenPlus()) {
                ProductDetailUtils.reportExpo("Productdetail_OpenPlusButtonExpo", productEntity.skuId, null, productEntity);
                add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
                inviteFriendButton.setVisibility(View.VISIBLE);
                String openPlusTip = getString(R.string.lib_pd_open_plus);
                if (productEntity.pDJXInfoEntity != null && !TextUtils.isEmpty(productEntity.pDJXInfoEntity.jxOpenPlusText)) {
                    openPlusTip = productEntity.pDJXInfoEntity.jxOpenPlusText;
                }
                inviteFriendButton.setText(openPlusTip);
                inviteFriendButton.setBackgroundResource(blackBtnBg);
                inviteFriendButton.setTag(30);
            } else {
                if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.isShowJxNowBuyBtn()) {
                    // needConfirm is true while any pending flag is set, that is after a click
                    // opened the layer and before it was confirmed; then rightBtn shows pd_ok on
                    // jxBtnBg with dark text and midBtn is hidden, so the layer offers one confirm
                    // button.
                    final boolean needConfirm = add2CartPending || nowBuyPending || presalePending;
                    add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
                    inviteFriendButton.setVisibility(View.VISIBLE);
                    inviteFriendButton.setText(R.string.pd_add2car);
                    inviteFriendButton.setBackgroundResource(blackBtnBg);
                    inviteFriendButton.setTag(1);

                    add2CarButton.setText(R.string.pd_now_buy);
                    add2CarButton.setTag(22);
                    add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_color_333333));
                    rightBtn.setBackgroundResource(needConfirm ? jxBtnBg : blackBtnBg);
                    rightBtn.setText(R.string.pd_add2car);
                    rightBtn.setTag(2);
                    rightBtn.setTextColor(ContextCompat.getColor(context, needConfirm ? R.color.pd_color_333333 : R.color.pd_white));

                    midBtn.setVisibility(View.VISIBLE);
                    midBtn.setBackgroundResource(jxBtnBg);
                    midBtn.setText(R.string.pd_now_buy);
                    midBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_color_333333));
                    midBtn.setTag(22);
                    rightBtn.setText(needConfirm ? R.string.pd_ok : R.string.pd_add2car);
                    midBtn.setVisibility(needConfirm ? View.GONE : View.VISIBLE);
                }
            }
        }

        // Resets the cart entry label to pd_shopcar first; the prescription and e-card branches
        // below call showCoudanLabel again with their own labels.
        showCoudanLabel(getString(R.string.pd_shopcar));

        // Both buttons show regularBuyText with code 25 (the feed's buttonText when non-empty,
        // otherwise the value the field already held), then add2CarButton keeps 25 while rightBtn
        // is switched to 26. Code 25 opens the layer with nowBuyPending, and code 26 hands
        // RegularBuyRunnable to the login helper.
        if (productEntity.isRegularBuy()) {
            if (!TextUtils.isEmpty(productEntity.mRegularBuyEntity.buttonText)) {
                regularBuyText = productEntity.mRegularBuyEntity.buttonText;
            }
            setBtnState(regularBuyText, isCanBuy(), 25, add2CarBg);
            add2CarButton.setTag(25);
            rightBtn.setTag(26); // 马上下单
        } else if (productEntity.isRegularBuy4TimeOrder3()) {
            // When buyable, add2CarButton shrinks and inviteFriendButton becomes add-to-cart with
            // code 1 while rightBtn takes code 2 and reads pd_ok if an add is pending; when not
            // buyable rightBtn takes code 33 with the regular-buy text. In both cases
            // add2CarButton shows buttonText with code 33, which opens goUrl. nowBuyPending is
            // cleared first.
            updateEnabled();
            nowBuyPending = false;
            if (productEntity.isCanBuy()) {
                add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
                inviteFriendButton.setVisibility(View.VISIBLE);
                inviteFriendButton.setText(getString(R.string.pd_add2car));
                inviteFriendButton.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
                inviteFriendButton.setBackgroundResource(sameBg);
                inviteFriendButton.setTag(1);
                inviteFriendButton.setEnabled(productEntity.isCanBuy());

                rightBtn.setTag(2);
                rightBtn.setText(add2CartPending ? getString(R.string.pd_ok) : getString(R.string.pd_add2car));
            } else {
                rightBtn.setTag(33); // 马上下单
                rightBtn.setText(productEntity.mRegularBuyEntity.buttonText);
            }
            add2CarButton.setText(productEntity.mRegularBuyEntity.buttonText);
            add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
            add2CarButton.setBackgroundResource(add2CarBg);
            add2CarButton.setTag(33);
        } else if (productEntity.isPrescription() || productEntity.isOTCPOP()) {
            // When hospitalAB is non-empty and not "A", the main buttons become an ask-doctor
            // action with code 39, enabled only when askDoc has a jumpUrl and labelled with
            // askDoc.iconText when present; otherwise they become a pd_add_druglist button with
            // code 23, enabled by isCanBuy.
            inviteFriendButton.setVisibility(View.GONE);
            easyBuyLayout.setVisibility(View.GONE);
            PDInternetHospitalEntity askDocE = productEntity.mBasicInfo.askDoc;
            //打开问医生链路
            if (productEntity.mABTestInfo != null && !TextUtils.isEmpty(productEntity.mABTestInfo.hospitalAB) && !TextUtils.equals(productEntity.mABTestInfo.hospitalAB, "A")) {
                String btnText = getString(R.string.pd_ask_doctor);
                setBtnState(askDocE != null && !TextUtils.isEmpty(askDocE.iconText) ? askDocE.iconText : btnText, askDocE != null && !TextUtils.isEmpty(askDocE.jumpUrl), 39, add2CarBg);
            } else {
                setBtnState(getString(R.string.pd_add_druglist), isCanBuy(), 23, add2CarBg);
            }

            // 问医生链路 问
            PDInternetHospitalEntity askDocLink = productEntity.mBasicInfo.askDoc;
            // The small ask-doctor entry is the complement of the button above: it shows only when
            // the AB value is missing, empty or "A" and askDoc has both icon and jumpUrl, so
            // within this branch the entry and the code-39 button never show together.
            askDocLayout.setVisibility(View.GONE);
            //未打开问医生链路时，icon和跳转连接都不为空才展示
            if ((productEntity.mABTestInfo == null || TextUtils.isEmpty(productEntity.mABTestInfo.hospitalAB) || TextUtils.equals(productEntity.mABTestInfo.hospitalAB, "A"))
                    && askDocLink != null && !TextUtils.isEmpty(askDocLink.icon) && !TextUtils.isEmpty(askDocLink.jumpUrl)) {
                askDocLayout.setVisibility(View.VISIBLE);
                Drawable iconDrawable = UnIconConfigHelper.getDrawable(askDocLink.icon);
                if (iconDrawable != null) {
                    askDocIcon.setImageDrawable(iconDrawable);
                }
            }

            showCoudanLabel(getString(R.string.pd_druglist));//铺单文案改为用药清单
        } else if (!TextUtils.isEmpty(productEntity.mBasicInfo.areaSkuId)) {
            //去同价
            int skinId = sameBg;
            add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
            if (productEntity.isJX) {
                add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_color_333333));
                skinId = jxBtnBg;
            }

            String areaCarTip = productEntity.mBasicInfo.areaCartContext;
            if (TextUtils.isEmpty(areaCarTip)) {
                areaCarTip = getString(R.string.pd_to_same_sku);
            }
            setBtnState(areaCarTip, true, 16, skinId);
            ProductDetailUtils.reportExpo("Productdetail_Similar_Expo", productEntity.skuId, productEntity.mBasicInfo.areaSkuId, productEntity);
            // With showSkuDialog the dialog is built with the reason text (areaResonTips or
            // pd_ask_to_same_sku), pd_cancel and the same label as the buttons; its message view
            // is left-aligned, and showing it is handed to post rather than done inline during the
            // refresh.
            if (showSkuDialog) {
                String areaResonTip = productEntity.mBasicInfo.areaResonTips;
                if (TextUtils.isEmpty(areaResonTip)) {
                    areaResonTip = getString(R.string.pd_ask_to_same_sku);
                }

                final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity,
                        areaResonTip,
                        getString(R.string.pd_cancel), areaCarTip);
                dialog.messageView.setGravity(Gravity.LEFT);
                dialog.setOnLeftButtonClickListener(new SimilarPopupClickListener(this, dialog));
                dialog.setOnRightButtonClickListener(new CloseDialogListener(this, dialog));

                ProductDetailUtils.reportExpo("Productdetail_SimilarPopup_Expo", productEntity.skuId, productEntity.mBasicInfo.areaSkuId, productEntity);
                post(new ShowDialogRunnable(this, dialog));
            }
            easyBuyLayout.setVisibility(View.GONE);
        } else if (productEntity.isECardBuy()) {
            // Empty feed texts are filled with defaults and written back into mECardInfoEntity, so
            // showCoudanLabel's later comparison with cardListBtn sees the same string. When
            // buyable the bar splits into add-to-card-list (code 29 on inviteFriendButton and
            // rightBtn) and add-to-cart (code 27 on add2CarButton and midBtn); otherwise only the
            // code-27 button remains, at shopCarWidth.
            easyBuyLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(productEntity.mECardInfoEntity.cardListBtn)) {
                productEntity.mECardInfoEntity.cardListBtn = getString(R.string.pd_ecardlist);
            }

            showCoudanLabel(productEntity.mECardInfoEntity.cardListBtn); // my card list
            if (productEntity.isCanBuy()) {
                inviteFriendButton.setVisibility(View.VISIBLE);
                midBtn.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(productEntity.mECardInfoEntity.addCardListBtn)) {
                    productEntity.mECardInfoEntity.addCardListBtn = getString(R.string.pd_add_ecardlist);
                }

                inviteFriendButton.setText(productEntity.mECardInfoEntity.addCardListBtn); // add to my card list
                inviteFriendButton.setTag(29);
                add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
                setBtnState(productEntity.mECardInfoEntity.addCartBtn, isCanBuy(), 27, add2CarBg);// 加入购物车
                rightBtn.setBackgroundResource(sameBg);
                rightBtn.setText(productEntity.mECardInfoEntity.addCardListBtn);
                rightBtn.setTag(29);

                midBtn.setEnabled(isCanBuy());
                midBtn.setBackgroundResource(add2CarBg);
                midBtn.setText(productEntity.mECardInfoEntity.addCartBtn);
                midBtn.setTag(27);
            } else {
                inviteFriendButton.setVisibility(View.GONE);
                midBtn.setVisibility(View.GONE);
                add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidth);
                setBtnState(productEntity.mECardInfoEntity.addCartBtn, isCanBuy(), 27, add2CarBg);
            }
        } else if (productEntity.mBuyByM != null && productEntity.mBuyByM.check()) {
            // When mBuyByM.check() passes, both buttons show addCartText with code 18. With
            // doubleButton and stock, inviteFriendButton adds to cart (code 1), midBtn carries
            // code 18 and rightBtn adds to cart with code 2; while add2CartPending is set midBtn
            // hides and rightBtn reads pd_ok on add2CarBg.
            ProductDetailUtils.reportExpo("Productdetail_GotoSpecialSettlementExpo", productEntity.skuId, productEntity.mBuyByM.addCartBusinessName, productEntity);
            easyBuyLayout.setVisibility(productEntity.isEasyBy() ? View.VISIBLE : View.GONE);
            setBtnState(productEntity.mBuyByM.addCartText, isCanBuy(), 18, add2CarBg);

            if (productEntity.mBuyByM.doubleButton && isCanBuy()) {
                nowBuyPending = false;
                add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
                inviteFriendButton.setVisibility(View.VISIBLE);
                inviteFriendButton.setText(getString(R.string.pd_add2car));
                inviteFriendButton.setTag(1);

                rightBtn.setTag(2);
                rightBtn.setText(getString(R.string.pd_add2car));

                midBtn.setEnabled(true);
                midBtn.setText(productEntity.mBuyByM.addCartText);
                midBtn.setTag(18);
                midBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
                midBtn.setBackgroundResource(add2CarBg);
                midBtn.setVisibility(add2CartPending ? View.GONE : View.VISIBLE);
                midBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_white));

                rightBtn.setText(add2CartPending ? getString(R.string.pd_ok) : getString(R.string.pd_add2car));
                rightBtn.setBackgroundResource(add2CartPending ? add2CarBg : sameBg);
                rightBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
            } else {
                inviteFriendButton.setVisibility(View.GONE);
                midBtn.setVisibility(View.GONE);
                add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidth);
            }
        } else {
            // Fee info of type "0" turns both buttons into the fee action: add2CarButton takes
            // code 10 and rightBtn code 17, both of which call requestGroup with the fee type
            // copied into clickListener here and mobileUrl from getMurl. The fee's cart text
            // replaces the labels only when non-empty.
            final ProductFeeInfo.FeeInfo feeInfo = ((CartActionHolder) getPresenter()).getFeeInfo();
            if (feeInfo != null && TextUtils.equals(feeInfo.getType(), "0")) {
                mobileUrl = feeInfo.getMurl();
                final String buyText = feeInfo.getCartText();
                if (!TextUtils.isEmpty(buyText)) {
                    add2CarButton.setText(buyText);
                    rightBtn.setText(buyText);
                }
                add2CarButton.setTag(10);
                rightBtn.setTag(17);
                clickListener.feeType = feeInfo.getFt();
                easyBuyLayout.setVisibility(View.GONE);
                // Not being buyable only resets colors and backgrounds here; updateEnabled then
                // disables all three buttons.
                if (!isCanBuy()) {
                    add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
                    add2CarButton.setBackgroundResource(add2CarBg);

                    rightBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
                    rightBtn.setBackgroundResource(add2CarBg);
                }
                updateEnabled();
            } else if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.YuShouInfo != null
                    && productEntity.mWareBusinessData.YuShouInfo.isDreamBuy()) {
                // isDreamBuy products use code 38 on both main buttons. A parsed yuShouType of 0
                // shows the share button (code 40, shareButton or pd_share_to_friend) and disables
                // both buy buttons; any other value enables buying only when isCanBuy, showing the
                // share button in that case. buyButton replaces the default label whenever it is
                // non-empty.
                final WareYuShouInfo dreamInfo = productEntity.mWareBusinessData.YuShouInfo;
                add2CarButton.setTag(38);
                rightBtn.setTag(38);
                switch (PriceFormatter.parseIntSafe(dreamInfo.yuShouType)) {
                    case 0: //未开启
                        inviteFriendButton.setVisibility(View.VISIBLE);
                        inviteFriendButton.setTag(40);
                        add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
                        inviteFriendButton.setEnabled(true);
                        if (dreamInfo.dreamPurchase != null && !TextUtils.isEmpty(dreamInfo.dreamPurchase.shareButton)) {
                            inviteFriendButton.setText(dreamInfo.dreamPurchase.shareButton);
                        } else {
                            inviteFriendButton.setText(getString(R.string.pd_share_to_friend));
                        }

                        add2CarButton.setEnabled(false);
                        rightBtn.setEnabled(false);

                        if (dreamInfo.dreamPurchase != null && !TextUtils.isEmpty(dreamInfo.dreamPurchase.buyButton)) {
                            add2CarButton.setText(dreamInfo.dreamPurchase.buyButton);
                            rightBtn.setText(dreamInfo.dreamPurchase.buyButton);
                        } else {
                            add2CarButton.setText(getString(R.string.pd_yushou_not_start_1));
                            rightBtn.setText(getString(R.string.pd_yushou_not_start_1));
                        }

                        break;
                    default:
                        if (isCanBuy()) {
                            inviteFriendButton.setVisibility(View.VISIBLE);
                            inviteFriendButton.setTag(40);
                            add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
                            inviteFriendButton.setEnabled(true);
                            if (dreamInfo.dreamPurchase != null && !TextUtils.isEmpty(dreamInfo.dreamPurchase.shareButton)) {
                                inviteFriendButton.setText(dreamInfo.dreamPurchase.shareButton);
                            } else {
                                inviteFriendButton.setText(getString(R.string.pd_invite_friend));
                            }

                            add2CarButton.setEnabled(true);
                            rightBtn.setEnabled(true);

                            if (dreamInfo.dreamPurchase != null && !TextUtils.isEmpty(dreamInfo.dreamPurchase.buyButton)) {
                                add2CarButton.setText(dreamInfo.dreamPurchase.buyButton);
                                rightBtn.setText(dreamInfo.dreamPurchase.buyButton);
                            } else {
                                add2CarButton.setText(getString(R.string.lib_pd_product_buy_now));
                                rightBtn.setText(getString(R.string.lib_pd_product_buy_now));
                            }
                        } else {
                            add2CarButton.setEnabled(false);
                            rightBtn.setEnabled(false);

                            //不可购买
                            if (dreamInfo.dreamPurchase != null && !TextUtils.isEmpty(dreamInfo.dreamPurchase.buyButton)) {
                                add2CarButton.setText(dreamInfo.dreamPurchase.buyButton);
                                rightBtn.setText(dreamInfo.dreamPurchase.buyButton);
                            } else {
                                add2CarButton.setText(getString(R.string.lib_pd_product_buy_now));
                                rightBtn.setText(getString(R.string.lib_pd_product_buy_now));
                            }
                        }
                        break;
                }
            } else if (productEntity.mCarShopEntity != null) {
                // applyYuShouState runs first in both cases; for a presale rightBtn only gets the
                // presale choose-shop text and keeps code 3, otherwise the buttons take codes 1
                // and 2 with the choose-shop text.
                if (applyYuShouState()) {
                    rightBtn.setText(R.string.pd_style_yushou_choose_shop);
                } else {
                    add2CarButton.setTag(1);
                    rightBtn.setTag(2);
                    rightBtn.setText(R.string.pd_style_choose_shop);
                    updateEnabled();
                }
            } else if (!applyYuShouState()) {
                // Reached only when applyYuShouState reports no presale; that call already ran for
                // its side effects in the condition, making the cart entry visible. When it
                // returns true the presale layout it drew stays as it is.
                boolean isJoinBuy = false;
                // Join-buy needs joinBuyInfo as well as isJoinBuyInfo() or isPinTuan(); non-join
                // products force the cart entry visible instead.
                if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.joinBuyInfo != null && (productEntity.mWareBusinessData.isJoinBuyInfo() || productEntity.mWareBusinessData.isPinTuan())) {
                    isJoinBuy = true;
                }

                boolean joinBuyHandled = false;
                if (isJoinBuy) {
                    if (isCanBuy()) {
                        final WareBusinessCollageJoinBuyInfoEntity joinBuyInfo = productEntity.mWareBusinessData.joinBuyInfo;
                        // The separate-buy label has two lines: the price, prefixed by ¥ unless it
                        // is the placeholder 暂无报价, then separateButtonCw or pd_add2car. A price of
                        // 59.90 with label "Buy" gives "¥59.90\nBuy", which applyPriceSpans then
                        // sizes.
                        StringBuilder separate = new StringBuilder();
                        if (!TextUtils.equals(productEntity.getJdPrice(), "暂无报价")) {
                            separate.append("¥");
                        }
                        separate.append(productEntity.getJdPrice());
                        separate.append("\n");
                        if (!TextUtils.isEmpty(joinBuyInfo.separateButtonCw)) {
                            separate.append(joinBuyInfo.separateButtonCw);
                        } else {
                            separate.append(getString(R.string.pd_add2car));
                        }
                        separateButtonText = new SpannableString(separate);
                        applyPriceSpans(separate.toString(), separateButtonText, "", productEntity.isABTest800());
                        inviteFriendButton.setVisibility(View.VISIBLE);
                        inviteFriendButton.setText(separateButtonText);
                        inviteFriendButton.setTag(1);

                        StringBuilder open = new StringBuilder();
                        // The open-group label is bpPrice passed through formatPrice (the
                        // placeholder skips formatting), a newline, openButtonCw and the optional
                        // openButtonCwRight; handing openButtonCwRight to applyPriceSpans lets
                        // that trailing part get a smaller size.
                        String openButton = ProductDetailUtils.priceOrDefault(joinBuyInfo.bpPrice, "暂无报价");
                        if (!TextUtils.equals(openButton, "暂无报价")) {
                            openButton = ProductDetailUtils.formatPrice(openButton);
                        }
                        open.append(openButton);
                        open.append("\n");
                        open.append(joinBuyInfo.openButtonCw);
                        if (!TextUtils.isEmpty(joinBuyInfo.openButtonCwRight)) {
                            open.append(joinBuyInfo.openButtonCwRight);
                        }
                        openButtonText = new SpannableString(open);
                        // openButtonCwRight 拼接在按钮文案末尾
                        applyPriceSpans(open.toString(), openButtonText, joinBuyInfo.openButtonCwRight, productEntity.isABTest800());

                        add2CarButton.setText(openButtonText);
                        add2CarButton.setEnabled(true);
                        add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
                        add2CarButton.setTag(34);

                        // In this layout inviteFriendButton adds to cart (code 1) and
                        // add2CarButton opens a group (code 34). rightBtn keeps code 34 while
                        // nowBuyPending is set and 2 otherwise, so the confirm after an open-group
                        // click runs code 34 again, now with layerShown set, and takes its request
                        // path. midBtn hides while any add or buy confirm is pending.
                        final boolean showOk = add2CartPending || nowBuyPending;
                        rightBtn.setText(showOk ? getString(R.string.pd_ok) : separateButtonText);
                        rightBtn.setBackgroundResource(showOk ? add2CarBg : sameBg);
                        rightBtn.setTag(nowBuyPending ? 34 : 2);
                        rightBtn.setEnabled(true);

                        midBtn.setEnabled(true);
                        midBtn.setText(openButtonText);
                        midBtn.setBackgroundResource(add2CarBg);
                        midBtn.setTag(34);
                        midBtn.setVisibility(showOk ? View.GONE : View.VISIBLE);
                        joinBuyHandled = true;
                    }
                } else {
                    gotoShopCarLayout.setVisibility(View.VISIBLE);
                }

                // When join-buy did not apply or the product was not buyable, the layout falls
                // through to the YuYue and product-type rules below.
                if (!joinBuyHandled) {
                    final ProductDetailEntity.YuYueInfo yuYueInfo = productEntity.mYuYueInfo;
                    // YuYue types map to labels: 1 and 3 are disabled waiting labels and 5 a
                    // disabled end label, all passing -1 so tags set earlier stay; 2 enables a
                    // begin-order button with code 11 on the bar and 2 on the layer; 4 enables
                    // buy-now with code 12, except that when mBasicInfo.type is not "1"
                    // applyBottomBtns is tried first.
                    if (yuYueInfo.isYuYue) {
                        easyBuyLayout.setVisibility(productEntity.isEasyBy() ? View.VISIBLE : View.GONE);

                        switch (productEntity.mYuYueInfo.yuyueType) {
                            case 1:
                                showReasonTips(true);
                                setBtnTextById(R.string.lib_pd_product_waiting_to_order, false, -1, add2CarBg);
                                break;
                            case 2:
                                showReasonTips(true);
                                setBtnTextById(R.string.lib_pd_product_begin_to_order, true, 11, add2CarBg);
                                rightBtn.setTag(2);

                                break;
                            case 3:
                                showReasonTips(true);
                                setBtnTextById(R.string.lib_pd_product_waiting_to_buy, false, -1, add2CarBg);
                                break;
                            case 4:
                                if ("1".equals(productEntity.mBasicInfo.type)) {
                                    setBtnTextById(R.string.lib_pd_product_buy_now, isCanBuy(), 12, add2CarBg);
                                    rightBtn.setTag(2);

                                } else {
                                    if (!applyBottomBtns()) {
                                        setBtnTextById(R.string.lib_pd_product_buy_now, isCanBuy(), 12, add2CarBg);
                                        rightBtn.setTag(2);

                                    }
                                }
                                break;
                            case 5:
                                setBtnTextById(R.string.lib_pd_product_end_to_buy, false, -1, add2CarBg);
                                break;
                            default:
                                break;
                        }
                    }
                    // Non-YuYue products are checked in a fixed order until one sets processed:
                    // type "1" with mSeckillTipEntity (code 4), type "2" (code 5), mLocInfo.isLoc
                    // (code 6), a recharge jump type other than -1 (code 7), game tools (code 15),
                    // isCartShield (code 19), the feed's bottom buttons, a selected car shop (code
                    // 24), and finally the default layout.
                    if (!yuYueInfo.isYuYue) {
                        String type = productEntity.mBasicInfo.type;
                        boolean processed = false;
                        if ("1".equals(type)) {
                            ProductDetailUtils.reportExpo("Productdetail_SeckillExpo", productEntity.skuId, null, productEntity);
                            if (productEntity.mSeckillTipEntity != null) {
                                // State 11 shows the waiting label and 12 buy-now, both with code
                                // 4; any other state still counts as processed and keeps the texts
                                // set earlier.
                                if (productEntity.mSeckillTipEntity.state == 11) {
                                    setBtnTextById(R.string.lib_pd_product_waiting_to_buy, isCanBuy(), 4, add2CarBg);
                                    showReasonTips(true);
                                } else if (productEntity.mSeckillTipEntity.state == 12) {
                                    setBtnTextById(R.string.lib_pd_product_buy_now, isCanBuy(), 4, add2CarBg);
                                }
                                easyBuyLayout.setVisibility(View.GONE);
                                processed = true;
                            }
                        } else if ("2".equals(type)) {
                            setBtnTextById(R.string.pd_choice_number, isCanBuy(), 5, add2CarBg);
                            easyBuyLayout.setVisibility(View.GONE);
                            processed = true;
                        }

                        if (!processed) {
                            if (productEntity.mLocInfo != null && productEntity.mLocInfo.isLoc) {
                                // An empty addCartText falls back to pd_now_buy for isLocWithType3
                                // and to pd_add2car otherwise.
                                String addTxt = productEntity.mLocInfo.addCartText;
                                if (TextUtils.isEmpty(addTxt)) {
                                    if (productEntity.mLocInfo.isLocWithType3()) {
                                        addTxt = getString(R.string.pd_now_buy);
                                    } else {
                                        addTxt = getString(R.string.pd_add2car);
                                    }
                                }
                                setBtnState(addTxt, isCanBuy(), 6, add2CarBg);
                                processed = true;
                            }

                            if (!processed) {

                                if (Log.D) {
                                    Log.d("MainBottomHolder", "mBasicInfo.skuProperty  = " + productEntity.mBasicInfo.skuProperty);
                                    Log.d("MainBottomHolder", "mBasicInfo.brandId = " + productEntity.mBasicInfo.brandId);
                                }

                                if (productEntity.getRechargeJumpType() != -1) {
                                    setBtnTextById(R.string.pd_now_buy, isCanBuy(), 7, add2CarBg);
                                    processed = true;
                                } else if (productEntity.isGameTools()) {
                                    setBtnTextById(R.string.pd_now_buy, isCanBuy(), 15, add2CarBg);
                                    processed = true;
                                }

                                if (!processed) {
                                    if (productEntity.mBasicInfo.isCartShield) {
                                        ProductDetailUtils.reportExpoWithParams("Productdetail_GotoBuyOverseas_Expo", productEntity.skuId, null, null, null);
                                        setBtnTextById(R.string.pd_now_buy, isCanBuy(), 19, add2CarBg);
                                        processed = true;
                                    }
                                }
                                if (!processed) {
                                    if (!applyBottomBtns()) {
                                        if (productEntity.mCarShopEntity != null && productEntity.mCarShopEntity.isSelectCarShop()) {
                                            //门店选择状态
                                            setBtnTextById(R.string.pd_add2car, isCanBuy(), 24, add2CarBg);
                                            processed = true;
                                        }

                                        if (!processed) {
                                            updateEnabled();

                                            // The default layout applies unless the product is
                                            // buyable and its promotion sale info is at stage 1;
                                            // in that case add2CarButton becomes a reminder button
                                            // (pd_notice_set, code 32) and inviteFriendButton the
                                            // add-to-cart button with code 1.
                                            if (!(productEntity.isCanBuy() && productEntity.mPdPromotionEntry != null
                                                    && productEntity.mPdPromotionEntry.proSalesInfo != null && productEntity.mPdPromotionEntry.proSalesInfo.stage == 1)) {
                                                // showNowBuy repeats the isJX now-buy condition from
                                                // above, so those products keep code 22 on
                                                // add2CarButton instead of being reset to 1;
                                                // rightBtn takes 2 so the layer confirms through
                                                // case 2.
                                                boolean showNowBuy = !productEntity.isOpenPlus() && productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.isShowJxNowBuyBtn();

                                                add2CarButton.setTag(showNowBuy ? 22 : 1);
                                                rightBtn.setTag(2);

                                                // When isCanBuy is false add2CarButton stays
                                                // disabled, and disableAllButtons then swaps in a
                                                // stock-notice or view-similar action that stays
                                                // enabled.
                                                updateEnabled();

                                                if (!add2CarButton.isEnabled()) {
                                                    disableAllButtons();
                                                }

                                                if (productEntity.isCanBuy()) {
                                                    refreshRightBtn();
                                                    // Without the now-buy button, a nowBuyPending left
                                                    // from an earlier layout is cleared and rightBtn
                                                    // goes back to pd_add2car.
                                                    if (!showNowBuy && nowBuyPending) {
                                                        nowBuyPending = false;
                                                        rightBtn.setText(R.string.pd_add2car);
                                                    }
                                                }
                                                // easyBuyLayout follows isEasyBy alone here, unlike
                                                // applyEasyBuy, which also hides it for easyDelAB
                                                // and the isJX now-buy layout.
                                                easyBuyLayout.setVisibility(productEntity.isEasyBy() ? View.VISIBLE : View.GONE);
                                            } else {
                                                add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
                                                inviteFriendButton.setVisibility(View.VISIBLE);
                                                inviteFriendButton.setText(getString(R.string.pd_add2car));
                                                inviteFriendButton.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
                                                inviteFriendButton.setBackgroundResource(sameBg);
                                                inviteFriendButton.setTag(1);
                                                rightBtn.setTag(2);
                                                rightBtn.setText(getString(R.string.pd_add2car));
                                                add2CarButton.setText(getString(R.string.pd_notice_set));
                                                add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
                                                add2CarButton.setBackgroundResource(add2CarBg);
                                                add2CarButton.setTag(32);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps productEntity.isCanBuy() with a debug log when Log.D is set; the class calls this
     * wrapper and productEntity.isCanBuy() interchangeably.
     */
    private boolean isCanBuy() {
        final boolean canBuy = productEntity.isCanBuy();
        if (Log.D) {
            Log.d("MainBottomHolder", "isCanBuy -->> " + canBuy);
        }
        return canBuy;
    }

    private void disableAllButtons() {
        // Turns the disabled main button into a fallback action: stock notice (code 13) when
        // mBasicInfo.stockNotice is set, otherwise view-similar (code 9) when recommendations
        // exist, otherwise just the plain pd_add2car label with no new tag. Both fallbacks pass
        // enabled true, so they stay clickable even though the product cannot be bought. isJX
        // products use jxBtnBg with dark text; others use sameBg.
        int skinId = sameBg;
        add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
        if (productEntity.isJX) {
            add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_color_333333));
            skinId = jxBtnBg;
        }
        midBtn.setVisibility(View.GONE);
        inviteFriendButton.setVisibility(View.GONE);
        rightBtn.setBackgroundResource(skinId);
        add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidth);
        if (productEntity.mBasicInfo.stockNotice) {
            setBtnTextById(R.string.pd_stock_notice, true, 13, skinId);
            ProductDetailUtils.reportExpo("Productdetail_StockNoticeExpo", productEntity.skuId, null, productEntity);
        } else if (hasRecommend()) {
            setBtnTextById(R.string.pd_other_same_sku, true, 9, skinId);
            ProductDetailUtils.reportExpo("Productdetail_ViewSimilarProductsExpo", productEntity.skuId, null, productEntity);
        } else {
            add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
            add2CarButton.setText(R.string.pd_add2car);
        }
        // Without recommendations an event asks for them; when they arrive refreshRecommend sees
        // noRecommendList, which hasRecommend set, and runs this method again so the view-similar
        // action can appear.
        if (!hasRecommend()) {
            EventMessage eventMessage = new EventMessage("get_recommend_data", null, productEntity.mManageKey);
            EventBusHelper.getDefault().post(eventMessage);
        }
    }

    public final void dismissDdTips() {
        // Only a showing popup is dismissed, and only then is the preference set to false, so
        // calling this with no bubble up leaves the bubble eligible for the next refreshButtons.
        if (ddTipsPopup != null && ddTipsPopup.isShowing()) {
            CommonBase.getJdSharedPreferences().edit().putBoolean("first_start_pd_dd_tips", false).apply();
            ddTipsPopup.dismiss();
        }
    }

    public final void setCoudanArrowVisibility(int visibility) {
        // coudanArrow is looked up in the constructor and not cleared by onRelease, so the check
        // only guards against the view being absent from the layout.
        if (coudanArrow != null) {
            coudanArrow.setVisibility(visibility);
        }
    }

    //铺单入口文案与图标
    private void showCoudanLabel(String label) {
        // A non-empty hospitalAB other than "A" hides the cart entry outright, the same condition
        // that turns the prescription button into the ask-doctor action. Otherwise the entry shows
        // unless printBagUrl is set, and the label is applied even when hidden. The drug-list icon
        // and a 5 dp badge margin are used when the label equals pd_druglist, or equals
        // cardListBtn on an e-card product; other labels get the cart icon and a 0 margin.
        if (productEntity.mABTestInfo != null && !TextUtils.isEmpty(productEntity.mABTestInfo.hospitalAB)
                && !TextUtils.equals(productEntity.mABTestInfo.hospitalAB, "A")) {
            gotoShopCarLayout.setVisibility(View.GONE);
        } else {
            gotoShopCarLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(productEntity.printBagUrl)) {
                gotoShopCarLayout.setVisibility(View.GONE);
            }
            shopCarText.setText(label);
            int iconRes = R.drawable.lib_pd_car;
            ViewGroup.LayoutParams layoutParams = shopCarNumber.getLayoutParams();
            // Icon and badge margin are only updated when the badge sits in a FrameLayout; under
            // any other parent the label changes but the icon stays as it was.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.rightMargin = 0;
                if (!TextUtils.equals(label, getString(R.string.pd_druglist))
                        && (!productEntity.isECardBuy() || !TextUtils.equals(label, productEntity.mECardInfoEntity.cardListBtn))) {
                    if (productEntity.isJX) {
                        iconRes = R.drawable.lib_pd_car;
                    }
                } else {
                    iconRes = R.drawable.lib_pd_drug_list;
                    params.rightMargin = ProductDetailUtils.dp2px(5.0F);
                }
                if (iconRes != 0) {
                    shopCarIcon.setImageResource(iconRes);
                    shopCarNumber.setLayoutParams(params);
                }
            }
        }
    }

    //按下发的底部按钮配置展示
    private boolean applyBottomBtns() {
        // Returns true only when the product is buyable, pdBottomInfo exists and it has a main
        // button; otherwise it returns false after just updateEnabled, and callers fall back to
        // their own labels. main fills midBtn and add2CarButton; a second button fills rightBtn
        // and inviteFriendButton and narrows add2CarButton to shopCarWidthS, while without it
        // add2CarButton takes shopCarWidth alone.
        updateEnabled();
        if (productEntity.isCanBuy() && productEntity.pdBottomInfo != null) {
            boolean easyDelAB;
            if (productEntity.mABTestInfo != null) {
                easyDelAB = productEntity.mABTestInfo.easyDelAB;
            } else {
                easyDelAB = false;
            }
            // easyDelAB hides the easy-buy entry and lets midBtn show in the layer instead; a
            // missing mABTestInfo counts as false.
            easyBuyLayout.setVisibility(productEntity.isEasyBy() && !easyDelAB ? View.VISIBLE : View.GONE);
            if (productEntity.pdBottomInfo.main != null) {
                rightBtn.setVisibility(View.VISIBLE);
                applyBottomBtn(0, productEntity.pdBottomInfo.main);
                if (productEntity.pdBottomInfo.second != null) {
                    add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
                    inviteFriendButton.setVisibility(View.VISIBLE);
                    applyBottomBtn(1, productEntity.pdBottomInfo.second);
                } else {
                    add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidth);
                    inviteFriendButton.setVisibility(View.GONE);
                    midBtn.setVisibility(View.GONE);
                }
                final boolean needConfirm = add2CartPending || nowBuyPending || presalePending;
                // rightBtn's label is decided last and overrides what applyBottomBtn wrote: pd_ok
                // while a confirm is pending, else the second button's name when a second button
                // exists, else pd_add2car.
                rightBtn.setText(needConfirm ? getString(R.string.pd_ok)
                        : productEntity.pdBottomInfo.second != null ? productEntity.pdBottomInfo.second.name
                        : getString(R.string.pd_add2car));
                midBtn.setVisibility(!needConfirm && easyDelAB ? View.VISIBLE : View.GONE);
                return true;
            }
        }
        return false;
    }

    private int getBottomBtnTag(int type) {
        // Maps a feed button type to a click code: type 1 becomes buy-now (22) and reports an
        // exposure with the main button's source (0 when absent); every other type becomes
        // add-to-cart (1). The exposure is sent on each mapping, so each refresh with such a
        // button reports again.
        int tag = 1;
        switch (type) {
            case 1:
                ProductDetailUtils.reportExpo("Productdetail_GotoBuyNowExpo", productEntity.skuId,
                        String.valueOf(productEntity.pdBottomInfo != null && productEntity.pdBottomInfo.main != null
                                ? productEntity.pdBottomInfo.main.source : 0), productEntity);
                tag = 22;
                break;
            default:
                break;
        }
        return tag;
    }

    private void applyBottomBtn(int position, PDBottomBtn btn) {
        // An empty name falls back by position: pd_now_buy for the main button, pd_add2car
        // otherwise, and an unparsable textColor falls back to white. Two drawables are made from
        // bgColor because one Drawable instance cannot back two views; if either is null both fall
        // back to resources, sameBg for position 1 and add2CarBg otherwise. A null btn changes
        // nothing.
        if (btn != null) {
            String name = btn.name;
            if (TextUtils.isEmpty(name)) {
                if (position == 0) {
                    name = getString(R.string.pd_now_buy);
                } else {
                    name = getString(R.string.pd_add2car);
                }
            }
            int textColor = ProductDetailUtils.parseColor(btn.textColor, "#ffffff");
            Drawable bottomBg = ProductDetailUtils.createColorDrawable(btn.bgColor, productEntity.isABTest800());
            Drawable layerBg = ProductDetailUtils.createColorDrawable(btn.bgColor, productEntity.isABTest800());
            if (bottomBg == null || layerBg == null) {
                if (position == 1) {
                    bottomBg = getResources().getDrawable(sameBg);
                    layerBg = getResources().getDrawable(sameBg);
                } else {
                    bottomBg = getResources().getDrawable(add2CarBg);
                    layerBg = getResources().getDrawable(add2CarBg);
                }
            }
            // Position 0 gives midBtn the fixed code 22 and add2CarButton the mapped code;
            // position 1 gives rightBtn code 2 and inviteFriendButton the mapped code; position 2
            // touches only rightBtn. So in the layer the main button is always buy-now and the
            // second confirms through code 2.
            switch (position) {
                case 0:
                    midBtn.setText(name);
                    midBtn.setTextColor(textColor);
                    midBtn.setBackgroundDrawable(layerBg);
                    midBtn.setTag(22);
                    add2CarButton.setText(name);
                    add2CarButton.setTextColor(textColor);
                    add2CarButton.setBackgroundDrawable(bottomBg);
                    add2CarButton.setTag(getBottomBtnTag(btn.type));
                    break;
                case 1:
                    rightBtn.setText(name);
                    rightBtn.setTextColor(textColor);
                    rightBtn.setBackgroundDrawable(layerBg);
                    rightBtn.setTag(2);
                    inviteFriendButton.setText(name);
                    inviteFriendButton.setTextColor(textColor);
                    inviteFriendButton.setBackgroundDrawable(bottomBg);
                    inviteFriendButton.setTag(getBottomBtnTag(btn.type));
                    break;
                case 2:
                    rightBtn.setText(name);
                    rightBtn.setTextColor(textColor);
                    rightBtn.setBackgroundDrawable(layerBg);
                    rightBtn.setTag(2);
                    break;
                default:
                    break;
            }
        }
    }

    public final void refreshRightBtn() {

        // While a confirm is pending rightBtn just reads pd_ok. Otherwise it acts only when
        // rightBtn still reads pd_ok, meaning a confirm state has ended, and restores the label
        // for the first matching kind: regular buy, isSmoothBusiness, a presale that is not full
        // price, join-buy, pin-tuan, YuYue, feed bottom buttons, isJX, then plain add-to-cart. Any
        // other current label is left untouched.
        if (rightBtn != null) {
            final boolean needConfirm = add2CartPending || nowBuyPending || presalePending;
            if (needConfirm) {
                rightBtn.setText(getString(R.string.pd_ok));
            } else {
                if (rightBtn.getText().equals(getString(R.string.pd_ok))) {
                    if (productEntity.isRegularBuy()) {
                        rightBtn.setText(regularBuyText);
                    } else if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.isSmoothBusiness()) {
                        // doubleButton restores the split layout: rightBtn adds to cart on sameBg
                        // and midBtn carries addCartText with code 18; applyLeftSkin and the
                        // skin's right colors then replace the two backgrounds when a skin is
                        // present. Without doubleButton rightBtn itself shows addCartText and
                        // midBtn hides.
                        if (productEntity.mWareBusinessData.addCart.doubleButton) {
                            rightBtn.setText(getString(R.string.pd_add2car));
                            midBtn.setVisibility(View.VISIBLE);
                            midBtn.setText(productEntity.mWareBusinessData.addCart.addCartText);
                            midBtn.setTag(18);
                            rightBtn.setBackgroundResource(sameBg);
                            midBtn.setBackgroundResource(add2CarBg);
                            applyLeftSkin();
                            if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.skin != null) {
                                PDSkinEntity skin = productEntity.mWareBusinessData.skin;
                                Drawable middleD = ProductDetailUtils.createButtonDrawable(skin.rightBtnColor, skin.rightBtnPressColor, ContextCompat.getColor(context, R.color.pd_gray), productEntity.isABTest800());
                                if (midBtn != null && middleD != null) {
                                    ViewCompat.setBackground(midBtn, middleD);
                                }
                            }
                        } else {
                            rightBtn.setText(productEntity.mWareBusinessData.addCart.addCartText);
                            rightBtn.setBackgroundResource(add2CarBg);
                            applyLeftSkin();
                            midBtn.setVisibility(View.GONE);
                        }
                    } else if (productEntity.mYuShouInfo != null && productEntity.mYuShouInfo.isYuShou && !productEntity.mYuShouInfo.isFullPriceYuShou()) {
                        // Only yuShouType 1 restores a label here; other types leave the text
                        // unchanged.
                        switch (productEntity.mYuShouInfo.yuShouType) {
                            case 1:
                                rightBtn.setText(getString(R.string.pd_yushou_start_buy));
                                break;
                            case 0:
                            case 2:
                            default:
                                break;
                        }
                    } else if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.isJoinBuyInfo()) {
                        // Join-buy and pin-tuan restore the separate-buy text on rightBtn with
                        // code 2 and the open-group text on midBtn with code 34; both spannables
                        // are the ones built by the last join-buy layout in refreshButtons.
                        rightBtn.setText(separateButtonText);
                        rightBtn.setTag(2);
                        setSpannableText(openButtonText, 34);
                        rightBtn.setBackgroundResource(sameBg);
                        midBtn.setBackgroundResource(add2CarBg);
                    } else if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.isPinTuan()) {
                        rightBtn.setText(separateButtonText);
                        rightBtn.setTag(2);
                        setSpannableText(openButtonText, 34);
                        rightBtn.setBackgroundResource(sameBg);
                        midBtn.setBackgroundResource(add2CarBg);
                    } else if (productEntity.mYuYueInfo != null && productEntity.mYuYueInfo.isYuYue) {
                        switch (productEntity.mYuYueInfo.yuyueType) {
                            case 2:
                                rightBtn.setText(getString(R.string.lib_pd_product_begin_to_order));
                                break;
                            case 4:
                                // Type 4 shows pd_add2car when feed bottom buttons exist and
                                // buy-now otherwise; type 2 goes back to the begin-order label.
                                boolean joinBuy = productEntity.pdBottomInfo != null;
                                rightBtn.setText(getString(joinBuy ? R.string.pd_add2car : R.string.lib_pd_product_buy_now));
                                break;
                            default:
                                break;
                        }
                    } else if (productEntity.pdBottomInfo != null) {
                        // setSpannableText always shows midBtn, so its visibility is decided again
                        // right after from easyDelAB.
                        rightBtn.setText(getString(R.string.pd_add2car));
                        setSpannableText(new SpannableString(getString(R.string.pd_now_buy)), 22);
                        boolean showEasByDel = productEntity.mABTestInfo != null && productEntity.mABTestInfo.easyDelAB;
                        midBtn.setVisibility(showEasByDel ? View.VISIBLE : View.GONE);
                    } else if (productEntity.isJX) {
                        // Mirrors the isJX layout of refreshButtons: without the now-buy button
                        // rightBtn is a dark-text jxBtnBg add-to-cart button; with it rightBtn
                        // turns white on blackBtnBg and midBtn returns as the buy-now button.
                        if (productEntity.isOpenPlus() || productEntity.mWareBusinessData == null || !productEntity.mWareBusinessData.isShowJxNowBuyBtn()) {
                            rightBtn.setBackgroundResource(jxBtnBg);
                            rightBtn.setText(R.string.pd_add2car);
                            rightBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_color_333333));
                        } else {
                            rightBtn.setBackgroundResource(blackBtnBg);
                            rightBtn.setText(R.string.pd_add2car);
                            rightBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_white));

                            midBtn.setVisibility(View.VISIBLE);
                            midBtn.setBackgroundResource(jxBtnBg);
                            midBtn.setText(R.string.pd_now_buy);
                            midBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_color_333333));
                        }

                    } else {
                        rightBtn.setText(getString(R.string.pd_add2car));
                    }
                }
            }
        }
    }

    private void setSpannableText(Spannable text, int tag) {
        // Besides text and tag it re-attaches clickListener and enables and shows midBtn, so
        // callers wanting it hidden must set visibility afterwards, as the bottom-buttons branch
        // of refreshRightBtn does.
        if (midBtn != null) {
            midBtn.setText(text);
            midBtn.setOnClickListener(clickListener);
            midBtn.setTag(tag);
            midBtn.setEnabled(true);
            midBtn.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasRecommend() {
        // Besides answering, it records a missing or empty list in noRecommendList; it never
        // clears the flag, which only refreshButtons resets.
        if (productEntity.recommendLikeList == null || productEntity.recommendLikeList.isEmpty()) {
            noRecommendList = true;
            return false;
        }
        return true;
    }

    public final void refreshRecommend() {
        // Acts only when a refresh found no recommendations and the list is now non-empty, then
        // rebuilds the disabled layout so view-similar (code 9) can replace the plain label unless
        // a stock notice takes precedence.
        if (noRecommendList && hasRecommend()) {
            disableAllButtons();
        }
    }

    private boolean applyYuShouState() {
        boolean merdgingItem = false;
        boolean isYuShou = false;
        // For a presale both main buttons get code 3 and are enabled by isCanBuy before the type
        // switch may disable them: type 0 disables both with the not-started label, 1 keeps
        // stock-based enabling, 2 disables both with pd_add2car. Full-price type 1 shows buy-now;
        // other type 1 shows pd_yushou_start_buy and moves rightBtn to code 2. mYuShouInfo must be
        // non-null; the return value says whether the product is a presale.
        if (productEntity.mYuShouInfo.isYuShou) {
            isYuShou = true;
            add2CarButton.setTag(3);
            rightBtn.setTag(3);

            updateEnabled();
            if (productEntity.mYuShouInfo.isFullPriceYuShou()) {
                switch (productEntity.mYuShouInfo.yuShouType) {
                    case 0:
                        add2CarButton.setEnabled(false);
                        add2CarButton.setText(getString(R.string.pd_yushou_not_start_1));

                        rightBtn.setEnabled(false);
                        rightBtn.setText(getString(R.string.pd_yushou_not_start_1));
                        break;
                    case 1:
                        add2CarButton.setText(getString(R.string.lib_pd_product_buy_now));
                        rightBtn.setText(getString(R.string.lib_pd_product_buy_now));
                        ProductDetailUtils.reportExpo("Productdetail_FullPaymentPresaleExpo", productEntity.skuId, null, productEntity);

                        break;
                    case 2:
                        add2CarButton.setText(getString(R.string.pd_add2car));
                        add2CarButton.setEnabled(false);
                        rightBtn.setText(getString(R.string.pd_add2car));
                        rightBtn.setEnabled(false);
                        break;
                    default:
                        break;
                }
            } else {
                switch (productEntity.mYuShouInfo.yuShouType) {
                    case 0:
                        add2CarButton.setEnabled(false);
                        add2CarButton.setText(getString(R.string.pd_yushou_not_start_1));

                        rightBtn.setEnabled(false);
                        rightBtn.setText(getString(R.string.pd_yushou_not_start_1));
                        break;
                    case 1:
                        add2CarButton.setText(getString(R.string.pd_yushou_start_buy));
                        rightBtn.setText(getString(R.string.pd_yushou_start_buy));
                        rightBtn.setTag(2);
                        // merdgingItem is true only for type 1 with yuShouladder 2; with
                        // isMergedBuy and stock it shows the invite button (code 31), so ladder 2,
                        // merged buy and in stock shows it while ladder 1 never does. Every
                        // presale hides the easy-buy entry.
                        merdgingItem = productEntity.mYuShouInfo.yuShouladder == 2;
                        break;
                    case 2:
                        add2CarButton.setText(getString(R.string.pd_add2car));
                        add2CarButton.setEnabled(false);
                        rightBtn.setText(getString(R.string.pd_add2car));
                        rightBtn.setEnabled(false);
                        break;
                    default:
                        break;
                }
            }
            showInviteButton(productEntity.mYuShouInfo.isMergedBuy && merdgingItem && isCanBuy());
            easyBuyLayout.setVisibility(View.GONE);
        } else {
            showInviteButton(false);
        }
        return isYuShou;
    }

    //价格与文案上下两行排版的按钮字号样式
    private void applyPriceSpans(String priceShow, Spannable priceText, final String cartTextRignt, boolean isAbTest800) {
        try {
            // Sizes a two-line price label in place with dp spans and a typeface. The second line,
            // from the newline on, is split at the first ASCII "(" or else before cartTextRignt,
            // with the tail one size smaller; the ¥, the integer part and the decimals up to the
            // newline get their own sizes. With the flag off, "¥59.90\nBuy" has its newline at 6
            // and no "(" or tail: 13 dp over 6..10, 12 dp on the ¥, 18 dp over 1..3, 12 dp over
            // 3..6.
            int nextLineStart = priceShow.indexOf("\n");
            if (nextLineStart > 0) {
                int addCartStart = priceShow.indexOf("(");
                if (addCartStart > 0) {
                    if (isAbTest800) {
                        priceText.setSpan(new AbsoluteSizeSpan(12, true), nextLineStart, addCartStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        priceText.setSpan(new AbsoluteSizeSpan(10, true), addCartStart, priceShow.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        priceText.setSpan(new AbsoluteSizeSpan(13, true), nextLineStart, addCartStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        priceText.setSpan(new AbsoluteSizeSpan(12, true), addCartStart, priceShow.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                } else if (!TextUtils.isEmpty(cartTextRignt)) {
                    if (isAbTest800) {
                        priceText.setSpan(new AbsoluteSizeSpan(12, true), nextLineStart, priceShow.length() - cartTextRignt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        priceText.setSpan(new AbsoluteSizeSpan(10, true), priceShow.length() - cartTextRignt.length(), priceShow.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        priceText.setSpan(new AbsoluteSizeSpan(13, true), nextLineStart, priceShow.length() - cartTextRignt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        priceText.setSpan(new AbsoluteSizeSpan(12, true), priceShow.length() - cartTextRignt.length(), priceShow.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                } else {
                    if (isAbTest800) {
                        priceText.setSpan(new AbsoluteSizeSpan(12, true), nextLineStart, priceShow.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        priceText.setSpan(new AbsoluteSizeSpan(13, true), nextLineStart, priceShow.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
            // The ¥ spans run whether or not a newline was found, and the typeface span over the
            // whole label is only applied to labels that start with ¥.
            if (priceShow.startsWith("¥")) {
                if (isAbTest800) {
                    priceText.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    priceText.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                int dot = priceShow.indexOf(".");
                if (dot > 0) {
                    //¥340.00\n（原价：¥490.00）
                    if (isAbTest800) {
                        priceText.setSpan(new AbsoluteSizeSpan(13, true), 1, dot, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        priceText.setSpan(new AbsoluteSizeSpan(10, true), dot, nextLineStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    } else {
                        priceText.setSpan(new AbsoluteSizeSpan(18, true), 1, dot, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        priceText.setSpan(new AbsoluteSizeSpan(12, true), dot, nextLineStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                }

                priceText.setSpan(new CustomTypefaceSpan("", FontsUtil.getTypeFace(context, 4098)), 0, priceShow.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            // Any exception thrown while setting spans is caught and logged only when Log.D is
            // set; spans set before the failure stay on the text.
            if (Log.D) {
                Log.d("Exception", e.getMessage());
            }
        }
    }

    private void showInviteButton(final boolean vis) {
        // Either way the cart entry is made visible; only vis shows the invite button with
        // pd_invite_friend and code 31 and narrows add2CarButton. vis false does not hide an
        // invite button shown by an earlier step.
        if (vis) {
            add2CarButton.getLayoutParams().width = getResources().getDimensionPixelOffset(shopCarWidthS);
            gotoShopCarLayout.setVisibility(View.VISIBLE);
            inviteFriendButton.setVisibility(View.VISIBLE);
            inviteFriendButton.setText(getString(R.string.pd_invite_friend));
            inviteFriendButton.setTag(31);
        } else {
            gotoShopCarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setBtnTextById(int stringId, boolean canBuy, int eventType, int skin) {
        // Resolves the string and defers to setBtnState; an eventType of -1 keeps whatever tags
        // the buttons already carry.
        String msg = getString(stringId);
        setBtnState(msg, canBuy, eventType, skin);
    }

    private void setBtnState(String msg, boolean enabled, int eventType, int skinId) {
        // Writes the same text, enabled state and, unless eventType is -1, the same tag onto
        // add2CarButton and rightBtn, so bar and layer trigger the same code. isJX products ignore
        // skinId and always get jxBtnBg with dark text; others get white text on skinId.
        add2CarButton.setEnabled(enabled);
        rightBtn.setEnabled(enabled);

        add2CarButton.setText(msg);
        rightBtn.setText(msg);


        if (eventType != -1) {
            add2CarButton.setTag(eventType);
            rightBtn.setTag(eventType);

        }

        if (productEntity.isJX) {
            add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_color_333333));
            rightBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_color_333333));
            add2CarButton.setBackgroundResource(jxBtnBg);
            rightBtn.setBackgroundResource(jxBtnBg);
        } else {
            add2CarButton.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
            rightBtn.setTextColor(ContextCompat.getColor(context, R.color.pd_white));
            add2CarButton.setBackgroundResource(skinId);
            rightBtn.setBackgroundResource(skinId);
        }
    }

    private void updateEnabled() {
        // Enables or disables all three buttons from isCanBuy, and midBtn must already be bound.
        // Several branches call this first and then disable single buttons, so its call has to
        // come before those specific changes.
        if (isCanBuy()) {
            add2CarButton.setEnabled(true);
            rightBtn.setEnabled(true);
            midBtn.setEnabled(true);
        } else {
            add2CarButton.setEnabled(false);
            rightBtn.setEnabled(false);
            midBtn.setEnabled(false);
        }
    }

    /**
     * 打开易购清单
     */
    public final void applyEasyBuy() {
        // The listener is attached before the checks, so it is in place even when the entry is
        // hidden. The entry hides when the product is not easy-buy, when easyDelAB is on, or when
        // the isJX now-buy button shows (not open-plus and isShowJxNowBuyBtn); otherwise it is
        // visible and enabled only while the product can be bought.
        easyBuyLayout.setOnClickListener(new EasyBuyClickListener(this));
        boolean showEasyDel = productEntity.mABTestInfo != null && productEntity.mABTestInfo.easyDelAB;
        boolean showEasyLayer = !productEntity.isOpenPlus() && productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.isShowJxNowBuyBtn();
        if (!productEntity.isEasyBy() || showEasyDel || showEasyLayer) {
            easyBuyLayout.setEnabled(false);
            easyBuyLayout.setVisibility(View.GONE);
            return;
        }
        easyBuyLayout.setVisibility(View.VISIBLE);
        if (productEntity.isCanBuy()) {
            easyBuyLayout.setEnabled(true);
        } else {
            easyBuyLayout.setEnabled(false);
            easyBuyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same presenter call as requestGroup but with a null fee type and URL and the action
     * as second argument; code 4 passes "isko", code 5 and the type "1" path of onAddCartClick
     * pass null, and handleVirtualCard passes the business name.
     */
    private void sendAction(String action) {
        ((CartActionHolder) getPresenter()).requestGroupWithLogin(null, action, null);
    }

    public final void onAddCartClick(boolean isBy) {
        // Type "1" products go through sendAction(null) and report Productdetail_Seckill whatever
        // isBy says; for others isBy picks goToBuyWithLogin over addToCart(true).
        if ("1".equals(productEntity.mBasicInfo.type)) {
            ProductDetailUtils.onClick("Productdetail_Seckill", null, pageName, productEntity.skuId, productEntity.getSkuTag(), null);
            sendAction(null);
        } else {
            if (isBy) {
                ((CartActionHolder) getPresenter()).goToBuyWithLogin();
            } else {
                ((CartActionHolder) getPresenter()).addToCart(true);
            }
        }
    }

    public final void showDialog(String msg) {
        // An empty or null message shows nothing; the dialog has a single button whose listener
        // receives the dialog instance.
        if (!TextUtils.isEmpty(msg)) {
            final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(activity, msg, getString(R.string.lib_pd_product_iknow));
            dialog.setOnLeftButtonClickListener(new DismissDialogListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * The top view reads the text under "key" and the remaining milliseconds under "key1". -1 means
     * a short tip without a countdown.
     */
    private void sendYuyueRefresh(String time, long lessMillis) {
        // The bundle goes only to listeners registered under this product's mManageKey, addressed
        // to pd_PDTopView; updateCountdown and onCountdownFinish reuse this path for ticks and the
        // final clear.
        final Bundle data = new Bundle();
        data.putString("key", time);
        data.putLong("key1", lessMillis);
        EventBusHelper.getListener(productEntity.mManageKey).sendEvent("pd_PDTopView", "pdtopview_event_refresh_yuyue_time", data);
    }

    public final void reportNavigationExpo() {
        // Builds six underscore-separated fields: a chat value (the shop's event param when the
        // chat entry is shown and shop info exists, else "0"), shop shown, a constant "0",
        // cart-entry type (0 when not shown, 2 prescription, 3 e-card, 4 print bag, else 1),
        // whether a shown main button reads pd_add2car, and ask-doctor under AB "B". With chat
        // hidden, shop and a plain cart entry shown, add-to-cart visible and no "B", the result is
        // "0_1_0_1_1_0".
        String type = "1";
        if (productEntity.isPrescription()) {
            type = "2";
        } else if (productEntity.isECardBuy()) {
            type = "3";
        } else if (!TextUtils.isEmpty(productEntity.printBagUrl)) {
            type = "4";
        }

        String merge = dongdongLayout.isShown() ? productEntity.mShopInfo != null ? productEntity.mShopInfo.getEventParam(false) : "0" : "0";
        StringBuilder builder = new StringBuilder(merge);

        builder.append("_");
        builder.append(shopLayout.isShown() ? "1" : "0");

        builder.append("_");
        builder.append("0");

        builder.append("_");
        builder.append(!gotoShopCarLayout.isShown() ? "0" : type);

        builder.append("_");
        boolean flag = add2CarButton.isShown() && TextUtils.equals(add2CarButton.getText().toString(), getString(R.string.pd_add2car)) || inviteFriendButton.isShown() && TextUtils.equals(inviteFriendButton.getText().toString(), getString(R.string.pd_add2car));
        builder.append(flag ? "1" : "0");

        builder.append("_");
        if (productEntity.mABTestInfo != null && TextUtils.equals(productEntity.mABTestInfo.hospitalAB, "B")) {
            if (productEntity.mBasicInfo != null && productEntity.mBasicInfo.askDoc != null) {
                builder.append("1");
            } else {
                builder.append("0");
            }
        } else {
            builder.append("0");
        }
        ProductDetailUtils.reportExpo("Productdetail_NavigationButtonExpo", productEntity.skuId, builder.toString(), productEntity);
    }

    public final void reportConfirmExpo(String mergedType) {
        // mergedType is "0" from code 1, "1" from code 22, "2" from code 11 and "3" from code 3,
        // the same values case 2 reports when the matching confirm is clicked.
        ProductDetailUtils.reportExpo("ProductSpec_ConfirmAddtoCartExpo", productEntity.skuId + "_" + productEntity.getCategroyId(2), mergedType, productEntity);
    }

    private void applyLeftSkin() {
        // Only rightBtn is reskinned, with the skin's left colors as applySkin also gives it;
        // without a skin or a drawable the background set just before stays.
        if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.skin != null) {
            PDSkinEntity skin = productEntity.mWareBusinessData.skin;
            Drawable leftD = ProductDetailUtils.createButtonDrawable(skin.leftBtnColor, skin.leftBtnPressColor, ContextCompat.getColor(context, R.color.pd_gray), productEntity.isABTest800());
            if (rightBtn != null && leftD != null) {
                ViewCompat.setBackground(rightBtn, leftD);
            }
        }
    }

    public final void showPlusFreight(boolean showFresh) {
        // Hidden when there is no plus-freight data or showFresh is false. Otherwise the ViewStub
        // is inflated once and kept, since a ViewStub can be inflated only one time. The bar then
        // shows at most once per day: when isSameDay accepts the stored "PlusFreight" value it
        // stays hidden, else the current time is stored and the bar is filled and shown.
        if (productEntity.mPlusFreightEntity == null || !showFresh) {
            if (plusFreightLayout != null) {
                plusFreightLayout.setVisibility(View.GONE);
            }
        } else {
            if (plusFreightLayout == null) {
                final ViewStub stub = (ViewStub) findViewById(R.id.pd_plus_freight_container);
                plusFreightLayout = (RelativeLayout) stub.inflate();
            }

            String value = SharedPreferencesUtil.getString("PlusFreight", "0");
            if (ProductDetailUtils.isSameDay(value)) {
                plusFreightLayout.setVisibility(View.GONE);
            } else {
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentTime = timeFormat.format(new Date(System.currentTimeMillis()));
                SharedPreferencesUtil.putString("PlusFreight", currentTime);

                plusFreightDesc = (TextView) plusFreightLayout.findViewById(R.id.pd_plus_freight_guide_desc);
                plusFreightBtn = (TextView) plusFreightLayout.findViewById(R.id.pd_plus_freight_guide_btn);
                plusFreightCancel = (SimpleDraweeView) plusFreightLayout.findViewById(R.id.pd_plus_freight_guide_cancel);

                // PaddingUpdater is posted with a 100 ms delay. noStockTip is hidden while this
                // bar shows, the mirror of showReasonTips, which hides this bar when it shows a
                // reason.
                postDelayed(new PaddingUpdater(this), 100);

                plusFreightBtn.setOnClickListener(sharedClickListener);
                plusFreightCancel.setOnClickListener(sharedClickListener);
                noStockTip.setVisibility(View.GONE);
                plusFreightLayout.setVisibility(View.VISIBLE);
                plusFreightDesc.setText(productEntity.mPlusFreightEntity.tipsTxt);
                plusFreightBtn.setText(productEntity.mPlusFreightEntity.tipsBtn);

                ProductDetailUtils.reportExpo("Productdetail_FareNotePopup", productEntity.skuId, productEntity.mPlusFreightEntity.status, productEntity);
            }
        }
    }

    @Override
    public final void refreshRedDot() {
        // The only effect is asking a ProductDetailActivity host to hide its style layer; other
        // hosts are left alone.
        if (activity instanceof ProductDetailActivity) {
            ((ProductDetailActivity) activity).hiddenStyleLayer();
        }
    }

    public final void onFavoriteClick() {
        // Both static flags in DeepLinkFavouritesHelper are reset to false before
        // FavoriteToggleRunnable is handed to the login helper with the must-login message and
        // false as the last argument.
        DeepLinkFavouritesHelper.hasAddFavorite = false;
        DeepLinkFavouritesHelper.hasCacelFavorite = false;

        final FavoriteToggleRunnable loginRunnable = new FavoriteToggleRunnable(this);
        LoginUserHelper.getInstance().executeLoginRunnable(activity, loginRunnable, getString(R.string.lib_pd_product_collect_must_login), false);
    }

    /**
     * Single click listener for every main bar and layer button; its behaviour comes entirely from
     * the integer tag written by refreshButtons, applyBottomBtn, setBtnState and the click cases
     * themselves. feeType holds the fee type from the last fee layout and is only read by codes 10
     * and 17.
     */
    final class DetailClickHandler implements View.OnClickListener {

        String feeType = "";
        final DetailHolder detailHolder = DetailHolder.this;

        @SuppressWarnings({"SwitchStatementWithTooFewBranches", "IfStatementWithTooManyBranches", "deprecation"})
        @Override
        public final void onClick(final View view) {
            // Clicks are dropped when ProductDetailUtils.canClick() refuses, after release, or
            // before product data exists; views whose tag is not an Integer are ignored.
            if (!ProductDetailUtils.canClick() || released || productEntity == null) {
                return;
            }

            final Object tag = view.getTag();
            if (tag instanceof Integer) {
                final int eventCode = (Integer) tag;
                if (Log.D) {
                    Log.d("MainBottomHolder", "on add2CarClick event type =  " + eventCode);
                }

                // While the layer is shown, clicks only proceed when the presenter reports the
                // style selectable. needDeliveryInstall is true when the product has
                // delivery-install but no deliveryId yet; codes 2, 3 and 38 check it.
                if (!layerShown || ((CartActionHolder) getPresenter()).isStyleSelectable()) {
                    final boolean needDeliveryInstall = productEntity.isHaveDeliveryInstall() && TextUtils.isEmpty(productEntity.deliveryId);
                    boolean isJoinBuy = false;
                    boolean isSeparateTuan = false;
                    if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.isJoinBuyInfo()) {
                        isJoinBuy = true;
                    }
                    if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.isPinTuan()) {
                        isSeparateTuan = true;
                    }

                    switch (eventCode) {
                        case 1://加车-加车按钮
                            ProductDetailUtils.onClick("Productdetail_Addtocart", productEntity.buildAddCarParam(((CartActionHolder) getPresenter()).getTabName()), pageName, productEntity.skuId + "_" + productEntity.getCategroyId(2), productEntity.getSkuTag(), productEntity.getShopId());
                            // With isToABTest and the style input floor shown, the first click
                            // only enters confirm mode: add2CartPending is set, midBtn hidden,
                            // rightBtn recoloured and, for join-buy or pin-tuan, moved back to
                            // code 2 so the confirm adds to cart instead of opening a group.
                            // Otherwise YuYue products request a reserve and the rest start the
                            // add-to-cart animation with a CartAnimFinishListener.
                            if (productEntity.mABTestInfo.isToABTest && productEntity.isStyleInputFloorShowed()) {
                                add2CartPending = true;
                                reportConfirmExpo("0");

                                if (midBtn != null) {
                                    midBtn.setVisibility(View.GONE);
                                }
                                rightBtn.setBackgroundResource(productEntity.isJX ? jxBtnBg : add2CarBg);
                                rightBtn.setTextColor(ContextCompat.getColor(context, productEntity.isJX ? R.color.pd_color_333333 : R.color.pd_white));

                                applyLeftSkin();

                                if (isJoinBuy || isSeparateTuan) {
                                    if (rightBtn != null) {
                                        rightBtn.setTag(2);
                                    }
                                }
                                showStyleLayer();
                            } else {
                                if (productEntity.mYuYueInfo.isYuYue) {
                                    requestReserve(false);
                                } else {
                                    // 动画从可见的加车按钮飞出
                                    TextView animTarget = add2CarButton;
                                    // The animation starts from inviteFriendButton when it is the
                                    // visible code-1 add-to-cart button, as in split layouts, and
                                    // from add2CarButton otherwise.
                                    if (inviteFriendButton != null && inviteFriendButton.getVisibility() == View.VISIBLE && inviteFriendButton.getTag() instanceof Integer && (Integer) inviteFriendButton.getTag() == 1) {
                                        animTarget = inviteFriendButton;
                                    }
                                    AddToCartAnimUtils.startAddToCartAnim(animTarget, shopCarIcon, shopCarNumber, (byte) (productEntity.isJX ? 1 : 0), new CartAnimFinishListener(this));
                                }
                            }
                            break;
                        case 2://点击确认按钮
                            // Confirm dispatch in priority order: missing delivery-install shows a
                            // toast, isSmoothBusiness with presalePending goes through
                            // handleVirtualCard, isShopService posts a car-shop event, a presale
                            // fills a presale order, YuYue reserves (type 2) or requests a reserve
                            // (type 4), nowBuyPending buys, and anything else adds to cart. None
                            // of the pending flags is cleared in this case.
                            String mergedType = "";
                            if (needDeliveryInstall) {
                                ProductDetailUtils.showToast(context.getString(R.string.pd_style_deliveryinstall_tip2));
                                mergedType = "0";
                            } else if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.isSmoothBusiness() && presalePending) {
                                handleVirtualCard();
                                mergedType = "0";
                            } else if (productEntity.isShopService()) {
                                EventBusHelper.getDefault().post(new PDEvent("pd_style_goto_car_shop", null, productEntity.mManageKey));
                                mergedType = "0";
                            } else if (productEntity.mYuShouInfo != null && productEntity.mYuShouInfo.isYuShou) {
                                mergedType = "3";
                                int paySource = -1;
                                if (productEntity.mABTestInfo != null) {
                                    paySource = productEntity.mABTestInfo.skuSource;
                                }
                                if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.YuShouInfo != null && productEntity.mWareBusinessData.YuShouInfo.presaleAndOversea) {
                                    fillOrder(FillOrder.JDWORLDWIDE_PRESALE, 10);
                                } else {
                                    fillOrder(FillOrder.PRESALE, paySource);
                                }
                            } else if (productEntity.mYuYueInfo != null && productEntity.mYuYueInfo.isYuYue) {
                                mergedType = "2";
                                switch (productEntity.mYuYueInfo.yuyueType) {
                                    case 2:
                                        ((CartActionHolder) getPresenter()).reserveSku();
                                        break;
                                    case 4:
                                        boolean joinBuy = productEntity.pdBottomInfo != null && nowBuyPending;
                                        requestReserve(joinBuy);
                                        break;
                                    default:
                                        break;
                                }
                            } else if (nowBuyPending) {
                                mergedType = "1";
                                ((CartActionHolder) getPresenter()).goToBuyWithLogin();
                            } else {
                                if (productEntity.isShopService()) {
                                    ProductDetailUtils.showToast(context.getString(R.string.pd_style_shop_service_check));
                                    return;
                                }
                                mergedType = "0";
                                ((CartActionHolder) getPresenter()).addCartForPd("", false, 2);
                            }

                            // ProductSpec_ConfirmAddtoCart is reported only when rightBtn reads
                            // pd_ok; a non-confirm click on a YuYue type 2 product leaves without
                            // the ProductSpec_AddtoCart report, and every other path reports it.
                            if (rightBtn.getText().equals(getString(R.string.pd_ok))) {
                                ProductDetailUtils.onClick("ProductSpec_ConfirmAddtoCart", mergedType, pageName, productEntity.skuId + "_" + productEntity.getCategroyId(2), productEntity.getSkuTag(), productEntity.getShopId());
                            } else {
                                if (productEntity.mYuYueInfo != null && productEntity.mYuYueInfo.isYuYue && productEntity.mYuYueInfo.yuyueType == 2) {
                                    break;
                                }
                            }
                            ProductDetailUtils.onClick("ProductSpec_AddtoCart", productEntity.buildStyleAddCarParam(), pageName, productEntity.getSearchParam() + "_" + productEntity.getCategroyId(2), productEntity.getSkuTag(), productEntity.getShopId());
                            break;
                        case 3://点击预售确认按钮
                            // Full-price, ladder-2 and other presale clicks are reported
                            // separately. With showBuyLayer on a presale that is not full price
                            // and the style floor shown, the click only sets presalePending and
                            // opens the layer. Otherwise it stops on missing delivery-install (a
                            // toast once deliveryInstallTipShown is set, else the layer) and then
                            // fills a presale order, using the alternate presale type with pay
                            // source 10 when presaleAndOversea is set.
                            if (productEntity.mYuShouInfo.isFullPriceYuShou()) {
                                ProductDetailUtils.onClick("Productdetail_FullPaymentPresale", null, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            } else {
                                if (productEntity.mYuShouInfo.yuShouladder == 2) {
                                    ProductDetailUtils.onClick("Productdetail_FrontMoney", null, pageName, productEntity.getSearchParam());
                                } else {
                                    ProductDetailUtils.onClick("ProductDetail_BookNow", null, pageName, productEntity.getSearchParam(), productEntity.getSkuTag(), productEntity.getShopId());
                                }
                            }
                            if (productEntity.mABTestInfo.showBuyLayer && !productEntity.mYuShouInfo.isFullPriceYuShou() && productEntity.isStyleInputFloorShowed()) {
                                presalePending = true;
                                reportConfirmExpo("3");
                                showStyleLayer();
                            } else {
                                if (needDeliveryInstall) {
                                    if (deliveryInstallTipShown) {
                                        ProductDetailUtils.showToast(context.getString(R.string.pd_style_deliveryinstall_tip2));
                                    } else {
                                        showStyleLayer();
                                    }
                                    return;
                                }

                                int paySource = -1;
                                if (productEntity.mABTestInfo != null) {
                                    paySource = productEntity.mABTestInfo.skuSource;
                                }

                                if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.YuShouInfo != null && productEntity.mWareBusinessData.YuShouInfo.presaleAndOversea) {
                                    fillOrder(FillOrder.JDWORLDWIDE_PRESALE, 10);
                                } else {
                                    fillOrder(FillOrder.PRESALE, paySource);
                                }
                            }
                            break;
                        case 4:
                            // Codes 4 and 5 differ only in the reported event and in sending
                            // "isko" versus a null action.
                            ProductDetailUtils.onClick("Productdetail_Seckill", null, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            sendAction("isko");
                            break;
                        case 5:
                            ProductDetailUtils.onClick("ProductDetail_ChooseNum", null, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            sendAction(null);
                            break;
                        case 6:
                            // Does nothing without mLocInfo; otherwise reports with its mta value
                            // and hands ShopLocCheckRunnable to the login helper.
                            if (productEntity.mLocInfo != null) {
                                final String categroyId = productEntity.getCategroyId(2);
                                ProductDetailUtils.onClick("LOCProduct_BuyNow", productEntity.mLocInfo.mta, pageName, productEntity.skuId + "_" + categroyId, productEntity.getSkuTag(), productEntity.getShopId());
                                LoginUserHelper.getInstance().executeLoginRunnable(activity, new ShopLocCheckRunnable(this));
                            }
                            break;
                        case 7:
                            final String categroyId = productEntity.getCategroyId(2);
                            ProductDetailUtils.onClick("Productdetail_GameCard", null, pageName, productEntity.skuId + "_" + categroyId, productEntity.getSkuTag(), productEntity.getShopId());
                            final int type = productEntity.getRechargeJumpType();
                            // A price that does not parse as a double is logged and left at 0.
                            // Jump type 1 opens the recharge link when non-empty; any other type
                            // starts the charge activity, with an empty brandId in place of null.
                            double price = 0;
                            try {
                                price = Double.valueOf(productEntity.getJdPrice());
                            } catch (Exception e) {
                                if (Log.D) {
                                    Log.d("exception", e.getMessage());
                                }
                            }
                            if (type == 1) {
                                String url = productEntity.getRechargeJumpLink();

                                if (!TextUtils.isEmpty(url)) {
                                    AppJumpHelper.openLink(context, url);
                                }
                            } else {
                                DeepLinkChargeHelper.startProductActivity(activity, type, productEntity.skuId, productEntity.mBasicInfo.brandId == null ? "" : productEntity.mBasicInfo.brandId, productEntity.mBasicInfo.name, price);
                            }
                            break;
                        case 9:
                            ((CartActionHolder) getPresenter()).toRecommendLike();
                            break;
                        case 10://去付款
                            ProductDetailUtils.onClick("ProductDetail_SelectNumPack", productEntity.skuId, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            requestGroup(feeType, mobileUrl);
                            break;
                        case 11://预约
                            ProductDetailUtils.onClick("ProductDetail_Presell", null, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            // With showBuyLayer and the style floor shown, the click sets
                            // presalePending and opens the layer, and the later code 2 confirm of
                            // a YuYue type 2 product calls reserveSku. Otherwise reserveSku runs
                            // at once, YuYue or not.
                            if (productEntity.mABTestInfo.showBuyLayer && productEntity.isStyleInputFloorShowed()) {
                                presalePending = true;
                                reportConfirmExpo("2");
                                showStyleLayer();
                            } else {
                                if (productEntity.mYuYueInfo != null && productEntity.mYuYueInfo.isYuYue
                                        && productEntity.mYuYueInfo.yuyueType == 2) {
                                    // 开启了预约自动加车时，同时上报加车
                                    boolean autoAdd2Cart = TextUtils.equals(productEntity.mYuYueInfo.autoAddCart, "1");
                                    if (autoAdd2Cart) {
                                        ProductDetailUtils.onClick("Productdetail_Addtocart", productEntity.buildAddCarParam(((CartActionHolder) getPresenter()).getTabName()), pageName, productEntity.skuId + "_" + productEntity.getCategroyId(2), productEntity.getSkuTag(), productEntity.getShopId());
                                    }
                                }
                                ((CartActionHolder) getPresenter()).reserveSku();
                            }
                            break;
                        case 12:
                            ProductDetailUtils.onClick("Productdetail_Scarebuying", null, pageName, productEntity.skuId, productEntity.getSkuTagType(), productEntity.getShopId());
                            // Uses nowBuyPending, so on a YuYue type 4 product the later confirm
                            // passes true to requestReserve when pdBottomInfo exists.
                            if (productEntity.mABTestInfo.showBuyLayer && productEntity.isStyleInputFloorShowed()) {
                                nowBuyPending = true;
                                showStyleLayer();
                            } else {
                                requestReserve(false);
                            }
                            break;
                        case 13:
                        case 14:
                            // Code 14 reports the spec-layer stock notice and 13 the page one;
                            // both hand ReloadRunnable to the login helper.
                            ProductDetailUtils.onClick(eventCode == 14 ? "ProductSpec_StockNotice" : "Productdetail_StockNotice", null, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new ReloadRunnable(this));
                            break;
                        case 15:
                            // The game-tools runnable is handed to post rather than run inline,
                            // and no login helper is involved here.
                            post(new LoginGamePropRunnable(this));
                            break;
                        case 16:
                            ProductDetailUtils.onClick("Productdetail_SimilarLower", productEntity.mBasicInfo.areaSkuId, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            ((CartActionHolder) getPresenter()).dispatchEvent(productEntity.mBasicInfo.areaSkuId);
                            break;
                        case 17:
                            ProductDetailUtils.onClick("ProductSpec_Gotobuy", null, pageName, productEntity.skuId);
                            requestGroup(feeType, mobileUrl);
                            break;
                        case 18:
                            ProductDetailUtils.onClick("Productdetail_GotoSpecialSettlement", productEntity.mBuyByM != null ? productEntity.mBuyByM.addCartBusinessName : "", pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            // With forceLayer and no layer shown, the click enters confirm mode
                            // through presalePending, whose confirm then takes handleVirtualCard
                            // on isSmoothBusiness products; rightBtn gets jxBtnBg or add2CarBg, or
                            // the skin's right colors when a skin yields a drawable. Otherwise
                            // handleVirtualCard runs at once.
                            if (productEntity.mBuyByM != null && productEntity.mBuyByM.forceLayer && !layerShown) {
                                presalePending = true;
                                if (midBtn != null) {
                                    midBtn.setVisibility(View.GONE);
                                }
                                rightBtn.setBackgroundResource(productEntity.isJX ? jxBtnBg : add2CarBg);
                                if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.skin != null) {
                                    PDSkinEntity skin = productEntity.mWareBusinessData.skin;
                                    Drawable middleD = ProductDetailUtils.createButtonDrawable(skin.rightBtnColor, skin.rightBtnPressColor, ContextCompat.getColor(context, R.color.pd_gray), productEntity.isABTest800());
                                    if (rightBtn != null && middleD != null) {
                                        ViewCompat.setBackground(rightBtn, middleD);
                                    }
                                }

                                showStyleLayer();
                            } else {
                                handleVirtualCard();
                            }
                            break;
                        case 19:
                            ProductDetailUtils.onClick("Productdetail_GotoBuyOverseas", null, pageName, productEntity.skuId);
                            // Uses the other FillOrder constant with the fixed pay source 6.
                            fillOrder(FillOrder.JDWORLDWIDE, 6);
                            break;
                        case 22:
                            JDMtaUtils.onSaveProductOrderPageWithSkuTag(productEntity.skuId, productEntity.getSkuTag());
                            // With showBuyLayer and no layer yet, the click sets nowBuyPending,
                            // reports confirm type "1" and opens the layer; otherwise YuYue
                            // products request a reserve with nowBuy true and others go to buy.
                            if (productEntity.mABTestInfo.showBuyLayer && !layerShown) {
                                nowBuyPending = true;

                                reportConfirmExpo("1");
                                if (midBtn != null) {
                                    midBtn.setVisibility(View.GONE);
                                }
                                rightBtn.setBackgroundResource(productEntity.isJX ? jxBtnBg : add2CarBg);
                                rightBtn.setTextColor(ContextCompat.getColor(context, productEntity.isJX ? R.color.pd_color_333333 : R.color.pd_white));
                                applyLeftSkin();

                                showStyleLayer();
                            } else {
                                if (productEntity.mYuYueInfo.isYuYue) {
                                    requestReserve(true);
                                } else {
                                    ((CartActionHolder) getPresenter()).goToBuyWithLogin();
                                }
                                break;
                            }
                            break;
                        case 23: // 处方药加入用药清单
                            String tabName = ((CartActionHolder) getPresenter()).getTabName();
                            if (productEntity.isPrescription()) {
                                tabName += "_0";
                            } else if (productEntity.isOTCPOP()) {
                                tabName += "_1";
                            }
                            ProductDetailUtils.onClick("Productdetail_AddtoMedicalList", tabName, pageName, productEntity.skuId);

                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new RxAddCartRunnable(this));
                            break;
                        case 24:
                            ((CartActionHolder) getPresenter()).addToCart(true);
                            ProductDetailUtils.onClick("Productdetail_Addtocart", productEntity.buildAddCarParam(((CartActionHolder) getPresenter()).getTabName()), pageName, productEntity.skuId + "_" + productEntity.getCategroyId(2), productEntity.getSkuTag(), productEntity.getShopId());
                            break;
                        case 25: // regular dialog
                            // Opens the layer with nowBuyPending; in the regular-buy layout
                            // rightBtn carries code 26, which then hands RegularBuyRunnable to the
                            // login helper.
                            nowBuyPending = true;
                            showStyleLayer();

                            ProductDetailUtils.onClick("Productdetail_RegularDelivery", productEntity.getRegularBuyType(), pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            break;
                        case 26:
                            ProductDetailUtils.onClick("Productdetail_RegularDelivery", productEntity.getRegularBuyType(), pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new RegularBuyRunnable(this));
                            break;
                        case 27:
                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new AddCartRunnable(this));
                            break;
                        case 29:
                            ProductDetailUtils.onClick("Productdetail_AddtoCardlList", null, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new SpecialSettlementRunnable(this));
                            break;
                        case 30:
                            ProductDetailUtils.reportClick("Productdetail_OpenPlusButton", productEntity.skuId);
                            if (productEntity.mPlusEntity != null && !TextUtils.isEmpty(productEntity.mPlusEntity.url)) {
                                LoginUserHelper.getInstance().executeLoginRunnable(activity, new PlusUrlOpenRunnable(this));
                            }
                            break;
                        case 31:
                            ProductDetailUtils.onClick("Productdetail_Invite", null, pageName, productEntity.getSearchParam());
                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new InviteFriendRunnable(this), getString(R.string.lib_pd_invite_friend_must_login), false);
                            break;
                        case 32:
                            ProductDetailUtils.onClick("Productdetail_PanicBuyRemind", null, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            if (productEntity.mPdPromotionEntry != null && productEntity.mPdPromotionEntry.proSalesInfo != null) {
                                long beginTime = productEntity.mPdPromotionEntry.proSalesInfo.beginTime;
                                // beginTime is multiplied by 1000 for both reminder calls, and the
                                // key is "detailNoticel_" plus the skuId, so SKU 1001 gives
                                // "detailNoticel_1001". When checkReminder finds it already set
                                // only toastSetover shows; otherwise toastSuccess shows and the
                                // reminder is stored with a JSON payload naming productDetail and
                                // the skuId.
                                boolean isExistByDefault = JDReminderNewUtils.checkReminder("FORENOTICE", "detailNoticel_" + productEntity.skuId, 1000L * beginTime);
                                if (isExistByDefault) {
                                    ProductDetailUtils.showToast(productEntity.mPdPromotionEntry.proSalesInfo.toastSetover);
                                } else {
                                    ProductDetailUtils.showToast(productEntity.mPdPromotionEntry.proSalesInfo.toastSuccess);
                                    String jsonParam = "{\"des\":\"productDetail\",\"params\":{\"skuId\":\"" + productEntity.skuId + "\"}}";
                                    JDReminderNewUtils.setReminder("FORENOTICE", getString(R.string.lib_pd_promotion_notice), "detailNoticel_" + productEntity.skuId, productEntity.name, "", beginTime * 1000L, 0L, jsonParam, "", "");
                                }
                            }
                            break;
                        case 33: // regular dialog
                            // Needs an activity, regular-buy data and a non-empty goUrl; missing
                            // any of them makes the click do nothing, not even report.
                            if (activity != null && productEntity.mRegularBuyEntity != null && !TextUtils.isEmpty(productEntity.mRegularBuyEntity.goUrl)) {
                                ProductDetailUtils.onClick("Productdetail_RegularDelivery", productEntity.getRegularBuyType(), pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                                JumpUtils.openUrl(activity, null, productEntity.mRegularBuyEntity.goUrl);
                            }
                            break;
                        case 34:
                            // The first click with showBuyLayer and no layer sets nowBuyPending,
                            // keeps code 34 on rightBtn, opens the layer and reports "1" for
                            // join-buy or "2" for pin-tuan. The confirm lands here again with
                            // layerShown set and sends the joinBuy keyword or the kaituan remark
                            // with the pin-tuan activity id; a product that is neither sends
                            // nothing but is reported with an empty type.
                            if (productEntity.mABTestInfo.showBuyLayer && !layerShown) {
                                nowBuyPending = true;
                                if (midBtn != null) {
                                    midBtn.setVisibility(View.GONE);
                                }
                                rightBtn.setBackgroundResource(add2CarBg);
                                rightBtn.setTag(34);
                                showStyleLayer();
                                if (isJoinBuy) {
                                    ProductDetailUtils.onClick("Productdetail_StartGroupBuy", "1", pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                                } else if (isSeparateTuan) {
                                    ProductDetailUtils.onClick("Productdetail_StartGroupBuy", "2", pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                                }
                            } else {
                                String mergedType2 = "";
                                if (isJoinBuy) {
                                    mergedType2 = "1";
                                    ((CartActionHolder) getPresenter()).requestKeywordWithLogin("joinBuy");
                                } else if (isSeparateTuan) {
                                    String pinTuanId = null;
                                    if (productEntity.mWareBusinessData != null) {
                                        pinTuanId = productEntity.mWareBusinessData.pinTuanActvityId();
                                    }

                                    ((CartActionHolder) getPresenter()).requestRemarkWithLogin("kaituan", pinTuanId);
                                    mergedType2 = "2";
                                }
                                ProductDetailUtils.onClick(productEntity.mABTestInfo.showBuyLayer ? "ProductSpec_StartGroupBuy" : "Productdetail_StartGroupBuy", mergedType2, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            }
                            break;
                        case 38: // 梦想购直接购买，走预售结算
                            // Same delivery-install guard as code 3, then a presale order with the
                            // AB pay source or -1; unlike code 3 it does not switch to the
                            // alternate presale type.
                            if (needDeliveryInstall) {
                                if (deliveryInstallTipShown) {
                                    ProductDetailUtils.showToast(context.getString(R.string.pd_style_deliveryinstall_tip2));
                                } else {
                                    showStyleLayer();
                                }
                                return;
                            }

                            int paySource = -1;
                            if (productEntity.mABTestInfo != null) {
                                paySource = productEntity.mABTestInfo.skuSource;
                            }
                            fillOrder(FillOrder.PRESALE, paySource);
                            break;
                        case 39: // 问医生
                            // The click is reported even when there is no jumpUrl to open.
                            if (productEntity.mBasicInfo != null && productEntity.mBasicInfo.askDoc != null && !TextUtils.isEmpty(productEntity.mBasicInfo.askDoc.jumpUrl)) {
                                JumpUtils.openUrl(activity, null, productEntity.mBasicInfo.askDoc.jumpUrl);
                            }
                            ProductDetailUtils.onClick("Productdetail_AdvisoryDoctor", null, pageName, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
                            break;
                        case 40: // 未开启梦想 分享
                            // Sends the share action to the activity listener registered under
                            // this product's mManageKey.
                            EventBusHelper.getListener(productEntity.mManageKey).sendAction("pd_ProductDetailActivity", "pd_action_event_to_share");
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        void handleVirtualCard() {
            // Does nothing without mBuyByM. The business name "virtualCard" opens mBuyByM.link
            // through the login helper; any other name, including null, goes to sendAction.
            if (productEntity.mBuyByM != null) {
                if (TextUtils.equals("virtualCard", productEntity.mBuyByM.addCartBusinessName)) {
                    String url = productEntity.mBuyByM.link;
                    LoginUserHelper.getInstance().executeLoginRunnable(activity, new UrlOpenRunnable(this, url));
                } else {
                    sendAction(productEntity.mBuyByM.addCartBusinessName);
                }
            }
        }
    }

    /**
     * Cart entry label found in the constructor; showCoudanLabel rewrites it and picks the icon of
     * shopCarIcon next to it.
     */
    TextView shopCarText;
    /**
     * The ask-doctor entry and its icon are shown by refreshButtons only when askDoc has both icon
     * and jumpUrl, and hidden by disableButtons.
     */
    View askDocLayout;
    SimpleDraweeView askDocIcon;

    /**
     * Starts as pd_regular_buy and is replaced by the feed's non-empty buttonText; it persists
     * across refreshes and is what refreshRightBtn restores on regular-buy products.
     */
    String regularBuyText = getString(R.string.pd_regular_buy);
    private SimpleDraweeView shopCarIcon;

    View rootView;
    /**
     * easyBuyLayout, rightBtn and midBtn stay null until bindButtons; rightBtn is the button that
     * reads pd_ok during a confirm.
     */
    View easyBuyLayout;
    public TextView rightBtn;
    public TextView midBtn;
    public TextView add2CarButton;
    /**
     * Reason tip above the buttons; showReasonTips and showPlusFreight take turns hiding it.
     */
    public TextView noStockTip;
    public TextView inviteFriendButton;
    View deliverTipLayout;
    View dongdongLayout;
    ImageView dongdongIcon;
    TextView dongdongText;
    View shopLayout;
    SimpleDraweeView coudanArrow;
    View gotoShopCarLayout;
    TextView shopCarNumber;
    /**
     * Two timers whose names differ only in case: countDownTimer is a CountDownTimer that only
     * onRelease cancels, while countdownTimer holds the YuYue countdown started by refreshButtons.
     */
    CountDownTimer countDownTimer;
    /**
     * refreshButtons only loads a new chat bubble when this popup is null or not showing.
     */
    PopupWindow ddTipsPopup;
    MyCountdownTimer countdownTimer;
    public boolean pendingRefresh = false;
    public String pageType;
    /**
     * Set from the fee info's murl in the fee layout and sent by codes 10 and 17.
     */
    public String mobileUrl;
    public String pageSource;
    /**
     * Created during field initialization so the constructor can attach it; onRelease sets it to
     * null.
     */
    DetailClickHandler clickListener = new DetailClickHandler();
    /**
     * Null until showPlusFreight inflates the stub; every other use in this class null-checks it.
     */
    public RelativeLayout plusFreightLayout;
    TextView plusFreightDesc;
    TextView plusFreightBtn;
    ImageView plusFreightCancel;
    /**
     * Shared by the cart, chat, shop and ask-doctor entries and the plus-freight button and close
     * icon.
     */
    View.OnClickListener sharedClickListener;
    /**
     * Built by the join-buy layout of refreshButtons and reused by refreshRightBtn when a confirm
     * ends.
     */
    private SpannableString openButtonText;
    private SpannableString separateButtonText;

    @DrawableRes
    private int add2CarBg = R.drawable.lib_pd_add2car_bg;
    @DrawableRes
    private int sameBg = R.drawable.lib_pd_same_bg;
    @DrawableRes
    private int jxBtnBg = R.drawable.lib_pd_bottom_btn_jx_selector;
    @DrawableRes
    private int blackBtnBg = R.drawable.pd_drawable_333333;
    @DimenRes
    private int shopCarWidthS = R.dimen.pd_shop_car_width_s;
    @DimenRes
    private int shopCarWidth = R.dimen.pd_shop_car_width;

    /**
     * nowBuyPending, add2CartPending and presalePending mark a click waiting for its confirm;
     * while any is set rightBtn reads pd_ok. onSkuChanged clears all three, showAddCartResult
     * clears add2CartPending, and showAppointedState and several layouts clear nowBuyPending.
     */
    public boolean nowBuyPending = false;
    public boolean add2CartPending = false;
    public boolean presalePending = false;
    public boolean presaleMultiEntry = false;
    /**
     * Decides in codes 3 and 38 between a toast and opening the layer; it is not set in this
     * class.
     */
    public boolean deliveryInstallTipShown = false;
    /**
     * Set by showStyleLayer and cleared by onSkuChanged; codes 18, 22 and 34 only open the layer
     * while it is false.
     */
    public boolean layerShown = false;//弹层展示
    /**
     * Set by hasRecommend and cleared at the start of refreshButtons; refreshRecommend reads it.
     */
    public boolean noRecommendList = false;

    // 商详页按自己的名字读写的底部栏状态与动作

    /** 购买数量与上限, 每次加载商品时由商详页重置 */
    public String buyNum = "1";
    public String maxBuyNum = "100";
    /** 规格弹层中点过易购清单 */
    public boolean isEasyBuyClicked;
    /** 规格弹层正在显示 */
    public boolean isStyleLayerShowing;
    /** 降价通知设置成功后自动收藏: 收藏结果不再单独提示 */
    public boolean favoriteProcessing;
    /** 加购推荐条与推荐提示, 显示时返回键先关闭它们 */
    public View cartRecommendBar;
    public View recommendToastView;

    /** 切换商品: 丢弃上一个商品待确认的操作, 规格弹层视为已关闭 */
    public final void onSkuChanged() {
        // Also dismisses the chat bubble, which marks it as seen when it was showing. The button
        // layout is not redrawn here; a refreshButtons for the new SKU is still needed.
        nowBuyPending = false;
        add2CartPending = false;
        presalePending = false;
        isEasyBuyClicked = false;
        layerShown = false;
        isStyleLayerShowing = false;
        dismissDdTips();
    }

    /** 按能否购买启用或禁用三个按钮 */
    public final void updateStockState() {
        // Only enabled state changes; texts, tags and backgrounds stay from the last refresh.
        updateEnabled();
    }

    /** 地址变化或门店加购后, 按当前库存决定能否加入购物车 */
    public final void updateAddCartButton(boolean addressChanged) {
        // Only add2CarButton is touched, from isCanBuy; rightBtn and midBtn keep their state.
        add2CarButton.setEnabled(isCanBuy());
    }

    /** 无货、限售等原因提示 */
    public final void updateStockView() {
        // Passing false lets reasonTips show when present, and then the plus-freight bar is
        // hidden.
        showReasonTips(false);
    }

    /** 已预约: 按最新的预约状态重画按钮 */
    public final void showAppointedState(boolean nowBuy) {
        // nowBuyPending is cleared before the redraw because refreshButtons reads it to choose
        // between pd_ok and the normal labels; false keeps the areaSkuId dialog from opening
        // again.
        nowBuyPending = false;
        refreshButtons(false);
    }

    /** 未预约: 按钮显示接口给出的预约文字 */
    public final void showAppointButton(String text) {
        // Only add2CarButton gets the text; an empty or null text leaves the current label.
        if (!TextUtils.isEmpty(text)) {
            add2CarButton.setText(text);
        }
    }

    /** 加购结果: 成功时购物车数量带动画刷新, 待确认的加购随之结束 */
    public final void showAddCartResult(boolean success) {
        // The pending add ends on failure as well; only success refreshes the badge, with
        // animation, from ShoppingBaseController.
        add2CartPending = false;
        if (success) {
            setCartCount(true, ShoppingBaseController.getProductCount());
        }
    }

    /** 登录后 (到货通知等) 重新加载当前商品 */
    final void reload() {
        // Without product data nothing is sent; otherwise the refresh event carries the skuId
        // under "key" on the default bus, scoped to this product's mManageKey.
        if (productEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key", productEntity.skuId);
        EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_refreshPage", bundle, productEntity.mManageKey));
    }

    /** 以 keyWord 为来源请求 lv (如 mergedBuy 邀请好友), 结果由商详页处理 */
    final void dispatchEvent(String keyWord) {
        ((CartActionHolder) getPresenter()).requestKeywordWithLogin(keyWord);
    }

    /** 预约倒计时每秒: 把文字和剩余毫秒数交给顶部视图 */
    static void updateCountdown(DetailHolder holder, String text, long millisUntilFinished) {
        // Passes each tick straight to the top view, so it receives the remaining milliseconds
        // rather than the -1 short-tip marker.
        holder.sendYuyueRefresh(text, millisUntilFinished);
    }

    /** 预约阶段结束: 清空倒计时并重新加载商品, 以进入下一阶段 */
    static void onCountdownFinish(DetailHolder holder) {
        // The text is cleared before reloading, so the top view shows no countdown until the
        // reloaded product sends its next state; reload sends nothing when productEntity is gone,
        // leaving only the cleared text.
        holder.sendYuyueRefresh("", 0);
        holder.reload();
    }
}
