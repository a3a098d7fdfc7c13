/*
 * Shows a row with a title, a marketing text and an arrow, and keeps it in step with later updates
 * that arrive over the event bus. showData takes a WareBusinessWhiteBarEntity from the template,
 * keeps the template's mtaInfo and the category id from getCategroyId(2), and passes the entity to
 * bindData, which shows or hides the row. handlerEvent copies fresh values into the same
 * whiteBarEntry field and rebinds, also refreshing layerView when it is set. initView applies the
 * AB-group styling once, so bindData touches only the text, the arrow and visibility.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDLVEntity;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWhiteBarEntity;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.business.WareBusinessWhiteBarLayerView;

/**
 * 白条楼层
 */
public class BusinessWhiteBarFloor extends PDBaseFloor {

    /**
     * Latest entity shown. showData replaces it; handlerEvent updates it in place, or creates it
     * while it is still null.
     */
    WareBusinessWhiteBarEntity whiteBarEntry;
    PDMtaEntity mMtaEntity;
    WareBusinessWhiteBarLayerView layerView;
    String categoryId;
    private TextView mFloorTitle;
    private TextView tvWhteBarTxt;
    private ImageView imgArrow;

    public BusinessWhiteBarFloor(Context context, PDFloorData pdFloorData, String floorId, ViewGroup parent) {
        super(context, pdFloorData, floorId, parent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true subscribes the floor to the event bus, whose messages arrive in
        // handlerEvent.
        return true;
    }

    @Override
    public void showData(FloorTemplate mFloorTemplate) {
        // Only a WareBusinessWhiteBarEntity is handled; for any other data this method leaves the
        // floor as it is.
        if (mFloorTemplate!=null &&  mFloorTemplate.mData instanceof WareBusinessWhiteBarEntity){
            WareBusinessData data = mFloorTemplate.mSkuBaseData;
            // When mSkuBaseData is null, mMtaEntity keeps its previous value.
            if (data != null){
                mMtaEntity = data.mtaInfo;
            }
            this.bindData((WareBusinessWhiteBarEntity)mFloorTemplate.mData);
            categoryId = mProduct.getCategroyId(2);
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_whitebar;
    }

    @Override
    protected void initView() {
        tvWhteBarTxt = (TextView) findViewById(R.id.detail_whitebar_content);
        imgArrow = (ImageView) findViewById(R.id.detail_whitebar_arrow);
        mFloorTitle = (TextView) findViewById(R.id.detail_whitebar_title);
        // The whole row is clickable, and its listener receives this floor.
        mRootView.setOnClickListener(new WhiteBarClickListener(this));
        controlABTest800();
    }

    private void controlABTest800(){
        int padding,paddingTB;
        // AB group 800 gets 18 side padding and 22 vertical padding, a 13dip bold title, both
        // texts in pd_black_262626, and an 18dp gap to the title's right. Other products get 10
        // side padding and 15 vertical padding, a 12dip normal title in pd_common_dark_gray,
        // content in pd_common_black, and a 12dp gap.
        if (mProduct.isABTest800()){
            padding = (int)(mContext.getResources().getDimension(R.dimen.pd_space_width_18));
            mFloorTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
            mFloorTitle.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_262626));
            tvWhteBarTxt.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_262626));
            mFloorTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            paddingTB = (int)(mContext.getResources().getDimension(R.dimen.pd_space_width_22));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFloorTitle.getLayoutParams();
            params.rightMargin = ProductDetailUtils.dip2px(18f);
            mFloorTitle.setLayoutParams(params);
        }else {
            padding = (int)(mContext.getResources().getDimension(R.dimen.pd_space_width_10));
            paddingTB = (int)(mContext.getResources().getDimension(R.dimen.pd_space_width_15));
            mFloorTitle.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_262626));
            mFloorTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            mFloorTitle.setTextColor(ContextCompat.getColor(mContext, R.color.pd_common_dark_gray));
            mFloorTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvWhteBarTxt.setTextColor(ContextCompat.getColor(mContext, R.color.pd_common_black));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFloorTitle.getLayoutParams();
            params.rightMargin = ProductDetailUtils.dip2px(12f);
            mFloorTitle.setLayoutParams(params);
        }
        // The same value goes on the left and right, and another on the top and bottom.
        mRootView.setPadding(padding,paddingTB,padding,paddingTB);
    }

    @Override
    public void onDestroyView() {
        tvWhteBarTxt = null;
        imgArrow = null;
    }

    public void bindData(WareBusinessWhiteBarEntity whiteBarEntity) {
        if (whiteBarEntity != null) {
            this.whiteBarEntry = whiteBarEntity;
            // The row shows only when ava is true. ava true gives GONE, which differs from
            // VISIBLE, so the arrow and marketing text are set. ava false hides the floor.
            int visability  = whiteBarEntry.ava?View.GONE:View.VISIBLE;
            if(visability!=View.VISIBLE){
                imgArrow.setVisibility(View.VISIBLE);
                tvWhteBarTxt.setText(whiteBarEntity.marketingText);
            }else{
                hideFloor();
            }
        } else {
            hideFloor();
        }
    }

    /**
     * 事件通知
     */
    @Override
    public void handlerEvent(EventMessage event) {
        if (event != null) {
            String value = event.key;
            Object objData = event.data;
            // Handles only detail_lv_key events that carry a PDLVEntity coming from whiteBar; any
            // other event is ignored.
            if ("detail_lv_key".equals(value)
                    && objData instanceof PDLVEntity) {
                PDLVEntity lvEntity = (PDLVEntity) objData;
                if (lvEntity != null && "whiteBar".equals(lvEntity.comefrom)) {
                    if (lvEntity.whiteBarInfo != null) {
                        // Created on demand so that an update can be applied even before showData
                        // has bound anything.
                        if (null == whiteBarEntry) {
                            whiteBarEntry = new WareBusinessWhiteBarEntity();
                        }
                        // All five fields are overwritten from the event, replacing the values
                        // showData bound.
                        whiteBarEntry.ava = lvEntity.whiteBarInfo.isAva;
                        whiteBarEntry.btUser = lvEntity.whiteBarInfo.isBtUser;
                        whiteBarEntry.marketingText = lvEntity.whiteBarInfo.marketingText;
                        whiteBarEntry.url = lvEntity.whiteBarInfo.url;
                        whiteBarEntry.planInfos = lvEntity.whiteBarInfo.planInfos;

                        // Rebinds only with a non-empty marketing text and a buyable product;
                        // bindData can still hide the row if ava is false. The early return skips
                        // the hiding below.
                        if (!TextUtils.isEmpty(whiteBarEntry.marketingText)
                                && mProduct.isCanBuy()) {
                            bindData(whiteBarEntry);
                            if (null != layerView) {
                                layerView.bindWhitebarLayerData(whiteBarEntry);
                            }
                            return;
                        }
                    }
                    // Reached when there is no whiteBarInfo, the text is empty, or the product
                    // cannot be bought. The floor is hidden, and so is the layer view when it is
                    // set.
                    hideFloor();
                    if (null != layerView) {
                        layerView.hideLayerView();
                    }
                }
            }
        }
    }
}
