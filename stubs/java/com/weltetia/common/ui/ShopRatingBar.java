/* Stand-in for the platform's shop rating: a text and a score out of 5 shown as stars. */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShopRatingBar extends LinearLayout {
    private final TextView textView;
    private final TextView starsView;

    public ShopRatingBar(Context context) {
        this(context, null);
    }

    public ShopRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        textView = new TextView(context);
        starsView = new TextView(context);
        addView(textView);
        addView(starsView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setScore(double score) {
        int full = (int) Math.round(Math.max(0, Math.min(5, score)));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            sb.append(i < full ? '★' : '☆');
        }
        starsView.setText(sb.toString());
    }
}
