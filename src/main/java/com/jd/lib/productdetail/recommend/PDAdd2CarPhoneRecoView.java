/*
 * A full-screen popup shown after a product is added to the cart. onFinishInflate builds the white
 * bottom panel in code. init sends the add2CartRecommend request, whose PhoneRecoHttpListener
 * calls back onRecommendLoaded or onRecommendFailed, and those two report to the
 * Add2CarRecoListener. After the host puts the view into its layer, onAddedToLayer defers work
 * until a layout pass, and showWithAnimation slides the panel from contentHeight to 0. dismiss
 * sets the dismissed flag and drops the listener, so responses that arrive afterwards are ignored;
 * onFinishInflate must run before the setOn*Listener methods or any response, because they use the
 * views it creates.
 */
package com.jd.lib.productdetail.recommend;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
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
        /**
         * Called when the response holds at least one ware; the grid adapter is already set by
         * then.
         */
        void onLoadSuccess();

        /**
         * Called on a network error, or when the response is missing or has no wares.
         */
        void onLoadFailed();
    }

    View rootLayout;
    View contentLayout;
    float contentOffsetY;
    /**
     * Start offset of the slide-in in pixels, read by showWithAnimation; if it is still 0 the
     * panel appears without moving.
     */
    int contentHeight;
    private TextView titleView;
    private RecyclerView recyclerView;
    private View closeView;
    private TextView visitButton;
    private TextView checkoutButton;
    private Add2CarRecoListener listener;
    /**
     * Taken from the product detail presenter in init and handed to every grid cell; it is null
     * when the activity is of another type.
     */
    private ProductDetailEntity product;
    private PhoneRecoAdapter adapter;
    private ObjectAnimator animator;
    /**
     * Set by dismiss and checked by both response callbacks.
     */
    boolean dismissed;

    public PDAdd2CarPhoneRecoView(Context context) {
        super(context);
    }

    public PDAdd2CarPhoneRecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout (lib_pd_add2car_phone_recommend) is this view alone over the page, so the popup
     * builds its content panel at the bottom: title with close, a three-column grid of
     * recommendations and the "继续购物" / "去购物车结算" buttons.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rootLayout = this;
        setOrientation(VERTICAL);
        // Bottom gravity pins the content panel, which is added last, to the bottom of the dimmed
        // full-screen root.
        setGravity(Gravity.BOTTOM);
        setBackgroundColor(Color.parseColor("#80000000"));

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        contentLayout = content;

        LinearLayout title = new LinearLayout(getContext());
        title.setOrientation(HORIZONTAL);
        title.setGravity(Gravity.CENTER_VERTICAL);
        titleView = text(15, "#262626");
        titleView.setText("加入购物车成功");
        titleView.setPadding(dp(12), 0, 0, 0);
        // Weight 1 with zero width lets the title take all the width left after the fixed 44 dp
        // close button.
        title.addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        TextView close = text(20, "#8C8C8C");
        close.setGravity(Gravity.CENTER);
        close.setText("×");
        title.addView(close, new LayoutParams(dp(44), LayoutParams.MATCH_PARENT));
        closeView = close;
        content.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid has a fixed 360 dp height, so wares beyond that height scroll inside it instead
        // of growing the panel.
        content.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(360)));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(HORIZONTAL);
        visitButton = text(15, "#262626");
        visitButton.setGravity(Gravity.CENTER);
        visitButton.setText(R.string.lib_pd_add2car_reco_btn_left);
        visitButton.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Both buttons use weight 1 with zero width, so they split the row evenly.
        buttons.addView(visitButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        checkoutButton = text(15, "#FFFFFF");
        checkoutButton.setGravity(Gravity.CENTER);
        checkoutButton.setText(R.string.lib_pd_add2car_reco_btn_right);
        checkoutButton.setBackgroundColor(Color.parseColor("#F2270C"));
        buttons.addView(checkoutButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        content.addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(int sp, String color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    /**
     * Converts dp to pixels and truncates toward zero: at a density of 3.0, dp(44) is 132 and
     * dp(0.5f) is 1.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 请求推荐商品；结果通过listener告知
     */
    public void init(Activity activity, Add2CarRecoListener listener, String skuId) {
        this.listener = listener;
        // Only a ProductDetailActivity yields the product; otherwise product keeps its previous
        // value, which is null on a fresh view.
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
        // The listener holds this view and routes the result back to onRecommendLoaded or
        // onRecommendFailed.
        setting.setListener(new PhoneRecoHttpListener(this));
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 推荐到达：没有商品算失败
     */
    void onRecommendLoaded(PDAdd2CarRecoEntity entity) {
        // A dismissed view or a missing listener drops the result, so a slow response never
        // reaches the host after dismiss.
        if (dismissed || listener == null) {
            return;
        }
        if (entity == null || entity.wareInfoList == null || entity.wareInfoList.isEmpty()) {
            listener.onLoadFailed();
            return;
        }
        // The adapter keeps the entity's list by reference.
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
        // Heights are zero before the first layout pass, so the work is deferred to a global
        // layout listener instead of being done here.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RecoViewLayoutListener(this));
    }

    void showWithAnimation() {
        // translationY runs from contentHeight down to 0 over 300 ms. When contentHeight equals
        // the panel height, the panel starts just below its resting place.
        animator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentHeight, 0f);
        animator.setDuration(300);
        animator.addListener(new RecoViewAnimatorListener(this));
        animator.start();
    }

    void onAnimationFinished() {
        // Pins the final position explicitly once the animation ends.
        contentLayout.setTranslationY(0f);
    }

    public void onPause() {
        // end() jumps a running slide to its final value, so pausing in the middle of the
        // animation leaves the panel fully shown rather than halfway.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    public void dismiss() {
        // The flag is set first so that any response arriving during teardown is dropped by the
        // callbacks.
        dismissed = true;
        onPause();
        listener = null;
        if (recyclerView != null) {
            // Detaching the adapter lets the grid recycle its cells.
            recyclerView.setAdapter(null);
        }
    }
}
