/*
 * Stand-in for the platform's OpenApiHelper: the app's services as the platform libraries see them
 * (sign-in: the sign-in stand-in LoginUserBase).
 */
package com.weltetia.sdk.platform.lib.openapi;

import com.weltetia.common.login.LoginUserBase;

public class OpenApiHelper {
    private static final ILoginUserBase LOGIN_USER_BASE = new ILoginUserBase() {
        @Override
        public boolean hasLogin() {
            return LoginUserBase.hasLogin();
        }

        @Override
        public String getLoginUserName() {
            return LoginUserBase.getLoginUserName();
        }
    };

    public static ILoginUserBase getILoginUserBase() {
        return LOGIN_USER_BASE;
    }
}
