/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.utils;

public class CooTouchImageView extends android.widget.ImageView {
    public CooTouchImageView(android.content.Context context) {
        super(context);
    }

    public CooTouchImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public boolean isZoomed() {
        return false;
    }
}
