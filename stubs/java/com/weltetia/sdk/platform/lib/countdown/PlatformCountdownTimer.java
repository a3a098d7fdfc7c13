/*
 * Stand-in for the platform's PlatformCountdownTimer: a countdown on the main thread (or on the
 * caller's handler) that ticks every countDownInterval ms with the time left as {days, hours,
 * minutes, seconds}.
 */
package com.weltetia.sdk.platform.lib.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class PlatformCountdownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTime;
    private Handler handler;
    private boolean cancelled;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTimer();
        }
    };

    public PlatformCountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /** The handler to tick on; null ticks on the main thread. */
    public abstract Handler getHandler();

    public abstract void onTick(String tag, String view, long[] times);

    public abstract void onFinish(String tag, String view);

    public final synchronized PlatformCountdownTimer start() {
        handler = getHandler() != null ? getHandler() : new Handler(Looper.getMainLooper());
        cancelled = false;
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.removeCallbacks(tick);
        handler.post(tick);
        return this;
    }

    /** Stops the countdown; what is the caller's refresh message number. */
    public final synchronized void cancel(int what) {
        cancelled = true;
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }

    private synchronized void onTimer() {
        if (cancelled) {
            return;
        }
        long left = stopTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            onFinish(null, null);
            return;
        }
        long seconds = (left + 999) / 1000;
        onTick(null, null, new long[]{seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60});
        if (!cancelled) {
            handler.postDelayed(tick, Math.min(countDownInterval, left));
        }
    }
}
