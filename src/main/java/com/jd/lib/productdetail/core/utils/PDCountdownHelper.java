/*
 * Holds only a callback interface with a boolean finish method and a changed method, both of which
 * receive a MyCountdownTimer. The private constructor prevents instances.
 */
package com.jd.lib.productdetail.core.utils;

import com.weltetia.jdsdk.utils.MyCountdownTimer;

/**
 * 基于 MyCountdownTimer 的倒计时回调 (旧版视图), 同 MiaoShaTimerUtil.CountdownListener.
 */
public final class PDCountdownHelper {

    private PDCountdownHelper() {
    }

    public interface CountdownListener {
        boolean finish(MyCountdownTimer timer, long totalTimes, int interval);

        void changed(MyCountdownTimer timer, long totalTimes, long[] times, int interval);
    }
}
