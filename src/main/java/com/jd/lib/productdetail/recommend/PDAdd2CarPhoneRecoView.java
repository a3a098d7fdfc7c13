package com.jd.lib.productdetail.recommend;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoEntity;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 加购成功后的推荐大弹窗（手机类商品）：先请求推荐，成功后放进浮层并从底部滑入；
 * 底部“去逛逛”“去结算”，右上角关闭。
 */
public class PDAdd2CarPhoneRecoView extends LinearLayout {

    /** 推荐加载结果 */
    public interface Add2CarRecoListener {
        void onLoadSuccess();

        void onLoadFailed();
    }

    View rootLayout;
    View contentLayout;
    float contentOffsetY;
    int contentHeight;
    private TextView titleView;
    private RecyclerView recyclerView;
    private View closeView;
    private TextView visitButton;
    private TextView checkoutButton;
    private Add2CarRecoListener listener;
    private ProductDetailEntity product;
    private PhoneRecoAdapter adapter;
    private ObjectAnimator animator;
    boolean dismissed;

    public PDAdd2CarPhoneRecoView(Context context) {
        super(context);
    }

    public PDAdd2CarPhoneRecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rootLayout = this;
        contentLayout = findViewById(R.id.detail_add2car_phone_recom_content);
        titleView = (TextView) findViewById(R.id.detail_add2car_phone_recom_title);
        recyclerView = (RecyclerView) findViewById(R.id.detail_add2car_phone_recom_recycler);
        closeView = findViewById(R.id.detail_add2car_phone_recommend_cancel);
        visitButton = (TextView) findViewById(R.id.pd_add2car_phone_recommend_button_left);
        checkoutButton = (TextView) findViewById(R.id.pd_add2car_phone_recommend_button_right);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    /**
     * 请求推荐商品；结果通过listener告知
     */
    public void init(Activity activity, Add2CarRecoListener listener, String skuId) {
        this.listener = listener;
        if (activity instanceof ProductDetailActivity) {
            product = ((ProductDetailActivity) activity).getPresenter().productDetail;
        }
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("add2CartRecommend");
        setting.setHost(Configuration.getWareHost());
        setting.setUseFastJsonParser(true);
        setting.setEffect(HttpSetting.EFFECT_NO);
        setting.putJsonParam("skuId", skuId);
        setting.putJsonParam("type", 2);
        setting.setListener(new PhoneRecoHttpListener(this));
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 推荐到达：没有商品算失败
     */
    void onRecommendLoaded(PDAdd2CarRecoEntity entity) {
        if (dismissed || listener == null) {
            return;
        }
        if (entity == null || entity.wareInfoList == null || entity.wareInfoList.isEmpty()) {
            listener.onLoadFailed();
            return;
        }
        adapter = new PhoneRecoAdapter(getContext(), entity.wareInfoList, product);
        recyclerView.setAdapter(adapter);
        listener.onLoadSuccess();
    }

    void onRecommendFailed() {
        if (!dismissed && listener != null) {
            listener.onLoadFailed();
        }
    }

    public void setOnCloseListener(View.OnClickListener l) {
        closeView.setOnClickListener(l);
    }

    public void setOnVisitListener(View.OnClickListener l) {
        visitButton.setOnClickListener(l);
    }

    public void setOnCheckoutListener(View.OnClickListener l) {
        checkoutButton.setOnClickListener(l);
    }

    /**
     * 已放进浮层：布局完成后量出内容高度再滑入
     */
    public void onAddedToLayer() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RecoViewLayoutListener(this));
    }

    void showWithAnimation() {
        animator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentHeight, 0f);
        animator.setDuration(300);
        animator.addListener(new RecoViewAnimatorListener(this));
        animator.start();
    }

    void onAnimationFinished() {
        contentLayout.setTranslationY(0f);
    }

    public void onPause() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    public void dismiss() {
        dismissed = true;
        onPause();
        listener = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }
}
