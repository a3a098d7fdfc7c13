/*
 * Lays children out left to right and wraps to a new row when the next child would pass the right
 * edge inside the padding, with optional limits on the number of rows. onMeasure measures each
 * non-GONE child and keeps the tallest child plus the vertical spacing as a shared rowHeight. It
 * also counts rows and, when a listener is set, reports the count for each child. onLayout repeats
 * the same wrapping with the measured sizes and that rowHeight, so it depends on onMeasure having
 * run first. Children whose row reaches maxRows are not placed.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CommentFlowLayout extends ViewGroup
{
    //设置的最大行数
    private int maxRows= -1;
    //子view的水平;垂直间隔
    private int horizontalSpacing= DPIUtil.dip2px(15);
    private int verticalSpacing= DPIUtil.dip2px(15);
    //行高
    private int rowHeight;
    //行数
    private int rowCount= 0;

    public CommentFlowLayout(Context context)
    {
        super(context);
    }

    public CommentFlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 设置水平垂直内间距
     */
    public final void setSpacing(int hSpacing, int vSpacing)
    {
        // These values are used directly as pixels, unlike the defaults, which are converted from
        // 15dip, and no new layout is requested here.
        horizontalSpacing= hSpacing;
        verticalSpacing= vSpacing;
    }
    
    /**
     * 标签流状态监听
     */
    private FlowStateListener listener;
    
    public interface FlowStateListener
    {
        /**
         * @param rowCount 标签行数
         * @param childReachExceedBox 标签溢出扩展区
         * @param childReachFinalBox 标签达到溢出扩展最底部
         */
        public void onFlowChanged(int rowCount, boolean childReachExceedBox, boolean childReachFinalBox);
    }
    
    /**
     * 注册标签流状态监听
     */
    public final void setFlowStateListener(FlowStateListener l)
    {
        listener= l;
    }

    /**
     * 可通过设置自定义的大小来控制每一项的大小
     */
    private boolean childSizeMeasure= false;

    /**
     * 设置子View可以自定义测量
     */
    public final void enableChildSizeMeasure()
    {
        childSizeMeasure= true;
    }

    /**
     * 设置最大行数
     * @param maxRows
     */
    public final void setMaxRows(int maxRows)
    {
        this.maxRows= maxRows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width must be bounded, because the width used for wrapping is taken from the spec
        // size.
        assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);
        //获取父容器为FlowLayout设置的大小（去除内边距）
        int width= MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height= MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int count= getChildCount();
        int lineWidth= getPaddingLeft();
        int lineHeight= getPaddingTop();

        int modeHeight= MeasureSpec.getMode(heightMeasureSpec);

        //高度为AT_MOST时限制子View的最大高度，否则不限制
        int childHeightMeasureSpec= (modeHeight == MeasureSpec.AT_MOST)
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        //行高
        rowHeight= 0;

        rowCount= 0;
        for (int i= 0; i < count; i++) {
            final View child= getChildAt(i);
            //如果是GONE的view直接跳过
            if (child.getVisibility() != GONE) {
                //由子View设置大小
                if (childSizeMeasure && child.getLayoutParams() != null) {
                    LayoutParams lp= child.getLayoutParams();

                    int childWidthMeasureSpec= getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
                    // With custom sizing, the child's LayoutParams width is honored. The height is
                    // limited to the remaining space: exact when lp.width is MATCH_PARENT, at most
                    // otherwise. When paddings leave a negative height, the child's fixed
                    // lp.height is used, or the height is left unbounded.
                    int customHeightMeasureSpec;

                    //空间不够
                    if (height < 0) {
                        //自己设置
                        if (lp.height >= 0) {
                            customHeightMeasureSpec= MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                        }
                        //自适应
                        else {
                            customHeightMeasureSpec= MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        }
                    } else {
                        //剩余空间
                        customHeightMeasureSpec= MeasureSpec.makeMeasureSpec(Math.max(0, height),
                                lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                    }
                    child.measure(childWidthMeasureSpec, customHeightMeasureSpec);
                }
                //以容器可用宽度为上限测量子View
                else {
                    child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMeasureSpec);
                }

                //得到子View的宽度
                int childWidth= child.getMeasuredWidth();
                //行高应该是所有子View中的最高的那个
                rowHeight= Math.max(rowHeight, child.getMeasuredHeight() + verticalSpacing);

                //换行
                if (lineWidth + childWidth > width + getPaddingLeft()) {
                    // Wrap example: with an available width of 300, spacing 15 and children 100
                    // wide, lineWidth goes to 115, then 230, and the third child (230 + 100 > 300)
                    // starts row 1. Once rowCount reaches maxRows the line position is no longer
                    // reset, so every later child overflows again and rowCount keeps counting up.
                    rowCount++;
                    if (maxRows == -1 || (maxRows != -1 && rowCount < maxRows)) {
                        lineWidth= getPaddingLeft();
                        lineHeight= rowHeight + lineHeight;
                    }
                }
                boolean itemOverFlow= false;
                
                // Only the child at checkIndex can report overflow. For that child, itemOverFlow
                // and overflowed are both true once its row index reaches maxFlowCount, and only
                // overflowed is true when it reaches maxRows instead. Callbacks for every other
                // child carry false for both.
                if (i == checkIndex) {
                    if (Log.D) {
                        Log.e("checkIndex", "--" + checkIndex + "--" + rowCount + "--" + maxRows);
                    }
                    if (rowCount >= maxFlowCount) {
                        itemOverFlow= true;
                        overflowed= true;
                    } else if (maxRows != -1 && rowCount >= maxRows) {
                        overflowed= true;
                    } else {
                        itemOverFlow= false;
                        overflowed= false;
                    }
                } else {
                    overflowed= false;
                    itemOverFlow= false;
                }
                if (listener != null) {
                    //没有设置过最大展开数，应该返回全量才对
                    if (maxFlowCount == Integer.MAX_VALUE) {
                        overflowed= false;
                    }
                    listener.onFlowChanged(rowCount, itemOverFlow, overflowed);
                }
                //累加本行已占用的宽度
                lineWidth= horizontalSpacing + childWidth + lineWidth;
            }
        }

        int flowHeight;
        // lineHeight already includes paddingTop, and rowHeight includes one trailing vertical
        // spacing. For example, two rows of 40px children with 15px spacing and no padding measure
        // 55 + 55 = 110. With an exact spec, or an AT_MOST spec that is too small, the full spec
        // height is used instead.
        if (modeHeight == MeasureSpec.UNSPECIFIED) {
            //wrapContent
            flowHeight= rowHeight + lineHeight;
        } else if (modeHeight == MeasureSpec.AT_MOST && rowHeight + lineHeight < height) {
            //自适应计算高度，不能超过设置的高度
            flowHeight= rowHeight + lineHeight;
        } else {
            flowHeight= height + getPaddingTop();
        }
        //设置当前容器总宽度
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), flowHeight + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        //宽
        int width= (r - l) - getPaddingLeft() - getPaddingRight();
        int lineWidth= getPaddingLeft();
        int lineHeight= getPaddingTop();
        // The count is reset at the start of each layout pass. The early return leaves it equal to
        // the index of the first child that was cut off.
        visibleChildCount= 0;
        int rowCount= 0;
        for (int i= 0; i < getChildCount(); i++) {
            final View child= getChildAt(i);
            //被设置为GONE的view不布局
            if (child.getVisibility() != GONE) {
                //获取自身长宽(粗测量时设置的尺寸)
                int childWidth= child.getMeasuredWidth();
                int childHeight= child.getMeasuredHeight();

                //最大值
                if (lineWidth + childWidth > width + getPaddingLeft()) {
                    rowCount++;
                    lineWidth= getPaddingLeft();
                    // Each row advances by rowHeight from the last measure, which is the tallest
                    // child of the whole pass plus the spacing, so every row has the same height.
                    lineHeight+= rowHeight;
                }
                //需要显示的行数大于设置的行数
                if (maxRows != -1 && rowCount >= maxRows) {
                    // The row index only grows, so all remaining children would also fall past the
                    // limit, and they are skipped.
                    return;
                }
                child.layout(lineWidth, lineHeight, lineWidth + childWidth, lineHeight + childHeight);
                lineWidth+= childWidth + horizontalSpacing;
            }
            visibleChildCount++;
        }
    }

    /**
     * 未被最大行数截断的子view个数（含GONE的子View）
     */
    private int visibleChildCount= 0;

    /**
     * 上次布局中未被最大行数截断的子View个数
     */
    public final int getVisibleChildCount()
    {
        return visibleChildCount;
    }

    /**
     * 需要把溢出状态回调给外部的子View下标
     */
    private int checkIndex= -1;

    /**
     * With the default of -1, no child matches, so every callback reports no overflow.
     */
    public final void setCheckIndex(int checkIndex)
    {
        this.checkIndex= checkIndex;
    }

    /**
     * 最大展开行数
     */
    private int maxFlowCount= Integer.MAX_VALUE;

    public final void setMaxFlowCount(int maxFlowCount)
    {
        this.maxFlowCount= maxFlowCount;
        //重置溢出状态
        overflowed= false;
    }

    private boolean overflowed= false;
}
