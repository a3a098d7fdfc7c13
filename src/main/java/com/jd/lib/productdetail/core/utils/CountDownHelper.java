/*
 * Counts down in one-second steps on the main thread: start cancels any earlier run, then posts a
 * new Ticker for the given range at once, and cancel unposts and forgets the current Ticker.
 */
package com.jd.lib.productdetail.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 每秒走一格的倒计时: 从 current 走到 target (毫秒), 每格把剩余毫秒交给 onTick, 到达时调用 onFinished.
 */
public final class CountDownHelper {

    public interface CountDownListener {
        /** 倒计时结束; 返回 true 表示从头再走一次 */
        boolean onFinished();

        void onTick(long remainMillis);
    }

    private static final long INTERVAL = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Ticker ticker;

    public void start(long current, long target, CountDownListener listener) {
        cancel();
        if (listener == null) {
            return;
        }
        ticker = new Ticker(this, current, target, listener);
        handler.post(ticker);
    }

    public void cancel() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
            ticker = null;
        }
    }

    void schedule(Ticker t) {
        // This is an identity check, so a Ticker that start replaced or cancel dropped is not
        // reposted, and its countdown stops after its current step.
        if (t == ticker) {
            handler.postDelayed(t, INTERVAL);
        }
    }
}
