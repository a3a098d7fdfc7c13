/*
 * One-shot global-layout callback that PdSpannableFoldTextView.setContent registers while
 * expanded: once the plain text has a fresh layout, it measures the lines and rebuilds the text,
 * either in full with the ad link or through addTip.
 */
package com.jd.lib.productdetail.view;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class FoldTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PdSpannableFoldTextView textView;
    final String text;

    FoldTextLayoutListener(PdSpannableFoldTextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        // Removal runs first so the listener fires once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Also records firsLength and usedWidth; count is first-line minus last-line length, e.g.
        // 20 and 7 give 13 filler characters for addTip.
        this.textView.count = this.textView.getLastCount(this.text);

        SpannableStringBuilder builder = new SpannableStringBuilder(this.textView.mOriginalText);
        // Compares against a fixed three lines, not the view's mShowMaxLine.
        if (this.textView.getLineCount() <= 3) {
            //补充占位符
            this.textView.fold(builder);

            //是否能跳转
            this.textView.canJump(builder);

            //不能写多个空格
            builder.append("　");
            this.textView.setTextContent(builder, TextView.BufferType.NORMAL);
        } else {
            this.textView.addTip(builder, TextView.BufferType.NORMAL);
        }
    }
}
