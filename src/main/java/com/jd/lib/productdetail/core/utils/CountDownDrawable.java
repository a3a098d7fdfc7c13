package com.jd.lib.productdetail.core.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 倒计时图形: 三个数字格 (时、分、秒或天、时、分) 以冒号分隔, 例如 [12]:[05]:[09].
 * rounded 为 true 时数字格为圆角并可描边.
 * 各代代码对同一属性用了不同的设置方法名 (setItemWidth / setBoxWidth / setCellWidth ...), 都设置同一属性.
 */
public class CountDownDrawable extends Drawable {
    private final boolean rounded;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint colonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final String[] values = {"00", "00", "00"};
    private final int[] textColors = {Color.WHITE, Color.WHITE, Color.WHITE};
    private int boxWidth;
    private int boxHeight;
    private int boxColor = Color.BLACK;
    private int borderColor;
    private int borderWidth;
    private float radius;
    private int colonColor = Color.BLACK;
    /** 冒号所占宽度 */
    private int gap;

    public CountDownDrawable(boolean rounded) {
        this.rounded = rounded;
        textPaint.setTextAlign(Paint.Align.CENTER);
        colonPaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setStyle(Paint.Style.STROKE);
        boxWidth = ProductDetailUtils.dip2px(17f);
        boxHeight = ProductDetailUtils.dip2px(17f);
        gap = ProductDetailUtils.dip2px(8f);
        setTextSize(ProductDetailUtils.dip2px(12f));
        if (rounded) {
            radius = ProductDetailUtils.dip2px(2f);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        android.graphics.Rect b = getBounds();
        float totalWidth = boxWidth * 3 + gap * 2;
        float left = b.left + Math.max(0, (b.width() - totalWidth) / 2f);
        float top = b.top + Math.max(0, (b.height() - boxHeight) / 2f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = top + boxHeight / 2f - (fm.ascent + fm.descent) / 2f;
        boxPaint.setColor(boxColor);
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(borderWidth);
        colonPaint.setColor(colonColor);
        for (int i = 0; i < 3; i++) {
            float x = left + i * (boxWidth + gap);
            rect.set(x, top, x + boxWidth, top + boxHeight);
            if (radius > 0) {
                canvas.drawRoundRect(rect, radius, radius, boxPaint);
            } else {
                canvas.drawRect(rect, boxPaint);
            }
            if (rounded && borderWidth > 0) {
                canvas.drawRoundRect(rect, radius, radius, strokePaint);
            }
            textPaint.setColor(textColors[i]);
            canvas.drawText(values[i] == null ? "" : values[i], rect.centerX(), baseline, textPaint);
            if (i < 2) {
                canvas.drawText(":", x + boxWidth + gap / 2f, baseline, colonPaint);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return boxWidth * 3 + gap * 2;
    }

    @Override
    public int getIntrinsicHeight() {
        return boxHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        boxPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        colonPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        boxPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    // ------------------------------------------------------------------ values

    public void setHours(String value) {
        values[0] = value;
    }

    public void setHour(String value) {
        setHours(value);
    }

    public void setFirstText(String value) {
        setHours(value);
    }

    public void setFirstValue(String value) {
        setHours(value);
    }

    public void setMinutes(String value) {
        values[1] = value;
    }

    public void setMinute(String value) {
        setMinutes(value);
    }

    public void setSecondText(String value) {
        setMinutes(value);
    }

    public void setSecondValue(String value) {
        setMinutes(value);
    }

    public void setSeconds(String value) {
        values[2] = value;
    }

    public void setSecond(String value) {
        setSeconds(value);
    }

    public void setThirdText(String value) {
        setSeconds(value);
    }

    public void setThirdValue(String value) {
        setSeconds(value);
    }

    // ------------------------------------------------------------------ sizes

    public void setItemWidth(int width) {
        boxWidth = width;
        gap = Math.max(gap, width / 2);
    }

    public void setBlockWidth(int width) {
        setItemWidth(width);
    }

    public void setBoxWidth(int width) {
        setItemWidth(width);
    }

    public void setCellWidth(int width) {
        setItemWidth(width);
    }

    public void setDigitWidth(int width) {
        setItemWidth(width);
    }

    public void setWidth(int width) {
        setItemWidth(width);
    }

    public void setItemHeight(int height) {
        boxHeight = height;
    }

    public void setBlockHeight(int height) {
        setItemHeight(height);
    }

    public void setBoxHeight(int height) {
        setItemHeight(height);
    }

    public void setCellHeight(int height) {
        setItemHeight(height);
    }

    public void setDigitHeight(int height) {
        setItemHeight(height);
    }

    public void setHeight(int height) {
        setItemHeight(height);
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        colonPaint.setTextSize(size);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRingWidth(int width) {
        borderWidth = width;
    }

    public void setStrokeWidth(int width) {
        borderWidth = width;
    }

    // ------------------------------------------------------------------ colours

    public void setItemBgColor(int color) {
        boxColor = color;
    }

    public void setBlockColor(int color) {
        setItemBgColor(color);
    }

    public void setBoxColor(int color) {
        setItemBgColor(color);
    }

    public void setCellColor(int color) {
        setItemBgColor(color);
    }

    public void setDigitBackgroundColor(int color) {
        setItemBgColor(color);
    }

    public void setNumberBackgroundColor(int color) {
        setItemBgColor(color);
    }

    public void setRingColor(int color) {
        borderColor = color;
    }

    public void setBoxBorderColor(int color) {
        borderColor = color;
        if (borderWidth == 0) {
            borderWidth = 1;
        }
    }

    public void setTextColor(int color) {
        textColors[0] = color;
        textColors[1] = color;
        textColors[2] = color;
    }

    public void setNumberColor(int color) {
        setTextColor(color);
    }

    public void setMinuteColor(int color) {
        textColors[1] = color;
    }

    public void setSecondColor(int color) {
        textColors[2] = color;
    }

    public void setColonColor(int color) {
        colonColor = color;
    }

    public void setDividerColor(int color) {
        setColonColor(color);
    }

    public void setSeparatorColor(int color) {
        setColonColor(color);
    }
}
