/*
 * Shows a hint floor that tells the user to pull up to reveal details, or pull down to hide them.
 * showData always shows the pull-up state: an animated arrow loaded from assets plus the pull-up
 * text. A refresh event carrying a Bundle switches between that state and a static down arrow with
 * the pull-down text. Root clicks are handed to a listener that receives the floor itself.
 */
package com.jd.lib.productdetail.floor.businessfloors;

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

public class BusinessPullUpShowDetailFloor extends PDBaseFloor {
    protected ImageView imageView;
    protected TextView mTextView;

    public BusinessPullUpShowDetailFloor(Context context, PDFloorData floorData, String from, ViewGroup parent) {
        super(context, floorData, from, parent);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        show(true);
    }

    @Override
    public String getActionName() {
        return "PDPullUpShowDetailFloor";
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_pull_up_show_detail;
    }

    @Override
    protected int getFloorHeigt() {
        // The floor height is fixed by a dimension resource rather than by its content.
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }

    @Override
    protected void initView() {

        imageView = (ImageView) findViewById(R.id.detail_pull_img);
        mTextView = (TextView) findViewById(R.id.detail_pull_txt);

        mRootView.setOnClickListener(new PullUpDetailClickListener(this));
    }

    @Override
    public void onDestroyView() {
        imageView = null;
        mTextView = null;
    }

    protected void show(boolean showUp) {
        if (showUp) {
            try {
                // A failure to load the asset animation is only logged in debug builds; the text
                // below is still set.
                JDImageUtils.displayImage("asset:///lib_pd_refresh_up_arrow.gif", imageView);
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("Exception", e.getMessage());
                }
            }
            mTextView.setText(R.string.pd_pull_up_show_detail);
        } else {
            imageView.setImageResource(R.drawable.lib_pd_arrow_down);
            mTextView.setText(R.string.pd_pull_down_hide_detail);
        }
    }

    @Override
    public void onEvent(String actionType, Object obj) {
        if ("ACTION_EVENT_REFRESH_PULL_DETAIL".equals(actionType)) {
            // Events without a Bundle are ignored; a Bundle lacking "key" falls back to true, the
            // pull-up state.
            Bundle b = (obj != null && obj instanceof Bundle) ? (Bundle) obj : null;
            if (b != null) {
                show(b.getBoolean("key", true));
            }
        }
    }

}
