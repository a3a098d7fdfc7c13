/*
 * Renders a promotion floor on the product detail page from a WareBusinessPromotionEntity.
 * showData collects tracking info, the 3C gift pool and suit data from the SKU base data. It then
 * passes the entity through getPromotionInfo, which either hides the floor or binds it.
 * getShowData merges activities, the first add-on, the first plus gift, the first gift, a
 * gift-pool row and a suit row into one ordered list. Entry 0 fills row one, and later entries
 * fill row two and then either a single row three or a single-line strip of tag views.
 * showPromoLayer and dealMtaClpParam reuse the same entity for the layer and the clp tracking
 * string, and event-bus events refresh the gift pool or rebind the rows.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.common.FlowLayout;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessGiftPools3C;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionGiftEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePromotionInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.FloorThemeColor;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.business.WareBusinessPromotionLayerView;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class BusinessPromotionFloorB extends PDBaseFloor {
    /**
     * dealMtaClpParam sends an exposure only for this id; any other id it receives is reported as
     * a click.
     */
    private static final String SALE_INFO_EXPO_EVENTID = "Productdetail_SaleinfoExpo";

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
    /**
     * Created lazily on the first showPromoLayer call and reused afterwards, so one instance
     * serves every opening of the layer.
     */
    private WareBusinessPromotionLayerView layerPromotionView;//营销弹层view
    protected int oneDip = ProductDetailUtils.dip2px(0.5f);

    private WareBusinessPromotionEntity mPdPromotionData;
    private SourceEntity mSource;
    String mMainSkuStyle;
    private PDMtaEntity mPdMtaEntity;//jd ta 上报初始参数
    private WareBasicInfo mBasicInfo;// ta 必需参数
    private WarePropertyInfo mPropertyInfo;// ta 必需参数
    private double mMaxDiscount;
    /**
     * 可选择的3c商品列表
     */
    private WareBusinessGiftPools3C giftPool3C = null;

    public BusinessPromotionFloorB(Context context, PDFloorData data, String managerKey, ViewGroup group) {
        super(context, data, managerKey, group);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // Templates without a promotion entity are ignored, and the floor keeps whatever it showed
        // before.
        if (floorTemplate == null || !(floorTemplate.mData instanceof WareBusinessPromotionEntity)) {
            return;
        }
        // Tracking, basic, property and gift-pool fields are only refreshed when SKU base data is
        // present; otherwise the values from an earlier call stay in place.
        if (floorTemplate.mSkuBaseData != null) {
            mPdMtaEntity = floorTemplate.mSkuBaseData.mtaInfo;
            mBasicInfo = floorTemplate.mSkuBaseData.wareInfo;
            mPropertyInfo = floorTemplate.mSkuBaseData.property;
            WarePromotionInfo warePromotionInfo = floorTemplate.mSkuBaseData.promotionInfo;
            if (warePromotionInfo != null) {
                this.giftPool3C = warePromotionInfo.giftPool3C;
            }

        }
        mPdPromotionData = (WareBusinessPromotionEntity) floorTemplate.mData;
        if (floorTemplate.mSkuBaseData != null) {
            // Item data is only prepared for a non-empty suit list, but the suit reference is
            // copied either way; isShowSuit later decides through hasSuit and the A/B flag.
            if (floorTemplate.mSkuBaseData.suit != null && !floorTemplate.mSkuBaseData.suit.getSuit().isEmpty()) {
                floorTemplate.mSkuBaseData.suit.setItemData();
            }
            mPdPromotionData.suitEntry = floorTemplate.mSkuBaseData.suit;
        }
        // mProduct and its A/B test info are dereferenced without a check, so both must already be
        // set when a template arrives.
        mPdPromotionData.packABTest = mProduct.mABTestInfo.packABTest;
        setData(mProduct.mSourceEntity, "");
        // getPromotionInfo runs dealData before binding, so getShowData reads the normalised
        // lists.
        getPromotionInfo(mPdPromotionData);
    }

    /**
     * Empty hook that runs last in initView, after every tag view has been found; subclasses can
     * override it to restyle the tags.
     */
    protected void resetIconBg() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // The listener receives the floor itself, so it can reach package-level members such as
        // showPromoLayer.
        mRootView.setOnClickListener(new PromotionClickListener(this));
        mShowActivityLayout = (FlowLayout) findViewById(R.id.detail_promotion_show_activity_layout);
        // The strip that carries the extra promotion tags is kept to one line, with a horizontal
        // spacing of pd_space_width_9 and 0 for the other argument.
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

    @Override
    protected void onCreatedView() {
        // Every id looked up in initView must exist in this layout.
        mLayoutId = R.layout.lib_pd_promotion_b;
    }

    @Override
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

    /**
     * showData always passes an empty main-SKU style here.
     */
    public void setData(SourceEntity soureEntity, String mainSkuStyle) {
        mSource = soureEntity;
        mMainSkuStyle = mainSkuStyle;
    }

    /*******************************************showPromotionView*****************************/

    /**
     * 显示促销信息
     */
    private void showPromotionView() {
        // The floor is hidden when no data exists or when every category below is empty, so a
        // blank floor never takes space.
        if (mPdPromotionData == null) {
            hideFloor();
            return;
        }
        // Each check is a non-empty-list test; the suit check also needs suitABTest to be 0.
        if (!isHasGift() && !isHasActivity() && !isHasAttach() && !isHasPlusGift() && !isShowSuit() && !isHasGiftPool()) {
            hideFloor();
        } else {
            bindShowData2View();
        }
    }

    private void bindShowPromotionData(WareBusinessPromotionEntity mPdPromotionData) {
        if (mPdPromotionData == null) {
            hideFloor();
            return;
        }
        // The field is replaced before showPromotionView runs, because every check and bind step
        // reads the field rather than the argument.
        this.mPdPromotionData = mPdPromotionData;
        showPromotionView();
    }

    protected void bindShowData2View() {
        // With isTwoLine set and five entries, entry 0 fills row one and entry 1 fills row two,
        // while entries 2–4 become strip tags; with three entries, entry 2 fills row three
        // instead.
        List<WareBusinessPromotionGiftEntity> showData = getShowData();

        if (!showData.isEmpty()) {
            // The exposure is queued to run once the view is attached, and it is queued on every
            // bind with a non-empty list, including rebinds after a quantity change.
            runOnAttachToWindow(new SaleinfoExposureRunnable(this));
        }
        if (showData == null || showData.isEmpty()) return;
        WareBusinessPromotionGiftEntity item = null;
        int size = showData.size();
        //单独显示第一行
        item = showData.get(0);
        if (item != null) {
            if (mShowTagText1 != null) {
                // Empty text or value leaves the previous text in place rather than clearing it.
                if (!TextUtils.isEmpty(item.getText())) {
                    mShowTagText1.setText(item.getText());
                }
                setPromImgColor(mShowTagText1, item.isPlus);
            }
            if (mShowDesText1 != null) {
                if (!TextUtils.isEmpty(item.getValue())) {
                    mShowDesText1.setText(item.getValue());
                }
            }
        }
        // isTwoLine chooses the layout. In one-line mode rows from index 1 go through showLabels,
        // so two entries put entry 1 into row three and show no row-two text.
        if (mPdPromotionData.isTwoLine) {//2行展示模式
            if (size > 1) {//至少是2个子item
                //显示第2行
                item = showData.get(1);
                if (item != null) {
                    if (mShowTagText2 != null) {
                        if (!TextUtils.isEmpty(item.getText())) {
                            mShowTagText2.setText(item.getText());
                        }
                        setPromImgColor(mShowTagText2, item.isPlus);
                    }
                    if (mShowDesText2 != null) {
                        if (!TextUtils.isEmpty(item.getValue())) {
                            mShowDesText2.setText(item.getValue());
                        }
                    }
                    // Row two is only made visible when its entry is non-null.
                    mShowTagLayout2.setVisibility(View.VISIBLE);
                }
                //显示第3行
                showLabels(showData, 2);
            } else {//默认只有1个子item
                // With a single entry, rows two and three and the tag strip are all hidden, so
                // rows left from an earlier bind disappear.
                mShowTagLayout2.setVisibility(View.GONE);
                mShowTagLayout3.setVisibility(View.GONE);
                if (mShowActivityLayout != null) {
                    mShowActivityLayout.removeAllViews();
                    mShowActivityLayout.setVisibility(View.GONE);
                }
            }

        } else {//1行布局展示
            //显示第2行
            showLabels(showData, 1);
        }
    }

    /**
     * 获取不同plus图片的颜色
     */
    public void setPromImgColor(TextView tv, boolean isPlus) {
        // Plus entries are styled from plusMark and other entries from normalMark through
        // UnIconConfigHelper. When the matching mark is empty, the floor theme text colour is
        // applied with the isPlus flag instead. mPdPromotionData must be non-null.
        if (tv != null) {
            if (isPlus) {
                if (!TextUtils.isEmpty(mPdPromotionData.plusMark)) {
                    UnIconConfigHelper.setTextViewProperties(mPdPromotionData.plusMark, tv);
                } else {
                    EventBusHelper.getInstance(getManagerKey()).getThemeConfig();
                    FloorThemeColor.applyTextColor(mContext, true, mProduct.getFloorTheme(), new TextView[]{tv});
                }
            } else {
                if (!TextUtils.isEmpty(mPdPromotionData.normalMark)) {
                    UnIconConfigHelper.setTextViewProperties(mPdPromotionData.normalMark, tv);
                } else {
                    EventBusHelper.getInstance(getManagerKey()).getThemeConfig();
                    FloorThemeColor.applyTextColor(mContext, false, mProduct.getFloorTheme(), new TextView[]{tv});
                }
            }
        }
    }

    /**
     * 展示二、三行列表
     * @param showData 数据列表
     * @param startIndex 起始下标
     */
    private void showLabels(List<WareBusinessPromotionGiftEntity> showData, int startIndex) {
        // Clearing first stops repeated binds from stacking duplicate tags; row three is only
        // hidden in the empty case while the strip view still exists.
        if (mShowActivityLayout != null) { // 设置促销图片信息
            mShowActivityLayout.removeAllViews();
            // Entries exist only when the list size exceeds startIndex; for example, size 2 with
            // startIndex 2 takes the hide branch.
            if (showData != null && !showData.isEmpty() && showData.size() > startIndex ) {
                //显示剩余
                addPromoImg(startIndex, showData);
            } else {
                mShowActivityLayout.setVisibility(View.GONE);
                mShowTagLayout3.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 获取展示总数据
     *
     * @return
     */
    protected List<WareBusinessPromotionGiftEntity> getShowData() {
        // Order matters, because it decides which row each entry lands in. All activities come
        // first, then at most one add-on, one plus gift and one gift, then the gift-pool and suit
        // rows.
        List<WareBusinessPromotionGiftEntity> showData = new ArrayList<>();
        if (mPdPromotionData.activity != null) {
            showData.addAll(mPdPromotionData.activity);//活动
        }
        if (mPdPromotionData.attach != null && !mPdPromotionData.attach.isEmpty()) {//加价购(只取第一个)
            showData.add(mPdPromotionData.attach.get(0));
        }
        if ((mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null
                && !mPdPromotionData.plusGiftInfo.plusGift.isEmpty())) {
            //plus
            WareBusinessPromotionGiftEntity plusGiftInfo = mPdPromotionData.plusGiftInfo.plusGift.get(0);
            // These flags are written onto the entity held in mPdPromotionData, so they persist
            // across later binds and are read by setPromImgColor.
            plusGiftInfo.isPlus = true;
            plusGiftInfo.labelColor = mPdPromotionData.plusGiftInfo.plusColour;
            showData.add(plusGiftInfo);
        }
        if (mPdPromotionData.gift != null && !mPdPromotionData.gift.isEmpty()) {//赠品(只取第一个)
            showData.add(mPdPromotionData.gift.get(0));
        }

        addGiftPool2List(showData);
        addSuit2List(showData);

        return showData;
    }


    /**
     * 显示图片
     *
     * @param start 起始下标
     */
    private void addPromoImg(int start, List<WareBusinessPromotionGiftEntity> showData) {
        // isLast is worked out once from start, so it is true only when exactly one entry remains
        // (start 2, size 3). That entry then fills row three; otherwise every remaining entry
        // becomes a strip tag.
        int size = showData.size();
        //是否是最后一个
        boolean isLast;
        if (start + 1 == size) {
            isLast = true;
        } else {
            isLast = false;
        }
        WareBusinessPromotionGiftEntity item = null;
        for (int i = start; i < size; i++) {
            item = showData.get(i);
            if (item != null) {
                addPromoImgView(item, isLast);
            }
        }

    }

    /**
     * 添加凑单到展示列表
     *
     * @param showData
     */
    private List<WareBusinessPromotionGiftEntity> addSuit2List(List<WareBusinessPromotionGiftEntity> showData) {
        // Adds a synthetic row titled lib_pd_promosuit_title whose value is the suit-count text,
        // or an empty string when there is no suit entry.
        if (!isShowSuit() || showData == null) {
            return showData;
        }
        WareBusinessPromotionGiftEntity suitPromotion = new WareBusinessPromotionGiftEntity();
        suitPromotion.setText(mContext.getString(R.string.lib_pd_promosuit_title));
        suitPromotion.setValue(getSuitNumText());
        showData.add(suitPromotion);
        return showData;
    }

    /**
     * 加入搭配购展示数据
     *
     * @param showData
     */
    private List<WareBusinessPromotionGiftEntity> addGiftPool2List(List<WareBusinessPromotionGiftEntity> showData) {
        // Adds a synthetic row whose value formats totalNum twice into pd_giftpool_title_desc.
        // With canSelNum 2 and a product quantity of 3, both format arguments are 6. The title is
        // matchingGift, or pd_giftpool_title when that is empty.
        if (!isHasGiftPool() || showData == null) {
            return showData;
        }
        WareBusinessPromotionGiftEntity giftPool = new WareBusinessPromotionGiftEntity();
        if (giftPool3C != null) {
            int canSelNum = giftPool3C.canSelNum;
            String matchingGift = giftPool3C.matchingGift;
            int totalNum = canSelNum * mProduct.number;
            giftPool.setValue(String.format(mContext.getString(R.string.pd_giftpool_title_desc), totalNum, totalNum));
            if (TextUtils.isEmpty(matchingGift)) {
                giftPool.setText(mContext.getString(R.string.pd_giftpool_title));
            } else {
                giftPool.setText(matchingGift);
            }
        }
        showData.add(giftPool);
        return showData;

    }

    private void addPromoImgView(WareBusinessPromotionGiftEntity item, boolean isLast) {
        if (item != null) {
            // The last entry fills row three and shows it, and it also clears and hides the strip.
            // The other branch builds a tag from the entry's text only, drops its value, shows the
            // strip and hides row three.
            if (isLast) {
                if (mShowTagText3 != null) {
                    if (!TextUtils.isEmpty(item.getText())) {
                        mShowTagText3.setText(item.getText());
                    }
                    setPromImgColor(mShowTagText3, item.isPlus);
                }
                if (mShowDesText3 != null) {
                    if (!TextUtils.isEmpty(item.getValue())) {
                        mShowDesText3.setText(item.getValue());
                    }
                }
                mShowTagLayout3.setVisibility(View.VISIBLE);
                mShowActivityLayout.removeAllViews();
                mShowActivityLayout.setVisibility(View.GONE);
            } else {
                TextView textView = getShowActivityItemView(item.getText());
                setPromImgColor(textView, item.isPlus);
                mShowActivityLayout.addView(textView);
                mShowTagLayout3.setVisibility(View.GONE);
                mShowActivityLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private TextView getPackDiscountView(String text) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /*******************************************showPromotionView*****************************/

    /**
     * 展示是否显示凑单button
     */
    private boolean isShowSuit() {
        // The suit row is shown only when suitABTest is 0 and the entity reports a suit.
        return mProduct.suitABTest == 0 && mPdPromotionData.hasSuit();
    }

    private boolean isHasGift() {
        List<WareBusinessPromotionGiftEntity> gift = mPdPromotionData.gift;
        return gift != null && !gift.isEmpty();
    }

    private boolean isHasActivity() {
        List<WareBusinessPromotionGiftEntity> activity = mPdPromotionData.activity;
        return activity != null && !activity.isEmpty();
    }

    private boolean isHasAttach() {
        List<WareBusinessPromotionGiftEntity> attach = mPdPromotionData.attach;
        return attach != null && !attach.isEmpty();
    }

    private boolean isHasPlusGift() {
        return (mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null
                && !mPdPromotionData.plusGiftInfo.plusGift.isEmpty());
    }

    private boolean isHasGiftPool() {
        // Needs a non-empty giftPools list; handlerEvent can replace that list from mProduct.
        return giftPool3C != null && giftPool3C.giftPools != null && !giftPool3C.giftPools.isEmpty();
    }

    protected TextView getShowActivityItemView(String text) {
        TextView mShowActivityItemView = new TextView(mContext);
        mShowActivityItemView.setText(text);
        // The same dimension supplies both the left and the right padding.
        mShowActivityItemView.setPadding(getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_left_padding), 0, getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_left_padding), 0);
        mShowActivityItemView.setIncludeFontPadding(false);
        // The pixel unit is used because getDimensionPixelSize already returns pixels, so the size
        // is not scaled a second time.
        mShowActivityItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_size));
        mShowActivityItemView.setGravity(Gravity.CENTER);
        mShowActivityItemView.setHeight(getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_height));
        return mShowActivityItemView;
    }

    /**
     * 显示营销弹层
     */
    final void showPromoLayer(String jumpUrl) {
        if (layerPromotionView == null) {
            layerPromotionView = new WareBusinessPromotionLayerView(mContext);
        }
        // The view is rebound on every call so the layer reflects current data, including the
        // latest gift pool. It is then handed to whatever handles the
        // action_event_layer_business_promotion event.
        layerPromotionView.bindData2View(mSource, mProduct, mPdPromotionData, giftPool3C, jumpUrl, mPdMtaEntity, mBasicInfo, mPropertyInfo);
        getEventBus().post(new ActionEvent("action_event_layer_business_promotion", layerPromotionView));
        // Each opening is also reported as a Productdetail_Saleinfo click.
        dealMtaClpParam("Productdetail_Saleinfo");
    }

    /**
     * 重写处理ta的clp字段
     */
    final void dealMtaClpParam(String onClickEventId) {
        // Builds the clp string as text#promoId pairs joined by "_", covering every activity, gift
        // and plus gift, unlike getShowData, which keeps only the first of each. For an activity
        // "A" with id 11 and a gift "B" with no id, the result is "A#11_B#-100". Lists that are
        // not ArrayList instances are skipped.
        if (mPdPromotionData != null) {
            StringBuilder clpKey = new StringBuilder();
            ArrayList<WareBusinessPromotionGiftEntity> activityList = null;
            if (mPdPromotionData.activity instanceof ArrayList) {
                activityList = (ArrayList<WareBusinessPromotionGiftEntity>) mPdPromotionData.activity;
            }
            if (activityList != null && !activityList.isEmpty()) {
                for (WareBusinessPromotionGiftEntity entity : activityList) {
                    if (entity != null) {
                        // The separator is added only when something has already been appended, so
                        // the string never starts with "_" from these loops.
                        if (clpKey.toString().length() > 0) {
                            clpKey.append("_");
                        }
                        String promoId = entity.getPromoId();
                        if (TextUtils.isEmpty(promoId)) {
                            promoId = "-100";
                        }
                        clpKey.append(entity.getText()).append("#").append(promoId);
                    }
                }
            }
            ArrayList<WareBusinessPromotionGiftEntity> giftList = null;
            if (mPdPromotionData.gift instanceof ArrayList) {
                giftList = (ArrayList<WareBusinessPromotionGiftEntity>) mPdPromotionData.gift;
            }

            if (giftList != null && !giftList.isEmpty()) {
                for (WareBusinessPromotionGiftEntity entity : giftList) {
                    if (entity != null) {
                        if (clpKey.toString().length() > 0) {
                            clpKey.append("_");
                        }
                        String promoId = entity.getPromoId();
                        if (TextUtils.isEmpty(promoId)) {
                            promoId = "-100";
                        }
                        clpKey.append(entity.getText()).append("#").append(promoId);
                    }
                }
            }

            if (mPdPromotionData.plusGiftInfo != null) {
                ArrayList<WareBusinessPromotionGiftEntity> plusList = null;
                if (mPdPromotionData.plusGiftInfo.plusGift instanceof ArrayList) {
                    plusList = (ArrayList<WareBusinessPromotionGiftEntity>) mPdPromotionData.plusGiftInfo.plusGift;
                }
                if (plusList != null && !plusList.isEmpty()) {
                    for (WareBusinessPromotionGiftEntity entity : plusList) {
                        if (entity != null) {
                            if (clpKey.toString().length() > 0) {
                                clpKey.append("_");
                            }
                            String promoId = entity.getPromoId();
                            if (TextUtils.isEmpty(promoId)) {
                                promoId = "-100";
                            }
                            clpKey.append(entity.getText()).append("#").append(promoId);
                        }
                    }
                }
            }

            if (isShowSuit()) {
                // The suit marker always starts with "_", so a suit-only floor yields "_#-100".
                clpKey.append("_").append("").append("#").append("-100");
            }
            // Nothing is reported without tracking data. The exposure id goes to sendExposureMta,
            // and any other id goes to onClick with the detail activity as the page name.
            if (mPdMtaEntity != null) {
                if (TextUtils.equals(onClickEventId, SALE_INFO_EXPO_EVENTID)) {
                    ProductDetailUtils.sendExposureMta(SALE_INFO_EXPO_EVENTID, mPdMtaEntity.skuId, clpKey.toString(), mPdMtaEntity.shopId
                            , mPdMtaEntity.skuTag);
                } else {
                    ProductDetailUtils.onClick(onClickEventId, clpKey.toString(),
                            "com.jd.lib.productdetail.ProductDetailActivity", mPdMtaEntity.skuId, mPdMtaEntity.skuTag, mPdMtaEntity.shopId);
                }
            }
        }

    }

    private double getMaxDiscount() {
        mMaxDiscount = 0;
        List<PdPromotionPackEntry> packEntries = null;
        if (mPdPromotionData != null && mPdPromotionData.suitEntry != null) {
            packEntries = mPdPromotionData.suitEntry.getSuit();
        }

        if (packEntries != null && !packEntries.isEmpty()) {
            for (PdPromotionPackEntry entry : packEntries) {
                if (entry != null) {
                    String discount = entry.getDiscount();
                    if (!TextUtils.isEmpty(discount)) {
                        double discountNum = Double.parseDouble(discount.substring(1));
                        if (discountNum > mMaxDiscount) {
                            mMaxDiscount = discountNum;
                        }
                    }
                }
            }
            return mMaxDiscount;
        } else {
            return 0;
        }
    }

    /**
     * 获取可凑单数
     *
     * @return
     */
    private String getSuitNumText() {
        // Returns an empty string when there is no entity or no suit entry, so the suit row still
        // gets a non-null value.
        return (mPdPromotionData != null && mPdPromotionData.suitEntry != null) ? mPdPromotionData.suitEntry.getSuitNumText() : "";
    }


    public void getPromotionInfo(WareBusinessPromotionEntity mPdPromotionData) {
        // dealData is called before bindShowPromotionData's null check, so the argument must be
        // non-null.
        mPdPromotionData.dealData();
        // 绑定营销数据
        bindShowPromotionData(mPdPromotionData);
    }

    @Override
    public void handlerEvent(PDEvent event) {
        // The gift pool is only copied from mProduct and pushed to the layer after the layer has
        // been created; giftPool3C must be non-null at that point.
        if (event.type.equals("action_event_layer_3c_giftPool")) {
            if (layerPromotionView != null) {
                giftPool3C.giftPools = mProduct.giftPoolsList;
                layerPromotionView.updataGiftPoolViewData(giftPool3C.giftPools);
            }
        } else if (TextUtils.equals("pd_PDStyleInputView_refreshNum", event.type)) {
            //营销数量变化的时候，整个营销楼层会进行刷新，同步进行MTA上报
            bindShowData2View();
        }
    }
}
