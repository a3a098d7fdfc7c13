/*
 * Turns an inflated layout into one selectable option chip, with a content label and an optional
 * discount badge. onFinishInflate looks up both TextViews by id, so the other methods expect the
 * view to come from a layout that contains them. changeStyle swaps text colors and backgrounds
 * between two resource sets. setItemSelected pushes one selected state to both children and to the
 * item itself, so their selector resources change together.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;

public class PDStyleCarBundlingItemView extends FrameLayout {

    private TextView mBundlingItemContent, mBundlingItemDiscount;
    private Context mContext;

    public PDStyleCarBundlingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBundlingItemContent = (TextView) findViewById(R.id.detail_style_service_item_content);
        mBundlingItemDiscount = (TextView) findViewById(R.id.detail_style_service_item_discount);
        // Starts hidden. setServiceDiscount shows it with text or hides it.
        mBundlingItemDiscount.setVisibility(View.GONE);
    }

    /**
     * 改变Item样式
     *
     * @param isNewJx 是否为新Jx样式
     */
    public void changeStyle(boolean isNewJx) {
        // A ColorStateList rather than a single color, so the text color follows the selected
        // state that setItemSelected sets.
        ColorStateList color = getResources().getColorStateList(isNewJx ?
                com.weltetia.common.R.color.lib_style_jx_text_selector : R.color.lib_pd_style_text_selector);
        int bagId = isNewJx ? com.weltetia.common.R.drawable.lib_pd_style_button_x
                : com.weltetia.common.R.drawable.lib_pd_style_button_g;
        int discountBagId = isNewJx ? R.drawable.lib_pd_style_jx_service_discount_selector
                : R.drawable.lib_pd_style_service_discount_selector;
        mBundlingItemContent.setTextColor(color);
        mBundlingItemContent.setBackgroundResource(bagId);
        mBundlingItemDiscount.setBackgroundResource(discountBagId);
    }

    /**
     * Hides the whole item when the content is null or empty, or when the content view was not
     * found.
     */
    public void setCarBundlingContent(String content) {
        if (mBundlingItemContent != null && !TextUtils.isEmpty(content)) {
            setVisibility(VISIBLE);
            mBundlingItemContent.setText(content);
        } else {
            setVisibility(GONE);
        }
    }

    public void setServiceDiscount(String discount) {
        if (!TextUtils.isEmpty(discount)) {
            mBundlingItemDiscount.setText(discount);
            mBundlingItemDiscount.setVisibility(VISIBLE);
        } else {
            mBundlingItemDiscount.setVisibility(GONE);
        }
    }

    /**
     * colorId is a color resource id, resolved through the resources, not a packed ARGB value.
     */
    public void setContentTextColor(int colorId) {
        if (null != mBundlingItemContent) {
            mBundlingItemContent.setTextColor(mContext.getResources().getColor(colorId));
        }
    }

    /**
     * All three views get the same state, so the content selector, the discount selector and the
     * item's own background switch together.
     */
    public void setItemSelected(boolean selected){
        mBundlingItemContent.setSelected(selected);
        mBundlingItemDiscount.setSelected(selected);
        this.setSelected(selected);
    }
}
