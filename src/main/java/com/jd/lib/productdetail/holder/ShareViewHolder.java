/*
 * Controls the product detail top bar's share button. The constructor sets the default shareUrl
 * and wires the button to ShareClickListener. A tap loads the share images through the image
 * listeners, then share builds a ShareInfo and runs either the lottery share or the share dialog
 * with ShareCallbackListener. The listeners write back into shareView, shareImageUrl, popupWindow
 * and hideTimer, and each checks detached, which onDestroy sets before it releases the timer and
 * popup. showShareTips separately shows a one-time tip popup.
 */
package com.jd.lib.productdetail.holder;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWareImageEntity;
import com.jd.lib.productdetail.core.base.BaseDetailHolder;
import com.jd.lib.productdetail.core.base.BaseHolder;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.action.ToolbarMenuHolder;
import com.jd.lib.productdetail.holder.contract.MenuHostView;
import com.jd.lib.productdetail.presenter.detail.ProductDetailPresenter;
import com.jd.lib.productdetail.view.ShareView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.ShareImageInfo;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.corelib.utils.Log;

import java.io.File;

/**
 * 商详顶部分享按钮控制器
 */
public final class ShareViewHolder extends BaseHolder implements MenuHostView {
    /**
     * Nulled in onDestroy only after detached is set, so a listener that checks detached first
     * never reaches the null button.
     */
    public SimpleDraweeView shareButton;
    /**
     * Kept as an Activity for the regular share dialog; the lottery path uses baseActivity
     * instead.
     */
    private Activity activity;
    ProductDetailPresenter presenter;
    /**
     * Created once in the constructor. The image listeners fill its big image and second icon, and
     * the QR code path fills it with data and builds it.
     */
    ShareView shareView;
    /**
     * Defaults to the basic-info URL or to a URL formatted with the sku id. A presale share
     * overwrites it with purl, and later shares then reuse that value.
     */
    String shareUrl;
    /**
     * Holds the small URL of the first ware image once its bitmap has loaded and stays empty until
     * then. Both the QR code path and loadShareImages check it.
     */
    String shareImageUrl;
    /**
     * The share tip popup and the timer that hides it are both created by ShareTipImageListener.
     * onDestroy cancels the timer and dismisses the popup.
     */
    PopupWindow popupWindow;
    CountDownTimer hideTimer;

    @DrawableRes
    public int shareIconRes = R.drawable.lib_pd_icon_nav_share_default;
    @DrawableRes
    public int shareCourtesyIconRes = R.drawable.lib_pd_icon_nav_sharecourtesy_default;

