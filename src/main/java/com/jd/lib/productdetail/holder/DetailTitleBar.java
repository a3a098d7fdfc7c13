/*
 * Drives the top bar of a product detail page and fades it as the page scrolls: the back, share
 * and more buttons, four tabs, a themed background and an optional status bar strip. The
 * constructor finds the views and hands the share button to ShareViewHolder, the more menu to
 * MoreMenuHolder and the tabs to TopTabHolder; with hasStatusBar it makes the bar taller and moves
 * its children down by the status bar height. Scroll callbacks feed updateAlpha, which swaps icon
 * sets at the halfway point, fades the background and tabs in, fades the buttons out and back in,
 * and sets the status bar strip. initTitleStyle and the setSkin methods choose the colors and
 * icons that updateAlpha then switches between, and onDestroy sets released, which stops later
 * updates.
 */
package com.jd.lib.productdetail.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.base.BaseDetailHolder;
import com.jd.lib.productdetail.core.base.BaseHolder;
import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.helper.PDCoreHelper;
import com.jd.lib.productdetail.core.helper.PDImmersiveHelper;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.action.ToolbarMenuHolder;
import com.jd.lib.productdetail.holder.contract.MenuHostView;
import com.jd.lib.productdetail.presenter.detail.ProductDetailPresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;

public final class DetailTitleBar extends BaseHolder implements MenuHostView {
    /**
     * Read once when the class loads; onScrollPosition divides a pixel position by it, so
     * scrolling one screen width gives an offset of 1.
     */
    public static final int screenWidth = ProductDetailUtils.getScreenWidth();

    private Activity hostActivity;
    private RelativeLayout titleLayout;
    private SimpleDraweeView backButton;
    private ImageView videoCloseButton;
    private View statusBarView;
    private View rightLayout;
    /**
     * Thresholds on the fade fraction in updateAlpha. At or below 0.5 the default icons show and
     * the buttons fade out; above 0.5 the normal icons show and the buttons fade back in. At or
     * below 0.05 the fraction snaps to 0, and at or above 0.99 it snaps to 1 and the bar counts as
     * opaque. From 0.1 the tabs take clicks, and updateStatusBarStyle uses the same 0.1 limit.
     */
    private final float halfThreshold = 0.5f;
    private final float fadeStartThreshold = 0.05f;
    private final float fullThreshold = 0.99f;
    private final float minFloat = 0;
    private final float maxFloat = 1f;
    private final float textColorThreshold = 0.1f;
    /**
     * Last fraction handled by updateStatusBarStyle; the theme and skin methods pass it back in
     * after they change isLightTheme.
     */
    private float lastAlpha;

    /**
     * Resolved in the constructor from the color resource ids below.
     */
    @ColorInt
    private int defaultTitleColor;
    @ColorInt
    private int pressedTitleColor;
    @ColorInt
    private int defaultLightTextColor;
    @ColorInt
    private int pressedLightTextColor;
    @ColorInt
    private int themeColor;
    @ColorInt
    private int tabIndicatorColor;

    /**
     * Current tab colors, taken from the dark defaults, the theme style or a skin; setTabTextColor
     * paints one tab with tabPressColor.
     */
    @ColorInt
    public int tabTextColor;
    @ColorInt
    public int tabPressColor;
    @ColorInt
    public int tabSelectedColor;

    /**
     * The *Normal ids hold the icon set shown above 0.5, and backIcon, moreIcon and shareIcon hold
     * the set now on screen. updateAlpha compares backIcon with backDefaultIconRes to tell which
     * set is showing, so it swaps icons only when the fraction crosses 0.5.
     */
    @DrawableRes
    private int backNormalIcon;
    @DrawableRes
    private int moreNormalIcon;
    @DrawableRes
    private int shareIcon;
    @DrawableRes
    private int shareNormalIcon;
    @DrawableRes
    private int moreIcon;
    @DrawableRes
    private int backIcon;

