/*
 * Shows product ad text that can be folded and unfolded: it sets plain text, waits for Android to
 * lay it out, then rebuilds it as a span string, either cut to mShowMaxLine lines with an ellipsis
 * and expand tip, or in full with a collapse tip. setContent starts each pass; formatText and
 * translateText handle the collapsed state and FoldTextLayoutListener the expanded one, and both
 * reach fold, canJump and addTip. Measurements from earlier steps (usedWidth, firsLength, count,
 * needCut, lack, isCheckFold) live in fields and are read by later steps, so these must run in
 * this order on a layout of the current text. Tapping the tip flips isExpand and runs setContent
 * again.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.ClickUrlSpan;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.VerticalImageSpan;

/**
 * 广告词展示
 */
public class PdSpannableFoldTextView extends AppCompatTextView implements View.OnClickListener {
    /**
     * 正文末端的拼接符号
     */
    private static final String ELLIPSIZE_END = "...";
    /**
     * 展开提示
     */
    private static final String EXPAND_TIP_TEXT = "收起";
    /**
     * 折叠提示
     */
    private static final String FOLD_TIP_TEXT = "展开";
    /**
     * 提示的显示位置在末尾
     */
    private static final int END = 0;
    /**
     * 最大的行数
     */
    private static final int MAX_LINE = 3;
    /**
     * 默认提示（收起和展开）的颜色
     */
    private static final int TIP_COLOR = 0xFF262626;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 显示最大的行数
     */
    private int mShowMaxLine;
    /**
     * 提示（收起和展开）的位置
     */
    private int mTipGravity;
    /**
     * 提示的颜色
     */
    private int mTipColor;
    /**
     * 提示是否可点击
     */
    private boolean mTipClickable;
    /**
     * 折叠状态的文周
     */
    private String mFoldText;
    /**
     * 展开状态的文周
     */
    private String mExpandText;
    /**
     * 点击之后是否在原本展开的文字后面追加提示（收起）
     */
    private boolean isShowTipAfterExpand;
    /**
     * 是否由父布局接管点击事件
     */
    private boolean isParentClick;
    /**
     * 点击响应范围
     */
    private ExpandSpan mSpan;
    /**
     * 原文字本
     */
    CharSequence mOriginalText;
    /**
     * 展开折叠的
     */
    private boolean isExpand;

    /**
     * Overwritten in the constructor with 12sp in pixels; used everywhere as the assumed width of
     * one character when turning pixel gaps into character counts.
     */
    private int textSize = 30;
    private Bitmap expandBmp;
    /**
     * Both tip icons are 6dp by 3dp; their width is subtracted in every width budget below.
     */
    private Bitmap foldBmp;

    //是否点击跳转表示
    private boolean isCk;
    //=====================跳转===================
    /**
     * 广告词
     */
    private String adLinkContent;

    /**
     * 链接
     */
    private String adLink;
    /**
     * 关键字（埋点）
     */
    private String searchParam;

    /**
     * Set by the first pre-draw measurement: true when the plain text fit in mShowMaxLine lines,
     * after which collapsed setContent calls format at once instead of waiting for a draw.
     */
    boolean flag;
    /**
     * True when fold moved the ad text onto its own line; canJump then shifts the link span by one
     * for the inserted newline, and addTip sizes the expanded filler from the ad width.
     */
    private boolean isCheckFold;
    /**
     * Number of filler characters placed before the collapse tip when expanded; written by
     * FoldTextLayoutListener and addTip.
     */
    int count;
    /**
     * Character counts of the first and last laid-out lines, recorded by getLastCount.
     */
    private int firsLength;
    private int lastCount;
    /**
     * Pixel shortfall recorded by getEnd when the trimmed characters are narrower than textSize
     * each; addTip's collapsed branch checks it.
     */
    private int lack;
    /**
     * How many characters translateText cut from the end of the last shown line; getNeedWidth and
     * addTip measure that line without them.
     */
    private int needCut;
    /**
     * Pixel width of the last laid-out line, from getLastCount; fold and addTip read it.
     */
    private float usedWidth;
    /**
     * Character range of the ad link within the original text, set by setData.
     */
    private int start,end;
    private String color;
    //=============MD===================
    private String className;
    private String skuId;
    private String shopId;
    private String skuTag;
    private int contentWidth;
    private float blankWidth;

