/*
 * Stand-in for the platform's PlatformEventHandler: a page's receiver of the platform's events
 * (analytics, dialogs shown or hidden, business clicks), found by the page's key.
 */
package com.weltetia.sdk.platform.utils;

import com.weltetia.sdk.platform.mta.MtaParams;

import java.util.HashMap;
import java.util.Map;

public class PlatformEventHandler {
    private static final Map<String, PlatformEventHandler> HANDLERS = new HashMap<String, PlatformEventHandler>();
    protected final String key;

    public PlatformEventHandler(String key) {
        this.key = key;
        synchronized (HANDLERS) {
            HANDLERS.put(key, this);
        }
    }

    /** The handler of the page with this key, or null. */
    public static PlatformEventHandler getHandler(String key) {
        synchronized (HANDLERS) {
            return HANDLERS.get(key);
        }
    }

    /** Forgets the handler of the page with this key. */
    public static void removeHandler(String key) {
        synchronized (HANDLERS) {
            HANDLERS.remove(key);
        }
    }

    public String getKey() {
        return key;
    }

    public void onMtaEvent(MtaParams mtaParams) {
    }

    public void onDialogShowed() {
    }

    public void onDialogHide() {
    }

    public void onCommonBusinessClickTypeOther(Object obj) {
    }
}
