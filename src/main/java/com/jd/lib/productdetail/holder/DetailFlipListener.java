/*
 * Reacts to the flip page layout finishing a flip into or out of the pulled-up detail page. State
 * 1 records a click and resets the flip page. It then shows the snap-to-top view, enables flip
 * mode and sends the pull-detail event with false. It also slides the title text in while the tab
 * layout slides up. State -1 undoes each step and sends true, and the attached animator listeners
 * finish the visibility changes when the animations start or end.
 */
package com.jd.lib.productdetail.holder;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.holder.CommentHolder;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.widget.JDFlipPageLayout;

final class DetailFlipListener implements JDFlipPageLayout.IFlipListener {
    final ProductDetailTabHolder holder;
    /**
     * Vertical distance, in pixels, that the title text and tab layout travel during the swap
     * animations.
     */
    final int offset;

    DetailFlipListener(ProductDetailTabHolder holder, int offset) {
        this.holder = holder;
        this.offset = offset;
    }

    @Override
    public void onFlipCompleted(int state) {
        // Any state other than 1 or -1 is ignored.
        if (state == 1) {
            ProductDetailUtils.onClick("Productdetail_ButtomProinfo", null,holder.skuKey,holder.productEntity.skuId,holder.productEntity.getSkuTag(),holder.productEntity.getShopId());
            holder.flipDetailPage.reset();
            holder.snapToTopView.setVisibility(View.VISIBLE);
            ProductDetailTabHolder.setFlipEnabled(holder, true);
            if (holder.commentHelper != null) {
                CommentHolder commentHolder = holder.commentHelper;
            }
            EventBusHelper.getBus(holder.productEntity.mManageKey).sendEvent("PDPullUpShowDetailFloor",
                    "ACTION_EVENT_REFRESH_PULL_DETAIL", false);
            holder.titleText.setText(holder.productEntity.isJX ? R.string.pd_title_detail_jx : R.string.pd_title_detail);
            // The text moves from offset to 0 while the layout moves from 0 to -offset, so they
            // swap in one motion; with offset 100 the text rises 100px into place and the tab row
            // rises 100px out of view.
            ObjectAnimator textItemAnimator = ObjectAnimator.ofFloat(holder.titleText, "translationY", offset, 0);
            textItemAnimator.addListener(new TitleShowAnimatorListener(this));
            textItemAnimator.start();
            ObjectAnimator floorItemAnimator = ObjectAnimator.ofFloat(holder.titleLayout, "translationY", 0, -offset);
            floorItemAnimator.addListener(new FloorHideAnimatorListener(this));
            floorItemAnimator.start();
        } else if (state == -1) {
            // A pending configuration change re-syncs the tab indicator shortly after flipping back
            if (EventBusHelper.getDefaultBus().getStickyEvent(Configuration.class) != null) {
                holder.postDelayed(new ConfigChangeRunnable(this), 500);
            }
            // The snap-to-top view hides at once, but titleLayout only becomes visible when its
            // show animation starts.
            holder.snapToTopView.setVisibility(View.INVISIBLE);
            ProductDetailTabHolder.setFlipEnabled(holder, false);
            EventBusHelper.getBus(holder.productEntity.mManageKey).sendEvent("PDPullUpShowDetailFloor",
                    "ACTION_EVENT_REFRESH_PULL_DETAIL", true);
            ObjectAnimator textItemAnimator = ObjectAnimator.ofFloat(holder.titleText, "translationY", 0, offset);
            textItemAnimator.addListener(new TitleHideAnimatorListener(this));
            textItemAnimator.start();
            ObjectAnimator floorItemAnimator = ObjectAnimator.ofFloat(holder.titleLayout, "translationY", -offset, 0);
            floorItemAnimator.addListener(new FloorShowAnimatorListener(this));
            floorItemAnimator.start();
        }
    }
}
