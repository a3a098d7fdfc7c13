/*
 * Footer floor that prompts the user to pull up for details and switches between an up and a down
 * state. showData always starts in the up state with an animated arrow and pull-up text. onEvent
 * handles ACTION_EVENT_REFRESH_PULL_DETAIL carrying a Bundle, reads its "key" boolean and shows
 * the up state when it is true and the down arrow with pull-down text when it is false. Clicks on
 * the root go to PullUpClickListener.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

/**
 * 上滑-显示详情
 *
 */

public class PDPullUpShowDetailFloor extends PDBaseFloor {
    protected ImageView imageView;
    protected TextView mTextView;

    public PDPullUpShowDetailFloor(Context context, PDFloorData data, String mainSkuId, ViewGroup group) {
        super(context, data, mainSkuId, group);

    }

    @Override
    public void showData(FloorTemplate data) {
        show(true);
    }

    public String getActionName() {
        return "PDPullUpShowDetailFloor";
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_pull_up_show_detail;
    }

    /**
     * The pd_floor_height dimension, truncated to whole pixels.
     */
    protected int getFloorHeigt() {
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }

    protected void initView() {
        imageView = (ImageView) findViewById(R.id.detail_pull_img);
        mTextView = (TextView) findViewById(R.id.detail_pull_txt);
        mRootView.setOnClickListener(new PullUpClickListener(this));
    }

    public void onDestroyView() {
        imageView = null;
        mTextView = null;
    }

    /**
     * 箭头
     */
    protected void show(boolean isUp) {
        if (isUp) {
            // 向上
            try {
                // The up arrow is an animated GIF from assets; a failure is logged only in debug
                // builds, so the text below is still set.
                JDImageUtils.displayImage("asset:///lib_pd_refresh_up_arrow.gif", imageView);
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("Exception", e.getMessage());
                }
            }
            mTextView.setText(R.string.pd_pull_up_show_detail);
        } else {
            // 向下
            imageView.setImageResource(R.drawable.lib_pd_arrow_down);
            mTextView.setText(R.string.pd_pull_down_hide_detail);
        }
    }

    public void onEvent(String actionKey, Object obj) {
        if ("ACTION_EVENT_REFRESH_PULL_DETAIL".equals(actionKey)) {
            Bundle bundle = null;
            // Payloads that are not Bundles are ignored; a Bundle without "key" falls back to
            // true, the up state.
            if (obj != null && obj instanceof Bundle) {
                bundle = (Bundle) obj;
            }
            if (bundle != null) {
                show(bundle.getBoolean("key", true));
            }
        }
    }
}
