/*
 * Shows a floating assistant icon panel on the product detail page and handles the user's actions
 * on it. bindDate2View hides the panel, then loads two images: the icon and its close button. The
 * panel is revealed, and an exposure is reported, only when the second of the two loads completes.
 * Tapping the icon or the close button sends a GuideRequest through the activity, and closing also
 * hides the panel. After registerEventBus, a buy-status event for this page's manage key either
 * opens an XView page or shows a toast. destory sets mIsDestroy, and every callback checks that
 * flag before touching the references it nulls.
 */
package com.jd.lib.productdetail.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.protocol.GuideRequest;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.XView.XView;
import com.weltetia.common.XView.XViewCallBackAdapter;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.XView.XViewHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ToastUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

public class PdEyeSightGuideWrapper {
    /**
     * The giftMsgCode value that onEventMainThread treats as success; any other value in a present
     * eyeSightInfo leads to the end-message toast.
     */
    public static final String STATUS_SUCCESS = "100";
    /**页面是否已经销毁*/
    boolean mIsDestroy;
    /**
     * These two flags are set by the two load callbacks. The panel becomes visible only when both
     * are true, so if either load never completes the panel stays hidden.
     */
    boolean isXdImgSuccess;
    boolean isCloseImgSuccess;
    ProductDetailEntity mProduct;
    ProductDetailActivity mActivity;
    RelativeLayout mRootView;//图标的面板view，用于设置展示和隐藏
    SimpleDraweeView xiaoDongImg;
    SimpleDraweeView mCloseImg;
    private XViewEntity xViewEntity;
    private XView xView;

    public PdEyeSightGuideWrapper(ProductDetailActivity activity, RelativeLayout guidView, ProductDetailEntity product) {
        mActivity = activity;
        mRootView = guidView;
        mProduct = product;
        xiaoDongImg = (SimpleDraweeView) mRootView.findViewById(R.id.lib_pd_xiaodong_img);
        mCloseImg = (SimpleDraweeView) mRootView.findViewById(R.id.lib_pd_close);
    }

