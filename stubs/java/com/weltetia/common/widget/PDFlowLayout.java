/* Stand-in for the platform's flow layout: lays children in rows, wrapping at the width, up to maxRows rows. */
package com.weltetia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PDFlowLayout extends ViewGroup {
    /** Told the number of rows the children need when it is more than the rows shown. */
    public interface RowNumListener {
        void overflow(int rowNum);
    }

    private RowNumListener rowNumListener;
    private int hSpace;
    private int vSpace;
    private int maxRows = Integer.MAX_VALUE;
    private int curRowNum;

    public PDFlowLayout(Context context) {
        super(context);
    }

    public PDFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpace(int horizontal, int vertical) {
        this.hSpace = horizontal;
        this.vSpace = vertical;
        requestLayout();
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        requestLayout();
    }

    public void setRowNumListener(RowNumListener listener) {
        this.rowNumListener = listener;
    }

    public int getCurRowNum() {
        return curRowNum;
    }

    public void setCurRowNum(int curRowNum) {
        this.curRowNum = curRowNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int avail = width - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int widest = 0;
        int rowHeight = 0;
        int height = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (rows == 0 || (x > 0 && x + w > avail)) {
                if (rows > 0 && rows <= maxRows) {
                    height += rowHeight + vSpace;
                }
                rows++;
                x = 0;
                rowHeight = 0;
            }
            x += w + hSpace;
            if (rows <= maxRows) {
                widest = Math.max(widest, x - hSpace);
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
        }
        if (rows > 0 && rows <= maxRows) {
            height += rowHeight;
        } else if (rows > maxRows) {
            height -= vSpace;
        }
        curRowNum = Math.min(rows, maxRows);
        if (rows > maxRows && rowNumListener != null) {
            rowNumListener.overflow(rows);
        }
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? widest + getPaddingLeft() + getPaddingRight() : width,
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int avail = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (rows == 0 || (x > 0 && x + w > avail)) {
                if (rows >= maxRows) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                y += rows == 0 ? 0 : rowHeight + vSpace;
                rows++;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + hSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
