/*
 * Places visible children left to right and starts a new row when the next one would pass the
 * content width. Every row is as tall as the tallest child plus the vertical gap. onMeasure counts
 * the rows, reports overflow to the listener, sizes the view and stores that shared row height in
 * mHeight. onLayout must run after it, because it reuses mHeight and repeats the same wrap test to
 * position children. A maxRows limit stops new rows: measuring keeps the height at the allowed
 * rows, and layout skips every child past them.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 流式布局，子 View 按行排列，超出宽度时换行
 */

public class PDFlowLayout extends ViewGroup {
    /**
     * Compared against the number of wraps, so a value of 2 keeps two rows; -1 means no limit.
     */
    private int maxRows = -1; // -1目前代表无限制行数
    /**
     * Horizontal gap after each child and extra height added to every row, in pixels; setSpace
     * overwrites both.
     */
    private int PAD_H = DPIUtil.dip2px(15);
    private int PAD_V = DPIUtil.dip2px(15);
    /**
     * Uniform row height (tallest child plus PAD_V), set by onMeasure and read by onLayout.
     */
    private int mHeight;
    private RowNumListener rowNumListener;
    /**
     * Number of wraps found in the last measure; onMeasure resets it, so a value set through
     * setCurRowNum lasts only until the next measure.
     */
    private int curRowNum = 0;

    public PDFlowLayout(Context context) {
        super(context);
    }

    public PDFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpace(int h, int v) {
        PAD_H = h;
        PAD_V = v;
    }

    public void setRowNumListener(RowNumListener listener) {
        rowNumListener = listener;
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
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width must be bounded, because it decides where rows break.
        assert (widthMode != MeasureSpec.UNSPECIFIED);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        final int count = getChildCount();
        int lineHeight = 0;
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int rowSteps = 0;
        int childHeightMeasureSpec;
        // An EXACTLY height still measures children unbounded; only AT_MOST passes the content
        // height down as a cap.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        mHeight = 0;
        curRowNum = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);
                int childw = child.getMeasuredWidth();
                // Not reset per row, so the tallest child of any row sets the height of all rows.
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + PAD_V);
                mHeight = lineHeight;

                if (xPos + childw > widthSize + getPaddingLeft()) { // 换行
                    ++curRowNum;
                    // Past the limit xPos is not reset, so every later child also fails the fit
                    // test and keeps raising curRowNum.
                    if (maxRows == -1 || (maxRows != -1 && curRowNum < maxRows)) {
                        xPos = getPaddingLeft();
                        rowSteps++;
                    }
                }

                // Fires once for every visible child from the first one that would open a row past
                // maxRows.
                if (maxRows != -1 && curRowNum >= maxRows && rowNumListener != null) {
                    rowNumListener.overflow(curRowNum);
                }

                xPos += childw + PAD_H;
            }
        }
        // Example: tallest child 40, PAD_V 15, one wrap gives mHeight 55 and a content height of
        // 55 + 55 = 110 before padding.
        yPos = getPaddingTop() + rowSteps * mHeight;

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = yPos + mHeight;
        } else {
            int expectHeight;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                expectHeight = yPos + mHeight;
                // AT_MOST clamps the rows' height to the available height; the EXACTLY branch
                // below takes that height as given.
                if (expectHeight < heightSize + getPaddingTop()) {
                    height = expectHeight;
                } else {
                    height = heightSize + getPaddingTop();
                }
            } else {
                height = heightSize + getPaddingTop();
            }
        }
        setMeasuredDimension(width, height + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int widthSize = (r - l) - getPaddingLeft() - getPaddingRight();
        final int count = getChildCount();
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int tmpRow = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childW = child.getMeasuredWidth();
                int childH = child.getMeasuredHeight();

                // Same test as onMeasure, so rows match as long as child sizes are unchanged since
                // measuring.
                if (xPos + childW > widthSize + getPaddingLeft()) {
                    ++tmpRow;
                    xPos = getPaddingLeft();
                    yPos += mHeight;
                }

                // Children from the first row past the limit get no layout call.
                if (maxRows != -1 && tmpRow >= maxRows) {
                    return;
                }
                child.layout(xPos, yPos, xPos + childW, yPos + childH);
                xPos += childW + PAD_H;
            }
        }
    }

    public interface RowNumListener {
        void overflow(int curRowNum);
    }
}
