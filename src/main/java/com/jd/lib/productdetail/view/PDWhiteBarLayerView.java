/*
 * Shows a bottom layer for a product page where the user picks an installment plan from a list and
 * confirms with a fixed 50dp button below it. Plan data arrives through bindWhitebarLayerData,
 * which restyles the layer, stores the info entity and preselects the max-discount plan. A button
 * tap branches on login state and on isOpenedUser: it goes to order fill-in, runs an international
 * auth check, or sends a request through lvRequest. That last case sets isSendFromM so the next
 * bind finishes the action. The host context must be a ProductDetailActivity, which is also cast
 * to BaseActivity.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.jump.order.CommentItemJumper;
import com.jd.lib.productdetail.core.event.LayerDismissEvent;
import com.jd.lib.productdetail.core.protocol.LvProtocol;
import com.jd.lib.productdetail.core.entitys.PDWhiteBarInfoEntity;
import com.jd.lib.productdetail.core.entitys.PDWhiteBarPlanInfoEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.utils.DetailKeyManager;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.jd.lib.productdetail.core.utils.PDLocalReceiver;
import com.jd.lib.productdetail.core.utils.UrlNavigator;
import com.jd.lib.productdetail.presenter.adapter.PlanListAdapter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.SettlementAuthController;
import com.weltetia.common.entity.settlement.FillOrder;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class PDWhiteBarLayerView extends LinearLayout {

    private Context mContext;
    ProductDetailEntity mProduct;
    private ListView listView;
    private Button whitebarBtn;

    /**
     * Stays -1 until a list item is tapped or the first bind with plans; after that, rebinding
     * keeps the user's choice.
     */
    int selectIndex = -1;
    /**
     * Set when a request is sent on the button's behalf, so the next bindWhitebarLayerData goes on
     * to checkout or the URL page and then clears it.
     */
    boolean isSendFromM = false;
    PlanListAdapter adapter;
    private PDWhiteBarInfoEntity whiteBarInfoEntity;
    public PDLocalReceiver pdLocalReceiver;
    public LocalBroadcastManager localBroadcastManager;

    public PDWhiteBarLayerView(Context context, ProductDetailEntity product) {
        super(context);
        mContext = context;
        mProduct = product;
        initView();
    }

    private void initView() {
        setBackgroundColor(this.mContext.getResources().getColor(R.color.pd_white));
        setOrientation(VERTICAL);

        listView = new ListView(this.mContext);
        listView.setCacheColorHint(0);
        listView.setSelector(com.weltetia.common.R.color.transparent);
        listView.setDivider(null);
        // Zero height with weight 1 lets the list take all space the fixed-height button leaves.
        LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        listViewLayoutParams.weight = 1;
        addView(listView, listViewLayoutParams);

        whitebarBtn = new Button(this.mContext);
        whitebarBtn.setText(R.string.pd_whitebar);
        whitebarBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimension(R.dimen.pd_txt_size_15));
        whitebarBtn.setTypeface(Typeface.DEFAULT_BOLD);
        addView(whitebarBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(50.0f)));

        adapter = new PlanListAdapter(this.mContext, mProduct.isJX);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told the new index and redrawn so the highlight moves; the click
                // stat is then sent with the chosen plan's laterPay.
                selectIndex = position;
                adapter.setSelectIndex(selectIndex);
                adapter.notifyDataSetChanged();
                // 选中
                PDWhiteBarPlanInfoEntity entity = adapter.getPlan(selectIndex);
                if (entity != null) {
                    DetailStatUtils.onClick("Productdetail_ChooseBlankNote", entity.laterPay, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId);
                }
            }
        });

        whitebarBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                whitebarBtnClick();
            }
        });
    }

    private void changeStyle() {
        if (whitebarBtn != null) {
            // The background is picked from mWareBusinessData.isBusinessJX() while the text color
            // and adapter use mProduct.isJX, so the two flags style the layer separately.
            ViewCompat.setBackground(whitebarBtn, mProduct.mWareBusinessData.isBusinessJX() ? ContextCompat.getDrawable(mContext, R.drawable.lib_pd_same_bg) : ContextCompat.getDrawable(mContext, R.drawable.lib_pd_add2car_bg));
            whitebarBtn.setTextColor(this.mContext.getResources().getColor(mProduct.isJX ? R.color.pd_black : R.color.pd_white));
        }
        if (adapter != null)
            adapter.setJx(mProduct.isJX);
    }

    /**
     * The request is handed to the host activity, which fails with a ClassCastException if the
     * context is any other type.
     */
    final void lvRequest() {
        LvProtocol request = new LvProtocol(mProduct.mManageKey);
        request.setParams(mProduct.skuId, null, "whiteBar", mProduct.mJdPrice.getValue());
        ((ProductDetailActivity) mContext).addHttpGroupWithNPSSetting(request.build());
    }

    final void whitebarBtnClick() {
        // After login, the runnable only re-requests with isSendFromM false, so the fresh bind
        // restyles and refills the list but does not jump anywhere.
        if (LoginUserBase.hasLogin()) {
            whitebarBtnClick(isOpenedUser());
        } else {
            LoginUserHelper.getInstance().executeLoginRunnable(((ProductDetailActivity) mContext), new Runnable() {

                @Override
                public void run() {
                    isSendFromM = false;
                    lvRequest();
                }
            });
        }
        // Sent on every tap, logged in or not, with a label like "100_655" for skuId "100" and
        // category "655".
        String categroyId = mProduct.getCategroyId(2);
        DetailStatUtils.onEvent("Productdetail_BlankNote", mProduct.skuId + "_" + categroyId);
    }

	public boolean isOpenedUser() {
		// False until a bind has stored an entity, so a tap before data arrives takes the request
		// path.
		return whiteBarInfoEntity == null ? false : whiteBarInfoEntity.isBtUser;
	}

    private void whitebarBtnClick(boolean isUser) {
        // Known users with isOp go through international auth; other known users go straight to
        // order fill-in; unknown users trigger a request and finish in the next bind.
        if (isUser) {
            if (mProduct.mBasicInfo.isOp) {
                Bundle bundle = new Bundle();
                bundle.putString("internationalAuthAction", "productDetailAuthAction");
                SettlementAuthController.queryInternationalAuth((BaseActivity) mContext, true, bundle, new SettlementAuthController.InternationalAuthListener() {
                    @Override
                    public void onError() {
                        add2Cart();
                    }

                    @Override
                    public void onAuthEnd(boolean isSucceeded, String action) {
                        // On failure a receiver is registered for the same action string that was
                        // put in the bundle, so a later broadcast of that action reaches
                        // PDLocalReceiver.
                        if (isSucceeded) {
                            add2Cart();
                        } else {
                            registerBroadcastReceiver("productDetailAuthAction");
                        }
                    }
                });
            } else {
                jumpToJiesuan(FillOrder.LOUSBUY);
            }
        } else {
            isSendFromM = true;
            lvRequest();
        }
    }

    final void add2Cart() {
        DetailKeyManager.forKey(mProduct.mManageKey).track("pd_ProductDetailActivity", "pd_PDWhiteBar_Buy", "none");
    }

    public void jumpToJiesuan(FillOrder fillOrder) {
        // Nothing happens when the adapter returns no plan for selectIndex; otherwise the selected
        // plan and rate are passed with the product's delivery, gift and yanbao choices, and the
        // layer is hidden.
        PDWhiteBarPlanInfoEntity entity = adapter.getPlan(selectIndex);
        if (entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("liveSourcePt", mProduct.pt);
            CommentItemJumper.jump(mContext, mProduct.skuId, mProduct.number, "", entity.plan, entity.rate,
                    mProduct.deliveryId, mProduct.giftPoolIdsSelect, mProduct.yanbaoIdsSelect, fillOrder, bundle);
            hideLayerView();
        }
    }

    private void jumpToM() {
        // Reads whiteBarInfoEntity without a null check; its only caller runs it after the entity
        // has been stored.
        if (!TextUtils.isEmpty(whiteBarInfoEntity.url)) {
            UrlNavigator.navigate(mContext, null, whiteBarInfoEntity.url);
            hideLayerView();
        }
    }

    public void bindWhitebarLayerData(PDWhiteBarInfoEntity entity) {
        if (entity != null) {
            // Restyling happens only when non-null data arrives, so a null entity leaves the layer
            // unchanged.
            changeStyle();
            whiteBarInfoEntity = entity;
            List<PDWhiteBarPlanInfoEntity> whiteBarPlanEntitys = entity.planInfos;
            // A null or empty plan list leaves the adapter's current plans and selection
            // unchanged.
            if (whiteBarPlanEntitys != null && !whiteBarPlanEntitys.isEmpty()) {
                if (selectIndex == -1) {
                    selectIndex = getMaxdiscountIndex(whiteBarPlanEntitys);
                }
                adapter.setSelectIndex(selectIndex);
                adapter.setPlanInfos(whiteBarPlanEntitys);
            }
            // The entity was just assigned from a non-null argument, so only isSendFromM decides;
            // it is cleared first so a later bind does not repeat the jump.
            if (isSendFromM && this.whiteBarInfoEntity != null) {
                isSendFromM = false;
                if (this.whiteBarInfoEntity.isBtUser) {
                    jumpToJiesuan(FillOrder.LOUSBUY);
                } else {
                    jumpToM();
                }
            }
        }
    }

    private int getMaxdiscountIndex(List<PDWhiteBarPlanInfoEntity> list) {
        int len = list.size();
        // Returns the first flagged plan, e.g. 1 for [a, b(max), c(max)]; with no flagged plan it
        // falls back to 0.
        for (int i=0; i<len; i++) {
            PDWhiteBarPlanInfoEntity entity = list.get(i);
            if (entity != null && entity.isMaxdiscount)
                return i;
        }
        return 0;
    }

    /**
     * 隐藏白条浮层
     */
    public void hideLayerView(){
        // Acts only while the view is visible; the receiver is dropped before the dismiss event is
        // posted on the bus.
        if (isShown()){
            unRegisterBroadcastReceiver();
            DetailKeyManager.getBus().post(
                    new LayerDismissEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_whitebar", mProduct.mManageKey));
        }
    }

    /**
     * 注册广播
     * @param  action
     */
    public void registerBroadcastReceiver(String action){
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // An existing receiver is reused, so repeated auth failures register the same object
        // instead of creating new ones.
        if (pdLocalReceiver == null) {
            pdLocalReceiver = new PDLocalReceiver(mProduct);
        }
        IntentFilter intentFilter = new IntentFilter(action);
        localBroadcastManager.registerReceiver(pdLocalReceiver, intentFilter);
    }

    /**
     * 解除广播
     */
    public void unRegisterBroadcastReceiver(){
        // A non-null receiver means registerBroadcastReceiver already set localBroadcastManager,
        // so the unregister call has a manager; nulling the field makes a second call a no-op.
        if (pdLocalReceiver != null) {
            localBroadcastManager.unregisterReceiver(pdLocalReceiver);
            pdLocalReceiver = null;
        }
    }
}
