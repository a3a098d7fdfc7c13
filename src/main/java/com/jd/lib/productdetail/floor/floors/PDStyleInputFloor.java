/*
 * Fills the product detail style floor: a title, a style text line, a stock count and several
 * label rows (delivery and installation, contract ad, car bundling, service items, furniture items
 * and service-plus items). showData creates a StylePresenter the first time the context is a
 * BaseActivity, binds this floor to it and asks it to refresh. It then applies one of two text and
 * padding styles, chosen by the product's ABTest800 flag. The presenter receives this floor as its
 * StyleInputView, and each change* callback rebuilds or hides one region on its own. The list
 * regions clear old children first, add one label per entry and hide themselves when given
 * nothing.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.base.view.StyleInputView;
import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.entitys.jdserverplus.JdServerProduct;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoItemEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.presenter.detail.StylePresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class PDStyleInputFloor extends PDBaseFloor implements StyleInputView {

    private TextView mFloorTitle;
    private TextView mStyleContent;
    private LinearLayout mDeliveryInstallContainer;
    private LinearLayout mContractAdContainer;
    private LinearLayout mCarBundlingContainer;
    private LinearLayout mServerContainer;
    private LinearLayout mFurnitureContainer;
    private LinearLayout mJdServerPlusContainer;
    private StylePresenter mPDStylePresenter;
    private TextView mStyleDelivery;
    private TextView mStockNumView;

    public PDStyleInputFloor(Context context, PDFloorData data, String eventId, ViewGroup parent) {
        super(context, data, eventId, parent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isValid() {
        // The floor is valid only when a product is loaded and that product has not flagged this
        // floor as hidden; a null product makes it invalid instead of failing.
        return mProduct != null && !mProduct.isStyleInputFloorHide();
    }

    protected void initView() {
        mStyleContent = (TextView) findViewById(R.id.detail_style_content);
        mDeliveryInstallContainer = (LinearLayout) findViewById(R.id.detail_style_delivery_layout);
        mContractAdContainer = (LinearLayout) findViewById(R.id.detail_style_ad_layout);
        mCarBundlingContainer = (LinearLayout) findViewById(R.id.detail_style_bundling_layout);
        mServerContainer = (LinearLayout) findViewById(R.id.detail_style_server_layout);
        mFurnitureContainer = (LinearLayout) findViewById(R.id.detail_style_furniture_layout);
        mJdServerPlusContainer = (LinearLayout) findViewById(R.id.detail_style_jdserver_plus_layout);
        mStockNumView = (TextView) findViewById(R.id.detail_style_stock_num);
        mFloorTitle = (TextView) findViewById(R.id.detail_style_title);
        // A tap anywhere on the floor's root goes to StyleInputClickListener, which is handed this
        // floor.
        mRootView.setOnClickListener(new StyleInputClickListener(this));
    }

    @Override
    public void onDetachFromWindow() {

    }

    @Override
    public void showData(FloorTemplate data) {
        // The presenter is created once and reused on later showData calls. If the context is not
        // a BaseActivity, none is created and no style data is requested, but the styling below
        // still runs.
        if (mPDStylePresenter == null) {
            if (mContext instanceof BaseActivity) {
                mPDStylePresenter = new StylePresenter((BaseActivity) mContext, mProduct, this);
            }
        }

        if (mPDStylePresenter != null) {
            // Binding runs on every showData, not only on creation. It pairs with unbindUI in
            // onDestroyView, so a floor shown again after being destroyed is bound again before
            // the refresh.
            mPDStylePresenter.bindUI(this);
            mPDStylePresenter.refreshStyleData();
        }

        controlABTest800();
    }

    private void controlABTest800() {
        // Horizontal and vertical root padding; each branch fills both from dimension resources,
        // and the single setPadding at the end applies them.
        int space = 0;
        int spaceHeight = 0;
        // Under ABTest800 the title is bold 13dp with an 18dp right margin, and the content is
        // normal-weight 13dp, both in the same dark colour. Otherwise the title is normal 12dp
        // with a 12dp right margin, and the content is bold 14dp.
        if (mProduct.isABTest800()) {
            space = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_18);
            spaceHeight = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_22);
            mFloorTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mFloorTitle.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_262626));
            mStyleContent.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_262626));
            mFloorTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mStyleContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mStyleContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // The cast requires the title's parent to be a RelativeLayout. The dp margin is
            // converted to pixels and set back through setLayoutParams so the new margin takes
            // effect.
            RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) mFloorTitle.getLayoutParams();
            linearLayoutParams.rightMargin = ProductDetailUtils.dip2px(18.0F);
            mFloorTitle.setLayoutParams(linearLayoutParams);
        } else {
            space = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_10);
            spaceHeight = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_15);
            mFloorTitle.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_262626));
            mFloorTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mFloorTitle.setTextColor(ContextCompat.getColor(mContext, R.color.pd_common_dark_gray));
            mFloorTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mStyleContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mStyleContent.setTextColor(ContextCompat.getColor(mContext, R.color.pd_common_black));
            mStyleContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) mFloorTitle.getLayoutParams();
            linearLayoutParams.rightMargin = ProductDetailUtils.dip2px(12.0F);
            mFloorTitle.setLayoutParams(linearLayoutParams);
        }

        mRootView.setPadding(space, spaceHeight, space, spaceHeight);
    }

    protected void onCreatedView() {
        // Names the layout whose views initView later looks up by id.
        mLayoutId = R.layout.lib_pd_style;
    }

    public boolean isRetain() {
        return false;
    }

    public void showToast(String message) {
    }

    public void onDestroyView() {
        if (mPDStylePresenter != null) {
            mPDStylePresenter.unbindUI(this);
        }
        mStyleContent=null;
        mDeliveryInstallContainer=null;
        mServerContainer = null;
        mFurnitureContainer = null;
    }

    private void showStyleContent(String styleTip) {
        // A null or empty tip hides the line entirely instead of leaving a blank row.
        if (!TextUtils.isEmpty(styleTip)) {
            mStyleContent.setVisibility(View.VISIBLE);
            mStyleContent.setText(styleTip);
        } else {
            mStyleContent.setVisibility(View.GONE);
        }
    }

    /**
     * 通信承销文本
     */
    private void showContractAd(ProductFeeInfo.FeeInfo feeInfo) {
        // Clearing first keeps repeated calls from stacking ad labels. The container then stays
        // hidden unless feeInfo is present and its ad text is non-empty.
        if (mContractAdContainer.getChildCount() != 0) {
            mContractAdContainer.removeAllViews();
        }
        TextView styleLabel = (TextView) ImageUtil.inflate(mContext, R.layout.lib_pd_style_ad_label, null);
        mContractAdContainer.setVisibility(View.GONE);
        if (styleLabel != null && feeInfo != null) {
            if (!TextUtils.isEmpty(feeInfo.ad)) {
                mContractAdContainer.setVisibility(View.VISIBLE);
                styleLabel.setText(feeInfo.ad);
                // Every label row in this floor is added with wrap-content params and a 5dp top
                // margin, as here.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = ProductDetailUtils.dip2px(5.0F);
                mContractAdContainer.addView(styleLabel, layoutParams);
            }
        }
    }

    private void showCarBundlingTip(boolean show, String tip) {
        if (mCarBundlingContainer.getChildCount() != 0) {
            mCarBundlingContainer.removeAllViews();
        }
        TextView styleLabel = (TextView) ImageUtil.inflate(mContext, R.layout.lib_pd_style_bundling_label, null);
        mCarBundlingContainer.setVisibility(View.GONE);
        // The tip shows only when the in-shop flag is true and the text is non-empty; if either
        // fails, the cleared container stays hidden.
        if (styleLabel != null && show && !TextUtils.isEmpty(tip)) {
            mCarBundlingContainer.setVisibility(View.VISIBLE);
            styleLabel.setText(tip);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ProductDetailUtils.dip2px(5.0F);
            mCarBundlingContainer.addView(styleLabel, layoutParams);
        }
    }


    /**
     * 延保服务
     */
    private void buildYanbaoView(PDYanBaoItemEntity entity) {
        // Appends without clearing; changeServiceInfo empties the container before its loop calls
        // this.
        TextView styleLabel = (TextView) ImageUtil.inflate(mContext, R.layout.lib_pd_style_yanbao_label, null);
        if (styleLabel != null) {
            // The label text is the short name, two spaces, a yen sign and the price; for example,
            // sortName "A" and price 99 give "A  ¥99".
            styleLabel.setText(entity.sortName + "  ¥" + entity.price);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ProductDetailUtils.dip2px(5.0F);
            mServerContainer.addView(styleLabel, layoutParams);
        }
    }

    @Override
    public void changeBaseInfo(String styleTip) {
        showStyleContent(styleTip);
    }

    @Override
    public void changeFeeInfo(ProductFeeInfo.FeeInfo feeInfo) {
        //feeinfo的值不是1就不显示
        if (mServerContainer != null) {
            // changeServiceInfo also sets this container's visibility, so whichever of the two
            // runs later decides it. Here a null feeInfo keeps it visible, type "1" shows it and
            // type "2" hides it.
            mServerContainer.setVisibility(feeInfo == null || TextUtils.equals(feeInfo.getType(), "1") ? View.VISIBLE : View.GONE);
        }
        showContractAd(feeInfo);
    }

    @Override
    public void changeServiceInfo(List<PDYanBaoItemEntity> services) {
        // Old labels are removed first, so a refresh with a new list replaces the rows rather than
        // adding to them.
        if (mServerContainer != null && mServerContainer.getChildCount() != 0) {
            mServerContainer.removeAllViews();
        }
        // A null or empty list hides the service container and adds nothing.
        if (services == null || services.isEmpty()) {
            if (mServerContainer != null) {
                mServerContainer.setVisibility(View.GONE);
            }
            return;
        }
        if (mServerContainer != null) {
            mServerContainer.setVisibility(View.VISIBLE);
        }
        int count = services.size();
        for (int i = 0; i < count; i++) {
            buildYanbaoView(services.get(i));
        }
    }

    @Override
    public void changeDisTributeView(String distribute) {
        if (!TextUtils.isEmpty(distribute)) {
            mDeliveryInstallContainer.setVisibility(View.VISIBLE);
            // The label is inflated only while the container is empty and is kept in
            // mStyleDelivery, so later calls only replace its text.
            if (mDeliveryInstallContainer.getChildCount() == 0) {
                mStyleDelivery = (TextView) ImageUtil.inflate(mContext, R.layout.lib_pd_style_deliveryinstall_label, null);
                mDeliveryInstallContainer.addView(mStyleDelivery);
            }
            mStyleDelivery.setText(distribute);
        } else {
            mDeliveryInstallContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeStockNum(String stockNum) {
        if (!TextUtils.isEmpty(stockNum)) {
            mStockNumView.setVisibility(View.VISIBLE);
            mStockNumView.setText(stockNum);
            // After the count is shown, resetTextViewColor, inherited from the base floor, is
            // applied to the view.
            resetTextViewColor(mStockNumView);
        } else {
            mStockNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeCarBundlingView(boolean isInShopService) {
        String carText = null;
        if (mProduct.mCarShopEntity != null) {
            // The flag is written back onto the product's car shop entity so the shared product
            // records it. Without that entity the text stays null and the tip is hidden.
            mProduct.mCarShopEntity.isInShopService = isInShopService;
            carText = mProduct.mCarShopEntity.carText;
        }
        showCarBundlingTip(isInShopService, carText);
    }

    @Override
    public void changeFurnitureView(List<PDYanBaoItemEntity> product) {
        if (mFurnitureContainer != null && mFurnitureContainer.getChildCount() != 0) {
            mFurnitureContainer.removeAllViews();
        }
        // A null container, a null list and an empty list all end here; the container is hidden
        // whenever it exists.
        if (mFurnitureContainer == null || product == null || product.isEmpty()) {
            if (mFurnitureContainer != null) {
                mFurnitureContainer.setVisibility(View.GONE);
            }
            return;
        }
        mFurnitureContainer.setVisibility(View.VISIBLE);
        int count = product.size();
        for (int i = 0; i < count; i++) {
            // Inflation happens before the entity check, and a failed inflation or a null entity
            // skips that entry. So three entries with one null yield two labels.
            TextView styleLabel = (TextView) ImageUtil.inflate(mContext, R.layout.lib_pd_style_jiaju_label, null);
            if (styleLabel == null) {
                continue;
            }
            PDYanBaoItemEntity entity = product.get(i);
            if (entity != null) {
                styleLabel.setText(entity.sortName + "  ¥" + entity.price);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = ProductDetailUtils.dip2px(5.0F);
                mFurnitureContainer.addView(styleLabel, layoutParams);
            }
        }
    }

    @Override
    public void changeJdServerPlusView(List<JdServerProduct> product) {
        if (mJdServerPlusContainer != null && mJdServerPlusContainer.getChildCount() != 0) {
            mJdServerPlusContainer.removeAllViews();
        }
        if (mJdServerPlusContainer == null || product == null || product.isEmpty()) {
            if (mJdServerPlusContainer != null) {
                mJdServerPlusContainer.setVisibility(View.GONE);
            }
            return;
        }
        mJdServerPlusContainer.setVisibility(View.VISIBLE);
        int count = product.size();
        for (int i = 0; i < count; i++) {
            // Reuses the furniture label layout; the text is the service short name and service
            // price, joined the same way as the furniture labels.
            TextView styleLabel = (TextView) ImageUtil.inflate(mContext, R.layout.lib_pd_style_jiaju_label, null);
            if (styleLabel == null) {
                continue;
            }
            JdServerProduct entity = product.get(i);
            if (entity != null) {
                styleLabel.setText(entity.serviceSkuShortName + "  ¥" + entity.serviceSkuPrice);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = ProductDetailUtils.dip2px(5.0F);
                mJdServerPlusContainer.addView(styleLabel, layoutParams);
            }
        }
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }
}
