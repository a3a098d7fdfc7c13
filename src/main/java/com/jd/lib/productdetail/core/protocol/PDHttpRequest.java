/*
 * Loads the coupons a product offers via getCouponList and reshapes them into display rows before
 * posting: a header row, the applicable coupons, then a divider row and the rest. The public flags
 * and skuId are read from fields when the setting is built, so they must be set first; setParams
 * arguments are ignored.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品可领优惠券列表。isRefresh：领券后刷新；requestType：请求类型；forceRequest：不使用缓存。
 * 结果List&lt;PDCouponCellEntity&gt;以detail_coupon_list_key发出。
 */
public final class PDHttpRequest extends BaseProtocol {

    /**
     * These three flags are sent as-is in the body, so changing them after getHttpSetting has no
     * effect on that request.
     */
    public boolean isRefresh;
    public int requestType;
    public boolean forceRequest;

    private String skuId;

    public PDHttpRequest(String eventTag) {
        super(eventTag);
    }

    public PDHttpRequest setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    @Override
    protected String getFunctionId() {
        return "getCouponList";
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            params.put("skuId", skuId);
            params.put("isRefresh", isRefresh);
            params.put("requestType", requestType);
            params.put("forceRequest", forceRequest);
        } catch (JSONException e) {
            if (Log.D) {
                Log.d(TAG, "JSONException -->> ", e);
            }
        }
        return params;
    }

    @Override
    protected Object parseResponse(String jsonString) {
        JDJSONObject root = JDJSON.parseObject(jsonString);
        List<PDCouponCellEntity> list = new ArrayList<>();
        // Without resMap or couponInfo, the posted list is empty, with no header row.
        JDJSONObject resMap = root == null ? null : root.optJSONObject("resMap");
        if (resMap != null && resMap.optJSONArray("couponInfo") != null) {
            List<PDCouponCellEntity> parsed = JDJSON.parseArray(resMap.optJSONArray("couponInfo").toString(), PDCouponCellEntity.class);
            if (parsed != null) {
                // Rows as CouponMapper lays them out: 0 header + takeable, or 3 placeholder; then 1 header + others.
                List<PDCouponCellEntity> others = new ArrayList<>();
                PDCouponCellEntity header = new PDCouponCellEntity();
                // Only the header carries hasFinanceCoupon, which is false when resMap lacks the
                // field.
                header.hasFinanceCoupon = resMap.optBoolean("hasFinanceCoupon");
                list.add(header);
                for (PDCouponCellEntity cell : parsed) {
                    if (cell != null) {
                        // Every real coupon becomes item type 2; applicable ones follow the
                        // header, while the others wait in a separate list.
                        cell.itemType = 2;
                        (cell.applicability ? list : others).add(cell);
                    }
                }
                // The header is type 0 when at least one applicable coupon follows it, and 3
                // otherwise. For example, two applicable coupons and one other give rows
                // 0,2,2,1,2, while no applicable coupons and one other give 3,1,2.
                header.itemType = list.size() > 1 ? 0 : 3;
                if (!others.isEmpty()) {
                    PDCouponCellEntity taken = new PDCouponCellEntity();
                    taken.itemType = 1;
                    list.add(taken);
                    list.addAll(others);
                }
            }
        }
        EventBusHelper.getEventBus().post(new PDEvent("detail_coupon_list_key", list, eventTag));
        return list;
    }
}
