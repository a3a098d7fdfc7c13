package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageRulesEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

import java.util.Arrays;
import java.util.List;

/**
 * 拼团/参团规则楼层（bpJoinbi）：标题 + 玩法步骤（开团/参团/成团），点击跳规则页
 */
public class BusinessCollageRulesFloor extends PDBaseFloor {

    /** 规则数据 */
    WareBusinessCollageRulesEntity mCollageRulesEntity;
    /** 埋点数据 */
    PDMtaEntity mTaInfo;

    private TextView mTitleView;
    /** 步骤：左、中、右上、右下 */
    private TextView[] mStepViews;

    public BusinessCollageRulesFloor(Context context, PDFloorData floorData, String key, ViewGroup parent) {
        super(context, floorData, key, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_business_collage_rules;
    }

    @Override
    protected void initView() {
        mTitleView = (TextView) findViewById(R.id.lib_pd_collage_rules_head_left_tv);
        mStepViews = new TextView[]{
                (TextView) findViewById(R.id.lib_pd_collage_rules_body_left_tv),
                (TextView) findViewById(R.id.lib_pd_collage_rules_body_center_tv),
                (TextView) findViewById(R.id.lib_pd_collage_rules_body_right_up_tv),
                (TextView) findViewById(R.id.lib_pd_collage_rules_body_right_down_tv)};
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
        // content holds the steps separated by "|", e.g. "开团/参团|邀请好友|人满发货|人不满退款".
        List<String> steps = TextUtils.isEmpty(mCollageRulesEntity.content) ? null
                : Arrays.asList(mCollageRulesEntity.content.split("\\|"));
        // Steps beyond the server's list are cleared.
        for (int i = 0; i < mStepViews.length; i++) {
            if (mStepViews[i] != null) {
                mStepViews[i].setText(steps != null && i < steps.size() ? steps.get(i) : "");
            }
        }
        runOnAttachToWindow(new CollageRulesExposureTask(this));
    }

    @Override
    protected void onDestroyView() {
        mTitleView = null;
        mStepViews = null;
    }
}
