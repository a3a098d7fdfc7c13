/*
 * Applies message red-dot info from a data map to the more-menu holder. The update is skipped once
 * the holder is detached or the map lacks the entry.
 */
package com.jd.lib.productdetail.holder;

import com.weltetia.common.messagecenter.view.NewMessageRedInfo;
import com.weltetia.corelib.utils.Log;

import java.util.Map;

final class RedDotUpdater implements Runnable {
    final MoreMenuHolder holder;
    final Map data;

    RedDotUpdater(MoreMenuHolder holder, Map data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void run() {
        if (!holder.detached && data != null && data.containsKey("messageRedInfo")) {
            // The entry under "messageRedInfo" is cast straight to NewMessageRedInfo, so it must
            // be of that type.
            NewMessageRedInfo channel = (NewMessageRedInfo) data.get("messageRedInfo");
            if (Log.D) {
                Log.d("BaseViewHolder", "channel.isShowRedDot() = " + channel.isShowRedDot());
            }
            holder.setRedInfo(channel);
        }
    }
}
