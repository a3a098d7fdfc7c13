/*
 * FrameLayout that clips its children to a rounded rectangle. The public setters choose which
 * corners are rounded, store the radii and invalidate, and dispatchDraw rebuilds the clip path
 * from the current size on every draw. Before any setter runs all radii are 0, so the clip is a
 * plain rectangle.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按圆角裁剪子View的容器：可只圆左侧两角、右侧两角或四角
 */
public class PdRoundLayout extends FrameLayout {

    /** 小圆角 */
    public static final int TYPE_SMALL = 1;

    private final float[] mRadii = new float[8];
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public PdRoundLayout(Context context) {
        super(context);
    }

    public PdRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float radius(int type) {
        float density = getResources().getDisplayMetrics().density;
        // TYPE_SMALL gives 4 dp and any other type 8 dp; for example, small at density 2 is 8 px.
        return (type == TYPE_SMALL ? 4 : 8) * density;
    }

    /** 左上、左下圆角 */
    public void setLeftTBDiagonal(int type) {
        float r = radius(type);
        setRadii(r, 0, 0, r);
    }

    /** 右上、右下圆角 */
    public void setRightTBDiagonal(int type) {
        float r = radius(type);
        setRadii(0, r, r, 0);
    }

    /** 四角圆角 */
    public void setAllDiagonal(int type) {
        float r = radius(type);
        setRadii(r, r, r, r);
    }

    private void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Path radii take an x,y pair per corner in clockwise order starting at top-left, and
        // equal pairs keep each corner circular.
        mRadii[0] = mRadii[1] = topLeft;
        mRadii[2] = mRadii[3] = topRight;
        mRadii[4] = mRadii[5] = bottomRight;
        mRadii[6] = mRadii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        // Saving and restoring keeps the clip limited to the children's drawing.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
