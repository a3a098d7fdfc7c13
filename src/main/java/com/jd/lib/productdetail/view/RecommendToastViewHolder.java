package com.jd.lib.productdetail.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

/**
 * 加购成功后在底部按钮栏上方展示的推荐提示，几秒后消失
 */
public class RecommendToastViewHolder {

    static final int SHOW_MILLIS = 3000;

    final View rootView;
    private final TextView textView;
    private final HideToastTask hideTask;

    public RecommendToastViewHolder(View view) {
        rootView = view;
        textView = (TextView) view.findViewById(R.id.lib_pd_recommend_toast_text);
        hideTask = new HideToastTask(this);
    }

    /**
     * 按商品数据更新提示，并放到底部栏上方
     */
    public void updateView(ProductDetailEntity product, View bottomView) {
        String text = product != null && product.mWareBusinessData != null ? product.mWareBusinessData.recommendToast : null;
        if (TextUtils.isEmpty(text) || bottomView == null || !(bottomView.getParent() instanceof android.view.ViewGroup)) {
            return;
        }
        if (textView != null) {
            textView.setText(text);
        }
        android.view.ViewGroup parent = (android.view.ViewGroup) bottomView.getParent();
        if (rootView.getParent() != parent) {
            if (rootView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) rootView.getParent()).removeView(rootView);
            }
            parent.addView(rootView);
        }
        // Shown right above the bottom bar.
        rootView.setTranslationY(bottomView.getTop() - parent.getHeight());
        rootView.setVisibility(View.VISIBLE);
        rootView.removeCallbacks(hideTask);
        rootView.postDelayed(hideTask, SHOW_MILLIS);
    }

    void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void release() {
        rootView.removeCallbacks(hideTask);
        if (rootView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
