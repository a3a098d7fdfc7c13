/*
 * Builds a service row in code: a title on the left and, to its right, a horizontal container
 * holding the content text and a hidden trailing arrow image, with a vertical slot for an extra
 * view below that container. The constructor runs initView, which creates the title, then the
 * content container, then the extra slot, because the later two anchor to the earlier views' ids
 * with RIGHT_OF and BELOW rules. setContentText stores the text in showText and hides the whole
 * row when that text is empty. showContentImg rebuilds the text from showText with an icon in
 * front, so it is meant to run after setContentText. changeAB800 switches title and content
 * between two sets of font size, weight, color and title margin.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 服务条目包装类
 */
public class PDServiceItemView extends RelativeLayout {
    private LinearLayout mContentContainer, mServerOtherLayout;
    private TextView mServerItemContent, mServerItemTitle;

    private String mServerTitleText;
    /**
     * Kept so showContentImg can rebuild the displayed text with an icon prefix without the caller
     * passing it again.
     */
    private CharSequence showText;
    private ImageView mImageView;
    private Context mContext;

    public PDServiceItemView(Context context, String title) {
        super(context);
        mContext = context;
        mServerTitleText = title;
        initView();
    }

    /**
     * With newStyle true the title becomes 13dip bold, both texts use pd_black_262626, and the gap
     * to the content is 18dip. With false the title goes back to 12dip normal dark gray, the
     * content to black, and the gap to 12dip.
     */
    public void changeAB800(boolean newStyle) {
        RelativeLayout.LayoutParams lp= (LayoutParams) mServerItemTitle.getLayoutParams();
        if (newStyle) {
            mServerItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mServerItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mServerItemTitle.setTextColor(ContextCompat.getColor(mContext,R.color.pd_black_262626));
            mServerItemContent.setTextColor(ContextCompat.getColor(mContext,R.color.pd_black_262626));
            lp.rightMargin = ProductDetailUtils.dipToPx(18.0f);
            // Reassigning the params requests a new layout, so the new right margin takes effect.
            mServerItemTitle.setLayoutParams(lp);
        } else {
            mServerItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mServerItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mServerItemTitle.setTextColor(ContextCompat.getColor(mContext,R.color.pd_common_dark_gray));
            mServerItemContent.setTextColor(ContextCompat.getColor(mContext,R.color.pd_common_black));
            lp.rightMargin = ProductDetailUtils.dipToPx(12.0f);
            mServerItemTitle.setLayoutParams(lp);
        }

    }

    /**
     * Order matters: getContentView reads the title's id, and getOtherLayout reads both the
     * title's and the content container's ids.
     */
    private void initView() {
        getTitleView();
        getContentView();
        getOtherLayout();
    }