    public ShareViewHolder(BaseActivity activity, RelativeLayout rl, PDFloorData parentFloorData, ProductDetailPresenter presenter) {
        super(activity, rl, parentFloorData);
        this.activity = activity;
        this.presenter = presenter;
        // 分享按钮
        shareButton = (SimpleDraweeView) rl.findViewById(R.id.pd_nav_share);
        // 分享view初始化
        shareView = new ShareView(context);
        // Assigns and tests in one step. A non-empty basic-info URL is kept; otherwise the format
        // string is filled with the sku id.
        if (TextUtils.isEmpty(shareUrl = productDetail.mBasicInfo.shareUrl)) {
            shareUrl = context.getString(R.string.lib_pd_wx_share_product_url, productDetail.skuId);
        }
        if (Log.D) {
            Log.d("BaseViewHolder", "showTitleAndShare");
        }
        shareButton.setEnabled(true);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    protected final void onDataUnchanged() {
    }

    @Override
    public final BaseDetailHolder createFloorPresenter() {
        return new ToolbarMenuHolder(this, productDetail);
    }

    /**
     * 设置商品分享按钮的图片
     *
     * @param resId 商品分享的logo图标资源id
     */
    public final void setShareIcon(@DrawableRes int resId) {
        shareButton.setImageResource(resId);
    }

    /**
     * In presale mode the content is the merged buy text and purl replaces shareUrl. Otherwise
     * pg_title is the content, with a default string when it is empty or null. For example,
     * share("", false, null) gives the default content and the current shareUrl, with the normal
     * text format filled with the product name and shareUrl.
     */
    public final void share(String pg_title, boolean isPresaleShare, String purl) {
        String shareTitle = productDetail.mBasicInfo.name;
        String shareContent;
        String shareTxt;
        if (isPresaleShare) {
            shareContent = productDetail.mYuShouInfo.mergedBuyText;
            shareUrl = purl;
            shareTxt = context.getString(R.string.lib_pd_pg_share_product_normal_text, shareTitle, purl);
        } else {
            shareContent = TextUtils.isEmpty(pg_title) ? getString(R.string.lib_pd_wx_share_product_content) : pg_title;
            shareTxt = context.getString(R.string.lib_pd_wx_share_product_normal_text, shareTitle, shareUrl);
        }
        // The same content string fills both the second and third ShareInfo arguments.
        ShareInfo share = new ShareInfo(
                shareTitle,
                shareContent,
                shareContent,
                shareUrl,
                shareTxt,
                "shareFromProductDetail",
                productDetail.shareImage, null);
        if (canShare()) {
            ShareImageInfo shareImageInfo = new ShareImageInfo();
            // The share image is referenced by its fixed local path, the same path that
            // loadShareImages clears before each new load.
            shareImageInfo.directPath = ProductDetailUtils.getShareImagePath();
            share.setShareImageInfo(shareImageInfo);
        }
        // When applet share data exists, its id, path and icon URL are added to the payload.
        if (productDetail.mAppletShare != null) {
            share.setMpId(productDetail.mAppletShare.appletId);
            share.setMpPath(productDetail.mAppletShare.url);
            share.setMpIconUrl(productDetail.mAppletShare.mpIconUrl);
        }
        // isFxyl picks the lottery share with "1" and the sku id. All other products get the
        // regular dialog, whose QR code item is handled by ShareCallbackListener.
        if (productDetail.isFxyl) {
            ShareUtil.lottery(baseActivity, share, "1", productDetail.skuId);
        } else {
            ShareUtil.showShareDialog(activity, share, null, new ShareCallbackListener(this));
        }
    }

    public final void showShareTips(String imageUrl) {
        // The preference defaults to true, so the tip is eligible until ShareTipImageListener or
        // dismissShareTips stores false.
        boolean needShow = CommonBase.getJdSharedPreferences().getBoolean("first_start_pd_share_tips", true);
        boolean isPlay = false;
        try {
            PDVedioShareEntity shareEntity = (PDVedioShareEntity) EventBusHelper.getInstance(floorData.mManageKey)
                    .getVideoShareData().getValue();
            if (shareEntity != null) {
                isPlay = shareEntity.isPlay;

            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("Exception", e.getMessage());
            }
        }
        if (needShow && (!isPlay)) {
            JDImageUtils.loadImage(imageUrl, new ShareTipImageListener(this));
        }
    }

    /**
     * Marks the tip as seen only if it is showing at that moment, so a dismiss that comes before
     * the image loads leaves the flag unchanged.
     */
    public final void dismissShareTips() {
        if (popupWindow != null && popupWindow.isShowing()) {
            CommonBase.getJdSharedPreferences().edit().putBoolean("first_start_pd_share_tips", false).apply();
            popupWindow.dismiss();
        }
    }

    /**
     * Deletes any earlier share image file, then loads the first ware image and, if present, the
     * price logo. Loading is skipped when the first image's small URL equals the recorded
     * shareImageUrl, so a second tap on the same product does not reload.
     */
    public final void loadShareImages() {
        File shareImageFile = new File(ProductDetailUtils.getShareImagePath());
        if (shareImageFile.exists()) {
            shareImageFile.delete();
        }
        // Needs share data and a non-null first ware image; an empty or null image list means
        // nothing is loaded.
        boolean showShareImage = canShare() && productDetail.mWareBusinessData.wareImage != null
                && !productDetail.mWareBusinessData.wareImage.isEmpty()
                && productDetail.mWareBusinessData.wareImage.get(0) != null;
        if (showShareImage) {
            final WareBusinessWareImageEntity wareImage = productDetail.mWareBusinessData.wareImage.get(0);
            if (TextUtils.isEmpty(shareImageUrl) || !TextUtils.equals(shareImageUrl, wareImage.small)) {
                JDImageUtils.loadImage(wareImage.small, new ShareBigImageListener(this, wareImage));
                //商品拼接分享图片_价格logourl
                if (!TextUtils.isEmpty(productDetail.mWareBusinessData.shareImgInfo.priceUrl)) {
                    JDImageUtils.loadImage(productDetail.mWareBusinessData.shareImgInfo.priceUrl
                            , new ShareIconImageListener(this));
                }
            }
        }
    }

    /**
     * True only when both the ware business data and its share image info exist. Several paths use
     * it as the guard before reading shareImgInfo.
     */
    final boolean canShare() {
        return productDetail.mWareBusinessData != null
                && productDetail.mWareBusinessData.shareImgInfo != null;
    }

    @Override
    public final void onDestroy() {
        // Set first so that any image or timer callback arriving later returns early.
        detached = true;
        shareButton = null;
        // The timer is cancelled before the popup is dismissed, so its onFinish cannot run
        // afterwards.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
