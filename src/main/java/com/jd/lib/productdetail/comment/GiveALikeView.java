/*
 * Draws a like icon centred in the layout, with a hidden red "+1" label at the top right, and
 * plays a staged like animation on request. init reads size and selector drawable from XML
 * attributes and builds both children, and the inner CheckedImageView holds the checked state.
 * playAnimation builds fresh animators for each stage and starts only the first; each stage's
 * listener is handed the next stage, and the OnAnimationEnd from setListener is kept for them.
 */
package com.jd.lib.productdetail.comment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.weltetia.jdsdk.utils.FontsUtil;

public class GiveALikeView extends RelativeLayout implements Checkable {

    /**
     * Both sizes must be non-zero for a fixed icon size, otherwise the icon wraps its content;
     * without attrs they stay 0.
     */
    private int imageWidth;
    private int imageHeight;
    private int imageSelectorRes;
    CheckedImageView imageView;
    AnimatorSet animatorSet;
    private ObjectAnimator alphaAnimator, scaleXAnimator, scaleYAnimator, alphaFadeAnimator, plusOneAnimator;
    private boolean animating = false;
    OnAnimationEnd listener;

    public GiveALikeView(Context context) {
        super(context);
        init(context, null);
    }

    public GiveALikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiveALikeView);
            if (typedArray != null) {
                // getDimension returns pixels and the fallback 20 is taken as pixels too, not dp.
                imageWidth = (int) typedArray.getDimension(R.styleable.GiveALikeView_ImageWidth, 20);
                imageHeight = (int) typedArray.getDimension(R.styleable.GiveALikeView_ImageHeight, 20);
                imageSelectorRes = typedArray.getResourceId(R.styleable.GiveALikeView_ImageSelector, 0);
                typedArray.recycle();
            }
        }

        setClickable(false);
        imageView = new CheckedImageView(context);
        imageView.setImageResource(imageSelectorRes);
        LayoutParams layoutParams;
        if (imageWidth != 0 && imageHeight != 0) {
            layoutParams = new LayoutParams(imageWidth, imageHeight);
        } else {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageView, layoutParams);

        TextView plusOne = new TextView(context);
        plusOne.setText("+1");
        plusOne.setTextSize(12);
        plusOne.setAlpha(0);
        plusOne.setTextColor(0xFFFF0000);
        FontsUtil.changeTextFont(plusOne);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(plusOne, lp);
        // Built once and reused by every playAnimation; its duration comes from the 300ms set it
        // joins, so the label fades in and out again during the last stage.
        plusOneAnimator = ObjectAnimator.ofFloat(plusOne, "alpha", 0f, 1f, 0f);
    }

    public final void setListener(OnAnimationEnd listener) {
        this.listener = listener;
    }

    public final void playAnimation(boolean shouldShowPlusOne) {
        // Nothing happens once the icon is checked or while a run is in progress; only reset()
        // clears animating, so reset() must be called after a run before another can start.
        if (!imageView.isChecked() && !animating) {
            animating = true;
            //第一阶段缩放
            alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
            alphaAnimator.setDuration(150L);

            ObjectAnimator scaleFirstXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.8f);
            ObjectAnimator scaleFirstYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.8f);
            AnimatorSet animatorFirstSet = new AnimatorSet();
            animatorFirstSet.play(scaleFirstXAnimator).with(scaleFirstYAnimator);

            ObjectAnimator scale2Animator = ObjectAnimator.ofFloat(imageView, "scaleX", 0.8f, 1.4f);
            ObjectAnimator scale2YAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 0.8f, 1.4f);
            ObjectAnimator scale2AlphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 0.5f);
            AnimatorSet scaleUpSet = new AnimatorSet();
            scaleUpSet.setDuration(150L);
            scaleUpSet.play(scale2Animator).with(scale2YAnimator).with(scale2AlphaAnimator);
            //第二阶段缩放
            scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1.4f, 1f);
            scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 1.4f, 1f);
            alphaFadeAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.5f, 1f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(300L);

            // With false, the +1 label keeps its alpha of 0 and never appears.
            if (shouldShowPlusOne) {
                animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaFadeAnimator).with(plusOneAnimator);
            } else {
                animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaFadeAnimator);
            }
            // Each listener is given the set that follows its own animator, so only alphaAnimator
            // is started here.
            alphaAnimator.addListener(new FadeOutListener(this, animatorFirstSet));
            animatorFirstSet.addListener(new ScaleUpListener(this, scaleUpSet));
            scaleUpSet.addListener(new ScaleDownListener(this));
            animatorSet.addListener(new LikeEndListener(this));
            alphaAnimator.start();
        }
    }

    public final void reset() {
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setChecked(boolean checked) {
        // toggle() below leaves the checked state unchanged, so it changes only through this
        // method.
        imageView.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return imageView.isChecked();
    }

    @Override
    public void toggle() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface OnAnimationEnd {
        void onAnimationEnd();
    }
}
