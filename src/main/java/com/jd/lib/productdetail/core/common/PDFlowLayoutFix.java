/*
 * Wrapping row layout where each row is as tall as its own tallest child and children are
 * bottom-aligned within their row. onMeasure adds up row heights plus verticalSpacing to size the
 * view. onLayout first records each row's height in lineBreaks, then places children using those
 * heights. After layout, a set OnOverflowListener is called when the last row index reached is at
 * least maxLines. setSingleLine limits placement to the first row.
 */
package com.jd.lib.productdetail.core.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

import java.util.ArrayList;

public class PDFlowLayoutFix extends ViewGroup {

    //行高（用来记录最合适高度）
    private int lineHeight;
    //框内最多显示的行数
    private int maxLines = -1;
    //每行的行高
    private ArrayList<Integer> lineBreaks;
    //横向间距
    private int horizontalSpacing = ProductDetailUtils.dpToPx(15.0F);
    //Y轴间距
    private int verticalSpacing = ProductDetailUtils.dpToPx(15.0F);
    //行数
    private int lineCount = 0;
    //超过显示行数监听
    private OnOverflowListener overflowListener;

    /**
     * onOverflow receives the row index where layout stopped. For example, with maxLines 1 and
     * three rows it gets 1, the first row left unplaced.
     */
    public interface OnOverflowListener {
        void onOverflow(int line);
    }

    /**
     * 设置item的横向间距和竖向间距
     */
    public final void setSpacing(int horizontal, int vertical) {
        horizontalSpacing = horizontal;
        verticalSpacing = vertical;
    }

    /**
     * 设置超出行数监听
     */
    public final void setOnOverflowListener(OnOverflowListener onOverflowListener) {
        overflowListener = onOverflowListener;
    }

    /**
     * 用户设置为单行模式
     */
    public final void setSingleLine() {
        maxLines = 1;
    }

    public PDFlowLayoutFix(Context context) {
        super(context);
        lineBreaks = new ArrayList<>();
    }

    public PDFlowLayoutFix(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineBreaks = new ArrayList<>();
    }

    @SuppressWarnings("assert")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*
          一种特殊模式
         */
        assert MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        //最大宽度
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();// 总宽度-左-右padding
        //最大高度
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();// 总高度-上-下padding
        int count = getChildCount();
        int lineX = getPaddingLeft();
        int lineY = getPaddingTop();
        lineHeight = 0;
        lineCount = 0;// 行数
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // measureChild passes the parent specs minus this view's padding, so a child may be as
            // wide as the content area.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //测量之后再获取宽和高
            int w = child.getMeasuredWidth();
            // 超出最大宽度时换行
            if (lineX + w > getPaddingLeft() + maxWidth) {
                // 换行时行数加1
                lineCount++;
                // Past maxLines nothing resets, so extra children neither start rows nor add
                // height.
                if (maxLines == -1 || maxLines != -1 && lineCount < maxLines) {
                    //没达到限制行数
                    lineX = getPaddingLeft();
                    // Rows advance by the finished row's own height plus spacing. Example: rows 40
                    // and 60 tall with spacing 15 put the second row at paddingTop plus 55, for a
                    // content height of 115.
                    lineY += (lineHeight + verticalSpacing);
                    //开启新行
                    lineHeight = child.getMeasuredHeight();
                }
            } else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }

            lineX += w + horizontalSpacing;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = lineY + lineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                && (lineY + lineHeight < maxHeight)) {
            height = lineY + lineHeight;
        } else {
            // Used for exact heights and for wrap_content that would overflow; with bottom padding
            // added, it resolves to exactly the spec size.
            height = maxHeight + getPaddingTop();
        }
        setMeasuredDimension(width, height + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // lineBreaks entry n holds the height of row n. Clearing it first keeps row heights from
        // an earlier layout out of this pass.
        lineBreaks.clear();
        // 容器的最大允许宽度
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        // The first pass measures from 0 against the content width. That matches the second pass's
        // padded test, so both passes break rows at the same children.
        int lineX = 0;
        int lineY = getPaddingTop();
        int currentLineHeight = 0;// 当前行的高度

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (lineX + childWidth > maxWidth) {// 如果加上当前子元素宽度会超出最大宽度，则记录行高后，重新从0开始累加
                // 记录这一行的行高
                lineBreaks.add(currentLineHeight);
                lineX = 0;
                currentLineHeight = childHeight;
            } else {
                currentLineHeight = Math.max(childHeight, currentLineHeight);
            }
            lineX += childWidth + horizontalSpacing;
        }
        // The last row has no break after it, so its height is appended here, leaving exactly one
        // entry per row.
        lineBreaks.add(currentLineHeight);// 把最后一行的行高加进去

        lineX = getPaddingLeft();
        int currentLine = 0;// 当前是第几行
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (lineX + childWidth > (r - l - getPaddingRight())) {
                // 换行，按上一行的行高下移
                int lineHeight;
                try {
                    // The row being left is currentLine, so its recorded height sets how far lineY
                    // drops. The catch falls back to the child's own height.
                    lineHeight = lineBreaks.get(currentLine);
                } catch (Exception e) {
                    lineHeight = childHeight;
                }
                lineY += lineHeight + verticalSpacing;
                lineX = getPaddingLeft();

                currentLine++; // 当前行数加1
            }

            // 超过maxLines时，停止layout
            if (maxLines != -1 && currentLine >= maxLines) break;

            int topOffset = 0;// 最终布局中，当前位置矩形的top应该会偏下
            try {
                // Bottom-aligns the child within its row; for example, a child 30 high in a row 50
                // high gets topOffset 20.
                topOffset = lineBreaks.get(currentLine) - childHeight;// 行高-子view的高度=应该偏下的位置
            } catch (Exception e) {
            }
            child.layout(lineX, lineY + topOffset, lineX + childWidth, lineY + topOffset + childHeight);
            lineX += childWidth + horizontalSpacing;
        }

        // 回调给注册者
        if (currentLine >= maxLines && overflowListener != null) {
            overflowListener.onOverflow(currentLine);
        }
    }
}
