/*
 * Tapping the guide cancels its running animation set and hides it at once. The chained listeners
 * check visibility, so no further step starts.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

/**
 * 点击引导层立即关闭
 */
final class DropDownClickListener implements View.OnClickListener {

    final DropDownViewGuide guide;

    DropDownClickListener(DropDownViewGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        if (guide.animatorSet != null) {
            guide.animatorSet.cancel();
        }
        guide.setVisibility(View.GONE);
    }
}
