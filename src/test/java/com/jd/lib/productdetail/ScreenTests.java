package com.jd.lib.productdetail;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import stubserver.ProductServer;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers for the tests that start a screen by its intent. */
public final class ScreenTests {
    private ScreenTests() {
    }

    /** Runs the main looper until the requests sent are answered and the looper is idle (10 s at most). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            int before = ProductServer.requests().size();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && HttpGroup.getPendingCount() == 0
                    && !ProductServer.busy() && ProductServer.requests().size() == before;
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /** The last request of that functionId the server stand-in received, or null. */
    public static ProductServer.Request last(String functionId) {
        ProductServer.Request found = null;
        for (ProductServer.Request r : ProductServer.requests()) {
            if (functionId.equals(r.functionId)) {
                found = r;
            }
        }
        return found;
    }

    public static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
