/*
 * Draws two or three rounded blocks with centred text and colons between them, centred inside the
 * drawable's bounds. Values, sizes and colours are plain fields written by many alias setters and
 * read only by draw and the intrinsic-size methods. Colours are recomputed on every draw with the
 * drawable alpha folded in. Paints and rects are reused across draws.
 */
package com.jd.lib.productdetail.core.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * 倒计时数字块：把“时:分:秒”画成三个数字块，块之间画冒号。
 * 时为空时只画“分:秒”两个块。
 * 数值由调用方的计时器每秒更新（setHour/setMinute/setSecond 后 invalidateSelf）。
 */
public class CountDownDrawable extends Drawable {

    /** 数字块是否实心填充；否则只画边框 */
    private final boolean mFillBlock;

    /**
     * A null or empty hour switches both draw and getIntrinsicWidth to the two-block layout; a
     * null minute or second is drawn as empty text.
     */
    private String mHour = "00";
    private String mMinute = "00";
    private String mSecond = "00";

    /**
     * Block size in canvas pixels. The gap between blocks is derived from the width, and the
     * border width is added to the intrinsic size.
     */
    private int mBlockWidth = 34;
    private int mBlockHeight = 44;
    private float mRadius = 4;
    private float mBorderWidth = 2;
    private float mTextSize = 24;

    /**
     * Fill colour in filled mode, and also the outline colour in outline mode when no border
     * colour is set.
     */
    private int mBlockColor = Color.parseColor("#e4254f");
    private int mTextColor = Color.WHITE;
    private int mSeparatorColor = Color.parseColor("#e4254f");
    /**
     * One border colour per slot: hour, minute, second. The value 0 means unset: filled mode then
     * draws no border and outline mode falls back to mBlockColor. A fully transparent border
     * therefore cannot be asked for separately.
     */
    private final int[] mBorderColors = new int[]{0, 0, 0};
    /**
     * Range 0 to 255. It scales each colour's own alpha in withAlpha instead of replacing it.
     */
    private int mAlpha = 255;

    /**
     * Allocated once and reconfigured inside draw, so drawing allocates nothing per frame.
     */
    private final Paint mBlockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Rect mTextBounds = new Rect();

