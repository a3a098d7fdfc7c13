/*
 * Builds and drives the spec picker panel. bindData2View fills in the image, price, sku number and
 * count, then bindStyleRows draws one row of buttons per style group and records each group's
 * current choice in mSelectedProperty. The groups come from buildStyleFilters, which builds them
 * on demand from the per-sku color, size and spec values. A button click reaches selectProperty,
 * which intersects the clicked option's skus with the other groups' choices, shows the loading
 * layer and posts a refresh event carrying the chosen sku. Count changes are clamped, written to
 * the product and posted, and destroy unregisters, cancels the pending scroll and clears the
 * product.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ColorSizeEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.common.entity.productdetail.PDStyleFilterEntity;
import com.weltetia.common.entity.productdetail.PDStylePropertyEntity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格浮层（A方案）：商品图、价格、编号，每组规格一行按钮（颜色/尺码…），数量加减，底部按钮。
 * 选中另一个规格时按各组已选项算出对应的sku，通知页面切换到该sku。
 */
public class PDStyleInfoView extends RelativeLayout {

    /**
     * Product currently shown. It is null until bindData2View runs and again after destroy;
     * methods that read it either check for null or run only after bindData2View has checked it.
     */
    ProductDetailEntity mProduct;
    Context mContext;

    private ImageView mProductIcon;
    private TextView mProductPrice;
    private TextView mProductSkuId;
    private ScrollView mScrollView;
    private LinearLayout mStyleContainer;
    private FrameLayout mLoadingView;
    EditText mCountView;
    /**
     * Quantity shown in mCountView. It is kept at least 1, and changeCount caps it at the
     * product's buyMaxNum, or at 200 when that is not positive.
     */
    int mProductCount = 1;

    /** 底部按钮 */
    public TextView mStyleLeftBtn;
    public TextView mStyleRightBtn;
    public View mEasyBuyBtn;
    public LinearLayout mBottomLinear;
    public ImageView mEasyBuyImg;
    public TextView mEasyTv;

    /** 每组规格当前的选中项（未选中的组 status 为 0） */
    public List<PDStylePropertyEntity> mSelectedProperty;

    /**
     * Stops a second registration and lets unregisterEventBus do nothing when this view never
     * registered.
     */
    private boolean mRegistered;
    /** 等待执行的滚动 */
    private StyleScrollTask mPendingScroll;

    public PDStyleInfoView(Context context) {
        super(context);
        mContext = context;
    }

    public PDStyleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Looks up the inflated children once. Any lookup may return null, and later methods check
     * each field before using it. The two count buttons get listeners built with -1 and +1.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mScrollView = (ScrollView) findViewById(R.id.detail_style_scroll);
        mLoadingView = (FrameLayout) findViewById(R.id.pd_style_loading_layout);
        mProductIcon = (ImageView) findViewById(R.id.detail_style_icon);
        mProductPrice = (TextView) findViewById(R.id.detail_style_price);
        mProductSkuId = (TextView) findViewById(R.id.detail_style_skuid);
        mStyleContainer = (LinearLayout) findViewById(R.id.detail_style_container);
        mCountView = (EditText) findViewById(R.id.pd_style_count_edit);
        View reduce = findViewById(R.id.pd_style_count_reduce);
        if (reduce != null) {
            reduce.setOnClickListener(new StyleCountClickListener(this, -1));
        }
        View add = findViewById(R.id.pd_style_count_add);
        if (add != null) {
            add.setOnClickListener(new StyleCountClickListener(this, 1));
        }
        // The layout gives the easy-buy and confirm (right) buttons in one row; the middle
        // (add-to-cart) button is added to that row here, before the right one, hidden until the
        // bottom bar holder shows it.
        mStyleRightBtn = (TextView) findViewById(R.id.detail_style_add_2_car);
        mEasyBuyBtn = findViewById(R.id.detail_style_easybuy_layout);
        // If the confirm button is missing or is not inside a LinearLayout, a new detached
        // LinearLayout is used instead, so mBottomLinear is never null and the addView below
        // always has a target.
        mBottomLinear = mStyleRightBtn != null && mStyleRightBtn.getParent() instanceof LinearLayout
                ? (LinearLayout) mStyleRightBtn.getParent() : new LinearLayout(getContext());
        mStyleLeftBtn = new TextView(getContext());
        mStyleLeftBtn.setGravity(Gravity.CENTER);
        mStyleLeftBtn.setTextColor(Color.WHITE);
        mStyleLeftBtn.setText(R.string.pd_add2car);
        mStyleLeftBtn.setVisibility(GONE);
        // Inserting at the right button's index places the new button directly before it. When the
        // right button is absent or not in this row, the index is -1 and the button is appended at
        // the end; width 0 with weight 1 shares the row with the other weighted children.
        int rightIndex = mStyleRightBtn == null ? -1 : mBottomLinear.indexOfChild(mStyleRightBtn);
        mBottomLinear.addView(mStyleLeftBtn, rightIndex < 0 ? mBottomLinear.getChildCount() : rightIndex,
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // The easy-buy button is a single text view: it is its own label; the delivery mark has
        // no picture in this layout.
        mEasyTv = mEasyBuyBtn instanceof TextView ? (TextView) mEasyBuyBtn : new TextView(getContext());
        mEasyBuyImg = new ImageView(getContext());
    }

