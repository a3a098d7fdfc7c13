/*
 * Counts from a start value up to a target in one-second steps. Each run reports the time left to
 * the listener and then schedules itself again through its owner. It only stops when the target is
 * reached and the listener declines a restart.
 */
package com.jd.lib.productdetail.core.utils;

/**
 * CountDownHelper 的一格.
 */
final class Ticker implements Runnable {
    final CountDownHelper owner;
    final long start;
    long current;
    final long target;
    final CountDownHelper.CountDownListener listener;

    Ticker(CountDownHelper owner, long current, long target, CountDownHelper.CountDownListener listener) {
        this.owner = owner;
        this.start = current;
        this.current = current;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (current >= target) {
            // If onFinished returns true, counting restarts from the original start value. If it
            // returns false, the ticker is no longer scheduled.
            if (listener.onFinished()) {
                current = start;
                owner.schedule(this);
            }
            return;
        }
        // For example, with current 0 and target 3000, the ticks report 3000, 2000 and 1000, and
        // the fourth run finishes.
        listener.onTick(target - current);
        current += 1000L;
        owner.schedule(this);
    }
}
