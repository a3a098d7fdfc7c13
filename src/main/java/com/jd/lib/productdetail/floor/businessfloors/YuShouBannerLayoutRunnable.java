/*
 * Once the two text views have been measured, checks whether they fit side by side on the banner.
 * If they do not, it hides both and shows the alternate layout with the spannable label at 24 sp
 * and the tag text; otherwise it reveals the second view. It does nothing once the floor is
 * destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.sdk.platform.floor.BaseFloor;

final class YuShouBannerLayoutRunnable extends BaseFloor.FloorRunnable {

    final BusinessYuShouBannerFloor floor;
    final TextView firstView;
    final TextView secondView;
    final LinearLayout layout;
    final TextView label;
    final SpannableString spannable;
    final TextView tagView;
    final String tagText;

    YuShouBannerLayoutRunnable(BusinessYuShouBannerFloor floor, TextView firstView, TextView secondView, LinearLayout layout, TextView label, SpannableString spannable, TextView tagView, String tagText) {
        super(floor);
        this.floor = floor;
        this.firstView = firstView;
        this.secondView = secondView;
        this.layout = layout;
        this.label = label;
        this.spannable = spannable;
        this.tagView = tagView;
        this.tagText = tagText;
    }

    @Override
    public final void runs() {
        if (!floor.mIsDestroy) {
            // The limit is the screen width minus 120 dp and 15 dp. On a 1080 px screen at 3 px
            // per dp, the limit is 1080 - 360 - 45 = 675 px, so views measuring 400 and 300 px
            // overflow it.
            if (firstView.getMeasuredWidth() + secondView.getMeasuredWidth() > ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dip2px(120.0f) - ProductDetailUtils.dip2px(15.0f)) {
                secondView.setVisibility(View.GONE);
                firstView.setVisibility(View.GONE);

                layout.setVisibility(View.VISIBLE);
                label.setText(spannable);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
                tagView.setText(tagText);
            } else {
                secondView.setVisibility(View.VISIBLE);
            }
        }
    }
}
