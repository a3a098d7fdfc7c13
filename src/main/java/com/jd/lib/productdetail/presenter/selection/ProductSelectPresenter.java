/*
 * Derives the selection state and summary text of a product detail page from a shared
 * ProductDetailEntity and reports each piece through an optional SelectionListener. refresh is the
 * main entry: it reconciles the selected fee with the entity's fee list, marks the style buttons
 * for the current SKU and reports stock. It then runs the delivery, furniture, yanbao and
 * server-plus updates and finally buildSummary. The service updates and buildSummary share state
 * through the three selected flags and feeFlag.
 */
package com.jd.lib.productdetail.presenter.selection;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.entitys.delivery.PDDeliveryOptionEntity;
import com.jd.lib.productdetail.core.entitys.jdserverplus.JdServerProduct;
import com.jd.lib.productdetail.core.entitys.jdserverplus.PlusListEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoGroupEntity;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoItemEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.entity.productdetail.PDStyleFilterEntity;
import com.weltetia.common.entity.productdetail.PDStylePropertyEntity;

import java.util.ArrayList;
import java.util.List;

public final class ProductSelectPresenter {
    /**
     * 属性
     */
    private List<String> styleNames;
    /**
     * 频率 Name
     */
    private ProductFeeInfo.FeeInfo selectedFee;

    /**
     * The entity is read and also changed: deliveryId, mDeliveryPrice, mStyleSelect and the three
     * selection id lists are rewritten by the methods below.
     */
    private ProductDetailEntity detailEntity;
    private Context context;
    private SelectionListener listener;

    /**
     * 延保选择状态
     */
    private boolean yanbaoSelected;

    /**
     * 京东服务+选择状态
     */
    private boolean serverPlusSelected;

    /**
     * 京造家居延保选择状态
     */
    private boolean furnitureSelected;

    /**
     * 当前频率类型不为 "1" 时为 true
     */
    private boolean feeFlag;

    /**
     * All three service flags start false; selectedFee and styleNames stay null until refresh or
     * selectFee sets them.
     */
    public ProductSelectPresenter(Context context, ProductDetailEntity detailEntity, SelectionListener listener) {
        this.detailEntity = detailEntity;
        this.context = context;
        this.listener = listener;
        yanbaoSelected = false;
        furnitureSelected = false;
        serverPlusSelected = false;
    }

