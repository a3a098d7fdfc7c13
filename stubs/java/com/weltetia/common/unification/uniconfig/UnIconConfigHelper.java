/*
 * Stand-in for the platform's icon store: an icon code names a drawable of the app's resources
 * ("tab_044"…); a code with no such drawable gives nothing.
 */
package com.weltetia.common.unification.uniconfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.weltetia.common.BaseApplication;

import java.util.List;

public class UnIconConfigHelper {
    static int resId(String code) {
        Context context = BaseApplication.getInstance();
        if (context == null || TextUtils.isEmpty(code)) {
            return 0;
        }
        return context.getResources().getIdentifier(code, "drawable", context.getPackageName());
    }

    public static Drawable getDrawable(String code) {
        int id = resId(code);
        return id == 0 ? null : ContextCompat.getDrawable(BaseApplication.getInstance(), id);
    }

    public static Bitmap getBitmap(String code) {
        int id = resId(code);
        return id == 0 ? null : BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), id);
    }

    /** The address a picture view loads the icon from: "res:///id", or the code itself when it is an address. */
    public static String getPath4DraweeView(String code) {
        if (code != null && (code.startsWith("http") || code.startsWith("res:"))) {
            return code;
        }
        int id = resId(code);
        return id == 0 ? null : "res:///" + id;
    }

    /** Shows the text of a label icon code. */
    public static void setTextViewProperties(String code, TextView textView) {
        if (textView != null) {
            textView.setText(code);
        }
    }

    /** The text led by the icons the codes name, each as tall as the text view's letters; codes without a drawable are left out. */
    public static SpannableString getSpanableString(List<String> iconCodes, String text, TextView textView) {
        StringBuilder sb = new StringBuilder();
        java.util.ArrayList<Drawable> icons = new java.util.ArrayList<>();
        if (iconCodes != null) {
            for (String code : iconCodes) {
                Drawable d = getDrawable(code);
                if (d != null) {
                    icons.add(d);
                    sb.append("\u00a0 ");
                }
            }
        }
        int start = 0;
        SpannableString result = new SpannableString(sb + (text == null ? "" : text));
        int size = textView == null ? 0 : (int) textView.getTextSize();
        for (Drawable d : icons) {
            int h = size > 0 ? size : d.getIntrinsicHeight();
            int w = d.getIntrinsicHeight() > 0 ? d.getIntrinsicWidth() * h / d.getIntrinsicHeight() : h;
            d.setBounds(0, 0, Math.max(w, 1), Math.max(h, 1));
            result.setSpan(new ImageSpan(d), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += 2;
        }
        return result;
    }
}
