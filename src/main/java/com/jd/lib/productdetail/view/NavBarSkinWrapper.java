/*
 * Drives the product-detail title bar's look as the page scrolls and as skins change. Scroll
 * offsets become a 0–1 weight. processNavbarFade turns that weight into tab and background alpha,
 * icon alpha, status bar overlay alpha and tab clickability, and swaps from the default icon set
 * to the current skin's icons at the halfway point. setDefault, setThemeTitleSkin and
 * changeNavSkin pick the colors, the background drawable and the skin icon ids that later fades
 * show; lastAlpha, mFirTabAlpha, needSetBackDrawable and the icon id fields carry state between
 * these calls. With status bar tinting on, the constructor grows the bar by the status bar height
 * and places a view behind the status bar; after onDestroy the guarded methods return early.
 */
package com.jd.lib.productdetail.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.statusbar.StatusBarChecker;
import com.jd.lib.productdetail.core.statusbar.StatusBarInitializer;
import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.utils.PDLiveDataManager;
import com.jd.lib.productdetail.core.utils.PDUtils;
import com.jd.lib.productdetail.core.views.TabIndicator;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 主要控制actionbar的皮肤，透明度等的变化
 */
public class NavBarSkinWrapper extends BaseSkinWrapper{
    private static final String MODELID = "DETAIL";
    /**
     * Screen width in pixels, read once when the class loads; a vertical scroll of this many
     * pixels maps to full opacity.
     */
    private static final int NAVBAR_ALPHA_MAX_OFFSET = DPIUtil.getWidth();
    private static final long NAVBAR_ALPHA_ANIMATION_DURATION = 300;

    /**
     * Weight at or below this shows the default icon set, above it the skin icon set; icon alpha
     * reaches 0 exactly here.
     */
    private final float mAlphaToChangeIcon = 0.5f;//透明度不大于该值，更换顶部的icon资源文件
    /**
     * Weights within 0.05 of either end snap to 0 or 1, so the bar settles fully clear or fully
     * opaque.
     */
    private final float mCorrectMin = 0.05f;
    private final float mCorrectMax = 0.99f;
    private final float mMinAlpha= 0.0f;
    private final float mMaxAlpha = 1.0f;
    /**
     * Shared threshold: at or below this weight the tabs are not clickable and the status bar
     * overlay uses its top-of-page rule.
     */
    private final float mAlphaforCorrectStatusBar = 0.1f;

    private Context mContext;
    private Activity mActivity;
    private RelativeLayout navBarLayout;//tab栏上面的titlebar
    private ImageView mThemeBgIv;//titlebar上面的背景图片
    private TextView titleView;//titlebar上面的详情title
    private TextView tvTab1;//titlebar上面第一个tab标签
    private TextView tvTab2;//titlebar上面第二个tab标签
    private TextView tvTab3;//titlebar上面第三个tab标签
    private TextView tvTab4;//titlebar上面第四个tab标签
    private TabIndicator tabIndicator;//titleBar上面的tab导航线
    private SimpleDraweeView backIcon;//titlebar上的返回icon
    private SimpleDraweeView shareIcon;//titlebar上的分享icon
    private SimpleDraweeView moreIcon;//titlebar上的更多icon
    private SimpleDraweeView redPoint;//titlebar红点
    private TextView redPointNumber;//titlebar红点数字
    private View mRightLayout; //分享+更多按钮所在的Layout布局

    @ColorRes private int defaultTabColorRes = R.color.pd_black_25;
    @ColorRes private int defaultTextColorRes = R.color.pd_black_25;
    @DrawableRes private int defaultShareiconId = R.drawable.lib_pd_icon_nav_share_default;
    @DrawableRes private int defaultSharecourtesyiconId = R.drawable.lib_pd_icon_nav_sharecourtesy_default;
    @DrawableRes private int defaultMoreiconId = R.drawable.lib_pd_icon_nav_more_default;
    @DrawableRes private int defaultBackiconId = R.drawable.lib_pd_icon_nav_back_default;

