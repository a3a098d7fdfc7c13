/*
 * Shows the white bar marketing row of the promotion layer and turns a tap into a plan order or an
 * authorization request. onClick checks login first. A pre-authorized user (btUser) goes straight
 * to buyNow, or through an international authorization query when the business flag is set. Any
 * other user gets pendingAuth set and an LvProtocol request queued on the activity. buyNow and
 * openUrl both end in dismissLayer, which unregisters the receiver that registerActionReceiver
 * adds actions to and posts the layer-dismiss event.
 */
package com.jd.lib.productdetail.holder;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.core.entitys.PDWhiteBarPlanInfoEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWhiteBarEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.protocol.LvProtocol;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.PDLocalReceiver;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.SettlementAuthController;
import com.weltetia.common.entity.settlement.FillOrder;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

import java.util.ArrayList;

public class PromotionLayerWhiteBarItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView contentView;
    public ImageView arrowView;
    public TextView guideView;

    private WareBusinessWhiteBarEntity whiteBarEntity;
    public PDLocalReceiver localReceiver;
    public LocalBroadcastManager broadcastManager;//观察者管理者
    private IntentFilter intentFilter;//本地广播
    /**
     * Set to true only when onClick starts an authorization request; nothing in this class sets it
     * back to false.
     */
    public boolean pendingAuth = false;

    private Context context;
    private int viewType;
    ProductDetailEntity productDetail;
    private WareBusinessData businessData;

    /**
     * Notifies the detail page that a white bar purchase was triggered.
     */
    static void notifyWhiteBarBuy(PromotionLayerWhiteBarItemViewHolder holder) {
        // The event goes to the bus keyed by this page's manageKey, so only that detail page
        // receives it.
        EventBusHelper.getInstance(holder.productDetail.mManageKey)
                .sendEvent("pd_ProductDetailActivity", "pd_PDWhiteBar_Buy", "none");
    }

    /**
     * Unlike bind, this attaches the click listener once per holder. productDetail must be
     * non-null because its business data is read here.
     */
    public PromotionLayerWhiteBarItemViewHolder(View itemView, Context context, int viewType, ProductDetailEntity productDetail) {
        super(itemView);
        contentView = itemView.findViewById(R.id.pd_promotion_content);
        arrowView = itemView.findViewById(R.id.pd_promotion_item_arrow);
        guideView = itemView.findViewById(R.id.tv_guide);

        this.context = context;
        this.viewType = viewType;
        this.productDetail = productDetail;
        this.businessData = productDetail.mWareBusinessData;

        itemView.setOnClickListener(this);
    }

    /**
     * marketingText replaces the content only when it is non-empty. The guide text and arrow are
     * set on every non-null bind.
     */
    public final void bind(WareBusinessWhiteBarEntity entity) {
        if (entity != null) {
            whiteBarEntity = entity;
            if (!TextUtils.isEmpty(whiteBarEntity.marketingText)) {
                contentView.setText(whiteBarEntity.marketingText);
            }
            guideView.setText(context.getResources().getString(R.string.pd_whitebar));
            arrowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The click report at the end runs on every path, whether it leads to an order, an
        // authorization or a login.
        if (LoginUserBase.hasLogin()) {
            if (isBtUser()) {// 提前认证用户
                if (businessData.isBusinessOp()) {// 是否国际白条认证
                    Bundle bundle = new Bundle();
                    bundle.putString("internationalAuthAction", "productDetailAuthAction");
                    if (context instanceof BaseActivity) {
                        // The international query runs only when the context is a BaseActivity,
                        // with an InternationalAuthCallback holding this holder.
                        SettlementAuthController.queryInternationalAuth((BaseActivity) context, true, bundle, new InternationalAuthCallback(this));
                    }
                } else {
                    buyNow(FillOrder.LOUSBUY);
                }
            } else {// 走业务先认证入口
                // The flag is set before the request is built, so it is already true by the time
                // the request is queued.
                pendingAuth = true;
                requestAuthInfo();
            }
        } else {
            // Login is offered only from a ProductDetailActivity, with a WhiteBarRefreshRunnable
            // holding this holder.
            if (context instanceof ProductDetailActivity) {
                LoginUserHelper.getInstance().executeLoginRunnable((ProductDetailActivity) context, new WhiteBarRefreshRunnable(this));
            }
        }
        // The report label is the business sku id and the level-2 category id joined by "_", for
        // example "100_670".
        String categroyId= productDetail.getCategroyId(2);//导购引流点点击事件
        ProductDetailUtils.reportClick("Productdetail_BlankNote", productDetail.mWareBusinessData.getBusinessSkuId()+"_"+categroyId);
    }

    public final boolean isBtUser() {
        return whiteBarEntity != null && whiteBarEntity.btUser;
    }//是否是提前授权的用户，true不需要获取认信息，false需要先获取认证信息

    /**
     * 注册动作的监听receiver
     */
    public final void registerActionReceiver(String action) {
        // Registering actions A and then B leaves one filter holding both. The receiver is
        // unregistered and registered again with the grown filter, so one registration covers
        // every action. An action already in the filter returns early.
        if (context == null || productDetail == null) {
            return;
        }
        if (intentFilter != null && intentFilter.hasAction(action)) {
            return;
        }
        if (localReceiver == null) {
            localReceiver = new PDLocalReceiver(productDetail);
            intentFilter = new IntentFilter(action);
        } else {
            broadcastManager.unregisterReceiver(localReceiver);
            intentFilter.addAction(action);
        }
        broadcastManager = LocalBroadcastManager.getInstance(context);//获取本地广播的管理者
        broadcastManager.registerReceiver(localReceiver, intentFilter);//绑定
    }

    public final void buyNow(FillOrder fillOrder) {
        // Only the first plan is used, so planInfos must be non-empty. Its plan and rate are
        // passed on to the order page.
        PDWhiteBarPlanInfoEntity whiteBarInfo = whiteBarEntity.planInfos.get(0);
        if (whiteBarInfo != null) {
            Bundle extras = new Bundle();
            extras.putString("liveSourcePt", productDetail.pt);
            // Selected gift items are attached only when there is at least one.
            ArrayList selectedGiftItems = productDetail.getSelectedGiftItems();
            if (selectedGiftItems != null && !selectedGiftItems.isEmpty()) {
                extras.putParcelableArrayList("newGiftItems", selectedGiftItems);
            }
            ProductDetailNavigator.startPlanOrder(context, productDetail.mWareBusinessData.getBusinessSkuId(), productDetail.number,
                    "", whiteBarInfo.plan, whiteBarInfo.rate, productDetail.deliveryId, productDetail.giftPoolIdsSelect, productDetail.yanbaoIdsSelect, fillOrder, extras);
            dismissLayer();
        }
    }

    public final void openUrl() {
        if (whiteBarEntity != null && !TextUtils.isEmpty(whiteBarEntity.url)) {
            JumpUtils.openLink(context, null, whiteBarEntity.url);
            dismissLayer();
        }
    }

    /**
     * Asks for authorization data for this sku and price under the "whiteBar" business. The
     * request is queued only when the context is a ProductDetailActivity.
     */
    final void requestAuthInfo() {
        LvProtocol lvProtocol = new LvProtocol(productDetail.mManageKey);
        lvProtocol.setBusinessParams(productDetail.mWareBusinessData.getBusinessSkuId(), null,
                "whiteBar", productDetail.mWareBusinessData.getBusinessJPrice());
        if (context instanceof ProductDetailActivity) {
            ((ProductDetailActivity) context).addHttpGroupWithNPSSetting(lvProtocol.buildRequest());
        }
    }

    /**
     * Clearing both the receiver and the filter makes the next registerActionReceiver call start a
     * fresh registration, not add to the old filter.
     */
    private void dismissLayer() {
        if (localReceiver != null) {
            broadcastManager.unregisterReceiver(localReceiver);
            localReceiver = null;
        }
        if (intentFilter != null) {
            intentFilter = null;
        }
        EventBusHelper.getBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer",
                "action_event_layer_business_whitebar", productDetail.mManageKey));
    }

}
