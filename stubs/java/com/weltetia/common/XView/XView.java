/* Stand-in for the platform's web layer: a view over the page naming the url it shows, with a close button. */
package com.weltetia.common.XView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XView extends FrameLayout {
    XViewEntity entity;
    XViewCallBackAdapter callback;
    private boolean showing;

    public XView(Context context) {
        super(context);
    }

    public XView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void init(XViewEntity entity, XViewCallBackAdapter callback) {
        this.entity = entity;
        this.callback = callback;
        setBackgroundColor(Color.parseColor("#99000000"));
        setVisibility(GONE);
        TextView content = new TextView(getContext());
        content.setBackgroundColor(Color.WHITE);
        // This stub only shows the url as plain text in a TextView, whereas the platform's web
        // layer displays the web content at that url.
        content.setText(entity == null ? "" : entity.url);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (entity != null && entity.needCloseButton) {
            TextView close = new TextView(getContext());
            close.setText("关闭");
            close.setTextColor(Color.WHITE);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeXView();
                }
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
    }

    /** Loads the layer; once ready the callback is told, and with needAutoDisplay it shows itself. */
    public void startXView() {
        if (callback != null) {
            callback.onStart();
            callback.onXViewReady();
        }
        if (entity != null && entity.needAutoDisplay && !showing) {
            displayXView();
        }
    }

    public void displayXView() {
        showing = true;
        setVisibility(VISIBLE);
    }

    public boolean isXViewShow() {
        return showing;
    }

    public void closeXView() {
        if (showing) {
            showing = false;
            setVisibility(GONE);
            if (callback != null) {
                callback.onXVivewClosed();
            }
        }
    }

    public void destroyXView() {
        showing = false;
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