    /**
     * Together with the two fields below, this holds the icon set now on screen; comparing it with
     * defaultBackiconId tells processNavbarFade which set is showing.
     */
    @DrawableRes private int mFirstTabBackiconId;//顶部tab栏在第一个tab下的backicon，滚动时在default与当前皮肤icon之间切换
    @DrawableRes private int mFirstTabMoreiconId;
    @DrawableRes private int mFirstTabShareiconId;
    /**
     * Skin icon ids that are shown once the weight passes 0.5; the setIcon*Style methods fill
     * them.
     */
    @DrawableRes private int mBackiconId;
    @DrawableRes private int mMoreiconId;
    @DrawableRes private int mShareiconId;

    @ColorRes private int lightTabColorRes = R.color.pd_white;
    @ColorRes private int whiteColorRes = R.color.pd_white;
    @DrawableRes private int defaultBgDrawableId = R.drawable.lib_pd_nav_background;

    private @ColorInt int defaultTextColor;
    private @ColorInt int defaultTabColor;
    private @ColorInt int lightTabColor;
    private @ColorInt int whiteColor;
    public @ColorInt int tabColor;
    public @ColorInt int normalColor;
    public @ColorInt int selectColor;
    /**
     * Holds a resolved color int, not a resource id, as does jxTabLineColorRes below.
     */
    @ColorInt
    private int defaultTabLineColorRes;
    @ColorInt
    private int jxTabLineColorRes;
    private String managerKey;
    private Drawable navDrawable;
    private View statusBarView;
    /**
     * Last weight from vertical scrolling; horizontal fades below it are ignored so they never
     * make the bar more transparent than the page scroll does.
     */
    private float mFirTabAlpha;//竖向滑动得到的tab栏透明度
    /**
     * Becomes true once the weight reaches 0.99 and is cleared only by setDefault on the first
     * tab; while true, changeNavSkin applies skin icons at once.
     */
    private boolean needSetBackDrawable = false;//判断tab在什么情况下，是否需要更换色彩模块下的返回图标实体。
    private boolean isStatusBarHintWhite = false;//状态栏是否为浅色（白色）风格
    /**
     * Last weight passed to dealStatusBarAlpha, used to skip repeated status bar updates.
     */
    private float lastAlpha = 0;
    private boolean isFxyl;
    private final boolean isStatusBarTintEnable;
    private final String LIGHT_THEME = "LIGHT";
    private final String mLightTheme = "light";
    private final String mDarkTheme = "dark";

    private final int mTabIndex0 = 0;
    private final int mTabIndex1 = 1;
    private final int mTabIndex2 = 2;
    private final int mTabIndex3 = 3;
    private boolean mClickAble = false;//tab是否可以点击，
    private boolean isDestroy = false;
    private boolean isFirstTab = true;//当前是否为第一个tab下

    /**
     * Colors resolve before the null check, so a wrapper without a layout still has usable color
     * fields; with a null layout no views are looked up and no status bar setup happens.
     */
    public NavBarSkinWrapper(Activity context, String key, RelativeLayout layout, boolean isStatusBarTintEnable) {
        mContext = context;
        mActivity = context;
        managerKey = key;
        this.isStatusBarTintEnable = isStatusBarTintEnable;
        initColor();
        if (layout == null){
            return;
        }
        this.navBarLayout = layout;
        tvTab1 = navBarLayout.findViewById(R.id.pd_tab1);
        tvTab2 = navBarLayout.findViewById(R.id.pd_tab2);
        tvTab3 = navBarLayout.findViewById(R.id.pd_tab3);
        tvTab4 =  navBarLayout.findViewById(R.id.pd_tab4);
        titleView = navBarLayout.findViewById(R.id.titleText);
        tabIndicator = navBarLayout.findViewById(R.id.indicator);
        backIcon = navBarLayout.findViewById(R.id.title_back);
        shareIcon = navBarLayout.findViewById(R.id.pd_nav_share);
        moreIcon = navBarLayout.findViewById(R.id.pd_nav_more);
        redPoint = navBarLayout.findViewById(R.id.pd_nav_red_point);
        redPointNumber = navBarLayout.findViewById(R.id.pd_nav_number);
        mRightLayout = navBarLayout.findViewById(R.id.pd_nav_right_layout);
        mThemeBgIv = navBarLayout.findViewById(R.id.lib_pd_theme_iv);

        initToolLayout();
    }