    /**
     * The flags are cleared first, so a service counts as selected only if the update methods
     * later in this call find a selected item.
     */
    public final void refresh() {
        yanbaoSelected = false;
        furnitureSelected = false;
        serverPlusSelected = false;
        // 如果套装以及选中的话，替换fee
        // 如果当前套装或者主商品不包含频率，则清空
        boolean skip = false;
        // Keeps an existing fee choice while the entity still offers it: first an entry with the
        // same SKU and ft, otherwise any entry with the same SKU. For example, a choice of (sku A,
        // ft m) checked against a list holding only (A, w) is replaced by (A, w).
        if (selectedFee != null) {
            boolean feeFound = false;
            if (selectedFee != null
                    && detailEntity.productFeeInfo != null
                    && detailEntity.productFeeInfo.getFeeInfos() != null) {
                for (ProductFeeInfo.FeeInfo feeInfo : detailEntity.productFeeInfo.getFeeInfos()) {
                    if (feeInfo != null
                            && TextUtils.equals(feeInfo.getSkuId(), selectedFee.getSkuId())
                            && TextUtils.equals(feeInfo.getFt(), selectedFee.getFt())) {
                        feeFound = true;
                        break;
                    }
                }
                if (!feeFound) {
                    for (ProductFeeInfo.FeeInfo feeInfo : detailEntity.productFeeInfo.getFeeInfos()) {
                        if (feeInfo != null
                                && TextUtils.equals(feeInfo.getSkuId(), selectedFee.getSkuId())) {
                            selectedFee = feeInfo;
                            feeFound = true;
                            break;
                        }
                    }
                }
            }
            // When nothing matches, including when the entity has no fee list, the choice is
            // cleared and null is reported. The default selection below is then skipped, so the
            // fee stays empty for this refresh.
            if (!feeFound) {
                feeFlag = false;
                selectedFee = null;
                if (listener != null) {
                    listener.onFeeSelected(selectedFee);
                }
                skip = true;
            }
        }

        // Only entries for the entity's current skuId are considered. With no choice, the first
        // such entry is taken; otherwise the one whose ft matches the choice is taken, and if none
        // matches, the choice found above is kept. An empty or missing list clears the choice.
        if (!skip) {
            if (detailEntity.productFeeInfo != null
                    && detailEntity.productFeeInfo.getFeeInfos() != null
                    && !detailEntity.productFeeInfo.getFeeInfos().isEmpty()) {
                for (ProductFeeInfo.FeeInfo feeInfo : detailEntity.productFeeInfo.getFeeInfos()) {
                    if (feeInfo != null
                            && TextUtils.equals(feeInfo.getSkuId(), detailEntity.skuId)) {
                        // 如果当前没有频率，取第一个数据
                        if (selectedFee == null) {
                            feeFlag = !TextUtils.equals(feeInfo.getType(), "1");
                            selectedFee = feeInfo;
                            break;
                        } else if (TextUtils.equals(feeInfo.getFt(), selectedFee.getFt())) {
                            feeFlag = !TextUtils.equals(feeInfo.getType(), "1");
                            selectedFee = feeInfo;
                            break;
                        }
                    }
                }
            } else {
                feeFlag = false;
                selectedFee = null;
            }
            if (listener != null) {
                listener.onFeeSelected(selectedFee);
            }
        }
        // The list is reused across refreshes and emptied, so names from a previous SKU do not
        // reach the summary.
        if (styleNames == null) {
            styleNames = new ArrayList<>();
        } else {
            if (!styleNames.isEmpty()) {
                styleNames.clear();
            }
        }
        // 更新属性
        if (detailEntity.mStyleFilters != null) {
            List<PDStyleFilterEntity> colorSize = detailEntity.mStyleFilters.colorSize;
            if (colorSize != null && !colorSize.isEmpty()) {
                // A button is marked selected, with status 1, when its skuList contains the
                // current skuId; its text is collected in filter order for joinStyleNames.
                for (int i = 0; i < colorSize.size(); i++) {
                    List<PDStylePropertyEntity> buttons = colorSize.get(i).buttons;
                    for (int j = 0; j < buttons.size(); j++) {
                        PDStylePropertyEntity propertyEntity = buttons.get(j);
                        if (propertyEntity.skuList.contains(detailEntity.skuId)) {
                            propertyEntity.isSelect = true;
                            propertyEntity.status = 1;
                            styleNames.add(propertyEntity.text);
                        }
                    }
                }
            }
        }
        // 更新库存信息
        String stockText =
                detailEntity.mPDStockEntity != null && !TextUtils.isEmpty(detailEntity.mPDStockEntity.stockNum)
                        ? detailEntity.mPDStockEntity.stockNum : null;
        // The listener receives null rather than an empty string when no stock number is present.
        if (listener != null) listener.onStockChanged(stockText);
        // 更新配送安装
        updateDelivery();
        // 京造家居服务
        PDYanBaoEntity furnitureYanbao = ProductDetailUtils.toYanBaoEntity(detailEntity.mFurnitureEntity);
        // The furniture, yanbao and server-plus updates must run before buildSummary, because they
        // set the selected flags it reads to decide on the service prompt.
        updateFurniture(furnitureYanbao);
        // 保险服务
        updateYanbao();
        // 京东+服务
        updateServerPlus();
        // 构建选择信息摘要
        buildSummary();
        if (listener != null) {
            listener.onSelectionComplete();
        }
    }

    /**
     * Replaces the choice and reports it without recomputing feeFlag; the summary text changes
     * only when buildSummary or refresh runs afterwards.
     */
    public final void selectFee(ProductFeeInfo.FeeInfo feeInfo) {
        selectedFee = feeInfo;
        if (listener != null) {
            listener.onFeeSelected(feeInfo);
        }
    }

    /**
     * Joins the non-empty style names with a full-width comma, and also stores the joined text
     * with those commas stripped in mStyleSelect. For example, ["Red", "", "XL"] returns "Red，XL"
     * and stores "RedXL".
     */
    private String joinStyleNames() {
        StringBuffer buffer = new StringBuffer();
        int n = styleNames.size();
        for (int i = 0; i < n; i++) {
            String name = styleNames.get(i);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (buffer.length() > 0) {
                buffer.append("，");
            }
            buffer.append(name);
        }
        String result = buffer.toString();
        detailEntity.mStyleSelect = result.replace("，", "");
        return result;
    }

