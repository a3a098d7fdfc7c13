/*
 * Builds and fills a product detail floor that shows delivery information: a "send to" address row
 * with a stock note, a stack of freight and service rows, and a flowing strip of service icons,
 * framed by a spacer and two one-pixel dividers. onCreatedView creates the vertical root layout,
 * and initView then appends the children in their on-screen order, so the root must exist before
 * initView runs. showData passes the product's virtual flag to bindData2View, which refreshes each
 * section from the shared product entity and hides the whole floor when all three sections end up
 * gone. Taps on the address row or the icon strip open nothing here; they post action events on
 * the event bus. The icon strip's event carries a service list view that is built once and then
 * reused.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.floor.BaseFloor;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.PDClickUtils;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.engine.entity.ProductDetailService;
import com.jd.lib.productdetail.presenter.adapter.ServiceIconAdapter;
import com.jd.lib.productdetail.view.PDFlowLayout;
import com.jd.lib.productdetail.view.PDServiceItemView;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送楼层
 */
public class PDServiceFloor extends BaseFloor{

    public static final String ACTION = "pd_PDServiceView";
    public static final String ACTION_EVENT_CLICK_SENDTO = "pd_ProductDetailActivity_clicksendto";
    /**
     * Address row; besides its own text it hosts the stock TextView, which is attached through
     * setServerOtherView.
     */
    private PDServiceItemView mSendView; // 发货
    private LinearLayout mServiceContainer;
    private PDFlowLayout mTipView; // 服务图标
    /**
     * Created by refreshStock on the first bind that has stock text, then reused by later binds.
     */
    private TextView mStockView; // 库存
    private ImageView mTopdivider, mBottomDivider; // 上下分割线

    public PDServiceFloor(Context context, ProductDetailEntity product, int template) {
        super(context, product, template);
    }

    @Override
    protected void initView() {

        // 顶部分割线
        getTopDividerView();

        // 配送地址
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 获取通用的左右边距
        int dimension = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_10);
        // These are the same 10dp left, right and bottom margins that buildItemView gives its
        // rows, so the address row lines up with the freight and service rows below it; only this
        // row also gets a 15dp top margin.
        param.bottomMargin = dimension;
        param.rightMargin = dimension;
        param.leftMargin = dimension;

        param.topMargin = DPIUtil.dip2px(15);
        mSendView = new PDServiceItemView(mContext, getString(R.string.pd_send_to));
        mRootView.addView(mSendView, param);

        LinearLayout.LayoutParams servicrParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mServiceContainer = new LinearLayout(mContext);
        mServiceContainer.setOrientation(LinearLayout.VERTICAL);
        // Starts hidden; bindFreightData2View shows it only when it has at least one row to add.
        mServiceContainer.setVisibility(View.GONE);
        mRootView.addView(mServiceContainer, servicrParams);

