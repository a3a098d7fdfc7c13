/*
 * Shows a membership offer row on the product detail page. onCreatedView sets the layout id, and
 * initView finds the text and icon views, loads the configured "tab_044" icon and makes the whole
 * row clickable. showData passes the product's plus entity to bindData2View, which hides the floor
 * unless the price, text and url are all present; otherwise only the text is displayed. A tap runs
 * a PlusMemberLoginAction built with this floor through the login helper.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.plusmember.PDPlusInfoEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;

/**
 * plus会员
 */
public class PDPlusMemberFloor extends PDBaseFloor implements View.OnClickListener {

    private TextView mContentView;
    private ImageView mPlusIcon;
    /**
     * Holds the entity from the last bindData2View call, even one that failed the check; it has
     * package access, so other classes in this package can read it from the floor.
     */
    PDPlusInfoEntity mPlusEntity;

    public PDPlusMemberFloor(Context context, PDFloorData floorData,
                             String parentMangerKey, ViewGroup parentView) {
        super(context, floorData, parentMangerKey, parentView);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        bindData2View(mProduct.mPlusEntity);
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_plus_member;
    }

    @Override
    protected void initView() {
        mContentView = (TextView) findViewById(R.id.detail_plus_member_content);
        // The cast means the layout must declare a SimpleDraweeView at this id, or a
        // ClassCastException is thrown.
        mPlusIcon = (SimpleDraweeView) findViewById(R.id.detail_plus_member_icon);
        JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView("tab_044"), mPlusIcon);
        mRootView.setOnClickListener(this);
    }

    public void bindData2View(PDPlusInfoEntity plusEntity) {
        mPlusEntity = plusEntity;
        // All three strings must be non-empty, even though only text is shown; for example, a
        // price and text with an empty url still hide the floor.
        boolean checkData = plusEntity != null && !TextUtils.isEmpty(plusEntity.plusPrice)
                && !TextUtils.isEmpty(plusEntity.text) && !TextUtils.isEmpty(plusEntity.url);
        if (!checkData) {
            hideFloor();
            return;
        }
        mContentView.setText(plusEntity.text);
    }

    @Override
    public void onClick(View v) {
        // The floor's context must be a BaseActivity, or this cast throws on click.
        LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new PlusMemberLoginAction(this));
    }
}
