/*
 * Hosts one bottom-aligned content view at a time, sized as a fraction of the screen height read
 * when inflation finishes. showLayer fades the frame in while the content slides up from a full
 * screen height below; hiddenLayer plays the reverse and, once it ends, hides the frame and
 * removes the content. The frame watches its own layout changes to detect the soft keyboard and
 * resizes PDStyleInfoView content to make room. addContentView should follow inflation, since
 * trueScreenHeight is still 0 before it.
 */
package com.jd.lib.productdetail.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.productdetail.core.utils.ToastUtil;

public class PDBottomLayerView extends FrameLayout implements View.OnLayoutChangeListener {
    public int trueScreenHeight;
    public int keyBoardHeight;
    public View mLayerContentView; //浮层内容主体View

    public PDBottomLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        trueScreenHeight = ToastUtil.getScreenHeight();
        // A layout change larger than this is taken as the keyboard; on a 1920 px screen the
        // threshold is 640 px.
        keyBoardHeight = trueScreenHeight / 3;
        addOnLayoutChangeListener(this);
    }

    public void addContentView(View contentView, double heightRadio) {
        // Clearing first keeps a single content view inside the layer.
        if (getChildCount() != 0) {
            removeAllViews();
        }
        setVisibility(VISIBLE);
        // With heightRadio 0.7 on a 1920 px screen the content is 1344 px tall.
        LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (trueScreenHeight * heightRadio));
        params.gravity = Gravity.BOTTOM;
        mLayerContentView = contentView;
        addView(contentView, params);
    }

    /**
     * 显示弹出浮层
     */
    public void showLayer() {
        ObjectAnimator backgroundAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1.0f);
        // Relies on addContentView having set mLayerContentView first.
        ObjectAnimator layerContentAnim = ObjectAnimator.ofFloat(mLayerContentView, "translationY", trueScreenHeight, 0);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mLayerContentView, "alpha", 0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(backgroundAnim, alphaAnim, layerContentAnim);
        set.setDuration(600);
        set.start();
    }

    public void hiddenLayer() {
        if (mLayerContentView != null) {
            // Starting from the current offset avoids a jump when hiding interrupts a show.
            float finalTranslation = mLayerContentView.getTranslationY();
            ObjectAnimator backgroundAnim = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0f);
            ObjectAnimator layerContentAnim = ObjectAnimator.ofFloat(mLayerContentView, "translationY", finalTranslation, trueScreenHeight);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mLayerContentView, "alpha", 1.0f, 0f);
            layerContentAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs only when the slide completes; onAnimationCancel leaves the frame and
                    // content in place.
                    setVisibility(GONE);
                    removeAllViews();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            AnimatorSet set = new AnimatorSet();
            set.playTogether(backgroundAnim, alphaAnim, layerContentAnim);
            set.setDuration(600);
            set.start();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped so the first layout is not read as the keyboard; a bottom
        // falling from 1920 to 1000 is a 920 px drop, above 640, so it counts as the keyboard
        // showing.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyBoardHeight) {
            // 键盘弹出
            if (mLayerContentView instanceof PDStyleInfoView) {
                PDStyleInfoView pdv = (PDStyleInfoView) mLayerContentView;
                pdv.setStyleContainerHeight(0.5); // 主视图高度设为0.5
                pdv.styleScrollTo(0.5);
            }
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyBoardHeight) {
            // 键盘收起
            if (mLayerContentView instanceof PDStyleInfoView) {
                PDStyleInfoView pdv = (PDStyleInfoView) mLayerContentView;
                pdv.setStyleContainerHeight(0.7); // 主视图高度为0.7
                pdv.resetLowestCount();
            }
        }
    }
}
