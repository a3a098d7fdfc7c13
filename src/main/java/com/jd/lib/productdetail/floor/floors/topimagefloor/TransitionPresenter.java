/*
 * Runs the product page's enter transition and reports when it ends. start builds a
 * JDTransitionManager from the entity's recorded view bounds and mark id, starts it, and queues a
 * 400 ms fallback task. Whichever runs first, that fallback or the zero-delay task queued by the
 * manager's finish callback, posts the finish action through AnimTimeoutTask, and the other then
 * does nothing. A later detail-shown event removes the placeholder view and drops the bus
 * registration. stop sets destroyed and then clears the manager, handler, activity and entity, and
 * the queued tasks and event handler check destroyed first.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.common.unification.translation.JDTransitionManager;

public final class TransitionPresenter implements FloorContract.Presenter {

    /**
     * Package-visible so AnimTimeoutTask can read the manage key; null after stop.
     */
    ProductDetailEntity productDetail;
    private JDTransitionManager transitionManager;
    private Activity activity;
    /**
     * Set by AnimTimeoutTask; once it is true, postAnimTimeout queues nothing more.
     */
    boolean animFinished = false;
    boolean destroyed = false;
    private boolean detailShown = false;
    private Handler handler;

    public TransitionPresenter(ProductDetailEntity productDetailEntity) {
        this.productDetail = productDetailEntity;
    }

    /**
     * Must run before postAnimTimeout is used, because the handler is created here on the main
     * looper, which makes every queued timeout task run on the main thread.
     */
    public void start(ViewPager pagerContainer, Activity context) {
        this.activity = context;
        this.handler = new Handler(Looper.getMainLooper());

        EventBusHelper.getEventBus().register(this);

        Bundle bundle = new Bundle();
        bundle.putInt("transition_view_left", this.productDetail.transitionViewLeft);
        bundle.putInt("transition_view_top", this.productDetail.transitionViewTop);
        bundle.putInt("transition_view_width", this.productDetail.transitionViewWidth);
        bundle.putInt("transition_view_height", this.productDetail.transitionViewHeight);
        bundle.putString("transition_view", this.productDetail.transitionViewMarkId);
        this.transitionManager = JDTransitionManager.createJDTransitionManager(bundle, pagerContainer);
        this.transitionManager.setTransitionAnimStateListener(new TransitionAnimStateListener(this));
        this.transitionManager.startEnterTransition(this.activity);

        // Fallback: if the manager never reports finishing, the finish action still goes out 400
        // ms after the transition starts.
        postAnimTimeout(400L);
    }


    /**
     * 详情展示完成通知
     */
    public void onEventMainThread(PDEvent pdEvent) {
        if (!this.destroyed && pdEvent != null) {
            if (TextUtils.equals(pdEvent.manageKey, this.productDetail.mManageKey) && TextUtils.equals("pd_action_event_detail_show_completed", pdEvent.eventKey)) {
                // detailShown makes the placeholder removal happen only once, and the bus
                // registration is dropped right after because this is the only event handled here.
                if (!this.detailShown) {
                    this.detailShown = true;
                    if (transitionManager != null) {
                        transitionManager.removePlaceHolderViewWithAnim(100L);
                    }
                    EventBusHelper.getEventBus().unregister(this);
                }
            }
        }
    }

    void postAnimTimeout(long delay) {
        if (!this.destroyed) {
            if (!this.animFinished) {
                this.handler.postDelayed(new AnimTimeoutTask(this), delay);
            }
        }
    }

    /** The animation starts with start(ViewPager, Activity); nothing to do here. */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // Tears the presenter down. destroyed is set first so queued
        // tasks and late events stop before fields are cleared.
        destroyed = true;
        EventBusHelper.getEventBus().unregister(this);
        if (transitionManager != null) {
            transitionManager.reset(activity);
            transitionManager = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        this.activity = null;
        this.productDetail = null;
    }
}
