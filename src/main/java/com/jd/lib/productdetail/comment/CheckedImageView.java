/*
 * Makes an ImageView checkable so that its image drawable can show a checked look. setChecked and
 * toggle change the flag, and a drawable-state refresh happens only when the value really changes.
 * During that refresh, onCreateDrawableState adds state_checked while checked.
 * drawableStateChanged then passes the resulting state to the image drawable and redraws the view.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckedImageView extends ImageView implements Checkable
{
    public CheckedImageView(Context context)
    {
        super(context);
    }

    public CheckedImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public static final int[] CHECKED_STATE_SET= {
        android.R.attr.state_checked
    };

    protected boolean checked= false;

    @Override
    public boolean isChecked()
    {
        return checked;
    }

    @Override
    public void setChecked(boolean checked)
    {
        if (this.checked != checked) {
            this.checked= checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle()
    {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // One extra slot is requested so that mergeDrawableStates has room for the single
        // state_checked entry.
        final int[] drawableState= super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        Drawable buttonDrawable= getDrawable();
        if (buttonDrawable != null) {
            int[] myDrawableState= getDrawableState();
            buttonDrawable.setState(myDrawableState);
            invalidate();
        }
    }
}
