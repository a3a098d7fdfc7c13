/* Stand-in for the platform's message popups: keeps the listeners by message type; no messages arrive here. */
package com.weltetia.common.messagepop;

import java.util.HashMap;
import java.util.Map;

public class JDMessagePopManager {
    private static final JDMessagePopManager INSTANCE = new JDMessagePopManager();
    private final Map<String, JDMessagePopListener> listeners = new HashMap<>();

    public static JDMessagePopManager getInstance() {
        return INSTANCE;
    }

    public void setMessagePopClickListener(String type, JDMessagePopListener listener) {
        listeners.put(type, listener);
    }

    public void unRegisterMessagePopListener(String type) {
        listeners.remove(type);
    }
}
