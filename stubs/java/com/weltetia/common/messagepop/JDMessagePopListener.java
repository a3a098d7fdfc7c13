/* Stand-in for the platform class of the same name: told when a pushed message popup shows or is clicked. */
package com.weltetia.common.messagepop;

public interface JDMessagePopListener {
    /** Whether the page lets the popup show. */
    boolean OnMessagePopShow(String paramJson);

    void OnMessagePopClick(String paramJson);
}
