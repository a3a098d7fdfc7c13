/*
 * Builds and drives a product page with up to four tabs. A ViewPager reads the shared `fragments`
 * list (info, detail, comment, recommend), a title row holds four tab TextViews under an
 * indicator, and a flip layout holds a separate detail page on its second screen. The constructor
 * wires the views and fragments and picks the starting item from the tab string.
 * updateTabVisibility later inserts or removes the comment and recommend pages and their tab
 * views, then notifies the adapter. PageChangeListener keeps tab colors, the snap-to-top view, the
 * chat button and each fragment's visibility flags in step with the selected item, and the update
 * methods send product data to the fragment that owns it.
 */
package com.jd.lib.productdetail.holder;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.ShareOrderFragment;
import com.jd.lib.productdetail.comment.holder.CommentHolder;
import com.jd.lib.productdetail.core.entitys.PDBuyStatusEntity;
import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.entitys.shop.PdShopChatInfoEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.holder.BaseHolder;
import com.jd.lib.productdetail.core.holder.HolderController;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.PDTabViewPager;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.TabIndicator;
import com.jd.lib.productdetail.fragment.PDInfoFragment;
import com.jd.lib.productdetail.holder.controller.TabHolderController;
import com.jd.lib.productdetail.page.ProductDetailInfoPage;
import com.jd.lib.productdetail.recommend.RecommendFragment;
import com.jd.lib.productdetail.view.DongDongExpandingButton;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.JDFlipPageLayout;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 商详tab页的holder
 */
public final class ProductDetailTabHolder extends BaseHolder implements PdProductView, JDFlipPageLayout.IFlipPage {

    // 最近显示过气泡的skuId队列
    private static Queue<String> recentSkuIds = new LinkedList<>();
    CommentHolder commentHelper;
    /**
     * Item index equals position in `fragments`; item 0 is always the info page, because it is
     * added first and no code here removes it.
     */
    public PDTabViewPager viewPager;
    JDFlipPageLayout flipLayout;
    // 第二页 - 详情
    public ProductDetailInfoPage detailPage;
    // 第四页 - 推荐
    public RecommendFragment recommendFragment;
    // The first page - main
    public PDInfoFragment infoFragment;
    // 第三页 - 评价
    public ShareOrderFragment shareOrderFragment;

    TabPagerAdapter pagerAdapter;
    /**
     * Read directly by TabPagerAdapter. It starts as [info, detail, comment], and
     * updateTabVisibility inserts or removes the comment and recommend pages, so index 2 holds the
     * comment page or, when that is absent, the recommend page.
     */
    List<Fragment> fragments;
    View selectedTab = null;
    View titleLayout;
    // 详情的二楼
    public ProductDetailInfoPage flipDetailPage;
    private DongDongExpandingButton dongDongButton;
    // 置顶view
    View snapToTopView;
    TextView titleText;
    // 首页
    TextView firstTabView;
    // 详情
    TextView secondTabView;
    // 评价
    TextView thirdTabView;
    // 推荐
    TextView fourthTabView;
    TabIndicator tabIndicator;
    DetailTitleBar titleBar;
    boolean flipEnabled = true;

    /**
     * Package-level static setter for flipEnabled on a given holder instance.
     */
    static void setFlipEnabled(ProductDetailTabHolder holder, boolean enabled) {
        holder.flipEnabled = enabled;
    }
    /**
     * Tab string given to the constructor: "tab_detail", "tab_comment" and "tab_recommend" open
     * that tab, and any other value, including null or "tab_main", opens item 0.
     */
    private String initialTab;
    // 当前的tab标识
    int currentTabIndex = 0;

    // 是否是显示客服气泡
    private boolean hasChatBubble = false;
    // 气泡文案
    private String chatTip = "";
    // 当前是否显示客服气泡/按钮
    private boolean dongDongShown = false;
    // 是否还需要上报气泡曝光
    private boolean dongDongExposed = true;
    private static boolean sFirstShow = true;

    /**
     * 最大文本长度
     */
    private final int maxTipLength = 16;

    /**
     * One listener instance is shared by all four tab views; the field initializer runs before the
     * constructor body that attaches it.
     */
    private View.OnClickListener tabClickListener = new TabHolderTabClickListener(this);

    /**
     * Attached in bindChat to the info page's comment LiveData, with the activity as lifecycle
     * owner.
     */
    private Observer skuObserver = new TabHolderCommentObserver(this);

    @Override
    public final HolderController createController() {
        return new TabHolderController(this, product);
    }

