/* Stand-in for the platform class of the same name (outside this app): a layout as tall as it is wide. */
package com.weltetia.common.ui;

public class JDSquareLayout extends android.widget.RelativeLayout {
    public JDSquareLayout(android.content.Context context) {
        super(context);
    }

    public JDSquareLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
