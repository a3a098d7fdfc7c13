/*
 * Opens the fill-order page for one sku with the chosen installment plan and rate, and passes on
 * the delivery id, gift pool ids and warranty id lists. jump copies the caller's extras into a new
 * Bundle, so the caller's Bundle is left unchanged. It then adds the installment keys, even when
 * they are null, and adds yanbaoId only when one was picked. A null context or an empty skuId
 * makes the call do nothing.
 */
package com.jd.lib.productdetail.jump.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.weltetia.common.entity.settlement.FillOrder;

import java.util.ArrayList;

/**
 * 去结算：带上所选白条分期(plan 期数、rate 费率)打开填写订单页，来源为商详(2)。
 */
public final class CommentItemJumper {

    /** 填写订单的来源：商详 */
    private static final int SOURCE_PRODUCT_DETAIL = 2;

    private CommentItemJumper() {
    }

    /**
     * @param yanbaoId 单选的延保id，空串为未选
     * @param plan     白条分期期数
     * @param rate     分期费率
     * @param extras   额外参数（如 liveSourcePt），可为 null
     */
    public static void jump(Context context, String skuId, int number, String yanbaoId, String plan, String rate,
                            String deliveryId, ArrayList<String> giftPoolIds, ArrayList<String> yanbaoIds,
                            FillOrder fillOrder, Bundle extras) {
        if (context == null || TextUtils.isEmpty(skuId)) {
            return;
        }
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putString("baiTiaoNum", plan);
        bundle.putString("baiTiaoRate", rate);
        if (!TextUtils.isEmpty(yanbaoId)) {
            bundle.putString("yanbaoId", yanbaoId);
        }
        DeepLinkFillOrderHelper.startFillOrder(context, skuId, number, deliveryId, giftPoolIds, yanbaoIds,
                fillOrder, SOURCE_PRODUCT_DETAIL, 0, bundle);
    }
}
