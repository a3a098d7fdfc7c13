/*
 * Renders a product page's service-icon floor. When the base class calls showIconList, this class
 * fills the trusted-service row first and then rebuilds the flow layout of normal service labels.
 * Both steps read pdServiceIconInfoEntity, which the base class parses in showData before it calls
 * showIconList. Each normal label is a TextView built in code by one of two builders. The builder
 * is chosen by the product's isABTest800 flag, the same flag that picks the layout in
 * onCreatedView. While building labels, the class refills the shared servIconName buffer that the
 * inherited onClick reports, and it counts warning items in warningSize.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.common.PDFlowLayoutFix;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconTrustEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no onClick of its own. Taps on the root view reach the base class handler, which opens the
 * service layer.
 */
public class BusinessServiceIconFloor extends BusinessServiceIconListBaseFloor implements View.OnClickListener {

    PDFlowLayoutFix mTipView;//服务流布局
    private RelativeLayout mTrustWorthyLayout;//可信服务
    private ImageView mTrustWorthyImage;//信任标识
    private TextView mTrustWorthyContent;//信任文字
    /**
     * Reset to 0 on each showNormalService pass and raised once for each drawn item whose iconType
     * is "exclamation". For example, three drawn items with two of them "exclamation" give 2.
     * Items with show false are not counted.
     */
    int warningSize = 0;//警告类型服务个数

    public BusinessServiceIconFloor(Context context, PDFloorData data, String tag, ViewGroup parents) {
        super(context, data, tag, parents);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mTipView = (PDFlowLayoutFix) findViewById(R.id.pd_service_icon_noraml_contanier);
        // Both spacing values are given in dp and converted to pixels for the screen density.
        mTipView.setSpacing(ProductDetailUtils.dip2px(18.0F), ProductDetailUtils.dip2px(9.0F));
        mTrustWorthyLayout = (RelativeLayout) findViewById(R.id.pd_service_icon_trust_layout);
        mTrustWorthyImage = (SimpleDraweeView) findViewById(R.id.pd_service_icon_trust_img);
        mTrustWorthyContent = (TextView) findViewById(R.id.pd_service_icon_trust_content);
        // Registers the whole floor as the tap target, so a tap anywhere opens the service layer.
        mRootView.setOnClickListener(this);
    }

    @Override
    protected int getBackGroundColor() {
        return ContextCompat.getColor(mContext, R.color.pd_service_bg);
    }

    @Override
    protected void showIconList() {
        // The base class calls this only after pdServiceIconInfoEntity is non-null and has a
        // non-empty final list, so neither step null-checks the entity.
        showTrustWorthy();
        showNormalService();
    }

    @Override
    protected void onDestroyView() {
        mTipView = null;
        mTrustWorthyLayout = null;
        mTrustWorthyImage = null;
        mTrustWorthyContent = null;
        // Clears this class's views before super runs, and super then clears the base class's
        // fields.
        super.onDestroyView();
    }

    /**
     * Chooses the layout resource from the A/B flag. When mProduct is null, the default layout is
     * used.
     */
    protected void onCreatedView() {
        if (mProduct != null && mProduct.isABTest800()) {
            mLayoutId = R.layout.lib_pd_floor_service_icon_b;
        } else {
            mLayoutId = R.layout.lib_pd_floor_service_icon;
        }

    }