    @ColorRes
    private int defaultDarkColorRes = R.color.pd_black_25;
    @ColorRes
    private int pressedDarkColorRes = R.color.pd_black_25;
    @DrawableRes
    private int backDefaultIconRes = R.drawable.lib_pd_icon_nav_back_default;
    @ColorRes
    private int defaultLightColorRes = R.color.pd_white;
    @ColorRes
    private int pressedLightColorRes = R.color.pd_white;
    @DrawableRes
    int navBackgroundRes = R.drawable.lib_pd_nav_background;

    /**
     * Stored by initTitleStyle; selects the courtesy-share variant when updateAlpha switches back
     * to the default share icon.
     */
    private boolean courtesyShare;
    private TopTabHolder tabBar;
    private ShareViewHolder titleContent;
    public MoreMenuHolder moreHolder;
    /**
     * Background whose alpha updateAlpha sets to 255 times the fraction. initTitleStyle,
     * setSkinWithBg and TitleBgLoadCallback each replace it and start it at alpha 0.
     */
    Drawable bgDrawable;
    /**
     * Offset from the last onScrollPosition call. onScroll ignores smaller offsets, and the video
     * close button shows only while this is exactly 0.
     */
    private float scrollOffset;

    /**
     * Set once the fraction reaches 0.99 and cleared by initTitleStyle when fading is on; skin
     * changes show their normal icons at once only while it is true.
     */
    private boolean titleOpaque = false;
    /**
     * Selects the light-icon check instead of the dark one in updateStatusBarStyle once the bar is
     * past 0.1.
     */
    private boolean isLightTheme = false;

