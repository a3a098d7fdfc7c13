/*
 * Fills a single-row floor from a CommonATemplate. showData hides the floor when the template is
 * null or its text is empty; otherwise it shows up to three optional icons, sets the text and its
 * color, and sends root-view taps to a CommonAClickListener holding this floor and the entity.
 * getLayerListView builds one ListView per view lifetime and gives it a fresh LayerAdapter on each
 * call. initView must run before showData, which dereferences the views it finds.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.CommonATemplate;
import com.jd.lib.productdetail.core.entitys.temp.CommonLayerViewEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.jd.lib.productdetail.presenter.adapter.LayerAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class PDCommonAFloor extends PDBaseFloor {

    private ImageView iconView;

    private ImageView iconMiddleView;

    private ImageView iconEndView;

    private TextView textView;

    private ListView mLayerListView;

    public PDCommonAFloor(Context context, PDFloorData data, String tempCode, ViewGroup parentView) {
        super(context, data, tempCode, parentView);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // A null template stays null through the cast, so the check below still covers it; a
        // template of another type throws ClassCastException here.
        final CommonATemplate commonEntity = (CommonATemplate) floorTemplate;

        if (commonEntity == null || TextUtils.isEmpty(commonEntity.text)) {
            hideFloor();
            return;
        }

        showIcon(commonEntity.icon, iconView);

        showIcon(commonEntity.iconMiddle, iconMiddleView);

        showIcon(commonEntity.iconEnd, iconEndView);

        textView.setText(commonEntity.text);
        textView.setTextColor(commonEntity.textColor);

        mRootView.setOnClickListener(new CommonAClickListener(this, commonEntity));
    }

    /**
     * Returns null when the entity is null or its detailList is null or empty. The ListView is
     * created and styled only once, then reused; each call swaps in a new adapter, so the rows
     * follow the latest entity. The adapter's third argument is 0 when mProduct.isJX is set and
     * entity.titleTextC otherwise.
     */
    final ListView getLayerListView(CommonLayerViewEntity entity) {
        if (entity != null && entity.detailList != null && !entity.detailList.isEmpty()) {
            if (mLayerListView == null) {
                mLayerListView = new ListView(mContext);
                mLayerListView.setBackgroundColor(DetailStatUtils.parseColor("#ffffff"));
                mLayerListView.setCacheColorHint(DetailStatUtils.parseColor("#00000000"));
                mLayerListView.setDividerHeight(1);
                mLayerListView.setSelector(com.weltetia.common.R.color.transparent);
                mLayerListView.setVerticalScrollBarEnabled(false);
                mLayerListView.setPadding(DPIUtil.dip2px(10f), 0, 0, 0);
            }

            LayerAdapter adapter = new LayerAdapter(mContext, entity.detailList, mProduct.isJX ? 0 : entity.titleTextC);
            mLayerListView.setAdapter(adapter);
            return mLayerListView;
        } else {
            return null;
        }
    }

    @Override
    protected int getFloorHeigt() {
        // getDimension gives pixels as a float, and the int cast drops any fraction.
        return (int) mContext.getResources().getDimension(com.jd.lib.productdetail.R.dimen.pd_floor_height_33);
    }

    @Override
    protected void onDestroyView() {
        textView = null;
        iconView = null;
        // Clearing this makes the next getLayerListView call build and style a new list.
        mLayerListView = null;
        iconMiddleView = null;
        iconEndView = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = com.jd.lib.productdetail.R.layout.lib_pd_floor_common_a;
    }

    @Override
    protected void initView() {
        textView = (TextView) findViewById(R.id.lib_pd_floor_common_a_text);
        iconView = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_common_a_icon);
        iconMiddleView = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_common_a_icon_middle);
        iconEndView = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_common_a_icon_end);
    }

    /**
     * A null or empty code sets GONE so the icon takes no space. The VISIBLE call is needed
     * because a reused floor may have hidden this view on an earlier call.
     */
    private void showIcon(String iconCode, ImageView view) {
        if (!TextUtils.isEmpty(iconCode)) {
            view.setVisibility(ViewGroup.VISIBLE);
            JDImageUtils.displayImage(iconCode, view);
        } else {
            view.setVisibility(ViewGroup.GONE);
        }
    }
}
