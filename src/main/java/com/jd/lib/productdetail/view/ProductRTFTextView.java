/*
 * TextView whose setText(String) builds a styled string from state set beforehand: an optional
 * leading image, a normal color over the whole text, and a color plus optional bold over the first
 * mAttriEnd characters. The setters only store values, so they must be called before setText to
 * take effect.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 富文本：可选的前缀图片，文字的前一段（如库存状态）单独着色、加粗，其余为普通颜色
 */
public class ProductRTFTextView extends TextView {

    private Bitmap mPrefixBitmap;
    private int mAttriColor;
    private int mNormalColor;
    private boolean mAttriBold;
    /** 着色部分的结束位置 */
    private int mAttriEnd = -1;

    public ProductRTFTextView(Context context) {
        super(context);
    }

    public ProductRTFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 清除前缀图片 */
    public void setPrefixBitmap() {
        mPrefixBitmap = null;
    }

    /** 设置前缀图片 */
    public void setPrefixBitmap(Bitmap bitmap) {
        mPrefixBitmap = bitmap;
    }

    /**
     * @param attriColor 着色部分的颜色
     * @param normalColor 其余文字的颜色
     */
    public void setTextAttriColor(int attriColor, int normalColor) {
        mAttriColor = attriColor;
        mNormalColor = normalColor;
    }

    /**
     * 着色部分：从开头到 index；index 为 -1 时整段着色
     */
    public void setTextAttri(int index, String text) {
        // A negative index with non-null text means the whole text. With null text the negative
        // index is kept and later clamped to 0, so nothing is styled.
        mAttriEnd = index < 0 && text != null ? text.length() : index;
    }

    public void setTextAttriBold(boolean bold) {
        mAttriBold = bold;
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            super.setText(text);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int offset = 0;
        if (mPrefixBitmap != null) {
            // Two spaces are appended and the image span covers only the first, leaving the second
            // as a gap; offset then shifts every text span past them.
            builder.append("  ");
            builder.setSpan(new VerticalImageSpan(getContext(), mPrefixBitmap), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            offset = builder.length();
        }
        builder.append(text);
        // Clamped to the range 0..text length. Example: mAttriEnd 3 on "In stock" styles "In ",
        // while the default -1 styles nothing.
        int end = Math.min(text.length(), Math.max(0, mAttriEnd));
        // A color of 0 counts as unset, so no span is added for it.
        if (mNormalColor != 0) {
            builder.setSpan(new ForegroundColorSpan(mNormalColor), offset, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (end > 0) {
            if (mAttriColor != 0) {
                builder.setSpan(new ForegroundColorSpan(mAttriColor), offset, offset + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mAttriBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), offset, offset + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(builder);
    }
}