    /**
     * 展示普通服务
     */
    private void showNormalService() {
        List<WareBusinessServiceIconEntity> mNormalIconList = pdServiceIconInfoEntity.mNormalIconList;
        WareBusinessServiceIconEntity littleSkin = pdServiceIconInfoEntity.littleSkin;

        // littleSkin goes first, so it is drawn ahead of the normal icons.
        List<WareBusinessServiceIconEntity> list = new ArrayList<>();
        if(littleSkin != null){
            list.add(littleSkin);
        }
        if (mNormalIconList != null && !mNormalIconList.isEmpty()) {
            list.addAll(mNormalIconList);
        }

        if (mTipView != null) {
            // Clearing first keeps repeated showData calls from stacking duplicate labels.
            mTipView.removeAllViews();
        }
        warningSize = 0;
        if (!list.isEmpty()) {
            if (mTipView != null) {
                mTipView.setVisibility(View.VISIBLE);
            }

            int size = list.size();
            // The buffer is created once and emptied on each pass, so it holds only the names from
            // the latest data.
            if(servIconName == null){
                servIconName = new StringBuilder();
            }
            if(servIconName.length() > 0){
                servIconName.delete(0,servIconName.length());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < size; i++) {
                final WareBusinessServiceIconEntity pdServiceIcon = list.get(i);
                // An item lacking either tip or text is skipped completely: it is not drawn, not
                // counted and not named.
                if (pdServiceIcon != null && !TextUtils.isEmpty(pdServiceIcon.tip) && !TextUtils.isEmpty(pdServiceIcon.text)) {
                    pdServiceIcon.isTrustItem = false;
                    pdServiceIcon.currentType = "serviceNormal";
                    if(!TextUtils.isEmpty(pdServiceIcon.jumpUrl)){
                        // Each name gets a trailing "_" that the base onClick strips. For example,
                        // "A_B_" is reported as "A_B". Names are collected even for items whose
                        // show flag is false.
                        servIconName.append(pdServiceIcon.text).append("_");
                    }

                    if (pdServiceIcon.show) {
                        if (TextUtils.equals("exclamation", pdServiceIcon.iconType)) {
                            warningSize ++;
                        }
                        TextView textView;
                        if (mProduct != null && mProduct.isABTest800()) {
                            textView = getServiceIconViewAB800(pdServiceIcon);
                        } else {
                            textView = getServiceIconView(pdServiceIcon);
                        }
                        // All labels share one WRAP_CONTENT params object.
                        mTipView.addView(textView,layoutParams);
                    }
                }
            }
            // Replaced on every non-empty pass. The listener receives this floor.
            mTipView.setOnOverflowListener(new ServiceIconFlowLayoutListener(this));
        } else {
            if (mTipView != null) {
                mTipView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 可信服务
     * iconListOne 中的文案平铺显示，之间用分隔符隔开（默认为空格）
     */
    private void showTrustWorthy() {

        WareBusinessServiceIconTrustEntity trustworthy = pdServiceIconInfoEntity.trustworthy;


        // The row appears only when iconListOne has at least one entry. If none of the entries has
        // text, the row still shows, with empty content.
        if(trustworthy != null && trustworthy.iconListOne != null && !trustworthy.iconListOne.isEmpty()){

            mTrustWorthyLayout.setVisibility(View.VISIBLE);
            //icon
            if(!TextUtils.isEmpty(trustworthy.iconUrl)) {
                mTrustWorthyImage.setVisibility(View.VISIBLE);
                JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
                // The default shop logo stands in both while loading and on failure.
                options.resetViewBeforeLoading(false);
                options.showImageOnLoading(R.drawable.lib_pd_shop_default_logo);
                options.showImageOnFail(R.drawable.lib_pd_shop_default_logo);
                JDImageUtils.displayImage(trustworthy.iconUrl, mTrustWorthyImage, options,false);
            }else{
                mTrustWorthyImage.setVisibility(View.GONE);
            }
            //text
            StringBuilder contentStrSb = null;
            String separator;//分隔字符
            // A null or empty separator falls back to two spaces.
            if(!TextUtils.isEmpty(trustworthy.separator)){
                separator = trustworthy.separator;
            }else{
                separator = "  ";
            }
            int r = trustworthy.iconListOne.size();
            for(int i = 0;i < r; i ++) {
                WareBusinessServiceIconEntity itemE = trustworthy.iconListOne.get(i);
                if (itemE != null && !TextUtils.isEmpty(itemE.text)) {
                    // The separator goes only between shown items: ["A","B",""] gives "A  B".
                    if (contentStrSb == null) {
                        contentStrSb = new StringBuilder();
                    } else {
                        contentStrSb.append(separator);
                    }
                    contentStrSb.append(itemE.text);
                }
            }
            // Colour is set only in the default layout, chosen between the pop and non-pop
            // colours. The A/B layout keeps the text colour from its XML.
            if(mProduct == null || !mProduct.isABTest800()){
                if (isPop) {
                    mTrustWorthyContent.setTextColor(mContext.getResources().getColor(R.color.pd_service_iconlist_poptext));
                } else {
                    mTrustWorthyContent.setTextColor(mContext.getResources().getColor(R.color.pd_service_iconlist_text));
                }
            }
            mTrustWorthyContent.setText(contentStrSb ==null? "":contentStrSb.toString());



        }else{
            mTrustWorthyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds an 11dp black label. The icon key is looked up by iconType in mServiceIconType, and
     * the drawable is resolved through UnIconConfigHelper. If the map is null or no drawable is
     * found, the label is text only; otherwise a 10dp icon sits left of the text with 2dp padding.
     */
    private TextView getServiceIconView(WareBusinessServiceIconEntity pdServiceData) {
        TextView textView = new TextView(mContext);
        textView.setText(pdServiceData.text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(ContextCompat.getColor(mContext,R.color.pd_common_black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        if (mServiceIconType != null) {
            Drawable drawable = UnIconConfigHelper
                    .getDrawable(mServiceIconType.get(pdServiceData.iconType));
            if (drawable != null) {
                drawable.setBounds(0, 0,
                        ProductDetailUtils.dip2px(10.0F),
                        ProductDetailUtils.dip2px(10.0F));
                textView.setCompoundDrawables(drawable, null, null,
                        null);
                textView.setCompoundDrawablePadding(ProductDetailUtils.dip2px(2.0F));
            }
        }
        return textView;
    }

    /**
     * Same lookup as getServiceIconView, but uses grey text, an 11dp icon and 6dp padding.
     */
    private TextView getServiceIconViewAB800(WareBusinessServiceIconEntity pdServiceData) {
        TextView textView = new TextView(mContext);
        textView.setText(pdServiceData.text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(ContextCompat.getColor(mContext,R.color.pd_black_8C8C8C));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        if (mServiceIconType != null) {
            Drawable drawable = UnIconConfigHelper
                    .getDrawable(mServiceIconType.get(pdServiceData.iconType));
            if (drawable != null) {
                drawable.setBounds(0, 0,
                        ProductDetailUtils.dip2px(11.0F),
                        ProductDetailUtils.dip2px(11.0F));
                textView.setCompoundDrawables(drawable, null, null,
                        null);
                textView.setCompoundDrawablePadding(ProductDetailUtils.dip2px(6.0F));
            }
        }
        return textView;
    }
}
