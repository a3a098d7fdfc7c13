/*
 * Static entry points that build a Bundle or Intent and start other pages: the detail page itself,
 * the price-drop notice, the comment photo viewer, the pay-password prompt and the coupon product
 * list. Several share a path. The String and Long sku overloads lead into startWithBundle,
 * startDepreciateNotice into startNotifyPrice, and gotoPhoto into CommentPhotoLauncher with its
 * tap throttle. Extending JumpUtils lets openUrl be called unqualified.
 */
package com.jd.lib.productdetail.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jd.lib.productdetail.PDNoPayPinActivity;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.comment.CommentPhotoLauncher;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkFavouritesHelper;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.corelib.utils.Log;

public final class ProductDetailNavigator extends JumpUtils {

    public static void startFromSkuId(Context context, Long sku, String title, SourceEntity source) {
        // A null sku starts nothing.
        if (sku != null) {
            // The builder fills the detail page bundle from the sku, title and source, with image
            // and price left null.
            Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder
                    .from(sku)
                    .imageTitlePrice(null, title, null)
                    .sourceEntity(source)
                    .personas()
                    .build();

            startWithBundle(context, bundle);
        }
    }

    public  static void startWithBundle(Context context, Bundle extras) {
        // A null bundle starts nothing; otherwise every extra is copied onto an explicit intent
        // for ProductDetailActivity.
        if (extras != null) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }

    /**
     * 启动降价通知页面
     *
     * @param jdPrice 京东价格
     */
    public static void startNotifyPrice(Context context, String jdPrice, long skuId) {
        // Only a BaseActivity can start this for a result; any other context does nothing.
        if (context instanceof BaseActivity) {
            Bundle bundle = new Bundle();
            bundle.putString("JDPrice", jdPrice);
            bundle.putLong("skuId", skuId);
            bundle.putInt("position", 0);

            bundle.putBoolean("isFromPD", true);
            // 35 is the request code the result comes back with.
            DeepLinkFavouritesHelper.startNotifyPriceActivityForResult(((BaseActivity) context),
                    bundle, 35);
        }
    }

    /**
     * 跳转至评论图片页面
     * @param index 评论图所在的position
     * @param commentInfoJson 评论数据json
     * @param sku 跳转所需的sku
     * @param pdCommentInfo 评论数据
     */
    public static void gotoPhoto(Context context, int index, String commentInfoJson, String sku,
                                 PdCommentInfo pdCommentInfo, String category, View view) {
        if (Log.D) {
            Log.d("ProductDetailActivity", "gotoPhoto index = " + index);
            Log.d("ProductDetailActivity", "gotoPhoto commentInfo = " + commentInfoJson);
        }

        Bundle bundle = new Bundle();
        bundle.putString("commentInfo_json", commentInfoJson);
        bundle.putInt("position", index);
        bundle.putString("sku", sku);
        bundle.putString("category", category);
        // The three display fields are added only when pdCommentInfo is present; a null info still
        // opens the page.
        if (pdCommentInfo != null) {
            bundle.putString("youTuOrShaiTu", pdCommentInfo.youTuOrShaiTu);
            bundle.putString("currentSkuStatus", pdCommentInfo.currentSkuStatus);
            bundle.putBoolean("isShowYoutuShaituBtn", pdCommentInfo.isShowYoutuShaituBtn);
        }

        // Non-BaseActivity contexts skip the launch, and the launcher also drops a call within 500
        // ms of the last accepted one.
        if (context instanceof BaseActivity) {
            CommentPhotoLauncher.launchCommentPhoto((BaseActivity) context, bundle, view);
        }
    }

    /**
     * 领券需先设置支付密码: 打开提示页, 带上设置页的 action 与 url; 返回时以 requestCode 回到调用方.
     */
    public static void startNoPayPin(Activity activity, String action, String url, int requestCode) {
        // The result comes back to the caller's onActivityResult with requestCode.
        Intent intent = new Intent(activity, PDNoPayPinActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 提示页的按钮: 打开设置支付密码的页面 */
    public static void openNoPayPin(Activity activity, String action, String url) {
        // Passes action and url on to JumpUtils.openUrl unchanged.
        openUrl(activity, action, url);
    }

    /** 以商品编号打开商详页; 编号不是数字时不打开 */
    public static void startFromSkuId(Context context, String skuId) {
        try {
            // Example: "100" opens sku 100 with an empty title and no source; null or "abc" throws
            // NumberFormatException and is only logged.
            startFromSkuId(context, Long.valueOf(Long.parseLong(skuId)), "", null);
        } catch (NumberFormatException e) {
            if (Log.D) {
                Log.d("ProductDetailNavigator", "bad sku " + skuId);
            }
        }
    }

    /** 优惠券可用商品列表: 标题为券的优惠说明, 按批次号查询 */
    public static void startFromSkuId(Context context, String title, String batchId, String pageId) {
        // This overload opens the coupon product list rather than a detail page; a null context
        // returns early.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("batchId", batchId);
        bundle.putString("pageId", pageId);
        DeepLinkCommonHelper.startActivityDirect(context, "couponproductlistactivity", bundle);
    }

    /** 降价通知 */
    public static void startDepreciateNotice(Context context, String jdPrice, long skuId) {
        // Forwards the same arguments to startNotifyPrice, so it has the same BaseActivity rule.
        startNotifyPrice(context, jdPrice, skuId);
    }
}
