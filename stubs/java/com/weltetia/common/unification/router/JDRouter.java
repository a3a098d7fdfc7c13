/*
 * Stand-in for the platform's router: a router link names a page outside this app, opened by an intent
 * (ACTION_VIEW of the link). The listener hears onComplete once it is sent, onError(-1) when it cannot be.
 */
package com.weltetia.common.unification.router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JDRouter {
    private final Context context;
    private final String url;
    private CallBackListener listener;

    private JDRouter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static JDRouter build(Context context, String url) {
        return new JDRouter(context, url);
    }

    public JDRouter callBackListener(CallBackListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        if (context == null || url == null) {
            if (listener != null) {
                listener.onError(-1);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            if (listener != null) {
                listener.onComplete();
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(-1);
            }
        }
    }
}
