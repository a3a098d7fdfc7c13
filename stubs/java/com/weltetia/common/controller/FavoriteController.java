/*
 * Stand-in for the platform's favourites: adds and removes a product from the user's favourites by a
 * request to the ware host (functionIds "favoriteAdd" and "favoriteCancel", body {"wareId"}), and
 * tells the caller's listener how it went.
 */
package com.weltetia.common.controller;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.deeplinkhelper.DeepLinkFavouritesHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class FavoriteController {
    public static final String FUNCTION_ADD = "favoriteAdd";
    public static final String FUNCTION_CANCEL = "favoriteCancel";

    /** Told the outcome: success, whether signed in, the favourite's id and the text to show. */
    public interface OnFavotiteDoListener {
        void onEnd(boolean isSuc, boolean isLogin, long favoriteId, String prompt);
    }

    /** Posted on the event bus when a product was added to (true) or removed from the favourites. */
    public static class FavotiteEvent {
        public final long favoriteId;
        public final boolean isAdd;

        public FavotiteEvent(long favoriteId, boolean isAdd) {
            this.favoriteId = favoriteId;
            this.isAdd = isAdd;
        }
    }

    public static void addFavorite(String wareId, HttpGroup httpGroup, OnFavotiteDoListener listener) {
        request(FUNCTION_ADD, wareId, httpGroup, listener);
    }

    public static void addFavorite(long wareId, HttpGroup httpGroup, OnFavotiteDoListener listener) {
        addFavorite(String.valueOf(wareId), httpGroup, listener);
    }

    public static void cancelFavorite(String wareId, HttpGroup httpGroup, OnFavotiteDoListener listener) {
        request(FUNCTION_CANCEL, wareId, httpGroup, listener);
    }

    public static void cancelFavorite(long wareId, HttpGroup httpGroup, OnFavotiteDoListener listener) {
        cancelFavorite(String.valueOf(wareId), httpGroup, listener);
    }

    private static void request(final String functionId, String wareId, HttpGroup httpGroup, final OnFavotiteDoListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(functionId);
        setting.setHost(Configuration.getWareHost());
        setting.putJsonParam("wareId", wareId);
        setting.setEffect(HttpSetting.EFFECT_NO);
        setting.setNotifyUser(false);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response == null ? null : response.getFastJsonObject();
                boolean success = json != null && "0".equals(json.optString("code")) && json.optBoolean("success");
                long favoriteId = json == null ? 0 : json.optLong("favoriteId");
                String prompt = json == null ? null : json.optString("prompt");
                if (success) {
                    if (FUNCTION_ADD.equals(functionId)) {
                        DeepLinkFavouritesHelper.hasAddFavorite = true;
                    } else {
                        DeepLinkFavouritesHelper.hasCacelFavorite = true;
                    }
                }
                if (listener != null) {
                    listener.onEnd(success, LoginUserBase.hasLogin(), favoriteId, prompt);
                }
            }

            @Override
            public void onError(HttpError error) {
                if (listener != null) {
                    listener.onEnd(false, LoginUserBase.hasLogin(), 0, null);
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }
        });
        (httpGroup != null ? httpGroup : com.weltetia.common.network.HttpGroupUtils.getHttpGroupaAsynPool()).add(setting);
    }
}