        //底部的服务
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTipView = new PDFlowLayout(mContext);
        mTipView.setBackgroundColor(mContext.getResources().getColor(R.color.pd_service_bg));
        int padding = DPIUtil.dip2px(10);
        mTipView.setPadding(padding, DPIUtil.dip2px(7), padding, DPIUtil.dip2px(4));
        // The service list layer is built on the first tap and kept in mServiceListView, so later
        // taps post the same list view instead of making a new one; the tracking call runs on
        // every tap.
        mTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mServiceListView == null) {
                    mServiceListView = showLayerService();
                }
                getEventBus().post(new com.jd.lib.productdetail.core.event.ActionEvent("action_event_layer_service", mServiceListView));
                // 点击图标的埋点事件
                PDClickUtils.onClick("Productdetail_Service", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
            }
        });
        mTipView.setSpace(DPIUtil.dip2px(19), DPIUtil.dip2px(5f));
        // Hidden until bindTipData2View gets a non-empty tip list.
        mTipView.setVisibility(View.GONE);
        mRootView.addView(mTipView, param2);

        // 底部分割线
        getBottomDividerView();
    }

    /**
     * The null check lets this run before initView or after onDestroyView without failing.
     */
    public void setSendVisibility(int visibility){
        if (mSendView != null) {
            mSendView.setVisibility(visibility);
        }
    }

    /**
     * Builds one freight or service row with the address row's side and bottom margins but no top
     * margin; the caller adds it to mServiceContainer.
     */
    public PDServiceItemView buildItemView(String title){
        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int itemDimension = (int) getResources().getDimension(R.dimen.pd_space_width_10);
        itemParam.bottomMargin = itemDimension;
        itemParam.rightMargin = itemDimension;
        itemParam.leftMargin = itemDimension;
        PDServiceItemView itemView = new PDServiceItemView(mContext, title);
        itemView.setLayoutParams(itemParam);
        return itemView;
    }


    private String getString(int res) {
        return mContext.getResources().getString(res);
    }

    /**
     * Adds a 10dp colored spacer and then the 1px divider beneath it; because initView calls this
     * first, both end up at the top of the root.
     */
    private void getTopDividerView() {
        mTopdivider = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams topDividerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mTopdivider.setBackgroundResource(R.drawable.pd_deliver_h);
        View view = new View(mContext);
        LinearLayout.LayoutParams blankParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(10f));
        view.setBackgroundColor(Color.parseColor("#f0f2f5"));
        mRootView.addView(view, blankParam);
        mRootView.addView(mTopdivider, topDividerParam);
    }

    /**
     * Called last in initView, so this divider sits below the icon strip.
     */
    private void getBottomDividerView(){
        mBottomDivider = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams bottomDividerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mBottomDivider.setBackgroundResource(R.drawable.pd_deliver_h);
        mRootView.addView(mBottomDivider, bottomDividerParam);
    }

    @Override
    public void showData(FloorEntity data) {
        boolean isVirtual = mProduct.isVirtualGoods();

        bindData2View(isVirtual);
    }

    /**
     * Drops the view references; because mStockView is null afterwards, the next refreshStock
     * creates a fresh stock view instead of updating a detached one.
     */
    @Override
    protected void onDestroyView() {
        mSendView = null;
        mTipView = null;
        mStockView = null;
        mTopdivider = null;
        mServiceContainer = null;
    }

    /**
     * Supplies the vertical root that initView appends every child to.
     */
    @Override
    protected void onCreatedView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        mRootView = layout;
    }

    /**
     * Precondition: initView has run, since mSendView, mServiceContainer and mTipView are read
     * here without null checks. Example: for a virtual product the send row is hidden and
     * bindFreightData2View hides the container, so the floor stays visible only if the tip list is
     * non-empty.
     */
    public void bindData2View(boolean isVirtual) {
        bindSendData2View();
        bindFreightData2View(isVirtual);
        bindTipData2View();

        // The address row is hidden for virtual goods, or when mLocInfo is present with isLoc set;
        // otherwise it is shown.
        int visibility = View.VISIBLE;
        if (isVirtual
                || (mProduct.mLocInfo != null && mProduct.mLocInfo.isLoc)) {
            visibility = View.GONE;
        }
        setSendVisibility(visibility);
        // The visibility of all three sections is only final after the binds above, so this check
        // must stay after them.
        if (mSendView.getVisibility() == View.GONE
                && mServiceContainer.getVisibility() == View.GONE
                && mTipView.getVisibility() == View.GONE) {
            hideFloor();
        } else {
            mRootView.setVisibility(View.VISIBLE);
        }
    }


    private void bindSendData2View() {
        refreshSendView();
        refreshStock();
    }

    private void refreshSendView() {
        String where;
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal();
        // The user's own saved address is used only when the user is logged in, the global address
        // is marked as a user address and its text is non-empty; otherwise the text is assembled
        // from the product's region names.
        if (LoginUserBase.hasLogin() && addressGlobal != null && addressGlobal.getIsUserAddress() && !TextUtils.isEmpty(addressGlobal.getWhere())) {
            if (Log.D) {
                Log.d("ProductDetailActivity", addressGlobal.toString());
            }
            where = addressGlobal.getWhere();
        } else {
            where = mProduct.provinceName + addString(mProduct.cityName) + addString(mProduct.countyName) + addString(mProduct.townName);
        }
        mSendView.setContentText(where, false);
        mSendView.showContentImg(null, mProduct.isJX);
        mSendView.setContentBottomMargin(5);
        // The address layer is requested through the event bus; PDClickUtils.canClick gates the
        // post, so a tap it rejects does nothing.
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProduct != null && PDClickUtils.canClick()) {
                    getEventBus().post(new com.jd.lib.productdetail.core.event.ActionEvent("action_event_layer_address",null));
                }
            }
        });
    }

    /**
     * Puts a ">" before a non-empty part and turns a null or empty part into nothing, so missing
     * levels leave no stray separator: province A, city B, an empty county and town D give
     * "A>B>D".
     */
    private String addString(String str) {
        return !TextUtils.isEmpty(str) ? (">" + str) : "";
    }

    /**
     * Rows are rebuilt on every bind: first the freight row when fare is non-empty, then every
     * entry of mServicesLists.serviceLists when check() passes. Virtual goods, and non-virtual
     * goods with neither, fall through and hide the container.
     */
    private void bindFreightData2View(boolean isVirtual) {
        if (!isVirtual) {
            ArrayList<ProductDetailEntity.ServicesLists.ServiceList> sliceList = null;
            String freight = mProduct.mBasicInfo.fare;
            if (!TextUtils.isEmpty(freight)) {
                ProductDetailEntity.ServicesLists.ServiceList yunfei = new ProductDetailEntity.ServicesLists.ServiceList(getString(R.string.pd_yunfei), freight);
                sliceList = new ArrayList<ProductDetailEntity.ServicesLists.ServiceList>();
                sliceList.add(yunfei);
            }
            if (mProduct.mServicesLists != null && mProduct.mServicesLists.check()) {
                if (sliceList == null) {
                    sliceList = new ArrayList<ProductDetailEntity.ServicesLists.ServiceList>();
                }
                sliceList.addAll(mProduct.mServicesLists.serviceLists);
            }
            if (sliceList != null && !sliceList.isEmpty()) {
                // Old rows are cleared so that repeated binds do not stack duplicates.
                mServiceContainer.removeAllViews();
                for (ProductDetailEntity.ServicesLists.ServiceList servicesList : sliceList) {
                    PDServiceItemView itemView = buildItemView(servicesList.title);
                    // Entries flagged hideTitle show only their content text.
                    if (servicesList.hideTitle) {
                        itemView.hideTitle();
                    }
                    itemView.setContentText(servicesList.content, false);
                    itemView.setContentBottomMargin(0);
                    mServiceContainer.addView(itemView);
                }
                mServiceContainer.setVisibility(View.VISIBLE);
                return;
            }
        }
        mServiceContainer.setVisibility(View.GONE);
    }


    /**
     * Stock text is shown inside the address row. The first call that has stock creates and
     * attaches the TextView; later calls only update its text and redraw the row, so repeated
     * binds reuse one stock view.
     */
    private void refreshStock() {
        CharSequence stock = getStockCharSeq();
        if (stock != null) {
            mSendView.setOtherViewVisibility(true);
            if (mStockView != null) {
                mStockView.setText(stock);
                mSendView.invalidateView();
            } else {
                mStockView = new TextView(mContext);
                mStockView.setTextColor(getResources().getColor(R.color.pd_gray));
                mStockView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mStockView.setText(stock);
                mSendView.setServerOtherView(mStockView);
            }
        } else {
            // When there is no stock text, the row's extra view is hidden rather than removed, so
            // a later bind can show it again.
            mSendView.setOtherViewVisibility(false);
        }
    }

    /**
     * 得到省级的所有货数量的CharSeq
     */
    private CharSequence getStockCharSeq() {
        SpannableString charSeq = null;
        String provinceStock = getProvinceStock();
        if (!TextUtils.isEmpty(provinceStock)) {
            // The colored length ends at whichever comes first, the first ASCII comma or the first
            // full-width comma, or covers the whole text when neither appears. Example: "In stock,
            // ships today" has an ASCII comma at index 8 and no full-width one, so characters 0 to
            // 7 ("In stock") are colored.
            int maxLength = -1;
            int index1 = provinceStock.indexOf(",");
            int index2 = provinceStock.indexOf("，");
            if (index1 == -1 && index2 == -1) {
                maxLength = provinceStock.length();
            } else if(index1 != -1 && index2 == -1){
                maxLength = index1;
            }else if(index2 != -1 && index1 == -1){
                maxLength = index2;
            }else{
                maxLength = (index1 > index2 ? index2 : index1);
            }
            charSeq = new SpannableString(provinceStock);
            // SPAN_EXCLUSIVE_INCLUSIVE means any text inserted at the span's end would also take
            // the color.
            charSeq.setSpan(new ForegroundColorSpan(0xfff23030), 0, maxLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return charSeq;
    }

    /**
     * Returns null when stock is empty. Otherwise it returns the stock text, with the presale
     * expected-delivery label and date appended only when the product is on presale, can be bought
     * and has a non-empty expected date.
     */
    private String getProvinceStock() {
        String stock = mProduct.mBasicInfo.stock;
        String result = null;
        if (!TextUtils.isEmpty(stock)) {
            // 是否预售
            StringBuffer sb = new StringBuffer(stock);
            ProductDetailEntity.YuShouInfo yuShouInfo = mProduct.mYuShouInfo;
            if (yuShouInfo.isYuShou && mProduct.isCanBuy() && !TextUtils.isEmpty(yuShouInfo.expectedDeliveryDate)) {
                if (!TextUtils.isEmpty(stock)) {
                    // 加逗号分割
                    // 防止运营配置的库存串以逗号或者 ， 结尾时，会产生两个逗号或者两个 ，
                    if (stock.endsWith(",") || stock.endsWith("，")) {
                        sb.append(" ");
                    } else {
                        sb.append("，");
                    }
                }

                sb.append(getString(R.string.pd_yushou_expect_time) + yuShouInfo.expectedDeliveryDate);

            }
            result = sb.toString();
        }
        return result;
    }


    private void bindTipData2View() {
        // The strip uses getTipData with false, while the layer adapter below uses true; the list
        // must be non-null because isEmpty and size are called on it.
        List<ProductDetailService> list = mProduct.getTipData(mContext, false);
        if (mTipView != null) {
            mTipView.removeAllViews();
            mTipView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        }
        int count = list.size();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < count; i++) {
            ProductDetailService item = list.get(i);
            // Items that are null or lack a name or subName are skipped, and only subName is
            // shown.
            if (item == null ||
                    TextUtils.isEmpty(item.subName) ||
                    TextUtils.isEmpty(item.name)
                    ) {
                continue;
            }
            TextView iconView = getServiceIconView(item.subName, item.isUseWarningIcon);
            mTipView.addView(iconView, param);
        }
        // The adapter exists only after the icon strip has been tapped once; from then on, each
        // bind also refreshes the layer's data.
        if (serviceIconAdapter != null) {
            serviceIconAdapter.setTipData(mProduct.getTipData(mContext, true));
        }
    }

    /**
     * Builds one icon entry: 12dp text with a 13dp square warning or ok icon on its left, 2dp
     * apart.
     */
    private TextView getServiceIconView(String name, boolean isUseWarningIcon) {
        TextView textView = new TextView(mContext);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.pd_service_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        Drawable drawable = getResources().getDrawable(isUseWarningIcon ? R.drawable.lib_pd_service_warn : R.drawable.lib_pd_service_ok);
        drawable.setBounds(0, 0, DPIUtil.dip2px(13f), DPIUtil.dip2px(13f));
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(DPIUtil.dip2px(2));
        return textView;
    }

    /**
     * 显示图标浮层
     */
    protected ListView showLayerService() {
        mServiceListView = new ListView(mContext);
        mServiceListView.setBackgroundColor(Color.parseColor("#ffffff"));
        mServiceListView.setCacheColorHint(Color.parseColor("#00000000"));
        mServiceListView.setDividerHeight(1);
        mServiceListView.setSelector(com.weltetia.common.R.color.transparent);
        mServiceListView.setVerticalScrollBarEnabled(false);// 去掉自带的滚动条
        mServiceListView.setPadding(DPIUtil.dip2px(10), 0, 0, 0);
        serviceIconAdapter = new ServiceIconAdapter(mContext, mProduct.getTipData(mContext, true));
        serviceIconAdapter.setProduct(mProduct);
        mServiceListView.setAdapter(serviceIconAdapter);
        return mServiceListView;
    }
    private ServiceIconAdapter serviceIconAdapter;
    ListView mServiceListView;

}