    /**
     * Fixes paint styles once. Text is centred horizontally on the x passed to drawText, which
     * draw uses to centre digits and colons.
     */
    public CountDownDrawable(boolean fillBlock) {
        mFillBlock = fillBlock;
        mBlockPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    // region 数值

    public void setHour(String hour) {
        // The value setters only store. Nothing redraws until invalidateSelf is called, and an
        // empty hour changes the intrinsic width too.
        mHour = hour;
    }

    public void setMinute(String minute) {
        mMinute = minute;
    }

    public void setSecond(String second) {
        mSecond = second;
    }

    /**
     * The alias groups below forward to one base setter: the hour/minute/second names and the
     * first/second/third names map to hour, minute and second in that order.
     */
    public void setHours(String hours) {
        setHour(hours);
    }

    public void setMinutes(String minutes) {
        setMinute(minutes);
    }

    public void setSeconds(String seconds) {
        setSecond(seconds);
    }

    public void setFirstText(String text) {
        setHour(text);
    }

    public void setSecondText(String text) {
        setMinute(text);
    }

    public void setThirdText(String text) {
        setSecond(text);
    }

    public void setFirstValue(String value) {
        setHour(value);
    }

    public void setSecondValue(String value) {
        setMinute(value);
    }

    public void setThirdValue(String value) {
        setSecond(value);
    }

    // endregion

    // region 尺寸

    public void setItemWidth(int width) {
        // Also changes the colon gap, which is half the block width.
        mBlockWidth = width;
    }

    public void setItemHeight(int height) {
        mBlockHeight = height;
    }

    public void setBlockWidth(int width) {
        setItemWidth(width);
    }

    public void setBlockHeight(int height) {
        setItemHeight(height);
    }

    public void setBoxWidth(int width) {
        setItemWidth(width);
    }

    public void setBoxHeight(int height) {
        setItemHeight(height);
    }

    public void setCellWidth(int width) {
        setItemWidth(width);
    }

    public void setCellHeight(int height) {
        setItemHeight(height);
    }

    public void setDigitWidth(int width) {
        setItemWidth(width);
    }

    public void setDigitHeight(int height) {
        setItemHeight(height);
    }

    public void setWidth(int width) {
        setItemWidth(width);
    }

    public void setHeight(int height) {
        setItemHeight(height);
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    /**
     * Stored as the stroke width, and also added once to both intrinsic width and height.
     */
    public void setRingWidth(int width) {
        mBorderWidth = width;
    }

    public void setStrokeWidth(int width) {
        mBorderWidth = width;
    }

    // endregion

    // region 颜色

    public void setItemBgColor(int color) {
        mBlockColor = color;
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

    /** 数字颜色 */
    public void setDigitColor(int color) {
        setTextColor(color);
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setNumberColor(int color) {
        setTextColor(color);
    }

    public void setColonColor(int color) {
        mSeparatorColor = color;
    }

    public void setDividerColor(int color) {
        setColonColor(color);
    }

    public void setSeparatorColor(int color) {
        setColonColor(color);
    }

    /** 数字块标签（边框）色 */
    public void setLabelColor(int color) {
        setBoxBorderColor(color);
    }

    /** 三个块的边框色 */
    public void setBoxBorderColor(int color) {
        // Overwrites all three slots, including any colour set earlier through setMinuteColor or
        // setSecondColor, so call it first.
        mBorderColors[0] = color;
        mBorderColors[1] = color;
        mBorderColors[2] = color;
    }

    public void setRingColor(int color) {
        setBoxBorderColor(color);
    }

    /** 分钟块的边框色 */
    public void setMinuteColor(int color) {
        // In the two-block layout the minute block is drawn first, yet it still reads slot 1.
        mBorderColors[1] = color;
    }

    /** 秒块的边框色 */
    public void setSecondColor(int color) {
        mBorderColors[2] = color;
    }

    // endregion

    private float separatorWidth() {
        // The colon gap is half a block: a width of 34 gives a gap of 17.
        return mBlockWidth / 2f;
    }

    private int withAlpha(int color) {
        // Scales the colour's own alpha: 0xFFE4254F with mAlpha 128 gives 255*128/255 = 128, i.e.
        // 0x80E4254F. The RGB bits are kept.
        return (color & 0x00ffffff) | ((Color.alpha(color) * mAlpha / 255) << 24);
    }

    @Override
    public int getIntrinsicWidth() {
        int blocks = TextUtils.isEmpty(mHour) ? 2 : 3;
        // With the defaults: three blocks give 3*34 + 2*17 + 2 = 138, and two blocks give 2*34 +
        // 17 + 2 = 87.
        return (int) (blocks * mBlockWidth + (blocks - 1) * separatorWidth() + mBorderWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        // Defaults give 44 + 2 = 46.
        return (int) (mBlockHeight + mBorderWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        String[] values = TextUtils.isEmpty(mHour)
                ? new String[]{mMinute, mSecond}
                : new String[]{mHour, mMinute, mSecond};
        // Offsets slot lookup so that in two-block mode the minute and second blocks use border
        // slots 1 and 2, not 0 and 1.
        int firstBorder = values.length == 2 ? 1 : 0;
        float totalWidth = values.length * mBlockWidth + (values.length - 1) * separatorWidth();
        // Bounds 200 wide and content 136 wide start 32 in. Narrower bounds start at the left edge
        // and the content runs past the right edge rather than shrinking.
        float left = bounds.left + Math.max(0, (bounds.width() - totalWidth) / 2f);
        float top = bounds.top + Math.max(0, (bounds.height() - mBlockHeight) / 2f);

        mTextPaint.setTextSize(mTextSize);
        mBlockPaint.setColor(withAlpha(mBlockColor));
        mBorderPaint.setStrokeWidth(mBorderWidth);
        for (int i = 0; i < values.length; i++) {
            mRect.set(left, top, left + mBlockWidth, top + mBlockHeight);
            int borderColor = mBorderColors[firstBorder + i];
            if (mFillBlock) {
                // Fill first, then the optional border stroke on the same rect, so the border sits
                // over the fill.
                canvas.drawRoundRect(mRect, mRadius, mRadius, mBlockPaint);
                if (borderColor != 0) {
                    mBorderPaint.setColor(withAlpha(borderColor));
                    canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
                }
            } else {
                // 描边样式：边框色未设置时用块颜色
                mBorderPaint.setColor(withAlpha(borderColor != 0 ? borderColor : mBlockColor));
                canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
            }
            String value = values[i] == null ? "" : values[i];
            mTextPaint.setColor(withAlpha(mTextColor));
            mTextPaint.getTextBounds(value, 0, value.length(), mTextBounds);
            // drawText's y is the baseline, so centreY plus half the measured text height puts the
            // glyphs roughly in the vertical middle of the block.
            canvas.drawText(value, mRect.centerX(), mRect.centerY() + mTextBounds.height() / 2f, mTextPaint);
            // Moves to the next block, and past the gap only between blocks, so the last block
            // gets no trailing colon.
            left += mBlockWidth;
            if (i < values.length - 1) {
                mTextPaint.setColor(withAlpha(mSeparatorColor));
                mTextPaint.getTextBounds(":", 0, 1, mTextBounds);
                // The colon is centred in the gap: its x is half a gap past the block's right
                // edge.
                canvas.drawText(":", left + separatorWidth() / 2f, mRect.centerY() + mTextBounds.height() / 2f, mTextPaint);
                left += separatorWidth();
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // mAlpha is the value that counts. The paint alphas set here are replaced when draw calls
        // setColor with full ARGB values from withAlpha.
        mAlpha = alpha;
        mBlockPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        mBorderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBlockPaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
        mBorderPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT whatever the colours, since rounded corners, gaps and outline mode
        // leave pixels inside the bounds undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
