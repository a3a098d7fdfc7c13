/*
 * Stand-in for the platform's JDDisplayImageOptions: how JDImageUtils shows an image (drawables
 * while loading / on failure / for no address, corner rounding, placeholder kind, cache use).
 */
package com.weltetia.app.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.RoundingParams;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.app.util.image.listener.JDImageLoadingReportListener;
import com.weltetia.app.util.image.listener.JDImageReportListener;

public class JDDisplayImageOptions {
    private int imageResOnLoading;
    private Drawable imageOnLoading;
    private int imageResOnFail;
    private Drawable imageOnFail;
    private int imageResForEmptyUri;
    private Drawable imageForEmptyUri;
    private boolean resetViewBeforeLoading = true;
    private boolean cacheInMemory = true;
    private JDRoundedBitmapDisplayer displayer;
    private RoundingParams roundingParams;
    private int placeholder;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private JDImageReportListener reportListener;
    private JDImageLoadingReportListener loadingReportListener;

    public static JDDisplayImageOptions createSimple() {
        return new JDDisplayImageOptions();
    }

    public JDDisplayImageOptions showImageOnLoading(int imageRes) {
        imageResOnLoading = imageRes;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(Drawable drawable) {
        imageOnLoading = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int imageRes) {
        imageResOnFail = imageRes;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(Drawable drawable) {
        imageOnFail = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int imageRes) {
        imageResForEmptyUri = imageRes;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(Drawable drawable) {
        imageForEmptyUri = drawable;
        return this;
    }

    public JDDisplayImageOptions resetViewBeforeLoading(boolean reset) {
        resetViewBeforeLoading = reset;
        return this;
    }

    public JDDisplayImageOptions cacheInMemory(boolean cache) {
        cacheInMemory = cache;
        return this;
    }

    public JDDisplayImageOptions cacheOnDisk(boolean cache) {
        return this;
    }

    public JDDisplayImageOptions displayer(JDRoundedBitmapDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public JDDisplayImageOptions setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        return this;
    }

    /** The platform's placeholder kind (a number the image host knows); kept as given. */
    public JDDisplayImageOptions setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public JDDisplayImageOptions bitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    public JDDisplayImageOptions setReportListener(JDImageReportListener listener) {
        reportListener = listener;
        return this;
    }

    public JDDisplayImageOptions setReportListener(JDImageLoadingReportListener listener) {
        loadingReportListener = listener;
        return this;
    }

    public JDDisplayImageOptions build() {
        return this;
    }

    public Drawable getImageOnLoading(Resources res) {
        return imageResOnLoading != 0 ? res.getDrawable(imageResOnLoading) : imageOnLoading;
    }

    public Drawable getImageOnFail(Resources res) {
        return imageResOnFail != 0 ? res.getDrawable(imageResOnFail) : imageOnFail;
    }

    public Drawable getImageForEmptyUri(Resources res) {
        return imageResForEmptyUri != 0 ? res.getDrawable(imageResForEmptyUri) : imageForEmptyUri;
    }

    public boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public JDRoundedBitmapDisplayer getDisplayer() {
        return displayer;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public JDImageReportListener getReportListener() {
        return reportListener;
    }

    public JDImageLoadingReportListener getLoadingReportListener() {
        return loadingReportListener;
    }
}
