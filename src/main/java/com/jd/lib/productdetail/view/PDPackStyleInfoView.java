/*
 * A RelativeLayout panel that lets the user pick one option per style filter (rows of option
 * buttons) for one item of a bundle purchase. setData stores the ids and presenter, and initData
 * sends a PackStyleProtocol request through the hosting BaseActivity. The reply arrives on the
 * event bus in onEventMainThread. When its key and type match, that handler copies the filter
 * groups into mFilterList, runs processStyleFilterData to build mSelectedProperty (one slot per
 * filter), and calls bindData2View to draw the header and rebuild the button rows. A button click
 * updates the selection slots, intersects the selected options' SKU lists to find a matching SKU
 * and re-requests data, or, for a dashed option, clears the other rows; afterwards dashed states
 * are recomputed. Confirm checks that every filter has a choice, then passes a Bundle and a
 * comma-joined bundle id string to the presenter; registerEventBus must be called before replies
 * can arrive.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.ProductDetailActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.PDEventMessage;
import com.jd.lib.productdetail.core.protocol.PackStyleProtocol;
import com.jd.lib.productdetail.engine.entity.suitstyle.PDPackColorSizeEntity;
import com.jd.lib.productdetail.engine.entity.suitstyle.PDPackStyleWareEntity;
import com.jd.lib.productdetail.core.utils.PDBigImageUtils;
import com.jd.lib.productdetail.core.utils.PDEventBusUtils;
import com.jd.lib.productdetail.core.utils.PDUtils;
import com.jd.lib.productdetail.presenter.detail.PackSuitPresenter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.jd.lib.productdetail.engine.entity.style.PDStyleFilterEntity;
import com.jd.lib.productdetail.engine.entity.style.PDStylePropertyEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.PDFlowLayout;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 组合购款式选择
 */
public class PDPackStyleInfoView extends RelativeLayout implements View.OnClickListener {


    private static final String CLASS_NAME = ProductDetailActivity.class.getName();

    /**
     * Assigned only by the attribute-set constructor, which LayoutInflater uses when this view is
     * inflated from XML; inflation, string lookups and the request cast all read it.
     */
    private Context mContext;
    /**
     * 加载中布局
     */
    FrameLayout mLoadingView;
    // 图标
    private ImageView mPackProductIcon;
    // 商品价格
    private TextView mPackProductPrice;
    // 商品id
    private TextView mPackProductSkuId;
    // 几种样式容器
    private LinearLayout mStyleContainer;

    // 关闭按钮
    private ImageView mCancelBtn;
    // 确定按钮
    private TextView mSubmitBtn;

    // 筛选器列表
    private List<PDStyleFilterEntity> mFilterList = new ArrayList<>();

    /**
     * 每个筛选器对应的属性按钮
     */
    private List<List<TextView>> mFilterTextViews = new ArrayList<>();

    /**
     * icon标志
     */
    private String mIconUrl;
    /**
     * 商品名
     */
    private String mCurSkuName;

    /**
     * 每个筛选器当前选中的属性
     */
    public List<PDStylePropertyEntity> mSelectedProperty = new ArrayList<>();

    /**
     * 大图点击次数
     */
    private int mClickTimes = 0;
    /**
     * 每个筛选器被选中的按钮
     */
    public TextView[] mSelectItemViews;
    /**
     * 每个筛选器的未选提示
     */
    public TextView[] mFilterTipViews;

    /**
     * Holds the flag last passed to initData; the event handler reloads filter data, and
     * showAllFilter rebuilds the rows, only when it is true, so a reply to a request sent with
     * false refreshes the header but keeps the current rows.
     */
    private boolean isRefreshColorSizeData;

    /**
     * SKU ID
     */
    String mCurSkuId;

    /**
     * 主商品的SKU ID
     */
    private String mMainSkuId;

    /**
     * 组合购商品id数组
     */
    private String[] mPackSkuids;

    /**
     * 页面数据回调事件
     */
    private String mEventKey;
    /**
     * Receives the close and confirm actions; every use is null-checked.
     */
    private PackSuitPresenter mStylePresenter;

    /**
     * Built in onFinishInflate with 4dp rounded corners for the header icon.
     */
    private JDDisplayImageOptions mDisplayImageOptions;


    /**
     * Large image URLs from the latest reply, handed to the big-image viewer; it stays null until
     * a reply with bigImage arrives.
     */
    private ArrayList<String> mBigImageList;

