package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 优惠券楼层B判断是否超出父布局宽度的监听器
 */
final class CouponBPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BusinessCouponFloorB floor;

    final TextView view;
    final LinearLayout.LayoutParams params;


    CouponBPreDrawListener(BusinessCouponFloorB floor, TextView couponViewB, LinearLayout.LayoutParams layoutParams) {
        this.floor = floor;
        view = couponViewB;
        params = layoutParams;
    }

    /**
     * Each view adds its measured width plus right margin to the floor's running total before the
     * check, so a view crossing the edge is hidden.
     */
    @Override
    public final boolean onPreDraw() {
        // A cell taken off the window before its first draw (its floor scrolled straight past) would remove this
        // listener from an observer of its own, not the window's, and cancel every draw from then on: wait, drawing
        // on, until it is back.
        if (!view.isAttachedToWindow()) {
            return true;
        }
        view.measure(0, View.MeasureSpec.EXACTLY);
        floor.currentWidth += view.getMeasuredWidth() + params.rightMargin;

        // The parent width is read once and then cached while it is non-zero.
        if (floor.parentWidth == 0) {
            floor.mCouponLayout.measure(0, View.MeasureSpec.EXACTLY);
            floor.parentWidth = floor.mCouponLayout.getWidth();
        }

        // 若超出父布局宽度，则隐藏控件
        if (floor.currentWidth > floor.parentWidth) {
            view.setVisibility(View.GONE);
        }
        // The listener runs once; returning false cancels this draw pass.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
