/*
 * Shows the product's chosen style summary (color, size and spec text, fee option, quantity,
 * warranty hint) and the labels for the selected extended-warranty and delivery-install services.
 * bindData2View is the entry point: it checks whether the color/size list changed, rebuilds three
 * sorted maps of variant text to sku ids from mProduct.mColorSizes, records the current sku's
 * texts in mCurTxts, then renders. A click copies the maps into a shared PDStyleDataEntity and
 * posts it over EventBus to open the style layer. Later EventBus events update the fee selection,
 * quantity, warranty labels or delivery label in place.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.event.ActionEvent2;
import com.jd.lib.productdetail.core.entitys.ColorSizeEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.entitys.delivery.PDDeliveryOptionEntity;
import com.jd.lib.productdetail.engine.entity.style.PDStyleDataEntity;
import com.jd.lib.productdetail.engine.entity.style.PDStyleItemEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoGroupEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoItemEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 商品styleinput模块
 */
public class PDStyleInputView extends PDBaseRelativeView {
    /**
     * Returned by getActionName as this view's action identifier.
     */
    public static final String ACTION = "pd_PDStyleInputView";
    private TextView mStyleContent;
    private TextView mStyleDelivery;
    private LinearLayout mDeliveryInstallLayout;//配送入装的加钱服务标签
    private LinearLayout mServerContainer;//加钱的延保标签
    /**
     * Three slots indexed 0 color, 1 size, 2 spec; the spec slot holds the "sequence-" prefixed
     * key. getStyleMap fills a slot only for the current sku, so a dimension with no match stays
     * null.
     */
    public String[] mCurTxts;
    /**
     * Snapshot taken at the end of bindData2View; getStyleText reads this copy, so a click that
     * re-runs initSkuInfo does not change the displayed text until the next bind.
     */
    public String[] mCurTxtsClone;
    /**
     * The color/size list seen on the previous bind, compared by isChangeStyleData against the
     * product's current list.
     */
    private List<ColorSizeEntity> mColorSizeData;
    boolean isChangeStyleData;
    private List<String> mSkuList;
    private View deliverBottom;
    public String mSelectStyle;//记录当前 选择的风格信息的字符串
    private ProductFeeInfo.FeeInfo mCurFeeInfo;
    private String mProductContract;
    private boolean hasSelect = false;
    /**
     * TreeMap keys sort as strings, so spec keys with prefixes "10-" and "2-" order with "10-"
     * first.
     */
    private Map<String, PDStyleItemEntity> colorMap = new TreeMap<>();
    private Map<String, PDStyleItemEntity> sizeMap = new TreeMap<>();
    private Map<String, PDStyleItemEntity> specMap = new TreeMap<>();
    PDStyleDataEntity pdStyleDataEntity;
    /**
     * Reset to 1 when bindData2View gets isTag true, raised to the lowest buy count, and replaced
     * by the refreshNum event.
     */
    private int mProductNum = 1;//记录当前产品的数量
    /**
     * Set by getFeeInfo: true when the matching fee entry's type is not "1"; it hides the count,
     * the warranty hint and the warranty labels.
     */
    private boolean isFeeType = false;
    public PDStyleInputView(Context context) {
        super(context);
    }

