/*
 * Sizes the progress bar to the ratio of yuShouNum to produceLimit, then moves the sold-count
 * label so that its centre sits at the bar's end. It reads getLeft and getMeasuredWidth, which
 * hold real values only after the views are measured and laid out.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class DreamBuyProgressTask implements Runnable {
    final PdDreamBuyScheduleFloor floor;
    final double yuShouNum;
    final double produceLimit;
    final int progressWidth;

    DreamBuyProgressTask(PdDreamBuyScheduleFloor pdDreamBuyScheduleFloor, double yuShouNum, double produceLimit, int progressWidth) {
        this.floor = pdDreamBuyScheduleFloor;
        this.yuShouNum = yuShouNum;
        this.produceLimit = produceLimit;
        this.progressWidth = progressWidth;
    }

    @Override
    public final void run() {
        int dp2px;
        double ratio = this.yuShouNum / this.produceLimit;
        // A full or overflowing count is clamped to 1, and the label moves right by a further half
        // of 14dp. A produceLimit of 0 with a positive count gives Infinity, which also lands
        // here.
        if (ratio >= 1.0d) {
            dp2px = ProductDetailUtils.dp2px(14.0F) / 2;
            ratio = 1.0d;
        } else {
            dp2px = 0;
        }
        // For example, progressWidth 630px, yuShouNum 30 and produceLimit 120 give a ratio of 0.25
        // and a 157.5px bar, which is cast to 157 below.
        double barWidth = this.progressWidth * ratio;
        // 进度很小但非零时保证最小可见宽度
        if (barWidth < 5.0d && barWidth > 0.0d) {
            barWidth = 5.0d;
        }
        int soldNumCenter = ((int) barWidth) + this.floor.mLlProgressBar.getLeft() + dp2px;
        int measuredWidth = this.floor.mTvDreamBuySoldNum.getMeasuredWidth() / 2;
        // With an empty bar, shrinking the half-width that is subtracted from the centre moves the
        // label 1dp further right.
        if (ratio == 0.0d) {
            measuredWidth -= ProductDetailUtils.dp2px(1.0F);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.floor.mTvDreamBuySoldNum.getLayoutParams();
        layoutParams.leftMargin = soldNumCenter - measuredWidth;
        this.floor.mTvDreamBuySoldNum.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.floor.mDreamBuyProgress.getLayoutParams();
        layoutParams2.width = (int) barWidth;
        this.floor.mDreamBuyProgress.setLayoutParams(layoutParams2);
        this.floor.mDreamBuyProgress.setVisibility(View.VISIBLE);
    }
}
