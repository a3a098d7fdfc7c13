/*
 * Renders a product's promotion summary row and opens its detail layer. showData copies shared
 * business data (tracking info, basic and property info, the 3C gift pool, suits) onto the
 * promotion entity. getPromotionInfo then runs dealData and binds the result: the floor is hidden
 * when no promotion kind is present, otherwise getShowData flattens all kinds into one ordered
 * list. Entry 0 fills row 1; in two-line mode entry 1 fills row 2. Remaining entries go to row 3
 * if exactly one is left, or to a single-line flow of tags otherwise. showPromoLayer hands the
 * same state to a lazily built layer view and reports a click built by dealMtaClpParam.
 */
package com.jd.lib.productdetail.floor.businessfloors;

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

public class BusinessPromotionFloor  extends PDBaseFloor {

    /**
     * dealMtaClpParam compares its event name against this id to choose between sending an
     * exposure record and a click record.
     */
    private static final String SALE_INFO_EXPO_EVENTID = "Productdetail_SaleinfoExpo";

    protected int oneDip = ProductDetailUtils.dip2px(0.5f);
    private WareBusinessPromotionEntity mPdPromotionData;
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
    private SourceEntity mSource;
    /**
     * Overwritten from zero on every getMaxDiscount call, so it only holds the result of the
     * latest call.
     */
    private double mMaxDiscount;
    /**
     * Set through setData; showData always passes an empty string.
     */
    String mMainSkuStyle;
    /**
     * Built on the first showPromoLayer call and reused afterwards; handlerEvent only pushes gift
     * pool updates once it exists.
     */
    private WareBusinessPromotionLayerView layerPromotionView;

    /**
     * Assigned in showData only when the template carries promotionInfo, so a template without it
     * keeps the previous pool. Feeds isHasGiftPool, the synthetic gift pool row and the layer.
     */
    private WareBusinessGiftPools3C giftPool3C = null;

    private PDMtaEntity mPdMtaEntity;
    private WareBasicInfo mBasicInfo;
    private WarePropertyInfo mPropertyInfo;

