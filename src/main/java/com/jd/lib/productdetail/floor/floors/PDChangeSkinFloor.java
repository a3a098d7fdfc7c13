/*
 * Draws a promotional skin banner with an optional hours-minutes-seconds countdown. showData
 * accepts either a PDSkinEntity or a PDSkinItemEntity and hides the floor for anything else. Each
 * bindData2View loads the banner and, only once it has loaded, starts the countdown through
 * updateCountTimer. A single PlatformCountdownTimer feeds showTimer, which writes zero-padded
 * digits into the CountDownDrawable built in initView. The timer is cancelled when replaced or
 * when the view is destroyed, and a failed banner load hides the whole floor.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.skin.PDSkinItemEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.platform.lib.countdown.PlatformCountdownTimer;
import com.weltetia.sdk.utils.DPIUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PDChangeSkinFloor extends PDBaseFloor {


    /**
     * Renders the three time boxes. It is shown in mSkinTime and redrawn on each tick.
     */
    com.jd.lib.productdetail.core.utils.CountDownDrawable dateDrawable;

    private ImageView mSkinBg;
    private ImageView mSkinTime;
    TextView mTimeTitle;
    LinearLayout mTimeLayout;

    private PlatformCountdownTimer myCountdownTimer;
    /**
     * Tag passed to cancel whenever the timer is stopped.
     */
    private static final int REFRESH_WHAT = 100000;
    private int timeWidth = DPIUtil.dip2px(17);
    private int timeHeight = DPIUtil.dip2px(22);

    public PDChangeSkinFloor(Context context,
                             PDFloorData floorData,
                             String inPageId,
                             ViewGroup parent) {
        super(context, floorData, inPageId, parent);
    }

    @Override
    public void initView() {
        mSkinBg = (SimpleDraweeView) findViewById(R.id.pd_skin_bg);
        mSkinTime = (SimpleDraweeView) findViewById(R.id.pd_skin_time);
        mTimeTitle = (TextView) findViewById(R.id.pd_skin_time_title);
        mTimeLayout = (LinearLayout) findViewById(R.id.pd_skin_time_layout);
        // Every box starts at "00", so the time area has content before the first tick.
        dateDrawable = new com.jd.lib.productdetail.core.utils.CountDownDrawable(true);
        timeWidth = DPIUtil.dip2px(17);
        timeHeight = DPIUtil.dip2px(22);
        dateDrawable.setBoxWidth(timeWidth);
        dateDrawable.setBoxHeight(timeHeight);
        dateDrawable.setTextSize(DPIUtil.dip2px(12));
        dateDrawable.setHour("00");
        dateDrawable.setMinute("00");
        dateDrawable.setSecond("00");
        mSkinTime.setImageDrawable(dateDrawable);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSkinTime.getLayoutParams();
        // 背景拉伸
        layoutParams.width = timeWidth * 3 + DPIUtil.dip2px(2) * 10;
        layoutParams.height = timeHeight + DPIUtil.dip2px(2) * 2;
        mSkinTime.setLayoutParams(layoutParams);
    }

    public void bindData2View(final PDSkinItemEntity entity) {
        // Missing skin data hides the floor without loading anything.
        if(entity == null || entity.skuSkin == null) {
            hideFloor();
            return;
        }
        JDImageUtils.displayImage(entity.skuSkin.mainImage, mSkinBg, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                hideFloor();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // 绑定数据
                entity.countDownUrl = entity.skuSkin.goUrl;
                // cdEnd is divided by 1000 before being used as seconds, so 90000 gives a
                // 90-second countdown. Any value below 1000 becomes 0 and hides the timer.
                updateCountTimer(entity.skuSkin.cdEnd / 1000);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public void bindData2View (final PDSkinEntity entity) {
        // This variant needs a positive countdown and a banner URL. Here cd is used directly as
        // seconds.
        if(entity == null || entity.cd <= 0 || TextUtils.isEmpty(entity.cdBanner)) {
            hideFloor();
            return;
        }
        JDImageUtils.displayImage(entity.cdBanner, mSkinBg, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                hideFloor();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // 绑定数据
                updateCountTimer(entity.cd);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    public void updateCountTimer(long sec) {
        // Zero or negative time hides the countdown and leaves any running timer untouched.
        if (sec <= 0) {
            mTimeLayout.setVisibility(View.GONE);
            return;
        }
        mTimeLayout.setVisibility(View.VISIBLE);
        // Cancelling first keeps one timer at a time, so a rebind never leaves two timers writing
        // to the same drawable.
        if(myCountdownTimer != null) {
            myCountdownTimer.cancel(REFRESH_WHAT);
        }
        // Total length is sec converted to milliseconds, with a tick every second.
        myCountdownTimer = new PlatformCountdownTimer(sec * 1000, 1000) {

            @Override
            public Handler getHandler() {
                return null;
            }

            @Override
            public void onTick(String tag, String view, long[] times) {
                showTimer(times);
            }

            @Override
            public void onFinish(String label, String view) {
                // When the timer finishes, both the time boxes and their title are hidden.
                if (mTimeLayout != null) {
                    mTimeLayout.setVisibility(View.GONE);
                    mTimeTitle.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * times indices 1, 2 and 3 hold hours, minutes and seconds; index 0 is not shown.
     */
    final void showTimer(long[] times) {
        String hour = times[1] + "";
        String minute = times[2] + "";
        String second = times[3] + "";
        if (hour.length() <= 1) {
            // Prefixing the int 0 produces a string, so 7 becomes "07", while two-digit values
            // pass through unchanged.
            hour = 0 + hour;
        }
        if (minute.length() <= 1) {
            minute = 0 + minute;
        }
        if (second.length() <= 1) {
            second = 0 + second;
        }
        dateDrawable.setHour(hour);
        dateDrawable.setMinute(minute);
        dateDrawable.setSecond(second);
        // invalidateSelf makes the image view redraw with the new digits.
        dateDrawable.invalidateSelf();
    }

    @Override
    public void showData( FloorTemplate floorTemplate) {
        // The countdown is hidden at the start of each bind, so old digits do not show while the
        // new banner loads.
        if (this.mTimeLayout != null) {
            this.mTimeLayout.setVisibility(View.GONE);
        }
        // Dispatch is on the data's runtime type. Anything else, including null data, hides the
        // floor.
        if(floorTemplate.mData instanceof PDSkinEntity) {
            bindData2View((PDSkinEntity) floorTemplate.mData);
        } else if(floorTemplate.mData instanceof PDSkinItemEntity){
            bindData2View((PDSkinItemEntity) floorTemplate.mData);
        } else {
            hideFloor();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops further ticks from writing into views that are being torn down.
        if (this.myCountdownTimer != null) {
            this.myCountdownTimer.cancel(REFRESH_WHAT);
        }
    }

    @Override
    public void onCreatedView() {
        mLayoutId = R.layout.lib_pd_skin;
    }
}
