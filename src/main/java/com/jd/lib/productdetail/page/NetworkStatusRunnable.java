/*
 * Delivers a network type to a page's JavaScript by calling the named callback in the web view at
 * the stored index. It does nothing once the page is marked destroyed or when no web view exists
 * at that index.
 */
package com.jd.lib.productdetail.page;

import com.tencent.smtt.sdk.WebView;

/**
 * 用于通知js最新的网络状态
 */
class NetworkStatusRunnable implements Runnable {

    // 最新的网络类型
    private final String networkType;

    // JS调用回调
    private final String jsCallback;

    // 网络状态监听
    private final ProductDetailInfoPage.Network network;

    NetworkStatusRunnable(ProductDetailInfoPage.Network network, String jsCallback, String networkType) {
        this.network = network;
        this.jsCallback = jsCallback;
        this.networkType = networkType;
    }

    @Override
    public void run() {

        // 该页面已经销毁
        if (network.page.destroyed) {
            return;
        }

        WebView webView = network.page.getWebViewAt(network.mIndex);
        if (webView != null) {

            // 返回当前网络状态
            webView.loadUrl("javascript:" + jsCallback + "('" + networkType + "');");
        }
    }
}
