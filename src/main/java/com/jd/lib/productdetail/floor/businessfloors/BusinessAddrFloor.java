/*
 * Shows the "send to" row: a delivery address with a stock and pre-sale line under it. showData
 * stores the address entity, skin and pre-sale info, then calls bindSendData2View. That method
 * seeds the global address from the entity's default address when none exists yet, writes the
 * address text, builds the stock text and loads the skin icon. The stock line is a rich text view
 * that is given a leading segment (up to the first comma), two colours and a bold flag. When an
 * address image URL is present, drawing is left to an image-load listener; otherwise it happens at
 * once. The floor builds its row view in code instead of inflating a layout, and listens on the
 * event bus so a skin-change event can swap the icon later.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.skin.PDLargePromotionSkinsEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessAddrEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareYuShouInfo;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.ProductRTFTextView;
import com.jd.lib.productdetail.view.business.WareBusinessAddrItemView;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

/**
 * 地址
 */
public class BusinessAddrFloor extends PDBaseFloor {
    public BusinessAddrFloor(Context context, PDFloorData pdFloorData, String bid, ViewGroup viewGroup) {
        super(context, pdFloorData, bid, viewGroup);
    }

    /**
     * Both the ASCII comma and the full-width comma count as separators in the stock text.
     */
    private static final String ENGLISH_COMMA = ",";
    private static final String CHINESE_COMMA = "，";

