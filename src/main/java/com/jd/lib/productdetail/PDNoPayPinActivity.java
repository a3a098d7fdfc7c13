/*
 * Shows a titled screen whose only button passes the "url" and "action" extras of the starting
 * intent to ProductDetailNavigator.openNoPayPin. It then finishes, so this screen does not stay in
 * the back stack.
 */
package com.jd.lib.productdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.BaseActivity;

public class PDNoPayPinActivity extends BaseActivity {
    private TextView title;
    private Button submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so this call must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_pd_no_pay_pin_activity);
        title = (TextView) findViewById(R.id.detail_nopay_titleText);
        title.setText(getString(R.string.pd_coupon_title_acticity));
        setTitleBack((ImageView) findViewById(R.id.detail_nopay_title_back));

        Intent intent = getIntent();
        // Declared final so the click listener below can capture them; a missing extra is simply
        // forwarded as null.
        final String url = intent.getStringExtra("url");
        final String action = intent.getStringExtra("action");

        submit = (Button)findViewById(R.id.jshop_no_pay_pin_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailNavigator.openNoPayPin(PDNoPayPinActivity.this, action, url);
                finish();
            }
        });
    }
}
