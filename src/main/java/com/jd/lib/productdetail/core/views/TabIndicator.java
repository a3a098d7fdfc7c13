/*
 * Draws a short rounded line under the selected tab in a list of tab views and slides it between
 * tabs as a pager scrolls. The tabs are given through addAllTitle, and their order is their
 * position. Selection and scroll calls only update mPosition and mOffset and then redraw. The
 * line's centre is worked out at draw time from the tabs' window positions relative to this view,
 * so the tabs need not be children of this view.
 */
package com.jd.lib.productdetail.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏tab下方的指示条，跟随选中的tab及页面滑动移动
 */
public class TabIndicator extends View {

    private final List<View> mTitles = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /** 当前选中位置 */
    private int mPosition;
    /** 页面滑动偏移 */
    private float mOffset;
    private float mLineHeight;
    private float mLineWidth;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 2 * density;
        mLineWidth = 16 * density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#f23030"));
    }

    /**
     * 按顺序添加所有tab，顺序即为位置
     */
    public void addAllTitle(View... titles) {
        // Replacing the tabs resets the selection to the first tab and clears any slide offset.
        mTitles.clear();
        if (titles != null) {
            for (View title : titles) {
                mTitles.add(title);
            }
        }
        mPosition = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * 选中某个tab
     * @param parent 预留的父布局（可为空）
     * @param tab    被选中的tab
     */
    public void onTabSelected(View parent, View tab) {
        // A view that is not in the list leaves the selection unchanged.
        int index = mTitles.indexOf(tab);
        if (index >= 0) {
            mPosition = index;
            mOffset = 0;
            invalidate();
        }
    }

    /**
     * 选中某个位置，并改变tab文字颜色
     */
    public void onTabSelected(int position, int textColor, int selectColor) {
        if (position < 0 || position >= mTitles.size()) {
            return;
        }
        mPosition = position;
        mOffset = 0;
        // Only TextView tabs are recoloured; other views keep their colours.
        for (int i = 0; i < mTitles.size(); i++) {
            View title = mTitles.get(i);
            if (title instanceof TextView) {
                ((TextView) title).setTextColor(i == position ? selectColor : textColor);
            }
        }
        invalidate();
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 布局变化（如横竖屏切换）后重新绘制
     */
    public void onChange() {
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position < 0 || position >= mTitles.size()) {
            return;
        }
        // positionOffset is stored as the fraction moved from this tab toward the next one, which
        // onDraw uses to place the line between them.
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    /**
     * 重新定位到某个位置
     */
    public void resetRectFrame(int position) {
        // An out-of-range position keeps the old selection but still clears the offset.
        if (position >= 0 && position < mTitles.size()) {
            mPosition = position;
        }
        mOffset = 0;
        invalidate();
    }

    public void setTabSelectColor(int color) {
        // There is no invalidate here, so the new colour shows on the next draw.
        mPaint.setColor(color);
    }

    private float centerOf(int index) {
        View title = mTitles.get(index);
        int[] titleLoc = new int[2];
        int[] selfLoc = new int[2];
        title.getLocationInWindow(titleLoc);
        getLocationInWindow(selfLoc);
        // This is the tab's centre in this view's x coordinates: the tab's left edge minus this
        // view's left edge, plus half the tab's width.
        return titleLoc[0] - selfLoc[0] + title.getWidth() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitles.isEmpty() || mPosition >= mTitles.size()) {
            return;
        }
        float center = centerOf(mPosition);
        // Between two tabs the line slides in proportion to the page offset.
        if (mOffset > 0 && mPosition + 1 < mTitles.size()) {
            // For example, centres at 40 and 120 with an offset of 0.25 give 40 + 80×0.25 = 60.
            center += (centerOf(mPosition + 1) - center) * mOffset;
        }
        float bottom = getHeight();
        // The line is mLineWidth (16dp) wide and mLineHeight (2dp) tall, and it sits on the bottom
        // edge of the view.
        mRect.set(center - mLineWidth / 2, bottom - mLineHeight, center + mLineWidth / 2, bottom);
        canvas.drawRoundRect(mRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
