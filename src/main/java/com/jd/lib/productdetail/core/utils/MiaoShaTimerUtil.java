/*
 * Runs a one-second countdown on the main thread in the same way as MiaoShaCountDownHelper, but it
 * reports the step, the remaining time and the elapsed milliseconds to MiaoShaTimerListener. On
 * reaching target it calls onTimerEnd with no final zero tick. CountdownListener is only a
 * callback contract, and nothing in this class invokes it.
 */
package com.jd.lib.productdetail.core.utils;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.jdsdk.utils.MyCountdownTimer;

/**
 * 秒杀倒计时: 从 current 走到 target (毫秒), 每秒回调一次剩余时间, 到达时结束.
 */
public final class MiaoShaTimerUtil {

    public interface MiaoShaTimerListener {
        void onTimerEnd();

        /** every: 每格毫秒数, remainTime: 剩余毫秒, scale: 已走过的毫秒 */
        void onTimerTick(long every, long remainTime, long scale);
    }

    /** 基于 MyCountdownTimer 的秒杀倒计时回调 */
    public interface CountdownListener {
        boolean finish(MyCountdownTimer timer, long startMs, int miaoshaType);

        void changed(MyCountdownTimer timer, long millisUntilFinished, long[] format, int miaoshaType);
    }

    /**
     * EVERY is both the delay between runs and the amount added to current, so the reported time
     * and the real time advance together.
     */
    private static final long EVERY = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MiaoShaTick tick;

    public void start(long current, long target, MiaoShaTimerListener listener) {
        // Cancelling first means a null listener acts as a pure stop: the old countdown ends and
        // no new one begins.
        cancel();
        if (listener == null) {
            return;
        }
        // The tick remembers this call's current as its start, so scale counts the milliseconds
        // elapsed since this start call.
        tick = new MiaoShaTick(this, current, target, listener);
        handler.post(tick);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }

    void next(MiaoShaTick t) {
        // Only the tick that is still current gets reposted; a cancelled or replaced one dies
        // after its present run.
        if (t == tick) {
            handler.postDelayed(t, EVERY);
        }
    }

    static final class MiaoShaTick implements Runnable {
        final MiaoShaTimerUtil owner;
        final long start;
        long current;
        final long target;
        final MiaoShaTimerListener listener;

        MiaoShaTick(MiaoShaTimerUtil owner, long current, long target, MiaoShaTimerListener listener) {
            this.owner = owner;
            this.start = current;
            this.current = current;
            this.target = target;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (current >= target) {
                listener.onTimerEnd();
                return;
            }
            // Example: current 0, target 3000 gives (1000, 3000, 0), (1000, 2000, 1000) and (1000,
            // 1000, 2000). At current 3000 it calls onTimerEnd.
            listener.onTimerTick(EVERY, target - current, current - start);
            current += EVERY;
            owner.next(this);
        }
    }
}
