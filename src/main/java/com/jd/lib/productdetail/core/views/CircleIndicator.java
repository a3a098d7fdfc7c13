/*
 * Draws a row of equal dots, one per page, painting the dot at mCurrentPage in the fill colour and
 * the rest in the page colour. initData sets the count and the selection and triggers a new
 * measure and draw, while setCurrentPage and the colour setters only redraw. The radius of 3dp and
 * the gap of 6dp are fixed from the screen density at construction.
 */
package com.jd.lib.productdetail.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器
 */
public class CircleIndicator extends View {

    private int mCount;
    private int mCurrentPage;
    private float mRadius;
    private float mSpace;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 6 * density;
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.parseColor("#f23030"));
        mPagePaint.setStyle(Paint.Style.FILL);
        mPagePaint.setColor(Color.parseColor("#d7d7d7"));
    }

    /**
     * @param count       圆点个数
     * @param currentPage 当前选中的圆点
     */
    public void initData(int count, int currentPage) {
        mCount = count;
        mCurrentPage = currentPage;
        // The dot count changes the measured width, so a layout pass is needed and not only a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int page) {
        // Pages beyond the dot count wrap around, as with a looping pager.
        mCurrentPage = mCount > 0 ? page % mCount : 0;
        invalidate();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        mPagePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count dots plus count − 1 gaps plus padding; at density 2, three dots give 3×12
        // + 2×12 = 60 px before padding.
        int width = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative count draws nothing.
        if (mCount <= 0) {
            return;
        }
        float total = mCount * mRadius * 2 + (mCount - 1) * mSpace;
        // The row is centred horizontally; left is the centre of the first dot, and each later dot
        // sits one diameter plus one gap further on.
        float left = (getWidth() - total) / 2f + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            float cx = left + i * (mRadius * 2 + mSpace);
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
        }
    }
}
