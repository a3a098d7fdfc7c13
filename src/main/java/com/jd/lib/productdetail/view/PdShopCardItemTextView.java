/*
 * Shows a shop card's name: bindData2View keeps the card and product entities and passes the
 * card's cname to showCardText.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopCardItemEntity;

public class PdShopCardItemTextView extends PDBaseLinearView {
    private TextView mShopCardText;
    private ProductDetailEntity entity;
    private PdShopCardItemEntity mCardItemEntity;
    public PdShopCardItemTextView(Context context) {
        super(context);
    }

    public PdShopCardItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void initView() {
         mShopCardText = (TextView) findViewById(R.id.pd_shop_card_text);
    }
    public void bindData2View(PdShopCardItemEntity mCardItemEntity, ProductDetailEntity baseInfo){
        this.mCardItemEntity = mCardItemEntity;
        this.entity = baseInfo;
        showCardText(mCardItemEntity.cname);
    }

    /**
     * A null or empty name leaves the previous text and the view's visibility unchanged.
     * PdShopCardItemImageView, by contrast, hides itself when its value is empty.
     */
    public void showCardText(String cname){
        if (!TextUtils.isEmpty(cname)) {
            mShopCardText.setText(cname);
        }
    }
}
