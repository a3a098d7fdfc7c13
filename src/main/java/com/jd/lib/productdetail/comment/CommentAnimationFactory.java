package com.jd.lib.productdetail.comment;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 评论子页面切换动画：3 从右侧进出，4 从底部进出
 */
public final class CommentAnimationFactory {

    static final long DURATION = 300L;

    private CommentAnimationFactory() {
    }

    public static Animation create(int type, boolean enter) {
        return createAnimation(type, enter);
    }

    public static Animation createAnimation(int type, boolean enter) {
        float from = enter ? 1f : 0f;
        float to = enter ? 0f : 1f;
        Animation animation;
        if (type == 4) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        }
        animation.setDuration(DURATION);
        return animation;
    }
}
