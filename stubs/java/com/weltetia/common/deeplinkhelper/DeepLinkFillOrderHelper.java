/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.common.entity.settlement.FillOrder;

import java.util.ArrayList;

public class DeepLinkFillOrderHelper {
    static final String HOST = "FILL_ORDER";

    public static void startFillOrder(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startActivityDirect(context, HOST, bundle);
    }

    public static void startFillOrder(Context context, Bundle bundle, int flags) {
        Intent intent = DeepLinkCommonHelper.createIntent(context, HOST, bundle);
        intent.addFlags(flags);
        DeepLinkCommonHelper.start(context, intent);
    }

    /** Gift card order: sku, card number, the kind of order and where it comes from. */
    public static void startFillOrder(Context context, String skuId, int num, FillOrder fillOrder, int source) {
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        bundle.putInt("num", num);
        bundle.putString("fillOrder", fillOrder == null ? null : fillOrder.name());
        bundle.putInt("source", source);
        startFillOrder(context, bundle);
    }

    public static void startFillOrder(Context context, String skuId, int num, String deliveryId, ArrayList<String> giftPoolIds,
                                      ArrayList<String> yanbaoIds, FillOrder fillOrder, int source, int flag, Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putString("skuId", skuId);
        bundle.putInt("num", num);
        bundle.putString("deliveryId", deliveryId);
        bundle.putStringArrayList("giftPoolIds", giftPoolIds);
        bundle.putStringArrayList("yanbaoIds", yanbaoIds);
        bundle.putString("fillOrder", fillOrder == null ? null : fillOrder.name());
        bundle.putInt("source", source);
        bundle.putInt("flag", flag);
        startFillOrder(context, bundle);
    }

    /** A regular-buy order: the delivery cycle, the number of deliveries and the count each time. */
    public static void startFillOrder(Context context, String skuId, int num, String deliveryId, int yanbaoNum, String yanbaoId,
                                      String giftId, ArrayList<String> giftPoolIds, ArrayList<String> yanbaoIds, int sendCycle,
                                      int phaseNum, int eachNum, boolean isTimeOrder, String buyRate, String date, String tip,
                                      FillOrder fillOrder, int source, int flag, Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putInt("sendCycle", sendCycle);
        bundle.putInt("phaseNum", phaseNum);
        bundle.putInt("eachNum", eachNum);
        bundle.putBoolean("isTimeOrder", isTimeOrder);
        bundle.putString("buyRate", buyRate);
        bundle.putString("date", date);
        bundle.putString("tip", tip);
        bundle.putInt("yanbaoNum", yanbaoNum);
        bundle.putString("yanbaoId", yanbaoId);
        bundle.putString("giftId", giftId);
        startFillOrder(context, skuId, num, deliveryId, giftPoolIds, yanbaoIds, fillOrder, source, flag, bundle);
    }
}