    /**
     * Builds the UI in this order: inflate the plan-B stub to reach the pager and flip layout,
     * bind the title row and the four tabs, create the page fragments, pick the starting item,
     * attach the adapter, and finally add the flip-screen detail page to fragment_container_2.
     */
    public ProductDetailTabHolder(BaseActivity gdActivity, View rootView,
                           PDFloorData floorData, DetailTitleBar titleBar, String tab) {
        super(gdActivity, rootView, floorData);
        this.titleBar = titleBar;
        initialTab = tab;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A ViewStub replaces itself in the layout when inflated, so this inflate can run only
        // once per holder.
        View planB = ((ViewStub) findView(R.id.lib_pd_product_detail_plan_b_stub)).inflate();
        viewPager = (PDTabViewPager) planB.findViewById(R.id.content_viewpager);
        flipLayout = (JDFlipPageLayout) planB.findViewById(R.id.flipLayout);

        // Swiping between pages starts enabled only when the page opens on the comment or detail
        // tab; setScrollEnabled can change this later.
        viewPager.setScrollEnabled(isCommentOrDetailTab());

        View titleContainer = findView(R.id.product_detail_title);
        titleText = (TextView) titleContainer.findViewById(R.id.titleText);
        titleLayout = titleContainer.findViewById(R.id.layout_title_B);
        tabIndicator = (TabIndicator) titleContainer.findViewById(R.id.indicator);
        tabIndicator.setVisibility(View.INVISIBLE);
        snapToTopView = findView(R.id.snap_to_top);
        snapToTopView.setOnClickListener(new PagerToggleClickListener(this));
        dongDongButton = (DongDongExpandingButton) findView(R.id.lib_pd_dong_dong_btn);
        dongDongButton.setAutoPackUp(true);
        dongDongButton.setAutoExpandTime(5000);
        // The title shows only the tab row, not the plain title text.
        titleText.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);

        firstTabView = (TextView) titleLayout.findViewById(R.id.pd_tab1);
        secondTabView = (TextView) titleLayout.findViewById(R.id.pd_tab2);
        thirdTabView = (TextView) titleLayout.findViewById(R.id.pd_tab3);
        fourthTabView = (TextView) titleLayout.findViewById(R.id.pd_tab4);
        // The indicator gets the tabs in page order, index 0 to 3, matching the pager items.
        tabIndicator.addAllTitle(firstTabView, secondTabView, thirdTabView, fourthTabView);


        firstTabView.setOnClickListener(tabClickListener);
        secondTabView.setOnClickListener(tabClickListener);
        thirdTabView.setOnClickListener(tabClickListener);
        fourthTabView.setOnClickListener(tabClickListener);
        viewPager.setVisibility(View.VISIBLE);
        infoFragment = new PDInfoFragment();
        infoFragment.bindFloorData(detailData);
        // Scrolls of the info page reach the title bar through InfoScrollListener, which holds
        // this holder.
        infoFragment.setScrollCallback(new InfoScrollListener(this));
        // Three pages are added below; the recommend page is inserted later by
        // updateTabVisibility.
        fragments = new ArrayList<>(3);
        shareOrderFragment = new ShareOrderFragment();
        Bundle shareOrderArgs = new Bundle();
        // The sku is passed both as a long under "id" and as the raw string under "sku".
        long skuId = ProductDetailUtils.toLong(product.skuId);
        shareOrderArgs.putLong("id", skuId);
        shareOrderArgs.putString("sku", product.skuId);
        shareOrderArgs.putBoolean("isFromPD", true);
        shareOrderArgs.putString("isShadowSku", product.isShadowSku);
        shareOrderArgs.putString("categroy", product.mBasicInfo.strCategoryIds);
        shareOrderFragment.setArguments(shareOrderArgs);
        detailPage = new ProductDetailInfoPage();
        Bundle args = new Bundle();
        args.putString("skuId", product.skuId);
        args.putString("skuTag", product.getSkuTag());
        args.putString("managerKey", product.mManageKey);
        args.putBoolean("isJx", product.isJX);
        args.putBoolean("isFromTab", true);
        // emtabABTest is put only when AB-test info exists, so otherwise the page finds no such
        // key.
        if (product.mABTestInfo != null) {
            args.putBoolean("emtabABTest", product.mABTestInfo.emtabABTest);
        }
        detailPage.setArguments(args);
        recommendFragment = new RecommendFragment();

        fragments.add(infoFragment);
        fragments.add(detailPage);
        fragments.add(shareOrderFragment);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        pagerAdapter = new TabPagerAdapter(fragmentManager);

        TextView firstTab = firstTabView;
        int initialPos;
        // 处理默认打开哪一个tab，默认是商品tab
        if (!TextUtils.isEmpty(initialTab)
                && !TextUtils.equals("tab_main", initialTab)) {
            if (TextUtils.equals("tab_detail", initialTab)) {
                firstTab = secondTabView;
                initialPos = 1;
            } else if (TextUtils.equals("tab_comment", initialTab)) {
                firstTab = thirdTabView;
                initialPos = 2;
            } else if (TextUtils.equals("tab_recommend", initialTab)) {
                firstTab = fourthTabView;
                initialPos = 3;
            } else {
                initialPos = 0;
            }
        } else {
            firstTab = firstTabView;
            initialPos = 0;
        }

