/*
 * Shows the overseas tax text and, on tap, opens a list of tax detail lines. showData sets the
 * texts, drops any cached list and installs a click listener. The first tap with a non-empty
 * detail array logs a click, builds the ListView once through showTaxListView, and posts it in an
 * EventMessage for another component to present as a layer. Later taps reuse that same ListView
 * until showData runs again.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ClickThrottle;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

public class JXOverseaTaxFloor extends JXCommonFloor {

    ListView mTaxListView;

    public JXOverseaTaxFloor(Context context, ProductDetailEntity product, int visible) {
        super(context, product, visible);
    }

    @Override
    public void showData(FloorEntity data) {
        tvTitle.setText(mContext.getString(R.string.pd_oversea_tax));
        tvContent.setText(mProduct.mOverseaTax.overseaTaxText);
        // Clearing the cached list makes the next tap build a fresh ListView and adapter.
        mTaxListView = null;
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the detail array is null or empty a tap does nothing, not even the click
                // log.
                if (mProduct.mOverseaTax.overseaTaxDetailList != null && mProduct.mOverseaTax.overseaTaxDetailList.length > 0) {
                    ClickThrottle.onClick("Productdetail_Tax", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId);
                    // The list is built only on the first qualifying tap after showData; each tap
                    // still posts the event.
                    if (mTaxListView == null) {
                        showTaxListView();
                    }
                    getEventBus().post(new EventMessage("action_event_layer_overseatax", mTaxListView));
                }
            }
        });
    }

    final void showTaxListView() {
        mTaxListView = new ListView(mContext);
        mTaxListView.setBackgroundColor(Color.parseColor("#ffffff"));
        mTaxListView.setCacheColorHint(Color.parseColor("#00000000"));
        mTaxListView.setDividerHeight(1);
        mTaxListView.setSelector(com.weltetia.common.R.color.transparent);
        mTaxListView.setVerticalScrollBarEnabled(false);
        mTaxListView.setPadding(DPIUtil.dip2px(10),0,0,0);

        // The adapter reads the detail array from mProduct on every call, so it always reflects
        // the current array. getItemId is constant, and each row is a new TextView with 10dp
        // padding because convertView is never reused.
        mTaxListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mProduct.mOverseaTax.overseaTaxDetailList.length;
            }

            @Override
            public String getItem(int i) {
                return mProduct.mOverseaTax.overseaTaxDetailList[i];
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup viewGroup) {
                TextView tv = new TextView(mContext);
                tv.setPadding(DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10));
                tv.setText(getItem(i));
                return tv;
            }
        });
    }
}
