/*
 * Stand-in for the platform's JDHandler: a Handler on the main looper.
 */
package com.weltetia.common.frame;

import android.os.Handler;
import android.os.Looper;

public class JDHandler extends Handler {
    public JDHandler() {
        super(Looper.getMainLooper());
    }

    public JDHandler(Looper looper) {
        super(looper);
    }
}