        // The starting tab is applied twice: here on the pager, and by a click on the chosen tab
        // view posted just below.
        viewPager.setCurrentItem(initialPos);
        final TextView finalFirstTabView = firstTab;
        // View.postDelayed takes milliseconds, so the click runs 10 ms later on the main thread,
        // after setAdapter on the next line has run.
        finalFirstTabView.postDelayed(new DelayedClickRunnable(this, finalFirstTabView), 10);
        viewPager.setAdapter(pagerAdapter);

        // A second detail page that lives on the flip layout's second screen; unlike detailPage it
        // gets no isFromTab flag.
        flipDetailPage = new ProductDetailInfoPage();
        Bundle detailArgs = new Bundle();
        detailArgs.putString("skuId", product.skuId);
        detailArgs.putString("skuTag", product.getSkuTag());
        detailArgs.putBoolean("isJx", product.isJX);
        detailArgs.putString("managerKey", product.mManageKey);
        if (product.mABTestInfo != null) {
            detailArgs.putBoolean("emtabABTest", product.mABTestInfo.emtabABTest);
        }
        flipDetailPage.setArguments(detailArgs);
        // 50 dp converted to pixels for this screen's density, handed to the flip listener.
        int flipDistance = DPIUtil.dip2px(50.0F);
        flipLayout.setFlipFragment(this, flipDetailPage);
        flipLayout.setFlipListener(new DetailFlipListener(this, flipDistance));
        // Added by its own transaction rather than through the pager, so this page is never part
        // of `fragments`.
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container_2, flipDetailPage)
                .commit();
    }

    /**
     * Reads only the tab string from the constructor, not the page now shown.
     */
    final boolean isCommentOrDetailTab() {
        return TextUtils.equals("tab_comment", initialTab) ||
                TextUtils.equals("tab_detail", initialTab);
    }


    /**
     * 获取当前Fragment的title
     */
    @Override
    public final String getTabTitle() {
        // The first tab's title is the default, kept when the pager is gone or its item is outside
        // 0 to 3.
        String title = getString(R.string.pd_title_tab1);
        if (viewPager != null) {
            int tabTitlePos = viewPager.getCurrentItem();
            if (tabTitlePos == 0) {
                title = getString(R.string.pd_title_tab1);
            } else if (tabTitlePos == 1) {
                title = getString(R.string.pd_title_tab2);
            } else if (tabTitlePos == 2) {
                title = getString(R.string.pd_title_tab3);
            } else if (tabTitlePos == 3) {
                title = getString(R.string.pd_title_tab4);
            }
        }
        return title;
    }


    /**
     * 根据数据更新各tab的显示，如果默认tab不存在则回到第一个tab
     */
    @Override
    public final void updateTabVisibility() {
        // 推荐列表
        boolean updateTabIfNeed = false;
        // When the product has no recommendations, the page and its tab are removed, and
        // updateTabIfNeed records that the page was meant to open on that tab so the pager can
        // fall back to item 0.
        if (!product.isHaveRecommend) {
            if (fragments.contains(recommendFragment)) {
                fragments.remove(recommendFragment);
            }
            if (fourthTabView.getVisibility() == View.VISIBLE) {
                fourthTabView.setVisibility(View.GONE);
            }
            updateTabIfNeed = TextUtils.equals("tab_recommend", initialTab);
        } else {
            if (!fragments.contains(recommendFragment)) {
                // Inserted at index 3 when the comment page is present, else at 2. Example: [info,
                // detail] becomes [info, detail, recommend], and if the comment block below then
                // adds the comment page at 2, the list ends as [info, detail, comment, recommend].
                fragments.add(fragments.contains(shareOrderFragment) ? 3 : 2, recommendFragment);
            }

            if (fourthTabView.getVisibility() == View.GONE) {
                fourthTabView.setVisibility(View.VISIBLE);
            }
        }

        // 商品评价，处方药等不显示评价Tab
        boolean evaluateTabEnable = product.mWareBusinessData == null ||
                product.mWareBusinessData.property == null
                || product.mWareBusinessData.property.evaluateTabEnable;
        // The comment page is dropped when isPrescription() or isOTCPOP() is true or the property
        // flag turns it off; missing business data or property counts as enabled.
        if (product.isPrescription() || product.isOTCPOP() || !evaluateTabEnable) {
            if (fragments.contains(shareOrderFragment)) {
                fragments.remove(shareOrderFragment);
            }
            if (thirdTabView.getVisibility() == View.VISIBLE) {
                thirdTabView.setVisibility(View.GONE);
            }
            updateTabIfNeed = updateTabIfNeed || TextUtils.equals("tab_comment", initialTab);
        } else {
            if (!fragments.contains(shareOrderFragment)) {
                // Index 2 puts the comment page right after detail and pushes a present recommend
                // page to index 3.
                fragments.add(2, shareOrderFragment);
            }

            if (thirdTabView.getVisibility() == View.GONE) {
                thirdTabView.setVisibility(View.VISIBLE);
            }
        }

        // viewpager 刷新
        if (pagerAdapter != null) {
            // The adapter reads `fragments` directly, so the pager sees the new list only after
            // this call.
            pagerAdapter.notifyDataSetChanged();
        }

        // 回退到第一个tab
        if (updateTabIfNeed) {
            // Runs only when the opening tab was just removed: the pager goes to item 0 and
            // SelectFirstTabRunnable is posted 10 ms later.
            viewPager.setCurrentItem(0);
            postDelayed(new SelectFirstTabRunnable(this), 10);
        }

        // 处理客服气泡逻辑
        hasChatBubble = false;
        chatTip = "";
        // hasChatBubble and chatTip are reset just above, so a product with no shop chat info
        // clears the previous product's bubble and tip.
        if (product.mShopInfo != null && product.mShopInfo.hasShopChatInfo()) {
            PdShopChatInfoEntity chatInfoEntity = product.mShopInfo.customerService.chatInfo;
            hasChatBubble = chatInfoEntity.isBubble;
            if (!TextUtils.isEmpty(chatInfoEntity.tips)) {
                chatTip = chatInfoEntity.tips;
            }
        }

        // 有气泡才刷新下文案
        if (hasChatBubble) {
            // 重置曝光标识
            dongDongExposed = true;
            // 没有文案时使用默认文案
            if (TextUtils.isEmpty(chatTip)) {
                chatTip = getContext().getString(R.string.lib_pd_dong_dong_tip_txt);
            }

            // Tips longer than 16 characters keep their first 16 plus "..."; a 20-character tip
            // becomes 19 characters.
            if (!TextUtils.isEmpty(chatTip) && chatTip.length() > maxTipLength) {
                // 控制文案的最大长度
                chatTip = chatTip.substring(0, maxTipLength) + "...";
            }

            if (dongDongButton != null) {
                dongDongButton.message.setText(chatTip);
                dongDongButton.setOnClickListener(new TabHolderDongDongClickListener(this));
                // Re-applies the last requested dongDongShown, so a bubble that arrives while the
                // detail tab is showing appears at once.
                updateDongDongVisibility(dongDongShown);
            }
        } else {
            if (dongDongButton != null) {
                // With no bubble this hides the button, since updateDongDongVisibility shows it
                // only when hasChatBubble is true.
                updateDongDongVisibility(dongDongShown);
            }
        }
        // Posted to run after the view changes above.
        post(new ResetRectRunnable(this));
    }

    /** 刷新首页: 停下购买状态的轮播 */
    @Override
    public final void refreshInfo() {
        if (infoFragment != null) {
            infoFragment.stopBuyStatus();
        }
    }

    /**
     * 刷新评论
     */
    @Override
    public final void refreshComment() {
        // An added fragment is refreshed in place with a null comment info. Otherwise its
        // arguments are replaced by a new bundle with isShadowSku "0", empty comment keys and no
        // category key.
        if (shareOrderFragment != null) {
            String skuId = product.skuId;
            if (shareOrderFragment.isAdded()) {
                shareOrderFragment.invokeRefresh(ProductDetailUtils.toLong(skuId),
                        skuId, "0", product.mBasicInfo.strCategoryIds, null);
            } else {
                Bundle shareOrderArgs = new Bundle();
                long longSkuId = ProductDetailUtils.toLong(skuId);
                shareOrderArgs.putLong("id", longSkuId);
                shareOrderArgs.putString("sku", product.skuId);
                shareOrderArgs.putBoolean("isFromPD", true);
                shareOrderArgs.putString("isShadowSku", "0");
                shareOrderArgs.putString("currentSkuStatus", "");
                shareOrderArgs.putString("youTuOrShaiTu", "");
                shareOrderArgs.putBoolean("isShowYoutuShaituBtn", true);
                shareOrderFragment.setArguments(shareOrderArgs);
            }
        }
    }

    /**
     * 更新相关推荐的内容
     */
    @Override
    public final void updateRecommend() {
        if (recommendFragment != null) {
            // A live update needs both an added fragment and basic info; otherwise the ids are
            // stored as arguments, and venderId is left out when basic info is missing.
            if (recommendFragment.isAdded() && product.mBasicInfo != null) {
                recommendFragment.updateData(product.skuId, product.getShopId(), product.mBasicInfo.venderId);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("skuId", product.skuId);
                bundle.putString("shopId", product.getShopId());
                if (product.mBasicInfo != null) {
                    bundle.putString("venderId", product.mBasicInfo.venderId);
                }
                recommendFragment.setArguments(bundle);
            }
        }
    }


    /**
     * 商详的tab在重置时，需要滚动首页到位置
     */
    @Override
    public final void resetInfoScroll() {
        // resetPage first returns to the first screen and item 0, then the info page scrolls.
        resetPage();
        if (infoFragment != null) {
            infoFragment.scrollToLike();
        }
    }

    /**
     * 启动首页数据并观察评论数据
     */
    @Override
    public final void bindChat() {
        if (infoFragment != null) {
            infoFragment.getPresenter().showContent();
            if (infoFragment.getCommentViewModel() != null) {
                // Observing with the activity as owner ties skuObserver to the activity's
                // lifecycle.
                infoFragment.getCommentViewModel().getCommentData().observe(activity, skuObserver);
            }
        }
    }

    /**
     * 更新购买状态
     */
    @Override
    public final void updateBuyStatus(PDBuyStatusEntity buyStatusEntity) {
        if (infoFragment != null) {
            infoFragment.updateBuyStatus(buyStatusEntity);
        }
    }

    public final void stopBuyStatus() {
        if (infoFragment != null) {
            infoFragment.stopBuyStatus();
        }
    }

    /**
     * 更新评论信息
     */
    @Override
    public final void updateCommentInfo(PdCommentInfo pdCommentInfo) {
        if (shareOrderFragment != null) {
            // An added fragment is refreshed directly. Otherwise its current arguments are
            // amended, so keys from the constructor or refreshComment are kept and only the sku
            // keys are overwritten; with a null pdCommentInfo the comment keys stay as they were.
            if (shareOrderFragment.isAdded()) {
                shareOrderFragment.invokeRefresh(ProductDetailUtils.toLong(product.skuId),
                        product.skuId, product.isShadowSku, product.mBasicInfo.strCategoryIds, pdCommentInfo);
            } else {
                Bundle shareOrderArgs = shareOrderFragment.getArguments();
                shareOrderArgs.putString("isShadowSku", product.isShadowSku);
                shareOrderArgs.putString("categroy", product.mBasicInfo.strCategoryIds);
                if (pdCommentInfo != null) {
                    shareOrderArgs.putString("currentSkuStatus", pdCommentInfo.currentSkuStatus);
                    shareOrderArgs.putString("youTuOrShaiTu", pdCommentInfo.youTuOrShaiTu);
                    shareOrderArgs.putBoolean("isShowYoutuShaituBtn", pdCommentInfo.isShowYoutuShaituBtn);
                    shareOrderArgs.putString("testId", pdCommentInfo.testId);
                }
                shareOrderFragment.setArguments(shareOrderArgs);
            }
        }
    }

    /**
     * 是否处理物理返回键事件
     */
    @Override
    public final boolean onBackPressed() {
        // 处理下物理返回，如果商品二楼在显示，则拉回到第一楼层
        if (flipLayout.getCurrentScreen() == 1) {
            //从第二楼拉回到第一楼
            flipLayout.snapToPrev();
            // 代表已经处理过事件，外层不再需要消化事件了
            return true;
        } else if (viewPager.getCurrentItem() != 0) {
            // 回到第一个tab
            viewPager.setCurrentItem(0);
            return true;
        }
        // 代表未处理方法，需要外层再消化下
        return false;
    }

    /**
     * 拉回第一楼并回到第一个tab
     */
    @Override
    public final void resetPage() {
        // The flip layout snaps back every time, while the pager moves only when it is off item 0.
        flipLayout.snapToPrev();
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Releases views and pages: the adapter is detached, then most fields are set to null, so
     * later calls see null for the pager, the flip layout, the page fragments and the fragment
     * list.
     */
    @Override
    public final void onDestroy() {
        if (viewPager != null) {
            // Detaching the adapter lets the pager destroy its current pages before the references
            // below are dropped.
            viewPager.setAdapter(null);
        }
        viewPager = null;
        pagerAdapter = null;
        infoFragment = null;
        shareOrderFragment = null;
        recommendFragment = null;
        flipDetailPage = null;
        detailPage = null;
        snapToTopView = null;
        if (dongDongButton != null) {
            dongDongButton.onDestroyView();
            dongDongButton = null;
        }
        commentHelper = null;
        titleBar = null;
        if (fragments != null) {
            fragments.clear();
        }
        fragments = null;
        if (flipLayout != null) {
            // DetailFlipListener holds this holder, so it is unhooked before the layout reference
            // is dropped.
            flipLayout.setFlipListener(null);
        }
        flipLayout = null;
    }

    /**
     * 收到详情请求
     */
    @Override
    public final void onDetailRequested() {
        // 到详情tab
        viewPager.setCurrentItem(1);
    }

    /**
     * Same as onDetailRequested: moves the pager to item 1, the detail page.
     */
    @Override
    public final void showDetailPage() {
        onDetailRequested();
    }


    /**
     * 打开评论tab
     */
    @Override
    public final void openCommentPage(int openCommentId) {
        // Item 2 is the comment page only while that page is in the list; when it was removed,
        // item 2 is the recommend page and nothing happens.
        if (viewPager != null && fragments != null && fragments.contains(shareOrderFragment)) {
            viewPager.setCurrentItem(2);
            if (shareOrderFragment != null) {
                shareOrderFragment.invokeSetTabIndex(openCommentId);
                // The shadow-sku flag and category ids go to the page together with the tab index.
                shareOrderFragment.invokeSetSkuInfo(product.isShadowSku, product.mBasicInfo.strCategoryIds);
            }
        }
    }


    /**
     * 打开评论tab并设置评论Tag
     */
    @Override
    public final void openComment(String extra) {
        // After onDestroy the pager and list are null, so the call returns early.
        if (viewPager == null || fragments == null) {
            return;
        }
        if (fragments.contains(shareOrderFragment)) {
            viewPager.setCurrentItem(2);

            if (shareOrderFragment != null) {
                shareOrderFragment.invokeSetTagInfo(extra);
            }
        }
    }

    public final View getRootView() {
        return null;
    }


    @Override
    public final boolean isFlipToTop() {
        return false;
    }

    @Override
    public final boolean isFlipToBottom() {
        if (!destroyed
                && infoFragment != null
                && viewPager != null) {
            // True only while the pager shows item 0 and the info page reports it has reached its
            // bottom; false after destroy or when the pages are gone.
            boolean bottom = infoFragment.isFlipToBottom();
            if (Log.D) {
                Log.d("BaseViewHolder", "isFlipToBottom = " + bottom);
            }
            int currentItem = viewPager.getCurrentItem();
            return currentItem == 0 && bottom;
        }
        return false;
    }

    /**
     * 根据显示状态处理置顶按钮和客服气泡
     */
    @Override
    public final void onRestoreState(Bundle savedState) {
        // Both "isShow" and "isFromTab" read as false when missing.
        if (savedState == null) {
            return;
        }

        // 是否成功展示
        boolean isShowSuccess = savedState.getBoolean("isShow", false);
        boolean isFromTab = savedState.getBoolean("isFromTab", false);
        // The snap-to-top view changes only when the state says it came from the tab, and then it
        // follows isShow.
        if (isFromTab && snapToTopView != null) {
            snapToTopView.setVisibility(isShowSuccess ? View.VISIBLE : View.INVISIBLE);
        }

        // 如果是展示成功，则需要判断是否需要放大客服泡泡
        if (isShowSuccess) {
            // 标识是否新的skuId
            boolean newSkuId = !recentSkuIds.contains(product.skuId);
            // 如果是新的skuId且气泡存在，则需要展示气泡
            if (dongDongButton != null && hasChatBubble && newSkuId) {
                // recentSkuIds is static, so expansion happens at most once per sku among the last
                // 20 remembered across all holders, and only when a bubble exists.
                dongDongButton.expand(true);
                // Caps the queue at 20: when full, the oldest sku is dropped first, so with 20
                // entries poll leaves 19 and offer brings it back to 20.
                if (recentSkuIds.size() >= 20) {
                    recentSkuIds.poll();
                }
                recentSkuIds.offer(product.skuId);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        if (tabIndicator != null) {
            // The configuration is posted as a sticky event and the indicator is then told to
            // update, both only while tabIndicator is set.
            EventBusHelper.getEventBus().postSticky(configuration);
            tabIndicator.onChange();
        }
    }

    public final void onRecycle() {
    }


    /**
     * 设置客服气泡、气泡按钮可见性
     */
    private void updateDongDongVisibility(boolean mayShow) {
        // mayShow is stored even when the button ends up hidden, so updateTabVisibility can
        // re-apply the last request.
        dongDongShown = mayShow;
        if (dongDongShown && hasChatBubble) {
            dongDongButton.setVisibility(View.VISIBLE);
            // The exposure event is sent once per bubble: the flag is cleared here and set again
            // only when updateTabVisibility finds a bubble.
            if (dongDongExposed) {
                ProductDetailUtils.sendEvent("Productdetail_DongdongExpo",
                        product.skuId, null, product);
                dongDongExposed = false;
            }
        } else {
            // 不展示
            dongDongButton.setVisibility(View.GONE);
        }
    }

    /**
     * 推荐tab的刷新逻辑
     */
    @Override
    public final void refreshRecommend() {
        // Unlike updateRecommend, this always replaces the arguments, even when the fragment is
        // already added.
        Bundle bundle = new Bundle();
        bundle.putString("skuId", product.skuId);
        bundle.putString("shopId", product.getShopId());
        if (product.mBasicInfo != null) {
            bundle.putString("venderId", product.mBasicInfo.venderId);
        }
        recommendFragment.setArguments(bundle);
    }

    /**
     * 首页暂停的逻辑
     */
    @Override
    public final void onFragmentPause() {
        if (infoFragment != null) {
            // 首页回到顶部
            infoFragment.scrollToTop();
        }
    }

    @Override
    public final void setScrollEnabled(boolean flag) {
        // Replaces the swipe setting the constructor chose from the initial tab.
        if (viewPager != null) {
            viewPager.setScrollEnabled(flag);
        }
    }

    @Override
    public final int getSelectedTab() {
        // Returns 0 once the pager is gone.
        int selected = 0;
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return selected;
    }


    /**
     * 更新商品信息
     */
    @Override
    public final void updateProductDetail(ProductDetailEntity productDetailEntity) {
        // Both detail pages, the tab page and the flip-screen page, get the same entity.
        if (flipDetailPage != null) {
            flipDetailPage.updateSku(productDetailEntity);
        }

        if (detailPage != null) {
            detailPage.updateSku(productDetailEntity);
        }
    }


    /**
     * 首页的onPause事件
     */
    @Override
    public final void onInfoPause() {
        if (infoFragment != null) {
            infoFragment.getPresenter().hideContent();
        }
    }

    @Override
    public final void onResume() {
        // The pager resumes only while the info page still exists.
        if (viewPager != null && infoFragment != null) {
            viewPager.resume();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded only to the comment page.
        if (shareOrderFragment != null) {
            shareOrderFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    // Fragment listing on plan B
    final class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Runs the hide and show transactions in destroyItem and instantiateItem.
         */
        FragmentManager fm;

        TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fm = fragmentManager;
        }


        /**
         * FragmentPagerAdapter builds each fragment's tag from this id, so using the hashCode
         * means that when the recommend page moves from index 2 to 3 it keeps its tag and is not
         * mistaken for the comment page.
         */
        @Override
        public long getItemId(int position) {
            if (fragments.get(position) != null) {
                return fragments.get(position).hashCode();
            }
            return super.getItemId(position);
        }


        @Override
        public int getCount() {
            // Zero once onDestroy clears the list, so the pager shows no pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * After the holder is destroyed, pages are torn down normally. Otherwise a page leaving
         * the window is only hidden, so its fragment and view survive and can simply be shown
         * again. The page's own fragment is hidden, even if the list has changed since it was
         * created.
         */
        @Override
        public void destroyItem(final ViewGroup container, int position, final Object object) {
            if (destroyed) {
                super.destroyItem(container, position, object);
            } else {
                final Fragment fragment = (Fragment) object;
                // commitAllowingStateLoss lets the hide go through even after the activity has
                // saved its state.
                fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // super finds the fragment by its tag and reattaches it, or calls getItem and adds it;
            // show then undoes any hide from destroyItem.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);

            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }
    }

    /**
     * Keeps the indicator, the title bar and the page fragments in step with the pager's scroll
     * and selection.
     */
    final class PageChangeListener implements ViewPager.OnPageChangeListener {
        public PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (!destroyed) {
                tabIndicator.onPageScrolled(arg0, arg1, arg2);
                // On page 0 the title bar gets the swipe fraction toward page 1, e.g. 0.5 halfway;
                // on any later page it gets 1.0.
                if (arg0 == 0) {
                    titleBar.onScroll(arg1);
                } else {
                    titleBar.onScroll(1.0F);
                }
            }
        }

        /**
         * 页面选择回调
         */
        @Override
        public void onPageSelected(int arg0) {
            if (Log.D) {
                Log.d("BaseViewHolder", " onPageSelected -->> position " + arg0);
            }
            // Read by onPageScrollStateChanged to load the detail tabs once scrolling settles on
            // item 1.
            currentTabIndex = arg0;
            if (arg0 != 0 && commentHelper != null) {
                CommentHolder helper = commentHelper;
            }
            // The shared video-share value for this manage key is told whether the main tab is
            // showing, then posted again so its observers see the change.
            PDVedioShareEntity videoShare = (PDVedioShareEntity)
                    EventBusHelper.getStore(detailData.mManageKey).getVideoShareData().getValue();
            final boolean mainTab = 0 == arg0;
            if (videoShare != null) {
                videoShare.isMianTab = mainTab;
                EventBusHelper.getStore(detailData.mManageKey).getVideoShareData().postValue(videoShare);
            }
            if (titleBar != null) {
                // Title bar fading is on only for item 0.
                titleBar.setFadeEnabled(currentTabIndex == 0);
            }

            // Each case marks its tab as pressed, resets the other tab colors and sets each
            // fragment's visible flag; the fourth tab is recolored only while it is shown.
            switch (arg0) {
                case 0: {
                    // 商品首页
                    firstTabView.performClick();
                    // 文本颜色切换
                    firstTabView.setTextColor(titleBar.tabPressColor);
                    secondTabView.setTextColor(titleBar.tabTextColor);
                    thirdTabView.setTextColor(titleBar.tabTextColor);
                    if (fourthTabView.getVisibility() == View.VISIBLE) {
                        fourthTabView.setTextColor(titleBar.tabTextColor);
                    }
                    // 隐藏置顶view
                    snapToTopView.setVisibility(View.INVISIBLE);
                    // The chat button can show only on item 1; every other case hides it.
                    updateDongDongVisibility(false);
                    shareOrderFragment.invokeRecycle();
                    shareOrderFragment.invokeSetCurVisible(false);
                    // 首页渲染控制
                    infoFragment.notifyStatus(true);
                    recommendFragment.setTabVisible(false);
                }
                break;
                case 1: {
                    // 商品详情页
                    secondTabView.performClick();

                    secondTabView.setTextColor(titleBar.tabPressColor);
                    firstTabView.setTextColor(titleBar.tabTextColor);
                    thirdTabView.setTextColor(titleBar.tabTextColor);
                    if (fourthTabView.getVisibility() == View.VISIBLE) {
                        fourthTabView.setTextColor(titleBar.tabTextColor);
                    }

                    updateDongDongVisibility(true);
                    // Snap-to-top follows detailPage.isCurrentScrollOneScreen() on this tab.
                    snapToTopView.setVisibility(detailPage.isCurrentScrollOneScreen() ? View.VISIBLE : View.INVISIBLE);
                    infoFragment.notifyStatus(false);

                    shareOrderFragment.invokeRecycle();
                    shareOrderFragment.invokeSetCurVisible(false);
                    recommendFragment.setTabVisible(false);
                }
                break;
                case 2: {
                    // 评论
                    if (fragments == null) {
                        // Returns before any change once onDestroy has cleared the list.
                        return;
                    }
                    // Item 2 is the comment page when present, else the recommend page that
                    // updateTabVisibility left at index 2, and the pressed tab and flags follow
                    // whichever it is.
                    if (fragments.contains(shareOrderFragment)) {
                        // 评论
                        thirdTabView.performClick();
                        thirdTabView.setTextColor(titleBar.tabPressColor);
                        firstTabView.setTextColor(titleBar.tabTextColor);
                        secondTabView.setTextColor(titleBar.tabTextColor);
                        if (fourthTabView.getVisibility() == View.VISIBLE) {
                            fourthTabView.setTextColor(titleBar.tabTextColor);
                        }
                        shareOrderFragment.invokeInitData();
                        shareOrderFragment.invokeSetCurVisible(true);
                        shareOrderFragment.invokeRestore();
                        recommendFragment.setTabVisible(false);
                    } else if (fragments.contains(recommendFragment)) {
                        fourthTabView.performClick();
                        fourthTabView.setTextColor(titleBar.tabPressColor);
                        firstTabView.setTextColor(titleBar.tabTextColor);
                        secondTabView.setTextColor(titleBar.tabTextColor);
                        thirdTabView.setTextColor(titleBar.tabTextColor);
                        recommendFragment.setTabVisible(true);
                    }
                    // Whichever page is at item 2, the chat button and snap-to-top are hidden.
                    updateDongDongVisibility(false);
                    snapToTopView.setVisibility(View.INVISIBLE);

                    infoFragment.notifyStatus(false);
                }
                break;
                // Item 3 exists only when both the comment and recommend pages are in the list, so
                // here it is always the recommend page.
                case 3: {
                    fourthTabView.performClick();
                    fourthTabView.setTextColor(titleBar.tabPressColor);
                    firstTabView.setTextColor(titleBar.tabTextColor);
                    secondTabView.setTextColor(titleBar.tabTextColor);
                    thirdTabView.setTextColor(titleBar.tabTextColor);
                    recommendFragment.setTabVisible(true);
                    updateDongDongVisibility(false);
                    snapToTopView.setVisibility(View.INVISIBLE);
                    infoFragment.notifyStatus(false);

                    if (shareOrderFragment != null) {
                        shareOrderFragment.invokeRecycle();
                        shareOrderFragment.invokeSetCurVisible(false);
                    }
                }
                break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            if (Log.D) {
                Log.d("BaseViewHolder", " onPageScrollStateChanged -->> arg0 : " + arg0);
            }
            // Each time scrolling settles while currentTabIndex is 1, the detail page loads its
            // tabs, even after a drag that returns to the same page.
            if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                if (currentTabIndex == 1) {
                    if (detailPage != null) {
                        detailPage.loadTabs();
                    }
                }
            }
        }
    }
}
