/* Stand-in for the platform class of the same name: told whether a router link opened. */
package com.weltetia.common.unification.router;

public interface CallBackListener {
    void onComplete();

    void onError(int errorCode);
}
