/*
 * Builds a product-detail floor with a delivery-address line and a stock line, and hides it for
 * virtual goods or when the location info has isLoc set. initView must run before showData,
 * because it looks up contentLayout, the container both text views are added to; onDestroyView
 * clears that reference again. showData empties the container and then adds the address view
 * before the stock view, so address comes first. Tapping the floor posts an address-layer action
 * event through the event bus, with fast repeat taps filtered out.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ClickThrottle;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.floor.BaseFloor;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.corelib.utils.Log;

/**
 * 我的收货地楼层（真实位置或虚拟商品时不显示楼层）
 */
public class JXSendToFloor extends BaseFloor {
    private LinearLayout contentLayout;

    public JXSendToFloor(Context context, ProductDetailEntity product, int eventId) {
        super(context, product, eventId);
    }

    @Override
    public void showData(FloorEntity data) {
        if (mProduct.isVirtualGoods() || (mProduct.mLocInfo != null && mProduct.mLocInfo.isLoc)) {
            hideFloor();
        } else {
            // Clearing old children keeps repeated showData calls from stacking duplicate address
            // and stock lines.
            if (contentLayout != null && contentLayout.getChildCount() > 0) {
                contentLayout.removeAllViews();
            }
            //显示配送至
            refreshSendView();
            //显示库存
            refreshStock();
        }
    }

    /**
     * 显示配送至
     */
    private void refreshSendView() {
        String addrDesc;
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal();
        // The saved address is used only for a logged-in user whose global address is flagged as a
        // user address and has non-empty text; otherwise the text is built from the product's
        // region names.
        if (LoginUserBase.hasLogin() && null != addressGlobal && addressGlobal.getIsUserAddress() && !TextUtils.isEmpty(addressGlobal.getWhere())) {
            if (Log.D) {
                Log.d("ProductDetailActivity", addressGlobal.toString());
            }
            addrDesc = addressGlobal.getWhere();
        } else {
            // Example: province "A", city "B", empty county, town "C" gives "A>B>C", since
            // addString drops empty parts.
            addrDesc = mProduct.provinceName + addString(mProduct.cityName) + addString(mProduct.countyName) + addString(mProduct.townName);
        }
        TextView sendToText = new TextView(mContext);
        sendToText.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
        sendToText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        sendToText.setSingleLine(true);
        sendToText.setEllipsize(TextUtils.TruncateAt.END);
        // The four leading spaces leave room for the icon: the span below replaces indices 0 to 3
        // with the image, and the fourth space stays as a gap before the address.
        String str = "    " + addrDesc;
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ImageSpan(mContext, R.drawable.lib_pd_jx_icon_sendto, ImageSpan.ALIGN_BASELINE), 0, 3, 17);
        sendToText.setText(spannableString);
        // A weight of 1 lets the address and stock lines share the layout's space.
        contentLayout.addView(sendToText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 显示省级库存
     */
    private void refreshStock() {
        CharSequence provinceStockText = getStockCharSeq();
        // When there is no stock text, no stock view is added, so the floor shows only the
        // address.
        if (provinceStockText != null) {
            TextView stockText = new TextView(mContext);
            stockText.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_gray_999999));
            stockText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
            stockText.setText(provinceStockText);
            contentLayout.addView(stockText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * 从产品实体中取得省级库存信息
     */
    private String getProvinceStock() {
        String provinceStockText = null;
        // The stock text is used as the base and may already end with a comma, which the presale
        // step checks.
        String provinceStockAndYuShouTime = mProduct.mBasicInfo.stock;
        if (!TextUtils.isEmpty(provinceStockAndYuShouTime)) {
            StringBuffer provinceStockSb = new StringBuffer(provinceStockAndYuShouTime);
            ProductDetailEntity.YuShouInfo yuShouInfo = mProduct.mYuShouInfo;
            //预售
            if (yuShouInfo.isYuShou && mProduct.isCanBuy() && !TextUtils.isEmpty(yuShouInfo.expectedDeliveryDate)) {
                //省级库存已以逗号结尾时补空格，否则补逗号
                if (!TextUtils.isEmpty(provinceStockAndYuShouTime)) {
                    // Example: "X," becomes "X, " plus the presale text, while "X" becomes "X，"
                    // plus the presale text.
                    if (provinceStockAndYuShouTime.endsWith(",") || provinceStockAndYuShouTime.endsWith("，")) {
                        provinceStockSb.append(" ");
                    } else {
                        provinceStockSb.append("，");
                    }
                }
                //拼接预售文案
                String yuShouText = mContext.getString(R.string.pd_yushou_expect_time) + yuShouInfo.expectedDeliveryDate;
                provinceStockSb.append(yuShouText);
            }
            provinceStockText = provinceStockSb.toString();
        }
        return provinceStockText;
    }

    /**
     * 获取库存显示文字
     */
    private CharSequence getStockCharSeq() {
        CharSequence provinceStockText = null;
        String provinceStock = getProvinceStock();
        if (!TextUtils.isEmpty(provinceStock)) {
            // The colored prefix runs up to the first comma of either kind, ASCII or full-width;
            // with no comma the whole string is colored.
            int index1 = provinceStock.indexOf(",");
            int index2 = provinceStock.indexOf("，");
            int index = index1;
            if (index == -1 && index2 == -1) {
                index = provinceStock.length();
            } else if (!(index != -1 || index2 == -1)) {
                index = index2;
            } else if (!(index == -1 || index2 == -1)) {
                // When both commas are present, the earlier one ends the prefix; for "A，B,C" index
                // is 1.
                index = Math.min(index1, index2);
            }
            // Only the prefix before the first comma gets the fixed ARGB color; the rest keeps the
            // view's gray.
            provinceStockText = new SpannableString(provinceStock);
            ((SpannableString) provinceStockText).setSpan(new ForegroundColorSpan(0xffc09947), 0, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return provinceStockText;
    }

    /**
     * Adds a ">" separator before non-empty parts, and returns an empty string for null or empty
     * ones.
     */
    private String addString(String text) {
        return !TextUtils.isEmpty(text) ? ">" + text : "";
    }

    @Override
    protected void onDestroyView() {
        contentLayout = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_sendto;
    }

    @Override
    protected void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.lib_pd_jx_sendto_content);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickThrottle drops rapid repeat taps, and no event is sent while mProduct is
                // null.
                if (mProduct != null && ClickThrottle.canClick()) {
                    getEventBus().post(new com.jd.lib.productdetail.core.event.ActionEvent("action_event_layer_address", null));
                }
            }
        });
    }
}
