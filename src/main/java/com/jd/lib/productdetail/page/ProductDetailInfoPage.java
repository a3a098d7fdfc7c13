/*
 * Fetches a product's detail tabs from the network and shows each tab as a strip button with a web
 * view that loads the tab's URL, one page visible at a time. loadTabs or updateSku starts
 * requestTabInfo. Its reply is handled on the UI thread, which rebuilds both containers and
 * selects the first page. currentIndex is the shared state: the click, scroll, flip and
 * scroll-to-top code all act on the web view at that position. The destroyed flag, set first in
 * onDestroy, makes late replies, posted tasks and scroll steps do nothing.
 */
package com.jd.lib.productdetail.page;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.common.LayoutDimens;
import com.jd.lib.productdetail.core.entitys.PDHostLinksEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.PDScrollWebView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.WebViewHelper;
import com.weltetia.common.web.BaseWebViewClient;
import com.weltetia.common.widget.JDFlipPageLayout;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.NetUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpHost;
import org.apache.http.client.utils.URIUtils;

/**
 * Shows the product detail tabs, one strip entry and one web view per "tabInfo" entry. Tab views
 * get ids 2000 + i and web views get 3000 + i, where i is the page's position among the tabs
 * actually added. Click and scroll callbacks subtract these offsets to get back to that position.
 */
public class ProductDetailInfoPage extends Fragment implements JDFlipPageLayout.IFlipPage {
	/**
	 * Kept across onCreateView calls so that a recreated view can reuse the inflated tree instead
	 * of inflating again.
	 */
	private View							rootView;

	private String							skuId;

	private String							skuTag;

	BaseActivity							activity;
	LinearLayout							radioContainer;
	/**
	 * Position of the visible page among the added tabs. -1 means none is selected yet, so the
	 * next selectTab(0) is not skipped as a no-op.
	 */
	int										currentIndex	= -1;
	RelativeLayout							webViewContainer;
	/**
	 * Set by the first loadTabs and cleared only when the request fails. While it is set, further
	 * loadTabs calls do nothing, but updateSku re-requests.
	 */
	boolean	loading = false;
	
	/**
	 * Receives analytics series values that the page scripts send back.
	 */
	EventSeries eventSeries = new EventSeries();

	/**
	 * Set before anything else in onDestroy. Every asynchronous path checks it so it does not
	 * touch views that are being torn down.
	 */
	boolean									destroyed		= false;

	/**
	 * Sent with each posted event so that only the matching listener reacts.
	 */
	public String							managerKey;
	