    public PdSpannableFoldTextView(Context context) {
        this(context, null);
        mContext = context;
    }

    public PdSpannableFoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public PdSpannableFoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mShowMaxLine = MAX_LINE;
        mSpan = new ExpandSpan();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Lib_pd_FoldTextView);
            mShowMaxLine = typedArray.getInt(R.styleable.Lib_pd_FoldTextView_showMaxLine, MAX_LINE);
            mTipGravity = typedArray.getInt(R.styleable.Lib_pd_FoldTextView_tipGravity, END);
            mTipColor = typedArray.getColor(R.styleable.Lib_pd_FoldTextView_tipColor, TIP_COLOR);
            mTipClickable = typedArray.getBoolean(R.styleable.Lib_pd_FoldTextView_tipClickable, false);
            mFoldText = typedArray.getString(R.styleable.Lib_pd_FoldTextView_foldText);
            mExpandText = typedArray.getString(R.styleable.Lib_pd_FoldTextView_expandText);
            isShowTipAfterExpand = typedArray.getBoolean(R.styleable.Lib_pd_FoldTextView_showTipAfterExpand, false);
            isParentClick = typedArray.getBoolean(R.styleable.Lib_pd_FoldTextView_isSetParentClick, false);
            typedArray.recycle();
        }

        // Missing or empty attribute texts fall back to the built-in tips.
        if (TextUtils.isEmpty(mExpandText)) {
            mExpandText = EXPAND_TIP_TEXT;
        }
        if (TextUtils.isEmpty(mFoldText)) {
            mFoldText = FOLD_TIP_TEXT;
        }

        expandBmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lib_pd_expand_icon),
                ProductDetailUtils.dp2px(6), ProductDetailUtils.dp2px(3), true);
        foldBmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lib_pd_fold_icon),
                ProductDetailUtils.dp2px(6), ProductDetailUtils.dp2px(3), true);
        textSize = ProductDetailUtils.sp2px(mContext, 12);
        // Width budgets use the screen width less 18dp per side rather than the view's measured
        // width, so they match the text area only when the view spans that width.
        contentWidth = ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dp2px(18) * 2;
        // Width of one space in this paint; the blank gaps in every width budget are counted in
        // this unit.
        blankWidth = getPaint().measureText(" ");
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    /**
     * Left empty so setText calls from outside change nothing; the class writes text only through
     * super.setText, and callers use setContent.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
    }

    /**
     * 设置新的内容
     *
     * @param text String
     */
    public void setContent(final String text) {
        // Any exception falls back to showing the plain text without spans.
        try {
            //跳转
            setOnTouchListener(ClickMovementMethod.getInstance());
            // Cleared each pass; fold sets it again if it still moves the ad to its own line.
            isCheckFold = false;
            mOriginalText = text;
            // Plain text goes in first so the next layout gives the line breaks that every later
            // measurement reads.
            super.setText(mOriginalText, BufferType.NORMAL);
            /**
             * 请求重新布局，这个布局完全是新的，旧的会被扔掉
             */
            requestLayout();
            // Expanded: wait for the new layout, then build the expanded text in
            // FoldTextLayoutListener.
            if (isExpand) {
                /**
                 * 当新布局开始绘制的时候，监听它
                 */
                getViewTreeObserver().addOnGlobalLayoutListener(new FoldTextLayoutListener(this, text));
            } else {
                //第一次肯定不展开 所以flag为false
                if (!flag) {
                    // Waits for the first draw with a layout: returning false skips that frame so
                    // the plain text is not drawn before formatText replaces it; returning true
                    // while there is no layout lets drawing go on.
                    getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (getLayout() != null) {
                                getViewTreeObserver().removeOnPreDrawListener(this);
                                // Once true, later collapsed calls skip this wait.
                                flag = getLineCount() <= mShowMaxLine;
                                formatText(text, BufferType.NORMAL);
                                return false;
                            }
                            return true;
                        }
                    });
                } else {
                    formatText(text, BufferType.NORMAL);
                }
            }
        } catch (Exception e) {
            super.setText(text, BufferType.NORMAL);
        }
    }

    /**
     * 在setText()之前一定要调用这个来展示最终结果(原文+展开/折叠提示)，因为有Span
     *
     */
    final void setTextContent(SpannableStringBuilder spannableStringBuilder, BufferType type) {
        // Lets FoldTextLayoutListener set a span string through the superclass, since this class's
        // own setText ignores calls.
        super.setText(spannableStringBuilder, type);
    }

    /**
     * 在最后一行补充占位符
     *
     */
    final void fold(SpannableStringBuilder builder) {
        //开始计算
        if (isCk && !TextUtils.isEmpty(adLinkContent) && builder.toString().contains(adLinkContent)) {
            //广告词最后行开始的距离
            float adWidth = getPaint().measureText(adLinkContent);
            //计算提示显示的位置
            float adSpaceWidth = (int) ((contentWidth - usedWidth + adWidth + blankWidth));

            // usedWidth must already hold the last line's width. adSpaceWidth reduces to
            // contentWidth - usedWidth + blankWidth + adWidth, so the first test holds when the
            // last line is wider than the content width plus one blank; the second when the last
            // line is narrower than the ad, e.g. a 100px last line with a 160px ad. Either way a
            // newline goes before the first occurrence of the ad.
            try {
                //当提示显示的位置小于广告词开始位置时
                if (adSpaceWidth < adWidth || usedWidth < adWidth) {
                    CharSequence fir = builder.subSequence(0, builder.toString().indexOf(adLinkContent));
                    int place = builder.toString().indexOf(adLinkContent);
                    CharSequence sec = builder.subSequence(place, builder.length());
                    builder.clear();
                    builder.append(fir).append("\n").append(sec);
                    // canJump and addTip read this flag later in the same pass.
                    isCheckFold = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否可以跳转
     *
     */
    final void canJump(SpannableStringBuilder builder) {

        try {
            // With isCk the link is applied only when the ad text is present and the range fits
            // the builder, moved one character right if fold inserted a newline before it.
            if (isCk) {
                if (!TextUtils.isEmpty(adLink) && start < builder.toString().length() && end <= builder.toString().length() && builder.toString().contains(adLinkContent)) {
                    ClickUrlSpan span = new ClickUrlSpan(mContext, adLink);
                    span.setUnderlineText(false);
                    span.setEvents("Productdetail_AdWord", searchParam);

                    ForegroundColorSpan foreSpan = new ForegroundColorSpan(ProductDetailUtils.parseColor(color, "#F2270C"));

                    if (isCheckFold) {
                        //点击范围
                        builder.setSpan(span, start + 1, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //颜色范围
                        builder.setSpan(foreSpan, start + 1, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        //点击范围
                        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //颜色范围
                        builder.setSpan(foreSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    // LinkMovementMethod makes the ClickableSpan respond to taps.
                    setMovementMethod(LinkMovementMethod.getInstance());
                }

            } else {

                ClickUrlSpan span = new ClickUrlSpan(mContext, adLink);
                span.setUnderlineText(true);
                span.setEvents("Productdetail_AdWord", searchParam);
                int lansCod;
                // Without isCk, lansCod is the length of the text before the first ellipsis, or
                // the whole length when there is none.
                if (builder.toString().contains(ELLIPSIZE_END)) {
                    lansCod = builder.subSequence(0, builder.toString().indexOf(ELLIPSIZE_END)).toString().length();
                } else {
                    lansCod = builder.toString().length();
                }

                // A range wholly before the ellipsis is kept, one wholly after it only when
                // expanded, and one straddling it is cut at the ellipsis, e.g. 40..58 with the
                // ellipsis at 50 becomes 40..50.
                if (start <= lansCod && end <= lansCod) {
                    setJump(builder, span, start, end);
                } else if (start > lansCod && end > lansCod) {
                    //此时在展开
                    if (isExpand) {
                        //点击范围
                        setJump(builder, span, start, end);
                    }
                } else if (start <= lansCod && end > lansCod) {
                    String str = builder.toString().substring(0, builder.toString().indexOf(ELLIPSIZE_END));
                    int cutEnd = str.length();
                    setJump(builder, span, start, cutEnd);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Applies the link span and its color over start to end and enables link taps; shared by the
     * non-isCk cases of canJump.
     */
    private void setJump(SpannableStringBuilder builder, ClickUrlSpan span, int start, int end) {
        ForegroundColorSpan foreSpan = new ForegroundColorSpan(ProductDetailUtils.parseColor(color, "#F2270C"));
        //点击范围
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //颜色范围
        builder.setSpan(foreSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 在原文+展开/折叠(补充占位符)
     *
     */
    final void addTip(SpannableStringBuilder builder, BufferType type) {
        // Expanded without a requested tip: the text is shown as built, with no tip, filler or
        // icon.
        if (isExpand && !isShowTipAfterExpand) {
            super.setText(builder, type);
        } else {
            // Tip on the same line: when collapsed, two spaces separate the ellipsis from the
            // filler; any other gravity puts the tip on a new line.
            if (mTipGravity == 0) {//在末尾位置展示
                if (!isExpand) {
                    //追加两个空格
                    builder.append("  ");
                }
            } else {
                builder.append("\n");
            }

            if (!isExpand) {
                // Collapsed: count is recomputed from the plain text currently laid out.
                count = getLastCount();
            }

            int spaceWidth = 0;
            int num = 0;
            //补充计算广告词
            if (isExpand) {
                // Expanded: count filler characters stand for the gap between the last line and
                // the tip, e.g. 13 for first and last lines of 20 and 7; when count is zero or
                // negative, a first line's worth (firsLength) is used instead and count is
                // updated.
                fold(builder);
                for (int i = 0; i < count; i++) {
                    builder.append("查");
                }
                if (count <= 0) {
                    for (int i = 0; i < firsLength; i++) {
                        builder.append("查");
                    }
                    count = firsLength;
                }
            } else {
                String adStr = getSecondContent();
                if (!TextUtils.isEmpty(adStr)) {
                    // Collapsed: spaceWidth is what is left on the last shown line after its text,
                    // the ellipsis, 24dp, four blanks and the icon; num turns it into characters,
                    // e.g. 120px at textSize 36 gives 3 fillers.
                    int adWidth = (int) getPaint().measureText(adStr);
                    float fWidth = getPaint().measureText(ELLIPSIZE_END);
                    spaceWidth = (int) ((contentWidth - adWidth - fWidth - ProductDetailUtils.dp2px(12) * 2 - blankWidth * 4 - foldBmp.getWidth()));
                    num = spaceWidth / textSize;
                    // With no room, one filler is still added so the later image span has a
                    // character to cover.
                    if (num <= 0 && lack >= 0) {
                        builder.append("查");
                        num = 1;
                    } else {
                        for (int i = 0; i < num; i++) {
                            builder.append("查");
                        }
                    }
                }
            }

            // Tip text, then icon: the expand arrow while collapsed, the fold arrow while
            // expanded.
            String tip = isExpand ? mExpandText : mFoldText;
            builder.append(tip);
            //提示文字及其图标
            CharSequence temp;
            Bitmap tempMap;
            temp = tip;
            tempMap = expandBmp;

            if (isExpand) {
                tempMap = foldBmp;
            }

            // canJump uses original-text offsets at the start of the builder, which appending
            // filler and tip leaves unchanged.
            canJump(builder);
            // 设置展示后面的字体颜色
            builder.setSpan(new TextAppearanceSpan(mContext, R.style.style_black), builder.length() - temp.length(), builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Width of the tip itself, the last temp.length() characters.
            float tempWidth = getPaint().measureText(builder, builder.length() - temp.length(), builder.length());
            // Expanded: the line image fills what remains of the last line after its text, the
            // tip, two blanks and the icon; if negative, the tip is measured on an empty line, and
            // if fold moved the ad to its own line, the ad width replaces usedWidth.
            if (isExpand) {
                spaceWidth = (int) ((contentWidth - usedWidth - tempWidth - blankWidth * 2 - foldBmp.getWidth()));
                if (spaceWidth < 0) {
                    spaceWidth = (int) ((contentWidth - tempWidth - blankWidth * 1 - foldBmp.getWidth()));
                }
                if (isCheckFold && !TextUtils.isEmpty(adLinkContent)) {
                    float lastWidth = getPaint().measureText(adLinkContent);
                    spaceWidth = (int) ((contentWidth - lastWidth - tempWidth - blankWidth * 2 - foldBmp.getWidth()));
                }

                try {
                    // createScaledBitmap rejects a width of zero or less, so the line is at least
                    // 1px wide.
                    if (spaceWidth <= 0) spaceWidth = 1;
                    Bitmap line = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lib_pd_expand_line_icon),
                            spaceWidth, 1, true);
                    // Replaces the filler characters with a 1px-high line spaceWidth wide. The
                    // range counts back past the tip characters.
                    builder.setSpan(new VerticalImageSpan(VerticalImageSpan.getBitmapDrawble(mContext, line)), builder.length() - count - temp.length(),
                            builder.length() - temp.length(), Spannable.SPAN_MARK_MARK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Collapsed with room: the line image covers the num fillers before the tip.
                if (spaceWidth > 0) {
                    Bitmap line = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lib_pd_expand_line_icon),
                            spaceWidth, 1, true);
                    builder.setSpan(new VerticalImageSpan(VerticalImageSpan.getBitmapDrawble(mContext, line)), builder.length() - num - temp.length(),
                            builder.length() - temp.length(), Spannable.SPAN_MARK_MARK);
                } else if (lack >= 0) {
                    float adWidth = 0;
                    String adStr = getSecondContent();
                    if (!TextUtils.isEmpty(adStr)) {
                        adWidth = getPaint().measureText(adStr, 0, adStr.length() - needCut);
                    }
                    float fWidth = getPaint().measureText(ELLIPSIZE_END);
                    spaceWidth = (int) (contentWidth - adWidth) - (int) ((fWidth + tempWidth + blankWidth * 4 + foldBmp.getWidth()));
                    if (spaceWidth <= 0) spaceWidth = 1;
                    try {
                        Bitmap line = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lib_pd_expand_line_icon),
                                spaceWidth, 1, true);
                        // Covers the single character just before the tip.
                        builder.setSpan(new VerticalImageSpan(VerticalImageSpan.getBitmapDrawble(mContext, line)), builder.length() - 1 - temp.length(),
                                builder.length() - temp.length(), Spannable.SPAN_MARK_MARK);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //追加两个空格
            builder.append("  ");
            // 设置点击后的图标
            VerticalImageSpan span = new VerticalImageSpan(VerticalImageSpan.getBitmapDrawble(mContext, tempMap));
            // The icon image replaces the second of the two appended spaces.
            builder.setSpan(span, builder.length() - 1, builder.length(), Spannable.SPAN_MARK_MARK);

            // mSpan covers the tip and both trailing spaces, icon included, so a tap on either
            // toggles the state.
            if (mTipClickable) {
                //1.生成Span追加一个标示到spannableStringBuilder上
                builder.setSpan(mSpan, builder.length() - temp.length() - 2, builder.length(), Spannable.SPAN_MARK_MARK);//收起之间追加一个空格（填充文字和图标之间的间隙）
                //2.再设置给spannableStringBuilder给当前TextView指定MovementMethod
                if (isParentClick) {
                    //关闭自己的点击事件，让父类的onitemclick接受点击事件
                    setMovementMethod(LinkMovementMethod.getInstance());
                    // With parent click, the view stops taking clicks, focus and long clicks
                    // itself, while LinkMovementMethod still delivers taps on spans.
                    setClickable(false);
                    setFocusable(false);
                    setLongClickable(false);
                } else {
                    setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            builder.append("　");
            super.setText(builder, type);
        }
    }

    /**
     * Returns the pixels still free on the last shown line after its text less the needCut trimmed
     * characters (not counted when needCut is zero), room for two characters, the ellipsis, four
     * blanks and the icon; clamped at zero. translateText divides it by textSize to give back
     * characters getEnd cut.
     */
    private float getNeedWidth() {
        float adWidth = 0;
        String adStr = getSecondContent();
        if (!TextUtils.isEmpty(adStr) && needCut > 0) {
            adWidth = getPaint().measureText(adStr, 0, adStr.length() - needCut);
        }
        float oBmp = textSize * 2;
        float fWidth = getPaint().measureText(ELLIPSIZE_END);
        float nCount = contentWidth - adWidth - (oBmp + fWidth + blankWidth * 4 + foldBmp.getWidth());
        if (nCount < 0) {
            nCount = 0;
        }
        return nCount;
    }

    /**
     * Records firsLength, lastCount and usedWidth from the first and last lines of the current
     * layout and returns first-line minus last-line length. Returns 0 for empty text, no lines or
     * an exception; text must be the text the layout was built from, since line offsets are
     * applied to it.
     */
    final int getLastCount(String text) {
        int spaceWidth = 0;
        if (!TextUtils.isEmpty(text)) {
            //获取TextView的Layout，在这里我们就可以获取到其显示的相关信息
            Layout layout = getLayout();
            try {
                //首行字数减去末行字数
                for (int i = 0; i < getLineCount(); i++) {
                    if (i == 0) {
                        firsLength = text.substring(layout.getLineStart(0), layout.getLineEnd(0)).length();
                    }

                    if (i == getLineCount() - 1) {
                        String str = text.substring(layout.getLineStart(getLineCount() - 1), layout.getLineEnd(getLineCount() - 1));
                        lastCount = str.length();
                        if (!TextUtils.isEmpty(str)) {
                            usedWidth = getPaint().measureText(str);
                        }
                        return firsLength - str.length();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spaceWidth;
    }

    /**
     * Same measurement over the text currently set on the view, slicing each line from the
     * previous line's end.
     */
    private int getLastCount() {
        int spaceWidth = 0;
        //获取TextView的Layout，在这里我们就可以获取到其显示的相关信息
        Layout layout = getLayout();
        String text = getText().toString();
        try {
            int temp = 0;
            //首行字数减去末行字数
            for (int i = 0; i < getLineCount(); i++) {
                String str = text.substring(temp, layout.getLineEnd(i));
                if (i == 0) {
                    firsLength = str.length();
                }
                if (i == getLineCount() - 1) {
                    lastCount = str.length();
                    if (!TextUtils.isEmpty(str)) {
                        usedWidth = getPaint().measureText(str);
                    }
                    return firsLength - str.length();
                }
                temp = layout.getLineEnd(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spaceWidth;
    }

    /**
     * 第三行截断字符串
     *
     */

    private String getSecondContent() {
        // Returns the text of line mShowMaxLine - 1, the last line shown when collapsed (the third
        // by default), or an empty string when there are fewer lines or slicing fails.
        int temp = 0;
        //获取TextView的Layout，在这里我们就可以获取到其显示的相关信息
        Layout layout = getLayout();
        String text = getText().toString();
        try {
            String adStr;
            for (int i = 0; i < getLineCount(); i++) {
                adStr = text.substring(temp, layout.getLineEnd(i));

                if (i == mShowMaxLine - 1) {
                    return adStr;
                }

                temp = layout.getLineEnd(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置跳转url链接，字段，颜色
     */
    public void setData(String adText, String adUrl, String adSearParam, int sta, int end, boolean isCk, String color) {
        // start and end index the ad in the original text; isCk chooses the colored link that fold
        // may move to a new line, otherwise an underlined link clipped at the ellipsis.
        adLinkContent = adText;
        adLink = adUrl;
        searchParam = adSearParam;
        start = sta;
        this.end = end;
        this.isCk = isCk;
        this.color = color;
    }

    /**
     * 设置跳转MD数据埋点
     */
    public void setMdData(String str, String sid, String sopId, String skuTa) {
        // Stored for the click report sent by ExpandSpan.
        className = str;
        skuId = sid;
        shopId = sopId;
        skuTag = skuTa;
    }

    /**
     * 展示文字并且实现单独设置部分文字颜色功能的处理
     *
     */
    final void formatText(CharSequence text, final BufferType type) {
        // Kept current for the retry listener below.
        mOriginalText = text;
        Layout layout = getLayout();
        //layout为空或与当前文本不一致时，重新setText一次以得到新的layout
        if (layout == null || !layout.getText().equals(mOriginalText)) {
            super.setText(mOriginalText, type);
            layout = getLayout();
        }

        if (layout == null) {
            //layout仍为空时，等布局完成后再处理
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    formatText(mOriginalText, type);
                }
            });
        } else {
            translateText(layout, type);
        }
    }

    /**
     * Collapsed rendering: over mShowMaxLine lines, it cuts the text so the ellipsis, two spaces,
     * the expand tip and its icon fit on the last shown line, then hands it to addTip; otherwise
     * it shows the full text with the ad link and a trailing full-width space.
     */
    final void translateText(Layout layout, BufferType type) {
        //我们使用了SpannableStringBuilder,它既能传入文本,也能在文本中插入的span内容
        SpannableStringBuilder span = new SpannableStringBuilder();

        //判断当前的文本行数是否大于限制的最大行数
        if (layout != null && layout.getLineCount() > mShowMaxLine) {
            //从原始文本中获得限制行数的结束位置
            int end = layout.getLineVisibleEnd(mShowMaxLine - 1);
            // end is the visible end of the last shown line and start its first offset.
            int start = layout.getLineStart(mShowMaxLine - 1);
            TextPaint paint = getPaint();
            //省略号加上提示文字的宽度，与第三行剩余的宽度进行比较
            String endStr = ELLIPSIZE_END;
            StringBuilder builder = new StringBuilder();
            builder.append(endStr);
            if (mTipGravity == END) {
                builder.append("  ").append(mFoldText);

                // Text with a newline is cut by getEnd with one extra character; text without one
                // is cut by getEnd and then gets characters back per getNeedWidth.
                if (mOriginalText.toString().contains("\n")) {

                    String temp = "";
                    //首先截取第一个换行符后到结束的文本
                    try {
                        temp = mOriginalText.toString().substring(mOriginalText.toString().indexOf("\n"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //获取第三行的字符串
                    String adStr = getSecondContent();
                    //判断第三行能否包含
                    int adWidth = 0;
                    if (!TextUtils.isEmpty(temp) && temp.contains("\n") && !TextUtils.isEmpty(adStr)) {
                        float wWidth = getPaint().measureText(adStr);
                        adWidth = (int) wWidth;
                    }
                    int width = (int) (getPaint().measureText(builder.toString()) + foldBmp.getWidth() + blankWidth);
                    // contentWidth - adWidth is the room left on the last shown line; when the
                    // tail does not fit, getEnd moves end back, otherwise end + 1 offsets the end
                    // - 1 used when slicing below.
                    if ((contentWidth - adWidth) <= width) {
                        //截取文字
                        end = getEnd(adStr, width, end, 1);
                    } else {
                        end = end + 1;
                    }
                } else {
                    String adStr = getSecondContent();
                    //判断第三行能否包含
                    int adWidth = 0;
                    if (!TextUtils.isEmpty(adStr)) {
                        float wWidth = getPaint().measureText(adStr);
                        adWidth = (int) wWidth;
                    }
                    int width = (int) (getPaint().measureText(builder.toString()) + foldBmp.getWidth() + blankWidth);
                    if ((contentWidth - adWidth) <= width) {
                        //截取文字
                        end = getEnd(adStr, width, end, 0);
                        // needCut gains one, then need characters are given back to end and taken
                        // off needCut, which is clamped at zero; e.g. getEnd leaves 3, it becomes
                        // 4, getNeedWidth 80px at textSize 36 gives need 2, so needCut ends at 2
                        // and end grows by 2.
                        needCut = needCut + 1;
                        int need = (int) (getNeedWidth() / textSize);
                        if (need > 0) {
                            needCut = needCut - need;
                            if (needCut < 0) {
                                needCut = 0;
                            }
                            end = end + need;
                        }
                    }
                }
            } else {
                // Other gravities: breakText counts how many characters back from end fit in the
                // tail's width, and end moves back by that count plus one.
                end = end - (paint.breakText(mOriginalText, start, end, false, paint.measureText(builder.toString()), null) + 1);
            }

            try {
                // Keeps characters before end - 1, then the ellipsis; e.g. a visible end of 60
                // with room for the tail becomes 61 above and keeps 60 characters.
                span.append(mOriginalText.subSequence(0, end - 1));
                span.append(endStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            addTip(span, type);
        } else {
            try {
                // Called for its side effect: usedWidth, which fold reads, is set here.
                getLastCount();
                span.append(mOriginalText);
                fold(span);
                canJump(span);
                span.append("　");
                super.setText(span, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Finds how many characters to drop from the end of the last shown line so a tail width pixels
     * wide fits: the overflow beyond the line's free space over textSize, rounded up. If those
     * characters measure narrower than textSize each, the shortfall goes in lack and more are
     * dropped. E.g. textSize 36, 80px overflow: 3 characters; measuring 90px instead of 108 gives
     * lack 18 and one more, so end moves back 4. needCut also counts add.
     */
    private int getEnd(String adStr, int width, int end, int add) {
        float adWidth = 0;
        if (!TextUtils.isEmpty(adStr)) {
            float wWidth = getPaint().measureText(adStr);
            //得到需要的间距
            adWidth = contentWidth - wWidth;
        }
        float temp = (float) (width - adWidth);//按照字计算的另一个空间
        double temp2 = Math.ceil((temp / textSize));
        String msg = "";
        try {
            //去掉多余的字
            msg = adStr.substring(getSecondContent().length() - (int) temp2 - add, getSecondContent().length() - add);
        } catch (Exception e) {
            e.printStackTrace();
        }

        needCut = (int) temp2 + add;
        if (!TextUtils.isEmpty(msg)) {
            if (!msg.contains("\n")) {
                float nWidth = getPaint().measureText(msg);
                float needWidth = (float) (textSize * temp2);
                if (nWidth < needWidth) {
                    lack = (int) (needWidth - nWidth);
                    int l = (int) Math.ceil((needWidth - nWidth) / textSize);
                    end = end - l;
                    needCut = l + needCut;
                }
            }
        }
        if (needCut < 0) {
            needCut = 0;
        }
        end = end - (int) temp2;
        return end;
    }

    /**
     * 设置允许显示的最大行数
     *
     */
    public void setShowMaxLine(int maxLine) {
        // Read by the next setContent pass.
        mShowMaxLine = maxLine;
    }

    /**
     * 设置折叠文言
     *
     */
    public void setFoldText(String text) {
        mFoldText = text;
    }

    /**
     * 设置折叠的展开文言
     *
     */
    public void setExpandText(String text) {
        mExpandText = text;
    }

    /**
     * 设置展开/折叠显示的位置
     *
     */
    public void setTipGravity(int gravity) {
        // 0 keeps the tip at the end of the text; any other value puts it on a new line.
        mTipGravity = gravity;
    }

    /**
     * 设置展开/折叠的颜色
     *
     */
    public void setTipColor(int color) {
        mTipColor = color;
    }

    /**
     * 设置展开/折叠是否可点击
     *
     */
    public void setTipClickable(boolean clickable) {
        mTipClickable = clickable;
    }

    /**
     * @param showTipAfterExpand 点击之后是否在原本展开的文字后面追加提示（收起）
     */
    public void setShowTipAfterExpand(boolean showTipAfterExpand) {
        this.isShowTipAfterExpand = showTipAfterExpand;
    }

    /**
     * @param parentClick true 是否由父布局接管点击事件，false不由父布局接管点击事件
     */
    public void setParentClick(boolean parentClick) {
        this.isParentClick = parentClick;
    }

    /**
     * 是否展开
     *
     */
    public void setExpand(boolean isExpand) {
        // Read by the next setContent to choose the expanded or collapsed path.
        this.isExpand = isExpand;
    }

    /**
     * 点击响应范围
     */
    private class ExpandSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            // Reported with the state before the toggle: 1 for expanded, 0 for collapsed.
            ProductDetailUtils.onClick("Productdetail_AdWord", isExpand ? "1" : "0", className, skuId, skuTag, shopId);
            //点击改变状态
            if (mTipClickable) {
                isExpand = !isExpand;
                // The flag makes this view's onClick drop the same tap; setContent then rebuilds
                // the text in the new state.
                isExpandSpanClick = true;
                setContent(mOriginalText.toString());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去除连接下划线
            ds.setUnderlineText(false);
        }

    }

    /**
     * Set by ExpandSpan when a tip tap toggles the state; onClick clears it.
     */
    private boolean isExpandSpanClick;
    /**
     * Outside click listener, reached only through onClick.
     */
    private View.OnClickListener listener;

    /**
     * Once setOnClickListener has been called, clicks land here: one that came from a tip tap is
     * dropped and the flag cleared; others go to the stored listener.
     */
    @Override
    public void onClick(View v) {
        //有一些时，子tv触发点击，父view也会触发点击，所以做这样的处理
        if (isExpandSpanClick) {
            //父view自己也能点击的话就修改false
            isExpandSpanClick = false;
        } else if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        listener = l;
        // The view registers itself so outside listeners get clicks only after onClick's filter.
        super.setOnClickListener(this);
    }


    private float getTextWidth(String text) {
        return getPaint().measureText(text);
    }
}
