/*
 * Bottom dialog with three stacked rows, online service, phone service and cancel, built entirely
 * in code. The constructor lays out the rows, pins the window to the bottom at full width, and
 * wires the clicks. onClick always dismisses first, then either posts a to-service event through
 * the product's EventBusHelper instance or opens the dialer with the shop's number. getPhone reads
 * that number through a null-checked chain, so a missing product, shop or service entry hides the
 * phone row.
 */
package com.jd.lib.productdetail.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.utils.EventBusHelper;

/**
 * 奢品店铺的专属服务弹框（底部）：在线客服、电话客服、取消
 */
public class PDBottomServiceDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final ProductDetailEntity productDetail;
    private final View onlineButton;
    private final View phoneButton;

    public PDBottomServiceDialog(Activity activity, ProductDetailEntity productDetail) {
        super(activity);
        this.activity = activity;
        this.productDetail = productDetail;
        // Must come before setContentView; Android rejects window feature requests after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F2F2F2"));
        onlineButton = addButton(content, "在线客服", 0);
        phoneButton = addButton(content, "电话客服", 1);
        // The 8dp margin sets cancel apart from the service rows, which sit at 0dp and 1dp gaps.
        View cancel = addButton(content, "取消", 8);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width with height wrapped to the rows, so the dialog spans the bottom of the
            // screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        onlineButton.setOnClickListener(this);
        // The phone entry shows only when the shop gives a number.
        if (TextUtils.isEmpty(getPhone())) {
            phoneButton.setVisibility(View.GONE);
        } else {
            phoneButton.setOnClickListener(this);
        }
        cancel.setOnClickListener(this);
    }

    /**
     * Each row is a 50dp white TextView added to the grey column; the grey shows through the top
     * margins as dividers.
     */
    private TextView addButton(LinearLayout content, String text, int topMarginDp) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#262626"));
        button.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        params.topMargin = dp(topMarginDp);
        content.addView(button, params);
        return button;
    }

    /**
     * Truncates toward zero; for example, 50dp at density 2.0 gives 100 px and 1dp at 1.5 gives 1
     * px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private String getPhone() {
        if (productDetail == null || productDetail.mShopInfo == null || productDetail.mShopInfo.customerService == null) {
            return null;
        }
        return productDetail.mShopInfo.customerService.phone;
    }

    @Override
    public void onClick(View v) {
        // Cancel has no branch of its own; dismissing is all it does.
        dismiss();
        if (v == onlineButton) {
            // 联系客服: the page (pd_ProductDetailActivity) takes it as pd_action_event_to_service
            EventBusHelper.getInstance(productDetail.mManageKey).postEvent("pd_ProductDetailActivity", "pd_action_event_to_service", null);
        } else if (v == phoneButton) {
            // The number is read again at click time. ACTION_DIAL only fills in the dialer and
            // places no call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getPhone()));
            activity.startActivity(intent);
        }
    }
}
