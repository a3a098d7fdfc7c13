/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.ui;

public class JDProgressBar extends android.widget.ProgressBar {
    public JDProgressBar(android.content.Context context) {
        super(context);
    }

    public JDProgressBar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
