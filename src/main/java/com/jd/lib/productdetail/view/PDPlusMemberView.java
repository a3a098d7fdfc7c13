/*
 * Shows a PLUS membership line on the product detail page and opens its link after login. initView
 * finds the text and icon views, sets a fixed icon drawable and makes the whole view clickable.
 * bindData2View stores the entity that onClick later reads, so a bind must happen before a click
 * is handled.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ImageBrowserHelper;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.engine.entity.plusmember.PDPlusInfoEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;

/**
 * PLUS会员商品视图
 */
public class PDPlusMemberView extends PDBaseRelativeView implements View.OnClickListener{

    private TextView mContentView;
    private ImageView mPlusIcon;
    PDPlusInfoEntity mPlusEntity;

    public PDPlusMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        mContentView = (TextView) findViewById(R.id.detail_plus_member_content);
        mPlusIcon = (SimpleDraweeView) findViewById(R.id.detail_plus_member_icon);
        mPlusIcon.setImageResource(com.weltetia.common.R.drawable.plus_a_2);
        setOnClickListener(this);
    }

    /**
     * 绑定数据到视图组件
     */
    public void bindData2View(PDPlusInfoEntity plusEntity) {
        mPlusEntity = plusEntity;

        // The view is shown only when plusPrice, text and url are all non-empty, and the exposure
        // event is sent only in that case.
        boolean visible = !TextUtils.isEmpty(mPlusEntity.plusPrice) && !TextUtils.isEmpty(mPlusEntity.text) && !TextUtils.isEmpty(mPlusEntity.url);
        if (visible) {
            StatisticsHelper.sendClick("Productdetail_PlusMShipExpo", mProduct.skuId);
        }
        setVisibility(visible ? VISIBLE : GONE);
        // The text is set even when the view has just been hidden.
        mContentView.setText(mPlusEntity.text);
    }

    @Override
    public void onClick(View v) {
        // 点击PLUS会员角标后需要先登录，登录之后再跳转
        LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new Runnable() {
            @Override
            public void run() {
                StatisticsHelper.sendClick("Productdetail_PlusMShip", mProduct.skuId);
                ImageBrowserHelper.open(null, mPlusEntity.url);
            }
        });
    }
}