    // 不可选组合的提示
    private View mTipContainer;
    /**
     * Found lazily inside the inflated tip container and cached.
     */
    private TextView mTipView;
    /**
     * Tip template from colorSizeTips; showOrHideTipView substitutes the option text for "#".
     */
    private String mTipTxt;

    /**
     * Index in mPackSkuids that is replaced by the chosen SKU when the user confirms.
     */
    private int mPosition;


    /**
     * 延时任务 的Runnable ，自定义的为了 效验是否该移除
     */
    abstract class TipRunnable implements Runnable {
        /**
         * Key captured when the runnable is scheduled and compared with currentKey when it runs,
         * so only the most recently scheduled tip hides the view.
         */
        String mKey;

        public TipRunnable(String mKey) {
            this.mKey = mKey;
        }
    }

    /**
     * 当前 key，为了判断是否为同一个key
     */
    String currentKey;

    /**
     * 是否已销毁，如果已销毁，逻辑跳过
     */
    boolean isDestroy;


    /**
     * Leaves mContext unset; only the two-argument constructor stores it.
     */
    public PDPackStyleInfoView(Context context) {
        super(context);
    }

    public PDPackStyleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so image options and view lookups
        // happen here rather than in a constructor.
        mDisplayImageOptions = new JDDisplayImageOptions()
                .displayer(new JDRoundedBitmapDisplayer(PDUtils.dip2px(4)));
        initView();
    }

    /**
     * 控件初始化
     */
    private void initView() {

        // Loading overlay, shown while a re-request after a click is pending and hidden again in
        // bindData2View.
        mLoadingView = findViewById(R.id.pack_style_loading_layout);
        // 商品图标
        mPackProductIcon = (ImageView) findViewById(R.id.pack_style_icon);
        // 绑定点击事件
        mPackProductIcon.setOnClickListener(PDPackStyleInfoView.this);
        // 价格
        mPackProductPrice = (TextView) findViewById(R.id.pack_style_price);
        FontsUtil.changeTextFont(mPackProductPrice);
        // 商品的编号（skuid）
        mPackProductSkuId = (TextView) findViewById(R.id.pack_style_skuid);
        // 几种款式容器
        mStyleContainer = findViewById(R.id.pack_style_container);
        // 关闭按钮
        mCancelBtn = (ImageView) findViewById(R.id.pack_style_cancel);
        // Cancel, submit and the icon all share onClick, which dispatches on view id.
        mCancelBtn.setOnClickListener(PDPackStyleInfoView.this);
        // 确定按钮
        mSubmitBtn = findViewById(R.id.pack_style_btn);
        mSubmitBtn.setOnClickListener(PDPackStyleInfoView.this);
    }

    /**
     * Also called from onEventMainThread with the reply's image and wareId, so mCurSkuId becomes
     * the SKU the server returned while the bundle array, position, key and presenter are passed
     * through unchanged.
     */
    public void setData(String iconUrl, String curSkuId, String[] packSkuids, String mainSkuId,
                        int position, String key, PackSuitPresenter stylePresenter) {

        this.mIconUrl = iconUrl;
        this.mCurSkuId = curSkuId;
        this.mPackSkuids = packSkuids;
        this.mMainSkuId = mainSkuId;
        this.mPosition = position;

        this.mEventKey = key;
        this.mStylePresenter = stylePresenter;

        //数据给与后，只要刷新了就初始为false
        isDestroy = false;
    }


    /**
     * 注册 EventBus
     */
    public void registerEventBus() {
        // The isRegistered check means repeated calls register this view only once.
        if (!PDEventBusUtils.getEventBus().isRegistered(this)) {
            PDEventBusUtils.getEventBus().register(this);
        }
    }

    /**
     * 取消注册 EventBus
     */
    public void unregisterEventBus() {
        PDEventBusUtils.getEventBus().unregister(this);
    }

    /**
     * 请求当前商品的款式数据
     */
    public void initData(boolean isRefreshColorSizeData) {

        // Stored so the reply handler knows whether to rebuild the filter data.
        this.isRefreshColorSizeData = isRefreshColorSizeData;

        // mEventKey is given to the request, and it is also the key onEventMainThread compares
        // with message.manageKey to accept a reply.
        PackStyleProtocol request = new PackStyleProtocol(mEventKey, false);
        // Casts mContext, so the hosting context must be a BaseActivity.
        request.setParams(mCurSkuId, isRefreshColorSizeData, "productDetail", mMainSkuId, "");
        ((BaseActivity) mContext).addHttpGroupWithNPSSetting(request.getHttpSetting());
    }

    /**
     * 组合购-套装ID组合生成方法
     *
     * @param quick 套装数组
     * @param suitMainIndex 需要替换的位置
     * @param mainSkuId 替换进去的skuid
     */
    private String getSuitIds(String[] quick, int suitMainIndex, String mainSkuId) {
        // Returns null when there is no array or no SKU to insert; the empty check inside the loop
        // is then always true.
        if (quick == null || TextUtils.isEmpty(mainSkuId)) {
            return null;
        }
        // Example: quick {"11","22","33"}, suitMainIndex 1, mainSkuId "99" gives "11,99,33" and
        // also writes "99" into quick[1], which is mPackSkuids itself. An index outside the array
        // gives the plain join and leaves the array unchanged.
        StringBuffer sb = new StringBuffer();
        int length = quick.length;
        for (int i = 0; i < length; i++) {
            if ((suitMainIndex == i) && !TextUtils.isEmpty(mainSkuId)) {
                quick[i] = mainSkuId;
                sb.append(mainSkuId).append(i == length - 1 ? "" : ",");
            } else {
                sb.append(quick[i]).append(i == length - 1 ? "" : ",");
            }
        }

        return sb.toString();
    }

    /**
     * Runs for every accepted reply: header first, then the overlay is hidden, then the filters
     * are rebuilt only if the last request asked for filter data.
     */
    public void bindData2View(String price) {
        bindTopData2View(price);

        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        showAllFilter(mFilterList, isRefreshColorSizeData);
    }

    /**
     * 顶部商品图片、sku以及价格数据渲染
     *
     * @param price 价格
     */
    private void bindTopData2View(String price) {

        // icon
        if (!TextUtils.isEmpty(mIconUrl)) {
            JDImageUtils.displayImage(mIconUrl, mPackProductIcon, mDisplayImageOptions);
        }

        // The SKU label is filled into a string resource with one format argument.
        mPackProductSkuId.setText(getResources().getString(R.string.pd_style_sku, mCurSkuId));
        // Formats the raw price first, so the span receives either two decimals or the no-price
        // text.
        CharSequence priceSpan = PDUtils.getPriceSpan(handlePrice(price));
        mPackProductPrice.setText(priceSpan);

    }


    /**
     * Example: "12.5" gives "12.50"; "0" or "-3" stay at the no-price text; "abc" throws
     * NumberFormatException, which is caught and also gives the no-price text; null or empty skips
     * parsing altogether.
     */
    public String handlePrice(String priceString) {
        String priceStr = mContext.getString(R.string.lib_pd_no_price);
        if (!TextUtils.isEmpty(priceString)) {
            Double price = null;
            try {
                price = Double.parseDouble(priceString);
                if (price != null && price > 0) {
                    DecimalFormat df1 = new DecimalFormat("0.00");
                    priceStr = df1.format(price);
                }
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("exception", e.getMessage());
                }
                priceStr = mContext.getString(R.string.lib_pd_no_price);
            }
        }
        return priceStr;
    }

    /**
     * 动态生成筛选器
     *
     * @param colorSize 筛选器列表
     * @param isPackLoad 展示筛选器文案时机
     */
    private void showAllFilter(List<PDStyleFilterEntity> colorSize, boolean isPackLoad) {
        // Does nothing, and leaves visibility unchanged, when the list is null or empty or the
        // flag is false.
        if (colorSize != null && !colorSize.isEmpty() && isPackLoad) {
            processStyleFilterData(colorSize);
            // The panel is hidden when processing produced no selection slots at all.
            if (mSelectedProperty != null && !mSelectedProperty.isEmpty()) {
                setVisibility(VISIBLE);
                showFilterView();
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * 动态生成筛选器
     */
    public void showFilterView() {
        // The arrays are recreated with one slot per filter, indexed by filter position; a filter
        // with no preselected button keeps a null slot.
        int size = mFilterList.size();
        mSelectItemViews = new TextView[size];
        mFilterTipViews = new TextView[size];
        // mFilterTextViews is cleared together with the rows so that its list i still belongs to
        // row i after the rebuild.
        if (mStyleContainer.getChildCount() != 0) {
            mStyleContainer.removeAllViews();
            mFilterTextViews.clear();
        }
        for (int i = 0; i < size; i++) {
            PDStyleFilterEntity entity = mFilterList.get(i);
            if (entity != null) {
                mStyleContainer.addView(getStyleRowView(i, entity));
            }
        }
    }

    /**
     * 创建行筛选器布局
     *
     * @param position 位置
     * @param entity 筛选器数据
     * @return 筛选器布局
     */
    private LinearLayout getStyleRowView(int position, PDStyleFilterEntity entity) {
        // Inflating with a null parent drops the layout params of the XML root, so the row takes
        // the container's default params when it is added.
        LinearLayout styleRowView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(com.weltetia.common.R.layout.lib_style_item_info, null);
        //筛选器标题
        TextView titleView = (TextView) styleRowView.findViewById(com.weltetia.common.R.id.detail_style_item_title);
        titleView.setText(entity.title);

        TextView unSelectTipView = (TextView) styleRowView.findViewById(com.weltetia.common.R.id.detail_style_item_tip);
        unSelectTipView
                .setText(String.format(getResources().getString(R.string.pd_style_unselect_title),
                        entity.title));
        // Stored by filter position so the click handler and restSelectFilter can show or hide
        // this row's "please select" tip.
        mFilterTipViews[position] = unSelectTipView;
        if (mFilterTipViews[position].getVisibility() == View.VISIBLE) {
            mFilterTipViews[position].setVisibility(View.GONE);
        }

        // 筛选器
        PDFlowLayout lineLayout = (PDFlowLayout) styleRowView.getChildAt(1);
        if (lineLayout != null && lineLayout.getChildCount() != 0) {
            lineLayout.removeAllViews();
        }
        // 筛选器属性按钮
        TextView button;
        // 筛选器属性按钮左右padding
        int paddingLeftRight = (int) getResources().getDimension(R.dimen.pd_space_width_15);
        //筛选器属性按钮上下padding
        int paddingTopBottom = PDUtils.dip2px(4);

        //筛选器属性按钮布局
        LinearLayout.LayoutParams logLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                PDUtils.dip2px(27));
        logLayoutParams.rightMargin = PDUtils.dip2px(9);

        //筛选器属性按钮
        PDStylePropertyEntity style;
        // entity.buttons must be non-null here; the loop has no null check.
        int size = entity.buttons.size();
        List<TextView> itemTextViews = new ArrayList<>(size);
        for (int j = 0; j < size; j++) {
            style = (PDStylePropertyEntity) entity.buttons.get(j);
            button = getPropertyItemView(style.text);

            if (button == null) {
                continue;
            }

            itemTextViews.add(button);
            //设置虚边框
            if (style.isDash) {
                button.setBackgroundResource(com.weltetia.common.R.drawable.button_u);
            } else {
                button.setBackgroundResource(com.weltetia.common.R.drawable.lib_pd_style_button_g);
            }

            // The preselected button is recorded so a later click in the same row can deselect it.
            if (style.isSelect) {
                button.setSelected(true);
                mSelectItemViews[position] = button;
            }
            button.setTextColor(getResources().getColor(
                    style.isSelect ? R.color.pd_style_item_select : R.color.pd_style_item_normal));
            // The row index written into the entity is what the click handler and restDashProperty
            // use to index the per-row arrays and lists.
            style.position = position;
            // The tag carries the option entity to the click listener.
            button.setTag(style);
            button.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            lineLayout.addView(button, logLayoutParams);
        }
        // The list order follows entity.buttons, so restDashProperty can look up a button by the
        // same index as its option.
        mFilterTextViews.add(itemTextViews);
        return styleRowView;
    }

    /**
     * 获取标签按钮
     *
     * @param title 标题
     * @return 标签
     */
    private TextView getPropertyItemView(String title) {
        // 筛选器属性按钮
        TextView button;
        // Base styling only; getStyleRowView then sets the background, text colour and padding for
        // the option's state.
        button = new TextView(mContext);
        button.setText(title);
        button.setMinWidth(PDUtils.dip2px(70));
        button.setTextColor(getResources().getColor(R.color.pd_style_item_select));
        button.setBackgroundResource(com.weltetia.common.R.drawable.lib_pd_style_button_g);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine();
        button.setEllipsize(TextUtils.TruncateAt.END);
        // On click: deselect the row's previous button, select this one and store it in its row's
        // slot. Then, for a dashed option, clear the other rows; otherwise intersect all choices
        // and, if a SKU matches, request it. In both cases dashed states are recomputed
        // afterwards.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击按钮
                TextView styleButton = (TextView) view;

                //属性赋值
                PDStylePropertyEntity style = (PDStylePropertyEntity) view.getTag();
                if (style != null) {

                    int position = style.position;

                    //获取被选中的筛选器
                    TextView selectButton = mSelectItemViews[style.position];
                    // The previous button's entity gets status 0 so the row's old choice no longer
                    // counts in SKU intersections.
                    if (selectButton != null) {
                        //首先设置为没有被选中的状态
                        ((PDStylePropertyEntity) selectButton.getTag()).status = 0;
                        selectButton.setSelected(false);
                        selectButton.setTextColor(getResources().getColor(R.color.pd_style_item_normal));
                    }
                    //设置字体颜色和状态为选中状态
                    styleButton.setTextColor(getResources().getColor(R.color.pd_style_item_select));
                    styleButton.setSelected(true);
                    // A choice exists now, so the row's "please select" tip is hidden.
                    mFilterTipViews[style.position].setVisibility(View.GONE);
                    mSelectItemViews[style.position] = styleButton;
                    //设为选中状态
                    style.status = 1;
                    // Replaces this row's slot; the slot must already exist, which
                    // processStyleFilterData arranges by adding one entry per filter.
                    mSelectedProperty.set(position, style);

                    boolean alreadySetFilterAttr = false;
                    // A dashed option cannot be combined with the other rows' choices, so the tip
                    // is shown and every other row is reset, leaving only this choice.
                    if (style.isDash) {
                        showOrHideTipView(style.text);
                        //如果选中的是灰色配置，则重置筛选器
                        restSelectFilter(style);
                        alreadySetFilterAttr = true;
                    } else {
                        //取选中属性对应的skuid
                        mCurSkuId = getFinalFilterSkuid();
                        //如果skuid存在
                        if (!TextUtils.isEmpty(mCurSkuId)) {
                            hiddenTipView();
                            if (mLoadingView != null) {
                                mLoadingView.setVisibility(View.VISIBLE);
                            }
                            //重新请求数据
                            initData(false);
                        }
                    }
                    // The flag tells getRetainList whether to include the clicked row: true after
                    // a dashed click (it is then the only choice), false otherwise.
                    restDashProperty(style, alreadySetFilterAttr);
                }
            }
        });
        return button;
    }

    /**
     * 显示或隐藏提示显示View
     *
     * @param text 选中的属性文案
     */
    final void showOrHideTipView(String text) {
        if (mTipContainer == null) {
            // ViewStub.inflate replaces the stub and returns the inflated view; the stub cannot be
            // found again afterwards, so the result is cached.
            mTipContainer = ((ViewStub) findViewById(R.id.lib_pd_pack_style_item_tip)).inflate();
        }

        if (mTipView == null) {
            mTipView = mTipContainer.findViewById(com.weltetia.common.R.id.pd_style_item_tip_content);
        }

        // The tip is shown only when both the option text and a template exist; otherwise the
        // container is hidden.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mTipTxt)) {
            mTipContainer.setVisibility(View.VISIBLE);
            String tempText = mTipTxt;
            // Every "#" is replaced, for example template "# is unavailable" with text "Red" gives
            // "“Red” is unavailable"; templates not starting with "#" are shown as they are.
            if (tempText.startsWith("#")) {
                tempText = tempText.replace("#", "“" + text + "”");
            }
            mTipView.setText(tempText);
        } else {
            /** 否则隐藏提示 */
            mTipContainer.setVisibility(View.GONE);
        }

        // Each call creates a new key, so runnables from earlier calls find a different key and do
        // nothing; only the latest tip is hidden after 3000 ms.
        currentKey = PDUtils.createUniqueKey();
        /** 提示信息 3秒后自动消失 */
        postDelayed(new TipRunnable(currentKey) {
            @Override
            public void run() {
                /** 如果已销毁不执行延展任务 */
                if (isDestroy) {
                    return;
                }

                // A mismatch also happens after hiddenTipView has cleared the key, so a tip hidden
                // early is not touched again.
                if (TextUtils.equals(mKey, currentKey)) {
                    if (Log.D) {
                        Log.d("PDPackStyleInfoView", "same key = ");
                    }
                    hiddenTipView();
                } else {
                    if (Log.D) {
                        Log.d("PDPackStyleInfoView", "not same key = ");
                    }
                }
            }
        }, 3000);
    }

    /**
     * 隐藏提示显示View
     */
    final void hiddenTipView() {
        // Clearing the key stops any pending runnable from acting.
        currentKey = "";
        if (mTipContainer != null) {
            mTipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 遍历选中筛选器列表,取SkuId为交集
     *
     * @return sku交集
     */
    final String getFinalFilterSkuid() {
        // Example: rows with SKU lists [1,2,3] and [2,3,4], both selected, intersect to [2,3] and
        // "2" is returned. If any row has status 0 the result is null, and null slots are skipped.
        String skuId = null;
        boolean clickFilterResult = true;

        List<String> finalSkuids = null;
        for (int i = 0; i < mSelectedProperty.size(); i++) {
            PDStylePropertyEntity styleFilterEntity = mSelectedProperty.get(i);
            if (styleFilterEntity != null) {
                //筛选器为未选中状态
                if (styleFilterEntity.status == 0) {
                    clickFilterResult = false;
                } else {
                    List<String> skuIds = styleFilterEntity.skuList;
                    List<String> tempSkuids;
                    if (skuIds != null) {
                        // The list is copied so that retainAll never changes the option entity's
                        // own skuList.
                        tempSkuids = new ArrayList<>(skuIds);
                    } else {
                        tempSkuids = new ArrayList<>();
                    }
                    // 不为空时，取交集
                    if (finalSkuids != null) {
                        finalSkuids.retainAll(tempSkuids);
                    } else {
                        finalSkuids = tempSkuids;
                    }
                }
            }
        }
        if (clickFilterResult && finalSkuids != null && !finalSkuids.isEmpty()) {
            // Takes the first common id, so the order comes from the first selected row's list.
            skuId = finalSkuids.get(0);
        }
        return skuId;
    }

    /**
     * 重置被选中筛选器
     *
     * @param styleFilterEntity 被选中筛选器实体
     */
    final void restSelectFilter(PDStylePropertyEntity styleFilterEntity) {

        //筛选器的个数
        for (int i = 0; i < mFilterList.size(); i++) {
            // Requires mSelectedProperty to hold at least as many slots as there are filters.
            PDStylePropertyEntity style = mSelectedProperty.get(i);
            if (style != null && styleFilterEntity.position != i) {
                //状态重置为未选中
                style.status = 0;
                //取消选中状态下对应的筛选器选中属性
                if (mSelectItemViews[i] != null) {
                    mSelectItemViews[i].setSelected(false);
                    //重置字体为未选中颜色
                    mSelectItemViews[i].setTextColor(getResources().getColor(R.color.pd_style_item_normal));
                }
                //显示未选中状态下的筛选器提示文案
                if (mFilterTipViews[i] != null) {
                    mFilterTipViews[i].setVisibility(View.VISIBLE);
                }
            }
            //循环遍历筛选器恢复到未选中状态
            List<PDStylePropertyEntity> propertys = mFilterList.get(i).buttons;
            for (int j = 0; j < propertys.size(); j++) {
                PDStylePropertyEntity styleEntity = propertys.get(j);
                styleEntity.isDash = false;
                styleEntity.isSelect = false;
            }
        }
    }

    /**
     * 重置虚线筛选器
     *
     * @param filterEntity 当前触发的筛选器
     * @param isDashSelect 是否是虚选中的属性
     */
    final void restDashProperty(PDStylePropertyEntity filterEntity, boolean isDashSelect) {

        // For each option outside the triggering row, it is dashed when the intersection of the
        // current choices with its own SKU list is empty. Options in the triggering row keep their
        // flag. Backgrounds are then refreshed in every row.
        for (int i = 0; i < mFilterList.size(); i++) {
            // 筛选器property集合
            List<PDStylePropertyEntity> listPropertys = mFilterList.get(i).buttons;
            // 筛选器button集合
            List<TextView> propertyViews = mFilterTextViews.get(i);
            if (listPropertys == null) {
                continue;
            }
            for (int j = 0; j < listPropertys.size(); j++) {
                // 某一项 筛选器property实体
                PDStylePropertyEntity property = listPropertys.get(j);
                //其他筛选器的属性与已选属性的sku交集为空时置为虚线
                if (i != filterEntity.position && property != null) {
                    // property.position is the option's own row, so on a normal click that row is
                    // left out and an option is judged only against the other rows. Example after
                    // a dashed click leaves only [5,6] selected: an option with [6,7] stays solid,
                    // and one with [8] becomes dashed.
                    List<String> skuids = new ArrayList<>(getRetainList(property.position, isDashSelect));
                    skuids.retainAll(property.skuList);
                    property.isDash = skuids.isEmpty();
                }

                //按虚线状态设置背景
                if (property != null && propertyViews != null && !propertyViews.isEmpty()) {
                    // Assumes the button list holds one view per option, in the same order.
                    TextView propertyView = propertyViews.get(j);
                    if (property.isDash) {
                        propertyView.setBackgroundResource(com.weltetia.common.R.drawable.button_u);
                    } else {
                        propertyView.setBackgroundResource(com.weltetia.common.R.drawable.lib_pd_style_button_g);
                    }
                }
            }
        }
    }

    /**
     * Joins the texts of the selection slots with single spaces and skips empty texts, so the
     * slots "Red", a placeholder and "XL" give "Red XL".
     */
    private String getSelectStyle() {
        String selectStyle = "";
        StringBuffer stringBuffer = new StringBuffer();
        if (mSelectedProperty != null && !mSelectedProperty.isEmpty()) {
            int length = mSelectedProperty.size();
            for (int i = 0; i < length; i++) {
                PDStylePropertyEntity filterEntity = mSelectedProperty.get(i);
                if (filterEntity != null && !TextUtils.isEmpty(filterEntity.text)) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(" ");
                    }
                    stringBuffer.append(filterEntity.text);
                }
            }
            selectStyle = stringBuffer.toString();
        }
        return selectStyle;
    }


    /**
     * 获取被选中筛选器
     *
     * @param position 当前点击位置
     * @param isDashSelect 是否是虚线
     * @return sku集合
     */
    private List<String> getRetainList(int position, boolean isDashSelect) {
        // Intersects the SKU lists of all selected rows except the given row, or including it when
        // isDashSelect is true; the result is empty when no row counts.
        List<String> skuids = new ArrayList<>();
        boolean isFirst = true;
        //遍历筛选器列表
        for (int i = 0; i < mSelectedProperty.size(); i++) {
            PDStylePropertyEntity propertyEntity = mSelectedProperty.get(i);
            if ((position == i) && !isDashSelect) {
                continue;
            }
            //排除未被选中的筛选器
            if (propertyEntity != null && propertyEntity.status != 0) {
                List<String> tempSkuids = propertyEntity.skuList;
                if (isFirst) {
                    // addAll copies into the local list, so the later retainAll calls leave the
                    // entities' lists unchanged.
                    skuids.addAll(tempSkuids);
                    isFirst = false;
                } else {
                    skuids.retainAll(tempSkuids);
                }
            }
        }
        return skuids;
    }

    /**
     * 处理数据并与筛选器数据实体映射
     *
     * @param colorSize 筛选器数据实体
     */
    private void processStyleFilterData(List<PDStyleFilterEntity> colorSize) {
        // 清空之前的选中数据
        if (!mSelectedProperty.isEmpty()) {
            mSelectedProperty.clear();
        }
        //筛选器总个数
        int colorSizeSize = colorSize.size();
        //遍历筛选器
        for (int i = 0; i < colorSizeSize; i++) {

            //获取某个位置的筛选器
            PDStyleFilterEntity entity = colorSize.get(i);
            List<PDStylePropertyEntity> entityPropertys = entity.buttons;
            //筛选器内部筛选项个数
            for (int j = 0; j < entityPropertys.size(); j++) {
                PDStylePropertyEntity propertyEntity = entityPropertys.get(j);
                propertyEntity.title = entity.title;
                // An option is preselected when its SKU list contains the current SKU; skuList
                // must be non-null here.
                if (propertyEntity.skuList.contains(mCurSkuId)) {
                    //筛选项为选中状态
                    propertyEntity.isSelect = true;
                    //选中状态
                    propertyEntity.status = 1;
                    mSelectedProperty.add(propertyEntity);
                }
            }
            //该筛选器没有选中项时，补一个未选中的占位
            if (i > mSelectedProperty.size() - 1) {
                //将筛选器状态及选中状态赋值为未选中
                PDStylePropertyEntity propertyEntity = new PDStylePropertyEntity();
                propertyEntity.status = 0;
                propertyEntity.isSelect = false;
                propertyEntity.title = entity.title;
                mSelectedProperty.add(propertyEntity);
            }
        }

        //如果筛选器为多个
        if (colorSizeSize > 1) {
            //获取每个筛选器内部元素
            //循环遍历筛选器内部筛选项
            for (int i = 0; i < colorSizeSize; i++) {
                PDStyleFilterEntity entity = colorSize.get(i);
                List<PDStylePropertyEntity> propertys = entity.buttons;
                for (int j = 0; j < propertys.size(); j++) {
                    PDStylePropertyEntity propertyEntity = propertys.get(j);
                    //获取每个筛选器内部筛选项带有的skuid及选中状态的skuid列表交集，判断是否有可选skuid，没有就需要将任选项设置为虚选中状态
                    List<String> skuids = new ArrayList<>(getRetainList(i, false));
                    skuids.retainAll(propertyEntity.skuList);
                    propertyEntity.isDash = skuids.isEmpty();
                }
            }
        }
    }

    /**
     * 点击事件
     *
     * @param view 此次事件
     */
    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (R.id.pack_style_cancel == viewId) {//点击关闭
            if (mStylePresenter != null) {
                mStylePresenter.hideStyleLayer();
            }
        } else if (R.id.pack_style_icon == viewId) {
            // The icon opens the large-image viewer at the first image.
            gotoBigPig(0);
        } else if (R.id.pack_style_btn == viewId) {//点击确认按钮
            if (checkStyleButtonClick()) {
                if (mStylePresenter != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("iconUrl", mIconUrl);
                    bundle.putString("selectStyle", getSelectStyle());
                    bundle.putString("skuName", mCurSkuName);
                    bundle.putStringArray("packIdsArray", mPackSkuids);
                    mStylePresenter.extras = bundle;
                    // getSuitIds writes mCurSkuId into mPackSkuids at mPosition in place, so that
                    // array holds the chosen SKU after this call.
                    mStylePresenter.requestPackPrice(getSuitIds(mPackSkuids, mPosition, mCurSkuId), mCurSkuId);
                }
            }
        }
    }

    /**
     * 点击确认,弹出全部属性是否全部被选择的提示
     */
    private boolean checkStyleButtonClick() {
        //是否放行
        boolean isPass = false;
        //筛选器状态集合
        if (mSelectedProperty != null && !mSelectedProperty.isEmpty()) {
            // Stops at the first unselected slot, so the toast names only one filter; an empty or
            // null slot list passes straight through.
            StringBuffer sb = new StringBuffer();
            //遍历选择的筛选器
            for (int i = 0; i < mSelectedProperty.size(); i++) {
                //获取某行筛选器
                PDStylePropertyEntity bean = mSelectedProperty.get(i);
                //遍历出来的某行筛选器不为空的情况下，且未被选中状态,取 筛选器的标题 封装并跳出循环
                if (bean != null && bean.status == 0) {
                    sb.append(bean.title);
                    break;
                }
            }
            //封装筛选器标题不为空的情况下
            if (sb.length() != 0) {
                //内容提示
                PDUtils.showToast(mContext.getString(R.string.pd_style_unselect_title, sb.toString()));
            } else {
                //放行
                isPass = true;
            }
        } else {
            // 放行
            isPass = true;
        }
        return isPass;
    }

    /**
     * 大图
     *
     * @param bigPicSelectIndex 点击图片索引
     */
    private void gotoBigPig(int bigPicSelectIndex) {
        //点击，记录点击次数
        mClickTimes++;
        //跳到大图
        PDBigImageUtils.gotoBigImage(mContext, bigPicSelectIndex, mClickTimes,
                mBigImageList, null);
    }

    /**
     * eventbus,款式数据返回后刷新界面
     *
     * @param message 事件信息
     */
    public void onEventMainThread(PDEventMessage message) {
        // The flag is reset to false by setData.
        if (isDestroy) {
            return;
        }
        // Replies for other keys or other message types are ignored, so several panels can share
        // the bus.
        if (message.data != null && TextUtils.equals(message.manageKey, mEventKey)
                && TextUtils.equals("detail_pack_style_key", message.type)) {
            // The cast assumes this message type always carries that entity.
            PDPackStyleWareEntity packEntity = (PDPackStyleWareEntity) message.data;

            setData(packEntity.image, packEntity.wareId, mPackSkuids, mMainSkuId,
                    mPosition, mEventKey, mStylePresenter);

            // 商品名
            mCurSkuName = packEntity.name;

            // 商品图
            mIconUrl = packEntity.image;

            // 商品高清图
            if (packEntity.bigImage != null) {
                mBigImageList = (ArrayList<String>) packEntity.bigImage;
            }

            //如果颜色集合不为空
            if (packEntity.colorSizeInfo != null && isRefreshColorSizeData) {
                PDPackColorSizeEntity colorSizeInfo = packEntity.colorSizeInfo;
                mTipTxt = colorSizeInfo.colorSizeTips;

                if (colorSizeInfo.colorSize != null && !colorSizeInfo.colorSize.isEmpty()
                        && isRefreshColorSizeData) {

                    if (!mFilterList.isEmpty()) {
                        mFilterList.clear();
                    }
                    // The list is replaced rather than merged, so the rows always match the latest
                    // filter data.
                    mFilterList.addAll(colorSizeInfo.colorSize);
                    processStyleFilterData(colorSizeInfo.colorSize);
                }

            }
            // bindData2View runs for every accepted reply, including click-triggered ones, which
            // hides the loading overlay.
            bindData2View(packEntity.price);

        }
    }

}
