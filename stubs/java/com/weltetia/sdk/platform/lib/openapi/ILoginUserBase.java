/*
 * Stand-in for the platform's ILoginUserBase: the sign-in state as the platform libraries see it.
 */
package com.weltetia.sdk.platform.lib.openapi;

public interface ILoginUserBase {
    boolean hasLogin();

    String getLoginUserName();
}
