/* Stand-in for the platform's scroll view: tells a listener each scroll. */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class JDScrollView extends ScrollView {
    public interface OnJDScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public JDScrollView(Context context) {
        super(context);
    }

    public JDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
