/*
 * Helpers for showing prices and reading ids. They put the ¥ sign in front of a price unless the
 * text is the no-price string, style a price with a smaller sign and decimal part, and parse
 * numbers, returning -1 on failure.
 */
package com.jd.lib.productdetail.navigation;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.jd.lib.productdetail.R;

/**
 * <p>
 * 价格
 */

public final class PriceFormatter {
    /**
     * 格式化价格
     */
    public static String formatPrice(Context context,String jdPrice) {
        // Compares against the localized no-price text; that text is returned as is, and any other
        // value gets ¥ in front, so null becomes ¥null.
        if (!TextUtils.equals(context.getString(R.string.lib_pd_no_price), jdPrice)) {
            return "¥" + jdPrice;
        }
        return jdPrice;
    }

    /**
     * ¥缩小为0.5倍，小数点及之后部分缩小为0.58倍
     */
    public static SpannableString highlightPriceSpan(String string) {
        SpannableString spannableString = new SpannableString(string);

        // Example: for ¥12.50, index 0 gets 0.5 size and .50 (index 3 to the end, 6) gets 0.58.
        // Without a dot, only the sign shrinks.
        if (string.startsWith("¥")) {
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);
            spannableString.setSpan(relativeSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int dotPosition = string.indexOf(".");
        if (dotPosition != -1) {
            RelativeSizeSpan smSpan = new RelativeSizeSpan(0.58f);
            spannableString.setSpan(smSpan, dotPosition, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static int parseIntSafe(String string) {
        // Returns -1 for null, empty, non-numeric or out-of-range text, so a real -1 cannot be
        // told apart from a failure.
        int id = -1;
        try {
            id = Integer.parseInt(string);
        } catch (NumberFormatException ignored) {
        }
        return id;
    }

    public static long parseLongSafe(String string) {
        // Same rule as parseIntSafe, over the long range.
        long sku = -1;
        try {
            sku = Long.parseLong(string);
        } catch (NumberFormatException ignored) {
        }
        return sku;
    }
}
