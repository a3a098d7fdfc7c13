/* Stand-in for the platform's web view client: the X5 client as it is. */
package com.weltetia.common.web;

import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
}
