/*
 * Finishes opening the comment page when the slide-in animation ends. It marks the comment
 * fragment as showing, selects the requested comment tab, passes the SKU's shadow flag and
 * category ids, and shows the tip if there is one. slideInComment creates one listener per call,
 * and only onAnimationEnd does any work.
 */
package com.jd.lib.productdetail.holder;

import android.animation.Animator;
import android.text.TextUtils;

final class CommentSlideListener implements Animator.AnimatorListener {
    private final ProductDetailHolder host;
    private final int tabPos;
    private final String tipText;

    CommentSlideListener(ProductDetailHolder host, int tabPos, String tipText) {
        this.host = host;
        this.tabPos = tabPos;
        this.tipText = tipText;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The holder can be destroyed during the 400 ms slide, and onDestroy nulls
        // commentFragment, so both are checked again here.
        if (!host.destroyed && host.commentFragment != null) {
            host.commentFragment.setShowing(true);
            host.commentFragment.setTabPosition(tabPos);
            host.commentFragment.setSkuInfo(host.productEntity.isShadowSku, host.productEntity.mBasicInfo.strCategoryIds);
            if (!TextUtils.isEmpty(tipText)) {
                host.commentFragment.showTip(tipText);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
