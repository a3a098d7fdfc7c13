/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.ui;

public class JDDrawerLayout extends android.support.v4.widget.DrawerLayout {
    public JDDrawerLayout(android.content.Context context) {
        super(context);
    }

    public JDDrawerLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
