/*
 * Plays a pulsing scale animation on the floor's center animation view. It tags the center image,
 * makes the animation view visible, and builds six X/Y scale pairs. It chains those pairs into one
 * AnimatorSet, so the view grows, wobbles and settles back to its normal size.
 */
package com.jd.lib.productdetail.floor.floors;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

class CenterAnimationRunnable implements Runnable
{

	final PDTopImageFloor floor;

    CenterAnimationRunnable(PDTopImageFloor floor)
	{
		this.floor = floor;
	}

	@Override
    public void run()
	{
		// The tag is set before anything else runs, so it is already in place while the animation
		// is still playing.
		this.floor.mCenterImage.setTag("firstShow");
		this.floor.mCenterAnimation.setVisibility(View.VISIBLE);
		// Each X/Y pair shares its range and duration so the view scales evenly: 1.0→1.2, then
		// 1.2→1.1 and 1.1→1.2 twice, each step 500 ms.
		ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleX", new float[]{1.0F, 1.2F});
		scaleX1.setDuration(500L);
		ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleY", new float[]{1.0F, 1.2F});
		scaleY1.setDuration(500L);
		ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleX", new float[]{1.2F, 1.1F});
		scaleX2.setDuration(500L);
		ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleY", new float[]{1.2F, 1.1F});
		scaleY2.setDuration(500L);
		ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleX", new float[]{1.1F, 1.2F});
		scaleX3.setDuration(500L);
		ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleY", new float[]{1.1F, 1.2F});
		scaleY3.setDuration(500L);
		ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleX", new float[]{1.2F, 1.1F});
		scaleX4.setDuration(500L);
		ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleY", new float[]{1.2F, 1.1F});
		scaleY4.setDuration(500L);
		ObjectAnimator scaleX5 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleX", new float[]{1.1F, 1.2F});
		scaleX5.setDuration(500L);
		ObjectAnimator scaleY5 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleY", new float[]{1.1F, 1.2F});
		scaleY5.setDuration(500L);
		// The last step takes 730 ms to bring the view from 1.2 back to 1.0, so a full run lasts 5
		// × 500 + 730 = 3230 ms.
		ObjectAnimator scaleX6 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleX", new float[]{1.2F, 1.0F});
		scaleX6.setDuration(730L);
		ObjectAnimator scaleY6 = ObjectAnimator.ofFloat(this.floor.mCenterAnimation, "scaleY", new float[]{1.2F, 1.0F});
		scaleY6.setDuration(730L);
		AnimatorSet animatorSet = new AnimatorSet();
		// Each playTogether call makes a Y animator start with its X partner; only the X animators
		// are then ordered one after another, and each Y animator follows its X partner through
		// this link.
		animatorSet.playTogether(new Animator[]{scaleX1, scaleY1});
		animatorSet.playTogether(new Animator[]{scaleX2, scaleY2});
		animatorSet.playTogether(new Animator[]{scaleX3, scaleY3});
		animatorSet.playTogether(new Animator[]{scaleX4, scaleY4});
		animatorSet.playTogether(new Animator[]{scaleX5, scaleY5});
		animatorSet.playTogether(new Animator[]{scaleX6, scaleY6});
		animatorSet.playSequentially(new Animator[]{scaleX1, scaleX2, scaleX3, scaleX4, scaleX5, scaleX6});
		// The interpolator set on the whole set applies to every child, so each scale step changes
		// at a constant rate.
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.start();
	}
}
