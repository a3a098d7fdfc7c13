/*
 * Shows a pickup address with a leading icon, plus a stock label, from a PaasSelfAddressEntity.
 * The base floor calls onCreatedView to pick the layout, initView to find the two text views, and
 * showData to bind. showData stores the entity, and selfAddressInfo fills both views from its
 * selfAddressCore. onDestroyView drops the view references.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.paasentitiy.PaasSelfAddressEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.view.VerticalImageSpan;

/**
 * 自提地址
 */

public class BusinessAddressSelfFloor extends PDBaseFloor {
    private TextView mSelfAddressDetail;
    private TextView mStock;
    private PaasSelfAddressEntity mEntity;
    /**
     * Stock status codes. They are compared after the entity's string status is parsed with
     * Integer.valueOf.
     */
    public static final int AVAILABLE  = 33;  //有货
    public static final int DISABLE = 34;     //无货

    public BusinessAddressSelfFloor(Context context, PDFloorData floorData, String inPageId, ViewGroup parent) {
        super(context, floorData, inPageId, parent);
    }

    @Override
    protected void onDestroyView() {
        mSelfAddressDetail = null;
        mStock = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_paas_address_self_layout;
    }

    @Override
    protected void initView() {
        mSelfAddressDetail = (TextView) findViewById(R.id.self_address_detail);
        mStock = (TextView) findViewById(R.id.stock);
    }

    @Override
    public void showData( FloorTemplate floorTemplate) {
        // A null template or another data type is ignored and leaves the views as they were.
        if (floorTemplate!=null&&floorTemplate.mData instanceof PaasSelfAddressEntity){
            mEntity = (PaasSelfAddressEntity) floorTemplate.mData;
            selfAddressInfo();
        }
    }

    private void selfAddressInfo(){
        setSelfAddressText();
        // An empty status hides the label. So does any number other than 33 or 34, for example 35.
        if (!TextUtils.isEmpty(mEntity.selfAddressCore.stockStatus)){
            mStock.setVisibility(View.VISIBLE);
            // A non-numeric status makes Integer.valueOf throw NumberFormatException here.
            int stockStatus = Integer.valueOf(mEntity.selfAddressCore.stockStatus);
            switch (stockStatus){
                case AVAILABLE:
                    mStock.setText(R.string.lib_pd_thumbnail_has_stock);
                    break;
                case  DISABLE:
                    mStock.setText(R.string.lib_pd_thumbnail_no_stock);
                    break;
                default:
                    mStock.setVisibility(View.GONE);
                    break;
            }
        }else {
            mStock.setVisibility(View.GONE);
        }
    }

    private void setSelfAddressText(){
        if (!TextUtils.isEmpty(mEntity.selfAddressCore.pickUpaddress)){
            StringBuilder buffer = new StringBuilder(mEntity.selfAddressCore.pickUpaddress);
            // Two placeholder characters go in front of the address. The span below covers only
            // index 0, so the icon takes the first character's place and the second sits between
            // the icon and the text.
            buffer.insert(0, "\b\b");
            SpannableString addressString = new SpannableString(buffer.toString());
            // When the address is empty, none of this runs and the text view keeps whatever it
            // showed before.
            Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.self_address_icon);
            addressString.setSpan(new VerticalImageSpan(VerticalImageSpan.getBitmapDrawble(mContext, b)), 0, 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(addressString)) {
                mSelfAddressDetail.setText(addressString);
            }
        }
    }
}
