/*
 * Dialog that shows a verification image, takes the typed code and submits a reservation request
 * through the hosting activity's HTTP group; the result comes back through processOrderProduct.
 * setData must run before a confirm click so the product and verification key are known.
 * handleOrderProduct can also be called directly with type "0" to reserve without a code.
 */
package com.jd.lib.productdetail.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDOperAppointEntity;
import com.jd.lib.productdetail.core.entitys.PDVerificationEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.protocol.ReserveProtocol;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 预约商品的购买资质校验：展示验证图片，输入验证码后提交预约；根据预约结果继续下单流程
 */
public class PDYuYueVerifyDialog extends Dialog implements View.OnClickListener {

    /**
     * Requests are sent only when this is a BaseActivity; it also supplies strings and opens the
     * cart.
     */
    private final Activity activity;
    private PDVerificationEntity verification;
    private ProductDetailEntity product;
    private final ImageView verifyImage;
    private final EditText verifyInput;
    private final TextView statusInfo;
    private final View okButton;
    private final View cancelButton;

    public PDYuYueVerifyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 验证图片、输入框、提示，底部“取消”“确定”
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        content.setPadding(padding, padding, padding, 0);
        verifyImage = new ImageView(activity);
        verifyImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        content.addView(verifyImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(60)));
        verifyInput = new EditText(activity);
        verifyInput.setSingleLine(true);
        verifyInput.setHint("请输入验证码");
        content.addView(verifyInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        statusInfo = new TextView(activity);
        statusInfo.setTextColor(Color.parseColor("#F2270C"));
        statusInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        content.addView(statusInfo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel is added first so it sits on the left, and each button takes half the row width.
        cancelButton = button(buttons, "取消", "#262626");
        okButton = button(buttons, "确定", "#F2270C");
        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        setContentView(content);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private TextView button(LinearLayout row, String text, String color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(color));
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public void setData(PDVerificationEntity verification, ProductDetailEntity product) {
        this.verification = verification;
        this.product = product;
        if (verification != null) {
            JDImageUtils.displayImage(verification.imageUrl, verifyImage);
            statusInfo.setText(verification.tip);
        }
        // The input is cleared on every setData call, even when verification is null.
        verifyInput.setText("");
    }

    /**
     * 提交预约
     *
     * @param verifyCode 验证码（无需校验时为空）
     * @param verifyKey  验证码key
     * @param showCode   预约展示码（为空时用商品的）
     * @param type       校验类型，"0" 为无需校验
     * @param showToast  失败时是否提示
     */
    public void handleOrderProduct(String verifyCode, String verifyKey, String showCode, String type, boolean showToast) {
        if (product == null || !(activity instanceof BaseActivity)) {
            return;
        }
        // An empty showCode falls back to the product's reservation show code when that info
        // exists; otherwise the given value is sent, possibly empty.
        String code = TextUtils.isEmpty(showCode) && product.mYuYueInfo != null ? product.mYuYueInfo.yuyueShowCode : showCode;
        ReserveProtocol protocol = new ReserveProtocol(product.mManageKey);
        protocol.isReserve = true;
        // Type "0" sends null in that parameter, and any other type sends "1".
        protocol.setParams(product.skuId, TextUtils.equals("0", type) ? null : "1", code, verifyCode, verifyKey);
        ((BaseActivity) activity).addHttpGroupWithNPSSetting(protocol.getHttpSetting());
        // Clears any earlier message from the status line.
        if (showToast) {
            statusInfo.setText("");
        }
    }

    /**
     * 预约结果：成功且已加购时去购物车；失败时在弹框里提示
     */
    public void processOrderProduct(PDOperAppointEntity entity) {
        if (entity == null) {
            return;
        }
        // Success needs both appSuccess and flag. On success the dialog closes if shown, then the
        // cart opens when add-to-cart also succeeded; otherwise a toast confirms the reservation.
        if (entity.appSuccess && entity.flag) {
            if (isShowing()) {
                dismiss();
            }
            if (entity.isAddCartSuccess) {
                DeepLinkCommonHelper.startShoppingCartActivity(activity, null, true);
            } else {
                ProductDetailUtils.showToastMessage("预约成功");
            }
        } else if (isShowing()) {
            statusInfo.setText(TextUtils.isEmpty(entity.appFailToast) ? activity.getString(R.string.lib_pd_error_panic) : entity.appFailToast);
        } else if (!TextUtils.isEmpty(entity.appFailToast)) {
            ProductDetailUtils.showToastMessage(entity.appFailToast);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm with empty input shows a prompt and sends nothing; otherwise it submits with
        // type "1" and the key from setData. The only other view with this listener is cancel,
        // which dismisses.
        if (v == okButton) {
            String input = verifyInput.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                statusInfo.setText("请输入验证码");
                return;
            }
            handleOrderProduct(input, verification == null ? null : verification.key, null, "1", true);
        } else {
            dismiss();
        }
    }
}
