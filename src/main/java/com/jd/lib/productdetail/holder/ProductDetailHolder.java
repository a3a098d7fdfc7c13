/*
 * Builds and runs the product detail screen. It combines a ScrollPageLayout holding the info page
 * (0), the detail page (1) and an optional recommend page (2), a four-tab title strip that follows
 * these pages, a comment panel that slides in from the side, and the DongDong chat button. The
 * constructor wires the package-private listener classes, which read and write this holder's
 * package-private fields, so those fields are shared state. onDestroy nulls most view and fragment
 * fields, which is why nearly every method null-checks them. updateTabVisibility decides, per
 * product, whether the recommend page and comment tab exist.
 */
package com.jd.lib.productdetail.holder;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.common.LayoutDimens;
import com.jd.lib.productdetail.core.entitys.PDBuyStatusEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.entitys.shop.PdShopChatInfoEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.holder.BaseHolder;
import com.jd.lib.productdetail.core.holder.HolderPresenter;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.TabIndicator;
import com.jd.lib.productdetail.core.views.scrollpage.ScrollPageLayout;
import com.jd.lib.productdetail.fragment.PDInfoFragment;
import com.jd.lib.productdetail.fragment.PdInfoCommentFragment;
import com.jd.lib.productdetail.page.ProductDetailInfoPage;
import com.jd.lib.productdetail.fragment.PdInfoRecommendFragment;
import com.jd.lib.productdetail.holder.presenter.ProductDetailPresenter;
import com.jd.lib.productdetail.view.DongDongExpandingButton;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 商品详情页
 */
public final class ProductDetailHolder extends BaseHolder implements PdProductView {

    /**
     * Receives floor-state changes from the info fragment through TabSelectAdapter; positions are
     * the zero-based tab indices that selectTab uses.
     */
    public interface TabSelectListener {
        void onTabSelected(int position);
    }

    /**
     * Set only when the inflated stub view is non-null and cleared in onDestroy, so every use is
     * guarded.
     */
    ScrollPageLayout scrollLayout;
    FragmentManager fragmentManager;

    DetailTitleBar titleBar;
    DongDongExpandingButton dongDongButton;

    public PDInfoFragment infoFragment; //滚动页上半部分
    public ProductDetailInfoPage detailFragment; //滚动页下半部分
    PdInfoRecommendFragment recommendFragment;
    /**
     * Only updateTabVisibility adds this fragment to commentContainer, so refreshComment and
     * updateCommentInfo check isAdded() to choose between reloading it and rewriting its
     * arguments.
     */
    PdInfoCommentFragment commentFragment;

    TextView titleText; // 标题
    View titleBarB;

    TabIndicator tabIndicator; // tab页
    TextView tab1View; // tab名称1
    TextView tab2View; // tab名称2
    TextView tab3View; // tab名称3
    TextView tab4View; // tab名称4

    CommentFrameLayout commentContainer; // 评论容器

    View snapToTopView; // 返回顶部按钮

    /**
     * One instance serves all four tabs and dispatches on the clicked view's id.
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private Observer<PdCommentInfo> commentObserver = new CommentObserver(this);

    //东东按钮动画
    boolean bubbleEnabled = false;
    private String dongDongTip = "";
    /**
     * bindChat cuts longer tips to their first 16 characters followed by an ellipsis.
     */
    private final int tipMaxLength = 16;
    /**
     * Static, so every holder in the process shares it. ExpandTask adds SKUs, keeping at most 20,
     * and PageCompleteListener skips auto-expansion for any SKU already in it.
     */
    static Queue<String> recentSkuIds = new LinkedList<>();
    /**
     * bindChat sets this to true when the bubble is enabled, and PageCompleteListener clears it
     * after sending the first exposure event, so that event goes out once per binding.
     */
    boolean firstDongDongExpo = true;
    /**
     * Holds the last ExpandTask posted, so that hiding the button or onDestroy can remove it from
     * handler.
     */
    Runnable expandTask;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this holder;
     * onDestroy sets it to null.
     */
    Handler handler = new Handler();

    // 滚动hackHeight
    private final int statusBarOffset;

