/*
 * Shows the product's "send to" row: the delivery address path, a stock line and an optional skin
 * icon, all in one WareBusinessAddrItemView that becomes the floor's root view. onCreatedView must
 * run before showData, because showData stores the address entity, the business data, its skin and
 * its presale info in fields and then calls bindSendData2View, which writes into that view. The
 * stock text has its leading part, up to the first comma, in bold and in a highlight color.
 * Presale delivery text may be appended to it. The skin icon is loaded asynchronously, either from
 * the stored skin or from skin-change events received in handlerEvent.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.skin.PDLargePromotionSkinsEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessAddrEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareYuShouInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.DeepDarkUtils;
import com.jd.lib.productdetail.view.business.WareBusinessAddrItemView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JumpUtil;
import com.weltetia.common.utils.TargetListener;
import com.weltetia.sdk.utils.DPIUtil;

public class BusinessWanJiaAddrFloor extends PDBaseFloor {

    /**
     * Both comma forms mark where the highlighted stock prefix ends, and decide which separator
     * goes before appended presale text.
     */
    private static final String ENGLISH_COMMA = ",";
    private static final String CHINESE_COMMA = "，";

    /**
     * Created lazily the first time stock text exists, then reused and only re-texted; cleared in
     * onDestroyView.
     */
    private TextView mStockView;

    private WareBusinessAddrEntity addrEntity;
    WareBusinessData wareBusinessData;
    WareBusinessAddrItemView mSendView;
    /**
     * Copied from wareBusinessData in showData; when that data is null, these two keep the values
     * from the previous call.
     */
    private PDSkinEntity skin;
    private WareYuShouInfo yuShouInfo;

    public BusinessWanJiaAddrFloor(Context context, PDFloorData floorData, String floorKey, ViewGroup floorView) {
        super(context, floorData, floorKey, floorView);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private String getString(int id) {
        return mContext.getResources().getString(id);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // Templates carrying any other data type are ignored, so the view keeps its previous
        // content.
        if (floorTemplate != null && floorTemplate.mData instanceof WareBusinessAddrEntity) {
            addrEntity = (WareBusinessAddrEntity) floorTemplate.mData;
            wareBusinessData = floorTemplate.mSkuBaseData;
            if (wareBusinessData != null) {
                skin = wareBusinessData.skin;
                yuShouInfo = wareBusinessData.YuShouInfo;
            }
            bindSendData2View();
        }
    }

    @Override
    protected void onDestroyView() {
        mStockView = null;
        mSendView = null;
    }

    @Override
    protected void onCreatedView() {
        int padding = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_10);
        int padding2 = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_15);
        // mSendView is created here and never null-checked in the bind path, so showData depends
        // on this having run first.
        mSendView = new WareBusinessAddrItemView(mContext, getString(R.string.pd_send_to), mProduct.isABTest800());
        mSendView.setPadding(padding, padding2, padding, DPIUtil.dip2px(5));
        mRootView = mSendView;
    }

    /**
     * Text and stock are filled synchronously; the skin icon arrives later and replaces the empty
     * content image set in refreshSendView.
     */
    private void bindSendData2View() {
        refreshSendView();
        refreshStock();
        //更新皮肤
        if (skin != null) {
            changeSendToIcon(skin);
        }
    }

    private void refreshSendView() {
        String sendString = "";
        if (addrEntity != null && addrEntity.defaultAddr != null) {
            // Province is taken as is and each following part gets a ">" prefix only if non-empty,
            // e.g. province "P", city "C", county "", town "T" gives "P>C>T".
            sendString +=
                    (addrEntity.defaultAddr.provinceName)
                            + addString(addrEntity.defaultAddr.cityName)
                            + addString(addrEntity.defaultAddr.countyName)
                            + addString(addrEntity.defaultAddr.townName);
        }
        mSendView.setContentText(sendString, false);
        boolean showJX = wareBusinessData != null && wareBusinessData.isBusinessJX();
        // Passing a null bitmap clears any earlier icon; the JX flag is passed every time so the
        // item view can switch its style.
        mSendView.showContentImg(null, showJX);
        mSendView.setContentBottomMargin(5);
        // The listener reads addrEntity at click time, so after a later showData it jumps to the
        // newest scheme URL.
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In deep dark mode the click goes only to DeepDarkUtils and never performs the
                // jump.
                if (DeepDarkUtils.isDeepDarkModel()) {
                    DeepDarkUtils.addrOnclickMto(view);
                    return;
                }
                if (addrEntity == null || TextUtils.isEmpty(addrEntity.schemeUrl)) {
                    return;
                }
                JumpUtil.execJump(mContext, addrEntity.schemeUrl, 1);
            }
        });
    }

    private String addString(String string) {
        return !TextUtils.isEmpty(string) ? (">" + string) : "";
    }

    /**
     * Null stock text hides the extra area. On the first non-null text a styled TextView is built
     * and handed to mSendView. Later texts only update it and invalidate the row.
     */
    private void refreshStock() {
        CharSequence stockStr = getStockCharSeq();
        if (stockStr != null) {
            mSendView.setOtherViewVisibility(true);
            if (mStockView != null) {
                mStockView.setText(stockStr);
                mSendView.invalidateView();
            } else {
                mStockView = new TextView(mContext);
                mStockView.setTextColor(getResources().getColor(R.color.pd_common_black));
                mStockView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mStockView.setLineSpacing(DPIUtil.dip2px(4), 1);
                mStockView.setText(stockStr);
                mSendView.setServerOtherView(mStockView);
            }
        } else {
            mSendView.setOtherViewVisibility(false);
        }
    }

    /**
     * Example: stock "In stock, ships today" gives index 8, so "In stock" is bold and colored, and
     * the rest keeps the default black. JX business data swaps the red for the alternate color.
     * Returns null when there is no stock text.
     */
    private CharSequence getStockCharSeq() {
        String proviceStock = getProvinceStock();
        CharSequence stockStr = null;
        if (!TextUtils.isEmpty(proviceStock)) {
            int commaIndex = getStockIndex(proviceStock);
            SpannableString spanAppName = new SpannableString(proviceStock);
            boolean jx = wareBusinessData != null && wareBusinessData.isBusinessJX();
            int color = ContextCompat.getColor(mContext, com.jd.lib.productdetail.core.R.color.pd_red);
            if (jx) {
                color = ContextCompat.getColor(mContext, com.jd.lib.productdetail.core.R.color.pd_color_c09947);
            }
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the same style.
            spanAppName.setSpan(new ForegroundColorSpan(color), 0, commaIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanAppName.setSpan(new StyleSpan(Typeface.BOLD), 0, commaIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            stockStr = spanAppName;
        }
        return stockStr;
    }

    /**
     * Returns the earliest of the two comma forms, or the full length when neither is present, so
     * the whole string is highlighted. E.g. "a,b，c" gives 1, "a，b,c" gives 1 (the Chinese comma
     * wins), and "abc" gives 3.
     */
    private int getStockIndex(String stockStr) {
        int commaIndex = stockStr.indexOf(ENGLISH_COMMA);
        int commaIndex2 = stockStr.indexOf(CHINESE_COMMA);
        if (commaIndex == -1 && commaIndex2 == -1) {
            commaIndex = stockStr.length();
        } else if (commaIndex == -1 && commaIndex2 != -1) {
            commaIndex = commaIndex2;
        } else if (commaIndex != -1 && commaIndex2 != -1 && commaIndex > commaIndex2) {
            commaIndex = commaIndex2;
        }
        return commaIndex;
    }

    /**
     * Returns null when there is no entity or the stock is empty. Otherwise it returns the stock,
     * plus the expected delivery text only when the product can be bought and presale info has
     * both its flag and a date.
     */
    private String getProvinceStock() {
        String proviceStock = null;
        if (addrEntity != null) {
            String stock = addrEntity.stock;
            if (!TextUtils.isEmpty(stock)) {
                StringBuffer builder = new StringBuffer(stock);
                boolean showYuShou = yuShouInfo != null && yuShouInfo.isYuShou && !TextUtils.isEmpty(yuShouInfo.expectedDeliveryDate);
                if (mProduct.isCanBuy() && showYuShou) {
                    if (!TextUtils.isEmpty(stock)) {
                        // A stock ending in a comma gets just a space before the presale text;
                        // otherwise a Chinese comma is added, e.g. "In stock" becomes "In stock，"
                        // followed by the expected-time text.
                        if (stock.endsWith(ENGLISH_COMMA) || stock.endsWith(CHINESE_COMMA)) {
                            builder.append(" ");
                        } else {
                            builder.append(CHINESE_COMMA);
                        }
                    }
                    // The dream-buy wording formats the date into its resource string; the other
                    // wording has the date concatenated after the resource text.
                    if (yuShouInfo.isDreamBuy()) {
                        builder.append(mContext.getString(R.string.pd_yushou_dream_buy_expect_time, yuShouInfo.expectedDeliveryDate));
                    } else {
                        builder.append(getString(R.string.pd_yushou_expect_time) + yuShouInfo.expectedDeliveryDate);
                    }
                }
                proviceStock = builder.toString();
            }
        }
        return proviceStock;
    }

    /**
     * Overload for large-promotion skins delivered by event; does nothing unless the skin carries
     * an address object with a non-empty icon URL.
     */
    private void changeSendToIcon(PDLargePromotionSkinsEntity pdLargePromotionSkinsEntity) {
        if (pdLargePromotionSkinsEntity == null || pdLargePromotionSkinsEntity.mAddress == null) {
            return;
        }
        if (!TextUtils.isEmpty(pdLargePromotionSkinsEntity.mAddress.iconUrl)) {
            JDImageUtils.loadImage(pdLargePromotionSkinsEntity.mAddress.iconUrl, new TargetListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onEnd(Bitmap bitmap) {
                    // The load finishes asynchronously and may land after onDestroyView has nulled
                    // the view; this check skips it then.
                    if (mSendView == null) {
                        return;
                    }
                    mSendView.showContentImg(bitmap, wareBusinessData != null && wareBusinessData.isBusinessJX());
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }

    }

    /**
     * Overload for the business skin, called both from bindSendData2View and from the skin-change
     * event; an empty addressImg leaves the current image in place.
     */
    private void changeSendToIcon(PDSkinEntity pdLargePromotionSkinsEntity) {
        if (pdLargePromotionSkinsEntity == null) {
            return;
        }
        if (!TextUtils.isEmpty(pdLargePromotionSkinsEntity.addressImg)) {
            JDImageUtils.loadImage(pdLargePromotionSkinsEntity.addressImg, new TargetListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onEnd(Bitmap bitmap) {
                    if (mSendView == null) {
                        return;
                    }
                    mSendView.showContentImg(bitmap, wareBusinessData != null && wareBusinessData.isBusinessJX());
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }

    }

    @Override
    public void handlerEvent(com.jd.lib.productdetail.core.event.PDEvent eventData) {
        // Each event key is routed to the overload matching its payload type; a payload of another
        // type is ignored.
        if (TextUtils.equals("pd_change_large_skin_show_key", eventData.key)) {
            if (eventData.data instanceof PDLargePromotionSkinsEntity) {
                PDLargePromotionSkinsEntity pdLargePromotionSkinsEntity = (PDLargePromotionSkinsEntity) eventData.data;
                changeSendToIcon(pdLargePromotionSkinsEntity);
            }
        } else if (TextUtils.equals("pd_change_ware_business_skin_key", eventData.key)) {
            if (eventData.data instanceof PDSkinEntity) {
                PDSkinEntity pdLargePromotionSkinsEntity = (PDSkinEntity) eventData.data;
                changeSendToIcon(pdLargePromotionSkinsEntity);
            }
        }
    }

}
