/*
 * Converts between fling velocity and fling distance using the same spline-based friction model in
 * both directions. getSplineFlingDistance maps a velocity to the distance it travels, and
 * getVelocityByDistance inverts that mapping. Both use the scroll friction from ViewConfiguration
 * and a coefficient fixed from the screen density at construction.
 */
package com.jd.lib.productdetail.core.views.scrollpage;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 根据速度计算惯性滑动距离，或根据距离反推速度（与系统OverScroller的样条曲线一致）
 */
public class FlingHelperUtil {

    private static final float INFLEXION = 0.35f;
    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    private static final float GRAVITY_EARTH = 9.80665f;

    private final float mFlingFriction = ViewConfiguration.getScrollFriction();
    private final float mPhysicalCoeff;

    public FlingHelperUtil(Context context) {
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        mPhysicalCoeff = GRAVITY_EARTH * 39.37f * ppi * 0.84f;
    }

    private double getSplineDeceleration(int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (mFlingFriction * mPhysicalCoeff));
    }

    private double getSplineDecelerationByDistance(double distance) {
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return decelMinusOne * Math.log(distance / (mFlingFriction * mPhysicalCoeff)) / DECELERATION_RATE;
    }

    /**
     * 速度对应的惯性滑动距离
     */
    public double getSplineFlingDistance(int velocity) {
        if (velocity == 0) {
            return 0;
        }
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        // Distance grows as velocity to the power D/(D−1), which is about 1.74 since D ≈ 2.36, so
        // doubling the velocity multiplies the distance by about 3.3; the sign of the velocity is
        // ignored.
        return mFlingFriction * mPhysicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    /**
     * 滑动指定距离所需的初速度
     */
    public int getVelocityByDistance(double distance) {
        // A zero or negative distance needs no fling.
        if (distance <= 0) {
            return 0;
        }
        // Solves the distance formula first for l and then for the velocity, so
        // getSplineFlingDistance(getVelocityByDistance(d)) gives back about d, less the loss from
        // int truncation.
        final double l = getSplineDecelerationByDistance(distance);
        return (int) Math.abs(Math.exp(l) * mFlingFriction * mPhysicalCoeff / INFLEXION);
    }
}
