/*
 * Shows comment text with a toggle label below it that either clips the text to a line limit or
 * lets it run in full. setContent stores the text and raises needsMeasure. The next onMeasure
 * measures the text unclipped, decides whether the toggle is needed, clips to maxLines with an
 * ellipsis when the expanded flag is set, and reports the outcome to the OnExpandStateListener.
 * Tapping the toggle flips the flag, notifies the OnToggleListener and asks for the same pass.
 * setMaxLines and setExpanded trigger no pass, so call them before setContent.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;

/**
 * 评价列表页自定义折叠View
 */
public class ExpandTextView extends LinearLayout implements View.OnClickListener {

    /**
     * 内容区域折叠时的最大行数，不大于0时不折叠
     */
    private int maxLines = Integer.MAX_VALUE;
    protected TextView contentView;
    protected TextView plusView;
    /**
     * Set by setContent and onClick and cleared at the start of the onMeasure pass it triggers, so
     * the line-count check runs once per change instead of on every layout.
     */
    private boolean needsMeasure;
    /**
     * When true, onMeasure clips overflowing text to maxLines; when false, the text stays at
     * unlimited lines.
     */
    private boolean expanded;
    private int contentTextColor = Color.parseColor("#232326");
    private OnToggleListener toggleListener;
    private OnExpandStateListener stateListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        readAttributes(context, attrs);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
            if (typedArray != null) {
                // The fallback colour applies when attrs is present but does not set
                // ContentTextColor; without attrs the field keeps the same initial colour.
                contentTextColor = typedArray.getColor(R.styleable.ExpandTextView_ContentTextColor, Color.parseColor("#232326"));
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.lib_pd_comment_expand_textview, this);
        contentView = (TextView) findViewById(R.id.tv_expand_content);
        plusView = (TextView) findViewById(R.id.tv_plus);
        updateToggleView();
        plusView.setOnClickListener(this);
        contentView.setTextColor(contentTextColor);
    }

    public final void setExpanded(boolean expanded) {
        // With no positive line limit nothing is ever clipped, so the flag is forced to false;
        // only the field changes here.
        if (maxLines <= 0) {
            this.expanded = false;
        } else {
            this.expanded = expanded;
        }
    }

    public final void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public final void setOnToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public final void setOnExpandStateListener(OnExpandStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (plusView.getVisibility() == View.VISIBLE) {
            expanded = !expanded;

            if (toggleListener != null) {
                toggleListener.onToggled(expanded);
            }

            updateToggleView();
            needsMeasure = true;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (needsMeasure && getVisibility() != GONE) {
            needsMeasure = false;
            plusView.setVisibility(GONE);
            // Lifting the limit first gives the real line count: with maxLines 3, text of 5 lines
            // reports 5 here, not 3.
            contentView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (contentView.getLineCount() <= maxLines) {
                if (stateListener != null) {
                    stateListener.onStateChanged(false);
                }
            } else if (maxLines <= 0) {
                if (stateListener != null) {
                    stateListener.onStateChanged(false);
                }
            } else {
                // Only a true flag clips; when it is false, the text keeps the unlimited lines set
                // above, but the toggle is still shown so a tap can clip it.
                if (expanded) {
                    if (stateListener != null) {
                        stateListener.onStateChanged(true);
                    }
                    contentView.setMaxLines(maxLines);
                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                }
                plusView.setVisibility(VISIBLE);
                // A second measure is needed because clipping and the now visible toggle change
                // the height found by the first.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void setContent(CharSequence content) {
        needsMeasure = true;
        contentView.setText(content);
        updateToggleView();

        if (TextUtils.isEmpty(content)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        // getLayoutParams() must already be non-null, so the view needs layout params from its
        // parent before this call; the height is reset so it follows the newly measured text.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    private void updateToggleView() {
        if (plusView != null) {
            Drawable drawable = getResources().getDrawable(expanded ? R.drawable.lib_pd_commentlist_tv_expand : R.drawable.lib_pd_commentlist_tv_close);
            plusView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            plusView.setText(expanded ? "展开" : "收起");
        }
    }

    public interface OnToggleListener {
        void onToggled(boolean expanded);
    }

    public interface OnExpandStateListener {
        void onStateChanged(boolean expanded);
    }
}
