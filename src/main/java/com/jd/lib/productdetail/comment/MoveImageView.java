/*
 * Makes an image view the user can drag around with a finger and still tap like a button. On each
 * move it shifts the view by the change in raw screen coordinates since the last event and clamps
 * it inside the screen width and the parent's height. A touch counts as a click only if the finger
 * never ended a move event away from where it went down; the click is sent to the listener stored
 * by setOnClickListener.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weltetia.jdsdk.utils.DPIUtil;

public class MoveImageView extends ImageView {

    private int lastRawX = 0;
    /**
     * Read once when the class loads and shared by every instance, so horizontal bounds do not
     * follow later changes to the display width.
     */
    private static final int screenWidth = DPIUtil.getWidth();
    /**
     * Starts as the screen height but is replaced with the parent's height on every move event
     * before it is used.
     */
    private int parentHeight = DPIUtil.getHeight();
    private int downRawX = 0;
    private int lastRawY = 0;
    private int downRawY = 0;

    /**
     * Set on the first move that leaves the down point and checked on ACTION_UP to tell a drag
     * from a tap.
     */
    private boolean hasMoved;

    private OnClickListener onClickListener;

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used rather than view-relative ones because the view itself moves
        // under the finger, which would make relative offsets drift.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //Absolute x of the touch point on the screen
                downRawX = (int) event.getRawX();
                //Absolute y of the touch point on the screen
                downRawY = (int) event.getRawY();
                //Last touch point
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                hasMoved = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!hasMoved && onClickListener != null) {
                    //Performing a click action
                    onClickListener.onClick(this);
                }
                hasMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) event.getRawX() - lastRawX;
                int offsetY = (int) event.getRawY() - lastRawY;
                //The parent's height bounds the vertical movement
                parentHeight = ((RelativeLayout) getParent()).getHeight();
                int left = getLeft() + offsetX;
                int top = getTop() + offsetY;
                int right = getRight() + offsetX;
                int bottom = getBottom() + offsetY;
                //Keep the view inside the screen width
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }
                // Example: with a screen width of 1080 and a view 200 wide whose right edge would
                // reach 1100, right becomes 1080 and left 880, so the width is kept.
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - getWidth();
                }
                //Keep the view inside the parent view's height
                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }
                if (bottom > parentHeight) {
                    bottom = parentHeight;
                    top = bottom - getHeight();
                }
                layout(left, top, right, bottom);
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                // Only ever sets the flag; it is cleared on ACTION_DOWN and ACTION_UP, so once a
                // gesture drags it stays a drag.
                if (downRawY != lastRawY || downRawX != lastRawX) {
                    hasMoved = true;
                }
                break;
        }
        // Consuming every event is what keeps the move and up events of the gesture coming to this
        // view.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Stored here instead of passed to the superclass, so the click fires only from the tap
        // check in onTouchEvent and not from the standard click handling.
        this.onClickListener = onClickListener;
    }

}