    /**
     * 构建选择信息摘要
     */
    public final String buildSummary() {
        // Concatenates up to five parts: style names, fee name, item count, the service prompt and
        // regular-buy details. Each part is preceded by the pd_mark_comma separator only when text
        // already exists. For example, styles "Red，XL", no fee, number 2 and no service lists give
        // "Red，XL", then the separator, then "2件".
        StringBuilder sb = new StringBuilder();
        String styles = joinStyleNames();
        if (!TextUtils.isEmpty(styles)) {
            sb.append(styles);
        }

        // feeFlag is recomputed from the current choice, so a fee set through selectFee is
        // honoured here. A fee type other than "1" hides both the item count and the service
        // prompt.
        feeFlag = false;
        String feeText = selectedFee == null ? null : selectedFee.getName();
        if (selectedFee != null) {
            feeFlag = !TextUtils.equals(selectedFee.getType(), "1");
        }
        if (!TextUtils.isEmpty(feeText)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(context.getString(R.string.pd_mark_comma));
            }
            sb.append(feeText);
        }
        // 过滤套装数量显示
        String nNum = "";
        if (!detailEntity.isNumHide && detailEntity.number > 0 && !feeFlag) {
            nNum = String.format("%s件", detailEntity.number);
        }
        if (!TextUtils.isEmpty(nNum)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(context.getString(R.string.pd_mark_comma));
            }
            sb.append(nNum);
        }
        // 保险、京造保险、京东服务+不支持套装选择
        if (!feeFlag) {
            boolean yanbao = !detailEntity.isYanbaoShield && detailEntity.mYanbaoEntity != null && detailEntity.mYanbaoEntity.yanBaoList != null && !detailEntity.mYanbaoEntity.yanBaoList.isEmpty();
            boolean furniture = detailEntity.mFurnitureEntity != null && detailEntity.mFurnitureEntity.fiInfo != null && !detailEntity.mFurnitureEntity.fiInfo.isEmpty();
            boolean serverPlus = detailEntity.mJdSerPlusList != null && detailEntity.mJdSerPlusList.jdSerPlusList != null && !detailEntity.mJdSerPlusList.jdSerPlusList.isEmpty();
            // The prompt is added when at least one service list has entries but the update
            // methods found nothing selected in any of them.
            if (yanbao || furniture || serverPlus) {
                boolean nNo = yanbaoSelected || serverPlusSelected || furnitureSelected;
                if (!nNo) {
                    if (!TextUtils.isEmpty(sb.toString())) {
                        sb.append(context.getString(R.string.pd_mark_comma));
                    }
                    sb.append(context.getString(R.string.pd_style_allow_select_server));
                }
            }
        }
        String nRegular = "";
        StringBuilder sbRegular = new StringBuilder();
        // The regular-buy text is the send-cycle text, followed by the phase count and the
        // per-delivery count when each is positive, each behind its own separator. The whole block
        // is then appended as one part.
        if (detailEntity.isRegularBuy()) {
            if (detailEntity.mRegularFrequency != null) {
                sbRegular.append(detailEntity.mRegularFrequency.sendCycleText);
            }
            if (detailEntity.mRegularPhaseNum > 0) {
                sbRegular.append(context.getString(R.string.pd_mark_comma));
                sbRegular.append(context.getString(R.string.pd_style_regularbuy_phasetips, detailEntity.mRegularPhaseNum));
            }
            if (detailEntity.mRegularEachNum > 0) {
                sbRegular.append(context.getString(R.string.pd_mark_comma));
                sbRegular.append(context.getString(R.string.pd_style_regularbuy_eachnumtips, detailEntity.mRegularEachNum));
            }
            nRegular = sbRegular.toString();
        }
        if (!TextUtils.isEmpty(nRegular)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(context.getString(R.string.pd_mark_comma));
            }
            sb.append(nRegular);
        }
        String summary = sb.toString();
        if (listener != null) {
            listener.onSummaryChanged(summary);
        }
        return summary;
    }

    /**
     * 更新配送安装状态
     */
    public final void updateDelivery() {
        // deliveryId is cleared before the options are checked, so an entity without options ends
        // with an empty id and the listener is not called.
        detailEntity.deliveryId = "";
        if (detailEntity.deliveryInstallEntity == null
                || detailEntity.deliveryInstallEntity.optionList == null
                || detailEntity.deliveryInstallEntity.optionList.isEmpty()) {
            return; // 当前数据为空，跳过数据刷新
        }
        // 获取选中项
        ArrayList<PDDeliveryOptionEntity> options = detailEntity.deliveryInstallEntity.optionList;
        boolean selected = false;
        String summary = null;
        // The first non-null option flagged selected is used: its platformPid becomes deliveryId
        // and its price is stored. The summary reads its sortName, two spaces, then ¥ and the
        // price; when no option is selected, the tip resource is reported instead.
        for (PDDeliveryOptionEntity option : options) {
            if (option == null) {
                continue;
            }
            if (option.isSelected) {
                selected = true;
                detailEntity.deliveryId = String.valueOf(option.platformPid);
                detailEntity.mDeliveryPrice = option.price;
                summary = option.sortName + "  ¥" + option.price;
                break;
            }
        }
        if (!selected) {
            summary = context.getString(R.string.pd_style_deliveryinstall_tip);
        }
        if (listener != null) listener.onDeliveryChanged(summary);
    }

    public final void updateYanbao() {
        // A fresh id list on each call drops earlier selections. If yanbao is shielded or the list
        // is empty, the listener gets null and yanbaoSelected ends false.
        detailEntity.yanbaoIdsSelect = new ArrayList();
        List<PDYanBaoItemEntity> snapList = null;
        if (!detailEntity.isYanbaoShield) {
            if (detailEntity.mYanbaoEntity != null && detailEntity.mYanbaoEntity.yanBaoList != null && !detailEntity.mYanbaoEntity.yanBaoList.isEmpty()) {
                snapList = new ArrayList();
                for (PDYanBaoGroupEntity group : detailEntity.mYanbaoEntity.yanBaoList) {
                    if (group == null || group.products == null) {
                        continue;
                    }
                    // break leaves only the inner loop, so each group contributes at most its
                    // first selected item while every group is still scanned.
                    for (PDYanBaoItemEntity itemEntity : group.products) {
                        if (itemEntity != null) {
                            if (itemEntity.isSelected) {
                                detailEntity.yanbaoIdsSelect.add(String.valueOf(itemEntity.platformPid));
                                snapList.add(itemEntity);
                                break;
                            }
                        }
                    }
                }
            }
        }
        yanbaoSelected = snapList != null && !snapList.isEmpty();
        if (listener != null) {
            listener.onYanbaoChanged(snapList);
        }
    }

    /**
     * 更新京造家居选择信息
     */
    public final void updateFurniture(PDYanBaoEntity yanbao) {
        // Walks the supplied entity the same way as updateYanbao, filling furnitureIdsSelect and
        // furnitureSelected; a null or empty entity reports null.
        detailEntity.furnitureIdsSelect = new ArrayList<>();
        List<PDYanBaoItemEntity> snapList = null;
        if (yanbao != null && yanbao.yanBaoList != null && !yanbao.yanBaoList.isEmpty()) {
            snapList = new ArrayList<>();
            for (PDYanBaoGroupEntity group : yanbao.yanBaoList) {
                if (group == null || group.products == null) {
                    continue;
                }
                for (PDYanBaoItemEntity itemEntity : group.products) {
                    if (itemEntity != null) {
                        if (itemEntity.isSelected) {
                            detailEntity.furnitureIdsSelect.add(String.valueOf(itemEntity.platformPid));
                            snapList.add(itemEntity);
                            break;
                        }
                    }
                }
            }
        }
        furnitureSelected = snapList != null && !snapList.isEmpty();
        if (listener != null) {
            listener.onFurnitureChanged(snapList);
        }
    }

    public final void updateServerPlus() {
        // Walks the server-plus groups the same way, recording each group's first selected
        // serviceSku rather than a platform id.
        detailEntity.jsServerPlusIdsSelect = new ArrayList<String>();
        List<JdServerProduct> snapList = null;
        if (detailEntity.mJdSerPlusList != null
                && detailEntity.mJdSerPlusList.jdSerPlusList != null
                && !detailEntity.mJdSerPlusList.jdSerPlusList.isEmpty()) {
            snapList = new ArrayList<>();
            for (PlusListEntity group : detailEntity.mJdSerPlusList.jdSerPlusList) {
                if (group == null || group.products == null) {
                    continue;
                }
                for (JdServerProduct itemEntity : group.products) {
                    if (itemEntity != null) {
                        if (itemEntity.isSelected) {
                            detailEntity.jsServerPlusIdsSelect.add(itemEntity.serviceSku);
                            snapList.add(itemEntity);
                            break;
                        }
                    }
                }
            }
        }
        serverPlusSelected = snapList != null && !snapList.isEmpty();
        if (listener != null) {
            listener.onServerPlusChanged(snapList);
        }
    }
}