    // 当前tab页位置
    private int lastTabPos = 0;

    /**
     * Inflates the scroll page stub and wires the title tabs, the snap-to-top view and the
     * DongDong button. It then creates the info, detail, recommend and comment fragments with
     * their arguments and registers the scroll layout listeners. Only pages 0 and 1 are added
     * here; updateTabVisibility attaches the recommend page and the comment fragment later.
     */
    public ProductDetailHolder(BaseActivity activity,
                               View layout,
                               PDFloorData floorData,
                               DetailTitleBar titleBar) {
        super(activity, layout, floorData);
        this.titleBar = titleBar;
        fragmentManager = this.activity.getSupportFragmentManager();

        View planView = ((ViewStub) findView(R.id.lib_pd_product_detail_plan_a_stub)).inflate();
        if (planView != null) {
            scrollLayout = planView.findViewById(R.id.lib_pd_product_detail);
            // Starts with setScanScroll(false); setScrollEnabled is the only other place in this
            // class that changes it.
            scrollLayout.setScanScroll(false);
        }

        View title = findView(R.id.product_detail_title);

        titleText = title.findViewById(R.id.titleText);
        titleBarB = title.findViewById(R.id.layout_title_B);

        // layout_title_B (tab+指示器)
        tabIndicator = title.findViewById(R.id.indicator);
        tabIndicator.setVisibility(View.VISIBLE);
        // 滚动回顶
        snapToTopView = findView(R.id.snap_to_top);
        snapToTopView.setOnClickListener(new TitleClickListener(this));

        // 东东按钮
        dongDongButton = (DongDongExpandingButton) findView(R.id.lib_pd_dong_dong_btn);
        dongDongButton.setAutoPackUp(true);
        dongDongButton.setAutoExpandTime(5000);

        // The plain title is hidden and the tab bar shown by default. toggleTitleMode swaps them
        // when comments open, and onBackPressed reads titleText's visibility to tell that the
        // comment page is open.
        titleText.setVisibility(View.GONE);
        titleBarB.setVisibility(View.VISIBLE);
        tab1View = titleBarB.findViewById(R.id.pd_tab1);
        tab2View = titleBarB.findViewById(R.id.pd_tab2);
        tab3View = titleBarB.findViewById(R.id.pd_tab3);
        tab4View = titleBarB.findViewById(R.id.pd_tab4);
        // This order fixes the tab indices 0 to 3 that selectTab, getTabTitle and TabClickListener
        // rely on.
        tabIndicator.addAllTitle(tab1View, tab2View, tab3View, tab4View);
        tab1View.setOnClickListener(tabClickListener);
        tab2View.setOnClickListener(tabClickListener);
        tab3View.setOnClickListener(tabClickListener);
        tab4View.setOnClickListener(tabClickListener);

        // Status bar height plus LayoutDimens.DEFAULT_SIZE; used both as the info list's header
        // offset and as the scroll layout's page offset.
        statusBarOffset = UnStatusBarTintUtil.getStatusBarHeight(activity) + LayoutDimens.DEFAULT_SIZE;

        // 滚动到指定楼层回调处理
        infoFragment = new PDInfoFragment();
        infoFragment.bindFloorData(this.floorData);
        infoFragment.setHeaderOffset(statusBarOffset);

        infoFragment.setScrollCallback(new InfoPageListener(this));

        infoFragment.setFloorStateListener(new TabSelectAdapter(this));

        detailFragment = new ProductDetailInfoPage();

        // 推荐
        recommendFragment = new PdInfoRecommendFragment();
        Bundle recommendArg = new Bundle();
        recommendArg.putString("skuId", productEntity.skuId);
        recommendFragment.setArguments(recommendArg);

        //评论
        Bundle bundle = new Bundle();
        // The numeric id parsed from the SKU string is passed along with the raw SKU;
        // updateCommentInfo later overwrites isShadowSku and categroy in this bundle if the
        // fragment is still not added.
        bundle.putLong("id", ProductDetailUtils.parseSkuId(productEntity.skuId));
        bundle.putString("sku", productEntity.skuId);
        bundle.putBoolean("isFromPD", true);
        bundle.putString("isShadowSku", productEntity.isShadowSku);
        bundle.putString("categroy", productEntity.mBasicInfo.strCategoryIds);
        commentFragment = PdInfoCommentFragment.newInstance(bundle);

        // Stays hidden until slideInComment; its slide-out callback, CommentCloseListener, hides
        // it again and restores the tab title.
        commentContainer = (CommentFrameLayout) layout.findViewById(R.id.lib_pd_info_comment_fragment_container);
        commentContainer.setVisibility(View.GONE);
        commentContainer.setListener(new CommentCloseListener(this));

        if (scrollLayout != null) {
            // The info page takes slot 0 and the detail page slot 1; updateTabVisibility adds the
            // recommend page in slot 2.
            scrollLayout.addFragments(infoFragment, fragmentManager, R.id.pd_lib_product_page, 0);
            scrollLayout.addFragments(detailFragment, fragmentManager, R.id.pd_lib_detail_page, 1);
            scrollLayout.setPageOffset(statusBarOffset);
            scrollLayout.setScrollToPageListener(new ScrollPageListener(this));
            scrollLayout.setPageLoadListener(new PageLoadListener(this));
            scrollLayout.setRecommendVisibleListener(new RecommendVisibleListener(this));
            scrollLayout.setPageCompleteVisible(new PageCompleteListener(this));
        }

    }


