/*
 * Renders the "send to" service row of the product detail page: a PDServiceItemView that shows a
 * delivery address, an optional stock/presale line and a skin icon. onCreatedView builds that view
 * and makes it the root. showData then refreshes the address, the stock line and, when the
 * template carries base data, the icon. The address is the logged-in user's global address when
 * available, otherwise the product's region names. handlerEvent reloads the icon on skin-change
 * events. Both refresh methods dereference mSendView, so the view must be created before data is
 * shown.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDLargePromotionSkinsEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.view.PDServiceItemView;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 商详服务-控货地楼层
 */
public class PDServiceSendToFloor extends PDBaseFloor {

    /**
     * Created lazily on the first non-null stock text and reused after that; nulled in
     * onDestroyView.
     */
    private TextView mStockView;
    PDServiceItemView mSendView;

    public PDServiceSendToFloor(Context context, PDFloorData data, String mainId, ViewGroup parentView) {
        super(context, data, mainId, parentView);
    }

    protected void initView() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // handlerEvent below depends on receiving the two skin-change event keys.
        return true;
    }

    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        bindSendData2View(floorTemplate);
    }

    protected void onDestroyView() {
        // Clearing mStockView makes refreshStock build and attach a new TextView to the next
        // created mSendView.
        mStockView = null;
        mSendView = null;
    }

    protected void onCreatedView() {
        int paddingLeftRight = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_10);
        int paddingTopBottom = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_15);
        mSendView = new PDServiceItemView(mContext, getString(R.string.pd_send_to));
        // The bottom padding is a fixed 5dp instead of the 15-space dimension used on top.
        mSendView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, DPIUtil.dip2px(5));
        mRootView = mSendView;
    }

    /**
     * 配送至控货地楼层绑定数据
     *
     * @param tmp floor template
     */
    private void bindSendData2View(FloorTemplate tmp) {
        // 配送至
        refreshSendView();
        refreshStock();

        // Without base data the icon is left unchanged until a skin event arrives.
        if (tmp != null && tmp.mSkuBaseData != null) {
            changeSendToIcon(tmp.mSkuBaseData.skin);
        }

    }

    /**
     * 刷新配送至
     */
    private void refreshSendView() {
        String selectAddress;
        AddressGlobal global = AddressUtil.getAddressGlobal();
        // All four conditions must hold; a guest user, a non-user address or empty text falls back
        // to the product's region names.
        if (LoginUserBase.hasLogin() && global != null && global.getIsUserAddress() && !TextUtils.isEmpty(global.getWhere())) {
            if (Log.D) {
                Log.d("ProductDetailActivity", global.toString());
            }
            selectAddress = global.getWhere();
        } else {
            // Province "A", city "B", empty county and town "C" give "A>B>C"; the province carries
            // no ">" prefix.
            selectAddress = mProduct.provinceName + addString(mProduct.cityName) + addString(mProduct.countyName) + addString(mProduct.townName);
        }

        mSendView.setContentText(selectAddress, false);
        mSendView.showContentImg(null, mProduct.isJX);
        mSendView.setContentBottomMargin(5);
        mSendView.setOnClickListener(new SendToClickListener(this));
    }


    /**
     * Returns ">" plus the name, or "" for null or empty, so missing levels leave no doubled
     * separators.
     */
    private String addString(String str) {
        if (!TextUtils.isEmpty(str))
            return ">" + str;
        return "";
    }

    /**
     * 刷新 库存和预售
     */
    private void refreshStock() {
        CharSequence stockCharSeq = getStockCharSeq();
        if (stockCharSeq != null) {
            mSendView.setOtherViewVisibility(true);
            // The TextView is attached to mSendView only once; later refreshes only replace its
            // text and invalidate.
            if (mStockView != null) {
                mStockView.setText(stockCharSeq);
                mSendView.invalidateView();
            } else {
                mStockView = new TextView(mContext);
                mStockView.setTextColor(getResources().getColor(R.color.pd_common_black));
                mStockView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mStockView.setLineSpacing(DPIUtil.dip2px(4), 1f);
                mStockView.setText(stockCharSeq);
                mSendView.setServerOtherView(mStockView);
            }
        } else {
            // With no stock text the extra view is hidden, but an existing mStockView is kept for
            // reuse.
            mSendView.setOtherViewVisibility(false);
        }
    }

    private CharSequence getStockCharSeq() {
        String province_stock = getProvinceStock();
        if (!TextUtils.isEmpty(province_stock)) {
            int commaIndexEn = province_stock.indexOf(",");
            int commaIndexCn = province_stock.indexOf("，");
            // endIndex marks where the highlighted lead ends: the first comma of either kind, or
            // the whole string when there is none.
            int endIndex = 0;
            if (commaIndexEn == -1 && commaIndexCn == -1) {
                endIndex = province_stock.length();
            } else if (commaIndexEn == -1 && commaIndexCn != -1) {
                endIndex = commaIndexCn;
            } else if (commaIndexEn != -1 && commaIndexCn == -1) {
                endIndex = commaIndexEn;
            } else if (commaIndexEn != -1 && commaIndexCn != -1) {
                // When both commas occur, the earlier one wins; in "In stock, ships，today" the
                // ASCII comma at index 8 is chosen, so "In stock" is highlighted.
                if (commaIndexEn > commaIndexCn) {
                    endIndex = commaIndexCn;
                } else {
                    endIndex = commaIndexEn;
                }
            }
            SpannableString spannableString = new SpannableString(province_stock);
            // Colour and bold cover [0, endIndex); a string that starts with a comma gets an empty
            // span.
            spannableString.setSpan(new ForegroundColorSpan(getCurrentThemeColor()), 0, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
        return null;
    }

    private String getProvinceStock() {
        String province_stock = null;
        // Returns null when the base stock text is empty, so presale dates are never shown alone.
        if (!TextUtils.isEmpty(mProduct.mBasicInfo.stock)) {
            province_stock = mProduct.mBasicInfo.stock;
            StringBuffer builderStock = new StringBuffer(mProduct.mBasicInfo.stock);
            ProductDetailEntity.YuShouInfo mYuShouInfo = mProduct.mYuShouInfo;
            // The presale date is appended only when the product is presale, can be bought, and
            // has a non-empty expected date.
            if (mYuShouInfo.isYuShou && mProduct.isCanBuy() && !TextUtils.isEmpty(mYuShouInfo.expectedDeliveryDate)) {
                if (!TextUtils.isEmpty(mProduct.mBasicInfo.stock)) {
                    // A full-width comma separates the parts unless the stock already ends with a
                    // comma, then a space; "In stock" becomes "In stock，" plus label and date, and
                    // only "In stock" is highlighted.
                    if (!mProduct.mBasicInfo.stock.endsWith(",") && !mProduct.mBasicInfo.stock.endsWith("，")) {
                        builderStock.append("，");
                    } else {
                        builderStock.append(" ");
                    }
                }
                builderStock.append(getString(R.string.pd_yushou_expect_time) + mYuShouInfo.expectedDeliveryDate);
                province_stock = builderStock.toString();
            }
        }
        return province_stock;
    }

    /**
     * Uses the large-promotion skin's address icon; a null entity, address or empty URL leaves the
     * current icon as is.
     */
    private void changeSendToIcon(PDLargePromotionSkinsEntity entity) {

        if (entity != null && entity.mAddress != null && !TextUtils.isEmpty(entity.mAddress.iconUrl)) {
            JDImageUtils.loadImage(entity.mAddress.iconUrl, new LargeSkinIconListener(this));
        }
    }

    /**
     * Uses the ware-business skin's addressImg, skipped when null or empty.
     */
    private void changeSendToIcon(PDSkinEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.addressImg)) {
            JDImageUtils.loadImage(entity.addressImg, new WareSkinIconListener(this));
        }
    }

    @Override
    public void handlerEvent(PDEvent event) {
        // Each key selects the overload whose type matches the cast of event.data; other keys are
        // ignored.
        if (TextUtils.equals("pd_change_large_skin_show_key", event.key)) {
            changeSendToIcon((PDLargePromotionSkinsEntity) event.data);
        } else if (TextUtils.equals("pd_change_ware_business_skin_key", event.key)) {
            changeSendToIcon((PDSkinEntity) event.data);
        }
    }
}
