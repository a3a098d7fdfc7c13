/* Stand-in for the platform's ask-a-question button: an icon that unfolds a message bubble. */
package com.weltetia.common.unification.uniwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UniQaExpandingButton extends LinearLayout {
    public TextView message;
    private int autoExpandTime;
    private boolean autoPackUp;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UniQaExpandingButton(Context context) {
        this(context, null);
    }

    public UniQaExpandingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView icon = new TextView(context);
        icon.setText("问");
        addView(icon);
        message = new TextView(context);
        message.setVisibility(GONE);
        addView(message);
    }

    public void setAutoExpandTime(int millis) {
        this.autoExpandTime = millis;
    }

    public void setAutoPackUp(boolean autoPackUp) {
        this.autoPackUp = autoPackUp;
    }

    /** Unfolds the message; with auto pack-up it folds again after the auto-expand time. */
    public void expand(boolean expand) {
        message.setVisibility(expand ? View.VISIBLE : View.GONE);
        if (expand && autoPackUp && autoExpandTime > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    message.setVisibility(View.GONE);
                }
            }, autoExpandTime);
        }
    }
}
