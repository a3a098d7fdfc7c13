/*
 * Touch listener for TextViews that maps a touch point to a character offset and checks for a
 * ClickableSpan there. If a span is found, the listener runs that span's click on finger-up and
 * consumes the touch. Touches elsewhere return false, so the view's own handling still runs.
 * getInstance hands out one shared instance that keeps no per-touch state.
 */
package com.jd.lib.productdetail.view;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 只处理文字中可点击Span的触摸：点到链接时执行链接点击并消费事件，其余触摸交给TextView自身（整体点击、折叠等）
 */
public final class ClickMovementMethod implements View.OnTouchListener {

    private static ClickMovementMethod sInstance;

    private ClickMovementMethod() {
    }

    /**
     * Created lazily on first request and reused for every later TextView.
     */
    public static ClickMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView textView = (TextView) v;
        CharSequence text = textView.getText();
        Layout layout = textView.getLayout();
        // Plain text has no spans, and before the first layout pass there is nothing to hit-test,
        // so the touch is left to the view.
        if (!(text instanceof Spanned) || layout == null) {
            return false;
        }
        int action = event.getActionMasked();
        // Moves and cancels stay unconsumed; a link only claims the down and the up.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        // Converts view coordinates into layout coordinates by removing padding and adding scroll.
        // For example, x 50 with 10 px left padding and no scroll gives 40.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range at the offset returns every span covering that character.
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            return false;
        }
        // The down is consumed too, which keeps the view's own press handling off a link tap. Only
        // the up fires the click, and only on the first span returned.
        if (action == MotionEvent.ACTION_UP) {
            spans[0].onClick(textView);
        }
        return true;
    }
}
