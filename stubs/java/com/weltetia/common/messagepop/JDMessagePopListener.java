/* Stand-in for the platform class of the same name: told when a pushed message popup is clicked. */
package com.weltetia.common.messagepop;

public interface JDMessagePopListener {
    void onMessagePopClick(String data);
}
