/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class DeepLinkFavouritesHelper {
    /** Set when a favourite was added or removed elsewhere, so the favourites page refreshes. */
    public static boolean hasAddFavorite;
    public static boolean hasCacelFavorite;

    public static void startFavouritesActivity(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startActivityDirect(context, "FAVOURITES", bundle);
    }

    public static void startNotifyPriceActivityForResult(Activity activity, Bundle bundle, int requestCode) {
        DeepLinkCommonHelper.startActivityForResult(activity, "NOTIFY_PRICE", bundle, requestCode);
    }
}
