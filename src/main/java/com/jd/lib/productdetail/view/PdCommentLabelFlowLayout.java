/*
 * Places visible children left to right in rows, starting a new row when the next child would
 * cross the right padding edge, with padH between children and one shared row height. onMeasure
 * finds that row height, stores it in mHeight and counts wrapped rows to size the view; onLayout
 * positions children using that stored mHeight, so it relies on a prior measure pass. With a row
 * limit, measure stops adding rows at the limit, and layout hides children past it and notifies
 * the listener.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

public class PdCommentLabelFlowLayout extends ViewGroup {
    /**
     * Row height shared by measure and layout: the tallest visible child's measured height plus
     * padV, or 0 when no child is visible.
     */
    private int mHeight;
    /**
     * -1 means no row limit.
     */
    private int maxRows = -1;
    private int padH = ProductDetailUtils.dpToPx(15.0F);
    private int padV = ProductDetailUtils.dpToPx(15.0F);
    /**
     * Recomputed on each measure as the number of children that did not fit after the current x
     * position, counting those past the row limit where no wrap happens.
     */
    private int curRowNum = 0;
    private RowNumListener rowNumListener;

    public PdCommentLabelFlowLayout(Context context) {
        super(context);
    }

    public PdCommentLabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpace(int padH, int padV) {
        this.padH = padH;
        this.padV = padV;
    }

    public void setRowNumListener(RowNumListener rowNumListener) {
        this.rowNumListener = rowNumListener;
    }

    public int getCurRowNum() {
        return curRowNum;
    }

    public void setCurRowNum(int curRowNum) {
        this.curRowNum = curRowNum;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        assert MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        int length = this.getChildCount();
        int toLeft = this.getPaddingLeft();
        int toTop = this.getPaddingTop();
        int childWidthSpec;
        // Children get an AT_MOST content-height bound only when the parent height is AT_MOST,
        // otherwise no height bound.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        this.mHeight = 0;
        this.curRowNum = 0;
        int wrappedRows = 0;

        for (int i = 0; i < length; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childWidthSpec);
                int childWidth = child.getMeasuredWidth();
                this.mHeight = Math.max(this.mHeight, child.getMeasuredHeight() + this.padV);
                // Wraps when the child's right edge passes the content right edge, e.g. width 300,
                // left padding 10, toLeft 250, child 70 gives 320 > 310.
                if (toLeft + childWidth > widthSize + this.getPaddingLeft()) {
                    ++this.curRowNum;
                    // Only wrap to a new line while the row limit has not been reached
                    if (this.maxRows == -1 || this.maxRows != -1 && this.curRowNum < this.maxRows) {
                        toLeft = this.getPaddingLeft();
                        ++wrappedRows;
                    }
                }

                toLeft += childWidth + this.padH;
            }
        }

        // Rows are stacked at the uniform mHeight, so y depends only on the wrap count.
        toTop += wrappedRows * this.mHeight;

        // E.g. two wraps with mHeight 45 give toTop = top padding + 90 and a height of top padding
        // + 135 + bottom padding; AT_MOST uses this only when it fits, otherwise the full given
        // size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSize = toTop + this.mHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && toTop + this.mHeight < heightSize + this.getPaddingTop()) {
            heightSize = toTop + this.mHeight;
        } else {
            heightSize += this.getPaddingTop();
        }

        this.setMeasuredDimension(sizeWidth, heightSize + this.getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - this.getPaddingLeft() - this.getPaddingRight();
        int length = this.getChildCount();
        int toLeft = this.getPaddingLeft();
        int toTop = this.getPaddingTop();
        int rowIndex = 0;

        for (int i = 0; i < length; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Once the limit is reached, the remaining children are hidden; as both passes
                // skip GONE children, they stay out of later measures too.
                if (this.maxRows != -1 && rowIndex >= this.maxRows) {
                    child.setVisibility(GONE);
                } else {
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    if (toLeft + childWidth > width + this.getPaddingLeft()) {
                        ++rowIndex;
                        toLeft = this.getPaddingLeft();
                        toTop += this.mHeight;
                    }

                    // Rechecked after a wrap, since the wrap itself may reach the limit.
                    if (this.maxRows != -1 && rowIndex >= this.maxRows) {
                        child.setVisibility(GONE);
                    } else {
                        // Align the child to the bottom of the row
                        int padTop = this.mHeight - (childHeight + this.padV);
                        child.layout(toLeft, toTop + padTop, toLeft + childWidth, toTop + childHeight + padTop);
                        toLeft += childWidth + this.padH;
                    }
                }
            }
        }

        // rowIndex only grows while below maxRows, so when this fires it equals maxRows.
        if (this.maxRows != -1 && rowIndex >= this.maxRows && this.rowNumListener != null) {
            this.rowNumListener.overflow(rowIndex);
        }

    }

    public interface RowNumListener {
        void overflow(int rowNum);
    }
}
