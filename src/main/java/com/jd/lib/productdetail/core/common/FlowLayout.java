/*
 * Lays out children left to right and wraps to a new row when a child would pass the content
 * width, with fixed horizontal and vertical gaps. onMeasure uses one row height for every row: the
 * tallest visible child plus verticalSpacing. It counts row breaks to size the view. onLayout
 * repeats the same wrap test and steps rows by that stored height, so the two passes must keep the
 * same wrap rule. setSingleLine sets maxLines to 1, and children on rows past maxLines are not
 * placed.
 */
package com.jd.lib.productdetail.core.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;

public class FlowLayout extends ViewGroup {

    public interface OverflowListener{

    }

    //行高（含行间距）
    private int lineHeight;
    //框内最多显示的行数
    private int maxLines = -1;
    //列间距（横向间距）
    private int horizontalSpacing = ProductDetailUtils.dpToPx(15.0F);
    //行间距（纵向间距）
    private int verticalSpacing = ProductDetailUtils.dpToPx(15.0F);
    //行数
    private int lineCount = 0;
    //最多行数
    private int lineLimit;
    //是否以子View的显示参数作为ChildMeasureSpec测量的一个考虑
    private boolean useChildParams = false;
    //查看第几个孩子是否超出
    private int checkIndex = -1;
    //子view超出
    private boolean showMore = false;
    //查看超限监听
    private OverflowListener overflowListener;


    /**
     * 设置item的横向间距和竖向间距
     */
    public final void setSpacing(int horizontal, int vertical) {
        // Values are pixels. No layout is requested here, so the change shows only after the next
        // measure and layout.
        horizontalSpacing = horizontal;
        verticalSpacing = vertical;
    }

    /**
     * 用户设置为单行模式
     */
    public final void setSingleLine() {
        maxLines = 1;
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * onMeasure sets lineHeight, which onLayout reads, so layout depends on a prior measure. A
     * bounded width is expected, since the wrap test compares against it.
     */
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
        int rowSteps = 0;
        int childHeightMeasureSpec;
        // Under wrap_content, children may be at most the available height. Under an exact height,
        // they are measured with no height limit.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {// 如果高度定义为wrap_content
            // 子view的高度不能超过 maxHeight
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } else {// 否则就是match_parent或者具体的值
            // 子view高度不受限制
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0 ,MeasureSpec.UNSPECIFIED);
        }
        //行高
        lineHeight = 0;
        lineCount = 0;// 行数
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // The width follows the child's width param against this view's spec. When maxHeight
            // is negative, the height comes from the child's height param or is unbounded;
            // otherwise it is bounded by maxHeight.
            if (useChildParams && child.getLayoutParams() != null) {
                //根据子view的显示属性设置显示
                LayoutParams p = child.getLayoutParams();
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, p.width),
                        (maxHeight < 0) ? (p.height >= 0) ? MeasureSpec.makeMeasureSpec(p.height,
                                                                      MeasureSpec.EXACTLY)
                                                          : MeasureSpec.makeMeasureSpec(0,
                                                                      MeasureSpec.UNSPECIFIED)
                                        : MeasureSpec.makeMeasureSpec(
                                                     Math.max(0, maxHeight), (p.width == -1)
                                                                                     ?
                                                                                     MeasureSpec
                                                                                                     .EXACTLY
                                                                                     :
                                                                                     MeasureSpec
                                                                                                     .AT_MOST));
                // 只有View设置子View参数使用才能会用到此段代码
            } else{
                /*
                宽度最多为maxWidth
                 */
                child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                        childHeightMeasureSpec);
            }
            //测量之后再获取宽和高
            int w = child.getMeasuredWidth();
            // The height is a maximum over all children, not per row, so one tall child makes
            // every row that tall. Example: heights 40 and 60 with verticalSpacing 15 give
            // lineHeight 75.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + verticalSpacing);

            // 超出最大宽度时换行
            if (lineX + w > maxWidth + getPaddingLeft()) {
                // 换行时行数加1
                lineCount++;
                // Example: with paddingLeft 10, maxWidth 300 and lineX 250, a child 70 wide
                // reaches 320, which passes 310, so it wraps. Past maxLines, the break is counted
                // but lineX and rowSteps stay, so later children keep wrapping and the height
                // stops growing.
                if (maxLines == -1 || maxLines != -1 && lineCount < maxLines) {
                    //没达到限制行数
                    lineX = getPaddingLeft();
                    rowSteps++;
                }
            }
            //初始化，以后根据实际情况按需使用
            showMore = false;
            // Only the child at checkIndex can set showMore. It becomes true once lineCount has
            // reached lineLimit or maxLines, and it is reset for every child before this test.
            if (i == checkIndex) {
                if (Log.D) {
                    Log.d("checkIndex", "--"+checkIndex +"--"+lineCount +"--"+maxLines);
                }
                if (lineCount >= lineLimit) {
                    //超过最多行数
                    showMore = true;
                }else if (lineCount >= maxLines){
                    showMore = true;
                }else {
                    showMore = false;
                }
            }
            if (overflowListener != null && lineLimit == Integer.MAX_VALUE) {
                //设置了监听且不限行数时不显示更多
                showMore = false;
            }

            //控件X轴偏移量
            lineX += w + horizontalSpacing;
        }
        // rowSteps counts rows after the first. For example, three rows with lineHeight 75 give
        // lineY equal to paddingTop plus 150, and the height below adds one more lineHeight for
        // the last row.
        lineY = getPaddingTop() + rowSteps * lineHeight;

        // 设置自身的宽高
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is always the full spec size, even under wrap_content. In the last branch the
        // result works out to exactly the spec height once bottom padding is added back.
        int height = 0;
        // Example for AT_MOST: rows ending at lineY 90 with lineHeight 45 give 135. That is used
        // if it is below maxHeight; otherwise maxHeight plus the top padding is used.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // 如果没有指定父容器当前控件的高度父容器没有指定置的宽高，直接使用已花费的高度
            height = lineY + lineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                   && (lineY + lineHeight < maxHeight)) {
            // 如果采用wrap_content且花费的总高度没有超过父容器指定的最大高度，则高度继续采用实际花费的高度
            height = lineY + lineHeight;
        } else {
            // 如果指定了固定高度，或者指定了wrap_content但花费的总高度已超过父容器的最大高度
            height = maxHeight + getPaddingTop();
        }
        setMeasuredDimension(width, height + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Uses the width actually assigned, not the measure spec. If they differ, rows may break
        // at different children than onMeasure counted.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();// 容器的最大允许宽度
        int lineX = getPaddingLeft();
        int lineY = getPaddingTop();
        // Local counter, separate from the lineCount field, so layout leaves the measured state
        // unchanged.
        int lineCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            //子view 的实际高度
            int h = child.getMeasuredHeight();
            int w = child.getMeasuredWidth();
            // 如果加上child的宽度已经大于最大允许宽度时，则将控件换行到下一行
            if (lineX + w > maxWidth + getPaddingLeft()) {
                //行数增加
                lineCount++;
                //初始化控件X轴坐标
                lineX = getPaddingLeft();
                //控件Y轴坐标递增
                lineY += lineHeight;
            }

            // 超过最多行数时停止布局
            if (maxLines != -1 && lineCount >= maxLines) {
                // Stops at the first child on a row past maxLines, leaving it and every later
                // child unplaced. With maxLines 1, only the first row appears.
                return;
            }
            //根据属性给每个child设置layout
            child.layout(lineX, lineY, lineX + w, lineY + h);
            lineX += w + horizontalSpacing;
        }
    }

}
