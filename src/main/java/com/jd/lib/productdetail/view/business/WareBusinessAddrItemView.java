/*
 * Builds one row of the detail page as a RelativeLayout. A title sits on the left. To its right is
 * a content area with a text and a "more" arrow that starts hidden. Below that content is a
 * vertical container for one extra view. The three parts are created in this order because the
 * later layout rules refer to the ids of the earlier views. The mIsABTest800 flag chooses a
 * bolder, darker title and wider spacing. Callers set the text with setContentText, which hides
 * the whole row when the text is empty. They may then call showContentImg, which rebuilds that
 * same text with an icon in front.
 */
package com.jd.lib.productdetail.view.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.VerticalImageSpan;
import com.weltetia.corelib.utils.Log;

public class WareBusinessAddrItemView extends RelativeLayout {

    /**
     * Added in front of colour strings that lack it before they are parsed.
     */
    private static final String COLOR_PRE = "#";
    /**标题**/
    private TextView mServerItemTitle;
    /**内容**/
    private TextView mServerItemContent;
    /**上下文**/
    private Context mContext;
    /**服务&保障其它view**/
    private LinearLayout mServerOtherLayout;
    /**标题文本**/
    private String mServerTitleText;
    /**内容和更多箭头**/
    private LinearLayout mContentContainer;
    /**实际文本**/
    private CharSequence showText;
    /**更多箭头**/
    private ImageView mImageView;
    /**ab test**/
    private boolean mIsABTest800;

    public WareBusinessAddrItemView(Context context, String serverTitleText, boolean mIsABTest800) {
        super(context);
        mContext = context;
        mServerTitleText = serverTitleText;
        this.mIsABTest800 = mIsABTest800;
        initView();
    }

    /**
     * The order is required. getContentView uses the title's id for RIGHT_OF, and getOtherLayout
     * uses the content container's id for BELOW.
     */
    private void initView() {
        getTitleView();
        getContentView();
        getOtherLayout();
    }

