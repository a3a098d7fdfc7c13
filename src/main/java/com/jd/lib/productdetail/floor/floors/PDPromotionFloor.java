/*
 * Shows a product's promotions as a floor of tag-and-description rows and opens a promotion layer.
 * showData stores the source and style, then getPromotionInfo builds the gift pool from the
 * promotion JSON, calls dealData and binds the entry. Binding caches the entry and the largest
 * suit discount, then hides the floor when no promotion kind is present. Otherwise getShowData
 * merges every kind into one ordered list: the first entry fills row one, the second fills row two
 * in two-line mode, and the rest go to row three or to a single-row flow of tags. showPromoLayer
 * reuses one layer view and posts it on the event bus, and handlerEvent pushes gift-pool updates
 * into that layer.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.PDActionEvent;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.common.FlowLayout;
import com.jd.lib.productdetail.engine.entity.promotion.GiftPools3C;
import com.jd.lib.productdetail.entity.promotion.PdPromotionEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionGiftEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.floor.PDFloorHelper;
import com.jd.lib.productdetail.core.utils.PDEventManager;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.PDPromotionLayerView;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class PDPromotionFloor extends PDBaseFloor {
    /**
     * Style string from the template data, stored by setData.
     */
    String mMainSkuStyle;
    private TextView mShowTagText1;
    private TextView mShowTagText2;
    private TextView mShowTagText3;
    private TextView mShowDesText1;
    private TextView mShowDesText2;
    private TextView mShowDesText3;
    private LinearLayout mShowTagLayout1;
    private LinearLayout mShowTagLayout2;
    private LinearLayout mShowTagLayout3;
    private FlowLayout mShowActivityLayout;
    // 促销弹层
    private PDPromotionLayerView layerPromotionView;
    /**
     * Half a dip converted to pixels once, when the floor is constructed.
     */
    protected int oneDip = DPIUtil.dip2px(0.5f);
    /**
     * Set only in bindShowPromotionData; most methods below read it without a null check, so they
     * must run after a non-null entry has been bound.
     */
    private PdPromotionEntry mPdPromotionData;
    private SourceEntity mSource;
    /**
     * Rebuilt on every getPromotionInfo, or null when the entry has no promotion JSON; shared with
     * the layer view and with handlerEvent.
     */
    private GiftPools3C giftPool3C = null;
    /**
     * Largest suit discount, recomputed on each bind and printed in the synthetic suit entry.
     */
    private double mMaxDiscount;

    public PDPromotionFloor(Context context, PDFloorData data, String mainSkuId, ViewGroup group) {
        super(context, data, mainSkuId, group);
    }

    @Override
    public void showData(FloorTemplate data) {
        // The template's mData must be a String, or this cast throws; setData runs first so
        // mSource is ready before any layer is bound.
        String mainSkuStyle = (String) data.mData;
        setData(mProduct.mSourceEntity, mainSkuStyle);
        getPromotionInfo();
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_promotion;
    }

    protected void initView() {
        mRootView.setOnClickListener(new TopTransitionAnimationHelper(this));
        mShowActivityLayout = (FlowLayout) findViewById(R.id.detail_promotion_show_activity_layout);
        // The flow layout holds the overflow tags, kept to one row with spacing from
        // pd_space_width_9.
        mShowActivityLayout.setSingleLine();
        mShowActivityLayout.setSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.pd_space_width_9), 0);

        mShowTagLayout1 = (LinearLayout) findViewById(R.id.detail_promotion_tag_layout_1);
        mShowTagLayout2 = (LinearLayout) findViewById(R.id.detail_promotion_tag_layout_2);
        mShowTagLayout3 = (LinearLayout) findViewById(R.id.detail_promotion_tag_layout_3);

        mShowTagText1 = (TextView) findViewById(R.id.detail_promotion_show_tag_tv_1);
        mShowTagText2 = (TextView) findViewById(R.id.detail_promotion_show_tag_tv_2);
        mShowTagText3 = (TextView) findViewById(R.id.detail_promotion_show_tag_tv_3);

        mShowDesText1 = (TextView) findViewById(R.id.detail_promotion_show_des_text_1);
        mShowDesText2 = (TextView) findViewById(R.id.detail_promotion_show_des_text_2);
        mShowDesText3 = (TextView) findViewById(R.id.detail_promotion_show_des_text_3);

        resetIconBg();
    }

    /**
     * Empty here; it is protected and called last in initView, so a subclass can restyle the tag
     * views after they are found.
     */
    protected void resetIconBg() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opting in to the event bus lets handlerEvent receive the gift-pool update action.
        return true;
    }

    /**
     * Only view references are dropped; the layer view, promotion data and gift pool stay on the
     * floor.
     */
    public void onDestroyView() {
        mShowTagText1 = null;
        mShowTagText2 = null;
        mShowTagText3 = null;
        mShowDesText1 = null;
        mShowDesText2 = null;
        mShowDesText3 = null;
        mShowTagLayout1 = null;
        mShowTagLayout2 = null;
        mShowTagLayout3 = null;
        mShowActivityLayout = null;
    }

    public void setData(SourceEntity source, String mainSkuStyle) {
        mSource = source;
        mMainSkuStyle = mainSkuStyle;
    }

    /**
     * Any one of six kinds is enough to bind; the suit kind also needs the product's suitABTest to
     * be 0.
     */
    private void showPromotionView() {
        if (isHasGift()
                || isHasActivity()
                || isHasAttach()
                || isHasPlusGift()
                || isShowSuit()
                || isHasGiftPool()) {
            bindShowData2View();
            return;
        } else {
            hideFloor();
        }
    }

    /**
     * A null entry hides the floor; the max discount is computed before showPromotionView because
     * addSuit2List prints it.
     */
    private void bindShowPromotionData(PdPromotionEntry pdPromotionEntry) {
        if (pdPromotionEntry == null) {
            hideFloor();
            return;
        }
        mPdPromotionData = pdPromotionEntry;
        // getMaxDiscount also assigns the field itself; this assignment stores the same value.
        mMaxDiscount = getMaxDiscount();
        showPromotionView();
    }

    protected void bindShowData2View() {
        // getShowData never returns null, and uploadMta skips an empty list on its own.
        List<PdPromotionGiftEntry> showDatas = getShowData();
        uploadMta(showDatas);
        if (showDatas == null || showDatas.isEmpty()) {
            return;
        }
        int size = showDatas.size();
        // Row one always takes the first entry; text and value are replaced only when non-empty,
        // so earlier text stays otherwise.
        PdPromotionGiftEntry entry = showDatas.get(0);
        if (entry != null) {
            if (mShowTagText1 != null) {
                if (!TextUtils.isEmpty(entry.getText())) {
                    mShowTagText1.setText(entry.getText());
                }
                setPromImgColor(mShowTagText1, entry.isPlus);
            }
            if (mShowDesText1 != null && !TextUtils.isEmpty(entry.getValue())) {
                mShowDesText1.setText(entry.getValue());
            }
        }

        // In two-line mode entries 0 and 1 fill rows one and two and the rest start at index 2;
        // otherwise the rest start at index 1 and row two is left as it is.
        if (mPdPromotionData.isTwoLine()) {
            // 两两展示，第二个标签0或1个
            if (size > 1) {
                // 展示第二个标签
                PdPromotionGiftEntry entry2 = showDatas.get(1);
                if (entry2 != null) {
                    if (mShowTagText2 != null) {
                        if (!TextUtils.isEmpty(entry2.getText())) {
                            mShowTagText2.setText(entry2.getText());
                        }
                        setPromImgColor(mShowTagText2, entry2.isPlus);
                    }
                    if (mShowDesText2 != null && !TextUtils.isEmpty(entry2.getValue())) {
                        mShowDesText2.setText(entry2.getValue());
                    }
                    mShowTagLayout2.setVisibility(View.VISIBLE);
                }
                // Example: size 3 leaves one entry, which goes to row three; size 5 sends indices
                // 2 to 4 to the flow layout as tags.
                showLabels(showDatas, 2);
            } else {
                // 第二个标签为空
                mShowTagLayout2.setVisibility(View.GONE);
                // 第三个标签隐藏
                mShowTagLayout3.setVisibility(View.GONE);

                // With only one entry in two-line mode, every row after the first and the tag flow
                // are cleared.
                if (mShowActivityLayout != null) {
                    mShowActivityLayout.removeAllViews();
                    mShowActivityLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // 一个显示一行
            showLabels(showDatas, 1);
        }

    }

    /**
     * A configured mark string, plusMark or normalMark, styles the tag through UnIconConfigHelper;
     * without one, the event manager is prepared and the floor theme's plus or normal tag style is
     * applied.
     */
    public void setPromImgColor(TextView tagTv, boolean isPlus) {
        if (tagTv != null) {
            if (isPlus) {
                if (!TextUtils.isEmpty(mPdPromotionData.plusMark)) {
                    UnIconConfigHelper.setTextViewProperties(mPdPromotionData.plusMark, tagTv);
                } else {
                    PDEventManager.getInstance(getManagerKey()).prepare();
                    PDFloorHelper.setTagTextStyle(mContext, true, mProduct.getFloorTheme(), new TextView[]{tagTv});
                }
            } else {
                if (!TextUtils.isEmpty(mPdPromotionData.normalMark)) {
                    UnIconConfigHelper.setTextViewProperties(mPdPromotionData.normalMark, tagTv);
                } else {
                    PDEventManager.getInstance(getManagerKey()).prepare();
                    PDFloorHelper.setTagTextStyle(mContext, false, mProduct.getFloorTheme(), new TextView[]{tagTv});
                }
            }
        }
    }

    /**
     * 展示tag标签
     */
    private void showLabels(List<PdPromotionGiftEntry> showDatas, int num) {

        if (mShowActivityLayout != null) {
            mShowActivityLayout.removeAllViews();
            // Entries remain only when the list is longer than the rows already filled; for
            // example, size 1 with num 1 hides both the flow and row three.
            if (showDatas != null && !showDatas.isEmpty() && showDatas.size() > num) {
                // 如果标签总数大于num，添加tag标签
                addPromoImg(num, showDatas);
            } else {
                // 没有剩余标签，隐藏流式布局
                mShowActivityLayout.setVisibility(View.GONE);
                // 第三个标签隐藏
                mShowTagLayout3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 拼装promotion数据
     */
    protected List<PdPromotionGiftEntry> getShowData() {
        // The order sets which entries reach rows one and two: every activity, then at most one
        // attach, one plus gift and one gift, then the gift-pool and suit summaries.
        final List<PdPromotionGiftEntry> showDatas = new ArrayList<>();
        if (mPdPromotionData.activity != null) {
            showDatas.addAll(mPdPromotionData.activity);
        }
        if (mPdPromotionData.attach != null && !mPdPromotionData.attach.isEmpty()) {
            showDatas.add(mPdPromotionData.attach.get(0));
        }
        if (mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null && !mPdPromotionData.plusGiftInfo.plusGift.isEmpty()) {
            PdPromotionGiftEntry pdPromotionGiftEntry = mPdPromotionData.plusGiftInfo.plusGift.get(0);
            // This changes the plus-gift entry held in mPdPromotionData itself, so isPlus and
            // labelColor stay set after this call.
            pdPromotionGiftEntry.isPlus = true;
            //设置plus标签的颜色
            pdPromotionGiftEntry.labelColor = mPdPromotionData.plusGiftInfo.plusColour;
            showDatas.add(pdPromotionGiftEntry);
        }
        if (mPdPromotionData.gift != null && !mPdPromotionData.gift.isEmpty()) {
            showDatas.add(mPdPromotionData.gift.get(0));
        }
        addGiftPool2List(showDatas);
        addSuit2List(showDatas);
        return showDatas;
    }

    /**
     * add data to view
     */
    private void addPromoImg(int num, List<PdPromotionGiftEntry> showDatas) {
        int size = showDatas.size();
        // b is true when exactly one entry is left; for example, num 2 and size 3 send index 2 to
        // row three, while num 2 and size 5 add three tags to the flow.
        boolean b = num + 1 == size;
        for (int i = num; i < size; i++) {
            PdPromotionGiftEntry entry = showDatas.get(i);
            if (entry != null) {
                addPromoImgView(entry, b);
            }
        }
    }

    // 优惠套装数据
    private List<PdPromotionGiftEntry> addSuit2List(List<PdPromotionGiftEntry> showDatas) {
        if (isShowSuit() && showDatas != null) {
            PdPromotionGiftEntry pdPromotionGiftEntry = new PdPromotionGiftEntry();
            pdPromotionGiftEntry.setText(mContext.getString(R.string.lib_pd_promosuit_title));
            // The discount is a double joined into the string, so a maximum of 50 prints as 50.0
            // between the two resource strings.
            pdPromotionGiftEntry.setValue(mContext.getString(R.string.pd_max_discount) + mMaxDiscount + mContext.getString(R.string.lib_pd_money_unit));
            showDatas.add(pdPromotionGiftEntry);
        }
        return showDatas;
    }

    // 促销返回的礼包数据
    private List<PdPromotionGiftEntry> addGiftPool2List(List<PdPromotionGiftEntry> showDatas) {
        if (isHasGiftPool() && showDatas != null) {
            PdPromotionGiftEntry pdPromotionGiftEntry = new PdPromotionGiftEntry();
            pdPromotionGiftEntry.setText(mContext.getResources().getString(R.string.pd_giftpool_title));
            // isHasGiftPool already required giftPool3C, so this check always passes and the value
            // is always set.
            if(giftPool3C != null){
                int canSelNum = giftPool3C.canSelNum;
                int total = giftPool3C.total;
                // canSelNum and total fill the two format arguments of pd_giftpool_title_desc.
                pdPromotionGiftEntry.setValue(String.format(mContext.getString(R.string.pd_giftpool_title_desc), canSelNum, total));
            }
            showDatas.add(pdPromotionGiftEntry);
        }
        return showDatas;
    }

    /**
     * add tag tv
     * for third line
     */
    private void addPromoImgView(PdPromotionGiftEntry entry, boolean b) {
        if (entry != null) {
            // A single leftover entry gets the full row three, with tag and description, and the
            // flow is emptied; otherwise each entry becomes a tag-only view in the flow and row
            // three is hidden.
            if (b) {
                //第三个标签单独处理
                if (mShowTagText3 != null) {
                    if (!TextUtils.isEmpty(entry.getText())) {
                        mShowTagText3.setText(entry.getText());
                    }
                    setPromImgColor(mShowTagText3, entry.isPlus);
                }
                if (mShowDesText3 != null && !TextUtils.isEmpty(entry.getValue())) {
                    mShowDesText3.setText(entry.getValue());
                }
                mShowTagLayout3.setVisibility(View.VISIBLE);
                mShowActivityLayout.removeAllViews();
                mShowActivityLayout.setVisibility(View.GONE);
            } else {
                // Only the entry's text is shown in a flow tag; its value is dropped.
                TextView tagTv = getShowActivityItemView(entry.getText());
                setPromImgColor(tagTv, entry.isPlus);
                mShowActivityLayout.addView(tagTv);
                mShowTagLayout3.setVisibility(View.GONE);
                mShowActivityLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a one-line, end-ellipsized 13dp text view in the pd_black_25 color.
     */
    private TextView getPackDiscountView(String discount) {
        TextView pack = new TextView(mContext);
        pack.setText(discount);
        pack.setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
        pack.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        pack.setMaxLines(1);
        pack.setEllipsize(TextUtils.TruncateAt.END);
        return pack;
    }

    /**
     * 是否展示优惠套装
     */
    private boolean isShowSuit() {
        // Shown only when the product's suitABTest is 0 and the promotion reports a suit.
        return mProduct.suitABTest == 0 && mPdPromotionData.hasSuit();
    }

    private boolean isHasGift() {
        List<PdPromotionGiftEntry> giftList = mPdPromotionData.gift;
        return giftList != null && !giftList.isEmpty();
    }

    private boolean isHasActivity() {
        List<PdPromotionGiftEntry> activityTemp = mPdPromotionData.activity;
        return activityTemp != null && !activityTemp.isEmpty();
    }

    private boolean isHasAttach() {
        List<PdPromotionGiftEntry> attachList = mPdPromotionData.attach;
        return attachList != null && !attachList.isEmpty();
    }

    private boolean isHasPlusGift() {
        return mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null && !mPdPromotionData.plusGiftInfo.plusGift.isEmpty();
    }

    private boolean isHasGiftPool() {
        // A gift pool counts only when the object exists and its pools list is non-empty.
        return giftPool3C != null && giftPool3C.giftPools != null && !giftPool3C.giftPools.isEmpty();
    }


    protected TextView getShowActivityItemView(String text) {
        TextView itemTv = new TextView(mContext);
        itemTv.setText(text);
        // The same dimension is used for both left and right padding; the text size is given in
        // pixels because getDimensionPixelSize already converts.
        itemTv.setPadding(getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_left_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_left_padding), 0);
        itemTv.setIncludeFontPadding(false);
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_size));
        itemTv.setGravity(Gravity.CENTER);
        itemTv.setHeight(getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_height));
       return itemTv;
    }

    /**
     * The layer is created once and rebound on each call with the latest source, product,
     * promotion data, gift pool and tag, then posted as action_event_layer_promotion and recorded
     * as a click.
     */
    final void showPromoLayer(String actionMobilePromotionalTag) {
        if (layerPromotionView == null) {
            layerPromotionView = new PDPromotionLayerView(mContext);
        }
        layerPromotionView.bindData2View(mSource, mProduct, mPdPromotionData, giftPool3C, actionMobilePromotionalTag);
        getEventBus().post(new PDActionEvent("action_event_layer_promotion", layerPromotionView));
        dealMtaClpParam("Productdetail_Saleinfo");
    }

    /**
     * Joins text#promoId pieces with "_" for activities, gifts and plus gifts, using -100 when an
     * id is empty; for example, text A with id 12 and text B without an id give A#12_B#-100. These
     * lists must be ArrayList instances, or the casts throw.
     */
    final void dealMtaClpParam(String url) {
        if (mPdPromotionData != null) {
            StringBuilder sb = new StringBuilder();
            ArrayList<PdPromotionGiftEntry> list;
            list = (ArrayList<PdPromotionGiftEntry>) mPdPromotionData.activity;

            if (list != null && !list.isEmpty()) {
                for (PdPromotionGiftEntry c : list) {
                    if (c != null) {
                        if (sb.toString().length() > 0) {
                            sb.append("_");
                        }
                        String promoId = c.getPromoId();
                        if (TextUtils.isEmpty(promoId)) {
                            promoId = "-100";
                        }
                        sb.append(c.getText()).append("#").append(promoId);

                    }
                }
            }

            list = (ArrayList<PdPromotionGiftEntry>) mPdPromotionData.gift;
            if (list != null && !list.isEmpty()) {
                for (PdPromotionGiftEntry c : list) {
                    if (c != null) {
                        if (sb.toString().length() > 0) {
                            sb.append("_");
                        }
                        String promoId = c.getPromoId();
                        if (TextUtils.isEmpty(promoId)) {
                            promoId = "-100";
                        }
                        sb.append(c.getText()).append("#").append(promoId);
                    }
                }
            }

            list = mPdPromotionData.plusGiftInfo != null ? (ArrayList<PdPromotionGiftEntry>) mPdPromotionData.plusGiftInfo.plusGift : null;
            if (list != null) {
                for (PdPromotionGiftEntry c : list) {
                    if (c != null) {
                        if (sb.toString().length() > 0) {
                            sb.append("_");
                        }
                        String promoId = c.getPromoId();
                        if (TextUtils.isEmpty(promoId)) {
                            promoId = "-100";
                        }
                        sb.append(c.getText()).append("#").append(promoId);
                    }
                }
            }
            if (isShowSuit()) {
                // The suit adds a fixed piece with id -100, always preceded by its separator.
                sb.append("_").append("优惠套装").append("#").append("-100");
            }


            ProductDetailUtils.onClick(url, sb.toString(), "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }
    }

    /**
     * Each pack's discount string loses its first character and the rest is parsed; the largest
     * value wins, so discounts X30 and X45.5 give 45.5. No suit entry or an empty pack list gives
     * 0, and a non-numeric remainder throws NumberFormatException.
     */
    private double getMaxDiscount() {
        mMaxDiscount = 0;
        if (mPdPromotionData.suitEntry != null) {
            List<PdPromotionPackEntry> suit = mPdPromotionData.suitEntry.getSuit();

            if (suit == null || suit.isEmpty()) {
                return mMaxDiscount;
            }

            for (PdPromotionPackEntry spsy : suit) {
                if (spsy != null) {
                    String discoutDesc = spsy.getDiscount();
                    if (!TextUtils.isEmpty(discoutDesc)) {
                        double discout = Double.parseDouble(discoutDesc.substring(1));//最大优惠金额
                        if (discout > mMaxDiscount) {
                            mMaxDiscount = discout;
                        }
                    }
                }

            }
        }
        return mMaxDiscount;
    }

    /**
     * 读取商品的促销数据并展示
     */
    public void getPromotionInfo() {
        // No promotion entry on the product hides the floor.
        if (mProduct.mPdPromotionEntry == null) {
            hideFloor();
            return;
        }
        PdPromotionEntry pdPromotionData = mProduct.mPdPromotionEntry;
        if (pdPromotionData.promotionJson != null) {
            // The product's giftPoolsList is set to the same list, so handlerEvent can read later
            // changes back from the product.
            giftPool3C = new GiftPools3C(pdPromotionData.promotionJson.optJSONObject("giftPool3C"));
            mProduct.giftPoolsList = giftPool3C.giftPools;
        } else {
            giftPool3C = null;
            mProduct.giftPoolsList = null;
        }

        // dealData runs on the entry before any of the is* checks read its lists.
        pdPromotionData.dealData();
        bindShowPromotionData(pdPromotionData);
    }

    private void uploadMta(List<PdPromotionGiftEntry> showDatas) {
        // Tracking is queued only when something will show, and UploadMtaRunnable runs once the
        // view is attached to a window.
        if (!showDatas.isEmpty()) {
            runOnAttachToWindow(new UploadMtaRunnable(this));
        }
    }

    @Override
    public void handlerEvent(PDEvent event) {
        // On a gift-pool change the product's list is copied back and the open layer is refreshed;
        // the event does nothing before a layer exists or without a gift pool.
        if (event.action.equals("action_event_layer_3c_giftPool")) {
            if (layerPromotionView != null && giftPool3C != null) {
                giftPool3C.giftPools = mProduct.giftPoolsList;
                layerPromotionView.updataGiftPoolViewData(giftPool3C.giftPools);
            }
        }
    }
}
