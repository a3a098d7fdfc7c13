/*
 * Runs through LoginUserHelper on behalf of HaggleClickListener. It opens the floor's haggle URL,
 * then registers the floor's broadcast receiver for the haggle price action.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import com.jd.lib.productdetail.core.utils.JumpUtils;

final class HaggleLoginRunnable implements Runnable {
final HaggleClickListener haggleClickListener;

    HaggleLoginRunnable(HaggleClickListener haggleClickListener) {
        this.haggleClickListener = haggleClickListener;
    }

    @Override
    public final void run() {
        // mHaggleEntity is read when this runs, not when the click happened.
        JumpUtils.openUrl(haggleClickListener.floor.mContext, null, haggleClickListener.floor.mHaggleEntity.haggleUrl);
        haggleClickListener.floor.registerBroadcastReceiver("com.weltetia.productActivity.INTENT_ACTION_HAGGALE_PRICE");
    }
}