    public BusinessPromotionFloor(Context context, PDFloorData floorData, String from, ViewGroup parent) {
        super(context, floorData, from, parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        // Any other payload type is ignored, which makes the cast below safe.
        if (template == null || !(template.mData instanceof WareBusinessPromotionEntity)) return;

        WareBusinessData businessData = template.mSkuBaseData;
        if(businessData != null){
            mPdMtaEntity = businessData.mtaInfo;
            mBasicInfo = businessData.wareInfo;
            mPropertyInfo = businessData.property;

            if(businessData.promotionInfo != null){
                giftPool3C = businessData.promotionInfo.giftPool3C;
            }
        }

        mPdPromotionData = (WareBusinessPromotionEntity) template.mData;
        if(businessData != null){
            if(businessData.suit != null && !businessData.suit.getSuit().isEmpty()){
                businessData.suit.setItemData();
            }
            // Assigned even when suit is null, so a template without suits clears the previous
            // suit entry.
            mPdPromotionData.suitEntry = businessData.suit;
        }
        mPdPromotionData.packABTest = mProduct.mABTestInfo.packABTest;

        // The source comes from the product; the main-SKU style is always empty on this path.
        setData(mProduct.mSourceEntity, "");
        getPromotionInfo(mPdPromotionData);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_promotion;
    }

    @Override
    protected void initView() {

        // The listener receives the floor itself so it can reach the layer methods.
        mRootView.setOnClickListener(new PromotionLayerClickListener(this));

        mShowActivityLayout = (FlowLayout) findViewById(R.id.detail_promotion_show_activity_layout);
        // Tags stay on one line; the dimension sets only the horizontal gap between them.
        mShowActivityLayout.setSingleLine();
        mShowActivityLayout.setSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.pd_space_width_9),0);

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
     * Hook run after all views are looked up, so an override can restyle the tag views; it does
     * nothing here.
     */
    protected void resetIconBg(){}

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // The null checks on these fields during binding keep a late bind after destruction from
        // touching released views.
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
        this.mSource = source;
        this.mMainSkuStyle = mainSkuStyle;
    }

    /**
     * 根据获取的数据控制优惠信息的显示与隐藏
     */
    private void showPromotionView() {
        if (mPdPromotionData == null) {
            hideFloor();
            return;
        }
        // The floor is shown only if at least one of the six kinds has data; suits also depend on
        // the A/B flag in isShowSuit.
        if (!isHasGift() && !isHasActivity() && !isHasAttach() && !isHasPlusGift() && !isShowSuit() && !isHasGiftPool()) {
            hideFloor();
            return;
        }
        bindShowData2View();
    }

    /**
     * @param pdPromotionData 绑定促销信息数据
     */
    private void bindShowPromotionData(WareBusinessPromotionEntity pdPromotionData) {
        if (pdPromotionData == null) {
            hideFloor();
            return;
        } else {
            // Stored before showPromotionView because the availability checks and getShowData all
            // read the field.
            mPdPromotionData = pdPromotionData;
            showPromotionView();
        }
    }

    protected void bindShowData2View() {
        List<WareBusinessPromotionGiftEntity> showList = getShowData();
        // The exposure task is only scheduled when there is something to show, and it waits until
        // the view is attached.
        if (!showList.isEmpty()) {
            // 曝光埋点
            runOnAttachToWindow(new PromotionSaleExpoTask(this));
        }

        if (showList == null || showList.isEmpty()) {
            return;
        }
        int size = showList.size();

        // Row 1 always takes the first entry. Text and value are set only when non-empty, so an
        // empty value leaves the previous text in place.
        WareBusinessPromotionGiftEntity entity1 = showList.get(0);
        if (entity1 != null) {
            if (mShowTagText1 != null) {
                if (!TextUtils.isEmpty(entity1.getText())) {
                    mShowTagText1.setText(entity1.getText());
                }
                setPromImgColor(mShowTagText1, entity1.isPlus);
            }
            if (mShowDesText1 != null && !TextUtils.isEmpty(entity1.getValue())) {
                mShowDesText1.setText(entity1.getValue());
            }
        }

        // In two-line mode, labels start at index 2. With only one entry, rows 2 and 3 and the
        // flow are hidden, and showLabels is skipped.
        if (mPdPromotionData.isTwoLine) {
            if (size > 1) {
                WareBusinessPromotionGiftEntity entity2 = showList.get(1);
                if (entity2 != null) {
                    if (mShowTagText2 != null) {
                        if (!TextUtils.isEmpty(entity2.getText())) {
                            mShowTagText2.setText(entity2.getText());
                        }
                        setPromImgColor(mShowTagText2, entity2.isPlus);
                    }
                    if (mShowDesText2 != null && !TextUtils.isEmpty(entity2.getValue())) {
                        mShowDesText2.setText(entity2.getValue());
                    }
                    mShowTagLayout2.setVisibility(View.VISIBLE);
                }

                showLabels(showList, 2);
            } else {
                mShowTagLayout2.setVisibility(View.GONE);
                mShowTagLayout3.setVisibility(View.GONE);
                if (mShowActivityLayout != null) {
                    mShowActivityLayout.removeAllViews();
                    mShowActivityLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // In one-line mode, every entry after the first goes to row 3 or the flow.
            showLabels(showList, 1);
        }
    }


    /**
     * Plus entries and normal entries use separate server marks. When the matching mark is empty,
     * the floor's event bus is refreshed and the theme tag colour is applied instead. The method
     * reads mPdPromotionData, so data must be bound before it is called.
     */
    public void setPromImgColor(TextView tv, boolean isPlus) {
        if (tv != null ) {
            if(isPlus){
                // plus颜色实时换
                if (!TextUtils.isEmpty(mPdPromotionData.plusMark)) {
                    UnIconConfigHelper.setTextViewProperties(mPdPromotionData.plusMark, tv);
                }else {
                    EventBusHelper.getInstance(getManagerKey())
                            .refresh();
                    FloorThemeColor.applyTagColor(mContext, true, mProduct.getFloorTheme(), new TextView[]{tv});
                }
            } else {
                // 普通颜色实时换
                if (!TextUtils.isEmpty(mPdPromotionData.normalMark)) {
                    UnIconConfigHelper.setTextViewProperties(mPdPromotionData.normalMark, tv);
                } else {
                    EventBusHelper.getInstance(getManagerKey())
                            .refresh();
                    FloorThemeColor.applyTagColor(mContext, false, mProduct.getFloorTheme(), new TextView[]{tv});
                }
            }
        }
    }

    private void showLabels(List<WareBusinessPromotionGiftEntity> showList, int startIndex) {
        if (mShowActivityLayout != null) {
            // Clearing first keeps a rebind, such as after a quantity refresh, from appending
            // duplicate tags.
            mShowActivityLayout.removeAllViews();
        } else {
            return;
        }
        // When nothing lies at or past startIndex, both overflow displays are hidden.
        if (showList == null || showList.isEmpty() || showList.size() <= startIndex) {
            mShowActivityLayout.setVisibility(View.GONE);
            mShowTagLayout3.setVisibility(View.GONE);
            return;
        }
        addPromoImg(startIndex, showList);
    }

    /**
     * 获取适配后的bean
     * @return 将实体类集合组装成一个集合
     */
    protected List<WareBusinessPromotionGiftEntity> getShowData(){
        // Order is: every activity, then only the first attach, the first plus gift and the first
        // normal gift, then a synthetic gift pool row, then a synthetic suit row. Example: two
        // activities, three attaches and one gift give four rows: act, act, attach[0], gift[0].
        List<WareBusinessPromotionGiftEntity> showList = new ArrayList<>();

        if (mPdPromotionData.activity != null) {
            showList.addAll(mPdPromotionData.activity);
        }

        // 搭配购档位合并成一行
        if(mPdPromotionData.attach != null && !mPdPromotionData.attach.isEmpty()){
            showList.add(mPdPromotionData.attach.get(0));
        }
        // 单品plus赠品 合并成一行
        if(mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null && !mPdPromotionData.plusGiftInfo.plusGift.isEmpty()){
            WareBusinessPromotionGiftEntity plusEntity = mPdPromotionData.plusGiftInfo.plusGift.get(0);
            // The shared plus-gift entity is marked in place, so the plus flag and colour persist
            // on the data object.
            plusEntity.isPlus = true;
            plusEntity.labelColor = mPdPromotionData.plusGiftInfo.plusColour;
            showList.add(plusEntity);
        }



        // 普通满赠 合并成一行
        if(mPdPromotionData.gift != null && !mPdPromotionData.gift.isEmpty()){
            showList.add(mPdPromotionData.gift.get(0));
        }

        addGiftPool2List(showList);//加入三栖商品

        return  addSuit2List(showList);
    }

    /**
     * 从startIndex开始将标签添加到视图上
     */
    private void addPromoImg(int startIndex, List<WareBusinessPromotionGiftEntity> showList) {
        int size = showList.size();
        // Exactly one remaining entry uses the full row 3 layout with tag and value. Example: size
        // 3 from index 2 gives row 3; size 4 gives two flow tags showing text only.
        boolean isOneTagLayout = startIndex + 1 == size;
        for (int i = startIndex; i < size; i++) {
            WareBusinessPromotionGiftEntity entity = showList.get(i);
            if (entity != null) {
                addPromoImgView(entity, isOneTagLayout);
            }
        }
    }


    /**
     * 添加套装信息
     */
    private List<WareBusinessPromotionGiftEntity> addSuit2List(List<WareBusinessPromotionGiftEntity> showList) {
        if(isShowSuit() && showList != null){
            // A synthetic row whose label is the suit title resource and whose value is the suit
            // count text.
            WareBusinessPromotionGiftEntity entity = new WareBusinessPromotionGiftEntity();
            entity.setText(mContext.getString(R.string.lib_pd_promosuit_title));
            entity.setValue(getSuitNumText());
            showList.add(entity);
            return showList;
        }else{
            return showList;
        }
    }

    /**
     * 添加三栖商品信息
     */
    private List<WareBusinessPromotionGiftEntity> addGiftPool2List(List<WareBusinessPromotionGiftEntity> showList) {
        if(isHasGiftPool() && showList != null){
            WareBusinessPromotionGiftEntity entity = new WareBusinessPromotionGiftEntity();
            if(giftPool3C != null){
                int canSelNum = giftPool3C.canSelNum;
                String matchingGift = giftPool3C.matchingGift;
                // The count scales with the purchase quantity. Example: canSelNum 2 and number 3
                // give 6, which fills both placeholders of the description format. A quantity
                // refresh recomputes it because handlerEvent rebinds.
                int maxCount = canSelNum * mProduct.number;

                //前端组包value
                entity.setValue(String.format(mContext.getString(R.string.pd_giftpool_title_desc), maxCount,maxCount));
                // When no matching-gift text is sent, the default gift pool title is used.
                if(TextUtils.isEmpty(matchingGift)){
                    entity.setText(mContext.getString(R.string.pd_giftpool_title));
                }else{
                    entity.setText(matchingGift);
                }
            }
            showList.add(entity);
            return showList;
        }else{
            return showList;
        }
    }

    /**
     * 添加附件给view
     */
    private void addPromoImgView(WareBusinessPromotionGiftEntity entity, boolean isOneTagLayout) {
        if (entity != null) {
            if (isOneTagLayout) {
                if (mShowTagText3 != null) {
                    if (!TextUtils.isEmpty(entity.getText())) {
                        mShowTagText3.setText(entity.getText());
                    }
                    setPromImgColor(mShowTagText3, entity.isPlus);
                }
                if (mShowDesText3 != null && !TextUtils.isEmpty(entity.getValue())) {
                    mShowDesText3.setText(entity.getValue());
                }
                mShowTagLayout3.setVisibility(View.VISIBLE);
                // Row 3 and the flow are mutually exclusive; whichever one is used, the other is
                // hidden.
                mShowActivityLayout.removeAllViews();
                mShowActivityLayout.setVisibility(View.GONE);
            } else {
                // Flow tags carry only the entry's label; the value is not displayed in this mode.
                TextView textview = getShowActivityItemView(entity.getText());
                setPromImgColor(textview, entity.isPlus);

                mShowActivityLayout.addView(textview);

                mShowTagLayout3.setVisibility(View.GONE);
                mShowActivityLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 组合搭购获取textview的方法
     */
    private TextView getPackDiscountView(String text) {
        // Builds a single-line, end-ellipsized 13dp label in the fixed grey colour.
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }


    /**
     * 是否显示套装
     */
    private boolean isShowSuit() {
        // Suits count only when the product's suit A/B value is 0 and the promotion entity reports
        // a suit.
        if(mProduct.suitABTest == 0 && mPdPromotionData.hasSuit()){
            return true;
        }else{
            return false;
        }

    }

    /**
     * 是否有赠品
     */
    private boolean isHasGift(){
        return mPdPromotionData.gift != null && !mPdPromotionData.gift.isEmpty();
    }

    /**
     * 是否有活动
     */
    private boolean isHasActivity(){
        return mPdPromotionData.activity != null && !mPdPromotionData.activity.isEmpty();
    }

    /**
     * 是否有附件
     */
    private boolean isHasAttach(){
        return mPdPromotionData.attach != null && !mPdPromotionData.attach.isEmpty();
    }

    /**
     * 是否有plus赠品
     */
    private boolean isHasPlusGift() {
        return mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null && !mPdPromotionData.plusGiftInfo.plusGift.isEmpty();
    }

    /**
     * 是否有三栖商品
     */
    private boolean isHasGiftPool(){
        return giftPool3C != null && giftPool3C.giftPools != null && !giftPool3C.giftPools.isEmpty();
    }

    /**
     * 创建活动标签的view
     *
     * @return 标签的view
     */
    protected TextView getShowActivityItemView(String text) {
        // Padding, height and size all come from dimension resources. The size is applied in raw
        // pixels because getDimensionPixelSize has already converted it.
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_left_padding), 0, getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_left_padding), 0);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_size));
        textView.setGravity(Gravity.CENTER);

        textView.setHeight(getResources().getDimensionPixelSize(R.dimen.pd_promotion_tv_tag_height));
        return textView;
    }

    /**
     * 展示促销浮层
     */
    final void showPromoLayer(String type) {
        // One layer instance is rebound with the current source, product, promotion data, gift
        // pool, tracking and info each time the layer is shown.
        if (layerPromotionView == null) {
            layerPromotionView = new WareBusinessPromotionLayerView(mContext);
        }
        layerPromotionView.bindData2View(mSource,mProduct,mPdPromotionData,giftPool3C,type, mPdMtaEntity, mBasicInfo, mPropertyInfo);

        // The layer is not displayed here; it is posted as an action event for whatever listens on
        // this floor's event bus.
        getEventBus().post(new ActionEvent("action_event_layer_business_promotion", layerPromotionView));

        dealMtaClpParam("Productdetail_Saleinfo");//埋点
    }
    /**
     *  促销，处理mta中clp字段
     */
    final void dealMtaClpParam(String event) {
        // Builds entries of the form "text#promoId" joined with "_", using "-100" when an id is
        // empty. Example: activity A with id 11 and gift B without an id give "A#11_B#-100".
        if (mPdPromotionData == null) {
            return;
        }
        StringBuilder p = new StringBuilder();
        // 活动
        ArrayList<WareBusinessPromotionGiftEntity> templeActivity = (mPdPromotionData.activity instanceof ArrayList) ? (ArrayList<WareBusinessPromotionGiftEntity>) mPdPromotionData.activity : null;
        if (templeActivity != null && !templeActivity.isEmpty()) {
            for (WareBusinessPromotionGiftEntity activityGift : templeActivity) {
                if (activityGift == null) {
                    continue;
                }
                if (p.toString().length() > 0) {
                    p.append("_");
                }
                String id = activityGift.getPromoId();
                id = TextUtils.isEmpty(id) ? "-100" : id;
                p.append(activityGift.getText() + "#" + id);
            }
        }

        // 普通满赠
        ArrayList<WareBusinessPromotionGiftEntity> templePlainGift = (mPdPromotionData.gift instanceof ArrayList) ? (ArrayList<WareBusinessPromotionGiftEntity>) mPdPromotionData.gift : null;
        if (templePlainGift != null && !templePlainGift.isEmpty()) {
            for (WareBusinessPromotionGiftEntity plainGift : templePlainGift) {
                if (plainGift == null) {
                    continue;
                }
                if (p.toString().length() > 0) {
                    p.append("_");
                }
                String id = plainGift.getPromoId();
                id = TextUtils.isEmpty(id) ? "-100" : id;
                p.append(plainGift.getText() + "#" + id);
            }
        }

        // plus赠品
        if (mPdPromotionData.plusGiftInfo != null && mPdPromotionData.plusGiftInfo.plusGift != null) {
            ArrayList<WareBusinessPromotionGiftEntity> tempePlusGift = (mPdPromotionData.plusGiftInfo.plusGift instanceof ArrayList) ? (ArrayList<WareBusinessPromotionGiftEntity>) mPdPromotionData.plusGiftInfo.plusGift : null;
            if (tempePlusGift != null && !tempePlusGift.isEmpty()) {
                for (WareBusinessPromotionGiftEntity plusGift : tempePlusGift) {
                    if (plusGift == null) {
                        continue;
                    }
                    if (p.toString().length() > 0) {
                        p.append("_");
                    }
                    String id = plusGift.getPromoId();
                    id = TextUtils.isEmpty(id) ? "-100" : id;
                    p.append(plusGift.getText() + "#" + id);
                }
            }
        }

        // 套装
        if (isShowSuit()) {
            // The suit part is always "_#-100", with a leading underscore even when nothing
            // precedes it.
            String showDes = "";
            String promoId = "-100";
            p.append("_");
            p.append(showDes);
            p.append("#");
            p.append(promoId);
        }

        // mta
        if (mPdMtaEntity != null) {
            // The exposure id sends an exposure record; any other event name is sent as a click on
            // the product detail page.
            if (TextUtils.equals(event, SALE_INFO_EXPO_EVENTID)) {
                ProductDetailUtils.sendExposureData(SALE_INFO_EXPO_EVENTID, mPdMtaEntity.skuId, p.toString(), mPdMtaEntity.shopId, mPdMtaEntity.skuTag);
            } else {
                ProductDetailUtils.onClick(event, p.toString(), "com.jd.lib.productdetail.ProductDetailActivity", mPdMtaEntity.skuId, mPdMtaEntity.skuTag, mPdMtaEntity.shopId);
            }
        }
    }

    /**
     * Strips the first character of each suit discount string, parses the rest and keeps the
     * largest value; it returns 0 without suits. Example: "-5" and "-12.5" give 12.5. A
     * non-numeric remainder throws NumberFormatException.
     */
    private double getMaxDiscount() {
        mMaxDiscount = 0;
        if (mPdPromotionData == null || mPdPromotionData.suitEntry == null) {
            return mMaxDiscount;
        }
        List<PdPromotionPackEntry> packList = null;
        if (mPdPromotionData != null) {
            packList = mPdPromotionData.suitEntry.getSuit();
        }
        if (packList == null || packList.isEmpty()) {
            return mMaxDiscount;
        }
        for (PdPromotionPackEntry suitEntry : packList) {
            if (suitEntry == null) {
                continue;
            }
            String discount = suitEntry.getDiscount();
            if (!TextUtils.isEmpty(discount)) {
                double dis = Double.parseDouble(discount.substring(1));
                if (dis > mMaxDiscount) {
                    mMaxDiscount = dis;
                }
            }
        }
        return mMaxDiscount;
    }

    private String getSuitNumText() {
        // Falls back to an empty value when no suit entry is attached.
        return mPdPromotionData != null && mPdPromotionData.suitEntry != null ? mPdPromotionData.suitEntry.getSuitNumText() : "";
    }

    /**
     * 处理促销数据，调用bindShowPromotionData进行页面展示
     */
    public void getPromotionInfo(WareBusinessPromotionEntity pdPromotionData) {
        // dealData runs on the argument before the null check in bindShowPromotionData, so callers
        // must pass a non-null entity.
        pdPromotionData.dealData();
        bindShowPromotionData(pdPromotionData);
    }

    @Override
    public void handlerEvent(PDEvent event) {
        // After the gift pool changes elsewhere, the product's list replaces the floor's pool and
        // refreshes an open layer. Without a layer, the pool is left as it was.
        if (event.type.equals("action_event_layer_3c_giftPool")){
            if(layerPromotionView != null){
                giftPool3C.giftPools = mProduct.giftPoolsList;
                layerPromotionView.updataGiftPoolViewData(giftPool3C.giftPools);
            }
        } else if (TextUtils.equals("pd_PDStyleInputView_refreshNum",event.type)) {
            // A quantity change re-runs binding, which recomputes the gift pool count from the new
            // product number.
            bindShowData2View();
        }
    }

}
