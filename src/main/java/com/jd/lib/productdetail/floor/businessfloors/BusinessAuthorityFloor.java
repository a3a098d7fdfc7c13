/*
 * Shows an authority rank banner from a WareBusinessAuthorityEntity: a top image, an optional
 * icon, an arrow image, a title and a rank name, over a background built from the entity's
 * backColor. showData hides the floor for a null template, another payload type or a null
 * authorityRankInfo. Otherwise it calls bindDataView, which binds the views and then queues an
 * exposure runnable. The root click listener is set once in initView rather than on every bind.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessAuthorityEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class BusinessAuthorityFloor extends PDBaseFloor {

    private SimpleDraweeView mIvTop;
    SimpleDraweeView mIvIcon;
    private SimpleDraweeView mIvArrow;
    private TextView mTvTitle;
    private TextView mTvContent;
    /**
     * Set by showData. bindDataView reads it without a null check, so it must only run after
     * showData has confirmed it is non-null.
     */
    WareBusinessAuthorityEntity.AuthorityRankInfo mAuthorityRankInfo;

    public BusinessAuthorityFloor(Context context, PDFloorData baseEntity, String jsonString, ViewGroup parent) {
        super(context, baseEntity, jsonString, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_authority;
    }

    @Override
    protected void initView() {
        mIvTop = (SimpleDraweeView) findViewById(R.id.lib_pd_authority_top);
        mIvIcon = (SimpleDraweeView) findViewById(R.id.lib_pd_authority_icon);
        mIvArrow = (SimpleDraweeView) findViewById(R.id.lib_pd_authority_arrow);
        mTvTitle = (TextView) findViewById(R.id.lib_pd_authority_title);
        mTvContent = (TextView) findViewById(R.id.lib_pd_authority_content);

        // Installed once per view creation. The listener receives this floor itself, not a copy of
        // the bound data.
        mRootView.setOnClickListener(new AuthorityClickListener(this));
    }

    @Override
    public void showData(FloorTemplate template) {
        if (template == null || !(template.mData instanceof WareBusinessAuthorityEntity)){
            hideFloor();
            return;
        }
        mAuthorityRankInfo = ((WareBusinessAuthorityEntity) template.mData).authorityRankInfo;
        if (mAuthorityRankInfo != null){
            bindDataView();
        } else {
            hideFloor();
        }

    }

    private void bindDataView(){
        // The background is derived from both the base entity and the backColor string, then set
        // on the root.
        LayerDrawable backgroundDrawable = ProductDetailUtils.getBackgroundDrawable(getBaseEntity(), mAuthorityRankInfo.backColor);

        ViewCompat.setBackground(mRootView, backgroundDrawable);

        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
        JDImageUtils.displayImage(mAuthorityRankInfo.topPic, mIvTop, options, false);
        // An empty icon URL hides the icon view. Otherwise the icon loads with
        // AuthorityImageListener attached.
        if (!TextUtils.isEmpty(mAuthorityRankInfo.icon)) {
            mIvIcon.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(mAuthorityRankInfo.icon, mIvIcon, options, false,
                    new AuthorityImageListener(this), null);
        } else {
            mIvIcon.setVisibility(View.GONE);
        }
        // The arrow loads only when arrowPic is non-empty. Unlike the icon, its visibility is not
        // changed here.
        if (!TextUtils.isEmpty(mAuthorityRankInfo.arrowPic)) {
            JDImageUtils.displayImage(mAuthorityRankInfo.arrowPic, mIvArrow, options, false);
        }
        mTvTitle.setText(mAuthorityRankInfo.title);
        mTvContent.setText(mAuthorityRankInfo.rankName);

        // Title and rank name take their color from the same fontColor value with the same second
        // argument, so the two always match.
        mTvTitle.setTextColor(ProductDetailUtils.parseColor(mAuthorityRankInfo.fontColor, "#C38C3A"));
        mTvContent.setTextColor(ProductDetailUtils.parseColor(mAuthorityRankInfo.fontColor, "#C38C3A"));

        //上报ex
        runOnAttachToWindow(new AuthorityExpoRunnable(this));
    }

    @Override
    protected int getFloorHeigt() {
        // Reports a fixed 61dp height whatever content is bound.
        return ProductDetailUtils.dp2px(61);
    }

    @Override
    protected void onDestroyView() {
        // Only view references are cleared; mAuthorityRankInfo stays set.
        mIvTop = null;
        mIvIcon = null;
        mIvArrow = null;
        mTvTitle = null;
        mTvContent = null;
    }
}