	public boolean	fromTab = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (Log.D)
			Log.d("ProductDetailInfoPage", "Fragment oncreate");
		// The cast assumes the host activity is a BaseActivity; posting and HTTP requests go
		// through it.
		activity = (BaseActivity) getActivity();
		skuId = getArguments().getString("skuId");
		skuTag = getArguments().getString("skuTag");
		fromTab = getArguments().getBoolean("isFromTab");
		managerKey = getArguments().getString("managerKey");
	}

	/**
	 * Switches to another product. Tabs are fetched again only if loading has already started;
	 * otherwise the new sku waits for loadTabs.
	 */
	public final void updateSku(ProductDetailEntity detailEntity)
	{
		if (detailEntity != null) {
			this.skuId = detailEntity.skuId;
			this.skuTag = detailEntity.getSkuTag();
			if (loading) {
				// Resetting the selection lets the rebuilt tabs select page 0 again.
				currentIndex = -1;
                requestTabInfo();
			}
		}
	}

	/**
	 * Starts the first fetch at most once. A failed request clears loading, so a later call can
	 * retry.
	 */
	public final void loadTabs() {
		if (!loading) {
			loading = true;
			currentIndex = -1;
            requestTabInfo();
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		if (Log.D)
			Log.d("ProductDetailInfoPage", "onResume");
		// Posted to the UI thread. The check on destroyed covers a destroy that happens before the
		// task runs.
		activity.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && webViewContainer != null) {
					int count = webViewContainer.getChildCount();
					for (int i = 0; i < count; ++i) {
						// Every child of the container is a web view, because requestTabInfo adds
						// nothing else to it.
						WebView webView = (WebView) webViewContainer.getChildAt(i);
						if (webView != null)
						{
							WebViewHelper.updateSeqInUA(webView);
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (Log.D)
			Log.d("ProductDetailInfoPage", "onPause");
		activity.post(new Runnable() {
			@Override
			public void run() {
				if (webViewContainer != null) {
					int count = webViewContainer.getChildCount();
					for (int i = 0; i < count; ++i) {
						WebView webView = (WebView) webViewContainer.getChildAt(i);
						if (webView != null) {
							// Asks each page's script to run its series functions before the page
							// goes to the background. Results can come back through the
							// EventSeries interface.
							webView.loadUrl("javascript:MPing.EventSeries.androidSeries()");
							webView.loadUrl("javascript:getAndroidUnionSeries()");
						}
					}
				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the width is updated, because the page width depends on the new screen size.
		if (!destroyed) {
			int count = webViewContainer.getChildCount();
			for (int i = count; i != 0; i--) {
				View view = webViewContainer.getChildAt(i - 1);
				if (view != null) {
					view.getLayoutParams().width = ProductDetailUtils.getWebViewWidth(activity);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (Log.D)
			Log.d("ProductDetailInfoPage", "Fragment onCreateView");
		View v;
		// The old tree is reused only when state is being restored and this instance still holds
		// it. Otherwise a fresh layout is inflated.
		if (savedInstanceState != null && rootView != null) {
			v = rootView;
		} else {
			rootView = inflater.inflate(R.layout.lib_pd_detail_info_page, null);
			radioContainer = (LinearLayout) rootView.findViewById(R.id.detail_info_radio_container);
			webViewContainer = (RelativeLayout) rootView.findViewById(R.id.detail_info_webview_container);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) radioContainer.getLayoutParams();
            if (UnStatusBarTintUtil.isEnable(getActivity())) {
                // The margin is added to the margin from the layout. Under a tinted status bar the
                // strip also moves down by the bar height, so it is not hidden.
                lp.topMargin += UnStatusBarTintUtil.getStatusBarHeight(getActivity()) + LayoutDimens.DEFAULT_SIZE;
            } else {
                lp.topMargin += LayoutDimens.DEFAULT_SIZE;
            }
            radioContainer.setLayoutParams(lp);
			v = rootView;
		}
		return v;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onDestroy()
	{
		destroyed = true;
		super.onDestroy();
		if (radioContainer != null)
		{
			radioContainer.removeAllViews();
		}
		// Drops a pending scroll step so the handler does not run after teardown.
		if (scrollHandler != null) {
			scrollHandler.removeMessages(scrollMessage);
		}
		radioContainer = null;
		if (webViewContainer != null)
		{
			try
			{
				int length = webViewContainer.getChildCount();
				WebView wv;
				for (int i = 0; i < length; i++)
				{
					wv = (WebView) webViewContainer.getChildAt(i);
					if (wv != null)
					{
						// Each web view is hidden, emptied and destroyed before the container is
						// cleared. A failure on one view is logged and stops the loop.
						wv.getSettings().setBuiltInZoomControls(true);
						wv.setVisibility(View.GONE);
						wv.removeAllViews();
						wv.destroy();
					}
				}
			}
			catch (Exception e)
			{
				if (Log.D)
					Log.d("exception", e.getMessage());
			}
			webViewContainer.removeAllViews();
			// The activity reference is cleared only when a container existed.
			activity = null;
		}
		webViewContainer = null;
	}

	public View getRootView() {
		return this.rootView;
	}

	/**
	 * Each message moves the current page one step along the scroller and schedules the next step
	 * 20 ms later. The loop ends when computeScrollOffset returns false. For example, a 400 ms
	 * scroll takes about 20 steps.
	 */
	Handler	scrollHandler	= new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (!destroyed && scroller != null) {
				if (scroller.computeScrollOffset()) {
					int y = scroller.getCurrY();
					WebView webView = (WebView) webViewContainer.getChildAt(currentIndex);
					if (webView != null && webView.getView() != null) {
						if (Log.D)
							Log.d("ProductDetailInfoPage", "scroollTo y = " + y);
						webView.getView().scrollTo(0, y);
					}
					scrollHandler.sendEmptyMessageDelayed(scrollMessage, 20);
				}
			}
		}
	};
	Scroller	scroller;
	int scrollMessage = 1;
	/**
	 * Rewrites url to the host given by the "mHost" configuration property and returns it
	 * unchanged when that property is blank. For example, "name:8080" gives host "name" and port
	 * 8080, "name" gives port 80, and "name:x" falls back to port 80. If the URL cannot be parsed,
	 * the original URL is returned.
	 */
	static String mergeHostUrl(String url) {
		String host = com.weltetia.jdsdk.config.Configuration.getProperty("mHost");
		String result = url;
		if (host != null && !TextUtils.isEmpty(host.trim())) {
			// Only the first two parts are used, so with "a:b:c" the "c" is ignored.
			String str[] = host.split(":");
			int len = str.length;
			String hostname;
			int port;
			if (len > 1) {
				hostname = str[0];
				try {
					port = Integer.parseInt(str[1]);
				} catch (NumberFormatException e) {
					port = 80;
					if (Log.D) {
						Log.d("exception", e.getMessage());
					}
				}
			} else {
				hostname = host;
				port = 80;
			}
			try {
				URI uri = new URI(url);
				uri = URIUtils.rewriteURI(uri, new HttpHost(hostname, port));
				result = uri.toString();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		if (Log.D) {
			Log.d("ProductDetailInfoPage", "url: " + url);
			Log.d("ProductDetailInfoPage", "mergerUrl: " + result);
		}
		
		return result;
	}
	public final boolean isCurrentScrollOneScreen()
	{
		// Before any tab is selected, currentIndex is -1 and getChildAt returns null, so the
		// answer is false.
		if (webViewContainer != null)
		{
			PDScrollWebView webView = (PDScrollWebView) webViewContainer.getChildAt(currentIndex);
			if (webView != null) {
				return webView.isScrollOneScreen();
			}
		}
		return false;
	}
	
	/**
	 * Tells listeners whether to show the back-to-top control for the current page, tagged with
	 * whether this fragment came from a tab.
	 */
	private synchronized void sendRefreshToTop(boolean isShow) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShow", isShow);
		bundle.putBoolean("isFromTab", fromTab);
		EventBusHelper.getEventBus().post(new PDEvent("pd_productdetailactivity_to_refresh_to_top_view", bundle, managerKey));
	}

	@Override
	public boolean isFlipToTop() {
		if (webViewContainer != null)
		{
			WebView webView = (WebView) webViewContainer.getChildAt(currentIndex);
			if (webView != null && webView.getView() != null) {
				// Reports the top once the page is scrolled to 0, so the flip layout can move back
				// to the previous page. With no page shown it reports true.
				return webView.getView().getScrollY() <= 0;
			}
		}
		return true;
	}

	@Override
	public boolean isFlipToBottom() {
		return true;
	}
	
	public final void animateScrollToTop() {
		WebView webView = (WebView) webViewContainer.getChildAt(currentIndex);
		if (webView != null && webView.getView() != null) {
			int startY = webView.getView().getScrollY();
			if (scroller == null) {
				scroller = new Scroller(activity);
			}
			// Scrolls from the current offset by minus that offset over 400 ms. For example, from
			// 1200 it moves -1200 to reach 0. The Scroller is created once and reused.
			scroller.startScroll(0, startY, 0, -startY, 400);
			scrollHandler.sendEmptyMessage(scrollMessage);
		}
	}

	/**
	 * Puts the shown web page back at its top at once (the flip to this page shows it from the top).
	 */
	public final void reset() {
		WebView webView = getWebViewAt(currentIndex);
		if (webView != null && webView.getView() != null) {
			webView.getView().scrollTo(0, 0);
		}
	}

	/**
	 * Returns null for an index past the last child. A negative index also gives null, because
	 * getChildAt returns null when the index is out of range.
	 */
	WebView getWebViewAt(int index) {
		return webViewContainer != null && index < webViewContainer.getChildCount()
				? (WebView) webViewContainer.getChildAt(index) : null;
	}
	
	private void requestTabInfo() {
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId("emTab");
		httpSetting.setOnTouchEvent(true);
		httpSetting.setHost(com.weltetia.jdsdk.config.Configuration.getWareHost());
		// The "" + skuId concatenation turns a null sku into the text "null".
		httpSetting.putJsonParam("wareId", "" + skuId);
		// set parser
		httpSetting.setUseFastJsonParser(true);

		// exception report
		final ExceptionReporter reporter = new ExceptionReporter(httpSetting);

		httpSetting.setListener(new HttpGroup.OnAllListener() {
			@Override
			public void onStart() {}

			@Override
			public void onProgress(int progress, int max) {}

			@Override
			public void onEnd(HttpResponse response) {
				// The reply can arrive after destroy, so nothing is built then. loading stays set
				// after a successful reply.
				if (!destroyed)
				{
					try {
						JDJSONObject jo = response.getFastJsonObject();
						if (jo != null)
						{
							final JDJSONArray array = jo.optJSONArray("tabInfo");
							// A missing or empty tab list is reported as a business error, and the
							// current tabs are kept.
							if (array == null)
							{
								reporter.reportHttpBusinessException(response);
								return;
							}
							if (array.size() <= 0)
							{
								reporter.reportHttpBusinessException(response);
								return;
							}
							// The views are built on the UI thread. The destroyed flag is checked
							// again, since destroy may happen between the reply and this task.
							activity.post(new Runnable() {
								@Override
                                public void run()
								{
									boolean isCoolpadfx = false;
									if (!destroyed)
									{
										final int length = array.size();
										if (radioContainer != null){
                                            radioContainer.removeAllViews();
                                            radioContainer.setVisibility(View.VISIBLE);
										}
										if (webViewContainer != null){
                                            webViewContainer.removeAllViews();
											RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewContainer.getLayoutParams();
											// The top margin is cleared so that the pages start
											// directly below the strip.
											params.topMargin = 0;
										}
										String currentPhoneMode = Build.MODEL;
										if (!TextUtils.isEmpty(currentPhoneMode))
										{
											// 移除空格
											currentPhoneMode = currentPhoneMode.replace(" ", "").intern();
											// The model name is matched with spaces removed. On
											// these models the URL is loaded before the view is
											// attached; on all others, loading is posted until
											// after it is attached.
											isCoolpadfx = currentPhoneMode.contains("Coolpad8690") || currentPhoneMode.contains("Coolpad8691");
										}

										if (Log.D)
										{
											Log.d("ProductDetailInfoPage", "current phone mode = " + currentPhoneMode);
											Log.d("ProductDetailInfoPage", "current phone is coolpad fx = " + isCoolpadfx);
										}

										for (int i = 0; i < length; ++i)
										{
											JDJSONObject oo = array.optJSONObject(i);
											if (oo != null)
											{
												String englishName = oo.optString("englishName");
												String tabName = oo.optString("tabName");
												String urlAccess = oo.optString("mUrl");
												// Entries without an English name or a URL are
												// skipped, so a page's position can be lower than
												// its index in the array.
												if (englishName == null || "".equals(englishName) || urlAccess == null
														|| "".equals(urlAccess))
													continue;
												if (tabName == null || "".equals(tabName))
													tabName = activity.getString(R.string.lib_pd_product_detail);
												final View v = ImageUtil.inflate(activity, R.layout.lib_pd_detail_info_page_tab, null);

												TextView tv = (TextView) v.findViewById(R.id.detail_info_tab_txt);
												tv.setText(tabName);
												// The id is taken from the child count, not from i,
												// so ids stay dense when entries are skipped. For
												// example, if entry 1 is skipped, entry 2 gets 2001.
												v.setId(2000 + radioContainer.getChildCount());
												v.setTag(tabName);
												LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
												llLp.weight = 1;
												llLp.gravity = Gravity.CENTER;
												radioContainer.addView(v, llLp);


												// The web view is added in the same pass as its tab,
												// so both containers keep the same count and order.
												int id = 3000 + webViewContainer.getChildCount();
												final PDScrollWebView webView = new PDScrollWebView(getContext());
												webView.setId(id);
												webView.setWebChromeClient(new WebChromeClient());
												webView.setWebViewClient(new BaseWebViewClient() {
													@Override
													public boolean shouldOverrideUrlLoading(WebView webview, String urlLoading) {
														// Returns true in every case, so the web view never
														// follows a link itself. Links are opened by the app
														// or dropped.
														if (!destroyed && activity != null && !TextUtils.isEmpty(urlLoading)) {

															// Three known page addresses are replaced by other
															// pages before the link is dispatched.
															if (urlLoading.contains("help.jd.com/user/issue/239-294.html"))
															{
																urlLoading = urlLoading.replace("help.jd.com/user/issue/239-294.html", "sale.jd.com/app/act/uZpD0GzLTkogr.html");
															}
															else if (urlLoading.contains("help.jd.com/user/issue/239-295.html"))
															{
																urlLoading = urlLoading.replace("help.jd.com/user/issue/239-295.html", "sale.jd.com/app/act/sYKTGMxAjt8gc.html");
															}
															else if (urlLoading.contains("help.jd.com/user/issue/239-275.html"))
															{
																urlLoading = urlLoading.replace("help.jd.com/user/issue/239-275.html", "sale.jd.com/app/act/yBWtkvdnJSX.html");
															}

															Uri uri = Uri.parse(urlLoading);
															if (uri != null) {
																String scheme = uri.getScheme();
																if (scheme != null) {
																	scheme = scheme.toLowerCase();
																	// App-open links are sent as a VIEW intent. Router
																	// links go to the router. Other links open only if
																	// they pass the URL check; anything else is ignored.
																	if (scheme.startsWith("openapp.jdmobile")) {
																		Intent intent = new Intent(Intent.ACTION_VIEW);
																		intent.setData(uri);
																		activity.startActivityNoException(intent);
																	} else if (scheme.startsWith("router")) {
																			JDRouter.build(activity,urlLoading)
																					.open();
																	} else if (PDHostLinksEntity.isTrueURL(urlLoading)) {
                                                                        JumpUtils.openUrl(activity, null, urlLoading);
																	}
																}
															}
														}
														return true;
													}

													@Override
													public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

														super.onReceivedError(view, errorCode, description, failingUrl);

														// Load failures are reported with the failing URL
														// and the error code.
														ExceptionReporter.reportWebPageError("productdetail_webview_error", "webview_page_load_error", failingUrl, String.valueOf(errorCode));
													}
												});
												webView.setOnScrollOneScreenListener(new PDScrollWebView.OnScrollOneScreenListener() {
													@Override
                                                    public void onScrollOneScreen(boolean isScrollOneScreen, int rID)
													{
														if (Log.D)
															Log.d("ProductDetailInfoPage", "inOneScreen = " + isScrollOneScreen + " _ ID = " + rID);
														// Only the visible page may change the back-to-top
														// state. The view id minus 3000 gives its position.
														if (!destroyed && rID - 3000 == currentIndex)
														{
															sendRefreshToTop(isScrollOneScreen);
														}
													}
												});
												WebSettings wSet = webView.getSettings();
												// JavaScript must be on for the pages to reach the
												// interfaces added below. Zoom is supported, but the
												// on-screen controls are hidden.
												wSet.setJavaScriptEnabled(true);
												wSet.setSupportZoom(true);
												wSet.setBuiltInZoomControls(true);
												wSet.setUseWideViewPort(true);

                                                wSet.setDisplayZoomControls(false);

												// One EventSeries instance is shared by all pages.
												// Each page gets its own Network bound to its page
												// position.
												webView.addJavascriptInterface(eventSeries, "AndriodPing");
												// The position is fixed when the view is built, so
												// replies go back to the page that made the request.
												webView.addJavascriptInterface(new Network(id - 3000), "JDAppUnite");

                                                WebViewHelper.initUserAgent(webView);

												// Overview mode is set only from API level 7 onward.
												if (Build.VERSION.SDK_INT >= 7){
													wSet.setLoadWithOverviewMode(true);
												}

												if (isCoolpadfx)
												{
													webView.loadUrl(mergeHostUrl(urlAccess));
													RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(ProductDetailUtils.getWebViewWidth(activity), ProductDetailUtils
															.getWebViewHeight(activity));
													webViewContainer.addView(webView, rlLp);
												}
												else
												{
													RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(ProductDetailUtils.getWebViewWidth(activity), ProductDetailUtils
															.getWebViewHeight(activity));
													webViewContainer.addView(webView, rlLp);
													webViewContainer.post(new Runnable() {

														@Override
														public void run()
														{
															webView.loadUrl(mergeHostUrl(urlAccess));
														}
													});
												}

												v.setOnClickListener(tabClickListener);

											}

										}
										// Page 0 is shown first. If every entry was skipped, this
										// throws inside selectTab and the error is caught there.
										selectTab(0);
									}
								}
							});
						}
					} catch (Exception e)
					{
						e.printStackTrace();
						reporter.reportHttpBusinessException(response);
					}
				}
			}


			@Override
			public void onError(HttpError error) {
				loading = false;
			}
		});

		try {
			activity.getHttpGroupaAsynPool().add(httpSetting);
		} catch (Exception e) {
			if (Log.D)
				Log.d("exception", e.getMessage());
		}
	}

	View.OnClickListener	tabClickListener	= new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// The position comes back from the id. After
												// switching, listeners are told the new page's
												// one-screen state.
												int index = v.getId() - 2000;
												selectTab(index);
												sendRefreshToTop(isCurrentScrollOneScreen());
											}
										};

    /**
     * Does nothing when the page is already shown. Otherwise it hides every page, shows the one at
     * index, and logs the click with the tab name stored as the tag. An out-of-range index is
     * caught and logged.
     */
    private void selectTab(int index) {
        try {
            if (currentIndex != index) {
                for (int i = 0; i < radioContainer.getChildCount(); i++) {
                    radioContainer.getChildAt(i).setSelected(false);
                    // This relies on both containers having the same number of children.
                    webViewContainer.getChildAt(i).setVisibility(View.GONE);
                }
                radioContainer.getChildAt(index).setSelected(true);
                webViewContainer.getChildAt(index).setVisibility(View.VISIBLE);
                ProductDetailUtils.onClick("Productdetail_DetailsSubtab",
                        (String) radioContainer.getChildAt(index).getTag(), "com.jd.lib.productdetail.ProductDetailActivity", skuId, skuTag, null);
                currentIndex = index;
            }
        } catch (Exception e) {
            if (Log.E)
                e.printStackTrace();
        }
    }

    final class EventSeries
    {
    		@JavascriptInterface
    		public final void setSeries(String series)
    		{
    			if (Log.D)
    			{
    				Log.d("ProductDetailInfoPage", "EventSeries");
    				Log.d("ProductDetailInfoPage", "setSeries:" + series);
    			}
    			// Passes a series value from a page script to the analytics helper, together with
    			// the host activity.
    			JDMtaUtils.setMtaContent(getActivity(), series);
    		}

    		@JavascriptInterface
    		public final void setSeriesUnion(String series)
    		{
    			if (Log.D)
    			{
    				Log.d("ProductDetailInfoPage", "setSeriesUnion");
    				Log.d("ProductDetailInfoPage", "setSeriesUnion:" + series);
    			}
    			// Passes the union series value from a page script to the analytics helper.
    			JDMtaUtils.setMtaContentUnion(series);
    		}
    	}

	final class Network {
		/**
		 * The page position this instance serves. It is looked up again each time a reply is sent.
		 */
		int	mIndex;
		final ProductDetailInfoPage page = ProductDetailInfoPage.this;

		Network(int index) {
			mIndex = index;
		}

		@JavascriptInterface
		public final void getNetWorkType(final String callback) {
			// The type is read on the calling thread. Only the reply to the web view is posted to
			// the UI thread.
			final String networkType = NetUtils.getNetworkType();
			if (Log.D)
				Log.d("ProductDetailInfoPage", "networkType:" + networkType);
			activity.post(new Runnable() {
				@Override
				public void run() {
					WebView webView = getWebViewAt(mIndex);
					if (webView != null) {
						// Calls the script function named by callback with the network type as a
						// quoted string argument. If the page at that position is gone, no reply
						// is sent.
						webView.loadUrl("javascript:" + callback + "('" + networkType + "')");
					}
				}
			});

		}
	}
}
