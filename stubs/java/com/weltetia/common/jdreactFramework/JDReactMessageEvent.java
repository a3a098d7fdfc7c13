/* Stand-in for the platform class of the same name: a message a React page posts on the event bus. */
package com.weltetia.common.jdreactFramework;

import com.facebook.react.bridge.ReadableMap;

public class JDReactMessageEvent {
    private final String eventName;
    private final ReadableMap eventParams;

    public JDReactMessageEvent(String eventName, ReadableMap eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    public String getEventName() {
        return eventName;
    }

    public ReadableMap getEventParams() {
        return eventParams;
    }
}
