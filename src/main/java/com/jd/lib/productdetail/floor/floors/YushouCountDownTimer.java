/*
 * Reuses the seckill countdown and overrides nothing, so ticks and finish behave the same way.
 */
package com.jd.lib.productdetail.floor.floors;

/**
 * 顶部氛围条的预售倒计时：与秒杀倒计时相同，每秒刷新天数和时分秒，结束时请页面刷新商品
 */
final class YushouCountDownTimer extends MiaoshaCountDownTimer {

    YushouCountDownTimer(PDTopFloor floor, long millisInFuture, int what) {
        super(floor, millisInFuture, what);
    }
}
