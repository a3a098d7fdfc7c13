/*
 * Image span that centres its drawable on the text line. getSize makes the line exactly as tall as
 * the drawable's bounds, centred a quarter of the font height above the baseline. draw then
 * centres the drawable within the line's top and bottom and shifts it by the margin.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    private int margin;

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    public VerticalImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * 把bitmap包装成已设置好边界的drawable
     */
    public static Drawable getBitmapDrawble(Context context, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Bounds must be set here, because getSize and draw read them to size and place the image.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * 设置图片的尺寸
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a drawable 40 high and a font 32 high give ascent -28 and descent 12, so
            // the line spans exactly 40 with its middle 8 above the baseline.
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.bottom = drHeight / 2 - fontHeight / 4;
            fm.descent = fm.bottom;
            fm.top = fm.ascent;
        }
        // The advance width is the right edge of the bounds, which equals the width when the
        // bounds start at 0, as getBitmapDrawble sets them.
        return rect.right;
    }

    /**
     * 图片绘制
     *
     * @param text 整个文本串内容
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Example: a line from 0 to 60 and a drawable bottom of 40 give an offset of (60 - 40) / 2
        // = 10; a positive margin moves the image further down.
        canvas.translate(x, (bottom - top - d.getBounds().bottom) / 2 + top + margin);// 再居中
        d.draw(canvas);
        canvas.restore();
    }

}