    Context titleContext;
    private final boolean hasStatusBar;
    SimpleDraweeView themeImage;
    /**
     * True from the moment initTitleStyle starts a theme background load until TitleBgLoadCallback
     * handles it or onDestroy runs.
     */
    boolean hasThemeBg = false;
    /**
     * Whether the fraction reached 0.1 on the last update. The video share data is reposted unless
     * this was already true and stays true.
     */
    private boolean barOpaqueEnough = false;
    /**
     * The theme title style is compared in upper case, and skin themes in lower case.
     */
    private final String lightStyleUpper = "LIGHT";
    private final String lightStyle = "light";
    private final String darkStyle = "dark";
    /**
     * Set by onDestroy; updateAlpha, updateStatusBarStyle and initTitleStyle return early once it
     * is set.
     */
    private boolean released = false;
    String sourceTag;
    /**
     * When false, updateAlpha treats every offset as 1, so the bar stays fully shown, and
     * initTitleStyle keeps the current icons.
     */
    private boolean fadeEnabled = true;

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    /**
     * With a null layout only the context, activity, tag and flag are stored, and the child
     * holders and views stay null.
     */
    public DetailTitleBar(BaseActivity activity, String sourceTag, RelativeLayout layout, boolean hasStatusBar, PDFloorData data, ProductDetailPresenter presenter) {
        super(activity, layout, data);

        titleContext = activity;
        this.hostActivity = activity;
        this.sourceTag = sourceTag;
        this.hasStatusBar = hasStatusBar;

        if (layout == null) {
            return;
        }

        titleContent = new ShareViewHolder(activity, layout, data, presenter);
        moreHolder = new MoreMenuHolder(activity, layout, data);
        tabBar = new TopTabHolder(layout);
        defaultTitleColor = ContextCompat.getColor(titleContext, defaultDarkColorRes);
        pressedTitleColor = ContextCompat.getColor(titleContext, pressedDarkColorRes);
        defaultLightTextColor = ContextCompat.getColor(titleContext, defaultLightColorRes);
        pressedLightTextColor = ContextCompat.getColor(titleContext, pressedLightColorRes);
        themeColor = ContextCompat.getColor(titleContext, R.color.pd_color_f0250f);
        tabIndicatorColor = ContextCompat.getColor(titleContext, R.color.pd_tab_indicator_color);
        tabTextColor = pressedTitleColor;
        tabPressColor = pressedTitleColor;
        tabSelectedColor = defaultTitleColor;
        titleLayout = layout;
        backButton = layout.findViewById(R.id.title_back);
        rightLayout = layout.findViewById(R.id.pd_nav_right_layout);
        themeImage = layout.findViewById(R.id.lib_pd_theme_iv);
        videoCloseButton = layout.findViewById(R.id.lib_pd_video_close);
        // The close button only posts an event; updateVideoClose decides whether it is visible.
        videoCloseButton.setOnClickListener(new VideoCloseClickListener(this));

        // The status bar height needs an activity, so without one all status bar handling is
        // skipped.
        if (this.hostActivity == null) {
            return;
        }
        int statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(this.hostActivity);
        int width = ProductDetailUtils.getScreenWidth();
        // When the bar draws under the status bar it becomes taller by the status bar height, and
        // a strip of that height is added across its top. For example, a 48px bar under a 24px
        // status bar becomes 72px tall with a 24px strip.
        if (hasStatusBar) {
            ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) lp);
                layoutParams.height = layoutParams.height + statusBarHeight;
                titleLayout.setLayoutParams(layoutParams);
            }
            statusBarView = new View(titleContext);
            statusBarView.setBackgroundColor(ContextCompat.getColor(titleContext, com.weltetia.common.R.color.status_bar_bg));
            titleLayout.addView(statusBarView, width, statusBarHeight);

            // Buttons, tabs and the title text get that height as extra top padding, so their
            // content sits below the strip. The red dot and the count badge get it as extra top
            // margin instead. Both helpers add to the current values, so each view must go through
            // them only once.
            if (titleContent != null && moreHolder != null && tabBar != null) {
                applyStatusBarPadding(statusBarHeight, tabBar.tab1, tabBar.tab2, tabBar.tab3, tabBar.tab4, tabBar.titleText, moreHolder.moreButton, titleContent.shareButton, backButton, videoCloseButton);
            }
            if (moreHolder != null) {
                applyStatusBarMargin(statusBarHeight, moreHolder.redPoint, moreHolder.numberText);
            }

            PDCoreHelper.init();

            // Puts the strip in its unscrolled state. A fraction of 0 is not treated as a repeat,
            // and because 0 is at or below 0.1 the strip gets alpha 0 when a dark status bar is
            // supported and 1 otherwise.
            updateStatusBarStyle(0);
        }
    }

    @Override
    public BaseDetailHolder createHolder() {
        return new ToolbarMenuHolder(this, presenter);
    }

    @Override
    protected void onDataUnchanged() {

    }

    /**
     * Adds statusBarHeight to the top margin of each non-null view that has RelativeLayout params;
     * views with other layout params are left unchanged.
     */
    private static void applyStatusBarMargin(int statusBarHeight, View... views) {
        for (View view : views) {
            if (view != null) {
                ViewGroup.LayoutParams mlp = view.getLayoutParams();
                if (mlp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mlp);
                    layoutParams.topMargin = layoutParams.topMargin + statusBarHeight;
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Adds statusBarHeight to the top padding of each non-null view and keeps its other three
     * paddings.
     */
    private static void applyStatusBarPadding(int statusBarHeight, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setPadding(view.getPaddingLeft(),
                        view.getPaddingTop() + statusBarHeight,
                        view.getPaddingRight(),
                        view.getPaddingBottom());
            }
        }
    }

    /**
     * Sets released first so scroll updates stop. It clears hasThemeBg so a late
     * TitleBgLoadCallback does nothing, drops the view references and destroys the share and more
     * holders.
     */
    @Override
    public void onDestroy() {
        released = true;
        hasThemeBg = false;
        titleContext = null;
        if (titleLayout != null) {
            titleLayout = null;
            if (themeImage != null) {
                themeImage.setImageDrawable(null);
                themeImage = null;
            }
            backButton = null;
            videoCloseButton = null;
        }
        if (titleContent != null) {
            titleContent.onDestroy();
            titleContent = null;
        }
        if (moreHolder != null) {
            moreHolder.onDestroy();
            moreHolder = null;
        }
        tabBar = null;
    }

    /**
     * Offsets below the last onScrollPosition value are ignored. With scrollOffset at 0.3,
     * onScroll(0.2) does nothing and onScroll(0.4) fades further.
     */
    public void onScroll(float offset) {

        if (offset < scrollOffset) {
            return;
        }
        updateAlpha(offset);
    }

    public void onScrollPosition(int position) {
        // Converts pixels to screen widths: on a 1080px-wide screen, position 540 gives 0.5, the
        // point where the icon sets switch.
        float offset = (float) position / screenWidth;
        scrollOffset = offset;
        updateAlpha(offset);
    }

    /**
     * Maps a fade fraction, normally 0 to 1, onto the icon set, the button alpha, the tab and
     * background alpha, the tab clickability and the status bar strip.
     */
    private void updateAlpha(float alpha) {

        if (released) {
            return;
        }
        // With fading off, every call acts as a fully scrolled bar.
        alpha = fadeEnabled ? alpha : 1.0f;
        float rightAlpha;
        boolean clickable;
        // At or below 0.5 the default icon set comes back. The backIcon check makes the swap
        // happen once per crossing, not on every scroll event.
        if (alpha <= halfThreshold) {
            if (backIcon != backDefaultIconRes) {
                backIcon = backDefaultIconRes;
                if (moreHolder != null) {
                    moreIcon = moreHolder.moreIconDefault;
                }
                if (titleContent != null) {
                    if (courtesyShare) {
                        shareIcon = titleContent.shareCourtesyIconRes;
                    } else {
                        shareIcon = titleContent.shareIconRes;
                    }
                }
                if (titleContent != null) {
                    titleContent.setShareIcon(shareIcon);
                }
                if (moreHolder != null) {
                    moreHolder.setMoreIcon(moreIcon);
                }
                setBackIcon(backIcon);
            }
            // Buttons fade out over the first half: 0 gives 1, 0.25 gives 0.5 and 0.5 gives 0.
            // This uses the fraction before any snapping.
            rightAlpha = 1.0f - alpha * 2;
        } else {
            // Above 0.5 the normal icon set from the theme, skin or defaults is shown once.
            if (backIcon == backDefaultIconRes) {
                backIcon = backNormalIcon;
                moreIcon = moreNormalIcon;
                shareIcon = shareNormalIcon;
                if (titleContent != null) {
                    titleContent.setShareIcon(shareIcon);
                }
                if (moreHolder != null) {
                    moreHolder.setMoreIcon(moreIcon);
                }
                setBackIcon(backIcon);
            }
            // Buttons fade back in: 0.75 gives 0.5 and 1 gives 1.
            rightAlpha = alpha * 2 - 1.0f;
        }

        // Snapping lets the bar reach its fully clear and fully opaque states without an offset of
        // exactly 0 or 1. A negative offset also becomes 0 here.
        if (alpha <= fadeStartThreshold) {
            alpha = minFloat;
        }

        // titleOpaque stays set after this; only initTitleStyle clears it.
        if (alpha >= fullThreshold) {
            titleOpaque = true;
            alpha = maxFloat;
        }

        updateStatusBarStyle(alpha);

        if (alpha < minFloat || alpha > maxFloat) {
            return;
        }

        // From 0.1 up the tabs are visible enough to take taps; below that they ignore clicks.
        if (alpha >= textColorThreshold) {
            clickable = true;
        } else {
            clickable = false;
        }

        if (!released) {
            // isInBar in the video share data for sourceTag becomes true while the fraction is
            // below 0.1. Nothing is posted when no video share data exists.
            if (!clickable || !barOpaqueEnough) {
                barOpaqueEnough = clickable;
                PDVedioShareEntity vedioData = EventBusHelper.getStore(sourceTag).getVideoShareLiveData().getValue();
                if (vedioData != null) {
                    vedioData.isInBar = !barOpaqueEnough;
                    EventBusHelper.getStore(sourceTag).getVideoShareLiveData().postValue(vedioData);
                }
            }
            if (tabBar != null) {
                tabBar.tab1.setClickable(clickable);
                tabBar.tab2.setClickable(clickable);
                tabBar.tab3.setClickable(clickable);
                tabBar.tab4.setClickable(clickable);
            }
        }

        if (tabBar != null) {
            tabBar.setAlpha(alpha);
        }
        // Background alpha is scaled to 0 to 255; a fraction of 0.5 gives (int) 127.5 = 127.
        if (bgDrawable != null) {
            bgDrawable.setAlpha((int) (255 * alpha));
        }
        if (backButton != null) {
            backButton.setAlpha(rightAlpha);
        }

        if (moreHolder != null) {
            moreHolder.moreButton.setAlpha(rightAlpha);
        }
        if (titleContent != null) {
            titleContent.shareButton.setAlpha(rightAlpha);
        }
    }

    /**
     * Sets the status bar strip to alpha 0 when the PDImmersiveHelper check for the current style
     * passes, and otherwise shows it. At or below 0.1 the dark check chooses between 0 and 1;
     * above 0.1 the light or dark check, chosen by isLightTheme, chooses between 0 and 0.3.
     */
    private void updateStatusBarStyle(float alpha) {
        if (released) {
            return;
        }
        // A repeat of the last non-zero fraction returns early, but a fraction of 0 always runs.
        if (alpha == lastAlpha && alpha != 0) {
            return;
        }
        if (alpha <= textColorThreshold) {
            if (PDImmersiveHelper.supportsDarkStatusBar(hostActivity)) {
                setStatusBarAlpha(0);
            } else {
                setStatusBarAlpha(1);
            }
        } else if (isLightTheme) {
            if (PDImmersiveHelper.supportsLightStatusBar(hostActivity)) {
                setStatusBarAlpha(0);
            } else {
                setStatusBarAlpha(0.3f);
            }
        } else {
            if (PDImmersiveHelper.supportsDarkStatusBar(hostActivity)) {
                setStatusBarAlpha(0);
            } else {
                setStatusBarAlpha(0.3f);
            }
        }
        this.lastAlpha = alpha;
    }

    /**
     * Sets the normal icon set to the built-in drawables, using the courtesy share icon when
     * asked. With apply they are shown now; otherwise they wait until updateAlpha next crosses
     * 0.5.
     */
    private void setIconsForTheme(boolean courtesyShare, boolean apply) {
        if (courtesyShare) {
            shareNormalIcon = R.drawable.lib_pd_icon_nav_sharecourtesy_normal;
        } else {
            shareNormalIcon = R.drawable.lib_pd_icon_nav_share_normal;
        }
        moreNormalIcon = R.drawable.lib_pd_icon_nav_more_normal;
        backNormalIcon = R.drawable.lib_pd_icon_nav_back_normal;
        if (apply) {
            setBackIcon(backNormalIcon);
            if (titleContent != null) {
                titleContent.setShareIcon(shareNormalIcon);
            }
            if (moreHolder != null) {
                moreHolder.setMoreIcon(moreNormalIcon);
            }
        }
    }

    /**
     * 是否为分享优惠链接
     */
    public void initTitleStyle(boolean courtesyShare, boolean apply) {
        // Resets the bar to its unscrolled state, then takes colors, background and normal icons
        // either from the app-wide DETAIL title theme or from the built-in defaults. When fading
        // is on, the default icons are set explicitly after updateAlpha(0) and titleOpaque is
        // cleared.
        this.courtesyShare = courtesyShare;

        if (rightLayout != null) {
            rightLayout.setVisibility(View.VISIBLE);
        }
        updateAlpha(0);
        if (fadeEnabled) {
            titleOpaque = false;
            if (courtesyShare) {
                shareIcon = R.drawable.lib_pd_icon_nav_sharecourtesy_default;
            } else {
                shareIcon = R.drawable.lib_pd_icon_nav_share_default;
            }
            moreIcon = R.drawable.lib_pd_icon_nav_more_default;
            backIcon = R.drawable.lib_pd_icon_nav_back_default;
            setBackIcon(backIcon);
            if (titleContent != null) {
                titleContent.setShareIcon(shareIcon);
            }
            if (moreHolder != null) {
                moreHolder.setMoreIcon(moreIcon);
            }
        }
        boolean hasThemeTitle = ThemeTitleHelper.isThemeTitleEffected("DETAIL");
        if (released) {
            return;
        }

        // Theme path: the image already in themeImage is set to alpha 0 and the theme background
        // starts loading into it. While hasThemeBg is still set, TitleBgLoadCallback later makes
        // the loaded drawable the faded background.
        if (hasThemeTitle) {
            hasThemeBg = true;
            bgDrawable = themeImage.getDrawable();
            if (bgDrawable != null) {
                bgDrawable.setAlpha(0);
            }
            ThemeTitleHelper.displayTitleBg("DETAIL", themeImage, new TitleBgLoadCallback(this));
            String themeTitleColorStyle = ThemeTitleHelper.getThemeTitleColorStyle("DETAIL");
            // Only the exact style LIGHT selects white tab text; any other value, null included,
            // uses dark text with the theme color as the selected color.
            boolean isLightStyle = TextUtils.equals(themeTitleColorStyle, lightStyleUpper);
            if (isLightStyle) {
                isLightTheme = true;
                tabTextColor = pressedLightTextColor;
                tabPressColor = pressedLightTextColor;
                tabSelectedColor = defaultLightTextColor;
                if (tabBar != null) {
                    tabBar.setTextColor(pressedLightTextColor);
                    tabBar.setTabSelectColor(defaultLightTextColor);
                }
            } else {
                isLightTheme = false;
                tabTextColor = pressedTitleColor;
                tabPressColor = pressedTitleColor;
                tabSelectedColor = defaultTitleColor;
                if (tabBar != null) {
                    tabBar.setTextColor(defaultTitleColor);
                    tabBar.setTabSelectColor(themeColor);
                }
            }
            // Re-applies the strip with the new isLightTheme at the last fraction.
            updateStatusBarStyle(lastAlpha);
            if (courtesyShare) {
                // Normal icons are looked up from the theme by name and appear once updateAlpha
                // next crosses 0.5.
                shareNormalIcon = ThemeTitleHelper.getTitleDrawableResourceId("sharecourtesy", "DETAIL");
            } else {
                shareNormalIcon = ThemeTitleHelper.getTitleDrawableResourceId("forward", "DETAIL");
            }
            moreNormalIcon = ThemeTitleHelper.getTitleDrawableResourceId("more_horizontal", "DETAIL");
            backNormalIcon = ThemeTitleHelper.getTitleDrawableResourceId("back", "DETAIL");

        } else {
            // Default path: the built-in nav background starts at alpha 0, and the tab text is
            // dark. The selected color is the indicator color when apply is true and the theme
            // color when it is false.
            isLightTheme = false;
            bgDrawable = ContextCompat.getDrawable(titleContext, navBackgroundRes);
            tabTextColor = pressedTitleColor;
            tabPressColor = pressedTitleColor;
            tabSelectedColor = defaultTitleColor;
            if (tabBar != null) {
                tabBar.setTextColor(defaultTitleColor);
            }
            if (tabBar != null) {
                if (apply) {
                    tabBar.setTabSelectColor(tabIndicatorColor);
                } else {
                    tabBar.setTabSelectColor(themeColor);
                }
            }
            // Normal icons are stored only; they show once updateAlpha next crosses 0.5.
            setIconsForTheme(courtesyShare, false);
            bgDrawable.setAlpha(0);
            setBgDrawable(bgDrawable);
        }
    }

    public void setSkinWithBg(PDSkinEntity entry, Drawable drawable, boolean courtesyShare) {
        // A skin applies only when both tab colors are non-empty; the given drawable then becomes
        // the background at alpha 0, so updateAlpha fades it in.
        if (entry != null &&
                !TextUtils.isEmpty(entry.tabColor) &&
                !TextUtils.isEmpty(entry.tabPressColor)) {

            setSkinColors(entry, courtesyShare);

            bgDrawable = drawable;
            bgDrawable.setAlpha(0);
            setBgDrawable(drawable);
        }
    }

    public void setSkinColors(PDSkinEntity entry, boolean courtesyShare) {

        if (entry != null && !TextUtils.isEmpty(entry.tabColor) && !TextUtils.isEmpty(entry.tabPressColor)) {

            // The press color also serves as the selected-tab color and is painted on the first
            // tab at once.
            tabTextColor = ProductDetailUtils.parseColor(entry.tabColor);
            tabPressColor = ProductDetailUtils.parseColor(entry.tabPressColor);
            tabSelectedColor = tabPressColor;
            if (tabBar != null) {
                tabBar.setTextColor(tabTextColor);
                tabBar.setTabSelectColor(tabSelectedColor);
                tabBar.tab1.setTextColor(tabPressColor);
            }

            // Only the exact lower-case themes light and dark change the icons and the strip; any
            // other theme changes only the tab colors.
            if (TextUtils.equals(entry.theme, lightStyle)) {

                isLightTheme = true;

                updateStatusBarStyle(lastAlpha);

                // 滑动之前是适配，之后是白色
                boolean opaque = titleOpaque;
                // Light skins use white normal icons. They show at once if the bar is already
                // opaque, and otherwise when updateAlpha next crosses 0.5.
                if (courtesyShare) {
                    shareNormalIcon = R.drawable.lib_pd_icon_nav_sharecourtesy_white;
                } else {
                    shareNormalIcon = R.drawable.lib_pd_icon_nav_share_white;
                }
                moreNormalIcon = R.drawable.lib_pd_icon_nav_more_white;
                backNormalIcon = R.drawable.lib_pd_icon_nav_back_white;

                if (opaque) { // 不透明

                    setBackIcon(backNormalIcon);
                    if (titleContent != null) {
                        titleContent.setShareIcon(shareNormalIcon);
                    }
                    if (moreHolder != null) {
                        moreHolder.setMoreIcon(moreNormalIcon);
                    }
                }

            } else if (TextUtils.equals(entry.theme, darkStyle)) {
                // Dark skins return to the built-in normal icons, shown at once only if the bar is
                // already opaque.
                isLightTheme = false;
                updateStatusBarStyle(lastAlpha);
                setIconsForTheme(courtesyShare, titleOpaque);
            }
        }
    }

    private void setBgDrawable(Drawable drawable) {
        if (drawable != null && themeImage != null) {
            themeImage.setImageDrawable(drawable);
        }
    }

    private void setBackIcon(@DrawableRes int resId) {
        if (backButton != null) {
            backButton.setImageResource(resId);
        }
    }

    /**
     * Negative values are ignored, and nothing happens unless the constructor created the strip,
     * which needs hasStatusBar.
     */
    private void setStatusBarAlpha(float alpha) {
        if (alpha < 0) {
            return;
        }
        if (statusBarView != null) {
            statusBarView.setAlpha(alpha);
        }
    }

    public void updateTitleStyle(String skuId, boolean isCourtesyShare, String shareIcon) {

        if (titleContent != null) {
            titleContent.share(skuId, isCourtesyShare, shareIcon);
        }
    }

    /**
     * The text is shown as the share holder's tip.
     */
    public void setTitleText(String text) {
        if (titleContent != null) {
            titleContent.showShareTips(text);
        }
    }

    public void refreshTitle() {
        if (titleContent != null) {
            titleContent.dismissShareTips();
        }
    }

    public void resetTitle() {
        if (titleContent != null) {
            titleContent.loadShareImages();
        }
    }

    /** 主图视频开始播放: 收起分享提示, 以免遮挡视频 */
    public void onVideoPlay() {
        if (titleContent != null) {
            titleContent.dismissShareTips();
        }
    }

    /**
     * The close button shows only when all of these hold: the first frame has rendered, the video
     * plays in the default style on the main tab, and scrollOffset is exactly 0f. Any other state
     * hides it.
     */
    public void updateVideoClose(PDVedioShareEntity vedioShare) {
        if (vedioShare == null || videoCloseButton == null) {
            return;
        }
        if (vedioShare.isFirstFrame && vedioShare.isPlay && vedioShare.isDefaultStyle && scrollOffset == 0f && vedioShare.isMianTab) {
            videoCloseButton.setVisibility(View.VISIBLE);
        } else {
            videoCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Positions 0 to 3 map to tabs 1 to 4 and get tabPressColor; any other position does nothing,
     * and the other tabs keep their colors.
     */
    public void setTabTextColor(int pos) {
        if (tabBar == null) {
            return;
        }
        if (pos == 0) {
            tabBar.tab1.setTextColor(tabPressColor);
        } else if (pos == 1) {
            tabBar.tab2.setTextColor(tabPressColor);
        } else if (pos == 2) {
            tabBar.tab3.setTextColor(tabPressColor);
        } else if (pos == 3) {
            tabBar.tab4.setTextColor(tabPressColor);
        }
    }
}
