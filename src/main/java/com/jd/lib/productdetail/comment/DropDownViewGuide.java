/*
 * A full-size overlay that plays a pull-down gesture hint made of a dimmed background, a tip
 * image, a hand and an arrow. Both constructors run initView, which hides the view, inflates the
 * layout, places the tip and hand from the screen width and builds a chain of ObjectAnimators.
 * show() makes the overlay visible and starts the first set: all four parts fade in together over
 * 166 ms, then the arrow fades out while the hand slides down. The listener classes attached to
 * each animator are constructed with the next animator in the chain, and the last one receives a
 * repeat set and a final fade-out.
 */
package com.jd.lib.productdetail.comment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class DropDownViewGuide extends RelativeLayout  {

    private LinearLayout bgLayout;
    private SimpleDraweeView tipImage;
    private SimpleDraweeView handImage;
    private SimpleDraweeView arrowImage;

    public DropDownViewGuide(Context context) {
        super(context);
        initView(context);
    }

    public DropDownViewGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    AnimatorSet animatorSet;
    private void initView(Context context){
        // With a null context nothing is inflated and animatorSet stays null, so show() only makes
        // the empty view visible.
        if (context == null) {
            setVisibility(View.GONE);
            return;
        }
        //默认不显示
        setVisibility(View.GONE);
        View rootView = inflate(context, R.layout.lib_pd_comment_drop_down, null);
        bgLayout = (LinearLayout) rootView.findViewById(R.id.lib_pd_comment_dropDown_bg);
        tipImage = (SimpleDraweeView) rootView.findViewById(R.id.lib_pd_comment_dropDown_tip);
        LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tipImage.getLayoutParams();
        // Tip left margin is half the screen width minus 64dp. For example, 1080 px at density 3
        // gives 540 - 192 = 348 px, with a top margin of 160dp.
        tipParams.setMargins(DPIUtil.getWidth() / 2 - DPIUtil.dip2px(64), DPIUtil.dip2px(160), 0, 0);
        tipImage.setLayoutParams(tipParams);
        handImage = (SimpleDraweeView) rootView.findViewById(R.id.lib_pd_comment_dropDown_hand);
        LinearLayout.LayoutParams handParams = (LinearLayout.LayoutParams) handImage.getLayoutParams();
        handParams.setMargins(DPIUtil.getWidth() / 2, DPIUtil.dip2px(18), 0, 0);
        handImage.setLayoutParams(handParams);
        arrowImage = (SimpleDraweeView) rootView.findViewById(R.id.lib_pd_comment_dropDown_arrow);

        ObjectAnimator bgFadeIn = ObjectAnimator.ofFloat(bgLayout, "alpha", 0.0f, 0.75f);
        ObjectAnimator tipFadeIn = ObjectAnimator.ofFloat(tipImage, "alpha", 0f, 1f);
        ObjectAnimator handFadeIn = ObjectAnimator.ofFloat(handImage, "alpha", 0f, 1f);
        ObjectAnimator arrowFadeIn = ObjectAnimator.ofFloat(arrowImage, "alpha", 0f, 1f);
        int duration = 166;
        AnimatorSet fadeIn = new AnimatorSet();
        fadeIn.play(bgFadeIn).with(tipFadeIn).with(handFadeIn).with(arrowFadeIn);
        fadeIn.setDuration(duration);

        ObjectAnimator arrowFadeOut = ObjectAnimator.ofFloat(arrowImage, "alpha", 1f, 0f);
        arrowFadeOut.setDuration(500);
        ObjectAnimator arrowFadeIn2 = ObjectAnimator.ofFloat(arrowImage, "alpha", 0f, 1f);
        arrowFadeIn2.setDuration(333);
        arrowFadeOut.addListener(new DropDownFadeOutListener(this, arrowFadeIn2));

        // The hand's Y goes from 200dp to 220dp over 500 ms, and handMoveReset jumps it back in 1
        // ms.
        ObjectAnimator handMoveDown = ObjectAnimator.ofFloat(handImage, "Y", DPIUtil.dip2px(200), DPIUtil.dip2px(220));
        handMoveDown.setDuration(500);
        ObjectAnimator handMoveReset = ObjectAnimator.ofFloat(handImage, "Y", DPIUtil.dip2px(220), DPIUtil.dip2px(200));
        handMoveReset.setDuration(1);
        ObjectAnimator handFadeOut = ObjectAnimator.ofFloat(handImage, "alpha", 1f, 0f);
        handFadeOut.setDuration(166);
        ObjectAnimator handFadeIn2 = ObjectAnimator.ofFloat(handImage, "alpha", 0f, 1f);
        handFadeIn2.setDuration(166);

        handMoveDown.addListener(new DropDownTipListener(this, handFadeOut));
        handFadeOut.addListener(new DropDownHandListener(this, handMoveReset));
        handMoveReset.addListener(new DropDownHandResetListener(this, handFadeIn2));

        animatorSet = new AnimatorSet();
        // This is the set show() starts: arrowFadeOut and handMoveDown begin together once fadeIn
        // ends.
        animatorSet.play(arrowFadeOut).with(handMoveDown).after(fadeIn);
        animatorSet.addListener(new DropDownSequenceListener(this));
        AnimatorSet animatorSet2 = new AnimatorSet();
        // Reuses the same two animator objects after a 666 ms delay and without the fade-in. It is
        // handed, along with fadeOut, to the listener on handFadeIn2.
        animatorSet2.play(arrowFadeOut).with(handMoveDown).after(666);

        ObjectAnimator bgFadeOut = ObjectAnimator.ofFloat(bgLayout, "alpha", 0.75f, 0f);
        ObjectAnimator tipFadeOut = ObjectAnimator.ofFloat(tipImage, "alpha", 1f, 0f);
        ObjectAnimator handFadeOut2 = ObjectAnimator.ofFloat(handImage, "alpha", 1f, 0f);
        ObjectAnimator arrowFadeOut2 = ObjectAnimator.ofFloat(arrowImage, "alpha", 1f, 0f);
        AnimatorSet fadeOut = new AnimatorSet();
        fadeOut.setDuration(166);
        // The 166 ms duration set on fadeOut applies to all four children, which start together
        // after a 666 ms delay.
        fadeOut.play(bgFadeOut).with(tipFadeOut).with(handFadeOut2).with(arrowFadeOut2).after(666);
        fadeOut.addListener(new DropDownHideListener(this));

        handFadeIn2.addListener(new DropDownRestartListener(this, animatorSet2, fadeOut));

        setOnClickListener(new DropDownClickListener(this));
        addView(rootView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    int state = 0;
    long timestamp;

    /**
     * Visibility is set before the animation starts, because initView leaves the overlay hidden.
     */
    public final void show() {
        this.setVisibility(View.VISIBLE);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
