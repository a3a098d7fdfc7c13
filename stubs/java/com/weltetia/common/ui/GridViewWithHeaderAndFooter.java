/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.ui;

public class GridViewWithHeaderAndFooter extends android.widget.GridView {
    public GridViewWithHeaderAndFooter(android.content.Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
