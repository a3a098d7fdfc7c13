/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkCommonHelper {
    /** Prefix of the action of every intent that names a page outside this app. */
    public static final String ACTION_PREFIX = "com.weltetia.deeplink.";

    public static final String HOST_SHOPPING_CART = "SHOPPING_CART";
    public static final String HOST_WEB = "WEB";
    public static final String HOST_PAPER_BOOK = "PAPER_BOOK";

    /** The intent for the page named host, carrying the caller's extras. */
    public static Intent createIntent(Context context, String host, Bundle bundle) {
        Intent intent = new Intent(ACTION_PREFIX + host.toUpperCase(java.util.Locale.ROOT));
        intent.putExtra("des", host);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing on this device answers the page
        }
    }

    public static void startActivityDirect(Context context, String host, Bundle bundle) {
        start(context, createIntent(context, host, bundle));
    }

    public static void startActivity(Context context, String host, Bundle bundle, boolean isNeedLogin, int flags, boolean isNewTask, String from) {
        Intent intent = createIntent(context, host, bundle);
        intent.addFlags(flags);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("isNeedLogin", isNeedLogin);
        if (from != null) {
            intent.putExtra("from", from);
        }
        start(context, intent);
    }

    public static void startActivityForResult(Activity activity, String host, Bundle bundle, int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(createIntent(activity, host, bundle), requestCode);
        } catch (ActivityNotFoundException e) {
            // nothing on this device answers the page
        }
    }

    public static void startShoppingCartActivity(Context context, Bundle bundle, boolean fromOtherPage) {
        Intent intent = createIntent(context, HOST_SHOPPING_CART, bundle);
        intent.putExtra("fromOtherPage", fromOtherPage);
        start(context, intent);
    }

    public static void startWebActivity(Context context, Bundle bundle, boolean isNeedLogin) {
        Intent intent = createIntent(context, HOST_WEB, bundle);
        intent.putExtra("isNeedLogin", isNeedLogin);
        start(context, intent);
    }

    public static void startPaperBookActivity(Context context, Bundle bundle) {
        startActivityDirect(context, HOST_PAPER_BOOK, bundle);
    }
}
