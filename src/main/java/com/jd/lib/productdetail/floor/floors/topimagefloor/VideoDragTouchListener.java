/*
 * Lets the user drag the floating video view and snaps it to the stored bounds on release. DOWN
 * records the raw touch point, and each MOVE shifts the view by the delta since the previous
 * event. UP or CANCEL either clicks the view or animates it to the bounds. The position, drag
 * flag, bounds and animator list all live on the shared TopImageVideoFloor.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.weltetia.common.unification.video.player.IVideoViewOnTouchListener;

import java.util.ArrayList;

final class VideoDragTouchListener implements IVideoViewOnTouchListener {
    final TopImageVideoFloor floor;

    VideoDragTouchListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Resetting the flag makes each gesture start as a potential click.
                floor.dragging = false;
                floor.downRawX = event.getRawX();
                floor.downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currDownX = event.getRawX() - floor.downRawX;
                float currDownY = event.getRawY() - floor.downRawY;
                floor.downRawX = event.getRawX();
                floor.downRawY = event.getRawY();

                //减少吸附功能检测范围
                if (Math.abs(currDownX) > 8f || Math.abs(currDownY) > 8f) {
                    //移动布局
                    float newX = floor.videoView.getX() + currDownX;
                    float newY = floor.videoView.getY() + currDownY;
                    // The truncated position is kept as the start point of the release animation.
                    floor.lastX = Float.valueOf(newX).intValue();
                    floor.lastY = Float.valueOf(newY).intValue();
                    floor.videoView.setX(newX);
                    floor.videoView.setY(newY);
                    floor.dragging = true;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This also covers ACTION_CANCEL, so a cancelled gesture without a drag still
                // triggers performClick.
                if (!floor.dragging) {
                    floor.videoView.performClick();
                    break;
                }
                if (floor.animators == null) {
                    floor.animators = new ArrayList<>();
                }
                if (!floor.animators.isEmpty()) {
                    floor.animators.clear();
                }
                //上下左右都采用吸附方式
                if (floor.lastX > floor.centerX) {
                    ObjectAnimator oa = ObjectAnimator.ofFloat(floor.videoView, "X", floor.lastX, floor.rightBound);
                    floor.animators.add(oa);
                } else {
                    ObjectAnimator oa = ObjectAnimator.ofFloat(floor.videoView, "X", floor.lastX, floor.leftBound);
                    floor.animators.add(oa);
                }

                // Vertically the view only moves when it lies outside topBound or bottomBound;
                // inside that range no Y animator is added.
                if (floor.lastY < floor.topBound) {
                    ObjectAnimator oa = ObjectAnimator.ofFloat(floor.videoView, "Y", floor.lastY, floor.topBound);
                    floor.animators.add(oa);
                } else if (floor.lastY > floor.bottomBound) {
                    ObjectAnimator oa = ObjectAnimator.ofFloat(floor.videoView, "Y", floor.lastY, floor.bottomBound);
                    floor.animators.add(oa);
                }

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(floor.animators);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.setDuration(250);
                animatorSet.start();
                break;
            default:
                break;
        }
        return true;
    }
}
