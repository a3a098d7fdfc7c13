/*
 * Shows the product's recommend text in a view placed just above the bottom bar, then schedules it
 * to go away after a fixed delay. The constructor picks or builds the TextView once and decides
 * which view, rootView, gets attached and moved. updateView fills the text, moves rootView into
 * the bottom bar's parent if needed, positions it and restarts the delayed hideTask. release
 * cancels that task and detaches rootView. updateView can run again after release, because it
 * re-adds rootView to the parent.
 */
package com.jd.lib.productdetail.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

/**
 * 加购成功后在底部按钮栏上方展示的推荐提示，几秒后消失
 */
public class RecommendToastViewHolder {

    /**
     * Delay in milliseconds before hideTask runs; every updateView call that gets past its checks
     * starts this delay over.
     */
    static final int SHOW_MILLIS = 3000;

    final View rootView;
    private final TextView textView;
    private final HideToastTask hideTask;

    /**
     * The toast shows its text in the inflated view itself when that is a TextView, or in the
     * first TextView inside it; otherwise it builds a TextView of its own in the view's place.
     */
    public RecommendToastViewHolder(View view) {
        TextView text = view instanceof TextView ? (TextView) view : findText(view);
        if (text == null) {
            text = new TextView(view.getContext());
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Styling is applied only to a TextView that is the given view itself or that was just
        // built here and has no parent. A TextView found inside a layout always has a parent, so
        // it keeps the layout's own styling.
        if (text == view || text.getParent() == null) {
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setBackgroundColor(Color.parseColor("#CC000000"));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, view.getResources().getDisplayMetrics());
            text.setPadding(padding, padding, padding, padding);
        }
        // rootView is the TextView when it is the given view or a newly built one; in the built
        // case the given view is never attached. Otherwise rootView is the given layout that holds
        // the found TextView.
        rootView = text.getParent() == null || text == view ? text : view;
        textView = text;
        hideTask = new HideToastTask(this);
    }

    /**
     * Depth-first search in child order: returns the first TextView met, or null when the tree has
     * none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 按商品数据更新提示，并放到底部栏上方
     */
    public void updateView(ProductDetailEntity product, View bottomView) {
        String text = product != null && product.mWareBusinessData != null ? product.mWareBusinessData.recommendToast : null;
        // Without text, a bottom view, or a ViewGroup parent for it, nothing changes; a toast that
        // is already showing keeps its old text and timer.
        if (TextUtils.isEmpty(text) || bottomView == null || !(bottomView.getParent() instanceof android.view.ViewGroup)) {
            return;
        }
        if (textView != null) {
            textView.setText(text);
        }
        android.view.ViewGroup parent = (android.view.ViewGroup) bottomView.getParent();
        // A view that still has a parent cannot be added to another one (addView throws), so
        // rootView is first removed from any old parent; when it is already in the right parent it
        // is not added twice.
        if (rootView.getParent() != parent) {
            if (rootView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) rootView.getParent()).removeView(rootView);
            }
            parent.addView(rootView);
        }
        // Shown right above the bottom bar.
        rootView.setTranslationY(bottomView.getTop() - parent.getHeight());
        rootView.setVisibility(View.VISIBLE);
        // The pending hide is cancelled before a new one is posted, so a repeated update restarts
        // the window instead of stacking: an update at 2 s after the first hides at 5 s, not at 3
        // s.
        rootView.removeCallbacks(hideTask);
        rootView.postDelayed(hideTask, SHOW_MILLIS);
    }

    void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Cancels the hide first so the task cannot run on a detached view, then removes rootView from
     * whatever parent holds it.
     */
    public void release() {
        rootView.removeCallbacks(hideTask);
        if (rootView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
