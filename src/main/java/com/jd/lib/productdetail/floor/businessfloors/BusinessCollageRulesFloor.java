/*
 * Shows the group-buying rules floor, with its whole view built in code. onCreatedView makes a
 * horizontal row holding a title and four equal-weight step labels, and initView makes the whole
 * row clickable. showData fills in the title and splits content on "|" into the four steps, then
 * queues an exposure for when the view is attached. The entity and tracking info are kept in
 * package-visible fields, and the click listener and exposure task receive this floor itself.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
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

    /**
     * 拼团规则楼层：左侧标题，右侧四个步骤（左、中、右上、右下）；整个楼层可点开规则页。
     * The floor builds its row itself.
     */
    @Override
    protected void onCreatedView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The same 12dp value serves as the row padding and as the gap between the title and the
        // steps.
        int padding = ProductDetailUtils.dpToPx(12f);
        root.setPadding(padding, padding, padding, padding);
        mTitleView = text(14, "#262626");
        root.addView(mTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout steps = new LinearLayout(mContext);
        steps.setOrientation(LinearLayout.HORIZONTAL);
        // The slots stay in a fixed order; each has weight 1 inside a steps container that itself
        // takes the remaining width with weight 1.
        mStepViews = new TextView[4];
        for (int i = 0; i < mStepViews.length; i++) {
            mStepViews[i] = text(12, "#686868");
            mStepViews[i].setGravity(Gravity.CENTER);
            steps.addView(mStepViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Zero width with weight 1 makes the steps container fill whatever width the wrap-content
        // title leaves.
        LinearLayout.LayoutParams stepsParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        stepsParams.leftMargin = padding;
        root.addView(steps, stepsParams);
        // mRootView is set here instead of through mLayoutId, so initView must run after this.
        mRootView = root;
    }

    /**
     * Builds a label with its size in sp and a color parsed from a hex string; Color.parseColor
     * throws on a malformed string.
     */
    private TextView text(int sp, String color) {
        TextView view = new TextView(mContext);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    @Override
    protected void initView() {
        // Clicks anywhere on the row go to one listener.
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
        // A null title shows as empty text.
        mTitleView.setText(mCollageRulesEntity.title);
        // content holds the steps separated by "|", e.g. "开团/参团|邀请好友|人满发货|人不满退款".
        List<String> steps = TextUtils.isEmpty(mCollageRulesEntity.content) ? null
                : Arrays.asList(mCollageRulesEntity.content.split("\\|"));
        // Steps beyond the server's list are cleared.
        for (int i = 0; i < mStepViews.length; i++) {
            // With content "a|b", the labels read "a", "b", "", ""; an empty or null content
            // blanks all four.
            if (mStepViews[i] != null) {
                mStepViews[i].setText(steps != null && i < steps.size() ? steps.get(i) : "");
            }
        }
        // A new exposure task is queued on every showData call.
        runOnAttachToWindow(new CollageRulesExposureTask(this));
    }

    @Override
    protected void onDestroyView() {
        // Drops the view references once the floor's view is destroyed.
        mTitleView = null;
        mStepViews = null;
    }
}
