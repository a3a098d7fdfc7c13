/*
 * Stand-in for the pull-to-refresh fork's class of the same name (not in the served 2.1.1): the footer
 * of a list that loads more, showing loading, a retry text after a failure, or the end.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreLayout extends FrameLayout {
    public enum FooterState {
        RESET, LOADING, LOADING_SUCCESS, LOADING_FAILED, REACH_END, REACH_END_INVISIBLE
    }

    private final LinearLayout loadingLayout;
    private final TextView textView;
    private FooterState state = FooterState.RESET;
    private View.OnClickListener retryListener;

    public LoadingMoreLayout(Context context) {
        this(context, null);
    }

    public LoadingMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingLayout = new LinearLayout(context);
        loadingLayout.setId(com.weltetia.common.R.id.loading_layout);
        loadingLayout.setGravity(Gravity.CENTER);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loadingLayout.addView(bar);
        TextView loadingText = new TextView(context);
        loadingText.setText("加载中...");
        loadingLayout.addView(loadingText);
        addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == FooterState.LOADING_FAILED && retryListener != null) {
                    setFootersState(FooterState.LOADING);
                    retryListener.onClick(v);
                }
            }
        });
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFootersState(FooterState.RESET);
    }

    public FooterState getFootersState() {
        return state;
    }

    public void setFootersState(FooterState state) {
        this.state = state;
        setVisibility(state == FooterState.REACH_END_INVISIBLE ? GONE : VISIBLE);
        loadingLayout.setVisibility(state == FooterState.LOADING ? VISIBLE : GONE);
        switch (state) {
            case LOADING_FAILED:
                textView.setText("加载失败，点击重试");
                textView.setVisibility(VISIBLE);
                break;
            case REACH_END:
                textView.setText("已经到底了");
                textView.setVisibility(VISIBLE);
                break;
            default:
                textView.setVisibility(GONE);
                break;
        }
    }

    /** Told when the user taps the retry text after a failure. */
    public void setOnRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }
}
