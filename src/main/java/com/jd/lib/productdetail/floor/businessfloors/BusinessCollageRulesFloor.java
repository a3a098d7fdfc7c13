package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageRulesEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 拼团/参团规则楼层（bpJoinbi）：标题 + 规则说明，点击跳规则页
 */
public class BusinessCollageRulesFloor extends PDBaseFloor {

    /** 规则数据 */
    WareBusinessCollageRulesEntity mCollageRulesEntity;
    /** 埋点数据 */
    PDMtaEntity mTaInfo;

    private TextView mTitleView;
    private TextView mContentView;

    public BusinessCollageRulesFloor(Context context, PDFloorData floorData, String key, ViewGroup parent) {
        super(context, floorData, key, parent);
    }

    @Override
    protected void onCreatedView() {
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        mTitleView = new TextView(mContext);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mTitleView.setTextColor(0xff262626);
        mTitleView.getPaint().setFakeBoldText(true);
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentView = new TextView(mContext);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mContentView.setTextColor(0xff8c8c8c);
        mContentView.setSingleLine(true);
        mContentView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        contentParams.leftMargin = padding;
        root.addView(mContentView, contentParams);
        mRootView = root;
    }

    @Override
    protected void initView() {
        mRootView.setOnClickListener(new CollageRulesClickListener(this));
    }

    @Override
    public void showData(FloorTemplate data) {
        if (data == null || !(data.mData instanceof WareBusinessCollageRulesEntity)) {
            hideFloor();
            return;
        }
        mCollageRulesEntity = (WareBusinessCollageRulesEntity) data.mData;
        mTaInfo = data.mSkuBaseData != null ? data.mSkuBaseData.mtaInfo : null;
        mTitleView.setText(mCollageRulesEntity.title);
        mContentView.setText(mCollageRulesEntity.content);
        runOnAttachToWindow(new CollageRulesExposureTask(this));
    }

    @Override
    protected void onDestroyView() {
        mTitleView = null;
        mContentView = null;
    }
}