    /**
     * Set by showData and read by every refresh step below.
     */
    WareBusinessAddrEntity addrEntity;
    WareBusinessData wareBusinessData;
    WareBusinessAddrItemView mSendView;
    ProductRTFTextView mStockView;
    private TextView stockView;

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true subscribes this floor to the event bus, so handlerEvent receives skin
        // changes.
        return true;
    }

    private String getString(int id) {
        return mContext.getResources().getString(id);
    }

    @Override
    public void showData(FloorTemplate data) {
        if (data == null || !(data.mData instanceof WareBusinessAddrEntity)) {
            return;
        }
        addrEntity = (WareBusinessAddrEntity) data.mData;
        wareBusinessData = data.mSkuBaseData;
        // If the base data is missing, skin and yuShouInfo keep the values from an earlier bind.
        if (wareBusinessData != null) {
            skin = wareBusinessData.skin;
            yuShouInfo = wareBusinessData.YuShouInfo;
        }
        bindSendData2View();
    }

    protected void onDestroyView() {
        mStockView = null;
        mSendView = null;
    }

    protected void onCreatedView() {
        // The AB flag chooses the padding. The 800 style uses 18 on the sides and 22 top and
        // bottom; the other style uses 10 on the sides, 15 on top and 5dp at the bottom.
        boolean abTest800 = mProduct.isABTest800();
        mSendView = new WareBusinessAddrItemView(mContext, getString(R.string.pd_send_to), abTest800);
        if (abTest800) {
            int sidePadding = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_18);
            int verticalPadding = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_22);
            mSendView.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
        } else {
            int sidePadding = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_10);
            int verticalPadding = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_15);
            mSendView.setPadding(sidePadding, verticalPadding, sidePadding, ProductDetailUtils.dp2px(5f));
        }

        // The built item view becomes the root, so no layout id is set and initView stays empty.
        // mStockView is only attached to the row later, in startDraw.
        mRootView = mSendView;
        mStockView = new ProductRTFTextView(mContext);
    }

    protected void initView() {
    }

    private static final int IAMGETYPE = 2;

    private void bindSendData2View() {
        // Seeding happens only while no global address exists, so once updateAddressGlobal has
        // run, later binds skip this block. The address is marked as not the user's, so
        // refreshSendView falls back to the entity text for it.
        if (AddressUtil.getAddressGlobal() == null && addrEntity != null&& addrEntity.defaultAddr!=null) {
            AddressGlobal addressGlobal = new AddressGlobal();
            addressGlobal.setIsUserAddress(false);

            int provinceId = 0;
            // Each id is parsed on its own. A non-numeric or null id becomes 0, while its name is
            // still copied.
            try {
                provinceId = Integer.parseInt(addrEntity.defaultAddr.provinceId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            addressGlobal.setIdProvince(provinceId);
            addressGlobal.setProvinceName(addrEntity.defaultAddr.provinceName);

            int cityId = 0;
            try {
                cityId = Integer.parseInt(addrEntity.defaultAddr.cityId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            addressGlobal.setIdCity(cityId);
            addressGlobal.setCityName(addrEntity.defaultAddr.cityName);

            int areaId = 0;
            try {
                areaId = Integer.parseInt(addrEntity.defaultAddr.countyId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            addressGlobal.setIdArea(areaId);
            addressGlobal.setAreaName(addrEntity.defaultAddr.countyName);

            int townId = 0;
            try {
                townId = Integer.parseInt(addrEntity.defaultAddr.townId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            addressGlobal.setIdTown(townId);
            addressGlobal.setTownName(addrEntity.defaultAddr.townName);
            AddressUtil.updateAddressGlobal(addressGlobal);
        }
        // refreshSendView reads the global address, so it must run after the seeding above.
        refreshSendView();
        refreshStock();
        // The icon is loaded here only for a skin from the template data; handlerEvent covers
        // later skin changes.
        if (skin != null) {
            changeSendToIcon(skin);
        }
    }

    private void refreshSendView() {
        String sendText = "";
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal();
        // The global address is used only if the user is logged in, the address is flagged as the
        // user's, and its where text is non-empty.
        boolean isUserAddress = addressGlobal != null && addressGlobal.getIsUserAddress() && !TextUtils.isEmpty(addressGlobal.getWhere());
        if (LoginUserBase.hasLogin() && isUserAddress) {
            if (Log.D) {
                Log.d("ProductDetailActivity", addressGlobal.toString());
            }
            sendText = addressGlobal.getWhere();
        } else if (addrEntity != null&& addrEntity.defaultAddr!=null) {
            // The default-address parts are joined with ">". For example, province "A", city "B",
            // empty county and town "D" give "A>B>D".
            sendText = addrEntity.defaultAddr.provinceName
                    + addString(addrEntity.defaultAddr.cityName)
                    + addString(addrEntity.defaultAddr.countyName)
                    + addString(addrEntity.defaultAddr.townName);
        }
        // sendText stays "" when neither source is available.
        mSendView.setContentText(sendText, false);
        boolean isNewBusinessStyle = wareBusinessData != null && wareBusinessData.isNewBusinessJX();
        mSendView.showContentImg(null, isNewBusinessStyle);
        mSendView.setContentBottomMargin(5);
        // A new click listener is set on every bind, replacing the previous one.
        mSendView.setOnClickListener(new BusinessAddrClickListener(this));
    }

    /**
     * A null or empty part adds nothing, so no doubled ">" appears.
     */
    private String addString(String address) {
        return !TextUtils.isEmpty(address) ? ">" + address : "";
    }

    private void refreshStock() {
        String stockText = getProvinceStock();
        // A null stock text hides the row's extra view; any non-null text shows it.
        if (stockText != null) {
            mSendView.setOtherViewVisibility(true);
            if (addrEntity != null && !TextUtils.isEmpty(addrEntity.imgForAddr)) {
                // With an address image URL, the listener receives this floor and the text, and no
                // drawing happens here.
                JDImageUtils.loadImage(addrEntity.imgForAddr,new AddrImageListener(this,stockText));
            } else {
                // Without an image, the prefix bitmap is set with no argument and the text is
                // drawn right away.
                mStockView.setPrefixBitmap();
                startDraw(stockText);
            }
        } else {
            mSendView.setOtherViewVisibility(false);
        }
    }

    final void startDraw(String stockText) {
        float rtfTextSize = getResources().getDimensionPixelOffset(R.dimen.pd_rtf_text_size);
        mStockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtfTextSize);
        mStockView.setLineSpacing(ProductDetailUtils.dp2px(4f), 1.0f);
        if (mProduct.isABTest800()) {
            // The first colour comes from getStockStartColor. The second is 262626 in the 800
            // style and the common black otherwise.
            mStockView.setTextAttriColor(getStockStartColor(), ContextCompat.getColor(mContext, R.color.pd_black_262626));
        } else {
            mStockView.setTextAttriColor(getStockStartColor(), ContextCompat.getColor(mContext, com.jd.lib.productdetail.core.R.color.pd_common_black));
        }
        // The split index and the leading text are recomputed from getProvinceStock, so they match
        // the full text, including any pre-sale suffix.
        mStockView.setTextAttri(getStockIndex(getProvinceStock()), getStockText());
        mStockView.setTextAttriBold(true);
        mStockView.setText(stockText);
        mSendView.setServerOtherView(mStockView);
    }

    /**
     * 左侧选项的起始到的颜色
     */
    private int getStockStartColor() {
        // The default is red, and gold for the new JX business style. Because getStockIndex
        // returns -1 only for empty input, inside this block the image URL alone decides whether
        // the colour becomes black.
        String stock = getProvinceStock();
        int startColor = ContextCompat.getColor(mContext, com.jd.lib.productdetail.core.R.color.pd_red);
        if (!TextUtils.isEmpty(stock)) {
            startColor = wareBusinessData != null && wareBusinessData.isNewBusinessJX() ? ContextCompat.getColor(mContext, com.jd.lib.productdetail.core.R.color.pd_color_c09947) : startColor;
            if (addrEntity!=null && !TextUtils.isEmpty(addrEntity.imgForAddr) && getStockIndex(getProvinceStock()) != -1) {
                startColor = ContextCompat.getColor(mContext, com.jd.lib.productdetail.core.R.color.pd_common_black);
            }
        }
        return startColor;
    }

    private String getStockText() {
        String stock = getProvinceStock();
        String stockText = "";
        if (!TextUtils.isEmpty(stock)) {
            // This keeps the text before the first comma. For example, "In stock，ships today"
            // gives "In stock", cut at full-width comma index 8.
            stockText = stock.substring(0, getStockIndex(stock));
        }
        return stockText;
    }

    private int getStockIndex(String sendToStockText) {
        // Returns -1 for null or empty text, the string length when there is no comma, and
        // otherwise the index of whichever comma comes first. For example, "A,B，C" and "A，B,C"
        // both give 1.
        int stockMiddleIndex = -1;
        if (!TextUtils.isEmpty(sendToStockText)) {
            int englishIndex = sendToStockText.indexOf(ENGLISH_COMMA);
            int chineseIndex = sendToStockText.indexOf(CHINESE_COMMA);
            if (englishIndex == -1 && chineseIndex == -1) {
                stockMiddleIndex = sendToStockText.length();
            } else if (englishIndex == -1 && chineseIndex != -1) {
                stockMiddleIndex = chineseIndex;
            } else if (englishIndex != -1 && chineseIndex != -1 && englishIndex > chineseIndex) {
                stockMiddleIndex = chineseIndex;
            } else {
                stockMiddleIndex = englishIndex;
            }
        }
        return stockMiddleIndex;
    }

    /**
     * 获取指定省份的库存和预售日期信息
     */
    private String getProvinceStock() {
        // Returns null when there is no entity or its stock is empty; the callers treat that as
        // "hide the stock line".
        if (addrEntity!=null) {
            String stock = addrEntity.stock;
            if (!TextUtils.isEmpty(stock)) {
                StringBuffer stockBuffer = new StringBuffer(stock);
                boolean hasYushou = yuShouInfo != null && yuShouInfo.isYuShou
                        && !TextUtils.isEmpty(yuShouInfo.expectedDeliveryDate);
                // The pre-sale date is appended only when the product can be bought and the
                // pre-sale has a non-empty expected delivery date.
                boolean showYushouInfo = mProduct.isCanBuy() && hasYushou;
                if (showYushouInfo) {
                    if (!TextUtils.isEmpty(stock)) {
                        // If the stock already ends in a comma, only a space is added; otherwise a
                        // full-width comma is added. For example, "In stock" becomes "In stock，"
                        // followed by the expected-time text.
                        if (stock.endsWith(ENGLISH_COMMA) || stock.endsWith(CHINESE_COMMA)) {
                            stockBuffer.append(" ");
                        } else {
                            stockBuffer.append(CHINESE_COMMA);
                        }
                    }
                    // The dream-buy variant formats the date into its string resource; the other
                    // variant appends the date after a fixed label.
                    if (yuShouInfo.isDreamBuy()) {
                        stockBuffer.append(mContext.getString(R.string.pd_yushou_dream_buy_expect_time, yuShouInfo.expectedDeliveryDate));
                    } else {
                        stockBuffer.append(getString(R.string.pd_yushou_expect_time) + yuShouInfo.expectedDeliveryDate);
                    }
                }
                return stockBuffer.toString();
            }
        }
        return null;
    }


    private void changeSendToIcon(PDLargePromotionSkinsEntity wareBusinessSkinEntity) {
        if (wareBusinessSkinEntity != null && wareBusinessSkinEntity.mAddress != null
                && !TextUtils.isEmpty(wareBusinessSkinEntity.mAddress.iconUrl)) {
            JDImageUtils.loadImage(wareBusinessSkinEntity.mAddress.iconUrl,new AddrImageLoadListener(this));
        }
    }

    /**
     * Skin from the base data, used to load the send-to icon after each bind.
     */
    private PDSkinEntity skin;

    /**
     * Loads the skin's address image; the result is handled by AddrFloorImageListener, which
     * receives this floor.
     */
    private void changeSendToIcon(PDSkinEntity wareBusinessSkinEntity) {
        if (wareBusinessSkinEntity != null && !TextUtils.isEmpty(wareBusinessSkinEntity.addressImg)) {
            JDImageUtils.loadImage(wareBusinessSkinEntity.addressImg, new AddrFloorImageListener(this));
        }
    }

    /**
     * Pre-sale info from the base data, read when the stock text is built.
     */
    private WareYuShouInfo yuShouInfo;

    @Override
    public void handlerEvent(PDEvent pdEvent) {
        // Only this key with a PDSkinEntity payload triggers the icon swap; other events are
        // ignored.
        if (TextUtils.equals("pd_change_ware_business_skin_key", pdEvent.key) && pdEvent.data instanceof PDSkinEntity) {
            PDSkinEntity skinEntity = (PDSkinEntity) pdEvent.data;
            changeSendToIcon(skinEntity);
        }
    }

}
