/*
 * Fills a floor from a CommonCTemplate. text1 is required; the title, title icon, second text and
 * tail icon are each optional. A null template or an empty text1 hides the floor instead. Every
 * optional part is either shown or set to GONE on each call, so a reused floor drops parts the new
 * template lacks. Root-view taps go to a CommonCClickListener holding this floor and the entity.
 * getLayerListView supplies a lazily built, reused ListView with a fresh LayerAdapter per call.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.CommonCTemplate;
import com.jd.lib.productdetail.core.entitys.temp.CommonLayerViewEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.jd.lib.productdetail.presenter.adapter.LayerAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class PDCommonCFloor extends PDBaseFloor {
    private TextView tvTitle;
    SimpleDraweeView titleIconView;
    private TextView tvText1;
    private TextView tvText2;
    private ImageView iconView;

    private ListView mLayerListView;

    public PDCommonCFloor(Context context, PDFloorData data, String tempCode, ViewGroup parentView) {
        super(context, data, tempCode, parentView);
    }



    @Override
    public void showData(FloorTemplate floorTemplate) {

        final CommonCTemplate commonEntity = (CommonCTemplate) floorTemplate;

        // An empty title, text2 or tailIcon does not hide the floor; only text1 decides that.
        if (commonEntity == null || TextUtils.isEmpty(commonEntity.text1)) {
            hideFloor();
            return;
        }

        if (!TextUtils.isEmpty(commonEntity.title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(commonEntity.title);
            tvTitle.setTextColor(commonEntity.titleColor);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        showHeadIcon(commonEntity);
        tvText1.setText(commonEntity.text1);
        tvText1.setTextColor(commonEntity.text1Color);
        if (!TextUtils.isEmpty(commonEntity.text2)) {
            tvText2.setVisibility(View.VISIBLE);
            tvText2.setText(commonEntity.text2);
            tvText2.setTextColor(commonEntity.text2Color);
        } else {
            tvText2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(commonEntity.tailIcon)) {
            iconView.setVisibility(ViewGroup.VISIBLE);
            JDImageUtils.displayImage(commonEntity.tailIcon, iconView);
        } else {
            iconView.setVisibility(ViewGroup.GONE);
        }

        mRootView.setOnClickListener(new CommonCClickListener(this, commonEntity));
    }

    private void showHeadIcon(CommonCTemplate entity) {
        // Hiding the icon first, then showing it only when titleIcon is set, clears an icon left
        // by an earlier template. The load passes null options and a CommonCImageCallback bound to
        // this floor.
        titleIconView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(entity.titleIcon)) {
            titleIconView.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(entity.titleIcon, titleIconView, null, new CommonCImageCallback(this));
        }
    }

    /**
     * Returns null unless the entity has a non-empty detailList. The list is created once with a
     * white background, a transparent cache hint, 1 px dividers, no scroll bar and 10 dp left
     * padding, and is then reused. Each call sets a new adapter, whose title color is 0 when
     * mProduct.isJX is set and entity.titleTextC otherwise.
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
    protected void onDestroyView() {
        tvTitle = null;
        tvText1 = null;
        tvText2 = null;
        iconView = null;
        // After this, the next getLayerListView call builds a new list.
        mLayerListView = null;
    }

    @Override
    protected int getFloorHeigt() {
        // Truncating to int drops any fractional pixel from the dimension.
        return (int) mContext.getResources().getDimension(com.jd.lib.productdetail.R.dimen.pd_floor_height);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = com.jd.lib.productdetail.R.layout.lib_pd_floor_common_c;
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.lib_pd_floor_c_title);
        titleIconView = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_c_icon);
        tvText1 = (TextView) findViewById(R.id.lib_pd_floor_c_text1);
        tvText2 = (TextView) findViewById(R.id.lib_pd_floor_c_text2);
        iconView = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_c_arrow);

    }

}
