package com.jd.lib.productdetail.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

/**
 * 奢品店铺的专属服务弹框（底部）：在线客服、电话客服、取消
 */
public class PDBottomServiceDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final ProductDetailEntity productDetail;

    public PDBottomServiceDialog(Activity activity, ProductDetailEntity productDetail) {
        super(activity);
        this.activity = activity;
        this.productDetail = productDetail;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_pd_luxury_service_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.lib_pd_luxury_service_online_btn).setOnClickListener(this);
        View phone = findViewById(R.id.lib_pd_luxury_service_phone_btn);
        // The phone entry shows only when the shop gives a number.
        if (TextUtils.isEmpty(getPhone())) {
            phone.setVisibility(View.GONE);
        } else {
            phone.setOnClickListener(this);
        }
        findViewById(R.id.lib_pd_luxury_service_cancle_btn).setOnClickListener(this);
    }

    private String getPhone() {
        if (productDetail == null || productDetail.mShopInfo == null || productDetail.mShopInfo.customerService == null) {
            return null;
        }
        return productDetail.mShopInfo.customerService.phone;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (id == R.id.lib_pd_luxury_service_online_btn) {
            if (activity instanceof ProductDetailActivity) {
                ((ProductDetailActivity) activity).getPresenter().contactShop(true);
            }
        } else if (id == R.id.lib_pd_luxury_service_phone_btn) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getPhone()));
            activity.startActivity(intent);
        }
    }
}
