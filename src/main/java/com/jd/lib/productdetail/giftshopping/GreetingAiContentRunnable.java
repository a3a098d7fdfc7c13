/*
 * Applies fetched AI greeting text on the UI thread, but only while the activity is alive and the
 * user is still on the tab the request was made for.
 */
package com.jd.lib.productdetail.giftshopping;

import com.jd.lib.productdetail.giftshopping.entity.AiCardContent;

final class GreetingAiContentRunnable implements Runnable {

    final GreetingAiContentResponseListener parent;
    final AiCardContent content;

    GreetingAiContentRunnable(GreetingAiContentResponseListener par, AiCardContent aiCardContent) {
        this.parent = par;
        this.content = aiCardContent;
    }

    @Override
    public final void run() {
        // For example, a request made on tab 1 that returns after the user switched to tab 2 finds
        // mCurTab 2, which does not match 1, so its text is dropped.
        if (!parent.activity.mIsDestroy && parent.tabIndex == parent.activity.mCurTab) {
            parent.activity.setContent(content.aiContents);
        }
    }
}
