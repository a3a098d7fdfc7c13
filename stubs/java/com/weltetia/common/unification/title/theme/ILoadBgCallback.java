/* Stand-in for the platform class of the same name: told when a theme title background has loaded. */
package com.weltetia.common.unification.title.theme;

public interface ILoadBgCallback {
    void loadBack();
}
