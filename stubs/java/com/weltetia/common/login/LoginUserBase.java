/* Stand-in for the platform's sign-in state: signed in by a setting (the shared preference "has_login"), signed in by default. */
package com.weltetia.common.login;

import android.content.SharedPreferences;

import com.weltetia.common.utils.CommonUtil;

public class LoginUserBase {
    /** Preference keys of the sign-in setting. */
    public static final String KEY_HAS_LOGIN = "has_login";
    public static final String KEY_USER_NAME = "login_user_name";
    public static final String DEFAULT_USER_NAME = "pd_user";

    public static boolean hasLogin() {
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        return sp == null || sp.getBoolean(KEY_HAS_LOGIN, true);
    }

    /** The signed-in user's name (pin); empty when nobody is signed in. */
    public static String getLoginUserName() {
        if (!hasLogin()) {
            return "";
        }
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        return sp == null ? DEFAULT_USER_NAME : sp.getString(KEY_USER_NAME, DEFAULT_USER_NAME);
    }
}
