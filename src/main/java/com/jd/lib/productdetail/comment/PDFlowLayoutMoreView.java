/*
 * Wraps a PDFlowLayout with a toggle image placed under it, so a long set of tag views can be
 * shown collapsed or expanded. The image stays hidden until the flow layout reports through
 * RowNumListener.overflow that the items need more rows than allowed. Each tap on the image
 * switches the flow layout's row cap between the collapsed limit (default 2) and the expanded
 * limit (default 5), then tells the optional OnMoreToggleListener the new state.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.view.PDFlowLayout;

public class PDFlowLayoutMoreView extends LinearLayout implements View.OnClickListener, PDFlowLayout.RowNumListener {
    public interface OnMoreToggleListener {
        void onToggled(boolean isMore);
    }

    private PDFlowLayout          flowLayout;
    private CheckedImageView moreImage;
    /**
     * Row caps applied on toggle; both constructors set the 2 and 5 defaults before initLayout.
     */
    private int                   collapsedMaxRows, expandedMaxRows;
    private OnMoreToggleListener  moreListener;

    public PDFlowLayoutMoreView(Context context) {
        super(context);
        collapsedMaxRows = 2;
        expandedMaxRows = 5;
        initLayout(context);
    }

    public PDFlowLayoutMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedMaxRows = 2;
        expandedMaxRows = 5;
        initLayout(context);
    }

    private void initLayout(Context context) {
        flowLayout = new PDFlowLayout(context);
        moreImage = new CheckedImageView(context);
        moreImage.setBackgroundResource(R.drawable.lib_pd_coo_chcek_selector);
        moreImage.setOnClickListener(this);

        LinearLayout.LayoutParams flParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Registering the row listener before children are added lets the overflow callback reveal
        // the toggle image.
        flowLayout.setRowNumListener(this);
        addView(flowLayout, flParam);

        // 图片
        LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        addView(moreImage, imageLayoutParam);
        // Hidden until overflow() is called.
        moreImage.setVisibility(View.GONE);
    }

    public final void addFlowView(View view, AbsListView.LayoutParams
            params) {
        flowLayout.addView(view, params);
    }

    /**
     * Only stores the limits; the flow layout picks them up on the next toggle tap, or through
     * setMaxRows.
     */
    public final void setRowLimits(int collapsed, int expanded) {
        collapsedMaxRows = collapsed;
        expandedMaxRows = expanded;
    }

    public final void setMaxRows(int maxRows) {
        flowLayout.setMaxRows(maxRows);
    }

    public final void setOnMoreToggleListener(OnMoreToggleListener listener) {
        moreListener = listener;
    }

    @Override
    public void overflow(int rowNum) {
        // rowNum is ignored; any overflow report just reveals the toggle.
        moreImage.setVisibility(View.VISIBLE);
    }

    public final void setFlowSpacing(int horizontal, int vertical) {
        flowLayout.setSpace(horizontal, vertical);
    }

    public final void removeAllItems() {
        flowLayout.removeAllViews();
    }

    /**
     * The checked state means expanded. A tap while checked applies collapsedMaxRows, then
     * unchecks, so the listener gets false. A tap while unchecked applies expandedMaxRows, and the
     * listener gets true.
     */
    public void onClick(View v) {
        if (v == moreImage) {
            if (moreImage.isChecked()) {
                flowLayout.setMaxRows(collapsedMaxRows);
            } else {
                flowLayout.setMaxRows(expandedMaxRows);
            }
            moreImage.setChecked(!moreImage.isChecked());

            if (moreListener != null) {
                moreListener.onToggled(moreImage.isChecked());
            }
        }
    }
}
