/* Stand-in for the platform's toast helper. */
package com.weltetia.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.weltetia.common.BaseApplication;

public class ToastUtil {
    public static void showToast(String msg) {
        Context context = BaseApplication.getInstance();
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
