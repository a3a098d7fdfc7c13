/*
 * Rotating banner of buy-status messages over the product page. initBuyStatusData stops any
 * running rotation, keeps the non-empty messages and posts a BuyStatusTask. Each run calls
 * showNext, which shows message mIndex, advances the index and reschedules SHOW_MILLIS later. When
 * the list runs out, showNext hides the view and the task stops. stop, also called on detach,
 * removes the pending task and hides the view.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.PDBuyStatusEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品页上方滚动展示的购买动态（“xxx刚刚购买了该商品”），每条停留几秒后换下一条，播完隐藏
 */
public class PDBuyStatusView extends RelativeLayout {

    /**
     * Each message stays 3000 ms. Three messages show at 0, 3 and 6 s, and the view hides at about
     * 9 s.
     */
    static final int SHOW_MILLIS = 3000;

    private TextView mStatusText;
    private ImageView mStatusIcon;
    /**
     * Filtered copy of the current entity's messages; mIndex points at the next one to show.
     */
    final List<String> mMessages = new ArrayList<>();
    int mIndex;
    private BuyStatusTask mTask;

    public PDBuyStatusView(Context context) {
        super(context);
    }

    public PDBuyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The page layout holds this view empty: it builds a small pill with an icon and the text.
        LinearLayout pill = new LinearLayout(getContext());
        pill.setOrientation(LinearLayout.HORIZONTAL);
        pill.setGravity(Gravity.CENTER_VERTICAL);
        pill.setBackgroundColor(Color.parseColor("#99000000"));
        // 6dp in pixels drives all spacing: an 18dp square icon, 3dp vertical padding, 12dp right
        // padding, and 12dp/6dp margins.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        pill.setPadding(padding, padding / 2, padding * 2, padding / 2);
        mStatusIcon = new ImageView(getContext());
        mStatusIcon.setVisibility(View.GONE);
        pill.addView(mStatusIcon, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        mStatusText = new TextView(getContext());
        mStatusText.setTextColor(Color.WHITE);
        mStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mStatusText.setSingleLine(true);
        pill.addView(mStatusText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams pillParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pillParams.setMargins(padding * 2, padding, 0, 0);
        addView(pill, pillParams);
        // Hidden until showNext has a message to display.
        setVisibility(View.GONE);
    }

    /**
     * 开始轮播新的购买动态
     */
    public void initBuyStatusData(PDBuyStatusEntity entity) {
        // Stopping first removes the previous rotation's queued step before a new one starts. A
        // null entity or null list leaves the view stopped and hidden.
        stop();
        mMessages.clear();
        if (entity == null || entity.buyStatusList == null) {
            return;
        }
        for (String message : entity.buyStatusList) {
            // Null and empty strings are dropped; for example, ["a", "", null, "b"] keeps two
            // messages.
            if (message != null && message.length() > 0) {
                mMessages.add(message);
            }
        }
        if (mMessages.isEmpty()) {
            return;
        }
        mIndex = 0;
        mTask = new BuyStatusTask(this);
        // Posted rather than called, so the first message appears on a later pass of the UI
        // message loop.
        post(mTask);
    }

    /**
     * 展示下一条；没有了就隐藏
     */
    boolean showNext() {
        // Past the last message: hide the view and return false, so the task does not reschedule.
        if (mIndex >= mMessages.size()) {
            setVisibility(View.GONE);
            return false;
        }
        if (mStatusText != null) {
            mStatusText.setText(mMessages.get(mIndex));
        }
        // The icon shows only when it has a picture.
        if (mStatusIcon != null) {
            mStatusIcon.setVisibility(mStatusIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
        }
        setVisibility(View.VISIBLE);
        mIndex++;
        return true;
    }

    void scheduleNext(Runnable task) {
        postDelayed(task, SHOW_MILLIS);
    }

    /**
     * 停止轮播并隐藏
     */
    public void stop() {
        // Repeated calls only hide the view again, because mTask is cleared after removal.
        if (mTask != null) {
            removeCallbacks(mTask);
            mTask = null;
        }
        setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the rotation so no step stays queued for a view that has left the window.
        stop();
    }
}
