/*
 * Shows a floor with a left and right text, a shared text color, a rounded background and an
 * optional arrow image taken from a WareBusinessHaggleEntity. showData checks the data type and
 * bindDataView fills the views; a missing left text hides the floor. Taps on the root go to a
 * HaggleClickListener built with this floor. An "action_event_haggale_price" event carrying a JSON
 * object can later replace both texts without new floor data.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessHaggleEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 降价拍楼层
 */

public class BusinessHaggleFloorB extends PDBaseFloor {
    /**
     * Latest entity accepted by showData; an invalid template hides the floor but keeps this
     * value.
     */
    WareBusinessHaggleEntity mHaggleEntity;
    private LinearLayout mLlHaggle;
    private TextView mTvLeft;
    private TextView mTvRight;
    private SimpleDraweeView mIvArrow;

    public BusinessHaggleFloorB(Context context, PDFloorData floorResponseEntity, String type, ViewGroup view) {
        super(context, floorResponseEntity, type, view);
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_haggle_b;
    }

    protected void initView() {
        mTvLeft = (TextView) findViewById(R.id.lib_pd_haggle_left_title);
        mTvRight = (TextView) findViewById(R.id.lib_pd_haggle_right_title);
        mIvArrow = (SimpleDraweeView) findViewById(R.id.lib_pd_haggle_arrow);
        mLlHaggle = (LinearLayout) findViewById(R.id.lib_pd_haggle_layout);
        mRootView.setOnClickListener(new HaggleClickListener(this));
    }

    @Override
    public void showData(FloorTemplate template) {
        if (template == null || !(template.mData instanceof WareBusinessHaggleEntity)) {
            hideFloor();
            return;
        } else {
            mHaggleEntity = (WareBusinessHaggleEntity) template.mData;
        }
        bindDataView();
    }

    private void bindDataView() {
        // The left text is the only required field; without it nothing else is bound.
        if(TextUtils.isEmpty(mHaggleEntity.leftcw)){
            hideFloor();
            return;
        }
        // The exposure runnable is handed over only after the left-text check, so a hidden floor
        // never queues one.
        runOnAttachToWindow(new HaggleExposureRunnable(this));
        mTvLeft.setText(mHaggleEntity.leftcw);
        if (!TextUtils.isEmpty(mHaggleEntity.rightcw)) {
            mTvRight.setText(mHaggleEntity.rightcw);
            mTvRight.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.GONE);
        }
        // One color, with "#262626" given as the default, is applied to both texts so they always
        // match.
        int cwColor = ProductDetailUtils.parseColorOrDefault(mHaggleEntity.cwColor, "#262626");
        mTvLeft.setTextColor(cwColor);
        mTvRight.setTextColor(cwColor);
        // Unlike the text color, bgColor is passed on as it is, with no default supplied here.
        mLlHaggle.setBackgroundDrawable(ProductDetailUtils.createRoundDrawable(ProductDetailUtils.dipToPx(6.0F), mHaggleEntity.bgColor));
        // The arrow is shown only when jumpPic is non-empty; otherwise it is removed from layout.
        if (!TextUtils.isEmpty(mHaggleEntity.jumpPic)) {
            JDImageUtils.displayImage(mHaggleEntity.jumpPic, mIvArrow);
            mIvArrow.setVisibility(View.VISIBLE);
        } else {
            mIvArrow.setVisibility(View.GONE);
        }
    }

    protected void onDestroyView() {
        mTvLeft = null;
        mTvRight = null;
        mIvArrow = null;
        mLlHaggle = null;
        unRegisterBroadcastReceiver();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void handlerEvent(PDEvent actionEvent) {
        // Both the type match and JSONObject data are required; any other event is ignored.
        if (TextUtils.equals("action_event_haggale_price", actionEvent.type) && actionEvent.data instanceof JDJSONObject) {
            JDJSONObject objectData = (JDJSONObject) actionEvent.data;
            String text1 = objectData.optString("text1");
            // The view checks are needed because onDestroyView clears these fields while events
            // can still arrive.
            if (!TextUtils.isEmpty(text1)&&mTvLeft!=null) {
                mTvLeft.setText(text1);
            }
            // An empty text2 hides the right text, whereas an empty text1 leaves the left text
            // unchanged; e.g. both empty gives old left text and no right text.
            String text2 = objectData.optString("text2");
            if (!TextUtils.isEmpty(text2)&&mTvRight!=null) {
                mTvRight.setText(text2);
                mTvRight.setVisibility(View.VISIBLE);
            } else {
                if(mTvRight!=null){
                    mTvRight.setVisibility(View.GONE);
                }
            }
        }
    }
}