    /**
     * 设置是否有超链接
     * @param context
     */
    public void setContentText(CharSequence context, boolean canLink) {
        showText = context;
        if (mServerItemContent != null) {
            if (TextUtils.isEmpty(context)) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                mServerItemContent.setText(context);
                if (canLink) {
                    mServerItemContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the title's width, so the content placed to its right stays aligned.
     */
    public void hideTitle() {
        if (mServerItemTitle != null) {
            mServerItemTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both branches give the same id and text. They differ only in colour, weight, size (13 versus
     * 12 dip) and the right margin resource.
     */
    private void getTitleView() {
        mServerItemTitle = new TextView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (mIsABTest800) {
            // 主标题加粗
            mServerItemTitle.setTextColor(getResources().getColor(R.color.pd_black_262626));
            mServerItemTitle.setText(mServerTitleText);
            mServerItemTitle.setTypeface(Typeface.DEFAULT_BOLD);
            mServerItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            mServerItemTitle.setId(R.id.pd_server_item_title);
            params.rightMargin = (int) getResources().getDimension(R.dimen.pd_space_width_18);
        } else {
            mServerItemTitle.setTextColor(getResources().getColor(R.color.pd_common_dark_gray));
            mServerItemTitle.setText(mServerTitleText);
            mServerItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            mServerItemTitle.setId(R.id.pd_server_item_title);
            params.rightMargin = (int) getResources().getDimension(R.dimen.pd_space_width_12);
        }
        addView(mServerItemTitle, params);
    }

    /**
     * 设置内容部分距离底部的margin
     * @param bottom
     */
    public void setContentBottomMargin(int bottom) {
        // bottom is in dp and converted to px. The layout params are changed in place, so the new
        // margin takes effect on the next layout pass.
        if (mContentContainer != null
            && mContentContainer.getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) mContentContainer.getLayoutParams()).bottomMargin = ProductDetailUtils.dip2px(bottom);
        }
    }

    private void getContentView() {
        mContentContainer = new LinearLayout(mContext);
        mContentContainer.setId(R.id.pd_server_item_content);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, mServerItemTitle.getId());
        params.bottomMargin = (int) getResources().getDimension(R.dimen.pd_space_width_10);
        mServerItemContent = new TextView(mContext);
        mServerItemContent.setTextColor(getResources().getColor(R.color.pd_common_black));
        mServerItemContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        mServerItemContent.setIncludeFontPadding(false);

        // Weight 1 lets the text take the spare width, while the arrow after it keeps its own
        // size.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        mContentContainer.addView(mServerItemContent, params1);

        mImageView = new ImageView(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (mIsABTest800) {
            params2.setMargins(ProductDetailUtils.dip2px(14), 0, 0, 0);
        } else {
            params2.setMargins(ProductDetailUtils.dip2px(5), 0, 0, 0);
        }

        params2.gravity = Gravity.CENTER_VERTICAL;
        mContentContainer.addView(mImageView, params2);
        mImageView.setImageResource(R.drawable.lib_pd_more);
        // The arrow stays hidden until showContentImg makes it visible.
        mImageView.setVisibility(View.GONE);
        addView(mContentContainer, params);
    }

    public void hiddenContentLayout() {
        mContentContainer.setVisibility(View.GONE);
    }

    private void getOtherLayout() {
        mServerOtherLayout = new LinearLayout(mContext);
        mServerOtherLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Placed right of the title and below the content container, so the extra view lines up
        // under the text rather than under the title.
        params.addRule(RelativeLayout.RIGHT_OF, mServerItemTitle.getId());
        params.addRule(RelativeLayout.BELOW, mContentContainer.getId());
        addView(mServerOtherLayout, params);
    }

    public void setServerOtherView(View otherView) {
        // Any earlier child is removed, so the container holds at most one extra view at a time.
        if (mServerOtherLayout.getChildCount() != 0) {
            mServerOtherLayout.removeAllViews();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mServerOtherLayout.addView(otherView, params);
    }

    public void invalidateView() {
        if (mServerOtherLayout != null && mServerOtherLayout.getChildCount() != 0) {
            mServerOtherLayout.invalidate();
        }
    }

    public void setOtherViewVisibility(boolean isShow) {
        if (mServerOtherLayout != null) {
            mServerOtherLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adds the "#" prefix when it is missing before parsing. For example, "ff0000" becomes
     * "#ff0000", while "#ff0000" is left as is. Empty input is ignored.
     */
    public void setContentColor(String item) {
        if (mServerItemContent != null
                && !TextUtils.isEmpty(item)) {
            String color = item;
            if (!color.startsWith(COLOR_PRE)) {
                color = COLOR_PRE + color;
            }
            mServerItemContent.setTextColor(ProductDetailUtils.parseColor(color));
        }
    }

    /**
     * Forces a single line with an ellipsis at the end, then prepends four spaces to showText. A
     * given bitmap is used for the icon. Without one, a drawable is chosen by isJxSkywalkerStyle,
     * and then by mIsABTest800 when that style is off. If building the span throws, imageSpan
     * becomes null and the text is set without an icon.
     */
    public void showContentImg(Bitmap img, boolean isJxSkywalkerStyle) {
        if (mServerItemContent != null) {
            // 强制单行
            mServerItemContent.setSingleLine(true);
            // 设置末尾要显示的
            mServerItemContent.setEllipsize(TextUtils.TruncateAt.END);
            // 富文本
            SpannableString spannableString = new SpannableString("    " + showText);
            VerticalImageSpan imageSpan;
            try {
                if (img != null) {
                    imageSpan = new VerticalImageSpan(mContext, img);
                } else {
                    if (mIsABTest800) {
                        imageSpan = new VerticalImageSpan(mContext, isJxSkywalkerStyle ? R.drawable.lib_pd_jx_icon_sendto : R.drawable.lib_pd_sendto_v8);
                    } else {
                        imageSpan = new VerticalImageSpan(mContext, isJxSkywalkerStyle ? R.drawable.lib_pd_jx_icon_sendto : R.drawable.lib_pd_sendto);
                    }
                }
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("WareBusinessAddrItemView", e.getMessage());
                }
                imageSpan = null;
            }

            // The span covers positions 0 to 3, which is three of the four leading spaces. The
            // fourth space remains as a gap between the icon and the text.
            spannableString.setSpan(imageSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mServerItemContent.setText(spannableString);
            // The "more" arrow is shown every time this runs, whether or not the icon span was
            // built.
            mImageView.setVisibility(View.VISIBLE);
        }
    }

}
