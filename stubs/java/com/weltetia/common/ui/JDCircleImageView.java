/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.ui;

public class JDCircleImageView extends android.widget.ImageView {
    public JDCircleImageView(android.content.Context context) {
        super(context);
    }

    public JDCircleImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
