/*
 * Builds a one-row floor that shows an e-card label beside its value, taken from the base SKU data
 * of the floor template. The row is built in code, not from a layout, in one of two styles chosen
 * by the product's ABTest800 flag. Both styles fill the same two text fields and set mRootView, so
 * showData works the same for either. showData fills the texts or hides the floor, and
 * onDestroyView drops the text references.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.ecard.PDECardInfoEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

public class BusinessEcardDescFloor extends PDBaseFloor {
    /**
     * Created in onCreatedView or setAbTest800View and cleared in onDestroyView, so showData must
     * run between those two calls.
     */
    private TextView tvTitle;
    private TextView tvDesc;

    public BusinessEcardDescFloor(Context context, PDFloorData pdFloorData, String floorId, ViewGroup parent) {
        super(context, pdFloorData, floorId, parent);
    }

    @Override
    protected void onCreatedView() {
        // The style is chosen once, when the view is created. A null product gets the default
        // style.
        if (mProduct != null && mProduct.isABTest800()){
            setAbTest800View();
        } else {
            LinearLayout descWrapper = new LinearLayout(mContext);
            // Padding of 10 dp left, 5 dp top, 10 dp right and none at the bottom, converted to
            // pixels by dp2px.
            descWrapper.setPadding(ProductDetailUtils.dp2px(10.0F), ProductDetailUtils.dp2px(5.0F), ProductDetailUtils.dp2px(10.0F), 0);
            descWrapper.setOrientation(LinearLayout.HORIZONTAL);
            descWrapper.setGravity(Gravity.CENTER_VERTICAL);
            tvTitle = new TextView(mContext);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.pd_gray));
            // This 12 dp right padding is the only gap between label and value.
            tvTitle.setPadding(0, 0, ProductDetailUtils.dp2px(12.0F), 0);
            tvTitle.setGravity(Gravity.CENTER_VERTICAL);
            descWrapper.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvDesc = new TextView(mContext);
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
            tvDesc.setGravity(Gravity.CENTER_VERTICAL);
            // The value is kept to one line and cut with an ellipsis at its end, so a long value
            // cannot wrap the row while the label keeps its full text.
            tvDesc.setMaxLines(1);
            tvDesc.setEllipsize(TextUtils.TruncateAt.END);
            descWrapper.addView(tvDesc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mRootView = descWrapper;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    public void showData(FloorTemplate tplData) {
        if (tplData == null || tplData.mSkuBaseData == null
                || tplData.mSkuBaseData.eCardInfo == null) {
            hideFloor();
            return;
        }
        PDECardInfoEntity cardInfoEntity = tplData.mSkuBaseData.eCardInfo;
        // Only a non-empty value fills the texts, and the label is set even when it is empty. With
        // an empty value neither text changes and the floor stays visible.
        if (!TextUtils.isEmpty(cardInfoEntity.value)) {
            tvTitle.setText(cardInfoEntity.label);
            tvDesc.setText(cardInfoEntity.value);
        }

    }

    /**
     * 栈销毁时回调
     */
    @Override
    protected void onDestroyView() {
        tvTitle = null;
        tvDesc = null;
    }

    /**
     * Same row as the default style, with wider padding (18, 15, 10 and 23 dp), one colour for
     * both texts, a bold label and an 18 dp gap before the value.
     */
    private void setAbTest800View(){
        LinearLayout descWrapper = new LinearLayout(mContext);
        descWrapper.setPadding(ProductDetailUtils.dp2px(18.0F), ProductDetailUtils.dp2px(15.0F), ProductDetailUtils.dp2px(10.0F), ProductDetailUtils.dp2px(23.0F));
        descWrapper.setOrientation(LinearLayout.HORIZONTAL);
        descWrapper.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle = new TextView(mContext);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.pd_black_262626));
        // Fake bold thickens the drawn strokes through the paint instead of switching to a bold
        // typeface.
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setPadding(0, 0, ProductDetailUtils.dp2px(18.0F), 0);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        descWrapper.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvDesc = new TextView(mContext);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvDesc.setTextColor(mContext.getResources().getColor(R.color.pd_black_262626));
        tvDesc.setGravity(Gravity.CENTER_VERTICAL);
        tvDesc.setMaxLines(1);
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        descWrapper.addView(tvDesc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView = descWrapper;
    }



}