    /**
     * Turns color resources into color ints once. Tabs start with the default colors until a theme
     * or skin replaces them.
     */
    private void initColor() {
        defaultTabColor  = ContextCompat.getColor(mContext, defaultTabColorRes);
        defaultTextColor = ContextCompat.getColor(mContext, defaultTextColorRes);
        lightTabColor = ContextCompat.getColor(mContext, lightTabColorRes);
        whiteColor = ContextCompat.getColor(mContext, whiteColorRes);
        defaultTabLineColorRes = ContextCompat.getColor(mContext, R.color.pd_color_f0250f);
        jxTabLineColorRes = ContextCompat.getColor(mContext, R.color.pd_tab_indicator_color);
        normalColor = defaultTextColor;
        selectColor = defaultTextColor;
        tabColor = defaultTabColor;
    }

    /**
     * 初始化toolbar等比较底层部分，比如状态条
     */
    private void initToolLayout(){
        // Runs only from the constructor. The padding and margin below are added to the existing
        // values, so running it a second time would shift the views twice.
        if (mActivity != null) {
            int statusbarHeight = UnStatusBarTintUtil.getStatusBarHeight(mActivity);
            int displayWidth = DPIUtil.getWidth();

            // With tinting, the bar draws under the status bar. Its height grows by the status bar
            // height and the content is pushed down by the same amount.
            if (isStatusBarTintEnable) {
                // 沉浸式状态栏：布局加高状态栏的高度
                ViewGroup.LayoutParams params = navBarLayout.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
                    layoutParams.height += statusbarHeight;
                    navBarLayout.setLayoutParams(layoutParams);
                }

                // Full-width strip as tall as the status bar, added at the layout's top;
                // dealStatusBarAlpha controls its alpha to tint the status bar area.
                statusBarView = new View(mContext);
                statusBarView.setBackgroundColor(ContextCompat.getColor(mContext, com.weltetia.common.R.color.status_bar_bg));
                navBarLayout.addView(statusBarView, displayWidth, statusbarHeight);

                setViewPaddingTop(statusbarHeight, tvTab1, tvTab2, tvTab3, tvTab4, titleView, moreIcon, shareIcon, backIcon);
                setViewMarginTop(statusbarHeight, redPoint, redPointNumber);

                StatusBarInitializer.init();
                // Starts the page at the top-of-page status bar rule, as if nothing had scrolled
                // yet.
                dealStatusBarAlpha(0.0f);
            }
        }
    }

    public void setFirstTab(boolean isFirstTab) {
        this.isFirstTab = isFirstTab;
    }

    private void setViewPaddingTop(int paddingTop, View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + paddingTop, view.getPaddingRight(), view.getPaddingBottom());
                }
            }
        }
    }

    /**
     * Only children whose layout params are RelativeLayout params get the extra top margin; others
     * are left as they are.
     */
    private void setViewMarginTop(int marginTop, View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                        params.topMargin += marginTop;
                        view.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * After this, processNavbarFade, setElementAlpha, dealStatusBarAlpha, setThemeTitleSkin,
     * changeNavSkin and setTabClickable return at once. The background image is cleared so it no
     * longer holds the drawable.
     */
    public void onDestroy(){
        isDestroy = true;
        mContext = null;
        if (navBarLayout != null) {
            navBarLayout = null;
            if (mThemeBgIv != null) {
                mThemeBgIv.setImageDrawable(null);
                mThemeBgIv = null;
            }
            titleView = null;
            tvTab1 = null;
            tvTab2 = null;
            tvTab3 = null;
            tvTab4 = null;
            tabIndicator = null;
            backIcon = null;
            shareIcon = null;
            moreIcon = null;
        }
    }

    /**
     * 依据nsv横向滑动距离，改变顶部tab的透明度
     * @param offset
     */
    public void navBarFadeWithOffsetX(float offset) {

        // The offset is used as the weight directly, so callers must pass a value that is already
        // in the 0–1 range.
        float weight = offset;

        // 小于竖向滑动得到的透明度时不处理
        if (weight < mFirTabAlpha) {
            return;
        }

        processNavbarFade(weight);
    }

    /**
     * 依据nsv竖向滑动距离，改变顶部tab的透明度
     *
     * @param offset
     */
    public void navBarFadeWithOffsetY(int offset) {
        // Example: on a 1080 px wide screen, an offset of 270 gives weight 0.25 and an offset of
        // 1080 gives 1.0. Larger offsets give weights above 1, which processNavbarFade snaps to 1.
        float weight = (float) offset / NAVBAR_ALPHA_MAX_OFFSET;

        // Stored before fading so later horizontal fades can compare against it.
        mFirTabAlpha = weight;

        processNavbarFade(weight);
    }

    private void processNavbarFade(float weight) {

        if (isDestroy){
            return;
        }

        // Past the first tab the bar stays fully opaque, whatever the scroll position.
        if (!isFirstTab) {
            weight = 1;
        }

        float defBottomAlpha = weight;//顶部icon的透明度

        // The icon set fields start at 0, which differs from the default id. The first call with
        // weight at most 0.5 applies the defaults, and later calls switch sets only when crossing
        // 0.5.
        if ( weight <= mAlphaToChangeIcon ) {
            //切换为default的icon资源
            if (mFirstTabBackiconId != defaultBackiconId) {
                mFirstTabBackiconId = defaultBackiconId;
                mFirstTabMoreiconId = defaultMoreiconId;
                if (isFxyl) {
                    mFirstTabShareiconId = defaultSharecourtesyiconId;
                } else {
                    mFirstTabShareiconId = defaultShareiconId;
                }

                setShareIcon(mFirstTabShareiconId);
                setMoreIcon(mFirstTabMoreiconId);
                setBackIcon(mFirstTabBackiconId);
            }

            // Icons fade out over the first half: weight 0 gives 1, 0.25 gives 0.5 and 0.5 gives
            // 0.
            defBottomAlpha = 1.0f - (defBottomAlpha * 2);
        } else {
            //切换为当前皮肤的icon资源
            if (mFirstTabBackiconId == defaultBackiconId) {
                mFirstTabBackiconId = mBackiconId;
                mFirstTabMoreiconId = mMoreiconId;
                mFirstTabShareiconId = mShareiconId;

                setShareIcon(mFirstTabShareiconId);
                setMoreIcon(mFirstTabMoreiconId);
                setBackIcon(mFirstTabBackiconId);
            }

            // Skin icons fade back in over the second half: weight 0.75 gives 0.5 and 1.0 gives 1.
            // Because icon alpha is computed before the snapping below, it does not snap.
            defBottomAlpha = defBottomAlpha * 2 - 1.0f;
        }

        // 接近两端的透明度修正为0或1
        if (weight <= mCorrectMin) {
            weight = mMinAlpha;
        }
        // Reaching near-full opacity allows changeNavSkin to swap skin icons immediately from now
        // on.
        if (weight >= mCorrectMax) {
            weight = mMaxAlpha;
            needSetBackDrawable = true;
        }
        // 处理statusBar颜色
        dealStatusBarAlpha(weight);

        // The status bar above has already been updated. A weight still outside 0–1 after
        // snapping, such as a negative offset, leaves tabs, background and icons unchanged.
        if (!(weight >= 0 && weight <= 1)) {
            return;
        }
        // toolbar透明度--------------------------------------------------------
        setElementAlpha(weight, defBottomAlpha);//处理完毕透明度，icon底部虚影的透明度
    }

    /**
     * Tabs, indicator and background use the bar weight, with the drawable alpha scaled to 0–255.
     * The back, more and share icons use the separate half-range icon alpha.
     */
    private void setElementAlpha(float weight, float defBottomAlpha) {

        if (isDestroy) {
            return;
        }

        setTabClickable(weight >= mAlphaforCorrectStatusBar);

        tvTab1.setAlpha(weight);
        tvTab2.setAlpha(weight);
        tvTab3.setAlpha(weight);
        tvTab4.setAlpha(weight);

        tabIndicator.setAlpha(weight);
        if (navDrawable != null) {
            navDrawable.setAlpha((int) (weight * 255));
        }
        backIcon.setAlpha(defBottomAlpha);
        moreIcon.setAlpha(defBottomAlpha);
        shareIcon.setAlpha(defBottomAlpha);

    }

    public void dealStatusBarAlpha(float alpha) {

        if (isDestroy){
            return;
        }

        // A weight of 0 is always reapplied; other weights are reapplied only when they change.
        // When called with lastAlpha, the rules run again only if lastAlpha is 0.
        if (alpha == 0 || alpha != this.lastAlpha) {
            // Near the top of the page, the overlay is hidden where the system can draw dark
            // status bar content; otherwise it is made opaque.
            if (alpha <= mAlphaforCorrectStatusBar) {
                if ( StatusBarChecker.supportsDarkStatusBar(mActivity) ) {
                    setStatusBarViewAlpha(0.0f);
                } else {
                    setStatusBarViewAlpha(1.0f);
                }
            } else if (isStatusBarHintWhite) {
                if ( StatusBarChecker.supportsLightStatusBar(mActivity) ) {
                    setStatusBarViewAlpha(0);
                } else {
                    setStatusBarViewAlpha(0.3f);
                }
            } else {
                if ( StatusBarChecker.supportsDarkStatusBar(mActivity) ) {
                    setStatusBarViewAlpha(0);
                } else {
                    setStatusBarViewAlpha(0.3f);
                }
            }

            this.lastAlpha = alpha;
        }
    }

    /**
     * Stores the default icons as the on-screen set; with isAction true it also shows them. The
     * ids match the default fields, so processNavbarFade treats this set as the default one.
     */
    private void setIconDefaultStyle(boolean isFxyl, boolean isAction) {
        // 不同滚动距离下的商品Icon颜色变化，存两个Icon资源
        if (isFxyl) {
            mFirstTabShareiconId = R.drawable.lib_pd_icon_nav_sharecourtesy_default;
        } else {
            mFirstTabShareiconId = R.drawable.lib_pd_icon_nav_share_default;
        }
        mFirstTabMoreiconId = R.drawable.lib_pd_icon_nav_more_default;
        mFirstTabBackiconId = R.drawable.lib_pd_icon_nav_back_default;

        if(isAction) {
            setBackIcon(mFirstTabBackiconId);
            setShareIcon(mFirstTabShareiconId);
            setMoreIcon(mFirstTabMoreiconId);
        }
    }

    /**
     * Stores the dark-skin icons, shown once the weight passes 0.5; with isAction true they are
     * shown right away.
     */
    private void setIconNormalStyle(boolean isFxyl, boolean isAction) {
        // 不同滚动距离下的商品Icon颜色变化，存两个Icon资源
        if (isFxyl) {
            mShareiconId = R.drawable.lib_pd_icon_nav_sharecourtesy_normal;
        } else {
            mShareiconId = R.drawable.lib_pd_icon_nav_share_normal;
        }
        mMoreiconId = R.drawable.lib_pd_icon_nav_more_normal;
        mBackiconId = R.drawable.lib_pd_icon_nav_back_normal;

        if(isAction) {
            setBackIcon(mBackiconId);
            setShareIcon(mShareiconId);
            setMoreIcon(mMoreiconId);
        }
    }

    /**
     * Stores the white skin icons, used by the light skin theme; same storing and showing rule as
     * setIconNormalStyle.
     */
    private void setIconLightStyle(boolean isFxyl, boolean isAction) {
        // 不同滚动距离下的商品Icon颜色变化，存两个Icon资源
        if (isFxyl) {
            mShareiconId = R.drawable.lib_pd_icon_nav_sharecourtesy_white;
        } else {
            mShareiconId = R.drawable.lib_pd_icon_nav_share_white;
        }
        mMoreiconId = R.drawable.lib_pd_icon_nav_more_white;
        mBackiconId = R.drawable.lib_pd_icon_nav_back_white;

        if(isAction) {
            setBackIcon(mBackiconId);
            setShareIcon(mShareiconId);
            setMoreIcon(mMoreiconId);
        }
    }

    /**
     * Icon ids come from the theme title helper under the DETAIL model id, with the courtesy share
     * icon when isFxyl is set.
     */
    private void setIconThemeTitle(boolean isFxyl, boolean isAction) {
        // 不同滚动距离下的商品Icon颜色变化，存两个Icon资源
        if (isFxyl) {
            mShareiconId = ThemeTitleHelper.getTitleDrawableResourceId("sharecourtesy", MODELID);
        } else {
            mShareiconId = ThemeTitleHelper.getTitleDrawableResourceId("forward", MODELID);
        }
        mMoreiconId = ThemeTitleHelper.getTitleDrawableResourceId("more_horizontal", MODELID);
        mBackiconId = ThemeTitleHelper.getTitleDrawableResourceId("back", MODELID);

        if(isAction) {
            setBackIcon(mBackiconId);
            setShareIcon(mShareiconId);
            setMoreIcon(mMoreiconId);
        }
    }

    @Override
    public void setDefault(boolean isFxyl, boolean isFMB){
        this.isFxyl = isFxyl;
        if (mRightLayout != null) {
            mRightLayout.setVisibility(View.VISIBLE);
        }
        processNavbarFade(0.0f);

        // Only on the first tab are default icons forced and the immediate skin-icon swap turned
        // off; other tabs keep their current icon state.
        if (isFirstTab) {
            needSetBackDrawable = false;
            setIconDefaultStyle(isFxyl, true);
        }
        setThemeTitleSkin(ThemeTitleHelper.isThemeTitleEffected(MODELID), isFxyl, isFMB);
    }

    /**
     * 皮肤发生变化时，所有标题栏与Icon相关的属性全部统一在这里设置，确保业务逻辑连贯
     * @param isTheme
     * @param isFxyl
     * @param isFMB
     */
    public void setThemeTitleSkin(boolean isTheme, boolean isFxyl, boolean isFMB){
        if (isDestroy){
            return;
        }

        if (isTheme) {
            navDrawable = ThemeTitleHelper.getTitleBg(mActivity, MODELID);
            // Only the exact style string LIGHT switches to white text and the light status bar
            // hint; any other value uses the default colors.
            if (TextUtils.equals(ThemeTitleHelper.getThemeTitleColorStyle(MODELID), LIGHT_THEME)) {
                isStatusBarHintWhite = true;

                normalColor = whiteColor;
                selectColor = whiteColor;
                tabColor = lightTabColor;
                setTabTitleColor(whiteColor);
                setTabIndicatorColor(lightTabColor);
            } else {
                isStatusBarHintWhite = false;
                normalColor = defaultTextColor;
                selectColor = defaultTextColor;
                tabColor = defaultTabColor;
                setTabTitleColor(defaultTabColor);
                setTabIndicatorColor(defaultTabLineColorRes);
            }

            // Reapplies the status bar rule for the new hint at the current weight, which only
            // takes effect when lastAlpha is 0.
            dealStatusBarAlpha(lastAlpha);

            setIconThemeTitle(isFxyl, false);
        } else {
            navDrawable = ContextCompat.getDrawable(mContext, defaultBgDrawableId);
            normalColor = defaultTextColor;
            selectColor = defaultTextColor;
            tabColor = defaultTabColor;
            setTabTitleColor(defaultTabColor);
            isJxTabIndicatorColor(isFMB);

            setIconNormalStyle(isFxyl, false);
        }

        navDrawable.setAlpha(0);
        setBgDrawable(navDrawable);
    }

    /**
     * Applies the skin only when both the entity and the drawable are non-null and both tab colors
     * are present. The drawable replaces the background, starting transparent.
     */
    public void changeNavSkin(PDSkinEntity entity, Drawable drawable, boolean isFxyl){
        if (entity != null && (drawable != null)) {
            if (!TextUtils.isEmpty(entity.tabColor) && !TextUtils.isEmpty(entity.tabPressColor)) {
                changeNavSkin(entity, isFxyl);
                navDrawable = drawable;
                navDrawable.setAlpha(0);
                setBgDrawable(navDrawable);
            }
        }
    }

    /**
     * Tabs get the normal color, the indicator and the first tab get the pressed color, so the
     * first tab shows as selected. Only the themes light and dark change the status bar hint and
     * icons; any other theme keeps them as they are.
     */
    public void changeNavSkin(PDSkinEntity entity, boolean isFxyl) {
        if (entity != null && !isDestroy) {
            if (!TextUtils.isEmpty(entity.tabColor) && !TextUtils.isEmpty(entity.tabPressColor)) {
                normalColor = PDUtils.parseColor(entity.tabColor);
                selectColor = PDUtils.parseColor(entity.tabPressColor);
                tabColor = selectColor;
                setTabTitleColor(normalColor);
                setTabIndicatorColor(tabColor);
                tvTab1.setTextColor(selectColor);

                if (TextUtils.equals(entity.theme, mLightTheme)) {//light
                    isStatusBarHintWhite = true;
                    dealStatusBarAlpha(lastAlpha);
                    // Skin icons are shown now only when the bar has reached full opacity;
                    // otherwise they are stored for the next crossing of weight 0.5.
                    setIconLightStyle(isFxyl, needSetBackDrawable);
                } else if (TextUtils.equals(entity.theme, mDarkTheme)) {//dark
                    isStatusBarHintWhite = false;
                    dealStatusBarAlpha(lastAlpha);
                    setIconNormalStyle(isFxyl, needSetBackDrawable);
                }
            }
        }
    }

    /**
     * Colors only the chosen tab and does not reset the others; indexes outside 0–3 do nothing.
     */
    public void setTabSelect(int index) {
        if (index == mTabIndex0) {
            tvTab1.setTextColor(selectColor);
        } else if (index == mTabIndex1) {
            tvTab2.setTextColor(selectColor);
        } else if (index == mTabIndex2) {
            tvTab3.setTextColor(selectColor);
        } else if (index == mTabIndex3) {
            tvTab4.setTextColor(selectColor);
        }
    }

    /**
     * titlebar上的各菜单标题，颜色设置成deep颜色中间提感，或者其他颜色例如白色，
     * @param color
     */
    private void setTabTitleColor(int color) {
        tvTab1.setTextColor(color);
        tvTab2.setTextColor(color);
        tvTab3.setTextColor(color);
        tvTab4.setTextColor(color);
        titleView.setTextColor(color);
    }

    /**
     * The shared video-share data is posted again whenever tabs become unclickable, and when they
     * become clickable only on a change. isInBar is the opposite of clickability, so other
     * observers learn whether the bar is covering the content.
     */
    private void setTabClickable(boolean canClick){
        if (!isDestroy) {
            if (!canClick || canClick != mClickAble) {
                mClickAble = canClick;
                //发送粘性事件
                PDVedioShareEntity vedioShareEntity = (PDVedioShareEntity) PDLiveDataManager.getInstance(managerKey).getVideoShareData().getValue();
                if (vedioShareEntity != null){
                    vedioShareEntity.isInBar = !mClickAble;
                    PDLiveDataManager.getInstance(managerKey).getVideoShareData().postValue(vedioShareEntity);
                }

            }

            tvTab1.setClickable(canClick);
            tvTab2.setClickable(canClick);
            tvTab3.setClickable(canClick);
            tvTab4.setClickable(canClick);
        }
    }

    /**
     * postInvalidate asks the indicator to redraw with the new color.
     */
    public void setTabIndicatorColor(int color) {
        tabIndicator.setTabSelectColor(color);
        tabIndicator.postInvalidate();
    }

    /**
     * A null drawable or a missing image view leaves the background unchanged.
     */
    private void setBgDrawable(Drawable drawable) {
        if (drawable != null) {
            if (mThemeBgIv != null) {
                mThemeBgIv.setImageDrawable(drawable);
            }
        }
    }

    private void setBackIcon(@DrawableRes int backiconResource) {
        backIcon.setImageResource(backiconResource);
    }

    public void setShareIcon(@DrawableRes int shareiconResource) {
        shareIcon.setImageResource(shareiconResource);
    }

    /**
     * 新分享icon
     */
    public void setShareIcon(String url){
        if(!TextUtils.isEmpty(url)){
            JDImageUtils.displayImage(url, shareIcon);
        }
    }

    private void setMoreIcon(@DrawableRes int moreiconResource) {
        moreIcon.setImageResource(moreiconResource);
    }

    /**
     * 设置statusBar的透明度，也就是statusView的透明度
     *
     * @param alpha 透明度，取值0-1
     */
    private void setStatusBarViewAlpha(float alpha) {
        if (alpha < 0) {
            return;
        }

        if (statusBarView != null) {
            statusBarView.setAlpha(alpha);
        }
    }

    /**
     * Animates the view's alpha property from startAlpha to endAlpha over the given milliseconds.
     */
    private void fade(View view, float startAlpha, float endAlpha, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha).setDuration(duration);
        animator.start();
    }

    /**
     * Animates the drawable's integer alpha in the 0–255 range.
     */
    private void fade(Drawable drawable, int startAlpha, int endAlpha, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "alpha", startAlpha, endAlpha).setDuration(duration);
        animator.start();
    }

    /**
     * The listener is attached after start. It still receives the end event, because the animation
     * finishes on a later frame; cancel, start and repeat events are ignored.
     */
    private void fade(View view, final float startAlpha, final float endAlpha, long duration, final AnimationFinshListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha).setDuration(duration);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Callback run once a listener-based fade reaches its end.
     */
    interface AnimationFinshListener {
        void onAnimationFinish();
    }

    /**
     * 顶部tab的导航线颜色
     * @param isJx
     */
    private void isJxTabIndicatorColor(boolean isJx){
        if (isJx){
            setTabIndicatorColor(jxTabLineColorRes);
        } else {
            setTabIndicatorColor(defaultTabLineColorRes);
        }
    }

    /**
     * 控制分享+更多按钮所在布局的显示与隐藏
     * @param vedioShareEntity
     */
    public void showShareIcon(PDVedioShareEntity vedioShareEntity){
        // The share and more buttons are hidden only when the first video frame has arrived, the
        // video is under the bar and it is playing; every other combination shows them.
        if (mRightLayout != null) {
            if (vedioShareEntity.isFirstFrame) {
                if (vedioShareEntity.isInBar) {
                    if (vedioShareEntity.isPlay) {
                        mRightLayout.setVisibility(View.INVISIBLE);
                    } else {
                        mRightLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRightLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mRightLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