    // region interface.

    @Override
    public HolderPresenter createPresenter() {
        return new ProductDetailPresenter(this, productEntity);
    }

    @Override
    public void onResume() {

    }

    /**
     * Hides the info presenter's content; bindChat shows it again.
     */
    @Override
    public void onInfoPause() {
        if (infoFragment != null) {
            infoFragment.getPresenter().hideContent();
        }
    }

    @Override
    public void onFragmentPause() {

    }

    /**
     * Drops fragment and view references and destroys the DongDong button. It detaches the
     * page-load, scroll-to-page and page-complete listeners and removes any pending ExpandTask
     * before discarding the handler.
     */
    @Override
    protected void onDestroy() {
        infoFragment = null;
        commentFragment = null;
        recommendFragment = null;
        detailFragment = null;
        snapToTopView = null;
        if (dongDongButton != null) {
            dongDongButton.onDestroyView();
            dongDongButton = null;
        }
        titleBar = null;
        if (scrollLayout != null) {
            scrollLayout.setPageLoadListener(null);
            scrollLayout.setScrollToPageListener(null);
            scrollLayout.setPageCompleteVisible(null);
            scrollLayout = null;
        }

        if (handler != null) {
            handler.removeCallbacks(expandTask);
            handler = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (tabIndicator != null) {
            tabIndicator.onChange();
        }
    }

    /**
     * A visible titleText means toggleTitleMode(true) ran and the comment page is open; sliding it
     * out consumes the press, and otherwise false leaves the press to the caller.
     */
    @Override
    public boolean onBackPressed() {
        boolean backHandled = false;
        if (titleText != null && titleText.getVisibility() == View.VISIBLE && commentContainer != null) {
            commentContainer.slideOut();
            backHandled = true;
        }
        return backHandled;
    }

    @Override
    public void onRestoreState(Bundle mICicle) {

    }

    @Override
    public void resetInfoScroll() {
        // Needs both the layout and the info fragment: it moves the info list with scrollToLike,
        // then jumps to page 0 without animation.
        if (scrollLayout != null && infoFragment != null) {
            infoFragment.scrollToLike();
            scrollLayout.scrollToPage(0, false);
        }
    }

    @Override
    public void updateBuyStatus(PDBuyStatusEntity buyStatusEntity) {
        if (infoFragment != null) {
            infoFragment.updateBuyStatus(buyStatusEntity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (commentFragment != null) {
            commentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Scrolls the info list to its bottom, animates to page 1 and highlights tab index 2, which is
     * pd_tab3, the tab that leads here from TabClickListener.
     */
    @Override
    public void showDetailPage() {
        if (infoFragment != null) {
            infoFragment.scrollToBottom();
        }
        if (scrollLayout != null) {
            scrollLayout.scrollToPage(1, true);
        }
        selectTab(2);
    }

    @Override
    public void onDetailRequested() {
        showDetailPage();
    }

    @Override
    public void updateProductDetail(ProductDetailEntity productEntity) {
        if (detailFragment != null) {
            detailFragment.updateSku(productEntity);
        }
    }

    @Override
    public void setScrollEnabled(boolean scrollEnable) {
        if (scrollLayout != null) {
            scrollLayout.setScanScroll(scrollEnable);
        }
    }

    @Override
    public void updateRecommend() {
        if (recommendFragment != null) {
            String businessCode = "";
            if (productEntity.mBasicInfo != null) {
                businessCode = productEntity.mBasicInfo.venderId;
            }
            recommendFragment.reload(productEntity.skuId, productEntity.getShopId(), businessCode);
        }
    }

    /**
     * Adds or removes the recommend page and the comment fragment to match the current product,
     * and shows or hides the fourth and second tabs to match. Each add or remove checks isAdded()
     * first, so repeated calls never attach a fragment twice. It does nothing after destruction or
     * without an activity.
     */
    @Override
    public void updateTabVisibility() {
        if (destroyed || activity == null) {
            return;
        }
        // 根据给定条件判断是否显示推荐
        if (!productEntity.isHaveRecommend) {
            if (scrollLayout != null && recommendFragment != null && recommendFragment.isAdded()) {
                scrollLayout.removeFragment(recommendFragment, activity.getSupportFragmentManager(), 2);
            }
            if (tab4View.getVisibility() == View.VISIBLE) {
                tab4View.setVisibility(View.GONE);
            }
        } else {
            if (recommendFragment != null && scrollLayout != null && !recommendFragment.isAdded()) {
                scrollLayout.addFragments(recommendFragment, activity.getSupportFragmentManager(), R.id.pd_lib_recommend_page, 2);
            }
            if (tab4View.getVisibility() == View.GONE) {
                tab4View.setVisibility(View.VISIBLE);
            }
        }

        // 商详评论开关
        boolean isShow = true;
        // The comment switch defaults to on when the business data or its property block is
        // absent.
        if (productEntity.mWareBusinessData != null && productEntity.mWareBusinessData.property != null) {
            isShow = productEntity.mWareBusinessData.property.evaluateTabEnable;
        }

        // Prescription and OTC POP products never get the comment tab, whatever the switch says:
        // with isShow true and isPrescription() true, the else branch removes the fragment and
        // hides the second tab.
        if (!productEntity.isPrescription() && !productEntity.isOTCPOP() && isShow) {
            if (commentFragment != null && !commentFragment.isAdded() && fragmentManager != null) {
                // commitAllowingStateLoss lets the transaction commit even after the activity has
                // saved its state, at the cost that the change may be lost on restore.
                fragmentManager.beginTransaction().add(R.id.lib_pd_info_comment_fragment_container, commentFragment).commitAllowingStateLoss();
            }
            if (tab2View.getVisibility() == View.GONE) {
                tab2View.setVisibility(View.VISIBLE);
            }
        } else {
            if (commentFragment != null && commentFragment.isAdded() &&  fragmentManager != null) {
                fragmentManager.beginTransaction().remove(commentFragment).commitAllowingStateLoss();
            }
            if (tab2View.getVisibility() == View.VISIBLE) {
                tab2View.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshInfo() {
        if (infoFragment != null) {
            infoFragment.stopBuyStatus();
        }
    }

    /**
     * Opens the comment page at the given tab with no tip; openComment instead opens tab 0 with a
     * tip.
     */
    @Override
    public void openCommentPage(final int tabPos) {
        slideInComment(tabPos, null);
    }

    @Override
    public void openComment(String tip) {
        slideInComment(0, tip);
    }

    /**
     * Shows the info content and subscribes commentObserver to the info fragment's comment
     * LiveData for the activity's lifecycle. It then configures the DongDong bubble from the
     * shop's chat info.
     */
    @Override
    public void bindChat() {
        // 东东icon绑定聊天代理
        if (infoFragment != null) {
            infoFragment.getPresenter().showContent();
            if (infoFragment.getCommentViewModel() != null) {
                infoFragment.getCommentViewModel().getCommentLiveData().observe(activity, commentObserver);
            }
        }

        // 获取东东气泡信息
        bubbleEnabled = false;
        // Together with the reset just above, this means a product without chat info leaves the
        // bubble disabled and drops the previous binding's tip.
        dongDongTip = "";
        if (productEntity.mShopInfo != null &&
                productEntity.mShopInfo.hasShopChatInfo()) {
            PdShopChatInfoEntity chatInfo = productEntity.mShopInfo.customerService.chatInfo;
            bubbleEnabled = chatInfo.isBubble;
            if (!TextUtils.isEmpty(chatInfo.tips)) {
                dongDongTip = chatInfo.tips;
            }
        }

        // 东东图标显示及事件绑定
        if (bubbleEnabled) {
            firstDongDongExpo = true;
            if (TextUtils.isEmpty(dongDongTip)) {
                // Falls back to the default tip string resource when the shop sends no tip.
                dongDongTip = getContext().getString(R.string.lib_pd_dong_dong_tip_txt);
            }
            if (!TextUtils.isEmpty(dongDongTip) &&
                    dongDongTip.length() > tipMaxLength) {
                // Example: a 20-character tip becomes its first 16 characters plus "...", 19
                // characters in all; a tip of exactly 16 characters is kept whole.
                dongDongTip = dongDongTip.substring(0, tipMaxLength) + "...";
            }
            if (dongDongButton != null) {
                dongDongButton.message.setText(dongDongTip);
                // The click handler is attached only when the bubble is enabled;
                // PageCompleteListener manages the button's visibility separately.
                dongDongButton.setOnClickListener(new DongDongClickListener(this));
            }
        }
    }

    @Override
    public void resetPage() {
        showInfoPage();
    }

    /**
     * If the fragment is attached, reloads comments for the current SKU with a shadow flag of "0"
     * and no comment info. Otherwise it gives the fragment a fresh argument bundle. In both cases
     * the comment panel is then slid out.
     */
    @Override
    public void refreshComment() {
        if (commentFragment != null) {
            String skuId = productEntity.skuId;
            if (commentFragment.isAdded()) {
                commentFragment.reload(ProductDetailUtils.parseSkuId(skuId), skuId, "0", productEntity.mBasicInfo.strCategoryIds, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("id", ProductDetailUtils.parseSkuId(skuId));
                bundle.putString("sku", productEntity.skuId);
                bundle.putBoolean("isFromPD", true);
                bundle.putString("isShadowSku", "0");
                bundle.putString("currentSkuStatus", "");
                bundle.putString("youTuOrShaiTu", "");
                bundle.putBoolean("isShowYoutuShaituBtn", true);
                commentFragment.setArguments(bundle);
            }
            if (commentContainer != null) {
                commentContainer.slideOut();
            }
        }
    }

    /**
     * Maps the indicator position to a title string, defaulting to pd_title_tab1 when there is no
     * indicator or the position is outside 0 to 3. Position 1 yields pd_title_tab3 and position 2
     * yields pd_title_tab2.
     */
    @Override
    public String getTabTitle() {
        String result = getString(R.string.pd_title_tab1);
        if (tabIndicator != null) {
            switch (tabIndicator.getPosition()) {
                case 0:
                    result = getString(R.string.pd_title_tab1);
                    break;
                case 1:
                    result = getString(R.string.pd_title_tab3);
                    break;
                case 2:
                    result = getString(R.string.pd_title_tab2);
                    break;
                case 3:
                    result = getString(R.string.pd_title_tab4);
                    break;
            }
        }
        return result;
    }

    @Override
    public int getSelectedTab() {
        return tabIndicator != null ? tabIndicator.getPosition() : 0;
    }

    @Override
    public void refreshRecommend() {
        if (recommendFragment != null) {
            String businessCode = "";
            if (productEntity.mBasicInfo != null) {
                businessCode = productEntity.mBasicInfo.venderId;
            }
            recommendFragment.reload(productEntity.skuId, productEntity.getShopId(), businessCode);
        }
    }

    /**
     * CommentObserver calls this with each LiveData value, which may be null. An attached fragment
     * reloads with that info. Otherwise the fragment's current argument bundle is edited in place
     * and set back: the shadow flag and categories always, and the status, youTuOrShaiTu fields
     * and test id only when the info is non-null.
     */
    @Override
    public void updateCommentInfo(PdCommentInfo commentInfo) {
        if (commentFragment != null) {
            if (commentFragment.isAdded()) {
                commentFragment.reload(ProductDetailUtils.parseSkuId(productEntity.skuId), productEntity.skuId, productEntity.isShadowSku, productEntity.mBasicInfo.strCategoryIds, commentInfo);
            } else {
                Bundle args = commentFragment.getArguments();
                args.putString("isShadowSku", productEntity.isShadowSku);
                args.putString("categroy", productEntity.mBasicInfo.strCategoryIds);
                if (commentInfo != null) {
                    args.putString("currentSkuStatus", commentInfo.currentSkuStatus);
                    args.putString("youTuOrShaiTu", commentInfo.youTuOrShaiTu);
                    args.putBoolean("isShowYoutuShaituBtn", commentInfo.isShowYoutuShaituBtn);
                    args.putString("testId", commentInfo.testId);
                }
                commentFragment.setArguments(args);
            }
        }
    }

    // endregion

    // region function.

    // 底部对于TabSelectListener回调
    final void selectTab(int index) {
        // Highlights the tab with the title bar's colors and stores the index in lastTabPos. The
        // analytics event fires only when scrollLayout.getDragFlag() is true and the index differs
        // from the last one, so reselecting the same tab logs nothing.
        if (!destroyed && tabIndicator != null) {
            tabIndicator.onTabSelected(index, titleBar.tabTextColor, titleBar.tabPressColor);
            if (scrollLayout != null && scrollLayout.getDragFlag() &&
                    lastTabPos != index) {
                ProductDetailUtils.onClick("Productdetail_AnchorPageSlide", getTabTitle(), referPage, productEntity.skuId, productEntity.getSkuTag(), productEntity.getShopId());
            }
            lastTabPos = index;
        }
    }

    /**
     * Returns to the top: page 0 without animation, floor 0 of the info list, title bar at offset
     * 0, and tab index 0. Tab 1, the snap-to-top view and resetPage all use it.
     */
    final void showInfoPage() {
        if (scrollLayout != null) {
            scrollLayout.scrollToPage(0, false);
        }
        if (infoFragment != null) {
            infoFragment.scrollToFloor(0);
        }
        if (titleBar != null) {
            titleBar.onScrollPosition(0);
        }
        selectTab(0);
    }

    /**
     * Shows the comment container and animates its translationX from the screen width to 0 over
     * 400 ms, so it enters from the right. CommentSlideListener finishes the setup when the
     * animation ends, and the title switches to comment mode straight away.
     */
    private void slideInComment(final int tabPos, final String tipText) {
        if (commentFragment != null) {
            commentFragment.onSlideIn();
            commentContainer.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(commentContainer, "translationX", ProductDetailUtils.getScreenWidth(), 0);
            animator.addListener(new CommentSlideListener(this, tabPos, tipText));
            animator.setDuration(400).start();
        }
        toggleTitleMode(true);
    }

    /**
     * true shows the discussion title text and hides the tab bar and indicator; false restores
     * them. Nothing changes if any of the three views is null.
     */
    void toggleTitleMode(boolean showCommentTitle) {
        final boolean valid = (titleText != null) && (tabIndicator != null) && (titleBarB != null);
        if (valid) {
            if (showCommentTitle) {
                titleBarB.setVisibility(View.GONE);
                tabIndicator.setVisibility(View.GONE);
                titleText.setText(getString(R.string.lib_pd_pd_discuss_title));
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
                titleBarB.setVisibility(View.VISIBLE);
                tabIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    // endregion.

}
