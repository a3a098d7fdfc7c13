/*
 * Drives the special-offer countdown of the info floor. Each tick splits the remaining time,
 * writes a prefix-plus-days label to mDetailSave, updates the timer and sets the countdown view's
 * visibility. Finishing zeroes the clock drawable, hides the countdown and asks the detail manager
 * to refresh the product. The buffer, builder and span are reused across ticks, and the floor's
 * curDay caches the last day count shown.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jd.lib.productdetail.core.utils.CountDownHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;

final class SpecialCountDownListener implements CountDownHelper.CountDownListener {
    final BusinessInfoSpecialFloor floor;
    final StringBuffer buffer;
    final String suffix;
    final SpannableStringBuilder builder;
    final ForegroundColorSpan span;

    SpecialCountDownListener(BusinessInfoSpecialFloor floorIn, StringBuffer bufferIn, String suffixIn, SpannableStringBuilder builderIn, ForegroundColorSpan spanIn) {
        this.floor = floorIn;
        this.buffer = bufferIn;
        this.suffix = suffixIn;
        this.builder = builderIn;
        this.span = spanIn;
    }

    @Override
    public final boolean onFinished() {
        // Nothing runs once the floor is destroyed.
        if (!this.floor.mIsDestroy) {
            // The drawable is zeroed to 00:00:00 before the countdown view is hidden.
            this.floor.dateDrawable.setHours("00");
            this.floor.dateDrawable.setMinutes("00");
            this.floor.dateDrawable.setSeconds("00");
            this.floor.mCountDownView.setVisibility(View.GONE);
            this.floor.mDetailManager.sendEvent("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct");
        }
        return false;
    }

    @Override
    public final void onTick(long time) {
        if (!this.floor.mIsDestroy) {
            try {
                long[] temp = ProductDetailUtils.splitRemainingTime(time);
                if (temp[0] > 0) {
                    // The label is rebuilt only when the day count changes. For example, preText
                    // "Ends" with 3 days and suffix "d" gives "Ends 3d", and the span covers index
                    // 4 to 7, which is " 3d".
                    if (temp[0] != this.floor.curDay) {
                        this.buffer.setLength(0);
                        this.buffer.append(this.floor.preText).append(" ").append(temp[0]).append(this.suffix);
                        this.builder.clear();
                        this.builder.append(this.buffer);
                        this.builder.setSpan(this.span, this.floor.preText.length(), this.buffer.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // curDay is stored only while days remain, so at zero days only preText shows
                    // and curDay keeps its last positive value.
                    this.floor.curDay = temp[0];
                    this.floor.mDetailSave.setText(this.builder);
                } else {
                    this.floor.mDetailSave.setText(this.floor.preText);
                }
                this.floor.showTimer(temp);
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("exception", e.getMessage());
                }
            }
            // For a special item, the countdown shows only while isLow24Hour holds for the
            // remaining time; otherwise it stays visible on every tick.
            if (this.floor.mSpecialInfo != null
                    && this.floor.mSpecialInfo.isSpecial) {
                this.floor.mCountDownView.setVisibility(this.floor.isLow24Hour(time) ? View.VISIBLE : View.GONE);
            } else {
                this.floor.mCountDownView.setVisibility(View.VISIBLE);
            }
        }
    }
}
