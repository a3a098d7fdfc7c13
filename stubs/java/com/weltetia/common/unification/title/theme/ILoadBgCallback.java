/* Stand-in for the platform class of the same name: told whether a theme title background loaded. */
package com.weltetia.common.unification.title.theme;

public interface ILoadBgCallback {
    void onSuccess();

    void onFailed();
}
