/*
 * Extends ProductDetailUtils with a few more names. It adds aliases for the key, background and
 * copy-popup helpers, a view-to-bitmap snapshot and an API-level check. It also adds TimerUtil,
 * which turns MiaoShaTimerUtil's per-second callbacks into the simpler TimeDown interface.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

/**
 * 旧版楼层使用的工具名, 通用实现见 ProductDetailUtils; 另有楼层截图、秒杀倒计时等.
 */
public final class PDUtils extends ProductDetailUtils {

    /** "更多价格" 楼层 */
    public static final String PRODUCT_FLOOR_MOREPRICE = "morePrice";

    private PDUtils() {
    }

    public static String createUniqueKey() {
        return createManageKey();
    }

    public static Drawable getFloorBackground(BaseTemplateEntity entity, int color) {
        return createBackground(entity, color);
    }

    /** 预绘制 (先把楼层画成图) 需要硬件加速可用的系统 */
    public static boolean isPreDrawEnabled() {
        // True from API 21 upward; the check reads only the running OS version.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** 把视图按当前大小画成图, 底色为 color */
    public static Bitmap createBitmap(int color, View view) {
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so null is returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The colour is filled before the view draws, so any transparent parts of the view show
        // this colour in the result.
        canvas.drawColor(color);
        view.draw(canvas);
        return bitmap;
    }

    /** 长按文字弹出 "复制" */
    public static void showCopyPopup(Context context, View anchor, String text, String copyText, int x, int y) {
        // Passes a null skuId on to showCopyDialog.
        showCopyDialog(context, null, anchor, text, copyText, x, y);
    }

    /** 倒计时的每一格: current 从起点每秒加 1000, 到达 target 结束 */
    public interface TimeDown {
        void onTick(long current, long target);

        default void onFinish() {
        }
    }

    /** 秒杀倒计时: MiaoShaTimerUtil 的每一格交给 TimeDown */
    public static final class TimerUtil {
        private final MiaoShaTimerUtil timer = new MiaoShaTimerUtil();

        /** 从 current 走到 target (毫秒) */
        public void start(long current, final long target, final TimeDown listener) {
            // A null TimeDown becomes a null listener, which MiaoShaTimerUtil.start treats as
            // stop-only: any running countdown ends and no new one starts.
            timer.start(current, target, listener == null ? null : new MiaoShaTimerUtil.MiaoShaTimerListener() {
                @Override
                public void onTimerEnd() {
                    listener.onFinish();
                }

                @Override
                public void onTimerTick(long every, long remainTime, long scale) {
                    // Turns the remaining time back into a position: target 5000 with 3000
                    // remaining reports current 2000.
                    listener.onTick(target - remainTime, target);
                }
            });
        }

        public void cancel() {
            timer.cancel();
        }
    }
}
