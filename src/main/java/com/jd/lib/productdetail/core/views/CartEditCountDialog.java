/*
 * Builds a quantity editor inside an AlertDialog: a number field sits between minus and plus
 * labels. The labels' clicks go through CountStepClickListener to step(), and the confirm button
 * goes through CountConfirmListener to confirm(), which clamps the typed value and hands it to the
 * listener. min, max and step are fixed in the constructor and shared by clamp, currentValue and
 * step. Nothing appears until show() is called, and cancel closes the dialog without a callback.
 */
package com.jd.lib.productdetail.core.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 修改购买数量的弹框：输入框两侧加减，确定时把数量限制在[最小, 最大]并回调
 */
public class CartEditCountDialog {

    /** 数量确定后的回调 */
    public interface EditTextNumChangeListener {
        void onNumChanged(int num);
    }

    private final AlertDialog dialog;
    final EditText editText;
    final int min;
    final int max;
    final int step;
    private final EditTextNumChangeListener listener;

    public CartEditCountDialog(Context context, int current, int min, int max, int step, EditTextNumChangeListener listener) {
        this.min = min;
        // max is raised to min when it is smaller, so the range [min, max] is never empty; for
        // example min 1 and max 0 give the range 1..1.
        this.max = Math.max(min, max);
        // A step of zero or less becomes 1, so the plus and minus labels always move the value.
        this.step = Math.max(1, step);
        this.listener = listener;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);

        TextView minus = newButton(context, "-");
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setEms(4);
        // The starting value is clamped, so current 0 with min 1 shows 1.
        editText.setText(String.valueOf(clamp(current)));
        // Puts the cursor after the digits so that typing appends to them.
        editText.setSelection(editText.getText().length());
        TextView plus = newButton(context, "+");
        minus.setOnClickListener(new CountStepClickListener(this, -1));
        plus.setOnClickListener(new CountStepClickListener(this, 1));
        layout.addView(minus);
        layout.addView(editText);
        layout.addView(plus);

        dialog = new AlertDialog.Builder(context)
                .setTitle("修改购买数量")
                .setView(layout)
                .setPositiveButton("确定", new CountConfirmListener(this))
                .setNegativeButton("取消", null)
                .create();
    }

    private static TextView newButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    int clamp(int value) {
        return Math.max(min, Math.min(max, value));
    }

    int currentValue() {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // An empty field counts as the minimum.
            return min;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Too many digits: the largest allowed count.
            return max;
        }
    }

    void step(int direction) {
        // Moves from whatever is typed and then clamps; for example with min 1, max 5, step 2 and
        // text 4, plus gives clamp(6) = 5 and minus gives 2.
        int value = clamp(currentValue() + direction * step);
        editText.setText(String.valueOf(value));
        editText.setSelection(editText.getText().length());
    }

    void confirm() {
        // The typed text is clamped again here because the field accepts any digits; 0 with min 1
        // reports 1.
        int value = clamp(currentValue());
        // With no listener, confirm only closes the dialog.
        if (listener != null) {
            listener.onNumChanged(value);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** 确定 */
    static final class CountConfirmListener implements DialogInterface.OnClickListener {
        final CartEditCountDialog owner;

        CountConfirmListener(CartEditCountDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            owner.confirm();
        }
    }
}