    public PDStyleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view's tag holds a Boolean read on click; false means a normal style click that also
     * reports statistics.
     */
    @Override
    protected void initView() {
        mStyleContent = (TextView) findViewById(R.id.detail_style_content);
        mDeliveryInstallLayout = (LinearLayout) findViewById(R.id.detail_style_delivery_layout);
        mServerContainer = (LinearLayout) findViewById(R.id.detail_style_server_layout);
        deliverBottom = findViewById(R.id.detail_style_divider_bottom);
        setTag(false);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set back to false after every handled click, so a true tag applies to
                // one click only.
                boolean isBusinessStyle = (Boolean) v.getTag();
                // Before the first bindData2View mCurTxts is null and the click does nothing.
                if (mCurTxts != null) {
                    if (Arrays.asList(mCurTxts).contains("none")) {
                        //存在未匹配的规格时重新初始化sku信息
                        initSkuInfo();
                        isChangeStyleData = true;
                    }
                    // The entity is created lazily here, so bindData2View posts no refresh event
                    // until the first click has happened.
                    if (pdStyleDataEntity == null) {
                        pdStyleDataEntity = new PDStyleDataEntity();
                    }
                    pdStyleDataEntity.isRefreshCount = false;
                    pdStyleDataEntity.isChangeAddress = true;
                    updateStyleData();
                    pdStyleDataEntity.isBusinessInput = isBusinessStyle;
                    EventBus.getDefault().post(new ActionEvent("action_event_layer_style", pdStyleDataEntity));

                    if(!isBusinessStyle) {
                        // The second argument joins three flags, e.g. a phone with a lowest-buy
                        // rule and no mSamEntity gives "0_1_0".
                        StatisticsHelper.onClick("Productdetail_Specification",
                                (mProduct.isPhone() ? "0" : "1") + "_" +
                                        (mProduct.lowestBuy ? "1" : "0") + "_" +
                                        (mProduct.mSamEntity != null ? "1" : "0"),
                                "com.jd.lib.productdetail.ProductDetailActivity",
                                mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
                        if(mProduct.isPhone()) {
                            StatisticsHelper.onClick("Productdetail_SpecificationExpo",
                                    null,
                                    "com.jd.lib.productdetail.ProductDetailActivity",
                                    mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                        }
                    }

                    v.setTag(false);
                }
            }
        });
    }

    @Override
    public String getActionName() {
        return ACTION;
    }

    @Override
    public void onDestoryView() {
        // Drops view references; onEventMainThread checks isDestory before touching them.
        mStyleContent = null;
        mStyleDelivery = null;
        mDeliveryInstallLayout = null;
        mServerContainer = null;
    }

    /**
     * Order matters: a fresh mCurTxts must exist before initSkuInfo writes into it, and
     * setStyleContent runs getFeeInfo, which sets the isFeeType that setServerData then uses for
     * visibility.
     */
    public void bindData2View(boolean isTag) {
        mCurTxts = new String[3];
        // Computed before initSkuInfo because isChangeStyleData also stores the current list as
        // the baseline for the next call.
        isChangeStyleData = isChangeStyleData();
        initSkuInfo();
        if (pdStyleDataEntity != null) {
            pdStyleDataEntity.isRefreshCount = isTag; //加购是否刷新份数
            pdStyleDataEntity.isChangeAddress = isTag;

            updateStyleData();
            EventBus.getDefault().post(new ActionEvent2("pd_ProductDetailActivity_refreshStyleData", pdStyleDataEntity));
        }
        mCurTxtsClone = mCurTxts.clone();
        if (isTag) {
            mProductNum = 1;
            hasSelect = false;
        }
        //最小起购数量
        if(mProduct.lowestBuy && mProductNum < mProduct.lowestBuyNum) {
            mProductNum = mProduct.lowestBuyNum;
        }

        setStyleContent();
        setServerData();//延保服务
        setDeliveryInstallData();//配送入装的加钱操作
    }

    /**
     * 更新当前的风格数据
     */
    final void updateStyleData() {
        // Requires pdStyleDataEntity to be non-null. The maps are handed over by reference, so a
        // later resetStyleData clearing them in place also empties the entity's maps; in the else
        // branch, clearing the entity's maps clears this view's own maps when they were shared
        // earlier.
        if (mSkuList != null &&
                !mSkuList.isEmpty() &&
                mSkuList.contains(mProduct.skuId)) {
            pdStyleDataEntity.colorMap = colorMap;
            pdStyleDataEntity.sizeMap = sizeMap;
            pdStyleDataEntity.specMap = specMap;
            pdStyleDataEntity.currentTexts = mCurTxts;
            pdStyleDataEntity.isChangeStyleData = isChangeStyleData;
        } else {
            if (pdStyleDataEntity.colorMap != null) {
                pdStyleDataEntity.colorMap.clear();
            }
            if (pdStyleDataEntity.sizeMap != null) {
                pdStyleDataEntity.sizeMap.clear();
            }
            if (pdStyleDataEntity.specMap != null) {
                pdStyleDataEntity.specMap.clear();
            }
            pdStyleDataEntity.isChangeStyleData = true;
        }
    }

    /**
     * 风格购数据是否变化了
     */
    private boolean isChangeStyleData() {
        // Lists of different size count as changed. With equal sizes, sku ids are compared
        // position by position: [A,B] against [A,B] gives false, [A,B] against [B,A] gives true.
        // Two empty lists, or pairs where one side is null, leave the result true.
        int newsize = mColorSizeData == null ? 0 : mColorSizeData.size();
        int oldSize = mProduct.mColorSizes == null ? 0 : mProduct.mColorSizes.size();
        boolean isChangeStyleData = true;//风格数据
        if (newsize == oldSize) {
            for (int i = 0; i < oldSize; i++) {
                ColorSizeEntity newData = mColorSizeData.get(i);
                ColorSizeEntity oldData = mProduct.mColorSizes.get(i);
                if (newData != null && oldData != null) {
                    if (!TextUtils.equals(newData.skuId, oldData.skuId)) {
                        isChangeStyleData = true;
                        break;
                    } else {
                        isChangeStyleData = false;
                    }
                }
            }
        }
        mColorSizeData = mProduct.mColorSizes;
        return isChangeStyleData;
    }

    //重置全局数据的值
    private void resetStyleData() {
        // Clears the maps in place rather than replacing them, keeping the same map objects that
        // updateStyleData shares.
        if (!colorMap.isEmpty()) {
            colorMap.clear();
        }
        if (!sizeMap.isEmpty()) {
            sizeMap.clear();
        }
        if (!specMap.isEmpty()) {
            specMap.clear();
        }
    }

    /**
     * Returns early when the product has no color/size data, leaving the previous maps and
     * mSkuList untouched.
     */
    final void initSkuInfo() {
        List<ColorSizeEntity> mColorSizes = mProduct.mColorSizes;
        if (mColorSizes == null || mColorSizes.isEmpty()) {
            return;
        }

        resetStyleData();
        mSkuList = new ArrayList<>();
        for (int i = 0; i < mColorSizes.size(); i++) {
            ColorSizeEntity styleItem = mColorSizes.get(i);
            if (styleItem == null) continue;

            mSkuList.add(styleItem.skuId);
            //如果当前的title为空 或者 title 文字为空，就不进行复值操作。
            if (mProduct.mColorSizeTitle != null &&
                    !TextUtils.isEmpty(mProduct.mColorSizeTitle.colorName)) {
                getStyleMap(mColorSizes, colorMap, styleItem.color, styleItem.specSequence, 0);
            }
            if (mProduct.mColorSizeTitle != null &&
                    !TextUtils.isEmpty(mProduct.mColorSizeTitle.sizeName)) {
                getStyleMap(mColorSizes, sizeMap, styleItem.size, styleItem.specSequence, 1);
            }
            if (mProduct.mColorSizeTitle != null &&
                    !TextUtils.isEmpty(mProduct.mColorSizeTitle.specName)) {
                getStyleMap(mColorSizes, specMap, styleItem.spec, styleItem.specSequence, 2);
            }
        }
    }

    /**
     * 获取风格数据
     *
     * @param colorSizes   全部数据
     * @param map          当前规格类型的数据
     * @param curText      当前规格的文字
     * @param specSequence 规格的排序顺序
     * @param index        规格类型：0颜色，1尺码，2规格
     */
    private void getStyleMap(List<ColorSizeEntity> colorSizes, Map<String, PDStyleItemEntity> map, String curText, int specSequence, int index) {
        // Builds one entry per distinct value: it collects every sku carrying that value and marks
        // the entry selected when the current sku is among them. For a spec "  Large " with
        // sequence 2 the key is "2-Large"; the prefix keeps specs sorted by sequence and keeps
        // equal names with different sequences apart.
        if (TextUtils.isEmpty(curText) || TextUtils.isEmpty(curText.trim())) return;

        curText = curText.trim();
        if (index == 2) {
            //规格加上排序前缀
            curText = specSequence + "-" + curText;
        }

        // The first item with a given text creates the entry; its specSequence is the one stored.
        if (map.containsKey(curText)) return;

        PDStyleItemEntity styleItemEntity = new PDStyleItemEntity();
        List<String> skuIds = new ArrayList<>();
        for (int i = 0; i < colorSizes.size(); i++) {
            String curColor = "";
            ColorSizeEntity styleItem = colorSizes.get(i);
            if (styleItem == null) continue;
            switch (index) {
                case 0://颜色
                    curColor = styleItem.color;
                    break;
                case 1://尺码
                    curColor = styleItem.size;
                    break;
                case 2:
                    curColor = styleItem.specSequence + "-" + styleItem.spec;
                    break;
            }
            // Only the candidate is trimmed, so a value must match curText after trimming both
            // ends of the whole string.
            if (curColor != null && TextUtils.equals(curText, curColor.trim())) {
                if (TextUtils.equals(mProduct.skuId, styleItem.skuId)) {
                    styleItemEntity.isSelect = true;
                    mCurTxts[index] = curText;
                }
                skuIds.add(styleItem.skuId);
            }
        }

        styleItemEntity.skuIds = skuIds;
        //去掉规格的排序前缀
        styleItemEntity.valueTxt = index == 2 ? (curText.contains("-") ? curText.substring(String.valueOf(specSequence).length() + 1) : curText) : curText;
        styleItemEntity.specSequence = specSequence;
        map.put(curText, styleItemEntity);
    }

    /**
     * Hidden when the summary is empty. getStyleText also updates isFeeType and notifies the
     * add-to-cart button as side effects.
     */
    public void setStyleContent(){
        String text = getStyleText();
        if (!TextUtils.isEmpty(text)) {
            mStyleContent.setVisibility(View.VISIBLE);
            mStyleContent.setText(text);
        } else {
            mStyleContent.setVisibility(View.GONE);
        }
    }

    /**
     * @return 当前点击的fee 标签在当前的List中是否存在
     */
    private boolean isContainsCurFeeinfo() {
        // A fee entry counts as the same selection when both skuId and ft match.
        if (mCurFeeInfo != null && mProduct.productFeeInfo != null && mProduct.productFeeInfo.getFeeInfos() != null) {
            for (ProductFeeInfo.FeeInfo temp : mProduct.productFeeInfo.getFeeInfos()) {
                if (temp != null && TextUtils.equals(temp.getSkuId(), mCurFeeInfo.getSkuId())
                        && TextUtils.equals(temp.getFt(), mCurFeeInfo.getFt())) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Picks the fee label for the current sku. A selection missing from the new list yields null
     * but keeps mCurFeeInfo. An empty list clears it. With no selection, the first entry for the
     * sku wins; otherwise the entry with the same ft wins. Every path sends one add-to-cart
     * refresh.
     */
    private String getFeeInfo() {
        if (mCurFeeInfo != null && !isContainsCurFeeinfo()) {
            isFeeType = false;
            refreshAdd2CarBtn(null);
            return null;
        }
        if (mProduct.productFeeInfo == null || mProduct.productFeeInfo.getFeeInfos() == null || mProduct.productFeeInfo.getFeeInfos().isEmpty()) {
            isFeeType = false;
            mCurFeeInfo = null;
            refreshAdd2CarBtn(null);
            return null;
        }

        for (ProductFeeInfo.FeeInfo temp : mProduct.productFeeInfo.getFeeInfos()) {
            if (temp == null) continue;
            if (TextUtils.equals(temp.getSkuId(), mProduct.skuId)) {
                if (mCurFeeInfo == null) {
                    isFeeType = TextUtils.equals(temp.getType(), "1") ? false : true;
                    refreshAdd2CarBtn(temp);
                    return temp.getName();
                }
                if (TextUtils.equals(temp.getFt(), mCurFeeInfo.getFt())) {
                    isFeeType = TextUtils.equals(temp.getType(), "1") ? false : true;
                    refreshAdd2CarBtn(temp);
                    return temp.getName();
                }
            }
        }
        isFeeType = false;
        refreshAdd2CarBtn(null);
        return null;
    }

    private void refreshAdd2CarBtn(ProductFeeInfo.FeeInfo temp) {

        Bundle bundle = new Bundle();
        // With no fee entry, fixed defaults are sent for the three keys.
        bundle.putString("key", temp == null ? "1" : temp.getType());
        bundle.putString("key1", temp == null ? "100" : temp.getFt());
        bundle.putString("key2", temp == null ? "" : temp.getCartText());
        bundle.putBoolean("isInitFeetype", isFeeType);
        mDetailManager.sendEvent("pd_ProductDetailActivity", "pd_PDStyleInputView_refresh_add2car", bundle);
    }

    /**
     * Needs bindData2View to have run, since it reads mCurTxtsClone. E.g. texts ["Red", null,
     * "2-Large"], fee name "Plan" and count 2 give "Red、  Large、  Plan   2件".
     */
    private String getStyleText() {
        ProductDetailEntity mProduct = this.mProduct;
        StringBuffer curText = new StringBuffer();
        String temp;
        for (int i = 0; i < mCurTxtsClone.length; i++) {
            temp = mCurTxtsClone[i];
            if (!TextUtils.isEmpty(temp)) {
                if (curText.length() > 0) {
                    curText.append("、  ");
                }
                //规格去掉排序前缀
                curText.append((temp.indexOf("-") != -1 && i == 2) ? temp.substring(temp.indexOf("-") + 1) : temp);
            }
            // Replacing "、 " leaves one space from the two-space separator, so "Red、  Large"
            // becomes "Red Large".
            mSelectStyle = curText.toString().replace("、 ", "");
        }

        //费用信息
        mProductContract = getFeeInfo();
        if (!TextUtils.isEmpty(mProductContract)) {
            if (curText.length() > 0) {
                curText.append("、  ");
            }
            curText.append(mProductContract);
        }

        if (mProductNum > 0 && !isFeeType) {
            if (curText.length() > 0) {
                curText.append("   ");
            }
            curText.append(mProductNum + "件");
        }

        PDYanBaoEntity mYanbaoEntity = mProduct.mYanbaoEntity;
        // The warranty hint shows only while warranties exist, none is selected and no fee type is
        // active.
        if (mYanbaoEntity != null && mYanbaoEntity.yanBaoList != null
                && !mYanbaoEntity.yanBaoList.isEmpty() && !hasSelect && !isFeeType) {
            if (curText.length() > 0) {
                curText.append("  ");
            }
            curText.append(mContext.getString(R.string.pd_style_yanbao));
        }
        return curText.toString();
    }

    public int getCount() {
        return mProductNum;
    }

    public String getSelectedSize() {
        // Returns null when the current sku matched no size.
        return mCurTxts != null && mCurTxts.length >= 2 ? mCurTxts[1] : "";
    }

    public String getSelectedColor() {
        return mCurTxts != null && mCurTxts.length > 0 ? mCurTxts[0] : "";
    }

    /**
     * Rebuilds the selected warranty ids and labels from scratch on each call. At most one
     * selected item per group is taken because of the break. When the list is empty, hasSelect
     * keeps its previous value.
     */
    private void setServerData() {
        mProduct.yanbaoIdsSelect = new ArrayList<>();
        if (mProduct.mYanbaoEntity == null ||
                mProduct.mYanbaoEntity.yanBaoList == null ||
                mProduct.mYanbaoEntity.yanBaoList.isEmpty()) {
            mServerContainer.setVisibility(View.GONE);
            return;
        }

        hasSelect = false;
        mServerContainer.removeAllViews();
        for (PDYanBaoGroupEntity temp : mProduct.mYanbaoEntity.yanBaoList) {
            if (temp == null || temp.products == null) continue;
            for (PDYanBaoItemEntity child : temp.products) {
                if (child == null) continue;
                if (child.isSelected) {
                    //构建延保view
                    buildYanbaoView(child);
                    mProduct.yanbaoIdsSelect.add(String.valueOf(child.platformPid));
                    hasSelect = true;
                    break;
                }
            }
        }
        // Depends on isFeeType from the latest getFeeInfo, so setStyleContent must run first.
        mServerContainer.setVisibility(hasSelect && !isFeeType ? View.VISIBLE : View.GONE);

    }

    /**
     * Clears deliveryId on each call; mDeliveryPrice is only written when an option is selected.
     */
    private void setDeliveryInstallData() {
        mDeliveryInstallLayout.setVisibility(View.GONE);
        mProduct.deliveryId = "";
        if (mProduct.deliveryInstallEntity != null &&
                mProduct.deliveryInstallEntity.optionList != null && !mProduct.deliveryInstallEntity.optionList.isEmpty()) {
            mDeliveryInstallLayout.setVisibility(View.VISIBLE);
            boolean hasSelect = false;
            for (PDDeliveryOptionEntity temp : mProduct.deliveryInstallEntity.optionList) {
                if (temp == null) {
                    continue;
                }
                if (temp.isSelected) {
                    mProduct.deliveryId = String.valueOf(temp.platformPid);
                    mProduct.mDeliveryPrice = temp.price;
                    hasSelect = true;
                    // The label view is inflated once and reused, so repeated calls update one
                    // label instead of stacking new ones.
                    if (mStyleDelivery == null) {
                        mStyleDelivery = (TextView) ImageUtil.inflate(mContext, R.layout.lib_pd_style_deliveryinstall_label, null);
                        mDeliveryInstallLayout.addView(mStyleDelivery);
                    }

                    // The first selected option wins; later ones are ignored.
                    mStyleDelivery.setText(temp.sortName + "  ¥" + temp.price);
                    break;
                }
            }
            if (!hasSelect) {
                if (mStyleDelivery == null) {
                    mStyleDelivery = (TextView) ImageUtil.inflate(mContext, R.layout.lib_pd_style_deliveryinstall_label, null);
                    mDeliveryInstallLayout.addView(mStyleDelivery);
                }
                mStyleDelivery.setText(mContext.getString(R.string.pd_style_deliveryinstall_tip));
            }
        }
        setdeliverBottomLayoutParams();
    }

    /**
     * Puts the bottom divider under the lowest visible block, preferring the warranty labels, then
     * the delivery label, then the style text. addRule replaces the earlier BELOW anchor.
     */
    private void setdeliverBottomLayoutParams() {
        int id = R.id.detail_style_content;
        if (mServerContainer != null && mServerContainer.getChildCount() > 0 && mServerContainer.getVisibility() == View.VISIBLE) {
            id = R.id.detail_style_server_layout;
        } else if (mDeliveryInstallLayout != null && mDeliveryInstallLayout.getChildCount() > 0 && mDeliveryInstallLayout.getVisibility() == View.VISIBLE) {
            id = R.id.detail_style_delivery_layout;
        }
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) deliverBottom.getLayoutParams();
        lps.addRule(RelativeLayout.BELOW, id);
        deliverBottom.setLayoutParams(lps);
    }

    /**
     * Adds one label per selected warranty with a 5dp bottom margin, which separates stacked
     * labels.
     */
    private void buildYanbaoView(PDYanBaoItemEntity child) {
        TextView item = (TextView) ImageUtil.inflate(mContext, R.layout.lib_pd_style_yanbao_label, null);
        if (item != null) {
            item.setText(child.sortName + "  ¥" + child.price);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DPIUtil.dip2px(5);
            mServerContainer.addView(item, layoutParams);
        }
    }

    /**
     * Dispatches on event.action. EventBus delivers onEventMainThread calls on the main thread, so
     * the views can be touched directly.
     */
    public void onEventMainThread(com.jd.lib.productdetail.core.event.PDEvent event) {
        if(event == null || isDestory) {
            return;
        }

        if (TextUtils.equals("pd_ProductDetailActivity_refreshStyleFeeInfo", event.action)) {
            // Any other payload only clears the selection and does not redraw.
            if (event.data instanceof ProductFeeInfo.FeeInfo) {
                mCurFeeInfo = (ProductFeeInfo.FeeInfo) event.data;
                setStyleContent();
                PDYanBaoEntity yanbao = mProduct.mYanbaoEntity;
                // Repeats setServerData's visibility rule with the isFeeType just recomputed by
                // setStyleContent.
                boolean showServer = hasSelect && !isFeeType && yanbao != null
                        && yanbao.yanBaoList != null && !yanbao.yanBaoList.isEmpty();
                mServerContainer.setVisibility(showServer ? View.VISIBLE : View.GONE);
                setdeliverBottomLayoutParams();
            } else {
                mCurFeeInfo = null;
            }
        }else if (TextUtils.equals("pd_PDStyleInputView_refreshNum", event.action)) {
            // The payload must be an Integer; any other type fails the cast.
            mProductNum = (int) event.data;
            setStyleContent();
        } else if (TextUtils.equals("pd_PDStyleInputView_refreshYanbao", event.action)) {
            setServerData();
            setStyleContent();
            setdeliverBottomLayoutParams();
        } else if (TextUtils.equals("pd_PDStyleInputView_toStyle", event.action)) {
            // Replays a normal click, which opens the style layer, only while this view is
            // visible.
            if (PDStyleInputView.this.getVisibility() == VISIBLE) {
                PDStyleInputView.this.performClick();
            }
        } else if (TextUtils.equals("pd_PDStyleInputView_delivery", event.action)) {
            setDeliveryInstallData();
        }
    }
}
