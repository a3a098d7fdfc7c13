/*
 * Re-themes the inherited promotion floor. resetIconBg gives the two gift tags the c09947 rounded
 * background and text color, then adjusts the title margins and the root and show-layout paddings.
 * getShowActivityItemView builds each activity tag in the same style. The parent decides when
 * these hooks run and what content they receive.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.floor.floors.PDPromotionFloor;
import com.weltetia.jdsdk.utils.DPIUtil;

public class JXPromotionFloor extends PDPromotionFloor {

    public JXPromotionFloor(Context context, ProductDetailEntity product, int visible) {
        super(context, product, visible);
    }

    @Override
    protected void resetIconBg() {
        mShowGiftImg.setBackgroundResource(R.drawable.lib_pd_c09947_corners);
        mShowGiftImg.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_c09947));

        mShowGiftImg1.setBackgroundResource(R.drawable.lib_pd_c09947_corners);
        mShowGiftImg1.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_c09947));


        // The title's layout params are cast to RelativeLayout.LayoutParams, so the title must sit
        // in a RelativeLayout or a ClassCastException is thrown; it gets a 15dp top margin and a
        // 25dp right margin.
        View titleView = findViewById(R.id.detail_promotion_title);
        RelativeLayout.LayoutParams promotionParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        promotionParams.setMargins(0, DPIUtil.dip2px(15), DPIUtil.dip2px(25), 0);
        titleView.setLayoutParams(promotionParams);

        // The root gets 15dp on the left and bottom and the show layout 15dp on the right, so the
        // right edge is spaced by the inner layout.
        mRootView.setPadding(DPIUtil.dip2px(15), 0, 0, DPIUtil.dip2px(15));
        mShowLayout.setPadding(0, 0, DPIUtil.dip2px(15), 0);
    }

    @Override
    protected TextView getShowActivityItemView(String content) {
        TextView textView = new TextView(mContext);
        textView.setText(content);
        textView.setBackgroundResource(R.drawable.lib_pd_c09947_corners);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_c09947));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Horizontal padding is 2dp and vertical padding uses the inherited oneDip. Font padding
        // is turned off so the 12dp text sits tight inside its border.
        textView.setPadding(DPIUtil.dip2px(2), oneDip, DPIUtil.dip2px(2), oneDip);
        textView.setIncludeFontPadding(false);
        return textView;
    }
}
