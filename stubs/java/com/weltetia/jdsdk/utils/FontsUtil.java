/*
 * Stand-in for the platform's FontsUtil: the number font of prices and counts.
 */
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontsUtil {
    public static final int REGULAR = 4097;
    public static final int BOLD = 4098;
    public static final int LIGHT = 4099;

    public static Typeface getTypeFace(Context context) {
        return getTypeFace(context, REGULAR);
    }

    public static Typeface getTypeFace(Context context, int style) {
        switch (style) {
            case BOLD:
                return Typeface.create("sans-serif", Typeface.BOLD);
            case LIGHT:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }

    public static void changeTextFont(TextView textView) {
        changeTextFont(textView, REGULAR);
    }

    public static void changeTextFont(TextView textView, int style) {
        if (textView != null) {
            textView.setTypeface(getTypeFace(textView.getContext(), style));
        }
    }
}