    public void bindDate2View() {
        // Hidden first so that nothing shows before both images arrive. Without eyeSight data or
        // an icon URL, the panel stays hidden and no click listeners are attached.
        mRootView.setVisibility(View.GONE);
        if (mProduct.mEyeSightEntity != null && !TextUtils.isEmpty(mProduct.mEyeSightEntity.eyeSightImage)) {
            JDImageUtils.loadImage(mProduct.mEyeSightEntity.eyeSightImage,xiaoDongImg, new JDSimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (!mIsDestroy) {
                        // The flag is set even when loadedImage is null; in that case only the
                        // background assignment below is skipped.
                        isXdImgSuccess = true;
                        if (loadedImage != null) {
                            Drawable drawable = new BitmapDrawable(mActivity.getResources(), loadedImage);
                            ViewCompat.setBackground(xiaoDongImg, drawable);
                        }
                        // Whichever callback finishes second sees the other flag already true, so
                        // that callback is the one that shows the panel and reports the exposure.
                        if (mRootView != null && isCloseImgSuccess) {
                            mRootView.setVisibility(View.VISIBLE);
                            ProductDetailUtils.reportExpose("Productdetail_DongAssistantExpo", mProduct.skuId, "0", mProduct);
                        }
                    }
                }
            });
            JDImageUtils.loadImage(mProduct.mEyeSightEntity.eyeSightEndUrl,mCloseImg, new JDSimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (!mIsDestroy) {
                        isCloseImgSuccess = true;
                        if (loadedImage != null) {
                            Drawable drawable = new BitmapDrawable(mActivity.getResources(), loadedImage);
                            ViewCompat.setBackground(mCloseImg, drawable);
                        }
                        if (mRootView != null && isXdImgSuccess) {
                            mRootView.setVisibility(View.VISIBLE);
                            ProductDetailUtils.reportExpose("Productdetail_DongAssistantExpo", mProduct.skuId, "0", mProduct);
                        }
                    }
                }
            });
            xiaoDongImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mIsDestroy && mProduct.mEyeSightEntity != null) {
                        // "clickTim" is the click type described in requestEyeSigt's comment.
                        requestEyeSigt("clickTim",mProduct.mEyeSightEntity.eyeSightCode);
                        ProductDetailUtils.onClick("Productdetail_DongAssistant", "", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                    }
                }
            });
            mCloseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mIsDestroy && mRootView != null) {
                        ProductDetailUtils.onClick("Productdetail_DongAssistantClose", "", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                        // The panel is hidden locally before the close request is sent, so the
                        // request's outcome does not affect what the user sees.
                        mRootView.setVisibility(View.GONE);
                        if (mProduct.mEyeSightEntity!= null) {
                            requestEyeSigt(GuideRequest.TYPE_CLOSE,mProduct.mEyeSightEntity.eyeSightCode);
                        }
                    }
                }
            });
        }
    }



    /**
     * Adds the first-show flag to the URL as an extra query parameter. For example, "…?a=1"
     * becomes "…?a=1&status=true" until onEventMainThread stores false. The "&" assumes the URL
     * already has a query string.
     */
    private void startSkyEyeXView(String url) {
        if (!TextUtils.isEmpty(url)) {
            boolean isFirstShow = SharedPreferencesUtil.getBoolean("isEyeSightFirstShow", true);
            StringBuilder assistUrl = new StringBuilder(url);
            assistUrl.append("&status=");
            assistUrl.append(isFirstShow);
            // The XView is created once and kept. Later calls only replace the entity's url and
            // start the XView again if it is not already showing.
            if (xView == null) {
                xViewEntity = new XViewEntity();
                xViewEntity.url = assistUrl.toString();
                xViewEntity.needCloseButton = false;
                xView = XViewHelper.createXView(mActivity, mActivity.getRootFrameLayout(), ProductDetailActivity.CLASS_NAME, xViewEntity, new XViewCallBackAdapter() {
                    

                    @Override
                    public void onXVivewClosed() {
                        super.onXVivewClosed();
                        // On close, this posts a page-refresh event carrying the skuId and keyed
                        // by the manage key, so only the matching detail page refreshes.
                        if (!mIsDestroy && mProduct != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("key", mProduct.skuId);
                            EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_refreshPage", bundle, mProduct.mManageKey));
                        }
                    }
                });
            } else {
                if (xViewEntity != null) {
                    xViewEntity.url = assistUrl.toString();
                }
            }
            if (xView != null) {
                if (!xView.isXViewShow()) {
                    xView.startXView();
                }
            }
        }
    }

    /**
     * 请求服务端小动
     * @param type clickTim 点击小动图标 ；GuideRequest.TYPE_CLOSE 关闭小动图标
     * @param code 小动数据中的eyeSightCode
     */
    final void requestEyeSigt(String type,String code) {
        // The request is built from this product's manage key and skuId and queued through the
        // activity's HTTP group.
        GuideRequest mRequestBuilder = new GuideRequest(mProduct.mManageKey,type);
        mRequestBuilder.setCodeAndSkuId(code,mProduct.skuId);
        mActivity.addHttpGroupWithNPSSetting(mRequestBuilder.build());
    }

    /**
     * 设置小动图标的展示和隐藏
     * @param isShow true:展示 false:隐藏
     */
    public void setViewShow(boolean isShow){
        if (mRootView!= null) {
            mRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Must be called before onEventMainThread can receive events. The isRegistered check keeps
     * repeated calls from registering the same object twice.
     */
    public void registerEventBus(){
        if (!EventBusHelper.getEventBus().isRegistered(this)) {
            EventBusHelper.getEventBus().register(this);
        }
    }

    public void onEventMainThread(EventMessage eventMessage) {
        if (!mIsDestroy) {
            // The manage key match ignores events that belong to other product detail pages
            // sharing the bus.
            if (eventMessage != null && TextUtils.equals(eventMessage.manageKey, mProduct.mManageKey)) {
                if (TextUtils.equals("detail_buy_status_key", eventMessage.type) && eventMessage.data instanceof JDJSONObject) {
                    JDJSONObject jdjsonObject = (JDJSONObject) eventMessage.data;
                    // Only a present eyeSightInfo object is read; without it the event is ignored,
                    // with no toast and no XView.
                    if (!jdjsonObject.isNull("eyeSightInfo")) {
                        String code = jdjsonObject.getJSONObject("eyeSightInfo").optString("giftMsgCode");
                        if (TextUtils.equals(STATUS_SUCCESS, code)) {
                            //隐藏小动动画图标
                            if (mRootView != null && mRootView.getVisibility() == View.VISIBLE) {
                                mRootView.setVisibility(View.GONE);
                            }
                            if (mProduct.mEyeSightEntity != null) {
                                startSkyEyeXView(mProduct.mEyeSightEntity.eyeSightUrl);
                            }
                            //记录已不是第一次展示
                            SharedPreferencesUtil.putBoolean("isEyeSightFirstShow", false);
                        } else {
                            if (mProduct.mEyeSightEntity != null) {
                                ToastUtil.showToast(mProduct.mEyeSightEntity.eyeSightEndMessage);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag is set first so that image loads, clicks or XView callbacks that run later return
     * before touching the fields nulled below. The XView is destroyed as well as dropped.
     */
    public void destory() {
        mIsDestroy = true;
        if (EventBusHelper.getEventBus().isRegistered(this)) {
            EventBusHelper.getEventBus().unregister(this);
        }
        mRootView = null;
        xiaoDongImg = null;
        mCloseImg = null;
        mActivity = null;
        mProduct = null;
        if (xView != null) {
            xView.destroyXView();
            xView = null;
        }
        xViewEntity = null;
    }
}
