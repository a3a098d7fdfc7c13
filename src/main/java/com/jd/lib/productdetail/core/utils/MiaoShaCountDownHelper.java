/*
 * Counts down on the main thread by reposting one Runnable every second. Each run reports target
 * minus current to the callback, adds 1000 to current and asks the owner to schedule it again.
 * Only the tick held in the owner's field is rescheduled, so start and cancel drop any older tick.
 * Once current reaches target, the run reports 0, then finish, and stops.
 */
package com.jd.lib.productdetail.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 秒杀倒计时 (旧版视图): 从 current 走到 target (毫秒), 每秒交出剩余毫秒.
 */
public final class MiaoShaCountDownHelper {

    public interface MillisCountDownCallback {
        void tick(long remainMillis);

        default void finish() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MillisTick tick;

    public void start(long current, long target, MillisCountDownCallback callback) {
        // Starting again first removes the pending tick, so one helper never drives two countdowns
        // at once.
        cancel();
        if (callback == null) {
            return;
        }
        tick = new MillisTick(this, current, target, callback);
        // The first tick runs as soon as the main looper reaches it, without a one-second wait.
        handler.post(tick);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }

    void next(MillisTick t) {
        // A tick that has been replaced or cancelled fails this identity check and is not posted
        // again, even if its run was already executing when cancel happened.
        if (t == tick) {
            handler.postDelayed(t, 1000L);
        }
    }

    static final class MillisTick implements Runnable {
        final MiaoShaCountDownHelper owner;
        long current;
        final long target;
        final MillisCountDownCallback callback;

        MillisTick(MiaoShaCountDownHelper owner, long current, long target, MillisCountDownCallback callback) {
            this.owner = owner;
            this.current = current;
            this.target = target;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Example: current 0, target 2500 reports 2500, 1500 and 500; at current 3000 it
            // reports 0 and then finish. The last step before 0 can be shorter than a second.
            if (current >= target) {
                callback.tick(0);
                callback.finish();
                return;
            }
            callback.tick(target - current);
            current += 1000L;
            owner.next(this);
        }
    }
}
