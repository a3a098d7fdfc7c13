/*
 * A check box whose look follows its checked state. Its horizontal padding switches between two
 * dip values, small text mode also changes text size and gravity, and its compound drawables are
 * either swapped between two icons or shown only while checked. The view registers itself as its
 * own check listener, so onCheckedChanged does this work on every toggle, and the constructor
 * applies the first look once. useIconDrawables and smallTextMode are read only at check changes
 * and draws, so setting them later takes effect on the next toggle or redraw.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jd.lib.productdetail.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CommentCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener
{
    /**
     * 垂直内边距，固定值
     */
    private int verticalPadding= 2;

    /**
     * 选中状态水平内边距
     */
    private int checkedPadding= 9;
    /**
     * 未选中状态水平内边距
     */
    private int uncheckedPadding= 15;

    /**
     * 是否使用选中/未选中图标作为左侧Drawable
     */
    private boolean useIconDrawables= false;
    /**
     * 标题，副标题，标签,补充提示文本
     */
    private String labelText;
    /**
     * These texts, and hintText, are only stored here, and this class does not display them.
     */
    private String subtitleText;
    private String tagText;
    private String hintText;
    /**
     * 是否是小文本字体模式
     */
    private boolean smallTextMode= false;
    /**
     * 未选中时的左侧图标
     */
    private Drawable uncheckedDrawable= ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_commentlist_plus_bg);
    /**
     * 选中时的左侧图标
     */
    private Drawable checkedDrawable= ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_commentlist_plus);
    /**
     * 左侧drawable
     */
    private Drawable leftDrawable= getCompoundDrawables()[0];
    /**
     * 右侧drawable
     */
    private Drawable rightDrawable;

    /**
     * 左右drawable是否可见
     */
    private boolean drawablesVisible;

    /**
     * 用户设置的Padding
     */
    public final void setDipPadding(int cp, int ucp)
    {
        // The unchecked value is applied on both sides at once, whatever the current state. For
        // example, cp 9 and ucp 15 give 15dip sides until the next check change switches the
        // padding to 9dip.
        verticalPadding= 2;
        checkedPadding= cp;
        uncheckedPadding= ucp;
        setPadding(DPIUtil.dip2px(uncheckedPadding),
                DPIUtil.dip2px(verticalPadding), DPIUtil.dip2px(uncheckedPadding), DPIUtil.dip2px(verticalPadding));
    }

    /**
     * 为选中，未选中的状态设置驱动
     */
    public final void enableIconDrawables()
    {
        useIconDrawables= true;
    }

    public CommentCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Field initializers run after the superclass constructor, so leftDrawable already holds
        // the drawable set in XML. Bounds are set here because setCompoundDrawables, used later,
        // draws each drawable with its own bounds rather than its intrinsic size.
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }
        rightDrawable= getCompoundDrawables()[2];
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        }
        if (useIconDrawables) {
            leftDrawable= uncheckedDrawable;
        }
        if (useIconDrawables) {
            if (this.isChecked()) {
                setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            }
        } else {
            // At construction useIconDrawables is still false, so this call shows or hides the XML
            // drawables according to the initial checked state.
            updateCompoundDrawables(this.isChecked());
        }
        // CompoundButton keeps a single listener, so any outside call to
        // setOnCheckedChangeListener replaces this one, and the padding and drawable updates stop.
        setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Checked uses checkedPadding and unchecked uses uncheckedPadding, each converted from dip
        // on every call. In small text mode, checked text is 11sp and left-aligned, while
        // unchecked text is 12sp and centered.
        if (isChecked) {
            setPadding(DPIUtil.dip2px(checkedPadding),
                    DPIUtil.dip2px(verticalPadding), DPIUtil.dip2px(checkedPadding), DPIUtil.dip2px(verticalPadding));
            if (smallTextMode) {
                setTextSize(11);
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        } else {
            setPadding(DPIUtil.dip2px(uncheckedPadding),
                    DPIUtil.dip2px(verticalPadding), DPIUtil.dip2px(uncheckedPadding), DPIUtil.dip2px(verticalPadding));
            if (smallTextMode) {
                setTextSize(12);
                setGravity(Gravity.CENTER);
            }
        }
        // In icon mode the left slot always holds one of the two icons and the right slot is
        // cleared. Otherwise the stored XML drawables are shown only while checked.
        if (useIconDrawables) {
            if (isChecked) {
                setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            }
        } else {
            updateCompoundDrawables(isChecked);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid)
    {
        // A background resource can replace the view's padding with the drawable's own padding, so
        // the unchecked dip padding is applied again right after, even when the box is checked.
        super.setBackgroundResource(resid);
        setPadding(DPIUtil.dip2px(uncheckedPadding),
                DPIUtil.dip2px(verticalPadding), DPIUtil.dip2px(uncheckedPadding), DPIUtil.dip2px(verticalPadding));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        //小文本模式下，将左侧图标与文字整体水平居中
        Drawable[] drawables= getCompoundDrawables();
        // Shifts the canvas so icon, drawable padding and text are centered as one block. For
        // example, width 200, text 60, icon 20 and padding 10 give a body of 90 and, with no left
        // padding, a shift of 55. The left padding is subtracted since content already starts there.
        if (drawables != null && drawablesVisible && smallTextMode) {
            Drawable drawableLeft= drawables[0];
            if (drawableLeft != null) {
                final float textWidth= getPaint().measureText(getText().toString());
                final int drawablePadding= getCompoundDrawablePadding();
                final int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth= textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * The stored drawables are kept, and null is passed only to hide them, so they can be shown
     * again on the next check. drawablesVisible records the result for the centering in onDraw. If
     * neither stored drawable exists, nothing is set.
     */
    private void updateCompoundDrawables(boolean visible)
    {
        Drawable left= visible ? leftDrawable : null;
        Drawable right= visible ? rightDrawable : null;
        drawablesVisible= visible;
        if (leftDrawable == null || rightDrawable == null) {
            if (leftDrawable != null) {
                setCompoundDrawables(left, null, null, null);
            } else if (rightDrawable != null) {
                setCompoundDrawables(null, null, right, null);
            }
        } else {
            setCompoundDrawables(left, null, right, null);
        }

    }

    /**
     * @return Returns the labelText value.
     */
    public final String getLabelText()
    {
        return labelText;
    }

    /**
     * Set the labelText value.
     * @param labelText The labelText value to set.
     */
    public final void setLabelText(String labelText)
    {
        this.labelText= labelText;
    }

    /**
     * @return Returns the subtitleText value.
     */
    public final String getSubtitleText()
    {
        return subtitleText;
    }

    /**
     * Set the subtitleText value.
     * @param subtitleText The subtitleText value to set.
     */
    public final void setSubtitleText(String subtitleText)
    {
        this.subtitleText= subtitleText;
    }

    /**
     * @return Returns the tagText value.
     */
    public final String getTagText()
    {
        return tagText;
    }

    /**
     * Set the tagText value.
     * @param tagText The tagText value to set.
     */
    public final void setTagText(String tagText)
    {
        this.tagText= tagText;
    }

    /**
     * 设置小文本模式
     */
    public final void enableSmallTextMode()
    {
        // Text size and gravity for this mode are applied only in onCheckedChanged, so this
        // invalidate by itself only turns on the centering shift in onDraw.
        smallTextMode= true;
        this.invalidate();
    }

    /**
     * 设置提示文本
     */
    public final void setHintText(String hintText)
    {
        this.hintText= hintText;
    }
}
