/*
 * Renders the product page block for the delivery address, stock status, freight and service
 * lines, and the row of service tips. `bindData2View` is the entry point: it fills the address row
 * (with the stock text embedded in it), then the freight/service container, then the tip row, and
 * hides the whole block when all three end up hidden. The tip list from `getTipData` is built from
 * many optional fields of `mProduct`. A short version of that list feeds the inline tip row. The
 * full version feeds a `ListView` layer that is built on the first tap and posted on the
 * `EventBus`.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.DataViewManager;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity.ServicesLists.ServiceList;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity.YuShouInfo;
import com.jd.lib.productdetail.engine.entity.ProductDetailService;
import com.jd.lib.productdetail.engine.entity.prescription.PDPrescriptionServiceEntity;
import com.jd.lib.productdetail.presenter.adapter.ServiceIconAdapter;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 配送至模块，货态信息也显示在这里
 */
public class PDServiceView extends PDBaseLinearView implements DataViewManager.DataView {

    /**
     * Returned by `getActionName` as this view's action name.
     */
    public static final String ACTION = "pd_PDServiceView";
    public static final String ACTION_EVENT_CLICK_SENDTO = "pd_ProductDetailActivity_clicksendto";
    /**
     * Address row; it also hosts `mStockView` as its extra view.
     */
    private PDServiceItemView mSendView;
    private LinearLayout mServiceContainer;//显示配送信息：运费，银联闪付等等
    private PDFlowLayout mTipView; // 提示
    /**
     * Package-private and null until the tip row is first tapped; once built, the same list view
     * is reused for every later tap.
     */
    ListView mServiceListView;
    private TextView mStockView; // 内嵌到货态中
    private ImageView mTopdivider;
    /**
     * Null until `showLayerService` runs; `bindTipData2View` refreshes it only when it exists.
     */
    private ServiceIconAdapter serviceIconAdapter;
    private ImageView mBottomDivider;

    public PDServiceView(Context context) {
        super(context);
    }

    public PDServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // Child order follows the `addView` calls: spacer, top divider, address row, service
        // container, tip row, bottom divider. The divider helpers must therefore run first and
        // last.
        setOrientation(LinearLayout.VERTICAL);

        getTopDividerView();

        int dp10 = (int) getResources().getDimension(R.dimen.pd_space_width_10);
        LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpItem.bottomMargin = dp10;
        lpItem.rightMargin = dp10;
        // `setMargins` decides the final margins: 10 left, 15dp top, 10 right and 10 bottom, where
        // 10 is the `pd_space_width_10` dimension.
        lpItem.setMargins(dp10, DPIUtil.dip2px(15), dp10, dp10);
        mSendView = new PDServiceItemView(mContext, getString(R.string.pd_send_to));
        addView(mSendView, lpItem);

        lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mServiceContainer = new LinearLayout(mContext);
        mServiceContainer.setOrientation(LinearLayout.VERTICAL);
        // Starts hidden; `bindFreightData2View` shows it only when it has at least one row.
        mServiceContainer.setVisibility(GONE);
        addView(mServiceContainer, lpItem);


        lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTipView = new PDFlowLayout(mContext);
        mTipView.setBackgroundColor(getResources().getColor(R.color.pd_service_bg));
        int paddingLR = DPIUtil.dip2px(10);
        mTipView.setPadding(paddingLR, DPIUtil.dip2px(7), paddingLR, DPIUtil.dip2px(4));
        mTipView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The service layer is built lazily, on the first tap only, so the later events
                // carry the same list view.
                if (mServiceListView == null) {
                    mServiceListView = showLayerService();
                }
                EventBus.getDefault().post(new com.jd.lib.productdetail.core.event.ActionEvent("action_event_layer_service", mServiceListView));
                // Reads `mProduct` with no null check, so product data must already be bound
                // before the tip row can be tapped.
                StatisticsHelper.onClick("Productdetail_Service", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
            }
        });
        mTipView.setSpace(DPIUtil.dip2px(19), DPIUtil.dip2px(5));
        // Starts hidden; `bindTipData2View` shows it only when the tip list is non-empty.
        mTipView.setVisibility(GONE);
        addView(mTipView, lpItem);

        getBottomDividerView();
    }

    /**
     * The null check lets this run after `onDestoryView` has cleared `mSendView`.
     */
    public void setSendVisibility(int visibility) {
        if (mSendView != null) {
            mSendView.setVisibility(visibility);
        }
    }

    /**
     * Builds one freight/service row with the same side and bottom margins as the address row but
     * a top margin of 0, so rows in the container stack with only the bottom gap. The caller adds
     * it to a parent.
     */
    public PDServiceItemView buildItemView(String title) {
        int dp10 = (int) getResources().getDimension(R.dimen.pd_space_width_10);
        LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpItem.bottomMargin = dp10;
        lpItem.rightMargin = dp10;
        lpItem.setMargins(dp10, 0, dp10, dp10);
        PDServiceItemView itemView = new PDServiceItemView(mContext, title);
        itemView.setLayoutParams(lpItem);
        return itemView;
    }

    private String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Adds a 10dp-high spacer with a fixed background colour, then a 1px-high divider below it.
     * Both go above the address row because `initView` calls this first.
     */
    private void getTopDividerView() {
        mTopdivider = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        mTopdivider.setBackgroundResource(R.drawable.pd_deliver_h);
        View margin = new View(mContext);
        LinearLayout.LayoutParams layoutParamsMargin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(10));
        margin.setBackgroundColor(Color.parseColor("#f0f2f5"));
        addView(margin, layoutParamsMargin);
        addView(mTopdivider, layoutParams);
    }

    /**
     * Adds a 1px divider as the last child, below the tip row.
     */
    private void getBottomDividerView() {
        mBottomDivider = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        mBottomDivider.setBackgroundResource(R.drawable.pd_deliver_h);
        addView(mBottomDivider, layoutParams);
    }

    @Override
    protected String getActionName() {
        return ACTION;
    }

    /**
     * The three binders run first. After that, the address row's visibility is forced by
     * `isHidePrice` alone, overriding anything the binders left. The block hides itself only when
     * the address row, the service container and the tip row are all `GONE`. Example: with
     * `isHidePrice` true, the service container is `GONE`, so the whole block disappears exactly
     * when the tip list is also empty.
     */
    public void bindData2View(boolean isHidePrice) {
        bindSendData2View();
        bindFreightData2View(isHidePrice);
        bindTipData2View();

        setSendVisibility(isHidePrice ? GONE : VISIBLE);
        if (mSendView.getVisibility() == GONE && mServiceContainer.getVisibility() == GONE && mTipView.getVisibility() == GONE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * The address text is set before the stock line; `refreshStock` then shows or hides the extra
     * view inside the same row.
     */
    private void bindSendData2View() {
        refreshSendView();
        refreshStock();
    }

    private void refreshSendView() {
        String sendAddress;
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal();
        // The saved global address is used only for a logged-in user whose address is a user
        // address with a non-empty `where` text. Otherwise the text is assembled from the
        // product's region names.
        if (LoginUserBase.hasLogin() && addressGlobal != null && addressGlobal.getIsUserAddress() && !TextUtils.isEmpty(addressGlobal.getWhere())) {
            if (Log.D) {
                Log.d("ProductDetailActivity", addressGlobal.toString());
            }
            sendAddress = addressGlobal.getWhere();
        } else {
            // Empty parts are dropped by `addString`. Example: province "A", city "B", county "",
            // town "C" gives "A>B>C". The province name is not checked, so it is always the first
            // part.
            sendAddress = mProduct.provinceName + addString(mProduct.cityName) + addString(mProduct.countyName) + addString(mProduct.townName);
        }
        mSendView.setContentText(sendAddress, false);
        // 配送地右边箭头
        mSendView.showContentImg(null, mProduct.isJX);
        mSendView.setContentBottomMargin(5);
        mSendView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing without product data, or when `StatisticsHelper.canClick()` returns
                // false. Otherwise it posts the address-layer event with no payload.
                if (mProduct == null) {
                    return;
                }
                if (!StatisticsHelper.canClick()) {
                    return;
                }
                EventBus.getDefault().post(new com.jd.lib.productdetail.core.event.ActionEvent("action_event_layer_address", null));
            }
        });
    }

    /**
     * Prefixes a non-empty part with ">" so parts join as a path. Null or empty input yields "".
     */
    private String addString(String ss) {
        if (!TextUtils.isEmpty(ss)) {
            return ">" + ss;
        } else {
            return "";
        }
    }

    /**
     * The list is created only when there is something to add. A non-empty fare comes first under
     * the freight title, followed by every entry from `mServicesLists` when its `check()` passes.
     * An empty or null result hides the container and keeps its old children.
     */
    private void bindFreightData2View(boolean isHidePrice) {
        if (isHidePrice) {
            mServiceContainer.setVisibility(GONE);
            return;
        }
        ArrayList<ServiceList> serviceLists = null;

        String fare = mProduct.mBasicInfo.fare;
        if (!TextUtils.isEmpty(fare)) {
            ServiceList serviceList = new ServiceList(getString(R.string.pd_yunfei), fare);
            serviceLists = new ArrayList<ServiceList>();
            serviceLists.add(serviceList);
        }

        if (mProduct.mServicesLists != null && mProduct.mServicesLists.check()) {
            if (serviceLists == null) {
                serviceLists = new ArrayList<ServiceList>();
            }
            serviceLists.addAll(mProduct.mServicesLists.serviceLists);
        }
        if (serviceLists == null || serviceLists.isEmpty()) {
            mServiceContainer.setVisibility(GONE);
            return;
        }

        // Old rows are removed so that rebinding does not duplicate them.
        mServiceContainer.removeAllViews();

        for (ServiceList serviceList : serviceLists) {
            PDServiceItemView itemView = buildItemView(serviceList.title);
            // Some entries ask for content-only rows, with the title hidden.
            if (serviceList.hideTitle) {
                itemView.hideTitle();
            }
            itemView.setContentText(serviceList.content, false);
            itemView.setContentBottomMargin(0);
            mServiceContainer.addView(itemView);
        }
        mServiceContainer.setVisibility(VISIBLE);
    }

    /**
     * The stock `TextView` is created once and handed to the address row. Later binds only replace
     * its text. A null stock text hides that extra view without removing it.
     */
    private void refreshStock() {
        CharSequence str = getStockCharSeq();
        if (str != null) {
            mSendView.setOtherViewVisibility(true);
            if (mStockView != null) {
                mStockView.setText(str);
            } else {
                mStockView = new TextView(mContext);
                mStockView.setTextColor(getResources().getColor(R.color.pd_gray));
                mStockView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mStockView.setText(str);
                mSendView.setServerOtherView(mStockView);
            }
        } else {
            mSendView.setOtherViewVisibility(false);
        }
    }

    /**
     * Colours the stock text up to its first comma, ASCII or full-width, whichever comes first.
     * The comma and everything after it keep the default colour. Example: "In stock,ships today":
     * the ASCII comma is at 8, so characters 0 to 7 get the span. With no comma the whole string
     * is coloured. An empty or null stock returns null.
     */
    private CharSequence getStockCharSeq() {
        CharSequence charSequence = null;

        String stock = getProvinceStock();
        if (!TextUtils.isEmpty(stock)) {
            SpannableString ss;

            int index1 = stock.indexOf(",");
            int index2 = stock.indexOf("，");
            if (index1 == -1 && index2 == -1) { // 全红色
                index1 = stock.length();
            } else if (index1 == -1 && index2 != -1) {
                // Only a full-width comma exists, so that position is used.
                index1 = index2;
            } else if (index1 != -1 && index2 != -1 && index1 > index2) {
                index1 = index2;
            }
            ss = new SpannableString(stock);
            // `SPAN_EXCLUSIVE_INCLUSIVE` means text inserted at the span's end would also take the
            // colour.
            ss.setSpan(new ForegroundColorSpan(0xfff23030), 0, index1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            charSequence = ss;
        }

        return charSequence;
    }

    /**
     * Returns the basic stock text. On a presale product that can be bought and has an expected
     * delivery date, it appends the expected-time label and that date. A null or empty stock is
     * returned as is, with no date added.
     */
    private String getProvinceStock() {
        String stock = null;

        stock = mProduct.mBasicInfo.stock;
        if (!TextUtils.isEmpty(stock)) {
            StringBuffer stockBuffer = new StringBuffer(stock);

            // Dereferenced directly, so `mYuShouInfo` must be non-null whenever stock text exists.
            YuShouInfo yuShouInfo = mProduct.mYuShouInfo;
            if (yuShouInfo.isYuShou && mProduct.isCanBuy() && !TextUtils.isEmpty(yuShouInfo.expectedDeliveryDate)) {
                if (!TextUtils.isEmpty(stock)) {
                    // When the stock already ends with a comma, only a space is added before the
                    // date. Otherwise a full-width comma separates the two.
                    if (stock.endsWith(",") || stock.endsWith("，")) {
                        stockBuffer.append(" ");
                    } else {
                        stockBuffer.append("，");
                    }
                }
                stockBuffer.append(getString(R.string.pd_yushou_expect_time) + yuShouInfo.expectedDeliveryDate);
            }
            stock = stockBuffer.toString();
        }
        return stock;
    }

    /**
     * The inline row gets the short list (`isShowMore` false). The tip row is cleared and its
     * visibility set from the list size before the loop adds children.
     */
    private void bindTipData2View() {
        List<ProductDetailService> serviceList = getTipData(false);
        if (mTipView != null) {
            mTipView.removeAllViews();
            mTipView.setVisibility(serviceList.isEmpty() ? GONE : VISIBLE);
        }

        int count = serviceList.size();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ProductDetailService service;
        for (int i = 0; i < count; i++) {
            service = serviceList.get(i);
            // Entries without a `subName` or `name` are skipped. The row is shown when the list is
            // non-empty, even if every entry gets skipped.
            if (service == null || TextUtils.isEmpty(service.subName) || TextUtils.isEmpty(service.name)) {
                continue;
            }

            // The inline row shows only `subName`; `name` serves only as a required field.
            TextView textView = getServiceIconView(service.subName, service.isUseWarningIcon);
            mTipView.addView(textView, layoutParams);
        }

        // When the layer already exists, its adapter is given the full list so it matches the new
        // product data.
        if (serviceIconAdapter != null) {
            List<ProductDetailService> listTwo = getTipData(true);
            serviceIconAdapter.setServiceList(listTwo);
        }
    }

    /**
     * Builds one tip label with a 13dp-square icon to the left of the text. Warning entries get
     * the warn icon; all others get the ok icon.
     */
    private TextView getServiceIconView(String text, boolean isError) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.pd_service_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // `setBounds` is required because `setCompoundDrawables` uses the drawable's own bounds.
        // Without it the icon would have no size.
        Drawable top = getResources().getDrawable(isError ? R.drawable.lib_pd_service_warn : R.drawable.lib_pd_service_ok);
        top.setBounds(0, 0, DPIUtil.dip2px(13), DPIUtil.dip2px(13));
        textView.setCompoundDrawables(top, null, null, null);
        textView.setCompoundDrawablePadding(DPIUtil.dip2px(2));
        return textView;
    }

    /**
     * Builds the layer's list view and a new adapter over the full tip list, then stores it in
     * `mServiceListView`. Calling it again replaces both the list view and the adapter.
     */
    protected ListView showLayerService() {
        mServiceListView = new ListView(mContext);

        mServiceListView.setBackgroundColor(Color.parseColor("#ffffff"));
        mServiceListView.setCacheColorHint(Color.parseColor("#00000000"));
        mServiceListView.setDividerHeight(1);
        mServiceListView.setSelector(com.weltetia.common.R.color.transparent);
        mServiceListView.setVerticalScrollBarEnabled(false);
        mServiceListView.setPadding(DPIUtil.dip2px(10), 0, 0, 0);
        serviceIconAdapter = new ServiceIconAdapter(mContext, getTipData(true));
        serviceIconAdapter.setProduct(mProduct);
        mServiceListView.setAdapter(serviceIconAdapter);
        return mServiceListView;
    }

    /**
     * Builds a fresh list in a fixed order: customer service, service icons, buy index,
     * take-without-pay, drug icon (type 5), OTC instructions (type 6), warm tips, the prompt tip
     * (type 8), then the virtual pack. Null or empty sources are skipped.
     */
    private List<ProductDetailService> getTipData(boolean isShowMore) {
        List<ProductDetailService> services = new ArrayList<ProductDetailService>();

        if (mProduct.customerService != null) {
            services.add(mProduct.customerService);
        }

        if (mProduct.serviceIcons != null && !mProduct.serviceIcons.isEmpty()) {
            int showNum = mProduct.mPromiseShowNum;
            // A limit of zero or less means no limit. Example: limit 3 with 5 icons gives the
            // first 3 when `isShowMore` is false, and all 5 otherwise. With limit 0, `isShowMore`
            // becomes true.
            if (showNum <= 0) {//全部显示
                isShowMore = true;
            }
            if (mProduct.serviceIcons.size() > showNum && !isShowMore) {
                services.addAll(mProduct.serviceIcons.subList(0, showNum));
            } else {
                services.addAll(mProduct.serviceIcons);
            }
        }
        if (mProduct.buyIndex != null) {
            services.add(mProduct.buyIndex);
        }
        if (mProduct.takeWithoutPay != null) {
            services.add(mProduct.takeWithoutPay);
        }

        if (mProduct.prescriptionEntity != null && mProduct.prescriptionEntity.drugServiceIcon != null) {
            PDPrescriptionServiceEntity drugServiceIcon = mProduct.prescriptionEntity.drugServiceIcon;
            // The drug icon is converted into a warning-style service entry only when the entity
            // says it should show: `desc` becomes the full name and `title` the short label.
            if (drugServiceIcon.isShow()) {
                ProductDetailService newIcon = new ProductDetailService();
                newIcon.name = drugServiceIcon.desc;
                newIcon.subName = drugServiceIcon.title;
                newIcon.imgUrl = drugServiceIcon.imageUrl;
                newIcon.serviceType = 5;
                newIcon.isUseWarningIcon = true;
                services.add(newIcon);
            }
        }
        //OTC信息
        if (mProduct.mOTCInfo != null && mProduct.mOTCInfo.check()) {
            ProductDetailService newIcon = new ProductDetailService();
            newIcon.name = mProduct.mOTCInfo.instruction;
            newIcon.subName = mProduct.mOTCInfo.instructionText;
            newIcon.imgUrl = mProduct.mOTCInfo.OTCIcon;
            newIcon.serviceType = 6;
            newIcon.isUseWarningIcon = true;
            services.add(newIcon);
        }

        if (mProduct.warmTips != null && !mProduct.warmTips.isEmpty()) {
            services.addAll(mProduct.warmTips);
        }

        ProductDetailService tip = getPromptTip();
        if (tip != null) {
            services.add(tip);
        }

        if (mProduct.mVirtualPack != null) {
            services.add(mProduct.mVirtualPack);
        }
        return services;
    }

    /**
     * Builds a warning tip whose texts depend on which of the characters "1" and "2" appear
     * anywhere in `prompt`: only "1", only "2", or both. When the prompt has neither, the tip is
     * still returned, with `name` and `subName` left at the new object's defaults. A null or empty
     * prompt gives null.
     */
    private ProductDetailService getPromptTip() {
        ProductDetailService service = null;
        if (!TextUtils.isEmpty(mProduct.prompt)) {
            service = new ProductDetailService();

            // prompt 中是否含有 "1"、"2" 决定显示哪种不支持提示
            int index1 = mProduct.prompt.indexOf("1");
            int index2 = mProduct.prompt.indexOf("2");
            if (index1 != -1 && index2 == -1) {
                service.name = getResources().getString(R.string.pd_tip_not_support_dong);
                service.subName = getResources().getString(R.string.pd_tip_not_support_dong_short);
            } else if (index1 == -1 && index2 != -1) {
                service.name = getResources().getString(R.string.pd_tip_not_support_jing);
                service.subName = getResources().getString(R.string.pd_tip_not_support_jing_short);
            } else if (index1 != -1 && index2 != -1) {
                service.name = getResources().getString(R.string.pd_tip_not_support_jing_dong);
                service.subName = getResources().getString(R.string.pd_tip_not_support_jing_dong_short);
            }
            service.isUseWarningIcon = true;
            service.serviceType = 8;
        }
        return service;
    }

    @Override
    public Object getData(String cmd) {
        return null;
    }

    @Override
    public void onDestoryView() {
        mSendView = null;
        mServiceContainer = null;
        mTipView = null;
        mStockView = null;
        mTopdivider = null;
    }
}
