/* Stand-in for the platform class of the same name: told the badges of the message channels. */
package com.weltetia.common.messagecenter.view;

import java.util.Map;

public interface MessageRedObserver {
    void onMessageRedReceived(Map<String, NewMessageRedInfo> map);
}
