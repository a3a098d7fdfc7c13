/*
 * Shows a skin banner with a countdown. showData hides the time block, then bindData2View either
 * hides the floor or loads the banner with a ChangeSkinImageListener holding this floor and the
 * skin data. updateCountTimer replaces any running timer with a new ChangeSkinCountdownTimer.
 * showTimer draws hours, minutes and seconds as three two-digit blocks on a CountDownDrawable. The
 * running timer is the state these calls share, and onDestroyView cancels it.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class BusinessChangeSkinFloor extends PDBaseFloor {

    /**
     * Id handed to cancel wherever the skin countdown is stopped.
     */
    private static final int REFRESH_WHAT = 100000;//皮肤倒计时

    //换肤
    private ImageView mSkinBg;
    private ImageView mSkinTime;
    private MyCountdownTimer myCountdownTimer;
    CountDownDrawable dateDrawable;

    /**
     * Pixel size of one digit block; initView computes it again.
     */
    private int timeWidth = ProductDetailUtils.dip2px(17.0F);
    private int timeHeight = ProductDetailUtils.dip2px(22.0F);
    String mSkuid = "";

    // 倒计时显示
    TextView mTimeTitle;
    LinearLayout mTimeLayout;

    public BusinessChangeSkinFloor(Context context, PDFloorData floorData, String key, ViewGroup parentView) {
        super(context, floorData, key, parentView);
    }

    /**
     * 初始化布局
     */
    public void initView() {
        mSkinBg = (ImageView) findViewById(R.id.pd_skin_bg);
        mSkinTime = (ImageView) findViewById(R.id.pd_skin_time);
        mTimeTitle = (TextView) findViewById(R.id.pd_skin_time_title);
        mTimeLayout = (LinearLayout) findViewById(R.id.pd_skin_time_layout);


        // Each block starts at "00" until the first tick reaches showTimer.
        dateDrawable = new CountDownDrawable(true);

        timeWidth = ProductDetailUtils.dip2px(17.0F);
        timeHeight = ProductDetailUtils.dip2px(22.0F);

        dateDrawable.setBlockWidth(timeWidth);
        dateDrawable.setBlockHeight(timeHeight);
        dateDrawable.setTextSize((float) ProductDetailUtils.dip2px(12.0F));
        dateDrawable.setFirstText("00");
        dateDrawable.setSecondText("00");
        dateDrawable.setThirdText("00");
        mSkinTime.setImageDrawable(dateDrawable);

        ViewGroup.LayoutParams params1 = mSkinTime.getLayoutParams();
        if (params1 instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) params1;
            // Leaves room for three blocks plus ten 2dp units, with 2dp above and below. At 3 px
            // per dp this gives 51*3+6*10 = 213 px wide and 66+12 = 78 px tall.
            params.width = timeWidth * 3 + ProductDetailUtils.dip2px(2.0F) * 10;
            params.height = timeHeight + ProductDetailUtils.dip2px(2.0F) * 2;
            mSkinTime.setLayoutParams(params);
        }
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void bindData2View(PDSkinEntity data) {
        // A missing entity, a remaining time of zero or less, or an empty banner url hides the
        // whole floor.
        if (data == null || data.cd <= 0 || TextUtils.isEmpty(data.cdBanner)) {
            hideFloor();
        } else {
            JDImageUtils.displayImage(data.cdBanner, mSkinBg, new ChangeSkinImageListener(this, data));
        }
    }

    /**
     * 更新换肤时间(单位：秒)
     *
     * @param cd 秒
     */
    final void updateCountTimer(long cd) {
        // Time of zero or less hides only the time block; the banner stays.
        if (cd <= 0) {
            mTimeLayout.setVisibility(View.GONE);
        } else {
            mTimeLayout.setVisibility(View.VISIBLE);
            // The old timer is cancelled first so two countdowns never tick into the same
            // drawable.
            if (myCountdownTimer != null) {
                myCountdownTimer.cancel(REFRESH_WHAT);
            }
            // Seconds become milliseconds, so 90 starts a 90000 ms countdown.
            myCountdownTimer = new ChangeSkinCountdownTimer(this, 1000 * cd).start();
        }
    }

    /**
     * 显示时分秒
     *
     * @param times
     */
    final void showTimer(long[] times) {
        // Index 0 is not read; indexes 1 to 3 are hours, minutes and seconds. A single digit gets
        // a leading zero (5 shows as 05), and longer values are kept whole.
        String hour = times[1] + "";
        String minute = times[2] + "";
        String second = times[3] + "";
        dateDrawable.setFirstText(hour.length() <= 1 ? "0" + hour : hour);
        dateDrawable.setSecondText(minute.length() <= 1 ? "0" + minute : minute);
        dateDrawable.setThirdText(second.length() <= 1 ? "0" + second : second);
        dateDrawable.invalidateSelf();
    }

    @Override
    public void showData(FloorTemplate template) {
        // The time block is hidden first; only updateCountTimer makes it visible again.
        if (mTimeLayout != null) {
            mTimeLayout.setVisibility(View.GONE);
        }
        if (template.mData instanceof PDSkinEntity) {
            PDSkinEntity data = (PDSkinEntity) template.mData;
            bindData2View(data);
            if (template.mSkuBaseData != null && template.mSkuBaseData.wareInfo != null) {
                mSkuid = template.mSkuBaseData.wareInfo.skuId;
            }
        } else {
            //数据为空
            hideFloor();
        }
    }

    @Override
    public void onDestroyView() {
        if (myCountdownTimer != null){
            myCountdownTimer.cancel(REFRESH_WHAT);
        }
    }

    @Override
    public void onCreatedView() {
        mLayoutId = R.layout.lib_pd_skin;
    }
}
