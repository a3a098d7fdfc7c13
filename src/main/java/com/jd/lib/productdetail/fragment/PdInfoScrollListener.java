/*
 * Scroll listener for the product-detail floor list. It records the scroll state, reports idle and
 * scroll offsets to the fragment's scrollCallback, and triggers the advert request once the offset
 * reaches the screen width. It also refreshes floor state and gives the first floor a parallax
 * shift. It keeps the fragment's topViewHidden flag in step with whether the main-image floor is
 * still on screen, posting show or hide events on the event bus keyed by the product's manage key.
 */
package com.jd.lib.productdetail.fragment;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.config.FloorConfig;
import com.weltetia.corelib.utils.Log;

final class PdInfoScrollListener extends RecyclerView.OnScrollListener {
    final PDInfoFragment fragment;

    PdInfoScrollListener(PDInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!fragment.destroyed) {
            // The state is stored in the shared floor data so other floor code can read it.
            fragment.floorData.mScrollState = newState;
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://标识着RecyclerView已停止滚动状态
                    // On idle, the callback receives the last offset saved in onScrolled.
                    if (fragment.scrollCallback != null) {
                        fragment.scrollCallback.onScrollIdle(fragment.pendingScrollReset);
                    }
                    // The event bus then gets a check-scroll-state event carrying the idle state.
                    PDInfoFragment.getEventBus()
                            .post(new PDEvent("pd_PdInfoFragment_check_scroll_state", Integer.valueOf(newState), fragment.productEntity.mManageKey));

                    break;
                default:
                    break;
            }
            if (Log.D) {
                Log.d("PDInfoFragment", "new state = " + newState);
            }
        }

    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.scrollCallback != null) {
            // The offset is cached in pendingScrollReset, which the idle callback and the width
            // check below also read.
            fragment.pendingScrollReset = fragment.getScrollOffset();
            fragment.scrollCallback.onScrollChanged(fragment.pendingScrollReset);
        }

        if (Log.D) {
            Log.d("PDInfoFragment", "dy = " + dy + " width = " + fragment.screenWidth);
        }
        // Runs on every scroll event while the offset is at or beyond the screen width. For
        // example, with width 1080, offsets 1080 and 1500 both call requestAdvertGroup. This
        // happens before the destroyed check.
        if (fragment.pendingScrollReset >= fragment.screenWidth) {
            fragment.requestAdvertGroup();
        }
        if (fragment.destroyed) {
            return;
        }
        // After this point the list is touched, so a destroyed fragment returns before reaching
        // it.
        fragment.updateFloorState();
        // Position 0 is the header floor. Its holder is null once it has been recycled off screen.
        RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(0);
        if (holder != null || fragment.recyclerView.getChildCount() > 0) {
            if (holder != null && holder.itemView != null) {
                //头部用户视觉舒适度，做一个视差动画
                holder.itemView.setTranslationY(-holder.itemView.getTop() * 0.5f);
                // Show and hide events for the top view are skipped entirely in landscape.
                if (fragment.getActivity() != null && fragment.getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (TextUtils.equals(FloorConfig.getIdByType(holder.getItemViewType()), "bpMainImage")) {
                        //说明是商品主图楼层
                        if (holder.itemView.getBottom() <= 0 && !fragment.topViewHidden) {
                            fragment.topViewHidden = true;
                            PDInfoFragment.getEventBus()
                                    .post(new PDEvent("pd_action_show_or_hide_top_view", Integer.valueOf(4), fragment.productEntity.mManageKey));
                        } else if (holder.itemView.getBottom() > 0 && fragment.topViewHidden) {
                            //说明划回到顶部了
                            fragment.topViewHidden = false;
                            // Showing is posted 100 ms later through ShowTopViewRunnable, while
                            // hiding is posted at once.
                            fragment.recyclerView.postDelayed(new ShowTopViewRunnable(this), 100);
                        }
                    } else {
                        // If position 0 is not the main-image floor, the hide event is posted on
                        // each scroll event without checking the flag.
                        fragment.topViewHidden = true;
                        PDInfoFragment.getEventBus()
                                .post(new PDEvent("pd_action_show_or_hide_top_view", Integer.valueOf(4), fragment.productEntity.mManageKey));
                    }
                }
            } else {
                // With no view holder for position 0, the first attached child decides whether the top
                // view is shown.
                View itemView0 = fragment.recyclerView.getChildAt(0);
                // Whether the first attached child is the main-image floor decides between show
                // (3) and hide (4), each posted only when the flag changes.
                if (itemView0 != null) {
                    RecyclerView.ViewHolder vh = fragment.recyclerView.findContainingViewHolder(itemView0);
                    if (vh != null) {
                        if (TextUtils.equals(FloorConfig.getIdByType(vh.getItemViewType()), "bpMainImage")) {
                            if (fragment.topViewHidden) {
                                fragment.topViewHidden = false;
                                PDInfoFragment.getEventBus()
                                        .post(new PDEvent("pd_action_show_or_hide_top_view", Integer.valueOf(3), fragment.productEntity.mManageKey));
                            }
                        } else {
                            if (!fragment.topViewHidden) {
                                fragment.topViewHidden = true;
                                PDInfoFragment.getEventBus()
                                        .post(new PDEvent("pd_action_show_or_hide_top_view", Integer.valueOf(4), fragment.productEntity.mManageKey));
                            }
                        }
                    } else {
                        // A child without a holder is treated like a non-main-image floor.
                        if (!fragment.topViewHidden) {
                            fragment.topViewHidden = true;
                            PDInfoFragment.getEventBus()
                                    .post(new PDEvent("pd_action_show_or_hide_top_view", Integer.valueOf(4), fragment.productEntity.mManageKey));
                        }
                    }
                }
            }
        }

    }

}
