/*
 * Stand-in for the platform's MyCountdownTimer: a countdown on the main thread that ticks every
 * countDownInterval ms and hands back the caller's number (who) with each call.
 */
package com.weltetia.jdsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class MyCountdownTimer {
    private long millisInFuture;
    private long countdownInterval;
    private int who;
    private long stopTimeInFuture;
    private boolean cancelled;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTimer();
        }
    };

    public MyCountdownTimer(long millisInFuture, long countDownInterval, int who) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
        this.who = who;
    }

    public abstract void onTick(long millisUntilFinished, int who);

    public abstract void onFinish(int who);

    public synchronized final MyCountdownTimer start() {
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish(who);
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.removeCallbacks(tick);
        handler.post(tick);
        return this;
    }

    public synchronized final void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    /** Stops the countdown when it is the one of number who. */
    public synchronized final void cancel(int who) {
        if (who == this.who) {
            cancel();
        }
    }

    /** Stops the countdown; start() counts from the full time again. */
    public synchronized final void reset() {
        cancel();
    }

    /** Counts down again, from millisInFuture, with the new interval and number. */
    public synchronized final MyCountdownTimer reset(long millisInFuture, long countDownInterval, int who) {
        cancel();
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
        this.who = who;
        return start();
    }

    public int getWho() {
        return who;
    }

    private synchronized void onTimer() {
        if (cancelled) {
            return;
        }
        long left = stopTimeInFuture - SystemClock.elapsedRealtime();
        if (left <= 0) {
            onFinish(who);
            return;
        }
        long start = SystemClock.elapsedRealtime();
        onTick(left, who);
        if (cancelled) {
            return;
        }
        long delay = countdownInterval - (SystemClock.elapsedRealtime() - start);
        if (left < countdownInterval) {
            delay = left;
        }
        while (delay < 0) {
            delay += countdownInterval;
        }
        handler.postDelayed(tick, delay);
    }
}
