/*
 * Horizontal stepper used for both the phase count and the per-phase quantity. initView lays out
 * the title, minus, number, plus and unit, and showData sets the type and bounds. Every value goes
 * through setNum, which clamps it, writes it to the matching field of the base view's product, and
 * posts a refresh event only for button-driven changes that actually alter the value.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;

/**
 * 定期购的数量选择（期数 / 每期数量）：标题、减、数量、加；数量写回商品并通知重算
 */
public class PDStyleRegularBuyNumView extends PDBaseLinearView {

    /** 期数 */
    public static final int TYPE_PHASE = 1;
    /** 每期数量 */
    public static final int TYPE_EACH = 2;

    private TextView mTitleView;
    private TextView mNumView;
    private TextView mUnitView;
    /**
     * Chooses which product field setNum writes: TYPE_PHASE writes mRegularPhaseNum, TYPE_EACH
     * writes mRegularEachNum, and any other value writes neither.
     */
    private int mType;
    private int mNum;
    private int mMin = 1;
    private int mMax = Integer.MAX_VALUE;

    public PDStyleRegularBuyNumView(Context context) {
        super(context);
    }

    public PDStyleRegularBuyNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitleView = newText(14, 0xff262626);
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView minus = newText(16, 0xff262626);
        minus.setText("-");
        minus.setOnClickListener(new RegularNumClickListener(this, -1));
        addView(minus);
        mNumView = newText(14, 0xff262626);
        mNumView.setGravity(Gravity.CENTER);
        addView(mNumView);
        TextView plus = newText(16, 0xff262626);
        plus.setText("+");
        plus.setOnClickListener(new RegularNumClickListener(this, 1));
        addView(plus);
        mUnitView = newText(12, 0xff8c8c8c);
        addView(mUnitView);
    }

    private TextView newText(int sizeDp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        return textView;
    }

    /**
     * @param type  TYPE_PHASE 或 TYPE_EACH
     * @param title 标题
     * @param unit  单位（期/件）
     * @param min   最小值
     * @param max   最大值
     * @param num   当前值
     */
    public void showData(int type, String title, String unit, String min, String max, int num) {
        mType = type;
        // Bounds arrive as strings. An empty or unparsable min becomes 1, and min is never below
        // 1; max defaults to Integer.MAX_VALUE and is raised to min if smaller. Example: min "0"
        // and max "abc" give the range 1..MAX_VALUE.
        mMin = Math.max(1, parse(min, 1));
        mMax = Math.max(mMin, parse(max, Integer.MAX_VALUE));
        mTitleView.setText(title);
        mUnitView.setText(unit);
        // The initial value is written to the product but not posted.
        setNum(num, false);
    }

    private static int parse(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    void change(int delta) {
        setNum(mNum + delta, true);
    }

    private void setNum(int num, boolean notify) {
        int value = Math.max(mMin, Math.min(mMax, num));
        // Compared before assignment, so setting the same clamped value again, such as pressing
        // plus at the max, posts nothing.
        boolean changed = value != mNum;
        mNum = value;
        mNumView.setText(String.valueOf(value));
        if (mProduct != null) {
            if (mType == TYPE_PHASE) {
                mProduct.mRegularPhaseNum = value;
            } else if (mType == TYPE_EACH) {
                mProduct.mRegularEachNum = value;
            }
            if (notify && changed) {
                getEventBus().post(new PDEvent("pd_PDStyleInputView_refreshNum", value, mProduct.mManageKey));
            }
        }
    }

    public int getNum() {
        return mNum;
    }
}
