/* Stand-in for the platform's message badges: the message center is outside this app, so no channel has a badge. */
package com.weltetia.common.messagecenter.view;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMessagRedManager {
    private static final List<MessageRedObserver> OBSERVERS = new ArrayList<>();
    private static NewMessagRedManager instance;
    private final String userName;

    private NewMessagRedManager(String userName) {
        this.userName = userName;
    }

    public static synchronized NewMessagRedManager getInstance(String userName) {
        if (instance == null || (userName != null && !userName.equals(instance.userName))) {
            instance = new NewMessagRedManager(userName);
        }
        return instance;
    }

    public static synchronized void registPersonalMessageObserver(MessageRedObserver observer) {
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static synchronized void deregisterPersonalMessageObserver(MessageRedObserver observer) {
        OBSERVERS.remove(observer);
    }

    /** Tells the observers the badges: none. */
    public static void requestMessage(HttpGroup httpGroup) {
        List<MessageRedObserver> copy;
        synchronized (NewMessagRedManager.class) {
            copy = new ArrayList<>(OBSERVERS);
        }
        Map<String, NewMessageRedInfo> map = new HashMap<>();
        for (MessageRedObserver o : copy) {
            o.onMessageRedReceived(map);
        }
    }
}
