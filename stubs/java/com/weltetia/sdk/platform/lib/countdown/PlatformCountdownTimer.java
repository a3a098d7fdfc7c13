/*
 * Stand-in for the platform's PlatformCountdownTimer: android's CountDownTimer.
 */
package com.weltetia.sdk.platform.lib.countdown;

import android.os.CountDownTimer;

public abstract class PlatformCountdownTimer extends CountDownTimer {
    public PlatformCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
