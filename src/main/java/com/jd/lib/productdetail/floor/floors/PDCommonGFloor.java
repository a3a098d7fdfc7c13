/*
 * Fills a row from a CommonGTemplate: a required main text, an optional second text, a leading and
 * a trailing icon, and a horizontal strip of images. showData casts the template and hands it to
 * bindData2View. A missing text1 hides the whole floor before any other view is touched. A tap on
 * the container goes to a PlayerResumeTask built with the model, and each icon load carries a
 * callback bound to this floor.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.CommonGTemplate;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.presenter.adapter.CommonGImgAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class PDCommonGFloor extends PDBaseFloor {
    private TextView tvText1;
    private TextView tvText2;
    private RecyclerView mRecyclerView;
    SimpleDraweeView icon1;
    SimpleDraweeView icon2;
    private RelativeLayout rlFloorContainer;

    public PDCommonGFloor(Context context, PDFloorData data, String key, ViewGroup parentView) {
        super(context, data, key, parentView);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_common_g;
    }

    @Override
    protected void initView() {
        icon1 = (SimpleDraweeView) findViewById(R.id.lib_pd_common_g_icon1);
        icon2 = (SimpleDraweeView) findViewById(R.id.lib_pd_common_g_icon2);
        tvText1 = (TextView) findViewById(R.id.lib_pd_common_g_text1);
        tvText2 = (TextView) findViewById(R.id.lib_pd_common_g_text2);
        mRecyclerView = (RecyclerView) findViewById(R.id.lib_pd_common_g_recycler_view);
        rlFloorContainer = (RelativeLayout) findViewById(R.id.lib_pd_common_g_floor_container);
        // Images scroll horizontally in normal left-to-right order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void showData(FloorTemplate data) {
        CommonGTemplate template = (CommonGTemplate) data;
        bindData2View(template);
    }

    private void bindData2View(CommonGTemplate model) {

        // text1 is required; when it is empty the method returns early, so text2, icons, click
        // listener and adapter keep whatever an earlier bind left.
        if (!TextUtils.isEmpty(model.text1)) {
            tvText1.setVisibility(View.VISIBLE);
            // Width caps scale with DPIUtil.getWidth(): with 1080, text1 gets at most 540 and
            // text2 at most 360.
            tvText1.setMaxWidth(DPIUtil.getWidth() / 2);
            tvText1.setText(model.text1);
            tvText1.setTextColor(ProductDetailUtils.parseColor(model.text1C, "#868489"));
        } else {
            hideFloor();
            return;
        }

        if (!TextUtils.isEmpty(model.text2)) {
            tvText2.setVisibility(View.VISIBLE);
            tvText2.setMaxWidth(DPIUtil.getWidth() / 3);
            tvText2.setText(model.text2);
            tvText2.setTextColor(ProductDetailUtils.parseColor(model.text2C, "#868489"));
        } else {
            tvText2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.icon)) {
            icon1.setVisibility(View.VISIBLE);
            // Loads with no display options and an ARMarkCallback tied to this floor.
            JDImageUtils.displayImage(model.icon, icon1, null, new ARMarkCallback (this));
        } else {
            icon1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.tail)) {
            icon2.setVisibility(View.VISIBLE);
            // The tail icon loads the same way but with a CenterIconShowTask callback.
            JDImageUtils.displayImage(model.tail, icon2, null, new CenterIconShowTask(this));
        } else {
            icon2.setVisibility(View.GONE);
        }

        // Each bind sets a new listener holding the current model, replacing the one from the last
        // bind.
        rlFloorContainer.setOnClickListener(new PlayerResumeTask(this, model));
        // Without images the adapter is cleared, so no earlier images stay visible.
        if (model.img != null && model.img.size() > 0) {
            // A new adapter is built on every bind from the model and product.
            CommonGImgAdapter adapter = new CommonGImgAdapter(mContext, model, mProduct);
            mRecyclerView.setAdapter(adapter);
        } else {
            mRecyclerView.setAdapter(null);
        }
    }

    @Override
    protected void onDestroyView() {
        // Guarded because the recycler field is only set once initView has run; detaching the
        // adapter here lets it go with the view.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
    }
}
