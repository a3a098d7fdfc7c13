/* Stand-in for the platform's XView factory: adds the layer to the container given. */
package com.weltetia.common.XView;

import android.app.Activity;
import android.view.ViewGroup;

public class XViewHelper {
    public static XView createXView(Activity activity, ViewGroup container, String pageName, XViewEntity entity, XViewCallBackAdapter callback) {
        if (activity == null || container == null || entity == null) {
            return null;
        }
        XView xView = new XView(activity);
        xView.init(entity, callback);
        container.addView(xView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return xView;
    }
}