    /**
     * 按商品数据重建整个浮层
     *
     * @param isReset     数量是否重置为最小购买量
     * @param hasScrollTo 是否滚回顶部
     */
    public void bindData2View(ProductDetailEntity product, boolean isReset, boolean hasScrollTo) {
        // The product is stored before the null check, so binding null also clears the current
        // product; the rest of the rebuild is then skipped.
        mProduct = product;
        if (product == null) {
            return;
        }
        // A rebind means fresh data arrived, so any loading layer left up by selectProperty is
        // hidden here.
        hiddenLoading();
        // With isReset, the count is taken from the product's number (at least 1); otherwise the
        // current mProductCount is kept and only redrawn.
        if (isReset) {
            resetLowestCount();
        } else {
            showCount();
        }
        if (mProductIcon != null) {
            JDImageUtils.displayImage(product.getImageUrl(), mProductIcon);
        }
        if (mProductPrice != null) {
            // A missing price object or an empty value shows the no-price text instead of a
            // currency-prefixed price.
            String price = product.mJdPrice != null ? product.mJdPrice.getValue() : null;
            mProductPrice.setText(TextUtils.isEmpty(price) ? "暂无报价" : "¥" + price);
        }
        if (mProductSkuId != null) {
            mProductSkuId.setText("商品编号：" + product.skuId);
        }
        bindStyleRows();
        if (hasScrollTo && mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
    }

    private void bindStyleRows() {
        // A fresh list is made on every rebuild, so its indexes line up with the rows added below.
        mSelectedProperty = new ArrayList<>();
        if (mStyleContainer == null) {
            return;
        }
        mStyleContainer.removeAllViews();
        // Groups are built once from the per-sku data and cached on the product; later rebinds
        // reuse mStyleFilters.
        if (mProduct.mStyleFilters == null) {
            mProduct.mStyleFilters = buildStyleFilters(mProduct);
        }
        if (mProduct.mStyleFilters == null || mProduct.mStyleFilters.colorSize == null) {
            return;
        }
        List<PDStyleFilterEntity> groups = mProduct.mStyleFilters.colorSize;
        // Groups that are null or have no buttons are skipped without adding to mSelectedProperty.
        // So the index given to each button listener, mSelectedProperty.size(), is the row index,
        // not the position in colorSize. For example, if group 0 is empty, group 1's buttons get
        // index 0.
        for (int group = 0; group < groups.size(); group++) {
            PDStyleFilterEntity filter = groups.get(group);
            if (filter == null || filter.buttons == null || filter.buttons.isEmpty()) {
                continue;
            }
            // Starts as an unselected entry with status 0 and no skus. It is filled only if one of
            // the group's buttons contains the current sku, so a group with no match still takes
            // its slot.
            PDStylePropertyEntity selected = new PDStylePropertyEntity();
            selected.title = filter.title;
            selected.status = 0;
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(12);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView title = new TextView(mContext);
            title.setText(filter.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            title.setTextColor(0xff262626);
            row.addView(title);
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            for (PDStylePropertyEntity property : filter.buttons) {
                if (property == null) {
                    continue;
                }
                // An option is current when its sku list contains the shown sku; it is then drawn
                // in red and marked selected.
                boolean isCurrent = property.skuList != null && property.skuList.contains(mProduct.skuId);
                TextView button = new TextView(mContext);
                button.setText(property.text);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                button.setPadding(dp(10), dp(5), dp(10), dp(5));
                button.setTextColor(isCurrent ? 0xfff2270c : 0xff262626);
                button.setSelected(isCurrent);
                button.setOnClickListener(new StyleButtonClickListener(this, mSelectedProperty.size(), property));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = dp(8);
                params.topMargin = dp(6);
                buttons.addView(button, params);
                // If several options in one group contain the sku, the last one becomes the
                // recorded choice.
                if (isCurrent) {
                    selected.text = property.text;
                    selected.skuList = property.skuList;
                    selected.status = 1;
                    selected.isSelect = true;
                }
            }
            row.addView(buttons);
            mStyleContainer.addView(row);
            mSelectedProperty.add(selected);
        }
    }

    /**
     * 由 colorSizeTitle 与每个 sku 的颜色/尺码/规格组出规格分组：每组一个标题，每个取值一个按钮，按钮带有该取值的 sku 列表
     */
    static ProductDetailEntity.StyleFilters buildStyleFilters(ProductDetailEntity product) {
        // Returns null when there are no per-sku entries or no title object, and bindStyleRows
        // then builds no rows.
        if (product.mColorSizes == null || product.mColorSizes.isEmpty() || product.mColorSizeTitle == null) {
            return null;
        }
        // Fixed group order: index 0 is color, 1 is size and 2 is spec. The value read from each
        // item below follows the same index, and a group with an empty title is skipped entirely.
        String[] titles = {product.mColorSizeTitle.colorName, product.mColorSizeTitle.sizeName, product.mColorSizeTitle.specName};
        ProductDetailEntity.StyleFilters filters = new ProductDetailEntity.StyleFilters();
        filters.colorSize = new ArrayList<>();
        for (int group = 0; group < titles.length; group++) {
            if (TextUtils.isEmpty(titles[group])) {
                continue;
            }
            PDStyleFilterEntity filter = new PDStyleFilterEntity();
            filter.title = titles[group];
            filter.buttons = new ArrayList<>();
            for (ColorSizeEntity item : product.mColorSizes) {
                String value = group == 0 ? item.color : group == 1 ? item.size : item.spec;
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                PDStylePropertyEntity button = null;
                // Looks for an existing button with the same text, so equal values across skus
                // share one button, and position records order of first appearance. Example: items
                // (red,S,sku1), (red,M,sku2) and (blue,S,sku3) give color buttons red[1,2] and
                // blue[3], and size buttons S[1,3] and M[2].
                for (PDStylePropertyEntity b : filter.buttons) {
                    if (value.equals(b.text)) {
                        button = b;
                    }
                }
                if (button == null) {
                    button = new PDStylePropertyEntity();
                    button.text = value;
                    button.title = filter.title;
                    button.position = filter.buttons.size();
                    button.skuList = new ArrayList<>();
                    filter.buttons.add(button);
                }
                button.skuList.add(item.skuId);
            }
            // A group whose items all have empty values adds nothing.
            if (!filter.buttons.isEmpty()) {
                filters.colorSize.add(filter);
            }
        }
        return filters;
    }

    /**
     * 选中某组的一个规格：与其他组已选项的sku求交，切到对应的sku
     */
    void selectProperty(int group, PDStylePropertyEntity property) {
        // Nothing happens without a product, or when the clicked option has no skus.
        if (mProduct == null || property == null || property.skuList == null || property.skuList.isEmpty()) {
            return;
        }
        // Clicking an option that already contains the current sku does nothing, so the current
        // selection never triggers a refresh.
        if (property.skuList.contains(mProduct.skuId)) {
            return;
        }
        // Starts from the clicked option's skus and narrows them by each other group's recorded
        // choice. The clicked group is skipped because its choice is being replaced, and
        // unselected groups have no sku list and are skipped too. Example: clicking size M with
        // skus [2,4] while color red holds [1,2] leaves [2].
        List<String> candidates = new ArrayList<>(property.skuList);
        for (int i = 0; mSelectedProperty != null && i < mSelectedProperty.size(); i++) {
            PDStylePropertyEntity other = mSelectedProperty.get(i);
            if (i == group || other == null || other.skuList == null) {
                continue;
            }
            List<String> common = new ArrayList<>(candidates);
            common.retainAll(other.skuList);
            // A combination that does not exist keeps the clicked option's own skus.
            if (!common.isEmpty()) {
                candidates = common;
            }
        }
        // The loading layer stays up until a show-completed event with this manage key arrives or
        // the panel is rebound.
        showLoading();
        Bundle bundle = new Bundle();
        // Only the first remaining sku is sent; the order follows the clicked option's sku list.
        bundle.putString("key", candidates.get(0));
        // Tagged with the product's manage key, the same key onEventMainThread matches on.
        EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_refreshPage", bundle, mProduct.mManageKey));
    }

    // region 数量

    void changeCount(int delta) {
        // The upper bound is buyMaxNum when positive, otherwise 200, and the lower bound is 1.
        // Example: with no limit, count 200 plus 1 stays 200, so nothing is posted.
        int max = mProduct != null && mProduct.buyMaxNum > 0 ? mProduct.buyMaxNum : 200;
        int count = Math.max(1, Math.min(max, mProductCount + delta));
        // Only a real change updates the product's number and posts the refresh event.
        if (count != mProductCount) {
            mProductCount = count;
            showCount();
            if (mProduct != null) {
                mProduct.number = count;
                EventBusHelper.getEventBus().post(new PDEvent("pd_PDStyleInputView_refreshNum", count, mProduct.mManageKey));
            }
        }
    }

    private void showCount() {
        if (mCountView != null) {
            mCountView.setText(String.valueOf(mProductCount));
        }
    }

    /**
     * 数量恢复为最小购买量（商品数据里的数量）
     */
    public void resetLowestCount() {
        // The product's number is the starting count, and values below 1 become 1.
        mProductCount = mProduct != null ? Math.max(1, mProduct.number) : 1;
        showCount();
    }

    // endregion

    // region 浮层

    /**
     * 规格区高度占屏幕高度的比例
     */
    public void setStyleContainerHeight(double ratio) {
        if (mScrollView == null) {
            return;
        }
        ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
        if (params != null) {
            // Height is a fraction of the full display height; for example, 0.5 on a 2000-pixel
            // screen gives 1000.
            params.height = (int) (getResources().getDisplayMetrics().heightPixels * ratio);
            mScrollView.setLayoutParams(params);
        }
    }

    /**
     * 规格区滚到内容高度的某个比例处
     */
    public void styleScrollTo(double ratio) {
        if (mScrollView != null && mStyleContainer != null) {
            // Cancels any earlier pending scroll, so only the latest request runs.
            shutdownTimer();
            // The target offset is computed now from the container's current height. If the
            // container has not been laid out yet, its height is 0 and the target is 0.
            mPendingScroll = new StyleScrollTask(mScrollView, (int) (mStyleContainer.getHeight() * ratio));
            mScrollView.post(mPendingScroll);
        }
    }

    /**
     * 重新按当前商品绘制（合约机等信息变化后）
     */
    public void resetContractData() {
        if (mProduct != null) {
            // Rebinds without resetting the count or the scroll position.
            bindData2View(mProduct, false, false);
        }
    }

    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /** 规格提示（超出限购等）弹层 */
    public void dismissPopupWindow() {
        hideTips();
    }

    public void hideTips() {
        View tips = findViewById(R.id.detail_style_item_tip);
        if (tips != null) {
            tips.setVisibility(View.GONE);
        }
    }

    /** 取消还未执行的延时任务 */
    public void shutdownTimer() {
        if (mPendingScroll != null && mScrollView != null) {
            mScrollView.removeCallbacks(mPendingScroll);
        }
        mPendingScroll = null;
    }

    public void registerEventBus() {
        // Checks both the local flag and the bus, so a second call, or a registration done
        // elsewhere, does not register again.
        if (!mRegistered && !EventBusHelper.getEventBus().isRegistered(this)) {
            EventBusHelper.getEventBus().register(this);
            mRegistered = true;
        }
    }

    public void unregisterEventBus() {
        if (mRegistered) {
            EventBusHelper.getEventBus().unregister(this);
            mRegistered = false;
        }
    }

    /**
     * 切换sku失败或数据到达时收起加载
     */
    public void onEventMainThread(PDEvent event) {
        // Only the show-completed event carrying this product's manage key hides the loading
        // layer; other keys, and events with no current product, are ignored.
        if (event != null && mProduct != null && TextUtils.equals(event.manageKey, mProduct.mManageKey)
                && TextUtils.equals("pd_action_event_detail_show_completed", event.key)) {
            hiddenLoading();
        }
    }

    public void destroy() {
        // Stops events, cancels the pending scroll and hides tips before dropping the product, so
        // later calls see null.
        unregisterEventBus();
        shutdownTimer();
        dismissPopupWindow();
        mProduct = null;
    }

    // endregion

    private int dp(float value) {
        // Converts dp to pixels using the display density, truncating the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
