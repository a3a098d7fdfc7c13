/*
 * Shows a haggle strip on the product page: a left label, an optional right label and an optional
 * arrow image, all filled from a WareBusinessHaggleEntity. onCreatedView picks the layout,
 * initView looks up the views and puts a HaggleClickListener on the root, and showData checks and
 * stores the entity before bindDataView fills the views or hides the floor. handlerEvent can later
 * rewrite both labels from a JSON event; because onDestroyView nulls the views, it checks each one
 * before use.
 */
package com.jd.lib.productdetail.floor.businessfloors;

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
 * 讨价还价
 */
public class BusinessHaggleFloor extends PDBaseFloor {
    /**
     * 左边文案
     */
    private TextView mTvLeft;
    /**
     * 右边文案
     */
    private TextView mTvRight;
    /**
     * 箭头
     */
    private SimpleDraweeView mIvArrow;
    /**
     * 按钮整个图层
     */
    private LinearLayout mLlHaggle;

    /**
     * 数据
     */
    WareBusinessHaggleEntity mHaggleEntity;

    /**
     * 构造器
     *
     * @param context
     * @param floorData
     * @param tag
     * @param container
     */
    public BusinessHaggleFloor(Context context, PDFloorData floorData, String tag, ViewGroup container) {
        super(context, floorData, tag, container);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_haggle;
    }

    @Override
    protected void initView() {
        mTvLeft = (TextView) findViewById(R.id.lib_pd_haggle_left_title);
        mTvRight = (TextView) findViewById(R.id.lib_pd_haggle_right_title);
        mIvArrow = (SimpleDraweeView) findViewById(R.id.lib_pd_haggle_arrow);
        mLlHaggle = (LinearLayout) findViewById(R.id.lib_pd_haggle_layout);

        // The listener sits on the root view, so a tap anywhere on the floor reaches it, not only
        // a tap on the coloured haggle layout.
        mRootView.setOnClickListener(new HaggleClickListener(this));
    }


    @Override
    protected void onDestroyView() {
        mTvLeft = null;
        mTvRight = null;
        mIvArrow = null;
        mLlHaggle = null;
        unRegisterBroadcastReceiver();
    }

    @Override
    public void showData(FloorTemplate floorEntity) {
        // A null template or data of any other type hides the floor and leaves mHaggleEntity as it
        // was.
        if (floorEntity == null || !(floorEntity.mData instanceof WareBusinessHaggleEntity)) {
            hideFloor();
            return;
        }
        mHaggleEntity = (WareBusinessHaggleEntity) floorEntity.mData;
        bindDataView();
    }

    /**
     * 绑定数据
     */
    private void bindDataView() {
        // The left label is required: without it the floor is hidden before the exposure runnable
        // is queued or any view is touched.
        if (TextUtils.isEmpty(mHaggleEntity.leftcw)) {
            hideFloor();
            return;
        }
        runOnAttachToWindow(new HaggleExposureRunnable(this));
        mTvLeft.setText(mHaggleEntity.leftcw);
        if (!TextUtils.isEmpty(mHaggleEntity.rightcw)) {
            mTvRight.setText(mHaggleEntity.rightcw);
            mTvRight.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.GONE);
        }

        // Both labels share one colour parsed from cwColor with '#E1852B' passed as the default;
        // the background does the same with bgColor and '#FEF3E9'.
        int textColor = ProductDetailUtils.parseColor(mHaggleEntity.cwColor, "#E1852B");
        mTvLeft.setTextColor(textColor);
        mTvRight.setTextColor(textColor);
        mLlHaggle.setBackgroundColor(ProductDetailUtils.parseColor(mHaggleEntity.bgColor, "#FEF3E9"));
        if (!TextUtils.isEmpty(mHaggleEntity.jumpPic)) {
            JDImageUtils.displayImage(mHaggleEntity.jumpPic, mIvArrow);
            mIvArrow.setVisibility(View.VISIBLE);
        } else {
            mIvArrow.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void handlerEvent(PDEvent event) {
        if (TextUtils.equals("action_event_haggale_price", event.action) && event.data instanceof JDJSONObject) {
            JDJSONObject object = (JDJSONObject) event.data;
            String text1 = object.optString("text1");
            // An empty text1 keeps the current left text; the null checks cover events that arrive
            // after onDestroyView has cleared the views.
            if (!TextUtils.isEmpty(text1) && mTvLeft != null) {
                mTvLeft.setText(text1);
            }
            String text2 = object.optString("text2");
            // Unlike the left label, an empty text2 hides the right label. Example: an event
            // carrying only text1 updates the left text and hides the right one.
            if (!TextUtils.isEmpty(text2) && mTvRight != null) {
                mTvRight.setText(text2);
                mTvRight.setVisibility(View.VISIBLE);
            } else if (mTvRight != null) {
                mTvRight.setVisibility(View.GONE);
            }
        }
    }
}
