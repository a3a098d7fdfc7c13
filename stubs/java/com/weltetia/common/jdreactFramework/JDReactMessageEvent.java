/* Stand-in for the platform class of the same name: a message a React page posts on the event bus. */
package com.weltetia.common.jdreactFramework;

import java.util.HashMap;

public class JDReactMessageEvent {
    private final String eventName;
    private final HashMap<String, Object> eventParams;

    public JDReactMessageEvent(String eventName, HashMap<String, Object> eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    public String getEventName() {
        return eventName;
    }

    public HashMap<String, Object> getEventParams() {
        return eventParams;
    }
}
