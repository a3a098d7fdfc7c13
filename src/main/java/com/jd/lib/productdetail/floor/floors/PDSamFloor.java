/*
 * Shows a product-detail floor with two clickable text lines, a member-card purchase entry and a
 * card-binding entry, and routes their clicks. initView looks up both views, colors the tail of
 * the binding label and sets this floor as their click listener. showData logs an exposure event
 * and stores the product's card entity. A purchase click parses that entity's cardId and passes it
 * to the navigator, so showData must run first. A binding click goes through a login-gated
 * runnable, and each click path logs its own tracking event with the product's sku id.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.engine.entity.sam.PDSamEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;

public class PDSamFloor extends PDBaseFloor implements View.OnClickListener {

    public TextView mSamTieCard;
    public TextView mSamMember;
    PDSamEntity mSamEntity;

    public PDSamFloor(Context mContext, PDFloorData mData, String mFloorType, ViewGroup mParent) {
        super(mContext, mData, mFloorType, mParent);
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_sam;
    }

    @Override
    protected void initView() {
        mSamMember = (TextView) findViewById(R.id.detail_sam_buy_member);
        mSamMember.setOnClickListener(this);
        mSamTieCard = (TextView) findViewById(R.id.detail_sam_tieoncard);
        // The binding label is styled once when the view is created, so later showData calls do
        // not rebuild it.
        mSamTieCard.setText(getTieCardText());
        mSamTieCard.setOnClickListener(this);
    }

    @Override
    public void showData(FloorTemplate template) {
        ProductDetailUtils.trackEvent("Productdetail_BuySamMShipCardExpo", mProduct.skuId);
        // showData changes no view text; it only keeps the entity, which is read later when the
        // purchase entry is clicked.
        bindData2View(mProduct.mSamEntity);
    }

    public void bindData2View(PDSamEntity entity) {
        mSamEntity = entity;
    }

    private Spannable getTieCardText() {
        String tieCard = mContext.getString(R.string.lib_pd_sam_tiecard);
        Spannable sp= new SpannableString(tieCard);
        // Only the last three characters of the string resource are colored: for a 10-character
        // string the span covers indices 7 to 10, exclusive at both ends, so text inserted at
        // either edge stays uncolored.
        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pd_sam_font_color)), tieCard.length() - 3, tieCard.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_sam_buy_member) {
            if (!TextUtils.isEmpty(mSamEntity.cardId)) {
                // An empty, null or non-numeric id skips the launch but the click is still
                // tracked.
                try {
                    ProductDetailNavigator.startFromSkuId(mContext, Long.valueOf(Long.parseLong(mSamEntity.cardId)), null, null);
                } catch (NumberFormatException ignored) {
                }
            }
            ProductDetailUtils.trackEvent("Productdetail_BuySamMShipCard", mProduct.skuId);
        } else if (id == R.id.detail_sam_tieoncard) {
            // The cast requires the floor's context to be a BaseActivity; the runnable receives
            // this floor and is handed to the login helper instead of being run here, and the
            // click is tracked either way.
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new SamTieCardLoginRunnable(this));
            ProductDetailUtils.trackEvent("Productdetail_BindSamMShipCard", mProduct.skuId);
        }

    }
}