    /**
     * Null or empty text hides this whole row, not just the content TextView. Passing true
     * installs LinkMovementMethod so clickable spans in the text react to taps; passing false does
     * not remove a movement method set by an earlier call.
     */
    public void setContentText(CharSequence showText, boolean isNeedLinkText) {
        this.showText = showText;
        if (mServerItemContent != null) {
            if (TextUtils.isEmpty(showText)) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                mServerItemContent.setText(showText);
                if (isNeedLinkText) {
                    mServerItemContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the title's width, so the content, anchored RIGHT_OF it,
     * stays at the same horizontal position.
     */
    public void hideTitle() {
        if (mServerItemTitle != null)
            mServerItemTitle.setVisibility(View.INVISIBLE);
    }

    private void getTitleView() {
        mServerItemTitle = new TextView(mContext);
        mServerItemTitle.setTextColor(getResources().getColor(R.color.pd_common_dark_gray));
        mServerItemTitle.setText(mServerTitleText);
        mServerItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The id is what the RIGHT_OF rules in getContentView and getOtherLayout refer to, so it
        // must be set before those methods run.
        mServerItemTitle.setId(R.id.pd_server_item_title);
        LayoutParams localLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams.rightMargin= (int) getResources().getDimension(R.dimen.pd_space_width_12);
        addView(mServerItemTitle, localLayoutParams);
    }

    /**
     * bottomMargin is taken in dip and converted with dipToPx. For example, 10 becomes dipToPx(10)
     * pixels and replaces the pd_space_width_10 margin set in getContentView.
     */
    public void setContentBottomMargin(int bottomMargin) {
        if (mContentContainer != null) {
            RelativeLayout.LayoutParams params = (LayoutParams) mContentContainer.getLayoutParams();
            params.bottomMargin = ProductDetailUtils.dipToPx(bottomMargin);
        }
    }

    private void getContentView() {
        mContentContainer = new LinearLayout(mContext);
        // The id lets the extra-view slot in getOtherLayout sit BELOW this container.
        mContentContainer.setId(R.id.pd_server_item_content);
        LayoutParams localLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams.addRule(RelativeLayout.RIGHT_OF, mServerItemTitle.getId());
        localLayoutParams.bottomMargin=(int) getResources().getDimension(R.dimen.pd_space_width_10);

        mServerItemContent = new TextView(mContext);
        mServerItemContent.setTextColor(getResources().getColor(R.color.pd_common_black));
        mServerItemContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Weight 1 lets the text take the width left over after the arrow image that follows it in
        // the same row.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        mContentContainer.addView(mServerItemContent, contentParams);

        mImageView = new ImageView(mContext);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.setMargins(ProductDetailUtils.dipToPx(5.0f), 0, 0, 0);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        mContentContainer.addView(mImageView, imgParams);
        mImageView.setImageResource(R.drawable.lib_pd_more);
        // Stays hidden until showContentImg makes it visible.
        mImageView.setVisibility(GONE);

        addView(mContentContainer, localLayoutParams);
    }

    public void hiddenContentLayout(){
        mContentContainer.setVisibility(GONE);
    }

    private void getOtherLayout() {
        mServerOtherLayout = new LinearLayout(mContext);
        mServerOtherLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams localLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams.addRule(RelativeLayout.RIGHT_OF, mServerItemTitle.getId());
        localLayoutParams.addRule(RelativeLayout.BELOW, mContentContainer.getId());
        addView(mServerOtherLayout, localLayoutParams);
    }

    /**
     * Any earlier child is removed first, so each call replaces what the slot showed before
     * instead of stacking views.
     */
    public void setServerOtherView(View view) {
        if (mServerOtherLayout.getChildCount() != 0) {
            mServerOtherLayout.removeAllViews();
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mServerOtherLayout.addView(view, lp);
    }

    /**
     * The invalidate call is skipped when the slot is empty.
     */
    public void invalidateView() {
        if (mServerOtherLayout != null && mServerOtherLayout.getChildCount() != 0) {
            mServerOtherLayout.invalidate();
        }
    }


    public void setOtherViewVisibility(boolean isVisibility) {
        if (mServerOtherLayout != null) {
            mServerOtherLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置content内容的颜色
     *
     * @param serContenrValue 设置的颜色，不带#时会自动补上
     */
    public void setContentColor(String serContenrValue) {
        // A value without a leading '#' gets one added, so "FF0000" is parsed as "#FF0000". A null
        // or empty value leaves the current color unchanged.
        if (mServerItemContent != null && !TextUtils.isEmpty(serContenrValue)) {
            if (!serContenrValue.startsWith("#")) {
                serContenrValue = "#" + serContenrValue;
            }
            mServerItemContent.setTextColor(ProductDetailUtils.parseColor(serContenrValue));
        }
    }


    /**
     * 设置Content图标
     *
     * @param bitmap 用于构建图片的Bitmap，可以为Null，为null时，会获取默认图片构建ImageSpan
     */
    public void showContentImg(Bitmap bitmap, boolean isJx) {
        // Does nothing unless setContentText has already stored text in showText.
        if (mServerItemContent != null) {
            // Single line with an end ellipsis, so a long text plus the icon is cut off with "…"
            // instead of wrapping.
            mServerItemContent.setSingleLine(true);
            mServerItemContent.setEllipsize(TextUtils.TruncateAt.END);
            // Four spaces, of which the span below covers the first three (indices 0 to 2). For
            // showText "abc", the result is "    abc": the image replaces indices 0 to 2, and the
            // space at index 3 remains as a gap before "a".
            String prefix = "    ";
            CharSequence contentText;
            contentText = prefix + showText;
            SpannableString spannableString = new SpannableString(contentText);
            ImageSpan imgSpan = null;
            // A supplied bitmap wins. Without one, isJx picks between the two bundled send-to
            // drawables.
            if (bitmap != null) {
                imgSpan = new ImageSpan(mContext, bitmap, ImageSpan.ALIGN_BASELINE);
            } else {
                if (isJx) {
                    imgSpan = new ImageSpan(mContext, R.drawable.lib_pd_jx_icon_sendto, ImageSpan.ALIGN_BASELINE);
                } else {
                    imgSpan = new ImageSpan(mContext, R.drawable.lib_pd_sendto, ImageSpan.ALIGN_BASELINE);
                }

            }
            // INCLUSIVE_EXCLUSIVE makes the span grow if text is inserted at its start but not at
            // index 3.
            spannableString.setSpan(imgSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mServerItemContent.setText(spannableString);
            // Also reveals the trailing arrow image that getContentView created hidden.
            mImageView.setVisibility(View.VISIBLE);
        }
    }
}
