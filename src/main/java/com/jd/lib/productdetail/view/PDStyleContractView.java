/*
 * Shows the product's fee-plan options as selectable chips in a flow layout, together with an ad
 * line and an explain link. bindData2View first updates the styling values, then matches the
 * remembered mCurrentFeeInfo against the product's current fee list, then rebuilds the chips, so
 * the chips are built with the matched choice and the new colors. Tapping a chip moves the
 * selection, shows that plan's ad, and posts events keyed by mManagerKey: a price refresh when the
 * plan is for the current sku, or a loading indicator and page reload for another sku. After
 * registerEventBus, onEventMainThread clears the remembered choice when a refresh event carries a
 * String.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.common.PDFlowLayoutFix;
import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.FloorThemeColor;
import com.jd.lib.productdetail.core.request.PriceRequest;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import com.weltetia.common.BaseActivity;

import java.util.List;

public class PDStyleContractView extends PDBaseLinearView implements View.OnClickListener {
    /**
     * Type value that marks the non-contract option. isContract and the explain link's visibility
     * both compare against it.
     */
    private static final String STYLE_NON_CONTRACT = "1";

    private PDFlowLayoutFix mContractLayout;
    private TextView mContractAd;
    private TextView mContractExplain;
    /**
     * Set by changeStyle and read when chips are built, so changeStyle must run before
     * bindContractData.
     */
    private ColorStateList mTextColor;
    private int mContractBgNormal, mContractBgSpecial;

    Context mContext;

    public PDStyleContractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void initView() {
        mContractExplain = (TextView) findViewById(R.id.detail_style_contract_explain);
        mContractExplain.setOnClickListener(this);
        mContractLayout = (PDFlowLayoutFix) findViewById(R.id.detail_style_contract_layout);
        mContractAd = (TextView) findViewById(R.id.detail_style_contract_ad);
    }

    /**
     * The check prevents registering twice when this is called more than once.
     */
    public void registerEventBus() {
        if (!getEventBus().isRegistered(this)) {
            getEventBus().register(this);
        }
    }

    public void unregisterEventBus() {
        getEventBus().unregister(this);
    }

    /**
     * The order is required: styling values first, then matching the remembered choice, then
     * building chips that read both.
     */
    public void bindData2View(List<ProductFeeInfo.FeeInfo> datas) {
        changeStyle();
        isContainsCurContract();
        bindContractData(datas);
    }

    /**
     * 判断当前用户是否选择了合约产品
     */
    public boolean isContract() {
        // False when nothing is chosen. A chosen plan whose type is null also counts as a
        // contract, because TextUtils.equals(null, "1") is false.
        return mCurrentFeeInfo != null && !TextUtils.equals(mCurrentFeeInfo.getType(), STYLE_NON_CONTRACT);
    }

    private void changeStyle() {
        // 根据isNewJx改变样式
        final boolean isNewJx = mProduct.isNewJx();
        mTextColor = getResources().getColorStateList(isNewJx ?
                com.weltetia.common.R.color.lib_style_jx_text_selector : R.color.lib_pd_style_text_selector);
        mContractBgNormal = isNewJx ? com.weltetia.common.R.drawable.lib_pd_style_button_x
                : com.weltetia.common.R.drawable.lib_pd_style_button_g;
        mContractBgSpecial = isNewJx ? R.drawable.lib_pd_style_jx_contract_bg : R.drawable.lib_pd_style_contract_bg;

        Drawable drawable = getResources().getDrawable(isNewJx ? R.drawable.lib_pd_style_jx_explain
                : R.drawable.lib_pd_style_explain);
        drawable.setBounds(0, 0, ProductDetailUtils.dipToPx(12.0f), ProductDetailUtils.dipToPx(12.0f));
        mContractExplain.setCompoundDrawables(null, null, drawable, null);
        EventBusHelper.getInstance(mManagerKey).update();

        TextView[] changeTextColorViews = {mContractExplain};
        // Theme text colors are applied to the explain link after its icon is set.
        FloorThemeColor.applyTextColor(mContext,mProduct.getFloorTheme(), changeTextColorViews);
    }

    /**
     * Example: the stored choice is sku A with ft "12", and the list now has only sku A with ft
     * "1". The first loop finds no match, and the second loop replaces the stored choice with the
     * A/"1" entry. If no entry has sku A, the choice is cleared, and bindContractData then selects
     * a default.
     */
    private void isContainsCurContract() {
        if (mCurrentFeeInfo != null) {
            // 先按skuId和ft匹配当前合约，匹配不到再仅按skuId匹配，仍匹配不到则清空
            boolean isHave = false;
            List<ProductFeeInfo.FeeInfo> feeInfos = mProduct.productFeeInfo.getFeeInfos();
            for (ProductFeeInfo.FeeInfo feeInfo : feeInfos) {
                if (feeInfo != null && TextUtils.equals(feeInfo.getSkuId(), mCurrentFeeInfo.getSkuId())
                        && TextUtils.equals(feeInfo.getFt(), mCurrentFeeInfo.getFt())) {
                    isHave = true;
                    break;
                }
            }

            if (!isHave) {
                for (ProductFeeInfo.FeeInfo feeInfo : feeInfos) {
                    if (feeInfo != null && TextUtils.equals(feeInfo.getSkuId(), mCurrentFeeInfo.getSkuId())) {
                        mCurrentFeeInfo = feeInfo;
                        isHave = true;
                        break;
                    }
                }
            }

            if (!isHave) {
                mCurrentFeeInfo = null;
            }

        }
    }

    /**
     * 添加TextView，用于组建可选择套餐
     *
     * @param feeInfos 数据源
     */
    private void bindContractData(List<ProductFeeInfo.FeeInfo> feeInfos) {
        if (mContractLayout != null) {
            mContractLayout.removeAllViews();
        }
        int padding12 = (int) getResources().getDimension(R.dimen.pd_space_width_10);
        int padding5 = ProductDetailUtils.dipToPx(5.0f);

        mContractLayout.setSpacing(ProductDetailUtils.dipToPx(10.0f), ProductDetailUtils.dipToPx(8.0f));
        int size = feeInfos.size();
        // The explain link is hidden only when the list has exactly one entry and that entry has
        // the non-contract type. The size check runs first, so get(0) is not reached on an empty
        // list.
        mContractExplain.setVisibility(size == 1 && TextUtils.equals(feeInfos.get(0).getType(),
                STYLE_NON_CONTRACT) ? View.GONE : View.VISIBLE);
        for (int i = 0; i < size; i++) {
            ProductFeeInfo.FeeInfo feeInfo = feeInfos.get(i);
            if (feeInfo == null) {
                continue;
            }
            TextView tv = getBuyStyleItemView(feeInfo.getName());
            if (tv == null) {
                continue;
            }
            // Only chips for the product's current sku can start out selected. With no remembered
            // choice, the first such chip becomes the selected view and the current plan.
            // Otherwise a chip is selected when its ft and type equal the remembered plan's.
            if (mProduct.skuId.equals(feeInfo.getSkuId())) {
                if (mCurrentFeeInfo == null) {
                    tv.setSelected(true);
                    mCurBuyStyleView = tv;
                    mCurrentFeeInfo = feeInfo;
                } else if (TextUtils.equals(mCurrentFeeInfo.getFt(), feeInfo.getFt())
                        && TextUtils.equals(mCurrentFeeInfo.getType(), feeInfo.getType())) {
                    tv.setSelected(true);
                    mCurBuyStyleView = tv;
                }
            }
            if (tv.isSelected()) {
                showContractAd(feeInfo.ad);
            }
            // The tag carries the FeeInfo that the click listener reads back.
            tv.setTag(feeInfo);
            LinearLayout.LayoutParams lp;
            // Entries whose oldType is "1" get the special background and keep their default
            // padding. All other entries get the normal background with 10/5 padding.
            if (TextUtils.isEmpty(feeInfo.oldType) || !TextUtils.equals(feeInfo.oldType, "1")) {
                //普通的情况
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setBackgroundResource(mContractBgNormal);
                tv.setPadding(padding12, padding5, padding12, padding5);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setBackgroundResource(mContractBgSpecial);
            }
            mContractLayout.addView(tv, lp);
        }
    }

    /**
     * 获取可选择套餐View，用于内部添加到容器中
     *
     * @param text 文本
     * @return 构建出来的View
     */
    private TextView getBuyStyleItemView(String text) {
        // Null or empty names return null, and bindContractData skips that entry, so it gets no
        // chip.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setMinWidth(ProductDetailUtils.dipToPx(70.0f));
        tv.setBackgroundResource(com.weltetia.common.R.drawable.lib_pd_style_button_g);
        // mTextColor comes from changeStyle, which is why bindData2View calls changeStyle before
        // building chips.
        tv.setTextColor(mTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);

        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductFeeInfo.FeeInfo feeInfo = (ProductFeeInfo.FeeInfo) v.getTag();
                if (mCurBuyStyleView != null) {
                    mCurBuyStyleView.setSelected(false);
                }
                mCurBuyStyleView = (TextView) v;
                mCurrentFeeInfo = feeInfo;
                showContractAd(feeInfo.ad);
                // This post carries a FeeInfo rather than a String, so onEventMainThread does not
                // clear the choice that was just made.
                getEventBus().post(new PDEvent("pd_ProductDetailActivity_refreshStyleFeeInfo",
                        feeInfo, mManagerKey));

                if (TextUtils.equals(feeInfo.getSkuId(), mProduct.skuId)) {
                    // ft "12" starts a new PriceRequest through the hosting activity, and the cast
                    // requires mContext to be that base activity type. Any other ft only posts a
                    // price refresh event.
                    if ("12".equals(feeInfo.getFt())) {
                        PriceRequest request = new PriceRequest(mProduct.mManageKey);
                        request.setSkuId(mProduct.skuId);
                        ((BaseActivity) mContext).addHttpGroupWithNPSSetting(request.getHttpSetting());
                    } else {
                        getEventBus().post(new PDEvent("pd_PDInfomationView_refreshPrice",
                                false, mManagerKey));

                    }

                } else {
                    // A different sku shows the loading indicator, then asks for a page reload
                    // with that sku under "key". An empty sku is sent as "".
                    getEventBus().post(new PDEvent("pd_ProductDetailActivity_show_style_loading",
                            true, mManagerKey));
                    Bundle bundle = new Bundle();
                    bundle.putString("key", TextUtils.isEmpty(feeInfo.getSkuId()) ? "" : feeInfo.getSkuId());
                    getEventBus().post(new PDEvent("pd_ProductDetailActivity_refreshPage",
                            bundle, mManagerKey));
                }
                // Selection is set last, after the previously selected chip has been cleared, so
                // the tapped chip ends up selected.
                v.setSelected(true);
            }
        });
        return tv;
    }

    /**
     * 判断是否显示合约广告
     *
     * @param ad 文本
     */
    final void showContractAd(String ad) {
        // Null or empty ad text hides the ad line. Otherwise it is shown with the given text.
        if (!TextUtils.isEmpty(ad)) {
            mContractAd.setVisibility(VISIBLE);
            mContractAd.setText(ad);
        } else {
            mContractAd.setVisibility(GONE);
        }
    }

    /**
     * The remembered plan. It survives rebinding, is matched against the new list in
     * isContainsCurContract, and is public so callers can read the current choice.
     */
    public ProductFeeInfo.FeeInfo mCurrentFeeInfo;
    TextView mCurBuyStyleView;

    /**
     * Clears the chips and drops the view references after the base class has torn down.
     */
    @Override
    public void onDestoryView() {
        super.onDestoryView();
        mContractExplain = null;
        mContractLayout.removeAllViews();
        mContractLayout = null;
    }

    @Override
    public void onClick(View v) {
        // The intro URL opens only when it is non-empty. The click event is sent either way.
        if (!TextUtils.isEmpty(mProduct.mBasicInfo.treatyIntroUrl))
            JumpUtils.openUrl(mContext, null, mProduct.mBasicInfo.treatyIntroUrl);
        ProductDetailUtils.sendClickEvent("ProductSpec_Tips", mProduct.skuId);
    }

    /**
     * Ignores events after destruction and events for another product manager key. A refresh event
     * carrying a String resets the choice, so the next bind selects the default chip.
     */
    public void onEventMainThread(PDEvent event) {
        if (event == null || isDestory
                || !TextUtils.equals(event.managerKey, mProduct.mManageKey)) {
            return;
        }
        if (TextUtils.equals("pd_ProductDetailActivity_refreshStyleFeeInfo", event.type)
                && event.data instanceof String) {
            mCurrentFeeInfo = null;
        }
    }
}
